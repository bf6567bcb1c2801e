/*
 * Wraps a Material text input so the rest of the app deals with one input view, not its inner
 * EditText. After inflation it finds the child EditText by id, or by tag if the id lookup fails.
 * It then hooks that child's IME Go action, focus changes and text edits into a single weakly held
 * TextChangeListener. It also switches the box stroke and hint colours between a normal palette
 * and an error palette. Any text edit restores the normal palette, so an error look lasts only
 * until the user types.
 */
package com.obrano.wand.account.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.lang.ref.WeakReference

class LoginInputView : TextInputLayout {
    /**
     * Stays null until onFinishInflate finds the child. Every method that uses it checks for null
     * first, so calls made before inflation, or with no matching child, do nothing.
     */
    private var editText: EditText? = null

    /**
     * Holds one listener at a time, and setting a new one replaces it. Because the reference is
     * weak, this view does not keep the listener alive. Once the listener is collected, events are
     * dropped silently.
     */
    private var listenerRef: WeakReference<TextChangeListener>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * The hooks are attached here, so setText and text only work after inflation has finished. The
     * listener itself is read when each event fires, so it can be set before or after this point.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        this.editText =
            this.findViewById<EditText>(com.obrano.wand.R.id.value_edit_text)

        if (this.editText == null) {
            this.editText =
                this.findViewWithTag<EditText>(context.getString(com.obrano.wand.R.string.value_edit_text))
        }

        addTextWatcher()
        setupEditorAction()
        setupFocusListener()
    }

    private fun setupEditorAction() {
        // Only IME_ACTION_GO is consumed (returns true). Every other action returns false, so the
        // EditText's default handling still runs.
        this.editText?.setOnEditorActionListener(OnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_GO) {
                val listener = listenerRef
                listener?.let { it.get()?.onSubmit() }
                return@OnEditorActionListener true
            }
            false
        })
    }

    private fun setupFocusListener() {
        this.editText?.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus ->
                val listener = listenerRef
                listener?.get()?.onFocusChanged(hasFocus)
            }
    }

    private fun addTextWatcher() {
        this.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    val listener = listenerRef
                    listener?.get()?.onBeforeTextChanged(s)
                }

                // Every edit reapplies the normal colours, which undoes a previous setError call
                // as soon as the text changes.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (this@LoginInputView.listenerRef != null) {
                        this@LoginInputView.listenerRef!!.get()?.onTextChanged()
                    }
                    applyStrokeColors()
                }

                override fun afterTextChanged(s: Editable) {}
            })
    }

    fun setTextChangeListener(listener: LoginInputView.TextChangeListener) {
        this.listenerRef = WeakReference<LoginInputView.TextChangeListener>(listener)
    }

    /**
     * Sets the normal palette: the stroke selector for box states, the same colour for both hint
     * states, and a single box stroke colour.
     */
    fun applyStrokeColors() {
        val res = this.context

        this.setBoxStrokeColorStateList(AppCompatResources.getColorStateList(res, com.obrano.wand.R.color.stroke_color_selector))
        this.defaultHintTextColor = AppCompatResources.getColorStateList(res, com.obrano.wand.R.color.color_293F96)
        this.hintTextColor = AppCompatResources.getColorStateList(res, com.obrano.wand.R.color.color_293F96)
        this.setBoxStrokeColor(ContextCompat.getColor(res, com.obrano.wand.R.color.color_293F96))
    }

    /**
     * Sets the stroke selector and both hint colours only. The look stays until the next text
     * change calls applyStrokeColors.
     */
    fun setError() {
        val res = this.context

        this.setBoxStrokeColorStateList(AppCompatResources.getColorStateList(res, com.obrano.wand.R.color.stroke_error_color_selector))
        this.defaultHintTextColor = AppCompatResources.getColorStateList(res, com.obrano.wand.R.color.reddish_pink)
        this.hintTextColor = AppCompatResources.getColorStateList(res, com.obrano.wand.R.color.reddish_pink)
    }

    /**
     * Setting text programmatically also fires the text watcher, so the listener's callbacks run
     * and the normal colours come back.
     */
    fun setText(text: String?) {
        if (this.editText != null) {
            this.editText!!.setText(text)
        }
    }

    /**
     * Returns the trimmed text, for example "  abc " becomes "abc". Returns "" when there is no
     * child EditText.
     */
    val text: String
        get() {
            if (this.editText != null) {
                val text = this.editText!!.text
                if (text != null) {
                    val value = text.toString().trim()
                    if (value != null) {
                        return value
                    }
                }
            }
            return ""
        }

    /**
     * Receives the events forwarded from the inner EditText. onBeforeTextChanged gets the text as
     * it was before the edit.
     */
    interface TextChangeListener {
        fun onTextChanged()

        fun onBeforeTextChanged(sequence: CharSequence?)

        fun onFocusChanged(hasFocus: Boolean)

        fun onSubmit()
    }
}
