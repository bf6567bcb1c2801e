/*
 * Shows the end-user licence agreement in a WebView and lets the user accept it or go back to
 * login. The agreement document is loaded through a hosted document viewer, and its address is
 * built from two values in the encrypted config. Tapping accept asks the ApprovalViewModel to load
 * a result. The fragment observes that result, and on success it stores the consent flag in
 * preferences and calls the callback supplied to newInstance. onCreate must run setupViewModel
 * before onCreateView, because the view binding and the WebView client both read the lateinit
 * viewModal.
 */
package com.obrano.wand.supplier.account.login.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.account.UserSession
import app.account3.ApprovalViewModel
import app.common.BaseView
import app.config.EncryptedConfig
import app.databinding.WebContentBinding
import app.errors.ErrorMessages
import app.net.ApiResult
import app.util3.DialogHelper
import app.util3.NetworkUtils
import com.obrano.wand.R
import com.obrano.wand.account.dto.LoginResponse
import com.obrano.wand.common.ui.WandApplication
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.common.ui.BaseFragment

class LicenseAgreementFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: WebContentBinding
    private lateinit var viewModal: ApprovalViewModel
    private lateinit var baseEventListener: BaseView
    private lateinit var acceptEUAObserver: Observer<ApiResult>
    /**
     * Set only through newInstance. When it is null, or has no consent text, the title comes from
     * the "license_agreement_text" argument instead.
     */
    private var loginResponse: LoginResponse? = null
    /**
     * Stays null unless the fragment was built with newInstance. In that case a successful accept
     * still saves the preference but notifies no one.
     */
    private var callback: UserSession.AcceptCallback? = null

    /**
     * When offline, only the progress indicator is hidden. The WebView stays empty and the buttons
     * stay as the layout left them.
     */
    private fun checkNetworkAndLoad() {
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            loadAgreementContent()
        } else {
            baseEventListener.hideProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the helper's base-URL flag before the view model is created and starts making
        // requests.
        RetrofitHelper.setUseApiBaseUrl(false)
        setupViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.license_aggrement_fragment, container, false)
        binding.setItem(viewModal)

        // The content is loaded here and again from onViewCreated through checkNetworkAndLoad.
        if (context != null) loadAgreementContent()
        val backgroundColor = R.color.ghost_white
        setupContentView(binding.root, true, viewModal, 1, backgroundColor)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (context != null) checkNetworkAndLoad()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadAgreementContent() {
        val agreementText = loginResponse?.data?.euaConsent?.lblFinalAgreementText
                ?: arguments?.getString("license_agreement_text")
        binding.titleText.text = agreementText

        val settings = binding.webView.settings
        // Wide viewport with overview mode fits the rendered document to the screen width.
        // Built-in zoom allows pinch zoom, and the on-screen zoom buttons are hidden.
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // The two buttons are enabled only after the page finishes loading, so the user
                // cannot act on a blank page.
                viewModal.reset()
                binding.actionButton.isEnabled = true
                binding.secondaryButton.isEnabled = true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewModal.showEmpty()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // A null error, or any primary error not listed here, falls back to the
                // untrusted-certificate message.
                val errorMessage = when(error?.primaryError) {
                    SslError.SSL_UNTRUSTED -> getString(R.string.ssl_untrusted_msg)
                    SslError.SSL_EXPIRED -> getString(R.string.ssl_expired_msg)
                    SslError.SSL_IDMISMATCH -> getString(R.string.ssl_id_mismatch_msg)
                    SslError.SSL_NOTYETVALID -> getString(R.string.ssl_not_valid_msg)
                    else -> getString(R.string.ssl_untrusted_msg)
                }
                // Cancelling stops the page from loading, so the buttons stay in their earlier
                // state. The dialog only explains why.
                handler?.cancel()
                DialogHelper.showConfirmDialog(view!!.context, "", errorMessage, getString(R.string.ok), "",
                        DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() },
                        null, false)
            }
        }

        val baseUrl = EncryptedConfig.getInstance(requireActivity()).resolveConfigValue("base_url")
        val eulaUrl = EncryptedConfig.getInstance(requireActivity()).resolveConfigValue("eula_english_url")

        // The two config values are joined without encoding and placed in the url parameter. For
        // example, base "X/" and path "Y.pdf" give ...&url=X/Y.pdf.
        val url = "https://docs.google.com/gview?embedded=true&url=$baseUrl$eulaUrl"

        binding.webView.loadUrl(url)
    }

    private fun setupViewModel() {
        viewModal = ViewModelProviders.of(this).get(ApprovalViewModel::class.java)
        // The cast fails at this point if the listener returned is not a BaseView.
        baseEventListener = getListener(6) as BaseView
        viewModal.setApproveRejectListener(this)
        viewModal.setTitle(getString(R.string.license_agreement))

        observeEuaConsent()
    }

    private fun observeEuaConsent() {
        acceptEUAObserver = Observer { result -> onEuaConsentChanged(this, result) }

        // The fragment itself is the lifecycle owner, so results are delivered only while it is at
        // least started and are dropped after it is destroyed.
        viewModal.getResult().observe(this, acceptEUAObserver)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.accept_button -> {
                // The result of loadResult comes back asynchronously through acceptEUAObserver
                // into onEuaConsentChanged.
                viewModal.showEmpty()
                viewModal.loadResult(requireContext())
            }

            R.id.reject_button -> {
                // Rejecting skips the callback entirely and leaves the stored consent flag
                // untouched.
                WandApplication.getInstance().redirectToLogin()
            }
        }
    }

    companion object {
        /**
         * Returns an instance of LicenseAgreementFragment holding the response from
         * Login.
         *
         * @param response Response from the Login API
         * */
        fun newInstance(response: LoginResponse,
                        callback: UserSession.AcceptCallback): LicenseAgreementFragment {
            val fragment = LicenseAgreementFragment()
            // These are kept as plain fields and are not put into the fragment arguments.
            fragment.callback = callback
            fragment.loginResponse = response
            return fragment
        }

        /**
         * There are three outcomes. Status 4 shows the service message, or the unknown-error text
         * if either the error or its message is null. A missing data payload shows the
         * unknown-error text. Anything else counts as acceptance.
         */
        private fun onEuaConsentChanged(fragment: LicenseAgreementFragment,
                                        result: ApiResult) {
            val viewModel = fragment.viewModal
            viewModel.reset()
            // Status 4 carries an error message from the service
            if (result.id == 4) {
                val errorMessage = if (result.error == null || result.error!!.message == null)
                    ErrorMessages.getUnknownMessage()
                else
                    result.error!!.message
                (fragment.activity as? BaseActivity)?.showMessage(errorMessage!!, isError = true)
            } else if (result.data == null) {
                (fragment.activity as? BaseActivity)?.showMessage(ErrorMessages.getUnknownMessage(), isError = true)
            } else {

                // Set euaConsentEnabled to true in SharedPreferences
                val preferenceManager = fragment.context?.let { UserPreferenceManager(it) }
                // If the fragment has no context, the flag is not saved, but the callback below
                // still runs.
                preferenceManager?.euaConsentEnabled = true

                val cb = fragment.callback
                if (cb != null) cb.onAccept()
            }
        }
    }
}
