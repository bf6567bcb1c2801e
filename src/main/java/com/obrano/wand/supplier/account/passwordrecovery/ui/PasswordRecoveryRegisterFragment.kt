/*
 * Drives the verification-code step of password recovery registration for an email or mobile
 * registration. On success it either finishes, moves on to a mobile step, or returns to settings.
 * The registration and flow read from the arguments in onCreate are shared by setupViewModel,
 * populateHeader and every result handler. onViewCreated fills the header and subscribes to the
 * view model's LiveData, each stream routed to one handler. In parallel, the SMS user-consent API
 * starts in onCreate; a receiver live between onResume and onPause launches the consent screen,
 * and onActivityResult copies the extracted code into the input.
 */
package com.obrano.wand.supplier.account.passwordrecovery.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.obrano.wand.R
import com.obrano.wand.supplier.account.passwordrecovery.model.ForgotPasswordValidateResponse
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow
import com.obrano.wand.supplier.account.passwordrecovery.model.Registration
import com.obrano.wand.supplier.account.passwordrecovery.model.RegistrationType
import com.obrano.wand.supplier.account.passwordrecovery.model.RegistrationType.Email
import com.obrano.wand.supplier.account.passwordrecovery.model.RegistrationType.Mobile
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.ui.BaseActivity

import dagger.hilt.android.AndroidEntryPoint

import app.databinding.OtpVerificationBinding

import app.passwordrecovery.view.RecoveryStatusView

import app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2

import app.util3.DeviceInfo
import app.util3.ObserverRegistry
import app.util3.ObserverDataType as ObserverType
import app.util3.TextFormatter

@AndroidEntryPoint
class PasswordRecoveryRegisterFragment : Hilt_PasswordRecoveryRegisterFragment() {

    /**
     * Created in setupViewModel during onCreate and null before that, so every use goes through a
     * safe call.
     */
    private var viewModel: PasswordRecoveryViewModel2? = null
    /**
     * Comes only from the arguments, as does flow; when either is missing, the branches that
     * depend on it do nothing.
     */
    private var registration: Registration? = null
    private var flow: PasswordRecoveryFlow? = null
    /**
     * Set only when getListener(46) returns a RecoveryStatusView; otherwise every navigation call
     * is skipped.
     */
    private var recoveryNavigator: RecoveryStatusView? = null
    /**
     * Kept so fillVerificationCode can reach otpInput when the consent result arrives later.
     */
    private var binding: OtpVerificationBinding? = null
    /**
     * Created in startSmsRetriever, then reused by the receiver on timeout and by handleResendCode
     * to listen again.
     */
    private var smsRetrieverClient: SmsRetrieverClient? = null

