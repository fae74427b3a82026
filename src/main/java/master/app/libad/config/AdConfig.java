/*
 * Reads rate settings from the ad_config SharedPreferences of the application context. getInstance
 * keeps one instance and rebuilds it only when the application context differs, so the instance
 * never holds an Activity.
 */
package master.app.libad.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad config's rate settings, as stored values with plain defaults: rate mode 1 (the prompt
 * may show) and rating not disabled. The remote ad config that would store them is not rebuilt.
 */
public class AdConfig {
    private static AdConfig instance;
    private final Context context;

    private AdConfig(Context context) {
        this.context = context;
    }

    public static AdConfig getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Stores the application context, not the caller's, so passing an Activity does not
            // keep it alive.
            instance = new AdConfig(context.getApplicationContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("ad_config", 0);
    }

    public int getRateMode() {
        return prefs().getInt("rate_mode", 1);
    }

    public boolean isRateDisabled() {
        return prefs().getBoolean("rate_disabled", false);
    }
}
