/*
 * Holds one expense being edited, with its details, selected category, tag, item and receipt
 * photos, in mutable fields, and runs its server calls and local database writes. Each network
 * operation builds a DataResource whose getRequest assembles an ApiRequest and whose
 * transformResponse may rewrite the parsed reply. The public method observes that resource's
 * LiveData and sends errors, or replies without data, to the caller's ResultCallback2 onError and
 * the rest to onSuccess. Local saves and category grouping run on AsyncTask subclasses. Save,
 * validate, receipt upload, submit and resubmit all read or change expenseDetails, and the
 * rejected-item fetch can replace it, so callers must set it before starting those calls.
 */
package expense

import android.app.Application
import android.content.Context
import android.net.Uri
import app.util.FileUtils
import android.text.Html
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.common.ErrorResult
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.labels.LocalizedStrings
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.gallery.dto.GalleryPhotoInfo
import com.obrano.wand.supplier.common.net.ApiServiceManager
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.expense.ExpenseDataSource
import com.obrano.wand.worker.expense.dto.EditRejectedExpenseItems
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList
import com.obrano.wand.worker.expense.dto.ExpenseGroup
import com.obrano.wand.worker.expense.dto.ExpenseSubmitV2Response
import com.obrano.wand.worker.expense.dto.ExpenseUploadReceiptResponse
import com.obrano.wand.worker.expense.dto.WorkerExpenseDetailsResponse
import com.obrano.wand.worker.expense.dto.WorkerExpenseSummaryResponse
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails
import expense2.ExpenseCategoriesViewModel
import android.os.AsyncTask
import java.util.LinkedHashMap
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.account.UserSession

open class ExpenseManager : ExpenseCategoriesViewModel() {
    /**
     * The expense that save, validate, submit, resubmit and receipt uploads send or change; the
     * transformResponse in createRejectedData replaces it when the reply holds rejected items.
     */
    @JvmField
    var expenseDetails: ExpenseDetails? = null
    @JvmField
    var selectedCategory: ExpenseCategoryList.ExpenseCategory? = null
    @JvmField
    var expenseTag: String? = null
    @JvmField
    var expenseItem: BaseAddExpense? = null
    /**
     * Nothing here reads it; resetExpenseState is the only place that changes it, setting it to
     * null.
     */
    @JvmField
    var receiptPhotos: MutableList<GalleryPhotoInfo>? = null
    /**
     * Chooses travelCategories over otherCategories in findCategoryByName and categories, but not
     * in getCategoryNames.
     */
    @JvmField
    var offlineMode = false
    /**
     * Counts receipt uploads started by uploadReceipts that are still waiting for a success reply;
     * handleReceiptUploaded decrements it and sends the final callback when it reaches zero.
     */
    private var receiptsUploadCount: Int = 0
    @JvmField
    var isResubmitted: Boolean = false
    /**
     * Created from the Application the first time saveExpenseDetails, submitExpense or
     * resubmitExpense runs; the tasks read it through their manager and skip the insert while it
     * is null.
     */
    private var expenseDataSource: ExpenseDataSource? = null

    /**
     * isTravel picks the list here, whereas findCategoryByName and categories pick by
     * offlineMode.
     */
    fun getCategoryNames(isTravel: Boolean, context: Context): List<String?>? {
        return if (isTravel) this.localizeTravelCategoryNames(context)
        else this.localizeCategoryNames(context)
    }

    private fun localizeTravelCategoryNames(context: Context): List<String?>? {
        // Returns null rather than an empty list while travel categories are not loaded, so
        // callers can tell "not loaded" apart from "none".
        if (travelCategories == null) return null
        val categoryNames: MutableList<String?> = ArrayList<String?>(travelCategories!!.size)
        for (category in travelCategories!!) {
            // A category with a null name is looked up as an empty string.
            val name = category.name ?: ""
            // Labels keep the order of travelCategories, so a position in the returned list points
            // back to the category at the same index.
            categoryNames.add(LocalizedStrings.getCategoryLabel(context, name))
        }
        return categoryNames
    }

    private fun localizeCategoryNames(context: Context): MutableList<String?>? {
        // As in the travel variant, a null list gives null; here a null category name is passed to
        // getCategoryLabel unchanged.
        if (otherCategories == null) return null
        val categoryNames: MutableList<String?> = ArrayList<String?>(otherCategories!!.size)
        for (category in otherCategories!!) {
            categoryNames.add(LocalizedStrings.getCategoryLabel(context, category.name))
        }
        return categoryNames
    }

    fun findCategoryByName(categoryName: String?): ExpenseCategoryList.ExpenseCategory? {
        val categories = if (offlineMode) travelCategories else otherCategories
        if (categories != null) {
            for (category in categories) {
                // Case-insensitive comparison, and the first match wins. Kotlin's nullable equals
                // also lets a null categoryName match a category whose name is null.
                if (category.name.equals(categoryName, true)) {
                    return category
                }
            }
        }
        return null
    }

