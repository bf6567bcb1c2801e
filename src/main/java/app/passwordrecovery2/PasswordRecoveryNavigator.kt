/*
 * Maps each screen lifecycle callback to one fixed navigation action on the hosting activity's
 * appNavigator. Starting, stopping, resuming, pausing, destroying and restoring each lead to a
 * different destination. When appNavigator is null, no navigation call is made.
 */
package app.passwordrecovery2

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.config.EncryptedConfig
import app.events.ScreenCallbacks
import app.labels.LocalizedLabels
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow
import com.obrano.wand.supplier.common.ui.BaseActivity

class PasswordRecoveryNavigator(
context: Context,
fragmentManager: FragmentManager,
app: Application
) : BaseNavigator(context, fragmentManager, app), ScreenCallbacks {

    /**
     * context must be a BaseActivity, or every callback here throws ClassCastException.
     */
    override fun onStart() {
        (context as BaseActivity).appNavigator?.showFingerPrintSettings()
    }

    override fun onStop() {
        (context as BaseActivity).appNavigator?.showResetPassword()
    }

    override fun onResume() {
        (context as BaseActivity).appNavigator?.openPlayStoreListing()
    }

    override fun onPause() {
        // Both values are read from EncryptedConfig by key, and the privacy policy link is the two
        // strings joined with nothing between them.
        val baseUrl = EncryptedConfig.getInstance(context).resolveConfigValue("base_url")
        val endpoint = EncryptedConfig.getInstance(context).resolveConfigValue("one_trust_privacy_policy_url")
        var link = baseUrl + endpoint
        (context as BaseActivity).appNavigator?.showWebPage(
            link,
            LocalizedLabels.getPrivacyPolicy(context))
    }

    override fun onDestroy() {
        (context as BaseActivity).appNavigator?.showSearchFragment(0)
    }

    /**
     * Passes an empty string as the first argument, hands on the restore bundle unchanged, and
     * uses the Settings flow.
     */
    override fun onRestore(mode: Bundle?) {
        (context as BaseActivity).appNavigator?.openPasswordRecovery("", mode,
            PasswordRecoveryFlow.Settings)
    }
}
