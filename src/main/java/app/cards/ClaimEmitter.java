/*
 * Gesture handler that sends the claim event string to the listener it is given and returns Unit,
 * holding no state.
 */
package app.cards;

import app.engine.events.EventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClaimEmitter extends Lambda<Unit> implements Function1<EventListener, Unit> {
    public static final ClaimEmitter INSTANCE = new ClaimEmitter();
    public ClaimEmitter() { super(1); }
    @Override
    public Unit invoke(EventListener $this$on) {
        // Throws if the listener is null; the label only names it in the error.
        Intrinsics.checkParameterIsNotNull($this$on, "emitter");
        $this$on.onEvent("claim");
        return Unit.INSTANCE;
    }
}