    val categories: MutableList<ExpenseCategoryList.ExpenseCategory>?
        get() {
            val categories = (if (offlineMode) travelCategories else otherCategories)
            // While nothing is loaded, this returns a new empty list, so anything added to it is
            // not kept by the manager.
            return categories ?: mutableListOf<ExpenseCategoryList.ExpenseCategory>()
        }

    fun saveExpenseDetails(
        application: Application?,
        expenseInsertCallback: ResultCallback2<Void>?
    ) {
        if (expenseDataSource == null) {
            expenseDataSource = ExpenseDataSource(application)
        }
        // When expenseDetails is null no task starts and the callback is never called.
        expenseDetails?.also {
            InsertExpenseTask(this, it, expenseInsertCallback).execute()
        }
    }

    fun computeGroupedTotals(
        application: Application?,
        expensesGrouped: MutableList<ExpenseGroup<String?, BaseAddExpense>>?,
        items: List<BaseAddExpense>?,
        expenseGroupedCallback: ResultCallback2<BigDecimal?>
    ) {
        // If either list is missing, the callback gets error code 1 with the default message, and
        // no grouping happens.
        if (expensesGrouped == null || items == null) {
            expenseGroupedCallback.onError(Error(1, messageFor(application, null)))
        } else {
            // The task appends new groups to expensesGrouped on a background thread, then sends
            // the grand total to the callback.
            ComputeGroupedTotalsTask(items, expensesGrouped, expenseGroupedCallback).execute()
        }
    }

    fun fetchRejectedItems(
        application: Application?,
        expenseOut: String?,
        tag: String?,
        itemsResponseCallback: ResultCallback2<EditRejectedExpenseItems>?
    ) {
        // With a null application no request is made and the callback is never invoked; the other
        // fetch and save methods follow the same rule.
        if (application != null) {
            val rejectedData = createRejectedData(application, expenseOut, tag)
            // Errors pass through createError. A success goes to handleRejectedItems, where a
            // reply of any other type arrives as null.
            rejectedData.observeForever(Observer { dataResult ->
                if (dataResult.isError()) {
                    if (itemsResponseCallback != null) {
                        itemsResponseCallback.onError(
                            createError(
                                application,
                                dataResult.getError()
                            )
                        )
                    }
                } else if (dataResult.isSuccess()) {
                    handleRejectedItems(
                        itemsResponseCallback,
                        dataResult.getResponse() as? EditRejectedExpenseItems, application
                    )
                }
            })
        }
    }

    private fun handleRejectedItems(
        itemsResponseCallback: ResultCallback2<EditRejectedExpenseItems>?,
        response: EditRejectedExpenseItems?,
        application: Application
    ) {
        if (itemsResponseCallback != null) {
            if (response != null) {
                var statusStr = ""
                var error: Error? = null

                // The status message is fetched even for a successful reply; it stays empty when
                // there is no shared ErrorCodeManager or when it has no message, and a missing
                // data block is looked up as status 0.
                val codeManager = ErrorCodeManager.getSharedInstance()
                if (codeManager != null) {
                    val data = response.data
                    statusStr = codeManager.getErrorMessage(data?.status ?: 0) ?: ""
                }
                val responseData = response.data
                // Only a data status of 200 counts as success. For example, status 404 gives
                // Error(0, message for 404); with no data at all the code is still 0.
                if (responseData != null && responseData.status == 200) {
                    itemsResponseCallback.onSuccess(response)
                } else {
                    error = Error(0, statusStr)
                    itemsResponseCallback.onError(error)
                }
            } else {
                // A null or wrongly typed reply gets error code 1 with the default message, not
                // code 0.
                itemsResponseCallback.onError(Error(1, messageFor(application, null)))
            }
        }
    }

    /**
     * Uses only the first rejected detail. Missing duration, id and reqId become 0. When the list
     * is empty or absent, expenseDetails keeps its earlier value.
     */
    private fun copyRejectedItemToDetails(response: EditRejectedExpenseItems?) {
        val responseData = response?.data
        val items = responseData?.details

        if (items?.isNotEmpty() == true) {
            // The earlier expenseDetails, with any items it held, is replaced by this new object
            // rather than updated.
            val details = ExpenseDetails()
            val rejectedExpenseItem = items[0]
            details.date = rejectedExpenseItem.tripDate
            details.duration = rejectedExpenseItem.duration ?: 0
            details.id = rejectedExpenseItem.id ?: 0L
            details.reqId = rejectedExpenseItem.reqId ?: 0
            details.dest = rejectedExpenseItem.destination
            expenseDetails = details
        }
    }

