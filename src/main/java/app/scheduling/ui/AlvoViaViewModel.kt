/*
 * Drives an interview detail screen: it fetches an interview through InterviewRepository, turns
 * the reply into DetailItem rows with AlvoViaBuilder, and exposes those rows and several flags
 * through LiveData and observable fields for data binding. Each request is attached as a source of
 * a MediatorLiveData, so its handler runs only while that mediator has an active observer. Each
 * handler reports its outcome through the lateinit listener. A successful detail reply first
 * stores identifiers and proposed time slots, then rebuilds the rows, and the menu, email and SMS
 * actions later read those stored values.
 */
package app.scheduling.ui

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.candidate.addcandidate.CandidateRepository
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.interview4.InterviewRepository
import app.interviews.AlvoViaListener
import app.net.ApiResult
import app.ui.items.DetailItem
import app.util3.DateFormats
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.interviews.candidate.model.CandidateWithdrawlReasonsResponse
import com.obrano.wand.supplier.interviews.detail.model.AlvoViaResponse
import com.obrano.wand.supplier.interviews.detail.model.InterviewSchedule
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import alvovia.AlvoViaBuilder
import interviews.InterviewActionCallback
import java.util.Date
import java.util.concurrent.TimeUnit

class AlvoViaViewModel(app: Application) : HeaderViewModel(app) {

    // ── Observable state ────────────────────────────────────────────────────────
    val itemsLiveData = MutableLiveData<List<DetailItem>>()
    /**
     * Hosts the sources added by loadInterview, loadScheduleDetail and submitPhoneNumber, but only
     * the detail request ever sets its value.
     */
    val detailLiveData = MediatorLiveData<AlvoViaResponse>()
    val expandedLiveData = MutableLiveData<Boolean>()
    val successLiveData = MutableLiveData<Boolean>()
    /**
     * Becomes VISIBLE only when the last bound reply has interviewStatus "Confirmed", and GONE
     * otherwise.
     */
    var actionVisibility = ObservableInt(View.GONE)
        private set
    /**
     * populateFields only appends to this list, so each successful detail reply adds its slots
     * after any already there.
     */
    val proposedTimeSlots = mutableListOf<ProposedTimeSlot>()
    /**
     * Set to true instead of navigating back while isLocked is true.
     */
    val blockedLiveData = MediatorLiveData<Boolean>()
    /**
     * Its own value is never set here: the withdrawal request's result goes into
     * CandidateRepository.names instead.
     */
    val reasonsLiveData = MediatorLiveData<CandidateWithdrawlReasonsResponse?>()
    /**
     * Carries the builder's isAdditionalTimesVisible answer from the last bindDetail.
     */
    val actionLiveData = MutableLiveData<Boolean>()

    // ── Rendering / interaction ──────────────────────────────────────────────────
    private var detailModel = AlvoViaBuilder(null, null, "")
    /**
     * Must be assigned before any reply handler runs or a menu action fires, because all of them
     * call it without a check.
     */
    lateinit var listener: AlvoViaListener
    var isLocked = false
    /** While true, the screen ignores back presses. */
    var isCancelable = false
    /** The screen's background colour resource, dimmed while the help tips show. */
    val backgroundColor = ObservableField<Int>()

    // ── Stored data ──────────────────────────────────────────────────────────────
    var interviewData: InterviewData? = null
    /**
     * Set from the argument of loadInterview, then overwritten by the reply's reqResInterviewId,
     * or by "" when that is missing.
     */
    var interviewId = ""
        private set
    /**
     * Taken from the first schedule of the last reply and used by formatSlotLabel for every slot's
     * end time.
     */
    var durationMinutes = 0
        private set
    /**
     * This field and the next two hold the first schedule's intSchId, timeZone and timezoneId, in
     * that order.
     */
    var scheduleType: String? = ""
        private set
    var slotLabel: String? = ""
        private set
    var scheduleEndLabel: String? = ""
        private set
    /**
     * Set only on an accepted detail reply.
     */
    var errorMessage: String? = ""
        private set

    // ── Private identifiers ──────────────────────────────────────────────────────
    private var scheduleId = ""
    /**
     * Holds the reply's candidateId and is passed as the first id to sendEmailInvite and
     * sendSmsInvite.
     */
    private var requestId = ""
    private var candidateName = ""
    /**
     * True from loadScheduleDetail until handleRescheduleResult clears it in any of its branches.
     */
    var isLoading = false
        private set
    private val application = app

    init {
        // toggleExpanded reads this value with !!, so it depends on this posted false being
        // delivered first.
        expandedLiveData.postValue(false)
        successLiveData.postValue(false)
    }

