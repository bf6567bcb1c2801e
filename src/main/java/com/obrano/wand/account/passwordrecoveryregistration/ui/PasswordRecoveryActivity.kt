/*
 * Runs the password recovery registration flow in one activity by swapping fragments in
 * android.R.id.content. onCreate copies intent extras into fields and picks the first screen. An
 * "isedit" extra opens the update screen, the forgot-password path opens an OTP screen, and
 * otherwise the registration form opens. Fragments report back through the listener object, which
 * routes to the OTP screen, the completion screen, back navigation or AccountActivity. onPause and
 * onPostResume keep the resumed and pendingCompletion fields, which hold back the completion
 * screen until the activity can commit fragment transactions again.
 */
package com.obrano.wand.account.passwordrecoveryregistration.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.labels.LocalizedLabels
import app.util.CallUtils
import com.obrano.wand.account.ui.AccountActivity
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseActivity
import profile.ProfileManager

class PasswordRecoveryActivity : ManagerBaseActivity() {
    /**
     * True only between onPostResume and onPause; the completion paths check it before committing
     * a fragment transaction.
     */
    private var resumed: Boolean = false
    /**
     * Set when completion arrives while paused; onPostResume acts on it and then always resets it
     * to false.
     */
    private var pendingCompletion: Boolean = false
    /**
     * Set only from whether the "isedit" extra is present; its value is never read, so even a
     * false extra turns edit mode on.
     */
    private var editMode: Boolean = false
    private var isFromForgotPassword = false
    private var firstName: String? = ""
    private var email: String? = ""
    private var phoneNumber: String? = ""
    private var countryCode: String? = ""
    private var userName: String = ""
    private var verificationId: String = ""
    private var selectedVerificationType: String = ""

    private fun showRegistrationFragment() {
        if (editMode) {
            // In edit mode the profile's first name replaces the one from the intent; if the
            // profile or its info is null, the intent value stays.
            val userInfo = ProfileManager.getInstance()?.profileInfo
            if (userInfo != null) {
                firstName = userInfo.firstName
            }
            val passwordRecoveryRegistrationFragment = PasswordRecoveryRegistrationFragment()
            FragmentNavigator.addFragment(
                supportFragmentManager,
                android.R.id.content,
                passwordRecoveryRegistrationFragment.createWithArgs(
                    firstName ?: "",
                    editMode,
                    email ?: "",
                    phoneNumber ?: "",
                    countryCode ?: "",
                )
            )
        } else {
            val passwordRecoveryRegistrationFragment = PasswordRecoveryRegistrationFragment()
            // Outside edit mode only the first name is passed, so the form starts without email,
            // phone or country code.
            FragmentNavigator.addFragment(
                supportFragmentManager, android.R.id.content,
                passwordRecoveryRegistrationFragment.createWithArgs(
                    firstName ?: "",
                )
            )
        }
    }

    /**
     * Opens the OTP screen for the forgot-password path. Here verificationId holds the address
     * itself and is passed as email or phoneNumber, while the type string becomes the fragment's
     * verificationId. Any type other than "email" or "mobile", including an empty extra, leads to
     * the "helpdesk" screen, which gets no address.
     */
    private fun showOtpForType(userName: String, verificationId: String, type: String) {
        if (type == "email") {
            val enterOTPFragment = PasswordRecoveryEnterOTPFragment().withArguments(
                email = verificationId,
                verificationId = "email",
                fromForgotPwd = true,
                userName = userName
            )
            FragmentNavigator.addFragment(
                supportFragmentManager,
                android.R.id.content,
                enterOTPFragment
            )
        } else if (type == "mobile") {
            // The mobile path passes an empty countryPhCode, so only the number from the
            // verification_id extra reaches the fragment.
            val enterOTPFragment = PasswordRecoveryEnterOTPFragment().withArguments(
                phoneNumber = verificationId,
                verificationId = "mobile",
                countryPhCode = "",
                fromForgotPwd = true,
                userName = userName
            )
            FragmentNavigator.addFragment(
                supportFragmentManager,
                android.R.id.content,
                enterOTPFragment
            )
        } else {
            val enterOTPFragment = PasswordRecoveryEnterOTPFragment().withArguments(
                verificationId = "helpdesk",
                fromForgotPwd = true,
                userName = userName
            )
            FragmentNavigator.addFragment(
                supportFragmentManager,
                android.R.id.content,
                enterOTPFragment
            )
        }
    }

