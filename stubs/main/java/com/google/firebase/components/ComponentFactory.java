// Stand-in for Firebase's ComponentFactory (not on Maven Central); only the members this project calls.
package com.google.firebase.components;

/** Makes a component's value from the container. */
public interface ComponentFactory {
    /**
     * Firebase's factory is generic in T; this one returns Object.
     */
    Object create(ComponentContainer container);
}
