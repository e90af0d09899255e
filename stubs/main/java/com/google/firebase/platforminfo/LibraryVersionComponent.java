// Stand-in for Firebase's LibraryVersionComponent (not on Maven Central); only the members this project calls.
package com.google.firebase.platforminfo;

/** Components that report a library's version. */
public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    /** Reads a version string from a value. */
    public interface VersionExtractor<T> {
        String extract(T value);
    }
}
