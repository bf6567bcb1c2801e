/*
 * Talks to the job invitation API and keeps local read records, giving one shared instance that
 * screens use for invitation detail, accept or decline, lists and the new-invitation count. Each
 * network flow builds an anonymous DataResource whose getRequest assembles an ApiRequest. The
 * public fetch method observes that resource's responseLiveData and turns each ApiResult into one
 * onSuccess or onError call on a ResultCallback2. The list and count flows also edit the parsed
 * response in transformResponse, using the TalentNetworkDataSource records that the AsyncTask
 * classes read, insert and delete off the main thread. The companion holds the singleton and the
 * shared updating flag, which the submit methods raise and the tasks lower.
 */
package com.obrano.wand.worker.talentnetwork

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.account.UserSession
import app.labels.ErrorMessages as ViewModel
import app.labels.ErrorMessages.ResultCallback2
import app.labels.ErrorCodeManager
import app.net.ApiRequest
import app.net.ApiResult
import app.text.StringUtils
import app.util.DateUtils2
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.common.dto.Error
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.home.dto.JobInvitationCountResponse
import com.obrano.wand.worker.talentnetwork.dto.JobInvitationDetailResponse
import com.obrano.wand.worker.talentnetwork.dto.JobInvitationUpdateResponse
import com.obrano.wand.worker.talentnetwork.dto.JobInvitationsResponse
import java.util.Collections

/**
 * The constructor is private, so instances come only from the companion's getOrCreate, and all
 * callers share one until clear() drops it.
 */
@Instrumented
class JobInvitationRepository private constructor(context: Context) : ViewModel() {

    /**
     * Starts at 0 and changes only in handleCountResponse after a count response whose body status
     * is 200.
     */
    private var newInvitationCount: Int = 0
    /**
     * Local store keyed by user id and invitation id; the background tasks and the list and count
     * transform hooks all reach it through safe calls.
     */
    private var dataSource: TalentNetworkDataSource? = TalentNetworkDataSource(context)

    /**
     * Receives the boolean from RunInBackgroundTask, delivered in onPostExecute on the main
     * thread.
     */
    interface StatusListener {
        fun onStatusChanged(success: Boolean)
    }

    /**
     * Stays false until a count fetch succeeds with a positive count that resetStaleCount did not
     * zero.
     */
    fun hasNewInvitations(): Boolean {
        return newInvitationCount > 0
    }

    /**
     * Checks off the main thread whether the local store marks this invitation as read for the
     * user, then passes the answer to listener.
     */
    fun runInBackground(userId: Long, jobInvitationId: Long, readDate: String, listener: StatusListener) {
        AsyncTaskInstrumentation.execute(RunInBackgroundTask(readDate, this, userId, jobInvitationId, listener))
    }

