package app.login

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.supplier.account.login.model.LoginResponse
import com.obrano.wand.supplier.common.ui.BaseActivity
import listeners.ResetPasswordEventListener

/**
 * The supplier sign-in navigator (listener 6): shows what a login result asks for on the hosting
 * BaseActivity and takes the reset-password screen's header clicks. The screen keeps its own
 * progress, input and stored tokens, so those calls change nothing here.
 */
class LoginNavigator(
    context: Context,
    fragmentManager: FragmentManager,
    application: Application
) : BaseNavigator(context, fragmentManager, application), LoginResponseListener, ResetPasswordEventListener {

    private val host: BaseActivity get() = context as BaseActivity

    override fun setProgressVisible(visible: Boolean) {
        // Hiding also closes a dialog left open by the request.
        if (!visible) host.appNavigator?.hideDialogs()
    }

    override fun setInputEnabled(enabled: Boolean) {
    }

    override fun showLockedAccount(message: String) {
        showError(message, "")
    }

    override fun showForceUpdate() {
        host.appNavigator?.showForceAppUpdate()
    }

    override fun showFieldError(message: String) {
        showError(message, "")
    }

    override fun showMessage(message: String) {
        host.showMessage(message)
    }

    /** The session is gone: the app goes back to its sign-in. */
    override fun showSessionExpired() {
        host.appNavigator?.resetWandApplication()
    }

    override fun showErrorWithFlag(message: String, hasBiometrics: Boolean) {
        showError(message, "")
    }

    override fun showError(message: String) {
        showError(message, "")
    }

    override fun showErrorMessage(message: String, isFieldError: Boolean) {
        showError(message, "")
    }

    override fun showErrorDialog(message: String) {
        showError(message, "")
    }

    override fun saveLoginResponse(response: LoginResponse?) {
    }

    override fun navigateToHome() {
        host.appNavigator?.openHome()
    }

    override fun navigateToForcedUpdate() {
        host.appNavigator?.showForceAppUpdate()
    }

    override fun setEmailHint(hint: String) {
    }

    override fun onBackClicked() {
        host.onBackPressed()
    }

    /** The header's right icon on the reset-password screen explains the password rules. */
    override fun onRightClicked() {
        host.appNavigator?.showPasswordRequirements()
    }
}
