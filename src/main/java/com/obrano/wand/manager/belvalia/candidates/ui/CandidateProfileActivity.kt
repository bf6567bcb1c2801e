/*
 * Runs a single-activity flow for one candidate, in which every screen is a fragment placed in
 * android.R.id.content. onCreate does this only on a fresh start. It either sends a notification
 * intent to an interview screen with the back stack cleared, or shows the profile built from the
 * intent's candidate extra. The child fragments call back through the listener methods below. Each
 * callback builds the next fragment from a Bundle or factory. It then either pushes that fragment
 * with back stack, adds it with a transition, or clears the stack first. Some callbacks also set a
 * target fragment and request code so the new screen can report back. Rejection takes two calls in
 * order: showRejectReasons stores the candidate and resets backStackPending, and onReasonSubmitted
 * later reads that stored candidate.
 */
package com.obrano.wand.manager.belvalia.candidates.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.ui.CandidateInterviewDateAndTimeFragment
import com.obrano.wand.manager.belvalia.candidates.interviews.ui.CandidateInterviewPanelMembersFragment
import com.obrano.wand.manager.belvalia.candidates.interviews.ui.CandidateInterviewRequestFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.CandidateAlvoViaFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.EditInterviewFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.AlvoViaBaseFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.InterviewTimeReviewFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.InterviewerSearchFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.InterviewerSelectionFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.ManuallyAddFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.RequestInterviewFragment
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.UpdateInterviewFragment
import com.obrano.wand.manager.belvalia.common.RejectReasonsFragment
import dagger.hilt.android.AndroidEntryPoint
import app.labels.LocalizedLabels
import app.util.CallUtils

/**
 * Implements each child fragment's listener interface so those fragments can ask this activity to
 * navigate.
 */
