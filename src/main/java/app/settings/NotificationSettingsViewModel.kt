/*
 * Runs a settings screen that holds eleven push-notification toggle rows and a list of security
 * actions. `buildNotificationItems` creates the rows, then `loadSettings` fetches the server
 * settings and `handleSettingsResponse` copies the first notification record onto them.
 * `onPushToggleChanged` and `onNotificationToggled` keep the master row at index 0 in step with
 * the ten rows after it. A back click sends the rows through `subscribeUpdates` and reports the
 * outcome through `handleBaseResponse`. `setListener` must come first, because every error path
 * and click goes through the lateinit listener, and the rows must be built before binding or
 * toggling, because both index up to 10.
 */
package app.settings

import android.app.Application
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.account2.AccountRepository
import app.account2.SessionManager
import app.common.viewmodel.HeaderViewModel
import app.common.viewmodel.MenuViewModel
import app.errors.ErrorMessages
import app.events.ScreenCallbacks
import app.net.ApiResult
import app.resources.StringResourceIds
import app.util3.DeviceInfo
import com.obrano.wand.supplier.account.settings.model.SettingsResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse

class NotificationSettingsViewModel(app: Application) : HeaderViewModel(app) {

    /**
     * Reading this before `setListener` throws `UninitializedPropertyAccessException`, which can
     * happen on the first error response or the first security click.
     */
    private lateinit var eventListener: ScreenCallbacks
    /**
     * Set only by a successful 200 settings response; until then the password recovery values in
     * `onSecurityItemClick` come out as null.
     */
    private var settings: SettingsResponse? = null
    private var baseResponse: BaseResponse? = null
    /**
     * One-shot flag: `onPushToggleChanged` clears it on the next master-row callback, whether or
     * not that callback was skipped.
     */
    private var skipPushUpdate = false


    /**
     * Order is fixed: index 0 is the master push row and indices 1 to 10 follow the notification
     * fields in the order `bindNotificationSettings` assigns them. Each call to
     * `buildNotificationItems` appends another eleven rows, but the index-based code only ever
     * touches the first eleven.
     */
    private val notificationItems = ArrayList<NotificationHeaderViewModel>()
    /**
     * Ordered as header, change password, update security, the optional fingerprint row, then
     * privacy policy.
     */
    private val securityItems = ArrayList<NotificationHeaderViewModel>()

    /**
     * Never given a value here; it acts only as an observation point. A `MediatorLiveData` calls
     * back its sources only while it has active observers, so the screen must observe
     * `getSettingsResult` for `handleSettingsResponse` to run.
     */
    private val settingsResult = MediatorLiveData<SettingsResponse>()
    /**
     * Likewise, `handleBaseResponse` runs only while `getBaseResult` is observed.
     */
    private val baseResult = MediatorLiveData<BaseResponse>()
    /**
     * `setListener` swaps in a new instance rather than setting this one, so read
     * `getSettingsVisibility` after `setListener`.
     */
    private var settingsVisibility = ObservableInt(View.GONE)


    private var userName = ObservableField<String>("")

    private var upgradeText = ObservableField<String>("Upgrade to Version")

    /**
     * Can receive null when the settings response leaves `isShowUpdatePassRecoveryOption` unset.
     */
    private val upgradeAvailable = MutableLiveData<Boolean>()


    /**
     * Includes the master row, so all eleven rows end up unchecked and disabled.
     */
    private fun disableAllNotifications() {

        for (viewModel in notificationItems) {
            viewModel.checked.set(false)
            viewModel.enabled.set(false)
        }

    }

    private fun enableAllNotifications() {
        for (viewModel in notificationItems) {
            viewModel.checked.set(true)
            viewModel.enabled.set(true)
        }
    }