    /**
     * Registered only while the fragment is resumed, and it reacts solely to SMS_RETRIEVED_ACTION
     * broadcasts.
     */
    private val verificationCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
                val extras = intent?.extras
                // The retriever status decides between launching the consent screen and restarting
                // the listener.
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Ask the user for consent to read the received message
                        val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)

                        consentIntent?.let {
                            // Request code 111 is the one onActivityResult matches to read the
                            // message the user agreed to share.
                            startActivityForResult(it, 111)
                        }
                    }
                    CommonStatusCodes.TIMEOUT -> {
                        // Start listening again after the wait has timed out
                        smsRetrieverClient?.startSmsUserConsent(null)
                    }
                }
            }
        }
    }

    override val isToolbarEnabled: Boolean
        get() = false

    /**
     * Exposes the type of the registration argument, or null when none was passed.
     */
    val registrationType: RegistrationType?
        get() = registration?.type

    /**
     * Must run before setupViewModel, which reads the user name and flow set here.
     */
    private fun readArguments() {
        arguments?.let {
            registration = it.getParcelable(Companion.ARG_REGISTRATION)
            flow = it.getParcelable(Companion.ARG_FROM)
        }
    }

    /**
     * Pushes the title and subtitle into the view model together with header settings that are the
     * same for every branch of populateHeader.
     */
    private fun applyHeader(header: Pair<String, String>) {
        viewModel?.let {
            it.setHeaderTitle(header.first)
            it.setHeaderSubTitle(header.second)
            it.setShowSecondaryAction(true)
            it.setShowMenu(true)
            it.setStatusBarColor(R.color.white_94_supplier)
        }
    }
    /**
     * Must run after the view exists, because the observers are bound to viewLifecycleOwner;
     * loadingEvents goes to handleRegistrationSuccess and resendSucceeded goes to
     * proceedToMobileRegistration.
     */
    private fun observeViewModel() {
        viewModel?.sendResult?.observe(viewLifecycleOwner) {
            onVerificationResponse(it)
        }
        viewModel?.forgotValidateResult?.observe(viewLifecycleOwner) {
            onValidateResponse(it)
        }
        viewModel?.countriesResult?.observe(viewLifecycleOwner) {
            onResendResponse(it)
        }
        viewModel?.helpdeskValidateResult?.observe(viewLifecycleOwner) {
            onForgotValidateResponse(it)
        }
        viewModel?.timerRestarted?.observe(viewLifecycleOwner) {
            handleResendCode(it)
        }
        viewModel?.loadingEvents?.observe(viewLifecycleOwner) {
            handleRegistrationSuccess(it)
        }
        viewModel?.resendSucceeded?.observe(viewLifecycleOwner) {
            proceedToMobileRegistration(it)
        }
    }

    /**
     * Only an Email registration moves on. It is replaced by a Mobile registration with the same
     * user name, mobile number and country codes, an empty email and totalStep 3. That
     * registration is shown in this screen's flow, or Home when no flow was passed; false or a
     * Mobile registration does nothing.
     */
    private fun proceedToMobileRegistration(success: Boolean) {
        if (success) {
            registration?.let { reg ->
                if (reg.type is Email) {
                    (context as? BaseActivity)?.showMessage(getString(R.string.email_registration_success), R.drawable.ic_approve_btn, 1000)

                    recoveryNavigator?.let { nav ->
                        nav.showRecoveryFlow(Registration(
                                reg.userName,
                                RegistrationType.Mobile,
                                "",
                                reg.mobile,
                                countryCode = reg.countryCode,
                                phoneCountryCode = reg.phoneCountryCode,
                                totalStep = 3
                        ),
                                flow ?: PasswordRecoveryFlow.Home
                        )
                    }
                }
            }
        }
    }

    /**
     * The outcome depends on type and flow: Mobile, or Email with no mobile number, finishes,
     * while Email with a mobile number sends a mobile code instead. Any other type or flow leaves
     * the screen as it is.
     */
    private fun handleRegistrationSuccess(success: Boolean) {
        if (success) {
            registration?.let {
                val currentUserName = it.userName
                val registrationType = it.type

                when (registrationType) {
                    is Email -> {
                        // An empty mobile means the email was the only contact to register, so the
                        // process ends here.
                        if (it.mobile.isEmpty()) {
                            when (flow) {
                                is PasswordRecoveryFlow.Settings -> {
                                    (context as? BaseActivity)?.showMessage(getString(R.string.email_registration_success), R.drawable.ic_approve_btn, 2000)
                                    // In Settings the screen is popped first, and then observers
                                    // get ON_REGISTRATION_SUCCESS with the new email and a null
                                    // phone.
                                    fragmentManager?.popBackStackImmediate()
                                    ObserverRegistry.getInstance().notifyObservers(
                                            ObserverType.ON_REGISTRATION_SUCCESS,
                                            bundleOf(
                                                    "phone" to null,
                                                    "email" to it.email
                                            )
                                    )
                                }
                                is PasswordRecoveryFlow.Home -> {
                                    (context as? BaseActivity)?.showMessage(getString(R.string.email_registration_success), R.drawable.ic_approve_btn, 2000)
                                    recoveryNavigator?.showRegistrationCompletion(currentUserName)
                                }
                                else -> {}
                            }
                        }
                        else {
                            // With a mobile number still to verify, a code is sent to it instead
                            // of finishing.
                            viewModel?.sendMobileCode(it.mobile, it.phoneCountryCode)
                        }
                    }
                    is RegistrationType.Mobile -> {
                        when (flow) {
                            is PasswordRecoveryFlow.Settings -> {
                                (context as? BaseActivity)?.showMessage(getString(R.string.mobile_registration_success), R.drawable.ic_approve_btn, 2000)
                                // Mirrors the email case, except that the broadcast carries the
                                // phone and a null email.
                                fragmentManager?.popBackStackImmediate()
                                ObserverRegistry.getInstance().notifyObservers(
                                        ObserverType.ON_REGISTRATION_SUCCESS,
                                        bundleOf(
                                                "phone" to it.mobile,
                                                "email" to null
                                        )
                                )
                            }
                            is PasswordRecoveryFlow.Home -> {
                                (context as? BaseActivity)?.showMessage(getString(R.string.mobile_registration_success), R.drawable.ic_approve_btn, 2000)
                                recoveryNavigator?.showRegistrationCompletion(currentUserName)
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * When the timer restarts, a new code is sent to the contact that matches the registration
     * type and the resend banner is shown. The consent listener is then restarted so the new SMS
     * can be caught. The mobile resend passes true as a third argument, unlike the send in
     * handleRegistrationSuccess.
     */
    private fun handleResendCode(success: Boolean) {
        if (success) {
            registration?.let {
                when (it.type) {
                    is Email -> {
                        viewModel?.sendEmailCode(it.email)
                    }
                    is Mobile -> {
                        viewModel?.sendMobileCode(it.mobile, it.phoneCountryCode, true)
                    }
                    else -> {}
                }
            }
            recoveryNavigator?.let { it.showBanner(getString(R.string.resend_confirmation_message), 500L) }

            smsRetrieverClient?.startSmsUserConsent(null)
        }
    }

    /**
     * Needs a context, so it runs in onCreate; passing null to startSmsUserConsent listens for a
     * message from any sender.
     */
    private fun startSmsRetriever() {
        context?.let {
            smsRetrieverClient = SmsRetriever.getClient(it)

            smsRetrieverClient?.startSmsUserConsent(null)
        }
    }

    /**
     * Builds the header from type and flow and hands the registration details to the view model.
     * The two registration_steps format arguments differ by case. With totalStep 3, Home and
     * ForgotPassword pass 3 and 3, and Settings passes totalStep twice. Email outside
     * ForgotPassword passes 2 and 3.
     */
    private fun populateHeader() {
        registration?.let { reg ->
            if (reg.type is Mobile) {
                when (flow) {
                    is PasswordRecoveryFlow.Home -> {
                        val mobileText = context?.getString(R.string.register_mobile) ?: ""
                        val stepText = context?.getString(R.string.registration_steps, "3", reg.totalStep.toString()) ?: ""
                        applyHeader(mobileText to stepText)
                    }
                    is PasswordRecoveryFlow.Settings -> {
                        val mobileText = context?.getString(R.string.register_mobile) ?: ""
                        val stepText = context?.getString(R.string.registration_steps, reg.totalStep.toString(), reg.totalStep.toString()) ?: ""
                        applyHeader(mobileText to stepText)
                    }
                    is PasswordRecoveryFlow.ForgotPassword -> {
                        val mobileText = context?.getString(R.string.forgot_password) ?: ""
                        val stepText = context?.getString(R.string.registration_steps, "3", reg.totalStep.toString()) ?: ""
                        applyHeader(mobileText to stepText)
                    }
                    else -> {}
                }
                viewModel?.let {
                    // For Mobile the triple carries the mobile number.
                    it.setRegistrationInfo(Triple(reg.type, reg.mobile, reg.countryCode))
                }
            } else {
                if (flow is PasswordRecoveryFlow.ForgotPassword) {
                    val emailText = context?.getString(R.string.forgot_password) ?: ""
                    val stepText = context?.getString(R.string.registration_steps, "3", reg.totalStep.toString()) ?: ""
                    applyHeader(emailText to stepText)
                }
                else {
                    val emailText = context?.getString(R.string.register_email) ?: ""
                    val stepText = context?.getString(R.string.registration_steps, "2", reg.totalStep.toString()) ?: ""
                    applyHeader(emailText to stepText)
                }

                // Every non-Mobile type reaches this branch, so the email is passed only for Email
                // and an empty string otherwise.
                viewModel?.let {
                    it.setRegistrationInfo(Triple(
                            reg.type,
                            if (reg.type is Email) reg.email else "",
                            reg.countryCode
                    ))
                }
            }

            viewModel?.setShowLeftIcon(false)
        }
    }

    /**
     * Relies on readArguments having run; the view model gets the navigator, the flow, and the
     * user name, which is empty when no registration was passed.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(PasswordRecoveryViewModel2::class.java)
        recoveryNavigator = getListener(46) as? RecoveryStatusView
        viewModel?.let {
            it.setNavigator(recoveryNavigator)
            it.setUserName(registration?.userName ?: "")
            it.setFlow(flow)
        }
    }

    /**
     * Fills only an empty field, so a code the user already typed is never overwritten; with no
     * binding nothing happens.
     */
    private fun fillVerificationCode(code: String) {
        if (binding?.otpInput?.text?.isEmpty() == true) {
            binding?.otpInput?.setText(code)
        }
    }

    /**
     * Only request 111 with RESULT_OK and non-null data is read. A missing message yields an empty
     * string, which fillVerificationCode writes only into an empty field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

                fillVerificationCode(message?.let { TextFormatter.extractSixDigitCode(it) } ?: "")
            }
        }
    }

    private fun onVerificationResponse(response: BaseResponse) {}

    private fun onValidateResponse(response: ForgotPasswordValidateResponse?) {}

    private fun onResendResponse(response: BaseResponse) {}

    private fun onForgotValidateResponse(response: ForgotPasswordValidateResponse?) {}

    /**
     * Both branches limit senders to holders of SmsRetriever.SEND_PERMISSION; they differ only in
     * adding RECEIVER_EXPORTED when DeviceInfo.helper asks for it.
     */
    private fun registerSmsReceiver() {
        if (DeviceInfo.helper.requiresReceiverExportFlag()) {
            // When the helper says the export flag is required, the receiver is registered as
            // exported, and only senders holding the SMS Retriever send permission can reach it.
            context?.registerReceiver(verificationCodeReceiver , IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        }
        else {
            context?.registerReceiver(verificationCodeReceiver , IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null)
        }
    }

    /**
     * Paired with registerSmsReceiver through onPause and onResume, so each registration is undone
     * once.
     */
    private fun unregisterSmsReceiver() {
        context?.unregisterReceiver(verificationCodeReceiver)
    }


    /**
     * The order matters: arguments first, then the view model and navigator, then the SMS client
     * the receiver uses later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
        setupViewModel()
        startSmsRetriever()
    }

    /**
     * The returned view comes from super, while the inflated layout, bound to the view model, is
     * handed to setupContentView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.password_recovery_register_fragment, container, false)
        binding?.viewModel = viewModel

        setupContentView(binding?.root, true, viewModel, 1, R.color.white_94_supplier)

        return view
    }

    override fun onPause() {
        super.onPause()

        unregisterSmsReceiver()
    }

    override fun onResume() {
        super.onResume()

        registerSmsReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is filled before the observers subscribe.
        populateHeader()
        observeViewModel()
    }

    companion object {
        private const val ARG_REGISTRATION = "registration"
        private const val ARG_FROM = "from"

        /**
         * Packs the registration and flow under the keys that readArguments reads back with
         * getParcelable.
         */
        fun newInstance(registration: Registration, from: PasswordRecoveryFlow): PasswordRecoveryRegisterFragment {
            val args = bundleOf(ARG_REGISTRATION to registration, ARG_FROM to from)
            val fragment = PasswordRecoveryRegisterFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
