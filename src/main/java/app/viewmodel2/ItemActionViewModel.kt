/*
 * On click, passes the attachment item's URL to the detail view's showToast; the handler does
 * nothing else.
 */
package app.viewmodel2

import android.view.View
import androidx.lifecycle.ViewModel
import app.item.AttachmentListItem
import app.supplier.view.RequestDetailView

class ItemActionViewModel(
    val data: AttachmentListItem,
    private val requestListener: RequestDetailView
) : ViewModel() {

    fun onClick(view: View) {
        requestListener.showToast(data.attachmentUrl)
    }
}
