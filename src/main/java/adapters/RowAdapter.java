/*
 * Flattens a LinkedMultiValueMap of home rows into two parallel lists for an ExpandableListView:
 * the groups and, at the same index, their child rows. setData rebuilds both lists, and bind also
 * notifies the list. Engagement groups and every child are drawn as HomeEngagementCell, with the
 * arrow shown only on a group that has children; every other group is cast to ActionRowItem and
 * drawn as HomeLinkCell.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.worker.home.ui.views.HomeEngagementCell;
import com.obrano.wand.worker.home.ui.views.HomeLinkCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rows.ActionRowItem;
import rows.EngagementRowItem;
import rows.RowItem;

/**
 * The worker home list: each key of the map is a group row and its non-null values are the
 * group's child rows (the other engagements under the current one). Link rows report taps to the
 * link listener with their title as the link type.
 */
public class RowAdapter extends BaseExpandableListAdapter {
    // Arrow shown on an engagement row that has others to switch to, hidden otherwise
    private static final int ARROW_VISIBLE = 1;
    private static final int ARROW_GONE = 2;

    private final LayoutInflater inflater;
    private final HomeLinkCell.HomeLinkListener linkListener;
    /**
     * setData keeps these in step: children.get(i) belongs to groups.get(i) and is an empty list
     * when that key has no values, so the child lookups find an entry for each group.
     */
    private final List<RowItem> groups = new ArrayList<>();
    private final List<List<RowItem>> children = new ArrayList<>();

    public RowAdapter(Activity activity, LinkedMultiValueMap<RowItem, RowItem> data,
                      HomeLinkCell.HomeLinkListener linkListener) {
        this.inflater = LayoutInflater.from(activity);
        this.linkListener = linkListener;
        // The constructor fills the lists without notifying, because no list observes the adapter
        // yet.
        setData(data);
    }

    public void bind(LinkedMultiValueMap<RowItem, RowItem> data) {
        setData(data);
        notifyDataSetChanged();
    }

    private void setData(LinkedMultiValueMap<RowItem, RowItem> data) {
        // The lists are cleared first, so a null map leaves the adapter empty instead of keeping
        // the previous rows.
        groups.clear();
        children.clear();
        if (data == null) {
            return;
        }
        for (RowItem group : data.keySet()) {
            List<RowItem> rows = new ArrayList<>();
            List<RowItem> values = data.get(group);
            if (values != null) {
                for (RowItem row : values) {
                    // Null values are dropped: a key with values a, null, b gets two children.
                    if (row != null) {
                        rows.add(row);
                    }
                }
            }
            groups.add(group);
            children.add(rows);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when bind replaces the data, so they are not
        // stable.
        return false;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Two group types keep recycled views apart: 1 for engagement rows and 0 for the rest,
        // matching getGroupTypeCount.
        return groups.get(groupPosition) instanceof EngagementRowItem ? 1 : 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RowItem row = groups.get(groupPosition);
        if (row instanceof EngagementRowItem) {
            // A group with two children gets ARROW_VISIBLE; one with none gets ARROW_GONE.
            int arrow = getChildrenCount(groupPosition) > 0 ? ARROW_VISIBLE : ARROW_GONE;
            return engagementView((EngagementRowItem) row, arrow, convertView, parent);
        }
        ActionRowItem action = (ActionRowItem) row;
        // A recycled view is reused only if it already is a HomeLinkCell; anything else is
        // replaced by a fresh inflate.
        HomeLinkCell cell = convertView instanceof HomeLinkCell ? (HomeLinkCell) convertView
                : (HomeLinkCell) inflater.inflate(R.layout.worker_home_link_cell, parent, false);
        cell.setModel(action.getDrawableId(), action.getTitle(), action.getMessage(), action.isFlagged());
        // The cell receives the listener through a WeakReference, so the cell alone does not keep
        // the listener reachable.
        cell.setHomeLinkListener(new WeakReference<>(linkListener));
        return cell;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Each child is cast to EngagementRowItem and never shows the arrow, since no rows sit
        // under it.
        return engagementView((EngagementRowItem) getChild(groupPosition, childPosition), ARROW_GONE, convertView, parent);
    }

    private View engagementView(EngagementRowItem row, int arrow, View convertView, ViewGroup parent) {
        HomeEngagementCell cell = convertView instanceof HomeEngagementCell ? (HomeEngagementCell) convertView
                : (HomeEngagementCell) inflater.inflate(R.layout.worker_home_engagement_cell, parent, false);
        cell.setModel(row.getTag(), row.getId(), row.getStateCode(), arrow);
        return cell;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so a tap on one reaches the list's child click handling.
        return true;
    }
}
