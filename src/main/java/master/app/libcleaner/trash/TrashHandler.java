/*
 * Owns the single TrashesData that scans fill and cleans empty. clean walks the quick or the deep
 * map on the shared worker thread and handles each checked item by type: memory items are freed by
 * package name, everything else by deleting its file. Items that are cleaned are removed from
 * their list in place.
 */
package master.app.libcleaner.trash;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.thread.ThreadPool;

/**
 * Holds a scan's results and cleans the checked items.
 */
public class TrashHandler {

    private final Context context;
    private final TrashesData trashesData = new TrashesData();

    TrashHandler(Context context) {
        this.context = context;
    }

    public TrashesData getTrashesData() {
        return trashesData;
    }

    /**
     * Deletes the checked files and empty folders and kills the checked background apps on the
     * worker thread. What is cleaned leaves the results; what fails stays.
     */
    public void clean(final boolean deep, final ITrashCleanListener listener) {
        // Called before the job is queued, so it runs on the caller's thread even if a scan is
        // still busy on the worker.
        listener.onCleanStart();
        ThreadPool.runOnWorker(new Runnable() {
            @Override
            public void run() {
                // This is the live map that TrashManager fills, so clean must run after a scan has
                // finished. The single worker thread ensures that when both are queued through
                // ThreadPool.
                Map<TrashType, List<TrashViewItem>> trash = trashesData.getTrash(deep);
                int total = 0;
                for (List<TrashViewItem> items : trash.values()) {
                    total += items.size();
                }
                // done counts every item visited. With 4 items, the reports run 25, 50, 75 and
                // 100, whichever items are checked.
                int done = 0;
                long cleanedSize = 0;
                for (Map.Entry<TrashType, List<TrashViewItem>> entry : trash.entrySet()) {
                    Iterator<TrashViewItem> iterator = entry.getValue().iterator();
                    while (iterator.hasNext()) {
                        TrashViewItem item = iterator.next();
                        done++;
                        // Unchecked items are skipped, and && keeps remove from running for them.
                        // A failed delete leaves the item in place and out of cleanedSize.
                        if (item.isChecked() && remove(item)) {
                            cleanedSize += item.getSize();
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException. The lists come from TrashManager as
                            // ArrayLists, which support this.
                            iterator.remove();
                        }
                        // total is at least 1 whenever this line runs, because an empty map never
                        // enters the loop, so the division is never by zero.
                        listener.onCleaned(done * 100 / total, cleanedSize, entry.getKey());
                    }
                }
                listener.onCleanFinish(cleanedSize);
            }
        });
    }

    private boolean remove(TrashViewItem item) {
        if (item.getType() == TrashType.APP_MEM) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(item.getName());
            // Always counted as cleaned, and its scan-time PSS is added, since
            // killBackgroundProcesses gives no result.
            return true;
        }
        // For an empty folder this deletes only if it is still empty. A failure returns false.
        return item.getFile().delete();
    }
}
