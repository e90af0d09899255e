// Launcher: starts the app in Robolectric from the command line and plays the device's part, no
// more. README: mvn -q test -Dtest=Launch -Dsteps="tap:740,582 wait:5000 swipe:150,340,60,340"
// Steps are taps and swipes at points of the 800 x 600 frame, and waits in milliseconds; after the
// start and after each step it prints every text the screen shows. -Dserve="claim_amount=50,..."
// gives the settings server stand-in values to serve; at the end it prints the events that reached
// the collector stand-in and the settings the app holds.
package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import app.cards.AppServices;
import app.engine.render.SceneNode;
import app.engine.render.TextLabel;

import com.valderen.multigame.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Map<String, Integer> served = new LinkedHashMap<>();
        for (String value : System.getProperty("serve", "").split(",")) {
            if (value.contains("=")) {
                served.put(value.split("=")[0].trim(), Integer.parseInt(value.split("=")[1].trim()));
            }
        }
        SettingsServerStandIn.INSTANCE.serve("mball_b10", served);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        run(1000);
        print("start", activity);
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) {
                continue;
            }
            String[] parts = step.split("[:,]");
            if (parts[0].equals("wait")) {
                run(Long.parseLong(parts[1]));
            } else {
                float x = Float.parseFloat(parts[1]);
                float y = Float.parseFloat(parts[2]);
                boolean swipe = parts[0].equals("swipe");
                touch(activity, MotionEvent.ACTION_DOWN, x, y);
                // A swipe here is only a down and an up at its end point, with no ACTION_MOVE
                // between, unlike a real device, which reports moves along the way.
                touch(activity, MotionEvent.ACTION_UP, swipe ? Float.parseFloat(parts[3]) : x, swipe ? Float.parseFloat(parts[4]) : y);
                run(500);
            }
            print(step, activity);
        }
        List<String> events = new ArrayList<>();
        for (Map.Entry<String, JSONObject> group : CollectorStandIn.INSTANCE.received) {
            JSONArray groupEvents = group.getValue().getJSONArray("events");
            for (int i = 0; i < groupEvents.length(); i++) {
                events.add(groupEvents.getJSONObject(i).getString("name"));
            }
        }
        System.out.println("[collector] events received: " + String.join(" ", events));
        StringBuilder settings = new StringBuilder("[settings]");
        for (String key : new String[] {"claim_time_in_seconds", "claim_amount", "ball_44_dp", "ball_44_ip"}) {
            settings.append(' ').append(key).append('=').append(AppServices.settings.getInteger(key));
        }
        System.out.println(settings);
        controller.pause().stop().destroy();
    }

    /** Lets the main looper run the timers for that long. */
    public static void run(long millis) {
        for (long passed = 0; passed < millis; passed += 100) {
            // The app's timers are real threads that post to the main looper.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A touch at a point of the 800 x 600 frame, scaled to the surface. */
    public static void touch(MainActivity activity, int action, float x, float y) {
        // Both event times are 0, so a gesture takes no time, unlike a real device, where event
        // times advance with the gesture.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x * activity.surfaceView.getWidth() / 800f,
                y * activity.surfaceView.getHeight() / 600f, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Every text of a TextLabel that is shown, in the order of the scene tree. */
    public static List<String> texts(SceneNode node) {
        List<String> texts = new ArrayList<>();
        // The layer's visible flag means hidden.
        if (!node.layer.isVisible()) {
            if (node instanceof TextLabel && !((TextLabel) node).text.isEmpty()) {
                texts.add(((TextLabel) node).text);
            }
            for (SceneNode child : node.children) {
                texts.addAll(texts(child));
            }
        }
        return texts;
    }

    private static void print(String step, MainActivity activity) {
        System.out.println("[" + step + "] " + String.join(" | ", texts(activity.rootView)));
    }
}
