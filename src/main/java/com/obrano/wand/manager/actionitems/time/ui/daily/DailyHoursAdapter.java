/*
 * Supplies the rows for a list of one day's time entries, where each row shows a label for the
 * entry and its clock time or time range. getCount treats a null list as empty. getView inflates a
 * row only when there is none to reuse, and it keeps that row's two text views in a ViewHolder
 * stored as the view tag. The label is the shift name when one is present, and otherwise a
 * localized label or the raw text chosen from the entry type.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsDailyHourly;

import java.util.List;
import java.util.Locale;

class DailyHoursAdapter extends BaseAdapter {
    /**
     * Holds the row's two text views so that a reused row does not repeat its findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView typeView;
        TextView hoursView;
    }

    private final Context context;
    private final List<TimeCardDailyDetailsDailyHourly.Data.Details.Time> times;

    public DailyHoursAdapter(final Context context, final List<TimeCardDailyDetailsDailyHourly.Data.Details.Time> times) {
        this.context = context;
        this.times = times;
    }


    @Override
    public int getCount() {
        return times != null ? times.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it identifies a slot in the list and not the entry held
        // there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mgr_action_item_time_daily_detail_working_hours_fragment_cell, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.typeView = convertView.findViewById(R.id.workType);
            viewHolder.hoursView = convertView.findViewById(R.id.workingHours);

            // Stored here so the else branch can get the same holder back when Android passes this
            // row in again for reuse.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TextView typeView = viewHolder.typeView;
        final TextView hoursView = viewHolder.hoursView;
        final TimeCardDailyDetailsDailyHourly.Data.Details.Time time = times.get(position);

        // A non-empty shift name wins; an empty string falls through to the type-based label.
        if (time.shiftName != null && !time.shiftName.isEmpty())
            typeView.setText(time.shiftName);
        else {
            // The type is matched without regard to case, so "LABOR" and "Labor" both get the
            // localized labor label; any type other than labor or lunch is shown as its raw text.
            if (time.type.equalsIgnoreCase("labor"))
                typeView.setText(LocalizedLabels.instance.getLaborLabel(context));
            else if (time.type.equalsIgnoreCase("lunch"))
                typeView.setText(LocalizedLabels.instance.lunchLabel(context));
            else
                typeView.setText(time.type);
        }

        String hours;
        // An entry without an end time shows only its start. Both patterns passed to convertDate
        // are "h:mm a".
        if (time.endTime != null)
            hours = DateUtils2.convertDate(viewHolder.hoursView.getContext(), "h:mm a", "h:mm a", time.startTime)
                    + " - " +
                    DateUtils2.convertDate(viewHolder.hoursView.getContext(), "h:mm a", "h:mm a", time.endTime);
        else
            hours = DateUtils2.convertDate(viewHolder.hoursView.getContext(), "h:mm a", "h:mm a", time.startTime);
        // Lowercasing turns a result such as "9:00 AM - 5:00 PM" into "9:00 am - 5:00 pm";
        // Locale.US keeps the casing rules the same on every device locale.
        hours = hours.toLowerCase(Locale.US);
        hoursView.setText(hours);
        return convertView;
    }
}
