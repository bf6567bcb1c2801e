package app.time.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.ui.views.TimeBaseRow;
import com.obrano.wand.worker.time.ui.views.TimeDaily1Row;
import com.obrano.wand.worker.time.ui.views.TimeUSWorkerRow;

import java.util.List;
import java.util.Locale;

/**
 * Shows daily time entries as rows, choosing the daily-1 row when layoutName is "DAILY1" (ignoring
 * case) and the US worker row otherwise. The adapter is itself each row's RowViewListener, so row
 * updates are recorded in timesByPosition by row index and removals trigger a refresh. Events go
 * to a TimeSheetListener, and every redraw is reported to it through onDataSetChanged.
 */
public class TimeSheetAdapter extends RowAdapter implements TimeBaseRow.RowViewListener {
    private final LayoutInflater inflater;
    private final SparseArray<DailySubmitRequest.Time> timesByPosition = new SparseArray<>();
    private final String layoutName;
    private List<DailySubmitRequest.Time> times;
    private TimeSheetListener timeListener;

    public TimeSheetAdapter(Context context, String layoutName, List<DailySubmitRequest.Time> tss) {
        this.times = tss;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutName = layoutName;
    }

    @Override
    public void onRowSelected(int rowIndex) {

        if (timeListener != null) {
            timeListener.onItemRemoved();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onRowUpdated(Object updatedObject, int rowIndex) {
        DailySubmitRequest.Time ts = (DailySubmitRequest.Time) updatedObject;
        // Keeps the latest updated entry per row index; the map is cleared whenever setTimes swaps
        // the list.
        timesByPosition.put(rowIndex, ts);
        if (timeListener != null)
            timeListener.onItemAdded();
    }


    @Override
    public DailySubmitRequest.Time getItem(int position) {
        return times.get(position);
    }

    /**
     * Counts entries that are not "Rejected" and are either worked or have a non-empty day-off
     * reason that neither contains "Not Scheduled" nor equals "Voluntary", ignoring case; for
     * example a worked day, a "Holiday" day and a "Voluntary" day give "2.00".
     */
    public String getWorkedDaysText() {
        double workedDays = 0;
        for (DailySubmitRequest.Time time : times) {
            if (!time.dayItem.status.equalsIgnoreCase("Rejected") && (time.isWorked || !TextUtils.isEmpty(time.dayOffReason) && !time.dayOffReason.contains("Not Scheduled") && !time.dayOffReason.equalsIgnoreCase("Voluntary"))) {
                ++workedDays;
            }
        }
        return String.format(Locale.ENGLISH, "%.2f", workedDays);
    }

    @Override
    public int getCount() {
        if (times == null) return 0;
        return times.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DailySubmitRequest.Time ts = getItem(position);
        TimeBaseRow timeRow;
        if (layoutName.equalsIgnoreCase("DAILY1")) {
            timeRow = (TimeDaily1Row) inflater.inflate(R.layout.worker_time_daily1_row, parent, false);
            ((TimeDaily1Row) timeRow).setModel(ts, position);
            timeRow.setRowViewListener(this);
        } else {
            timeRow = (TimeUSWorkerRow) inflater.inflate(R.layout.worker_time_us_worker_row, parent, false);
            ((TimeUSWorkerRow) timeRow).setModel(ts, position, new TimeUSWorkerRow.RowListener() {
                @Override
                public void onWorkedChanged(boolean isWorked, boolean changed) {
                    if (timeListener != null)
                        timeListener.onWorkedChanged(isWorked, changed);
                }

                @Override
                public void onDayOffReasonChanged(String dayOffReason, boolean changed) {

                }
            });
            timeRow.setRowViewListener(this);
        }
        return timeRow;
    }

    public void setListener(RowAdapter.RowEventListener listener) {
        // The listener must be a TimeSheetListener or the cast throws, and it is stored in
        // timeListener, not in the inherited listener field.
        this.timeListener = (TimeSheetListener) listener;
    }

    public void setTimes(List<DailySubmitRequest.Time> times) {
        this.times = times;
        this.timesByPosition.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (timeListener != null)
            timeListener.onDataSetChanged();
    }

    /**
     * Adds a worked-flag change event to the row events.
     */
    public interface TimeSheetListener extends RowAdapter.RowEventListener {
        void onWorkedChanged(boolean isWorked, boolean changed);
    }
}