    // ── Internal builders ────────────────────────────────────────────────────────
    private fun buildItems(context: Context) {
        // The builder gets no response here, so the rows come from interviewData alone.
        detailModel = AlvoViaBuilder(context, null, "")
        itemsLiveData.value = detailModel.buildItemsFromData(interviewData)
    }

    // ── Data loading ─────────────────────────────────────────────────────────────
    fun loadInterview(
        context: Context,
        reqResInterviewId: String,
        listener: InterviewCallback?,
    ): MutableLiveData<List<DetailItem>> {
        // The rows are set synchronously before the request starts, so the caller sees them at
        // once, and bindDetail replaces them later.
        buildItems(context)
        showEmpty()
        interviewId = reqResInterviewId
        // The source callback fires only while detailLiveData is observed. It runs for every
        // emission, and detailLiveData is set only when data is an AlvoViaResponse.
        detailLiveData.addSource(
            InterviewRepository().getAlvoVia(
                context,
                AlvoViaViewModel::class.java.name,
                reqResInterviewId,
            )
        ) { result ->
            (result?.data as? AlvoViaResponse)?.let { detailLiveData.setValue(it) }
            handleDetailResponse(result, context, listener)
        }
        // The same itemsLiveData instance that bindDetail later posts the full rows to.
        return itemsLiveData
    }

    /**
     * A successful reply replaces the shared static CandidateRepository.names, and a failed or
     * empty reply leaves the previous names in place.
     */
    fun loadWithdrawReasons(context: Context) {
        reasonsLiveData.addSource(
            CandidateRepository().loadWithdrawalReasons(
                context,
                AlvoViaViewModel::class.java.name,
            )
        ) { result ->
            if (result != null && !result.isError && result.data != null) {
                // The cast requires the reply data to be a CandidateWithdrawlReasonsResponse.
                CandidateRepository.names =
                    (result.data as CandidateWithdrawlReasonsResponse).reasons.toMutableList()
            }
        }
    }

    /**
     * Uses the application context, not an activity context, and the reply is handled by
     * handleRescheduleResult.
     */
    fun loadScheduleDetail(interviewScheduleId: String, scheduleId: String) {
        showEmpty()
        isLoading = true
        detailLiveData.addSource(
            InterviewRepository().confirmInterview(
                application,
                AlvoViaViewModel::class.java.name,
                interviewScheduleId,
                scheduleId,
            )
        ) { handleRescheduleResult(it, interviewScheduleId) }
    }

    // ── Data binding / model building ────────────────────────────────────────────
    fun bindDetail(context: Context, response: AlvoViaResponse?) {
        // Requires a non-null response with a non-null schedule list. Only the first schedule's id
        // is kept, and an empty list leaves the previous scheduleId in place.
        if (response?.interviewSchedules?.size!! > 0) {
            scheduleId = response!!.interviewSchedules!![0].scheduleId ?: ""
        }
        detailModel = AlvoViaBuilder(context, response, scheduleId)
        // For example, a status of "Pending" hides the actions, and only the exact text
        // "Confirmed" shows them.
        actionVisibility.set(
            if (response!!.interviewStatus != null &&
                "Confirmed" == response.interviewStatus
            ) View.VISIBLE
            else View.GONE
        )
        val items = detailModel.buildDetailItems()
        // Both values are posted, so observers receive them later on the main thread rather than
        // during this call.
        actionLiveData.postValue(detailModel.isAdditionalTimesVisible())
        itemsLiveData.postValue(items)
    }

    /**
     * Returns "" until the builder reports that it is ready.
     */
    val dialNumber: String
        get() = if (detailModel.isReady()) detailModel.getFullName() else ""

    // ── Schedule utilities ───────────────────────────────────────────────────────
    fun formatSlotLabel(selectedDateAndTime: Date): String {
        val df = DateFormats
        return df.formatDate(selectedDateAndTime, df.timeAmPmFormat)
            .trim() + " - " +
                df.formatWithOffset(df.timeAmPmFormat, selectedDateAndTime, durationMinutes)
    }

