package app.login

import com.obrano.wand.supplier.account.login.model.LoginResponse

/**
 * What a sign-in screen shows for a login result: AccountRepository.handleLoginError picks one of
 * these for each error code, and ResetPasswordFragment reports the login that follows a reset.
 */
interface LoginResponseListener {
    fun setProgressVisible(visible: Boolean)
    fun setInputEnabled(enabled: Boolean)
    fun showLockedAccount(message: String)
    fun showForceUpdate()
    fun showFieldError(message: String)
    fun showMessage(message: String)
    fun showSessionExpired()
    fun showErrorWithFlag(message: String, hasBiometrics: Boolean)
    fun showError(message: String)
    fun showErrorMessage(message: String, isFieldError: Boolean)
    fun showErrorDialog(message: String)
    fun saveLoginResponse(response: LoginResponse?)
    fun navigateToHome()
    fun navigateToForcedUpdate()
    fun setEmailHint(hint: String)
}
