/*
 * Shows an editable list of proposed interview times, used both to propose new times and to
 * reschedule an interview. onCreate reads the arguments that newInstance packs. onCreateView then
 * configures the view model, hands it the existing slots, seeds the list with one default slot
 * that avoids them, and binds an adapter over that same list. Slot changes made by the view model
 * reach the adapter through a ProposedTimeListener. Taps and removals in the adapter reach the
 * view model through AdapterListener, whose adapter positions are one more than the view model's
 * indices.
 */
package com.obrano.wand.supplier.interviews.proposenewtimes.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.BaseResponse
import app.zalrovex.ProposedTimeAdapter
import app.zalrovex.ProposedTimeAdapterListener
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import com.obrano.wand.supplier.interviews.viewmodel.utils.InterviewsEventListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListFabBinding
import app.util3.DateFormats
import priletix.ProposeNewTimesViewModel
import priletix.ProposedTimeListener
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Hilt injects this fragment through the generated base class it extends.
 */
@AndroidEntryPoint
class ProposeNewTimesFragment : Hilt_ProposeNewTimesFragment() {

    private lateinit var binding: ListFabBinding
    private lateinit var viewModel: ProposeNewTimesViewModel

    /**
     * Becomes true once setupViewModel has seeded the list; after that, initializeSlots no longer
     * reseeds and getNextAvailableTimeSlot returns the cached slot, even when the view is
     * recreated.
     */
    private var slotsInitialized = false
    /**
     * Candidate default slot and its start; readArguments sets both, and the overlap search may
     * advance them a minute at a time.
     */
    private lateinit var nextAvailableTimeSlot: ProposedTimeSlot
    private lateinit var nextAvailableDate: Date

    private var duration: Int = 0
    private var isReschedule: Boolean = false
    /**
     * Holds the passed-in slots until initializeSlots replaces them with the single seeded slot;
     * this same list object is then given to the adapter.
     */
    private var interviewSlots: MutableList<ProposedTimeSlot> = mutableListOf()
    /**
     * timezone is copied into each slot's note, while timezoneId selects the zone for every
     * formatted date.
     */
    private var timezone: String = ""
    private var timezoneId: String = ""

    private var scheduleId = ""
    private var reqInterviewId = ""

