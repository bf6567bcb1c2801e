package com.obrano.wand.worker.time

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import expense2.ExpenseCategoriesViewModel
import app.labels.ErrorMessages.ResultCallback2
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.customfield.dto.WCFAllocAll
import com.obrano.wand.worker.home.dto.EngagementResponse
import com.obrano.wand.worker.time.dto.AddTimeItem
import com.obrano.wand.worker.time.dto.DailyCommonAllocationRequest
import com.obrano.wand.worker.time.dto.DailyCommonAllocationResponse
import com.obrano.wand.worker.time.dto.DailyPrevWeekResponse
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.DailySubmitResponse
import com.obrano.wand.worker.time.dto.DefaultTimeResponse
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.Hourly1AllocationRequest
import com.obrano.wand.worker.time.dto.Hourly2AllocationRequest
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse
import com.obrano.wand.worker.time.dto.HourlyStartSaveRequest
import com.obrano.wand.worker.time.dto.HourlyStartSaveResponse
import com.obrano.wand.worker.time.dto.LeaveType
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest
import com.obrano.wand.worker.time.dto.PieceRateAllocationRequest
import com.obrano.wand.worker.time.dto.SaveDidNotWorkRequest
import com.obrano.wand.worker.time.dto.SaveDidNotWorkResponse
import com.obrano.wand.worker.time.dto.TemplateInfoResponse
import com.obrano.wand.worker.time.dto.TimeSpan
import app.engagement2.EngagementManager
import app.net.ApiResult

@Instrumented
class DailyTimecardManager : ExpenseCategoriesViewModel() {
    companion object {
        const val TEMPLATE_LABOR_TYPE_DEFAULT = "Labor"

        const val TEMPLATE_EED_LABOR_TYPE = "Multiple Rates 3"

        /**
         * Kept in the companion object, so this value is shared by every instance of the manager.
         */
        private var allocations: List<WCFAllocAll.Allocation>? = null
    }

    private var defaultTime: DefaultTimeResponse? = null
    private var timeSpans: ArrayList<TimeSpan>? = null
    private var leaveTypes: List<LeaveType>? = null

    interface BooleanCallback {
        fun onBooleanResult(result: Boolean)
    }

    interface FinishSaveCallback2<T> : ResultCallback2<Any> {
        fun onTimeUpdated(requestTag: String?, response: FinishSaveTime<T>)
        fun onRequestFailed(requestTag: String?)
    }

    interface DailySubmitFinishCallback<T> : ResultCallback2<Any> {
        fun onDailySubmitRequested(requestTag: String?, response: DailySubmitRequest, date: String?)
        fun onFinishSaveRequested(requestTag: String?, response: HourlyFinishSaveRequest<T>, isPrevWeek: Boolean, engagementId: String?)
    }

    interface HourlySaveCallback<T> {
        fun deliver(result: HourlyFinishSaveRequest<T>)
    }

    interface HourlyRequestCallback<T> {
        fun onPrevWeekCleared(requestTag: String, prevWeekData: HourlyFinishSaveRequest<T>)
    }

    interface HourlyPrevWeekCallback<T> : ResultCallback2<Any> {
        fun onPrevWeekLoaded(requestTag: String, response: HourlyPrevWeekResponse<T>)
        fun onFinishSaveLoaded(requestTag: String, prevWeekData: HourlyFinishSaveRequest<T>)
    }

