/*
 * Binds one CalendarDay to a calendar cell. The available flag picks the selected-state
 * background, the selected flag picks full or half opacity, and a tap reports the cell's position
 * and date.time to the listener.
 */
package app.interviews.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ViewHelper
import app.databinding.RowBindingBase
import app.ui.items.CalendarDay
import com.obrano.wand.R

/**
 * Calendar cell view holder
 *
 */
class CalendarDayViewHolder(
        private val binding: RowBindingBase,
        private val listener: DateListener?
) : RecyclerView.ViewHolder(binding.root) {


    fun bind(item: CalendarDay) {
        binding.setInfo(item)

        // Background
        if (item.available) {
            binding.parentLayout.setBackgroundResource(R.drawable.calendar_selected_state_background)
        } else {
            // Both branches set the background because holders are reused. Resetting to 0 keeps a
            // recycled cell from showing the previous day's highlight.
            binding.parentLayout.setBackgroundResource(0)
        }

        // Transparency
        if (item.selected) {
            ViewHelper.applyAlpha(binding.parentLayout, 1f)
        } else {
            ViewHelper.applyAlpha(binding.parentLayout, 0.5f)
        }

        // Listener
        binding.parentLayout.setOnClickListener {
            // adapterPosition is read when the tap happens, so it gives the cell's current place
            // in the list.
            listener?.onDateSelected(adapterPosition, item.date.time)
        }

        binding.dayOfWeekString.text = item.dayOfWeek
        binding.dayOfMonthString.text = item.dayOfMonth

        binding.executePendingBindings()
    }
}
