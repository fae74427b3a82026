/*
 * Base of the row tree: it holds the parent link and a check flag. Checking is split into
 * setChecked, which subclasses override to reach their children or the TrashItem, and
 * onCheckedChanged, which also refreshes the ancestors.
 */
package master.app.libcleaner.space;

import android.graphics.drawable.Drawable;

/** One row of the trash list: a single item or a group of items. */
public abstract class TrashViewItem {
    TrashGroup mParent;
    /**
     * Subclasses may keep the check elsewhere; TrashViewItemSingle reads and writes its TrashItem
     * instead.
     */
    boolean mChecked;

    public abstract String getTitle();

    public abstract Drawable getIcon();

    public abstract long getTotalSize();

    public boolean isChecked() {
        return mChecked;
    }

    /** Sets the check, for a group's children too when toChildren, and updates the groups above. */
    public void onCheckedChanged(boolean checked, boolean toChildren) {
        setChecked(checked, toChildren);
        if (mParent != null) {
            mParent.updateChecked();
        }
    }

    void setChecked(boolean checked, boolean toChildren) {
        mChecked = checked;
    }
}
