/*
 * Shows one key/value row of an interview update form and reports taps to a listener with the
 * row's item id. setStrikeText and setReadOnly only store flags that setModel reads, so they take
 * effect only when called before setModel. resetStyle returns the cell to its tappable look
 * afterwards. The listener is held weakly, so the caller must keep its own reference, or taps are
 * dropped.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.keyvalue.TextEntry

import com.obrano.wand.R

import java.lang.ref.WeakReference

class UpdateInterviewKeyValCell(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    private var keyView: TextView? = null
    private var valueView: TextView? = null
    private var listenerRef: WeakReference<CellListener>? = null
    private var strikeText: Boolean = false
    private var itemId: Int = 0
    private var readOnly: Boolean = false

    interface CellListener {
        fun onValueClick(itemId: Int)
    }

    public fun resetStyle() {
        valueView?.apply {
            // Clears only the strike-through bit and keeps the other paint flags.
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        } ?: run {
            valueView?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        isEnabled = true
        valueView?.setTextColor(ContextCompat.getColor(context, R.color.delegated_border_color))
        valueView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_undo_cancel, 0)
        valueView?.compoundDrawablePadding = resources.getDimension(R.dimen.mgr_request_interview_right_arrow_padding).toInt()
        setBackgroundResource(R.drawable.common_white_bg_selector)
    }

    public override fun onClick(view: View) {
        // setModel disables read-only and struck cells, and a disabled view does not deliver
        // clicks, so only editable rows reach the listener.
        listenerRef?.get()?.onValueClick(itemId)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        keyView = findViewById(R.id.key) as TextView
        valueView = findViewById(R.id.value) as TextView
        setOnClickListener(this)
    }

    public fun setListener(listener: CellListener?) {
        this.listenerRef = WeakReference<CellListener>(listener)
    }

    public fun setModel(model: TextEntry) {
        // onClick reports itemId, so the id comes from the model's position field.
        this.itemId = model.position
        keyView?.text = model.keyText
        valueView?.text = model.value
        if (!readOnly && !strikeText) {
            setBackgroundResource(R.drawable.common_white_bg_selector)
        } else {
            // When both flags are set, read-only takes precedence over strike for the text colour.
            valueView?.setTextColor(ContextCompat.getColor(getContext(), if (readOnly) R.color.detail_value_color else R.color.blue_grey_two))
            valueView?.setCompoundDrawables(null, null, null, null)
            valueView?.compoundDrawablePadding = 0
            setBackgroundResource(R.color.white)
        }
        valueView?.let {
            // setModel only ever adds the strike bit. Removing it from a reused cell is left to
            // resetStyle.
            it.paintFlags = if (strikeText) it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else it.paintFlags
        } ?: run {
            if (strikeText) {
                valueView?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        isEnabled = !readOnly && !strikeText
    }

    public fun setValue(value: String?) {
        valueView?.text = value
    }

    public fun setStrikeText(strikeText: Boolean) {
        this.strikeText = strikeText
    }

    public fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }
}
