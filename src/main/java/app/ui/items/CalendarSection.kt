package app.ui.items

import java.util.Calendar

/**
 * The calendar row: the days of the strip and, per "MMM dd, yyyy" day, its proposed times.
 * A null slotsByDay shows the days without times.
 */
class CalendarSection(
    val date: Calendar,
    val slotsByDay: Map<String?, List<TimeSlot2>?>?,
    val days: List<CalendarDay>?
) : DetailItem() {
    override val itemType: Int get() = 4
}
