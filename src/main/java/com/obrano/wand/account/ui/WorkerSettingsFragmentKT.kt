/*
 * Shows and edits a worker's account settings: notification toggles, Talent Network job-invite and
 * push options, fingerprint login, display language and links to password and security screens.
 * The view model fetches settings once into settingsResponse, which bindSettings copies into the
 * toggles before it attaches listeners. Toggle changes then flow back through saveSettings, which
 * sends every toggle's current state in one update call. Picking a language sets languageChanged
 * and enables the back callback, so leaving the screen saves first and refreshes the home screen
 * once the save succeeds.
 */
package com.obrano.wand.account.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.account.UserSession
import app.databinding.BillingExpensesBinding
import app.labels.ErrorCodeManager
import app.labels.LabelStore
import app.labels.LocalizedLabels
import app.labels.LocalizedStrings
import app.util.DeviceUtils
import app.util.Logger
import com.obrano.wand.R
import com.obrano.wand.account.dto.SettingsResponse
import com.obrano.wand.account.google.ui.GoogleSignInFragment
import com.obrano.wand.account.passwordrecoveryregistration.ui.PasswordRecoveryActivity
import com.obrano.wand.base.WorkerBaseFragmentKT
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.PendoHelper
import com.obrano.wand.common.ui.SelectLanguageDialogFragment
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.worker.common.ui.WorkerBaseActivity
import worker.settings.WorkerSettingsViewModel

/**
 * The fragment is its own checked-change listener for the toggles, and its onClick override is the
 * click listener for the rows and Talent Network toggles.
 */
class WorkerSettingsFragmentKT : WorkerBaseFragmentKT(), CompoundButton.OnCheckedChangeListener {

    /**
     * Set only in onActivityResult after a language is picked and never cleared here. The back
     * callback, onLeftClick and the save observer all read it.
     */
    private var languageChanged = false

    /**
     * Created disabled in onCreate and enabled only when the language changes, so until then back
     * presses go to the other handlers.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Nulled in onDestroyView, which is why every access is null-safe or returns early.
     */
    private var binding: BillingExpensesBinding? = null

    /**
     * Kept on the fragment rather than the view, so a recreated view can rebind from it in
     * onViewCreated without fetching again.
     */
    private var settingsResponse: SettingsResponse? = null
    /**
     * Reset to false before each fresh fetch and set to true by any toggle change.
     */
    private var settingsEdited = false

    private var viewModel: WorkerSettingsViewModel? = null

