/*
 * Hosts the screen for scheduling a sequential interview, where each interviewer in a reorderable
 * list gets a start time and a duration. The same screen serves new requests, updates, reschedules
 * and read-only views, all driven by the shared RequestInterviewParams. onCreateView fills the
 * shared duration table, then bindViews turns params.interviewers into adapter rows and adds date,
 * notes and phone cells into container3 according to readOnly, editMode and cancelled. Adapter and
 * picker callbacks write back into params and, once ready is true in edit mode, reveal the bottom
 * button with an animation. The button builds reschedule or sequential parameters for the view
 * model, and the observed results go to whichever parent listener was captured in onCreateView.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import app.candidate.requests.CandidateSession
import app.interview.SequentialInterviewViewModel
import app.keyvalue.EditableItem
import app.keyvalue.LabelEntry
import app.keyvalue.PairItem
import app.keyvalue.TextEntry
import app.labels.LocalizedLabels
import app.util.CallUtils
import app.util.DateUtils2
import app.util.PermissionUtils
import com.obrano.wand.common.ui.DragSwipeCallback
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseActivity
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RescheduleInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.SequentialInterviewParams
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateRequestInterviewResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateSequentialInterviewResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaNotesLinkCell
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaVerticalKeyValCell
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.SequentialInterviewVerticalKeyValCel
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.UpdateInterviewKeyValCell
import interview.ui.SequentialInterviewAdapter
import java.util.Calendar
import java.util.Locale

class SequentialInterviewFragment : ManagerBaseFragment(), SequentialInterviewAdapter.SequentialListener, UiUtils.DatePickedListener {

    /**
     * Mutable request handed in through newInstance; most callbacks write into it (method, phone,
     * schedule calendar and its two formatted strings) and the submit paths read it back. When it
     * is null every write is skipped and bindViews notifies the target as cancelled.
     */
    private var params: RequestInterviewParams? = null
    private var notes: String? = null
    /**
     * readOnly, editMode and cancelled are set only by newInstance and decide which cells,
     * listeners and button actions bindViews and updateButton set up.
     */
    private var readOnly = false
    private var editMode = false
    private var cancelled = false
    /**
     * Created in onCreate, so it exists before onViewCreated starts observing it.
     */
    private var viewModel: SequentialInterviewViewModel? = null
    /**
     * At most one of the two callbacks is set in onCreateView: the update callback in edit mode,
     * the request callback otherwise, and neither when readOnly.
     */
    private var requestCallback: RequestInterviewChildFragment.InterviewRequestListener? = null
    private var updateCallback: UpdateInterviewChildFragment.Listener? = null
    /**
     * Column that receives the date, phone and notes cells in the order they are added.
     */
    private var container3: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var bottomButton: View? = null
    private var adapter: SequentialInterviewAdapter? = null
    /**
     * Each cell stays null until its add method inflates it, and the null checks in those methods
     * keep each cell from being added twice.
     */
    private var dateCell: View? = null
    private var phoneCell: View? = null
    private var notesCell: View? = null
    /**
     * Only created when the list is neither read-only nor cancelled, so drag requests from the
     * adapter are ignored otherwise.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Gates every "editMode && ready" check that reveals the button after a change. bindViews sets
     * it to editMode, onAllDurationsSet sets it to true and setInterviewers clears it.
     */
    private var ready = false
    private var buttonShown = false //set once edit mode has been entered
    /**
     * Writes the edited number straight into params and always reports the form as valid, without
     * checking editMode or ready, so any keystroke in the phone cell can reveal the bottom button.
     */
    private val phoneTextListener = object : SequentialInterviewVerticalKeyValCel.Listener {
        override fun onValueChanged(phoneNumber: String) {
            params?.phoneNumber = phoneNumber
            onValidityChanged(true)
        }
    }

    /**
     * Stores the method in normalized form, so anything other than phone or video, null included,
     * is saved as IN_PERSON; methodVal is kept as given.
     */
    fun setMethod(method: String?, methodVal: String?) {
        params?.method = normalizeMethod(method).uppercase(Locale.getDefault())
        params?.methodVal = methodVal
    }

    /**
     * Replaces the adapter rows with freshly picked interviewers, while a null or empty list
     * leaves everything as it was. Each row starts on the placeholder duration (role is the select
     * label, sequence 0, priority -1), takes the current schedule time, and only the first row is
     * confirmed.
     */
    fun setInterviewers(interviewers: ArrayList<InterviewerSearchResponse.Interviewer>?) {
        if (interviewers != null && interviewers.size > 0) {
            val items = ArrayList<InterviewItem.Interviewer>()
            for ((i, theInterviewer) in interviewers.withIndex()) {
                val item = InterviewItem.Interviewer()
                item.email = theInterviewer.email
                item.name = theInterviewer.displayName
                item.interviewerId = theInterviewer.id.toString()
                item.interviewDate = params?.scheduleCalendar?.time
                item.role = LocalizedLabels.getClientSelectUpper(requireContext())
                item.sequence = durations[LocalizedLabels.getClientSelectUpper(requireContext())] ?: 0
                item.priority = -1
                item.isDeclined = readOnly
                item.isConfirmed = if (i == 0) true else false
                items.add(item)
            }
            //now pass the items off to the recycler view and adapter
            this.adapter?.setInterviewers(items)
            // The new rows have no durations yet, so the button is hidden and ready is cleared
            // until the adapter reports onAllDurationsSet again.
            hideButton()
            ready = false
        }
    }

    /**
     * Takes method and methodVal from an existing interview; a null interview resets the method to
     * IN_PERSON and methodVal to null.
     */
    fun applyInterview(interview: CandidateInterview?) {
        params?.method = normalizeMethod(interview?.method).uppercase(Locale.getDefault())
        params?.methodVal = interview?.methodVal
        if (interview != null) {
            // The phone is replaced only when methodVal is "Candidate" in any case. It becomes the
            // first non-empty phone among the schedules, or null when none has one.
            if ("Candidate".equals(interview.methodVal, ignoreCase = true)) {
                val phone = findPhoneNumber(interview)
                params?.phoneNumber = phone

            }
        }
        if (editMode && ready) {
            onValidityChanged(true)
        }
    }

    /**
     * A valid report shows the button only when it is not already visible, which keeps the
     * hide-then-show bounce in showButton from replaying on every change; an invalid report hides
     * it.
     */
    override fun onValidityChanged(valid: Boolean) {
        if (valid) {
            if (bottomButton != null && bottomButton!!.visibility == View.VISIBLE) {
                //if the button is visible, we don't need to do anything
            } else {
                //show the button
                showButton()
            }
        } else {
            hideButton()
        }
    }

    /**
     * Keeps the calendar and derives both the display label and the "MM/dd/yyyy HH:mm:ss" string
     * that buildRescheduleParams sends as the slot start. Unlike applySelectedDateTime, it does
     * not zero the seconds.
     */
    override fun onStartTimeChanged(calendar: Calendar?) {
        params?.scheduleCalendar = calendar
        params?.scheduleLabel = DateUtils2.formatCalendar(calendar, "EEEE, MMMM dd, yyyy")
        params?.interviewDateTime = DateUtils2.formatCalendar(calendar, "MM/dd/yyyy HH:mm:ss")
        if (editMode && ready) {
            onValidityChanged(true)
        }
    }

    /**
     * Does nothing when itemTouchHelper was never attached (read-only or cancelled lists) or when
     * no holder is passed.
     */
    override fun onStartDrag(holder: RecyclerView.ViewHolder?) {
        if (itemTouchHelper != null && holder != null) {
            itemTouchHelper?.startDrag(holder)
        }
    }

    /**
     * A reorder counts as a change only once ready is set in edit mode.
     */
    override fun onOrderChanged() {
        if (editMode && ready) {
            onValidityChanged(true)
        }
    }

    /**
     * Opens the notes editor over the whole activity content. On submit the parent is told first,
     * then the notes are stored, and addNotesCell either adds the cell or, when one already
     * exists, only notifies the update callback.
     */
    fun openAddNotes() {
        var notesFrg = AddNotesFragment.newInstance(false, CandidateSession.getInstance()?.candidateProfile?.statusText, "",
            object : AddNotesFragment.NotesListener {
                override fun onNotesSubmitted(notes: String?) {
                    // Only one callback is notified: the request callback when present, otherwise
                    // the update callback.
                    if (requestCallback != null) {
                        requestCallback?.onNotesAdded()
                    } else if (updateCallback != null) {
                        updateCallback?.onNotesAdded()
                    }
                    this@SequentialInterviewFragment.notes = notes
                    //now update the description
                    addNotesCell()
                    if (editMode && ready) {
                        onValidityChanged(true)
                    }
                }
            })
        FragmentNavigator.addFragmentSlideUp((context as? ManagerBaseActivity)?.supportFragmentManager, android.R.id.content, notesFrg)
    }

    override fun onCancel() {
    }


    /*
    * from the UiUtils.DatePickedListener
    * */
    override fun onDateSet(selectedDateAndTime: Calendar) {
        // Picker result from showDatePicker, which registers this fragment as the listener.
        applySelectedDateTime(selectedDateAndTime)
    }

    /**
     * The adapter recalculates its row flags from the new duration and then redraws every row, not
     * only the changed one.
     */
    override fun onDurationChanged(hours: Int, minutes: Int) {
        this@SequentialInterviewFragment.adapter?.setDuration(hours, minutes)
        this@SequentialInterviewFragment.adapter?.updateEditableFlags()
        this@SequentialInterviewFragment.adapter?.notifyDataSetChanged()
        if (editMode && ready) {
            onValidityChanged(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its pending results live as long as the
        // fragment does.
        viewModel = ViewModelProvider(this).get(SequentialInterviewViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class's root is what gets returned. The inflated content is handed to
        // createContentView, and all later view lookups are made inside content.
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val content = inflater.inflate(R.layout.mgr_request_interview_sequential, container, false)

        //now save the fragment before creating the content view
        if (!readOnly) {
            if (editMode) {
                updateCallback = parentFragment as UpdateInterviewChildFragment.Listener?
            } else {
                requestCallback = parentFragment as RequestInterviewChildFragment.InterviewRequestListener?
            }
        }

        createContentView(content)
        //load the durations

        loadDurations()

        bindViews(content)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner is available from here, so the observers stop with the view rather
        // than with the fragment.
        observeViewModel()
    }

    /*
    * find the phone number from the interview schedules
    * */
    private fun findPhoneNumber(interview: CandidateInterview): String? {
        //search the interview schedules
        for (theSchedule in (interview.interviewSchedules ?: emptyList())) {
            // The first schedule with a non-empty phone wins, and later schedules are not checked.
            if (!TextUtils.isEmpty(theSchedule.phoneNumber)) {
                return theSchedule.phoneNumber
            }
        }
        return null
    } //end findPhoneNumber



    /**
     * Builds a single-slot reschedule request that starts at params.interviewDateTime and is
     * stamped with the current time in milliseconds. schId is params.createdAt, or 1 when that is
     * null or params is null.
     */
    private fun buildRescheduleParams(): RescheduleInterviewParams {
        val params = RescheduleInterviewParams()
        val slots = ArrayList<RequestInterviewParams.TimeSlot>()
        val oneSlot = RequestInterviewParams.TimeSlot()
        oneSlot.start = this.params?.interviewDateTime
        slots.add(oneSlot)
        params.timeSlots = slots
        params.dtm = System.currentTimeMillis()
        params.schId =  if (this@SequentialInterviewFragment.params?.createdAt == null)
            1f.toLong()
        else
            this@SequentialInterviewFragment.params!!.createdAt
        return params
    }

    /**
     * Returns null when viewModel is null, and submitInterview then does nothing. The method is
     * normalized again so the view model always gets PHONE, VIDEO or IN_PERSON.
     */
    private fun buildSequentialParams(): SequentialInterviewParams? {
        val interviewers = adapter?.getInterviewers()
        val method = normalizeMethod(params?.method).uppercase(Locale.getDefault())
        // The adapter's list is cast to a list of nullable items to match the view model's
        // signature; a null adapter passes null.
        return viewModel?.buildSequentialParams(interviewers as ArrayList<InterviewItem.Interviewer?>?, this@SequentialInterviewFragment.params, notes, method)
    }

    override fun onAddRequested() {
        // With no date chosen yet, the picker opens on the current time.
        val currentSelected = params?.scheduleCalendar ?: Calendar.getInstance()
        showDatePicker(currentSelected)

    } //end onAddRequested

    override fun onRemoveRequested() {
        // The adapter shows this picker itself, starting from the current schedule calendar.
        adapter?.showDatePicker(context, params?.scheduleCalendar)
    }


    //=============================  private methods ==============================================
    private fun indexOfDuration(duration: String): Int {
        //turn the keys into an array list and ask for the index
        var res = -1
        try {
            // The keys keep insertion order because the map is a LinkedHashMap, with the select
            // placeholder at index 0. With labels A and B loaded after it, the key order is
            // placeholder, A, B, so A gives 0, B gives 1 and the placeholder gives -1. A label
            // that is not in the map gives -2.
            res = durations.keys.toList().indexOf(duration) - 1
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return res
    }

    /**
     * The comparison ignores case: "phone" gives PHONE, "Video" gives VIDEO, and anything else,
     * null or empty included, falls through to IN_PERSON.
     */
    private fun normalizeMethod(method: String?): String {
        var res = "PHONE"
        if (!res.equals(method, ignoreCase = true)) {
            res = "VIDEO"
            if (!res.equals(method, ignoreCase = true)) {
                res = "IN_PERSON"
            }
        }
        return res
    }

    /**
     * newInstance makes the target the parent of the fragment passed in. If that target does not
     * implement OnInterviewFinishedListener the cast throws, and the exception is only printed.
     */
    private fun notifyTargetCancelled() {
        try {

            (targetFragment as OnInterviewFinishedListener?)?.onFinished(false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    } //end notifyTargetCancelled

    /**
     * Handles the reschedule result. Only a status of exactly 200 counts as success, while a null
     * response or any other status shows the server message in a dialog. On success in edit mode,
     * the update callback hears that loading finished before it gets the message; in request mode
     * nothing further happens.
     */
    private fun handleRequestResult(response: CandidateRequestInterviewResponse?) {
        progressBar?.visibility = View.GONE
        if (response?.data?.status == 200) {
            if (editMode) {
                //only show the message if we are in edit mode
                if (this@SequentialInterviewFragment.updateCallback != null) {

                    updateCallback!!.onLoadingFinished()
                    updateCallback?.onMessage(LocalizedLabels.getRescheduleInterviewSuccess(requireContext()), R.drawable.ic_task_accomplished_20dp)
                }
            }
        } else {
            //show a system dialog explaining what went wrong
            UiUtils.showDialogWithTitle(context, null, response?.data?.msg, LocalizedLabels.okLabel(requireContext()), null, null, null)
        }

    } //end handleRequestResult

    /**
     * Handles the sequential result. On success in edit mode, the update callback gets the updated
     * message and then loading finished. In request mode the request callback gets the requested
     * message, is taken out of progress and has its params cleared with null.
     */
    private fun handleSequentialResult(response: CandidateSequentialInterviewResponse?) {
        progressBar?.visibility = View.GONE
        if (response?.data?.status == 200) {
            if (editMode) {
                //only show the message if we are in edit mode
                if (this@SequentialInterviewFragment.updateCallback != null) {

                    updateCallback?.onMessage(LocalizedLabels.getInterviewRequestUpdated(context), R.drawable.ic_task_accomplished_20dp)
                    updateCallback?.onLoadingFinished()
                }
            } else {

                if (this@SequentialInterviewFragment.requestCallback != null) {
                    requestCallback!!.onMessage(
                        LocalizedLabels.getRequestedInterviewText(requireContext()),
                        R.drawable.ic_task_accomplished_20dp
                    )
                }
                requestCallback?.setInProgress(false)
                requestCallback?.updateParams(null)
            }
        } else {
            //show a system dialog explaining what went wrong
            UiUtils.showDialogWithTitle(context, null, response?.data?.msg, LocalizedLabels.okLabel(requireContext()), null, null, null)
        }

    } //end handleSequentialResult

    /**
     * Fills the companion map shared by every instance: the select placeholder mapped to 0 first,
     * then each localized duration label mapped to the value at the same position in the int
     * array. Running it again overwrites the values but keeps the original insertion order of keys
     * that are already present.
     */
    private fun loadDurations() {

        durations[LocalizedLabels.getClientSelectUpper(requireContext())] = 0
        val durationValues = requireContext().resources.getIntArray(R.array.mgr_sequential_interview_durations)
        val durationLabels = LocalizedLabels.getDurationOptions(context)
        for ((i, durationLabel) in durationLabels.withIndex()) {
            // The int array must have at least as many entries as getDurationOptions returns labels.
            // Otherwise indexing past its end throws.
            durations[durationLabel] = durationValues[i]
        }
    }

    /**
     * Reschedule and sequential results go to their handlers. An error hides the progress bar,
     * shows the error and leaves the screen through the activity's back handling.
     */
    private fun observeViewModel() {
        viewModel?.let { viewModel ->
            viewModel.getRescheduleResult().observe(viewLifecycleOwner) { response ->
                handleRequestResult(response)
            }

            viewModel.getSequentialResult().observe(viewLifecycleOwner) { response ->
                handleSequentialResult(response)
            }

            viewModel.error.observe(viewLifecycleOwner) { error ->
                progressBar?.visibility = View.GONE
                showError(error)
                requireActivity().onBackPressed()
            }
        }

    }

    /**
     * container3 is bound first because every add method puts its cell there. ready is assigned
     * last, so none of the setup steps count as user changes.
     */
    private fun bindViews(content: View) {

        container3 = content.findViewById(R.id.date_time_cont)
        progressBar = content.findViewById(R.id.progress_bar)
        bindHeaderLabels(content.findViewById<View>(R.id.mgr_sequential_header).findViewById(R.id.list_header))


        //now map the adapter and list
        if (params?.interviewers != null) {
            if ((params?.interviewers?.size ?: 0) > 0) {
                val interviewers = ArrayList<InterviewItem.Interviewer>()
                buildInterviewerItems(interviewers)
                val interviewersList = content.findViewById<RecyclerView>(R.id.interviewer_list)
                interviewersList.layoutManager = LinearLayoutManager(context)
                val itemAnimator = interviewersList.itemAnimator

                if (itemAnimator != null) {
                    // A zero change duration makes rows refreshed through notifyDataSetChanged
                    // redraw without a visible change animation.
                    itemAnimator.changeDuration = 0
                }

                adapter = SequentialInterviewAdapter(requireContext(), cancelled, interviewers, this@SequentialInterviewFragment)

                interviewersList.adapter = adapter
                val dragSwipeCallback = DragSwipeCallback(adapter)
                // Drag and swipe are wired only for editable lists, so read-only and cancelled
                // lists stay fixed.
                if (!readOnly && !cancelled) {
                    itemTouchHelper = ItemTouchHelper(dragSwipeCallback)
                    itemTouchHelper?.attachToRecyclerView(interviewersList)
                }
            } else {
                notifyTargetCancelled()
            }
        } else {
            notifyTargetCancelled()
        }
        bottomButton = content.findViewById(R.id.bottom_button)
        // Existing interviews, read-only or in edit, show the date and the stored notes here; a
        // new request adds its date cell only in enterEditMode.
        if (readOnly || editMode) {
            addDateCell()
            notes = params?.notes
            addNotesCell()
        }
        // Read-only mode shows a tappable phone cell, but only for video interviews that have a
        // number.
        if (readOnly) {
            /*
            *add the phone number to the bottom of the screen if it's a video call
            * */
            if (!TextUtils.isEmpty(params?.phoneNumber) && params?.method.equals("VIDEO", ignoreCase = true)) {
                addPhoneCell()
            }
        }


        // Edit mode gets its final button action now, plus an editable phone cell for video
        // interviews.
        if (editMode) {
            updateButton()
            addVideoPhoneCell() //add the phone number, if this is a video call
        }
        // In edit mode changes count straight away, while in request mode ready waits for
        // onAllDurationsSet.
        ready = editMode
    } //end bindViews

    private fun bindHeaderLabels(headerView: View) {
        //do all the labels
        val interviewersLabel = headerView.findViewById<View>(R.id.tv_interviewers) as TextView
        interviewersLabel.text = LocalizedLabels.getRequisitionInterviewersUpper(requireContext())
        val startLabel = headerView.findViewById<View>(R.id.tv_start) as TextView
        startLabel.text = LocalizedLabels.getStartLabel2(requireContext())
        val durationLabel = headerView.findViewById<View>(R.id.tv_duration) as TextView
        durationLabel.text = LocalizedLabels.getDurationHeading(requireContext())
    } //end bindHeaderLabels

    private fun buildInterviewerItems(interviewers: ArrayList<InterviewItem.Interviewer>) {
        // The fallback range 0..0 runs one pass when params or its interviewer list is null;
        // bindViews only calls this with a non-empty list.
        for (index in params?.interviewers?.indices ?: 0..0) {
            val theRequestInterviewer = params?.interviewers?.get(index)
            val newInterviewer = InterviewItem.Interviewer()
            newInterviewer.email = theRequestInterviewer?.email
            newInterviewer.name = theRequestInterviewer?.name
            newInterviewer.interviewerId = "" + theRequestInterviewer?.id
            // A stored per-interviewer date takes priority over the shared schedule time.
            if (theRequestInterviewer?.scheduledDate != null) {
                newInterviewer.interviewDate = theRequestInterviewer.scheduledDate
            } else {
                newInterviewer.interviewDate = this@SequentialInterviewFragment.params?.scheduleCalendar?.time
            }
            // With durations holding the placeholder and then labels A and B, a seqDuration of B
            // gives role B, sequence B's value from the int array and priority 1. A seqDuration
            // that is not in the map gets sequence 0 and priority -2, and a missing one falls back
            // to the placeholder with priority -1.
            if (theRequestInterviewer?.seqDuration != null) {
                newInterviewer.role = theRequestInterviewer.seqDuration
                newInterviewer.sequence = durations[theRequestInterviewer.seqDuration] ?: 0
                newInterviewer.priority = indexOfDuration(theRequestInterviewer.seqDuration ?: "")
            } else {
                //use the default
                newInterviewer.role = LocalizedLabels.getClientSelectUpper(requireContext())
                newInterviewer.sequence = durations[LocalizedLabels.getClientSelectUpper(requireContext())] ?: 0
                newInterviewer.priority = -1

            }
            // Read-only and cancelled rows are all marked declined and unconfirmed. In edit mode
            // every row is confirmed, and for a new request only the first row is, matching
            // setInterviewers.
            newInterviewer.isDeclined = readOnly || cancelled
            //check if the interviewer has been confirmed
            if (readOnly || cancelled) {
                newInterviewer.isConfirmed = false //everyone's status has been locked-in
            } else {
                //we are in request mode, creating editable slots
                if (editMode) {
                    newInterviewer.isConfirmed = true //allow people to be moved around
                } else {
                    newInterviewer.isConfirmed = (index == 0)
                }
            }
            //now add this interviewer to the list
            interviewers.add(newInterviewer)
        } //end for
    } //end buildInterviewerItems

    //============================ barrier methods ===========================================
    private fun showDatePicker(currentSelected: Calendar) {

        //show the date picker
        UiUtils.showDateTimeRangePicker(
            context, LocalizedLabels.getSelectStartDateLabel(
                requireContext()), LocalizedLabels.getBillingStartTime(requireContext()),
            LocalizedLabels.getNext(
                context), LocalizedLabels.getCancel(
                context), LocalizedLabels.okLabel(
                requireContext()), currentSelected, this
            , fragmentManager)
    } //end showDatePicker

    /**
     * Callers set the button visible before starting this 500 ms slide, and its end sets it
     * visible again.
     */
    private fun slideUpButton() {
        val slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        slideUp.duration = 500
        slideUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                bottomButton?.visibility = View.VISIBLE
            } //end onAnimationEnd

            override fun onAnimationRepeat(animation: Animation) {}
        })
        bottomButton?.startAnimation(slideUp)
    } //end slideUpButton

    /**
     * Runs only when the button is visible. The 200 ms slide ends by setting it GONE, and a button
     * that is not visible is left alone.
     */
    private fun hideButton() {

        if (bottomButton?.visibility == View.VISIBLE) {
            val slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down)
            slideDown.duration = 200
            slideDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    bottomButton?.visibility = View.GONE
                } //end onAnimationEnd

                override fun onAnimationRepeat(animation: Animation) {}
            })
            bottomButton?.startAnimation(slideDown)
        }
    } //end hideButton

    /**
     * A visible button is slid down and, 500 ms later, set visible and slid up again, which leaves
     * time for the 200 ms hide to finish first. Otherwise the button is shown and slid up at once.
     */
    private fun showButton() {

        if (bottomButton?.visibility == View.VISIBLE) {
            //ask to hide the button, and then show it
            hideButton()
            Handler().postDelayed({
                bottomButton?.visibility = View.VISIBLE
                slideUpButton()
            }, 500)
        } else {
            bottomButton?.visibility = View.VISIBLE
            slideUpButton()
        }
    } //end showButton

    /**
     * The request goes out only when params could be built and a date is chosen. The progress bar
     * stays visible until a result or error observer hides it.
     */
    private fun submitInterview() {
        val params = buildSequentialParams()

        if (params != null) {
            //validate the request
            if (validateRequest()) {
                progressBar?.visibility = View.VISIBLE

                viewModel?.requestSequentialInterview(requireActivity().application, TAG, params)
            }
        }
    } //end submitInterview

    /**
     * The reschedule params are always built, and the date is checked afterwards. Progress is
     * shown through the inherited showProgress.
     */
    private fun rescheduleInterview() {
        val params = buildRescheduleParams()
        //validate the request
        if (validateRequest()) {
            showProgress(true, true)
            viewModel?.rescheduleInterview(requireActivity().application, TAG, params)
        }
    } //end rescheduleInterview

    /**
     * A request needs a picked date; without one the manager is asked to select it.
     */
    private fun validateRequest(): Boolean {
        if (params?.scheduleCalendar != null) {
            return true
        }
        UiUtils.showDialogWithTitle(context, null, LocalizedLabels.getSelectDateTimeUpper(requireContext()),
            LocalizedLabels.okLabel(requireContext()), null, null, null)
        return false
    }

    /**
     * Accepts no number, an empty number, or exactly 10 characters. Any other length, for example
     * 12 characters with separators, shows the invalid-phone dialog and returns false; only the
     * length is checked, not whether the characters are digits.
     */
    private fun validatePhone(phoneNumber: String?): Boolean {
        return if (phoneNumber == null || phoneNumber.isEmpty() || phoneNumber.length == 10) {
            true
        } else {
            val activity: FragmentActivity? = activity
            UiUtils.showCustomDialogWithSequence(activity,
                LocalizedLabels.getInvalidPhoneMessage(requireContext()),
                LocalizedLabels.okLabel(requireContext()), null, null, null, false)
            false
        }
    }

    /**
     * Used only in edit mode. A cancelled interview gets the reschedule label and action;
     * otherwise the button gets the update action, and video interviews must pass validatePhone
     * first.
     */
    private fun updateButton() {
        val button = bottomButton as Button?
        if (button != null) {
            button.text =
                if (cancelled) LocalizedLabels.getRescheduleInterviewUpper(requireContext())
                else LocalizedLabels.getUpdateRequest(requireContext())
        }
        // params is read at click time, so a method changed later through setMethod or
        // applyInterview decides which path runs.
        bottomButton?.setOnClickListener {
            if (cancelled) {
                rescheduleInterview()
            } else if (params?.method.equals("VIDEO", ignoreCase = true)) {
                if (validatePhone(this.params?.phoneNumber)) {
                    submitInterview()
                }
            } else
                submitInterview()

        }
    } //end updateButton

    /**
     * Uses permission request code 1235. The call is placed only for a non-empty number outside
     * edit mode, and its one caller, addPhoneCell, is used in read-only mode.
     */
    private fun callPhone(phoneNumber: String) {
        PermissionUtils.requestPermission(getActivity(), Manifest.permission.CALL_PHONE, 1235, this) {
            if (phoneNumber.isNotEmpty() && !editMode) {
                //make a call to the specified number
                CallUtils.call(getActivity(), phoneNumber)
            }
        }
    } //end callPhone

    /**
     * Added at most once, and only for video interviews that already have a number, so an empty
     * number adds nothing even when refreshPhoneCell asks. In edit mode the cell is editable and
     * feeds phoneTextListener. It also replaces the date cell's click handler with an empty one,
     * so from then on the date cell does not open the picker.
     */
    private fun addVideoPhoneCell() {
        if (phoneCell == null && params != null && !TextUtils.isEmpty(params?.phoneNumber)) {
            if (params?.method.equals("VIDEO", ignoreCase = true)) {
                //add to the content view
                phoneCell = LayoutInflater.from(context).inflate(R.layout.manger_seq_interview_editable_vertical_layout, container3, false)

                //bind the fields
                val vertCel = phoneCell as SequentialInterviewVerticalKeyValCel?
                val label = if (editMode) LocalizedLabels.getPhoneNumberOptionalText(requireContext()) else LocalizedLabels.getPhoneNumberLabelUpper(requireContext())
                val pair = LabelEntry(label, params?.phoneNumber ?: "")
                //set the model
                vertCel?.setIsEditable(editMode)
                vertCel?.setModel(pair)
                vertCel?.setTextChangeListener(phoneTextListener)
                container3?.addView(phoneCell)

                //add the listener to the date cell
                dateCell?.setOnClickListener { } //do nothing
            }
        }
    } //end addVideoPhoneCell


    /**
     * Seconds are zeroed before storing, so a pick at 14:30:45 is kept and sent as 14:30:00. The
     * date cell is then reformatted from scheduleLabel, a cancelled date loses its strikethrough,
     * and every interviewer row gets the new start time.
     */
    private fun applySelectedDateTime(selectedDateAndTime: Calendar) {
        selectedDateAndTime[Calendar.SECOND] = 0
        params?.scheduleCalendar = selectedDateAndTime
            params?.scheduleLabel = DateUtils2.formatCalendar(selectedDateAndTime, "EEEE, MMMM dd, yyyy")
            params?.interviewDateTime = DateUtils2.formatCalendar(selectedDateAndTime, "MM/dd/yyyy HH:mm:ss")

        //now update the date cell
        (dateCell as UpdateInterviewKeyValCell?)?.setValue(DateUtils2.reformatDateLocalized(context, "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd, yyyy", params?.scheduleLabel))

        if (cancelled) {
            //remove the strikethrough on the date cell
            (dateCell as UpdateInterviewKeyValCell?)?.resetStyle()
        }
        //reset the start time for all interviewers
        adapter?.setStartTime(selectedDateAndTime.time)
        if (editMode && ready) {
            onValidityChanged(true)
        }
    }

    /**
     * Adds the notes cell once, when there is text. When the cell already exists or the notes are
     * empty, only the update callback hears about it: onNotesCleared unless cancelled,
     * onNotesAdded when cancelled. The text of an existing cell is not refreshed here.
     */
    private fun addNotesCell() {
        if (notesCell == null && !TextUtils.isEmpty(notes)) {
            //add the cell
            notesCell = LayoutInflater.from(context).inflate(R.layout.mgr_interview_detail_notes_link_cell, container3, false)
            //bind the fields
            //first data in a KeyVal object
            val notesModel = EditableItem(LocalizedLabels.getNotesLabel(requireContext()),
                CandidateSession.getInstance()?.candidateProfile?.statusText, notes, readOnly || cancelled)
            // The last EditableItem flag is readOnly or cancelled. Edits made through the cell
            // update notes and, when ready in edit mode, reveal the button.
            val notesCel = notesCell as AlvoViaNotesLinkCell?
            notesCel?.setNotesModel(notesModel, object : AddNotesFragment.NotesListener {
                override fun onNotesSubmitted(notes: String?) {
                    this@SequentialInterviewFragment.notes = notes
                    if (editMode && ready) {
                        onValidityChanged(true)
                    }
                }
            })
            container3?.addView(notesCell)
            // For a cancelled interview, the update callback is told notes exist as soon as the
            // cell appears.
            if (updateCallback != null && cancelled) {
                updateCallback!!.onNotesAdded()
            }
        } else {
            if (updateCallback != null) {
                if (!cancelled) {
                    updateCallback!!.onNotesCleared()
                } else {
                    updateCallback!!.onNotesAdded()
                }
            }
        }
    } //end addNotesCell

    /**
     * Added once. Read-only mode disables it, and cancelled mode strikes its text through until a
     * new date is picked. Tapping it opens the picker at the chosen date, or at now when none is
     * set.
     */
    private fun addDateCell() {
        if (dateCell == null) {
            //add the cell
            dateCell = LayoutInflater.from(context).inflate(R.layout.mgr_update_interview_key_val_cell, container3, false)
            //bind the fields, but first data in a KeyVal object
            val dateModel = TextEntry(LocalizedLabels.getDate(requireContext()),
                R.string.date,
                DateUtils2.reformatDateLocalized(context, "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd, yyyy", params?.scheduleLabel))
            val dateCel = dateCell as UpdateInterviewKeyValCell?
            dateCel?.setReadOnly(readOnly)
            dateCel?.setStrikeText(cancelled)
            dateCel?.setModel(dateModel)
            container3?.addView(dateCell)
            dateCell?.setOnClickListener {
                //show a calender view to select our  date and time
                val current = params?.scheduleCalendar ?: Calendar.getInstance()
                showDatePicker(current)
            }
        }
    } //end addDateCell

    /**
     * Read-only display of the number. A tap calls the number that was read when the cell was
     * built.
     */
    private fun addPhoneCell() {
        if (phoneCell == null) {
            val phoneNumber = params?.phoneNumber
            phoneCell = LayoutInflater.from(context).inflate(R.layout.mgr_interview_detail_vertical_key_val_cell, container3, false)

            //bind the fields
            val pair = PairItem(LocalizedLabels.getPhoneNumberLabelUpper(requireContext()), phoneNumber)
            val vertCel = phoneCell as AlvoViaVerticalKeyValCell?
            //set the model
            vertCel?.setModel(pair)
            phoneCell?.setOnClickListener(View.OnClickListener { callPhone(phoneNumber ?: "") })
            container3?.addView(phoneCell)
        }
    } //end addPhoneCell

    /**
     * Edit mode with a video method shows the phone cell and adds it when it is missing; every
     * other combination hides it. The method is public, so a caller can rerun it after setMethod
     * or applyInterview.
     */
    fun refreshPhoneCell() {
        //see if we should add or remove this item
        if (editMode) {
            if (params?.method.equals("VIDEO", ignoreCase = true)) {
                if (phoneCell == null) {
                    addVideoPhoneCell()
                } else {
                    phoneCell?.visibility = View.VISIBLE
                }
            } else {
                phoneCell?.visibility = View.GONE
            }
        } else {
            phoneCell?.visibility = View.GONE
        }
    } //end refreshPhoneCell

    /**
     * In request mode, before edit mode is entered, the button turns into a review step whose tap
     * calls enterEditMode. ready is set in every case, so later changes made in edit mode reveal
     * the button.
     */
    override fun onAllDurationsSet() {
        //change the text on the button
        if (!editMode && !buttonShown) {
            //only change the button if we are not editing
            val button = bottomButton as Button?
            if (button != null) {
                button.text = LocalizedLabels.getReviewDetails(requireContext())
            }
            bottomButton?.setOnClickListener { enterEditMode() }
        }
        ready = true
    }

    /**
     * Moves the request flow into its editable stage. It shows the button with the request label,
     * tells the request callback, and adds the date cell and, for video with a number, the phone
     * cell. Finally it makes the button submit. editMode itself is not set here; buttonShown
     * records the change and stops onAllDurationsSet from restoring the review label.
     */
    fun enterEditMode() {
        if (!editMode) {
            //show the button
            showButton()
            val button = bottomButton as Button?
            if (button != null) {
                button.text = LocalizedLabels.getRequestInterview2(requireContext())
            }
            requestCallback?.onEditModeEntered()
            requestCallback?.refreshLayout()
            addDateCell()
            if (params?.method.equals("VIDEO", ignoreCase = true)) {
                addVideoPhoneCell()
            }
            bottomButton?.setOnClickListener { submitInterview() }
            buttonShown = true
        }
    }

    /**
     * The only call made from this class is onFinished(false), sent by notifyTargetCancelled.
     */
    interface OnInterviewFinishedListener {
        fun onFinished(createdInterview: Boolean)
    } //end OnInterviewFinishedListener

    companion object {
        /**
         * Also passed to the view model as the request tag.
         */
        @JvmField
        val TAG: String = SequentialInterviewFragment::class.java.name
        /**
         * Static, so one table serves every instance in the process. HashMap is only the declared
         * type; the LinkedHashMap instance keeps the key order that indexOfDuration depends on.
         */
        private val durations: HashMap<String, Int> = LinkedHashMap()

        /**
         * Sets params and the mode flags directly on the new fragment, and they must be in place
         * before onCreateView, which reads them. The result target is the parent fragment of
         * target, with request code 1, and that is where notifyTargetCancelled reports.
         */
        fun newInstance(params: RequestInterviewParams?, readOnly: Boolean, editMode: Boolean, cancelled: Boolean, target: Fragment): SequentialInterviewFragment {
            val frg = SequentialInterviewFragment()
            frg.params = params
            frg.readOnly = readOnly
            frg.editMode = editMode
            frg.cancelled = cancelled
            frg.setTargetFragment(target.parentFragment, 1)
            return frg
        }


    }
} //end SequentialInterviewFragment