    private fun buildDailyRequest(templateType: String, item: AddTimeItem<DailyCommonAllocationResponse>, engagementId: String, billingId: String, application: Application?): DailySubmitRequest {
        // A null or empty billingId marks a top-level record, and any other value marks a child.
        val isChild = !TextUtils.isEmpty(billingId)
        val response = DailySubmitRequest()
        response.extraFields = DailySubmitRequest.DailyExtraFields()
        val source = collectDetails(item, engagementId, billingId, isChild, true)
        response.extraFields.engagementName = item.engTitle
        response.extraFields.totalDays = item.total_days
        // A week start and end at most seven days apart count as a weekly user. A longer span
        // takes the non-weekly branch of the copy-logic rule below.
        val daysBetween = countDaysBetween(item.weekStartDate, item.weekEndDate)
        response.extraFields.isWeeklyUser = daysBetween <= 7
        // Copy logic is never enabled for a child record. For a non-weekly period on the DAILY1
        // template (matched ignoring case) it is enabled for every non-child record. In all other
        // cases it is enabled only when collectDetails returned no entries.
        response.extraFields.isCopyLogicEnabled = if (!response.extraFields.isWeeklyUser && templateType.equals("DAILY1", true)) {
            !isChild
        } else {
            (!isChild && source.size <= 0)
        }
        response.extraFields.weekEndDate = item.weekEndDate
        response.extraFields.weekStartDate = item.weekStartDate
        response.extraFields.hasPrevWeek = item.hasPrevWeek
        response.draftFlag = item.allowTimecardSubmit
        response.dtm = ""
        response.engagementId = item.engagementId
        response.date = item.weekStartDate


        response.timeList = buildDailyTimes(
            isChild,
            templateType,
            item.weekStartDate,
            item.weekEndDate,
            indexHolidays(item.holidays),
            source,
            item.showCustomFields,
            application
        )

        response.draftTimestamp = item.billingId
        response.draftAllocation = item.status
        response.draftNote = item.timeCardSubmitInstructionText
        // Allocations are sent only for the PERIOD1 template (ignoring case) with custom fields
        // shown. Every other case sends null.
        response.allocsList = if (item.showCustomFields && templateType.equals("PERIOD1", true)) {
            toAllocationRequests(item.allocations)
        } else {
            null
        }

        return response
    }

    private fun requestDailyPrevWeek(requestTag: String, application: Application?, currentWeekData: DailySubmitRequest?, prevWeekEndDate: String?): LiveData<ApiResult> {
        val remoteResponseType = object : TypeToken<DailyPrevWeekResponse?>() {}.type
        val resource = TimecardDetailResource2(application, currentWeekData, prevWeekEndDate, requestTag, remoteResponseType)
        return resource.responseLiveData
    }

    private fun attachPrevWeekData(result: DailyPrevWeekResponse?, prevWeekDailyData: DailySubmitRequest, templateType: String, application: Application?) {
        val firstItem: AddTimeItem<DailyCommonAllocationResponse>?
        if (result?.data != null && result.data?.status == 200) {
            // Only the first week item is used. An empty list or a null first entry leaves the
            // response untouched.
            firstItem = if (result.data?.weekItemsList?.isNotEmpty() == true && result.data?.weekItemsList?.get(0) != null) {
                result.data?.weekItemsList?.get(0)
            } else {
                return
            }
            // A week with no previous bill items is ignored. The null check before it keeps the
            // forced size read from throwing.
            if (firstItem == null || firstItem.prevBillItems == null || firstItem.prevBillItems?.size!! <= 0) {
                return
            }

            // The request is attached only when applyDailyDetails reports success. Otherwise
            // prevWeekDailyData keeps whatever value it had.
            if (applyDailyDetails(prevWeekDailyData, firstItem, templateType, application)) {
                result.prevWeekDailyData = prevWeekDailyData
            }
        }
    }

    fun <T> fetchDailyPrevWeek(
            requestTag: String,
            app: Application,
            currentWeekData: DailySubmitRequest,
            prevWeekEndDate: String,
            templateType: String,
            callback: ResultCallback2<DailySubmitRequest>,
    ) {
        val responseLiveData = requestDailyPrevWeek(requestTag, app, currentWeekData, prevWeekEndDate)
        // This local shadows the callback parameter. The wrapper receives the caller's callback
        // and also holds the inputs needed to build the previous-week request.
        val callback = TimecardDetailCallback(callback, this, app, requestTag, currentWeekData, prevWeekEndDate, templateType)
        // observeForever keeps this observer active without any lifecycle owner, so the result is
        // delivered even when no screen is started.
        responseLiveData.observeForever(FunctionObserver(callback))
    }

