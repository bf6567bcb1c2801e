/*
 * Fetches manager-side posting data (listing pages, one requisition's detail, its supplier list,
 * its approval list and its custom fields) through DataResource requests and reports each outcome
 * to a ResultCallback2. Each public fetch method observes the LiveData from a private load method.
 * That method's transformResponse first fills typed and display fields on the parsed body in
 * place, and a handle method then turns the server status into onSuccess or an Error. Detail loads
 * store attachment lists per requisition id in attachmentsByRequest, and ProcessApprovalsTask
 * later copies them onto approvals with the same reqId, so attachments appear on approvals only if
 * the detail was loaded first. Two AsyncTask subclasses format listing items and approvals off the
 * main thread, file them into multi-value maps keyed by display strings and then signal a
 * CompletionListener on the main thread. The companion lazily creates the shared repository and
 * holds the name-to-code tables used by every step.
 */
package app.posting

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.account.UserSession
import app.candidates.ProgressCalculator
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages.ResultCallback2
import app.labels.LabelStore
import app.net.ApiRequest
import app.net.ApiResult
import app.resources.StringResourceIds
import app.util.DateUtils2
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.LinkedMultiValueMap
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails.Attachment
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse.ApprovalItem
import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse
import com.obrano.wand.manager.posting.dto.PostingDetailBaseResponse
import com.obrano.wand.manager.posting.dto.PostingDetailBaseResponse.AttachmentInfo
import com.obrano.wand.manager.posting.dto.PostingDirectHireDetailResponse
import com.obrano.wand.manager.posting.dto.PostingListingResponse
import com.obrano.wand.manager.posting.dto.PostingListingResponse.PostingItem
import com.obrano.wand.manager.posting.dto.PostingManagedServicesDetailResponse
import com.obrano.wand.manager.posting.dto.PostingPayrollDetailResponse
import com.obrano.wand.manager.posting.dto.PostingProjectDetailResponse
import com.obrano.wand.manager.posting.dto.PostingStaffDetailResponse
import com.obrano.wand.manager.posting.dto.PostingSupplierListResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.ParseException
import profile.ProfileManager
import review.SupplierReviewRepository

/**
 * Holds the page counters and keyed maps that posting and approval screens read, beside the
 * request and formatting logic. The constructor is private, so instances come only from the
 * companion's getOrCreateInstance. The lint suppression on the constructor covers
 * attachmentsByRequest, a HashMap keyed by Long. errorKind and messageFor supply the code and
 * message of every Error built from a failed request result.
 */
@Instrumented
class PostingRepository @SuppressLint("UseSparseArrays") private constructor() : SupplierReviewRepository() {
    /**
     * Emptied by clearCache together with pendingPostings. Both are LinkedMultiValueMap instances,
     * so one key can hold several posting items, in insertion order.
     */
    @JvmField val postingsByKey: LinkedMultiValueMap<String, PostingItem> =
        LinkedMultiValueMap<String, PostingItem>()
    @JvmField val pendingPostings: LinkedMultiValueMap<String, PostingItem> =
        LinkedMultiValueMap<String, PostingItem>()
    /**
     * Written only by attachAttachments during detail loads and read by ProcessApprovalsTask
     * through an approval's reqId. A later detail for the same requisition replaces the entry only
     * when it carries a non-empty list. clearCache does not empty this map, so lists survive a
     * listing refresh.
     */
    @JvmField val attachmentsByRequest: MutableMap<Long, List<Attachment>> =
        HashMap()
    /**
     * Rebuilt by ProcessApprovalsTask on a background thread, keyed by the localized type label
     * from loadLabel. The task clears it at the start of each run, so it holds only the last
     * processed batch. An approval whose type is unknown is filed under the empty-string key.
     */
    @JvmField val approvalItems: LinkedMultiValueMap<String, ApprovalItem> =
        LinkedMultiValueMap<String, ApprovalItem>()
    /**
     * Paging counters kept for callers. Within this class only clearCache changes pageIndex and
     * pageCount, setting both to 0, while lastPage and totalCount are never reset here.
     */
    @JvmField var pageIndex: Int = 0
    @JvmField var pageCount: Int = 0
    @JvmField var lastPage: Int = 0
    @JvmField var totalCount: Int = 0

    /**
     * Resets the listing state before a fresh load. Both posting maps are emptied and pageCount is
     * zeroed, then pageIndex copies that zero. attachmentsByRequest, approvalItems, lastPage and
     * totalCount keep their values, so call this only where those should survive.
     */
    fun clearCache() {
        this.postingsByKey.clear()
        this.pendingPostings.clear()
        this.pageCount = 0
        this.pageIndex = this.pageCount
    }

    /**
     * True only when a profile is loaded, that profile is flagged as super user, and
     * isShowSuperUserRecords is off in PreferenceStore. For example, a super user with that
     * preference on gets false and takes the normal listing path with the delegate parameter. A
     * missing ProfileManager instance or profile also yields false.
     */
    fun isSuperUser(context: Context?): Boolean {
        return ProfileManager.getInstance()?.profileInfo != null && ProfileManager.getInstance()?.profileInfo?.isSuperUser == true && !PreferenceStore.getInstance(
            context
        ).isShowSuperUserRecords
    }

    /**
     * Called by both AsyncTask subclasses from onPostExecute, so onComplete runs on the main
     * thread after the shared maps have been rebuilt.
     */
    interface CompletionListener {
        fun onComplete()
    }

    /**
     * Builds the request for one requisition's custom fields with delegate, reqId and type
     * parameters. transformResponse lets the result through only for a PostingCustomFieldResponse
     * whose data.status is 200, and returns null in every other case.
     */
    private fun loadCustomFields(
        application: Application,
        tag: String?,
        requisitionId: Long,
        reqType: String
    ): LiveData<ApiResult> {
        // Each call creates a new anonymous DataResource. getRequest describes the call,
        // transformResponse works on the parsed body, and responseLiveData is what
        // fetchCustomFields observes. The other load methods follow the same pattern.
        return object : DataResource(application) {
            /**
             * Both hooks return null, so this resource contributes only getRequest and
             * transformResponse; the same holds in every load method below.
             */
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {
                // Each load method sets this RetrofitHelper switch again in its own getRequest, so
                // it is in place whenever any of these requests is built.
                RetrofitHelper.setUseApiBaseUrl(true)
                val hashMap = HashMap<String, String>()
                // delegate carries the current isShowDelegateRecords preference as the text true
                // or false, read when the request is built, not when the load method is called.
                hashMap.put(
                    "delegate",
                    PreferenceStore.getInstance(application).isShowDelegateRecords.toString()
                )
                hashMap.put("reqId", requisitionId.toString())
                hashMap.put("type", reqType)
                val apiRequest = ApiRequest()
                apiRequest.path = "mgr_posting_custom_field_url"
                apiRequest.parameters = hashMap
                // A null tag from the caller becomes an empty string.
                apiRequest.tag = tag ?: ""
                apiRequest.maxRetries = 1
                apiRequest.requestCode = 1
                apiRequest.responseType = PostingCustomFieldResponse::class.java
                return apiRequest
            }

            @Throws(ParseException::class)
            override fun transformResponse(
                apiResult: ApiResult,
                apiRequest: ApiRequest
            ): ApiResult? {
                // The safe cast gives null for a body of another type, so the chain reads status
                // only from a PostingCustomFieldResponse. A null body, a body of another type, a
                // null data or any status other than 200 all return null instead of the superclass
                // result.
                return if (apiResult.getResponse() != null && (apiResult.getResponse() as? PostingCustomFieldResponse)?.data?.status == 200
                ) super.transformResponse(apiResult, apiRequest) else null
            }
        }.responseLiveData
    }

