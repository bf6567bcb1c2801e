/*
 * On click, passes the response's request id to the detail view's showMessage; a null id turns the
 * click into a no-op.
 */
package app.viewmodel2

import android.view.View
import androidx.lifecycle.ViewModel
import app.item.RequestDetailItem
import app.supplier.view.RequestDetailView

class ContactViewModel(
    private val data: RequestDetailItem,
    private val requestListener: RequestDetailView
) : ViewModel() {

    fun onClick(view: View) {
        val reqId = data.response.reqId ?: return
        requestListener.showMessage(reqId)
    }
}
