/*
 * List item for a confirmed interview that can be rescheduled or canceled from a menu. showActions
 * hands the listener a callback. Choosing reschedule forwards the interview's ids, duration and
 * timezone, plus one proposed slot built from the current interview time. Choosing cancel forwards
 * the ids and the client's full name.
 */
package interviews

import android.view.View
import app.schedule.BaseInterviewsListingEventListener
import app.util3.DateFormats
import com.obrano.wand.supplier.interviews.model.Interview
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import java.util.concurrent.TimeUnit

class ConfirmedInterviewItem(
    val confirmedInterview: Interview,
    private val eventListener: BaseInterviewsListingEventListener
  ) : InterviewItem2(confirmedInterview, eventListener) {

  fun showActions(view: View) {
    // The callback methods call the inherited listener, which is the same object as eventListener.
    eventListener.showRescheduleMenu(
      view,
      object : InterviewActionCallback {
        override fun onReschedule() {
          listener.onInterviewRescheduled(
            interview.scheduleId,
            interview.reqResInterviewId,
            confirmedInterview.duration,
            confirmedInterview.timezone,
            confirmedInterview.timezoneId,
            getProposedTimeSlots()
          )
        }

        override fun onCancel() {
          listener.onInterviewCanceled(
            interview.reqResInterviewId,
            interview.candidateId,
            "${interview.clientFirstName} ${interview.clientLastName}"
          )
        }
      })
  }

  fun getProposedTimeSlots(): List<ProposedTimeSlot> {
    val helper = DateFormats
    // Despite its name, startDate holds the end time, which is the start plus duration minutes;
    // for example, 10:00 with a duration of 45 gives 10:45.
    val startDate = helper.addMinutes(confirmedInterview.interviewDate, confirmedInterview.duration)
    // The slot carries the start and end in several formats, and the duration as text and as
    // milliseconds (45 becomes 2700000).
    val slot = ProposedTimeSlot(
      helper.formatDate(confirmedInterview.interviewDate, helper.getMonthDayYearFirstFormat()),
      helper.formatDateWithOffset(confirmedInterview.interviewDate, confirmedInterview.duration),
      confirmedInterview.duration.toString(),
      TimeUnit.MINUTES.toMillis(confirmedInterview.duration.toLong()),
      confirmedInterview.interviewDate.time,
      startDate.time,
      null,
      null,
      confirmedInterview.timezone,
      helper.formatDate(confirmedInterview.interviewDate, helper.getDateTimeAmPmFirstFormat()),
      helper.formatDate(startDate, helper.getDateTimeAmPmFirstFormat()),
      helper.formatDate(confirmedInterview.interviewDate, helper.getDateTime24hFirstFormat()),
      helper.formatDate(startDate, helper.getDateTime24hFirstFormat())
    )
    // Always a one-element list holding the interview's current slot.
    return mutableListOf(slot)
  }
}
