/*
 * Drives the clean screen through Phone on a seeded fake device. The tests check files, running
 * apps, stored preferences, the broadcast, the rating dialog and the ad on the result screen.
 * PrefsStore is written directly to set up each case and read directly to check it.
 */
package app.master.boostmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.a4.secure.free.app.R;
import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.master.boostmaster.data.PrefsStore;
import app.master.boostmaster.ui.CleanActivity;

/** The clean, the result screens, the rate prompt and the ad (jobs 4, 5, 6 and 10). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class CleanResultTest {
    private final PrefsStore prefs = PrefsStore.getInstance();

    private String text(CleanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cleanDeletesTheCheckedFilesAndShowsAndStoresTheCleanedSize() throws Exception {
        CleanActivity activity = Phone.open(new Intent(), CleanScreenTest.PHONE);
        // Four earlier cleans, so this clean is the fifth and should bring up the rating dialog.
        prefs.setRateCleanCount(4);
        View screen = activity.getWindow().getDecorView();
        // Expands the Game row so its cache files are shown and a.bin can be found.
        Phone.tap(Phone.find(screen, "Game"));
        // Unchecks a.bin through its radio image; everything else stays checked by default.
        Phone.tap(((View) Phone.find(screen, "a.bin").getParent()).findViewById(R.id.item_children_children_image_checked));
        Phone.tap(Phone.find(screen, "Clean"));
        // One second in, the clean animation is still playing; the longer wait after it lets the
        // clean finish.
        Phone.waitMs(1000);
        assertTrue(((LottieAnimationView) activity.findViewById(R.id.clean_animation)).isAnimating());
        Phone.waitMs(13000);

        File root = Environment.getExternalStorageDirectory();
        // The unchecked file survives, while the checked cache file, the temp file and the empty
        // folder are gone.
        assertTrue(new File(root, "Android/data/com.example.game/cache/a.bin").exists());
        for (String cleaned : new String[]{"Android/data/com.example.game/cache/b.bin", "Download/x.tmp", "Pictures/Old"}) {
            assertFalse(cleaned, new File(root, cleaned).exists());
        }
        // Chat was the only running app, and the clean stopped it, which removed it from the fake
        // process list.
        assertEquals(Collections.emptyList(), Phone.runningApps());
        // Chat's 2048 KB is 2097152 bytes; adding b.bin's 1024 and x.tmp's 512 gives 2098688
        // bytes, which formats to 2.00MB. a.bin's 1 MB is left out.
        assertEquals("2.00MB", prefs.getCleanedSize());
        assertEquals("2.00MB", text(activity, R.id.cleaned_trash_size));
        assertEquals(1, prefs.getCleanCount());
        assertEquals(5, prefs.getRateCleanCount());
        // The first broadcast sent carries the clean action.
        assertEquals("master.app.boostmaster.clean", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue("the fifth clean asks for a rating", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openedAgainSoonItShowsTheStoredSizeAndTheAdWithoutScanning() throws Exception {
        // A clean moments ago makes the screen skip the scan and show the stored result.
        prefs.setLastCleanTime(System.currentTimeMillis());
        prefs.setCleanedSize("1.50KB");
        CleanActivity activity = Phone.open(new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.main_content).getVisibility());
        assertEquals("1.50KB", text(activity, R.id.cleaned_trash_size));
        // The result screen's ad container holds the ad text.
        assertEquals("  Ad: YOUR_ADMOB_UNIT_ID_11", Phone.texts(activity.findViewById(R.id.cleaned_finish_ad_container)));
    }

    @Test
    public void ratePromptShowsAtTheFifthCleanOnlyAndRatingEndsIt() throws Exception {
        prefs.setLastCleanTime(System.currentTimeMillis());
        // With a count of four and no new clean, no dialog is created at all.
        prefs.setRateCleanCount(4);
        Phone.open(new Intent());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // At five, both the prompt and the result screen's rate layout show.
        prefs.setRateCleanCount(5);
        CleanActivity activity = Phone.open(new Intent());
        assertTrue(activity.findViewById(R.id.already_cleaned_rate_layout).isShown());
        Dialog prompt = ShadowDialog.getLatestDialog();
        Phone.tap(Phone.find(prompt.getWindow().getDecorView(), "Rate"));
        // Rating stores a time and opens a link ending in this app's package id.
        assertNotEquals(0, prefs.getRateTime());
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=" + activity.getPackageName()));

        // Once rated, reopening shows neither the prompt nor the rate layout; getLatestDialog can
        // still return the earlier, dismissed prompt here.
        activity = Phone.open(new Intent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.findViewById(R.id.already_cleaned_rate_layout).isShown());
    }
}
