/*
 * Lets the user confirm their password, or pass a fingerprint check, so that password recovery can
 * be registered. Both paths build a PassRecoveryAuthRequest, send it through
 * PasswordRecoveryRepository and get the answer in authCallback. handleRecoveryResponse then picks
 * the outcome from the status code: an error state on the button and field, or success, which
 * hides the keyboard and calls the activity's listener. The fingerprint dialog is offered in
 * onCreate, before any view exists. The binding is created in onCreateView, and the views are
 * wired in onViewCreated.
 */
package com.obrano.wand.account.passwordrecoveryregistration.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obrano.wand.R
import com.obrano.wand.account.fingerprint.FingerPrintAuthenticationDialog
import com.obrano.wand.account.passwordrecoveryregistration.dto.PassRecoveryAuthRequest
import com.obrano.wand.account.passwordrecoveryregistration.dto.PassRecoveryAuthResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.ui.FormatConstants.RequestCodes
import com.obrano.wand.manager.common.ui.ManagerBaseFragment

import app.account.UserSession
import app.databinding.UpdatePwdRecoveryBinding
import app.labels.ErrorMessages.ResultCallback2
import app.labels.LocalizedLabels
import app.passwordrecovery.PasswordRecoveryRepository
import app.util.DeviceUtils

/**
 * Fragment for UI for updating password for password recovery screen
 */
