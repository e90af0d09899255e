package app.cards;

import app.engine.render.Point;

import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;
import app.engine.time.SwipeGesture;

import g.h.a.b;

public final class ViewSetup extends g.h.b.e_2 implements b<GestureRegistrar, g.e_2> {
    public final g.f.m<Point> cards;

    public ViewSetup(g.f.m<Point> cards) {
        super(1);
        this.cards = cards;
    }

    /**
     * Registers a press and both swipe directions on the view. All three handlers share the same
     * cards holder.
     */
    @Override
    public g.e_2 a(GestureRegistrar $this$forView) {
        g.h.b.d_2.b($this$forView, "$this$forView");
        $this$forView.register(new PressGesture(), new CardEmitter(cards));
        $this$forView.register(new SwipeGesture(SwipeGesture.SwipeDirection.LEFT), new LeftShuffleEmitter(cards));
        $this$forView.register(new SwipeGesture(SwipeGesture.SwipeDirection.RIGHT), new RightShuffleEmitter(cards));
        return g.e_2.a;
    }
}
