/*
 * Holds the state for picking, replacing and removing interview time slots in a chosen time zone,
 * and for sending them either as newly proposed times or as a reschedule. Slots picked through the
 * schedule listener's date picker are checked for overlap against interviewSlots. They are then
 * appended to both proposedSlots and interviewSlots, which keeps the proposed ones at the tail of
 * the full list. The hosting screen must set the listeners, time zone, slot length and ids before
 * any picking or submitting. Each submit feeds repository LiveData into responseLiveData, whose
 * observer passes the result to the matching handle method, which reports through the listener and
 * the observer registry.
 */
package priletix

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.interview4.InterviewRepository
import app.net.ApiResult
import app.resources.StringResourceIds
import app.schedule.ScheduleListener
import app.util3.DateFormats
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.common.ui.UiUtils.DatePickedListener
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import com.obrano.wand.supplier.interviews.proposenewtimes.model.TimeSlot
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class ProposeNewTimesViewModel(app: Application, private val interviewManager: InterviewRepository) : HeaderViewModel(app) {

    private val application: Application = app
    private val responseLiveData: MediatorLiveData<BaseResponse> = MediatorLiveData()
    /**
     * Set by setTimeSlotAddListener; it is lateinit, so a completed pick or replace throws if it
     * was never assigned.
     */
    private lateinit var timeSlotAddListener: ProposedTimeListener
    /**
     * Written by both setListener and setProposeNewTimesListener, which share this one field; it
     * must be set before any pick, submit or response handling.
     */
    private lateinit var listener: ScheduleListener
    private var proposedSlots: MutableList<ProposedTimeSlot> = mutableListOf()
    /**
     * Holds the slots already on the schedule followed by the proposed ones, in the same order as
     * proposedSlots, so proposed index i sits at interviewSlots.size - proposedSlots.size + i.
     */
    private var interviewSlots: MutableList<ProposedTimeSlot> = mutableListOf()
    private var timeZone: String = ""
    private var timeZoneId: String = ""
    private var scheduleId = ""
    private var requestInterviewId = ""
    private var interviewSlotCount: Int = 0
    /**
     * Length used for every created slot's end time, duration and label; with the default 0 a slot
     * starts and ends at the same instant.
     */
    var slotMinutes: Int = 0
    var needsConfirmation: Boolean = false

    private fun pickNewTimeSlot() {
        // Points the shared date helper at the interview time zone before the picker opens.
        DateFormats.helper.setDefaultTimeZone(timeZoneId)
        listener.onAddTimeSlotClick(object : DatePickedListener {
            override fun onCancel() {}
            override fun onDateSet(selectedDateAndTime: Calendar?) {
                if (selectedDateAndTime != null) {
                    val roundedTime = DateFormats.helper.roundMinutes(selectedDateAndTime)
                    val selectedTimeSlot = createTimeSlot(roundedTime)
                    // The rounded time, not the raw pick, is what gets checked and stored; an
                    // overlapping pick is dropped without any message.
                    if (!overlapsInterviewSlot(selectedTimeSlot)) {
                        timeSlotAddListener.onTimeSlotAdded(selectedTimeSlot)
                        // Both lists receive the same slot so the tail mirroring that
                        // replaceTimeSlot and removeProposedSlot depend on still holds.
                        proposedSlots.add(selectedTimeSlot)
                        interviewSlots.add(selectedTimeSlot)
                        setEnabledState(true)
                    }
                }
            }
        })
    }

    /**
     * Fills the string resource's two placeholders with the start time and the time slotMinutes
     * later, both formatted in the interview time zone.
     */
    private fun formatSlotLabel(selectedDate: Date): String {
        val helper = DateFormats.helper
        val format = helper.withTimeZone(helper.getTimeAmPmSecondFormat(), timeZoneId)
        val messageFormat = application.getString(StringResourceIds.proposed_interview_time_format)
        val zonedDateText = helper.formatDate(selectedDate, format)
        val zonedEndDateText = helper.formatWithOffset(format, selectedDate, slotMinutes)
        return String.format(messageFormat, zonedDateText.trim(), zonedEndDateText)
    }

    private fun goBackToPreviousScreen() {
        ObserverRegistry.getInstance().notifyObservers(ObserverDataType.GO_BACK_TO_PREVIOUS_SCREEN, null)
    }

    fun replaceTimeSlot(index: Int) {
        DateFormats.helper.setDefaultTimeZone(timeZoneId)
        listener.onAddTimeSlotClick(object : DatePickedListener {
            override fun onCancel() {}
            override fun onDateSet(selectedDateAndTime: Calendar) {
                val roundedTime = DateFormats.helper.roundMinutes(selectedDateAndTime)
                val selectedTimeSlot = createTimeSlot(roundedTime)
                // The slot being replaced is still in interviewSlots during this check, so a new
                // time that overlaps the old one is rejected too.
                if (!overlapsInterviewSlot(selectedTimeSlot)) {
                    // Maps the proposed index onto the tail of interviewSlots, for example 5
                    // interview slots, 2 proposed and index 1 give 5 - 2 + 1 = 4, the last entry.
                    val interviewIndex = interviewSlots.size - proposedSlots.size + index
                    // Removing and then inserting at the same index keeps the order of the other
                    // slots unchanged.
                    proposedSlots.removeAt(index)
                    proposedSlots.add(index, selectedTimeSlot)
                    interviewSlots.removeAt(interviewIndex)
                    interviewSlots.add(interviewIndex, selectedTimeSlot)
                    setEnabledState(true)
                    timeSlotAddListener.onTimeSlotReplaced(index, selectedTimeSlot)
                }
            }
        })
    }

    /**
     * Returns the live list itself, so changes by the caller affect overlap checks and index
     * arithmetic.
     */
    fun getInterviewSlots(): MutableList<ProposedTimeSlot> {
        return interviewSlots
    }

    /**
     * Builds the end as start plus slotMinutes and formats start and end in three patterns in the
     * interview zone. For example, 30 minutes gives a duration of 1,800,000 ms and an end 30
     * minutes after the start.
     */
    fun createTimeSlot(selectedDateAndTime: Date): ProposedTimeSlot {
        val helper = DateFormats.helper
        val endDate = helper.addMinutes(selectedDateAndTime, slotMinutes)
        val durationMillis = TimeUnit.MINUTES.toMillis(slotMinutes.toLong())
        val dateFormat = helper.withTimeZone(helper.getMonthDayYearSecondFormat(), timeZoneId)
        val startFormat = helper.withTimeZone(helper.getDateTimeAmPmSecondFormat(), timeZoneId)
        val endFormat = helper.withTimeZone(helper.getDateTime24hSecondFormat(), timeZoneId)
        return ProposedTimeSlot(
            helper.formatDate(selectedDateAndTime, dateFormat),
            formatSlotLabel(selectedDateAndTime),
            slotMinutes.toString(),
            durationMillis,
            selectedDateAndTime.time,
            endDate.time,
            null,
            null,
            "",
            helper.formatDate(selectedDateAndTime, startFormat),
            helper.formatDate(endDate, startFormat),
            helper.formatDate(selectedDateAndTime, endFormat),
            helper.formatDate(endDate, endFormat)
        )
    }

    fun getResponseLiveData(): LiveData<BaseResponse> {
        return responseLiveData
    }

    fun getProposedSlots(): MutableList<ProposedTimeSlot> {
        return proposedSlots
    }

    /**
     * Handles three cases. A successful result whose status equals SUGGESTED_SLOT_ADDED_SUCCESS
     * broadcasts success and reports the mapped message. An error result shows the error's own
     * message. Anything else, including null or another status, shows the message mapped from the
     * status code, which may be null.
     */
    fun handleProposeResponse(response: ApiResult?) {
        if (response != null && response.isSuccess && response.response != null &&
            response.response?.statusCode == SUGGESTED_SLOT_ADDED_SUCCESS
        ) {

            ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_PROPOSE_NEW_TIMES_SUCCESS, null)
            val message = response.response?.let { ErrorMessages.getErrorMessage(it.statusCode) } ?: ""
            listener.onTimeSelected(message)
            setEnabledState(true)
            setShowProgressBar(true)
        } else if (response?.isError == true) {
            listener.showError(response.error?.message)
            setEnabledState(true)
            setShowProgressBar(true)
        } else {
            val message = response?.response?.let { ErrorMessages.getErrorMessage(it.statusCode) }
            listener.showError(message)
            setEnabledState(true)
            setShowProgressBar(true)
        }
    }

    /**
     * Any non-null, non-error result counts as success here, whatever its status code, and the
     * broadcast carries requestInterviewId under REQ_RES_INTERVIEW_ID.
     */
    fun handleRescheduleResponse(response: ApiResult?) {
        if (response != null && !response.isError) {
            val data = Bundle()
            data.putString("REQ_RES_INTERVIEW_ID", requestInterviewId)
            ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_INTERVIEW_RESCHEDULE_SUCCESS, data)
            val message = response.response?.let { ErrorMessages.getErrorMessage(it.statusCode) } ?: ""
            listener.onSlotSelected(message)
            // Returns to the previous screen 500 ms after the selection message, through the
            // observer registry.
            Handler().postDelayed({ goBackToPreviousScreen() }, 500)
        } else {
            val message = response?.response?.let { ErrorMessages.getErrorMessage(it.statusCode) } ?: ""
            listener.showError(message)
        }
        // Both outcomes restore the enabled and progress states that submitReschedule changed.
        setEnabledState(true)
        setShowProgressBar(true)
    }

    fun onAddTimeClick(view: View) {
        pickNewTimeSlot()
    }

    /**
     * Does nothing with no proposed slots; otherwise it clears the view and disables input until
     * handleProposeResponse runs.
     */
    fun submitZalroVex(context: Context) {
        if (proposedSlots.isEmpty()) return
        showEmpty()
        setEnabledState(false)
        setShowProgressBar(false)
        // mapNotNull drops any slot missing meetingLink or status, so the request may hold fewer
        // entries than proposedSlots.
        val suggestedTimes = proposedSlots
                .mapNotNull { timeSlot ->
                    timeSlot.meetingLink?.let { meetingLink ->
                        timeSlot.status?.let { timeSlotStatus -> TimeSlot(meetingLink, timeSlotStatus) }
                    }
                }
        val responseLiveData = interviewManager.proposeNewTimes(
            context, ProposeNewTimesViewModel::class.java.name, scheduleId, requestInterviewId, suggestedTimes)
        // MediatorLiveData forwards the repository result only while responseLiveData has an
        // active observer, so the screen must observe getResponseLiveData for the handler to run.
        this.responseLiveData.addSource(responseLiveData, { response ->
            handleProposeResponse(response)
            reset()
        })
    }

    fun removeProposedSlot(selectedSlotIndex: Int) {
        if (selectedSlotIndex != INDEX_OUT_OF_BOUND) {
            // Uses the same tail arithmetic as replaceTimeSlot and must read both sizes before
            // either list shrinks; INDEX_OUT_OF_BOUND makes the call a no-op.
            val interviewIndex = interviewSlots.size - proposedSlots.size + selectedSlotIndex
            proposedSlots.removeAt(selectedSlotIndex)
            interviewSlots.removeAt(interviewIndex)
        }
    }

    fun submitReschedule(context: Context) {
        if (proposedSlots.isEmpty()) return
        showEmpty()
        setEnabledState(false)
        setShowProgressBar(false)
        // Slots lacking timezone or interviewerName are dropped from the reschedule request by
        // mapNotNull.
        val scheduleSlot = proposedSlots
                .mapNotNull { timeSlot ->
                    timeSlot.timezone?.let { timeZone ->
                        timeSlot.interviewerName?.let { interviewerName -> TimeSlot(timeZone, interviewerName) }
                    }
                }
        val responseLiveData = interviewManager.rescheduleInterview(
            context, ProposeNewTimesViewModel::class.java.name, scheduleId, scheduleSlot)
        this.responseLiveData.addSource(responseLiveData, { response ->
            handleRescheduleResponse(response)
            reset()
        })
    }

    fun setInterviewSlots(interviewTimeSlots: MutableList<ProposedTimeSlot>) {
        // Replaces the list reference outright, so calling this after setProposedSlots discards
        // the proposed slots that were appended.
        interviewSlots = interviewTimeSlots
        interviewSlotCount = interviewSlots.size
    }

    fun setProposedSlots(interviewTimeSlots: MutableList<ProposedTimeSlot>) {
        // Keeps the caller's list as proposedSlots by reference and appends the same slots to
        // interviewSlots to form the tail.
        proposedSlots = interviewTimeSlots
        interviewSlots.addAll(interviewTimeSlots)
        interviewSlotCount = interviewSlots.size
    }

    fun setProposeNewTimesListener(proposeNewTimesListener: ScheduleListener) {
        listener = proposeNewTimesListener
    }

    fun setScheduleAndRequest(scheduleId: String, requestInterviewId: String) {
        this.scheduleId = scheduleId
        this.requestInterviewId = requestInterviewId
    }

    fun setTimeSlotAddListener(listener: ProposedTimeListener) {
        timeSlotAddListener = listener
    }

    fun setListener(listener: ScheduleListener) {
        this.listener = listener
    }

    fun setTimeZone(timeZone: String, timeZoneId: String) {
        this.timeZone = timeZone
        this.timeZoneId = timeZoneId
    }

    // A slot overlaps when its start or its end falls inside an existing slot, or it contains one.
    fun overlapsInterviewSlot(selectedTimeSlot: ProposedTimeSlot): Boolean {
        var overlapSlot = false
        for (existingTimeSlot in interviewSlots) {
            when {
                // Bounds are inclusive, so a new slot starting exactly at 10:30 after an existing
                // slot ending at 10:30 counts as overlapping.
                selectedTimeSlot.startMillis >= existingTimeSlot.startMillis &&
                        selectedTimeSlot.startMillis <= existingTimeSlot.endMillis -> {
                    overlapSlot = true
                    break
                }
                selectedTimeSlot.endMillis >= existingTimeSlot.startMillis &&
                        selectedTimeSlot.endMillis <= existingTimeSlot.endMillis -> {
                    overlapSlot = true
                    break
                }
                selectedTimeSlot.startMillis <= existingTimeSlot.startMillis &&
                        selectedTimeSlot.endMillis >= existingTimeSlot.endMillis -> {
                    overlapSlot = true
                    break
                }
                else -> overlapSlot = false
            }
        }
        return overlapSlot
    }

    override fun onRightClick(view: View) {
        // With needsConfirmation the reschedule is sent only after the listener's confirmation
        // calls onConfirm; otherwise the slots go out as proposals.
        if (needsConfirmation) {
            listener.onConfirmSlot(view.context, showCache = true, listener = object : ConfirmListener {
                override fun onConfirm() {
                    submitReschedule(view.context)
                }
            })
        } else {
            submitZalroVex(view.context)
        }
    }

    companion object {
        /**
         * The only status code that handleProposeResponse treats as a successful proposal.
         */
        private const val SUGGESTED_SLOT_ADDED_SUCCESS: Int = 3035
        /**
         * Sentinel index that removeProposedSlot ignores.
         */
        private const val INDEX_OUT_OF_BOUND: Int = -1
    }
}
