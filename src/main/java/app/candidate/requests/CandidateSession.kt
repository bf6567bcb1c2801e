/*
 * Runs the manager's candidate and interview requests and keeps what they return for the candidate
 * screens. Each request is a DataResource subclass that builds one ApiRequest, and the session
 * starts it in one of two ways: through restRequest with a callback class, or by handing the
 * caller the resource's responseLiveData. Resources that override transformResponse store their
 * answer in the session first, in LiveData fields, maps or the held profile. After that, each
 * callback class sends errors to the caller and passes successes to a persist method, and most
 * persist methods call onSuccess only when the body's isSuccess is true. The held listing in items
 * feeds the grouping and sorting methods, and one listing-update flag marks the cached listings
 * stale until the next listing is stored; onLogOff empties all of this.
 */
package app.candidate.requests

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.labels.ErrorMessages
import app.labels.ErrorMessages.ResultCallback2
import app.labels.LocalizedLabels
import app.net.ApiRequest
import app.net.ApiResult
import com.google.gson.Gson
import com.obrano.wand.R
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.dto.LinkedMultiValueMap
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.WandApplication
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateAssignResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateCommonStatusResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateCustomFieldResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateListingResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidatePreviousEmploymentResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateProfileResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateRejectionReasonsResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateResumeResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateTimeZoneResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.ManagerDrillDownResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.ManagerSuggestiveSearchResponse
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.dto.CandidateCustomFieldInfo
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewTimeSlotItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewRequest
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RescheduleInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.SequentialInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.UpdateInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CancelInterviewResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateAlvoViaResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewLocationsResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewStylesListingResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateRequestInterviewResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateSequentialInterviewResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import app.util.DateUtils2
import app.candidates.BelvaLiaManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One session per application, shared through the companion. Its callback-form methods pass the
 * session's fixed tag string to every resource they build. The LiveData-form methods take the tag
 * from the caller instead, so a screen can name its own requests.
 */
class CandidateSession(application :Application) :ApplicationSession(application) {

    init {
        // Set in init, so any CandidateSession that is built, including one made inside
        // getInstance, replaces the previous shared one. The nested sorter and timezonesResource
        // objects reach whichever instance was built last.
        instance = this
    }

    companion object {
        /**
         * Null until a session is constructed. getInstance does not assign this itself; the
         * constructor's init block does it.
         */
        private var instance: CandidateSession? = null

        /** The session made last; the first call makes one for the running application (null before it starts). */
        @JvmStatic
        fun getInstance(): CandidateSession? = instance ?: WandApplication.getInstance()?.let { CandidateSession(it) }

        /** Tells the screens registered for [action] that the request [requestId] changed. */
        @JvmStatic
        fun logEvent(context: Context, action: String, requestId: Long) {
            // Receivers read the id from the extra named requestId, as a long. The broadcast goes
            // through LocalBroadcastManager, so only receivers registered with it in this app's
            // process get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action).putExtra("requestId", requestId))
        }
    }

    /** The last timezone response of the shared session. */
    object timezonesResource {
        /**
         * Null when no session exists or when no timezone response has been stored yet.
         * TimezonesResource's transform step is the only code shown here that fills rawTimezones.
         */
        fun getCurrent(): CandidateTimeZoneResponse? = getInstance()?.rawTimezones?.value
    }

    /** The time zones of the last timezone response, the list the interview times are read in. */
    @JvmField var timezones: List<CandidateTimeZoneResponse.Timezone>? = null

    /** The request and supplier whose candidates were opened last. */
    var requestId: Long = 0
    var supplierId: Long = 0

    /** How a rejection is given ("Both", "Single Select" or "Free Text") and its reasons, from the last reasons response. */
    @JvmField var rejectionType: String? = null
    /**
     * Set together with rejectionType by persistRejectionReasons, after a reasons response whose
     * isSuccess is true. Both keep their last values until the next successful reasons response,
     * and null data sets both to null.
     */
    @JvmField var rejectionReasons: List<String>? = null

