package feedback

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackDetail
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackDetailResponse
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackSubmitData
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackSubmitResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.text.ParseException
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.net.ApiRequest
import app.net.ApiResult
import review.SupplierReviewRepository
import app.util.DateUtils2

/**
 * This class fetches detail data for the FeedBack screen and submits feedback.
 *
 */
class FeedbackManager
/**
 * prevent objects to be created
 */
private constructor() : SupplierReviewRepository() {

    /**
     * This method fetch feedback details from API.
     * It returns a liveData with result from API.
     *
     * @param application
     * @param tag
     * @param id
     * @param surveyType
     */
    private fun fetchDetail(application: Application,
        tag: String?, id: String,
        surveyType: String): LiveData<ApiResult> {
        return object : DataResource(application) {
            /**
             * The base URL switch is set on RetrofitHelper itself, not on this request, each time
             * the request is built.
             */
            override fun getRequest(): ApiRequest? {
                //Required for feedback request
                RetrofitHelper.setUseApiBaseUrl(true)

                //Create parameter to pass in API
                val parameters: HashMap<String, String> = HashMap<String, String>()
                parameters["id"] = id
                parameters["surveyType"] = surveyType

                //Init the ApiRequest with parameter
                val apiRequest = ApiRequest()
                apiRequest.setPath("manager_feedback_detail_url")
                apiRequest.setParameters(parameters)
                // A null tag is sent as an empty string.
                apiRequest.setTag(tag ?: "")
                apiRequest.maxRetries = 1
                apiRequest.requestCode = 1
                apiRequest.responseType = FeedbackDetailResponse::class.java

                //return the ApiRequest object
                return apiRequest
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun transformResponse(apiResult: ApiResult,
                apiRequest: ApiRequest): ApiResult? {
                //Parse the end date of the feedback detail from server response
                val response: FeedbackDetailResponse? = apiResult.response() as? FeedbackDetailResponse
                // The return value is not used; parseEndDates sets the date on the first detail of
                // the same response object, so the parsed date reaches the observers through
                // super.transformResponse.
                parseEndDates(response)
                return super.transformResponse(apiResult, apiRequest)
            }
        }.responseLiveData
    }

    /**
     * This method notify feedback detail response.
     *
     * @param feedbackDetailResponse
     * @param detailCallBack
     * @param application
     */
    private fun handleDetailResponse(
        feedbackDetailResponse: FeedbackDetailResponse?,
        detailCallBack: ResultCallback2<FeedbackDetailResponse>,
        application: Application) {
        //Check for valid response
        if (feedbackDetailResponse?.data != null) {
            //Get the error manager object
            val errorCodeManager = ErrorCodeManager.getSharedInstance()
            // The message is looked up before the status is checked. It is empty when there is no
            // ErrorCodeManager or no message for the status.
            val message = errorCodeManager?.getErrorMessage(feedbackDetailResponse.data.status)
                ?: ""

            //Check general success requirements
            if (feedbackDetailResponse.data.status == 200) {
                //call back and return response
                detailCallBack.onSuccess(feedbackDetailResponse)
            } else {
                // Code 0 marks a server status other than 200. Code 1 below marks a response with
                // no data.
                detailCallBack.onError(Error(0, message)
                )
            }
        } else {
            //Otherwise, return a null Object Error
            detailCallBack.onError(Error(1,
                messageFor(application, null)))
        }
    }

    /**
     * This method notify feedback submit response.
     *
     * @param feedbackSubmitResponse
     * @param submitCallBack
     * @param application
     */
    private fun handleSubmitResponse(
        feedbackSubmitResponse: FeedbackSubmitResponse?,
        submitCallBack: ResultCallback2<FeedbackSubmitResponse>,
        application: Application) {
        //Check for valid response
        if (feedbackSubmitResponse?.data != null) {
            // Submit success needs only non-null data; unlike the detail response, its status is
            // not checked.
            submitCallBack.onSuccess(feedbackSubmitResponse)
        } else {
            //Otherwise, return a null Object Error
            submitCallBack.onError(Error(1,
                messageFor(application, null)))
        }
    }

    /**
     * This method parses the end date of the first feedback detail.
     * It returns null when the response has no details.
     *
     * @param feedbackDetailResponse
     */
    private fun parseEndDates(feedbackDetailResponse: FeedbackDetailResponse?):
            FeedbackDetailResponse? {
        // These checks guard the index on the next line, so a response without data, or with null
        // or empty details, is never indexed.
        if (feedbackDetailResponse?.data != null && feedbackDetailResponse.data.details != null &&
            !feedbackDetailResponse.data.details.isEmpty()) {
            // Only the first detail gets a parsed date. Any further details keep whatever date
            // they already had.
            val submittedDetail: FeedbackDetail = feedbackDetailResponse.data.details[0]
            if (!TextUtils.isEmpty(submittedDetail.endDateString)) {
                try {
                    // If endDateString does not match the US numeric format, the date stays unset
                    // and only a stack trace is printed, so the response still goes through as a
                    // success.
                    submittedDetail.date = DateUtils2.usNumericDateFormat()
                        .parse(submittedDetail.endDateString)
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }
            }
            //Return the feedback detail response
            return feedbackDetailResponse
        }
        // Null here means nothing was parsed, and the response passes through unchanged.
        return null
    }

    /**
     * This method request feedback submit api using live data
     * It returns a liveData with result from API.
     *
     * @param application
     * @param tag
     * @param id
     * @param commentString
     * @param ratingString
     * @param surveyType
     */
    private fun requestSubmit(
        application: Application, tag: String?, id: String,
        commentString: String, ratingString: String?,
        surveyType: String?): LiveData<ApiResult> {

        /*Override getRequest(), getInitialResponse() and getErrorResult() only to initialize API request,
         response and result on error respectively. */
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest? {
                //Required for feedback request
                RetrofitHelper.setUseApiBaseUrl(true)

                //Create parameter to pass in API
                val parameters: HashMap<String, String> = HashMap<String, String>()
                parameters["id"] = id
                parameters["comment"] = commentString
                // ratingString is Gson JSON of the submit data. A null FeedbackSubmitData gives
                // the text "null", not an empty value.
                parameters["rating"] = ratingString ?: ""
                // With no action item, surveyType is sent as an empty string.
                parameters["surveyType"] = surveyType ?: ""

                //Init the ApiRequest with parameter
                val apiRequest: ApiRequest = ApiRequest()
                apiRequest.setPath("manager_feedback_submit_url")
                apiRequest.setParameters(parameters)
                apiRequest.setTag(tag ?: "")
                apiRequest.maxRetries = 1
                apiRequest.requestCode = 1
                apiRequest.responseType = FeedbackSubmitResponse::class.java

                //return the ApiRequest object
                return apiRequest
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * This method is use to request feedback detail.
     *
     * @param application
     * @param tag
     * @param id
     * @param surveyType
     * @param detailCallBack
     */
    fun loadDetail(application: Application,
        tag: String?, id: String,
        surveyType: String,
        detailCallBack: ResultCallback2<FeedbackDetailResponse>) {
        //Call api to get the feedbackdetails. It will return the LiveData
        val liveData: LiveData<ApiResult> = fetchDetail(application, tag, id, surveyType)
        // observeForever has no lifecycle owner and is not removed here, so every later emission
        // calls the callback again. Results that are neither error nor success are ignored.
        liveData.observeForever { apiResult ->
            if (apiResult.isError) {
                //Api call failed
                detailCallBack.onError(Error(errorKind(apiResult.errorCode()),
                    messageFor(application, apiResult.errorCode())))
            } else if (apiResult.isSuccess) {
                // The safe cast gives null for a missing or different response type, which
                // handleDetailResponse reports as error 1.
                val response: FeedbackDetailResponse? =
                    apiResult.response() as? FeedbackDetailResponse
                handleDetailResponse(response, detailCallBack, application)
            }
        }
    }

    /**
     * This method is use to request feedback submit api call.
     *
     * @param application
     * @param tag
     * @param id
     * @param subscriptionsData
     * @param commentString
     * @param actionItem
     * @param submitCallBack
     */
    fun submitFeedback(application: Application?,
        tag: String?, id: String,
        subscriptionsData: FeedbackSubmitData?,
        commentString: String,
        actionItem: FeedbackCardActionItem?,
        submitCallBack: ResultCallback2<FeedbackSubmitResponse>) {
        //Get rating String from the submit data
        val ratingString = Gson().toJson(subscriptionsData)
        // With a null application nothing is sent and submitCallBack is never called, so the
        // caller gets no result at all.
        if (application != null) {
            //Call api to submit the feedback. It will return the LiveData
            val liveData = requestSubmit(application, tag, id, commentString, ratingString,
                actionItem?.surveyType)
            liveData.observeForever { apiResult ->
                if (apiResult.isError) {
                    submitCallBack.onError(Error(errorKind(apiResult.errorCode()),
                        messageFor(application, apiResult.errorCode())))
                } else if (apiResult.isSuccess) {
                    val response: FeedbackSubmitResponse? =
                        apiResult.response() as? FeedbackSubmitResponse
                    handleSubmitResponse(response, submitCallBack, application)
                }
            }
        }
    }

    companion object {
        //FeedbackManager instance is kept private in order to prevent multiple instances de FeedbackManager class.
        private var instance: FeedbackManager? = null

        /**
         * Method to obtain the instances of the FeedbackManager class.
         * @return represents an instance of FeedbackManager class.
         */
        @JvmStatic
        fun obtain(): FeedbackManager? {
            // Created on the first call; later calls return the same instance.
            if (instance == null) {
                instance = FeedbackManager()
            }
            return instance
        }
    }
}
