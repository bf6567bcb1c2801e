package com.obrano.wand.worker.time

import android.content.Context
import android.text.TextUtils
import app.labels.ErrorMessages.ResultCallback2
import app.engagement2.EngagementManager
import app.util.DateUtils2
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.worker.customfield.dto.WCFAllocAll
import com.obrano.wand.worker.home.dto.EngagementResponse
import com.obrano.wand.worker.time.dto.AddTimeItem
import com.obrano.wand.worker.time.dto.DailyCommonAllocationResponse
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse
import com.obrano.wand.worker.time.dto.LeaveType
import com.obrano.wand.worker.time.dto.RequestCustomFields
import com.obrano.wand.worker.time.dto.TafwBillingCostAllocation
import com.obrano.wand.worker.time.dto.TimeSpan
import expense2.ExpenseCategoriesViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

@Instrumented
class DailyTimecardManager private constructor() : ExpenseCategoriesViewModel() {
    interface HourlySaveCallback<T> {
        fun deliver(currentWeekData: HourlyFinishSaveRequest<T>)
    }

    interface DailySubmitCallback {
        fun onDailySubmit(currentWeekData: DailySubmitRequest)
    }

    interface DailySubmitCallback2 {
        fun deliver(currentWeekData: DailySubmitRequest)
    }

    interface HourlyRequestCallback<T> {
        fun onPrevWeekCleared(startDate: String, currentWeekData: HourlyFinishSaveRequest<T>)
    }

    interface HourlyPrevWeekCallback<T> : ResultCallback2<Any> {
        fun onPrevWeekLoaded(startDate: String, prevWeekData: HourlyPrevWeekResponse<T>)
        fun onFinishSaveLoaded(startDate: String, currentWeekData: HourlyFinishSaveRequest<T>)
    }

    interface FinishSaveCallback<T> : ResultCallback2<Any> {
        fun onFinishSave(finishSaveTime: FinishSaveTime<T>, errorMessage: String)
        fun onDismissed()
    }

    interface StringResultCallback {
        fun onStringResult(result: String)
    }

    interface BooleanCallback {
        fun onBooleanResult(result: Boolean)
    }

    interface FinishSaveCallback2<T> : ResultCallback2<Any> {
        fun onTimeUpdated(startDate: String, finishSaveTime: FinishSaveTime<T>)
        fun onError(error: String)
    }

    interface DailySubmitFinishCallback<T> : ResultCallback2<Any> {
        fun onFinishSaveRequested(
            startDate: String,
            currentWeekData: HourlyFinishSaveRequest<T>,
            submitChange: Boolean,
            errorMessage: String
        )

        fun onDailySubmitRequested(
            startDate: String,
            currentWeekData: DailySubmitRequest,
            errorMessage: String
        )
    }

    interface DailySubmitConsumer {
        fun onDailySubmitted(currentWeekData: DailySubmitRequest)
    }

