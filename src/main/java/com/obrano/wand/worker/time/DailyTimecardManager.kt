package com.obrano.wand.worker.time

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.worker.customfield.dto.WCFAllocAll
import com.obrano.wand.worker.time.dto.AddTimeItem
import com.obrano.wand.worker.time.dto.CopyPrevAllocationResponse
import com.obrano.wand.worker.time.dto.DailyCommonAllocationRequest
import com.obrano.wand.worker.time.dto.DailyCommonAllocationResponse
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.DefaultTimeResponse
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse
import com.obrano.wand.worker.time.dto.LeaveType
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse
import com.obrano.wand.worker.time.dto.RequestCustomFields
import com.obrano.wand.worker.time.dto.TimeSpan
import com.obrano.wand.worker.time.dto.TimecardDetailDailyData
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse
import com.obrano.wand.worker.time.dto.TimecardDetailResponse
import app.labels.ErrorMessages
import app.net.ApiResult
import app.util.DateUtils2
import expense2.ExpenseCategoriesViewModel

/**
 * Builds hourly and daily save requests from timecard responses. Several results land in companion
 * fields, so they are shared across every caller in the process.
 */
@Instrumented
class DailyTimecardManager private constructor() : ExpenseCategoriesViewModel() {

    private var defaultTime: DefaultTimeResponse? = null
    private var timeSpans: ArrayList<TimeSpan>? = null
    private var leaveTypes: List<LeaveType>? = null

    interface BooleanCallback {
        fun onBooleanResult(result: Boolean)
    }

    private fun <T> buildHourlyRequest(
        item: AddTimeItem<DailyCommonAllocationResponse>,
        startTime: String?,
        endTime: String?,
        application: Application
    ): HourlyFinishSaveRequest<T> {
        val isEndTimeSelected = !TextUtils.isEmpty(endTime)
        val request = HourlyFinishSaveRequest<T>()
        request.extraFields = HourlyFinishSaveRequest.HourlyExtraFields()
        val dayItemMap = collectDetails<T>(item, startTime, endTime, isEndTimeSelected, false)
        request.extraFields.engagementName = item.engTitle
        request.extraFields.totalHours = item.totalHours
        val totalDays = countDaysBetween(item.weekStartDate, item.weekEndDate)
        // A period of at most seven days counts as weekly, so a fourteen-day period marks the user
        // as not weekly.
        request.extraFields.isWeeklyUser = totalDays <= 7
        request.extraFields.hasPrevWeek = item.hasPrevWeek
        // Copying is offered only when no end time was chosen and no day details were collected.
        request.extraFields.isCopyLogicEnabled = (!isEndTimeSelected && dayItemMap.size <= 0)
        // This check ignores isCopyLogicEnabled. For HOURLY1 and HOURLY4 templates, matched
        // case-insensitively, the copy runs whenever the end time is empty, even if day details
        // exist.
        if (!isEndTimeSelected && ("HOURLY1".equals(item.templateType, ignoreCase = true) || "HOURLY4".equals(item.templateType, ignoreCase = true))) {
            applyCopyLogic(item, request)
        }
        request.extraFields.weekEndDate = item.weekEndDate
        request.dtm = ""
        request.id = ""
        request.engagementId = item.engagementId
        request.type = "TIME"
        request.cardType = getAllocationLabel(item.templateType)
        request.timeCardType = item.type
        request.date = item.weekStartDate
        request.dayTimesList = buildFinishSaveTimes(isEndTimeSelected, item.weekStartDate, item.weekEndDate, indexHolidays(item.holidays), dayItemMap, application)
        return request
    }

    private fun <T> processPrevWeekResponse(
        response: HourlyPrevWeekResponse<T>?,
        request: HourlyFinishSaveRequest<T>,
        startTime: String?,
        application: Application
    ) {
        // Status 769 is accepted alongside 200 as a usable previous-week response
        if (response?.data != null && (response.data?.status == 200 || response.data?.status == 769) && response.data?.weekItems != null && response.data?.itemDetails != null && response.data?.weekItems?.get(0) != null && response.data?.itemDetails?.get(0) != null) {
            // Applied only when both lists have a non-null first entry; any other status leaves
            // the request untouched.
            applyPrevWeekResponse(request, response, startTime, application)
        }
    }

