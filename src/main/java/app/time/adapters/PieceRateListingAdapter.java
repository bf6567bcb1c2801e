/*
 * Lists saved piece-rate entries, inflating a new listing row for each position and filling it
 * from the entry's day item, and adds up the units worked. An entry without a day item gets a row
 * that is never filled and adds nothing to the total. Entries whose detail status is Rejected are
 * also left out of the total, though their rows are still shown.
 */
package app.time.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.ui.views.TimePieceRateListingRow;

import java.util.List;

public class PieceRateListingAdapter extends RowAdapter {
    private final LayoutInflater inflater;
    /**
     * getCount treats a null list as empty.
     */
    private final List<FinishSaveTime<Object>> items;

    public PieceRateListingAdapter(Context context, List<FinishSaveTime<Object>> items) {
        this.items = items;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the listener for row events.
     */
    public void setChangeListener(RowEventListener listener) {
        this.listener = listener;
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
        // Every entry reports the same id, 0.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinishSaveTime<Object> viewModel = (FinishSaveTime<Object>) getItem(position);
        // A new row is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        TimePieceRateListingRow row = (TimePieceRateListingRow) inflater.inflate(R.layout.worker_time_piece_rate_listing_row, parent, false);
        // A row whose entry has no day item keeps its layout defaults.
        if (viewModel.dayItem != null)
            row.setModel(viewModel.dayItem, position);

        return  row;
    }

    /**
     * Adds up unitsWorked for entries that have a day item whose detail status is not Rejected,
     * ignoring case. For example, 2.5 and 1.5 give 4.0, and the string "4.0" is then passed to
     * stripTrailingZeros.
     */
    public String computeTotalUnits() {
        double sum = 0.0;
        for (FinishSaveTime<Object> item : items) {
            if (item.dayItem != null && !item.dayItem.detailStatus.equalsIgnoreCase("Rejected"))
                sum += item.dayItem.unitsWorked;
        }

        return TextUtils.stripTrailingZeros(String.valueOf(sum));
    }
}