    /**
     * The back callback is registered with this fragment as lifecycle owner, so the dispatcher
     * drops it when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logScreen("Worker Setting Page")

        // While enabled, this callback consumes the back press. With languageChanged true it
        // routes to onLeftClick, which saves instead of leaving.
        val callback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                Logger.verbose("language changed", languageChanged.toString())
                if (languageChanged) {
                    onLeftClick()
                }
            }
        }
        backPressedCallback = callback
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)

        // Scoped to this fragment, so the view model and its pending requests outlive view
        // recreation.
        viewModel = ViewModelProvider(this).get(WorkerSettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class view is returned, not binding.root. The inflated layout is only handed to
        // wrapWithDrawer.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // setupViews runs right after inflation, while binding is non-null, so labels and
        // visibility are set before the view is shown.
        binding = DataBindingUtil.inflate(inflater, R.layout.worker_settings_fragment, container, false)
        wrapWithDrawer(binding?.root)
        setupViews()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding must not outlive the view; later callbacks see null and skip their view
        // work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and
        // registered again for each new view.
        observeViewModel()

        // No cached settings means a fetch. Without a network, nothing is requested and
        // bindSettings does not run, so the toggles keep their layout defaults and get no
        // listeners.
        if (settingsResponse == null) {
            settingsEdited = false

            if (isNetworkAvailable()) {
                showProgress(true, true)
                viewModel?.getSettings(requireActivity().application, javaClass.name)
            }
        } else {
            // A recreated view rebinds from the cached response and reattaches listeners to the
            // new binding.
            bindSettings()
        }
    }

    /**
     * Values are assigned before any listener is attached, so filling in the toggles does not
     * reach onCheckedChanged and does not trigger a save.
     */
    private fun bindSettings() {
        // Reads only the first item of the response; with no data, the toggles keep their current
        // state but listeners are still attached below.
        settingsResponse?.data?.items?.get(0)?.let { settings ->
            binding?.lastLoginView?.text = settings.lastLogin
            binding?.passwordExpiresView?.text = settings.pwdExpires
            binding?.rejectedExpensesToggle?.isChecked = settings.isNotifyRejectedExpenses
            binding?.rejectedTimecardsToggle?.isChecked = settings.isRejectedTimecardNotification
            binding?.outstandingTimecardsToggle?.isChecked = settings.isOutstandingTimecardNotifications
            binding?.pgmOfficeToggle?.isChecked = settings.isNotifyProgramOfficeNotifications

            // Talent Network settings
            binding?.jobInvitesToggle?.isChecked = settings.isTnReceiveJobInvites
            // Runs before the push toggle is set from settings. When job invites are off, this
            // forces push unchecked and disabled, and the next line then writes the stored value.
            updatePushNotificationState(settings.isTnReceiveJobInvites)
            binding?.pushNotificationsToggle?.isChecked = settings.isTnReceivePushNotifications
            // Fingerprint state comes from local preferences, not from the server response.
            binding?.fingerPrintToggle?.isChecked = PreferenceStore.getInstance(context).isFingerPrintEnabled

            // The recovery-options row is only ever made visible here, never hidden.
            if (settings.isShowUpdatePasswordRecoveryOption) {
                binding?.updatePasswordRecoveryView?.visibility = View.VISIBLE
            }
        }

        // The first four toggles save on change. The job-invite and push toggles also get click
        // listeners, because their saving goes through a confirmation dialog in onClick.
        binding?.rejectedExpensesToggle?.setOnCheckedChangeListener(this)
        binding?.rejectedTimecardsToggle?.setOnCheckedChangeListener(this)
        binding?.outstandingTimecardsToggle?.setOnCheckedChangeListener(this)
        binding?.pgmOfficeToggle?.setOnCheckedChangeListener(this)

        // Talent Network listeners
        binding?.jobInvitesToggle?.setOnCheckedChangeListener(this)
        binding?.pushNotificationsToggle?.setOnCheckedChangeListener(this)

        binding?.jobInvitesToggle?.setOnClickListener(this)
        binding?.pushNotificationsToggle?.setOnClickListener(this)

        binding?.fingerPrintToggle?.setOnCheckedChangeListener(this)

        binding?.updatePasswordRecoveryView?.setOnClickListener(this)

        // Shows the display name of the resolved locale. getSelectedItemPosition and saveSettings
        // later read this text back.
        binding?.languageView?.text = PreferenceStore.getInstance(requireActivity()).resolveLocale(true).displayName
    }

