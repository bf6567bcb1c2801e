/*
 * Shows a one-time hint header until its OK button is tapped, keeping the dismissed state in
 * PreferenceStore so later inflations start hidden.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.obrano.wand.R
import com.obrano.wand.common.io.PreferenceStore

class AddNotesHintHeaderView : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        visibility = if (PreferenceStore.getInstance(context).isShownAddNotesHint) GONE else VISIBLE
        // The inflated layout must contain a TextView with id ok_btn; tapping it hides this view
        // at once and sets the flag read above.
        findViewById<TextView>(R.id.ok_btn).setOnClickListener {
            isVisible = false
            PreferenceStore.getInstance(context).isShownAddNotesHint = true
        }
    }
}