    /**
     * Throws if `settings` or its `notifications` list is null. Only the first record is used, and
     * an empty list leaves every row untouched.
     */
    private fun bindNotificationSettings() {

        val notification = settings!!.notifications!!

        if (notification.isNotEmpty()) {

            // The `&&` chain stops at the first true flag, so a null in a later field is not
            // reached here. For example, if only `optIn` is true, the check fails at `optIn`, the
            // master row is checked and all rows are enabled. If every flag is false, the master
            // row is unchecked and the enabled states keep whatever they were, which is false
            // after a fresh build.
            if (!notification[0].newInterviewRequest!!
                && !notification[0].confirmedInterview!!
                && !notification[0].canceledInterview!!
                && !notification[0].interviewUpdated!!
                && !notification[0].candidateRejected!!
                && !notification[0].newRequisition!!
                && !notification[0].candidateAssigned!!
                && !notification[0].expenseApproval!!
                && !notification[0].optIn!!
                && !notification[0].upcomingMilestoneDue!!
            ) {
                notificationItems[0].checked.set(false)
            } else {
                // keeps the push toggle callback from overwriting the loaded values
                skipPushUpdate = true
                notificationItems[0].checked.set(true)
                // Includes the master row itself.
                for (viewModel in notificationItems) {
                    viewModel.enabled.set(true)
                }
            }

            // Rows 1 to 10 take the server flags one to one, whichever branch ran above. The flags
            // are nullable, so a row can end up holding null.
            notificationItems[1].checked.set(notification[0].newInterviewRequest)
            notificationItems[2].checked.set(notification[0].confirmedInterview)
            notificationItems[3].checked.set(notification[0].canceledInterview)
            notificationItems[4].checked.set(notification[0].interviewUpdated)
            notificationItems[5].checked.set(notification[0].candidateRejected)
            notificationItems[6].checked.set(notification[0].newRequisition)
            notificationItems[7].checked.set(notification[0].candidateAssigned)
            notificationItems[8].checked.set(notification[0].expenseApproval)
            notificationItems[9].checked.set(notification[0].optIn)
            notificationItems[10].checked.set(notification[0].upcomingMilestoneDue)

            reset()
        }
    }


    /**
     * Sends the current row states, so the values the user toggled are what get saved. Each call
     * adds another source to `baseResult`, and each source's result is handled by
     * `handleBaseResponse`.
     */
    private fun subscribeUpdates() {
        AccountRepository().updateNotificationSettings(
            getApplication(),
            NotificationSettingsViewModel::class.java.name,
            notificationItems
        ).apply {

            baseResult.addSource(this) {

                handleBaseResponse(it)
            }

        }
    }

    fun getSettingsVisibility(): ObservableInt {
        return settingsVisibility
    }

    fun getUserName(): ObservableField<String> {
        return userName
    }

