/*
 * Expandable list adapter that shows change cards grouped by string key from a
 * LinkedMultiValueMap, with the key set's iteration order giving group positions. Each child is
 * inflated as a change card and bound with its model and the action-item callbacks, which the
 * adapter holds weakly. Group headers use an empty layout when the key is an empty string and an
 * action-item header otherwise. Every header shows its key in upper case.
 */
package changes;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangesCardViewCell;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.actionitems.adapter.EditableActionItemAdapter;
import app.actionitems.adapter.GroupHeaderAdapter;
import app.changes.model.ChangesCardBuilder;

public class ExpandableChangesAdapter extends GroupHeaderAdapter {

    private final LinkedMultiValueMap<String, ChangesCardBuilder> changesByGroup;
    private final WeakReference<EditableActionItemAdapter.ActionItemCallbacks> listenerRef;
    private final LayoutInflater inflater;

    public ExpandableChangesAdapter(Context context, LinkedMultiValueMap<String, ChangesCardBuilder> changesByGroup, EditableActionItemAdapter.ActionItemCallbacks listener) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.listenerRef = new WeakReference<>(listener);
        this.changesByGroup = changesByGroup;
    }

    public static void bindChangeCard(int position, View view, ChangesCardBuilder model, EditableActionItemAdapter.ActionItemCallbacks listener) {
        ChangesCardViewCell cell = (ChangesCardViewCell) view;
        // A new WeakReference is made on each bind, so the cell receives the callbacks only
        // through a weak reference.
        cell.setListener(new WeakReference<>(listener));
        cell.setModel(model);
    }

    public static View inflateChangeCard(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_change_card_item_layout, parent, false);
    }

    /**
     * Refills the same map that the child and group lookups read, then notifyDataSetChanged makes
     * the list query counts and views again.
     */
    public void setChanges(LinkedMultiValueMap<String, ChangesCardBuilder> changesByGroup) {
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
            view = inflateChangeCard(parent, inflater);
        }
        final int position = childPosition;
        final ChangesCardBuilder model = (ChangesCardBuilder) getChild(groupPosition, childPosition);
        ExpandableChangesAdapter.bindChangeCard(position, view, model, listenerRef.get());

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return changesByGroup.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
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
        // An empty key selects type 0 and the empty header; any other key, for example "abc",
        // selects type 1 and the action-item header.
        if (TextUtils.isEmpty(getGroup(groupPosition).toString())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHeaderHolder holder;
        if (convertView == null) {
            // The header layout is chosen only when a view is created; a recycled header already
            // has the right layout because the list keeps one pool per group type.
            final int type = getGroupType(groupPosition);
            if (type == 0) {
                convertView = inflater.inflate(R.layout.mgr_list_empty_header, parent, false);
            } else if (type == 1) {
                convertView = inflater.inflate(R.layout.mgr_action_item_list_header, parent, false);
            }
            // The holder caches the title view in the view's tag, so later binds skip
            // findViewById.
            holder = new GroupHeaderHolder();
            holder.titleView = convertView.findViewById(R.id.header_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }

        // Upper-casing with Locale.US gives the same result under every device locale, so "abc"
        // becomes "ABC" even under a Turkish locale, where i would otherwise map to a dotted
        // capital.
        String text = getGroup(groupPosition).toString().toUpperCase(Locale.US);
        holder.titleView.setText(text);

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

    private static class GroupHeaderHolder {
        TextView titleView;
    }

}
