/*
 * Stateless singleton handler that sends the fixed event name "play" to the EventListener it
 * receives; PlayButtonViewBinder registers it for a press.
 */
package app.cards;

import app.engine.events.EventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayEventEmitter extends Lambda<Unit> implements Function1<EventListener, Unit> {
    public static final PlayEventEmitter INSTANCE = new PlayEventEmitter();

    public PlayEventEmitter() {
        super(1);
    }

    @Override
    public Unit invoke(EventListener emitter) {
        // A null listener throws here, so onEvent is never reached with null.
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        emitter.onEvent("play");
        return Unit.INSTANCE;
    }
}
