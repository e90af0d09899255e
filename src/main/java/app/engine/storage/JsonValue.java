/*
 * Models JSON-like data as seven nested final subclasses: int, long, double, boolean, string,
 * array and object. Each carries one value field, with equality and hashing derived from it and a
 * short tagged toString for debugging. The base-class accessors test the runtime subclass in turn:
 * asInt, asLong and asString convert scalars leniently and return null when no conversion applies,
 * while asList and asMap return the held collection only for arrays and objects. Companion.of
 * builds an object from key/value pairs, dropping pairs whose value is null.
 */
package app.engine.storage;

import app.textformat.TextUtilsKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Simple value hierarchy used by the storage package. */
public abstract class JsonValue {
    /**
     * Static access point for the pair-based factory.
     */
    public static final Companion COMPANION = new Companion(null);

    public static final class JsonInt extends JsonValue {
        public final int value;

        public JsonInt(int value) {
            // Passing null selects the marker constructor, which only delegates to the no-argument
            // one; every subclass does the same.
            super(null);
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof JsonInt)) {
                return false;
            }
            JsonInt jsonInt = (JsonInt) o;
            return value == jsonInt.value;
        }

        @Override
        public int hashCode() {
            return value;
        }

        @Override
        public String toString() {
            // Debug form such as I(value=5), not JSON text.
            return "I(value=" + value + ')';
        }
    }

    public static final class JsonLong extends JsonValue {
        public final long value;

        public JsonLong(long value) {
            super(null);
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof JsonLong)) {
                return false;
            }
            JsonLong jsonLong = (JsonLong) o;
            return value == jsonLong.value;
        }

        @Override
        public int hashCode() {
            // Long.hashCode folds the high and low 32 bits together with XOR.
            return Long.hashCode(value);
        }

        @Override
        public String toString() {
            return "LI(value=" + value + ')';
        }
    }

    public static final class JsonDouble extends JsonValue {
        public final double value;

        public JsonDouble(double value) {
            super(null);
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof JsonDouble)) {
                return false;
            }
            JsonDouble jsonDouble = (JsonDouble) o;
            // Boxed Doubles are compared with Double.equals, so NaN equals NaN and 0.0 differs
            // from -0.0, which matches Double.hashCode below.
            if (!Intrinsics.areEqual((Object) Double.valueOf(value), (Object) Double.valueOf(jsonDouble.value))) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Double.hashCode(value);
        }

        @Override
        public String toString() {
            return "R(value=" + value + ')';
        }
    }

    public static final class JsonBoolean extends JsonValue {
        public final boolean value;

        public JsonBoolean(boolean value) {
            super(null);
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof JsonBoolean)) {
                return false;
            }
            JsonBoolean jsonBoolean = (JsonBoolean) o;
            return value == jsonBoolean.value;
        }

        @Override
        public int hashCode() {
            // Hash 1 for true and 0 for false, consistent with equals.
            return value ? 1 : 0;
        }

        @Override
        public String toString() {
            return "B(value=" + value + ')';
        }
    }

    public static final class JsonString extends JsonValue {
        public final String value;

        public JsonString(String value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "value");
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof JsonString)) {
                return false;
            }
            JsonString jsonString = (JsonString) o;
            if (!Intrinsics.areEqual((Object) value, (Object) jsonString.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "S(value=" + value + ')';
        }
    }

    public static final class JsonArray extends JsonValue {
        public final List<JsonValue> value;

        public JsonArray(List<? extends JsonValue> value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "value");
            // The list is kept as given, not copied, so later changes to it show through value,
            // equals and hashCode.
            this.value = (List<JsonValue>) value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof JsonArray)) {
                return false;
            }
            JsonArray jsonArray = (JsonArray) o;
            // List equality is element by element, in order.
            if (!Intrinsics.areEqual(value, jsonArray.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "L(value=" + value + ')';
        }
    }

    public static final class JsonObject extends JsonValue {
        public final Map<String, JsonValue> value;

        public JsonObject(Map<String, ? extends JsonValue> value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "value");
            // The map is kept as given, not copied, just like the array's list.
            this.value = (Map<String, JsonValue>) value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof JsonObject)) {
                return false;
            }
            JsonObject jsonObject = (JsonObject) o;
            // Map equality ignores entry order, so objects built with keys in different orders
            // compare equal.
            if (!Intrinsics.areEqual(value, jsonObject.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "D(value=" + value + ')';
        }
    }

    public static final class Companion {
        /** Create an object value from key/value pairs ignoring null values. */
        public final JsonObject of(Pair<String, ? extends JsonValue>... entries) {
            Intrinsics.checkNotNullParameter(entries, "entries");
            // Pairs are kept only when their second element is non-null; isNotEmpty just records
            // that test.
            Collection entriesList = new ArrayList();

            for (Pair<String, ? extends JsonValue> entry : entries) {
                boolean isNotEmpty = false;

                if (entry.getSecond() != null) {
                    isNotEmpty = true;
                }
                if (isNotEmpty) {
                    entriesList.add(entry);
                }
            }

            // Kotlin toMap keeps the last pair for a repeated key. Example: ("a", I1), ("b",
            // null), ("a", I2) yields {a=I(value=2)}.
            Map filtered = MapsKt.toMap(entriesList);
            // The LinkedHashMap copy keeps keys in the order toMap produced them, which is their
            // first appearance.
            Map result = new LinkedHashMap(TextUtilsKt.mapCapacity(filtered.size()));

            for (Object element : filtered.entrySet()) {
                Map.Entry mapEntry = (Map.Entry) element;
                Object k = mapEntry.getKey();
                JsonValue it = (JsonValue) mapEntry.getValue();

                // This check cannot fail, because null values were dropped above.
                Intrinsics.checkNotNull(it);
                result.put(k, it);
            }

            return new JsonObject(result);
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }

    /** Attempt to coerce to an integer. */
    public final Integer asInt() {
        Integer asInt;

        if (this instanceof JsonInt) {
            asInt = ((JsonInt) this).value;
        } else if (this instanceof JsonLong) {
            // Narrowing keeps the low 32 bits, so 4294967297L becomes 1.
            asInt = (int) ((JsonLong) this).value;
        } else if (this instanceof JsonDouble) {
            // Truncates toward zero and saturates: 2.9 gives 2, -2.9 gives -2, 1e10 gives
            // Integer.MAX_VALUE and NaN gives 0.
            asInt = (int) ((JsonDouble) this).value;
        } else if (this instanceof JsonBoolean) {
            asInt = ((JsonBoolean) this).value ? 1 : 0;
        } else {
            // Arrays and objects have no integer form and give null.
            if (!(this instanceof JsonString)) {
                return null;
            }
            // Null for text that is not a base-10 int in range: "12" gives 12, while "1.5" and ""
            // give null.
            asInt = StringsKt.toIntOrNull(((JsonString) this).value);
        }

        return asInt;
    }

    /** Attempt to return a list without copying. */
    public final List<JsonValue> asList() {
        List asList;

        // Returns the stored list itself, so changes made through it alter this value.
        if (this instanceof JsonArray) {
            asList = ((JsonArray) this).value;
        } else {
            asList = null;
        }

        return asList;
    }

    /** Attempt to coerce to a long. */
    public final Long asLong() {
        Long asLong;

        if (this instanceof JsonInt) {
            // Widening conversion, exact for every int.
            asLong = ((long) ((JsonInt) this).value);
        } else if (this instanceof JsonLong) {
            asLong = ((JsonLong) this).value;
        } else if (this instanceof JsonDouble) {
            // Same truncating, saturating conversion as asInt, but bounded by the long limits.
            asLong = ((long) ((JsonDouble) this).value);
        } else if (this instanceof JsonBoolean) {
            asLong = ((JsonBoolean) this).value ? 1L : 0L;
        } else {
            // Arrays and objects give null.
            if (!(this instanceof JsonString)) {
                return null;
            }
            // Base-10 parse that yields null on bad input or overflow.
            String text = ((JsonString) this).value;
            TextUtilsKt.checkRadix(10);
            int length = text.length();
            // Empty text is rejected before charAt(0) is read.
            if (length == 0) {
                return null;
            }
            int index = 0;
            char first = text.charAt(0);
            boolean negative = false;
            // Digits accumulate as a negative number. This bound sits one above Long.MIN_VALUE,
            // which leaves room to negate a positive result at the end.
            long limit = -9223372036854775807L;
            // Sign characters sort below '0'. A lone sign gives null, and so does any other
            // character below '0' in first place.
            if (first < '0') {
                if (length == 1) {
                    return null;
                }
                if (first == '-') {
                    negative = true;
                    // A negative result needs no final negation, so it may reach Long.MIN_VALUE
                    // itself.
                    limit = Long.MIN_VALUE;
                    index = 1;
                } else {
                    if (first != '+') {
                        return null;
                    }
                    index = 1;
                }
            }
            // Starting threshold for the overflow check made before each multiply.
            long limitBeforeMul = -256204778801521550L;
            long result = 0L;
            while (index < length) {
                int digit = Character.digit((int) text.charAt(index), 10);
                index++;
                // Character.digit also accepts decimal digits from other scripts; anything else
                // gives null.
                if (digit < 0) {
                    return null;
                }
                // The first time result falls below the threshold, the threshold is tightened once
                // to limit / 10 and checked again. Any later fall below the tightened value
                // returns null straight away, since multiplying by 10 would pass limit.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -256204778801521550L) {
                        return null;
                    }
                    limitBeforeMul = limit / 10;
                    if (result < limitBeforeMul) {
                        return null;
                    }
                }
                result *= 10;
                // Checks that result * 10 - digit stays at or above limit without computing an
                // overflowing value. Example: "9223372036854775808" fails here on its last digit,
                // while "-9223372036854775808" passes and yields Long.MIN_VALUE.
                if (result < limit + digit) {
                    return null;
                }
                result -= digit;
            }
            // Example: "-12" accumulates 0, -1, -12 and is returned as is; "+12" accumulates the
            // same values and is negated to 12.
            asLong = negative ? result : -result;
        }

        return asLong;
    }

    /** Attempt to return a map without copying. */
    public final Map<String, JsonValue> asMap() {
        Map asMap;

        if (this instanceof JsonObject) {
            // Returns the stored map itself, so changes made through it alter this value.
            asMap = ((JsonObject) this).value;
        } else {
            asMap = null;
        }

        return asMap;
    }

    /** Attempt to coerce to a string. */
    public final String asString() {
        String asString;

        if (this instanceof JsonInt) {
            asString = String.valueOf(((JsonInt) this).value);
        } else if (this instanceof JsonLong) {
            asString = String.valueOf(((JsonLong) this).value);
        } else if (this instanceof JsonDouble) {
            // Uses the Double.toString form: 1.0 gives "1.0" and 1e20 gives "1.0E20".
            asString = String.valueOf(((JsonDouble) this).value);
        } else if (this instanceof JsonBoolean) {
            asString = ((JsonBoolean) this).value ? "true" : "false";
        } else {
            // Arrays and objects give null rather than a rendering.
            if (!(this instanceof JsonString)) {
                return null;
            }
            asString = ((JsonString) this).value;
        }

        return asString;
    }

    /**
     * Subclasses reach this through the marker constructor below.
     */
    public JsonValue() {
    }

    public JsonValue(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
