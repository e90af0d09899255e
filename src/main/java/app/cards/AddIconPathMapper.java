/*
 * Singleton function that builds an icon file name from a key, and throws at once if the key is
 * null.
 */
package app.cards;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddIconPathMapper extends Lambda<String> implements Function1<String, String> {
    public static final AddIconPathMapper INSTANCE = new AddIconPathMapper();

    public AddIconPathMapper() {
        super(1);
    }

    @Override
    public String invoke(String str) {
        Intrinsics.checkParameterIsNotNull(str, "it");
        // For example, "coin" becomes "add_coin_128.png".
        return "add_" + str + "_128.png";
    }
}
