/*
 * Wraps the rectangle that a group's gestures test touch points against, with equality and hashing
 * based only on that rectangle.
 */
package app.engine.time;

import app.engine.render.Rect;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class providing context to a `Gesture` recognizer.
 *
 * @property frame the `Rect` in which the touch events are considered.
 */
public final class GestureContext {

    @NotNull
    public final Rect frame;

    public GestureContext(@NotNull Rect frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        this.frame = frame;
    }

    @NotNull
    public String toString() {
        return "TouchGestureContext(frame=" + this.frame + ')';
    }

    public int hashCode() {
        return this.frame.hashCode();
    }

    /**
     * The same instance is equal at once. Otherwise only another GestureContext with an equal
     * frame is equal, and anything else, null included, is not.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof GestureContext) {
                GestureContext context = (GestureContext) other;
                if (Intrinsics.areEqual(this.frame, context.frame)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
