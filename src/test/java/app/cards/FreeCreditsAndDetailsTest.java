/*
 * Robolectric tests for the free-credits panel and the details panel, each built on a fresh
 * MainActivity and driven by taps at screen points. Settings written to AppServices before start
 * are read by the game, and whether the details panel was dismissed survives a restart.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.cards.GameScreen.GameController;
import app.cards.GameScreen.GameController.Phase;
import app.collector.PrefStore;
import app.engine.render.AtlasRegion;
import app.engine.render.CompositeLayer;
import app.engine.render.TextLabel;
import app.testing.Launch;

import com.valderen.multigame.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeCreditsAndDetailsTest {
    private MainActivity activity;
    private GameController game;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = ((GameScreen) activity.module).controller;
    }

    private void tap(float x, float y) {
        Launch.touch(activity, MotionEvent.ACTION_DOWN, x, y);
        Launch.touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    private boolean detailsShown() {
        // As in the other tests, a layer reporting isVisible false counts as shown.
        return !game.views.details.layer.isVisible();
    }

    @Test
    public void claimPaysTheSettingsAmountOncePerInterval() {
        // Set before start, so the screen offers 250 as the claim amount.
        AppServices.settings.put("claim_amount", new PrefStore.PrefValue.I(250));
        start();
        tap(400, 300);
        tap(24, 24);
        assertFalse(game.views.freeCredits.panel.layer.isVisible());
        assertEquals("Claim 250", game.views.freeCredits.valueLabel.text);
        // The label centres its text vertically in the badge.
        TextLabel label = game.views.freeCredits.valueLabel;
        List<AtlasRegion> glyphs = ((CompositeLayer) label.layer).batch.regions;
        float textHeight = 0;
        for (AtlasRegion glyph : glyphs) {
            textHeight = Math.max(textHeight, glyph.frame.size.height);
        }
        // Subtracting the 'C' glyph's y offset from the first glyph's origin gives the text's top;
        // with, say, a badge 40 high and text 20 high, that top must sit 10 below the label's
        // origin.
        float top = glyphs.get(0).frame.origin.y - label.font.glyphs.get('C').offset.y;
        assertEquals(label.frame.origin.y + (label.frame.size.height - textHeight) / 2, top, 0.01f);

        tap(400, 345);
        assertEquals(350, game.state.credit);
        assertEquals(250, game.state.meters.creditsIn);
        assertEquals(1, game.state.freeCredits.claimedCount);
        // A second claim within the interval pays nothing; the countdown may read 60:00 or down to
        // 59:50, allowing for elapsed test time.
        tap(400, 345);
        assertEquals(350, game.state.credit);
        assertTrue(game.views.freeCredits.bottomLabel.text.matches("Next in (60:00|59:5[0-9])"));

        AppServices.settings.put("claim_time_in_seconds", new PrefStore.PrefValue.I(1));
        // With the interval cut to one second, advancing the clock by 2100 lets the next claim pay
        // 250 again: credit 350 to 600, and 500 claimed in total.
        Launch.run(2100);
        tap(400, 345);
        assertEquals(600, game.state.credit);
        assertEquals(500, game.state.freeCredits.totalCreditsClaimed);

        // The panel closes again, and the game's buttons answer.
        tap(24, 24);
        tap(725, 582);
        assertEquals(Phase.DRAWING, game.state.phase);
    }

    @Test
    public void detailsShowOnAFirstStartUntilDismissedAndAgainByTheirButton() {
        start();
        assertTrue(detailsShown());
        // While the details show, the bet tap is absorbed and the bet stays 1.
        tap(60, 582);
        assertEquals(1, game.state.bet);
        tap(400, 300);
        assertFalse(detailsShown());

        // A new activity must not show the details again, but the button at (782, 582) brings them
        // back; bet and Play taps are then ignored until (400, 300) dismisses the panel.
        activity.finish();
        start();
        assertFalse(detailsShown());
        tap(782, 582);
        assertTrue(detailsShown());
        tap(60, 582);
        tap(725, 582);
        assertEquals(1, game.state.bet);
        assertEquals(Phase.IDLE, game.state.phase);
        tap(400, 300);
        tap(60, 582);
        assertEquals(2, game.state.bet);
    }
}
