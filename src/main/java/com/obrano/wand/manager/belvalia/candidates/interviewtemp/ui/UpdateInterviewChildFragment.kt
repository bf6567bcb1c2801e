/*
 * Lets a manager edit an existing candidate interview request, either updating its proposed time
 * slots and details or, when the "type" argument is non-zero, rescheduling it. On view creation
 * the interview is read from CandidateSession, its schedules are turned into
 * RequestInterviewDateTime slots, and the time zone, duration, notes and phone cells are filled
 * in. The manager picks a date through UiUtils' picker, adds slots that the view model checks for
 * overlap, and removes slots through cell callbacks. A single bottom button changes label with the
 * current state, and its label decides whether a tap adds a slot, submits, or opens a cancellation
 * comment. Network results come back through view-model LiveData and are passed to the parent
 * through Listener.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.animation.Animator
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obrano.wand.R
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.ui.WandApplication
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaNotesLinkCell
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.RequestInterviewDateTimeCell
import dagger.hilt.android.AndroidEntryPoint
import app.util.DateUtils2
import app.keyvalue.EditableItem
import app.labels.ErrorCodeManager
import app.labels.LabelStore
import app.labels.LocalizedLabels.getAddAnotherSlotUpper
import app.labels.LocalizedLabels.getAddInterviewSlotLabel
import app.labels.LocalizedLabels.getBillingStartTime
import app.labels.LocalizedLabels.getCancel
import app.labels.LocalizedLabels.getCancelInterview
import app.labels.LocalizedLabels.getCancelInterviewUpperCase
import app.labels.LocalizedLabels.getCancellationReasonLabel
import app.labels.LocalizedLabels.getDurationHeading
import app.labels.LocalizedLabels.getHourUpperText
import app.labels.LocalizedLabels.getHours
import app.labels.LocalizedLabels.getInterviewRequestUpdated
import app.labels.LocalizedLabels.getInvalidPhoneMessage
import app.labels.LocalizedLabels.getMinutesUpper
import app.labels.LocalizedLabels.getNext
import app.labels.LocalizedLabels.getNotesLabel
import app.labels.LocalizedLabels.getPhoneNumberOptionalText
import app.labels.LocalizedLabels.getRescheduleInterviewSuccess
import app.labels.LocalizedLabels.getRescheduleInterviewUpper
import app.labels.LocalizedLabels.getSelectDateTimeUpper
import app.labels.LocalizedLabels.getSelectStartDateLabel
import app.labels.LocalizedLabels.getTimeSlotExistsMessage
import app.labels.LocalizedLabels.getTimezoneSelectUpper
import app.labels.LocalizedLabels.getUpdateRequest
import app.labels.LocalizedLabels.okLabel
import app.candidate.requests.CandidateSession
import app.candidate.requests.InterviewUtils
import app.interview2.RequestInterviewDateTime
import app.interview.mapping.UpdateInterviewChildViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Hilt-injected fragment that acts as its own click, date-picked, slot-cell and focus listener, so
 * every callback below runs on this instance.
 */
