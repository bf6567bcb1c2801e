/*
 * Builds and post-processes the network calls behind the interview screens: the interview list,
 * one interview's detail, the submitted candidates, and writes for phone updates, cancelling,
 * confirming, rescheduling and proposing time slots. Each public method of InterviewRepository
 * creates one nested DataResource subclass from its arguments and returns that resource's
 * getResponseLiveData(), so the caller observes an ApiResult. Each resource describes its call in
 * getRequest() as an ApiRequest with a path key, path arguments, a query map or body, a retry
 * count, a tag and a response class. Some resources also override transformResponse to rewrite the
 * parsed body into display fields. Only the interview list resource can answer from
 * InterviewsData; every other resource returns null from both getCachedResponse and
 * getInitialResponse.
 */
package app.interview4

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import app.config.EncryptedConfig
import app.core.observable.InterviewsData
import app.errors.AppDefaults
import app.net.ApiRequest
import app.net.ApiResult
import app.resources.StringResourceIds
import app.ui.items.InterviewScheduleComparator
import app.util3.DateFormats
import app.util3.DebugLog
import app.util3.DeviceInfo
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.interviews.candidate.model.SubmittedCandidateResponse
import com.obrano.wand.supplier.interviews.detail.model.AlvoViaResponse
import com.obrano.wand.supplier.interviews.list.model.InterviewListResponse
import com.obrano.wand.supplier.interviews.model.InterviewsListResponse
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposeInterviewTimesBody
import com.obrano.wand.supplier.interviews.proposenewtimes.model.TimeSlot
import java.util.Calendar
import java.util.Collections

/**
 * The repository keeps no state: each call builds a new resource and a new LiveData, and the
 * caller's tag is passed through to ApiRequest.tag.
 */
class InterviewRepository : AppDefaults() {

    fun getInterviews(
        context: Context,
        tag: String,
        status: String,
        skipCache: Boolean
    ): LiveData<ApiResult?> {
        // skipCache is forwarded so the list resource can decide whether to offer the stored
        // InterviewsData entry for this status first.
        return InterviewsListResource(context, skipCache, status, tag).getResponseLiveData()
    }

    fun getAlvoVia(
        context: Context,
        tag: String,
        interviewId: String
    ): LiveData<ApiResult?> {
        // The interview id is sent twice: as the reqResInterviewId query value and as the only
        // path argument.
        return AlvoViaResource(context, interviewId, tag).getResponseLiveData()
    }

    fun getSubmittedCandidates(
        context: Context,
        tag: String,
        requestId: String
    ): LiveData<ApiResult?> {
        return SubmittedCandidatesResource(context, requestId, tag).getResponseLiveData()
    }

    fun getRequestInterviews(
        context: Context,
        tag: String,
        requestId: String
    ): LiveData<ApiResult?> {
        // This resource has no transformResponse override, so the parsed InterviewListResponse
        // reaches observers as the server sent it.
        return RequestInterviewsResource(context, requestId, tag).getResponseLiveData()
    }

    fun updatePhone(
        context: Context,
        tag: String,
        reqResInterviewId: String,
        phoneNumber: String
    ): LiveData<ApiResult?> {
        // Argument order differs from this method: the resource constructor takes phoneNumber
        // before the interview id.
        return UpdatePhoneResource(context, phoneNumber, reqResInterviewId, tag).getResponseLiveData()
    }

    fun cancelInterview(
        context: Context,
        tag: String,
        reqResInterviewId: String,
        candidateId: String,
        cancelReason: String
    ): LiveData<ApiResult?> {
        // The constructor order is candidateId, cancelReason, then reqResInterviewId. The id goes
        // into the path, and the other two go into the query map.
        return CancelInterviewResource(context, candidateId, cancelReason, reqResInterviewId, tag).getResponseLiveData()
    }

