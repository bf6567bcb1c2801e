/*
 * Drives a verification-code screen for password recovery and contact registration, exposing
 * data-binding fields to the view and LiveData results to observers. The caller sets the flow,
 * user name and registration info; sendEmailCode or sendMobileCode asks the server to send a code,
 * and typing at least eight characters into password runs submitContact after a one-second pause.
 * Each request's LiveData is attached to a MediatorLiveData whose handler moves state back,
 * publishes a 200 response as that mediator's value, or sends the error to the navigator or the
 * inline error fields. A 16-minute countdown starts on construction and feeds minutesLeft and
 * timerExpired; restartTimer resets it along with the input.
 */
package app.passwordrecovery.viewmodel

import android.app.Application
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.net.ApiResult
import app.account4.AccountRequests
import app.passwordrecovery.view.RecoveryStatusView
import app.resources.StringResourceIds
import app.state.SealedState
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.util3.TextFormatter
import com.obrano.wand.supplier.account.passwordrecovery.model.ActiveCountries
import com.obrano.wand.supplier.account.passwordrecovery.model.ForgotPasswordValidateResponse
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow
import com.obrano.wand.supplier.account.passwordrecovery.model.RegistrationType
import com.obrano.wand.supplier.common.model.BaseResponse

class PasswordRecoveryViewModel2(private val app: Application, private val passwordRecoveryManager: AccountRequests) :
    HeaderViewModel(app) {

    /**
     * Stays null until setNavigator is called, and every navigator call uses ?., so until then
     * banners, errors and navigation are silently skipped.
     */
    private var navigator: RecoveryStatusView? = null
    /**
     * Holds the code the user types, not an account password; its callback in init and
     * submitContact both read it.
     */
    val password: ObservableField<String> = ObservableField()
    val state: ObservableField<SealedState> = ObservableField(SealedState.OptionFirst)
    /**
     * Whole minutes left as text, rounded down, so 125000 ms left shows "2" and the final 59
     * seconds show "0".
     */
    val minutesLeft: ObservableField<String> = ObservableField()
    val contactDisplay: ObservableField<String> = ObservableField()
    val errorVisible: ObservableField<Boolean> = ObservableField(false)
    val errorMessage: ObservableField<String> = ObservableField("")
    val registrationType: ObservableField<RegistrationType?> = ObservableField()
    val flow: ObservableField<PasswordRecoveryFlow> = ObservableField(PasswordRecoveryFlow.Home)
    val timerExpired: ObservableField<Boolean> = ObservableField(false)
    /**
     * Only the ForgotPassword requests send it; an empty name is sent as is if setUserName was
     * never called.
     */
    private var userName = ""
    val loadingEvents = MutableLiveData<Boolean>()
    val resendSucceeded = MutableLiveData<Boolean>()
    val sendResult: MediatorLiveData<BaseResponse> = MediatorLiveData()
    val forgotValidateResult: MediatorLiveData<ForgotPasswordValidateResponse?> = MediatorLiveData()
    val countriesResult: MediatorLiveData<BaseResponse> = MediatorLiveData()
    val helpdeskValidateResult: MediatorLiveData<ForgotPasswordValidateResponse?> = MediatorLiveData()
    val timerRestarted = MutableLiveData<Boolean>()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Used only for the debounced code submission, so clearing all of its callbacks never cancels
     * the delayed posts made by postState, which use their own Handler.
     */
    private val passwordHandler = Handler(Looper.getMainLooper())

    init {

        // Observe password property for changes
        val passwordCallback: OnPropertyChangedCallback = object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int
            ) {
                // Every change that leaves 8 or more characters posts a delayed submission.
                // Earlier pending posts are cancelled, so only the latest edit triggers a submission.
                if ((password.get()?.length ?: 0) >= 8) {
                    // Use a Handler to run the code after a delay
                    val handler = passwordHandler
                    handler.removeCallbacksAndMessages(null)
                    // After one second, if password still holds 8 or more characters, the view
                    // moves to OptionSecond and then submits whatever password holds at that moment.
                    handler.postDelayed({
                        if ((password.get()?.length ?: 0) >= 8) {
                            state.set(SealedState.OptionSecond)
                            submitContact()
                        }
                    }, 1000) // Delay of 1000 milliseconds (1 second)
                }
            }
        }

        // Observe registrationType property for changes
        val registrationTypeCallback: OnPropertyChangedCallback = object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int
            ) {
                // ObservableField only notifies when a different value is set, so assigning the
                // same instance again leaves state untouched.
                if (registrationType.get() is RegistrationType.HelpDesk) {
                    state.set(SealedState.OptionThird)
                } else {
                    state.set(SealedState.OptionFirst)
                }
            }
        }

        password.addOnPropertyChangedCallback(passwordCallback)
        registrationType.addOnPropertyChangedCallback(registrationTypeCallback)


        // Created and started in init, so the 960000 ms (16 minute) countdown begins when the
        // ViewModel is built, not when a code is sent.
        countDownTimer = object : CountDownTimer(960000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Calculate remaining time directly in minutes
                val minutes = millisUntilFinished / 1000 / 60

                minutesLeft.set(minutes.toString())

                // Integer division makes minutes 0 for anything under 60000 ms, so timerExpired
                // turns true about a minute before the timer ends; onFinish changes nothing, so
                // the last tick's values stay in place.
                if (minutes == 0L) {
                    timerExpired.set(true)
                } else {
                    timerExpired.set(false)
                }
            }

            override fun onFinish() {
                // Handle timer completion if needed
            }
        }

        // Start the timer
       countDownTimer?.start()

    }

    /**
     * These capitalised names are compared literally in setRegistrationInfo and
     * handleValidateResult and sent as request parameters, lowercased in the ForgotPassword path;
     * a null type gives "".
     */
    private fun getRegistrationTypeName(): String {
        return when (registrationType.get()) {
            is RegistrationType.Mobile -> "Mobile"
            is RegistrationType.Email -> "Email"
            is RegistrationType.HelpDesk -> "Helpdesk"
            else -> ""
        }
    }

    fun setNavigator(navigator: RecoveryStatusView?) {
        this.navigator = navigator
    }

    /**
     * Stops the countdown and any pending code submission so neither writes to fields or starts a
     * request after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
        passwordHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The triple is read as registration type, the country passed to phone formatting, and the
     * contact to display; a blank contact displays as "".
     */
    fun setRegistrationInfo(type: Triple<RegistrationType, String, String>) {
        // Setting the type first fires the registrationType callback, which resets state to
        // OptionThird for HelpDesk or OptionFirst otherwise.
        registrationType.set(type.first)
        var contact = if (type.third.isBlank()) null else type.third
        if (contact != null) {
            // In the ForgotPassword flow the contact is shown exactly as given, with no masking.
            if (flow.get() is PasswordRecoveryFlow.ForgotPassword) {
                //do nothing
            } else {
                // Only an Email type is masked as an email; every other type, HelpDesk included,
                // is formatted as a phone number for the country in type.second and then masked.
                contact = if (getRegistrationTypeName() == "Email") {
                    TextFormatter.maskEmail(contact)
                } else {
                    val login = PhoneNumberUtils.formatNumber(contact, type.second)
                    TextFormatter.maskPhone(login)
                }
            }

        } else {
            contact = ""
        }
        contactDisplay.set(contact ?: "")
    }

    fun setUserName(userName: String) {
        this.userName = userName
    }

    fun setFlow(newFlow: PasswordRecoveryFlow?) {
        flow.set(newFlow)
    }

    override fun onBackClick(view: View) {
        super.onBackClick(view)

        // Only the Settings flow broadcasts a cancellation to registered observers; the other
        // flows just get the base back handling.
        when (flow.get()) {
            PasswordRecoveryFlow.Settings -> {
                ObserverRegistry.getInstance()
                    .notifyObservers(ObserverDataType.ON_REGISTRATION_CANCELLED, null)
            }
            else -> {}
        }
    }

    fun navigateBack() {
        navigator?.hideLoading()
    }

    /**
     * Cancelling before start makes the countdown begin again from the full 16 minutes instead of
     * continuing from where it was.
     */
    fun restartTimer() {
        countDownTimer?.cancel()

        // Start the countdown timer with 16 minutes (960 seconds) and an interval of 1 second
        countDownTimer?.start()
        timerRestarted.value = true
        clearError()
        state.set(SealedState.OptionFirst)
        // Clearing the input fires the password callback, but an empty value is below eight
        // characters, so nothing is posted; a submission already pending still checks the length
        // and skips for the same reason.
        password.set("")
    }

    fun onContinueClicked(view: View) {
        when (flow.get()) {
            is PasswordRecoveryFlow.Home -> {
                navigator?.showRegistrationCompletion(userName)
                // The banner text is passed with 500L, whose meaning is up to the navigator
                // implementation.
                navigator?.showBanner(app.getString(StringResourceIds.mobile_number_not_registered), 500L)
            }

            is PasswordRecoveryFlow.ForgotPassword -> {
                //do nothing
            }

            is PasswordRecoveryFlow.Settings -> {

               // Reuses the back handling, so Continue in the Settings flow also broadcasts
               // ON_REGISTRATION_CANCELLED.
               onBackClick(view)
            }

            else -> {
                //do nothing
            }
        }
    }

    fun sendEmailCode(email: String) {
        // State moves to OptionSecond before the request; the result handlers move it back to
        // OptionFirst.
        state.set(SealedState.OptionSecond)

        if (flow.get() is PasswordRecoveryFlow.ForgotPassword) {
            // In ForgotPassword the account is found by userName with the type "email", so the
            // address typed here is not what gets sent.
            forgotValidateResult.addSource(
                passwordRecoveryManager.forgotPasswordValidation(
                    app, "Email".lowercase(), userName,
                    PasswordRecoveryViewModel2::class.java.name),
            ) { e: ApiResult ->
                handleForgotValidateResult(
                    e
                )
            }
        } else {
            // Each call adds the request's LiveData as another source of the mediator; the handler
            // sets the mediator's value only for a 200 response.
            sendResult.addSource(
                passwordRecoveryManager.verifyEmailMobile(
                    app,
                    "Email", email,
                flow.get() is PasswordRecoveryFlow.Settings,
                PasswordRecoveryViewModel2::class.java.name)
                ,
            ) { e: ApiResult ->
                handleSendResult(
                    e
                )
            }
        }
    }

    /**
     * Called by the debounced password callback once the code has eight or more characters; the
     * current password value is sent, or "" if it is null.
     */
    fun submitContact() {
        if (flow.get() is PasswordRecoveryFlow.ForgotPassword) {
            // ForgotPassword sends the lowercased type name and userName and reports to
            // helpdeskValidateResult; the other flows send the capitalised name and report to
            // countriesResult.
            helpdeskValidateResult.addSource(
                passwordRecoveryManager.validateRecoveryCode(
                    app,
                    getRegistrationTypeName().lowercase(),
                    userName,
                    password.get() ?: "",
                    PasswordRecoveryViewModel2::class.java.name
                ),
            ) { e: ApiResult ->
                handleValidateResult(
                    e
                )
            }
        } else {
            countriesResult.addSource(
                passwordRecoveryManager.validateRegistrationCode(
                    app,
                    getRegistrationTypeName(),
                    password.get() ?: "",
                    PasswordRecoveryViewModel2::class.java.name
                ),
            ) { e: ApiResult ->
                handleCountriesResult(
                e
            )
            }
        }
    }

    /**
     * showLoading picks the loading display: true uses OptionSecond, false uses the inherited
     * showEmpty and reset pair; ForgotPassword always uses OptionSecond.
     */
    fun sendMobileCode(mobileNumber: String, countryCode: Int, showLoading: Boolean = false) {
        if (flow.get() is PasswordRecoveryFlow.ForgotPassword) {
            state.set(SealedState.OptionSecond)
            forgotValidateResult.addSource(
                passwordRecoveryManager.forgotPasswordValidation(
                    app, "Mobile".lowercase(),
                    userName, PasswordRecoveryViewModel2::class.java.name),
            ) { e: ApiResult ->
                handleForgotValidateResult(
                    e
                )
            }
        } else {
            if (showLoading) {
                state.set(SealedState.OptionSecond)
            } else {
                showEmpty()
            }
            // The number goes out as country code, a space, then the number, so 1 and "5550100"
            // become "1 5550100".
            sendResult.addSource(
                passwordRecoveryManager.verifyEmailMobile(
                    app,
                    "Mobile", "$countryCode $mobileNumber",
                    flow.get() is PasswordRecoveryFlow.Settings, PasswordRecoveryViewModel2::class.java.name,
                ),
            )
            { e: ApiResult -> handleMobileSendResult(e, showLoading)
            }
        }
    }

    private fun clearError() {
        errorVisible.set(false)
        errorMessage.set("")
    }

    /**
     * The following handlers are the methods to handle the response from the network call.
     */
    private fun handleSendResult(e: ApiResult) {
        state.set(SealedState.OptionFirst)

        if (e.isSuccessful && e.response?.statusCode == 200) {
            sendResult.value = e.response
        } else if (e.isError) {
            navigator?.showError(e.error?.message)
        } else {
            navigator?.showError(e.response?.let {
                ErrorMessages.getMessage(
                    it.statusCode
                )
            })
        }
    }

    /**
     * On success the response is cast with as?, so a response of another type publishes null while
     * state still moves to OptionFourth.
     */
    private fun handleValidateResult(e: ApiResult) {
        if (e.isSuccessful && e.response?.statusCode == 200) {
            helpdeskValidateResult.value = e.response as? ForgotPasswordValidateResponse
            postState(SealedState.OptionFourth)
        } else {
            // On failure the screen returns to the entry state for the current type: OptionThird
            // for Helpdesk, OptionFirst for the others.
            postState(if (getRegistrationTypeName() == "Helpdesk") SealedState.OptionThird else SealedState.OptionFirst)

            if (e.isError) {
                navigator?.showError(e.error?.message)
            } else {
                // These four statuses appear as inline error text through the error fields, and
                // only when ErrorMessages gives a non-null message; any other status goes to the
                // navigator.
                if (e.response?.statusCode == 3602) {
                    e.response?.let { ErrorMessages.getMessage(it.statusCode) }?.let {
                        showError(
                            it
                        )
                    }
                }
                else if (e.response?.statusCode == 3603) {
                    e.response?.let { ErrorMessages.getMessage(it.statusCode) }?.let {
                        showError(
                            it
                        )
                    }
                }
                else if (e.response?.statusCode == 3609) {
                    e.response?.let { ErrorMessages.getMessage(it.statusCode) }?.let {
                        showError(
                            it
                        )
                    }
                }
                else if (e.response?.statusCode == 3608) {
                    e.response?.let { ErrorMessages.getMessage(it.statusCode) }?.let {
                        showError(
                            it
                        )
                    }
                } else {
                    navigator?.showError(e.response?.let {
                        ErrorMessages.getMessage(
                            it.statusCode
                        )
                    })
                }
            }
        }
    }

    private fun handleForgotValidateResult(e: ApiResult) {
        // State goes back to OptionFirst before the outcome is checked, so the loading state ends
        // on success and on failure alike.
        state.set(SealedState.OptionFirst)
        if (e.isSuccessful && e.response?.statusCode == 200) {
            forgotValidateResult.value = e.response as? ForgotPasswordValidateResponse
        } else {
            if (e.isError) {
                navigator?.showError(e.error?.message)
            } else {
                navigator?.showError(e.response?.let {
                    ErrorMessages.getMessage(
                        it.statusCode
                    )
                })
            }
        }
    }

    private fun handleCountriesResult(e: ApiResult) {
        if (e.isSuccessful && e.response?.statusCode == 200) {
            // The response is cast to ActiveCountries with as?, so a 200 response of another type
            // publishes null.
            countriesResult.value = e.response as? ActiveCountries
            postState(SealedState.OptionFourth)
        } else {
            postState(SealedState.OptionFirst)
            if (e.isError) {
                navigator?.showError(e.error?.message)
            } else {
                if (e.response?.statusCode == 3602) {
                    e.response?.let { ErrorMessages.getMessage(it.statusCode) }?.let {
                        showError(
                            it
                        )
                    }
                }
                else if (e.response?.statusCode == 3603) {
                    e.response?.let { ErrorMessages.getMessage(it.statusCode) }?.let {
                        showError(
                            it
                        )
                    }
                }
                else if (e.response?.statusCode == 3609) {
                    e.response?.let { ErrorMessages.getMessage(it.statusCode) }?.let {
                        showError(
                            it
                        )
                    }
                }
                else if (e.response?.statusCode == 3608) {
                    e.response?.let { ErrorMessages.getMessage(it.statusCode) }?.let {
                        showError(
                            it
                        )
                    }
                } else {
                    navigator?.showError(e.response?.let {
                        ErrorMessages.getMessage(
                            it.statusCode
                        )
                    })
                }
            }
        }
    }

    /**
     * Undoes whichever loading display sendMobileCode chose, so the showLoading value passed there
     * must arrive here unchanged.
     */
    private fun handleMobileSendResult(e: ApiResult, showLoading: Boolean) {
        if (showLoading) {
            state.set(SealedState.OptionFirst)
        } else {
            reset()
        }

        if (e.isSuccessful && e.response?.statusCode == 200) {
            sendResult.setValue(e.response)
            // The early return keeps resendSucceeded at true; every failure path falls through and
            // sets it to false.
            resendSucceeded.setValue(true)
            return
        } else {
            if (e.isError) {
                navigator?.showError(e.error?.message)
            } else {
                navigator?.showError(e.response?.let { ErrorMessages.getMessage(it.statusCode) })
            }
        }
        resendSucceeded.value = false
    }

    companion object

    /**
     * Sets the inline error fields read by the view, then calls the inherited
     * notifyPropertyChanged.
     */
    private fun showError(error: String) {
        errorVisible.set(true)
        errorMessage.set(error)
        notifyPropertyChanged()
    }

    /**
     * The state changes at once, but loadingEvents is only set one second later: true for
     * OptionFourth and false for any other state.
     */
    private fun postState(pprState: SealedState) {
        state.set(pprState)
        Handler(Looper.getMainLooper()).postDelayed({
            // Publish whether the new state is the final one
            loadingEvents.value = (pprState is SealedState.OptionFourth)
        }, 1000) // 1000 milliseconds = 1 second
    }
}
