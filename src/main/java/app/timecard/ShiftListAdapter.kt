/*
 * Supplies rows for an AdapterView from a fixed list of shifts, showing each shift's name as
 * status text and its hours as notes. getView inflates a row only when no recycled view is
 * offered. It stores a ViewHolder in the row's tag, so the child views are looked up once per
 * inflated row and rebound on every call.
 */
package app.timecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.obrano.wand.R
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView
import com.obrano.wand.worker.time.dto.FinishSaveTime

class ShiftListAdapter(
    private val context: Context,
    private val shifts: List<FinishSaveTime.Shift>
) : BaseAdapter() {

    override fun getCount(): Int = shifts.size

    override fun getItem(position: Int): Any = shifts[position]

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.wand_mobile_status_note_readonly_textview, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            // This cast holds because every recycled row was inflated by this adapter and tagged
            // with its ViewHolder.
            viewHolder = view.tag as ViewHolder
        }

        val shift = shifts[position]
        viewHolder.bind(shift)

        return view
    }

    private class ViewHolder(view: View) {
        private val statusText: TextView = view.findViewById(R.id.status_field)
        private val notesView: SeeMoreLessTextView = view.findViewById(R.id.status_notes)

        fun bind(shift: FinishSaveTime.Shift) {
            statusText.text = shift.name
            // The hours value is rendered through toString, with no formatting applied.
            notesView.text = shift.hours.toString()
        }
    }
}
