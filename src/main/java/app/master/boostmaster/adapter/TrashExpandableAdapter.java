/*
 * Feeds an ExpandableListView with the scan's groups, using state the caller passed in and still
 * holds: a GroupState per row, the expanded map, the sizeHistory of running totals and a
 * checkedStates table. Group rows show icon, title and the size from groupSize. Each child row is
 * a NestedListView that holds a TrashExpandableAdapter2 for one item. Tapping a group's check
 * toggles the group and its children through TrashGroup.onCheckedChanged, copies the new value
 * into checkedStates and redraws the list. Children exist only when scanFinished is true, and that
 * flag is final, so moving from scanning to the finished view takes a new adapter.
 */
package app.master.boostmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.a4.secure.free.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.master.boostmaster.model.GroupState;
import master.app.libcleaner.space.TrashCacheGroup;
import master.app.libcleaner.space.TrashGroup;
import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.utils.StringUtils;

/**
 * The scan screen's list: a row per group and, once the scan has finished, a nested list per item
 * of the group (TrashExpandableAdapter2): an app with its cache files, or one item.
 */
public class TrashExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<TrashGroup> groups;
    private final ArrayList<GroupState> groupStates;
    /**
     * Keyed by group position and written only by onGroupExpanded and onGroupCollapsed; the map is
     * the caller's, so the caller sees every change.
     */
    private final HashMap<Integer, Boolean> expandedStates;
    private final boolean scanFinished;
    /**
     * Running totals, read only by groupSize, which takes the last four entries as groups 0 to 3
     * in order.
     */
    private final ArrayList<Long> sizeHistory;
    /**
     * Indexed [group][child]; the click handler writes no further than both the group's child
     * count and the row's own length.
     */
    private final boolean[][] checkedStates;

    public TrashExpandableAdapter(Context context, List<TrashGroup> groups, ArrayList<GroupState> groupStates,
                                  HashMap<Integer, Boolean> expandedStates, boolean scanFinished,
                                  ArrayList<Long> sizeHistory, boolean[][] checkedStates) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.groupStates = groupStates;
        this.expandedStates = expandedStates;
        this.scanFinished = scanFinished;
        this.sizeHistory = sizeHistory;
        this.checkedStates = checkedStates;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // While scanning, every group reports no children, so expanding a group shows nothing.
        return scanFinished ? groups.get(groupPosition).getChildItems().size() : 0;
    }

    @Override
    public TrashGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public TrashViewItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which hasStableIds false admits; a child id repeats across
        // groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * While scanning, all four groups stand in order: a scanned group shows its GroupState's size,
     * the others their latest running size in sizeHistory. Once finished, hidden groups leave the
     * list, so each row shows its own group's size.
     */
    private long groupSize(int groupPosition) {
        if (scanFinished) {
            return groups.get(groupPosition).getTotalSize();
        }
        if (groupStates.get(groupPosition).isScanned()) {
            return groupStates.get(groupPosition).getSize();
        }
        // Example: with 6 entries, groupPosition 2 reads index 6 - 4 + 2 = 4. With fewer than four
        // entries the row shows 0.
        return sizeHistory.size() < 4 ? 0 : sizeHistory.get(sizeHistory.size() - 4 + groupPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused and all its fields are set again below, so no value from an
        // earlier group survives.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trash_group_layout, parent, false);
        }
        final TrashGroup group = groups.get(groupPosition);
        ((ImageView) convertView.findViewById(R.id.item_group_image)).setImageDrawable(group.getIcon());
        ((TextView) convertView.findViewById(R.id.item_group_title)).setText(group.getTitle());
        ((TextView) convertView.findViewById(R.id.item_group_size)).setText(StringUtils.formatBytes(groupSize(groupPosition)));

        ImageView checked = convertView.findViewById(R.id.item_group_checked);
        // INVISIBLE keeps the check's space while scanning, so the row layout does not shift when
        // the scan ends.
        checked.setVisibility(scanFinished ? View.VISIBLE : View.INVISIBLE);
        // A checked group shows radio_0 and an unchecked one radio_active.
        checked.setImageResource(group.isChecked() ? R.mipmap.radio_0 : R.mipmap.radio_active);
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean check = !group.isChecked();
                // With toChildren true, every descendant, down to each TrashItem's checked flag,
                // takes the new value, and the groups above recompute.
                group.onCheckedChanged(check, true);
                // Bounded by both lengths, so a checkedStates row shorter or longer than the child
                // list is not overrun.
                for (int i = 0; i < group.getChildItems().size() && i < checkedStates[groupPosition].length; i++) {
                    checkedStates[groupPosition][i] = check;
                }
                // Redraws every row; getChildView then refreshes nested lists that still show the
                // same item, so their rows pick up the new checks.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /** A nested list of one item; it keeps its adapter, and so its expanded state, while it shows the same item. */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a NestedListView.
        NestedListView list = convertView instanceof NestedListView ? (NestedListView) convertView : new NestedListView(context);
        TrashGroup group = groups.get(groupPosition);
        TrashViewItem item = getChild(groupPosition, childPosition);
        ExpandableListAdapter current = list.getExpandableListAdapter();
        // Compares by identity against the nested adapter's single group; the cast holds because
        // this method is the only one shown that sets these lists' adapters.
        if (current != null && current.getGroup(0) == item) {
            ((TrashExpandableAdapter2) current).notifyDataSetChanged();
        } else {
            // The last argument is false only for app-cache groups and true for every other group.
            list.setAdapter(new TrashExpandableAdapter2(context, item, group, this, !(group instanceof TrashCacheGroup)));
        }
        return list;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        expandedStates.put(groupPosition, true);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        expandedStates.put(groupPosition, false);
    }

    /** An expandable list as tall as all its rows, to sit inside a row of the outer list. */
    static class NestedListView extends ExpandableListView {
        NestedListView(Context context) {
            super(context);
            setGroupIndicator(null);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AT_MOST with Integer.MAX_VALUE >> 2, the largest size MeasureSpec's size bits hold,
            // lets the list measure every row instead of scrolling inside the outer row.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
