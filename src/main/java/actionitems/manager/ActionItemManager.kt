package actionitems.manager

import android.app.Application
import androidx.annotation.VisibleForTesting
import app.labels.ErrorMessages
import app.labels.LabelStore
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.UILabelResponse
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.actionitems.dto.response.AllActionItemsApproveResponse
import com.obrano.wand.manager.actionitems.dto.response.ChangesCardResponse
import com.obrano.wand.manager.actionitems.dto.response.ExpenseCardResponse
import com.obrano.wand.manager.actionitems.dto.response.FeedbackCardResponse
import com.obrano.wand.manager.actionitems.dto.response.ProjectCardResponse
import com.obrano.wand.manager.actionitems.dto.response.RequestCardResponse
import com.obrano.wand.manager.actionitems.dto.response.TimeCardResponse
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.text.ParseException

class ActionItemManager : BaseManager() {

    companion object {

        /**
         * Shared by every ActionItemManager for the life of the process. mutableMapOf gives a
         * LinkedHashMap with no locking, and a repeated key overwrites the earlier value.
         */
        private val uiLabelTexts = mutableMapOf<String, String>()

        @VisibleForTesting
        fun parseTime(response: TimeCardResponse?, actionItemManager: ActionItemManager, application: Application): Boolean {
            if (response == null) {
                return false
            }

            if (response.getActionItemCards().cards == null) {
                return false
            }

            // Wrappers are built on the manager's executor. This method returns true as soon as
            // the task is queued, before any row is processed.
            actionItemManager.executor.execute {
                val labels = response.getActionItemCards().cards
                val iconTypes = response.timeIconTypes
                val images = response.userImagesHashMap
                // A null rows list ends the task without building any wrapper.
                for (row in labels.rows ?: return@execute) {
                    val wrapper = ActionItemWrapper()

                    wrapper.row = row
                    // Profile images are keyed by the value of the row's first item. A null item
                    // list, null value or unknown key gives "". A non-null item list is expected
                    // to hold at least one entry.
                    wrapper.imageUrl = images[row.item?.get(0)?.value ?: ""] ?: ""
                    wrapper.recordId = getRecordId(row)

                    val icons = ArrayList<String>()

                    // A null wrappedRows() on any row ends the whole task, so the rows after it
                    // are not processed either.
                    for (wrappedRow in row.wrappedRows() ?: return@execute) {
                        val icon = getIcon(wrappedRow.getCardViewRep(application), iconTypes)

                        // Empty icon strings are dropped, so iconsList holds only non-empty
                        // entries.
                        if (!icon.isEmpty()) {
                            icons.add(icon)
                        }
                    }

                    wrapper.iconsList = icons
                    wrapper.type = ActionCardTypes.TIME
                }
            }

            return true
        }

        @VisibleForTesting
        fun parseExpenses(response: ExpenseCardResponse?, actionItemManager: ActionItemManager) {
            actionItemManager.executor.execute {
                // The null checks run inside the task and nothing is returned.
                // ExpenseCardsResource therefore always goes on to super.transformResponse.
                val expenseCards = response?.getActionItemCards()?.cards?.rows ?: return@execute
                val currencySymbols = response.getActionItemCards().currencySymbols ?: return@execute
                val images = response.userImagesHashMap ?: return@execute

                for (row in expenseCards) {
                    ActionItemWrapper().apply {
                        type = ActionCardTypes.EXPENSE
                        setRecordId(getRecordId(row))
                        setImageUrl(images[row.item?.get(0)?.value ?: ""] ?: "")
                        wrappedRow = row

                        var detail = ActionItemDetailRepresentation()
                        row.item?.filter { it.name.equals("currency") }?.forEach {
                            // Each "currency" item is mapped to its symbol through
                            // currencySymbols. An unknown code keeps its own text, e.g. "EUR" when
                            // the map has no "EUR" key. With several currency items, the last one
                            // wins.
                            detail.currency = currencySymbols[it.value] ?: it.value.toString()
                        }

                        // ExpenseCardsResource always sends advanced=true, but this branch still
                        // follows the flag the response reports.
                        if (response.getActionItemCards().advanced) {
                            // amountIndex lives outside the loop over wrapped rows, so it is not
                            // reset between them. The search in each later wrapped row starts at
                            // the index where the previous search stopped or ran out.
                            var amountIndex = 0
                            // "spend2" rows take the amount and gst from their wrapped rows. Other
                            // rows take only the amount from their own items and leave gst
                            // untouched.
                            if (row.type.equals("spend2")) {
                                row.wrappedRows()?.forEach {
                                    it.item?.let {
                                        while (amountIndex < it.size) {
                                            // Stops at the first "amount" key. A null value
                                            // becomes the text "null" through toString().
                                            if (it[amountIndex].key.equals("amount")) {
                                                detail.amount = it[amountIndex].value.toString()
                                                break
                                            }
                                            amountIndex++
                                        }
                                        // Adds every item value that parses as a number, including
                                        // the amount item itself, and keeps adding across wrapped
                                        // rows. Null or non-numeric values add 0.0. For items
                                        // "10.5", "1.5" and "Taxi", gst grows by 12.0.
                                        it.forEach {
                                            detail.gst += it.value?.toDoubleOrNull() ?: 0.0
                                        }
                                    }
                                }
                            } else {
                                row.item?.let {
                                    while (amountIndex < it.size) {
                                        if (it[amountIndex].key.equals("amount")) {
                                            detail.amount = it[amountIndex].value.toString()
                                            break
                                        }
                                        amountIndex++
                                    }
                                }
                            }
                        } else {
                            row.amountGST(detail)
                        }

                        detailRepresentation = detail
                    }
                }
            }
        }

        @VisibleForTesting
        fun parseChanges(input: ChangesCardResponse?, actionItemManager: ActionItemManager): Boolean {
            if (input == null) {
                return false
            }

            if (input.response?.cards?.rows == null) {
                return false
            }

            actionItemManager.executor.execute(Runnable {
                val changesCards = input.response?.cards?.rows ?: return@Runnable
                val images = input.userImagesHashMap ?: return@Runnable

                for (row in changesCards) {
                    val wrapper = ActionItemWrapper()
                    wrapper.type = ActionCardTypes.REQUEST
                    wrapper.setRecordId(getRecordId(row))
                    wrapper.setImageUrl(images[row.item?.get(0)?.value ?: ""] ?: "")

                    val wrappedRows = row.wrappedRows()
                    // Fields are read from the first wrapped row only. A null there ends the whole
                    // task, so later change cards are skipped as well.
                    val rowRow = wrappedRows?.get(0)?.cardViewRep ?: return@Runnable

                    val representation = ActionItemDetailRepresentation()
                    // Elvis binds tighter than >, so a null item list counts as size 0. Index 1 is
                    // used as the employee name only when it holds a String.
                    if (row.item?.size?:0 > 1 && row.item?.get(1)?.value is String) {
                        representation.employeeName = row.item?.get(1)?.value.toString()
                    }

                    // Index 3 of the first wrapped row's items fills date and index 4 fills
                    // destination. Shorter lists leave those fields unset.
                    rowRow.item?.let {
                        if (it.size > 3) {
                            representation.date = it[3].value.toString()
                        }
                    }
                    rowRow.item?.let {
                        if (it.size > 4) {
                            representation.destination = it[4].value.toString()
                        }
                    }

                    wrapper.detailRepresentation = representation
                }
            })

            return true
        }

        @VisibleForTesting
        fun parseFeedback(input: FeedbackCardResponse?, actionItemManager: ActionItemManager): Boolean {
            // Any non-null feedback response counts as handled, so FeedbackCardsResource returns
            // null for it. It falls back to super only for a null or mistyped payload.
            return input != null
        }

        /**
         * Runs on the calling thread, unlike the other parsers. Only the first column panel of the
         * first period is read, so both lists must be non-empty. cardTypeIds() is only checked for
         * null.
         */
        @VisibleForTesting
        fun parseProjects(response: ProjectCardResponse?, actionItemManager: ActionItemManager): Boolean {
            if (response == null) {
                return false
            }

            if (response.periods == null) {
                return false
            }

            val projectCards = response.periods[0].columnPanels[0].rows ?: return false
            response.cardTypeIds() ?: return false
            val images = response.userImagesHashMap ?: return false

            for (row in projectCards) {
                val wrapper = ActionItemWrapper()
                // Every project card starts as FEEDBACK and becomes DOCUMENT if any wrapped row
                // carries the "fa-file-signature" icon_url.
                wrapper.type = ActionCardTypes.FEEDBACK

                row.wrappedRows()?.forEach {
                    when(it.item?.find { it.name == "icon_url" }?.value){
                        "fa-file-signature" -> {
                            wrapper.type = ActionCardTypes.DOCUMENT
                            wrapper.documentSubtypeRepresentation = DocumentSubtypeRepresentation().apply {
                                // replace removes every occurrence of
                                // PROJECT_REPRESENTATIVE_FORM_PREFIX, not just a leading one.
                                val id = getRecordId(it).replace(PROJECT_REPRESENTATIVE_FORM_PREFIX, "")
                                documentSubtype = 0
                                docIds = mutableListOf(id)
                            }
                            // return@forEach only moves on to the next wrapped row. With several
                            // signature rows, the last one's document representation is kept.
                            return@forEach
                        }
                        else -> {
                        }
                    }
                }

                wrapper.setRecordId(getRecordId(row))

                wrapper.setImageUrl(images[row.item?.get(0)?.value ?: ""] ?: "")
            }

            return true
        }

        @VisibleForTesting
        fun parseRequests(response: RequestCardResponse?, actionItemManager: ActionItemManager): Boolean {
            if (response == null) {
                return false
            }

            if (response.getActionItemCards().cards == null) {
                return false
            }

            actionItemManager.executor.execute {
                val requestCards = response.getActionItemCards().cards ?: return@execute
                val images = response.userImagesHashMap ?: return@execute
                // Without projectProfitCenterIds no request card is processed. These ids decide
                // which wrapped row getProjects and getTasks settle on.
                val requestIds = response.projectProfitCenterIds ?: return@execute

                requestCards.rows?.forEach {
                    val wrapper = ActionItemWrapper()
                    wrapper.type = ActionCardTypes.REQUEST
                    wrapper.setRecordId(getRecordId(it))
                    wrapper.setImageUrl(images[it.item?.get(0)?.value ?: ""] ?: "")

                    var project: Row = getProjects(it.wrappedRows(), requestIds) ?: return@execute
                    var task = getTasks(it.wrappedRows(), requestIds)

                    var representation = ActionItemDetailRepresentation()
                    it.item?.let { items -> if (items.size > 1 && items[1].value is String) { representation.employeeName = items[1].value.toString() } }

                    // getting data from project cards
                    project.item?.let { items ->
                        if (items.size > 3) {
                            representation.date = items[3].value.toString()
                        }
                    }
                    project.item?.let { items ->
                        if (items.size > 4) {
                            representation.destination = items[4].value.toString()
                        }
                    }
                    // totalFutureRowsLength is the Int size of the wrapped-row list stored by
                    // getProjects. daysSuffix becomes that count as text, e.g. "3", and stays
                    // unset for 0.
                    if (project.extras?.get("totalFutureRowsLength") != null && project.extras?.get("totalFutureRowsLength") as Int > 0) {
                        representation.daysSuffix = project.extras?.get("totalFutureRowsLength").toString()
                    }
                    wrapper.setDetailRepresentation(representation)

                    // getting ID from project cards
                    representation.requestProjectKey = PROJECT_REFRESH_PROJECT_PREFIX + project.getRecordId()
                    var formIds = mutableListOf<String>()
                    project.wrappedRows()?.forEach {
                        // Any?.toString() turns a missing formId, or missing extras, into the text
                        // "null". The list therefore always gets one entry per wrapped row.
                        formIds.add(it.cardViewRep.extras?.get("formId").toString())
                    }
                    representation.projectFormIds = formIds

                    // getting task ids from task cards
                    task?.let {
                        // Task keys are filled only when the task Row's extras map exists and
                        // holds something. getTasks puts totalFutureRowsLength into that map
                        // whenever it exists.
                        if (task.extras?.isNotEmpty() == true) {
                            representation.taskProjectKey = PROJECT_REFRESH_PROJECT_PREFIX + task.getRecordId()
                            var formIds = mutableListOf<String>()
                            it.wrappedRows()?.forEach { row ->
                                row.cardViewRep?.let { viewRepresentation -> formIds.add(viewRepresentation.getRecordId()) }
                            }
                            representation.taskFormIds = formIds
                        }
                    }
                }
            }

            return true
        }

        /**
         * Walks the wrapped rows in order, building a fresh Row for each, and stops at the first
         * one whose record id is in requestIds. With no match it returns the Row built for the
         * last entry, and with an empty list it returns a blank Row(). wrappedRows and
         * totalFutureRowsLength always describe the whole list: with 4 rows and a match at index
         * 1, the result belongs to index 1 but carries a length of 4.
         */
        @VisibleForTesting
        internal fun getProjects(innerProjects: ArrayList<TaskResponse>, requestIds: ArrayList<String>): Row? {
            var projects = Row()
            for (row in innerProjects) {
                var cards = Row()
                row.let {
                    // A null first value compares unequal, so such a row is marked isProject =
                    // true and no record id is copied.
                    if (it.cardViewRep.item?.get(0)?.value?.toString().equals(PROJECT_REQUEST)) {
                        cards.setRecordId(it.cardViewRep.getRecordId())
                        cards.extras?.put("isProject", false)
                    } else {
                        cards.extras?.put("isProject", true)
                    }
                }
                cards.wrappedRows = innerProjects
                cards.extras?.put("totalFutureRowsLength", innerProjects.size)
                projects = cards

                if (requestIds.contains(row.cardViewRep.getRecordId())) {
                    break
                }
            }
            return projects
        }

        /**
         * Unlike getProjects, one Row is reused for every iteration. A record id set by an earlier
         * PROJECT_REQUEST row stays on it when a later row is not one. Returns null when no record
         * id is in requestIds, and for an empty list.
         */
        @VisibleForTesting
        internal fun getTasks(innerTasks: ArrayList<TaskResponse>, requestIds: ArrayList<String>): Row? {
            var cards = Row()
            var project = Row()
            for (row in innerTasks) {
                row.let {
                    if (it.cardViewRep.item?.get(0)?.value?.toString().equals(PROJECT_REQUEST)) {
                        cards.setRecordId(it.cardViewRep.getRecordId())
                    }
                    cards.wrappedRows = innerTasks
                    cards.extras?.put("totalFutureRowsLength", innerTasks.size)
                    project = cards
                }

                if (requestIds.contains(row.cardViewRep.getRecordId())) {
                    return project
                }
            }
            return null
        }

        private fun changesCardsResponse(manager: ActionItemManager, response: ChangesCardResponse?, callback: ErrorMessages.ResultCallback2<ChangesCardResponse?>, application: Application) {
            callback.onSuccess(response)
        }

        private fun expenseCardsResponse(manager: ActionItemManager, response: ExpenseCardResponse?, callback: ErrorMessages.ResultCallback2<ExpenseCardResponse?>, application: Application) {
            callback.onSuccess(response)
        }

        private fun feedbackCardsResponse(manager: ActionItemManager, response: FeedbackCardResponse?, callback: ErrorMessages.ResultCallback2<FeedbackCardResponse?>, application: Application) {
            callback.onSuccess(response)
        }

        private fun urlResponse(manager: ActionItemManager, url: String?, callback: ErrorMessages.ResultCallback2<String?>, application: Application) {
            callback.onSuccess(url)
        }

        private fun approveAllResponse(manager: ActionItemManager, response: AllActionItemsApproveResponse?, callback: TypedResultCallback<AllActionItemsApproveResponse, List<String>>, ids: List<String>, application: Application) {
            callback.onSuccess(response, ids)
        }
    }

