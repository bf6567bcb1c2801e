/*
 * Wraps an EditTextWithRemovableTextWatcher together with a floating hint, a country flag with a
 * tinted dropdown arrow, and a mask toggle, and sets the container background to show focus and
 * error state. onFinishInflate finds the children and binds the focus, toggle and click listeners.
 * Focus changes then notify focusListener, update the hint and switch the background unless the
 * error flag is set. The field starts masked, and the toggle and setMaskState both change the icon
 * and transformation method together.
 */
package com.obrano.wand.supplier.account.views

import android.content.Context
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.obrano.wand.R
import com.obrano.wand.supplier.common.views.EditTextWithRemovableTextWatcher
import app.candidate.listeners.BooleanListener

/**
 * --------------------------------------------------------
 *  FILE SUMMARY
 * --------------------------------------------------------
 *
 * Variable            →        Purpose
 * --------------------------------------------------------
 * editText            →        Input field
 * hintView            →        Floating hint displayed above input
 * flagView            →        Country flag text
 * dropDownIcon        →        Dropdown arrow indicator beside flag
 * maskToggle          →        Show/hide password icon
 * masked              →        Current password visibility state
 * error               →        Indicates validation error state
 * focusListener       →        Notifies parent when focus changes
 * clickListener       →        Listener read on flag/dropdown clicks
 *
 * --------------------------------------------------------
 * Function            →        Purpose
 * --------------------------------------------------------
 * clearError()                →     Removes error UI state
 * setError()                  →     Applies error UI state
 * setHintVisibility(Boolean)  →     Handles floating hint behaviour
 * bindClickListeners()        →     Handles dropdown & flag click events
 * bindMaskToggle()            →     Handles password reveal toggle
 * onMaskToggleClicked()       →     Toggles mask / unmask UI
 * setTextWatchListener()      →     Updates listener, clears old ones
 *
 * KEY CONCEPT:
 * - Also supports password mask / unmask functionality
 */
class EditTextWithCountryFlagLayout : RelativeLayout {

    /**
     * Read by onFocusChanged so that focus changes leave the error background alone until
     * clearError runs.
     */
    private var error = false
    /**
     * Starts true to match the PasswordTransformationMethod applied in onFinishInflate.
     */
    private var masked = true

    private var editText: EditTextWithRemovableTextWatcher? = null
    private var hintView: TextView? = null
    private var flagView: TextView? = null
    private var maskToggle: ImageView? = null
    private var dropDownIcon: ImageView? = null
    private var deleteIcon: ImageView? = null

    private var focusListener: BooleanListener? = null
    private var clickListener: View.OnClickListener? = null


    // ---------------------- INITIALIZATION ----------------------

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)


    override fun onFinishInflate() {
        super.onFinishInflate()

        editText = findViewById(R.id.value_edit_text)
        editText?.transformationMethod = PasswordTransformationMethod.getInstance()

        hintView = findViewById(R.id.tv_hint_value)
        maskToggle = findViewById(R.id.img_mask_toggle)
        flagView = findViewById(R.id.flag)

        dropDownIcon = findViewById(R.id.drop_down_icon)
        // The arrow is tinted grey_blue; if the icon has no drawable, the safe call skips the
        // tint.
        dropDownIcon?.drawable?.setTint(
            ContextCompat.getColor(context, R.color.grey_blue)
        )

        deleteIcon = findViewById(R.id.img_delete)

        // These run after the lookups above because each one attaches to a view that is null until
        // then.
        bindFocusListener()
        bindMaskToggle()
        bindClickListeners()
    }


    // ---------------------- PUBLIC API ----------------------

    /** Remove error UI */
    fun clearError() {
        error = false
        setEditTextBackground(error)
    }

    /** Apply error UI */
    fun setError() {
        error = true
        setEditTextBackground(error)
    }

    /** Set initial mask state */
    fun setMaskState(unMask: Boolean) {
        setHintVisibility(unMask)
        // Kept as the inverse of unMask so that the next toggle click flips away from the state
        // set here.
        masked = !unMask

        if (unMask) {
            maskToggle?.setImageResource(R.drawable.ic_eye_unmask)
            editText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            maskToggle?.setImageResource(R.drawable.ic_eye_enabled)
            editText?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    /** Replace previous text watchers with the given one */
    fun setTextWatchListener(textWatcher: TextWatcher) {
        // The old watchers are cleared before the new one is added; reversing the order would
        // remove the new watcher as well.
        editText?.clearTextChangedListeners()
        editText?.addTextChangedListener(textWatcher)
    }


    // ---------------------- INTERNAL HELPERS ----------------------

    private fun setEditTextBackground(error: Boolean) {
        // Focus without an error gives the highlight background; any error gives the error
        // background, even while focused; otherwise the normal background is used.
        when {
            editText?.hasFocus() == true && !error -> applyHighlightBackground()
            error -> applyErrorBackground()
            else -> applyNormalBackground()
        }
    }

    private fun setHintVisibility(hasFocus: Boolean) {

        // Started before the visibility changes below so that the slide animates them.
        animateHintTransition()

        if (hasFocus) {
            hintView?.visibility = View.VISIBLE
            // When focused, the field's own hint is emptied so it does not overlap the floating
            // hint.
            editText?.hint = ""
        } else {
            val textLength = editText?.text?.length ?: 0

            if (textLength > 0) {
                hintView?.visibility = View.VISIBLE
                // The hint view stays up while there is text, so the field's hint stays empty.
                editText?.hint = ""
            } else {
                hintView?.visibility = View.GONE
                // When the field is empty and unfocused, the floating text moves into the field as
                // its plain hint, with no colouring applied.
                editText?.hint = hintView?.text.toString()
            }
        }
    }


    // ---------------------- FOCUS / CLICK ----------------------

    private fun bindFocusListener() {
        editText?.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        focusListener?.onChanged(hasFocus)
        // The outside listener hears about the change before the hint and background are updated.
        setHintVisibility(hasFocus)

        if (hasFocus) {
            // With error set, gaining focus keeps the error background instead of the highlight.
            if (!error) applyHighlightBackground()
        } else {
            if (!error) applyNormalBackground()
        }
    }

    private fun bindClickListeners() {
        dropDownIcon?.setOnClickListener(::onDropDownClicked)
        flagView?.setOnClickListener(::onFlagClicked)
    }

    // The click listener is read but not invoked
    private fun onDropDownClicked(v: View) {
        val listener = clickListener
    }

    // The click listener is read but not invoked
    private fun onFlagClicked(v: View) {
        val listener = clickListener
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

        // The cursor is put back at the end, since swapping the transformation method can reset
        // the selection.
        editText?.let { field ->
            val length = field.text?.length ?: 0
            field.setSelection(length)
        }
    }


    // ---------------------- STYLES & ANIMATION ----------------------

    private fun applyErrorBackground() {
        setBackgroundResource(R.drawable.edit_text_error_rounded_bg)
    }

    private fun applyHighlightBackground() {
        setBackgroundResource(R.drawable.edit_text_highlight_bg)
    }

    private fun applyNormalBackground() {
        setBackgroundResource(R.drawable.text_rounded_corner)
    }

    private fun animateHintTransition() {

        // A 300 ms slide from the top, applied only to hintView when it exists.
        val transition = Slide(Gravity.TOP).apply {
            duration = 300L
        }

        hintView?.let {
            transition.addTarget(it)
        }

        TransitionManager.beginDelayedTransition(this, transition)
    }
}
