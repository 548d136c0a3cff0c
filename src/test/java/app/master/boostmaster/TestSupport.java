/*
 * Test helper shared by the test classes. resetApp nulls each listed static by reflection, reruns
 * Application.onCreate so it builds fresh instances, then installs a new RemoteConfigManager.
 * waitFor lets work posted from the single worker thread reach the paused main looper.
 */
package app.master.boostmaster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import master.app.libad.ads.RemoteConfigManager;

/**
 * Robolectric keeps the app's static singletons from test to test: each test starts from a fresh
 * application and singletons, and waits for the worker thread through the main looper.
 */
public final class TestSupport {

    /**
     * Each entry is "class#static field". A rename in the app makes Class.forName or
     * getDeclaredField throw, and setUp fails.
     */
    private static final String[] SINGLETONS = {
            "com.google.firebase.FirebaseApp#defaultApp",
            "com.google.firebase.remoteconfig.FirebaseRemoteConfig#instance",
            "master.app.libad.ads.AppPreferences#instance",
            "master.app.libad.ads.InterstitialAdManager#instance",
            "master.app.libad.service.MessageListenerManager#instance",
            "master.app.libcleaner.trash.TrashManager#instance",
            "app.master.boostmaster.prefs.AppPrefs#instance",
            "app.master.boostmaster.manager.AdManager#instance",
            "app.master.boostmaster.manager.PopupManager#instance"};

    public static void resetApp() throws Exception {
        for (String singleton : SINGLETONS) {
            String[] parts = singleton.split("#");
            // Cleared before onCreate, so any getInstance called during onCreate creates a new
            // object instead of reusing the old one.
            setStatic(Class.forName(parts[0]), parts[1], null);
        }
        RuntimeEnvironment.getApplication().onCreate();
        // Installed after onCreate, so it replaces whatever onCreate left in the field. The no-arg
        // constructor may be private, hence setAccessible.
        Constructor<RemoteConfigManager> constructor = RemoteConfigManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setStatic(RemoteConfigManager.class, "instance", constructor.newInstance());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, clock included, until the condition holds or 20 seconds pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before idling, so a condition that already holds returns
        // without running the looper. Each pass moves the looper clock 100 ms and sleeps 10 ms of
        // real time so the worker thread can make progress. That is at most 2000 passes.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Rechecks once more after the loop, so a condition that became true on the last pass
        // still passes.
        if (!condition.call()) {
            throw new AssertionError("condition not met");
        }
    }
}
