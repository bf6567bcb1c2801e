/*
 * Implements the BaseView callbacks on top of the stored context, which each method casts to
 * Activity or BaseActivity first. The context handed in must be such an activity, or the call
 * throws ClassCastException. Banners go to the activity's snackbar, and errors go to its app
 * navigator when one exists. The fragment manager and application are only held here.
 */
package app.binding.adapters

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.common.BaseView
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.common.ui.utils.AppNavigator

open class BaseNavigator(val context: Context, val fragmentManager: FragmentManager,
                         val application: Application) : BaseView {

    // Subclasses read the context under these names too.
    fun currentContext(): Context = context

    fun activityContext(): Context = context

    @JvmName("contextOf")
    fun getContext(): Context = context

    override fun showProgress(progressColor: Int) {
        // A zero colour resource means the status bar is left as it is.
        if (progressColor != 0)
            (context as Activity).window.statusBarColor = ContextCompat.getColor(context, progressColor)
    }

    override fun showMultilineBanner(message: String, msgColor: Int, duration: Long) {
        (context as BaseActivity).showSnackbar(message, msgColor, isMultiline = true)
    }

    override fun showError(message: String?, title: String) {
        val navigator : AppNavigator? = (context as BaseActivity).appNavigator
        navigator?.showAlert(message, title)
    }

    override fun hideProgress() {
        val navigator : AppNavigator? = (context as BaseActivity).appNavigator
        navigator?.showNoInternetDialog()
    }

    override fun showBanner(message: String, msgColor: Int, duration: Long) {
        (context as BaseActivity).showSnackbar(message, msgColor, duration)
    }
}
