/*
 * Builds five read requests for one engagement's quote: its detail, materials, milestones,
 * positions and deliverables, each returned as LiveData<ApiResult>. Each public method creates a
 * fresh private DataResource subclass and returns its responseLiveData; none of them offers a
 * cached or initial result. All five requests carry the same os, size and zoom parameters, take
 * engagementId as their only path argument and allow no retries. Four of them adjust the parsed
 * body in transformResponse: three copy a current amount into initialAvailableAmount and one
 * stamps the engagementId onto the detail.
 */
package quote.requests

import android.content.Context
import androidx.lifecycle.LiveData
import app.net.ApiRequest
import app.net.ApiResult
import app.errors.AppDefaults
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.quotes.model.Material
import com.obrano.wand.supplier.engagements.quotes.model.Milestone
import com.obrano.wand.supplier.engagements.quotes.model.Position
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailDeliverableResposne
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMaterialResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMilestonesResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailPositionResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailResponse
import app.util3.DeviceInfo

class QuoteRepository : AppDefaults() {

    /**
     * As in the other loaders, tag comes before engagementId here but after it in the resource
     * constructor, so the two string arguments must not be swapped when editing either side.
     */
    fun loadQuoteMaterials(
        context: Context, tag: String, engagementId: String
    ): LiveData<ApiResult> {
        return QuoteMaterialsResource(context, engagementId, tag).responseLiveData
    }

    fun loadQuoteMilestones(
        context: Context, tag: String, engagementId: String
    ): LiveData<ApiResult> {
        return QuoteMilestonesResource(context, engagementId, tag).responseLiveData
    }

    fun loadQuotePositions(
        context: Context, tag: String, engagementId: String
    ): LiveData<ApiResult> {
        return QuotePositionsResource(context, engagementId, tag).responseLiveData
    }

    fun loadQuoteDetail(context: Context, tag: String, engagementId: String): LiveData<ApiResult> {
        return QuoteDetailResource(context, engagementId, tag).responseLiveData
    }

    fun loadQuoteDeliverables(
        context: Context, tag: String, engagementId: String
    ): LiveData<ApiResult> {

        return QuoteDeliverablesResource(context, engagementId, tag).responseLiveData
    }

