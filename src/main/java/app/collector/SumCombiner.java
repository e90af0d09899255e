/*
 * A shared two-argument Kotlin function that ignores the key and returns the sum of the pair's two
 * ints; for example, (3, 4) gives 7, and overflow wraps as in int arithmetic.
 */
package app.collector;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SumCombiner extends Lambda<Integer> implements Function2<String, Pair<? extends Integer, ? extends Integer>, Integer>
{

    public static final SumCombiner INSTANCE = new SumCombiner();

    @Override
    public Integer invoke(final String key, final Pair<? extends Integer, ? extends Integer> values)
    {
        final int n = ((Number)values.getFirst()).intValue();
        final int n2 = ((Number)values.getSecond()).intValue();
        return n2 + n;
    }

    public SumCombiner()
    {
        super(2);
    }
}
