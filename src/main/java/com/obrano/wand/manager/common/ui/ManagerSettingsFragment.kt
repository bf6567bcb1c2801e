/*
 * Shows and edits a manager's account settings: notification switches, delegate and super-user
 * record filters, fingerprint login, display language, and links to password, security-question,
 * sign-in and recovery screens. onCreateView inflates and labels the views, and onViewCreated
 * fetches settings through ManagerSettingsViewModel or reuses the cached settingsResponse.
 * bindSettings then copies those settings into the switches before attaching change listeners.
 * Most switch changes and any language pick set settingsChanged, so the header's left button or a
 * back press runs saveSettings, which sends the values and then either closes the screen or calls
 * SaveListener.onSaved. onResume and onPause register and clear this fragment as the activity's
 * back handler, while onStop and onResume keep the scroll offset.
 */
package com.obrano.wand.manager.common.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.obrano.wand.R
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.account.dto.SettingsResponse
import com.obrano.wand.account.google.ui.GoogleSignInFragment
import com.obrano.wand.account.passwordrecoveryregistration.ui.PasswordRecoveryActivity
import com.obrano.wand.account.ui.ResetPasswordFragment
import com.obrano.wand.account.ui.SetSecurityQuestionsFragment
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.PendoHelper
import com.obrano.wand.common.ui.SelectLanguageDialogFragment
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.utils.TextUtils
import app.labels.ErrorCodeManager
import app.labels.LabelStore
import app.labels.LocalizedLabels
import app.labels.LocalizedStrings
import app.posting.PostingRepository
import profile.ProfileManager
import app.account.UserSession
import settings.ManagerSettingsViewModel
import app.util.DeviceUtils
import app.workforce.list.WorkforceManager
import kotlin.math.max

/**
 * Acts as click listener, switch listener and back handler for itself, and all three roles feed
 * the same settingsChanged and saveSettings flow.
 */
class ManagerSettingsFragment : ManagerBaseFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    ManagerBaseFragment.BackHandler {
    /**
     * Obtained in onAttach from the host activity. It is notified after a successful save that
     * changed the delegate-records flag or the language, in place of closing.
     */
    private var listener: SaveListener? = null
    /**
     * Last settings fetched from the server. While it is non-null, onViewCreated rebinds it
     * instead of fetching again, and the recovery-options click reads its first item.
     */
    private var settingsResponse: SettingsResponse? = null
    private var settingsViewModel: ManagerSettingsViewModel? = null
    private var selectedLanguage: TextView? = null
    private var timecardApprovalToggle: SwitchCompat? = null
    private var engStartsToggle: SwitchCompat? = null
    private var engEndsToggle: SwitchCompat? = null
    private var additionalTimeText: TextView? = null
    private var interviewConfirmedToggle: SwitchCompat? = null

    private var interviewCanceledToggle: SwitchCompat? = null

    private var upcomingInterviewToggle: SwitchCompat? = null

    private var supplierProposedTimeToggle: SwitchCompat? = null

    private var pgmOfficeToggle: SwitchCompat? = null

    private var showDelegateRecordsToggle: SwitchCompat? = null
    private var superUserRecordsLayout: RelativeLayout? = null
    /**
     * Set once a language is picked in onActivityResult; it forces the post-save path to call
     * listener.onSaved rather than close.
     */
    private var languageChanged = false
    private var fingerPrintToggle: SwitchCompat? = null
    private var scrollView: ScrollView? = null
    /**
     * Scroll offset saved in onStop and reapplied in onResume. It is held only in this field, so
     * it lasts as long as this fragment instance and is not put into any saved-state bundle.
     */
    private var scrollPosition: Int = 0
    /**
     * Snapshot of the delegate-records preference taken in bindSettings. The save callback
     * compares it with the delegate switch to choose between closing and onSaved.
     */
    private var fingerPrintEnabled = false
    private var change_password: Button? = null
    private var useFingerPrintText: TextView? = null
    private var update_security_questions: Button? = null
    private var google_signin: Button? = null
    private var security_section_title: TextView? = null
    private var timecard_pending_approval_text: TextView? = null
    private var requested_by_msp_text: TextView? = null
    private var show_delegate_records_text: TextView? = null
    private var show_only_my_records_text: TextView? = null
    private var push_notifications_text: TextView? = null
    private var engagement_text: TextView? = null
    private var worker_engagement_starts_text: TextView? = null
    private var worker_engagement_ends_text: TextView? = null
    private var interview_confirmed_text: TextView? = null
    private var interview_canceled_text: TextView? = null
    private var receive_push_when_text: TextView? = null
    private var interview_related_text: TextView? = null
    private var other_notification_text: TextView? = null
    private var maintenance_alert_text: TextView? = null
    private var lastSuccessfulLoginTv: TextView? = null
    private var textViewLanguage: TextView? = null
    private var mobileStatisticsTitle: TextView? = null
    /**
     * Callback to the host for when saved settings need more than closing this screen.
     */
    interface SaveListener {
        fun onSaved()
    }

