/*
 * Runs a screen for requesting or editing an interview. It builds the toolbar and a column of
 * header views, then puts a child fragment in the child container, which drives the steps and
 * reports back through the listener callbacks. The "type" argument picks the mode: 2 is edit mode,
 * with a back icon and a child built from a parcelable interview and stage, and 1 adds a stages
 * header with step labels. onCreate reads the arguments, onCreateView inflates the content and
 * binds the containers, and onViewCreated shows the child either at once or after loadAlvoVia ends
 * in onInterviewIdLoaded. Scheduling adds a SequentialInterviewFragment over the child, and
 * refreshChild removes it again.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.candidate.requests.CandidateSession
import app.keyvalue.InterviewInfoModel
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AddNotesHintHeaderView
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.RequestInterviewInfoHeaderView
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.RequestInterviewStagesHeaderView

class RequestInterviewFragment : AlvoViaBaseFragment(), RequestInterviewChildFragment.InterviewRequestListener {

    /**
     * Parent of the info and stages headers, so setControlsEnabled can toggle everything inside it
     * at once.
     */
    private var headerContainer: LinearLayout? = null
    /**
     * Stays empty until showAddNotesHint first inflates the hint into it.
     */
    private var addNotesHintContainer: LinearLayout? = null
    private var stagesHeaderView: RequestInterviewStagesHeaderView? = null
    private var infoHeaderView: RequestInterviewInfoHeaderView? = null
    /**
     * Read from arguments in onCreate and 0 when absent; 0 gives neither edit mode nor a stages
     * header.
     */
    private var type: Int = 0

    private var childFragment: RequestInterviewChildFragment? = null

    /**
     * Comes from the "interviewId" argument or is overwritten by onInterviewIdLoaded.
     */
    private var interviewId: Long = 0

    /**
     * Non-null only while a sequential fragment sits in the child container, and onRightClick uses
     * that to pick the notes target.
     */
    private var sequentialFragment: SequentialInterviewFragment? = null

    /**
     * Set true whenever the child is shown; after that the child may change it through
     * setInProgress, and isInProgress reports it.
     */
    private var inProgress: Boolean = false

    private fun showChildFragment() {
        inProgress = true
        // The subtitle joins first and last name with a space when both exist, for example "Ana"
        // and "Lee" give "Ana Lee"; otherwise it falls back to candidateName.
        if (CandidateSession.getInstance()?.candidateItem?.candidateFirstName != null && CandidateSession.getInstance()?.candidateItem?.candidateLastName != null)
            headerView?.setSubTitle(CandidateSession.getInstance()?.candidateItem?.candidateFirstName?.plus(" ")?.plus(CandidateSession.getInstance()?.candidateItem?.candidateLastName))
        else
            headerView?.setSubTitle(CandidateSession.getInstance()?.candidateItem?.candidateName)

        // Bundle.getInt yields 0 for a missing "stage" key, so the let runs whenever arguments
        // exist; only null arguments leave childFragment null, and then nothing is committed.
        childFragment = if (type == 2) {
            arguments?.getInt("stage")?.let {
                RequestInterviewChildFragment.newInstanceForInterview(true, arguments?.getParcelable<CandidateInterview>("interview"), it)
            }
        } else {
            RequestInterviewChildFragment.newInstance()
        }
        // Results from the child go to this fragment's parent, not to this fragment.
        childFragment?.setTargetFragment(parentFragment, 0)

        // replace drops whatever was in child_cont before, so repeated calls keep one child.
        childFragment?.let {
            childFragmentManager.beginTransaction()
                    .replace(R.id.child_cont, it, "").commit()
        }
    }

    private fun setStepLabels() {
        // Does nothing unless inflateStagesHeader has created the stages header, which happens
        // only for type 1; any missing label view is skipped.
        stagesHeaderView?.let { headerView ->
            headerView.findViewById<TextView>(R.id.step_1_label)?.let {
                it.text = LocalizedLabels.typeLabelUpper(requireContext())
            }
            headerView.findViewById<TextView>(R.id.step_2_label)?.let {
                it.text = LocalizedLabels.getMethodText(requireContext())
            }
            headerView.findViewById<TextView>(R.id.step_3_label)?.let {
                it.text = LocalizedLabels.getBillingDateAndTypeLabel(requireContext())
            }
        }
    }

    /**
     * Removes the sequential fragment and resets the header if one is shown. The info and stages
     * headers become visible even when no sequential fragment was present.
     */
    private fun hideSequentialInterview() {
        sequentialFragment?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
            sequentialFragment = null
            resetHeader()
        }
        infoHeaderView?.visibility = View.VISIBLE
        stagesHeaderView?.visibility = View.VISIBLE
    }

    private fun inflateStagesHeader() {
        val inflater = LayoutInflater.from(activity)
        if (type == 1) {
            // Inflated without attaching and then added by hand, so the layout root must be a
            // RequestInterviewStagesHeaderView or the cast throws.
            stagesHeaderView = inflater.inflate(R.layout.mgr_candidate_request_interview_header, headerContainer, false) as RequestInterviewStagesHeaderView
            headerContainer?.addView(stagesHeaderView)
            setStepLabels()
        }
    }

    /**
     * Relies on type already being set, which holds because onCreate runs before onCreateView.
     */
    private fun bindContainer(view: View) {
        headerContainer = view.findViewById(R.id.header_cont)
        addNotesHintContainer = view.findViewById(R.id.add_notes_hint_header_cont)

        if (type == 2) {
            headerView?.setLeftImage(R.drawable.ic_toolbar_back)
            headerView?.setTitle(LocalizedLabels.getEditInterviewLabel(context))
        } else {
            headerView?.setLeftImage(R.drawable.icn_select_done)
            headerView?.setTitle(LocalizedLabels.getRequestInterview(context))
        }
        inflateStagesHeader()
    }

    override fun finishWithResult(bundle: Bundle?) {
        if (targetFragment != null) {
            // A null bundle sends a null intent, and the result code is RESULT_OK either way;
            // afterwards the screen closes through a back press.
            val intent = if (bundle != null) Intent().putExtras(bundle) else null
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
        if (activity != null) {
            requireActivity().onBackPressed()
        }
    }

    override fun showInfoHeader(model: InterviewInfoModel?) {
        // Any earlier info header is removed first, so the container holds one at most; a null
        // model still adds the view, just without a model.
        infoHeaderView?.let {
            headerContainer?.removeView(it)
        }
        infoHeaderView = LayoutInflater.from(activity).inflate(R.layout.mgr_request_interview_info_header, headerContainer, false) as RequestInterviewInfoHeaderView
        model?.let {
            infoHeaderView?.setModel(it)
        }
        headerContainer?.addView(infoHeaderView)
    }

    override fun onInterviewIdLoaded(interviewId: Long) {
        super.onInterviewIdLoaded(interviewId)
        this.interviewId = interviewId
        // The second route into showChildFragment, taken when onViewCreated chose to load details
        // first.
        showChildFragment()
    }

    fun refreshChild() {
        // The sequential fragment is added on top of the child rather than replacing it, so back
        // handling first removes the sequential one and leaves the child in the manager.
        when(val child = childFragmentManager.findFragmentById(R.id.child_cont)) {
            is RequestInterviewChildFragment -> {
                child.onBackPressedHandler()
            }
            is SequentialInterviewFragment -> {
                hideSequentialInterview()
            }
        }
    }

    override fun setInProgress(value: Boolean) {
        inProgress = value
    }

    override fun showAddNotesHint() {
        // A child count of 0 means the hint was never inflated, so repeated calls reuse it.
        // Visibility and the right icon are still reset on every call.
        if (addNotesHintContainer?.childCount == 0) {
            val hintView = LayoutInflater.from(activity).inflate(
                    R.layout.mgr_request_interview_add_notes_hint_header_view,
                    addNotesHintContainer,
                    false
            ) as AddNotesHintHeaderView
            addNotesHintContainer?.addView(hintView)
            (hintView.findViewById<View>(R.id.hint) as TextView).text = LocalizedLabels.getSendCandidateNotesText(requireContext())
            (hintView.findViewById<View>(R.id.ok_btn) as TextView).text = LocalizedLabels.getGotItLabel(requireContext())
        }
        addNotesHintContainer?.visibility = View.VISIBLE
        headerView?.setRightImage(R.drawable.icn_notes_add)
        headerView?.setRightViewAlpha(1.0f)
    }

    override fun showStagesHeader() {
        infoHeaderView?.visibility = View.GONE
        stagesHeaderView?.visibility = View.VISIBLE
    }

    fun isInProgress() = inProgress

    override fun showAddNotesControls() {
        headerView?.showRightView()
        addNotesHintContainer?.visibility = View.VISIBLE
    }

    /**
     * Type 2 always gets the back icon. Otherwise stage 0 shows the done icon and any later stage
     * the back icon, so type 1 at stage 2 gets back.
     */
    override fun onStageChanged(stage: Int) {
        if (type == 2) {
            headerView?.setLeftImage(R.drawable.ic_toolbar_back)
        } else {
            if (stage == 0) {
                headerView?.setLeftImage(R.drawable.icn_select_done)
            } else {
                headerView?.setLeftImage(R.drawable.ic_toolbar_back)
            }
        }
        stagesHeaderView?.setStage(stage)
    }

    override fun startScheduling(params: RequestInterviewParams?) {
        infoHeaderView?.visibility = View.GONE
        stagesHeaderView?.visibility = View.VISIBLE
        // The caller's params object is changed in place, with action set to "schedule" and
        // interviewScheduleId set to 0, before it is handed on; null params pass through
        // unchanged.
        params?.let {
            it.action = "schedule"
        }
        params?.let {
            it.interviewScheduleId = 0
        }

        val newSequentialFragment: SequentialInterviewFragment? = SequentialInterviewFragment.newInstance(params, false, false,
                false, this)
        sequentialFragment = newSequentialFragment
        newSequentialFragment?.let {
            // add rather than replace keeps the request child under the sequential fragment for
            // when it is hidden.
            childFragmentManager.beginTransaction()
                    .add(R.id.child_cont, it, SequentialInterviewFragment.TAG)
                    .commit()
        }
    }

    override fun onChildResult(message: String?, status: Int) {
        // Hands the child's message and status to the base class broadcast.
        sendMessageBroadcast(message, status)
    }

    // true disables the header controls, false enables them again
    override fun setControlsEnabled(isEnabled: Boolean) {
        // The header container and the toolbar's right view are always switched together.
        if (isEnabled) {
            UiUtils.setEnabledRecursive(headerContainer, false)
            headerView?.setRightViewEnabled(false)
        } else {
            UiUtils.setEnabledRecursive(headerContainer, true)
            headerView?.setRightViewEnabled(true)
        }
    }

    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        trackEvent("Candidate Requested Interview Page", "Req_Interview_AddNotes_Tapped", null)
        // Notes open in the sequential fragment while it exists and otherwise in the request
        // child; either way the hint hides after the tap.
        if (sequentialFragment != null) {
            sequentialFragment?.openAddNotes()
        } else {
            childFragment?.showNotesDialog()
        }
        addNotesHintContainer?.visibility = View.GONE
    }

    override fun resetHeader() {
        headerView?.setRightViewInvisible()
        addNotesHintContainer?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys leave type and interviewId at their default 0.
        arguments?.let {
            if (it.containsKey("type")) {
                type = it.getInt("type")
            }
            if (it.containsKey("interviewId")) {
                interviewId = it.getLong("interviewId")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is what gets returned; the inflated content goes to createContentView, and
        // bindContainer searches the content layout for its containers.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.mgr_candidate_request_interview_fragment_temp, container, false)
        createContentView(contentView)

        bindContainer(contentView!!)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // label comes from the base class and is set by newInstanceForCandidate.
        val activityLabel = label
        // A label matching "CAN_INTERVIEW" ignoring case loads interview details first, and the
        // child is shown from onInterviewIdLoaded; otherwise it is shown at once.
        if (activityLabel != null && activityLabel.equals("CAN_INTERVIEW", true)) {
            loadAlvoVia()
        } else {
            showChildFragment()
        }
    }

    companion object {

        /**
         * Stores the id in arguments and sets the target and request code that finishWithResult
         * later uses.
         */
        fun newInstanceWithId(type: Int, interviewId: Long, target: Fragment?, targetRequestCode: Int, targetStage: Int): RequestInterviewFragment {
            val fragment = RequestInterviewFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putInt("stage", targetStage)
            args.putLong("interviewId", interviewId)
            fragment.arguments = args
            fragment.setTargetFragment(target, targetRequestCode)
            return fragment
        }

        /**
         * The parcelable interview is read back by showChildFragment only when type is 2.
         */
        fun newInstanceWithInterview(type: Int, interview: CandidateInterview?, target: Fragment?, targetRequestCode: Int, targetStage: Int): RequestInterviewFragment {
            val fragment = RequestInterviewFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putInt("stage", targetStage)
            args.putParcelable("interview", interview)
            fragment.arguments = args
            fragment.setTargetFragment(target, targetRequestCode)
            return fragment
        }

        /**
         * No target fragment is set here, so finishWithResult skips result delivery and only goes
         * back. The candidate, interview and label are set as properties rather than arguments.
         */
        fun newInstanceForCandidate(activityLabel: String?, type: Int, interviewItem: InterviewItem?, candItem: CandidateItem?, targetStage: Int): RequestInterviewFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putInt("stage", targetStage)
            val fragment = RequestInterviewFragment()
            fragment.candidateItem = candItem
            fragment.interviewItem = interviewItem
            fragment.label = activityLabel;
            fragment.arguments = args
            return fragment
        }

    }
}
