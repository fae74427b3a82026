/*
 * Fakes the device around the clean screen for Robolectric tests. seed writes files and folders to
 * external storage and installs apps. The apps' running processes and memory live in static
 * fields, which the RunningApps shadow of ActivityManager serves to the app. open seeds the
 * device, builds the activity and lets time pass; waitMs advances the paused UI clock while
 * background work runs. find, texts and tap read and drive the view tree as a user would.
 */
package app.master.boostmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import app.master.boostmaster.ui.CleanActivity;
import master.app.libcleaner.thread.ThreadPool;

/** The host's part: the phone's storage and apps, its clock, and taps on its screen. */
public class Phone {
    /**
     * Shared by seed, runningApps and the shadow; seed clears it, so each open starts with only
     * its own apps.
     */
    private static final List<RunningAppProcessInfo> processes = new ArrayList<>();
    /**
     * Keyed by pid. seed overwrites entries rather than clearing them, since pids are reused from
     * 1000.
     */
    private static final Map<Integer, Long> memoryKb = new HashMap<>();

    /** The running apps and their memory, as the phone reports them; a stopped app leaves the list. */
    @Implements(ActivityManager.class)
    public static class RunningApps extends ShadowActivityManager {
        @Implementation
        protected List<RunningAppProcessInfo> getRunningAppProcesses() {
            // Returns a copy, so a caller looping over it is unaffected when
            // killBackgroundProcesses removes an entry.
            return new ArrayList<>(processes);
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // Only dalvikPss is set, so getTotalPss reports this value and TrashManager turns
                // 2048 into 2 MB; an unknown pid gives 0.
                infos[i].dalvikPss = memoryKb.getOrDefault(pids[i], 0L).intValue();
            }
            return infos;
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // Stopping an app removes every process with that name, so runningApps no longer lists
            // it.
            processes.removeIf(p -> p.processName.equals(packageName));
        }
    }

    /**
     * Seeds the phone from description lines: "file PATH BYTES", "folder PATH" (paths under the
     * external storage) and "app PACKAGE MEMORY_KB LABEL" (installed; running when MEMORY_KB > 0).
     */
    public static void seed(String... lines) throws Exception {
        // Frames, and so animations, run only while the clock is let run (waitMs), as on a phone.
        ShadowChoreographer.setPaused(true);
        processes.clear();
        File root = Environment.getExternalStorageDirectory();
        for (String line : lines) {
            // Splits into at most four fields, so a label with spaces stays whole in f[3].
            String[] f = line.trim().split("\\s+", 4);
            if (f[0].equals("file")) {
                File file = new File(root, f[1]);
                file.getParentFile().mkdirs();
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    // Sets the length without writing any data, so file.length() returns exactly
                    // BYTES.
                    out.setLength(Long.parseLong(f[2]));
                }
            } else if (f[0].equals("folder")) {
                new File(root, f[1]).mkdirs();
            } else if (f[0].equals("app")) {
                // The app under test is already installed, so only other packages are added.
                if (!f[1].equals(BoostApplication.getInstance().getPackageName())) {
                    PackageInfo info = new PackageInfo();
                    info.packageName = f[1];
                    info.applicationInfo = new ApplicationInfo();
                    info.applicationInfo.packageName = f[1];
                    // This label is what getApplicationLabel returns, e.g. Chat for
                    // com.example.chat.
                    info.applicationInfo.nonLocalizedLabel = f[3];
                    shadowOf(BoostApplication.getInstance().getPackageManager()).installPackage(info);
                }
                // A MEMORY_KB of 0 installs the app without running it, as for Game.
                if (Long.parseLong(f[2]) > 0) {
                    int pid = 1000 + processes.size();
                    processes.add(new RunningAppProcessInfo(f[1], pid, new String[]{f[1]}));
                    memoryKb.put(pid, Long.parseLong(f[2]));
                }
            }
        }
    }

    /** Seeds the phone, opens the clean screen with intent and lets it scan. */
    public static CleanActivity open(Intent intent, String... phone) throws Exception {
        seed(phone);
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class, intent).setup().get();
        // Two seconds of UI time let the scan run and its results show before the test reads the
        // screen.
        waitMs(2000);
        return activity;
    }

    public static List<String> runningApps() {
        List<String> names = new ArrayList<>();
        processes.forEach(p -> names.add(p.processName));
        return names;
    }

    /** Lets the UI clock run for ms, in steps that let the background work and Lottie's loader finish. */
    public static void waitMs(long ms) throws Exception {
        // Covers 0 to ms in 100 ms steps, and the last step may be 0 ms: ms = 20 idles once for
        // 20, while ms = 1000 idles ten times for 100 and once for 0.
        for (long step = 0; step <= ms; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - step)));
            // Blocks until an empty task submitted to the background pool has run.
            ThreadPool.runInBackground(() -> { }).get();
            Thread.sleep(2);
        }
    }

    /** The first shown view under root whose id is named text or whose text is text, else holds it. */
    public static View find(View root, String text) {
        // An exact id-name or text match anywhere wins over a partial text match, so "Game"
        // matches exactly before any longer text that contains it.
        View exact = find(root, text, true);
        return exact != null ? exact : find(root, text, false);
    }

    private static View find(View root, String text, boolean exact) {
        // Hidden views and everything under them are skipped, so rows in a collapsed group are not
        // found.
        if (!root.isShown()) {
            return null;
        }
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        // Only ids above 0xFFFFFF are looked up by name, as lower ids, such as generated ones,
        // have no resource entry.
        if (exact ? (root.getId() > 0xFFFFFF && root.getResources().getResourceEntryName(root.getId()).equals(text)) || text.equals(shown)
                : shown != null && shown.contains(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text, exact);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown texts under view, each after two spaces. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // Skips hidden, fully transparent and empty TextViews, so only visible words join the
        // result.
        if (view.isShown() && view.getAlpha() > 0 && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append("  ").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Taps view as a finger would: the nearest view that takes clicks, or the list row it is in. */
    @SuppressWarnings("rawtypes")
    public static void tap(View view) throws Exception {
        // Walks from the view up through its parents until one takes clicks or sits directly in an
        // AdapterView.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            // A view with no click listener whose parent is a list is tapped as an item click at
            // its position.
            if (v.getParent() instanceof AdapterView) {
                AdapterView list = (AdapterView) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        // Lets 20 ms of UI time pass so work posted by the click runs before the test goes on.
        waitMs(20);
    }
}
