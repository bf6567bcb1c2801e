package app.ui.items

/**
 * One proposed time of a calendar day: its label, the schedule it belongs to and its date-and-time text.
 */
class TimeSlot2(
    val time: String,
    val scheduleId: String,
    val dateAndTime: String
)
