/*
 * Sends a manager's approve, reject and detail requests for daily and rollup timecards, and hands
 * each parsed answer to a caller-supplied callback. Each public method checks the Application and
 * asks a private build method for a LiveData<ApiResult>. That LiveData comes from an anonymous
 * DataResource whose getRequest fills an ApiRequest with a path key, string parameters and the
 * class to parse into. The public method then observes the LiveData forever and sends errors
 * through errorKind and messageFor, and successes to a matching handle method that checks the
 * parsed data. All requests set the shared RetrofitHelper.useApiBaseUrl flag, and every caller
 * works with the one instance from getInstance.
 */
package timecard.action

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages.ResultCallback2
import app.net.ApiRequest
import app.net.ApiResult
import com.google.gson.Gson
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.actionitems.dto.response.TimeCardActionItemBaseResponse
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListApproveResponse
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListRejectResponse
import com.obrano.wand.manager.actionitems.project.dto.TelvaRoDailyTimecardDetails
import com.obrano.wand.manager.actionitems.time.dto.TimeCardApproveRequest
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyApprove
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsDailyHourly
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyReject
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRejectRequest
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupApprove
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupReject
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.text.ParseException
import review.SupplierReviewRepository
import review.SupplierReviewRepository.TypedResultCallback

/**
 * The constructor is private, so the only way to get an instance is the companion getInstance;
 * every field below is therefore shared by all callers.
 */
class TimeCardActionRepository private constructor() : SupplierReviewRepository() {

    @JvmField
    var attachments: MutableList<QuoteDetails.Attachment> = arrayListOf()

    /*
        1. Approve Daily TimeCard
     */
    fun approveDaily(application: Application?,
                     tag: String?,
                     cardId: String,
                     cardSubId: String,
                     cardType: String,
                     comment: String,
                     callback: ResultCallback2<TimeCardDailyApprove>) {
        // A null Application ends the call silently: no request is built and the callback gets
        // neither onSuccess nor onError, so the caller must not wait on it in that case.
        if (application == null) {
            // the application was null
            return
        }

        // The build method returns the LiveData of a DataResource; the request itself is described
        // by that resource's getRequest, using the id, sub id, type and comment passed here.
        var builderResponse = buildDailyApprove(application,
                tag, cardId,
                cardSubId,
                cardType, comment)
        // observeForever needs no LifecycleOwner, so the callback runs whether or not a screen is
        // active; LiveData requires this call to be made on the main thread.
        builderResponse.observeForever {
            // isError is tested before isSuccess, and an emission that is neither is ignored, so
            // the callback is called only for a final error or a success.
            if (it.isError) {
                // The raw error is turned into an Error whose kind comes from errorKind and whose
                // text comes from messageFor for this Application.
                callback.onError(Error(errorKind(it.error), messageFor(application, it.error)))
            } else if (it.isSuccess) {
                // The safe cast yields null when the parsed data is of another class, and
                // handleDailyApprove reports that null as an error with kind 1.
                handleDailyApprove(it.data as? TimeCardDailyApprove, callback, application)
            }
        }
    }

    /*
    1. Approve list-card for action items page and details page
    */
    fun approveListing(application: Application?,
                       tag: String?,
                       cardsIds: MutableList<String>?,
                       selectAll: Boolean,
                       cardType: String,
                       callback: TypedResultCallback<TimeCardActionItemBaseResponse, MutableList<String>>) {
        if (application == null) {
            // the application was null
            return
        }

        // The optional id list is joined into one comma-separated string inside buildListApprove;
        // selectAll travels as its own flag.
        var builderResponse = buildListApprove(application,
                tag, cardsIds,
                selectAll, cardType)
        builderResponse.observeForever {
            if (it.isError) {
                callback.onError(Error(errorKind(it.error), messageFor(application, it.error)))
            } else if (it.isSuccess) {
                // The submitted id list is passed on so the typed callback can report which cards
                // were sent, as the list screens need.
                handleListApprove(it.data as? TimeCardActionItemBaseResponse, callback, cardsIds, application)
            }
        }
    }

