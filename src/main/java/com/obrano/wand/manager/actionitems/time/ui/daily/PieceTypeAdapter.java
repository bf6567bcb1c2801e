/*
 * Supplies the rows for a list of piece-rate entries, where each row shows the piece type and then
 * the units worked followed by a singular or plural billing-unit word. It reuses the row layout of
 * the daily hours list, so the units go into the view whose id is workingHours. The inflater is
 * looked up once in the constructor. Reused rows keep their views in a ViewHolder tag, and
 * getCount treats a null list as empty.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.util.NumberUtils;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsDailyHourly;

import java.util.List;

class PieceTypeAdapter extends BaseAdapter {
    private static class ViewHolder {
        TextView typeView;
        TextView unitsView;
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final List<TimeCardDailyDetailsDailyHourly.Data.Details.PieceType> pieceTypes;

    public PieceTypeAdapter(final Context context,
                            final List<TimeCardDailyDetailsDailyHourly.Data.Details.PieceType> pieceTypes) {
        this.context = context;
        // Looked up once per adapter, not on every getView call.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pieceTypes = pieceTypes;
    }

    /**
     * The typed return value lets getView read the entry's fields without a cast.
     */
    @Override
    public TimeCardDailyDetailsDailyHourly.Data.Details.PieceType getItem(int position) {
        return pieceTypes.get(position);
    }

    @Override
    public int getCount() {
        return pieceTypes != null ? pieceTypes.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mgr_action_item_time_daily_detail_working_hours_fragment_cell, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.typeView = convertView.findViewById(R.id.workType);
            // The layout is shared with the hours list, so the units take the slot that holds the
            // hours there.
            viewHolder.unitsView = convertView.findViewById(R.id.workingHours);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.typeView.setText(getItem(position).type);
        // The formatted count and the unit word are joined with one space. The singular word is
        // used only when unitsWorked equals exactly 1.0f: 1 gives the singular label, while 0, 0.5
        // or 2 give the plural one.
        viewHolder.unitsView.setText(TextUtils.join(" ", new String[] { NumberUtils.formatDecimal(getItem(position).unitsWorked),
                (getItem(position).unitsWorked == 1.0f ? LocalizedLabels.instance.getBillingUnit(viewHolder.typeView.getContext()) : LocalizedLabels.instance.getBillingUnits(viewHolder.typeView.getContext()))}));

        return convertView;
    }
}