    /**
     * Fires for user taps and for programmatic isChecked changes alike once listeners are
     * attached. Job-invite and push toggles match no branch here, so they only mark the settings
     * edited.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        settingsEdited = true
        when (button.id) {
            R.id.rejected_expenses_toggle,
            R.id.rejected_timecards_toggle,
            R.id.outstanding_timecards_toggle,
            R.id.pgm_office_toggle -> {
                // Sends all toggle states, not just the one that changed.
                saveSettings()
            }
            R.id.finger_print_toggle -> {
                // Turning fingerprint off just clears the preference. Turning it on depends on
                // whether a refresh token is stored.
                if (isChecked) {
                    val preferenceStore = PreferenceStore.getInstance(requireContext())
                    // With no refresh token, the user is asked to continue into a logout or
                    // cancel.
                    if (TextUtils.isBlank(preferenceStore.getRefreshToken())) {
                        UiUtils.showCustomDialogWithSequence(
                            context, LocalizedLabels.fingerprintLogoutMessage(requireContext()),
                            LocalizedLabels.getContinue(requireContext()),
                            LocalizedLabels.getCancelButtonText(requireContext()),
                            { _ ->
                                UserSession.getSession()?.clearSession(requireActivity().application)
                                // Continue clears the session, logs out and ends the Pendo
                                // session.
                                UserSession.getSession()?.logout(requireActivity().application, true)
                                PendoHelper.factory.endSession(requireActivity().application)
                            },
                            {
                                // Cancel resets the toggle to the stored preference. If that is
                                // false, this re-enters onCheckedChanged through the unchecked
                                // branch, which just stores false again.
                                binding?.fingerPrintToggle?.isChecked = PreferenceStore.getInstance(requireContext()).isFingerPrintEnabled
                            }, false)
                    } else {
                        // The callback resets the toggle to whatever preference value onboarding
                        // left behind.
                        showFingerprintOnboarding({ _ -> binding?.fingerPrintToggle?.isChecked = PreferenceStore.getInstance(context).isFingerPrintEnabled })
                    }
                } else {
                    PreferenceStore.getInstance(requireContext()).setFingerPrintEnabled(false)
                }
            }
        }
    }

    /**
     * For the two Talent Network toggles, a CompoundButton flips its state before its click
     * listener runs, so isChecked below already holds the new state the user picked.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.change_password -> {
                FragmentNavigator.replaceFragmentWithBackStack(
                    fragmentManager, android.R.id.content,
                    ResetPasswordFragment.newInstance(1, 2)
                )
            }
            R.id.google_signin -> {
                FragmentNavigator.replaceFragmentWithBackStack(
                    fragmentManager,
                    android.R.id.content, GoogleSignInFragment()
                )
            }

            // Extras come from the first settings item. With no cached response, the email, phone
            // and country code extras are null.
            R.id.update_password_recovery_options -> {
                val item = settingsResponse?.data?.items?.get(0)

                val intent = Intent(context, PasswordRecoveryActivity::class.java)
                intent.putExtra("isedit", true)
                intent.putExtra("email", item?.passRecoveryEmail)
                intent.putExtra("phoneNumber", item?.passRecoveryMobile)
                intent.putExtra("countryCode", item?.passRecoveryCountryCode)

                startActivity(intent)
            }

            R.id.update_security_questions -> {
                // The row stays disabled while this view lives, so more taps on it are ignored.
                binding?.updateSecurityQuestionsView?.isEnabled = false
                FragmentNavigator.replaceFragmentWithBackStack(
                    fragmentManager, android.R.id.content,
                    SetSecurityQuestionsFragment.newInstance(2)
                )
            }

            R.id.selected_language -> {
                fragmentManager?.let {
                    // Request code 1001 is the one onActivityResult checks for the chosen
                    // language. The dialog opens at the current language's position.
                    SelectLanguageDialogFragment.FACTORY.newInstance(getSelectedItemPosition(), this, 1001).show(it, null)
                }
            }

            // Example: the user switches job invites off, so isChecked is false and the dialog
            // offers OK or never mind. Push stays untouched until the user answers.
            R.id.tn_receive_job_invites_toggle -> {
                val isChecked = binding?.jobInvitesToggle?.isChecked == true
                if (isChecked) {
                    // Turning invites on shows a single-button dialog with no title.
                    showJobInvitesDialog(null, LocalizedLabels.getJobInvitationText(requireContext()), binding?.jobInvitesToggle, LocalizedStrings.getOkLabel(requireContext()), null)
                } else {
                    logEvent("Worker Setting Page", "Receive Job Invites OFF", "")
                    showJobInvitesDialog(LocalizedLabels.doNotReceiveJobInvites(requireContext()), LocalizedLabels.jobInvitationDetail(requireContext()), binding?.jobInvitesToggle, LocalizedStrings.getOkLabel(requireContext()), LocalizedLabels.neverMind(requireContext()))
                }
            }

            // Declining reverts the push toggle, but saveJobInvitesToggle ignores this toggle's
            // id, so the session is not updated for push.
            R.id.receive_push_notifications_toggle -> {
                val isChecked = binding?.pushNotificationsToggle?.isChecked == true
                if (isChecked) {
                    showJobInvitesDialog(null, LocalizedLabels.getPushNotificationsLabel(requireContext()), binding?.pushNotificationsToggle, LocalizedStrings.getOkLabel(requireContext()), null)
                } else {
                    showJobInvitesDialog(null, LocalizedLabels.doNotReceivePushNotifications(requireContext()), binding?.pushNotificationsToggle, LocalizedStrings.getOkLabel(requireContext()), LocalizedLabels.neverMind(requireContext()))
                }
            }
        }
    }

    /**
     * Builds the styled body view passed to the alert dialog.
     */
    private fun createDescriptionView(description: String): TextView {
        val descriptionView = TextView(requireActivity())
        descriptionView.text = description
        descriptionView.setTextAppearance(R.style.AlertDescriptionStyle)
        return descriptionView
    }

