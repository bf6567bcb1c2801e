/*
 * Binds time-card allocation items to rows that show worked hours or units, overtime, double-time,
 * PTO and per-type time-away hours, each row with a nested key/value list. The caller sets
 * unitMode, rateType, ptoLabel and the showTafw flag through setters, and getView reads them on
 * every call. In per-unit mode a row shows unitsWorked. Otherwise it shows hours plus, for the
 * three multiple-rate types, the sums of the item's multi-rate entries. Each section is hidden
 * when its value is not above zero, and the shared separator is shown again whenever overtime,
 * double-time or PTO is shown.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import app.labels.LocalizedLabels;
import app.util.NumberUtils;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseAllocationItem;
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.util.List;

public class HourlyAllocationAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<? extends TimeCardBaseAllocationItem> items;
    /**
     * Caption for the PTO section. It stays null until setPtoLabel is called.
     */
    private String ptoLabel;
    /**
     * Compared case-insensitively against the three multiple-rate names. Null, empty or any other
     * value means multi-rate entries are not summed.
     */
    private String rateType;
    /**
     * Only "PER_UNIT", in any case, switches rows to units. Null or any other value uses hours.
     */
    private String unitMode;
    /**
     * Set only through setItems. When false, the time-away container stays empty.
     */
    private boolean showTafw;

    public HourlyAllocationAdapter(Context context, List<? extends TimeCardBaseAllocationItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list and the time-away flag together. notifyDataSetChanged is not called here.
     */
    public void setItems(List<? extends TimeCardBaseAllocationItem> items, boolean showTafw) {
        this.items = items;
        this.showTafw = showTafw;
    }

    public void setPtoLabel(String ptoLabel) {
        this.ptoLabel = ptoLabel;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public void setUnitMode(String unitMode) {
        this.unitMode = unitMode;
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
        TimeCardBaseAllocationItem item = (TimeCardBaseAllocationItem) getItem(position);
        // A new row is inflated on every call and convertView is ignored, so each bind starts from
        // the layout's defaults.
        View view = inflater.inflate(R.layout.mgr_action_time_rollup_hourly_allocation_item, parent, false);

        TextView allocationValue = view.findViewById(R.id.allocation_value);
        TextView allocationText = view.findViewById(R.id.allocation_hour_text);

        LocalizedLabels labels = LocalizedLabels.instance;
        // Default plural caption. The branches below replace it with a singular or unit label
        // where needed.
        allocationText.setText(labels.getBillingHoursLabel2(context));

        View separator = view.findViewById(R.id.separator);
        bindNestedAllocations(view, position);

        // Overtime and double-time as shown: the item's own, plus the multi-rate sums below.
        float othrs = item.othrs, dthrs = item.dthrs;
        // In unit mode, unitsWorked of 1 shows the singular unit label and 3 shows the plural. A
        // value of 0 or less hides the value, caption and separator. Overtime and double-time
        // below then use only the item's own values, because the multi-rate sums are added only in
        // hour mode.
        if (unitMode != null && unitMode.equalsIgnoreCase("PER_UNIT")) {
            if (item.unitsWorked > 0) {
                allocationValue.setText(NumberUtils.formatDecimal(item.unitsWorked));
                allocationText.setText(item.unitsWorked == 1 ? labels.getBillingUnit(context) : labels.getBillingUnits(context));
            } else {
                allocationValue.setVisibility(View.GONE);
                allocationText.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            }

        } else {
            float mrHrs = 0;
            float mrOT = 0;
            float mrDT = 0;

            // Multi-rate entries count only when rateType names one of the three multiple-rate
            // types and the item's list is non-null and non-empty.
            if (!TextUtils.isEmpty(rateType)
                    && (rateType.equalsIgnoreCase("Multiple Rates 1")
                    || rateType.equalsIgnoreCase("Multiple Rates 2")
                    || rateType.equalsIgnoreCase("Multiple Rates 3"))
                    && item.multiRates != null && !item.multiRates.isEmpty()) {
                for (MultiRateAllocationResponse.MultiRate multiRate : item.multiRates) {
                    mrHrs += multiRate.mrHr;
                    mrOT += multiRate.mrOT;
                    mrDT += multiRate.mrDT;
                }
            }

            // Multi-rate hours are added to the regular, overtime and double-time hours.
            float totalHours = mrHrs + item.hours;
            // These add to the shown values, not to the item, so a row bound again shows the same.
            othrs += mrOT;
            dthrs += mrDT;

            // For example, hours of 6 with multi-rate hours of 1.5 and 0.5 gives 8, shown with the
            // plural caption. A total of exactly 1 uses the singular hour label, and a total of 0
            // hides the section and the separator.
            if (totalHours > 0) {
                allocationValue.setText(NumberUtils.formatDecimal(totalHours));
                allocationText.setText(totalHours == 1 ? LocalizedLabels.instance.getHourLabel(context) : labels.getBillingHoursLabel2(context));
            } else {
                allocationValue.setVisibility(View.GONE);
                allocationText.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            }


        }

        TextView allocationOvertimeValue = view.findViewById(R.id.allocation_ot_value);
        TextView allocationDoubleTimeValue = view.findViewById(R.id.allocation_dt_value);
        TextView allocationPTOValue = view.findViewById(R.id.allocation_pto_value);

        TextView allocationOvertimeText = view.findViewById(R.id.allocation_ot_hour_text);
        labels = LocalizedLabels.instance;
        // Overtime keeps this plural caption for every value. Unlike double-time, it has no
        // singular case below.
        allocationOvertimeText.setText(labels.getBillingHoursLabel2(view.getContext()));

        TextView allocationOvertimeTextItem = view.findViewById(R.id.allocation_ot_text);
        TextView allocationDoubleTimeTextItem = view.findViewById(R.id.allocation_dt_text);
        TextView allocationPTOTextItem = view.findViewById(R.id.allocation_pto_text);


        TextView allocationDoubleTimeText = view.findViewById(R.id.allocation_dt_hour_text);
        labels = LocalizedLabels.instance;
        allocationDoubleTimeText.setText(labels.getBillingHoursLabel2(view.getContext()));

        TextView allocationPtoText = view.findViewById(R.id.allocation_pto_hour_text);
        allocationPtoText.setText(labels.getBillingHoursLabel2(view.getContext()));

        final LinearLayout tafwHoursContainer = view.findViewById(R.id.tafw_hours_container);

        // Cleared before rows are added, so the container holds only this item's time-away rows.
        tafwHoursContainer.removeAllViews();

        // Time-away rows appear only when the flag is on and tafwHours is non-null. One
        // tafw_hour_item row is inflated for each entry of tafwItems.
        if (showTafw && item.tafwHours != null) {
            List<TimeCardBaseAllocationItem.allocationTafwItem> tafwItems = item.tafwItems;
            for (TimeCardBaseAllocationItem.allocationTafwItem tafwItem : tafwItems) {
                View item1View = inflater.inflate(R.layout.tafw_hour_item,
                        tafwHoursContainer, false);

                TextView key = item1View.findViewById(R.id.tafw_key);
                TextView value = item1View.findViewById(R.id.tafw_value);
                TextView txt_hour = item1View.findViewById(R.id.txt_hour);

                key.setText(tafwItem.getName());
                value.setText(String.valueOf(tafwItem.getHours()));

                // Values above 1 use the plural string. 1 and below use the singular.
                if (tafwItem.getHours() > 1) {
                    txt_hour.setText(view.getContext().getString(R.string.hours));
                } else
                    txt_hour.setText(view.getContext().getString(R.string.hour));


                tafwHoursContainer.addView(item1View);
            }
        }

        // In hour mode overtime already includes multi-rate overtime. Showing it also restores the
        // separator that the main section may have hidden.
        if (othrs > 0) {
            allocationOvertimeTextItem.setVisibility(View.VISIBLE);
            allocationOvertimeValue.setVisibility(View.VISIBLE);
            allocationOvertimeValue.setText(NumberUtils.formatDecimal(othrs));
            allocationOvertimeText.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
        } else {
            allocationOvertimeTextItem.setVisibility(View.GONE);
            allocationOvertimeValue.setVisibility(View.GONE);
            allocationOvertimeText.setVisibility(View.GONE);
        }

        if (dthrs > 0) {
            allocationDoubleTimeTextItem.setVisibility(View.VISIBLE);
            allocationDoubleTimeValue.setVisibility(View.VISIBLE);
            allocationDoubleTimeValue.setText(NumberUtils.formatDecimal(dthrs));
            allocationDoubleTimeText.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            // Exactly 1 uses the singular hour label. Any other positive value keeps the plural
            // caption.
            allocationDoubleTimeText.setText(dthrs == 1 ? LocalizedLabels.instance.getHourLabel(context) :  labels.getBillingHoursLabel2(context));
        } else {
            allocationDoubleTimeTextItem.setVisibility(View.GONE);
            allocationDoubleTimeValue.setVisibility(View.GONE);
            allocationDoubleTimeText.setVisibility(View.GONE);
        }

        // PTO uses only the item's own ptoHours, with the caption set through setPtoLabel, and is
        // not affected by unit mode.
        if (item.ptoHours > 0) {
            allocationPTOTextItem.setVisibility(View.VISIBLE);
            allocationPTOTextItem.setText(ptoLabel);
            allocationPTOValue.setVisibility(View.VISIBLE);
            allocationPTOValue.setText(NumberUtils.formatDecimal(item.ptoHours));
            allocationPtoText.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
        } else {
            allocationPTOTextItem.setVisibility(View.GONE);
            allocationPTOValue.setVisibility(View.GONE);
            allocationPtoText.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Attaches a new nested adapter over this position's allocation pairs, with dividers turned
     * off.
     */
    private void bindNestedAllocations(View view, int position) {
        DynamicLinearLayout nestedListView = view.findViewById(R.id.allocation_dynamic_list);
        HourlyAllocationItemAdapter adapter = new HourlyAllocationItemAdapter(items.get(position).allocationItems);
        nestedListView.setDividerVisibility(false);
        nestedListView.setAdapter(adapter);

    }

    /**
     * Non-static inner class that uses the outer adapter's inflater for the nested key/value rows.
     */
    class HourlyAllocationItemAdapter extends BaseAdapter {

        final List<TimeCardBaseAllocationItem.AllocationItem> items;

        HourlyAllocationItemAdapter(List<TimeCardBaseAllocationItem.AllocationItem> allocationItems) {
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

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.mgr_action_item_time_allocation_dynamic_item, parent, false);

            TextView allocationKey = v.findViewById(R.id.allocation_key);
            TextView allocationValue = v.findViewById(R.id.allocation_value);

            // A pair with an empty key hides both texts but still takes a row in the nested list.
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
