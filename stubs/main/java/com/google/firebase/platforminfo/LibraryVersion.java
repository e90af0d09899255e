// Stand-in for Firebase's LibraryVersion (not on Maven Central); only the members this project calls.
package com.google.firebase.platforminfo;

/** A library name with its version. */
public abstract class LibraryVersion {
}
