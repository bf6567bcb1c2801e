/*
 * Records a login result in the in-memory session and in preferences. saveLogin clears the
 * fingerprint-discard flag and puts the response and its token on SessionManager. When a context
 * is given, it wipes user preferences if the stored newUserId differs from the response's
 * lastLoginTime, then writes that value, the logged-in flag, the person id, both access tokens and
 * the status message.
 */
package app.account

import android.content.Context
import app.account2.SessionManager
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.account.dto.LoginResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager

object LoginSessionManager {

    fun saveLogin(context: Context?, loginResponse: LoginResponse) {
        // With a null context this step is skipped, and so is every preference write below; only
        // SessionManager is updated.
        context?.let {
            AppPreferenceManager.factory.create(it).setDiscardFingerPrintAuthentication(false)
        }

        loginResponse.data.lastLoginTime.let { lastLoginTime ->

            loginResponse.data.personId.let { personId ->
                SessionManager.loginResponse = loginResponse
                loginResponse.authToken?.let { authToken ->
                    SessionManager.token = authToken
                }

                if (context != null) {
                    // The clear runs before any new value is written, so a mismatch removes the
                    // previous values first and the writes below then repopulate the store.
                    if (lastLoginTime != UserPreferenceManager.factory
                            .create(context)
                            .newUserId) {
                        UserPreferenceManager.factory.create(context).clear()
                    }

                    UserPreferenceManager
                        .factory
                        .create(context)
                        .apply {
                            // newUserId is set through a directly constructed
                            // UserPreferenceManager, while setLoggedIn(true) is then called on the
                            // factory-created instance.
                            UserPreferenceManager(context).newUserId = lastLoginTime
                        }
                        .setLoggedIn(true)

                    UserPreferenceManager(context).personId = personId
                    // The manager's screens (the interviewer panel) read it from PreferenceStore.
                    PreferenceStore.getInstance(context).setPersonId(personId)

                    // The same token goes to both stores; when authToken is null, neither stored
                    // token is overwritten.
                    loginResponse.authToken?.let {
                        UserPreferenceManager.factory.create(context).accessToken = it
                        AppPreferenceManager.factory.create(context).wand2AccessToken = it
                    }

                    // The response's status message is what gets stored as the PKey.
                    loginResponse.statusMessage?.let {
                        AppPreferenceManager.factory.create(context).setPKey(it)
                    }
                }

            }
        }
    }
}
