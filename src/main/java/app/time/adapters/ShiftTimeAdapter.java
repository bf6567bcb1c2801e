/*
 * Shows a list of FinishSaveTime.Shift entries as ShiftTimeAllocationRow views and acts as each
 * row's ShiftListener. Deleting, clearing and editing hours change the given shift list in place
 * and then call notifyDataSetChanged. That call also notifies the RowEventListener inherited from
 * RowAdapter. Taps on a row's total go to the WorkerRowListener passed at construction. A null
 * shift list is treated as empty by the count, total, delete, clear and edit paths.
 */
package app.time.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.ui.views.ShiftTimeAllocationRow;

import java.util.List;

/**
 * Adapter for Shift Time rows
 */
public class ShiftTimeAdapter extends RowAdapter implements ShiftTimeAllocationRow.ShiftListener {

    private final List<FinishSaveTime.Shift> shifts;
    private final WorkerRowListener callback;

    private final LayoutInflater inflater;
    private boolean editable;

    public ShiftTimeAdapter(final Context context, final List<FinishSaveTime.Shift> shifts,
            final WorkerRowListener callback) {
        this.shifts = shifts;
        // The inflater comes from the application context, and setShiftHours reads localized
        // labels through inflater.getContext().
        this.inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

    @Override
    public void onDeleteComplete(int position) {
        // onItemRemoved fires only when a shift was actually removed, but the redraw happens
        // either way.
        if (shifts != null) {
            shifts.remove(position);
            if (listener != null) {
                listener.onItemRemoved();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onTotalClick(int position) {
        callback.onRowSelected(position);
    }

    public void clearShifts() {
        if (shifts != null) {
            shifts.clear();
        }
        notifyDataSetChanged();
    }

    public String getTotalHours() {
        // Summed as float. For example, shifts of 1.5 and 2.25 hours give "3.75", while a null or
        // empty list gives "0.0".
        float sum = 0;
        if (shifts != null) {
            for (FinishSaveTime.Shift shift : shifts) {
                sum += shift.hours;
            }
        }
        return String.valueOf(sum);
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public int getCount() {
        return shifts == null ? 0 : shifts.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, this does not guard against a null list.
        return shifts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // convertView is ignored, so a fresh row is inflated for every position.
        final ShiftTimeAllocationRow shiftView = (ShiftTimeAllocationRow) inflater.inflate(R.layout.worker_shift_key_val_layout,
                parent, false);
        shiftView.setShiftListener(this);
        // The current editable flag is passed into each row when it is bound.
        shiftView.setModel(shifts.get(i), i, editable);
        return shiftView;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /**
     * Turns a display string such as a number, a space and a unit label into hours. For example,
     * "90" followed by the minutes label stores 90 / 60 = 1.5, and "1,5" followed by the hour
     * label stores 1.5.
     */
    public void setShiftHours(String value, int position) {
        if (shifts != null) {
            // A comma decimal separator is turned into a dot so that Double.valueOf can parse it.
            if (value.contains(",")) {
                value = value.replace(",", ".");
            }
            final FinishSaveTime.Shift shift = shifts.get(position);
            final LocalizedLabels labels = LocalizedLabels.INSTANCE;
            double numericalValue = 0;
            // The suffixes are checked in order: minutes, then billing hours, then hours. The
            // first match wins. A value with none of the three suffixes stores 0.
            if (value.contains(" " + labels.getMinutesLower(inflater.getContext()))) {
                value = value.replace(" " + labels.getMinutesLower(inflater.getContext()), "");
                value = value.replaceAll("\\s", "");
                // Minutes go through Integer.valueOf, so they must be whole; a value such as "1.5"
                // throws NumberFormatException.
                numericalValue = Integer.valueOf(value) / (double) 60;
            } else if (value.contains(" " + labels.getBillingHoursLabel(inflater.getContext()))) {
                value = value.replace(" " + labels.getBillingHoursLabel(inflater.getContext()), "");
                value = value.replaceAll("\\s", "");
                numericalValue = (double) Double.valueOf(value);
            } else if (value.contains(" " + labels.getHourLowerCase(inflater.getContext()))) {
                value = value.replace(" " + labels.getHourLowerCase(inflater.getContext()), "");
                value = value.replaceAll("\\s", "");
                numericalValue = (double) Double.valueOf(value);
            }
            // The double is turned into a float through its string form, for example 1.5 becomes
            // "1.5" and then 1.5f.
            shift.hours = Float.valueOf(String.valueOf(numericalValue));
            // The shift was already changed in place; this writes the same object back at its
            // position.
            shifts.set(position, shift);
        }
        notifyDataSetChanged();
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
