// Stand-in for Firebase's ComponentContainer (not on Maven Central); only the members this project calls.
package d.b.c.m;

/** Gives the factories the values they depend on. */
public interface ComponentContainer {
    <T> T a(Class<T> type);
}