    /**
     * Requests the approval list for one requisition with delegate and reqId. Any non-null body
     * first goes through prepareApprovals, which fills dates, amounts, names and codes in place,
     * and then through the superclass transform.
     */
    private fun loadApprovalList(
        application: Application,
        tag: String?,
        requisitionId: Long
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {
                RetrofitHelper.setUseApiBaseUrl(true)
                val hashMap = HashMap<String, String>()
                hashMap.put(
                    "delegate",
                    PreferenceStore.getInstance(application).isShowDelegateRecords.toString()
                )
                hashMap.put("reqId", requisitionId.toString())
                val apiRequest = ApiRequest()
                apiRequest.path = "mgr_posting_approval_list_url"
                apiRequest.parameters = hashMap
                apiRequest.tag = tag ?: ""
                apiRequest.maxRetries = 1
                apiRequest.requestCode = 1
                apiRequest.responseType = PostingApprovalListResponse::class.java
                return apiRequest
            }

            @Throws(ParseException::class)
            override fun transformResponse(
                apiResult: ApiResult,
                apiRequest: ApiRequest
            ): ApiResult? {
                return if (apiResult.getResponse() == null) null else {
                    // The cast gives null when the body is of another type. prepareApprovals then
                    // finds no approvals and does nothing, and the superclass transform still
                    // runs.
                    prepareApprovals(apiResult.getResponse() as? PostingApprovalListResponse)
                    super.transformResponse(apiResult, apiRequest)
                }
            }
        }.responseLiveData
    }

    /**
     * Requests one requisition's detail with delegate, isProject, pageNumber, reqId and the label
     * locale's language.
     */
    private fun loadPostingDetail(
        application: Application,
        tag: String?,
        isProject: Boolean,
        pageNumber: Int,
        requisitionId: Long,
        type: Type?
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {
                RetrofitHelper.setUseApiBaseUrl(true)
                val hashMap = HashMap<String, String>()
                hashMap.put(
                    "delegate",
                    PreferenceStore.getInstance(application).isShowDelegateRecords.toString()
                )
                hashMap.put("isProject", isProject.toString())
                hashMap.put("pageNumber", pageNumber.toString())
                hashMap.put("reqId", requisitionId.toString())
                // language is the lowercase language code of the Locale returned by LabelStore,
                // for example en.
                hashMap.put("locale", LabelStore.getLocale(application).language)
                val apiRequest = ApiRequest()
                apiRequest.path = "mgr_posting_detail_url"
                apiRequest.parameters = hashMap
                apiRequest.tag = tag ?: ""
                apiRequest.maxRetries = 1
                apiRequest.requestCode = 1
                // responseType names the base class and bodyType carries the caller's Type.
                // handleDetail and prepareDetail act only when the parsed body is one of the five
                // concrete detail subclasses.
                apiRequest.responseType = PostingDetailBaseResponse::class.java
                apiRequest.bodyType = type
                return apiRequest
            }

            @Throws(ParseException::class)
            override fun transformResponse(
                apiResult: ApiResult,
                apiRequest: ApiRequest
            ): ApiResult? {
                // No null check comes first here, unlike the other loads. prepareDetail's type
                // tests are all false for null, so a missing body passes untouched to the
                // superclass transform.
                prepareDetail(apiResult.getResponse() as? PostingDetailBaseResponse)
                return super.transformResponse(apiResult, apiRequest)
            }
        }.responseLiveData
    }

    /**
     * Requests one page of the postings listing. Super users, as decided by isSuperUser, get a
     * different path and no delegate parameter. Both variants send pageNumber, isProject and
     * locale.
     */
    private fun loadListing(
        application: Application,
        tag: String?,
        isProject: Boolean,
        pageNumber: Int
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {
                RetrofitHelper.setUseApiBaseUrl(true)
                // The path and the parameter set must agree, and both are chosen here from
                // isSuperUser, which reads the profile and the preference at request time.
                val path = if (isSuperUser(application)) "mgr_super_user_posting_listing_url" else "mgr_posting_listing_url"
                val hashMap = HashMap<String, String>()
                if (isSuperUser(application)) {
                    hashMap.put("pageNumber", pageNumber.toString())
                    hashMap.put("isProject", isProject.toString())
                    hashMap.put(
                        "locale",
                        LabelStore.getLocale(application).language
                    )
                } else {
                    hashMap.put(
                        "delegate",
                        PreferenceStore.getInstance(application).isShowDelegateRecords.toString()
                    )
                    hashMap.put("isProject", isProject.toString())
                    hashMap.put("pageNumber", pageNumber.toString())
                    hashMap.put(
                        "locale",
                        LabelStore.getLocale(application).language
                    )
                }
                val apiRequest = ApiRequest()
                apiRequest.path = path
                apiRequest.parameters = hashMap
                apiRequest.tag = tag ?: ""
                apiRequest.maxRetries = 1
                apiRequest.requestCode = 1
                apiRequest.responseType = PostingListingResponse::class.java
                return apiRequest
            }

            @Throws(ParseException::class)
            override fun transformResponse(
                apiResult: ApiResult,
                apiRequest: ApiRequest
            ): ApiResult? {
                // A response without data is dropped before prepareListing runs. Otherwise, the
                // page number is written into every item's rowIndex.
                return if ((apiResult.getResponse() as? PostingListingResponse)?.data == null) null else {
                    prepareListing(apiResult.getResponse() as? PostingListingResponse, pageNumber)
                    super.transformResponse(apiResult, apiRequest)
                }
            }
        }.responseLiveData
    }

    /**
     * Requests the suppliers quoting on one requisition with only reqId, without the delegate flag
     * the other loads send. A non-null body goes through prepareSupplierList before the superclass
     * transform.
     */
    private fun loadSupplierList(
        application: Application,
        tag: String?,
        requisitionId: Long
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {
                RetrofitHelper.setUseApiBaseUrl(true)
                val hashMap = HashMap<String, String>()
                hashMap.put("reqId", requisitionId.toString())
                val apiRequest = ApiRequest()
                apiRequest.path = "mgr_posting_supplier_list_url"
                apiRequest.parameters = hashMap
                apiRequest.tag = tag ?: ""
                apiRequest.maxRetries = 1
                apiRequest.requestCode = 1
                apiRequest.responseType = PostingSupplierListResponse::class.java
                return apiRequest
            }

            @Throws(ParseException::class)
            override fun transformResponse(
                apiResult: ApiResult,
                apiRequest: ApiRequest
            ): ApiResult? {
                return if (apiResult.getResponse() == null) null else {
                    prepareSupplierList(apiResult.getResponse() as? PostingSupplierListResponse)
                    super.transformResponse(apiResult, apiRequest)
                }
            }
        }.responseLiveData
    }

    /**
     * Public entry for the approval list. With a null application nothing is requested and the
     * callback is never called. An error result is reported through onError and a success result
     * goes to handleApprovalList. Any result that is neither error nor success is ignored.
     */
    fun fetchApprovalList(
        application: Application?,
        tag: String?,
        requisitionId: Long,
        callback: ResultCallback2<PostingApprovalListResponse>
    ) {
        if (application != null) {
            // observeForever needs no LifecycleOwner, so results are delivered whether or not a
            // screen is active.
            loadApprovalList(application, tag, requisitionId).observeForever(Observer { apiResult: ApiResult ->
                if (apiResult.isError) {
                    callback.onError(
                        Error(
                            errorKind(
                                apiResult.error
                            ), messageFor(application, apiResult.error)
                        )
                    )
                    // Leaves only the lambda, so an error result never reaches the success branch
                    // below.
                    return@Observer
                }
                if (apiResult.isSuccess) {
                    handleApprovalList(
                        apiResult.getResponse() as? PostingApprovalListResponse,
                        callback,
                        application
                    )
                }
            })
        }
    }

    /**
     * Same flow as fetchApprovalList, for custom fields. reqType is sent unchanged as the type
     * parameter, and only status-200 bodies come out of loadCustomFields' transform.
     */
    fun fetchCustomFields(
        application: Application?,
        tag: String?,
        requisitionId: Long,
        reqType: String,
        callback: ResultCallback2<PostingCustomFieldResponse>
    ) {
        if (application != null) {
            loadCustomFields(application, tag, requisitionId, reqType).observeForever(Observer { apiResult: ApiResult ->
                if (apiResult.isError) {
                    callback.onError(
                        Error(
                            errorKind(
                                apiResult.error
                            ), messageFor(application, apiResult.error)
                        )
                    )
                    return@Observer
                }
                if (apiResult.isSuccess) {
                    handleCustomFields(
                        apiResult.getResponse() as? PostingCustomFieldResponse,
                        callback,
                        application
                    )
                }
            })
        }
    }

    /**
     * Unlike the other fetch methods, this one accepts a null callback. Errors are then dropped,
     * and a successful body is only prepared (amounts, labels and stored attachments) without
     * being reported. type is forwarded as the request's bodyType.
     */
    fun fetchDetail(
        application: Application?,
        tag: String?,
        isProject: Boolean,
        pageNumber: Int,
        requisitionId: Long,
        type: Type?,
        sSupplierListCallback: ResultCallback2<PostingDetailBaseResponse>?
    ) {
        if (application != null) {
            loadPostingDetail(application, tag, isProject, pageNumber, requisitionId, type).observeForever(
                Observer { apiResult: ApiResult ->
                    if (apiResult.isError) {
                        // The error code and message come from errorKind and messageFor applied to
                        // the result's error, as in the other fetch methods.
                        if (sSupplierListCallback != null) {
                            sSupplierListCallback.onError(
                                Error(
                                    errorKind(
                                        apiResult.error
                                    ), messageFor(application, apiResult.error)
                                )
                            )
                        }
                        return@Observer
                    }
                    if (apiResult.isSuccess) {
                        handleDetail(
                            apiResult.getResponse() as? PostingDetailBaseResponse,
                            application,
                            sSupplierListCallback
                        )
                    }
                })
        }
    }

    /**
     * Fetches one listing page. pageNumber is both sent to the server and stamped on each returned
     * item by prepareListing, so a caller can tell which page an item came from.
     */
    fun fetchListing(
        application: Application?,
        tag: String?,
        isProject: Boolean,
        pageNumber: Int,
        callback: ResultCallback2<PostingListingResponse>
    ) {
        if (application != null) {
            loadListing(application, tag, isProject, pageNumber).observeForever(Observer { apiResult: ApiResult ->
                if (apiResult.isError) {
                    callback.onError(
                        Error(
                            errorKind(apiResult.error),
                            messageFor(application, apiResult.error)
                        )
                    )
                    return@Observer
                }
                if (apiResult.isSuccess) {
                    handleListing(
                        apiResult.getResponse() as? PostingListingResponse,
                        callback, application
                    )
                }
            })
        }
    }

    /**
     * Same flow as fetchApprovalList, for the supplier list. The body has already been through
     * prepareSupplierList when handleSupplierList receives it.
     */
    fun fetchSupplierList(
        application: Application?,
        tag: String?,
        requisitionId: Long,
        callback: ResultCallback2<PostingSupplierListResponse>
    ) {
        if (application != null) {
            loadSupplierList(application, tag, requisitionId).observeForever(Observer { apiResult: ApiResult ->
                if (apiResult.isError) {
                    callback.onError(
                        Error(
                            errorKind(
                                apiResult.error
                            ), messageFor(application, apiResult.error)
                        )
                    )
                    return@Observer
                }
                if (apiResult.isSuccess) {
                    handleSupplierList(
                        apiResult.getResponse() as? PostingSupplierListResponse,
                        callback, application
                    )
                }
            })
        }
    }

    /**
     * A non-null body is judged by its data.status through dispatchResult, and a null body becomes
     * Error code 1 with messageFor's text for a null error. Across the four handlers of this
     * shape, code 1 marks a missing body and code 0, from dispatchResult, a status other than 200.
     */
    private fun handleCustomFields(
        postingCustomFieldResponse: PostingCustomFieldResponse?,
        sSupplierListCallback: ResultCallback2<PostingCustomFieldResponse>,
        application: Application
    ) {
        if (postingCustomFieldResponse != null) {
            dispatchResult(
                postingCustomFieldResponse,
                sSupplierListCallback,
                postingCustomFieldResponse.data.status
            )
            return
        }
        sSupplierListCallback.onError(
            Error(1, messageFor(application, null))
        )
    }

    /**
     * Applies dispatchResult's rules by hand because status lives in each subclass's own data type
     * and the callback may be null. When the callback is null, no outcome is reported.
     */
    private fun handleDetail(
        postingDetailBaseResponse: PostingDetailBaseResponse?,
        application: Application,
        sSupplierListCallback: ResultCallback2<PostingDetailBaseResponse>?
    ) {
        if (postingDetailBaseResponse != null) {
            var status = 0
            // Status is read per concrete subclass because each subclass keeps it under its own
            // data type. Any other subclass leaves status at 0. Since 0 is not 200, that case is
            // reported as an error carrying the message for code 0.
            if (postingDetailBaseResponse is PostingStaffDetailResponse) {
                status = postingDetailBaseResponse.data.status
            } else if (postingDetailBaseResponse is PostingPayrollDetailResponse) {
                status = postingDetailBaseResponse.data.status
            } else if (postingDetailBaseResponse is PostingDirectHireDetailResponse) {
                status = postingDetailBaseResponse.data.status
            } else if (postingDetailBaseResponse is PostingManagedServicesDetailResponse) {
                status = postingDetailBaseResponse.data.status
            } else if (postingDetailBaseResponse is PostingProjectDetailResponse) {
                status = postingDetailBaseResponse.data.status
            }
            // Example: a PostingProjectDetailResponse with data.status 500 reaches onError with
            // code 0 and ErrorCodeManager's message for 500. When no shared ErrorCodeManager
            // exists, the message is an empty string.
            if (status == 200) {
                sSupplierListCallback?.onSuccess(postingDetailBaseResponse)
            } else if (sSupplierListCallback != null) {
                sSupplierListCallback.onError(
                    Error(
                        0,
                        ErrorCodeManager.getSharedInstance()?.getErrorMessage(status)
                            ?: ""
                    )
                )
            }
        } else if (sSupplierListCallback != null) {
            // A null body is reported with code 1, matching the other handlers.
            sSupplierListCallback.onError(
                Error(1, messageFor(application, null))
            )
        }
    }

    /**
     * Passes the listing's data.status to dispatchResult. A listing reaching this point always had
     * non-null data, because loadListing's transform returns null otherwise.
     */
    private fun handleListing(
        postingListingResponse: PostingListingResponse?,
        sSupplierListCallback: ResultCallback2<PostingListingResponse>,
        application: Application
    ) {
        if (postingListingResponse != null) {
            dispatchResult(
                postingListingResponse,
                sSupplierListCallback,
                postingListingResponse.data.status
            )
            return
        }
        sSupplierListCallback.onError(
            Error(1, messageFor(application, null))
        )
    }

    /**
     * Passes the supplier list's data.status to dispatchResult, and reports a null body as code 1.
     */
    private fun handleSupplierList(
        postingSupplierListResponse: PostingSupplierListResponse?,
        sSupplierListCallback: ResultCallback2<PostingSupplierListResponse>,
        application: Application
    ) {
        if (postingSupplierListResponse != null) {
            dispatchResult(
                postingSupplierListResponse,
                sSupplierListCallback,
                postingSupplierListResponse.data.status
            )
            return
        }
        sSupplierListCallback.onError(
            Error(1, messageFor(application, null))
        )
    }

    /**
     * Passes the approval list's data.status to dispatchResult, and reports a null body as code 1.
     */
    private fun handleApprovalList(
        postingApprovalListResponse: PostingApprovalListResponse?,
        sSupplierListCallback: ResultCallback2<PostingApprovalListResponse>,
        application: Application
    ) {
        if (postingApprovalListResponse != null) {
            dispatchResult(
                postingApprovalListResponse,
                sSupplierListCallback,
                postingApprovalListResponse.data.status
            )
            return
        }
        sSupplierListCallback.onError(
            Error(1, messageFor(application, null))
        )
    }

    /**
     * Turns a server status into the callback outcome. Exactly 200 calls onSuccess with the body,
     * and any other value calls onError with code 0. Example: status 404 gives an Error with code
     * 0 and ErrorCodeManager's text for 404.
     */
    private fun <T> dispatchResult(
        t: T,
        sSupplierListCallback: ResultCallback2<T>,
        status: Int
    ) {
        // The message is looked up before the status test, so the lookup also runs for 200 and its
        // result is then unused. With no shared ErrorCodeManager, the message is an empty string.
        val errorMessage: String = ErrorCodeManager.getSharedInstance()?.getErrorMessage(status) ?: ""
        if (status == 200) {
            sSupplierListCallback.onSuccess(t)
        } else {
            sSupplierListCallback.onError(Error(0, errorMessage))
        }
    }

    /**
     * Runs inside transformResponse and changes the body in place before handleDetail sees it.
     * Whichever of the five subclasses the body is, only its first detail item is processed. A
     * null data, a null detailItem or an empty list leaves the body unchanged.
     */
    private fun prepareDetail(postingDetailBaseResponse: PostingDetailBaseResponse?) {
        if (postingDetailBaseResponse is PostingStaffDetailResponse) {
            val responseData: PostingStaffDetailResponse.Data? = postingDetailBaseResponse.data
            if (responseData != null) {
                val detailItem: List<PostingStaffDetailResponse.DetailItem>? =
                    responseData.detailItem
                if (detailItem != null && detailItem.size > 0) {
                    val staffDetailItem = detailItem[0]
                    // Each rate string is parsed on its own, and any exception leaves that value
                    // at 0.0 without affecting the others. Example: 45.5 as text gives 45.5, while
                    // text that is not a number throws NumberFormatException and stays 0.0; a null
                    // string is caught the same way.
                    var highRateRange = 0.0
                    try {
                        highRateRange = staffDetailItem.highRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var lowRateRange = 0.0
                    try {
                        lowRateRange = staffDetailItem.lowRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var avgRateRange = 0.0
                    try {
                        avgRateRange = staffDetailItem.avgRateRangeAmt.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var maxBillRate = 0.0
                    try {
                        maxBillRate = staffDetailItem.maxBillRateAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    // BigDecimal.valueOf uses the double's shortest decimal text, so 45.5 stays
                    // 45.5 and a failed parse becomes 0.0. In this branch high goes to maxAmount,
                    // low to totalAmount, average to rateAmount and maximum bill rate to
                    // averageAmount; each other branch maps the values differently.
                    staffDetailItem.maxAmount = BigDecimal.valueOf(highRateRange)
                    staffDetailItem.totalAmount = BigDecimal.valueOf(lowRateRange)
                    staffDetailItem.rateAmount = BigDecimal.valueOf(avgRateRange)
                    staffDetailItem.averageAmount = BigDecimal.valueOf(maxBillRate)
                    // ProgressCalculator.percentage receives the high, low and average rates in
                    // that order; the fourth parsed value plays no part in it. A rate that failed
                    // to parse enters as 0.0.
                    postingDetailBaseResponse.statusCode =
                        ProgressCalculator.percentage(
                            highRateRange,
                            lowRateRange,
                            avgRateRange
                        )
                    // True when the signed-in manager differs from the detail's managerId. With no
                    // UserSession instance the left side is null, which compares unequal to any
                    // non-null managerId, giving true.
                    postingDetailBaseResponse.loaded =
                        UserSession.getInstance()?.managerId != staffDetailItem.managerId
                    // Receives the job-type code of strBaseType; for example, staffing in any
                    // letter case gives 1 and an unmatched name gives 0.
                    staffDetailItem.cachedIndex =
                        ApprovalTypes.categoryFromName(
                            staffDetailItem.strBaseType
                        )
                    // requirementInfo must have at least one entry. An empty list makes [0] throw
                    // IndexOutOfBoundsException, which nothing in prepareDetail or
                    // transformResponse catches.
                    val requirementInfoItem: PostingStaffDetailResponse.RequirementInfo =
                        staffDetailItem.requirementInfo[0]
                    // Joins the manager's first and last name with one space; for example, Ann and
                    // Lee give Ann Lee.
                    requirementInfoItem.tempLabel = TextUtils.join(
                        " ",
                        arrayOf<String?>(
                            requirementInfoItem.mgrFirstName,
                            requirementInfoItem.mgrLastName
                        )
                    )
                    // Stores this requisition's attachments, which ProcessApprovalsTask looks up
                    // by the same reqId.
                    attachAttachments(
                        staffDetailItem.reqId,
                        staffDetailItem.attachmentDetails
                    )
                }
            }
        } else if (postingDetailBaseResponse is PostingPayrollDetailResponse) {
            // The payroll branch repeats the staffing steps field for field, including the same
            // amount mapping and the same use of cachedIndex and tempLabel.
            val responseData: PostingPayrollDetailResponse.Data? =
                postingDetailBaseResponse.data
            if (responseData != null) {
                val detailItem: List<PostingPayrollDetailResponse.DetailItem>? =
                    responseData.detailItem
                if (detailItem != null && detailItem.size > 0) {
                    val payrollDetailItem = detailItem[0]
                    var highRateRange = 0.0
                    try {
                        highRateRange = payrollDetailItem.highRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var lowRateRange = 0.0
                    try {
                        lowRateRange = payrollDetailItem.lowRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var avgRateRange = 0.0
                    try {
                        avgRateRange = payrollDetailItem.avgRateRangeAmt.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var maxBillRate = 0.0
                    try {
                        maxBillRate = payrollDetailItem.maxBillRateAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    payrollDetailItem.maxAmount = BigDecimal.valueOf(highRateRange)
                    payrollDetailItem.totalAmount = BigDecimal.valueOf(lowRateRange)
                    payrollDetailItem.rateAmount = BigDecimal.valueOf(avgRateRange)
                    payrollDetailItem.averageAmount = BigDecimal.valueOf(maxBillRate)
                    postingDetailBaseResponse.statusCode =
                        ProgressCalculator.percentage(
                            highRateRange,
                            lowRateRange,
                            avgRateRange
                        )
                    postingDetailBaseResponse.loaded =
                        UserSession.getInstance()?.managerId != payrollDetailItem.managerId
                    payrollDetailItem.cachedIndex =
                        ApprovalTypes.categoryFromName(
                            payrollDetailItem.strBaseType
                        )
                    val requirementInfoItem: PostingPayrollDetailResponse.RequirementInfo =
                        payrollDetailItem.requirementInfo[0]
                    requirementInfoItem.tempLabel = TextUtils.join(
                        " ",
                        arrayOf<String?>(
                            requirementInfoItem.mgrFirstName,
                            requirementInfoItem.mgrLastName
                        )
                    )
                    attachAttachments(
                        payrollDetailItem.reqId,
                        payrollDetailItem.attachmentDetails
                    )
                }
            }
        } else if (postingDetailBaseResponse is PostingDirectHireDetailResponse) {
            // The direct hire branch differs in three ways. The fourth value is
            // maxBaseSalaryAmount, the category code goes to sortOrder instead of cachedIndex, and
            // the manager's joined name goes to displayLocation instead of tempLabel.
            val responseData: PostingDirectHireDetailResponse.Data? =
                postingDetailBaseResponse.data
            if (responseData != null) {
                val detailItem: List<PostingDirectHireDetailResponse.DetailItem>? =
                    responseData.detailItem
                if (detailItem != null && detailItem.size > 0) {
                    val directHireDetailItem = detailItem[0]
                    var highRateRange = 0.0
                    try {
                        highRateRange = directHireDetailItem.highRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var lowRateRange = 0.0
                    try {
                        lowRateRange = directHireDetailItem.lowRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var avgRateRange = 0.0
                    try {
                        avgRateRange = directHireDetailItem.avgRateRangeAmt.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var maxBaseSalary = 0.0
                    try {
                        maxBaseSalary = directHireDetailItem.maxBaseSalaryAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    // Here high goes to minAmount, low to maxAmount, average to totalAmount and
                    // maximum base salary to averageAmount.
                    directHireDetailItem.minAmount = BigDecimal.valueOf(highRateRange)
                    directHireDetailItem.maxAmount = BigDecimal.valueOf(lowRateRange)
                    directHireDetailItem.totalAmount = BigDecimal.valueOf(avgRateRange)
                    directHireDetailItem.averageAmount = BigDecimal.valueOf(maxBaseSalary)
                    postingDetailBaseResponse.statusCode =
                        ProgressCalculator.percentage(
                            highRateRange,
                            lowRateRange,
                            avgRateRange
                        )
                    postingDetailBaseResponse.loaded =
                        UserSession.getInstance()?.managerId != directHireDetailItem.managerId
                    directHireDetailItem.sortOrder =
                        ApprovalTypes.categoryFromName(
                            directHireDetailItem.strBaseType
                        )
                    val requirementInfoItem: PostingDirectHireDetailResponse.RequirementInfo =
                        directHireDetailItem.requirementInfo[0]
                    requirementInfoItem.displayLocation = TextUtils.join(
                        " ",
                        arrayOf<String?>(
                            requirementInfoItem.mgrFirstName,
                            requirementInfoItem.mgrLastName
                        )
                    )
                    attachAttachments(
                        directHireDetailItem.reqId,
                        directHireDetailItem.attachmentDetails
                    )
                }
            }
        } else if (postingDetailBaseResponse is PostingManagedServicesDetailResponse) {
            // The managed services branch reads billRateAmount as its fourth value, and otherwise
            // follows the staffing steps for statusCode, loaded, cachedIndex, tempLabel and
            // attachments.
            val responseData: PostingManagedServicesDetailResponse.Data? =
                postingDetailBaseResponse.data
            if (responseData != null) {
                val detailItem: List<PostingManagedServicesDetailResponse.DetailItem>? =
                    responseData.detailItem
                if (detailItem != null && detailItem.size > 0) {
                    val managedServicesDetailItem = detailItem[0]
                    var highRateRange = 0.0
                    try {
                        highRateRange = managedServicesDetailItem.highRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var lowRateRange = 0.0
                    try {
                        lowRateRange = managedServicesDetailItem.lowRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var avgRateRange = 0.0
                    try {
                        avgRateRange = managedServicesDetailItem.avgRateRangeAmt.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var billRate = 0.0
                    try {
                        billRate = managedServicesDetailItem.billRateAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    // Here high goes to totalAmount, low to averageAmount, average to rateAmount
                    // and bill rate to maxAmount.
                    managedServicesDetailItem.totalAmount = BigDecimal.valueOf(highRateRange)
                    managedServicesDetailItem.averageAmount = BigDecimal.valueOf(lowRateRange)
                    managedServicesDetailItem.rateAmount = BigDecimal.valueOf(avgRateRange)
                    managedServicesDetailItem.maxAmount = BigDecimal.valueOf(billRate)
                    postingDetailBaseResponse.statusCode =
                        ProgressCalculator.percentage(
                            highRateRange,
                            lowRateRange,
                            avgRateRange
                        )
                    postingDetailBaseResponse.loaded =
                        UserSession.getInstance()?.managerId != managedServicesDetailItem.managerId
                    managedServicesDetailItem.cachedIndex =
                        ApprovalTypes.categoryFromName(
                            managedServicesDetailItem.strBaseType
                        )
                    val requirementInfoItem: PostingManagedServicesDetailResponse.RequirementInfo =
                        managedServicesDetailItem.requirementInfo[0]
                    requirementInfoItem.tempLabel = TextUtils.join(
                        " ",
                        arrayOf<String?>(
                            requirementInfoItem.mgrFirstName,
                            requirementInfoItem.mgrLastName
                        )
                    )
                    attachAttachments(
                        managedServicesDetailItem.reqId,
                        managedServicesDetailItem.attachmentDetails
                    )
                }
            }
        } else if (postingDetailBaseResponse is PostingProjectDetailResponse) {
            // The project branch reads estCostAmount as its fourth value. Its strBaseType normally
            // yields category code 5.
            val responseData: PostingProjectDetailResponse.Data? =
                postingDetailBaseResponse.data
            if (responseData != null) {
                val detailItem: List<PostingProjectDetailResponse.DetailItem>? =
                    responseData.detailItem
                if (detailItem != null && detailItem.size > 0) {
                    val projectDetailItem = detailItem[0]
                    var highRateRange = 0.0
                    try {
                        highRateRange = projectDetailItem.highRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var lowRateRange = 0.0
                    try {
                        lowRateRange = projectDetailItem.lowRateRangeAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var avgRateRange = 0.0
                    try {
                        avgRateRange = projectDetailItem.avgRateRangeAmt.toDouble()
                    } catch (ignored: Exception) {
                    }
                    var estCost = 0.0
                    try {
                        estCost = projectDetailItem.estCostAmount.toDouble()
                    } catch (ignored: Exception) {
                    }
                    // Here high goes to averageAmount, low to maxAmount, average to totalAmount
                    // and estimated cost to rateAmount.
                    projectDetailItem.averageAmount = BigDecimal.valueOf(highRateRange)
                    projectDetailItem.maxAmount = BigDecimal.valueOf(lowRateRange)
                    projectDetailItem.totalAmount = BigDecimal.valueOf(avgRateRange)
                    projectDetailItem.rateAmount = BigDecimal.valueOf(estCost)
                    postingDetailBaseResponse.statusCode =
                        ProgressCalculator.percentage(
                            highRateRange,
                            lowRateRange,
                            avgRateRange
                        )
                    postingDetailBaseResponse.loaded =
                        UserSession.getInstance()?.managerId != projectDetailItem.managerId
                    projectDetailItem.cachedIndex =
                        ApprovalTypes.categoryFromName(
                            projectDetailItem.strBaseType
                        )
                    val requirementInfoItem: PostingProjectDetailResponse.RequirementInfo =
                        projectDetailItem.requirementInfo[0]
                    requirementInfoItem.tempLabel = TextUtils.join(
                        " ",
                        arrayOf<String?>(
                            requirementInfoItem.mgrFirstName,
                            requirementInfoItem.mgrLastName
                        )
                    )
                    attachAttachments(
                        projectDetailItem.reqId,
                        projectDetailItem.attachmentDetails
                    )
                }
            }
        }
    }

    /**
     * Stamps every item of a listing page in place. sortIndex gets the job-type code that
     * ProcessPostingsTask later switches on. A null response or a null postingList gives nothing
     * to do.
     */
    private fun prepareListing(postingListingResponse: PostingListingResponse?, pageNumber: Int) {
        for (postingItem in postingListingResponse?.data?.postingList ?: emptyList<PostingItem>()) {
            postingItem.rowIndex = pageNumber
            postingItem.sortIndex = ApprovalTypes.categoryFromName(postingItem.strBaseType)
            // True when the item's mgrId differs from the signed-in manager's id, or when there is
            // no UserSession instance and mgrId is not null.
            postingItem.selected =
                UserSession.getInstance()?.managerId != postingItem.mgrId
            // The manager's first and last name joined with one space, for example Ann Lee.
            postingItem.displayText = TextUtils.join(
                " ",
                arrayOf<String?>(postingItem.mgrFirstName, postingItem.mgrLastName)
            )
        }
    }

    /**
     * Converts the supplier list's money and date strings into typed fields in place. The three
     * summary rates are always parsed, while each supplier's quote amount and submitted date are
     * converted only when their string is non-empty.
     */
    private fun prepareSupplierList(postingSupplierListResponse: PostingSupplierListResponse?) {
        if (postingSupplierListResponse != null) {
            postingSupplierListResponse.data.averageRate =
                com.obrano.wand.common.utils.TextUtils.parseMoney(postingSupplierListResponse.data.strAverageBillRate)
            postingSupplierListResponse.data.lowRate =
                com.obrano.wand.common.utils.TextUtils.parseMoney(postingSupplierListResponse.data.strLowBillRate)
            postingSupplierListResponse.data.highRate =
                com.obrano.wand.common.utils.TextUtils.parseMoney(postingSupplierListResponse.data.strHighBillRate)
            // A null supplierList skips the per-supplier step; the summary rates above are set
            // either way.
            if (postingSupplierListResponse.data.supplierList != null) {
                for (supplierItem in postingSupplierListResponse.data.supplierList) {
                    if (!TextUtils.isEmpty(supplierItem.StrQuoteAmount)) {
                        supplierItem.quoteAmountValue =
                            com.obrano.wand.common.utils.TextUtils.parseMoney(supplierItem.StrQuoteAmount)
                    }
                    if (!TextUtils.isEmpty(supplierItem.strSubmittedDate)) {
                        // asctimeFormat is used here, while approval and quote dates use
                        // usNumericDateFormat. On a ParseException the trace is printed and
                        // submittedDate keeps its earlier value.
                        try {
                            supplierItem.submittedDate =
                                DateUtils2.asctimeFormat().parse(supplierItem.strSubmittedDate)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the typed and display fields of each approval in place during transformResponse.
     * ProcessApprovalsTask later repeats some of these conversions with empty-string guards, so
     * both places must parse dates and amounts the same way.
     */
    private fun prepareApprovals(approvalListResponse: PostingApprovalListResponse?) {
        val approvals: List<ApprovalItem>? = approvalListResponse?.data?.approvals
        if (approvals != null) {
            for (approvalItem in approvals) {
                // strRequestedDate is parsed without an empty check. Only a ParseException is
                // caught, leaving requestedDate as it was.
                try {
                    approvalItem.requestedDate = DateUtils2.usNumericDateFormat()
                        .parse(approvalItem.strRequestedDate)
                } catch (e2: ParseException) {
                    e2.printStackTrace()
                }
                // Any exception from parseMoney is caught and printed, so a bad cost string leaves
                // estimatedCostAmount unchanged.
                try {
                    approvalItem.estimatedCostAmount =
                        com.obrano.wand.common.utils.TextUtils.parseMoney(approvalItem.strEstimatedCost)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                // approvalDateLabel receives the worker's joined name and displayName the CM's
                // joined name; ProcessApprovalsTask later capitalizes displayName.
                approvalItem.approvalDateLabel = TextUtils.join(
                    " ",
                    arrayOf<String?>(
                        approvalItem.workerFirstName,
                        approvalItem.workerLastName
                    )
                )
                approvalItem.displayName = TextUtils.join(
                    " ",
                    arrayOf<String?>(
                        approvalItem.CMFirstName,
                        approvalItem.CMLastName
                    )
                )
                // typeFromLabel matches exactly and is case-sensitive: Financial gives 1, while
                // financial gives -1.
                approvalItem.approvalLevel =
                    ApprovalTypes.typeFromLabel(approvalItem.strApprovalType)
                // Each approver's date is parsed only when non-empty, and displayDate receives the
                // approver's joined first and last name.
                if (approvalItem.approvers != null && approvalItem.approvers.size > 0) {
                    for (approvalItemApprover in approvalItem.approvers) {
                        if (!TextUtils.isEmpty(approvalItemApprover.strApprovalDate)) {
                            try {
                                approvalItemApprover.parsedApprovalDate =
                                    DateUtils2.usNumericDateFormat()
                                        .parse(approvalItemApprover.strApprovalDate)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                        }
                        approvalItemApprover.displayDate = TextUtils.join(
                            " ",
                            arrayOf<String?>(
                                approvalItemApprover.approverFirstName,
                                approvalItemApprover.approverLastName
                            )
                        )
                    }
                }
                // An empty strPositions gives 0. Otherwise toInt must succeed: 3 gives 3, while
                // text such as 3.0 throws NumberFormatException, which is not caught here.
                approvalItem.approvalCount =
                    if (TextUtils.isEmpty(approvalItem.strPositions)) 0 else approvalItem.strPositions.toInt()
            }
        }
    }

    /**
     * Copies each AttachmentInfo's name and url into a new Attachment, keeping list order.
     */
    private fun attachAttachments(requisitionId: Long, list: List<AttachmentInfo>) {
        val arrayList = ArrayList<Attachment>(list.size)
        for (attachmentInfo in list) {
            val attachment = Attachment()
            attachment.fileName = attachmentInfo.name
            attachment.fileUrl = attachmentInfo.url
            arrayList.add(attachment)
        }
        // Only a non-empty list is stored, so a detail without attachments does not overwrite an
        // earlier list for the same requisition.
        if (!arrayList.isEmpty()) {
            attachmentsByRequest[requisitionId] = arrayList
        }
    }

    /**
     * Hands srcItems to a background task, which formats the items, files them into destItems and
     * then clears srcItems. The callback fires on the main thread after all of that. sortOption is the sort
     * sheet's option (0 days open, 1 request status, 2 request type).
     */
    fun processPostingsAsync(
        context: Context,
        srcItems: MutableList<PostingItem>,
        destItems: LinkedMultiValueMap<String, PostingItem>,
        sortOption: Int,
        callback: CompletionListener
    ) {
        // The task receives the caller's own list and map. Its constructor takes srcItems,
        // sortOption, context, destItems and callback in that order.
        AsyncTaskInstrumentation.execute(
            ProcessPostingsTask(
                srcItems,
                sortOption,
                context,
                destItems,
                callback
            )
        )
    }

    /**
     * Runs ProcessApprovalsTask on the given approvals. When callback.onComplete fires on the main
     * thread, approvalItems holds exactly these items grouped under their type label.
     * attachmentsByRequest is read during the run, so attachments appear only for requisitions
     * whose detail was loaded beforehand.
     */
    fun processApprovalsAsync(
        context: Context,
        approvalItems: List<ApprovalItem>,
        callback: CompletionListener
    ) {
        AsyncTaskInstrumentation.execute(ProcessApprovalsTask(this, approvalItems, context, callback))
    }

    /**
     * Formats approvals and groups them into the repository's approvalItems map. Both the passed
     * items and that map are changed on the background thread, so readers of approvalItems should
     * wait for onComplete.
     */
    private class ProcessApprovalsTask(
        private val repository: PostingRepository,
        private val approvalItems: List<ApprovalItem>,
        private val context: Context,
        private val completionListener: CompletionListener
    ) : AsyncTask<Void, Void, Void>() {
        protected override fun doInBackground(vararg voidArr: Void?): Void? {
            // The adapter reads the approvals filed under their type's label (loadLabel), as
            // WorkforceRepository files engagement approvals.
            this.repository.approvalItems.clear()
            // Every conversion below is guarded by a non-empty check, so an empty string leaves
            // the value from prepareApprovals in place.
            for (approvalItem in this.approvalItems) {
                if (!TextUtils.isEmpty(approvalItem.displayName)) {
                    // Capitalizes the CM's joined name that prepareApprovals stored in
                    // displayName.
                    approvalItem.displayName = com.obrano.wand.common.utils.TextUtils.capitalize(
                        approvalItem.displayName,
                        this.context
                    )
                }
                if (!TextUtils.isEmpty(approvalItem.strApprovalType)) {
                    // approvalCategory receives the generic label for the type, and approvalLevel
                    // is recomputed with typeFromLabel; that code later chooses the map key
                    // through loadLabel.
                    approvalItem.approvalCategory = if (TextUtils.isEmpty(
                            approvalItem.strApprovalType
                        )
                    ) " " else com.obrano.wand.common.utils.TextUtils.generic(
                        approvalItem.strApprovalType, this.context
                    )
                    approvalItem.approvalLevel =
                        ApprovalTypes.typeFromLabel(approvalItem.strApprovalType)
                }
                // A cost of exactly 0.0 is skipped and keeps whatever prepareApprovals stored. Any
                // other non-empty cost is parsed with parseMoney, whose exceptions are not caught
                // here.
                if (!TextUtils.isEmpty(approvalItem.strEstimatedCost) && !"0.0".equals(
                        approvalItem.strEstimatedCost,
                        ignoreCase = true
                    )
                ) {
                    approvalItem.estimatedCostAmount =
                        com.obrano.wand.common.utils.TextUtils.parseMoney(approvalItem.strEstimatedCost)
                }
                if (!TextUtils.isEmpty(approvalItem.strRequestedDate)) {
                    try {
                        approvalItem.requestedDate =
                            DateUtils2.usNumericDateFormat().parse(approvalItem.strRequestedDate)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                // approvalDate is set only in this task; prepareApprovals does not touch it.
                if (!TextUtils.isEmpty(approvalItem.strApprovalDate)) {
                    try {
                        approvalItem.approvalDate =
                            DateUtils2.usNumericDateFormat().parse(approvalItem.strApprovalDate)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                // requisitionRateAmount is likewise set only here.
                if (!TextUtils.isEmpty(approvalItem.StrReqRateAmount)) {
                    approvalItem.requisitionRateAmount =
                        com.obrano.wand.common.utils.TextUtils.parseMoney(approvalItem.StrReqRateAmount)
                }
                if (!TextUtils.isEmpty(approvalItem.strPositions)) {
                    approvalItem.approvalCount = approvalItem.strPositions.toInt()
                }
                // Null when no earlier detail load stored attachments for this reqId.
                approvalItem.attachmentItems =
                    this.repository.attachmentsByRequest[approvalItem.reqId]
                // Example: type Threshold gives level 3, so the item is filed under the
                // requisition threshold label. An unmatched type gives -1 and the empty-string
                // key.
                this.repository.approvalItems.add(loadLabel(this.context, approvalItem.approvalLevel), approvalItem)
            }
            return null
        }

        /**
         * Runs on the main thread after doInBackground returns.
         */
        override fun onPostExecute(unused: Void?) {
            this.completionListener.onComplete()
        }
    }

    /**
     * Formats each posting's detail object, orders the items and files them into pageList under a
     * key chosen by selectedJobType. Despite its name, selectedJobType holds
     * processPostingsAsync's sortOption.
     */
    private class ProcessPostingsTask(
        private val repopulatedItems: MutableList<PostingItem>,
        private val selectedJobType: Int,
        private val context: Context,
        private val pageList: LinkedMultiValueMap<String, PostingItem>,
        private val completionListener: CompletionListener
    ) : AsyncTask<Void, Void, Void>() {
        protected override fun doInBackground(vararg voidArr: Void?): Void? {
            for (postingItem in this.repopulatedItems) {
                // Each item's own job type (categoryFromName's codes, set by prepareListing)
                // selects the detail object read. Any other value skips formatting, and the item
                // is only filed into pageList below.
                when (postingItem.sortIndex) {
                    // Direct hire items: names are capitalized, and job level and base type go
                    // through levels and generic, each only when its source string is non-empty.
                    4 -> {
                        val directHireDetailItem: PostingDirectHireDetailResponse.DetailItem = postingItem.directHireDetail
                        if (!TextUtils.isEmpty(directHireDetailItem.strProjectName)) {
                            directHireDetailItem.projectName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    directHireDetailItem.strProjectName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(directHireDetailItem.strSupplierName)) {
                            directHireDetailItem.supplierName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    directHireDetailItem.strSupplierName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(directHireDetailItem.strWorkerFirstName)) {
                            directHireDetailItem.workerFirstName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    directHireDetailItem.strWorkerFirstName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(directHireDetailItem.strWorkerLastName)) {
                            directHireDetailItem.workerLastName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    directHireDetailItem.strWorkerLastName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(directHireDetailItem.strMidName)) {
                            directHireDetailItem.midName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                directHireDetailItem.strMidName,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(directHireDetailItem.strJobLevel)) {
                            directHireDetailItem.jobLevel = if (TextUtils.isEmpty(
                                    directHireDetailItem.strJobLevel
                                )
                            ) "" else com.obrano.wand.common.utils.TextUtils.levels(
                                directHireDetailItem.strJobLevel,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(directHireDetailItem.strBaseType)) {
                            directHireDetailItem.baseType = if (TextUtils.isEmpty(
                                    directHireDetailItem.strBaseType
                                )
                            ) " " else com.obrano.wand.common.utils.TextUtils.generic(
                                directHireDetailItem.strBaseType,
                                this.context
                            )
                        }
                        // sortIndex is recomputed from the detail's own strBaseType, so it can
                        // differ from the listing's value when the two base types disagree. An
                        // empty base type gives 0.
                        postingItem.sortIndex =
                            ApprovalTypes.categoryFromName(directHireDetailItem.strBaseType)
                    }

                    // Staffing items: names are capitalized when present, and each quote gets a
                    // parsed date and a display status.
                    1 -> {
                        val staffDetail: PostingStaffDetailResponse.DetailItem = postingItem.staffDetail
                        if (!TextUtils.isEmpty(staffDetail.strProjectName)) {
                            staffDetail.projectName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                staffDetail.strProjectName,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(staffDetail.strSupplierName)) {
                            staffDetail.supplierName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                staffDetail.strSupplierName,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(staffDetail.strWorkerFirstName)) {
                            staffDetail.workerFirstName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                staffDetail.strWorkerFirstName,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(staffDetail.strWorkerLastName)) {
                            staffDetail.workerLastName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                staffDetail.strWorkerLastName,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(staffDetail.strMidName)) {
                            staffDetail.midName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                staffDetail.strMidName,
                                this.context
                            )
                        }
                        // Unlike the direct hire branch, jobLevel and baseType are always written
                        // here, becoming empty strings when their source is empty.
                        staffDetail.jobLevel = if (TextUtils.isEmpty(staffDetail.strJobLevel)) "" else com.obrano.wand.common.utils.TextUtils.levels(
                            staffDetail.strJobLevel,
                            this.context
                        )
                        staffDetail.baseType = if (TextUtils.isEmpty(staffDetail.strBaseType)) "" else com.obrano.wand.common.utils.TextUtils.generic(
                            staffDetail.strBaseType,
                            this.context
                        )
                        postingItem.sortIndex =
                            ApprovalTypes.categoryFromName(staffDetail.strBaseType)
                        // For each quote, submitDate is parsed only when its string is non-empty,
                        // and a ParseException leaves it unchanged.
                        for (staffDetailItemQuote in staffDetail.quotes) {
                            if (!staffDetailItemQuote.strSubmitDate.isEmpty()) {
                                try {
                                    staffDetailItemQuote.submitDate =
                                        DateUtils2.usNumericDateFormat().parse(staffDetailItemQuote.strSubmitDate)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                            }
                            // holdInactive is the inverse of active.
                            staffDetailItemQuote.holdInactive = !staffDetailItemQuote.active
                            val strapprovalStatus: String? =
                                staffDetailItemQuote.approvalStatus.get("strApprovalStatus")
                            // The strApprovalStatus entry of approvalStatus is replaced in place
                            // by its capitalized form, and only when present and non-empty.
                            if (!TextUtils.isEmpty(strapprovalStatus)) {
                                staffDetailItemQuote.approvalStatus.put(
                                    "strApprovalStatus",
                                    com.obrano.wand.common.utils.TextUtils.capitalize(
                                        strapprovalStatus,
                                        this.context
                                    )
                                )
                            }
                        }
                    }

                    // Payroll items follow the staffing steps without a supplier name, including
                    // the same quote loop.
                    2 -> {
                        val payrollDetail: PostingPayrollDetailResponse.DetailItem = postingItem.payrollDetail
                        if (!TextUtils.isEmpty(payrollDetail.strProjectName)) {
                            payrollDetail.projectName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                payrollDetail.strProjectName,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(payrollDetail.strWorkerFirstName)) {
                            payrollDetail.workerFirstName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                payrollDetail.strWorkerFirstName,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(payrollDetail.strWorkerLastName)) {
                            payrollDetail.workerLastName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                payrollDetail.strWorkerLastName,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(payrollDetail.strMidName)) {
                            payrollDetail.midName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                payrollDetail.strMidName,
                                this.context
                            )
                        }
                        payrollDetail.jobLevel =
                            if (TextUtils.isEmpty(payrollDetail.strJobLevel)) "" else com.obrano.wand.common.utils.TextUtils.levels(
                                payrollDetail.strJobLevel,
                                this.context
                            )
                        payrollDetail.baseType =
                            if (TextUtils.isEmpty(payrollDetail.strBaseType)) "" else com.obrano.wand.common.utils.TextUtils.generic(
                                payrollDetail.strBaseType,
                                this.context
                            )
                        postingItem.sortIndex =
                            ApprovalTypes.categoryFromName(payrollDetail.strBaseType)
                        for (payrollDetailItemQuote in payrollDetail.quotes) {
                            if (!payrollDetailItemQuote.strSubmitDate.isEmpty()) {
                                try {
                                    payrollDetailItemQuote.submitDate =
                                        DateUtils2.usNumericDateFormat().parse(payrollDetailItemQuote.strSubmitDate)
                                } catch (e2: ParseException) {
                                    e2.printStackTrace()
                                }
                            }
                            payrollDetailItemQuote.holdInactive = !payrollDetailItemQuote.active
                            val strapprovalStatus2: String? =
                                payrollDetailItemQuote.approvalStatus.get("strApprovalStatus")
                            if (!TextUtils.isEmpty(strapprovalStatus2)) {
                                payrollDetailItemQuote.approvalStatus.put(
                                    "strApprovalStatus",
                                    com.obrano.wand.common.utils.TextUtils.capitalize(
                                        strapprovalStatus2,
                                        this.context
                                    )
                                )
                            }
                        }
                    }

                    // Managed services fields have their own names, and this branch has no quote
                    // loop.
                    3 -> {
                        val managedServicesDetail: PostingManagedServicesDetailResponse.DetailItem =
                            postingItem.managedServicesDetail
                        if (!TextUtils.isEmpty(managedServicesDetail.strProjectName)) {
                            managedServicesDetail.projectName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    managedServicesDetail.strProjectName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(managedServicesDetail.strMsContractName)) {
                            managedServicesDetail.msContractName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    managedServicesDetail.strMsContractName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(managedServicesDetail.strFrequencyName)) {
                            managedServicesDetail.frequencyName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    managedServicesDetail.strFrequencyName,
                                    this.context
                                )
                        }
                        // The whole name is rebuilt only when strMspWorkerName is non-empty, yet
                        // it is assembled from the separate last, first and middle name strings,
                        // joined in that order with single spaces.
                        if (!TextUtils.isEmpty(managedServicesDetail.strMspWorkerName)) {
                            managedServicesDetail.mspWorkerName = TextUtils.join(
                                " ", arrayOf<String?>(
                                    com.obrano.wand.common.utils.TextUtils.capitalize(
                                        managedServicesDetail.strMspWorkerLastName,
                                        this.context
                                    ),
                                    com.obrano.wand.common.utils.TextUtils.capitalize(
                                        managedServicesDetail.strMspWorkerFirstName,
                                        this.context
                                    ),
                                    com.obrano.wand.common.utils.TextUtils.capitalize(
                                        managedServicesDetail.strMspWorkerMidName,
                                        this.context
                                    )
                                )
                            )
                        }
                        // jobLevelName is written here instead of jobLevel, from strMsJobLevel.
                        if (!TextUtils.isEmpty(managedServicesDetail.strMsJobLevel)) {
                            managedServicesDetail.jobLevelName =
                                com.obrano.wand.common.utils.TextUtils.levels(
                                    managedServicesDetail.strMsJobLevel,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(managedServicesDetail.strBaseType)) {
                            managedServicesDetail.baseType =
                                com.obrano.wand.common.utils.TextUtils.generic(
                                    managedServicesDetail.strBaseType,
                                    this.context
                                )
                        }
                        postingItem.sortIndex = ApprovalTypes.categoryFromName(
                            managedServicesDetail.strBaseType
                        )
                    }

                    // Project items take jobLevel from strMspJobLevel and also set msContractName
                    // and supplierName.
                    5 -> {
                        val projectDetailItem: PostingProjectDetailResponse.DetailItem = postingItem.projectDetail
                        if (!TextUtils.isEmpty(projectDetailItem.strProjectName)) {
                            projectDetailItem.projectName = com.obrano.wand.common.utils.TextUtils.capitalize(
                                projectDetailItem.strProjectName,
                                this.context
                            )
                        }
                        if (!TextUtils.isEmpty(projectDetailItem.strMsContractName)) {
                            projectDetailItem.msContractName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    projectDetailItem.strMsContractName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(projectDetailItem.strSupplierName)) {
                            projectDetailItem.supplierName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    projectDetailItem.strSupplierName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(projectDetailItem.strWorkerFirstName)) {
                            projectDetailItem.workerFirstName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    projectDetailItem.strWorkerFirstName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(projectDetailItem.strWorkerLastName)) {
                            projectDetailItem.workerLastName =
                                com.obrano.wand.common.utils.TextUtils.capitalize(
                                    projectDetailItem.strWorkerLastName,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(projectDetailItem.strMspJobLevel)) {
                            projectDetailItem.jobLevel =
                                if (TextUtils.isEmpty(projectDetailItem.strMspJobLevel)) "" else com.obrano.wand.common.utils.TextUtils.levels(
                                    projectDetailItem.strMspJobLevel,
                                    this.context
                                )
                        }
                        if (!TextUtils.isEmpty(projectDetailItem.strBaseType)) {
                            projectDetailItem.baseType =
                                if (TextUtils.isEmpty(projectDetailItem.strBaseType)) " " else com.obrano.wand.common.utils.TextUtils.generic(
                                    projectDetailItem.strBaseType,
                                    this.context
                                )
                        }
                        postingItem.sortIndex =
                            ApprovalTypes.categoryFromName(projectDetailItem.strBaseType)
                        // In quoteItems, a failed parse of strTotalAmount is swallowed without
                        // printing and leaves totalAmount unchanged; dates and statuses are
                        // handled as in the staffing quotes.
                        for (projectDetailItemQuote in projectDetailItem.quoteItems) {
                            if (!TextUtils.isEmpty(projectDetailItemQuote.strTotalAmount)) {
                                try {
                                    projectDetailItemQuote.totalAmount =
                                        com.obrano.wand.common.utils.TextUtils.parseMoney(projectDetailItemQuote.strTotalAmount)
                                } catch (e3: Exception) {
                                }
                            }
                            if (!TextUtils.isEmpty(projectDetailItemQuote.strSubmitDate)) {
                                try {
                                    projectDetailItemQuote.submitDate =
                                        DateUtils2.usNumericDateFormat().parse(projectDetailItemQuote.strSubmitDate)
                                } catch (e4: ParseException) {
                                    e4.printStackTrace()
                                }
                            }
                            projectDetailItemQuote.holdInactive = !projectDetailItemQuote.active
                            val strapprovalStatus3: String? =
                                projectDetailItemQuote.approvalStatus.get("strApprovalStatus")
                            if (!TextUtils.isEmpty(strapprovalStatus3)) {
                                projectDetailItemQuote.approvalStatus.put(
                                    "strApprovalStatus",
                                    com.obrano.wand.common.utils.TextUtils.capitalize(
                                        strapprovalStatus3,
                                        this.context
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Items are filed only after every one has been formatted, fewest days open first. The
            // sheet's option 1 or 2 then orders them by status or type and keys them by it; option 0
            // keys them by creationDate. The multi-value map keeps several items that share a key.
            // applyUpdates runs once, after all the puts.
            this.repopulatedItems.sortWith(PostingListingResponse.DaysOpenAscendingComparator())
            // sortBy is stable, so items with equal status or type keep the days-open order from
            // the line above. For example, two items with the same status and 3 and 7 days open
            // stay in that order.
            when (this.selectedJobType) {
                1 -> this.repopulatedItems.sortBy { it.statusForDisplay }
                2 -> this.repopulatedItems.sortBy { it.typeForDisplay }
            }
            for (postingItem2 in this.repopulatedItems) {
                this.pageList.add(when (this.selectedJobType) {
                    1 -> postingItem2.statusForDisplay
                    2 -> postingItem2.typeForDisplay
                    else -> postingItem2.creationDate
                }, postingItem2)
            }
            this.pageList.applyUpdates()
            repopulatedItems.clear()
            return null
        }

        override fun onPostExecute(unused: Void?) {
            this.completionListener.onComplete()
        }
    }

    /**
     * Holds the shared instance and the three code tables. Only getOrCreateInstance is
     * synchronized; getInstanceOrNull and resetInstance read and write instance without that lock.
     */
    companion object ApprovalTypes {
        private var instance: PostingRepository? = null

        @JvmStatic
        @Synchronized
        fun getOrCreateInstance(): PostingRepository? {
            // After resetInstance, the next call builds a fresh repository with empty maps and
            // zeroed counters.
            if (instance == null) {
                instance = PostingRepository()
            }
            return instance
        }

        /** The repository made last, or null before one is made. */
        @JvmStatic
        fun getInstanceOrNull(): PostingRepository? = instance

        /**
         * Drops only the shared reference. A repository already held elsewhere keeps its data, and
         * a ProcessApprovalsTask started on it still writes into that instance.
         */
        fun resetInstance() {
            instance = null
        }

        /**
         * Maps the server's approval type text to the codes loadLabel reads. Only exact,
         * case-sensitive matches count, and any other text gives -1.
         */
        private fun typeFromLabel(label: String): Int {
            when (label) {
                "ChangeOrder" -> return 2
                "Headcount" -> return 0
                "Candidate Hiring" -> return 4
                "Financial" -> return 1
                "Threshold" -> return 3
                else -> return -1
            }
        }

        /**
         * Turns each code from typeFromLabel, 0 to 4, into its localized label, which becomes the
         * approvalItems key; any other code gives the empty string.
         */
        private fun loadLabel(context: Context, type: Int): String {
            when (type) {
                0 -> return context.getString(StringResourceIds.mgr_approval_label_headcount)
                1 -> return context.getString(StringResourceIds.mgr_approval_label_financial)
                2 -> return context.getString(StringResourceIds.mgr_approval_label_change_order)
                3 -> return context.getString(StringResourceIds.mgr_approval_label_requisition_threshold)
                4 -> return context.getString(StringResourceIds.mgr_approval_for_candidate_hire)
                else -> return ""
            }
        }

        /**
         * Job-type code used by prepareListing, prepareDetail and ProcessPostingsTask. Matching
         * ignores case, so PAYROLL gives 2.
         */
        private fun categoryFromName(name: String): Int {
            if ("Staffing".equals(name, ignoreCase = true)) {
                return 1
            }
            if ("Payroll".equals(name, ignoreCase = true)) {
                return 2
            }
            if ("Managed Services".equals(name, ignoreCase = true)) {
                return 3
            }
            if ("Direct Hire".equals(name, ignoreCase = true)) {
                return 4
            }
            // An unmatched name, including an empty one, gives 0, which no branch of
            // ProcessPostingsTask handles.
            return if ("Project".equals(name, ignoreCase = true)) 5 else 0
        }
    }
}
