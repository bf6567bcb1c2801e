package com.obrano.wand.worker.time

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import expense2.ExpenseCategoriesViewModel
import app.collection.MultiValueMap
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.labels.LocalizedStrings
import app.net.ApiResult
import app.util.DateUtils2
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.customfield.dto.WCFAllocAll
import com.obrano.wand.worker.time.dto.AddTimeItem
import com.obrano.wand.worker.time.dto.CopyPrevAllocationResponse
import com.obrano.wand.worker.time.dto.DailyCommonAllocationResponse
import com.obrano.wand.worker.time.dto.DailyPrevWeekResponse
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.DailySubmitResponse
import com.obrano.wand.worker.time.dto.DefaultTimeResponse
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.Holiday
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse
import com.obrano.wand.worker.time.dto.HourlyStartSaveRequest
import com.obrano.wand.worker.time.dto.LeaveType
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest
import com.obrano.wand.worker.time.dto.RequestCustomFields
import com.obrano.wand.worker.time.dto.SaveDidNotWorkRequest
import com.obrano.wand.worker.time.dto.TimeSpan
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse
import java.lang.reflect.Type
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

// Manages daily timecard fetching, saving, and submission
@Instrumented
class DailyTimecardManager : ExpenseCategoriesViewModel() {
    private var defaultTime: DefaultTimeResponse? = null
    private var leaveTypes: List<LeaveType>? = null

