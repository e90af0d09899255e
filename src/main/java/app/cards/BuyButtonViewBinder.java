/*
 * Singleton setup function for a gesture registrar: it registers a PressGesture with
 * BuyEventEmitter as its handler, so handling that press sends the "buy" event.
 */
package app.cards;

import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BuyButtonViewBinder extends Lambda<Unit> implements Function1<GestureRegistrar, Unit> {
    public static final BuyButtonViewBinder INSTANCE = new BuyButtonViewBinder();

    public BuyButtonViewBinder() {
        super(1);
    }

    @Override
    public Unit invoke(GestureRegistrar registrar) {
        Intrinsics.checkParameterIsNotNull(registrar, "$this$forView");
        // Each call makes a new PressGesture, so registrations never share a gesture object.
        registrar.register(new PressGesture(), BuyEventEmitter.INSTANCE);
        return Unit.INSTANCE;
    }
}
