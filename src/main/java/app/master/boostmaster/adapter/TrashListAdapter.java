/*
 * Draws the junk list's group and item rows and keeps three views of the user's choices in step:
 * the items' own checked flags, the caller's checkedItems array and the caller's groupChecks map.
 * The caller keeps those two containers and sees every write. A group row's size comes from three
 * sources, depending on whether the scan has finished and whether the group's types are done.
 * Every checkbox click updates the shared state and then calls notifyDataSetChanged, so sizes and
 * boxes are redrawn from it.
 */
package app.master.boostmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ai21.power.cleaner.boost.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.master.boostmaster.bean.TrashGroupState;
import master.app.libcleaner.space.TrashGroup;
import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.utils.StringUtils;

/**
 * The junk list: a row per group (name, size, check) and per item (name, size, check). Checking a
 * row checks its items, and so decides what the clean removes.
 */
public class TrashListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<TrashGroup> groups;
    /**
     * One state per group, read by position, so it must line up with groups.
     */
    private final ArrayList<TrashGroupState> groupStates;
    /**
     * Keyed by group position; a missing key counts as checked.
     */
    private final HashMap<Integer, Boolean> groupChecks;
    /**
     * Fixed at construction: the adapter never switches from the scanning sizes to the
     * checked-item sums on its own.
     */
    private final boolean scanFinished;
    /**
     * Running sizes in blocks of four, one entry per group; only the last block is read.
     */
    private final ArrayList<Long> selectedSizes;
    /**
     * Indexed [group][item]; it must be at least as large as every group and its items, or the row
     * code indexes past its end.
     */
    private final boolean[][] checkedItems;

    public TrashListAdapter(Context context, List<TrashGroup> groups, ArrayList<TrashGroupState> groupStates,
                            HashMap<Integer, Boolean> groupChecks, boolean scanFinished,
                            ArrayList<Long> selectedSizes, boolean[][] checkedItems) {
        this.context = context;
        this.groups = groups;
        this.groupStates = groupStates;
        this.groupChecks = groupChecks;
        this.scanFinished = scanFinished;
        this.selectedSizes = selectedSizes;
        this.checkedItems = checkedItems;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so hasStableIds reports false.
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
     * After the scan, the checked items' sum. While scanning, the state's size once the group's
     * types finished, else the group's entry in the last block of four of selectedSizes.
     */
    private long getGroupSize(int groupPosition) {
        // After the scan, unchecked items add 0, so the row shows only what the clean would
        // remove.
        if (scanFinished) {
            long size = 0;
            for (TrashViewItem item : groups.get(groupPosition).getChildItems()) {
                size += item.isChecked() ? item.getSize() : 0;
            }
            return size;
        }
        if (groupStates.get(groupPosition).isSelected()) {
            return groupStates.get(groupPosition).getSize();
        }
        int count = selectedSizes.size();
        // With 8 sizes stored, group 2 reads index 8 - 4 + 2 = 6. With fewer than 4 stored, every
        // group shows 0.
        return count >= 4 ? selectedSizes.get(count - 4 + groupPosition) : 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.trash_group_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.trash_group_name)).setText(groups.get(groupPosition).getNameRes());
        ((TextView) view.findViewById(R.id.trash_group_size)).setText(StringUtils.formatBytes(getGroupSize(groupPosition)));
        final CheckBox check = view.findViewById(R.id.trash_group_check);
        // Only an explicit false leaves the box unchecked, so groups with no map entry start
        // checked.
        check.setChecked(!Boolean.FALSE.equals(groupChecks.get(groupPosition)));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked is the new state the whole
                // group takes.
                groupChecks.put(groupPosition, check.isChecked());
                List<TrashViewItem> items = groups.get(groupPosition).getChildItems();
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setChecked(check.isChecked());
                    // Kept in step with the item flag, because child rows draw their box from this
                    // array and not from the item.
                    checkedItems[groupPosition][i] = check.isChecked();
                }
                // Redraws every row, so the child boxes and the group's checked-item sum follow
                // the new state.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.trash_child_item, parent, false);
        }
        final TrashViewItem item = groups.get(groupPosition).getChildItems().get(childPosition);
        ((TextView) view.findViewById(R.id.trash_child_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.trash_child_size)).setText(StringUtils.formatBytes(item.getSize()));
        final CheckBox check = view.findViewById(R.id.trash_child_check);
        // Recycled views are reset from the array, so a box never keeps the state of the row it
        // showed before.
        check.setChecked(checkedItems[groupPosition][childPosition]);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(check.isChecked());
                checkedItems[groupPosition][childPosition] = check.isChecked();
                // The group stays checked only while every item is checked: one unchecked item
                // unchecks the group, and checking the last one checks it again.
                boolean allChecked = true;
                for (TrashViewItem child : groups.get(groupPosition).getChildItems()) {
                    allChecked = allChecked && child.isChecked();
                }
                groupChecks.put(groupPosition, allChecked);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
