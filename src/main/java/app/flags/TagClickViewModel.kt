/*
 * On click, sends the clicked view's tag as text, together with the item's engagement detail, to
 * the listener's showDetail.
 */
package app.flags

import android.view.View
import androidx.lifecycle.ViewModel
import app.core.sizing.EngagementCountItem
import app.flags.listener.EngDetailEventListener

class TagClickViewModel(
        val data: EngagementCountItem,
        private val listener: EngDetailEventListener
): ViewModel() {

    fun onClick(view: View) {
        listener.showDetail(view.tag.toString(), data.engDetail)
    }

}
