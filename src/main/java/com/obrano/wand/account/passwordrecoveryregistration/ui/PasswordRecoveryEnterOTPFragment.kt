/*
 * Runs the screen where a user enters an eight-digit verification code to register a recovery
 * email or phone number, or to go on with a forgotten-password reset. Arguments set the contact
 * details and a type of "mobile", "email" or "helpdesk". The type chooses the header, hint, skip
 * and resend options and the request channel. One countdown shows when the code expires, and each
 * successful resend restarts it. A code arrives by typing or through SMS user consent, and
 * reaching eight characters submits it. The validation callbacks then show an error, or show
 * success and hand control to the activity's listener two seconds later.
 */
package com.obrano.wand.account.passwordrecoveryregistration.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.account.UserSession
import app.databinding.EnterOtpFragmentBinding
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.labels.LocalizedLabels
import app.passwordrecovery.PasswordRecoveryRepository
import app.util.DeviceUtils
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.obrano.wand.R
import com.obrano.wand.account.passwordrecoveryregistration.dto.SendCodeRequest
import com.obrano.wand.account.passwordrecoveryregistration.dto.SendCodeResponse
import com.obrano.wand.account.passwordrecoveryregistration.dto.ValidateCodeRequest
import com.obrano.wand.account.passwordrecoveryregistration.dto.ValidateCodeResponse
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordSendCodeRequest
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordSendCodeResponse
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordValidateAndResetResponse
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordValidateCodeRequest
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import passwordreset.PasswordResetManager
import java.util.concurrent.TimeUnit

/**
 * Also acts as the click listener for the go-to-email, resend and skip views, which onClick tells
 * apart by view id.
 */
open class PasswordRecoveryEnterOTPFragment : ManagerBaseFragment() , View.OnClickListener{

    /**
     * Set in onAttach from the hosting PasswordRecoveryActivity. Every move away from this screen,
     * after a result or a click, goes through it.
     */
    protected lateinit var listener: PasswordRecoveryRegistrationView
    private var phoneNumber : String = ""
    private var email : String = ""
    private var phoneCode : String = ""
    /**
     * Compared against "mobile", "email" and "helpdesk" across this class. Any other value leaves
     * the header and hint as laid out and validates with the "MOBILE" channel.
     */
    private var type : String = ""
    /**
     * True when an existing recovery detail is being changed. It hides the skip option and changes
     * the step label. For a phone, it adds the phone-registered broadcast on success.
     */
    private var isEdit : Boolean = false
    private var isFromForgotPassword : Boolean = false
    private var userName : String = ""
    private lateinit var smsRetrieverClient: SmsRetrieverClient
    private lateinit var binding: EnterOtpFragmentBinding
    /**
     * Carries an SMS code from onActivityResult to onResume. It is held here because onPause
     * empties the input while the consent screen covers the fragment.
     */
    private var pendingSmsOtp: String = ""
    private var smsCodeReceived: Boolean = false
    private var countryCode : String = ""
    /**
     * The skip view's own colors, captured before it is greyed out so enableSkipOption can put
     * them back. It stays null until the first verification attempt on a type other than email.
     */
    private var skipTextColors: ColorStateList? = null

    companion object

    /**
     * Builds a new instance whose argument keys are read back in onCreate. verificationId is
     * stored under "type" and from under "isedit".
     */
    fun withArguments(email: String = "",
                    phoneNumber: String = "",
                    verificationId :String ="",
                    countryPhCode: String = "",
                    from : Boolean = false,
                    fromForgotPwd : Boolean = false,
                    userName : String= "",
                    countryCode : String= ""
                    ) =
        PasswordRecoveryEnterOTPFragment().apply {
            arguments = Bundle().apply {
                putString("email_id", email)
                putString("phone_number", phoneNumber)
                putString("type", verificationId)
                putString("phone_code", countryPhCode)
                putBoolean("isedit", from)
                putBoolean("is_from_forgot_password", fromForgotPwd)
                putString("user_name", userName)
                putString("countryCode", countryCode)
            }
        }