    fun getLaborType(): String {
        // The custom labor value is used only when the selected engagement has a non-blank value
        // and its template type matches the multi-rate labor type, ignoring case. Everything else
        // gets the default label.
        if (EngagementManager.getOrCreateInstance()?.selectedEngagement != null &&
                !com.obrano.wand.common.utils.TextUtils.isBlank(EngagementManager.getOrCreateInstance()?.selectedEngagement?.customLaborValue) &&
                EngagementManager.getOrCreateInstance()?.selectedEngagement?.tmpType.equals(TEMPLATE_EED_LABOR_TYPE, true)) {
            return EngagementManager.getOrCreateInstance()?.selectedEngagement?.customLaborValue ?: ""
        }

        return TEMPLATE_LABOR_TYPE_DEFAULT
    }

    fun <T> requestHourlyPrevWeek(
            requestTag: String,
            app: Application,
            currentWeekData: HourlyFinishSaveRequest<T>,
            prevWeekEndDate: String,
    ): LiveData<ApiResult> {
        val remoteResponseType = object : TypeToken<HourlyPrevWeekResponse<T>>() {}.type
        val resource = WeekDetailResource(app, currentWeekData, prevWeekEndDate, requestTag, remoteResponseType)
        return resource.responseLiveData
    }

    fun <T> fetchHourlyPrevWeek(
            requestTag: String,
            app: Application,
            currentWeekData: HourlyFinishSaveRequest<T>,
            prevWeekEndDate: String,
            templateType: String,
            callback: HourlyPrevWeekCallback<T>,
    ) {
        val responseLiveData = requestHourlyPrevWeek(requestTag, app, currentWeekData, prevWeekEndDate)
        val tempCallback = HourlyTimecardDetailCallback(callback, this, app, requestTag, currentWeekData, prevWeekEndDate, templateType)
        responseLiveData.observeForever(FunctionObserver(tempCallback))
    }

    fun <T> submitDailyTime(
            requestTag: String,
            app: Application,
            dailySubmitRequest: DailySubmitRequest?,
            callback: ResultCallback2<DailySubmitResponse>,
    ) {
        // A null request is reported at once as error code 1, without any network call.
        if (dailySubmitRequest != null) {
            val liveData = loadDailySubmitLiveData(requestTag, app, dailySubmitRequest)
            liveData.observeForever(FunctionObserver(DailySubmitThenDetailHandler(callback, this, app, requestTag, dailySubmitRequest)))
        } else {
            callback.onError(Error(1, getErrorMessage(app, null)))
        }
    }

    fun fetchTemplateInfo(application: Application?, engagementId: String, date: String, templateType: String?, callback: ResultCallback2<TemplateInfoResponse>) {
        // A null application makes this a no-op, and the callback is never called.
        if (application != null) {
            val liveData = loadEngagementLiveData(application, engagementId, date, templateType)
            liveData.observeForever(FunctionObserver(TemplateInfoCallback(callback, this, application)))
        }
    }

    fun createDailyCommonAllocation(): DailyCommonAllocationRequest {
        val dailyAllocationRequest = DailyCommonAllocationRequest()
        dailyAllocationRequest.percent = 0f
        dailyAllocationRequest.customFields = createCustomFields()

        return dailyAllocationRequest
    }

    fun <T> saveDidNotWork(requestTag: String?, application: Application?, hourlyFinishSaveRequest: HourlyFinishSaveRequest<T>, callback: ResultCallback2<SaveDidNotWorkResponse>) {
        val saveDidNotWorkRequest = SaveDidNotWorkRequest()
        // The current time in milliseconds, as a decimal string, stamps each request. Two calls in
        // the same millisecond share a stamp.
        saveDidNotWorkRequest.timeStamp = System.currentTimeMillis().toString()
        saveDidNotWorkRequest.engagementId = hourlyFinishSaveRequest.engagementId
        saveDidNotWorkRequest.date = hourlyFinishSaveRequest.date

        // Without an application the request is built but never sent, and the callback is not
        // invoked.
        if (application != null) {
            val liveData = observeSaveDidNotWork(requestTag, application, saveDidNotWorkRequest)
            val tempCallback = SaveDidNotWorkCallback(callback, this, application)
            liveData.observeForever(FunctionObserver(tempCallback))
        }
    }

