/*
 * Builds the network requests for a supplier's engagement list, the worker lists of one
 * engagement, the reasons for rejecting an acceptance, and the reject and approve actions, each
 * returned as LiveData<ApiResult>. Each public method creates a fresh private DataResource
 * subclass and hands back its responseLiveData. The subclasses fill in getCachedResponse,
 * getInitialResponse and getRequest, and two of them also reshape the parsed body in
 * transformResponse. Only the engagement list and the reject reasons draw a first result from
 * EngagementStore; the other three return null from both lookup hooks.
 */
package engagement.requests

import android.content.Context
import androidx.lifecycle.LiveData
import app.net.ApiRequest
import app.net.ApiResult
import app.errors.AppDefaults
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.model.EngagementListResponse
import com.obrano.wand.supplier.engagements.solvoza.model.SolvoZaListResponse
import com.obrano.wand.supplier.engagements.solvoza.model.SupplierAcceptanceRejectReasonsResponse
import app.config.EncryptedConfig
import app.engagements.EngagementStore
import app.util3.DateFormats
import app.util3.DeviceInfo

class SupplierAcceptanceRepository : AppDefaults() {

    /**
     * Every call builds a new EngagementListResource, so nothing is kept between pages; force is
     * passed on as forceRefresh, and tag moves from second place to the last constructor slot.
     */
    fun loadEngagements(
        context: Context, tag: String, engagementType: String, pageNo: String,
        force: Boolean, onlyNetwork: Boolean, filterBy: String
    ): LiveData<ApiResult> {
        return EngagementListResource(
            context, force, onlyNetwork, engagementType, pageNo, filterBy, tag
        ).responseLiveData
    }

    /**
     * The caller gives tag before engagementId, while SolvoZaResource takes engagementId first, so
     * the two strings must not be swapped when editing either side.
     */
    fun loadSolvoZa(
        context: Context, tag: String, engagementId: String
    ): LiveData<ApiResult> {
        return SolvoZaResource(context, engagementId, tag).responseLiveData
    }

    fun loadRejectReasons(context: Context, tag: String): LiveData<ApiResult> {
        return RejectReasonsResource(context, tag).responseLiveData
    }

    fun rejectAcceptance(
        context: Context, rejectReason: String, rejectComment: String, approvalId: String, tag: String
    ): LiveData<ApiResult> {
        return RejectAcceptanceResource(context, rejectReason, rejectComment, approvalId, tag)
            .responseLiveData
    }

    fun approveAcceptance(
        context: Context, approvalId: String, tag: String
    ): LiveData<ApiResult> {
        return ApproveAcceptanceResource(context, approvalId, tag).responseLiveData
    }

    private class EngagementListResource constructor(
        private val context: Context, private val forceRefresh: Boolean, private val onlyNetwork: Boolean,
        private val engagementType: String, private val pageNo: String, private val filterBy: String, private val tag: String
    ) : DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        /**
         * Returns the list built by EngagementStore for this engagementType only when neither flag
         * is set: force=false and onlyNetwork=false give the stored list, while either flag set to
         * true gives no initial result.
         */
        override fun getInitialResponse(): ApiResult? {
            return if (forceRefresh || onlyNetwork) null else EngagementStore.getInstance().buildResponse(engagementType)
        }

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["pageNo"] = pageNo
            params["os"] = "Android"
            params["size"] = ENGAGEMENTS_QUERY_SIZE
            // The list request sends the screen density under "zoom", while the quote requests in
            // QuoteRepository use DeviceInfo.getZoomLevel for the same key.
            params["zoom"] = DeviceInfo.getScreenDensity(context)
            params["filterBy"] = filterBy

            val request = ApiRequest()
            // The reads in this class allow no retries; only the reject and approve requests set a
            // retry count of 1.
            request.setMaxRetries(0)
            request.setPath("engagement_list_url")
            request.setParameters(params)
            val u = UserPreferenceManager(context)
            // Path arguments go in this order: the user id read from UserPreferenceManager, then
            // engagementType.
            request.setPathArgs(
                arrayOf<String?>(u.newUserId.toString(), engagementType)
            )

