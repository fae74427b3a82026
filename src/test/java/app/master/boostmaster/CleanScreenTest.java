/*
 * Checks the clean screen after a scan of the seeded PHONE: the launch and the notification, group
 * rows and their sizes, collapsing, per-file checks and detail dialogs. Each test opens the
 * activity with Phone.open, which seeds storage and apps and waits two seconds for the scan. It
 * then reads the shown texts and taps views as a user would.
 */
package app.master.boostmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.a4.secure.free.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.master.boostmaster.ui.CleanActivity;

/** Opening the clean screen, its scan and the review of what it found (jobs 1 to 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class CleanScreenTest {
    /** A running app (2 MB), another app's two cache files, a temp file, an empty folder, no APK. */
    static final String[] PHONE = {
            "app com.example.chat 2048 Chat",
            "app com.example.game 0 Game",
            "file Android/data/com.example.game/cache/a.bin 1048576",
            "file Android/data/com.example.game/cache/b.bin 1024",
            "file Download/x.tmp 512",
            "folder Pictures/Old"};

    private CleanActivity activity;

    /**
     * Shown texts of the row holding the title, each after two spaces, e.g. "  Memory  2.00MB".
     */
    private String row(String title) {
        return Phone.texts((View) Phone.find(activity.getWindow().getDecorView(), title).getParent());
    }

    private void tap(String text) throws Exception {
        Phone.tap(Phone.find(activity.getWindow().getDecorView(), text));
    }

    /**
     * Resource id of the drawable in the row's radio image, which shows whether that item is
     * checked.
     */
    private int radio(String title) {
        View row = (View) Phone.find(activity.getWindow().getDecorView(), title).getParent();
        return shadowOf(((ImageView) row.findViewById(R.id.item_children_children_image_checked)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensTheScanScreenAndTheNotificationIsCancelled() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Posts notification 10086 so the test can see whether opening the screen cancels it.
        notifications.notify(10086, new Notification());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Phone.open(launch, PHONE);
        assertTrue(activity.findViewById(R.id.expandablaListView).isShown());
        // A plain launch leaves the notification in place.
        assertEquals(1, shadowOf(notifications).size());

        // The same launch marked as coming from the notification cancels it.
        Phone.open(launch.putExtra("from", "notification"), PHONE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void scanShowsEachGroupWithItsSizeAndHidesEmptyGroups() throws Exception {
        activity = Phone.open(new Intent(), PHONE);
        // 3.00MB is 3147264 bytes: Chat's 2097152 of memory, a.bin's 1048576, b.bin's 1024 and
        // x.tmp's 512, with the empty folder adding 0.
        assertTrue(Phone.texts(activity.findViewById(R.id.header_view)).endsWith("Trash found  3.00MB"));
        assertTrue(activity.findViewById(R.id.main_clean_button).isEnabled());
        assertEquals("  Memory  2.00MB", row("Memory"));
        // The two Game cache files come to 1049600 bytes, which rounds to 1.00MB.
        assertEquals("  App cache  1.00MB", row("App cache"));
        // x.tmp's 512 bytes plus the empty folder's 0 stay below 1 KB, so the size is shown in
        // bytes.
        assertEquals("  System junk  512B", row("System junk"));
        // No APK was seeded, so that group is hidden.
        assertNull(Phone.find(activity.getWindow().getDecorView(), "APK files"));
    }

    @Test
    public void aTotalUnderOneKilobyteCountsUpToAllItsDigits() throws Exception {
        activity = Phone.open(new Intent(), "file Download/x.tmp 500");
        // After one second the header's counter has reached 500, with the number and the B in
        // separate texts.
        Phone.waitMs(1000);
        assertTrue(Phone.texts(activity.findViewById(R.id.header_view)).startsWith("  500  B"));
    }

    @Test
    public void tappingAGroupRowCollapsesAndExpandsIt() throws Exception {
        activity = Phone.open(new Intent(), PHONE);
        // Collapsing the group hides its Temp files child, which find then skips because it is not
        // shown.
        tap("System junk");
        assertNull(Phone.find(activity.getWindow().getDecorView(), "Temp files"));
        tap("System junk");
        assertNotNull(Phone.find(activity.getWindow().getDecorView(), "Temp files"));
    }

    @Test
    public void uncheckingOneFileLeavesItsSiblingChecked() throws Exception {
        activity = Phone.open(new Intent(), PHONE);
        tap("Game");
        Phone.tap(((View) Phone.find(activity.getWindow().getDecorView(), "a.bin").getParent()).findViewById(R.id.item_children_children_image_checked));
        // By these asserts, the tapped, unchecked file shows radio_active and its checked sibling
        // shows radio_0.
        assertEquals(R.mipmap.radio_active, radio("a.bin"));
        assertEquals(R.mipmap.radio_0, radio("b.bin"));
    }

    @Test
    public void detailDialogsOfAGroupAndAFileShowTheirTextsAndOkClosesThem() throws Exception {
        activity = Phone.open(new Intent(), PHONE);
        // Tapping a type row inside the group opens its detail dialog with the size and the file
        // count.
        tap("Temp files");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).startsWith("  Temp files  Size:   512B  Contains 1 files"));
        Phone.tap(Phone.find(dialog.getWindow().getDecorView(), "OK"));
        assertFalse(dialog.isShowing());

        // Expanding Game and tapping a file opens that file's dialog with its size and absolute
        // path.
        tap("Game");
        tap("a.bin");
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).startsWith("  a.bin  Size:   1.00MB  Path:   /"));
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).contains("Android/data/com.example.game/cache/a.bin"));
        Phone.tap(Phone.find(dialog.getWindow().getDecorView(), "OK"));
        assertFalse(dialog.isShowing());
    }
}