    /**
     * Header's left button: if anything changed, the settings are saved first and the save
     * callback then closes or notifies; otherwise the base class handles the tap.
     */
    override fun onLeftClick(view: View?) {
        if (settingsChanged) {
            saveSettings()
        } else {
            super.onLeftClick(view)
        }
    }
    private var lastLogin: TextView? = null
    private var pwdExpires: TextView? = null
    private var updatePasswordRecoveryOptions: TextView? = null

    /**
     * True once the user changes any switch other than show-only-my-records, or picks a language.
     * Assignments made in bindSettings don't count because listeners are attached after them. It
     * is reset only before a fresh fetch.
     */
    private var settingsChanged = false
    private var passwordExpiresTitle: TextView? = null
    private var otherPnLabel: TextView? = null
    /**
     * Inflates the settings layout on its own and hands it to the base class's createContentView,
     * then returns the base class's view. The view model is created here so that onViewCreated can
     * observe it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentView = super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.manager_settings_fragment, container, false)
        settingsViewModel = ViewModelProvider(this)[ManagerSettingsViewModel::class.java]
        createContentView(contentView)
        bindViews(contentView)
        logScreen("Manager Settings")
        return parentView
    }

    /**
     * Without a cached response, settings are fetched only when the network is up, with a progress
     * indicator until a result arrives; offline, nothing is fetched and the switches keep their
     * layout defaults. With a cached response, for example when only the view is rebuilt, the
     * settings are just rebound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        if (settingsResponse == null) {
            settingsChanged = false
            if (isNetworkAvailable()) {
                showProgress(true, true)
                settingsViewModel?.getSettings(requireActivity().application, javaClass.name)

                // Observed with the view's lifecycle owner, so the observer is removed along with
                // the view. A status in a GenericResponse body is turned into a user message by
                // ErrorCodeManager, and that message is only used on failure.
                settingsViewModel?.settingsData?.observe(viewLifecycleOwner) {
                    var errorMessage: String? = null
                    if (it.response is GenericResponse) {
                        val responseData = it.response as GenericResponse
                        if (responseData.data != null) {
                            val errorCodeManager = ErrorCodeManager.getSharedInstance()
                            val data = responseData.data
                            if (errorCodeManager != null) {
                                errorMessage = errorCodeManager.getErrorMessage(data.status)
                            }
                        }
                    }
                    if (it.isSuccess) {
                        hideProgress()
                        // A successful result is cast to SettingsResponse and cached, so later
                        // view rebuilds skip the network call.
                        settingsResponse = it.response as SettingsResponse
                        bindSettings()
                    }
                    if (it.isFailure) {
                        hideProgress()
                        // Error code 0 carries the mapped message, which is null when the body was
                        // not a GenericResponse with data.
                        showError(Error(0, errorMessage))
                    }
                }
            }
        } else {
            bindSettings()
        }
    }

    /**
     * Copies server values and stored preferences into the views, reading only the first item of
     * the response. If data or items is null, every notification switch is set to false except the
     * timecard switch, which keeps its current state. Listeners are attached only after the
     * isChecked assignments, so that filling the screen does not mark the settings as changed.
     */
    private fun bindSettings() {
        val mspSettings = settingsResponse?.data?.items?.get(0)
        lastLogin?.text = mspSettings?.getLastLogin()
        pwdExpires?.text =  mspSettings?.getPwdExpires()
        showDelegateRecordsToggle?.isChecked = PreferenceStore.getInstance(requireActivity().application).isShowDelegateRecords
        if (mspSettings != null) {
            timecardApprovalToggle?.isChecked = mspSettings.isTimecardPendingNotification
        }
        engStartsToggle?.isChecked = mspSettings?.isEngStartNotifications ?: false
        engEndsToggle?.isChecked = mspSettings?.isEngEndNotifications ?: false
        interviewConfirmedToggle?.isChecked = mspSettings?.isConfirmedInterviewNotification ?: false
        interviewCanceledToggle?.isChecked = mspSettings?.isCanceledInterviewNotification ?: false
        upcomingInterviewToggle?.isChecked = mspSettings?.isUpcomingInterviewNotifications ?: false
        supplierProposedTimeToggle?.isChecked = mspSettings?.isSupplierProposedTimeNotification ?: false
        pgmOfficeToggle?.isChecked = mspSettings?.isNotifyProgramOfficeNotifications ?: false
        fingerPrintToggle?.isChecked = PreferenceStore.getInstance(context).isFingerPrintEnabled

        // This link is only switched to visible here, when the flag is true; this code never hides
        // it.
        if(mspSettings?.isShowUpdatePasswordRecoveryOption == true){
            updatePasswordRecoveryOptions?.visibility = View.VISIBLE
        }

        timecardApprovalToggle?.setOnCheckedChangeListener(this)
        engStartsToggle?.setOnCheckedChangeListener(this)
        engEndsToggle?.setOnCheckedChangeListener(this)
        interviewConfirmedToggle?.setOnCheckedChangeListener(this)
        interviewCanceledToggle?.setOnCheckedChangeListener(this)
        upcomingInterviewToggle?.setOnCheckedChangeListener(this)
        supplierProposedTimeToggle?.setOnCheckedChangeListener(this)
        pgmOfficeToggle?.setOnCheckedChangeListener(this)
        showDelegateRecordsToggle?.setOnCheckedChangeListener(this)
        fingerPrintToggle?.setOnCheckedChangeListener(this)
        updatePasswordRecoveryOptions?.setOnClickListener(this)
        // Records the delegate-records preference as read at bind time, for the comparison in the
        // save callback.
        fingerPrintEnabled =  PreferenceStore.getInstance(requireActivity().application).isShowDelegateRecords
        // Writes the switch's state straight back to the preference it was just loaded from.
        showDelegateRecordsToggle?.let {
            PreferenceStore.getInstance(activity).isShowDelegateRecords = it.isChecked
        }
        // The language label shows the display name of the locale resolved by PreferenceStore, and
        // saveSettings later converts that label back into a code.
        val resolvedLocale = PreferenceStore.getInstance(requireActivity()).resolveLocale(true)
        selectedLanguage?.text = resolvedLocale.displayName
    }

