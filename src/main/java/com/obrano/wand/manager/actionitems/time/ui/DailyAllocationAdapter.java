/*
 * Binds allocation items to rows that each show a nested key/value list and a percentage, and
 * shows a running total of the percentages on the last row. getView inflates a new row on every
 * call, fills its nested DynamicLinearLayout through an inner adapter over the item's
 * allocationItems, and adds the item's percentage to the totalPercentage field. When the last
 * position is bound, the total is shown and the field is reset to zero. The total therefore
 * depends on which rows were bound since the last reset.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrano.wand.R;
import app.util.NumberUtils;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseAllocationItem;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.text.NumberFormat;
import java.util.List;

public class DailyAllocationAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<? extends TimeCardBaseAllocationItem> items;
    /**
     * Running sum of the percentages of rows bound since the last reset. Only getView reads and
     * changes it.
     */
    private float totalPercentage = 0;

    public DailyAllocationAdapter(Context context, List<? extends TimeCardBaseAllocationItem> items) {
        this.items = items;
        this.inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Replaces the list without calling notifyDataSetChanged, so this call does not rebind rows
     * that are already shown.
     */
    public void setItems(List<? extends TimeCardBaseAllocationItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeCardBaseAllocationItem item = (TimeCardBaseAllocationItem) getItem(position);
        // convertView is ignored and a new row is inflated on each call, so nothing from a
        // recycled row carries over.
        View view = inflater.inflate(R.layout.mgr_action_time_rollup_daily_allocation_item, parent, false);

        View separator = view.findViewById(R.id.separator1);
        TextView allocationPercentage = view.findViewById(R.id.allocation_percentage);

        bindNestedAllocations(view, position);

        // A percentage is shown only when the item has at least one nested allocation and a
        // non-null percentage string. For example, "12.5" is displayed with two decimals and adds
        // 12.5 to the total. Otherwise the percentage and its separator are hidden and nothing is
        // added. Float.valueOf throws NumberFormatException on a non-numeric string.
        if (item.allocationItems.size() > 0 && item.percentage != null) {
            allocationPercentage.setText(NumberUtils.formatDecimal(Float.valueOf(item.percentage), 2) + "%");
            totalPercentage += Float.valueOf(item.percentage);
        } else {
            allocationPercentage.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        }


        // The last position shows the total, which already includes its own percentage. For
        // example, rows with 40 and 60 bound in order show 100 through the default-locale
        // NumberFormat, followed by "%". Both branches at the last position reset the sum, so the
        // next pass over the list starts from zero.
        if (position == items.size() - 1 && item.allocationItems.size() > 0) {

            TextView totalText = view.findViewById(R.id.total_percentage_text);
            // This local TextView shadows the float field, so the field is reached as
            // this.totalPercentage below.
            TextView totalPercentage = view.findViewById(R.id.total_percentage_value);
            View seprator = view.findViewById(R.id.separator_total_percentage);
            totalText.setVisibility(View.VISIBLE);
            totalPercentage.setVisibility(View.VISIBLE);
            seprator.setVisibility(View.VISIBLE);
            totalPercentage.setText(NumberFormat.getInstance().format(this.totalPercentage) + "%");
            this.totalPercentage = 0;

        } else if (position == items.size() - 1) {
            this.totalPercentage = 0;
        }

        return view;
    }

    /**
     * Builds a new inner adapter over this position's nested allocations and attaches it to the
     * row's DynamicLinearLayout with dividers turned off.
     */
    private void bindNestedAllocations(View view, int position) {
        DynamicLinearLayout nestedListView = view.findViewById(R.id.allocation_dynamic_list);
        DailyAllocationItemAdapter adapter = new DailyAllocationItemAdapter(
                items.get(position).allocationItems
        );

        nestedListView.setDividerVisibility(false);
        nestedListView.setAdapter(adapter);

    }

    /**
     * Non-static inner class that uses the outer adapter's inflater for the key/value rows of one
     * allocation.
     */
    class DailyAllocationItemAdapter extends BaseAdapter {

        final List<TimeCardBaseAllocationItem.AllocationItem> items;

        DailyAllocationItemAdapter(List<TimeCardBaseAllocationItem.AllocationItem> allocationItems) {
            this.items = allocationItems;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.mgr_action_item_time_allocation_dynamic_item, parent, false);

            TextView allocationKey = v.findViewById(R.id.allocation_key);
            TextView allocationValue = v.findViewById(R.id.allocation_value);

            // A pair with an empty key hides both texts but still takes a row. A null key throws
            // NullPointerException here.
            if (!items.get(position).key.isEmpty()) {
                allocationKey.setText(items.get(position).key);
                allocationValue.setText(items.get(position).value);
            } else {
                allocationKey.setVisibility(View.GONE);
                allocationValue.setVisibility(View.GONE);
            }

            return v;
        }
    }
}