    /**
     * isNewExpense chooses between the save and update endpoints in createSaveData. Success
     * requires a reply of type ExpenseSubmitV2Response with non-null data.
     */
    fun saveExpense(
        application: Application?,
        expenseSubmitId: String?,
        isNewExpense: Boolean,
        tag: String?,
        callbacks: ResultCallback2<ExpenseSubmitV2Response?>
    ) {
        if (application != null) {
            // When the request is built, createSaveData writes a new dtm into expenseDetails and
            // may fill its reqId from expenseSubmitId.
            val submits = createSaveData(application, expenseSubmitId, isNewExpense, tag)
            submits.observeForever(Observer { dataResult ->
                if (dataResult.isError()) {
                    callbacks.onError(createError(application, dataResult.getError()))
                } else if (dataResult.isSuccess()) {
                    val responseData = dataResult.getResponse() as? ExpenseSubmitV2Response
                    if (responseData?.data != null) {
                        callbacks.onSuccess(responseData)
                    } else {
                        // A successful call whose reply has no data, or is of another type, is
                        // reported as Error(1, default message).
                        callbacks.onError(Error(1, messageFor(application, null)))
                    }
                }
            })
        }
    }

    /**
     * Starts one upload for each local attachment that has no saved server file yet. It returns
     * whether any upload started. The callback runs once when every started upload has replied
     * with success, or whenever an error arrives.
     */
    fun uploadReceipts(
        app: Application,
        tag: String,
        receiptsUploadedCallback: ResultCallback2<ExpenseUploadReceiptResponse?>
    ): Boolean {
        var receiptsUpload: Boolean = false
        // Reset before counting, so counts from an earlier call do not carry over.
        receiptsUploadCount = 0
        val expenses = expenseDetails?.expense ?: emptyList()

        for ((i, expenseItem) in expenses.withIndex()) {
            val attachmentsLocalRef = expenseItem.attachmentsLocalRef
            // attSave holds the files already uploaded, so local attachments at indexes below its
            // size are treated as done. For example, 3 local refs and an attSave of size 1 upload
            // indexes 1 and 2 and leave the count at 2.
            if (attachmentsLocalRef?.isNotEmpty() == true
                && attachmentsLocalRef.size > (if (expenseItem.attSave == null) 0 else expenseItem.attSave!!.size)
            ) {
                for (j in (if (expenseItem.attSave == null) 0 else expenseItem.attSave!!.size) until attachmentsLocalRef.size) {
                    // Counted before the request goes out, so handleReceiptUploaded can tell which
                    // reply is the last.
                    receiptsUploadCount++
                    val photo = attachmentsLocalRef[j]
                    // j is sent to the server as attIndex; i goes in as receiptTag, which marks
                    // the expense item whose attSave receives the uploaded file name.
                    this.uploadReceipt(app, j, i, photo, tag, receiptsUploadedCallback)
                    receiptsUpload = true
                }
            }
        }
        // false means nothing needed uploading, and in that case the callback is never called.
        return receiptsUpload
    }

    fun addExpense(
        application: Application?,
        billId: Long,
        tag: String?,
        addExpenseResponseCallback: ResultCallback2<GenericResponse?>
    ) {
        if (application != null) {
            // The bill id is sent as the "billId" query parameter. Success only needs a non-null
            // data block in handleGenericResponse.
            val addData = createAddExpenseData(application, billId, tag)
            addData.observeForever(Observer { dataResult ->
                if (dataResult.isError()) {
                    addExpenseResponseCallback.onError(
                        createError(
                            application,
                            dataResult.getError()
                        )
                    )
                } else if (dataResult.isSuccess()) {
                    handleGenericResponse(
                        dataResult.getResponse() as? GenericResponse, addExpenseResponseCallback,
                        application
                    )
                }
            })
        }
    }

    private fun handleGenericResponse(
        response: GenericResponse?,
        addExpenseResponseCallback: ResultCallback2<GenericResponse?>,
        application: Application
    ) {
        // A missing reply, a reply of another type, and a reply without data are all reported as
        // Error(1, default message).
        val responseData = response?.data
        if (responseData != null) {
            addExpenseResponseCallback.onSuccess(response)
        } else {
            val error = Error(1, messageFor(application, null))
            addExpenseResponseCallback.onError(error)
        }
    }

    fun fetchExpenseDetails(
        application: Application?,
        billId: Long,
        expenseId: Long,
        tag: String?,
        type: Type?,
        expenseDetailsResponseCallback: ResultCallback2<WorkerExpenseDetailsResponse<BaseAddExpense>?>
    ) {
        if (application != null) {
            // type is passed to the request through setBodyType. createDetailsData's
            // transformResponse fills payAmt on the first group's items before the reply is passed
            // on.
            val detailData = createDetailsData(application, billId, expenseId, tag, type)
            detailData.observeForever(Observer { dataResult ->
                if (dataResult.isError()) {
                    val error = createError(application, dataResult.getError())
                    expenseDetailsResponseCallback.onError(error)
                } else if (dataResult.isSuccess()) {
                    handleDetailsResponse(
                        dataResult.getResponse() as? WorkerExpenseDetailsResponse<BaseAddExpense>,
                        expenseDetailsResponseCallback, application
                    )
                }
            })
        }
    }

