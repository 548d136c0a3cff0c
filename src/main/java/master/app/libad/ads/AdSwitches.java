/*
 * Answers whether an ad network is on by passing its channel name to RemoteConfigManager; the
 * context plays no part in the answer.
 */
package master.app.libad.ads;

import android.content.Context;

/**
 * Per-network switches: a network is on unless its Remote Config channel value says false.
 */
public class AdSwitches {

    private static final AdSwitches instance = new AdSwitches();

    public static AdSwitches getInstance() {
        return instance;
    }

    public boolean isEnabled(Context context, String name) {
        return RemoteConfigManager.getInstance().isAdChannelEnabled(name);
    }
}
