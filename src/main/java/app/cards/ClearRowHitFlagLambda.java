/*
 * Singleton card update function that returns a copy of the given Card made by Card.copy with
 * false as its first value, null for the next two and 6 last.
 */
package app.cards;

import app.cards.GameScreen.GameController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearRowHitFlagLambda extends Lambda<GameController.Card> implements Function1<GameController.Card, GameController.Card> {
    public static final ClearRowHitFlagLambda INSTANCE = new ClearRowHitFlagLambda();

    public ClearRowHitFlagLambda() {
        super(1);
    }

    @Override
    public GameController.Card invoke(GameController.Card card) {
        Intrinsics.checkParameterIsNotNull(card, "$this$updateIndexed");
        // The input card is not changed here, so callers must keep the returned copy.
        return GameController.Card.copy(card, false, null, null, 6);
    }
}