@AndroidEntryPoint
class CandidateProfileActivity :
    Hilt_CandidateProfileActivity(),
    CandidateProfileFragment.OnCandidateActionListener,
    RejectReasonsFragment.RejectReasonsListener,
    RejectionSubmitFragment.RejectionReasonListener,
    CandidateInterviewRequestFragment.InterviewRequestCallbacks,
    CandidateListingFragment.CandidateActionListener,
    InterviewerSelectionFragment.OnInterviewerSelectedListener,
    InterviewerSearchFragment.SearchCallback,
    InterviewTimeReviewFragment.CancelListener,
    CandidateAlvoViaFragment.CandidateAlvoViaFragmentListener,
    EditInterviewFragment.Listener,
    UpdateInterviewFragment.UpdateInterviewFragmentListener {
    /**
     * Only showRejectionSubmit reads this, with != true. The initial null and the false set by
     * showRejectReasons both make it pop the back stack before showing the rejection form.
     */
    private var backStackPending: Boolean? = null
    /**
     * Set by showRejectReasons so that onReasonSubmitted, whose parameters carry no candidate, can
     * still hand one to RejectionSubmitFragment. It stays null if the reasons screen was never
     * opened.
     */
    private var candidate: CandidateItem? = null
    override fun onCancelRequested(
        candidateId: Int,
        candidateRequirementId: Long,
        targetFragmentFrom: Fragment?,
        requestCode: Int
    ) {
        // Adds UpdateInterviewFragment over the current screen, which stays underneath. It passes
        // null where onScheduleRequested passes RequestInterviewParams.
        FragmentNavigator.addFragmentWithTransition(
            supportFragmentManager,
            android.R.id.content,
            UpdateInterviewFragment.newInstance(
                candidateId,
                candidateRequirementId,
                targetFragmentFrom,
                requestCode,
                null
            )
        )
    }

    /**
     * Shows the rejection form once a reason has been picked. First it pops the reasons list. If
     * the screen now revealed is already a RejectionSubmitFragment, that instance gets the reason
     * and is replaced with itself, adding no back-stack entry. Otherwise a new form is created for
     * the stored candidate and handed to popAndReplaceWithBackStack. Example: onReject pushes the
     * form, the user opens the reasons list (pushed), then picks index 2. The pop reveals the
     * original form, which receives index 2 and its text.
     */
    private fun showRejectionSubmit(
        rejectionReason: String?,
        selectedRejectionIndex: Int,
        candidateForRejectionReason: CandidateItem?
    ) {
        // popBackStackImmediate runs synchronously, so the findFragmentById below already sees the
        // screen beneath the reasons list.
        if (backStackPending != true) supportFragmentManager.popBackStackImmediate()
        UiUtils.dismissProgressDialog()
        val oldFragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if (oldFragment is RejectionSubmitFragment) {
            oldFragment.setReason(rejectionReason, selectedRejectionIndex)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, oldFragment).commit()
        } else {
            val fragment = RejectionSubmitFragment()
            val arg = Bundle()
            arg.putParcelable("com.obrano.wand.CANDIDATE", candidateForRejectionReason)
            fragment.arguments = arg
            // setReason is called before the fragment is attached, so the reason is in place when
            // the fragment first builds its view.
            fragment.setReason(rejectionReason, selectedRejectionIndex)
            FragmentNavigator.popAndReplaceWithBackStack(
                supportFragmentManager,
                android.R.id.content,
                fragment
            )
        }
    }

    /**
     * Remembers the candidate for the later onReasonSubmitted call and resets backStackPending. It
     * then pushes the reasons list with the previous index and reason so the choice can be shown
     * again. The page title comes from LocalizedLabels.
     */
    private fun showRejectReasons(
        selectedRejectionIndex: Int,
        rejectionReason: String?,
        candidate: CandidateItem
    ) {
        backStackPending = false
        this.candidate = candidate
        val fragmentArgs = Bundle()
        fragmentArgs.putInt("previous_rejection_index", selectedRejectionIndex)
        fragmentArgs.putParcelable("com.obrano.wand.CANDIDATE", candidate)
        fragmentArgs.putString("previous_reajection_reason", rejectionReason)
        fragmentArgs.putString(
            "rejection_page_title",
            LocalizedLabels.rejectionReasonsTitle(this)
        )
        val fragment = RejectReasonsFragment()
        fragment.arguments = fragmentArgs
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    /**
     * Picks the first screen for a notification launch from the notification-name extra. Each
     * recognised name clears the whole back stack, shows one interview screen and passes the name
     * on, together with the candidate and interview item, either of which may be null. An
     * unrecognised name shows no fragment at all.
     */
    private fun handleNotificationIntent(intent: Intent) {
        val candidate = intent.getParcelableExtra<CandidateItem>("com.obrano.wand.CANDIDATE")
        val item = intent.getParcelableExtra<InterviewItem>("com.obrano.wand.INTERVIEW")
        val notificationName = intent.getStringExtra("com.obrano.wand.notifications.ui.notification")
        // onCreate only checks that the key exists. getStringExtra still returns null if the
        // stored value is not a String, so this guard is needed.
        if (notificationName != null) {
            when (notificationName) {
                "INTERVIEW" -> {
                    FragmentNavigator.popAllAndReplace(
                        supportFragmentManager,
                        android.R.id.content,
                        CandidateAlvoViaFragment.newInstance(
                            notificationName,
                            item,
                            candidate,
                            null
                        )
                    )
                }

                "PROPOSE_TIME" -> {
                    FragmentNavigator.popAllAndReplace(
                        supportFragmentManager,
                        android.R.id.content,
                        InterviewTimeReviewFragment.newInstance(notificationName, item, candidate, null)
                    )
                }

                "CAN_INTERVIEW" -> {
                    // sub is "" when the expanded-action extra is missing, and it can be null if
                    // that extra is not a String. Both fail the case-insensitive match below and
                    // lead to CandidateAlvoViaFragment. Example: "req_interview" matches
                    // "REQ_INTERVIEW" because ignoreCase is true.
                    val sub = if (intent.extras != null && intent.extras!!.containsKey(
                            "com.obrano.wand.notifications.EXPANDED_ACTION"
                        )
                    ) intent.getStringExtra("com.obrano.wand.notifications.EXPANDED_ACTION") else ""
                    // Both branches return an AlvoViaBaseFragment subtype, so one popAllAndReplace
                    // call serves either choice.
                    val fragment: AlvoViaBaseFragment =
                        if (sub.equals("REQ_INTERVIEW", true)) {
                            RequestInterviewFragment.newInstanceForCandidate(
                                notificationName,
                                1,
                                item,
                                candidate,
                                0
                            )
                        } else {
                            CandidateAlvoViaFragment.newInstance(
                                notificationName,
                                item,
                                candidate,
                                null
                            )
                        }
                    FragmentNavigator.popAllAndReplace(
                        supportFragmentManager,
                        android.R.id.content,
                        fragment
                    )
                }

                "REQ_INTERVIEW" -> {
                    FragmentNavigator.popAllAndReplace(
                        supportFragmentManager,
                        android.R.id.content,
                        EditInterviewFragment.newInstance(
                            notificationName, item, candidate, null
                        )
                    )
                }
            }
        }
    }

    /**
     * Copies the launching intent's candidate extra, possibly null, into a new
     * CandidateProfileFragment's arguments under the same key.
     */
    private fun createProfileFragment(): Fragment {
        val intent = intent
        val candidate = intent.getParcelableExtra<CandidateItem>("com.obrano.wand.CANDIDATE")
        val fragment: Fragment = CandidateProfileFragment()
        val args = Bundle(2)
        args.putParcelable("com.obrano.wand.CANDIDATE", candidate)
        fragment.arguments = args
        return fragment
    }

    /**
     * Pushes the qualifications screen. That screen reads the value back from this key as a
     * CandidateProfile, so the type must stay the same on both sides.
     */
    private fun showQualifications(candidate: CandidateProfile?) {
        val argument = Bundle()
        argument.putParcelable("com.obrano.wand.CANDIDATE", candidate)
        val fragment: Fragment = CandidateQualificationsFragment()
        fragment.arguments = argument
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    /**
     * Pushes the date-and-time screen. The current content fragment becomes its target, with
     * request code 10002.
     */
    private fun showInterviewDateAndTime(
        candidate: CandidateItem?,
        interviewItems: List<InterviewItem>,
        interviewId: String?,
        interviewScheduleId: String?,
        interviewFormat: String?,
        interviewType: String?
    ) {
        val dateTime = Bundle()
        // This cast throws ClassCastException unless the list really is an ArrayList.
        // onAvailabilityRequested copies its input into one before calling.
        val interviewItemList = interviewItems as ArrayList<InterviewItem?>
        dateTime.putParcelable("com.obrano.wand.CANDIDATE", candidate)
        dateTime.putParcelableArrayList("requested_interview", interviewItemList)
        dateTime.putString("candidate_interview_id", interviewId)
        dateTime.putString("candidate_interview_schedule_id", interviewScheduleId)
        dateTime.putString("format", interviewFormat)
        dateTime.putString("type", interviewType)
        val fragment: Fragment = CandidateInterviewDateAndTimeFragment()
        fragment.arguments = dateTime
        // The target is read before the replace, so it is the screen being covered, not the new
        // one.
        fragment.setTargetFragment(
            supportFragmentManager.findFragmentById(android.R.id.content),
            10002
        )
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    /**
     * Pushes the assignment screen for the given candidate.
     */
    override fun onAssignCandidate(candidate: CandidateItem?) {
        val fragment: Fragment = CandidateAssignFragment()
        val arg = Bundle(2)
        arg.putParcelable("com.obrano.wand.CANDIDATE", candidate)
        fragment.arguments = arg
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    /**
     * Clears the whole back stack and opens request details at section 1, using the engagement id
     * and type keys. loadRequestDetails opens section 2 with different keys and keeps the back
     * stack.
     */
    override fun onCandidateRequestChanged(candidateRequirementId: Long, requestType: String?) {
        val fragment = CandidateOtherDetailFragment()
        val args = Bundle(3)
        args.putLong("com.obrano.wand.workforce.engagement_id", candidateRequirementId)
        args.putString("com.obrano.wand.workforce.engagement_type", requestType)
        args.putInt("section", 1)
        fragment.arguments = args
        FragmentNavigator.popAllAndReplace(supportFragmentManager, android.R.id.content, fragment)
    }

    /**
     * A null bundle, or a missing key, sends a null profile on to showQualifications.
     */
    override fun openQualifications(bundle: Bundle?) {
        showQualifications(bundle?.getParcelable("com.obrano.wand.CANDIDATE"))
    }

    /**
     * Returns when the profile or its resume list is null, and does nothing for an empty list.
     * With more than one resume it pushes a list to choose from. With exactly one it opens that
     * resume directly through showResume. Example: three resumes open CandidateResumeListFragment,
     * while one resume opens with its fileUrl, or "" if that is null.
     */
    override fun onProfileSelected(profile: CandidateProfile?) {
        if (profile == null || profile.resumeList == null) return
        val resumeList = profile.resumeList
        if (resumeList != null && resumeList.isNotEmpty()) {
            if ((profile.resumeList?.size ?: 0) > 1) {
                FragmentNavigator.replaceFragmentWithBackStack(
                    supportFragmentManager,
                    android.R.id.content,
                    CandidateResumeListFragment.newInstance(profile)
                )
            } else {
                val resumeList1 = profile.resumeList
                if (resumeList1 != null && resumeList1.isNotEmpty()) {
                    showResume(
                        profile.resumeList?.get(0)?.fileUrl.orEmpty(),
                        profile.id,
                        profile.resumeList?.get(0)?.fileName
                    )
                }
            }
        }
    }

    /**
     * Pushes an empty rejection form. If the reasons list is later opened from it and then closed,
     * showRejectionSubmit finds this instance again and reuses it.
     */
    override fun onReject(candidate: CandidateItem?) {
        val fragment: Fragment = RejectionSubmitFragment()
        val arg = Bundle()
        arg.putParcelable("com.obrano.wand.CANDIDATE", candidate)
        fragment.arguments = arg
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    override fun onScheduleRequested(
        interviewId: Int,
        candidateRequirementId: Long,
        targetFragmentFrom: Fragment?,
        requestCode: Int,
        requestInterviewParams: RequestInterviewParams?
    ) {
        // Adds the update screen with a transition over the current one, forwarding the target
        // fragment, request code and params so it can report back.
        FragmentNavigator.addFragmentWithTransition(
            supportFragmentManager,
            android.R.id.content,
            UpdateInterviewFragment.newInstance(
                interviewId,
                candidateRequirementId,
                targetFragmentFrom,
                requestCode,
                requestInterviewParams
            )
        )
    }

    /**
     * Pushes the previous-employment screen for the candidate.
     */
    override fun openPreviousEmployment(candidate: CandidateItem?) {
        val fragment: Fragment = CandidatePreviousEmploymentFragment()
        val arg = Bundle(1)
        arg.putParcelable("com.obrano.wand.CANDIDATE", candidate)
        fragment.arguments = arg
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    /**
     * Pushes a new profile over the current screen, so Back returns to the screen that raised the
     * click.
     */
    override fun onCandidateClick(candidate: CandidateItem?) {
        val fragment: Fragment = CandidateProfileFragment()
        val arg = Bundle(1)
        arg.putParcelable("com.obrano.wand.CANDIDATE", candidate)
        fragment.arguments = arg
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    override fun openInterviewRequest(
        parentFragment: Fragment?,
        requestCode: Int,
        candidate: CandidateItem?,
        existingInterviews: List<InterviewItem?>?
    ) {
        // Pushes the request screen built from the parent fragment and request code, so results go
        // back to parentFragment.
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager, android.R.id.content,
            RequestInterviewFragment.newInstanceWithId(1, 0, parentFragment, requestCode, 0)
        )
    }

    override fun onRequestMethod(
        interview: CandidateInterview?,
        targetFragment: Fragment,
        requestCode: Int,
        position: Int
    ) {
        // Adds the request screen for an existing interview, passing the position in the caller's
        // list along with the target and code.
        FragmentNavigator.addFragmentWithTransition(
            supportFragmentManager, android.R.id.content,
            RequestInterviewFragment.newInstanceWithInterview(2, interview, targetFragment, requestCode, position)
        )
    }

    override fun openRequestInfo(workPhone: String?) {
        // Wraps the single work phone number, which may be null, in an array for CallUtils.call.
        CallUtils.call(
            this,
            arrayOf(workPhone)
        )
    }

    override fun onRespondInterview(
        targetFragment: Fragment?,
        requestCode: Int,
        candidateRequirementId: Long,
        interviewId: Int
    ) {
        // setTargetFragment is called before the add, so the response screen reports to
        // targetFragment with requestCode.
        val fragment = CandidateAlvoViaFragment.newInstance(interviewId, candidateRequirementId)
        fragment.setTargetFragment(targetFragment, requestCode)
        FragmentNavigator.addFragmentWithTransition(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    override fun onReasonSubmitted(
        rejectionReason: String?,
        selectedRejectionIndex: Int,
        targetTo: Fragment?,
        engagementId: String?,
        candidateRequirementId: String?,
        suggestedRate: Float,
        interviewId: Long,
        isBid: Boolean
    ) {
        // Only the reason and the index are used here. The candidate comes from the field set by
        // showRejectReasons.
        showRejectionSubmit(rejectionReason, selectedRejectionIndex, candidate)
    }

    /**
     * Builds the same UpdateInterviewFragment as onScheduleRequested, but replaces the current
     * screen with a back-stack entry instead of adding over it, and passes no params.
     */
    fun openUpdateInterviewTarget(
        interviewId: Int,
        candidateRequirementId: Long,
        targetFrag: Fragment,
        requestCode: Int
    ) {
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            UpdateInterviewFragment.newInstance(interviewId, candidateRequirementId, targetFrag, requestCode, null)
        )
    }

    override fun onRescheduleRequested(
        interviewId: Int,
        candidateRequirementId: Long,
        targetFragment: Fragment,
        requestCode: Int
    ) {
        // Pushes the request screen for an existing interview id and requirement, with results
        // going to targetFragment.
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager, android.R.id.content,
            RequestInterviewFragment.newInstanceWithId(interviewId, candidateRequirementId, targetFragment, requestCode, 0)
        )
    }

    /**
     * Opens request details at section 2 and keeps the back stack, so Back returns to the caller.
     */
    override fun loadRequestDetails(requirementId: Long, requestType: String?) {
        val requestDetailFragment = CandidateOtherDetailFragment()
        val bundle = Bundle(2)
        bundle.putLong("requirement_id", requirementId)
        bundle.putString("type", requestType)
        bundle.putInt("section", 2)
        requestDetailFragment.arguments = bundle
        FragmentNavigator.replaceFragmentWithBackStack(supportFragmentManager, android.R.id.content, requestDetailFragment)
    }

    override fun onRequestStyle(
        interviewId: Int,
        candidateInterview: CandidateInterview?,
        cid: Int
    ) {
        // Adds interviewer selection over the current screen.
        FragmentNavigator.addFragmentWithTransition(
            supportFragmentManager, android.R.id.content,
            InterviewerSelectionFragment.newInstance(interviewId, candidateInterview, cid)
        )
    }

    override fun onRescheduleInterview(
        parentFragment: Fragment?,
        requestCode: Int,
        parentInterviewId: Long
    ) {
        // Opens the edit screen by parent interview id, with results going to parentFragment under
        // requestCode.
        val fragment = EditInterviewFragment.newInstanceById(
            parentInterviewId,
            parentFragment,
            requestCode
        )
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    override fun onManualAdd(role: String?, zone: String?) {
        // Adds the manual-add form for the given role and zone.
        FragmentNavigator.addFragmentWithTransition(
            supportFragmentManager, android.R.id.content,
            ManuallyAddFragment.newInstance(role, zone)
        )
    }

    override fun onAvailabilityRequested(
        candidate: CandidateItem,
        existingInterviewList: List<InterviewItem>,
        interviewId: String,
        interviewMethod: String,
        interviewStyle: String
    ) {
        // Copies the list into a fresh ArrayList so the cast in showInterviewDateAndTime holds
        // whatever List type the caller passes. The schedule id is left null.
        val list = ArrayList<InterviewItem>()
        list.clear()
        list.addAll(existingInterviewList)
        showInterviewDateAndTime(
            candidate,
            list,
            interviewId,
            null,
            interviewMethod,
            interviewStyle
        )
    }

    override fun onPanelMembersRequested(
        candidate: CandidateItem,
        interviewFormat: String,
        existingPanelMembersList: List<InterviewItem.Interviewer>
    ) {
        // Pushes the panel-member picker, pre-filled with the existing interviewers.
        val fragment = CandidateInterviewPanelMembersFragment()
        val args = Bundle(2)
        args.putParcelable("com.obrano.wand.CANDIDATE", candidate)
        args.putString("com.obrano.wand.INTERVIEW_FORMAT", interviewFormat)
        fragment.arguments = args
        fragment.addInterviewers(existingPanelMembersList)
        // The `as CandidateInterviewRequestFragment?` cast gives null for an empty container. It
        // throws ClassCastException if another fragment type is on screen, so this callback
        // expects the request screen to be current.
        fragment.setTargetFragment(
            supportFragmentManager.findFragmentById(android.R.id.content) as CandidateInterviewRequestFragment?,
            10001
        )
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    override fun submitSupplierComments(
        supplierId: String?,
        rcId: String?,
        suggestedRate: Float
    ) {
        // Pushes the supplier comments screen with the supplier id, rcId and suggested rate.
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager, android.R.id.content,
            CandidatesSupplierCommentsFragment.newInstance(supplierId, rcId, suggestedRate)
        )
    }

    override fun onCandidateDetailsRequested(
        moduleId: Int,
        targetId: Int,
        candidate: CandidateItem?
    ) {
        // Pushes the request-detail pager for moduleId, passing 3 as its second factory argument.
        FragmentNavigator.replaceFragmentWithBackStack(
            supportFragmentManager, android.R.id.content,
            CandidateRequestDetailPagerFragment.newInstance(moduleId, 3)
        )
    }

    override fun onScheduleInterview(
        targetFragmentFrom: Fragment?,
        requestCode: Int,
        parentInterviewId: Long
    ) {
        // Adds the time-review screen for the parent interview, with results going to
        // targetFragmentFrom.
        val fragment = InterviewTimeReviewFragment.newInstanceForInterview(parentInterviewId)
        fragment.setTargetFragment(targetFragmentFrom, requestCode)
        FragmentNavigator.addFragmentWithTransition(
            supportFragmentManager,
            android.R.id.content,
            fragment
        )
    }

    override fun onInterviewersSelected(
        interviewType: String?,
        existingRoundInterviewList: ArrayList<InterviewerSearchResponse.Interviewer>?,
        interviewId: Int
    ) {
        // Adds interviewer search, passing the interviewers already chosen for the round.
        FragmentNavigator.addFragmentWithTransition(
            supportFragmentManager, android.R.id.content,
            InterviewerSearchFragment.newInstance(
                interviewType, existingRoundInterviewList,
                interviewId
            )
        )
    }

    /**
     * Intercepts Back for two screens. A RequestInterviewFragment that reports itself in progress
     * is told to refreshChild instead of being closed. An InterviewerSearchFragment in one-on-one
     * mode dismisses itself to its root. Every other case falls through to the default back
     * handling.
     */
    override fun onBackPressed() {
        val frag = supportFragmentManager.findFragmentById(android.R.id.content)
        if (frag is RequestInterviewFragment && frag.isInProgress()) {
            frag.refreshChild()
        } else if (frag is InterviewerSearchFragment) {
            if (frag.isOneOnOne) {
                frag.dismissToRoot()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragments itself. Running the setup
        // again would place a second copy over the restored ones.
        if (savedInstanceState != null) return
        // Only the presence of the notification key decides the path. handleNotificationIntent
        // then checks its value.
        if (intent.hasExtra("com.obrano.wand.notifications.ui.notification")) {
            //Handle notification open
            val intent = intent
            handleNotificationIntent(intent)
        } else {
            FragmentNavigator.popAllAndReplace(
                supportFragmentManager,
                android.R.id.content,
                createProfileFragment()
            )
        }
    }

    override fun onRejectReasonsSelected(
        selectedRejectionIndex: Int,
        rejectionReason: String?,
        reasonList: List<String>,
        candidateItem: CandidateItem
    ) {
        // Forwards to showRejectReasons, which stores the candidate for the later
        // onReasonSubmitted call.
        showRejectReasons(selectedRejectionIndex, rejectionReason, candidateItem)
    }
}
