/*
 * Keeps an EmojiFilter appended to the field's input filters, so any insertion containing a
 * surrogate character or an OTHER_SYMBOL character is rejected. Each constructor installs the
 * filter once the superclass is built. The setFilters override re-adds it whenever callers replace
 * a non-empty filter array, so filters set from XML or code work alongside it.
 */
package com.obrano.wand.account.passwordrecoveryregistration.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.widget.EditText

@SuppressLint("AppCompatCustomView")
class EmojiExcludeEditText : EditText {
    private val emojiFilter = EmojiFilter()

    constructor(context: Context?) : super(context) { installFilter() }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) { installFilter() }
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) { installFilter() }

    private fun installFilter() {
    // filterNotNull drops any null entry, such as one the override would leave if setFilters ran
    // from the superclass constructor before emojiFilter was assigned.
    setFilters(arrayOf<InputFilter?>(*filters.filterNotNull().toTypedArray(), emojiFilter))
    }

    override fun setFilters(filters: Array<InputFilter?>) {
    var result: Array<InputFilter?> = filters
    // An empty array passes through as is, so setFilters(emptyArray()) leaves no filters, the
    // emoji one included; an array already holding emojiFilter is also passed unchanged.
    if (filters.isNotEmpty() && filters.none { it === emojiFilter }) {
            // append
            val newArr = arrayOfNulls<InputFilter>(filters.size + 1)
            System.arraycopy(filters, 0, newArr, 0, filters.size)
            newArr[newArr.size - 1] = emojiFilter
            result = newArr
        }
        super.setFilters(result)
    }

    private inner class EmojiFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            for (i in start until end) {
                val type = Character.getType(source[i])
                // One matching character rejects the whole insertion: pasting "hi😀" inserts
                // nothing, because the emoji is a surrogate pair, and every supplementary
                // character is blocked the same way. Returning null accepts the source unchanged.
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }
}
