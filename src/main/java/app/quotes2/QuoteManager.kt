/*
 * Keeps one shared, in-memory copy of a manager's quote data and fetches it from the API. Each
 * network call is an anonymous DataResource whose getRequest builds an ApiRequest; where
 * transformResponse is overridden, it reshapes the parsed response and rewrites shared state
 * before passing the result on. That shared state is the requests list, the flattened quotes list
 * and the quotesByRequestId cache. Callback-style fetch methods observe the returned LiveData and
 * route results through small handlers that turn them into onSuccess or onError. The unselect,
 * assign, reject and remove methods keep the three views of the same quote in step by matching
 * ids, persist viewed ids to ViewedQuotesStore and broadcast assignments and rejections, while
 * AsyncTasks reorder the shared lists in place and call back afterwards.
 */
package app.quotes2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.common.supplier.dto.SupplierDetailResponse
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteItem
import com.obrano.wand.manager.belvalia.quotes.dto.Request
import com.obrano.wand.manager.belvalia.quotes.dto.RequestWithQuotes
import com.obrano.wand.manager.belvalia.quotes.dto.ViewedQuoteIds
import com.obrano.wand.manager.belvalia.quotes.dto.response.AssignQuoteResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetAttachmentsResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetQuoteDetailsResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetQuotesForRequestResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetQuotesResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetSignaturesResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetSowResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.QuoteReadyToAcceptNotificationResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

import app.candidates.BelvaLiaManager
import app.util.DateUtils2
import review.SupplierReviewRepository
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages.ResultCallback2
import app.summary.HomeSummaryCache
import app.net.ApiRequest
import app.net.ApiResult
import app.config2.AppConfig
import app.quotes.cache.ViewedQuotesStore

import java.math.BigDecimal
import java.text.ParseException
import java.util.Collections
import java.util.Date

/**
 * A process-wide singleton reached through getInstance. The private constructor means every caller
 * shares the same lists, so state written by one fetch is what the next unselect, remove or sort
 * call works on. clearInstance drops it, and the next getInstance starts again with empty fields.
 */
@Instrumented
class QuoteManager private constructor() : SupplierReviewRepository() {

    /**
     * Requests from the latest fetchQuotes, sorted by ascending request id. Integer positions
     * passed to processRequestQuotes, unselectQuoteByIndexes, markQuoteViewedInRequest and
     * removeRequestAt index into this list. Those positions therefore no longer match once the
     * list is replaced or shortened.
     */
    @JvmField
    var requests: MutableList<Request>? = null
    /**
     * Every quote of every request, flattened into one list and rebuilt from scratch by each
     * fetchQuotes response that carries requests. Each entry points back to its Request, and its
     * selected flag carries the unseen-and-recent state.
     */
    @JvmField
    var quotes: MutableList<Request.Quote>? = null
    @JvmField
    var quoteDetails: QuoteDetails? = null
    @JvmField
    var quoteItem: QuoteItem? = null
    @JvmField
    var quote: Request.Quote? = null
    @JvmField
    var quoteWithRequest: RequestWithQuotes.Quote? = null
    private var validQuoteCount: Int = 0
    /**
     * Holds RequestWithQuotes results that were fetched with a negative position, keyed by request
     * id. Its quotes use isNew for the unseen state and are kept in step with the other two views
     * by matching ids. The lint suppression allows a HashMap with Long keys.
     */
    @SuppressLint("UseSparseArrays")
    @JvmField
    var quotesByRequestId: MutableMap<Long, RequestWithQuotes> = HashMap()

    /**
     * Builds the attachments call for one quote. Returning null from getInitialResponse and
     * getCachedResponse means nothing is served before the network answers. A null authToken is
     * sent as an empty tag, and with no transformResponse override the response reaches the
     * observer unchanged.
     */
    private fun createAttachmentsData(application: Application, quoteId: Long, authToken: String?): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                // The flag lives on RetrofitHelper rather than on this request, so it is set again
                // every time any request in this class is built.
                RetrofitHelper.useApiBaseUrl = true
                val getAttachmentsParams = HashMap<String, String>()
                getAttachmentsParams["quoteId"] = quoteId.toString()
                val request = ApiRequest()
                request.path = "manager_quotes_get_attachments_url"
                request.parameters = getAttachmentsParams
                request.tag = authToken ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = GetAttachmentsResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * With a null application it returns without ever calling the callback. Otherwise an error
     * result becomes an Error whose kind and text come from errorKind and messageFor applied to
     * the response's error, and a success goes to handleAttachmentsResponse. Results that are
     * neither error nor success are ignored.
     */
    fun fetchAttachments(application: Application?, quoteId: Long, authToken: String?, callback: ResultCallback2<GetAttachmentsResponse>?) {
        application ?: return
        val liveData = createAttachmentsData(application, quoteId, authToken)
        liveData.observeForever { response ->
            if (response.isError) {
                callback?.onError(Error(errorKind(response.error), messageFor(application, response.error)))
            } else if (response.isSuccess) {
                handleAttachmentsResponse(response, callback, application)
            }
        }
    }

    /**
     * Only checks that a response object exists; there is no status check here. If the object is
     * of another type, the safe cast hands null to onSuccess. A missing object is reported as kind
     * 1 with the text messageFor gives for a null error.
     */
    private fun handleAttachmentsResponse(response: ApiResult, callback: ResultCallback2<GetAttachmentsResponse>?, application: Application) {
        if (response.response != null) {
            callback?.onSuccess(response.response as? GetAttachmentsResponse)
        } else {
            callback?.onError(Error(1, messageFor(application, null)))
        }
    }