    /**
     * Every row starts unchecked and disabled, so nothing is editable until binding finds a true
     * flag or the master row is switched on. The returned list is the instance this class keeps
     * mutating, so an adapter holding it sees later changes.
     */
    fun buildNotificationItems(): ArrayList<NotificationHeaderViewModel> {

        showEmpty()

        val title = NotificationHeaderViewModel()
        title.title.set(getApplication<Application>().getString(StringResourceIds.push_notification))
        title.checked.set(false)
        title.enabled.set(false)

        val interviewReqViewModel = NotificationHeaderViewModel()
        interviewReqViewModel.title.set(getApplication<Application>().getString(StringResourceIds.interview_req_received))
        interviewReqViewModel.checked.set(false)
        interviewReqViewModel.enabled.set(false)

        val interviewConfirmedViewModel = NotificationHeaderViewModel()
        interviewConfirmedViewModel.title.set(getApplication<Application>().getString(StringResourceIds.interview_confirmed))
        interviewConfirmedViewModel.checked.set(false)
        interviewConfirmedViewModel.enabled.set(false)

        val interviewCanceledViewModel = NotificationHeaderViewModel()
        interviewCanceledViewModel.title.set(getApplication<Application>().getString(StringResourceIds.interview_canceled))
        interviewCanceledViewModel.checked.set(false)
        interviewCanceledViewModel.enabled.set(false)

        val interviewUpdatedViewModel = NotificationHeaderViewModel()
        interviewUpdatedViewModel.title.set(getApplication<Application>().getString(StringResourceIds.interview_updated))
        interviewUpdatedViewModel.checked.set(false)
        interviewUpdatedViewModel.enabled.set(false)

        val candidateRejectedViewModel = NotificationHeaderViewModel()
        candidateRejectedViewModel.title.set(getApplication<Application>().getString(StringResourceIds.candidate_rejected))
        candidateRejectedViewModel.checked.set(false)
        candidateRejectedViewModel.enabled.set(false)

        val newRequisitionViewModel = NotificationHeaderViewModel()
        newRequisitionViewModel.title.set(getApplication<Application>().getString(StringResourceIds.new_req_received))
        newRequisitionViewModel.checked.set(false)
        newRequisitionViewModel.enabled.set(false)

        val candidateAssignedViewModel = NotificationHeaderViewModel()
        candidateAssignedViewModel.title.set(getApplication<Application>().getString(StringResourceIds.candidate_hired))
        candidateAssignedViewModel.checked.set(false)
        candidateAssignedViewModel.enabled.set(false)

        val expenseApprovalViewModel = NotificationHeaderViewModel()
        expenseApprovalViewModel.title.set(getApplication<Application>().getString(StringResourceIds.expense_approval))
        expenseApprovalViewModel.checked.set(false)
        expenseApprovalViewModel.enabled.set(false)

        val optInViewModel = NotificationHeaderViewModel()
        optInViewModel.title.set(getApplication<Application>().getString(StringResourceIds.opted_in_to_request))
        optInViewModel.checked.set(false)
        optInViewModel.enabled.set(false)

        val milestoneDueViewModel = NotificationHeaderViewModel()
        milestoneDueViewModel.title.set(getApplication<Application>().getString(StringResourceIds.un_billed_milestone_due))
        milestoneDueViewModel.enabled.set(false)
        milestoneDueViewModel.checked.set(false)

        notificationItems.add(title)
        notificationItems.add(interviewReqViewModel)
        notificationItems.add(interviewConfirmedViewModel)
        notificationItems.add(interviewCanceledViewModel)
        notificationItems.add(interviewUpdatedViewModel)
        notificationItems.add(candidateRejectedViewModel)
        notificationItems.add(newRequisitionViewModel)
        notificationItems.add(candidateAssignedViewModel)
        notificationItems.add(expenseApprovalViewModel)
        notificationItems.add(optInViewModel)
        notificationItems.add(milestoneDueViewModel)

        return notificationItems
    }


    /**
     * Every emission of the repository's `LiveData` calls `reset` and then hands the result to
     * `handleSettingsResponse`.
     */
    fun loadSettings() {
        showEmpty()

        AccountRepository().getSettings(
            getApplication(),
            NotificationSettingsViewModel::class.java.name
        ).apply {
            settingsResult.addSource(this) {
                reset()
                handleSettingsResponse(it)
            }
        }
    }

