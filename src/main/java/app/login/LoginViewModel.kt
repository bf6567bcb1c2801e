/*
 * Backs a login form that also submits a password change. Three bound text fields each drive a
 * validation state, an error text and a non-empty flag. Every change funnels into updateFormValid,
 * which enables submit only when the username is non-empty and both password fields are VALID.
 * Tapping submit calls the repository's changePassword and routes the returned LiveData through a
 * MediatorLiveData, whose callback stores the response, calls reset and branches on its status
 * code to set field errors or notify the listener. An empty forever-observer keeps the mediator
 * active from construction until onCleared.
 */
package app.login

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.account2.AccountRepository
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.events3.ActionListener
import app.login.ValidationState.ERROR
import app.login.ValidationState.NORMAL
import app.login.ValidationState.VALID
import app.response.wrapper.DefaultResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.utils.PasswordValidator

class LoginViewModel(app: Application, private val accountManager: AccountRepository) : HeaderViewModel(app) {

    /**
     * Receives the outcome callbacks from processLoginResponse and onRightClick; while it is null
     * those calls are skipped and only field state changes.
     */
    var listener: ActionListener? = null
    val usernameField: ObservableField<String> = ObservableField("")
    val passwordField: ObservableField<String> = ObservableField("")
    val confirmField: ObservableField<String> = ObservableField("")
    private var loginResponse: DefaultResponse? = null
    /**
     * Re-exposes whichever LiveData the latest onLoginClick returned; loginSource remembers that
     * source so the next click can detach it, and only one request's result is processed at a
     * time.
     */
    private val loginResult = MediatorLiveData<DefaultResponse>()
    private var loginSource: LiveData<*>? = null
    /**
     * Does nothing itself, but attaching it forever in init keeps the mediator active. A
     * MediatorLiveData only listens to its sources while it has an active observer, so without
     * this the addSource callback in onLoginClick would never run.
     */
    private val loginObserver = Observer<DefaultResponse> { }
    val submitEnabled: ObservableField<Boolean> = ObservableField(false)
    var rememberMe: Boolean = false
    val usernameError: ObservableField<String> = ObservableField("")
    val passwordError: ObservableField<String> = ObservableField("")
    val confirmError: ObservableField<String> = ObservableField("")
    var rememberUser: Boolean = false
    /**
     * Latches to true the first time the form becomes submittable and is never reset here; once
     * set, it makes isConfirmRequired true.
     */
    private var formValid: Boolean = false
    private var requestHandled: Boolean = false
    val passwordsMatch: ObservableField<Boolean> = ObservableField(false)
    /**
     * When null, both validator calls yield null messages, so password and confirm become VALID
     * for any input.
     */
    var passwordValidator: PasswordValidator? = null
    val usernameState: ObservableField<ValidationState> = ObservableField<ValidationState>(NORMAL)
    val passwordState: ObservableField<ValidationState> = ObservableField<ValidationState>(NORMAL)
    val confirmState: ObservableField<ValidationState> = ObservableField<ValidationState>(NORMAL)
    val usernameValid: ObservableField<Boolean> = ObservableField(false)
    val passwordValidFlag: ObservableField<Boolean> = ObservableField(false)
    val confirmFieldFlag: ObservableField<Boolean> = ObservableField(false)

