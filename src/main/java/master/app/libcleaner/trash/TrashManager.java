/*
 * A process-wide singleton that fills TrashHandler's maps. It lists other apps' running processes
 * with their memory, then walks external storage recursively and sorts matching files into type
 * lists. Every scan runs on the single worker thread. A finished quick or deep scan is cached in
 * scanned[], so later calls just replay the stored results. deep picks which map and which cache
 * slot to use; the search itself is the same for both.
 */
package master.app.libcleaner.trash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.thread.ThreadPool;

/**
 * Finds junk: background apps' memory and, on external storage, app cache files, thumbnails,
 * temp and log files, empty folders and APK files.
 */
public class TrashManager {

    /**
     * This order sets both the order in which types are reported and the progress bands. Each of
     * the 7 types gets 1/7 of the bar.
     */
    private static final TrashType[] SCAN_TYPES = {TrashType.APP_MEM, TrashType.APP_TRASH_FILE,
            TrashType.THUMBNAIL, TrashType.TEMP_FILE, TrashType.LOG_FILE, TrashType.EMPTY_FOLDER,
            TrashType.APK_FILE};

    private static TrashManager instance;

    private final Context context;
    private final TrashHandler trashHandler;
    /**
     * Index 0 means a quick scan has finished, 1 a deep one. They are read and written only on the
     * worker thread.
     */
    private final boolean[] scanned = new boolean[2];

    private TrashManager(Context context) {
        // Keeps the application context, so the singleton never holds an Activity.
        this.context = context.getApplicationContext();
        trashHandler = new TrashHandler(this.context);
    }

    public static synchronized TrashManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrashManager(context);
        }
        return instance;
    }

    /**
     * Returns at once and scans on the worker thread. Without forceRescan, a finished scan of the
     * same kind is reported again from its results, less what was cleaned since. The scan is
     * started from the main looper, so the caller holds the returned handler before any callback.
     */
    public TrashHandler scan(final ITrashScanListener listener, final boolean deep, final boolean forceRescan) {
        final Runnable scanTask = new Runnable() {
            @Override
            public void run() {
                listener.onScanStart();
                listener.onScanStart(deep);
                // With !forceRescan and a finished scan, this map already holds the earlier
                // results, less whatever clean removed.
                Map<TrashType, List<TrashViewItem>> trash = trashHandler.getTrashesData().getTrash(deep);
                int index = deep ? 1 : 0;
                // A rescan clears the map and gives every scan type an empty list first. That way
                // trash.get never returns null in findRunningApps, findFiles or the replay loop.
                if (forceRescan || !scanned[index]) {
                    trash.clear();
                    for (TrashType type : SCAN_TYPES) {
                        trash.put(type, new ArrayList<TrashViewItem>());
                    }
                    findRunningApps(trash.get(TrashType.APP_MEM));
                    File root = Environment.getExternalStorageDirectory();
                    findFiles(root, root, false, false, trash);
                    // Set only after a full scan, so an exception in the middle leaves the slot
                    // unscanned for the next call.
                    scanned[index] = true;
                }
                // Fresh and cached results are both reported through this one loop, so listeners
                // see the same events either way.
                long total = 0;
                for (int i = 0; i < SCAN_TYPES.length; i++) {
                    TrashType type = SCAN_TYPES[i];
                    listener.onScanTypeStart(type);
                    List<TrashViewItem> items = trash.get(type);
                    long typeSize = 0;
                    for (int j = 0; j < items.size(); j++) {
                        typeSize += items.get(j).getSize();
                        total += items.get(j).getSize();
                        // Gives the type its band plus its fraction inside the band. Example: with
                        // i=2 and j=1 of 4 items, (200+25)/7 = 32.
                        int progress = (i * 100 + j * 100 / items.size()) / SCAN_TYPES.length;
                        listener.onProgressUpdate(deep, items.get(j).getName(), progress, total);
                    }
                    listener.onScanTypeFinish(deep, type, typeSize);
                }
                listener.onProgressUpdate(deep, "", 100, total);
                listener.onScanFinish(deep);
                listener.onScanFinish();
            }
        };
        // The job is posted to the main looper and only then queued on the worker, so scan returns
        // the handler before any listener callback.
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                ThreadPool.runOnWorker(scanTask);
            }
        });
        return trashHandler;
    }

    private void findRunningApps(List<TrashViewItem> items) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Uses the process's first package, or its process name if pkgList is empty or null.
            String packageName = process.pkgList != null && process.pkgList.length > 0
                    ? process.pkgList[0] : process.processName;
            // Skips this app's own process, so it never offers to kill itself.
            if (packageName.equals(context.getPackageName())) {
                continue;
            }
            Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{process.pid});
            // getTotalPss is in kilobytes. 2048 KB becomes 2,097,152 bytes. A missing reading
            // counts as 0.
            long size = memoryInfo != null && memoryInfo.length > 0 ? memoryInfo[0].getTotalPss() * 1024L : 0;
            items.add(new TrashViewItem(TrashType.APP_MEM, packageName, size, null));
        }
    }

    /**
     * Walks dir depth first. inAppCache and inThumbnails carry down to every descendant once a
     * matching directory has been entered.
     */
    private void findFiles(File root, File dir, boolean inAppCache, boolean inThumbnails,
                           Map<TrashType, List<TrashViewItem>> trash) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable directory or a non-directory, and that subtree
        // is skipped.
        if (files == null) {
            return;
        }
        // The storage root itself is never reported, even if empty. An empty folder anywhere else
        // is reported and not descended into.
        if (files.length == 0 && !dir.equals(root)) {
            trash.get(TrashType.EMPTY_FOLDER).add(new TrashViewItem(TrashType.EMPTY_FOLDER, dir.getName(), dir.length(), dir));
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Android/data/<package>/cache holds the apps' cache files.
                boolean appCache = file.getName().equals("cache")
                        && new File(root, "Android/data").equals(file.getParentFile().getParentFile());
                // The flags are ORed, so a folder named cache deeper inside an app cache stays in
                // the cache branch.
                findFiles(root, file, inAppCache || appCache,
                        inThumbnails || file.getName().equals(".thumbnails"), trash);
                continue;
            }
            String name = file.getName().toLowerCase();
            // The first match wins: cache, then thumbnails, then extension.
            // Android/data/x/cache/a.log becomes APP_TRASH_FILE, not LOG_FILE. Files that match
            // none of these are ignored.
            TrashType type = inAppCache ? TrashType.APP_TRASH_FILE
                    : inThumbnails ? TrashType.THUMBNAIL
                    : name.endsWith(".tmp") ? TrashType.TEMP_FILE
                    : name.endsWith(".log") ? TrashType.LOG_FILE
                    : name.endsWith(".apk") ? TrashType.APK_FILE : null;
            if (type != null) {
                trash.get(type).add(new TrashViewItem(type, file.getName(), file.length(), file));
            }
        }
    }
}