    /**
     * Opens the OTP screen after the user picks a recovery method. The "email" type always pushes
     * onto the back stack with from=editMode. Every other type needs a non-null email, because
     * email!! throws on null.
     */
    fun showOtpScreen(
        email: String?,
        phoneNumber: String?,
        type: String,
        countryPhCode: String,
        countryCode: String
    ) {
        if (type == "email") {
            val enterOTPFragment = PasswordRecoveryEnterOTPFragment().withArguments(
                email = email ?: "",
                phoneNumber = phoneNumber ?: "",
                verificationId = type,
                countryPhCode = countryPhCode,
                from = editMode,
                countryCode = countryCode
            )
            FragmentNavigator.replaceFragmentWithBackStack(
                supportFragmentManager,
                android.R.id.content,
                enterOTPFragment
            )
        } else {
            if (!(editMode && email!!.isEmpty()) && email!!.isNotEmpty()) {
                val enterOTPFragment = PasswordRecoveryEnterOTPFragment().withArguments(
                    email = email,
                    phoneNumber = phoneNumber ?: "",
                    verificationId = type,
                    countryPhCode = countryPhCode,
                    from = editMode,
                    countryCode = countryCode
                )
                FragmentNavigator.replaceSafely(
                    supportFragmentManager,
                    android.R.id.content,
                    enterOTPFragment
                )
            } else {
                // Without an email the OTP screen is always opened in edit mode
                val enterOTPFragment = PasswordRecoveryEnterOTPFragment().withArguments(
                    email = email,
                    phoneNumber = phoneNumber ?: "",
                    verificationId = type,
                    countryPhCode = countryPhCode,
                    from = true,
                    countryCode = countryCode
                )
                FragmentNavigator.replaceFragmentWithBackStack(
                    supportFragmentManager,
                    android.R.id.content,
                    enterOTPFragment
                )
            }
        }
    }

