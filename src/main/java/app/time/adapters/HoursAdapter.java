package app.time.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.ui.views.TimeBaseRow;
import com.obrano.wand.worker.time.ui.views.TimeHourly8Row;

import java.util.List;

/**
 * The hours rows of an hourly day (one TimeHourly8Row per hours type). A row edit is written into
 * its Hours item by the row and reported to the change listener.
 */
public class HoursAdapter extends RowAdapter implements TimeBaseRow.RowViewListener {
    private final LayoutInflater inflater;
    private final List<FinishSaveTime.Hours> hours;
    private final int decimals;

    public HoursAdapter(Context context, List<FinishSaveTime.Hours> hours, int decimals) {
        this.inflater = LayoutInflater.from(context);
        this.hours = hours;
        this.decimals = decimals;
    }

    @Override
    public int getCount() {
        return hours == null ? 0 : hours.size();
    }

    @Override
    public FinishSaveTime.Hours getItem(int position) {
        return hours.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeHourly8Row row = (TimeHourly8Row) inflater.inflate(R.layout.worker_time_hourly8_row, parent, false);
        row.setModel(getItem(position), position, decimals);
        row.setRowViewListener(this);
        return row;
    }

    /** The sum of every row's hours; a row without hours counts as 0. */
    public String getTotalHours() {
        float sum = 0;
        if (hours != null) {
            for (FinishSaveTime.Hours item : hours) {
                if (item.hours != null) {
                    sum += item.hours;
                }
            }
        }
        return String.valueOf(sum);
    }

    @Override
    public void onRowSelected(int rowIndex) {
    }

    @Override
    public void onRowUpdated(Object updatedObject, int rowIndex) {
        // A row edit is reported as onItemAdded, as the other row adapters report theirs.
        if (listener != null) {
            listener.onItemAdded();
        }
    }

    public void setChangeListener(RowEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null) {
            listener.onDataSetChanged();
        }
    }
}
