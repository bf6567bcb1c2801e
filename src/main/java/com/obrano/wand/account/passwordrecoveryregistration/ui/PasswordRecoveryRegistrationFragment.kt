/*
 * Runs the first step of registering password-recovery contacts: a required email field and an
 * optional mobile number with a country picker, in a first-time mode or an edit mode chosen by the
 * arguments. Countries load asynchronously from PasswordRecoveryRepository and become flag labels,
 * so setupViews runs once when the view is created and again when that request ends. Text watchers
 * on both fields keep emailValid, phoneValid and the continue button in step. The click handler
 * sends a code request for mobile or email, and its callback passes the chosen contact to the
 * activity's listener. Local broadcasts registered in onCreate record contacts verified elsewhere,
 * and onResume applies them to the form.
 */
package com.obrano.wand.account.passwordrecoveryregistration.ui

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.obrano.wand.R
import com.obrano.wand.account.passwordrecoveryregistration.dto.CountriesResponse
import com.obrano.wand.account.passwordrecoveryregistration.dto.Country
import com.obrano.wand.account.passwordrecoveryregistration.dto.PassRecoveryRemoveNumResponse
import com.obrano.wand.account.passwordrecoveryregistration.dto.SendCodeRequest
import com.obrano.wand.account.passwordrecoveryregistration.dto.SendCodeResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.FormatConstants
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.manager.common.ui.ManagerBaseFragment

import app.account.UserSession
import app.callbacks.ResultCallback2
import app.databinding.DialogConfirmBinding
import app.databinding.PasswordRecoveryEntryBinding
import app.labels.ErrorMessages
import app.labels.LocalizedLabels
import app.passwordrecovery.PasswordRecoveryRepository
import app.util.DeviceUtils
import dropdown.DropDownAdapter

import java.util.Locale

