/*
 * Declares four actions an implementer gets from interview list rows; because the interface
 * extends BaseView, an implementer must also supply BaseView's abstract members.
 */
package app.schedule

import android.view.View
import app.common.BaseView
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import interviews.InterviewActionCallback

/**
 * Events raised from the rows of the interview lists (confirmed, completed, cancelled, pending).
 */
interface BaseInterviewsListingEventListener : BaseView {

    fun onInterviewRescheduled(intScheduleId: String, reqResInterviewId: String, selectedDate: Int, timeZone: String,
                               timeZoneId: String, proposedTimeSlots: List<ProposedTimeSlot>)

    /**
     * view and data are nullable, so an implementation must handle a call that carries only the id
     * and position.
     */
    fun showInterviewDetails(interViewId: String, position: Int, view: View?, data: InterviewData?)

    fun onInterviewCanceled(reqResInterviewId: String, candidateId: String, candidateName: String)

    fun showRescheduleMenu(view: View, listener: InterviewActionCallback)
}
