/*
 * Robolectric tests of MainActivity at startup. The first module is GameScreen: its texts, four
 * boards and 44 balls hang from the root view. Its timers send "timer" and "slow_timer" while the
 * activity is resumed and stop after it pauses. The SceneRenderer holds the module's textures and
 * root layer, builds its program and uploads every texture when the surface changes, and its
 * frames reach the module's FrameClock.
 */
package com.valderen.multigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.cards.GameScreen;
import app.engine.events.MessageListener;
import app.engine.input.FrameClock;
import app.engine.render.SceneRenderer;
import app.engine.render.Tile;
import app.game.screen.BoardView;
import app.testing.Launch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsWithTheBingoScreenAndRunsTheTimersWhileResumed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        GameScreen.GameController game = ((GameScreen) activity.module).controller;

        // Besides the status texts, the paytable's factors 1000, 150, 100, 50, 4, 2 and 1 must be
        // on screen.
        assertTrue(Launch.texts(activity.rootView).containsAll(Arrays.asList("Press Play", "Credit 100", "Bet 1",
                "Jackpot 1000", "1000", "150", "100", "50", "4", "2", "1")));
        assertEquals(4, game.views.boards.size());
        for (BoardView board : game.views.boards) {
            // An identity check: each board's grid is a direct child of the root view.
            assertTrue(board.grid.parent == activity.rootView);
        }
        assertEquals(44, game.views.ballsView.balls.size());

        List<String> events = new ArrayList<>();
        MessageListener recorder = events::add;
        // Adds the recorder by setting a new list made with CollectionsKt.plus; the old list stays
        // unchanged.
        activity.inputState.listeners.set(CollectionsKt.plus(activity.inputState.listeners.get(), recorder));
        Launch.run(600);
        assertTrue(events.contains("timer"));
        assertTrue(events.contains("slow_timer"));

        controller.pause();
        // Running 100 after the pause lets pending messages arrive before the list is cleared, so
        // the next 600 must bring none.
        Launch.run(100);
        events.clear();
        Launch.run(600);
        assertEquals(new ArrayList<>(), events);
        controller.stop().destroy();
    }

    @Test
    public void rendererPreparesItsProgramAndDrawsTheModuleLayers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SceneRenderer renderer = activity.surfaceView.renderer;
        List<? extends Tile> loaded = ((GameScreen) activity.module).textures;
        assertEquals(loaded, renderer.textures);
        assertTrue(renderer.layers.contains(activity.rootView.layer));

        // A null GL handle and an 800 by 600 surface are enough to build the program and tag each
        // uploaded texture.
        renderer.onSurfaceChanged(null, 800, 600);
        assertNotNull(renderer.program);
        for (Tile texture : loaded) {
            assertNotNull("uploaded " + texture, texture.getTag());
        }
        // Two frames are drawn so that the frame clock is ticked through the surface listener.
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        // The frames reached the module's frame clock through the surface listener.
        assertTrue(((FrameClock) activity.surfaceView.getListener()).lastTickMillis > 0);
    }
}
