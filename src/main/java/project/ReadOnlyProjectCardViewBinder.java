/*
 * Serves an expandable list from an ordered map: each key is a group and its list holds that
 * group's cards. Groups are found by their place in the map's key order, and every card is bound
 * alone to a card cell with the weakly held callbacks, with no neighbours and no selection state.
 */
package project;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.project.ui.views.TelvaRoListingCardViewCell;

import app.actionitems.adapter.EditableActionItemAdapter.ActionItemCallbacks;
import app.actionitems.adapter.GroupHeaderAdapter;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Project billing cards grouped by the map's keys, shown as cards with their own actions and no selection.
 */
public class ReadOnlyProjectCardViewBinder extends GroupHeaderAdapter {

    private final LayoutInflater inflater;
    private final LinkedHashMap<String, List<ProjectCardActionItem>> groups;
    /** Held weakly; cells receive null once the callbacks are gone. */
    private final WeakReference<ActionItemCallbacks> listenerRef;

    public ReadOnlyProjectCardViewBinder(Context context, LinkedHashMap<String, List<ProjectCardActionItem>> groups, ActionItemCallbacks listener) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        // A weak reference, so the adapter does not keep the callbacks alive; getChildView reads
        // it anew at each bind.
        listenerRef = new WeakReference<>(listener);
    }

    public static View createCard(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_project_listing_card_view_item, parent, false);
    }

    /** The position is not used. */
    public static void bindCard(int position, View cell, ProjectCardActionItem card, ActionItemCallbacks listener) {
        ((TelvaRoListingCardViewCell) cell).setModel(card, listener);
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
            // Only a missing cell is inflated; a recycled cell is rebound as it is, which needs it
            // to be the card cell that bindCard casts to.
            cell = createCard(parent, inflater);
        }
        // The card comes through getChild, so it needs the group's list to hold
        // ProjectCardActionItem rows, as the map's type requires.
        bindCard(childPosition, cell, (ProjectCardActionItem) getChild(groupPosition, childPosition), listenerRef.get());
        return cell;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Builds an array of all keys on every call, so each lookup costs the size of the map; a
        // position past the last key throws.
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
        // Example: the key "" gives type 0 and the key "B" gives type 1, matching the two types
        // that getGroupTypeCount declares.
        return TextUtils.isEmpty(getGroup(groupPosition).toString()) ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the map changes, so they cannot be reported as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