    /**
     * Once this fragment is on top, onBackPressed finishes the activity instead of popping it.
     */
    fun showCompleteScreen() {
        val registrationCompleteFragment = PasswordRecoveryRegistrationCompleteFragment()
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager, android.R.id.content, registrationCompleteFragment
        )
    }

    fun showUpdateRegistration() {
        val updatePasswordRecoveryRegistrationFragment = UpdatePasswordRecoveryRegistrationFragment()
        FragmentNavigator.addFragment(
            supportFragmentManager,
            android.R.id.content,
            updatePasswordRecoveryRegistrationFragment
        )
    }

    /**
     * Back handling depends on the fragment in the content container. In edit mode the
     * registration form finishes the activity, and the completion screen always finishes it.
     * Outside edit mode the registration form ignores the press entirely, and any other fragment
     * gets the default back handling.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if (editMode && fragment is PasswordRecoveryRegistrationFragment) {
            finish()
        } else if (fragment !is PasswordRecoveryRegistrationFragment) {
            if (fragment is PasswordRecoveryRegistrationCompleteFragment) {
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string extras become empty strings, so these fields never hold null after this
        // block even though they are typed nullable.
        intent?.apply {
            this@PasswordRecoveryActivity.firstName = getStringExtra("first_name") ?: ""
            this@PasswordRecoveryActivity.isFromForgotPassword =
                getBooleanExtra("is_from_forgot_password", false)
            this@PasswordRecoveryActivity.userName = getStringExtra("user_name") ?: ""
            this@PasswordRecoveryActivity.verificationId = getStringExtra("verification_id") ?: ""
            this@PasswordRecoveryActivity.selectedVerificationType =
                getStringExtra("selected_verification_type") ?: ""
        }
        intent?.apply {
            editMode = hasExtra("isedit")
            this@PasswordRecoveryActivity.email = getStringExtra("email") ?: ""
            this@PasswordRecoveryActivity.phoneNumber = getStringExtra("phoneNumber") ?: ""
            this@PasswordRecoveryActivity.countryCode = getStringExtra("countryCode") ?: ""
        }
        // On re-creation the FragmentManager restores the existing fragments, so adding the first
        // screen again would stack a duplicate.
        if (savedInstanceState != null) return
        if (editMode) {
            showUpdateRegistration()
        } else {
            if (isFromForgotPassword) {
               showOtpForType(userName, verificationId, selectedVerificationType)
            } else {
                showRegistrationFragment()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onPostResume() {
        super.onPostResume()
        resumed = true
        // Show the completion screen that was deferred while the activity was paused
        if (pendingCompletion &&
            supportFragmentManager.findFragmentById(android.R.id.content) !is PasswordRecoveryRegistrationCompleteFragment) {
            // The type check keeps a completion screen that is already on top from being pushed a
            // second time.
            showCompleteScreen()
        }
        pendingCompletion = false
    }

    /**
     * Fragments get this callback object from the activity (the completion fragment reads it in
     * onAttach), and each method acts on this activity's fields.
     */
    val listener: PasswordRecoveryRegistrationView = object : PasswordRecoveryRegistrationView {
        override fun onBackClicked() {
            showRegistrationFragment()
        }

        override fun onContinueButtonClicked(
            email: String,
            phoneNumber: String,
            type: String,
            countryPhCode: String,
            countryCode: String
        ) {
            showOtpScreen(email, phoneNumber, type, countryPhCode, countryCode)
        }

        override fun onRegistrationComplete() {
            if (editMode) {
                // The banner runs 100 ms later on the main looper, after the navigation below
                // rather than before it.
                Handler(Looper.getMainLooper()).postDelayed({
                    showMobileRegisteredBanner(this@PasswordRecoveryActivity)
                },100L)
                // In edit mode this goes through onBackPressed, so the result depends on the top
                // fragment: the registration form finishes the activity, and other screens get the
                // default back handling.
                onBackPressed()
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    showRegisteredSuccessBanner(this@PasswordRecoveryActivity)
                },100L)
                // A paused activity cannot commit the transaction, so the flag hands it to
                // onPostResume.
                if (resumed) {
                    showCompleteScreen()
                } else {
                    pendingCompletion = true
                }
            }
        }

        private fun showMobileRegisteredBanner(activity: PasswordRecoveryActivity) {
            UiUtils.showSuccessBanner(
                activity,
                LocalizedLabels.getMobileRegisteredMessage(activity),
                UiUtils.scaleByDensity(56f, activity).toInt())
        }

        // Starts AccountActivity for the new-password step with the code from the OTP screen and
        // the forgot-password extras read in onCreate; this activity is not finished.
        override fun onEmailEntered(verificationCode: String) {
            val intent = Intent(this@PasswordRecoveryActivity, AccountActivity::class.java)
            intent.putExtra("isFromNewPwdReset", true)
            intent.putExtra("user_name",userName)
            intent.putExtra("is_from_deep_link",false)
            intent.putExtra("selected_verification_type",selectedVerificationType)
            intent.putExtra("verification_code",verificationCode)
            startActivity(intent)
        }

        override fun onHelpClicked() {
            this@PasswordRecoveryActivity.finish()
        }

        override fun onResendClicked() {
            // Resend is handled by dialing support through CallUtils; no code is requested here.
            CallUtils.dialSupport(this@PasswordRecoveryActivity)
        }

        override fun onCancelClicked() {
            // Here the banner waits 1000 ms, and the completion screen is shown without checking
            // resumed.
            Handler(Looper.getMainLooper()).postDelayed({
                showMobileNotRegisteredBanner(this@PasswordRecoveryActivity)
            },1000L)
            showCompleteScreen()
        }

        private fun showMobileNotRegisteredBanner(activity: PasswordRecoveryActivity) {
            UiUtils.showSuccessBanner(
                activity,
                LocalizedLabels.getMobileNotRegisteredText(activity),
                UiUtils.scaleByDensity(56f, activity).toInt())
        }

        // With a phone number, the flow moves on to mobile OTP and passes phoneCode as
        // countryPhCode. Without one, edit mode goes back and the normal flow completes now or
        // after resume; for example, phoneNumber="" outside edit mode while paused sets
        // pendingCompletion.
        override fun onRecoveryDetailsSubmitted(
            email: String,
            phoneNumber: String,
            phoneCode: String,
            countryCode: String
        ) {
            // The email-registered banner is posted on every branch, even when the phone OTP
            // screen follows.
            Handler(Looper.getMainLooper()).postDelayed({
                showEmailRegisteredBanner(this@PasswordRecoveryActivity)
            },100L)
            if (phoneNumber.isNotEmpty()) {
                showOtpScreen(email, phoneNumber, "mobile", phoneCode, countryCode)
            } else {
                if (editMode) {
                    onBackPressed()
                } else {
                    if (resumed) {
                        showCompleteScreen()
                    } else {
                        pendingCompletion = true
                    }
                }
            }
        }

        private fun showEmailRegisteredBanner(activity: PasswordRecoveryActivity) {
            UiUtils.showSuccessBanner(
                activity,
                LocalizedLabels.getEmailRegisteredMessage(activity),
                UiUtils.scaleByDensity(56f, activity).toInt())
        }
    }

    /**
     * Builds its banner the same way as the listener's helpers, but with the registered-success
     * label.
     */
    private fun showRegisteredSuccessBanner(activity: PasswordRecoveryActivity) {
        UiUtils.showSuccessBanner(
            activity,
            LocalizedLabels.getRegisteredSuccessMessage(activity),
            UiUtils.scaleByDensity(56f, activity).toInt())
    }
}
