/*
 * Adapts request card presenters to an expandable list, with one group per key of the multi-value
 * map and that key's presenter list as its children. Group positions index into the key set, and
 * child positions index into the key's list. A child cell is inflated once and then rebound on
 * reuse with its presenter and the callbacks object. The callbacks object is held only through a
 * WeakReference, so cells receive null after it has been collected.
 */
package request.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestListingCardViewCell;

import app.actionitems.adapter.EditableActionItemAdapter.ActionItemCallbacks;
import app.actionitems.adapter.GroupHeaderAdapter;
import app.actionitems.cards.RequestCardPresenter;

import java.lang.ref.WeakReference;

public class RequestCardAdapter extends GroupHeaderAdapter {

    private final LayoutInflater inflater;
    private final WeakReference<ActionItemCallbacks> listenerRef;
    private final LinkedMultiValueMap<String, RequestCardPresenter> cards;

    public RequestCardAdapter(Context context, LinkedMultiValueMap<String, RequestCardPresenter> cards, ActionItemCallbacks itemCheckListener) {
        inflater = LayoutInflater.from(context);
        listenerRef = new WeakReference(itemCheckListener);
        this.cards = cards;
    }

    public static void bindCardCell(int position, View cell, RequestCardPresenter item, ActionItemCallbacks actionItemCallbacks) {
        ((RequestListingCardViewCell) cell).setModel(item, actionItemCallbacks);
    }

    public static View inflateCardCell(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_approval_request_listing_list_cardview_item, parent, false);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group key first, then indexes into that key's list; an out-of-range
        // position throws.
        return cards.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View cell, ViewGroup parent) {
        if (cell == null) {
            cell = inflateCardCell(parent, inflater);
        }
        // The listener may be null here if the callbacks object has been collected.
        bindCardCell(childPosition, cell, (RequestCardPresenter) getChild(groupPosition, childPosition), this.listenerRef.get());
        return cell;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cards.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Copies the key set to an array on every call, so a group's position follows the key
        // set's iteration order.
        return cards.keySet().toArray()[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return cards.keySet().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // A group with an empty key gets type 0 and every other group gets type 1, which matches
        // the count of 2 returned below.
        return TextUtils.isEmpty(getGroup(groupPosition).toString()) ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
