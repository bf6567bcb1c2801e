/*
 * Hosts the manager home screen and routes callbacks from the home fragment, card views, the
 * navigation drawer and the interview fragments, either to new activities or to fragments placed
 * in android.R.id.content. Approval click-throughs arrive as intent extras in onCreate or
 * onNewIntent; they are copied into approvalArgs and showHomeOnStart is set. onStart or
 * showHomeFragment then builds ManagerHomeFragment from those two fields and clears the flag. The
 * built fragment is cached in homeFragment so that onStart can reuse it. A back press with the
 * home fragment on top ends the session, and so does the drawer's logout.
 */
package com.obrano.wand.manager.home.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import app.account.UserSession
import app.candidate.requests.CandidateSession
import app.candidates.BelvaLiaManager
import app.labels.LocalizedLabels
import actionitems.manager.ActionItemManager
import actioncards.ActionCardFactory
import actioncards.IdentifiableCard
import actioncards.RequestCardBase
import actioncards.TypedCard
import expense.approval.ExpenseApprovalManager
import profile.ProfilePageCallBack
import com.obrano.wand.account.passwordrecoveryregistration.ui.PasswordRecoveryActivity
import com.obrano.wand.account.ui.AppFeedbackFragment
import com.obrano.wand.account.ui.ForgotPasswordFragment
import com.obrano.wand.account.ui.LoginHelpDeskFragment
import com.obrano.wand.account.ui.ResetPasswordFragment
import com.obrano.wand.account.ui.SetSecurityQuestionsFragment
import com.obrano.wand.common.notifications.ui.MgrNotificationsFragment
import com.obrano.wand.common.ui.AboutFragment
import com.obrano.wand.common.ui.AppInitializer
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.manager.actionitems.changes.ui.ChangeDetailActivity
import com.obrano.wand.manager.actionitems.changes.ui.ChangesListingFragment
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupPagerActivity
import com.obrano.wand.manager.actionitems.feedback.ui.FeedBackDetailActivity
import com.obrano.wand.manager.actionitems.feedback.ui.FeedBackListFragment
import com.obrano.wand.manager.actionitems.project.ui.TelvaRoRollUpActivity
import com.obrano.wand.manager.actionitems.request.ui.CandidateHireApprovalFragment
import com.obrano.wand.manager.actionitems.request.ui.RequestDetailActivity
import com.obrano.wand.manager.actionitems.time.ui.RollupPagerActivity
import com.obrano.wand.manager.actionitems.ui.ActionItemsActivity
import com.obrano.wand.manager.common.ui.ManagerSettingsFragment
import com.obrano.wand.manager.common.ui.PublicProfileFragment
import com.obrano.wand.manager.common.ui.views.ManagerUpdateProfileActivity
import com.obrano.wand.manager.home.ui.actionitems.ui.views.BaseCardView
import com.obrano.wand.manager.home.ui.actionitems.ui.views.RequestCardView
import com.obrano.wand.manager.home.ui.belvalia.ui.views.CandidateCardView
import com.obrano.wand.manager.home.ui.belvalia.ui.views.QuoteCardView
import com.obrano.wand.manager.home.ui.views.ManagerHomeNavigationDrawer
import com.obrano.wand.manager.belvalia.NewTalentsActivity
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.CandidateAlvoViaFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.EditInterviewFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.InterviewTimeReviewFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.InterviewerSearchFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.InterviewerSelectionFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.ManuallyAddFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.RequestInterviewFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.UpdateInterviewFragment
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileActivity
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateResumeListFragment
import com.obrano.wand.manager.belvalia.dto.BaseBelvaLiaItem
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteItem
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesDetailActivity
import com.obrano.wand.manager.search.ui.SearchActivity
import java.lang.ref.WeakReference

/**
 * Activity for the manager home page. The activity is
 * populated with [ManagerHomeFragment].
 */
