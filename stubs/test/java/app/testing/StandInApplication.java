// The app's own Application with the device's stand-ins put in first: Robolectric builds this one
// (robolectric.properties) for the tests and the launcher, and it installs the Android keystore
// stand-in before the app's onCreate creates its services.
package app.testing;

import com.valderen.multigame.MultigameApplication;

public class StandInApplication extends MultigameApplication {
    @Override
    public void onCreate() {
        AndroidKeyStoreStandIn.install();
        super.onCreate();
    }
}
