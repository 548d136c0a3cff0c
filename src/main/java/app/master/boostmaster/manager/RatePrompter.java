/*
 * Shows a dialog asking the user to rate the app. Its positive button opens the app's store
 * listing, and its negative button only closes the dialog. getInstance builds a new prompter for
 * each call, bound to the given activity. The prompt time is saved before the dialog appears, so
 * CleanActivity can tell it has already asked.
 */
package app.master.boostmaster.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.ai21.power.cleaner.boost.app.R;

import app.master.boostmaster.prefs.AppPrefs;

/**
 * Asks the user to rate the app on its store page. The prompt time is stored, so CleanActivity
 * asks once.
 */
public class RatePrompter {

    private final Activity activity;

    private RatePrompter(Activity activity) {
        this.activity = activity;
    }

    public static RatePrompter getInstance(Activity activity) {
        return new RatePrompter(activity);
    }

    public void show() {
        // Saved before the dialog shows, so closing it with Later or Back still counts as asked.
        AppPrefs.getInstance().setRatePromptTime(System.currentTimeMillis());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: scheme with this app's package name opens the app's store
                        // page in the store app.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }
}
