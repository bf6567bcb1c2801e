/*
 * Binds an InterviewModel to a clickable row that shows either a date and time block or a status
 * block, and reports taps to a weakly held listener. Child views are looked up in onFinishInflate,
 * so a setModel call before that finds null fields and changes nothing. setModel stores the model
 * first because the status helpers read it from the field, not from a parameter.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.keyvalue.InterviewModel
import app.labels.LocalizedLabels
import com.obrano.wand.R
import java.lang.ref.WeakReference

class CandidateProfileInterviewCell(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    private var nameText: TextView? = null
    private var dateText: TextView? = null
    private var upcomingCell: LinearLayout? = null
    private var typeText: TextView? = null
    private var timeText: TextView? = null
    private var defaultValueCell: LinearLayout? = null
    private var statusImage: ImageView? = null
    private var statusText: TextView? = null

    /**
     * Held weakly, so clicks stop being delivered once nothing else keeps a strong reference to
     * the listener; passing null to setListener also silences clicks.
     */
    private var listener: WeakReference<Listener>? = null

    private var model: InterviewModel? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        nameText = findViewById(R.id.name)
        typeText = findViewById(R.id.interview_type)
        upcomingCell = findViewById(R.id.upcoming_value_cell)
        dateText = findViewById(R.id.date)
        timeText = findViewById(R.id.time)
        defaultValueCell = findViewById(R.id.default_value_cell)
        statusImage = findViewById(R.id.status_img)
        statusText = findViewById(R.id.status)

        setOnClickListener(this)
    }

    fun setListener(listener: Listener?) {
        this.listener = WeakReference(listener)
    }

    override fun onClick(v: View) {
        listener?.get()?.onInterviewClicked(model)
    }

    fun setModel(model: InterviewModel) {
        this.model = model

        model.name?.let {
            if (!TextUtils.isEmpty(it)) {
                nameText?.text = it
            }
        }
        typeText?.text = model.details
        // Status 1 picks the date and time block; every other status, including a null one, picks
        // the status block, and the two cells are toggled so only one is visible.
        if (isStatusOne()) {
            updateUpcomingView()
            upcomingCell?.visibility = VISIBLE
            defaultValueCell?.visibility = GONE

        } else {
            updateStatusView()
            defaultValueCell?.visibility = VISIBLE
            upcomingCell?.visibility = GONE
        }
    }

    private fun isStatusOne(): Boolean {
        return model?.status == 1
    }

    private fun updateUpcomingView() {
        dateText?.text = model?.date
        timeText?.text = model?.time
    }

    private fun updateStatusView() {
        // Icons exist only for statuses 3, 4 and 5, with 4 and 5 sharing one; any other status
        // maps to 0, which hides the image instead of loading a resource.
        val iconResource = when (model?.status) {
            3 -> R.drawable.ic_interview_cancelled
            4, 5 -> R.drawable.ic_interview_requested_proposed
            else -> 0
        }
        if (iconResource != 0) {
            statusImage?.setImageResource(iconResource)
            statusImage?.visibility = VISIBLE

        } else {
            statusImage?.visibility = GONE
        }

        statusText?.text = statusLabelFor(model?.statusLabel ?: "")
        // statusColor is treated as a color resource id; when it is null the previous text color
        // stays.
        val textColor = model?.statusColor
        if (textColor != null) {
            statusText?.setTextColor(ContextCompat.getColor(context, textColor.toInt()))
        }
    }

    /**
     * Known status codes get a fixed localized label; anything else falls back to defaultLabel, so
     * status 6 with statusLabel "Pending" shows "Pending", and a null statusLabel shows empty
     * text.
     */
    private fun statusLabelFor(defaultLabel: String): String {
        return when (model?.status) {
            2 -> LocalizedLabels.getInterviewCompletedUpper(context)
            3 -> LocalizedLabels.getCancelledLabel(context)
            4 -> LocalizedLabels.getRequestedUpperCase(context)
            1 -> LocalizedLabels.getConfirmed(context)
            5 -> LocalizedLabels.getProposedBySupplierLabel(context)
            7 -> LocalizedLabels.getCancelledSupplierCaps(context)
            8 -> LocalizedLabels.getWithdrawn(context)
            else -> defaultLabel
        }
    }

    interface Listener {
        fun onInterviewClicked(model: InterviewModel?)
    }
}
