/*
 * Feeds an ExpandableListView from a map of string keys to lists of ExpenseCardData: each key
 * becomes a group header showing the key in upper case, and each list entry becomes a card child.
 * Every group and child lookup goes through getGroup, which indexes the map's key set by position,
 * and then reads that key's list from the same map. Card views are inflated through the public
 * static createCardView and rebound through bindCardView, so code outside the adapter can reuse
 * the pair. The callbacks listener is held weakly and handed to every bound cell.
 */
package com.obrano.wand.manager.actionitems.expense.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.actionitems.expense.ui.ui.views.ExpenseCardViewCell;

import app.actionitems.adapter.EditableActionItemAdapter.ActionItemCallbacks;
import app.expense3.ExpenseCardData;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class ExpenseCardsExpandableAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final LinkedMultiValueMap<String, ExpenseCardData> items;
    /**
     * Held weakly so the adapter does not keep the callbacks owner alive; get() returns null once
     * that owner has been collected.
     */
    private final WeakReference<ActionItemCallbacks> listener;

    public ExpenseCardsExpandableAdapter(Context context, LinkedMultiValueMap<String, ExpenseCardData> items,
                                         ActionItemCallbacks listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = new WeakReference<>(listener);
    }

    public static View createCardView(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_expense_card_view_item, parent, false);
    }

    /**
     * The view is cast to ExpenseCardViewCell, so it must come from createCardView's layout. The
     * listener, which may be null, is wrapped in a fresh weak reference for the cell before the
     * model is set.
     */
    public static void bindCardView(int i, View view, ExpenseCardData expenseItem, ActionItemCallbacks listener) {
        ExpenseCardViewCell cardViewCell = (ExpenseCardViewCell) view;

        WeakReference<ActionItemCallbacks> listenerWeakReference = new WeakReference<>(listener);
        cardViewCell.setListener(listenerWeakReference);
        cardViewCell.setModel(expenseItem);
    }

    public void setData(LinkedMultiValueMap<String, ExpenseCardData> items) {
        // The copy is skipped when the caller passes this adapter's own map, because clearing that
        // map first would leave nothing for putAll to copy. The change is announced in both cases.
        if (this.items != items) {
            this.items.clear();
            this.items.putAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String group = (String) getGroup(groupPosition);

        List<ExpenseCardData> groupChildren = items.get(group);

        return groupChildren.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, which matches hasStableIds returning false: an id shifts whenever the
        // data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createCardView(parent, inflater);
        }
        ExpenseCardData cardData = (ExpenseCardData) getChild(groupPosition, childPosition);

        bindCardView(childPosition, convertView, cardData, listener.get());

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
        // Builds a new array of the keys on every call and picks the one at groupPosition in the
        // key set's iteration order. A position past the last key throws
        // ArrayIndexOutOfBoundsException.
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
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CardGroupHeaderHolder holder;

        if (convertView == null) {

            // getGroupType returns 0 for every group, so this branch always runs and convertView
            // is set before the holder looks up the title view.
            if (getGroupType(groupPosition) == 0) {
                convertView = inflater.inflate(R.layout.mgr_list_empty_header, parent, false);
            }

            holder = new CardGroupHeaderHolder();
            holder.titleView = convertView.findViewById(R.id.header_title_tv);

            // Storing the holder as the tag lets a recycled header skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (CardGroupHeaderHolder) convertView.getTag();
        }

        // Locale.US keeps the upper-casing independent of the device locale, so a key such as
        // "travel" shows as "TRAVEL" on every device.
        holder.titleView.setText(getGroup(groupPosition).toString().toUpperCase(Locale.US));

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

    private static class CardGroupHeaderHolder {

        TextView titleView;
    }

}
