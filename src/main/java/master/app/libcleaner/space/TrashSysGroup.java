/*
 * Top-level group over four file types; each item goes by its type into its own subgroup, titled
 * from TITLES. TYPES and TITLES are parallel arrays: a type's title sits at that type's index in
 * TYPES, so the two must keep the same order and length.
 */
package master.app.libcleaner.space;

import java.util.Arrays;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashItem;
import master.app.libcleaner.trash.TrashManager;
import master.app.libcleaner.trash.TrashType;

/** System junk: one child group per type (thumbnails, temp files, log files, empty folders). */
public class TrashSysGroup extends TrashGroup {
    private static final TrashType[] TYPES = {TrashType.THUMBNAIL, TrashType.TEMP_FILE, TrashType.LOG_FILE, TrashType.EMPTY_FOLDER};
    private static final int[] TITLES = {R.string.trash_type_thumbnail, R.string.trash_type_temp, R.string.trash_type_log, R.string.trash_type_empty_folder};

    public TrashSysGroup() {
        super(R.string.trash_group_system, R.drawable.trash_group_system, TYPES);
    }

    @Override
    void addItem(TrashItem item) {
        addToSubgroup(item.type, item);
    }

    @Override
    TrashGroup newSubgroup(TrashItem item) {
        // indexOf always finds a match here, because fillTrashes reads only this group's TYPES.
        return new TrashGroup(TrashManager.getAppContext().getString(TITLES[Arrays.asList(TYPES).indexOf(item.type)]), getIcon());
    }
}
