/*
 * Adapts a LinkedHashMap from header key to card list for a grouped, expandable list of selectable
 * time rows. Group order is the map's insertion order, and getGroup indexes an array copy of the
 * key set. Each row bind looks up its group's list and passes the card, its neighbours within that
 * group and the weakly held check listener to TimeListingCell. The row's position within the group
 * is also set as a tag on the cell. Neighbours never cross from one group into the next.
 */
package timecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeListingCell;

import app.actionitems.adapter.GroupHeaderAdapter;
import app.timecard2.TimeCardPlaceholders;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Time cards grouped by the map's keys, each row with a selection box and bound together with its
 * neighbours in the same group.
 */
public class TimeCardViewBinder extends GroupHeaderAdapter {

    private final LayoutInflater inflater;
    private final LinkedHashMap<String, List<TimeCardPlaceholders>> groups;
    /** Held weakly; cells receive null once the listener is gone. */
    private final WeakReference<ItemCheckListener> listenerRef;

    public TimeCardViewBinder(Context context, LinkedHashMap<String, List<TimeCardPlaceholders>> groups, ItemCheckListener listener) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        listenerRef = new WeakReference<>(listener);
    }

    public static View createCell(ViewGroup parent, LayoutInflater inflater) {
        // Inflates without attaching to the parent. bindCell casts to TimeListingCell, so this
        // layout's root must be that view.
        return inflater.inflate(R.layout.mgr_time_listing_item, parent, false);
    }

    /** previous and next are null at the edges of the group. */
    public static void bindCell(int position, View cell, TimeCardPlaceholders previous, TimeCardPlaceholders current,
                                TimeCardPlaceholders next, ItemCheckListener listener) {
        ((TimeListingCell) cell).setModel(previous, current, next, listener);
        ((TimeListingCell) cell).setPositionTag(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View cell, ViewGroup parent) {
        if (cell == null) {
            cell = createCell(parent, inflater);
        }
        List<TimeCardPlaceholders> children = groups.get(getGroup(groupPosition));
        // In a group of three cards, child 0 gets previous null and next card 1, and child 2 gets
        // previous card 1 and next null. A one-card group gets null on both sides.
        TimeCardPlaceholders previous = childPosition > 0 ? children.get(childPosition - 1) : null;
        TimeCardPlaceholders next = childPosition + 1 < children.size() ? children.get(childPosition + 1) : null;
        // The listener is read from the weak reference on every bind, so rows bound after it is
        // collected get null.
        bindCell(childPosition, cell, previous, children.get(childPosition), next, listenerRef.get());
        return cell;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Position past the last group throws here. Every child lookup goes through this, copying
        // all keys each time.
        return groups.keySet().toArray()[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /** An empty key gets the empty header, any other key the titled one. */
    @Override
    public int getGroupType(int groupPosition) {
        return TextUtils.isEmpty(getGroup(groupPosition).toString()) ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        // Must match the two values, 0 and 1, returned by getGroupType.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions within a group or the map, not tied to cards, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
