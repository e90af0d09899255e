// Stand-in for protobuf's InvalidProtocolBufferException (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

import java.io.IOException;

/** Thrown when a message's bytes cannot be parsed. */
public class InvalidProtocolException extends IOException {
}