    private fun handleDetailsResponse(
        response: WorkerExpenseDetailsResponse<BaseAddExpense>?,
        expenseDetailsResponseCallback: ResultCallback2<WorkerExpenseDetailsResponse<BaseAddExpense>?>,
        application: Application
    ) {
        // Success is decided only by the presence of data; the status inside it is not checked
        // here, unlike handleRejectedItems.
        val responseData: WorkerExpenseDetailsResponse.Data<BaseAddExpense>? = response?.data
        if (responseData != null) {
            expenseDetailsResponseCallback.onSuccess(response)
        } else {
            val error = Error(1, messageFor(application, null))
            expenseDetailsResponseCallback.onError(error)
        }
    }

    fun fetchExpenseEntry(
        application: Application?,
        billId: Long,
        expenseId: Long,
        type: Type?,
        tag: String?,
        expenseItemEntryResponseCallback: ResultCallback2<WorkerGetExpenseEntryResponse<BaseAddExpense>?>
    ) {
        if (application != null) {
            // Note the argument order: type comes before tag here, while createDetailsData takes
            // tag first.
            val entryData = createEntryData(application, billId, expenseId, type, tag)

            entryData.observeForever(Observer { dataResult ->
                if (dataResult.isError()) {
                    val error = createError(application, dataResult.getError())
                    expenseItemEntryResponseCallback.onError(error)
                } else if (dataResult.isSuccess()) {
                    handleEntryResponse(
                        dataResult.getResponse() as? WorkerGetExpenseEntryResponse<BaseAddExpense>,
                        expenseItemEntryResponseCallback, application
                    )
                }
            })
        }
    }

    private fun handleEntryResponse(
        response: WorkerGetExpenseEntryResponse<BaseAddExpense>?,
        expenseItemEntryResponseCallback: ResultCallback2<WorkerGetExpenseEntryResponse<BaseAddExpense>?>,
        application: Application
    ) {
        // Success only needs data to be present; formatEntryAmounts in createEntryData has already
        // rewritten payAmt and recAmt of the first entry.
        val responseData: WorkerGetExpenseEntryResponse.Data<BaseAddExpense>?
        responseData = response?.data
        if (responseData != null) {
            expenseItemEntryResponseCallback.onSuccess(response)
        } else {
            val error = Error(1, messageFor(application, null))
            expenseItemEntryResponseCallback.onError(error)
        }
    }

    fun fetchExpenseSummary(
        application: Application?,
        billId: Long,
        tag: String?,
        expenseSummaryResponseCallback: ResultCallback2<WorkerExpenseSummaryResponse?>
    ) {
        if (application != null) {
            // createSummaryData's transformResponse sorts the category items and fills their
            // cachedTotal before the callback sees them.
            val summary = createSummaryData(application, billId, tag)

            summary.observeForever(Observer { dataResult ->
                if (dataResult.isError()) {
                    val error = createError(application, dataResult.getError())
                    expenseSummaryResponseCallback.onError(error)
                } else if (dataResult.isSuccess()) {
                    handleSummaryResponse(
                        dataResult.getResponse() as? WorkerExpenseSummaryResponse,
                        expenseSummaryResponseCallback, application
                    )
                }
            })
        }
    }

    private fun handleSummaryResponse(
        response: WorkerExpenseSummaryResponse?,
        expenseSummaryResponseCallback: ResultCallback2<WorkerExpenseSummaryResponse?>,
        application: Application
    ) {
        // As in the other fetch handlers, a null or wrongly typed reply and a reply without data
        // both give Error(1, default message).
        val responseData = response?.data
        if (responseData != null) {
            expenseSummaryResponseCallback.onSuccess(response)
        } else {
            val error = Error(1, messageFor(application, null))
            expenseSummaryResponseCallback.onError(error)
        }
    }

    /**
     * Stamps the user and status on expenseDetails itself, so these changes stay in memory after
     * the insert. No callback is offered, and nothing happens when expenseDetails is null.
     */
    fun submitExpense(application: Application?) {
        if (expenseDataSource == null) {
            expenseDataSource = ExpenseDataSource(application)
        }
        expenseDetails?.also {
            val session = UserSession.getSession()
            // A missing session, or a user id that is not a whole number (such as "abc"), stores
            // 0.
            it.userId = session?.getUserId()?.toLongOrNull() ?: 0L
            // Status 3 is set here; resubmitExpense sets 8 instead, and both go through the same
            // insert.
            it.status = 3
            SubmitExpenseTask(this, it).execute()
        }
    }

    fun resubmitExpense(
        application: Application?,
        expenseResubmittedCallback: ResultCallback2<Void>
    ) {
        if (expenseDataSource == null) {
            expenseDataSource = ExpenseDataSource(application)
        }
        expenseDetails?.also {
            val session = UserSession.getSession()
            it.userId = session?.getUserId()?.toLongOrNull() ?: 0L
            // The only difference from submitExpense is the status value and the callback that
            // runs after the insert.
            it.status = 8
            ResubmitExpenseTask(this, it, expenseResubmittedCallback).execute()
        }
    }

    fun clearCategories() {
        // These three lists come from the parent ExpenseCategoriesViewModel; once they are null,
        // the name lookups return null and categories returns an empty list.
        categoryList = null
        travelCategories = null
        otherCategories = null
    }

