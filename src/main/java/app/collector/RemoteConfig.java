/*
 * Serves integer settings from the app's settings store and keeps them current from a remote JSON
 * config on a ConfigRefresher schedule. applyResponse copies the non-negative values of four known
 * keys into settings and may replace the success interval. getInt reads back from the same
 * settings store.
 */
package app.collector;

import app.cards.SettingsOwner;
import app.textformat.TextUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class RemoteConfig implements IntConfigSource, SettingsOwner {
    public final HttpClient client;
    public final String configName;
    public final ConfigRefresher refresher;

    public RemoteConfig() {
        this(null, 1);
    }

    public RemoteConfig(String configName, int defaults) {
        // Bit 0 of defaults selects the default config name; the no-argument constructor passes 1
        // to get it.
        if ((defaults & 1) != 0) {
            configName = "mball_b10";
        }
        Intrinsics.checkNotNullParameter(configName, "configName");
        this.configName = configName;
        String installId = TextUtilsKt.getAppSettings(this).getInstallId();
        this.client = new HttpClient(System.getProperty("app.config.url", "https://config.vendor.example/v1"), null, installId, 2);
        String msg = "remote_config";
        // Refresh hourly after success; on failure retry after 1 to 600 seconds.
        ConfigRefresher.RefreshPolicy entry = new ConfigRefresher.RefreshPolicy(3600, 1, 600);
        this.refresher = new ConfigRefresher(msg, entry, new FetchTask(this));
    }

    public static final void applyResponse(RemoteConfig remoteConfig, String responseContents) {
        try {
            List listOfElements = TextUtilsKt.listOfElements(new String[]{"claim_time_in_seconds", "claim_amount", "ball_44_dp", "ball_44_ip"});
            JSONObject json = new JSONObject(responseContents);
            Iterator it = listOfElements.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                // optInt falls back to -1 for missing or non-numeric keys, so those keys and
                // negative values leave the stored setting unchanged.
                int optInt = json.optInt(key, -1);
                int i = optInt;
                if (optInt >= 0) {
                    TextUtilsKt.getAppSettings(remoteConfig).put(key, new PrefStore.PrefValue.I(i));
                }
            }
            int refreshInSeconds = json.optInt("x_refresh_in_seconds", -1);
            // Values under 60 seconds are ignored, and the retry bounds are kept. The new interval
            // takes effect the next time onSuccess schedules, not for a run already queued.
            if (refreshInSeconds >= 60) {
                ConfigRefresher configRefresher = remoteConfig.refresher;
                ConfigRefresher.RefreshPolicy currentPolicy = configRefresher.policy.get();
                ConfigRefresher.RefreshPolicy newPolicy = new ConfigRefresher.RefreshPolicy(refreshInSeconds, currentPolicy.minRetryTime, currentPolicy.maxRetryTime);
                Intrinsics.checkNotNullParameter(newPolicy, "config");
                configRefresher.policy.set(newPolicy);
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, for example a JSONException from
            // malformed text.
            throw rethrow(thrown);
        }
    }

    @Override
    public Integer getInt(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return TextUtilsKt.getAppSettings(this).getInteger(key);
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
