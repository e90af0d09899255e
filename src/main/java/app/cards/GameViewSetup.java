/*
 * Setup callback that receives a GestureRegistrar and registers a press gesture on it. The press
 * handler is a new ClearAction built from the same board and controller, so a press hides the
 * board and refreshes the controller's buttons.
 */
package app.cards;

import app.engine.render.SceneNode;
import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class GameViewSetup extends Lambda<Unit> implements Function1<GestureRegistrar, Unit> {
    public final SceneNode board;
    public final GameScreen.GameController onClear;

    public GameViewSetup(SceneNode board, GameScreen.GameController onClear) {
        super(1);
        this.board = board;
        this.onClear = onClear;
    }

    @Override
    public Unit invoke(GestureRegistrar registrar) {
        registrar.register(new PressGesture(), new ClearAction(this.board, this.onClear));
        return Unit.INSTANCE;
    }
}
