/*
 * A text view that shows at most collapsedLength characters followed by "..." and a styled
 * see-more label, and on a click swaps to the full trimmed text with a see-less label. setText is
 * overridden to keep the given text in fullText and show the collapsed form. Rendering calls
 * super.setText so it does not re-enter that override. expanded tracks which form is shown. The
 * click listener and the attribute values are only set up by the constructors that take an
 * AttributeSet.
 */
package com.obrano.wand.supplier.common.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.obrano.wand.R
import resources.Styleable

class SeeMoreLessTextView : AppCompatTextView {
    private var newlineBeforeLessLabel = false
    private var newlineBeforeMoreLabel = false
    private var newlineBeforeLabel = false
    private var expanded = false
    private lateinit var fullText: CharSequence
    @ColorInt
    private var toggleColor: Int = Color.WHITE
    /**
     * The text collapses only when it is strictly longer than this. With 100, a 100-character text
     * is shown whole with no label, while a 150-character one shows 100 characters, "...", and the
     * label.
     */
    private var collapsedLength = 100

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, Styleable.SeeMoreLessTextView)
        // Styleable indices: 0 is the collapsed length, 1 to 3 are the newline flags, and 4 is the
        // toggle color. The color falls back to color_293F96 here, or to white when no attributes
        // are read.
        newlineBeforeLabel = ta.getBoolean(1, false)
        newlineBeforeLessLabel = ta.getBoolean(2, false)
        newlineBeforeMoreLabel = ta.getBoolean(3, false)
        toggleColor = ta.getColor(4,
                ContextCompat.getColor(context, R.color.color_293F96))
        collapsedLength = ta.getInteger(0, 100)
        ta.recycle()
        // Re-renders the text already stored by the constructor-time setText, now using the
        // attribute values just read.
        showCollapsedText()
        setOnClickListener(toggleClickListener)
    }

    private val toggleClickListener = View.OnClickListener { view ->
        when {
            expanded -> showCollapsedText()
            !expanded -> showFullText()
        }
    }

    private fun showFullText() {
        expanded = true

        val builder = SpannableStringBuilder()
        builder.append(fullText.trim())
        if (newlineBeforeLessLabel) {
            builder.append("\n")
        }
        // The start index is taken after the newlineBeforeLessLabel break but before the
        // newlineBeforeLabel one. Only the second break falls inside the bold, colored and resized
        // range.
        val seeMoreStartIndex = builder.length
        if (newlineBeforeLabel) {
            builder.append("\n")
        }
        builder.append(context.getString(R.string.see_less))
        builder.setSpan(
                ForegroundColorSpan(toggleColor), seeMoreStartIndex, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), seeMoreStartIndex, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.textsize_14)), seeMoreStartIndex, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // super.setText is used because the override would replace fullText with this labelled
        // text.
        super.setText(builder, TextView.BufferType.NORMAL)
    }

    private fun showCollapsedText() {
        if (!TextUtils.isEmpty(fullText) && fullText.length > collapsedLength) {
            expanded = false
            val builder = SpannableStringBuilder()
            // toString() drops any spans from the original text in the collapsed form.
            builder.append(fullText.subSequence(0, collapsedLength).toString())
            builder.append("...")
            // The start index is taken after "...", so both optional breaks and the label share
            // the styled range.
            val seeMoreStartIndex = builder.length
            if (newlineBeforeMoreLabel) {
                builder.append("\n")
            }
            if (newlineBeforeLabel) {
                builder.append("\n")
            }
            builder.append(context.getString(com.obrano.wand.R.string.see_more))
            builder.setSpan(ForegroundColorSpan(toggleColor), seeMoreStartIndex, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD), seeMoreStartIndex, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.textsize_14)), seeMoreStartIndex, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            super.setText(builder, TextView.BufferType.NORMAL);
        } else {
            super.setText(fullText, TextView.BufferType.NORMAL);
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // A null becomes an empty string, which the else branch shows as is.
        fullText = text ?: "";
        showCollapsedText();
    }

    companion object
}
