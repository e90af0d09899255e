// The app's own Application with the device's and the servers' stand-ins put in first: Robolectric
// builds this one (robolectric.properties) for the tests and the launcher. It installs the Android
// keystore stand-in, starts the collector and settings servers once, points the app's settings
// app.collector.url and app.config.url at them and clears what they kept, then the app's onCreate
// creates its services.
package app.testing;

import com.valderen.multigame.MultigameApplication;

import java.io.IOException;

public class StandInApplication extends MultigameApplication {
    @Override
    public void onCreate() {
        AndroidKeyStoreStandIn.install();
        CollectorStandIn collector = CollectorStandIn.INSTANCE;
        SettingsServerStandIn settings = SettingsServerStandIn.INSTANCE;
        try {
            if (!collector.isRunning()) {
                collector.start();
            }
            if (!settings.isRunning()) {
                settings.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.collector.url", collector.baseUrl());
        System.setProperty("app.config.url", settings.baseUrl());
        collector.received.clear();
        collector.failWith = 0;
        settings.configs.clear();
        settings.fetches.clear();
        settings.failWith = 0;
        super.onCreate();
    }
}
