/*
 * Shows the forgot-password message with an expiry value taken from the arguments, plus a footer
 * whose helpdesk text opens the helpdesk link. newInstance stores the value under "fp_expiry" and
 * onCreate reads it back. onViewCreated fills the header and views once onCreateView has inflated
 * the binding. The button reports completion to the host activity through onDone.
 */
package com.obrano.wand.account.passwordreset.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.obrano.wand.R
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import app.labels.LocalizedLabels
import app.databinding.ForgotPasswordNoneRegisteredBinding
import app.listener.ActionCallback
import app.util.CallUtils

class ForgotPasswordGotoEmailFragment : ManagerBaseFragment(),
        View.OnClickListener {
    private lateinit var binding: ForgotPasswordNoneRegisteredBinding

    /**
     * This is null when the argument is absent, and it is then formatted as an empty string.
     */
    private var expiry: String? = ""

    /**
     * A tap opens the helpdesk_url_text string through CallUtils. The fixed colour and removed
     * underline apply only while a context is attached; otherwise the default link styling stays.
     */
    private var helpdeskSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            CallUtils.openLinks(activity, arrayOf(getString(R.string.helpdesk_url_text)))
        }

        override fun updateDrawState(ds: TextPaint) {
            context?.let {
                ds.color = it.getColor(R.color.password_recovery_blue_color)
                ds.isUnderlineText = false
            }
        }
    }

    private fun buildMessage(): SpannableStringBuilder? {
        val infoMessage = SpannableStringBuilder(
                LocalizedLabels.getLoginErrorSupportText(context) + " "
        )
        val helpdeskMesssage: SpannableStringBuilder = SpannableStringBuilder(
                getString(R.string.helpdesk_url_text)
        )
        // The span covers all of the helpdesk text. append copies it into infoMessage after the
        // support text and its space, so only that tail can be clicked.
        helpdeskMesssage.setSpan(
            helpdeskSpan, 0, helpdeskMesssage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        infoMessage.append(helpdeskMesssage)
        return infoMessage
    }

    /**
     * to initiate view
     */
    private fun setUpViews() {
        binding.goToEmailButton.setOnClickListener(this)

        binding.footerText.text = buildMessage()
        // LinkMovementMethod passes taps on to the ClickableSpan; without it the footer would show
        // styled text that ignores clicks.
        binding.footerText.movementMethod = LinkMovementMethod.getInstance()

        binding.descriptionText.text = LocalizedLabels.getForgotPasswordDescription(context)

        binding.descriptionText2.text = LocalizedLabels.formatPasswordExpMessage(context,
                expiry ?: "")

        binding.goToEmailButton.text = LocalizedLabels.getGoToEmailLabel(context)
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
     *[View.OnClickListener]
     * @param v [View]
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The host activity must implement ActionCallback, because the cast throws for any
            // other non-null activity.
            binding.goToEmailButton.id -> {
                (activity as ActionCallback?)?.onDone()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            expiry = it.getString("fp_expiry")
        }
    }

    /**
     * This builds a separate fragment rather than configuring the current one. Its bundle key must
     * match the key that onCreate reads.
     */
    fun newInstance(fpExpiry: String) = ForgotPasswordGotoEmailFragment().apply {
        arguments = bundleOf(
            "fp_expiry" to fpExpiry
        )
    }

    /**
     * @param inflater [LayoutInflater]
     * @param container [ViewGroup]
     * @param savedInstanceState [Bundle]
     * @return [View]
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The base view is returned, and the binding root goes to createContentView. binding is
        // assigned here so setUpViews can use it later.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = ForgotPasswordNoneRegisteredBinding.inflate(inflater, container, false)
        createContentView(binding.root)
        return view
    }

    /**
     * @param view [View]
     * @param savedInstanceState[Bundle]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpHeader()
        setUpViews()
    }
}
