/*
 * Stateless singleton that marks every cell on the given ActionChain; on CardBuilder that is all
 * fifteen bits 0 to 14, giving mask 32767.
 */
package app.cards;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Pattern5x3D extends Lambda<Unit> implements Function1<ActionChain, Unit> {
    public static final Pattern5x3D INSTANCE = new Pattern5x3D();

    public Pattern5x3D() {
        super(1);
    }

    @Override
    public Unit invoke(ActionChain $this$card5x3) {
        Intrinsics.checkNotNullParameter($this$card5x3, "$this$card5x3");
        $this$card5x3.fullCard();
        return Unit.INSTANCE;
    }
}
