/*
 * Stateless singleton function that maps a JsonValue to text. All formatting is delegated to
 * TextUtilsKt.toJsonText, and a null argument fails the Kotlin null check, which reports it as
 * parameter "it".
 */
package app.engine.storage;

import app.textformat.TextUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/** Maps a value to its text form. */
public final class JsonEncoder extends Lambda<CharSequence> implements Function1<JsonValue, CharSequence> {
    public static final JsonEncoder INSTANCE = new JsonEncoder();

    public JsonEncoder() { super(1); }

    @Override
    public CharSequence invoke(JsonValue value) {
        Intrinsics.checkNotNullParameter(value, "it");
        return TextUtilsKt.toJsonText(value);
    }
}