class PasswordRecoveryRegistrationFragment: ManagerBaseFragment(), View.OnClickListener {
    /**
     * Taken from the host PasswordRecoveryActivity in onAttach; it receives the continue and skip
     * results.
     */
    private lateinit var listener: PasswordRecoveryRegistrationView
    private lateinit var binding: PasswordRecoveryEntryBinding
    /**
     * Used only to build the greeting text shown above the fields.
     */
    private var firstName = ""
    /**
     * True when the screen edits existing recovery contacts; it decides which header, watcher and
     * request path are used.
     */
    private var editMode = false
    /**
     * email, phoneNumber and countryCode start as the values in the arguments and are the baseline
     * the edit-mode watchers compare against; countryCode is later replaced by the locale, the
     * dropdown or a broadcast.
     */
    private var email = ""
    private var phoneNumber = ""
    private var countryCode = ""
    /**
     * The saved values are filled only by the local broadcast receivers and are copied onto the
     * form in onResume.
     */
    private var savedEmail = ""
    private var savedPhoneNumber = ""
    private var savedCountryCode = ""
    /**
     * Set by the broadcast receivers; once the email is registered, the first-time phone watcher
     * starts controlling the continue button.
     */
    private var emailRegistered = false
    private var phoneRegistered = false
    /**
     * Pairs of ISO country code and phone dial code, sorted by ISO code; the list is empty until
     * the countries request succeeds.
     */
    private var countries = mutableListOf<Pair<String, Int>>()
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()
    /**
     * Pairs of flag label and dial code built from countries; this list backs the dropdown.
     */
    private val countryOptions = mutableListOf<Pair<String, Int>>()
    private var countryIso = ""
    /**
     * Only the digits of the phone field; when it is not empty, a country change reformats the
     * field from it.
     */
    private var phoneDigits = ""
    /**
     * Holds a dial code rather than a list position: findCountryIndex returns the pair's second
     * value, or 0 when the country is not found, and the mobile send request puts this number in
     * front of the typed text.
     */
    private var countryIndex = 0
    /**
     * emailValid and phoneValid are written by the text watchers and read by onClick and
     * sendCodeCallback to choose between the mobile and email paths.
     */
    private var emailValid = false
    private var phoneValid = false
    /**
     * Builds a new fragment whose Bundle keys must match the ones that onCreate reads; the
     * receiver instance itself is left unchanged.
     */
    fun createWithArgs(
        firstName: String?,
        isEdit: Boolean = false,
        email: String = "",
        phoneNumber: String = "",
        countryCode: String = ""
    ): PasswordRecoveryRegistrationFragment {
        val f = PasswordRecoveryRegistrationFragment()
        val b = Bundle()
        b.putString("first_name", firstName)
        b.putBoolean("isedit", isEdit)
        b.putString("email", email)
        b.putString("phoneNumber", phoneNumber)
        b.putString("countryCode", countryCode)
        f.setArguments(b)
        return f
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Each missing string argument becomes an empty string, and a missing isedit becomes
        // false.
        arguments?.let { args ->

            firstName = args.getString("first_name") ?: ""

            editMode = args.getBoolean("isedit")

            email = args.getString("email") ?: ""

            phoneNumber = args.getString("phoneNumber") ?: ""

            countryCode = args.getString("countryCode") ?: ""
        }
        // Registered here and unregistered only in onDestroy, so broadcasts that arrive while the
        // fragment sits behind another screen are still recorded and then applied in the next
        // onResume.
        registerReceivers()


    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned is the one from the base class; binding must be assigned here because
        // onViewCreated and setupViews read it at once.
        val base = super.onCreateView(inflater, container, savedInstanceState)
        binding = PasswordRecoveryEntryBinding.inflate(inflater,container,false)
        createContentView(binding.root)
        return base
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        // The request is asynchronous, so setupViews first runs with an empty countries list; both
        // outcomes of countriesCallback call setupViews again to rebuild the options.
        loadCountries()
        setupViews()
    }
    /**
     * Both branches call setupViews, which re-applies the listeners and texts to the current
     * binding.
     */
    private val countriesCallback = object : ErrorMessages.ResultCallback2<CountriesResponse> {
        override fun onError(error: Error?) {
            hideProgress()
            showError(error)
            setupViews()
        }

        override fun onSuccess(response: CountriesResponse?) {
            val list = response?.countries
            // A null response or null list keeps the previous countries, and setupViews still
            // runs.
            if (list != null) {
                countries.clear()
                // Countries without an ISO code are dropped, and a missing dial code becomes 0.
                // For example, Germany maps to the pair DE and 49.
                countries.addAll(list.sortedWith(CountryComparator())
                    .mapNotNull { country ->
                        val code = country.countryCode ?: return@mapNotNull null
                        Pair(code, country.phoneCountryCode ?: 0)
                    })
            }
            setupViews()
            hideProgress()
        }
    }
    /**
     * compareValues treats a null countryCode as smaller, so such countries sort first before the
     * mapNotNull step drops them.
     */
    private class CountryComparator : Comparator<Country> {
        override fun compare(a: Country, b: Country): Int = compareValues(a.countryCode, b.countryCode)
    }

    /**
     * Edit mode shows a back arrow with the options title, while the first-time flow hides the
     * left view; both modes show step 1.
     */
    private fun setupHeader() {
        headerView?.apply {
            if (editMode){
                setTitle(LocalizedLabels.getPasswordRecoveryOptions(context), true)
                setBlackBackLeftImage()
            }else{
                setTitle(LocalizedLabels.getPasswordRecoveryTitle(context), true)
                hideLeftView()
            }
            setSubTitle("${LocalizedLabels.getStep(context)} 1", true)
            setBackgroundColor(resources.getColor(R.color.white_94))
            setCenterTitleView()
            setCenterSubTitleView()
        }

    }
    private fun loadCountries() {
        PasswordRecoveryRepository.getCountries(requireActivity().application, countriesCallback, PasswordRecoveryRegistrationFragment::class.java.name)
    }

