/*
 * Builds three network resources for security questions: fetching a user's questions by user id,
 * fetching questions by a forgot-password token, and saving three question labels with their
 * answers. Each public method creates a new DataResource subclass and returns that resource's
 * responseLiveData, so every call gets its own LiveData. Each resource describes its call only
 * through getRequest and returns null for both the initial and the cached response. The companion
 * object holds three process-wide question lists that any caller can read or replace.
 */
package account.securityquestions

import android.content.Context
import androidx.lifecycle.LiveData
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.account.securityquestions.model.SecurityQuestion
import com.obrano.wand.supplier.account.securityquestions.model.SecurityQuestionsResponse
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import java.net.URLDecoder
import java.util.ArrayList
import java.util.HashMap

open class SecurityQuestionsRepository {
    fun fetchSecurityQuestions(
        context: Context,
        tag: String,
        userId: String
    ): LiveData<ApiResult> {
        // The arguments are passed in the constructor's order (userId, then tag), which differs
        // from this method's own parameter order.
        return FetchQuestionsByUserIdResource(context, userId, tag).responseLiveData
    }

    fun fetchQuestionsByFpToken(
        context: Context,
        tag: String,
        fpToken: String
    ): LiveData<ApiResult> {
        return FetchQuestionsByFpTokenResource(context, fpToken, tag).responseLiveData
    }

    fun saveSecurityQuestions(
        context: Context,
        tag: String,
        userId: String,
        secQuestion1Lbl: String,
        secQuestion1Lb2: String,
        secQuestion1Lb3: String,
        response1: String,
        response2: String,
        response3:String
    ): LiveData<ApiResult> {
        // The constructor takes the three labels, then the three answers, then tag and userId
        // last, so positional order matters here.
        return SaveSecurityQuestionsResource(
            context,
            secQuestion1Lbl,
            secQuestion1Lb2,
            secQuestion1Lb3,
            response1,
            response2,
            response3,
            tag,
            userId
        ).responseLiveData
    }

    /**
     * Fetches one user's questions; the user id is sent only as a path argument, and the query
     * parameter map stays empty.
     */
    class FetchQuestionsByUserIdResource(
        context: Context,
        private val userId: String,
        private val tag: String
    ) : DataResource(context) {

        override fun getRequest(): ApiRequest
            {
                val params = HashMap<String, String>()

                val request = ApiRequest()
                request.maxRetries = 0
                // The save resource uses the same path key with the same user-id argument; the two
                // calls differ only in parameters, headers, retries and response type.
                request.path = "security_questions_url"
                request.pathArgs = arrayOf(userId)
                request.parameters = params
                request.tag = tag
                request.responseType = SecurityQuestionsResponse::class.java

                return request
            }

        /**
         * Neither resource supplies a placeholder or cached result, so callers get nothing until
         * the request itself produces an ApiResult.
         */
        override fun getInitialResponse(): ApiResult?
            = null

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Fetches questions for a forgot-password token, which is sent as a parameter rather than as a
     * path argument.
     */
    class FetchQuestionsByFpTokenResource(
        context: Context,
        private val fpToken: String,
        private val tag: String
    ) : DataResource(context) {

        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()
                // The token is URL-decoded before sending, so "a%2Bb" becomes "a+b" and a literal
                // '+' becomes a space. A malformed escape such as "%G1" makes decode throw
                // IllegalArgumentException.
                parameters["fpToken"]= URLDecoder.decode(fpToken)

                val apiRequest =  ApiRequest()
                apiRequest.path = "sec_questions_fplink_url"
                apiRequest.responseType = SecurityQuestionsResponse::class.java
                apiRequest.maxRetries = 0
                apiRequest.tag = tag
                apiRequest.parameters = parameters

                return apiRequest
            }

        override fun getInitialResponse(): ApiResult?
            = null

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Saves three questions with their answers for one user and expects only a BaseResponse back.
     */
    class SaveSecurityQuestionsResource(
        context: Context,
        private val secQuestion1Lbl: String,
        private val secQuestion1Lb2: String,
        private val secQuestion1Lb3: String,
        private val response1:String,
        private val response2:String,
        private val response3:String,

        private val tag: String,
        private val userId: String
    ) : DataResource(context) {

        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()
                parameters["secQuestion1Lbl"] = secQuestion1Lbl
                // The keys are numbered 1 to 3, but the constructor properties all repeat "1" in
                // their names: secQuestion1Lb2 feeds secQuestion2Lbl and secQuestion1Lb3 feeds
                // secQuestion3Lbl.
                parameters["secQuestion2Lbl"] = secQuestion1Lb2
                parameters["secQuestion3Lbl"] = secQuestion1Lb3
                parameters["response1"] = response1
                parameters["response2"] = response2
                parameters["response3"] = response3

                val headers = HashMap<String,String>()
                // The timestamp is read each time getRequest runs, so a rebuilt request carries a
                // new value.
                headers["dtm"] = System.currentTimeMillis().toString()

                val apiRequest = ApiRequest()
                apiRequest.path = "security_questions_url"
                apiRequest.responseType = BaseResponse::class.java
                // The save asks for one retry, while both fetches ask for none.
                apiRequest.maxRetries = 1
                apiRequest.tag = tag
                apiRequest.headers = headers
                apiRequest.pathArgs = arrayOf(userId)
                apiRequest.parameters = parameters
                apiRequest.requestCode = 0
                return apiRequest
            }

        override fun getInitialResponse(): ApiResult?
            = null

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * These lists start empty and are shared by every instance. They are declared as read-only
     * List, so callers assign a new list rather than change the existing one.
     */
    companion object {

        var questions: List<SecurityQuestion> = ArrayList()
        var recoveryQuestions : List<SecurityQuestion> = ArrayList()
        var fingerprintQuestions : List<SecurityQuestion> = ArrayList()

    }
}
