/*
 * Shows one candidate's profile to a manager as a two-column grid: a rating header view, rate,
 * interview and section cells, and an optional hire footer, plus a hire toolbar that turns into a
 * floating button and back as the list scrolls. The candidate comes from the fragment arguments in
 * onCreate; onActivityCreated gets the view model, observes its LiveData and either rebuilds from
 * the cached mapper or asks for the profile. Results arrive through the observers:
 * handleProfileResponse stores the profile, builds the mapper, copies data into the candidate and
 * CandidateSession, fills the list, then loads interview locations. Ratings, interview cancels and
 * link taps either call the view model or go to the host activity through
 * OnCandidateActionListener.
 */
package com.obrano.wand.manager.belvalia.candidates.ui

import android.animation.Animator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.candidate.CandidateSelectionListener
import app.candidate.requests.CandidateSession
import app.candidate.summary.CandidateDetailMapper
import app.candidates.adapter.CandidateProfileAdapter
import app.keyvalue.InterviewModel
import app.labels.ErrorCodeManager
import app.labels.LocalizedLabels
import app.posting.PostingRepository
import com.daimajia.swipe.util.Attributes.Mode as SwipeMode
import app.talent.response.AlvoViaCell
import app.util.CallUtils
import app.util.Logger
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obrano.wand.R
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment
import com.obrano.wand.manager.common.ui.ManagerBaseActivity
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateCommonStatusResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateProfileResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileHeaderView
import profile.ProfileManager
import candidate.assign.CandidateProfileViewModel

/**
 * The host activity must implement OnCandidateActionListener and be a ManagerBaseActivity, or
 * onAttach throws. The fragment is its own click, dialog-cancel, adapter-action and rating
 * listener.
 */
