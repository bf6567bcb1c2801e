/*
 * Routes form-flow callbacks to screen changes on the hosting activity. Every handler casts
 * context to BaseActivity, so the context passed in must be one. Most handlers open home through
 * ActivityHelper first, then ask the activity's appNavigator for a follow-up screen, and skip that
 * step when appNavigator is null. onReset, onSubmit and onClose queue work on the main looper, so
 * that work runs only after the current callback returns.
 */
package app.forms

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import app.account2.SessionManager
import app.binding.adapters.ActivityHelper
import app.binding.adapters.BaseNavigator
import app.binding.adapters.DialogHelper
import app.util3.FragmentNavigator
import com.obrano.wand.R
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.ui.BaseActivity

class AnswerPromptPresenter(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(context, fragmentManager, app), FormCallbacks {

    /**
     * Opens home first, then shows the login help desk if appNavigator is set.
     */
    override fun onRefresh() {
        ActivityHelper.openHome(context as BaseActivity)
        (context as BaseActivity).appNavigator?.showLoginHelpDesk()
    }

    override fun onSave() {
        // Drop the most recently tracked fragment before navigating back
        if (!SessionManager.fragments.isEmpty())
            // The isEmpty guard keeps last from being read on an empty collection, and only one
            // entry is removed per save.
            SessionManager.fragments.remove(SessionManager.fragments.last)
        ActivityHelper.openHome(context as BaseActivity)
        // After home is opened, the fragment back stack is popped and then a back press is also
        // sent to the activity.
        FragmentNavigator.popBackStack(fragmentManager)
        (context as BaseActivity).onBackPressed()
    }

    override fun onReset() {
        // The 50 ms post opens support only after this callback has returned; onSubmit uses the
        // same delay for home.
        Handler(Looper.getMainLooper()).postDelayed({ navigateSupport() }, 50)
    }

    override fun onClose() {
        // finish is queued for 100 ms later, so the navigator call below runs before the activity
        // is finished.
        Handler(Looper.getMainLooper()).postDelayed({ closeActivity() }, 100)
        // The forcedUpdate preference picks the force-update screen; otherwise home opens with
        // notifications.
        if (AppPreferenceManager.create(context).forcedUpdate) {
            (context as BaseActivity).appNavigator
                ?.showForceAppUpdate()
        } else {
            (context as BaseActivity).appNavigator
                ?.openHomeWithNotifications()
        }
    }

    override fun onSubmit() {
        Handler(Looper.getMainLooper()).postDelayed({ navigateHome() }, 50)
    }

    override fun showMessage(message: String) {
        // The dialog cannot be cancelled, so the user must pick a button. Only the exit (negative)
        // button gets a listener here, and it leads to onExitConfirmed.
        DialogHelper.showAlertDialog(
            context = context,
            message = message,
            positiveButtonText = context.getString(R.string.provide_answers),
            negativeButtonText = context.getString(R.string.exit),
            onClickListenerCancel = { dialog, _ -> onExitConfirmed(dialog) },
            mIsCancellable = false
        )
    }

    private fun closeActivity() {
        (context as BaseActivity).finish()
    }

    private fun navigateSupport() {
        ActivityHelper.openSupport(context as BaseActivity)
    }

    private fun navigateHome() {
        ActivityHelper.openHome(context as BaseActivity)
    }

    private fun onExitConfirmed(dialog: DialogInterface) {
        // Exit returns home, then asks the navigator to reset the application.
        ActivityHelper.openHome(context as BaseActivity)
        (context as BaseActivity).appNavigator
            ?.resetWandApplication()
    }

    override fun showStatus(message: String, isSuccess: Boolean) {
        // Both outcomes show a multiline banner with the same 500L duration and differ only in the
        // approve or reject icon.
        if (isSuccess) {
            showMultilineBanner(message, R.drawable.ic_approve_btn, 500L)
        } else {
            showMultilineBanner(message, R.drawable.ic_reject_btn, 500L)
        }

    }

    override fun onProgress(current: Int, total: Int) {
        // Home is opened before the question list is shown, and current and total are passed
        // through unchanged.
        ActivityHelper.openHome(context as BaseActivity)
        (context as BaseActivity).appNavigator
            ?.showSecurityQuestionsList(current, total)
     }
}
