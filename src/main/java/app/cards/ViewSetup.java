/*
 * Function applied to a GestureRegistrar that registers three handlers sharing one captured
 * IndexedValue. A press sends a card event, and left and right swipes send shuffle events, each
 * through its own emitter.
 */
package app.cards;

import app.engine.render.Point;

import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;
import app.engine.time.SwipeGesture;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.IndexedValue;

public final class ViewSetup extends Lambda<Unit> implements Function1<GestureRegistrar, Unit> {
    public final IndexedValue<Point> cards;

    public ViewSetup(IndexedValue<Point> cards) {
        super(1);
        this.cards = cards;
    }

    @Override
    public Unit invoke(GestureRegistrar $this$forView) {
        Intrinsics.checkNotNullParameter($this$forView, "$this$forView");
        // Each invocation builds fresh gesture and emitter objects, so applying this twice passes
        // new objects to register again.
        $this$forView.register(new PressGesture(), new CardEmitter(cards));
        $this$forView.register(new SwipeGesture(SwipeGesture.SwipeDirection.LEFT), new LeftShuffleEmitter(cards));
        $this$forView.register(new SwipeGesture(SwipeGesture.SwipeDirection.RIGHT), new RightShuffleEmitter(cards));
        return Unit.INSTANCE;
    }
}
