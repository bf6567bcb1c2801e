/*
 * Wraps an inflated text field with a floating hint and a mask toggle icon, and sets the container
 * background to show focus, error or disabled state. onFinishInflate finds the children and binds
 * the focus, editor-action and toggle listeners. After that, focus changes drive the hint
 * animation and the background, and callers set error, editable and mask state through the public
 * methods. The error flag is shared by all these paths, and while it is true, focus changes leave
 * the error background in place.
 */
package com.obrano.wand.supplier.account.views

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.obrano.wand.R
import app.util3.TextFormatter
import app.binding.adapters.ActivityHelper
import app.candidate.listeners.BooleanListener

/**
 * --------------------------------------------------------
 *  FILE SUMMARY
 * --------------------------------------------------------
 *
 * Variable          →          Purpose
 * --------------------------------------------------------
 * editText         →          Input field
 * hintView         →          Floating hint text view
 * maskToggle       →          Show/hide password icon
 * masked           →          Current password visibility state
 * error            →          Indicates validation error state
 * focusListener    →          Notifies parent about focus change
 *
 * --------------------------------------------------------
 * Function          →          Purpose
 * --------------------------------------------------------
 * applyDisabledBackground()   →     Sets disabled UI background
 * clearError()                →     Removes error styling
 * setError()                  →     Applies error styling
 * setEmailEditable(Boolean)   →     Switches disabled / normal background
 * setHintVisibility(Boolean)  →     Handles floating hint animation
 * bindMaskToggle()            →     Handles password reveal toggle
 * onMaskToggleClicked()       →     Toggles mask / unmask behaviour
 * buildHintText()             →     Colours hints other than password / username ones
 * addTextWatcher()            →     Attaches a no-op text watcher
 *
 * KEY CONCEPT:
 * - Input supports mask / unmask toggle
 * - Hint text animates using Slide transition
 * - Hints other than password / username ones are coloured reddish pink
 */
class EditTextEmailLayout : RelativeLayout {

    /**
     * Kept apart from focus so that onFocusChanged can skip background changes while an error is
     * showing.
     */
    private var error = false
    /**
     * Starts true to match the password transformation set in onFinishInflate; onMaskToggleClicked
     * flips it and setMaskState overwrites it.
     */
    private var masked = true

    private var editText: EditText? = null
    private var hintView: TextView? = null
    private var maskToggle: ImageView? = null
    /**
     * Stays null until setEditTextFocusChangeListener is called; until then, focus changes only
     * update the hint and background.
     */
    private var focusListener: BooleanListener? = null

    // ---------------------- INITIALIZATION ----------------------

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        editText = findViewById(R.id.edit_text_value)
        // The field opens masked; this has to agree with the initial value of masked, or the first
        // toggle click would keep the text hidden.
        editText?.transformationMethod = PasswordTransformationMethod.getInstance()

        hintView = findViewById(R.id.tv_hint)
        maskToggle = findViewById(R.id.img_email_mask_toggle)

