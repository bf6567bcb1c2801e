/*
 * Loads custom-field drill-down data for a screen and reports failures to a BaseView.
 * loadCFDrillDown shows loading, asks the repository for a LiveData of results and attaches it to
 * drillDownResult. Each result is routed to handleDrillDownResponse, which posts a successful
 * payload or passes an error message to the listener.
 */
package telvaro.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import app.common.BaseView
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.net.ApiResult
import billing.network.BillingRepository
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.engagements.telvaro.model.CFDrillDownResponse

class CFDrillDownViewModel(
        private val app: Application,
        private val telvaRoManager: BillingRepository
    ) : HeaderViewModel(app) {

    /**
     * setListener must be called before any response arrives, or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: BaseView

    val drillDownResult: MediatorLiveData<CFDrillDownResponse> = MediatorLiveData()

    private fun handleDrillDownResponse(result: ApiResult?) {
        // Success needs both a successful ApiResult and a body that reports success itself;
        // anything else is treated as a failure.
        if (result != null && result.isSuccess() && result.data()?.isSuccess() == true) {
            run { this.reset() }
            drillDownResult.postValue(result.data() as CFDrillDownResponse)
        } else {
            run { this.reset() }
            if (result != null && result.isError()) {
                listener.showError(result.error()?.message, "")
            } else {
                // A null result gives an empty message; otherwise the body's statusCode is mapped
                // to text, for example 404 becomes ErrorMessages.getErrorText(404).
                val message: String = result?.data()?.let {
                    ErrorMessages.getErrorText(it.statusCode)
                } ?: ""
                listener.showError(
                    message
                )
            }
        }
    }

    fun loadCFDrillDown(cfId: String, referencesIndex: Int, parent: String) {
        showLoading()
        val data = telvaRoManager.fetchCustomFieldDrillDown(
            app,
            CFDrillDownViewModel::class.java.simpleName, cfId, referencesIndex, parent
        )
        // Responses reach the handler only while drillDownResult has an active observer.
        drillDownResult.addSource(data) { baseResponseApiResult: ApiResult? ->
            handleDrillDownResponse(
                baseResponseApiResult
            )
        }
    }

    fun setListener(listener: BaseView) {
        this.listener = listener
    }
}
