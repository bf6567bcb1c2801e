/*
 * Carries a manager's notification and display flags plus a language, and turns them into a
 * settings update request whose reply is read as a GenericResponse. The constructor stores each
 * value, and getRequest writes each flag as the string "true" or "false" under its snake_case key.
 * Cached and initial responses are both null, so only the request path is defined here.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class InterviewSettingsResource : DataResource {
    /**
     * All fields are fixed at construction, so sending different settings needs a new resource.
     */
    private val session: UserSession
    private val requestedInterview: Boolean
    /**
     * Each Boolean maps to one request parameter; for example, engStart = true is sent as
     * eng_start=true.
     */
    private val engStart: Boolean
    private val engEnd: Boolean
    private val confirmedInterviewNotification: Boolean
    private val canceledInterviewNotification: Boolean
    private val supplierProposedTimeNotification: Boolean
    private val mspNotification: Boolean
    private val showDelegate: Boolean
    private val timecardNotification: Boolean
    private val language: String
    /**
     * tag may be null; getRequest sends an empty string in that case.
     */
    private val tag: String?


    constructor(
        application: Application,
        session: UserSession,
        requestedInterview: Boolean,
        engStart: Boolean,
        engEnd: Boolean,
        confirmedInterviewNotification: Boolean,
        canceledInterviewNotification: Boolean,
        supplierProposedTimeNotification: Boolean,
        mspNotification: Boolean,
        showDelegate: Boolean,
        timecardNotification: Boolean,
        language: String,
        tag: String?
    ) : super(application) {
        this.session = session
        this.requestedInterview = requestedInterview
        this.engStart = engStart
        this.engEnd = engEnd
        this.confirmedInterviewNotification = confirmedInterviewNotification
        this.canceledInterviewNotification = canceledInterviewNotification
        this.supplierProposedTimeNotification = supplierProposedTimeNotification
        this.mspNotification = mspNotification
        this.showDelegate = showDelegate
        this.timecardNotification = timecardNotification
        this.language = language
        this.tag = tag
    }

    /**
     * Puts the ten values into one parameter map and attaches it to a request for
     * update_manager_settings_url.
     */
    override fun getRequest(): ApiRequest? {
        val headerParams = HashMap<String, String>()
        headerParams["Cookie"] = session.getSessionCookie()
        RetrofitHelper.setUseApiBaseUrl(true)
        val parameters = HashMap<String, String>()
        // Boolean.toString yields "true" or "false", so the server receives these exact lowercase
        // strings.
        parameters["requested_interview"] = requestedInterview.toString()
        parameters["eng_start"] = engStart.toString()
        parameters["eng_end"] = engEnd.toString()
        parameters["confirmed_interview_notification"] = confirmedInterviewNotification.toString()
        parameters["canceled_interview_notification"] = canceledInterviewNotification.toString()
        parameters["supplier_proposed_time_notification"] = supplierProposedTimeNotification.toString()
        parameters["msp_notification"] = mspNotification.toString()
        parameters["show_delegate"] = showDelegate.toString()
        parameters["timecard_notification"] = timecardNotification.toString()
        // language is passed through as given, with no check or conversion.
        parameters["language"] = language
        val r = ApiRequest()
        r.path = "update_manager_settings_url"
        r.setResponseType(GenericResponse::class.java)
        r.maxRetries = 1
        // A null tag becomes "" so the request never carries a null tag.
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
