package app.engine.time;

import app.engine.events.EventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for a `Gesture` collector.
 *
 * This interface is provided to gesture factories methods of a `GestureProvider` to collect
 * `Gesture`'s into a `GestureHandle`.
 */
public interface GestureRegistrar {

    /**
     * Adds a gesture and the callback to invoke with the event listener when that gesture
     * completes.
     */
    public abstract void register(@NotNull Gesture gesture, @NotNull Function1<? super EventListener, Unit> emitter);
}
