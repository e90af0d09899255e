// Stand-in for protobuf's UnknownFieldSetLite (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

/** Fields read from the wire that the message type does not know. */
public final class UnknownFieldSetLite {
    /** Number of fields. */
    public int count;
    /** Tag of each field. */
    public int[] tags = new int[0];
    /** Value of each field. */
    public Object[] objects = new Object[0];
}
