/*
 * Keeps one process-wide set of session values: the auth token, the login and fingerprint
 * responses, the session key, a fragment list, the push token and a redirect URL. clear() resets
 * all of them except redirectUrl, which keeps its last value. isTouchIdEnabled is worked out from
 * the two responses each time it is read.
 */
package app.account2

import androidx.fragment.app.Fragment
import com.obrano.wand.account.dto.LoginResponse
import com.obrano.wand.account.fingerprint.FingerprintAuthResponse
import java.util.LinkedList

object SessionManager {
    var token = ""
    var loginResponse: LoginResponse? = null
    var fingerprintResponse: FingerprintAuthResponse? = null
    var sessionKey: String? = null
        private set
    val fragments = LinkedList<Fragment>()
    var pushToken = ""
    var redirectUrl = ""
        private set

    fun updateRedirectUrl(url: String?) {
        // A null URL is stored as an empty string, so redirectUrl is never null.
        redirectUrl = url ?: ""
    }

    fun clear() {
        token = ""
        loginResponse = null
        sessionKey = null
        fragments.clear()
        pushToken = ""
        fingerprintResponse = null
    }

    // With a login response only its first version entry decides; otherwise a fingerprint response enables it.
    val isTouchIdEnabled: Boolean
        get() = if (loginResponse != null) {
            loginResponse
                ?.data
                ?.versionDetails
                ?.firstOrNull()
                ?.isTouchIdEnable == true
        } else {
            fingerprintResponse != null
        }
}
