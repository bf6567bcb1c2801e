package com.obrano.wand.worker.time

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.labels.ErrorMessages.ResultCallback2
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.worker.customfield.dto.WCFAllocAll
import com.obrano.wand.worker.home.dto.EngagementResponse
import com.obrano.wand.worker.time.dto.CopyPrevAllocationResponse
import com.obrano.wand.worker.time.dto.DailySubmitRequest
import com.obrano.wand.worker.time.dto.DailySubmitResponse
import com.obrano.wand.worker.time.dto.DefaultTimeResponse
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse
import com.obrano.wand.worker.time.dto.HourlyStartSaveResponse
import com.obrano.wand.worker.time.dto.LeaveType
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse
import com.obrano.wand.worker.time.dto.PieceRateAllocationRequest
import com.obrano.wand.worker.time.dto.PieceRateAllocationResponse
import com.obrano.wand.worker.time.dto.TimeSpan
import com.obrano.wand.worker.time.dto.TimecardDetailDailyData
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse
import app.engagement2.EngagementManager
import expense2.ExpenseCategoriesViewModel
import app.net.ApiResult
import java.util.ArrayList

@Instrumented
class DailyTimecardManager : ExpenseCategoriesViewModel() {
    /**
     * Companion fields are shared by every DailyTimecardManager instance rather than held per
     * object.
     */
    companion object {
        private var instance: DailyTimecardManager? = null
        private var allocations: List<WCFAllocAll.Allocation>? = null
    }

    interface HourlySaveCallback<T> {
        open fun deliver(request: HourlyFinishSaveRequest<T>)
    }

    interface DailySubmitCallback {
        open fun onDailySubmit(request: DailySubmitRequest)
    }

    private var defaultTime: DefaultTimeResponse? = null
    private var timeSpans: ArrayList<TimeSpan> = ArrayList()
    private var leaveTypes: List<LeaveType>? = ArrayList()

    // Per-unit cards are saved with a plain SubmitRequest instead of the hourly request.
    private fun <T> buildSaveRequest(request: HourlyFinishSaveRequest<T>, response: HourlyStartSaveResponse?, firstActive: Boolean, hasMultiRates: Boolean, rateType: String?): Any {
        var body: Any = request
        val now = System.currentTimeMillis()
        // Only a later save (not new, not a copy, no bill key) on a single-rate card with a
        // per-unit rate type takes the SubmitRequest path. Every other case mutates the incoming
        // request and returns that same object.
        if (!firstActive && !hasMultiRates && ("PER_UNIT" == rateType || "PER_UNIT_ALLOC" == rateType)) {
            val retBody = SubmitRequest()
            retBody.setEngagementId(request.engagementId)
            retBody.setCardType(request.cardType)
            retBody.setDate(request.date)
            retBody.setType(request.type)
            retBody.setDtm(now.toString())
            // The id is null when the start-save response or its data is missing.
            retBody.setId(response?.data?.billingId)
            body = retBody
        } else {
            request.id = response?.data?.billingId
            request.dtm = now.toString()
        }
        return body
    }

    private fun submitDailyRequest(key: String, application: Application, request: DailySubmitRequest, prevWeek: String, selectedDate: String, callback: ResultCallback2<DailySubmitRequest>) {
        // observeForever keeps the observer active without any lifecycle owner, so delivery does
        // not depend on a screen being visible.
        loadDailySubmitData(key, application, request, prevWeek, selectedDate).observeForever(FunctionObserver(DailyPrevWeekCallback(callback, this, application)))
    }

    private fun loadDailySubmitData(key: String, application: Application, request: DailySubmitRequest, prevWeek: String, selectedDate: String): LiveData<ApiResult> {
        return DailyPrevWeekResource(application, prevWeek, request, key, this, selectedDate).getResponseLiveData()
    }

