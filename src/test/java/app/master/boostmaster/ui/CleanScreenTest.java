/*
 * Robolectric tests of the cleaner app's screens. They cover the post-clean result screen and its
 * back navigation, the settings and menu switches, the ad popup, the rate prompt, closing the
 * notification, and the trash list adapter's check boxes and size labels. Every test starts from
 * TestSupport.resetApp, and several move the paused main looper clock forward by hand to let
 * delayed work run.
 */
package app.master.boostmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ai21.power.cleaner.boost.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import app.master.boostmaster.TestSupport;
import app.master.boostmaster.adapter.TrashListAdapter;
import app.master.boostmaster.bean.TrashGroupState;
import app.master.boostmaster.manager.PopupManager;
import app.master.boostmaster.prefs.AppPrefs;
import master.app.libad.ads.AppPreferences;
import master.app.libcleaner.space.TrashApkGroup;
import master.app.libcleaner.space.TrashGroup;
import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.trash.TrashType;

@RunWith(RobolectricTestRunner.class)
public class CleanScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    private CleanActivity openAfterClean(int cleanCount) {
        // Stores a clean time of now together with a size and a count before the activity is
        // built. The screen then opens in its already-cleaned state, and the count controls the
        // rate prompt.
        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis());
        AppPrefs.getInstance().setCleanedSize("12.5MB");
        AppPrefs.getInstance().setCleanCount(cleanCount);
        return Robolectric.buildActivity(CleanActivity.class).setup().get();
    }

    @Test
    public void alreadyCleanedScreenShowsTheStoredSize() {
        CleanActivity activity = openAfterClean(1);
        // The result screen shows the stored string exactly as saved, and the scan content is
        // hidden.
        assertEquals("12.5MB", ((TextView) activity.findViewById(R.id.cleaned_trash_size)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void backAfterACleanOpensOptimizeActivityWithTheAdKey() {
        CleanActivity activity = openAfterClean(1);
        // Going back from the result screen must start OptimizeActivity, pass the clean-result ad
        // key from the integer resource, and finish this screen.
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimizeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getResources().getInteger(R.integer.AD_CLEAN_RESULT_INTERSTITIAL),
                next.getIntExtra("fullscreen_adkey", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingButtonsOpenMenuActivity() {
        // A plain build with no stored clean opens the scanning layout, where the title bar's
        // right button leads to MenuActivity.
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        activity.findViewById(R.id.main_title_right_button).performClick();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A new activity in the already-cleaned state checks the other settings button, since
        // getNextStartedActivity has already consumed the first intent.
        activity = openAfterClean(1);
        activity.findViewById(R.id.already_cleaned_system_setting).performClick();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuSwitchesStoreTheNotificationAndLockScreenFlags() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        AppPreferences preferences = AppPreferences.getInstance(activity);
        Switch notification = activity.findViewById(R.id.menu_notification_switch);
        // After reset the notification flag starts off. Each click must write its flag through
        // AppPreferences, and the back view finishes the menu.
        assertFalse(notification.isChecked());
        notification.performClick();
        assertTrue(preferences.isNotificationEnabled());
        activity.findViewById(R.id.menu_lock_screen_switch).performClick();
        assertTrue(preferences.isLockScreenEnabled());
        activity.findViewById(R.id.menu_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adButtonPopupClosesOnBackAndRestoresTheStatusBar() {
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        // Saves the status bar colour before the popup, to compare after it closes.
        int before = activity.getWindow().getStatusBarColor();
        activity.findViewById(R.id.main_title_ad_button).performClick();
        // Moves the looper clock 600 ms so the popup, which may be shown after a delay, has
        // appeared before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(PopupManager.getInstance(activity).isShowing());
        assertEquals(activity.getResources().getColor(R.color.pop_view_bg_start_color), activity.getWindow().getStatusBarColor());

        // Back must close the popup without finishing the activity and must restore the saved
        // colour.
        activity.onBackPressed();
        assertFalse(PopupManager.getInstance(activity).isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(before, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void ratePromptShowsAfterTheFifthCleanOnce() {
        // Stores the install referrer value the prompt logic reads before any clean screen opens.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setInstallReferrer(1);
        // With a count of 4, no dialog appears even after 1100 ms of looper time, and the prompt
        // time stays 0.
        openAfterClean(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, AppPrefs.getInstance().getRatePromptTime());

        // A count of 5 must show the dialog and store a prompt time.
        CleanActivity activity = openAfterClean(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppPrefs.getInstance().getRatePromptTime() > 0);
        // The positive button must open the store details page for this app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Clears the recorded dialog, so a null below means no new dialog. The stored prompt time
        // keeps a second count of 5 from prompting again.
        ShadowDialog.reset();
        openAfterClean(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openingFromTheNotificationCancelsIt() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification under this id so the test can watch it being removed.
        manager.notify(10086, new Notification());
        // The "from" extra set to "notification" must make the screen cancel the notification when
        // it opens.
        Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class).putExtra("from", "notification")).setup();
        assertNull(shadowOf(manager).getNotification(10086));
    }

    @Test
    public void adapterChecksDecideWhatIsSelected() {
        // One APK group with two checked items of 100 and 200 bytes. The files need not exist,
        // since nothing here deletes them.
        TrashGroup group = new TrashApkGroup();
        TrashViewItem first = new TrashViewItem(TrashType.APK_FILE, "a.apk", 100, new File("a.apk"));
        TrashViewItem second = new TrashViewItem(TrashType.APK_FILE, "b.apk", 200, new File("b.apk"));
        first.setChecked(true);
        second.setChecked(true);
        HashMap<TrashType, java.util.List<TrashViewItem>> trash = new HashMap<>();
        trash.put(TrashType.APK_FILE, Arrays.asList(first, second));
        group.fillTrashes(trash);
        HashMap<Integer, Boolean> groupChecks = new HashMap<>();
        groupChecks.put(0, true);
        // The adapter writes into checkedItems and groupChecks in place, so the test reads them
        // back after each click.
        boolean[][] checkedItems = {{true, true}};
        Context context = RuntimeEnvironment.getApplication();
        TrashListAdapter adapter = new TrashListAdapter(context, Collections.singletonList(group),
                new ArrayList<>(Collections.singletonList(new TrashGroupState())), groupChecks, true,
                new ArrayList<Long>(), checkedItems);
        FrameLayout parent = new FrameLayout(context);

        // Child 1 is the 200-byte item. Unchecking it must clear the item, its array slot and the
        // group flag.
        View child = adapter.getChildView(0, 1, true, null, parent);
        child.findViewById(R.id.trash_child_check).performClick();
        assertFalse(second.isChecked());
        assertFalse(checkedItems[0][1]);
        assertFalse(groupChecks.get(0));
        View row = adapter.getGroupView(0, true, null, parent);
        // The group row now shows only the checked total, 100 bytes, and an unchecked group box.
        assertEquals("100B", ((TextView) row.findViewById(R.id.trash_group_size)).getText().toString());
        assertFalse(((CheckBox) row.findViewById(R.id.trash_group_check)).isChecked());

        // Clicking the group box checks every child again and sets the group flag.
        row.findViewById(R.id.trash_group_check).performClick();
        assertTrue(first.isChecked() && second.isChecked() && checkedItems[0][1] && groupChecks.get(0));
    }

    @Test
    public void whileScanningAGroupShowsItsLastRunningSizeThenItsState() {
        ArrayList<TrashGroupState> states = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            states.add(new TrashGroupState());
        }
        // Eight sizes for four groups. The group at index 3 is expected to show the last entry,
        // 2048 bytes.
        ArrayList<Long> selectedSizes = new ArrayList<>(Arrays.asList(1L, 2L, 3L, 4L, 10L, 20L, 30L, 2048L));
        Context context = RuntimeEnvironment.getApplication();
        TrashListAdapter adapter = new TrashListAdapter(context, Arrays.<TrashGroup>asList(new TrashApkGroup(),
                new TrashApkGroup(), new TrashApkGroup(), new TrashApkGroup()), states,
                new HashMap<Integer, Boolean>(), false, selectedSizes, new boolean[4][1000]);
        FrameLayout parent = new FrameLayout(context);
        // With the fifth argument false, group 3 shows 2048 bytes as "2.0KB" before its state is
        // set.
        assertEquals("2.0KB", ((TextView) adapter.getGroupView(3, false, null, parent).findViewById(R.id.trash_group_size)).getText().toString());
        // Once its state is marked selected with a size of 5, the row shows that size, "5B",
        // instead.
        states.get(3).setSelected(true);
        states.get(3).setSize(5);
        assertEquals("5B", ((TextView) adapter.getGroupView(3, false, null, parent).findViewById(R.id.trash_group_size)).getText().toString());
    }
}