    /**
     * Requires schedule, parsedDate and duration to be non-null. For a duration of 30, the slot
     * holds the length "30" and 1_800_000 ms, and its end time is 30 minutes after the start.
     */
    fun buildProposedSlots(schedule: InterviewSchedule?): MutableList<ProposedTimeSlot> {
        val df = DateFormats
        val slotEndDate = df.addMinutes(schedule!!.parsedDate!!, schedule.duration ?: 0)
        return mutableListOf<ProposedTimeSlot>(
            ProposedTimeSlot(
                df.formatDate(schedule.parsedDate!!, df.monthDayYearFirstFormat),
                formatSlotLabel(schedule.parsedDate!!),
                schedule.duration.toString(),
                TimeUnit.MINUTES.toMillis(schedule.duration!!.toLong()),
                schedule.parsedDate!!.time,
                slotEndDate.time,
                null,
                null,
                schedule.timeZone,
                df.formatDate(schedule.parsedDate!!, df.dateTimeAmPmFirstFormat),
                df.formatDate(slotEndDate, df.dateTimeAmPmFirstFormat),
                df.formatDate(schedule.parsedDate!!, df.dateTime24hFirstFormat),
                df.formatDate(slotEndDate, df.dateTime24hFirstFormat),
            )
        )
    }

    // ── UI interactions ──────────────────────────────────────────────────────────
    fun updateBackgroundColor(colorRes: Int) {
        backgroundColor.set(colorRes)
    }

    fun toggleExpanded(view: View) {
        // Flips the current value, so it needs the value set by init to have been delivered
        // already.
        expandedLiveData.value = !expandedLiveData.getValue()!!
    }

    override fun onBackClick(view: View) {
        // While isLocked is true, a back press only raises blockedLiveData.
        if (isLocked) blockedLiveData.value = true else super.onBackClick(view)
    }

    fun onViewClick(view: View) = onBackClick(view)

    /**
     * Both ids stay "" until an accepted detail reply has set them.
     */
    fun openMessage() = listener.sendEmailInvite(requestId, interviewId)

    /**
     * The callback works from the builder's current state at the moment an item is chosen, not at
     * the moment the menu opens.
     */
    fun onPrileTixClick(view: View) {
        listener.showPopupMenu(view, object : InterviewActionCallback {
            override fun onReschedule() {
                val currentSchedule = detailModel.findCurrentSchedule()
                // When there is no current schedule, the ids fall back to "", the duration to 0
                // and the slots to an empty list.
                listener.onRescheduled(
                    currentSchedule?.scheduleId ?: "",
                    detailModel.getResponse()?.reqResInterviewId ?: "",
                    currentSchedule?.duration ?: 0,
                    currentSchedule?.timeZone ?: "",
                    currentSchedule?.timezoneId ?: "",
                    currentSchedule?.let { buildProposedSlots(it) } ?: mutableListOf<ProposedTimeSlot>(),
                )
            }

            override fun onCancel() {
                // Requires the bound response to carry reqResInterviewId and candidateId, because
                // both are read with !!.
                listener.onInterviewCancelled(
                    detailModel.getResponse()?.reqResInterviewId!!,
                    detailModel.getResponse()?.candidateId!!,
                    detailModel.getResponse()?.clientFirstName + " " +
                            detailModel.getResponse()?.clientLastName,
                )
            }
        })
    }

    fun openInterviewDetails() =
        listener.sendSmsInvite(candidateName, requestId, interviewId)

    fun submitPhoneNumber(phoneNumber: String) {
        showEmpty()
        // The result goes through handleWithdrawResult, where only status code 3017 counts as
        // success and shows a banner.
        detailLiveData.addSource(
            InterviewRepository().updatePhone(
                application,
                AlvoViaViewModel::class.java.name,
                interviewId,
                phoneNumber,
            )
        ) { handleWithdrawResult(it) }
    }

    // ── Response handlers ────────────────────────────────────────────────────────
    private fun populateFields(response: AlvoViaResponse?) {
        // A null reply changes nothing. A non-null reply must carry a non-null schedule list.
        if (response == null) return
        candidateName = (response.clientFirstName ?: "") + " " + response.clientLastName
        requestId = response.candidateId ?: ""
        interviewId = response.reqResInterviewId ?: ""
        val list = response.interviewSchedules!!
        if (!list.isEmpty()) {
            durationMinutes = list[0].duration ?: 0
            slotLabel = list[0].timeZone
            scheduleEndLabel = list[0].timezoneId
            scheduleType = list[0].intSchId
            // Every schedule is parsed with ctimeFormat but uses the first schedule's duration.
            // With a duration of 60, each slot records "60" and 3_600_000 ms, and ends 60 minutes
            // after its own start.
            for (schedule in list) {
                val df = DateFormats
                val slotDate = df.parseDate(schedule.date, df.ctimeFormat)
                val slotEndDate = df.addMinutes(slotDate, durationMinutes)
                val slot = ProposedTimeSlot(
                    df.formatDate(slotDate, df.monthDayYearFirstFormat),
                    formatSlotLabel(slotDate),
                    durationMinutes.toString(),
                    TimeUnit.MINUTES.toMillis(durationMinutes.toLong()),
                    slotDate.time,
                    slotEndDate.time,
                    null,
                    null,
                    schedule.timeZone ?: "",
                    df.formatDate(slotDate, df.dateTimeAmPmFirstFormat),
                    df.formatDate(slotEndDate, df.dateTimeAmPmFirstFormat),
                    df.formatDate(slotDate, df.dateTime24hFirstFormat),
                    df.formatDate(slotEndDate, df.dateTime24hFirstFormat),
                )
                proposedTimeSlots.add(slot)
            }
        }
    }