    /**
     * Returns the LiveData itself instead of taking a callback, so the caller observes it. The
     * caller's tag is used as given, with no null fallback. computeQuoteDetailsTotals fills
     * derived fields into the response's details object in place before super.transformResponse
     * runs.
     */
    fun fetchQuoteDetails(app: Application, tlentId: Long, quoteId: Long, tag: String, fromPage: String): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true
                val params = HashMap<String, String>()
                params["reqId"] = tlentId.toString()
                params["quoteId"] = quoteId.toString()
                params["fromPage"] = fromPage
                val request = ApiRequest()
                request.path = "manager_quotes_get_quote_details"
                request.parameters = params
                request.tag = tag
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = GetQuoteDetailsResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                computeQuoteDetailsTotals(response.response as? GetQuoteDetailsResponse)
                return super.transformResponse(response, request)
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * Sends no parameters besides the tag. Each response with a request list replaces requests and
     * quotes through processQuotesResponse, so indexes held from an earlier load may point at
     * different items afterwards.
     */
    fun fetchQuotes(app: Application, authToken: String?): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true
                val params = HashMap<String, String>()
                val request = ApiRequest()
                request.path = "manager_quotes_get_quotes_url"
                request.parameters = params
                request.tag = authToken ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = GetQuotesResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                processQuotesResponse(response.response as? GetQuotesResponse, app)
                return super.transformResponse(response, request)
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * Only id is sent, as reqId. The position is just carried into processRequestQuotes, which
     * uses it to decide whether the result is attached to requests[position] or cached in
     * quotesByRequestId under id.
     */
    private fun createQuotesForRequestData(application: Application, id: Long, position: Int, authToken: String?): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true
                val params = HashMap<String, String>()
                params["reqId"] = id.toString()
                val request = ApiRequest()
                request.path = "manager_quotes_get_quotes_for_request_url"
                request.parameters = params
                request.tag = authToken ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = GetQuotesForRequestResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                processRequestQuotes(response.response as? GetQuotesForRequestResponse, application, position, id)
                return super.transformResponse(response, request)
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * Follows the same flow as fetchAttachments, but the callback is required. Success is passed
     * through handleQuotesForRequestResponse, which also checks the status inside the response
     * data.
     */
    fun fetchQuotesForRequest(application: Application?, id: Long, position: Int, authToken: String?, callback: ResultCallback2<GetQuotesForRequestResponse>) {
        application ?: return
        val liveData = createQuotesForRequestData(application, id, position, authToken)
        liveData.observeForever { response ->
            if (response.isError) {
                callback.onError(Error(errorKind(response.error), messageFor(application, response.error)))
            } else if (response.isSuccess) {
                handleQuotesForRequestResponse(response.response as? GetQuotesForRequestResponse, callback, application)
            }
        }
    }

    /**
     * Builds the signatures call for one quote, sent with the quote id only. The response is not
     * reshaped on the way through.
     */
    private fun createSignaturesData(application: Application, quoteId: Long, userToken: String?): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true
                val params = HashMap<String, String>()
                params["quoteId"] = quoteId.toString()
                val request = ApiRequest()
                request.path = "manager_quotes_get_signatures_url"
                request.parameters = params
                request.tag = userToken ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = GetSignaturesResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * Returns silently for a null application. Otherwise handleSignaturesResponse decides between
     * onSuccess and onError from the status in the response data.
     */
    fun fetchSignatures(application: Application?, quoteId: Long, userToken: String?, callback: ResultCallback2<GetSignaturesResponse>) {
        application ?: return
        val liveData = createSignaturesData(application, quoteId, userToken)
        liveData.observeForever { response ->
            if (response.isError) {
                callback.onError(Error(errorKind(response.error), messageFor(application, response.error)))
            } else if (response.isSuccess) {
                handleSignaturesResponse(response.response as? GetSignaturesResponse, callback, application)
            }
        }
    }

    /**
     * Unlike the private create methods this one is public, so a caller can observe the raw
     * LiveData instead of going through fetchSow. It sends both ids and passes the response
     * through unchanged.
     */
    fun createSowData(app: Application, tlentId: Long, quoteId: Long, authToken: String?): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true
                val params = HashMap<String, String>()
                params["reqId"] = tlentId.toString()
                params["quoteId"] = quoteId.toString()
                val request = ApiRequest()
                request.path = "manager_quotes_get_sow_url"
                request.parameters = params
                request.tag = authToken ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = GetSowResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * The callback may be null; in that case the request still runs and its outcome is dropped.
     */
    fun fetchSow(application: Application?, tlentId: Long, quoteId: Long, authToken: String?, callback: ResultCallback2<GetSowResponse>?) {
        application ?: return
        val liveData = createSowData(application, tlentId, quoteId, authToken)
        liveData.observeForever { response ->
            if (response.isError) {
                callback?.onError(Error(errorKind(response.error), messageFor(application, response.error)))
            } else if (response.isSuccess) {
                handleSowResponse(response, callback, application)
            }
        }
    }