    /**
     * Shows a confirmation dialog for a Talent Network toggle using alert layout style.
     * @param title The dialog title (can be null)
     * @param description The dialog description
     * @param toggle The toggle button that was pressed
     * @param positiveButtonText Text for positive button
     * @param negativeButtonText Text for negative button (can be null)
     */
    private fun showJobInvitesDialog(title: String?, description: String, toggle: ToggleButton?, positiveButtonText: String, negativeButtonText: String?) {
        // Positive answers go to onJobInvitesConfirmed and negative answers to
        // onJobInvitesDeclined, both with the same toggle.
        UiUtils.showAlertLayoutDialog(
            activity,
            title,
            createDescriptionView(description),
            positiveButtonText,
            { _ -> onJobInvitesConfirmed(toggle) },
            negativeButtonText,
            { _ -> onJobInvitesDeclined(toggle) }
        )
    }

    /**
     * Handler for when user confirms the toggle change.
     * Stores the job invites state in the session and saves the settings.
     */
    private fun onJobInvitesConfirmed(toggle: ToggleButton?) {
        logEvent("Worker Setting Page", "Receive Job Invites ON", "")
        // Confirming keeps the new toggle state, syncs it to the session and push toggle, then
        // sends all settings. Example: confirming invites off sets session false, forces push
        // unchecked and disabled, and saves with both false.
        saveJobInvitesToggle(toggle)
        saveSettings()
    }

    /**
     * Handler for when user declines/cancels the toggle change.
     * Reverts/un-toggles the button back to its previous state.
     */
    private fun onJobInvitesDeclined(toggle: ToggleButton?) {
        logEvent("Worker Setting Page", "Receive Job Invites OFF", "")
        // toggle() flips the button back without a click, so only onCheckedChanged fires, and that
        // merely marks the settings edited.
        toggle?.toggle()
        // Re-syncs the session and push toggle to the reverted value. Example: never mind after
        // switching invites off restores true and re-enables push.
        saveJobInvitesToggle(toggle)
    }

    /**
     * Only the job-invite toggle updates the session and push state. Any other id, including push
     * and null, does nothing.
     */
    private fun saveJobInvitesToggle(toggle: ToggleButton?) {
        val id = toggle?.id
        when (id) {
            R.id.tn_receive_job_invites_toggle -> {
                val isChecked = toggle?.isChecked == true
                UserSession.getSession()?.setReceiveJobInvites(isChecked)
                updatePushNotificationState(isChecked)
            }
        }
    }