@AndroidEntryPoint
class ManagerActivity : Hilt_ManagerActivity(), ManagerHomeFragment.Callbacks, ProfilePageCallBack,
    FeedBackListFragment.FeedbackSelectionListener, SetSecurityQuestionsFragment.OnQuestionsSavedListener,
    ResetPasswordFragment.FlowListener, ForgotPasswordFragment.ForgotPasswordListener,
    ChangesListingFragment.OnDetailRequestListener, CandidateCardView.ResumeClickListener,
    ManagerHomeNavigationDrawer.MoreOptionsFragmentListener, QuoteCardView.OnAttachmentsClickListener,
    RequestCardView.RequestOpener, InterviewerSelectionFragment.OnInterviewerSelectedListener, InterviewerSearchFragment.SearchCallback, InterviewTimeReviewFragment.CancelListener, CandidateAlvoViaFragment.CandidateAlvoViaFragmentListener, EditInterviewFragment.Listener, UpdateInterviewFragment.UpdateInterviewFragmentListener,
    AppFeedbackFragment.FeedbackListener {

    /**
     * Set true only when an approval or billing approval intent arrives. It is passed to
     * ManagerHomeFragment.newInstance and reset to false right after, so it applies to one
     * fragment build only.
     */
    private var showHomeOnStart = false
    /**
     * Cached home fragment: onStart creates it only when null, and showHomeFragment replaces it
     * with a new one.
     */
    private var homeFragment: ManagerHomeFragment? = null
    /**
     * Arguments for the next home fragment build. The plain path of onCreate adds the
     * delegate-settings flag to this same bundle, while the approval paths swap in a new Bundle.
     */
    private var approvalArgs = Bundle()

    /**
     * Uses the same two extra keys as the 1, 2, 3 branch of onActionItemClicked, which always
     * passes true for the non-delegate flag.
     */
    override fun openChangeDetail(selectedId: Int, nonDelegate: Boolean) {
        val intent = Intent(this, ChangeDetailActivity::class.java)
        intent.putExtra("com.obrano.wand.changes.selected_item_id", selectedId)
        intent.putExtra("com.obrano.wand.changes.nondelegate.selected_index", nonDelegate)
        startActivity(intent)
    }

    /**
     * Goes through this activity's own onBackPressed, so the same checks apply: if the home
     * fragment is on top, the session ends.
     */
    override fun onPasswordResetDone() {
        onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The flags are tested in order approval, billing, settings, and the first true one wins,
        // so an intent carrying both approval flags takes only the first branch.
        val isApproval = intent.getBooleanExtra("approval", false)
        val isBillingApproval = intent.getBooleanExtra("approval_billing", false)
        val isSettings = intent.getBooleanExtra("com.obrano.wand.manager.common.ui.ManagerSettingsFragment.MANAGER_DELEGATE_SETTINGS", false)

        if (isApproval) {
            // A fresh bundle drops keys left by an earlier intent, such as approval_bid from a
            // billing approval or the delegate-settings flag.
            val approvalArgs = Bundle()
            approvalArgs.putString("approval_type", intent.getStringExtra("approval_type"))
            approvalArgs.putString("approval_arid", intent.getStringExtra("approval_arid"))
            approvalArgs.putString("approval_rid", intent.getStringExtra("approval_rid"))
            approvalArgs.putBoolean("approval", intent.getBooleanExtra("approval", false))

            this.approvalArgs = approvalArgs
            showHomeOnStart = true
            // A new home fragment is needed because the cached one was built with the old
            // arguments.
            showHomeFragment()
        } else if (isBillingApproval) {
            // The field is replaced before copyApprovalExtras writes into it, so only the billing
            // keys are present.
            approvalArgs = Bundle()
            copyApprovalExtras(intent)
            showHomeOnStart = true
            showHomeFragment()
        } else if (isSettings) {
            // For a settings intent the current home fragment is reset in place rather than
            // rebuilt; if another fragment is on top, nothing happens.
            val mhf = supportFragmentManager.findFragmentById(android.R.id.content)
            if (mhf is ManagerHomeFragment) {
                mhf.resetState()
            }
        }
    }
    /**
     * Only prepares approvalArgs and showHomeOnStart; no fragment is placed here, because onStart
     * does that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            val isApproval = intent.getBooleanExtra("approval", false)
            val isBillingApproval = intent.getBooleanExtra("approval_billing", false)
            if (isApproval) {
                val approvalArgs = Bundle()

                approvalArgs.putString("approval_type", intent.getStringExtra("approval_type"))
                approvalArgs.putString("approval_arid", intent.getStringExtra("approval_arid"))
                approvalArgs.putString("approval_rid", intent.getStringExtra("approval_rid"))
                approvalArgs.putBoolean("approval", intent.getBooleanExtra("approval", false))

                this.approvalArgs = approvalArgs
                showHomeOnStart = true
            } else if (isBillingApproval) {
                approvalArgs = Bundle()
                copyApprovalExtras(intent)
                showHomeOnStart = true
            } else {
                // In the plain case the delegate-settings flag is added to the existing
                // approvalArgs, so the fragment built in onStart receives it.
                val isManagerDelegateSettings = intent.getBooleanExtra(
                    "com.obrano.wand.manager.common.ui.ManagerSettingsFragment.MANAGER_DELEGATE_SETTINGS", false)
                approvalArgs.putBoolean("com.obrano.wand.manager.common.ui.ManagerSettingsFragment.MANAGER_DELEGATE_SETTINGS", isManagerDelegateSettings)

                // if this is a push notification click-through, handled on first creation only,
                // so a recreation (a turn of the device) does not handle it again
                val bundle = intent.extras
                // TextUtils.equals accepts null, so an intent without a "key" extra just skips the
                // push handling.
                if (savedInstanceState == null && bundle != null && TextUtils.equals(bundle.get("key") as String?, "pushNotification")) {
                    handlePushNotification(bundle)
                }
            }
        }
    }

    /**
     * Runs on every start of the activity, so the home fragment is put back into the content area
     * each time.
     */
    override fun onStart() {
        super.onStart()
        // The home fragment is built here only when none is cached; later intents go through
        // showHomeFragment, which replaces the cached fragment.
        if (homeFragment == null) {
            homeFragment = ManagerHomeFragment.newInstance(showHomeOnStart, approvalArgs)
        }
        // The !! holds because the lines above assign homeFragment whenever it is null.
        FragmentNavigator.popAllAndReplace(supportFragmentManager, android.R.id.content, (homeFragment)!!)
        // Only the flag is cleared; approvalArgs keeps its keys, and a cached fragment keeps the
        // arguments it was built with.
        showHomeOnStart = false
    }

    /**
     * The stage argument is not used; only id and type reach the profile page.
     */
    override fun showProfile(id: Long, type: Int, stage: Int) {
        showPublicProfile(id, type)
    }

    override fun onRescheduleRequested(type: Int, id: Long, targetFragment: Fragment, stage: Int) {
        // Opens RequestInterviewFragment by id with a final argument of 0, replacing the current
        // fragment and adding to the back stack.
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, RequestInterviewFragment.newInstanceWithId(type, id, targetFragment, stage, 0))
    }

    /**
     * Unlike onCancelRequested, which adds the same fragment with a transition, this replaces the
     * current fragment and keeps a back stack entry.
     */
    fun showUpdateInterviewForTarget(type: Int, id: Long, targetFrag: Fragment, stage: Int) {
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, UpdateInterviewFragment.newInstance(type, id, targetFrag, stage, null))
    }

    private fun showPublicProfile(id: Long, type: Int) {
        // An id of 0 is treated as no profile and opens nothing.
        if (id == 0L) return
        // Only type 2 sets the boolean flag; every other type passes false.
        val fragment = PublicProfileFragment.newInstance(id, type == 2)
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, fragment)
    }

    /**
     * Always builds a new home fragment, unlike onStart, which reuses the cached one.
     */
    private fun showHomeFragment() {
        val mhf = ManagerHomeFragment.newInstance(showHomeOnStart, approvalArgs)
        homeFragment = mhf
        FragmentNavigator.popAllAndReplace(supportFragmentManager, android.R.id.content, mhf)
        showHomeOnStart = false
    }

    /**
     * Starts [ActionItemsActivity]
     */
    override fun openActionItems() {
        startActivity(Intent(this, ActionItemsActivity::class.java))
    }

    /**
     * Starts [SearchActivity]
     */
    override fun openSearch() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    /**
     * Starts [NewTalentsActivity]
     */
    override fun openBelvaLia() {
        startActivity(Intent(this, NewTalentsActivity::class.java))
    }

    override fun onBelvaLiaClicked(position: Int) {
        var type: Int? = null
        // If BelvaLiaManager has no instance or no items, item is null and the click does nothing.
        val item: BaseBelvaLiaItem? = BelvaLiaManager.peekInstance()?.items?.get(position)
        if (item != null) type = item.itemKind
        // Items whose kind is neither 0 nor 1 are ignored.
        if (type != null) {
            // 0 is a candidate, 1 is a quote
            if (type == 0) {
                // The cast relies on every item of kind 0 being a CandidateItem.
                val ci = item as CandidateItem
                val intent = Intent(this, CandidateProfileActivity::class.java)
                intent.putExtra("com.obrano.wand.CANDIDATE", ci)
                startActivity(intent)
                // The candidate session is told about the selection after the profile activity is
                // started.
                CandidateSession.getInstance()?.notifyCandidateSelected(this, ci)
            } else if (type == 1) {
                val qi = item as QuoteItem
                val intent = Intent(this, QuotesDetailActivity::class.java)
                intent.putExtra("requestId", qi.requestId)
                intent.putExtra("quoteId", qi.id)
                // Opens the quote detail on page 2 with both ids; onAttachmentsClicked instead
                // passes page 3 and from 2, with no ids.
                intent.putExtra("page", 2)
                startActivity(intent)
            }
        }
    }

    /**
     * Opens the attachments page of [QuotesDetailActivity]
     */
    override fun onAttachmentsClicked() {
        trackEvent("Manager Home", "Quotes Attachment button tapped", null)
        val intent = Intent(this, QuotesDetailActivity::class.java)
        intent.putExtra("page", 3)
        intent.putExtra("from", 2)
        startActivity(intent)
    }

    override fun onProfileClicked() {
        trackEvent("Manager Menu", "Manager Update profile Tapped", null)
        startActivity(Intent(this, ManagerUpdateProfileActivity::class.java))
    }

    override fun onResumeClick(item: CandidateItem) {
        val list = item.resumeList
        // A null or empty resume list does nothing. Two or more resumes open a list fragment,
        // while exactly one goes straight to showResume, with an empty string when its URL is
        // null.
        if (list != null && !list.isEmpty()) {
            if (list.size > 1) FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, CandidateResumeListFragment.newInstance(item)) else showResume(list[0]?.fileUrl ?: "", item.id, list[0]?.fileName)
        }
    }

    override fun onProfileSelected(item: CandidateProfile?) {
        val list = item?.resumeList

        // Same choice as onResumeClick, applied to a profile; a null profile does nothing.
        if (item != null && list != null && !list.isEmpty()) {
            if (list.size > 1) FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, CandidateResumeListFragment.newInstance(item)) else showResume(list[0]?.fileUrl ?: "", item.id, list[0]?.fileName)
        }
    }

    override fun onRequestStyle(type: Int, interview: CandidateInterview?, stage: Int) {
        // Added with a transition rather than replaced, so the fragment underneath stays.
        FragmentNavigator.addFragmentWithTransition(supportFragmentManager, android.R.id.content, InterviewerSelectionFragment.newInstance(type, interview, stage))
    }

    override fun onRequestMethod(interview: CandidateInterview?, target: Fragment, type: Int, stage: Int) {
        // Opens RequestInterviewFragment from an interview object, with 2 as the first argument.
        FragmentNavigator.addFragmentWithTransition(supportFragmentManager, android.R.id.content, RequestInterviewFragment.newInstanceWithInterview(2, interview, target, type, stage))
    }

    override fun onActionItemClicked(position: Int) {
        val factory = ActionCardFactory()
        // The card is built from the pending action item at this list position, and its
        // buildCard().count picks the detail screen.
        val actionCard = factory.create(this, ActionItemManager.getInstance()?.getPendingItemAt(position))

        // opens the detail screen that belongs to the card type
        when (actionCard.buildCard().count) {
            // For example, a count of 2 opens ChangeDetailActivity with the list position as the
            // selected id; a count that matches no branch opens nothing.
            1, 2, 3 -> {
                val intent = Intent(this, ChangeDetailActivity::class.java)
                intent.putExtra("com.obrano.wand.changes.selected_item_id", position)
                intent.putExtra("com.obrano.wand.changes.nondelegate.selected_index", true)
                startActivity(intent)
            }
            4, 5 -> {
                val card = actionCard as IdentifiableCard
                trackEvent("Manager Home", "View expenses card", null)
                // The expense selection is cleared and then holds only this card's id, so the
                // rollup starts with exactly one item selected.
                ExpenseApprovalManager.getInstance()?.selectedIds?.clear()
                ExpenseApprovalManager.getInstance()?.selectedIds?.add(card.getId())

                val intent = Intent(this, ExpenseRollupPagerActivity::class.java)
                intent.putExtra("com.obrano.wand.manger_rollup_id", card.getId())
                intent.putExtra("com.obrano.wand.manger.expense.is.scrolling_available", false)
                // Started for a result with request code 9999, unlike the other branches, which
                // use startActivity.
                startActivityForResult(intent, 9999)
            }
            6 -> {
                trackEvent("ManagerHome", "View worker feedback ", "")
                val intent = Intent(this, FeedBackDetailActivity::class.java)
                // The feedback detail also receives the list position, not an id, as its selected
                // item.
                intent.putExtra("com.obrano.wand.feedback.selected_item_id", position)
                intent.putExtra("com.obrano.wand.feedback.nondelegate.selected_item_id", true)
                startActivity(intent)
            }
            9, 10, 11, 16, 17, 18, 20 -> {
                // The casts in these branches rely on each count being produced by a card of the
                // matching type.
                val cardRequest = actionCard as RequestCardBase
                val intent = Intent(this, RequestDetailActivity::class.java)
                intent.putExtra("request_id", cardRequest.getId())
                intent.putExtra("from", true)
                startActivity(intent)
            }
            // A count of 13, for example, opens RollupPagerActivity with the card's id and from 1.
            12, 13, 14, 15, 19 -> {
                val cardItemBase = actionCard as TypedCard
                trackEvent("Manager Home", "View time card", null)
                val intent = Intent(this, RollupPagerActivity::class.java)
                intent.putExtra("com.obrano.wand.manger_rollup_id", cardItemBase.getId())
                intent.putExtra("from", 1)
                startActivity(intent)
            }
            // Counts 7 and 8 both open TelvaRoRollUpActivity with from 1; they differ only in the
            // card type cast and the event that is logged.
            7 -> {
                val card = actionCard as IdentifiableCard
                trackEvent("Manager Home", "Manager Home - View Project Billing card", null)

                val intent = Intent(this, TelvaRoRollUpActivity::class.java)
                intent.putExtra("ITEM_ID", card.getId())
                intent.putExtra("from", 1)
                startActivity(intent)
            }
            8 -> {
                val cardTimeItem = actionCard as TypedCard
                trackEvent("Manager Home", "View time card", null)
                val intent = Intent(this, TelvaRoRollUpActivity::class.java)
                intent.putExtra("ITEM_ID", cardTimeItem.getId())
                intent.putExtra("from", 1)
                startActivity(intent)
            }
        }
    }

    override fun openRequest(id: Long, candidateName: String, supplierName: String, rating: Int, candidateDesignation: String, candidateId: Long, supplierId: Long, startDate: String, endDate: String, comments: String, listener: WeakReference<BaseCardView.CardActionListener?>) {
        // Every field of the request card is forwarded to the approval fragment unchanged.
        val fragment = CandidateHireApprovalFragment.newInstance(id, candidateName, supplierName, rating, candidateDesignation, candidateId, supplierId, startDate, endDate, comments)
        // The listener stays in a WeakReference, so the fragment can report back to the card
        // without keeping the card view alive.
        fragment.setCardListener(listener)
        FragmentNavigator.addFragmentWithTransition(supportFragmentManager, android.R.id.content, fragment)
    }

    override fun onItemSelected(selectedId: Int, nonDelegate: Boolean) {
        // Same pattern as openChangeDetail, aimed at the feedback detail activity.
        val intent = Intent(this, FeedBackDetailActivity::class.java)
        intent.putExtra("com.obrano.wand.feedback.selected_item_id", selectedId)
        intent.putExtra("com.obrano.wand.feedback.nondelegate.selected_item_id", nonDelegate)
        startActivity(intent)
    }

    override fun onNotifications() {
        trackEvent("Manager Menu", "Manager Notification Tapped", null)
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, MgrNotificationsFragment())
    }

    override fun onSettings() {
        trackEvent("Manager Menu", "Manager Settings Tapped", null)
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, ManagerSettingsFragment())
    }

    override fun onAbout() {
        trackEvent("Manager Menu", "Manager About Tapped", null)
        val detailBundle = Bundle()
        // The About page subtitle comes from LocalizedLabels.
        detailBundle.putString("com.obrano.wand.ABOUT_PAGE_SUB_TITLE", LocalizedLabels.wandManager(this))
        val fragment: Fragment = AboutFragment()
        fragment.setArguments(detailBundle)
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, fragment)
    }

    /**
     * Logs the user out and ends the current session.
     */
    override fun onLogout() {
        trackEvent("Manager Menu", "Manager Logout Tapped", null)

        // Order matters: logout first, then clearSession with true, then endSession; the
        // back-press exit uses the same steps but passes false to clearSession.
        UserSession.getInstance()?.logout(application)
        UserSession.getInstance()?.clearSession(application, true)
        AppInitializer.endSession(application)
    }

    override fun onSupportCenter() {
        // show support center fragment
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, LoginHelpDeskFragment())
    }

    override fun onWandFeedback() {
        trackEvent("Manager Menu", "Manager Feedback Tapped", null)
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, AppFeedbackFragment())
    }

    override fun onFeedbackDone() {
        onBackPressed()
    }

    /**
     * The home's notice check asks the host for feedback when no rating prompt is due; the manager's
     * feedback page opens from the drawer only, so nothing opens here.
     */
    override fun onFeedbackRequested() {
    }

    /**
     * With the home fragment on top, back means leaving, so the session is ended before the
     * default handling.
     */
    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentById(android.R.id.content)
        if (f is ManagerHomeFragment) {
            UserSession.getInstance()?.logout(application)
            UserSession.getInstance()?.clearSession(application, false)
            AppInitializer.endSession(application)
            super.onBackPressed()
        } else if (f is RequestInterviewFragment && f.isInProgress()) {
            f.refreshChild()
        } else super.onBackPressed()
    }

    override fun showGreeting(firstName: String?) {
        // The first name is passed even when null.
        val intent = Intent(this, PasswordRecoveryActivity::class.java)
        intent.putExtra("first_name", firstName)
        startActivity(intent)
    }

    override fun onFlowFinished() {
        // First pops the current screen, then logs out 2000 ms later on the main looper; the
        // posted lambda keeps a reference to this activity until it runs.
        onBackPressed()
        Handler(Looper.getMainLooper()).postDelayed({ onLogout() }, 2000)
    }

    override fun onQuestionsSaved() {
        onBackPressed()
    }

    /**
     * Writes into the current approvalArgs; both callers first replace it with a new Bundle.
     * Missing string extras are stored as null, and a missing billing flag is stored as false.
     */
    private fun copyApprovalExtras(intent: Intent) {
        approvalArgs.putString("approval_type", intent.getStringExtra("approval_type"))
        approvalArgs.putString("approval_bid", intent.getStringExtra("approval_bid"))
        approvalArgs.putString("approval_show", intent.getStringExtra("approval_show"))
        approvalArgs.putBoolean("approval_billing", intent.getBooleanExtra("approval_billing", false))
    }

    override fun onManualAdd(name: String?, email: String?) {
        // Added on top with a transition, so the screen underneath stays in place.
        FragmentNavigator.addFragmentWithTransition(supportFragmentManager, android.R.id.content, ManuallyAddFragment.newInstance(name, email))
    }

    override fun onInterviewersSelected(name: String?, interviewers: ArrayList<InterviewerSearchResponse.Interviewer>?, index: Int) {
        // Opens the search page with the chosen name, the interviewers picked so far, and the
        // index handed over by the selection screen.
        FragmentNavigator.addFragmentWithTransition(supportFragmentManager, android.R.id.content, InterviewerSearchFragment.newInstance(name, interviewers, index))
    }

    override fun onCancelRequested(type: Int, id: Long, fragment: Fragment?, stage: Int) {
        // Cancel and schedule both open UpdateInterviewFragment; cancel passes null params, while
        // schedule passes the params it receives.
        FragmentNavigator.addFragmentWithTransition(supportFragmentManager, android.R.id.content, UpdateInterviewFragment.newInstance(type, id, fragment, stage, null))
    }

    override fun onScheduleRequested(type: Int, id: Long, fragment: Fragment?, stage: Int, params: RequestInterviewParams?) {
        FragmentNavigator.addFragmentWithTransition(supportFragmentManager, android.R.id.content, UpdateInterviewFragment.newInstance(type, id, fragment, stage, params))
    }
}
