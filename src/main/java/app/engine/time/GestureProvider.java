package app.engine.time;

import app.engine.render.Rect;
import app.engine.render.SceneNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for factory providers of `GestureHandle`'s.
 */
public interface GestureProvider {

    /**
     * Attach a gesture emitter to the touches located within a `Rect` on a `SceneNode`.
     *
     * The `Rect` is placed relative to the origin of the *scene node frame*, so the touches can be
     * sampled from a part of the node only.
     *
     * @param rect the `Rect` within the *view* that will sample touches.
     * @param view the `SceneNode` to attach the emitter to.
     * @param initBlock a block registering gestures on the given `GestureRegistrar`.
     * @return a `GestureHandle` for the emitter attached the view.
     */
    @NotNull
    GestureHandle attach(@NotNull Rect rect, @NotNull SceneNode view, @NotNull Function1<? super GestureRegistrar, Unit> initBlock);

    /**
     * Attach a gesture emitter to the touches located on a `SceneNode`.
     *
     * The context of the gestures created through this method is the *scene node frame*.
     *
     * @param view the `SceneNode` to attach the emitter to.
     * @param initBlock a block registering gestures on the given `GestureRegistrar`.
     * @return a `GestureHandle` for the emitter attached the view.
     */
    @NotNull
    GestureHandle attach(@NotNull SceneNode view, @NotNull Function1<? super GestureRegistrar, Unit> initBlock);
}
