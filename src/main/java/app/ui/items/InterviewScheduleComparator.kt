package app.ui.items

import com.obrano.wand.supplier.interviews.detail.model.InterviewSchedule

/**
 * Orders interview schedules by their parsed date, earliest first. A schedule with no parsed date
 * comes before every dated one.
 */
class InterviewScheduleComparator : Comparator<InterviewSchedule> {
    override fun compare(o1: InterviewSchedule, o2: InterviewSchedule) =
        compareValues(o1.parsedDate, o2.parsedDate)
}
