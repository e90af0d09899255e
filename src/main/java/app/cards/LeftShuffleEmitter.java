package app.cards;

import app.engine.events.EventListener;

import app.engine.render.Point;

import g.h.a.b;

/**
 * On a left swipe, sends a "shuffle:" event with the current value of cards.a_4.
 */
public final class LeftShuffleEmitter extends g.h.b.e_2 implements b<EventListener, g.e_2> {
    public final g.f.m<Point> cards;

    public LeftShuffleEmitter(g.f.m<Point> cards) {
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