    /**
     * Receives SMS Retriever broadcasts only while the fragment is resumed, because onResume
     * registers it and onPause unregisters it.
     */
    private val verificationCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                when (smsRetrieverStatus.statusCode) {
                    // A matching SMS arrived. The consent intent asks the user to share it, and
                    // its result comes back to onActivityResult under request code 1.
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        consentIntent?.let {
                            startActivityForResult(it, 1)
                        }
                    }
                    // Listening ended without a message, so consent listening starts again with no
                    // sender filter.
                    CommonStatusCodes.TIMEOUT -> {
                        smsRetrieverClient.startSmsUserConsent(null)
                    }
                }
            }
        }
    }

    private var otpTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Submission depends on length alone: it fires the moment the input holds exactly eight
        // characters, whether typed, pasted or set from an SMS. Emptying the input never submits.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null && s.length == 8) {
                showVerifyingState()
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Sets a blue border on focus and a grey one otherwise. This replaces any red error border
     * from showErrorState or the neutral one from resetInputState.
     */
    private var focusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            binding.verificationCodeInput.setBackgroundResource(R.drawable.edit_text_blue_rounded_background)
        } else {
            binding.verificationCodeInput.setBackgroundResource(R.drawable.edit_text_grey_rounded_background)
        }
    }

    /**
     * Runs on every pause. It empties the input and hides progress. It shows the resend link again
     * unless the success icon is already visible or the type is helpdesk, which has no resend.
     */
    private fun clearOtpInput() {
        binding.verificationCodeInput.setText("")
        if (binding.successIcon.visibility != View.VISIBLE && type != "helpdesk") {
            binding.resendCode.visibility = View.VISIBLE
            binding.resendCodeSent.visibility = View.INVISIBLE
        }
        binding.progressBar.visibility = View.GONE
    }

    private fun extractOtp(message: String): String {
        // Takes the first run of eight consecutive digits, so "Your code 12345678" gives "12345678"
        // and "1234567890" gives "12345678". It returns "" when the message has no such run.
        val regex = "(\\d{8})".toRegex()
        val matchResult = regex.find(message)
        return matchResult?.value ?: ""
    }

    /**
     * Locks what could leave the screen while a code is checked, then sends it. For email the
     * go-to-email button is disabled; for other types the skip view is disabled and greyed.
     */
    private fun showVerifyingState() {
        binding.progressBar.visibility = View.VISIBLE
        binding.resendCode.visibility = View.INVISIBLE
        if(type == "email"){
            binding.goToEmailButton.isEnabled = false
        } else {
            // The elvis keeps the first captured colors, so a later attempt does not store the
            // grey that the line below sets.
            skipTextColors = skipTextColors ?: binding.skipMobileRegistration.textColors
            binding.skipMobileRegistration.isEnabled = false
            context?.let {
                binding.skipMobileRegistration.setTextColor(it.getColor(R.color.grey))
            }
        }
        submitOtp()
    }

    /**
     * Assigned by startCountdown, which bindListeners calls. The resend callbacks and
     * onDestroyView read it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Runs after a successful resend. Calling cancel then start makes the same timer count again
     * from its full period. The screen then returns to an empty input with the countdown shown and
     * a "code resent" note where the resend link was.
     */
    private fun restartResendTimer() {
        countDownTimer.cancel()
        countDownTimer.start()
        resetInputState()
        setTimerVisible(false)
        hideProgress()
        binding.resendCodeSent.visibility = View.VISIBLE
        binding.resendCode.visibility = View.INVISIBLE
        binding.resendCodeSent.text = LocalizedLabels.getCodeResentMessage(context)
    }

    /**
     * A 200 status shows success and reports to the listener two seconds later. An email
     * registration broadcasts the email and passes all contact fields on. A phone edit broadcasts
     * the phone number and finishes, and a new phone registration only finishes. Every other
     * status, 3602 and 3603 included, goes to showErrorState.
     */
    private fun handleValidateResponse(response: ValidateCodeResponse) {
        when (response.statusCode) {
            200 -> {
                showSuccessState()
                Handler(Looper.getMainLooper()).postDelayed({
                    if(type == "email"){
                        PasswordRecoveryRepository.sendEmailBroadcast(activity?.application ,".account.passwordrecoveryregistration.emailRegistered", email)
                        listener.onRecoveryDetailsSubmitted(email,phoneNumber,phoneCode, countryCode)
                    } else {
                        if(isEdit && type != "email"){
                            PasswordRecoveryRepository.sendPhoneBroadcast(activity?.application ,".account.passwordrecoveryregistration.phoneNumberRegisterd", phoneNumber,countryCode)
                            listener.onRegistrationComplete()
                        } else {
                            listener.onRegistrationComplete()
                        }

                    }
                }, 2000)
            }
            3602 -> {
                showErrorState(response.statusCode)
            }

            3603 -> {
                showErrorState(response.statusCode)
            }
            else -> {
                showErrorState(response.statusCode)
            }
        }

    }

    /**
     * Called only for the mobile and helpdesk types, and it always hides the go-to-email button.
     * Skipping is offered on first registration only; edit and forgotten-password flows hide it.
     */
    private fun setupSkipOption() {
        binding.goToEmailButton.visibility = View.GONE
        if(isEdit || isFromForgotPassword){
            binding.skipMobileRegistration.visibility = View.GONE
        } else {
            binding.skipMobileRegistration.visibility = View.VISIBLE
        }
        binding.skipMobileRegistration.setOnClickListener(this)
    }

    private fun setupLabels() {
        binding.codeExpiredError.text = LocalizedLabels.getCodeExpiredMessage(context)
        binding.resendCode.text = LocalizedLabels.getResendCodeLabel(context)
        binding.goToEmailButton.text = LocalizedLabels.getGoToEmailLabel(context)
        binding.skipMobileRegistration.text = LocalizedLabels.getSkip(context)
    }

    private fun maskEmail(email: String): String {
        val ipRegex = "[0-9]+(?:\\.[0-9]+){3}"
        val regex: String = if (email.matches(ipRegex.toRegex())) {
            "(?<=.{2})[^@\\n](?=[^@\\n]*?@)|(?:(?<=@.{3})|(?!^)\\G(?=[^@\\n]*$)).(?=.{4})"
        } else {
            "(?<=.{2})[^@\\n](?=[^@\\n]*?@)|(?:(?<=@.{2})|(?!^)\\G(?=[^@\\n]*$)).(?=.*\\.)"
        }
        return email.replace(regex.toRegex(), "*")
    }

    /**
     * Masks every digit except the last two at the end of the string, and leaves other characters
     * alone. So "555-1234" becomes "***-**34".
     */
    private fun maskPhone(phoneNumber: String): String {
        val regex = "\\d(?!\\d{0,1}$)".toRegex()
        return phoneNumber.replace(regex, "*")
    }

    /**
     * Used when a validation request fails. It hides progress and the "resent" note, offers resend
     * again except for helpdesk, and restores the skip option.
     */
    private fun resetLoadingState() {
        binding.progressBar.visibility = View.GONE
        if (type != "helpdesk") {
            binding.resendCode.visibility = View.VISIBLE
        }
        binding.resendCodeSent.visibility = View.INVISIBLE
        enableSkipOption()
    }

    private fun enableSkipOption() {
        binding.skipMobileRegistration.isEnabled = true
        skipTextColors?.let { binding.skipMobileRegistration.setTextColor(it) }
    }

    /**
     * visible refers to the expired message: true swaps the countdown text for that message, and
     * false does the reverse.
     */
    private fun setTimerVisible(visible : Boolean){
            if(visible) {
                binding.codeExpiredError.visibility = View.VISIBLE
                binding.codeValidityTimer.visibility = View.GONE
            } else {
                binding.codeExpiredError.visibility = View.GONE
                binding.codeValidityTimer.visibility = View.VISIBLE
            }
    }

    /**
     * Receives the whole minutes left as two digits. "00" means under a minute remains, not that
     * time is up, and it shows the expired message, which helpdesk keeps hidden. Any other value
     * updates the countdown text.
     */
    private fun showRemainingTime(timerValue : String){
          if(timerValue == "00"){
              if(type != "helpdesk") {
                  setTimerVisible(true)
              }
          } else {
            binding.codeValidityTimer.text = LocalizedLabels.getCodeExpiresMessage(context,timerValue)
          }
    }

    /**
     * Empties the input, which does not submit, restores the neutral border and hides the error.
     * For email it also re-enables go-to-email, which showVerifyingState disabled.
     */
    private fun resetInputState() {
        binding.verificationCodeInput.setText("")
        val greyBlue = resources.getColor(R.color.grey_blue)
        binding.verificationCodeInput.setBackgroundResource(R.drawable.pwd_recovery_text_input_layout_border)
        binding.errorText.visibility = View.GONE
        if(type == "email") {
            binding.goToEmailButton.isEnabled = true
        }
    }

    /**
     * Marks the code as accepted. The visible success icon also stops clearOtpInput from bringing
     * the resend link back.
     */
    private fun showSuccessState() {
        binding.progressBar.visibility = View.GONE
        binding.successIcon.visibility = View.VISIBLE
        binding.errorText.visibility = View.GONE
        UiUtils.hideKeyboard(context,binding.verificationCodeInput)
        if(type == "email") {
            binding.goToEmailButton.visibility = View.GONE
        }
    }

    /**
     * Shows the message that ErrorCodeManager gives for the status and marks the input red. It
     * re-enables the input and the skip option so the user can retry or resend. For 3603 the
     * expired-code message is hidden.
     */
    private fun showErrorState(statusCode : Int) {
        UiUtils.hideKeyboard(context,binding.verificationCodeInput)
        binding.errorText.text = ErrorCodeManager.getSharedInstance()?.getErrorMessage(statusCode)
        binding.errorText.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        if(type != "helpdesk"){
            binding.resendCode.visibility = View.VISIBLE
        }
        binding.resendCodeSent.visibility = View.INVISIBLE
        binding.verificationCodeInput.setBackgroundResource(R.drawable.edit_text_red_rounded_background)
        binding.verificationCodeInput.isEnabled = true
        enableSkipOption()
        if(statusCode == 3603) {
            binding.codeExpiredError.visibility = View.GONE
        }
    }

    /**
     * Sets the header title and the step label. totalSteps is 3 when a phone number was passed,
     * else 2. So a mobile registration with a phone number and countval "3" shows the step label,
     * "3", the of-label, then "3". Forgotten-password flows use their own title and the
     * three-of-four label, and edits without an email use the two-of-two label. If headerView is
     * null, nothing is set.
     */
    private fun setupHeader(title : String , countval : String) {
        var totalSteps = 2
        if(phoneNumber.length > 0 ) {
            totalSteps = 3
        }
        val view = headerView
        if (view != null) {
            if(isFromForgotPassword){
                view.setTitle(LocalizedLabels.getForgotPasswordTitle(view.context), true)
                binding.step3Text.text =  LocalizedLabels.getStepThreeOfFour(view.context)
            }
            else {
                if(isEdit){
                    view.setTitle(title, true)
                    if(email.isEmpty()){
                        binding.step3Text.text =  LocalizedLabels.getStepTwoOfTwo(view.context)
                    } else {
                        binding.step3Text.text = LocalizedLabels.getStep(view.context) +" "+ countval+" " + LocalizedLabels.getOfLabel(view.context)+" " + totalSteps
                    }
                } else {
                    view.setTitle(title, true)
                    binding.step3Text.text = LocalizedLabels.getStep(view.context) +" "+ countval+" " + LocalizedLabels.getOfLabel(view.context)+" " + totalSteps
                }
            }

            view.setBackgroundColor(view.resources.getColor(R.color.white_94))
            view.setCenterTitleView()
            view.setCenterSubTitleView()
            view.setBlackBackLeftImage()
        }
    }

    /**
     * Shows where the code was sent, in masked form. Helpdesk gets instructions without an icon,
     * and any other type leaves the text as laid out.
     */
    private fun setupContactHint() {
        when (type) {
            "mobile" -> {
                binding.preFieldCopy.text = LocalizedLabels.formatCodeSentMessage(context,maskPhone(phoneNumber))
                binding.preFieldCopy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mobile, 0, 0)
            }
            "email" -> {
                binding.preFieldCopy.text = LocalizedLabels.getCodeSentToEmailMessage(context,maskEmail(email))
                binding.preFieldCopy.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.email, 0, 0)
            }
            "helpdesk" -> {
                binding.preFieldCopy.text = LocalizedLabels.getEnterCodeFromHelpdesk(context)
            }
        }
    }

    /**
     * Counts down timePeriod in one-second ticks; bindListeners passes 960 seconds, which is
     * sixteen minutes. Each tick shows the whole minutes left, so 61,000 ms gives "01" and 59,000
     * ms gives "00". The "00" shows the expired message about a minute before the timer ends, and
     * onFinish does nothing.
     */
    private fun startCountdown(timePeriod: Long) {
        var timerValue = ""
        countDownTimer = object : CountDownTimer(timePeriod, 1000) {
            override fun onFinish() {
            }

            override fun onTick(millisUntilFinished: Long) {
                timerValue = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished).toString().padStart(2, '0')
                showRemainingTime(timerValue)
            }
        }.start()
    }

    /**
     * The cast throws ClassCastException when the host activity is not a PasswordRecoveryActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = (activity as PasswordRecoveryActivity).listener
    }


    // Public method to bind listeners
    open fun bindListeners() {
        // Bind listeners for go to email
        binding.goToEmailButton.setOnClickListener(this)
        // resend code
        binding.resendCode.setOnClickListener(this)

        // verification code focus listener
        binding.verificationCodeInput.onFocusChangeListener = focusChangeListener

        //edit text listener for to check code got filled
        binding.verificationCodeInput.addTextChangedListener(otpTextWatcher)

        //set email or phone number to show to user
        setupContactHint()

        // start count down
        startCountdown(TimeUnit.SECONDS.toMillis(960))

        //setup labels for all texts
        setupLabels()


        // Skip handling applies to the phone-based types only; email keeps its go-to-email button
        // instead.
        if(type == "mobile" || type == "helpdesk"){
            setupSkipOption()
        }
        // Helpdesk codes show no countdown and no resend link.
        if(type == "helpdesk"){
            binding.codeValidityTimer.visibility = View.GONE
            binding.resendCode.visibility = View.INVISIBLE
        }

    }

    /**
     * On resend, SMS consent listening restarts so the new message can be caught, and a new code
     * is requested. The forgotten-password path sends the user name, stored location, device model
     * and type. Registration sends either the email or the phone code and number joined by a
     * space. It also sends the edit flag, location, device model, user id and channel.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_go_to_email -> {
               listener.onResendClicked()
            }
            R.id.tv_resend_code -> {
              //resend code
                UiUtils.hideKeyboard(context,binding.verificationCodeInput)
                showProgress(true, true)
                smsRetrieverClient.startSmsUserConsent(null)

                if(isFromForgotPassword){
                    PasswordResetManager.requestSendCode(
                        activity?.application!!, forgotPasswordResendCallback, javaClass.name,
                        ForgotPasswordSendCodeRequest(userName,
                            PreferenceStore.getInstance(activity?.applicationContext).getGeoLocationLatitude()
                                .toDouble(),
                            PreferenceStore.getInstance(activity?.applicationContext).getGeoLocationLongitude()
                                .toDouble(),
                            DeviceUtils.getDeviceModel()),
                        type
                    )
                } else {
                    PasswordRecoveryRepository.requestSendCode(
                        requireActivity().application,resendCodeCallback,javaClass.name,
                        SendCodeRequest((if(type == "email") email else "$phoneCode $phoneNumber"),isEdit ,
                            lat = PreferenceStore.getInstance(activity?.applicationContext).getGeoLocationLatitude().toDouble(),
                            lng = PreferenceStore.getInstance(activity?.applicationContext).getGeoLocationLongitude().toDouble(),
                            deviceMake = DeviceUtils.getDeviceModel()
                        ), UserSession.getSession()?.getUserId().toString(), if(type == "email") "email" else "mobile"  )
                }

            }

            R.id.tv_skip_mobile_registration -> {
                listener.onCancelClicked()
            }

        }
    }

    /**
     * On success the countdown and input restart. On failure the error is shown, the countdown
     * stops and progress is hidden.
     */
    private val resendCodeCallback =
        object : ErrorMessages.ResultCallback2<SendCodeResponse> {
            override fun onSuccess(o: SendCodeResponse) {
                restartResendTimer()
            }

            override fun onError(error: Error?) {
                showError(error)
                countDownTimer.cancel()
                hideProgress()
            }
        }

    /**
     * Handles the automatic first send from onViewCreated. The countdown is already running from
     * bindListeners, so success only hides progress, while failure also stops the countdown.
     */
    private val sendCodeCallback =
        object : ErrorMessages.ResultCallback2<SendCodeResponse> {
            override fun onSuccess(o: SendCodeResponse) {
                 hideProgress()
            }

            override fun onError(error: Error?) {
                showError(error)
                countDownTimer.cancel()
                hideProgress()
            }
        }

    /**
     * Handles the forgotten-password resend the same way resendCodeCallback handles a registration
     * resend.
     */
    private val forgotPasswordResendCallback =
        object : ErrorMessages.ResultCallback2<ForgotPasswordSendCodeResponse?> {
            override fun onSuccess(o: ForgotPasswordSendCodeResponse?) {
                restartResendTimer()
            }

            override fun onError(error: Error?) {
                showError(error)
                countDownTimer.cancel()
                hideProgress()
            }
        }

    /**
     * A null response is ignored. On error, the loading state is reset so the user can try again.
     */
    private val validateCodeCallback =
        object : ErrorMessages.ResultCallback2<ValidateCodeResponse> {
            override fun onSuccess(o: ValidateCodeResponse?) {
                if (o != null) {
                    handleValidateResponse(o)
                }
            }

            override fun onError(error: Error?) {
                showError(error)
                resetLoadingState()

            }
        }

    /**
     * Reads the code from the input at call time, and sends nothing once the fragment is detached.
     * Forgotten-password flows validate through PasswordResetManager. Others use the repository,
     * with "EMAIL" for email and "MOBILE" for every other type.
     */
    private fun submitOtp() {
        if (activity != null ){
            if (isFromForgotPassword) {
                PasswordResetManager.validateCode(
                    requireActivity().application, validateAndResetCallback  , this.javaClass.name,
                    ForgotPasswordValidateCodeRequest(userName,binding.verificationCodeInput.text.toString()), type)
            } else {
                PasswordRecoveryRepository.requestValidateCode(requireActivity().application,validateCodeCallback,this.javaClass.name,
                    ValidateCodeRequest(binding.verificationCodeInput.text.toString(),
                        (if(type == "email") "EMAIL" else "MOBILE")),UserSession.getSession()?.getUserId().toString())
            }
        }


    }

    /**
     * Statuses 3602, 3603, 3608 and 3609 show the error state. A 200 shows success and passes the
     * entered code to listener.onEmailEntered two seconds later. Any other status, or a null
     * response, leaves the screen as it is.
     */
    private val validateAndResetCallback: ErrorMessages.ResultCallback2<ForgotPasswordValidateAndResetResponse?> =
        object : ErrorMessages.ResultCallback2<ForgotPasswordValidateAndResetResponse?> {
            override fun onSuccess(o: ForgotPasswordValidateAndResetResponse?) {
                if(o?.statusCode == 3602 || o?.statusCode == 3603 || o?.statusCode == 3608 || o?.statusCode == 3609 ){
                    showErrorState(o.statusCode)

                } else if (o?.statusCode == 200){
                    showSuccessState()

                    Handler(Looper.getMainLooper()).postDelayed({
                        listener.onEmailEntered(binding.verificationCodeInput.text.toString())
                    }, 2000)
                }
            }

            override fun onError(error: Error?) {
                showError(error)
                resetLoadingState()

            }
        }

    /**
     * The base fragment builds the outer view, and createContentView puts the inflated layout
     * inside it. binding is assigned here, before onViewCreated and the listeners use it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = EnterOtpFragmentBinding.inflate(inflater, container, false)
        createContentView(binding.root)
        return view
    }

    /**
     * The first code is sent automatically only in two cases: a mobile first registration outside
     * the forgotten-password flow, or a mobile edit that also has an email. bindListeners runs
     * last and starts the countdown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when(type) {
            "mobile" -> setupHeader(LocalizedLabels.getRegisterMobileLabel(context), "3")
            "helpdesk" -> setupHeader(LocalizedLabels.getForgotPasswordTitle(context), "")
            "email" -> setupHeader(LocalizedLabels.getRegisterEmailLabel(context), "2")
        }
        if((type == "mobile" && !isFromForgotPassword && !isEdit) || (type == "mobile" && email.isNotEmpty() && isEdit) ){
            showProgress()
            PasswordRecoveryRepository.requestSendCode(
                requireActivity().application,sendCodeCallback,   javaClass.name,
                SendCodeRequest((if(type == "email") email else "$phoneCode $phoneNumber"),isEdit ,
                    lat = PreferenceStore.getInstance(activity?.applicationContext).getGeoLocationLatitude().toDouble(),
                    lng = PreferenceStore.getInstance(activity?.applicationContext).getGeoLocationLongitude().toDouble(),
                    deviceMake = DeviceUtils.getDeviceModel()
                ), UserSession.getSession()?.getUserId().toString(), "mobile")
        }

        bindListeners()
    }

    /**
     * Reads the values that withArguments stored. It then starts listening for an SMS with user
     * consent from any sender, since the filter is null, and lets the window resize for the
     * keyboard.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            email = it.getString("email_id").toString()
            phoneNumber = it.getString("phone_number").toString()
            phoneCode = it.getString("phone_code").toString()
            type = it.getString("type").toString()
            isEdit = it.getBoolean("isedit")
            isFromForgotPassword = it.getBoolean("is_from_forgot_password")
            userName = it.getString("user_name")?:""
            countryCode = it.getString("countryCode").toString()
        }

        smsRetrieverClient = SmsRetriever.getClient(activity!!)
        smsRetrieverClient.startSmsUserConsent(null)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }

    /**
     * Stops the countdown so its ticks stop updating the views of a destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer.cancel()
    }

    /**
     * Pairs with onResume, so the receiver is registered only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        clearOtpInput()
        activity?.unregisterReceiver(verificationCodeReceiver)
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onResume() {
        super.onResume()
        binding.resendCodeSent.visibility = View.INVISIBLE
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Android 14 and later require an explicit export flag on receivers registered at runtime.
        // This one is registered as exported and accepts only senders holding the SMS Retriever
        // permission.
        if (DeviceUtils.isAndroid14OrLater()) {
            activity?.registerReceiver(
                verificationCodeReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity?.registerReceiver(
                verificationCodeReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
        // onActivityResult runs before onResume, after the pause has emptied the input. Setting an
        // eight-digit code here submits it through the text watcher. A message with no eight-digit
        // run sets an empty input and submits nothing.
        if (smsCodeReceived) {
            binding.verificationCodeInput.setText(pendingSmsOtp)
            smsCodeReceived = false // reset after use
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the consent intent started by the receiver. A declined consent or
        // missing data leaves smsCodeReceived unset.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            pendingSmsOtp = message?.let { extractOtp(it) }.toString()
            // Mark that an OTP was received so it can be set in onResume()
            smsCodeReceived = true
        }
    }

}