    fun confirmInterview(
        context: Context,
        tag: String,
        interviewScheduleId: String,
        scheduleId: String
    ): LiveData<ApiResult?> {
        // The map is built here rather than in the resource. The same scheduleId is also used as
        // the path argument, so the request carries it twice.
        val params = HashMap<String, String>()
        params["scheduleId"] = scheduleId
        return ConfirmInterviewResource(context, scheduleId, params, tag).getResponseLiveData()
    }

    fun rescheduleInterview(
        context: Context,
        tag: String,
        scheduleId: String,
        timeSlots: List<TimeSlot>
    ): LiveData<ApiResult?> {
        // The resource casts timeSlots to ArrayList when it builds the body, so the list passed in
        // must be an ArrayList at runtime.
        return RescheduleInterviewResource(context, timeSlots, scheduleId, tag).getResponseLiveData()
    }

    fun proposeNewTimes(
        context: Context,
        tag: String,
        interviewScheduleId: String,
        reqResInterviewId: String,
        timeSlots: List<TimeSlot>
    ): LiveData<ApiResult?> {
        // interviewScheduleId becomes the path argument, while reqResInterviewId is written into
        // the request body together with the slots.
        return ProposeNewTimesResource(context, reqResInterviewId, timeSlots, interviewScheduleId, tag).getResponseLiveData()
    }

