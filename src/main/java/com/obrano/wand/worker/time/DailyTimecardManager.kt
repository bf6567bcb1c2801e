/*
 * Turns weekly timecard data from the server into editable request models and sends them back:
 * HourlyFinishSaveRequest for hourly, per-unit, mixed and daily multi-rate cards, and
 * DailySubmitRequest for other daily cards. Each network call returns LiveData observed with
 * observeForever. Result handlers such as handlePrevWeekData, submitHourlyTimecard and
 * submitDailyTimecard take the manager or its callback and continue multi-step flows, for example
 * start save, then one of three finish-save paths. applyTimecardItems must run first, because it
 * sets the companion's providerName, extraTrackType and extraTrackEnabled that every span builder
 * reads. The singleton from getInstance also caches the default time, carried-over spans and leave
 * types between calls. Week-wide edits run in AsyncTasks that change the request in doInBackground
 * and hand it back in onPostExecute.
 */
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
import com.obrano.wand.common.dto.LinkedMultiValueMap as MultiValueMap
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.labels.LocalizedStrings
import app.labels.LocalizedLabels
import android.os.AsyncTask
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.time.dto.DailyPrevWeekResponse
import com.obrano.wand.worker.time.dto.DailySubmitResponse
import com.obrano.wand.worker.time.dto.Holiday
import com.obrano.wand.worker.time.dto.HourlyStartSaveRequest
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest
import com.obrano.wand.worker.time.dto.SaveDidNotWorkRequest
import java.lang.reflect.Type
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.worker.time.PreviousWorkdayResource
import app.util.DateUtils2 as DateUtils
import com.obrano.wand.worker.home.dto.EngagementResponse
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse
import com.obrano.wand.worker.time.dto.HourlyStartSaveResponse
import com.obrano.wand.worker.time.dto.PieceRateAllocationRequest
import com.obrano.wand.worker.time.dto.PieceRateAllocationResponse
import app.engagement2.EngagementManager
import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.Hourly1AllocationRequest
import com.obrano.wand.worker.time.dto.Hourly2AllocationRequest
import com.obrano.wand.worker.time.dto.SaveDidNotWorkResponse
import com.obrano.wand.worker.time.dto.TemplateInfoResponse
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.obrano.wand.worker.time.dto.HasTimeCardResponse
import customfield.CustomFieldRepository
import java.util.Comparator
import app.util.Logger
import com.obrano.wand.worker.time.dto.AllocationItem
import com.obrano.wand.worker.time.dto.Hourly1AllocationResponse
import com.obrano.wand.worker.time.dto.Hourly2AllocationResponse
import com.obrano.wand.common.dto.LinkedMultiValueMap as DayItemMap
import java.text.SimpleDateFormat
import java.util.Locale
import com.obrano.wand.worker.time.dto.TafwBillingCostAllocation
import app.schedule2.DeepCopier
import java.util.Collections

/**
 * The constructor is private, so the manager comes from getInstance or setInstance in the
 * companion. Its fields are therefore caches shared by every caller of that one object until
 * resetInstance drops it.
 */
@Instrumented
class DailyTimecardManager private constructor() : ExpenseCategoriesViewModel() {

    /**
     * Holds the last default-time response with status 200, stored by handleDefaultTimeCheck and
     * cacheDefaultTime. checkDefaultTime answers from it without a request when its first entry
     * has spans, and FinishSaveTask copies those spans into a day.
     */
    private var defaultTime: DefaultTimeResponse? = null
    /**
     * Spans carried between builds of a day. buildDailyFinishSaveTime replaces it with an empty
     * list, addTimeSpans appends spans whose source is the provider value it tests, and the
     * HOURLY8 plan merge in buildFinishSaveTime overwrites it. resetDayItem and loads with
     * isLoadDetails true put these spans ahead of the newly built ones.
     */
    private var timeSpans: ArrayList<TimeSpan>? = null
    /**
     * Leave types of the most recent day response, set in buildDailyFinishSaveTime. Later blank
     * HOURLY1-style allocations use them to get one zero-hour leave row per type, so they reflect
     * whichever day was loaded last.
     */
    private var leaveTypes: List<LeaveType>? = null

    interface BooleanCallback {
        fun onBooleanResult(result: Boolean)
    }

    /**
     * Builds the week's hourly request from the listing item. The startTime argument is matched
     * against each previous bill item's engId and endTime against its bill id. A non-empty endTime
     * therefore limits the week to one bill.
     */
    private fun <T> buildHourlyRequest(
        item: AddTimeItem<DailyCommonAllocationResponse>,
        startTime: String?,
        endTime: String?,
        application: Application
    ): HourlyFinishSaveRequest<T> {
        // A non-empty endTime means a specific bill was picked. It turns on bill-id filtering in
        // collectDetailsByDate and makes buildDayRange leave out days without details.
        val isEndTimeSelected = !TextUtils.isEmpty(endTime)
        val request = HourlyFinishSaveRequest<T>()
        request.extraFields = HourlyFinishSaveRequest.HourlyExtraFields()
        val dayItemMap = collectDetailsByDate(item, startTime, endTime, isEndTimeSelected, false)
        request.extraFields.engagementName = item.engTitle
        request.extraFields.totalHours = item.totalHours
        // countDaysBetween counts both ends, so a Monday-to-Sunday week gives 7 and counts as
        // weekly, while a longer period gives more than 7.
        val totalDays = countDaysBetween(item.weekStartDate, item.weekEndDate)
        request.extraFields.isWeeklyUser = totalDays <= 7
        request.extraFields.hasPrevWeek = item.hasPrevWeek
        // Copying from the previous week is offered only for a new week, meaning no bill was
        // picked and no detail was collected. For HOURLY1 and HOURLY4 the next call may overwrite
        // this flag.
        request.extraFields.isCopyLogicEnabled = (!isEndTimeSelected && dayItemMap.size <= 0)
        // This runs after the flag above is set, because applyCeridianCopyLogic overwrites
        // isCopyLogicEnabled when providerName matches the provider it tests.
        if (!isEndTimeSelected && ("HOURLY1".equals(item.templateType, ignoreCase = true) || "HOURLY4".equals(item.templateType, ignoreCase = true))) {
            applyCeridianCopyLogic(item, request)
        }
        request.extraFields.weekEndDate = item.weekEndDate
        // The id and timestamp start empty. buildSaveRequest, saveHourlyWithTemplate and
        // saveHourlyResponse fill them from the start-save response and the clock just before
        // sending.
        request.dtm = ""
        request.id = ""
        request.engagementId = item.engagementId
        request.type = "TIME"
        request.cardType = item.templateType
        request.timeCardType = item.type
        request.date = item.weekStartDate
        // Holidays are indexed by date so that each day of the range can look up its own.
        // skipEmptyDays follows the bill choice, so a bill-specific week lists only days that have
        // details.
        request.dayTimesList = buildDayRange<T>(isEndTimeSelected, item.weekStartDate, item.weekEndDate, indexHolidaysByDate(item.holidays), dayItemMap, application)
        return request
    }

    /**
     * Applies the previous week only when both its week items and its item details have a non-null
     * first entry. Any other response leaves the request untouched and reports no error.
     */
    private fun <T> processPrevWeekResponse(
        response: HourlyPrevWeekResponse<T>?,
        request: HourlyFinishSaveRequest<T>,
        startTime: String?,
        application: Application
    ) {
        // Status 769 is accepted alongside 200 as a usable previous-week response
        if (response?.data != null && (response.data?.status == 200 || response.data?.status == 769) && response.data?.weekItems != null && response.data?.itemDetails != null && response.data?.weekItems?.firstOrNull() != null && response.data?.itemDetails?.firstOrNull() != null) {
            applyPrevWeekResponse(request, response, startTime, application)
        }
    }

    /**
     * Makes a day that carries only the PTO messages and the sick-time flag from the day response.
     * Hourly saves use it alone, and every day built by the larger overload takes its ptoData from
     * here.
     */
    private fun <T> buildFinishSaveTime(data: TimecardDetailDailyData<T>): FinishSaveTime<T> {
        val time = FinishSaveTime<T>()
        time.ptoData = FinishSaveTime.PtoData()
        time.ptoData.hoursAccruedMessage = data.hoursAccruedMessage ?: ""
        val hourPop = data.hrsAccruedPop
        // A missing popup gives an empty message but null message params, so readers of
        // messageParams must allow null.
        time.ptoData.hoursAccruedPopMessage = if (hourPop != null) hourPop.message else ""
        time.ptoData.messageParams = hourPop?.mesgParams
        time.dayItem = FinishSaveTime.HourlyDayItem()
        time.dayItem.isEligibleForSickTime = data.isEligibleForSickTime
        return time
    }