    /**
     * Can run more than once, because setupViews is also called from countriesCallback.
     */
    private fun setupViews() {
        buildCountryList()
        binding.continueButton.setOnClickListener(this)
        binding.dropDownIcon.setOnClickListener(this)
        binding.skipText.setOnClickListener(this)
        binding.flagText.setOnClickListener(this)
        binding.valueEmailEditText.isSaveEnabled = false
        binding.valueEditText.isSaveEnabled = false
        // registerLayoutListener removes the listener before adding it, so repeated setupViews
        // calls leave only one registration.
        registerLayoutListener()

        binding.valueEmailEditText.setHint(TextUtils.appendRequiredMarker(LocalizedLabels.getUsersEmail2(context)))
        binding.skipText.setText(LocalizedLabels.getSkip(context))
        binding.valueEditText.setHint(LocalizedLabels.getMobilePhoneOptional(context))

        // Added before setupVerifiedView puts the original email into the field, so that setText
        // already runs this watcher.
        binding.valueEmailEditText.addTextChangedListener(emailWatcher)
        binding.mobileHelperText.setText(LocalizedLabels.getDataRatesMessage(context))
        binding.postFieldCopy1Text.setText(LocalizedLabels.getPasswordRecoveryDisclaimerSecond(context))
        binding.postFieldCopyText.setText(LocalizedLabels.getPasswordRecoveryDisclaimer(context))
        binding.mobileErrorText.setText(LocalizedLabels.getInvalidMobile(context))
        binding.emailErrorText.setText(LocalizedLabels.getInvalidEmailError(context))
        binding.hintText.setText(LocalizedLabels.getMobilePhoneOptionalAllCaps(context))
        binding.continueButton.setText(LocalizedLabels.getContinue(context))
        // In edit mode with a known phone number, the field and flag are restored from the
        // arguments; in every other case the country comes from the device locale.
        if (editMode){
            setupVerifiedView()
            if (phoneNumber.isNotEmpty()){
                restoreEditState()
            }else{
                initCountryFromLocale()
            }
        }else{
            binding.preFieldCopy2Text.setText(LocalizedLabels.getPasswordRecoveryPrompt(context, firstName))
            initCountryFromLocale()
            binding.phoneNumberLayout.setTextWatchListener(createPhoneWatcher())
        }
    }
    /**
     * Locale.getDefault().country can be empty; buildFlagEmoji then returns an empty label and
     * findCountryIndex returns 0.
     */
    private fun initCountryFromLocale() {
        phoneDigits = ""
        countryIso = Locale.getDefault().country
        countryIndex = findCountryIndex(countryIso)
        countryCode = countryIso
        binding.flagText.setText(buildFlagEmoji(countryIso))
    }
    /**
     * The delete icon is hidden once a broadcast has marked the phone as registered.
     */
    private fun restoreEditState() {
        val isPhoneSaved = phoneRegistered
        binding.deleteNumberImage.visibility = if(isPhoneSaved) View.GONE else View.VISIBLE
        binding.deleteNumberImage.setOnClickListener(this)
        binding.valueEditText.setText(phoneNumber)
        countryIndex = findCountryIndex(countryCode)
        binding.flagText.setText(buildFlagEmoji(countryCode))
    }

    /**
     * The button starts disabled because the email watcher, fed the unchanged original email,
     * enables it only after the text differs.
     */
    private fun setupVerifiedView() {
        binding.continueButton.isEnabled = false
        binding.valueEmailEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        binding.preFieldCopy2Text.setText(LocalizedLabels.getPasswordRecoveryWelcome(context,firstName))
        binding.valueEmailEditText.setText(email)
        binding.emailMaskToggle.visibility = View.GONE
        binding.maskToggle.visibility = View.GONE
        binding.emailErrorText.visibility = View.GONE
        binding.flagText.visibility = View.VISIBLE
        binding.emailHintText.visibility = View.VISIBLE
        binding.emailHintText.setText(TextUtils.appendRequiredMarker(LocalizedLabels.getUsersEmailInCaps(context)))
        binding.dropDownIcon.visibility = View.VISIBLE
        binding.hintText.visibility = View.VISIBLE
        binding.postFieldCopy1Text.visibility = View.GONE
        binding.valueEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        // The contact watcher is built with the current countryCode, so setupViews installs it
        // after the country has been chosen.
        binding.phoneNumberLayout.setTextWatchListener(createContactWatcher())
    }

