/*
 * Declares a preference store for typed reads and writes and an install id, plus a closed family
 * of value wrappers that each write themselves into a SharedPreferences.Editor. Callers wrap an
 * int, boolean or string in I, B or S and pass it to put. The wrapper's apply then calls the
 * matching typed editor method, so the write site needs no type switch. Equality and hashing of
 * the wrappers compare only the held value.
 */
package app.collector;

import android.content.SharedPreferences;

import java.util.Objects;

public interface PrefStore {
    boolean getBoolean(String key, boolean defValue);

    String getInstallId();

    Integer getInteger(String key);

    void put(String key, PrefValue value);

    byte[] getBytes(String key, int size);

    /**
     * The private constructor limits subclasses to the nested I, B and S classes, so their three
     * apply implementations cover every value that put can receive.
     */
    static abstract class PrefValue {
        private PrefValue() {
        }

        /**
         * Only stages the value on the editor under key; it is persisted once the caller runs the
         * editor's commit or apply.
         */
        public abstract void apply(SharedPreferences.Editor editor, String key);

        public static final class I extends PrefValue {
            public final int value;

            public I(final int value) {
                super();
                this.value = value;
            }

            @Override
            public void apply(final SharedPreferences.Editor editor, final String key) {
                editor.putInt(key, value);
            }

            @Override
            public boolean equals(final Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof I)) {
                    return false;
                }
                final I i = (I) o;
                return this.value == i.value;
            }

            @Override
            public int hashCode() {
                return value;
            }

            @Override
            public String toString() {
                return "I(value=" + value + ')';
            }
        }

        public static final class B extends PrefValue {
            public final boolean value;

            public B(final boolean value) {
                super();
                this.value = value;
            }

            @Override
            public void apply(final SharedPreferences.Editor editor, final String key) {
                editor.putBoolean(key, value);
            }

            @Override
            public boolean equals(final Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof B)) {
                    return false;
                }
                final B b = (B) o;
                return this.value == b.value;
            }

            @Override
            public int hashCode() {
                // Maps true to 1 and false to 0, consistent with equals comparing only the flag.
                return value ? 1 : 0;
            }

            @Override
            public String toString() {
                return "B(value=" + value + ')';
            }
        }

        public static final class S extends PrefValue {
            public final String value;

            public S(final String value) {
                super();
                this.value = value;
            }

            @Override
            public void apply(final SharedPreferences.Editor editor, final String key) {
                editor.putString(key, value);
            }

            @Override
            public boolean equals(final Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof S)) {
                    return false;
                }
                final S s = (S) o;
                return Objects.equals(this.value, s.value);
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
    }
}
