/*
 * Leaf row that wraps one TrashItem: title, size and check all read from the item. Checking the
 * row sets item.checked, the flag TrashHandler.clean tests.
 */
package master.app.libcleaner.space;

import android.graphics.drawable.Drawable;

import master.app.libcleaner.trash.TrashItem;

/** A row for one file, folder or running app; its check is the item's, which the clean reads. */
public class TrashViewItemSingle extends TrashViewItem {
    public final TrashItem mTrashItem;
    private final Drawable mIcon;

    public TrashViewItemSingle(TrashItem trashItem, Drawable icon) {
        mTrashItem = trashItem;
        mIcon = icon;
    }

    @Override
    public String getTitle() {
        return mTrashItem.title;
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public long getTotalSize() {
        return mTrashItem.size;
    }

    @Override
    public boolean isChecked() {
        return mTrashItem.checked;
    }

    @Override
    void setChecked(boolean checked, boolean toChildren) {
        // toChildren is ignored, because a leaf has no children.
        mTrashItem.checked = checked;
    }
}
