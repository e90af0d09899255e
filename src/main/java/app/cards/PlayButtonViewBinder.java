/*
 * Singleton setup function for a gesture registrar: it registers a PressGesture with
 * PlayEventEmitter as its handler, so handling that press sends the "play" event.
 */
package app.cards;

import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayButtonViewBinder extends Lambda<Unit> implements Function1<GestureRegistrar, Unit> {
    public static final PlayButtonViewBinder INSTANCE = new PlayButtonViewBinder();

    public PlayButtonViewBinder() {
        super(1);
    }

    @Override
    public Unit invoke(GestureRegistrar registrar) {
        Intrinsics.checkParameterIsNotNull(registrar, "$this$forRectInView");
        // Each call makes a new PressGesture, so registrations never share a gesture object.
        registrar.register(new PressGesture(), PlayEventEmitter.INSTANCE);
        return Unit.INSTANCE;
    }
}
