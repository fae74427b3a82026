/*
 * Callback contract for a trash scan. Start and finish each come in two forms, with and without
 * isDeepScan. Each type's start and finish calls surround progress updates that carry the running
 * size.
 */
package master.app.libcleaner.trash;

/** The scan's callbacks, in this order, on the scanning thread. */
public interface ITrashScanListener {
    void onScanStart();

    void onScanStart(boolean isDeepScan);

    void onScanTypeStart(TrashType type);

    /** description: what is being scanned; percent: of the whole scan; size: the running total. */
    void onProgressUpdate(boolean isDeepScan, String description, int percent, long size);

    void onScanTypeFinish(boolean isDeepScan, TrashType type, long size);

    void onScanFinish(boolean isDeepScan);

    void onScanFinish();

    void onScanStop(boolean isDeepScan);
}