    /*
       1. Reject list-card only for action items page
    */
    fun rejectListing(application: Application?,
                      tag: String?,
                      rejectItemId: String,
                      comment: String,
                      cardType: String,
                      callback: TypedResultCallback<TimeCardActionItemBaseResponse, MutableList<String>>) {
        if (application == null) {
            // the application was null
            return
        }

        // Listing reject works on a single card id and its comment, unlike listing approve, which
        // takes a list.
        var builderResponse = buildListReject(application,
                tag, rejectItemId, comment, cardType)
        builderResponse.observeForever {
            if (it.isError) {
                callback.onError(Error(errorKind(it.error), messageFor(application, it.error)))
            } else if (it.isSuccess) {
                // The single rejected id is handed on so handleListReject can wrap it in a
                // one-element list for the typed callback.
                handleListReject(it.data as? TimeCardActionItemBaseResponse,
                        rejectItemId, callback, application)
            }
        }
    }

    // 2. APPROVE ROLLUP TIMECARD
    fun approveRollup(
            application: Application?,
            tag: String?,
            selectAll: Boolean,
            cardId: String,
            cardType: String,
            timecardIds: MutableList<String>?,
            callback: ResultCallback2<TimeCardRollupApprove>) {
        if (application == null) {
            // the application was null
            return
        }

        // The sub-card ids for this rollup are joined into one comma-separated string in
        // buildRollupApprove together with the selectAll flag.
        var builderResponse = buildRollupApprove(application,
                tag, selectAll, cardId, cardType, timecardIds)
        builderResponse.observeForever {
            if (it.isError) {
                callback.onError(Error(errorKind(it.error), messageFor(application, it.error)))
            } else if (it.isSuccess) {
                handleRollupApprove(it.data as? TimeCardRollupApprove, callback, application)
            }
        }
    }

    // 2. APPROVE ROLLUP TIMECARD WITH COMMENTS
    fun approveRollupWithComments(
            application: Application?,
            tag: String?,
            cardId: String,
            cardType: String,
            request: TimeCardApproveRequest?,
            callback: ResultCallback2<TimeCardRollupApprove>) {
        if (application == null) {
            // the application was null
            return
        }

        // The whole approve request object is serialized to JSON and sent as one parameter, rather
        // than as separate ids.
        var builderResponse = buildRollupApproveComments(application,
                tag, cardId, cardType, request)
        builderResponse.observeForever {
            if (it.isError) {
                callback.onError(Error(errorKind(it.error), messageFor(application, it.error)))
            } else if (it.isSuccess) {
                handleRollupApproveRequest(it.data as? TimeCardRollupApprove, callback, application)
            }
        }
    }

    // 3. REJECT DAILY TIMECARD
    fun rejectDaily(application: Application?,
                    tag: String?,
                    cardId: String,
                    cardSubId: String,
                    cardType: String,
                    comment: String,
                    callback: ResultCallback2<TimeCardDailyReject>) {
        if (application == null) {
            // the application was null
            return
        }

        var builderResponse = buildDailyReject(application,
                tag, cardId, cardSubId, cardType, comment)
        builderResponse.observeForever {
            if (it.isError) {
                callback.onError(Error(errorKind(it.error), messageFor(application, it.error)))
            } else if (it.isSuccess) {
                handleDailyReject(it.data as? TimeCardDailyReject, callback, application)
            }
        }
    }

    // 4. REJECT ROLLUP TIMECARD
    fun rejectRollup(application: Application?,
                     tag: String?,
                     cardId: String,
                     cardType: String,
                     request: TimeCardRejectRequest?,
                     callback: ResultCallback2<TimeCardRollupReject>?) {
        // Beyond the null Application check, this method also takes a nullable callback, and every
        // call on it below uses ?., so with a null callback the request still runs but its result
        // is dropped.
        if (application == null) {
            // the application was null
            return
        }

        var builderResponse = buildRollupReject(application,
                tag, cardId, cardType, request)
        builderResponse.observeForever {
            if (it.isError) {
                callback?.onError(Error(errorKind(it.error), messageFor(application, it.error)))
            } else if (it.isSuccess) {
                // The whole ApiResult is passed on rather than its data, and handleRollupReject
                // does the null check and the cast itself.
                handleRollupReject(it, callback, application)
            }
        }
    }

