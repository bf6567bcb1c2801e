/*
 * Fetches and saves a worker's diversity questionnaire through DataResource requests whose results
 * arrive as LiveData. Each public call builds a resource, wraps the caller's callback in a small
 * delegate and observes the LiveData forever with a FunctionObserver. Each ApiResult is turned
 * into onSuccess or onError. A loaded questionnaire is changed in place while its response is
 * transformed: options are sorted and each item's answered, editable and show-options flags are
 * set before the caller sees it. A save request gets its dtm stamp written into the request body
 * first, because the save resource reads it back as a header.
 */
package diversity.questionnaire

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireRequest
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireSaveResponse
import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire
import expense2.ExpenseCategoriesViewModel
import java.util.Collections
import java.util.HashMap

object QuestionnaireRepository : ExpenseCategoriesViewModel() {

    // ===== Core business logic =====

    private fun buildQuestionnaireLiveData(
        app: Application,
        workerId: String,
        fromLogin: String,
        requestTag: String
    ): LiveData<ApiResult> {
        // One timestamp is taken here so the dtm header and the dtm parameter carry the same
        // value.
        val dtm = System.currentTimeMillis()
        return ViewQuestionnaireResource(app, dtm, workerId, fromLogin, requestTag).responseLiveData
    }

    /**
     * A response with data succeeds only when status is exactly 200. Any other status, a missing
     * one included, gives Error code 0 with the ErrorCodeManager message. A null response or null
     * data gives Error code 1 with the message from messageFor with no error.
     */
    private fun handleSaveResult(
        response: QuestionnaireSaveResponse?,
        callback: ErrorMessages.ResultCallback2<QuestionnaireSaveResponse?>,
        app: Application
    ) {
        if (response?.data != null) {
            // Resolve the error message for the status code
            val errorManager = ErrorCodeManager.getSharedInstance()
            // A missing status is looked up as 0. If there is no shared ErrorCodeManager the
            // message is null.
            val errorMessage = errorManager?.getErrorMessage(response.data?.status ?: 0)

            if (response.data?.status == 200) {
                callback.onSuccess(response)
            } else {
                callback.onError(Error(0, errorMessage))
            }
            return
        }
        callback.onError(Error(1, messageFor(app, null)))
    }

    /**
     * Same rule as handleSaveResult: status 200 succeeds, another status gives Error 0, and a
     * missing body or data gives Error 1.
     */
    private fun handleViewResult(
        questionnaire: ViewQuestionnaire?,
        callback: ErrorMessages.ResultCallback2<ViewQuestionnaire?>,
        app: Application
    ) {
        if (questionnaire?.data != null) {
            // Resolve the error message for the status code
            val errorManager = ErrorCodeManager.getSharedInstance()
            val errorMessage = errorManager?.getErrorMessage(questionnaire.data?.status ?: 0)
            if (questionnaire.data?.status == 200) {
                callback.onSuccess(questionnaire)
            } else {
                callback.onError(Error(0, errorMessage))
            }
            return
        }
        callback.onError(Error(1, messageFor(app, null)))
    }

    private fun hasSelectedOption(options: List<ViewQuestionnaire.Data.Questionnaire.Option>): Boolean {
        return options.any { it.isSelected }
    }

    /**
     * True if the worker chose prefer-not-to-say or selected any option. With an empty option list
     * and no prefer-not-to-say it is false.
     */
    private fun isAnswered(questionnaire: ViewQuestionnaire.Data.Questionnaire): Boolean {
        return questionnaire.isPreferNotToSay || hasSelectedOption(questionnaire.options)
    }

    /**
     * Mutates the parsed questionnaire in place. An item with one selected option gets isEditable
     * and isAnswered true and showOptions false; an item with nothing chosen gets the reverse.
     * Items are left alone when data or items are null.
     */
    private fun updateQuestionnaireFlags(
        questionnaire: ViewQuestionnaire?
    ) {
        if (questionnaire == null || questionnaire.data == null) return
        questionnaire.data?.let {
            it.items?.forEach { item ->
                // Sort options for the item
                sortOptions(item.options)
                // Set flags based on answer status
                item.isEditable = isAnswered(item)
                item.isAnswered = item.isEditable
                item.showOptions = !item.isEditable
            }
        }

    }

    // ===== Build LiveData for save operation =====

    private fun buildSaveLiveData(
        application: Application,
        requestBody: QuestionnaireRequest,
        requestTag: String
    ): LiveData<ApiResult> {
        // This must run before the resource is created, since QuestionnaireSaveResource.getRequest
        // reads requestBody.dtm for its header.
        requestBody.dtm = System.currentTimeMillis().toString()
        return QuestionnaireSaveResource(application, requestBody, requestTag).responseLiveData
    }

    /**
     * Collections.sort reorders the list object itself. If the runtime list is read-only, Java
     * throws UnsupportedOperationException.
     */
    private fun sortOptions(options: List<ViewQuestionnaire.Data.Questionnaire.Option>) {
        Collections.sort(options, ViewQuestionnaire.Data.Questionnaire.Option.OptionsComparatorAscending())
    }

