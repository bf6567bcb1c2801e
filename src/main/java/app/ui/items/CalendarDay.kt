package app.ui.items

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * One day of the interview calendar strip. selected marks days that have proposed times and
 * available the day shown highlighted.
 */
class CalendarDay(
    val date: Calendar,
    val timeSlots: List<TimeSlot2>?,
    var selected: Boolean
) {
    var available: Boolean = false

    val dayOfWeek: String get() = SimpleDateFormat("EEE", Locale.US).format(date.time)
    val dayOfMonth: String get() = SimpleDateFormat("dd", Locale.US).format(date.time)
    val monthName: String get() = SimpleDateFormat("MMMM yyyy", Locale.US).format(date.time)
}
