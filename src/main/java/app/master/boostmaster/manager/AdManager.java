/*
 * Loads Facebook native ads and puts them into the result screens' layouts, and asks
 * InterstitialAdManager whether the clean-result interstitial has loaded. One instance lives per
 * process. loadAd stores the ad it loaded, and showNativeAd inflates that last stored ad again
 * into another layout. Every getInstance call also hands its context to InterstitialAdManager, so
 * callers must pass an Activity.
 */
package app.master.boostmaster.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ai21.power.cleaner.boost.app.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;

import master.app.libad.AdHelper;
import master.app.libad.ads.AdIdProvider;
import master.app.libad.ads.AdSwitches;
import master.app.libad.ads.InterstitialAdManager;

/**
 * The app's ads: native ads on the result screens, and whether the clean-result interstitial has
 * loaded. Each activity it is given goes on to InterstitialAdManager.
 */
public class AdManager {

    private static final String TAG = AdManager.class.getSimpleName();
    private static AdManager instance;

    /**
     * The application context, so the process-wide instance holds no activity.
     */
    private final Context context;
    /**
     * The last ad that loaded; null until one has, and replaced by each later load.
     */
    private NativeAd nativeAd;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        // Runs on every call, not only the first, and the cast needs the context to be an
        // Activity.
        InterstitialAdManager.getInstance((Activity) context);
        return instance;
    }

    /**
     * Loads a native ad of the vendor (10, Facebook, is the one served) for the ad key and shows
     * it in the container once it has loaded.
     */
    public void loadAd(final FrameLayout container, int vendor, final int key) {
        // Other vendors, or a disabled "fb_ad_enable" switch, return before any request, and the
        // container stays empty.
        if (vendor != 10 || !AdSwitches.getInstance().isEnabled(context, "fb_ad_enable")) {
            return;
        }
        final NativeAd ad = new NativeAd(context, AdIdProvider.getFacebookAdId(context, key));
        ad.setAdListener(new AdListener() {
            @Override
            public void onError(Ad a, AdError adError) {
                Log.d(TAG, "native ad " + key + " failed: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad a) {
                // Stored before show, because show reads the field and not the local ad.
                nativeAd = ad;
                show(container);
            }

            @Override
            public void onAdClicked(Ad a) {
                // Counts go under the "fb_native_ad_" prefix, so key 3 counts as
                // fb_native_ad_click_3 in AdHelper's records.
                AdHelper.getInstance().recordClick("fb_native_ad_", key);
            }

            @Override
            public void onLoggingImpression(Ad a) {
                AdHelper.getInstance().recordDisplay("fb_native_ad_", key);
            }
        });
        ad.loadAd();
    }

    public boolean isNativeAdReady() {
        return nativeAd != null && nativeAd.isAdLoaded();
    }

    /** Fills the layout with the loaded native ad and shows the hand pointing at it. */
    public void showNativeAd(ViewGroup layout, ImageView hand) {
        // Needs an ad to have loaded, since show uses nativeAd; isNativeAdReady tells whether one
        // has.
        show(layout);
        hand.setVisibility(View.VISIBLE);
    }

    private void show(ViewGroup parent) {
        View adView = LayoutInflater.from(context).inflate(R.layout.native_ad_layout, parent, false);
        // Appended to the parent's existing children; nothing already in the layout is removed.
        parent.addView(adView);
        nativeAd.registerViewForInteraction(adView);
    }

    /** Whether the clean-result interstitial has loaded, on AdMob or MoPub. */
    public boolean isInterstitialReady() {
        int key = context.getResources().getInteger(R.integer.AD_CLEAN_RESULT_INTERSTITIAL);
        InterstitialAdManager manager = InterstitialAdManager.getInstance(null);
        InterstitialAd admobAd = manager.getAdmobAd(key);
        // AdMob counts as ready only once loaded, while any MoPub ad object for the key counts as
        // ready.
        return (admobAd != null && admobAd.isLoaded()) || manager.getMopubAd(key) != null;
    }
}
