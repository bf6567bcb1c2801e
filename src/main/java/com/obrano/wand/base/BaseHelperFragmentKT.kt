/*
 * Gives fragments the dialogs and account steps that follow login. There are onboarding dialogs
 * for localization, biometrics and fingerprint, and each one writes its "shown" flag to
 * PreferenceStore before it appears. The Google account link runs showAccountPrompt, then the
 * GET_ACCOUNTS permission request (code 13), then connectToService, then requestLoginToken, then
 * performLogin, which calls the session's requestNotice. Most branches end in
 * resolvePreferenceFlow. That step either shows the rate-app dialog on specific login counts or
 * hands off to the activity's FeedbackListener. State is shared through the PreferenceStore and
 * SignInHelper singletons, and activity results are forwarded to SignInHelper so its sign-in flow
 * can finish.
 */
package com.obrano.wand.base

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import app.account.UserSession
import app.labels.ErrorMessages
import app.labels.LocalizedLabels
import app.labels.LocalizedStrings
import app.util.DeviceUtils
import app.util.NetworkUtils
import app.util.PermissionUtils
import com.obrano.wand.R
import com.obrano.wand.account.dto.HelpDeskResponse
import com.obrano.wand.account.fingerprint.BioMetricOnBoardingDialogFragment
import com.obrano.wand.account.fingerprint.BioMetricOnBoardingEventListener
import com.obrano.wand.account.fingerprint.FingerPrintAuthenticationDialog
import com.obrano.wand.account.ui.AppFeedbackFragment
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.AppSettingsStore
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.LocalizationOnBoardingDialogFragment
import com.obrano.wand.common.ui.Resettable
import com.obrano.wand.common.ui.UiUtils
import java.net.HttpURLConnection
import signin.SignInHelper

open class BaseHelperFragmentKT : BaseFragmentKT() {
    /**
     * Does nothing without an attached activity. The shown flag is written before the dialog
     * appears. The dialog cannot be cancelled, so it must be closed through its own buttons.
     */
    protected open fun showLocalizationOnboarding(listener: Resettable?) {
        if (activity != null) {
            PreferenceStore.getInstance(context)
                .setLocalizationOnBoardingShown(true)
            val dialogFragment = LocalizationOnBoardingDialogFragment()
            dialogFragment.setCancelable(false)
            if (listener != null) dialogFragment.setResettable(listener)
            dialogFragment.show(this.requireActivity().supportFragmentManager, "")
        }
    }

    /**
     * All four checks must pass: an activity is attached, the session exists and has biometrics
     * enabled, a non-empty refresh token is stored, and the device can use biometrics. A null
     * session fails the check because of the == true comparison.
     */
    protected open fun showBiometricOnboarding(listener: BioMetricOnBoardingEventListener?) {
        if (activity != null && UserSession.getSession()
                ?.isBiometricEnabled() == true && !TextUtils.isEmpty(
                PreferenceStore.getInstance(activity)
                    .getRefreshToken()
            ) && DeviceUtils.canUseBiometrics(this.requireActivity().application)
        ) {
            PreferenceStore.getInstance(context)
                .setBioMetricOnBoardingShown(true)
            val dialogFragment = BioMetricOnBoardingDialogFragment()
            dialogFragment.setCancelable(false)
            if (listener != null) dialogFragment.setEventListener(listener)
            dialogFragment.show(this.requireActivity().supportFragmentManager, "")
        }
    }

    /**
     * Uses the same four-part check as showBiometricOnboarding, but shows the fingerprint dialog,
     * which takes a dismiss listener instead of an event listener.
     */
    protected open fun showFingerprintOnboarding(listener: DialogInterface.OnDismissListener?) {
        if (activity != null && UserSession.getSession()
                ?.isBiometricEnabled() == true && !TextUtils.isEmpty(
                PreferenceStore.getInstance(activity)
                    .getRefreshToken()
            ) && DeviceUtils.canUseBiometrics(this.requireActivity().application)
        ) {
            showFingerprintDialog(listener)
        }
    }

    /**
     * Calls requireActivity, which throws if the fragment is detached. The only caller checks
     * activity first. The alert flag is written before the dialog is shown.
     */
    private fun showFingerprintDialog(listener: DialogInterface.OnDismissListener?) {
        PreferenceStore.getInstance(context)
            .setFingerPrintAlertShown(true)
        val dialog =
            FingerPrintAuthenticationDialog.newInstance(2)
        dialog.setCancelable(false)
        if (listener != null) dialog.setDismissListener(listener)
        dialog.show(this.requireActivity().supportFragmentManager, "")
    }

