/*
 * Shows a label and a value field; when made editable, the field becomes a numeric input whose
 * edits go to a weakly held listener. setIsEditable must be called before setModel, since setModel
 * reads the flag when it configures the field and attaches the watcher. Each setModel removes the
 * previous watcher first, so rebinding a reused cell neither stacks watchers nor sends the new
 * value through the old one.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.keyvalue.LabelEntry
import com.obrano.wand.R
import java.lang.ref.WeakReference

class SequentialInterviewVerticalKeyValCel(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var keyText: TextView? = null
    private var valueEdit: EditText? = null

    private var editable: Boolean = false
    /**
     * Weakly held: the caller has to keep its own reference, or value changes stop being
     * delivered.
     */
    private var listener: WeakReference<Listener>? = null
    /**
     * Kept so the next setModel can detach exactly this watcher before rewriting the text.
     */
    private var valueWatcher: TextWatcher? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        keyText = findViewById(R.id.key)
        valueEdit = findViewById(R.id.value)
    }

    fun setIsEditable(editable: Boolean) {
        this.editable = editable
    }

    fun setModel(model: LabelEntry) {
        keyText?.text = model.keyLabelId
        valueWatcher?.let { valueEdit?.removeTextChangedListener(it) }
        valueWatcher = null
        valueEdit?.setText(model.value)
        if (editable) {
            valueEdit?.isEnabled = true
            valueEdit?.inputType = (InputType.TYPE_CLASS_NUMBER)
            valueEdit?.setTextColor(ContextCompat.getColor(context, R.color.delegated_border_color))
            valueEdit?.setBackgroundResource(R.drawable.common_white_bg_selector)
            // The watcher is attached after setText, so the value bound here does not reach the
            // listener. After that, each edit reports the full current text.
            addValueWatcher()
        }
    }

    fun setTextChangeListener(listener: Listener) {
        this.listener = WeakReference(listener)
    }

    private fun addValueWatcher() {
        val watcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                listener?.get()?.onValueChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
        }
        valueWatcher = watcher
        valueEdit?.addTextChangedListener(watcher)
    }

    interface Listener {
        fun onValueChanged(value: String)
    }
}
