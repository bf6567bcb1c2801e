/*
 * Backs the form where a user enters or changes an e-mail address and a mobile number, either in
 * the home recovery flow or from settings. initialize seeds the baseline e-mail, phone and country
 * and picks the flow; after that, e-mail edits and the phone TextWatcher recompute the error flags
 * and nextEnabled. submitChanges asks the server to verify one field, and on a 200 response
 * sendRegistration builds a Registration and hands it to the view. The active countries list from
 * loadActiveCountries supplies the picker entries and the phone country code. Private fields such
 * as phoneInput, initialPhone, initialEmail and countryIso are state shared by all these steps.
 */
package app.passwordrecovery.viewmodel

import android.app.Application
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.account4.AccountRequests
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.net.ApiResult
import app.passwordrecovery.view.PasswordRecoveryView
import app.resources.StringResourceIds
import app.util3.ConsumableValue
import app.util3.TextFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.obrano.wand.supplier.account.passwordrecovery.model.ActiveCountries
import com.obrano.wand.supplier.account.passwordrecovery.model.Country
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow
import com.obrano.wand.supplier.account.passwordrecovery.model.Registration
import com.obrano.wand.supplier.account.passwordrecovery.model.RegistrationType
import com.obrano.wand.supplier.common.model.BaseResponse
import kotlinx.coroutines.launch
import java.util.Locale

