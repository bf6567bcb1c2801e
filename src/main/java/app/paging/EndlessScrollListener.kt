/*
 * Calls loadMore when a list is scrolled to its end, unless the subclass reports a load in
 * progress or no further pages.
 */
package app.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (!isLoading()) {
            if (!isLastPage()) {
                // Loads only when the last item is visible and there are at least 20 items. For
                // example, first visible 15 plus 5 visible reaches a total of 20. A position of -1
                // means nothing is laid out yet.
                val shouldLoad = (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 20
                if (shouldLoad) {
                    loadMore()
                }
            }
        }
    }

    abstract fun loadMore()
    abstract fun isLoading(): Boolean
    abstract fun isLastPage(): Boolean
}
