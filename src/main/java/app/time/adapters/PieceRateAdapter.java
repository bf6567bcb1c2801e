/*
 * Backs a list of piece-rate rows whose element type depends on an allocation type string.
 * "PER_UNIT" rows are FinishSaveTime.PieceRateItem values and "PER_UNIT_ALLOC" rows are
 * PieceRateAllocationRequest values. Each accessor switches on that string to pick the list, so
 * getCount reports zero rows for any other value. Each inflated TimePieceRateRow gets a fresh
 * listener that removes its item or records an edited value. Data changes are passed on to the
 * RowEventListener inherited from RowAdapter.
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
import com.obrano.wand.worker.time.dto.PieceRateAllocationRequest;
import com.obrano.wand.worker.time.ui.views.TimeBaseRow;
import com.obrano.wand.worker.time.ui.views.TimePieceRateRow;

import java.util.List;

/**
 * Adapter to handle piece rate rows
 */
public class PieceRateAdapter extends RowAdapter {

    /**
     * Fixed at construction; it decides which list backs the rows and how units are summed.
     */
    private final String allocationType;

    private final LayoutInflater inflater;

    /**
     * Edited row values keyed by the row position at the time of the update; filled only by
     * onRowUpdated.
     */
    private final SparseArray<Object> rowValues = new SparseArray<>();
    /**
     * Starts false, so rows are not selectable until setSelectable(true) is called.
     */
    private boolean selectable;

    private List<FinishSaveTime.PieceRateItem> perUnitItems;
    private List<PieceRateAllocationRequest> allocationRequests;

    public PieceRateAdapter(Context context, String allocationType, List<?> items) {
        this.allocationType = allocationType;
        // The casts are unchecked, so a list with the wrong element type fails only when an
        // element is read. For "PER_UNIT" both list fields refer to the same list object.
        switch (allocationType) {
            case "PER_UNIT":
                perUnitItems = (List<FinishSaveTime.PieceRateItem>) items;
                allocationRequests = (List<PieceRateAllocationRequest>) items;
                break;
            case "PER_UNIT_ALLOC":
                allocationRequests = (List<PieceRateAllocationRequest>) items;
                break;
        }

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private TimeBaseRow.RowViewListener createRowListener() {
        return new TimeBaseRow.RowViewListener() {
            @Override
            public void onRowSelected(int position) {
                // Removal is skipped when the active list is empty; otherwise position must be a
                // valid index of that list.
                if (getCount() > 0) {
                    activeItems().remove(position);
                    final RowEventListener listener = PieceRateAdapter.this.listener;
                    if (listener != null) {
                        listener.onItemRemoved();
                    }
                    // Goes through the overridden notifyDataSetChanged, so the listener gets
                    // onDataSetChanged right after onItemRemoved.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onRowUpdated(Object object, int position) {
                // Only records the value; the backing list is not changed and no redraw is
                // requested.
                rowValues.put(position, object);
                final RowEventListener listener = PieceRateAdapter.this.listener;
                if (listener != null) {
                    listener.onItemAdded();
                }
            }
        };
    }

    private List<?> activeItems() {
        switch (allocationType) {
            case "PER_UNIT":
                return perUnitItems;
            case "PER_UNIT_ALLOC":
                return allocationRequests;
        }
        // Unknown allocation types have no backing list.
        return null;
    }

    public void disableSelection() {
        selectable = false;
    }

    @Override
    public int getCount() {
        switch (allocationType) {
            case "PER_UNIT":
                return perUnitItems.size();
            case "PER_UNIT_ALLOC":
                return allocationRequests.size();
            default:
                return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        switch (allocationType) {
            case "PER_UNIT":
                return perUnitItems.get(i);
            case "PER_UNIT_ALLOC":
                return allocationRequests.get(i);
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so views are never
        // reused; the lint warning for this is suppressed.
        final TimePieceRateRow row = (TimePieceRateRow) inflater.inflate(R.layout.worker_time_piece_rate_row,
                parent, false);
        row.setModel(getItem(i), i, allocationType, selectable);
        row.setRowViewListener(createRowListener());
        return row;
    }

    /**
     * Adds unitsWorked as doubles. For example, items of 1.5 and 2 give "3.5". A null or empty
     * list gives "0" rather than "0.0", and an unknown allocation type gives null.
     */
    public String getTotalUnits() {
        switch (allocationType) {
            case "PER_UNIT":
                if (perUnitItems != null && !perUnitItems.isEmpty()) {
                    double sum = 0;
                    for (FinishSaveTime.PieceRateItem item : perUnitItems) {
                        sum += item.unitsWorked;
                    }
                    return String.valueOf(sum);
                } else {
                    return "0";
                }
            case "PER_UNIT_ALLOC":
                if (allocationRequests != null && !allocationRequests.isEmpty()) {
                    double sum = 0;
                    for (PieceRateAllocationRequest item : allocationRequests) {
                        sum += item.unitsWorked;
                    }
                    return String.valueOf(sum);
                } else {
                    return "0";
                }
            default:
                return null;
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Redraws so every row picks up the new selectable flag in getView.
        notifyDataSetChanged();
    }

    public void setChangeListener(RowEventListener listener) {
        this.listener = listener;
    }

    /**
     * Every redraw, including those from row removal and setSelectable, also notifies the change
     * listener when one is set.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null) {
            listener.onDataSetChanged();
        }
    }
}
