/*
 * Keeps the running Application in a static field from onCreate on, so code that holds no Context
 * can reach it.
 */
package app.master.boostmaster;

import android.app.Application;

public class BoostApplication extends Application {
    private static BoostApplication instance;

    public static BoostApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
