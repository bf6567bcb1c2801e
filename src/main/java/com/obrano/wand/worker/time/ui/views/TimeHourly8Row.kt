/*
 * A timecard row view for editing the total hours of one FinishSaveTime.Hours entry.
 * onFinishInflate finds the hours field and label, then attaches the text watcher and the touch
 * listener. setModel stores the model, row position and decimal places and renders them. After
 * that, each edit is parsed back into model.hours, and the row reports itself to the base class
 * listener with its position. setModel must run before the field can change, because the watcher
 * reads the lateinit model and would throw if it were unset.
 */
package com.obrano.wand.worker.time.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.obrano.wand.R
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.worker.time.dto.FinishSaveTime
import com.obrano.wand.worker.time.ui.TimeContainerFragment

import java.util.Locale

import app.labels.Language
import app.labels.LabelStore
import com.obrano.wand.common.io.PreferenceStore

class TimeHourly8Row : TimeBaseRow {
    private var totalHoursEt: EditText? = null
    private lateinit var model: FinishSaveTime.Hours
    private var position = 0
    private var decimals = 0
    private var totalLabel: TextView? = null

    /**
     * The getter builds a new listener on each read. It is read only once, in onFinishInflate.
     */
    private val editTextTouchListener: OnTouchListener
        private get() = OnTouchListener onTouchListener@ { view, motionEvent ->
            val et = view as EditText
            // Shows the cursor on the first touch, because onFinishInflate hides it.
            et.isCursorVisible = true
            when (motionEvent.action.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_UP -> view.performClick()
            }
            // Returning false leaves the touch unconsumed, so the EditText still handles focus and
            // typing.
            false
        }

    /**
     * A new watcher is built on each read, and it is attached once.
     */
    private val textEditWatcher: TextWatcher
        private get() = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val curValue = editable.toString()
                // In comma-decimal languages a typed '.' is shown as ','
                val isCommaDecimal = PreferenceStore.getInstance(context).resolveLocale(true) is Language.CommaDecimalLocale
                if (isCommaDecimal && curValue.contains(".")) {
                    // Replacing the text re-enters this watcher. The second pass finds no '.' and
                    // goes on to parse.
                    editable.replace(0, curValue.length, curValue.replace(".", ","))
                }
                val result = parseHours(editable)
                // A null model.hours never equals the parsed value, so even empty text sets it to
                // 0 and notifies.
                if (model.hours != result.toFloat()) {
                    model.hours = result.toFloat()
                    notifyModelChanged()
                }
            }
        }

    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    private fun updateViews() {
        if (totalLabel != null) {
            totalLabel!!.text = TimeContainerFragment.englishToLocalizedLabel(context, model.type)
        }
        // With null hours the field keeps whatever text it already shows.
        if (model.hours != null) {
            val hours = model.hours!!.toFloat()
            if (totalHoursEt != null) {
                // setText fires the watcher. It writes back and notifies only when the formatted
                // text parses to a value other than model.hours.
                totalHoursEt!!.setText(
                    TextUtils.roundToPlaces(
                        hours.toDouble(),
                        decimals
                    )
                )
            }
        }
    }

    /**
     * Accepts a comma or a dot as the decimal mark. For example, "7,5" becomes "7.5" and then 7.5.
     * Empty or unparseable text gives 0.
     */
    private fun parseHours(editable: Editable): Float {
        var hours = 0f
        var stringValue = editable.toString()
        try {
            if (stringValue.contains(",")) {
                stringValue = stringValue.replace(",", ".")
            }
            hours = stringValue.toFloat()
        } catch (e: NumberFormatException) {
        }
        return hours
    }

    private fun applyFont() {
        // Loads the typeface from assets on each call and applies it only to the views that were
        // found.
        if (totalLabel != null) {
            totalLabel!!.setTypeface(
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/WorkSans-Medium.ttf"
                )
            )
        }
        if (totalHoursEt != null) {
            totalHoursEt!!.setTypeface(
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/WorkSans-Medium.ttf"
                )
            )
        }
    }

    fun notifyModelChanged() {
        // Passes position so the receiver can tell which row changed. Nothing happens while no
        // listener is set.
        if (listener != null) {
            listener!!.onRowUpdated(model, position)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        totalHoursEt = findViewById<View?>(R.id.total_hours_et) as EditText?
        totalLabel = findViewById<View>(R.id.txt_total_label) as TextView?
        if (totalHoursEt != null) {
            // The hint follows the device locale, giving "0.00" or "0,00".
            totalHoursEt!!.hint = String.format(Locale.getDefault(), "%.2f", 0.0)
            totalHoursEt!!.keyListener = LabelStore.getNumericKeyListener()
            totalHoursEt!!.addTextChangedListener(textEditWatcher)
            totalHoursEt!!.setOnTouchListener(editTextTouchListener)
            // The cursor stays hidden until the field is touched.
            totalHoursEt!!.isCursorVisible = false
        }
        applyFont()
    }

    fun setModel(model: FinishSaveTime.Hours, position: Int, decimals: Int) {
        this.model = model
        this.position = position
        this.decimals = decimals
        updateViews()
    }

    companion object
}
