package com.obrano.wand.worker.time

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.labels.ErrorCodeManager
import api.ResponseHandler
import expense2.ExpenseCategoriesViewModel
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.DefaultTimeResponse
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.Holiday
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse
import com.obrano.wand.worker.time.dto.LeaveType
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse
import com.obrano.wand.worker.time.dto.TimeSpan
import com.obrano.wand.worker.time.dto.TimecardDetailDailyData
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse
import com.obrano.wand.worker.time.dto.TimecardDetailResponse
import app.net.ApiResult
import com.obrano.wand.worker.time.PreviousWorkdayResource
import util.DateUtils

@Instrumented
class DailyTimecardManager : ExpenseCategoriesViewModel() {
    private var defaultTimeResponse: DefaultTimeResponse? = null
    private var timeSpans: ArrayList<TimeSpan>? = null
    private var leaveTypes: List<LeaveType>? = null

    /**
     * Rebuilds a day from a fresh daily response with no plan and n false, so the plan merge in
     * buildFinishSaveTime never runs. Holiday flags, entry count and PTO data come from
     * currentTime. Note, billing id and detail status are cleared.
     */
    private fun <T> buildFinishTimeFromResponse(response: TimecardDetailDailyResponse<T>, currentTime: FinishSaveTime<T>, type: String?, templateType: String?): FinishSaveTime<T> {
        val timeDate = currentTime.timeDate
        val billItem = findActiveBill(response.data.billIds, type)
        val holidayMap = indexHolidays(response.data.holidayDetails)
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
        // Shift data and HOURLY8 hours come from the first bill only; an empty billIds leaves them
        // as built.
        if (!response.data.billIds.isEmpty()) {
            finish.shiftTotalHrs = response.data.billIds[0].shiftTotalHrs
            finish.shifts = response.data.billIds[0].shifts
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

    private fun <T> buildFinishSaveTime(settings: Boolean, setting: Boolean, dServer: String?, timeDate: String?, bill: TimecardDetailDailyData.BillItem<T>?, jSON: HashMap<String, Holiday>, meta: TimecardDetailDailyData<T>,
                                        plan: TimecardDetailDailyData.BillItem<T>?, n: Boolean, templateType: String?): FinishSaveTime<T> {
        var time = FinishSaveTime<T>()
        time.timeDate = timeDate
        time.deleteTime = false
        time.dayItem = FinishSaveTime.HourlyDayItem()
        time.dayItem.date = DateUtils.formatNumericDate(timeDate, "MMMM dd")
        time.dayItem.day = DateUtils.formatNumericDate(timeDate, "EEEE")
        time.ptoData = buildPtoTime(meta).ptoData
        time.dayItem.flagged = hasCeridianSource(plan, bill)
        // A null redirect URL from the response falls back to a fixed default.
        time.ceridianRedirectUrl = meta.ceridianRedirectUrl ?: "https://dayforcehcm.page.link/home"
        var timeEntryIsProcessed: Boolean
        if (bill != null) {
            val `is`: Boolean
            // With n set, only a "Saved" status (ignoring case) makes the day editable. Otherwise
            // both billStatus and detailStatus decide.
            if (n) {
                `is` = bill.status.equals("Saved", true)
            } else {
                `is` = isEditableStatus(bill.billStatus, bill.detailStatus)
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
            addTimeSpans(settings, dServer, timeDate, bill, time, `is`, n)
            val allocations = listBillDetails(bill, settings)
            time.allocs = getHourlyAllocations(dServer, allocations, settings, leaveTypes)
            time.dayItem.billingId = bill.billId
            time.dayItem.detailStatus = bill.status
            time.dayItem.isHoliday = bill.isHoliday
            time.dayItem.isEditable = `is`
            time.dayItem.holidayHours = bill.holidayHours.toDouble()
            // A missing unPaidHours counts as 0.0.
            time.dayItem.unpaidHours = if (bill.unPaidHours != null) bill.unPaidHours.toDouble() else 0.0
            time.dayItem.workedHours = bill.totalHours.toDouble()
            time.dayItem.isDataExists = true
            time.dayItem.isUpdated = false
            // Only the first holiday's message is shown, even when several are listed.
            time.statusMessage = if (meta.holidayDetails != null && !meta.holidayDetails.isEmpty()) meta.holidayDetails[0].holidayMessage else ""
            time.allocationsNeeded = isAllocationNeeded(templateType)
            // These two names are compared case-sensitively, while HOURLY8 and MIXED4 below ignore
            // case.
            if ((dServer == "PER_UNIT") || (dServer == "PER_UNIT_ALLOC")) {
                time.pieceTypes = buildPieceRateItems(bill.pieceTypes)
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
            time.dayItem.cleared = hasDailyDetail(bill.detailList)

            if (n) {
                timeEntryIsProcessed = bill.status.equals("Saved", true)
            } else if (isHourly8Timecard(dServer)) {
                // applyHolidayIfEmpty may return null. Only a non-null result replaces time;
                // otherwise the day built so far is kept.
                applyHolidayIfEmpty(time, setting, timeDate, jSON, dServer, false)?.let { time = it }
                timeEntryIsProcessed = true
            } else {
                timeEntryIsProcessed = false
            }
        } else {
            // With no bill, only HOURLY1 gets default allocations. Other types keep whatever
            // allocs the new object starts with.
            if ("HOURLY1".equals(dServer, true)) {
                time.allocs = getHourlyAllocations(dServer, null, settings, leaveTypes)
            }
            applyHolidayIfEmpty(time, setting, timeDate, jSON, dServer, false)?.let { time = it }
            timeEntryIsProcessed = true
        }
        // The plan applies only once the day counts as processed. With n set, that means the bill
        // is "Saved" (any case). Without n, a bill on a non-HOURLY8 timecard never takes the plan.
        if (timeEntryIsProcessed && plan != null) {
            val planDetails = plan.detailList
            // Plan entries are merged when detailList is null or non-empty; only an empty planned
            // list skips the merge and the final holiday step below.
            if (!(planDetails != null && planDetails.isEmpty())) {
                if (isHourly8Timecard(dServer)) {
                    time.billItem = plan
                    val tempSpans = buildTimeSpans(timeDate, plan.detailList, false, false, dServer, settings)
                    // Merge rules: if the bill already had details, planned spans are appended. If
                    // it had none, they replace the spans but keep the first "Lunch" span, reset
                    // to not taken. A leading full-day-off plan entry, or no spans yet, replaces
                    // everything.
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
                    // When settings is false, the planned spans are also kept in the shared
                    // timeSpans field, replacing what an earlier day stored there.
                    if (!settings) {
                        timeSpans = ArrayList()
                        timeSpans!!.addAll(tempSpans)
                    }
                    time.dayItem.unpaidHours = if (plan.unPaidHours != null) plan.unPaidHours.toDouble() else 0.0
                    time.dayItem.isEditable = isSubmittable(plan.billStatus, plan.detailStatus)
                    time.dayItem.cleared = hasDailyDetail(plan.detailList)
                }
                applyHolidayIfEmpty(time, setting, timeDate, jSON, dServer, n)?.let { time = it }
            }
        }
        return time
    }

    private fun <T> handleDailyDetailResponse(
        response: TimecardDetailDailyResponse<T>?,
        callback: FinishSaveCallback<T>,
        key: String?,
        application: Application?
    ) {
        if ((response != null) && (response.data != null)) {
            val data: TimecardDetailDailyData<T> = response.data
            val status: Int = data.status

            // 475 means no events and is checked before any error lookup. A 200 without
            // finishSaveTime is still reported as error code 0. A missing response or data gives
            // code 1 with the generic server message.
            if (status == 475) {
                callback.onNoEvents(data.message)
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
            callback.onError(com.obrano.wand.common.dto.Error(1, getServerErrorMessage(application, null)))
        }
    }

    /**
     * Always returns exactly one entry, labelled "Hours worked" for MIXED4 and "Hours" otherwise.
     * An empty totalHours gives a null value rather than 0. A null bill falls back to
     * buildEmptyHoursList.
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
            hours = buildEmptyHoursList(type)
        }
        return hours
    }

    private fun <T> handleTimecardDetailResponse(
        response: TimecardDetailResponse<T>?,
        callback: DailySubmitFinishCallback<T>,
        application: Application?
    ) {
        if ((response != null) && (response.data != null)) {
            val status: Int = response.data.status
            val errorMessage: String = ErrorCodeManager.getSharedInstance()?.getErrorMessage(status) ?: ""

            // When both requests are present, the hourly finish-save request takes precedence over
            // the daily submit request.
            if (status == 200) {
                val hourlyFinishSaveRequest = response.hourlyFinishSaveRequest
                if (hourlyFinishSaveRequest != null) {
                    callback.onFinishSaveRequested(response.timecardTemplateType, hourlyFinishSaveRequest, response.flagged, response.type)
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
            callback.onError(com.obrano.wand.common.dto.Error(1, getServerErrorMessage(application, null)))
        }
    }

    private fun <T> applyPrevWeekResponse(
        hourlyRequestWeek: HourlyFinishSaveRequest<T>,
        prevWeekResponse: HourlyPrevWeekResponse<T>,
        timecardType: String?,
        application: Application?
    ) {
        val prevDailyItems = mapBillItems(prevWeekResponse.data?.itemDetails, hourlyRequestWeek.engagementId, timecardType)
        copyPtoMessage(prevWeekResponse, hourlyRequestWeek)
        val prevWeekData = prevWeekResponse.data
        // Status 769 is stored as the text "769" in mealTimeEnhancementCode; any other status
        // leaves that field unchanged.
        if ((prevWeekData != null) && (prevWeekData.status == 769)) {
            hourlyRequestWeek.mealTimeEnhancementCode = prevWeekData?.status.toString()
        }
        // With no previous-week items, no day is copied and setPrevWeekHourlyData is never called.
        if (prevDailyItems.size > 0) {
            for (it in hourlyRequestWeek.dayTimesList) {
                // A day is skipped when it is a holiday this week or when its matching
                // previous-week item is one.
                if (!it.dayItem.isHoliday) {
                    val prevDailyItem = prevDailyItems[DateUtils.previousWeek(it.timeDate, "MM/dd/yyyy")]
                    if ((prevDailyItem != null) && !prevDailyItem.isHoliday) {
                        it.deleteTime = false
                        it.noLunchBreak = prevDailyItem.isNoLunchBrkTkn
                        it.isWorkedInUs = prevDailyItem.workInUS
                        it.span = buildTimeSpans(it.timeDate, prevDailyItem.detailList, prevDailyItem.isNoLunchBrkTkn, true, timecardType, true)
                        it.allocs = getHourlyAllocations(timecardType, prevDailyItem.allocations, false, it.leaveTypes)
                        // totalHours must parse as a number here, because Double.valueOf throws on
                        // null or non-numeric text. The HOURLY8/MIXED4 path below uses
                        // parseFloatOrZero instead.
                        it.dayItem.workedHours = java.lang.Double.valueOf(prevDailyItem.totalHours)
                        it.dayItem.isUpdated = true
                        // Copied days are marked updated and need no allocation step.
                        it.allocationsNeeded = false
                        it.dayItem.isDataExists = true
                        it.shiftTotalHrs = prevDailyItem.shiftTotalHrs
                        it.shifts = prevDailyItem.shifts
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

    private fun getMealBreakSelection(code: String): String {
        // Any code other than 770 or 771, including an empty one, gives an empty selection.
        return if (code == "770") "voluntary" else if (code == "771") "involuntary" else ""
    }

    private fun <T> fetchHourlyTimecard(
        extraTrackType: String?,
        application: Application,
        time: FinishSaveTime<T>,
        server: String?,
        str: String?,
        n: Boolean
    ): LiveData<ApiResult> {
        // The response type derives from str alone. n and str also go to the hourly call, unlike
        // the daily fetch below.
        val inType = getResponseType(str)
        return object : PreviousWorkdayResource<T>(application, time, server, extraTrackType, inType) {
            override fun createCall() = createHourlyCall(this@DailyTimecardManager, n, str)
        }.getResultAsLiveData()
    }

    /**
     * Items keep their input order. A null list yields an empty list, never null.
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

    private fun toMultiRateRequest(response: MultiRateAllocationResponse, timecardType: String?, fillValues: Boolean): MultiRateAllocationRequest {
        val request = MultiRateAllocationRequest()
        request.regularHour = response.regularHour
        request.overTimeHour = response.overTime
        request.doubleTimeHour = response.doubleTime
        // MULTI_RATES3 converts the rates and also sets labors and type. Every other type passes
        // multiRates through unchanged and leaves labors and type unset.
        request.multiRates = if (timecardType.equals("MULTI_RATES3", true)) convertMultiRates(response) else response.multiRates
        request.fields = toAllocationFields(response.allocationItems, fillValues)
        if (timecardType.equals("MULTI_RATES3", true)) {
            request.labors = response.labors
            request.type = getMultiRateType(response)
        }
        return request
    }

    private fun <T> fetchDailyTimecard(
        timecardType: String?,
        application: Application,
        time: FinishSaveTime<T>,
        server: String?,
        str: String?
    ): LiveData<ApiResult> {
        val inType = getResponseType(str)
        return object : PreviousWorkdayResource<T>(application, time, server, timecardType, inType) {
            override fun createCall() = createDailyCall()
        }.getResultAsLiveData()
    }

    interface HourlySaveCallback<T> {
        fun onSaveClicked(request: HourlyFinishSaveRequest<T>)
    }

    interface DailySubmitFinishCallback<T> : ResponseHandler.ResultCallback<Any> {
        fun onDailySubmitRequested(templateType: String?, dailySubmitRequest: DailySubmitRequest, source: String?)
        fun onFinishSaveRequested(templateType: String?, hourlyFinishSaveRequest: HourlyFinishSaveRequest<T>, backend: Boolean, source: String?)
    }

    interface DailySubmitCallback {
        fun onDailySubmitClicked(request: DailySubmitRequest)
    }

    interface HourlyRequestCallback<T> {
        fun onRequestCustomFieldsUpdated(key: String?, request: HourlyFinishSaveRequest<T>)
    }

    interface FinishSaveCallback<T> : ResponseHandler.ResultCallback<Any> {
        fun onTimeUpdated(key: String?, finishSaveTime: FinishSaveTime<T>)

        fun onNoEvents(message: String?)
    }

    companion object {
        @JvmField
        var `extraTrackType`: String? = ""

        /**
         * One shared instance is created on the first getInstance call. Its defaultTimeResponse,
         * timeSpans and leaveTypes are therefore shared by every caller.
         */
        private var instance: DailyTimecardManager? = null

        @JvmStatic
        fun getInstance(): DailyTimecardManager {
            if (instance == null) {
                instance = DailyTimecardManager()
            }
            return instance!!
        }
    }
}
