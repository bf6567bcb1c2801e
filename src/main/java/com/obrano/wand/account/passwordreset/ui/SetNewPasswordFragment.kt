/*
 * Collects a new password and its confirmation, checks strength and match as the user types,
 * submits the change and routes each server or session outcome. Two text watchers feed validator
 * results into the shared passwordEmpty flag, and that flag plus an equality check decide whether
 * submit is enabled and which error texts show. On submit, an empty user name or a deep-link start
 * goes through the session's resetPassword; any other case sends a PasswordResetManager request,
 * and its 200 reply starts a login. The callbacks hide the progress and show an error and restore
 * the button, or tell the host activity, cast to FlowListener, that the flow is finished. A global
 * layout listener hides the submit button while the on-screen keyboard takes more than 15% of the
 * root height.
 */
package com.obrano.wand.account.passwordreset.ui

import app.account.UserSession
import app.account.UserSession.AcceptCallback
import app.account.UserSession.ActionCallback
import app.account.UserSession.PasswordChangeListener
import app.account.UserSession.PendingAction
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.core.os.bundleOf
import com.obrano.wand.R
import com.obrano.wand.account.dto.LoginResponse
import com.obrano.wand.account.dto.ResetPasswordResponse
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordSubmitNewPwdRequest
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordValidateAndResetResponse
import com.obrano.wand.account.ui.ResetPasswordFragment.FlowListener
import com.obrano.wand.account.utils.PasswordValidator
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.common.ui.views.ManagerHeaderView
import com.obrano.wand.supplier.account.login.ui.AccessErrorActivity
import com.obrano.wand.supplier.account.login.ui.LicenseAgreementFragment
import com.obrano.wand.supplier.common.model.BaseResponse
import app.databinding.ResetPasswordNewLayoutBinding
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.labels.LocalizedLabels
import passwordreset.PasswordResetManager
import app.util.DeviceUtils

/**
 * Several callbacks cast the host activity to FlowListener, some with !!, so this fragment expects
 * a host that implements it.
 */
class SetNewPasswordFragment : ManagerBaseFragment(), View.OnClickListener {

    /**
     * onCreate replaces this with the user_name argument, which may be null. A null name does not
     * equal "" in onClick, so it takes the PasswordResetManager path, where it is sent as an empty
     * string.
     */
    private var userName: String? = ""
    private var isFromDeepLink = false
    /**
     * Despite the name, this is true when the validator returned no message, meaning the new
     * password passed. It changes only while the new-password field is non-empty, so clearing that
     * field keeps the last verdict.
     */
    private var passwordEmpty = false
    private var verificationType: String? = null
    private var verificationCode: String? = null

    /**
     * Holds the last keyboard state seen by globalLayoutListener, so the submit button's
     * visibility changes only on a transition.
     */
    private var keyboardVisible = false

    /**
     * Set in onCreateView. The watchers, callbacks and layout listener all read it, so none may
     * run before the view exists.
     */
    private lateinit var binding: ResetPasswordNewLayoutBinding



    /**
     * Status 200 continues with a session reset that uses the confirm text. 3612 shows the server
     * message under the new-password field. Any other code, or a null response, restores the
     * submit button and hides the spinner.
     */
    private val changePasswordCallback: ErrorMessages.ResultCallback2<ForgotPasswordValidateAndResetResponse?> =
        object : ErrorMessages.ResultCallback2<ForgotPasswordValidateAndResetResponse?> {
            override fun onSuccess(response: ForgotPasswordValidateAndResetResponse?) {
                when (response?.statusCode) {
                    3612 -> {
                        if (response != null && response.mesg != null) {
                            showServerError(response.mesg!!)
                        }

                    }
                    200 -> {
                        if (activity != null) {
                            // The login outcome goes to actionCallback. When the fragment is
                            // detached, nothing happens and the spinner stays up.
                            UserSession.getInstance()?.login(
                                activity!!.application,
                                userName ?: "",
                                null,
                                binding.valueConfirmPwdEditText.text.toString(),
                                javaClass.name,
                                actionCallback,
                                null
                            )
                        }
                    }
                    else -> resetSubmitButton()
                }
            }

            // resetSubmitButton leaves the button disabled, so the user must edit a field to
            // enable it again.
            override fun onError(err: Error?) {
                showError(err)
                resetSubmitButton()
            }
        }

    // =========================================================
    // Password validation
    // =========================================================

