// Stand-in for Facebook Audience Network (com.facebook.ads): the served SDK fails JVM bytecode
// verification under Robolectric. No server: loadAd() reports back on the main looper, loaded
// for a placement id, an error for an empty one, as the real SDK does; none after destroy().
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Never contacts a server: any non-empty placement id reports loaded on the next
        // main-looper turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(InterstitialAd.this, new AdError("Invalid placement id"));
                } else {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /** Releases the ad: its listener hears nothing more. */
    public void destroy() {
        listener = null;
    }
}
