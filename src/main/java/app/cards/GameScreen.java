package app.cards;

import app.collector.ResourceLoader;
import app.engine.render.FontAtlas;
import app.engine.render.Tile;
import app.game.screen.BallBoard;
import app.game.screen.MessageBanner;
import app.game.screen.Outcome;
import app.game.screen.PaylineBoard;
import app.textformat.TextUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * The bingo module: loads its assets, builds the screen and runs the rounds through its
 * {@link GameController}.
 */
public final class GameScreen extends ResourceLoader implements ViewLoader, SettingsOwner {

    @Override
    public ViewLoader.Loaded load(GameModuleContext module) {
        return null;
    }

    /**
     * Textures and fonts of the module.
     */
    public static final class Assets {
        /** Cell tiles, indexed [outcome row][number]. */
        public final List<List<Tile>> cardStates;
        public final Tile closedCard;
        /** Card titles, indexed [0][slot]. */
        public final List<List<Tile>> cardTitles;
        public final FontAtlas font20;
        public final FontAtlas font30;
        public final Tile box;
        public final Map<String, Tile> pressedButtons;
        /** Win pattern badges, in PaylineBoard.WinRow.Pattern order. */
        public final List<Tile> table;

        public Assets(List<List<Tile>> cardStates, Tile closedCard, List<List<Tile>> cardTitles, FontAtlas font20,
                FontAtlas font30, Tile box, Map<String, Tile> pressedButtons, List<Tile> table) {
            this.cardStates = cardStates;
            this.closedCard = closedCard;
            this.cardTitles = cardTitles;
            this.font20 = font20;
            this.font30 = font30;
            this.box = box;
            this.pressedButtons = pressedButtons;
            this.table = table;
        }
    }

    public static final class GameController {
        /** Null until the screen is attached. */
        public Views views;
        public GameState state;
        public final Paytable paytable;
        public final Assets assets;
        public final BingoScorer pmanager;
        public final Context context;

        public GameController(Assets assets, GameState state) {
            this.assets = assets;
            this.state = state;
            this.paytable = new Paytable(ReelConfigInitializer.INSTANCE);
            this.pmanager = new BingoScorer(paytable);
            this.context = new RoundPresenter(this);
        }

        public void reset() {
        }

        public void update() {
        }

        public void updateButtons() {
        }

        public void dismiss() {
        }

        /**
         * What a phase and the round presenter work on.
         */
        public interface Context extends ContentProvider {
            Views getViews();

            GameState getState();

            void setState(GameState state);

            Paytable getPaytable();

            void setBet(int bet);

            Assets getAssets();

            BingoScorer getPmanager();

            /** Settles the cards; z also reveals the locked balls. */
            void setButtonsEnabled(boolean z);

            void endGame();

            Phase setPhase(Phase phase);
        }

        public enum Phase {
            IDLE, DRAWING, EXTRA, PAYMENT;

            public void enter(Context context) {
            }
        }

        public static final class Views {
            public final PaylineBoard winTable;
            public final BallBoard ballsView;
            public final MessageBanner messageView;

            public Views(PaylineBoard winTable, BallBoard ballsView, MessageBanner messageView) {
                this.winTable = winTable;
                this.ballsView = ballsView;
                this.messageView = messageView;
            }
        }

        /**
         * One card: closed cards take no part in a round; outcomes hold the marks of its 15 numbers.
         */
        public static final class Card {
            public final boolean closed;
            public final List<Integer> numbers;
            public final List<Outcome> outcomes;

            public Card(boolean closed, List<Integer> numbers, List<Outcome> outcomes) {
                this.closed = closed;
                this.numbers = numbers;
                this.outcomes = outcomes;
            }

            /** Each set bit of mask keeps the card's own value: 1 closed, 2 numbers, 4 outcomes. */
            public static Card copy(Card card, boolean closed, List<Integer> numbers, List<Outcome> outcomes, int mask) {
                return new Card((mask & 1) != 0 ? card.closed : closed, (mask & 2) != 0 ? card.numbers : numbers,
                        (mask & 4) != 0 ? card.outcomes : outcomes);
            }

            @Override
            public String toString() {
                return "Card(closed=" + closed + ", numbers=" + numbers + ", outcomes=" + outcomes + ")";
            }
        }

