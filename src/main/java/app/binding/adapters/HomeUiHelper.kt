/*
 * BaseNavigator for the home container activity that also serves DialogView. It shows the
 * back-to-screen dialog, and it reaches the HomeContainerFragment in the activity's content
 * container to refresh its menu or read its selected title.
 */
package app.binding.adapters

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.DialogView
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerFragment

open class HomeUiHelper(context: Context, fragmentManager: FragmentManager, application: Application) : BaseNavigator(context, fragmentManager, application), DialogView {

    override fun showDialog(screenName: String, message: String) {
        DialogHelper.showBackToScreenDialog(screenName, message, context, object : ScreenListener {
            override fun onTap() {
                refreshHome()
            }
        })
    }

    /**
     * Any failure, such as a context that is not HomeContainerActivity or no fragment in the
     * content container, is printed and ignored.
     */
    open fun refreshHome() {
        try {
            val fragment = (context as HomeContainerActivity).supportFragmentManager.findFragmentById(android.R.id.content) as Fragment
            if (fragment is HomeContainerFragment) {
                fragment.refreshMenu()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Returns an empty string unless a HomeContainerFragment is found; errors are swallowed
     * silently.
     */
    override fun getHeader(): String {
        var header = ""
        try {
            val fragment = (context as HomeContainerActivity).supportFragmentManager.findFragmentById(android.R.id.content) as Fragment
            if (fragment is HomeContainerFragment) {
                header = fragment.getSelectedTitle()
            }
        } catch (ex: Exception) {
        }

        return header
    }
}
