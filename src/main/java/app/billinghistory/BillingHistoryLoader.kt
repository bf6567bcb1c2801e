/*
 * Builds a billing history request for one engagement and returns its result as LiveData. An
 * anonymous DataResource describes the request and passes each response through unchanged. It
 * reports no cached or initial result, since both hooks return null.
 */
package app.billinghistory

import android.content.Context
import androidx.lifecycle.LiveData
import app.errors.AppDefaults
import app.net.ApiRequest
import app.net.ApiResult
import app.util3.DeviceInfo
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingHistoryResponse

class BillingHistoryLoader : AppDefaults() {

    fun loadBillingHistory(context: Context,engID:String,tag:String): LiveData<ApiResult> {

        val responseLiveData = object : DataResource(context) {

            override fun getRequest(): ApiRequest
                {
                    // The query parameters fix the platform and a "Project" type, and add the
                    // device's screen density.
                    val params = HashMap<String, String>()
                    params["os"] = "Android"
                    params["zoom"] = DeviceInfo.helper.getScreenDensity(context)
                    params["type"] = "Project"

                    val request = ApiRequest()
                    request.maxRetries = 0
                    // The caller's tag is set on the request so the caller can identify it later.
                    request.tag = tag
                    request.path = "billing_history_listing_url"
                    // The engagement ID is the only path argument for the named billing history
                    // route.
                    request.pathArgs = arrayOf(engID)
                    request.parameters = params
                    request.responseType = BillingHistoryResponse::class.java
                    return request

                }

            override fun transformResponse(responseData: ApiResult, request: ApiRequest): ApiResult? {
                return responseData
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

        }


        // Callers observe the resource's own LiveData rather than a copy created here.
        return responseLiveData.responseLiveData
    }

    companion object
}