    private fun <T> buildFinishSaveTime(data: TimecardDetailDailyData<T>): FinishSaveTime<T> {
        val time = FinishSaveTime<T>()
        time.ptoData = FinishSaveTime.PtoData()
        time.ptoData.hoursAccruedMessage = data.hoursAccruedMessage ?: ""
        val hourPop = data.hrsAccruedPop
        time.ptoData.hoursAccruedPopMessage = if (hourPop != null) hourPop.message else ""
        time.ptoData.messageParams = hourPop?.mesgParams
        time.dayItem = FinishSaveTime.HourlyDayItem()
        time.dayItem.isEligibleForSickTime = data.isEligibleForSickTime
        return time
    }

    private fun <T> attachFinishSaveTime(
        response: TimecardDetailDailyResponse<T>?,
        isHourlySave: Boolean,
        startTime: String?,
        endTime: String?,
        isSpan: String?,
        isOffice: Boolean,
        isMobile: Boolean,
        application: Application,
        isTimecardSubmit: Boolean
    ) {
        if (response?.data != null && response.data?.status == 200) {
            // The data was null-checked just above. An hourly save fills only PTO data, while
            // other saves build the full detail.
            val finishSaveTime = if (isHourlySave) buildFinishSaveTime(response.data!!) else buildDetailedFinishSaveTime(startTime, endTime, isSpan, isOffice, isMobile, response, isTimecardSubmit)
            response.finishSaveTime = finishSaveTime
        }
    }

    interface HourlyPrevWeekCallback<T>: ErrorMessages.ResultCallback2<Any> {
        fun onPrevWeekLoaded(startTime: String, response: HourlyPrevWeekResponse<T>)
        fun onFinishSaveLoaded(startTime: String, request: HourlyFinishSaveRequest<T>)
    }

    private fun <T> addTimeSpans(
        isLoadDetails: Boolean,
        startTime: String?,
        endTime: String?,
        data2: TimecardDetailDailyData.BillItem<T>,
        finishSaveTime: FinishSaveTime<T>,
        isTimecardSubmit: Boolean,
        isCeridian: Boolean
    ) {
        val spans = ArrayList<TimeSpan>()
        if (isLoadDetails) {
            val savedSpans = timeSpans
            // Stored spans go first and the newly built ones are appended after them, so the
            // earlier spans keep their order.
            if (savedSpans != null && !savedSpans.isEmpty()) spans.addAll(timeSpans ?: ArrayList())
        }
        val timeSpans2: List<TimeSpan>
        if (isHourly1Or4Type(startTime) && !isCeridian) {
            // For HOURLY1/HOURLY4 without CERIDIAN, spans are built only on submit; otherwise this
            // day gets no new spans.
            timeSpans2 = if (isTimecardSubmit) buildTimeSpans(endTime, data2.detailList, data2.isNoLunchBrkTkn, true, startTime, isLoadDetails) else ArrayList()
        } else {
            timeSpans2 = buildTimeSpans(endTime, data2.detailList, data2.isNoLunchBrkTkn, isTimecardSubmit || isLoadDetails, startTime, isLoadDetails)
        }
        if (!isLoadDetails) {
            // Spans coming from CERIDIAN are kept for later loads
            for (span in timeSpans2) {
                if ("CERIDIAN" == span.source) {
                    // The source match is case-sensitive. If timeSpans was never set, the span is
                    // not stored.
                    timeSpans?.add(span)
                }
            }
        }
        spans.addAll(timeSpans2)
        finishSaveTime.span = spans
    }