    init {
        usernameField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // A non-empty username is VALID at once, with no format check; an empty one
                // returns to NORMAL rather than ERROR.
                if (usernameField.get().toString().length > 0) {
                    usernameState.set(VALID)
                    usernameError.set("")
                    usernameValid.set(true)
                } else {
                    usernameState.set(NORMAL)
                    usernameError.set("")
                    usernameValid.set(false)
                    usernameError.set("")
                }

                updateFormValid()
            }
        })

        passwordField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Validation runs first so that, when the field is empty, the branch below
                // overrides its result with NORMAL and a blank error.
                validatePassword()

                if (passwordField.get().toString().length > 0) {
                    passwordValidFlag.set(true)
                } else {
                    passwordState.set(NORMAL)
                    passwordValidFlag.set(false)
                    passwordError.set("")
                }
            }
        })

        confirmField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Same order as the password callback: an empty confirm field ends NORMAL with no
                // error, whatever validateConfirm decided.
                validateConfirm()

                if (confirmField.get().toString().length > 0) {
                    confirmFieldFlag.set(true)
                } else {
                    confirmState.set(NORMAL)
                    confirmFieldFlag.set(false)
                    confirmError.set("")
                }
            }
        })

        loginResult.observeForever(loginObserver)
    }

    fun validateConfirm() {
        // Starting from NORMAL means a mismatch while confirmation is not required leaves the
        // field NORMAL, neither VALID nor ERROR, which still keeps submit disabled.
        confirmState.set(NORMAL)
        val message = passwordValidator?.validateMatch(passwordField.get().toString(), confirmField.get().toString())
        if (message.isNullOrEmpty()) confirmState.set(VALID) else if (isConfirmRequired) confirmState.set(ERROR)
        // The error text is written only while confirmation is required, so otherwise any earlier
        // message stays shown.
        if (isConfirmRequired) (confirmError as ObservableField<CharSequence?>).set(message)

        updateFormValid()
    }

    fun updateFormValid() {
        // Example: username "a", password VALID and confirm NORMAL give false. With confirm VALID
        // the result is true, and formValid then stays true even if a later edit disables submit.
        var valid = true

        if (usernameField.get().toString().length > 0)
            valid = passwordState.get() == VALID && confirmState.get() == VALID
        else valid = false

        submitEnabled.set(valid)
        if (!formValid) formValid = submitEnabled.get()!!
    }

    fun validatePassword() {
        passwordState.set(NORMAL)
        val message = passwordValidator?.validate(passwordField.get().toString())
        if (message.isNullOrEmpty()) passwordState.set(VALID) else passwordState.set(ERROR)
        // passwordsMatch mirrors only the password's own validity, not a comparison with the
        // confirm field.
        passwordsMatch.set(passwordState.get() == VALID)
        (passwordError as ObservableField<CharSequence?>).set(message)

        updateFormValid()

        // Need to re-validate confirm
        if (confirmField.get().toString().length > 0) {
            // confirmState may still be VALID from before the password changed, so it is
            // re-validated against the new password.
            validateConfirm()
        }
    }

    /**
     * Example: with rememberUser true and the form never yet valid this is false, so a mismatched
     * confirm shows no error. With rememberUser false, or after formValid latches, it is true.
     */
    private val isConfirmRequired: Boolean
        get() = formValid || !rememberUser

    fun setLoginResponse(response: DefaultResponse?) {
        loginResponse = response
    }

    private fun processLoginResponse(context: Context) {
        // A null response falls through to the else branch and disables submit, as does any status
        // code not listed.
        when (loginResponse?.statusCode) {
            // Only on this code is the logged-in flag stored, and only when rememberUser is set;
            // the listener receives the status code itself.
            3030 -> {
                requestHandled = true
                if (rememberUser) UserPreferenceManager.getInstance(getApplication()).setLoggedIn(true)
                listener?.onSelect(loginResponse?.statusCode ?: 0)
            }
            3018, 3024 -> triggerPasswordError(loginResponse?.statusCode)
            3080 -> {
                usernameError.set(ErrorMessages.getErrorMessage(loginResponse?.statusCode ?: 0))
                usernameState.set(ERROR)
                submitEnabled.set(false)
            }
            3206 -> {
                requestHandled = true
                // The stored passwordReset preference chooses between onDismiss and onCancelAt
                // with 3.
                if (AppPreferenceManager(context).passwordReset) listener?.onDismiss() else listener?.onCancelAt(3)
            }
            else -> submitEnabled.set(false)
        }
    }

    /**
     * Shows the mapped message under the password field, marks it ERROR and disables submit; the
     * next password edit re-validates and replaces this state.
     */
    private fun triggerPasswordError(statusCode: Int?) {
        passwordError.set(ErrorMessages.getErrorMessage(statusCode ?: 0))
        passwordState.set(ERROR)
        submitEnabled.set(false)
    }

    override fun onRightClick(view: View) {
        if (listener != null) listener?.onCancel()
    }

    override fun onCleared() {
        // Detaches the forever-observer added in init, so the mediator no longer holds this
        // ViewModel's callback after it is cleared.
        loginResult.removeObserver(loginObserver)
        super.onCleared()
    }

    fun onLoginClick(view: View) {
        showEmpty()
        val result = accountManager.changePassword(
                view.context,
                LoginViewModel::class.java.name,
                usernameField.get().toString(),
                passwordField.get().toString(),
                confirmField.get().toString(),
                rememberMe
        )
        // Detaching the previous request's LiveData first means a late result from an earlier tap
        // is ignored.
        loginSource?.let { loginResult.removeSource(it) }
        loginSource = result
        loginResult.addSource(result) {
            // The result's data is cast to DefaultResponse and stored before processLoginResponse
            // reads it back through loginResponse.
            setLoginResponse(it?.data as DefaultResponse?)
            reset()
            processLoginResponse(view.context)
        }
    }
}
