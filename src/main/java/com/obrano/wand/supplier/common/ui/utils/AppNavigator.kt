/*
 * Gathers the app's screen changes behind one object built from a Context and a FragmentManager.
 * Activity launches build an Intent from the context and pack arguments either as extras or inside
 * a Bundle stored under the "bundle" key. In-activity screens are built by each fragment's own
 * factory and handed to FragmentNavigator with a container id, and sometimes animations or a tag.
 * Several dialogs and overlays are linked to a calling fragment with setTargetFragment and a
 * request code, and deliverSearchResult sends a picked value back through that link by calling the
 * target's onActivityResult. openHomeWithNotifications and logout also change shared state in
 * NotificationState, MenuViewModel and SessionManager.
 */
package com.obrano.wand.supplier.common.ui.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrano.wand.R
import com.obrano.wand.account.ui.LoginHelpDeskFragment
import com.obrano.wand.account.ui.ResetPasswordFragment
import com.obrano.wand.common.ui.CommonWebviewFragment
import com.obrano.wand.common.ui.WandApplication
import com.obrano.wand.supplier.account.fingerprint.FingerPrintSettingFragment
import com.obrano.wand.supplier.account.login.ui.AccessErrorFragment
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow
import com.obrano.wand.supplier.account.passwordrecovery.model.Registration
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryActivity
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryAuthenticateFragment
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegisterFragment
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegistrationCompletionFragment
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegistrationFragment
import com.obrano.wand.supplier.account.profile.gallery.ui.GalleryActivity
import com.obrano.wand.supplier.account.profile.ui.ProfileActivity
import com.obrano.wand.supplier.account.securityquestions.ui.SecurityQuestionsActivity
import com.obrano.wand.supplier.account.securityquestions.ui.SecurityQuestionsFragment
import com.obrano.wand.supplier.account.securityquestions.ui.SecurityQuestionsListFragment
import com.obrano.wand.supplier.account.settings.ui.SettingsFragment
import com.obrano.wand.supplier.actionitems.expense.engagement.ui.EngDetailFragment
import com.obrano.wand.supplier.actionitems.expense.engagement.ui.EngagementDetailActivity
import com.obrano.wand.supplier.actionitems.expense.ui.ExpenseDetailActivity
import com.obrano.wand.supplier.actionitems.expense.ui.ExpenseDetailFragment
import com.obrano.wand.supplier.actionitems.expense.worker.ui.WorkerProfileFragment
import com.obrano.wand.supplier.actionitems.request.ui.ProfessionalInfoFragment
import com.obrano.wand.supplier.actionitems.request.ui.RequestDetailActivity
import com.obrano.wand.supplier.actionitems.request.ui.RequestDetailFragment
import com.obrano.wand.supplier.actionitems.request.ui.RequestOptOutDialogFragment
import com.obrano.wand.supplier.common.appupdate.ui.ForceAppUpdateFragment
import com.obrano.wand.supplier.common.forwarddetail.ui.ForwardEmailFragment
import com.obrano.wand.supplier.common.forwarddetail.ui.ForwardSMSFragment
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerFragment
import com.obrano.wand.supplier.common.menu.ui.MenuActivity
import com.obrano.wand.supplier.common.model.ExpenseData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.model.RequestData
import com.obrano.wand.supplier.common.rejectionreason.ui.RejectionReasonActivity
import com.obrano.wand.supplier.common.rejectionreason.ui.RejectionReasonFragment
import com.obrano.wand.supplier.common.ui.AttachmentViewerActivity
import com.obrano.wand.supplier.common.ui.AttachmentViewerFragment
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.common.ui.FeedbackFragment
import com.obrano.wand.supplier.common.ui.FilterDialogFragment
import com.obrano.wand.supplier.common.ui.WebOnlyClientsMessageActivity
import com.obrano.wand.supplier.common.ui.WebOnlyClientsMessageFragment
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel
import com.obrano.wand.supplier.engagements.billinghistory.ui.TelvaRoDetailsFragment
import com.obrano.wand.supplier.engagements.billinghistory.ui.TelvaRoHistoryFragment
import com.obrano.wand.supplier.engagements.model.EngagementData
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell
import com.obrano.wand.supplier.engagements.telvaro.ui.CreateTelvaRoActivity
import com.obrano.wand.supplier.engagements.telvaro.ui.CreateTelvaRoFragment
import com.obrano.wand.supplier.engagements.telvaro.ui.CustomFieldDialogFragment
import com.obrano.wand.supplier.engagements.telvaro.ui.CustomFieldDrillDownFragment
import com.obrano.wand.supplier.engagements.telvaro.ui.MaterialBillingLineFragment
import com.obrano.wand.supplier.engagements.telvaro.ui.MilestoneBillingLineFragment
import com.obrano.wand.supplier.engagements.telvaro.ui.PositionBillingLineFragment
import com.obrano.wand.supplier.engagements.telvaro.ui.ToolTipDialogFragment
import com.obrano.wand.supplier.engagements.solvoza.ui.SolvoZaDialogFragment
import com.obrano.wand.supplier.engagements.solvoza.ui.SolvoZaFragment
import com.obrano.wand.supplier.engagements.solvoza.ui.RejectEngagementFragment
import com.obrano.wand.supplier.engagements.quotes.ui.QuoteDetailActivity
import com.obrano.wand.supplier.engagements.quotes.ui.QuotesProposedScopeOfWorkFragment
import com.obrano.wand.supplier.engagements.ui.StaffingEngagementListingFilterDialog
import com.obrano.wand.supplier.home.search.model.Detail
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse
import com.obrano.wand.supplier.home.search.ui.SearchActivity
import com.obrano.wand.supplier.home.search.ui.SearchFragment
import com.obrano.wand.supplier.home.search.ui.SearchResultActivity
import com.obrano.wand.supplier.home.search.ui.SearchResultFragment
import com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.ui.DrillDownFragment
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.AddCandidateFragment
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.SuggestiveSearchDialogFragment
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.ViolationDialogFragment
import com.obrano.wand.supplier.interviews.candidate.ui.AdditionalInformationFragment
import com.obrano.wand.supplier.interviews.candidate.ui.BillingInformationFragment
import com.obrano.wand.supplier.interviews.candidate.ui.CandidateProfileFragment
import com.obrano.wand.supplier.interviews.candidate.ui.CandidateWithdrawalFragment
import com.obrano.wand.supplier.interviews.candidate.ui.SubmittedCandidateListActivity
import com.obrano.wand.supplier.interviews.candidate.ui.SubmittedCandidateListFragment
import com.obrano.wand.supplier.interviews.detail.ui.AlvoViaActivity
import com.obrano.wand.supplier.interviews.detail.ui.AlvoViaFragment
import com.obrano.wand.supplier.interviews.helptips.ui.InterviewHelpTipsActivity
import com.obrano.wand.supplier.interviews.helptips.ui.InterviewHelpTipsFragment
import com.obrano.wand.supplier.interviews.list.ui.InterviewsListFragment
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import com.obrano.wand.supplier.interviews.proposenewtimes.ui.ProposeNewTimesFragment
import com.obrano.wand.supplier.interviews.ui.ManageInterviewsActivity
import app.core.common.AbstractDialog
import app.errors.ErrorMessages
import app.binding.adapters.ActivityHelper
import app.binding.adapters.DialogHelper
import app.binding.adapters.SharedElementLauncher
import app.notify.state.NotificationState
import viewmodel.SearchMode
import app.account2.SessionManager
import util.ContextHelper
import app.util3.FragmentNavigator
import app.util3.IntentHelper
import util.FragmentUtils
import app.common.viewmodel.MenuViewModel
import java.util.Locale

