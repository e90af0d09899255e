// Stand-in for protobuf's MessageLite (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

/** A protocol message. */
public interface r0 {
    /** The default instance of this message's type. */
    r0 c();
}
