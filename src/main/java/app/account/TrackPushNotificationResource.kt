/*
 * Builds the push-notification tracking request for a DataResource by copying seven fields of a
 * TrackNotificationBody into named parameters. The answer is read as
 * PushNotificationTrackResponse, and no initial or cached response is given.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.manager.home.dto.PushNotificationTrackResponse
import com.obrano.wand.manager.home.dto.TrackNotificationBody
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper

class TrackPushNotificationResource(
    application: Application,
    private val body: TrackNotificationBody,

    private val tag: String?
) : DataResource(application) {
    public override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)
        val params: HashMap<String, String> = HashMap()
        // Each body field is copied as is, but some parameter names differ from the field names:
        // userName is sent as unm and pushNotificationStatus as push_notif_status.
        params["dtm"] = body.dtm
        params["unm"] = body.userName
        params["user_id"] = body.userId
        params["push_notif_status"] = body.pushNotificationStatus
        params["deviceToken"] = body.deviceToken
        params["user_type"] = body.userType
        params["platform"] = body.platform
        val request: ApiRequest = ApiRequest()
        request.path = "track_push_notification_url"
        request.responseType = PushNotificationTrackResponse::class.java
        request.maxRetries = 1
        // A null tag is sent as an empty string.
        request.tag = tag ?: ""
        request.parameters = params
        // This request sets requestCode 0, where most other resources here set 1.
        request.requestCode = 0
        return request
    }

    public override fun getInitialResponse(): ApiResult? {
        return null;
    }

    public override fun getCachedResponse(): ApiResult? {
        return null;
    }
}
