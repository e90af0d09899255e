/*
 * Bundles the services a game module receives: the screen frame, a frame clock, a gesture
 * provider, an event dispatcher and mutable state storage. ViewLoader.load takes one of these to
 * build a view. The constructor rejects null for each of the five, and equals, hashCode and
 * toString cover all five, so two contexts are equal only when every service compares equal.
 */
package app.cards;

import app.engine.input.FrameClock;
import app.engine.events.EventDispatcher;
import app.engine.time.GestureProvider;
import app.engine.render.Rect;
import app.engine.storage.MutableValue;

import kotlin.jvm.internal.Intrinsics;

public final class GameModuleContext {

    public final Rect screenFrame;
    public final FrameClock actions;
    public final GestureProvider inputs;
    public final EventDispatcher events;
    public final MutableValue stateStorage;

    public GameModuleContext(Rect screenFrame, FrameClock actions, GestureProvider inputs, EventDispatcher events,
            MutableValue stateStorage) {
        // Each check throws before any field is set, so no context exists with a null field;
        // hashCode depends on this, as it calls hashCode on each field without a null test.
        Intrinsics.checkParameterIsNotNull(screenFrame, "screenFrame");
        Intrinsics.checkParameterIsNotNull(actions, "actions");
        Intrinsics.checkParameterIsNotNull(inputs, "inputs");
        Intrinsics.checkParameterIsNotNull(events, "events");
        Intrinsics.checkParameterIsNotNull(stateStorage, "stateStorage");
        this.screenFrame = screenFrame;
        this.actions = actions;
        this.inputs = inputs;
        this.events = events;
        this.stateStorage = stateStorage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof GameModuleContext)) {
            return false;
        }

        GameModuleContext that = (GameModuleContext) o;
        // Equality delegates to each service's own equals, so it is only as strict as those types
        // make it.
        if (!Intrinsics.areEqual(this.screenFrame, that.screenFrame)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.actions, that.actions)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.inputs, that.inputs)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.events, that.events)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.stateStorage, that.stateStorage)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five field hashes with multiplier 31 in the order equals compares them.
        int h = this.screenFrame.hashCode();
        h = 31 * h + this.actions.hashCode();
        h = 31 * h + this.inputs.hashCode();
        h = 31 * h + this.events.hashCode();
        h = 31 * h + this.stateStorage.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "GameModuleContext(screenFrame=" + this.screenFrame + ", actions=" + this.actions + ", " + "inputs="
                + this.inputs + ", events=" + this.events + ", stateStorage=" + this.stateStorage + ")";
    }

}