    /**
     * The transformResponse step rewrites the supplier detail in place before it is handed on: the
     * photo path gets a prefix, the skills are joined and the project ranges are built, all
     * through processSupplierDetail.
     */
    private fun createSupplierData(app: Application, supplierId: Long, currencyId: Long, authToken: String?): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true
                val params = HashMap<String, String>()
                params["supplierId"] = supplierId.toString()
                params["currencyId"] = currencyId.toString()
                val request = ApiRequest()
                request.path = "manager_supplier_details_url"
                request.parameters = params
                request.tag = authToken ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = SupplierDetailResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                processSupplierDetail(response.response as? SupplierDetailResponse, app)
                return super.transformResponse(response, request)
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * Uses the same null-application and error path as the other fetch methods. Success goes
     * through handleSupplierDetailResponse, which checks the status carried in the data.
     */
    fun fetchSupplierDetails(application: Application?, supplierId: Long, currencyId: Long, authToken: String?, callback: ResultCallback2<SupplierDetailResponse>) {
        application ?: return
        val liveData = createSupplierData(application, supplierId, currencyId, authToken)
        liveData.observeForever { response ->
            if (response.isError) {
                callback.onError(Error(errorKind(response.error), messageFor(application, response.error)))
            } else if (response.isSuccess) {
                handleSupplierDetailResponse(response.response as? SupplierDetailResponse, callback, application)
            }
        }
    }