    private fun <T> buildDailyFinishSaveTime(type: String, jobKey: String?, billKey: String?, isNew: Boolean, isCopy: Boolean, response: TimecardDetailDailyResponse<T>, hasMultiRates: Boolean): FinishSaveTime<T> {
        // TextUtils.isEmpty treats both null and "" as empty, so any non-blank bill key marks the
        // card as first-active.
        val firstActive = isNew || isCopy || !TextUtils.isEmpty(billKey)
        // Reset on every build so spans from a previously loaded day do not carry into this card.
        timeSpans = ArrayList()
        val data = response.data
        // Kept on the manager because the same list is passed to applyHolidayDetails below.
        leaveTypes = data.leaveTypes
        val item = getBillItemByIds(data.billIds, billKey, jobKey)
        val date = response.data.date
        val holidayMap = buildHolidayMap(response.data.holidayDetails)
        val ceridianList = response.data.ceridianList
        // Only the first Ceridian entry is used; it is null when the list is null or empty.
        val ceridian = if (!ceridianList.isNullOrEmpty()) response.data.ceridianList[0] else null
        val time = buildFinishSaveTime(false, firstActive, type, date, item, holidayMap, response.data, ceridian, hasMultiRates, response.data.tafwUpdate)
        val dayData = response.data
        time.dayItem.isEligibleForSickTime = dayData.isEligibleForSickTime
        time.tafwUpdate = dayData.tafwUpdate
        time.hasCanceledTafwLeaveRequest = dayData.hasCanceledTafwLeaveRequest
        time.leaveTypes = dayData.leaveTypes
        time.hourDecimalPrecision = dayData.hourDecimalPrecision
        // Only the first holiday's message is shown. It is an empty string when there are no
        // holiday details.
        time.holidayMessage = if (!dayData.holidayDetails.isNullOrEmpty()) response.data.holidayDetails[0].holidayMessage else ""
        // Holiday details are applied only for a supported template whose item is not "Saved" (any
        // case), has an editable status, and is single-rate. Every other card copies its shifts
        // from the bill instead.
        if (isSupportedTemplate(type) && !"Saved".equals(item?.status, ignoreCase = true)
            && isEditableStatus(item?.status, item?.detailStatus) && !hasMultiRates
        ) {
            val timeDate = time.timeDate
            val dayItem = time.dayItem
            val isHoliday = dayItem?.isHoliday ?: false
            // A missing day item or missing holiday hours falls back to "0.00".
            val holidayHours = dayItem?.holidayHours?.toString() ?: "0.00"
            applyHolidayDetails(time, timeDate, type, isHoliday, holidayHours, hasMultiRates, leaveTypes)
        } else {
            copyBillShifts(time, response)
        }
        // Runs after either branch, so the response is applied last.
        applyResponse(response, time)
        return time
    }

    private fun <T> attachFinishSaveTime(skipFetch: Boolean, response: TimecardDetailDailyResponse<T>?, time: FinishSaveTime<T>, key: String?, date: String?) {
        // The finish time is attached only when fetching was not skipped and the payload status is
        // 200. Otherwise response.finishSaveTime is left as it was.
        if (!skipFetch && response != null) {
            val data = response.data
            if (data != null && data.status == 200) {
                response.finishSaveTime = buildFinishTimeFromResponse(response, time, key, date)
            }
        }
    }

