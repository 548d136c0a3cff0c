/*
 * Gives two places to run work: the main looper, through a new Handler on each call, and one
 * shared background thread for the long jobs.
 */
package master.app.libcleaner.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts work to the main looper, and runs scans and cleans off it.
 */
public class ThreadPool {

    /**
     * There is one thread, so scans and cleans run one at a time, in the order they were queued. A
     * clean queued after a scan therefore sees that scan's finished results.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void runOnUi(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postOnUiDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void runOnWorker(Runnable runnable) {
        worker.execute(runnable);
    }
}
