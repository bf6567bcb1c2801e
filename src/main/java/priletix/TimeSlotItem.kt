/*
 * Wraps one proposed slot for a list item, fixing at construction a label made of the text "time"
 * followed by the slot's note.
 */
package priletix

import app.common.ObservableViewModel2
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot

class TimeSlotItem(proposedTimeSlot: ProposedTimeSlot) : ObservableViewModel2() {

    private val slot: ProposedTimeSlot
    private val timeLabel: String

    init {
        slot = proposedTimeSlot
        timeLabel = String.format("time%s", proposedTimeSlot.note)
    }

    fun getSlot(): ProposedTimeSlot {
        return slot
    }

    fun getTimeLabel(): String {
        return timeLabel
    }
}
