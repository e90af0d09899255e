/*
 * Stateless singleton that draws on the given ActionChain: the ends of row 0, the inner cells of
 * row 1 and the centre of row 2. On CardBuilder this sets bits 0, 4, 6, 8 and 12, giving mask
 * 4433.
 */
package app.cards;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Pattern5x3B extends Lambda<Unit> implements Function1<ActionChain, Unit> {
    public static final Pattern5x3B INSTANCE = new Pattern5x3B();

    public Pattern5x3B() {
        super(1);
    }

    @Override
    public Unit invoke(ActionChain $this$card5x3) {
        Intrinsics.checkNotNullParameter($this$card5x3, "$this$card5x3");
        $this$card5x3.rowCenter(2).rowInner(1).rowEnds(0);
        return Unit.INSTANCE;
    }
}
