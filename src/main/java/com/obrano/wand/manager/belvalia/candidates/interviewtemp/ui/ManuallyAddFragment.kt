/*
 * Screen where the user types a name and an email address for someone to add by hand. The
 * interview type and a prefilled name arrive as arguments from newInstance and are read in
 * onCreate; onCreateView then builds the views and wires listeners in bindViews. The continue
 * button is shown only while both fields hold non-blank text. On tap, a valid email pops this
 * screen off the back stack and posts ON_MANUALLY_ADDED with the name and email; an invalid one
 * shows an error in place.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import app.labels.LocalizedLabels
import app.labels.LocalizedStrings
import ui.NotificationCenter
import ui.NotificationType

class ManuallyAddFragment : ManagerBaseFragment(), View.OnClickListener {
    /**
     * The view fields stay null until bindViews runs from onCreateView.
     */
    private var nameInput: EditText? = null
    private var emailInput: EditText? = null
    private var continueButton: Button? = null
    private var errorText: TextView? = null

    /**
     * Raw type string from the arguments; updateHeader maps it to a localized subtitle.
     */
    private var interviewType: String? = null
    private var candidateName: String? = null

    private fun bindViews(view: View) {
        logScreen("Add Interviewer Page")
        nameInput = view.findViewById(R.id.enter_name)
        emailInput = view.findViewById(R.id.enter_email)
        continueButton = view.findViewById(R.id.continue_btn)
        errorText = view.findViewById(R.id.error_text)
        val nameLabel = view.findViewById<TextView>(R.id.name)
        val emailLabel = view.findViewById<TextView>(R.id.email)
        // The watchers are attached before setText below, so the prefilled name also passes
        // through the visibility check.
        nameInput?.addTextChangedListener(createTextWatcher())
        nameInput?.hint = LocalizedLabels.getFirstLastName(requireContext())
        emailInput?.hint = LocalizedLabels.getEmailHint(requireContext())
        emailInput?.addTextChangedListener(createTextWatcher())
        nameInput?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        emailInput?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        continueButton?.setOnClickListener(this)
        nameInput?.setText(candidateName)
        nameLabel.text = LocalizedLabels.getFullName(requireContext())
        emailLabel.text = LocalizedLabels.getEmailAddressUpper(requireContext())
        continueButton?.text = LocalizedStrings.getContinueText(requireContext())
        updateHeader()
        // The keyboard is shown 50 ms later from a posted callback, not right away, so it runs
        // after this setup call has returned.
        nameInput?.requestFocus()
        Handler().postDelayed(
            {
                UiUtils.showKeyboard(
                    activity, nameInput
                )
            }, 50
        )
    }

    private fun updateHeader() {
        headerView?.setLeftImage(R.drawable.close_header_icon)
        headerView?.setTitle(LocalizedLabels.getEnterNameText(requireContext()))
        // The three string resources are matched ignoring case, and any other value, null
        // included, is used unchanged as the subtitle.
        var type = interviewType
        if (interviewType.equals(getString(R.string.sequential_interview), ignoreCase = true)) {
            type = LocalizedLabels.getSequentialInterviewLabel(requireContext())
        } else if (interviewType.equals(getString(R.string.panel_interview), ignoreCase = true)) {
            type = LocalizedLabels.getPanelInterview(requireContext())
        } else if (interviewType.equals(getString(R.string.interview_1_on_1), ignoreCase = true)) {
            type = LocalizedLabels.getInterviewOnOneText(requireContext())
        }
        headerView?.setSubTitle(type)
    }

    /**
     * Both fields get their own watcher, but each one reads both fields, so editing either one
     * re-checks the whole form.
     */
    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val name = nameInput?.text.toString()
                // Trimming drops spaces and control characters, so a name of "   " counts as empty
                // and hides the button.
                if (!TextUtils.isEmpty(name.trim { it <= ' ' })) {
                    val email = emailInput?.text.toString()
                    if (!TextUtils.isEmpty(email.trim { it <= ' ' })) {
                        setContinueVisibility(true)
                        return
                    }
                }
                setContinueVisibility(false)
            }

            override fun afterTextChanged(s: Editable) {}
        }
    }

    private fun setContinueVisibility(show: Boolean) {
        if (continueButton == null) return
        // GONE rather than INVISIBLE, so the hidden button takes up no layout space.
        continueButton!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        if (v.id == R.id.continue_btn) {
            trackEvent("Add Interviewer Page", "Add_Interviewer_Continue_Btn_Tapped", null)
            val email = emailInput?.text.toString()
            // Only the email is validated; the name just has to be non-blank, which the watchers
            // enforce.
            if (com.obrano.wand.common.utils.TextUtils.isValidEmail(email)) {
                errorText?.visibility = View.GONE
                val bundle = Bundle()
                bundle.putString("name", nameInput?.text.toString())
                bundle.putString("email", emailInput?.text.toString())
                // The back stack is popped before the notification is posted, and the receiver
                // gets the values under the keys "name" and "email".
                requireActivity().supportFragmentManager.popBackStack()
                NotificationCenter.getInstance()
                    .postNotification(NotificationType.ON_MANUALLY_ADDED, bundle)
            } else {
                errorText?.visibility = View.VISIBLE
                errorText?.text = LocalizedLabels.getEnterValidEmailMessage(context)
                // Nothing in this class puts the normal background back after a later valid tap.
                emailInput?.setBackgroundResource(R.drawable.edittext_error_background)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys read here must match the ones written in newInstance.
        if (arguments != null) {
            interviewType = arguments?.getString("interview_type")
            candidateName = arguments?.getString("name")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated content goes to createContentView and is bound, but the view returned is
        // the one from the base class.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val content = inflater.inflate(R.layout.fragment_manually_add, container, false)
        createContentView(content)
        bindViews(content)
        return view
    }

    override fun onBackButton(buttonView: View?) {
        requireActivity().onBackPressed()
    }

    companion object Factory {
        /**
         * Both values may be null: a null type gives a null subtitle, and a null name leaves the
         * name field without a prefill.
         */
        fun newInstance(interviewType: String?, name: String?): ManuallyAddFragment {
            val fragment = ManuallyAddFragment()
            val bundle = Bundle()
            bundle.putString("interview_type", interviewType)
            bundle.putString("name", name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