class UpdatePasswordRecoveryRegistrationFragment : ManagerBaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so every member that touches views must run after that point.
     */
    private lateinit var binding: UpdatePwdRecoveryBinding
    /**
     * Taken from the hosting PasswordRecoveryActivity in onAttach, so this fragment can only be
     * attached to that activity.
     */
    private lateinit var listener: PasswordRecoveryRegistrationView
    /**
     * Set to true only by a successful fingerprint check. It makes a 200 response finish at once
     * instead of after the 1000 ms delay.
     */
    private var fingerprintPassed: Boolean = false
    /**
     * Set by showErrorState and cleared on the next edit of the password.
     */
    private var isErrorShown = false

    /**
     * Delays the success step on the main thread. Its pending callbacks are dropped in
     * onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Puts the password label back into emailHintValue each time the field gains focus.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onPasswordFocusChanged(view, hasFocus) }

    /**
     * Keeps the button state in step with the typed length and clears any error as soon as the
     * user edits.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            // The button is enabled only at 8 or more characters, so 7 typed characters keep it
            // disabled. Once an error has been shown, the next edit clears it.
            if (charSequence?.length!! >= 8) {
                binding.reEnterPasswordButton.isEnabled = true
                // resetButton blanks this text while a request runs, so enabling the button also
                // restores its label.
                binding.reEnterPasswordButton.text = LocalizedLabels.nextLabel(context)
            } else binding.reEnterPasswordButton.isEnabled = false
            if (isErrorShown) {
                isErrorShown = false
                binding.errorText.visibility = View.GONE
                binding.passwordLayout.setEditTextBackground(false)
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }
    /**
     * Shared by the button path and the fingerprint path, so both go through the same status
     * handling. A null result is ignored.
     */
    private val authCallback = object : ResultCallback2<PassRecoveryAuthResponse> {
        override fun onSuccess(result: PassRecoveryAuthResponse?) {

            result?.let {
                handleRecoveryResponse(it)
            }
        }

        override fun onError(error: Error?) {
            // Passes the failure to showError, which is inherited from the base fragment.
            showError(error)
        }
    }

    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.emailHintValue.text = LocalizedLabels.getWandPasswordLabel(context)
        }
    }

    /**
     * The outcome depends on the code. PRIMARY_CODE shows the error at once, and SECONDARY_CODE
     * shows the same error 1000 ms later. For 200 after a fingerprint check, success is immediate;
     * for 200 from the typed password, success comes after 1000 ms. Any other code changes
     * nothing.
     */
    private fun handleRecoveryResponse(response: PassRecoveryAuthResponse) {
        when (response.statusCode) {
            RequestCodes.SECONDARY_CODE -> {
                Handler(Looper.getMainLooper()).postDelayed({ onDelayedError() }, 1000L)
            }
            RequestCodes.PRIMARY_CODE -> showErrorState()
            200 -> if (fingerprintPassed) {
                notifyRecoverySucceeded()
            } else {
                handler.postDelayed({ onDelayedSuccess() }, 1000L)
            }
        }
    }

    private fun onDelayedError() {
        showErrorState()
    }

    private fun onDelayedSuccess() {
        notifyRecoverySucceeded()
    }

    private fun setupHeader() {
        // The header comes from the base class and may be null, in which case it is left
        // untouched.
        val headerView = headerView
        if (headerView != null) {
            headerView.setTitle(LocalizedLabels.getPasswordRecoveryOptions(headerView.context), true)
            headerView.setBackgroundColor(headerView.resources.getColor(R.color.white_94))
            headerView.setCenterTitleView()
            headerView.setBlackBackLeftImage()
        }
    }

    private fun setupViews() {
        // Starts disabled, because the text watcher enables it only once at least 8 characters are
        // entered.
        binding.reEnterPasswordButton.isEnabled = false
        binding.reEnterPasswordProgressBar.visibility = View.GONE
        binding.reEnterPasswordButton.setOnClickListener(this)
        binding.emailEditText.onFocusChangeListener = focusChangeListener
        binding.emailEditText.addTextChangedListener(textWatcher)
        binding.reEnterPasswordMsg.text = LocalizedLabels.getVerifyPasswordText(context)
        binding.emailHintValue.text = LocalizedLabels.getWandPasswordLabel(context)
        binding.emailEditText.hint = LocalizedLabels.getWandPasswordLabel(context)
        binding.reEnterPasswordButton.text = LocalizedLabels.nextLabel(context)
        binding.errorText.text = LocalizedLabels.getInvalidPassword(context)

        binding.passwordLayout.setEditTextBackground(false)
    }

    // Offers fingerprint authentication when a refresh token is stored and biometrics are usable
    private fun checkFingerprintLogin() {
        // The dialog is shown only if all of these hold: a refresh token is stored, the activity
        // exists, its fragment manager has not saved state (DialogFragment.show throws after
        // that), the preference enables fingerprint and the device can use biometrics.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance(activity).refreshToken) &&
                activity != null && !requireActivity().supportFragmentManager.isStateSaved &&
                PreferenceStore.getInstance(context).isFingerPrintEnabled && DeviceUtils.canUseBiometrics(requireActivity().application)
        ) {

            FingerPrintAuthenticationDialog.newInstance(1).apply {
                // Not cancelable, so the user cannot dismiss it by tapping outside or pressing
                // back.
                setCancelable(false)
                setFingerPrintLoginListener(object : FingerPrintAuthenticationDialog.FingerPrintLoginListener {
                    override fun onAuthenticated() {
                        // Acts only while the base class reports the view as active, because the
                        // callback can arrive after the view is gone.
                        if (this@UpdatePasswordRecoveryRegistrationFragment.isViewActive()) {
                            fingerprintPassed = true

                            // Sends an empty password and the stored refresh token. The button
                            // path does the reverse, sending the typed password and an empty
                            // token.
                            var request = PassRecoveryAuthRequest(
                                    UserSession.currentSession?.clientId.toString(), "",
                                    PreferenceStore.getInstance(this@UpdatePasswordRecoveryRegistrationFragment.context).deviceId.toString(),
                                    PreferenceStore.getInstance(this@UpdatePasswordRecoveryRegistrationFragment.context).refreshToken.toString()
                            )

                            PasswordRecoveryRepository.requestPassRecoveryAuth(
                                    this@UpdatePasswordRecoveryRegistrationFragment.activity!!.application,
                                    authCallback, javaClass.name, request)
                        }
                    }
                })
                show(this@UpdatePasswordRecoveryRegistrationFragment.requireActivity().supportFragmentManager, "")
            }
        }
    }

    /**
     * Disables the button until the next edit, when the watcher re-enables it at 8 characters.
     * isErrorShown lets that edit hide the error text.
     */
    private fun showErrorState() {
        binding.reEnterPasswordProgressBar.visibility = View.GONE
        binding.reEnterPasswordButton.setAllCaps(true)
        binding.reEnterPasswordButton.text = LocalizedLabels.nextLabel(context)
        binding.errorText.visibility = View.VISIBLE
        binding.reEnterPasswordButton.isEnabled = false
        isErrorShown = true
        binding.passwordLayout.setBackgroundResource(R.drawable.edit_text_red_rounded_background)
    }

    private fun notifyRecoverySucceeded() {
        // Hides the keyboard before leaving, while emailEditText is still attached.
        UiUtils.hideKeyboard(context, binding.emailEditText)
        listener.onBackClicked()
    }

    private fun resetButton() {
        // Swaps the label for the progress bar and disables the button, so the request cannot be
        // sent twice while it runs.
        binding.reEnterPasswordButton.text = ""
        binding.reEnterPasswordProgressBar.visibility = View.VISIBLE
        binding.reEnterPasswordButton.isEnabled = false
        binding.reEnterPasswordButton.setBackgroundResource(R.drawable.blue_rectangle_button)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails with a cast exception if the host is not a PasswordRecoveryActivity.
        listener = (activity as PasswordRecoveryActivity).listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.reEnterPasswordButton.id -> {
                resetButton()
                // Carries the typed password. The refresh token field is left empty because this
                // is not the fingerprint path.
                val request = PassRecoveryAuthRequest(
                        UserSession.currentSession?.clientId.toString(), binding.emailEditText.text.toString(),
                        PreferenceStore.getInstance(context).deviceId.toString(), ""
                )
                PasswordRecoveryRepository.requestPassRecoveryAuth(requireActivity().application, authCallback,
                        javaClass.name, request)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so a fast fingerprint success could reach views that are not
        // yet bound.
        checkFingerprintLogin()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The inflated binding root is passed to createContentView, and the view returned is the
        // one created by the base class.
        binding = UpdatePwdRecoveryBinding.inflate(inflater, container, false)
        val root = binding.root
        createContentView(root)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupViews()
    }

    override fun onDestroyView() {
        // Removes delayed callbacks posted to this handler, so a pending success does not touch a
        // destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
