/*
 * Shows an interview's proposed time slots as date tabs in a pager, with the interview's details,
 * and lets the manager accept or cancel it. onViewCreated creates the view model and observes it,
 * then calls either loadAlvoVia or loadInterview; loadInterview builds an empty pager and asks the
 * view model for the interview. The view model then drives the screen: slotsLive fills the adapter
 * and tabs, reviewLive fills the detail fields, interviewLive refreshes the header, and statusLive
 * or cancelLive closes the screen. Accepting starts from a CONFIRM_INTERVIEW notification.
 * Cancelling starts from the header's right button, and its result goes back to the target
 * fragment before the screen pops.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obrano.wand.R
import com.obrano.wand.common.ui.FilterDialogFragment
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewTime
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.adapters.ProposedTimePagerAdapter
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaVerticalKeyValCell
import dagger.hilt.android.AndroidEntryPoint
import app.candidate.requests.CandidateSession
import app.interview.mapping.InterviewTimeReviewViewModel
import app.interview2.InterviewDetailsData
import app.keyvalue.PairItem
import app.labels.LocalizedLabels
import app.util.CallUtils
import app.util.PermissionUtils
import ui.NotificationCenter
import ui.NotificationType

@AndroidEntryPoint
class InterviewTimeReviewFragment : Hilt_InterviewTimeReviewFragment(), NotificationCenter.Observer2 {
    /**
     * Set from the session in onCreate or onInterviewIdLoaded and replaced by interviewLive. Its
     * id drives loadInterview and the listener cancel path, and its reqResumeIntervieweId goes
     * into cancelInterview.
     */
    private var candidateInterview: CandidateInterview? = null
    private var candidateProfile: CandidateProfile? = null
    private var tabLayout: TabLayout? = null
    private var pagerAdapter: ProposedTimePagerAdapter? = null
    /**
     * Maps a date key to that date's slots; the insertion order of the LinkedHashMap is the order
     * handed to the adapter. It is null until bindViews sets an empty map, and showTimeSlots
     * replaces it.
     */
    private var timeSlotsByDate: LinkedHashMap<String, ArrayList<CandidateInterviewTime>>? = null
    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * CancelListener makes attach throw ClassCastException.
     */
    private var listener: CancelListener? = null
    /** The options sheet holds its callback only weakly; held here, a collection cannot drop the pick. */
    private var filterCallback: FilterDialogFragment.FilterSelectionListener? = null
    /**
     * The inflated layout; every later findViewById goes through this view, not through the view
     * onCreateView returns.
     */
    private var contentView: View? = null
    private lateinit var viewModel: InterviewTimeReviewViewModel
    private var emptyText: TextView? = null
    private var statusText: TextView? = null
    private var phoneNumberCell: LinearLayout? = null
    /**
     * Index last picked in the options sheet, handed back as the preselection next time: 0
     * delegates cancelling to the listener, and 1 opens the reason dialog.
     */
    private var selectedFilter = 0

    /**
     * Runs when an interview id becomes known; the interview and profile are re-read from the
     * session before reloading.
     */
    override fun onInterviewIdLoaded(interviewId: Long) {
        super.onInterviewIdLoaded(interviewId)
        // If getInstance() returns null, both fields become null. loadInterview then skips
        // the view-model request.
        candidateInterview = CandidateSession.getInstance()?.getInterview(interviewId)
        candidateProfile = CandidateSession.getInstance()?.candidateProfile
        loadInterview()
    }

    /**
     * Only CONFIRM_INTERVIEW with a bundle is handled; a missing id key makes Bundle.getLong
     * return 0, which is still sent to accept.
     */
    override fun onNotification(type: NotificationType, msg: Bundle?) {
        if (type == NotificationType.CONFIRM_INTERVIEW && msg != null) {
            val id = msg.getLong("candidate_interview_schedule_id")
            acceptInterview(id)
        }
    }

    /**
     * Request code 6 is the one onFilterSelected gives the listener along with this fragment as
     * target; an OK result closes this screen one second later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            Handler().postDelayed({ finishWithResult() }, 1000)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as CancelListener
    }

    /**
     * Reads the key written by newInstanceForInterview; fragments made by newInstance carry no
     * arguments, so candidateInterview stays null here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            val id = bundle.getLong("com.obrano.wand.INTERVIEW")
            candidateInterview = CandidateSession.getInstance()?.getInterview(id)
        }
    }

    /**
     * The inflated layout goes to createContentView and bindViews, but the view returned is the
     * one the superclass built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        contentView = inflater.inflate(R.layout.fragment_interview_time_review, container, false)
        createContentView(contentView)
        bindViews(contentView)
        return view
    }

    /**
     * The observer is added in onResume and removed only here, so it stays registered while the
     * fragment is paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        val center = NotificationCenter.getInstance()
        center.removeObserver(NotificationType.CONFIRM_INTERVIEW, this)
    }

    override fun onResume() {
        super.onResume()
        val center = NotificationCenter.getInstance()
        center.addObserver(NotificationType.CONFIRM_INTERVIEW, this)
    }

    /**
     * The view model must be assigned before observeViewModel and loadInterview, which read the
     * lateinit field. The label prefix check ignores case, and a null label falls through to
     * loadInterview.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(InterviewTimeReviewViewModel::class.java)
        observeViewModel()
        if (label?.startsWith("PROPOSE_TIME", true) == true) loadAlvoVia() else loadInterview()
    }

    override fun onBackButton(view: View?) {
        requireActivity().onBackPressed()
    }

    /**
     * The sheet is built with the current selectedFilter, and this fragment is passed both as the
     * cancel target and as the fragment whose selection is stored.
     */
    override fun onRightClick(view: View?) {
        val labelPair = LocalizedLabels.getLabelPair(requireContext())
        val filterFragment = FilterDialogFragment.newInstance(labelPair, selectedFilter, LocalizedLabels.getMoreOptionsLabel(
                requireContext()))
        filterCallback = FilterDialogFragment.FilterSelectionListener { onFilterSelected(filterFragment, this, this, it) }
        filterFragment.setCallback(filterCallback)
        filterFragment.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Runs from onCreateView, so the slot map is reset to empty before onViewCreated loads
     * anything.
     */
    private fun bindViews(view: View?) {
        candidateProfile = CandidateSession.getInstance()?.candidateProfile
        statusText = view?.findViewById(R.id.status)
        tabLayout = view?.findViewById(R.id.tablayout)
        timeSlotsByDate = LinkedHashMap()
        emptyText = view?.findViewById(R.id.empty_text)
    }

    private fun loadInterview() {
        // The pager comes first: a shown screen (an interview loaded by its schedule id) gets the
        // slots at once, into the adapter this builds.
        setupPager(contentView)
        // A null interview skips the request; a null id is sent as 0.
        candidateInterview?.let { viewModel.loadInterview(it.id ?: 0, requireContext()) }
        updateHeader()
    }

    /**
     * The subtitle is the full name only when both parts are non-null, otherwise the profile's
     * statusText. For example, "Ana" with a null last name shows statusText, and with no profile
     * the subtitle is left unchanged.
     */
    private fun updateHeader() {
        super.headerView?.setLeftImage(R.drawable.ic_white_back)
        super.headerView?.setRightImage(R.drawable.ic_filter)
        super.headerView?.setTitle(LocalizedLabels.getReviewTimesText(requireContext()))
        candidateProfile?.let {
            if(it.candidateFirstName != null && it.candidateLastName != null)
                super.headerView?.setSubTitle("${it.candidateFirstName} ${it.candidateLastName}")
            else super.headerView?.setSubTitle(it.statusText)
        }
    }

    /**
     * The adapter starts with an empty map and gets its slots later through setTimes;
     * setupWithViewPager links the tab strip to this pager.
     */
    private fun setupPager(v: View?) {
        val pager = v?.findViewById<ViewPager>(R.id.time_review_view_pager)
        pagerAdapter = ProposedTimePagerAdapter(activity, childFragmentManager, LinkedHashMap())
        pager?.adapter = pagerAdapter
        tabLayout?.setupWithViewPager(pager)
    }

    /**
     * Gives each tab a custom view from the adapter, with only index 0 in the selected style. For
     * example, with three dates, tab 0 gets getTabView(0, true) and tabs 1 and 2 get false. A null
     * or empty map shows the expired message instead.
     */
    private fun populateTabs() {
        val slots = timeSlotsByDate
        if (slots != null && slots.isNotEmpty()) {
            pagerAdapter?.setTimes(slots)
            for (i in 0 until (tabLayout?.tabCount ?: 0)) {
                val tab = tabLayout?.getTabAt(i)
                if (tab != null) {
                    if (i == 0) tab.customView = pagerAdapter?.getTabView(i, true)
                    else tab.customView = pagerAdapter?.getTabView(i, false)
                }
            }
            tabLayout?.addOnTabSelectedListener(createTabSelectionListener())
            emptyText?.visibility = View.GONE
        } else {
            emptyText?.visibility = View.VISIBLE
            emptyText?.text = LocalizedLabels.getInterviewTimeExpiredMessage(requireContext())
        }
    }

    /**
     * Every branch except the slot, review and interview loads hides the progress first, since
     * those three never showed it.
     */
    private fun observeViewModel() {
        // A non-null status means the accept call succeeded: a confirmation broadcast is sent and
        // the screen closes after one second.
        viewModel.statusLive.observe(viewLifecycleOwner) {
            hideProgress()
            if (it != null) {
                sendMessageBroadcast(LocalizedLabels.getInterviewConfirmedText(requireContext()),
                        R.drawable.ic_thumbs_up)
                Handler().postDelayed({ finishWithResult() }, 1000)
            }
        }
        // The target is notified and the screen pops whether or not a value arrived; only the
        // message broadcast depends on it being non-null.
        viewModel.cancelLive.observe(viewLifecycleOwner) {
            hideProgress()
            if (it != null)
                sendMessageBroadcast(it.data?.msg, R.drawable.ic_cross)
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            requireActivity().onBackPressed()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            hideProgress()
            showError(it)
        }
        viewModel.slotsLive.observe(viewLifecycleOwner) {
            it?.let(::showTimeSlots)
        }
        viewModel.reviewLive.observe(viewLifecycleOwner) {
            it?.let(::showInterviewDetails)
        }
        // The profile is re-read from the session so the header uses the profile current when the
        // interview arrives.
        viewModel.interviewLive.observe(viewLifecycleOwner) {
            candidateInterview = it
            candidateProfile = CandidateSession.getInstance()?.candidateProfile
            updateHeader()
        }
    }

    /**
     * The map is stored so populateTabs can read it; an empty map shows the expired message and
     * leaves the tabs as they were.
     */
    private fun showTimeSlots(times: LinkedHashMap<String, ArrayList<CandidateInterviewTime>>) {
        timeSlotsByDate = times
        if (times.isNotEmpty()) {
            pagerAdapter?.setTimes(times)
            populateTabs()
            emptyText?.visibility = View.GONE
        } else {
            emptyText?.visibility = View.VISIBLE
            emptyText?.text = LocalizedLabels.getInterviewTimeExpiredMessage(requireContext())
        }
    }

    /**
     * The cell is looked up again on every call and cast to AlvoViaVerticalKeyValCell to receive
     * the label and number pair; tapping it starts dialling the same number.
     */
    private fun showPhoneNumber(phNo: String?) {
        phoneNumberCell = contentView?.findViewById(R.id.phone_number_cell)
        phoneNumberCell?.visibility = View.VISIBLE
        val label = LocalizedLabels.getPhoneNumberLabelUpper(requireContext())
        val keyVal: PairItem = PairItem(label, phNo)
        (phoneNumberCell as AlvoViaVerticalKeyValCell?)?.setModel(keyVal)
        phoneNumberCell?.setOnClickListener { onPhoneClicked(phNo, it) }
    }

    private fun onPhoneClicked(phoneNo: String?, v: View) {
        dialPhone(phoneNo)
    }

    private fun dialPhone(phoneNo: String?) {
        // startDialer is handed to PermissionUtils as the callback for the CALL_PHONE request,
        // with request code 1235.
        PermissionUtils.requestPermission(activity, Manifest.permission.CALL_PHONE, 1235, this@InterviewTimeReviewFragment) { startDialer(phoneNo, this@InterviewTimeReviewFragment) }
    }

    private fun startDialer(phoneNo: String?, candidateInterviewFragment: InterviewTimeReviewFragment) {
        // A null or empty number ends the call quietly, and no dialer opens.
        if (phoneNo == null || phoneNo.isEmpty())
            return
        CallUtils.dial(candidateInterviewFragment.activity, phoneNo)
    }

    /**
     * The designation comes from the session profile's jobTitle, not from data. The phone cell is
     * shown only when data asks for it and otherwise stays as the layout has it.
     */
    private fun showInterviewDetails(data: InterviewDetailsData) {
        contentView?.findViewById<TextView>(R.id.interview_type)?.text = data.interviewType
        contentView?.findViewById<TextView>(R.id.interview_method)?.text = data.interviewMethod
        contentView?.findViewById<TextView>(R.id.interviewer_name)?.text = data.interviewerNames
        contentView?.findViewById<TextView>(R.id.interviewer_designation)?.text = candidateProfile?.jobTitle
        contentView?.findViewById<TextView>(R.id.request_id)?.text = data.requestId
        statusText?.text = data.statusText
        contentView?.findViewById<SeeMoreLessTextView>(R.id.method_detail)?.apply {
            setMoreLessTextColor(R.color.mango)
            setTypeface(null, Typeface.BOLD)
            setCompleteText(data.methodDetail, 15)
        }
        if (data.showPhoneNumberCell) showPhoneNumber(data.phoneNumber)
    }

    /**
     * A selected tab shows its day and date views and hides day_selected; an unselected tab does
     * the reverse. Tabs without a custom view are left alone, and reselecting does nothing.
     */
    private fun createTabSelectionListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    val customTxView: TextView? = tab.customView?.findViewById(R.id.day_selected)
                    val dayTxView: TextView? = tab.customView?.findViewById(R.id.day)
                    val interviewDateTx: TextView? = tab.customView?.findViewById(R.id.interview_date)
                    dayTxView?.visibility = View.VISIBLE
                    interviewDateTx?.visibility = View.VISIBLE
                    customTxView?.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    val customTxView: TextView? = tab.customView?.findViewById(R.id.day_selected)
                    val dayTxView: TextView? = tab.customView?.findViewById(R.id.day)
                    val interviewDateTx: TextView? = tab.customView?.findViewById(R.id.interview_date)
                    dayTxView?.visibility = View.GONE
                    interviewDateTx?.visibility = View.GONE
                    customTxView?.visibility = View.VISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }
    }

    /**
     * Often runs one second after being posted, so the activity is checked before popping in case
     * the fragment has detached by then.
     */
    private fun finishWithResult() {
        val target = targetFragment
        target?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        if (activity != null) requireActivity().onBackPressed()
    }

    private fun acceptInterview(id: Long) {
        showProgress(true, true)
        // The schedule id is sent as a string; statusLive or error reports the outcome.
        viewModel.acceptInterview(requireActivity().application, id.toString())
    }

    /**
     * Two routes. With a target fragment, the profile id, the reqResumeIntervieweId and the reason
     * are packed under "cancel_interview_bundle" and returned with OK; missing ids become 0.
     * Without a target, the cancel call goes straight to the view model, and cancelLive closes the
     * screen. On that route a null id turns into the text "null" through toString, and a null
     * reason is sent as "".
     */
    private fun cancelInterview(reason: String?) {
        val target = targetFragment
        val intent = Intent()
        val bundle = Bundle()
        bundle.putLong("id", candidateProfile?.id ?: 0)
        bundle.putLong("candidate_interview_id", candidateInterview?.reqResumeIntervieweId ?: 0)
        bundle.putString("previous_reajection_reason", reason)
        intent.putExtra("cancel_interview_bundle", bundle)
        if (target != null) {
            target.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            if (activity != null) requireActivity().onBackPressed()
        } else {
            showProgress(true, true)
            viewModel.cancelInterview(requireActivity().application, CandidateSession.getInstance()?.candidateProfile?.id.toString(), candidateInterview?.reqResumeIntervieweId.toString(), reason ?: "", "0")
        }
    }

    /**
     * Slides the reason sheet over android.R.id.content. The name comes from a string template, so
     * a missing part appears as "null". Submitting routes the text to onCommentSubmitted.
     */
    private fun showCommentsDialog() {
        FragmentNavigator.addFragmentSlideUp(requireActivity().supportFragmentManager, android.R.id.content, CommentsAddOrUpdateFragment.newInstance(LocalizedLabels.getCancelInterview(
                requireContext()), "${candidateProfile?.candidateFirstName} ${candidateProfile?.candidateLastName}", null, LocalizedLabels.getCancellationReasonLabel(requireContext()), LocalizedLabels.getCancelInterviewUpperCase(
                requireContext()), null, ::onCommentSubmitted, 0))
    }

    private fun onCommentSubmitted(comment: String) {
        cancelInterview(comment)
    }

    /**
     * The sheet is dismissed and the choice stored before acting. Option 0 goes to the host only
     * when both the listener and the interview exist, using request 6, which onActivityResult
     * watches for. Option 1 asks for a reason, and any other index does nothing.
     */
    private fun onFilterSelected(filterFragment: FilterDialogFragment, target: Fragment, fragment: InterviewTimeReviewFragment, id: Int) {
        filterFragment.dismiss()
        fragment.selectedFilter = id
        when (id) {
            0 -> if (listener != null && candidateInterview != null) {
                listener?.onCancelRequested(0,
                        candidateInterview?.id ?: 0, target, 6)
            }
            1 -> showCommentsDialog()
        }
    }

    /**
     * Implemented by the host context, as onAttach's cast requires; the fragment hands over the
     * interview id, the fragment to report back to and the request code to use.
     */
    interface CancelListener {
        fun onCancelRequested(reqCode: Int, interviewId: Long, target: Fragment?, requestCode: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(label: String?, interviewItem: InterviewItem?, candidateItem: CandidateItem?, target: Fragment?): InterviewTimeReviewFragment {
            val f = InterviewTimeReviewFragment()
            f.candidateItem = candidateItem
            f.interviewItem = interviewItem
            f.label = label
            f.setTargetFragment(target, 12)
            return f
        }

        /**
         * Stores only the id under the key onCreate reads; a null id is stored as 0.
         */
        fun newInstanceForInterview(interviewId: Long?): InterviewTimeReviewFragment {
            val fragment = InterviewTimeReviewFragment()
            val args = Bundle()
            args.putLong("com.obrano.wand.INTERVIEW", interviewId ?: 0L)
            fragment.arguments = args
            return fragment
        }
    }
}
