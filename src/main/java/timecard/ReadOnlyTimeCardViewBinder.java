/*
 * Adapts a LinkedHashMap from header key to card list for a grouped, expandable list, with
 * GroupHeaderAdapter as the base. Groups follow the map's insertion order. getGroup turns the key
 * set into an array and indexes it, and each group's rows come from the list under that key. Rows
 * are inflated once and then rebound, with each bind handing the card and the current callbacks to
 * TimeListingCardViewCell. updateGroups refills the map passed to the constructor, so the caller
 * and the adapter share one map.
 */
package timecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeListingCardViewCell;

import app.actionitems.adapter.EditableActionItemAdapter.ActionItemCallbacks;
import app.actionitems.adapter.GroupHeaderAdapter;
import app.timecard2.TimeCardPlaceholders;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Time cards grouped by the map's keys, shown as cards with their own actions and no selection.
 */
public class ReadOnlyTimeCardViewBinder extends GroupHeaderAdapter {

    private final LayoutInflater inflater;
    private final LinkedHashMap<String, List<TimeCardPlaceholders>> groups;
    /** Held weakly; cells receive null once the callbacks are gone. */
    private final WeakReference<ActionItemCallbacks> listenerRef;

    public ReadOnlyTimeCardViewBinder(Context context, LinkedHashMap<String, List<TimeCardPlaceholders>> groups, ActionItemCallbacks listener) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Inflates without attaching to the parent, so the list does the attaching. bindCell casts to
     * TimeListingCardViewCell, so this layout's root must be that view.
     */
    public static View createCell(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_time_listing_card_view_item, parent, false);
    }

    /** The position is not used. */
    public static void bindCell(int position, View cell, TimeCardPlaceholders card, ActionItemCallbacks listener) {
        ((TimeListingCardViewCell) cell).setModel(card, listener);
    }

    /** Refills the map given to the constructor, so the list shows the new groups. */
    public void updateGroups(LinkedHashMap<String, List<TimeCardPlaceholders>> groups) {
        // If the caller passes the map the adapter already holds, clearing it first would empty
        // the source before putAll and leave no groups, so that case only notifies.
        if (groups != this.groups) {
            this.groups.clear();
            this.groups.putAll(groups);
        }
        // This runs in both branches, so edits made directly to the shared map also reach the
        // list.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A position at or past getGroupCount throws from the array lookup in getGroup. For
        // example, keys "" and "Mon" give group 1 the list under "Mon".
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
        // The weak reference is read on each bind, so rows bound after the callbacks are collected
        // receive null.
        bindCell(childPosition, cell, (TimeCardPlaceholders) getChild(groupPosition, childPosition), listenerRef.get());
        return cell;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Copies every key on each call, so one lookup costs time in proportion to the number of
        // groups.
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
        // Ids are plain positions, which refer to different rows after updateGroups, so they
        // cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