    /**
     * These rows never have `enabled` set, unlike the notification rows.
     */
    fun buildSecurityItems(): ArrayList<NotificationHeaderViewModel> {

        val headerItem = NotificationHeaderViewModel()
        headerItem.title.set(getApplication<Application>().getString(StringResourceIds.security))
        headerItem.checked.set(false)

        val changePwdItem = NotificationHeaderViewModel()
        changePwdItem.title.set(getApplication<Application>().getString(StringResourceIds.change_password))
        changePwdItem.checked.set(false)

        val privacyPolicyItem = NotificationHeaderViewModel()
        privacyPolicyItem.title.set(getApplication<Application>().getString(StringResourceIds.privacy_policy))
        privacyPolicyItem.checked.set(false)

        securityItems.add(headerItem)
        securityItems.add(changePwdItem)
        val updateSecurityItem = NotificationHeaderViewModel()
        updateSecurityItem.title.set(getApplication<Application>().getString(StringResourceIds.update_security))
        updateSecurityItem.checked.set(false)

        securityItems.add(updateSecurityItem)


        // The fingerprint row appears only when the device supports fingerprint and touch ID is
        // enabled in the session. Otherwise privacy policy directly follows update security.
        if (DeviceInfo.helper.isFingerprintSupported(getApplication()) &&
            SessionManager.isTouchIdEnabled
        ) {
            val fingerprintItem = NotificationHeaderViewModel()
            fingerprintItem.title.set(getApplication<Application>().getString(StringResourceIds.use_fingerprint))
            fingerprintItem.checked.set(false)

            securityItems.add(fingerprintItem)
        }

        securityItems.add(privacyPolicyItem)

        return securityItems
    }

    fun getSettingsResult(): MediatorLiveData<SettingsResponse> {
        return settingsResult
    }

    fun getUpgradeAvailable(): MutableLiveData<Boolean> {
        return upgradeAvailable
    }

    fun getUpgradeText(): ObservableField<String> {
        return upgradeText
    }

    fun getBaseResult(): MediatorLiveData<BaseResponse> {
        return baseResult
    }

    /**
     * There are three outcomes: a successful 200 binds the data; an `isFailure` result reports its
     * error message; anything else, such as a successful 204, reports
     * `ErrorMessages.messageFor(204)`.
     */
    fun handleSettingsResponse(result: ApiResult?) {
        if (result != null && result.isSuccessful && result.response?.statusCode == 200) {

            // The cast throws `ClassCastException` if a 200 response is some other response type.
            settings = result.response as SettingsResponse
            bindNotificationSettings()

            // Runs after binding, so observers of `upgradeAvailable` see rows that already match
            // the loaded settings.
            upgradeAvailable.value = settings?.isShowUpdatePassRecoveryOption

        } else if (result != null && result.isFailure) {

            eventListener.showError(result.error?.message)


        } else {

            // A null result, or one with no response or status code, passes null to `showError`.
            eventListener.showError(
                result?.response?.statusCode?.let {
                    ErrorMessages.messageFor(it)
                }
            )
        }
    }

    /**
     * Anything other than a successful 200 is reported through the listener, and baseResponse keeps
     * its previous value.
     */
    fun handleBaseResponse(result: ApiResult?) {
        if (result != null && result.isSuccessful && result.response?.statusCode == 200) {

            // The stored value is not read anywhere else in this class.
            baseResponse = result.response

        } else if (result != null && result.isFailure) {

            eventListener.showError(result.error?.message)

        } else {

            eventListener.showError(
                result?.response?.statusCode?.let {
                    ErrorMessages.messageFor(it)
                }
            )
        }
    }

    /**
     * Acts only for the master row, identified by a tag equal to the localized push-notification
     * title. Switching it on checks and enables every row; switching it off unchecks and disables
     * them all.
     */
    fun onPushToggleChanged(view: View, checked: Boolean) {

        if (view.tag == getApplication<Application>().getString(StringResourceIds.push_notification)) {

            if (!skipPushUpdate) {
                if (checked) {
                    enableAllNotifications()
                } else {
                    disableAllNotifications()
                }
            }

            // Cleared on every master-row callback, so only the first callback after binding is
            // ignored.
            skipPushUpdate = false
        }
    }