    /**
     * Passes results on to SignInHelper so that a sign-in started from this fragment gets its
     * result back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val helper = SignInHelper.getInstance()
        helper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs only when both flags are set: Google sign-in is marked completed and the user is new.
     * It clears both the completed and welcome flags, then connects just to sign out and
     * disconnect. If the connection fails, nothing happens.
     */
    private fun resetPendingState() {
        if (PreferenceStore.getInstance(activity).isGoogleSignInCompleted() && PreferenceStore.getInstance(
                activity
            ).isNewUser()
        ) {
            PreferenceStore.getInstance(activity)
                .setGoogleSignInCompleted(false)
            PreferenceStore.getInstance(activity)
                .setGoogleSignInWelcome(false)
            val helper = SignInHelper.getInstance()
            helper?.connectWithListener(this, object : SignInHelper.ConnectionListener {
                override fun onConnected() {
                    val signInHelper = SignInHelper.getInstance()
                    signInHelper?.signOut(null)

                    val helper = SignInHelper.getInstance()
                    helper?.disconnect()
                }

                override fun onConnectionFailed() {}
            })
        }
    }

    /**
     * Changes the fingerprint flags only when all three are true: new user, fingerprint enabled
     * and alert shown. In that case it turns both fingerprint flags off.
     */
    protected fun clearPendingFlags() {
        if (PreferenceStore.getInstance(context)
                .isNewUser() && PreferenceStore.getInstance(context)
                .isFingerPrintEnabled() && PreferenceStore.getInstance(context)
                .isFingerPrintAlertShown()
        ) {
            PreferenceStore.getInstance(context)
                .setFingerPrintEnabled(false)
            PreferenceStore.getInstance(context)
                .setFingerPrintAlertShown(false)
        }
    }

    /**
     * resetPendingState runs first, so a new user's stale completed and welcome flags cannot block
     * the prompt below. The prompt shows only when the session requires Google sign-in and neither
     * flag is set. Otherwise the flow goes straight to resolvePreferenceFlow.
     */
    protected fun showAccountPrompt() {
        resetPendingState()
        val preferenceStore = PreferenceStore.getInstance(activity)
        val session = UserSession.getSession()

        if (session?.requiresGoogleSignIn() == true && !preferenceStore
                .isGoogleSignInCompleted() && !preferenceStore.isGoogleSignInWelcome()
        ) {
            val localizedLabels = LocalizedLabels

            val title = localizedLabels.getGoogleSignInWelcomeLabel(
                requireActivity()
            )
            val description = localizedLabels.getGoogleSignInTextLabel(
                requireActivity()
            )
            val enableLabel = localizedLabels.getEnableLabel(
                requireActivity()
            )
            val noThanks = localizedLabels.getNoThanksButton(
                requireActivity()
            )

            // "Enable" requests GET_ACCOUNTS with request code 13. Its final lambda calls
            // connectToService, and a granted result with code 13 reaches the same method through
            // onRequestPermissionsResult. "No thanks" and dismissing the dialog both set the
            // welcome flag, so the prompt is not repeated, and then continue the flow.
            UiUtils.showCustomDialogWithCancel(activity,
                title,
                description,
                enableLabel,
                noThanks,
                { _: View? ->
                    PermissionUtils.requestPermission(
                        activity,
                        Manifest.permission.GET_ACCOUNTS,
                        13, this
                    ) { this.connectToService() }
                },
                { _: View? ->
                    preferenceStore.setGoogleSignInWelcome(true)
                    resolvePreferenceFlow(activity)
                }, true, { _: DialogInterface? ->
                    preferenceStore.setGoogleSignInWelcome(true)
                    resolvePreferenceFlow(activity)
                })
        } else {
            resolvePreferenceFlow(activity)
        }
    }

    /** Whether the app may read the device's accounts, which the Google sign-in needs. */
    private fun hasAccountPermission(): Boolean =
        PermissionUtils.hasPermissions(context, Manifest.permission.GET_ACCOUNTS)

