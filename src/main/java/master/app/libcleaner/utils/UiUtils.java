/*
 * Converts display units using the application context saved by init, reading the current display
 * metrics on every call.
 */
package master.app.libcleaner.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UiUtils {
    private static Context sContext;

    /** Must run before the other members: they read this context's display. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static DisplayMetrics metrics() {
        return sContext.getResources().getDisplayMetrics();
    }

    public static int dipToPx(int dip) {
        // Rounds to the nearest pixel: 3 dip at density 1.5 is 4.5, which gives 5.
        return Math.round(dip * metrics().density);
    }

    public static int getScreenWidthPixels() {
        return metrics().widthPixels;
    }
}