    fun <T> getTimecardDetails(requestTag: String?,
                               app: Application,
                               date: String?,
                               engagementId: String?,
                               billingId: String?,
                               templateType: String?,
                               detail: String?,
                               getTimecardDetailsCallBack: DailySubmitFinishCallback<T>) {
        val liveData = observeDetailItems(requestTag, app, date, engagementId, billingId, templateType)
        val tempCallback = TimecardDetailCallback2<T>(getTimecardDetailsCallBack, this, app)
        liveData.observeForever(FunctionObserver(tempCallback))
    }

    fun createHourly1Allocation(leaveTypes: List<LeaveType>?): Hourly1AllocationRequest {
        val allocation10Request = Hourly1AllocationRequest()
        allocation10Request.percentageInvolvement = 0f
        // New allocations start with id "0" and zero involvement, so no percentage is
        // pre-assigned.
        allocation10Request.id = "0"
        allocation10Request.fields = createCustomFields()
        // Billing cost allocations start from an empty list merged with the given leave types,
        // which may be null.
        allocation10Request.tafwBillingCostAllocations = mergeBillingCostAllocations(ArrayList(), leaveTypes)

        return allocation10Request
    }

    fun <T> startSaveHourly(requestTag: String, app: Application, templateType: String, request: HourlyFinishSaveRequest<T>?,
                            isChild: Boolean, isPrevWeek: Boolean, isTwoRate: Boolean, callback: ResultCallback2<HourlyFinishSaveResponse>) {
        if (request != null) {
            val liveData: LiveData<ApiResult>
            val startRequest = HourlyStartSaveRequest()
            // Only identifying fields are copied into the start request. The full request is
            // handed to the callback for the finish step.
            startRequest.timeStamp = System.currentTimeMillis().toString()
            startRequest.engagementId = request.engagementId
            startRequest.type = request.type
            startRequest.cardType = request.cardType
            startRequest.date = request.date
            liveData = observeHourlyStart(requestTag, app, startRequest)
            val tempCallback = HourlyStartSaveCallback(callback, this, app, templateType, requestTag, request, isChild, isTwoRate, isPrevWeek)
            liveData.observeForever(FunctionObserver(tempCallback))
        } else {
            // As with daily submit, a missing request fails with error code 1 before any
            // start-save call.
            callback.onError(Error(1, getErrorMessage(app, null)))
        }
    }

    fun createHourly2Allocation(): Hourly2AllocationRequest {
        val allocation1Request = Hourly2AllocationRequest()
        // A new two-rate allocation starts at zero hours with id "0".
        allocation1Request.hours = 0f
        allocation1Request.id = "0"
        allocation1Request.fields = createCustomFields()

        return allocation1Request
    }

    fun <T> fetchTimecardDaily(requestTag: String?, app: Application, date: String, engagementId: String, billingId: String,
                               templateType: String, isTwoRate: Boolean, isHourly: Boolean, isPrevWeek: Boolean, fromPopup: Boolean, callback: FinishSaveCallback2<T>) {
        val liveData = observeDailyAllocation(requestTag, app, date, engagementId, billingId, templateType, isTwoRate, isHourly, isPrevWeek, fromPopup)
        val tempCallback = DailyDetailCallback<T>(callback, this, app, templateType)
        liveData.observeForever(FunctionObserver(tempCallback))
    }

