/*
 * Stateless singleton that marks the four corners on the given ActionChain; on CardBuilder these
 * are bits 0, 4, 10 and 14, giving mask 17425.
 */
package app.cards;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Pattern5x3C extends Lambda<Unit> implements Function1<ActionChain, Unit> {
    public static final Pattern5x3C INSTANCE = new Pattern5x3C();

    public Pattern5x3C() {
        super(1);
    }

    @Override
    public Unit invoke(ActionChain $this$card5x3) {
        Intrinsics.checkNotNullParameter($this$card5x3, "$this$card5x3");
        $this$card5x3.corners();
        return Unit.INSTANCE;
    }
}
