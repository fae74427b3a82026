/*
 * Finds trash on the device. scan queues a task on the UI thread, which moves the work to a
 * background thread. For each type in TrashType.QUICK that work calls collect, which either lists
 * running apps with their memory or walks external storage through walk. Items reach the listener
 * as progress callbacks and then go into the handler's TrashesData, under the quick or deep map
 * that deep picks. The singleton keeps the application context, which getAppLabel and getAppIcon
 * read statically, so getInstance must run before them.
 */
package master.app.libcleaner.trash;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import master.app.libcleaner.thread.ThreadPool;

/** Scans the phone's external storage and running apps for trash. */
public class TrashManager {
    private static TrashManager sInstance;
    private final Context mContext;
    private final File mRoot = Environment.getExternalStorageDirectory();
    /** Apps' own folders and the thumbnails, which have types of their own. */
    private final File mAppsDir = new File(mRoot, "Android/data");
    private final File mThumbnailsDir = new File(mRoot, "DCIM/.thumbnails");

    private TrashManager(Context context) {
        mContext = context;
    }

    public static TrashManager getInstance(Context context) {
        // Compares against the application context rather than the one passed in, so calls from
        // different activities of one app reuse the instance.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new TrashManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The context of the last getInstance, for the list model's titles and icons. */
    public static Context getAppContext() {
        // Reads the singleton without a null check, so getInstance must have run at least once.
        return sInstance.mContext;
    }

    /**
     * Starts a scan in the background and returns its handler at once. deep: the phase that the
     * results and callbacks belong to; deepScan: the caller's setting, kept for it. This library
     * scans the quick types (TrashType.QUICK) in either phase.
     */
    public TrashHandler scan(final ITrashScanListener listener, final boolean deep, boolean deepScan) {
        // Returned before any scan work starts; the background task fills its TrashesData as each
        // type finishes.
        final TrashHandler handler = new TrashHandler(mContext);
        final Runnable scan = new Runnable() {
            @Override
            public void run() {
                listener.onScanStart();
                listener.onScanStart(deep);
                int typeCount = TrashType.QUICK.length;
                long total = 0;
                for (int t = 0; t < typeCount; t++) {
                    TrashType type = TrashType.QUICK[t];
                    listener.onScanTypeStart(type);
                    List<TrashItem> items = collect(type);
                    long typeSize = 0;
                    for (int i = 0; i < items.size(); i++) {
                        TrashItem item = items.get(i);
                        typeSize += item.size;
                        total += item.size;
                        String description = item.path != null ? item.path : item.title;
                        // Integer progress, with each type owning an equal share: with 7 types,
                        // the second of 4 items in the first type gives (0 + 200 / 4) / 7 = 7, and
                        // the last item of the last type gives (600 + 100) / 7 = 100.
                        listener.onProgressUpdate(deep, description, (100 * t + 100 * (i + 1) / items.size()) / typeCount, total);
                    }
                    // An empty type still moves the bar to the end of its share, e.g. 100 * 1 / 7
                    // = 14 after the first type.
                    if (items.isEmpty()) {
                        listener.onProgressUpdate(deep, "", 100 * (t + 1) / typeCount, total);
                    }
                    // The list is stored after all its progress callbacks and before
                    // onScanTypeFinish, so the listener can read it there.
                    handler.getTrashesData().get(deep).put(type, items);
                    listener.onScanTypeFinish(deep, type, typeSize);
                }
                listener.onScanFinish(deep);
                listener.onScanFinish();
            }
        };
        // Started once the caller's UI task is done, so that it holds the handler before the first callback.
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                ThreadPool.runInBackground(scan);
            }
        });
        return handler;
    }

    private List<TrashItem> collect(TrashType type) {
        List<TrashItem> items = new ArrayList<>();
        // Running apps become items with no path; their size is memory rather than storage.
        if (type == TrashType.APP_MEM) {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            // A null process list is treated as no processes.
            for (ActivityManager.RunningAppProcessInfo process : processes == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes) {
                // Skips the process named like this app's package.
                if (process.processName.equals(mContext.getPackageName())) {
                    continue;
                }
                Debug.MemoryInfo memory = activityManager.getProcessMemoryInfo(new int[]{process.pid})[0];
                // getTotalPss is in kilobytes, so 2048 becomes 2097152 bytes.
                items.add(new TrashItem(type, getAppLabel(process.processName), null, process.processName, memory.getTotalPss() * 1024L));
            }
        } else if (type == TrashType.APP_TRASH_FILE) {
            File[] apps = mAppsDir.listFiles();
            // Every file under each app's cache folder counts, tagged with that app folder's name
            // as packageName.
            for (File app : apps == null ? new File[0] : apps) {
                walk(new File(app, "cache"), type, app.getName(), items);
            }
        } else if (type == TrashType.THUMBNAIL) {
            walk(mThumbnailsDir, type, null, items);
        } else {
            // The temp, log, empty-folder and APK types walk all of external storage; walk leaves
            // out the apps and thumbnails folders there.
            walk(mRoot, type, null, items);
        }
        return items;
    }

    /** Adds the files of this type under dir, or for EMPTY_FOLDER the folders with nothing in them. */
    private void walk(File dir, TrashType type, String packageName, List<TrashItem> items) {
        // listFiles gives null for a missing or unreadable folder, which ends this branch with
        // nothing added.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Keeps the whole-storage walks out of folders that have types of their own, so no
                // file is counted under two types.
                if (file.equals(mAppsDir) || file.equals(mThumbnailsDir)) {
                    continue;
                }
                // Only the empty-folder walk needs a folder's names before walking into it.
                String[] inner = type == TrashType.EMPTY_FOLDER ? file.list() : null;
                // For other types inner stays null and every folder is walked. For EMPTY_FOLDER,
                // an empty folder is added with size 0 and not entered. A folder whose list fails
                // is walked anyway, and there listFiles' null stops it.
                if (inner != null && inner.length == 0) {
                    items.add(new TrashItem(type, name, file.getPath(), null, 0));
                } else {
                    walk(file, type, packageName, items);
                }
            } else if (type == TrashType.APP_TRASH_FILE || type == TrashType.THUMBNAIL
                    || (type == TrashType.TEMP_FILE && name.endsWith(".tmp"))
                    || (type == TrashType.LOG_FILE && name.endsWith(".log"))
                    || (type == TrashType.APK_FILE && name.endsWith(".apk"))) {
                items.add(new TrashItem(type, name, file.getPath(), packageName, file.length()));
            }
        }
    }

    /** The installed app's label, or the package name when it is not installed. */
    public static String getAppLabel(String packageName) {
        PackageManager pm = getAppContext().getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** The installed app's icon, or the fallback. */
    public static Drawable getAppIcon(String packageName, Drawable fallback) {
        Drawable icon = null;
        try {
            icon = getAppContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return icon != null ? icon : fallback;
    }
}
