/*
 * List item for a completed interview that adds no behavior; its type alone makes handleClick send
 * status 3.
 */
package interviews

import app.schedule.BaseInterviewsListingEventListener
import com.obrano.wand.supplier.interviews.model.Interview

class CompletedInterviewItem(val completedInterview: Interview,
    baseInterviewsListingEventListener: BaseInterviewsListingEventListener
) : InterviewItem2(completedInterview, baseInterviewsListingEventListener) {
}