    /**
     * Each option keeps the dial code from its country, and its label comes from buildFlagEmoji.
     */
    private fun buildCountryList() {
        countryOptions.clear()
        countries.forEach { country ->
            val dialCode = country.second
            val flag = buildFlagEmoji(country.first)
            countryOptions.add(Pair(flag, dialCode))
        }
    }
    /**
     * Runs from onResume in the first-time flow once the email is registered: the email is masked
     * and locked, and the button waits for a valid phone.
     */
    private fun setupEditMode() {
        binding.valueEmailEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.valueEmailEditText.setText(savedEmail)
        binding.emailLayout.setDisabledState()
        binding.valueEmailEditText.isEnabled = false
        binding.emailHintText.visibility = View.VISIBLE
        binding.skipText.visibility = View.VISIBLE
        setButtonEnabled(false)
        binding.emailMaskToggle.isEnabled = false

    }
    private fun setButtonEnabled(enabled: Boolean) {
        binding.continueButton.isEnabled = enabled
    }

    // Maps the two-letter country code to regional indicator symbols (U+1F1E6 = 'A').
    private fun buildFlagEmoji(countryCode: String): String {
        // Only the first two characters are read, so callers must pass uppercase ISO letters. For
        // example, "US" gives 0x1F1E6 + 20 and 0x1F1E6 + 18, which form the flag pair, and the
        // label ends with " US".
        if (countryCode.length < 2) return ""
        val baseScalar = 0x1F1E6
        val first = Character.codePointAt(countryCode, 0)
        val second = Character.codePointAt(countryCode, 1)
        val firstFlag = baseScalar + (first - 'A'.code)
        val secondFlag = baseScalar + (second - 'A'.code)
        return Character.toChars(firstFlag).concatToString() + Character.toChars(secondFlag).concatToString() + " " + countryCode
    }

    private fun findCountryIndex(code: String): Int {
        // For example, with DE paired to 49, findCountryIndex("DE") returns 49; an unknown code or
        // an empty list gives 0.
        return countries.firstOrNull() { it.first == code }?.second ?: 0
    }

    private fun showCountryDropdown(anchor: View?, data: List<Pair<String, Int>>) {
        UiUtils.hideKeyboard(context,binding.valueEditText)
        // The cast requires the host to be PasswordRecoveryActivity.
        val popup = PopupWindow(context as PasswordRecoveryActivity)
        val view = (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.select_country_drop_down_popup, null)
        val parentLayout = view.findViewById<RelativeLayout>(R.id.parent_layout)
        val dropdownList = view.findViewById<RecyclerView>(R.id.drop_down_list)
        val color = ContextCompat.getColor(requireActivity(), R.color.gre_blue_50)
        ColorDrawable(color)
        val adapter = DropDownAdapter(requireActivity(), data, object : ResultCallback2 {
            // takeLast(2) reads the ISO code back from the end of the label, which relies on
            // labels shaped as buildFlagEmoji shapes them.
            override fun onResult(selectedOption: String, selectedOptionId: String, itemId: Int?) {
                binding.flagText.visibility = View.VISIBLE
                binding.flagText.text = selectedOption
                itemId?.let {
                    countryIndex = it;
                    countryCode = selectedOption.takeLast(2);
                }
                popup.dismiss()
                // The digits are reformatted for the new country, and setText then runs the
                // installed watcher, which recomputes phoneDigits and validity.
                if (phoneDigits.isNotEmpty()) {
                    updatePhoneField()
                }
                // A new watcher is installed because PhoneNumberFormattingTextWatcher takes its
                // region at construction, and countryCode has just changed.
                if (editMode){
                    binding.phoneNumberLayout.setTextWatchListener(createContactWatcher())
                }else{
                    binding.phoneNumberLayout.setTextWatchListener(createPhoneWatcher())
                }
            }

        })
        dropdownList.layoutManager = LinearLayoutManager(dropdownList.context)
        dropdownList.adapter = adapter
        parentLayout.setOnClickListener { popup.dismiss() }
        popup.contentView = view
        popup.width = ViewGroup.LayoutParams.MATCH_PARENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable popup takes the touch and key events, so back or an outside tap can close
        // it, as can a tap on parent_layout.
        popup.isFocusable = true
        popup.setOnDismissListener { popup.dismiss() }
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.showAsDropDown(anchor)
    }

