/*
 * Backs a username-and-password form and the login, OAuth and password-reset calls made from it.
 * Edits to either field re-run validation, which sets that field's error text and state and then
 * recomputes whether submit is enabled. The network methods each bridge a repository LiveData into
 * one of this model's MediatorLiveData results, passing on only non-null responses. Call
 * setListener before the header clicks; set the validator before the fields change, since checks
 * only run on a change.
 */
package app.account3

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import com.obrano.wand.supplier.account.login.model.LoginResponse
import com.obrano.wand.supplier.account.login.model.OauthResponse
import com.obrano.wand.supplier.account.model.ResetPasswordResponse
import com.obrano.wand.supplier.common.utils.PasswordValidator
import app.account2.AccountRepository
import listeners.ResetPasswordEventListener
import app.login.ValidationState
import app.common.viewmodel.HeaderViewModel

class AccountViewModel(app: Application) : HeaderViewModel(app) {

    /**
     * Setting this fires validateUsername through the callback in init. ObservableField only
     * notifies when the new value differs, so setting the same text again does not re-validate.
     */
    private val username = ObservableField("")
    private val password = ObservableField("")
    private val submitEnabled = ObservableField(false)
    private val usernameError = ObservableField("")
    private val passwordError = ObservableField("")
    private val usernameValid = ObservableField(false)
    private val usernameState = ObservableField(ValidationState.NORMAL)
    private val passwordState = ObservableField(ValidationState.NORMAL)
    /**
     * Each Mediator result is fed by addSource in the matching request method. A view observes it
     * through its getter.
     */
    private val resetPasswordResult = MediatorLiveData<ResetPasswordResponse>()
    private val oauthResult = MediatorLiveData<OauthResponse>()
    private val loginResult = MediatorLiveData<LoginResponse>()
    private val loading = MediatorLiveData<Boolean>()
    /**
     * Must be set through setListener before onBackClick or onRightClick runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: ResetPasswordEventListener
    /**
     * While null, every check below counts as passed, so submit ends up enabled.
     */
    private var passwordValidator: PasswordValidator? = null

