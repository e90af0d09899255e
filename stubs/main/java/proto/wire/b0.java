// Stand-in for protobuf's InvalidProtocolBufferException (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

import java.io.IOException;

/** Thrown when a message's bytes cannot be read. */
public class b0 extends IOException {
    private b0(String message) {
        super(message);
    }

    /** The exception for malformed UTF-8 in a string field. */
    public static b0 b() {
        return new b0("Malformed UTF-8 in a string field");
    }
}
