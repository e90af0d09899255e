// Stand-in for protobuf's MessageLite (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

/** A protocol message. */
public interface MessageLite {
    /** A builder that starts from this message. */
    MessageLite.Builder toBuilder();

    /** The default instance of this message's type. */
    MessageLite getDefaultInstanceForType();

    /** Builds a message. */
    interface Builder {
    }
}
