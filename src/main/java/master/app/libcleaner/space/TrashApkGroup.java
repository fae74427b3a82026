/*
 * Top-level group that collects only APK_FILE items, each a single row made by the default
 * addItem.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashType;

/** APK files on the storage. */
public class TrashApkGroup extends TrashGroup {
    public TrashApkGroup() {
        super(R.string.trash_group_apk, R.drawable.trash_group_apk, TrashType.APK_FILE);
    }
}
