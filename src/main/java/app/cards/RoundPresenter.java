/*
 * Acts as the round context of a GameController and replaces the controller's GameState with
 * modified copies, calling reset and then update after each store. settleCards scores every card
 * against the balls drawn so far, writes an outcome row into each card, highlights the win-table
 * rows and shows the amount won. endGame adds the payouts and any jackpot to credit, updates the
 * meters, enters the PAYMENT phase and records a metrics event. setState and setPhase are the only
 * writers of the state, and setPhase is the one that passes a new phase and calls that phase's
 * enter hook.
 */
package app.cards;

import app.cards.GameScreen.GameController;
import app.collector.MetricsSink;
import app.collector.StoredValue.IntValue;
import app.collector.StoredValue.StringValue;
import app.game.screen.BallBoard;
import app.game.screen.GameMessage;
import app.game.screen.Outcome;
import app.game.screen.PaylineBoard;

import app.textformat.TextUtilsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Round context of a {@link GameController}: settles the cards and updates the controller's state.
 */
public final class RoundPresenter implements GameController.Context {

    /** Controller instance whose fields are updated during a round. */
    public final GameController state;

    /**
     * Keeps the controller itself rather than a copy, so every read sees the state most recently
     * stored.
     */
    public RoundPresenter(GameController state) {
        this.state = state;
    }

    @Override
    public GameController.Views getViews() {
        GameController.Views views = state.views;
        // Throws NullPointerException while the controller's views are still null, and settleCards
        // relies on this getter.
        Intrinsics.checkNotNull(views);
        return views;
    }

    @Override
    public GameController.GameState getState() {
        return state.state;
    }

    @Override
    public void setState(GameController.GameState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        // Copies the given state but passes in the controller's current phase, so a state built
        // elsewhere is stored without a change of phase.
        this.state.state = GameController.GameState.copy(state, this.state.state.phase, 0, 0, 0, 0, 0, 0, null, null, 0, 0, 0, 0, null, null, 32766);
        this.state.reset();
        this.state.update();
    }

    @Override
    public Paytable getPaytable() {
        return state.paytable;
    }

    @Override
    public void setBet(int i) {
        // Only the bet is passed into the copy; setState already calls reset and update, and reset
        // then runs one more time.
        setState(GameController.GameState.copy(state.state, null, i, 0, 0, 0, 0, 0, null, null, 0, 0, 0, 0, null, null, 32765));
        state.reset();
    }

    @Override
    public GameScreen.Assets getAssets() {
        return state.assets;
    }

    @Override
    public BingoScorer getScorer() {
        return state.scorer;
    }