    /**
     * The listing is stored in two steps. First, CandidateListingResource's transform formats the
     * names, posts the response to rawCandidateListing and clears the listing-update flag. Then
     * CandidateListingCallback's success path replaces items with the response's candidates and
     * calls onSuccess. allCandidates and interviewCandidates are not regrouped until
     * fetchCandidates runs.
     */
    fun getCandidateListing(update: Boolean,
                            callback: ErrorMessages.ResultCallback2<CandidateListingResponse>) {
        restRequest<CandidateListingResponse>(CandidateListingResource(application,application.getString(R.string.cancel), this),
                CandidateListingCallback(callback,this,application),update)
    }
    /**
     * PostingsListingResource's transform formats the names and clears the update flag.
     * PostingsListingCallback then keeps the response under reqId in rawPostingsCandidateListing,
     * which getPostingsCandidateListingBy reads. It also regroups requestCandidates under reqId,
     * but only when reqId parses as a Long.
     */
    fun getPostingCandidateListing(reqId : String,update: Boolean,
                            callback: ErrorMessages.ResultCallback2<CandidateListingResponse>) {
        restRequest<CandidateListingResponse>(PostingsListingResource(application,reqId,application.getString(R.string.cancel), this),
                PostingsListingCallback(callback,this,application,reqId),update)
    }
    /**
     * The response is kept in SupplierListingResource's transform, keyed by getIdString(supId,
     * reqId), and grouped by request into supplierCandidates under supId. ListingCallback
     * afterwards only reports success or error to the caller.
     */
    fun getSupplierCandidateListing(supId : String,reqId : String,update: Boolean,
                            callback: ErrorMessages.ResultCallback2<CandidateListingResponse>) {
        restRequest<CandidateListingResponse>(SupplierListingResource(application,supId,reqId,application.getString(R.string.cancel), this),
                ListingCallback(callback,this,application,reqId),update)
    }
    /**
     * ProfileResource's transform runs persistCandidateProfile: it fills the schedule texts,
     * formats the name, posts the response to rawCandidateProfile and sets candidateProfile.
     * Errors reach callback. A successful profile reaches screens through getCandidateProfileData
     * and candidateProfile.
     */
    fun getCandidateProfile(update: Boolean, cId:String , reqId:String? ,
                            callback: ErrorMessages.ResultCallback2<CandidateProfileResponse>) {
        restRequest<CandidateProfileResponse>(ProfileResource(application,reqId,cId,application.getString(R.string.cancel), this),
                CandidateProfileCallback(callback,this,application),update)
    }
    /** The profile of a candidate for a request; the result arrives on the returned LiveData. */
    fun getCandidateProfile(application: Application, tag: String?, cId: String?, reqId: String?): LiveData<ApiResult> =
        ProfileResource(application, reqId, cId, tag, this).responseLiveData
    /**
     * ResumeCallback passes a success to persistCandidateResume. That method posts the resume to
     * the LiveData behind getCandidateResumeData, clears the listing-update flag and then calls
     * onSuccess. A body whose isSuccess is false reaches the caller as an error built from the
     * response.
     */
    fun getCandidateResume(update: Boolean, cId:String ,
                            callback: ErrorMessages.ResultCallback2<CandidateResumeResponse>) {
        restRequest<CandidateResumeResponse>(ResumeResource(application,cId,application.getString(R.string.cancel)),
                ResumeCallback(callback,this,application),update)
    }
    /**
     * Always calls restRequest with update true. MRequestCallbackCF forwards the answer through
     * persistCandidate, which checks isSuccess and stores nothing, so the fields reach the caller
     * only through onSuccess.
     */
    fun getCandidateCustomFields( reqId:String? ,
                            callback: ErrorMessages.ResultCallback2<CandidateCustomFieldResponse>) {
        restRequest<CandidateCustomFieldResponse>(CustomFieldResource(application,reqId,application.getString(R.string.cancel)),
                MRequestCallbackCF(callback,this,application),true)
    }
    /** The custom fields of a request; the result arrives on the returned LiveData. */
    fun getCustomFields(application: Application, tag: String?, reqId: String?): LiveData<ApiResult> =
        CustomFieldResource(application, reqId, tag).responseLiveData
    /**
     * A successful answer sets rejectionType and rejectionReasons before onSuccess runs, so the
     * callback can already read them from the session.
     */
    fun getRejectReasons(reqId:String ,
                                 callback: ErrorMessages.ResultCallback2<CandidateRejectionReasonsResponse>) {
        restRequest<CandidateRejectionReasonsResponse>(RejectionReasonsResource(application,reqId,application.getString(R.string.cancel)),
                RejectionReasonsCallback(callback,this,application),true)
    }
    /**
     * TimezonesResource stores the response in rawTimezones and timezones in its transform, before
     * TimezonesCallback looks at isSuccess. persistTimezones then only reports the result to the
     * caller.
     */
    fun getTimezones(update: Boolean,
                            callback: ErrorMessages.ResultCallback2<CandidateTimeZoneResponse>) {
        restRequest<CandidateTimeZoneResponse>(TimezonesResource(application,application.getString(R.string.cancel), this),
                TimezonesCallback(callback,this,application),update)
    }
    /** The time zones request alone, for a caller that observes the result itself (the resource still stores them). */
    fun fetchTimeZone(application: Application, tag: String?): LiveData<ApiResult> =
        TimezonesResource(application, tag, this).responseLiveData
    /**
     * PreviousEmploymentResource posts the response to rawPreviousEmployment in its transform
     * whatever its isSuccess. The callback then reports success or error, and null ids are sent as
     * empty parameters.
     */
    fun getPreviousEmployment( reqId:String?,cId:String?,update: Boolean,
                     callback: ErrorMessages.ResultCallback2<CandidatePreviousEmploymentResponse>) {
        restRequest<CandidatePreviousEmploymentResponse>(PreviousEmploymentResource(application,reqId,cId,application.getString(R.string.cancel), this),
                PreviousEmploymentCallback(callback,this,application),update)
    }
    /** The previous employment of a candidate for a request; the result arrives on the returned LiveData. */
    fun fetchPreviousEmployment(application: Application, tag: String?, cId: String?, reqId: String?): LiveData<ApiResult> =
        PreviousEmploymentResource(application, reqId, cId, tag, this).responseLiveData
    /**
     * scheduleId is the only parameter. AlvoViaResource's transform fills the schedule texts and
     * posts the details before AlvoViaCallback sees the result.
     */
    fun getInterviewDetails( scheduleId:String,
                            callback: ErrorMessages.ResultCallback2<CandidateAlvoViaResponse>) {
        restRequest<CandidateAlvoViaResponse>(AlvoViaResource(application,scheduleId,application.getString(R.string.cancel), this),
                AlvoViaCallback(callback,this,application),true)
    }
    /**
     * Nothing is stored: the styles reach the caller only through onSuccess, after
     * persistInterviewStyles checks isSuccess.
     */
    fun getInterviewStyles( reqId:String,
                            callback: ErrorMessages.ResultCallback2<CandidateInterviewStylesListingResponse>) {
        restRequest<CandidateInterviewStylesListingResponse>(InterviewStylesResource(application,reqId,application.getString(R.string.cancel)),
                InterviewStylesCallback(callback,this,application),true)
    }
    /**
     * A null reqId is sent as an empty parameter. The locations reach the caller only through
     * onSuccess.
     */
    fun getInterviewLocations( reqId:String?,
                            callback: ErrorMessages.ResultCallback2<CandidateInterviewLocationsResponse>) {
        restRequest<CandidateInterviewLocationsResponse>(InterviewLocationsResource(application,reqId,application.getString(R.string.cancel)),
                InterviewLocationsCallback(callback,this,application),true)
    }
    /**
     * callback goes to restRequest unwrapped, with update false, so no callback class or persist
     * method sits between the response and the caller. The caller sees the result without any
     * isSuccess check made here.
     */
    fun getDrillDown(customFieldId : String?, callback : ResultCallback2<ManagerDrillDownResponse>){
        restRequest<ManagerDrillDownResponse>(DrillDownResource(application, customFieldId,application.getString(R.string.cancel)), callback, false)
    }
    /** The drill-down request alone, for a caller that observes the result itself; tag names the request. */
    fun requestData(application: Application, tag: String?, customFieldId: String?): LiveData<ApiResult> =
        DrillDownResource(application, customFieldId, tag).responseLiveData
    /**
     * customFields go as one JSON text parameter. On a successful body, persistAssignedStatus
     * calls onSuccess and leaves the held listing and the update flag alone. Callers that need the
     * listings marked stale call onAssigned.
     */
    fun assignCandidate(update: Boolean,cId : String,reqId : String,reason: String,
                        customFields : ArrayList<CandidateCustomFieldInfo>,
                        startDate : String,endDate: String,
                        callback: ErrorMessages.ResultCallback2<CandidateAssignResponse>){
        restRequest<CandidateAssignResponse>(AssignCandidateResource(application, reqId,cId,reason,startDate,endDate,customFields,application.getString(R.string.cancel)), MAssignCandidateRequestCallback(callback,this,application), update)

    }
    /** Assigns the candidate to the request; the result arrives on the returned LiveData. */
    fun assignCandidate(app: Application, tag: String?, cId: String, reqId: String, reason: String,
                        startDate: String, endDate: String, customFields: ArrayList<CandidateCustomFieldInfo>): LiveData<ApiResult> =
        AssignCandidateResource(app, reqId, cId, reason, startDate, endDate, customFields, tag).responseLiveData
    /**
     * Null arguments are sent as empty parameters. The held listing does not change here;
     * onCandidateRejected is what removes the candidate from items.
     */
    fun rejectCandidate(reqId : String?,cId : String?,reason:String?,comment:String?,
                        callback: ErrorMessages.ResultCallback2<CandidateCommonStatusResponse>) {
        restRequest<CandidateCommonStatusResponse>(RejectResource(application, reqId,cId,reason,comment,application.getString(R.string.cancel)),
                RejectCallback(callback,this,application), true)

    }
    /**
     * Accepts the interview schedule scheduleId through AcceptInterviewResource. acceptInterview
     * uses the same resource with a tag the caller chooses.
     */
    fun acceptCandidate(scheduleId:String,
                        callback: ErrorMessages.ResultCallback2<CandidateCommonStatusResponse>) {
        restRequest<CandidateCommonStatusResponse>(AcceptInterviewResource(application, scheduleId,application.getString(R.string.cancel)),
                AcceptCallback(callback,this,application), true)
    }
    /**
     * Only scheduleId is sent. persistRemoveScheduleStatus reports the body's isSuccess and
     * changes no held data.
     */
    fun removeInterviewSchedule(scheduleId:String,
                        callback: ErrorMessages.ResultCallback2<CandidateCommonStatusResponse>) {
        restRequest<CandidateCommonStatusResponse>(RemoveScheduleResource(application, scheduleId,application.getString(R.string.cancel)),
                RemoveScheduleCallback(callback,this,application), true)
    }
    /**
     * All four values go as parameters, with nulls as empty text. The tag is the session's fixed
     * one. The transform step of CancelInterviewResource runs before CancelInterviewCallback
     * reports.
     */
    fun cancelInterviewNew(cId :String? , reqResInterviewId:String?, scheduleId:String?, comments:String?,
                              callback: ErrorMessages.ResultCallback2<CancelInterviewResponse>) {
        restRequest<CancelInterviewResponse>(CancelInterviewResource(application,cId,reqResInterviewId,scheduleId,comments,application.getString(R.string.cancel),this),
                CancelInterviewCallback(callback,this,application), true)
    }
    /** As cancelInterviewNew, with the caller's tag and its arguments in the LiveData form's order. */
    fun cancelInterview(app: Application, token: String?, cId: String?, reqResInterviewId: String?, comments: String?, scheduleId: String?,
                        callback: ErrorMessages.ResultCallback2<CancelInterviewResponse>) {
        restRequest<CancelInterviewResponse>(CancelInterviewResource(app,cId,reqResInterviewId,scheduleId,comments,token,this),
                CancelInterviewCallback(callback,this,app), true)
    }
    /**
     * searchKey, cfReferenceListId and reqId go as parameters, empty when null, and pageSize goes
     * as decimal text. As with getDrillDown, callback receives restRequest's result directly, with
     * update false.
     */
    fun getExternalSupplierLiveSearch(searchKey: String?, cfReferenceListId : String?, pageSize: Int, reqId : String?,
                                      callback :ResultCallback2<ManagerSuggestiveSearchResponse>){
        restRequest<ManagerSuggestiveSearchResponse>(SuggestiveSearchResource(application,searchKey,cfReferenceListId,pageSize,reqId,application.getString(R.string.cancel)),callback,false)
    }
    /**
     * InterviewerSearchResource posts the response to rawInterviewerSearch in its transform.
     * MInterviewerSearchCallback then checks isSuccess and reports to the caller.
     */
    fun getInterviewersList(searchKey : String,
                            callback: ErrorMessages.ResultCallback2<InterviewerSearchResponse>){
        restRequest<InterviewerSearchResponse>(InterviewerSearchResource(application,searchKey,application.getString(R.string.cancel),this),
                MInterviewerSearchCallback(callback,this,application),true)
    }
    /**
     * dtm and each interviewer id must be decimal text. newRequestInterviewParams converts them
     * with toLong, which throws NumberFormatException otherwise, before any request is started.
     */
    fun requestInterview(dtm:String,interviewerIds:MutableList<String>,requestedDate:String,requestedTime:String,address:String,styleId : Int,locationId : Int,googleLocationId : String,
                              startTime : String?,userId : Long,remark: String?,entryId: Long,
                              callback: ErrorMessages.ResultCallback2<CandidateRequestInterviewResponse>) {
        // The date and time are joined with one space into interviewDateTime: a date text D and a
        // time text T become "D T".
        val params = newRequestInterviewParams(dtm, interviewerIds, "$requestedDate $requestedTime", address, styleId, remark)
        // RequestInterviewResource sends params as the body and copies its dtm into a dtm header.
        // RequestInterviewRequestCallback reports through persistRequestInterview.
        restRequest<CandidateRequestInterviewResponse>(RequestInterviewResource(application,params,application.getString(R.string.cancel)),
                RequestInterviewRequestCallback(callback,this,application), true)
    }
    /**
     * Requests an interview for the candidate of a request: its method, the availability slots and
     * the interviewers, as RequestInterviewRequest (type, one-on-one or panel, goes as the style).
     * The start and end dates of the availability are the slots' own; the body has no field for them.
     */
    fun requestInterview(app: Application, tag: String?, reqId: Long, cId: Long, method: String?, methodVal: String?, phNo: String?,
                         type: String?, startDate: String?, endDate: String?, comments: String?,
                         interviewers: List<InterviewItem.Interviewer>, slots: List<InterviewItem>,
                         callback: ErrorMessages.ResultCallback2<CandidateRequestInterviewResponse>) {
        // Only the first slot's durationInMins becomes the request's duration, and with no slots
        // it is null. The dtm that newInterviewRequest sets is also the value
        // RequestInterviewRequestResource puts in the dtm header.
        val request = newInterviewRequest(reqId, cId, method, methodVal, phNo, type, comments, interviewers, slots).also {
            it.setDuration(slots.firstOrNull()?.durationInMins)
        }
        // RequestInterviewRequestResource uses the same path text as RequestInterviewResource but
        // sends the RequestInterviewRequest body instead of RequestInterviewParams.
        restRequest<CandidateRequestInterviewResponse>(RequestInterviewRequestResource(app,request,tag),
                RequestInterviewRequestCallback(callback,this,app), true)
    }
    /** Edits the interview interviewId (schedule scheduleId): the edit path with the whole interview as the screen holds it. */
    fun requestInterview(app: Application, tag: String?, reqId: Long, cId: Long, interviewId: String?, scheduleId: String?, duration: Int,
                         timezone: String?, method: String?, methodVal: String?, phNo: String?, style: String?, slots: List<InterviewItem>,
                         comments: String?, interviewers: List<InterviewItem.Interviewer>,
                         callback: ErrorMessages.ResultCallback2<CandidateRequestInterviewResponse>) {
        val request = newInterviewRequest(reqId, cId, method, methodVal, phNo, style, comments, interviewers, slots).also {
            // Ids that are null or not decimal become 0: "42" gives 42, while "abc" or null give
            // 0. No exception is thrown here.
            it.setInterviewId(interviewId?.toLongOrNull() ?: 0); it.setIntSchId(scheduleId?.toLongOrNull() ?: 0)
            // The duration travels as text, so 45 becomes "45". The timezone is sent as given,
            // null included.
            it.setDuration(duration.toString()); it.setTimezone(timezone)
        }
        // Sent through EditInterviewRequestResource, whose path text is the same one
        // UpdateInterviewResource uses for UpdateInterviewParams.
        restRequest<CandidateRequestInterviewResponse>(EditInterviewRequestResource(app,request,tag),
                RequestInterviewRequestCallback(callback,this,app), true)
    }
    /** The body both requestInterview forms above share; each slot is sent from its date. */
    private fun newInterviewRequest(reqId: Long, cId: Long, method: String?, methodVal: String?, phNo: String?, style: String?, comments: String?,
                                    interviewers: List<InterviewItem.Interviewer>, slots: List<InterviewItem>) =
        RequestInterviewRequest().also {
            // dtm is the send time in epoch milliseconds. The resources read it back for the dtm
            // header, so the body and the header carry the same value.
            it.setDtm(System.currentTimeMillis()); it.setRequestId(reqId); it.setCandidateId(cId)
            it.setMethod(method); it.setMethodVal(methodVal); it.setPhNo(phNo); it.setStyle(style); it.setComments(comments)
            it.setInterviewers(interviewers)
            // Only start is set on each slot, copied from slot.date; the slot's duration and its
            // other fields are not carried into the time slot. An empty slot list sends an empty
            // list.
            it.setAvailableDateSlots(slots.map { slot -> InterviewTimeSlotItem().also { t -> t.start = slot.date } })
        }
    /**
     * Unlike newInterviewRequest, this body has no dtm, request id or candidate id set, and the
     * tag is the session's fixed one. The header dtm is therefore whatever RequestInterviewRequest
     * holds by default.
     */
    fun editInterview(interviewId: String,interviewerIds:ArrayList<String>,requestedDate:String,requestedTime:String,address:String,remark: String?,
                         callback: ErrorMessages.ResultCallback2<CandidateRequestInterviewResponse>) {
        // The edit always sends duration 30 and interview style id 1, whatever the interview held
        // before (the body has no location fields). Only interviewers, date, time, address and
        // remark come from the caller.
        val request = RequestInterviewRequest().also {
            // interviewId.toLong throws NumberFormatException for text that is not decimal, where
            // the other edit form falls back to 0. The address goes as methodVal and the remark as
            // comments.
            it.setInterviewId(interviewId.toLong()); it.setDuration("30"); it.setStyle("1"); it.setMethodVal(address); it.setComments(remark)
            // Each id becomes an Interviewer with only interviewerId set. An empty list sends no
            // interviewers.
            it.setInterviewers(interviewerIds.map { id -> InterviewItem.Interviewer().also { i -> i.interviewerId = id } })
            // A single slot, whose start is the date and the time joined with one space.
            it.setAvailableDateSlots(listOf(InterviewTimeSlotItem().also { slot -> slot.start = "$requestedDate $requestedTime" }))
        }
        restRequest<CandidateRequestInterviewResponse>(EditInterviewRequestResource(application,request,application.getString(R.string.cancel)),
                RequestInterviewRequestCallback(callback,this,application), true)
    }
    /**
     * Posts the whole RequestInterviewRequest as the body, with the body's dtm repeated in a dtm
     * header. It is private, so only the session's edit methods build it.
     */
    private class EditInterviewRequestResource( application :Application,
                                                val request:RequestInterviewRequest,
                                                val tag :String?) :DataResource(application) {
        override fun getRequest(): ApiRequest {
            // Each resource calls this at the start of getRequest, so none relies on the setting
            // an earlier request left in RetrofitHelper.
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            headers["dtm"] = "${request.dtm}"
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_edit_interview_url"
                it.headers = headers
                it.requestParameters = request
                it.tag = tag ?: ""
                it.maxRetries = 1
                // One retry here, as in every resource except DrillDownResource. requestCode 2 is
                // used by each resource that sends a body object; those sending a parameter map
                // use 1, and DrillDownResource sets none.
                it.requestCode = 2
                it.responseType = CandidateRequestInterviewResponse::class.java
            }
        }

