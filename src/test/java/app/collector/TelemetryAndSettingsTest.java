/*
 * Robolectric tests that run MainActivity with the telemetry and remote-settings clients talking
 * to the local HTTP servers held by CollectorStandIn and SettingsServerStandIn. Both servers are
 * singletons shared by every test, so each test first sets failWith or the served configs.
 * collectorUp restarts the collector after any test that stopped it. Tests wait through runUntil,
 * which moves time forward with Launch.run until a condition holds. Telemetry checks read the keys
 * persisted by the CollectionStore and the groups the collector received for the current install
 * id.
 */
package app.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.cards.AppServices;
import app.cards.GameScreen;
import app.cards.GameScreen.GameController;
import app.cards.GameScreen.GameController.Phase;
import app.testing.CollectorStandIn;
import app.testing.Launch;
import app.testing.SettingsServerStandIn;

import com.valderen.multigame.MainActivity;
import com.valderen.multigame.MultigameApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryAndSettingsTest {
    private final CollectorStandIn collector = CollectorStandIn.INSTANCE;
    private final SettingsServerStandIn settings = SettingsServerStandIn.INSTANCE;
    private MainActivity activity;

    /**
     * Runs after every test, so a test that stopped the shared collector leaves it listening for
     * the next one; start reuses the port kept from the first start.
     */
    @After
    public void collectorUp() throws Exception {
        if (!collector.isRunning()) {
            collector.start();
        }
    }

    /**
     * Builds a fresh MainActivity and takes it through setup; this also creates AppServices'
     * collector and settings clients that the tests then read.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A tap is a down followed by an up at the same point.
     */
    private void tap(float x, float y) {
        Launch.touch(activity, MotionEvent.ACTION_DOWN, x, y);
        Launch.touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Checks up to 300 times, advancing Launch.run(100) between checks, then asserts, so a
     * condition that never holds fails the test instead of returning quietly.
     */
    private static void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Launch.run(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Joins the event names of all groups in order, each followed by a space: groups holding
     * "first" and then "second" give "first second ".
     */
    private static String eventNames(List<JSONObject> groups) throws Exception {
        StringBuilder names = new StringBuilder();
        for (JSONObject group : groups) {
            JSONArray events = group.getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                names.append(events.getJSONObject(i).getString("name")).append(' ');
            }
        }
        return names.toString();
    }

    @Test
    public void roundEventIsStoredEncryptedWhileTheCollectorFailsThenDelivered() throws Exception {
        collector.failWith = 503;
        start();
        GameController game = ((GameScreen) activity.module).controller;
        tap(400, 300);
        tap(725, 582);
        // Drawing has ended here; if the round went on to Phase.EXTRA, one more tap finishes it.
        runUntil(() -> game.state.phase != Phase.DRAWING);
        if (game.state.phase == Phase.EXTRA) {
            tap(725, 582);
        }
        // Any win or jackpot win makes the expected event "pay_wins"; otherwise it is "game_over".
        String event = game.state.won + game.state.jackpotWon > 0 ? "pay_wins" : "game_over";

        TelemetryClient telemetry = (TelemetryClient) AppServices.collector;
        runUntil(() -> !telemetry.queue.store.listKeys().isEmpty());
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "secure/collections/" + telemetry.queue.store.listKeys().get(0));
        // ISO-8859-1 maps each byte to one char, so this checks the raw file bytes for the plain
        // event name.
        assertFalse(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.ISO_8859_1).contains(event));
        String install = AppServices.settings.getInstallId();
        assertTrue(collector.groupsFrom(install).isEmpty());

        collector.failWith = 0;
        // With failWith back at 0, the next upload succeeds, and the store empties only after
        // delivery.
        runUntil(() -> telemetry.queue.store.listKeys().isEmpty());
        assertTrue(eventNames(collector.groupsFrom(install)).contains(event));
    }

    @Test
    public void groupKeptWhileTheCollectorIsDownGoesOutAfterARestart() throws Exception {
        collector.stop();
        start();
        TelemetryClient telemetry = (TelemetryClient) AppServices.collector;
        // The value holds quotes, a backslash and a newline, so it must survive escaping on the
        // way to disk, through the reload and out to the collector.
        telemetry.recordEvent("game_over", Map.of("groups", new StoredValue.StringValue("\"4\" \\ 2\n")));
        runUntil(() -> !telemetry.queue.store.listKeys().isEmpty());
        Launch.run(1500);
        // After further time with the collector down, exactly one key is stored: the group is
        // neither dropped nor duplicated.
        assertEquals(1, telemetry.queue.store.listKeys().size());

        // The process stops; a new one finds the stored group.
        telemetry.onStop();
        // The old client's throttle timer is cancelled before a second TelemetryClient is built
        // over the same files.
        telemetry.queue.throttle.timer.get().cancel();
        TelemetryClient restarted = new TelemetryClient();
        // The new client loads the persisted group when it is constructed, before onStart.
        assertEquals(1, restarted.queue.groups.size());
        collector.start();
        restarted.onStart();
        runUntil(() -> restarted.queue.store.listKeys().isEmpty());
        assertEquals("game_over ", eventNames(collector.groupsFrom(AppServices.settings.getInstallId())));
        restarted.onStop();
    }

    @Test
    public void groupBeingSentIsLeftOutOfAMergeSoItGoesOutOnce() throws Exception {
        // The store is built directly, and its static steps run as one task on its executor, in
        // the order written.
        CollectionStore queue = new CollectionStore(2);
        queue.executor.execute(() -> {
            CollectionStore.persistGroup(queue, group("first", 1));
            CollectionStore.persistGroup(queue, group("second", 2));
            // The oldest goes out, and a third group comes before the answer.
            CollectionStore.uploadGroups(queue);
            CollectionStore.persistGroup(queue, group("third", 3));
        });
        // Delivered and dropped: only the merged group is left.
        String install = AppServices.settings.getInstallId();
        runUntil(() -> collector.groupsFrom(install).size() == 1 && queue.groups.size() == 1);
        queue.executor.execute(() -> CollectionStore.uploadGroups(queue));
        runUntil(() -> queue.groups.isEmpty());
        // No name repeats, so the group that was in flight was not also merged into the group sent
        // later.
        assertEquals("first second third ", eventNames(collector.groupsFrom(install)));
    }

    /**
     * Builds a group with start and start + 1 as its first two values and one EventEntry named by
     * event at time start; every other list and map is empty.
     */
    private static CollectionGroup group(String event, long start) {
        return new CollectionGroup(start, start + 1, List.of(), List.of(new EventEntry(null, start, event, null, Map.of())),
                Map.of(), Map.of());
    }

    @Test
    public void servedSettingsLandInTheAppSettingsAndFreeCreditsUseThem() {
        // Serves claim_amount 300, claim_time_in_seconds 600 and x_refresh_in_seconds 120 for this
        // key.
        settings.serve("mball_b10", Map.of("claim_amount", 300, "claim_time_in_seconds", 600, "x_refresh_in_seconds", 120));
        start();
        RemoteConfig remoteConfig = ((MultigameApplication) RuntimeEnvironment.getApplication()).remoteConfig;
        // The response sets the time of the next fetch after its values.
        runUntil(() -> remoteConfig.refresher.policy.get().refreshOnSuccess == 120);
        assertEquals(Integer.valueOf(300), AppServices.settings.getInteger("claim_amount"));
        assertEquals(Integer.valueOf(600), AppServices.settings.getInteger("claim_time_in_seconds"));

        GameController game = ((GameScreen) activity.module).controller;
        tap(400, 300);
        tap(24, 24);
        tap(400, 345);
        // Credit starts at 100 and claiming adds claim_amount: 100 + 300 = 400.
        assertEquals(400, game.state.credit);
    }

    @Test
    public void errorOrMalformedResponsesChangeNothing() {
        settings.serve("mball_b10", Map.of("claim_amount", 300, "x_refresh_in_seconds", 120));
        // The first fetch answers 500.
        settings.failWith = 500;
        start();
        String install = AppServices.settings.getInstallId();
        runUntil(() -> Collections.frequency(settings.fetches, install) >= 1);
        settings.failWith = 0;
        // Later fetches get JSON without its closing brace, so parsing fails.
        settings.configs.put("mball_b10", "{\"claim_amount\": 300, \"x_refresh_in_seconds\": 120");
        // Three fetches means the failed one and at least two malformed ones.
        runUntil(() -> Collections.frequency(settings.fetches, install) >= 3);
        Launch.run(300);
        // Neither kind of failure stored a value, and refreshOnSuccess keeps 3600 instead of
        // taking the served 120.
        assertNull(AppServices.settings.getInteger("claim_amount"));
        RemoteConfig remoteConfig = ((MultigameApplication) RuntimeEnvironment.getApplication()).remoteConfig;
        assertEquals(3600, remoteConfig.refresher.policy.get().refreshOnSuccess);
    }
}
