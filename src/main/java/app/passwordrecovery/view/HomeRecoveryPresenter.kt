/*
 * Routes password-recovery status events from the home flow to the hosting activity's navigator.
 * Every navigation call goes through a safe cast, so when the context is not a BaseActivity or has
 * no navigator, the call does nothing.
 */
package app.passwordrecovery.view

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.R
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow
import com.obrano.wand.supplier.account.passwordrecovery.model.Registration
import com.obrano.wand.supplier.common.ui.BaseActivity

class HomeRecoveryPresenter(
        context: Context,
        fragmentManager: FragmentManager,
        application: Application
) : BaseNavigator(context, fragmentManager, application), RecoveryStatusView {
    override fun showRecoveryFlow(registration: Registration, from: PasswordRecoveryFlow) {
        (context as? BaseActivity)
                ?.appNavigator
                ?.showPasswordRecoveryRegister(registration, from)
    }

    override fun hideLoading() {
        (context as? BaseActivity)
                ?.appNavigator
                ?.hideDialogs()
    }

    override fun showBanner(message: String, duration: Long) {
        // The approve icon is fixed here; only the message and duration come from the caller.
        super.showBanner(message, R.drawable.ic_approve_btn, duration)
    }

    override fun showRegistrationCompletion(userName: String) {
        (context as? BaseActivity)
                ?.appNavigator
                ?.showPasswordRecoveryRegistrationCompletion(userName)

    }
}
