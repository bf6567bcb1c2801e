/*
 * Renders multi-rate items in a sectioned adapter and picks a row layout from each item's type
 * code: 4 inflates a key-value row, 3 a custom field row and 2 a custom key-value row. Custom rows
 * get their item and the read-only flag when bound, and report edits back through a
 * MultiRateListener held by weak reference. Resetting a custom field writes the localized
 * client-select label straight into the item list, not through the listener.
 */
package app.time.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.ui.views.TimeMultiRateCustomFieldRow;
import com.obrano.wand.worker.time.ui.views.TimeMultiRateCustomKeyValRow;
import com.obrano.wand.worker.time.ui.views.TimeMultiRateKeyValRow;

import app.adapters.SectionedAdapter;
import app.labels.LocalizedLabels;
import app.time.models.CustomFieldItem;
import app.time.models.CustomKeyValueItem;
import app.time.models.MultiRateItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class MultiRateAdapter extends SectionedAdapter<SectionedAdapter.ItemHolder> {
    /**
     * Every callback checks this reference, because get() returns null once the listener has been
     * collected.
     */
    private final WeakReference<MultiRateListener> listener;
    private final List<MultiRateItem> items;
    private final LayoutInflater inflater;
    /**
     * Passed to each custom row together with its item when the row is bound.
     */
    private final boolean readOnly;

    private String unit;

    public interface MultiRateListener {
        void onAddCustomKeyVal();
        void onCustomFieldChanged(String value, int pos);
    }

    public MultiRateAdapter(View header, View footer, Context context, List<MultiRateItem> items, MultiRateListener listener, boolean readOnly, String unit) {
        super(header, footer);
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.unit = unit;
        this.listener = new WeakReference<>(listener);
        this.readOnly = readOnly;
    }

    @Override
    protected int getRowCount() {
        return items.size();
    }

    @Override
    protected int getRowViewType(int pos) {
        // The same type code decides which holder is created and which cast is used when binding.
        // An item of type 2 must therefore be a CustomKeyValueItem and one of type 3 a
        // CustomFieldItem, or the cast throws ClassCastException.
        return items.get(pos).getType();
    }

    @Override
    protected void onBindRowViewHolder(ItemHolder holder, int pos) {
        int itemType = getRowViewType(pos);
        MultiRateItem item = items.get(pos);

        // Only types 2 and 3 bind data; a type 4 row keeps its layout as inflated.
        switch (itemType) {
            case 2:
                ((CustomKeyValueViewHolder) holder).bindCustomKeyVal((CustomKeyValueItem) item);
                break;
            case 3:
                ((CustomFieldViewHolder) holder).bindCustomField((CustomFieldItem) item);
                break;
        }
    }

    @Override
    protected ItemHolder onCreateRowViewHolder(ViewGroup parent, int type) {
        View view;
        switch (type) {
            case 4:
                view = inflater.inflate(R.layout.worker_time_key_value_row, parent, false);
                return new KeyValueViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.worker_time_multi_rate_custom_field_row, parent, false);
                return new CustomFieldViewHolder(view);

            case 2:
                view = inflater.inflate(R.layout.worker_time_custom_key_value_row, parent, false);
                return new CustomKeyValueViewHolder(view);

            // Any type code other than 2, 3 or 4 gets no holder.
            default:return null;
        }
    }

    class KeyValueViewHolder extends ItemHolder {
        private final TimeMultiRateKeyValRow keyValRow;

        KeyValueViewHolder(View view) {
            super(view);
            keyValRow = (TimeMultiRateKeyValRow) view;
        }
    }

    class CustomKeyValueViewHolder extends ItemHolder {
        private final TimeMultiRateCustomKeyValRow customKeyValRow;

        /**
         * Any change in the row triggers onAddCustomKeyVal, which passes on neither a value nor a
         * position.
         */
        private final TimeMultiRateCustomKeyValRow.ValueListener keyValListener = new TimeMultiRateCustomKeyValRow.ValueListener() {
            @Override
            public void onChanged() {
                if (listener != null && listener.get() != null)
                    listener.get().onAddCustomKeyVal();
            }
        };

        CustomKeyValueViewHolder(View view) {
            super(view);
            customKeyValRow = (TimeMultiRateCustomKeyValRow) view;
            customKeyValRow.setListener(keyValListener);
        }

        void bindCustomKeyVal(CustomKeyValueItem item) {
            customKeyValRow.setModel(item, readOnly);
        }
    }

    class CustomFieldViewHolder extends ItemHolder {
        private final TimeMultiRateCustomFieldRow customFieldRow;

        private final TimeMultiRateCustomFieldRow.FieldListener fieldListener = new TimeMultiRateCustomFieldRow.FieldListener() {
            @Override
            public void onValueChanged(String type, String value) {
                // The type argument is dropped; only the value and the holder's current item index
                // are passed on.
                if (listener != null && listener.get() != null)
                    listener.get().onCustomFieldChanged(value, getItemIndex());
            }

            // Writes the localized client-select label, looked up with the row's context, into the
            // item at this holder's index, which must be a CustomFieldItem.
            @Override
            public void onReset() {
                ((CustomFieldItem) items.get(getItemIndex())).setValue(LocalizedLabels.instance.getClientSelectLabel(customFieldRow.getContext()));
            }
        };

        CustomFieldViewHolder(View view) {
            super(view);
            customFieldRow = (TimeMultiRateCustomFieldRow) view;
            customFieldRow.setListener(fieldListener);
        }

        void bindCustomField(CustomFieldItem item) {
            customFieldRow.setModel(item, readOnly);
        }
    }
}
