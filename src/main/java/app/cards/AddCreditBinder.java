/*
 * Registers a press gesture on a view with the add_credit emitter as its handler. The binder holds
 * no state, so the one shared INSTANCE can be reused for any view it is applied to.
 */
package app.cards;

import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddCreditBinder extends Lambda<Unit> implements Function1<GestureRegistrar, Unit> {
    public static final AddCreditBinder INSTANCE = new AddCreditBinder();
    public AddCreditBinder() { super(1); }
    @Override
    public Unit invoke(GestureRegistrar $this$forView) {
        Intrinsics.checkParameterIsNotNull($this$forView, "$this$forView");
        // Each invocation creates a fresh PressGesture but reuses the stateless AddCreditEmitter
        // singleton as its handler.
        $this$forView.register(new PressGesture(), AddCreditEmitter.INSTANCE);
        return Unit.INSTANCE;
    }
}
