/*
 * Holds calendar data and, on a propose click, forwards the stored slots, offset, time zone and
 * ids to the listener.
 */
package app.scheduling.ui

import android.view.View
import app.common.ObservableViewModel2
import app.interviews.AlvoViaListener
import app.ui.items.CalendarSection
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot

/**
 * Only calendar, timeZone and calendarText are public; the other fields are kept just to be
 * forwarded in onProposeClick.
 */
class ZalroVexItem(
  val calendar: CalendarSection,
  private var listener: AlvoViaListener,
  private val reqResInterviewId: String,
  private val intScheduleId: String,
  private val selectedTimeOffset: Int,
  val timeZone: String,
  private val timeZoneId: String,
  private val proposedTimeSlots: List<ProposedTimeSlot>,
  val calendarText: String
) : ObservableViewModel2() {

  /**
   * Passes the schedule id before the interview id, the reverse of their constructor order.
   */
  fun onProposeClick(view: View) {
    listener.showZalroVex(
        proposedTimeSlots,
        selectedTimeOffset,
        timeZone,
        timeZoneId,
        intScheduleId,
        reqResInterviewId)
  }

}
