/*
 * Draws a text view with a horizontal line across its full width. The line is painted after the
 * normal text, so it lies on top. Every constructor builds the paint, which onDraw relies on.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils

class StrikeTextView : AppCompatTextView {

    private var strikePaint: Paint? = null

    constructor(context: Context) : super(context) {
        initPaint(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initPaint(context)
    }

    private fun initPaint(context: Context) {
        strikePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.strike_line_color)
        }
        strikePaint?.textAlign = android.graphics.Paint.Align.CENTER
        // About 2 dp rounded to whole pixels: at density 2.75 this is 2 × 2.75 + 0.5 = 6.0, so 6
        // px.
        strikePaint?.strokeWidth = (2 * getContext().resources.displayMetrics.density + 0.5f).toInt().toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Integer halving drops an odd pixel (a height of 41 gives 20) before the one-unit,
        // density-scaled downward shift is added.
        val strikeY = (height / 2) + UiUtils.scaleByDensity(1f, context)
        canvas.drawLine(0f, strikeY, width.toFloat(), strikeY, strikePaint!!)
    }
}
