/*
 * Stateless singleton handler that sends the fixed event name "bet" to the EventListener it
 * receives; BetButtonViewBinder registers it for a press.
 */
package app.cards;

import app.engine.events.EventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BetEventEmitter extends Lambda<Unit> implements Function1<EventListener, Unit> {
    public static final BetEventEmitter INSTANCE = new BetEventEmitter();

    public BetEventEmitter() {
        super(1);
    }

    @Override
    public Unit invoke(EventListener emitter) {
        // A null listener throws here, so onEvent is never reached with null.
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        emitter.onEvent("bet");
        return Unit.INSTANCE;
    }
}
