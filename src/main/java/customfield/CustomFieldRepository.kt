/*
 * Fetches a worker's custom-field data from four server endpoints and keeps allocation results in
 * memory for later lookup and editing. Each public fetch method builds its request in a private
 * helper that wraps it in a one-shot DataResource, then observes the returned LiveData and turns
 * the result into a single callback. onError covers a transport error, a missing or mistyped body,
 * or a status other than 200; a 200 status goes to onSuccess. Only the allocation fetch keeps its
 * response, in allocResponse, and cacheAllocations records that response's list under a level in
 * allocAllLEVEL_VALUES, where updateAllocationValue edits it. Callers share one instance through
 * getShared until reset discards it.
 */
package customfield

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.customfield.dto.WCFAllocAll
import com.obrano.wand.worker.customfield.dto.WCFDrillDown
import com.obrano.wand.worker.customfield.dto.WCFPreAssigned
import com.obrano.wand.worker.customfield.dto.WCFPreviouslyUsed
import expense2.ExpenseCategoriesViewModel

/**
 * The constructor is private, so getShared in the companion is the only way to obtain an instance.
 */
class CustomFieldRepository private constructor() : ExpenseCategoriesViewModel() {

    @JvmField
    var allocResponse: WCFAllocAll? = null

    /**
     * Maps a level number to the allocation list recorded for it. It stays null until the first
     * cacheAllocations call.
     */
    var allocAllLEVEL_VALUES: MutableMap<Int, List<WCFAllocAll.Allocation>>? = null

    /**
     * Sets the value on every entry at that level whose id matches. The loop does not stop at the
     * first match, so duplicate ids are all updated. An unknown level or a null map gives an empty
     * list, and nothing changes.
     */
    fun updateAllocationValue(id: String, level:Int, value: String?) {
        val allocations = allocAllLEVEL_VALUES?.get(level) ?: listOf()
        for (f in allocations) {
            if (f.id == id) f.value = value
        }
    }

    /**
     * Creates the map on first use, then stores the current response's allocation list under the
     * level, replacing any earlier entry for it. With no response or no list, an empty list is
     * stored. For example, cacheAllocations(2) after a fetch puts that fetch's list under key 2.
     */
    fun cacheAllocations(level: Int) {
        if (allocAllLEVEL_VALUES == null) allocAllLEVEL_VALUES = HashMap()
        allocAllLEVEL_VALUES?.put(level, allocResponse?.data?.customFieldAllocations ?: listOf())
    }

    fun clearAllocationValues() {
        // Returns at once when nothing has been loaded. Otherwise every allocation in the latest
        // response has its value cleared.
        val allocations = allocResponse?.data?.customFieldAllocations ?: return
        for (f in allocations) {
            f.value = null
        }
    }

    /**
     * Searches only the latest response, not the per-level map, and returns the first entry whose
     * id matches. It returns null when no response is held or no id matches.
     */
    fun findAllocation(id: String): WCFAllocAll.Allocation? {
        val allocations = allocResponse?.data?.customFieldAllocations ?: listOf()
        for (f in allocations) {
            if (id == f.id) return f
        }
        return null
    }

    private fun getAllocAllData(
        context: Application,
        id: String,
        tag: String?
    ): LiveData<ApiResult> {
        // A new anonymous DataResource is built on every call, so each fetch sends its own
        // request.
        val objResource = object : DataResource(context) {
            override fun getRequest(): ApiRequest {
                // This is a setting shared across RetrofitHelper, so each request builder in this
                // class sets it again before assembling its request.
                RetrofitHelper.setUseApiBaseUrl(true)
                val parameters = HashMap<String, String>()
                parameters["id"] = id

                val api = ApiRequest()
                api.setPath("worker_custom_field_all_alloc_url")
                api.setParameters(parameters)
                api.setTag(tag ?: "")
                // Each request allows one retry and uses request code 1. The response type given
                // here is the class the observer later casts the result to.
                api.setMaxRetries(1)
                api.setRequestCode(1)
                api.setResponseType(WCFAllocAll::class.java)
                return api
            }

            // Both overrides return null, so no cached or initial result is offered and the
            // LiveData carries only the request's outcome.
            override
            fun getCachedResponse(): ApiResult? {
                return null
            }

            override
            fun getInitialResponse(): ApiResult? {
                return null
            }
        }
        return objResource.responseLiveData
    }

