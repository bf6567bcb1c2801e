/*
 * Carries what one network call needs: path and path arguments, headers, parameters, body,
 * expected response type, multipart parts and retry count. The lateinit fields throw if read
 * before being set.
 */
package app.net

import com.obrano.wand.supplier.common.model.BaseResponse
import java.lang.reflect.Type
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ApiRequest {
    var headers: HashMap<String, String>? = null
    lateinit var parameters: HashMap<String, String>
    var pathArgs: Array<String>? = null
    lateinit var path: String
    lateinit var responseType: Class<out BaseResponse>
    lateinit var requestParameters: Any
    lateinit var tag: String
    var requestCode: Int = 0
    var extras: HashMap<String, String>? = null
    var filePart: MultipartBody.Part? = null
    lateinit var parts: HashMap<String, RequestBody?>
    var maxRetries: Int = 0
    var bodyType: Type? = null
    var isMultipart = false

}
