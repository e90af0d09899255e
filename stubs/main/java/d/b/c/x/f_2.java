// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor<T> (not on Maven Central); only the members this project calls.
package d.b.c.x;

/** Reads a version string from a value. */
public interface f_2<T> {
    String a(T value);
}
