/*
 * Drives the bingo screen of MainActivity under Robolectric by sending touch-down and touch-up
 * pairs at fixed screen points, advancing the test clock through Launch.run, and then reading the
 * GameController's state and view labels. Before each test the shared sound sink in AppServices is
 * wrapped so every play is counted, the activity is built, and the details panel is dismissed.
 * Some tests skip the touches and install a prepared GameState through the controller's context,
 * so the card numbers and hence the outcome are fixed. payout recomputes a round's win with
 * BingoScorer, so credit and meter checks do not just echo the game.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.cards.GameScreen.GameController;
import app.cards.GameScreen.GameController.Card;
import app.cards.GameScreen.GameController.GameState;
import app.cards.GameScreen.GameController.Phase;
import app.engine.audio.SoundSink;
import app.engine.render.SceneNode;
import app.game.screen.BallBoard;
import app.game.screen.Outcome;
import app.testing.Launch;

import com.valderen.multigame.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.collections.CollectionsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BingoRulesTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GameController game;
    /**
     * Number of play calls seen by the wrapped sound sink since setup; the round test expects one
     * per revealed ball.
     */
    private int sounds;

    @Before
    public void start() {
        // The current sink is captured before being replaced, so the wrapper can forward both play
        // and load to it and sounds still load and play as before.
        SoundSink player = AppServices.soundPlayer;
        AppServices.soundPlayer = new SoundSink() {
            @Override
            public void play(String s) {
                sounds++;
                player.play(s);
            }

            @Override
            public void load(String key, int value) {
                player.load(key, value);
            }
        };
        // setup takes the activity through create, start and resume, so the screen module exists
        // before it is read below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = ((GameScreen) activity.module).controller;
        // The details panel shows on a first start; a tap dismisses it.
        tap(400, 300);
    }

    private void tap(float x, float y) {
        swipe(x, y, x, y);
    }

    private void swipe(float x, float y, float toX, float toY) {
        Launch.touch(activity, MotionEvent.ACTION_DOWN, x, y);
        Launch.touch(activity, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * Advances the clock in steps of 100, at most 100 steps, stopping as soon as the condition
     * holds; the final assertion fails the test if it never does.
     */
    private void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Launch.run(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private String message() {
        return game.views.messageView.label.text;
    }

    private int shownBalls() {
        int shown = 0;
        for (SceneNode ball : game.views.ballsView.balls) {
            // Counts balls whose layer reports isVisible false; these tests read that state as
            // shown, as with the closed-card cover and the details panel.
            shown += ball.layer.isVisible() ? 0 : 1;
        }
        return shown;
    }

    /** Cards for a round in progress: card 0 gets the numbers, the others are closed. */
    private void cards(List<Integer> numbers) {
        // Card 0 is open with every outcome NONE; the other three keep their numbers, so only card
        // 0 can score.
        List<Card> cards = new ArrayList<>();
        cards.add(new Card(false, numbers, Collections.nCopies(15, Outcome.NONE)));
        for (int i = 1; i < 4; i++) {
            cards.add(Card.copy(game.state.cards.get(i), true, null, null, 6));
        }
        game.context.setState(GameState.copy(game.state, null, 0, 0, 0, 0, 0, 0, cards, null, 0, 0, 0, 0, null, null, 32639));
    }

    /**
     * Only cards that are not closed are scored, and only the first lockedBalls balls count; the
     * paytable result is then multiplied by the bet.
     */
    private int payout(GameState state) {
        List<BingoScorer.Card> open = new ArrayList<>();
        for (Card card : state.cards) {
            open.add(new BingoScorer.Card(!card.closed, card.numbers));
        }
        return state.bet * new BingoScorer(new Paytable(ReelConfigInitializer.INSTANCE))
                .score(open, CollectionsKt.take(state.balls, state.lockedBalls));
    }

    @Test
    public void betStepsThroughItsRange() {
        List<String> bets = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // The bet button sits at (60, 582); from the starting bet of 1 it steps 2, 3, 5, 10
            // and wraps back to 1.
            tap(60, 582);
            bets.add(game.views.betLabel.text);
        }
        assertEquals(Arrays.asList("Bet 2", "Bet 3", "Bet 5", "Bet 10", "Bet 1"), bets);
    }

    @Test
    public void cardClosesOpensAndASwipeDealsNewNumbers() {
        // (190, 340) lies on card 0; a tap toggles its closed flag and a leftward swipe across it
        // deals new numbers.
        tap(190, 340);
        assertTrue(game.state.cards.get(0).closed);
        // The cover over a closed card shows.
        assertFalse(game.views.boards.get(0).closedCard.layer.isVisible());
        tap(190, 340);
        assertFalse(game.state.cards.get(0).closed);

        List<Integer> before = game.state.cards.get(0).numbers;
        // The swipe runs from x 250 to x 150 over card 0; the deal must also leave the card open.
        swipe(250, 340, 150, 340);
        List<Integer> after = game.state.cards.get(0).numbers;
        assertNotEquals(before, after);
        assertEquals(15, new HashSet<>(after).size());
        assertTrue(Collections.min(after) >= 1 && Collections.max(after) <= 60);
        assertFalse(game.state.cards.get(0).closed);
    }

    @Test
    public void roundTakesTheCostDrawsThirtyFourBallsAndPaysThePaytable() {
        // Play at (725, 582) with bet 1 and four open cards costs 4, taking the credit from 100 to
        // 96; all 44 balls are drawn at once even though fewer are revealed.
        tap(725, 582);
        assertEquals(Phase.DRAWING, game.state.phase);
        assertEquals("Credit 96", game.views.creditLabel.text);
        assertEquals(44, new HashSet<>(game.state.balls).size());

        // Drawing reveals balls over time; 34 of the 44 end up locked, each shown and each with
        // its own sound.
        runUntil(() -> game.state.phase != Phase.DRAWING);
        GameState drawn = game.state;
        assertEquals(34, drawn.lockedBalls);
        assertEquals(34, shownBalls());
        assertEquals(34, sounds);
        // The round may stop at the extra-ball offer; pressing Play there declines it and ends the
        // round.
        if (drawn.phase == Phase.EXTRA) {
            tap(725, 582);
        }
        // Computed from the drawn state before payment, so a later collect cannot change the
        // expected amount.
        int won = payout(drawn);
        // Payment may count up over time; waiting for IDLE or paymentDone covers both a losing
        // round and a finished payout.
        runUntil(() -> game.state.phase == Phase.IDLE || game.paymentDone());
        assertEquals(96 + won, game.state.credit);
        assertEquals(won > 0 ? "Paid " + won : "Press Play", message());
        assertEquals(1, game.state.meters.games);
        // totalBets is the 4 credits taken for four cards at bet 1.
        assertEquals(4, game.state.meters.totalBets);
        assertEquals(won, game.state.meters.totalWon);
        if (won > 0) {
            // A tap anywhere collects.
            tap(100, 100);
            assertEquals(Phase.IDLE, game.state.phase);
        }
    }

    @Test
    public void extraBallIsBoughtAtItsPriceAndPlayEndsTheRound() {
        tap(725, 582);
        List<Integer> balls = game.state.balls;
        List<Integer> never = new ArrayList<>();
        for (int i = 1; i <= 60; i++) {
            if (!balls.contains(i)) {
                never.add(i);
            }
        }
        // Row 0 and the middle of row 1 are drawn; the T lacks the middle of row 2 (50 x bet 1).
        List<Integer> numbers = new ArrayList<>(balls.subList(0, 5));
        // Index 7, the middle of row 1, is the sixth drawn ball, while index 12, the middle of row
        // 2, is never.get(6); numbers from never are absent from all 44 balls, so no extra ball
        // can finish the T.
        numbers.addAll(Arrays.asList(never.get(0), never.get(1), balls.get(5), never.get(2), never.get(3),
                never.get(4), never.get(5), never.get(6), never.get(7), never.get(8)));
        // Installed right after Play, while the round is still drawing, so the reveal is checked
        // against the new card 0.
        cards(numbers);

        runUntil(() -> game.state.phase != Phase.DRAWING);
        assertEquals(Phase.EXTRA, game.state.phase);
        assertEquals("Price 5", message());
        // Buy at (640, 582) reveals one more ball at the price of 5: credit 96 to 91, locked balls
        // 34 to 35.
        tap(640, 582);
        assertEquals(91, game.state.credit);
        assertEquals(35, game.state.lockedBalls);
        assertEquals(35, shownBalls());
        assertEquals(1, game.state.meters.ballsBought);
        assertEquals(5, game.state.meters.extraPaid);

        // Pressing Play now ends the round with no further ball, leaving the line on row 0 as the
        // only win.
        tap(725, 582);
        assertNotEquals(Phase.EXTRA, game.state.phase);
        assertEquals(35, game.state.lockedBalls);
        // Line 1 pays 4.
        assertEquals(95, game.state.credit);
    }

    @Test
    public void jackpotIsPaidForAFullCardWithinThirtyBallsAtBetThree() {
        // Two bet taps take the bet from 1 to 3, so Play costs 3 x 4 = 12 and leaves 88.
        tap(60, 582);
        tap(60, 582);
        tap(725, 582);
        assertEquals(88, game.state.credit);
        // Card 0 becomes the first 15 drawn balls, sorted, so it is full within 15 balls, well
        // inside 30.
        cards(CollectionsKt.sorted(game.state.balls.subList(0, 15)));

        runUntil(() -> game.state.phase == Phase.PAYMENT && game.paymentDone());
        // 3000 is the full-card pay at bet 3, 1000 per bet unit as the next test shows, plus the
        // 1000 jackpot.
        assertEquals(88 + 3000 + 1000, game.state.credit);
        assertEquals(1000, game.state.jackpotWon);
        assertEquals(1000, game.state.meters.jackpotPaid);
        assertEquals("Paid 3000 Jackpot 1000", message());
    }

    @Test
    public void jackpotNeedsBetThreeAndTheFullCardWithinThirtyBalls() {
        // Balls 1..44 in draw order, so ball n is the nth drawn.
        List<Integer> balls = new ArrayList<>();
        for (int i = 1; i <= 44; i++) {
            balls.add(i);
        }
        // Bet 2, the card full within 30 balls; then bet 3, the card full only at the 31st ball.
        int[][] rounds = {{2, 0}, {3, 16}};
        for (int[] round : rounds) {
            // The state is set directly in the drawing phase with 34 locked balls, and endGame
            // then scores it without any animation.
            game.state = GameState.copy(game.state, Phase.DRAWING, round[0], 0, 0, 0, 0, 0, null, balls, 34, 0, 0, 0, null, null, 31996);
            // Round {2, 0} gives card numbers 1..15; round {3, 16} gives 17..31, whose last number
            // is the 31st ball.
            cards(balls.subList(round[1], round[1] + 15));
            game.context.endGame();
            assertEquals(0, game.state.jackpotWon);
            // Both rounds still earn the full-card pay, 1000 times the bet, so only the jackpot
            // depends on the two conditions.
            assertEquals(1000 * round[0], game.state.won);
        }
    }

    @Test
    public void stateIsKeptAcrossARestart() {
        tap(60, 582);
        tap(60, 582);
        // (600, 340) closes card 1, which the restored state must still show as closed.
        tap(600, 340);
        tap(725, 582);
        runUntil(() -> game.state.phase != Phase.DRAWING);
        // The activity is paused, stopped and destroyed and the clock run before the new activity
        // is built; that one must load the same state.
        controller.pause().stop().destroy();
        Launch.run(100);
        GameState before = game.state;

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameState after = ((GameScreen) again.module).controller.state;
        assertEquals(before.phase, after.phase);
        assertEquals(before.credit, after.credit);
        assertEquals(3, after.bet);
        assertEquals(before.jackpot, after.jackpot);
        assertEquals(before.balls, after.balls);
        assertEquals(before.lockedBalls, after.lockedBalls);
        for (int i = 0; i < 4; i++) {
            // Cards are compared by their toString text.
            assertEquals(before.cards.get(i).toString(), after.cards.get(i).toString());
        }
        assertTrue(after.cards.get(1).closed);
        assertEquals(before.meters, after.meters);
        assertEquals(before.freeCredits, after.freeCredits);
    }

    @Test
    public void eachRevealedBallTakesItsOwnPlace() {
        BallBoard board = game.views.ballsView;
        // Ball 1's layer set to not visible counts as already shown (see shownBalls), so the next
        // reveals must not take its place.
        board.balls.get(1).layer.setVisible(false);
        board.revealBalls(Arrays.asList(5, 6), false);
        for (int i : new int[] {0, 2}) {
            // Balls 0 and 2 must each sit at their own end point from the config rather than share
            // one.
            assertEquals(board.config.ballConfig.get(i).endPoint, board.balls.get(i).frame.origin);
        }
    }

    @Test
    public void noRoundWithoutOpenCardsOrCredit() {
        // Taps close all four cards at (190, 340), (600, 340), (190, 490) and (600, 490); Play is
        // then refused and no credit is taken.
        tap(190, 340);
        tap(600, 340);
        tap(190, 490);
        tap(600, 490);
        tap(725, 582);
        assertEquals(Phase.IDLE, game.state.phase);
        assertEquals(100, game.state.credit);

        // Reopens card 3, so the next refusal can only come from the state installed on the
        // following line.
        tap(600, 490);
        game.context.setState(GameState.copy(game.state, null, 0, 0, 0, 0, 0, 0, null, null, 0, 0, 0, 0, null, null, 32763));
        tap(725, 582);
        assertEquals(Phase.IDLE, game.state.phase);
    }

    @Test
    public void eventsOutsideTheirPhaseChangeNothing() {
        GameState idle = game.state;
        // In IDLE these events have no effect; assertSame shows that not even a new state object
        // was produced.
        for (String event : new String[] {"buy", "collect", "timer", "claim"}) {
            activity.inputState.onEvent(event);
        }
        assertSame(idle, game.state);
        tap(725, 582);
        GameState drawing = game.state;
        // While drawing, both these events and the bet and card taps below are ignored.
        for (String event : new String[] {"bet", "card:0", "shuffle:1", "play", "buy", "collect", "add_credit"}) {
            activity.inputState.onEvent(event);
        }
        tap(60, 582);
        tap(190, 340);
        assertSame(drawing, game.state);
    }
}
