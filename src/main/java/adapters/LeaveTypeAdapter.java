/*
 * RecyclerView adapter whose rows are plain TextViews built in code, each bound to one line of
 * text formatted from a leave type detail; the currency is fixed at construction.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;

import java.util.List;

/**
 * The billable leave types of an hourly time card roll-up, one row each: the type with its
 * abbreviation, its summed hours and its bill rate per hour in the card's currency.
 */
public class LeaveTypeAdapter extends RecyclerView.Adapter<LeaveTypeAdapter.LeaveTypeHolder> {

    private final Context context;
    private final List<TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetail> items;
    private final String currency;

    public LeaveTypeAdapter(Context context, List<TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetail> items, String currency) {
        this.context = context;
        this.items = items;
        // A null currency becomes empty, so formatCurrency receives a string rather than null.
        this.currency = currency == null ? "" : currency;
    }

    @NonNull
    @Override
    public LeaveTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // RecyclerView.LayoutParams because the parent is the RecyclerView: full width, with the
        // height wrapping the text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LeaveTypeHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaveTypeHolder holder, int position) {
        TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetail item = items.get(position);
        // android.text.TextUtils is named in full because the app's own TextUtils is imported; its
        // isEmpty treats null as empty. Example: typeName Vacation with abbreviation VAC gives
        // Vacation (VAC), and with no abbreviation just Vacation.
        String name = android.text.TextUtils.isEmpty(item.abbreviation) ? item.typeName
                : String.format("%s (%s)", item.typeName, item.abbreviation);
        // The fields are joined with double spaces: the name, the hours with the hrs label, then
        // the amount in the card's currency with the bill rate label.
        holder.text.setText(String.format("%s  %s %s  %s %s", name,
                TextUtils.formatUpTo4Decimals(item.hours), context.getString(R.string.hrs),
                TextUtils.formatCurrency(item.amount, currency), context.getString(R.string.bill_rate_per_hour)));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    static class LeaveTypeHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LeaveTypeHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
