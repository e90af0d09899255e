package app.cards;

import app.engine.events.EventListener;
import app.engine.render.SceneNode;

import g.h.a.b;

/**
 * Press handler registered by GameViewSetup.
 */
public final class ClearAction extends g.h.b.e_2 implements b<EventListener, g.e_2> {
    public final SceneNode board;
    public final GameScreen.GameController onClear;

    public ClearAction(SceneNode board, GameScreen.GameController onClear) {
        super(1);
        this.board = board;
        this.onClear = onClear;
    }

    /**
     * The board's layer flag is set to false before the controller refreshes its buttons, so the
     * refresh sees the board state after the clear.
     */
    @Override
    public Object a(Object e) {
        this.board.layer.set(false);
        this.onClear.updateButtons();
        return g.e_2.a;
    }
}
