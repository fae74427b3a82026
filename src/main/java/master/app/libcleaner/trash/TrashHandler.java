/*
 * Owns one TrashesData and cleans it. clean queues a job on ThreadPool's single background thread;
 * the job walks the normal or deep item lists, chosen by the flag, and deletes the file or stops
 * the app behind each checked item. It removes each cleaned item from its list and totals counts
 * and bytes per type. Each step reaches the listener as a post to the UI thread, so the callbacks
 * arrive in order, each after the work it reports. Unchecked items stay in the data for a later
 * clean.
 */
package master.app.libcleaner.trash;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.app.libcleaner.thread.ThreadPool;

/** The result of one scan, and the clean of what is checked in it. */
public class TrashHandler {
    private final Context mContext;
    private final TrashesData mTrashesData = new TrashesData();

    TrashHandler(Context context) {
        mContext = context;
    }

    public TrashesData getTrashesData() {
        return mTrashesData;
    }

    /**
     * Deletes the checked files and folders and stops the checked running apps, in the background.
     * The cleaned items leave the data.
     */
    public void clean(final boolean deep, final ITrashCleanListener listener) {
        ThreadPool.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Posted before any work, so onCleanStart reaches the UI thread before any
                // onCleaned.
                ThreadPool.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCleanStart();
                    }
                });
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                long total = 0;
                for (Map.Entry<TrashType, List<TrashItem>> entry : mTrashesData.get(deep).entrySet()) {
                    int count = 0;
                    long size = 0;
                    for (Iterator<TrashItem> it = entry.getValue().iterator(); it.hasNext(); ) {
                        TrashItem item = it.next();
                        if (!item.checked) {
                            continue;
                        }
                        // A null path marks a running app; killBackgroundProcesses takes its
                        // package name and needs the KILL_BACKGROUND_PROCESSES permission.
                        if (item.path == null) {
                            activityManager.killBackgroundProcesses(item.packageName);
                        } else {
                            // File.delete removes a file or an empty folder.
                            new File(item.path).delete();
                        }
                        // Removing through the iterator keeps the loop valid, where calling the
                        // list's own remove would throw ConcurrentModificationException.
                        it.remove();
                        count++;
                        size += item.size;
                    }
                    total += size;
                    // Copied into finals for the anonymous Runnable. Example: checked items of
                    // 1000 and 500 bytes give onCleaned(2, 1500, type), and the total grows by
                    // 1500.
                    final int cleanedCount = count;
                    final long cleanedSize = size;
                    final TrashType type = entry.getKey();
                    // Sent for every type in the map, including (0, 0) when nothing of that type
                    // was checked.
                    ThreadPool.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCleaned(cleanedCount, cleanedSize, type);
                        }
                    });
                }
                final long cleanedTotal = total;
                // Posted after every per-type callback, so the total arrives last.
                ThreadPool.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCleanFinish(cleanedTotal);
                    }
                });
            }
        });
    }
}
