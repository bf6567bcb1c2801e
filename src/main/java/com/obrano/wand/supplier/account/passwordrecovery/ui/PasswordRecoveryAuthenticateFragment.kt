/*
 * Re-authenticates the user before recovery options are shown, and prompts for a fingerprint
 * automatically when the device and stored preferences allow it. onCreate wires a fragment-scoped
 * PasswordRecoveryViewModel to the listener found for key 45. onViewCreated then sets the toolbar,
 * starts observing responses and checks fingerprint support. A response with status 200 makes that
 * listener restore state from this fragment's arguments, which newInstance sets and which may be
 * null.
 */
package com.obrano.wand.supplier.account.passwordrecovery.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.account2.SessionManager
import app.databinding.ReAuthenticateFragmentBinding
import app.passwordrecovery.view.PasswordRecoveryView
import app.passwordrecovery.viewmodel.PasswordRecoveryViewModel
import app.util3.DeviceInfo
import com.obrano.wand.R
import com.obrano.wand.account.fingerprint.FingerPrintAuthenticationDialog
import com.obrano.wand.supplier.common.io.UserPreferenceManager

class PasswordRecoveryAuthenticateFragment : Hilt_PasswordRecoveryAuthenticateFragment() {

    private var viewModel: PasswordRecoveryViewModel? = null
    /**
     * Null when the listener for key 45 is not a PasswordRecoveryView, and every call through it
     * is then skipped.
     */
    private var flowFragment: PasswordRecoveryView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
        initViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<ReAuthenticateFragmentBinding>(
            inflater, R.layout.password_recovery_re_authenticate_fragment, container, false
        )
        binding.setViewModel(viewModel)
        // The binding root goes to setupContentView, while the view returned is the one from the
        // base class.
        setupContentView(binding.root, true, viewModel, 1, R.color.white_94_supplier)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeAuthenticateResponse()
        checkFingerprintAvailability()
    }

    private fun setupToolbar() {
        setupToolbarTitle()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PasswordRecoveryViewModel::class.java)
        flowFragment = getListener(45) as? PasswordRecoveryView
        viewModel?.navigator = flowFragment
    }

    private fun setupToolbarTitle() {
        viewModel?.apply {
            // Falls back to an empty title when the fragment has no context.
            setHeaderTitle(context?.getString(R.string.password_recovery_options) ?: "")
            setShowSecondaryAction(true)
        }
    }

    private fun observeAuthenticateResponse() {
        // Bound to viewLifecycleOwner, so the observer ends with the view and a new one is added
        // each time the view is recreated.
        viewModel?.responseLiveData?.observe(viewLifecycleOwner) { response ->
            if (response.statusCode == 200) {
                flowFragment?.restoreState(arguments)
            }
        }
    }

    private fun checkFingerprintAvailability() {
        val activity = activity ?: return
        // All four must hold: biometrics usable, touch ID enabled in the session, a non-empty
        // stored access token, and fingerprint enabled in the preferences; otherwise no prompt
        // appears.
        if (DeviceInfo.canUseBiometrics(activity.application) && SessionManager.isTouchIdEnabled &&
            !TextUtils.isEmpty(UserPreferenceManager.create(activity).accessToken) &&
            UserPreferenceManager.create(activity).fingerPrintEnabled
        ) {
            showFingerprintDialog()
        }
    }

    private fun showFingerprintDialog() {
        val fragment = FingerPrintAuthenticationDialog.newInstance(1)
        // Not cancelable, so back presses and outside touches do not dismiss the prompt.
        fragment.isCancelable = false
        fragment.setFingerPrintLoginListener(object : FingerPrintAuthenticationDialog.FingerPrintLoginListener {
            override fun onAuthenticated() {
                // A successful fingerprint match sends the recovery request.
                viewModel?.requestRecovery()
            }
        })
        fragment.setDismissListener { }
        val activity = activity ?: return
        fragment.show(activity.supportFragmentManager, "")
    }

    companion object {
        fun newInstance(bundle: Bundle?): PasswordRecoveryAuthenticateFragment {
            val fragment = PasswordRecoveryAuthenticateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