    /**
     * Runs from onCreateView. Label texts here are repeated in refreshLabels, so a new label needs
     * adding in both places.
     */
    private fun setupViews() {
        getPageHeader()?.setTitle(LocalizedLabels.getSettings(context))
        getPageHeader()?.setRightViewVisibility(false)

        // The header calls above do not need the binding, so they still run when it is null.
        val binding = binding ?: return

        binding.titleText.setOnClickListener(this)

        // The fingerprint row needs both the session's biometric flag and device support.
        binding.useFingerprintSection.visibility = if (UserSession.getSession()?.isBiometricEnabled() == true
            && DeviceUtils.canUseBiometrics(requireActivity().application)) View.VISIBLE
        else View.GONE

        binding.googleSigninView.visibility = if (UserSession.getSession()?.requiresGoogleSignIn() == true) View.VISIBLE else View.GONE
        binding.googleSignInLabel.setOnClickListener(this)
        binding.updateSecurityQuestionsView.setOnClickListener(this)
        binding.updatePasswordRecoveryView.text = LocalizedLabels.getUpdatePasswordRecoveryOptions(requireContext())
        binding.languageView.setOnClickListener(this)

        // set page header image view to arrow
        getPageHeader()?.setLeftImage(R.drawable.left_arrow)

        binding.tnSettingsLayout.visibility = if (UserSession.getSession()?.isTalentNetworkEnabled() == true) View.VISIBLE else View.GONE

        // An SSO login hides both the security section and the password-expiry row.
        binding.securitySection.visibility = if (PreferenceStore.getInstance(requireActivity()).isSsoLoginStatus()) View.GONE else View.VISIBLE
        binding.passwordExpiresLayout.visibility = if (PreferenceStore.getInstance(requireActivity()).isSsoLoginStatus()) View.GONE else View.VISIBLE

        binding.passwordExpiresTitle.text = LocalizedLabels.getPasswordExpiresTitle(requireContext())
        binding.lastLoginLabel.text = LocalizedLabels.getLastSuccessfulLogin(requireContext())
        binding.mobileStatisticsView.text = LocalizedLabels.getMobileStatisticsTitle(requireContext())
        binding.settingsLabel.text = LocalizedLabels.getSettingsLabel(requireContext())
        binding.pushNotificationsLabel.text = LocalizedLabels.getPushNotificationsLabel(requireContext())
        binding.receivePushWhenLabel.text = LocalizedLabels.getReceivePushNotificationsWhenLabel(requireContext())
        binding.subtitleText.text = LocalizedLabels.getEngagementCapsLabel(requireContext())
        binding.expenseRejectedLabel.text = LocalizedLabels.getExpenseRejected(requireContext())
        binding.timeRejectedLabel.text = LocalizedLabels.getTimeRejectedByManager(requireContext())
        binding.timeOutstandingLabel.text = LocalizedLabels.getTimeOutstanding(requireContext())
        binding.otherCapsLabel.text = LocalizedLabels.getOtherCaps(requireContext())
        binding.wandAlertLabel.text = LocalizedLabels.getWandAlertMessage(requireContext())
        binding.maintenanceAlertLabel.text = LocalizedLabels.getMaintenanceAlert(requireContext())
        binding.languageLabel.text = LocalizedLabels.getLanguage(requireContext())
        binding.titleText.text = LocalizedLabels.getChangePasswordLabel(requireContext())
        binding.useFingerprintLabel.text = LocalizedLabels.getUseFingerprint(requireContext())
        binding.googleSignInLabel.text = LocalizedLabels.getGoogleSignInTitle(requireContext())

        // Talent Network specific labels
        binding.searchResultSourceLabel.text = LocalizedLabels.getSearchResultSourceLabel(requireContext())
        binding.talentNetworkDescriptionLabel.text = LocalizedLabels.getTalentNetworkDescription(requireContext())
        binding.receiveJobInvitesLabel.text = LocalizedLabels.getReceiveJobInvitesLabel(requireContext())
        binding.receivePushNotificationsLabel.text = LocalizedLabels.getReceivePushNotificationsLabel(requireContext())
        binding.updateSecurityQuestionsView.text = LocalizedLabels.getUpdateSecurityQuestionsTitle(requireContext())
    }

