// Stand-in for Firebase's ComponentContainer (not on Maven Central); only the members this project calls.
package com.google.firebase.components;

/** Gives the factories the values they depend on. */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
