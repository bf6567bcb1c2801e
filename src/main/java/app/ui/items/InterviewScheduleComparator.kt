package app.ui.items

import com.obrano.wand.supplier.interviews.detail.model.InterviewSchedule

/**
 * Orders interview schedules by their parsed date, earliest first; schedules without one go last.
 */
class InterviewScheduleComparator : Comparator<InterviewSchedule> {
    override fun compare(a: InterviewSchedule, b: InterviewSchedule): Int {
        val first = a.parsedDate ?: return if (b.parsedDate == null) 0 else 1
        val second = b.parsedDate ?: return -1
        return first.compareTo(second)
    }
}