    /**
     * Without the accounts permission, no request is made. It signs out of SignInHelper and
     * reports onError(null) to the caller.
     */
    private fun performLogin(token: String, callback: UserSession.GoogleLinkCallback?) {
        if (hasAccountPermission()) {
            showProgress(true, true)
            val session = UserSession.getSession()
            // Sends the Google token, using this fragment's class name as the request tag.
            session?.requestNotice(
                this.requireActivity().application,
                token,
                this.javaClass.getName(),
                object : UserSession.GoogleLinkCallback {
                    // Signs out of SignInHelper before passing the error on, so the caller sees
                    // the failure only after the sign-out has been requested.
                    override fun onError(error: Error) {
                        hideProgress()
                        val signInHelper = SignInHelper.getInstance()
                        signInHelper?.signOut(null)
                        callback?.onError(error)
                    }

                    // The message is shown, and OK fetches a fresh token and repeats the login.
                    // The caller's onStatusMessage is not called.
                    override fun onStatusMessage(message: String?) {
                        hideProgress()
                        UiUtils.showCustomDialogWithSequence(
                            activity,
                            message,
                            getString(R.string.ok),
                            "",
                            { _: View? ->
                                requestLoginToken(callback)
                            },
                            null,
                            false
                        )
                    }

                    // Sets both the welcome and the completed flags, so showAccountPrompt's
                    // condition stays false from then on.
                    override fun onSuccess(token: String?) {
                        hideProgress()

                        PreferenceStore.getInstance(activity).setGoogleSignInWelcome(true)
                        PreferenceStore.getInstance(activity).setGoogleSignInCompleted(true)
                        // the link is this user's, not a previous user's that resetPendingState clears (isNewUser)
                        PreferenceStore.getInstance(activity).setUserId(PreferenceStore.getInstance(activity).getUserId())
                        callback?.onSuccess(token)
                    }
                })
        } else {
            val signInHelper = SignInHelper.getInstance()
            signInHelper?.signOut(null)
            callback?.onError(null)
        }
    }

    /**
     * Does nothing without the permission. After connecting, it asks for a token and performs the
     * login. Each result disconnects and shows a message dialog whose OK button continues to
     * resolvePreferenceFlow. An error with an empty message shows no dialog, so the flow stops
     * there.
     */
    private fun connectToService() {
        if (hasAccountPermission()) {
            showProgress(true, true)
            val helper = SignInHelper.getInstance()
            helper?.connectWithListener(this, object : SignInHelper.ConnectionListener {
                override fun onConnected() {
                    hideProgress()
                    requestLoginToken(object : UserSession.GoogleLinkCallback {
                        override fun onError(error: Error) {
                            val signInHelper =
                                SignInHelper.getInstance()
                            signInHelper?.disconnect()

                            val message: String? = error.getMessage()
                            if (!TextUtils.isEmpty(message)) {
                                UiUtils.showCustomDialogWithSequence(
                                    activity,
                                    message,
                                    getString(R.string.ok),
                                    "",
                                    { _: View? ->
                                        resolvePreferenceFlow(
                                            activity
                                        )
                                    },
                                    null,
                                    false
                                )
                            }
                        }

                        override fun onStatusMessage(message: String?) {
                        }

                        override fun onSuccess(token: String?) {
                            val signInHelper =
                                SignInHelper.getInstance()
                            signInHelper?.disconnect()

                            // The value returned on success is used as the message text. If it is
                            // empty, the localized success message is used instead.
                            var message = token
                            if (TextUtils.isEmpty(message)) {
                                val localizedLabels =
                                    LocalizedLabels
                                message = localizedLabels.getGoogleSignInSuccessMessage(
                                    requireActivity()
                                )
                            }

                            UiUtils.showCustomDialogWithSequence(
                                activity,
                                message,
                                getString(R.string.ok),
                                "",
                                { _: View? ->
                                    resolvePreferenceFlow(
                                        activity
                                    )
                                },
                                null,
                                false
                            )
                        }
                    })
                }

                // Shows the server error with only an OK button and no listener, so
                // resolvePreferenceFlow is not reached on this path.
                override fun onConnectionFailed() {
                    hideProgress()
                    UiUtils.showTwoButtonDialog(
                        activity,
                        LocalizedStrings.getGoogleServerErrorMessage(
                            activity
                        ),
                        getString(R.string.ok),
                        "",
                        null,
                        null
                    )
                }
            })
        }
    }

    /**
     * Reauthenticates silently, then performs the login with the returned token. A null token ends
     * the flow without calling back, and so does onSignInRequired.
     */
    protected fun requestLoginToken(callback: UserSession.GoogleLinkCallback?) {
        val helper = SignInHelper.getInstance()
        helper?.reauthenticate(object : SignInHelper.SignInCallback {
            override fun onSuccess(token: String?) {
                token?.let {
                    performLogin(it, callback)
                }
            }

            override fun onError(error: Error) {
                callback?.onError(error)
            }

            override fun onSignInRequired() {}

            // A cancelled sign-in is reported as Error(1, message). The message is the localized
            // technical-error text only when the device is offline; otherwise it is null.
            override fun onSignInCancelled() {
                if (callback != null) {
                    var message: String? = null
                    if (!NetworkUtils.isConnected(activity)) {
                        val localizedLabels =
                            LocalizedLabels
                        message = localizedLabels.getTechnicalErrorMessage(
                            requireActivity()
                        )
                    }

                    callback.onError(Error(1, message))
                }
            }
        })
    }

