// Stand-in for protobuf's UnknownFieldSetLite (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

/** Fields read from the wire that the message type does not know. */
public final class m1 {
    /** Number of fields. */
    public int a_4;
    /** Tag of each field. */
    public int[] b = new int[0];
    /** Value of each field. */
    public Object[] c = new Object[0];
}
