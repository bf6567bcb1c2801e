/*
 * Wraps a styled Spanned message; getCount returns 0 whatever the content.
 */
package app.item

import android.text.Spanned

class MessageItem(val message: Spanned) : Countable() {
    override fun getCount(): Int = 0
}
