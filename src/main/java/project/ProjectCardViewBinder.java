/*
 * Serves an expandable list from an ordered map: each key is a group and its list holds that
 * group's rows. getGroup finds a key by its place in the map's key order, which a LinkedHashMap
 * keeps as inserted, and every child and count lookup goes through it. Each row is bound to a
 * listing cell together with the rows before and after it in the same group and the listener,
 * which is held weakly.
 */
package project;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.project.ui.views.TelvaRoListingCell;

import app.actionitems.adapter.GroupHeaderAdapter;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Project billing cards grouped by the map's keys, each row with a selection box and bound together with its
 * neighbours in the same group.
 */
public class ProjectCardViewBinder extends GroupHeaderAdapter {

    private final LayoutInflater inflater;
    /**
     * Kept as passed, not copied; its key order decides the group positions.
     */
    private final LinkedHashMap<String, List<ProjectCardActionItem>> groups;
    /** Held weakly; cells receive null once the listener is gone. */
    private final WeakReference<ItemCheckListener> listenerRef;

    public ProjectCardViewBinder(Context context, LinkedHashMap<String, List<ProjectCardActionItem>> groups, ItemCheckListener listener) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        // A weak reference, so the adapter does not keep the listener alive; getChildView reads it
        // anew at each bind.
        listenerRef = new WeakReference<>(listener);
    }

    public static View createCard(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_project_listing_item, parent, false);
    }

    /** previous and next are null at the edges of the group. */
    public static void bindCard(View cell, ProjectCardActionItem previous, ProjectCardActionItem current,
                                ProjectCardActionItem next, ItemCheckListener listener) {
        ((TelvaRoListingCell) cell).setModel(previous, current, next, listener);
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
            // to be the listing cell that bindCard casts to.
            cell = createCard(parent, inflater);
        }
        List<ProjectCardActionItem> children = groups.get(getGroup(groupPosition));
        // Example: in a group of three rows, row 0 gets null and row 1, row 1 gets rows 0 and 2,
        // and row 2 gets row 1 and null; a single row gets null on both sides.
        ProjectCardActionItem previous = childPosition > 0 ? children.get(childPosition - 1) : null;
        ProjectCardActionItem next = childPosition + 1 < children.size() ? children.get(childPosition + 1) : null;
        bindCard(cell, previous, children.get(childPosition), next, listenerRef.get());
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
        // Example: the key "" gives type 0 and the key "A" gives type 1, the two types that
        // getGroupTypeCount declares.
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
