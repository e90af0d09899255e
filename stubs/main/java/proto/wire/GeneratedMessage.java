// Stand-in for protobuf's GeneratedMessageLite and its Builder (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

/** Base of generated messages. */
public abstract class GeneratedMessage implements MessageLite {

    /** Builds a generated message by changing a private copy of it. */
    public abstract static class Builder implements MessageLite.Builder {
        /** The default instance of the message type. */
        public final GeneratedMessage defaultInstance;
        /** The message being built. */
        public GeneratedMessage instance;

        protected Builder(GeneratedMessage defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = defaultInstance;
        }

        /** Makes {@code instance} a copy owned by this builder before it is changed. */
        public abstract void copyOnWrite();

        /** Merges the set fields of {@code source} into {@code target}. */
        public abstract void mergeFromInstance(GeneratedMessage target, GeneratedMessage source);

        /** The message built so far, without checking required fields. */
        public Object buildPartial() {
            return instance;
        }
    }
}