    /**
     * Falls back to laborType unless some rate has a positive total. The loop never breaks, so the
     * last such rate wins: with A(0,0,0), B(2,0,0) and C(1,1,0) the result is C.
     */
    private fun activeRateType(response: MultiRateAllocationResponse): String {
        var type = laborType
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
     * Looks up the selected engagement, using "" as its id when none is selected. It returns the
     * first rate whose type matches the key, ignoring case. Under Kotlin's equals, a null key
     * matches only a rate with a null type.
     */
    private fun findEngagementMultiRate(key: String?): EngagementResponse.MultiRate? {
        val engagementResponse = EngagementManager.getInstance()?.getEngagementById(EngagementManager.getInstance()?.getSelectedEngagement()?.id ?: "")
        if (engagementResponse != null) {
            if (EngagementManager.getInstance()?.getEngagementById(EngagementManager.getInstance()?.getSelectedEngagement()?.id ?: "")?.multiRates != null) {
                for (rate in EngagementManager.getInstance()?.getEngagementById(EngagementManager.getInstance()?.getSelectedEngagement()?.id ?: "")?.multiRates ?: emptyList()) {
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
        // Stamped with the current epoch milliseconds immediately before each submit.
        request.dtm = System.currentTimeMillis().toString()
        loadDailySubmit(key, application, request).observeForever(FunctionObserver(DailySubmitHandler(callback, this, application)))
    }

    private fun loadAllocationData(key: String, application: Application, start: String, end: String): LiveData<ApiResult> {
        return PreWeekAllocationResource(application, start, end, key, this).getResponseLiveData()
    }

    private fun loadAllocationCopyData(key: String, application: Application, start: String, end: String): LiveData<ApiResult> {
        return AllocationCopyResource(application, start, end, key).getResponseLiveData()
    }

    /**
     * Case-insensitive; a null status gives false.
     */
    private fun isAllocationNeeded(status: String?): Boolean {
        return "ALLOCATION_NEEDED".equals(status, ignoreCase = true)
    }

    private fun toPieceRateRequest(item: PieceRateAllocationResponse, isTafw: Boolean): PieceRateAllocationRequest {
        val request = PieceRateAllocationRequest()
        request.ptId = item.ptId
        request.pieceType = item.pieceType
        request.unitsWorked = item.unitsWorked
        request.fields = buildCustomFieldRequests(item.allocationItems, isTafw)
        return request
    }

    /**
     * A null list yields an empty list, never null.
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
     * A null list yields an empty list, never null.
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

    private fun containsDailyDetail(details: List<TimecardDetailDailyData.BillItem.DailyDetail<*>>?): Boolean {
        // True only if at least one entry is non-null. A null list, or a list of nulls, gives
        // false.
        return details?.stream()?.anyMatch { detail -> detail != null } ?: false
    }

    // Takes the first prior-week item that carries both a PTO message code and a leave tracking name.
    private fun <T> copyPtoMessage(response: HourlyPrevWeekResponse<T>?, request: HourlyFinishSaveRequest<T>) {
        // If no detail carries both values, the request keeps whatever code and name it already
        // had.
        val itemDetails = response?.data?.itemDetails ?: emptyList()
        for (detail in itemDetails) {
            if (!TextUtils.isEmpty(detail.ptoMessageCode) && !TextUtils.isEmpty(detail.leaveTrackingName)) {
                request.ptoMessageCode = detail.ptoMessageCode
                request.leaveTrackingName = detail.leaveTrackingName
                // Stops at the first qualifying detail, so later details never override it.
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
        if (EngagementManager.getInstance()?.getEngagementById(rateType) != null) {
            if (EngagementManager.getInstance()?.getEngagementById(rateType)?.multiRates != null) {
                val engagement = EngagementManager.getInstance()?.getEngagementById(rateType)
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

    private fun loadPrevWeekData(key: String, week: String, application: Application, type: String): LiveData<ApiResult> {
        return HasTimeCardResource(application, week, type, key).getResponseLiveData()
    }

    private fun copyPrevAllocation(key: String, application: Application, start: String, end: String, callback: ResultCallback2<CopyPrevAllocationResponse>) {
        loadAllocationData(key, application, start, end).observeForever(FunctionObserver(CopyPrevAllocationCallback(callback, this, application)))
    }

    /**
     * Unlike saveHourlyResponse, this also sets templateType and posts through
     * HourlyFinishSaveResource.
     */
    private fun <T> saveHourlyWithTemplate(key: String, application: Application, templateType: String, response: HourlyStartSaveResponse, request: HourlyFinishSaveRequest<T>, callback: ResultCallback2<HourlyFinishSaveResponse?>) {
        request.dtm = System.currentTimeMillis().toString()
        request.id = response.data.billingId
        request.templateType = templateType
        loadHourlyPrev(key, application, request)
            .observeForever(FunctionObserver(HourlyFinishSaveHandler(callback, this, application)))
    }

    private fun <T> loadSaveData(key: String, application: Application, request: HourlyFinishSaveRequest<T>): LiveData<ApiResult> {
        return HourlySaveResource(application, request, key).getResponseLiveData()
    }

    /**
     * Posts through HourlySaveResource and reports to HourlyFinishSaveHandler2, without setting
     * templateType.
     */
    private fun <T> saveHourlyResponse(key: String, application: Application, status: String, response: HourlyStartSaveResponse, request: HourlyFinishSaveRequest<T>, callback: ResultCallback2<HourlyFinishSaveResponse?>) {
        request.dtm = System.currentTimeMillis().toString()
        request.id = response.data.billingId
        val liveData = loadSaveData(key, application, request)
        liveData
            .observeForever(
                FunctionObserver(HourlyFinishSaveHandler2(callback, this, application))
            )
    }

    interface FinishSaveCallback<T> : ResultCallback2<Any?> {
        open fun onFinishSave(time: FinishSaveTime<T>, message: String)
        open fun onDismissed()
    }
}
