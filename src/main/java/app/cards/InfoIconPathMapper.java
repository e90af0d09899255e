/*
 * Singleton function that builds an info icon file name from a key, and throws at once if the key
 * is null.
 */
package app.cards;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InfoIconPathMapper extends Lambda<String> implements Function1<String, String> {
    public static final InfoIconPathMapper INSTANCE = new InfoIconPathMapper();

    public InfoIconPathMapper() {
        super(1);
    }

    @Override
    public String invoke(String str) {
        Intrinsics.checkParameterIsNotNull(str, "it");
        // For example, "coin" becomes "info_coin_128.png".
        return "info_" + str + "_128.png";
    }
}
