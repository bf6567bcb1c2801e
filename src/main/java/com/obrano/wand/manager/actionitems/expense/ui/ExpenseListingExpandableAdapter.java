/*
 * Adapts a string-keyed map of ExpenseCardData lists for an expandable listing and binds each
 * child row together with its neighbours in the same group. getChildView fetches the current entry
 * plus the entries before and after it, using null at either end of the group. It passes all
 * three, the position and the weakly held check listener to an ExpenseListingCell. Group headers
 * use one layout for the first group and a plain layout for the rest, and each shows the same
 * localized expenses label rather than its group key.
 */
package com.obrano.wand.manager.actionitems.expense.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.actionitems.expense.ui.ui.views.ExpenseListingCell;

import app.actionitems.adapter.GroupHeaderAdapter;
import app.expense3.ExpenseCardData;
import app.labels.LocalizedLabels;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExpenseListingExpandableAdapter extends GroupHeaderAdapter {

    private final LayoutInflater inflater;
    private final LinkedMultiValueMap<String, ExpenseCardData> items;
    /**
     * Held weakly; listener.get() may yield null, and that null is passed on to the cell
     * unchanged.
     */
    private final WeakReference<ItemCheckListener> listener;
    private final Context context;

    public ExpenseListingExpandableAdapter(Context context, LinkedMultiValueMap<String, ExpenseCardData> items,
                                           ItemCheckListener listener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = new WeakReference<>(listener);
        this.items = items;
    }

    public static View createListingView(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_expense_list_item_temp2, parent, false);
    }

    /**
     * The view must be an ExpenseListingCell created by createListingView. i is stored as the
     * cell's position tag after the three entries and the listener are set.
     */
    public static void bindListingView(int i, View view, ExpenseCardData previous, ExpenseCardData current,
                                       ExpenseCardData next, ItemCheckListener listener) {
        ExpenseListingCell cell = (ExpenseListingCell) view;

        cell.setModel(previous, current, next, listener);
        cell.setPositionTag(i);
    }

    /**
     * Example: in a group of 3, child 2 gives index 3, which is not below 3, so the result is
     * null. The index comes from the child position, so duplicate entries do not change it.
     */
    private Object getNextChild(int groupPosition, int childPosition) {

        int groupIndex = childPosition + 1;
        int nextPosition;

        if (groupIndex < getChildrenCount(groupPosition)) {

            nextPosition = childPosition + 1;

            return getChild(groupPosition, nextPosition);
        } else {
            return null;
        }
    }

    /**
     * Finds the current entry's index with indexOf in its group's list and, when that index is
     * above zero, returns the entry at childPosition - 1. For child 0 the index is 0, so the
     * result is null.
     */
    private Object getPreviousChild(int groupPosition, int childPosition) {
        int groupIndex = items.get((String) getGroup(groupPosition)).indexOf(getChild(groupPosition, childPosition));

        if (groupIndex > 0) {
            return getChild(groupPosition, childPosition - 1);
        }

        return null;
    }

    public void setData(LinkedMultiValueMap<String, ExpenseCardData> items) {
        // Same-instance guard: clearing the adapter's own map before putAll would leave it empty.
        if (items != this.items) {
            this.items.clear();
            this.items.putAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String group = (String) getGroup(groupPosition);

        List<ExpenseCardData> groupChildren = items.get(group);

        return groupChildren.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createListingView(parent, inflater);
        }
        ExpenseCardData cardData = (ExpenseCardData) getChild(groupPosition, childPosition);
        ExpenseCardData previousChild = (ExpenseCardData) getPreviousChild(groupPosition, childPosition);
        ExpenseCardData nextChild = (ExpenseCardData) getNextChild(groupPosition, childPosition);

        bindListingView(childPosition, convertView, previousChild, cardData, nextChild, listener.get());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String group = (String) getGroup(groupPosition);

        List<ExpenseCardData> groupChildren = items.get(group);

        return groupChildren.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Creates a new array of keys on each call, so group positions follow the key set's
        // iteration order.
        return items.keySet().toArray()[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return items.keySet().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // With two types, the first group's header layout is never recycled into a later group's
        // header, and a later group's layout is never recycled into the first.
        return groupPosition == 0 ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ListingGroupHeaderHolder holder;

        if (convertView == null) {

            // Tests the position directly, which matches getGroupType: group 0 gets the action
            // item header layout and every other group gets the empty header layout. Both layouts
            // must contain header_title_tv.
            if (groupPosition == 0) {
                convertView = inflater.inflate(R.layout.mgr_expense_action_item_grup_header_layout, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.mgr_list_empty_header, parent, false);
            }

            holder = new ListingGroupHeaderHolder();
            holder.titleView = convertView.findViewById(R.id.header_title_tv);

            convertView.setTag(holder);
        } else {
            holder = (ListingGroupHeaderHolder) convertView.getTag();
        }

        // Every group shows the same label from LocalizedLabels.INSTANCE, whatever its key.
        holder.titleView.setText(LocalizedLabels.INSTANCE.getExpensesUpper(context));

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

    private static class ListingGroupHeaderHolder {

        TextView titleView;
    }
}
