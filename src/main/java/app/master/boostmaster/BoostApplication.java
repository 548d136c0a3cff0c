/*
 * Keeps the running Application in a static field for code that has no Context of its own, then
 * starts the default Firebase app and the ad library's preferences.
 */
package app.master.boostmaster;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import master.app.libad.ads.AppPreferences;

public class BoostApplication extends Application {

    private static BoostApplication instance;

    public static BoostApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the inits below, so getInstance already returns this app while they run.
        instance = this;
        // RemoteConfigManager reads the default Firebase app when its class is first touched.
        FirebaseApp.initializeApp(this);
        AppPreferences.init(this);
    }
}
