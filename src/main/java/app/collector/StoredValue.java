/*
 * Tag values that are either an int or a string, each turning itself into a JsonValue for storage.
 * fromPersistable maps a stored JsonValue back to one of the two. Both subclasses compare by their
 * wrapped value.
 */
package app.collector;

import app.engine.storage.JsonValue;
import app.engine.storage.ValueProvider;
import app.textformat.TextUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class StoredValue implements ValueProvider {

    public static final class IntValue extends StoredValue {
        public final int value;

        @Override
        public JsonValue getValue() {
            // It stays a JSON int, so reading it back through fromPersistable gives an IntValue
            // again.
            return new JsonValue.JsonInt(this.value);
        }

        public IntValue(int value) {
            super(null);
            this.value = value;
        }

        public String toString() {
            return "I(value=" + this.value + ")";
        }

        public int hashCode() {
            return Integer.hashCode(this.value);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof IntValue) {
                    IntValue intValue = (IntValue) other;
                    return this.value == intValue.value;
                }
                return false;
            }
            return true;
        }
    }

    public static final class StringValue extends StoredValue {
        public final String value;

        @Override
        public JsonValue getValue() {
            return TextUtilsKt.toStringValue(this.value);
        }

        public StringValue(String value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "value");
            this.value = value;
        }

        public String toString() {
            return "S(value=" + this.value + ")";
        }

        public int hashCode() {
            String str = this.value;
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof StringValue) {
                    StringValue stringValue = (StringValue) other;
                    return Intrinsics.areEqual((Object) this.value, (Object) stringValue.value);
                }
                return false;
            }
            return true;
        }
    }

    public StoredValue() {
    }

    /**
     * The marker carries nothing; both subclasses pass null, and this only delegates to the
     * no-argument constructor.
     */
    public StoredValue(DefaultConstructorMarker marker) {
        this();
    }

    public static final StoredValue fromPersistable(JsonValue persistableValue) {
        Intrinsics.checkNotNullParameter(persistableValue, "persistableValue");
        if (persistableValue instanceof JsonValue.JsonInt) {
            return new IntValue(((JsonValue.JsonInt) persistableValue).value);
        }
        if (persistableValue instanceof JsonValue.JsonLong) {
            // A long narrows to int by dropping its high 32 bits, so 4294967297 becomes 1.
            return new IntValue((int) ((JsonValue.JsonLong) persistableValue).value);
        }
        if (persistableValue instanceof JsonValue.JsonString) {
            return new StringValue(((JsonValue.JsonString) persistableValue).value);
        }
        // Any other JSON kind becomes a StringValue when asString gives a string; otherwise the
        // result is null.
        String asString = persistableValue.asString();
        if (asString != null) {
            return new StringValue(asString);
        }
        return null;
    }
}
