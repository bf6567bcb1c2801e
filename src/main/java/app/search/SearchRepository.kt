/*
 * Runs manager searches over the network and delivers the results either as LiveData or through a
 * callback. search cancels any earlier request with the same tag, then observes the LiveData from
 * searchLiveData. Its DataResource builds the query, and transformResponse reorders the items by
 * status and stamps each one with the search type and text. The observer sends errors and
 * successes to the callback, where handleResponse and handleStatus turn missing data or a non-200
 * status into Error objects. The companion object keeps one shared instance.
 */
package app.search

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.labels.ErrorMessages.ResultCallback2
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.LinkedMultiValueMap
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.search.dto.SearchResponse
import com.obrano.wand.supplier.common.net.ApiServiceManager
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import app.net.ApiRequest
import app.net.ApiResult
import profile.ProfileManager
import review.SupplierReviewRepository
import app.util.DateUtils2

class SearchRepository private constructor() : SupplierReviewRepository() {

    companion object {

        /**
         * Stays set until clearInstance resets it, after which the next getOrCreate builds a new
         * repository.
         */
        private var instance: SearchRepository? = null

        fun clearInstance() {
            instance = null
        }

        /**
         * Synchronized on the companion, so concurrent first calls create only one instance.
         */
        @JvmStatic
        @Synchronized
        fun getOrCreate(): SearchRepository {
            if (instance == null) {
                instance = SearchRepository()
            }
            return instance!!
        }
    }

    /**
     * Maps the numeric search type to the query's type value; any other number yields null, which
     * getRequest sends as an empty string.
     */
    private fun typeLabel(searchType: Int) = when (searchType) {
        0 -> "request"
        1 -> "engagement"
        2 -> "worker"
        else -> null
    }

    // Groups the details by status in a fixed display order.
    private fun collectActiveDetails(list: List<SearchResponse.SearchDetail>?): MutableList<SearchResponse.SearchDetail> {
        val filteredList: MutableList<SearchResponse.SearchDetail> = mutableListOf()
        // A null list gives an empty list rather than null.
        list?.let {
            // Details whose status is not one of the six below are left out, e.g. statuses Open,
            // Draft, Archived keep only the Open and Draft items.
            val statusMap = LinkedMultiValueMap<String, SearchResponse.SearchDetail>()
            for (detail in list) {
                statusMap.add(detail.status, detail)
            }
            // Order example: items [Closed A, Open B, Open C] come out as [B, C, A].
            statusMap["Open"]?.let { filteredList.addAll(it) }
            statusMap["Pending"]?.let { filteredList.addAll(it) }
            statusMap["Closed"]?.let { filteredList.addAll(it) }
            statusMap["Cancelled"]?.let { filteredList.addAll(it) }
            statusMap["Filled"]?.let { filteredList.addAll(it) }
            statusMap["Draft"]?.let { filteredList.addAll(it) }
        }
        return filteredList
    }

    private fun notifyError(callback: ResultCallback2<SearchResponse>, application: Application) {
        // Used when the response carries no data: error kind 1, with the message from messageFor
        // given no underlying error.
        callback.onError(Error(
                1,
                messageFor(application, null)
        ))
    }

    private fun handleResponse(response: SearchResponse?, searchType: Int, searchString: String?, callback: ResultCallback2<SearchResponse>, application: Application) {
        // A null response and a response without searchResponseData both count as failure.
        if (response?.searchResponseData == null) {
            notifyError(callback, application)
        } else {
            handleStatus(response, searchType, searchString, callback, application)
        }
    }

    private fun handleStatus(response: SearchResponse, searchType: Int, searchString: String?, callback: ResultCallback2<SearchResponse>, application: Application) {
        val status = response.searchResponseData.responseStatus
        // Only status 200 counts as success; any other status becomes an error of kind 0 whose
        // text is looked up from the status code.
        if (status == 200) {
            callback.onSuccess(response)
        } else {
            callback.onError(Error(
                    0,
                    app.errors.ErrorMessages.errorMessage(status)
            ))
        }
    }

