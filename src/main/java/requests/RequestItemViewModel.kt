/*
 * Wraps one request listing for the list row: it formats the bill rate as text and passes a
 * selection on to the listener given at construction.
 */
package requests

import androidx.lifecycle.ViewModel
import com.obrano.wand.supplier.requests.model.RequestsModel
import app.requests2.RequestsListener

class RequestItemViewModel(
    private var requestsItem: RequestsModel,
    private var listener: RequestsListener
) : ViewModel() {
    fun getDisplayText(): String {
        // A null bill rate appends nothing, so currency "$", rate 40 and type "hr" give "$40 hr",
        // while a null rate gives "$ hr".
        return StringBuilder().append(requestsItem.currency).append(requestsItem.billRate ?: "").append(" ").append(requestsItem.billRateType).toString()
    }
    /**
     * Forwards the argument, not the stored item, to the listener.
     */
    fun select(requestsItem: RequestsModel) {
        listener.onRequestSelected(requestsItem)
    }

    fun getRequestsItem(): RequestsModel {
        return requestsItem
    }


}