    private fun <T> loadHourlyLiveData(
        startTime: String?,
        application: Application,
        request: HourlyFinishSaveRequest<T>,
        endTime: String?,
        startDateInput: String?
    ): LiveData<ApiResult> {
        val responseType = getResponseType(startDateInput)
        return HourlyPrevWeekResource<T>(application, endTime, request, startTime, responseType, this, startDateInput).getResponseLiveData()
    }

    private fun <T> applyTimecardItems(
        response: TimecardDetailResponse<T>?,
        startTime: String?,
        endTime: String?,
        application: Application
    ) {
        if (response?.data != null && response.data!!.items != null && response.data?.items?.size!! > 0) {
            // Only the first item is used, and it is cast without a check to the daily allocation
            // type.
            val item = response.data?.items?.get(0) as AddTimeItem<DailyCommonAllocationResponse>
            val timecardType = item.type
            response.timecardTemplateType = item.templateType
            response.type = timecardType
            response.isFlagged = item.isDidNotWork
            // These are companion fields, so each load overwrites the values seen by every other
            // caller.
            extraTrackType = item.leaveTrackingName
            extraTrackEnabled = item.isLeaveTrackingEnabled
            providerName = item.source
            if (!TextUtils.isEmpty(timecardType)) {
                // Hourly, Per Unit and Mixed use the hourly request. Any other type besides Daily
                // produces no request at all.
                if (timecardType.equals("Hourly", ignoreCase = true) ||
                    timecardType.equals("Per Unit", ignoreCase = true) ||
                    timecardType.equals("Mixed", ignoreCase = true)) {
                    // Null times become empty strings, which buildHourlyRequest treats as no end
                    // time selected.
                    val hourlyRequest = buildHourlyRequest<T>(item, startTime ?: "", endTime ?: "", application)
                    response.hourlyFinishSaveRequest = hourlyRequest
                    hourlyRequest.statusText = item.tafwUpdate
                    hourlyRequest.isSaved = item.hasCanceledTafwLeaveRequest
                } else if (timecardType.equals("Daily", ignoreCase = true)) {
                    // This template match is case-sensitive, unlike the type checks above.
                    // Multi-rate daily cards take the hourly path.
                    if (response.timecardTemplateType == "MULTI_RATES1" || response.timecardTemplateType == "MULTI_RATES2" || response.timecardTemplateType == "MULTI_RATES3") {
                        response.hourlyFinishSaveRequest = buildHourlyRequest<T>(item, startTime ?: "", endTime ?: "", application)
                    } else {
                        response.dailySubmitRequest = buildDailyRequest(item.templateType, item, startTime ?: "", endTime ?: "", application)
                    }
                }
                // These fields are set for both hourly paths but never for a daily submit request.
                if (response.hourlyFinishSaveRequest != null) {
                    response.hourlyFinishSaveRequest.requestKey = item.status
                    response.hourlyFinishSaveRequest.startTimeMillis = item.billingId
                    response.hourlyFinishSaveRequest.isSaving = item.allowTimecardSubmit
                    response.hourlyFinishSaveRequest.isPending = item.blockMultipleTimecards
                    response.hourlyFinishSaveRequest.startTimeText = item.timeCardSubmitInstructionText
                }
            }
        }
    }

    private fun <T> observeHourlyPrevWeek(
        startTime: String?,
        application: Application,
        request: HourlyFinishSaveRequest<T>,
        endTime: String?,
        startDateInput: String?,
        callback: HourlyPrevWeekCallback<T>
    ) {
        val data = loadHourlyLiveData<T>(startTime, application, request, endTime, startDateInput)
        // observeForever attaches without a lifecycle owner, so delivery does not depend on any
        // screen being active.
        data.observeForever(FunctionObserver<ApiResult>(HourlyPrevWeekCallback2(callback, this, application, startDateInput)))
    }

    private fun applyCopyPrevAllocation(response: CopyPrevAllocationResponse?) {
        // allocsList stays unset unless the status is 200 and at least one item came back.
        if (response?.data != null && response.data?.status == 200 && response.data?.itemsList != null && response.data?.itemsList?.size!! > 0) {
            response.allocsList = buildDailyAllocationRequests(response.data?.itemsList!!)
        }
    }

