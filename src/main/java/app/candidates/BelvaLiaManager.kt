/*
 * Keeps one shared manager that loads the home card, writes each candidate's full name into its
 * status text, and holds the card items and a download flag. fetchHome builds the request inside a
 * DataResource, whose transformResponse formats the names before the result reaches observers.
 * handleBelvaLiaItem passes a card item with a candidate or quote to BelvaLiaResponseTask along
 * with this manager. Otherwise it finishes loading by itself: it stores the item count, clears the
 * flag, broadcasts completion and reports an error. provideInstance creates the manager on first
 * use, and reset drops it.
 */
package app.candidates

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiRequest
import app.net.ApiResult
import app.summary.HomeSummaryCache
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.dto.BaseBelvaLiaItem
import com.obrano.wand.manager.belvalia.dto.response.BelvaLiaCardResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import review.SupplierReviewRepository

@Instrumented
class BelvaLiaManager private constructor() : SupplierReviewRepository() {
    /**
     * Set back to false when a card item with neither candidate nor quote is handled.
     */
    @JvmField
    var downloading = false
    /**
     * Shared list whose size goes into the summary cache and whose kind-1 entries countNewItems
     * counts.
     */
    @JvmField
    val items: MutableList<BaseBelvaLiaItem> = ArrayList()

    /**
     * clear all new talent candidate items
     */
    fun clearItems() {
        if (items.isNotEmpty()) {
            items.clear()
        }
    }

    /**
     * fetch new talent items from Api
     */
    fun fetchHome(app: Application, tag: String?): LiveData<ApiResult?>? {
        return object : DataResource(app) {
            /**
             * Both this and getCachedResponse return null, so observers get nothing until the
             * network result arrives.
             */
            override fun getInitialResponse(): ApiResult? = null

            override fun getRequest(): ApiRequest {
                    // Switches RetrofitHelper to the API base URL before the request is built,
                    // which affects later requests too.
                    RetrofitHelper.setUseApiBaseUrl(true)
                    // One timestamp is sent as both the header and the query parameter, so the two
                    // always match.
                    val timeStamp = java.lang.Long.toString(System.currentTimeMillis())
                    val headers = HashMap<String, String>()
                    headers["dtm"] = timeStamp
                    val parameters = HashMap<String, String>()
                    parameters["dtm"] = timeStamp
                    val request = ApiRequest()
                    request.setPath("manager_home_belvalia_url")
                    request.setMaxRetries(0)
                    request.setHeaders(headers)
                    // A null tag becomes an empty string.
                    request.setTag(tag ?: "")
                    request.setParameters(parameters)
                    request.setResponseType(BelvaLiaCardResponse::class.java)
                    return request
                }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(apiResult: ApiResult, request: ApiRequest): ApiResult? {
                // The safe cast passes null when the body is some other type, and then nothing is
                // changed; names are written in place before super transforms the result.
                formatCandidateNames(apiResult.getBody() as? BelvaLiaCardResponse?)
                return super.transformResponse(apiResult, request)
            }
        }.responseLiveData
    }

    // count the items of kind 1
    fun countNewItems(): Int {
        var count = 0
        for (item in items) {
            // For items of kinds 1, 2, 1 the count is 2.
            if (item.itemKind == 1) {
                count++
            }
        }
        return count
    }

    /**
     * Update new talent candidate items with status text of first name and last name combination
     */
    private fun formatCandidateNames(result: BelvaLiaCardResponse?) {
        val data = result?.data
        // Only a status of 200 is handled, and only the candidates of the first list item are
        // formatted; a null first entry is skipped.
        if (data != null && 200 == data.status) {
            val listItems = data.home?.belvaLia?.items
            if (listItems != null && listItems.isNotEmpty()) {
                val itemCandidate = listItems[0]?.candidate
                formatCandidateNames(itemCandidate?.candidateItems)
            }
        }
    }

    /**
     * Converts and handle new talent item to list
     */
    fun handleBelvaLiaItem(
        context: Context,
        callback: ResultCallback2<BelvaLiaCardResponse>?,
        item: BelvaLiaCardResponse.BelvaLiaItem
    ) {
        if (item.candidate != null || item.quote != null) {
            // The task is given this manager and the callback, so it can finish loading.
            AsyncTaskInstrumentation.execute(BelvaLiaResponseTask(item,context,this,callback))
        } else {
            // There is no New Talent Card Quote or Candidate - Complete loading
            val summaryCache = HomeSummaryCache.getInstance()
            // Count slot 1 receives the current size of items; nothing is stored when the cache
            // instance is null.
            summaryCache?.putCount(1, items.size)
            downloading = false
            // sendBroadcastSync runs the receivers before it returns, so they see the cleared flag
            // before onError is called.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcastSync(Intent(".manager.belvalia.downloadedBelvaLia"))

            // Send Error that no data exists to show
            callback?.onError(Error(1, messageFor(context, null)))
        }
    }

    companion object {
        private var instance: BelvaLiaManager? = null

        /** Gives each candidate its first and last name, capitalized, as the statusText the candidate lists show. */
        @JvmStatic
        fun formatCandidateNames(candList: List<CandidateItem>?) {
            for (cand in candList.orEmpty()) {
                // The text passed to capitalizeWords is the first and last name joined by one
                // space.
                cand.statusText =
                    TextUtils.capitalizeWords(String.format("%s %s", cand.candidateFirstName, cand.candidateLastName))
            }
        }
        /**
         * Obtain a candidate manager for use
         * @return a manager instance
         */
        @JvmStatic
        @get:Synchronized
        val sharedInstance: BelvaLiaManager?
            get() = provideInstance()

        /** Responsible for reset of singleton.  */
        fun reset() {
            // After this, provideInstance builds a fresh manager with an empty items list.
            setInstance(null)
        }

        /**
         * Obtain a candidate manager for use
         *
         * @return a manager instance
         */
        @Synchronized
        fun provideInstance(): BelvaLiaManager? {
            // Runs under the companion lock, so overlapping calls share one manager.
            if (peekInstance() == null) {
                setInstance(BelvaLiaManager())
            }
            return peekInstance()
        }


        /**
         * Returns the current manager without creating one: null before the first provideInstance
         * or after reset.
         */
        fun peekInstance(): BelvaLiaManager? {
            return instance
        }

        private fun setInstance(instance: BelvaLiaManager?) {
            Companion.instance = instance
        }
    }
}
