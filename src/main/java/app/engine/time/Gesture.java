package app.engine.time;

import org.jetbrains.annotations.NotNull;

/**
 * An abstract class for touch gestures.
 *
 * The `Gesture` class is the base class of all touch gestures. The *onTouch* method receives the
 * *DOWN*, *MOVE* and *UP* events, together with a `GestureContext` and the coordinates of the
 * event, and returns the state the gesture is in after that event.
 */
public abstract class Gesture {

    /**
     * Called for every touch event, including those outside the context frame. Implementations do
     * their own hit testing.
     */
    public abstract State onTouch(@NotNull GestureContext context, @NotNull Action action, float x, float y);

    /** Drops the gesture currently in progress, if any. */
    public abstract void reset();

    public enum Action {

        /** Touch press event. */
        DOWN,
        /** Touch move event. */
        MOVE,
        /** Touch release event. */
        UP;

        private Action() {
        }
    }

    public enum State {

        /**
         * No gesture in progress.
         */
        NONE,
        /**
         * Gesture starting. The event received successfully started a gesture (but not completed
         * yet).
         */
        TRACKING,
        /**
         * None of the gestures shown returns this state.
         */
        RECOGNIZED,
        /** Gesture completed. The gesture has been recognized. */
        COMPLETED,
        /** Gesture canceled. The gesture could not complete. */
        CANCELED;

        private State() {
        }
    }
}