    init {
        username.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                validateUsername()
            }
        })
        password.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                validatePassword()
            }
        })
    }

    /**
     * Valid when the validator gives back null or empty text for the username and password pair.
     */
    private fun arePasswordsValid(): Boolean {
        var validateMatch: CharSequence? = null
        if (passwordValidator != null) {
            validateMatch = passwordValidator!!.validateMatch(username.get().toString(), password.get().toString())
        }
        // For example, with no validator set, validateMatch stays null and this returns true.
        return validateMatch == null || validateMatch.isEmpty()
    }

    private fun updateSubmitEnabled() {
        // Both checks read the validator again instead of the cached usernameError and
        // passwordError fields.
        submitEnabled.set(java.lang.Boolean.valueOf(isUsernameValid() && arePasswordsValid()))
    }

    private fun isUsernameValid(): Boolean {
        var validate: CharSequence? = null
        if (passwordValidator != null) {
            validate = passwordValidator!!.validate(username.get().toString())
        }
        return validate == null || validate.isEmpty()
    }

    private fun validatePassword() {
        var validateMatch: CharSequence? = null
        if (passwordValidator != null) {
            validateMatch = passwordValidator!!.validateMatch(username.get().toString(), password.get().toString())
        }
        // An empty password shows no error text even when the validator would report one.
        // Otherwise the validator's message, possibly null, is shown.
        passwordError.set(if (password.get().toString().isEmpty()) "" else validateMatch?.toString())
        // Empty input stays NORMAL, so an untouched field is not drawn as an error.
        if (password.get().toString().isEmpty()) {
            passwordState.set(ValidationState.NORMAL)
        } else if (validateMatch == null || validateMatch.isEmpty()) {
            passwordState.set(ValidationState.VALID)
        } else {
            passwordState.set(ValidationState.ERROR)
        }
        updateSubmitEnabled()
    }

    private fun validateUsername() {
        var validate: CharSequence? = null
        if (passwordValidator != null) {
            validate = passwordValidator!!.validate(username.get().toString())
        }
        // For example, username "" gives error "" and state NORMAL. usernameValid is still set
        // from the validator's result, so an empty name counts as valid when the validator allows
        // it.
        usernameError.set(if (username.get().toString().isEmpty()) "" else validate?.toString())
        usernameValid.set(validate == null || validate.isEmpty())
        if (username.get().toString().isEmpty()) {
            usernameState.set(ValidationState.NORMAL)
        } else if (usernameValid.get() as Boolean) {
            usernameState.set(ValidationState.VALID)
        } else {
            usernameState.set(ValidationState.ERROR)
        }
        updateSubmitEnabled()
    }

    /**
     * Each set fires its own validation, so both states return to NORMAL and submit is recomputed.
     * Fields that are already empty do not notify.
     */
    fun clearFields() {
        username.set("")
        password.set("")
    }

    fun getPassword(): ObservableField<String> {
        return password
    }

    fun getPasswordState(): ObservableField<ValidationState> {
        return passwordState
    }

    fun getPasswordError(): ObservableField<String> {
        return passwordError
    }

    fun getLoading(): MediatorLiveData<Boolean> {
        return loading
    }

    fun getLoginResult(): MediatorLiveData<LoginResponse> {
        return loginResult
    }

    fun getUsername(): ObservableField<String> {
        return username
    }

    fun getUsernameState(): ObservableField<ValidationState> {
        return usernameState
    }

    fun getUsernameError(): ObservableField<String> {
        return usernameError
    }

    fun getOauthResult(): MediatorLiveData<OauthResponse> {
        return oauthResult
    }

    fun getResetPasswordResult(): MediatorLiveData<ResetPasswordResponse> {
        return resetPasswordResult
    }

    fun getSubmitEnabled(): ObservableField<Boolean> {
        return submitEnabled
    }

    fun getUsernameValid(): ObservableField<Boolean> {
        return usernameValid
    }

    /**
     * The response is cast to LoginResponse, so the repository source must deliver that type.
     * Emissions with a null response are dropped.
     */
    fun loadLogin(context: Context) {
        showEmpty()
        loginResult.addSource(
                AccountRepository().loginWithPassword(context, javaClass.name)
        ) {
            if (it?.getResponse() != null) {
                loginResult.value = it.getResponse() as LoginResponse
            }
        }
    }

    fun requestOauthLogin(context: Context, username: String) {
        // Both the argument and the stored username must be non-empty before trimming. For
        // example, "  " passes this check and is then sent as an empty string.
        if (username.isNotEmpty() && this.username.get().toString().isNotEmpty()) {
            showEmpty()

            oauthResult.addSource(
                    AccountRepository().oauthLogin(context, javaClass.name, username.trim().toString(), this.username.get().toString().trim().toString())
            ) {
                if (it?.getResponse() != null) {
                    oauthResult.value = it.getResponse() as OauthResponse
                }
            }
        }
    }

    override fun onBackClick(view: View) {
        listener.onBackClicked()
    }

    override fun onRightClick(view: View) {
        listener.onRightClicked()
    }

    /**
     * Only raises the loading flag; the requests are started by other calls.
     */
    fun onSubmitClick(view: View) {
        loading.value = true
    }

    /**
     * The username and password are sent trimmed, for example " abc " becomes "abc".
     */
    fun requestPasswordReset(view: View) {
        showEmpty()
        resetPasswordResult.addSource(
                AccountRepository().resetPassword(
                        view.context,
                        username.get().toString().trim().toString(),
                        password.get().toString().trim().toString(),
                        javaClass.name
                )
        ) {
            if (it?.getResponse() != null) {
                resetPasswordResult.value = it.getResponse() as ResetPasswordResponse
            }
        }
    }

    fun setListener(listener: ResetPasswordEventListener) {
        this.listener = listener
    }

    fun setPasswordValidator(passwordValidator: PasswordValidator) {
        this.passwordValidator = passwordValidator
    }

    /**
     * Clearing the password fires validatePassword, which resets its error and state and
     * recomputes submit. The username error is set directly, and since the username is not
     * changed, validateUsername does not overwrite it.
     */
    fun showError(error: String) {
        password.set("")
        usernameError.set(error)
        usernameState.set(ValidationState.ERROR)
    }
}
