/*
 * Builds the request that unlinks the Google account for the session's person, with its reply
 * typed as GoogleAccountUnlinkResponse. Cached and initial responses are both null here.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.google.dto.GoogleAccountUnlinkResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class GoogleUnlinkResource(application: Application, private val session: UserSession, tag: String) :
    DataResource(application) {
    private val tag: String

    init {
        this.tag = tag
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        // The base-URL switch is a call on RetrofitHelper itself, not a field of this request, so
        // it is made before the request is built.
        RetrofitHelper.setUseApiBaseUrl(true)

        val headerParams = HashMap<String, String>()
        // The session cookie goes into a Cookie header map.
        headerParams["Cookie"] = session.getSessionCookie()

        val parameters = HashMap<String, String>()
        parameters["personId"] = session.getPersonId().toString()
        // dtm is the current time in milliseconds, so two requests made a millisecond apart carry
        // different values.
        parameters["dtm"] = System.currentTimeMillis().toString()

        val r = ApiRequest()
        r.path = "google_unlink_url"
        r.headers = headerParams
        r.parameters = parameters
        // The same map is set as both parameters and requestParameters, so a later change to one
        // shows in the other.
        r.requestParameters = parameters
        r.tag = tag
        // maxRetries and requestCode are both 1, as in the other resources of this package.
        r.maxRetries = 1
        r.requestCode = 1
        r.setResponseType(GoogleAccountUnlinkResponse::class.java)

        return r
    }
}
