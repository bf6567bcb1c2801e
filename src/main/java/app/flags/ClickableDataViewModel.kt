/*
 * Binds an attachment item to a row and, on click, asks the event listener to open that item's
 * attachment URL.
 */
package app.flags

import android.view.View
import androidx.lifecycle.ViewModel
import app.core.sizing.AttachmentItem
import app.flags.listener.EngDetailEventListener

class ClickableDataViewModel(
        val data: AttachmentItem,
        private val listener: EngDetailEventListener
): ViewModel() {

    fun onClick(view: View) {
        listener.openAttachment(data.attachmentUrl)
    }

}
