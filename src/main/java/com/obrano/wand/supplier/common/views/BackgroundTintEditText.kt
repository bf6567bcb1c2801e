/*
 * Adds a validation flag (error, normal or valid) to the edit text's drawable state so that
 * state-list backgrounds can react to it. setStatus stores the flag and asks the framework to
 * rebuild the state, which runs onCreateDrawableState again.
 */
package com.obrano.wand.supplier.common.views

import android.content.Context
import android.util.AttributeSet
import com.obrano.wand.R
import app.login.ValidationState

class BackgroundTintEditText : OptionalPasteEditText {

    // Nullable because the drawable state is first built during the super constructor
    private var status: ValidationState? = ValidationState.NORMAL

    fun setStatus(status: ValidationState) {
        this.status = status
        // refreshDrawableState ends in onCreateDrawableState, so the new status reaches the
        // background's state list right away.
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Three slots are reserved even though at most one is merged. mergeDrawableStates writes
        // after the states that super already filled, so the array needs room for it.
        val drawableState = super.onCreateDrawableState(extraSpace + 3)
        when (status) {
            ValidationState.ERROR -> mergeDrawableStates(drawableState, intArrayOf(R.attr.state_error))
            ValidationState.NORMAL -> mergeDrawableStates(drawableState, intArrayOf(R.attr.state_normal))
            ValidationState.VALID -> mergeDrawableStates(drawableState, intArrayOf(R.attr.state_valid))
            null -> {}
        }
        return drawableState
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr)

}
