/*
 * Helpers for a larger app: they print protobuf-style messages as indented text, decode multi-byte
 * UTF-8, convert JSON, and build collections, streams, scene nodes and Firebase components. Text
 * dumping starts at appendDebugFields, which finds field values by reflection and hands each one
 * to appendField; appendField recurses through lists, maps and nested messages, using escapeBytes
 * for string data and camelToSnake for field names. JSON text goes through parseJsonRaw into
 * toJsonValue, which builds a JsonValue tree; toJsonText turns such a tree back into compact text.
 * The service accessors read static fields on AppServices, so those fields must be set before the
 * accessors are called.
 */
package app.textformat;

import android.content.Context;
import android.util.Log;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.AutoValue_LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import proto.wire.ByteString;
import proto.wire.GeneratedMessage;
import proto.wire.InvalidProtocolException;
import proto.wire.MessageLite;
import proto.wire.UnknownFieldSetLite;
import app.engine.render.Point;
import app.engine.render.Rect;
import app.engine.render.Size;
import app.engine.render.TextLabel;
import app.engine.render.Tile;
import app.engine.time.GestureHandle;
import app.engine.time.HandleGroup;
import app.cards.CardBuilder;
import app.collector.MetricsSink;
import app.cards.ActionChain;
import app.cards.MetricsOwner;
import app.cards.SettingsOwner;
import app.engine.storage.JsonValue;
import app.engine.render.GLColor;
import app.engine.render.FontAtlas;
import app.engine.render.SceneNode;
import app.engine.Loggable;
import app.engine.Logger;
import app.engine.LoggerHolder;
import app.cards.AppServices;
import app.collector.PrefStore;
import app.collector.LogLevel;
import app.resources.Source;
import app.resources.Resource;
import app.resources.ResourcePath;
import app.engine.storage.JsonEncoder;
import kotlin.collections.CollectionsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TextUtilsKt {
    public static String[] cachedNames;

    /**
     * Lets a checked exception leave a method that declares none: the cast to T is unchecked and
     * erased, so the same throwable is thrown unchanged. Callers write "throw rethrow$(e)" so
     * nothing more is needed after the call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Returns the shared AppServices.collector; the owner is only null-checked. If the field has
     * not been set yet, this throws UninitializedPropertyAccessException naming "collector".
     */
    public static MetricsSink getCollector(MetricsOwner metricsOwner) {
        Intrinsics.checkNotNullParameter(metricsOwner, "this");
        MetricsSink metricsSink = AppServices.collector;
        if (metricsSink != null) {
            return metricsSink;
        }
        Intrinsics.throwUninitializedPropertyAccessException("collector");
        throw null;
    }

    /**
     * The Loggable argument is only null-checked; every caller gets the same LoggerHolder.logger.
     */
    public static Logger getLogger(Loggable loggable) {
        Intrinsics.checkNotNullParameter(loggable, "this");
        return LoggerHolder.logger;
    }

    /**
     * Fills in omitted optional arguments from a bit mask: bit 4 set means the map was left out,
     * so an empty map is used. A non-null dummy is rejected with UnsupportedOperationException.
     */
    public static void logWithDefaults(MetricsSink metricsSink, LogLevel logLevel, String message, Map map, int mask, Object dummy) {
        if (dummy != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log");
        }
        if ((mask & 4) != 0) {
            map = MapsKt.emptyMap();
        }
        metricsSink.log(logLevel, message, map);
    }

    /**
     * Same scheme as logWithDefaults, but for events: here bit 2 marks the omitted map.
     */
    public static void sendWithDefaults(MetricsSink metricsSink, String name, Map map, int mask, Object dummy) {
        if (dummy != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: event");
        }
        if ((mask & 2) != 0) {
            map = MapsKt.emptyMap();
        }
        metricsSink.recordEvent(name, map);
    }

    /**
     * Decodes a four-byte UTF-8 sequence into a UTF-16 surrogate pair at dest[destIndex] and
     * dest[destIndex + 1], so dest needs two free slots. Example F0 9F 98 80 gives code point
     * 0x1F600, then high 0xD83D and low 0xDE00.
     */
    public static void decodeUtf8FourBytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] dest, int destIndex) throws InvalidProtocolException {
        // Rejects the sequence unless the last three bytes are continuation bytes. The shifted sum
        // of the first two bytes must be zero, which rules out lead and second byte combinations
        // that fall outside the four-byte range.
        if (isNotContinuation(byte2) || (((byte2 + 112) + (byte1 << 28)) >> 30) != 0 || isNotContinuation(byte3) || isNotContinuation(byte4)) {
            throw InvalidProtocolException.invalidUtf8();
        }
        // Takes 3 payload bits from the lead byte and 6 from each continuation byte, giving a
        // 21-bit code point.
        int codePoint = (byte4 & 63) | (((byte1 & 7) << 18) | ((byte2 & 63) << 12) | ((byte3 & 63) << 6));
        // High surrogate is 0xD800 plus (codePoint - 0x10000) >> 10. Adding 55232 (0xD800 - 0x40)
        // to codePoint >>> 10 gets the same value without subtracting 0x10000 first.
        dest[destIndex] = (char) ((codePoint >>> 10) + 55232);
        dest[destIndex + 1] = (char) ((codePoint & 1023) + 56320);
    }

    /**
     * Signed bytes 0..127 have the top bit clear, which is single-byte UTF-8.
     */
    public static boolean isAsciiByte(byte b) {
        return b >= 0;
    }

    /**
     * Continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so any value above -65 is not a
     * continuation.
     */
    public static boolean isNotContinuation(byte b) {
        return b > -65;
    }

    /**
     * Returns null rather than throwing when the string is not a valid float.
     */
    public static final Float parseFloatOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return StringsKt.toFloatOrNull(str);
    }

    /**
     * Builds a C-style escaped form of the bytes: quotes, backslash and the common control
     * characters get named escapes, other non-printable bytes become three-digit octal, and
     * printable ASCII is copied as is.
     */
    public static String escapeBytes(ByteString bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            // byteAt yields a signed byte, so bytes 0x80..0xFF arrive negative and land in the
            // octal branch. Example: 0xFF is -1, and the masks (e>>>6)&3, (e>>>3)&7 and e&7 give
            // the digits 3, 7, 7, written as \377.
            int e = bytes.byteAt(i);
            if (e != 34) {
                if (e == 39) {
                    sb.append("\\'");
                } else if (e != 92) {
                    switch (e) {
                        case 7:
                            sb.append("\\a");
                            break;
                        case 8:
                            sb.append("\\b");
                            break;
                        case 9:
                            sb.append("\\t");
                            break;
                        case 10:
                            sb.append("\\n");
                            break;
                        case 11:
                            sb.append("\\v");
                            break;
                        case 12:
                            sb.append("\\f");
                            break;
                        case 13:
                            sb.append("\\r");
                            break;
                        default:
                            // Non-printable bytes are written as a three-digit octal escape.
                            if (e < 32 || e > 126) {
                                sb.append('\\');
                                sb.append((char) (((e >>> 6) & 3) + 48));
                                sb.append((char) (((e >>> 3) & 7) + 48));
                                e = (e & 7) + 48;
                            }
                            sb.append((char) e);
                            break;
                    }
                } else {
                    sb.append("\\\\");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * Appends one field in text form at indent i. A List is expanded into repeated entries with
     * the same name. A Map is expanded into one key/value block per entry. A String or ByteString
     * is printed quoted and escaped. A nested message or map entry is printed as an indented brace
     * block. Anything else is printed with toString.
     */
    public static final void appendField(StringBuilder sb, int i, String str, Object obj) {
        if (obj instanceof List) {
            for (Object obj2 : (List) obj) {
                appendField(sb, i, str, obj2);
            }
        } else if (obj instanceof Map) {
            for (Object entry : ((Map) obj).entrySet()) {
                appendField(sb, i, str, entry);
            }
        } else {
            // Each field starts on a new line, padded with i spaces.
            sb.append('\n');
            for (int i2 = 0; i2 < i; i2++) {
                sb.append(' ');
            }
            sb.append(str);
            if (obj instanceof String) {
                sb.append(": \"");
                // Strings are converted to UTF-8 bytes first, so non-ASCII characters come out as
                // octal escapes of their UTF-8 bytes.
                sb.append(escapeBytes(ByteString.copyFromUtf8((String) obj)));
                sb.append('\"');
            } else if (obj instanceof ByteString) {
                sb.append(": \"");
                sb.append(escapeBytes((ByteString) obj));
                sb.append('\"');
            } else if (obj instanceof GeneratedMessage) {
                sb.append(" {");
                // Nested fields go two spaces deeper, and the closing brace is re-indented to this
                // level.
                appendDebugFields((GeneratedMessage) obj, sb, i + 2);
                sb.append("\n");
                for (int i3 = 0; i3 < i; i3++) {
                    sb.append(' ');
                }
            } else if (obj instanceof Map.Entry) {
                sb.append(" {");
                Map.Entry entry2 = (Map.Entry) obj;
                appendField(sb, i + 2, "key", entry2.getKey());
                appendField(sb, i + 2, "value", entry2.getValue());
                sb.append("\n");
                for (int i4 = 0; i4 < i; i4++) {
                    sb.append(' ');
                }
            } else {
                // Scalars end here, skipping the shared closing brace below.
                sb.append(": ");
                sb.append(obj.toString());
                return;
            }
            sb.append("}");
        }
    }

    // Writes every set field of the message in text format, found by reflecting over its accessors.
    public static void appendDebugFields(MessageLite message, StringBuilder sb, int i) {
        // getters holds only zero-argument methods, and methods holds every declared method by
        // name. Overloads with the same name overwrite each other, so the last one seen wins.
        HashMap<String, Method> getters = new HashMap<>();
        HashMap<String, Method> methods = new HashMap<>();
        // The TreeSet visits getter names in sorted order, so fields come out alphabetically by
        // getter name, not in declaration order.
        TreeSet<String> getterNames = new TreeSet<>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            methods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                getters.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        for (String getterName : getterNames) {
            String suffix = getterName.startsWith("get") ? getterName.substring(3) : getterName;
            // Repeated fields: getTagsList turns into the name "tags". Names ending in
            // OrBuilderList are skipped, as is a getter named exactly getList. Only a getter whose
            // return type is exactly List is printed this way.
            if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
                String listName = suffix.substring(0, 1).toLowerCase() + suffix.substring(1, suffix.length() - 4);
                Method listGetter = getters.get(getterName);
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    appendField(sb, i, camelToSnake(listName), GeneratedMessage.invokeOrDie(listGetter, message));
                    continue;
                }
            }
            // Map fields: getLabelsMap turns into "labels". Only a public, non-deprecated getter
            // whose return type is exactly Map is printed.
            if (suffix.endsWith("Map") && !suffix.equals("Map")) {
                String mapName = suffix.substring(0, 1).toLowerCase() + suffix.substring(1, suffix.length() - 3);
                Method mapGetter = getters.get(getterName);
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class)
                        && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    appendField(sb, i, camelToSnake(mapName), GeneratedMessage.invokeOrDie(mapGetter, message));
                    continue;
                }
            }
            // A name with no matching setter is skipped. A name ending in Bytes is also skipped
            // when a getter without that suffix exists, so a string field is not printed twice.
            if (methods.get("set" + suffix) == null || suffix.endsWith("Bytes")
                    && getters.containsKey(new StringBuilder("get").append(suffix.substring(0, suffix.length() - 5)).toString())) {
                continue;
            }
            String fieldName = suffix.substring(0, 1).toLowerCase() + suffix.substring(1);
            Method getter = getters.get("get" + suffix);
            Method hasMethod = getters.get("has" + suffix);
            if (getter == null) {
                continue;
            }
            Object value = GeneratedMessage.invokeOrDie(getter, message);
            boolean present;
            // Presence comes from the has-method when there is one; otherwise the default-value
            // test below decides.
            if (hasMethod == null) {
                // Without a has-method, a field counts as set when it differs from its default value.
                boolean isDefault;
                if (value instanceof Boolean) {
                    isDefault = !(Boolean) value;
                } else if (value instanceof Integer) {
                    isDefault = ((Integer) value).intValue() == 0;
                } else if (value instanceof Float) {
                    isDefault = ((Float) value).floatValue() == 0.0f;
                } else if (value instanceof Double) {
                    isDefault = ((Double) value).doubleValue() == 0.0d;
                } else if (value instanceof String) {
                    isDefault = value.equals("");
                } else if (value instanceof ByteString) {
                    isDefault = value.equals(ByteString.EMPTY);
                } else if (value instanceof MessageLite) {
                    // A nested message counts as default only when it is the same instance
                    // returned by its getDefaultInstanceForType() call.
                    isDefault = value == ((MessageLite) value).getDefaultInstanceForType();
                } else {
                    // Any other value type counts as default only when it is an enum with ordinal
                    // 0. A value of any other class is always treated as present.
                    isDefault = value instanceof Enum && ((Enum) value).ordinal() == 0;
                }
                present = !isDefault;
            } else {
                present = (Boolean) GeneratedMessage.invokeOrDie(hasMethod, message);
            }
            if (present) {
                appendField(sb, i, camelToSnake(fieldName), value);
            }
        }
        // Each extension value is printed under the name "[0]"; the descriptor itself is not used
        // for the name.
        if (message instanceof GeneratedMessage.ExtendableMessage) {
            Iterator iterator = ((GeneratedMessage.ExtendableMessage) message).extensions.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if ((GeneratedMessage.ExtensionDescriptor) entry.getKey() == null) {
                    throw null;
                }
                appendField(sb, i, "[0]", entry.getValue());
            }
        }
        // Unknown fields are printed under the number left after dropping the low three bits of
        // each stored tag, in storage order.
        UnknownFieldSetLite unknownFields = ((GeneratedMessage) message).unknownFields;
        if (unknownFields != null) {
            for (int i2 = 0; i2 < unknownFields.count; i2++) {
                appendField(sb, i, String.valueOf(unknownFields.tags[i2] >>> 3), unknownFields.objects[i2]);
            }
        }
    }

    /**
     * Puts an underscore before each uppercase letter and lowercases everything. Example "fooBar"
     * becomes "foo_bar"; a leading capital also gets one, so "Foo" becomes "_foo".
     */
    public static final String camelToSnake(String str) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (Character.isUpperCase(charAt)) {
                sb.append("_");
            }
            sb.append(Character.toLowerCase(charAt));
            i++;
        }
        return sb.toString();
    }

    /**
     * With z false, only exact equality counts. With z true, the characters are also compared
     * after toUpperCase and then again after toLowerCase of those results, which catches letters
     * whose uppercase forms differ but whose lowercase forms agree.
     */
    public static final boolean equalsIgnoreCaseChar(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    /**
     * Adds the two points component-wise; neither input is changed.
     */
    public static final Point addPoints(Point point, Point point2) {
        Intrinsics.checkNotNullParameter(point, "<this>");
        Intrinsics.checkNotNullParameter(point2, "pt");
        return new Point(point.x + point2.x, point.y + point2.y);
    }

    /**
     * Half-open range [i, i2). When i2 is Integer.MIN_VALUE, i2 - 1 would overflow, so the empty
     * range is returned. Example rangeUntil(0, 3) covers 0..2.
     */
    public static final IntRange rangeUntil(int i, int i2) {
        if (i2 <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(i, i2 - 1);
    }

    /**
     * Builds a list of i elements where bit k of mask picks t and a clear bit picks t2. Example
     * mask 5, i 3 gives [t, t2, t].
     */
    public static final <T> List<T> alternateElements(int mask, int i, T t, T t2) {
        Iterable rangeUntil = rangeUntil(0, i);
        ArrayList arrayList = new ArrayList(collectionSizeOr(rangeUntil, 10));
        Iterator it = rangeUntil.iterator();
        while (it.hasNext()) {
            arrayList.add(((mask >> ((IntIterator) it).nextInt()) & 1) != 1 ? t2 : t);
        }
        return arrayList;
    }

    public static final void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static final JsonValue.JsonObject toJsonObject(Map<String, ? extends JsonValue> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        return new JsonValue.JsonObject(map);
    }

    public static final JsonValue.JsonArray toJsonArray(List<? extends JsonValue> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return new JsonValue.JsonArray(list);
    }

    public static final String quoteString(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return JSONObject.quote(str);
    }

    /**
     * Chooses a step size from the span to - from: above 1000 gives 1000, above 100 gives 100,
     * above 10 gives 10, otherwise 1. Example spans 150 and 10 give 100 and 1.
     */
    public static final int chunkSizeFor(int from, int to) {
        int count = (to - from);
        if (count > 1000) {
            return 1000;
        }
        if (count > 100) {
            return 100;
        }
        return count > 10 ? 10 : 1;
    }

    /**
     * Replaces handles with a new list that has the handler appended, rather than mutating the old
     * list, and returns the same handler so calls can be chained.
     */
    public static final GestureHandle registerHandler(GestureHandle gestureHandle, HandleGroup handleGroup) {
        Intrinsics.checkNotNullParameter(gestureHandle, "<this>");
        Intrinsics.checkNotNullParameter(handleGroup, "bag");
        Intrinsics.checkNotNullParameter(gestureHandle, "handler");
        handleGroup.handles = CollectionsKt.plus(handleGroup.handles, gestureHandle);
        return gestureHandle;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array, so writes through the list
     * change the array.
     */
    public static final <T> List<T> toFixedList(T[] tArr) {
        Intrinsics.checkNotNullParameter(tArr, "<this>");
        List<T> asList = Arrays.asList(tArr);
        Intrinsics.checkNotNullExpressionValue(asList, "asList(this)");
        return asList;
    }

    /**
     * With no pending failure th, a failure in close propagates as is; a null closeable does
     * nothing.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                if (th == null) {
                    closeable.close();
                    return;
                }
                // When th is set, a failure in close is added to th as suppressed instead of
                // being thrown, so th remains the failure that propagates. The same instance is
                // never paired with itself.
                try {
                    closeable.close();
                } catch (Throwable th2) {
                    Intrinsics.checkNotNullParameter(th, "<this>");
                    Intrinsics.checkNotNullParameter(th2, "exception");
                    if (th != th2) {
                        th.addSuppressed(th2);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Any checked exception from close is rethrown unchanged, even though the method
            // declares none.
            throw rethrow$(undeclared$);
        }
    }

    public static <T> T requireNotNullWithMessage(T value, String message) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException(message);
    }

    /**
     * Bit 2 in mask means the buffer size was omitted, so 8192 is used. Copies until read returns
     * a negative value and returns the total number of bytes written. A read of 0 bytes just loops
     * again.
     */
    public static long copyStream$default(InputStream inputStream, OutputStream outputStream, int i, int mask) throws IOException {
        int bufferSize = (mask & 2) != 0 ? 8192 : i;
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        Intrinsics.checkNotNullParameter(outputStream, "out");
        byte[] bArr = new byte[bufferSize];
        int read = inputStream.read(bArr);
        long j = 0;
        while (read >= 0) {
            outputStream.write(bArr, 0, read);
            j += (long) read;
            read = inputStream.read(bArr);
        }
        return j;
    }

    /**
     * Current Unix time in whole seconds, cut down to an int.
     */
    public static final int nowSeconds() {
        return (int) (System.currentTimeMillis() / ((long) 1000));
    }

    /**
     * Maps Java's sign-following remainder into [0, i2) for positive i2. Example -7 % 3 is -1,
     * which becomes 2.
     */
    public static final int modPositive(int i, int i2) {
        int i3 = i % i2;
        return i3 < 0 ? i3 + i2 : i3;
    }

    /**
     * Both ends are inclusive: the span is max - min + 1. Example min 2, max 4 draws 0..2 and
     * returns 2..4. min must be strictly less than max.
     */
    public static final int randomInRange(int min, int max) {
        if (min < max) {
            return min + ((int) (Math.random() * ((double) (max - min + 1))));
        }
        throw new IllegalStateException("Min is bigger or equal to max".toString());
    }

    /**
     * Gives a real size for a Collection and the fallback i for other iterables; callers use it
     * only as a capacity hint.
     */
    public static final <T> int collectionSizeOr(Iterable<? extends T> iterable, int i) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        return iterable instanceof Collection ? ((Collection) iterable).size() : i;
    }

    /**
     * Hands the builder a CardBuilder created over a fresh IntRef that starts at 0, then returns
     * whatever int the builder left in that IntRef.
     */
    public static final int buildMask(Function1<? super ActionChain, Unit> builder) {
        Intrinsics.checkNotNullParameter(builder, "maskBuilder");
        Ref.IntRef intRef = new Ref.IntRef();
        builder.invoke(new CardBuilder(intRef));
        return intRef.element;
    }

    public static void decodeUtf8ThreeBytes(byte byte1, byte byte2, byte byte3, char[] cArr, int i) throws InvalidProtocolException {
        // Rejects a non-continuation second or third byte. It also rejects E0 followed by a byte
        // below A0, which is an overlong form, and ED followed by A0 or more, which would encode a
        // surrogate.
        if (isNotContinuation(byte2) || ((byte1 == -32 && byte2 < -96) || ((byte1 == -19 && byte2 >= -96) || isNotContinuation(byte3)))) {
            throw InvalidProtocolException.invalidUtf8();
        }
        // 4 bits from the lead byte and 6 from each continuation byte. Example E2 82 AC gives
        // 0x2000 | 0x80 | 0x2C = 0x20AC.
        cArr[i] = (char) (((byte1 & 15) << 12) | ((byte2 & 63) << 6) | (byte3 & 63));
    }

    // Splits the string into two-character chunks and parses each one as a hex byte.
    public static final byte[] hexToBytes(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Odd lengths are rejected up front, so every chunk below holds exactly two characters.
        if (str.length() % 2 != 0) {
            throw new IllegalStateException("hex string length must be divisible by 2".toString());
        }
        int length = str.length();
        ArrayList<String> chunks = new ArrayList<>(length / 2 + (length % 2 == 0 ? 0 : 1));
        int end;
        // Cuts the string into two-character pieces; an empty string yields no chunks and an empty
        // array.
        for (int start = 0; start >= 0 && start < length; start = end) {
            end = start + 2;
            CharSequence chunk = str.subSequence(start, end >= 0 && end <= length ? end : length);
            chunks.add(chunk.toString());
        }
        ArrayList<Byte> bytes = new ArrayList<>(collectionSizeOr(chunks, 10));
        for (String chunk : chunks) {
            // The high digit is multiplied by 16 and the low digit added, then the sum is cast to
            // a signed byte. Example "FF" gives 255, which is stored as -1.
            int high = hexDigitValue(chunk.charAt(0)) * 16;
            bytes.add((byte) (hexDigitValue(chunk.charAt(1)) + high));
        }
        byte[] result = new byte[bytes.size()];
        int index = 0;
        Iterator<Byte> iterator = bytes.iterator();
        while (iterator.hasNext()) {
            result[index] = iterator.next().byteValue();
            index++;
        }
        return result;
    }

    /**
     * Lead bytes below C2 are rejected because C0 and C1 could only form overlong encodings.
     * Example C3 A9 gives (3 << 6) | 0x29 = 0xE9.
     */
    public static void decodeUtf8TwoBytes(byte byte1, byte byte2, char[] cArr, int i) throws InvalidProtocolException {
        if (byte1 < -62 || isNotContinuation(byte2)) {
            throw InvalidProtocolException.invalidUtf8();
        }
        cArr[i] = (char) (((byte1 & 31) << 6) | (byte2 & 63));
    }

    /**
     * Registers a LibraryVersion component for Firebase whose factory always returns the single
     * instance built here from the two strings.
     */
    public static Component<?> createInfoComponent(String str, String str2) {
        AutoValue_LibraryVersion libraryVersion = new AutoValue_LibraryVersion(str, str2);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        // The same libraryVersion object is returned on every factory call.
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    /**
     * Converts org.json values into the JsonValue tree, recursing into arrays and objects. Integer
     * is tested before Long, and Float is widened to a double value.
     */
    public static final JsonValue toJsonValue(Object obj) throws JSONException {
        if (obj instanceof Integer) {
            return new JsonValue.JsonInt(((Number) obj).intValue());
        } else if (obj instanceof Long) {
            return new JsonValue.JsonLong(((Number) obj).longValue());
        } else if (obj instanceof String) {
            String s = (String) obj;
            Intrinsics.checkNotNullParameter(s, "s");
            return new JsonValue.JsonString(s);
        } else if (obj instanceof Double) {
            return new JsonValue.JsonDouble(((Number) obj).doubleValue());
        } else if (obj instanceof Float) {
            return new JsonValue.JsonDouble((double) ((Number) obj).floatValue());
        } else if (obj instanceof Boolean) {
            return new JsonValue.JsonBoolean(((Boolean) obj).booleanValue());
        } else if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            // Array order is kept. Elements that convert to null are dropped, so the result can be
            // shorter than the source array.
            Iterable rangeUntil = rangeUntil(0, array.length());
            ArrayList arrayList = new ArrayList();
            Iterator it = rangeUntil.iterator();
            while (it.hasNext()) {
                Object obj2 = array.get(((IntIterator) it).nextInt());
                Intrinsics.checkNotNullExpressionValue(obj2, "value.get(it)");
                JsonValue jsonValue = toJsonValue(obj2);
                if (jsonValue != null) {
                    arrayList.add(jsonValue);
                }
            }
            return toJsonArray(arrayList);
        } else if (obj instanceof JSONObject) {
            // LinkedHashMap keeps the key order that keys() yields. As with arrays, members that
            // convert to null are left out.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            JSONObject object = (JSONObject) obj;
            Iterator<String> keys = object.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "value.keys()");
            while (keys.hasNext()) {
                String next = keys.next();
                Object obj3 = object.get(next);
                Intrinsics.checkNotNullExpressionValue(obj3, "value.get(key)");
                JsonValue jsonValue2 = toJsonValue(obj3);
                if (jsonValue2 != null) {
                    Intrinsics.checkNotNullExpressionValue(next, "key");
                    linkedHashMap.put(next, jsonValue2);
                }
            }
            Intrinsics.checkNotNullParameter(linkedHashMap, "d");
            return new JsonValue.JsonObject(linkedHashMap);
        } else {
            Log.e("XEBE", new StringBuilder("Unknown json type: [").append(obj.getClass()).append("] ").append(obj).toString());
            return null;
        }
    }

    /**
     * Returns the shared AppServices.settings. If it has not been set yet, this throws
     * UninitializedPropertyAccessException naming "appSettings".
     */
    public static PrefStore getAppSettings(SettingsOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "this");
        PrefStore prefStore = AppServices.settings;
        if (prefStore != null) {
            return prefStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appSettings");
        throw null;
    }

    /**
     * Writes compact JSON text with no whitespace. Numbers and booleans use their Java string
     * forms, and strings go through JSONObject.quote. Objects recurse through this method, while
     * array elements are formatted by JsonEncoder.INSTANCE.
     */
    public static final String toJsonText(JsonValue jsonValue) {
        Intrinsics.checkNotNullParameter(jsonValue, "<this>");
        String str;
        if (jsonValue instanceof JsonValue.JsonInt) {
            str = String.valueOf(((JsonValue.JsonInt) jsonValue).value);
        } else if (jsonValue instanceof JsonValue.JsonLong) {
            str = String.valueOf(((JsonValue.JsonLong) jsonValue).value);
        } else if (jsonValue instanceof JsonValue.JsonBoolean) {
            if (((JsonValue.JsonBoolean) jsonValue).value) {
                str = "true";
            } else {
                str = "false";
            }
        } else if (jsonValue instanceof JsonValue.JsonDouble) {
            str = String.valueOf(((JsonValue.JsonDouble) jsonValue).value);
        } else if (jsonValue instanceof JsonValue.JsonString) {
            str = quoteString(((JsonValue.JsonString) jsonValue).value);
        } else if (jsonValue instanceof JsonValue.JsonArray) {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            // A limit of -1 means no truncation, so the "..." marker is never added.
            sb.append(CollectionsKt.joinToString(((JsonValue.JsonArray) jsonValue).value, ",", "", "", -1, "...", JsonEncoder.INSTANCE));
            sb.append(']');
            str = sb.toString();
        } else if (jsonValue instanceof JsonValue.JsonObject) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append('{');
            Map<String, JsonValue> map = ((JsonValue.JsonObject) jsonValue).value;
            ArrayList arrayList = new ArrayList(map.size());
            for (Map.Entry entry : map.entrySet()) {
                // Each member is written as quoted key, a colon, then the recursively encoded
                // value, in the map's own iteration order.
                arrayList.add(quoteString((String) entry.getKey()) + ":" + toJsonText((JsonValue) entry.getValue()));
            }
            sb2.append(CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null));
            sb2.append('}');
            str = sb2.toString();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    public static final <T> List<T> singletonListOf(T single) {
        List<T> singletonList = Collections.singletonList(single);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * Reads only the first value in the raw text with JSONTokener, then converts it. A
     * JSONException from parsing is rethrown unchanged even though the method declares none.
     */
    public static final JsonValue parseJsonRaw(JsonValue.Companion companion, String str) {
        try {
            Intrinsics.checkNotNullParameter(companion, "<this>");
            Intrinsics.checkNotNullParameter(str, "raw");
            Object nextValue = new JSONTokener(str).nextValue();
            Intrinsics.checkNotNullExpressionValue(nextValue, "JSONTokener(raw).nextValue()");
            return toJsonValue(nextValue);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Copies only the first entry of the map into an immutable singleton map. An empty map throws
     * NoSuchElementException from the iterator.
     */
    public static final <K, V> Map<K, V> singletonMapOf(Map<? extends K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Map.Entry<? extends K, ? extends V> next = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * Returns a new list in which only the element at index is replaced by update(element). An
     * index outside the list leaves the copy identical to the input, and the input list is never
     * changed.
     */
    public static final <T> List<T> updateAt(List<? extends T> list, int index, Function1<? super T, ? extends T> function1) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(function1, "update");
        ArrayList<T> arrayList = new ArrayList<>(collectionSizeOr(list, 10));
        Iterator<? extends T> it = list.iterator();
        int i = 0;
        while (it.hasNext()) {
            T next = it.next();
            int i2 = i + 1;
            // The counter going negative means it wrapped past Integer.MAX_VALUE, which is
            // reported as an index overflow.
            if (i >= 0) {
                if (index == i) {
                    next = function1.invoke(next);
                }
                arrayList.add(next);
                i = i2;
            } else {
                throwIndexOverflow();
                throw null;
            }
        }
        return arrayList;
    }

    /**
     * Returns true if the target changed. Collections take the addAll fast path; other iterables
     * are added one element at a time.
     */
    public static final <T> boolean addAllTo(Collection<? super T> collection, Iterable<? extends T> iterable) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(iterable, "elements");
        if (iterable instanceof Collection) {
            return collection.addAll((Collection) iterable);
        }
        boolean z = false;
        for (T add : iterable) {
            if (collection.add(add)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Sizes a hash table so n entries fit under a load factor of 0.75. Example 12 gives 12 / 0.75
     * + 1 = 17. Below 3, the result is n + 1. From 2^30 up it is capped at Integer.MAX_VALUE.
     * Negative input is returned unchanged.
     */
    public static final int mapCapacity(int i) {
        if (i >= 0) {
            if (i < 3) {
                i++;
            } else if (i < 1073741824) {
                i = (int) (((float) i) / 0.75f + 1.0f);
            } else {
                i = Integer.MAX_VALUE;
            }
        }
        return i;
    }

    /**
     * A null point leaves the node as is. Otherwise the frame is replaced with a copy built from
     * the point, and applyTransform is called so the new frame takes effect.
     */
    public static final <T extends SceneNode> T withOffset(T t, Point point) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        if (point != null) {
            Rect frame = Rect.copy(t.frame, point, null, 2);
            Intrinsics.checkNotNullParameter(frame, "value");
            t.frame = frame;
            t.applyTransform();
        }
        return t;
    }

    /**
     * Accepts 0-9, a-f and A-F (':' and 'g'/'G' are the first characters past each range) and
     * throws otherwise. Example 'c' gives 99 - 97 + 10 = 12.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c < ':') {
            return c - 48;
        }
        int base = 97;
        if (!('a' <= c && c < 'g')) {
            base = 65;
            if (!('A' <= c && c < 'G')) {
                throw new IllegalStateException("Not hex char".toString());
            }
        }
        return c - base + 10;
    }

    /**
     * Returns the radix unchanged when it lies in 2..36, otherwise throws
     * IllegalArgumentException.
     */
    public static final int checkRadix(int i) {
        if (2 <= i && i < 37) {
            return i;
        }
        throw new IllegalArgumentException(new StringBuilder().append("radix ").append(i).append(" was not in valid range ")
                .append(new IntRange(2, 36)).toString());
    }

    public static final <K, V> Map<K, V> pairToMap(Pair<? extends K, ? extends V> pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(pair.first, pair.second)");
        return singletonMap;
    }

    /**
     * An empty list becomes the shared EmptyList and one element becomes an immutable singleton.
     * Longer lists are returned as the same instance, not copied.
     */
    public static final <T> List<T> sanitizeList(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = singletonListOf(list.get(0));
            }
        } else {
            list = (List) EmptyList.INSTANCE;
        }
        return (List<T>) list;
    }

    /**
     * Divides position and size by the given size and shifts the origin by -0.5. Example: rect
     * (50, 25, 100, 50) in a 100x100 size gives (0, -0.25, 1, 0.5).
     */
    public static final Rect normalizeRect(Rect rect, Size size) {
        Intrinsics.checkNotNullParameter(rect, "<this>");
        Intrinsics.checkNotNullParameter(size, "normalize");
        return new Rect((rect.origin.x / size.width) - 0.5f, (rect.origin.y / size.height) - 0.5f, rect.size.width / size.width, rect.size.height / size.height);
    }

    /**
     * Joins two maps. A key in both gets merge(key, Pair(first, second)); a key in one keeps that
     * value. Result order is the first map's keys, then keys that exist only in the second.
     */
    public static final <K, V> Map<K, V> mergeMaps(Map<K, ? extends V> map, Map<K, ? extends V> map2, Function2<? super K, ? super Pair<? extends V, ? extends V>, ? extends V> merge) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Intrinsics.checkNotNullParameter(map2, "other");
        Intrinsics.checkNotNullParameter(merge, "merge");
        Set<K> keys = map.keySet();
        Collection<K> otherKeys = map2.keySet();
        Integer otherSize = otherKeys.size();
        // otherSize comes from size() and is never null, so the capacity is the sum of both key
        // counts.
        LinkedHashSet<K> allKeys = new LinkedHashSet<>(mapCapacity(otherSize == null ? keys.size() * 2 : otherSize.intValue() + keys.size()));
        allKeys.addAll(keys);
        addAllTo(allKeys, otherKeys);
        int capacity;
        LinkedHashMap<K, V> linkedHashMap = new LinkedHashMap<>((capacity = mapCapacity(collectionSizeOr(allKeys, 10))) < 16 ? 16 : capacity);
        for (K next : allKeys) {
            V obj = map.get(next);
            V obj2 = map2.get(next);
            // A key mapped to null counts as missing. If both sides are null for a key,
            // IllegalStateException is thrown.
            if (obj != null && obj2 != null) {
                obj = merge.invoke(next, new Pair<>(obj, obj2));
            } else if (obj == null) {
                if (obj2 != null) {
                    obj = obj2;
                } else {
                    throw new IllegalStateException("Not possible".toString());
                }
            }
            linkedHashMap.put(next, obj);
        }
        return linkedHashMap;
    }

    /**
     * Sets bit i for each true at index i, then ORs the bits together. Example [true, false, true]
     * gives 1 | 0 | 4 = 5. An empty list throws UnsupportedOperationException.
     */
    public static final int toBitMask(List<Boolean> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        ArrayList arrayList = new ArrayList(collectionSizeOr(list, 10));
        Iterator<Boolean> it = list.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            if (i >= 0) {
                arrayList.add(((Boolean) next).booleanValue() ? Integer.valueOf(1 << i) : Integer.valueOf(0));
                i = i2;
            } else {
                throwIndexOverflow();
                throw null;
            }
        }
        Iterator it2 = arrayList.iterator();
        if (!it2.hasNext()) {
            throw new UnsupportedOperationException("Empty collection can't be reduced.");
        }
        Object next2 = it2.next();
        while (it2.hasNext()) {
            int intValue = ((Number) it2.next()).intValue();
            next2 = Integer.valueOf(((Number) next2).intValue() | intValue);
        }
        return ((Number) next2).intValue();
    }

    /**
     * Non-empty arguments are wrapped without copying by toFixedList; no arguments give the shared
     * EmptyList.
     */
    public static final <T> List<T> listOfElements(T... tArr) {
        Intrinsics.checkNotNullParameter(tArr, "elements");
        if (tArr.length > 0) {
            return toFixedList(tArr);
        }
        return (List<T>) (List) EmptyList.INSTANCE;
    }

    public static final JsonValue.JsonString toStringValue(String s) {
        Intrinsics.checkNotNullParameter(s, "<this>");
        return new JsonValue.JsonString(s);
    }

    /**
     * Returns the first entry whose name equals the path's first segment; later segments are
     * ignored. With no segments, the comparison is against null. Returns null if nothing matches.
     */
    public static final Resource findByPath(Source source, ResourcePath p) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(p, "path");
        Iterator<Resource> iterator = source.getEntries().iterator();
        while (iterator.hasNext()) {
            Resource resource = iterator.next();
            String name = resource.getName();
            List<String> segments = p.segments;
            String first = null;
            if (segments.size() - 1 >= 0) {
                first = segments.get(0);
            }
            if (Intrinsics.areEqual((Object) name, (Object) first)) {
                return resource;
            }
        }
        return null;
    }

    /**
     * Like createInfoComponent, but declares Context as a required dependency and builds a new
     * LibraryVersion on each factory call, using the version that versionExtractor reads from the
     * container's Context.
     */
    public static Component<?> createContextComponent(String str, LibraryVersionComponent.VersionExtractor<Context> versionExtractor) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> {
            String version = versionExtractor.extract(container.get(Context.class));
            return new AutoValue_LibraryVersion(str, version);
        });
        return builder.build();
    }

    /**
     * Bits 2 and 4 of mask mark rect and width f as omitted, and both become null. With no rect,
     * the sprite is sized from the texture frame; if f is set, its width is f and its height keeps
     * the aspect ratio. Example: a 200x100 texture with f = 50 gives 50x25.
     */
    public static SceneNode createTextureSprite$default(Tile texture, Rect rect, Float f, int mask) {
        if ((mask & 2) != 0) {
            rect = null;
        }
        if ((mask & 4) != 0) {
            f = null;
        }
        Intrinsics.checkNotNullParameter(texture, "texture");
        if (rect == null) {
            Size scaled;
            if (f == null) {
                scaled = null;
            } else {
                float width = f.floatValue();
                Size size = texture.frame.size;
                scaled = new Size(width, size.height * width / size.width);
            }
            rect = Size.toRect(scaled == null ? texture.frame.size : scaled, null, 1);
        }
        SceneNode sprite = new SceneNode(rect, null, 2);
        // White tint with the texture, so the texture's own colors show.
        sprite.layer.setTintAndTexture(GLColor.WHITE, texture);
        return sprite;
    }

    /**
     * A null rect falls back to Rect.ZERO. The background is white with alpha 0, so it is
     * transparent. layout runs after the font is set, so it uses that font.
     */
    public static final TextLabel createTextLabel(FontAtlas font, Rect rect) {
        Intrinsics.checkNotNullParameter(font, "font");
        if (rect == null) {
            rect = Rect.ZERO;
        }
        TextLabel label = new TextLabel(rect);
        SceneNode.setBackground(label, new GLColor(1.0f, 1.0f, 1.0f, 0.0f), null, 2, null);
        label.font = font;
        label.layout();
        return label;
    }

    public static final void putQuadVertices(FloatBuffer floatBuffer, Rect rect) {
        Intrinsics.checkNotNullParameter(floatBuffer, "<this>");
        Intrinsics.checkNotNullParameter(rect, "rect");
        Point point = rect.origin;
        Size size = rect.size;
        Intrinsics.checkNotNullParameter(point, "<this>");
        Intrinsics.checkNotNullParameter(size, "size");
        // Writes four corners as x,y pairs at float offsets 0, 5, 10 and 15, a stride of five
        // floats per vertex that leaves floats 2-4 of each vertex as they were. The order is (x,
        // maxY), (x, y), (maxX, maxY), (maxX, y), and the position is reset to 0 at the end. The
        // buffer needs a limit of at least 17.
        Point point2 = new Point(point.x + size.width, point.y + size.height);
        ((Buffer) floatBuffer.put(point.x).put(point2.y)).position(5);
        ((Buffer) floatBuffer.put(point.x).put(point.y)).position(10);
        ((Buffer) floatBuffer.put(point2.x).put(point2.y)).position(15);
        ((Buffer) floatBuffer.put(point2.x).put(point.y)).position(0);
    }

    /**
     * Starts the output buffer at the larger of 8192 and available(), then copies everything with
     * the default 8192-byte buffer. Any IOException is rethrown unchanged even though the method
     * declares none.
     */
    public static final byte[] readStreamBytes(InputStream input) {
        try {
            Intrinsics.checkNotNullParameter(input, "<this>");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, input.available()));
            copyStream$default(input, byteArrayOutputStream, 0, 2);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(byteArray, "buffer.toByteArray()");
            return byteArray;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Reads in 8192-char chunks until read returns -1 and returns the collected text. The reader
     * is not closed.
     */
    public static final String readAllText(Reader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        StringWriter stringWriter = new StringWriter();
        Intrinsics.checkNotNullParameter(reader, "<this>");
        Intrinsics.checkNotNullParameter(stringWriter, "out");
        char[] cArr = new char[8192];
        while (true) {
            int read = reader.read(cArr);
            if (read < 0) {
                break;
            }
            stringWriter.write(cArr, 0, read);
        }
        String stringWriter2 = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(stringWriter2, "buffer.toString()");
        return stringWriter2;
    }
}
