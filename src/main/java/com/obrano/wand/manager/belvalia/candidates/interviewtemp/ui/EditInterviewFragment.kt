/*
 * Shows one candidate interview and lets the user ask the host to schedule it. The interview id
 * comes either from the arguments under "InterviewId" or later through onInterviewIdLoaded. Both
 * routes end in bindInterview, which reads the interview and candidate profile from the
 * CandidateSession singleton and fills the info header. Sequential interviews go to an embedded
 * SequentialInterviewFragment whose finish callback toggles the header's right button. Other
 * styles are drawn as date-time slots, phone, requester, resume and notes cells, and clicks are
 * reported to the host activity through Listener.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.candidate.requests.CandidateSession
import app.interview.mapping.InterviewMapper
import app.interview3.InterviewHelper
import app.keyvalue.EditableItem
import app.keyvalue.HorizontalKeyValueModel
import app.keyvalue.InterviewInfoModel
import app.keyvalue.PairItem
import app.labels.LocalizedLabels
import app.talent.response.TaggedFlagResponse
import app.util.CallUtils
import app.util.PermissionUtils
import com.obrano.wand.R
import com.obrano.wand.manager.common.ui.views.ManagerHeaderView
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaHorizontalKeyValCell
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaNotesLinkCell
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaVerticalKeyValCell
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.RequestInterviewDateTimeCell
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.RequestInterviewInfoHeaderView
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileHorizontalLinkCell

/**
 * Uses headerView, label, candidateItem, interviewItem, createContentView, loadAlvoVia and the
 * right-click hook from the base class, and builds the interview content around them.
 */
class EditInterviewFragment : Hilt_EditInterviewFragment(), SequentialInterviewFragment.OnInterviewFinishedListener {

    private var headerView5: RequestInterviewInfoHeaderView? = null

    private var dateTimeContainer: LinearLayout? = null

    private var notesContainer: LinearLayout? = null

    private var keyValCell: AlvoViaHorizontalKeyValCell? = null

    private var linkCell: CandidateProfileHorizontalLinkCell? = null

    private var verticalKeyValCell: AlvoViaVerticalKeyValCell? = null

    private var listener: Listener? = null

    /**
     * Set only in showSequential, so for other interview styles onRightClick passes null params to
     * the listener.
     */
    private var requestParams: RequestInterviewParams? = null

    /**
     * True when newInstance supplied a label; bindContainer uses it to choose between the
     * requested-interview and request-interview header titles.
     */
    private var fromCaller = false

    /**
     * Assigned in onViewCreated; bindSlots and showSequential both read it, so a bind before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: InterviewMapper

    /**
     * -1 means no id is known yet, which makes onViewCreated call loadAlvoVia instead of binding.
     */
    private var interviewId2: Long = -1

    /**
     * Appends to notesContainer without clearing it; the container is passed to inflate only for
     * layout params.
     */
    private fun addNotesCell(notesModel: EditableItem) {
        val view = LayoutInflater.from(context).inflate(R.layout.mgr_interview_detail_notes_link_cell, notesContainer, false)
        view.setBackgroundResource(R.color.white)
        val notesCell = view as AlvoViaNotesLinkCell
        notesCell.setNotesModel(notesModel, null)
        notesContainer?.addView(view)
    }

    /**
     * Tapping the cell goes through callPhone with the captured number, so dialing waits on the
     * CALL_PHONE permission.
     */
    private fun showVerticalCell(value: String?) {
        verticalKeyValCell?.visibility = View.VISIBLE
        val model = PairItem(LocalizedLabels.getPhoneNumberLabelUpper(requireContext()), value)
        verticalKeyValCell?.setModel(model)
        verticalKeyValCell?.setOnClickListener { view -> onPhoneCellClick(this, value, view) }
    }

    /**
     * Matching ignores case, and one-on-one also accepts the app's localized 1-on-1 string; an
     * unknown style such as "GROUP" is returned unchanged.
     */
    private fun interviewTypeLabel(type: String?): String? {
        if ("ONE_ONE_ONE".equals(type, ignoreCase = true) || getString(R.string.interview_type_1_on_1).equals(type, ignoreCase = true)
        ) return LocalizedLabels.getOneOnOneLabel(requireContext())
        if ("PANEL".equals(type, ignoreCase = true)) return LocalizedLabels.getPanel(requireContext())
        if ("SEQUENTIAL".equals(type, ignoreCase = true)) return LocalizedLabels.getSequentialLabel(requireContext())
        return type
    }

    /**
     * Interviewers named "A" and "B" give "A, B"; a null or empty list gives an empty string.
     */
    private fun joinInterviewerNames(list: List<CandidateInterview.Interviewer>?): String {
        if (list.isNullOrEmpty()) return ""
        val names = mutableListOf<String?>()
        for (interviewer in list) {
            names.add(interviewer.name)
        }
        return TextUtils.join(", ", names)
    }

