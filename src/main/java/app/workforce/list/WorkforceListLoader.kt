/*
 * Pages through the workforce listing using the WorkforceManager singleton, which stores a page
 * and a count for two lists. Kind 0 uses the listing pair and kind 1 the detail pair; other kinds
 * read 0 and write nothing. loadNextPage requests the page after the stored one. On success, it
 * records the batch size and appends items, then advances the page; the caller's callback gets the
 * list after the manager's item update.
 */
package app.workforce.list

import android.app.Application
import app.labels.ErrorMessages
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp
import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp.WorkForceItem

// kind 0 and 1 select which page/count pair of the manager is used
class WorkforceListLoader(
    private val kind: Int,
    private val pageSize: Int
) :
    ErrorMessages() {

    /**
     * True from loadNextPage until either callback runs; while true, canLoadMore returns false.
     */
    private var loading: Boolean = false

    companion object

    private fun getPage(): Int {
        var page = 0

        when (kind) {
            0 -> {
                page = WorkforceManager.getInstance()?.listingPage ?: 0
            }
            1 -> {
                page = WorkforceManager.getInstance()?.detailPage ?: 0
            }
        }

        return page
    }

    private fun getCount(): Int {
        var count = 0

        when (kind) {
            0 -> {
                count = WorkforceManager.getInstance()?.listingTotal ?: 0
            }
            1 -> {
                count = WorkforceManager.getInstance()?.detailTotal ?: 0
            }
        }

        return count
    }

    private fun setPage(page: Int) {
        when (kind) {
            0 -> {
                WorkforceManager.getInstance()?.listingPage = page
            }
            1 -> {
                WorkforceManager.getInstance()?.detailPage = page
            }
        }
    }

    private fun setCount(count: Int) {
        when (kind) {
            0 -> {
                WorkforceManager.getInstance()?.listingTotal = count
            }
            1 -> {
                WorkforceManager.getInstance()?.detailTotal = count
            }
        }
    }

    fun canLoadMore(): Boolean {
        var can = false

        // The count is the last batch's size, so a batch of 10 allows another load and a batch of
        // 7 does not; the threshold is fixed at 10, not pageSize.
        if (!loading && getCount() >= 10) {
            can = true
        }

        return can
    }

    fun loadNextPage(
        app: Application, searchTerm: String?, requestMode: Int,
        items: MutableList<WorkForceItem>, callback: ResultCallback2<MutableList<WorkForceItem>>?
    ) {

        loading = true
        // The boolean is true only for kind 1; a stored page of 0 requests page 1.
        WorkforceManager.getInstance()?.loadListing(
            app, searchTerm, kind == 1, getPage() + 1,
            object : ResultCallback2<WorkforceListingResponseTemp> {
                override fun onSuccess(result: WorkforceListingResponseTemp?) {
                    if (result?.data != null) {
                        loading = false
                        setCount(result.data.workforceItems.size)
                        loadItems(app, requestMode, result.data.workforceItems, items, callback)
                    } else {
                        loading = false
                        if (callback != null) {
                            // A success without data becomes an error with code 1 and the
                            // messageFor text for a null error.
                            val error = Error(1, messageFor(app, null))
                            callback.onError(error)
                        }
                    }
                }

                override fun onError(error: Error) {
                    loading = false
                    callback?.onError(error)
                }
            })
    }

    private fun loadItems(
        app: Application?,
        requestMode: Int,
        responseItems: List<WorkForceItem>?,
        items: MutableList<WorkForceItem>,
        callback: ResultCallback2<MutableList<WorkForceItem>>?
    ) {

        // The page advances only in request mode 2 with a non-empty batch, e.g. stored page 1
        // becomes 2 so the next call requests 3; otherwise the same page is requested again.
        if (requestMode == 2 && responseItems != null && !responseItems.isEmpty()) {
            items.addAll(responseItems)
            setPage(getPage() + 1)
        }

        WorkforceManager.getInstance()
            ?.updateItemsAsync(items, pageSize, PageCallback(callback, items))
    }

    class PageCallback(
        private val listener: ResultCallback2<MutableList<WorkForceItem>>?,
        private val items: MutableList<WorkForceItem>
    ) :
        WorkforceManager.CompletionCallback {
        /**
         * Gives the caller the same list it passed in, once updateItemsAsync completes.
         */
        override fun onComplete() {
            listener?.onSuccess(items)
        }

    }
}
