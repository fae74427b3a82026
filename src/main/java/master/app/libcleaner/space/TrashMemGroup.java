/*
 * Top-level group that collects only APP_MEM items, each a single row made by the default addItem.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashType;

/** The memory of the running apps. */
public class TrashMemGroup extends TrashGroup {
    public TrashMemGroup() {
        super(R.string.trash_group_memory, R.drawable.trash_group_memory, TrashType.APP_MEM);
    }
}