class CandidateProfileFragment : ManagerBaseFragment(), View.OnClickListener,
    DialogInterface.OnCancelListener, CandidateProfileAdapter.CandidateActionListener,
    CandidateProfileHeaderView.RatingChangeListener {

    /**
     * Rating the candidate had before the last user change. changeRating sets it, and the status
     * and rating-error handlers read it to roll back. It is null when the candidate had no rating.
     */
    private var previousRating: Float? = null

    private var recyclerView: RecyclerView? = null
    private var candidateHeaderView :CandidateProfileHeaderView? = null
    private var adapter: CandidateProfileAdapter? = null

    /**
     * Comes from the arguments. Its supplier name and rating are changed here, and it is pushed
     * into CandidateSession after each change.
     */
    private var candidate: CandidateItem? = null
    /**
     * Profile from the last successful response. The interview broadcast receiver sets it back to
     * null.
     */
    private var profile : CandidateProfile? = null
    /**
     * When this is non-null, onActivityCreated rebuilds the list from memory instead of reloading
     * over the network.
     */
    private var profileData: CandidateDetailMapper? = null
    /**
     * shareResumes replaces this map on each share and hands it to the view model before every
     * download.
     */
    private var shareParams : HashMap<String?, Int>?= null
    /**
     * Rating sent in the last rate request. The commonStatus observer reads it when the answer
     * arrives, so it must stay unchanged until then.
     */
    private var rating: Int = 0

    private var resumeListener: CandidateSelectionListener? = null

    private var listener: OnCandidateActionListener? = null
    private var fab: FloatingActionButton? = null
    private var toolbar: Toolbar? = null
    private var interviews: List<InterviewItem>? = null
    private var totalAmountLabel: TextView? = null
    private var hireLabel: TextView? = null
    private var hiringDisabledLabel: TextView? = null
    private var viewModel: CandidateProfileViewModel? = null

    companion object {
        private val TAG = CandidateProfileFragment::class.java.simpleName
    }

    /**
     * Rebuilds the whole list from profileData. The footer with the hire label is only inflated
     * when the profile allows assigning a worker. A new adapter replaces the old one on each call.
     */
    private fun populateViews() {
        var canShowFooter = false
        candidateHeaderView?.setModel(profileData?.getSummaryMap())

        // Toolbar visibility and the hire state both follow canAssignWorker. When assigning is not
        // allowed, the not-onboarded label is hidden, because updateHireState is skipped.
        updateToolbarVisibility((profileData?.canAssignWorker() == true))
        if (profileData?.canAssignWorker() == true) {
            updateHireState()
            canShowFooter = true
        } else {
            hiringDisabledLabel?.visibility = View.GONE
        }


        // The cell order is fixed: rate items, the header item, interview items, then section
        // items. spanSizeLookup reads cells by position minus one, because position 0 is the
        // header view.
        val cells: MutableList<AlvoViaCell> = ArrayList()

        profileData?.getRateItems()?.let { cells.addAll(it) }
        profileData?.getHeaderItem()?.let { cells.add(it) }
        profileData?.getInterviewItems()?.let { cells.addAll(it) }
        profileData?.getSectionItems()?.let { cells.addAll(it) }

        // The footer is inflated with the RecyclerView as parent only for layout parameters. It is
        // not attached; the adapter places it.
        var footerView: View? = null
        if (profileData != null && canShowFooter) {
            val inflater: LayoutInflater = LayoutInflater.from(activity)
            footerView =
                inflater.inflate(R.layout.mgr_candidate_profile_footer_view, recyclerView, false)
         }

        // The header view goes in as the adapter's first row and the footer, if any, as its last
        // row.
        adapter = CandidateProfileAdapter(candidateHeaderView, footerView, activity, cells, this@CandidateProfileFragment)
        // Uses the swipe library's single mode, so at most one row is swiped open at a time.
        adapter!!.setSwipeMode(SwipeMode.Single)

        recyclerView?.adapter = adapter
    }

    /**
     * Sets how many of the grid's two spans each row takes. The header and footer rows always take
     * both spans. Cells of type 1 take one span, so two of them share a row. Everything else takes
     * both spans. For example, position 3 looks up cell 2, and if that cell's type is 1, it is
     * half width. The footer is checked before the cell type, so the footer position is never
     * passed to getCellType as a cell index.
     */
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    position == 0 -> {
                        2
                    }

                    (adapter != null && (adapter!!.hasFooter() && position == adapter!!.itemCount - 1)) -> {
                        2
                    }

                    (adapter != null && (adapter!!.getCellType(position - 1) == 1)) -> {
                        1
                    }

                    else -> {
                        2
                    }
                }
            }
        }

    /**
     * Only clears the cached profile. No reload happens here.
     */
    private val interviewRequestReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            profile = null
        }
    }

    /**
     * This method observes the view model fetching profile data
     */
    private fun observeViewModel() {
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // viewModel must already be set, as it is in onActivityCreated.
        viewModel?.let {
            it.interviewLocations.observe(viewLifecycleOwner) {
                hideProgress()
            }
            it.profileResponse.observe(viewLifecycleOwner) {
                handleProfileResponse(it)
            }
            it.commonStatus.observe(viewLifecycleOwner) {
                // Passes the fields as they are when the answer arrives, not as they were when the
                // request was sent.
                handleStatusResponse(it, rating, previousRating)
            }
            it.ratingError.observe(viewLifecycleOwner) {
                handleRatingError(it!!, previousRating)
            }
            it.error.observe(viewLifecycleOwner) {
                hideProgress()
                showError(it)
            }
            // After a cancel succeeds, a message is broadcast with the cancelled icon, and the
            // profile is reloaded so the interview cells are rebuilt.
            it.cancelInterview.observe(viewLifecycleOwner) {
                hideProgress()
                sendMessageBroadcast(it?.data?.msg, R.drawable.ic_tv_interview_cancelled)
                reloadCandidateData()
            }
            // The downloaded resumes come back here as an email draft with the files attached,
            // which finishes shareResumes.
            it.resumeData.observe(viewLifecycleOwner) {
                 CallUtils.sendEmail(
                    requireActivity(),
                    it.to,
                    it.subject,
                    it.messageBody, it.attachmentUriList
                )
            }

            // Handle Storage unavailable
            it.storageUnavailable.observe(viewLifecycleOwner){
                if (it) {
                    UiUtils.showMessageWithOk(
                        requireContext(),
                        requireContext().getString(R.string.sdcard_not_mounted),
                        null
                    )
                }
            }

            // Handle Download Error
            it.downloadError.observe(viewLifecycleOwner){
                UiUtils.showToast(requireContext(), it)
            }

            // Hide progress once loading stops
            it.loading.observe(viewLifecycleOwner){
                if (!it) {
                    hideProgress()
                }
            }
        }

    }

    /**
     * When online, shows progress and asks for the profile by the candidate's id and request id,
     * both as strings. The answer comes back through the profileResponse observer. When offline,
     * the error view is shown instead.
     */
    private fun reloadCandidateData() {
        if (isNetworkAvailable()) {
            showProgress()
            viewModel?.loadCandidateProfile(
                requireActivity().application,
                CandidateProfileFragment::class.java.name,
                candidate?.id.toString(),
                candidate?.requestId.toString()
            )
        } else showErrorView(null)
    }

    /**
     * When shown, a super user sees the toolbar only if the profile role is manager; every other
     * user sees it. When hidden, it is gone for everyone. The floating button is always hidden
     * here, so the scroll listener starts from the toolbar state.
     */
    private fun updateToolbarVisibility(visible: Boolean) {
        if (visible) {
            val postingRepository = PostingRepository.getInstanceOrNull()
            if (postingRepository?.isSuperUser(requireActivity()) == true) {
                if (ProfileManager.getInstance()?.profileInfo?.isManagerRole == true)
                    toolbar?.visibility = View.VISIBLE
                else
                    toolbar?.visibility = View.GONE

            } else
                toolbar?.visibility = View.VISIBLE
        } else {
            toolbar?.visibility = View.GONE
        }
        fab?.visibility = View.GONE
    }

    /**
     * While the supplier is invited but not yet onboarded, the label explains why and the toolbar
     * is disabled, so it cannot start an assign. Otherwise the label is hidden and the toolbar is
     * enabled again.
     */
    private fun updateHireState() {
        if (profileData?.getSupplierInvitedPendingOnboarding() == true) {
            hiringDisabledLabel?.visibility = View.VISIBLE
            hiringDisabledLabel?.text = LocalizedLabels.getSupplierNotOnboarded(requireContext())
            toolbar?.isEnabled = false
        } else {
            hiringDisabledLabel?.visibility = View.GONE
            toolbar?.isEnabled = true
        }
    }


    /**
     * Opens a comments screen that slides up over the activity content. When it is confirmed, the
     * entered reason goes to requestInterview. Nothing is sent if the interview is null.
     */
    override fun onInterviewCancelled(interview: InterviewModel?) {
        FragmentNavigator.addFragmentSlideUp(
            requireActivity().supportFragmentManager,
            android.R.id.content,
            CommentsAddOrUpdateFragment.newInstance(
                LocalizedLabels.getCancelInterview(requireActivity()),
                profile?.statusText,
                null,
                LocalizedLabels.getCancellationReasonLabel(requireContext()),
                LocalizedLabels.getCancelInterviewUpperCase(requireContext()),
                null,
                { comments -> if (interview != null) requestInterview(comments!!, interview) },
                0
            )
        )
    }

    /**
     * Looks up the interview detail in CandidateSession by its id, and sends the profile id, the
     * detail's reqResumeIntervieweId and the comments to the view model. The result comes back
     * through the cancelInterview observer. When offline, nothing is sent.
     */
    private fun requestInterview(comments: String, interview: InterviewModel) {
        if (isNetworkAvailable()) {
            showProgress(true, true)
            val candidateSession = CandidateSession.getInstance()
            val detail =
                candidateSession?.getInterview(interview.interviewId ?: 1L)
            viewModel?.cancelInterview(
                requireActivity().application,
                CandidateProfileFragment::class.java.name,
                profile?.id,
                detail?.reqResumeIntervieweId,
                comments
            )
        }
    }

    /**
     * Runs after each profile load. The interviewLocations observer only hides the progress that
     * this call shows.
     */
    private fun loadCandidateRequest() {
        if (activity != null && isNetworkAvailable()) {
            showProgress(false, true)
            viewModel?.loadInterviewLocations(
                requireActivity().application,
                CandidateProfileFragment::class.java.name,
                profile?.requestId.toString()
            )
        }
    }

    /**
     * Turns an interview status into the case used by onInterviewSelected. Values 1 and 3 swap,
     * while 2, 4 and 5 stay the same. Any other value becomes 0, which onInterviewSelected
     * ignores. For example, status 1 becomes 3 and opens the respond screen with 3.
     */
    private fun mapRequestType (requestType: Int): Int{
        return when (requestType) {
            1 -> 3
            2 -> 2
            3 -> 1
            4 -> 4
            5 -> 5
            else -> 0
        }
    }


    /**
     * With no profile in the response, the empty view is shown and the earlier profileData is
     * kept. With a profile, the order matters: the mapper must exist before copyProfileTo and
     * populateViews, and loadCandidateRequest reads the new profile's requestId.
     */
    private fun handleProfileResponse(response: CandidateProfileResponse?){
        val profile = response?.data?.profile
        this.profile = profile

        profile?.let {
            hideProgress()
            headerView?.setSubTitle(this.profile?.supplierName)
            this.candidate?.supplierName = this.profile?.supplierName
            profileData = CandidateDetailMapper(requireActivity(), it)
            candidate?.let { candidateItem -> profileData!!.copyProfileTo(candidateItem) }
            // The shown candidate is the one the interview and assign screens read from the session.
            candidate?.let { CandidateSession.getInstance()?.candidateItem = it }

            populateViews()
            loadCandidateRequest()
        } ?: run {
            showEmptyView(getString(R.string.mgr_candidate_profile_details_unavailable))
        }

    }

    /**
     * Status 200 commits the new rating to the header, the candidate and the profile. Any other
     * status shows the message that ErrorCodeManager gives for that status, using 0 when the
     * status is null. The candidate's rating then goes back to previousRating, truncated (3.7
     * becomes 3), or 0 when there was none, and the session copy is updated.
     */
    private fun handleStatusResponse(
        sessionResponse: CandidateCommonStatusResponse?,
        rating: Int,
        previousRating: Float?
    ) {
        val status = sessionResponse?.data?.status
        if (status == 200) {
            candidateHeaderView?.setRating(rating)
            candidate?.rating = rating
            profile?.rating = rating
        } else {
            val errorCodeManager = ErrorCodeManager.getSharedInstance()
            val errorMessage = errorCodeManager?.getErrorMessage(status ?: 0)
            showError(Error(0, errorMessage))
            candidate?.rating = if (previousRating != null) previousRating.toInt() else 0
            candidate?.let { CandidateSession.getInstance()?.candidateItem = it }
        }
    }

    /**
     * The profile, header, candidate and session copy all go back to previousRating.
     */
    private fun handleRatingError(error: Error,previousRating: Float?){
        hideProgress()
        showError(error)
        profile?.let { it.rating = previousRating?.toInt() ?: 0; candidateHeaderView?.setRating(it.rating) }
        candidate?.rating = previousRating?.toInt() ?:0
        candidate?.let { CandidateSession.getInstance()?.candidateItem = it }
    }

    /**
     * Reads the cancel details that the result screen put in the bundle, and cancels that
     * interview. A null comment becomes an empty string in cancelInterview. Without the bundle,
     * only a reload happens.
     */
    private fun handleCancelResult(data: Intent) {
        val bundle = data.getBundleExtra("cancel_interview_bundle")
        if (bundle != null) {
            cancelInterview(
                bundle.getLong("id"),
                bundle.getLong("candidate_interview_id"),
                bundle.getString("previous_reajection_reason")
            )
        } else {
            reloadCandidateData()
        }
    }

    /**
     * Both casts are inside the try block, so either one failing is rethrown as a
     * ClassCastException with the activity in the message.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            listener = activity as OnCandidateActionListener
            resumeListener = (activity as ManagerBaseActivity).createPagerAdapter(1) as CandidateSelectionListener
        } catch (e: Exception) {
            throw ClassCastException(activity.toString() + " must implement OnResumeClickListener")
        }
    }

    /**
     * The receiver is unregistered before super.onDetach, while the activity is still attached;
     * unregisterInterviewReceiver needs the activity.
     */
    override fun onDetach() {
        listener = null
        resumeListener = null
        unregisterInterviewReceiver()
        super.onDetach()
    }

    override fun onBackButton(backButton: View?) {
        super.onBackButton(backButton)
    }

    /**
     * The order matters: the candidate is given to the view model and the observers are bound
     * before any load starts. Otherwise the first response could arrive with no observer.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(CandidateProfileViewModel::class.java)
        viewModel?.setCandidateItem(candidate)
        observeViewModel()
        if (profileData != null)
            populateViews()
        else
            reloadCandidateData()
    }

    /**
     * The receiver is registered here, once per fragment, and removed in onDetach. A missing
     * arguments bundle leaves candidate null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        Logger.verbose("candidate profile", "onCreate")
        if (args != null) candidate = args.getParcelable("com.obrano.wand.CANDIDATE")
        registerInterviewReceiver()
        logScreen("Candidate Profile Page")
    }

    /**
     * The base class supplies the view that is returned. The profile layout is placed inside it
     * through createContentView before its child views are looked up.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View =
            inflater.inflate(R.layout.mgr_candidate_profile_fragment, container, false)
        createContentView(rootView)
        setupViews(inflater, rootView)
        return view
    }

    /**
     * The header view is inflated with the RecyclerView as parent only for layout parameters. The
     * adapter shows it as row 0 in populateViews. The title and subtitle start from the candidate;
     * handleProfileResponse later sets the subtitle from the profile.
     */
    private fun setupViews(inflater: LayoutInflater, view: View) {
        headerView?.setTitle(candidate?.statusText)
        headerView?.setSubTitle(candidate?.supplierName)

        hiringDisabledLabel = view.findViewById(R.id.hiring_disabled_tv)
        hireLabel = view.findViewById(R.id.lbl_hire)
        hireLabel?.text = LocalizedLabels.getHire(requireActivity())

        recyclerView = view.findViewById(R.id.recycler_view)
        val layoutManager =  GridLayoutManager(this@CandidateProfileFragment.activity, 2)
        layoutManager.spanSizeLookup = spanSizeLookup
        recyclerView?.layoutManager = layoutManager
        candidateHeaderView =
            inflater.inflate(
                R.layout.mgr_new_talent_candidate_profile_fragment_header,
                recyclerView,
                false
            ) as CandidateProfileHeaderView
        candidateHeaderView?.setListener(this@CandidateProfileFragment)

        fab = view.findViewById(R.id.floating_action_button)
        toolbar = view.findViewById(R.id.toolbar)
        totalAmountLabel = candidateHeaderView?.findViewById<TextView>(R.id.total_amount_label)
        totalAmountLabel?.text = LocalizedLabels.getCandidateTotalEst(requireActivity())

        fab?.setOnClickListener(this)
        toolbar?.setOnClickListener(this)

        // When scrolling stops, the code chooses between the floating button and the toolbar. The
        // first test reads as (footer present and the last row fully visible) or (the first row
        // fully visible), so reaching the top expands the button even without a footer. When the
        // toolbar is showing and neither end is fully visible, the toolbar collapses back into the
        // button.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (fab?.visibility == View.VISIBLE) {
                        if (adapter?.hasFooter() == true && layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.itemCount - 1 ||
                            layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                        ) {
                            expandFabToToolbar()
                        }
                    } else {
                        if (toolbar?.visibility == View.VISIBLE &&
                            layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.itemCount - 1 &&
                            layoutManager.findFirstCompletelyVisibleItemPosition() != 0
                        ) {
                            collapseToolbarToFab()
                        }
                    }
                }
            }
        })
    }

    /**
     * Only passes the profile on when the mapper reports a resume; otherwise the tap does nothing.
     */
    private fun onViewResume() {
        if (profileData?.hasResume() == true)
            resumeListener?.onCandidateSelected(profile)
    }


    /**
     * Starts one download for each resume in the profile. Before each download, the status map and
     * profile are set again on the view model. The email is opened later by the resumeData
     * observer, and the loading observer hides the progress.
     */
    private fun shareResumes(){
        shareParams = HashMap<String?, Int>()
        trackEvent("Candidate Profile Page", "Candidate Resume Page Share btn tapped", "")

        if (profileData?.hasResume() == true) {
            showProgress(true, true)
            val list: List<CandidateItem.Resume> = profile?.resumeList ?: listOf()
            for (resume in list){
                viewModel?.setResumeFileStatus(shareParams)
                viewModel?.setCandidateProfile(profile)
                viewModel?.downloadResume(
                    requireActivity().application,
                    resume.fileUrl,
                    resume.fileName
                )
            }
        }
    }

    /**
     * The old rating must be saved before the candidate is overwritten. For example, with a rating
     * of 2 and a pick of 4.0, rating becomes 4 and previousRating becomes 2.0, and a failure rolls
     * back to 2. The request is only sent when a profile is loaded. When offline, the header is
     * reset to the profile's rating.
     */
    private fun changeRating(rating: Float){
        if (isNetworkAvailable()) {
            this.rating = rating.toInt()
            previousRating = candidate?.rating?.toFloat()
            candidate?.rating = this.rating
            if (profile != null) {
                profile!!.rating = this.rating
                candidate?.let { CandidateSession.getInstance()?.candidateItem = it }
                viewModel?.rateCandidate(
                    requireActivity().application,
                    CandidateProfileFragment::class.java.name, profile?.id.toString(),
                    this.rating
                )
            }

        } else profile?.let { candidateHeaderView?.setRating(it.rating) }
    }

    /**
     * Registered in onCreate and removed in onDetach. Registration is skipped while the activity is
     * finishing.
     */
    private fun registerInterviewReceiver() {
        if (activity != null && !requireActivity().isFinishing) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                interviewRequestReceiver,
                IntentFilter(".manager.belvalia.candidates.InterviewRequested")
            )
        }
    }

    private fun unregisterInterviewReceiver() {
        if (activity != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(interviewRequestReceiver)
        }
    }

    /**
     * Runs when a dialog this fragment listens to is cancelled. It hides progress and reports that
     * the resume URL was not found.
     */
    override fun onCancel(dialog: DialogInterface) {
        hideProgress()
        UiUtils.showToast(activity, getString(R.string.mgr_candidate_resume_url_not_found))
    }

    /**
     * The floating button and the toolbar both start an assign for this candidate.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.floating_action_button, R.id.toolbar -> {
                listener?.onAssignCandidate(candidate)
                trackEvent("Candidate Profile Page", "Candidate Profile Assign Tapped", "")
            }
        }
    }

    private fun cancelInterview(interviewId: Long, reqResumeIntervieweId: Long, comments: String?) {
        showProgress(true, true)
        viewModel?.cancelInterview(
            requireActivity().application,
            CandidateProfileFragment::class.java.name,
            interviewId,
            reqResumeIntervieweId,
            comments ?: ""
        )
    }

    /**
     * A null status maps through 0, and so does any unknown value, so nothing happens for them.
     * Each case passes 12, the same request code that onActivityResult checks, so the result of
     * the opened screen comes back there.
     */
    override fun onInterviewSelected(interview: InterviewModel?) {
        if (interview == null) return
        val requestType = mapRequestType(interview.status ?: 0)
        listener?.apply {
            when (requestType) {
                2 -> onRespondInterview(
                    this@CandidateProfileFragment, 12,
                    interview.interviewId?:0L, 2
                )
                3 -> onRespondInterview(
                    this@CandidateProfileFragment, 12,
                    interview.interviewId?:0L, 3
                )
                1 -> onRespondInterview(
                    this@CandidateProfileFragment,
                    12,
                    interview.interviewId?:0L, 1
                )
                4 -> onRescheduleInterview(
                    this@CandidateProfileFragment,
                    12,
                    interview.interviewId?:0L
                )
                5 -> onScheduleInterview(
                    this@CandidateProfileFragment,
                    12,
                    interview.interviewId?:0L
                )
                else -> {}
            }
        }
    }

    /**
     * The id is the string resource of the tapped cell, so each case matches one kind of cell
     * built by the mapper.
     */
    override fun onLinkClicked(id: Int) {
        when (id) {
            R.string.resume_label -> {
                onViewResume()
                logScreen("Candidate Resume Page")
                trackEvent("Candidate Profile Page", "Candidate Profile Resume Tapped", "")
            }
            R.string.mgr_candidate_req_info_two_line_txt -> {
                listener?.openRequestInfo(profile?.mspEmailId)
                logScreen("Candidate Request Information Page")
                trackEvent("Candidate Profile Page", "Candidate Profile Req Information Tapped", "")
            }
            R.string.mgr_candidate_share_resume_two_line_txt ->  shareResumes()

            R.string.mgr_candidate_req_interview_two_line_txt -> {
                listener?.openInterviewRequest(this@CandidateProfileFragment, 12, candidate, interviews)
                trackEvent("Candidate Profile Page", "Candidate Profile Req Interview Tapped", "")
            }
            R.string.reject -> {
                listener?.onReject(candidate)
                trackEvent("Candidate Profile Page", "Candidate Profile Reject Tapped", "")
            }
            // The qualifications screen gets the full profile under the same key that onCreate
            // reads the candidate from.
            R.string.mgr_candidate_qualifications_header -> {
                val qualificationsBundle = Bundle()
                qualificationsBundle.putParcelable("com.obrano.wand.CANDIDATE", profile)
                listener?.openQualifications(qualificationsBundle)
                trackEvent("Candidate Profile Page", "Candidate Profile Qualification Tapped", "")
            }
            R.string.mgr_candidate_prev_employment_header -> {
                listener?.openPreviousEmployment(candidate)
                trackEvent("Candidate Profile Page", "Candidate Profile Prevoius Emp Tapped", "")
            }
            // Only runs when the profile has non-empty supplier comments. The supplier name is
            // uppercased, and a missing rating is sent as 0.
            R.string.supplier_comments -> if (profile?.supplierComments != null && profile?.supplierComments?.isNotEmpty() == true) {
                val comments = """
                    ${profile?.supplierName?.uppercase()}
                    
                    ${profile?.supplierComments}
                    """.trimIndent()
                listener?.submitSupplierComments(
                    profile?.supplierComments,
                    profile?.supplierName?.uppercase(),
                    profile?.rating?.toFloat() ?: 0.0f
                )
            }
        }
    }

    /**
     * Needs both a listener and a candidate. The request type comes from the profile and is null
     * before the profile loads.
     */
    override fun onRequirementClicked() {
        if (listener != null && candidate != null) listener!!.loadRequestDetails(
            candidate!!.requestId,
            profile?.requestType
        )
    }

    /**
     * Only user taps change the rating. Changes that arrive with fromUser false, such as from
     * setRating, are ignored.
     */
    override fun onRatingSelected(rating: Float, fromUser: Boolean) {
        if (fromUser && activity != null) {
            changeRating(rating)
        }
    }

    /**
     * Only results for request code 12 with RESULT_OK are handled. With a data intent, the cancel
     * details are read from it; otherwise the profile is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                handleCancelResult(data)
            } else {
                reloadCandidateData()
            }
        }
    }

    /**
     * The button first slides left and down for 350 ms. A circular reveal of the toolbar then
     * starts from that point, growing from 28 dp (half the 56 dp button) to the distance to the
     * far corner. For example, with a 1080 px toolbar, a 168 px button, a 168 px height and
     * density 3: endRadius is 912, endY is 56, the final radius is about 914, and translationX is
     * -(270 - (168 + 48)) = -54.
     */
    private fun expandFabToToolbar() {
        val density = resources.displayMetrics.density

        val endRadius = ((toolbar?.width ?: 0) - (fab?.width ?: 0)).toFloat()
        val endX = endRadius
        val endY = ((toolbar?.height ?: 0) / 3).toFloat()

        val startWidth = 56 * density
        val startMargin = 16 * density
        val endWidth = (toolbar?.width ?: 0) / 4
        val finalRadius = Math.hypot(endRadius.toDouble(), endY.toDouble()).toFloat()

        fab?.animate()?.translationX(-(endWidth - (startWidth + startMargin)))?.translationY(
            endY
        )?.setDuration(350)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    val circularReveal = ViewAnimationUtils.createCircularReveal(
                        toolbar, endX.toInt(), endY.toInt(), 28.toFloat() * density, finalRadius
                    )
                    circularReveal.duration = 400
                    circularReveal.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    // The toolbar is made visible just before the reveal starts and the button is
                    // hidden, so the two never show at once.
                    toolbar?.visibility = View.VISIBLE
                    fab?.visibility = View.INVISIBLE
                    circularReveal.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    /**
     * Reverses expandFabToToolbar. The toolbar shrinks from the far-corner radius to 28 dp at the
     * same point, then hides. The button reappears and slides back to zero translation over 350
     * ms.
     */
    private fun collapseToolbarToFab() {
        val density = resources.displayMetrics.density
        val endX = ((toolbar?.width ?: 0) - (fab?.width ?: 0)).toFloat()
        val endY = ((toolbar?.height ?: 0) / 3).toFloat()
        val startRadius = Math.hypot(endX.toDouble(), endY.toDouble()).toFloat()

        val circularReveal = ViewAnimationUtils.createCircularReveal(
            toolbar, endX.toInt(), endY.toInt(), startRadius, 28
                .toFloat() * density
        )

        circularReveal.duration = 400
        circularReveal.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                toolbar?.visibility = View.INVISIBLE
                fab?.visibility = View.VISIBLE
                fab?.animate()?.translationX(0f)?.translationY(0f)?.setDuration(350)?.setListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                toolbar?.visibility = View.INVISIBLE
                                fab?.visibility = View.VISIBLE
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        circularReveal.start()
    }

    /**
     * Navigation the host activity supplies. The int parameter of the interview methods is the
     * request code that onActivityResult checks.
     */
    interface OnCandidateActionListener{
        fun onAssignCandidate(candidateItem: CandidateItem?)
        fun openQualifications(qualificationsBundle: Bundle?)
        fun openInterviewRequest(
            fragment: Fragment?,
            i: Int,
            candidate: CandidateItem?,
            interviews: List<InterviewItem?>?
        )
        fun openRequestInfo(email: String?)
        fun onRespondInterview(fragment: Fragment?, i: Int, interviewId: Long, requestType: Int)
        fun onScheduleInterview(fragment: Fragment?, i: Int, interviewId: Long)
        fun submitSupplierComments(supplierComments: String?, supplierName: String?, rating: Float)
        fun openPreviousEmployment(candidate: CandidateItem?)
        fun onReject(candidate: CandidateItem?)
        fun onCandidateRequestChanged(requestId: Long, requestType: String?)
        fun onRescheduleInterview(fragment: Fragment?, i: Int, interviewId: Long)
        fun loadRequestDetails(requestId: Long, requestType: String?)
    }
}
