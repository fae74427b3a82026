package master.app.libcleaner.space;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashType;

/** System junk: thumbnails, temp files, log files and empty folders. */
public class TrashSysGroup extends TrashGroup {
    public TrashSysGroup() {
        super(R.string.trash_group_system, R.drawable.trash_group_system,
                TrashType.THUMBNAIL, TrashType.TEMP_FILE, TrashType.LOG_FILE, TrashType.EMPTY_FOLDER);
    }
}
