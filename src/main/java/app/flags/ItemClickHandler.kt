/*
 * A plain click handler, not a ViewModel, that asks the listener to dial the item's right-hand
 * value.
 */
package app.flags

import android.view.View
import app.core.sizing.DualPairSecondaryItem
import app.flags.listener.EngDetailEventListener

class ItemClickHandler(
        val data: DualPairSecondaryItem,
        private val listener: EngDetailEventListener) {

    fun onClick(view: View) {
        listener.dial(data.rightValue)
    }

}
