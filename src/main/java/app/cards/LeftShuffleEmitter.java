/*
 * One-argument function object that, given an EventListener, sends it "shuffle:" plus the index of
 * the captured IndexedValue and returns Unit. For the same index the text matches what
 * RightShuffleEmitter sends.
 */
package app.cards;

import app.engine.events.EventListener;

import app.engine.render.Point;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.IndexedValue;

/**
 * On a left swipe, sends a "shuffle:" event with the current value of cards.getIndex().
 */
public final class LeftShuffleEmitter extends Lambda<Unit> implements Function1<EventListener, Unit> {
    public final IndexedValue<Point> cards;

    public LeftShuffleEmitter(IndexedValue<Point> cards) {
        // super(1) records the arity of the Kotlin function.
        super(1);
        this.cards = cards;
    }

    @Override
    public Unit invoke(EventListener emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        emitter.onEvent(Intrinsics.stringPlus("shuffle:", Integer.valueOf(cards.getIndex())));
        return Unit.INSTANCE;
    }
}
