/*
 * Sends a new SSO url to the server and, once the reply arrives, gives it to the session before
 * the base class transforms it. The url passed in is both the request parameter and the value
 * handed to updateSsoUrl. Cached and initial responses are both null.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.sso.dto.SSOUpdateURLResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class SsoUpdateUrlResource(private val context: Application,
                           private val session: UserSession,
                           private var url:String,
                           private val tag: String?) : DataResource(context) {

    override fun getRequest(): ApiRequest? {
        val headerParams = HashMap<String, String>()
        headerParams["Cookie"] = session.getSessionCookie()
        RetrofitHelper.setUseApiBaseUrl(true)
        val params = HashMap<String, String>()
        params["url"] = url
        val r = ApiRequest()
        r.path = "sso_update_url"
        r.parameters = params
        // The same map serves as both parameters and requestParameters.
        r.requestParameters = params
        r.tag = tag ?: ""
        r.maxRetries = 1
        r.requestCode = 1
        r.setResponseType(SSOUpdateURLResponse::class.java)
        return r
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }
    /**
     * session.updateSsoUrl runs first and receives null when the reply is not an
     * SSOUpdateURLResponse. The base class result is then returned unchanged.
     */
    override fun transformResponse(d: ApiResult, req: ApiRequest?): ApiResult? {
        this.session.updateSsoUrl(d.response as? SSOUpdateURLResponse, context, url)
        return super.transformResponse(d, req)
    }
}