    fun handleDetailResponse(
        result: ApiResult?,
        context: Context,
        listener: InterviewCallback?,
    ) {
        // Only status codes 200, 3507 and 3508 count as success. Any other code, or a missing
        // result, takes the error path.
        if (result != null && result.isSuccess &&
            (result.data?.statusCode == 200
                    || result.data?.statusCode == 3507
                    || result.data?.statusCode == 3508)
        ) {
            // A plain success still shows the message of code 3507
            errorMessage =
                if (result.data != null &&
                    result.data!!.statusCode == 200
                ) ErrorMessages.errorMessageFor(3507)
                else if (result.data != null)
                    // Codes 3507 and 3508 use their own message, or "" when ErrorMessages has
                    // none.
                    ErrorMessages.errorMessageFor((result.data)!!.statusCode) ?: ""
                else ""
            // Both casts require data to be an AlvoViaResponse. populateFields runs first
            // so interviewId, candidateName and the slots are set before the items are built.
            populateFields(result.data as AlvoViaResponse)
            bindDetail(context, result.data as AlvoViaResponse)
        } else {
            // A transport error shows the error's text. Otherwise the message for the returned
            // status code is shown, or null when there is no data.
            if (result != null && result.isError) {
                this@AlvoViaViewModel.listener.showError(result.error?.message, "")
            } else {
                this@AlvoViaViewModel.listener.showError(
                    if (result?.data != null)
                        ErrorMessages.errorMessageFor((result.data)!!.statusCode) else null, "",
                )
            }
        }
        // Runs after every outcome, success or failure, so the caller's loading state always ends.
        listener?.onLoaded()
        reset()
    }

    fun handleRescheduleResult(result: ApiResult?, interviewScheduleId: String) {
        // Only status code 3033 counts as success here. The listener is told only when a message
        // exists for that code, but successLiveData is posted either way.
        if (result != null && result.isSuccess &&
            result.data != null && result.data!!.statusCode == 3033
        ) {
            if (result.data != null) {
                ErrorMessages.errorMessageFor(
                    result.data!!.statusCode
                )?.let { listener.onScheduleCancelled(interviewScheduleId, it) }
            }
            successLiveData.postValue(true)
            isLoading = false
            reset()
        } else if (result != null && result.isError) {
            listener.showError(result.error?.message, "")
            isLoading = false
            reset()
        } else {
            listener.showError(
                if (result?.data != null) ErrorMessages.errorMessageFor(result.data!!.statusCode) else null, "",
            )
            isLoading = false
            reset()
        }
    }

    fun handleWithdrawResult(result: ApiResult?) {
        // Success needs status code 3017. The banner text is that code's message, or "" when there
        // is none.
        if (result != null && result.isSuccess && result.data != null &&
            result.data!!.statusCode == 3017
        ) {
            listener.showBanner(
                ErrorMessages.errorMessageFor(result.data?.statusCode ?: 0) ?: "",
                false,
            )
            reset()
        } else if (result != null && result.isError) {
            listener.showError(result.error?.message, "")
            reset()
        } else {
            listener.showError(
                if (result?.data != null) ErrorMessages.errorMessageFor(result.data!!.statusCode) else null, "",
            )
            reset()
        }
    }

    companion object {
        /**
         * Maps a status text to a number: for example "Completed" and "Feedback" give 3, and any
         * unlisted text, including a case variant such as "confirmed", gives 2.
         */
        fun mapStatusCode(interviewStatus: String): Int =
            when (interviewStatus) {
                "Confirmed" ->
                    1
                "Completed", "Feedback" ->
                    3
                "Cancelled", "Canceled",
                "Cancelled by Supplier",
                "Canceled by Supplier" ->
                    4
                "Pending",
                "Pending (Additional Times Proposed)" ->
                    5
                else ->
                    2
            }
    }
}
