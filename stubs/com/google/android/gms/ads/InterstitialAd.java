// Stand-in for Google Mobile Ads (play-services-ads 17.x): not served for the support library.
// No server: loadAd() reports back on the main looper, loaded for an ad unit id, failed for an
// empty one, as the real SDK does; show() opens a loaded ad and does nothing while it loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {

    /** The real SDK's ERROR_CODE_INVALID_REQUEST. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            // Only calls onAdOpened: nothing is displayed and onAdClosed never follows, unlike the
            // SDK, which shows the ad full screen.
            listener.onAdOpened();
        }
    }
}
