/*
 * Lets the user choose how a reset code is delivered (email, SMS or helpdesk) for the username and
 * contacts passed in the arguments. onCreate reads the arguments. setUpViews hides the SMS option
 * when no mobile is known and gives each option its label with the contact below. A click stores
 * the chosen type and contact, then requestResetCode sends the request with stored coordinates and
 * the device model. On success, SendCodeCallback opens PasswordRecoveryActivity with those stored
 * values, so the fields must be set before the request goes out.
 */
package com.obrano.wand.account.passwordreset.ui

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.obrano.wand.R
import com.obrano.wand.account.passwordrecoveryregistration.ui.PasswordRecoveryActivity
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordSendCodeRequest
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordSendCodeResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import app.labels.ErrorMessages.ResultCallback2
import app.labels.LocalizedLabels
import app.databinding.ForgotPasswordChooseOptionBinding
import passwordreset.PasswordResetManager
import app.util.DeviceUtils

class ForgotPasswordSelectOptionFragment : ManagerBaseFragment(),
        View.OnClickListener {
    private lateinit var binding: ForgotPasswordChooseOptionBinding

    private var userName: String? = ""
    private var recoveryMobile: String? = ""
    private var recoveryEmail: String? = ""
    /**
     * onClick sets both fields just before a request, and SendCodeCallback reads them when that
     * request succeeds.
     */
    private var verificationType: String? = ""
    private var verificationId: String? = ""

    /**
     * opens the password recovery screen once the code has been sent
     */
    private inner class SendCodeCallback : ResultCallback2<ForgotPasswordSendCodeResponse?> {
        override fun onSuccess(result: ForgotPasswordSendCodeResponse?) {
            hideProgress()
            // The extras are read from the fields at the moment of success, so they reflect the
            // click that sent the request.
            startActivity(
                Intent(
                    context,
                    PasswordRecoveryActivity::class.java
                ).apply {
                    putExtra("is_from_forgot_password", true)
                    putExtra("user_name", userName)
                    putExtra("verification_id", verificationId)
                    putExtra("selected_verification_type", verificationType)
                })

        }

        override fun onError(error: Error?) {
            showError(error)
        }
    }

    private val sendCodeCallback = SendCodeCallback()

    /**
     * to request reset code
     */
    private fun requestResetCode(verificationType: String) {
        showProgress(true, true)
        PasswordResetManager.requestSendCode(
            activity?.application!!,
            sendCodeCallback,
            ForgotPasswordSelectOptionFragment::class.java.name,
            ForgotPasswordSendCodeRequest(
                userName,
                (PreferenceStore.getInstance(activity?.applicationContext)
                    .geoLocationLatitude).toDouble(),
                (PreferenceStore.getInstance(activity?.applicationContext)
                        .geoLocationLongitude).toDouble(),
                DeviceUtils.getDeviceModel()
            ),
            verificationType
        )
    }

    private fun buildOptionLabel(buttonLabel: String, buttonDetail: String): SpannableStringBuilder {
        val optionLabel = SpannableStringBuilder(buttonLabel + "\n")
        val optionDetails = SpannableStringBuilder(buttonDetail)
        // AbsoluteSizeSpan(int) takes pixels, so 16 dp is converted first.
        optionDetails.setSpan(
            AbsoluteSizeSpan(
                UiUtils.dpToPx(activity, 16f)
                    .toInt()
            ), 0, optionDetails.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        optionDetails.setSpan(
            context?.let {
                ForegroundColorSpan(
                    it.getColor(R.color.color_293F96)
                )
            }, 0, optionDetails.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        optionLabel.append(optionDetails)
        return optionLabel
    }

    /**
     * @param userName [String]
     * @param recoveryEmail [String]
     * @param recoveryMobile [String]
     */
    fun newInstance(userName: String?, recoveryEmail: String?,
                    recoveryMobile: String?) = ForgotPasswordSelectOptionFragment().apply {
        // These keys must match the ones read in onCreate. A null email or mobile here becomes an
        // empty string there.
        arguments = bundleOf(
                "user_name" to userName,
                "recovery_email" to recoveryEmail,
                "recovery_mobile" to recoveryMobile
        )
    }

    /**
     * to initiate header view
     */
    private fun setUpHeader() {
        headerView?.let {
            it.setTitle(
                LocalizedLabels.getForgotPasswordTitle(
                    it.context
                ), true
            )
            it.setBackgroundColor(it.resources.getColor(R.color.white_94))
            it.setCenterTitleView()
            it.setCenterSubTitleView()
            it.setBlackBackLeftImage()
        }
    }

    /**
     * to initiate view
     */
    private fun setUpViews() {
        // With no mobile on record, the SMS option is removed and the help names the other two.
        if (recoveryMobile?.isEmpty() == true) {
            binding.btnSmsResetCode.visibility = View.GONE
            binding.tvSelectOption.text = LocalizedLabels.getAccountResetHelpOne(context)
        }
        binding.tvStep24.text = LocalizedLabels.getStepTwoOfFour(context)
        // This test is the exact complement of the one above, so exactly one help text is kept. A
        // null or non-empty mobile selects the second text and leaves the SMS button visible.
        if (recoveryMobile?.isEmpty() != true) binding.tvSelectOption.text = LocalizedLabels.getAccountResetHelpTwo(context)
        binding.tvContactHelpdesk.text = LocalizedLabels.getCodeFromHelpdeskMessage(context)
        binding.tvEmailResetCode.text = buildOptionLabel(
            LocalizedLabels.getSendCodeToEmailLabel(context), recoveryEmail ?: "")
        // The SMS label is built even when its button has been hidden.
        binding.tvSmsResetCode.text = buildOptionLabel(
            LocalizedLabels.getSendCodeToSmsText(context), recoveryMobile ?: "")
        binding.btnEmailResetCode.setOnClickListener(this)
        binding.btnSmsResetCode.setOnClickListener(this)
        binding.btnContactHelpdesk.setOnClickListener(this)
    }

    /**
     *[View.OnClickListener]
     * @param v [View]
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Each branch stores its type and contact before requesting, because SendCodeCallback
            // reads these fields when the response arrives.
            R.id.btn_sms_reset_code -> {
                verificationId = recoveryMobile
                verificationType = "mobile"
                requestResetCode("mobile")
            }
            R.id.btn_email_reset_code -> {
                verificationId = recoveryEmail
                verificationType = "email"
                requestResetCode("email")
            }
            R.id.btn_contact_helpdesk -> {
                // Helpdesk does not set verificationId. The extra therefore carries whatever an
                // earlier email or SMS click stored, or the empty default.
                verificationType = "helpdesk"
                requestResetCode("helpdesk")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreen("Worker Diversity Tracking Questionnaire Page")

        // Without arguments all three fields keep their empty-string defaults. A missing user_name
        // becomes null, while a missing contact becomes "".
        arguments?.let {
            userName = it.getString("user_name")
            recoveryMobile = it.getString("recovery_mobile") ?: ""
            recoveryEmail = it.getString("recovery_email") ?: ""
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The base view is returned, and the binding root goes to createContentView. The binding
        // is ready before onViewCreated calls setUpViews.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = ForgotPasswordChooseOptionBinding.inflate(inflater, container, false)
        createContentView(binding.root)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpHeader()
        setUpViews()
    }
    companion object
}