    fun <T> prepareFinishSaveTime(finishSaveTime: FinishSaveTime<T>, templateType: String, isHourly: Boolean): FinishSaveTime<T> {
        // Uses the leaveTypes field of this instance, not a caller-supplied list, with a fixed
        // "0.00" value and false flag.
        return buildFinishSaveTime(finishSaveTime, finishSaveTime.timeDate, templateType, false, "0.00", isHourly, leaveTypes)
    }

    fun <T> saveHourlyFinish(requestTag: String, app: Application, hourlyFinishSaveRequest: HourlyFinishSaveRequest<*>,
                             templateType: String, onBackPressed: Boolean, isPrevWeek: Boolean, callback: ResultCallback2<HourlyFinishSaveResponse>) {
        // No start-save response exists on this path, so null is passed to the request builder.
        saveHourlyFinishRequest(requestTag, app, null, hourlyFinishSaveRequest, templateType, onBackPressed, callback, isPrevWeek)
    }

    fun <T> saveHourlyFinishRequest(
            requestTag: String,
            app: Application,
            response: HourlyStartSaveResponse?,
            finishSaveRequest: HourlyFinishSaveRequest<T>,
            templateType: String,
            onBackPressed: Boolean,
            callback: ResultCallback2<HourlyFinishSaveResponse>,
            isPrevWeek: Boolean,
    ) {
        val newRequest =
            buildSaveRequest(finishSaveRequest, response, isPrevWeek, onBackPressed, templateType)
        val liveData = observeTimeData(requestTag, app, newRequest)
        val tempCallback = HourlyFinishSaveCallback(callback, this, app)
        liveData.observeForever(FunctionObserver(tempCallback))
    }

    fun createMultiRateAllocation(engId: String, templateType: String): MultiRateAllocationRequest {
        val rateAllocation = MultiRateAllocationRequest()
        rateAllocation.isEditable = true
        rateAllocation.multiRates = buildMultiRates(engId)
        rateAllocation.fields = createCustomFields()

        // Only the MULTI_RATES3 template (ignoring case) gets a labor type and a default labor
        // list. Other multi-rate templates leave both unset.
        if (templateType.equals("MULTI_RATES3", true)) {
            rateAllocation.type = getLaborType()
            rateAllocation.labors = createDefaultLabourList()
        }

        return rateAllocation
    }

    fun createPieceRateAllocation(): PieceRateAllocationRequest {
        val rateAllocationRequest = PieceRateAllocationRequest()
        rateAllocationRequest.fields = createCustomFields()

        return rateAllocationRequest
    }

    fun checkDefaultTime(application: Application?, date: String, engagementId: String, callback: BooleanCallback) {
        // A cached default time that already has spans is reported without a new request
        if (defaultTime != null && defaultTime?.data != null && defaultTime?.data?.defaultTime != null && (defaultTime?.data?.defaultTime?.size ?: 0) > 0) {
            // The cache short-circuits only if the first default-time entry has at least one span.
            // An empty first entry falls through to a fresh request.
            if (defaultTime?.data?.defaultTime?.get(0) != null && (defaultTime?.data?.defaultTime?.get(0)?.span?.size ?: 0) > 0) {
                callback.onBooleanResult(true)
                return
            }
        }

        // With a null application and no usable cache, no request is made and the callback is
        // never called.
        if (application != null) {
            val allocationData = observeAllocationData(application, date, engagementId)
            allocationData.observeForever(FunctionObserver { result: ApiResult ->
                if (result.isSuccess) {
                    // A response of any other type is passed on as null.
                    val tempResponse: DefaultTimeResponse? = if (result.response is DefaultTimeResponse)
                        result.response as DefaultTimeResponse? else null
                    loadDefaultTime(tempResponse, callback)
                }
            })
        }
    }

    fun getEngagement(engagementId: String?): EngagementResponse.Engagement? {
        val instance: EngagementManager? = EngagementManager.getOrCreateInstance()
        // The engagement id may be null. The result is null when the manager or its engagement map
        // is unavailable.
        return instance?.getEngagementsById()?.getFirstValue(engagementId)
    }
}