        /**
         * The whole game state; slot i of copy is field i in declaration order.
         */
        public static final class GameState {
            public final Phase phase;
            public final int bet;
            public final int credit;
            /** Won in the round being paid. */
            public final int won;
            /** Part of won paid so far. */
            public final int paid;
            public final int jackpotWon;
            /** Part of jackpotWon paid so far. */
            public final int jackpotPaid;
            public final List<Card> cards;
            /** The 44 balls of the round in drawing order. */
            public final List<Integer> balls;
            /** How many of balls are drawn. */
            public final int lockedBalls;
            /** Extra balls bought in the round. */
            public final int ballsBought;
            public final int jackpot;
            /** Price of the extra ball on offer. */
            public final int price;
            public final BingoMeters meters;
            public final FreeCredits freeCredits;

            public GameState(Phase phase, int bet, int credit, int won, int paid, int jackpotWon, int jackpotPaid,
                    List<Card> cards, List<Integer> balls, int lockedBalls, int ballsBought, int jackpot, int price,
                    BingoMeters meters, FreeCredits freeCredits) {
                this.phase = phase;
                this.bet = bet;
                this.credit = credit;
                this.won = won;
                this.paid = paid;
                this.jackpotWon = jackpotWon;
                this.jackpotPaid = jackpotPaid;
                this.cards = cards;
                this.balls = balls;
                this.lockedBalls = lockedBalls;
                this.ballsBought = ballsBought;
                this.jackpot = jackpot;
                this.price = price;
                this.meters = meters;
                this.freeCredits = freeCredits;
            }

            /** Each set bit i of mask keeps field i of state; a clear bit takes the argument. */
            public static GameState copy(GameState state, Phase phase, int bet, int credit, int won, int paid,
                    int jackpotWon, int jackpotPaid, List<Card> cards, List<Integer> balls, int lockedBalls,
                    int ballsBought, int jackpot, int price, BingoMeters meters, FreeCredits freeCredits, int mask) {
                return new GameState((mask & 1) != 0 ? state.phase : phase, (mask & 2) != 0 ? state.bet : bet,
                        (mask & 4) != 0 ? state.credit : credit, (mask & 8) != 0 ? state.won : won,
                        (mask & 0x10) != 0 ? state.paid : paid, (mask & 0x20) != 0 ? state.jackpotWon : jackpotWon,
                        (mask & 0x40) != 0 ? state.jackpotPaid : jackpotPaid, (mask & 0x80) != 0 ? state.cards : cards,
                        (mask & 0x100) != 0 ? state.balls : balls,
                        (mask & 0x200) != 0 ? state.lockedBalls : lockedBalls,
                        (mask & 0x400) != 0 ? state.ballsBought : ballsBought,
                        (mask & 0x800) != 0 ? state.jackpot : jackpot, (mask & 0x1000) != 0 ? state.price : price,
                        (mask & 0x2000) != 0 ? state.meters : meters,
                        (mask & 0x4000) != 0 ? state.freeCredits : freeCredits);
            }

            /** What the open cards win with the drawn balls. */
            public final int totalPayout(Paytable paytable) {
                return sumPayout(paytable, lockedBalls);
            }

            /** What the open cards win with the first count drawn balls. */
            public final int sumPayout(Paytable paytable, Integer count) {
                List<BingoScorer.Card> scored = new ArrayList<>();
                for (Card card : cards) {
                    scored.add(new BingoScorer.Card(!card.closed, card.numbers));
                }
                return new BingoScorer(paytable).score(scored, CollectionsKt.take(balls, Math.min(lockedBalls, count)));
            }

            /** The paytable groups that the open cards win, one per winning pattern. */
            public final List<Integer> payoutsPerCard(Paytable paytable) {
                List<Integer> drawn = CollectionsKt.take(balls, lockedBalls);
                List<Integer> groups = new ArrayList<>();
                for (Card card : cards) {
                    if (card.closed) {
                        continue;
                    }
                    List<Boolean> marks = new ArrayList<>();
                    for (Integer number : card.numbers) {
                        marks.add(drawn.contains(number));
                    }
                    for (Paytable.Entry entry : paytable.findWins(TextUtilsKt.toBitMask(marks))) {
                        groups.add(entry.group);
                    }
                }
                return groups;
            }
        }
    }
}