    /**
     * Scores each card against the first lockedBalls balls and rebuilds its outcome row, then
     * stores every row through a single setState call. Payout totals are read before any card
     * changes.
     */
    @Override
    public void settleCards(boolean revealBalls) {
        int totalPayout = state.state.totalPayout(state.paytable);
        List<Integer> payoutsPerCard = state.state.payoutsPerCard(state.paytable);
        List<List<Outcome>> winRows = new ArrayList<>(TextUtilsKt.collectionSizeOr(state.state.cards, 10));
        for (GameController.Card card : state.state.cards) {
            GameController.GameState gameState = state.state;
            Paytable paytable = state.paytable;
            Iterable<Integer> iterable = card.numbers;
            Intrinsics.checkParameterIsNotNull(paytable, "paytable");
            Intrinsics.checkParameterIsNotNull(iterable, "numbers");
            // Only the locked balls count as drawn; with lockedBalls 10, for example, only the
            // first 10 entries of balls are used.
            Set<Integer> drawn = CollectionsKt.toSet(CollectionsKt.take(gameState.balls, gameState.lockedBalls));
            ArrayList arrayList = new ArrayList(TextUtilsKt.collectionSizeOr(iterable, 10));
            for (Integer number : iterable) {
                arrayList.add(Boolean.valueOf(drawn.contains(Integer.valueOf(number.intValue()))));
            }
            // Holds one Boolean per card number, in card order, which toBitMask folds into the hit
            // mask.
            int hitMask = TextUtilsKt.toBitMask((List) arrayList);
            List<Paytable.Entry> findWins = paytable.findWins(hitMask);
            ArrayList arrayList2 = new ArrayList(TextUtilsKt.collectionSizeOr(findWins, 10));
            for (Paytable.Entry entry : findWins) {
                arrayList2.add(Integer.valueOf(entry.mask));
            }
            // ORs the masks of all winning entries; one entry gives its own mask, and no entry
            // leaves null, which is read as 0 below. For example, masks 3 and 12 give 15.
            Integer num = null;
            Iterator it = arrayList2.iterator();
            if (it.hasNext()) {
                Object next = it.next();
                while (it.hasNext()) {
                    next = Integer.valueOf(((Number) next).intValue() | ((Number) it.next()).intValue());
                }
                num = (Integer) next;
            }
            Integer num2 = num;
            // Turns the win mask into per-position styles, with 15 as the position count and WIN
            // and NONE as the two styles.
            List winStyles = TextUtilsKt.alternateElements(num2 != null ? num2.intValue() : 0, 15, Outcome.WIN, Outcome.NONE);
            List<Paytable.AlmostHit> findAlmostHits = paytable.findAlmostHits(hitMask);
            ArrayList arrayList3 = new ArrayList(TextUtilsKt.collectionSizeOr(findAlmostHits, 10));
            for (Paytable.AlmostHit almostHit : findAlmostHits) {
                arrayList3.add(Integer.valueOf(almostHit.missingMask));
            }
            // The same OR reduction is applied to the missing masks of the almost-hit entries.
            Object obj = null;
            Iterator it2 = arrayList3.iterator();
            if (it2.hasNext()) {
                obj = it2.next();
                while (it2.hasNext()) {
                    obj = Integer.valueOf(((Number) obj).intValue() | ((Number) it2.next()).intValue());
                }
            }
            Integer num3 = (Integer) obj;
            List missingStyles = TextUtilsKt.alternateElements(num3 != null ? num3.intValue() : 0, 15, Outcome.MISSING, Outcome.NONE);
            // Pairs each win style with the hit style at the same position and merges each pair
            // with combine; zip stops at the shorter list.
            List winHitPairs = CollectionsKt.zip((Iterable) winStyles, (Iterable) TextUtilsKt.alternateElements(hitMask, 15, Outcome.HIT, Outcome.NONE));
            Outcome.Companion companion = Outcome.companion;
            ArrayList arrayList4 = new ArrayList(TextUtilsKt.collectionSizeOr(winHitPairs, 10));
            for (Pair combine : (List<Pair>) winHitPairs) {
                arrayList4.add(companion.combine(combine));
            }
            // The merged styles are paired with the missing styles and merged again, so each
            // position ends as combine(combine(win, hit), missing).
            List missingPairs = CollectionsKt.zip((Iterable) arrayList4, (Iterable) missingStyles);
            Outcome.Companion companion2 = Outcome.companion;
            ArrayList arrayList5 = new ArrayList(TextUtilsKt.collectionSizeOr(missingPairs, 10));
            for (Pair combine2 : (List<Pair>) missingPairs) {
                arrayList5.add(companion2.combine(combine2));
            }
            winRows.add(arrayList5);
        }
        GameController.GameState copy = state.state;
        int i = 0;
        // Applies row i to card i and builds a new GameState at each step, so later steps keep the
        // card updates made by earlier ones.
        for (Object next2 : winRows) {
            int i2 = i + 1;
            if (i < 0) {
                TextUtilsKt.throwIndexOverflow();
                throw null;
            }
            List updatedCards = TextUtilsKt.updateAt(copy.cards, i, new WinRowUpdater((List) next2));
            copy = GameController.GameState.copy(copy, null, 0, 0, 0, 0, 0, 0, updatedCards, null, 0, 0, 0, 0, null, null, 32639);
            i = i2;
        }
        setState(copy);
        PaylineBoard winTable = getViews().winTable;
        // Equal payouts collapse into one entry, so payouts [0, 4, 4] highlight indexes 0 and 4.
        Set<Integer> groups = CollectionsKt.toSet(payoutsPerCard);
        Intrinsics.checkParameterIsNotNull(groups, "groups");
        winTable.highlightedIndexes = groups;
        winTable.applyHighlight();
        // The locked balls are read from the state that was just stored, after all balls have been
        // shown.
        if (revealBalls) {
            getViews().ballsView.showAllBalls();
            BallBoard ballsBoard = getViews().ballsView;
            GameController.GameState current = this.state.state;
            ballsBoard.revealBalls(CollectionsKt.take(current.balls, current.lockedBalls), false);
        }
        if (totalPayout > 0) {
            getViews().messageView.showMessage(new GameMessage.Won(totalPayout));
        }
    }