            request.setTag(tag)
            request.setResponseType(EngagementListResponse::class.java)
            return request
        }

        /**
         * Rewrites two fields of every engagement in place and returns the same ApiResult; a null
         * body passes through untouched. The body is cast with as, so a body of another type
         * throws ClassCastException.
         */
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            if (null != response.getBody()) {
                val r = response.getBody() as EngagementListResponse
                for (e in r.engagements) {
                    // The resolved "base_url" value is joined directly in front of clientLogo with
                    // no separator, so the result is a full address only if the config value ends
                    // exactly where the logo path begins.
                    val configValue = EncryptedConfig.getInstance(context)
                        .resolveConfigValue("base_url")
                    e.clientLogo = configValue + e.clientLogo
                    val billInPercent = e.billedPercent
                    var billPercent = 0
                    if (null != billInPercent) {
                        // Turns a billed value such as "75%" into 75 and "12.5%" into 12. A null
                        // billedPercent stays 0.
                        billPercent = billInPercent
                            .replace("%", "")
                            .toDouble().toInt()
                    }
                    e.fundsRemaining = billPercent
                }
            }
            return response
        }
    }

    /**
     * Fetches the pending and filled lists for one engagement, with engagementId as the only path
     * argument and empty parameter and header maps; both lookup hooks return null.
     */
    private class SolvoZaResource internal constructor(
        context: Context, private val engagementId: String, private val tag: String
    ) : DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            val headers = HashMap<String, String>()
            val request = ApiRequest()
            request.setMaxRetries(0)
            request.setPath("project_workers_list_url")
            request.setParameters(params)
            request.setPathArgs(arrayOf<String?>(engagementId))
            request.setHeaders(headers)
            request.setTag(tag)
            request.setResponseType(SolvoZaListResponse::class.java)
            return request
        }

        /**
         * Pending entries get isPendingProjectWorker = true while filled entries keep that flag as
         * parsed; both lists get creationDate parsed from startDate with the numeric date format.
         */
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            if (null != response.getBody()) {
                val r = response.getBody() as SolvoZaListResponse
                for (p in r.pendingSolvoZa) {
                    p.isPendingProjectWorker = true
                    p.creationDate =
                        DateFormats.parseDate(
                            p.startDate, DateFormats.getNumericDateFormat()
                        )
                }
                for (p in r.filledSolvoZa) {
                    p.creationDate =
                        DateFormats.parseDate(
                            p.startDate, DateFormats.getNumericDateFormat()
                        )
                }
            }
            return response
        }
    }

    /**
     * Serves the reasons kept by EngagementStore as its initial result and requests them with no
     * parameters; there is no transformResponse override, so the body is left to the base class.
     */
    private class RejectReasonsResource internal constructor(context: Context, private val tag: String) :
        DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return EngagementStore.getInstance().buildRejectReasonsResponse()
        }

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            val headers = HashMap<String, String>()
            val request = ApiRequest()
            request.setMaxRetries(0)
            request.setPath("reject_reasons_supplier_acceptance")
            request.setParameters(params)
            request.setHeaders(headers)
            request.setTag(tag)
            request.setResponseType(SupplierAcceptanceRejectReasonsResponse::class.java)
            return request
        }
    }

    /**
     * Sends the chosen reason, the free-text comment and the approvalId as parameters, sets no
     * path arguments, and parses the reply only as a BaseResponse.
     */
    private class RejectAcceptanceResource internal constructor(
        context: Context, private val rejectReason: String, private val rejectComment: String,
        private val approvalId: String, private val tag: String
    ) : DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["rejectReason"] = rejectReason
            params["rejectComment"] = rejectComment
            params["approvalId"] = approvalId
            val request = ApiRequest()
            request.setMaxRetries(1)
            request.setPath("reject_supplier_acceptance")
            request.setParameters(params)
            request.setTag(tag)
            request.setResponseType(BaseResponse::class.java)
            return request
        }
    }

    /**
     * Sends only approvalId and, like the reject request, allows one retry and expects a
     * BaseResponse.
     */
    private class ApproveAcceptanceResource internal constructor(
        context: Context, private val approvalId: String, private val tag: String
    ) : DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["approvalId"] = approvalId
            val request = ApiRequest()
            request.setMaxRetries(1)
            request.setPath("approve_supplier_acceptance")
            request.setParameters(params)
            request.setTag(tag)
            request.setResponseType(BaseResponse::class.java)
            // The request code is set explicitly only on the approve request; the others keep the default.
            request.setRequestCode(0)
            return request
        }
    }

    companion object {

        /**
         * Kept as a string because request parameters are a HashMap<String, String>;
         * QuoteRepository holds its own constant with the same value, so changing one leaves the
         * other as is.
         */
        private const val ENGAGEMENTS_QUERY_SIZE = "49"
    }
}
