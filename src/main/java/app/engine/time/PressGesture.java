/*
 * Recognises a tap. A DOWN inside the context frame moves the gesture to TRACKING. The next UP
 * completes the press only if it is also inside the frame, and returns to NONE either way. MOVE
 * events, and further DOWNs while tracking, change nothing.
 */
package app.engine.time;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A `Gesture` that recognize *press* events.
 *
 * The `PressGesture` gesture detect simple touch events, which are *ACTION_DOWN* events
 * followed by a single *ACTION_UP* event, both inside the frame of the context.
 */
public final class PressGesture extends Gesture {

    @NotNull
    public Gesture.State state;

    public PressGesture() {
        super();
        this.state = Gesture.State.NONE;
    }

    @NotNull
    public Gesture.State onTouch(@NotNull GestureContext context, @NotNull Action action, float x, float y) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(action, "action");
        Gesture.State current = this.state;
        Gesture.State next;
        switch (current) {
            case NONE:
            case CANCELED:
                // CANCELED behaves like NONE here, and it keeps being reported until a DOWN inside
                // the frame starts tracking again.
                if (action == Gesture.Action.DOWN && context.frame.contains(x, y)) {
                    next = Gesture.State.TRACKING;
                    this.state = next;
                }
                break;
            case TRACKING:
                if (action == Gesture.Action.UP) {
                    this.state = Gesture.State.NONE;
                    if (context.frame.contains(x, y)) {
                        return Gesture.State.COMPLETED;
                    }
                }
                break;
            default:
                // Any other state is turned back into NONE.
                next = Gesture.State.NONE;
                this.state = next;
                break;
        }

        return this.state;
    }

    public void reset() {
        // An idle gesture stays NONE. One that was tracking becomes CANCELED, so its pending UP no
        // longer completes.
        if (this.state != Gesture.State.NONE)
            this.state = Gesture.State.CANCELED;
    }
}
