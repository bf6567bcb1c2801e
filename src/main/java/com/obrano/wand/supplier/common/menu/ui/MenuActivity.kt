/*
 * On first creation, reads a "menuOption" string from the intent's "bundle" extra and routes it to
 * a navigator screen. The activity also listens for the reset-password flow. While
 * ResetPasswordFragment fills the content area, both finishing the flow and pressing back pop its
 * back-stack entry. Finishing the flow also clears the user session two seconds later on the main
 * thread.
 */
package com.obrano.wand.supplier.common.menu.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.obrano.wand.R
import com.obrano.wand.account.ui.ResetPasswordFragment
import dagger.hilt.android.AndroidEntryPoint
import app.account.UserSession

@AndroidEntryPoint
class MenuActivity : Hilt_MenuActivity(), ResetPasswordFragment.FlowListener {
    /**
     * Each option is compared with localized upper-case string resources, so the text must match
     * exactly; an unmatched option does nothing.
     */
    private fun handleMenuOption(option: String) {
        if (option == resources.getString(R.string.profile_all_caps)) {
            appNavigator?.openProfile()
        } else if (option == resources.getString(R.string.settings_all_caps)) {
            appNavigator?.showSettings()
        } else if (option == resources.getString(R.string.support_center_all_caps)) {
            appNavigator?.showLoginHelpDesk()
        } else if (option == resources.getString(R.string.send_feedback_all_caps)) {
            appNavigator?.showFeedback()
        }
    }

    private fun resetAppState(activity: MenuActivity) {
        UserSession.ApiClient.getInstance()?.clearSession(activity.application, true)
    }

    override fun onFlowFinished() {
        if (supportFragmentManager.findFragmentById(android.R.id.content) is ResetPasswordFragment) {
            supportFragmentManager.popBackStack()
        }
        val activity: MenuActivity = this@MenuActivity
        // The 2000 ms delay posts the session clear through the main looper, holding a reference
        // to this activity until it runs.
        Handler(Looper.getMainLooper()).postDelayed({ resetAppState(activity) }, 2000)
    }

    override fun onBackPressed() {
        // Back only pops the reset-password fragment here, so the activity stays open instead of
        // finishing.
        if (supportFragmentManager.findFragmentById(android.R.id.content) is ResetPasswordFragment) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routing happens only when savedInstanceState is null, so the navigation is not repeated
        // when the activity is recreated.
        if (savedInstanceState == null && intent != null && intent.extras != null) {
            val intentBundle: Bundle? = intent.getBundleExtra("bundle")
            if (intentBundle != null) {
                val mOption = intentBundle.getString("menuOption")
                if (mOption != null) {
                    handleMenuOption(mOption)
                }
            }
        }
    }
}