    /**
     * Formatting uses the current countryCode as the default region.
     */
    private fun updatePhoneField() {
        binding.valueEditText.setText(
            PhoneNumberUtils.formatNumber(
                phoneDigits,
                countryCode
            )
        )
    }

    /**
     * Used in the first-time flow. Validity always drives the error display, but it touches the
     * button and phoneValid only after the email has been registered.
     */
    private fun createPhoneWatcher(): PhoneNumberFormattingTextWatcher {
        return object : PhoneNumberFormattingTextWatcher(countryCode) {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val raw = s.toString().trim()
                    phoneDigits = raw.replace("[^0-9]".toRegex(), "")
                    // Parsing reads the live countryCode field, so it follows dropdown changes
                    // even though the base watcher keeps its own region.
                    val parsed = phoneNumberUtil.parse(s.toString(), countryCode)
                    if (phoneNumberUtil.isValidNumberForRegion(parsed, countryCode)) {
                        binding.mobileErrorText.visibility = View.GONE
                        binding.phoneNumberLayout.clearError()
                        if (emailRegistered){
                            setButtonEnabled(true)
                            phoneValid = true
                        }
                    } else {
                        binding.mobileErrorText.visibility = View.VISIBLE
                        binding.phoneNumberLayout.setError()
                        if (emailRegistered){
                            setButtonEnabled(false)
                            phoneValid = false
                        }
                    }
                } catch (exception: Exception) {
                    binding.mobileErrorText.visibility = View.VISIBLE
                    binding.phoneNumberLayout.setError()
                    if (emailRegistered){
                        setButtonEnabled(false)
                        phoneValid = false
                    }

                }
            }
        }
    }
    /**
     * Used in edit mode. The empty before and after overrides replace the base class's own
     * handling in those callbacks.
     */
    private fun createContactWatcher(): PhoneNumberFormattingTextWatcher {
        return object : PhoneNumberFormattingTextWatcher(countryCode) {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                try {
                    val raw = s.toString().trim()
                    phoneDigits = raw.replace("[^0-9]".toRegex(), "")
                    val parsed = phoneNumberUtil.parse(s.toString(), countryCode)
                    if (phoneNumberUtil.isValidNumberForRegion(parsed, countryCode)) {
                        binding.mobileErrorText.visibility = View.GONE
                        binding.phoneNumberLayout.clearError()
                        // The compare uses the raw field text, so a number equal to the original,
                        // formatting included, keeps the button disabled.
                        if (binding.valueEditText.text.toString() != phoneNumber) {
                            if (binding.valueEmailEditText.text.isNotEmpty()) {
                                setButtonEnabled(true)
                                phoneValid = true
                            } else {
                                setButtonEnabled(false)
                                phoneValid = false
                            }
                        } else {
                            setButtonEnabled(false)
                            phoneValid = false
                        }
                    } else {
                        binding.mobileErrorText.visibility = View.VISIBLE
                        binding.phoneNumberLayout.setError()
                        // An invalid number disables the button only when the email is not valid
                        // as well, so a changed valid email keeps it enabled.
                        if (!emailValid){
                            setButtonEnabled(false)
                            phoneValid = false
                        }
                    }
                } catch (exception: Exception) {
                    // Here a parse failure shows the error but leaves the button and phoneValid as
                    // they were.
                    binding.mobileErrorText.visibility = View.VISIBLE
                    binding.phoneNumberLayout.setError()
                }
            }
        }
    }
    /**
     * Despite the name, this sets the email field's error text and error state: true clears them
     * and false shows them.
     */
    private fun setPhoneFieldError(valid: Boolean) {
        if (valid) {
            binding.emailErrorText.visibility = View.GONE
            binding.emailLayout.clearError()

        } else {
            binding.emailErrorText.visibility = View.VISIBLE
            binding.emailLayout.setError()
        }
    }
    private val emailWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null && Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}").matches(s)) {
                if (editMode){
                    // In edit mode a valid email counts only when it differs from the original, so
                    // the untouched original leaves the button disabled.
                    if (binding.valueEmailEditText.text.toString() != email && s.isNotEmpty()){
                        setPhoneFieldError(true)
                        setButtonEnabled(true)
                        emailValid = true
                    }else{
                        setButtonEnabled(false)
                        emailValid = false
                    }
                }else{
                    setPhoneFieldError(true)
                    setButtonEnabled(true)
                    emailValid = true
                }
            } else {
                setPhoneFieldError(false)
                setButtonEnabled(false)
                emailValid = false
            }
        }
        override fun afterTextChanged(s: Editable?) {}
    }
    /**
     * Runs on every global layout of the decor view and treats a height gap above 200dp as the
     * soft keyboard being open.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (binding.scrollView != null) {
            val rootViewHeight = binding.scrollView.rootView.height
            val visibleHeight = binding.scrollView.height
            // For example, a root of 2400px and a visible height of 1400px give 1000px; with 200dp
            // at 550px, the footer hides and a scroll is scheduled.
            val heightDifference = rootViewHeight - visibleHeight
            val pixelHeightDifference = if (activity != null)
                UiUtils.dpToPx(activity, 200f)
            else
                0f
            if (heightDifference > pixelHeightDifference) {
                setCountryHintVisible(false)
                scheduleScroll()
            } else {
                setCountryHintVisible(true)
            }
        }
    }

    /**
     * Hiding always removes the footer and skip text, but showing brings skip back only in the
     * first-time flow after the email is registered.
     */
    private fun setCountryHintVisible(visible: Boolean) {
        if (!visible) {
            binding.footerLayout.visibility = View.GONE
            binding.skipText.visibility = View.GONE

        } else {
            binding.footerLayout.visibility = View.VISIBLE
            if (emailRegistered && !editMode) {
                binding.skipText.visibility = View.VISIBLE
            }

        }
    }

    /**
     * The delay lets the keyboard-resized layout settle; the target is the content height plus
     * SCROLL_PADDING, which means the bottom. The caller ignores the returned value.
     */
    private fun scheduleScroll(): Boolean {
        return Handler(Looper.getMainLooper()).postDelayed({
            binding.scrollView.smoothScrollTo(
                0, binding.scrollView.getChildAt(0).height + SCROLL_PADDING
            )
        }, SCROLL_DELAY_MS)
    }

    /**
     * The button text is cleared while the progress bar shows, and the error callback restores the
     * button.
     */
    private fun showSendingState() {
        binding.continueButton.apply {
            text = ""
            isEnabled = false
            setBackgroundResource(R.drawable.blue_rectangle_button)
        }
        binding.progressBar.visibility = View.VISIBLE
    }

    private val sendCodeCallback: ErrorMessages.ResultCallback2<SendCodeResponse> = object :
        ErrorMessages.ResultCallback2<SendCodeResponse> {
        override fun onError(error: Error?) {
            showError(error)
            binding.continueButton.isEnabled = true
            binding.progressBar.visibility = View.GONE
            binding.continueButton.setText(LocalizedLabels.getContinue(context))
        }

        // The branch order matters: a registered email with a valid phone goes on as a mobile step
        // before any email case is checked. If none of the branches match, the listener is not
        // called.
        override fun onSuccess(response: SendCodeResponse?) {
            if (emailRegistered && phoneValid) {
                listener.onContinueButtonClicked("", binding.valueEditText.text.toString(), "mobile",countryIndex.toString(),countryCode)
            } else if (emailValid) {
                // In edit mode without a valid phone, only the email is passed; otherwise the
                // typed phone text goes along with it.
                if (editMode && !phoneValid){
                    listener.onContinueButtonClicked(binding.valueEmailEditText.text.toString(), "", "email", countryIndex.toString(), countryCode)
                }else {
                    listener.onContinueButtonClicked(
                        binding.valueEmailEditText.text.toString(),
                        binding.valueEditText.text.toString(),
                        "email", countryIndex.toString(), countryCode
                    )
                }
            } else if (phoneValid) {
                listener.onContinueButtonClicked("",binding.valueEditText.text.toString(), "mobile",countryIndex.toString(),countryCode)
            }
        }
    }

    private fun registerLayoutListener() {
        // The listener is attached to the activity's decor view, which outlives this view, so
        // onDestroyView must remove it.
        val rootView = requireActivity().window.decorView
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is present during onAttach, and the cast requires it to be
        // PasswordRecoveryActivity.
        listener = (activity as PasswordRecoveryActivity).listener
    }
    override fun onResume() {
        super.onResume()
        // These blocks apply the values recorded by the broadcast receivers each time the fragment
        // resumes, after a verification step elsewhere.
        if (emailRegistered) {
            if (editMode){
                email = savedEmail
                binding.valueEmailEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.valueEmailEditText.setText(savedEmail)
                binding.skipText.visibility = View.GONE
                binding.continueButton.text = LocalizedLabels.submitLabel(context)
            }else{
                setupEditMode()
            }
        }
        if (phoneRegistered){
            // phoneNumber becomes the saved number, so the edit watcher later treats that number
            // as unchanged.
            phoneNumber = savedPhoneNumber
            binding.deleteNumberImage.visibility = View.GONE
            binding.skipText.visibility = View.GONE
            countryCode = savedCountryCode
            binding.valueEditText.setText(savedPhoneNumber)
            binding.flagText.setText(buildFlagEmoji(savedCountryCode))
            binding.continueButton.text = LocalizedLabels.submitLabel(context)
        }
    }
    /**
     * Only records the data, because the receiver can fire while the view is not in front;
     * onResume updates the UI.
     */
    private val emailReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            emailRegistered = true
            savedEmail = intent.getStringExtra("emailId").toString()


        }
    }

    private val phoneReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            phoneRegistered = true
            savedPhoneNumber = intent.getStringExtra("phoneNumber").toString()
            savedCountryCode = intent.getStringExtra("countryCode").toString()
            
        }
    }

    private fun registerReceivers() {
        val activity = activity
        // Without a live activity nothing is registered, and unregisterReceivers then runs with
        // receivers that were never added.
        if (activity == null || activity.isFinishing) {
            return
        }

        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(emailReceiver, IntentFilter(".account.passwordrecoveryregistration.emailRegistered"))
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(phoneReceiver, IntentFilter(".account.passwordrecoveryregistration.phoneNumberRegisterd"))
    }

    private fun unregisterReceivers() {
        val activity = activity ?: return

        LocalBroadcastManager.getInstance(activity)
            .unregisterReceiver(emailReceiver)
        LocalBroadcastManager.getInstance(activity)
            .unregisterReceiver(phoneReceiver)
    }
    override fun onDestroyView() {
        // Removed here because the listener reads binding, which belongs to the view being
        // destroyed.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceivers()
    }
    private val removeNumberCallback = object : ErrorMessages.ResultCallback2<PassRecoveryRemoveNumResponse> {
        override fun onError(error: Error?) {
            hideProgress()
            showError(error)
        }
        // A null response hides the progress and changes nothing else.
        override fun onSuccess(response: PassRecoveryRemoveNumResponse?) {
            hideProgress()
            response?.let{
                handlePhoneRemoval(it)
            }
        }
    }
    private fun handlePhoneRemoval(response: PassRecoveryRemoveNumResponse) {
        // Only status 200 clears the number; the two listed codes and any other status return
        // without touching the form.
        if (response.statusCode == FormatConstants.RequestCodes.TERTIARY_CODE){
            return
        }else if (response.statusCode == FormatConstants.RequestCodes.PRIMARY_CODE){
            return
        }else if (response.statusCode == 200){
            // Clearing the field runs the phone watcher, which marks the empty text invalid; the
            // following lines then hide that error again.
            binding.valueEditText.setText("")
            binding.deleteNumberImage.visibility = View.GONE
            binding.valueEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.maskToggle.visibility = View.VISIBLE
            binding.mobileErrorText.visibility = View.GONE
            binding.phoneNumberLayout.clearError()
            hideProgress()
            // The baseline is reset so that a later edit compares against an empty number.
            phoneNumber = ""
            UiUtils.showSuccessBanner(activity, LocalizedLabels.getPhoneNumberRemoved(context),
                UiUtils.scaleByDensity(TOP_BANNER_PADDING,activity).toInt())
        }
    }
    /**
     * The user id comes from the current session, and the coordinates come from PreferenceStore.
     */
    private fun requestRemoveNumber(){
        PasswordRecoveryRepository.requestRemoveNumber(
            requireActivity().application,
            removeNumberCallback,
            PasswordRecoveryRegistrationFragment::class.java.name,
            UserSession.getSession()?.userId.toString(),
            PreferenceStore.getInstance(activity?.applicationContext).geoLocationLatitude,
            PreferenceStore.getInstance(activity?.applicationContext).geoLocationLongitude
        )
    }
    private fun showConfirmDialog() {
        val dialogConfirmBinding = DialogConfirmBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(context).setView(dialogConfirmBinding.root).show()
        // Any unsaved edit in the phone field is replaced by the known number before the
        // confirmation.
        binding.valueEditText.setText(phoneNumber)
        dialogConfirmBinding.titleText.setText(LocalizedLabels.getRemovePhoneNumberConfirmation(context))
        dialogConfirmBinding.confirmButton.text = LocalizedLabels.getRemoveNumber(context)
        dialogConfirmBinding.cancelButton.text = LocalizedLabels.getCancel(context)
        dialogConfirmBinding.countryText.text = buildFlagEmoji(countryCode)
        dialogConfirmBinding.phoneText.text = phoneNumber

        dialogConfirmBinding.confirmButton.setOnClickListener {
            // The request starts before the dialog closes; the progress shown here is hidden when
            // the removal request completes.
            requestRemoveNumber()
            dialog.dismiss()
            showProgress(true, true)
        }
        dialogConfirmBinding.cancelButton.setOnClickListener { dialog.dismiss() }
    }
    /**
     * The mobile or email branch depends on emailValid and phoneValid as set by the watchers. For
     * example, with countryIndex 44 and the text "7700 900123", the mobile request carries "44
     * 7700 900123".
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.continueButton.id -> {
                // The && operators bind before ||, so the mobile request is sent in edit mode
                // without a valid email, or whenever a registered email is paired with a valid
                // phone; all other cases send the email.
                if (editMode && !emailValid || emailRegistered && phoneValid){
                    PasswordRecoveryRepository.requestSendCode(
                        requireActivity().application,
                        sendCodeCallback,
                        PasswordRecoveryRegistrationFragment::class.java.name,
                        SendCodeRequest(countryIndex.toString() + " " + binding.valueEditText.text, editMode,
                            lat = PreferenceStore.getInstance(activity?.applicationContext).geoLocationLatitude,
                            lng = PreferenceStore.getInstance(activity?.applicationContext).geoLocationLongitude,
                            deviceMake = DeviceUtils.getDeviceModel()),
                        UserSession.getSession()?.userId.toString(),"mobile"
                    )
                    showSendingState()
                }else{
                    PasswordRecoveryRepository.requestSendCode(
                        requireActivity().application,
                        sendCodeCallback,
                        PasswordRecoveryRegistrationFragment::class.java.name,
                        SendCodeRequest(binding.valueEmailEditText.text.toString() , editMode,
                            lat = PreferenceStore.getInstance(activity?.applicationContext).geoLocationLatitude,
                            lng = PreferenceStore.getInstance(activity?.applicationContext).geoLocationLongitude,
                            deviceMake = DeviceUtils.getDeviceModel()),
                        UserSession.getSession()?.userId.toString(),"email"
                    )
                    showSendingState()
                }

            }
            // The flag text and the dropdown icon open the same picker over countryOptions.
            binding.flagText.id, R.id.drop_down_icon -> showCountryDropdown(v,countryOptions)
            binding.skipText.id -> listener.onCancelClicked()
            binding.deleteNumberImage.id -> showConfirmDialog()
        }
    }

    companion object {
        /**
         * SCROLL_PADDING is in pixels and is added past the content height; TOP_BANNER_PADDING is
         * passed through scaleByDensity before use.
         */
        private const val SCROLL_PADDING = 300
        private const val SCROLL_DELAY_MS = 50L
        private const val TOP_BANNER_PADDING = 56f
    }

}
