package app.cards;

import app.engine.events.EventListener;

import app.engine.render.Point;

import g.h.a.b;

/**
 * On a right swipe, sends the same "shuffle:" event as a left swipe.
 */
public final class RightShuffleEmitter extends g.h.b.e_2 implements b<EventListener, g.e_2> {
    public final g.f.m<Point> cards;

    public RightShuffleEmitter(g.f.m<Point> cards) {
        super(1);
        this.cards = cards;
    }

    @Override
    public g.e_2 a(EventListener emitter) {
        g.h.b.d_2.b(emitter, "emitter");
        emitter.onEvent(g.h.b.d_2.a("shuffle:", Integer.valueOf(cards.a_4)));
        return g.e_2.a;
    }
}