/**
 * Holds only the two constructor values: intents and dialogs use context, and fragment
 * transactions use fragmentManager unless a method uses a target fragment's own manager. logout,
 * showForceAppUpdate and openInterviewHelpTips cast context to BaseActivity, so for those the
 * context must be a BaseActivity or the cast throws ClassCastException.
 */
class AppNavigator(private val context: Context, private val fragmentManager: FragmentManager) {

    /**
     * Adds WorkerProfileFragment over android.R.id.content with the slide-animation helper and an
     * empty tag. workerName, requestId and the two flags default to "" and false, so a caller that
     * passes only the two ids still forwards those defaults to the factory.
     */
    fun showWorkerProfile(engId: String, workerId: String, workerName: String = "", imgUrl: String = "", requestId: String = "", isReplacementWorker: Boolean = false, isCompleted: Boolean = false) {
        FragmentNavigator.addFragmentWithSlideAnimation(fragmentManager, android.R.id.content,
            WorkerProfileFragment.newInstance(engId, workerId, workerName, requestId,
                isReplacementWorker, isCompleted), "")
    }

    /**
     * Both extras are always put, so the activity finds "security_flow" and "fp_token" even when
     * the caller passes neither; in that case they hold the defaults 0 and "".
     */
    fun openSecurityQuestions(securityFlow: Int = 0, fpToken: String = "") {
        context.startActivity(Intent(context, SecurityQuestionsActivity::class.java).putExtra("security_flow", securityFlow).putExtra("fp_token", fpToken))
    }

    fun openProfile() {
        context.startActivity(Intent(context, ProfileActivity::class.java))
    }

    /**
     * The extra keys mix styles ("engagementId", "milestone_id", "fromNotificationCenter"), so
     * CreateTelvaRoActivity must read them with exactly these spellings. milestoneId is sent as ""
     * when the caller gives none.
     */
    fun openCreateTelvaRo(engId: String, milestoneId: String = "", fromNotification: Boolean = false) {
        context.startActivity(Intent(context, CreateTelvaRoActivity::class.java).apply {
            putExtra("engagementId", engId)
            putExtra("milestone_id", milestoneId)
            putExtra("fromNotificationCenter", fromNotification)
        })
    }

    /**
     * Delegates to ContextHelper.clearDialogs with this navigator's context; no fragment manager
     * is involved.
     */
    fun hideDialogs() {
        ContextHelper.clearDialogs(context)
    }

