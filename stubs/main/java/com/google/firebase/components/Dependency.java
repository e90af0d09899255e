// Stand-in for Firebase's Dependency (not on Maven Central); only the members this project calls.
package com.google.firebase.components;

/** A dependency of a component on a type. */
public final class Dependency {
    private final Class<?> type;
    private final boolean required;

    private Dependency(Class<?> type, boolean required) {
        if (type == null) {
            throw new NullPointerException("type");
        }
        this.type = type;
        this.required = required;
    }

    /** A required dependency on {@code type}. */
    public static Dependency required(Class<?> type) {
        return new Dependency(type, true);
    }
}