    /**
     * Reports success as false. The data itself is left in allocResponse for later lookups.
     * With a null context no request is made and the callback is never called.
     */
    fun getAllocAll(
        context: Application?,
        responseCallback: ErrorMessages.ResultCallback2<Boolean>,
        engId: String,
        tag: String?,
    ) {
        // With a null context the block is skipped entirely.
        context?.let {
            val liveData = getAllocAllData(context, engId, tag)
            liveData.observeForever(androidx.lifecycle.Observer { apiResult: ApiResult ->
                if (apiResult.isError()) {
                    // Clearing the stored response makes findAllocation return null afterwards.
                    // The error kind here is always 1, while the other fetches take theirs from
                    // errorKind.
                    allocResponse = null
                    responseCallback.onError(
                        Error(
                            1,
                            messageFor(context, apiResult.getError())
                        )
                    )
                } else if (apiResult.isSuccess()) {
                    // The safe cast turns a body of any other type into null, which then takes the
                    // missing-data branch below.
                    val response: WCFAllocAll? = apiResult.getResponse() as? WCFAllocAll
                    if (response?.data != null) {
                        // The response is stored before the status is checked, so a body with a
                        // non-200 status is still available for lookups.
                        allocResponse = response
                        if (response.data.status == 200) {
                            responseCallback.onSuccess(false)
                        } else {
                            // The message is looked up by the status code, so a status of 404
                            // yields the message registered for 404. It falls back to an empty
                            // string when there is no shared manager or no message. Kind 0 marks
                            // these status errors.
                            var msg: String =
                                ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)
                                    ?: ""
                            responseCallback.onError(Error(0, msg))
                        }
                    } else {
                        // A success result without data is reported as kind 1, with the message
                        // messageFor gives for a null error.
                        responseCallback.onError(
                            Error(
                                1,
                                messageFor(context, null)
                            )
                        )
                    }
                }
            })
        }
    }

    private fun getDrillDownData(
        context: Application,
        customFieldId: String,
        id: String,
        parent: String,
        level: Int,
        tag: String?
    ): LiveData<ApiResult> {
        val objResource = object : DataResource(context) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val parameters = HashMap<String, String>()
                parameters["id"] = id
                parameters["customfieldId"] = customFieldId
                // The level is sent as a decimal string, so 3 becomes "3".
                parameters["level"] = level.toString()
                parameters["parent"] = parent

                val api = ApiRequest()
                api.setPath("worker_custom_field_all_alloc_drilldown_url")
                api.setParameters(parameters)
                api.setTag(tag ?: "")
                api.setMaxRetries(1)
                api.setRequestCode(1)
                api.setResponseType(WCFDrillDown::class.java)
                return api
            }

            override
            fun getCachedResponse(): ApiResult? {
                return null
            }

            override
            fun getInitialResponse(): ApiResult? {
                return null
            }
        }
        return objResource.responseLiveData
    }

    /**
     * The engagementId is sent as the "id" parameter. Unlike getAllocAll, this method stores
     * nothing and hands the whole response to onSuccess.
     */
    fun getDrillDown(
        context: Application?,
        customFieldId: String,
        engagementId: String,
        parent: String,
        level: Int,
        tag: String?,
        callback: ErrorMessages.ResultCallback2<WCFDrillDown>
    ) {
        context?.let {
            val liveData = getDrillDownData(
                context,
                customFieldId,
                engagementId,
                parent,
                level,
                tag
            )
            // The branching matches getAllocAll, except that the error kind comes from errorKind.
            liveData.observeForever(androidx.lifecycle.Observer { apiResult: ApiResult ->
                if (apiResult.isError()) {
                    callback.onError(
                        Error(
                            errorKind(apiResult.getError()),
                            messageFor(context, apiResult.getError())
                        )
                    )
                } else if (apiResult.isSuccess()) {
                    val response: WCFDrillDown? = apiResult.getResponse() as? WCFDrillDown
                    if (response?.data != null) {
                        if (response.data.status == 200) {
                            callback.onSuccess(response)
                        } else {
                            var msg: String =
                                ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)
                                    ?: ""
                            callback.onError(Error(0, msg))
                        }
                    } else {
                        callback.onError(
                            Error(
                                1,
                                messageFor(context, null)
                            )
                        )
                    }
                }
            })
        }
    }

    private fun getAssignedData(
        context: Application,
        customFieldId: String,
        id: String,
        keyword: String?,
        pageNo: Int,
        forDate: String?,
        tag: String?
    ): LiveData<ApiResult> {
        val objResource = object : DataResource(context) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val parameters = HashMap<String, String>()
                parameters["id"] = id
                parameters["customfieldId"] = customFieldId
                parameters["keyword"] = keyword ?: ""
                // The page size is fixed at 20 rows. pageNo is sent as given, so page 2 is sent as
                // "2".
                parameters["rowsperPage"] = "20"
                parameters["pageNo"] = pageNo.toString()
                // TextUtils.isEmpty is true for both null and "". A null keyword therefore sends
                // keyword "" with includeGlobal "false", while the keyword "ab" sends
                // includeGlobal "true".
                parameters["includeGlobal"] = if (TextUtils.isEmpty(keyword)) "false" else "true"
                // A null forDate is sent as an empty string instead of leaving the key out.
                parameters["forDate"] = forDate ?: ""
                val api = ApiRequest()
                api.setPath("worker_custom_field_pre_assigned_url")
                api.setParameters(parameters)
                api.setTag(tag ?: "")
                api.setMaxRetries(1)
                api.setRequestCode(1)
                api.setResponseType(WCFPreAssigned::class.java)
                return api
            }

            override
            fun getCachedResponse(): ApiResult? {
                return null
            }

            override
            fun getInitialResponse(): ApiResult? {
                return null
            }
        }
        return objResource.responseLiveData
    }

    /**
     * The tag comes before forDate in this signature, while getAssignedData takes forDate first.
     * The call below passes them in the helper's order.
     */
    fun getAssigned(
        context: Application?,
        customFieldId: String,
        engagementID: String,
        keyword: String?,
        pageNo: Int,
        tag: String?,
        forDate: String?,
        callback: ErrorMessages.ResultCallback2<WCFPreAssigned>
    ) {
        context?.let {
            val liveData = getAssignedData(
                context,
                customFieldId,
                engagementID,
                keyword, pageNo, forDate, tag
            )
            liveData.observeForever(androidx.lifecycle.Observer { apiResult: ApiResult ->
                if (apiResult.isError()) {
                    callback.onError(
                        Error(
                            errorKind(apiResult.getError()),
                            messageFor(context, apiResult.getError())
                        )
                    )
                } else if (apiResult.isSuccess()) {
                    val response: WCFPreAssigned? = apiResult.getResponse() as? WCFPreAssigned
                    if (response?.data != null) {
                        if (response.data.status == 200) {
                            callback.onSuccess(response)
                        } else {
                            var msg: String =
                                ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)
                                    ?: ""
                            callback.onError(Error(0, msg))
                        }
                    } else {
                        callback.onError(
                            Error(
                                1,
                                messageFor(context, null)
                            )
                        )
                    }
                }
            })
        }
    }

    private fun getPreUsedData(
        context: Application,
        customFieldId: String,
        id: String,
        periodEndDate: String?,
        tag: String?
    ): LiveData<ApiResult> {
        val objResource = object : DataResource(context) {
            override fun getRequest(): ApiRequest {
                RetrofitHelper.setUseApiBaseUrl(true)
                val parameters = HashMap<String, String>()
                parameters["id"] = id
                parameters["customfieldId"] = customFieldId
                // A null periodEndDate is sent as an empty string.
                parameters["periodEndDate"] = periodEndDate ?: ""
                val api = ApiRequest()
                api.setPath("worker_custom_field_previously_used_url")
                api.setParameters(parameters)
                api.setTag(tag ?: "")
                api.setMaxRetries(1)
                api.setRequestCode(1)
                api.setResponseType(WCFPreviouslyUsed::class.java)
                return api
            }

            override
            fun getCachedResponse(): ApiResult? {
                return null
            }

            override
            fun getInitialResponse(): ApiResult? {
                return null
            }
        }
        return objResource.responseLiveData
    }

    /**
     * Results are passed straight to the callback with the same status handling as getDrillDown.
     * Nothing is kept on the instance.
     */
    fun getPreUsed(
        context: Application?,
        customFieldId: String,
        engagementID: String,
        periodEndDate: String?,
        tag: String?,
        callback: ErrorMessages.ResultCallback2<WCFPreviouslyUsed>
    ) {
        context?.let {
            val liveData = getPreUsedData(context, customFieldId, engagementID, periodEndDate, tag)
            liveData.observeForever(androidx.lifecycle.Observer { apiResult: ApiResult ->
                if (apiResult.isError()) {
                    callback.onError(
                        Error(
                            errorKind(apiResult.getError()),
                            messageFor(context, apiResult.getError())
                        )
                    )
                } else if (apiResult.isSuccess()) {
                    val response: WCFPreviouslyUsed? =
                        apiResult.getResponse() as? WCFPreviouslyUsed
                    if (response?.data != null) {
                        if (response.data.status == 200) {
                            callback.onSuccess(response)
                        } else {
                            var msg: String =
                                ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)
                                    ?: ""
                            callback.onError(Error(0, msg))
                        }
                    } else {
                        callback.onError(
                            Error(
                                1,
                                messageFor(context, null)
                            )
                        )
                    }
                }
            })
        }
    }

    companion object {

        /**
         * Created lazily by getShared and dropped by reset.
         */
        private var instance: CustomFieldRepository? = null

        @JvmStatic
        fun reset() {
            instance = null
        }

        @JvmStatic
        fun getShared(): CustomFieldRepository {
            if (instance == null) {
                instance = CustomFieldRepository()
            }
            return instance!!
        }

    }
}
