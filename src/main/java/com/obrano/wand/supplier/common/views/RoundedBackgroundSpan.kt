/*
 * A span that draws its text range over the common_count_bg drawable, in white 16sp sans-serif,
 * centred and lifted slightly. getSize reports the width using the incoming paint, and draw sizes
 * the background to that same width before restyling the paint. The badge width therefore follows
 * the surrounding text style while the label uses its own.
 */
package com.obrano.wand.supplier.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.Rect
import android.graphics.Typeface
import android.text.style.ReplacementSpan
import android.util.TypedValue
import com.obrano.wand.R
import app.util3.DialogHelper

class RoundedBackgroundSpan(
    private val context: Context
) : ReplacementSpan() {
    private val typeface = Typeface.SANS_SERIF
    private val textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        16f,
        context.resources.displayMetrics
    )
    /**
     * Subtracted from the baseline in draw, so the label sits 2dp higher.
     */
    private val baselineOffset = DialogHelper.dpToPx(2f, context)

    private fun measureTextWidth(
        paint: Paint, text: CharSequence?,
        start: Int, end: Int
    ): Float {
        return paint.measureText(text, start, end)
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int,
        end: Int, x: Float, top: Int, y: Int,
        bottom: Int, paint: Paint
    ) {
        // Measured before the paint is changed, so this matches the width getSize reserved.
        val measuredTextWidth = measureTextWidth(paint, text, start, end)
        val drawable = context.resources.getDrawable(R.drawable.common_count_bg, null)
        drawable.bounds = Rect(
            x.toInt(), top, (x + measuredTextWidth).toInt(),
            bottom
        )
        drawable.draw(canvas)
        paint.typeface = typeface
        paint.textSize = textSize
        paint.color = Color.parseColor("#FFFFFF")
        val xPosition =
            x + (measuredTextWidth - measureTextWidth(paint, text, start, end)) / 2
        canvas.drawText(text, start, end, xPosition, y - baselineOffset, paint)
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int,
        fm: FontMetricsInt?
    ): Int {
        // fm is left untouched, so the span does not change the line's ascent or descent.
        return Math.round(paint.measureText(text, start, end))
    }
}
