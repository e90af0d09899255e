/*
 * RoundPresenter.settleCards builds one of these per card; it holds that card's combined outcome
 * row and returns a copy of the card that carries the row.
 */
package app.cards;

import app.cards.GameScreen.GameController;
import app.game.screen.Outcome;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Replaces the outcome row of a card.
 */
public final class WinRowUpdater extends Lambda<GameController.Card> implements Function1<GameController.Card, GameController.Card> {
    /**
     * Stores the list it is given without copying it, and every invoke call uses that same list.
     */
    public final List<Outcome> rows;

    public WinRowUpdater(List<? extends Outcome> list) {
        super(1);
        this.rows = (List<Outcome>) list;
    }

    @Override
    public GameController.Card invoke(GameController.Card card) {
        Intrinsics.checkParameterIsNotNull(card, "$this$updateIndexed");
        // Passes false first, null second and the stored row third into Card.copy, with 3 last.
        return GameController.Card.copy(card, false, null, this.rows, 3);
    }
}
