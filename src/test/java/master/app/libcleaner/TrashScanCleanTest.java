/*
 * Robolectric tests of trash scanning and cleaning on an emulated external storage tree. setUp
 * writes zero-filled files of distinct known sizes into cache, temp, log, thumbnail and APK
 * locations, along with an empty folder and a kept mp3, and registers one foreign running process
 * with the shadow ActivityManager. One test drives CleanActivity end to end, from the scan through
 * the header count-up to the clean and the finished screen. Another calls TrashManager and
 * TrashHandler directly to check per-type sizes, selection, cleaning and reuse of the last scan; a
 * third checks the units chosen by StringUtils.formatBytes. Scan and clean results are polled with
 * TestSupport.waitFor.
 */
package master.app.libcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ai21.power.cleaner.boost.app.R;
import com.airbnb.lottie.LottieAnimationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.master.boostmaster.TestSupport;
import app.master.boostmaster.prefs.AppPrefs;
import app.master.boostmaster.ui.CleanActivity;
import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.trash.ITrashCleanListener;
import master.app.libcleaner.trash.ITrashScanListener;
import master.app.libcleaner.trash.TrashHandler;
import master.app.libcleaner.trash.TrashManager;
import master.app.libcleaner.trash.TrashType;
import master.app.libcleaner.trash.TrashesData;
import master.app.libcleaner.utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class TrashScanCleanTest {

    /**
     * External storage root of the emulated device; every test file is written under it.
     */
    private File root;
    private File cacheFile;
    private File tempFile;
    private File logFile;
    private File thumbnail;
    private File emptyFolder;
    private File apkFile;
    private File keptFile;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        root = Environment.getExternalStorageDirectory();
        // The sizes are all different, so a total shows which files were counted:
        // 300+1000+2000+4000+8000 is 15300, and the mp3's 5000 must never appear in it.
        cacheFile = write("Android/data/com.other.app/cache/img/a.bin", 300);
        tempFile = write("Download/x.tmp", 1000);
        logFile = write("logs/y.LOG", 2000);
        thumbnail = write("DCIM/.thumbnails/t.jpg", 4000);
        apkFile = write("Download/z.apk", 8000);
        keptFile = write("Music/song.mp3", 5000);
        // The folder's own length depends on the file system, so the expected values add
        // emptyFolder.length() instead of a fixed number.
        emptyFolder = new File(root, "Empty/inner");
        // mkdirs returns false if inner already exists, so this also checks that setup began
        // without it.
        assertTrue(emptyFolder.mkdirs());
        // The foreign process's package is the one that owns the cache file, and it becomes the
        // single app-memory entry checked in the second test.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other.app", 4321, new String[]{"com.other.app"});
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Collections.singletonList(other));
    }

    /**
     * Creates any missing parent directories, then writes size zero bytes, so the file's length is
     * exactly size.
     */
    private File write(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void cleanScreenScansTheTreeAndCleanRemovesWhatItFound() throws Exception {
        // A second temp file brings the temp total to 1000+700, which is 1700.
        final File secondTemp = write("Download/w.tmp", 700);
        // setup() takes the activity through create, start and resume; the scan is under way when
        // it returns.
        final CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        final Button clean = activity.findViewById(R.id.main_clean_button);
        final ExpandableListView list = activity.findViewById(R.id.expandablaListView);
        // The scan is taken as finished once the clean button is enabled and all four groups are
        // listed.
        TestSupport.waitFor(() -> clean.isEnabled() && list.getExpandableListAdapter().getGroupCount() == 4);

        // Each group's scanning size counts every update of its types, the first one included.
        Field field = CleanActivity.class.getDeclaredField("selectedSizes");
        field.setAccessible(true);
        List<Long> sizes = (List<Long>) field.get(activity);
        // Only the last four entries are the group totals, since the list may hold earlier
        // entries: 0 for the first group, 300 for the cache file, 1700+2000+4000 = 7700 plus the
        // empty folder for temp, log and thumbnail, and 8000 for the APK.
        assertEquals(Arrays.asList(0L, 300L, 7700 + emptyFolder.length(), 8000L), sizes.subList(sizes.size() - 4, sizes.size()));

        // 16000 is 15300 from setUp plus the 700-byte second temp file, and the empty folder adds
        // its own length.
        String cleanedSize = StringUtils.formatBytes(16000 + emptyFolder.length());
        // Once the header's 2 s count-up has run, it shows the total found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The header shows the number and the unit in two views, which joined must equal
        // formatBytes of the total.
        assertEquals(cleanedSize, ((TextView) activity.findViewById(R.id.top_size)).getText().toString()
                + ((TextView) activity.findViewById(R.id.top_size_unit)).getText());
        clean.performClick();
        TestSupport.waitFor(() -> !cacheFile.exists() && !tempFile.exists() && !logFile.exists()
                && !thumbnail.exists() && !emptyFolder.exists() && !apkFile.exists() && !secondTemp.exists());
        // The mp3 is not trash, so it survives the clean.
        assertTrue(keptFile.exists());
        TestSupport.waitFor(() -> activity.findViewById(R.id.clean_finished_layout).getVisibility() == View.VISIBLE);
        assertEquals(cleanedSize, ((TextView) activity.findViewById(R.id.cleaned_trash_size)).getText().toString());
        // The cleaned size and the clean count are stored in AppPrefs, so they survive the
        // activity.
        assertEquals(cleanedSize, AppPrefs.getInstance().getCleanedSize());
        assertNotNull(((LottieAnimationView) activity.findViewById(R.id.clean_animation)).getComposition());
        assertEquals(1, AppPrefs.getInstance().getCleanCount());
        // Index 0 takes this to be the first broadcast the application sent during the test.
        assertEquals("master.app.boostmaster.clean",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void scanSizesByTypeSelectedSizeAndUncheckedItemSurvivesClean() throws Exception {
        TrashManager manager = TrashManager.getInstance(RuntimeEnvironment.getApplication());
        final ScanRecorder scan = new ScanRecorder();
        // Walks the whole tree; the returned handler keeps the results for the size checks and for
        // the clean below.
        TrashHandler handler = manager.scan(scan, false, true);
        TestSupport.waitFor(() -> scan.finished);

        TrashesData data = handler.getTrashesData();
        long[] expected = {300, 1000, 2000, 4000, 8000, emptyFolder.length()};
        TrashType[] types = {TrashType.APP_TRASH_FILE, TrashType.TEMP_FILE, TrashType.LOG_FILE,
                TrashType.THUMBNAIL, TrashType.APK_FILE, TrashType.EMPTY_FOLDER};
        for (int i = 0; i < types.length; i++) {
            // Each type is checked twice: in the stored data and in the size that its
            // onScanTypeFinish callback reported.
            assertEquals(types[i].name(), expected[i], data.getTrashSizeByType(types[i], false));
            assertEquals(types[i].name(), expected[i], scan.typeSizes[types[i].ordinal()]);
        }
        List<TrashViewItem> apps = data.getTrashQuick().get(TrashType.APP_MEM);
        assertEquals(1, apps.size());
        assertEquals("com.other.app", apps.get(0).getName());

        // After the default checks every item is selected, so the selected size equals the total.
        data.loadCheckDefault(false);
        assertEquals(data.getSize(false), data.getSelectedTrashSize(false));
        // Unchecking the APK item takes exactly its 8000 bytes out of the selection.
        data.getTrashQuick().get(TrashType.APK_FILE).get(0).setChecked(false);
        final long selected = data.getSelectedTrashSize(false);
        assertEquals(data.getSize(false) - 8000, selected);

        // -1 marks no callback yet, since 0 is a valid cleaned size.
        final long[] cleaned = {-1};
        handler.clean(false, new ITrashCleanListener() {
            public void onCleanStart() {
            }

            public void onCleaned(int progress, long cleanedSize, TrashType type) {
            }

            public void onCleanFinish(long cleanedSize) {
                cleaned[0] = cleanedSize;
            }
        });
        TestSupport.waitFor(() -> cleaned[0] >= 0);
        // The reported size is the selected total, not the scanned one, so the unchecked APK is
        // neither counted nor deleted.
        assertEquals(selected, cleaned[0]);
        assertTrue(apkFile.exists());
        assertFalse(cacheFile.exists() || tempFile.exists() || logFile.exists() || thumbnail.exists() || emptyFolder.exists());
        // Cleaned items are removed from the data, leaving only the 8000-byte APK.
        assertEquals(8000, data.getSize(false));

        // Without forceRescan the last results are reported again; with it the tree is walked.
        write("Download/new.tmp", 10);
        final ScanRecorder again = new ScanRecorder();
        manager.scan(again, false, false);
        TestSupport.waitFor(() -> again.finished);
        // The cached results reflect the clean: the APK is still reported, while the cleaned temp
        // files and the new 10-byte file are not.
        assertEquals(8000, again.typeSizes[TrashType.APK_FILE.ordinal()]);
        assertEquals(0, again.typeSizes[TrashType.TEMP_FILE.ordinal()]);
        final ScanRecorder forced = new ScanRecorder();
        manager.scan(forced, false, true);
        TestSupport.waitFor(() -> forced.finished);
        // The forced walk finds the new file, so the temp type now reports its 10 bytes.
        assertEquals(10, forced.typeSizes[TrashType.TEMP_FILE.ordinal()]);
    }

    @Test
    public void formatBytesAtEachUnitBoundaryWithAPointInEveryLocale() {
        // The German locale uses a comma as its decimal separator; every expected string has a
        // point, so the output must not follow the default locale.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("512B", StringUtils.formatBytes(512));
        assertEquals("1023B", StringUtils.formatBytes(1023));
        // 1023 stays in bytes, and 1024 is the first value shown in KB.
        assertEquals("1.0KB", StringUtils.formatBytes(1024));
        assertEquals("1.5KB", StringUtils.formatBytes(1536));
        assertEquals("1.0MB", StringUtils.formatBytes(1024 * 1024));
        // 13317242 / 1048576 is about 12.70, shown with one decimal.
        assertEquals("12.7MB", StringUtils.formatBytes(13317242));
        assertEquals("1.0GB", StringUtils.formatBytes(1024L * 1024 * 1024));
        // 1288490189 / 1073741824 is just above 1.2.
        assertEquals("1.2GB", StringUtils.formatBytes(1288490189L));
    }

    /**
     * Listener that records each type's final size by ordinal and marks the end of a scan for
     * waitFor.
     */
    private static class ScanRecorder implements ITrashScanListener {

        final long[] typeSizes = new long[TrashType.values().length];
        /**
         * volatile so that waitFor's polling sees the write made in the callback.
         */
        volatile boolean finished;

        public void onScanStart() {
        }

        public void onScanStart(boolean deep) {
        }

        public void onScanTypeStart(TrashType type) {
        }

        public void onProgressUpdate(boolean deep, String description, int progress, long size) {
        }

        public void onScanTypeFinish(boolean deep, TrashType type, long size) {
            // A type that is never reported keeps 0, and a type reported again keeps its last
            // size.
            typeSizes[type.ordinal()] = size;
        }

        public void onScanFinish(boolean deep) {
            // The tests wait only on this overload; the no-argument onScanFinish leaves the flag
            // alone.
            finished = true;
        }

        public void onScanFinish() {
        }

        public void onScanStop(boolean deep) {
        }
    }
}
