package com.obrano.wand.supplier.account.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrano.wand.R
import app.candidate.listeners.BooleanListener
import app.state.SealedState

/**
 * --------------------------------------------------------
 *  FILE SUMMARY
 * --------------------------------------------------------
 *
 * Variable           →        Purpose
 * --------------------------------------------------------
 * editText           →        OTP input field
 * resendText         →        Resend OTP action
 * successIcon        →        OTP verification success icon
 * progressBar        →        Loading indicator
 * focusListener      →        Callback for focus change
 * error              →        OTP error state flag
 *
 * --------------------------------------------------------
 * Function               →        Purpose
 * --------------------------------------------------------
 * clearError()                  →   Reset OTP error state
 * setError()                    →   Apply error state
 * setOtpStatus(SealedState)     →   Handle OTP UI states
 * bindFocusListener()           →   Manage focus behaviour
 * setEditTextBackground(Boolean)→   Apply background for focus / error state
 *
 * KEY CONCEPT:
 * - Acts as a single OTP input unit
 */
class EditTextOTPLayout : ConstraintLayout {

    private var editText: EditText? = null
    private var resendText: TextView? = null
    private var successIcon: ImageView? = null
    private var progressBar: ProgressBar? = null
    /**
     * This flag is read on every focus change and decides whether the background may be restyled.
     */
    private var error = false

    private var focusListener: BooleanListener? = null

    // ---------------------- INITIALIZATION ----------------------

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // If an id is missing from the inflated layout, findViewById returns null. The safe calls
        // then turn every later operation on that view into a no-op.
        editText = findViewById(R.id.edit_value_otp)
        resendText = findViewById(R.id.text_resend_code)
        successIcon = findViewById(R.id.img_success)
        progressBar = findViewById(R.id.progress_bar)

        addTextWatcher()
        bindFocusListener()
    }

    // ---------------------- PUBLIC API ----------------------

    /** Reset OTP error state */
    fun clearError() {
        error = false
        // The stored flag and the argument are the same value here, which keeps onFocusChanged
        // consistent with the background just applied.
        setEditTextBackground(error)
    }

    /** Apply OTP error state */
    fun setError() {
        error = true
        setEditTextBackground(error)
    }

    /**
     * Handle OTP status
     *
     * Sealed state options, as PasswordRecoveryViewModel2 sets them:
     * - OptionSecond (a request is pending)       → show progress bar
     * - OptionFourth (the code was accepted)      → show success icon
     * - OptionFirst  (a code was sent or reset)   → show resend option
     * - OptionThird  (help desk, no code is sent) → hide all indicators
     */
    fun setOtpStatus(otpStats: SealedState) {

        // Every branch sets all three indicators, so at most one is visible whatever the previous
        // status was.
        when (otpStats) {

            // Show progress
            is SealedState.OptionSecond -> {
                progressBar?.visibility = View.VISIBLE
                resendText?.visibility = View.GONE
                successIcon?.visibility = View.GONE
            }

            // Show resend option
            is SealedState.OptionFirst -> {
                progressBar?.visibility = View.GONE
                resendText?.visibility = View.VISIBLE
                successIcon?.visibility = View.GONE
            }

            // Show success icon
            is SealedState.OptionFourth -> {
                progressBar?.visibility = View.GONE
                resendText?.visibility = View.GONE
                successIcon?.visibility = View.VISIBLE
            }

            // Hide all indicators
            is SealedState.OptionThird -> {
                progressBar?.visibility = View.GONE
                resendText?.visibility = View.GONE
                successIcon?.visibility = View.GONE
            }
        }
    }

    // ---------------------- INTERNAL HELPERS ----------------------

    private fun bindFocusListener() {
        editText?.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {

        // Notify parent
        focusListener?.onChanged(hasFocus)

        // With an error set neither branch matches, so focus changes never replace the error
        // background.
        when {
            hasFocus && !error -> applyHighlightBackground()
            !error -> applyNormalBackground()
        }
    }

    private fun setEditTextBackground(error: Boolean) {
        // Focus gives the highlight only without an error. An error shows the error background
        // regardless of focus. Otherwise the background is normal.
        when {
            editText?.hasFocus() == true && !error -> applyHighlightBackground()
            error -> applyErrorBackground()
            else -> applyNormalBackground()
        }
    }

    // ---------------------- VISUAL STYLES ----------------------

    private fun applyErrorBackground() {
        setBackgroundResource(R.drawable.edit_text_error_rounded_bg)
    }

    private fun applyHighlightBackground() {
        setBackgroundResource(R.drawable.edit_text_highlight_bg)
    }

    private fun applyNormalBackground() {
        setBackgroundResource(R.drawable.text_rounded_corner)
    }

    // ---------------------- TEXT WATCHER ----------------------

    private fun addTextWatcher() {
        editText?.addTextChangedListener(OtpTextWatcher())
    }

    private class OtpTextWatcher : TextWatcher {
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

        override fun afterTextChanged(s: Editable) {
        }
    }
}