@AndroidEntryPoint
class UpdateInterviewChildFragment : Hilt_UpdateInterviewChildFragment(),
    View.OnClickListener, UiUtils.DatePickedListener,
    RequestInterviewDateTimeCell.Listener,
    View.OnFocusChangeListener {

    /**
     * Read from the "interviewId" argument; used to find the interview in CandidateSession and
     * sent with every request.
     */
    private var interviewId: Long = 0
    /**
     * Slots the request will carry, in the same order as their cells in dateTimeContainer;
     * removeDateTimeCell depends on that order.
     */
    private var selectedSlots: MutableList<RequestInterviewDateTime>? = null
    /**
     * Parsed from the view model's duration string and used as a count of minutes: it is added as
     * minutes to a pick and multiplied by 60 * 1000 for slot end times.
     */
    private var durationHours: Float? = null
    private var dateAndTimeLayout: RelativeLayout? = null
    private var dateTimeContainer: LinearLayout? = null
    private var rescheduleContainer: LinearLayout? = null
    private var notesContainer: LinearLayout? = null
    private var dateTimeView: TextView? = null
    private var timeZoneView: TextView? = null
    private var durationView: TextView? = null
    private var phoneNumberCell: RelativeLayout? = null
    private var phoneNumberEdit: EditText? = null
    private var submitButton: Button? = null
    private var interview: CandidateInterview? =  null
    // 0 updates the interview, any other value reschedules it; 1 also hides "add another slot"
    private var type: Int = 0
    /**
     * elapsedRealtime of the last accepted submit tap, used to drop taps that come within one
     * second of it.
     */
    private var lastClickTime: Long = 0
    private var notes: String?= null
    /**
     * Position of the interview's zone in the session time-zone list, or -1 when resolveTimeZone
     * finds no match.
     */
    private var selectedTimeZoneIndex: Int = -1
    /**
     * Text shown in the time-zone cell and appended to each new slot's time string.
     */
    private var timeZoneValue: String? = null
    /**
     * Zone id passed to TimeZone.getTimeZone, to the picker and to the request params; slots are
     * only added while it is non-empty.
     */
    private var timeZoneKey: String? = null
    /**
     * Set only by applyInterviewUpdate and passed to buildUpdateParams; it stays null until the
     * parent reports a successful update.
     */
    private var originalInterview: CandidateInterview? = null
    /**
     * The parent fragment cast to Listener in onViewCreated; receives loading, notes and finish
     * events.
     */
    private var listener: Listener? = null
    // Cells still sliding out; they remain children of dateTimeContainer until the slide ends.
    private val removingCells = mutableSetOf<View>()

    /**
     * Created in onCreate, so it already exists when onViewCreated asks it for the duration and
     * phone number.
     */
    private lateinit var viewModel: UpdateInterviewChildViewModel

    /**
     * Shared formatter whose time zone is changed by showDateTimePicker, onDateSet,
     * resolveTimeZone and addSlotIfAvailable, so each parse or format uses whichever zone was set
     * last.
     */
    private val dateFormat = DateUtils2.longDateTimeFormat()
    /**
     * Writes the picked date into dateTimeView in onDateSet and parses that same text back in
     * onSubmitClicked, so both sides must keep this one locale-aware pattern.
     */
    private val displayDateFormat = DateUtils2.fullDateTimeFormat(
        LabelStore.getLocale(WandApplication.getInstance()))
    /**
     * Formats only the end time of a new slot; its zone is reset to the slot's zone key before
     * every use.
     */
    private val timeFormat = DateUtils2.timeAmPmFormat()

    /**
     * The layout is inflated and bound here, but the view returned is the one from the superclass
     * call; createContentView receives the inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        val mainView = inflater.inflate(R.layout.mgr_update_interview_child_fragment, container, false)
        createContentView(mainView)
        // bindContainer reads "type", which onCreate has already taken from the arguments, to
        // decide whether "add another slot" is shown.
        bindContainer(mainView)
        return v
    }

    /**
     * Sets up the slots, notes, time-zone and duration cells from the session copy of the
     * interview.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            interviewId = bundle.getLong("interviewId")
            type = bundle.getInt("type")
        }

        // The parent must implement Listener or be null; a parent of any other type makes this
        // cast throw.
        listener = parentFragment as Listener?
        selectedSlots = ArrayList()

        // selectedSlots is given an empty list just above because populateInterviewSlots adds into
        // it through a null-safe call, which would otherwise add nothing.
        val session = CandidateSession.getInstance()
        interview = session?.getInterview(interviewId)
        // Must run before either populate method, since both use durationHours to compute slot end
        // times.
        durationHours = viewModel.getInterviewDuration(interview).toFloat()

        // Type 1 shows existing schedules as struck-through cells and starts with no selected
        // slots; any other type loads them as editable selected slots.
        if (type == 1) {
            populateRescheduleSlots()
        } else {
            populateInterviewSlots()
        }

        notes = interview?.notes
        addNotesLinkCell()

        // timeZoneValue was filled by resolveTimeZone inside the populate call; the cell is styled
        // as selected and its arrow hidden.
        val timeZoneLayout = dateAndTimeLayout?.findViewById<View>(R.id.time_zone_cell) as LinearLayout
        val timeZoneTxt = timeZoneView
        val arrowImg = dateAndTimeLayout?.findViewById<View>(R.id.arrow_img) as ImageView
        styleTimeZoneCell(timeZoneLayout, timeZoneTxt, arrowImg, true, timeZoneValue)

        styleTextView(durationView, formatDuration(viewModel.getInterviewDuration(interview)), true)

        // Always passes "VIDEO" as the last method, so the phone number is filled whenever the
        // interview's own method is VIDEO.
        updateInterviewMethod(interview, "VIDEO")
    }

    /**
     * Finds the date/time, time zone, duration, phone and button views, sets their placeholder
     * labels and wires click and focus listeners.
     */
    private fun bindContainer(mainView: View) {
        dateAndTimeLayout = mainView.findViewById(R.id.date_and_time)
        dateTimeView = dateAndTimeLayout?.findViewById<TextView>(R.id.date_time)
        dateTimeView?.text = getSelectDateTimeUpper(requireContext())
        dateTimeView?.setOnClickListener(this)

        timeZoneView = dateAndTimeLayout?.findViewById<TextView>(R.id.time_zone)
        timeZoneView?.text = getTimezoneSelectUpper(requireContext())
        durationView = dateAndTimeLayout?.findViewById<TextView>(R.id.duration)
        durationView?.text = getDurationHeading(requireContext())
        phoneNumberCell = dateAndTimeLayout?.findViewById<RelativeLayout>(R.id.phone_number_cell)
        // Focus loss on the phone field goes to onFocusChange, which hides the keyboard and
        // restyles the field.
        phoneNumberEdit = phoneNumberCell?.findViewById<EditText>(R.id.phone_number_edit_text)?.apply {
            onFocusChangeListener = this@UpdateInterviewChildFragment
        }
        dateTimeContainer = mainView.findViewById(R.id.date_time_cont)
        rescheduleContainer = mainView.findViewById(R.id.reschedule_date_time_cont)

        val phoneNumberTxt = dateAndTimeLayout?.findViewById<TextView>(R.id.phone_number_text_view)
        phoneNumberTxt?.text = getPhoneNumberOptionalText(requireContext())
        val addAnotherTxt = mainView.findViewById<TextView>(R.id.label)
        addAnotherTxt.text = getAddAnotherSlotUpper(requireContext())

        submitButton = mainView.findViewById(R.id.button)
        submitButton?.text = getNext(requireContext())
        submitButton?.setOnClickListener(this)
        // The button starts hidden; showBottomText makes it visible with a label once there is
        // something to do.
        submitButton?.visibility = View.GONE

        if (type == 1) {
            addAnotherTxt.visibility = View.GONE
        } else {
            addAnotherTxt.visibility = View.VISIBLE
        }
        notesContainer = mainView.findViewById(R.id.notes_cont)
    }

    /**
     * With notes present, adds a link cell that can edit them and tells the parent notes exist
     * when type is 1; with no notes, type 1 still reports notes added and other types report them
     * cleared.
     */
    private fun addNotesLinkCell() {
        if (!TextUtils.isEmpty(notes)) {
            val inflater = LayoutInflater.from(context)
            val linkCell = inflater.inflate(R.layout.mgr_interview_detail_notes_link_cell, notesContainer, false) as AlvoViaNotesLinkCell
            val letter = getNotesLabel(requireContext())
            val session = CandidateSession.getInstance()
            // The final flag is true only for type 1 and is passed to the cell model together with
            // the notes text.
            val model = EditableItem(letter, session?.candidateProfile?.statusText, notes, type == 1)
            linkCell.setNotesModel(model, object : AddNotesFragment.NotesListener {
                override fun onNotesSubmitted(note: String?) {
                    // An edit in the cell replaces the stored notes and switches the button to the
                    // update label so the change can be sent.
                    notes = note
                    showBottomText(getUpdateRequest(requireContext()))
                }
            })
            notesContainer?.addView(linkCell)

            if (type == 1) {
                listener?.onNotesAdded()
            }
        } else {
            if (type != 1) {
                listener?.onNotesCleared()
            } else {
                listener?.onNotesAdded()
            }
        }
    }

    /**
     * Opens the date-time picker. When the label is still the placeholder the earliest date is
     * now; otherwise it is 15 minutes after the date shown, e.g. a shown 10:00 AM gives 10:15 AM
     * as the minimum.
     */
    private fun showDateTimePicker(label: String) {
        val minDate = Calendar.getInstance()
        if (TextUtils.equals(label, getSelectDateTimeUpper(requireContext()))) {
            // The app default zone is set to the selected zone key before the picker opens, so the
            // picker works in that zone.
            DateUtils2.setDefaultTimeZone(timeZoneKey)
            UiUtils.showDateTimeRangePicker(getContext(), getSelectStartDateLabel(requireContext()), getBillingStartTime(requireContext()), getNext(requireContext()), getCancel(context), okLabel(requireContext()), minDate, this, fragmentManager)
        } else {
            var start: Date? = null
            try {
                // The shared formatter is put back on the device default zone before the shown
                // text is parsed.
                dateFormat.timeZone = TimeZone.getDefault()
                val currentDateString = DateUtils2.reformatDateLocalized(context, "EEEE, MMM dd yyyy, hh:mm a", "EEEE, MMM dd yyyy, hh:mm a", label)
                start = dateFormat.parse(currentDateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            minDate.time = start
            minDate.add(Calendar.MINUTE, 15)
            val minDateInMillis = minDate.timeInMillis

            DateUtils2.setDefaultTimeZone(timeZoneKey)
            UiUtils.showDateTimeRangePicker(getContext(), getSelectStartDateLabel(requireContext()), getBillingStartTime(requireContext()), getNext(requireContext()), getCancel(context), okLabel(requireContext()),
                minDate, this, fragmentManager)
        }
    }

    /**
     * Makes the duration view visible only after both a date and a time zone have been chosen,
     * that is when neither view still shows its placeholder.
     */
    private fun showDurationIfChanged() {
        val current = dateTimeView?.text
        if (current == getSelectDateTimeUpper(requireContext())) {
            return
        }

        val currentTimeZone = timeZoneView?.text
        if (currentTimeZone == getTimezoneSelectUpper(requireContext())) {
            return
        }

        durationView?.visibility = View.VISIBLE
    }

    /**
     * Turns a minute count into a label. "60" gives 1.0 hours and prints "1" with the singular
     * hour label. "90" gives 1.5 and prints "1.5" with the plural label. "45" gives 0.75, so the
     * minute branch prints "45". A null duration counts as "0".
     */
    private fun formatDuration(duration: String?): String {
        val hourValue = (duration ?: "0").toFloat() / 60F
        val minutesValue = (duration ?: "0").toFloat() % 60F

        val sb = StringBuilder()
        if (hourValue == 1F) {
            sb.append(hourValue.toInt())
            sb.append(' ')
            sb.append(getHourUpperText(requireContext()))
        } else if (hourValue > 1F) {
            sb.append(hourValue)
            sb.append(' ')
            sb.append(getHours(requireContext()))
        } else {
            sb.append(minutesValue.toInt())
            sb.append(' ')
            sb.append(getMinutesUpper(requireContext()))
        }

        return sb.toString()
    }

    /**
     * Appends a cell for a newly added slot and slides it in. Appending keeps the cell order equal
     * to the order in selectedSlots. Any visible reschedule list is slid away first.
     */
    private fun addDateTimeCell(model: RequestInterviewDateTime) {
        hideRescheduleContainer()
        val slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left)
        val inflater = LayoutInflater.from(activity)
        val dateTimeCell = (inflater.inflate(R.layout.mgr_request_interview_date_time_cell, dateTimeContainer, false) as RequestInterviewDateTimeCell).apply {
            setModel(model)
            setListener(this@UpdateInterviewChildFragment)
        }
        dateTimeContainer?.addView(dateTimeCell)
        dateTimeCell.startAnimation(slideInAnimation)
        // The button label is recomputed because the picker label has just gone back to its
        // placeholder.
        updateSubmitButtonText()
    }

    /**
     * Slides out and detaches the cell for the slot at the given index in selectedSlots. Cells
     * still animating out are skipped when counting. For example, with cells A,B,C and B still
     * sliding, index 1 picks C, which matches selectedSlots [A,C].
     */
    private fun removeDateTimeCell(index: Int) {
        val cellToRemove = dateTimeContainer?.let { container ->
            (0 until container.childCount).map { container.getChildAt(it) }
                .filterNot { removingCells.contains(it) }.getOrNull(index)
        }

        // An index of -1 or one past the end gives null from getOrNull, and then no cell moves.
        if (cellToRemove != null) {
            removingCells.add(cellToRemove)
            // The cell slides left by its own width over 350 ms. It stays in removingCells, and so
            // out of the index count, until onAnimationEnd detaches it.
            cellToRemove.animate()
                .translationX(-cellToRemove.width.toFloat())
                .setDuration(350)
                .alpha(1F)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        cellToRemove.visibility = View.GONE
                        dateTimeContainer?.removeView(cellToRemove)
                        removingCells.remove(cellToRemove)
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
        }

        // Runs at once rather than when the slide ends; it reads only selectedSlots and the picker
        // label, not the container.
        updateSubmitButtonText()
    }

    /**
     * Cancelling a cell has no effect here.
     */
    override fun onCancel() {}

    /**
     * Picks the button label from state. If the picker shows its placeholder and slots exist, the
     * label is update (or reschedule for type 1). If the placeholder shows with no slots, it is
     * cancel interview. If a picked date is shown, it is add slot. Each branch returns early when
     * that label is already on the button, so the hide-and-show animation does not replay.
     */
    private fun updateSubmitButtonText() {
        if (getSelectDateTimeUpper(requireContext()).equals(dateTimeView?.text.toString(), ignoreCase = true) && selectedSlots?.isNotEmpty() == true) {
            if (type == 1) {
                if (submitButton?.text.toString().equals(getRescheduleInterviewUpper(requireContext()), ignoreCase = true)) {
                    return
                }
                showBottomText(getRescheduleInterviewUpper(requireContext()))
            } else {
                if (submitButton?.text.toString().equals(getUpdateRequest(requireContext()), ignoreCase = true)) {
                    return
                }
                showBottomText(getUpdateRequest(requireContext()))
            }
        } else if (getSelectDateTimeUpper(requireContext()).equals(dateTimeView?.text.toString(), ignoreCase = true) && selectedSlots.isNullOrEmpty()) {
            if (submitButton?.text.toString().equals(getCancelInterviewUpperCase(requireContext()), ignoreCase = true)) {
                return
            }
            showBottomText(getCancelInterviewUpperCase(requireContext()))
        } else {
            if (submitButton?.text.toString().equals(getAddInterviewSlotLabel(requireContext()), ignoreCase = true)) {
                return
            }
            showBottomText(getAddInterviewSlotLabel(requireContext()))
        }
    }

    /**
     * Submit taps go through a one-second debounce; a tap on the date/time view opens the picker
     * with its current text.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.button) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return
            }
            lastClickTime = SystemClock.elapsedRealtime()
            onSubmitClicked(view)
        } else if (id == R.id.date_time) {
            val label = (view as TextView).text.toString()
            showDateTimePicker(label)
        }
    }

    /**
     * The button's current label decides the action, compared without case. Add slot validates the
     * phone and adds the shown pick as a slot. Update or reschedule validates the phone and
     * submits. Cancel opens the comment sheet.
     */
    private fun onSubmitClicked(view: View) {
        val currentLabel = (view as Button).text.toString()

        if (currentLabel.equals(getAddInterviewSlotLabel(requireContext()), ignoreCase = true)) {
            // An invalid phone stops here with a dialog, even though the field is labelled
            // optional; the view model decides what counts as valid.
            val toValidate = phoneNumberEdit?.text.toString()
            if (validatePhone(toValidate)) {
                try {
                    val start = displayDateFormat.parse(dateTimeView?.text.toString())
                    // Start and end both begin from the single displayed pick. The end is then
                    // moved by the duration through addMinutesLocalized.
                    val startDateJava = dateFormat.format(start?: "")

                    val end = displayDateFormat.parse(dateTimeView?.text.toString())
                    val endDateJava = dateFormat.format(end?: "")

                    // The duration is rounded to whole minutes, e.g. 45F adds 45 minutes and 44.6F
                    // would also add 45.
                    val finalEndDate = DateUtils2.addMinutesLocalized(endDateJava, (durationHours ?: 0F).roundToInt(), Locale.US)
                    addSlotIfAvailable(startDateJava, finalEndDate)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
        } else if (currentLabel.equals(getUpdateRequest(requireContext()), ignoreCase = true) || currentLabel.equals(getRescheduleInterviewUpper(requireContext()), ignoreCase = true)) {
            // The same phone check guards both the update and the reschedule paths before anything
            // is sent.
            val toValidate = phoneNumberEdit?.text.toString()
            if (validatePhone(toValidate)) {
                submitUpdate()
            }
        } else if (currentLabel.equals(getCancelInterviewUpperCase(requireContext()), ignoreCase = true)) {
            // Cancelling needs a reason, so the request is sent only from the comment sheet's
            // callback.
            showCommentsDialog()
        }
    }

    /**
     * Asks the view model whether the phone text is valid and shows a one-button dialog when it is
     * not; the caller goes on only on true.
     */
    private fun validatePhone(phoneValue: String): Boolean {
        val isValid = viewModel.isValidPhoneNumber(phoneValue)

        if (!isValid) {
            UiUtils.showCustomDialogWithSequence(
                activity,
                getInvalidPhoneMessage(requireContext()),
                okLabel(requireContext()),
                null, null, null, false
            )
        }

        return isValid
    }

    /**
     * Parses both ends in the selected zone, asks the view model whether they overlap any selected
     * slot, and shows a dialog on overlap; otherwise the slot is built.
     */
    private fun addSlotIfAvailable(start: String, end: String) {
        // With an empty zone key the formatter keeps its previous zone.
        if (!TextUtils.isEmpty(timeZoneKey)) {
            dateFormat.timeZone = TimeZone.getTimeZone(timeZoneKey)
        }

        val startDate = parseDate(start, dateFormat)
        val endDate = parseDate(end, dateFormat)

        // A date that fails to parse counts as 0 ms in the overlap check.
        val startMillis = startDate?.time ?: 0L
        val endMillis = endDate?.time ?: 0L

        if (viewModel.hasTimeConflict(startMillis, endMillis, selectedSlots ?: emptyList())) {
            UiUtils.showTwoButtonDialog(activity, getTimeSlotExistsMessage(requireContext()), okLabel(
                requireContext()), null, null, null)
        } else {
            // Length in whole minutes, e.g. a 10:00 start and 10:45 end give 2,700,000 ms / 60,000
            // = 45.
            val minutesDiff = ((endMillis - startMillis) / (1000 * 60)).toInt()
            // No slot is added while the zone key is empty, although the overlap check above has
            // already run.
            if (!TextUtils.isEmpty(timeZoneKey)) {
                addDateTimeSlot(startMillis, minutesDiff, dateFormat, timeZoneKey?.trim() ?: "")
            }
        }
    }

    /**
     * Builds the slot's date and time strings and its model, records it, locks the zone and
     * duration cells, and adds the cell.
     */
    private fun addDateTimeSlot(startMillis: Long, minutes: Int, format: SimpleDateFormat, timeZoneValue: String) {
        val startDate = Date(startMillis)
        var dateString = format.format(startDate)

        // The end is computed again from the start plus the minute count, not taken from the
        // parsed end.
        val endDate = InterviewUtils.addMinutes(startDate, minutes.toString())
        val endMillis = endDate.time
        timeFormat.timeZone = TimeZone.getTimeZone(timeZoneValue.trim())
        val endString = timeFormat.format(endDate)
        val timeZoneString = this@UpdateInterviewChildFragment.timeZoneValue?.trim()
        // The text becomes "<formatted start>-<end time> <zone text>". It is then split on spaces:
        // the first four tokens form the date, and every later token goes into the time string
        // with a trailing space.
        dateString = "$dateString-$endString $timeZoneString"
        val requestInterviewDateTimeArray = dateString.split(" ".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()
        if (selectedSlots == null) {
            selectedSlots = ArrayList()
        }

        // Only the first four tokens are reformatted from the "EEEE, MMM dd yyyy" pattern into
        // "EEEE, MMM dd, yyyy".
        val formattedDate = DateUtils2.reformatDateUs("EEEE, MMM dd yyyy", "EEEE, MMM dd, yyyy", requestInterviewDateTimeArray[0] + " " + requestInterviewDateTimeArray[1] + " " + requestInterviewDateTimeArray[2] + " " + requestInterviewDateTimeArray[3])
        var timeString = ""
        for (i in 4 until requestInterviewDateTimeArray.size) {
            timeString = timeString + requestInterviewDateTimeArray[i] + " "
        }

        val requestInterviewDateTime = RequestInterviewDateTime(formattedDate!!, timeString, minutes.toString(),
            startMillis, endMillis, "111", this@UpdateInterviewChildFragment.timeZoneKey)
        selectedSlots?.add(requestInterviewDateTime)
        styleTextView(dateTimeView, getSelectDateTimeUpper(requireContext()), false)
        // Once any slot exists, the zone and duration cells are disabled, so later picks keep the
        // same zone and duration.
        if ((selectedSlots?.size ?: 0) > 0) {
            timeZoneView?.isEnabled = false
            durationView?.isEnabled = false
        }
        addDateTimeCell(requestInterviewDateTime)
        styleTextView(dateTimeView, getSelectDateTimeUpper(requireContext()), false)
        // Shows the "add another slot" label now that at least one slot exists.
        dateAndTimeLayout?.findViewById<View>(R.id.label)?.visibility = View.VISIBLE
    }

    /**
     * Delegates to the view model, which turns the prefixed schedule text into epoch milliseconds
     * in the given zone.
     */
    private fun getTimeMillis(timeToConvert: String, zoneId: String?): Long {
        return viewModel.parseTimeMillis(timeToConvert, zoneId)
    }

    /**
     * Rebuilds selectedSlots and dateTimeContainer from the interview's schedules. The text before
     * the first "-" in each schedule's roomName, prefixed by its timeZone field, is the start. The
     * end is the start plus durationHours minutes, e.g. 45 gives start + 2,700,000 ms.
     */
    private fun populateInterviewSlots() {
        // Must run first, since it sets the timeZoneKey used to parse every start.
        resolveTimeZone()

        val slots = mutableListOf<RequestInterviewDateTime>()
        val schedules = interview?.interviewSchedules ?: emptyList()

        for (schedule in schedules) {
            val timeRange = schedule.roomName.orEmpty().split("-".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            val startTimeString = "${schedule.timeZone} ${timeRange[0]}"
            val startTimeMillis = getTimeMillis(startTimeString, timeZoneKey)
            val endMillis = (startTimeMillis + (durationHours ?: 0F).toDouble() * 60 * 1000).toLong()

            slots.add(RequestInterviewDateTime(
                    schedule.meetingLink.orEmpty(),
                    schedule.interviewerNotes.orEmpty(),
                    durationHours.toString(),
                    startTimeMillis,
                    endMillis,
                    interviewId.toString(),
                    timeZoneKey
                )
            )
        }

        selectedSlots?.addAll(slots)
        // Every child is removed before inflating, so each slot ends up with exactly one cell, in
        // list order.
        dateTimeContainer?.removeAllViews()

        val inflater = LayoutInflater.from(activity)
        for (model in selectedSlots ?: emptyList()) {
            val dateTimeCell = (inflater.inflate(R.layout.mgr_request_interview_date_time_cell, dateTimeContainer, false) as RequestInterviewDateTimeCell).apply {
                setModel(model)
                setListener(this@UpdateInterviewChildFragment)
            }
            dateTimeContainer?.addView(dateTimeCell)
        }

        // The button stays hidden until a change calls showBottomText.
        submitButton?.visibility = View.GONE
    }

    /**
     * Builds the same slot models as populateInterviewSlots but does not add them to
     * selectedSlots. The cells are struck through and placed in rescheduleContainer as the old
     * times being replaced.
     */
    private fun populateRescheduleSlots() {
        resolveTimeZone()

        val slots = mutableListOf<RequestInterviewDateTime>()
        val schedules = interview?.interviewSchedules ?: emptyList()

        for (schedule in schedules) {
            val timeRange = schedule.roomName.orEmpty().split("-".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            val startTimeString = "${schedule.timeZone} ${timeRange[0]}"
            val startTimeMillis = getTimeMillis(startTimeString, timeZoneKey)
            val endMillis = (startTimeMillis + (durationHours ?: 0F).toDouble() * 60 * 1000).toLong()

            slots.add(RequestInterviewDateTime(
                    schedule.meetingLink.orEmpty(),
                    schedule.interviewerNotes.orEmpty(),
                    durationHours.toString(),
                    startTimeMillis,
                    endMillis,
                    interviewId.toString(),
                    timeZoneKey
                )
            )
        }

        val inflater = LayoutInflater.from(activity)
        for (model in slots) {
            val dateTimeCell = (inflater.inflate(R.layout.mgr_request_interview_date_time_cell, dateTimeContainer, false) as RequestInterviewDateTimeCell).apply {
                setModel(model)
                strikeThroughDate()
                setListener(this@UpdateInterviewChildFragment)
            }
            // These cells are outside dateTimeContainer, so removeDateTimeCell never counts them.
            rescheduleContainer?.addView(dateTimeCell)
        }

        rescheduleContainer?.visibility = View.VISIBLE
        submitButton?.visibility = View.GONE
    }

    /**
     * Takes the zone from the first schedule's cancelNote and points the shared formatter at it.
     * It then looks for a session time zone whose value matches, trimmed and ignoring case. A
     * match supplies the key and display value; otherwise the trimmed raw text is used for both.
     * With no schedules, nothing is set and the key stays null.
     */
    private fun resolveTimeZone() {
        val session = CandidateSession.getInstance()
        val timeZoneNames = CandidateSession.timezonesResource.getCurrent()?.data?.timezones
        if (interview?.interviewSchedules?.isNotEmpty() == true) {
            var timeZone = interview?.interviewSchedules?.get(0)?.cancelNote
            dateFormat.timeZone = TimeZone.getTimeZone(timeZone)

            for (i in (timeZoneNames?.indices ?: IntRange(0, 0))) {
                if (timeZoneNames?.get(i)?.value?.toString()?.trim()
                        .equals(timeZone?.trim(), ignoreCase = true)) {
                    selectedTimeZoneIndex = i
                    // Stops at the first match, so duplicate values resolve to the earliest entry.
                    break
                }
            }

            if (selectedTimeZoneIndex == -1) {
                timeZone = interview?.interviewSchedules?.get(0)?.cancelNote
                timeZoneKey = timeZone?.trim()
                timeZoneValue = timeZone?.trim()
            } else {
                timeZoneKey = timeZoneNames?.get(selectedTimeZoneIndex)?.key?.trim()
                timeZoneValue = timeZoneNames?.get(selectedTimeZoneIndex)?.value
            }
        }
    }

    /**
     * Returns null either when the text is the select_time string resource or when parsing throws.
     */
    private fun parseDate(dateString: String, format: SimpleDateFormat): Date? {
        if (dateString != getString(R.string.select_time)) {
            try {
                return format.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Sets the text and switches between the selected colour and background and the default slate
     * colour and border.
     */
    private fun styleTextView(view: TextView?, text: String, isStyleAsSelected: Boolean) {
        if (isStyleAsSelected) {
            view?.text = text
            view?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.delegated_border_color))
            view?.setBackgroundResource(R.drawable.applied_slot_bg)
        } else {
            view?.text = text
            view?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.slate_2))
            view?.setBackgroundResource(R.drawable.common_rounded_rect_blue_grey_border)
        }
    }

    /**
     * Same selected and unselected styling for an edit text. Null or empty text leaves the current
     * content in place.
     */
    private fun styleEditText(
        editText: EditText?,
        text: String?,
        isStyleAsSelected: Boolean
    ) {
        if (isStyleAsSelected) {
            if (!TextUtils.isEmpty(text)) {
                editText?.setText(text)
            }
            editText?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.delegated_border_color
                )
            )
            editText?.setBackgroundResource(R.drawable.aftertapinterview_selector)
        } else {
            if (!TextUtils.isEmpty(text)) {
                editText?.setText(text)
            }
            editText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.slate_2))
            editText?.setBackgroundResource(R.drawable.common_rounded_rect_selector)
        }
    }

    /**
     * The selected style hides the arrow icon and the default style shows it; empty zone text
     * leaves the label as it is.
     */
    private fun styleTimeZoneCell(cell: LinearLayout, view: TextView?, imageView: ImageView, isStyleAsSelected: Boolean, timeZone: String?) {
        if (isStyleAsSelected) {
            if (!TextUtils.isEmpty(timeZone)) {
                view?.text = timeZone
            }
            view?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.delegated_border_color))
            cell.setBackgroundResource(R.drawable.aftertapinterview_selector)
            imageView.visibility = View.GONE
        } else {
            if (!TextUtils.isEmpty(timeZone)) {
                view?.text = timeZone
            }
            view?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.slate_2))
            cell.setBackgroundResource(R.drawable.common_rounded_rect_selector)
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the date-time picker. It shows the pick in the display format and moves the button
     * to add slot unless it is already visible with that label. It then shows the duration once a
     * zone is also set.
     */
    override fun onDateSet(selectedDateAndTime: Calendar) {
        dateFormat.timeZone = TimeZone.getDefault()
        val dateTimeString = displayDateFormat.format(selectedDateAndTime.time)
        styleTextView(dateTimeView, dateTimeString, true)
        if (submitButton?.visibility != View.VISIBLE || submitButton?.text.toString() != getAddInterviewSlotLabel(requireContext()))
        {
            showBottomText(getAddInterviewSlotLabel(requireContext()))
        }
        showDurationIfChanged()
    }

    /**
     * On focus loss only, and only while attached to an activity, hides the keyboard and styles
     * the field as filled.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus && activity != null) {
            UiUtils.hideKeyboard(activity, view)
            val editText = (view as EditText)
            styleEditText(editText, editText.text.toString(), true)
        }
    }

    /**
     * Shows and fills the phone cell only when the interview's own method is VIDEO, ignoring case;
     * otherwise the cell is hidden and its text cleared.
     */
    fun updateInterviewMethod(interview: CandidateInterview?, lastSelectedInterviewMethod: String) {
        if (interview != null && interview.method.equals("VIDEO", ignoreCase = true)) {
            phoneNumberCell?.visibility = View.VISIBLE

            fillPhoneNumber(interview, lastSelectedInterviewMethod)

            // Each call registers another watcher on the same field.
            addPhoneTextWatcher()
        } else {
            phoneNumberCell?.visibility = View.GONE
            phoneNumberEdit?.setText("")
        }
    }

    /**
     * Fills the phone from the view model only when the given method is VIDEO and styles it as
     * selected if non-empty; any other method clears the field.
     */
    private fun fillPhoneNumber(interview: CandidateInterview?, method: String) {
        if (method.equals("VIDEO", ignoreCase = true)) {
            val phoneNumber = viewModel.getInterviewPhoneNumber(interview)
            phoneNumberEdit?.setText(phoneNumber)
            if (!TextUtils.isEmpty(phoneNumber)) {
                styleEditText(phoneNumberEdit, phoneNumberEdit?.text.toString(), true)
            }
        } else {
            phoneNumberEdit?.setText("")
        }
    }

    private fun addPhoneTextWatcher() {
        phoneNumberEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Only edits made while the field has focus switch the button to update, so text
                // set by code on an unfocused field does not.
                if (phoneNumberEdit != null && phoneNumberEdit!!.hasFocus()) {
                    showBottomText(getUpdateRequest(requireContext()))
                }
            }
        })
    }

    /**
     * If the button is visible it slides down for 500 ms, and a 500 ms delayed post then slides it
     * back up with the new text. If it is hidden, it is shown and animated in at once.
     */
    private fun showBottomText(bottomText: String) {
        if (submitButton != null && submitButton!!.visibility == View.VISIBLE) {
            hideSubmitButton()

            // The delayed show is posted only while the button has a handler; without one, it is
            // left hidden by the slide-down.
            if (submitButton != null && submitButton!!.handler != null) {
                submitButton!!.handler
                    .postDelayed({ animateBottomTextIn(bottomText) }, 500)
            }
        } else {
            submitButton?.visibility = View.VISIBLE
            animateBottomTextIn(bottomText)
        }
    }

    /**
     * Slides the button down over 500 ms and marks it GONE when the slide ends.
     */
    private fun hideSubmitButton() {
        val hideBottomTextAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        hideBottomTextAnimation.duration = 500
        hideBottomTextAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                submitButton?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        submitButton?.startAnimation(hideBottomTextAnimation)
    }

    /**
     * Slides the visible reschedule list left by its width over 350 ms and then hides it; a
     * missing or already hidden container is left alone.
     */
    private fun hideRescheduleContainer() {
        if (rescheduleContainer == null) {
            return
        }

        if (rescheduleContainer!!.visibility == View.VISIBLE) {
            val cell = rescheduleContainer
            cell!!.animate()
                .translationX(-cell.width.toFloat())
                .setDuration(350)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        cell.visibility = View.GONE
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
        }
    }

    /**
     * Called by a cell's remove action. The slot's index is taken before it is removed from the
     * list, so it still matches the cell's position. The "add another slot" label stays only while
     * slots remain.
     */
    override fun onRemoveRequested(model: RequestInterviewDateTime?) {
        // For a struck-through reschedule cell the model is not in the list, so the index is -1
        // and no cell is removed.
        val index = selectedSlots?.indexOf(model)
        selectedSlots?.remove(model)
        if ((selectedSlots?.size ?: 0) > 0) {
            timeZoneView?.isEnabled = false
            durationView?.isEnabled = false
            dateAndTimeLayout?.findViewById<View>(R.id.label)?.visibility = View.VISIBLE
        } else {
            dateAndTimeLayout?.findViewById<View>(R.id.label)?.visibility = View.GONE
        }
        if (index != null) {
            removeDateTimeCell(index)
        }
    }

    /**
     * The new text is set when the slide-up starts and the button is made visible when it ends,
     * over 500 ms.
     */
    private fun animateBottomTextIn(text: String) {
        val showBottomTextAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        showBottomTextAnimation.duration = 500
        showBottomTextAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                submitButton?.text = text
            }

            override fun onAnimationEnd(animation: Animation) {
                submitButton?.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        submitButton?.startAnimation(showBottomTextAnimation)
    }

    /**
     * Type 0 sends an update; every other type sends a reschedule.
     */
    private fun submitUpdate() {
        if (type == 0) {
            updateInterview()
        } else {
            rescheduleInterview()
        }
    }

    /**
     * Sends the update only when the network is up. Parameters come from the current slots,
     * duration, zone key, notes, last updated interview and phone text; the reply arrives in
     * observeViewModel.
     */
    private fun updateInterview() {
        if (isNetworkAvailable()) {
            val slotsToUse = selectedSlots ?: emptyList<RequestInterviewDateTime>()
            val phone = phoneNumberEdit?.text?.toString()
            val params = viewModel.buildUpdateParams(
                interviewId, durationHours ?: 0F,
                timeZoneKey, slotsToUse, notes, originalInterview, phone
            )
            // Loading is set here and cleared by the update and error observers.
            listener?.setLoading(true)
            showProgress(true, true)
            viewModel.updateInterview(requireActivity().application,
                UpdateInterviewChildFragment::class.java.name, params)
        }
    }

    /**
     * Registered in onCreate with the fragment as lifecycle owner. Each success hides the
     * progress, broadcasts a message and tells the parent loading is finished. Only the update and
     * error paths also clear the parent's loading flag.
     */
    private fun observeViewModel() {
        viewModel.getUpdateResult().observe(this) {
            hideProgress()
            listener?.setLoading(false)
            sendMessageBroadcast(getInterviewRequestUpdated(requireContext()), R.drawable.exclamation_reschedule_success)
            listener?.onLoadingFinished()
        }

        viewModel.getRescheduleResult().observe(this) {
            hideProgress()
            sendMessageBroadcast(getRescheduleInterviewSuccess(requireContext()), R.drawable.exclamation_reschedule_success)
            listener?.onLoadingFinished()
        }

        viewModel.getCancelResult().observe(this) { responseBody ->
            hideProgress()
            // A missing reply or status is looked up as code 0.
            val errorMessage = ErrorCodeManager.getSharedInstance()?.getErrorMessage(responseBody?.data?.status ?: 0)
            sendMessageBroadcast(errorMessage, R.drawable.ic_tv_interview_cancelled)
            listener?.onLoadingFinished()
        }

        // Errors hide the progress, show the error and clear the parent's loading flag but do not
        // call onLoadingFinished.
        viewModel.error.observe(this) { error ->
            hideProgress()
            showError(error)
            listener?.setLoading(false)
        }
    }

    /**
     * Sends the reschedule with the selected slots, zone key and interview id when the network is
     * up; unlike updateInterview it does not set the parent's loading flag.
     */
    private fun rescheduleInterview() {
        if (isNetworkAvailable()) {
            val params = viewModel.buildRescheduleParams(selectedSlots ?: emptyList(), timeZoneKey, interviewId)
            showProgress(true, true)
            viewModel.rescheduleInterview(requireActivity().application,
                UpdateInterviewChildFragment::class.java.name, params)
        }
    }

    /**
     * Opens a slide-up comment sheet over the activity content whose submit callback sends the
     * cancellation with the entered text.
     */
    private fun showCommentsDialog() {
        val session = CandidateSession.getInstance()
        FragmentNavigator.addFragmentSlideUp(requireActivity().supportFragmentManager,
            android.R.id.content, CommentsAddOrUpdateFragment.newInstance(
                getCancelInterview(requireContext()), session?.candidateProfile?.statusText,
                null, getCancellationReasonLabel(requireContext()),
                getCancelInterviewUpperCase(requireContext()), null,
                { comment -> requestWithComment(comment!!) }, 0)
        )
    }

    /**
     * Sends the cancellation with the candidate id, the interview's reqResumeIntervieweId and the
     * comment, after showing progress; nothing is sent while offline.
     */
    private fun requestWithComment(comment: String) {
        if (isNetworkAvailable()) {
            showProgress(true, true)
            val session = CandidateSession.getInstance()
            viewModel.cancelInterview(requireActivity().application, UpdateInterviewChildFragment::class.java.name,
                session?.candidateProfile?.id.toString(), interview?.reqResumeIntervieweId.toString(), comment, "0")
        }
    }

    /**
     * Public entry that opens the add-notes sheet with an empty starting text. On submit it tells
     * the parent, stores the notes, switches the button to update and adds a notes link cell.
     */
    fun openAddNotes() {
        val session = CandidateSession.getInstance()
        val fragment = AddNotesFragment.newInstance(false, session?.candidateProfile?.statusText, "",
            object : AddNotesFragment.NotesListener {
            override fun onNotesSubmitted(note: String?) {
                listener?.onNotesAdded()
                notes = note
                showBottomText(getUpdateRequest(requireContext()))
                addNotesLinkCell()
            }
        })
        FragmentNavigator.addFragmentSlideUp(
            requireActivity().supportFragmentManager,
            android.R.id.content, fragment)
    }

    /**
     * Called with the result of an update. On success it keeps the returned interview for the next
     * update's params and re-offers the update label when slots remain; on failure nothing
     * changes.
     */
    fun applyInterviewUpdate(success: Boolean, updatedInterview: CandidateInterview?) {
        if (success) {
            if (selectedSlots != null && selectedSlots!!.isNotEmpty()) {
                showBottomText(getUpdateRequest(requireContext()))
            }

            originalInterview = updatedInterview
        }
    }

    /**
     * Arguments are read here as well as in onViewCreated, because bindContainer inside
     * onCreateView already needs "type".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            interviewId = bundle.getLong("interviewId")
            type = bundle.getInt("type")
        }

        // Observers are attached once per fragment instance, here rather than per view.
        viewModel = ViewModelProvider(this).get(UpdateInterviewChildViewModel::class.java)
        observeViewModel()
    }

    /**
     * Callbacks the parent fragment must implement to follow loading, messages, notes state and
     * completion.
     */
    interface Listener {
        fun setLoading(v: Boolean)
        fun onMessage(message: String?, icon: Int)
        fun onNotesAdded()
        fun onNotesCleared()
        fun onLoadingFinished()
    }

    companion object {
        /**
         * Packs the interview id and mode into the arguments and sets the given fragment's parent,
         * not the fragment itself, as target with the request code.
         */
        fun newInstance(type: Int, interviewId: Long, targetFrag: Fragment, requestCode: Int): UpdateInterviewChildFragment {
            val fragment = UpdateInterviewChildFragment()
            val args = Bundle()
            args.putLong("interviewId", interviewId)
            args.putInt("type", type)
            fragment.setTargetFragment(targetFrag.parentFragment, requestCode)
            fragment.arguments = args
            return fragment
        }
    }
}
