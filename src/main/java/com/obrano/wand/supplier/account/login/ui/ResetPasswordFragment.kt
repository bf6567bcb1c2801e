/*
 * Runs the reset-password screen. It chains three AccountViewModel results: a reset response with
 * status 3031 triggers an OAuth login for the returned user name. An OAuth auth code is stored in
 * SessionManager.token and triggers loadLogin, and the login status code decides how user ids and
 * tokens are saved and where the user goes next. When ErrorMessages.requiresErrorReceiver() is
 * true, OAuth handling waits for a local broadcast, and the pending response is kept in
 * oauthResponse until then. Several handlers post a 100 ms delayed scroll so the bottom of
 * resultsScroll stays in view while the user types.
 */
package com.obrano.wand.supplier.account.login.ui

import app.account2.AccountRepository
import app.account2.SessionManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obrano.wand.R
import com.obrano.wand.supplier.account.login.model.LoginResponse
import com.obrano.wand.supplier.account.login.model.OauthResponse
import com.obrano.wand.supplier.account.model.ResetPasswordResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.common.utils.PasswordValidator
import com.obrano.wand.supplier.home.search.ui.utils.SearchParentView
import app.databinding.SearchBinding
import app.binding.adapters.DialogHelper
import app.errors.ErrorMessages
import app.login.LoginResponseListener
import listeners.ResetPasswordEventListener
import app.account3.AccountViewModel

class ResetPasswordFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so any code reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchBinding
    /**
     * Assigned by setupViewModel during onCreate, which runs before onCreateView binds it to the
     * layout.
     */
    lateinit var viewModel: AccountViewModel
    private lateinit var resetPwResponseObserver: Observer<ResetPasswordResponse>
    private lateinit var oauthObserver: Observer<OauthResponse>
    private lateinit var loginObserver: Observer<LoginResponse>
    /**
     * OAuth response held while the error broadcast is pending; retryOauthLogin replays it.
     */
    private var oauthResponse: OauthResponse? = null
    /**
     * Holds the successful reset status (3031) once handleResetPasswordResponse sees it; the
     * completeLogin variants turn it into their success message, and it stays 0 until then.
     */
    private var errorCode : Int = 0
    /**
     * Lets repeated keyboard callbacks scroll only when visibility actually flips, e.g. two
     * onShown calls in a row scroll once.
     */
    private var keyboardShown: Boolean = false

    /**
     * Kept as a field because the same instance must be passed to both addOnScrollChangedListener
     * and removeOnScrollChangedListener.
     */
    private val scrollListener: ViewTreeObserver.OnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
                onContentScrolled(binding.resultsScroll.scrollY)
            }

    /**
     * One-shot receiver: it unregisters itself on the first broadcast, then either replays the
     * stored OAuth response or shows the error text as a toast.
     */
    private var errorReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context, intent: Intent
        ) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(this)
            if (ErrorMessages.isRetryable()) {
                retryOauthLogin()
            } else {
                Toast.makeText(context, ErrorMessages.getErrorText(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * With a null stored response, handleOauthResponse only resets the view model, because the
     * null check skips both the error path and the token path.
     */
    private fun retryOauthLogin() {
        handleOauthResponse(oauthResponse)
    }

    /**
     * Order matters: observers attach to the view model's LiveData, so the view model must exist
     * first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
        observeViewModel()
        initFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The returned view comes from the base class, while the inflated binding root is handed
        // to setupContentView.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.reset_password_fragment, container, false)
        binding.searchModel = viewModel

        setupContentView(binding.root, true, viewModel, 1, R.color.dark_blue)

        viewModel.setStatusBarColor(R.color.dark_blue)
        viewModel.setTitle(getString(R.string.reset_password))
        viewModel.setHeaderRightImage(
            resources.getDrawable(R.drawable.ic_information, null),
            getString(R.string.information_supplier)
        )
        viewModel.setShowOptionalIcon(true)
        viewModel.setShowSearch(false)

        // These listeners all touch binding, so they run only after inflation; the scroll listener
        // is removed again in onDestroyView.
        addScrollListener()
        setupFocusListeners()
        setupKeyboardListener()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeScrollListener()
    }

    override fun onDestroy() {
        // Also done in onDetach; LocalBroadcastManager ignores an unregister for a receiver that
        // is not registered, so repeating it is harmless.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(errorReceiver)
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Clears the entered values whenever the screen stops, so returning to it shows empty
        // fields.
        viewModel.clearFields()
    }

    override fun onDetach() {
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(errorReceiver) }
        super.onDetach()
    }

    /**
     * Both keyboard transitions scroll resultsScroll to its bottom after 100 ms, giving layout
     * time to settle.
     */
    private fun setupKeyboardListener() {
        binding.searchView.setOnSoftKeyboardListener(object: SearchParentView.SoftKeyboardListener {
            override fun onShown() {
                if (!keyboardShown)
                {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        binding.resultsScroll.smoothScrollTo(0, binding.resultsScroll.bottom)
                    }, 100)

                    keyboardShown = true
                }
            }

            override fun onHidden() {
                if (keyboardShown)
                {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        binding.resultsScroll.smoothScrollTo(0, binding.resultsScroll.bottom)
                    }, 100)

                    keyboardShown = false
                }
            }
        })
    }

    /**
     * Only broadcasts with this exact action reach errorReceiver.
     */
    private fun registerErrorReceiver()
    {
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            errorReceiver, IntentFilter("com.obrano.wand.errorcodes")
        )
    }

    /**
     * Focusing either input field scrolls to the bottom after 100 ms, the same way the keyboard
     * callbacks do.
     */
    private fun setupFocusListeners() {
        binding.codeEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    binding.resultsScroll.smoothScrollTo(0, binding.resultsScroll.bottom)
                }, 100)
            }
        }
        binding.nameEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    binding.resultsScroll.smoothScrollTo(0, binding.resultsScroll.bottom)
                }, 100)
            }
        }
    }

    private fun addScrollListener() {
        binding.resultsScroll.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    private fun handleOauthResponse(response: OauthResponse?)
    {
        viewModel.reset()
        // Three cases: a null response does nothing here; a response with a null or empty authCode
        // goes to handleLoginError with its statusCode; otherwise the code is stored and login is
        // loaded.
        if (response?.authCode.isNullOrEmpty()) {
            response?.let {
                handleLoginError(it.statusCode!!)
            }
        } else {
            // The token is stored before loadLogin is called.
            SessionManager.token = response?.authCode!!
            this.context?.let { viewModel.loadLogin(it) }
        }
    }

    /**
     * Shows the success message, wipes stored user data if the user id is missing or differs from
     * the stored one, then saves ids and tokens and navigates. Clearing runs first so the new
     * values are not erased.
     */
    private fun completeLogin(response: LoginResponse?, listener: LoginResponseListener)
    {
        (activity as BaseActivity).showMessage(
            ErrorMessages.getErrorMessage(errorCode),
            R.drawable.ic_approve_btn,
            duration = 1400L
        )
        var userId : Long?
        var personId : Long?

        userId = response?.userId
        personId = response?.personId
        if (activity != null && context != null) {
            val existingUserId = UserPreferenceManager.create(requireContext()).newUserId
            if ( userId == null || userId != existingUserId) {
                UserPreferenceManager.create(requireContext()).clear()
            }
            UserPreferenceManager.create(requireContext()).setLoggedIn(true)
            UserPreferenceManager(requireContext()).newUserId = userId!!
            UserPreferenceManager(requireContext()).personId = personId!!
            UserPreferenceManager.create(requireContext()).accessToken = response!!.accessToken!!
            UserPreferenceManager.create(requireContext()).refreshToken = response!!.refreshToken!!
            navigateAfterLogin(listener)
        }
    }

    /**
     * Dispatches on statusCode: 3000 completes the login, 3206 picks a variant from the stored
     * preferences, and 3207 shows an inline error. 3470 returns, 501 and 3003 open a dialog, and
     * any other code or a null response does nothing further.
     */
    private fun handleLoginResponse(response: LoginResponse?)
    {
        viewModel.reset()
        this.context?.let {
            var handler = AccountRepository()
            handler.applyMobileConfig(it, response)
        }

        // The cast throws if listener slot 6 does not implement LoginResponseListener.
        val listener = getListener(6) as LoginResponseListener
        var message: String? = null
        if (response?.statusCode != null) {
            message = ErrorMessages.getErrorMessage(response.statusCode!!)
        }

        if (response?.statusCode == 3000) {
            completeLogin(response, listener)
        } else if (response?.statusCode == 3206) {
            context?.let {
                // Only an explicit false selects the new-user path; true or null falls through to
                // the passwordReset check.
                if (UserPreferenceManager(it).euaConsentEnabled == false) {
                    completeLoginNewUser(response, listener)
                } else if (AppPreferenceManager(it).passwordReset) {
                    completeLogin(response, listener)
                } else {
                    completeLoginExistingUser(response, listener)
                }
            }
        } else if (response?.statusCode == 3207) {
                listener.showErrorMessage(ErrorMessages.getErrorMessage(response.statusCode!!), false)
        } else if (response?.statusCode == 3470) {
            return
        } else if ((response?.statusCode == 501 ||
                    response?.statusCode == 3003)) {
            message?.let {
                listener.showErrorDialog(it)
            }
        }
    }

    /**
     * Passes false as the third argument to AccountRepository.handleLoginError.
     */
    private fun handleLoginError(errorCode: Int) {
        val listener = getListener(6) as LoginResponseListener
        val handler = AccountRepository()
        handler.handleLoginError(errorCode, listener,false)
    }

    override fun getScreenName(): String {
        return "Reset Password"
    }

    /**
     * 3031 records the code and requests OAuth login; codes 3018 through 3024 focus the code field
     * and show an inline error; anything else, including a null response (message for 0), opens an
     * alert dialog.
     */
    private fun handleResetPasswordResponse(response: ResetPasswordResponse?)
    {
        viewModel.reset()
        this.context?.let {
            var handler = AccountRepository()
            handler.applyMobileConfig(it, response)
        }
        if (response?.statusCode == 3031) {
            errorCode = response?.statusCode!!
            this.context?.let {
                viewModel.requestOauthLogin(it, response?.userName.toString())
            }
        } else if (response?.statusCode == 3018 ||
            response?.statusCode == 3019 ||
            response?.statusCode == 3020 ||
            response?.statusCode == 3021 ||
            response?.statusCode == 3022 ||
            response?.statusCode == 3023 ||
            response?.statusCode == 3024
        ) {
            binding.codeEdit.requestFocus()
            viewModel.showError(ErrorMessages.getErrorMessage(response!!.statusCode!!))
        } else {
            context?.let {
                DialogHelper.showAlertDialog(
                    it,
                    "",
                    ErrorMessages.getErrorMessage(response?.statusCode ?: 0),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Unlike completeLogin, a missing user id, access token or refresh token is skipped instead of
     * stored, and it ends by handing the response to saveLoginResponse rather than navigating.
     */
    private fun completeLoginNewUser(response: LoginResponse?, listener: LoginResponseListener)
    {
        (activity as BaseActivity).showMessage(
            ErrorMessages.getErrorMessage(errorCode),
            R.drawable.ic_approve_btn,
            duration = 1400L
        )
        var userId : Long?
        var personId : Long?

        userId = response?.userId
        personId = response?.personId
        if (activity != null && context != null) {
            val existingUserId = UserPreferenceManager.create(requireContext()).newUserId
            if ( userId == null || userId != existingUserId) {
                UserPreferenceManager.create(requireContext()).clear()
            }
            UserPreferenceManager.create(requireContext()).setLoggedIn(true)
            userId?.let {
                UserPreferenceManager(requireContext()).newUserId = it
            }
            UserPreferenceManager(requireContext()).personId = personId!!
            response?.accessToken?.let {
                UserPreferenceManager.create(requireContext()).accessToken = it
            }
            response?.refreshToken?.let {
                UserPreferenceManager.create(requireContext()).refreshToken = it
            }
            listener.saveLoginResponse(response)
        }
    }

    /**
     * Missing tokens are stored as empty strings, and it ends by filling the email hint instead of
     * navigating.
     */
    private fun completeLoginExistingUser(response: LoginResponse?, listener: LoginResponseListener)
    {
        (activity as BaseActivity).showMessage(
            ErrorMessages.getErrorMessage(errorCode),
            R.drawable.ic_approve_btn,
            duration = 1400L
        )
        var userId : Long?
        var personId : Long?

        userId = response?.userId
        personId = response?.personId
        if (activity != null && context != null) {
            val existingUserId = UserPreferenceManager.create(requireContext()).newUserId
            if ( userId == null || userId != existingUserId) {
                UserPreferenceManager.create(requireContext()).clear()
            }
            UserPreferenceManager.create(requireContext()).setLoggedIn(true)
            userId?.let {
                UserPreferenceManager(requireContext()).newUserId = it
            }
            personId?.let {
                UserPreferenceManager(requireContext()).personId = it
            }
            UserPreferenceManager.create(requireContext()).accessToken = response?.accessToken ?: ""
            UserPreferenceManager.create(requireContext()).refreshToken = response?.refreshToken ?: ""

            fillEmailHint(listener)
        }
    }

    /**
     * Observers are tied to the fragment's own lifecycle, not the view's, so they stay registered
     * across view recreation.
     */
    private fun observeViewModel() {
        resetPwResponseObserver = Observer { response -> handleResetPasswordResponse(response)}

        // Chooses between deferring the response until the error broadcast arrives and handling it
        // immediately.
        oauthObserver = Observer { response ->
            if (ErrorMessages.requiresErrorReceiver()) {
                oauthResponse = response
                registerErrorReceiver()
            } else {
                handleOauthResponse(response)
            }
        }

        loginObserver = Observer { response -> handleLoginResponse(response)}

        // Scrolls on every loading change, whether the value is true or false.
        val loadingObserver = Observer<Boolean> {
            binding.resultsScroll.scrollTo(0, binding.resultsScroll.bottom)
        }

        viewModel.getOauthResult().observe(this, oauthObserver)
        viewModel.getLoginResult().observe(this, loginObserver)
        viewModel.getResetPasswordResult().observe(this, resetPwResponseObserver)
        viewModel.getLoading().observe(this, loadingObserver)
    }

    private fun setupViewModel()
    {
        // Scoped to this fragment, so the view model lives as long as the fragment instance.
        viewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)
        viewModel.setPasswordValidator(PasswordValidator(requireContext()))
        // Listener slot 6 is also cast to LoginResponseListener elsewhere, so whatever fills it
        // must implement both interfaces for these casts to pass.
        viewModel.setListener(getListener(6) as ResetPasswordEventListener)
    }

    private fun navigateAfterLogin(listener: LoginResponseListener)
    {
        if (activity != null && context != null) {
            // A false forcedUpdate flag goes home; true goes to the forced-update screen.
            when(AppPreferenceManager.create(requireContext()).forcedUpdate) {
                false -> {
                    listener.navigateToHome()
                }
                else -> {
                    listener.navigateToForcedUpdate()
                }
            }
        }
    }

    private fun fillEmailHint(listener: LoginResponseListener)
    {
        // Uses an empty hint when no session key is stored.
        listener.setEmailHint(SessionManager.sessionKey ?: "")
    }

    /**
     * Called from onDestroyView, while binding still refers to the view whose observer received
     * the listener.
     */
    private fun removeScrollListener() {
        binding.resultsScroll.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }
}
