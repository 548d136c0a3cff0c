/*
 * Wraps the clean screen's counters, times and last cleaned size in one SharedPreferences file.
 * Each setter writes one key with apply, and each getter gives a default when the key is absent.
 */
package app.master.boostmaster.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.master.boostmaster.BoostApplication;

/**
 * The clean screen's stored values, in the "app_prefs" SharedPreferences.
 */
public class AppPrefs {

    private static AppPrefs instance;
    private final SharedPreferences preferences;

    private AppPrefs() {
        // Reads the static application, so the first getInstance must come after
        // BoostApplication.onCreate.
        preferences = BoostApplication.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    /** The time of the last clean, 0 before the first. */
    public long getCleanTime() {
        // Reads the key that setLastCleanTime writes.
        return preferences.getLong("last_clean_time", 0L);
    }

    public void setLastCleanTime(long time) {
        // apply writes to disk in the background, but reads through this same preferences object
        // see the new value at once.
        preferences.edit().putLong("last_clean_time", time).apply();
    }

    public void setCleanStartTime(long time) {
        preferences.edit().putLong("clean_start_time", time).apply();
    }

    public String getCleanedSize() {
        // Stored as display text; an empty string before any clean.
        return preferences.getString("cleaned_size", "");
    }

    public void setCleanedSize(String size) {
        preferences.edit().putString("cleaned_size", size).apply();
    }

    /**
     * A plain read with no increment; callers read, add and write back with setCleanCount.
     */
    public int getCleanCount() {
        return preferences.getInt("clean_count", 0);
    }

    public void setCleanCount(int count) {
        preferences.edit().putInt("clean_count", count).apply();
    }

    public int getLaunchCount() {
        return preferences.getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        preferences.edit().putInt("launch_count", count).apply();
    }

    public long getRatePromptTime() {
        return preferences.getLong("rate_prompt_time", 0L);
    }

    public void setRatePromptTime(long time) {
        preferences.edit().putLong("rate_prompt_time", time).apply();
    }
}
