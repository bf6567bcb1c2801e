/*
 * Loads an engagement's billing history through BillingHistoryLoader and exposes it as LiveData.
 * loadBillingHistory attaches the loader's LiveData to historyLiveData as a source, so each
 * emitted ApiResult passes through handleBillingHistoryResponse. That handler publishes successful
 * responses and sends every other outcome to the listener as an error message. setListener must
 * run before any non-success result arrives.
 */
package app.feature.flags

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import app.billing.BillingHistoryListener
import app.billinghistory.BillingHistoryLoader
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingHistoryResponse

class BillingHistoryViewModel(
    app: Application,
    private val billingHistoryManager: BillingHistoryLoader
) : HeaderViewModel(app) {

    val historyLiveData = MediatorLiveData<BillingHistoryResponse>()
    private var loading = false
    /**
     * Must be set through setListener before a failed result arrives. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: BillingHistoryListener

    fun loadBillingHistory(context: Context, engID: String) {
        showEmpty()
        loading = true
        // Receive data from use case class
        val loadBillingPoJGetSource =
            billingHistoryManager.loadBillingHistory(
                context, engID,
                BillingHistoryViewModel::class.java.name
            )
        // Each emission of the loader's LiveData is handled below. historyLiveData only receives a
        // value on success.
        historyLiveData.addSource(loadBillingPoJGetSource) { response ->
            handleBillingHistoryResponse(response)
        }
    }

    fun handleBillingHistoryResponse(response: ApiResult) {
        reset()
        // Process response
        if (response.isSuccessful && response.data?.statusCode == 200) {
            // success
            historyLiveData.value = response.data as BillingHistoryResponse
            loading = false
        } else if (response.isError) {
            // show error message
            listener.showError(response.error?.message)
        } else {
            // Both this branch and the fallback look up a message from the status code. When data
            // is null, the listener gets null.
            if (response.data?.statusCode == 3503) {
                listener.showError(
                    response.data?.let {
                        ErrorMessages.getErrorMessage(
                            it.statusCode
                        )
                    },
                )
            } else {
                // show ui message accordingly
                listener.showError(
                    response.data?.let {
                        ErrorMessages.getErrorMessage(
                            it.statusCode
                        )
                    },
                )
            }
        }
        loading = false
    }

    fun setListener(listener: BillingHistoryListener) {
        this.listener = listener
    }
}