        // The bind calls come after the lookups because each one works through a field that is
        // null until then; a missing id leaves that listener unbound.
        addTextWatcher()
        bindEditorAction()
        bindFocusListener()
        bindMaskToggle()
    }

    // ---------------------- PUBLIC API ----------------------

    /** Remove error UI state */
    fun clearError() {
        error = false
        setEditTextBackground(error)
    }

    /** Set error UI state */
    fun setError() {
        error = true
        setEditTextBackground(error)
    }

    /** Show disabled or normal background */
    fun setEmailEditable(editable: Boolean) {
        // Only the background changes here; the field's enabled state and the error flag are left
        // as they are.
        if (!editable) applyDisabledBackground() else applyNormalBackground()
    }

    /** Set initial mask state */
    fun setMaskState(unMask: Boolean, hasFocus: Boolean) {
        // The hint is updated from the caller's focus value first, then the icon and
        // transformation method are switched together so they always agree.
        setHintVisibility(hasFocus)
        masked = !unMask

        if (unMask) {
            maskToggle?.setImageResource(R.drawable.ic_eye_unmask)
            editText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            maskToggle?.setImageResource(R.drawable.ic_eye_enabled)
            editText?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    /** Set focus change callback */
    fun setEditTextFocusChangeListener(listener: BooleanListener) {
        focusListener = listener
    }

    // ---------------------- INTERNAL HELPERS ----------------------

    private fun setEditTextBackground(error: Boolean) {
        // Focus wins only when there is no error. For example, focused with error = true gives the
        // error background, and unfocused with error = false gives the normal one.
        when {
            editText?.hasFocus() == true && !error -> applyHighlightBackground()
            error -> applyErrorBackground()
            else -> applyNormalBackground()
        }
    }

    private fun setHintVisibility(hasFocus: Boolean) {

        // The transition has to begin before the visibility changes below so that
        // TransitionManager animates them.
        animateHintTransition()

        if (hasFocus) {
            hintView?.visibility = View.VISIBLE
            // The EditText's own hint is cleared so it does not show under the floating hint while
            // the field is focused.
            editText?.hint = ""

            hintView?.apply {
                // Stars are stripped from the current hint text before it is rebuilt, so
                // buildHintText compares the text against the string resources without them.
                text = buildHintText(text.toString().replace("*", ""))
            }

        } else {
            val textLength = editText?.text?.length ?: 0

            // For example, losing focus with "abc" typed keeps the floating hint visible; losing
            // focus with an empty field hides it, and the rebuilt text then shows as the field's
            // own hint.
            if (textLength > 0) {
                hintView?.visibility = View.VISIBLE
                editText?.hint = buildHintText(
                    hintView?.text.toString().replace("*", "")
                )
            } else {
                hintView?.visibility = View.GONE
                editText?.hint = buildHintText(
                    hintView?.text.toString().replace("*", "")
                )
            }
        }
    }

    // ---------------------- FOCUS / EDITOR ----------------------

    private fun bindEditorAction() {
        editText?.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }

    private fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Returning true for IME_ACTION_GO marks that action as handled, so the default handling
        // does not run; other actions return false and are processed normally.
        return actionId == EditorInfo.IME_ACTION_GO
    }

    private fun bindFocusListener() {
        editText?.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        focusListener?.onChanged(hasFocus)
        setHintVisibility(hasFocus)

        if (hasFocus) {
            if (!error) applyHighlightBackground()
            // editText!! cannot fail here, because this callback is only registered on editText
            // itself.
            ActivityHelper.showKeyboard(context, editText!!)
        } else {
            // With error set, losing focus keeps the error background, because only clearError
            // resets it.
            if (!error) applyNormalBackground()
        }
    }

    // ---------------------- MASK HANDLING ----------------------

    private fun bindMaskToggle() {
        maskToggle?.setOnClickListener { v ->
            onMaskToggleClicked(v)
        }
    }

    private fun onMaskToggleClicked(v: View) {

        masked = !masked

        if (masked) {
            maskToggle?.setImageResource(R.drawable.ic_eye_enabled)
            editText?.transformationMethod =
                PasswordTransformationMethod.getInstance()
        } else {
            maskToggle?.setImageResource(R.drawable.ic_eye_unmask)
            editText?.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        }

        // Move cursor to the end of the text
        editText?.let { field ->
            field.setSelection(field.text?.length ?: 0)
        }
    }

    // ---------------------- TEXT & STYLE ----------------------

    private fun addTextWatcher() {
        editText?.addTextChangedListener(EmailTextWatcher())
    }

    private fun buildHintText(text: String): SpannableStringBuilder {

        // Matching uses the star-free text against four string resources. Only these get a plain
        // span; every other hint goes through TextFormatter.buildRequiredMarker with
        // reddish_pink_supplier.
        return if (
            text == context.getString(R.string.wand_password) ||
            text == context.getString(R.string.username_required) ||
            text == context.getString(R.string.new_password) ||
            text == context.getString(R.string.confirm_password)
        ) {
            SpannableStringBuilder().append(text)
        } else {
            TextFormatter.buildRequiredMarker(
                text,
                ContextCompat.getColor(context, R.color.reddish_pink_supplier)
            )
        }
    }

    private fun applyDisabledBackground() {
        setBackgroundResource(R.drawable.disabled_email_background)
    }

    private fun applyErrorBackground() {
        setBackgroundResource(R.drawable.edit_text_error_rounded_bg)
    }

    private fun applyHighlightBackground() {
        setBackgroundResource(R.drawable.edit_text_highlight_bg)
    }

    private fun applyNormalBackground() {
        setBackgroundResource(R.drawable.text_rounded_corner)
    }

    // ---------------------- HINT ANIMATION ----------------------

    private fun animateHintTransition() {

        val transition = Slide(Gravity.TOP).apply {
            duration = 300L
        }

        hintView?.let {
            // A transition with no targets applies to every changed view, so if hintView were
            // missing, the slide would run on all children whose visibility changes.
            transition.addTarget(it)
        }

        TransitionManager.beginDelayedTransition(this, transition)
    }

    // ---------------------- TEXT WATCHER ----------------------

    private class EmailTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) = Unit

        override fun afterTextChanged(s: Editable) = Unit
    }
}
