// Stand-in for Firebase's Dependency (not on Maven Central); only the members this project calls.
package d.b.c.m;

/** A dependency of a component on a type. */
public final class w {
    private final Class<?> type;
    private final boolean required;

    private w(Class<?> type, boolean required) {
        if (type == null) {
            throw new NullPointerException("type");
        }
        this.type = type;
        this.required = required;
    }

    /** A required dependency on {@code type}. */
    public static w b(Class<?> type) {
        return new w(type, true);
    }
}
