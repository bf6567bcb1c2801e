/*
 * Collects an interview request in requestParams and sends it through
 * RequestInterviewChildViewModel. onCreate reads the arguments and seeds requestParams with the
 * request and candidate ids from CandidateSession. It then creates the view model and starts
 * observing its styles, result and errors. After the view is made, the device time zone is looked
 * up, the stage is reported to the parent, and styles are fetched unless in edit mode. A style tap
 * stores the style and asks the host activity for the interviewer panel, whose
 * SEND_INTERVIEWER_DETAIL notification fills requestParams.interviewers. Each picked date adds
 * entries at the same index in selectedSlots, requestParams.timeSlots and slotCells, so removal by
 * index stays consistent. A sequential style instead hands its start to the parent's
 * startScheduling.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.candidate.requests.CandidateSession
import app.interview.RequestInterviewChildViewModel
import app.interview2.RequestInterviewDateTime
import app.keyvalue.InterviewInfoModel
import app.labels.LocalizedLabels
import app.util.DateUtils2
import com.obrano.wand.R
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.RequestInterviewDateTimeCell
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import ui.NotificationCenter
import ui.NotificationType

/**
 * The step of RequestInterviewFragment where the manager picks the interview's type (and, in the
 * panel it opens, its interviewers), time slots and notes. They are kept in requestParams and
 * posted through RequestInterviewChildViewModel; a sequential interview's start is handed to the
 * parent's startScheduling instead. The parent hears about stages, progress and the result
 * through InterviewRequestListener.
 */
