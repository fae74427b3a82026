/*
 * Passes debug messages straight to Android's Log.d under the caller's tag.
 */
package master.app.libcleaner.utils;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
