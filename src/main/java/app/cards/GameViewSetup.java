package app.cards;

import app.engine.render.SceneNode;
import app.engine.time.GestureRegistrar;
import app.engine.time.PressGesture;

import g.h.a.b;

/**
 * Runs once per gesture registrar and hooks a press to ClearAction on the given board and
 * controller.
 */
public final class GameViewSetup extends g.h.b.e_2 implements b<GestureRegistrar, g.e_2> {
    public final SceneNode board;
    public final GameScreen.GameController onClear;

    public GameViewSetup(SceneNode board, GameScreen.GameController onClear) {
        super(1);
        this.board = board;
        this.onClear = onClear;
    }

    @Override
    public Object a(Object e) {
        GestureRegistrar registrar = (GestureRegistrar) e;
        // A new ClearAction is made per call, so registering twice adds two handlers.
        registrar.register(new PressGesture(), new ClearAction(this.board, this.onClear));
        return g.e_2.a;
    }
}
