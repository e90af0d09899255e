// Stand-in for Firebase's Component<T> (not on Maven Central); only the members this project calls.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A component: the type it provides, what it needs, and the factory that makes it. */
public final class Component<T> {
    private final Class<?> providedInterface;
    private final List<Dependency> dependencies;
    private final int type;
    private final ComponentFactory factory;

    private Component(Class<?> providedInterface, List<Dependency> dependencies, int type, ComponentFactory factory) {
        this.providedInterface = providedInterface;
        this.dependencies = dependencies;
        this.type = type;
        this.factory = factory;
    }

    /** Starts a builder for a component that provides {@code providedInterface}. */
    public static Builder builder(Class<?> providedInterface) {
        return new Builder(providedInterface);
    }

    /** Builds a Component. */
    public static final class Builder {
        private final Class<?> providedInterface;
        private final List<Dependency> dependencies = new ArrayList<>();
        private ComponentFactory factory;
        /** The component kind; 1 puts it into a set. */
        public int type;

        Builder(Class<?> providedInterface) {
            if (providedInterface == null) {
                throw new NullPointerException("providedInterface");
            }
            this.providedInterface = providedInterface;
        }

        /** Sets the factory. */
        public Builder factory(ComponentFactory factory) {
            if (factory == null) {
                throw new NullPointerException("factory");
            }
            this.factory = factory;
            return this;
        }

        /** Adds a dependency. */
        public Builder add(Dependency dependency) {
            // Firebase also rejects a dependency on the component's own provided interface; this
            // stub accepts it.
            if (dependency == null) {
                throw new NullPointerException("dependency");
            }
            dependencies.add(dependency);
            return this;
        }

        /** Builds the component; a factory must have been set. */
        public Component<?> build() {
            if (factory == null) {
                throw new IllegalStateException("No factory set");
            }
            return new Component<>(providedInterface, Collections.unmodifiableList(new ArrayList<>(dependencies)), type, factory);
        }
    }
}
