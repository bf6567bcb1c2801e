/*
 * Loads one page of postings through the PostingRepository singleton and has the repository sort
 * them into a LinkedMultiValueMap, which is then returned through the caller's callback. The
 * paging state is kept on the repository, not on this object. An ORGANIZATION loader uses
 * pageIndex and lastPage, a SELF loader uses pageCount and totalCount, and any other listType
 * reads 0 and writes nothing. refresh asks for the page after the stored counter and records the
 * size of the returned list. fetchPostings then optionally merges the earlier postings, clears the
 * map and starts asynchronous processing, and PostingCompleteCallback hands back the filled map.
 * isLoading is set when a request starts and cleared in both result callbacks.
 */
package app.posting

import android.app.Application
import app.labels.ErrorMessages
import app.labels.ErrorMessages.ResultCallback2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.LinkedMultiValueMap
import com.obrano.wand.manager.posting.dto.PostingListingResponse

class PostingLoader(
    private val listType: Int,
    private val processOption: Int
) : ErrorMessages() {
    private var isLoading = false

    companion object {
        const val ORGANIZATION = 0
        const val SELF = 1
    }

    // More pages are expected only while the last page came back with at least 10 postings
    fun hasMore(): Boolean {
        // Example: a last page of 10 postings with no request in flight gives true, while a last
        // page of 7 gives false.
        return !isLoading && getTotalCount() >= 10
    }

    fun refresh(
        app: Application,
        query: String?,
        mode: Int,
        destItems: LinkedMultiValueMap<String, PostingListingResponse.PostingItem>,
        callback: ResultCallback2<LinkedMultiValueMap<String, PostingListingResponse.PostingItem>>?
    ) {
        isLoading = true

        val repository = PostingRepository.getOrCreateInstance() ?: return
        repository.fetchListing(
            app,
            query,
            listType == SELF,
            getPageCount() + 1,
            object : ResultCallback2<PostingListingResponse> {
                override fun onSuccess(response: PostingListingResponse) {
                    isLoading = false
                    if (response.data != null) {
                        // The stored value is the size of this response alone, not a running
                        // total, and hasMore compares it with 10.
                        setTotalCount(response.data.postingList.size)
                        val postingList = response.data.postingList
                        fetchPostings(app, mode, postingList, destItems, callback)
                    } else if (callback != null) {
                        val error =
                            Error(1, messageFor(app, null))
                        callback.onError(error)
                    }
                }

                override fun onError(error: Error) {
                    isLoading = false
                    if (callback != null) {
                        callback.onError(error)
                    }
                }
            }
        )
    }

    private fun fetchPostings(
        application: Application,
        mode: Int,
        list: MutableList<PostingListingResponse.PostingItem>,
        map: LinkedMultiValueMap<String, PostingListingResponse.PostingItem>,
        callback: ResultCallback2<LinkedMultiValueMap<String, PostingListingResponse.PostingItem>>?
    ) {
        // Mode 2 keeps the postings already in the map and advances the page counter
        if (mode == 2) {
            // The postings already in the map are appended after the new page's postings. The page
            // counter moves only in mode 2, so in other modes the next refresh asks for the same
            // page number again. Example: a counter of 3 requests page 4, and mode 2 then stores
            // 4.
            list.addAll(map.flatValues())
            setPageCount(getPageCount() + 1)
        }
        // Clearing must follow the copy above. The repository refills this same map object, which
        // PostingCompleteCallback later passes to the caller.
        map.clear()
        // With no repository at this point, the map stays empty and the callback is never called.
        val repository = PostingRepository.getOrCreateInstance() ?: return
        repository.processPostingsAsync(
            application,
            list,
            map,
            processOption,
            PostingCompleteCallback(callback, map)
        )
    }

    /**
     * ORGANIZATION writes pageIndex and SELF writes pageCount, matching the fields that
     * getPageCount reads.
     */
    private fun setPageCount(count: Int) {
        if (listType != ORGANIZATION) {
            if (listType == SELF) {
                val repository = PostingRepository.getOrCreateInstance()
                if (repository != null) {
                    repository.pageCount = count
                }
            }
        } else {
            val repository = PostingRepository.getOrCreateInstance()
            if (repository != null) {
                repository.pageIndex = count
            }
        }
    }

    private fun setTotalCount(count: Int) {
        if (listType != ORGANIZATION) {
            if (listType == SELF) {
                val repository = PostingRepository.getOrCreateInstance()
                if (repository != null) {
                    repository.totalCount = count
                }
            }
        } else {
            val repository = PostingRepository.getOrCreateInstance()
            if (repository != null) {
                repository.lastPage = count
            }
        }
    }

    private fun getPageCount(): Int {
        return when (listType) {
            ORGANIZATION -> PostingRepository.getOrCreateInstance()?.pageIndex ?: 0
            SELF -> PostingRepository.getOrCreateInstance()?.pageCount ?: 0
            else -> 0
        }
    }

    private fun getTotalCount(): Int {
        return when (listType) {
            ORGANIZATION -> PostingRepository.getOrCreateInstance()?.lastPage ?: 0
            SELF -> PostingRepository.getOrCreateInstance()?.totalCount ?: 0
            else -> 0
        }
    }

    /**
     * Holds the map that processPostingsAsync fills and delivers it unchanged on completion. A
     * null callback makes completion do nothing.
     */
    class PostingCompleteCallback(
        private val callback: ResultCallback2<LinkedMultiValueMap<String, PostingListingResponse.PostingItem>>?,
        private val map: LinkedMultiValueMap<String, PostingListingResponse.PostingItem>
    ) : PostingRepository.CompletionListener {
        override fun onComplete() {
            callback?.onSuccess(map)
        }
    }
}
