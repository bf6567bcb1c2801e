/*
 * Finishes the host activity with a fade transition, sets the help-tips first-launch preference
 * back to true, then drops the last entry from the shared SessionManager fragment list; context
 * must be a BaseActivity for the casts.
 */
package ui.flow

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.account2.SessionManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.R
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.ui.BaseActivity
import app.helptips.InterviewHelpTipsEventListener

class SessionExitHandler(context: Context, fragmentManager: FragmentManager, app: Application) :
    BaseNavigator(context, fragmentManager, app),
    InterviewHelpTipsEventListener {
    override fun finishAndExit() {
        (context as BaseActivity).finish()
        (context as BaseActivity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        AppPreferenceManager.getInstance(context).setHelpTipsFirstLaunch(true)

        // Drop the most recent entry, if any.
        val fragments = SessionManager.fragments
        // Checked first because last() throws on an empty list.
        if (!fragments.isEmpty()) {
            fragments.remove(fragments.last())
        }
    }
}
