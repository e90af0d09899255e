/*
 * Stateless singleton handler that sends the fixed event name "collect" to the EventListener it
 * receives, and throws before sending if that listener is null.
 */
package app.cards;

import app.engine.events.EventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CollectEventEmitter extends Lambda<Unit> implements Function1<EventListener, Unit> {
    public static final CollectEventEmitter INSTANCE = new CollectEventEmitter();

    public CollectEventEmitter() {
        super(1);
    }

    @Override
    public Unit invoke(EventListener emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        emitter.onEvent("collect");
        return Unit.INSTANCE;
    }
}
