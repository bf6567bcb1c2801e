package app.workforce.list

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiRequest
import app.net.ApiResult
import app.util.DateUtils2
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.workforce.dto.WorkforceDetailResponseTemp
import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp
import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp.WorkForceItem
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import profile.ProfileManager

/**
 * The workforce lists of the manager: the worker list (listingItems) and the project list
 * (pendingItems), their page and last page size, and the detail of one engagement. The lists are
 * the ones the list screens and the detail pager show, so they are changed in place.
 */
class WorkforceManager private constructor() : ErrorMessages() {

    @JvmField
    val listingItems: MutableList<WorkForceItem> = ArrayList()

    @JvmField
    val pendingItems: MutableList<WorkForceItem> = ArrayList()

    @JvmField
    var listingPage: Int = 0

    @JvmField
    var detailPage: Int = 0

    @JvmField
    var listingTotal: Int = 0

    @JvmField
    var detailTotal: Int = 0

    /**
     * Set by the detail screen before it opens the attachment list, which reads it back.
     */
    @JvmField
    var attachments: List<WorkforceDetailResponseTemp.AttachmentInfo>? = null

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun isSuperUser(context: Context?): Boolean {
        return ProfileManager.getInstance()?.profileInfo?.isSuperUser == true &&
                !PreferenceStore.getInstance(context).isShowSuperUserRecords
    }

    fun clearCache() {
        listingItems.clear()
        pendingItems.clear()
        listingPage = 0
        detailPage = 0
        listingTotal = 0
        detailTotal = 0
    }

    private fun listingLiveData(app: Application, tag: String?, projects: Boolean, page: Int): LiveData<ApiResult> =
        object : DataResource(app) {
            override fun getCachedResponse(): ApiResult? = null

            override fun getInitialResponse(): ApiResult? = null

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = hashMapOf(
                    "pageNumber" to "$page", "isProject" to "$projects",
                    "delegate" to PreferenceStore.getInstance(app).isShowDelegateRecords.toString()
                )
                val request = ApiRequest()
                request.path = "manager_workforce_listing_url"
                request.parameters = params
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = WorkforceListingResponseTemp::class.java
                return request
            }

