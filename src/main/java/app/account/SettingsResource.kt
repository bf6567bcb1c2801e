/*
 * Fetches the account settings with an empty parameter map and no cached or initial response.
 * After the reply arrives, transformResponse rewrites the first item's lastLogin and pwdExpires.
 * Each date is read in the US numeric format and written back in the default medium format.
 */
package app.account

import android.app.Application
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.account.dto.SettingsResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import java.text.ParseException
import app.util.DateUtils2

class SettingsResource(application: Application, tag: String?) : DataResource(application) {
    /**
     * May be null; getRequest replaces null with an empty string.
     */
    private val tag: String? = tag

    override fun getCachedResponse(): ApiResult? {
        return null
    }

    override fun getInitialResponse(): ApiResult? {
        return null
    }

    override fun getRequest(): ApiRequest {
        RetrofitHelper.setUseApiBaseUrl(true)

        // No parameters are sent for this request.
        val parameters = HashMap<String, String>()

        val r = ApiRequest()
        r.path = "settings_url"
        r.setResponseType(SettingsResponse::class.java)
        r.maxRetries = 1
        r.tag = tag ?: ""
        r.parameters = parameters
        r.requestCode = 1

        return r
    }


    /**
     * Changes the SettingsResponse inside d in place and returns the same d. A response that is
     * not a SettingsResponse, or has no items, skips both conversions. Only the first item is
     * converted.
     */
    override fun transformResponse(d: ApiResult, req: ApiRequest?): ApiResult {
        // Each conversion has its own try, so a ParseException on lastLogin does not skip pwdExpires.
        // The response is then returned with whatever was already converted.
        try {
            val settingsResponse = d.response as? SettingsResponse
            val item = settingsResponse?.data?.items?.firstOrNull()
            if (item != null) {
                val formatter = DateUtils2.defaultMediumDateFormat()
                val numericView = DateUtils2.usNumericDateFormat()
                // A null lastLogin is parsed as an empty string. A parse failure leaves the
                // original value in place because the setter is never reached.
                item.setLastLogin(formatter.format(numericView.parse((d.response as? SettingsResponse)?.data?.items?.firstOrNull()?.lastLogin
                    ?: "") ?: ""))
            }
        } catch (p: ParseException) {
            p.printStackTrace()
        }
        try {
            val pwdItem = (d.response as? SettingsResponse)?.data?.items?.firstOrNull()
            if (pwdItem != null) {
                val formatter = DateUtils2.defaultMediumDateFormat()
                val numericView = DateUtils2.usNumericDateFormat()
                // pwdExpires follows the same steps as lastLogin, in its own try.
                pwdItem.setPwdExpires(formatter.format(numericView.parse((d.response as? SettingsResponse)?.data?.items?.firstOrNull()?.pwdExpires
                    ?: "") ?: ""))
            }
        } catch (p: ParseException) {
            p.printStackTrace()
        }
        return d
    }
}
