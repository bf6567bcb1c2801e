/*
 * Menu callbacks are each handled by casting the current context to BaseActivity and forwarding to
 * its appNavigator. When appNavigator is null, the safe call makes the handler do nothing. Support
 * center, feedback and settings all go through openMenu and differ only in the string resource
 * they pass.
 */
package app.support.menu

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity

class SupportMenu(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(context, fragmentManager, app), MenuClickListener {

    /**
     * Each handler casts currentContext() to BaseActivity, so a context of any other type throws
     * ClassCastException before the null check is reached.
     */
    override fun onProfileSelected() {
        ( currentContext() as BaseActivity )
            .appNavigator
            ?.openProfile()
    }

    /**
     * This runs when the menu finishes loading rather than on a user selection.
     */
    override fun onMenuLoaded() {
        ( currentContext() as BaseActivity )
            .appNavigator
            ?.resetWandApplication()
    }

    /**
     * The label is resolved from the current context's resources at call time, so openMenu
     * receives text rather than a resource id.
     */
    override fun onSupportCenterSelected() {
        ( currentContext() as BaseActivity )
            .appNavigator
            ?.openMenu(
                currentContext().resources.getString(R.string.support_center_all_caps)
            )
    }

    override fun onSendFeedbackSelected() {
        ( currentContext() as BaseActivity )
            .appNavigator
            ?.openMenu(
                currentContext().resources.getString(R.string.send_feedback_all_caps)
            )
    }

    override fun onSettingsSelected() {
        ( currentContext() as BaseActivity )
            .appNavigator
            ?.openMenu(
                currentContext().resources.getString(R.string.settings_all_caps)
            )
    }

    /**
     * Sign-out makes no request offline; the no-internet dialog shows instead.
     */
    override fun onNetworkUnavailable() {
        ( currentContext() as BaseActivity )
            .appNavigator
            ?.showNoInternetDialog()
    }
}