    /**
     * LiveData.observeForever must be called on the main thread. Each call makes a new delegate
     * and observer, and any later result is passed to the callback.
     */
    fun loadQuestionnaire(
        app: Application, callback: ErrorMessages.ResultCallback2<ViewQuestionnaire?>,
        workerId: String, isFromLogin: String, requestTag: String
    ) {
        val liveData = buildQuestionnaireLiveData(app, workerId, isFromLogin, requestTag)
        val delegate = ViewQuestionnaireCallback(callback, app)
        liveData.observeForever(FunctionObserver(delegate::onResult))
    }

    fun saveQuestionnaire(
        app: Application,
        callback: ErrorMessages.ResultCallback2<QuestionnaireSaveResponse?>,
        requestBody: QuestionnaireRequest, requestTag: String
    ) {
        val liveData = buildSaveLiveData(app, requestBody, requestTag)
        val delegate = SaveQuestionnaireCallback(callback, app)
        liveData.observeForever(FunctionObserver(delegate::onResult))
    }

    /**
     * Equality follows the wrapped function. Two observers built from the same bound reference to
     * the same delegate count as one, while separate calls, each with its own delegate, never
     * match.
     */
    private class FunctionObserver(private val functionDelegate: (ApiResult) -> Unit) :
        Observer<ApiResult> {

        override fun onChanged(value: ApiResult) {
            functionDelegate.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is FunctionObserver && functionDelegate == other.functionDelegate
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    // Resource classes
    private class ViewQuestionnaireResource(
        private val app: Application,
        private val dtm: Long,
        private val workerId: String,
        private val fromLogin: String,
        private val requestTag: String
    ) : DataResource(app) {

        /**
         * Switches RetrofitHelper to the API base URL before the request is built. The query
         * carries workerId, fromLogin, dtm and the resolved locale code, and no retries are made.
         */
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            headers["dtm"] = dtm.toString()
            val params = HashMap<String, String>()
            params["workerId"] = workerId
            params["fromLogin"] = fromLogin
            params["dtm"] = dtm.toString()

            // Add locale
            params["locale"] = PreferenceStore.getInstance(app).resolveLocale(true).code

            return ApiRequest().apply {
                path = "worker_diversity_tracking_url"
                responseType = ViewQuestionnaire::class.java
                maxRetries = 0
                tag = requestTag
                setParameters(params)
                setHeaders(headers)
            }
        }

        /**
         * No initial or cached result is supplied for this request.
         */
        public override fun getInitialResponse(): ApiResult? = null

        public override fun getCachedResponse(): ApiResult? = null

        /**
         * Sets the item flags before the base transform. A response that is not a
         * ViewQuestionnaire casts to null and is skipped by the null guard.
         */
        public override fun transformResponse(
            response: ApiResult,
            originalRequest: ApiRequest
        ): ApiResult {
            val result = response.response
            updateQuestionnaireFlags(result as? ViewQuestionnaire)
            return super.transformResponse(response, originalRequest)
        }
    }

    private class QuestionnaireSaveResource(
        private val app: Application,
        private val requestBody: QuestionnaireRequest,
        private val requestTag: String
    ) : DataResource(app) {

        /**
         * The dtm header comes from the body stamped in buildSaveLiveData. This request allows one
         * retry, unlike the load, which allows none.
         */
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>().apply {
                put("dtm", requestBody.dtm)
            }

            return ApiRequest().apply {
                path = "worker_diversity_save_questionnaire"
                setHeaders(headers)
                responseType = QuestionnaireSaveResponse::class.java
                maxRetries = 1
                tag = requestTag
                setRequestParameters(requestBody)
                requestCode = 2
            }
        }

        public override fun getInitialResponse(): ApiResult? = null

        public override fun getCachedResponse(): ApiResult? = null
    }

    private class ViewQuestionnaireCallback(
        private val callback: ErrorMessages.ResultCallback2<ViewQuestionnaire?>,
        private val app: Application
    ) {
        /**
         * An error result gives an Error built from errorKind and messageFor. A success result
         * goes to handleViewResult. A result that is neither calls nothing.
         */
        fun onResult(result: ApiResult) {
            if (result.isError) {
                callback.onError(
                    Error(
                        errorKind(result.error),
                        messageFor(app, result.error)
                    )
                )
            } else if (result.isSuccess) {
                val r = result.response
                handleViewResult(
                    r as? ViewQuestionnaire,
                    callback, app
                )
            }
        }
    }

    private class SaveQuestionnaireCallback(
        private val callback: ErrorMessages.ResultCallback2<QuestionnaireSaveResponse?>,
        private val app: Application
    ) {

        /**
         * Same branching as the load callback. A success response that is not a
         * QuestionnaireSaveResponse casts to null and becomes Error code 1.
         */
        fun onResult(result: ApiResult) {
            if (result.isError) {
                callback.onError(
                    Error(
                        errorKind(result.error),
                        messageFor(app, result.error)
                    )
                )
            } else if (result.isSuccess) {
                handleSaveResult(
                    result.response as? QuestionnaireSaveResponse,
                    callback, app
                )
            }
        }
    }
}
