/*
 * TrashManager.scan fires these events in order: both onScanStart overloads, then a start,
 * progress updates and a finish for each type, one final 100% update, and both onScanFinish
 * overloads.
 */
package master.app.libcleaner.trash;

/**
 * Scan callbacks, called on the scan's worker thread.
 */
public interface ITrashScanListener {

    void onScanStart();

    void onScanStart(boolean deep);

    void onScanTypeStart(TrashType type);

    /** progress runs from 0 to 100; size is the running total of everything found so far. */
    void onProgressUpdate(boolean deep, String description, int progress, long size);

    /**
     * size is the sum for this type alone, not the running total.
     */
    void onScanTypeFinish(boolean deep, TrashType type, long size);

    void onScanFinish(boolean deep);

    void onScanFinish();

    void onScanStop(boolean deep);
}
