/*
 * Registers a press gesture on a view with the claim emitter as its handler; the binder holds no
 * state, so its single INSTANCE can be reused for any view.
 */
package app.cards;

import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClaimBinder extends Lambda<Unit> implements Function1<GestureRegistrar, Unit> {
    public static final ClaimBinder INSTANCE = new ClaimBinder();
    public ClaimBinder() { super(1); }
    @Override
    public Unit invoke(GestureRegistrar $this$forView) {
        Intrinsics.checkParameterIsNotNull($this$forView, "$this$forView");
        // A fresh PressGesture is made per call, while the stateless ClaimEmitter singleton is
        // shared.
        $this$forView.register(new PressGesture(), ClaimEmitter.INSTANCE);
        return Unit.INSTANCE;
    }
}
