/*
 * Receives a clean's progress: once at the start, once per trash type, then the total.
 */
package master.app.libcleaner.trash;

/** The clean's callbacks, in this order, on the UI thread. */
public interface ITrashCleanListener {
    void onCleanStart();

    void onCleaned(int cleanedFileCount, long cleanedSize, TrashType trashType);

    void onCleanFinish(long cleanedSize);
}
