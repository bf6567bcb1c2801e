/*
 * Lets a manager build the interviewer list for a candidate interview and hands it back to the
 * host. The arguments give an interview type, an edit mode and an optional interview. setupViews
 * seeds selectedInterviewers from that interview or from the current profile, and
 * setupRecyclerView shows the list through InterviewerSelectionAdapter. Later changes arrive
 * through adapter callbacks, through NotificationCenter posts for search taps and manual entries,
 * and through the public setInterviewers. Continue, or a manual entry for type 1, posts the list
 * as SEND_INTERVIEWER_DETAIL and closes the fragment.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import app.candidate.requests.CandidateSession
import app.labels.LocalizedLabels
import app.labels.LocalizedStrings
import interview.ui.InterviewerSelectionAdapter
import profile.ProfileManager
import ui.NotificationCenter
import ui.NotificationType

/**
 * Handles clicks on the continue button and NotificationCenter posts for search and manual-entry
 * events. The host activity must implement OnInterviewerSelectedListener.
 */
class InterviewerSelectionFragment : ManagerBaseFragment(), View.OnClickListener,
    NotificationCenter.Observer2 {
    private var adapter: InterviewerSelectionAdapter? = null
    private var listener: OnInterviewerSelectedListener? = null
    /**
     * Working list shown by the adapter and sent on continue. setupViews replaces it with a new
     * list. setInterviewers may swap in the caller's own list object, and later adds and removes
     * then mutate that object.
     */
    private var selectedInterviewers: ArrayList<InterviewerSearchResponse.Interviewer>? = null
    /**
     * Latest list passed to setInterviewers. Its delayed retry reads this field, so only the
     * newest list is applied once the adapter exists.
     */
    private var pendingInterviewers: ArrayList<InterviewerSearchResponse.Interviewer>? = null
    /**
     * Type 1 keeps a single interviewer. Types 2 and 3 choose the panel and sequential labels. Any
     * other value gets no subtitle, and buildInterviewTypeTitle returns an empty title for it.
     */
    private var interviewType = 0
    private var editMode = EDIT_MODE_ADD
    private var interview: CandidateInterview? = null
    private var continueButton: Button? = null
    /**
     * Set by the adapter's save callback. onClick sends only if nothing was saved through the
     * adapter or the last save was confirmed.
     */
    private var selectionConfirmed = false
    private var selectionChanged = false

    /**
     * Implemented by the host activity. actionMode receives this fragment's edit mode.
     */
    interface OnInterviewerSelectedListener {
        fun onInterviewersSelected(
            interviewTypeTitle: String?,
            interviewers: ArrayList<InterviewerSearchResponse.Interviewer>?,
            actionMode: Int
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement the listener, so
        // attaching fails instead of a later callback.
        listener = context as OnInterviewerSelectedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            interviewType = requireArguments().getInt(ARG_INTERVIEW_TYPE)
            editMode = requireArguments().getInt(ARG_EDIT_MODE)
            val interviewId = requireArguments().getLong(ARG_INTERVIEW_ID)
            interview = requireArguments().getParcelable(ARG_INTERVIEW)
            // In edit mode with a nonzero id, the session's copy replaces the parcelled interview.
            // If the session has no such interview, interview becomes null and setupViews treats
            // it as a new one.
            if (editMode == EDIT_MODE_EDIT && interviewId != 0L) {
                val sessionInstance: CandidateSession? =
                    CandidateSession.getInstance()
                interview = sessionInstance?.getInterview(interviewId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class builds the view that is returned. The inflated layout goes to
        // createContentView, and setupViews then finds its widgets in that same layout.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View = inflater.inflate(
            R.layout.fragment_panel_members_selection,
            container,
            false
        )
        createContentView(rootView)
        setupViews(rootView)
        return view
    }

    private fun setupViews(rootView: View) {
        logScreen("Interviewer List Page")
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.panel_member_list)
        continueButton = rootView.findViewById<Button>(R.id.continue_btn)
        continueButton?.setText(LocalizedStrings.getContinueText(requireContext()))
        continueButton?.setOnClickListener(this)

        // The list always starts empty here, dropping any earlier one, because setupViews runs on
        // every view creation.
        selectedInterviewers = ArrayList()

        if (interview != null) {
            // Type 1 in edit mode is seeded later, in setupRecyclerView, from the first saved
            // interviewer only.
            if (interviewType != 1) {
                val interviewers = interview!!.interviewers
                if (interviewers != null) {
                    for (inter in interviewers) {
                        val interviewer = InterviewerSearchResponse.Interviewer()
                        if (inter.interviewerId != null) {
                            val id = inter.interviewerId!!.toLong()
                            interviewer.id = id
                        }
                        interviewer.displayName = inter.name
                        interviewer.email = inter.email
                        selectedInterviewers!!.add(interviewer)
                    }
                }
            }
        } else {
            // For a new interview of type 2 or 3, the current profile is preselected as the first
            // interviewer. If ProfileManager has no profile info, the list stays empty.
            if (interviewType != 1) {
                val interviewer = InterviewerSearchResponse.Interviewer()
                val profileInfo = ProfileManager.getInstance()?.profileInfo
                if (profileInfo != null) {
                    interviewer.firstName = profileInfo.firstName
                    interviewer.lastName = profileInfo.lastName
                    interviewer.displayName = profileInfo.firstName + " " + profileInfo.lastName
                    interviewer.id = PreferenceStore.getInstance(getContext()).personId
                    interviewer.email = profileInfo.emailId
                    selectedInterviewers!!.add(interviewer)
                }
            }
        }

        updateHeaderLabels()
        setupRecyclerView(recyclerView)
        // A new type 1 interview has no preselection, so the host is told right away with the
        // empty list.
        if (interviewType == 1 && editMode == EDIT_MODE_ADD) {
            listener?.onInterviewersSelected(
                buildInterviewTypeTitle(),
                selectedInterviewers,
                editMode
            )
        }
    }


    private fun addInterviewer( interviewer: InterviewerSearchResponse.Interviewer?) {
        if (interviewer != null) {
            selectedInterviewers?.add(interviewer)
        }
        // This marks the first entry, not the added one, with interviewType. For example, type 2
        // with [self] plus a tapped X becomes [self, X], and self gets position 2.
        if (selectedInterviewers != null) selectedInterviewers!![0]
            .position = interviewType

        // Types other than 1 accumulate entries. Type 1 replaces the whole list with the new
        // interviewer and always shows continue, even when interviewer is null and the list ends
        // up empty.
        if (interviewType != 1) {
            adapter?.setInterviewers(selectedInterviewers)
            updateTitleAndButton()
        } else {
            selectedInterviewers?.clear()
            if (interviewer != null) {
                interviewer.position = interviewType
                selectedInterviewers?.add(interviewer)
            }
            adapter?.setSelected(interviewer, 0)
            setContinueButtonVisible(true)
        }
    }

    private fun updateTitleAndButton() {
        // Continue needs at least two entries: size 0 or 1 hides it and any larger size shows it.
        // A null list also reaches the else branch.
        when (selectedInterviewers?.size) {
            0 -> {
                headerView?.setTitle(LocalizedLabels.instance.getRemainingWithPrefix(requireContext()))
                setContinueButtonVisible(false)
            }

            1 -> {
                headerView?.setTitle(LocalizedLabels.instance.getRemaining(requireContext()))
                setContinueButtonVisible(false)
            }

            else -> {
                if (editMode == EDIT_MODE_ADD) {
                    headerView?.setTitle(LocalizedLabels.getRequestInterview(context))
                } else {
                    headerView?.setTitle(
                        LocalizedLabels.instance.getEditRequest(requireContext())
                    )
                }
                setContinueButtonVisible(true)
            }
        }
    }

    /**
     * Only modes 0 and 1 set a title. Any other mode leaves the previous title in place.
     */
    private fun updateTitleForEditMode() {
        if (editMode == EDIT_MODE_ADD) {
            headerView?.setTitle(LocalizedLabels.instance.getRemainingWithPrefix(requireContext()))
        } else if (editMode == EDIT_MODE_EDIT) {
            headerView?.setTitle(
                LocalizedLabels.instance.getEditRequest(requireContext())
            )
        }
    }

    private fun updateHeaderLabels() {
        headerView?.setLeftImage(R.drawable.ic_up_arrow)
        // This runs before the adapter exists, so for types 2 and 3 the title reflects the mode,
        // not the list size, until updateTitleAndButton runs.
        when (interviewType) {
            1 -> {
                headerView?.setTitle(LocalizedLabels.instance.getEnterNameText(requireContext()))
                headerView?.setSubTitle(LocalizedLabels.instance.getInterviewOnOneText(requireContext()))
            }

            2 -> {
                updateTitleForEditMode()
                headerView?.setSubTitle(LocalizedLabels.instance.getPanelInterview(requireContext()))
            }

            3 -> {
                updateTitleForEditMode()
                headerView?.setSubTitle(
                    LocalizedLabels.instance.getSequentialInterviewLabel(requireContext())
                )
            }
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty and is then given the seeded list, so setupViews must fill
        // selectedInterviewers before calling this.
        adapter = InterviewerSelectionAdapter(
            ArrayList<InterviewerSearchResponse.Interviewer>(), createAdapterListener()
        )
        recyclerView.adapter = adapter
        adapter?.setInterviewers(selectedInterviewers)

        // In edit mode the mode-based title from updateHeaderLabels stays, and the continue
        // button's visibility is not changed here.
        if (interviewType != 1 && editMode != EDIT_MODE_EDIT) {
            updateTitleAndButton()
        }

        // Editing a type 1 interview shows only the first saved interviewer. A missing
        // interviewerId becomes "0", which gives id 0.
        if (interviewType == 1 && editMode == EDIT_MODE_EDIT && interview?.interviewers?.isNotEmpty() == true) {
            val candidateInterviewer = interview!!.interviewers!![0]

            val interviewer = InterviewerSearchResponse.Interviewer().apply {
                id = (candidateInterviewer.interviewerId ?: "0").toLong()
                displayName = candidateInterviewer.name
                email = candidateInterviewer.email
            }

            selectedInterviewers?.clear()
            selectedInterviewers?.add(interviewer)
            adapter?.setSelected(interviewer, 1)
        }

    }

    private fun setContinueButtonVisible(visible: Boolean) {
        if (visible) {
            continueButton?.visibility = View.VISIBLE
        } else {
            continueButton?.visibility = View.INVISIBLE
        }
    }

    /**
     * If this is called before setupRecyclerView, the call reposts itself every 50 ms on the main
     * thread until the adapter exists or the fragment is destroyed.
     */
    fun setInterviewers(interviewers: ArrayList<InterviewerSearchResponse.Interviewer>?) {
        this.pendingInterviewers = interviewers
        if (adapter != null) {
            this.selectedInterviewers = interviewers
            adapter!!.setInterviewers(interviewers)
            updateTitleAndButton()
        } else {
            // The adapter is not ready yet; retry shortly on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                // pendingInterviewers is read when the retry runs, so a newer call made during the
                // wait wins over the list from the first call.
                if (lifecycle.currentState != Lifecycle.State.DESTROYED) setInterviewers(
                    pendingInterviewers
                )
            }, 50)
        }
    }

    private fun createAdapterListener(): InterviewerSelectionAdapter.SelectionListener {
        return object : InterviewerSelectionAdapter.SelectionListener {
            override fun onInterviewerSaved(
                interviewer: InterviewerSearchResponse.Interviewer,
                confirmed: Boolean
            ) {
                // Any save shows continue, but only a confirmed save replaces the list with that
                // single interviewer. An unconfirmed save leaves the list unchanged and makes
                // onClick show the adapter error instead of sending.
                setContinueButtonVisible(true)
                if (confirmed) {
                    selectedInterviewers?.clear()
                    if (interviewer != null) {
                        selectedInterviewers?.add(interviewer)
                    }
                }
                selectionConfirmed = confirmed
                selectionChanged = true
            }

            override fun onRemove(position: Int) {
                // position is used as an index into selectedInterviewers, so the adapter's rows
                // must match this list's order.
                selectedInterviewers?.removeAt(position)
                adapter?.setInterviewers(selectedInterviewers)
                updateTitleAndButton()
            }

            override fun onAddClicked() {
                // Passes the current list and mode to the host without closing this fragment.
                listener?.onInterviewersSelected(
                    buildInterviewTypeTitle(),
                    selectedInterviewers,
                    editMode
                )
            }

            override fun onNothingEntered() {
                setContinueButtonVisible(false)
            }
        }
    }

    private fun buildInterviewTypeTitle(): String {
        return when (interviewType) {
            1 -> getString(R.string.interview_1_on_1)
            2 -> getString(R.string.panel_interview)
            3 -> getString(R.string.sequential_interview)
            else -> ""
        }

    }

    override fun onResume() {
        super.onResume()
        // Observers are added on each resume but removed only in onDestroy, so they stay
        // registered while the fragment is paused or stopped.
        NotificationCenter.getInstance()
            .addObserver(NotificationType.ON_INTERVIEWER_SEARCH_RESULT_TAP, this)
        NotificationCenter.getInstance().addObserver(NotificationType.ON_MANUALLY_ADDED, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationCenter.getInstance()
            .removeObserver(NotificationType.ON_INTERVIEWER_SEARCH_RESULT_TAP, this)
        NotificationCenter.getInstance().removeObserver(NotificationType.ON_MANUALLY_ADDED, this)
    }

    override fun onNotification(observerDataTypeName: NotificationType, data: Bundle?) {
        // Posts can still arrive when the fragment is not added, because removal waits for
        // onDestroy. Such posts are ignored.
        if (!isAdded) return
        when (observerDataTypeName) {
            NotificationType.ON_MANUALLY_ADDED -> if (data != null) {
                // Pops the top back-stack entry before adding. A manual entry carries only a name
                // and an email, so its id keeps the Interviewer default.
                requireActivity().supportFragmentManager.popBackStack()
                val name = data.getString("name")
                val email = data.getString("email")
                val interviewer = InterviewerSearchResponse.Interviewer()
                interviewer.displayName = name
                interviewer.email = email
                addInterviewer(interviewer)
                if (interviewType == 1) {
                    // Type 1 needs only one interviewer, so a manual entry finishes the selection
                    // at once.
                    sendSelectedInterviewers()
                }
            }

            NotificationType.ON_INTERVIEWER_SEARCH_RESULT_TAP -> if (data != null) {
                // A bundle without the parcel passes null. That adds nothing, but the rest of
                // addInterviewer still runs.
                addInterviewer(
                    data.getParcelable("interviewer")
                )
            }

            else -> {}
        }
    }

    private fun sendSelectedInterviewers() {
        val bundle = Bundle()
        // A null list is stored as null under this key.
        bundle.putParcelableArrayList("selected_interviewers", selectedInterviewers)
        // Receivers get the final list through NotificationCenter, not through
        // OnInterviewerSelectedListener.
        NotificationCenter.getInstance().postNotification(
            NotificationType.SEND_INTERVIEWER_DETAIL,
            bundle
        )
        requireActivity().onBackPressed() // closes the fragment
    }

    override fun onClick(v: View) {
        if (v.id == R.id.continue_btn) {
            trackEvent(
                "Interviewer List Page",
                "Interviewer_List_Screen_Done_Btn_Tapped",
                null
            )
            // Sends when the adapter never reported a save or when the last save was confirmed. In
            // the else branch selectionConfirmed is always false, so setErrorVisible receives
            // false.
            if (!selectionChanged || selectionConfirmed) {
                sendSelectedInterviewers()
            } else {
                adapter?.setErrorVisible(selectionConfirmed)
            }
        }
    }

    companion object {
        private const val ARG_INTERVIEW_TYPE = "interview_type"
        private const val ARG_EDIT_MODE = "edit_mode"
        private const val ARG_INTERVIEW_ID = "id"
        private const val ARG_INTERVIEW = "com.obrano.wand.INTERVIEW"
        /**
         * If the key is missing, getInt returns 0, so onCreate treats the fragment as add mode.
         */
        private const val EDIT_MODE_ADD = 0
        private const val EDIT_MODE_EDIT = 1
        /**
         * ARG_INTERVIEW_ID is not set here, so onCreate reads 0 and keeps the parcelled interview.
         */
        fun newInstance(
            interviewType: Int,
            interview: CandidateInterview?,
            editMode: Int
        ): InterviewerSelectionFragment {
            val fragment = InterviewerSelectionFragment()
            val args = Bundle()
            args.putInt(ARG_INTERVIEW_TYPE, interviewType)
            args.putParcelable(ARG_INTERVIEW, interview)
            args.putInt(ARG_EDIT_MODE, editMode)
            fragment.arguments = args
            return fragment
        }
    }
}
