/*
 * Routes touch events to groups of gestures attached to scene nodes. Each attach call computes the
 * node's touch rectangle once and runs the caller's block, which registers gestures into a fresh
 * list. It then wraps that list and the rectangle in a GestureGroup, appends the group to the
 * manager's list and returns it as the handle. dispatch sends every event to each group in attach
 * order. Within a group the gestures compete, the last registered being asked first, and the first
 * to complete resets the others and fires its emitter with the manager's EventListener.
 */
package app.engine.time;

import app.engine.events.EventListener;
import app.engine.render.Point;
import app.engine.render.Rect;
import app.engine.render.SceneNode;
import app.textformat.TextUtilsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class GestureManager implements GestureProvider {

    /**
     * Each attach replaces this with a new list instead of mutating it, so an iteration in
     * dispatch keeps seeing the list it started with.
     */
    public List<? extends GestureEventListener> gestures;
    /**
     * Passed to each group on dispatch, and from there to the completing gesture's emitter.
     */
    public final EventListener emitter;

    public GestureManager(@NotNull EventListener eventEmitter) {
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        this.emitter = eventEmitter;
        this.gestures = CollectionsKt.emptyList();
    }

    /**
     * The rect is relative to the view's frame origin: its origin is shifted by that origin before
     * the view transforms it. Example: a rect at (10, 5) in a view whose frame origin is (100,
     * 200) becomes (110, 205) before transformRect.
     */
    @NotNull
    public GestureHandle attach(@NotNull Rect rect, @NotNull SceneNode view, @NotNull Function1<? super GestureRegistrar, Unit> initBlock) {
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(initBlock, "initBlock");
        List<GestureManager.GestureReceiver> receivers = new ArrayList<>();
        Point viewOrigin = view.frame.origin;
        Intrinsics.checkNotNullParameter(rect, "<this>");
        Intrinsics.checkNotNullParameter(viewOrigin, "pt");
        Rect frame = view.transformRect(new Rect(TextUtilsKt.addPoints(rect.origin, viewOrigin), rect.size), null, true);
        // The block runs before the group exists. Each register call appends to receivers, which
        // is the same list the group keeps, so registration order sets priority.
        initBlock.invoke(new GestureManager.RectGestureCollector(receivers));
        GestureManager.GestureGroup group = new GestureManager.GestureGroup(new GestureContext(frame), receivers);
        // Groups are not merged: attaching the same view twice yields two groups that both receive
        // every event.
        this.gestures = CollectionsKt.plus(this.gestures, group);
        return group;
    }

    /**
     * Works like the rect variant, except that the touch rectangle is the view's whole frame
     * passed through transformRect.
     */
    @NotNull
    public GestureHandle attach(@NotNull SceneNode view, @NotNull Function1<? super GestureRegistrar, Unit> initBlock) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(initBlock, "initBlock");
        List<GestureManager.GestureReceiver> receivers = new ArrayList<>();
        Rect frame = view.transformRect(view.frame, null, true);
        initBlock.invoke(new GestureManager.ViewGestureCollector(receivers));
        GestureManager.GestureGroup group = new GestureManager.GestureGroup(new GestureContext(frame), receivers);
        this.gestures = CollectionsKt.plus(this.gestures, group);
        return group;
    }

    /**
     * Every group sees every event, enabled or not, and each group decides whether to act. Nothing
     * here filters by position; the gestures do that through their context frame.
     */
    public final void dispatch(@NotNull Gesture.Action event, float x, float y) {
        Iterator<? extends GestureEventListener> iterator = this.gestures.iterator();

        while (iterator.hasNext()) {
            GestureManager.GestureEventListener listener = iterator.next();
            listener.onEvent(this.emitter, event, x, y);
        }

    }

    /**
     * Appends each registered gesture to the shared receivers list, just as RectGestureCollector
     * does.
     */
    public static final class ViewGestureCollector implements GestureRegistrar {

        public final List<GestureManager.GestureReceiver> receivers;

        public void register(@NotNull Gesture gesture, @NotNull Function1<? super EventListener, Unit> emitter) {
            Intrinsics.checkNotNullParameter(gesture, "gesture");
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            this.receivers.add(new GestureManager.GestureReceiver(gesture, emitter));
        }

        public ViewGestureCollector(List<GestureManager.GestureReceiver> receivers) {
            this.receivers = receivers;
        }
    }

    /**
     * Pairs a gesture with the callback run when that gesture completes; two receivers are equal
     * when both parts are equal.
     */
    public static final class GestureReceiver {

        @NotNull
        public final Gesture gesture;
        @NotNull
        public final Function1<EventListener, Unit> emitter;

        public GestureReceiver(@NotNull Gesture gesture, @NotNull Function1<? super EventListener, Unit> emitter) {
            Intrinsics.checkNotNullParameter(gesture, "gesture");
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            this.gesture = gesture;
            // The cast only drops the wildcard on the function type.
            this.emitter = (Function1) emitter;
        }

        @NotNull
        public String toString() {
            return "GestureReceiver(gesture=" + this.gesture + ", emitter=" + this.emitter + ')';
        }

        public int hashCode() {
            int result = this.gesture.hashCode();
            result = result * 31 + this.emitter.hashCode();
            return result;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof GestureManager.GestureReceiver) {
                    GestureManager.GestureReceiver receiver = (GestureManager.GestureReceiver) other;
                    if (Intrinsics.areEqual(this.gesture, receiver.gesture) && Intrinsics.areEqual(this.emitter, receiver.emitter)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Holds one attach call's gestures and their touch rectangle. It is both the handle returned
     * to callers and the listener the manager dispatches to, and it starts enabled.
     */
    public static final class GestureGroup implements GestureHandle, GestureManager.GestureEventListener {

        @NotNull
        public final GestureContext context;
        @NotNull
        public final List<GestureManager.GestureReceiver> gestures;
        public boolean enabled;

        public GestureGroup(@NotNull GestureContext context, @NotNull List<GestureManager.GestureReceiver> gestures) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(gestures, "gestures");
            this.context = context;
            this.gestures = gestures;
            this.enabled = true;
        }

        /**
         * Only a real change does anything. On either change every gesture is reset, so any
         * progress a gesture had made is dropped.
         */
        public void setEnabled(boolean newState) {
            if (newState != this.enabled) {
                this.enabled = newState;
                Iterator<GestureManager.GestureReceiver> iterator = this.gestures.iterator();

                while (iterator.hasNext()) {
                    GestureManager.GestureReceiver receiver = iterator.next();
                    receiver.gesture.reset();
                }

            }

        }

        public void onEvent(@NotNull EventListener eventEmitter, @NotNull Gesture.Action event, float x, float y) {
            Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
            Intrinsics.checkNotNullParameter(event, "event");
            if (this.enabled) {
                // gestures are fed from the last one backwards until one of them completes
                ListIterator<GestureManager.GestureReceiver> iterator = this.gestures.listIterator(this.gestures.size());
                int matchIndex;

                while (true) {
                    if (!iterator.hasPrevious()) {
                        matchIndex = -1;
                        break;
                    }

                    // Gestures with a lower index than the one that completes are not fed this
                    // event at all.
                    Gesture.State state = iterator.previous().gesture.onTouch(this.context, event, x, y);
                    if (state == Gesture.State.COMPLETED) {
                        // After previous() the cursor sits before the returned element, so
                        // nextIndex() is that element's index. Example: with three gestures, if
                        // the first one asked (index 2) completes, matchIndex is 2.
                        matchIndex = iterator.nextIndex();
                        break;
                    }
                }

                // When nothing completes, no gesture is reset and no emitter runs, so gestures
                // that are tracking keep their state for the next event.
                if (matchIndex >= 0) {
                    int index = 0;

                    for (GestureManager.GestureReceiver receiver : this.gestures) {
                        if (index != matchIndex) {
                            // All the others are reset, including any that were tracking, so one
                            // event completes at most one gesture per group.
                            receiver.gesture.reset();
                        }
                        index++;
                    }

                    // The emitter runs after the resets, so by then every other gesture has
                    // already been reset.
                    this.gestures.get(matchIndex).emitter.invoke(eventEmitter);
                }

            }
        }

        @NotNull
        public String toString() {
            return "GestureGroupEmitter(context=" + this.context + ", gestures=" + this.gestures + ')';
        }

        public int hashCode() {
            int result = this.context.hashCode();
            result = result * 31 + this.gestures.hashCode();
            return result;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof GestureManager.GestureGroup) {
                    GestureManager.GestureGroup group = (GestureManager.GestureGroup) other;
                    if (Intrinsics.areEqual(this.context, group.context) && Intrinsics.areEqual(this.gestures, group.gestures)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class RectGestureCollector implements GestureRegistrar {

        public final List<GestureManager.GestureReceiver> receivers;

        public void register(@NotNull Gesture gesture, @NotNull Function1<? super EventListener, Unit> emitter) {
            Intrinsics.checkNotNullParameter(gesture, "gesture");
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            this.receivers.add(new GestureManager.GestureReceiver(gesture, emitter));
        }

        public RectGestureCollector(List<GestureManager.GestureReceiver> receivers) {
            this.receivers = receivers;
        }
    }

    /**
     * Receives every dispatched event together with the manager's EventListener.
     */
    public interface GestureEventListener {

        void onEvent(@NotNull EventListener eventEmitter, @NotNull Gesture.Action event, float x, float y);
    }
}
