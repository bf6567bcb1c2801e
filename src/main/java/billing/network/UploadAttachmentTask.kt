/*
 * Describes the upload of a billing attachment. It sends the OS and screen-density parameters,
 * attaches the prepared multipart file part when there is one, and sets an empty parts map. Four
 * retries are allowed, more than any other billing task, and no initial or cached result is
 * offered.
 */
package billing.network

import android.content.Context
import app.net.ApiRequest
import app.net.ApiResult
import app.util3.DeviceInfo
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.engagements.telvaro.model.BillingAttachmentUploadResponse
import java.util.HashMap
import okhttp3.MultipartBody

class UploadAttachmentTask(private val context: Context, val filePart: MultipartBody.Part?, private val tag: String) : DataResource(context) {

    override fun getRequest(): ApiRequest
        {
            val params = HashMap<String, String>()
            params["os"] = "Android"
            params["zoom"] = DeviceInfo.helper.getScreenDensity(context)

            val request = ApiRequest()
            request.maxRetries = 4
            request.path = "project_billing_upload_attachments"
            request.parameters = params

            // When BillingRepository found no attachment file, the part is null and filePart on
            // the request is left untouched.
            if(filePart != null)
            {
                request.filePart = filePart
            }
            request.tag = tag
            // A new empty map is set, so this request carries no extra named parts besides the
            // file part.
            request.parts = HashMap()



            request.responseType = BillingAttachmentUploadResponse::class.java

            return request
        }

    override fun getInitialResponse(): ApiResult?
        = null

    override fun getCachedResponse(): ApiResult? {
        return null
    }
}
