package priletix

import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot

/**
 * Told by ProposeNewTimesViewModel when a picked slot is added to the proposed slots, or put in
 * place of the slot at index.
 */
interface ProposedTimeListener {
    fun onTimeSlotAdded(timeSlot: ProposedTimeSlot)

    fun onTimeSlotReplaced(index: Int, timeSlot: ProposedTimeSlot)
}