    //region Detail
    private fun createDetailLiveData(application: Application, jobInvitationId: Long, tag: String?): LiveData<ApiResult> {
        // A new DataResource is built on every call, so each fetch issues its own request and has
        // its own LiveData.
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest
                {
                    // Every flow in this file sets this RetrofitHelper flag inside getRequest,
                    // just before its request is built.
                    RetrofitHelper.setUseApiBaseUrl(true)

                    val requestParameters = HashMap<String, String>()
                    requestParameters["jobInvitationId"] = jobInvitationId.toString()

                    val request = ApiRequest()
                    request.path = "talent_net_job_invitation_detail_url"
                    request.parameters = requestParameters
                    request.tag = tag ?: ""
                    request.setMaxRetries(1)
                    request.requestCode = 1
                    request.responseType = JobInvitationDetailResponse::class.java

                    return request
                }

            /**
             * No cached or initial result is supplied for this request.
             */
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    /**
     * A null app returns at once without calling the listener. Results that are neither error nor
     * success are ignored; transport errors map through errorKind and messageFor.
     */
    fun fetchDetail(app: Application?, jobInvitationId: Long, tag: String?, listener: ResultCallback2<JobInvitationDetailResponse>) {
        if (app == null) return

        val liveData = createDetailLiveData(app, jobInvitationId, tag)
        liveData.observeForever { apiResult ->
            if (apiResult.isError) {
                listener.onError(Error(errorKind(apiResult.errorCode), messageFor(app, apiResult.errorCode)))
            } else if (apiResult.isSuccess) {
                val response = (apiResult.response as? JobInvitationDetailResponse)
                // A success with no parsed body or no data block becomes Error(1, ...), the code
                // all four flows use for a missing payload.
                if (response == null || response.data == null) {
                    listener.onError(Error(1, messageFor(app, null)))
                    return@observeForever
                }
                // The status here is a field in the response body, separate from the transport
                // result; for example a body status of 404 gives Error(0, message for 404), and
                // the message may be null.
                if (response.data.status == 200) {
                    listener.onSuccess(response)
                } else {
                    listener.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)))
                }
            }
        }
    }
    //endregion

    //region Update
    private fun createUpdateLiveData(application: Application, tag: String?, jobInvitationId: Long, acceptJob: Boolean, availableDate: String?,
                                     billRate: String?): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest
                {
                    RetrofitHelper.setUseApiBaseUrl(true)

                    val requestParameters = HashMap<String, String>()
                    // The optional fields are sent only when both are non-null; passing an
                    // availableDate with a null billRate sends just jobInvitationId and
                    // isInterested.
                    if (availableDate != null && billRate != null) {
                        requestParameters["jobInvitationId"] = jobInvitationId.toString()
                        // Boolean.toString sends "true" or "false".
                        requestParameters["isInterested"] = acceptJob.toString()
                        requestParameters["availableDate"] = availableDate
                        requestParameters["desiredBillRate"] = billRate
                    } else {
                        requestParameters["jobInvitationId"] = jobInvitationId.toString()
                        requestParameters["isInterested"] = acceptJob.toString()
                    }

                    val request = ApiRequest()
                    request.path = "talent_net_job_invitation_update_url"
                    request.parameters = requestParameters
                    request.tag = tag ?: ""
                    request.setMaxRetries(1)
                    request.requestCode = 1
                    request.responseType = JobInvitationUpdateResponse::class.java

                    return request
                }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }
        }.responseLiveData
    }

    fun updateInvitation(application: Application?, tag: String?, jobInvitationId: Long, acceptJob: Boolean, availableDate: String?,
                         billRate: String?, listener: ResultCallback2<JobInvitationUpdateResponse>) {
        if (application == null) return

        val liveData = createUpdateLiveData(application, tag, jobInvitationId, acceptJob, availableDate, billRate)
        liveData.observeForever { apiResult ->
            if (apiResult.isError) {
                listener.onError(Error(errorKind(apiResult.errorCode), messageFor(application, apiResult.errorCode)))
            } else if (apiResult.isSuccess) {
                handleUpdateResponse(apiResult.response as? JobInvitationUpdateResponse, application, listener)
            }
        }
    }

    /**
     * Body statuses 465 and 466 are both success for an update; any other status, 200 included,
     * becomes Error(0, message). The message is looked up before the when, although only the else
     * branch uses it.
     */
    private fun handleUpdateResponse(response: JobInvitationUpdateResponse?, app: Application, listener: ResultCallback2<JobInvitationUpdateResponse>) {
        if (response == null || response.data == null) {
            listener.onError(Error(1, messageFor(app, null)))
            return
        }

        val status = response.data.status
        val message = ErrorCodeManager.getSharedInstance()?.getErrorMessage(status)
        when (status) {
            465 -> {
                listener.onSuccess(response)
            }
            466 -> {
                listener.onSuccess(response)
            }
            else -> {
                listener.onError(Error(0, message))
            }
        }
    }
    //endregion

    //region List of Job Invitations
    private fun createListLiveData(application: Application, archived: Boolean, tag: String?): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest
                {
                    RetrofitHelper.setUseApiBaseUrl(true)

                    val requestParameters = HashMap<String, String>()
                    // Only "archived" or "all" is ever sent as the status filter.
                    requestParameters["status"] = if (archived) "archived" else "all"

                    val request = ApiRequest()
                    request.path = "job_invitations_listing_url"
                    request.parameters = requestParameters
                    request.tag = tag ?: ""
                    request.setMaxRetries(1)
                    request.requestCode = 1
                    request.responseType = JobInvitationsResponse::class.java

                    return request
                }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            /**
             * Sorts and rewrites the invitations in place before handing the result on to the base
             * transform.
             */
            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                formatInvitations(response.response as? JobInvitationsResponse, archived)
                return super.transformResponse(response, request)
            }
        }.responseLiveData
    }

    /**
     * Unlike fetchDetail and updateInvitation, app is non-null here, so there is no early return.
     */
    fun fetchList(app: Application, archived: Boolean, tag: String?, listener: ResultCallback2<JobInvitationsResponse>) {
        val liveData = createListLiveData(app, archived, tag)
        liveData.observeForever { apiResult ->
            if (apiResult.isError) {
                listener.onError(Error(errorKind(apiResult.errorCode), messageFor(app, apiResult.errorCode)))
            } else if (apiResult.isSuccess) {
                handleListResponse(app, apiResult.response as? JobInvitationsResponse, listener)
            }
        }
    }

    private fun handleListResponse(app: Application, response: JobInvitationsResponse?, listener: ResultCallback2<JobInvitationsResponse>) {
        if (response == null || response.data == null) {
            listener.onError(Error(1, messageFor(app, null)))
            return
        }
        if (response.data.status == 200) {
            listener.onSuccess(response)
        } else {
            // This flow alone replaces a missing error message with an empty string.
            listener.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)
                    ?: ""))
        }
    }
    //endregion

    //region NewCount
    private fun createCountLiveData(application: Application, tag: String?): LiveData<ApiResult> {
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest
                {
                    RetrofitHelper.setUseApiBaseUrl(true)

                    // The count request sends an empty parameter map.
                    val requestParameters = HashMap<String, String>()

                    val request = ApiRequest()
                    request.path = "talent_net_job_invitation_count_url"
                    request.parameters = requestParameters
                    request.tag = tag ?: ""
                    request.setMaxRetries(1)
                    request.requestCode = 1
                    request.responseType = JobInvitationCountResponse::class.java

                    return request
                }

            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            /**
             * Runs resetStaleCount on the parsed response before the base transform, so the count
             * can be zeroed by local data.
             */
            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                resetStaleCount(response.response as? JobInvitationCountResponse)
                return super.transformResponse(response, request)
            }
        }.responseLiveData
    }

    fun fetchCount(app: Application, listener: ResultCallback2<JobInvitationCountResponse>, tag: String?) {
        val liveData = createCountLiveData(app, tag)
        liveData.observeForever { apiResult ->
            if (apiResult.isError) {
                listener.onError(Error(errorKind(apiResult.errorCode), messageFor(app, apiResult.errorCode)))
            } else if (apiResult.isSuccess) {
                handleCountResponse(app, apiResult.response as? JobInvitationCountResponse, listener)
            }
        }
    }

    private fun handleCountResponse(app: Application, response: JobInvitationCountResponse?, listener: ResultCallback2<JobInvitationCountResponse>) {
        if (response == null || response.data == null) {
            listener.onError(Error(1, messageFor(app, null)))
            return
        }
        val responseData = response.data
        if (responseData.status == 200) {
            // The stored count is read from the response after any change made in
            // transformResponse.
            newInvitationCount = responseData.jobInvitationCount
            listener.onSuccess(response)
        } else {
            listener.onError(Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)))
        }
    }
    //endregion

    fun submitStatusChange(userId: Long, jobInvitationId: Long, status: Int) {
        // updating is one companion field shared by both submit tasks; it goes false when
        // whichever task finishes first runs onPostExecute.
        updating = true
        AsyncTaskInstrumentation.execute(SubmitStatusChangeTask(this, userId, jobInvitationId, status))
    }

    /**
     * Starts a task that deletes the local record for this user and invitation.
     */
    fun submitRead(userId: Long, jobInvitationId: Long) {
        updating = true
        AsyncTaskInstrumentation.execute(SubmitReadTask(this, userId, jobInvitationId))
    }

    /**
     * Closes the local store and forgets the singleton; the next getOrCreate builds a new instance
     * with its own data source, while this instance keeps the closed one.
     */
    fun clear() {
        dataSource?.close()
        sInstance = null
    }

    //region Utility
    // Zeroes the reported count when it does not exceed the number stored locally for the user.
    private fun resetStaleCount(jobInvitationCountResponse: JobInvitationCountResponse?) {
        // A missing session or an id that does not parse as a Long falls back to user id 1;
        // formatInvitations uses the same rule.
        val userId = UserSession.getSession()?.userId?.toLongOrNull() ?: 1L
        // The local query runs before the response is checked, so it happens even when the
        // response has no data.
        val readCount = dataSource?.countByUserId(userId)

        val jobInvitationData = jobInvitationCountResponse?.data
                ?: return
        val invitationCount = jobInvitationData.jobInvitationCount
        // With a null local count the comparison uses 0. For example, server 3 and local 3 gives
        // 0, server 4 and local 3 stays 4.
        if (invitationCount <= (readCount ?: 0)) {
            jobInvitationData.jobInvitationCount = 0
        }
    }

    /**
     * Rewrites the list in place: archived lists are sorted, dates are reformatted, localTag is
     * built, and "New" invitations that the local store marks read are relabelled.
     */
    private fun formatInvitations(jobInvitationsResponse: JobInvitationsResponse?, archived: Boolean) {
        val jobInvitations = jobInvitationsResponse?.data
                ?.jobInvitations
                ?: return

        // An empty list returns before any sorting or rewriting.
        if (jobInvitations.size <= 0) return

        if (archived) {
            // Only archived lists are sorted here; the "all" list keeps the order it arrived in.
            Collections.sort(jobInvitationsResponse.data.jobInvitations,
                    JobInvitationsResponse.ArchivedJobInvStatusComparator())
        }

        for (invitation in jobInvitationsResponse.data.jobInvitations) {
            // Dates are parsed in the US numeric format and written back in the default medium
            // format; an empty or null date becomes "".
            if (!TextUtils.isEmpty(invitation.startDate)) {
                invitation.startDate = DateUtils2.reformatDateWithFormats(invitation.startDate,
                        DateUtils2.usNumericDateFormat(),
                        DateUtils2.defaultMediumDateFormat())
            } else {
                invitation.startDate = ""
            }

            if (!TextUtils.isEmpty(invitation.endDate)) {
                invitation.endDate = DateUtils2.reformatDateWithFormats(invitation.endDate,
                        DateUtils2.usNumericDateFormat(),
                        DateUtils2.defaultMediumDateFormat())
            } else {
                invitation.endDate = ""
            }
            // With both dates empty the tag is " - ", and with only an end date X it is " - X".
            invitation.localTag = invitation.startDate + " - " + invitation.endDate

            // The session is read again for every invitation in the loop.
            val userId = UserSession.getSession()?.userId?.toLongOrNull() ?: 1L
            val status = invitation.status

            if (StringUtils.equalsIgnoreCase("New", status, true)) {
                // A null data source or a null answer counts as not read, so the status stays
                // "New".
                val isRead = dataSource?.isInvitationRead(userId, invitation.id.toLong()) == true
                if (isRead) {
                    invitation.status = "Read"
                }
            }
        }
    }
    //endregion

    // Tells the listener whether the invitation is already marked read on this device
    private class RunInBackgroundTask(
        private val status: String,
        private val repository: JobInvitationRepository,
        private val userId: Long,
        private val jobInvitationId: Long,
        private val listener: StatusListener
    ) : AsyncTask<Void, Void, Boolean>() {
        /**
         * Returns false when the data source is null.
         */
        override fun doInBackground(vararg params: Void?): Boolean {
            return repository.dataSource?.isInvitationRead(userId, jobInvitationId) == true
        }

        /**
         * onPostExecute runs on the main thread, so the listener may touch views.
         */
        override fun onPostExecute(result: Boolean) {
            listener.onStatusChanged(result)
        }
    }

    // Records the invitation's new status on this device
    private class SubmitStatusChangeTask(
        private val repository: JobInvitationRepository,
        private val userId: Long,
        private val jobInvitationId: Long,
        private val status: Int
    ) : AsyncTask<Void, Void, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            // Writes the user's status value for this invitation into the local store.
            repository.dataSource?.insertDetail(userId, jobInvitationId, status)
            return null
        }

        override fun onPostExecute(result: Void?) {
            // Lowers the shared flag once the local write has finished.
            updating = false
        }
    }

    // Once the invitation is answered its local read record is dropped
    private class SubmitReadTask(
        private val repository: JobInvitationRepository,
        private val userId: Long,
        private val jobInvitationId: Long
    ) : AsyncTask<Void, Void, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            // Removes the local record for this user and invitation.
            repository.dataSource?.deleteDetail(userId, jobInvitationId)
            return null
        }

        /**
         * Lowers the shared flag once the delete has finished.
         */
        override fun onPostExecute(result: Void?) {
            updating = false
        }
    }

    companion object {
        @JvmField
        var updating = false
        /**
         * Null at start and again after clear(); set only in getOrCreate.
         */
        private var sInstance: JobInvitationRepository? = null

        /**
         * Both accessors are synchronized on the companion, so concurrent first calls create only
         * one instance; getInstance holds the lock while calling getOrCreate, and the lock is
         * re-entrant.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): JobInvitationRepository? {
            return getOrCreate(context)
        }

        @Synchronized
        fun getOrCreate(context: Context): JobInvitationRepository? {
            // The context is used only when an instance is created; later calls ignore the context
            // passed in.
            if (sInstance == null) {
                sInstance = JobInvitationRepository(context)
            }
            return sInstance
        }
    }
}