    /**
     * For code 13, a grant calls connectToService. A denial where the rationale is no longer shown
     * ("don't ask again") shows a dialog explaining the contacts permission. A denial that can
     * still be asked again does nothing. Empty results, as on a cancelled request, fall through to
     * the rationale check.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            13 -> if ((grantResults.size != 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                connectToService()
            } else if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(
                    this.requireActivity(),
                    permissions[0]
                )
            ) {
                UiUtils.showDialogWithTitle(
                    activity,
                    getString(R.string.contact_request_permission),
                    getString(R.string.contact_denial_msg),
                    getString(R.string.ok),
                    "",
                    null,
                    null
                )
            }
        }
    }

    /**
     * Shows the rating dialog only when a notice is required and the login count is exactly 10 or
     * 20. At 20 it also marks the app as rated. Any other count, for example 15, shows nothing and
     * does not notify the feedback listener. A missing settings store or no notice required both
     * go to notifyFeedbackFragment.
     */
    private fun resolvePreferenceFlow(context: Context?) {
        val settingsStore = AppSettingsStore.getInstance(context)

        if (settingsStore != null) {
            val session = UserSession.getSession()
            if (session?.isNoticeRequired(settingsStore) == true) {
                val appLoggedInCount = settingsStore.getAppLoginCount()

                if (appLoggedInCount == 10) {
                    showSettingsDialog(settingsStore, context)
                } else if (appLoggedInCount == 20) {
                    showSettingsDialog(settingsStore, context)
                    settingsStore.setAppRated(true)
                }
            } else {
                notifyFeedbackFragment()
            }
        } else {
            notifyFeedbackFragment()
        }
    }

    /**
     * Forwards the request only if the host activity implements FeedbackListener. Otherwise the
     * call does nothing.
     */
    private fun notifyFeedbackFragment() {
        val feedbackFragment =
            if (activity is AppFeedbackFragment.FeedbackListener) activity as AppFeedbackFragment.FeedbackListener? else null
        feedbackFragment?.onFeedbackRequested()
    }

    /**
     * "No thanks" has no listener. "Rate now" marks the app as rated before opening the store
     * page.
     */
    private fun showSettingsDialog(settingsStore: AppSettingsStore, context: Context?) {
        val localizedLabels = LocalizedLabels
        val landing = localizedLabels.getRateAppTitle(requireActivity())
        val message = localizedLabels.getRateAppSubTitle(requireActivity())
        val laterBtn = localizedLabels.getNoThanksButton(
            requireActivity()
        )
        val continueBtn = localizedLabels.getRateNow(requireActivity())

        UiUtils.showRateAppDialog(
            context,
            landing,
            message,
            laterBtn,
            continueBtn,
            null,
            { _: DialogInterface?, _: Int ->
                settingsStore.setAppRated(true)
                UiUtils.openPlayStore(context)
            },
            false
        )
    }

    /**
     * Caches only responses whose status code is HTTP 200. A null response and errors are ignored.
     */
    fun fetchHelpDesk() {
        val session = UserSession.getSession()
        session?.fetchHelpDesk(requireActivity().application,
            object : ErrorMessages.ResultCallback2<HelpDeskResponse> {
                override fun onSuccess(response: HelpDeskResponse?) {
                    if (response != null) {
                        val apiResponseVO = response
                        if (apiResponseVO.getStatusCode() == HttpURLConnection.HTTP_OK) {
                            cacheHelpDeskResponse(response)
                        }
                    }
                }

                override fun onError(error: Error) {
                    //nothing required
                }
            }, this.javaClass.getName())
    }

    /**
     * Stores the details only while the session is logged in and the fragment is attached. This
     * keeps requireActivity from throwing when the response arrives after detach.
     */
    private fun cacheHelpDeskResponse(response: HelpDeskResponse) {
        val session = UserSession.getSession()

        if (session?.isLoggedIn() == true && activity != null) {
            PreferenceStore.getInstance(
                requireActivity().applicationContext
            ).setContactHelpDeskDetails(response)
        }
    }
}
