/*
 * Handles the outcomes of the security setup flow as an ActionListener. Each callback casts
 * activityContext() to BaseActivity and routes through its appNavigator, and does nothing if that
 * navigator is null. Dismissal goes either home or to a forced update, depending on a stored
 * preference. Selecting a prompt goes back, shows that prompt's message and logs out two seconds
 * later. Cancelling at a prompt opens security questions at once and finishes the activity 100 ms
 * after that.
 */
package app.security.setup

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import app.account.UserSession
import app.binding.adapters.BaseNavigator
import app.errors.ErrorMessages
import app.events3.ActionListener
import com.obrano.wand.R
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.ui.BaseActivity

class SecuritySetupPage(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(context, fragmentManager, app), ActionListener {
    override fun onCancel() {
        // The cast throws ClassCastException if the context is not a BaseActivity; every callback
        // here relies on the same cast.
        val activity = activityContext() as BaseActivity
        activity.setTitle("Password requirements")
        val nav = activity.appNavigator
        nav?.showPasswordRequirements()
    }

    override fun onDismiss() {
        val activity = activityContext() as BaseActivity
        // When the forcedUpdate flag is set, the user is sent to the update screen instead of
        // home.
        if (!AppPreferenceManager.getInstance(activityContext()).forcedUpdate) {
            val nav = activity.appNavigator
            nav?.openHomeWithNotifications()
        } else {
            val nav = activity.appNavigator
            nav?.showForceAppUpdate()
        }
    }

    override fun onSelect(promptId: Int) {
        val activity = activityContext() as BaseActivity
        // The page is popped before the message is shown, so the message appears over the previous
        // screen.
        activity.onBackPressed()
        activity.showMessage(
            ErrorMessages.getErrorMessage(promptId), R.drawable.ic_approve_btn
        )
        // The logout runs on the main looper 2000 ms later, giving the user time to read the
        // message.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            showLockPrompt()
        }, 2000L)
    }

    override fun onCancelAt(promptId: Int) {
        // Finish the activity shortly after navigating away
        val handler = Handler()
        // Because this is posted, the navigation call below runs first and the finish comes about
        // 100 ms after it.
        handler.postDelayed({
            finishActivity()
        }, 100L)
        val activity = activityContext() as BaseActivity
        val nav = activity.appNavigator
        nav?.openSecurityQuestions(3)
    }

    private fun finishActivity() {
        val activity = activityContext() as BaseActivity
        activity.finish()
    }

    private fun showLockPrompt() {
        // If getInstance() returns null, the safe call skips the logout.
        UserSession.getInstance()?.logout(application, true)
    }
}
