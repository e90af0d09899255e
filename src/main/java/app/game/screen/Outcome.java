/*
 * Cell outcomes, each naming a front row and a back row in the card tile table that BoardView
 * reads. combine merges two outcomes by priority, with WIN above HIT, HIT above MISSING, and
 * MISSING above NONE.
 */
package app.game.screen;

public enum Outcome {
    NONE(0, 0),
    MISSING(2, 3),
    HIT(4, 4),
    WIN(1, 1);

    public static final Outcome.Companion companion = new Outcome.Companion(null);
    public final int front;
    public final int back;

    Outcome(int front, int back) {
        this.front = front;
        this.back = back;
    }

    public static final class Companion {
        public final Outcome combine(kotlin.Pair<? extends Outcome, ? extends Outcome> v) {
            Outcome a = v.getFirst();
            Outcome b = v.getSecond();
            // a NONE on the left keeps the right-hand outcome, otherwise the stronger of both wins
            if (a == NONE) {
                return b;
            }
            // For example, (MISSING, HIT) gives HIT, (HIT, NONE) gives HIT, and (WIN, MISSING)
            // gives WIN.
            return a != WIN && b != WIN ? (a != HIT && b != HIT ? (a != MISSING && b != MISSING ? NONE : MISSING) : HIT) : WIN;
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
