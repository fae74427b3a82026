/*
 * Tests the cleaning library under Robolectric against a fake phone set up with Phone.seed. The
 * scan() helper seeds apps and files, starts a quick scan with scanListener, and waits before its
 * results are read; the listener records every callback into the per-test fields events, percents
 * and lastTotal. The tests then check the callback order and sizes, which items clean deletes,
 * StringUtils.formatBytes output, and how check marks move between group rows.
 */
package master.app.libcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.master.boostmaster.Phone;
import master.app.libcleaner.space.TrashApkGroup;
import master.app.libcleaner.space.TrashGroup;
import master.app.libcleaner.space.TrashSysGroup;
import master.app.libcleaner.space.TrashViewItemSingle;
import master.app.libcleaner.trash.ITrashCleanListener;
import master.app.libcleaner.trash.ITrashScanListener;
import master.app.libcleaner.trash.TrashHandler;
import master.app.libcleaner.trash.TrashItem;
import master.app.libcleaner.trash.TrashManager;
import master.app.libcleaner.trash.TrashType;
import master.app.libcleaner.trash.TrashesData;
import master.app.libcleaner.utils.StringUtils;

/** The cleaning library's scan, clean, size format and check rules. */
@RunWith(RobolectricTestRunner.class)
public class TrashLibraryTest {
    /**
     * Each listener callback appends one string, so comparing the list checks both which callbacks
     * came and their exact order.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Integer> percents = new ArrayList<>();
    /**
     * Holds the size passed with the latest progress update, which should equal the total when the
     * scan is done.
     */
    private long lastTotal;

    private final ITrashScanListener scanListener = new ITrashScanListener() {
        public void onScanStart() { events.add("start"); }
        public void onScanStart(boolean deep) { events.add("start " + deep); }
        public void onScanTypeStart(TrashType type) { events.add("type " + type); }
        public void onProgressUpdate(boolean deep, String description, int percent, long size) {
            events.add("progress");
            percents.add(percent);
            lastTotal = size;
        }
        public void onScanTypeFinish(boolean deep, TrashType type, long size) { events.add(type + " " + size); }
        public void onScanFinish(boolean deep) { events.add("finish " + deep); }
        public void onScanFinish() { events.add("finish"); }
        public void onScanStop(boolean deep) { events.add("stop"); }
    };

    /** Own app (skipped), two running apps (2 KB, 3 KB), a file of each type and one that is no trash. */
    private TrashHandler scan() throws Exception {
        // With these seeds the expected total is 2048 + 3072 = 5120 for the two apps, plus 100 +
        // 200 + 300 + 400 + 0 + 500 for the files and folder, giving 6620; keep.txt's 600 is not
        // trash and is left out.
        Phone.seed("app com.a4.secure.free.app 999 Self", "app com.example.chat 2 Chat", "app com.example.game 3 Game",
                "file Android/data/com.example.game/cache/a.bin 100", "file DCIM/.thumbnails/t.jpg 200",
                "file Download/x.tmp 300", "file Download/y.log 400", "folder Pictures/Old",
                "file Download/z.apk 500", "file Download/keep.txt 600");
        // The first false appears in the events as "start false" and "finish false".
        TrashHandler handler = TrashManager.getInstance(RuntimeEnvironment.getApplication()).scan(scanListener, false, false);
        // Results and events are read only after this wait.
        Phone.waitMs(100);
        return handler;
    }

    private TrashItem item(TrashesData data, TrashType type, int index) {
        // Index into the quick-scan items of one type; a missing type or index throws, failing the
        // test.
        return data.getTrashQuick().get(type).get(index);
    }

    @Test
    public void scanFindsEachTypeWithItsSizeAndReportsInOrder() throws Exception {
        TrashesData data = scan().getTrashesData();
        // APP_MEM reports one progress for each of its two apps, and the empty folder is found
        // with size 0.
        assertEquals(Arrays.asList("start", "start false",
                "type APP_MEM", "progress", "progress", "APP_MEM 5120", "type APP_TRASH_FILE", "progress", "APP_TRASH_FILE 100",
                "type THUMBNAIL", "progress", "THUMBNAIL 200", "type TEMP_FILE", "progress", "TEMP_FILE 300",
                "type LOG_FILE", "progress", "LOG_FILE 400", "type EMPTY_FOLDER", "progress", "EMPTY_FOLDER 0",
                "type APK_FILE", "progress", "APK_FILE 500", "finish false", "finish"), events);
        List<Integer> sorted = new ArrayList<>(percents);
        Collections.sort(sorted);
        // The percents must arrive in non-decreasing order, and the last one must be 100.
        assertEquals(sorted, percents);
        assertEquals(100, (int) percents.get(percents.size() - 1));
        assertEquals(6620, lastTotal);
        assertEquals(6620, data.getSize(false));
        // Index 1 is Game, so the own app is left out and Chat comes before Game.
        assertEquals("Game", item(data, TrashType.APP_MEM, 1).title);
        assertTrue(item(data, TrashType.EMPTY_FOLDER, 0).getTrashDesc().endsWith("Pictures/Old"));
    }