    /**
     * Loads the interviews of one status for the stored user and turns raw server date fields into
     * the labels the list shows.
     */
    class InterviewsListResource(
        private val context: Context,
        private val skipCache: Boolean,
        private val interviewStatus: String,
        private val requestTag: String
    ) : DataResource(context) {

        override fun getRequest(): ApiRequest {
            // The status filter is sent with fixed os and size values and the device's screen
            // density under "zoom". The detail, candidate and request-interview reads send the
            // same three device parameters.
            val params = HashMap<String, String>()
            params["interviewStatus"] = interviewStatus
            params["os"] = "Android"
            params["size"] = "49"
            params["zoom"] = DeviceInfo.helper.getScreenDensity(context)

            return ApiRequest().apply {
                // Reads use maxRetries 0, while every write resource below uses 1.
                maxRetries = 0
                path = "interviews_list_url"
                // The only path argument is the stored newUserId as text, so the list is scoped to
                // the user saved in UserPreferenceManager.
                pathArgs = arrayOf(UserPreferenceManager(context).newUserId.toString())
                parameters = params
                tag = requestTag
                setResponseType(InterviewsListResponse::class.java)
            }
        }

        override fun getCachedResponse(): ApiResult? = null

        // Serves the cached list for this status unless a fresh load was asked for
        override fun getInitialResponse(): ApiResult? {
            // With skipCache true this returns null, so no stored list is offered for this status
            // before the network result.
            if (skipCache) return null
            return InterviewsData.getInstance().getResponseByStatus(interviewStatus)
        }

        override fun transformResponse(result: ApiResult, request: ApiRequest): ApiResult {
            // Each interview is changed in place and the same ApiResult is returned. A null body
            // passes through untouched.
            if (result.body != null) {
                val r = result.body as InterviewsListResponse
                for (interview in r.interviews) {
                    // The relative logo path is prefixed with the resolved base_url value, so
                    // "logos/a.png" becomes base_url followed by "logos/a.png".
                    interview.clientLogo = EncryptedConfig.getInstance(context).resolveConfigValue("base_url") + interview.clientLogo
                    // For example, method "Video" gives "Video " followed by the localized
                    // interview string.
                    interview.displayMethodName = interview.method + " " + context.getString(StringResourceIds.interview)

                    // Interviews with a null or empty date skip all date handling and keep their
                    // server strings.
                    if (interview.date != null && interview.date.isNotEmpty()) {
                        val dateFormats = DateFormats
                        // The server date is kept as interviewDate before date is overwritten
                        // below, so the later steps read interviewDate and not date.
                        val apiDate = dateFormats.parseDate(interview.date, dateFormats.getMonthDayYearTimeFormat())
                        interview.interviewDate = apiDate

                        // TimeZone.getTimeZone falls back to GMT for an unrecognised id, so an
                        // unknown timezoneId gives GMT's current time rather than an error.
                        val timeZone = java.util.TimeZone.getTimeZone(interview.timezoneId)
                        val calendar = Calendar.getInstance(timeZone)
                        // The current time in the interview's zone is formatted with the compact
                        // pattern, then parsed back with the ISO pattern to produce
                        // currentTimeInGivenTimeZone.
                        val calendarToDateFormat = dateFormats.formatCalendarCompact(calendar)
                        DebugLog.logDebug(calendarToDateFormat, "WAND CONSTRUCTED DATE")
                        interview.currentTimeInGivenTimeZone = dateFormats.parseDate(calendarToDateFormat, dateFormats.getIsoDateTimeFormat())

                        // DateUtils.isToday checks the device's current day in its default zone,
                        // not the interview's timezoneId. Today gives the localized "today" word
                        // plus the numeric date, yesterday gives the "yesterday" word plus the
                        // numeric date, and any other day gives the long weekday form.
                        if (DateUtils.isToday(interview.interviewDate.time)) {
                            interview.date = context.getString(StringResourceIds.today) + " " + dateFormats.formatDate(interview.interviewDate, dateFormats.getNumericDateFormat())
                        } else if (dateFormats.isYesterday(interview.interviewDate.time)) {
                            interview.date = context.getString(StringResourceIds.yesterday) + " " + dateFormats.formatDate(interview.interviewDate, dateFormats.getNumericDateFormat())
                        } else {
                            interview.date = dateFormats.formatDate(interview.interviewDate, dateFormats.getLongWeekdayNumericFormat())
                        }

                        if (interview.displayDate != null) {
                            // Only the text after the first "<br>" is kept, so "A<br>B" sets time
                            // to the long weekday date, a newline, then "B".
                            val dateParts = interview.displayDate.split("<br>")
                            interview.time = dateFormats.formatDate(interview.interviewDate, dateFormats.getLongWeekdayDateFormat()) + "\n" + dateParts[1]
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * Loads one interview's detail, fills display labels for its interviewers and its schedule
     * slots, then sorts the slots.
     */
    class AlvoViaResource(
        private val context: Context,
        private val reqResInterviewId: String,
        private val requestTag: String
    ) : DataResource(context) {

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["reqResInterviewId"] = reqResInterviewId
            params["os"] = "Android"
            params["size"] = "49"
            params["zoom"] = DeviceInfo.helper.getScreenDensity(context)

            return ApiRequest().apply {
                maxRetries = 0
                path = "interview_detail_url"
                pathArgs = arrayOf(reqResInterviewId)
                parameters = params
                this.pathArgs = arrayOf(reqResInterviewId)
                tag = requestTag
                setResponseType(AlvoViaResponse::class.java)
            }
        }

        override fun getCachedResponse(): ApiResult? = null

        override fun getInitialResponse(): ApiResult? = null

        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            val detailResponse = response.body as AlvoViaResponse
            // Interviewer ranges are computed only when style equals "Sequential" exactly, with
            // case mattering. For other styles each interviewer.label is left as received.
            if (detailResponse.style == "Sequential") {
                for (interviewer in detailResponse.interviewers) {
                    var duration = 0
                    // TextUtils.isEmpty treats null and "" alike, so either gives an offset of 0.
                    // Any other text must be an integer, because Integer.valueOf throws
                    // NumberFormatException otherwise.
                    if (!TextUtils.isEmpty(interviewer.duration)) {
                        duration = Integer.valueOf(interviewer.duration)
                    }
                    val dateFormats = DateFormats
                    val startTime = dateFormats.getTimeAmPmFormat().parse(interviewer.startTime)
                    // The end time is the parsed start shifted by duration and shown in the same
                    // AM/PM pattern, so the label reads "start - end". With duration 0, both ends
                    // show the same time.
                    val endTime = dateFormats.formatWithOffset(dateFormats.getTimeAmPmFormat(), startTime, duration)
                    interviewer.label = interviewer.startTime + " - " + endTime
                }
            }

            for (interviewSchedule in detailResponse.interviewSchedules) {
                val dateFormats = DateFormats
                // Each slot's date is parsed twice: with the 24-hour ctime pattern into date,
                // which feeds the time labels and localTime, and with the plain ctime pattern into
                // date2, which feeds the day and month labels.
                val date = dateFormats.parseDate(interviewSchedule.date, dateFormats.getCtime24hFormat())
                // When duration is present, toInt() converts it and addMinutes applies it to the
                // start. A null duration makes the end label equal to the start label.
                val additionalDays = if (interviewSchedule.duration != null) interviewSchedule.duration.toInt() else 0
                val endDate = dateFormats.addMinutes(date, additionalDays)
                interviewSchedule.parsedDate = date
                interviewSchedule.timeLabel = dateFormats.formatDate(date, dateFormats.getTimeAmPmFormat()).trim()
                interviewSchedule.endTimeLabel = dateFormats.formatDate(endDate, dateFormats.getTimeAmPmFormat()).trim()
                // dayOfWeek joins the two times with "-" and no spaces, whereas localDate and
                // localZone use " - ".
                interviewSchedule.dayOfWeek = interviewSchedule.timeLabel + "-" + interviewSchedule.endTimeLabel
                val date2 = dateFormats.getCtimeFormat().parse(interviewSchedule.date)
                // When date2 is null, the current date takes its place in localDate, localZone and
                // dateLabel.
                interviewSchedule.localDate = interviewSchedule.timeLabel + " - " + interviewSchedule.endTimeLabel + "\n" + dateFormats.getLongWeekdayMonthDateFormat().format(date2 ?: java.util.Date())
                interviewSchedule.localZone = dateFormats.formatDate(date2 ?: java.util.Date(), dateFormats.getLongWeekdayDateFormat()) + "\n" + interviewSchedule.timeLabel + " - " + interviewSchedule.endTimeLabel + " " + interviewSchedule.timeZone
                interviewSchedule.dateLabel = dateFormats.formatDate(date2 ?: java.util.Date(), dateFormats.getMonthDayYearFirstFormat())
                interviewSchedule.localTime = dateFormats.formatDate(date, dateFormats.getMonthDayWeekdayFormat())
            }

            Collections.sort(detailResponse.interviewSchedules, InterviewScheduleComparator())
            // The same parsed object is also stored in response.data, so observers can read it
            // from either body or data.
            response.data = detailResponse
            return response
        }
    }

    /**
     * Lists the candidates submitted for one request, with logo paths made absolute and withdrawn
     * candidates moved last.
     */
    class SubmittedCandidatesResource(
        private val context: Context,
        private val reqId: String,
        private val requestTag: String
    ) : DataResource(context) {

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["size"] = "49"
            params["zoom"] = DeviceInfo.helper.getScreenDensity(context)

            return ApiRequest().apply {
                maxRetries = 0
                path = "candidate_submitted_url"
                pathArgs = arrayOf(reqId)
                parameters = params
                tag = requestTag
                setResponseType(SubmittedCandidateResponse::class.java)
            }
        }

        override fun getCachedResponse(): ApiResult? = null

        override fun getInitialResponse(): ApiResult? = null

        // Withdrawn candidates are moved to the end of the list
        override fun transformResponse(apiResult: ApiResult, apiRequest: ApiRequest): ApiResult {
            // Nothing is reordered when the body or its candidates list is null.
            if (apiResult.body != null && (apiResult.body as SubmittedCandidateResponse).candidates != null) {
                val finalCandidates = ArrayList<SubmittedCandidateResponse.Candidate>()
                val withdrawnCandidates = ArrayList<SubmittedCandidateResponse.Candidate>()

                for (candidate in (apiResult.body as SubmittedCandidateResponse).candidates!!) {
                    candidate.clientLogo = EncryptedConfig.getInstance(context).resolveConfigValue("base_url").toString() + candidate.clientLogo
                    // The match ignores case, so "withdrawn" and "WITHDRAWN" both count. Order
                    // within each group is kept: [A active, B withdrawn, C active] becomes [A, C,
                    // B].
                    if ("Withdrawn".equals(candidate.displayStatus!!, ignoreCase = true)) {
                        withdrawnCandidates.add(candidate)
                    } else {
                        finalCandidates.add(candidate)
                    }
                }

                finalCandidates.addAll(withdrawnCandidates)
                (apiResult.body as SubmittedCandidateResponse).candidates = finalCandidates
            }
            return apiResult
        }
    }

    /**
     * Lists the interviews attached to one request id, with no post-processing of the result.
     */
    class RequestInterviewsResource(
        private val context: Context,
        private val reqId: String,
        private val requestTag: String
    ) : DataResource(context) {

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["size"] = "49"
            params["zoom"] = DeviceInfo.helper.getScreenDensity(context)

            return ApiRequest().apply {
                maxRetries = 0
                path = "interviews_list_of_request_url"
                pathArgs = arrayOf(reqId)
                parameters = params
                tag = requestTag
                setResponseType(InterviewListResponse::class.java)
            }
        }

        override fun getCachedResponse(): ApiResult? = null

        override fun getInitialResponse(): ApiResult? = null
    }

    /**
     * Sends a new phone number for one interview: the number is the phNo query value and the
     * interview id is the path argument.
     */
    class UpdatePhoneResource : DataResource {
        private val requestTag: String
        private val reqResInterviewId: String
        private val phoneNumber: String

        constructor(context: Context, phoneNumber: String, interviewId: String, tag: String) : super(context) {
            this.phoneNumber = phoneNumber
            this.reqResInterviewId = interviewId
            this.requestTag = tag
        }

        override fun getRequest(): ApiRequest {
            val parameters = HashMap<String, String>()
            parameters["phNo"] = phoneNumber

            return ApiRequest().apply {
                // Writes that send a query map (phone, cancel, confirm) use requestCode 1. The two
                // writes that send a ProposeInterviewTimesBody use requestCode 2.
                maxRetries = 1
                path = "update_phone_url"
                requestCode = 1
                pathArgs = arrayOf(reqResInterviewId)
                this.parameters = parameters
                tag = requestTag
                setResponseType(BaseResponse::class.java)
            }
        }

        override fun getCachedResponse(): ApiResult? = null

        override fun getInitialResponse(): ApiResult? = null

    }

    /**
     * Cancels one interview for a candidate, sending the candidate id and reason as query values.
     */
    class CancelInterviewResource : DataResource {
        private val tag: String
        private val reqResInterviewId: String
        private val cancelReason: String
        private val candidateId: String

        constructor(context: Context, candidateId: String, cancelReason: String, reqResInterviewId: String, tag: String) : super(context) {
            this.candidateId = candidateId
            this.cancelReason = cancelReason
            this.reqResInterviewId = reqResInterviewId
            this.tag = tag
        }

        override fun getRequest(): ApiRequest {
            val parameters = HashMap<String, String>()
            parameters["candidateId"] = candidateId
            parameters["cancelReason"] = cancelReason

            return ApiRequest().apply {
                maxRetries = 1
                requestCode = 1
                path = "cancel_interview_url"
                pathArgs = arrayOf(reqResInterviewId)
                this.parameters = parameters
                // The qualifier is needed because inside apply an unqualified tag resolves to the
                // ApiRequest's own tag property, which would assign it to itself.
                tag = this@CancelInterviewResource.tag
                setResponseType(BaseResponse::class.java)
            }
        }

        override fun getCachedResponse(): ApiResult? = null

        override fun getInitialResponse(): ApiResult? = null

    }

    /**
     * Confirms one schedule. The query map is used exactly as the caller built it.
     */
    class ConfirmInterviewResource : DataResource {
        private val tag: String
        private val scheduleId: String
        private val parameters: HashMap<String, String>

        /**
         * dateId is stored as scheduleId and becomes the request's only path argument.
         */
        constructor(context: Context, dateId: String, parameters: HashMap<String, String>, tag: String) : super(context) {
            this.scheduleId = dateId
            this.parameters = parameters
            this.tag = tag
        }

        override fun getRequest(): ApiRequest {
            return ApiRequest().apply {
                maxRetries = 1
                path = "confirm_interview_url"
                requestCode = 1
                pathArgs = arrayOf(scheduleId)
                // The qualified name picks the resource's map. An unqualified parameters would
                // resolve to the ApiRequest property being set.
                this.parameters = this@ConfirmInterviewResource.parameters
                tag = this@ConfirmInterviewResource.tag
                setResponseType(BaseResponse::class.java)
            }
        }

        override fun getCachedResponse(): ApiResult? = null

        override fun getInitialResponse(): ApiResult? = null

    }

    /**
     * Sends a replacement list of time slots for one schedule.
     */
    class RescheduleInterviewResource : DataResource {
        private val scheduleId: String
        private val tag: String
        private val timeSlots: List<TimeSlot>

        constructor(context: Context, dateIds: List<TimeSlot>, interviewId: String, tag: String) : super(context) {
            timeSlots = dateIds
            scheduleId = interviewId
            this.tag = tag
        }

        override fun getRequest(): ApiRequest {
            // The body's id is the fixed text "0" here, whereas ProposeNewTimesResource puts
            // reqResInterviewId in that position.
            val parameters = ProposeInterviewTimesBody("0", timeSlots as ArrayList<TimeSlot>)

            return ApiRequest().apply {
                maxRetries = 1
                path = "reschedule_interview_url"
                requestCode = 2
                pathArgs = arrayOf(scheduleId)
                // The body goes through requestParameters instead of the query-map parameters that
                // the map-based writes use.
                this.requestParameters = parameters
                tag = this@RescheduleInterviewResource.tag
                setResponseType(BaseResponse::class.java)
            }
        }

        override fun getCachedResponse(): ApiResult? = null

        override fun getInitialResponse(): ApiResult? = null

    }

    /**
     * Proposes new time slots for an interview schedule, sending the interview id and slots as the
     * body.
     */
    class ProposeNewTimesResource : DataResource {
        private val interviewScheduleId: String
        private val reqResInterviewId: String
        private val timeSlots: List<TimeSlot>
        private val tag: String

        constructor(context: Context, reqResInterviewId: String, dateIds: List<TimeSlot>, interviewScheduleId: String, tag: String) : super(context) {
            this.reqResInterviewId = reqResInterviewId
            this.timeSlots = dateIds
            this.interviewScheduleId = interviewScheduleId
            this.tag = tag
        }

        override fun getRequest(): ApiRequest {
            // reqResInterviewId travels in the body, and interviewScheduleId is the path argument
            // set below.
            val parameters = ProposeInterviewTimesBody(reqResInterviewId, timeSlots as ArrayList<TimeSlot>)

            return ApiRequest().apply {
                maxRetries = 1
                path = "propose_new_times_url"
                requestCode = 2
                pathArgs = arrayOf(interviewScheduleId)
                this.requestParameters = parameters
                tag = this@ProposeNewTimesResource.tag
                setResponseType(BaseResponse::class.java)
            }
        }

        override fun getCachedResponse(): ApiResult? = null

        override fun getInitialResponse(): ApiResult? = null

    }

}
