/*
 * Requests interstitials from InterstitialAdManager in the vendor order RemoteConfigManager gives
 * for an ad key. It starts with the first vendor in the order and moves on to a later one only
 * when a network reports a failure. Each call gets its own listener and its own set of tried
 * vendors, so retries never leave that call. Display and click counts are stored per prefix, kind
 * and key.
 */
package master.app.libad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;

import master.app.libad.ads.AdIdProvider;
import master.app.libad.ads.InterstitialAdManager;
import master.app.libad.ads.RemoteConfigManager;
import master.app.libad.config.AdManager;

/**
 * Shows interstitials in each ad key's vendor order and counts ad displays and clicks.
 */
public class AdHelper {

    private static final String TAG = AdHelper.class.getSimpleName();
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final AdHelper instance = new AdHelper();

    public static AdHelper getInstance() {
        return instance;
    }

    public static class AdException extends Exception {
        public AdException(String message) {
            super(message);
        }
    }

    /**
     * failedNetwork is null when an ad loaded or showed, else the network code that failed.
     */
    public interface AdStateListener {

        void onAdStateChanged(int key, Integer failedNetwork);

        void onAdDismissed(int key);

        void onAdClicked(int key);
    }

    /**
     * Asks InterstitialAdManager, which holds the activity the app handed it, for the first
     * vendor of the key's order, and for the next untried one when a network fails and the order
     * lists one after it. Facebook failures fall back to AdMob inside InterstitialAdManager. The
     * two counts and the scene name only reach the debug log.
     */
    public void showInterstitial(final int key, int firstCount, int secondCount, String scene) throws AdException {
        if (AdManager.debugEnabled) {
            Log.d(TAG, "showInterstitial key:" + key + " " + firstCount + "/" + secondCount + " scene:" + scene);
        }
        // Uses the default Firebase app's context, so FirebaseApp must be initialized before any
        // call.
        final Context context = FirebaseApp.getInstance().getApplicationContext();
        // Entries of the order may be null; both loops skip them.
        final Integer[] order = RemoteConfigManager.getInstance().getAdOrderAddDap(context, key);
        final InterstitialAdManager manager = InterstitialAdManager.getInstance(null);
        // Shared by the first request and every retry of this call, so each vendor is asked for at
        // most once.
        final Set<Integer> tried = new HashSet<>();
        AdStateListener listener = new AdStateListener() {
            @Override
            public void onAdStateChanged(int adKey, Integer failedNetwork) {
                // Success (null), network 10 (its AdMob fallback happens inside
                // InterstitialAdManager) and a network with no vendor after it in the order all
                // end here.
                if (failedNetwork == null || failedNetwork == 10
                        || !AdIdProvider.hasFallbackAd(context, adKey, failedNetwork)) {
                    return;
                }
                // For the order [10, 2, null, 5], a failure of 2 sets after, skips null, then
                // requests 5. If 5 then fails, nothing follows it and the first check returns.
                boolean after = false;
                for (Integer vendor : order) {
                    // add returns false for a vendor already tried, so an order such as [2, 5, 2]
                    // never asks 2 a second time.
                    if (after && vendor != null && tried.add(vendor)) {
                        manager.requestAd(adKey, vendor, this);
                        return;
                    }
                    after = after || failedNetwork.equals(vendor);
                }
            }

            @Override
            public void onAdDismissed(int adKey) {
                if (AdManager.debugEnabled) {
                    Log.d(TAG, "interstitial dismissed key:" + adKey);
                }
            }

            @Override
            public void onAdClicked(int adKey) {
                if (AdManager.debugEnabled) {
                    Log.d(TAG, "interstitial clicked key:" + adKey);
                }
            }
        };
        // Only the first non-null vendor is requested here; later ones are reached only through
        // failures.
        for (Integer vendor : order) {
            if (vendor != null) {
                tried.add(vendor);
                manager.requestAd(key, vendor, listener);
                return;
            }
        }
        // Reached when the order is empty or holds only nulls.
        throw new AdException("No ad vendor in the order of key " + key);
    }

    public void recordDisplay(String prefix, int key) {
        count(prefix + "display_" + key);
    }

    public void recordClick(String prefix, int key) {
        count(prefix + "click_" + key);
    }

    /** Counts are kept in the "ad_records" preferences under prefix, kind and key. */
    private void count(String name) {
        SharedPreferences records = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("ad_records", Context.MODE_PRIVATE);
        // Read, add one and write back; a missing name starts from 0, so the first count stores 1.
        records.edit().putInt(name, records.getInt(name, 0) + 1).apply();
    }
}