    /**
     * offlineMode, isResubmitted and the data source are left untouched.
     */
    fun resetExpenseState() {
        // After this call, everything except offlineMode, isResubmitted and the data source has to
        // be set again before saving.
        clearCategories()

        expenseItem = null
        selectedCategory = null
        expenseTag = null
        expenseDetails = null
        receiptPhotos = null
    }

    // Stores the expense details in the local database, then reports success
    private class InsertExpenseTask(
        private val manager: ExpenseManager,
        private val details: ExpenseDetails,
        private val callback: ResultCallback2<Void>?
    ) : AsyncTask<Void, Void, Void?>() {
        /**
         * Runs off the main thread; the insert is skipped while the manager has no data source,
         * yet onPostExecute still reports success.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            manager.expenseDataSource?.insert(details)
            return null
        }

        override fun onPostExecute(result: Void?) {
            // Runs on the main thread, and the callback is told about success even when no insert
            // happened.
            callback?.onSuccess(null)
        }
    }

    // A submitted expense is kept locally with its submitted status
    private class SubmitExpenseTask(
        private val manager: ExpenseManager,
        private val details: ExpenseDetails
    ) : AsyncTask<Void, Void, Void?>() {
        /**
         * Has no onPostExecute, so the caller is not told when the insert finishes.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            manager.expenseDataSource?.insert(details)
            return null
        }
    }

    private class ResubmitExpenseTask(
        private val manager: ExpenseManager,
        private val details: ExpenseDetails,
        private val callback: ResultCallback2<Void>
    ) : AsyncTask<Void, Void, Void?>() {
        /**
         * Same insert as InsertExpenseTask; only the callback here is non-null.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            manager.expenseDataSource?.insert(details)
            return null
        }

        override fun onPostExecute(result: Void?) {
            callback.onSuccess(null)
        }
    }

    /**
     * Adds one group per category, in the order the categories first appear, after the groups
     * already in the list. Each group carries its items, their total pay amount, whether any has
     * attachments and their count; the callback gets the total of all items.
     */
    private class ComputeGroupedTotalsTask(
        private val items: List<BaseAddExpense>,
        private val groups: MutableList<ExpenseGroup<String?, BaseAddExpense>>,
        private val callback: ResultCallback2<BigDecimal?>
    ) : AsyncTask<Void, Void, BigDecimal>() {
        /**
         * LinkedHashMap keeps categories in the order they first appear, and a null catName forms
         * its own group. For example, Food 10, Taxi 5, Food 2 (after stripNonDigits) give Food
         * with total 12 and 2 items, then Taxi with total 5 and 1 item, and a grand total of 17.
         */
        override fun doInBackground(vararg params: Void?): BigDecimal {
            val byCategory = LinkedHashMap<String?, MutableList<BaseAddExpense>>()
            for (item in items) {
                byCategory.getOrPut(item.catName) { ArrayList() }.add(item)
            }
            var total = BigDecimal.ZERO
            for ((category, children) in byCategory) {
                var groupTotal = BigDecimal.ZERO
                for (child in children) {
                    // Amounts go through amountOf, so a null payAmt, or one with no digits left
                    // after stripping, adds zero instead of failing.
                    groupTotal = groupTotal.add(amountOf(child.payAmt))
                }
                // The group flags attachments when at least one child has them; the last argument
                // is the number of children.
                groups.add(ExpenseGroup(category, children, groupTotal, children.any { it.hasAttachments() }, children.size))
                total = total.add(groupTotal)
            }
            return total
        }

        private fun amountOf(text: String?): BigDecimal {
            val digits = TextUtils.stripNonDigits(text ?: "")
            // Whatever stripNonDigits keeps is parsed as it is; an empty result maps to zero
            // before it reaches the BigDecimal constructor.
            return if (digits.isEmpty()) BigDecimal.ZERO else BigDecimal(digits)
        }

        override fun onPostExecute(result: BigDecimal) {
            callback.onSuccess(result)
        }
    }

    companion object {
        /**
         * The shared manager handed out by getInstance; it survives until clearInstance is called.
         */
        private var instance: ExpenseManager? = null

        fun clearInstance() {
            // The next getInstance call then builds a fresh manager with all fields at their
            // defaults.
            instance = null
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): ExpenseManager? {
            if (instance == null) {
                instance = ExpenseManager()
            }
            return instance
        }
    }

    private fun handleUploadError(
        receiptTag: Int,
        application: Application,
        tag: String?,
        receiptsUploadedCallback: ResultCallback2<ExpenseUploadReceiptResponse?>,
        result: ErrorResult?
    ) {
        // Clears the saved files of the expense item whose upload failed, so the next
        // uploadReceipts call uploads all of that item's attachments again.
        val expense = expenseDetails?.expense

        // The bounds check means a receiptTag that is out of range, for example after
        // expenseDetails has been replaced, leaves every item untouched.
        if (expense != null && expense.size > receiptTag) {
            expense[receiptTag]?.attSave?.clear()
        }
        // Cancels every request carrying this tag; uploadReceipts gives all its uploads the same
        // tag, so the other uploads in the batch are stopped too.
        ApiServiceManager.getInstance().cancelRequest(tag ?: "")
        // The error code is always 1; the message comes from messageFor with the failure details.
        val error = Error(1, messageFor(application, result))
        receiptsUploadedCallback.onError(error)
    }

    private fun uploadReceipt(
        application: Application,
        attachIndex: Int,
        receiptTag: Int,
        photo: GalleryPhotoInfo,
        tag: String?,
        receiptsUploadedCallback: ResultCallback2<ExpenseUploadReceiptResponse?>
    ) {
        // attachIndex goes into the request, while receiptTag is used only for the bookkeeping
        // that follows the reply.
        val uploadLive = createUploadData(application, attachIndex, photo, tag)
        uploadLive.observeForever(Observer { result ->
            if (result.isError()) {
                this.handleUploadError(receiptTag, application, tag, receiptsUploadedCallback, result.getError())
            } else if (result.isSuccess()) {
                val response = result.getResponse()
                handleReceiptUploaded(
                    response as? ExpenseUploadReceiptResponse,
                    receiptTag, receiptsUploadedCallback,
                    application, tag
                )
            }
        })
    }

    private fun handleReceiptUploaded(
        response: ExpenseUploadReceiptResponse?,
        receiptTag: Int,
        receiptsUploadedCallback: ResultCallback2<ExpenseUploadReceiptResponse?>,
        application: Application,
        tag: String?
    ) {
        // Decremented before the reply is checked, so a missing or wrongly typed reply still
        // counts as one finished upload.
        this.receiptsUploadCount--

        if (response != null && response.data != null) {
            val expenseItem = expenseDetails?.expense?.getOrNull(receiptTag)

            // A data status other than 200 clears the item's saved files, reports the reply
            // through onSuccess right away and cancels the rest of the batch, so callers must
            // check the status inside the reply.
            if (response.data!!.status != 200) {
                expenseItem?.attSave?.clear()
                receiptsUploadedCallback.onSuccess(response)
                ApiServiceManager.getInstance().cancelRequest(tag ?: "")
                return
            }

            if (expenseItem != null) {
                if (expenseItem.attSave == null) {
                    // Created when first needed, so the first upload for an item starts its
                    // saved-file list.
                    expenseItem.attSave = mutableListOf<String?>()
                }
                // File names are appended in the order replies arrive, which may differ from the
                // attachment order.
                expenseItem.attSave!!.add(response.data!!.file)
            }
        }

        // Only the reply that brings the count to zero reaches the callback. With two uploads, the
        // first reply leaves 1 and sends nothing; the second leaves 0 and sends its own reply,
        // which may be null.
        if (this.receiptsUploadCount == 0) {
            receiptsUploadedCallback.onSuccess(response)
        }
    }

    fun validateExpense(
        application: Application?,
        expenseValidateId: String?,
        tag: String?,
        callbacks: ResultCallback2<ExpenseSubmitV2Response?>
    ) {
        if (application != null) {
            // Builds its request like saveExpense but with the validate endpoint, and judges the
            // reply the same way.
            val validates = createValidateData(application, expenseValidateId, tag)
            validates.observeForever(Observer { dataResult ->
                if (dataResult.isError()) {
                    callbacks.onError(createError(application, dataResult.getError()))
                } else if (dataResult.isSuccess()) {
                    val responseData = dataResult.getResponse() as? ExpenseSubmitV2Response
                    if (responseData?.data != null) {
                        callbacks.onSuccess(responseData)
                    } else {
                        callbacks.onError(Error(1, messageFor(application, null)))
                    }
                }
            })
        }
    }

    private fun createSummaryData(application: Application, billId: Long, tag: String?): LiveData<ApiResult> {
        // No cached or initial value is offered, so the LiveData only carries the result of the
        // network call.
        return object : DataResource(application) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                // Sets a flag on RetrofitHelper every time a request is built; each resource in
                // this class does this first.
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["id"] = billId.toString()
                val request = ApiRequest()
                request.setPath("worker_expense_summary_url")
                request.setParameters(params)
                request.setTag(tag ?: "")
                // One retry for the fetch calls, none for the rejected-item fetch, and four for
                // receipt uploads.
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(WorkerExpenseSummaryResponse::class.java)
                return request
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
                // Reformats the parsed summary in place before the parent transform runs, so
                // observers receive the already formatted reply.
                formatSummaryAmounts(response.getResponse() as? WorkerExpenseSummaryResponse)
                return super.transformResponse(response, request)
            }
        }.responseLiveData
    }

    private fun createDetailsData(
        application: Application,
        billId: Long,
        expenseId: Long,
        tag: String?,
        type: Type?
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["id"] = billId.toString()
                // The expenseId argument is sent as "cat_id" here, while createEntryData sends it
                // as "exp_id".
                params["cat_id"] = expenseId.toString()
                val request = ApiRequest()
                request.setPath("worker_expense_details_url")
                request.setParameters(params)
                request.setTag(tag ?: "")
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(WorkerExpenseDetailsResponse::class.java)
                request.setBodyType(type)
                return request
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
                // Rewrites payAmt on the first detail group's items before the parent transform
                // passes the reply on.
                convertDetailAmounts(response.getResponse() as? WorkerExpenseDetailsResponse<BaseAddExpense>)
                return super.transformResponse(response, request)
            }
        }.responseLiveData
    }

    private fun createEntryData(
        application: Application,
        billId: Long,
        expenseId: Long,
        type: Type?,
        tag: String?
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["id"] = billId.toString()
                params["exp_id"] = expenseId.toString()
                val request = ApiRequest()
                request.setPath("worker_expense_entry_url")
                request.setParameters(params)
                request.setTag(tag ?: "")
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(WorkerGetExpenseEntryResponse::class.java)
                request.setBodyType(type)
                return request
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
                // Rewrites the first entry's amount fields in place before the parent transform
                // runs.
                formatEntryAmounts(response.getResponse() as? WorkerGetExpenseEntryResponse<BaseAddExpense>)
                return super.transformResponse(response, request)
            }
        }.responseLiveData
    }

    private fun createRejectedData(
        application: Application,
        expenseOut: String?,
        tag: String?
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val dtm = System.currentTimeMillis()
                val params = HashMap<String, String>()
                // The current time in milliseconds travels with the request as the "dtm"
                // parameter, as it does in receipt uploads.
                params["dtm"] = dtm.toString()
                // A null expenseOut is sent as an empty id.
                params["id"] = expenseOut ?: ""
                val request = ApiRequest()
                request.setPath("worker_edit_rejected_expense_url")
                request.setParameters(params)
                request.setTag(tag ?: "")
                request.setMaxRetries(0)
                request.setResponseType(EditRejectedExpenseItems::class.java)
                return request
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
                // Replaces expenseDetails with the first rejected item before observers see the
                // reply, whether or not its status is 200.
                copyRejectedItemToDetails(response.getResponse() as? EditRejectedExpenseItems)
                return super.transformResponse(response, request)
            }
        }.responseLiveData
    }

    private fun createSaveData(
        application: Application,
        expenseSubmitId: String?,
        isNewExpense: Boolean,
        tag: String?
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                // Runs before the body is attached, so a reqId filled from expenseSubmitId is part
                // of the request sent.
                applyRequestId(expenseSubmitId)
                val headers = HashMap<String, String>()
                // The timestamp is written into expenseDetails itself, so the stored details keep
                // the time of the latest build; when expenseDetails is null the header is an empty
                // string.
                val currentTime = expenseDetails?.also {
                    it.dtm = System.currentTimeMillis()
                }?.dtm

                headers["dtm"] = (currentTime?.toString()) ?: ""

                val endpoint = if (isNewExpense) "worker_expense_save_v2_url" else
                    "worker_expense_update_v2_url"

                val request = ApiRequest()
                request.setPath(endpoint)
                request.setHeaders(headers)
                request.setMaxRetries(1)
                request.setTag(tag ?: "")
                // The whole expenseDetails object becomes the request parameters; when it is null,
                // the request is sent without any.
                expenseDetails?.also { request.setRequestParameters(it) }
                request.setRequestCode(2)
                request.setResponseType(ExpenseSubmitV2Response::class.java)
                return request
            }
        }.responseLiveData
    }

    private fun createUploadData(
        application: Application,
        attIndex: Int,
        photo: GalleryPhotoInfo,
        tag: String?
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val dtm = System.currentTimeMillis()
                val parameters = HashMap<String, String>()
                parameters["dtm"] = dtm.toString()

                val partMap = HashMap<String, RequestBody>()
                // attIndex and dtm travel as plain-text parts next to the file part.
                partMap["attIndex"] = RequestBody.create(MediaType.parse("text/plain"), attIndex.toString())
                partMap["dtm"] = RequestBody.create(MediaType.parse("text/plain"), dtm.toString())

                //create a file to upload

                val photoUri = Uri.parse(photo.mPhotoUri)
                // The chosen photo is turned into a local file named after the Uri's file name
                // before it is attached as the "file" form field.
                val mFile = FileUtils.createFile(application, photoUri, FileUtils.getFileName(photoUri, application))!!
                val requestFile = RequestBody.create(MediaType.parse("image/*"), mFile)
                val formData =
                    MultipartBody.Part.createFormData("file", mFile.getName(), requestFile)

                val request = ApiRequest()
                request.setPath("worker_expense_upload_receipt_url")
                request.setParameters(parameters)
                request.setTag(tag ?: "")
                request.setParts(partMap)
                if (formData != null) {
                    request.setFilePart(formData)
                }
                // Uploads may retry up to 4 times, more than any other request here.
                request.setMaxRetries(4)
                request.setResponseType(ExpenseUploadReceiptResponse::class.java)
                return request
            }
        }.responseLiveData
    }

    private fun createValidateData(
        application: Application,
        expenseValidateId: String?,
        tag: String?
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                // Follows the same sequence as createSaveData: fill reqId, stamp dtm and send
                // expenseDetails, always to the validate endpoint.
                applyRequestId(expenseValidateId)

                val headers = HashMap<String, String>()
                val currentTime = expenseDetails?.also {
                    it.dtm = System.currentTimeMillis()
                }?.dtm

                headers["dtm"] = (currentTime?.toString()) ?: ""

                val request = ApiRequest()
                request.setPath("worker_expense_validate_url")
                request.setHeaders(headers)
                request.setMaxRetries(1)
                request.setTag(tag ?: "")
                expenseDetails?.also { request.setRequestParameters(it) }
                request.setRequestCode(2)
                request.setResponseType(ExpenseSubmitV2Response::class.java)
                return request
            }
        }.responseLiveData
    }

    /**
     * The only public resource builder; it has no transformResponse, so the parsed reply is passed
     * on unchanged.
     */
    fun createAddExpenseData(
        app: Application,
        billId: Long,
        tag: String?
    ): LiveData<ApiResult> {
        return object : DataResource(app) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                params["billId"] = billId.toString()
                val request = ApiRequest()
                request.setPath("worker_expense_add_url")
                request.setParameters(params)
                request.setTag(tag ?: "")
                request.setMaxRetries(1)
                request.setRequestCode(1)
                request.setResponseType(GenericResponse::class.java)
                return request
            }
        }.responseLiveData
    }

    /**
     * Only the first detail group is converted. Each item gets the decoded currency prefixed to
     * the amount, so "&pound;" and "12.50" give "£12.50".
     */
    private fun convertDetailAmounts(response: WorkerExpenseDetailsResponse<BaseAddExpense>?) {
        val responseData = response?.data
        val mExpenseDetails: MutableList<WorkerExpenseDetailsResponse.ExpenseDetailResponse<BaseAddExpense>>? =
            responseData?.expenseDetails

        if (mExpenseDetails?.isNotEmpty() != true) {
            return
        }

        if (mExpenseDetails[0].expenseItems == null || mExpenseDetails[0].expenseItems!!.isEmpty()) {
            return
        }
        val expenseItems = mExpenseDetails[0].expenseItems!!

        for (item in expenseItems) {
            // Html.fromHtml decodes entities such as "&pound;", and the result is placed directly
            // in front of the amount with no space.
            val currencyHtml = Html.fromHtml(item.payAmount.currencyHtml)
            item.payAmt = "$currencyHtml${item.payAmount.amount}"
        }
    }

    private fun formatSummaryAmounts(response: WorkerExpenseSummaryResponse?) {
        val responseData = response?.data
        val expenseSummary = responseData?.expenseSummary
        if (expenseSummary?.isNotEmpty() != true) {
            return
        }
        // Only the first summary entry is changed; its currency markup is replaced by decoded
        // plain text.
        expenseSummary[0].billPayAmt.currencyHtml =
            Html.fromHtml(expenseSummary[0].billPayAmt.currencyHtml).toString()
        if (expenseSummary[0].expenseCategoryItems != null) {
            // The category items are sorted in place with ExpenseCategoryNameComparatorAscending,
            // so observers receive them in that order.
            Collections.sort(
                expenseSummary[0].expenseCategoryItems,
                WorkerExpenseSummaryResponse.ExpenseCategoryNameComparatorAscending()
            )

            for (categoryItem in expenseSummary[0].expenseCategoryItems) {
                // cachedTotal is built from whatever stripNonDigits leaves of the displayed
                // amount.
                categoryItem.cachedTotal = BigDecimal(
                    TextUtils.stripNonDigits(
                        categoryItem.payAmount.amount
                    )
                )
            }
        }
    }

    private fun formatEntryAmounts(response: WorkerGetExpenseEntryResponse<BaseAddExpense>?) {
        val responseData = response?.data
        val expenseEntry = responseData?.expenseEntry
        if (expenseEntry?.isNotEmpty() == true) {
            // Only the first entry is rewritten: entities are decoded first and then stripped, so
            // payAmt and recAmt hold just the kept characters.
            expenseEntry[0].payAmt = TextUtils.stripNonDigits(
                Html.fromHtml(
                    expenseEntry[0].payAmount.amount
                ).toString()
            )
            expenseEntry[0].recAmt = TextUtils.stripNonDigits(
                Html.fromHtml(
                    expenseEntry[0].recAmount.amount
                ).toString()
            )
        }
    }

    private fun createError(application: Application, result: ErrorResult?): Error {
        // Unlike the data-missing paths, which use code 1, the error code here comes from
        // errorKind for the given result.
        return Error(errorKind(result), messageFor(application, result))
    }

    private fun applyRequestId(expenseOut: String?) {
        expenseDetails?.also {
            // An existing reqId is kept. A missing one is filled from expenseOut, and a value that
            // is not a whole number makes toInt throw NumberFormatException while the request is
            // being built.
            if (it.hasNoReqId() && expenseOut != null) {
                it.reqId = expenseOut.toInt()
            }
        }

    }
}
