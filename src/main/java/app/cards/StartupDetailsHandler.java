/*
 * Handler run when its gesture fires: it saves false under the show_details_on_startup setting,
 * makes the captured view's layer visible, then dismisses through the captured controller.
 */
package app.cards;

import app.collector.PrefStore;
import app.engine.events.EventListener;
import app.engine.render.SceneNode;

import app.textformat.TextUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartupDetailsHandler extends Lambda<Unit> implements Function1<EventListener, Unit> {
    public final GameScreen settings;
    public final SceneNode view;
    public final GameScreen.GameController dismissHandler;

    public StartupDetailsHandler(GameScreen settings, SceneNode view, GameScreen.GameController dismissHandler) {
        super(1);
        this.settings = settings;
        this.view = view;
        this.dismissHandler = dismissHandler;
    }

    @Override
    public Unit invoke(EventListener $this$on) {
        Intrinsics.checkParameterIsNotNull($this$on, "it");
        // The setting is written first, so it is already stored even if a later step throws.
        TextUtilsKt.getAppSettings(settings).put("show_details_on_startup", new PrefStore.PrefValue.B(false));
        view.layer.setVisible(true);
        // Dismiss runs last, after the setting and layer changes have been applied.
        dismissHandler.dismiss();
        return Unit.INSTANCE;
    }
}