    /**
     * Lays out the non-sequential form from the mapper's result; the empty-text string is what the
     * mapper receives to use for missing values.
     */
    private fun bindSlots(interview: CandidateInterview?, profile: CandidateProfile?) {
        val data = viewModel.buildInterviewInfo(interview, profile, getString(R.string.mgr_candidate_empty_text))
        // Clearing first keeps a repeated bind from stacking duplicate slot cells.
        dateTimeContainer?.removeAllViews()
        val layoutInflater = LayoutInflater.from(activity)
        for (i in data.dateTimeSlots) {
            val slot = i
            val view = layoutInflater.inflate(R.layout.mgr_request_interview_date_time_cell, dateTimeContainer, false)
            val cell = view as RequestInterviewDateTimeCell
            cell.setModel(slot)
            dateTimeContainer?.addView(cell)
        }
        // The phone cell is only shown and wired when the mapper says a number should be shown.
        if (data.showPhoneNumber) {
            showVerticalCell(data.phoneNumber)
        }
        val linkCellModel1 = HorizontalKeyValueModel(LocalizedLabels.getRequestedBy(context), data.requestedBy, R.color.blue_grey_two)
        keyValCell?.setModel(linkCellModel1)
        val linkCellModel2 = TaggedFlagResponse(LocalizedLabels.getResumeLabel(requireContext()), R.string.resume_label, data.showResume, false)
        linkCell?.setModel(linkCellModel2)
        // The clicked position is ignored; any click reports the whole profile to the host.
        linkCell?.setListener { position -> onLinkClick(this, profile, position) }
        if (data.hasNotes) {
            addNotesCell(
                EditableItem(
                    LocalizedLabels.getNotesLabel(requireContext()),
                    CandidateSession.getInstance()?.candidateItem?.statusText,
                    data.notes,
                    true
                )
            )
        }
    }

    /**
     * Hides every non-sequential cell before handing the interview to the child fragment in
     * child_cont.
     */
    private fun showSequential(interview: CandidateInterview?, profile: CandidateProfile?) {
        dateTimeContainer?.visibility = View.GONE
        keyValCell?.visibility = View.GONE
        linkCell?.visibility = View.GONE
        notesContainer?.visibility = View.GONE
        val requestedByLabel = LocalizedLabels.getClientSelectUpper(requireContext())
        val labels = LocalizedLabels.getDurationOptions(context)
        val integers = requireContext().resources.getIntArray(R.array.mgr_sequential_interview_durations)
        // labelMap lives in the companion object, so every instance of this fragment shares it.
        val params = viewModel.buildRequestParams(interview, profile, requestedByLabel, labels, integers, labelMap)
            .requestInterviewParams
        // Kept so onRightClick can pass the same parameters to the host.
        requestParams = params
        val sequentialInterviewFragment = SequentialInterviewFragment.newInstance(
            params,
            true,
            false,
            false,
            this
        )
        // Replacing under a fixed tag means a rebind swaps out the earlier child instead of adding
        // a second one.
        childFragmentManager.beginTransaction().replace(R.id.child_cont, sequentialInterviewFragment, SequentialInterviewFragment.TAG)
            .commit()
    }

    /**
     * Reads the session fresh on each call, so it shows whatever CandidateSession holds at that
     * moment.
     */
    private fun bindInterview() {
        val profileResp = CandidateSession.getInstance()
        val candidateProfile = profileResp?.candidateProfile

        headerView?.setSubTitle(candidateProfile?.statusText)
        headerView?.setRightImage(R.drawable.ic_vert_edit)

        val interview = CandidateSession.getInstance()?.getInterview(interviewId2)
        val typeLabel = interviewTypeLabel(interview?.style)
        // Title is the style label, a space, then the interview-with label, for example the panel
        // label followed by that label.
        val requestInterviewParams =
            "${typeLabel} ${LocalizedLabels.getInterviewWithUpper(requireContext())}"
        val interviewerNames = joinInterviewerNames(interview?.interviewers)
        val model = InterviewInfoModel(
            requestInterviewParams,
            interviewerNames,
            candidateProfile?.jobTitle,
            "${LocalizedLabels.getRequisitionNumberLabel(requireContext())}${candidateProfile?.requestId}",
            InterviewHelper.getContactLabel(activity, interview?.method ?: "", interview?.methodVal ?: ""),
            InterviewHelper.getContactNumber(activity, interview?.methodVal ?: "", interview?.interviewSchedules, true)
        )
        headerView5?.setModel(model)
        // equals on a null style returns false, so a missing interview falls through to bindSlots.
        if (interview?.style.equals("SEQUENTIAL", ignoreCase = true)) {
            showSequential(interview, candidateProfile)
        } else {
            bindSlots(interview, candidateProfile)
        }
    }

