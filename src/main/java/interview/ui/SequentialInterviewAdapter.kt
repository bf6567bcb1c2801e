/*
 * Lays out interviewers back to back: each interviewer's sequence value is used as a length in
 * minutes, and each later start time is the previous start plus the previous interviewer's
 * sequence. The parallel arrays dates and dateLabels cache every row's start time and its
 * formatted text, and they must be resized through updateDates whenever the list changes size.
 * setStartTime, setDuration, onItemMoved and the time picker re-chain these times, while duration
 * labels are turned into minutes through the shared durationsByName map. Rows are reordered by
 * dragging a handle, and SequentialListener is told about order, start time and duration
 * completeness.
 */
package interview.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView
import app.labels.LocalizedLabels
import app.util.DateUtils2
import com.obrano.wand.R
import com.obrano.wand.common.ui.DraggableViewHolder
import com.obrano.wand.common.ui.ItemTouchListener
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.SequentialInterviewerListItem
import java.util.Calendar
import java.util.Date

class SequentialInterviewAdapter(
    private val context: Context,
    private val allowReorder: Boolean,
    interviewers: ArrayList<InterviewItem.Interviewer>,
    private val listener: SequentialListener?
) : RecyclerView.Adapter<SequentialInterviewAdapter.SequentialInterviewerHolder>(),
    ItemTouchListener {
    /**
     * Indexed like interviewers; rebuilt by updateDates and partly rewritten whenever times are
     * re-chained.
     */
    private var dateLabels = arrayOfNulls<String>(0)
    private var dates = arrayOfNulls<Date>(0)

    private var interviewers = ArrayList<InterviewItem.Interviewer>()
    private var recyclerView: RecyclerView? = null

    init {
        this.interviewers = interviewers
        // Fills the duration map, then builds the date caches from the dates the interviewers
        // already carry.
        loadDurations()
        updateDates()
    }

    private fun updateDates() {
        // New arrays sized to the current list, filled from each interviewer's stored date without
        // re-chaining.
        dateLabels = arrayOfNulls(this.interviewers.size)
        dates = arrayOfNulls(this.interviewers.size)
        for (i in this.interviewers.indices) {
            val interviewer = this.interviewers[i]
            dateLabels[i] = DateUtils2.formatTime(interviewer.interviewDate)
            dates[i] = interviewer.interviewDate
        }
    }

    // Maps each duration label to its length in minutes.
    private fun loadDurations() {
        val clientSelect = LocalizedLabels.instance.getClientSelectUpper(context)
        // The client-select label maps to 0 minutes, the same value allDurationsSet treats as
        // unset.
        durationsByName[clientSelect] = 0
        val options = LocalizedLabels.instance.getDurationOptions(context)

        val values = context.resources.getIntArray(R.array.mgr_sequential_interview_durations)
        // Each option label is paired with the integer at the same index in the resource array, so
        // that array needs at least as many entries as there are options.
        for (i in options.indices) {
            durationsByName[options[i]] = values[i]
        }
    }

    private fun recomputeDates() {
        for (i in interviewers.indices) {
            val interviewer = interviewers[i]
            // The first row keeps the start time cached at index 0, even if a different
            // interviewer moved there. Example: dates[0] at 9:00 and a first sequence of 30 give
            // the second row 9:30; a second sequence of 45 then gives the third row 10:15.
            if (i == 0) {
                interviewer.interviewDate = dates[i]
            } else {
                val sequence = interviewers[i - 1].sequence
                val newDate = DateUtils2.addMinutes(dates[i - 1], sequence)
                dateLabels[i] = DateUtils2.formatTime(newDate)
                dates[i] = newDate
                interviewer.interviewDate = newDate
            }
        }
    }

    /**
     * A sequence of 0 means a row has no duration yet; an empty list counts as all set.
     */
    private fun allDurationsSet(): Boolean {
        for (interviewer in interviewers) {
            if (interviewer.sequence == 0) {
                return false
            }
        }
        return true
    }

    fun updateEditableFlags() {
        // Every row up to and including the first with sequence 0 is confirmed, and every row
        // after it is unconfirmed. Example: sequences 30, 0, 45 give true, true, false. A negative
        // sequence before that point matches no branch and keeps its flag.
        var noneEditableFound = false
        for (i in interviewers.indices) {
            val interviewer = interviewers[i]
            if (!noneEditableFound && interviewer.sequence == 0) {
                interviewer.isConfirmed = true
                noneEditableFound = true
            } else if (!noneEditableFound && interviewer.sequence > 0) {
                interviewer.isConfirmed = true
            } else if (noneEditableFound) {
                interviewer.isConfirmed = false
            }
        }
    }

    fun setStartTime(startTime: Date?) {
        for (i in interviewers.indices) {
            val interviewer = interviewers[i]
            if (i == 0) {
                interviewer.interviewDate = startTime
                dates[0] = startTime
                dateLabels[0] = DateUtils2.formatTime(startTime)
            } else {
                val previousInterviewer = interviewers[i - 1]
                // Chains from the interviewer date set in the previous loop step rather than from
                // the dates cache; both hold the same value at this point.
                val startDate = DateUtils2.addMinutes(
                    previousInterviewer.interviewDate,
                    previousInterviewer.sequence
                )
                interviewer.interviewDate = startDate
                dates[i] = startDate
                dateLabels[i] = DateUtils2.formatTime(startDate)
            }
        }
        notifyDataSetChanged()
    }

    fun setDuration(position: Int, durationPosition: Int) {
        context.resources.getStringArray(R.array.interview_durations)
        val options = LocalizedLabels.instance.getDurationOptions(context)
        val duration = options[durationPosition]
        interviewers[position].role = duration
        // A label missing from the map gives 0 minutes, leaving the row unset; priority stores the
        // option index.
        interviewers[position].sequence = durationsByName[duration] ?: 0
        interviewers[position].priority = durationPosition
        // This runs only when rows follow: the next row is confirmed, every later row still at
        // sequence 0 takes the same duration, and all later start times are re-chained from this
        // row's cached date. Example: with sequences 0, 0, 45 and an option worth 30 set on row 0,
        // row 1 also becomes 30 while row 2 keeps 45, so rows 1 and 2 start 30 and 60 minutes
        // after row 0.
        if (position < dateLabels.size - 1) {
            interviewers[position + 1].isConfirmed = true
            for (i in position + 1 until dateLabels.size) {
                if (interviewers[i].sequence == 0) {
                    interviewers[i].role = duration
                    interviewers[i].sequence = durationsByName[duration] ?: 0
                    interviewers[i].priority = durationPosition
                    interviewers[i].isConfirmed = true
                }
                val sequence = interviewers[i - 1].sequence
                val interviewDate = DateUtils2.addMinutes(dates[i - 1], sequence)
                dateLabels[i] = DateUtils2.formatTime(interviewDate)
                dates[i] = interviewDate
                interviewers[i].interviewDate = interviewDate
            }
        }
        // The listener hears only the all-set case here and is never told false by this method.
        // Rows are not re-notified here, so the new times appear only after the rows are
        // refreshed.
        if (this.allDurationsSet()) {
            if (listener != null) {
                listener.onAllDurationsSet()
                listener.onValidityChanged(true)
            }
        }
    }

    override fun getItemCount(): Int {
        return interviewers.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onItemSwiped(position: Int) {
        // Later rows keep their own stored dates; the caches are rebuilt without re-chaining.
        interviewers.removeAt(position)
        updateDates()
        notifyItemRemoved(position)
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Removing and then inserting at toPosition shifts the rows in between by one.
        val item = interviewers.removeAt(fromPosition)
        interviewers.add(toPosition, item)
        // Times are re-chained from the first slot's cached start, and confirmation flags are
        // recomputed for the new order before the view and listener are told.
        recomputeDates()
        updateEditableFlags()
        notifyItemMoved(fromPosition, toPosition)
        listener?.onOrderChanged()
    }

    override fun onBindViewHolder(holder: SequentialInterviewerHolder, position: Int) {
        val interviewer = interviewers[position]
        holder.bind(position, interviewer, dateLabels[position], interviewer.role)
        // Returning false leaves the touch unconsumed; only the initial press asks the listener to
        // start a drag.
        holder.dragHandle.setOnTouchListener { view, event ->
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                listener?.onStartDrag(holder)
            }
            false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SequentialInterviewerHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.mgr_request_interview_sequential_interviewer_item, parent, false)
        return SequentialInterviewerHolder(v)
    }

    fun showDatePicker(context: Context?, calendar: Calendar?) {
        // Without a context no picker is shown; a cancelled picker changes nothing.
        if (context != null) {
            UiUtils.showTimePickerDialog(
                context,
                LocalizedLabels.instance.getBillingStartTime(context),
                LocalizedLabels.okLabel(context),
                LocalizedLabels.getCancel(context),
                calendar,
                object : UiUtils.DatePickedListener {
                    override fun onCancel() {}
                    override fun onDateSet(selectedDateAndTime: Calendar) {
                        // The adapter's times are updated before the listener hears about the new
                        // start.
                        setStartTime(selectedDateAndTime.time)
                        listener?.onStartTimeChanged(selectedDateAndTime)
                    }
                })
        }
    }

    fun setInterviewers(interviewers: ArrayList<InterviewItem.Interviewer>) {
        // The given list becomes the adapter's own list, and the caches are rebuilt from its
        // stored dates.
        this.interviewers = interviewers
        updateDates()
        notifyDataSetChanged()
    }

    fun getInterviewers(): ArrayList<InterviewItem.Interviewer> {
        // Returns the live list, so changes to it change the adapter's rows.
        return interviewers
    }

    interface SequentialListener {
        fun onAddRequested()
        fun onRemoveRequested()
        fun onValidityChanged(valid: Boolean)
        fun onStartTimeChanged(startTime: Calendar?)
        fun onStartDrag(holder: RecyclerView.ViewHolder?)
        fun onOrderChanged()
        fun onDurationChanged(position: Int, durationPosition: Int)
        fun onAllDurationsSet()
    }

    inner class SequentialInterviewerHolder(v: View) : RecyclerView.ViewHolder(v),
        DraggableViewHolder {
        private val listItem: SequentialInterviewerListItem
        val dragHandle: ImageView

        init {
            // The inflated layout's root has to be a SequentialInterviewerListItem, or this cast
            // throws.
            this.listItem = v as SequentialInterviewerListItem
            dragHandle = v.findViewById(R.id.drag_handle)
        }

        override fun onDragStart() {}
        override fun onDragEnd() {
            // Posted so the full refresh runs after the current event finishes; nothing happens if
            // the adapter was never attached to a RecyclerView.
            recyclerView?.post {
                notifyDataSetChanged()
            }
        }

        fun bind(position: Int, interviewer: InterviewItem.Interviewer?, date: String?, role: String?) {
            listItem.setModel(
                position,
                interviewer,
                date,
                role,
                allowReorder,
                listener
            )
             // Reset on every bind, whatever a previous use of this view left.
             itemView.setElevation(0f)
        }
    }

    companion object {
        /**
         * Shared by all instances and kept after they are gone; each loadDurations call overwrites
         * entries with matching labels.
         */
        private val durationsByName = HashMap<String, Int>()
    }
}
