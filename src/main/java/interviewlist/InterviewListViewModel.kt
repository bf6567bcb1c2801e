/*
 * Loads a request's interviews through the repository and watches the result through the
 * interviewList mediator. A successful response is turned into groups posted to interviewGroups.
 * Every other outcome is reported to the ValueCallback from setListener, and with no listener it
 * is dropped. Each load detaches the previous source first, so only the latest request reaches
 * onResponse.
 */
package interviewlist

import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.config.EncryptedConfig
import app.errors.ErrorMessages
import app.interview4.InterviewRepository
import app.net.ApiResult
import app.resources.StringResourceIds
import interviewitems.InterviewGroup
import interviewitems.InterviewListHeaderItem
import interviewitems.InterviewListMethodItem
import interviewitems.InterviewListItem
import com.obrano.wand.supplier.interviews.list.model.InterviewListResponse
import ui.callbacks.ValueCallback

class InterviewListViewModel(private val app: Application) : app.common.viewmodel.HeaderViewModel(app){

    val interviewList = MediatorLiveData<InterviewListResponse>()
    val interviewGroups = MutableLiveData<ArrayList<InterviewGroup>>()
    private var listener: ValueCallback? = null
    private var removeCurrentSource: (() -> Unit)? = null

    /**
     * Each detail becomes a group made of a header item followed by its non-rejected interviews.
     * For example, statuses Requested, Rejected, Feedback give a header, a Pending row and a
     * Completed row. details and each kept detail's interviews must be non-null.
     */
    private fun parseResponse(response: InterviewListResponse, candidateId: String) {
        val interviewGroupList = ArrayList<InterviewGroup>()
        for (detail: InterviewListResponse.Detail in response.details!!) {
            val items = ArrayList<InterviewListItem>()
            val appPreferences = EncryptedConfig.getInstance(app)
            val baseUrl = appPreferences.resolveConfigValue("base_url")
            // The logo URL is the configured base_url with the detail's logo path appended.
            items.add(InterviewListHeaderItem(detail.clientFirstName, detail.clientLastName, detail.candidateId, "$baseUrl${detail.clientLogo}"))
            // When a candidate id is given, only that candidate's interviews are listed
            if (candidateId.isNotEmpty() && detail.candidateId != candidateId) continue
            for (interview: InterviewListResponse.Interview in detail.interviews!!) {
                if (interview.interviewStatus != "Rejected") {
                    // The renamed status is written back into the response's interview object.
                    interview.interviewStatus = if (interview.interviewStatus == "Requested") "Pending" else if (interview.interviewStatus == "Feedback") "Completed" else interview.interviewStatus

                    // The row title is the method plus the localized interview word.
                    items.add(InterviewListMethodItem(interview.interviewStatus, interview.method + " " + getApplication<Application>().getString(StringResourceIds.interview), interview.date, interview.interviewTime, interview.scheduleId, interview.reqResInterviewId))
                }
            }
            // A group holds the header plus at least one interview
            if (items.size > 1) {
                interviewGroupList.add(InterviewGroup(items))
            }
        }
        // postValue allows a call off the main thread, and an empty list is still posted.
        interviewGroups.postValue(interviewGroupList)
    }

    fun loadInterviews(context: Context, requestId: String, candidateId: String) {
        showEmpty()
        val repo = InterviewRepository()
        val result = repo.getRequestInterviews(context, InterviewListViewModel::class.java.name, requestId)
        // Detaching the old source first stops a slower, older response from overwriting the
        // result of a newer load.
        removeCurrentSource?.invoke()
        interviewList.addSource(result) { apiResult -> onResponse(apiResult, candidateId) }
        removeCurrentSource = { interviewList.removeSource(result) }
    }

    fun onResponse(apiResult: ApiResult?, candidateId: String) {
        // reset runs 100 ms after every response, whatever its outcome, and Handler() needs a
        // Looper on the calling thread.
        Handler().postDelayed({ reset() }, 100)
        // Any status other than 200, even on a successful call, falls to the last branch.
        if (apiResult != null && apiResult.isSuccess && apiResult.data != null && apiResult.data!!.statusCode == 200) {
            val response = apiResult.data as InterviewListResponse
            parseResponse(response, candidateId)
        } else if (apiResult?.isError == true) {
            listener?.let { it.showError(apiResult.error?.message, "") }
        } else {
            // A null apiResult gives a null statusCode here, so showError then receives a null
            // message.
            val statusCode = apiResult?.data?.statusCode
            // Status 3503 is reported under the request title instead of as a plain error
            if (statusCode == 3503) {
                val message = statusCode?.let { ErrorMessages.getMessage(it) }
                if (message != null && listener != null)
                    listener!!.onValuesChanged(app.getString(StringResourceIds.request_title), message)
            } else {
                listener?.let { it.showError(statusCode?.let { ErrorMessages.getMessage(it) }, "") }
            }
        }
    }

    fun setListener(listener: ValueCallback) {
        this.listener = listener
    }
}
