/*
 * Groups APP_TRASH_FILE items by package: addItem routes each item to a subgroup keyed by
 * packageName. newSubgroup creates that subgroup with the app's label, and passes the cache icon
 * along to getAppIcon.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashItem;
import master.app.libcleaner.trash.TrashManager;
import master.app.libcleaner.trash.TrashType;

/** App caches: one child group per app, titled with its label, holding that app's cache files. */
public class TrashCacheGroup extends TrashGroup {
    public TrashCacheGroup() {
        super(R.string.trash_group_cache, R.drawable.trash_group_cache, TrashType.APP_TRASH_FILE);
    }

    @Override
    void addItem(TrashItem item) {
        addToSubgroup(item.packageName, item);
    }

    @Override
    TrashGroup newSubgroup(TrashItem item) {
        return new TrashGroup(TrashManager.getAppLabel(item.packageName), TrashManager.getAppIcon(item.packageName, getIcon()));
    }
}
