/*
 * Builds the help-desk request for a DataResource and stores a successful answer in the session as
 * it passes through. The session supplies the Cookie header and decides which of two paths is
 * used. transformResponse saves the parsed response before the base class transforms it.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.HelpDeskResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.text.ParseException

class HelpDeskResource(application: Application, private val session: UserSession, private val tag: String) :
    DataResource(application) {
    public override fun getRequest(): ApiRequest {
        val headers: HashMap<String, String?> = HashMap()
        // This header map is attached to the request below, so the session cookie goes out with
        // it.
        headers["Cookie"] = session.cookie

        RetrofitHelper.setUseApiBaseUrl(true)
        val params: HashMap<String, String?> = HashMap()
        // The current time in milliseconds gives each call a different parameter value.
        params["dtm"] = System.currentTimeMillis().toString()
        val request: ApiRequest = ApiRequest()
        // The path is chosen from the login state at the moment getRequest runs.
        request.path = if (session.isLoggedIn()) "help_desk_after_login_url" else "help_desk_before_login_url"
        request.responseType = HelpDeskResponse::class.java
        // No retries, where the other resources here allow one.
        request.maxRetries = 0
        request.tag = tag
        request.parameters = params
        request.headers = headers
        return request
    }

    @Throws(ParseException::class)
    public override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
        if (response.response is HelpDeskResponse) {
            val resp: HelpDeskResponse? = response.response as? HelpDeskResponse
            // Only a body whose statusCode is 200 is saved. A HelpDeskResponse with 500, for
            // example, is not saved but still goes on to the superclass.
            if (resp != null && resp.statusCode == 200) {
                session.saveHelpDeskResponse(response.response as HelpDeskResponse)
            }
        }
        return super.transformResponse(response, request)
    }

    public override fun getInitialResponse(): ApiResult? {
        return null;
    }

    public override fun getCachedResponse(): ApiResult? {
        return null;
    }
}