    /**
     * The first row whose title equals the tag takes the new state; a tag matching the master row
     * is ignored here. The master row is then derived from rows 1 to 10: all unchecked turns it
     * off, all checked turns it on, and a mix leaves it as it was. `enabled` is never changed.
     */
    fun onNotificationToggled(view: View, checked: Boolean) {


        // Counts rows up to the match so that `notificationItems[index]` is the matched row
        // itself.
        var index = 0
        for (viewModel in notificationItems) {
            if (viewModel.title.get() == view.tag) {
                if (view.tag != getApplication<Application>().getString(StringResourceIds.push_notification)) {
                    notificationItems[index].checked.set(checked)

                    break
                }
            }
            index++
        }

        // The `as Boolean` casts throw if a checked row holds null, which binding a null server
        // flag can cause.
        if (!(notificationItems[1].checked.get() as Boolean)
            && !(notificationItems[2].checked.get() as Boolean)
            && !(notificationItems[3].checked.get() as Boolean)
            && !(notificationItems[4].checked.get() as Boolean)
            && !(notificationItems[5].checked.get() as Boolean)
            && !(notificationItems[6].checked.get() as Boolean)
            && !(notificationItems[7].checked.get() as Boolean)
            && !(notificationItems[8].checked.get() as Boolean)
            && !(notificationItems[9].checked.get() as Boolean)
            && !(notificationItems[10].checked.get() as Boolean)
        ) {
            notificationItems[0].checked.set(false)
        }

        if (notificationItems[1].checked.get() as Boolean
            && notificationItems[2].checked.get() as Boolean
            && notificationItems[3].checked.get() as Boolean
            && notificationItems[4].checked.get() as Boolean
            && notificationItems[5].checked.get() as Boolean
            && notificationItems[6].checked.get() as Boolean
            && notificationItems[7].checked.get() as Boolean
            && notificationItems[8].checked.get() as Boolean
            && notificationItems[9].checked.get() as Boolean
            && notificationItems[10].checked.get() as Boolean
        ) {
            notificationItems[0].checked.set(true)
        }

    }

    /**
     * Dispatches on the row's tag, compared against localized strings. A tag matching none of the
     * five strings does nothing.
     */
    fun onSecurityItemClick(view: View) {

        when {
            view.tag == getApplication<Application>().getString(StringResourceIds.change_password) -> eventListener.onStop()
            view.tag == getApplication<Application>().getString(StringResourceIds.update_security) -> eventListener.onDestroy()
            // The bundle takes its values from `settings` as last loaded, so any of them is null
            // before a successful load.
            view.tag == getApplication<Application>().getString(StringResourceIds.update_password_recovery_options) -> eventListener.onRestore(
                bundleOf(
                    "user_name" to MenuViewModel.getAccountId(),
                    "email" to settings?.passwordRecoveryEmail,
                    "phone" to settings?.passwordRecoveryMobile,
                    "country_code" to settings?.passwordRecoveryCountryCode
                )
            )
            view.tag == getApplication<Application>().getString(StringResourceIds.use_fingerprint) -> eventListener.onStart()
            view.tag == getApplication<Application>().getString(StringResourceIds.privacy_policy) -> eventListener.onPause()
        }
    }

    fun setUserName(userName: ObservableField<String>) {
        this.userName = userName
    }

    /**
     * The stored `softUpdate` preference decides at this point whether the settings section is
     * visible.
     */
    fun setListener(listener: ScreenCallbacks) {
        this.eventListener = listener
        this.settingsVisibility =
            if (AppPreferenceManager.factory.get(getApplication()).softUpdate) {
                ObservableInt(View.VISIBLE)
            } else {
                ObservableInt(View.GONE)
            }

        // Also hands the listener to the base class, so both share the same callbacks.
        setBaseEventListener(listener)
    }

    fun setUpgradeText(upgradeText: ObservableField<String>) {
        this.upgradeText = upgradeText
    }

    /**
     * Delegates to the listener's `onResume` callback; this class keeps no state for signing out.
     */
    fun signOut() {
        eventListener.onResume()
    }

    /**
     * Runs the base back handling first, then sends the current toggle states to the server.
     */
    override fun onBackClick(view: View) {
        super.onBackClick(view)
        subscribeUpdates()
    }


}