    /**
     * Only status 200 counts as success. Any other status is reported as kind 0 with the text
     * ErrorCodeManager gives for that status, or an empty string when there is no shared instance
     * or no message. For example, status 404 becomes Error(0, text for 404). A null response or
     * null data is reported as kind 1 with messageFor's default text.
     */
    private fun handleSupplierDetailResponse(response: SupplierDetailResponse?, callback: ResultCallback2<SupplierDetailResponse>, application: Application) {
        response?.data?.let { data ->
            when (data.status) {
                200 -> callback.onSuccess(response)
                else -> {
                    val errorMessage = ErrorCodeManager.getSharedInstance()?.getErrorMessage(data.status) ?: ""
                    callback.onError(Error(0, errorMessage))
                }
            }
        } ?: run {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    /**
     * Applies the same status mapping as handleSupplierDetailResponse, here to the
     * quotes-for-request response.
     */
    private fun handleQuotesForRequestResponse(response: GetQuotesForRequestResponse?, callback: ResultCallback2<GetQuotesForRequestResponse>, application: Application) {
        response?.data?.let { data ->
            when (data.status) {
                200 -> callback.onSuccess(response)
                else -> {
                    val errorMessage = ErrorCodeManager.getSharedInstance()?.getErrorMessage(data.status) ?: ""
                    callback.onError(Error(0, errorMessage))
                }
            }
        } ?: run {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    /**
     * Applies the same status mapping again, here to the signatures response.
     */
    private fun handleSignaturesResponse(response: GetSignaturesResponse?, callback: ResultCallback2<GetSignaturesResponse>, application: Application) {
        response?.data?.let { data ->
            when (data.status) {
                200 -> callback.onSuccess(response)
                else -> {
                    val errorMessage = ErrorCodeManager.getSharedInstance()?.getErrorMessage(data.status) ?: ""
                    callback.onError(Error(0, errorMessage))
                }
            }
        } ?: run {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    /**
     * Works like handleAttachmentsResponse: the existence of the response object is the only test.
     */
    private fun handleSowResponse(response: ApiResult, callback: ResultCallback2<GetSowResponse>?, application: Application) {
        if (response.response != null) {
            callback?.onSuccess(response.response as? GetSowResponse)
        } else {
            callback?.onError(Error(1, messageFor(application, null)))
        }
    }

    /**
     * Fills derived fields on the details object in place and returns nothing; a null response or
     * null details skips all of it. Each of the three sums runs only for a non-empty list, so an
     * empty or missing list leaves that group's earlier field values untouched.
     */
    private fun computeQuoteDetailsTotals(response: GetQuoteDetailsResponse?) {
        response?.details?.let { details ->

            details.positions?.let { positions ->
                if (positions.isNotEmpty()) {
                    // Sum the position totals and expenses
                    var averageQuote = BigDecimal(0)
                    // Worked example: positions with totalAmount 100 and 250 and expenseAmount 10
                    // and 5 give averageQuote 350, highQuote 15 and quoteCount 2. BigDecimal.add
                    // throws on a null amount.
                    var highQuote = BigDecimal(0)
                    positions.forEach { position ->
                        averageQuote = averageQuote.add(position.totalAmount)
                        highQuote = highQuote.add(position.expenseAmount)
                    }
                    details.averageQuote = averageQuote
                    details.highQuote = highQuote
                    details.quoteCount = details.positions?.size ?: 0
                }
            }
            details.materials?.let { materials ->
                if (materials.isNotEmpty()) {
                    // Example: materials with totalAmount 40 and 60 set lowQuote to 100 and
                    // minimumQuotes to 2.
                    var totalAmount = BigDecimal(0)
                    for (position in materials) {
                        totalAmount = totalAmount.add(position.totalAmount)
                    }
                    // lowQuote is the sum of material totals, and minimumQuotes is the number of
                    // materials.
                    details.lowQuote = totalAmount
                    details.minimumQuotes = details.materials?.size ?: 0
                }
            }
            details.milestones?.let { milestones ->
                if (milestones.isNotEmpty()) {
                    // Example: milestones with costAmount 500, 300 and 200 set marketEstimate to
                    // 1000 and maximumQuotes to 3.
                    var totalAmount = BigDecimal(0)
                    for (position in milestones) {
                        totalAmount = totalAmount.add(position.costAmount)
                    }
                    // marketEstimate is the sum of milestone costAmount, and maximumQuotes is the
                    // number of milestones.
                    details.marketEstimate = totalAmount
                    details.maximumQuotes = details.milestones?.size ?: 0
                }
            }

            // Each date string is parsed inside its own try. A malformed one only leaves its own
            // parsed field unset, and the remaining parses still run; empty or null strings are
            // skipped before parsing.
            if (!TextUtils.isEmpty(details.submittedDate)) {
                try {
                    details.parsedSubmittedDate = DateUtils2.usNumericDateFormat().parse(details.submittedDate ?: "")
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(details.startDate)) {
                try {
                    details.parsedEndDate = DateUtils2.usNumericDateFormat().parse(details.startDate ?: "")
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(details.endDate)) {
                try {
                    details.parsedStartDate = DateUtils2.usNumericDateFormat().parse(details.endDate ?: "")
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // This loop runs even when the milestones list is empty, unlike the sum above. Each
            // dueDate is parsed independently, and a failure leaves that milestone's parsedDueDate
            // as it was.
            details.milestones?.let { milestones ->
                for (milestone in milestones) {
                    if (!TextUtils.isEmpty(milestone.dueDate)) {
                        try {
                            milestone.parsedDueDate = DateUtils2.usNumericDateFormat().parse(milestone.dueDate)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            details.deliverables?.let { deliverables ->
                for (deliverable in deliverables) {
                    if (!TextUtils.isEmpty(deliverable.estimatedCompletion)) {
                        try {
                            deliverable.parsedCompletionDate = DateUtils2.usNumericDateFormat().parse(deliverable.estimatedCompletion ?: "")
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reshapes one request's quote list and then stores it. It returns early, storing nothing,
     * when the data or its quotes list is null.
     */
    private fun processRequestQuotes(response: GetQuotesForRequestResponse?, application: Application, position: Int, id: Long) {
        response?.data?.let { request ->
            request.quotes ?: return@let
            // An empty or null estimated-cost string leaves totalAmount unchanged; parseMoney is
            // reached only when there is text to parse.
            request.stringEstimatedCost?.takeUnless { it.isEmpty() }?.run {
                request.totalAmount = com.obrano.wand.common.utils.TextUtils.parseMoney(request.stringEstimatedCost)
            }
            // Both due dates share one try, so if the first string fails to parse, the second is
            // not attempted.
            try {
                request.apply {
                    stringRFIDueDate?.takeUnless { it.isEmpty() }?.run {
                        dueDate = DateUtils2.usNumericDateFormat().parse(stringRFIDueDate)
                    }
                    stringQuoteDueDate?.takeUnless { it.isEmpty() }?.run {
                        rfiDueDate = DateUtils2.usNumericDateFormat().parse(stringQuoteDueDate)
                    }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // Viewed ids are loaded once and the current time is taken once, so every quote in
            // this pass is judged against the same set and the same moment. A null result from
            // loadViewedIds throws at the !! below, and so does a null entry in the quotes list.
            val quoteStore = ViewedQuotesStore.getInstance(application)
            val viewedIds = quoteStore.loadViewedIds()
            val currentDate = Date()
            for (quote in (request.quotes ?: emptyList()).map { it!! }) {
                // A quote without a submitted date gets no parsed date, keeps its isNew value and
                // gets no back-link to its request. The back-link is also skipped when parsing
                // fails. unselectQuoteByIndexes later reaches the map entry through that link.
                if (!TextUtils.isEmpty(quote.stringSubmittedDate)) {
                    try {
                        val submittedDate = DateUtils2.usNumericDateFormat().parse(quote.stringSubmittedDate)
                        quote.dateSubmittedDate = submittedDate
                        if (submittedDate != null) {
                            quote.isNew = checkUnseenRecent(viewedIds!!, quote.id, submittedDate, currentDate)
                        }
                        quote.request = request
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            // A non-negative position attaches the result to the listed request, otherwise it is cached by id
            if (position >= 0) {
                // requests.get throws when position is past the end. A null requests list stores
                // nothing at all, so the result is neither attached nor cached.
                requests?.get(position)?.apply {
                    this.requestWithQuotes = request
                }
            } else {
                quotesByRequestId[id] = request
            }
        }
    }

    /**
     * Does nothing when the response has no request list, leaving quotes and requests as they
     * were. Otherwise quotes is reset to an empty list first and refilled, so a failure below
     * leaves it shorter rather than holding the old entries.
     */
    private fun processQuotesResponse(response: GetQuotesResponse?, application: Application) {
        response?.data?.requests?.let { quoteList ->
            quotes = ArrayList()
            // Sort ascending by request id
            Collections.sort(quoteList, Request.RequestIdAscendingComparator())
            // The sort works in place on the response's own list, which is the same list later
            // stored in requests. Positions in requests therefore follow ascending request id.
            val quoteStore = ViewedQuotesStore.getInstance(application)
            val viewedIds = quoteStore.loadViewedIds()
            val currentDate = Date()
            for (d in quoteList) {
                // One try wraps a whole request. If any of its parses fails, that request's quotes
                // from the failing one onward are not added to quotes, while the quotes added
                // before stay. The next request is still processed.
                try {
                    d.estimatedAmount = com.obrano.wand.common.utils.TextUtils.parseMoney(d.stringEstimatedCost)
                    d.endDate = DateUtils2.usNumericDateFormat().parse(d.stringStartDate)
                    d.startDate = DateUtils2.usNumericDateFormat().parse(d.stringEndDate)
                    d.quotes?.let { quoteListInRequest ->
                        for (aq in quoteListInRequest.map { it!! }) {
                            aq.parsedAmount = com.obrano.wand.common.utils.TextUtils.parseMoney(aq.stringEstimatedCost)

                            aq.submittedDate = DateUtils2.usNumericDateFormat().parse(aq.stringSubmittedDate)
                            aq.startDate = DateUtils2.usNumericDateFormat().parse(aq.stringStartDate)
                            aq.endDate = DateUtils2.usNumericDateFormat().parse(aq.stringEndDate)
                            aq.request = d
                            aq.submittedDate?.let {
                                // For this list the unseen-and-recent result is stored in
                                // selected, not isNew. A quote with no parsed submitted date keeps
                                // its previous selected value.
                                aq.selected = checkUnseenRecent(viewedIds!!, aq.id, it, currentDate)
                            }
                            quotes?.add(aq)
                        }
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            // Assigned after the loop, so requests is the same sorted list that the flattened
            // quotes point back to.
            requests = (response?.data?.requests ?: ArrayList()) as? MutableList<Request>
        }
    }

    /**
     * Mutates the detail in place before observers receive it. The photo path is prefixed with the
     * configured base_url value on every call.
     */
    private fun processSupplierDetail(response: SupplierDetailResponse?, application: Application) {
        val data = response?.data ?: return
        data.supplierPhotoUrl = "${AppConfig.getInstance(application).getValue("base_url")}${data.supplierPhotoUrl}"
        val topSkills = data.topSkills
        // Joins the skills with a comma and a space, so a list of Kotlin and SQL becomes "Kotlin,
        // SQL". An empty or null list leaves localTag untouched.
        if (topSkills != null && topSkills.isNotEmpty()) {
            val separator = ", "
            data.localTag = TextUtils.join(separator, topSkills)
        }
        val pastProjects = data.pastProjects
        if (pastProjects != null && pastProjects.isNotEmpty()) {
            // Each past project's localTag becomes its startDate and endDate values as text,
            // joined by " - ".
            for (projects in pastProjects) {
                projects.localTag = "${projects.startDate} - ${projects.endDate}"
            }
        }
    }

    /**
     * Both indexes must be in range or get throws; a null requests list, detail or quote list
     * turns the call into a no-op. It clears isNew on the chosen quote and persists its id as
     * viewed. It then clears the same id in the flat list (selected) and in the quotesByRequestId
     * entry (isNew).
     */
    fun unselectQuoteByIndexes(context: Context, requestPosition: Int, quotePosition: Int) {
        val aq = requests?.get(requestPosition)?.requestWithQuotes?.quotes?.get(quotePosition)
        aq?.isNew = false
        if (aq != null) {
            ViewedQuotesStore.getInstance(context).markQuoteViewed(aq.id)
        }

        // Mark it as viewed in the main quotes list
        quotes?.forEach { quote ->
            if (aq != null && quote.id == aq.id) {
                quote.selected = false
            }
        }
        // Mark it as viewed in the requests by id map
        val requestWithQuotes = quotesByRequestId[aq?.request?.requestId]
        // The map is reached through the quote's request back-link. When there is no link, the
        // lookup key is null and nothing in the map changes.
        if (requestWithQuotes?.quotes != null) {
            for (rq in (requestWithQuotes.quotes ?: emptyList()).map { it!! }) {
                if (aq != null && rq.id == aq.id) {
                    rq.isNew = false
                }
            }
        }
    }

    /**
     * The id must already be cached in quotesByRequestId or the !! throws, and position must be in
     * range of that entry's quotes. It updates the map copy and persists the view, then clears the
     * same id in the flat list and in every loaded request detail.
     */
    fun unselectQuoteInRequest(context: Context, id: Long, position: Int) {
        val quote = quotesByRequestId[id]!!.quotes?.get(position)
        quote?.isNew = false
        if (quote != null) {
            ViewedQuotesStore.getInstance(context).markQuoteViewed(quote.id)
        }

        // Mark it as viewed in the main quotes list
        quotes?.forEach { rq ->
            if (quote != null && rq.id == quote.id) {
                rq.selected = false
            }
        }

        // Mark it as viewed in the requests list
        requests?.forEach { d ->
            val requestWithQuotes = d.requestWithQuotes
            if (requestWithQuotes?.quotes != null) {
                for (rq in (requestWithQuotes.quotes ?: emptyList()).map { it!! }) {
                    if (quote != null && rq.id == quote.id) {
                        rq.isNew = false
                    }
                }
            }
        }
    }

    /**
     * Entry point for the flat list: position indexes quotes, which must be loaded and in range.
     * The map entry is found through the Request back-link set in processQuotesResponse.
     */
    fun unselectQuoteInList(context: Context, position: Int) {
        val quote = quotes?.get(position)
        quote?.selected = false
        if (quote != null) {
            ViewedQuotesStore.getInstance(context).markQuoteViewed(quote.id)
        }

        // Mark it as viewed in the requests list
        requests?.forEach { d ->
            if (d.requestWithQuotes != null) {
                for (rq in (d.requestWithQuotes?.quotes ?: emptyList()).map { it!! }) {
                    if (quote != null && rq.id == quote.id) {
                        rq.isNew = false
                    }
                }
            }
        }

        // Mark it as viewed in the requests by id map
        val requestWithQuotes = quotesByRequestId[quote?.request?.requestId]
        if (requestWithQuotes?.quotes != null) {
            for (rq in (requestWithQuotes.quotes ?: emptyList()).map { it!! }) {
                if (quote != null && rq.id == quote.id) {
                    rq.isNew = false
                }
            }
        }
    }

    /**
     * Parses each item's submitted date, then hands the same list to filterQuoteItems, which
     * removes stale items from it. The caller's list is therefore changed in place. A null list
     * does nothing.
     */
    fun setQuoteItems(ctx: Context, quoteItems: MutableList<QuoteItem>?) {
        quoteItems?.let { items ->
            for (item in items) {
                if (!TextUtils.isEmpty(item.dateSubmittedInString)) {
                    try {
                        item.submittedDate = DateUtils2.usNumericDateFormat().parse(item.dateSubmittedInString)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }

            filterQuoteItems(ctx, items)
        }
    }

    // Drops stale items and counts the ones that are still new
    private fun filterQuoteItems(context: Context, quoteItemList: MutableList<QuoteItem>) {
        // Takes one time and one viewed-id set for the whole pass, and validQuoteCount restarts at
        // 0 on each call. Removal goes through the iterator so the list can shrink during the
        // walk. Example: an item 45 days old is removed, while one 10 days old and not yet viewed
        // adds 1 to the count.
        val now = Date()
        val store = ViewedQuotesStore.getInstance(context)
        val ids = store.loadViewedIds()
        validQuoteCount = 0
        val iterator = quoteItemList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (isStaleDate(item.submittedDate, now)) {
                iterator.remove()
                continue
            }
            val isNew = checkUnseenRecent(ids!!, item.id, item.submittedDate, now)
            if (isNew) {
                ++validQuoteCount
            }
        }
    }

    /**
     * Sends the reason text with both ids and returns the LiveData to observe. Local lists change
     * only when the response status is 210, through removeAssignedQuote.
     */
    fun rejectQuote(app: Application, tlentId: Long, quoteId: Long, reason: String, authToken: String?): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true
                val params = HashMap<String, String>()
                params["reqId"] = tlentId.toString()
                params["quoteId"] = quoteId.toString()
                params["reason"] = reason
                val request = ApiRequest()
                request.path = "manager_quotes_reject"
                request.parameters = params
                request.tag = authToken ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = AssignQuoteResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                removeAssignedQuote(response.response as? AssignQuoteResponse, tlentId, quoteId, app)
                return super.transformResponse(response, request)
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * Missing data, or any status other than 210, leaves every list as it was. On 210 the quote is
     * removed from the matching request's detail list and quote list and from the map entry.
     * removeQuoteFromLists then removes it from the flat list and the home items.
     */
    private fun removeAssignedQuote(response: AssignQuoteResponse?, requestId: Long, quoteId: Long, application: Application) {
        response?.data?.let { data ->
            when (data.status) {
                210 -> {

                    // Remove the quote from the lists
                    requests?.forEach { d ->
                        if (d.requestId == requestId) {
                            val requestWithQuotes = d.requestWithQuotes
                            if (requestWithQuotes?.quotes != null) {
                                // Removal goes through the iterator so the list changes during the
                                // walk. Every entry with the id is removed, not only the first.
                                val it = requestWithQuotes.quotes?.iterator() as? MutableIterator<RequestWithQuotes.Quote>
                                while (it != null && it.hasNext()) {
                                    if (it.next().id == quoteId) {
                                        it.remove()
                                    }
                                }
                            }
                            if (d.quotes != null) {
                                val it = d.quotes?.iterator() as? MutableIterator<Request.Quote>
                                while (it != null && it.hasNext()) {
                                    if (it.next().id == quoteId) {
                                        it.remove()
                                    }
                                }
                            }
                        }
                    }
                    quotesByRequestId[requestId]?.apply {
                        this.quotes?.let { list ->
                            val it = list.iterator() as? MutableIterator<RequestWithQuotes.Quote>
                            while (it != null && it.hasNext()) {
                                if (it.next().id == quoteId) {
                                    it.remove()
                                }
                            }
                        }
                    }

                    removeQuoteFromLists(application, requestId, quoteId)
                }
            }
        }
    }

    /**
     * Returns true only after removing something. A request with position 1 is always removed. Any
     * other request is removed only when its loaded detail has an empty quote list; a missing
     * detail counts as not removable. The map entry with the same id is dropped too. A negative
     * position passes the size check and makes get throw.
     */
    fun removeRequestAt(position: Int): Boolean {
        requests?.let {
            if (position < it.size) {
                val request = requests?.get(position) ?: return false
                // An assigned request is removed; otherwise only one whose loaded quotes list is empty
                if (request.position != 1) {
                    val quoteList = request.requestWithQuotes?.quotes ?: return false
                    if (quoteList.size != 0) return false
                }
                requests?.removeAt(position)
                quotesByRequestId.remove(request.requestId)
                return true
            }
        }
        return false
    }

    /**
     * Works from the map, which must hold the id. A quoteCount of 1, as set by updateAfterAssign,
     * removes the entry outright; otherwise only an existing empty quote list does. Every request
     * in the list with that id is then removed as well.
     */
    fun removeRequestById(id: Long): Boolean {
        val requestWithQuotes = quotesByRequestId[id] ?: return false
        if (requestWithQuotes.quoteCount != 1) {
            val quoteList = requestWithQuotes.quotes
            if (quoteList == null || quoteList.size != 0) return false
        }
        quotesByRequestId.remove(id)
        requests?.let { request ->
            val it = request.iterator()
            while (it.hasNext()) {
                if (it.next().requestId == id) {
                    it.remove()
                }
            }
        }
        return true
    }

    /**
     * Sweeps the whole list and returns true if at least one request was removed. The condition
     * reads: position is 1, or quotes is non-null and empty; a request whose quotes is null stays.
     * Example: three requests with position 0 and quotes of null, size 0 and size 2 lose only the
     * one with size 0.
     */
    fun removeRequestsWithoutQuotes(): Boolean {
        var removeSchedulingAlarm = false
        requests?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val request = iterator.next()
                if (request.position == 1 || !(request.quotes == null || request.quotes!!.size != 0)) {
                    iterator.remove()
                    quotesByRequestId.remove(request.requestId)
                    removeSchedulingAlarm = true
                }
            }
        }
        return removeSchedulingAlarm
    }

    /**
     * Sorts the flat list by the listing sheet's index. The callback runs on the main thread
     * after the background step.
     */
    fun markQuoteViewedAsync(position: Int, callback: QuoteCallback) {
        // The task keeps a reference to this manager and sorts whatever quotes holds when it runs,
        // not a snapshot taken at this call.
        val task = MarkQuoteViewedTask(position, this, callback)
        AsyncTaskInstrumentation.execute(task)
    }

    fun markQuoteViewedInRequest(requestIndex: Int, quoteIndex: Int, callback: QuoteCallback) {
        // requestIndex must be in range, or get throws. A missing quotes list becomes empty, so
        // the task does nothing but still calls back. The shown list itself is sorted, not a copy.
        val quoteList = requests?.get(requestIndex)?.requestWithQuotes?.quotes ?: emptyList()
        markViewedAsync(quoteList as List<RequestWithQuotes.Quote>, quoteIndex, callback)
    }

    /**
     * Unlike markQuoteViewedInRequest, a missing map entry or quote list returns without starting
     * the task, so the callback never fires.
     */
    fun markQuoteViewedById(requestId: Long, quoteIndex: Int, callback: QuoteCallback) {
        if (quotesByRequestId[requestId] != null) {
            val quoteList = quotesByRequestId[requestId]?.quotes
            if (quoteList != null) {
                markViewedAsync(quoteList as List<RequestWithQuotes.Quote>, quoteIndex, callback)
            }
        }
    }

    /**
     * Invoked from onPostExecute of the sort tasks once sorting has finished.
     */
    interface QuoteCallback {
        fun onComplete()
    }

    /**
     * Unlike the other calls, the ids go into extras rather than parameters, together with the
     * current time in milliseconds as dtm, and parameters stays empty. Calling toString on a null
     * Long id yields the text "null".
     */
    fun fetchReadyToAccept(app: Application, authToken: String?, quoteId: Long?, tlentId: Long?): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true
                val ts = System.currentTimeMillis()
                val params = HashMap<String, String>()
                val statistics = HashMap<String, String>()
                statistics["reqId"] = tlentId.toString()
                statistics["quoteId"] = quoteId.toString()
                statistics["dtm"] = "$ts"
                val request = ApiRequest()
                request.path = "manager_quotes_ready_to_accept_url"
                request.parameters = params
                request.extras = statistics
                request.tag = authToken ?: ""
                request.maxRetries = 1
                request.requestCode = 5
                request.responseType = QuoteReadyToAcceptNotificationResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * Sends an empty comment together with both ids. updateAfterAssign rewrites the local lists
     * from the response before super.transformResponse is called.
     */
    fun createAssignQuoteData(app: Application, tlentId: Long, quoteId: Long, authToken: String?): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true
                val params = HashMap<String, String>()
                params["reqId"] = tlentId.toString()
                params["quoteId"] = quoteId.toString()
                params["comment"] = ""
                val request = ApiRequest()
                request.path = "manager_quotes_assign"
                request.parameters = params
                request.tag = authToken ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = AssignQuoteResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                updateAfterAssign(response.response as? AssignQuoteResponse, tlentId, quoteId, app)
                return super.transformResponse(response, request)
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * Only a positive engagementId counts; a null one is treated as 0 and changes nothing. The
     * matching request gets position 1, which removeRequestAt and removeRequestsWithoutQuotes
     * treat as removable. Its detail and map entry get quoteCount 1, which removeRequestById
     * treats the same way.
     */
    private fun updateAfterAssign(response: AssignQuoteResponse?, requestId: Long, quoteId: Long, application: Application) {
        response?.data?.let { d ->
            val engagementId = d.engagementId ?: 0L
            if (engagementId > 0L) {

                // Mark the request as assigned and remove the quote from the lists
                requests?.forEach { request ->
                    if (request.requestId == requestId) {
                        request.position = 1
                        val requestWithQuotes = request.requestWithQuotes
                        if (requestWithQuotes?.quotes != null) {
                            // quoteCount is set only when the detail already has a quote list; a
                            // detail without one is left as it was.
                            requestWithQuotes.quoteCount = 1
                            val iterator = request.requestWithQuotes?.quotes?.iterator() as? MutableIterator<RequestWithQuotes.Quote>
                            while (iterator != null && iterator.hasNext()) {
                                if (iterator.next().id == quoteId) {
                                    iterator.remove()
                                }
                            }
                        }
                        request.quotes?.let { list ->
                            val iterator = list.iterator() as? MutableIterator<Request.Quote>
                            while (iterator != null && iterator.hasNext()) {
                                if (iterator.next().id == quoteId) {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
                quotesByRequestId[requestId]?.let { rwq ->
                    rwq.quoteCount = 1
                    rwq.quotes?.let { list ->
                        val iterator = list.iterator() as? MutableIterator<RequestWithQuotes.Quote>
                        while (iterator != null && iterator.hasNext()) {
                            if (iterator.next().id == quoteId) {
                                iterator.remove()
                            }
                        }
                    }
                }

                removeQuoteFromLists(application, requestId, quoteId)
            }
        }
    }

    /**
     * Shared tail of assign and reject. It removes every quote with the id from the flat list,
     * then from the matching request's quote list. The callers may already have removed it there,
     * in which case the second pass finds no match and changes nothing.
     */
    private fun removeQuoteFromLists(app: Application, requestId: Long, quoteId: Long) {
        quotes?.let { list ->
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == quoteId) {
                    iterator.remove()
                }
            }
        }
        requests?.forEach { d ->
            if (d.requestId == requestId) {
                val iterator = d.quotes?.iterator() as? MutableIterator<Request.Quote>
                while (iterator != null && iterator.hasNext()) {
                    if (iterator.next().id == quoteId) {
                        iterator.remove()
                    }
                }
            }
        }

        // Remove it from the new talent home items and update the summary count
        val belvaLiaManager = BelvaLiaManager.provideInstance()
        // Only home items with itemKind 1 are cast to QuoteItem and compared, so items of other
        // kinds are never cast. A null manager or item list skips this step.
        val itemIterator = belvaLiaManager?.items?.iterator()
        while (itemIterator != null && itemIterator.hasNext()) {
            val item = itemIterator.next()
            if (item.itemKind == 1) {
                if ((item as QuoteItem).id == quoteId) {
                    itemIterator.remove()
                }
            }
        }

        // The count stored under key 1 is the size of all remaining items, whatever their kind; a
        // null manager or list stores 0.
        val itemCount = belvaLiaManager?.items?.size ?: 0
        HomeSummaryCache.getInstance()?.putCount(1, itemCount)

        // Notify listeners that the quote was assigned or rejected
        val intent = Intent(".manager.belvalia.quotes.assignedOrRejected")
        intent.putExtra("requestId", requestId)
        intent.putExtra("quoteId", quoteId)
        // sendBroadcastSync dispatches to matching receivers before it returns, so they run inside
        // this call, before transformResponse hands the result on.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(intent)
    }

    /**
     * Holds the manager rather than the list, so it sorts whatever quotes is when doInBackground
     * runs. A null list returns false, yet onPostExecute ignores the flag and calls back either
     * way. Indexes outside 0 to 5 leave the order unchanged.
     */
    private class MarkQuoteViewedTask(private val position: Int, private val manager: QuoteManager, private val callback: QuoteCallback) : AsyncTask<Void?, Void?, Boolean>() {

        override fun doInBackground(vararg params: Void?): Boolean {
            val quoteList = manager.quotes ?: return false
            // position is the listing sheet's sort index; 2 (request #) lists the requests, kept by id.
            when (position) {
                0 -> Collections.sort(quoteList, Request.Quote.SubmittedDateAscedingComparator())
                1 -> Collections.sort(quoteList, Request.Quote.SupplierNameAscendingComparator())
                3 -> Collections.sort(quoteList, Request.Quote.QuoteAmountDescendingComparator())
                4 -> Collections.sort(quoteList, Request.Quote.QuoteAmountAscendingComparator())
                5 -> Collections.sort(quoteList, Request.Quote.RatingDescendingComparator())
            }
            return true
        }

        override fun onPostExecute(cleared: Boolean) {
            callback.onComplete()
        }
    }

    /**
     * Sorts the list it was given in place, so the list stored in the request detail or map entry
     * is reordered. Positions other than 0, 1 and 2 leave the order unchanged but still call back,
     * and the callback may be null.
     */
    internal class MarkViewedTask(private val position: Int, private val aqList: List<RequestWithQuotes.Quote>, private val callback: QuoteCallback?) : AsyncTask<Void?, Void?, Boolean>() {

        override fun doInBackground(vararg params: Void?): Boolean {
            // position is the request sheet's sort index: date submitted, estimate high low, low high.
            when (position) {
                0 -> Collections.sort(aqList, RequestWithQuotes.Quote.SubmittedDateAscedingComparator())
                1 -> Collections.sort(aqList, RequestWithQuotes.Quote.QuoteAmountDescendingComparator())
                2 -> Collections.sort(aqList, RequestWithQuotes.Quote.QuoteAmountAscendingComparator())
            }
            return true
        }

        override fun onPostExecute(cleared: Boolean) {
            callback?.onComplete()
        }
    }

    companion object {
        /**
         * Created lazily by getInstance. It is null only before the first call or after
         * clearInstance.
         */
        private var sharedInstance: QuoteManager? = null

        // A quote is new when it has not been viewed and is at most 30 days old
        private fun checkUnseenRecent(ids: ViewedQuoteIds, quoteId: Long, quoteDate: Date, currentDate: Date): Boolean {
            // Age wins over the viewed set: when daysBetween gives more than 30, the result is
            // false even for an unseen quote. Example: unseen at 30 days gives true, unseen at 31
            // gives false, and viewed at 5 days gives false.
            val isNew = !ids.contains(quoteId)
            return if (DateUtils2.daysBetween(quoteDate, currentDate) > 30L) false else isNew
        }

        /**
         * Uses the same 30-day limit as checkUnseenRecent. Any item filterQuoteItems drops would
         * have counted as not new anyway.
         */
        private fun isStaleDate(quoteDate: Date, currentDate: Date): Boolean {
            return DateUtils2.daysBetween(quoteDate, currentDate) > 30L
        }

        /**
         * Lives in the companion, so it holds no manager reference; the task only sees the list
         * passed in.
         */
        private fun markViewedAsync(aqList: List<RequestWithQuotes.Quote>, position: Int, callback: QuoteCallback?) {
            val task = MarkViewedTask(position, aqList, callback)
            AsyncTaskInstrumentation.execute(task)
        }

        /**
         * Only drops the reference. A QuoteManager already held elsewhere keeps its data, and the
         * next getInstance builds a new, empty one.
         */
        fun clearInstance() {
            sharedInstance = null
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): QuoteManager? {
            // @Synchronized makes the check and the creation one step, so concurrent first calls
            // still share a single instance.
            if (sharedInstance == null) {
                sharedInstance = QuoteManager()
            }
            return sharedInstance
        }
    }
}
