package app.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Pattern builder for a 5x3 card: fills row 0, then the centres of rows 1 and 2.
 */
public final class Card5x3PatternE extends Lambda<Unit> implements Function1<ActionChain, Unit> {
    public static final Card5x3PatternE INSTANCE = new Card5x3PatternE();

    public Card5x3PatternE() {
        super(1);
    }

    @Override
    public Unit invoke(ActionChain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "$this$card5x3");
        chain.fullRow(0).rowCenter(1).rowCenter(2);
        return Unit.INSTANCE;
    }
}
