/*
 * Binds a RequestInterviewDateTime to a row showing its formatted date and time, with a close
 * button that asks a weakly held listener to remove the row's model. setModel shows the close
 * button only for cancellable models, and strikeThroughDate then marks the date as struck and
 * hides the button.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.interview2.RequestInterviewDateTime
import app.util.DateUtils2
import com.obrano.wand.R
import java.lang.ref.WeakReference

class RequestInterviewDateTimeCell(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener{

    private var dateText: TextView? = null
    private var timeText: TextView? = null
    private var closeButton: ImageView? = null

    /**
     * Weak reference: once nothing else holds the listener, close taps are dropped.
     */
    private var listener: WeakReference<Listener>? = null

    private var model: RequestInterviewDateTime? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        dateText = findViewById(R.id.date)
        timeText = findViewById(R.id.time)
        closeButton = findViewById(R.id.close)
        closeButton?.setOnClickListener(this)
    }

    fun setListener(listener: Listener?) {
        this.listener = WeakReference(listener)
    }

    override fun onClick(v: View) {
        listener?.get()?.onRemoveRequested(model)
    }

    fun setModel(model: RequestInterviewDateTime) {
        this.model = model

        // The same pattern is passed twice to DateUtils2, here and for the time below.
        val mDateFormat = "EEEE, MMM dd, yyyy"
        dateText?.text = DateUtils2.convertDate(context, mDateFormat, mDateFormat, model.date)

        val mTimeFormat = "h:mm a"
        timeText?.text = DateUtils2.formatRangeWithNote(context, mTimeFormat, mTimeFormat, model.time)
        closeButton?.isVisible = model.isCancellable
    }

    /**
     * Call after setModel, because setModel sets the close button from isCancellable and would
     * show it again. The flag is OR-ed in so other paint flags already on the date text stay set.
     */
    fun strikeThroughDate() {
        dateText?.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } ?: run {
            dateText?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        dateText?.setTextColor(ContextCompat.getColor(context, R.color.blue_grey_two))
        closeButton?.isVisible = false
    }

    interface Listener {
        fun onRemoveRequested(model: RequestInterviewDateTime?)
    }
}