    @Test
    public void cleanDeletesExactlyTheCheckedItemsAndStopsTheCheckedApps() throws Exception {
        TrashHandler handler = scan();
        TrashesData data = handler.getTrashesData();
        data.loadCheckDefault(false);
        item(data, TrashType.APK_FILE, 0).checked = false;
        item(data, TrashType.APP_MEM, 1).checked = false;
        // With everything checked by default, unchecking the APK (500) and Game (3072) leaves 6620
        // − 3572 = 3048 selected, the size later reported by onCleanFinish.
        assertEquals(6620 - 500 - 3072, data.getSelectedTrashSize(false));
        events.clear();
        handler.clean(false, new ITrashCleanListener() {
            public void onCleanStart() { events.add("start"); }
            public void onCleaned(int count, long size, TrashType type) { events.add(type + " " + count); }
            public void onCleanFinish(long size) { events.add("finish " + size); }
        });
        Phone.waitMs(100);

        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "Download/z.apk").exists());
        assertTrue(new File(root, "Download/keep.txt").exists());
        for (String path : new String[]{"Android/data/com.example.game/cache/a.bin", "DCIM/.thumbnails/t.jpg", "Download/x.tmp", "Download/y.log", "Pictures/Old"}) {
            assertFalse(path, new File(root, path).exists());
        }
        // Chat, the only checked app, was stopped; the own app was never among the scan results,
        // so it keeps running.
        assertEquals(Arrays.asList("com.a4.secure.free.app", "com.example.game"), Phone.runningApps());
        // The unchecked APK gives a count of 0 for APK_FILE.
        assertEquals(Arrays.asList("start", "APP_MEM 1", "APP_TRASH_FILE 1", "THUMBNAIL 1", "TEMP_FILE 1", "LOG_FILE 1",
                "EMPTY_FOLDER 1", "APK_FILE 0", "finish 3048"), events);
        // Unchecked items stay in the data after cleaning, so 3572 remains.
        assertEquals(500 + 3072, data.getSize(false));
    }

    @Test
    public void formatBytesUsesItsUnitsAndAPointInAnyLocale() {
        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma, so the expected points prove the format does not
        // depend on the locale; the finally block restores the default for the other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("512B", StringUtils.formatBytes(512));
            // 1536 / 1024 = 1.5 prints with two decimals, while 512, under 1024, stays in whole
            // bytes.
            assertEquals("1.50KB", StringUtils.formatBytes(1536));
            assertEquals("45.60MB", StringUtils.formatBytes((long) (45.6 * 1024 * 1024)));
            assertEquals("1.20GB", StringUtils.formatBytes((long) (1.2 * 1024 * 1024 * 1024)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aGroupIsCheckedWhenAllItsChildrenAreAndPassesItsCheckDown() throws Exception {
        TrashesData data = scan().getTrashesData();
        data.loadCheckDefault(false);
        TrashSysGroup system = new TrashSysGroup();
        system.fillTrashes(data.getTrashQuick());
        assertTrue(system.isChecked());
        // The group counts 4 files across its children from the quick results.
        assertEquals(4, system.getFilesCount());
        TrashGroup temp = (TrashGroup) system.getChildItems().get(1);
        TrashViewItemSingle tmp = (TrashViewItemSingle) temp.getChildItems().get(0);

        // Unchecking one row clears its item, its group and the system group, while the sibling
        // group at index 0 keeps its check.
        tmp.onCheckedChanged(false, false);
        assertFalse(tmp.mTrashItem.checked);
        assertFalse(temp.isChecked());
        assertFalse(system.isChecked());
        assertTrue(system.getChildItems().get(0).isChecked());

        // Checking the system group with a second argument of true passes the check down to every
        // row beneath it.
        system.onCheckedChanged(true, true);
        assertTrue(tmp.mTrashItem.checked);
        assertTrue(temp.isChecked());

        TrashApkGroup apk = new TrashApkGroup();
        // The group is filled from the deep results, and after this quick-only scan it is not
        // displayed.
        apk.fillTrashes(data.getTrashDeep());
        assertFalse(apk.shouldBeDisplayed());
    }
}
