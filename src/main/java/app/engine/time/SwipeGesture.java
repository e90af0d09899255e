/*
 * Recognises a quick straight swipe in one fixed direction. A DOWN inside the context frame
 * records where and when the touch began. The matching UP, if it comes within timeoutMillis, is
 * turned into a direction from the sign of each axis movement, where movements smaller than
 * tolerance count as none. The swipe completes only when exactly one axis moved and that axis
 * matches direction. MOVE events are ignored, so only the DOWN and UP points count.
 */
package app.engine.time;

import app.engine.render.Point;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A `Gesture` that recognize *swipe* events.
 *
 * The `SwipeGesture` gesture detect *swipes* touch events, which are *ACTION_DOWN* events followed
 * by a single *ACTION_UP* event within a given amount of time. In addition, to consider a swipe
 * event valid, the *ACTION_UP* event shall have happened in the direction set in
 * `SwipeGesture.direction`.
 *
 * @property direction the direction for a swipe event to be valid.
 * @property timeoutMillis the maximum duration of a swipe event.
 * @property tolerance the distance on an axis below which a movement does not count on that axis.
 */
public final class SwipeGesture extends Gesture {

    /**
     * Null while no touch is tracked; set on DOWN and cleared on every UP.
     */
    public SwipeState state;
    public final SwipeDirection direction;
    public final long timeoutMillis;
    public final float tolerance;

    public SwipeGesture(@NotNull SwipeDirection direction) {
        super();
        Intrinsics.checkNotNullParameter(direction, "direction");
        this.direction = direction;
        this.timeoutMillis = 1000L;
        // Both values are fixed here: one second, and 0.05 in the same units as the touch
        // coordinates.
        this.tolerance = 0.05F;
    }

    @NotNull
    public Gesture.State onTouch(@NotNull GestureContext context, @NotNull Gesture.Action action, float x, float y) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(action, "action");
        SwipeState current = this.state;
        // A new DOWN inside the frame restarts tracking even if a touch was already being tracked.
        if (action == Gesture.Action.DOWN && context.frame.contains(x, y)) {
            this.state = new SwipeState(new Point(x, y), System.currentTimeMillis(), this.tolerance);
        } else if (action == Gesture.Action.UP && current != null) {
            this.state = null;
            // The check is inclusive, so an UP exactly 1000 ms after the DOWN still counts.
            if (System.currentTimeMillis() - current.downTime <= this.timeoutMillis) {
                float deltaX = x - current.downOffset.x;
                float signX;
                // The comparison is strict, so a movement of exactly the tolerance counts as
                // movement.
                if (Math.abs(deltaX) < current.tolerance) {
                    signX = 0.0F;
                } else {
                    signX = Math.signum(deltaX);
                }

                float deltaY = y - current.downOffset.y;
                float signY;
                if (Math.abs(deltaY) < current.tolerance) {
                    signY = 0.0F;
                } else {
                    signY = Math.signum(deltaY);
                }

                SwipeGesture.SwipeDirection swipe = null;
                // Only moves along one axis map to a direction. A diagonal beyond tolerance on
                // both axes, or no movement on either, leaves swipe null, which never matches
                // direction. Example: DOWN at (0.5, 0.5) and UP at (0.2, 0.52) give deltaX -0.3
                // and deltaY 0.02, so the signs are (-1, 0) and the swipe is LEFT.
                if (signX < 0.0F && signY == 0.0F) {
                    swipe = SwipeGesture.SwipeDirection.LEFT;
                } else if (signX > 0.0F && signY == 0.0F) {
                    swipe = SwipeGesture.SwipeDirection.RIGHT;
                } else if (signX == 0.0F && signY < 0.0F) {
                    swipe = SwipeGesture.SwipeDirection.UP;
                } else if (signX == 0.0F && signY > 0.0F) {
                    swipe = SwipeGesture.SwipeDirection.DOWN;
                }

                if (swipe == this.direction) {
                    return Gesture.State.COMPLETED;
                }
            }
        } else if (action == Gesture.Action.DOWN || action == Gesture.Action.UP) {
            this.state = null;
        }

        // Reports TRACKING only while a DOWN is pending; a failed or timed-out swipe reports NONE.
        return this.state != null ? Gesture.State.TRACKING : Gesture.State.NONE;
    }

    public void reset() {
        this.state = null;
    }

    public static enum SwipeDirection {
        LEFT, UP, RIGHT, DOWN;

        private SwipeDirection() {
        }
    }

    /**
     * Records a touch start: its position, its time and the tolerance in force, compared by value.
     */
    public static final class SwipeState {

        @NotNull
        public final Point downOffset;
        public final long downTime;
        public final float tolerance;

        public SwipeState(@NotNull Point downOffset, long downTime, float tolerance) {
            Intrinsics.checkNotNullParameter(downOffset, "downOffset");
            this.downOffset = downOffset;
            this.downTime = downTime;
            this.tolerance = tolerance;
        }

        @NotNull
        public String toString() {
            return "State(downOffset=" + this.downOffset + ", downTime=" + this.downTime + ", tolerance=" + this.tolerance + ')';
        }

        public int hashCode() {
            int result = this.downOffset.hashCode();
            result = result * 31 + Long.hashCode(this.downTime);
            result = result * 31 + Float.hashCode(this.tolerance);
            return result;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof SwipeGesture.SwipeState) {
                    SwipeGesture.SwipeState state = (SwipeGesture.SwipeState) other;
                    if (Intrinsics.areEqual(this.downOffset, state.downOffset) && this.downTime == state.downTime && Intrinsics.areEqual(Float.valueOf(this.tolerance), Float.valueOf(state.tolerance))) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
