/*
 * Loads one request's detail through ActionItemsRepository and turns it into Countable rows for
 * display. While the call is pending, it first shows rows built from requestData. The detail
 * response is kept in requestDetail, where the click handlers read it and report to the
 * RequestDetailView given to setEventListener. fetchOptOutReasons stores the reasons in the
 * repository's shared cache, which OptOutViewModel reads in its init. Failures from either call
 * are shown through the listener, but only when a listener has been set.
 */
package app.viewmodel2

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import actionitems.service.ActionItemsRepository
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.item.Countable
import app.request.detail.RequestDetailBuilder
import app.supplier.view.RequestDetailView
import com.obrano.wand.supplier.actionitems.request.model.OptOutReasonResponse
import com.obrano.wand.supplier.actionitems.request.model.RequestDetailResponse
import com.obrano.wand.supplier.common.model.RequestData

class RequestDetailViewModel(app: Application) : HeaderViewModel(app) {

    private var listener: RequestDetailView? = null
    private val requestDetail = MediatorLiveData<RequestDetailResponse>()
    val requestDetailLiveData: MediatorLiveData<RequestDetailResponse>
        get() = requestDetail
    private val items = MutableLiveData<List<Countable>>()
    val itemsLiveData get() = items
    /**
     * Replaced on every build, so consumeMessage reads from whichever builder was made last.
     */
    private var itemBuilder = RequestDetailBuilder(null, null)
    private val optOutReason = MediatorLiveData<OptOutReasonResponse>()
    val optOutReasonLiveData get() = optOutReason
    var requestData: RequestData? = null

    private fun buildItems(context: Context, response: RequestDetailResponse?) {
        itemBuilder = RequestDetailBuilder(context, response)
        items.value = itemBuilder.buildItems()
    }

    /**
     * Builds rows from requestData alone, with no response, so items already holds a value before
     * the detail call returns.
     */
    private fun buildItemsForData(context: Context) {
        itemBuilder = RequestDetailBuilder(context, null)
        items.value = itemBuilder.buildDataItems(requestData)
    }

    fun fetchOptOutReasons() {
        val apiResult = ActionItemsRepository()
            .getOptOutReasons(
                getApplication(),
                RequestDetailViewModel::class.java.name
            )
        // Only status 200 counts as success, and the reasons go to the repository cache. The
        // optOutReason mediator is given no value here; it only keeps apiResult observed while it
        // is active.
        optOutReason.addSource(apiResult) { result ->
            if (result != null && result.isSuccess &&
                result.response != null && result.response?.statusCode == 200
            ) {
                ActionItemsRepository.optOutReason = result.response as OptOutReasonResponse
            } else {
                // The listener is copied to a local because a mutable property cannot be
                // smart-cast after the null check.
                val currentListener = listener
                if (result != null && result.isError) {
                    currentListener?.showError(result.error?.message, "")
                } else if (currentListener != null) {
                    // With no response at all, showError receives a null message.
                    currentListener.showError(
                        result?.response?.let { ErrorMessages.messageFor(it.statusCode) }, "")
                }
            }
        }
    }

    fun loadRequest(requestId: String): MutableLiveData<List<Countable>> {
        showEmpty()
        buildItemsForData(getApplication())
        val apiResult = ActionItemsRepository()
            .getRequestDetail(
                getApplication(),
                RequestDetailViewModel::class.java.name,
                requestId
            )

        // reset() runs before the result is inspected, on success and failure alike.
        requestDetail.addSource(apiResult) { result ->
            reset()
            if (result != null && result.isSuccess &&
                result.response != null && result.response?.statusCode == 200
            ) {
                requestDetail.value = result.response as RequestDetailResponse
                // Rows built from the stored response replace the requestData rows in items.
                buildItems(getApplication(), requestDetail.value)
            } else {
                val currentListener = listener
                if (result != null && result.isError) {
                    currentListener?.showError(result.error?.message, "")
                } else if (currentListener != null) {
                    currentListener.showError(
                        result?.response?.let { ErrorMessages.messageFor(it.statusCode) }, "")
                }
            }
        }
        // Returns items at once, so callers see the requestData rows first and the response rows
        // when the call succeeds.
        return items
    }

    fun onRequestStatusClick() {
        // Must run only after a successful load, because casting the null value that requestDetail
        // holds before then throws.
        val response = requestDetail.value as RequestDetailResponse
        // Example: candCount "3" with reqStatus "Open" calls showConfirm(reqId, true), while
        // "Closed" or "Canceled" passes false. A candCount of "0" does nothing; the comparisons
        // are exact and case-sensitive.
        if (response.candCount != "0") {
            val isOpen = response.reqStatus != "Closed" &&
                    response.reqStatus != "Canceled"
            listener?.showConfirm(
                response.reqId ?: "",
                isOpen
            )
        }
    }

    fun onTrackClick() {
        // Passes an empty id when no detail has loaded yet.
        listener?.showWarning(requestDetail.value?.reqId ?: "")
    }

    fun setEventListener(eventListener: RequestDetailView) {
        listener = eventListener
    }

    /**
     * Returns the builder's subtitle once the builder is ready, calling notifyPropertyChanged on
     * every such read; otherwise it returns an empty string.
     */
    fun consumeMessage(): String {
        return if (itemBuilder.isReady()) {
            val message = itemBuilder.getSubtitle()
            notifyPropertyChanged()
            message
        } else {
            ""
        }
    }
}