        /**
         * No cached or initial result is offered. Every resource in this class returns null from
         * both of these methods.
         */
        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Unlike the other resources, this class is not private, so code outside the session can build
     * it.
     */
    class RequestInterviewRequestResource( application :Application,
                                           val request:RequestInterviewRequest,
                                           val tag :String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            val dtmVal = request.dtm
            headers["dtm"] = "$dtmVal"
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_request_interview_url"
                it.headers = headers
                it.requestParameters = request
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 2
                it.responseType = CandidateRequestInterviewResponse::class.java
            }
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Sends RequestInterviewParams to the same path text as RequestInterviewRequestResource. It
     * serves the older requestInterview, requestInterviewNow and the LiveData requestInterview.
     */
    private class RequestInterviewResource( application :Application,
                                            val params:RequestInterviewParams,
                                            val tag :String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            // params.dtm holds the Long that newRequestInterviewParams parsed, so the header
            // carries its decimal text, e.g. 1700000000000 becomes "1700000000000".
            params.dtm.toString().let { dtm -> headers["dtm"] = dtm }
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_request_interview_url"
                it.headers = headers
                it.requestParameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 2
                it.responseType = CandidateRequestInterviewResponse::class.java
            }
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Sends the sequential interview body to its own path text and reads the answer as a
     * CandidateSequentialInterviewResponse.
     */
    private class SequentialInterviewResource( application :Application,
                                               val params:SequentialInterviewParams,
                                               val tag :String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            // The dtm header is added only when the body's dtm is set. requestSequentialInterview
            // sets it from its dtm string as given.
            params.dtm?.let { dtm -> headers["dtm"] = dtm }
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_request_sequential_interview_url"
                it.headers = headers
                it.requestParameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 2
                it.responseType = CandidateSequentialInterviewResponse::class.java
            }
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }

    /**
     * The reschedule body is read as a CandidateRequestInterviewResponse, the same type the
     * request and edit paths use.
     */
    private class RescheduleInterviewResource( application :Application,
                                               val params:RescheduleInterviewParams,
                                               val tag :String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            headers["dtm"] = "${params.dtm}"
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_reschedule_interview_url"
                it.headers = headers
                it.requestParameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 2
                it.responseType = CandidateRequestInterviewResponse::class.java
            }
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Sends UpdateInterviewParams to the edit path text that EditInterviewRequestResource also
     * uses.
     */
    private class UpdateInterviewResource( application :Application,
                                           val params:UpdateInterviewParams,
                                           val tag :String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val headers = HashMap<String, String>()
            headers["dtm"] = "${params.dtm}"
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_edit_interview_url"
                it.headers = headers
                it.requestParameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 2
                it.responseType = CandidateRequestInterviewResponse::class.java
            }
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Fills the request body's fields from requestInterview's and requestInterviewNow's values; the
     * body has no fields for location, start time, user or entry ids, so those are not sent.
     */
    private fun newRequestInterviewParams(dtm: String, interviewerIds: List<String>, dateTime: String?, address: String, styleId: Int, remark: String?) =
        RequestInterviewParams().also {
            // dtm.toLong throws NumberFormatException when dtm is not decimal text. styleId is
            // sent as text, so 3 becomes "3", and the address travels as methodVal.
            it.dtm = dtm.toLong(); it.interviewDateTime = dateTime; it.methodVal = address; it.style = styleId.toString(); it.notes = remark
            // Each interviewer id is parsed with toLong, so one id that is not decimal makes the
            // whole call throw before a request goes out. The ids keep their given order.
            it.interviewers = ArrayList(interviewerIds.map { id -> RequestInterviewParams.Interviewer().also { i -> i.id = id.toLong() } })
        }

    /**
     * As requestInterview without a date: interviewDateTime is sent as null.
     * RequestInterviewResultCallback handles the answer the same way
     * RequestInterviewRequestCallback does.
     */
    fun requestInterviewNow(dtm: String,interviewerIds:MutableList<String>,address:String,styleId : Int,remark: String?,entryId: Long,
                            callback: ErrorMessages.ResultCallback2<CandidateRequestInterviewResponse>) {
        val params = newRequestInterviewParams(dtm, interviewerIds, null, address, styleId, remark)
        restRequest<CandidateRequestInterviewResponse>(RequestInterviewResource(application, params, application.getString(R.string.cancel)),
                RequestInterviewResultCallback(callback, this, application), true)
    }

    /**
     * Unlike newRequestInterviewParams, this passes dtm and the interviewer ids to
     * SequentialInterviewParams as strings, with no conversion to Long here.
     */
    fun requestSequentialInterview(dtm: String, interviewerIds: MutableList<String>,address:String,styleId : Int,remark: String?,entryId: Long,
                            callback: ErrorMessages.ResultCallback2<CandidateSequentialInterviewResponse>) {
        val params = SequentialInterviewParams().also {
            it.setDtm(dtm); it.setMethodVal(address); it.setNotes(remark)
            it.setInterviewers(interviewerIds.map { id -> SequentialInterviewParams.Interviewer().also { i -> i.setId(id) } })
        }
        restRequest<CandidateSequentialInterviewResponse>(SequentialInterviewResource(application, params, application.getString(R.string.cancel)),
                SequentialInterviewResultCallback(callback, this, application), true)
    }

    /** The interview locations of a request; the result arrives on the returned LiveData. */
    fun fetchLocations(application: Application, queryTag: String?, id: String?): LiveData<ApiResult> =
        InterviewLocationsResource(application, id, queryTag).responseLiveData

    /** The interview styles of a request; the result arrives on the returned LiveData. */
    fun fetchStyles(application: Application, queryTag: String, id: String): LiveData<ApiResult> =
        InterviewStylesResource(application, id, queryTag).responseLiveData

    /** Sends params through RequestInterviewResource; the result arrives on the returned LiveData. */
    fun requestInterview(application: Application, queryTag: String, params: RequestInterviewParams): LiveData<ApiResult> =
        RequestInterviewResource(application, params, queryTag).responseLiveData

    /** The interviewers matching searchKey; the result arrives on the returned LiveData. */
    fun searchInterviewers(app: Application, tag: String, searchKey: String): LiveData<ApiResult> =
        InterviewerSearchResource(app, searchKey, tag, this).responseLiveData

    /** Sends params through SequentialInterviewResource; the result arrives on the returned LiveData. */
    fun requestSequentialInterview(app: Application, token: String?, params: SequentialInterviewParams): LiveData<ApiResult> =
        SequentialInterviewResource(app, params, token).responseLiveData

    /** Sends params through UpdateInterviewResource; the result arrives on the returned LiveData. */
    fun updateInterview(app: Application, token: String?, params: UpdateInterviewParams): LiveData<ApiResult> =
        UpdateInterviewResource(app, params, token).responseLiveData

    /**
     * The reschedule body goes as the caller built it. The result arrives on the returned
     * LiveData, and no callback class or persist method runs.
     */
    fun rescheduleInterview(app: Application, token: String?, params: RescheduleInterviewParams): LiveData<ApiResult> =
        RescheduleInterviewResource(app, params, token).responseLiveData

    /**
     * Uses the same AcceptInterviewResource as acceptCandidate, with the caller's token as the
     * tag. The result arrives on the returned LiveData.
     */
    fun acceptInterview(app: Application, token: String?, scheduleId: String): LiveData<ApiResult> =
        AcceptInterviewResource(app, scheduleId, token).responseLiveData

    /**
     * Same request as cancelInterviewNew. The resource's transform step runs for this form too,
     * before the LiveData receives the result.
     */
    fun cancelInterview(app: Application, token: String?, cId: String?, reqResInterviewId: String?, comments: String?, scheduleId: String?): LiveData<ApiResult> =
        CancelInterviewResource(app, cId, reqResInterviewId, scheduleId, comments, token, this).responseLiveData

    /** Sends the candidate's rating; the result arrives on the returned LiveData. */
    fun postCandidateRating(app: Application, token: String?, cId: String?, rating: Int?): LiveData<ApiResult> =
        RatingResource(app, cId, rating, token).responseLiveData

    /** As above; the result goes to callback. */
    fun postCandidateRating(app: Application, token: String?, cId: String?, rating: Int?,
                            callback: ErrorMessages.ResultCallback2<CandidateCommonStatusResponse>) {
        // The rating goes as text, and cId is empty when null. RatingCallback reports the body's
        // isSuccess and stores nothing.
        restRequest<CandidateCommonStatusResponse>(RatingResource(app, cId, rating, token),
                RatingCallback(callback,this,app), true)
    }

    /**
     * Only scheduleId and one time slot go into the body; the slot's start is the date and time
     * joined with one space. scheduleId must be decimal text, because toLong throws otherwise.
     */
    fun rescheduleInterview(scheduleId: String, requestedDate: String, requestedTime: String,
                            startTime: String?, duration: Long, locId: Long, remark: String?,entryId: Long,googleLocationId: String,
                            callback: ErrorMessages.ResultCallback2<CandidateRequestInterviewResponse>){
        val params = RescheduleInterviewParams().also {
            it.schId = scheduleId.toLong()
            it.timeSlots = listOf(RequestInterviewParams.TimeSlot().also { slot -> slot.start = "$requestedDate $requestedTime" })
        }
        restRequest<CandidateRequestInterviewResponse>(RescheduleInterviewResource(application, params, application.getString(R.string.cancel)),
                RescheduleInterviewCallback(callback, this, application), true)
    }

    /**
     * A null update counts as false. This flag is what each TransformingLiveData from
     * getPostingsCandidateListingBy and getSupplierCandidateListingBy reports from getUpdate.
     */
    private fun setUpdates(update: Boolean?){
        updates.candidateListing = update?:false
    }
    /** A candidate was assigned: the cached listings are stale until the next listing response. */
    fun onAssigned() {
        setUpdates(true)
    }
    private fun storeCandidateListing(
    response:CandidateListingResponse?, application: Application) {
        // Names are formatted before the post, so observers of getCandidateListingData see them
        // formatted. postValue hands the value to the main thread, so the LiveData can still hold
        // the old listing just after this returns.
        BelvaLiaManager.formatCandidateNames(response?.data?.candidates)
        rawCandidateListing.postValue(response)
        // Cleared after storing: once a fresh listing has been kept, the listing flag reports the
        // listings as up to date.
        updates.candidateListing = false
    }
    private fun storePostingsListing(response: CandidateListingResponse?, application: Application) {
        // Only the names are formatted here. The response itself is kept later by
        // persistPostingsCandidateListing, once the callback has seen isSuccess true.
        BelvaLiaManager.formatCandidateNames(response?.data?.candidates)
        setUpdates(false)
    }
    private fun storeSupplierListing(response: CandidateListingResponse?, supId: String, reqId: String, application: Application) {
        BelvaLiaManager.formatCandidateNames(response?.data?.candidates)
        // Kept whatever isSuccess says, under the key getSupplierCandidateListingBy reads. For
        // example, supId "12" and reqId "7" give the key "127".
        rawSupplierCandidateListing[getIdString(supId, reqId)] = response
        // The supplier's candidates, one group a request.
        supId.toLongOrNull()?.let { key -> putGroups(supplierCandidates, key, response?.data?.candidates) { it.requestId } }
    }
    private fun storeInterviewDetails(response: CandidateAlvoViaResponse?, application: Application) {
        // The texts are filled before the post, so observers of the details get schedules with
        // them already set.
        fillScheduleTexts(response?.data?.details)
        rawInterviewDetails.postValue(response)
    }
    /**
     * Gives each schedule of the interviews the texts the interview screens read, which the answer
     * does not carry (they are transient), from its date ("E MMM dd HH:mm:ss yyyy" and the zone, as
     * InterviewUtils.parseDate reads it) and its duration in minutes: the day and the time range
     * InterviewUtils.parseInterviewTime and UpdateInterviewChildFragment read (timeZone
     * "EEEE, MMM dd yyyy,", roomName "hh:mm a-hh:mm a"), the date and the range with its zone as
     * the slot cells and the profile read them (meetingLink "EEEE, MMM dd, yyyy", interviewerNotes
     * "hh:mm a - hh:mm a (zone)"), and the zone (cancelNote).
     */
    private fun fillScheduleTexts(interviews: List<CandidateInterview?>?) {
        // One formatter serves both ends of every time range.
        val time = DateUtils2.timeAmPmFormat()
        for (schedule in interviews.orEmpty().flatMap { it?.interviewSchedules.orEmpty() }) {
            // Schedules without a date are skipped and keep whatever texts they had.
            val date = schedule.dateAndTime ?: continue
            // Dates that InterviewUtils.parseDate cannot read give null, and those schedules are
            // skipped too.
            val start = InterviewUtils.parseDate(date) ?: continue
            // A missing duration counts as "0", so the range starts and ends at the same time. A
            // 10:00 start with "45" gives 10:00 AM-10:45 AM.
            val end = InterviewUtils.addMinutes(start, schedule.duration ?: "0")
            // Locale.US keeps the day and month names in English, whatever the device's locale.
            schedule.timeZone = SimpleDateFormat("EEEE, MMM dd yyyy,", Locale.US).format(start)
            schedule.roomName = time.format(start) + "-" + time.format(end)
            schedule.meetingLink = SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.US).format(start)
            // Set before interviewerNotes, because that text puts this zone inside its brackets.
            schedule.cancelNote = DateUtils2.lastWord(date)
            // For example, a 10:00 start with duration "45" gives "10:00 AM - 10:45 AM (zone)",
            // where zone is the last word of the date text.
            schedule.interviewerNotes = "${time.format(start)} - ${time.format(end)} (${schedule.cancelNote})"
        }
    }
    private fun storeTimezones(response: CandidateTimeZoneResponse?, application: Application) {
        // The raw response goes to rawTimezones for timezonesResource, and its list goes to
        // timezones. A response without data sets timezones to null.
        rawTimezones.postValue(response)
        timezones = response?.data?.timezones
    }
    private fun storePreviousEmployment(response: CandidatePreviousEmploymentResponse?) {
        rawPreviousEmployment.postValue(response)
    }
    private fun storeInterviewerSearch(response: InterviewerSearchResponse?) {
        rawInterviewerSearch.postValue(response)
    }
    private fun persistCandidateProfile(response: CandidateProfileResponse?, application: Application) {
        // The schedule texts are filled and the name formatted before the post, so every reader of
        // rawCandidateProfile or candidateProfile gets the filled object.
        fillScheduleTexts(response?.data?.profile?.interviews)
        BelvaLiaManager.formatCandidateNames(listOfNotNull(response?.data?.profile))
        rawCandidateProfile.postValue(response)
        // candidateProfile becomes null when the response or its data is null, and getInterview
        // then finds no interviews.
        candidateProfile = response?.data?.profile
        // Clears the listing-update flag, as the listing stores do.
        setUpdates(false)
    }
    private fun persistCandidateResume(data: CandidateResumeResponse?, callback: ResultCallback2<CandidateResumeResponse>?, application: Application) {
        when{
            // Only a body whose isSuccess is true is posted. Anything else, including a null from
            // a failed cast, reaches the caller as an error.
            data?.isSuccess == true -> {
                rawCandidateResume.postValue(data)
                setUpdates(false)
                callback?.onSuccess(data)
            }
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun handleError(callback: ResultCallback2<*>?, error: Any?){
        // With a null callback the error is dropped. The Error carries errorKind and the localized
        // message, both computed from the same error object.
        callback?.onError(Error(errorKind(error),messageFor(application, error)))
    }
    /**
     * The candidates section of appInternationalization is the message table this session supplies
     * through this override.
     */
    override val messageMap: Map<String, String>
        get() = appInternationalization().candidates

    /**
     * Clears all caches in this scope when LogOff occurs
     */
    override fun onLogOff() {
        // The base class clears its own state first. The LiveData values below are set with value
        // rather than postValue, so this must run on the main thread.
        super.onLogOff()
        // Every held cache is emptied: the stored raw data, the LiveData values, the profile, the
        // two listing maps, items and the four group maps.
        persistedCandidateData.clear()
        rawCandidateListing.value = null
        rawCandidateProfile.value = null
        candidateProfile = null
        rawCandidateResume.value = null
        rawSupplierCandidateListing.clear()
        rawPostingsCandidateListing.clear()
        items.clear()
        allCandidates.clear()
        interviewCandidates.clear()
        requestCandidates.clear()
        supplierCandidates.clear()
        // The listing flag ends true, so each TransformingLiveData from this session reports the
        // listings as stale until a new listing is stored.
        updates.candidateListing = true
        setUpdates(true)
    }
    private fun getIdString(supId:String?,reqId:String?): String { // basic id to instantiate cache with
        // Plain string concatenation, so null parts become the text null. For example, supId "12"
        // and reqId null give "12null".
        return supId + reqId
    }
    fun getPostingsCandidateListingBy(reqId: String): LiveData<CandidateListingResponse?>?{
        // The TransformingLiveData reads rawPostingsCandidateListing under reqId through the
        // lambda. getUpdate reports the listing flag, which is true after onAssigned,
        // invalidateCache or logoff and false after a listing is stored.
        return object  : TransformingLiveData<CandidateListingResponse, CandidateListingResponse?>(
                application,{ rawPostingsCandidateListing[reqId] }){
            override fun getUpdate(): Boolean {
                return candidateListingDataUpdated
            }
        }
    }
    fun getSupplierCandidateListingBy(supId: String,reqId: String): LiveData<CandidateListingResponse?>?{
        // Works like the postings form, reading rawSupplierCandidateListing under the supId and
        // reqId key that storeSupplierListing wrote.
        return object  : TransformingLiveData<CandidateListingResponse, CandidateListingResponse?>(
                application,{ rawSupplierCandidateListing[getIdString(supId, reqId)] }){
            override fun getUpdate(): Boolean {
                return candidateListingDataUpdated
            }
        }
    }
    fun getCachedPostingsCandidateListingBy(reqId: String): CandidateListingResponse?{
        // CacheHelper is scoped by the request id text, and the entry is looked up under
        // getPostingsListingCacheKey's text.
        return CacheHelper(application,"$reqId").getCached(getPostingsListingCacheKey(),CandidateListingResponse::class.java)
    }
    fun getCachedSupplierCandidateListingBy(supId: String, reqId: String): CandidateListingResponse?{
        // Scoped by the same concatenated id that the in-memory supplier map uses as its key.
        val idString = getIdString(supId, reqId)
      return CacheHelper(application,idString).getCached(getSuppListingCacheKey(),CandidateListingResponse::class.java)
    }
    fun getCandidateListingData(): LiveData<CandidateListingResponse>{
        // Hands out the private MutableLiveData typed as read-only LiveData, so callers can
        // observe it but cannot post to it.
        return rawCandidateListing
    }
    /** Gets the candidates of a listing page once they are ready. */
    interface CandidateLoadCallback {
        fun onCandidatesLoaded(candidateItems: List<@JvmWildcard CandidateItem>?)
    }
    /** The candidates of the last listing download, in the order the server gave them. */
    val items: MutableList<CandidateItem> = ArrayList()
    /** The held candidates by request id, all of them and those with an interview scheduled; fetchCandidates fills both. */
    @JvmField val allCandidates = LinkedMultiValueMap<Long, CandidateItem>()
    /**
     * A candidate appears under its requestId in allCandidates, and also in interviewCandidates
     * when its status matches the localized interview-scheduled label.
     */
    @JvmField val interviewCandidates = LinkedMultiValueMap<Long, CandidateItem>()
    /**
     * The candidates of a request (by request id) in one group a supplier, and those of a supplier
     * (by supplier id) in one group a request; the request and supplier listings fill them.
     */
    @JvmField val requestCandidates = LinkedMultiValueMap<Long, MutableList<CandidateItem>>()
    @JvmField val supplierCandidates = LinkedMultiValueMap<Long, MutableList<CandidateItem>>()
    /** Puts the groups of candidates under key, in place of what it held. */
    private fun <G> putGroups(map: LinkedMultiValueMap<Long, MutableList<CandidateItem>>, key: Long,
                              candidates: List<CandidateItem>?, groupOf: (CandidateItem) -> G) {
        // The key's old groups are removed first, so a repeated listing replaces them rather than
        // adding to them.
        map.remove(key)
        // groupBy keeps groups in the order each key first appears: candidates 1, 2, 3 with
        // suppliers A, B, A give the groups [1, 3] and [2]. A null candidate list leaves the key
        // absent.
        candidates?.groupBy(groupOf)?.values?.forEach { map.add(key, it.toMutableList()) }
    }
    /** The sort last asked for through fetchPage; 0 keeps the server's order. */
    private var pageSort = 0
    /**
     * True once fetchPage has been called with any type other than 0, until a call with 0.
     */
    fun hasFilter(): Boolean = pageSort != 0
    /** The candidate listing; the result arrives on the returned LiveData. */
    fun fetchCandidates(app: Application, tag: String?): LiveData<ApiResult> =
        CandidateListingResource(app, tag, this).responseLiveData
    /** Groups the held candidates by request into allCandidates and interviewCandidates, then hands them on. */
    fun fetchCandidates(callback: CandidateLoadCallback) {
        // Both maps are rebuilt from items on every call, so they match the held listing as it is
        // at this moment.
        allCandidates.clear()
        interviewCandidates.clear()
        // The status is compared without regard to case, so a status differing from this label
        // only in capitalization still counts as scheduled.
        val label = LocalizedLabels.interviewScheduled(application)
        for (candidate in items) {
            allCandidates.add(candidate.requestId, candidate)
            if (candidate.candidateStatus.equals(label, ignoreCase = true)) interviewCandidates.add(candidate.requestId, candidate)
        }
        // The callback gets items itself, not a copy, in the order the server gave.
        callback.onCandidatesLoaded(items)
    }
    /** The candidates held under key in supplierCandidates, in the sort last asked for. */
    fun loadRequestCandidates(key: Long, callback: CandidateLoadCallback) {
        // Groups are flattened in their stored order before sorting. A key with no groups gives an
        // empty list, which still reaches the callback.
        sortCandidates(pageSort, callback, supplierCandidates[key]?.flatten() ?: emptyList())
    }
    /** One candidate's resume; the result arrives on the returned LiveData. */
    fun fetchResume(app: Application, tag: String?, cId: String): LiveData<ApiResult> =
        ResumeResource(app, cId, tag).responseLiveData
    /**
     * The held candidates in the order of a sort label of the listing's filter dialog: all (as
     * held), new, interview scheduled, requisition number, bill rate low, bill rate high.
     */
    fun fetchPage(sortType: Int, callback: CandidateLoadCallback) {
        // Stored before sorting, so a later loadRequestCandidates applies the same sort.
        pageSort = sortType
        sortCandidates(sortType, callback, items)
    }
    /** Puts [candidates] in the order of a sort label, as fetchPage does for the held ones. */
    private fun sortCandidates(sortType: Int, callback: CandidateLoadCallback, candidates: List<CandidateItem>) {
        val page = when (sortType) {
            // Each comparator branch returns a new sorted list and leaves candidates unchanged.
            1 -> candidates.sortedWith(CandidateItem.SubmittedDateComparator())
            2 -> {
                val label = LocalizedLabels.interviewScheduled(application)
                // sortedByDescending on a Boolean puts true first and is stable, so scheduled
                // candidates come first and each part keeps its earlier order.
                candidates.sortedByDescending { it.candidateStatus.equals(label, ignoreCase = true) }
            }
            3 -> candidates.sortedWith(CandidateItem.RequestNumberComparator())
            4 -> candidates.sortedWith(CandidateItem.BillRateLowComparator())
            5 -> candidates.sortedWith(CandidateItem.BillRateHighComparator())
            6 -> candidates.sortedWith(CandidateItem.RatingComparator())
            else -> ArrayList(candidates)
        }
        // The callback always receives a new list, because the else branch copies candidates; it
        // never gets items itself.
        callback.onCandidatesLoaded(page)
    }
    /**
     * Sorts a list a screen holds, through the shared session, by a sort type of
     * CandidateRequestDetailFragment.filterTypeAt (0 date submitted, 1 request, 2 new, 3 bill rate
     * high, 4 bill rate low, 6 interview scheduled, 7 rating), each the sort of sortCandidates'
     * numbering that does it.
     */
    object sorter {
        @JvmStatic
        fun sort(sortType: Int, callback: CandidateLoadCallback, candidates: List<CandidateItem>) {
            // The table maps a filter type to sortCandidates' numbering: type 3 gives 5 (bill rate
            // high), and type 5 gives 0 (as held). A type outside 0 to 7 throws
            // ArrayIndexOutOfBoundsException, and with no session the callback is never called.
            getInstance()?.sortCandidates(intArrayOf(1, 3, 1, 5, 4, 0, 2, 6)[sortType], callback, candidates)
        }
    }
    /** Makes the candidate the one the candidate screens work on. */
    fun openCandidate(context: Context?, candidate: CandidateItem) {
        // Sets the same field as notifyCandidateSelected; context is not read.
        candidateItem = candidate
    }
    fun getCandidateProfileData(): LiveData<CandidateProfileResponse>{
        return rawCandidateProfile
    }
    fun getCandidateResumeData(): LiveData<CandidateResumeResponse>{
        return rawCandidateResume
    }
    /** The candidate the screens are working on. */
    var candidateItem: CandidateItem? = null
    /** A candidate was picked from a list: it becomes the one the candidate screens read. */
    fun notifyCandidateSelected(context: Context, item: CandidateItem) {
        candidateItem = item
    }
    /** Keeps a changed candidate (a new rating, say): it replaces the listing entry with its id and request. */
    fun saveCandidate(candidate: CandidateItem) {
        // A match needs both id and requestId, since the same candidate can be listed under
        // several requests. With no match, items stays as it was.
        val index = items.indexOfFirst { it.id == candidate.id && it.requestId == candidate.requestId }
        if (index >= 0) items[index] = candidate
        // candidateItem is matched on id alone, so it is replaced whichever request it was opened
        // for.
        if (candidateItem?.id == candidate.id) candidateItem = candidate
    }
    /** A rejected candidate leaves the held listing. */
    fun onCandidateRejected(candidate: CandidateItem) {
        // Every entry with the same id and request is removed. allCandidates, interviewCandidates
        // and the group maps keep the candidate until they are rebuilt.
        items.removeAll { it.id == candidate.id && it.requestId == candidate.requestId }
    }
    /** After an interview change: the next listing request loads from the server again. */
    fun invalidateCache() {
        setUpdates(true)
    }
    /**
     * The profile in the last candidate profile response held, with its interviews. A screen that
     * loads one interview on its own puts a profile built from it here.
     */
    @JvmField var candidateProfile: CandidateProfile? = null
    /** The held profile's interview with this id, or null. */
    fun getInterview(interviewId: Long): CandidateInterview? =
        candidateProfile?.interviews?.find { it.id == interviewId }
    /**
     * Each key is the class's full name plus a suffix, e.g.
     * app.candidate.requests.CandidateSession_myPostingsListing.
     */
    fun getPostingsListingCacheKey() = CandidateSession::class.java.name + "_myPostingsListing"
    fun getSuppListingCacheKey() = CandidateSession::class.java.name + "_mySupplierListing"
    fun getListingCacheKey() = CandidateSession::class.java.name + "_myListing"
    fun getProfileCacheKey() = CandidateSession::class.java.name + "_myProfile"
    fun getCachedCandidateListing(): CandidateListingResponse {
        // Reads a CandidateListingResponse stored under getListingCacheKey's text.
        return CacheHelper(application,"").getCached(getListingCacheKey(),CandidateListingResponse::class.java)
    }
    fun getCachedCandidateProfile(): CandidateProfileResponse {
        return CacheHelper(application,"").getCached(getProfileCacheKey(),CandidateProfileResponse::class.java)
    }

    /**
     * Private writable holders. The public getters hand them out as read-only LiveData, and only
     * this session posts to them.
     */
    private val rawCandidateListing = MutableLiveData<CandidateListingResponse>()
    private val rawCandidateProfile = MutableLiveData<CandidateProfileResponse>()
    private val rawCandidateResume = MutableLiveData<CandidateResumeResponse>()
    private val rawInterviewDetails = MutableLiveData<CandidateAlvoViaResponse>()
    private val rawTimezones = MutableLiveData<CandidateTimeZoneResponse>()
    private val rawPreviousEmployment = MutableLiveData<CandidatePreviousEmploymentResponse>()
    private val rawInterviewerSearch = MutableLiveData<InterviewerSearchResponse>()
    /**
     * Keyed by getIdString's concatenated supplier and request ids. Values can be responses with
     * isSuccess false, because the transform step stores them without checking.
     */
    private val rawSupplierCandidateListing = mutableMapOf<String?,CandidateListingResponse?>()
    /**
     * Keyed by request id, and filled only from successful responses in
     * persistPostingsCandidateListing.
     */
    private val rawPostingsCandidateListing = mutableMapOf<String?,CandidateListingResponse?>()
    private class UpdateTracker{
        // Starts true, so listings count as stale until the first listing is stored.
        internal var candidateListing = true
    }
    private val persistedCandidateData = mutableMapOf<Long,CandidatePageAssembler.CandidateRawData>()
    private var updates: UpdateTracker = UpdateTracker()
    /**
     * Read by the getUpdate of each TransformingLiveData this session builds.
     */
    private val candidateListingDataUpdated get() = updates.candidateListing

    /**
     * Each callback class is a function of ApiResult that restRequest calls. When neither isError
     * nor isSuccess holds, no branch runs and the caller hears nothing.
     */
    private class CandidateListingCallback( val callback: ResultCallback2<CandidateListingResponse>
                                            , val candidateSession: CandidateSession
                                            , val application : Application) : (ApiResult) -> Unit {

        override fun invoke(result: ApiResult) {
            when{
                // Errors go straight to the caller with errorKind and the localized message; only
                // successes reach the persist method.
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                // as? gives null for a body of another type, which persistCandidateListing then
                // reports as an error.
                result.isSuccess -> candidateSession.persistCandidateListing(result.data as? CandidateListingResponse, callback, application)
            }
        }
    }

    /**
     * The details were already stored by AlvoViaResource's transform; this callback only reports
     * them.
     */
    private class AlvoViaCallback( val callback: ResultCallback2<CandidateAlvoViaResponse>
                                         , val candidateSession: CandidateSession
                                         , val application : Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistCandidateInterviewDetails(result.data as? CandidateAlvoViaResponse, callback, application)
            }
        }
    }
    private class InterviewLocationsCallback( val callback: ResultCallback2<CandidateInterviewLocationsResponse>
                                              , val candidateSession: CandidateSession
                                              , val application : Application): (ApiResult) -> Unit {

        override fun invoke(result: ApiResult) {
            when {
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistInterviewLocations(result.data as? CandidateInterviewLocationsResponse,callback,application)
            }
        }
    }
    /**
     * The callback is nullable here, and handleError skips a null one.
     */
    private class CandidateProfileCallback(val callback: ResultCallback2<CandidateProfileResponse>?
                                           , val candidateSession: CandidateSession
                                           , val application :Application) : (ApiResult) -> Unit {

        override fun invoke(result: ApiResult) {
            when{
                // The caller's callback is used only for errors here. The profile reaches screens
                // through getCandidateProfileData and candidateProfile.
                result.isSuccess -> candidateSession.persistCandidateProfile(result.data as? CandidateProfileResponse, application)
                result.isError -> candidateSession.handleError(callback,result.error)
            }
        }
    }
    private class InterviewStylesCallback(val callback: ResultCallback2<CandidateInterviewStylesListingResponse>?
                                          , val candidateSession: CandidateSession
                                          , val application : Application) : (ApiResult) -> Unit {

        override fun invoke(result: ApiResult){
            when{
                result.isSuccess -> candidateSession.persistInterviewStyles(result.data as? CandidateInterviewStylesListingResponse,callback,application)
                result.isError -> candidateSession.handleError(callback,result.error)
            }
        }
    }
    private class TimezonesCallback( val callback: ResultCallback2<CandidateTimeZoneResponse>?
                                     , val candidateSession: CandidateSession
                                     , val application : Application) : (ApiResult) -> Unit {

        override fun invoke(result: ApiResult){
            when{
                result.isSuccess -> candidateSession.persistTimezones(result.data as? CandidateTimeZoneResponse,callback,application)
                result.isError -> candidateSession.handleError(callback,result.error)
            }
        }
    }
    private class PreviousEmploymentCallback(val callback: ResultCallback2<CandidatePreviousEmploymentResponse>?
                                             , val candidateSession: CandidateSession
                                             , val application : Application) : (ApiResult) -> Unit {

        override fun invoke(result: ApiResult){
            when{
                result.isSuccess -> candidateSession.persistPreviousEmployment(result.data as? CandidatePreviousEmploymentResponse,callback,application)
                result.isError -> candidateSession.handleError(callback,result.error)
            }
        }
    }
    /**
     * id is the request id, the key under which persistPostingsCandidateListing stores and groups
     * the response.
     */
    private class PostingsListingCallback( val callback: ResultCallback2<CandidateListingResponse>
                                           , val candidateSession: CandidateSession
                                           , val application : Application,
                                           val id:String) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistPostingsCandidateListing(result.data as? CandidateListingResponse,id,callback,application)
            }
        }
    }
    /**
     * Storing already happened in SupplierListingResource's transform;
     * persistSuppliersCandidateListing only reports.
     */
    private class ListingCallback( val callback: ResultCallback2<CandidateListingResponse>
                                   , val candidateSession: CandidateSession
                                   , val application : Application,
                                   val id:String) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistSuppliersCandidateListing(result.data as? CandidateListingResponse,id,callback,application)
            }
        }
    }
    private class ResumeCallback( val callback: ResultCallback2<CandidateResumeResponse>
                                  , val candidateSession: CandidateSession
                                  , val application : Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistCandidateResume(result.data as? CandidateResumeResponse, callback, application)
            }
        }
    }
    /**
     * Marked internal, unlike most of the callback classes, so code elsewhere in the module can
     * build it.
     */
    internal class AcceptCallback(val callback: ResultCallback2<CandidateCommonStatusResponse>
                                 , val candidateSession: CandidateSession
                                 , val application : Application): (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistAcceptedStatus(result.data as? CandidateCommonStatusResponse,callback,application)
            }
        }
    }
    internal class RemoveScheduleCallback(val callback: ResultCallback2<CandidateCommonStatusResponse>
                                , val candidateSession: CandidateSession
                                , val application : Application): (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistRemoveScheduleStatus(result.data as? CandidateCommonStatusResponse,callback,application)
            }
        }
    }
    internal class RatingCallback(val callback: ResultCallback2<CandidateCommonStatusResponse>
                                  , val candidateSession: CandidateSession
                                  , val application : Application): (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistRatingStatus(result.data as? CandidateCommonStatusResponse,callback,application)
            }
        }
    }
    internal class RejectCallback(val callback: ResultCallback2<CandidateCommonStatusResponse>
                                  , val candidateSession: CandidateSession
                                  , val application : Application): (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistRejectedStatus(result.data as? CandidateCommonStatusResponse,callback,application)
            }
        }
    }
    private class MAssignCandidateRequestCallback(val callback: ResultCallback2<CandidateAssignResponse>?
                                                  , val candidateSession: CandidateSession
                                                  , val application : Application): (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isSuccess -> candidateSession.persistAssignedStatus(result.data as? CandidateAssignResponse,callback,application)
                result.isError -> candidateSession.handleError(callback, result.error)
            }
        }
    }
    private class RejectionReasonsCallback(val callback: ResultCallback2<CandidateRejectionReasonsResponse>
                                           , val candidateSession: CandidateSession
                                           , val application: Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistRejectionReasons(result.data as? CandidateRejectionReasonsResponse,callback,application)
            }
        }
    }
    /**
     * Used by both requestInterview callback forms and by editInterview.
     */
    private class RequestInterviewRequestCallback(val callback: ResultCallback2<CandidateRequestInterviewResponse>,
                                           val candidateSession: CandidateSession,
                                           val application: Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistRequestInterview(result.data as? CandidateRequestInterviewResponse,callback,application)
            }
        }
    }
    /**
     * Handles the answer the same way as RequestInterviewRequestCallback; requestInterviewNow uses
     * it.
     */
    private class RequestInterviewResultCallback(val callback: ResultCallback2<CandidateRequestInterviewResponse>,
                                                  val candidateSession: CandidateSession,
                                                  val application: Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when {
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistRequestInterview(result.data as? CandidateRequestInterviewResponse, callback, application)
            }
        }
    }
    /**
     * Reports the sequential answer and stores nothing. A null callback drops errors in
     * handleError.
     */
    private class SequentialInterviewResultCallback(val callback: ResultCallback2<CandidateSequentialInterviewResponse>?,
                                                  val candidateSession: CandidateSession,
                                                  val application: Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when {
                result.isSuccess -> candidateSession.persistSequential(result.data as? CandidateSequentialInterviewResponse, callback, application)
                result.isError -> candidateSession.handleError(callback, result.error)
            }
        }
    }

    private class RescheduleInterviewCallback(val callback: ResultCallback2<CandidateRequestInterviewResponse>?,
                                                  val candidateSession: CandidateSession,
                                                  val application: Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when {
                result.isSuccess -> candidateSession.persistReschedule(result.data as? CandidateRequestInterviewResponse, callback, application)
                result.isError -> candidateSession.handleError(callback, result.error)
            }
        }
    }
    private class MInterviewerSearchCallback(val callback: ResultCallback2<InterviewerSearchResponse>?,
                                           val candidateSession: CandidateSession,
                                           val application: Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when {
                result.isSuccess -> candidateSession.persistInterviewerSearch(result.data as? InterviewerSearchResponse, callback, application)
                result.isError -> candidateSession.handleError(callback, result.error)
            }
        }
    }
    /**
     * CancelInterviewResource's transform has already run by the time this reports.
     */
    private class CancelInterviewCallback( val callback: ResultCallback2<CancelInterviewResponse>
                                           , val candidateSession: CandidateSession
                                           , val application : Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isError -> callback.onError(Error(candidateSession.errorKind(result.error), candidateSession.messageFor(application, result.error)))
                result.isSuccess -> candidateSession.persistCancelInterviewStatus(result.data as? CancelInterviewResponse,callback,application)
            }
        }
    }
    /**
     * Reports the custom fields through persistCandidate, which stores nothing.
     */
    private class MRequestCallbackCF( val callback: ResultCallback2<CandidateCustomFieldResponse>?
                                      , val candidateSession: CandidateSession
                                      , val application : Application) : (ApiResult) -> Unit {
        override fun invoke(result: ApiResult) {
            when{
                result.isSuccess -> candidateSession.persistCandidate(result.data as? CandidateCustomFieldResponse,callback,application)
                result.isError -> candidateSession.handleError(callback, result.error)
            }
        }
    }
    /**
     * Wraps a lambda as an androidx Observer, so callers can observe the LiveData this session
     * returns.
     */
    fun FunctionObserver(function: (data: Any?) -> Unit) = androidx.lifecycle.Observer(function)
    private fun persistAssignedStatus(data: CandidateAssignResponse?, callback: ResultCallback2<CandidateAssignResponse>?, application: Application) {
        when{
            // Nothing is stored: the held listing and the update flag stay as they were.
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistCandidate(data: CandidateCustomFieldResponse?, callback: ResultCallback2<CandidateCustomFieldResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistCandidateListing(data: CandidateListingResponse?, callback: ResultCallback2<CandidateListingResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> {
                // The held candidates become this listing's, as the listing screen's download does.
                items.clear()
                // A success with no candidates leaves items empty.
                data.data?.candidates?.let { items.addAll(it) }
                callback?.onSuccess(data)
            }
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistPostingsCandidateListing(data: CandidateListingResponse?, id: String, callback: ResultCallback2<CandidateListingResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> {
                // Only successful responses are kept here, keyed by the request id text.
                rawPostingsCandidateListing[id] = data
                // The request's candidates, one group a supplier.
                id.toLongOrNull()?.let { key -> putGroups(requestCandidates, key, data.data?.candidates) { it.supplierName } }
                callback?.onSuccess(data)
            }
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistSuppliersCandidateListing(data: CandidateListingResponse?, id: String, callback: ResultCallback2<CandidateListingResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistCandidateInterviewDetails(data: CandidateAlvoViaResponse?, callback: ResultCallback2<CandidateAlvoViaResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistInterviewLocations(data: CandidateInterviewLocationsResponse?, callback: ResultCallback2<CandidateInterviewLocationsResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistInterviewStyles(data: CandidateInterviewStylesListingResponse?, callback: ResultCallback2<CandidateInterviewStylesListingResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistTimezones(data: CandidateTimeZoneResponse?, callback: ResultCallback2<CandidateTimeZoneResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistPreviousEmployment(data: CandidatePreviousEmploymentResponse?, callback: ResultCallback2<CandidatePreviousEmploymentResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistAcceptedStatus(data: CandidateCommonStatusResponse?, callback: ResultCallback2<CandidateCommonStatusResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistRemoveScheduleStatus(data: CandidateCommonStatusResponse?, callback: ResultCallback2<CandidateCommonStatusResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistRatingStatus(data: CandidateCommonStatusResponse?, callback: ResultCallback2<CandidateCommonStatusResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistRejectedStatus(data: CandidateCommonStatusResponse?, callback: ResultCallback2<CandidateCommonStatusResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistRejectionReasons(data: CandidateRejectionReasonsResponse?, callback: ResultCallback2<CandidateRejectionReasonsResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> {
                // option and items are copied as they are, and null data sets both to null.
                rejectionType = data.data?.option
                rejectionReasons = data.data?.items
                callback?.onSuccess(data)
            }
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    /**
     * Shared by the request, edit and request-now answers, none of which stores anything.
     */
    private fun persistRequestInterview(data: CandidateRequestInterviewResponse?, callback: ResultCallback2<CandidateRequestInterviewResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistSequential(data: CandidateSequentialInterviewResponse?, callback: ResultCallback2<CandidateSequentialInterviewResponse>?, application: Application) {
        when {
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data, application))
        }
    }
    private fun persistReschedule(data: CandidateRequestInterviewResponse?, callback: ResultCallback2<CandidateRequestInterviewResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistInterviewerSearch(data: InterviewerSearchResponse?, callback: ResultCallback2<InterviewerSearchResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    private fun persistCancelInterviewStatus(data: CancelInterviewResponse?, callback: ResultCallback2<CancelInterviewResponse>?, application: Application) {
        when{
            data?.isSuccess == true -> callback?.onSuccess(data)
            else -> handleError(callback, getErrorFromResponse(data,application))
        }
    }
    /**
     * reqId is non-null here, unlike in InterviewLocationsResource, which sends empty text for a
     * null id.
     */
    private class InterviewStylesResource(application: Application,val reqId : String,val tag : String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["reqId"]= reqId
            return ApiRequest().also {
                it.path = "manager_belvalia_interview_styles_listing_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateInterviewStylesListingResponse::class.java
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class InterviewLocationsResource(application: Application,val reqId : String?,val tag : String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["reqId"]= reqId ?: ""
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_interview_locations_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateInterviewLocationsResponse::class.java
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    /**
     * Keeps a reference to the session so its transform can store the details.
     */
    private class AlvoViaResource(val application: Application,val scheduleId : String,val tag : String?,val candidateSession: CandidateSession) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["scheduleId"]= scheduleId
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_interview_details_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateAlvoViaResponse::class.java
            }
        }
        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            // The interview details are posted for every response reaching the transform step,
            // including success false. Success is reported to the caller separately by
            // AlvoViaCallback.
            candidateSession.storeInterviewDetails(response.data as? CandidateAlvoViaResponse, application)
            return super.transformResponse(response, request)
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    /**
     * Both ids go as parameters, empty when null.
     */
    private class PreviousEmploymentResource(application: Application,val reqId:String?,val cId: String?,val tag: String?,val candidateSession: CandidateSession): DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["reqId"]= reqId ?: ""
            params["cId"]= cId ?: ""
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_previous_employment_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidatePreviousEmploymentResponse::class.java
            }
        }
        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
                // Posted whatever isSuccess says, before the base transform runs.
                candidateSession.storePreviousEmployment(response.data as? CandidatePreviousEmploymentResponse)
            return super.transformResponse(response, request)
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class TimezonesResource(val application: Application,val tag: String?,val candidateSession: CandidateSession): DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            // The map stays empty: the timezone request carries no parameters.
            val params = HashMap<String, String>()
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_timezones_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateTimeZoneResponse::class.java
            }
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            // Stored for every response that reaches this step, even one with isSuccess false, so
            // timezones can become null.
            candidateSession.storeTimezones(response.data as? CandidateTimeZoneResponse, application)
            return super.transformResponse(response, request)
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class ProfileResource(val application: Application,val reqId:String? ,val cId: String?,val tag: String?,val candidateSession: CandidateSession): DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["reqId"]= reqId ?:""
            params["cId"]= cId ?:""
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_profile_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateProfileResponse::class.java
            }
        }
        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            // Stored here first, so LiveData callers of getCandidateProfile also find the filled
            // profile in the session.
            candidateSession.persistCandidateProfile(response.data as? CandidateProfileResponse, application)
            return super.transformResponse(response, request)
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class CustomFieldResource(application: Application,val reqId:String? ,val tag: String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["reqId"]= reqId ?: ""
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_custom_field_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateCustomFieldResponse::class.java
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class RejectionReasonsResource(application: Application, val reqId : String,val tag : String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["reqId"]= reqId
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_rejection_reasons_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateRejectionReasonsResponse::class.java
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class AssignCandidateResource(application: Application,val reqId : String,val cId : String,val reason : String,val startDate: String,val endDate: String,val customFields :  ArrayList<CandidateCustomFieldInfo>,val tag : String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["reqId"]= reqId
            params["cId"]= cId
            params["reason"]= reason
            // The dates go under the snake_case keys start_date and end_date, while the ids use
            // camelCase keys.
            params["start_date"]=startDate
            params["end_date"]= endDate
            // Gson writes the whole list as JSON text, so an empty list sends [].
            params["customFields"]= Gson().toJson(customFields).toString()
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_assign_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateAssignResponse::class.java
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    /**
     * tag is non-null here and is set as given, without the empty fallback the other resources
     * use.
     */
    private class InterviewerSearchResource(application: Application, val searchKey: String, val tag : String,val candidateSession: CandidateSession) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["searchKey"]= searchKey
            return ApiRequest().also {
                it.path = "interviewer_search_url"
                it.parameters = params
                it.tag = tag
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = InterviewerSearchResponse::class.java
            }
        }
        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            // Posted before the base transform, whatever isSuccess says.
            candidateSession.storeInterviewerSearch(response.data as? InterviewerSearchResponse)
            return super.transformResponse(response, request)
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class CancelInterviewResource(val application: Application,val cId: String?, val reqResInterviewId: String?, val scheduleId: String?,val comments : String?, val tag : String?,val candidateSession: CandidateSession) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["cId"]= cId ?: ""
            params["reqResInterviewId"]= reqResInterviewId ?: ""
            params["scheduleId"]= scheduleId ?: ""
            params["comments"]= comments ?: ""
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_cancel_interview_url_new"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CancelInterviewResponse::class.java
            }
        }
        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            (response.data as? CandidateProfileResponse)?.let { candidateSession.persistCandidateProfile(it, application) }
            return super.transformResponse(response, request)
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class RemoveScheduleResource(application:Application,val scheduleId: String,val tag: String?): DataResource(application){
        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            // scheduleId is the only parameter, and it is sent as given.
            params["scheduleId"]= scheduleId
            return ApiRequest().also{
                it.path= "manager_belvalia_candidates_remove_interview_schedule_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateCommonStatusResponse::class.java
            }
        }

    }
    private class RejectResource(application: Application, private val reqId : String?, private val cId : String?, private val reason :String?, private val comment :String?, private val tag : String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            // All four values go as parameters, empty when null.
            params["reqId"]= reqId ?:""
            params["cId"]= cId ?:""
            params["reason"]= reason ?:""
            params["comment"]= comment ?:""
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_reject_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateCommonStatusResponse::class.java
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class SupplierListingResource(val application: Application,val supId : String,val reqId : String , val tag: String?, val candidateSession: CandidateSession) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["supId"]= supId
            params["reqId"]= reqId
            return ApiRequest().also {
                it.path = "manager_supplier_candidates_listing_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateListingResponse::class.java
            }
        }
        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            // Stored under supId and reqId before the callback runs.
            candidateSession.storeSupplierListing(response.data as? CandidateListingResponse, supId, reqId, application)
            return super.transformResponse(response, request)
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class SuggestiveSearchResource(application: Application, private val searchKey: String?, private val cfReferenceListId: String?, private val pageSize: Int,
                                           private val reqId : String?,private val tag: String?) :DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["searchKey"] = searchKey ?: ""
            params["cfReferenceListId"] =cfReferenceListId ?: ""
            // pageSize goes as decimal text, so 20 gives "20".
            params["pageSize"] = pageSize.toString()
            params["reqId"]= reqId ?: ""
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_suggestive_search_url"
                it.responseType = ManagerSuggestiveSearchResponse::class.java
                it.tag = tag ?: ""
                it.parameters = params
                it.maxRetries = 1
                it.requestCode = 1
            }
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class CandidateListingResource(val application: Application,val tag: String?, val candidateSession: CandidateSession) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            // self is the text TRUE and pageNo is 0, so each call asks for page 0 only.
            params["self"]="TRUE"
            params["pageNo"]="0"
            // The locale code is read from the stored preferences on each request, so a changed
            // language applies to the next listing.
            params["locale"]= PreferenceStore.getInstance(application).resolveLocale(true).code
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_listing_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateListingResponse::class.java
            }
        }
        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            // Runs before the callback, so rawCandidateListing is filled even for a body whose
            // isSuccess is false.
            candidateSession.storeCandidateListing(response.data as? CandidateListingResponse, application)
            return super.transformResponse(response, request)
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class PostingsListingResource(val application: Application,val reqId: String,val tag: String?, val candidateSession: CandidateSession) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            params["reqId"]= reqId
            // The same locale code as the main listing, sent with the request id.
            params["locale"]= PreferenceStore.getInstance(application).resolveLocale(true).code
            return ApiRequest().also {
                it.path = "manager_postings_candidates_listing_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateListingResponse::class.java
            }
        }
        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            // Only formats the names; this response is kept later by the callback path.
            candidateSession.storePostingsListing(response.data as? CandidateListingResponse, application)
            return super.transformResponse(response, request)
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class AcceptInterviewResource(application: Application, private val scheduleId : String, private val tag : String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            // scheduleId is the only parameter.
            params["scheduleId"] = scheduleId
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_accept_interview_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateCommonStatusResponse::class.java
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class DrillDownResource(application: Application, val customFieldId : String?, val tag : String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            // One timestamp goes both into the dtm header and into the dtm parameter, so the two
            // always match.
            val dtm = System.currentTimeMillis()
            val headers = HashMap<String, String>()
            headers["dtm"] = "$dtm"
            val params = HashMap<String, String>()
            params["customFieldId"] = customFieldId ?: ""
            params["dtm"] = "$dtm"
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_drill_down_url"
                it.responseType = ManagerDrillDownResponse::class.java
                it.tag = tag ?: ""
                it.parameters = params
                it.headers = headers
                // No retry, unlike every other resource here, and no requestCode is set.
                it.maxRetries = 0
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class ResumeResource(application: Application, private val cId : String, private val tag : String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            // cId is non-null here and is the only parameter.
            params["cId"] = cId
            return ApiRequest().also {
                it.path = "manager_belvalia_candidates_resume_url"
                it.parameters = params
                it.tag = tag ?: ""
                it.maxRetries = 1
                it.requestCode = 1
                it.responseType = CandidateResumeResponse::class.java
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
    private class RatingResource(application: Application, private val cId : String?, private val rating : Int?, private val tag : String?) : DataResource(application) {
        override fun getRequest(): ApiRequest {
            RetrofitHelper.setUseApiBaseUrl(true)
            val params = HashMap<String, String>()
            // A null cId is sent as an empty parameter.
            params["cId"] = cId ?: ""
            rating?.toString().let {
                params["rating"] = rating.toString()
                return ApiRequest().also {
                    it.path = "manager_belvalia_candidates_rating_url"
                    it.parameters = params
                    it.tag = tag ?: ""
                    it.maxRetries = 1
                    it.requestCode = 1
                    it.responseType = CandidateCommonStatusResponse::class.java
                }
            }
        }
        override fun getCachedResponse(): ApiResult? {
            return null
        }
        override fun getInitialResponse(): ApiResult? {
            return null
        }
    }
}
