// Stand-in for protobuf's ByteString (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

/** An immutable sequence of bytes. */
public final class ByteString {
}
