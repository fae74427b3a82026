/*
 * Checks the clean screen's title buttons and its back button. It covers the menu popup and the
 * status bar colour, the settings screen with its enter animation, and where back leads with or
 * without a recent clean.
 */
package app.master.boostmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.a4.secure.free.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.master.boostmaster.data.PrefsStore;
import app.master.boostmaster.helper.MenuPopup;
import app.master.boostmaster.ui.CleanActivity;
import app.master.boostmaster.ui.MenuActivity;
import app.master.boostmaster.ui.OptimizeActivity;

/** The menu popup, settings and back (jobs 7, 8 and 9). */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Test
    public void menuIconOpensThePopupAndBackClosesItAndRestoresTheStatusBar() throws Exception {
        CleanActivity activity = Phone.open(new Intent());
        // Saved so it can be compared after the popup closes.
        int statusBar = activity.getWindow().getStatusBarColor();
        Phone.tap(activity.findViewById(R.id.main_title_ad_button));
        // Lets the UI clock run so the popup can appear.
        Phone.waitMs(600);
        assertTrue(MenuPopup.getInstance(activity).isShowing());
        // While the popup is open, the status bar takes the popup's start colour.
        assertEquals(activity.getResources().getColor(R.color.pop_view_bg_start_color), activity.getWindow().getStatusBarColor());

        // Back closes the popup and restores the colour instead of leaving the screen.
        activity.onBackPressed();
        assertFalse(MenuPopup.getInstance(activity).isShowing());
        assertEquals(statusBar, activity.getWindow().getStatusBarColor());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsIconOpensSettingsWithTheTransition() throws Exception {
        CleanActivity activity = Phone.open(new Intent());
        Phone.tap(activity.findViewById(R.id.main_title_right_button));
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen starts MenuActivity and overrides the transition with activity_right_enter.
        assertEquals(R.anim.activity_right_enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void backOpensOptimizeAfterACleanAndOtherwiseLeaves() throws Exception {
        CleanActivity activity = Phone.open(new Intent());
        // Without a recent clean, back just finishes and starts nothing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After a recent clean, back opens OptimizeActivity with the clean-result interstitial key
        // as fullscreen_adkey, then finishes.
        PrefsStore.getInstance().setLastCleanTime(System.currentTimeMillis());
        activity = Phone.open(new Intent());
        activity.onBackPressed();
        Intent optimize = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimizeActivity.class.getName(), optimize.getComponent().getClassName());
        assertEquals(activity.getResources().getInteger(R.integer.AD_CLEAN_RESULT_INTERSTITIAL), optimize.getIntExtra("fullscreen_adkey", 0));
        assertTrue(activity.isFinishing());
    }
}
