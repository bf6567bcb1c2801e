/*
 * Drives Google Sign-In through the GoogleApiClient API on behalf of one fragment, which is held
 * weakly, and reports an ID token or an error to a stored SignInCallback. A caller first runs
 * connect or connectWithListener to build the client. signIn or reauthenticate then checks the
 * connection, stores the callback, and either consults a silent sign-in or launches the sign-in
 * intent from the fragment. The fragment must forward its results to onActivityResult, which
 * finishes the flow. One shared instance comes from getInstance or obtain, and destroy clears it.
 */
package signin

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import app.labels.ErrorMessages
import app.labels.LocalizedStrings
import app.resources.BuildFlagResources
import app.resources.StringResourceIds
import java.lang.ref.WeakReference

/**
 * Class that implements google sign in using GoogleApiClient
 */
class SignInHelper private constructor() : ErrorMessages() {
    /**
     * Held weakly so the shared helper does not keep the fragment alive. Once the fragment is
     * gone, context lookups yield null and startSignInIntent does nothing.
     */
    private var fragmentRef: WeakReference<Fragment>? = null

    private var client: GoogleApiClient? = null

    companion object {
        /**
         * onActivityResult matches on this code, so no other request from the same fragment may
         * use it.
         */
        private const val SIGN_IN_REQUEST_CODE = 9002

        private var instance: SignInHelper? = null

        /**
         * Creates the helper lazily on first call and returns that same object until destroy
         * resets it.
         */
        @Synchronized
        fun getInstance(): SignInHelper? {
            if (instance == null) {
                instance = SignInHelper()
            }

            return instance
        }

        @JvmStatic
        @Synchronized
        fun obtain(): SignInHelper? {
            return getInstance()
        }
    }

    private var callback: SignInCallback? = null

    /**
     * onSuccess receives the account's ID token, which may be null. onError always receives code 1
     * with a localized message.
     */
    interface SignInCallback : ErrorMessages.ResultCallback2<String> {
        fun onSignInRequired()
        fun onSignInCancelled()
    }

    interface SignOutCallback {
        fun onSuccess()
        fun onFailure()
    }

    interface ConnectionListener {
        fun onConnectionFailed()
        fun onConnected()
    }

    /**
     * Success needs isSuccess and a non-null account. A null result, for example from a RESULT_OK
     * with no data, is reported as an error.
     */
    private fun deliverResult(result: GoogleSignInResult?, callback: SignInCallback?) {
        if (callback == null) return
        if (result != null && result.isSuccess && result.signInAccount != null) {
            val acct = result.signInAccount
            callback.onSuccess(acct?.idToken)
        } else {
            val message = LocalizedStrings.getGoogleConnErrorLabel(fragmentRef?.get()?.requireContext())
            callback.onError(Error(1, message))
        }
    }

    /**
     * Compares the name against every device account of type com.google. Any exception, such as a
     * missing context, counts as a match, so the interactive intent is still launched.
     */
    private fun hasAccount(accountName: String?) : Boolean {
        try {
            val accountManager =
                AccountManager.get(fragmentRef?.get()?.requireContext())
            val accounts = accountManager.getAccountsByType("com.google")
            for (account in accounts) {
                if (TextUtils.equals(account.name, accountName)) {
                    return true
                }
            }
        } catch (e: Exception) {
            return true
        }
        return false
    }

    /**
     * Reads only a result that has already completed. A pending silent sign-in returns false
     * without waiting.
     */
    private fun isSignedInSilently(): Boolean {
        client?.also { apiClient ->
            val opr = Auth.GoogleSignInApi.silentSignIn(apiClient)
            if (opr.isDone) {
                //use cached result
                val cached = opr.get()
                return cached.isSuccess
            }
        }
        return false
    }

    /**
     * A successful silent result whose email is found on the device leads to the interactive
     * intent, whose outcome arrives later through onActivityResult. A successful result with no
     * matching account asks the caller to sign in instead. A failed silent result is reported as
     * an error and starts no intent.
     */
    private fun handleResult(result: GoogleSignInResult?) {
        if (result != null && result.isSuccess) {
            if (result.signInAccount != null && hasAccount(result.signInAccount?.email)) {
                startSignInIntent()
            } else {
                callback?.onSignInRequired()
            }

        } else {
            callback?.let {
                val message = LocalizedStrings.getGoogleConnErrorLabel(fragmentRef?.get()?.requireContext())
                it.onError(Error(1, message))
            }
        }
    }

    /**
     * Needs both a client and a live fragment. Otherwise nothing happens and the stored callback
     * is never called.
     */
    private fun startSignInIntent() {
        client?.also { apiClient ->
            val intent = Auth.GoogleSignInApi.getSignInIntent(apiClient)
            fragmentRef?.get()?.startActivityForResult(intent, SIGN_IN_REQUEST_CODE)
        }
    }

    /**
     * Signs out when the preferences say sign-in was never completed but Google still holds a
     * cached session. Passing null means the outcome is not reported.
     */
    fun silentSignInIfNeeded(context: Context) {
        val store = PreferenceStore.getInstance(context)
        if (!store.isGoogleSignInCompleted && isSignedInSilently()) {
            signOut(null)
        }
    }

    /**
     * The next getInstance call creates a fresh helper with no client, fragment or callback.
     */
    fun destroy() {
        disconnect()
        instance = null
    }

