// Stand-in for Firebase's LibraryVersion implementation (not on Maven Central); only the members this project calls.
package d.b.c.x;

/** Holds a library name and its version. */
public final class b extends e_2 {
    private final String name;
    private final String version;

    public b(String name, String version) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (version == null) {
            throw new NullPointerException("version");
        }
        this.name = name;
        this.version = version;
    }
}
