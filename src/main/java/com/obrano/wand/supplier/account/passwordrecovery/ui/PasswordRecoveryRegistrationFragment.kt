/*
 * Drives the first step of password recovery: it reads account details from its arguments,
 * prepares a view model for either the Home or the Settings flow, and reacts to registration
 * events from a global observer registry. onCreate must call readArguments before initViewModel,
 * because the flow read from the bundle decides how the view model is initialized. onCreateView
 * then inflates the layout and hands it to setupContentView. onViewCreated attaches the LiveData
 * observers and sets up the toolbar. Registration success and cancel events arrive through
 * ObserverRegistry and are handled on the main thread after a 100 ms delay.
 */
package com.obrano.wand.supplier.account.passwordrecovery.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.databinding.AccountEntryBinding
import app.passwordrecovery.view.PasswordRecoveryView
import app.passwordrecovery.viewmodel.PasswordRecoveryRegistrationViewModel
import app.util3.ConsumableValue
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.R
import com.obrano.wand.supplier.account.passwordrecovery.model.ActiveCountries
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PasswordRecoveryRegistrationFragment : Hilt_PasswordRecoveryRegistrationFragment(), ObserverRegistry.Observer {
    private var viewModel: PasswordRecoveryRegistrationViewModel? = null
    private var registrationData: PasswordRecoveryView? = null
    private var binding: AccountEntryBinding? = null
    private var userName: String? = null
    private var email: String? = null
    private var phone: String? = null
    private var countryCode: String? = null
    private var flow: PasswordRecoveryFlow? = null

    companion object {
        /**
         * Stores the arguments under the same keys that readArguments reads. The optional contact
         * fields default to empty strings and the flow defaults to Home, so a fragment built here
         * always carries non-null values.
         */
        fun newInstance(
            userName: String,
            email: String = "",
            phone: String = "",
            countryCode: String = "",
            from: PasswordRecoveryFlow = PasswordRecoveryFlow.Home,
        ): PasswordRecoveryRegistrationFragment =
            PasswordRecoveryRegistrationFragment().apply {
                arguments =
                    bundleOf(
                        "user_name" to userName,
                        "email" to email,
                        "phone" to phone,
                        "country_code" to countryCode,
                        "from" to from,
                    )
            }
    }

    /**
     * With no arguments bundle every field stays null. Later code falls back with orEmpty, while a
     * null flow skips both initialization branches and both toolbar-title branches.
     */
    private fun readArguments() {
        arguments?.let {
            userName = it.getString("user_name")
            email = it.getString("email")
            phone = it.getString("phone")
            countryCode = it.getString("country_code")
            // getParcelable returns the flow only when it was stored as a Parcelable; otherwise
            // flow stays null.
            flow = it.getParcelable("from")
        }
    }

    /**
     * Home shows the registration title with the left icon, and Settings shows the options title
     * without it. The subtitle, secondary action, menu and status bar colour are set the same way
     * for either flow. A null context yields an empty title instead of a crash.
     */
    private fun setupToolbar() {
        viewModel?.apply {
            if (flow is PasswordRecoveryFlow.Home) {
                setHeaderTitle(context?.getString(R.string.password_recovery_registration).orEmpty())
                setShowLeftIcon(true)
            } else if (flow is PasswordRecoveryFlow.Settings) {
                setHeaderTitle(context?.getString(R.string.password_recovery_options).orEmpty())
                setShowLeftIcon(false)
            }
            setHeaderSubTitle(context?.getString(R.string.step_1).orEmpty())
            setShowSecondaryAction(true)
            setShowMenu(true)
            setStatusBarColor(R.color.white_94_supplier)
        }
    }

    private fun observeViewModel() {
        viewModel?.apply {
            activeCountries?.observe(viewLifecycleOwner) { onCountriesChanged(it) }

            activeCountries?.observe(viewLifecycleOwner) { onResponseReceived(it) }

            resendResult?.observe(viewLifecycleOwner) { showPhoneRemovedMessage(it) }
        }
    }

    private fun onCountriesChanged(countries: ActiveCountries) {
        // Nothing to do here
    }

    private fun onResponseReceived(response: BaseResponse?) {
        // Nothing to do here
    }

    /**
     * The message appears only for a value that consume() still returns and a status code of 200.
     * Any other code, or a host that is not a BaseActivity, shows nothing.
     */
    private fun showPhoneRemovedMessage(it: ConsumableValue<BaseResponse>?) {
        it?.consume()?.let { response ->
            if (response.statusCode == 200) {
                (context as? BaseActivity)?.apply {
                    showMessage(getString(R.string.phone_number_removed), R.drawable.ic_approve_btn)
                }
            }
        }
    }

    private fun initViewModel() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so it outlives
        // configuration changes.
        viewModel = ViewModelProviders.of(this)[PasswordRecoveryRegistrationViewModel::class.java]
        // If listener 45 is missing or is not a PasswordRecoveryView, registrationData is
        // null, and that null is still set as the view model's view.
        registrationData = getListener(45) as? PasswordRecoveryView
        viewModel?.apply {
            view = registrationData
            // Settings passes all four account values plus the flow to initialize, while Home
            // passes only the user name. The email is qualified with this@ so it always names the
            // fragment's field, even if the receiver has a member of the same name.
            flow?.let {
                if (it is PasswordRecoveryFlow.Settings) {
                    initialize(
                        userName.orEmpty(),
                        this@PasswordRecoveryRegistrationFragment.email.orEmpty(),
                        phone.orEmpty(),
                        countryCode.orEmpty(),
                        it,
                    )
                } else if (it is PasswordRecoveryFlow.Home) {
                    setUserName(userName.orEmpty())
                }
            }
        }
    }

    private fun setupView() {
        // The binding's email variable receives the user name, not the email argument.
        binding?.email = userName.orEmpty()
        setupToolbar()
    }

    private fun continueWithContact(
        email: String?,
        phone: String?,
    ) {
        viewModel?.prefillFields(email, phone)
    }

    private fun resumeAfterCancel() {
        viewModel?.prefillInput
    }

    /**
     * Any progress is dismissed first in both cases; true then resets the phone and false resets
     * the whole form.
     */
    fun setProgressVisible(visible: Boolean) {
        dismissProgress()
        if (visible) {
            viewModel?.resetPhone()
        } else {
            viewModel?.resetForm()
        }
    }

    override fun shouldInterceptBack(): Boolean = false

    override fun onEvent(
        event: ObserverDataType?,
        data: Bundle?,
    ) {
        // Events that arrive while the fragment is not attached are dropped.
        if (!isAdded) return
        when (event) {
            ObserverDataType.ON_REGISTRATION_SUCCESS -> {
                val email = data?.getString("email")
                val phone = data?.getString("phone")
                // The extras are read now and handed on 100 ms later via the main looper, so
                // continueWithContact runs on the main thread after the current dispatch returns.
                Handler(Looper.getMainLooper())
                    .postDelayed({ continueWithContact(email, phone) }, 100)
            }

            ObserverDataType.ON_REGISTRATION_CANCELLED -> {
                Handler(Looper.getMainLooper()).postDelayed({ resumeAfterCancel() }, 100)
            }

            else -> {}
        }
    }

    fun isSettingsFlow() = flow is PasswordRecoveryFlow.Settings

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model already exists here, because onCreate built it before this callback.
        viewModel?.loadActiveCountries()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissProgress()
        readArguments()
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view from super is what gets returned; the inflated layout is given to
        // setupContentView instead, with the view model bound as selectedCountry.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.password_recovery_registration_fragment,
                container,
                false,
            )
        binding?.selectedCountry = viewModel
        setupContentView(binding?.root, true, viewModel, 1, R.color.white_94_supplier)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens on every resume but removal happens only here, so events can still
        // reach the fragment while it is paused or stopped.
        ObserverRegistry.getInstance().apply {
            unregisterObserver(ObserverDataType.ON_REGISTRATION_SUCCESS, this@PasswordRecoveryRegistrationFragment)
            unregisterObserver(ObserverDataType.ON_REGISTRATION_CANCELLED, this@PasswordRecoveryRegistrationFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        dismissProgress()
        ObserverRegistry.getInstance().apply {
            registerObserver(ObserverDataType.ON_REGISTRATION_SUCCESS, this@PasswordRecoveryRegistrationFragment)
            registerObserver(ObserverDataType.ON_REGISTRATION_CANCELLED, this@PasswordRecoveryRegistrationFragment)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they stop with the view and are added
        // again for each new view.
        observeViewModel()
        setupView()
    }
}
