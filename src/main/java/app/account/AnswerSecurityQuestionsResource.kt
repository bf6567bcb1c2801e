/*
 * Builds the request that submits three security question labels and their answers to the server
 * in one call, and parses the reply as AnswerSecurityQuestionResponse. getRequest sets the shared
 * RetrofitHelper API-base-URL flag before it builds the ApiRequest. The two overrides that return
 * null supply no initial or cached result for this call.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.AnswerSecurityQuestionResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class AnswerSecurityQuestionsResource(
        application: Application,
        private val userSession: UserSession,
        private val question1: String,
        private val answer1: String,
        private val question2: String,
        private val answer2: String,
        private val question3: String,
        private val answer3: String,
        private val tag: String?

) : DataResource(application) {

    override fun getRequest(): ApiRequest {
        HashMap<String, String>().apply {
            put("Cookie", userSession.sessionCookie)
        }
        // The flag is set on the shared RetrofitHelper object, not on this request.
        RetrofitHelper.useApiBaseUrl = true

        // Each label is paired with its answer by number under fixed field names. For example,
        // question2 goes under securityQuestion2Lbl and answer2 under response2.
        val parameters =  HashMap<String, String>().apply {
            put("securityQuestion1Lbl", question1)
            put("response1", answer1)
            put("securityQuestion2Lbl", question2)
            put("response2", answer2)
            put("securityQuestion3Lbl", question3)
            put("response3", answer3)
        }


        return ApiRequest().apply {
            path = "answer_security_questions_url"
            responseType = AnswerSecurityQuestionResponse::class.java
            maxRetries = 1
            // A null tag becomes the empty string, so the request's tag is never null.
            this.tag = this@AnswerSecurityQuestionsResource.tag ?: ""
            this.parameters = parameters
            requestCode = 1
        }
    }
    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
