/*
 * Builds a bingo game screen and runs its rounds. load fetches textures, fonts and a sound, lays
 * out the boards, ball grid, win table, labels and buttons in an 800 x 600 root node, and restores
 * the stored GameState or starts a new one. Touch handlers are grouped into HandleGroups owned by
 * the GameController, and the controller joins the module's event listeners, so every timer tick
 * and button event arrives as a string in onMessage. onMessage replaces the immutable GameState
 * with copies, mostly through the RoundPresenter context, and reset and updateButtons redraw it.
 * The phases run IDLE, DRAWING, EXTRA and PAYMENT, and collect or play returns PAYMENT to IDLE.
 */
package app.cards;

import app.collector.ResourceLoader;
import app.engine.events.MessageListener;
import app.engine.render.FontAtlas;
import app.engine.render.Point;
import app.engine.render.Rect;
import app.engine.render.SceneNode;
import app.engine.render.Size;
import app.engine.render.TextLabel;
import app.engine.render.Tile;
import app.engine.storage.JsonValue;
import app.engine.storage.ValueProvider;
import app.engine.time.HandleGroup;
import app.game.screen.BallBoard;
import app.game.screen.BoardView;
import app.game.screen.FreeCreditsView;
import app.game.screen.GameMessage;
import app.game.screen.MessageBanner;
import app.game.screen.Outcome;
import app.game.screen.PaylineBoard;
import app.textformat.TextUtilsKt;

import com.valderen.multigame.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * The bingo module: loads its assets, builds the screen in an 800 x 600 frame and runs the rounds
 * through its {@link GameController}.
 */
public final class GameScreen extends ResourceLoader implements ViewLoader, SettingsOwner {
    /** Null until loaded. */
    public GameController controller;

