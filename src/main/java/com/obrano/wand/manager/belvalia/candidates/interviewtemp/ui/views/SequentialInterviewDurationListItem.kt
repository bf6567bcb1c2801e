/*
 * List item that shows a duration title with the minutes_caps text shortened to the mins_caps
 * text, and switches its background between a selected color and the default drawable.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.obrano.wand.R

class SequentialInterviewDurationListItem : LinearLayout {

    private var durationText: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        durationText = findViewById(R.id.duration)
    }

    fun setModel(title: String, selected: Boolean) {
        // Every occurrence of the minutes_caps text is swapped for the mins_caps text; a title
        // without it is shown unchanged.
        durationText?.text = title.replace(durationText?.context?.getString(R.string.minutes_caps) ?: "",
                durationText?.context?.getString(R.string.mins_caps) ?: "")


        setBackgroundResource(if (selected) {
            R.color.mgr_sequential_interview_duration_selected_color
        } else {
            R.drawable.mgr_sequential_interview_duration_bg
        })
    }
}
