/*
 * Scroll listener that calls loadNextPage when a linear list has been scrolled to its end, leaving
 * the loading and last-page state to subclasses.
 */
package app.binding.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessRecyclerScrollListener(private val layoutManager: LinearLayoutManager, private val threshold: Int) : RecyclerView.OnScrollListener() {

    abstract val isLoading: Boolean
    abstract val isLastPage: Boolean
    abstract fun loadNextPage()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalItemCount = layoutManager.getItemCount()
        var childItemCount = layoutManager.childCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // E.g. with 30 items, first visible 24 and 6 children, 24+6=30 reaches the end; with a
        // threshold of 40 nothing loads, so lists shorter than the threshold never page.
        if (!isLastPage && !isLoading &&
                childItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0
         && totalItemCount >= threshold)
        {
            loadNextPage()
        }
    }
}
