/*
 * A view contract extending BaseView for the interview detail screen. Implementers open related
 * screens and show banners and menus. They are also told when an interview is cancelled, a
 * schedule is cancelled or times are rescheduled, and receive the data needed to redraw the
 * screen.
 */
package app.interviews

import android.view.View
import app.common.BaseView
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import interviews.InterviewActionCallback

/**
 * Actions offered on the supplier's interview detail screen.
 */
interface AlvoViaListener : BaseView {
    fun close()

    fun goBack()

    fun showBanner(message: String, isReject: Boolean)

    fun openInterview(interviewId: String, id: Int, data: InterviewData?)

    fun showCandidate(candidateId: String, candidateName: String, imageUrl: String)

    fun openRequest(requestId: String)

    fun showZalroVex(interviewTimeSlots: List<ProposedTimeSlot>, slotSelected: Int, timeZone: String, timeZoneId: String,
                     intScheduleId: String, reqInterviewId: String)

    fun showPopupMenu(view: View, listener: InterviewActionCallback)

    fun onInterviewCancelled(reqResInterviewId: String, candidateId: String, candidateName: String)

    fun onScheduleCancelled(scheduleId: String, bannerMessage: String)

    /**
     * Carries the same slot list, selection, time zone pair and schedule id as showZalroVex, so an
     * implementer can redraw the chosen slot after a reschedule.
     */
    fun onRescheduled(intScheduleId: String, reqResInterviewId: String, slotSelected: Int, timeZone: String,
                      timeZoneId: String, proposedTimeSlots: List<ProposedTimeSlot>)

    fun sendSmsInvite(name: String, candidateId: String, scheduleId: String)

    fun sendEmailInvite(candidateId: String, scheduleId: String)
}
