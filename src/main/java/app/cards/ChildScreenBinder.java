/*
 * Binds a press gesture on a view to a new StartupDetailsHandler built from the screen, view and
 * controller this binder holds. Unlike the singleton binders, each instance carries these three
 * references, so it must be constructed with the objects the handler will need.
 */
package app.cards;

import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;
import app.engine.render.SceneNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChildScreenBinder extends Lambda<Unit> implements Function1<GestureRegistrar, Unit> {
    public final GameScreen settings;
    public final SceneNode view;
    public final GameScreen.GameController dismissHandler;

    public ChildScreenBinder(GameScreen settings, SceneNode view, GameScreen.GameController dismissHandler) {
        super(1);
        this.settings = settings;
        this.view = view;
        this.dismissHandler = dismissHandler;
    }

    @Override
    public Unit invoke(GestureRegistrar $this$forView) {
        Intrinsics.checkParameterIsNotNull($this$forView, "$this$forView");
        // A new handler is created on each invocation, sharing the same three captured references.
        $this$forView.register(new PressGesture(), new StartupDetailsHandler(settings, view, dismissHandler));
        return Unit.INSTANCE;
    }
}
