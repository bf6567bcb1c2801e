/*
 * List item for a canceled interview that adds no behavior; its type alone makes handleClick send
 * status 4.
 */
package interviews

import app.schedule.BaseInterviewsListingEventListener
import com.obrano.wand.supplier.interviews.model.Interview

class CancelledInterviewItem(val cancelledInterview: Interview,
    baseInterviewsListingEventListener: BaseInterviewsListingEventListener
  ) : InterviewItem2(cancelledInterview, baseInterviewsListingEventListener) {
}
