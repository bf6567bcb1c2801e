/*
 * Wraps an input with a flag, a drop-down arrow, a delete icon and a mask toggle in a rounded
 * container whose grey, blue or red background follows focus and error state. When the field is
 * empty and unfocused, it shows the optional mobile phone label as its hint. onFinishInflate finds
 * the children by ID and wires their listeners, so the other methods do nothing useful before it
 * runs. The field is an EditTextWithRemovableTextWatcher, which lets setTextWatchListener replace
 * every watcher at once. InputListener is the callback contract that EditTextEmailLayout also
 * uses.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.labels.LocalizedLabels
import com.obrano.wand.R
import java.lang.ref.WeakReference

class EditTextWithCountryFlagLayout : RelativeLayout {
    private var flagView: TextView? = null
    private var dropDownIcon: ImageView? = null
    private var editText: EditTextWithRemovableTextWatcher? = null
    private var hintView: TextView? = null
    private var deleteIcon: ImageView? = null
    private var eyeToggle: ImageView? = null
    private var hasError: Boolean = false
    private var passwordHidden = true
    /**
     * Weak, so the caller must keep the listener strongly reachable or text and Go callbacks stop
     * arriving.
     */
    private var listenerRef: WeakReference<InputListener>? = null
    /**
     * Receives taps on the flag and the drop-down icon; while it is null, those taps do nothing.
     */
    private var clickListener: View.OnClickListener? = null

    /**
     * onTextChanged2 fires on every text change and onEditorDone on the keyboard's Go action, each
     * only while the weakly held listener is still reachable.
     */
    interface InputListener { fun onTextChanged2(); fun onEditorDone() }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        editText = findViewById(R.id.value_edit_text)
        // Starts masked to match the initial passwordHidden = true.
        editText?.transformationMethod = PasswordTransformationMethod.getInstance()
        hintView = findViewById(R.id.tv_hint_value)
        eyeToggle = findViewById(R.id.img_mask_toggle)
    flagView = findViewById(R.id.flag)
    dropDownIcon = findViewById(R.id.drop_down_icon)
    deleteIcon = findViewById(R.id.img_delete_number)
        setupTextWatcher(); setupEditorAction(); setupFocusListener(); setupMaskToggle(); setupIconClicks()
    }

    private fun setupTextWatcher() {
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Each change notifies the listener and clears the error, so typing after setError
            // restores the blue or grey background; setTextWatchListener removes this watcher.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { listenerRef?.get()?.onTextChanged2(); clearError() }
            override fun afterTextChanged(s: Editable) {}
        })
    }
    /**
     * Only IME_ACTION_GO is consumed and forwarded; other actions return false and fall through to
     * default handling.
     */
    private fun setupEditorAction() { editText?.setOnEditorActionListener { _, actionId, _ -> if (actionId == EditorInfo.IME_ACTION_GO) { listenerRef?.get()?.onEditorDone(); true } else false } }
    private fun animateHint() { val slide = Slide(Gravity.TOP).apply { duration = 300; hintView?.let { addTarget(it) } }; TransitionManager.beginDelayedTransition(this, slide) }
    /**
     * Focus here only updates the label and background and, unlike the email layout, does not open
     * the keyboard; an error keeps the red background.
     */
    private fun setupFocusListener() { editText?.setOnFocusChangeListener { _, hasFocus -> setHintVisibility(hasFocus); if (hasFocus) { if (!hasError) setFocusedBackground() } else { if (!hasError) setDefaultBackground() } } }
    /**
     * Focus shows the label and clears the inline hint. Losing focus keeps the label only when
     * text exists; otherwise it hides the label and restores getMobilePhoneOptional as the inline
     * hint. For example, blurring an empty field yields a GONE label plus that hint.
     */
    private fun setHintVisibility(hasFocus: Boolean) { animateHint(); if(hasFocus){ hintView?.visibility=View.VISIBLE; editText?.hint="" } else { val textLength = editText?.text?.length?:0; if(textLength>0) hintView?.visibility=View.VISIBLE else { hintView?.visibility=View.GONE; editText?.hint=LocalizedLabels.getMobilePhoneOptional(context) } } }
    /**
     * Flips the mask, swaps the icon and transformation method to match, then puts the caret after
     * the last character.
     */
    private fun setupMaskToggle() { eyeToggle?.setOnClickListener { passwordHidden=!passwordHidden; if(passwordHidden){ eyeToggle?.setImageResource(R.drawable.ic_eye_enabled); editText?.transformationMethod=PasswordTransformationMethod.getInstance() } else { eyeToggle?.setImageResource(R.drawable.ic_eye_visibility); editText?.transformationMethod=HideReturnsTransformationMethod.getInstance() } ; editText?.setSelection(editText?.text?.length?:0) } }
    private fun setErrorBackground() = setBackgroundResource(R.drawable.edit_text_red_rounded_background)
    private fun setFocusedBackground() = setBackgroundResource(R.drawable.edit_text_blue_rounded_background)
    private fun setDefaultBackground() = setBackgroundResource(R.drawable.edit_text_grey_rounded_background)

    private fun setupIconClicks() {
        // The click listener is only read here; no action is performed
        dropDownIcon?.setOnClickListener { clickListener?.onClick(it) }
        flagView?.setOnClickListener { clickListener?.onClick(it) }
    }

    /**
     * Focused without error gives blue, any error gives red, otherwise grey.
     */
    fun setEditTextBackground(isError: Boolean) { if(editText?.hasFocus()==true && !isError) setFocusedBackground() else if(isError) setErrorBackground() else setDefaultBackground() }
    fun setError() { hasError=true; setEditTextBackground(true) }
    fun clearError() { hasError=false; setEditTextBackground(false) }
    /**
     * clearListeners removes every watcher added through addTextChangedListener, including the one
     * from setupTextWatcher. After this call, typing no longer reaches InputListener or clears the
     * error, and only the given watcher stays attached. A second call replaces the previous
     * watcher rather than stacking on it.
     */
    fun setTextWatchListener(textWatcher: TextWatcher) { editText?.clearListeners(); editText?.addTextChangedListener(textWatcher) }
}
