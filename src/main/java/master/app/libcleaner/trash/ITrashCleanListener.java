/*
 * TrashHandler.clean reports to these callbacks. Progress in onCleaned counts visited items as a
 * percentage, checked or not.
 */
package master.app.libcleaner.trash;

/**
 * onCleanStart runs on the thread that asked for the clean; the others on the worker thread.
 */
public interface ITrashCleanListener {

    void onCleanStart();

    void onCleaned(int progress, long cleanedSize, TrashType type);

    void onCleanFinish(long cleanedSize);
}
