/*
 * Shows a switch for fingerprint sign-in and keeps it in step with the stored preference. onCreate
 * gets the view model, and onCreateView inflates the binding before it wires the switch, so the
 * binding exists when setupFingerprintSwitch runs. Turning the switch off clears the preference at
 * once. Turning it on never writes the preference here. If the device has a sensor and a stored
 * access token, it opens an authentication dialog. Otherwise it sets the switch back to the saved
 * value.
 */
package com.obrano.wand.supplier.account.fingerprint

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import app.account3.AppViewModel
import app.databinding.FragmentFingerprintSettingBinding
import app.util3.DeviceInfo

import com.obrano.wand.R
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.account.fingerprint.FingerPrintAuthenticationDialog
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.ui.BaseFragment

class FingerPrintSettingFragment : BaseFragment() {

    private lateinit var viewModel: AppViewModel
    lateinit var binding: FragmentFingerprintSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
        trackScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is returned, and the bound layout is placed into it through
        // setupContentView.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.account_fingerprint_setting_fragment, container, false)
        binding.setItem(viewModel)
        setupContentView(view = binding.root, useToolbar = true, viewModel = viewModel, background = R.color.ghost_white)
        setupFingerprintSwitch()
        return view
    }

    private fun setupFingerprintSwitch() {
        // If the fragment is detached, the switch is left without a listener.
        activity ?: return
        context ?: return
        val title = getString(R.string.use_fingerprint)
        viewModel.setTitleText(title)
        viewModel.setStatusBarColor(R.color.smoke_white)
        binding.enableSwitch.isChecked = PreferenceStore.getInstance(context).isFingerPrintEnabled
        binding.enableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // hw check
                val hadSensor = activity?.application?.run {
                    DeviceInfo.helper.isFingerprintSupported(this)
                } ?: false
                // A null activity or application counts as having no sensor.
                if (hadSensor) {
                    // only show for case where authenticated
                    if (!TextUtils.isEmpty(UserPreferenceManager.factory.create(requireActivity()).accessToken)) {
                        showAuthDialog(1) {
                            // on dismiss, restore the switch to the saved value
                            buttonView.isChecked = PreferenceStore.getInstance(context).isFingerPrintEnabled
                        }
                    } else {
                        // Without a token no dialog is shown, so the switch goes back to the saved
                        // value at once.
                        buttonView.isChecked = PreferenceStore.getInstance(context).isFingerPrintEnabled
                    }
                } else {
                    // If the saved value is false, setting isChecked to false fires this listener
                    // again, and that run writes false to the preference.
                    buttonView.isChecked = PreferenceStore.getInstance(context).isFingerPrintEnabled
                }
            } else {
                PreferenceStore.getInstance(context).isFingerPrintEnabled = false
            }
        }
    }

    /**
     * The dialog cannot be cancelled from outside, so it closes only through its own code. It is
     * shown only while an activity is attached.
     */
    private fun showAuthDialog(`for`: Int, dismissAction: DialogInterface.OnDismissListener) {
        val dialog = FingerPrintAuthenticationDialog.newInstance(`for`)
        dialog.isCancelable = false

        dialog.setDismissListener(dismissAction)

        activity?.run {
            supportFragmentManager?.run {
                dialog.show(this, "")
            }
        }
    }

    override fun getScreenName(): String {
        return "Fingerprint"
    }
}
