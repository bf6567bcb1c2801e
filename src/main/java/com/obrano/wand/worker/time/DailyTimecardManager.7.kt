package com.obrano.wand.worker.time

import android.app.Application
import android.text.TextUtils
import app.util.DateUtils2
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.worker.customfield.dto.WCFAllocAll
import com.obrano.wand.worker.time.dto.AddTimeItem
import com.obrano.wand.worker.time.dto.AllocationItem
import com.obrano.wand.worker.time.dto.CopyPrevAllocationResponse
import com.obrano.wand.worker.time.dto.DailyCommonAllocationRequest
import com.obrano.wand.worker.time.dto.DailyCommonAllocationResponse
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.DefaultTimeResponse
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.Holiday
import com.obrano.wand.worker.time.dto.Hourly1AllocationRequest
import com.obrano.wand.worker.time.dto.Hourly1AllocationResponse
import com.obrano.wand.worker.time.dto.Hourly2AllocationRequest
import com.obrano.wand.worker.time.dto.Hourly2AllocationResponse
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.LeaveType
import com.obrano.wand.worker.time.dto.RequestCustomFields
import com.obrano.wand.worker.time.dto.TimeSpan
import com.obrano.wand.worker.time.dto.TimecardDetailDailyData
import expense2.ExpenseCategoriesViewModel
import multimap.DayItemMap
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

// The companion object builds day spans, allocation requests, holiday days and bill-item lookups for timecards.
// Members used here but declared elsewhere in the class:
// private fun toRequestCustomFields(list: List<CopyPrevAllocationResponse.Data.CopyAllocationItems.CopyAllocation.CopyAllocCustomField>?): List<RequestCustomFields>
// fun mergeBillingCostAllocations(list: List<TafwBillingCostAllocation>?, leaveTypeList: List<LeaveType>?): List<TafwBillingCostAllocation>
// fun createTimeSpan(startDate: String?, timeSpanType: String?): TimeSpan
// fun isPtoTrack(track: String): Boolean
// fun addMissingCustomFields(customFields: ArrayList<RequestCustomFields>)
// private fun isOpenStatus(status: String?): Boolean
// private fun hasDayData(item: AddTimeItem.DetailItem<DailyCommonAllocationResponse>): Boolean
@Instrumented
class DailyTimecardManager : ExpenseCategoriesViewModel() {

    interface DailySubmitCallback2 {
        fun deliver(request: DailySubmitRequest)
    }

    interface HourlySaveCallback<T> {
        fun deliver(request: HourlyFinishSaveRequest<T>)
    }

    companion object {
        private const val DEFAULT_DATE_FORMAT = "MM/dd/yyyy"
        private const val PTO = "PTO"
        /**
         * Companion state is shared by every instance in the process.
         */
        private var instance: DailyTimecardManager? = null
        private var allocations: List<WCFAllocAll.Allocation>? = null
        /**
         * Set from outside. When true, buildTimeSpans and buildDefaultSpans append a span of
         * extraTrackType.
         */
        @JvmField
        var extraTrackEnabled = false
        @JvmField
        var extraTrackType: String = ""
        @JvmField
        var providerName: String = ""

        /**
         * Subtracts 12 only for a PM hour above 12; every other hour comes back unchanged. For
         * example ("PM", 14) gives 2, ("PM", 2) gives 2, and ("AM", 9) gives 9.
         */
        private fun to24Hour(startAMPM: String, startHour: Int): Int {
            var hours = startHour
            if (startAMPM.equals("PM", true) && startHour > 12) {
                hours = startHour - 12
            }
            return hours
        }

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
         * Returns null, not an empty list, when the input is null or empty.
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
            // Ids are matched ignoring case.
            return customFields.any { it.id.equals(fieldId, true) }
        }