            // Each item's rank is the code of its engagement type (WorkforceRepository.baseTypeToCode),
            // which the rows and the detail pages read (5: a project).
            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                (response.response as? WorkforceListingResponseTemp)?.data?.workforceItems?.forEach {
                    it.rank = WorkforceRepository.getInstance()?.baseTypeToCode(it.strBaseType ?: "") ?: 0
                }
                return super.transformResponse(response, request)
            }
        }.responseLiveData

    private fun detailLiveData(app: Application, tag: String?, id: Long, page: Int, projects: Boolean): LiveData<ApiResult> =
        object : DataResource(app) {
            override fun getCachedResponse(): ApiResult? = null

            override fun getInitialResponse(): ApiResult? = null

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = hashMapOf(
                    "id" to "$id", "pageNumber" to "$page", "isProject" to "$projects"
                )
                val request = ApiRequest()
                request.path = "manager_workforce_detail_url"
                request.parameters = params
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = WorkforceDetailResponseTemp::class.java
                return request
            }

            // The detail screens read the amounts and the dates as numbers and dates, so
            // they are parsed here before the observers get the response.
            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                (response.response as? WorkforceDetailResponseTemp)?.data?.detailItems?.forEach { prepareDetail(it) }
                return super.transformResponse(response, request)
            }
        }.responseLiveData

    private fun prepareDetail(item: WorkforceDetailResponseTemp.DetailItem) {
        item.totalCostValue = money(item.strTotalCost)
        item.fundLeftValue = money(item.strFundLeft)
        item.financialInfo?.forEach { financial ->
            financial.minRate = money(financial.strBillRate)
            financial.estimatedCost = money(financial.strEstdCost)
        }
        item.budgetInfo?.forEach { budget ->
            budget.addAmount = money(budget.strAddAmount)
            budget.initialBudget = money(budget.strInitialAmount)
            budget.availableAmount = money(budget.strAvailableAmount)
            budget.newAmount = money(budget.strNewAmount)
            if (!budget.strDateInactive.isNullOrEmpty()) {
                budget.budgetDate = DateUtils2.usNumericDateFormat().parse(budget.strDateInactive)
            }
        }
        item.requestInfo?.forEach { info ->
            info.startDateValue = date(info.strStartDate)
            info.endDateValue = date(info.strEndDate)
        }
        item.positionInfo?.forEach { position ->
            position.positionStartDate = date(position.strStartDate)
            position.positionEndDate = date(position.strEndDate)
        }
        item.engagementInfo?.forEach { engagement ->
            engagement.engagementStartDate = date(engagement.strStartDate)
            engagement.engagementEndDate = date(engagement.strEndDate)
        }
    }

    // An empty or missing date stays null
    private fun date(value: String?): Date? =
        if (value.isNullOrBlank()) null else DateUtils2.usNumericDateFormat().parse(value)

    // An empty or missing amount stays null, which the screens show as no value
    private fun money(value: String?): BigDecimal? =
        if (value.isNullOrBlank()) null else TextUtils.parseMoney(value)

    /**
     * One page of the worker list, or of the project list when projects is true. Pages count
     * from 1. A status other than 200 goes to onError with its mapped message.
     */
    fun loadListing(
        app: Application?, tag: String?, projects: Boolean, page: Int,
        callback: ResultCallback2<WorkforceListingResponseTemp>
    ) {
        if (app == null) return
        listingLiveData(app, tag, projects, page).observeForever(Observer { result ->
            if (result.isError) {
                callback.onError(Error(errorKind(result.error), messageFor(app, result.error)))
            } else if (result.isSuccess) {
                val response = result.response as? WorkforceListingResponseTemp
                deliver(app, response, response?.data?.status ?: 0, callback)
            }
        })
    }

    fun loadDetail(
        app: Application?, tag: String?, id: Long, page: Int, projects: Boolean,
        callback: ResultCallback2<WorkforceDetailResponseTemp>
    ) {
        if (app == null) return
        detailLiveData(app, tag, id, page, projects).observeForever(Observer { result ->
            if (result.isError) {
                callback.onError(Error(errorKind(result.error), messageFor(app, result.error)))
            } else if (result.isSuccess) {
                val response = result.response as? WorkforceDetailResponseTemp
                deliver(app, response, response?.data?.status ?: 0, callback)
            }
        })
    }

    private fun <T> deliver(app: Application, response: T?, status: Int, callback: ResultCallback2<T>) {
        if (response == null) {
            callback.onError(Error(1, messageFor(app, null)))
        } else if (status == 200) {
            callback.onSuccess(response)
        } else {
            callback.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(status) ?: ""))
        }
    }

    /**
     * Sorts items off the main thread by the sort option, in the order of the filter labels:
     * 0 days left, 1 request type, 2 position name, 3 engagement number, 4 funds left. Any other
     * option keeps the order. The list is then refilled on the main thread and callback runs there.
     */
    fun updateItemsAsync(items: MutableList<WorkForceItem>, sortOption: Int, callback: CompletionCallback?) {
        val snapshot = ArrayList(items)
        executor.execute {
            val sorted = sortItems(snapshot, sortOption)
            mainHandler.post {
                if (items != snapshot) {
                    // The list changed while sorting, so sort its current content again
                    updateItemsAsync(items, sortOption, callback)
                    return@post
                }
                items.clear()
                items.addAll(sorted)
                callback?.onComplete()
            }
        }
    }

    private fun sortItems(items: List<WorkForceItem>, sortOption: Int): List<WorkForceItem> = when (sortOption) {
        0 -> items.sortedBy { it.daysLeft }
        1 -> items.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.baseTypeForDisplay ?: "" })
        2 -> items.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.jobTitle ?: "" })
        3 -> items.sortedBy { it.id }
        4 -> items.sortedBy { amount(it.fundsRemaining) }
        else -> items
    }

    // An amount that does not parse sorts first
    private fun amount(value: String?): BigDecimal =
        value?.replace(",", "")?.trim()?.toBigDecimalOrNull() ?: BigDecimal.valueOf(Long.MIN_VALUE)

    interface CompletionCallback {
        fun onComplete()
    }

    companion object {
        private var instance: WorkforceManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): WorkforceManager? {
            if (instance == null) {
                instance = WorkforceManager()
            }
            return instance
        }
    }
}