    // 5. FETCH DAILY TIMECARD DETAILS
    /*
        Fetch  Daily TimeCard Details
    */
    fun fetchDailyDetails(app: Application,
                          tag: String?,
                          cardId: String,
                          cardSubId: String,
                          cardType: String,
                          callback: ResultCallback2<TimeCardBaseItem>) {
        // The Application parameter here is non-null, so, unlike the other public methods, there
        // is no early-return guard.
        var builderResponse = buildDailyDetails(app,
                tag, cardId, cardSubId, cardType)
        builderResponse.observeForever {
            if (it.isError) {
                callback.onError(Error(errorKind(it.error), messageFor(app, it.error)))
            } else if (it.isSuccess) {
                // handleDailyDetails checks both that data is present and that its status is 200
                // before reporting success.
                handleDailyDetails(it.data as? TimeCardBaseItem, app, callback)
            }
        }
    }

    // 6. FETCH ROLLUP TIMECARD DETAILS
    /*
      Fetch TimeCard Rollup Details
    */
    fun fetchRollupDetail(application: Application?,
                          tag: String?,
                          cardId: String, type: String?,
                          callback: ResultCallback2<TimeCardBaseItem>) {
        if (application == null) {
            // the application was null
            return
        }

        // The card type is passed through unchanged; buildRollupDetail uses it both as a parameter
        // and to choose the response class.
        var builderResponse = buildRollupDetail(application,
                tag, cardId, type)
        builderResponse.observeForever {
            if (it.isError) {
                callback.onError(Error(errorKind(it.error), messageFor(application, it.error)))
            } else if (it.isSuccess) {
                // The cast result may be null, which handleRollupDetail turns into an error.
                handleRollupDetail(it.data as? TimeCardBaseItem, callback, application)
            }
        }
    }

