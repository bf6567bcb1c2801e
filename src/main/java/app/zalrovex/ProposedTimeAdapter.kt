/*
 * Shows a header row at position 0 followed by one row per proposed time slot, so an adapter
 * position is the list index plus one. The header row is visible only when editable is true. Slot
 * rows pass clicks to the listener, which is lateinit and must be set before any slot row binds.
 */
package app.zalrovex

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ObservableViewModel2
import app.databinding.ProposeNewTimesEmptyRowBinding
import app.databinding.ProposedTimeSlotCellBindingBase
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import priletix.TimeSlotItem

class ProposedTimeAdapter(context: Context, private val timeSlots: MutableList<ProposedTimeSlot>, private val editable: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private lateinit var proposedTimeListener: ProposedTimeAdapterListener

    /**
     * One extra row for the header.
     */
    override fun getItemCount(): Int = timeSlots.size + 1

    override fun getItemViewType(position: Int): Int {
        val EMPTY_ROW = 2
        val TIME_SLOT_ROW = 1

        // Position 0 gives type 2 (header); positions 1 and above give type 1 (slot).
        return if (position == 0) {
            EMPTY_ROW
        } else {
            TIME_SLOT_ROW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            val headerModel = ObservableViewModel2()

            (holder as ProposeHeaderViewHolder).bind(headerModel)
        } else {
            // Shifts past the header; position 3 shows timeSlots[2].
            val timeSlotItem = TimeSlotItem(timeSlots[position - 1])
            val itemHolder = holder as ProposedTimeViewHolder
            itemHolder.bind(timeSlotItem, proposedTimeListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val TIME_SLOT_ROW = 1
        var holder: RecyclerView.ViewHolder? = null

            // Any type other than 1 gets a header holder.
            if (viewType == TIME_SLOT_ROW) {
                val binding = ProposedTimeSlotCellBindingBase.inflate(inflater, parent, false)
                holder = ProposedTimeViewHolder(binding)
            } else {
                val emptyRowBinding = ProposeNewTimesEmptyRowBinding.inflate(inflater, parent, false)
                holder = ProposeHeaderViewHolder(emptyRowBinding, editable)
            }

        return holder!!
    }

    fun addTimeSlot(timeSlot: ProposedTimeSlot) {
        // The timeSlot argument is not stored here; only the insert is announced, at
        // timeSlots.size + 1.
        notifyItemInserted(timeSlots.size + 1)
    }

    /**
     * Only announces the removal at this adapter position; timeSlots is not changed here.
     */
    fun removeTimeSlot(position: Int) {
        notifyItemRemoved(position)
    }

    fun setProposedTimeListener(listener: ProposedTimeAdapterListener) {
        this.proposedTimeListener = listener
    }

    fun replaceTimeSlot(position: Int, timeSlot: ProposedTimeSlot) {
        // Here position indexes timeSlots directly, so it is the adapter position minus one; the
        // full refresh then rebinds every row.
        timeSlots.removeAt(position)
        timeSlots.add(position, timeSlot)
        notifyDataSetChanged()
    }
}
