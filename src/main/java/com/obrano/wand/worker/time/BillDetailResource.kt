/*
 * Prepares a timecard-detail request for one bill and date, and on response hands the parsed body
 * to DailyTimecardManager.applyTimecardItems before the base DataResource processing runs. The
 * constructor captures every request value once. getRequest turns those values into parameters and
 * extras, and transformResponse reuses id and billId from the same instance.
 */
package com.obrano.wand.worker.time

import android.app.Application
import android.text.TextUtils
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.time.dto.TimecardDetailResponse
import java.lang.reflect.Type
import java.text.ParseException

class BillDetailResource(private val application: Application,
    private val billId: String?,
    private val date: String?,
    private val id: String?,
    private val prevDate: String?,
    private val fromHistory: Boolean,
    private val tag: String?,
    private val type: Type,
    private val manager: DailyTimecardManager
) : DataResource(application) {


    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        val extras = HashMap<String, String>()
        // TextUtils.isEmpty is true for both null and an empty string, so billId is put into
        // extras only when it has text, and it is never added to params.
        if (!TextUtils.isEmpty(billId)) {
            extras["billId"] = billId.toString()
        }
        val params = HashMap<String, String>()

        // These four parameters are always added. A null date, id or prevDate becomes the text
        // "null" through Kotlin's nullable toString, and fromHistory becomes "true" or "false".
        params["date"] = date.toString()
        params["id"] = id.toString()
        params["prevDate"] = prevDate.toString()
        params["fromHistory"] = fromHistory.toString()

        val req = ApiRequest()
        req.setPath("worker_time_detail_url")
        req.setParameters(params)
        req.setTag(tag ?: "")
        req.setMaxRetries(1)
        req.setRequestCode(5)
        req.setResponseType(TimecardDetailResponse::class.java)
        req.setBodyType(type)
        req.setExtras(extras)
        return req
    }


    override fun getCachedResponse(): ApiResult? {
        return null
    }

   

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    @Throws(ParseException::class)
    override fun transformResponse(result: ApiResult, request: ApiRequest): ApiResult {
        val resp = result.response
        manager.applyTimecardItems(
            if (resp is TimecardDetailResponse<*>) resp else null, id, billId,
            application
        )
        return super.transformResponse(result, request)
    }


}