    interface DailySubmitCallback {
        fun onDailySubmit(request: DailySubmitRequest)
    }

    private fun toAllocationRequests(allocations: List<DailyCommonAllocationResponse>?): List<DailyCommonAllocationRequest> {
        val requests: MutableList<DailyCommonAllocationRequest>
        // A null or empty input still yields one default allocation, so the result is never empty.
        if (allocations != null && allocations.size > 0) {
            requests = ArrayList(allocations.size)
            for (allocation in allocations) {
                val request = DailyCommonAllocationRequest()
                request.percent = allocation.percent
                val items = allocation.items
                if (items != null && items.size > 0) {
                    // An allocation with no items leaves customFields at its default.
                    request.customFields = ArrayList(allocation.items.size)
                    for (field in allocation.items) {
                        val customField = RequestCustomFields()
                        customField.id = field.id
                        customField.key = field.key
                        customField.type = field.type
                        customField.value = field.value
                        request.customFields.add(customField)
                    }
                }
                requests.add(request)
            }
        } else {
            requests = ArrayList(1)
            requests.add(createDefaultAllocationRequest())
        }
        return requests
    }

    private fun buildMultiRates(response: MultiRateAllocationResponse): List<MultiRateAllocationResponse.MultiRate> {
        val multiRates = ArrayList<MultiRateAllocationResponse.MultiRate>(0)
        for (mr in response.multiRates) {
            // A rate is dropped only when regular, overtime and doubletime hours are all zero. For
            // example, 0/2/0 is kept.
            if (mr.mrDT == 0f && mr.mrOT == 0f && mr.mrHr == 0f) continue
            val multiRate = MultiRateAllocationResponse.MultiRate()
            multiRate.type = mr.type
            multiRate.mrHr = mr.mrHr
            multiRate.isFlagged = true
            multiRate.rateText = mr.type
            multiRates.add(multiRate)
            val rate = findEngagementMultiRate(multiRate.type)
            // Every remaining type must resolve to an engagement rate, or this throws.
            if (rate!!.applyOT) {
                // With applyOT, overtime and doubletime rows are added even when zero. Type
                // "Standard" with 8/2/0 gives "Standard" (8), "Standard Overtime Hours" (2) and
                // "Standard Doubletime Hours" (0). Only the base row is flagged, and each extra
                // row's rateText names the base type.
                val multiRate2 = MultiRateAllocationResponse.MultiRate()
                multiRate2.type = mr.type + " Overtime Hours"
                multiRate2.mrHr = mr.mrOT
                multiRate2.isFlagged = false
                multiRate2.rateText = multiRate.type
                multiRates.add(multiRate2)
                val multiRate3 = MultiRateAllocationResponse.MultiRate()
                multiRate3.type = mr.type + " Doubletime Hours"
                multiRate3.mrHr = mr.mrDT
                multiRate3.isFlagged = false
                multiRate3.rateText = multiRate.type
                multiRates.add(multiRate3)
            }
        }
        return multiRates
    }

    interface HourlySaveCallback<T> {
        fun deliver(request: HourlyFinishSaveRequest<T>)
    }

