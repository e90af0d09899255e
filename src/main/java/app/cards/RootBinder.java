/*
 * Registers a press gesture whose handler is the shared CollectEventEmitter; the binder keeps no
 * state, so its single INSTANCE can bind any view.
 */
package app.cards;

import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RootBinder extends Lambda<Unit> implements Function1<GestureRegistrar, Unit> {
    public static final RootBinder INSTANCE = new RootBinder();
    public RootBinder() { super(1); }
    @Override
    public Unit invoke(GestureRegistrar $this$forView) {
        Intrinsics.checkParameterIsNotNull($this$forView, "$this$forView");
        // A new PressGesture is created per call; the emitter instance is reused.
        $this$forView.register(new PressGesture(), CollectEventEmitter.INSTANCE);
        return Unit.INSTANCE;
    }
}
