/*
 * Gathers the setup an Activity needs into one static call, which passes the activity to UiUtils.
 */
package app.master.boostmaster.helper;

import android.app.Activity;

import master.app.libcleaner.utils.UiUtils;

public class AppInitializer {
    /** Sets up what the screen's helpers read before its layout is built: UiUtils' display. */
    public static void init(Activity activity) {
        UiUtils.init(activity);
    }
}
