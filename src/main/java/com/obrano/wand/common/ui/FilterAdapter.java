/*
 * Shows filter labels in a list, with the chosen filter moved to the end and drawn with its own
 * layout. The constructor copies the items into labels keyed by original index, then re-inserts
 * the selected key so that insertion order puts it last. getView picks a row type by position,
 * inflates a holder-tagged view when none is recycled, and binds the label found at that position
 * in map order. getItemId maps a position back to the original index.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class FilterAdapter extends ArrayAdapter<String> {

    private static class BottomViewHolder {

        TextView label;
    }

    private static class FilterViewHolder {

        TextView label;
    }

    private final LayoutInflater inflater;
    private final String[] items;
    /**
     * Insertion order is display order. The keys are indices into items, so a position and its key
     * differ once the selected entry has been moved.
     */
    private final LinkedHashMap<Integer, String> labels = new LinkedHashMap<>();
    private final int selectedIndex;

    public FilterAdapter(final Context context, final String[] items, final int selectedIndex) {
        super(context, 0, items);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.populateEntries();
        // This must run after populateEntries(). A selectedIndex outside the bounds of items
        // throws ArrayIndexOutOfBoundsException here.
        this.ensureSelectedLast();
    }

    /**
     * The key is found by turning the key set into an array in display order, so each bind takes
     * time linear in the item count.
     */
    private void bindBottomView(final View convertView, final int position) {
        ((BottomViewHolder) convertView.getTag()).label.setText(this.labels.get(this.labels.keySet().toArray()[position]));
    }

    private View inflateBottomView(final ViewGroup parent) {
        final View convertView = this.inflater.inflate(R.layout.mgr_filter_bottom_view, parent, false);
        final BottomViewHolder holder = new BottomViewHolder();
        holder.label = convertView.findViewById(R.id.bottom_view_text);
        convertView.setTag(holder);
        return convertView;
    }

    private void bindFilterView(final View convertView, final int position) {
        ((FilterViewHolder) convertView.getTag()).label.setText(this.labels.get(this.labels.keySet().toArray()[position]));
    }

    private void bindView(final int position, final View convertView, final int type) {
        switch (type) {
            case 1:
                this.bindBottomView(convertView, position);
                break;
            case 0:
                this.bindFilterView(convertView, position);
                break;
        }
    }

    private View createViewIfNeeded(@Nullable final View recycledView,
                                    @NonNull final ViewGroup parent,
                                    final int type) {
        View convertView = recycledView;
        if (convertView == null) {
            switch (type) {
                case 1:
                    convertView = this.inflateBottomView(parent);
                    break;
                case 0:
                    convertView = this.inflateFilterView(parent);
                    break;
            }
        }
        return convertView;
    }

    private View inflateFilterView(final ViewGroup parent) {
        final View convertView = this.inflater.inflate(R.layout.mgr_filter_gld_fragment, parent, false);
        final FilterViewHolder holder = new FilterViewHolder();
        holder.label = convertView.findViewById(R.id.filter_name);
        convertView.setTag(holder);
        return convertView;
    }

    private void populateEntries() {
        for (int i = 0; i < this.items.length; i++) {
            this.labels.put(i, this.items[i]);
        }
    }

    private void ensureSelectedLast() {
        final Iterator<Map.Entry<Integer, String>> entryIterator = this.labels.entrySet().iterator();
        while (entryIterator.hasNext()) {
            final Map.Entry<Integer, String> entry = entryIterator.next();
            // The Integer key is unboxed for the comparison. Keys are unique, so at most one entry
            // matches.
            if (entry.getKey() == this.selectedIndex) {
                entryIterator.remove();
            }
        }
        // Putting the key back after removal places it at the end. For example, items {A,B,C} with
        // selectedIndex 0 give keys 1,2,0, shown as B,C,A.
        this.labels.put(this.selectedIndex, this.items[this.selectedIndex]);
    }

    @Override
    public long getItemId(final int position) {
        // Returns the original index, so in the example above position 2 yields id 0.
        return (Integer) this.labels.keySet().toArray()[position];
    }

    @Override
    public int getItemViewType(final int position) {
        // The last position always holds the selected entry, so only that position gets type 1
        // (the bottom view); with 3 items that is position 2.
        if (position == this.items.length - 1) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable final View recycledView, @NonNull final ViewGroup parent) {
        final int type = this.getItemViewType(position);
        final View convertView = this.createViewIfNeeded(recycledView, parent, type);
        this.bindView(position, convertView, type);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two types from getItemViewType, so each row is recycled with a view of its
        // own type and the holder casts in the binders hold.
        return 2;
    }
}
