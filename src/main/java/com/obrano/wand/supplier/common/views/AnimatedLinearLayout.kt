package com.obrano.wand.supplier.common.views

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * LinearLayout whose rows animate in and out as they are added and removed (the family member
 * rows of the add-candidate form).
 */
class AnimatedLinearLayout : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    init {
        layoutTransition = LayoutTransition()
    }

    /** Rows added or removed while disabled appear and go at once. */
    fun setAnimationsEnabled(enabled: Boolean) {
        layoutTransition = if (enabled) LayoutTransition() else null
    }
}
