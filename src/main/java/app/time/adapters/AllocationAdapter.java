/*
 * Feeds a list of cost-allocation requests into rows whose kind depends on layoutType: 6, 7, 8 and
 * 11 each cast the item to their own request type and inflate a matching row view. Every row gets
 * a listener from createRowListener, so a delete from the row removes the item here and an update
 * is passed on to the RowEventListener. Every notifyDataSetChanged also notifies that listener, so
 * edits, deletes and editable toggles all reach the owner through onDataSetChanged.
 * getTotalFormatted sums percents for layout 8 or hours for layout 7.
 */
package app.time.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.DailyCommonAllocationRequest;
import com.obrano.wand.worker.time.dto.Hourly1AllocationRequest;
import com.obrano.wand.worker.time.dto.Hourly2AllocationRequest;
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest;
import com.obrano.wand.worker.time.ui.views.TimeBaseRow;
import com.obrano.wand.worker.time.ui.views.TimeCostAllocDailyRow;
import com.obrano.wand.worker.time.ui.views.TimeCostAllocOTRow;
import com.obrano.wand.worker.time.ui.views.TimeCostAllocSequenceRow;
import com.obrano.wand.worker.time.ui.views.TimeMultiRateAllocRow;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class AllocationAdapter extends RowAdapter {
    private final Context context;
    /**
     * Items are untyped; their runtime type must match layoutType or the casts in getView and
     * getTotalFormatted fail.
     */
    private final List<?> requests;
    private final LayoutInflater inflater;
    private final String timeCardType;
    private final int layoutType;
    private int allocationIndex;
    /**
     * Held weakly so the adapter does not keep the listener alive; get may return null once it has
     * been collected.
     */
    private WeakReference<TimeMultiRateAllocRow.AllocationListener> allocListenerRef;
    /**
     * Starts false, so rows are read-only until setEditable(true) is called.
     */
    private boolean editable;
    private String secondaryLabel;

    public AllocationAdapter(Context context, int layoutType, List<?> requests, String timeCardType, String secondaryLabel, int allocationIndex) {
        this.context = context;
        this.layoutType = layoutType;
        this.timeCardType = timeCardType;
        this.secondaryLabel=secondaryLabel;
        this.requests = requests;
        this.allocationIndex = allocationIndex;
        // The inflater comes from the application context, not from the context passed in.
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a fresh per-row callback that ties row actions back to this adapter's list and
     * listener.
     */
    private TimeBaseRow.RowViewListener createRowListener() {
        return new TimeBaseRow.RowViewListener() {
            @Override
            public void onRowSelected(int position) {
                //delete row
                if (requests.size() > 0) {
                    // Removes the item at the row's position from the shared list, then tells the
                    // listener and redraws, so the owner sees onItemRemoved followed by
                    // onDataSetChanged.
                    requests.remove(position);
                    if (listener != null)
                        listener.onItemRemoved();
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onRowUpdated(Object updatedObject, int rowIndex) {

                if (listener != null)
                    listener.onItemAdded();
                // Only multi-rate rows (layout 11) trigger a redraw on update; the other layouts
                // just tell the listener an item changed.
                if (layoutType == 11) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    public void disableEditable() {
        editable = false;
    }

    @Override
    public int getCount() {
        if (requests == null) return 0;
        return requests.size();
    }

    @Override
    public Object getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and the passed-in convertView is not reused; each
        // case binds the item, its position, the editable flag and the secondary label.
        switch (layoutType) {
            case 6: //OT
                Hourly1AllocationRequest otRequest = (Hourly1AllocationRequest) getItem(position);
                TimeCostAllocOTRow otRow = (TimeCostAllocOTRow) inflater.inflate(R.layout.worker_time_cost_alloc_ot_row, parent, false);
                // Layout 6 also passes the request's billing allocations and the allocation index
                // fixed at construction.
                otRow.setModel(context, otRequest, position, editable, secondaryLabel, otRequest.tafwBillingCostAllocations, allocationIndex);
                otRow.setRowViewListener(createRowListener());
                convertView = otRow;
                break;
            case 7: //Hourly Sequence 2
                Hourly2AllocationRequest hourly2Request = (Hourly2AllocationRequest) getItem(position);
                TimeCostAllocSequenceRow hourly2Row = (TimeCostAllocSequenceRow) inflater.inflate(R.layout.worker_time_cost_alloc_sequence_row, parent, false);
                hourly2Row.setModel(context, hourly2Request, position, editable, secondaryLabel);
                hourly2Row.setRowViewListener(createRowListener());
                convertView = hourly2Row;
                break;
            case 8: //Daily TimeCards
                DailyCommonAllocationRequest dailyRequest = (DailyCommonAllocationRequest) getItem(position);
                TimeCostAllocDailyRow dailyRow = (TimeCostAllocDailyRow) inflater.inflate(R.layout.worker_time_cost_alloc_daily_row, parent, false);
                // Layout 8 is the only one that also receives the time card type when binding.
                dailyRow.setModel(context, dailyRequest, position, editable, timeCardType,secondaryLabel);
                dailyRow.setRowViewListener(createRowListener());
                convertView = dailyRow;
                break;
            case 11:
                MultiRateAllocationRequest req = (MultiRateAllocationRequest) getItem(position);
                // The time card type is copied onto the request before binding, so the row and any
                // later reader of the request see it.
                req.timeCardType = timeCardType;
                TimeMultiRateAllocRow multiRateAllocRow = (TimeMultiRateAllocRow) inflater.inflate(R.layout.worker_multi_piece_rate_alloc_row, parent, false);
                multiRateAllocRow.setModel(context, req, position, editable, secondaryLabel);
                // The allocation listener is attached only when one has been set; it may still be
                // null if the weak reference was cleared.
                if (allocListenerRef != null) {
                    multiRateAllocRow.setAllocListener(allocListenerRef.get());
                }
                multiRateAllocRow.setRowViewListener(createRowListener());
                convertView = multiRateAllocRow;
                break;
        }

        return convertView;
    }

    /**
     * Returns the total as text with two decimals in English formatting; for example percents 40.5
     * and 59.5 give "100.00" and hours 7.25 and 0.5 give "7.75", and any other layout gives
     * "0.00".
     */
    public String getTotalFormatted() {
        if (layoutType == 8) {
            float total = 0;
            for (DailyCommonAllocationRequest r : (List<DailyCommonAllocationRequest>) requests) {
                total += r.percent;
            }
            return String.format(Locale.ENGLISH, "%.2f", total);
        } else if (layoutType == 7) {
            float total = 0;
            for (Hourly2AllocationRequest r : (List<Hourly2AllocationRequest>) requests) {
                total += r.hours;
            }
            return String.format(Locale.ENGLISH, "%.2f", total);
        }
        return "0.00";
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Redraws so that rows inflated afterwards pick up the new flag.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setAllocListener(TimeMultiRateAllocRow.AllocationListener listener) {
        this.allocListenerRef = new WeakReference<>(listener);
    }

    public void setListener(RowEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null)
            listener.onDataSetChanged();
    }
}
