/*
 * Loads a supplier's review list and reports it through a callback. fetchReviews builds a request
 * wrapped in a DataResource with no initial or cached result, and loadReviews observes the
 * resulting LiveData. Request errors go straight to onError. Other results pass through
 * handleResponse and notifyResult, which call onSuccess only for a data status of 200. getInstance
 * creates one shared instance lazily.
 */
package review

import android.app.Application
import androidx.lifecycle.LiveData
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.common.supplier.dto.SupplierReviewResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

open class SupplierReviewRepository : ErrorMessages() {

    /**
     * Extends the base callback with a method that receives a second, differently typed value
     * alongside the response.
     */
    interface TypedResultCallback<T, V> : ErrorMessages.ResultCallback2<T> {
        fun onTypedResult(response: T, data: V)
    }

    private fun fetchReviews(
        application: Application,
        tag: String?,
        supplierId: Long?,
        serviceId: Long?
    ): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                // The helper is switched to the API base URL each time the request is built.
                RetrofitHelper.setUseApiBaseUrl(true)
                val params = HashMap<String, String>()
                // A null id becomes the text "null", because Kotlin's toString on a nullable Long
                // returns that.
                params["supplierId"] = supplierId.toString()
                params["currencyId"] = serviceId.toString()
                val request = ApiRequest()
                request.path = "manager_supplier_review_list_url"
                request.parameters = params
                // A null tag is sent as an empty string.
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = SupplierReviewResponse::class.java
                return request
            }

            /**
             * Neither an initial nor a cached result is supplied.
             */
            override fun getInitialResponse(): ApiResult? = null

            override fun getCachedResponse(): ApiResult? = null
        }.responseLiveData
    }

    fun loadReviews(
        application: Application?,
        tag: String?,
        supplierId: Long?,
        serviceId: Long?,
        callback: ErrorMessages.ResultCallback2<SupplierReviewResponse>
    ) {
        // With a null application no request is made and the callback is never called.
        application?.let {
            val liveData = fetchReviews(it, tag, supplierId, serviceId)
            // Every emitted result is handled here; results that are neither error nor success are
            // ignored.
            liveData.observeForever { result: ApiResult ->
                if (result.isError) {
                    // errorKind and messageFor come from the ErrorMessages base class and turn the
                    // request error into a kind and a text.
                    callback.onError(Error(errorKind(result.error), messageFor(it, result.error)))
                } else if (result.isSuccess) {
                    val response = result.response
                    handleResponse(response as? SupplierReviewResponse, callback, it)
                }
            }
        }
    }

    private fun notifyResult(response: SupplierReviewResponse, callback: ErrorMessages.ResultCallback2<SupplierReviewResponse>) {
        val status = response.data.status
        val errorRetriever = ErrorCodeManager.getSharedInstance()!!
        // The message is looked up before the status is checked, even when it is then unused. For
        // example, a status of 404 leads to onError with kind 0 and the message for 404.
        val errorMsg = errorRetriever.getErrorMessage(status.toInt())
        if (status.toInt() == 200) {
            callback.onSuccess(response)
        } else {
            callback.onError(Error(0, errorMsg))
        }
    }

    private fun handleResponse(
        response: SupplierReviewResponse?,
        callback: ErrorMessages.ResultCallback2<SupplierReviewResponse>,
        application: Application
    ) {
        // A missing response or missing data is reported as a generic error
        if (response?.data != null) {
            notifyResult(response, callback)
        } else {
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    companion object {
        private var instance: SupplierReviewRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SupplierReviewRepository? {
            // Because getInstance is synchronized, concurrent first calls still create only one
            // instance.
            if (instance == null) {
                instance = SupplierReviewRepository()
            }
            return instance
        }
    }
}