    companion object {
        private var instance: DailyTimecardManager? = null
        /**
         * Held in the companion, so one list is shared by every manager instance until it is
         * replaced.
         */
        private var allocations: List<WCFAllocAll.Allocation>? = null

        @JvmField
        var cachedValue: String = ""

        @JvmStatic
        fun setInstance(dailyTimecardManager: DailyTimecardManager?) {
            // Passing null clears the shared instance.
            instance = dailyTimecardManager
        }

        @JvmStatic
        fun getTimeSpan(startTime: String?, endTime: String?): TimeSpan? {
            return createTimeSpan(startTime, endTime)
        }

        @JvmStatic
        fun getRequestCustomFields(): List<RequestCustomFields> {
            return loadRequestCustomFields()
        }

        @JvmStatic
        fun setAllocations(list: List<WCFAllocAll.Allocation>?) {
            allocations = list
        }

        @JvmStatic
        fun getTimeStrings(value: String?): List<String> {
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
    }

    interface HourlySaveCallback<T> {
        fun deliver(hourlyFinishSaveRequest: HourlyFinishSaveRequest<T>)
    }

    interface DailySubmitCallback {
        fun onDailySubmit(dailySubmitRequest: DailySubmitRequest)
    }

    interface DailySubmitCallback2 {
        fun deliver(dailySubmitRequest: DailySubmitRequest)
    }

    interface HourlyRequestCallback<T> {
        fun onPrevWeekCleared(engagementId: String?, hourlyFinishSaveRequest: HourlyFinishSaveRequest<T>)
    }

    interface HourlyPrevWeekCallback<T> : ResultCallback2<Any?> {
        fun onPrevWeekLoaded(engagementId: String?, hourlyPrevWeekResponse: HourlyPrevWeekResponse<T>)
        fun onFinishSaveLoaded(engagementId: String?, hourlyFinishSaveRequest: HourlyFinishSaveRequest<T>)
    }

    interface FinishSaveCallback<T> : ResultCallback2<Any?> {
        fun onDismissed()
        fun onFinishSave(finishSaveTime: FinishSaveTime<T>, engagementId: String?)
    }

    interface BooleanCallback {
        fun onBooleanResult(result: Boolean)
    }

    interface FinishSaveCallback2<T> : ResultCallback2<Any?> {
        fun onTimeUpdated(engagementId: String?, finishSaveTime: FinishSaveTime<T>)
        fun onLoadFailed(message: String?)
    }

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
            // If either date fails to parse, current or end stays null and the method returns an
            // empty list rather than throwing.
            current = DateUtils2.getDateFormat().parse(startDate)
            end = DateUtils2.getDateFormat().parse(endDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (current != null && end != null) {
            calendar.time = current
            // Inclusive of the end date, so a start and end three days apart yield four entries
            // when savedOnly is false. Inside the loop current comes from calendar.time and is
            // never null.
            while ((current?.compareTo(end) ?: 0) <= 0) {
                // This key format must match the keys of both holidays and itemsByDate, or every
                // lookup misses and days fall through to the empty branch.
                val day = DateUtils2.format(calendar, "MM/dd/yyyy")
                val items = itemsByDate.valuesFor(day)
                if (items != null && items.size > 0) {
                    // When a day has items, the saved detail item supplies the entry and a holiday
                    // is only overlaid on it. Its hours are not reset.
                    val time = buildDailyTime(billId, findSavedDetailItem(items), readOnly, application)
                    val holiday = holidays[day]
                    if (holiday != null) {
                        val dayItem = time.dayItem
                        dayItem.isHoliday = true
                        // holidayHours is parsed from text, so a non-numeric value throws
                        // NumberFormatException here.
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
                // Calendar.DATE rolls over month and year ends, so ranges that cross them step
                // correctly.
                calendar.add(Calendar.DATE, 1)
                current = calendar.time
            }
        }
        return list
    }

    private fun saveDidNotWork(
        authToken: String?,
        application: Application?,
        request: SaveDidNotWorkRequest
    ): LiveData<ApiResult> {
        return SaveDidNotWorkResource(application, request, authToken).asLiveData()
    }

    private fun observeTimecardDetail(
        authToken: String?,
        application: Application?,
        startDate: String?,
        endDate: String?,
        engagementId: String?,
        billId: String?
    ): LiveData<ApiResult> {
        val type: Type = TimecardDetailTypeToken().type
        // True only for a non-null, non-empty bill id.
        val hasBillId = !TextUtils.isEmpty(billId)
        return TimecardDetailResource(
            application, billId, startDate, engagementId, endDate, hasBillId, authToken, type, this
        ).asLiveData()
    }

    private fun observeHourlyStart(
        authToken: String?,
        application: Application?,
        request: HourlyStartSaveRequest
    ): LiveData<ApiResult> {
        return HourlyStartSaveResource(application, request, authToken).asLiveData()
    }

    private fun observeDailyAllocation(
        authToken: String?,
        application: Application?,
        startDate: String?,
        endDate: String?,
        engagementId: String?,
        templateType: String?,
        copyFromPrevious: Boolean,
        copyFromTemplate: Boolean,
        editable: Boolean,
        futureBlocked: Boolean
    ): LiveData<ApiResult> {
        val type: Type = getResponseType(templateType)
        // Existing entries are loaded only when neither copy option is set. The two copy flags are
        // passed on separately.
        val loadExisting = !copyFromPrevious && !copyFromTemplate
        return DailyDetailResource(
            application, startDate, endDate, templateType, loadExisting, engagementId, futureBlocked,
            authToken, type, this, editable, copyFromPrevious, copyFromTemplate
        ).asLiveData()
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
        // Only a day with no spans is reset, and only when a check is asked for. Otherwise the
        // entry comes back unchanged.
        if ((span == null || span.isEmpty()) && needHolidayCheck) {
            val holiday = holidays[date]
            time = if (holiday != null) {
                buildFinishSaveTime(time, date, templateType, true, holiday.holidayHours, readOnly, leaveTypes)
            } else {
                // A non-holiday day is still reset to defaults, with zero holiday hours.
                buildFinishSaveTime(time, date, templateType, false, "0.00", readOnly, leaveTypes)
            }
        }
        return time
    }

    private fun <T> copyBillShifts(
        finishSaveTime: FinishSaveTime<T>,
        timecardDetailDailyResponse: TimecardDetailDailyResponse<T>
    ): FinishSaveTime<T> {
        val billIds = timecardDetailDailyResponse.data.billIds
        // Only the first bill id's shift total and shifts are copied; any further bill ids are
        // ignored.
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
        // A non-null argument is reset in place and returned, so callers holding that object see
        // every change below.
        var time = finishSaveTime
        if (time == null) {
            time = FinishSaveTime()
        }
        // Created first so the field writes that follow never hit a null day item.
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
        dayItem.isEditable = !readOnly
        dayItem.workedHours = 0.0
        dayItem.isDataExists = false
        dayItem.isUpdated = false
        time.allocationsNeeded = false
        time.pieceTypes = ArrayList(0)
        // Only these two template types get a fresh hours list. For any other type the existing
        // hours are kept as they were.
        if (templateType.equals("HOURLY8", ignoreCase = true) || templateType.equals("MIXED4", ignoreCase = true)) {
            time.hours = buildHoursList(templateType)
        }
        // A holiday clears spans and allocations. A work day gets default spans for the date and
        // fresh hourly allocations.
        if (isHoliday) {
            time.span = ArrayList(0)
            time.allocs = ArrayList(0)
            val holidayDayItem = time.dayItem
            holidayDayItem.isHoliday = true
            // Double.valueOf throws NumberFormatException on a non-numeric holidayHours string.
            holidayDayItem.holidayHours = java.lang.Double.valueOf(holidayHours).toDouble()
        } else {
            time.span = buildDefaults(date)
            time.allocs = getHourlyAllocations(templateType, null, false, leaveTypeList)
            val workDayItem = time.dayItem
            workDayItem.isHoliday = false
            workDayItem.holidayHours = 0.0
        }
        return time
    }

    private fun buildHoursList(templateType: String?): ArrayList<FinishSaveTime.Hours> {
        // Always exactly one entry. Its label is "Hours worked" for MIXED4 and "Hours" for every
        // other type.
        val arrayList = ArrayList<FinishSaveTime.Hours>()
        arrayList.add(
            if (templateType.equals("MIXED4", ignoreCase = true)) FinishSaveTime.Hours("Hours worked", null)
            else FinishSaveTime.Hours("Hours", null)
        )
        return arrayList
    }

    private fun <T> handleFinishSaveDetail(
        timecardDetailDailyResponse: TimecardDetailDailyResponse<T>?,
        dismissOnly: Boolean,
        finishSaveCallback: FinishSaveCallback<T>,
        engagementId: String?,
        application: Application?
    ) {
        var message: String? = null
        // Error code 1 marks a missing response or data. Code 0 marks a server status that was
        // received but not accepted.
        if (timecardDetailDailyResponse?.data != null) {
            val status = timecardDetailDailyResponse.data.status
            // The message is looked up before the status check but is only used on a non-200
            // status.
            val errorCodeManager = ErrorCodeManager.getSharedInstance()
            if (errorCodeManager != null) {
                message = errorCodeManager.getErrorMessage(status)
            }
            if (status == 200) {
                // dismissOnly skips reading finishSaveTime and only dismisses.
                if (dismissOnly) {
                    finishSaveCallback.onDismissed()
                } else {
                    val finishSaveTime = timecardDetailDailyResponse.finishSaveTime
                    if (finishSaveTime != null) {
                        finishSaveCallback.onFinishSave(finishSaveTime, engagementId)
                    } else if (application != null) {
                        finishSaveCallback.onError(Error(0, LocalizedStrings.getGenericErrorText(application)))
                    }
                }
            } else {
                finishSaveCallback.onError(Error(0, message))
            }
        } else {
            finishSaveCallback.onError(Error(1, getErrorText(application, null)))
        }
    }

    private fun getRequestPlaceholder(): List<MultiRateAllocationRequest.MrLabour> {
        val list = ArrayList<MultiRateAllocationRequest.MrLabour>()
        val labour = MultiRateAllocationRequest.MrLabour()
        // A single labour entry with zero regular, double-time and overtime hours.
        labour.regularHour = 0.0f
        labour.doubleTime = 0.0f
        labour.overTime = 0.0f
        list.add(labour)
        return list
    }

    private fun <T> loadTimeFinish(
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
            // A successful save is followed by a fresh fetch of the daily timecard, so the
            // callback receives the reloaded data rather than this response.
            if (status == 200) {
                fetchDailyTimecard(
                    authToken, application, finishSaveTime, engagementId, templateType, false, finishSaveCallback
                )
            } else {
                finishSaveCallback.onError(Error(0, message))
            }
        } else {
            finishSaveCallback.onError(Error(1, getErrorText(application, null)))
        }
    }

    private fun handleCopyPrevAllocation(
        copyPrevAllocationResponse: CopyPrevAllocationResponse?,
        resultCallback2: ResultCallback2<CopyPrevAllocationResponse>,
        application: Application?
    ) {
        var message: String? = null
        if (copyPrevAllocationResponse?.data != null) {
            val status = copyPrevAllocationResponse.data.status
            if (status != 200) {
                // Status 705 is the one failure whose message is built from a template and the
                // response's messageParams. Every other non-200 status uses the plain message.
                if (status != 705) {
                    resultCallback2.onError(
                        Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(copyPrevAllocationResponse.data.status))
                    )
                } else {
                    // The message for this status carries placeholders filled from the response
                    val template = ErrorCodeManager.getSharedInstance()?.getErrorMessage(copyPrevAllocationResponse.data.status)
                    val errorCodeManager = ErrorCodeManager.getSharedInstance()
                    if (errorCodeManager != null) {
                        // If no ErrorCodeManager instance exists, message stays null and the error
                        // is reported without text.
                        message = errorCodeManager.formatMessage(template, copyPrevAllocationResponse.data.messageParams)
                    }
                    resultCallback2.onError(Error(0, message))
                }
            } else {
                resultCallback2.onSuccess(copyPrevAllocationResponse)
            }
        } else {
            resultCallback2.onError(Error(1, getErrorText(application, null)))
        }
    }

    private fun handleCopyPrevValidation(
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
                // For 827 an empty server message falls back to the localized copy-unavailable
                // text. Other failures pass the looked-up message as is.
                if (status != 827) {
                    resultCallback2.onError(Error(0, message))
                } else {
                    val text = if (TextUtils.isEmpty(message)) LocalizedStrings.getCopyUnavailableText(application) else message
                    resultCallback2.onError(Error(0, text))
                }
            } else {
                // On success, validation chains into the actual copy, so the callback's result
                // comes from that second request.
                copyPrevAllocations(authToken, application, engagementId, templateType, resultCallback2)
            }
        } else {
            resultCallback2.onError(Error(1, getErrorText(application, null)))
        }
    }

    private fun observeDefaultAllocation(
        application: Application?,
        engagementId: String?,
        date: String?
    ): LiveData<ApiResult> {
        return DefaultAllocationResource(application, engagementId, date).asLiveData()
    }

    private fun handleDailyPrevWeek(
        dailyPrevWeekResponse: DailyPrevWeekResponse?,
        resultCallback2: ResultCallback2<DailySubmitRequest>,
        application: Application?
    ) {
        if (dailyPrevWeekResponse?.data != null) {
            val status = dailyPrevWeekResponse.data.status
            if (status != 200) {
                // Status 714 is reported with the message for code 1026, the same one used when a
                // 200 response carries no previous week data.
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
            resultCallback2.onError(Error(1, getErrorText(application, null)))
        }
    }

    private fun handleDailySubmitResponse(
        dailySubmitResponse: DailySubmitResponse?,
        resultCallback2: ResultCallback2<DailySubmitResponse>,
        application: Application?
    ) {
        // The status is not inspected here; any response with data goes to onSuccess, and the
        // caller reads the status itself.
        if (dailySubmitResponse?.data != null) {
            resultCallback2.onSuccess(dailySubmitResponse)
        } else {
            resultCallback2.onError(Error(1, getErrorText(application, null)))
        }
    }

    private fun observeDefaultTime(
        application: Application?,
        engagementId: String?,
        date: String?
    ): LiveData<ApiResult> {
        return DefaultTimeResource(application, engagementId, date).asLiveData()
    }

    // Caches the default time and reports whether its first entry has any time spans
    private fun handleDefaultTimeCheck(defaultTimeResponse: DefaultTimeResponse?, booleanCallback: BooleanCallback) {
        var firstTime: DefaultTimeResponse.Data.DefaultTime? = null
        // When the response or its data is null, neither result is delivered.
        if (defaultTimeResponse?.data != null) {
            val data = defaultTimeResponse.data
            // The default time is cached on any 200 response, even when it turns out to have no
            // entries.
            if (data.status == 200) {
                defaultTime = defaultTimeResponse
                if (data?.defaultTime != null) {
                    val size = data?.defaultTime?.size ?: 0
                    if (size > 0) {
                        firstTime = defaultTime?.data?.defaultTime?.get(0)
                        if (firstTime != null) {
                            val spanCount = defaultTime?.data?.defaultTime?.get(0)?.span?.size ?: 0
                            // True only when the first default time entry has at least one span.
                            // Later entries are not checked.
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

    private fun cacheDefaultTime(defaultTimeResponse: DefaultTimeResponse?) {
        // A failed or missing response leaves the previously cached default time in place.
        if (defaultTimeResponse?.data != null && defaultTimeResponse.data.status == 200) {
            defaultTime = defaultTimeResponse
        }
    }
}
