package app.support.menu

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity

/**
 * Each action casts the current context to BaseActivity, which throws for any other Context, and
 * does nothing when appNavigator is null.
 */
class SupportMenu(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(context, fragmentManager, app), MenuClickListener {

    /**
     * Opens the profile screen through the activity's navigator.
     */
    override fun hideMenu() {
        ( context as BaseActivity )
            .appNavigator
            ?.openProfile()
    }

    /**
     * Resets the application through the activity's navigator.
     */
    override fun showMenu() {
        ( context as BaseActivity )
            .appNavigator
            ?.resetWandApplication()
    }

    /**
     * openMenu receives the resolved all-caps title text, not a resource id.
     */
    override fun openSupportCenter() {
        ( context as BaseActivity )
            .appNavigator
            ?.openMenu(
                context.resources.getString(R.string.support_center_all_caps)
            )
    }

    override fun sendFeedback() {
        ( context as BaseActivity )
            .appNavigator
            ?.openMenu(
                context.resources.getString(R.string.send_feedback_all_caps)
            )
    }

    override fun openSettings() {
        ( context as BaseActivity )
            .appNavigator
            ?.openMenu(
                context.resources.getString(R.string.settings_all_caps)
            )
    }
}