    fun connect(fragment: Fragment) {
        connectWithListener(fragment)
    }
    /**
     * The web client ID is chosen in order. The production flag wins, then the wandeu flag, else
     * the dev ID; for example, production false and wandeu true selects the EU ID.
     */
    fun connectWithListener(fragment: Fragment, listener: ConnectionListener? = null) {
        fragmentRef = WeakReference(fragment)
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(
                if (fragmentRef?.get()?.requireContext()?.resources?.getBoolean(BuildFlagResources.production) == true) {
                    fragment.requireContext()
                        .getString(StringResourceIds.google_prod_web_client_id)
                } else {
                    if (fragmentRef?.get()?.requireContext()?.resources?.getBoolean(BuildFlagResources.wandeu) == true) {
                        fragment.requireContext()
                            .getString(StringResourceIds.google_wand_eu_web_client_id)
                    } else {
                        fragment.requireContext()
                            .getString(StringResourceIds.google_dev_web_client_id)
                    }
                }
            )
            .requestEmail()
            .build()
        // enableAutoManage ties connect and disconnect to the activity's lifecycle. Unresolved
        // connection failures reach the listener.
        client = GoogleApiClient
            .Builder(fragment.requireContext())
            .enableAutoManage(fragment.requireActivity()) {
                listener?.onConnectionFailed()
            }
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                // Limits the listener's onConnected to once per built client, even across
                // reconnects. Each suspension is always reported as a failure.
                private var connected = false
                override fun onConnectionSuspended(i: Int) {
                    listener?.onConnectionFailed()
                }

                override fun onConnected(bundle: Bundle?) {
                    if (connected) return
                    connected = true
                    listener?.onConnected()
                }
            })
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()
    }

    /**
     * Auto-management is stopped before disconnecting, so the activity does not reconnect the
     * client. That step is skipped when the fragment is gone.
     */
    fun disconnect() {
        if (client != null) {
            val activity = fragmentRef?.get()?.requireActivity()
            if (activity != null) {
                client?.stopAutoManage(activity)
            }
            client?.disconnect()
            client = null
        }
    }

    val isConnected: Boolean
        get() = client?.isConnected == true

    /**
     * Ignores other request codes and does nothing when no callback is stored. RESULT_CANCELED
     * maps to onSignInCancelled, and any other non-OK code maps to an error.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            if (callback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    val result = if (data != null) Auth.GoogleSignInApi.getSignInResultFromIntent(data) else null
                    deliverResult(result, callback)
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback?.onSignInCancelled()
                } else {
                    val message =
                        LocalizedStrings.getGoogleConnErrorLabel(fragmentRef?.get()?.requireContext())
                    callback?.onError(Error(1, message))
                }
            }

        }
    }

    /**
     * When not connected, the server error is reported and the callback is not stored. Otherwise
     * the callback replaces any earlier one.
     */
    fun signIn(callback: SignInCallback?) {
        val connected = isConnected
        if (!connected) {
            if (callback != null) {
                val message =
                    LocalizedStrings.getGoogleServerErrorMessage(fragmentRef?.get()?.requireContext())
                callback.onError(Error(1, message))
            }
            return
        }
        this.callback =callback
        val opr = client?.let { Auth.GoogleSignInApi.silentSignIn(it) }
        // A cached silent result is handled at once. Otherwise handling waits for the asynchronous
        // result.
        if (opr?.isDone == true) {
            handleResult(opr.get())
        } else {
                opr?.setResultCallback(object : ResultCallback<GoogleSignInResult> {
                    override fun onResult(googleSignInResult: GoogleSignInResult) {
                        handleResult(googleSignInResult)
                    }
                })

        }
    }

    /**
     * Fails at once when not connected. Otherwise the outcome arrives asynchronously from the
     * sign-out status.
     */
    fun signOut(callback: SignOutCallback?) {
        if (!isConnected) {
            callback?.onFailure()
            return
        }
        client?.also { apiClient ->
            Auth.GoogleSignInApi.signOut(apiClient)
                .setResultCallback(object : ResultCallback<Status> {
                    override fun onResult(status: Status) {
                        if (callback != null) {
                            if (status.isSuccess) {
                                callback.onSuccess()
                            } else {
                                callback.onFailure()
                            }
                        }
                    }
                })
        }
    }

    /**
     * Unlike signIn, a missing client returns without calling the callback at all.
     */
    fun reauthenticate(callback: SignInCallback?) {
        if (client == null) {
            return
        }
        val connected = isConnected
        if (!connected) {
            if (callback != null) {
                val message =
                    LocalizedStrings.getGoogleServerErrorMessage(fragmentRef?.get()?.requireContext())
                callback.onError(Error(1, message))
            }
            return
        }
        this.callback = callback
        // With a cached session, signs out first. Either way, the default account is cleared and
        // the chooser intent is launched, even if sign-out failed, so the user can pick an account
        // again.
        if (isSignedInSilently()) {
            signOut(object : SignOutCallback {
                override fun onSuccess() {
                    client?.also { it.clearDefaultAccountAndReconnect() }
                    startSignInIntent()
                }

                override fun onFailure() {
                    client?.also { it.clearDefaultAccountAndReconnect() }
                    startSignInIntent()
                }
            })
        } else {
            client?.also { it.clearDefaultAccountAndReconnect() }
            startSignInIntent()
        }
    }

    /**
     * Acts only while connected, and keeps the client reference. Afterwards isConnected reads
     * false, so signIn and reauthenticate report errors until connect runs again.
     */
    fun stopManaging(fragment: Fragment) {
        if (isConnected) {
            client?.stopAutoManage(fragment.requireActivity())
            client?.disconnect()
        }
    }
}