    private fun observeViewModel() {
        // Fires for update responses. Only a non-null response hides progress, and a language
        // change then refreshes the home screen of the hosting WorkerBaseActivity.
        viewModel?.genericLiveData?.observe(viewLifecycleOwner) { apiResult ->
            // on success
            if (apiResult?.response != null) {
                hideProgress()
                if (getActivity() != null && languageChanged) {
                    (activity as WorkerBaseActivity?)?.refreshHome()
                }
            }
        }

        // A successful fetch caches the response first, so later view recreations can rebind
        // without another request.
        viewModel?.settingsLiveData?.observe(viewLifecycleOwner) { apiResult ->
            // on success
            if (apiResult?.response != null) {
                hideProgress()
                // The cast assumes settingsLiveData only carries a SettingsResponse.
                settingsResponse = apiResult.response as SettingsResponse
                bindSettings()
            }
        }

        // Any error clears the spinner before it is shown, whether a fetch or an update failed.
        viewModel?.getError()?.observe(viewLifecycleOwner) { error ->
            // on error
            hideProgress()
            showError(error)
        }
    }

    fun isLanguageChanged(): Boolean {
        return languageChanged
    }

    /**
     * Updates only label texts after a language reload. Toggle states, visibility and listeners
     * are left as they are.
     */
    private fun refreshLabels() {
        getPageHeader()?.setTitle(LocalizedLabels.getSettings(requireContext()))

        val binding = binding ?: return

        binding.updatePasswordRecoveryView.text = LocalizedLabels.getUpdatePasswordRecoveryOptions(requireContext())
        binding.passwordExpiresTitle.text = LocalizedLabels.getPasswordExpiresTitle(requireContext())
        binding.lastLoginLabel.text = LocalizedLabels.getLastSuccessfulLogin(requireContext())
        binding.mobileStatisticsView.text = LocalizedLabels.getMobileStatisticsTitle(requireContext())
        binding.settingsLabel.text = LocalizedLabels.getSettingsLabel(requireContext())
        binding.pushNotificationsLabel.text = LocalizedLabels.getPushNotificationsLabel(requireContext())
        binding.receivePushWhenLabel.text = LocalizedLabels.getReceivePushNotificationsWhenLabel(requireContext())
        binding.subtitleText.text = LocalizedLabels.getEngagementCapsLabel(requireContext())
        binding.expenseRejectedLabel.text = LocalizedLabels.getExpenseRejected(requireContext())
        binding.timeRejectedLabel.text = LocalizedLabels.getTimeRejectedByManager(requireContext())
        binding.timeOutstandingLabel.text = LocalizedLabels.getTimeOutstanding(requireContext())
        binding.otherCapsLabel.text = LocalizedLabels.getOtherCaps(requireContext())
        binding.wandAlertLabel.text = LocalizedLabels.getWandAlertMessage(requireContext())
        binding.maintenanceAlertLabel.text = LocalizedLabels.getMaintenanceAlert(requireContext())
        binding.languageLabel.text = LocalizedLabels.getLanguage(requireContext())
        binding.titleText.text = LocalizedLabels.getChangePasswordLabel(requireContext())
        binding.useFingerprintLabel.text = LocalizedLabels.getUseFingerprint(requireContext())
        binding.googleSignInLabel.text = LocalizedLabels.getGoogleSignInTitle(requireContext())

        // Talent Network specific labels
        binding.searchResultSourceLabel.text = LocalizedLabels.getSearchResultSourceLabel(requireContext())
        binding.talentNetworkDescriptionLabel.text = LocalizedLabels.getTalentNetworkDescription(requireContext())
        binding.receiveJobInvitesLabel.text = LocalizedLabels.getReceiveJobInvitesLabel(requireContext())
        binding.receivePushNotificationsLabel.text = LocalizedLabels.getReceivePushNotificationsLabel(requireContext())
        binding.updateSecurityQuestionsView.text = LocalizedLabels.getUpdateSecurityQuestionsTitle(requireContext())
    }

