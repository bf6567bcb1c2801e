/*
 * Gives an Adapter consumer one allocation row per key/value roll-up item. The list is kept by
 * reference and read on each call, so getCount and getItem reflect its current contents. No
 * observers are stored, so a list change shows only when views are requested again.
 */
package app.expense.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp.Items;

import java.util.List;

public class ExpenseAllocationAdapter implements Adapter {

    private final LayoutInflater inflater;
    private final List<Items> items;

    public ExpenseAllocationAdapter(final List<Items> items, final Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Items getItem(final int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, which the lint
        // suppression accepts.
        final View convertedView = inflater.inflate(R.layout.mgr_action_item_expense_rollup_allocation_list_item, parent,
                false);
        final TextView key = convertedView.findViewById(R.id.allocation_list_item_key);
        Items item = getItem(position);
        // A null or empty key hides the key view, so the row shows only the value. The value is
        // set even when it is empty.
        if (!TextUtils.isEmpty(item.key)) {
            key.setText(item.key);
        } else {
            key.setVisibility(View.GONE);
        }
        final TextView value = convertedView.findViewById(R.id.allocation_list_item_value);
        value.setText(item.value);
        return convertedView;
    }

    @Override
    public int getItemViewType(final int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
