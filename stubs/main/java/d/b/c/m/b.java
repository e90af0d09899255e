// Stand-in for the constant-value factory of Firebase's Component (not on Maven Central); only the members this project calls.
package d.b.c.m;

/** A factory that always returns the value it was given. */
public final class b implements ComponentFactory {
    private final Object value;

    public b(Object value) {
        this.value = value;
    }

    @Override
    public Object a(ComponentContainer container) {
        return value;
    }
}
