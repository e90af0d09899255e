// Stand-in for Firebase's LibraryVersion (not on Maven Central); only the members this project calls.
package d.b.c.x;

/** A library name with its version. */
public abstract class e_2 {
}
