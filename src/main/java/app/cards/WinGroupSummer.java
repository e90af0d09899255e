/*
 * Combiner that BingoMeters.plus passes to mergeMaps for winGroups: given a key and a pair of
 * values, it ignores the key and returns the sum, e.g. values 2 and 5 give 7.
 */
package app.cards;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WinGroupSummer extends Lambda<Integer>
        implements Function2<Integer, Pair<? extends Integer, ? extends Integer>, Integer> {

    public static final WinGroupSummer INSTANCE = new WinGroupSummer();
    public WinGroupSummer() { super(2); }
    @Override
    public Integer invoke(Integer key, Pair<? extends Integer, ? extends Integer> values) {
        // Unboxing throws if either value in the pair is null.
        Intrinsics.checkParameterIsNotNull(values, "values");
        return values.getFirst().intValue() + values.getSecond().intValue();
    }
}
