/*
 * Builds a tree of rows from scan data. fillTrashes walks the group's types, and addItem turns
 * each TrashItem into a TrashViewItemSingle; subclasses instead route it through addToSubgroup
 * into a nested TrashGroup that newSubgroup creates. Size and file count are summed over the
 * children each time they are asked for. Check state moves both ways: setChecked pushes down to
 * the children, and updateChecked recomputes a group from its children and then climbs through
 * mParent.
 */
package master.app.libcleaner.space;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.app.libcleaner.trash.TrashItem;
import master.app.libcleaner.trash.TrashManager;
import master.app.libcleaner.trash.TrashType;

/** A row holding other rows: the items of some trash types, or one app's cache files. */
public class TrashGroup extends TrashViewItem {
    private final List<TrashViewItem> mChildren = new ArrayList<>();
    private final String mTitle;
    private final Drawable mIcon;
    private final TrashType[] mTypes;
    /**
     * Maps a key to its child group, so items with the same key share one subgroup; it is cleared
     * together with the children.
     */
    private final Map<Object, TrashGroup> mSubgroups = new HashMap<>();

    public TrashGroup(String title, Drawable icon, TrashType... types) {
        mTitle = title;
        mIcon = icon;
        mTypes = types;
    }

    /**
     * Title and icon come from the library's app context, so TrashManager must have one before any
     * group is built.
     */
    TrashGroup(int titleRes, int iconRes, TrashType... types) {
        this(TrashManager.getAppContext().getString(titleRes), TrashManager.getAppContext().getResources().getDrawable(iconRes), types);
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public long getTotalSize() {
        long size = 0;
        for (TrashViewItem child : mChildren) {
            size += child.getTotalSize();
        }
        return size;
    }

    public List<TrashViewItem> getChildItems() {
        return mChildren;
    }

    public int getFilesCount() {
        int count = 0;
        for (TrashViewItem child : mChildren) {
            // Leaves are counted: example, a subgroup holding 3 files plus 2 single rows gives 5.
            count += child instanceof TrashGroup ? ((TrashGroup) child).getFilesCount() : 1;
        }
        return count;
    }

    public boolean shouldBeDisplayed() {
        // A group left empty after a fill reports that it should not be shown.
        return !mChildren.isEmpty();
    }

    /** Rebuilds the children from one phase of the scan's data. */
    public void fillTrashes(Map<TrashType, List<TrashItem>> trashes) {
        // Both are cleared, so a second fill rebuilds the tree rather than adding duplicate rows.
        mChildren.clear();
        mSubgroups.clear();
        for (TrashType type : mTypes) {
            List<TrashItem> items = trashes.get(type);
            // A type missing from the map adds nothing.
            for (TrashItem item : items == null ? new ArrayList<TrashItem>() : items) {
                addItem(item);
            }
        }
        for (TrashGroup subgroup : mSubgroups.values()) {
            // Each subgroup's update also climbs to this group; the final call covers groups that
            // have no subgroups.
            subgroup.updateChecked();
        }
        updateChecked();
    }

    /** A running app shows its own icon, a file or folder the group's. */
    void addItem(TrashItem item) {
        addChild(new TrashViewItemSingle(item, item.path == null ? TrashManager.getAppIcon(item.packageName, mIcon) : mIcon));
    }

    /** Puts item into the child group under key; the first item of a key has newSubgroup make it. */
    void addToSubgroup(Object key, TrashItem item) {
        TrashGroup group = mSubgroups.get(key);
        if (group == null) {
            group = newSubgroup(item);
            mSubgroups.put(key, group);
            addChild(group);
        }
        group.addItem(item);
    }

    TrashGroup newSubgroup(TrashItem item) {
        // Reached only if addToSubgroup is called on a group whose class does not override this
        // method.
        throw new UnsupportedOperationException();
    }

    void addChild(TrashViewItem child) {
        // The parent link lets check changes climb to the top of the tree.
        child.mParent = this;
        mChildren.add(child);
    }

    @Override
    void setChecked(boolean checked, boolean toChildren) {
        super.setChecked(checked, toChildren);
        if (toChildren) {
            for (TrashViewItem child : mChildren) {
                child.setChecked(checked, true);
            }
        }
    }

    /** A group is checked when all its children are. */
    void updateChecked() {
        boolean all = true;
        for (TrashViewItem child : mChildren) {
            // A group with no children stays checked, because all starts as true and no child
            // clears it.
            all &= child.isChecked();
        }
        mChecked = all;
        // Recurses up to the root, so every ancestor reflects the change.
        if (mParent != null) {
            mParent.updateChecked();
        }
    }
}
