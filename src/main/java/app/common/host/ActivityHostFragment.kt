package app.common.host

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.common.DialogListener
import com.obrano.wand.supplier.common.ui.BaseActivity

class ActivityHostFragment(context: Context, fragmentManager: FragmentManager, app: Application) :
    BaseNavigator(context, fragmentManager, app), DialogListener {
    /**
     * Retry does nothing; only closing the dialog opens the Play Store listing.
     */
    override fun onRetry() {

            }
    /**
     * The context must be a BaseActivity or the cast throws. If appNavigator is null, nothing
     * happens.
     */
    override fun onClose() {
        (context as BaseActivity).appNavigator?.openPlayStoreListing()


    }
}
