/*
 * Hosts the password recovery screens: on a fresh start it reads a PasswordRecoveryFlow from the
 * intent and asks appNavigator to open the matching first screen, and it overrides back presses
 * with rules keyed on the fragment in android.R.id.content.
 */
package com.obrano.wand.supplier.account.passwordrecovery.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.binding.adapters.ActivityHelper
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.R
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow
import com.obrano.wand.supplier.account.passwordrecovery.model.RegistrationType

class PasswordRecoveryActivity : Hilt_PasswordRecoveryActivity() {

    private fun routeFlow() {
        // A missing or unrecognised extra, like ForgotPassword, routes nowhere.
        val flow = intent?.getParcelableExtra<PasswordRecoveryFlow>("password_recovery_flow")
        when (flow) {
            is PasswordRecoveryFlow.Settings -> {
                appNavigator?.showPasswordRecoveryAuthenticate(intent?.getBundleExtra("bundle"))
            }
            is PasswordRecoveryFlow.Home -> {
                val userName = intent?.getStringExtra("user_name") ?: ""
                appNavigator?.showPasswordRecoveryRegistration(userName)
            }
            is PasswordRecoveryFlow.ForgotPassword -> {
                // No extra routing needed
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.password_recovery_registration_activity)
        // Skipped on restore, so recreation does not open the first screen again.
        if (savedInstanceState == null) routeFlow()
    }

    override fun onBackPressed() {
        ActivityHelper.hideKeyboard(this)
        // Back is ignored when this fragment matches none of the four types below, or is the
        // registration fragment outside the settings flow.
        val currentFragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if (currentFragment is PasswordRecoveryRegisterFragment) {
            val registrationFragment = supportFragmentManager.findFragmentById(R.id.password_recovery_container)
            if (registrationFragment is PasswordRecoveryRegistrationFragment) {
                // The registration screen beneath shows progress only when the register screen's
                // type is Mobile.
                registrationFragment.setProgressVisible(currentFragment.registrationType == RegistrationType.Mobile)
            }
            super.onBackPressed()
        } else if (currentFragment is PasswordRecoveryRegistrationFragment) {
            if (currentFragment.isSettingsFlow()) {
                ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_UPDATE_PASSWORD_RECOVERY_OPTIONS, null)
                // Observers are notified at once, and finish runs 100 ms later on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({ finish() }, 100)
            }
        } else if (currentFragment is PasswordRecoveryRegistrationCompletionFragment) {
            // Block back on completion screen
        } else if (currentFragment is PasswordRecoveryAuthenticateFragment) {
            super.onBackPressed()
        }
    }
}