    private val title: String
        get() = if (isReschedule) "Reschedule Interview" else "Propose new times"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
        initFragment()
    }

    private fun readArguments() {

        // Every string and boolean key must be present, because casting a null result to a
        // non-null type throws. Only the slot list falls back to empty when its key is missing.
        if (arguments != null) {
            @Suppress("UNCHECKED_CAST")
            interviewSlots = (arguments?.getParcelableArrayList("interviewTimeSlots")
                ?: mutableListOf<Parcelable>()) as MutableList<ProposedTimeSlot>
            duration = arguments?.getInt("duration") as Int
            timezone = arguments?.getString("timezone") as String
            timezoneId = arguments?.getString("timezoneId") as String
            scheduleId = arguments?.getString("scheduleId") as String
            reqInterviewId = arguments?.getString("reqResInterviewId") as String
            isReschedule = arguments?.getBoolean("isReschedule") as Boolean
        }

        // The search start is the current time unrounded, while the first candidate slot is built
        // from the rounded current minute.
        nextAvailableDate = Calendar.getInstance().time
        nextAvailableTimeSlot = buildTimeSlot(DateFormats.helper.roundMinutes(Calendar.getInstance()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.propose_new_times_fragment, container, false)

        // The result of getListener(4) must implement InterviewsEventListener or the cast throws.
        setupViewModel(getListener(4) as InterviewsEventListener)
        setupData()

        val root = binding.getRoot()
        val scroll = true
        val brushColor = R.color.ghost_white
        setupContentView(root, scroll, viewModel, 1, brushColor)

        // The view from super is what gets returned; the inflated layout reaches the screen only
        // by being passed to setupContentView.
        return v
    }

    private fun setupViewModel(listener: InterviewsEventListener) {
        viewModel = ViewModelProviders.of(this).get(ProposeNewTimesViewModel::class.java)
        viewModel.setEnabledState(true)
        viewModel.setScheduleAndRequest(scheduleId, reqInterviewId)
        viewModel.setListener(listener)
        viewModel.setTimeZone(timezone, timezoneId)
        // A reschedule asks for confirmation; a new proposal does not.
        viewModel.needsConfirmation = isReschedule
        viewModel.setTitleText(getString(
            if (isReschedule) R.string.reschedule_interview
            else R.string.propose_new_times))
        viewModel.setHeaderLeftImage(resources.getDrawable(R.drawable.ic_back_arrow_dark, null))
        viewModel.setHeaderRightImage(
            resources.getDrawable(R.drawable.ic_tick, null),
            getString(R.string.submit))

        viewModel.setTimeSlotAddListener(object : ProposedTimeListener {

            override fun onTimeSlotAdded(timeSlot: ProposedTimeSlot) {
                // Slots coming from the view model get the same timezone note as the seeded slot
                // before the adapter shows them.
                timeSlot.note = timezone
                (binding.itemList.adapter as ProposedTimeAdapter).addTimeSlot(timeSlot)
            }

            override fun onTimeSlotReplaced(index: Int, timeSlot: ProposedTimeSlot) {
                timeSlot.note = timezone
                (binding.itemList.adapter as ProposedTimeAdapter).replaceTimeSlot(index, timeSlot)
            }
        })

        // slotMinutes is set before initializeSlots, whose overlap search calls
        // viewModel.createTimeSlot.
        viewModel.slotMinutes = duration
        viewModel.setStatusBarColor(R.color.smoke_white)
        // initializeSlots has to run while the flag is still false, since both it and the search
        // do work only then.
        initializeSlots()
        slotsInitialized = true
        binding.listViewModel = viewModel
    }

    // Moves forward a minute at a time until the slot no longer overlaps an existing one
    private fun getNextAvailableTimeSlot(): ProposedTimeSlot {
        // Before seeding, the candidate moves one minute later on each recursive call until it
        // clears every existing slot.
        if(!slotsInitialized) {
            return if (overlapsExisting(nextAvailableTimeSlot) && !slotsInitialized) {
                nextAvailableDate = DateFormats.helper.addMinutes(nextAvailableDate, 1)
                nextAvailableTimeSlot = viewModel.createTimeSlot(nextAvailableDate)
                getNextAvailableTimeSlot()
            } else nextAvailableTimeSlot
        } else {
            return nextAvailableTimeSlot
        }
    }

    private fun overlapsExisting(timeSlot: ProposedTimeSlot): Boolean {
        var overlaps = false
        for (slot in interviewSlots) {
            // Bounds are inclusive, so an existing slot from 10:00 to 10:30 and a candidate from
            // 10:30 to 11:00 count as overlapping. The three tests cover a start inside an
            // existing slot, an end inside one, and a candidate that encloses one.
            if ((timeSlot.startMillis >= slot.startMillis && timeSlot.startMillis <= slot.endMillis)
                || (timeSlot.endMillis >= slot.startMillis && timeSlot.endMillis <= slot.endMillis)
                || (timeSlot.startMillis <= slot.startMillis && timeSlot.endMillis >= slot.endMillis)) {
                overlaps = true
            }
        }
        return overlaps
    }

    private fun setupData() {
        setupAdapter()
        observeResponse()
    }

    private fun setupAdapter() {
        val list = interviewSlots

        // The adapter shares interviewSlots, which by now holds only the seeded slot.
        val adapter = ProposedTimeAdapter(requireContext(), list, isReschedule)
        adapter.setProposedTimeListener(AdapterListener(adapter, this))
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = adapter
    }

    private fun initializeSlots() {
        val slots: MutableList<ProposedTimeSlot> = ArrayList()
        // A separate copy goes to the view model, so clearing interviewSlots below does not empty
        // the list it was given.
        val builtSlots = slots.apply {
            clear()
            addAll(interviewSlots)
        }

        if (!slotsInitialized) viewModel.setInterviewSlots(builtSlots)
        val nextAvailableSlot: ProposedTimeSlot = getNextAvailableTimeSlot()
        if(!slotsInitialized) {
            // The list shown starts with just the default slot; the original slots stay only in
            // the copy given to setInterviewSlots.
            interviewSlots.clear()
            interviewSlots.add(nextAvailableSlot)
            nextAvailableSlot.note = timezone
            viewModel.setProposedSlots(interviewSlots)
        }
    }

    private fun buildTimeSlot(date: Date): ProposedTimeSlot {

        // With a start of 9:00 and a duration of 30, the end is 9:30 and durationMs is 1,800,000.
        val endDate: Date = DateFormats.helper.addMinutes(date, duration)
        val durationMs = TimeUnit.MINUTES.toMillis(duration.toLong())

        val dateText = DateFormats.helper.withTimeZone(DateFormats.helper.getMonthDayYearSecondFormat(), timezoneId)
            .run {
            DateFormats.helper.formatDate(date, this)
        }

        val time = formatTimeRange(date)
        val durationText: String = duration.toString()

        val startDateFormat = DateFormats.helper.withTimeZone(DateFormats.helper.getDateTimeAmPmSecondFormat(), timezoneId)
        val startDate: String? = DateFormats.helper.formatDate(date, startDateFormat)
        val endDateText: String = DateFormats.helper.formatDate(endDate, startDateFormat)

        val utcStartDateFormat = DateFormats.helper.withTimeZone(DateFormats.helper.getDateTimeAmPmSecondFormat(), timezoneId)
        val utcStartDate: String? = DateFormats.helper.formatDate(date, utcStartDateFormat)
        val utcEndDate: String? = DateFormats.helper.formatDate(endDate, utcStartDateFormat)

        return ProposedTimeSlot(
                dateText,
                time,
                durationText,
                durationMs,
                date.time,
                endDate.time,
                null,
                null,
                "",
                startDate,
                endDateText,
                utcStartDate,
                utcEndDate
        )
    }

    private fun formatTimeRange(date: Date): String {
        val hourMinuteText = DateFormats.helper.withTimeZone(DateFormats.helper.getTimeAmPmSecondFormat(), timezoneId)
        val startText = DateFormats.helper.formatDate(date, hourMinuteText)
        val endText = DateFormats.helper.formatWithOffset(hourMinuteText, date, duration)

        // Only the start text is trimmed; the end text comes from formatWithOffset, which is given
        // the duration as its offset.
        return "${startText.trim()} - $endText"
    }

    /**
     * As a nested class, it can reach the fragment's private viewModel through the fragment
     * reference it holds.
     */
    class AdapterListener(private val adapter: ProposedTimeAdapter,
                          private val fragment: ProposeNewTimesFragment) : ProposedTimeAdapterListener {

        override fun onItemClicked(position: Int) {
            if (position != -1) { // -1 means the item has no adapter position
                fragment.viewModel.replaceTimeSlot(position - 1)
            }
        }

        override fun onItemRemoved(position: Int) {
            if (position != -1) {
                adapter.removeTimeSlot(position)
                // View model slot indices are one less than adapter positions.
                fragment.viewModel.removeProposedSlot(position - 1)
                // Submitting stays enabled only while at least one proposed slot remains, so
                // removing the last one disables it.
                if(fragment.viewModel.getProposedSlots().isEmpty()) fragment.viewModel.setEnabledState(false)
                else fragment.viewModel.setEnabledState(true)
            }
        }
    }

    override fun getScreenName(): String {
        return title
    }

    private fun observeResponse() {
        viewModel.getResponseLiveData().observe(viewLifecycleOwner, Observer { baseResponse: BaseResponse ->  })
    }

    override fun onResume() {
        super.onResume()
        // On each resume, the status bar colour set during setup is replaced and the bound
        // properties are refreshed.
        viewModel?.setStatusBarColor(R.color.ghost_white)
        viewModel?.notifyPropertyChanged()
    }

    companion object {
        fun newInstance(
            interviewTimeSlots: List<ProposedTimeSlot>,
            duration: Int,
            timeZone: String,
            timeZoneId: String,
            scheduleId: String,
            reqInterviewId: String,
            isReschedule: Boolean
        ) : ProposeNewTimesFragment {

            return ProposeNewTimesFragment().apply {
                arguments = Bundle().apply {
                    // putParcelableArrayList needs an ArrayList, so any List passed in is copied
                    // into one.
                    putParcelableArrayList("interviewTimeSlots", ArrayList(interviewTimeSlots))
                    putInt("duration", duration)
                    putString("timezone", timeZone)
                    putString("timezoneId", timeZoneId)
                    putString("scheduleId", scheduleId)
                    // These keys must match the ones readArguments reads; reqInterviewId is stored
                    // under "reqResInterviewId".
                    putString("reqResInterviewId", reqInterviewId)
                    putBoolean("isReschedule", isReschedule)
                }
            }
        }
    }
}
