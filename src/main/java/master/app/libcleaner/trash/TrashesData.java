/*
 * Keeps scan results in two EnumMaps, one per phase, which scan fills through the package-private
 * get. The public methods set default selections and add up sizes, each by iterating the map that
 * deep picks.
 */
package master.app.libcleaner.trash;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** What the scan found, by type, for the quick and the deep phase. */
public class TrashesData {
    private final Map<TrashType, List<TrashItem>> mQuick = new EnumMap<>(TrashType.class);
    private final Map<TrashType, List<TrashItem>> mDeep = new EnumMap<>(TrashType.class);

    public Map<TrashType, List<TrashItem>> getTrashQuick() {
        return mQuick;
    }

    public Map<TrashType, List<TrashItem>> getTrashDeep() {
        return mDeep;
    }

    /**
     * Package-private, so only code in this package, such as TrashManager.scan, writes results
     * through it.
     */
    Map<TrashType, List<TrashItem>> get(boolean deep) {
        return deep ? mDeep : mQuick;
    }

    public void loadCheckDefault(boolean deep) {
        for (List<TrashItem> items : get(deep).values()) {
            for (TrashItem item : items) {
                // Overwrites any choice the user made, setting every item back to its type's
                // default.
                item.checked = item.type.checkedByDefault;
            }
        }
    }

    public long getSelectedTrashSize(boolean deep) {
        long size = 0;
        for (List<TrashItem> items : get(deep).values()) {
            for (TrashItem item : items) {
                size += item.checked ? item.size : 0;
            }
        }
        return size;
    }

    public long getSize(boolean deep) {
        long size = 0;
        // Only types with a stored list add anything; a scanned type with an empty list adds 0.
        for (TrashType type : get(deep).keySet()) {
            size += getTrashSizeByType(type, deep);
        }
        return size;
    }

    public long getTrashSizeByType(TrashType type, boolean deep) {
        long size = 0;
        List<TrashItem> items = get(deep).get(type);
        if (items != null) {
            for (TrashItem item : items) {
                size += item.size;
            }
        }
        return size;
    }
}