    /**
     * Finishes the round: it works out any jackpot, credits the payouts, adds the round to the
     * meters, stores the state, enters PAYMENT and records one metrics event.
     */
    @Override
    public void endGame() {
        int totalPayout = state.state.totalPayout(state.paytable);
        GameController.GameState gameState = state.state;
        int i = 0;
        // The jackpot is checked only for bets of 3 or more; otherwise jackpotWon stays 0.
        if (gameState.bet >= 3) {
            // At most the first 30 locked balls count toward the jackpot.
            Set<Integer> drawn = CollectionsKt.toSet(CollectionsKt.take(gameState.balls, Math.min(gameState.lockedBalls, 30)));
            List<GameController.Card> cards = gameState.cards;
            if ((cards instanceof Collection) && cards.isEmpty()) {
                i = 0;
            } else {
                i = 0;
                for (GameController.Card card : cards) {
                    boolean z = false;
                    // Closed cards never count; an open card counts when exactly 15 of its numbers
                    // are among those balls.
                    if (!card.closed) {
                        Iterable<Integer> iterable = card.numbers;
                        int i2 = 0;
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            Iterator<Integer> it = iterable.iterator();
                            while (it.hasNext()) {
                                if (drawn.contains(Integer.valueOf(it.next().intValue())) && (i2 = i2 + 1) < 0) {
                                    TextUtilsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        if (i2 == 15) {
                            z = true;
                        }
                    }
                    // The counter only decides whether any card qualifies, so two qualifying cards
                    // still pay a single jackpot.
                    if (z && (i = i + 1) < 0) {
                        TextUtilsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // A fully covered open card wins the jackpot.
            if (i > 0) {
                i = gameState.jackpot;
            }
        }
        int jackpotWon = i;
        List<Integer> payoutsPerCard = this.state.state.payoutsPerCard(this.state.paytable);
        int sumPayout = this.state.state.sumPayout(this.state.paytable, Integer.valueOf(GameController.DRAWN_BALLS));
        GameController.GameState gameState2 = this.state.state;
        // After a jackpot win the next jackpot amount is set to 1000; otherwise the current amount
        // carries over.
        int jackpotAmount = jackpotWon > 0 ? 1000 : gameState2.jackpot;
        GameController.GameState gameState3 = this.state.state;
        // For example, credit 50 with payout 4 and jackpot 0 gives 54.
        int newCredit = gameState3.credit + totalPayout + jackpotWon;
        BingoMeters meters = gameState3.meters;
        // Net payout is the total minus the payout of the first DRAWN_BALLS balls.
        int netPayout = totalPayout - sumPayout;
        // Groups the payouts by value and then keeps one entry per distinct value with a count of
        // 1, so [0, 4, 4] becomes {0=1, 4=1}.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Integer next : payoutsPerCard) {
            Integer key = Integer.valueOf(next.intValue());
            Object obj = linkedHashMap.get(key);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(key, obj);
            }
            ((List) obj).add(next);
        }
        HashMap hashMap = new LinkedHashMap(TextUtilsKt.mapCapacity(linkedHashMap.size()));
        Iterator it2 = linkedHashMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            hashMap.put(entry.getKey(), 1);
        }
        // The state is stored before setPhase, so the PAYMENT phase enters with the new credit,
        // jackpot and meters already in place.
        setState(GameController.GameState.copy(gameState3, null, 0, newCredit, totalPayout, 0, jackpotWon, 0, null, null, 0, 0, jackpotAmount, 0, meters.plus(new BingoMeters(0, 0, totalPayout, 0, 0, 0, 0, netPayout, jackpotWon, hashMap, 123)), null, 22403));
        setPhase(GameController.Phase.PAYMENT);
        String groups = CollectionsKt.joinToString(payoutsPerCard, ",", "", "", -1, "...", null);
        // Records pay_wins with both amounts when anything was won, and otherwise records
        // game_over with the groups only.
        if (totalPayout + jackpotWon > 0) {
            this.state.context.getMetrics().recordEvent("pay_wins", MapsKt.mapOf(new Pair[]{new Pair<>("won", new IntValue(totalPayout)), new Pair<>("jackpot_won", new IntValue(jackpotWon)), new Pair<>("groups", new StringValue(groups))}));
        } else {
            this.state.context.getMetrics().recordEvent("game_over", TextUtilsKt.pairToMap(new Pair("groups", new StringValue(groups))));
        }
    }

    @Override
    public MetricsSink getMetrics() {
        Intrinsics.checkParameterIsNotNull(this, "this");
        return TextUtilsKt.getCollector(this);
    }

    @Override
    public GameController.Phase setPhase(GameController.Phase phase) {
        Intrinsics.checkParameterIsNotNull(phase, "state");
        // The phase is stored before enter so the hook sees itself as current, and update runs
        // after enter so it includes the hook's changes.
        state.state = GameController.GameState.copy(state.state, phase, 0, 0, 0, 0, 0, 0, null, null, 0, 0, 0, 0, null, null, 32766);
        state.reset();
        phase.enter(this);
        state.update();
        return phase;
    }
}