        private fun buildTimeSpans(startDate: String?, billItems: List<TimecardDetailDailyData.BillItem.DailyDetail<*>>?, addLunch: Boolean,
                               isBillingEditable: Boolean, providerType: String?, shouldAddEmptyExtraTrack: Boolean): List<TimeSpan> {
            // Returns an empty list for null or empty bill items, or when the provider type is
            // MULTI_RATES3 (case-insensitive).
            val timeSpans: MutableList<TimeSpan> = if (billItems.isNullOrEmpty().not() && !providerType.equals("MULTI_RATES3", true)) {
                val timeSpanItems = ArrayList<TimeSpan>(billItems!!.size)
                billItems.forEach {
                    val item = TimeSpan()
                    item.startDate = startDate
                    item.startHour = to24Hour(it.startMeridiem, it.startHour)
                    item.startMinute = it.startMinute
                    item.startMeridiem = it.startMeridiem
                    item.endDate = startDate
                    item.endHour = to24Hour(it.endMeridiem, it.endHour)
                    item.endMinute = it.endMin
                    item.endMeridiem = it.endMeridiem
                    item.track = if (isPtoTrack(it.type)) PTO else it.type
                    item.shiftName = it.shiftName
                    item.isLunch = it.type.equals("Lunch", true)
                    // A full day off from Ceridian is not marked as lunch taken

                    item.isLunchTaken = if ("CERIDIAN" == it.source) !it.fullDayOff else true
                    // CERIDIAN spans are never editable, even when billing is editable.
                    item.isEditable = (isBillingEditable && !("CERIDIAN" == it.source))
                    // Only CERIDIAN spans and HOURLY9 providers keep the server span id. The
                    // HOURLY9 check is case-sensitive.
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

                    // PTO spans are dropped for every provider except HOURLY1 and HOURLY4. Spans
                    // of other tracks are always kept.
                    if(isPtoTrack(item.track) && !providerType.equals("HOURLY1", true) && !providerType.equals("HOURLY4", true)){
                        // PTO spans are kept only for HOURLY1 and HOURLY4
                    }else{
                        timeSpanItems.add(item)}
                }

                if (addLunch) {
                    val lunchTrack = createLunchSpan(startDate, true)
                    // The added lunch span is editable only when the first bill item is not a full
                    // day off. Passing true to createLunchSpan leaves isLunchTaken false.
                    lunchTrack.isEditable = billItems.isNotEmpty()&& !billItems[0].fullDayOff
                    timeSpanItems.add(lunchTrack)
                }

                // The extra track is left out for a CERIDIAN provider, even when it is enabled.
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

        private fun createLunchSpan(startDate: String?, skipLunch: Boolean): TimeSpan {
            val span = TimeSpan()
            span.startDate = startDate
            span.endDate = startDate
            span.track = "Lunch"
            span.isLunch = true
            span.isLunchTaken = !skipLunch
            return span
        }

        private fun buildDefaultSpans(startDate: String?): List<TimeSpan> {
            // The capacity of 4 leaves room for the optional extra track after the two labor spans
            // and lunch.
            val spans = ArrayList<TimeSpan>(4)

            // Two task items, with lunch in the middle
            val taskItem = createTimeSpan(startDate, "Labor")
            spans.add(taskItem)

            val lunchItem = createTimeSpan(startDate, "Lunch")
            spans.add(lunchItem)

            val taskItem2 = createTimeSpan(startDate, "Labor")
            spans.add(taskItem2)

            // The extra track is left out for a CERIDIAN provider, matching buildTimeSpans.
            if (extraTrackEnabled && "CERIDIAN".equals(providerName, true).not()) {

                val extraTrack = createTimeSpan(startDate, extraTrackType)
                spans.add(extraTrack)
            }
            return spans
        }

        /**
         * Walks day by day from startDate and stops only after the day whose MM/dd/yyyy text
         * equals endDate (case-insensitive), so endDate is included and must be on or after
         * startDate in the same format. If startDate fails to parse, the walk starts from the
         * current date.
         */
        private fun <T> buildDayRange(skipEmptyDays: Boolean, startDate: String?, endDate: String?,
                                                 holidaysMap: HashMap<String, Holiday>,
                                                 itemMap: DayItemMap<String, AddTimeItem.DetailItem<DailyCommonAllocationResponse>>,
                                                  application: Application?): List<FinishSaveTime<T>> {
            val times = ArrayList<FinishSaveTime<T>>()
            val cal = Calendar.getInstance()
            val format = SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US)
            try {
                cal.time = format.parse(startDate)
            } catch (exception: java.text.ParseException) {
                exception.printStackTrace()
            }
            while (true) {
                val currentDay = DateUtils2.getFormatedDate(cal, DEFAULT_DATE_FORMAT)
                val details = itemMap.getAll(currentDay)
                if (details != null && details.size > 0) {
                    details.forEach { fromDetail ->
                        val time = createFromDetail<T>(currentDay, fromDetail, application)
                        // A holiday from holidaysMap overrides the detail's own holiday flag and
                        // hours for that date.
                        val holiday = holidaysMap[currentDay]
                        if (holiday != null) {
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
                cal.add(Calendar.DAY_OF_MONTH, 1)
                // The check comes after the day is added and the calendar advanced, so a range
                // where start equals end yields exactly one day.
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
            // A day built from a detail is editable only while its billing status is open.
            time.dayItem.isEditable = isOpenStatus(detail.billingStatus)
            time.dayItem.holidayHours = detail.holidayHours.toDouble()
            val unitsWorked = detail.unitsWorked
            // When unitsWorked is null, the day item keeps its default value.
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
            // Throws NumberFormatException if holidayHours is not numeric. Non-holiday days pass
            // "0".
            time.dayItem.holidayHours = holidayHours.toDouble()
            time.dayItem.workedHours = 0.0
            // Marks the day as having no saved data. createFromDetail sets this to true.
            time.dayItem.isDataExists = false
            time.dayItem.isUpdated = false
            time.allocationsNeeded = false
            return time
        }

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
                    if ("Saved" == detail.status) {
                        break
                    }
                }
            }
            return savedDetail
        }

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
                            // An empty billingId matches every bill item of the engagement.
                            if (useBillingId.not() || TextUtils.isEmpty(billingId) || billingId == billItem.id) {
                                billItem.detailItems.forEach { detailItem ->
                                    detailItem.billingId = billItem.id
                                    detailItem.billingStatus = billItem.status
                                    val billingStatus = detailItem.billingStatus
                                    // With useBillingId, details are kept whatever their own
                                    // status, including "Rejected". Without it, rejected details
                                    // are dropped and holidays count as data.
                                    if (useBillingId) {
                                        if (hourlyDay2.not() || billingStatus.equals("Processed", true) || hasDayData(detailItem)) {
                                            // DayItemMap keeps several details under one date.
                                            // buildDayRange reads them back with getAll.
                                            details.put(detailItem.date, detailItem)
                                        }
                                    } else {
                                        if ("Rejected" != detailItem.status) {
                                            if (hourlyDay2.not() || detailItem.isHoliday || hasDayData(detailItem)) {
                                                details.put(detailItem.date, detailItem)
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
                                // A date with no detail list still keeps its bill item for
                                // HOURLY5, HOURLY8, MIXED4 and HOURLY4. The HOURLY5 check is
                                // case-sensitive and the others are not. A later item with the
                                // same date overwrites an earlier one.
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

        private fun <T> findActiveBillItem(billIds: List<TimecardDetailDailyData.BillItem<T>>?, engId: String?): TimecardDetailDailyData.BillItem<T>? {
            if (billIds != null && billIds.size > 0) {
                val activeItems = ArrayList<TimecardDetailDailyData.BillItem<T>>(1)
                billIds.forEach { billItem ->
                    if (billItem.engagementId == engId) {
                        activeItems.add(billItem)
                    }
                }
                // Picks the first span for this engagement whose bill status and detail status are
                // both not "Rejected". The bill status check is case-sensitive, the detail status
                // check is not. Returns null when no span qualifies or when billIds is null or
                // empty.
                return activeItems.firstOrNull {
                    (("Rejected" != it.billStatus)
                            && !it.detailStatus.equals("Rejected", true))
                }
            }
            return null
        }

        private fun toCopyAllocationRequests(copyItems: List<CopyPrevAllocationResponse.Data.CopyAllocationItems?>): List<DailyCommonAllocationRequest>? {
            // Only the first element is read, and an empty list throws IndexOutOfBoundsException
            // here. The result is null when that element or its copyAllocItems is null.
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

        private fun buildHourly2Request(hourlyResponse: Hourly2AllocationResponse, newAllocation: Boolean): Hourly2AllocationRequest {
            val request = Hourly2AllocationRequest()
            request.hours = hourlyResponse.hours
            if (newAllocation) {
                // A new allocation is sent with id "0" and also gets any missing custom fields
                // filled in.
                request.id = "0"
            } else {
                request.id = hourlyResponse.allocationId.toString()
            }
            request.sequence = hourlyResponse.sequence
            request.fields = toAllocationFields(hourlyResponse.allocationItems, newAllocation)
            return request
        }

        private fun buildHourly1Request(hourlyResponse: Hourly1AllocationResponse, newAllocation: Boolean, leaveTypeList: List<LeaveType>?): Hourly1AllocationRequest {
            val request = Hourly1AllocationRequest()
            request.regularHour = hourlyResponse.regularHour
            if (newAllocation) {
                // A new allocation is sent with id "0", so its stored allocationId is ignored.
                request.id = "0"
            } else {
                request.id = hourlyResponse.allocationId.toString()
            }
            request.overTimeHour = hourlyResponse.overTime
            request.doubleTimeHour = hourlyResponse.doubleTime
            request.paidTimeHour = hourlyResponse.ptoHours
            request.percentageInvolvement = 0.0f
            request.fields = toAllocationFields(hourlyResponse.allocationItems, newAllocation)

            // Leave types are passed through so TAFW billing cost allocations are merged against
            // them.
            request.tafwBillingCostAllocations = mergeBillingCostAllocations(hourlyResponse.tafwBillingCostAllocations, leaveTypeList)
            return request
        }
    }

    private var leaveTypes: List<LeaveType>? = null
    private var timeSpans: ArrayList<TimeSpan>? = null
    private var defaultTime: DefaultTimeResponse? = null

}
