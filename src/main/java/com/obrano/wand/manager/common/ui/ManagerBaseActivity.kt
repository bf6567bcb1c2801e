/*
 * Base for manager screens. It turns notification taps into activity starts, passing the
 * candidate, interview or engagement details as intent extras under fixed keys. Back presses go
 * one of three ways: top-level screens close the task, a fragment-registered handler takes the
 * press, or the default behaviour runs. Its helpers put profile, resume, web and posting fragments
 * on top of the window content through FragmentNavigator. A home-tab number picks the navigation
 * handler for the pager.
 */
package com.obrano.wand.manager.common.ui

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import app.config2.AppConfig
import ui.NavigationHandler
import app.candidate.requests.InterviewUtils
import ui.navigation.PostingNavigator
import app.manager.settings.ManagerSettingsHandler
import app.navigation.WandNavigator
import app.paging.WorkforceNavigator
import com.obrano.wand.R
import com.obrano.wand.common.notification.dto.Notification
import com.obrano.wand.common.notifications.ui.MgrEngNotificationActivity
import com.obrano.wand.common.notifications.ui.MgrNotificationsFragment
import com.obrano.wand.common.ui.AboutFragment
import com.obrano.wand.common.ui.AttachmentViewerFragment
import com.obrano.wand.common.ui.BaseActivity
import com.obrano.wand.common.ui.CommonWebviewFragment
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.actionitems.ui.ActionItemsActivity
import com.obrano.wand.manager.home.ui.ManagerActivity
import com.obrano.wand.manager.home.ui.ManagerHomeFragment
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileActivity
import com.obrano.wand.manager.posting.ui.PostingDetailPagerFragment
import java.io.File

