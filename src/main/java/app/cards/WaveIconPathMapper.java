/*
 * Singleton function that builds a wave image file name from a key, and throws at once if the key
 * is null.
 */
package app.cards;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WaveIconPathMapper extends Lambda<String> implements Function1<String, String> {
    public static final WaveIconPathMapper INSTANCE = new WaveIconPathMapper();

    public WaveIconPathMapper() {
        super(1);
    }

    @Override
    public String invoke(String str) {
        Intrinsics.checkParameterIsNotNull(str, "it");
        // For example, "3" becomes "wave_long_blue_3.png".
        return "wave_long_blue_" + str + ".png";
    }
}
