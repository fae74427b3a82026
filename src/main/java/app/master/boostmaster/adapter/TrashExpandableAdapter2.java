/*
 * Shows one trash item as a single-group expandable list inside a row of an outer list, listing
 * its children only when the root item is a cache group. The constructor calls computeMode to pick
 * mode 1 (cache-group root) or 0. That mode decides whether childItems is filled, how many
 * children are reported, and whether tapping the group row opens a detail dialog. The check icons
 * in group and child rows call onCheckedChanged on their item and redraw this adapter. Group
 * toggles also redraw parentAdapter. showItemDialog builds a fixed-width dialog from either a
 * single-item layout or a group layout.
 */
package app.master.boostmaster.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.master.boostmaster.BoostApplication;

import com.a4.secure.free.app.R;

import java.util.ArrayList;
import java.util.List;

import master.app.libcleaner.space.TrashCacheGroup;
import master.app.libcleaner.space.TrashGroup;
import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.space.TrashViewItemSingle;
import master.app.libcleaner.utils.StringUtils;
import master.app.libcleaner.utils.UiUtils;

public class TrashExpandableAdapter2 extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The outer adapter that contains this list; group check toggles refresh it so the outer list
     * redraws as well.
     */
    private TrashExpandableAdapter parentAdapter;

    /**
     * Filled from the group only in mode 1. In mode 0 it stays an empty list, which matches
     * getChildrenCount returning 0.
     */
    private List<TrashViewItem> childItems = new ArrayList<TrashViewItem>();
    private TrashViewItem groupItem;
    private TrashViewItem rootItem;
    /**
     * 1 when rootItem is a TrashCacheGroup, otherwise 0; set once in the constructor and never
     * updated.
     */
    private int mode;
    /**
     * Picks the layout variant: compact hides the suggestion text, centers a 14sp title and shows
     * the description in the dialog.
     */
    private boolean compact;

    public TrashExpandableAdapter2(Context ctx, TrashViewItem groupItem, TrashViewItem root, TrashExpandableAdapter parentAdapter, boolean compact) {
        context = ctx;
        // Views are inflated from the application instance, while showItemDialog builds its
        // AlertDialog from ctx, so ctx must be able to host a dialog.
        inflater = LayoutInflater.from(BoostApplication.getInstance());
        this.parentAdapter = parentAdapter;
        this.groupItem = groupItem;
        // rootItem has to be assigned before computeMode runs, because the mode is read from it.
        this.rootItem = root;
        // Determine adapter mode
        this.mode = computeMode();
        this.compact = compact;
        // Initiate child items
        if (mode == 1) {
            // In mode 1 groupItem is cast to TrashGroup, so callers must pass a TrashGroup
            // whenever root is a TrashCacheGroup.
            childItems = ((TrashGroup) groupItem).getChildItems();
        }

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Return child item depending on adapter mode
        if (mode == 1) {
            // Reads the group's list afresh rather than childItems. Outside mode 1 it returns the
            // Integer 0, but getChildrenCount reports no children then.
            return ((TrashGroup) groupItem).getChildItems().get(childPosition);
        } else {
            return 0;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves; hasStableIds returns true, so the list treats them as
        // stable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // First, inflate the layout of the element
            convertView = inflater.inflate(R.layout.item_children_children_layout, parent, false);
        }

        // Find the views (Image, Name, & Size)
        final ImageView image = convertView.findViewById(R.id.item_children_children_image);
        final TextView name = convertView.findViewById(R.id.item_children_children_text);
        final ImageView imageChecked = convertView.findViewById(R.id.item_children_children_image_checked);
        final TextView size = convertView.findViewById(R.id.item_children_children_trash_text);

        // childPosition indexes the list captured in the constructor, so it stays within 0..size-1
        // as long as getChildrenCount reports that same list's size.
        final TrashViewItem childItem = childItems.get(childPosition);

        // Set the size
        size.setText(StringUtils.formatBytes(childItem.getTotalSize()));
        // Set the icon
        image.setImageDrawable(childItem.getIcon());
        // Set the title
        name.setText(childItem.getTitle());

        // Throughout this class, checked is drawn as radio_0 and unchecked as radio_active. The
        // child's icon follows childItem's own state.
        if (childItem.isChecked()) {
            imageChecked.setImageResource(R.mipmap.radio_0);
        } else {
            imageChecked.setImageResource(R.mipmap.radio_active);
        }


        imageChecked.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View view) {
                // The icon is swapped first so the tap shows at once, then notifyDataSetChanged
                // redraws from the item's state. Unchecking passes false as the second argument
                // while checking passes true. Only this adapter is refreshed here, unlike the
                // group toggle.
                if (childItem.isChecked()) {
                    imageChecked.setImageResource(R.mipmap.radio_active);
                    childItem.onCheckedChanged(false, false);
                    notifyDataSetChanged();

                } else {
                    imageChecked.setImageResource(R.mipmap.radio_0);
                    childItem.onCheckedChanged(true, true);
                    notifyDataSetChanged();
                }
            }


        });

        // Tapping the body of a child row, not its check icon, opens the detail dialog for that
        // child.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemDialog(childItem);
            }
        });

        return convertView;
    }

    /**
     * item must be a TrashViewItemSingle or a TrashGroup, because layout, desc and okButton are
     * assigned only in those two branches and are all dereferenced afterwards.
     */
    private void showItemDialog (final TrashViewItem item) {

        TextView desc = null;
        View layout = null;
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        TextView okButton = null;

        if (item instanceof TrashViewItemSingle) {
            TrashViewItemSingle itemSingle = (TrashViewItemSingle) item;
            layout = inflater.inflate(R.layout.dialog_layout_cache, null, false);
            TextView title = layout.findViewById(R.id.dialog_layout_cache_title);
            TextView size = layout.findViewById(R.id.dialog_layout_cache_size);
            TextView path = layout.findViewById(R.id.dialog_layout_cache_path);
            okButton = layout.findViewById(R.id.dialog_layout_cache_ok);
            TextView pathHint = layout.findViewById(R.id.path_flag);
            desc = layout.findViewById(R.id.dialog_layout_cache_description);
            title.setText(item.getTitle());
            size.setText(" " + StringUtils.formatBytes(item.getTotalSize()));
            // The path row and its label are both hidden when the description is empty, so no
            // empty label is left behind.
            if (!TextUtils.isEmpty(itemSingle.mTrashItem.getTrashDesc())) path.setText(" " + itemSingle.mTrashItem.getTrashDesc());
            else {
                path.setVisibility(View.GONE);
                pathHint.setVisibility(View.GONE);
            }
        } else if (item instanceof TrashGroup) {
            TrashGroup itemGroup = (TrashGroup) item;
            layout = inflater.inflate(R.layout.dialog_layout_file, null, false);
            TextView title = layout.findViewById(R.id.dialog_layout_file_title);
            TextView size = layout.findViewById(R.id.dialog_layout_file_size);
            TextView contains = layout.findViewById(R.id.dialog_layout_file_contain);
            okButton = layout.findViewById(R.id.dialog_layout_file_ok);
            desc = layout.findViewById(R.id.dialog_layout_file_description);
            String containsStr = context.getResources().getString(R.string.dialog_contains);
            title.setText(item.getTitle());
            size.setText(" " + StringUtils.formatBytes(item.getTotalSize()));
            // The count is passed with a leading space, so a group of 12 files formats containsStr
            // with the argument " 12".
            contains.setText(String.format(containsStr, " " + itemGroup.getFilesCount()));
        }

        // The description is shown only in compact mode. Otherwise it is hidden and this list is
        // redrawn.
        if (!compact) {
            desc.setVisibility(View.GONE);
            notifyDataSetChanged();
        } else {
            desc.setVisibility(View.VISIBLE);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setView(layout);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // The dialog is 280dp wide and sized to its content. With TOP gravity, y is the offset
        // from the top of the screen, so the dialog sits 142dp down and horizontally centered.
        wlp.width = UiUtils.dipToPx(280);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        wlp.y = UiUtils.dipToPx(142);

        window.setAttributes(wlp);

        dialog.show();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Switch the child items count depending on the mode
        int childrenCount = 0;
        // In mode 0 the single group has no children, so expanding it shows nothing.
        if (mode == 1) {
            childrenCount = childItems.size();
        }

        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Only one group: the group item
        return groupItem;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            // First, inflate the layout of the group element
            convertView = inflater.inflate(R.layout.item_children_expandable_listview_layout, parent, false);
        }

        // Find the views (Icon, title & size)
        final ImageView image = convertView.findViewById(R.id.item_children_expandable_app_image);
        final TextView name = convertView.findViewById(R.id.item_children_expandable_name);
        final ImageView groupChecked = convertView.findViewById(R.id.item_children_expandable_image_checked);
        final TextView size = convertView.findViewById(R.id.item_children_expandable_text);
        final TextView suggestText = convertView.findViewById(R.id.item_children_expandable_suggest);

        // The group row always shows groupItem, since getGroupCount is 1 and groupPosition can
        // only be 0.
        final TrashViewItem item = groupItem;

        size.setText(StringUtils.formatBytes(item.getTotalSize()));
        image.setImageDrawable(item.getIcon());
        name.setText(item.getTitle());

        // Compact rows drop the suggestion line and center the title vertically in the
        // RelativeLayout, shrinking it to 14sp to fit the shorter row.
        if (compact) {
            suggestText.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    name.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            name.setTextSize(14);
            name.setLayoutParams(params);

        } else {
            suggestText.setVisibility(View.VISIBLE);

        }

        // Set the default checked state of the item
        if (item.isChecked()) {
            groupChecked.setImageResource(R.mipmap.radio_0);
        } else {
            groupChecked.setImageResource(R.mipmap.radio_active);
        }

        groupChecked.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View view) {
                // Both branches pass true as the second argument. Both adapters are redrawn so the
                // outer row reflects the new checked state too.
                if (item.isChecked()) {
                    groupChecked.setImageResource(R.mipmap.radio_active);
                    item.onCheckedChanged(false, true);
                    notifyDataSetChanged();
                    parentAdapter.notifyDataSetChanged();
                } else {
                    groupChecked.setImageResource(R.mipmap.radio_0);
                    item.onCheckedChanged(true, true);
                    notifyDataSetChanged();
                    parentAdapter.notifyDataSetChanged();
                }
            }
        });

        // In mode 1 no click listener is set, so a tap on the row is left to the list, which
        // expands the group to show its children.
        if (mode == 0) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showItemDialog(item);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reads rootItem, so it must run after rootItem is set. The constructor stores the result in
     * mode once, and later calls do not change mode.
     */
    public int computeMode() {
        // Mode 1 when the root item is a cache group, otherwise 0
        if (rootItem instanceof TrashCacheGroup) {
            return 1;
        } else {
            return 0;
        }
    }
}