    private class QuoteMaterialsResource internal constructor(
        private val context: Context, private val engagementId: String, private val tag: String
    ) : DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        /**
         * Every quote request sends size from QUERY_MATERIALS_BATCH_SIZE, including the milestone,
         * position, detail and deliverable requests, and sends zoom from DeviceInfo.getZoomLevel.
         */
        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["size"] = QUERY_MATERIALS_BATCH_SIZE
            params["zoom"] = DeviceInfo.getZoomLevel(context)
            val request = ApiRequest()
            request.setMaxRetries(0)
            request.setPath("quote_detail_materials_url")
            request.setPathArgs(arrayOf<String>(engagementId))
            request.setParameters(params)
            request.setTag(tag)
            request.setResponseType(QuoteDetailMaterialResponse::class.java)
            return request
        }

        /**
         * Sets initialAvailableAmount to availableAmount for every material; for example, a
         * material received with availableAmount 40 ends up with both fields at 40.
         */
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            if (null != response.getBody()) {
                val result = response.getBody()
                // The safe cast yields null for a body of another type, so the hard cast below
                // runs only once the body is known to be a QuoteDetailMaterialResponse with at
                // least one material; a null or empty list leaves the response unchanged.
                val quoteDetail = result as? QuoteDetailMaterialResponse
                val materialList: MutableList<Material>? = quoteDetail?.materials
                if (null != materialList && materialList.isNotEmpty()) {
                    val r = response.getBody() as QuoteDetailMaterialResponse
                    if (null != r.materials) {
                        for (m in r.materials!!) {
                            m.initialAvailableAmount = m.availableAmount
                        }
                    }
                }
            }
            // The same ApiResult is returned, with its entries changed in place.
            return response
        }
    }

    private class QuoteMilestonesResource internal constructor(
        private val context: Context, private val engagementId: String, private val tag: String
    ) : DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["size"] = QUERY_MATERIALS_BATCH_SIZE
            params["zoom"] = DeviceInfo.getZoomLevel(context)
            val request = ApiRequest()
            request.setMaxRetries(0)
            request.setPath("quote_detail_milestones_url")
            request.setPathArgs(arrayOf<String>(engagementId))
            request.setTag(tag)
            request.setParameters(params)
            request.setResponseType(QuoteDetailMilestonesResponse::class.java)
            return request
        }

        /**
         * Follows the same pattern as the materials transform, applied to milestones: a non-empty
         * list gets initialAvailableAmount set from each milestone's availableAmount.
         */
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            if (null != response.getBody()) {
                val quoteDetail = response.getBody() as? QuoteDetailMilestonesResponse
                val milestoneList: MutableList<Milestone>? = quoteDetail?.milestones
                if (null != milestoneList && milestoneList.isNotEmpty()) {
                    val r = response.getBody() as QuoteDetailMilestonesResponse
                    if (null != r.milestones) {
                        for (m in r.milestones!!) {
                            m.initialAvailableAmount = m.availableAmount
                        }
                    }
                }
            }
            return response
        }
    }

    private class QuotePositionsResource internal constructor(
        private val context: Context, private val engagementId: String, private val tag: String
    ) : DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["size"] = QUERY_MATERIALS_BATCH_SIZE
            params["zoom"] = DeviceInfo.getZoomLevel(context)
            val request = ApiRequest()
            request.setMaxRetries(0)
            request.setPath("quote_detail_positions_url")
            request.setPathArgs(arrayOf<String>(engagementId))
            request.setParameters(params)
            request.setTag(tag)
            request.setResponseType(QuoteDetailPositionResponse::class.java)
            return request
        }

        /**
         * Unlike the materials and milestones transforms, positions take initialAvailableAmount
         * from balanceAmount, so a position with balanceAmount 120 gets initialAvailableAmount
         * 120.
         */
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            if (null != response.getBody()) {
                val positionDetail = response.getBody() as? QuoteDetailPositionResponse
                val positionList: MutableList<Position>? = positionDetail?.positions
                if (null != positionList && positionList.isNotEmpty()) {
                    val r = response.getBody() as QuoteDetailPositionResponse
                    if (null != r.positions) {
                        for (m in r.positions!!) {
                            m.initialAvailableAmount = m.balanceAmount
                        }
                    }
                }
            }
            return response
        }
    }

    private class QuoteDetailResource internal constructor(
        private val context: Context, private val engagementId: String, private val tag: String
    ) : DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["size"] = QUERY_MATERIALS_BATCH_SIZE
            params["zoom"] = DeviceInfo.getZoomLevel(context)
            val request = ApiRequest()
            request.setMaxRetries(0)
            request.setPath("quote_details_urls")
            request.setPathArgs(arrayOf<String>(engagementId))
            request.setTag(tag)
            request.setParameters(params)
            request.setResponseType(QuoteDetailResponse::class.java)
            return request
        }

        /**
         * Writes the engagementId given to the constructor onto the parsed QuoteDetailResponse, so
         * the result carries the id it was requested for. The body is cast with as, so a null body
         * or one of another type makes the cast throw.
         */
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            val r = response.getBody() as QuoteDetailResponse
            r.engagementId = engagementId
            return response
        }
    }

    /**
     * The deliverables resource overrides no transformResponse, so its body is left to the base
     * class's default handling.
     */
    private class QuoteDeliverablesResource internal constructor(
        private val context: Context, private val engagementId: String, private val tag: String
    ) : DataResource(context) {

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        override fun getInitialResponse(): ApiResult? {
            return null
        }

        override fun getRequest(): ApiRequest {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["size"] = QUERY_MATERIALS_BATCH_SIZE
            params["zoom"] = DeviceInfo.getZoomLevel(context)
            val request = ApiRequest()
            request.setMaxRetries(0)
            request.setPath("quote_detail_deliverables_url")
            request.setPathArgs(arrayOf<String>(engagementId))
            request.setTag(tag)
            request.setParameters(params)
            request.setResponseType(QuoteDetailDeliverableResposne::class.java)
            return request
        }
    }

    companion object {

        /**
         * Serves as the "size" parameter for all five quote requests, not only the materials one;
         * it holds the same "49" as ENGAGEMENTS_QUERY_SIZE but is a separate constant, so changing
         * one leaves the other as is.
         */
        private const val QUERY_MATERIALS_BATCH_SIZE = "49"
    }
}
