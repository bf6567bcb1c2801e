package app.ui.items

/**
 * One proposed time of a calendar day: its label, the schedule it belongs to and its local date.
 */
class TimeSlot2(
    val time: String,
    val scheduleId: String,
    val localDate: String
)
