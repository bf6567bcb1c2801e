/*
 * Builds a card counter from four pieces: a label, the position, a second label and the total.
 * Each piece gets its own typeface span, loaded from the font asset path stored in resources.
 * setCardCount appends the pieces in order through appendSpan, which uses spanStart to know where
 * the previous piece ended.
 */
package com.obrano.wand.manager.home.ui.views

import android.content.Context
import android.content.res.AssetManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.labels.LocalizedLabels
import com.obrano.wand.R
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils

/**
 * Shows the current card position and the total card count.
 */
class CardCountTextView(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet) {

    companion object{
        /**
         * A new span is made for each piece because setting a span object that is already attached
         * moves it instead of adding a second one.
         */
        private fun createSpan(assetManager: AssetManager, fontPath: String): CalligraphyTypefaceSpan {
            return CalligraphyTypefaceSpan(TypefaceUtils.load(assetManager, fontPath))
        }
    }

    /**
     * spanStart persists between calls, so setCardCount resets it to 0 before building.
     */
    private var spanStart: Int = 0


    private fun appendSpan(spanBuilder: SpannableStringBuilder, content: String, typefaceSpan: CalligraphyTypefaceSpan) {
        spanBuilder.append(content)
        // The span covers only the piece just appended; with "Card " then "3", the spans are 0..5
        // and 5..6.
        spanBuilder.setSpan(typefaceSpan, spanStart, spanBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStart = spanBuilder.length
    }

    fun setCardCount(position: Int, size: Int) {
        val spanBuilder = SpannableStringBuilder()
        val assetManager = resources.assets
        val fontPath = resources.getString(R.string.worksans_semiBold)
        spanStart = 0
        appendSpan(spanBuilder, LocalizedLabels.card(context), createSpan(assetManager!!, fontPath))
        appendSpan(spanBuilder, position.toString(), createSpan(assetManager, fontPath))
        appendSpan(spanBuilder, LocalizedLabels.ofLabel(context), createSpan(assetManager, fontPath))
        appendSpan(spanBuilder, size.toString(), createSpan(assetManager, fontPath))
        text = spanBuilder
    }
}