    @Override
    public ViewLoader.Loaded load(GameModuleContext module) {
        // Each row repeats one texture 61 times, so a tile can be looked up directly by a number
        // from 1 to 60, with index 0 unused by the cards.
        List<List<Tile>> cardStates = new ArrayList<>();
        // Rows in the order of the Outcome front and back indexes, one tile per number 0..60.
        for (String row : new String[] {"none", "win", "missing", "missing_back", "hit"}) {
            cardStates.add(Collections.nCopies(61, loadTexture("card_state_" + row + ".png")));
        }
        // Only the "normal" button state is loaded, so every texture map built from buttonStates
        // has that single key.
        List<String> buttonStates = TextUtilsKt.singletonListOf("normal");
        Assets assets = new Assets(cardStates, loadTexture("card_closed.png"),
                TextUtilsKt.singletonListOf(Collections.nCopies(4, loadTexture("card_title.png"))),
                loadFont("font20"), loadFont("font30"), loadTexture("box.png"),
                loadTextures(buttonStates, WaveIconPathMapper.INSTANCE), loadTexture("table.png").split(12, 1));
        // Index 0 is the blank ball and indexes 1 to 60 share one texture, so a ball number can
        // index this list directly.
        List<Tile> ballTextures = new ArrayList<>();
        ballTextures.add(loadTexture("ball_blank.png"));
        ballTextures.addAll(Collections.nCopies(60, loadTexture("ball.png")));
        Map<String, Tile> addIcons = loadTextures(buttonStates, AddIconPathMapper.INSTANCE);
        Map<String, Tile> infoIcons = loadTextures(buttonStates, InfoIconPathMapper.INSTANCE);

        SceneNode root = new SceneNode(new Rect(0f, 0f, 800f, 600f), null, 2);
        List<BoardView> boards = new ArrayList<>();
        // Board slots are numbered in cardPositions order, so board.slot matches the index of the
        // card in state.cards.
        for (Point position : BingoLayout.cardPositions) {
            BoardView board = new BoardView(boards.size(), assets);
            root.addChild(TextUtilsKt.withOffset(board.grid, position));
            boards.add(board);
        }
        // Each row of balls flies in from the left column point of its row.
        List<BallBoard.Config.BallSpec> specs = new ArrayList<>();
        for (Point cell : BingoLayout.gridCellPositions) {
            // Every 17 grid cells form one row, so cells 0 to 16 fly in from the top of the left
            // column, cells 17 to 33 from the middle and all later cells from the bottom.
            int row = specs.size() / 17;
            specs.add(new BallBoard.Config.BallSpec("row" + row, row == 0 ? BingoLayout.leftColumnTop
                    : row == 1 ? BingoLayout.leftColumnMid : BingoLayout.leftColumnBottom, cell));
        }
        BallBoard ballsView = new BallBoard(new BallBoard.Config(ballTextures, MapsKt.emptyMap(), specs));
        root.addChild(ballsView.container);
        PaylineBoard winTable = new PaylineBoard(assets);
        winTable.bonusActive = true;
        root.addChild(TextUtilsKt.withOffset(winTable.group, BingoLayout.topRightPos));
        MessageBanner messageView = new MessageBanner(assets);
        root.addChild(messageView.label);
        TextLabel creditLabel = TextUtilsKt.createTextLabel(assets.font20,
                new Rect(BingoLayout.creditsOrigin, new Size(82f, BingoLayout.betBarFrame.size.height)));
        // The credit label is added as a child of the message label, so it shows and moves with
        // the message.
        messageView.label.addChild(creditLabel);
        TextLabel betLabel = label(root, assets.font20, BingoLayout.leftBarFrame);
        TextLabel jackpotLabel = label(root, assets.font20, BingoLayout.titleFrame);
        TextLabel playLabel = label(root, assets.font20, BingoLayout.menuButtonFrame);
        playLabel.setText("Play");
        TextLabel buyLabel = label(root, assets.font20, new Rect(600f, 565f, 85f, 35f));
        buyLabel.setText("Buy");
        SceneNode addButton = TextUtilsKt.createTextureSprite$default(addIcons.get("normal"), BingoLayout.homeIconFrame, null, 4);
        root.addChild(addButton);
        SceneNode infoButton = TextUtilsKt.createTextureSprite$default(infoIcons.get("normal"), BingoLayout.closeIconFrame, null, 4);
        root.addChild(infoButton);
        FreeCreditsView freeCreditsView = new FreeCreditsView(assets);
        root.addChild(TextUtilsKt.withOffset(freeCreditsView.panel, new Point(200f, 200f)));
        SceneNode details = TextUtilsKt.createTextureSprite$default(assets.box, new Rect(150f, 150f, 500f, 300f), null, 4);
        root.addChild(details);
        String[] lines = {"How to Play", "Tap a card to close or open it", "Swipe a card for new numbers",
                "Bet 3 or more for the Jackpot", "Tap to start"};
        for (int i = 0; i < lines.length; i++) {
            TextLabel line = label(details, i == 0 ? assets.font30 : assets.font20, new Rect(20f, 30f + 50f * i, 460f, 40f));
            line.setHorizontalAlign(TextLabel.Alignment.CENTER);
            line.setText(lines[i]);
        }

        // The stored JSON is turned back into a state; when nothing is stored, fromValue gives
        // null and the constructor deals a new game.
        GameController controller = new GameController(this, module, assets, GameController.GameState.fromValue(module.stateStorage.getValue()));
        this.controller = controller;
        GameController.Views views = new GameController.Views(winTable, ballsView, messageView, boards, creditLabel, betLabel,
                jackpotLabel, buyLabel, freeCreditsView, details);
        // The views are set only after construction, which is why reset and updateButtons return
        // early while views is null.
        controller.views = views;
        // Every group gets every touch, so each button group is enabled only where its event means
        // something (updateButtons).
        for (BoardView board : boards) {
            // Each board's touch area is set up with its slot and position, so its events can
            // carry the slot number that onMessage parses from "card:" and "shuffle:".
            IndexedValue<Point> slot = new IndexedValue<>(board.slot, BingoLayout.cardPositions.get(board.slot));
            TextUtilsKt.registerHandler(module.inputs.attach(board.grid, new ViewSetup(slot)), controller.cardButtons);
        }
        // The bet and play buttons get a touch rectangle made from their label's size, while the
        // other buttons use their node directly.
        TextUtilsKt.registerHandler(module.inputs.attach(Size.toRect(betLabel.frame.size, null, 1), betLabel, BetButtonViewBinder.INSTANCE), controller.betButton);
        TextUtilsKt.registerHandler(module.inputs.attach(Size.toRect(playLabel.frame.size, null, 1), playLabel, PlayButtonViewBinder.INSTANCE), controller.playButton);
        TextUtilsKt.registerHandler(module.inputs.attach(buyLabel, BuyButtonViewBinder.INSTANCE), controller.buyButton);
        // The whole root answers as the collect button; updateButtons enables it only when a
        // finished payment is waiting.
        TextUtilsKt.registerHandler(module.inputs.attach(root, RootBinder.INSTANCE), controller.collectButton);
        TextUtilsKt.registerHandler(module.inputs.attach(addButton, AddCreditBinder.INSTANCE), controller.addCreditButton);
        TextUtilsKt.registerHandler(module.inputs.attach(freeCreditsView.badge, ClaimBinder.INSTANCE), controller.claimButton);
        TextUtilsKt.registerHandler(module.inputs.attach(infoButton, new GameViewSetup(details, controller)), controller.infoButton);
        TextUtilsKt.registerHandler(module.inputs.attach(details, new ChildScreenBinder(this, details, controller)), controller.detailsButton);
        // The listener list is replaced by a copy with the controller added, and from then on
        // onMessage gets the module's timer and button messages.
        module.events.listeners.set(CollectionsKt.plus(module.events.listeners.get(), controller));

        // The sound must be loaded before the first timer, because lockBall plays it on every
        // drawn ball.
        controller.ballSound = loadSound(R.raw.ball_sound);
        details.layer.setVisible(!TextUtilsKt.getAppSettings(this).getBoolean("show_details_on_startup", true));
        GameController.GameState state = controller.state;
        // Balls already drawn in a restored round are shown again; for a new game lockedBalls is 0
        // and nothing is shown.
        ballsView.revealBalls(CollectionsKt.take(state.balls, state.lockedBalls), false);
        // reset runs last, once views, sound and balls are in place, so the restored state is
        // drawn in full.
        controller.reset();
        return new ViewLoader.Loaded(root, textures);
    }

