/*
 * Runs the screen that edits or reschedules one interview of the candidate held in
 * CandidateSession. On view creation it copies the session's interview into a local
 * CandidateInterview, draws either two tappable key/value cells (type 0) or a read-only info
 * header, and puts either a SequentialInterviewFragment (style SEQUENTIAL) or an
 * UpdateInterviewChildFragment into R.id.cont. The cells call the host activity through
 * UpdateInterviewFragmentListener. A chosen method returns in onActivityResult, and chosen
 * interviewers arrive as a SEND_INTERVIEWER_DETAIL notification. Each path edits the local
 * interview, passes it to the child fragment and rebuilds the cells. When the child finishes
 * loading, RESULT_OK goes to the target fragment and the screen closes.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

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
import app.candidate.requests.CandidateSession
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.RequestInterviewInfoHeaderView
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.UpdateInterviewKeyValCell
import dagger.hilt.android.AndroidEntryPoint
import app.interview3.InterviewHelper
import app.keyvalue.InterviewInfoModel
import app.keyvalue.TextEntry
import app.labels.LocalizedLabels
import app.util.DateUtils2
import java.util.Calendar
import java.util.Locale
import ui.NotificationCenter
import ui.NotificationType

/**
 * A simple [Fragment] subclass.
 * Use the [UpdateInterviewFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
@AndroidEntryPoint
class UpdateInterviewFragment : Hilt_UpdateInterviewFragment(), UpdateInterviewKeyValCell.CellListener, NotificationCenter.Observer2, UpdateInterviewChildFragment.Listener {

    /**
     * Set in bindContainer to the R.id.header view of the inflated layout; refreshCells clears it
     * and refills it each time.
     */
    private var cellContainer: LinearLayout? = null
    /**
     * Read from the arguments in onCreate and used to look the interview up in CandidateSession;
     * it stays 0 when there are no arguments.
     */
    private var interviewId: Long = 0L
    private var listener: UpdateInterviewFragmentListener? = null
    private var interview: CandidateInterview? = null
    /**
     * Only 0 counts as the default (edit) mode in isDefaultType; any other value gets the header
     * layout, and only 1 marks the sequential fragment as a reschedule.
     */
    private var type: Int = 0 // 0=default behaviour 1=reschedule
    /**
     * Null unless the interview style is SEQUENTIAL; once it is set, onRightClick, refreshCells
     * and applyInterviewers send their updates here instead of to the child in R.id.cont.
     */
    private var sequentialFragment: SequentialInterviewFragment? = null
    /**
     * Holds the method from before the latest method pick, so the child fragment can compare the
     * old method with the new one.
     */
    private var previousMethod: String? = null

    /**
     * Set only by newInstance as a plain field, not in the arguments bundle, so a recreated
     * fragment has null here and setupSequentialInterview rebuilds it from the interview.
     */
    private var requestParams: RequestInterviewParams? = null

    /**
     * The observer is added on every resume and removed only in onDestroy, so notifications still
     * arrive while the fragment is paused.
     */
    override fun onResume() {
        super.onResume()
        NotificationCenter.getInstance().addObserver(NotificationType.SEND_INTERVIEWER_DETAIL, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationCenter.getInstance().removeObserver(NotificationType.SEND_INTERVIEWER_DETAIL, this)
    }

    /**
     * The host activity must implement UpdateInterviewFragmentListener; otherwise attaching fails
     * with a ClassCastException whose message names the interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as UpdateInterviewFragment.UpdateInterviewFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$e must implement UpdateInterviewFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            interviewId = it.getLong(REQUEST_INTERVIEW_ID)
            type = it.getInt(REQUEST_INTERVIEW_TYPE)
        }
    }

    /**
     * The view from the Hilt base class is returned. The inflated layout goes to the base
     * createContentView and then to bindContainer, which must follow the inflate so that
     * cellContainer and the header exist before onViewCreated fills them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater!!.inflate(R.layout.mgr_update_interview_fragment, container, false)
        createContentView(view)
        bindContainer(view)
        return contentView
    }

    /**
     * The notes action from the header goes to the sequential fragment when one exists; otherwise
     * it goes to the child in R.id.cont, but only if that child is an
     * UpdateInterviewChildFragment.
     */
    override fun onRightClick(v: View?) {
        super.onRightClick(v)
        val fragment = sequentialFragment
        if (fragment != null) {
            fragment.openAddNotes()
        } else {
            val childFragment = childFragmentManager.findFragmentById(R.id.cont)
            if (childFragment is UpdateInterviewChildFragment) {
                childFragment.openAddNotes()
            }
        }
    }

    /**
     * loadInterviewData must come first because both refreshCells and the style check read the
     * local interview. On this first refreshCells no sequential fragment exists yet, so its method
     * update is skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadInterviewData()
        refreshCells()
        if(interview?.style.equals("SEQUENTIAL", true)){
            setupSequentialInterview()
        }else{
            // replace swaps out whatever child is in R.id.cont; this child gets the same type and
            // interview id, with this fragment as its listener.
            childFragmentManager.beginTransaction().replace(R.id.cont, UpdateInterviewChildFragment.newInstance(type, interviewId, this, 0), "").commit()
        }
    }

    /**
     * While loading, every cell and the header's right action are disabled recursively, so the
     * user cannot start a second edit.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            UiUtils.setEnabledRecursive(cellContainer, false)
            headerView?.setRightViewEnabled(false)
        }
        else {
            UiUtils.setEnabledRecursive(cellContainer, true)
            headerView?.setRightViewEnabled(true)
        }
    }

    override fun onMessage(message: String?, messageType: Int) {
        sendMessageBroadcast(message, messageType)
    }

    /**
     * With no target fragment nothing happens. Otherwise the target receives RESULT_OK with no
     * data under the original request code, and the screen goes back only while it is still
     * attached to an activity.
     */
    override fun onLoadingFinished() {
        if (targetFragment != null) {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            if (activity != null) {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * The keys are the string resource ids given to the TextEntry models in refreshCells. The
     * interviewer cell asks for a style pick with the index from getStyleIndex, and the method
     * cell asks for a method pick whose result returns under REQUEST_INTERVIEW.
     */
    override fun onValueClick(key: Int) {
        when (key) {
            R.string.interviewer -> {
                listener?.onRequestStyle(getStyleIndex(), interview, REQUEST_STYLE)
            }
            R.string.interview_method -> {
                listener?.onRequestMethod(interview, this@UpdateInterviewFragment, REQUEST_INTERVIEW, REQUEST_LIST_OPTION)
            }
            else -> {

            }
        }
    }

    /**
     * The notification type is not checked, since only SEND_INTERVIEWER_DETAIL is registered. A
     * null bundle is ignored, but a bundle without "selected_interviewers" clears the interviewer
     * list.
     */
    override fun onNotification(observerDataTypeName: NotificationType, bundle: Bundle?) {
        bundle?.let {
            applyInterviewers( it.getParcelableArrayList<InterviewerSearchResponse.Interviewer>("selected_interviewers"))
            val fragment = (childFragmentManager.findFragmentById(R.id.cont) as? UpdateInterviewChildFragment)
            fragment?.applyInterviewUpdate(true, interview)
            refreshCells()
        }
    }

    /**
     * Implements [UpdateInterviewChildFragment.Listener]
     */
    override fun onNotesAdded() {
        // Once notes exist, the header's add-notes action is hidden; onNotesCleared brings it back
        // at full opacity.
        headerView?.hideRightView()
    }

    /**
     * Implements [UpdateInterviewChildFragment.Listener]
     */
    override fun onNotesCleared() {
        headerView?.setRightImage(R.drawable.icn_notes_add)
        headerView?.setRightViewAlpha(1.0f)
    }

    /**
     * Copies the session interview into the local one, reusing the local object if it already
     * exists. If the session or the interview is missing, every copied field becomes null and the
     * schedule list becomes empty.
     */
    private fun loadInterviewData() {
        val interviewSession = CandidateSession.getInstance()
        val localInterview = interviewSession?.getInterview(interviewId)
        if (interview == null) {
            interview = CandidateInterview()
        }
        interview?.style = localInterview?.style
        interview?.displayDate = localInterview?.displayDate
        interview?.method = localInterview?.method
        interview?.methodVal = localInterview?.methodVal
        interview?.interviewers = localInterview?.interviewers
        // Each schedule is copied through its copy constructor into a new list, so edits to the
        // local schedules do not touch the session's list.
        interview?.interviewSchedules = ArrayList()
        localInterview?.interviewSchedules?.forEach {
            interview?.interviewSchedules?.add(CandidateInterview.InterviewSchedules(it))
        }
        interview?.notes = localInterview?.notes
    }

    /**
     * Rebuilds the cell container from scratch each time, so it can be called again after any
     * change to the local interview.
     */
    private fun refreshCells() {
        val inflater = LayoutInflater.from(activity)
        cellContainer?.removeAllViews()

        val isDefaultType = isDefaultType()

        // In the default mode, each cell stores its string resource key and gets this fragment as
        // its listener, which routes taps to onValueClick.
        if (isDefaultType) {
            val interviewerLabel = LocalizedLabels.getInterviewerLabel(requireContext())
            val interviewersText = joinInterviewerNames(interview?.interviewers)
            val interviewerEntry = TextEntry(interviewerLabel, R.string.interviewer, interviewersText)

            val stdCell1 = inflater.inflate(R.layout.mgr_update_interview_key_val_cell, cellContainer, false) as UpdateInterviewKeyValCell
            stdCell1.setModel(interviewerEntry)

            val interviewMethodLabel = LocalizedLabels.getInterviewMethodLabel(requireContext())
            val methodText = getMethodLabel(interview?.method)
            val methodEntry = TextEntry(interviewMethodLabel, R.string.interview_method, methodText)

            val stdCell2 =
                inflater.inflate(R.layout.mgr_update_interview_key_val_cell, cellContainer, false) as UpdateInterviewKeyValCell
            stdCell2.setModel(methodEntry)

            cellContainer?.addView(stdCell1)
            cellContainer?.addView(stdCell2)

            stdCell1.setListener(this)
            stdCell2.setListener(this)
        } else {
            // Any non-default type shows one read-only header built from the candidate and the
            // interview, with no cell listeners.
            val interviewSession = CandidateSession.getInstance()
            val candidate = (interviewSession)?.candidateItem
            val dateDisplay = interview?.displayDate
            // String templates print a null value as "null", so a missing display date gives a
            // title that starts with "null".
            val titleText = "$dateDisplay ${LocalizedLabels.getInterviewWithUpper(requireContext())}"

            val jobTitle = candidate?.jobTitle
            val requisitionLabel = LocalizedLabels.getRequisitionNumberLabel(requireContext())
            // The label and the request id are joined with no separator, so a label "Req #" and id
            // 42 give "Req #42".
            val requestId = "$requisitionLabel${candidate?.requestId}"

            val interviewersText = joinInterviewerNames(interview?.interviewers)

            val method = interview?.method ?: ""
            val methodVal = interview?.methodVal
            val contactLabel = InterviewHelper.getContactLabel(activity, method, methodVal ?: "")
            val contactNumber = InterviewHelper.getContactNumber(activity, methodVal.orEmpty(), interview?.interviewSchedules, false)

            val model = InterviewInfoModel(titleText, interviewersText, jobTitle, requestId, contactLabel, contactNumber)

            val view = inflater.inflate(R.layout.mgr_request_interview_info_header, cellContainer, false) as RequestInterviewInfoHeaderView
            view.setModel(model)

            cellContainer?.addView(view)
        }

        // Passes the current method to the sequential fragment so that its contact cells follow
        // every rebuild.
        sequentialFragment?.let {
            it.setMethod(interview?.method, interview?.methodVal)
        }

    }

    /**
     * Compares the raw method case-insensitively with the in-person (both spellings), phone and
     * video resource strings and returns the matching localized label. Any other value is returned
     * with its words capitalized.
     */
    private fun getMethodLabel(method: String?): String {
        return if (requireContext().getString(R.string.in_person).equals(method, ignoreCase = true)
            || requireContext().getString(R.string.in_underscore_person).equals(method, ignoreCase = true)) {
            LocalizedLabels.getInPersonLabel(requireContext())
        } else if (requireContext().getString(R.string.phone_label).equals(method, ignoreCase = true)) {
            LocalizedLabels.getPhoneLabel(requireContext())
        } else if (requireContext().getString(R.string.video).equals(method, ignoreCase = true)) {
            LocalizedLabels.getVideoLabel(requireContext())
        } else {
            com.obrano.wand.common.utils.TextUtils.capitalizeWords(method)!!
        }
    }

    private fun isDefaultType(): Boolean {
        return 0 == type
    }

    /**
     * Reads the style from the session copy, not from the local interview: PANEL gives 2,
     * SEQUENTIAL gives 3, and anything else, including null, gives 1.
     */
    private fun getStyleIndex(): Int {
        val interviewSession = CandidateSession.getInstance()
        val interview = interviewSession?.getInterview(interviewId)

        return when {
            "PANEL".equals(interview?.style, true) -> 2
            "SEQUENTIAL".equals(interview?.style, ignoreCase = true) -> 3
            else -> 1
        }
    }


    /**
     * Only method picks (REQUEST_INTERVIEW with RESULT_OK) are handled here. A missing result sets
     * both method and methodVal to null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_INTERVIEW && resultCode == Activity.RESULT_OK) {
            val fragment = childFragmentManager.findFragmentById(R.id.cont)
            val resultIntr: CandidateInterview? = data?.extras?.getParcelable("com.obrano.wand.INTERVIEW")
            // The old method must be saved before it is overwritten, because updateInterviewMethod
            // below compares it with the new one.
            previousMethod = interview?.method
            interview?.method = resultIntr?.method
            interview?.methodVal = resultIntr?.methodVal
            if (fragment is UpdateInterviewChildFragment) {
                fragment.applyInterviewUpdate(true, interview)
                fragment.updateInterviewMethod(interview, previousMethod.orEmpty())
            } else if (fragment is SequentialInterviewFragment) {
                fragment.applyInterview(interview)
                fragment.refreshPhoneCell()
            }
            refreshCells()
        }
        // super is called for every request code, including the handled one.
        super.onActivityResult(requestCode, resultCode, data)
    }


    companion object {
        private const val REQUEST_INTERVIEW_ID = "interviewId"
        private const val REQUEST_INTERVIEW_TYPE = "type"
        private const val REQUEST_STYLE = 1
        private const val REQUEST_INTERVIEW = 4
        const val REQUEST_LIST_OPTION = 1
        /**
         * Lives in the companion object, so all instances share it; populateDurationLabels
         * overwrites entries and never clears the map.
         */
        private val durationLabels = HashMap<String, String>()

        /**
         * The interview id and type go into the arguments and survive recreation. The target
         * fragment receives the result in onLoadingFinished, and params set up the sequential flow
         * in setupSequentialInterview.
         */
        fun newInstance(type: Int, interviewId: Long, targetFragment: Fragment?, targetRequestCode: Int, params: RequestInterviewParams?): UpdateInterviewFragment {
            return UpdateInterviewFragment().apply {
                arguments = Bundle().apply {
                    putLong(REQUEST_INTERVIEW_ID, interviewId)
                    putInt(REQUEST_INTERVIEW_TYPE, type)
                }
                setTargetFragment(targetFragment, targetRequestCode)
                requestParams = params
            }
        }
    }

    /**
     * The header title depends on the mode: edit for type 0, reschedule for any other type. The
     * subtitle shows the candidate's status text.
     */
    private fun bindContainer(view: View) {
        cellContainer = view.findViewById(R.id.header)
        val interviewSession = CandidateSession.getInstance()
        val candidate = interviewSession?.candidateItem
        headerView?.setSubTitle(candidate?.statusText)
        headerView?.setLeftImage(R.drawable.icn_select_done)
        if (isDefaultType()) {
            headerView?.setTitle(LocalizedLabels.getEditInterviewLabel(context))
        } else {
            headerView?.setTitle(LocalizedLabels.getRescheduleInterviewLabel(requireContext()))
        }
    }

    /**
     * Sequential interview goes here
     */

    private fun setupSequentialInterview() {
        var interviewSession = CandidateSession.getInstance()
        val candidate = interviewSession?.candidateItem

        // Must run before the interviewer loop below, which reads each sequential duration label
        // from durationLabels.
        populateDurationLabels()


        // Params passed to newInstance are used as they are. Only without them is a fresh "update"
        // request built from the local interview, with style and method upper-cased in the default
        // locale.
        if (requestParams == null) {
            requestParams = RequestInterviewParams()
            requestParams?.reqId = candidate?.requestId
            requestParams?.cId = candidate?.id
            requestParams?.action = "update"
            requestParams?.style = interview?.style?.uppercase(Locale.getDefault())
            requestParams?.method = interview?.method?.uppercase(Locale.getDefault())
            requestParams?.methodVal = interview?.methodVal
            requestParams?.dtm = System.currentTimeMillis()
            requestParams?.notes = interview?.notes

            // Only the first schedule is used. A missing schedule id or created time becomes 0,
            // and if there is no schedule, no date, time zone or calendar is set.
            interview?.interviewSchedules?.let {
                if (it.size > 0) {
                    val schedule = it[0]
                    requestParams?.interviewScheduleId = schedule.interviewScheduleId ?: 0L
                    requestParams?.createdAt = schedule.scheduleId ?: 0L

                    // The text is cut at its last space and parsed with the given pattern. The
                    // zone is taken separately from the last word of dateAndTime below.
                    val endQty = schedule.dateAndTime?.lastIndexOf(" ")
                    val dateString = if (endQty != null && endQty >= 0) schedule.dateAndTime?.substring(0, endQty) else schedule.dateAndTime
                    val cal = Calendar.getInstance()
                    val date = DateUtils2.parseDateOrNow(dateString, "EEE MMM dd HH:mm:ss yyyy")
                    cal.time = date
                    // Seconds are zeroed, so the stored time and the calendar given to the child
                    // always fall on a whole minute.
                    cal[Calendar.SECOND] = 0
                    requestParams?.interviewDateTime = DateUtils2.formatCalendar(cal, "MM/dd/yyyy HH:mm:ss")
                    requestParams?.scheduleLabel = DateUtils2.formatCalendar(cal, "EEEE, MMMM dd, yyyy")
                    requestParams?.timeZone = DateUtils2.lastWord(schedule.dateAndTime)
                    requestParams?.scheduleCalendar = cal
                }
            }

            // Every element gets its order from its position plus one, so the first interviewer is
            // 1. An element that is not a CandidateInterview.Interviewer is skipped but still uses
            // up its position number.
            interview?.interviewers?.let { sInterviewers ->
                if (sInterviewers.size > 0) {
                    val interviewerList = sInterviewers as ArrayList<*>
                    requestParams?.interviewers = ArrayList()
                    for (i in interviewerList.indices) {
                        val sInterviewer = interviewerList[i] as? CandidateInterview.Interviewer
                        sInterviewer?.let { sInv ->
                            val inv = RequestInterviewParams.Interviewer()
                            inv.order = (i + 1)
                            inv.name = sInv.name
                            inv.email = sInv.email
                            inv.id = sInv.interviewerId?.toLong() ?: 0L
                            inv.seqStartTime = sInv.startTime
                            // The duration is looked up by its string key, so "0" gives the
                            // client-select label, and a duration with no entry gives null.
                            inv.seqDuration = durationLabels[sInv.duration]
                            inv.scheduledDate = DateUtils2.parseTimeOfDay(sInv.startTime)
                            requestParams?.interviewers?.add(inv)
                        }
                    }
                }
            }
        }

        // The fourth flag is true only when type is 1, which marks the sequential fragment as a
        // reschedule.
        sequentialFragment = SequentialInterviewFragment.newInstance(
            requestParams,
            false,
            true,
            type == (0x01),
            this@UpdateInterviewFragment
        )
        // add is used here rather than replace, under the fragment's TAG, because onViewCreated
        // takes this path instead of placing the standard child.
        if (sequentialFragment != null) {
            childFragmentManager
                .beginTransaction()
                .add(R.id.cont, sequentialFragment!!, SequentialInterviewFragment.TAG)
                .commit()
        }
    }

    /**
     * Converts search results into interview interviewers, with the numeric id turned into a
     * string, and replaces the whole list. A null input leaves an empty list. The raw list also
     * goes to the sequential fragment, if there is one.
     */
    private fun applyInterviewers(interviewers: ArrayList<InterviewerSearchResponse.Interviewer>?) {

        val listResults = mutableListOf<CandidateInterview.Interviewer>()

        interviewers?.forEach {
            val interviewer = CandidateInterview.Interviewer(

            )
            interviewer.interviewerId = it.id.toString()
            interviewer.name = it.displayName
            interviewer.email = it.email

            listResults.add(interviewer)
        }

        interview?.interviewers = listResults
        sequentialFragment?.setInterviewers(interviewers)
    }

    /**
     * Pairs each entry of the integer resource array with the localized option at the same index,
     * keyed by the entry's decimal string. The two arrays must line up in order and length.
     */
    private fun populateDurationLabels() {
        // Key "0" always maps to the client-select label, and this entry is set before the array
        // loop.
        durationLabels["0"] = LocalizedLabels.getClientSelectUpper(requireContext())
        val durations = requireContext().resources.getIntArray(R.array.mgr_sequential_interview_durations)
        val durationLbls = LocalizedLabels.getDurationOptions(context)
        for (i in durations.indices) {
            durationLabels[durations[i].toString()] = durationLbls[i]
        }
    }

    /**
     * Implemented by the host activity, as onAttach enforces; both calls pass request codes that
     * bring the results back to this fragment.
     */
    interface UpdateInterviewFragmentListener {
        fun onRequestMethod(interview: CandidateInterview?, targetFragment: Fragment, targetRequestCode: Int, option: Int)
        fun onRequestStyle(style: Int, interview: CandidateInterview?, targetRequestCode: Int)
    }

    /**
     * Joins the names with ", " in list order and returns an empty string for a null or empty
     * list; TextUtils.join turns a null name into "null".
     */
    private fun joinInterviewerNames(interviewers: List<CandidateInterview.Interviewer>?): String {
        if (interviewers != null && interviewers.size > 0) {
            val names = interviewers.map { it.name }
            return TextUtils.join(", ", names)
        }
        return ""
    }
}
