package app.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Pattern builder for a 5x3 card: selects rows 1 and 2 and applies no bet.
 */
public final class Card5x3PatternD extends Lambda<Unit> implements Function1<ActionChain, Unit> {
    public static final Card5x3PatternD INSTANCE = new Card5x3PatternD();

    public Card5x3PatternD() {
        super(1);
    }

    @Override
    public Unit invoke(ActionChain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "$this$card5x3");
        chain.select(1).select(2);
        return Unit.INSTANCE;
    }
}
