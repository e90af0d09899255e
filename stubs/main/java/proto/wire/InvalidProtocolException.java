// Stand-in for protobuf's InvalidProtocolBufferException (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

import java.io.IOException;

/** Thrown when a message's bytes cannot be parsed. */
public class InvalidProtocolException extends IOException {
    private InvalidProtocolException(String message) {
        super(message);
    }

    /** The exception for malformed UTF-8 in a string field. */
    public static InvalidProtocolException invalidUtf8() {
        return new InvalidProtocolException("Malformed UTF-8 in a string field");
    }
}
