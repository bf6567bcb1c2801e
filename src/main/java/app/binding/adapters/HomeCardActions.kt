/*
 * Navigator for the clients-turned-off message screen: cancelling dismisses the notice, and
 * confirming closes the screen.
 */
package app.binding.adapters

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.common.CancellableView
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.common.ui.WebOnlyClientsMessageActivity

class HomeCardActions(context: Context,
                      fragmentManager: FragmentManager, app: Application) :
        BaseNavigator(context, fragmentManager, app), CancellableView {
    /**
     * Removes the item, tells observers to refresh home cards, records the shown preference, then
     * closes the screen through onConfirm.
     */
    override fun onCancel() {
        ActionItemsData.getInstance().removeExpenseItem()
        ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_HOME_CARDS, null)
        AppPreferenceManager.getInstance(context).clientsTurnedOffMessageDisplayStatus = true
        onConfirm()
    }

    override fun showDialog(message: String?) {
        showError(message, "")
    }

    /**
     * context must be a BaseActivity or the cast throws; the message activity is finished, and any
     * other screen goes back.
     */
    override fun onConfirm() {
      if (context is WebOnlyClientsMessageActivity){
          (context as BaseActivity).finish()
      }else{
          (context as BaseActivity).onBackPressed()
      }
    }
}
