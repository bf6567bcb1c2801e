/*
 * Lists proposed interview times, passed as arguments, in a three-column grid backed by
 * TimeSlotAdapter. Picking a slot opens a confirmation dialog showing the formatted time range and
 * a date line. Confirming posts CONFIRM_INTERVIEW with a long taken from the slot. The dialog's
 * cancel button and its dismissal both go through the ClearSelection listener classes, which reach
 * the internal adapter field to clear the pick. onCreate must read the list before onCreateView
 * creates the adapter.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import interview.ui.TimeSlotAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import com.obrano.wand.common.ui.BaseFragment
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewTime
import app.util.DateUtils2
import app.labels.LocalizedLabels
import ui.GridSpacingDecoration
import ui.NotificationCenter
import ui.NotificationType

class ProposedTimeFragment : BaseFragment() {
    private var zalroVex: ArrayList<CandidateInterviewTime>? = null
    /**
     * Internal so that the ClearSelection listeners can clear its selection; null until
     * onCreateView runs.
     */
    internal var adapter: TimeSlotAdapter? = null
    private fun setupRecyclerView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.proposed_time_grid_view)
        // The same list instance is handed over, with its element type widened to nullable.
        adapter = TimeSlotAdapter(zalroVex as ArrayList<CandidateInterviewTime?>?, object : TimeSlotAdapter.Listener {
            override fun onTimeSelected(time: CandidateInterviewTime?) {
                UiUtils.showCustomDialogWithCancelListener(
                    activity, LocalizedLabels.getConfirmInterviewTime(
                        requireContext()
                    ), formatTimeRange(time?.displayText ?: "") +
                            "\n" + DateUtils2.convertDate(
                        context,
                        "EEEE, MMM dd, yyyy",
                        "EEEE, MMM dd, yyyy", time?.timeZoneId
                    ),
                    LocalizedLabels.getConfirmLabel(requireContext()),
                    LocalizedLabels.getCancel(context),
                    { v ->
                        val parameters = Bundle()
                        // The value comes from durationMillis, and 1 is used when the slot or that
                        // value is null.
                        parameters.putLong(
                            "candidate_interview_schedule_id",
                            time?.durationMillis ?: 1L
                        )
                        NotificationCenter.getInstance().postNotification(
                            NotificationType.CONFIRM_INTERVIEW,
                            parameters
                        )
                    },
                    ClearSelectionClickListener(
                        this@ProposedTimeFragment
                    ), true,
                    ClearSelectionCancelListener(this@ProposedTimeFragment)
                )
            }
        })
        // The grid's span count of 3 matches the first argument of the spacing decoration, so the
        // two should be changed together.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(GridSpacingDecoration(3, 50, true))
    }

    // Reformats a "start - end" range; returns the input unchanged when either end cannot be converted
    fun formatTimeRange(time: String): String {
        // For "9:00AM - 10:30AM" the split gives "9:00AM " and " 10:30AM", which are trimmed and
        // then converted one by one. For "a-b-c" only the first two pieces are used.
        val points = time.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Text without a dash, or an empty string, leaves fewer than two pieces and is returned as
        // is.
        if (points.size < 2) return time
        val timeStart = DateUtils2.convertDate(context, "hh:mma", "hh:mma", points[0].trim { it <= ' ' })
        val timeEnd = DateUtils2.convertDate(context, "hh:mma", "hh:mma", points[1].trim { it <= ' ' })
        return if (timeStart != null && timeEnd != null) "$timeStart - $timeEnd" else time
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // zalroVex stays null when no list was passed.
            zalroVex = arguments?.getParcelableArrayList("proposed_times")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_proposed_time, container, false)
        setupRecyclerView(view)
        return view
    }

    companion object Factory {
        /**
         * A null list is stored as it is, and onCreate then leaves the field null.
         */
        fun newInstance(zalroVex: ArrayList<CandidateInterviewTime>?): ProposedTimeFragment {
            val fragment = ProposedTimeFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("proposed_times", zalroVex)
            fragment.arguments = bundle
            return fragment
        }
    }
}
