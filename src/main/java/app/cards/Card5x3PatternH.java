/*
 * Stateless singleton pattern builder; ReelConfigInitializer passes it to buildMask for one of the
 * three single-row paytable entries collected with 4 and 4.
 */
package app.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Pattern builder for a 5x3 card: fills row 2 only.
 */
public final class Card5x3PatternH extends Lambda<Unit> implements Function1<ActionChain, Unit> {
    public static final Card5x3PatternH INSTANCE = new Card5x3PatternH();

    public Card5x3PatternH() {
        super(1);
    }

    @Override
    public Unit invoke(ActionChain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "$this$card5x3");
        // A null chain fails at the check above before any row is marked.
        chain.fullRow(2);
        return Unit.INSTANCE;
    }
}
