/*
 * Loads a page of the requests listing. loadRequests builds a RequestsLoader, a DataResource
 * subclass, and returns its response LiveData. The loader supplies no cached response and may
 * supply an in-memory response from RequestsManager. It also describes the network call and, in
 * transformResponse, rewrites each returned request's logo and bill-rate fields.
 */
package requests.listing

import android.content.Context
import androidx.lifecycle.LiveData
import app.config.EncryptedConfig
import app.errors.AppDefaults
import app.net.ApiRequest
import app.net.ApiResult
import app.requests.RequestsManager
import app.util3.DeviceInfo
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.requests.model.RequestsResponse
import java.util.HashMap

class RequestsRepository : AppDefaults() {
    fun loadRequests(context: Context, tag: String, pageNumber: Int, refresh: Boolean, current: Boolean): LiveData<ApiResult> {
        // The current flag is passed as the loader's loadMore argument.
        return RequestsLoader(context, refresh, current, pageNumber, tag).getResponseLiveData()
    }

    companion object

    class RequestsLoader(private val context:Context,
                         private val refresh:Boolean,
                         private val loadMore:Boolean,
                         private val pageNumber:Int,
                         private val tag:String) : DataResource(context) {
        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            // Only a plain first load, with neither refresh nor loadMore set, reuses
            // RequestsManager's built response; refreshes and further pages get null.
            if (!refresh && !loadMore)
                return RequestsManager.getInstance().buildResponse()
            return null
        }

        override fun getRequest(): ApiRequest {
            val parameters = HashMap<String, String>()

            parameters["pageNo"] = pageNumber.toString()
            parameters["os"] = "Android"
            // The page size is fixed; the page number comes from the caller.
            parameters["size"] = "49"
            parameters["zoom"] = DeviceInfo.helper.getScreenDensity(context)
            val request = ApiRequest()
            request.maxRetries = 0
            request.path = "requests_listing_url"
            request.pathArgs = arrayOf(UserPreferenceManager(context).newUserId.toString())
            request.parameters = parameters
            request.tag = tag
            request.responseType = RequestsResponse::class.java
            return request
        }

        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            if (response.body != null) {
                for (item in (response.body as RequestsResponse).requests) {
                    // Items are changed in place and the same response is returned. A clientLogo
                    // of logo.png becomes the base_url config value followed by logo.png, and
                    // billRateType is swapped for its label. A null body passes through unchanged.
                    item.clientLogo = EncryptedConfig.getInstance(context).resolveConfigValue("base_url") + item.clientLogo
                    item.billRateType = RequestsManager.getInstance().getBillRateLabel(context, item.billRateType)
                }
            }
            return response
        }
    }
}
