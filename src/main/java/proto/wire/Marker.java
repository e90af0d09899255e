/*
 * Empty marker interface that gives implementors no members to provide.
 */
package proto.wire;

public interface Marker {
}
