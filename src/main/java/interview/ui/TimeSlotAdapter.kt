/*
 * Shows candidate interview start times as bubble rows. Tapping a time reports it to the listener,
 * records it as selected and redraws every row so only that row uses the dark bubble.
 * clearSelection hides the highlight without forgetting which row was last tapped.
 */
package interview.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.labels.LabelStore
import app.util.DateUtils2
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewTime
import java.util.ArrayList

/**
 * A null times list gives zero rows.
 */
class TimeSlotAdapter(private val times: ArrayList<com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewTime?>?, private val listener: TimeSlotAdapter.Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Listener {
        fun onTimeSelected(time: com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewTime?)
    }

    /**
     * Starts at 0, but row 0 is not highlighted until a tap sets selectionVisible.
     */
    private var selectedPosition = 0;
    private var selectionVisible = false;

    override fun getItemCount(): Int {
        return times?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TimeViewHolder
        val time: String? = times?.get(position)?.startTime
        // A row is dark only when it is the selected position and the selection is showing; every
        // other row is reset to the light bubble, which also clears the highlight on recycled
        // rows.
        if (position == selectedPosition && selectionVisible) {
            viewHolder.bindTime(R.drawable.dark_blue_bubble, time)
        } else {
            viewHolder.bindTime(R.drawable.blue_bubble, time)
        }

        // The listener hears about the tap before the selection state changes. The full redraw
        // then moves the highlight from the old row to the new one.
        viewHolder.timeText.setOnClickListener{
            listener.onTimeSelected(times?.get(position))
            selectedPosition = position;
            selectionVisible = true;
            notifyDataSetChanged();
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mgr_review_confirm_proposed_time_row, parent, false)
        return TimeViewHolder(view)
    }

    private class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeText: TextView = itemView.findViewById(R.id.time)
        fun bindTime(resId: Int, time: String?) {
            var time: String? = time
            // The same pattern is passed as both input and output format to
            // DateUtils2.convertDate.
            val timeFormat = "hh:mm a"

            time = DateUtils2.convertDate(timeText.getContext(), timeFormat, timeFormat, time)

            // Uppercasing uses the app's locale from LabelStore, so a result such as "09:30 pm" is
            // shown as "09:30 PM".
            timeText.setText(time?.uppercase(LabelStore.localeSource.locale(timeText.getContext())))
            timeText.setBackgroundResource(resId)
        }
    }

    /**
     * selectedPosition is kept; the next tap sets a new value and shows the highlight again.
     */
    fun clearSelection(){
        selectionVisible = false;
        notifyDataSetChanged()
    }


}