    /**
     * Only the item's presence is checked here; unlike handleDailyDetails, no status field is
     * read, so any non-null parsed item counts as success.
     */
    private fun handleRollupDetail(item: TimeCardBaseItem?,
                                   callback: ResultCallback2<TimeCardBaseItem>,
                                   application: Application) {
        if (item != null) {
            callback.onSuccess(item)
        } else {
            // data= null so it is an error
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    // 6a. BUILD ROLLUP TIMECARD DETAILS REQUEST
    private fun buildRollupDetail(application: Application,
                                  tag: String?,
                                  timecardId: String,
                                  type: String?): LiveData<ApiResult> {

        // The response class defaults to the daily-hourly rollup model; for example, type "Daily"
        // or null keeps this class.
        var responseType: Class<out TimeCardBaseItem> = TimeCardRollupDetailedDailyHourly::class.java

        // The comparison ignores case and is null-safe, so "project" or "PROJECT" switch to the
        // project model while a null type stays on the default.
        if ("Project".equals(type, true)) {
            responseType  = TimeCardRollupDetailedProject::class.java
        }

        // The anonymous DataResource captures responseType, tag, timecardId and type; the LiveData
        // it exposes is what fetchRollupDetail observes.
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                // A global flag on RetrofitHelper is set each time a request is built; it is
                // shared by every request in the app, not kept per request.
                RetrofitHelper.useApiBaseUrl = true

                // create the parameter map
                val map: HashMap<String?, String?>? = HashMap()
                // The map is declared nullable but is always created just above, so the !! never
                // meets null here.
                map!!["id"] = timecardId
                // A null type is sent as an empty string, so the "type" key is always present.
                map["type"] = type ?: ""

                val request = ApiRequest()
                request.path = "manager_action_items_timecards_rollup_detail"
                request.parameters = map
                // A null tag becomes an empty string, keeping ApiRequest.tag non-null.
                request.tag = tag ?: ""
                // Every request in this repository sets maxRetries to 1.
                request.maxRetries = 1
                // Request code 1 is used by every builder except buildListApprove, which uses 5.
                request.requestCode = 1
                // Parsing uses the class chosen above, so the transform and the handler see either
                // the project or the daily-hourly rollup model.
                request.responseType = responseType

                return request
            }

            /**
             * Before the default transform runs, a project item has its attachments copied into
             * quoteAttachments; a project item whose data is null makes this return null instead
             * of calling super.
             */
            @Throws(ParseException::class)
            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
                // get the data from the response
                val item = response.data as? TimeCardBaseItem

                // copyAttachments changes the item in place and returns true only for a project
                // item with null data.
                if (copyAttachments(item)) return null

                return super.transformResponse(response, request)
            }

            /**
             * Both this and getCachedResponse return null, so this resource supplies no
             * placeholder or cached ApiResult of its own.
             */
            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    // copies the project attachments into quote attachments; returns true when the project has no data
    private fun copyAttachments(item: TimeCardBaseItem?): Boolean {
        // Only the project rollup model is touched; any other item, including null, leaves the
        // method with false.
        if (item is TimeCardRollupDetailedProject) {
            // A true result tells transformResponse to return null instead of passing on a project
            // answer that has no data.
            if (item.data == null) {
                return true
            }
            // A null attachment list leaves quoteAttachments as it was; an empty list replaces it
            // with an empty list.
            if (item.data.attachments != null) {
                // Each source attachment maps to one QuoteDetails.Attachment, in order; for
                // example, two entries with names a.pdf and b.png and their URLs give two quote
                // attachments with those fileName and fileUrl values.
                var attachement: ArrayList<QuoteDetails.Attachment> = arrayListOf()
                for (att in item.data.attachments) {
                    var new: QuoteDetails.Attachment = QuoteDetails.Attachment()
                    new.fileName = att.name
                    new.fileUrl = att.url
                    attachement.add(new)
                }
                // The new list replaces any earlier quoteAttachments rather than adding to them.
                item.quoteAttachments = attachement
            }
        }
        // Returning false means the item can go on to the default transform, whether or not
        // anything was copied.
        return false
    }

    // 5a. BUILD DAILY TIMECARD DETAILS REQUEST
    private fun buildDailyDetails(application: Application,
                                  tag: String?,
                                  timecardId: String,
                                  timecardSubId: String,
                                  timeCardType: String): LiveData<ApiResult> {

        // Daily details parse into the daily-hourly model unless the type is "Project" in any
        // case, which selects TelvaRoDailyTimecardDetails.
        var responseType: Class<out TimeCardBaseItem> = TimeCardDailyDetailsDailyHourly::class.java

        if ("Project".equals(timeCardType, true)) {
            responseType  = TelvaRoDailyTimecardDetails::class.java
        }

        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true

                // create the parameter map
                val map: HashMap<String?, String?>? = HashMap()
                // Daily endpoints identify a card by id plus sub_id, where rollup endpoints send
                // only id.
                map!!["id"] = timecardId
                map!!["sub_id"] = timecardSubId
                map!!["type"] = timeCardType

                val request = ApiRequest()
                request.path = "manager_action_items_timecards_daily_details"
                request.parameters = map
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = responseType
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    // 5b. HANDLE DAILY TIMECARD DETAILS REQUEST

    private fun handleDailyDetails(item: TimeCardBaseItem?,
                                   application: Application,
                                   callback: ResultCallback2<TimeCardBaseItem>) {
        // check and make sure data is not null
        if (item != null) {
            // status starts at 0 and is overwritten from whichever model has non-null data.
            var status = 0

            // The daily-hourly model is tried first; if its cast or data is null, the project
            // model is tried next, and if that also lacks data the method reports error kind 1 and
            // returns before any status check.
            var dailyItem = item as? TimeCardDailyDetailsDailyHourly
            if (dailyItem?.data != null) {
                status = dailyItem.data.status
            } else {
                var item2 = item as? TelvaRoDailyTimecardDetails
                if (item2?.data != null) {
                    status = item2.data.status
                } else {
                    callback.onError(Error(1, messageFor(application, null)))
                    return
                }
            }

            // get the error manager
            val manager = ErrorCodeManager.getSharedInstance()!!

            // get the error message
            val msg = manager.getErrorMessage(status)

            // Only status 200 counts as success; any other value, for example 404, goes to onError
            // with kind 0 and the text ErrorCodeManager returns for that status, while missing
            // data uses kind 1.
            if (status == 200) {
                // the status is okay, so call on success and pass back the data
                callback.onSuccess(item)
            } else {
                // there was an error with the request
                callback.onError(Error(0, msg))
            }

        } else {
            // data= null so it is an error
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    // 1. BUILD DAILY TIMECARD APPROVE REQUEST
    private fun buildDailyApprove(application: Application,
                                  tag: String?,
                                  timecardId: String,
                                  timecardSubId: String,
                                  timecardType: String,
                                  message: String): LiveData<ApiResult> {
        // Builds the daily approve call; none of the four parameters is checked for emptiness
        // here, so empty strings are sent as they are.
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true

                // create the parameter map
                val map: HashMap<String?, String?>? = HashMap()
                map!!["id"] = timecardId
                map!!["sub_id"] = timecardSubId
                map!!["type"] = timecardType
                // The approver's comment is sent as a plain string parameter next to the card
                // identifiers.
                map!!["comment"] = message

                val request = ApiRequest()
                request.path = "manager_action_items_timecards_daily_approve"
                request.parameters = map
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                // The answer is parsed as TimeCardDailyApprove, the same type handleDailyApprove
                // expects after the cast in approveDaily.
                request.responseType = TimeCardDailyApprove::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    // 1a. HANDLE DAILY TIMECARD APPROVE REQUEST
    private fun handleDailyApprove(it: TimeCardDailyApprove?,
                                   callback: ResultCallback2<TimeCardDailyApprove>,
                                   application: Application) {
        // check and make sure data is not null
        if (it?.data != null) {
            // Success needs the inner data to be present, not just the response object; a response
            // with null data becomes error kind 1.
            callback.onSuccess(it)

        } else {
            // data= null so it is an error
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    // 3. BUILD DAILY TIMECARD REJECT REQUEST
    private fun buildDailyReject(application: Application,
                                 tag: String?,
                                 timecardId: String,
                                 timecardSubId: String,
                                 timecardType: String,
                                 message: String): LiveData<ApiResult> {
        // Builds the daily reject call with the same id, sub_id, type and comment keys as daily
        // approve, but a different path and response class.
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true

                // create the parameter map
                val map: HashMap<String?, String?>? = HashMap()
                map!!["id"] = timecardId
                map!!["sub_id"] = timecardSubId
                map!!["type"] = timecardType
                map!!["comment"] = message

                val request = ApiRequest()
                request.path = "manager_action_items_timecards_daily_reject"
                request.parameters = map
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                // The answer is parsed as TimeCardDailyReject, matching the cast done in
                // rejectDaily.
                request.responseType = TimeCardDailyReject::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    // 3a. HANDLE DAILY TIMECARD REJECT REQUEST
    private fun handleDailyReject(it: TimeCardDailyReject?,
                                  callback: ResultCallback2<TimeCardDailyReject>,
                                  application: Application) {
        // check and make sure data is not null
        if (it?.data != null) {
            // As with daily approve, onSuccess needs the inner data field to be non-null.
            callback.onSuccess(it)

        } else {
            // data= null so it is an error
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    // 4. BUILD ROLLUP TIMECARD REJECT REQUEST
    private fun buildRollupReject(application: Application,
                                  tag: String?,
                                  timecardId: String,
                                  timecardType: String,
                                  request: TimeCardRejectRequest?): LiveData<ApiResult> {
        // create the Gson JSON object
        val gson = Gson()

        // convert the request to a JSON string
        val json = gson.toJson(request)

        // The JSON text is made once, when the resource is built, not inside getRequest; Gson
        // turns a null request into the text null.
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true

                // create the parameter map
                val map: HashMap<String?, String?>? = HashMap()
                map!!["id"] = timecardId
                map!!["type"] = timecardType
                // The serialized reject request travels as a single string under the "items" key.
                map!!["items"] = json

                val request = ApiRequest()
                request.path = "manager_action_items_timecards_rollup_reject"
                request.parameters = map
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                // The answer is parsed as TimeCardRollupReject, which handleRollupReject casts to
                // after its null check.
                request.responseType = TimeCardRollupReject::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    // 4a. HANDLE ROLLUP TIMECARD REJECT REQUEST
    private fun handleRollupReject(it: ApiResult?,
                                   callback: ResultCallback2<TimeCardRollupReject>?,
                                   application: Application) {
        // check and make sure data is not null
        if (it?.data != null) {
            // The null check is on ApiResult.data itself, so onSuccess receives the result of the
            // safe cast, which is null if data has another class.
            callback?.onSuccess(it.data as? TimeCardRollupReject)

        } else {
            // data= null so it is an error
            callback?.onError(Error(1, messageFor(application, null)))
        }
    }

    // 2. BUILD ROLLUP TIMECARD APPROVE REQUEST
    private fun buildRollupApprove(application: Application,
                                   tag: String?,
                                   selectAll: Boolean,
                                   timecardId: String,
                                   timecardType: String,
                                   timecardIds: MutableList<String>?): LiveData<ApiResult> {
        // Ids are joined with commas when the resource is built; for example ["a","b"] gives
        // "a,b", and a null or empty list gives an empty string.
        var subIdsString = TextUtils.join(",", timecardIds ?: emptyList<String>())

        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true

                // create the parameter map
                val map: HashMap<String?, String?>? = HashMap()
                // The flag is sent as the text "true" or "false" beside the joined sub_ids.
                map!!["isSelectAll"] = selectAll.toString()
                map!!["id"] = timecardId
                map!!["type"] = timecardType
                // The joined id string is the same value for every getRequest call, since it was
                // computed once above.
                map!!["sub_ids"] = subIdsString

                val request = ApiRequest()
                request.path = "manager_action_items_timecards_rollup_approve"
                request.parameters = map
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                request.responseType = TimeCardRollupApprove::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    // 2. BUILD ROLLUP TIMECARD APPROVE WITH COMMENTS REQUEST
    private fun buildRollupApproveComments(application: Application,
                                           tag: String?,
                                           timecardId: String,
                                           timecardType: String,
                                           request: TimeCardApproveRequest?): LiveData<ApiResult> {
        // create the Gson JSON object
        val gson = Gson()

        // convert the request to a JSON string
        val subIdsString =  gson.toJson(request)

        // Rollup approve with comments sends its items as one JSON string under "items", where
        // plain rollup approve sends a comma-joined "sub_ids".
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true

                // create the parameter map
                val map: HashMap<String?, String?>? = HashMap()
                map!!["id"] = timecardId
                map!!["type"] = timecardType
                map!!["items"] = subIdsString

                val request = ApiRequest()
                request.path = "manager_action_items_timecards_rollup_approve_comments"
                request.parameters = map
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                // Both rollup approve variants parse into TimeCardRollupApprove, so they share the
                // same check in their handlers.
                request.responseType = TimeCardRollupApprove::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    // 2a. HANDLE ROLLUP TIMECARD APPROVE WITH COMMENTS REQUEST
    private fun handleRollupApproveRequest(it: TimeCardRollupApprove?,
                                           callback: ResultCallback2<TimeCardRollupApprove>,
                                           application: Application) {
        // check and make sure data is not null
        if (it?.data != null) {
            // Success needs the parsed response's data to be present; otherwise error kind 1 is
            // reported.
            callback.onSuccess(it)

        } else {
            // data= null so it is an error
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    // 2a. HANDLE ROLLUP TIMECARD APPROVE REQUEST
    private fun handleRollupApprove(it: TimeCardRollupApprove?,
                                    callback: ResultCallback2<TimeCardRollupApprove>,
                                    application: Application) {
        // check and make sure data is not null
        if (it?.data != null) {
            // Uses the same rule as the with-comments handler: a present data field means success,
            // anything else means error kind 1.
            callback.onSuccess(it)

        } else {
            // data= null so it is an error
            callback.onError(Error(1, messageFor(application, null)))
        }
    }

    // 1. BUILD APPROVE LIST REQUEST
    private fun buildListApprove(application: Application,
                                 tag: String?,
                                 cardsIds: MutableList<String>?,
                                 selectAll: Boolean,
                                 timeCardType: String): LiveData<ApiResult> {
        // join the approve Ids into one comma-separated string
        var subIdsString = TextUtils.join(",", cardsIds ?: emptyList<String>())

        // Listing approve is the one builder that sends extras and uses a separate map for them.
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true

                // The card type goes into this second map, which is attached as extras, not as a
                // query or body parameter.
                val parameters: HashMap<String?, String?>? = HashMap()
                parameters!!.put("type", timeCardType)

                val map: HashMap<String?, String?>? = HashMap()

                // The delegate flag is read from PreferenceStore each time getRequest runs, so it
                // reflects the preference at request time, sent as "true" or "false".
                map!!["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()
                // The ids were joined once at build time, so a null list is sent as an empty
                // string.
                map!!["ids"] = subIdsString
                map!!["isSelectAll"] = selectAll.toString()

                val request = ApiRequest()
                request.path = "manager_action_items_timecards_listing_approve_url"
                request.parameters = map
                request.tag = tag ?: ""
                request.maxRetries = 1
                // This request uses code 5, unlike the other builders here, which use 1.
                request.requestCode = 5
                request.responseType = TimeCardListApproveResponse::class.java
                // The map holding only the card type is attached as extras here.
                request.extras = parameters
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    // 1a. HANDLE APPROVE LIST REQUEST

    private fun handleListApprove(it: TimeCardActionItemBaseResponse?,
                                  callback: TypedResultCallback<TimeCardActionItemBaseResponse, MutableList<String>>,
                                  timecardIds: MutableList<String>?,
                                  application: Application) {
        // check and make sure data is not null
        if (it != null && (it as? TimeCardListApproveResponse)?.data != null) {
            // The callback gets back the same id list that was submitted, or an empty one for none.
            callback.onTypedResult(it, timecardIds ?: mutableListOf())

        } else {
            // data= null so it is an error
            callback.onError(Error(1, messageFor(application, messageFor(application, null))))
        }
    }

    // 1. BUILD REJECT LIST REQUEST
    private fun buildListReject(application: Application,
                                tag: String?,
                                timecardId: String,
                                message: String,
                                timecardType: String): LiveData<ApiResult> {

        // Builds the listing reject call; like listing approve, it sends the delegate preference,
        // but it takes one id and a comment.
        return object : DataResource(application) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.useApiBaseUrl = true

                // BUILD THE REQUEST PARAMS
                val map: HashMap<String?, String?>? = HashMap()

                // The delegate preference is read when the request is built, not when
                // rejectListing is called.
                map!!["delegate"] = PreferenceStore.getInstance(application).isShowDelegateRecords.toString()
                map!!["id"] = timecardId
                map!!["comment"] = message
                map!!["type"] = timecardType


                val request = ApiRequest()
                request.path = "manager_action_items_timecards_listing_reject_url"
                request.parameters = map
                request.tag = tag ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                // The answer is parsed as TimeCardListRejectResponse, and handleListReject casts
                // to that class before checking data.
                request.responseType = TimeCardListRejectResponse::class.java
                return request
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getCachedResponse(): ApiResult? {
                return null
            }
        }.getResponseLiveData()
    }

    // 1a. HANDLE REJECT LIST REQUEST

    private fun handleListReject(it: TimeCardActionItemBaseResponse?,
                                 timecardId: String,
                                 callback: TypedResultCallback<TimeCardActionItemBaseResponse, MutableList<String>>,
                                 application: Application) {
        // check and make sure data is not null
        if (it != null && (it as? TimeCardListRejectResponse)?.data != null) {
            // The single rejected id is wrapped in a list so both listing callbacks receive the
            // affected ids in the same shape; for example, rejecting "T1" gives ["T1"].
            var ids = arrayListOf<String>()
            ids.add(timecardId)
            callback.onTypedResult(it, ids)

        } else {
            // data= null so it is an error
            callback.onError(Error(1, messageFor(application, messageFor(application, null))))
        }
    }


    // REPOSITORY PATTERN CODE
    companion object {
        /**
         * Held in the companion, so one repository instance, with its attachments and paging
         * fields, is shared by all callers.
         */
        private var instance: TimeCardActionRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): TimeCardActionRepository? {
            // The instance is created lazily, on the first call.
            if (instance == null) {
                instance = TimeCardActionRepository()
            }

            // The declared type is nullable, but after the check above the returned value is
            // always non-null.
            return instance
        }
    }

    /**
     * A public paging field that defaults to 1; because it lives on the singleton, a value set by
     * one caller is seen by every other.
     */
    @JvmField
    var pageNumber : Int = 1

    /**
     * A public field that also defaults to 1 and, like pageNumber, is shared across all users of
     * the singleton.
     */
    @JvmField
    var pageSize : Int = 1
}
