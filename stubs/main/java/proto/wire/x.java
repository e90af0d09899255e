// Stand-in for protobuf's GeneratedMessageLite (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Base of generated messages. */
public abstract class x implements r0 {
    /** Fields the message type does not know. */
    public m1 unknownFields = new m1();

    /** Calls {@code method} on {@code target}; any failure is rethrown unchecked. */
    public static Object a(Method method, Object target) {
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

    /** Stand-in for ExtendableMessage: a message that can carry extensions. */
    public abstract static class c_2 extends x {
        /** The extensions set on this message. */
        public final Extensions extensions = new Extensions();
    }

    /** Stand-in for ExtensionDescriptor: describes one extension. */
    public static final class e_2 {
    }

    /** The extensions of a message, by descriptor. */
    public static final class Extensions {
        private final Map<e_2, Object> values = new LinkedHashMap<>();

        /** Iterates over the entries. */
        public Iterator<Map.Entry<e_2, Object>> c() {
            return values.entrySet().iterator();
        }
    }
}
