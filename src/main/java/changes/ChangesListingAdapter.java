/*
 * Expandable list adapter over change cards grouped by string key in a LinkedMultiValueMap: each
 * key is a group and its list holds that group's children. Groups are looked up by position in the
 * key set's iteration order. Each child cell is bound with its previous and next siblings in the
 * same group, plus a check listener held weakly. Group 0 shows a header titled with the localized
 * changes label, and every other group shows an empty header layout. setChanges refills the
 * adapter's own map and asks the list to redraw.
 */
package changes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangesListingCell;

import java.lang.ref.WeakReference;

import app.actionitems.adapter.GroupHeaderAdapter;
import app.labels.LocalizedLabels;
import app.changes.model.ChangesCardBuilder;

public class ChangesListingAdapter extends GroupHeaderAdapter {

    private final LinkedMultiValueMap<String, ChangesCardBuilder> changesByGroup;
    private final LayoutInflater inflater;
    /**
     * Held weakly, so once the listener is collected get() yields null and cells are bound with a
     * null listener.
     */
    private final WeakReference<GroupHeaderAdapter.ItemCheckListener> listenerRef;

    public ChangesListingAdapter(Context context, LinkedMultiValueMap<String, ChangesCardBuilder> changesByGroup, GroupHeaderAdapter.ItemCheckListener listener) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.listenerRef = new WeakReference<>(listener);
        this.changesByGroup = changesByGroup;
    }

    /**
     * Returns the following child in the same group, or null for the last child; for example, with
     * three children, position 1 gives child 2 and position 2 gives null.
     */
    private Object getNextChild(int groupPosition, int childPosition) {
        int idx = changesByGroup.get(getGroup(groupPosition)).indexOf(getChild(groupPosition, childPosition));

        if (childPosition + 1 < getChildrenCount(groupPosition)) {
            return getChild(groupPosition, childPosition + 1);
        }

        return null;
    }

    /**
     * Decides using the index that indexOf finds for the current child, which is the first equal
     * element, so a card equal to the group's first card gets no previous neighbour even when it
     * sits further down.
     */
    private Object getPreviousChild(int groupPosition, int childPosition) {
        int idx = changesByGroup.get(getGroup(groupPosition)).indexOf(getChild(groupPosition, childPosition));

        if (idx > 0) {
            return getChild(groupPosition, childPosition - 1);
        }

        return null;
    }

    public static void bindListingCell(int position, View view, ChangesCardBuilder previousModel, ChangesCardBuilder model, ChangesCardBuilder nextModel, GroupHeaderAdapter.ItemCheckListener listener) {
        ChangesListingCell cell = (ChangesListingCell) view;
        cell.setModel(previousModel, model, nextModel, listener);
        cell.setPositionTag(position);
    }

    public static View inflateListingCell(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_changes_list_item, parent, false);
    }

    public void setChanges(LinkedMultiValueMap<String, ChangesCardBuilder> changesByGroup) {
        // The map is emptied and refilled in place rather than replaced, since the field is final
        // and all group and child lookups read from it.
        this.changesByGroup.clear();
        this.changesByGroup.putAll(changesByGroup);
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return changesByGroup.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = inflateListingCell(parent, inflater);
        }
        final int position = childPosition;
        final ChangesCardBuilder model = (ChangesCardBuilder) getChild(groupPosition, childPosition);
        final ChangesCardBuilder previousModel = (ChangesCardBuilder) getPreviousChild(groupPosition, childPosition);
        final ChangesCardBuilder nextModel = (ChangesCardBuilder) getNextChild(groupPosition, childPosition);
        bindListingCell(position, view, previousModel, model, nextModel, listenerRef.get());

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return changesByGroup.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Converts the key set to an array on every call, so each group and child lookup costs
        // time linear in the number of groups.
        return changesByGroup.keySet().toArray()[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return changesByGroup.keySet().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Only the first group gets its own type, so the titled header is never recycled into
        // another group's slot, and no empty header is recycled into the first group's slot.
        if (groupPosition == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Headers are built only once per view; recycled headers are returned unchanged because
        // their content depends on nothing but the group type.
        if (convertView == null) {
            if (groupPosition == 0) {
                convertView = inflater.inflate(R.layout.mgr_changes_action_item_grup_header_layout, parent, false);
                TextView title = convertView.findViewById(R.id.header_tv);
                title.setText(LocalizedLabels.getChangesUpper(parent.getContext()));
            } else {
                convertView = inflater.inflate(R.layout.mgr_list_empty_header, parent, false);
            }
        } else {
            EmptyGroupTag tag = (EmptyGroupTag) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class EmptyGroupTag {
    }

}
