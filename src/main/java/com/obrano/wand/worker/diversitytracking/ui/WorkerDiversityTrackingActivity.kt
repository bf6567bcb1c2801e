/*
 * Hosts the diversity questionnaire. onCreate reads the login bundle and the from-login flag from
 * the intent, then shows the questionnaire fragment on a fresh start. The fragment leaves the
 * screen by calling proceedWithLoginBundle or onBackPressed. In the login flow, a back press
 * clears the session if the questionnaire fragment is still in the content container.
 */
package com.obrano.wand.worker.diversitytracking.ui

import app.account.UserSession
import android.os.Bundle
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.worker.common.ui.WorkerBaseActivity

class WorkerDiversityTrackingActivity : WorkerBaseActivity() {

    private var loginBundle: Bundle? = null
    /**
     * Defaults to true when the intent omits the flag, so the login-flow behaviour is the
     * fallback.
     */
    private var isFromLogin: Boolean = true

    private fun resetSessionIfFragmentShown() {
        val fragmentById = supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragmentById is WorkerDiversityTrackingFragment) {
            UserSession.ApiClient.getInstance()?.clearSession(application, true)
        }
    }

    private fun showQuestionnaireFragment() {
        val fragment = WorkerDiversityTrackingFragment.newInstance(isFromLogin)
        if (isFromLogin) {
            FragmentNavigator.addFragment(supportFragmentManager, android.R.id.content, fragment)
        } else {
            FragmentNavigator.popAllAndReplace(supportFragmentManager, android.R.id.content, fragment)
        }
    }

    fun proceedWithLoginBundle() {
        this.navigateToHome(loginBundle)
    }

    override fun onBackPressed() {
        if (!returnHomeIfStackEmpty(true)) {
            super.onBackPressed()
        }
        // Runs after the back press has been handled, so the session is cleared only if the
        // questionnaire fragment is still shown afterwards.
        if (isFromLogin) {
            resetSessionIfFragmentShown()
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let { intentData ->
            if (intentData.hasExtra("com.obrano.wand.WORKER_LOGIN_BUNDLE")) {
                loginBundle = intentData.getBundleExtra("com.obrano.wand.WORKER_LOGIN_BUNDLE")
            }
            isFromLogin = intentData.getBooleanExtra("com.obrano.wand.WORKER_IS_FROM_LOGIN", true)
            // Skipped on recreation, because the fragment manager restores the fragment that was
            // already there.
            if (savedInstanceState == null) {
                showQuestionnaireFragment()
            }
        }
    }
}