    private fun buildDailyTime(
        startTime: String?,
        item: AddTimeItem.DetailItem<DailyCommonAllocationResponse>?,
        isHourlySave: Boolean,
        application: Application
    ): DailySubmitRequest.Time {
        val dayTime = DailySubmitRequest.Time()
        dayTime.note = item?.notes
        dayTime.isWorked = item?.isDayTracked ?: false
        dayTime.timeDate = item?.date
        dayTime.dayOffReason = item?.dayOffReason
        // Allocations are attached only for a DAILY1 hourly save. A null startTime compares false
        // and leaves them null.
        dayTime.allocsList = if (isHourlySave && startTime.equals("DAILY1", ignoreCase = true)) toAllocationRequests(item?.allocationList) else null
        dayTime.dayItem = DailySubmitRequest.DailyDayItem()
        dayTime.dayItem.date = DateUtils2.formatNumericDate(item?.date, "MMMM dd")
        dayTime.dayItem.day = DateUtils2.formatNumericDate(item?.date, "EEEE")
        dayTime.dayItem.isHoliday = item?.isHoliday ?: false
        dayTime.dayItem.isEditable = isEditableStatus(item?.billingStatus)
        // holidayHours must parse as a number. A null or non-numeric string throws here.
        dayTime.dayItem.HolidayHours = java.lang.Double.valueOf(item?.holidayHours)
        dayTime.dayItem.status = item?.status
        // Marks the day as backed by server data. Placeholder days from buildEmptyTime use false.
        dayTime.dayItem.isDataExists = true
        dayTime.dayItem.billingId = item?.billingId
        dayTime.dayItem.billStatus = item?.billingStatus
        return dayTime
    }

    private fun loadDailySubmitLiveData(startTime: String?, application: Application, request: DailySubmitRequest): LiveData<ApiResult> {
        // The token supplies the concrete generic type that erasure would otherwise lose when
        // parsing the response.
        val dailyCommonAllocationTypeToken = DailyCommonAllocationTypeToken()
        return TimecardDetailResource<DailyCommonAllocationResponse>(application, request, startTime, dailyCommonAllocationTypeToken.type).getResponseLiveData()
    }

    interface HourlyRequestCallback<T> {
        fun onPrevWeekCleared(startTime: String, request: HourlyFinishSaveRequest<T>)
    }

    interface DailySubmitCallback2 {
        fun deliver(request: DailySubmitRequest)
    }

    private fun buildEmptyTime(
        startTime: String?,
        date: String?,
        isHoliday: Boolean,
        holidayHours: String?,
        isEditable: Boolean,
        application: Application
    ): DailySubmitRequest.Time {
        val dayTime = DailySubmitRequest.Time()
        dayTime.note = ""
        dayTime.isWorked = false
        dayTime.timeDate = date
        dayTime.dayOffReason = ""
        // An editable DAILY1 placeholder day gets the single default allocation.
        dayTime.allocsList = if (isEditable && startTime.equals("DAILY1", ignoreCase = true)) toAllocationRequests(null) else null
        dayTime.dayItem = DailySubmitRequest.DailyDayItem()
        dayTime.dayItem.date = DateUtils2.formatNumericDate(date, "MMMM dd")
        dayTime.dayItem.day = DateUtils2.formatNumericDate(date, "EEEE")
        dayTime.dayItem.isHoliday = isHoliday
        dayTime.dayItem.isEditable = true
        // Same rule as for server days: holidayHours must be a parseable number string.
        dayTime.dayItem.HolidayHours = java.lang.Double.valueOf(holidayHours)
        dayTime.dayItem.status = ""
        dayTime.dayItem.isDataExists = false
        dayTime.dayItem.billingId = ""
        dayTime.dayItem.billStatus = ""
        return dayTime
    }

    private fun loadEngagementLiveData(application: Application, userId: String?, startDateInput: String?, endDateInput: String?): LiveData<ApiResult> {
        return TemplateInfoResource(application, userId, startDateInput, endDateInput).getResponseLiveData()
    }

    companion object {
        /**
         * Process-wide state: these values outlive any single request and are shared by all
         * instances.
         */
        private var instance: DailyTimecardManager? = null
        private var allocations: List<WCFAllocAll.Allocation>? = null
        @JvmField
        var extraTrackEnabled = false
        @JvmField
        var providerName: String = ""
        @JvmField
        var extraTrackType: String = ""

        @JvmStatic
        fun buildTimeKey(startTime: String?, endTime: String?, date: String?, application: Context?): String? {
            // Delegates entirely to resolveStartDate. The key is the resolved start date, or null
            // if that returns null.
            return resolveStartDate(startTime, endTime, date, application)
        }
    }
}
