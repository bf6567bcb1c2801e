/*
 * Binds each slot of the list passed in into a clickable text row through a SelectableItem, whose
 * selection callback the adapter forwards to the calendar adapter's listener. The slot list is
 * kept as passed, so the row count follows its size.
 */
package norsavex

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ClickableTextBindingBase
import app.scheduling.ui.SelectableItem
import app.ui.items.TimeSlot2

/**
 * The time-slot grid of AlvoViaAdapter's calendar row: one clickable label per slot of the chosen
 * day. A tap hands the slot to the adapter's listener.
 */
class TimeSlotAdapter(
    private val context: Context,
    private val timeSlots: List<TimeSlot2>,
    private val adapterListener: AlvoViaAdapter.AdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = timeSlots.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A new SelectableItem and listener are built on every bind, so a recycled holder never
        // keeps the previous slot's item; the cast needs the application context to be an
        // Application.
        val item = SelectableItem(timeSlots[position], context.applicationContext as Application)
        item.setEventListener(object : SelectableItem.ItemListener {
            override fun onItemSelected(timeSlot: TimeSlot2) {
                adapterListener.onTimeSlotSelected(timeSlot)
            }
        })
        (holder as TimeSlotViewHolder).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TimeSlotViewHolder(ClickableTextBindingBase.inflate(inflater, parent, false))
    }

    class TimeSlotViewHolder(private val binding: ClickableTextBindingBase) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectableItem) {
            binding.setSelectableItem(item)
            // Applies the binding at once, so a recycled row shows its new slot right away instead
            // of at the next scheduled rebind.
            binding.executePendingBindings()
        }
    }
}
