/*
 * Callbacks for booking, confirming, adding and updating schedule slots, extending BaseView. Slot
 * data travels as Strings, and onAddTimeSlotClick defaults its calendar to the current time.
 */
package app.schedule

import android.content.Context
import app.common.BaseView
import com.obrano.wand.common.ui.UiUtils
import java.util.Calendar
import priletix.ConfirmListener

interface ScheduleListener: BaseView {
    fun onSlotBooked(slot: String, text: String, type: String)

    fun onConfirmSlot(context: Context, showCache: Boolean, listener: ConfirmListener)

    fun onAddTimeSlotClick(listener: UiUtils.DatePickedListener, calendar: Calendar = Calendar.getInstance())

    fun onSlotSelected(weekDay: String)

    fun onTimeSelected(timeChange: String)

    fun onSlotUpdated(oldSlot: String, slot: String, index: String, text: String)
}