    private val newPwdWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Validation runs on every change. A null validator message becomes "", which counts as
        // valid. For example, a short entry that gets a message sets passwordEmpty false, shows
        // the weak verdict and the requirements error, and keeps submit disabled.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!TextUtils.isEmpty(s.toString())) {
                val passwordValidator = PasswordValidator(activity)
                val errorMessage = passwordValidator.validate(s.toString())
                checkNewPassword(errorMessage ?: "", binding.valueNewPwdEditText)
            }
            // Submit state and the mismatch message are recomputed only once the confirm field has
            // text, so no mismatch error shows before the user reaches it.
            if (binding.valueConfirmPwdEditText.text.isNotEmpty()) {
                updateSubmitEnabled(passwordEmpty)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private val confirmPwdWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Submit enablement is recomputed only here, when the confirm field has non-empty
            // text. The new-password watcher also recomputes it while the confirm field has text.
            if (s != null && s.isNotEmpty()) {
                updateSubmitEnabled(passwordEmpty)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Stores the verdict in passwordEmpty before redrawing the hint, so later updateSubmitEnabled
     * calls see the latest result.
     */
    private fun checkNewPassword(errorMessage: String, editText: EditText) {
        passwordEmpty = TextUtils.isEmpty(errorMessage)
        updateStrengthHint(passwordEmpty, editText)
    }

    /**
     * Acts only when given the new-password field. It also toggles the requirements error under
     * that field, shown when the password is invalid.
     */
    private fun updateStrengthHint(valid: Boolean, editText: EditText) {
        if (editText === binding.valueNewPwdEditText) {
            binding.tvPasswordStrength.visibility = VISIBLE
            val labels = LocalizedLabels
            val message = if (valid) {
                labels.getStrongPasswordLabel(context)
            } else {
                labels.getPasswordStrengthWeak(context)
            }
            updateNewPasswordMessage(!valid, labels.getPasswordRequirements(context))

            val color = if (valid) {
                resources.getColor(R.color.neon_green)
            } else {
                resources.getColor(R.color.password_recovery_red_color)
            }
            val styleString = SpannableString(message)
            styleString.setSpan(ForegroundColorSpan(color), 0, styleString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The line is the plain strength label, one space, then the verdict, and only the verdict
            // carries the colour span.
            binding.tvPasswordStrength.text = labels.getPasswordStrengthLabel(context) + " "
            binding.tvPasswordStrength.append(styleString)
        }
    }

    /**
     * Enabled only when the stored verdict is valid and both texts are equal. For example,
     * "Abc123!" against "Abc123" disables submit. The mismatch message also shows when the texts
     * match but the strength check failed.
     */
    private fun updateSubmitEnabled(valid: Boolean) {
        val samePassword =
            binding.valueNewPwdEditText.text.toString() == binding.valueConfirmPwdEditText.text.toString()
        binding.btnSubmitNewPwd.isEnabled = valid && samePassword
        val labels = LocalizedLabels
        updateConfirmMessage(valid && samePassword, labels.getPasswordMismatchMessage(context))
    }

    /**
     * On success it hides the message and resets the field background rather than clearing a
     * stored error.
     */
    private fun updateConfirmMessage(valid: Boolean, message: String) {
        if (!valid) {
            binding.tvConfirmPasswordError.visibility = VISIBLE
            binding.tvConfirmPasswordError.text= (message)
            binding.confirmPwdLayout.setError()
        } else {
            binding.tvConfirmPasswordError.visibility = GONE
            binding.confirmPwdLayout.setEditTextBackground(false)
        }
    }

    /**
     * Same pattern as updateConfirmMessage, applied to the new-password field and its error text.
     */
    private fun updateNewPasswordMessage(error: Boolean, message: String) {
        if (error) {
            binding.tvNewPasswordError.visibility = VISIBLE
            binding.tvNewPasswordError.text = (message)
            binding.newPwdLayout.setError()
        } else {
            binding.tvNewPasswordError.visibility = GONE
            binding.newPwdLayout.setEditTextBackground(false)
        }
    }

    /**
     * Restores the label and hides the spinner but keeps the button disabled. Only a later watcher
     * recomputation enables it again.
     */
    private fun showServerError(message: String) {
        val btnSubmit = binding.btnSubmitNewPwd
        btnSubmit.text = LocalizedLabels.getSubmitNewPasswordLabel(btnSubmit.context)
        btnSubmit.isEnabled = false
        binding.progressBar.visibility = GONE
        updateNewPasswordMessage(true, message)
    }

    // =========================================================
    // Submit state
    // =========================================================

    private fun showSubmitProgress() {
        val btnSubmit = binding.btnSubmitNewPwd
        btnSubmit.text = ""
        btnSubmit.visibility = VISIBLE
        binding.progressBar.visibility = VISIBLE
    }

    /**
     * The global layout listener added here is removed in onDestroyView.
     */
    private fun setupViews() {
        binding.valueNewPwdEditText.addTextChangedListener(newPwdWatcher)
        val labels = LocalizedLabels
        binding.valueConfirmPwdEditText.addTextChangedListener(confirmPwdWatcher)
        binding.btnSubmitNewPwd.setOnClickListener(this)
        binding.btnSubmitNewPwd.text = labels.getSubmitNewPasswordLabel(context)
        binding.valueNewPwdEditText.hint = labels.getNewPasswordLabel(context)
        binding.valueConfirmPwdEditText.hint = labels.getResetConfirmPasswordLabel(context)
        binding.tvStep4_4.text =labels.getStepFourOfFour(context)

        binding.tvCriteria.text =labels.getPasswordCriteriaMessage(context)
        binding.tvConfirmPwdHintValue.text =labels.getConfirmPasswordLabel(context)
        binding.tvNewPwdHintValue.text =labels.getNewPasswordCapsLabel(context)
        binding.tvPwdRequirementsTitle.text=labels.getPasswordRequirementsHeading(context)

        binding.scrollView.viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)

    }

    /**
     * Does nothing when the base class provides no header view.
     */
    private fun setupHeader() {
        val headerView: ManagerHeaderView? = headerView
        if (headerView != null) {
            headerView.setTitle(LocalizedLabels.getResetPasswordLabel(headerView.context), true)
            headerView.setBackgroundColor(headerView.resources.getColor(R.color.white_94))
            headerView.setCenterTitleView()
            headerView.setCenterSubTitleView()
            headerView.setBlackBackLeftImage()
        }
    }

    /**
     * Unlike showServerError, this also forces the button visible, even if the keyboard handler
     * had hidden it. The button stays disabled until a watcher enables it.
     */
    private fun resetSubmitButton() {
        val btnSubmit = binding.btnSubmitNewPwd
        btnSubmit.text = LocalizedLabels.getSubmitNewPasswordLabel(btnSubmit.context)
        btnSubmit.isEnabled = false
        btnSubmit.visibility = VISIBLE
        binding.progressBar.visibility = GONE
    }

    // =========================================================
    // API Callbacks
    // =========================================================

    private val passwordChangeListener = object : PasswordChangeListener() {
        override fun onSuccess(message: String?) {
            hideProgress()
            // The toast is posted 100 ms later on the main thread, after onFlowFinished below has
            // already run. The runnable reads activity again and skips the toast if the fragment
            // is detached.
            Handler(Looper.getMainLooper()).postDelayed({
                val act = activity ?: return@postDelayed
                UiUtils.showConfirmationToast(
                    act.applicationContext,
                    LocalizedLabels.getResetPasswordLabel(act),
                    LocalizedLabels.getNewPasswordSavedMessage(act),
                    R.drawable.check_success_banner,
                    UiUtils.scaleByDensity(56f, act).toInt()
                )
            }, 100)
            (activity as FlowListener?)!!.onFlowFinished()
        }

        // Logs in with the new-password text, while the 200 path uses the confirm text. Both hold
        // the same value whenever submit was enabled.
        override fun onPasswordChangeRequired(source: String?, username: String?) {
            UserSession.getInstance()?.login(
                activity!!.application,
                username ?: "",
                null,
                binding.valueNewPwdEditText.text.toString(),
                javaClass.name,
                actionCallback,
                null
            )
        }

        override fun onError(err: Error) {
            hideProgress()
            showError(err)
            resetSubmitButton()
        }
    }

    /**
     * Used only by the resetPassword path in onClick, which handles update prompts before the
     * reset goes on.
     */
    private val pendingAction = object : PendingAction<ResetPasswordResponse?> {
        // A forced update offers only the store button, and the reset is not continued.
        override fun onForceUpdate(errorMessage: String?) {
            hideProgress()
            UiUtils.showSimpleDialog(
                activity, errorMessage,
                LocalizedLabels.getUpdateNowUpper(activity)
            ) { UiUtils.openPlayStore(activity) }
        }

        override fun onOptionalUpdate(response: BaseResponse?) {
            hideProgress()
            val message = LocalizedLabels.getAppUpdateMessage(activity)
            val positiveText = LocalizedLabels.getUpdateNowUpper(activity)
            val cancelText = LocalizedLabels.getDismissUpper(activity)
            UiUtils.showTwoButtonDialog(
                activity,
                message,
                positiveText,
                cancelText,
                { v: View? -> UiUtils.openPlayStore(activity) }
            ) {
                // The dismiss button continues the reset with the same listener. A response that
                // is not a ResetPasswordResponse is passed as null.
                val session = UserSession.getInstance()
                session?.handleResetPassword(
                    response as? ResetPasswordResponse,
                    passwordChangeListener,
                    activity!!.application
                )
            }
        }
    }

    /**
     * Receives every login or session outcome. Most branches hide progress and then either show an
     * error and restore submit, or finish the flow through the host.
     */
    private val actionCallback = object : ActionCallback() {
        override fun onMessage(message: String?) {
            hideProgress()
            UiUtils.showMessageWithOk(context, message, null)
        }

        // The license screen replaces this one in android.R.id.content only when both the response
        // and acceptCallback are present. Otherwise nothing happens and progress stays visible.
        override fun onLicenseRequired(response: LoginResponse?, acceptCallback: AcceptCallback?) {
            if (response != null && acceptCallback != null) {
                val licenseAgreementFragment =
                    LicenseAgreementFragment.newInstance(response, acceptCallback)
                FragmentNavigator.popAndReplaceWithBackStack(
                    requireActivity().supportFragmentManager,
                    android.R.id.content,
                    licenseAgreementFragment
                )
            }
        }

        override fun onDismissed(message: String?) {
            hideProgress()
            (activity as FlowListener?)?.onFlowFinished()
        }

        override fun onAuthError(authError: Error?) {
            hideProgress()
            showError(authError)
            resetSubmitButton()
        }

        override fun onWarning(warningMessage: String?) {
            hideProgress()
            (activity as FlowListener?)?.onFlowFinished()
        }

        // The code value is ignored, and the flow simply ends.
        override fun onErrorCode(code: Int) {
            hideProgress()
            val listener = activity as FlowListener?
            listener!!.onFlowFinished()
        }

        override fun onSuccess(response: LoginResponse?) {
            // Unlike passwordChangeListener, this runnable uses activity!!, so it throws if the
            // fragment is detached when it fires.
            Handler(Looper.getMainLooper()).postDelayed({
                UiUtils.showConfirmationToast(
                    activity!!.applicationContext,
                    LocalizedLabels.getResetPasswordLabel(context),
                    LocalizedLabels.getNewPasswordSavedMessage(context),
                    R.drawable.check_success_banner,
                    UiUtils.scaleByDensity(56f, activity).toInt()
                )
            }, 100)
            (activity as FlowListener?)?.onFlowFinished()
        }

        // Opens the access-error screen with the message, resetPassword set to true and ERROR_TYPE
        // 1. Progress is not hidden here.
        override fun onAccessError(errorMessage: String?) {
            val intent = Intent(context, AccessErrorActivity::class.java)
            intent.putExtra("message", errorMessage)
            intent.putExtra("resetPassword", true)
            intent.putExtra("ERROR_TYPE", 1)
            context?.startActivity(intent)
        }

        override fun onError(err: Error?) {
            showError(err)
            hideProgress()
            resetSubmitButton()
        }

        override fun onCompleted() {
            hideProgress()
            (activity as FlowListener?)?.onFlowFinished()
        }

        override fun onBiometricExpired() {
            hideProgress()
            UiUtils.showBiometricExpiredDialog(context)
        }

        // Besides the delayed toast, this also marks security questions as set in PreferenceStore
        // before finishing.
        override fun onPasswordChanged(message: String?) {
            hideProgress()
            Handler(Looper.getMainLooper()).postDelayed({
                UiUtils.showConfirmationToast(
                    activity!!.applicationContext,
                    LocalizedLabels.getResetPasswordLabel(context),
                    LocalizedLabels.getNewPasswordSavedMessage(context),
                    R.drawable.check_success_banner,
                    UiUtils.scaleByDensity(56f, activity).toInt()
                )
            }, 100)
            PreferenceStore.getInstance(activity).setSecurityQuestionsSet(true)
            (activity as FlowListener?)?.onFlowFinished()
        }

        // Same as onAccessError, but it forwards the caller's resetPassword flag and sends
        // ERROR_TYPE 2.
        override fun onTypedAccessError(message: String?, resetPassword: Boolean?) {
            val intent = Intent(context, AccessErrorActivity::class.java)
            intent.putExtra("message", message)
            intent.putExtra("resetPassword", resetPassword)
            intent.putExtra("ERROR_TYPE", 2)
            context?.startActivity(intent)
        }

        override fun onRedirect(errorMessage: String?) {
            hideProgress()
            val listener = activity as FlowListener?
            listener!!.onFlowFinished()
        }

        // Refreshes error codes, then refreshes the session with this same callback, so its result
        // re-enters one of these branches.
        override fun onRetry() {
            hideProgress()
            val errorCodeManager = ErrorCodeManager.getSharedInstance()
            errorCodeManager?.refreshErrorCodes(activity!!.application)
            val session = UserSession.getInstance()
            session?.refreshSession(
                activity!!.application,
                this
            )
        }

        override fun onInfo(message: String?) {
            hideProgress()
            (activity as FlowListener?)?.onFlowFinished()
        }
    }

    /**
     * The bundle keys must match those read in onCreate. A null username makes onCreate set
     * userName to null.
     */
    fun newInstance(username: String?, isFromDeepLink: Boolean,
                    verificationType: String?, verificationCode: String?): SetNewPasswordFragment {
        val fragment = SetNewPasswordFragment()
        fragment.arguments = bundleOf(
            "user_name" to username,
            "is_from_deep_link" to isFromDeepLink,
            "selected_verification_type" to verificationType,
            "verification_code" to verificationCode
        )
        return fragment
    }

    /**
     * When the spinner is already visible, no request is sent, but showSubmitProgress still runs.
     * Both routes send the two field texts, and the manager route adds location, device model and
     * the verification values.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_submit_new_pwd) {
            if (binding.progressBar.visibility != VISIBLE) {
                if (userName.equals("")
                    || isFromDeepLink) {
                    UserSession.getInstance()?.resetPassword(
                        requireActivity().application,
                        "",
                        binding.valueNewPwdEditText.text.toString(),
                        binding.valueConfirmPwdEditText.text.toString(),
                        javaClass.name,
                        pendingAction,
                        passwordChangeListener
                    )
                } else {
                    // Its reply goes to changePasswordCallback, where a 200 leads into the same
                    // actionCallback login flow.
                    PasswordResetManager.submitNewPassword(
                        activity!!.application,
                        changePasswordCallback,
                        javaClass.name,
                        ForgotPasswordSubmitNewPwdRequest(
                            userName ?: "",
                            binding.valueNewPwdEditText.text.toString(),
                            binding.valueConfirmPwdEditText.text.toString(),
                            PreferenceStore.getInstance(activity?.applicationContext).geoLocationLatitude.toDouble(),
                            PreferenceStore.getInstance(activity?.applicationContext).geoLocationLongitude.toDouble(),
                            DeviceUtils.getDeviceModel(),
                            verificationCode,
                            verificationType

                        )
                    )
                }
            }
            showSubmitProgress()
        }
    }

    /**
     * isFromDeepLink is false when there are no arguments. The verification values stay null if
     * their keys are missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        userName = args?.getString("user_name")
        isFromDeepLink = args != null && args.getBoolean("is_from_deep_link")
        verificationType = args?.getString("selected_verification_type")
        verificationCode = args?.getString("verification_code")
    }

    /**
     * The binding root goes to createContentView, and the base class's view is what gets returned.
     * binding is assigned here before onViewCreated uses it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        binding = ResetPasswordNewLayoutBinding.inflate(inflater, container, false)
        val root = binding.root

        createContentView(root)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupViews()
    }

    /**
     * Removes the listener while binding still points at the live view, so no layout pass calls it
     * afterwards.
     */
    override fun onDestroyView() {
        binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroyView()
    }

    /**
     * For example, a root height of 2000 with a visible bottom of 1200 gives 800, which is above
     * 300, so the keyboard counts as shown and submit hides. A visible bottom of 1950 gives 50, so
     * submit shows again.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        binding.scrollView.getWindowVisibleDisplayFrame(rect)

        val screenHeight =
            binding.scrollView.rootView?.height

        val keypadHeight = screenHeight?.let { it - rect.bottom }

        if (screenHeight != null && keypadHeight != null) {
            if (keypadHeight > screenHeight * 0.15) {
                // Keyboard is showing
                if (!keyboardVisible) {
                    keyboardVisible = true
                    binding.btnSubmitNewPwd.visibility = GONE
                }
            } else {
                // Keyboard is hidden
                if (keyboardVisible) {
                    keyboardVisible = false
                    binding.btnSubmitNewPwd.visibility = VISIBLE
                }
            }
        }
    }
}
