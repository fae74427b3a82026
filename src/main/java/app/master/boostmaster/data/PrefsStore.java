/*
 * Reads and writes the app's counters and timestamps in the boost_prefs SharedPreferences of the
 * Application that BoostApplication holds. Each call fetches the preferences again, so the store
 * works only once BoostApplication.onCreate has run. Every setter uses apply, which updates memory
 * at once and writes to disk later.
 */
package app.master.boostmaster.data;

import android.content.SharedPreferences;

import app.master.boostmaster.BoostApplication;

/** The app's stored values, in the application's SharedPreferences. */
public class PrefsStore {
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return BoostApplication.getInstance().getSharedPreferences("boost_prefs", 0);
    }

    public long getLastCleanTime() {
        // 0 when no time has been stored.
        return prefs().getLong("last_clean_time", 0);
    }

    public void setLastCleanTime(long time) {
        prefs().edit().putLong("last_clean_time", time).apply();
    }

    public void setLastUsedTime(long time) {
        prefs().edit().putLong("last_used_time", time).apply();
    }

    public String getCleanedSize() {
        // Gives an empty string until a size has been stored.
        return prefs().getString("cleaned_size", "");
    }

    public void setCleanedSize(String size) {
        prefs().edit().putString("cleaned_size", size).apply();
    }

    public int getCleanCount() {
        return prefs().getInt("clean_count", 0);
    }

    public void setCleanCount(int count) {
        prefs().edit().putInt("clean_count", count).apply();
    }

    public int getRateCleanCount() {
        return prefs().getInt("rate_clean_count", 0);
    }

    public void setRateCleanCount(int count) {
        prefs().edit().putInt("rate_clean_count", count).apply();
    }

    public long getRateTime() {
        // Stays 0 until RatePrompt.rate stores a time; AdManager.canShowRate offers the rate row
        // only while it is 0.
        return prefs().getLong("rate_time", 0);
    }

    public void setRateTime(long time) {
        prefs().edit().putLong("rate_time", time).apply();
    }
}