    /**
     * Creates a text label in frame and adds it to parent, for the many labels load builds.
     */
    private static TextLabel label(SceneNode parent, FontAtlas font, Rect frame) {
        TextLabel label = TextUtilsKt.createTextLabel(font, frame);
        parent.addChild(label);
        return label;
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

    /**
     * Runs the game: handles the events, keeps the state, shows it and stores it.
     */
    public static final class GameController implements MessageListener {
        /**
         * The bet cycle used by the "bet" message, in ascending order.
         */
        public static final int[] BETS = {1, 2, 3, 5, 10};
        /**
         * A round ends its automatic draw once this many balls are locked.
         */
        public static final int DRAWN_BALLS = 34;
        /**
         * Each round shuffles this many balls, and the last ones can only be bought as extra
         * balls.
         */
        public static final int MAX_BALLS = 44;
        /** Free credits while the remote settings have none. */
        public static final int CLAIM_TIME_IN_SECONDS = 3600;
        public static final int CLAIM_AMOUNT = 100;

        /** Null until the screen is attached. */
        public Views views;
        public GameState state;
        public final Paytable paytable;
        public final Assets assets;
        public final BingoScorer scorer;
        public final Context context;
        public final GameScreen screen;
        public final GameModuleContext module;
        /**
         * Shuffles both the cards' numbers and the round's balls.
         */
        public Random random = new Random();
        public ResourceLoader.SoundHandle ballSound;
        /**
         * Each group collects the handlers of one button kind, so updateButtons can switch them
         * together.
         */
        public final HandleGroup cardButtons = new HandleGroup();
        public final HandleGroup betButton = new HandleGroup();
        public final HandleGroup playButton = new HandleGroup();
        public final HandleGroup buyButton = new HandleGroup();
        public final HandleGroup collectButton = new HandleGroup();
        public final HandleGroup addCreditButton = new HandleGroup();
        public final HandleGroup claimButton = new HandleGroup();
        public final HandleGroup infoButton = new HandleGroup();
        public final HandleGroup detailsButton = new HandleGroup();

        /** A null state starts a new game. */
        public GameController(GameScreen screen, GameModuleContext module, Assets assets, GameState state) {
            this.screen = screen;
            this.module = module;
            this.assets = assets;
            this.paytable = new Paytable(ReelConfigInitializer.INSTANCE);
            this.scorer = new BingoScorer(paytable);
            this.context = new RoundPresenter(this);
            // A new game has four open cards with fresh numbers and no marks.
            if (state == null) {
                List<Card> cards = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    cards.add(new Card(false, dealNumbers(), Collections.nCopies(15, Outcome.NONE)));
                }
                // A new game starts idle with bet 1, credit 100, a jackpot of 1000, no balls and
                // zeroed meters.
                state = new GameState(Phase.IDLE, 1, 100, 0, 0, 0, 0, cards, CollectionsKt.emptyList(), 0, 0, 1000, 0,
                        new BingoMeters(), new FreeCredits());
            }
            this.state = state;
        }

        /** 15 distinct numbers of 1..60 in ascending order. */
        public final List<Integer> dealNumbers() {
            // The first 15 numbers of a shuffle of 1 to 60 are taken and sorted, which rules out
            // duplicates.
            return CollectionsKt.sorted(CollectionsKt.take(shuffledNumbers(), 15));
        }

        public final List<Integer> shuffledNumbers() {
            List<Integer> numbers = new ArrayList<>();
            for (int i = 1; i <= 60; i++) {
                numbers.add(i);
            }
            // The controller's own Random is used, so replacing random changes every deal and
            // draw.
            Collections.shuffle(numbers, random);
            return numbers;
        }

        /** Shows the state: labels, cards, message and buttons. */
        public void reset() {
            Views views = this.views;
            if (views == null) {
                return;
            }
            views.creditLabel.setText("Credit " + state.credit);
            views.betLabel.setText("Bet " + state.bet);
            views.jackpotLabel.setText("Jackpot " + state.jackpot);
            // Buy is shown only while an extra ball is on offer.
            views.buyLabel.layer.setVisible(state.phase != Phase.EXTRA);
            for (BoardView board : views.boards) {
                Card card = state.cards.get(board.slot);
                board.caption.setText(String.valueOf(state.bet));
                // The closed overlay shows for open cards and hides for closed ones.
                board.closedCard.layer.setVisible(!card.closed);
                // Each number is paired with its outcome in order, so the two lists of a card must
                // be the same length.
                board.results = CollectionsKt.zip(card.numbers, card.outcomes);
                board.updateCells();
            }
            views.messageView.showMessage(message());
            updateButtons();
        }

        public final GameMessage message() {
            // In PAYMENT the message follows what is still being counted: the win first, then the
            // jackpot, then the final totals.
            switch (state.phase) {
                case DRAWING:
                    return GameMessage.GoodLuck.INSTANCE;
                case EXTRA:
                    return new GameMessage.Price(state.price);
                case PAYMENT:
                    if (state.paid < state.won) {
                        return new GameMessage.PaidAndWon(state.paid, state.won);
                    }
                    if (state.jackpotPaid < state.jackpotWon) {
                        return new GameMessage.JackpotPaid(state.jackpotPaid, state.jackpotWon);
                    }
                    return new GameMessage.Paid(state.won, state.jackpotWon);
                default:
                    return GameMessage.PressPlay.INSTANCE;
            }
        }

        /** Stores the whole state. */
        public void update() {
            // Writes the state as JSON to the module's storage, which load reads back through
            // fromValue.
            module.stateStorage.setValue(state.getValue());
        }

        /**
         * Enables each button only in the phases where its event means something; while the details
         * view shows, only the details view answers.
         */
        public void updateButtons() {
            Views views = this.views;
            if (views == null) {
                return;
            }
            // Both flags are true while their node is hidden.
            boolean details = !views.details.layer.isVisible();
            boolean freeCredits = !views.freeCredits.panel.layer.isVisible();
            boolean idle = !details && !freeCredits && state.phase == Phase.IDLE;
            cardButtons.setEnabled(idle);
            betButton.setEnabled(idle);
            playButton.setEnabled(idle || !details && state.phase == Phase.EXTRA);
            buyButton.setEnabled(!details && state.phase == Phase.EXTRA);
            collectButton.setEnabled(!details && state.phase == Phase.PAYMENT && paymentDone());
            addCreditButton.setEnabled(!details && state.phase == Phase.IDLE);
            claimButton.setEnabled(!details && freeCredits);
            infoButton.setEnabled(idle);
            detailsButton.setEnabled(details);
        }

        /** The details view is hidden again: the game's buttons come back. */
        public void dismiss() {
            updateButtons();
        }

        /**
         * True once the counted-up win and jackpot have reached their totals; for a round with
         * nothing won both are 0 >= 0.
         */
        public final boolean paymentDone() {
            return state.paid >= state.won && state.jackpotPaid >= state.jackpotWon;
        }

        @Override
        public void onMessage(String message) {
            // The phase is read once, so every branch tests the phase the message arrived in, even
            // after a branch changes it.
            Phase phase = state.phase;
            if (message.equals("slow_timer")) {
                // Missing numbers blink between the front and back tiles.
                for (BoardView board : views.boards) {
                    // Each board flips on its own, so all of them stay in step only because they
                    // are flipped together.
                    board.showBack = !board.showBack;
                    board.updateCells();
                }
            } else if (message.equals("timer") && phase == Phase.DRAWING) {
                lockBall();
                // After the 34th ball the round either offers an extra ball or ends.
                if (state.lockedBalls >= DRAWN_BALLS) {
                    offerOrEnd();
                }
            } else if (message.equals("timer") && phase == Phase.PAYMENT && !paymentDone()) {
                // Each tick pays a twentieth of the win, at least 1, capped at the win: for won =
                // 100 and paid = 95 the step is 5 and paid becomes 100.
                int paid = Math.min(state.won, state.paid + Math.max(1, state.won / 20));
                // The jackpot counts up only after the win is fully paid, in steps of a twentieth
                // of jackpotWon, at least 1.
                int jackpotPaid = paid < state.won ? 0
                        : Math.min(state.jackpotWon, state.jackpotPaid + Math.max(1, state.jackpotWon / 20));
                // The mask leaves the paid and jackpotPaid bits clear, so only those two fields
                // take the new values.
                context.setState(GameState.copy(state, null, 0, 0, 0, paid, 0, jackpotPaid, null, null, 0, 0, 0, 0, null, null, 32687));
            } else if (message.equals("bet") && phase == Phase.IDLE) {
                // next ends at the first bet above the current one; for bet 3 that is index 3,
                // which gives 5.
                int next = 0;
                while (next < BETS.length && BETS[next] <= state.bet) {
                    next++;
                }
                // Past the top the index reaches 5, and the modulo wraps it to 0: bet 10 goes back
                // to 1.
                context.setBet(BETS[next % BETS.length]);
            } else if (message.startsWith("card:") && phase == Phase.IDLE) {
                // The text after "card:" is the board slot; a non-number would make parseInt
                // throw.
                int slot = Integer.parseInt(message.substring(5));
                Card card = state.cards.get(slot);
                // One of two card transforms is applied to the card at slot, chosen by whether it
                // is closed.
                List<Card> cards = TextUtilsKt.updateAt(state.cards, slot,
                        card.closed ? ClearRowHitFlagLambda.INSTANCE : SetRowHitFlagLambda.INSTANCE);
                // The mask clears only the cards bit, so every other field is kept.
                context.setState(GameState.copy(state, null, 0, 0, 0, 0, 0, 0, cards, null, 0, 0, 0, 0, null, null, 32639));
            } else if (message.startsWith("shuffle:") && phase == Phase.IDLE) {
                int slot = Integer.parseInt(message.substring(8));
                List<Card> cards = new ArrayList<>(state.cards);
                // Card mask 1 keeps closed and replaces the numbers with a fresh deal and all 15
                // outcomes with NONE.
                cards.set(slot, Card.copy(cards.get(slot), false, dealNumbers(), Collections.nCopies(15, Outcome.NONE), 1));
                context.setState(GameState.copy(state, null, 0, 0, 0, 0, 0, 0, cards, null, 0, 0, 0, 0, null, null, 32639));
            } else if (message.equals("play") && phase == Phase.IDLE) {
                play();
            } else if (message.equals("play") && phase == Phase.EXTRA) {
                // Pressing play during the offer declines the extra ball and ends the round.
                context.endGame();
            } else if (message.equals("buy") && phase == Phase.EXTRA && state.credit >= state.price) {
                // By the order fromValue reads the meters, this counts one bought ball in
                // balls_bought and the price in extra_paid.
                BingoMeters bought = new BingoMeters(0, 0, 0, 0, 0, 1, state.price, 0, 0, MapsKt.emptyMap());
                // The mask clears the credit, ballsBought and meters bits: the price is taken from
                // credit, one ball is added to ballsBought and the purchase is added to the
                // meters.
                context.setState(GameState.copy(state, null, 0, state.credit - state.price, 0, 0, 0, 0, null, null, 0,
                        state.ballsBought + 1, 0, 0, state.meters.plus(bought), null, 23547));
                // The bought ball is drawn at once, then offerOrEnd decides whether another one is
                // offered.
                lockBall();
                offerOrEnd();
            } else if ((message.equals("collect") || message.equals("play")) && phase == Phase.PAYMENT && paymentDone()) {
                // Collect and play both close a finished payment.
                context.setPhase(Phase.IDLE);
            } else if (message.equals("add_credit") && phase == Phase.IDLE) {
                SceneNode panel = views.freeCredits.panel;
                // The add-credit button toggles the free credits panel, then refreshes its labels
                // and the buttons.
                panel.layer.setVisible(!panel.layer.isVisible());
                showFreeCredits();
                updateButtons();
            } else if (message.equals("claim") && !views.freeCredits.panel.layer.isVisible()) {
                // claim always refreshes the panel text, whether or not the wait is over.
                claim();
            }
        }

        /** Takes the cost of the round and draws its balls, or does nothing without open cards or credit. */
        public final void play() {
            // Cards are rebuilt before the credit check; when the check fails this list is dropped
            // and the state is left alone.
            int open = 0;
            List<Card> cards = new ArrayList<>();
            for (Card card : state.cards) {
                open += card.closed ? 0 : 1;
                // Card mask 3 keeps closed and numbers and clears every outcome to NONE for the
                // new round.
                cards.add(Card.copy(card, false, null, Collections.nCopies(15, Outcome.NONE), 3));
            }
            // Every open card costs the bet: bet 2 with 3 open cards costs 6.
            int cost = state.bet * open;
            if (open == 0 || state.credit < cost) {
                return;
            }
            // By the order fromValue reads the meters, the cost goes to total_bets, with 1 game
            // and the open card count as cards.
            BingoMeters played = new BingoMeters(0, cost, 0, 1, open, 0, 0, 0, 0, MapsKt.emptyMap());
            // The new state clears wins, payments, the locked count, bought balls and price, and
            // draws 44 balls from a fresh shuffle of 1 to 60.
            context.setState(new GameState(state.phase, state.bet, state.credit - cost, 0, 0, 0, 0, cards,
                    CollectionsKt.take(shuffledNumbers(), MAX_BALLS), 0, 0, state.jackpot, 0, state.meters.plus(played),
                    state.freeCredits));
            // The phase is set after the state, so DRAWING starts with the new balls in place.
            context.setPhase(Phase.DRAWING);
        }

        /** Draws the next ball: shows it, sounds it and marks the cards. */
        public final void lockBall() {
            // The ball at index lockedBalls is the next one, so lockedBalls must be below the size
            // of balls.
            int ball = state.balls.get(state.lockedBalls);
            // state is assigned directly here rather than through context.setState; the mask
            // clears only the lockedBalls bit.
            state = GameState.copy(state, null, 0, 0, 0, 0, 0, 0, null, null, state.lockedBalls + 1, 0, 0, 0, null, null, 32255);
            views.ballsView.revealBalls(TextUtilsKt.singletonListOf(ball), false);
            ballSound.play();
            // The cards are marked against the new ball without revealing the balls again, since
            // this one was just shown.
            context.settleCards(false);
        }

        /**
         * Offers the next ball while some open card is one number from a pattern and balls are left,
         * else ends the round.
         */
        public final void offerOrEnd() {
            int price = extraBallPrice();
            // A price of 0 still offers a ball, and no offer is made once all 44 balls are drawn.
            if (state.lockedBalls < MAX_BALLS && price >= 0) {
                // The mask clears only the price bit, so the offer's price is stored before EXTRA
                // is entered.
                state = GameState.copy(state, null, 0, 0, 0, 0, 0, 0, null, null, 0, 0, 0, price, null, null, 28671);
                context.setPhase(Phase.EXTRA);
            } else {
                context.endGame();
            }
        }

        /**
         * The price of the next ball grows with the best prize it could complete: a tenth of that
         * prize times the bet, so small prizes give a free ball; -1 when no card is one number away.
         */
        public final int extraBallPrice() {
            int best = -1;
            for (Card card : state.cards) {
                // Closed cards take no part, so they cannot raise the price.
                if (card.closed) {
                    continue;
                }
                // Every near miss of the card's drawn numbers counts, and the highest payout found
                // sets the price.
                for (Paytable.AlmostHit hit : paytable.findAlmostHits(state.hitMask(card))) {
                    best = Math.max(best, hit.entry.payout);
                }
            }
            // Integer division rounds down: best payout 25 at bet 2 gives 5, while payout 4 at bet
            // 2 gives 0, a free ball.
            return best < 0 ? -1 : state.bet * best / 10;
        }

        public final int claimTime() {
            // The remote settings override the default claim interval when they hold a value.
            Integer seconds = TextUtilsKt.getAppSettings(screen).getInteger("claim_time_in_seconds");
            return seconds == null ? CLAIM_TIME_IN_SECONDS : seconds;
        }

        public final int claimAmount() {
            // The remote settings override the default amount when they hold a value.
            Integer amount = TextUtilsKt.getAppSettings(screen).getInteger("claim_amount");
            return amount == null ? CLAIM_AMOUNT : amount;
        }

        /** Seconds until the next claim, 0 when one can be made now. */
        public final int claimWait() {
            Integer last = state.freeCredits.lastClaimed;
            // The wait runs from the last claim: last 1000, interval 3600 and now 2000 give 2600
            // seconds; never clamps at 0 once the interval has passed.
            return last == null ? 0 : Math.max(0, last + claimTime() - TextUtilsKt.nowSeconds());
        }

        /** Adds the free credits when the interval has passed; the view then says how long is left. */
        public final void claim() {
            // Before the wait is over, nothing changes and only the panel is refreshed.
            if (claimWait() == 0) {
                int amount = claimAmount();
                FreeCredits claimed = state.freeCredits;
                BingoMeters credited = new BingoMeters(amount, 0, 0, 0, 0, 0, 0, 0, 0, MapsKt.emptyMap());
                // The mask clears the credit, meters and freeCredits bits; the claim time becomes
                // now, and the total and count grow by the amount and by 1.
                context.setState(GameState.copy(state, null, 0, state.credit + amount, 0, 0, 0, 0, null, null, 0, 0, 0, 0,
                        state.meters.plus(credited), new FreeCredits(TextUtilsKt.nowSeconds(),
                                claimed.totalCreditsClaimed + amount, claimed.claimedCount + 1), 8187));
            }
            // The panel is refreshed after a claim, so it shows the new, full wait.
            showFreeCredits();
        }

        public final void showFreeCredits() {
            int wait = claimWait();
            FreeCreditsView view = views.freeCredits;
            view.valueLabel.setText("Claim " + claimAmount());
            // The wait is shown as minutes and padded seconds: 2600 seconds becomes "Next in
            // 43:20", and no wait leaves the line empty.
            view.bottomLabel.setText(wait == 0 ? "" : String.format("Next in %d:%02d", wait / 60, wait % 60));
        }

        /**
         * What a phase and the round presenter work on.
         */
        public interface Context extends MetricsOwner {
            Views getViews();

            GameState getState();

            void setState(GameState state);

            Paytable getPaytable();

            void setBet(int bet);

            Assets getAssets();

            BingoScorer getScorer();

            /** Settles the cards; revealBalls also reveals the locked balls. */
            void settleCards(boolean revealBalls);

            void endGame();

            Phase setPhase(Phase phase);
        }

        public enum Phase {
            /** Waiting for play: bet, cards and free credits can be changed. */
            IDLE,
            /** A ball is drawn on every timer until 34 are shown. */
            DRAWING {
                @Override
                public void enter(Context context) {
                    // Balls left over from the last round are cleared, and so are the win
                    // highlights.
                    context.getViews().ballsView.showAllBalls();
                    PaylineBoard winTable = context.getViews().winTable;
                    winTable.highlightedIndexes = Collections.emptySet();
                    winTable.applyHighlight();
                }
            },
            /** An extra ball is on offer at the state's price. */
            EXTRA,
            /** The win and the jackpot are counted up; with nothing won the game is idle at once. */
            PAYMENT {
                @Override
                public void enter(Context context) {
                    GameState state = context.getState();
                    // With nothing won there is nothing to count up, so the phase moves straight
                    // back to IDLE.
                    if (state.won + state.jackpotWon == 0) {
                        context.setPhase(IDLE);
                    }
                }
            };

            /**
             * By default a phase does nothing on entry; only DRAWING and PAYMENT override it.
             */
            public void enter(Context context) {
            }
        }

        public static final class Views {
            public final PaylineBoard winTable;
            public final BallBoard ballsView;
            public final MessageBanner messageView;
            public final List<BoardView> boards;
            public final TextLabel creditLabel;
            public final TextLabel betLabel;
            public final TextLabel jackpotLabel;
            public final TextLabel buyLabel;
            public final FreeCreditsView freeCredits;
            public final SceneNode details;

            public Views(PaylineBoard winTable, BallBoard ballsView, MessageBanner messageView, List<BoardView> boards,
                    TextLabel creditLabel, TextLabel betLabel, TextLabel jackpotLabel, TextLabel buyLabel,
                    FreeCreditsView freeCredits, SceneNode details) {
                this.winTable = winTable;
                this.ballsView = ballsView;
                this.messageView = messageView;
                this.boards = boards;
                this.creditLabel = creditLabel;
                this.betLabel = betLabel;
                this.jackpotLabel = jackpotLabel;
                this.buyLabel = buyLabel;
                this.freeCredits = freeCredits;
                this.details = details;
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
                // With mask 3 the card keeps closed and numbers and takes only the new outcomes.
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
        public static final class GameState implements ValueProvider {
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
                // All 15 bits set (0x7FFF = 32767) keep the whole state; a mask of 32639 leaves
                // only bit 0x80 clear, so only cards is replaced.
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

            /** What the open cards win with the drawn balls: the paytable's factors times the bet. */
            public final int totalPayout(Paytable paytable) {
                // lockedBalls is passed as the count, so every drawn ball is scored.
                return sumPayout(paytable, lockedBalls);
            }

            /** What the open cards win with the first count drawn balls. */
            public final int sumPayout(Paytable paytable, Integer count) {
                List<BingoScorer.Card> scored = new ArrayList<>();
                for (Card card : cards) {
                    scored.add(new BingoScorer.Card(!card.closed, card.numbers));
                }
                // The count is capped at lockedBalls, so balls not yet drawn never score, and
                // closed cards go to the scorer as inactive.
                return bet * new BingoScorer(paytable).score(scored, CollectionsKt.take(balls, Math.min(lockedBalls, count)));
            }

            /** The paytable groups that the open cards win, one per winning pattern. */
            public final List<Integer> payoutsPerCard(Paytable paytable) {
                List<Integer> groups = new ArrayList<>();
                for (Card card : cards) {
                    if (card.closed) {
                        continue;
                    }
                    // Each winning entry adds its group, so one card can add several groups.
                    for (Paytable.Entry entry : paytable.findWins(hitMask(card))) {
                        groups.add(entry.group);
                    }
                }
                return groups;
            }

            /** The card's drawn numbers as a paytable mask: bit i is set when number i is drawn. */
            public final int hitMask(Card card) {
                // Only balls already drawn count as hits.
                List<Integer> drawn = CollectionsKt.take(balls, lockedBalls);
                List<Boolean> marks = new ArrayList<>();
                // One mark per card number, in the card's own order, goes to toBitMask.
                for (Integer number : card.numbers) {
                    marks.add(drawn.contains(number));
                }
                return TextUtilsKt.toBitMask(marks);
            }

            @Override
            public JsonValue.JsonObject getValue() {
                // Outcomes are stored by enum name, which fromValue reads back with
                // Outcome.valueOf.
                List<JsonValue> cardValues = new ArrayList<>();
                for (Card card : cards) {
                    List<JsonValue> outcomes = new ArrayList<>();
                    for (Outcome outcome : card.outcomes) {
                        outcomes.add(new JsonValue.JsonString(outcome.name()));
                    }
                    cardValues.add(JsonValue.COMPANION.of(new Pair<>("closed", new JsonValue.JsonBoolean(card.closed)),
                            new Pair<>("numbers", ints(card.numbers)), new Pair<>("outcomes", new JsonValue.JsonArray(outcomes))));
                }
                return JsonValue.COMPANION.of(new Pair<>("phase", new JsonValue.JsonString(phase.name())),
                        new Pair<>("bet", new JsonValue.JsonInt(bet)), new Pair<>("credit", new JsonValue.JsonInt(credit)),
                        new Pair<>("won", new JsonValue.JsonInt(won)), new Pair<>("paid", new JsonValue.JsonInt(paid)),
                        new Pair<>("jackpot_won", new JsonValue.JsonInt(jackpotWon)),
                        new Pair<>("jackpot_paid", new JsonValue.JsonInt(jackpotPaid)),
                        new Pair<>("cards", new JsonValue.JsonArray(cardValues)), new Pair<>("balls", ints(balls)),
                        new Pair<>("locked_balls", new JsonValue.JsonInt(lockedBalls)),
                        new Pair<>("balls_bought", new JsonValue.JsonInt(ballsBought)),
                        new Pair<>("jackpot", new JsonValue.JsonInt(jackpot)), new Pair<>("price", new JsonValue.JsonInt(price)),
                        new Pair<>("meters", meters.getValue()), new Pair<>("free_credits", freeCredits.getValue()));
            }

            private static JsonValue.JsonArray ints(List<Integer> numbers) {
                List<JsonValue> values = new ArrayList<>();
                for (Integer number : numbers) {
                    values.add(new JsonValue.JsonInt(number));
                }
                return new JsonValue.JsonArray(values);
            }

            /** Reads back what getValue stored; null when nothing is stored. */
            public static GameState fromValue(JsonValue value) {
                // Anything that is not a JSON object reads as no stored state, the same as an
                // empty store.
                Map<String, JsonValue> fields = value == null ? null : value.asMap();
                if (fields == null) {
                    return null;
                }
                List<Card> cards = new ArrayList<>();
                for (JsonValue cardValue : fields.get("cards").asList()) {
                    Map<String, JsonValue> card = cardValue.asMap();
                    List<Outcome> outcomes = new ArrayList<>();
                    for (JsonValue outcome : card.get("outcomes").asList()) {
                        outcomes.add(Outcome.valueOf(outcome.asString()));
                    }
                    // The "closed" value is cast straight to JsonBoolean; the other fields are
                    // read as lists and ints.
                    cards.add(new Card(((JsonValue.JsonBoolean) card.get("closed")).value, intList(card.get("numbers")), outcomes));
                }
                Map<String, JsonValue> meters = fields.get("meters").asMap();
                Map<Integer, Integer> winGroups = new LinkedHashMap<>();
                // JSON object keys are strings, so the win group numbers are parsed back to ints.
                for (Map.Entry<String, JsonValue> group : meters.get("win_groups").asMap().entrySet()) {
                    winGroups.put(StringsKt.toIntOrNull(group.getKey()), group.getValue().asInt());
                }
                Map<String, JsonValue> freeCredits = fields.get("free_credits").asMap();
                // last_claimed is the one optional key; when it is missing, claimWait treats the
                // next claim as due at once.
                JsonValue lastClaimed = freeCredits.get("last_claimed");
                return new GameState(Phase.valueOf(fields.get("phase").asString()), intOf(fields, "bet"),
                        intOf(fields, "credit"), intOf(fields, "won"), intOf(fields, "paid"), intOf(fields, "jackpot_won"),
                        intOf(fields, "jackpot_paid"), cards, intList(fields.get("balls")), intOf(fields, "locked_balls"),
                        intOf(fields, "balls_bought"), intOf(fields, "jackpot"), intOf(fields, "price"),
                        new BingoMeters(intOf(meters, "credits_in"), intOf(meters, "total_bets"), intOf(meters, "total_won"),
                                intOf(meters, "games"), intOf(meters, "cards"), intOf(meters, "balls_bought"),
                                intOf(meters, "extra_paid"), intOf(meters, "extra_win"), intOf(meters, "jackpot_paid"), winGroups),
                        new FreeCredits(lastClaimed == null ? null : lastClaimed.asInt(), intOf(freeCredits, "total_credits_claimed"),
                                intOf(freeCredits, "claimed_count")));
            }

            private static int intOf(Map<String, JsonValue> fields, String key) {
                return fields.get(key).asInt();
            }

            private static List<Integer> intList(JsonValue value) {
                List<Integer> numbers = new ArrayList<>();
                for (JsonValue number : value.asList()) {
                    numbers.add(number.asInt());
                }
                return numbers;
            }
        }
    }
}
