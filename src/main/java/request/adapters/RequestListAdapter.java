/*
 * Adapts request presenters to an expandable list, with one group per key. The group map is
 * filtered once, at construction, according to the page held by the shared RequestActionManager.
 * Each child cell is bound with its previous, current and next presenters from the same group plus
 * its position, so a cell can draw itself with its neighbours in mind. The first and last children
 * get null neighbours. The item listener is held only weakly.
 */
package request.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestListingCell;

import app.actionitems.adapter.GroupHeaderAdapter;
import app.actionitems.adapter.GroupHeaderAdapter.ItemCheckListener;
import app.actionitems.cards.RequestCardPresenter;
import app.requestactions.RequestActionManager;

import java.lang.ref.WeakReference;

public class RequestListAdapter extends GroupHeaderAdapter {

    private final LayoutInflater inflater;
    private final WeakReference<ItemCheckListener> listenerRef;
    private final LinkedMultiValueMap<String, RequestCardPresenter> groups;

    public RequestListAdapter(Context context, LinkedMultiValueMap<String, RequestCardPresenter> groups, ItemCheckListener itemCheckListener) {
        inflater = LayoutInflater.from(context);
        listenerRef = new WeakReference(itemCheckListener);
        this.groups = filterGroups(groups);
    }

    /**
     * Works on the map it is given and returns that same map, so the caller's map is changed too.
     * The page is read only here, so a later page change does not filter again.
     */
    private LinkedMultiValueMap<String, RequestCardPresenter> filterGroups(LinkedMultiValueMap<String, RequestCardPresenter> groupMap) {
        // Page 2 drops the "Candidate Hiring" group. Page 1 passes the empty-key group and a type
        // predicate to Iterables.removeIf. Any other page leaves the map as given.
        switch (RequestActionManager.getInstance().page) {
            case 1:
                Iterables.removeIf(groupMap.get(""), new Predicate<RequestCardPresenter>() {
                    @Override
                    public boolean apply(RequestCardPresenter input) {
                        // The type match ignores case.
                        return input.getItem().type.equalsIgnoreCase("Candidate Hiring");
                    }
                });
                break;
            case 2:
                groupMap.remove("Candidate Hiring");
        }
        return groupMap;
    }

    /**
     * Returns null for the last child: with 3 children, position 2 gives 3 < 3, which is false.
     */
    private Object getNextChild(int groupPosition, int childPosition) {
        return childPosition + 1 < getChildrenCount(groupPosition) ?
                getChild(groupPosition, childPosition + 1) : null;
    }

    /**
     * Looks up where the current child sits in its group's list; an index of 0 means the first
     * child, so there is no previous neighbour and the result is null.
     */
    private Object getPreviousChild(int groupPosition, int childPosition) {
        return groups.get(getGroup(groupPosition)).indexOf(getChild(groupPosition, childPosition)) > 0 ?
                getChild(groupPosition, childPosition - 1): null;
    }

    public static void bindChildCell(int position, View cell, RequestCardPresenter prev, RequestCardPresenter current, RequestCardPresenter next, ItemCheckListener listener) {
        ((RequestListingCell) cell).setModel(prev, current, next, listener);
        ((RequestListingCell) cell).setPositionTag(position);
    }

    public static View inflateCell(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_approval_request_listing_list_item, parent, false);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, so hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View cell, ViewGroup parent) {
        if (cell == null) {
            cell = inflateCell(parent, inflater);
        }
        RequestCardPresenter child = (RequestCardPresenter) getChild(groupPosition, childPosition);
        RequestCardPresenter childPrev = (RequestCardPresenter) getPreviousChild(groupPosition, childPosition);
        RequestCardPresenter childNext = (RequestCardPresenter) getNextChild(groupPosition, childPosition);
        // If the listener has been collected, the cell is bound with null.
        bindChildCell(childPosition, cell, childPrev, child, childNext, listenerRef.get());
        return cell;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Positions follow the iteration order of the filtered map's key set, which is copied to
        // an array on each call.
        return groups.keySet().toArray()[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groups.keySet().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // An empty key yields header type 0 and any other key type 1, one for each of the two
        // types declared below.
        return TextUtils.isEmpty(getGroup(groupPosition).toString()) ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
