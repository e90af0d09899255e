// Stand-in for Firebase's LibraryVersion implementation (not on Maven Central); only the members this project calls.
package com.google.firebase.platforminfo;

/** Holds a library name and its version. */
public final class AutoValue_LibraryVersion extends LibraryVersion {
    private final String libraryName;
    private final String version;

    /**
     * No equals here; AutoValue's compares both fields.
     */
    public AutoValue_LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("libraryName");
        }
        if (version == null) {
            throw new NullPointerException("version");
        }
        this.libraryName = libraryName;
        this.version = version;
    }
}
