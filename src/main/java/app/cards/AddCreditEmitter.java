/*
 * Gesture handler that sends the add_credit event string to the listener it is given and returns
 * Unit, keeping no state of its own.
 */
package app.cards;

import app.engine.events.EventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddCreditEmitter extends Lambda<Unit> implements Function1<EventListener, Unit> {
    public static final AddCreditEmitter INSTANCE = new AddCreditEmitter();
    public AddCreditEmitter() { super(1); }
    @Override
    public Unit invoke(EventListener $this$on) {
        // The label passed here only names the parameter in the exception thrown when the listener
        // is null.
        Intrinsics.checkParameterIsNotNull($this$on, "emitter");
        $this$on.onEvent("add_credit");
        return Unit.INSTANCE;
    }
}