    /**
     * Used by both the header's left arrow and the back callback.
     */
    override fun onLeftClick() {
        activity?.let {
            if (languageChanged) {
                // Saving carries the new language code, and the save observer then refreshes home.
                // The fragment is not popped here.
                saveSettings()
            } else {
                // With languageChanged false, the back callback is disabled, so this back press
                // reaches the other handlers instead of coming back here.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * Without a network, nothing is sent and no progress is shown.
     */
    private fun saveSettings() {
        if (isNetworkAvailable()) {
            showProgress(true, true)
            // Reads every toggle from the live views, so the update reflects what is on screen,
            // including any just-reverted toggle.
            binding?.let {
                viewModel?.updateSettings(
                    requireActivity().application,
                    it.rejectedExpensesToggle.isChecked,
                    it.rejectedTimecardsToggle.isChecked, false,
                    it.outstandingTimecardsToggle.isChecked,
                    it.pgmOfficeToggle.isChecked,
                    it.jobInvitesToggle.isChecked,
                    it.pushNotificationsToggle.isChecked,
                    LabelStore.toLanguageCode(it.languageView.text.toString()),
                    it.javaClass.name)
            }
        }
    }

    // Push notifications can only be changed while job invites are enabled
    private fun updatePushNotificationState(enabled: Boolean) {
        if (enabled) {
            binding?.pushNotificationsToggle?.isEnabled = true
            binding?.pushNotificationsToggle?.alpha = 1f
        } else {
            // Setting isChecked here fires onCheckedChanged once listeners exist, which only marks
            // the settings edited for this toggle.
            binding?.pushNotificationsToggle?.isChecked = false
            binding?.pushNotificationsToggle?.isEnabled = false
            binding?.pushNotificationsToggle?.alpha = 0.3f
        }
    }

    /**
     * Skipped when the fragment is detached, since the steps below need the activity.
     */
    private fun reloadSettings() {
        if (getActivity() == null) {
            return
        }

        showProgress(true, true)
        // Error codes are refreshed along with labels so both follow the new language.
        ErrorCodeManager.getSharedInstance()?.refreshErrorCodes(requireActivity().application)
        // The completion callback calls refreshOnUiThread to update labels and hide progress.
        LabelStore.reload(requireActivity().application, { refreshOnUiThread() }, javaClass.name)
    }

    private fun refreshOnUiThread() {
        // runOnUiThread keeps the view updates on the main thread whichever thread the LabelStore
        // callback runs on.
        requireActivity().runOnUiThread { refreshLabels(); hideProgress() }
    }

    /**
     * Finds the shown language's name in the languages array. Example: a name not in the array
     * gives indexOf -1, which maxOf turns into position 0.
     */
    private fun getSelectedItemPosition(): Int {
        val languages = resources.getStringArray(R.array.languages).toList()
        return maxOf(languages.indexOf(binding?.languageView?.text.toString()), 0)
    }

    /**
     * Only an OK result with request code 1001, a non-empty language extra and an attached
     * activity changes anything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    if (data != null) {
                        val language = data.getStringExtra("com.obrano.wand.LANGUAGE")
                        if (getActivity() != null && !language.isNullOrEmpty()) {
                            binding?.languageView?.text = language
                            // From here on, back and the left arrow save before leaving. The flag
                            // is never reset on this screen.
                            languageChanged = true
                            // Enabling the callback makes the next back press go to onLeftClick.
                            backPressedCallback?.isEnabled = true
                            // The new language is stored before the reload, so the labels that are
                            // reloaded use it.
                            LabelStore.setLanguage(requireActivity().application, language)
                            reloadSettings()
                        }
                    }
                }
            }
        }
    }
}
