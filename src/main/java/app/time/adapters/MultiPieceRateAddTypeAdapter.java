/*
 * Shows a list of type strings in a sectioned adapter with a header and a footer, one checkable
 * row per string, and checks the row whose position equals selectedPosition. Each holder attaches
 * its selection listener when it is created, and a non-empty selected type is passed on to the
 * TextChangeListener together with the holder's item index. The listener is held through a
 * WeakReference, so once it has been collected, selections are no longer passed on.
 */
package app.time.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.ui.views.TimeMultiPieceRateAddTypeRow;

import app.adapters.SectionedAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class MultiPieceRateAddTypeAdapter extends SectionedAdapter<MultiPieceRateAddTypeAdapter.ItemViewHolder> {
    private final LayoutInflater inflater;
    /**
     * The reference is checked on every callback, because get() returns null once the listener has
     * been collected.
     */
    private final WeakReference<TextChangeListener> listener;
    private final List<String> items;
    /**
     * -1 matches no position, so no row is checked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public interface TextChangeListener {
        void onTextChanged(String s, int pos);
    }

    public MultiPieceRateAddTypeAdapter(View header, View footer, Context context, List<String> items, TextChangeListener listener) {
        super(header, footer);
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected int getRowCount() {
        return items.size();
    }

    @Override
    protected int getRowViewType(int pos) {
        // Every row uses the same view type, 0.
        return 0;
    }

    @Override
    protected void onBindRowViewHolder(ItemHolder holder, int pos) {
        // A holder that is not an ItemViewHolder is left unbound.
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, pos);
        }
    }

    @Override
    protected ItemViewHolder onCreateRowViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.worker_time_multi_piece_rate_add_type_item, parent, false);
        return new ItemViewHolder(view);
    }

    protected class ItemViewHolder extends SectionedAdapter.ItemHolder {
        final TimeMultiPieceRateAddTypeRow rateRow;

        /**
         * Each holder creates one listener and keeps it across rebinds. getItemIndex is read when
         * the callback runs, so it reports the index the holder has at that moment.
         */
        private final TimeMultiPieceRateAddTypeRow.TypeSelectionListener textListener = new TimeMultiPieceRateAddTypeRow.TypeSelectionListener() {
            @Override
            public void onTypeSelected(String type) {
                // A null or empty type is dropped, since TextUtils.isEmpty returns true for both.
                if (!TextUtils.isEmpty(type)) {
                    if (listener != null && listener.get() != null)
                        listener.get().onTextChanged(type, getItemIndex());
                }
            }
        };

        ItemViewHolder(View view) {
            super(view);
            rateRow = (TimeMultiPieceRateAddTypeRow) view;
            rateRow.setListener(textListener);
        }
    }

    private void bindItem(ItemViewHolder holder, int position) {
        holder.rateRow.setChecked(selectedPosition == position);
        holder.rateRow.setModel(items.get(position));
        // The tag records the position the row was last bound to.
        holder.rateRow.setTag(position);
    }

    /**
     * Does not refresh anything; rows show the new check state only when they are bound again.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
}