    /**
     * Invoke time cards service
     */
    private class TimeCardsResource(application: Application, private val time: Long, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?

        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        /**
         * Every resource in this class sets the process-wide useApiBaseUrl flag before building
         * its request.
         */
        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val headers = HashMap<String, String>()
            val parameters = HashMap<String, String>()
            val cardType = HashMap<String, String>()

            // The same time goes into both the dtm header and the dtm parameter. It comes from the
            // caller, whereas ProjectCardsResource reads the clock when the request is built.
            headers["dtm"] = time.toString()
            cardType["type"] = "Time"

            parameters["dtm"] = time.toString()
            // delegate is read from preferences each time a request is built, so a changed setting
            // applies to the next request.
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_time_cards_url"
            apiRequest.headers = headers
            apiRequest.parameters = parameters
            apiRequest.extras = cardType
            // A null tag is sent as "".
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 5
            apiRequest.responseType = TimeCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            // A true result means the cards are handled on the executor, so this returns null
            // instead of the base transformation. A null or differently typed payload makes the
            // cast yield null and falls through to super.
            if (parseTime(response.data as? TimeCardResponse, manager, application)) {
                return null
            }
            return super.transformResponse(response, request)
        }
    }

    /**
     * Invoke expense cards service
     */
    private class ExpenseCardsResource(application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?
        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters: MutableMap<String, String> = HashMap()

            parameters["advanced"] = "true"
            // Only the language part of the current locale is sent, e.g. "en" for English (United
            // States).
            parameters["locale"] = LabelStore.localeSource.currentLocale(application).language
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_expense_cards_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = ExpenseCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            parseExpenses(response.data as? ExpenseCardResponse, manager)
            return super.transformResponse(response, request)
        }
    }

    /**
     * Callback for expense cards service
     */
    private class ExpenseCardsCallback(callback: ErrorMessages.ResultCallback2<ExpenseCardResponse?>, manager: ActionItemManager, application: Application) : (ApiResult) -> Unit {
        private val callback: ErrorMessages.ResultCallback2<ExpenseCardResponse?>
        private val manager: ActionItemManager
        private val application: Application

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
        }

        override fun invoke(result: ApiResult) {
            // Errors are checked first. A result that is neither error nor success reaches no
            // callback method. A payload of another type arrives at onSuccess as null.
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                expenseCardsResponse(manager, result.data as? ExpenseCardResponse, callback, application)
            }
        }
    }

    /**
     * Invoke changes cards service
     */
    private class ChangesCardsResource(application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?
        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters: MutableMap<String, String> = HashMap()

            parameters["locale"] = LabelStore.localeSource.currentLocale(application).language
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_changes_cards_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = ChangesCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            return if (parseChanges(response.data as? ChangesCardResponse, manager)) {
                null
            } else {
                super.transformResponse(response, request)
            }
        }
    }

    /**
     * Callback for changes cards service
     */
    private class ChangesCardsCallback(callback: ErrorMessages.ResultCallback2<ChangesCardResponse?>, manager: ActionItemManager, application: Application) : (ApiResult) -> Unit {
        private val callback: ErrorMessages.ResultCallback2<ChangesCardResponse?>
        private val manager: ActionItemManager
        private val application: Application

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
        }

        override fun invoke(result: ApiResult) {
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                changesCardsResponse(manager, result.data as? ChangesCardResponse, callback, application)
            }
        }
    }

    /**
     * Invoke request cards service
     */
    private class RequestCardsResource(application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        private val mTag: String?

        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters: MutableMap<String, String> = HashMap()
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_request_cards_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = RequestCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            return if (parseRequests(response.data as? RequestCardResponse, manager)) {
                null
            } else {
                super.transformResponse(response, request)
            }
        }
    }

    /**
     * Invoke project cards service
     */
    private class ProjectCardsResource
    /**
     * Initialize member references for this instance
     *
     * @param application Application class reference
     * @param tag         Tag value associated with this call
     */
    (application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call  */
        private val mTag: String?
        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true
            // Read once so the header and the parameter carry the same timestamp.
            val dtm = System.currentTimeMillis()
            val headers = HashMap<String, String>()
            val parameters = HashMap<String, String>()
            val apiRequestinfo = HashMap<String, String>()
            headers["dtm"] = dtm.toString()
            apiRequestinfo["type"] = "Project"
            parameters["dtm"] = dtm.toString()
            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_project_cards_url"
            apiRequest.headers = headers
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 5
            apiRequest.responseType = ProjectCardResponse::class.java
            apiRequest.extras = apiRequestinfo
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            return if (parseProjects(response.data as? ProjectCardResponse, manager)) {
                null
            } else {
                super.transformResponse(response, request)
            }
        }
    }

    /**
     * Invoke feedback cards service
     */
    private class FeedbackCardsResource(application: Application, tag: String?, manager: ActionItemManager) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?
        private val manager: ActionItemManager

        init {
            mTag = tag
            this.manager = manager
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters: MutableMap<String, String> = HashMap()

            parameters["locale"] = LabelStore.localeSource.currentLocale(application).language

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_get_feedback_cards_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = FeedbackCardResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            return if (parseFeedback(response.data as? FeedbackCardResponse, manager)) {
                null
            } else {
                super.transformResponse(response, request)
            }
        }
    }

    /**
     * Callback for feedback cards service
     */
    private class FeedbackCardsCallback(callback: ErrorMessages.ResultCallback2<FeedbackCardResponse?>, manager: ActionItemManager, application: Application) : (ApiResult) -> Unit {
        private val callback: ErrorMessages.ResultCallback2<FeedbackCardResponse?>
        private val manager: ActionItemManager
        private val application: Application

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
        }

        override fun invoke(result: ApiResult) {
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                feedbackCardsResponse(manager, result.data as? FeedbackCardResponse, callback, application)
            }
        }
    }

    /**
     * No transformResponse override, so the base transformation applies to label responses.
     */
    private class UiLabelsResource(application: Application, tag: String?) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?

        init {
            mTag = tag
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters: MutableMap<String, String> = HashMap()

            parameters["locale"] = LabelStore.localeSource.currentLocale(application).language

            val apiRequest = ApiRequest()
            apiRequest.path = "ui_labels_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = UILabelResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Copies label items into the given map, and into the shared label cache for parent details
     */
    private class UiLabelsFiller(private val items: List<UILabelResponse.Item>, private val labels: MutableMap<String, String>, private val detail: UILabelResponse.Detail) : () -> Unit {

        override fun invoke() {
            for (item in items) {
                // Missing names or values become "", so all nameless items share the "" key and
                // the last one wins.
                val key: String = item.name ?: ""
                val value: String = item.value ?: ""

                labels[key] = value

                // Only details with parent == true also reach the shared uiLabelTexts. A false or
                // null parent keeps the items in labels alone.
                if (detail.parent == true) {
                    uiLabelTexts[key] = value
                }
            }
        }
    }

    private class ProfileImageResource(application: Application, private val userId: String, tag: String?) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?

        init {
            mTag = tag
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val params: MutableMap<String, String> = HashMap()

            params["user_id"] = userId

            val apiRequest = ApiRequest().apply {
                path = "manager_action_items_get_profile_image_url"
                parameters = params
                tag = if (mTag == null) "" else mTag
                maxRetries = 1
                requestCode = 1
                responseType = BaseResponse::class.java
                isMultipart = true
            }

            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    private class ProfileImageCallback(callback: ErrorMessages.ResultCallback2<String?>, manager: ActionItemManager, application: Application) : (ApiResult) -> Unit {
        private val callback: ErrorMessages.ResultCallback2<String?>
        private val manager: ActionItemManager
        private val application: Application

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
        }

        override fun invoke(result: ApiResult) {
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                val response = result.data
                // A null payload or a null stringResponse is passed on as a null URL.
                urlResponse(manager, response?.stringResponse, callback, application)
            }
        }
    }

    /**
     * Approve all resource -- Invoke approve all service
     */
    private class ApproveAllResource(application: Application, tag: String?) : DataResource(application) {

        /** Tag value associated with this call */
        private val mTag: String?

        init {
            mTag = tag
        }

        override fun getRequest(): ApiRequest? {
            RetrofitHelper.useApiBaseUrl = true

            val parameters: MutableMap<String, String> = HashMap()

            parameters["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()

            val apiRequest = ApiRequest()
            apiRequest.path = "manager_action_items_listing_approve_all_url"
            apiRequest.parameters = parameters
            apiRequest.tag = if (mTag == null) "" else mTag
            apiRequest.maxRetries = 1
            apiRequest.requestCode = 1
            apiRequest.responseType = AllActionItemsApproveResponse::class.java
            return apiRequest
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Approve all callback -- Service call back class
     */
    private class ApproveAllCallback(callback: TypedResultCallback<AllActionItemsApproveResponse, List<String>>, manager: ActionItemManager, application: Application, ids: List<String>) : (ApiResult) -> Unit {
        /**
         * The ids given at construction are returned unchanged alongside the response.
         */
        private val callback: TypedResultCallback<AllActionItemsApproveResponse, List<String>>
        private val manager: ActionItemManager
        private val application: Application
        private val ids: List<String>

        init {
            this.callback = callback
            this.manager = manager
            this.application = application
            this.ids = ids
        }

        override fun invoke(result: ApiResult) {
            if (result.isError) {
                callback.onError(Error(manager.errorKind(result.error), manager.messageFor(application, result.error)))
            } else if (result.isSuccess) {
                approveAllResponse(manager, result.data as? AllActionItemsApproveResponse, callback, ids, application)
            }
        }
    }
}
