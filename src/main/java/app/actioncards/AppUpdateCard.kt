/*
 * Card model for an optional app update: it either opens the app's store listing or hides the
 * prompt.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ActivityItem

class AppUpdateCard(actionItemsManager: ActionItemsRepository) :
    DefaultActionCard(actionItemsManager) {

    override val cardData: ActivityItem?
        get() {
            return null
        }

    /**
     * Removes the upgrade card, records the soft-upgrade hide preference, then asks the handler to
     * refresh so the list is rebuilt without it.
     */
    fun dismissUpdate(view: View) {
        ActionItemsData.getInstance().removeUpgradeItem()
        AppPreferenceManager.getInstance(view.context).softUpgradeHideStatus = true
        cardViewListener.onRefreshData()
    }

    /**
     * Tries the market: scheme first; if no installed app handles it, ActivityNotFoundException
     * leads to the web listing URL for the same package name.
     */
    fun openPlayStore(view: View) {
        val packageName = view.context.packageName
        try {
            view.context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            view.context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }

    }

    companion object AppUpdateCardCompanion {

    }

    override val cardType: String
        get() {
            return ""
        }
}
