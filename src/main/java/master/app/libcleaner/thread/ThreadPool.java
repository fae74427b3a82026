/*
 * Static helpers for posting work. runInBackground queues it on one shared single-thread executor
 * and returns its Future. The UI methods post it to the main looper, through a new Handler on each
 * call.
 */
package master.app.libcleaner.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool {
    /** One thread, so the library's background jobs (scan, clean) run one after another. */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static Future<?> runInBackground(Runnable runnable) {
        // submit keeps any exception the runnable throws inside the Future instead of letting it
        // reach the thread.
        return BACKGROUND.submit(runnable);
    }

    public static void runOnUi(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postOnUiDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