class PasswordRecoveryRegistrationViewModel(app: Application, passwordRecoveryManager: AccountRequests) :
    HeaderViewModel(app) {
    private val app: Application = app
    private val accountRequests: AccountRequests = passwordRecoveryManager
    private val activeCountriesSource = MediatorLiveData<ActiveCountries>()
    val activeCountries: MediatorLiveData<ActiveCountries> = activeCountriesSource
    private val registrationSource = MediatorLiveData<BaseResponse>()
    /**
     * Same object as registrationSource, so observers receive the BaseResponse of each
     * verification request that returns status 200.
     */
    val prefillInput = registrationSource
    private val resendSource = MediatorLiveData<ConsumableValue<BaseResponse>>()
    val resendResult: MediatorLiveData<ConsumableValue<BaseResponse>> = resendSource
    /**
     * Sorted copy of the active countries; it stays empty until they load and is passed to the
     * country picker.
     */
    private var countries = emptyList<Country>()
    private var userName = ""
    private var initialEmail = ""
    private var initialPhone = ""
    /**
     * Text of the phone field after the formatting watcher has run, so it can contain that
     * formatter's separators.
     */
    private var phoneInput = ""
    /**
     * Stays 0 until a matching active country is found or the user picks one.
     */
    private var phoneCountryCode = 0
    /**
     * Region used for parsing, validation and formatting; starts as the device locale's region.
     */
    private var countryIso = Locale.getDefault().country
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    private var settingsFlow = false
    var view: PasswordRecoveryView? = null
    /**
     * settingsFlow is still false here, so this starts false until initialize sets it.
     */
    val isSettingsFlow2 = ObservableField(settingsFlow)
    // Flag emoji followed by the country code
    val countryFlag = ObservableField("${TextFormatter.countryCodeToFlagEmoji(Locale.getDefault().country)} ${Locale.getDefault().country.uppercase()}")
    val email = ObservableField<String>()
    val phoneEnabled = ObservableField(true)
    val nextEnabled = ObservableField(false)
    val loading = ObservableField(false)
    val phonePrefilled = ObservableField(false)
    val emailValid = ObservableField(false)
    val flagError = ObservableField(false)
    val phoneDisplay = ObservableField("")
    /**
     * Replaced with a new watcher whenever countryIso changes, because the formatting watcher's
     * region is fixed when it is created.
     */
    val phoneWatcher = ObservableField(createPhoneTextWatcher())

    /**
     * Because the callback fires on every set, programmatic email.set calls in initialize,
     * resetForm and prefillFields also rerun validation.
     */
    init {
        // Validate the email on every change
        email.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onEmailChanged()
            }
        })
    }

    private fun createPhoneTextWatcher(): TextWatcher {
        return object : PhoneNumberFormattingTextWatcher(countryIso) {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                try {
                    // Empty text skips every update, so clearing the field leaves flagError and
                    // nextEnabled as they were.
                    val formattedCountrySize = s.toString().length
                    if (formattedCountrySize > 0) {
                        phoneInput = s.toString()
                        // Next is decided after flagError is recomputed, so in the settings flow
                        // it follows the current keystroke's validity.
                        val phoneNumber = phoneNumberUtil.parse(s.toString(), countryIso)
                        flagError.set(!phoneNumberUtil.isValidNumberForRegion(phoneNumber, countryIso))
                        onPhoneInputChanged()
                    }
                } catch (e: Exception) {
                    flagError.set(true)
                    onPhoneInputChanged()
                }
            }
        }
    }

    /**
     * Step count for the Registration. Home flow: 2, or 3 when a phone was entered. Settings flow:
     * "Email" gives 3 only if the phone also changed, "Mobile" gives 2, and any other value gives
     * 0. For example, settings with initialPhone "555" and phoneInput "556" and flow "Email" gives
     * 3.
     */
    private fun computeRegistrationType(flow: String): Int {
        var totalStep = 2
        if (settingsFlow) {
            when (flow) {
                "Email" -> if (phoneInput != initialPhone) {
                    totalStep = 3
                }

                "Mobile" -> totalStep = 2
                else -> totalStep = 0
            }
        } else {
            if (phoneInput.isNotEmpty()) totalStep = 3
        }
        return totalStep
    }

    /**
     * Each call adds the request's LiveData as a new source. A 200 response is published through
     * prefillInput and then continues into sendRegistration; any other outcome shows an error and
     * disables Next until the input changes again.
     */
    private fun requestVerificationCode(field: String, email: String) {
        loading.set(true)
        registrationSource.addSource(accountRequests.verifyEmailMobile(
            app, field, email, settingsFlow, PasswordRecoveryRegistrationViewModel::class.java.name
        )) { result ->
            loading.set(false)
            val response = result.data
            if (result.isSuccess && response != null && response.statusCode == 200) {
                registrationSource.value = response
                sendRegistration(field)
            } else {
                if (view != null) {
                    // A failed call reports the error's message; a completed call with a non-200
                    // status reports the message looked up for that status code.
                    if (result.isFailure) view!!.showError(result.error?.message)
                    else view!!.showError(response?.let { ErrorMessages.getMessage(it.statusCode) })
                }
                nextEnabled.set(false)
            }
        }
    }

    /**
     * reset() runs before the result is checked, so the loading state ends on both success and
     * error.
     */
    private fun onResendRequested() {
        showLoading()
        resendSource.addSource(accountRequests.removePhoneNumber(
            app, PasswordRecoveryRegistrationViewModel::class.java.name
        )) { result ->
            reset()
            val response = result.data
            if (result.isSuccess && response != null && response.statusCode == 200) {
                resendSource.value = ConsumableValue(response)
            } else {
                if (view != null) {
                    if (result.isFailure) view!!.showError(result.error?.message)
                    else view!!.showError(response?.let { ErrorMessages.getMessage(it.statusCode) })
                }
            }
        }
    }

    /**
     * initialPhone is cleared as well, so in the settings flow any number typed afterwards counts
     * as a change.
     */
    private fun clearPhoneFields() {
        phoneInput = ""
        initialPhone = ""
        phoneDisplay.set("")
    }

    private fun onEmailChanged() {
        // The form's binding shows the e-mail error while this is true (setEmailError).
        emailValid.set(!TextFormatter.isValidStrictEmail(this.email.get() ?: ""))
        // In settings, Next needs a valid address that differs from the original; retyping the
        // original address keeps it disabled.
        if (settingsFlow) {
            val changed = initialEmail != (this.email.get() ?: "")
                    && TextFormatter.isValidStrictEmail(this.email.get() ?: "")
            nextEnabled.set(changed)
        } else {
            nextEnabled.set(
                TextFormatter.isValidStrictEmail(this.email.get() ?: "")
            )
        }
    }

    private fun onPhoneFormatChanged() {
        phoneDisplay.set(PhoneNumberUtils.formatNumber(phoneInput, countryIso))
    }

    /**
     * In settings, Next needs a changed number that validated for the region. In the home flow the
     * phone only drives Next after resetPhone has disabled the phone field.
     */
    private fun onPhoneInputChanged() {
        if (settingsFlow) {
            val changed = initialPhone != phoneInput && flagError.get() == false
            nextEnabled.set(changed)
        } else {
            if (phoneEnabled.get() == false) nextEnabled.set(phoneInput.isNotEmpty())
        }
    }

    fun initialize(
        userName: String, email: String, phone: String, countryCode: String, flow: PasswordRecoveryFlow?
    ) {
        this.userName = userName
        this.initialPhone = phone
        this.phoneInput = phone
        this.initialEmail = email
        // An empty code keeps the locale region and the existing watcher.
        if (countryCode.isNotEmpty()) {
            countryFlag.set("${TextFormatter.countryCodeToFlagEmoji(countryCode)} ${countryCode.uppercase(Locale.getDefault())}")
            // Preselected country, so the phone number is formatted for it
            this.countryIso = countryCode
            // Recreate the watcher for the new country
            phoneWatcher.set(createPhoneTextWatcher())
        }
        this.email.set(email)
        this.phoneDisplay.set(phone)
        isSettingsFlow2.set(flow is PasswordRecoveryFlow.Settings)
        this.settingsFlow = flow is PasswordRecoveryFlow.Settings
        if (settingsFlow && phone.isNotEmpty()) phonePrefilled.set(true)
        if (settingsFlow) nextEnabled.set(false)
    }

    /**
     * countries and phoneCountryCode are filled inside a coroutine; the LiveData is set directly,
     * even when data is null.
     */
    private fun prepareActiveCountryData(data: ActiveCountries?) {
        viewModelScope.launch {
            this@PasswordRecoveryRegistrationViewModel.countries = (data?.countries?.sortedWith(
                CountryNameComparator()
            ) ?: ArrayList<Country>())
            // Matches each country's countryCode against countryIso; when none matches the code
            // becomes 0.
            phoneCountryCode = data?.countries?.firstOrNull { it.countryCode == countryIso }?.phoneCountryCode ?: 0
        }
        this.activeCountriesSource.value = data
    }

    fun setUserName(name: String) {
        userName = name
    }

    /**
     * Setting the e-mail to "" reruns validation, which turns Next off.
     */
    fun resetForm() {
        this.email.set("")
        this.phoneDisplay.set("")
        this.phoneInput = ""
        this.loading.set(false)
        notifyPropertyChanged()
    }

    /**
     * With phoneEnabled false, later phone edits in the home flow enable Next whenever the number
     * is non-empty.
     */
    fun resetPhone() {
        phoneEnabled.set(false)
        this.phoneInput = ""
        this.phoneDisplay.set("")
        nextEnabled.set(false)
        notifyPropertyChanged()
    }

    /**
     * handleActiveCountriesResponse calls reset(), which ends the loading state started here.
     */
    fun loadActiveCountries() {
        showLoading()
        this.activeCountriesSource.addSource(accountRequests.getActiveCountries(
            this.app, PasswordRecoveryRegistrationViewModel::class.java.name
        )) { result ->
            handleActiveCountriesResponse(result)
        }
    }

    /**
     * Only the displayed text is restored; phoneInput changes when the watcher next sees non-empty
     * text.
     */
    fun restoreInitialValues() {
        this.email.set(this.initialEmail)
        this.phoneDisplay.set(this.initialPhone)
    }

    fun prefillFields(prefillEmail: String?, prefillPhone: String?) {
        prefillEmail?.let { this.email.set(prefillEmail) }
        prefillPhone?.let {
            this.phoneDisplay.set(prefillPhone)
            this.phonePrefilled.set(true)
        }
        // Runs after email.set has revalidated, so Next stays off even for a valid prefilled
        // address.
        nextEnabled.set(false)
    }

    /**
     * The home flow always verifies the e-mail. In settings, a changed e-mail takes priority over
     * a changed phone, and nothing is sent when neither changed. A null e-mail is sent as "".
     */
    fun submitChanges() {
        when {
            !settingsFlow -> requestVerificationCode("Email", this.email.get() ?: "")
            initialEmail != email.get() -> requestVerificationCode("Email", this.email.get() ?: "")
            // Mobile number is sent with its phone country code
            initialPhone != phoneInput -> requestVerificationCode("Mobile", "$phoneCountryCode $phoneInput")
        }
    }

    /**
     * The lambda passed to the view sends the request, clears the phone state and makes the phone
     * editable again.
     */
    fun confirmChanges() {
        view?.showConfirmation("${countryFlag.get()} $phoneInput") {
            onResendRequested()
            //Clear prefilled
            clearPhoneFields()
            //Allow phone editions
            phonePrefilled.set(false)
        }
    }

    private fun handleActiveCountriesResponse(result: ApiResult) {
        reset()
        val response = result.data
        if (result.isSuccess && response != null && response.statusCode == 200) {
            // A payload that is not ActiveCountries is passed on as null.
            prepareActiveCountryData(result.data as? ActiveCountries)
        } else {
            if (view != null) {
                if (result.isFailure) view!!.showError(result.error?.message)
                else view!!.showError(response?.let { ErrorMessages.getMessage(it.statusCode) })
            }
        }
    }

    private fun sendRegistration(field: String) {
        val userName = userName
        val email = email.get() ?: ""
        // An unchanged phone in the settings flow is sent as ""
        var phone = phoneInput
        if (settingsFlow) {
            if (phone == initialPhone) phone = ""
        }
        // Uses phoneInput, not the blanked phone, so a changed settings phone still counts.
        val totalSteps = computeRegistrationType(field)
        val model = Registration(
            userName,
            email = email,
            mobile = phone,
            countryCode = countryIso,
            phoneCountryCode = phoneCountryCode,
            totalStep = totalSteps
        )
        // A field other than "Mobile" or "Email" builds the model but shows nothing.
        when (field) {
            "Mobile" -> {
                if (view != null) {
                    model.type = RegistrationType.Mobile
                    view!!.showRegistrationFlow(model, if (settingsFlow) PasswordRecoveryFlow.Settings else PasswordRecoveryFlow.Home)
                }
            }

            "Email" -> {
                if (view != null) {
                    model.type = RegistrationType.Email
                    view!!.showRegistrationFlow(model, if (settingsFlow) PasswordRecoveryFlow.Settings else PasswordRecoveryFlow.Home)
                }
            }
        }
        // Disabled after each successful request, so a second submit needs a new edit.
        nextEnabled.set(false)
    }

    fun showMobileNotRegistered() {
        if (view != null) view!!.showRegistrationCompletion(userName)
        if (view != null) view!!.showBanner(
            app.getString(StringResourceIds.mobile_number_not_registered), 500L
        )
    }

    fun openCountryPicker(v: View) {
        val context = v.context
        hideKeyboard(context, v)
        //Show country picker
        if (view != null) view!!.showCountryPicker(v, { flag, registerCode, code ->
            countryFlag.set("$flag $registerCode")
            // countryIso is updated before reformatting and before recreating the watcher, so both
            // use the new region.
            this.phoneCountryCode = code
            this.countryIso = registerCode
            //Depend on country selected
            onPhoneFormatChanged()
            //Recreate
            phoneWatcher.set(createPhoneTextWatcher())
            // In settings, picking any country with a non-empty flag and code enables Next, even
            // without a phone change.
            if (settingsFlow) {
                nextEnabled.set(flag.isNotEmpty() && registerCode.isNotEmpty())
            }
        }, countries)
    }


    /**
     * Orders countries by countryCode, so "AR" sorts before "BR".
     */
    class CountryNameComparator : Comparator<Country> {
        override fun compare(o1: Country, o2: Country): Int {
            return compareValues(o1.countryCode, o2.countryCode)
        }
    }

}
