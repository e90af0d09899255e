// Stand-in for Firebase's Component<T> (not on Maven Central); only the members this project calls.
package d.b.c.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A component: the type it provides, what it needs, and the factory that makes it. */
public final class n<T> {
    private final Class<?> type;
    private final List<w> dependencies;
    private final int kind;
    private final ComponentFactory factory;

    private n(Class<?> type, List<w> dependencies, int kind, ComponentFactory factory) {
        this.type = type;
        this.dependencies = dependencies;
        this.kind = kind;
        this.factory = factory;
    }

    /** Starts a builder for a component that provides {@code type}. */
    public static b a(Class<?> type) {
        return new b(type);
    }

    /** Stand-in for Component.Builder. */
    public static final class b {
        private final Class<?> type;
        private final List<w> dependencies = new ArrayList<>();
        private ComponentFactory factory;
        /** The component kind; 1 puts it into a set. */
        public int d;

        b(Class<?> type) {
            if (type == null) {
                throw new NullPointerException("type");
            }
            this.type = type;
        }

        /** Sets the factory. */
        public b a(ComponentFactory factory) {
            if (factory == null) {
                throw new NullPointerException("factory");
            }
            this.factory = factory;
            return this;
        }

        /** Adds a dependency. */
        public b a(w dependency) {
            if (dependency == null) {
                throw new NullPointerException("dependency");
            }
            dependencies.add(dependency);
            return this;
        }

        /** Builds the component; a factory must have been set. */
        public n<?> a() {
            if (factory == null) {
                throw new IllegalStateException("No factory set");
            }
            return new n<>(type, Collections.unmodifiableList(new ArrayList<>(dependencies)), d, factory);
        }
    }
}