    companion object {
        /**
         * Source for currentCustomFields; while null, no custom fields are produced.
         */
        private var allocations: List<WCFAllocAll.Allocation>? = null
        private var instance: DailyTimecardManager? = null
        @JvmField
        var extraTrackEnabled: Boolean = false
        @JvmField
        var extraTrackType: String = ""
        @JvmField
        var providerName: String = ""

        /**
         * Null or any status other than Processed, Pending or Rejected counts as open, ignoring
         * case.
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
         * A null status or timecardType is never editable. If getInstance has not created an
         * instance yet, the hourly check is skipped and isSavedOrPendingStatus decides.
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
         * True only when the first value is null or not Processed/Pending/Rejected, and the second
         * is not Processed/Rejected. All comparisons ignore case. A null second value does not
         * block the result.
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
         * True only for Saved, Pending, Rejected, Processed or Approved, ignoring case. Null gives
         * false.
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
         * False only when the day is not tracked and dayOffReason is null or empty.
         */
        private fun hasDayData(item: AddTimeItem.DetailItem<DailyCommonAllocationResponse>): Boolean {
            if ((!item.isDayTracked) && TextUtils.isEmpty(item.dayOffReason)) {
                return false
            }
            return true
        }

        /**
         * Runs only when providerName is "CERIDIAN", ignoring case. Copy logic ends up disabled
         * only when every detail item seen in prevBillItems is a full day off and at least one
         * exists. Items with no details leave the flag unchanged. Examples: details [off, off]
         * disable copy, [off, worked] enable it, and no details at all enable it.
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
                        if (prevBillItem.detailItems.isNotEmpty() && !isOtherOffWorkDay) {
                            break
                        }
                    } else {
                        break
                    }
                }
                val finishSaveExtraFields = currentWeekData.extraFields
                finishSaveExtraFields.isCopyLogicEnabled = !isOtherOffWorkDay
                // hasCeridianData overrides the scan result and always disables copy logic.
                if (addTimeItem.hasCeridianData) {
                    finishSaveExtraFields.isCopyLogicEnabled = false
                }
            }
        }

        /**
         * The update runs in an instrumented AsyncTask, and the result reaches the caller through
         * callBack. The empty Void array means the task receives no execute parameters.
         */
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
         * Runs in an instrumented AsyncTask; the result is handed back through callback.deliver.
         */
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

        /**
         * Created lazily on first call and reused until resetInstance. The return type is
         * nullable, but this method never returns null.
         */
        fun getInstance(): DailyTimecardManager? {
            var instance2 = instance
            if (instance2 == null) {
                instance2 = DailyTimecardManager()
                instance = instance2
            }
            return instance2
        }

        /**
         * The next getInstance call builds a fresh manager. Until then, checkEntryEditable takes
         * its non-hourly branch.
         */
        fun resetInstance() {
            this.instance = null
        }

        /**
         * currentWeekData and startDate go to the task as given, and the callback receives them in
         * onPrevWeekCleared.
         */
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
         * The output follows parsedResponse in order and size. Each leave type gets the first
         * allocation with the same non-null leaveDisplayName. Allocations that match no leave type
         * are dropped. A null parsedResponse yields an empty list. Null elements in either list
         * throw.
         */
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
                        // Placeholder for an unmatched leave type: zero hours and zero ids,
                        // carrying only the leave type's name and id.
                        val tafwBillingCostAllocation = TafwBillingCostAllocation()
                        tafwBillingCostAllocation.leaveDisplayName = leaveType!!.leaveDisplayName
                        tafwBillingCostAllocation.tafwHours = 0.0f
                        tafwBillingCostAllocation.id = 0
                        tafwBillingCostAllocation.leaveTypeId = leaveType.id
                        tafwBillingCostAllocation.billingCostAllocId = 0
                        newResults.add(tafwBillingCostAllocation)
                    }
                }
            }
            return newResults
        }

        /**
         * Mutates and returns currentDay. The allocsList reference is assigned rather than
         * rebuilt, and the day is flagged as updated.
         */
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
         * Builds one blank-valued field per stored allocation, in allocation order. A null or
         * empty allocations list yields an empty list.
         */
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

        /**
         * A single-day span, since the end date equals the start date. The track is normalised to
         * "PTO" when isPtoTrack matches. isLunchTaken is always set true.
         */
        fun createTimeSpan(startDate: String?, timeSpanType: String): TimeSpan {
            val timeSpan = TimeSpan()
            timeSpan.startDate = startDate
            timeSpan.endDate = startDate
            var finalTrack = timeSpanType
            if (isPtoTrack(timeSpanType)) {
                finalTrack = "PTO"
            }
            timeSpan.track = finalTrack
            timeSpan.isLunch = timeSpanType.equals("Lunch", true)
            timeSpan.isLunchTaken = true
            return timeSpan
        }

        /**
         * One is added to DateUtils2.daysBetween. A ParseException is swallowed, so unparseable
         * dates return 1.
         */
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
         * A null engId is looked up as "". Returns a new item for the first piece type whose type
         * matches exactly, or null when there is no engagement or no match.
         */
        fun findPieceRateItem(engId: String?, type: String): FinishSaveTime.PieceRateItem? {
            val eng = EngagementManager.getInstance()?.getEngagementById(engId ?: "")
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
         * Returns the engagement date from getDisplayName only when it is strictly after the
         * previous week's start and before currentStartDate; otherwise returns the previous week.
         * A parse failure also falls back to the previous week. A null engagement date throws,
         * because only ParseException is caught.
         */
        fun resolveStartDate(
            currentStartDate: String?,
            engId: String,
            prevStartDate: String?,
            context: Context?
        ): String? {
            val previousWeek = DateUtils2.previousWeek(currentStartDate, "MM/dd/yyyy")
            if (previousWeek != null) {
                try {
                    val dateThreshold = DateUtils2.premierDateFormat().parse(previousWeek)
                    val engStartDate = getInstance()?.getDisplayName(engId)
                    val engStartDateFormat = DateUtils2.premierDateFormat().parse(engStartDate!!)
                    val currentDateFormat = DateUtils2.premierDateFormat().parse(currentStartDate!!)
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
         * Null or empty data gives 0.0; otherwise every day's workedHours is summed.
         */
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
         * Returns start dates in the reverse of dateRangeList order. Returns null when the
         * engagement or its range list is missing, and an empty list when the list is empty.
         */
        fun getEngagementStartDates(engId: String?): MutableList<String?>? {
            var startDateList: ArrayList<String?>? = null
            val eng = EngagementManager.getInstance()?.getEngagementById(engId ?: "")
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

        /**
         * Template codes are compared ignoring case.
         */
        fun isSupportedTemplate(templateType: String): Boolean {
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

        /**
         * Both the configured extraTrackType and "PTO" count only while extraTrackEnabled is true.
         * Matching ignores case.
         */
        fun isPtoTrack(track: String): Boolean {
            val isPto = extraTrackEnabled && (track.equals(
                extraTrackType,
                true
            ) || track.equals("PTO", true))
            return isPto
        }

        /**
         * Exact, case-sensitive display names. Unlike isSupportedTemplate, this includes "Not
         * Applicable".
         */
        fun isSupportedTimecardType(timecardType: String): Boolean {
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

        /**
         * Returns false for MULTI_RATES1-3 with type "Daily", and for any template not in the
         * list; otherwise true. Matching here is case-sensitive, unlike isSupportedTemplate.
         * Examples: ("HOURLY1", any) gives true, ("MULTI_RATES2", "Daily") gives false,
         * ("hourly1", any) gives false.
         */
        fun isDailyAllocTemplate(templateType: String, type: String): Boolean {
            if ((((templateType == "MULTI_RATES3") || (templateType == "MULTI_RATES1") || (templateType == "MULTI_RATES2")) && (type == "Daily")) || ((templateType != "HOURLY1") && (templateType != "HOURLY2") && (templateType != "HOURLY4") && (templateType != "HOURLY5") && (templateType != "HOURLY9") && (templateType != "HOURLY8") && (templateType != "DAILY1") && (templateType != "DAILY2") && (templateType != "DAILY3") && (templateType != "PERIOD1") && (templateType != "PERIOD3") && (templateType != "MULTI_RATES1") && (templateType != "MULTI_RATES2") && (templateType != "MULTI_RATES3") && (templateType != "PER_UNIT") && (templateType != "PER_UNIT_ALLOC") && (templateType != "MIXED4") && (templateType != "Not Applicable"))
            ) {
                return false
            }
            return true
        }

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
         * Nothing is added when the sizes already match, even if the ids differ. A missing field
         * is inserted at its index in currentCustomFields so the reference order is kept.
         */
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

        /**
         * position selects which day in currentWeekData the task updates; the outcome arrives
         * through callBack.
         */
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
}