abstract class ManagerBaseActivity : BaseActivity(),
    MgrNotificationsFragment.NotificationActionListener, AboutFragment.OnLinkClickListener,
    ManagerBaseFragment.BackHandlerOwner, AnalyticsTracker, AttachmentViewerFragment.CloseListener {

    /**
     * This holds one handler at a time, registered by the showing fragment through setBackHandler.
     * While it is set, onBackPressed calls it instead of the default behaviour.
     */
    private var backHandler: ManagerBaseFragment.BackHandler? = null

    /** Records a tap on this screen, as the manager fragments record theirs. */
    override fun trackEvent(screenName: String?, category: String?, action: String?) {
        // The log line is written even when values are null; string templates print them as
        // "null".
        Log.i("WandAnalytics", "event screen=$screenName category=$category action=$action")
    }

    override fun openUpcomingInterview(upcomingInterview: Notification.UpcomingInterview) {
        val intent = Intent(this, CandidateProfileActivity::class.java)
        // The notification extra tells CandidateProfileActivity what opened it. The candidate and
        // interview extras are built from the notification by InterviewUtils.
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "INTERVIEW")
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromUpcoming(upcomingInterview))
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromUpcoming(upcomingInterview))
        startActivity(intent)
    }

    override fun openProposeTime(reqInterview: Notification.RequestedInterView) {
        val intent = Intent(this, CandidateProfileActivity::class.java)
        // This builds the same extras as openRequestedInterview; only the notification value
        // differs, "PROPOSE_TIME" instead of "REQ_INTERVIEW".
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "PROPOSE_TIME")
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromRequested(reqInterview))
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromRequested(reqInterview))
        startActivity(intent)
    }

    override fun openEngagementEnd(engEnd: Notification.EngagementEnd) {
        val intent = Intent(this, MgrEngNotificationActivity::class.java)
        // Start and end open the same screen with the same extra keys. Here the date and time come
        // from the end fields, and the eng_start flag is false.
        intent.putExtra("candidate_name", engEnd.candidateName)
        intent.putExtra("job_title", engEnd.jobTitle)
        intent.putExtra("formatted_date", engEnd.formattedEngagementDate)
        intent.putExtra("location", engEnd.location)
        intent.putExtra("eng_type", engEnd.engagementType)
        intent.putExtra("eng_id", engEnd.engId)
        intent.putExtra("time", engEnd.endTime)
        intent.putExtra("dateInMilli", engEnd.date)
        intent.putExtra("mspEmail", engEnd.contactMspEmail)
        intent.putExtra("com.obrano.wand.notifications.ui.eng_start", false)

        startActivity(intent)
    }

    override fun openLink(url: String, title: String?) {
        // The page replaces the fragment in the window content and is put on the back stack, so
        // back returns to the previous screen.
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, CommonWebviewFragment.newInstance(url, title, 1))
    }

    override fun openCancelledInterview(cancelledInterview: Notification.CancelledInterview) {
        val intent = Intent(this, CandidateProfileActivity::class.java)
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "CAN_INTERVIEW")
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromCancelled(cancelledInterview))
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromCancelled(cancelledInterview))
        startActivity(intent)
    }

    override fun openRequestedInterview(reqInterview: Notification.RequestedInterView) {
        val intent = Intent(this, CandidateProfileActivity::class.java)
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "REQ_INTERVIEW")
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromRequested(reqInterview))
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromRequested(reqInterview))
        startActivity(intent)
    }

    override fun openCancelledInterviewRequest(cancelledInterview: Notification.CancelledInterview) {
        val intent = Intent(this, CandidateProfileActivity::class.java)
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "CAN_INTERVIEW")
        // This matches openCancelledInterview except for the added expanded-action extra
        // "REQ_INTERVIEW".
        intent.putExtra("com.obrano.wand.notifications.EXPANDED_ACTION", "REQ_INTERVIEW")
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromCancelled(cancelledInterview))
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromCancelled(cancelledInterview))
        startActivity(intent)
    }

    override fun openEngagementStart(engStart: Notification.EngagementStart) {
        val intent = Intent(this, MgrEngNotificationActivity::class.java)
        intent.putExtra("candidate_name", engStart.candidateName)
        intent.putExtra("job_title", engStart.jobTitle)
        // For a start notification the date and time come from the start fields, and the eng_start
        // flag is set to true.
        intent.putExtra("formatted_date", engStart.formattedStartDate)
        intent.putExtra("location", engStart.location)
        intent.putExtra("eng_type", engStart.engagementType)
        intent.putExtra("eng_id", engStart.engId)
        intent.putExtra("time", engStart.startTime)
        intent.putExtra("dateInMilli", engStart.date)
        intent.putExtra("mspEmail", engStart.contactMspEmail)
        intent.putExtra("com.obrano.wand.notifications.ui.eng_start", true)

        startActivity(intent)
    }

    override fun openActionItems(selectAll: Boolean) {
        val intent = Intent(this, ActionItemsActivity::class.java)
        intent.putExtra("from", 4)
        // selectAll is passed unchanged to ActionItemsActivity under this key.
        intent.putExtra("com.obrano.wand.manger.time.MANAGER_TIME_SELECT_ALL", selectAll)
        startActivity(intent)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        // When a top-level screen fills the window content, back closes this activity and the ones
        // beneath it with the same affinity, instead of popping to an earlier screen.
        if (fragment is ManagerBasePagerFragment || fragment is ManagerHomeFragment) {
            ActivityCompat.finishAffinity(this)
        } else {
            if (backHandler != null) {
                // The check on the line above means the handler is non-null here.
                backHandler!!.handleBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun setBackHandler(backHandler: ManagerBaseFragment.BackHandler?) {
        this.backHandler = backHandler
    }

    override fun clearBackHandler(backHandler: ManagerBaseFragment.BackHandler?) {
        // The argument is not compared with the stored handler, so any call empties the slot.
        this.backHandler = null
    }

    fun createPagerAdapter(managerHomeTab: Int): ManagerSettingsHandler {
        // Tabs 1 to 4 each get their own navigator. Any other number, such as 0, 5 or a negative
        // value, gets the plain ManagerSettingsHandler. Each branch must return a
        // ManagerSettingsHandler.
        return when (managerHomeTab) {
            1 -> NavigationHandler(this, supportFragmentManager)
            2 -> PostingNavigator(supportFragmentManager)
            3 -> WorkforceNavigator(this, supportFragmentManager)
            4 -> WandNavigator(this, supportFragmentManager)
            else -> ManagerSettingsHandler(this, supportFragmentManager, application)
        }
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The decor view's token covers the whole window, so the keyboard is hidden whichever view
        // has focus. HIDE_NOT_ALWAYS keeps it open if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    protected fun showProfileFragment(mspId: Long?, profileType: Int?) {
        // An mspId of 0 shows nothing. The profile flag is true only when profileType is 2; null
        // and any other value give false.
        if (mspId != 0L) {
            val pagerFragment = if (mspId != null) PublicProfileFragment.newInstance(
                mspId,
                profileType == 2
            ) else null
            FragmentNavigator.addFragmentWithTransition(supportFragmentManager, android.R.id.content, pagerFragment)
        }
    }

    protected fun handleBackStack(goHome: Boolean): Boolean {
        // This acts only with exactly one back-stack entry and goHome true: it closes this screen,
        // opens ManagerActivity and returns true so the caller stops. For example, with two
        // entries, or with goHome false, it returns false and does nothing.
        if (supportFragmentManager.backStackEntryCount == 1 && goHome) {
            finish()
            startActivity(Intent(this, ManagerActivity::class.java))
            return true
        }
        return false
    }

    /** The resume viewer is done: back to the screen it was opened from. */
    override fun close() {
        // This pops the top back-stack entry, which is the viewer that showResume added with a
        // back-stack entry.
        supportFragmentManager.popBackStack()
    }

    fun showResume(url: String, candidateId: Long, candidateName: String?) {
        var resumeUrl: String
        // This stops a path from gaining a second separator. With base_url B, "/r.pdf" becomes B +
        // "/r.pdf" and "r.pdf" becomes B + "/" + "r.pdf".
        if (url.startsWith(File.separator)) {
            resumeUrl = AppConfig.getInstance(this).getValue("base_url") + url
        } else {
            resumeUrl = AppConfig.getInstance(this).getValue("base_url") + File.separator + url
        }
        // The viewer opens only when candidateName is non-empty. A null or empty name shows an OK
        // dialog with the not-found message, even though the URL was built. The candidate id goes
        // to the viewer as a string.
        if (!TextUtils.isEmpty(candidateName))
            FragmentNavigator.addFragmentWithBackStack(supportFragmentManager, android.R.id.content, AttachmentViewerFragment.factory.newInstanceWithError(2, resumeUrl, candidateName,
                "BelvaLia_Candidates", candidateId.toString(), getString(R.string.mgr_candidate_resume_not_found)))
        else
            UiUtils.showMessageWithOk(this, getString(R.string.mgr_candidate_resume_url_not_found), null)

    }

    protected fun showPostingDetail(from: Int, jobPostingId: Long, position: Int, containerId: Int) {
        // This places the posting in the container the caller picks, not the window content, and
        // always passes 0 as the last argument.
        val postingPagerFragment = PostingDetailPagerFragment.newInstance(from, jobPostingId, position, 0)
        FragmentNavigator.addFragmentWithTransition(supportFragmentManager, containerId, postingPagerFragment)
    }

}
