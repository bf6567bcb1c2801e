/*
 * Wraps an email input in a rounded container whose background switches between grey, blue and red
 * with focus and error state. It floats a label above the field while the field has focus or holds
 * text, and masks the characters behind an eye toggle. onFinishInflate must run first, because it
 * looks up the child views and wires the text, editor, focus and toggle listeners. Every other
 * method reaches those children through safe calls, so a missing child turns its part into a
 * no-op. Typing and the Go key are reported to a weakly held InputListener, and each keystroke
 * clears the error state set by setError.
 */
package com.obrano.wand.account.passwordrecoveryregistration.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.utils.TextUtils
import java.lang.ref.WeakReference

class EditTextEmailLayout : RelativeLayout {
    private var eyeToggle: ImageView? = null
    private var editIcon: ImageView? = null
    private var editText: EditText? = null
    private var hintView: TextView? = null
    /**
     * Held weakly, so this view does not keep the listener alive; the caller must hold its own
     * strong reference or the callbacks silently stop once it is collected.
     */
    private var listenerRef: WeakReference<EditTextWithCountryFlagLayout.InputListener>? = null
    /**
     * Set by setError and cleared by clearError; while true, focus changes leave the red
     * background in place instead of switching to blue or grey.
     */
    private var hasError: Boolean = false
    private var passwordHidden = true

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // IDs preferred; tag fallback
        editText = (findViewById<EditText>(R.id.value_email_edit_text)) ?: findViewWithTag(context.getString(R.string.value_email_edit_text))
        // The field starts masked, matching the initial passwordHidden = true.
        editText?.transformationMethod = PasswordTransformationMethod.getInstance()
        hintView = (findViewById<TextView>(R.id.tv_email_hint_value)) ?: findViewWithTag(context.getString(R.string.tv_email_hint_value))
        eyeToggle = (findViewById<ImageView>(R.id.img_email_mask_toggle)) ?: findViewWithTag(context.getString(R.string.img_email_mask_toggle))
        editIcon = (findViewById<ImageView>(R.id.img_email_edit)) ?: findViewWithTag(context.getString(R.string.img_email_edit))
        hintView?.text = LocalizedLabels.getUsersEmailInCaps(context)
        setupTextWatcher()
        setupEditorAction()
        setupFocusListener()
        setupMaskToggle()
    }

    private fun setupTextWatcher() {
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Every edit, including text set from code, notifies the listener and drops the error
            // state, so a red field turns blue if focused or grey otherwise as soon as its text
            // changes.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { listenerRef?.get()?.onTextChanged2(); clearError() }
            override fun afterTextChanged(s: Editable) {}
        })
    }
    /**
     * Only IME_ACTION_GO is consumed and reported as onEditorDone; any other action returns false
     * so the default editor handling still runs.
     */
    private fun setupEditorAction() { editText?.setOnEditorActionListener { _, actionId, _ -> if (actionId == EditorInfo.IME_ACTION_GO) { listenerRef?.get()?.onEditorDone(); true } else false } }
    /**
     * Besides the background, gaining focus also asks UiUtils.showKeyboard to open the keyboard
     * for this field.
     */
    private fun setupFocusListener() { editText?.setOnFocusChangeListener { _, hasFocus -> setHintVisibility(hasFocus); if (hasFocus) { if (!hasError) setFocusedBackground(); UiUtils.showKeyboard(context, editText) } else { if (!hasError) setDefaultBackground() } } }
    /**
     * Flips the mask. Hidden to shown swaps in HideReturnsTransformationMethod and the
     * ic_eye_visibility icon, and the reverse restores PasswordTransformationMethod. The caret is
     * then placed after the last character.
     */
    private fun setupMaskToggle() { eyeToggle?.setOnClickListener { passwordHidden=!passwordHidden; if(passwordHidden){ eyeToggle?.setImageResource(R.drawable.ic_eye_enabled); editText?.transformationMethod=PasswordTransformationMethod.getInstance() } else { eyeToggle?.setImageResource(R.drawable.ic_eye_visibility); editText?.transformationMethod=HideReturnsTransformationMethod.getInstance() } ; editText?.setSelection(editText?.text?.length?:0) } }
    /**
     * The 300 ms slide from the top targets only the label; beginDelayedTransition animates the
     * visibility change made right after it in setHintVisibility.
     */
    private fun animateHint() { val slide = Slide(Gravity.TOP).apply { duration = 300; hintView?.let { addTarget(it) } }; TransitionManager.beginDelayedTransition(this, slide) }
    /**
     * On focus the label shows and the inline hint is cleared. On blur the label stays only if
     * there is text; otherwise it hides and the inline hint returns. That hint is built from
     * getUsersEmail2 with the required marker while the label still equals the plain caps text,
     * and is copied from the label otherwise. Finally, a label still equal to the plain caps text
     * is replaced by TextUtils.appendRequiredMarker applied to it.
     */
    private fun setHintVisibility(hasFocus: Boolean) { animateHint(); if (hasFocus) { hintView?.visibility=View.VISIBLE; editText?.hint="" } else { val text=editText?.text?.length?:0; if(text>0){ hintView?.visibility=View.VISIBLE } else { hintView?.visibility=View.GONE; if(hintView?.text==LocalizedLabels.getUsersEmailInCaps(context)) editText?.hint=TextUtils.appendRequiredMarker(LocalizedLabels.getUsersEmail2(context)) else editText?.hint=hintView?.text } } ; if(hintView?.text==LocalizedLabels.getUsersEmailInCaps(context)) hintView?.text=TextUtils.appendRequiredMarker(LocalizedLabels.getUsersEmailInCaps(context)) }
    private fun setErrorBackground() = setBackgroundResource(R.drawable.edit_text_red_rounded_background)
    private fun setFocusedBackground() = setBackgroundResource(R.drawable.edit_text_blue_rounded_background)
    private fun setDefaultBackground() = setBackgroundResource(R.drawable.edit_text_grey_rounded_background)
    fun setError() { hasError=true; setEditTextBackground(true) }
    fun clearError() { hasError=false; setEditTextBackground(false) }
    /**
     * Focused without error gives blue, any error gives red even while focused, and everything
     * else gives grey; for example, isError = false on an unfocused field yields grey.
     */
    fun setEditTextBackground(isError: Boolean) { if(editText?.hasFocus()==true && !isError) setFocusedBackground() else if(isError) setErrorBackground() else setDefaultBackground() }
    /**
     * Sets the mask directly and keeps passwordHidden in step, so the next toggle tap flips from
     * this state; unlike the toggle, it leaves the caret where it is.
     */
    fun setCharactersMasking(showPassword: Boolean) { passwordHidden=!showPassword; if(showPassword){ eyeToggle?.setImageResource(R.drawable.ic_eye_visibility); editText?.transformationMethod=HideReturnsTransformationMethod.getInstance() } else { eyeToggle?.setImageResource(R.drawable.ic_eye_enabled); editText?.transformationMethod=PasswordTransformationMethod.getInstance() } }
    fun setInputListener(listener: EditTextWithCountryFlagLayout.InputListener) { listenerRef = WeakReference(listener) }
    /**
     * Changes only the background; input stays enabled, and the next clearError, setError or
     * error-free focus change replaces this drawable.
     */
    fun setDisabledState() {
    setBackgroundResource(R.drawable.disabled_email_background)
    }
}
