/*
 * Looks up ad ids for each network and 1-based ad key. A non-empty Remote Config value wins;
 * otherwise the id comes from the library's id array for that network. Every lookup also records
 * its key in adIds. hasFallbackAd reads the same vendor order that AdHelper retries through, so
 * the two agree on whether a later vendor exists.
 */
package master.app.libad.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import master.app.libad.R;

/**
 * Ad ids per network and ad key (1-based): the Remote Config value when one is set, else the
 * entry of the library's id array.
 */
public class AdIdProvider {

    /** The ad keys ids have been asked for. */
    public static final List<Integer> adIds = new ArrayList<>();

    public static final String adFrequencyPrefix = "ad_frequency_";

    public static String getFacebookAdId(Context context, int key) {
        return remoteOrEntry(RemoteConfigManager.getInstance().getFbAdKey(context, key), context, R.array.fb_ids, key);
    }

    public static String getAdmobAdId(Context context, int key) {
        return remoteOrEntry(RemoteConfigManager.getInstance().getAdmobAdKey(context, key), context, R.array.admob_ids, key);
    }

    /** MoPub ids live in Remote Config only, under mopub_ad_id_ and the key. */
    public static String getMopubAdId(int key) {
        // With no context, an empty Remote Config value is returned as it is, with no array
        // lookup.
        return remoteOrEntry(RemoteConfigManager.getInstance().remoteConfig.getString("mopub_ad_id_" + key), null, 0, key);
    }

    public static String getAltaAdId(Context context, int key) {
        // The empty remote id makes these ids come from the array every time.
        return remoteOrEntry("", context, R.array.alta_ids, key);
    }

    public static String getDapAdId(Context context, int key) {
        return remoteOrEntry("", context, R.array.duapp_ids, key);
    }

    private static String remoteOrEntry(String remoteId, Context context, int arrayId, int key) {
        if (!adIds.contains(key)) {
            adIds.add(key);
        }
        // A non-empty remote id always wins; a null context returns whatever the remote value was.
        if (!TextUtils.isEmpty(remoteId) || context == null) {
            return remoteId;
        }
        String[] ids = context.getResources().getStringArray(arrayId);
        // Keys are 1-based: key 3 reads ids[2], and key 0 or a key past the array's end gives "".
        return key >= 1 && key <= ids.length ? ids[key - 1] : "";
    }

    /**
     * Whether the key's vendor order lists another vendor after the given network.
     */
    public static boolean hasFallbackAd(Context context, int key, int network) {
        // For the order [2, null, 5], network 2 is found, null is skipped and 5 gives true;
        // network 5, or a network absent from the order, gives false.
        Integer[] order = RemoteConfigManager.getInstance().getAdOrderAddDap(context, key);
        boolean found = false;
        for (Integer vendor : order) {
            if (found && vendor != null) {
                return true;
            }
            found = found || (vendor != null && vendor == network);
        }
        return false;
    }

    public static String getLockScreenAdOrderValue(Context context) {
        return RemoteConfigManager.getInstance().getLockScreenAdShowOrder(context);
    }

    public static String getAdOrderAddDapValue(Context context, int key) {
        return RemoteConfigManager.getInstance().getAdShowOrderAddDapId(context, key);
    }
}