    /**
     * Builds a fresh HomeContainerFragment with no arguments and puts it in android.R.id.content
     * with the plain replace helper and no tag.
     */
    fun openHome() {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, HomeContainerFragment())
    }

    /**
     * Starts HomeContainerActivity and hands over the pending notification state through the
     * intent, then resets that state so it is delivered once.
     */
    fun openHomeWithNotifications() {
        val activityIntent = Intent(context, HomeContainerActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Both extras read NotificationState before the next two lines reset it; if the reset came
        // first the intent would always carry false and null.
        activityIntent.putExtra("notification_center", NotificationState.enabled)
        activityIntent.putExtra("notification", NotificationState.notification)
        // After this reset a second call sends enabled false and no notification, unless something
        // sets NotificationState again in between.
        NotificationState.enabled = false
        NotificationState.notification = null
        // Called on every call of this method, before the activity is started.
        MenuViewModel.setGuest(true)
        context.startActivity(activityIntent)
    }

    /**
     * The tag is stored as "menuOption" inside a Bundle that is itself put under "bundle", so
     * MenuActivity has to unwrap it in two steps.
     */
    fun openMenu(tag: String) {
        context.startActivity(Intent(context, MenuActivity::class.java).putExtra("bundle", Bundle().apply {
            putString("menuOption", tag)
        }))
    }

    /**
     * Replaces android.R.id.content with the result screen and uses no animation or tag; the
     * animated variant below adds it instead, with the same four arguments.
     */
    fun showSearchResults(searchText: String, details: ArrayList<Detail>, candidateSearchResults: ArrayList<SearchCandidateResponse.Detail>, requestId: String) {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, SearchResultFragment.newInstance(searchText, details, candidateSearchResults, requestId))
    }

    /**
     * Adds rather than replaces, entering from the right and leaving to the right, so the screen
     * underneath stays in the container.
     */
    fun showSearchResultsWithAnimation(searchText: String, details: ArrayList<Detail>, candidateSearchResults: ArrayList<SearchCandidateResponse.Detail>, requestId: String) {
        FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content,
            SearchResultFragment.newInstance(searchText, details, candidateSearchResults, requestId),
            R.anim.enter_from_right, R.anim.exit_to_right)
    }

    /**
     * requestId defaults to "0" here, unlike the "" defaults elsewhere. Both lists are cast to
     * ArrayList before being put, so callers must pass an ArrayList or null: null is stored as a
     * null extra, while any other List implementation makes the cast throw ClassCastException
     * before the activity starts.
     */
    fun openSearchResults(searchText: String, searchResults: List<Detail>? = null, searchCandidateResults: List<SearchCandidateResponse.Detail>? = null, requestId: String = "0") {
        context.startActivity(Intent(context, SearchResultActivity::class.java).apply {
            putExtra("searchText", searchText)
            putExtra("requestId", requestId)
            putParcelableArrayListExtra("searchResults", searchResults as ArrayList<Detail>?)
            putParcelableArrayListExtra("searchCandidateResults", searchCandidateResults as ArrayList<SearchCandidateResponse.Detail>?)
        })
    }

    /**
     * Fragment form of the web-only clients message, placed with the helper that clears the back
     * stack; openWebOnlyClientsMessageActivity below is the activity form.
     */
    fun showWebOnlyClientsMessage() {
        FragmentNavigator.replaceFragmentClearingBackStack(fragmentManager, android.R.id.content, WebOnlyClientsMessageFragment.newInstance())
    }

    fun openWebOnlyClientsMessageActivity() {
        context.startActivity(Intent(context, WebOnlyClientsMessageActivity::class.java))
    }

    fun openSearch() {
        context.startActivity(Intent(context, SearchActivity::class.java))
    }

    /**
     * type defaults to "FWD_CANDIDATE". The fragment is added with back stack and an empty tag
     * over android.R.id.content.
     */
    fun showForwardEmail(cardId: String, cardType: String, scheduleId: String, type: String = "FWD_CANDIDATE") {
        FragmentNavigator.addFragmentWithBackStack(fragmentManager, android.R.id.content, ForwardEmailFragment.newInstance(cardId, cardType, scheduleId, type), "")
    }

    /**
     * Same placement as showForwardEmail; it takes a name first and forwards it to
     * ForwardSMSFragment together with the other four values.
     */
    fun showForwardSms(name: String, cardId: String, cardType: String, scheduleId: String, type: String = "FWD_CANDIDATE") {
        FragmentNavigator.addFragmentWithBackStack(fragmentManager, android.R.id.content, ForwardSMSFragment.newInstance(name, cardId, cardType, scheduleId, type), "")
    }

    /**
     * Tries the market: scheme first. If no installed app handles it, startActivity throws
     * ActivityNotFoundException, and the catch opens the https store page for the same package id
     * instead.
     */
    fun openPlayStoreListing() {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obrano.wand")))
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrano.wand")))
        }
    }

    fun showSearchFragment(mode: Int, requestId: String = "") {
        // Only SearchMode.FULL() uses plain replaceFragment. Every other mode goes through
        // replaceFragmentNoStateLoss with the same fragment arguments.
        if (mode == SearchMode.FULL()) {
            FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, SearchFragment.newInstance(mode, requestId))
        } else {
            FragmentNavigator.replaceFragmentNoStateLoss(fragmentManager, android.R.id.content, SearchFragment.newInstance(mode, requestId), null)
        }
    }

    /**
     * Runs in a fixed order: prepareActivity on the current BaseActivity, pop the back stack,
     * finish the activity, then drop the newest entry of SessionManager.fragments. The context
     * must be a BaseActivity for both casts.
     */
    fun logout() {
        ActivityHelper.prepareActivity(context as BaseActivity)
        FragmentNavigator.popBackStack(fragmentManager)
        (context as BaseActivity).finish()
        // last throws NoSuchElementException on an empty collection, so this check lets logout run
        // when SessionManager.fragments is empty. Each call removes at most one entry.
        if (SessionManager.fragments.isNotEmpty()) {
            SessionManager.fragments.remove(SessionManager.fragments.last)
        }
    }

    /**
     * The application context must be a WandApplication or the cast throws.
     * showSessionExpiredDialog uses this as its OK handler.
     */
    fun resetWandApplication() {
        (context.applicationContext as WandApplication).redirectToLogin()
    }

    /**
     * Delegates to FragmentUtils with only the fragment; this navigator's fragmentManager is not
     * passed.
     */
    fun removeFragment(fragment: Fragment) {
        FragmentUtils.removeFragment(fragment)
    }

    /**
     * General add-with-back-stack into android.R.id.content for any fragment. No tag argument is
     * passed, unlike the tagged calls elsewhere.
     */
    fun addFragment(fragment: Fragment) {
        FragmentNavigator.addFragmentWithBackStack(fragmentManager, android.R.id.content, fragment)
    }

    /**
     * Forwards the address to IntentHelper.shared with null for its two remaining arguments.
     */
    fun sendEmail(emailId: String) {
        IntentHelper.shared.sendEmail(context, emailId, null, null)
    }

    /**
     * The flow defaults to PasswordRecoveryFlow.Home. bundle is put under "bundle" even when it is
     * null, so PasswordRecoveryActivity can read a null Bundle from that key.
     */
    fun openPasswordRecovery(userName: String, bundle: Bundle? = null, from: PasswordRecoveryFlow = PasswordRecoveryFlow.Home) {
        val intent = Intent(context, PasswordRecoveryActivity::class.java)
        intent.putExtra("user_name", userName)
        intent.putExtra("password_recovery_flow", from)
        intent.putExtra("bundle", bundle)
        context.startActivity(intent)
    }

    /**
     * Passes the fixed arguments 1 and 0 to ResetPasswordFragment.newInstance and uses the
     * addFragmentToBackStack helper with an empty tag.
     */
    fun showResetPassword() {
        FragmentNavigator.addFragmentToBackStack(fragmentManager, android.R.id.content, ResetPasswordFragment.newInstance(1, 0), "")
    }

    /**
     * The click listener has an empty body, so pressing OK runs no code of its own. mIsCancellable
     * is true.
     */
    fun showNoInternetDialog() {
        DialogHelper.showAlertDialog(context, message = context.getString(R.string.no_internet_message),
            positiveButtonText = context.getString(R.string.ok),
            onClickListener = { dialog, which ->
            },
            mIsCancellable = true)
    }

    /**
     * Replaces android.R.id.content and passes the message, the login flag and the error type to
     * the fragment unchanged.
     */
    fun showAccessError(msg: String, fromLogin: Boolean, errorType: Int) {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, AccessErrorFragment.newInstance(msg, fromLogin, errorType))
    }

    /**
     * prepareActivity runs on the cast BaseActivity before ForceAppUpdateFragment replaces
     * android.R.id.content through the animated replace helper.
     */
    fun showForceAppUpdate() {
        ActivityHelper.prepareActivity(context as BaseActivity)
        FragmentNavigator.replaceFragmentWithAnimation(fragmentManager, android.R.id.content, ForceAppUpdateFragment())
    }

    /**
     * Each call builds a new SettingsFragment and replaces android.R.id.content with it, with no
     * arguments or tag.
     */
    fun showSettings() {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, SettingsFragment())
    }

    fun showFeedback() {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, FeedbackFragment())
    }

    fun showLoginHelpDesk() {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, LoginHelpDeskFragment())
    }

    /**
     * Same fragment as showLoginHelpDesk, but it is added with the slide-animation helper and an
     * empty tag instead of replacing the container.
     */
    fun showLoginHelpDeskWithAnimation() {
        FragmentNavigator.addFragmentWithSlideAnimation(fragmentManager, android.R.id.content, LoginHelpDeskFragment(), "")
    }

    /**
     * Packs all five values into one Bundle under "attachment". Nullable strings are stored as
     * null, not omitted, so AttachmentViewerActivity sees the keys with null values.
     */
    fun openAttachmentViewer(attachmentType: Int, url: String? = null, fileName: String? = null, folderName: String? = null, attachmentId: String? = null) {
        try {
            val attachmentData = Bundle().apply {
                putInt("attachment_type", attachmentType)
                putString("attachment_url", url)
                putString("attachment_file_name", fileName)
                putString("attachment_folder_name", folderName)
                putString("attachment_id", attachmentId)
            }
            val intent = Intent(context, AttachmentViewerActivity::class.java).apply {
                putExtra("attachment", attachmentData)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reached only when startActivity throws ActivityNotFoundException; the user then gets
            // the no-application alert instead of the viewer.
            DialogHelper.showAlertDialog(context, message = context.getString(R.string.no_application_installed), positiveButtonText = context.getString(R.string.ok))
        }
    }

    /**
     * In-activity form of the viewer: the given Bundle goes to AttachmentViewerFragment.create
     * unchanged, and the fragment replaces android.R.id.content.
     */
    fun showAttachmentViewer(bundle: Bundle) {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, AttachmentViewerFragment.create(bundle))
    }

    /**
     * Adds with back stack over android.R.id.content; showRejectionReason below opens the activity
     * form with the same detail text.
     */
    fun showRejectionReasonFragment(detail: String) {
        FragmentNavigator.addFragmentWithBackStack(fragmentManager, android.R.id.content, RejectionReasonFragment.newInstance(detail))
    }

    /**
     * The dialog is shown on the target fragment's own manager, with a null tag. The deprecated
     * fragmentManager property is null when the fragment is not attached, and then the let is
     * skipped and no dialog appears.
     */
    fun showFilterDialog(filters: List<String>, selectedIndex: Int, targetFragment: Fragment, requestCode: Int) {
        val dialog: DialogFragment = FilterDialogFragment.newInstance(filters, selectedIndex, targetFragment, requestCode)
        targetFragment.fragmentManager?.let { dialog.show(it, null) }
    }

    fun showEngagementFilterDialog(isMultipleSelection: Boolean, selectedSortOption: String, selectedFilterOption: String, targetFragment: Fragment, requestCode: Int) {
        // Request code 1234 comes from the staffing engagement listing; anything else from project workers
        if (requestCode == 1234) {
            // Both branches pass the same five arguments and show on the target fragment's manager
            // with no tag; only the dialog class differs.
            val dialog: DialogFragment = StaffingEngagementListingFilterDialog.newInstance(isMultipleSelection, selectedSortOption, selectedFilterOption, targetFragment, requestCode)
            targetFragment.fragmentManager?.let { dialog.show(it, null) }
        } else {
            val dialog: DialogFragment = SolvoZaDialogFragment.newInstance(isMultipleSelection, selectedSortOption, selectedFilterOption, targetFragment, requestCode)
            targetFragment.fragmentManager?.let { dialog.show(it, null) }
        }
    }

    /**
     * Same pattern as showFilterDialog, with the extra showArrow flag; if the target fragment's
     * manager is null, no dialog is shown.
     */
    fun showSortDialog(filters: List<String>, selectedIndex: Int, showArrow: Boolean, targetFragment: Fragment, requestCode: Int) {
        val dialog: DialogFragment = SortDialogFragment.newInstance(filters, selectedIndex, showArrow, targetFragment, requestCode)
        targetFragment.fragmentManager?.let { dialog.show(it, null) }
    }

    /**
     * requestCode is used twice: it is sent as the "attachment_source" extra, and it is the code
     * that comes back to the fragment's onActivityResult. The result goes to the given fragment,
     * not to the activity.
     */
    fun openGalleryForResult(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(context, GalleryActivity::class.java).apply {
            putExtra("attachment_source", requestCode)
        }, requestCode)
    }

    /**
     * candidateId defaults to "". The list replaces android.R.id.content through the helper that
     * clears the back stack.
     */
    fun showInterviewsList(requestId: String, candidateId: String = "") {
        FragmentNavigator.replaceFragmentClearingBackStack(fragmentManager, android.R.id.content, InterviewsListFragment.newInstance(requestId, candidateId))
    }

    /**
     * Passes 2 together with reqResInterviewId to the factory, while showCandidateWithdrawalStep
     * passes 1 and no interview id; both clear the back stack.
     */
    fun showCandidateWithdrawal(reqResInterviewId: String, candidateId: String, candidateName: String) {
        FragmentNavigator.replaceFragmentClearingBackStack(fragmentManager, android.R.id.content,
            CandidateWithdrawalFragment.newInstance(candidateId, candidateName, 2, reqResInterviewId))
    }

    fun showCandidateWithdrawalStep(candidateId: String, candidateName: String) {
        FragmentNavigator.replaceFragmentClearingBackStack(fragmentManager, android.R.id.content,
            CandidateWithdrawalFragment.newInstance(candidateId, candidateName, 1))
    }

    /**
     * Name and image URL default to "", so a caller with only the id still opens the profile. The
     * fragment is added with the slide-animation helper and an empty tag.
     */
    fun showCandidateProfile(candidateId: String, candidateName: String = "", candidateImageURL: String = "") {
        FragmentNavigator.addFragmentWithSlideAnimation(fragmentManager, android.R.id.content,
            CandidateProfileFragment.newInstance(candidateId, candidateName, candidateImageURL), "")
    }

    /**
     * Builds the nested PasswordRequirementsDialog from three string resources and hands it to
     * DialogHelper.showCustomDialog.
     */
    fun showPasswordRequirements() {
        DialogHelper.showCustomDialog(PasswordRequirementsDialog(context,
            title = context.getString(R.string.password_requirements),
            msg = context.getString(R.string.password_requirements_text),
            btnTxt = context.getString(R.string.ok_got_it)))
    }

    /**
     * Unlike the filter dialogs, this one is shown on this navigator's fragmentManager. The target
     * is set before show, so the dialog can report back to fragment with requestCode.
     */
    fun showViolationDialog(violationType: String, fragment: Fragment, requestCode: Int) {
        (ViolationDialogFragment.newInstance(violationType)).also {
            it.setTargetFragment(fragment, requestCode)
        }.show(fragmentManager, null)
    }

    /**
     * The target is set before the dialog is shown. Nothing is shown if the target fragment's
     * manager is null. isFromClutch and customFieldRequestId may be null and are forwarded as is.
     */
    fun showSuggestiveSearchDialog(requestId: String, cfId: String, cellIndex: Int, targetFragment: Fragment, requestCode: Int, isFromClutch: Boolean?, customFieldRequestId: String?) {
        val dialog = (SuggestiveSearchDialogFragment.newInstance(requestId, cfId, cellIndex, isFromClutch, customFieldRequestId)).also {
            it.setTargetFragment(targetFragment, requestCode)
        }
        targetFragment.fragmentManager?.let { dialog.show(it, null) }
    }

    /**
     * Shown on this navigator's fragmentManager with a null tag; the item is the only argument.
     */
    fun showToolTipDialog(data: CreateTelvaRoAddItem) {
        ToolTipDialogFragment.newInstance(data).show(fragmentManager, null)
    }

    /**
     * Replaces android.R.id.content through the clearing-back-stack helper; showBillingInformation
     * below uses the same helper.
     */
    fun showAdditionalInformation() {
        FragmentNavigator.replaceFragmentClearingBackStack(fragmentManager, android.R.id.content, AdditionalInformationFragment())
    }

    fun showBillingInformation() {
        FragmentNavigator.replaceFragmentClearingBackStack(fragmentManager, android.R.id.content, BillingInformationFragment())
    }

    /**
     * requestId and fromNotificationCenter both travel inside the "bundle" Bundle here, whereas
     * openRequestDetail puts fromNotificationCenter at the top level of the intent.
     */
    fun openSubmittedCandidateList(requestId: String, sharedView: View? = null, fromNotificationCenter: Boolean = false) {
        val intent = Intent(context, SubmittedCandidateListActivity::class.java).apply {
            putExtra("bundle", Bundle().apply {
                putString("requestId", requestId)
                putBoolean("fromNotificationCenter", fromNotificationCenter)
            })
        }
        // With a shared view the launch goes through SharedElementLauncher with the request-detail
        // transition name; without one it is a plain startActivity with the same intent.
        if (sharedView != null) {
            SharedElementLauncher.startSharedElementActivity(context, sharedView, intent, context.getString(R.string.transition_request_detail))
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * The tag string, the companion's class name ending in "$Companion", is the same one used by
     * replaceWithSubmittedCandidateList and showSubmittedCandidateListFragment.
     */
    fun showSubmittedCandidateList(requestId: String, selectionMode: Boolean) {
        // The fragment is tagged with its factory's class name
        SubmittedCandidateListFragment.Companion.let {
            FragmentNavigator.addFragmentWithBackStack(fragmentManager, android.R.id.content,
                it.newInstance(requestId, selectionMode), it::class.java.name)
        }
    }

    /** Puts the submitted candidate list in place of the screen shown, with the same tag. */
    fun replaceWithSubmittedCandidateList(requestId: String, selectionMode: Boolean) {
        SubmittedCandidateListFragment.Companion.let {
            FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content,
                it.newInstance(requestId, selectionMode), it::class.java.name)
        }
    }

    /**
     * Adds into R.id.submitted_candidate_list_container, so that container must be in the current
     * layout. candidateSelectionEnabled goes into the same factory slot that the other two methods
     * fill with selectionMode.
     */
    fun showSubmittedCandidateListFragment(requestId: String, candidateSelectionEnabled: Boolean) {
        SubmittedCandidateListFragment.Companion.let {
            FragmentNavigator.addFragment(fragmentManager, R.id.submitted_candidate_list_container,
                it.newInstance(requestId, candidateSelectionEnabled),
                it::class.java.name)
        }
    }

    /**
     * Replaces R.id.engagement_detail_container, which must be in the current layout.
     * engagementData may be null and is forwarded as is.
     */
    fun showEngagementDetailFragment(engId: String, engagementType: String, engagementData: EngagementData?) {
        FragmentNavigator.replaceFragment(fragmentManager, R.id.engagement_detail_container, EngDetailFragment.newInstance(engId, engagementType, engagementData))
    }

    /**
     * requestId and the nullable requestData go inside "bundle", but fromNotificationCenter is put
     * directly on the intent, so RequestDetailActivity has to read it from there.
     */
    fun openRequestDetail(requestId: String, sharedView: View? = null, requestData: RequestData? = null, fromNotificationCenter: Boolean = false) {
        val intent = Intent(context, RequestDetailActivity::class.java).apply {
            putExtra("bundle", Bundle().apply {
                putString("requestId", requestId)
                putParcelable("requestData", requestData)
            })
            putExtra("fromNotificationCenter", fromNotificationCenter)
        }
        if (sharedView != null) {
            SharedElementLauncher.startSharedElementActivity(context, sharedView, intent, context.getString(R.string.transition_request_detail))
        } else {
            context.startActivity(intent)
        }
    }

    fun showRequestDetailFragment(requestId: String, requestData: RequestData?) {
        RequestDetailFragment.Factory.let {
            // The tag is RequestDetailFragment's companion class name, ending in "$Factory". The
            // fragment goes into R.id.request_detail_container, so that container must be in the
            // current layout.
            FragmentNavigator.addFragment(fragmentManager, R.id.request_detail_container, it.newInstance(requestId, requestData), it::class.java.name)
        }
    }

    /**
     * ExpenseData is put directly as the "expenseData" extra, not inside a "bundle" Bundle. A
     * shared view selects the expense-detail transition.
     */
    fun openExpenseDetail(expenseData: ExpenseData, sharedView: View? = null, fromNotificationCenter: Boolean = false) {
        val intent = Intent(context, ExpenseDetailActivity::class.java).apply {
            putExtra("expenseData", expenseData)
            putExtra("fromNotificationCenter", fromNotificationCenter)
        }
        if (sharedView != null) {
            SharedElementLauncher.startSharedElementActivity(context, sharedView, intent, context.getString(R.string.transition_expense_detail))
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Wraps the id in ExpenseData(expenseId) and never passes a shared view, so this path always
     * uses a plain startActivity.
     */
    fun openExpenseDetailById(expenseId: String, fromNotificationCenter: Boolean) {
        openExpenseDetail(ExpenseData(expenseId), fromNotificationCenter = fromNotificationCenter)
    }

    /**
     * engagementId.toString() on a null Long gives the text "null", so a null id reaches
     * QuoteDetailActivity as that string, not as a missing extra.
     */
    fun openQuoteDetail(engagementId: Long?) {
        context.startActivity(Intent(context, QuoteDetailActivity::class.java).apply {
            putExtra("engagementId", engagementId.toString())
        })
    }

    /**
     * Replaces R.id.expense_detail_container, which must be in the current layout.
     */
    fun showExpenseDetailFragment(expenseData: ExpenseData) {
        FragmentNavigator.replaceFragment(fragmentManager, R.id.expense_detail_container, ExpenseDetailFragment.newInstance(expenseData))
    }

    /**
     * All three parts default to null and are forwarded unchanged to ContextHelper.shareText.
     */
    fun shareText(subject: String? = null, body: String? = null, link: String? = null) {
        ContextHelper.shareText(context, subject, body, link)
    }

    fun dialPhone(phone: String) {
        ContextHelper.dialPhone(context, phone)
    }

    /**
     * engagementType defaults to "Staffing". The id, the type and the nullable data all go inside
     * "bundle" under "engagementId", "engagement_type" and "engagement_data".
     */
    fun openEngagementDetail(engId: String, engagementType: String = "Staffing", engagementData: EngagementData? = null, sharedView: View? = null) {
        val intent = Intent(context, EngagementDetailActivity::class.java).apply {
            putExtra("bundle", Bundle().apply {
                putString("engagementId", engId)
                putString("engagement_type", engagementType)
                putParcelable("engagement_data", engagementData)
            })
        }
        if (sharedView != null) {
            SharedElementLauncher.startSharedElementActivity(context, sharedView, intent, context.getString(R.string.transition_engagement_detail))
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * The default status of 2 is forwarded unchanged. The id, status, data and the notification
     * flag are all top-level extras, and a shared view selects the interview-detail transition.
     */
    fun openAlvoVia(interviewId: String, interviewStatus: Int = 2, sharedView: View? = null, interviewData: InterviewData? = null, fromNotificationCenter: Boolean = false) {
        val intent = Intent(context, AlvoViaActivity::class.java).apply {
            putExtra("interviewId", interviewId)
            putExtra("interviewStatus", interviewStatus)
            putExtra("interviewData", interviewData)
            putExtra("fromNotificationCenter", fromNotificationCenter)
        }
        if (sharedView != null) {
            SharedElementLauncher.startSharedElementActivity(context, sharedView, intent, context.getString(R.string.transition_interview_detail))
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * overridePendingTransition must come right after startActivity so the fade applies to this
     * launch. The context must be a BaseActivity.
     */
    fun openInterviewHelpTips() {
        context.startActivity(Intent(context, InterviewHelpTipsActivity::class.java))
        (context as BaseActivity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Fragment form of the help tips; it replaces android.R.id.content with a new
     * InterviewHelpTipsFragment.
     */
    fun showInterviewHelpTips() {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, InterviewHelpTipsFragment())
    }

    /**
     * Uses the replaceFragmentAfterPop helper; showPasswordRecoveryRegisterInStack builds the same
     * fragment but places it with the slide-animation replace helper.
     */
    fun showPasswordRecoveryRegister(registration: Registration, from: PasswordRecoveryFlow) {
        FragmentNavigator.replaceFragmentAfterPop(fragmentManager, android.R.id.content,
            PasswordRecoveryRegisterFragment.newInstance(registration, from))
    }

    fun showPasswordRecoveryRegisterInStack(registration: Registration, from: PasswordRecoveryFlow) {
        FragmentNavigator.replaceFragmentWithSlideAnimation(fragmentManager, android.R.id.content,
            PasswordRecoveryRegisterFragment.newInstance(registration, from))
    }

    /**
     * Targets R.id.password_recovery_container with only the user name. The details variant below
     * fills android.R.id.content and also passes the email, phone, country code and flow.
     */
    fun showPasswordRecoveryRegistration(userName: String) {
        FragmentNavigator.replaceFragment(fragmentManager, R.id.password_recovery_container, PasswordRecoveryRegistrationFragment.newInstance(userName))
    }

    fun showPasswordRecoveryRegistrationDetails(userName: String, email: String, phone: String, phoneCountryCode: String, from: PasswordRecoveryFlow) {
        FragmentNavigator.replaceFragmentWithSlideAnimation(fragmentManager, android.R.id.content,
            PasswordRecoveryRegistrationFragment.newInstance(userName, email, phone, phoneCountryCode, from))
    }

    /**
     * Uses the same replaceFragmentAfterPop helper as showPasswordRecoveryRegister.
     */
    fun showPasswordRecoveryRegistrationCompletion(userName: String) {
        FragmentNavigator.replaceFragmentAfterPop(fragmentManager, android.R.id.content, PasswordRecoveryRegistrationCompletionFragment.newInstance(userName))
    }

    /**
     * The Bundle may be null and goes to PasswordRecoveryAuthenticateFragment.newInstance
     * unchanged.
     */
    fun showPasswordRecoveryAuthenticate(bundle: Bundle?) {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, PasswordRecoveryAuthenticateFragment.newInstance(bundle))
    }

    /**
     * Fragment form of openSecurityQuestions, taking the same flow and token values.
     */
    fun showSecurityQuestionsFragment(securityFlow: Int, fpToken: String) {
        FragmentNavigator.replaceFragment(fragmentManager, android.R.id.content, SecurityQuestionsFragment.newInstance(securityFlow, fpToken))
    }

    /**
     * The list replaces android.R.id.content through the clearing-back-stack helper, carrying the
     * flow and the selected question index.
     */
    fun showSecurityQuestionsList(securityFlow: Int, selectedQuestion: Int) {
        FragmentNavigator.replaceFragmentClearingBackStack(fragmentManager, android.R.id.content, SecurityQuestionsListFragment.newInstance(securityFlow, selectedQuestion))
    }

    fun showFingerPrintSettings() {
        FragmentNavigator.replaceFragmentClearingBackStack(fragmentManager, android.R.id.content, FingerPrintSettingFragment())
    }

    /**
     * Replaces android.R.id.content with the slide-animation replace helper, passing only the
     * engagement id.
     */
    fun showTelvaRoHistory(engId: String) {
        FragmentNavigator.replaceFragmentWithSlideAnimation(fragmentManager, android.R.id.content, TelvaRoHistoryFragment.newInstance(engId))
    }

    /**
     * The position, material and milestone billing-line methods share one shape: each argument
     * defaults to null or false, and the fragment is added from the right and leaves to the right.
     */
    fun showPositionBillingLine(item: CreateTelvaRoAddItem? = null, billing: Billing? = null, editMode: Boolean = false, isFromEdit: Boolean = false) {
        FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content, PositionBillingLineFragment.newInstance(item, billing, editMode, isFromEdit), R.anim.enter_from_right, R.anim.exit_to_right)
    }

    fun showMaterialBillingLine(item: CreateTelvaRoAddItem? = null, billing: Billing? = null, editMode: Boolean = false, isFromEdit: Boolean = false) {
        FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content, MaterialBillingLineFragment.newInstance(item, billing, editMode, isFromEdit), R.anim.enter_from_right, R.anim.exit_to_right)
    }

    fun showMilestoneBillingLine(item: CreateTelvaRoAddItem? = null, billing: Billing? = null, editMode: Boolean = false, isFromEdit: Boolean = false) {
        FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content, MilestoneBillingLineFragment.newInstance(item, billing, editMode, isFromEdit), R.anim.enter_from_right, R.anim.exit_to_right)
    }

    /**
     * Uses the factory's newInstanceForMilestone with true as its third argument instead of the
     * item and billing form used by showMilestoneBillingLine.
     */
    fun showMilestoneBillingLineForEdit(engId: String, milestoneId: String) {
        FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content, MilestoneBillingLineFragment.newInstanceForMilestone(engId, milestoneId, true), R.anim.enter_from_right, R.anim.exit_to_right)
    }

    /**
     * The fragment comes from createInstance, not newInstance, and replaces android.R.id.content
     * with the slide-animation helper.
     */
    fun showCreateTelvaRoFragment(engId: String) {
        FragmentNavigator.replaceFragmentWithSlideAnimation(fragmentManager, android.R.id.content, CreateTelvaRoFragment.createInstance(engId))
    }

    /**
     * targetFragment may be null and is passed to setTargetFragment as is. The result is added as
     * a full fragment over android.R.id.content, sliding in from the right, not shown as a dialog.
     */
    fun showCustomFieldDrillDown(cfId: String, level: Int, parent: String, cellIndex: Int, targetFragment: Fragment?, requestCode: Int) {
        (CustomFieldDrillDownFragment.newInstance(cfId, level, parent, cellIndex)).also {
            it.setTargetFragment(targetFragment, requestCode)
        }.let {
            FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content,
                it, R.anim.enter_from_right, R.anim.exit_to_right)
        }
    }

    /**
     * Also added as a fragment rather than shown, with slide_up and slide_down animations; a null
     * targetFragment is passed through to setTargetFragment.
     */
    fun showCustomFieldDialog(engagementId: String?, isForDropDown: Boolean, isForConFeds: Boolean, selectedCustomFields: List<CustomFieldBaseCell>, customFields: CustomFields?, targetFragment: Fragment?, requestCode: Int) {
        (CustomFieldDialogFragment.newInstance(engagementId, isForDropDown, isForConFeds, selectedCustomFields, customFields)).also {
            it.setTargetFragment(targetFragment, requestCode)
        }.let {
            FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content,
                it, R.anim.slide_up, R.anim.slide_down)
        }
    }

    /**
     * Both skill lists default to null and are forwarded with the tag and content to
     * ProfessionalInfoFragment.
     */
    fun showProfessionalInfo(tag: String, content: String?, skillsRequired: List<String>? = null, skillsAdditional: List<String>? = null) {
        FragmentNavigator.replaceFragmentWithSlideAnimation(fragmentManager, android.R.id.content, ProfessionalInfoFragment.newInstance(tag, content, skillsRequired, skillsAdditional))
    }

    /**
     * The dialog's tag is read from a string resource, so finding it again by tag requires the
     * same resource string.
     */
    fun showRequestOptOutDialog(requestId: String) {
        RequestOptOutDialogFragment.newInstance(requestId).show(fragmentManager, context.getString(R.string.opt_out_custom_dialog))
    }

    /**
     * Builds a free-form speech recognition intent with the device's default Locale and a prompt
     * from resources, and starts it for a result on the given fragment.
     */
    fun startSpeechRecognition(fragment: Fragment) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(R.string.say_something))
        }
        try {
            // The fixed request code 100 is what the fragment's onActivityResult receives for this
            // result.
            fragment.startActivityForResult(intent, 100)
        } catch (e: Exception) {
            // Any Exception from the launch, including ActivityNotFoundException when no
            // recognizer is installed, leads to this alert.
            DialogHelper.showAlertDialog(context, message = context.getString(R.string.no_application_installed), positiveButtonText = context.getString(R.string.ok))
        }
    }

    fun showTelvaRoDetails(reqId: String, reqType: String, billingsModel: BillingsModel) {
        FragmentNavigator.replaceFragmentWithSlideAnimation(fragmentManager, android.R.id.content, TelvaRoDetailsFragment.newInstance(reqId, reqType, billingsModel))
    }

    /**
     * The dialog cannot be cancelled, so it closes only through OK, and OK always calls
     * resetWandApplication.
     */
    fun showSessionExpiredDialog(message: String) {
        DialogHelper.showAlertDialog(context, title = context.getString(R.string.session_expired), message = message,
            positiveButtonText = context.getString(R.string.ok),
            mIsCancellable = false, onClickListener = { dialog, which -> resetWandApplication() })
    }

    /**
     * Same placement as showCustomFieldDrillDown, but the target fragment is non-null and
     * isFromClutch is a plain Boolean.
     */
    fun showDrillDown(reqId: String, cfId: String, level: Int, parent: String, cellIndex: Int, targetFragment: Fragment, requestCode: Int, isFromClutch: Boolean) {
        DrillDownFragment.newInstance(reqId, cfId, level, parent, cellIndex, isFromClutch).also {
            it.setTargetFragment(targetFragment, requestCode)
        }.let {
            FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content,
                it, R.anim.enter_from_right, R.anim.exit_to_right)
        }
    }

    /**
     * Added over android.R.id.content, entering from the right and leaving to the right, with the
     * request and worker values.
     */
    fun showAddCandidate(reqId: String, workerId: String, workerName: String) {
        FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content, AddCandidateFragment.newInstance(reqId, workerId, workerName), R.anim.enter_from_right, R.anim.exit_to_right)
    }

    fun openManageInterviews() {
        context.startActivity(Intent(context, ManageInterviewsActivity::class.java))
    }

    /**
     * A non-null message is shown with the given title. A null message uses
     * ErrorMessages.genericError.message instead, and title is then not used.
     */
    fun showAlert(message: String?, title: String = "") {
        if (message != null) {
            DialogHelper.showAlertDialog(context, title, message, context.getString(R.string.ok))
        } else {
            DialogHelper.showAlertDialog(context, message = ErrorMessages.genericError.message, positiveButtonText = context.getString(R.string.ok))
        }
    }

    /**
     * The factory takes the title before the URL, the reverse of this method's order, plus a fixed
     * 0.
     */
    fun showWebPage(url: String, title: String) {
        FragmentNavigator.addFragmentWithSlideAnimation(fragmentManager, android.R.id.content, CommonWebviewFragment.newInstance(title, url, 0), "")
    }

    /**
     * Adds into R.id.interview_detail_container with an empty tag, so that container must be in
     * the current layout.
     */
    fun showAlvoViaFragment(interviewId: String, interviewStatus: Int, interviewData: InterviewData?) {
        FragmentNavigator.addFragment(fragmentManager, R.id.interview_detail_container, AlvoViaFragment.newInstance(interviewId, interviewStatus, interviewData), "")
    }

    /**
     * engagementId may be null and is forwarded as is, as in showQuotesProposedScopeOfWork below.
     */
    fun showSolvoZa(engagementId: String?) {
        FragmentNavigator.replaceFragmentWithSlideAnimation(fragmentManager, android.R.id.content, SolvoZaFragment.newInstance(engagementId))
    }

    fun showQuotesProposedScopeOfWork(engagementId: String?) {
        FragmentNavigator.replaceFragmentWithSlideAnimation(fragmentManager, android.R.id.content, QuotesProposedScopeOfWorkFragment.newInstance(engagementId))
    }

    /**
     * The detail text travels as "detail" inside the "bundle" Bundle.
     */
    fun showRejectionReason(detail: String) {
        context.startActivity(Intent(context, RejectionReasonActivity::class.java).apply {
            putExtra("bundle", Bundle().apply {
                putString("detail", detail)
            })
        })
    }

    /**
     * Added over android.R.id.content with slide_up and slide_down, like showCustomFieldDialog.
     */
    fun showRejectEngagement(approvalId: String) {
        FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content, RejectEngagementFragment.newInstance(approvalId), R.anim.slide_up, R.anim.slide_down)
    }

    /**
     * isIndTimeZone defaults to false; every other value goes to
     * ProposeNewTimesFragment.newInstance unchanged.
     */
    fun showProposeNewTimes(interviewTimeSlots: List<ProposedTimeSlot>, interviewDocument: Int, timeZone: String, timeZoneId: String, scheduleId: String, reqInterviewId: String, isIndTimeZone: Boolean = false) {
        FragmentNavigator.addFragmentWithAnimation(fragmentManager, android.R.id.content,
            ProposeNewTimesFragment.newInstance(interviewTimeSlots, interviewDocument, timeZone, timeZoneId, scheduleId, reqInterviewId, isIndTimeZone),
            R.anim.enter_from_right, R.anim.exit_to_right)
    }

    // Hands the picked text back to the sheet's target fragment, then hides the keyboard and closes the sheet
    fun deliverSearchResult(fragment: BottomSheetDialogFragment?, searchResultText: String, cellIndex: Int) {
        val intent = Intent()
        intent.putExtra("searchResultText", searchResultText)
        intent.putExtra("cell_index", cellIndex)
        // The result carries "searchResultText" and "cell_index" plus the sheet's own
        // targetRequestCode, so the receiver can match it to its request. If the sheet or its
        // target is null this call is skipped.
        fragment?.targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, intent)
        // Runs only while the sheet is attached to an activity; otherwise this step is skipped and
        // dismiss still runs.
        fragment?.activity?.let { ActivityHelper.prepareActivity(it) }
        // A null sheet makes every step of this method a no-op.
        fragment?.dismiss()
    }

    /**
     * Passes the title, message and button text straight to AbstractDialog;
     * showPasswordRequirements builds it from string resources.
     */
    class PasswordRequirementsDialog(context: Context, title: String, msg: String, btnTxt: String) : AbstractDialog(context, title, msg, btnTxt)
}
