/*
 * Flattens sectioned data, given by a subclass as a section count and a child count per section,
 * into one row list that the base SectionedAdapter reads by position. Each row records whether it
 * is a header or a footer, its section and its child index. getRowViewType turns that into -3, -4
 * or -5, and the create and bind methods use those codes to call the matching subclass hooks. The
 * rows are rebuilt on attach and after any change notification. hasFooter returns false, so no
 * footer rows are produced.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

public abstract class SectionedRecyclerAdapter<SH extends SectionedAdapter.ItemHolder, SI extends SectionedAdapter.ItemHolder> extends SectionedAdapter<SectionedAdapter.ItemHolder> {
    /**
     * Index in this list equals adapter row position.
     */
    private List<SectionItem> rows = new LinkedList<>();

    /**
     * Every kind of change, whatever its range, triggers a full rebuild of the rows.
     */
    private class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            SectionedRecyclerAdapter.onSourceChanged(SectionedRecyclerAdapter.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            SectionedRecyclerAdapter.onSourceChanged(SectionedRecyclerAdapter.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            SectionedRecyclerAdapter.onSourceChanged(SectionedRecyclerAdapter.this);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            SectionedRecyclerAdapter.onSourceChanged(SectionedRecyclerAdapter.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            SectionedRecyclerAdapter.onSourceChanged(SectionedRecyclerAdapter.this);
        }
    }

    /**
     * Immutable row descriptor. For header and footer rows, child is 0.
     */
    private static class SectionItem {
        private final int child;
        private final boolean footer;
        private final boolean header;
        private final int position;
        private final int section;

        static boolean isFooter(SectionItem item) {
            return item.footer;
        }

        static boolean isHeader(SectionItem item) {
            return item.header;
        }

        static int getChild(SectionItem item) {
            return item.child;
        }

        private SectionItem(boolean header, boolean footer, int section, int child, int position) {
            this.footer = footer;
            this.header = header;
            this.section = section;
            this.child = child;
            this.position = position;
        }

        static int getSection(SectionItem item) {
            return item.section;
        }
    }

    /**
     * Static bridge that the inner observer uses to reach the outer adapter's rebuild.
     */
    static void onSourceChanged(SectionedRecyclerAdapter<?, ?> adapter) {
        adapter.rebuildRows();
    }

    protected abstract void bindFooterViewHolder(SH sh, int section, int child);

    protected abstract void bindHeaderViewHolder(SH sh, int section);

    protected abstract void bindItemViewHolder(SI si, int section, int child);

    protected abstract int getChildCount(int section);

    protected abstract int getSectionCount();

    public SectionedRecyclerAdapter() {
        // Registered on the adapter itself, so notify calls made after the subclass data changes
        // rebuild the rows.
        registerAdapterDataObserver(new SectionDataObserver());
    }

    private boolean hasFooter(int section) {
        return false;
    }

    private boolean isHeaderPosition(int position) {
        return SectionItem.isHeader(this.rows.get(position));
    }

    private boolean isFooterPosition(int position) {
        return SectionItem.isFooter(this.rows.get(position));
    }

    protected abstract SH createHeaderViewHolder(ViewGroup viewGroup, int index);

    private SectionedAdapter.ItemHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected abstract SI createItemViewHolder(ViewGroup viewGroup, int index);

    // One header row per section, followed by its child rows and an optional footer row.
    private void rebuildRows() {
        // Cleared first so that rows from earlier data never remain.
        this.rows.clear();
        int n = getSectionCount();
        int p = 0;
        // Example: two sections with 2 and 0 children give rows H0, C0/0, C0/1, H1, and p ends at
        // 4.
        for (int k = 0; k < n; k++) {
            this.rows.add(new SectionItem(true, false, k, 0, p));
            int i = getChildCount(k);
            int j = 0;
            p++;
            while (j < i) {
                this.rows.add(new SectionItem(false, false, k, j, p));
                j++;
                p++;
            }
            if (hasFooter(k)) {
                this.rows.add(new SectionItem(false, true, k, 0, p));
                p++;
            }
        }
    }

    @Override
    protected void onBindRowViewHolder(SectionedAdapter.ItemHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // A header receives only its section, a footer its section and child, and an item its
            // section and its index within that section.
            bindHeaderViewHolder((SH) holder, SectionItem.getSection(this.rows.get(position)));
        } else if (isFooterPosition(position)) {
            bindFooterViewHolder((SH) holder, SectionItem.getSection(this.rows.get(position)), SectionItem.getChild(this.rows.get(position)));
        } else {
            bindItemViewHolder((SI) holder, SectionItem.getSection(this.rows.get(position)), SectionItem.getChild(this.rows.get(position)));
        }
    }

    @Override
    protected SectionedAdapter.ItemHolder onCreateRowViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getRowViewType below. Any other value yields null.
        switch (viewType) {
            case -5:
                return createFooterViewHolder(parent, viewType);
            case -4:
                return createItemViewHolder(parent, viewType);
            case -3:
                return createHeaderViewHolder(parent, viewType);
            default:
                return null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Start from a fresh row list and rebuild it on attach.
        this.rows = new LinkedList<>();
        rebuildRows();
    }

    @Override
    protected int getRowCount() {
        return this.rows.size();
    }

    @Override
    protected int getRowViewType(int position) {
        // The header test runs first, and any row that is neither header nor footer is a child
        // item.
        if (isHeaderPosition(position)) {
            return -3;
        }
        if (isFooterPosition(position)) {
            return -5;
        }
        return -4;
    }
}
