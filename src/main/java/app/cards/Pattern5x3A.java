/*
 * Stateless singleton that draws on the given ActionChain: the centre of row 0, the inner cells of
 * row 1 and the ends of row 2. On CardBuilder this sets bits 2, 6, 8, 10 and 14, giving mask
 * 17732.
 */
package app.cards;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Pattern5x3A extends Lambda<Unit> implements Function1<ActionChain, Unit> {
    public static final Pattern5x3A INSTANCE = new Pattern5x3A();

    public Pattern5x3A() {
        super(1);
    }

    @Override
    public Unit invoke(ActionChain $this$card5x3) {
        Intrinsics.checkNotNullParameter($this$card5x3, "$this$card5x3");
        $this$card5x3.rowCenter(0).rowInner(1).rowEnds(2);
        return Unit.INSTANCE;
    }
}
