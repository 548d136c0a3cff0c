/*
 * Robolectric tests of the ad layer as the cleaner app uses it. They cover the interstitial on the
 * clean-result path and its counters in the "ad_records" preferences, that no destroyed activity
 * stays reachable, the fallback rule, the ad info lists, and the native ad block on the result
 * screen. Each test starts from TestSupport.resetApp, and idling the main looper lets posted ad
 * loads finish.
 */
package master.app.libad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai21.power.cleaner.boost.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import app.master.boostmaster.TestSupport;
import app.master.boostmaster.manager.AdManager;
import app.master.boostmaster.prefs.AppPrefs;
import app.master.boostmaster.ui.CleanActivity;
import app.master.boostmaster.ui.OptimizeActivity;
import master.app.libad.ads.AdIdProvider;
import master.app.libad.ads.InterstitialAdManager;
import master.app.libad.ui.AdInfoActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
    }

    private CleanActivity openAfterClean() {
        // Stores a clean time and a size but no count, so the activity opens in its
        // already-cleaned state.
        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis());
        AppPrefs.getInstance().setCleanedSize("3.0MB");
        return Robolectric.buildActivity(CleanActivity.class).setup().get();
    }

    @Test
    public void cleanResultInterstitialFallsBackFromFacebookToAdmobAndIsCached() {
        CleanActivity clean = openAfterClean();
        // Going back from the result screen produces the intent that the OptimizeActivity below is
        // built from.
        clean.onBackPressed();
        Intent next = shadowOf(clean).getNextStartedActivity();
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class, next).setup().get();
        assertEquals("3.0MB", ((TextView) optimize.findViewById(R.id.optimize_cleaned_size)).getText().toString());
        // Runs the posted ad work, so the load, display and click counters are recorded before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The ad is shown once it has loaded; opening it counts as a click.
        SharedPreferences records = app.getSharedPreferences("ad_records", 0);
        assertEquals(1, records.getInt("admob_ad_display_2", 0));
        assertEquals(1, records.getInt("admob_ad_click_2", 0));
        assertTrue(AdManager.getInstance(clean).isInterstitialReady());

        // Within 30 minutes the AdMob ad is reused, reloaded and shown once loaded.
        Robolectric.buildActivity(OptimizeActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, records.getInt("admob_ad_display_2", 0));
        assertEquals(2, records.getInt("admob_ad_click_2", 0));

        // A MoPub interstitial is shown, and its display recorded, once it has loaded.
        final boolean[] shown = {false};
        // Requests an ad directly with a null context. The listener sets shown only when
        // failedNetwork is null, which this test treats as a successful load.
        InterstitialAdManager.getInstance(null).requestAd(2, 30, new AdHelper.AdStateListener() {
            public void onAdStateChanged(int key, Integer failedNetwork) {
                shown[0] = failedNetwork == null;
            }

            public void onAdDismissed(int key) {
            }

            public void onAdClicked(int key) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown[0]);
        // The display counter for the other network key must reach 1.
        assertEquals(1, records.getInt("mopub_ad_display_2", 0));
    }

    @Test
    public void interstitialManagerDoesNotKeepAFinishedActivity() throws Exception {
        // Runs the activity through its whole lifecycle and then drops the controller, so only the
        // WeakReference points to it.
        ActivityController<OptimizeActivity> controller = Robolectric.buildActivity(OptimizeActivity.class).setup();
        WeakReference<OptimizeActivity> finished = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        controller = null;
        // Asks for garbage collection up to 50 times, about 10 ms apart. The assert fails if any
        // static, such as the interstitial manager, still holds the destroyed activity.
        for (int i = 0; i < 50 && finished.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(finished.get());
    }

    @Test
    public void vendorOrderFallbackRule() {
        // Fixes the result of hasFallbackAd for each of these arguments with key 2.
        assertTrue(AdIdProvider.hasFallbackAd(app, 2, 10));
        assertTrue(AdIdProvider.hasFallbackAd(app, 2, 20));
        assertFalse(AdIdProvider.hasFallbackAd(app, 2, 30));
        assertFalse(AdIdProvider.hasFallbackAd(app, 2, 50));
    }

    /**
     * Reads each list row through the adapter and casts it to String, so a list holding other item
     * types throws here.
     */
    private String[] rows(AdInfoActivity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) adapter.getItem(i);
        }
        return rows;
    }

    @Test
    public void adInfoListsTheIdsThatAreSetAndSkipsEmptyOnes() {
        AdInfoActivity activity = Robolectric.buildActivity(AdInfoActivity.class).setup().get();
        // The header labels and the row count of each list are fixed. Ids that are not set produce
        // no row, so the last list has none.
        assertEquals("App name: Junk Cleaner", ((TextView) activity.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Version code: 1", ((TextView) activity.findViewById(R.id.version_code)).getText().toString());
        assertEquals(1, rows(activity, R.id.facebook_list_view).length);
        assertEquals("Facebook ad id 1: \nfb_clean_result", rows(activity, R.id.facebook_list_view)[0]);
        assertEquals(2, rows(activity, R.id.admob_list_view).length);
        assertEquals("Mopub ad id 2: \nmopub_clean_result_interstitial", rows(activity, R.id.amopub_list_view)[0]);
        assertEquals(1, rows(activity, R.id.amopub_list_view).length);
        assertEquals(0, rows(activity, R.id.dap_list_view).length);
    }

    @Test
    public void resultScreenShowsTheNativeAdBlockOnlyOnceOneLoaded() {
        // The first open hides the rate block and shows the upper ad container. After idling, one
        // ad view has been added to the inner container.
        CleanActivity first = openAfterClean();
        assertEquals(View.GONE, first.findViewById(R.id.already_cleaned_rate_layout).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.cleaned_finish_ad_container_upper).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.cleaned_finish_ad_container)).getChildCount());

        // A second open of the same post-clean state shows the rate block with one child and the
        // hand view, and hides the upper ad container.
        CleanActivity second = openAfterClean();
        ViewGroup rateLayout = second.findViewById(R.id.already_cleaned_rate_layout);
        assertEquals(View.VISIBLE, rateLayout.getVisibility());
        assertEquals(1, rateLayout.getChildCount());
        assertEquals(View.VISIBLE, second.findViewById(R.id.rate_hand).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.cleaned_finish_ad_container_upper).getVisibility());
    }
}
