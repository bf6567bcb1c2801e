package com.obrano.wand.worker.time

import android.app.Application
import androidx.lifecycle.LiveData
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.worker.customfield.dto.WCFAllocAll
import com.obrano.wand.worker.time.dto.CopyPrevAllocationResponse
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.DefaultTimeResponse
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.HasTimeCardResponse
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.LeaveType
import com.obrano.wand.worker.time.dto.RequestCustomFields
import com.obrano.wand.worker.time.dto.TimeSpan
import com.obrano.wand.worker.time.dto.TimecardDetailDailyData
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse
import customfield.CustomFieldRepository
import app.engagement2.EngagementManager
import expense2.ExpenseCategoriesViewModel
import java.lang.reflect.Type
import java.util.Comparator
import app.labels.ErrorMessages
import app.net.ApiResult
import app.util.Logger

@Instrumented
class DailyTimecardManager private constructor() : ExpenseCategoriesViewModel() {

    @Instrumented
    companion object {

        /**
         * This is exposed to Java as a static field and is shared by every caller.
         */
        @JvmField
        var extraTrackType = ""

        private fun <T> applyBillItem(
            response: TimecardDetailDailyResponse<T>,
            time: FinishSaveTime<T>
        ){
            val item: TimecardDetailDailyData.BillItem<T>? =
                response.data.billIds.firstOrNull{ it.isValid }
                // templateName must be non-null here, or the !! throws before any field is set.
                val templateType = response.data.templateName!!

            // With an unsupported template or no valid bill item, only validFlag changes and every
            // other field keeps its value.
            if(isSupportedTemplate(templateType) && item!=null) {
                time.validFlag = true
                time.workDescription = item.billId
                time.startMessage = item.detailStatus
                // When the bill item has no created date, the response date is used instead.
                time.dayLabel = item.billingItemDetailCreatedDate ?: response.data.date
                if (item.detailList == null || item.detailList.isEmpty()) {
                    time.comment =""
                    time.reference =""
                    // Unlike resetDayItem, this template check ignores case. Per-unit templates
                    // copy units and all others copy hours.
                    if ("PER_UNIT".equals(templateType, true) ||
                        "PER_UNIT_ALLOC".equals(templateType, true)){
                        time.accumulatedHours = item.totalUnits
                    } else time.total_hours = UiUtils.parseFloatOrZero(item.totalHours)
                } else {
                    // comment gets the first entry's start time and reference gets the last
                    // entry's end time, both zero-padded: hour 9, minute 5, "AM" gives "09:05 AM".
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
         * A null list gives null and an empty list gives an empty list. Order is kept, with label
         * becoming key and name becoming type.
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
         * Several template codes share one token, and unknown codes fall back to the empty token
         * instead of failing.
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

        /**
         * HOURLY9 shares the Hourly1 token here but has its own in getAllocationType.
         * PER_UNIT_ALLOC and the multi-rate codes fall to the empty token.
         */
        private fun getDetailListType(templateType: String): Type = when (templateType) {
            "HOURLY1", "HOURLY5", "HOURLY9" -> Hourly1PrevWeekTypeToken().type
            "HOURLY2" -> Hourly2PrevWeekTypeToken().type
            "MIXED4", "HOURLY4", "HOURLY8" -> Hourly4PrevWeekTypeToken().type
            else -> EmptyPrevWeekTypeToken().type
        }

        /**
         * A null result can mean a non-submittable status or simply no allocations. When
         * checkStatus is false, the status is never looked at.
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
         * Bill items are first kept only where engagementId equals timecardType, then matched on
         * billId equal to date. When several match, the first in source order wins. The result is
         * null for a null or empty source or when nothing matches.
         */
        private fun <T> findBillItem(
            source: List<TimecardDetailDailyData.BillItem<T>>?,
            date: String,
            timecardType: String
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
    }

    private var timeSpans: ArrayList<TimeSpan>? = null
    private var leaveTypes: List<LeaveType>? = null

    /**
     * This returns "" when the engagement is unknown or has no end date, and never null.
     */
    fun getWorkEndDate(engagementId: String?): String {
        val manager = EngagementManager.getOrCreateInstance()
        val resolvedDate: String

        if (manager?.engagementsById?.getFirstValue(engagementId) != null) {
            val endDate: String? =
                EngagementManager.getOrCreateInstance()?.engagementsById?.getFirstValue(engagementId)?.workEndDate
            resolvedDate = endDate ?: ""
        } else {
            resolvedDate = ""
        }
        return resolvedDate
    }

    /**
     * This returns "" when the engagement is unknown or has no start date, and never null.
     */
    fun getWorkStartDate(engagementId: String?): String {
        val manager = EngagementManager.getOrCreateInstance()
        val resolvedDate: String

        if (manager?.engagementsById?.getFirstValue(engagementId) != null) {
            val startDate: String? =
                EngagementManager.getOrCreateInstance()?.engagementsById?.getFirstValue(engagementId)?.workStartDate
            resolvedDate = startDate ?: ""
        } else {
            resolvedDate = ""
        }
        return resolvedDate
    }

    /**
     * The same object is changed in place and returned.
     */
    fun <T> resetDayItem(finishSaveTime: FinishSaveTime<T>, templateType: String): FinishSaveTime<T> {
        finishSaveTime.isWorkedInUs = false
        finishSaveTime.mealBreakCode = ""
        finishSaveTime.mealBreakCode2 = ""
        finishSaveTime.mealBreakSelection = ""
        finishSaveTime.secondMealBreakSelection = ""
        // This must run before isDataExists is cleared further down, or a day that had saved data
        // would never be flagged for deletion.
        if (finishSaveTime.dayItem.isDataExists) {
            finishSaveTime.deleteTime = true
        }
        finishSaveTime.noLunchBreak = false
        finishSaveTime.note = ""
        val spans = ArrayList<TimeSpan>()
        // Stored spans go first and the defaults for this date are appended after them.
        if (timeSpans != null && !timeSpans!!.isEmpty()) {
            spans.addAll(
                timeSpans ?: ArrayList()
            )
        }
        spans.addAll(buildDefaults(finishSaveTime.timeDate))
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
        finishSaveTime.hours = buildHoursList(templateType)
        finishSaveTime.total_hours = 0.0f
        // This check is case-sensitive, so "per_unit" keeps its existing piece types.
        if (templateType == "PER_UNIT" || templateType == "PER_UNIT_ALLOC") {
            finishSaveTime.pieceTypes = ArrayList(0)
            finishSaveTime.isWorked = false
        }
        return finishSaveTime
    }

    fun clearWeekData(request: DailySubmitRequest?, clearWeekDataCallBack: ClearWeekDataCallback) {
        // The clear runs in ClearWeekDataTask with no task arguments, and the result comes back
        // only through the callback.
        AsyncTaskInstrumentation.execute(ClearWeekDataTask(request, this, clearWeekDataCallBack), *arrayOfNulls<Void>(0))
    }

    fun <T> saveFinishTime(
        finishSaveTime: FinishSaveTime<T>,
        tag: String?,
        engId: String,
        callback: ErrorMessages.ResultCallback2<FinishSaveTime<T>>
    ) {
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
        val timecardType = getEngagementTmpType(engagementId)
        val supportedTimecardType = isSupportedTimecardType(timecardType)
        return supportedTimecardType
    }

    fun hasOverlappingSpans(
        spans: ArrayList<TimeSpan>?,
        app: Application?
    ): Boolean {
        // The spans are copied so that removeIf and the sort never change the caller's list. A
        // null list is treated as empty.
        val sortedSpans = java.util.ArrayList<TimeSpan>()
        sortedSpans.addAll(spans ?: ArrayList())
        // Lunch spans are dropped before sorting, so a lunch that sits inside a work span never
        // counts as an overlap.
        sortedSpans.removeIf(TimeSpan::isLunch)
        // The sort key is the 24-hour value times 60 plus minutes, so hour 13 and minute 30 give
        // 810.
        val comparator = Comparator.comparingInt { ts: TimeSpan ->
            toTwentyFourHour(
                ts.startHour,
                ts.startMeridiem
            ) * 60 + ts.startMinute
        }
        sortedSpans.sortWith(comparator)

        // Neighbouring spans overlap when one ends after the next starts; an end at midnight counts as 24:00.
        var previous: TimeSpan? = null
        var current: TimeSpan? = null
        // Only neighbouring pairs in start order are compared. With zero or one span the range is
        // empty and the result is false.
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
            // This must come after both values are computed and applies only to the earlier span's
            // end, so a span ending at 12:00 AM counts as the end of the day, not its start.
            if (prevEnd == 0) prevEnd = 24 * 60
            if (prevEnd > currStart) {
                return true
            }
        }
        return false
    }

    fun <T> observeDailyTimecard(
        tag: String?,
        application: Application?,
        currentDayItem: FinishSaveTime<T>,
        engagementId: String,
        templateType: String,
        shouldValidateTemplate: Boolean,
        callback: FinishSaveCallback<T>
    ) {
        // When there is no application, nothing is fetched and the callback is never called.
        if (application == null) return
        val data: LiveData<ApiResult> = fetchDailyTimecard(
            tag,
            application,
            currentDayItem,
            engagementId,
            templateType,
            shouldValidateTemplate
        )
        val defaultTimeCallback: Function1<ApiResult, *> = DetailResponseCallback(
            callback,
            this,
            application,
            shouldValidateTemplate,
            templateType
        )
        // observeForever is not bound to a lifecycle, so the callback fires whether or not any
        // screen is active.
        data.observeForever(FunctionObserver(defaultTimeCallback))
    }

    fun loadCustomFieldAllocations(
        application: Application?,
        date: String?,
        customFieldId: String?,
        allocationCallback: ErrorMessages.ResultCallback2<WCFAllocAll>
    ) {
        val repository = CustomFieldRepository.getInstance()
        repository?.loadAllocations(
            application,
            CustomFieldAllocCallback(allocationCallback),
            customFieldId ?: "",
            date
        )
    }

    fun <T> observeHourlyTimecard(
        tag: String?,
        application: Application?,
        currentDayItem: FinishSaveTime<T>,
        engagementId: String,
        templateType: String,
        callback: FinishSaveCallback<T>
    ) {
        if (application == null) return
        val data: LiveData<ApiResult> = fetchHourlyTimecard(
            tag,
            application,
            currentDayItem,
            engagementId,
            templateType
        )
        val defaultTimeCallback: Function1<ApiResult, *> = FinishSaveCallback3(
            callback,
            this,
            application,
            tag,
            currentDayItem,
            engagementId,
            templateType
        )
        data.observeForever(FunctionObserver(defaultTimeCallback))
    }

    fun loadBillingDetails(application: Application?, date: String, engagementId: String) {
        // When there is no application, nothing is loaded.
        if (application == null) return
        val data = observeDefaultAllocation(application, date, engagementId)
        val defaultTimeCallback = { result: ApiResult ->
            if (result.isSuccess) {
                // Failed results are ignored. A response of any other type reaches
                // handleDefaultTime as null.
                handleDefaultTime(result.response as? DefaultTimeResponse)
            }
            Unit
        }
        data.observeForever(FunctionObserver(defaultTimeCallback))
    }

    /**
     * An unknown engagement allows adding time. A known one whose flag resolves to null does not.
     */
    fun isAddTimeAllowed(engagementId: String?): Boolean {
        val engagement =
            EngagementManager.getOrCreateInstance()?.engagementsById?.getFirstValue(engagementId)
        return if (engagement == null) {
            true
        } else {
            EngagementManager.getOrCreateInstance()?.engagementsById?.getFirstValue(engagementId)?.isAddTimeAllowed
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
        val data = loadDailyData(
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
        // When there is no application, the callback is never called.
        if (app == null) return
        val data = loadPrevWeekData(
            tag,
            date,
            app,
            engagementId
        )
        val defaultTimeCallback: Function1<ApiResult, *> = HasTimeCardHandler(
            callback,
            this,
            app
        )
        data.observeForever(FunctionObserver(defaultTimeCallback))
    }

    interface HourlySaveCallback<T> {
        fun deliver(request: HourlyFinishSaveRequest<T>)
    }

    interface DailySubmitCallback2 {
        fun deliver(request: DailySubmitRequest?)
    }

    interface DailySubmitCallback {
        fun onDailySubmit(request: DailySubmitRequest?)
    }

    interface ClearWeekDataCallback {
        fun onClearWeekData(request: DailySubmitRequest)
    }

    interface FinishSaveCallback<T>: ErrorMessages.ResultCallback2<Any?> {
        fun onFinishSave(saveTime: FinishSaveTime<T>, tag: String)
        fun onDismissed()
    }

    interface HourlyRequestCallback<T> {
        fun onPrevWeekCleared(tag: String, request: HourlyFinishSaveRequest<T>)
    }
}
