// Stand-in for protobuf's GeneratedMessageLite and its Builder (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Base of generated messages. */
public abstract class GeneratedMessage implements MessageLite {
    /** Fields the message type does not know. */
    public UnknownFieldSetLite unknownFields = new UnknownFieldSetLite();

    /** Calls {@code method} on {@code target}; any failure is rethrown unchecked. */
    public static Object invokeOrDie(Method method, Object target) {
        try {
            return method.invoke(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot call accessor " + method.getName(), e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Accessor " + method.getName() + " failed", cause);
        }
    }

    /** A message that can carry extensions. */
    public abstract static class ExtendableMessage extends GeneratedMessage {
        /** The extensions set on this message. */
        public final Extensions extensions = new Extensions();
    }

    /** Describes one extension. */
    public static final class ExtensionDescriptor {
    }

    /** The extensions of a message, by descriptor. */
    public static final class Extensions {
        /**
         * Iterates in insertion order; protobuf's FieldSet iterates by field number.
         */
        private final Map<ExtensionDescriptor, Object> values = new LinkedHashMap<>();

        /** Iterates over the entries. */
        public Iterator<Map.Entry<ExtensionDescriptor, Object>> iterator() {
            return values.entrySet().iterator();
        }
    }

    /** Builds a generated message by changing a private copy of it. */
    public abstract static class Builder implements MessageLite.Builder {
        /** The default instance of the message type. */
        public final GeneratedMessage defaultInstance;
        /** The message being built. */
        public GeneratedMessage instance;

        protected Builder(GeneratedMessage defaultInstance) {
            this.defaultInstance = defaultInstance;
            // Shares the default instance until copyOnWrite; protobuf's builder starts from a new
            // mutable copy.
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