    /**
     * Attaches a built day to the response only for status 200. Other statuses leave
     * finishSaveTime null, which handleDailyDetailResponse reports as an error. Arguments go on by
     * position to buildDailyFinishSaveTime: startTime is the template code, endTime the engagement
     * id matched on bill items, isSpan the bill id, and isOffice and isMobile the two
     * first-activation flags. isTimecardSubmit fills that method's hasMultiRates slot.
     */
    internal fun <T> attachFinishSaveTime(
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
            val finishSaveTime = if (isHourlySave) buildFinishSaveTime(response.data!!) else buildDailyFinishSaveTime(startTime ?: "", endTime, isSpan, isOffice, isMobile, response, isTimecardSubmit)
            response.finishSaveTime = finishSaveTime
        }
    }

    /**
     * handlePrevWeekData calls onFinishSaveLoaded with a request already filled from the previous
     * week, and onPrevWeekLoaded with the raw response when nothing was copied. onError is
     * inherited from ResultCallback2.
     */
    interface HourlyPrevWeekCallback<T>: ErrorMessages.ResultCallback2<Any> {
        fun onPrevWeekLoaded(startTime: String, response: HourlyPrevWeekResponse<T>)
        fun onFinishSaveLoaded(startTime: String, request: HourlyFinishSaveRequest<T>)
    }

    /**
     * Fills finishSaveTime.span for one day. buildFinishSaveTime passes the template code as
     * startTime and the day's date as endTime, so every built span carries that date. The result
     * is the cached spans (only when isLoadDetails is set) followed by the spans built from the
     * bill item's details.
     */
    private fun <T> addTimeSpans(
        isLoadDetails: Boolean,
        startTime: String?,
        endTime: String?,
        billItem: TimecardDetailDailyData.BillItem<T>,
        finishSaveTime: FinishSaveTime<T>,
        isTimecardSubmit: Boolean,
        isCeridian: Boolean
    ) {
        val spans = ArrayList<TimeSpan>()
        if (isLoadDetails) {
            val savedSpans = timeSpans
            if (savedSpans != null && !savedSpans.isEmpty()) spans.addAll(timeSpans ?: ArrayList())
        }
        val builtSpans: List<TimeSpan>
        if (isHourly1Or4Type(startTime) && !isCeridian) {
            // For HOURLY1 and HOURLY4, unless isCeridian is set, detail spans appear only when the
            // day may be submitted; a locked day gets none. isNoLunchBrkTkn is passed as addLunch,
            // so a not-taken lunch span is added when the bill says no lunch break was taken.
            builtSpans = if (isTimecardSubmit) buildTimeSpans(endTime, billItem.detailList, billItem.isNoLunchBrkTkn, true, startTime, isLoadDetails) else ArrayList()
        } else {
            // Other templates always build their spans. The spans are editable when the day may be
            // submitted or when details are being loaded.
            builtSpans = buildTimeSpans(endTime, billItem.detailList, billItem.isNoLunchBrkTkn, isTimecardSubmit || isLoadDetails, startTime, isLoadDetails)
        }
        // Provider spans go into the cache only on a fresh build. This way a reload through
        // resetDayItem or isLoadDetails does not list them twice. If timeSpans is null, nothing is
        // cached.
        if (!isLoadDetails) {
            // Spans coming from CERIDIAN are kept for later loads
            for (span in builtSpans) {
                if ("CERIDIAN" == span.source) {
                    timeSpans?.add(span)
                }
            }
        }
        spans.addAll(builtSpans)
        finishSaveTime.span = spans
    }

    /**
     * startDateInput picks the Gson type through getDetailListType, so callers pass the template
     * code there; finishHourlySave does. An empty or unknown value picks the empty previous-week
     * type.
     */
    private fun <T> loadHourlyLiveData(
        startTime: String?,
        application: Application,
        request: HourlyFinishSaveRequest<T>,
        endTime: String?,
        startDateInput: String?
    ): LiveData<ApiResult> {
        // getDetailListType compares codes case-sensitively, so a lower-case template code also
        // gets the empty type.
        val responseType = getDetailListType(startDateInput ?: "")
        return HourlyPrevWeekResource<T>(application, endTime ?: "", request, startTime, responseType, this, startDateInput ?: "").getResponseLiveData()
    }

    /**
     * Reads only the first listing item and turns it into an hourly or a daily request on the
     * response. It also sets the companion's extraTrackType, extraTrackEnabled and providerName,
     * which later span builders read. It must therefore run before any day of this card is built.
     */
    internal fun <T> applyTimecardItems(
        response: TimecardDetailResponse<T>?,
        startTime: String?,
        endTime: String?,
        application: Application
    ) {
        if (response?.data != null && response.data!!.items != null && response.data?.items?.size!! > 0) {
            val item = response.data?.items?.get(0) as AddTimeItem<DailyCommonAllocationResponse>
            val timecardType = item.type
            response.timecardTemplateType = item.templateType
            response.type = timecardType
            response.isFlagged = item.isDidNotWork
            extraTrackType = item.leaveTrackingName
            extraTrackEnabled = item.isLeaveTrackingEnabled
            providerName = item.source
            // Timecard types are compared ignoring case. A type other than Hourly, Per Unit, Mixed
            // or Daily leaves both requests null, which handleTimecardDetailResponse reports as an
            // error.
            if (!TextUtils.isEmpty(timecardType)) {
                if (timecardType.equals("Hourly", ignoreCase = true) ||
                    timecardType.equals("Per Unit", ignoreCase = true) ||
                    timecardType.equals("Mixed", ignoreCase = true)) {
                    val hourlyRequest = buildHourlyRequest<T>(item, startTime ?: "", endTime ?: "", application)
                    response.hourlyFinishSaveRequest = hourlyRequest
                    hourlyRequest.statusText = item.tafwUpdate
                    hourlyRequest.isSaved = item.hasCanceledTafwLeaveRequest
                } else if (timecardType.equals("Daily", ignoreCase = true)) {
                    // Daily multi-rate templates use the hourly request shape. The template
                    // comparison here is case-sensitive.
                    if (response.timecardTemplateType == "MULTI_RATES1" || response.timecardTemplateType == "MULTI_RATES2" || response.timecardTemplateType == "MULTI_RATES3") {
                        response.hourlyFinishSaveRequest = buildHourlyRequest<T>(item, startTime ?: "", endTime ?: "", application)
                    } else {
                        response.dailySubmitRequest = buildDailyRequest(item.templateType, item, startTime ?: "", endTime ?: "", application)
                    }
                }
                // These listing values are stored on the hourly request's fields as named. A daily
                // request gets its own copies inside buildDailyRequest.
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

    /**
     * Fetches the previous week and passes every ApiResult to HourlyPrevWeekCallback2 together
     * with the caller's callback and this manager. observeForever needs no lifecycle owner, so
     * this can run outside a screen.
     */
    internal fun <T> observeHourlyPrevWeek(
        startTime: String?,
        application: Application,
        request: HourlyFinishSaveRequest<T>,
        endTime: String?,
        startDateInput: String?,
        callback: HourlyPrevWeekCallback<T>
    ) {
        val data = loadHourlyLiveData<T>(startTime, application, request, endTime, startDateInput)
        data.observeForever(FunctionObserver<ApiResult>(HourlyPrevWeekCallback2(callback, this, application, startDateInput ?: "")))
    }

    /**
     * Sets allocsList only for status 200 with a non-empty items list. toCopyAllocationRequests
     * reads only the first item, and a null first item leaves allocsList null.
     */
    internal fun applyCopyPrevAllocation(response: CopyPrevAllocationResponse?) {
        if (response?.data != null && response.data?.status == 200 && response.data?.itemsList != null && response.data?.itemsList?.size!! > 0) {
            response.allocsList = toCopyAllocationRequests(response.data?.itemsList!!)
        }
    }

    interface DailySubmitCallback {
        fun onDailySubmit(request: DailySubmitRequest)
    }

    /**
     * Copies the percent and custom fields of each allocation. A null or empty input gives one
     * blank allocation from createDailyCommonAllocation (0 percent, current custom fields with
     * empty values), so a day always has at least one allocation row.
     */
    private fun toAllocationRequests(allocations: List<DailyCommonAllocationResponse>?): List<DailyCommonAllocationRequest> {
        val requests: MutableList<DailyCommonAllocationRequest>
        if (allocations != null && allocations.size > 0) {
            requests = ArrayList(allocations.size)
            for (allocation in allocations) {
                val request = DailyCommonAllocationRequest()
                request.percent = allocation.percent
                val items = allocation.items
                // An allocation without items keeps whatever customFields the new request starts
                // with.
                if (items != null && items.size > 0) {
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
            requests.add(createDailyCommonAllocation())
        }
        return requests
    }

    /**
     * Used for MULTI_RATES3; rows whose regular, overtime and doubletime hours are all zero are
     * dropped. Each kept rate gives a base row, plus overtime and doubletime rows when the
     * engagement's matching rate has applyOT; their rateText points back at the base type. For
     * example, rate Day with 4, 1 and 0 hours and applyOT gives Day 4, Day Overtime Hours 1 and
     * Day Doubletime Hours 0.
     */
    private fun buildMultiRates(response: MultiRateAllocationResponse): List<MultiRateAllocationResponse.MultiRate> {
        val multiRates = ArrayList<MultiRateAllocationResponse.MultiRate>(0)
        for (mr in response.multiRates) {
            if (mr.mrDT == 0f && mr.mrOT == 0f && mr.mrHr == 0f) continue
            val multiRate = MultiRateAllocationResponse.MultiRate()
            multiRate.type = mr.type
            multiRate.mrHr = mr.mrHr
            multiRate.isFlagged = true
            multiRate.rateText = mr.type
            multiRates.add(multiRate)
            // The lookup is by type, ignoring case, in the selected engagement. Its result is
            // dereferenced with !!, so every non-zero rate type must exist there.
            val rate = findEngagementMultiRate(multiRate.type)
            if (rate!!.applyOT) {
                val overtimeRate = MultiRateAllocationResponse.MultiRate()
                overtimeRate.type = mr.type + " Overtime Hours"
                overtimeRate.mrHr = mr.mrOT
                overtimeRate.isFlagged = false
                overtimeRate.rateText = multiRate.type
                multiRates.add(overtimeRate)
                val doubletimeRate = MultiRateAllocationResponse.MultiRate()
                doubletimeRate.type = mr.type + " Doubletime Hours"
                doubletimeRate.mrHr = mr.mrDT
                doubletimeRate.isFlagged = false
                doubletimeRate.rateText = multiRate.type
                multiRates.add(doubletimeRate)
            }
        }
        return multiRates
    }

    interface HourlySaveCallback<T> {
        fun deliver(request: HourlyFinishSaveRequest<T>)
    }

    /**
     * Turns one saved detail into a daily entry. Allocations are copied only when isHourlySave is
     * true and startTime is DAILY1. buildDailyTimes passes the template code as startTime and the
     * listing's showCustomFields flag as isHourlySave.
     */
    private fun buildDailyTime(
        startTime: String?,
        item: AddTimeItem.DetailItem<DailyCommonAllocationResponse>?,
        isHourlySave: Boolean,
        application: Application?
    ): DailySubmitRequest.Time {
        val dayTime = DailySubmitRequest.Time()
        dayTime.note = item?.notes
        dayTime.isWorked = item?.isDayTracked ?: false
        dayTime.timeDate = item?.date
        dayTime.dayOffReason = item?.dayOffReason
        dayTime.allocsList = if (isHourlySave && startTime.equals("DAILY1", ignoreCase = true)) toAllocationRequests(item?.allocationList) else null
        dayTime.dayItem = DailySubmitRequest.DailyDayItem()
        dayTime.dayItem.date = DateUtils2.formatNumericDate(item?.date, "MMMM dd")
        dayTime.dayItem.day = DateUtils2.formatNumericDate(item?.date, "EEEE")
        dayTime.dayItem.isHoliday = item?.isHoliday ?: false
        // The day is editable unless its bill status is Processed, Pending or Rejected in any
        // case; a null status counts as open.
        dayTime.dayItem.isEditable = isOpenStatus(item?.billingStatus)
        // Double.valueOf parses the detail's holiday hours text, so that text must be numeric, for
        // example 8.00.
        dayTime.dayItem.HolidayHours = java.lang.Double.valueOf(item?.holidayHours)
        dayTime.dayItem.status = item?.status
        dayTime.dayItem.isDataExists = true
        dayTime.dayItem.billingId = item?.billingId
        dayTime.dayItem.billStatus = item?.billingStatus
        return dayTime
    }

    /**
     * Loads the timecard detail for the daily request with the daily-allocation Gson type.
     * submitDailyTime observes it before the actual submit.
     */
    private fun loadDailySubmitLiveData(startTime: String?, application: Application, request: DailySubmitRequest): LiveData<ApiResult> {
        val dailyCommonAllocationTypeToken = DailyCommonAllocationTypeToken()
        return TimecardDetailResource(application, request, startTime, dailyCommonAllocationTypeToken.type).getResponseLiveData()
    }

    interface HourlyRequestCallback<T> {
        fun onPrevWeekCleared(startTime: String, request: HourlyFinishSaveRequest<T>)
    }

    interface DailySubmitCallback2 {
        fun deliver(request: DailySubmitRequest)
    }

    /**
     * Builds the entry for a day with no saved detail. The day is always marked editable. The
     * isEditable argument only decides whether a blank DAILY1 allocation is added, and
     * buildDailyTimes passes showCustomFields there.
     */
    private fun buildEmptyTime(
        startTime: String?,
        date: String?,
        isHoliday: Boolean,
        holidayHours: String?,
        isEditable: Boolean,
        application: Application?
    ): DailySubmitRequest.Time {
        val dayTime = DailySubmitRequest.Time()
        dayTime.note = ""
        dayTime.isWorked = false
        dayTime.timeDate = date
        dayTime.dayOffReason = ""
        // toAllocationRequests(null) always yields one blank allocation, so an editable DAILY1 day
        // starts with a single empty row.
        dayTime.allocsList = if (isEditable && startTime.equals("DAILY1", ignoreCase = true)) toAllocationRequests(null) else null
        dayTime.dayItem = DailySubmitRequest.DailyDayItem()
        dayTime.dayItem.date = DateUtils2.formatNumericDate(date, "MMMM dd")
        dayTime.dayItem.day = DateUtils2.formatNumericDate(date, "EEEE")
        dayTime.dayItem.isHoliday = isHoliday
        dayTime.dayItem.isEditable = true
        dayTime.dayItem.HolidayHours = java.lang.Double.valueOf(holidayHours)
        dayTime.dayItem.status = ""
        dayTime.dayItem.isDataExists = false
        dayTime.dayItem.billingId = ""
        dayTime.dayItem.billStatus = ""
        return dayTime
    }

    /**
     * The arguments go to TemplateInfoResource in order. fetchTemplateInfo passes the engagement
     * id, date and template code into these slots.
     */
    private fun loadEngagementLiveData(application: Application, userId: String?, startDateInput: String?, endDateInput: String?): LiveData<ApiResult> {
        return TemplateInfoResource(application, userId ?: "", startDateInput ?: "", endDateInput).getResponseLiveData()
    }

    interface DailyApplyCallback {
        fun onApplied(request: DailySubmitRequest)
    }

    interface HourlyApplyCallback<T> {
        fun onApplied(request: HourlyFinishSaveRequest<T>)
    }

    companion object {
        /**
         * Copy-all: the edited day goes in at dayIndex and a copy of it onto every other editable
         * day, which keeps its own date and day item.
         */
        @JvmStatic
        fun applyDailyToAllDays(time: DailySubmitRequest.Time, request: DailySubmitRequest, dayIndex: Int, callback: DailyApplyCallback, context: Context) {
            // dayIndex must be a valid position. The edited entry replaces that day as it is,
            // without being marked as updated.
            request.timeList[dayIndex] = time
            for (i in request.timeList.indices) {
                val day = request.timeList[i]
                // Skips the source day, days without a day item and locked days. An editable
                // holiday still receives the copy but keeps its own day item, and so keeps its
                // holiday flag.
                if (i == dayIndex || day.dayItem == null || !day.dayItem.isEditable) continue
                val copy = DeepCopier.copy(time)
                copy.timeDate = day.timeDate
                // The target's own day item object is reused, so setting isUpdated on it flags
                // that target day for saving.
                copy.dayItem = day.dayItem
                copy.dayItem.isUpdated = true
                request.timeList[i] = copy
            }
            callback.onApplied(request)
        }

        /**
         * Hourly copy-all: every other editable day gets a copy of the edited day's time and keeps
         * its own date, day item, label, bill item and PTO data.
         */
        @JvmStatic
        fun <T> applyHourlyToAllDays(time: FinishSaveTime<T>, request: HourlyFinishSaveRequest<T>, callback: HourlyApplyCallback<T>, context: Context) {
            // Days are matched by timeDate, not by index, so every day with the edited date
            // receives the same edited object.
            for (i in request.dayTimesList.indices) {
                val day = request.dayTimesList[i]
                if (day.timeDate == time.timeDate) {
                    request.dayTimesList[i] = time
                    continue
                }
                if (day.dayItem == null || !day.dayItem.isEditable) continue
                val copy = DeepCopier.copy(time)
                copy.timeDate = day.timeDate
                copy.dayItem = day.dayItem
                copy.dayLabel = day.dayLabel
                copy.billItem = day.billItem
                // Bill item and PTO data stay per day, so a copy never carries another day's bill
                // or leave messages.
                copy.ptoData = day.ptoData
                copy.dayItem.isUpdated = true
                request.dayTimesList[i] = copy
            }
            callback.onApplied(request)
        }

        /**
         * The shared manager. getInstance creates it on first use, setInstance replaces it, and
         * resetInstance clears it so that the next getInstance starts with empty caches.
         */
        private var instance: DailyTimecardManager? = null
        /**
         * Custom field definitions set through setAllocations. currentCustomFields turns them into
         * blank request fields for every new allocation, so new allocations have no fields until
         * this is set.
         */
        private var allocations: List<WCFAllocAll.Allocation>? = null
        @JvmField
        var extraTrackEnabled = false
        @JvmField
        var providerName: String = ""
        @JvmField
        var extraTrackType: String = ""

        @JvmStatic
        fun buildTimeKey(startTime: String?, endTime: String?, date: String?, application: Context?): String? {
            // The arguments go on by position: startTime is the current week start, and endTime is
            // the engagement id whose work start date may move the previous week's start later.
            return resolveStartDate(startTime, endTime, date, application)
        }

        @JvmField
        var cachedValue: String = ""

        @JvmStatic
        fun setInstance(dailyTimecardManager: DailyTimecardManager?) {
            instance = dailyTimecardManager
        }

        @JvmStatic
        fun getTimeSpan(startTime: String?, endTime: String?): TimeSpan? {
            // endTime becomes the span's track, and null becomes an empty track. Both dates of the
            // span are startTime.
            return createTimeSpan(startTime, endTime ?: "")
        }

        @JvmStatic
        fun getRequestCustomFields(): List<RequestCustomFields> {
            return currentCustomFields()
        }

        @JvmStatic
        fun setAllocations(list: List<WCFAllocAll.Allocation>?) {
            allocations = list
        }

        @JvmStatic
        fun getTimeStrings(value: String?): MutableList<String?>? {
            return getEngagementStartDates(value)
        }

        @JvmStatic
        fun getHourlyTotal(hourlyFinishSaveRequest: HourlyFinishSaveRequest<Any?>): Double {
            return sumWorkedHours(hourlyFinishSaveRequest)
        }

        @JvmStatic
        fun submitDailyRequest(
            dailySubmitRequest: DailySubmitRequest,
            dailySubmitConsumer: DailySubmitConsumer
        ) {
            submitDailyRequestAsync(dailySubmitRequest, dailySubmitConsumer)
        }

        @JvmStatic
        fun getInstance(): DailyTimecardManager {
            // Created on first use. After resetInstance a new instance is made, with no cached
            // default time, spans or leave types.
            if (instance == null) {
                instance = DailyTimecardManager()
            }
            return instance!!
        }
        /**
         * The labor type getLaborType returns unless the selected engagement is on the template
         * named by TEMPLATE_EED_LABOR_TYPE and has a custom labor value.
         */
        const val TEMPLATE_LABOR_TYPE_DEFAULT = "Labor"

        const val TEMPLATE_EED_LABOR_TYPE = "Multiple Rates 3"

        /**
         * Summarises the first valid bill item of the day for display: workDescription gets its
         * bill id and startMessage its detail status. Only templates accepted by
         * isSupportedTemplate, on a day with a valid bill item, get validFlag true. Otherwise
         * validFlag is false and no other field changes.
         */
        private fun <T> applyBillItem(
            response: TimecardDetailDailyResponse<T>,
            time: FinishSaveTime<T>
        ){
            val item: TimecardDetailDailyData.BillItem<T>? =
                response.data.billIds.firstOrNull{ it.isValid }
                // templateName is dereferenced with !!, so the day response must carry it.
                val templateType = response.data.templateName!!

            if(isSupportedTemplate(templateType) && item!=null) {
                time.validFlag = true
                time.workDescription = item.billId
                time.startMessage = item.detailStatus
                // Falls back to the day's own date when the bill item has no created date.
                time.dayLabel = item.billingItemDetailCreatedDate ?: response.data.date
                if (item.detailList == null || item.detailList.isEmpty()) {
                    time.comment =""
                    time.reference =""
                    // Per-unit templates show the total units instead of hours; the other
                    // templates parse totalHours through UiUtils.parseFloatOrZero.
                    if ("PER_UNIT".equals(templateType, true) ||
                        "PER_UNIT_ALLOC".equals(templateType, true)){
                        time.accumulatedHours = item.totalUnits
                    } else time.total_hours = UiUtils.parseFloatOrZero(item.totalHours)
                } else {
                    // With details, comment and reference show the first start and the last end as
                    // zero-padded clock text, for example 08:05 AM and 05:30 PM.
                    time.comment =
                        String.format(
                            "%02d:%02d %s",
                            item.detailList[0].startHour,
                            item.detailList[0].startMinute,
                            item.detailList[0].startMeridiem
                        )
                    time.reference =
                        String.format(
                            "%02d:%02d %s",
                            item.detailList[item.detailList.size - 1].endHour,
                            item.detailList[item.detailList.size - 1].endMin,
                            item.detailList[item.detailList.size - 1].endMeridiem
                        )
                }
            }else time.validFlag = false
        }

        /**
         * Maps copy-previous fields: the label becomes the key and the name becomes the type. A
         * null list stays null rather than becoming empty.
         */
        private fun toRequestCustomFields(
            list: List<CopyPrevAllocationResponse.Data.CopyAllocationItems.CopyAllocation.CopyAllocCustomField>?
        ): List<RequestCustomFields>? {
            if (list == null) return null
            val result = ArrayList<RequestCustomFields>(list.size)
            for (field in list) {
                val reqField = RequestCustomFields()
                reqField.id = field.id
                reqField.value = field.value
                reqField.key = field.label
                reqField.type = field.name
                result.add(reqField)
            }
            return result
        }

        /**
         * Picks the Gson type for day detail by template code, case-sensitively. Unknown codes,
         * lower-case ones included, get the empty type. HOURLY9 has its own alternate type here,
         * but shares the HOURLY1 type in getDetailListType.
         */
        private fun getAllocationType(timecardType: String): Type = when (timecardType) {
            "HOURLY1", "HOURLY5" -> Hourly1TimecardDetailTypeToken().type
            "HOURLY2" -> Hourly2TimecardDetailTypeToken().type
            "PER_UNIT_ALLOC" -> PieceRateTimecardDetailTypeToken().type
            "MIXED4", "HOURLY4", "HOURLY8" -> Hourly4TimecardDetailTypeToken().type
            "MULTI_RATES2", "MULTI_RATES3" -> MultiRateTimecardDetailTypeToken().type
            "HOURLY9" -> Hourly1TimecardDetailAltTypeToken().type
            else -> EmptyTimecardDetailTypeToken().type
        }

        private fun getDetailListType(templateType: String): Type = when (templateType) {
            "HOURLY1", "HOURLY5", "HOURLY9" -> Hourly1PrevWeekTypeToken().type
            "HOURLY2" -> Hourly2PrevWeekTypeToken().type
            "MIXED4", "HOURLY4", "HOURLY8" -> Hourly4PrevWeekTypeToken().type
            else -> EmptyPrevWeekTypeToken().type
        }

        /**
         * With checkStatus set, a day that may not be submitted (bill status Processed, Pending or
         * Rejected, or detail status Processed or Rejected) returns null. getHourlyAllocations
         * then falls back to blank defaults.
         */
        private fun <T> getBillAllocations(
            item: TimecardDetailDailyData.BillItem<T>,
            checkStatus: Boolean
        ): List<T>? {
            if (checkStatus) {
                val billStatus = item.billStatus
                val detailStatus = item.detailStatus
                if (!isSubmittableStatus(billStatus, detailStatus)) {
                    return null
                }
            }
            return item.allocations
        }

        /**
         * Keeps the items whose engagementId equals the third argument, then returns the first of
         * them whose billId equals the second. It returns null for a null or empty source or when
         * nothing matches.
         */
        private fun <T> findBillItem(
            source: List<TimecardDetailDailyData.BillItem<T>>?,
            date: String?,
            timecardType: String?
        ): TimecardDetailDailyData.BillItem<T>? {
            if (source != null && source.isNotEmpty()) {
                val matches = ArrayList<TimecardDetailDailyData.BillItem<T>>(1)
                for (item in source) {
                    if (item.engagementId == timecardType) {
                        matches.add(item)
                    }
                }
                for (item in matches) {
                    if (item.billId == date) {
                        Logger.verbose("Bill Item matched::==>", item.billId)
                        return item
                    }
                }
            }
            return null
        }
        private const val DEFAULT_DATE_FORMAT = "MM/dd/yyyy"
        private const val PTO = "PTO"

        /**
         * Changes the hour only for PM hours above 12; for example, PM with 14 gives 2. PM with 5,
         * and every AM hour, are returned unchanged.
         */
        private fun to24Hour(startAMPM: String, startHour: Int): Int {
            var hours = startHour
            if (startAMPM.equals("PM", true) && startHour > 12) {
                hours = startHour - 12
            }
            return hours
        }

        /**
         * Copies allocation items into request fields in order, using lableId as the field id.
         * When isCheckedNewAlloc is set, fields present in the current custom field set but
         * missing here are inserted at their positions.
         */
        private fun toAllocationFields(allocationItems: List<AllocationItem>?,isCheckedNewAlloc:Boolean): List<RequestCustomFields> {
            val list = ArrayList<RequestCustomFields>()
            allocationItems?.forEach { item ->
                val field = RequestCustomFields()
                field.id = item.lableId
                field.key = item.label
                field.type = item.dataType
                field.value = item.value
                list.add(field)
            }
            if (isCheckedNewAlloc) {
                addMissingCustomFields(list)
            }
            return list
        }

        /**
         * Returns null, not an empty list, for a null or empty input. The field type is left
         * unset.
         */
        private fun toCustomFieldRequests(defaultCustomFields: List<DefaultTimeResponse.Data.DefaultScheduleAllocationFields.DefaultScheduleAllocCustomFieldValues>?): List<RequestCustomFields>? {
            var fields: ArrayList<RequestCustomFields>? = null
            if (defaultCustomFields != null) {
                if (defaultCustomFields.size > 0) {
                    fields = ArrayList(defaultCustomFields.size)
                    defaultCustomFields.forEach {
                        val field = RequestCustomFields()
                        field.id = it.id
                        field.key = it.label
                        field.value = it.value
                        fields.add(field)
                    }
                }
            }
            return fields
        }


        private fun hasCustomField(customFields: List<RequestCustomFields>, fieldId: String): Boolean {
            // Ids are compared ignoring case, so fields differing only in letter case count as
            // present.
            return customFields.any { it.id.equals(fieldId, true) }
        }

        /**
         * Turns a day's details into spans, each dated startDate at both ends. It returns an empty
         * list when there are no details or the template is MULTI_RATES3, whatever the flags. Such
         * days therefore get neither a lunch span nor an extra track span.
         */
        private fun buildTimeSpans(startDate: String?, billItems: List<TimecardDetailDailyData.BillItem.DailyDetail<*>>?, addLunch: Boolean,
                               isBillingEditable: Boolean, providerType: String?, shouldAddEmptyExtraTrack: Boolean): List<TimeSpan> {
            val timeSpans: MutableList<TimeSpan> = if (billItems.isNullOrEmpty().not() && !providerType.equals("MULTI_RATES3", true)) {
                val timeSpanItems = ArrayList<TimeSpan>(billItems!!.size)
                billItems.forEach {
                    val item = TimeSpan()
                    item.startDate = startDate
                    // to24Hour is applied to both ends; minutes and meridiems are copied
                    // unchanged.
                    item.startHour = to24Hour(it.startMeridiem, it.startHour)
                    item.startMinute = it.startMinute
                    item.startMeridiem = it.startMeridiem
                    item.endDate = startDate
                    item.endHour = to24Hour(it.endMeridiem, it.endHour)
                    item.endMinute = it.endMin
                    item.endMeridiem = it.endMeridiem
                    // Types that isPtoTrack accepts are stored with the track PTO.
                    item.track = if (isPtoTrack(it.type)) PTO else it.type
                    item.shiftName = it.shiftName
                    item.isLunch = it.type.equals("Lunch", true)
                    // A full day off from Ceridian is not marked as lunch taken

                    item.isLunchTaken = if ("CERIDIAN" == it.source) !it.fullDayOff else true
                    // Spans from the provider source are never editable, even on an editable day.
                    item.isEditable = (isBillingEditable && !("CERIDIAN" == it.source))
                    // Only provider spans and HOURLY9 spans keep the server's span id; all others
                    // are built without one.
                    if ("CERIDIAN" == it.source || providerType == "HOURLY9") {
                        item.id = it.timeSpanId
                    }
                    if ("CERIDIAN" == it.source) {
                        item.source = it.source
                        item.leaveType = it.leaveType
                        item.leaveTypeId = it.leaveTypeId
                        item.leaveRequestId = it.leaveRequestId
                        item.fullDayOff = it.fullDayOff
                    }

                    if(isPtoTrack(item.track) && !providerType.equals("HOURLY1", true) && !providerType.equals("HOURLY4", true)){
                        // PTO spans are kept only for HOURLY1 and HOURLY4
                    }else{
                        timeSpanItems.add(item)}
                }

                // The lunch span is created as not taken. It stays editable unless the first
                // detail is a full day off.
                if (addLunch) {
                    val lunchTrack = createLunchSpan(startDate, true)
                    lunchTrack.isEditable = billItems.isNotEmpty()&& !billItems[0].fullDayOff
                    timeSpanItems.add(lunchTrack)
                }

                // This extra span uses extraTrackType. createTimeSpan maps it to PTO, because
                // extraTrackEnabled is true at this point.
                if (shouldAddEmptyExtraTrack && "CERIDIAN".equals(providerName, true).not()) {
                    if(extraTrackEnabled){
                        val extraTrack = createTimeSpan(startDate, extraTrackType)
                        timeSpanItems.add(extraTrack)
                    }
                }
                timeSpanItems
            } else {
                ArrayList(0)
            }
            return timeSpans
        }

        /**
         * skipLunch is inverted into isLunchTaken; buildTimeSpans passes true, which gives a lunch
         * span marked as not taken.
         */
        private fun createLunchSpan(startDate: String?, skipLunch: Boolean): TimeSpan {
            val span = TimeSpan()
            span.startDate = startDate
            span.endDate = startDate
            span.track = "Lunch"
            span.isLunch = true
            span.isLunchTaken = !skipLunch
            return span
        }

        /**
         * Makes a blank working day, used when a day is reset or has no data. The lunch span here
         * is marked as taken, unlike the one buildTimeSpans adds through createLunchSpan.
         */
        private fun buildDefaultSpans(startDate: String?): List<TimeSpan> {
            val spans = ArrayList<TimeSpan>(4)

            // Two task items, with lunch in the middle
            val taskItem = createTimeSpan(startDate, "Labor")
            spans.add(taskItem)

            val lunchItem = createTimeSpan(startDate, "Lunch")
            spans.add(lunchItem)

            val taskItem2 = createTimeSpan(startDate, "Labor")
            spans.add(taskItem2)

            // The extra track is added only when extraTrackEnabled is set and providerName is not
            // the tested provider. Its track ends up as PTO through createTimeSpan.
            if (extraTrackEnabled && "CERIDIAN".equals(providerName, true).not()) {

                val extraTrack = createTimeSpan(startDate, extraTrackType)
                spans.add(extraTrack)
            }
            return spans
        }

        /**
         * Walks the week one calendar day at a time in MM/dd/yyyy. A day with details gives one
         * entry per detail, so a date can appear more than once; a day without details gives one
         * empty entry unless skipEmptyDays is set. The loop stops only after handling the day
         * whose text equals endDate, ignoring case, so both ends are included and endDate must be
         * reachable from startDate in that format.
         */
        private fun <T> buildDayRange(skipEmptyDays: Boolean, startDate: String?, endDate: String?,
                                                 holidaysMap: HashMap<String, Holiday>,
                                                 itemMap: DayItemMap<String, AddTimeItem.DetailItem<DailyCommonAllocationResponse>>,
                                                  application: Application?): List<FinishSaveTime<T>> {
            val times = ArrayList<FinishSaveTime<T>>()
            val cal = Calendar.getInstance()
            val format = SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US)
            try {
                // If startDate cannot be parsed, the calendar stays at the current time and the
                // walk starts from today.
                cal.time = format.parse(startDate)
            } catch (exception: java.text.ParseException) {
                exception.printStackTrace()
            }
            while (true) {
                val currentDay = format.format(cal.time)
                val details = itemMap.get(currentDay)
                if (details != null && details.size > 0) {
                    details.forEach { fromDetail ->
                        val time = createFromDetail<T>(currentDay, fromDetail, application)
                        val holiday = holidaysMap[currentDay]
                        if (holiday != null) {
                            // A holiday in the week's holiday list overrides the detail's own
                            // holiday flag and hours.
                            time.dayItem.isHoliday = true
                            time.dayItem.holidayHours = holiday.holidayHours.toDouble()
                        }
                        times.add(time)
                    }
                } else if (skipEmptyDays.not()) {
                    val holiday = holidaysMap[currentDay]
                    val dayTime: FinishSaveTime<T>
                    if (holiday != null) {
                        dayTime = createHolidayDay(
                                currentDay,
                                true,
                                holiday.holidayHours, application)
                    } else {
                        dayTime = createHolidayDay(
                                currentDay,
                                false,
                                "0",  application)
                    }
                    times.add(dayTime)
                }
                // The calendar moves on before the end check, while currentDay still holds the day
                // just handled.
                cal.add(Calendar.DAY_OF_MONTH, 1)
                if (currentDay.equals(endDate, true)) {
                    break
                }
            }
            return times
        }

        private fun <T> createFromDetail(timeDate: String?, detail: AddTimeItem.DetailItem<DailyCommonAllocationResponse>,application: Application?): FinishSaveTime<T> {
            val time = FinishSaveTime<T>()
            time.timeDate = timeDate
            time.deleteTime = false
            time.noLunchBreak = false
            time.isWorkedInUs = false
            time.note = detail.notes
            time.span = null
            time.allocs = null
            time.dayItem = FinishSaveTime.HourlyDayItem()
            time.dayItem.date = DateUtils2.formatNumericDate(timeDate, "MMMM dd")
            time.dayItem.day = DateUtils2.formatNumericDate(timeDate, "EEEE")
            time.dayItem.billingId = detail.billingId
            time.dayItem.detailStatus = detail.status
            time.dayItem.isHoliday = detail.isHoliday
            time.dayItem.isEligibleForSickTime = false
            time.dayItem.isEditable = isOpenStatus(detail.billingStatus)
            time.dayItem.holidayHours = detail.holidayHours.toDouble()
            // unitsWorked is copied only when present; otherwise the day item keeps its default.
            val unitsWorked = detail.unitsWorked
            if (unitsWorked != null) {
                time.dayItem.unitsWorked = unitsWorked.toDouble()
            }
            time.dayItem.workedHours = detail.workedHours.toDouble()
            time.dayItem.isDataExists = true
            time.dayItem.isUpdated = false
            time.allocationsNeeded = false
            time.isDidNotWorkDay = detail.isDidNotWorkDay
            return time
        }

        /**
         * Builds the placeholder for a day with no saved detail: editable, no data and zero worked
         * hours. buildDayRange also uses it for ordinary days, with isPaidHoliday false and
         * holidayHours 0.
         */
        private fun <T> createHolidayDay(timeDate: String?, isPaidHoliday: Boolean, holidayHours: String,application: Application?): FinishSaveTime<T> {
            val time = FinishSaveTime<T>()
            time.timeDate = timeDate
            time.deleteTime = false
            time.noLunchBreak = false
            time.isWorkedInUs = false
            time.note = ""
            time.span = null
            time.allocs = null
            time.dayItem = FinishSaveTime.HourlyDayItem()
            time.dayItem.date = DateUtils2.formatNumericDate(timeDate, "MMMM dd")
            time.dayItem.day = DateUtils2.formatNumericDate(timeDate, "EEEE")
            time.dayItem.billingId = ""
            time.dayItem.detailStatus = ""
            time.dayItem.isHoliday = isPaidHoliday
            time.dayItem.isEligibleForSickTime = false
            time.dayItem.isEditable = true
            time.dayItem.holidayHours = holidayHours.toDouble()
            time.dayItem.workedHours = 0.0
            time.dayItem.isDataExists = false
            time.dayItem.isUpdated = false
            time.allocationsNeeded = false
            return time
        }

        /**
         * Keys holidays by their date text; when two holidays share a date, the later one wins. A
         * null or empty list gives an empty map.
         */
        private fun indexHolidaysByDate(holidays: List<Holiday>?): HashMap<String, Holiday> {
            var size = 0
            if (holidays != null && holidays.size > 0) {
                size = holidays.size
            }
            val holidaysMap = HashMap<String, Holiday>(size)
            if (holidays != null && holidays.size > 0) {
                holidays.forEach { holiday ->
                    holidaysMap[holiday.date] = holiday
                }
            }
            return holidaysMap
        }

        // Falls back to the last detail when none of them is saved
        private fun findSavedDetail(savedDetails: Collection<AddTimeItem.DetailItem<DailyCommonAllocationResponse>>?): AddTimeItem.DetailItem<DailyCommonAllocationResponse>? {
            var savedDetail: AddTimeItem.DetailItem<DailyCommonAllocationResponse>? = null
            if (savedDetails != null && savedDetails.size > 0) {
                for (detail in savedDetails) {
                    savedDetail = detail
                    // The status must equal Saved exactly, case included. For details Pending,
                    // Saved and Rejected the Saved one is returned; for Pending and Rejected, the
                    // Rejected one.
                    if ("Saved" == detail.status) {
                        break
                    }
                }
            }
            return savedDetail
        }

        /**
         * Groups the details of the previous bill items by date for one engagement. Each bill's id
         * and status are written into its details, so the listing item is changed in place.
         * Several details with the same date are kept as separate values under one key.
         */
        private fun collectDetailsByDate(addTimeItem: AddTimeItem<DailyCommonAllocationResponse>,
                                         engagementId: String?,
                                         billingId: String?,
                                         useBillingId: Boolean,
                                         hourlyDay2: Boolean): DayItemMap<String, AddTimeItem.DetailItem<DailyCommonAllocationResponse>> {
            val details = DayItemMap<String, AddTimeItem.DetailItem<DailyCommonAllocationResponse>>()
            if (addTimeItem.prevBillItems != null && addTimeItem.prevBillItems.size > 0) {
                addTimeItem.prevBillItems.forEach { billItem ->
                    if (engagementId == billItem.engId) {
                        if (billItem.detailItems != null && billItem.detailItems.size > 0) {
                            // With useBillingId set, only the bill whose id equals billingId is
                            // read, or every bill when billingId is empty.
                            if (useBillingId.not() || TextUtils.isEmpty(billingId) || billingId == billItem.id) {
                                billItem.detailItems.forEach { detailItem ->
                                    detailItem.billingId = billItem.id
                                    detailItem.billingStatus = billItem.status
                                    val billingStatus = detailItem.billingStatus
                                    if (useBillingId) {
                                        // In bill mode a detail is kept when hourlyDay2 is false,
                                        // when the bill is Processed, or when the day has data.
                                        // Rejected details are not filtered out on this path.
                                        if (hourlyDay2.not() || billingStatus.equals("Processed", true) || hasDayData(detailItem)) {
                                            details.add(detailItem.date, detailItem)
                                        }
                                    } else {
                                        // Without a bill, details whose status is exactly Rejected
                                        // are dropped. With hourlyDay2 set, only holidays and days
                                        // with data remain.
                                        if ("Rejected" != detailItem.status) {
                                            if (hourlyDay2.not() || detailItem.isHoliday || hasDayData(detailItem)) {
                                                details.add(detailItem.date, detailItem)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return details
        }

        /**
         * Maps each day of the previous week to the engagement's active bill item. A day without
         * details is still kept for HOURLY4, HOURLY5, HOURLY8 and MIXED4, so those templates can
         * copy totals without spans. HOURLY5 is compared case-sensitively, the others ignoring
         * case.
         */
        private fun <T> mapBillItemsByDate(billItems: List<TimecardDetailDailyData<T>>?, engagementId: String?, providerType: String?): HashMap<String, TimecardDetailDailyData.BillItem<T>> {

            var billItemsByDate: HashMap<String, TimecardDetailDailyData.BillItem<T>>
            if (billItems != null) {
                billItemsByDate = HashMap(billItems.size)
                billItems.forEach { item ->
                    if (item.billIds!=null && item.billIds.size > 0) {
                        val billItem = findActiveBillItem(item.billIds, engagementId)
                        if (billItem != null) {
                            val detailItems = billItem.detailList
                            if (detailItems != null && detailItems.size > 0) {
                                billItemsByDate[item.date] = billItem
                            }else if (providerType == "HOURLY5"||providerType.equals("HOURLY8",true)
                                    ||providerType.equals("MIXED4",true)||providerType.equals("HOURLY4",true)) {
                                billItemsByDate[item.date] = billItem
                            }
                        }
                    }
                }
            } else {
                billItemsByDate = HashMap(0)
            }
            return billItemsByDate
        }

        /**
         * Returns the first bill item of the engagement whose bill status is not exactly Rejected
         * and whose detail status is not Rejected in any case. It returns null when there is none
         * or the list is empty.
         */
        private fun <T> findActiveBillItem(billIds: List<TimecardDetailDailyData.BillItem<T>>?, engId: String?): TimecardDetailDailyData.BillItem<T>? {
            if (billIds != null && billIds.size > 0) {
                val activeItems = ArrayList<TimecardDetailDailyData.BillItem<T>>(1)
                billIds.forEach { billItem ->
                    if (billItem.engagementId == engId) {
                        activeItems.add(billItem)
                    }
                }
                return activeItems.firstOrNull {
                    (("Rejected" != it.billStatus)
                            && !it.detailStatus.equals("Rejected", true))
                }
            }
            return null
        }

        /**
         * Reads only the first copy item, so the list must have at least one entry;
         * applyCopyPrevAllocation checks this. A null first entry or a null allocation list gives
         * null.
         */
        private fun toCopyAllocationRequests(copyItems: List<CopyPrevAllocationResponse.Data.CopyAllocationItems?>): List<DailyCommonAllocationRequest>? {
            val items = copyItems[0]
            var requests: ArrayList<DailyCommonAllocationRequest>? = null
            if (items != null && items.copyAllocItems != null) {
                requests = ArrayList(items.copyAllocItems.size)
                items.copyAllocItems.forEach { allocation ->
                    val request = DailyCommonAllocationRequest()
                    request.percent = allocation.percent
                    request.customFields = toRequestCustomFields(allocation.copyAllocCustomFields)
                    requests.add(request)
                }
            }
            return requests
        }

        /**
         * New allocations get id 0 and have their fields completed from the current custom field
         * set. Existing allocations keep their allocation id as text.
         */
        private fun buildHourly2Request(hourlyResponse: Hourly2AllocationResponse, newAllocation: Boolean): Hourly2AllocationRequest {
            val request = Hourly2AllocationRequest()
            request.hours = hourlyResponse.hours
            if (newAllocation) {
                request.id = "0"
            } else {
                request.id = hourlyResponse.allocationId.toString()
            }
            request.sequence = hourlyResponse.sequence
            request.fields = toAllocationFields(hourlyResponse.allocationItems, newAllocation)
            return request
        }

        /**
         * Follows the same id rule as buildHourly2Request. Percent involvement is always reset to
         * 0, and the leave rows are realigned to the given leave types by
         * mergeBillingCostAllocations.
         */
        private fun buildHourly1Request(hourlyResponse: Hourly1AllocationResponse, newAllocation: Boolean, leaveTypeList: List<LeaveType>?): Hourly1AllocationRequest {
            val request = Hourly1AllocationRequest()
            request.regularHour = hourlyResponse.regularHour
            if (newAllocation) {
                request.id = "0"
            } else {
                request.id = hourlyResponse.allocationId.toString()
            }
            request.overTimeHour = hourlyResponse.overTime
            request.doubleTimeHour = hourlyResponse.doubleTime
            request.paidTimeHour = hourlyResponse.ptoHours
            request.percentageInvolvement = 0.0f
            request.fields = toAllocationFields(hourlyResponse.allocationItems, newAllocation)

            request.tafwBillingCostAllocations = mergeBillingCostAllocations(hourlyResponse.tafwBillingCostAllocations, leaveTypeList)
            return request
        }

        /**
         * Returns true for null or any status other than Processed, Pending and Rejected, ignoring
         * case; for example, Saved or an empty string is open.
         */
        private fun isOpenStatus(status: String?): Boolean {
            if ((status == null)
                || (!status.equals("Processed", true)
                        && (!status.equals("Pending", true))
                        && (!status.equals("Rejected", true)))
            ) {
                return true
            }
            return false
        }

        /**
         * Needs both values. When the manager's isHourlyType accepts the template code, the code
         * and status go to isSubmittableStatus. Otherwise, and also when no instance is set, only
         * the code goes to isSavedOrPendingStatus.
         */
        private fun checkEntryEditable(timecardType: String?, status: String?): Boolean {
            if ((status == null) || (timecardType == null)) {
                return false
            }
            val dailyTimecardManager = instance
            return if (dailyTimecardManager != null && dailyTimecardManager.isHourlyType(
                    timecardType
                )
            ) isSubmittableStatus(timecardType, status) else isSavedOrPendingStatus(timecardType)
        }

        /**
         * status is checked like isOpenStatus, and other must not be Processed or Rejected; a null
         * other passes. For example, Saved with Pending is submittable, while Saved with Processed
         * is not.
         */
        private fun isSubmittableStatus(status: String?, other: String?): Boolean {
            if (((status == null)
                        || (!status.equals("Processed", true)
                        && (!status.equals("Pending", true))
                        && (!status.equals("Rejected", true))))
                && (!other.equals("Processed", true) && (!other.equals("Rejected", true)))
            ) {
                return true
            }
            return false
        }

        /**
         * Returns true for Saved, Pending, Rejected, Processed or Approved in any case, and false
         * for null or any other value.
         */
        private fun isSavedOrPendingStatus(status: String?): Boolean {
            return if (status != null) {
                (status.equals("Saved", true)
                        || (status.equals("Pending", true)
                        || (status.equals("Rejected", true)
                        || (status.equals("Processed", true)
                        || status.equals(
                    "Approved",
                    true
                )))))
            } else false
        }

        /**
         * A day has data when it is tracked as worked or has a day-off reason; for example, an
         * untracked day with reason Sick still counts.
         */
        private fun hasDayData(item: AddTimeItem.DetailItem<DailyCommonAllocationResponse>): Boolean {
            if ((!item.isDayTracked) && TextUtils.isEmpty(item.dayOffReason)) {
                return false
            }
            return true
        }

        /**
         * Acts only when providerName matches the provider value. It scans bills in order, and
         * each bill's details, until it finds a detail that is not a full day off; the flag is
         * then false and copying stays on. If every detail read is a full day off, the flag is
         * true and copying is turned off. With no previous bills the flag stays false.
         * hasCeridianData turns copying off in every case.
         */
        private fun <T> applyCeridianCopyLogic(
            addTimeItem: AddTimeItem<DailyCommonAllocationResponse>,
            currentWeekData: HourlyFinishSaveRequest<T>
        ) {
            if ("CERIDIAN".equals(providerName, true)) {
                var isOtherOffWorkDay = false
                val it: Iterator<*> = addTimeItem.prevBillItems.iterator()
                while (true) {
                    if (it.hasNext()) {
                        val prevBillItem = it.next() as AddTimeItem.PrevBillItem<DailyCommonAllocationResponse>
                        val it2: Iterator<*> = prevBillItem.detailItems.iterator()
                        while (true) {
                            if (!it2.hasNext()) {
                                break
                            }
                            isOtherOffWorkDay =
                                (it2.next() as AddTimeItem.DetailItem<DailyCommonAllocationResponse>).fullDayOff
                            if (!isOtherOffWorkDay) {
                                break
                            }
                        }
                        // Stops at the first bill holding a detail that is not a full day off. A
                        // bill with no details leaves the flag as the previous bill set it.
                        if (prevBillItem.detailItems.isNotEmpty() && !isOtherOffWorkDay) {
                            break
                        }
                    } else {
                        break
                    }
                }
                val finishSaveExtraFields = currentWeekData.extraFields
                finishSaveExtraFields.isCopyLogicEnabled = !isOtherOffWorkDay
                if (addTimeItem.hasCeridianData) {
                    finishSaveExtraFields.isCopyLogicEnabled = false
                }
            }
        }

        /**
         * Previous-week hourly data: a copied week goes to onFinishSaveLoaded, a week with nothing
         * to copy to onPrevWeekLoaded (status 769 carries a message), any other status is an error.
         */
        @JvmStatic
        fun <T> handlePrevWeekData(manager: DailyTimecardManager, response: HourlyPrevWeekResponse<T>, callback: HourlyPrevWeekCallback<T>, tag: String, application: Application) {
            val data = response.data
            // A missing data block is reported with code 1 and the generic message; server
            // statuses are reported with code 0 and their mapped message.
            if (data == null) {
                callback.onError(Error(1, manager.messageFor(application, null)))
            } else if (data.status == 200 || data.status == 769) {
                val copied = response.prevWeekHourlyData
                if (copied != null) callback.onFinishSaveLoaded(tag, copied) else callback.onPrevWeekLoaded(tag, response)
            } else {
                callback.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(data.status)))
            }
        }

        /**
         * Second step of startSaveHourly: with the billing id from the start-save response the
         * week is saved, through the Ceridian save for a CERIDIAN provider.
         */
        @JvmStatic
        fun <T> submitHourlyTimecard(manager: DailyTimecardManager, response: HourlyStartSaveResponse?, templateType: String, tag: String, application: Application,
                                     request: HourlyFinishSaveRequest<T>, callback: ResultCallback2<*>, isChild: Boolean, isTwoRate: Boolean, isPrevWeek: Boolean) {
            // The unchecked cast lets the three save paths share one callback typed for
            // HourlyFinishSaveResponse.
            @Suppress("UNCHECKED_CAST")
            val saveCallback = callback as ResultCallback2<HourlyFinishSaveResponse>
            val data = response?.data
            if (data == null) {
                saveCallback.onError(Error(1, manager.messageFor(application, null)))
            } else if (data.status != 200) {
                saveCallback.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(data.status)))
            } else if ("CERIDIAN".equals(providerName, ignoreCase = true)) {
                manager.saveHourlyWithTemplate(tag, application, templateType, response, request, saveCallback)
            } else if (isChild) {
                // The week's Submit (isChild carries the listing's submit flag) posts the card submit.
                manager.saveHourlyFinishRequest(tag, application, response, request, templateType, isTwoRate, saveCallback, isPrevWeek)
            } else {
                manager.saveHourlyResponse(tag, application, templateType, response, request, saveCallback)
            }
        }

        /**
         * Second step of fetchHourlyPrevWeek: once this week's detail loads, the previous week is
         * fetched and copied into the request.
         */
        @JvmStatic
        fun <T> finishHourlySave(manager: DailyTimecardManager, response: TimecardDetailResponse<*>?, requestTag: String, application: Application,
                                 request: HourlyFinishSaveRequest<T>, prevWeekEndDate: String, templateType: String, callback: HourlyPrevWeekCallback<T>) {
            // The arguments go on by position: the tag, the previous week's end date and the
            // template code fill startTime, endTime and startDateInput. The template code
            // therefore picks the Gson type.
            manager.observeHourlyPrevWeek(requestTag, application, request, prevWeekEndDate, templateType, callback)
        }

        /**
         * Second step of fetchDailyPrevWeek: once this week's detail loads, the previous week is
         * fetched and copied into the request.
         */
        @JvmStatic
        fun handleTimecardDetail(manager: DailyTimecardManager, response: TimecardDetailResponse<*>, requestTag: String, application: Application,
                                 request: DailySubmitRequest, prevWeekEndDate: String, templateType: String, callback: ResultCallback2<DailySubmitRequest>) {
            val data = response.data
            // Only a non-200 status stops the chain; a response whose data is null still goes on
            // to the previous-week request.
            if (data != null && data.status != 200) {
                callback.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(data.status)))
            } else {
                manager.submitDailyRequest(requestTag, application, request, prevWeekEndDate, templateType, callback)
            }
        }

        // Editable days lose their worked flag, day-off reason and note
        private fun clearEditableDays(request: DailySubmitRequest?) {
            // A null request or timeList is treated as an empty week, and days without a day item
            // are skipped.
            for (day in request?.timeList ?: emptyList()) {
                val dayItem = day.dayItem ?: continue
                if (!dayItem.isEditable) continue
                day.isWorked = false
                day.dayOffReason = ""
                day.note = ""
                dayItem.isUpdated = true
            }
        }

        /**
         * Replaces the matching day in the background and hands the request to deliver on the main
         * thread. A null request or a null day list gives null, and then no callback runs.
         */
        private class UpdateFinishSaveTask<T>(
            private val request: HourlyFinishSaveRequest<T>?,
            private val time: FinishSaveTime<T>,
            private val callback: HourlySaveCallback<T>
        ) : AsyncTask<Void, Void, HourlyFinishSaveRequest<T>?>() {
            // The day with the same date is replaced by the updated one
            override fun doInBackground(vararg params: Void?): HourlyFinishSaveRequest<T>? {
                val days = request?.dayTimesList ?: return request
                for (i in days.indices) {
                    // Every day with the same date is replaced by the same object, and the day is
                    // marked updated only when a match is found.
                    if (days[i].timeDate == time.timeDate) {
                        time.dayItem?.isUpdated = true
                        days[i] = time
                    }
                }
                return request
            }

            override fun onPostExecute(result: HourlyFinishSaveRequest<T>?) {
                if (result != null) callback.deliver(result)
            }
        }

        /**
         * Clears the editable days off the main thread, then delivers the same request object it
         * was given.
         */
        private class SubmitWeekDataTask(
            private val request: DailySubmitRequest,
            private val callback: DailySubmitCallback2
        ) : AsyncTask<Void, Void, DailySubmitRequest>() {
            override fun doInBackground(vararg params: Void?): DailySubmitRequest {
                clearEditableDays(request)
                return request
            }

            override fun onPostExecute(result: DailySubmitRequest) {
                callback.deliver(result)
            }
        }

        private class ClearPrevWeekHourlyDataTask<T>(
            private val request: HourlyFinishSaveRequest<T>?,
            private val callback: HourlyRequestCallback<T>,
            private val startDate: String?
        ) : AsyncTask<Void, Void, HourlyFinishSaveRequest<T>?>() {
            // Days filled from the previous week go back to their defaults
            override fun doInBackground(vararg params: Void?): HourlyFinishSaveRequest<T>? {
                val days = request?.dayTimesList ?: return request
                for (day in days) {
                    val dayItem = day.dayItem ?: continue
                    if (dayItem.isUpdated && dayItem.isEditable) {
                        // Uses the shared instance's span and leave-type caches and the request's
                        // card type. Days that had saved data come back from resetDayItem marked
                        // with deleteTime.
                        getInstance().resetDayItem(day, request.cardType ?: "")
                    }
                }
                return request
            }

            override fun onPostExecute(result: HourlyFinishSaveRequest<T>?) {
                if (result != null) callback.onPrevWeekCleared(startDate ?: "", result)
            }
        }

        private class SubmitDailyRequestTask(
            private val request: DailySubmitRequest,
            private val callback: DailySubmitConsumer
        ) : AsyncTask<Void, Void, DailySubmitRequest>() {
            // Each editable day that is not a holiday takes the entry of the day before it
            override fun doInBackground(vararg params: Void?): DailySubmitRequest {
                val days = request.timeList ?: return request
                // Runs forward from the second day, so a value keeps moving along. With Monday
                // worked and Tuesday and Wednesday editable, both get Monday's entry. A holiday
                // keeps its own values, and the day after it copies from the holiday. Each copied
                // day shares the same allocation list object as the day it came from.
                for (i in 1 until days.size) {
                    val dayItem = days[i].dayItem ?: continue
                    if (dayItem.isEditable && !dayItem.isHoliday) {
                        copyDayFrom(days[i], days[i - 1])
                    }
                }
                return request
            }

            override fun onPostExecute(result: DailySubmitRequest) {
                callback.onDailySubmitted(result)
            }
        }

        private class UpdateDayTimeTask(
            private val request: DailySubmitRequest?,
            private val position: Int,
            private val time: DailySubmitRequest.Time,
            private val callback: DailySubmitCallback
        ) : AsyncTask<Void, Void, DailySubmitRequest?>() {
            override fun doInBackground(vararg params: Void?): DailySubmitRequest? {
                // position must be within the day list. A null request or list returns null, so no
                // callback runs.
                val days = request?.timeList ?: return request
                time.dayItem?.isUpdated = true
                days[position] = time
                return request
            }

            override fun onPostExecute(result: DailySubmitRequest?) {
                if (result != null) callback.onDailySubmit(result)
            }
        }

        private class ClearWeekDataTask(
            private val request: DailySubmitRequest?,
            private val manager: DailyTimecardManager,
            private val callback: ClearWeekDataCallback
        ) : AsyncTask<Void, Void, DailySubmitRequest?>() {
            /**
             * Does the same clearing as SubmitWeekDataTask, reported through onClearWeekData; a
             * null request gives no callback.
             */
            override fun doInBackground(vararg params: Void?): DailySubmitRequest? {
                clearEditableDays(request)
                return request
            }

            override fun onPostExecute(result: DailySubmitRequest?) {
                if (result != null) callback.onClearWeekData(result)
            }
        }

        private class FinishSaveTask<T>(
            private val manager: DailyTimecardManager,
            private val time: FinishSaveTime<T>,
            private val templateType: String?,
            private val engagementId: String,
            private val callback: ResultCallback2<FinishSaveTime<T>>
        ) : AsyncTask<Void, Void, FinishSaveTime<T>>() {
            // The day takes the spans of the cached default schedule's first entry, dated on the day
            override fun doInBackground(vararg params: Void?): FinishSaveTime<T> {
                // Without a cached default time, or when its first entry has no span list, the day
                // is returned unchanged and still reported as a success.
                val spans = manager.defaultTime?.data?.defaultTime?.firstOrNull()?.span ?: return time
                // Each span goes through DeepCopier.copy before both of its dates are set to the
                // day's date.
                time.span = spans.map { span -> DeepCopier.copy(span).also { it.startDate = time.timeDate; it.endDate = time.timeDate } }.toMutableList()
                time.dayItem?.isUpdated = true
                return time
            }

            override fun onPostExecute(result: FinishSaveTime<T>) {
                callback.onSuccess(result)
            }
        }

        /**
         * Runs UpdateFinishSaveTask, which replaces the day matching updatedFinishSaveTime's date
         * and calls deliver; nothing is delivered when currentWeekData is null.
         */
        @JvmStatic
        fun <T> updateFinishSaveTimeAsync(
            updatedFinishSaveTime: FinishSaveTime<T>,
            currentWeekData: HourlyFinishSaveRequest<T>?,
            callBack: HourlySaveCallback<T>,
            context: Context?
        ) {
            AsyncTaskInstrumentation.execute(
                UpdateFinishSaveTask(
                    currentWeekData,
                    updatedFinishSaveTime,
                    callBack
                ), *arrayOfNulls<Void>(0)
            )
        }

        /**
         * Runs SubmitWeekDataTask, which clears every editable day and then calls deliver with the
         * same request.
         */
        @JvmStatic
        fun submitWeekDataAsync(
            currentWeekData: DailySubmitRequest,
            callback: DailySubmitCallback2
        ) {
            AsyncTaskInstrumentation.execute(
                SubmitWeekDataTask(
                    currentWeekData,
                    callback
                ), *arrayOfNulls<Void>(0)
            )
        }

        @JvmStatic
        fun resetInstance() {
            // Only the reference is dropped; objects already handed out keep their caches.
            this.instance = null
        }

        /**
         * Runs ClearPrevWeekHourlyDataTask: days that are both updated and editable go back to
         * defaults, and onPrevWeekCleared receives startDate, or an empty string when it is null.
         */
        @JvmStatic
        fun <T> clearPrevWeekHourlyDataAsync(
            currentWeekData: HourlyFinishSaveRequest<T>?,
            startDate: String?,
            clearPrevWeekHourlyDataCallback: HourlyRequestCallback<T>
        ) {
            AsyncTaskInstrumentation.execute(
                ClearPrevWeekHourlyDataTask(
                    currentWeekData,
                    clearPrevWeekHourlyDataCallback,
                    startDate
                ), *arrayOfNulls<Void>(0)
            )
        }

        /**
         * Returns one row per leave type, in leave-type order. A saved row is reused when its
         * leaveDisplayName equals the type's; otherwise a zero-hour row with id 0, billing cost
         * allocation id 0 and the type's id is added. Saved rows whose name matches no leave type
         * are left out, and a null leave-type list gives an empty list. For example, types Sick
         * and Vacation with a saved Vacation row of 8 hours give Sick 0 and Vacation 8.
         */
        @JvmStatic
        fun mergeBillingCostAllocations(
            result: List<TafwBillingCostAllocation?>?,
            parsedResponse: List<LeaveType?>?
        ): List<TafwBillingCostAllocation?> {
            val newResults: MutableList<TafwBillingCostAllocation?> =
                ArrayList<TafwBillingCostAllocation?>()
            if (parsedResponse != null) {
                for (leaveType in parsedResponse) {
                    var matchedTafwCostAlloc: TafwBillingCostAllocation? = null
                    if (result != null) {
                        val it: Iterator<*> = result.iterator()
                        while (true) {
                            if (!it.hasNext()) {
                                break
                            }
                            val tempCostAloc = it.next() as TafwBillingCostAllocation
                            if ((tempCostAloc.leaveDisplayName != null) && (tempCostAloc.leaveDisplayName == leaveType!!.leaveDisplayName)) {
                                matchedTafwCostAlloc = tempCostAloc
                                break
                            }
                        }
                    }
                    if (matchedTafwCostAlloc != null) {
                        newResults.add(matchedTafwCostAlloc)
                    } else {
                        val tafwBillingCostAllocation = TafwBillingCostAllocation()
                        tafwBillingCostAllocation.leaveDisplayName = leaveType!!.leaveDisplayName
                        tafwBillingCostAllocation.tafwHours = 0.0f
                        tafwBillingCostAllocation.setId(0L)
                        tafwBillingCostAllocation.setLeaveTypeId(leaveType.id)
                        tafwBillingCostAllocation.setBillingCostAllocId(0)
                        newResults.add(tafwBillingCostAllocation)
                    }
                }
            }
            return newResults
        }

        /**
         * Copies the worked flag, the day-off reason and the allocation list object itself, but
         * not the note. currentDay must have a day item, because it is marked updated.
         */
        @JvmStatic
        fun copyDayFrom(
            currentDay: DailySubmitRequest.Time,
            previousDay: DailySubmitRequest.Time
        ): DailySubmitRequest.Time {
            currentDay.isWorked = previousDay.isWorked
            currentDay.dayOffReason = previousDay.dayOffReason
            currentDay.allocsList = previousDay.allocsList
            currentDay.dayItem.isUpdated = true
            return currentDay
        }

        /**
         * Gives one field per allocation definition from setAllocations, each with an empty value,
         * or an empty list when none were set.
         */
        @JvmStatic
        fun currentCustomFields(): List<RequestCustomFields> {
            val finishSaveCustomFields: MutableList<RequestCustomFields> = ArrayList()
            if ((allocations != null) && allocations!!.size > 0) {
                val it: Iterator<*> = allocations!!.iterator()
                while (it.hasNext()) {
                    val alloc = it.next() as WCFAllocAll.Allocation
                    val requestCustomFields = RequestCustomFields()
                    requestCustomFields.id = alloc.id
                    requestCustomFields.key = alloc.label
                    requestCustomFields.type = alloc.dataType
                    requestCustomFields.value = ""
                    finishSaveCustomFields.add(requestCustomFields)
                }
            }
            return finishSaveCustomFields
        }

        @JvmStatic
        fun createTimeSpan(startDate: String?, timeSpanType: String): TimeSpan {
            val timeSpan = TimeSpan()
            timeSpan.startDate = startDate
            timeSpan.endDate = startDate
            var finalTrack = timeSpanType
            // PTO mapping follows isPtoTrack, so while extraTrackEnabled is false a span of type
            // PTO keeps its text as given.
            if (isPtoTrack(timeSpanType)) {
                finalTrack = "PTO"
            }
            timeSpan.track = finalTrack
            timeSpan.isLunch = timeSpanType.equals("Lunch", true)
            timeSpan.isLunchTaken = true
            return timeSpan
        }

        /**
         * Returns an inclusive count, one more than DateUtils2.daysBetween of the two MM/dd/yyyy
         * dates. If either date fails to parse, the result is 1.
         */
        @JvmStatic
        fun countDaysBetween(start: String?, end: String?): Long {
            val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            var dayDiff: Long = 0
            try {
                dayDiff =
                    DateUtils2.daysBetween(simpleDateFormat.parse(start), simpleDateFormat.parse(end))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return dayDiff + 1
        }

        /**
         * Returns the first piece type of the engagement whose type equals the given one exactly,
         * with its id. It returns null when the engagement is unknown or has no such type.
         */
        @JvmStatic
        fun findPieceRateItem(engId: String?, type: String): FinishSaveTime.PieceRateItem? {
            val eng = EngagementManager.sharedInstance()?.engagementsById()?.getFirstValue(engId ?: "")
            val pieceTypes = eng?.pieceTypes
            if (!pieceTypes.isNullOrEmpty()) {
                for (rate in pieceTypes) {
                    if (type == rate.type) {
                        val pieceRateItem = FinishSaveTime.PieceRateItem()
                        pieceRateItem.pieceType = rate.type
                        pieceRateItem.ptId = rate.ptId
                        return pieceRateItem
                    }
                }
            }
            return null
        }

        /**
         * Returns the previous period's start, moved later to the engagement's work start when
         * that start falls after the previous week's start and before the current start. For
         * example, current 03/15, previous 03/08 and engagement start 03/10 give 03/10. An unknown
         * engagement has an empty start date, which fails to parse, so the previous week is
         * returned.
         */
        @JvmStatic
        fun resolveStartDate(
            currentStartDate: String?,
            engId: String?,
            prevStartDate: String?,
            context: Context?
        ): String? {
            val previousWeek = DateUtils2.previousWeek(currentStartDate, "MM/dd/yyyy")
            if (previousWeek != null) {
                try {
                    val dateThreshold = DateUtils2.usNumericDateFormat().parse(previousWeek)
                    val engStartDate = getInstance().getWorkStartDate(engId)
                    val engStartDateFormat = DateUtils2.usNumericDateFormat().parse(engStartDate)
                    val currentDateFormat = DateUtils2.usNumericDateFormat().parse(currentStartDate!!)
                    if (engStartDateFormat.after(dateThreshold) && (engStartDateFormat < currentDateFormat)) {
                        return engStartDate
                    }
                    return previousWeek
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            return previousWeek
        }

        /**
         * Adds the worked hours of every day; a null request or an empty list gives 0. Every day
         * must have a day item.
         */
        @JvmStatic
        fun sumWorkedHours(currentWeekData: HourlyFinishSaveRequest<Any?>?): Double {
            var workedHours = 0.0
            if ((currentWeekData != null) && !currentWeekData.dayTimesList.isEmpty()) {
                val it: Iterator<*> = currentWeekData.dayTimesList.iterator()
                while (it.hasNext()) {
                    workedHours += (it.next() as FinishSaveTime<*>).dayItem.workedHours
                }
            }
            return workedHours
        }

        /**
         * Returns the start dates of the engagement's date ranges in reverse list order, or null
         * when the engagement or its ranges are missing.
         */
        @JvmStatic
        fun getEngagementStartDates(engId: String?): MutableList<String?>? {
            var startDateList: ArrayList<String?>? = null
            val eng = EngagementManager.sharedInstance()?.engagementsById()?.getFirstValue(engId ?: "")
            val dates = eng?.dateRangeList
            if (dates != null) {
                startDateList = ArrayList<String?>(dates.size)
                val it: Iterator<*> = dates.iterator()
                while (it.hasNext()) {
                    startDateList.add((it.next() as EngagementResponse.DateRange).startDate)
                }
            }
            if (startDateList != null) {
                Collections.reverse(startDateList)
            }
            return startDateList
        }

        @JvmStatic
        fun isSupportedTemplate(templateType: String): Boolean {
            // Template codes are compared ignoring case.
            return templateType.equals("HOURLY1", true)
                    || templateType.equals("HOURLY4", true)
                    || templateType.equals("HOURLY2", true)
                    || templateType.equals("HOURLY5", true)
                    || templateType.equals("HOURLY8", true)
                    || templateType.equals("HOURLY9", true)
                    || templateType.equals("MULTI_RATES1", true)
                    || templateType.equals("MULTI_RATES2", true)
                    || templateType.equals("MULTI_RATES3", true)
                    || templateType.equals("MIXED4", true)
                    || templateType.equals("PER_UNIT", true)
                    || templateType.equals("PER_UNIT_ALLOC", true)
                    || templateType.equals("DAILY1", true)
                    || templateType.equals("DAILY2", true)
                    || templateType.equals("DAILY3", true)
                    || templateType.equals("PERIOD1", true)
                    || templateType.equals("PERIOD3", true)
        }

        @JvmStatic
        fun isPtoTrack(track: String): Boolean {
            val isPto = extraTrackEnabled && (track.equals(
                extraTrackType,
                true
            ) || track.equals("PTO", true))
            return isPto
        }

        @JvmStatic
        fun isSupportedTimecardType(timecardType: String): Boolean {
            // Display names as stored in an engagement's tmpType, compared case-sensitively; Not
            // Applicable is accepted too.
            return (timecardType == "Hourly 1")
                    || (timecardType == "Hourly 2")
                    || (timecardType == "Hourly 4")
                    || (timecardType == "Hourly 5")
                    || (timecardType == "Hourly 9")
                    || (timecardType == "Hourly 8")
                    || (timecardType == "Multiple Rates 1")
                    || (timecardType == "Multiple Rates 2")
                    || (timecardType == "Multiple Rates 3")
                    || (timecardType == "Units/Piece Rate")
                    || (timecardType == "Units/Piece Rate with Allocations")
                    || (timecardType == "Daily 1")
                    || (timecardType == "Daily 2")
                    || (timecardType == "Daily 3")
                    || (timecardType == "Period 1")
                    || (timecardType == "Period 3")
                    || (timecardType == "Mixed 4")
                    || (timecardType == "Not Applicable")
        }

        @JvmStatic
        fun isDailyAllocTemplate(templateType: String, type: String): Boolean {
            // Returns false for a multi-rate template on a Daily card and for any template outside
            // the listed codes, and true otherwise. For example, HOURLY1 gives true, MULTI_RATES2
            // with Daily gives false, and an unknown code gives false.
            if ((((templateType == "MULTI_RATES3") || (templateType == "MULTI_RATES1") || (templateType == "MULTI_RATES2")) && (type == "Daily")) || ((templateType != "HOURLY1") && (templateType != "HOURLY2") && (templateType != "HOURLY4") && (templateType != "HOURLY5") && (templateType != "HOURLY9") && (templateType != "HOURLY8") && (templateType != "DAILY1") && (templateType != "DAILY2") && (templateType != "DAILY3") && (templateType != "PERIOD1") && (templateType != "PERIOD3") && (templateType != "MULTI_RATES1") && (templateType != "MULTI_RATES2") && (templateType != "MULTI_RATES3") && (templateType != "PER_UNIT") && (templateType != "PER_UNIT_ALLOC") && (templateType != "MIXED4") && (templateType != "Not Applicable"))
            ) {
                return false
            }
            return true
        }

        @JvmStatic
        fun submitDailyRequestAsync(
            currentWeekData: DailySubmitRequest,
            callback: DailySubmitConsumer
        ) {
            AsyncTaskInstrumentation.execute(
                SubmitDailyRequestTask(
                    currentWeekData,
                    callback
                ), *arrayOfNulls<Void>(0)
            )
        }

        /**
         * Inserts each missing field, in place, at its index in the current set. For example, [B]
         * against [A, B, C] becomes [A, B] after A is inserted and then [A, B, C]. Nothing happens
         * when the sizes already match, even if the ids differ.
         */
        @JvmStatic
        fun addMissingCustomFields(customFields: ArrayList<RequestCustomFields>) {
            val finishSaveCustomFields = currentCustomFields()
            if (customFields.size != finishSaveCustomFields.size) {
                val fieldsSize = finishSaveCustomFields.size
                for (i in 0 until fieldsSize) {
                    if (!hasCustomField(customFields, finishSaveCustomFields[i].id)) {
                        customFields.add(i, finishSaveCustomFields[i])
                    }
                }
            }
        }

        @JvmStatic
        fun updateDayTimeAsync(
            updatedTime: DailySubmitRequest.Time,
            currentWeekData: DailySubmitRequest?,
            position: Int,
            callBack: DailySubmitCallback,
            context: Context?
        ) {
            AsyncTaskInstrumentation.execute(
                UpdateDayTimeTask(
                    currentWeekData,
                    position,
                    updatedTime,
                    callBack
                ), *arrayOfNulls<Void>(0)
            )
        }
    }

    /**
     * handleFinishSaveDetail calls onDismissed when only a close was requested, and onFinishSave
     * with the built day otherwise.
     */
    interface FinishSaveCallback<T> : ResultCallback2<Any?> {
        fun onDismissed()
        fun onFinishSave(finishSaveTime: FinishSaveTime<T>, engagementId: String?)
    }

    /**
     * handleDailyDetailResponse calls onErrorMessage with the server's own message for status 475,
     * and onTimeUpdated when a day was built.
     */
    interface FinishSaveCallback2<T> : ResultCallback2<Any?> {
        fun onTimeUpdated(engagementId: String?, finishSaveTime: FinishSaveTime<T>)
        fun onErrorMessage(message: String?)
    }

    /**
     * handleTimecardDetailResponse calls onFinishSaveRequested when an hourly request was built,
     * and otherwise onDailySubmitRequested. In both calls the engagementId argument receives the
     * template code and the message argument receives the timecard type.
     */
    interface DailySubmitFinishCallback<T> : ResultCallback2<Any?> {
        fun onDailySubmitRequested(
            engagementId: String?,
            dailySubmitRequest: DailySubmitRequest,
            message: String?
        )

        fun onFinishSaveRequested(
            engagementId: String?,
            hourlyFinishSaveRequest: HourlyFinishSaveRequest<T>,
            flag: Boolean,
            message: String?
        )
    }

    /**
     * Receives the request after SubmitDailyRequestTask has copied entries forward.
     */
    interface DailySubmitConsumer {
        fun onDailySubmitted(dailySubmitRequest: DailySubmitRequest)
    }

    // Walks each day between the start and end date and builds one submit entry per day
    private fun buildDailyTimes(
        savedOnly: Boolean,
        billId: String?,
        startDate: String?,
        endDate: String?,
        holidays: HashMap<String, Holiday>,
        itemsByDate: MultiValueMap<String, AddTimeItem.DetailItem<DailyCommonAllocationResponse>>,
        readOnly: Boolean,
        application: Application?
    ): List<DailySubmitRequest.Time> {
        val list = ArrayList<DailySubmitRequest.Time>()
        val calendar = Calendar.getInstance()
        var end: Date? = null
        var current: Date? = null
        try {
            current = DateUtils2.usNumericDateFormat().parse(startDate)
            end = DateUtils2.usNumericDateFormat().parse(endDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (current != null && end != null) {
            calendar.time = current
            // Both dates are included. If either date fails to parse, the list stays empty.
            while ((current?.compareTo(end) ?: 0) <= 0) {
                val day = DateUtils2.usNumericDateFormat().format(calendar.time)
                val items = itemsByDate.get(day)
                if (items != null && items.size > 0) {
                    // The template code arrives as billId and showCustomFields as readOnly.
                    // buildDailyTime reads them as its DAILY1 check and its allocation switch.
                    val time = buildDailyTime(billId, findSavedDetail(items), readOnly, application)
                    val holiday = holidays[day]
                    if (holiday != null) {
                        val dayItem = time.dayItem
                        dayItem.isHoliday = true
                        dayItem.HolidayHours = holiday.holidayHours.toDouble()
                    }
                    list.add(time)
                } else if (!savedOnly) {
                    val holiday = holidays[day]
                    val time = if (holiday != null) {
                        buildEmptyTime(billId, day, true, holiday.holidayHours, readOnly, application)
                    } else {
                        buildEmptyTime(billId, day, false, "0", readOnly, application)
                    }
                    list.add(time)
                }
                calendar.add(Calendar.DATE, 1)
                current = calendar.time
            }
        }
        return list
    }

    private fun saveDidNotWork(
        authToken: String?,
        application: Application,
        request: SaveDidNotWorkRequest
    ): LiveData<ApiResult> {
        return SaveDidNotWorkResource(application, request, authToken).responseLiveData
    }

    /**
     * A non-empty billId sets the hasBillId flag passed to BillDetailResource together with the
     * timecard Gson type and this manager.
     */
    private fun observeTimecardDetail(
        authToken: String?,
        application: Application,
        startDate: String?,
        endDate: String?,
        engagementId: String?,
        billId: String?
    ): LiveData<ApiResult> {
        val type: Type = TimecardDetailTypeToken().type
        val hasBillId = !TextUtils.isEmpty(billId)
        return BillDetailResource(
            application, billId, startDate, engagementId, endDate, hasBillId, authToken, type, this
        ).responseLiveData
    }

    private fun observeHourlyStart(
        authToken: String,
        application: Application,
        request: HourlyStartSaveRequest
    ): LiveData<ApiResult> {
        return HourlyStartSaveResource(application, request, authToken).responseLiveData
    }

    /**
     * Existing detail is loaded only when neither copy flag is set. fetchTimecardDaily passes its
     * arguments by position: its engagementId and billingId land in endDate and engagementId,
     * isTwoRate fills copyFromPrevious, isHourly copyFromTemplate, isPrevWeek editable and
     * fromPopup futureBlocked.
     */
    private fun observeDailyAllocation(
        authToken: String?,
        application: Application,
        startDate: String,
        endDate: String,
        engagementId: String,
        templateType: String,
        copyFromPrevious: Boolean,
        copyFromTemplate: Boolean,
        editable: Boolean,
        futureBlocked: Boolean
    ): LiveData<ApiResult> {
        val type: Type = getAllocationType(templateType)
        val loadExisting = !copyFromPrevious && !copyFromTemplate
        return TimeDetailDailyResource<Any?>(
            application, startDate, endDate, templateType, loadExisting, engagementId, futureBlocked,
            authToken, type, this, editable, copyFromPrevious, copyFromTemplate
        ).responseLiveData
    }

    // Fills an empty day with holiday or default values when a holiday check is needed
    private fun <T> applyHolidayIfEmpty(
        finishSaveTime: FinishSaveTime<T>,
        needHolidayCheck: Boolean,
        date: String,
        holidays: HashMap<String, Holiday>,
        templateType: String?,
        readOnly: Boolean
    ): FinishSaveTime<T> {
        var time = finishSaveTime
        val span = time.span
        // A day that already has spans is left alone. buildFinishSaveTime fills the given object
        // and returns it, so the result is the same object. Holiday hours come from the holiday
        // list; other days get 0.00 and default spans.
        if ((span == null || span.isEmpty()) && needHolidayCheck) {
            val holiday = holidays[date]
            time = if (holiday != null) {
                buildFinishSaveTime(time, date, templateType, true, holiday.holidayHours, readOnly, leaveTypes)
            } else {
                buildFinishSaveTime(time, date, templateType, false, "0.00", readOnly, leaveTypes)
            }
        }
        return time
    }

    /**
     * Copies the shift total and shifts of the first bill item; with no bill items the day is
     * returned unchanged.
     */
    private fun <T> copyBillShifts(
        finishSaveTime: FinishSaveTime<T>,
        timecardDetailDailyResponse: TimecardDetailDailyResponse<T>
    ): FinishSaveTime<T> {
        val billIds = timecardDetailDailyResponse.data.billIds
        if (billIds != null && !billIds.isEmpty()) {
            finishSaveTime.shiftTotalHrs = timecardDetailDailyResponse.data.billIds[0].shiftTotalHrs
            finishSaveTime.shifts = timecardDetailDailyResponse.data.billIds[0].shifts
        }
        return finishSaveTime
    }

    // Resets a day entry to defaults, either as a holiday or with default spans and allocations
    private fun <T> buildFinishSaveTime(
        finishSaveTime: FinishSaveTime<T>?,
        date: String?,
        templateType: String?,
        isHoliday: Boolean,
        holidayHours: String,
        readOnly: Boolean,
        leaveTypeList: List<LeaveType>?
    ): FinishSaveTime<T> {
        var time = finishSaveTime
        // A null day gets a new one, so callers may pass null.
        if (time == null) {
            time = FinishSaveTime()
        }
        if (time.dayItem == null) {
            time.dayItem = FinishSaveTime.HourlyDayItem()
        }
        time.noLunchBreak = false
        time.isWorkedInUs = false
        time.note = ""
        time.mealBreakCode = ""
        time.mealBreakCode2 = ""
        val dayItem = time.dayItem
        dayItem.billingId = ""
        dayItem.detailStatus = ""
        // readOnly decides editability; prepareFinishSaveTime passes its isHourly flag here.
        dayItem.isEditable = !readOnly
        dayItem.workedHours = 0.0
        dayItem.isDataExists = false
        dayItem.isUpdated = false
        time.allocationsNeeded = false
        time.pieceTypes = ArrayList(0)
        // Only HOURLY8 and MIXED4 get a fresh hours list; other templates keep the hours they had.
        if (templateType.equals("HOURLY8", ignoreCase = true) || templateType.equals("MIXED4", ignoreCase = true)) {
            time.hours = buildHoursList(templateType)
        }
        if (isHoliday) {
            time.span = ArrayList(0)
            time.allocs = ArrayList(0)
            val holidayDayItem = time.dayItem
            holidayDayItem.isHoliday = true
            // holidayHours must be numeric text such as 8.00, since Double.valueOf parses it.
            holidayDayItem.holidayHours = java.lang.Double.valueOf(holidayHours).toDouble()
        } else {
            time.span = buildDefaultSpans(date)
            // Blank allocations depend on the template: HOURLY1, HOURLY2, HOURLY5 and HOURLY9 get
            // one row each, and other templates get an empty list.
            time.allocs = getHourlyAllocations(templateType, null, false, leaveTypeList)
            val workDayItem = time.dayItem
            workDayItem.isHoliday = false
            workDayItem.holidayHours = 0.0
        }
        return time
    }

    /**
     * One row labelled Hours worked for MIXED4 and Hours otherwise, with no value.
     */
    private fun buildHoursList(templateType: String?): ArrayList<FinishSaveTime.Hours> {
        val arrayList = ArrayList<FinishSaveTime.Hours>()
        arrayList.add(
            if (templateType.equals("MIXED4", ignoreCase = true)) FinishSaveTime.Hours("Hours worked", null)
            else FinishSaveTime.Hours("Hours", null)
        )
        return arrayList
    }

    /**
     * Status 200 leads to onDismissed when dismissOnly is set, and otherwise to onFinishSave with
     * the attached day. A 200 without a day reports the generic label only when application is
     * non-null; otherwise no callback runs. Other statuses report their mapped message.
     */
    internal fun <T> handleFinishSaveDetail(
        timecardDetailDailyResponse: TimecardDetailDailyResponse<T>?,
        dismissOnly: Boolean,
        finishSaveCallback: FinishSaveCallback<T>,
        engagementId: String?,
        application: Application?
    ) {
        var message: String? = null
        if (timecardDetailDailyResponse?.data != null) {
            val status = timecardDetailDailyResponse.data.status
            val errorCodeManager = ErrorCodeManager.getSharedInstance()
            if (errorCodeManager != null) {
                message = errorCodeManager.getErrorMessage(status)
            }
            if (status == 200) {
                if (dismissOnly) {
                    finishSaveCallback.onDismissed()
                } else {
                    val finishSaveTime = timecardDetailDailyResponse.finishSaveTime
                    if (finishSaveTime != null) {
                        finishSaveCallback.onFinishSave(finishSaveTime, engagementId)
                    } else if (application != null) {
                        finishSaveCallback.onError(Error(0, LocalizedLabels.getGenericErrorLabel(application)))
                    }
                }
            } else {
                finishSaveCallback.onError(Error(0, message))
            }
        } else {
            finishSaveCallback.onError(Error(1, messageFor(application, null)))
        }
    }

    private fun getRequestPlaceholder(): List<MultiRateAllocationRequest.MrLabour> {
        val list = ArrayList<MultiRateAllocationRequest.MrLabour>()
        val labour = MultiRateAllocationRequest.MrLabour()
        labour.regularHour = 0.0f
        labour.doubleTime = 0.0f
        labour.overTime = 0.0f
        list.add(labour)
        return list
    }

    /**
     * After a successful day response, loads the day again through observeDailyTimecard with the
     * template check off. The day from this first response is not passed on.
     */
    internal fun <T> loadTimeFinish(
        timecardDetailDailyResponse: TimecardDetailDailyResponse<T>?,
        authToken: String?,
        application: Application?,
        finishSaveTime: FinishSaveTime<T>,
        engagementId: String?,
        templateType: String?,
        finishSaveCallback: FinishSaveCallback<T>
    ) {
        var message: String? = null
        if (timecardDetailDailyResponse?.data != null) {
            val status = timecardDetailDailyResponse.data.status
            val errorCodeManager = ErrorCodeManager.getSharedInstance()
            if (errorCodeManager != null) {
                message = errorCodeManager.getErrorMessage(status)
            }
            if (status == 200) {
                observeDailyTimecard(
                    authToken, application, finishSaveTime, engagementId ?: "", templateType ?: "", false, finishSaveCallback
                )
            } else {
                finishSaveCallback.onError(Error(0, message))
            }
        } else {
            finishSaveCallback.onError(Error(1, messageFor(application, null)))
        }
    }

    internal fun handleCopyPrevAllocation(
        copyPrevAllocationResponse: CopyPrevAllocationResponse?,
        callback: ResultCallback2<CopyPrevAllocationResponse>,
        application: Application?
    ) {
        var message: String? = null
        if (copyPrevAllocationResponse?.data != null) {
            val status = copyPrevAllocationResponse.data.status
            if (status != 200) {
                // Statuses other than 200 and 705 report their mapped message directly.
                if (status != 705) {
                    callback.onError(
                        Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(copyPrevAllocationResponse.data.status))
                    )
                } else {
                    // The message for this status carries placeholders filled from the response
                    val template = ErrorCodeManager.getSharedInstance()?.getErrorMessage(copyPrevAllocationResponse.data.status)
                    val errorCodeManager = ErrorCodeManager.getSharedInstance()
                    if (errorCodeManager != null) {
                        message = errorCodeManager.formatMessage(template, copyPrevAllocationResponse.data.messageParams)
                    }
                    callback.onError(Error(0, message))
                }
            } else {
                callback.onSuccess(copyPrevAllocationResponse)
            }
        } else {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    /**
     * Status 200 means the copy may go ahead, so copyPrevAllocation starts; application must then
     * be non-null because of the !!. Status 827 uses the localized no-custom-fields text when no
     * message is mapped for it.
     */
    internal fun handleCopyPrevValidation(
        genericResponse: GenericResponse?,
        authToken: String?,
        application: Application?,
        engagementId: String?,
        templateType: String?,
        resultCallback2: ResultCallback2<CopyPrevAllocationResponse>
    ) {
        var message: String? = null
        if (genericResponse?.data != null) {
            val errorCodeManager = ErrorCodeManager.getSharedInstance()
            val status = genericResponse.data.status
            if (errorCodeManager != null) {
                message = errorCodeManager.getErrorMessage(status)
            }
            if (status != 200) {
                if (status != 827) {
                    resultCallback2.onError(Error(0, message))
                } else {
                    val text = if (TextUtils.isEmpty(message)) application?.let { LocalizedStrings.getNoCustomFieldsMessage(it) } else message
                    resultCallback2.onError(Error(0, text))
                }
            } else {
                // The engagement id and template code fill the start and end slots of
                // copyPrevAllocation by position.
                copyPrevAllocation(authToken ?: "", application!!, engagementId ?: "", templateType ?: "", resultCallback2)
            }
        } else {
            resultCallback2.onError(Error(1, messageFor(application, null)))
        }
    }

    private fun observeDefaultAllocation(
        application: Application?,
        engagementId: String?,
        date: String?
    ): LiveData<ApiResult> {
        return DefaultTimeDataResource(application, engagementId ?: "", date ?: "").responseLiveData
    }

    internal fun handleDailyPrevWeek(
        dailyPrevWeekResponse: DailyPrevWeekResponse?,
        resultCallback2: ResultCallback2<DailySubmitRequest>,
        application: Application?
    ) {
        // Status 714, and a 200 with nothing copied, both report the message mapped for code 1026.
        if (dailyPrevWeekResponse?.data != null) {
            val status = dailyPrevWeekResponse.data.status
            if (status != 200) {
                if (status != 714) {
                    resultCallback2.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(status)))
                } else {
                    resultCallback2.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(1026)))
                }
            } else {
                val prevWeekDailyData = dailyPrevWeekResponse.prevWeekDailyData
                if (prevWeekDailyData != null) {
                    resultCallback2.onSuccess(prevWeekDailyData)
                } else {
                    resultCallback2.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(1026)))
                }
            }
        } else {
            resultCallback2.onError(Error(1, messageFor(application, null)))
        }
    }

    internal fun handleDailySubmitResponse(
        dailySubmitResponse: DailySubmitResponse?,
        resultCallback2: ResultCallback2<DailySubmitResponse>,
        application: Application?
    ) {
        // Any response with data, whatever its status, goes to onSuccess.
        if (dailySubmitResponse?.data != null) {
            resultCallback2.onSuccess(dailySubmitResponse)
        } else {
            resultCallback2.onError(Error(1, messageFor(application, null)))
        }
    }

    // Like handleDailySubmitResponse: any response with data goes to onSuccess, and the caller
    // reads the status itself.
    internal fun handleTemplateInfo(response: TemplateInfoResponse?, callback: ResultCallback2<TemplateInfoResponse>, application: Application?) {
        if (response?.data != null) callback.onSuccess(response) else callback.onError(Error(1, messageFor(application, null)))
    }

    /**
     * Uses the same rule as handleTemplateInfo: any response with data is a success.
     */
    internal fun handleHasTimeCard(response: HasTimeCardResponse?, callback: ResultCallback2<HasTimeCardResponse>, application: Application?) {
        if (response?.data != null) callback.onSuccess(response) else callback.onError(Error(1, messageFor(application, null)))
    }

    /**
     * Uses the same rule: any response with data is a success, whatever its status.
     */
    internal fun handleSaveDidNotWork(response: SaveDidNotWorkResponse?, callback: ResultCallback2<SaveDidNotWorkResponse>, application: Application?) {
        if (response?.data != null) callback.onSuccess(response) else callback.onError(Error(1, messageFor(application, null)))
    }

    /**
     * Uses the same rule: the status of a returned save is left to the caller.
     */
    internal fun handleHourlyFinishSave(response: HourlyFinishSaveResponse?, callback: ResultCallback2<HourlyFinishSaveResponse>, application: Application?) {
        if (response?.data != null) callback.onSuccess(response) else callback.onError(Error(1, messageFor(application, null)))
    }

    private fun observeDefaultTime(
        application: Application?,
        engagementId: String?,
        date: String?
    ): LiveData<ApiResult> {
        return DefaultTimeResource(application, engagementId ?: "", date ?: "").responseLiveData
    }

    // Caches the default time and reports whether its first entry has any time spans
    private fun handleDefaultTimeCheck(defaultTimeResponse: DefaultTimeResponse?, booleanCallback: BooleanCallback) {
        var firstTime: DefaultTimeResponse.Data.DefaultTime? = null
        // A null response or data block produces no callback at all.
        if (defaultTimeResponse?.data != null) {
            val data = defaultTimeResponse.data
            if (data.status == 200) {
                defaultTime = defaultTimeResponse
                if (data?.defaultTime != null) {
                    val size = data?.defaultTime?.size ?: 0
                    if (size > 0) {
                        firstTime = defaultTime?.data?.defaultTime?.get(0)
                        if (firstTime != null) {
                            val spanCount = defaultTime?.data?.defaultTime?.get(0)?.span?.size ?: 0
                            if (spanCount > 0) {
                                booleanCallback.onBooleanResult(true)
                                return
                            }
                        }
                    }
                }
                booleanCallback.onBooleanResult(false)
            } else {
                booleanCallback.onBooleanResult(false)
            }
        }
    }

    /**
     * Called from loadBillingDetails. The previous cache is kept when the status is not 200.
     */
    private fun cacheDefaultTime(defaultTimeResponse: DefaultTimeResponse?) {
        if (defaultTimeResponse?.data != null && defaultTimeResponse.data.status == 200) {
            defaultTime = defaultTimeResponse
        }
    }
    private var defaultTimeResponse: DefaultTimeResponse? = null

    /**
     * Rebuilds a day from a fresh response as a new, editable entry. The bill's spans and
     * allocations are kept, but billing id and status are cleared. Holiday data and the entry
     * count come from the current day. ptoData is the current day's object, updated with the
     * response's leave tracking name and PTO message code.
     */
    private fun <T> buildFinishTimeFromResponse(response: TimecardDetailDailyResponse<T>, currentTime: FinishSaveTime<T>, type: String?, templateType: String?): FinishSaveTime<T> {
        val timeDate = currentTime.timeDate
        val billItem = findActiveBillItem(response.data.billIds, type)
        val holidayMap = indexHolidaysByDate(response.data.holidayDetails)
        // Built in detail-load mode with the holiday fill on, no provider entry and an empty last
        // argument, so allocationsNeeded is false.
        val finish: FinishSaveTime<T> = buildFinishSaveTime(true, true, templateType, timeDate, billItem, holidayMap, response.data, null, false, "")
        finish.note = ""
        finish.dayItem.isHoliday = currentTime.dayItem.isHoliday
        finish.dayItem.holidayHours = currentTime.dayItem.holidayHours
        finish.dayItem.isEditable = true
        finish.dayItem.isDataExists = true
        finish.dayItem.billingId = ""
        finish.dayItem.detailStatus = ""
        finish.deleteTime = false
        finish.entryCount = currentTime.entryCount
        if (!response.data.billIds.isEmpty()) {
            finish.shiftTotalHrs = response.data.billIds[0].shiftTotalHrs
            finish.shifts = response.data.billIds[0].shifts
            // Only HOURLY8 copies the bill's total hours and hours row here.
            if (templateType.equals("HOURLY8", true)) {
                finish.total_hours = UiUtils.parseFloatOrZero(response.data.billIds[0].totalHours)
                finish.hours = buildHoursList(response.data.billIds[0], templateType)
            }
        }
        finish.ptoData = currentTime.ptoData
        if (finish.ptoData == null) {
            finish.ptoData = FinishSaveTime.PtoData()
        }
        finish.ptoData.leaveTrackingName = response.data.leaveTrackingName
        finish.ptoData.ptoMessageCode = response.data.ptoMessageCode
        return finish
    }

    /**
     * Builds one day from the day response. settings means details are being loaded, setting turns
     * on the holiday fill for empty days, and dServer is the template code. bill is the day's bill
     * item, jSON the holidays by date, meta the day data and plan the first entry of the day's
     * provider list. n switches editability to the bill's Saved status, and templateType is
     * compared with ALLOCATION_NEEDED.
     */
    private fun <T> buildFinishSaveTime(settings: Boolean, setting: Boolean, dServer: String?, timeDate: String?, bill: TimecardDetailDailyData.BillItem<T>?, jSON: HashMap<String, Holiday>, meta: TimecardDetailDailyData<T>,
                                        plan: TimecardDetailDailyData.BillItem<T>?, n: Boolean, templateType: String?): FinishSaveTime<T> {
        var time = FinishSaveTime<T>()
        time.timeDate = timeDate
        time.deleteTime = false
        time.dayItem = FinishSaveTime.HourlyDayItem()
        time.dayItem.date = DateUtils.formatNumericDate(timeDate, "MMMM dd")
        time.dayItem.day = DateUtils.formatNumericDate(timeDate, "EEEE")
        time.ptoData = buildFinishSaveTime(meta).ptoData
        // The day is flagged when the provider entry or the bill holds a detail from the provider
        // source.
        time.dayItem.isFlagged = hasCeridianSource(plan, bill)
        time.ceridianRedirectUrl = meta.ceridianRedirectUrl ?: "https://dayforcehcm.page.link/home"
        var timeEntryIsProcessed: Boolean
        if (bill != null) {
            val isEditableDay: Boolean
            if (n) {
                // With n set, the day is editable only when the bill's own status is Saved;
                // otherwise the bill and detail statuses decide.
                isEditableDay = bill.status.equals("Saved", true)
            } else {
                isEditableDay = isSubmittableStatus(bill.billStatus, bill.detailStatus)
            }
            time.noLunchBreak = bill.isNoLunchBrkTkn
            time.isWorkedInUs = bill.workInUS
            time.note = bill.notes
            // a full-day-off entry replaces all other entries of the day
            val fullOffDetail = bill.detailList?.filter { it.fullDayOff }?.lastOrNull()
            if (fullOffDetail != null) {
                bill.detailList.clear()
                bill.detailList.add(fullOffDetail)
            }
            // Must come after the full-day-off collapse, so the spans reflect only the detail that
            // was kept.
            addTimeSpans(settings, dServer, timeDate, bill, time, isEditableDay, n)
            // When details are being loaded, the allocations of a day that may not be submitted
            // are hidden, and blank defaults take their place.
            val allocations = getBillAllocations(bill, settings)
            time.allocs = getHourlyAllocations(dServer, allocations, settings, leaveTypes)
            time.dayItem.billingId = bill.billId
            time.dayItem.detailStatus = bill.status
            time.dayItem.isHoliday = bill.isHoliday
            time.dayItem.isEditable = isEditableDay
            time.dayItem.holidayHours = bill.holidayHours.toDouble()
            time.dayItem.unpaidHours = if (bill.unPaidHours != null) bill.unPaidHours.toDouble() else 0.0
            time.dayItem.workedHours = bill.totalHours.toDouble()
            time.dayItem.isDataExists = true
            time.dayItem.isUpdated = false
            time.statusMessage = if (meta.holidayDetails != null && !meta.holidayDetails.isEmpty()) meta.holidayDetails[0].holidayMessage else ""
            // buildDailyFinishSaveTime passes the day's tafwUpdate here, so allocationsNeeded is
            // true only when that value is ALLOCATION_NEEDED.
            time.allocationsNeeded = isAllocationNeeded(templateType)
            if ((dServer == "PER_UNIT") || (dServer == "PER_UNIT_ALLOC")) {
                time.pieceTypes = toPieceRateItems(bill.pieceTypes)
                time.dayItem.unitsWorked = bill.totalUnits
            }
            if (dServer.equals("HOURLY8", true) || dServer.equals("MIXED4", true))
                time.hours = buildHoursList(bill, dServer)
            val mealBreakCode = bill.mealBreakCode
            if (mealBreakCode != null) {
                time.mealBreakCode = mealBreakCode
                time.mealBreakSelection = getMealBreakSelection(mealBreakCode)
            }
            val mealBreakCode2 = bill.mealBreakCode2
            if (mealBreakCode2 != null) {
                time.mealBreakCode2 = mealBreakCode2
                time.secondMealBreakSelection = getMealBreakSelection(mealBreakCode2)
            }
            // isCleared is true when the bill has at least one non-null detail.
            time.dayItem.isCleared = containsDailyDetail(bill.detailList)

            // timeEntryIsProcessed decides whether the provider entry is merged below: with n,
            // only for a Saved bill; for HOURLY8, always; for other templates that have a bill,
            // never.
            if (n) {
                timeEntryIsProcessed = bill.status.equals("Saved", true)
            } else if (isHourly8Timecard(dServer)) {
                applyHolidayIfEmpty(time, setting, timeDate ?: "", jSON, dServer, false)?.let { time = it }
                timeEntryIsProcessed = true
            } else {
                timeEntryIsProcessed = false
            }
        } else {
            // A day without a bill gets a blank allocation for HOURLY1, then the holiday or
            // default fill, and is always open to the merge below.
            if ("HOURLY1".equals(dServer, true)) {
                time.allocs = getHourlyAllocations(dServer, null, settings, leaveTypes)
            }
            applyHolidayIfEmpty(time, setting, timeDate ?: "", jSON, dServer, false)?.let { time = it }
            timeEntryIsProcessed = true
        }
        if (timeEntryIsProcessed && plan != null) {
            val planDetails = plan.detailList
            // A null detail list passes this check; only an empty list skips the merge.
            if (!(planDetails != null && planDetails.isEmpty())) {
                // Only HOURLY8 merges the provider spans; other templates get just the holiday
                // fill.
                if (isHourly8Timecard(dServer)) {
                    time.billItem = plan
                    // Provider spans are built with no lunch span and not editable, and get the
                    // extra track only in detail-load mode.
                    val tempSpans = buildTimeSpans(timeDate, plan.detailList, false, false, dServer, settings).toMutableList()
                    if (time.span != null) {
                        val firstDetail = plan.detailList.firstOrNull()
                        if (!(firstDetail != null && firstDetail.fullDayOff)) {
                            if (!plan.detailList.isEmpty()) {
                                if (bill != null && bill.detailList != null && !bill.detailList.isEmpty()) {
                                    time.span.addAll(tempSpans)
                                } else {
                                    // keep the lunch entry of the day when the planned spans replace the current ones
                                    val lunchTimeSpan: TimeSpan? = time.span.filter { "Lunch".equals(it.track, true) }.firstOrNull()
                                    time.span = tempSpans
                                    if (lunchTimeSpan != null) {
                                        lunchTimeSpan.isLunchTaken = false
                                        tempSpans.add(lunchTimeSpan)
                                    }
                                }
                            } else {
                                time.span.addAll(tempSpans)
                            }
                        } else {
                            time.span = tempSpans
                        }
                    } else {
                        time.span = tempSpans
                    }
                    // On a fresh build the cache is replaced by the provider spans, so
                    // resetDayItem and later detail loads start from them.
                    if (!settings) {
                        timeSpans = ArrayList()
                        timeSpans!!.addAll(tempSpans)
                    }
                    time.dayItem.unpaidHours = if (plan.unPaidHours != null) plan.unPaidHours.toDouble() else 0.0
                    // Editability and unpaid hours then follow the provider entry instead of the
                    // bill.
                    time.dayItem.isEditable = isSubmittableStatus(plan.billStatus, plan.detailStatus)
                    time.dayItem.isCleared = containsDailyDetail(plan.detailList)
                }
                applyHolidayIfEmpty(time, setting, timeDate ?: "", jSON, dServer, n)?.let { time = it }
            }
        }
        return time
    }

    internal fun <T> handleDailyDetailResponse(
        response: TimecardDetailDailyResponse<T>?,
        callback: FinishSaveCallback2<T>,
        key: String?,
        application: Application?
    ) {
        if ((response != null) && (response.data != null)) {
            val data: TimecardDetailDailyData<T> = response.data
            val status: Int = data.status

            // Status 475 shows the server's own message instead of a mapped one.
            if (status == 475) {
                callback.onErrorMessage(data.message)
            } else {
                val errorMessage: String = ErrorCodeManager.getSharedInstance()?.getErrorMessage(status) ?: ""
                if (status == 200) {
                    val finishSaveTime = response.finishSaveTime
                    if (finishSaveTime != null) {
                        callback.onTimeUpdated(key, finishSaveTime)
                    } else {
                        callback.onError(com.obrano.wand.common.dto.Error(0, errorMessage))
                    }
                } else {
                    callback.onError(com.obrano.wand.common.dto.Error(0, errorMessage))
                }
            }
        } else {
            callback.onError(com.obrano.wand.common.dto.Error(1, messageFor(application, null)))
        }
    }

    /**
     * Gives one hours row labelled for the template, holding the bill's total; an empty total
     * leaves the value null. Without a bill it falls back to the label-only row.
     */
    private fun <T> buildHoursList(data: TimecardDetailDailyData.BillItem<T>?, type: String?): ArrayList<FinishSaveTime.Hours> {
        val hours: ArrayList<FinishSaveTime.Hours>
        if (data != null) {
            hours = ArrayList()
            val mixTimecardType: Boolean = type.equals("MIXED4", true)
            var totalHrs: Float? = null
            if (!TextUtils.isEmpty(data.totalHours)) {
                totalHrs = UiUtils.parseFloatOrZero(data.totalHours)
            }
            hours.add(FinishSaveTime.Hours(if (mixTimecardType) "Hours worked" else "Hours", totalHrs))
        } else {
            hours = buildHoursList(type)
        }
        return hours
    }

    internal fun <T> handleTimecardDetailResponse(
        response: TimecardDetailResponse<T>?,
        callback: DailySubmitFinishCallback<T>,
        application: Application?
    ) {
        if ((response != null) && (response.data != null)) {
            val status: Int = response.data.status
            val errorMessage: String = ErrorCodeManager.getSharedInstance()?.getErrorMessage(status) ?: ""

            // The hourly request wins when both exist; a 200 with neither request is reported as
            // an error with the mapped message.
            if (status == 200) {
                val hourlyFinishSaveRequest = response.hourlyFinishSaveRequest
                if (hourlyFinishSaveRequest != null) {
                    callback.onFinishSaveRequested(response.timecardTemplateType, hourlyFinishSaveRequest, response.isFlagged, response.type)
                } else {
                    val dailySubmitRequest = response.dailySubmitRequest
                    if (dailySubmitRequest != null) {
                        callback.onDailySubmitRequested(response.timecardTemplateType, dailySubmitRequest, response.type)
                    } else {
                        callback.onError(com.obrano.wand.common.dto.Error(0, errorMessage))
                    }
                }
            } else {
                callback.onError(com.obrano.wand.common.dto.Error(0, errorMessage))
            }
        } else {
            callback.onError(com.obrano.wand.common.dto.Error(1, messageFor(application, null)))
        }
    }

    /**
     * Copies the previous week's saved days onto this week. The filled request is set on the
     * response whenever the previous week had any usable bill items, even if every day here was a
     * holiday and nothing changed. handlePrevWeekData then calls onFinishSaveLoaded.
     */
    internal fun <T> applyPrevWeekResponse(
        hourlyRequestWeek: HourlyFinishSaveRequest<T>,
        prevWeekResponse: HourlyPrevWeekResponse<T>,
        timecardType: String?,
        application: Application?
    ) {
        val prevDailyItems = mapBillItemsByDate(prevWeekResponse.data?.itemDetails, hourlyRequestWeek.engagementId, timecardType)
        copyPtoMessage(prevWeekResponse, hourlyRequestWeek)
        val prevWeekData = prevWeekResponse.data
        if ((prevWeekData != null) && (prevWeekData.status == 769)) {
            // Status 769 is stored on the request as its decimal text.
            hourlyRequestWeek.mealTimeEnhancementCode = prevWeekData?.status.toString()
        }
        if (prevDailyItems.size > 0) {
            for (it in hourlyRequestWeek.dayTimesList) {
                if (!it.dayItem.isHoliday) {
                    // Each day looks up the bill item stored under the date that
                    // DateUtils.previousWeek gives for it; previous-week holidays are skipped too.
                    val prevDailyItem = prevDailyItems[DateUtils.previousWeek(it.timeDate, "MM/dd/yyyy")]
                    if ((prevDailyItem != null) && !prevDailyItem.isHoliday) {
                        it.deleteTime = false
                        it.noLunchBreak = prevDailyItem.isNoLunchBrkTkn
                        it.isWorkedInUs = prevDailyItem.workInUS
                        // Copied spans are editable and get the extra track when it is enabled; a
                        // not-taken lunch span appears when the old day had no lunch break.
                        it.span = buildTimeSpans(it.timeDate, prevDailyItem.detailList, prevDailyItem.isNoLunchBrkTkn, true, timecardType, true)
                        // Allocations are copied as existing ones (isNew false), with leave rows
                        // aligned to the day's own leave types.
                        it.allocs = getHourlyAllocations(timecardType, prevDailyItem.allocations, false, it.leaveTypes)
                        it.dayItem.workedHours = java.lang.Double.valueOf(prevDailyItem.totalHours)
                        it.dayItem.isUpdated = true
                        it.allocationsNeeded = false
                        it.dayItem.isDataExists = true
                        it.shiftTotalHrs = prevDailyItem.shiftTotalHrs
                        it.shifts = prevDailyItem.shifts
                        // HOURLY8 and MIXED4 also carry the previous total into total_hours and a
                        // one-row hours list.
                        if (timecardType.equals("HOURLY8", true) || timecardType.equals("MIXED4", true)) {
                            it.total_hours = UiUtils.parseFloatOrZero(prevDailyItem.totalHours)
                            it.hours = buildHoursList(prevDailyItem, timecardType)
                        }
                    }
                }
            }
            prevWeekResponse.setPrevWeekHourlyData(hourlyRequestWeek)
        }
    }

    // HOURLY1 and HOURLY4 templates, ignoring case
    private fun isHourly1Or4Type(templateType: String?): Boolean {
        return "HOURLY1".equals(templateType, ignoreCase = true) || "HOURLY4".equals(templateType, ignoreCase = true)
    }

    // Any HOURLY template, ignoring case
    internal fun isHourlyType(templateType: String?): Boolean {
        return templateType?.startsWith("HOURLY", ignoreCase = true) == true
    }

    private fun isHourly8Timecard(templateType: String?): Boolean {
        return "HOURLY8".equals(templateType, ignoreCase = true)
    }

    // Hour of a 12-hour clock with its AM/PM marker as an hour of the day: 12 AM is 0, 1 PM is 13
    private fun toTwentyFourHour(hour: Int, meridiem: String?): Int {
        val base = hour % 12
        return if ("PM".equals(meridiem, ignoreCase = true)) base + 12 else base
    }

    // True when the Ceridian entry or the bill holds an entry that came from CERIDIAN
    private fun <T> hasCeridianSource(plan: TimecardDetailDailyData.BillItem<T>?, bill: TimecardDetailDailyData.BillItem<T>?): Boolean {
        return listOf(plan, bill).any { item -> item?.detailList?.any { "CERIDIAN" == it?.source } == true }
    }

    /**
     * The bill's allocations as save requests, by their response type. Without allocations,
     * HOURLY1, HOURLY5 and HOURLY9 start with one blank allocation and HOURLY2 with one blank
     * two-rate allocation; other templates start with none.
     */
    private fun <T> getHourlyAllocations(templateType: String?, allocations: List<T>?, isNew: Boolean, leaveTypeList: List<LeaveType>?): ArrayList<T> {
        val result = ArrayList<Any?>()
        if (allocations.isNullOrEmpty()) {
            if ("HOURLY1".equals(templateType, true) || "HOURLY5".equals(templateType, true) || "HOURLY9".equals(templateType, true)) {
                result.add(createHourly1Allocation(leaveTypeList))
            } else if ("HOURLY2".equals(templateType, true)) {
                result.add(createHourly2Allocation())
            }
        } else {
            for (allocation in allocations) {
                // Each response type maps to its request type, and an unknown type is passed
                // through as it is. The unchecked cast relies on the caller's T matching these
                // request types.
                result.add(when (allocation) {
                    is Hourly1AllocationResponse -> buildHourly1Request(allocation, isNew, leaveTypeList)
                    is Hourly2AllocationResponse -> buildHourly2Request(allocation, isNew)
                    is MultiRateAllocationResponse -> toMultiRateRequest(allocation, templateType, isNew)
                    is PieceRateAllocationResponse -> toPieceRateRequest(allocation, isNew)
                    else -> allocation
                })
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as ArrayList<T>
    }

    /**
     * Copies each day of the previous week onto the same weekday of this week, for editable days
     * that are not holidays. Returns whether any day was copied.
     */
    private fun applyDailyDetails(request: DailySubmitRequest, prevWeek: AddTimeItem<DailyCommonAllocationResponse>, templateType: String, application: Application?): Boolean {
        val prevDetails = collectDetailsByDate(prevWeek, request.engagementId, "", false, true)
        var copied = false
        for (day in request.timeList ?: emptyList()) {
            val dayItem = day.dayItem ?: continue
            if (!dayItem.isEditable || dayItem.isHoliday) continue
            // Previous details are grouped in daily mode (hourlyDay2 true), so only holidays and
            // days with data are candidates, and the Saved one is preferred.
            val prevDetail = findSavedDetail(prevDetails.get(DateUtils2.previousWeek(day.timeDate, "MM/dd/yyyy"))) ?: continue
            day.isWorked = prevDetail.isDayTracked
            day.dayOffReason = prevDetail.dayOffReason
            // Allocations are copied only for DAILY1; other templates keep the allocations they
            // have.
            day.allocsList = if (templateType.equals("DAILY1", ignoreCase = true)) toAllocationRequests(prevDetail.allocationList) else day.allocsList
            dayItem.isUpdated = true
            copied = true
        }
        return copied
    }

    // Second step of submitDailyTime: once the week's detail loads, the request is submitted
    internal fun <T> submitDailyTimecard(response: TimecardDetailResponse<T>, tag: String, application: Application, request: DailySubmitRequest, callback: ResultCallback2<DailySubmitResponse>) {
        val data = response.data
        if (data == null) {
            callback.onError(Error(1, messageFor(application, null)))
        } else if (data.status != 200) {
            callback.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(data.status)))
        } else {
            submitDaily(tag, application, request, callback)
        }
    }

    /**
     * Maps meal-break code text 770 to voluntary and 771 to involuntary; any other code gives an
     * empty selection.
     */
    private fun getMealBreakSelection(code: String): String {
        return if (code == "770") "voluntary" else if (code == "771") "involuntary" else ""
    }

    private fun <T> fetchHourlyTimecard(
        tag: String?,
        application: Application,
        time: FinishSaveTime<T>,
        engagementId: String?,
        templateType: String?,
        shouldValidateTemplate: Boolean
    ): LiveData<ApiResult> {
        // The response type derives from templateType alone. shouldValidateTemplate and
        // templateType also go to the hourly call, unlike the daily fetch below.
        val inType = getAllocationType(templateType ?: "")
        return PreviousWorkdayResource<T>(application, time, engagementId ?: "", tag, inType, this, shouldValidateTemplate, templateType ?: "").responseLiveData
    }

    /**
     * A null list gives an empty list. dServer is passed as fillValues, which completes the custom
     * fields of each request.
     */
    private fun getMultiRateConvertedData(mRates: List<MultiRateAllocationResponse>?, timecardType: String?, dServer: Boolean): List<MultiRateAllocationRequest> {
        val rateAllocRequests: MutableList<MultiRateAllocationRequest>
        if (mRates != null) {
            rateAllocRequests = ArrayList(mRates.size)
            for (item in mRates) {
                rateAllocRequests.add(toMultiRateRequest(item, timecardType, dServer))
            }
        } else {
            rateAllocRequests = ArrayList(1)
        }
        return rateAllocRequests
    }

    /**
     * For MULTI_RATES3 the rates are rebuilt without zero rows, and labors and the active rate
     * type are set. Other templates keep the response's rate list as it is.
     */
    private fun toMultiRateRequest(response: MultiRateAllocationResponse, timecardType: String?, fillValues: Boolean): MultiRateAllocationRequest {
        val request = MultiRateAllocationRequest()
        request.regularHour = response.regularHour
        request.overTimeHour = response.overTime
        request.doubleTimeHour = response.doubleTime
        request.multiRates = if (timecardType.equals("MULTI_RATES3", true)) buildMultiRates(response) else response.multiRates
        request.fields = toAllocationFields(response.allocationItems, fillValues)
        if (timecardType.equals("MULTI_RATES3", true)) {
            request.labors = response.labors
            request.type = activeRateType(response)
        }
        return request
    }

    /**
     * Uses the same Gson type choice as fetchHourlyTimecard, but passes neither the template check
     * flag nor the template code to the resource.
     */
    private fun <T> fetchDailyTimecard(
        tag: String?,
        application: Application,
        time: FinishSaveTime<T>,
        engagementId: String?,
        templateType: String?
    ): LiveData<ApiResult> {
        val inType = getAllocationType(templateType ?: "")
        return DailyDetailResource<T>(application, time, engagementId ?: "", tag, inType).responseLiveData
    }

    // Per-unit cards are saved with a plain SubmitRequest instead of the hourly request.
    private fun <T> buildSaveRequest(request: HourlyFinishSaveRequest<T>, response: HourlyStartSaveResponse?, firstActive: Boolean, hasMultiRates: Boolean, rateType: String?): Any {
        var body: Any = request
        val now = System.currentTimeMillis()
        // saveHourlyFinishRequest passes isPrevWeek as firstActive and onBackPressed as
        // hasMultiRates. The plain request is therefore used for a per-unit card that is neither a
        // previous-week save nor an onBackPressed save. In every other case the hourly request
        // itself is sent, with the billing id (null without a start response) and the current
        // time.
        if (!firstActive && !hasMultiRates && ("PER_UNIT" == rateType || "PER_UNIT_ALLOC" == rateType)) {
            val retBody = SubmitRequest()
            retBody.setEngagementId(request.engagementId)
            retBody.setCardType(request.cardType)
            retBody.setDate(request.date)
            retBody.setType(request.type)
            retBody.setDtm(now.toString())
            retBody.setId(response?.data?.billingId)
            body = retBody
        } else {
            request.id = response?.data?.billingId
            request.dtm = now.toString()
        }
        return body
    }

    /**
     * Fetches the previous week for the daily request and reports through DailyPrevWeekCallback.
     * prevWeek is the end date, and selectedDate also goes to the resource.
     */
    internal fun submitDailyRequest(key: String, application: Application, request: DailySubmitRequest, prevWeek: String, selectedDate: String, callback: ResultCallback2<DailySubmitRequest>) {
        loadDailySubmitData(key, application, request, prevWeek, selectedDate).observeForever(FunctionObserver(DailyPrevWeekCallback(callback, this, application)))
    }

    private fun loadDailySubmitData(key: String, application: Application, request: DailySubmitRequest, prevWeek: String, selectedDate: String): LiveData<ApiResult> {
        return DailyPrevWeekResource(application, prevWeek, request, key, this, selectedDate).getResponseLiveData()
    }

    /**
     * Builds the day shown after a day response. It starts a new span cache and stores the day's
     * leave types before building, so everything below reads this day's values. firstActive (new,
     * copy, or a bill id given) turns on the holiday fill for empty days.
     */
    private fun <T> buildDailyFinishSaveTime(type: String, jobKey: String?, billKey: String?, isNew: Boolean, isCopy: Boolean, response: TimecardDetailDailyResponse<T>, hasMultiRates: Boolean): FinishSaveTime<T> {
        val firstActive = isNew || isCopy || !TextUtils.isEmpty(billKey)
        timeSpans = ArrayList()
        val data = response.data
        leaveTypes = data.leaveTypes
        // The bill item must match both the engagement (jobKey) and the bill id (billKey);
        // otherwise item is null and the day is built without a bill.
        val item = findBillItem(data.billIds, billKey, jobKey)
        val date = response.data.date
        val holidayMap = indexHolidaysByDate(response.data.holidayDetails)
        val ceridianList = response.data.ceridianList
        // Only the first entry of the provider list takes part, as the plan entry.
        val ceridian = if (!ceridianList.isNullOrEmpty()) response.data.ceridianList[0] else null
        val time = buildFinishSaveTime(false, firstActive, type, date, item, holidayMap, response.data, ceridian, hasMultiRates, response.data.tafwUpdate)
        val dayData = response.data
        time.dayItem.isEligibleForSickTime = dayData.isEligibleForSickTime
        time.tafwUpdate = dayData.tafwUpdate
        time.hasCanceledTafwLeaveRequest = dayData.hasCanceledTafwLeaveRequest
        time.leaveTypes = dayData.leaveTypes
        time.hourDecimalPrecision = dayData.hourDecimalPrecision
        time.holidayMessage = if (!dayData.holidayDetails.isNullOrEmpty()) response.data.holidayDetails[0].holidayMessage else ""
        // A supported-template day that is not Saved, may be submitted and has no multi-rate flag
        // is reset to defaults, keeping its date and holiday data. A missing bill item qualifies
        // too, because null statuses pass both checks. Otherwise the first bill's shifts are
        // copied.
        if (isSupportedTemplate(type) && !"Saved".equals(item?.status, ignoreCase = true)
            && isSubmittableStatus(item?.status, item?.detailStatus) && !hasMultiRates
        ) {
            val timeDate = time.timeDate
            val dayItem = time.dayItem
            val isHoliday = dayItem?.isHoliday ?: false
            val holidayHours = dayItem?.holidayHours?.toString() ?: "0.00"
            buildFinishSaveTime(time, timeDate, type, isHoliday, holidayHours, hasMultiRates, leaveTypes)
        } else {
            copyBillShifts(time, response)
        }
        applyBillItem(response, time)
        return time
    }

    /**
     * Used when a day is fetched again: key is matched against bill items' engagementId, and date
     * serves as the template code in buildFinishTimeFromResponse. skipFetch or a non-200 status
     * leaves finishSaveTime null.
     */
    internal fun <T> attachFinishSaveTime(skipFetch: Boolean, response: TimecardDetailDailyResponse<T>?, time: FinishSaveTime<T>, key: String?, date: String?) {
        if (!skipFetch && response != null) {
            val data = response.data
            if (data != null && data.status == 200) {
                response.finishSaveTime = buildFinishTimeFromResponse(response, time, key, date)
            }
        }
    }

    /**
     * Returns the type of the last rate with any hours, or getLaborType when no rate has hours.
     * For example, rates A with 0 hours and B with 2 give B.
     */
    private fun activeRateType(response: MultiRateAllocationResponse): String {
        var type = getLaborType()
        if (!response.multiRates.isNullOrEmpty()) {
            for (rate in response.multiRates) {
                if (rate.mrHr + rate.mrOT + rate.mrDT > 0f) {
                    type = rate.type
                }
            }
        }
        return type
    }

    /**
     * Searches the selected engagement's rates, ignoring case. Returns null when no engagement is
     * selected or found.
     */
    private fun findEngagementMultiRate(key: String?): EngagementResponse.MultiRate? {
        val engagementResponse = EngagementManager.sharedInstance()?.engagementsById()?.getFirstValue(EngagementManager.sharedInstance()?.getSelectedEngagement()?.id ?: "")
        if (engagementResponse != null) {
            if (EngagementManager.sharedInstance()?.engagementsById()?.getFirstValue(EngagementManager.sharedInstance()?.getSelectedEngagement()?.id ?: "")?.multiRates != null) {
                for (rate in EngagementManager.sharedInstance()?.engagementsById()?.getFirstValue(EngagementManager.sharedInstance()?.getSelectedEngagement()?.id ?: "")?.multiRates ?: emptyList()) {
                    if (key.equals(rate.type, ignoreCase = true)) {
                        return rate
                    }
                }
            }
        }
        return null
    }

    private fun loadDailySubmit(key: String, application: Application, request: DailySubmitRequest): LiveData<ApiResult> {
        return DailySubmitResource(application, request, key).getResponseLiveData()
    }

    private fun submitDaily(key: String, application: Application, request: DailySubmitRequest, callback: ResultCallback2<DailySubmitResponse>) {
        // The request is stamped with the current time just before it is posted.
        request.dtm = System.currentTimeMillis().toString()
        loadDailySubmit(key, application, request).observeForever(FunctionObserver(DailySubmitHandler(callback, this, application)))
    }

    /**
     * This resource receives the manager; the allocation-copy loader below does not.
     */
    private fun loadAllocationData(key: String, application: Application, start: String, end: String): LiveData<ApiResult> {
        return PreWeekAllocationResource(application, start, end, key, this).getResponseLiveData()
    }

    private fun loadAllocationCopyData(key: String, application: Application, start: String, end: String): LiveData<ApiResult> {
        return PrePrevWeekAllocResource(application, start, end, key).getResponseLiveData()
    }

    private fun isAllocationNeeded(status: String?): Boolean {
        return "ALLOCATION_NEEDED".equals(status, ignoreCase = true)
    }

    /**
     * isTafw is passed as the new-allocation flag, so true completes missing custom fields.
     */
    private fun toPieceRateRequest(item: PieceRateAllocationResponse, isTafw: Boolean): PieceRateAllocationRequest {
        val request = PieceRateAllocationRequest()
        request.ptId = item.ptId
        request.pieceType = item.pieceType
        request.unitsWorked = item.unitsWorked
        request.fields = toAllocationFields(item.allocationItems, isTafw)
        return request
    }

    /**
     * A null list gives an empty list.
     */
    private fun toPieceRateRequests(items: List<PieceRateAllocationResponse>?, isTafw: Boolean): List<PieceRateAllocationRequest> {
        val requests: ArrayList<PieceRateAllocationRequest>
        if (items != null) {
            requests = ArrayList(items.size)
            for (item in items) {
                requests.add(toPieceRateRequest(item, isTafw))
            }
        } else {
            requests = ArrayList(1)
        }
        return requests
    }

    /**
     * Only type and units are copied; the piece type id stays unset. A null list gives an empty
     * list.
     */
    private fun toPieceRateItems(types: List<TimecardDetailDailyData.PieceType>?): List<FinishSaveTime.PieceRateItem> {
        var items: ArrayList<FinishSaveTime.PieceRateItem> = ArrayList(0)
        if (types != null) {
            items = ArrayList(types.size)
            for (type in types) {
                val item = FinishSaveTime.PieceRateItem()
                item.pieceType = type.type
                item.unitsWorked = type.unitsWorked
                items.add(item)
            }
        }
        return items
    }

    /**
     * Returns true when at least one detail is non-null, and false for null or empty lists.
     */
    private fun containsDailyDetail(details: List<TimecardDetailDailyData.BillItem.DailyDetail<*>>?): Boolean {
        return details?.stream()?.anyMatch { detail -> detail != null } ?: false
    }

    // Takes the first prior-week item that carries both a PTO message code and a leave tracking name.
    private fun <T> copyPtoMessage(response: HourlyPrevWeekResponse<T>?, request: HourlyFinishSaveRequest<T>) {
        val itemDetails = response?.data?.itemDetails ?: emptyList()
        for (detail in itemDetails) {
            if (!TextUtils.isEmpty(detail.ptoMessageCode) && !TextUtils.isEmpty(detail.leaveTrackingName)) {
                request.ptoMessageCode = detail.ptoMessageCode
                request.leaveTrackingName = detail.leaveTrackingName
                break
            }
        }
    }

    private fun <T> loadHourlyPrev(key: String, application: Application, request: HourlyFinishSaveRequest<T>): LiveData<ApiResult> {
        return HourlyFinishSaveResource(application, request, key).getResponseLiveData()
    }

    // Each engagement rate gets a base row; rates with overtime also get overtime and doubletime rows.
    private fun buildMultiRates(rateType: String): List<MultiRateAllocationResponse.MultiRate> {
        val rates: ArrayList<MultiRateAllocationResponse.MultiRate> = ArrayList(0)
        // rateType is looked up as an engagement id; createMultiRateAllocation passes its engId
        // here. Every row starts at 0 hours.
        if (EngagementManager.sharedInstance()?.engagementsById()?.getFirstValue(rateType) != null) {
            if (EngagementManager.sharedInstance()?.engagementsById()?.getFirstValue(rateType)?.multiRates != null) {
                val engagement = EngagementManager.sharedInstance()?.engagementsById()?.getFirstValue(rateType)
                val multiRates = engagement?.multiRates
                if (multiRates?.isNotEmpty() == true) {
                    for (rate in multiRates) {
                        val multiRate = MultiRateAllocationResponse.MultiRate()
                        multiRate.type = rate.type
                        val rate_type = rate.type
                        multiRate.mrHr = 0f
                        multiRate.isFlagged = true
                        multiRate.rateText = rate_type
                        rates.add(multiRate)
                        if (rate.applyOT) {
                            val otRate = MultiRateAllocationResponse.MultiRate()
                            otRate.type = rate.type + " Overtime Hours"
                            otRate.mrHr = 0f
                            otRate.isFlagged = false
                            otRate.rateText = multiRate.type
                            rates.add(otRate)

                            val dtRate = MultiRateAllocationResponse.MultiRate()
                            dtRate.type = rate.type + " Doubletime Hours"
                            dtRate.mrHr = 0f
                            dtRate.isFlagged = false
                            dtRate.rateText = multiRate.type
                            rates.add(dtRate)
                        }
                    }
                }
            }
        }
        return rates
    }

    /**
     * The arguments go on by position; observeHasTimeCard passes the date as week and the
     * engagement id as type.
     */
    private fun loadPrevWeekData(key: String, week: String, application: Application, type: String): LiveData<ApiResult> {
        return HasTimeCardResource(application, week, type, key).getResponseLiveData()
    }

    private fun copyPrevAllocation(key: String, application: Application, start: String, end: String, callback: ResultCallback2<CopyPrevAllocationResponse>) {
        // start and end go to PreWeekAllocationResource in that order, and
        // CopyPrevAllocationCallback receives the result.
        loadAllocationData(key, application, start, end).observeForever(FunctionObserver(CopyPrevAllocationCallback(callback, this, application)))
    }

    /**
     * Save path for the tested provider: the billing id from the start response, the current time
     * and the template code are written onto the request before it is posted.
     */
    internal fun <T> saveHourlyWithTemplate(key: String, application: Application, templateType: String, response: HourlyStartSaveResponse, request: HourlyFinishSaveRequest<T>, callback: ResultCallback2<HourlyFinishSaveResponse>) {
        request.dtm = System.currentTimeMillis().toString()
        request.id = response.data.billingId
        request.templateType = templateType
        loadHourlyPrev(key, application, request)
            .observeForever(FunctionObserver(HourlyFinishSaveHandler(callback, this, application)))
    }

    private fun <T> loadSaveData(key: String, application: Application, request: HourlyFinishSaveRequest<T>): LiveData<ApiResult> {
        return HourlyFinishSaveResource2(application, request, key).getResponseLiveData()
    }

    /**
     * Default save path. It sets the same id and timestamp as the template path, but does not set
     * the template code, and it uses a different resource and handler.
     */
    internal fun <T> saveHourlyResponse(key: String, application: Application, status: String, response: HourlyStartSaveResponse, request: HourlyFinishSaveRequest<T>, callback: ResultCallback2<HourlyFinishSaveResponse>) {
        request.dtm = System.currentTimeMillis().toString()
        request.id = response.data.billingId
        val liveData = loadSaveData(key, application, request)
        liveData
            .observeForever(
                FunctionObserver(HourlyFinishSaveHandler2(callback, this, application))
            )
    }

    /**
     * Builds the week's daily request from the listing item. engagementId and billingId come from
     * applyTimecardItems' startTime and endTime. A non-empty billingId (isChild) limits details to
     * that bill and leaves out days without details.
     */
    private fun buildDailyRequest(templateType: String, item: AddTimeItem<DailyCommonAllocationResponse>, engagementId: String, billingId: String, application: Application?): DailySubmitRequest {
        val isChild = !TextUtils.isEmpty(billingId)
        val response = DailySubmitRequest()
        response.extraFields = DailySubmitRequest.DailyExtraFields()
        val source = collectDetailsByDate(item, engagementId, billingId, isChild, true)
        response.extraFields.engagementName = item.engTitle
        response.extraFields.totalDays = item.total_days
        val daysBetween = countDaysBetween(item.weekStartDate, item.weekEndDate)
        response.extraFields.isWeeklyUser = daysBetween <= 7
        // Multi-week DAILY1 cards allow copying for any new card. Other cards allow it only when
        // nothing has been saved yet for the engagement.
        response.extraFields.isCopyLogicEnabled = if (!response.extraFields.isWeeklyUser && templateType.equals("DAILY1", true)) {
            !isChild
        } else {
            (!isChild && source.size <= 0)
        }
        response.extraFields.weekEndDate = item.weekEndDate
        response.extraFields.weekStartDate = item.weekStartDate
        response.extraFields.hasPrevWeek = item.hasPrevWeek
        // The listing's submit flag, billing id, status and instruction text are stored on the
        // draft fields as named.
        response.draftFlag = item.allowTimecardSubmit
        response.dtm = ""
        response.engagementId = item.engagementId
        response.date = item.weekStartDate


        // Passed by position: isChild is savedOnly, the template code takes the billId slot, and
        // showCustomFields takes the readOnly slot. Together these decide the DAILY1 allocation
        // rows.
        response.timeList = buildDailyTimes(
            isChild,
            templateType,
            item.weekStartDate,
            item.weekEndDate,
            indexHolidaysByDate(item.holidays),
            source,
            item.showCustomFields,
            application
        )

        response.draftTimestamp = item.billingId
        response.draftAllocation = item.status
        response.draftNote = item.timeCardSubmitInstructionText
        // A period-level allocation list is built only for PERIOD1 cards that show custom fields.
        response.allocsList = if (item.showCustomFields && templateType.equals("PERIOD1", true)) {
            toAllocationRequests(item.allocations)
        } else {
            null
        }

        return response
    }

    private fun requestDailyPrevWeek(requestTag: String, application: Application, currentWeekData: DailySubmitRequest, prevWeekEndDate: String): LiveData<ApiResult> {
        val remoteResponseType = object : TypeToken<DailyPrevWeekResponse?>() {}.type
        val resource = TimecardDetailResource2(application, currentWeekData, prevWeekEndDate, requestTag, remoteResponseType)
        return resource.responseLiveData
    }

    /**
     * Sets prevWeekDailyData only when a 200 response has a first week item with previous bill
     * items and at least one day was copied. Otherwise handleDailyPrevWeek reports the message for
     * code 1026.
     */
    internal fun attachPrevWeekData(result: DailyPrevWeekResponse?, prevWeekDailyData: DailySubmitRequest, templateType: String, application: Application?) {
        val firstItem: AddTimeItem<DailyCommonAllocationResponse>?
        if (result?.data != null && result.data?.status == 200) {
            firstItem = if (result.data?.weekItemsList?.isNotEmpty() == true && result.data?.weekItemsList?.get(0) != null) {
                result.data?.weekItemsList?.get(0)
            } else {
                return
            }
            if (firstItem == null || firstItem.prevBillItems == null || firstItem.prevBillItems?.size!! <= 0) {
                return
            }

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
        // The response is read as DailyPrevWeekResponse; TimecardDetailCallback receives the tag,
        // request, end date and template code for the next step.
        val responseLiveData = requestDailyPrevWeek(requestTag, app, currentWeekData, prevWeekEndDate)
        val callback = TimecardDetailCallback(callback, this, app, requestTag, currentWeekData, prevWeekEndDate, templateType)
        responseLiveData.observeForever(FunctionObserver(callback))
    }

    fun getLaborType(): String {
        // The custom labor value is used only when it is not blank and the engagement's tmpType
        // matches TEMPLATE_EED_LABOR_TYPE ignoring case.
        if (EngagementManager.getOrCreateInstance()?.getSelectedEngagement() != null &&
                !com.obrano.wand.common.utils.TextUtils.isBlank(EngagementManager.getOrCreateInstance()?.getSelectedEngagement()?.customLaborValue) &&
                EngagementManager.getOrCreateInstance()?.getSelectedEngagement()?.tmpType.equals(TEMPLATE_EED_LABOR_TYPE, true)) {
            return EngagementManager.getOrCreateInstance()?.getSelectedEngagement()?.customLaborValue ?: ""
        }

        return TEMPLATE_LABOR_TYPE_DEFAULT
    }

    fun <T> requestHourlyPrevWeek(
            requestTag: String,
            app: Application,
            currentWeekData: HourlyFinishSaveRequest<T>,
            prevWeekEndDate: String,
    ): LiveData<ApiResult> {
        // The TypeToken is built inside a generic function, so its T is the type parameter, not a
        // concrete allocation class.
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
        // First step: loads this week's detail. The callback carries the tag, request, end date
        // and template code so that the previous week can be fetched next.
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
        // A null request fails at once with code 1. Otherwise the week's detail is loaded first,
        // and DailySubmitThenDetailHandler continues with the submit.
        if (dailySubmitRequest != null) {
            val liveData = loadDailySubmitLiveData(requestTag, app, dailySubmitRequest)
            liveData.observeForever(FunctionObserver(DailySubmitThenDetailHandler<T>(callback, this, app, requestTag, dailySubmitRequest)))
        } else {
            callback.onError(Error(1, messageFor(app, null)))
        }
    }

    fun fetchTemplateInfo(application: Application?, engagementId: String, date: String, templateType: String?, callback: ResultCallback2<TemplateInfoResponse>) {
        // With a null application, no request is made and the callback is never called.
        if (application != null) {
            val liveData = loadEngagementLiveData(application, engagementId, date, templateType)
            liveData.observeForever(FunctionObserver(TemplateInfoCallback(callback, this, application)))
        }
    }

    fun createDailyCommonAllocation(): DailyCommonAllocationRequest {
        val dailyAllocationRequest = DailyCommonAllocationRequest()
        dailyAllocationRequest.percent = 0f
        dailyAllocationRequest.customFields = currentCustomFields()

        return dailyAllocationRequest
    }

    /**
     * Sends only the engagement id, the week date and a current timestamp. A null application
     * skips the request without calling the callback.
     */
    fun <T> saveDidNotWork(requestTag: String?, application: Application?, hourlyFinishSaveRequest: HourlyFinishSaveRequest<T>, callback: ResultCallback2<SaveDidNotWorkResponse>) {
        val saveDidNotWorkRequest = SaveDidNotWorkRequest()
        saveDidNotWorkRequest.timeStamp = System.currentTimeMillis().toString()
        saveDidNotWorkRequest.engagementId = hourlyFinishSaveRequest.engagementId
        saveDidNotWorkRequest.date = hourlyFinishSaveRequest.date

        if (application != null) {
            val liveData = saveDidNotWork(requestTag, application, saveDidNotWorkRequest)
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
        // Passed on by position: the caller hands in the week start, the previous week, the
        // engagement id and the bill id, in that order.
        val liveData = observeTimecardDetail(requestTag, app, date, engagementId, billingId, templateType)
        // TimecardDetailCallback2 passes the response on to the caller's
        // DailySubmitFinishCallback.
        val tempCallback = TimecardDetailCallback2<T>(getTimecardDetailsCallBack, this, app)
        liveData.observeForever(FunctionObserver(tempCallback))
    }

    /**
     * Builds a blank HOURLY1-style allocation: id 0, current custom fields, and one zero-hour
     * leave row per leave type.
     */
    fun createHourly1Allocation(leaveTypes: List<LeaveType>?): Hourly1AllocationRequest {
        val allocation10Request = Hourly1AllocationRequest()
        allocation10Request.percentageInvolvement = 0f
        allocation10Request.id = "0"
        allocation10Request.fields = currentCustomFields()
        allocation10Request.tafwBillingCostAllocations = mergeBillingCostAllocations(ArrayList(), leaveTypes)

        return allocation10Request
    }

    /**
     * First step of an hourly save: posts a start request with the week's engagement, type, card
     * type and date. HourlyStartSaveCallback receives every flag the second step needs. A null
     * request fails at once with code 1.
     */
    fun <T> startSaveHourly(requestTag: String, app: Application, templateType: String, request: HourlyFinishSaveRequest<T>?,
                            isChild: Boolean, isPrevWeek: Boolean, isTwoRate: Boolean, callback: ResultCallback2<HourlyFinishSaveResponse>) {
        if (request != null) {
            val liveData: LiveData<ApiResult>
            val startRequest = HourlyStartSaveRequest()
            startRequest.timeStamp = System.currentTimeMillis().toString()
            startRequest.engagementId = request.engagementId
            startRequest.type = request.type
            startRequest.cardType = request.cardType
            startRequest.date = request.date
            liveData = observeHourlyStart(requestTag, app, startRequest)
            val tempCallback = HourlyStartSaveCallback(callback, this, app, templateType, requestTag, request, isChild, isTwoRate, isPrevWeek)
            liveData.observeForever(FunctionObserver(tempCallback))
        } else {
            callback.onError(Error(1, messageFor(app, null)))
        }
    }

    fun createHourly2Allocation(): Hourly2AllocationRequest {
        val allocation1Request = Hourly2AllocationRequest()
        allocation1Request.hours = 0f
        allocation1Request.id = "0"
        allocation1Request.fields = currentCustomFields()

        return allocation1Request
    }

    fun <T> fetchTimecardDaily(requestTag: String?, app: Application, date: String, engagementId: String, billingId: String,
                               templateType: String, isTwoRate: Boolean, isHourly: Boolean, isPrevWeek: Boolean, fromPopup: Boolean, callback: FinishSaveCallback2<T>) {
        // The arguments are passed on by position into observeDailyAllocation's differently named
        // slots.
        val liveData = observeDailyAllocation(requestTag, app, date, engagementId, billingId, templateType, isTwoRate, isHourly, isPrevWeek, fromPopup)
        val tempCallback = DailyDetailCallback<T>(callback, this, app, templateType)
        liveData.observeForever(FunctionObserver(tempCallback))
    }

    /**
     * Resets the day to non-holiday defaults in place. isHourly goes into the readOnly slot, so
     * true makes the day read-only.
     */
    fun <T> prepareFinishSaveTime(finishSaveTime: FinishSaveTime<T>, templateType: String, isHourly: Boolean): FinishSaveTime<T> {
        return buildFinishSaveTime(finishSaveTime, finishSaveTime.timeDate, templateType, false, "0.00", isHourly, leaveTypes)
    }

    fun <T> saveHourlyFinish(requestTag: String, app: Application, hourlyFinishSaveRequest: HourlyFinishSaveRequest<*>,
                             templateType: String, onBackPressed: Boolean, isPrevWeek: Boolean, callback: ResultCallback2<HourlyFinishSaveResponse>) {
        // Skips the start step; with no start response, the billing id written into the body is
        // null.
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
        val liveData = CardSubmitResource(app, newRequest, requestTag).responseLiveData
        val tempCallback = HourlyFinishSaveCallback(callback, this, app)
        liveData.observeForever(FunctionObserver(tempCallback))
    }

    /**
     * All rate rows start at zero and fields are blank. MULTI_RATES3 also gets the labor type and
     * one zero-hour labour placeholder.
     */
    fun createMultiRateAllocation(engId: String, templateType: String): MultiRateAllocationRequest {
        val rateAllocation = MultiRateAllocationRequest()
        rateAllocation.isEditable = true
        rateAllocation.multiRates = buildMultiRates(engId)
        rateAllocation.fields = currentCustomFields()

        if (templateType.equals("MULTI_RATES3", true)) {
            rateAllocation.type = getLaborType()
            rateAllocation.labors = getRequestPlaceholder()
        }

        return rateAllocation
    }

    fun createPieceRateAllocation(): PieceRateAllocationRequest {
        val rateAllocationRequest = PieceRateAllocationRequest()
        rateAllocationRequest.fields = currentCustomFields()

        return rateAllocationRequest
    }

    fun checkDefaultTime(application: Application?, date: String, engagementId: String, callback: BooleanCallback) {
        // A cached default time that already has spans is reported without a new request
        if (defaultTime != null && defaultTime?.data != null && defaultTime?.data?.defaultTime != null && (defaultTime?.data?.defaultTime?.size ?: 0) > 0) {
            if (defaultTime?.data?.defaultTime?.get(0) != null && (defaultTime?.data?.defaultTime?.get(0)?.span?.size ?: 0) > 0) {
                callback.onBooleanResult(true)
                return
            }
        }

        // With a null application and no usable cache, the callback is never called. An error
        // result reports false.
        if (application != null) {
            val allocationData = observeDefaultTime(application, date, engagementId)
            allocationData.observeForever(FunctionObserver { result: ApiResult ->
                if (result.isSuccess) {
                    val tempResponse: DefaultTimeResponse? = if (result.response is DefaultTimeResponse)
                        result.response as DefaultTimeResponse? else null
                    handleDefaultTimeCheck(tempResponse, callback)
                } else if (result.isError) {
                    callback.onBooleanResult(false)
                }
            })
        }
    }

    fun getEngagement(engagementId: String?): EngagementResponse.Engagement? {
        val instance: EngagementManager? = EngagementManager.getOrCreateInstance()
        return instance?.engagementsById()?.getFirstValue(engagementId)
    }

    /**
     * Returns empty text when the engagement is unknown or has no end date.
     */
    fun getWorkEndDate(engagementId: String?): String {
        val manager = EngagementManager.getOrCreateInstance()
        val resolvedDate: String

        if (manager?.engagementsById()?.getFirstValue(engagementId) != null) {
            val endDate: String? =
                EngagementManager.getOrCreateInstance()?.engagementsById()?.getFirstValue(engagementId)?.workEndDate
            resolvedDate = endDate ?: ""
        } else {
            resolvedDate = ""
        }
        return resolvedDate
    }

    /**
     * Returns empty text when the engagement is unknown or has no start date; resolveStartDate
     * relies on that empty text failing to parse.
     */
    fun getWorkStartDate(engagementId: String?): String {
        val manager = EngagementManager.getOrCreateInstance()
        val resolvedDate: String

        if (manager?.engagementsById()?.getFirstValue(engagementId) != null) {
            val startDate: String? =
                EngagementManager.getOrCreateInstance()?.engagementsById()?.getFirstValue(engagementId)?.workStartDate
            resolvedDate = startDate ?: ""
        } else {
            resolvedDate = ""
        }
        return resolvedDate
    }

    /**
     * Returns a day to a blank working day in place. A day that had saved data is marked with
     * deleteTime. Spans are the cached provider spans followed by the default spans, and
     * allocations are blank defaults built with the cached leave types.
     */
    fun <T> resetDayItem(finishSaveTime: FinishSaveTime<T>, templateType: String): FinishSaveTime<T> {
        finishSaveTime.isWorkedInUs = false
        finishSaveTime.mealBreakCode = ""
        finishSaveTime.mealBreakCode2 = ""
        finishSaveTime.mealBreakSelection = ""
        finishSaveTime.secondMealBreakSelection = ""
        if (finishSaveTime.dayItem.isDataExists) {
            finishSaveTime.deleteTime = true
        }
        finishSaveTime.noLunchBreak = false
        finishSaveTime.note = ""
        val spans = ArrayList<TimeSpan>()
        // The cached spans come first in the list, ahead of the default spans.
        if (timeSpans != null && !timeSpans!!.isEmpty()) {
            spans.addAll(
                timeSpans ?: ArrayList()
            )
        }
        spans.addAll(buildDefaultSpans(finishSaveTime.timeDate))
        finishSaveTime.span = spans
        finishSaveTime.allocs = getHourlyAllocations(templateType, null, false, leaveTypes)
        finishSaveTime.dayItem.billingId = ""
        finishSaveTime.dayItem.detailStatus = ""
        finishSaveTime.dayItem.isEditable = true
        finishSaveTime.dayItem.workedHours = 0.0
        finishSaveTime.dayItem.isDataExists = false
        finishSaveTime.dayItem.isUpdated = false
        finishSaveTime.allocationsNeeded = false
        finishSaveTime.shiftTotalHrs = 0.0f
        finishSaveTime.shifts = null
        // The hours row is rebuilt for every template, not only for HOURLY8 and MIXED4.
        finishSaveTime.hours = buildHoursList(templateType)
        finishSaveTime.total_hours = 0.0f
        // Per-unit cards also lose their piece types and worked flag.
        if (templateType == "PER_UNIT" || templateType == "PER_UNIT_ALLOC") {
            finishSaveTime.pieceTypes = ArrayList(0)
            finishSaveTime.isWorked = false
        }
        return finishSaveTime
    }

    fun clearWeekData(request: DailySubmitRequest?, clearWeekDataCallBack: ClearWeekDataCallback) {
        // Runs ClearWeekDataTask; a null request gives no callback.
        AsyncTaskInstrumentation.execute(ClearWeekDataTask(request, this, clearWeekDataCallBack), *arrayOfNulls<Void>(0))
    }

    fun <T> saveFinishTime(
        finishSaveTime: FinishSaveTime<T>,
        tag: String?,
        engId: String,
        callback: ErrorMessages.ResultCallback2<FinishSaveTime<T>>
    ) {
        // Runs FinishSaveTask, which fills the day from the cached default time and reports it
        // through onSuccess.
        AsyncTaskInstrumentation.execute(
            FinishSaveTask(
                this,
                finishSaveTime,
                tag,
                engId,
                callback
            ), *arrayOfNulls<Void>(0)
        )
    }

    fun isEngagementTimeTemplate(engagementId: String): Boolean {
        // An unknown engagement gives an empty type, which isSupportedTimecardType rejects.
        val timecardType = getEngagement(engagementId)?.tmpType ?: ""
        return isSupportedTimecardType(timecardType)
    }

    fun hasOverlappingSpans(
        spans: ArrayList<TimeSpan>?,
        app: Application?
    ): Boolean {
        val sortedSpans = java.util.ArrayList<TimeSpan>()
        sortedSpans.addAll(spans ?: ArrayList())
        // Lunch spans are removed first, so a lunch span may overlap work spans.
        sortedSpans.removeIf(TimeSpan::isLunch)
        val comparator = Comparator.comparingInt { ts: TimeSpan ->
            toTwentyFourHour(
                ts.startHour,
                ts.startMeridiem
            ) * 60 + ts.startMinute
        }
        // Spans are sorted by start minute of the day, so their order in the input does not
        // matter. Fewer than two spans never overlap.
        sortedSpans.sortWith(comparator)

        // Neighbouring spans overlap when one ends after the next starts; an end at midnight counts as 24:00.
        var previous: TimeSpan? = null
        var current: TimeSpan? = null
        for (i in 0 until sortedSpans.size - 1) {
            previous = sortedSpans[i]
            current = sortedSpans[i + 1]
            var prevEnd = toTwentyFourHour(
                previous.endHour,
                previous.endMeridiem
            ) * 60 + previous.endMinute
            val currStart = toTwentyFourHour(
                current.startHour,
                current.startMeridiem
            ) * 60 + current.startMinute
            if (prevEnd == 0) prevEnd = 24 * 60
            // For example, 9:00 AM to 12:30 PM followed by a start at 12:00 PM compares 750
            // minutes against 720, which is an overlap. A span that ends exactly when the next one
            // starts does not overlap.
            if (prevEnd > currStart) {
                return true
            }
        }
        return false
    }

    /**
     * Loads the day through fetchHourlyTimecard and gives the results to DetailResponseCallback
     * with the template check flag and code. A null application does nothing.
     */
    fun <T> observeDailyTimecard(
        tag: String?,
        application: Application?,
        currentDayItem: FinishSaveTime<T>,
        engagementId: String,
        templateType: String,
        shouldValidateTemplate: Boolean,
        callback: FinishSaveCallback<T>
    ) {
        if (application == null) return
        val data: LiveData<ApiResult> = fetchHourlyTimecard(
            tag,
            application,
            currentDayItem,
            engagementId,
            templateType,
            shouldValidateTemplate
        )
        val defaultTimeCallback: (ApiResult) -> Unit = DetailResponseCallback(
            callback,
            this,
            application,
            shouldValidateTemplate,
            templateType
        )
        data.observeForever(FunctionObserver(defaultTimeCallback))
    }

    fun loadCustomFieldAllocations(
        application: Application?,
        date: String?,
        customFieldId: String?,
        allocationCallback: ErrorMessages.ResultCallback2<WCFAllocAll?>
    ) {
        // Does nothing when no shared repository exists; the caller's callback is wrapped in
        // CustomFieldAllocCallback.
        val repository = CustomFieldRepository.getShared()
        repository?.getAllocAll(
            application,
            CustomFieldAllocCallback(allocationCallback),
            customFieldId ?: "",
            date
        )
    }

    /**
     * Loads the day through fetchDailyTimecard. FinishSaveCallback3 receives the tag, the day, the
     * engagement and the template for the follow-up.
     */
    fun <T> observeHourlyTimecard(
        tag: String?,
        application: Application?,
        currentDayItem: FinishSaveTime<T>,
        engagementId: String,
        templateType: String,
        callback: FinishSaveCallback<T>
    ) {
        if (application == null) return
        val data: LiveData<ApiResult> = fetchDailyTimecard(
            tag,
            application,
            currentDayItem,
            engagementId,
            templateType
        )
        val defaultTimeCallback: (ApiResult) -> Unit = FinishSaveCallback3(
            callback,
            this,
            application,
            tag ?: "",
            currentDayItem,
            engagementId,
            templateType
        )
        data.observeForever(FunctionObserver(defaultTimeCallback))
    }

    fun loadBillingDetails(application: Application?, date: String, engagementId: String) {
        if (application == null) return
        // The arguments go on by position, so date fills observeDefaultAllocation's engagementId
        // slot and engagementId its date slot.
        val data = observeDefaultAllocation(application, date, engagementId)
        // A successful response is cached for checkDefaultTime and FinishSaveTask; errors are
        // ignored and nothing is reported.
        val defaultTimeCallback = { result: ApiResult ->
            if (result.isSuccess) {
                cacheDefaultTime(result.response as? DefaultTimeResponse)
            }
            Unit
        }
        data.observeForever(FunctionObserver(defaultTimeCallback))
    }

    fun isAddTimeAllowed(engagementId: String?): Boolean {
        val engagement =
            EngagementManager.getOrCreateInstance()?.engagementsById()?.getFirstValue(engagementId)
        // An unknown engagement allows adding time; a known one with no isAddTimeAllowed value
        // does not.
        return if (engagement == null) {
            true
        } else {
            EngagementManager.getOrCreateInstance()?.engagementsById()?.getFirstValue(engagementId)?.isAddTimeAllowed
                ?: return false
        }
    }

    fun observePrevWeekAllocation(
        requestTag: String,
        app: Application,
        prevWeekEndDate: String,
        engagementId: String,
        callback: ErrorMessages.ResultCallback2<CopyPrevAllocationResponse>
    ) {
        // prevWeekEndDate and engagementId fill the start and end slots of
        // PrePrevWeekAllocResource, and GenericResponseCallback also receives both.
        val data = loadAllocationCopyData(
            requestTag,
            app,
            prevWeekEndDate,
            engagementId
        )
        val defaultTimeCallback = GenericResponseCallback(
            callback,
            this,
            app,
            requestTag,
            prevWeekEndDate,
            engagementId
        )
        data.observeForever(FunctionObserver(defaultTimeCallback))
    }

    fun observeHasTimeCard(
        tag: String?,
        date: String,
        app: Application?,
        engagementId: String,
        callback: ErrorMessages.ResultCallback2<HasTimeCardResponse>
    ) {
        // A null application makes no request and never calls the callback.
        if (app == null) return
        val data = loadPrevWeekData(
            tag ?: "",
            date,
            app,
            engagementId
        )
        val defaultTimeCallback: (ApiResult) -> Unit = HasTimeCardHandler(
            callback,
            this,
            app
        )
        data.observeForever(FunctionObserver(defaultTimeCallback))
    }

    interface ClearWeekDataCallback {
        fun onClearWeekData(request: DailySubmitRequest)
    }

    interface StringResultCallback {
        fun onStringResult(result: String)
    }
}
