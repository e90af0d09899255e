/*
 * Stateless singleton pattern builder; ReelConfigInitializer passes it to buildMask for one of the
 * three paytable entries collected with 2 and 100.
 */
package app.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Pattern builder for a 5x3 card: fills rows 1 and 2.
 */
public final class Card5x3PatternD extends Lambda<Unit> implements Function1<ActionChain, Unit> {
    public static final Card5x3PatternD INSTANCE = new Card5x3PatternD();

    public Card5x3PatternD() {
        super(1);
    }

    @Override
    public Unit invoke(ActionChain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "$this$card5x3");
        // Each call is made on the value that the previous call returns.
        chain.fullRow(1).fullRow(2);
        return Unit.INSTANCE;
    }
}
