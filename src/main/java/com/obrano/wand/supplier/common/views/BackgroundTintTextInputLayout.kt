/*
 * A TextInputLayout with the three standard view constructors. getBackgroundDefaultColorFilter
 * reads the color filter on the inner edit text's background, and setError and
 * drawableStateChanged hand straight to TextInputLayout.
 */
package com.obrano.wand.supplier.common.views

import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.textfield.TextInputLayout

class BackgroundTintTextInputLayout : TextInputLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private fun getBackgroundDefaultColorFilter(): ColorFilter? {
        // The ?. chain gives null when the layout has no edit text yet or the edit text has no
        // background. Otherwise it yields the drawable's filter, which can itself be null.
        val editTextBackgroundColor = editText?.background?.let { DrawableCompat.getColorFilter(it) }
        return if (editTextBackgroundColor != null) {
            editTextBackgroundColor
        } else {
            null
        }
    }

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
    }
}