class RequestInterviewChildFragment : ManagerBaseFragment(), UiUtils.DatePickedListener,
    RequestInterviewDateTimeCell.Listener, NotificationCenter.Observer2 {

    /**
     * Built in onCreate and filled by style taps, panel notifications, picked dates and notes;
     * submit sends it.
     */
    var requestParams: RequestInterviewParams? = null
    /**
     * Index into the session's time zone list; -1 means no time zone has been selected.
     */
    var timeZoneIndex: Int = -1
    /**
     * Holds one RequestInterviewDateTimeCell for each picked slot.
     */
    var dateTimeContainer: LinearLayout? = null
    private var styleContainer: LinearLayout? = null

    private var editMode: Boolean = false
    private var interview: CandidateInterview? = null
    /**
     * Current step, from the arguments; onBackPressedHandler lowers it and reports it to the
     * listener.
     */
    private var stage: Int = 0
    private var listener: InterviewRequestListener? = null
    /**
     * The picked slots, in the same order as the cells in dateTimeContainer.
     */
    private val selectedSlots: MutableList<RequestInterviewDateTime> = ArrayList()
    /**
     * Cells for the slots, index for index with selectedSlots and requestParams.timeSlots.
     */
    private val slotCells: MutableList<View> = ArrayList()
    /**
     * dateFormat gives the start string sent in each TimeSlot; timeFormat gives the time shown in
     * the slot's cell.
     */
    private val dateFormat = DateUtils2.longDateTimeFormat()
    private val timeFormat = DateUtils2.timeAmPmFormat()

    private lateinit var viewModel: RequestInterviewChildViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the parent fragment does not implement the interface; every listener call then
        // does nothing.
        listener = parentFragment as? InterviewRequestListener
        arguments?.let {
            editMode = it.getBoolean("editMode")
            interview = it.getParcelable("interview")
            stage = it.getInt("stage")
        }
        // Without a session or candidate item, both ids fall back to 0.
        val item = CandidateSession.getInstance()?.candidateItem
        requestParams = RequestInterviewParams().apply {
            reqId = item?.requestId ?: 0L
            cId = item?.id ?: 0L
            // Starts as an empty list so onDateSet can append to it.
            timeSlots = ArrayList()
        }
        viewModel = ViewModelProvider(this).get(RequestInterviewChildViewModel::class.java)
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base fragment's view is returned; the request layout is attached through
        // createContentView, and its views are looked up there.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        val mainView = inflater.inflate(R.layout.mgr_request_interview_child_fragment, container, false)
        createContentView(mainView)
        dateTimeContainer = mainView.findViewById(R.id.date_time_cont)
        styleContainer = mainView.findViewById(R.id.style_cont)
        // The apply block runs only when the layout has this view.
        mainView.findViewById<TextView>(R.id.date_time)?.apply {
            text = LocalizedLabels.getSelectDateTimeUpper(requireContext())
            setOnClickListener { showDateTimePicker() }
        }
        mainView.findViewById<Button>(R.id.button)?.apply {
            text = LocalizedLabels.getRequestInterview2(requireContext())
            setOnClickListener { submit() }
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectTimeZone()
        listener?.onStageChanged(stage)
        listener?.showAddNotesControls()
        if (!editMode) {
            // In edit mode no styles are loaded, so no style rows appear.
            viewModel.fetchInterviewStyles(requireActivity().application, requestParams?.reqId.toString(), RequestInterviewChildFragment::class.java.name)
        }
    }

    override fun onResume() {
        super.onResume()
        NotificationCenter.getInstance().addObserver(NotificationType.SEND_INTERVIEWER_DETAIL, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationCenter.getInstance().removeObserver(NotificationType.SEND_INTERVIEWER_DETAIL, this)
    }

    /**
     * One row a style of the request; a tap keeps the style and opens the interviewer panel for its
     * type (1 one-on-one, 2 panel, 3 sequential), as the update screen's interviewer row does.
     */
    private fun showStyles(styles: List<String>?) {
        // Rows are rebuilt from scratch on each styles response.
        styleContainer?.removeAllViews()
        styles?.forEach { style ->
            val type = when {
                "PANEL".equals(style, true) -> 2
                "SEQUENTIAL".equals(style, true) -> 3
                else -> 1
            }
            val row = TextView(requireContext())
            row.text = when (type) {
                2 -> LocalizedLabels.instance.getPanelInterview(requireContext())
                3 -> LocalizedLabels.instance.getSequentialInterviewLabel(requireContext())
                else -> LocalizedLabels.instance.getInterviewOnOneText(requireContext())
            }
            // The style string is stored as received; onDateSet compares it with "SEQUENTIAL"
            // ignoring case.
            row.setOnClickListener {
                requestParams?.style = style
                (activity as? UpdateInterviewFragment.UpdateInterviewFragmentListener)?.onRequestStyle(type, null, 0)
            }
            styleContainer?.addView(row)
        }
    }

    /**
     * The panel's chosen interviewers, in their order, become the request's.
     */
    override fun onNotification(notifName: NotificationType, bundle: Bundle?) {
        // A null bundle, or one without the list, leaves the interviewers unchanged.
        val selected = bundle?.getParcelableArrayList<InterviewerSearchResponse.Interviewer>("selected_interviewers") ?: return
        requestParams?.interviewers = ArrayList(selected.mapIndexed { i, it ->
            RequestInterviewParams.Interviewer().apply {
                id = it.id
                name = it.displayName
                email = it.email
                // Order is 1-based: the first chosen interviewer gets order 1.
                order = i + 1
            }
        })
    }

    /**
     * The device's time zone is looked up in the session's list, and the matching entry becomes
     * the request's time zone.
     */
    private fun selectTimeZone() {
        // Without a loaded time zone list, the index is left unchanged.
        val timezones = CandidateSession.timezonesResource.getCurrent()?.data?.timezones ?: return
        val zoneId = TimeZone.getDefault().id
        // indexOfFirst gives -1 when no trimmed key equals the device zone id, which also means no
        // time zone is selected.
        timeZoneIndex = timezones.indexOfFirst { it.key?.trim() == zoneId }
        TimeZoneSelectionHandler(this).invoke(timezones)
    }

    private fun showDateTimePicker() {
        UiUtils.showDateTimeRangePicker(context, LocalizedLabels.getSelectStartDateLabel(requireContext()),
            LocalizedLabels.getBillingStartTime(requireContext()), LocalizedLabels.getNext(context),
            LocalizedLabels.getCancel(context), LocalizedLabels.okLabel(requireContext()),
            Calendar.getInstance(), this, parentFragmentManager)
    }

    /**
     * Cancelling the picker leaves the slots and params unchanged.
     */
    override fun onCancel() {}

    override fun onDateSet(selectedDateAndTime: Calendar) {
        val start = selectedDateAndTime.time
        // A sequential interview has one start, from which its interviewers follow one another.
        if ("SEQUENTIAL".equals(requestParams?.style, true)) {
            // No slot is added here. The params carry the calendar, a long label and a date-time
            // string, and the parent continues through startScheduling.
            requestParams?.scheduleCalendar = selectedDateAndTime
            requestParams?.scheduleLabel = DateUtils2.formatCalendar(selectedDateAndTime, "EEEE, MMMM dd, yyyy")
            requestParams?.interviewDateTime = DateUtils2.formatCalendar(selectedDateAndTime, "MM/dd/yyyy HH:mm:ss")
            listener?.startScheduling(requestParams)
            return
        }
        // The slot's cell reads its date in the pattern of RequestInterviewDateTimeCell.
        val slot = RequestInterviewDateTime(SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.US).format(start),
            timeFormat.format(start), true)
        // These three appends go together, so index i in selectedSlots, timeSlots and slotCells
        // refers to the same pick.
        selectedSlots.add(slot)
        requestParams?.timeSlots?.add(RequestInterviewParams.TimeSlot().apply {
            this.start = dateFormat.format(start)
        })
        val cell = (LayoutInflater.from(activity).inflate(R.layout.mgr_request_interview_date_time_cell,
            dateTimeContainer, false) as RequestInterviewDateTimeCell).apply {
            setModel(slot)
            setListener(this@RequestInterviewChildFragment)
        }
        dateTimeContainer?.addView(cell)
        slotCells.add(cell)
    }

    /**
     * The slot leaves the params at once; its cell slides out and is removed when the slide ends.
     */
    override fun onRemoveRequested(model: RequestInterviewDateTime?) {
        // Looks up the first slot equal to model; when none matches, nothing is removed.
        val index = selectedSlots.indexOf(model)
        if (index == -1) return
        selectedSlots.removeAt(index)
        // The same index is valid here because onDateSet appends to both lists together.
        requestParams?.timeSlots?.removeAt(index)
        // The cell leaves slotCells before its slide starts. A second tap during the animation
        // finds no slot and does nothing.
        val cell = slotCells.removeAt(index)
        // Slides the cell left by its own width over 350 ms.
        cell.animate()
            .translationX(-cell.width.toFloat())
            .setDuration(350)
            .setListener(RemoveViewOnAnimationEnd(cell, this))
    }

    /**
     * Without a time slot nothing is sent and the manager is asked to pick one.
     */
    private fun submit() {
        // Nothing happens when requestParams was never built.
        val params = requestParams ?: return
        if (selectedSlots.isEmpty()) {
            UiUtils.showDialogWithTitle(context, null, LocalizedLabels.getSelectDateTimeUpper(requireContext()),
                LocalizedLabels.okLabel(requireContext()), null, null, null)
            return
        }
        // When isNetworkAvailable returns false, nothing is sent and nothing is shown here.
        if (isNetworkAvailable()) {
            listener?.setInProgress(true)
            listener?.setControlsEnabled(true)
            showProgress(true, true)
            // The outcome comes back through the interview and errors observers.
            viewModel.requestInterview(requireActivity().application, params, RequestInterviewChildFragment::class.java.name)
        }
    }

    private fun observeViewModel() {
        // Observed with the fragment as owner, so these are registered once per fragment rather
        // than once per view.
        viewModel.styles.observe(this) { response -> showStyles(response?.data?.styles) }
        // Success ends progress, reports the requested message and icon to the parent, and then
        // closes with a null bundle.
        viewModel.interview.observe(this) { response ->
            hideProgress()
            listener?.setInProgress(false)
            listener?.setControlsEnabled(false)
            listener?.onChildResult(LocalizedLabels.getRequestedInterviewText(requireContext()), R.drawable.ic_task_accomplished_20dp)
            listener?.finishWithResult(null)
        }
        // An error ends progress and shows its message; requestParams and the slots stay as they
        // were, so the manager can submit again.
        viewModel.errors.observe(this) { error ->
            hideProgress()
            listener?.setInProgress(false)
            listener?.setControlsEnabled(false)
            UiUtils.showDialogWithTitle(context, null, error?.message, LocalizedLabels.okLabel(requireContext()), null, null, null)
        }
    }

    /**
     * Opens the notes sheet with the current notes and the candidate's status text.
     */
    fun showNotesDialog() {
        val fragment = AddNotesFragment.newInstance(false, CandidateSession.getInstance()?.candidateProfile?.statusText,
            requestParams?.notes, NotesListener(this))
        FragmentNavigator.addFragmentSlideUp(requireActivity().supportFragmentManager, android.R.id.content, fragment)
        // The listener hears onNotesAdded as soon as the sheet is opened.
        listener?.onNotesAdded()
    }

    /**
     * Back steps to the previous stage; on the first stage it closes the request.
     */
    fun onBackPressedHandler() {
        // Example: stage 2 goes to 1 and is reported to the parent; at stage 0 the request closes.
        if (stage > 0) {
            stage--
            listener?.onStageChanged(stage)
        } else {
            listener?.finishWithResult(null)
        }
    }

    /**
     * Implemented by the parent of this fragment and of SequentialInterviewFragment. The parent
     * overrides what it shows; the rest do nothing by default.
     */
    interface InterviewRequestListener {
        fun finishWithResult(bundle: Bundle?)
        fun showInfoHeader(model: InterviewInfoModel?)
        fun setInProgress(value: Boolean)
        fun showAddNotesHint()
        fun showStagesHeader()
        fun showAddNotesControls()
        fun onStageChanged(stage: Int)
        /**
         * Receives requestParams when a sequential style's start date is picked.
         */
        fun startScheduling(params: RequestInterviewParams?)
        fun onChildResult(message: String?, status: Int)
        fun setControlsEnabled(isEnabled: Boolean)
        fun resetHeader()
        fun onNotesAdded() {}
        fun onMessage(message: String?, icon: Int) {}
        fun updateParams(params: RequestInterviewParams?) {}
        fun onEditModeEntered() {}
        fun refreshLayout() {}
    }

    companion object {
        /**
         * Without arguments, editMode is false, stage is 0 and interview is null.
         */
        fun newInstance(): RequestInterviewChildFragment = RequestInterviewChildFragment()

        /**
         * onCreate reads these three keys back.
         */
        fun newInstanceForInterview(editMode: Boolean, interview: CandidateInterview?, stage: Int): RequestInterviewChildFragment {
            val fragment = RequestInterviewChildFragment()
            val args = Bundle()
            args.putBoolean("editMode", editMode)
            args.putParcelable("interview", interview)
            args.putInt("stage", stage)
            fragment.arguments = args
            return fragment
        }
    }
}
