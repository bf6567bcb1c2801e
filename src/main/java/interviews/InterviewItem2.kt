/*
 * Base list item holding an interview and the listing listener. On a click it packs the
 * interview's fields into InterviewData and asks the listener to show details with a status code
 * picked from the item's subclass.
 */
package interviews

import android.view.View
import app.common.ObservableViewModel2
import app.schedule.BaseInterviewsListingEventListener
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.interviews.model.Interview

open class InterviewItem2(baseInterview: Interview, baseInterviewsListingEventListener: BaseInterviewsListingEventListener): ObservableViewModel2() {

    val interview: Interview = baseInterview
    val listener = baseInterviewsListingEventListener

    fun handleClick(view: View) {
        // Status codes by subclass: canceled 4, completed 3, confirmed 1, and 2 for anything else,
        // including a plain InterviewItem2.
        val status = when (this) {
            is CancelledInterviewItem -> 4
            is CompletedInterviewItem -> 3
            is ConfirmedInterviewItem -> 1
            else -> 2
        }
        // The arguments are positional, so their order must match InterviewData's parameters.
        val interviewData = InterviewData(interview.scheduleId,
            interview.method,
            interview.clientFirstName,
            interview.clientLastName,
            interview.jobTitle,
            interview.estBudget,
            interview.estBudgetStr,
            interview.clientName, interview.date, interview.currency, interview.candidateId, interview.reqResInterviewId)
        listener.showInterviewDetails(interview.reqResInterviewId, status, view, interviewData)
    }

}
