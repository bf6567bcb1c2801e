/*
 * Shows the last screen of the password recovery flow: a header with a centered title and subtitle
 * and no left view, a success message, and a button. The button calls the host's listener, whose
 * onHelpClicked finishes PasswordRecoveryActivity.
 */
package com.obrano.wand.account.passwordrecoveryregistration.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.PasswordRecoveryCompleteBinding
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.manager.common.ui.ManagerBaseFragment

class PasswordRecoveryRegistrationCompleteFragment : ManagerBaseFragment() {

    private lateinit var listener: PasswordRecoveryRegistrationView

    private lateinit var binding: PasswordRecoveryCompleteBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        listener = (activity as PasswordRecoveryActivity).listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // binding must be set here, before onViewCreated runs setupContent. The inflated layout
        // goes to createContentView, while the base class's root view is what gets returned.
        binding = PasswordRecoveryCompleteBinding.inflate(inflater, container, false)
        createContentView(binding.root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupHeader()
        setupContent()
    }

    private fun setupHeader() {
        headerView?.apply {
            setTitle(LocalizedLabels.getPasswordRecoveryTitle(context), true)
            setSubTitle(LocalizedLabels.getCompleteLabel(context), true)
            setBackgroundColor(resources.getColor(R.color.white_94))
            setCenterTitleView()
            setCenterSubTitleView()
            // With the left view hidden, the header has no back action; the user leaves through
            // the button or the back press, which finishes the activity on this screen.
            hideLeftView()
        }
    }

    private fun setupContent() {
        binding.backHomeButton.setOnClickListener { onCloseClicked(it) }
        binding.backHomeButton.text = LocalizedLabels.getBackToHomeText(context)
        binding.completionTextView.text = LocalizedLabels.getTwoFactorRegisterSuccess(context)

    }
    private fun onCloseClicked(view: View) {
        listener.onHelpClicked()
    }
}
