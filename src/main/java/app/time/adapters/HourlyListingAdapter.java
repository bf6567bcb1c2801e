/*
 * Lists finished or saved time entries as hourly rows and totals their worked hours. setItems
 * swaps in a new list and redraws, and each redraw is passed on to the RowEventListener through
 * onDataSetChanged.
 */
package app.time.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.ui.views.TimeHourlyListingRow;

import java.util.List;
import java.util.Locale;

public class HourlyListingAdapter extends RowAdapter {
    private final LayoutInflater inflater;
    private final SparseArray<FinishSaveTime<Object>> timesByPosition = new SparseArray<>();
    private List<FinishSaveTime<Object>> items;


    public HourlyListingAdapter(Context context, List<FinishSaveTime<Object>> ts) {
        this.items = ts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public FinishSaveTime<?> getItem(int position) {
        return items.get(position);
    }

    /**
     * Adds workedHours for entries that have a day item whose detail status is not "Rejected",
     * ignoring case; for example 8 and 4.5 plus a rejected 2 give "12.50".
     */
    public String getTotalWorkedHours() {
        double totalWorkedHours = 0d;
        for (FinishSaveTime<Object> time : items) {
            if (time.dayItem != null && !time.dayItem.detailStatus.equalsIgnoreCase("Rejected")) {
                totalWorkedHours += time.dayItem.workedHours;
            }
        }
        return String.format(Locale.ENGLISH, "%.2f", totalWorkedHours);
    }

    public void setListener(RowEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FinishSaveTime<?> request = getItem(position);
        TimeHourlyListingRow row = (TimeHourlyListingRow) inflater.inflate(R.layout.worker_time_listing_row, parent, false);

        // Entries without a day item get an unbound row.
        if (request.dayItem != null) {
            row.setModel(request.dayItem, request.isDidNotWorkDay);
        }
        return row;
    }

    /**
     * Replaces the list reference without copying it and clears the position map before redrawing.
     */
    public void setItems(List<FinishSaveTime<Object>> items) {
        this.items = items;
        timesByPosition.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null)
            listener.onDataSetChanged();
    }
}
