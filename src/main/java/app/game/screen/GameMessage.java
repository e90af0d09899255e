/*
 * Defines the banner messages, each supplying its text and a colour. The base colour is white, and
 * among the messages shown only PressPlay keeps it. GoodLuck and PressPlay carry no state and are
 * shared through INSTANCE. Paid, JackpotPaid, PaidAndWon, Won and Price carry int amounts, and
 * their equals and hashCode compare only those ints. MessageBanner reads text() and style() to
 * fill its label.
 */
package app.game.screen;

import app.engine.render.GLColor;

public abstract class GameMessage implements Message {
    /**
     * Default colour for subclasses that do not override it.
     */
    public GLColor style() {
        return GLColor.WHITE;
    }

    /**
     * Every subclass here passes null for the marker.
     */
    public GameMessage(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public static final class GoodLuck extends GameMessage {
        /**
         * Created once in the static block; with no fields, this one object serves every use.
         */
        public static final GameMessage.GoodLuck INSTANCE;

        @Override
        public String text() {
            return "Good Luck";
        }

        @Override
        public GLColor style() {
            return GLColor.GREEN;
        }

        public GoodLuck() {
            super(null);
        }

        static {
            INSTANCE = new GameMessage.GoodLuck();
        }
    }

    public static final class Paid extends GameMessage {
        public final int amount;
        public final int jackpot;

        @Override
        public String text() {
            // The jackpot part appears only for a positive jackpot: Paid(5, 0) reads "Paid 5", and
            // Paid(5, 20) reads "Paid 5 Jackpot 20".
            return this.jackpot > 0 ? "Paid " + this.amount + " Jackpot " + this.jackpot : "Paid " + this.amount;
        }

        @Override
        public GLColor style() {
            return GLColor.YELLOW;
        }

        public Paid(int amount, int jackpot) {
            super(null);
            this.amount = amount;
            this.jackpot = jackpot;
        }

        @Override
        public String toString() {
            return "Paid(amount=" + this.amount + ", jackpot=" + this.jackpot + ")";
        }

        @Override
        public int hashCode() {
            // amount * 31 + jackpot, e.g. Paid(2, 3) hashes to 65.
            return this.amount * 31 + this.jackpot;
        }

        @Override
        public boolean equals(Object ns) {
            // Equal for the same instance or for another Paid with an equal amount and jackpot;
            // null or any other subclass gives false.
            if (this != ns) {
                if (ns instanceof GameMessage.Paid) {
                    GameMessage.Paid other = (GameMessage.Paid) ns;
                    if (this.amount == other.amount && this.jackpot == other.jackpot) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class JackpotPaid extends GameMessage {
        public final int amount;
        public final int won;

        @Override
        public String text() {
            // Both numbers always appear, e.g. JackpotPaid(10, 50) reads "Jackpot Paid 10 Won 50".
            return "Jackpot Paid " + this.amount + " Won " + this.won;
        }

        @Override
        public GLColor style() {
            return GLColor.YELLOW;
        }

        public JackpotPaid(int amount, int won) {
            super(null);
            this.amount = amount;
            this.won = won;
        }

        @Override
        public String toString() {
            return "PayingJackpot(amount=" + this.amount + ", won=" + this.won + ")";
        }

        @Override
        public int hashCode() {
            // Same scheme as Paid: amount * 31 + won.
            int hash = this.amount * 31;
            return hash + this.won;
        }

        @Override
        public boolean equals(Object ns) {
            if (this != ns) {
                if (ns instanceof GameMessage.JackpotPaid) {
                    GameMessage.JackpotPaid other = (GameMessage.JackpotPaid) ns;
                    if (this.amount == other.amount && this.won == other.won) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class PaidAndWon extends GameMessage {
        public final int amount;
        public final int won;

        @Override
        public String text() {
            // Always shows both values, e.g. PaidAndWon(3, 12) reads "Paid 3 Won 12".
            return "Paid " + this.amount + " Won " + this.won;
        }

        @Override
        public GLColor style() {
            return GLColor.YELLOW;
        }

        public PaidAndWon(int amount, int won) {
            super(null);
            this.amount = amount;
            this.won = won;
        }

        @Override
        public String toString() {
            return "Paying(amount=" + this.amount + ", won=" + this.won + ")";
        }

        @Override
        public int hashCode() {
            int hash = this.amount * 31;
            return hash + this.won;
        }

        @Override
        public boolean equals(Object ns) {
            if (this != ns) {
                if (ns instanceof GameMessage.PaidAndWon) {
                    GameMessage.PaidAndWon other = (GameMessage.PaidAndWon) ns;
                    if (this.amount == other.amount && this.won == other.won) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class Won extends GameMessage {
        public final int amount;

        @Override
        public String text() {
            // Won(40) reads "Win 40"; its hash is simply the amount.
            return "Win " + this.amount;
        }

        @Override
        public GLColor style() {
            return GLColor.YELLOW;
        }

        public Won(int amount) {
            super(null);
            this.amount = amount;
        }

        @Override
        public String toString() {
            return "Won(amount=" + this.amount + ")";
        }

        @Override
        public int hashCode() {
            return this.amount;
        }

        @Override
        public boolean equals(Object ns) {
            if (this != ns) {
                if (ns instanceof GameMessage.Won) {
                    GameMessage.Won other = (GameMessage.Won) ns;
                    if (this.amount == other.amount) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class Price extends GameMessage {
        public final int amount;

        @Override
        public String text() {
            String text;
            // An amount of zero or less reads "Free Ball", so Price(0) and Price(-1) both show it,
            // while Price(3) reads "Price 3".
            if (this.amount > 0) {
                text = "Price " + this.amount;
            } else {
                text = "Free Ball";
            }

            return text;
        }

        @Override
        public GLColor style() {
            return GLColor.GREEN;
        }

        public Price(int amount) {
            super(null);
            this.amount = amount;
        }

        @Override
        public String toString() {
            return "Price(amount=" + this.amount + ")";
        }

        @Override
        public int hashCode() {
            return this.amount;
        }

        @Override
        public boolean equals(Object ns) {
            if (this != ns) {
                if (ns instanceof GameMessage.Price) {
                    GameMessage.Price other = (GameMessage.Price) ns;
                    if (this.amount == other.amount) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class PressPlay extends GameMessage {
        /**
         * Shared instance set in the static block; PressPlay keeps the base white style.
         */
        public static final GameMessage.PressPlay INSTANCE;

        @Override
        public String text() {
            return "Press Play";
        }

        public PressPlay() {
            super(null);
        }

        static {
            INSTANCE = new GameMessage.PressPlay();
        }
    }
}