    private fun bindContainer(view: View) {
        headerView5 = view.findViewById(R.id.info_header_view) as RequestInterviewInfoHeaderView
        dateTimeContainer = view.findViewById(R.id.date_time_cell) as LinearLayout
        keyValCell = view.findViewById(R.id.key_val_cell) as AlvoViaHorizontalKeyValCell
        linkCell = view.findViewById(R.id.link_cell) as CandidateProfileHorizontalLinkCell
        verticalKeyValCell = view.findViewById(R.id.vertical_key_val_cel) as AlvoViaVerticalKeyValCell
        // fromCaller is already set here because onCreate runs before onCreateView.
        if (fromCaller) headerView?.setTitle(LocalizedLabels.getRequestedInterview(requireContext()))
        else headerView?.setTitle(LocalizedLabels.getRequestInterview(context))
        notesContainer = view.findViewById(R.id.notes_cont) as LinearLayout
    }

    /**
     * Binding path for a fragment created without an id: it stores the id supplied after
     * loadAlvoVia and binds the screen then.
     */
    override fun onInterviewIdLoaded(interviewId: Long) {
        super.onInterviewIdLoaded(interviewId)
        interviewId2 = interviewId
        bindInterview()
    }

    override fun onFinished(success: Boolean) {
        // Called by the embedded sequential fragment; the right button is enabled on success and
        // disabled otherwise.
        headerView?.setRightViewEnabled(success)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Whatever result arrives, the target is told RESULT_OK with no data, then this screen is
        // popped if still attached.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        if (activity == null) return
        requireActivity().onBackPressed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener, otherwise attaching fails with a
        // ClassCastException that carries the original error text.
        listener = try {
            context as Listener
        } catch (e: ClassCastException) {
            throw ClassCastException("$e must implement EditInterviewFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (label != null) fromCaller = true
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The base view is returned, while the edit layout is inflated unattached, passed to
        // createContentView, and then its child views are cached.
        val view = super.onCreateView(layoutInflater, viewGroup, bundle)
        val inflate =
            layoutInflater.inflate(R.layout.mgr_edit_interview_fragment, viewGroup, false)
        createContentView(inflate)
        bindContainer(inflate)
        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel = ViewModelProvider(this)[InterviewMapper::class.java]
        // Bundle.getLong gives 0 for a missing key, so only a fragment with no arguments, as built
        // by newInstance, keeps the -1 sentinel.
        if (arguments != null) {
            interviewId2 = requireArguments().getLong("InterviewId")
        }
        if (interviewId2 == -1L) {
            loadAlvoVia()
        } else {
            bindInterview()
        }
    }

    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        // Offers this fragment with request code 6 as the target for scheduling; requestParams is
        // null unless the interview was sequential.
        listener?.onScheduleRequested(0, interviewId2, this, 6, requestParams)
    }

    /**
     * Contract the host activity must fulfil: profile selection from the resume link and schedule
     * requests from the header's right button.
     */
    interface Listener {
        fun onProfileSelected(candidateProfile: CandidateProfile?)
        fun onScheduleRequested(
            code: Int,
            interviewId: Long,
            targetFragment: Fragment?,
            requestCode: Int,
            params: RequestInterviewParams?
        )
    }

    companion object {
        private val labelMap = HashMap<String, String>()

        @JvmStatic
        fun newInstance(
            label: String?,
            interviewItem: InterviewItem?,
            candidateItem: CandidateItem?,
            target: Fragment?
        ): EditInterviewFragment {
            val editInterviewFragment = EditInterviewFragment()
            editInterviewFragment.candidateItem = candidateItem
            editInterviewFragment.interviewItem = interviewItem
            editInterviewFragment.label = label
            editInterviewFragment.setTargetFragment(target, 12)
            return editInterviewFragment
        }

        /**
         * Stores the id under "InterviewId", the key onViewCreated reads, and lets the caller pick
         * the target request code.
         */
        fun newInstanceById(
            interviewId: Long,
            target: Fragment?,
            requestCode: Int
        ): EditInterviewFragment {
            return EditInterviewFragment().apply {
                setTargetFragment(target, requestCode)
                arguments = Bundle().apply {
                    putLong("InterviewId", interviewId)
                }
            }
        }

        /**
         * The companion helpers take the fragment explicitly, since they have no instance of their
         * own.
         */
        private fun onLinkClick(fragment: EditInterviewFragment, profile: CandidateProfile?, position: Int) {
            fragment.listener?.onProfileSelected(profile)
        }

        private fun onPhoneCellClick(fragment: EditInterviewFragment, phone: String?, view: View) {
            fragment.callPhone(phone)
        }

        private fun dialPhone(phone: String?, fragment: EditInterviewFragment) {
            // Null or empty numbers are skipped without dialing.
            if (!phone.isNullOrEmpty())
                CallUtils.dial(fragment.activity, phone)
        }
    }

    // Dials only once the CALL_PHONE permission has been granted.
    private fun callPhone(phone: String?) {
        // 1235 is the request code handed to PermissionUtils for this permission request.
        PermissionUtils.requestPermission(activity, Manifest.permission.CALL_PHONE, 1235, this) {
            dialPhone(phone, this)
        }
    }
}
