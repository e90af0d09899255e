/*
 * Event callback built with a board node and a game controller. On each event it hides the board's
 * layer and then asks the controller to refresh its buttons, returning Unit. The event argument
 * itself is not read.
 */
package app.cards;

import app.engine.events.EventListener;
import app.engine.render.SceneNode;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ClearAction extends Lambda<Unit> implements Function1<EventListener, Unit> {
    public final SceneNode board;
    public final GameScreen.GameController onClear;

    public ClearAction(SceneNode board, GameScreen.GameController onClear) {
        super(1);
        this.board = board;
        this.onClear = onClear;
    }

    @Override
    public Unit invoke(EventListener e) {
        this.board.layer.setVisible(false);
        this.onClear.updateButtons();
        return Unit.INSTANCE;
    }
}
