// Stand-in for Firebase's ComponentFactory (not on Maven Central); only the members this project calls.
package d.b.c.m;

/** Makes a component's value from the container. */
public interface ComponentFactory {
    Object a(ComponentContainer container);
}