    /**
     * Clears the back handler that onResume registered, then triggers onBackPressed. When the
     * fragment is detached, only the clear runs.
     */
    private fun closeSettings() {
        val handler = activity as ManagerBaseFragment.BackHandlerOwner?
        handler?.clearBackHandler(null)
        if (activity != null) {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Runs after a language change. It refreshes error codes and reloads labels for the new
     * language, and keeps the progress indicator up until the reload callback has relabelled the
     * views. It is skipped when the fragment is detached.
     */
    private fun resetAndRefresh() {
        if (activity != null) {
            showProgress(true, true)
            val errorCodeManager = ErrorCodeManager.getSharedInstance();
            errorCodeManager?.refreshErrorCodes(requireActivity().application)
            // The reload callback is moved onto the UI thread with runOnUiThread because it
            // updates views.
            LabelStore.reload(requireActivity().application, {
                requireActivity().runOnUiThread {
                    refreshTextLabels()
                    hideProgress()
                }
            }, javaClass.name)
        }
    }


    /**
     * System back follows the same rule as the header's left button: save when something changed,
     * otherwise close.
     */
    override fun handleBack() {
        if (settingsChanged) {
            saveSettings()
        } else {
            closeSettings()
        }
    }

    /**
     * Reads every switch, counting a missing view as false, stores the delegate-records choice
     * locally at once, then sends all values and the language code to the server. Offline, only
     * that local write happens, and the screen stays open with settingsChanged still true.
     */
    private fun saveSettings() {
        val timecardPendingApproval = timecardApprovalToggle?.isChecked ?: false
        val engStarts = engStartsToggle?.isChecked ?: false
        val engEnds = engEndsToggle?.isChecked ?: false
        val interviewConfirmed = interviewConfirmedToggle?.isChecked ?: false
        val interviewCanceled = interviewCanceledToggle?.isChecked ?: false
        val upcomingInterview = upcomingInterviewToggle?.isChecked ?: false
        val supplierProposedTime = supplierProposedTimeToggle?.isChecked ?: false
        val pgmOffice = pgmOfficeToggle?.isChecked ?: false
        val showDelegateRecords = showDelegateRecordsToggle?.isChecked ?: false
        // The displayed language name is converted back into a code by LabelStore.
        val languageCode = LabelStore.toLanguageCode(selectedLanguage?.text.toString())
        // Written before the network check, so the delegate choice is kept even when the update is
        // never sent.
        PreferenceStore.getInstance(requireActivity()).isShowDelegateRecords = showDelegateRecords
        if (isNetworkAvailable()) {
            showProgress(true, true)
            // LiveData replays its latest value to a new observer. Remembering the result of an
            // earlier save lets the observer skip that stale value by identity and react only to
            // this call's result.
            val previousResult = settingsViewModel?.updateData?.value
            settingsViewModel?.updateManagerSettings(
                requireActivity().application,
                timecardPendingApproval,
                engStarts,
                engEnds,
                interviewConfirmed,
                interviewCanceled,
                upcomingInterview,
                supplierProposedTime,
                pgmOffice,
                showDelegateRecords,
                languageCode,
                javaClass.name
            )
            // Removes observers that earlier saves registered with this fragment as owner, so
            // repeated saves don't stack callbacks that each close or notify.
            settingsViewModel?.updateData?.removeObservers(this)
            settingsViewModel?.updateData?.observe((this)) {
                if (previousResult != null && it === previousResult) return@observe
                var message: String? = null
                if (it.response is GenericResponse) {
                    val responseData = it.response as GenericResponse
                    if (responseData.data != null) {
                        val errorCodeManager = ErrorCodeManager.getSharedInstance()
                        val data = responseData.data
                        if (errorCodeManager != null) {
                            message = errorCodeManager.getErrorMessage(data.status)
                        }
                    }
                }
                // Success needs a GenericResponse whose data status is exactly 200. With status
                // 200 the screen closes or notifies; with status 400, or a body of another type,
                // the ErrorCodeManager message (possibly null) is shown and the screen stays open.
                if (it.isSuccess) {
                    if (it.response != null) {
                        val responseData = it.response as? GenericResponse
                        val isSuccessful = responseData?.data?.status == 200
                        if (isSuccessful) {
                            hideProgress()
                            // Closes only when the delegate switch still matches the value
                            // recorded in bindSettings and no language was picked. For example,
                            // turning delegate records on from off, or choosing a new language,
                            // calls listener.onSaved instead.
                            if (fingerPrintEnabled == showDelegateRecordsToggle?.isChecked && !languageChanged) {
                                closeSettings()
                            } else {
                                listener?.onSaved()
                            }
                        } else {
                            hideProgress()
                            showError(
                                Error(
                                    0, message
                                )
                            )
                        }
                    } else {
                        // A success with no body takes its message from the current session and
                        // uses code 1 rather than 0.
                        val errorMessage = UserSession.serviceHolder.session?.messageFor(requireContext(), null)
                        val error = Error(1, errorMessage)
                        hideProgress()
                        showError(error)
                    }
                }
                // A failed call hides the progress indicator and shows the mapped message, if
                // there is one.
                if (it.isFailure) {
                    hideProgress()
                    showError(
                        Error(
                            0, message
                        )
                    )
                }
            }
        }
    }

    /**
     * Index of the current language label in R.array.languages, used as the dialog's preselected
     * row. A label matching the third entry gives 2; a label not in the array gives indexOf's -1,
     * which max raises to 0, so the first row is preselected.
     */
    private val selectedItemPosition: Int
        get() {
            val resources = resources
            val array = resources.getStringArray(R.array.languages)
            val languageCode = array.toList()
            val position = languageCode.indexOf(selectedLanguage?.text.toString())
            return max(position, 0)
        }

    /**
     * Receives the language picked in the dialog that onClick opens with request code 1001. A
     * non-empty name updates the label, switches LabelStore and sets both flags, so the next back
     * or close saves and ends in listener.onSaved. Other request codes, non-OK results, empty
     * names and a detached fragment are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1001) && (data != null)) {
            val languageName = data.getStringExtra("com.obrano.wand.LANGUAGE")
            if (languageName != null && languageName.isNotEmpty() && activity != null) {
                selectedLanguage?.text = languageName
                settingsChanged = true
                languageChanged = true
                LabelStore.setLanguage(requireActivity().application, languageName)
                Handler(Looper.getMainLooper()).postDelayed({
                    resetAndRefresh()
                }, 300)
            }
        }
    }

    /**
     * The listener comes from the host, which has to be a ManagerBaseActivity. Any exception while
     * getting it is rethrown as ClassCastException, so the attach fails.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        listener = try {
            (activity as ManagerBaseActivity).createPagerAdapter(0)
        } catch (e: Exception) {
            throw ClassCastException(
                "$activity must implement SettingsChangedListener"
            )
        }
    }

    /**
     * Shared by every switch. It fires for user taps and for any isChecked assignment made after
     * listeners are attached, including the resets in the fingerprint callbacks. The
     * show-only-my-records switch does not set settingsChanged because its value is kept only in
     * local preferences and is not part of the save request.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id != R.id.show_only_my_records_toggle) {
            settingsChanged = true
        }
        // Turning fingerprint on depends on a stored refresh token. Without one, the user chooses
        // between continue, which clears the session, and cancel, which sets the switch back to
        // the stored fingerprint flag. With one, fingerprint onboarding runs and its callback does
        // the same reset. Turning fingerprint off clears the flag immediately.
        if (buttonView.id == R.id.finger_print_toggle) {
            trackEvent("Manager Settings","FingerPrint Tapped", "")
            if (isChecked) {
                val preferenceStore = PreferenceStore.getInstance(context)
                if (TextUtils.isBlank(preferenceStore.refreshToken)) {
                    UiUtils.showCustomDialogWithSequence(
                        context,
                        LocalizedLabels.fingerprintLogoutMessage(context),
                        LocalizedStrings.getContinueText(requireContext()),
                        LocalizedLabels.getCancelButtonText(requireContext()),
                        {
                            // Continue clears the session once, then, when the application is
                            // available, clears it again with the extra flag set and reruns the
                            // helper setup with that application.
                            UserSession.serviceHolder.session?.clearSession(activity?.application)
                            activity?.application?.let {
                                UserSession.serviceHolder.session?.clearSession(
                                    it, true
                                )
                                PendoHelper.factory.setup(it)
                            }
                        }, {
                            fingerPrintToggle?.isChecked = PreferenceStore.getInstance(requireContext()).isFingerPrintEnabled
                        }, false
                    )
                } else {
                    showFingerprintOnboarding {
                        fingerPrintToggle?.isChecked = PreferenceStore.getInstance(requireContext()).isFingerPrintEnabled
                    }
                }
            } else {
                PreferenceStore.getInstance(requireContext()).isFingerPrintEnabled = false
            }

        } else if (buttonView.id == R.id.show_only_my_records_toggle) {
            // Clears the posting and workforce caches so data loaded under the old record filter
            // is not reused, then stores the new filter choice.
            PostingRepository.getOrCreateInstance()?.clearCache()
            WorkforceManager.getInstance()?.clearCache()
            if (isChecked) {
                PreferenceStore.getInstance(requireActivity()).isShowSuperUserRecords = true
            } else {
                PreferenceStore.getInstance(requireActivity()).isShowSuperUserRecords = false
            }
        }

    }

    /**
     * Routes taps to the password, sign-in and security-question screens, the language dialog, or
     * the recovery activity. Fragment navigation replaces the whole content area and adds a
     * back-stack entry.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.change_password -> {
                trackEvent("Manager Settings","Manager Change Password Tapped", "")
                val fragment = ResetPasswordFragment.newInstance(
                    1,
                    0
                )
                FragmentNavigator.replaceFragmentWithBackStack(
                    fragmentManager, android.R.id.content, fragment
                )
            }
            R.id.google_signin -> {
                trackEvent("Manager Settings","GSignIn Tapped", "")
                FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, GoogleSignInFragment())

            }

            R.id.update_security_questions -> {
                trackEvent("Manager Settings","Update Security Questions", "")
                val fragment = SetSecurityQuestionsFragment.newInstance(2)
                FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, fragment)
            }
            // The dialog opens preselected on selectedItemPosition and reports back to this
            // fragment through onActivityResult with request code 1001.
            R.id.selected_language -> {
                if (fragmentManager != null) {
                    SelectLanguageDialogFragment.FACTORY.newInstance(selectedItemPosition, this, 1001)
                        .show(requireFragmentManager(), null)
                }
            }
            // Opens the recovery screen in edit mode, prefilled from the first settings item. If
            // settings haven't loaded, the email, phone and country extras are null.
            R.id.update_password_recovery_options -> {
                val mspSettings = settingsResponse?.data?.items?.get(0)
                val intent = Intent(context, PasswordRecoveryActivity::class.java)
                intent.putExtra("isedit", true)
                intent.putExtra("email", mspSettings?.getPassRecoveryEmail())
                intent.putExtra("phoneNumber", mspSettings?.getPassRecoveryMobile())
                intent.putExtra("countryCode", mspSettings?.getPassRecoveryCountryCode())
                startActivity(intent)
            }
        }
    }

    /**
     * Looks up and labels the views, sets visibility from the session, the device and the profile,
     * and wires the click listeners; the switches only get change listeners later, in
     * bindSettings. Any label set here must also be set in refreshTextLabels, or it stays in the
     * old language after a language change.
     */
    private fun bindViews(v: View) {
        headerView?.setTitle(LocalizedLabels.getSettings(context))
        headerView?.setRightViewInvisible()
        headerView?.setLeftImage(R.drawable.ic_close)
        v.findViewById<View>(R.id.change_password).setOnClickListener(this)
        // The fingerprint section is shown only when the session has biometrics enabled and the
        // device can use them.
        v.findViewById<View>(R.id.use_fingerprint_section).visibility =
            if (UserSession.serviceHolder.session?.isBiometricEnabled == true && DeviceUtils.canUseBiometrics(
                    requireActivity().application
                )
            ) View.VISIBLE else View.GONE
        v.findViewById<View>(R.id.google_signin_view).visibility =
            if (UserSession.serviceHolder.session?.requiresGoogleSignIn() == true) View.VISIBLE else View.GONE
        v.findViewById<View>(R.id.google_signin).setOnClickListener(this)
        v.findViewById<View>(R.id.update_security_questions).setOnClickListener(this)

        lastLogin = v.findViewById(R.id.last_login)
        pwdExpires = v.findViewById(R.id.pwd_expires)
        timecardApprovalToggle =
            v.findViewById(R.id.timecard_pending_approval_toggle)
        engStartsToggle = v.findViewById(R.id.eng_starts_toggle)
        engEndsToggle = v.findViewById(R.id.eng_ends_toggle)
        interviewConfirmedToggle =
            v.findViewById(R.id.interview_confirmed_toggle)
        interviewCanceledToggle =
            v.findViewById(R.id.interview_canceled_toggle)
        upcomingInterviewToggle =
            v.findViewById(R.id.upcoming_interview_toggle)
        supplierProposedTimeToggle =
            v.findViewById(R.id.supplier_proposed_time_toggle)
        pgmOfficeToggle =
            v.findViewById(R.id.pgm_office_toggle)
        showDelegateRecordsToggle =
            v.findViewById(R.id.show_delegate_records_toggle)
        fingerPrintToggle = v.findViewById(R.id.finger_print_toggle)
        scrollView = v.findViewById(R.id.scroll_view)
        superUserRecordsLayout =
            v.findViewById<RelativeLayout>(R.id.lyt_manger_super_user_records)
        updatePasswordRecoveryOptions = v.findViewById(R.id.update_password_recovery_options)
        updatePasswordRecoveryOptions?.text = LocalizedLabels.getUpdatePasswordRecoveryOptions(requireContext())
        selectedLanguage = v.findViewById(R.id.selected_language)
        selectedLanguage?.setOnClickListener(this)
        timecard_pending_approval_text = v.findViewById(R.id.timecard_pending_approval)
        timecard_pending_approval_text?.text = LocalizedLabels.getTimecardsPendingApproval(requireContext())

        requested_by_msp_text = v.findViewById(R.id.requested_by_msp)
        requested_by_msp_text?.text = LocalizedLabels.getRequestedByMspLabel(requireContext())

        additionalTimeText = v.findViewById(R.id.additional_time_proposed)
        additionalTimeText?.text = LocalizedLabels.additionalTimesProposedLabel(requireContext())

        show_delegate_records_text = v.findViewById(R.id.show_delegate_records)
        show_delegate_records_text?.text = LocalizedLabels.getShowDelegateRecords(requireContext())

        show_only_my_records_text = v.findViewById(R.id.show_only_my_records)
        show_only_my_records_text?.text = LocalizedLabels.getShowOnlyMyRecords(requireContext())

        push_notifications_text = v.findViewById(R.id.push_notifications)
        push_notifications_text?.text = LocalizedLabels.getPushNotificationsLabel(requireContext())

        engagement_text = v.findViewById(R.id.engagement)
        engagement_text?.text = LocalizedLabels.getEngagementLabel(requireContext())

        worker_engagement_starts_text = v.findViewById(R.id.eng_starts_for_worker)
        worker_engagement_starts_text?.text = LocalizedLabels.getWorkerEngagementStarts(requireContext())

        worker_engagement_ends_text = v.findViewById(R.id.eng_ends_for_worker)
        worker_engagement_ends_text?.text = LocalizedLabels.getWorkerEngagementEndsMessage(requireContext())

        interview_confirmed_text = v.findViewById(R.id.interview_confirmed)
        interview_confirmed_text?.text = LocalizedLabels.getInterviewConfirmedLabel(requireContext())

        interview_canceled_text = v.findViewById(R.id.interview_canceled)
        interview_canceled_text?.text = LocalizedLabels.getInterviewCanceled(requireContext())

        receive_push_when_text = v.findViewById(R.id.receive_pn_when)
        receive_push_when_text?.text = LocalizedLabels.getReceivePushNotificationsWhenLabel(requireContext())

        interview_related_text = v.findViewById(R.id.interview_related)
        interview_related_text?.text = LocalizedLabels.getInterviewRelatedLabel(requireContext())

        other_notification_text = v.findViewById(R.id.other_notification)
        other_notification_text?.text = LocalizedLabels.getWandAlertMessage(requireContext())

        maintenance_alert_text = v.findViewById(R.id.pn_maintenance_etc)
        maintenance_alert_text?.text = LocalizedLabels.getMaintenanceAlert(requireContext())

        security_section_title = v.findViewById(R.id.security_section_title)
        security_section_title?.text = LocalizedLabels.getSecurity(context)

        useFingerPrintText = v.findViewById(R.id.use_finger_print_tv)
        useFingerPrintText?.text = LocalizedLabels.getUseFingerprint(requireContext())

        google_signin = v.findViewById(R.id.google_signin)
        google_signin?.text = LocalizedLabels.getGoogleSignInTitle(requireContext())

        update_security_questions = v.findViewById(R.id.update_security_questions)
        update_security_questions?.text = LocalizedLabels.getUpdateSecurityQuestionsTitle(context)

        lastSuccessfulLoginTv = v.findViewById(R.id.last_successful_login_tv)
        lastSuccessfulLoginTv?.text = LocalizedLabels.getLastSuccessfulLogin(context)

        passwordExpiresTitle = v.findViewById(R.id.password_expires_tv)
        passwordExpiresTitle?.text = LocalizedLabels.getPasswordExpiresTitle(context)

        otherPnLabel = v.findViewById(R.id.other_pn_tv)
        otherPnLabel?.text = LocalizedLabels.getOtherPn(requireContext())


        // The show-only-my-records row is for super users only; with no profile, the row is
        // hidden.
        val profileInfo = ProfileManager.getInstance()?.profileInfo
        setSuperUserRecordsVisible(profileInfo?.isSuperUser ?: false)

        // After an SSO login, the security section and the password-expiry row are hidden;
        // otherwise both are shown.
        if (PreferenceStore.getInstance(activity).isSsoLoginStatus) {
            v.findViewById<View>(R.id.security_section).visibility = View.GONE
            v.findViewById<View>(R.id.password_expires_layout).visibility = View.GONE
        } else {
            v.findViewById<View>(R.id.security_section).visibility = View.VISIBLE
            v.findViewById<View>(R.id.password_expires_layout).visibility = View.VISIBLE

        }

        mobileStatisticsTitle = v.findViewById(R.id.mobile_statistics_tv)
        mobileStatisticsTitle?.text = LocalizedLabels.getMobileStatisticsTitle(requireContext())

        textViewLanguage = v.findViewById(R.id.text_view_language)
        textViewLanguage?.text = LocalizedLabels.getLanguage(requireContext())

        change_password = v.findViewById(R.id.change_password)
        change_password?.text = LocalizedLabels.getChangePasswordLabel(requireContext())
    }

    /**
     * For super users, shows the row and loads its switch from the stored preference before
     * attaching the listener, so loading neither clears caches nor rewrites the preference. For
     * other users, the row is hidden and its switch gets no listener.
     */
    private fun setSuperUserRecordsVisible(isSuperUser: Boolean) {
        if (isSuperUser) {
            superUserRecordsLayout?.visibility = View.VISIBLE
            val button = superUserRecordsLayout?.findViewById<SwitchCompat>(R.id.show_only_my_records_toggle)
            val isShowSuperUserRecords = PreferenceStore.getInstance(requireActivity()).isShowSuperUserRecords
            button?.isChecked = isShowSuperUserRecords
            button?.setOnCheckedChangeListener(this)
        } else {
            superUserRecordsLayout?.visibility = View.GONE
        }
    }

    /**
     * Re-reads the labels from LocalizedLabels after LabelStore reloads, mirroring the label
     * assignments in bindViews, and must be kept in step with them. Values that come from server
     * data, and the language name, are left as they are.
     */
    private fun refreshTextLabels() {
        headerView?.setTitle(LocalizedLabels.getSettings(context))
        updatePasswordRecoveryOptions?.text = LocalizedLabels.getUpdatePasswordRecoveryOptions(requireContext())
        timecard_pending_approval_text?.text = LocalizedLabels.getTimecardsPendingApproval(requireContext())
        requested_by_msp_text?.text = LocalizedLabels.getRequestedByMspLabel(requireContext())
        additionalTimeText?.text = LocalizedLabels.additionalTimesProposedLabel(requireContext())
        show_delegate_records_text?.text = LocalizedLabels.getShowDelegateRecords(requireContext())
        show_only_my_records_text?.text = LocalizedLabels.getShowOnlyMyRecords(requireContext())
        push_notifications_text?.text = LocalizedLabels.getPushNotificationsLabel(requireContext())
        engagement_text?.text = LocalizedLabels.getEngagementLabel(requireContext())
        worker_engagement_starts_text?.text = LocalizedLabels.getWorkerEngagementStarts(requireContext())
        worker_engagement_ends_text?.text = LocalizedLabels.getWorkerEngagementEndsMessage(requireContext())
        interview_confirmed_text?.text = LocalizedLabels.getInterviewConfirmedLabel(requireContext())
        interview_canceled_text?.text = LocalizedLabels.getInterviewCanceled(requireContext())
        receive_push_when_text?.text = LocalizedLabels.getReceivePushNotificationsWhenLabel(requireContext())
        interview_related_text?.text = LocalizedLabels.getInterviewRelatedLabel(requireContext())
        other_notification_text?.text = LocalizedLabels.getWandAlertMessage(requireContext())
        maintenance_alert_text?.text = LocalizedLabels.getMaintenanceAlert(requireContext())
        security_section_title?.text = LocalizedLabels.getSecurity(requireContext())
        useFingerPrintText?.text = LocalizedLabels.getUseFingerprint(requireContext())
        google_signin?.text = LocalizedLabels.getGoogleSignInTitle(requireContext())
        update_security_questions?.text = LocalizedLabels.getUpdateSecurityQuestionsTitle(requireContext())
        lastSuccessfulLoginTv?.text = LocalizedLabels.getLastSuccessfulLogin(requireContext())
        passwordExpiresTitle?.text = LocalizedLabels.getPasswordExpiresTitle(requireContext())
        otherPnLabel?.text = LocalizedLabels.getOtherPn(requireContext())
        mobileStatisticsTitle?.text = LocalizedLabels.getMobileStatisticsTitle(requireContext())
        textViewLanguage?.text = LocalizedLabels.getLanguage(requireContext())
        change_password?.text = LocalizedLabels.getChangePasswordLabel(requireContext())
    }

    /**
     * Clears the back handler when the screen leaves the foreground, pairing with the registration
     * in onResume.
     */
    override fun onPause() {
        val handler = activity as ManagerBaseFragment.BackHandlerOwner?
        handler?.clearBackHandler(null)
        super.onPause()
    }

    /**
     * Registers this fragment to receive back presses while it is resumed.
     */
    override fun onResume() {
        val handler = activity as ManagerBaseFragment.BackHandlerOwner?
        handler?.setBackHandler(this)
        // Restore the saved scroll position
        scrollView?.post {
            // Posting defers the scroll until the scroll view has been laid out; set before
            // layout, there would be no content to scroll to.
            scrollView?.scrollY = scrollPosition
        }
        super.onResume()
    }

    /**
     * Saves the offset whenever the screen stops being visible, including when another fragment
     * replaces it through the navigation in onClick.
     */
    override fun onStop() {
        scrollPosition = scrollView?.scrollY ?: 0
        super.onStop()
    }

    companion object

}
