/*
 * Shows key/value roll-up items as vertical detail rows. Each key is upper-cased, and each value
 * is converted from HTML to text and then passed through localized expense-type naming. Both
 * constructors keep the list by reference and take a LayoutInflater from the context. No observers
 * are stored, so list changes appear only when rows are requested again.
 */
package app.expense.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp.Items;

import java.util.List;

import app.labels.LocalizedLabels;

public class ExpenseDetailAdapter implements Adapter {

    private final LayoutInflater inflater;
    private final List<Items> items;

    public ExpenseDetailAdapter(final List<Items> items, final Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    // The extra argument is ignored.
    public ExpenseDetailAdapter(final List<Items> items, final Context context, final int mode) {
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
        // A new row is inflated per call and convertView is ignored.
        final View convertedView = inflater.inflate(R.layout.mgr_action_item_expense_detail_list_item_vertical, parent, false);
        final TextView key = convertedView.findViewById(R.id.allocation_list_item_key);
        final Items item = getItem(position);
        // toUpperCase() without a Locale follows the device's default locale, and a null key
        // throws here. Every item therefore needs a key, whereas the allocation adapter simply
        // hides an empty one.
        key.setText(item.key.toUpperCase());
        final View value = convertedView.findViewById(R.id.allocation_list_item_value);
        // The layout decides the value view's type. A SeeMoreLessTextView gets the text through
        // setCompleteText, and any other view is cast to TextView, so this id must be one of those
        // two types.
        if (value instanceof SeeMoreLessTextView) {
            ((SeeMoreLessTextView) value).setCompleteText(
                    LocalizedLabels.instance.getExpenseTypeName(
                            inflater.getContext(), UiUtils.htmlToText(item.value)));
        } else {
            ((TextView) value).setText(
                    LocalizedLabels.instance.getExpenseTypeName(
                            inflater.getContext(), UiUtils.htmlToText(item.value)));
        }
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
