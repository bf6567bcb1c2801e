package app.viewmodel2

import android.view.View
import androidx.lifecycle.ViewModel
import app.item.PairedFieldsDetailItem
import app.supplier.view.RequestDetailView
import app.util3.TextFormatter

class ActionViewModel(
    val data: PairedFieldsDetailItem,
    private val requestListener: RequestDetailView
) : ViewModel() {

    fun onClick(view: View) {
        // An empty right value leaves nothing to show, so the tap is ignored.
        if (TextFormatter.isEmpty(data.rightValue)) {
            return
        }
        requestListener.showTitle(data.rightValue)
    }
}
