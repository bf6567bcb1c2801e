/*
 * Shows interviewer search results as rows followed by one extra footer row for adding someone
 * manually, passing row taps to the optional listener. Footer visibility depends on two flags:
 * showFooter, set by setFooterVisible, and dataLoaded, which becomes true on the first
 * setInterviewers call. setFooterVisible changes the footer directly through footerHolder once the
 * footer has been bound. Before that, it only records the flag, and ManualAddViewHolder.bind
 * applies it when the footer row is first bound.
 */
package interview.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import java.util.ArrayList

/**
 * The listener may be null, in which case taps on any row do nothing.
 */
class InterviewerAdapter(interviewerList: ArrayList<InterviewerSearchResponse.Interviewer>, private val listener: InterviewerListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface InterviewerListener {
        fun onInterviewerSelected(interviewer: InterviewerSearchResponse.Interviewer?)
        fun onAddManually()
    }

    /**
     * Holds the caller's list by reference; setInterviewers swaps in a new list rather than
     * copying into this one.
     */
    private var interviewers: ArrayList<InterviewerSearchResponse.Interviewer>
    /**
     * Stays false until setInterviewers runs, so an empty list before any load can be told apart
     * from an empty search result.
     */
    private var dataLoaded = false;
    private var showFooter = false;
    /**
     * Null until the footer row is first bound; after that it lets setFooterVisible reach the
     * footer without rebinding.
     */
    private var footerHolder: ManualAddViewHolder? = null
    init {
        interviewers = interviewerList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setInterviewers(interviewers: ArrayList<InterviewerSearchResponse.Interviewer>) {
        dataLoaded = true;
        this.interviewers = interviewers
        notifyDataSetChanged()
    }

    /**
     * The footer becomes visible only when both visible and dataLoaded are true, so asking to show
     * it before any results are set hides it.
     */
    fun setFooterVisible(visible: Boolean) {
        showFooter = visible
        if (footerHolder != null) {
            if (visible && dataLoaded) {
                footerHolder!!.rowLayout.setVisibility(View.VISIBLE)
            } else {
                footerHolder!!.rowLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * The extra row is the footer, so an empty list still gives one row, the footer alone.
     */
    override fun getItemCount(): Int {
        return interviewers.size + 1
    }

    // The last row is the manual-add footer
    override fun getItemViewType(position: Int): Int {
        // With 3 interviewers, positions 0 to 2 get type 1 and position 3 gets type 2.
        return if (position == interviewers.size) 2 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Picks the bind path by holder class, which matches the view type chosen in
        // onCreateViewHolder.
        if(holder is InterviewerViewHolder) {
            bindInterviewer(holder, position)
        } else{
            bindFooter(holder as ManualAddViewHolder)
        }
    }

    private fun bindInterviewer(holder: InterviewerViewHolder, position: Int) {
        holder.bind(interviewers[position].displayName, interviewers[position].email)

        holder.rowLayout.setOnClickListener{
            // Reads the current list when tapped, using the position captured at bind time.
            listener?.onInterviewerSelected(interviewers[position])
        }
    }

    private fun bindFooter(holder: ManualAddViewHolder) {
        // Saves the holder so later setFooterVisible calls can change this row.
        footerHolder = holder
        holder.bind()

        holder.rowLayout.setOnClickListener{
            listener?.onAddManually()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val view: View
        // Types 1 and 2 match getItemViewType; any other type falls back to the footer layout.
        when (viewType) {
            1 -> {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.interviewer_search_result_row, parent, false)
                viewHolder = InterviewerViewHolder(view)
            }
            2 -> {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.manually_add_user_row, parent, false)
                viewHolder = ManualAddViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.manually_add_user_row, parent, false)
                viewHolder = ManualAddViewHolder(view)
            }
        }
        return viewHolder
    }

    private inner class InterviewerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.name)
        private val emailText: TextView = itemView.findViewById(R.id.email)
        val rowLayout: RelativeLayout = itemView.findViewById(R.id.parent_layout)

        fun bind(name: String?, email: String?) {
            nameText.setText(name)
            emailText.setText(email)
        }
    }

    private inner class ManualAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rowLayout: RelativeLayout = itemView.findViewById(R.id.parent_layout)
        private val addText: TextView = itemView.findViewById(R.id.tv_manually_add_user)
        fun bind() {
            addText.setText(LocalizedLabels.getManualAddUser(addText.getContext()))

            // Before any load with an empty list, the footer is hidden unless showFooter is set.
            // Once data has loaded or rows exist, it is shown when showFooter is true.
            // footerHolder already points at this holder because bindFooter assigns it before
            // calling bind.
            if (interviewers.isEmpty() && !dataLoaded) {
                if (!showFooter) {
                    footerHolder?.rowLayout?.setVisibility(View.GONE)
                }
            } else {
                if (showFooter) footerHolder?.rowLayout?.setVisibility(View.VISIBLE)
            }
        }
    }

}
