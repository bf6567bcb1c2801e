/*
 * Adapter that shows CalendarDay cells through CalendarDayViewHolder and gives each holder the
 * optional date listener. selectDay moves the single marked day and redraws the list.
 */
package app.interviews.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowBindingBase
import app.ui.items.CalendarDay

/**
 * Implementation of RecyclerView.Adapter with DataBinding
 * Right now it is meant for java.util.List collections
 */
class CalendarAdapter(context: Context,
                      calendarItem: List<CalendarDay>,
                      listener: DateListener?)
    : RecyclerView.Adapter<CalendarDayViewHolder>() {

    private var context: Context = context
    private var days: List<CalendarDay> = calendarItem
    private var listener: DateListener? = listener

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDayViewHolder {
        val binding = RowBindingBase.inflate(inflater, parent, false)
        return CalendarDayViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: CalendarDayViewHolder, position: Int)
            = holder.bind(days.get(position))

    /**
     * Sets available to true for the day at position and false for every other day, then redraws
     * all rows. With five days and position 2, only days[2] ends up available. A position outside
     * the list clears every day.
     */
    fun selectDay(position: Int) {

        var index = 0
        for (day in days) {
            days[index].available = (index == position)
            index++
        }

        notifyDataSetChanged()
    }
}
