package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows may sit between an optional header view and an optional
 * footer view. Subclasses supply the rows; positions they see are row positions, counted from the
 * first row after the header.
 */
public abstract class SectionedAdapter<VH extends SectionedAdapter.ItemHolder>
        extends RecyclerView.Adapter<SectionedAdapter.ItemHolder> {

    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    private View headerView;
    private final View footerView;

    public SectionedAdapter() {
        this(null, null);
    }

    public SectionedAdapter(View headerView, View footerView) {
        this.headerView = headerView;
        this.footerView = footerView;
    }

    /** The holder of every row, header and footer. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }

        /** This holder's row position in its adapter, counted without the header. */
        public int getItemIndex() {
            SectionedAdapter<?> adapter = (SectionedAdapter<?>) getBindingAdapter();
            return getBindingAdapterPosition() - (adapter != null ? adapter.headerCount() : 0);
        }
    }

    protected abstract int getRowCount();

    protected abstract int getRowViewType(int position);

    protected abstract void onBindRowViewHolder(ItemHolder holder, int position);

    protected abstract ItemHolder onCreateRowViewHolder(ViewGroup parent, int viewType);

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    /** Shows view above the rows, in place of any header before. */
    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        headerView = null;
        notifyDataSetChanged();
    }

    /** True when a footer view was given; it is then the last item. */
    public boolean hasFooter() {
        return footerView != null;
    }

    /** The view type of the row at this position, counted without the header. */
    public int getCellType(int position) {
        return getRowViewType(position);
    }

    @Override
    public int getItemCount() {
        return headerCount() + getRowCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getRowViewType(position - headerCount());
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new ItemHolder(headerView);
        }
        if (viewType == TYPE_FOOTER) {
            return new ItemHolder(footerView);
        }
        return onCreateRowViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != TYPE_HEADER && type != TYPE_FOOTER) {
            onBindRowViewHolder(holder, position - headerCount());
        }
    }
}
