/*
 * Binds one interviewer row of a sequential interview: name, email, start time and duration,
 * styled by the interviewer's confirmed and declined flags and the row's position. setModel writes
 * through the child views that onFinishInflate looks up, so inflation must finish first; any view
 * not found is silently skipped. A tap on the duration opens a DurationPopupWindow over that cell,
 * and the choice goes to the same SequentialListener with this row's model position. A tap on the
 * start time asks the listener to remove or add, depending on which step of setModel set its
 * handler last.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.labels.LocalizedLabels
import app.util.DateUtils2

import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem

import interview.ui.SequentialInterviewAdapter

class SequentialInterviewerListItem : LinearLayout, View.OnClickListener {

    private var nameView: TextView? = null
    private var emailView: TextView? = null
    private var startTimeView: TextView? = null
    private var durationView: TextView? = null
    private var startTimeLayout: LinearLayout? = null
    private var durationLayout: LinearLayout? = null
    private var listener: SequentialInterviewAdapter.SequentialListener? = null
    private var modelPosition = 0
    /**
     * Passed to the popup as the preselected row. setModel takes it from the interviewer's
     * priority, and uses 0 when there is no interviewer.
     */
    private var selectedDuration = -1

    companion object {
        // Extra vertical space taken by the card's shadow and rounded corners.
        private fun computeCardOffset(context: Context): Int {
            val res = context.resources
            val elevation  = res.getDimensionPixelSize(R.dimen.cardview_default_elevation)
            val radius = res.getDimensionPixelSize(R.dimen.cardview_default_radius)
            // Radius times (1 − cos 45°) is how far a rounded corner is inset along its diagonal.
            // For a radius of 8 px and an elevation of 4 px: 8 × 0.293 + 4 × 1.5 = 8.34, truncated
            // to 8.
            return (radius * (1 - Math.cos(Math.toRadians(45.0))) + elevation * 1.5).toInt()
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()

        nameView = findViewById(R.id.name)
        emailView = findViewById(R.id.email)
        startTimeView = findViewById(R.id.start_time)
        durationView = findViewById(R.id.duration)
        durationLayout = findViewById(R.id.duration_layout)
        startTimeLayout = findViewById(R.id.start_time_layout)
    }

    fun setModel(modelPosition: Int, interviewer: InterviewItem.Interviewer?, startTime: String?, duration: String?, editable: Boolean, listener: SequentialInterviewAdapter.SequentialListener?) {
        this.modelPosition = modelPosition
        this.selectedDuration = interviewer?.priority ?: 0
        nameView?.text = interviewer?.name
        emailView?.text = interviewer?.email
        // The time is parsed and re-formatted with the same pattern, then its spaces are removed,
        // so "9:30 AM" becomes "9:30AM".
        startTimeView?.text = DateUtils2.convertDate(context, "h:mm a", "h:mm a", startTime).replace(" ", "")
        startTimeLayout?.isEnabled = interviewer?.isConfirmed == true
        startTimeView?.isEnabled = interviewer?.isConfirmed == true
        // Only the first row gets a tappable start time, which leads to onRemoveRequested, and
        // only while its duration differs from the select label. A null duration also counts as
        // differing.
        if (modelPosition == 0 && !duration.equals(LocalizedLabels.getClientSelectUpper(context), ignoreCase = true)) {
            startTimeView?.setTextColor(ContextCompat.getColor(context, R.color.delegated_border_color))
            startTimeLayout?.setOnClickListener(this)
            startTimeLayout?.setBackgroundResource(R.drawable.common_white_widget_press_selector)
        } else {
            if (interviewer?.isConfirmed == true) {
                startTimeView?.setTextColor(ContextCompat.getColor(context, R.color.detail_value_color))
            } else {
                startTimeView?.setTextColor(ContextCompat.getColor(context, R.color.grey_bubble_color))
            }
            startTimeLayout?.setOnClickListener(null)
            startTimeLayout?.setBackgroundResource(R.color.white)
        }
        // Each space becomes a line break so the number stacks above its unit, then the mins_caps
        // string is swapped for the minutes_caps string.
        val durationText: String? = if (duration != null) duration.replace(" ", "\n") else null
        val durationLabel: String? = if (durationText != null) durationText.replace(durationLayout?.context?.getString(R.string.mins_caps) ?: "", durationLayout?.context?.getString(R.string.minutes_caps) ?: "") else null
        durationView?.text = durationLabel
        durationLayout?.isEnabled = interviewer?.isConfirmed == true
        durationView?.isEnabled = interviewer?.isConfirmed == true
        durationLayout?.setOnClickListener(this)
        this.listener = listener

        // Runs after the colour branch above, so a declined interviewer's colours replace the
        // confirmed or unconfirmed ones.
        if (interviewer?.isDeclined == true) {
            startTimeView?.setTextColor(ContextCompat.getColor(context, R.color.detail_value_color))
            durationView?.setTextColor(ContextCompat.getColor(context, R.color.detail_value_color))
        }

        // Runs last, so for an editable first row it overrides the earlier start-time setup. The
        // colour is forced, and the handler now calls onAddRequested instead of onRemoveRequested.
        if (editable && modelPosition == 0) {
            startTimeLayout?.isEnabled = true
            startTimeView?.isEnabled = true
            startTimeView?.setTextColor(ContextCompat.getColor(context, R.color.delegated_border_color))
            startTimeLayout?.setOnClickListener { onSlotClicked(it) }
            startTimeLayout?.setBackgroundResource(R.drawable.common_white_widget_press_selector)
        }

        // The dropdown arrow appears only while no duration is chosen and the interviewer is
        // confirmed. Otherwise the padding and drawable are cleared, so a reused row drops an
        // arrow left from an earlier bind.
        if (durationLabel.equals(LocalizedLabels.getClientSelectUpper(context), ignoreCase = true) && interviewer?.isConfirmed == true) {
            durationView?.compoundDrawablePadding = resources.getDimension(R.dimen.mgr_sequential_interview_spinner_arrow_padding).toInt()
            durationView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_trending_down, 0)
        } else {
            durationView?.compoundDrawablePadding = 0
            durationView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun showDurationPopup(anchorView: View, selectedPosition: Int) {
        val popupWindow = DurationPopupWindow(modelPosition, selectedPosition, anchorView, listener)
        // Opens the list over the anchor instead of below it.
        val yOffset = anchorView.height + resources.getDimension(R.dimen.mgr_sequential_interview_duration_list_card_elevation) + computeCardOffset(anchorView.context) * 1.5
        // The negative y offset lifts the popup by the anchor's height, the list card's elevation
        // and 1.5 card offsets, so its header sits on top of the anchor.
        popupWindow.showAsDropDown(anchorView, 0, -(yOffset.toInt()))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.duration_layout -> {
                showDurationPopup(view, selectedDuration)
            }
            R.id.start_time_layout -> {
                listener?.onRemoveRequested()
            }
        }
    }

    private fun onSlotClicked(view: View) {
        listener?.onAddRequested()
    }
}
