/*
 * Triggers paged loading as a RecyclerView scrolls: each onScrolled reads the item count and first
 * visible position from the LinearLayoutManager and, once the end comes within visibleThreshold
 * items, calls loadNextPage with the next page. The loading flag then blocks further calls until
 * the item count grows past the recorded previousTotal.
 */
package app.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final int visibleThreshold;

    private final LinearLayoutManager layoutManager;

    /**
     * Starts at startPage and is incremented before each call, so the first loadNextPage receives
     * startPage + 1.
     */
    private int currentPage;

    private int previousTotal;

    /**
     * Starts true with previousTotal 0, so the first scroll that sees any items clears it without
     * loading.
     */
    private boolean loading = true;

    private int totalItemCount;

    private int firstVisibleItem;

    protected EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold, int startPage) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
        this.currentPage = startPage;
    }

    protected abstract void loadNextPage(int currentPage);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        if (layoutManager != null) {
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        }
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: threshold 5, 40 items, 10 children, first visible 26 gives 30 <= 31, so the
        // next page loads; with position 0 at the top nothing loads.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold) && firstVisibleItem > 0) {
            loadNextPage(++currentPage);
            loading = true;
        }
    }
}
