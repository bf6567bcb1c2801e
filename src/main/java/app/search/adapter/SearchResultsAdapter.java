/*
 * Adapts a list of search results into rows of a sectioned list with a header and footer, binding
 * each row into a SearchItemView. Taps are forwarded to a listener that is held weakly. The
 * caller's list is kept and changed in place by replaceItems and appendItems. A highlight flag, on
 * until the search text changes, controls match highlighting at bind time.
 */
package app.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.manager.search.dto.SearchResponse;
import com.obrano.wand.manager.search.ui.SearchFragment;
import com.obrano.wand.manager.search.ui.views.SearchItemView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lists search results and reports taps to a {@link SearchFragment.OnResultSelectedListener}.
 */
public class SearchResultsAdapter extends app.adapters.SectionedAdapter<SearchResultsAdapter.SearchResultViewHolder> {
    /**
     * Held weakly so the adapter does not keep the listener alive; once the listener is collected,
     * taps are ignored.
     */
    private final WeakReference<SearchFragment.OnResultSelectedListener> listener;
    /**
     * This is the caller's list itself, not a copy, so replaceItems and appendItems change it for
     * the caller too.
     */
    private final List<Object> items;
    private boolean highlightMatches = true;

    public SearchResultsAdapter(View headerView, View footerView,
                                List<Object> dataItems, SearchFragment.OnResultSelectedListener listener) {
        super(headerView, footerView);
        this.items = dataItems;
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected SearchResultViewHolder onCreateRowViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mgr_search_result_view, parent, false));
    }

    private void bindDetail(SearchResultViewHolder holder, int itemIndex) {
        // Every entry must be a SearchResponse.SearchDetail despite the Object element type;
        // anything else throws ClassCastException here and in onClick.
        SearchResponse.SearchDetail detail = (SearchResponse.SearchDetail) items.get(itemIndex);
        holder.searchItemView.setModel(detail, detail.rowPosition,
                detail.displayLabel, highlightMatches);
        // The tag records the row's index into items.
        holder.searchItemView.setTag(itemIndex);
    }

    @Override
    protected void onBindRowViewHolder(ItemHolder holder, int itemIndex) {
        // Other holder types from the sectioned base class are left unbound here.
        if (holder instanceof SearchResultViewHolder) {
            bindDetail((SearchResultViewHolder) holder, itemIndex);
        }
    }

    @Override
    protected int getRowCount() {
        return items.size();
    }

    @Override
    protected int getRowViewType(int position) {
        // All result rows share one view type, 0.
        return 0;
    }

    protected class SearchResultViewHolder extends app.adapters.SectionedAdapter.ItemHolder implements View.OnClickListener {
        private final SearchItemView searchItemView;

        SearchResultViewHolder(View itemView) {
            super(itemView);
            this.searchItemView = itemView.findViewById(R.id.search_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if ((listener != null) && (listener.get() != null)) {
                // getItemIndex maps the tapped holder back to its index in items, the same index
                // used when binding.
                SearchResponse.SearchDetail model = (SearchResponse.SearchDetail) items.get(getItemIndex());
                listener.get().onResultSelected(model);
            }
        }
    }

    public void replaceItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        // Every change triggers a full rebind rather than ranged notifications.
        notifyDataSetChanged();
    }

    public void appendItems(List<Object> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * text must be non-null. The flag is only read at bind time and nothing is notified here, so
     * rows already shown keep their highlighting until they are rebound.
     */
    public void onSearchTextChanged(String text) {
        // highlighting is switched off once the search text changes, whether empty or not
        if (text.isEmpty()) {
            this.highlightMatches = false;
        } else {
            this.highlightMatches = false;
        }
    }
}
