/*
 * Builds the security questions request, asking for questions in the locale resolved from the
 * PreferenceStore. The session decides which of two endpoints is called. The reply is typed as
 * GetSecurityQuestionsResponse, and cached and initial responses are both null.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.GetSecurityQuestionsResponse
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class SecurityQuestionsResource : DataResource {
    private val context: Application
    private val session: UserSession
    private val tag: String?

    constructor(context: Application, session: UserSession, tag: String?) : super(context) {
        this.context = context
        this.session = session
        this.tag = tag
    }

    override fun getRequest(): ApiRequest {
        val headerParams = HashMap<String, String>()
        headerParams.put("Cookie", session.getSessionCookie())
        RetrofitHelper.setUseApiBaseUrl(true)
        val parameters = HashMap<String, String>()
        // The locale comes from the stored preferences, read through resolveLocale(true), and is
        // sent as its language tag.
        parameters["locale"] =
            PreferenceStore.getInstance(context).resolveLocale(true).languageTag
        val r = ApiRequest()
        // The session's isSecurityQuestionsWithLogin flag is read when the request is built, so
        // changing the flag before this call changes the endpoint.
        r.path = if (session.isSecurityQuestionsWithLogin) "get_security_questions_with_login_url" else "get_security_questions_url"
        r.setResponseType(GetSecurityQuestionsResponse::class.java)
        r.maxRetries = 1
        // A null tag is sent as an empty string.
        r.tag = tag ?: ""
        r.parameters = parameters
        r.requestCode = 1
        return r
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }
}
