/*
 * Forwards a paired-field detail row's right-hand value to the request detail view as a title when
 * the row is clicked.
 */
package app.viewmodel2

import android.view.View
import androidx.lifecycle.ViewModel
import app.item.PairedFieldsDetailItem
import app.supplier.view.RequestDetailView
import android.text.TextUtils

class ActionViewModel(
    val data: PairedFieldsDetailItem,
    private val requestListener: RequestDetailView
) : ViewModel() {

    fun onClick(view: View) {
        // A null or empty value ends the click here.
        if (TextUtils.isEmpty(data.rightValue)) {
            return
        }
        requestListener.showTitle(data.rightValue)
    }
}
