/*
 * Shows the closing screen of password recovery registration for a user name passed in the
 * arguments. onCreate reads the name and creates a DialogViewModel whose navigator is the host
 * listener. onCreateView binds both the name and the view model into the layout, and onViewCreated
 * fills the header texts.
 */
package com.obrano.wand.supplier.account.passwordrecovery.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders

import com.obrano.wand.R

import dagger.hilt.android.AndroidEntryPoint

import app.databinding.RegistrationCompletionBinding

import app.passwordrecovery.view.PasswordRecoveryView

import app.passwordrecovery.viewmodel.DialogViewModel

@AndroidEntryPoint
class PasswordRecoveryRegistrationCompletionFragment : Hilt_PasswordRecoveryRegistrationCompletionFragment() {

    private var navigationListener: PasswordRecoveryView? = null
    private var viewModel: DialogViewModel? = null
    private var userName: String = ""

    /**
     * When the argument is missing, the name stays empty rather than null.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            userName = bundle.getString(Companion.ARG_USER_NAME, "")
        }
    }

    /**
     * Unlike the register screen, the left icon is shown here; with no context, both header texts
     * are empty.
     */
    private fun populateTexts() {
        viewModel?.let {
            it.setHeaderTitle(context?.getString(R.string.password_recovery_registration) ?: "")
            it.setHeaderSubTitle(context?.getString(R.string.password_recovery_completed) ?: "")
            it.setShowSecondaryAction(true)
            it.setShowMenu(true)
            it.setShowLeftIcon(true)
            it.setStatusBarColor(R.color.white_94_supplier)
        }
    }

    /**
     * The navigator stays null unless getListener(45) returns a PasswordRecoveryView.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(DialogViewModel::class.java)
        navigationListener = getListener(45) as? PasswordRecoveryView

        viewModel?.let {
            it.navigator = navigationListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // readArguments runs first, so userName is set before onCreateView binds it.
        readArguments()
        setupViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Inflated as ViewDataBinding and then cast, so the layout must produce a
        // RegistrationCompletionBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.password_recovery_registration_completion_fragment, container, false) as RegistrationCompletionBinding

        binding.setUserName(userName)
        binding.setViewModel(viewModel)

        // As in the register screen, the returned view comes from super while the bound layout
        // goes to setupContentView.
        setupContentView(binding.root, true, viewModel, 1, R.color.white_94_supplier)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateTexts()
    }

    companion object {
        private const val ARG_USER_NAME = "user_name"

        /**
         * Stores the name under the key that readArguments reads.
         */
        fun newInstance(userName: String): PasswordRecoveryRegistrationCompletionFragment {
            val args = bundleOf(ARG_USER_NAME to userName)
            val fragment = PasswordRecoveryRegistrationCompletionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
