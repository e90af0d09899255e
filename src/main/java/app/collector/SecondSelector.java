/*
 * A stateless two-argument Kotlin function that ignores the string key and the pair's first value
 * and returns the second; INSTANCE is a shared singleton with arity 2.
 */
package app.collector;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SecondSelector extends Lambda<Integer> implements Function2<String, Pair<? extends Integer, ? extends Integer>, Integer>
{
    public static final SecondSelector INSTANCE = new SecondSelector();

    @Override
    public Integer invoke(final String key, final Pair<? extends Integer, ? extends Integer> values)
    {
        return (Integer)values.getSecond();
    }

    public SecondSelector()
    {
        super(2);
    }
}