    private fun applySearchDetails(response: SearchResponse?, searchType: Int, searchString: String?) {
        val details = response?.searchResponseData?.searchItems
        // Stores the status-ordered list, so items of other statuses are gone from the response.
        response?.searchResponseData?.searchItems = collectActiveDetails(details)
        if (!details.isNullOrEmpty()) {
            // The list is rebuilt from the original items but holds the same objects as the stored
            // list, so the updates below reach the response.
            for (detail in collectActiveDetails(details)) {
                detail.rowPosition = searchType
                detail.displayLabel = searchString
                // Dates are parsed only from non-empty strings; otherwise startDate and endDate
                // keep their prior values.
                if (!TextUtils.isEmpty(detail.startDateString)) {
                    detail.startDate = DateUtils2.parseNumericDate(detail.startDateString)
                }
                if (!TextUtils.isEmpty(detail.endDateString)) {
                    detail.endDate = DateUtils2.parseNumericDate(detail.endDateString)
                }
            }
        }
    }

    fun setUserIdentifier(application: Application, identifier: String?) {
        // Only cancels a pending request tagged with the identifier; a null identifier becomes an
        // empty tag.
        ApiServiceManager.getInstance().cancelRequest(identifier ?: "")
    }

    fun hasAccessToAll(context: Context): Boolean {
        // True only for a loaded super-user profile whose stored preference to show super-user
        // records is off.
        return ProfileManager.getInstance()?.profileInfo != null
                && ProfileManager.getInstance()?.profileInfo?.isSuperUser == true
                && !PreferenceStore.getInstance(context).isShowSuperUserRecords
    }

    fun searchLiveData(
            app: Application,
            tag: String?,
            searchType: Int,
            searchString: String?,
            pageNumber: Int,
            delegate: Boolean
    ): LiveData<ApiResult> = object : DataResource(app) {

        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val queryParams = HashMap<String, String>()
            // Example: delegate false, type 1, text "abc", page 2 give delegate=false,
            // type=engagement, searchStr=abc, pageNumber=2, plus accessAll.
            queryParams.put("delegate", delegate.toString())
            queryParams.put("accessAll", hasAccessToAll(app).toString())
            queryParams.put("type", typeLabel(searchType) ?: "")
            queryParams.put("searchStr", searchString ?: "")
            queryParams.put("pageNumber", pageNumber.toString())
            return ApiRequest().apply {
                path = "manager_search_url"
                parameters = queryParams
                // This tag is what search and setUserIdentifier pass to cancelRequest.
                this.tag = tag ?: ""
                maxRetries = 1
                requestCode = 1
                responseType = SearchResponse::class.java
            }
        }

        // No cached or initial result, so observers only receive the network response.
        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            // A response without searchResponseData yields no result; otherwise its items are
            // reordered and stamped in place before the base transform runs.
            if ((response.response as? SearchResponse?)?.searchResponseData == null) {
                return null
            }
            applySearchDetails((response.response as? SearchResponse?), searchType, searchString)
            return super.transformResponse(response, request)
        }
    }.responseLiveData

    fun search(
            application: Application?,
            identifier: String?,
            searchType: Int,
            searchString: String?,
            pageNumber: Int,
            delegate: Boolean,
            callback: ResultCallback2<SearchResponse>
    ) {
        // A request still running under this identifier is cancelled first; a null application
        // stops here with no callback.
        ApiServiceManager.getInstance().cancelRequest(identifier ?: "")
        if (application == null) {
            return
        }
        val liveData = searchLiveData(
                application,
                identifier,
                searchType,
                searchString,
                pageNumber,
                delegate
        )
        // The observer has no lifecycle, so the callback runs on every emission.
        liveData.observeForever { r ->
            if (r.isError) {
                callback.onError(Error(
                        errorKind(r.error),
                        messageFor(application, r.error)
                ))
            } else if (r.isSuccess) {
                // A success still goes through handleResponse, which reports an error when data is
                // missing or the status is not 200.
                handleResponse(
                        (r.response as? SearchResponse?),
                        searchType,
                        searchString,
                        callback,
                        application
                )
            }
        }
    }
}
