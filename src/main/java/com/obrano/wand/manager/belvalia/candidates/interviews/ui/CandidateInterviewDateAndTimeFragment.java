/*
 * Lets a manager pick interview time slots for a candidate, then either hands them back to the
 * requesting screen or submits them as edits to an existing interview. onCreate reads the
 * arguments and turns each passed slot's date text into start and end epoch milliseconds.
 * onCreateView binds the views and, in edit mode, shows the stored slots that are not accepted,
 * and onActivityCreated reads the shared time zone list. Picked start, end, duration and zone
 * values go through validateSelection and validateAndAddSlot, which check overlaps against
 * pendingInterviews and call addSlotView to append a slot view and an InterviewItem marked with
 * the new-slot id. pendingInterviews is the state that the add, remove and submit paths share, and
 * cancel buttons find their item by its start timestamp in localId. The header right button passes
 * the new slots to CandidateInterviewRequestFragment or sends them with the existing ones through
 * CandidateSession.requestInterview.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.account.UserSession;
import app.candidate.requests.CandidateSession;
import app.candidate.requests.InterviewUtils;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;
import app.util.DurationUtils;
import app.util.Logger;

import profile.ProfileManager;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.ProfileResponse;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.common.OptionsDialogFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateCommonStatusResponse;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateTimeZoneResponse;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CancelInterviewResponse;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateRequestInterviewResponse;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileFragment;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements the date picker, click and duration listener interfaces, so the date-time range
 * picker, the duration picker and the clickable fields all report back to this fragment;
 * onDateSet, onDurationSelected and onClick route each result by the field that was tapped.
 */
public class CandidateInterviewDateAndTimeFragment extends ManagerBaseFragment implements UiUtils.DatePickedListener, View.OnClickListener, InterviewDurationPicker.DurationSelectionListener {

    private static final String logTag = CandidateInterviewDateAndTimeFragment.class.getSimpleName();
    /**
     * Separator used to take the leading number out of the duration picker's hour and minute texts
     * in validateAndAddSlot.
     */
    private static final Character SPACE_CHAR = ' ';

    private ViewGroup timeAvailabilityContainer;
    private ViewGroup selectorContainer;
    /**
     * Raised by addSlotView and lowered by its cancel buttons; slots restored in edit mode are not
     * counted, so it reaches 0 once every newly added slot has been cancelled.
     */
    private int slotCount;

    private TextView timeSlotText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView durationText;
    private TextView timeZoneText;

    private TextView durationLabel;
    private TextView timeZoneLabel;
    private TextView durationValueText;

    private TextView availabilityLabel;

    private Button addMoreButton;

    /**
     * Hour and minute texts from the duration picker, seeded in onCreate with the zero strings so
     * validateAndAddSlot can parse them even when the picker was never opened.
     */
    private String selectedHours;
    private String selectedMinutes;

    /**
     * Set by onClick just before a picker opens; onDateSet reads it to decide whether the picked
     * value goes to the start or the end text.
     */
    private boolean isSelectingStart;
    /**
     * Minutes parsed from the chosen duration option; it stays 0 until an option is picked, and
     * callers then fall back to presetDurationMinutes.
     */
    private int durationMinutes;
    /**
     * Duration of the interview being edited, set by setDuration from the stored item.
     */
    private int presetDurationMinutes;
    /**
     * True only while checkDateAndTimeSelected runs, so an unselected duration fails validation
     * there without showing a message.
     */
    private boolean ignoreDuration;
    /**
     * Ordinal labels indexed by slot count in getSlotLabel.
     */
    private String[] slotNumbers;
    private int timeSlotIndex;
    /**
     * Index into timezones of the zone picked here; -1 means none was picked, and zoneId from the
     * parsed slots is used instead.
     */
    private int timeZoneIndex = -1;
    /**
     * Checked position handed to the duration options dialog; -1 leaves no option checked.
     */
    private int durationIndex = -1;
    private List<CandidateTimeZoneResponse.Timezone> timezones;
    private TextView interviewTypeText;
    /**
     * -1 until the first add attempt; updateFieldStates enables the duration and time zone fields
     * only while it is -1 and slots are not locked.
     */
    private int slotAddCount = -1;
    private CandidateItem candidate;
    /**
     * Set by parseSlotTimestamp to the zone part of the last parsed slot date, still carrying its
     * leading separator, which is why every use trims it.
     */
    private String zoneId;
    private String interviewMethod;
    private String interviewStyle;
    /**
     * True while existing slots are shown; it keeps the duration and time zone fields disabled
     * through updateFieldStates.
     */
    private boolean slotsLocked;
    /**
     * In edit mode, the filtered slots of the edited interview; submitEditedInterview sends them
     * with the new slots, and the removal paths take items out of it.
     */
    private List<InterviewItem> existingInterviews = new ArrayList<>();
    /**
     * Copy of the first edited slot, or an empty item otherwise; it supplies the method,
     * interviewers, comments and cancel id for the server calls.
     */
    private InterviewItem currentInterview;
    /**
     * Set once a start time is picked, so the picker for the end time opens relative to that
     * start.
     */
    private boolean startTimeSet = false;
    /**
     * All slots on screen. Each item keeps its start in localId and its end in localTimestamp,
     * both in epoch milliseconds, and overlap checks and cancel lookups use those two fields.
     */
    private List<InterviewItem> pendingInterviews = new ArrayList<>();
    private String candidateInterviewId;
    private String candidateScheduleId;
    private boolean isEditMode;
    /**
     * Result of the last validateAndAddSlot call. onRightClick reads it, and it keeps its old
     * value when no validation ran in that click.
     */
    private boolean hasConflict;
    /**
     * The three formatters are shared, and several methods change their time zone, so each parse
     * or format below sets the zone it needs first.
     */
    private final SimpleDateFormat displayDateFormat = new SimpleDateFormat("EEEE, MMM dd yyyy, hh:mm a",Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa",Locale.US);
    private final SimpleDateFormat apiDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy",Locale.US);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so methods that run during view creation load the list
        // themselves.
        loadTimezones();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.mgr_candidate_interview_date_and_time, container, false);
        createContentView(contentView);
        // Reads the candidate argument and picks the layout mode; it must run before the edit
        // branch below, which uses the containers it finds.
        bindContainer(contentView);

        if (isEditMode) {
            // Counted before the restored slot views are added.
            updateAvailabilityLabel(timeAvailabilityContainer.getChildCount());
            List<InterviewItem> interviewList = filterInterviews(candidateInterviewId, pendingInterviews);
            existingInterviews = interviewList;
            try {
                // The copy, not the list element, is what ensureInterviewerPresent later changes
                // before submitting.
                currentInterview = (InterviewItem) interviewList.get(0).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            restoreSlots(interviewList);
            logScreen("Candidate Requested Interview Page");
        } else {
            logScreen("Candidate Interview Availability Page");
        }

        return v;
    }

    /**
     * Adds a slot view to the container for each existing interview
     */
    private void restoreSlots(List<InterviewItem> interviewList) {
        // Each stored item gets a slot view whose cancel button is keyed by the item's localId,
        // its start timestamp.
        for (InterviewItem item : interviewList) {
            View slotView = inflateSlotView(timeAvailabilityContainer);
            bindExistingSlot(slotView, item, item.localId);
            timeAvailabilityContainer.addView(slotView);
        }
    }

    /**
     * Filters interviews of the given interview id that are not accepted, plus newly requested slots
     * @return filtered interviews
     */
    private static List<InterviewItem> filterInterviews(String interviewId, List<InterviewItem> pendingInterviews) {
        List<InterviewItem> interviewList = new ArrayList<>();
        for (InterviewItem item : pendingInterviews) {
            // Keeps items of the edited interview that are not accepted, plus any item carrying
            // the new-slot marker whatever interview it came with.
            if (item.interviewId.equals(interviewId) && !item.isAccepted) {
                interviewList.add(item);
            } else if (TextUtils.equals(item.interviewId, String.valueOf(NEW_REQUESTED_SLOT))) {
                interviewList.add(item);
            }
        }
        return interviewList;
    }

    private View inflateSlotView(ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.mgr_candidate_interview_available_time_slots, container, false);
    }

    /**
     * Its string form is written into interviewId of each slot added on this screen; collectSlots
     * and removeInterview tell new slots from stored ones by that marker.
     */
    private static final int NEW_REQUESTED_SLOT = 111;

    /**
     * Binds an existing interview to its slot view
     */
    private void bindExistingSlot(View slotView, InterviewItem interviewItem, long slotIndex) {
        // The method and style fields take the values of the last bound item, and bindSlotText
        // reads them for the type indicator.
        interviewStyle = interviewItem.style;
        interviewMethod = interviewItem.method;
        Logger.verbose(logTag, "Duration:" + interviewItem.durationInMins);
        // Needed here because onCreateView reaches this method before onActivityCreated has loaded
        // the list.
        loadTimezones();
        setDuration(interviewItem.durationInMins);

        selectTimeZoneForItem(interviewItem);
        // Locking before updateFieldStates disables the duration and time zone fields while stored
        // slots are shown.
        slotsLocked = true;
        updateFieldStates();

        // Formats the stored date and duration as a range that bindSlotText splits at commas into
        // date and time texts.
        String date = InterviewUtils.formatInterviewRange(interviewItem.date, interviewItem.durationInMins, false, CandidateSession.getInstance().timezones, getContext());
        bindSlotText(slotView, date);

        ImageButton cancel = slotView.findViewById(R.id.cancel_button);
        // The plain tag holds the row to remove; the keyed tag holds the item's start timestamp,
        // used to find the item.
        cancel.setTag(slotView);
        cancel.setTag(R.string.interview_slot_index_key, slotIndex);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View tag = (View) v.getTag();
                timeAvailabilityContainer.removeView(tag);
                long key = (long) v.getTag(R.string.interview_slot_index_key);
                // With more than one slot, only the matching slot is rejected or dropped; the last
                // remaining slot instead cancels the whole interview and leaves the screen.
                if (pendingInterviews.size() > 1) {
                    for (InterviewItem interviewItem : pendingInterviews) {
                        if (interviewItem.localId == key) {
                            removeInterview(interviewItem);
                            int slotCount = timeAvailabilityContainer.getChildCount();
                            updateAvailabilityLabel(slotCount);
                            break;
                        }
                    }
                } else if (pendingInterviews.size() == 1) {
                    cancelInterview(true, pendingInterviews.get(0));
                }
            }
        });
    }

    private void selectTimeZoneForItem(InterviewItem interviewItem) {
        // Slot dates are written as weekday, month, day, time, year and zone, separated by spaces,
        // so token 5 is the zone id.
        String[] id = interviewItem.date.split(" ");
        // No break, so the last entry whose key matches sets the text.
        for (int i = 0; i < timezones.size(); i++) {
            String time = timezones.get(i).key.trim();
            if (time.equals(id[5])) {
                timeZoneText.setText(timezones.get(i).value);
            }
        }
    }

    /**
     * Shows DateTimePicker dialog
     */
    private void showDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // When the end time is picked after a start exists, the picker opens 15 minutes past that
        // start, e.g. a start of 10:00 AM opens it at 10:15 AM; otherwise it opens at the current
        // time.
        if (startTimeSet && !isSelectingStart && !TextUtils.equals(startTimeText.getText().toString(), getString(R.string.select_time))) {
            Date startTime = null;
            try {
                // The start text was formatted in the device zone by onDateSet, so it is read back
                // in that zone.
                displayDateFormat.setTimeZone(TimeZone.getDefault());
                startTime = displayDateFormat.parse(startTimeText.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(startTime);
            calendar.add(Calendar.MINUTE, 15);
        }
        UiUtils.showDateTimeRangePicker(getContext(), getContext().getString(R.string.select_start_date),
                getContext().getString(R.string.time_picker_start_time), LocalizedLabels.instance.getNext(getContext()),
                LocalizedLabels.getCancel(getContext()), LocalizedLabels.okLabel(getContext()), calendar,
                this, getFragmentManager());
    }

    /**
     * Handle date picker canceled action
     */
    @Override
    public void onCancel() {

    }

    /**
     * Handles the date picked in the date time picker
     */
    @Override
    public void onDateSet(Calendar calendar) {
        // A null calendar leaves both texts as they are.
        if (calendar != null) {
            // Picked values are shown in the device zone; validateAndAddSlot later reads the same
            // wall-clock text in the chosen interview zone.
            displayDateFormat.setTimeZone(TimeZone.getDefault());
            TextView textView;
            if (isSelectingStart) {
                textView = startTimeText;
            } else {
                textView = endTimeText;
            }

            textView.setText(displayDateFormat.format(calendar.getTime()));
            if (textView == startTimeText) {
                startTimeSet = true;
                // Picking a start also fills the end one hour later, e.g. 09:30 AM gives 10:30 AM;
                // the passed calendar itself is moved forward.
                calendar.add(Calendar.HOUR, 1);
                endTimeText.setText(displayDateFormat.format(calendar.getTime()));
            }
        }

    }

    private void setHeaderRightIcon() {
        headerView.setRightImage(R.drawable.icn_submit_request);
    }

    /**
     * Shows Interview Duration picker
     */
    private void showDurationPicker() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        InterviewDurationPicker picker = new InterviewDurationPicker();
        picker.setListener(new WeakReference<InterviewDurationPicker.DurationSelectionListener>(this));
        // Kept by the fragment manager, so a picker recreated after rotation reports here again.
        picker.setTargetFragment(this, 0);
        // Opens the picker on the values chosen last, or on the zero strings set in onCreate.
        picker.setDuration(selectedHours, selectedMinutes);
        picker.show(ft, "duration_picker_dlg");
    }

    /**
     * Handle duration picker selected duration
     */
    @Override
    public void onDurationSelected(String hours, String minutes) {
        this.selectedHours = hours;
        this.selectedMinutes = minutes;

        // A zero hour part is left out of the label, so only the minutes text is shown.
        if (hours.equals(getString(R.string.zero_hours))) {
            durationValueText.setText(selectedMinutes);
        } else {
            durationValueText.setText(String.format("%s %s", selectedHours, selectedMinutes));
        }
    }

    /**
     * Sets Duration
     */
    private void setDuration(String durationInMins) {
        // Parsed as a double and truncated, so a stored "45.0" gives 45 and "90.5" gives 90.
        presetDurationMinutes = (int)Double.parseDouble(durationInMins);
        durationText.setText(DurationUtils.formatDuration(getContext(), durationInMins));
    }

    /**
     * Binds the views of the content view
     */
    private void bindContainer(View convertView) {
        // The candidate must be in the arguments under this key; the header texts below read it
        // straight away.
        candidate = getArguments().getParcelable("com.obrano.wand.CANDIDATE");

        ((TextView) convertView.findViewById(R.id.candidate_name)).setText(candidate.statusText);
        ((TextView) convertView.findViewById(R.id.candidate_designation)).setText(candidate.jobTitle);
        ((TextView) convertView.findViewById(R.id.candidate_request_id)).setText(String.format(Locale.US,
                "%s%d", getString(R.string.mgr_candidate_request_prefix_text), candidate.requestId));

        interviewTypeText = convertView.findViewById(R.id.interview_type);
        addMoreButton = convertView.findViewById(R.id.add_more);
        addMoreButton.setOnClickListener(this);
        Button removeAllButton = convertView.findViewById(R.id.remove_all);

        availabilityLabel = convertView.findViewById(R.id.time_availibility_label);
        timeAvailabilityContainer = convertView.findViewById(R.id.time_availability_container);
        selectorContainer = convertView.findViewById(R.id.time_availability_selector_container);

        timeSlotText = convertView.findViewById(R.id.time_slot);
        timeSlotText.setText(getString(R.string.one_time_slot));
        timeSlotText.setOnClickListener(this);

        startTimeText = convertView.findViewById(R.id.start_time);
        startTimeText.setOnClickListener(this);

        endTimeText = convertView.findViewById(R.id.end_time);
        durationText = convertView.findViewById(R.id.duration);
        endTimeText.setOnClickListener(this);
        durationText.setOnClickListener(this);

        timeZoneText = convertView.findViewById(R.id.time_zone);

        durationLabel = convertView.findViewById(R.id.time_duration_label);
        durationValueText = convertView.findViewById(R.id.time_duration);
        timeZoneLabel = convertView.findViewById(R.id.time_zone_label);

        durationValueText.setOnClickListener(this);
        timeZoneText.setOnClickListener(this);

        // Coming from the request screen, the selector is open and the header shows the submit
        // icon; in edit mode the stored slots are shown, the selector is hidden and remove-all
        // appears.
        if (getTargetFragment() instanceof CandidateInterviewRequestFragment) {
            updateTypeLabel();
            selectorContainer.setVisibility(View.VISIBLE);
            slotsLocked = false;
            setHeaderRightIcon();
        } else if (isEditMode) {
            timeAvailabilityContainer.setVisibility(View.VISIBLE);
            selectorContainer.setVisibility(View.GONE);
            slotsLocked = true;
            addMoreButton.setText(getString(R.string.add_more));
            headerView.hideRightView();
            removeAllButton.setVisibility(View.VISIBLE);
        }
        addMoreButton.setOnClickListener(this);

        headerView.setTitle(getString(R.string.mgr_dat_and_time_page_title));

        convertView.findViewById(R.id.remove_all).setOnClickListener(this);
    }


    @Override
    public void onRightClick(final View headerView) {
        super.onRightClick(headerView);

        Fragment fragment = getTargetFragment();
        if (fragment instanceof CandidateInterviewRequestFragment) {
            // False means a start is chosen and every visible field is filled, so the selection
            // has not been turned into a slot yet.
            if (!checkDateAndTimeSelected()) {
                validateAndAddSlot(startTimeText.getText().toString(), DateUtils2.addMinutesLocalized(startTimeText.getText().toString(),
                        durationMinutes, Locale.US));
            }
            ArrayList<InterviewItem> interviews = new ArrayList<>();
            collectSlots(interviews);
            // A conflict found while adding the pending selection keeps the user on this screen.
            if (!hasConflict) {
                // With no zone picked here and none parsed from slots, there is nothing to pass
                // back, so the screen just closes.
                if (timeZoneIndex == -1 && zoneId == null) {
                    getActivity().onBackPressed();
                } else {
                    ((CandidateInterviewRequestFragment) fragment).setAvailability(interviews, String.valueOf(durationMinutes == 0 ? presetDurationMinutes : durationMinutes),
                            (timeZoneIndex == -1 ? zoneId : timezones.get(timeZoneIndex).key).trim());
                    getActivity().onBackPressed();
                }
            }
        } else if (fragment instanceof CandidateProfileFragment) {
            submitEditedInterview();
        }
    }


    /**
     * Checks whether user selected start time or not
     * @return true if start time is not selected or the selection is invalid,
     * false otherwise
     */
    private boolean checkDateAndTimeSelected() {
        // Returns true without a message when no start is chosen, so a header tap with an empty
        // selector just submits what is listed.
        boolean error = true;
        String time = getString(R.string.select_time);
        ignoreDuration = true;
        if (!TextUtils.equals(startTimeText.getText().toString(), time)) {
            error = validateSelection(startTimeText.getText().toString(), durationText.getText().toString());
        }
        ignoreDuration = false;
        return error;
    }

    /**
     * Validates user selected start time, duration and zoneId etc before adding slot
     * @return true if one of them is not selected, false otherwise
     */
    private boolean validateSelection(String timeString, String durationString) {
        String time = getString(R.string.select_time);
        String duration = getString(R.string.select_duration);

        // Checks run in order start time, visible duration, time zone; the first unfilled one
        // shows its message and ends validation.
        if (TextUtils.equals(timeString, time)) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.date_field_empty_msg), null);
            return true;
        } else if (durationText.isShown() && TextUtils.equals(durationString, duration)) {
            if (!ignoreDuration) {
                UiUtils.showMessageWithOk(getActivity(), getString(R.string.duration_field_empty_msg), null);
            }
            return true;
        } else if (TextUtils.equals(timeZoneText.getText().toString(), getString(R.string.select_time_zone))) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.select_time_zone_msg), null);
            return true;
        }
        return false;
    }

    /**
     * Validate selected start time and end time then adds slot
     */
    private void validateAndAddSlot(String startTime, String endTime) {
        // Reset for every attempt, so hasConflict reflects only this selection.
        hasConflict = false;

        // Only the text before the first space is parsed, so both picker values must begin with
        // digits.
        String hour = selectedHours.split(SPACE_CHAR + "")[0];
        String minute = selectedMinutes.split(SPACE_CHAR + "")[0];

        int hours = Integer.valueOf(hour);
        int minutes = Integer.valueOf(minute);

        // The shown wall-clock times are read as times in the interview's zone, the picked one or
        // else the one parsed from stored slots.
        if (timeZoneIndex == -1) {
            displayDateFormat.setTimeZone(TimeZone.getTimeZone(zoneId.trim()));
        } else {
            displayDateFormat.setTimeZone(TimeZone.getTimeZone(timezones.get(timeZoneIndex).key.trim()));
        }
        Date start = parseTimeOrNull(startTime, displayDateFormat);
        Date end = parseTimeOrNull(endTime, displayDateFormat);
        long startTimestamp = start.getTime();
        long endTimestamp = end.getTime();
        int durationTime;
        // With the multiple-slot option each slot lasts the picker's hours and minutes; otherwise
        // one slot spans start to end, e.g. 10:00 to 11:30 gives 90 minutes.
        if (timeSlotText.getText().toString().equals(getString(R.string.multiple_time_slot))) {
            durationTime = hours * 60 + minutes;
        } else {
            durationTime = (int) ((endTimestamp - startTimestamp) / (60 * 1000));
        }

        // Intervals are closed, so touching counts as overlap: an existing 10:00–11:00 slot and a
        // new 11:00–12:00 one share 11:00 and conflict. When the stored slot is longer than the
        // new duration, the new start or end is tested inside it; otherwise its start or end is
        // tested inside the new range.
        for (InterviewItem interviewItem : pendingInterviews) {
            if (Float.valueOf(interviewItem.durationInMins) > durationTime) {
                if ((startTimestamp >= interviewItem.localId && startTimestamp <= interviewItem.localTimestamp) ||
                        (endTimestamp >= interviewItem.localId && endTimestamp <= interviewItem.localTimestamp)) {
                    hasConflict = true;
                }
            } else if ((interviewItem.localId >= startTimestamp && interviewItem.localId <= endTimestamp) ||
                    (interviewItem.localTimestamp >= startTimestamp && interviewItem.localTimestamp <= endTimestamp)) {
                hasConflict = true;
            }
        }

        if (hasConflict) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.mgr_candidate_time_slot_already_exists_message), null);
        } else {
            String zoneValue;
            String key;
            // Without a picked zone, the display value is looked up by the parsed zone key and is
            // empty when no list entry matches.
            if (timeZoneIndex == -1) {
                key = zoneId;
                zoneValue = getTimeZoneValue(key);
            } else {
                key = timezones.get(timeZoneIndex).key.trim();
                zoneValue = timezones.get(timeZoneIndex).value;
            }
            if (timeSlotText.getText().toString().equals(getString(R.string.multiple_time_slot))) {
                // The window from start to end is cut into back-to-back slots. For example 10:00
                // to 12:30 is 150 minutes, and with 60-minute slots count is 2, giving 10:00–11:00
                // and 11:00–12:00; the remaining 30 minutes are dropped.
                long durationMins = (endTimestamp - startTimestamp) / (60 * 1000);
                // The window must be at least 15 minutes and hold at least one whole slot, and the
                // duration must be positive, which also keeps the division below from being by
                // zero.
                if (durationMins >= 15 && durationTime > 0 && durationMins >= durationTime) {
                    long count = durationMins / durationTime;
                    for (int i = 0; i < count; i++) {
                        addSlotView(startTimestamp, zoneValue, durationTime, displayDateFormat, key.trim());
                        startTimestamp += durationTime * 60 * 1000;
                    }

                } else {
                    UiUtils.showMessageWithOk(getActivity(), getString(R.string.mgr_candidate_interview_duration_selection_message), null);
                }

            } else {
                // The first slot also reveals the container, which may have been hidden.
                if (pendingInterviews == null || pendingInterviews.isEmpty()) {
                    this.pendingInterviews = new ArrayList<>();
                    timeAvailabilityContainer.setVisibility(View.VISIBLE);
                    addSlotView(startTimestamp, zoneValue, (int) ((endTimestamp - startTimestamp) / (60 * 1000)), displayDateFormat, key.trim());
                } else {
                    addSlotView(startTimestamp, zoneValue, (int) ((endTimestamp - startTimestamp) / (60 * 1000)), displayDateFormat, key.trim());
                }
            }

            // Set HeaderView
            setHeaderRightIcon();
        }
    }

    /**
     * Adds a slot view, tagged with its start timestamp, and its interview item
     */
    private void addSlotView(long startTimestamp, String zoneId, int durationTime, SimpleDateFormat displayDateFormat, String key) {
        // Each call makes one row and one item; the row's cancel button later removes every item
        // whose start equals this start.
        slotCount++;
        View slotView = inflateSlotView(timeAvailabilityContainer);
        String startTime = displayDateFormat.format(new Date(startTimestamp));
        TextView timeText = slotView.findViewById(R.id.interview_time);
        TextView dateText = slotView.findViewById(R.id.interview_date);

        // The end is computed from the start and duration; the row shows it as a time in the zone
        // key, and the item keeps it in localTimestamp for overlap checks.
        Date endTime = InterviewUtils.addMinutes(new Date(startTimestamp), String.valueOf(durationTime));
        long endTs = endTime.getTime();
        timeFormat.setTimeZone(TimeZone.getTimeZone(key.trim()));
        // The text has the form "weekday, month day year, start time-end time zone", so the comma
        // split below gives a date part and a time part.
        String dateTxt = startTime + "-" + timeFormat.format(endTime) + " " + key.trim();
        bindSlotText(slotView, dateTxt);
        String[] data = dateTxt.split(",");
        dateText.setText(String.format("%s,%s,", data[0], data[1]));
        timeText.setText(data[2].trim());


        ImageButton cancel = slotView.findViewById(R.id.cancel_button);
        cancel.setTag(R.string.interview_slot_index_key, startTimestamp);
        cancel.setTag(slotView);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View tag = (View) v.getTag();
                timeAvailabilityContainer.removeView(tag);
                slotCount = slotCount - 1;
                boolean isAddInterviewFlow = getTargetFragment() instanceof CandidateInterviewRequestFragment;
                if (slotCount == 0 && !isAddInterviewFlow) {
                    headerView.hideRightView();
                }
                long slotIndex = (long) v.getTag(R.string.interview_slot_index_key);

                // An iterator is used so matching items can be removed during the loop; every item
                // with this start is removed, not just the first.
                for (Iterator<InterviewItem> iterator = pendingInterviews.iterator(); iterator.hasNext(); ) {
                    InterviewItem interviewItem = iterator.next();
                    if (interviewItem.localId == slotIndex) {
                        iterator.remove();
                    }
                }
                availabilityLabel.setText(String.format(getString(R.string.mgr_candidate_time_availability_placeholder_text), getSlotLabel(timeAvailabilityContainer.getChildCount())));
            }
        });

        InterviewItem interviewItem = new InterviewItem();
        // The stored date is written in the slot's zone and followed by the zone key, the form
        // parseSlotTimestamp and selectTimeZoneForItem read back.
        apiDateFormat.setTimeZone(TimeZone.getTimeZone(key.trim()));
        interviewItem.date = apiDateFormat.format(new Date(startTimestamp)) + " " + key.trim();
        interviewItem.durationInMins = String.valueOf(durationTime);
        interviewItem.localId = startTimestamp;
        interviewItem.localTimestamp = endTs;
        interviewItem.interviewId =  String.valueOf(NEW_REQUESTED_SLOT);
        // The zone key is also kept in localStatus, which onCreate logs for passed items.
        interviewItem.localStatus = key;
        pendingInterviews.add(interviewItem);
        timeAvailabilityContainer.addView(slotView);
        updateAvailabilityLabel(timeAvailabilityContainer.getChildCount());
        // Clears the selector for the next slot while keeping the chosen zone, duration option and
        // duration field text.
        resetSelections();
    }

    /**
     * Fills a slot view with its date, time and interview type
     */
    private void bindSlotText(View slotView, String dateTxt) {
        TextView dateText = slotView.findViewById(R.id.interview_date);
        TextView timeText = slotView.findViewById(R.id.interview_time);
        // The text must hold at least two commas; the first two parts form the date line and the
        // rest the time line.
        String[] data = dateTxt.split(",");
        dateText.setText(String.format("%s,%s,", data[0], data[1]));
        timeText.setText(data[2].trim());
        TextView typeText = slotView.findViewById(R.id.interview_type_indicator);
        // Replaces the stored style with its resource string in the shared field, which later type
        // labels then show.
        if (TextUtils.equals(interviewStyle, "One-on-One")) {
            interviewStyle = getString(R.string.one_on_one);
        }
        // A single space marks a missing method or style; both missing show a space, one missing
        // shows the other, and both present are joined with a semicolon.
        if (interviewMethod.equals(" ") && interviewStyle.equals(" ")) {
            typeText.setText(" ");
        } else if (interviewMethod.equals(" ")) {
            typeText.setText(interviewStyle);
        } else if (interviewStyle.equals(" ")) {
            typeText.setText(interviewMethod);
        } else {
            typeText.setText(String.format("%s; %s", interviewMethod, interviewStyle));
        }
        updateTypeLabel();
        ImageView typeImage = slotView.findViewById(R.id.interview_type_indicator_image);
        // Phone and in-person use their icons, while video hides the icon; the method match
        // ignores case.
        if (interviewMethod.equalsIgnoreCase("Phone")) {
            typeImage.setImageResource(R.drawable.m3_type_phone);
        } else if (interviewMethod.equalsIgnoreCase("Video")) {
            typeImage.setVisibility(View.GONE);
        } else {
            typeImage.setImageResource(R.drawable.m3_type_in_person);
        }
    }

    /**
     * Edits Interview
     */
    private void submitEditedInterview() {
        // Does nothing while offline.
        if (!isNetworkAvailable()) {
            return;
        }

        List<InterviewItem> interviews = new ArrayList<>();
        collectSlots(interviews);
        // New slots come first, then the stored slots of the edited interview, all sent in one
        // request.
        interviews.addAll(existingInterviews);

        if (!interviews.isEmpty()) {
            showProgress(true, true);
            String phoneOrCandidate;

            // Each branch assigns methodValue, so that value is sent whatever the method is.
            if (TextUtils.equals(currentInterview.method, "Phone")) {
                phoneOrCandidate = currentInterview.methodValue;
            } else {
                if (TextUtils.equals(currentInterview.method, "Video")) {
                    phoneOrCandidate = currentInterview.methodValue;
                } else {
                    phoneOrCandidate = currentInterview.methodValue;
                }
            }
            // Makes sure the interviewer list sent below has a named entry.
            ensureInterviewerPresent();

            CandidateSession.getInstance().requestInterview(getActivity().getApplication(), CandidateInterviewDateAndTimeFragment.class.getName(),
                    candidate.requestId, candidate.id, candidateInterviewId, candidateScheduleId,
                    durationMinutes == 0 ? presetDurationMinutes : durationMinutes, (timeZoneIndex == -1 ? zoneId : timezones.get(timeZoneIndex).key).trim(),
                    resolveMethodLabel(), phoneOrCandidate, currentInterview.phoneNo, currentInterview.style, interviews, currentInterview.comments,
                    currentInterview.interviewersList, new ErrorMessages.ResultCallback2<CandidateRequestInterviewResponse>() {
                        @Override
                        public void onError(Error e) {
                            hideProgress();
                            showError(e);
                        }

                        @Override
                        public void onSuccess(CandidateRequestInterviewResponse response) {
                            hideProgress();
                            // Only status 200 counts as success; other statuses are mapped to a
                            // message by ErrorCodeManager.
                            if (response.data.status == 200) {
                                UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_interview_edited_success), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getActivity().onBackPressed();
                                    }
                                });
                                // The cache is dropped and the event logged right away, before the
                                // user closes the message.
                                refreshAfterChange();
                            } else {
                                showError(new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
                            }
                        }
                    });


        }
    }

    /**
     * Refreshes interview data after a change
     */
    private void refreshAfterChange() {
        // Drops CandidateSession's cached data so other screens fetch the changed interview again.
        CandidateSession.getInstance().invalidateCache();
        CandidateSession.logEvent(getActivity().getApplication(), ".manager.belvalia.candidates.InterviewRequested", candidate.requestId);
    }

    /**
     * Removes all slots
     */
    private void removeAllSlots() {
        // The tap is tracked even when there is nothing to remove.
        trackEvent("Candidate Requested Interview Page","Candidate ReqIntrw RemoveAll btn tapped","");
        if (getActivity() == null || pendingInterviews.size() <= 0) {
            return;
        }
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The new slots are copied to a separate list first, so removeInterview can take
                // them out of pendingInterviews without changing the list being looped over.
                List<InterviewItem> interviewItems = new ArrayList<>();
                collectSlots(interviewItems);
                if (!interviewItems.isEmpty()) {
                    for (InterviewItem interviewItem : interviewItems) {
                        removeInterview(interviewItem);
                    }
                    interviewItems.clear();
                    timeAvailabilityContainer.removeAllViews();
                }
                // Then the whole interview is cancelled on the server; with showMessage false the
                // server's message is shown before leaving.
                cancelInterview(false,null);
            }
        };

        UiUtils.showDialogWithTwoButtons(getActivity(), "", getString(R.string.alert_remove_all_interview_requests),
                getString(R.string.ok_text), listener, getString(R.string.cancel_btn_txt), null);
    }

    /**
     * Cancels Interview
     */
    private void cancelInterview(final boolean showMessage, final InterviewItem interviewItem) {
        if (!isNetworkAvailable()) {
            return;
        }

        showProgress(true, true);


        CandidateSession.getInstance().cancelInterview(getActivity().getApplication(), CandidateInterviewDateAndTimeFragment.class.getName(),
                String.valueOf(candidate.id), currentInterview.reqResInterviewId, getString(R.string.canceled_via_mobile),
                "0", new ErrorMessages.ResultCallback2<CancelInterviewResponse>() {
                    @Override
                    public void onError(Error e) {
                        hideProgress();
                        showError(e);
                    }

                    @Override
                    public void onSuccess(CancelInterviewResponse response) {
                        hideProgress();
                        refreshAfterChange();
                        // Remove-all shows the server message and leaves on OK; the single-slot
                        // path updates the label and lists and leaves at once.
                        if (!showMessage) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getActivity().onBackPressed();
                                }
                            };
                            UiUtils.showMessageWithOk(getActivity(), response.data.msg, listener);
                        } else {
                            int slotCount = timeAvailabilityContainer.getChildCount();
                            updateAvailabilityLabel(slotCount);
                            pendingInterviews.remove(interviewItem);
                            existingInterviews.remove(interviewItem);
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    /**
     * Removes a newly requested slot locally, or rejects an existing slot on the server
     * @param interviewItem item to be removed
     */
    private void removeInterview(final InterviewItem interviewItem) {
        // Only slots that came from the server need a server call; new slots are just dropped from
        // pendingInterviews.
        if (!String.valueOf(NEW_REQUESTED_SLOT).equals(interviewItem.interviewId)) {
            // When offline nothing is sent and the lists stay as they are.
            if (isNetworkAvailable()) {
                showProgress(true, true);
                CandidateSession.getInstance().removeInterviewSchedule(
                        interviewItem.scheduleId, new ErrorMessages.ResultCallback2<CandidateCommonStatusResponse>() {
                            @Override
                            public void onError(Error e) {
                                hideProgress();
                                showError(e);
                            }

                            @Override
                            public void onSuccess(CandidateCommonStatusResponse response) {
                                hideProgress();
                                if (response.data.status == 200) {
                                    UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_interview_time_reject_success),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Local lists change only when the success message
                                                    // is closed; outside the request flow an emptied
                                                    // list also hides the header button and the slot
                                                    // container.
                                                    pendingInterviews.remove(interviewItem);
                                                    existingInterviews.remove(interviewItem);
                                                    if (!(getTargetFragment() instanceof CandidateInterviewRequestFragment) && pendingInterviews.isEmpty()) {
                                                        headerView.hideRightView();
                                                        timeAvailabilityContainer.setVisibility(View.GONE);
                                                    }
                                                }
                                            });

                                    refreshAfterChange();
                                } else {
                                    showError(new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
                                }
                            }
                        });

            }
        } else {
            pendingInterviews.remove(interviewItem);
        }
    }

    /**
     * Collects newly requested slots
     * @param target list the slots are added to
     */
    private void collectSlots(List<InterviewItem> target) {
            // Only items with the new-slot marker are added; a null or empty list adds nothing.
            if (pendingInterviews != null && !pendingInterviews.isEmpty()) {
                for (InterviewItem interviewItem : pendingInterviews) {
                    if (String.valueOf(NEW_REQUESTED_SLOT).equals(interviewItem.interviewId)) {
                        target.add(interviewItem);
                    }
                }
        }
    }

    /**
     * @return interview method sent with the request
     */
    private String resolveMethodLabel() {
        // Phone and Video are sent as they are; any other value, null included, becomes the
        // in-person string.
        return TextUtils.equals(currentInterview.method, "Phone") ? currentInterview.method : (TextUtils.equals(currentInterview.method, "Video")) ? currentInterview.method : (getString(R.string.in_underscore_person));
    }

    /**
     * Makes sure an interviewer is present
     */
    private void ensureInterviewerPresent() {
        // An empty first entry, with neither name nor email, is replaced by the signed-in user,
        // who is appended at the end; an empty list just gets that user.
        if (currentInterview.interviewersList.size() > 0) {
            if (TextUtils.isEmpty(currentInterview.interviewersList.get(0).name)&&TextUtils.isEmpty(currentInterview.interviewersList.get(0).email)) {
                currentInterview.interviewersList.remove(0);
                currentInterview.interviewersList.add(buildCurrentInterviewer());
            }
        } else {
            currentInterview.interviewersList.add(buildCurrentInterviewer());
        }
    }

    /**
     * Builds current Interviewer
     * @return Interviewer with logged in user as an interview person
     */
    private InterviewItem.Interviewer buildCurrentInterviewer() {
        ProfileResponse.ProfileInfo profileInfo = ProfileManager.getInstance().profileInfo;
        // Missing profile data gives empty strings rather than nulls.
        String interviewPerson = profileInfo != null && profileInfo.userName != null ? profileInfo.userName : "";
        String email = profileInfo != null && profileInfo.emailId != null ? profileInfo.emailId : "";
        InterviewItem.Interviewer currentInterviewer = new InterviewItem.Interviewer();
        currentInterviewer.name = interviewPerson;
        currentInterviewer.email = email;
        currentInterviewer.interviewerId = String.valueOf(UserSession.Companion.getInstance().getUserId());
        return currentInterviewer;
    }

    /**
     * Resets currently selected values
     */
    private void resetSelections() {
        // The time zone, duration option and durationMinutes are kept, so the next slot uses the
        // same ones.
        startTimeSet = false;
        startTimeText.setText(R.string.select_time);
        endTimeText.setText(R.string.select_time);
        durationValueText.setText(getString(R.string.select_duration));
        timeSlotIndex = 0;
        timeSlotText.setText(getString(R.string.one_time_slot));
        durationValueText.setVisibility(View.GONE);
        durationLabel.setVisibility(View.GONE);
    }

    /**
     * Parses a slot date ending with its time zone id and stores that id
     * @param date slot date
     * @param zoneArray array of zone Ids
     * @return timestamp of the slot, 0 if it can't be parsed, null if the zone id is unknown
     */
    private Long parseSlotTimestamp(String date, String[] zoneArray) {
        Logger.verbose(logTag, "Date:" + date);
        // The zone id is the text from the last occurrence of character 32 onward; it is stored in
        // the zoneId field as a side effect, so after onCreate it holds the zone of the last
        // parsed slot.
        zoneId = date.substring(date.lastIndexOf(32));
        // A zone unknown to TimeZone returns null before the date part is parsed.
        if (!Arrays.asList(TimeZone.getAvailableIDs()).contains(zoneId.trim()))
            return null;
        date = date.substring(0, date.lastIndexOf(32));
        Long timestamp = null;
        String timezoneId = zoneId.trim();
        try {
            // The date part is parsed in the slot's own zone, so the timestamp is an absolute
            // instant.
            apiDateFormat.setTimeZone(TimeZone.getTimeZone(timezoneId.trim()));
            Date slotDate = apiDateFormat.parse(date);
            if (slotDate != null) {
                timestamp = slotDate.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (timestamp == null) {
            timestamp = 0L;
        }
        return timestamp;
    }

    /**
     * Parses a time string with the given format
     * @return date, or null if no time is selected or parsing fails
     */
    @Nullable
    private Date parseTimeOrNull(String timeString, SimpleDateFormat dateFormat) {
        Date date = null;
        // The placeholder text gives null without parsing.
        if (!timeString.equals(getResources().getString(R.string.select_time))) {
            try {
                date = dateFormat.parse(timeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Loads the time zone list
     */
    private void loadTimezones() {
        // Reads the list held by CandidateSession, so its positions match timeZoneIndex.
        timezones = CandidateSession.getInstance().timezones;
    }

    /**
     * Shows the time zone options
     */
    private void showTimeZonePicker(View view) {
        // Labels are built in list order, so a chosen position indexes straight into timezones.
        String[] labels = new String[timezones.size()];
        List<String> values = new ArrayList<>();
        for (int i = 0; i < timezones.size(); i++) {
            values.add(timezones.get(i).value);
        }
        labels = values.toArray(labels);
        showOptionsDialog(labels, view, timeZoneIndex);
    }

    /**
     * @return display value of the time zone with the given key, empty if none
     */
    private String getTimeZoneValue(String key) {
        String value = "";
        for (int i = 0; i < timezones.size(); i++) {
            // Keys are compared trimmed; the last match wins and no match leaves the empty string.
            if (timezones.get(i).key.trim().equals(key.trim())) {
                value = timezones.get(i).value;
            }
        }
        return value;
    }

    /**
     *  Returns slot number from resources
     * @return slot number from text array
     */
    private String getSlotLabel(int slotCount) {
        // Counts 0 to 9 read the array, which therefore needs at least ten entries; from 10 on the
        // number shown is count + 1 plus a suffix, e.g. 12 gives "13" followed by the suffix.
        return slotCount < 10 ? slotNumbers[slotCount] : (slotCount + 1) + getString(R.string.nth_avaialbility);
    }

    /**
     * Updates labels of the slots
     */
    private void updateAvailabilityLabel(int size) {
        String label = getString(R.string.availability_lable);
        StringBuilder builder = new StringBuilder(label);
        // The slot label and a space go in at offset 3 of the resource string, which must be at
        // least three characters long.
        label = builder.insert(3, getSlotLabel(size) + " ").toString();
        availabilityLabel.setText(label);
    }

    /**
     * @return InterviewDuration array elements
     */
    private String[] getDurationOptions() {
        return getResources().getStringArray(R.array.interview_durations);
    }

    /**
     * Shows the interview method and style
     */
    private void updateTypeLabel() {
        // Same rule as the row indicator in bindSlotText, applied to the header type text.
        if (interviewMethod.equals(" ") && interviewStyle.equals(" ")) {
            interviewTypeText.setText(" ");
        } else if (interviewMethod.equals(" ")) {
            interviewTypeText.setText(interviewStyle);
        } else if (interviewStyle.equals(" ")) {
            interviewTypeText.setText(interviewMethod);
        } else {
            interviewTypeText.setText(String.format("%s; %s", interviewMethod, interviewStyle));
        }
    }

   private void applyColor(int color){
       // White marks the fields as editable and the translucent colour as locked; labels and field
       // backgrounds change together.
       durationText.setBackgroundColor(color);
       timeZoneText.setBackgroundColor(color);
       durationLabel.setTextColor(color);
       timeZoneLabel.setTextColor(color);
   }

    /**
     * Shows interview options
     * @param labels options display in a menu
     * @param anchor view
     * @param checkedPosition position of selected item
     */
    private void showOptionsDialog(final String[] labels, final View anchor, int checkedPosition) {
        // One dialog serves the time zone, duration and time slot fields; the tapped anchor's id
        // decides which index and value the chosen position updates.
        final TextView anchorText = (TextView) anchor;
        final OptionsDialogFragment dialog = new OptionsDialogFragment();

        dialog.setOptions(R.layout.mgr_option_menu_popup_item,
                labels, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        dialog.dismiss();
                        if (anchor.getId() == R.id.time_zone) {
                            timeZoneIndex = pos;
                            Logger.verbose(logTag, "Selected Item:" + labels[timeZoneIndex]);
                        } else if (anchor.getId() == R.id.duration) {
                            durationIndex = pos;
                            // The chosen label is turned back into minutes, which
                            // validateAndAddSlot and the submit paths use.
                            durationMinutes = DurationUtils.parseMinutes(getContext(), labels[pos]);
                            durationText.setText(labels[pos]);
                        } else {
                            timeSlotIndex = pos;
                        }
                        if (anchor.getId() == R.id.time_slot) {
                            // Only the time slot choice changes which duration fields are visible.
                            setDurationVisibility(pos);
                        }
                        // Every choice, duration included, ends up as the anchor's own text.
                        anchorText.setText(labels[pos]);
                    }
                }, checkedPosition);

        // Shown with the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), "OptionsDialogFragment");
    }

    /**
     * Shows the duration fields only for the second time slot option
     */
    private void setDurationVisibility(int pos) {
        // Position 1 reveals the duration picker fields, whose hours and minutes
        // validateAndAddSlot uses when the multiple-slot option is chosen.
        if (pos == 1) {
            durationValueText.setVisibility(View.VISIBLE);
            durationLabel.setVisibility(View.VISIBLE);
        } else {
            durationValueText.setVisibility(View.GONE);
            durationLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Adds slots
     */
    private void addTimeSlot() {
        // In edit mode the first press only opens the selector and leaves edit mode, so the next
        // press goes to the else branch and adds a slot.
        if (isEditMode) {
            Logger.verbose(logTag,"showTimeSlotSelectorContainerOrAdd():Inside if:");
            selectorContainer.setVisibility(View.VISIBLE);
            // Raising the count from -1 makes updateFieldStates lock duration and time zone, so
            // every new slot uses the stored values.
            slotAddCount++;
            updateFieldStates();
            addMoreButton.setText(getString(R.string.add_interview_time_slots));
            isEditMode = false;
            slotsLocked = false;
            trackEvent("Candidate Requested Interview Page","Candidate UpcmgIntrw Addslot btn tapped","");
        } else {
            Logger.verbose(logTag,"showTimeSlotSelectorContainerOrAdd():Inside else:");
            String startTime = startTimeText.getText().toString();
            String duration = durationText.getText().toString();
            // Raised before validation, so even a failed attempt counts as an add attempt.
            slotAddCount++;
            if (!validateSelection(startTime, duration)) {
                updateFieldStates();
                // The end is the start plus the picked duration, or the stored duration when none
                // was picked.
                if (durationMinutes == 0) {
                    validateAndAddSlot(startTime, DateUtils2.addMinutesToString(startTimeText.getText().toString(), presetDurationMinutes));
                } else {
                    validateAndAddSlot(startTime, DateUtils2.addMinutesToString(startTimeText.getText().toString(), durationMinutes));
                }
            }
        }
    }

    /**
     * Enables or disables editable fields in between processes (slotLocked is used as a flag)
     */
    private void updateFieldStates() {
        // Fields are editable only before any add attempt and while no stored slots are shown.
        if (slotAddCount == -1 && !slotsLocked) {
            durationText.setEnabled(true);
            timeZoneText.setEnabled(true);
            applyColor(ContextCompat.getColor(getContext(),R.color.white));
        } else {
            durationText.setEnabled(false);
            timeZoneText.setEnabled(false);
            timeZoneText.setText(timeZoneText.getText().toString());
            applyColor(ContextCompat.getColor(getContext(),R.color.mgr_transparent_white));
        }
    }

    /**
     * Handles onClick on views such as start time, end time etc
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.add_more:
                addTimeSlot();
                break;
            case R.id.remove_all:
                removeAllSlots();
                break;
            case R.id.time_zone:
                showTimeZonePicker(view);
                break;
            case R.id.end_time:
                // The flag is set before the picker opens so onDateSet fills the matching field.
                isSelectingStart = false;
                showDateTimePicker();
                break;
            case R.id.time_duration:
                showDurationPicker();
                break;
            case R.id.duration:
                isSelectingStart = false;
                // The duration list opens with the last chosen position checked, or none at -1.
                showOptionsDialog(getDurationOptions(), view, durationIndex);
                break;
            case R.id.time_slot:
                showOptionsDialog(getResources().getStringArray(R.array.mgr_candidate_interview_time_slots), view, timeSlotIndex);
                break;
            case R.id.start_time:
                isSelectingStart = true;
                showDateTimePicker();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Zero defaults keep validateAndAddSlot's number parsing working when the duration picker
        // is never used.
        selectedHours = getString(R.string.zero_hours);
        selectedMinutes = getString(R.string.zero_minutes);
        slotNumbers = getResources().getStringArray(R.array.mgr_interview_time_slot_numbers);
        if (bundle != null) {
            // A missing list is replaced by an empty one below, so later code can loop over
            // pendingInterviews.
            pendingInterviews = bundle.getParcelableArrayList("requested_interview");
            candidateInterviewId = bundle.getString("candidate_interview_id");
            candidateScheduleId = bundle.getString("candidate_interview_schedule_id");
            interviewMethod = bundle.getString("format");
            interviewStyle = bundle.getString("type");
            // A fresh item so the submit and cancel paths have an object to read; onCreateView
            // replaces it in edit mode.
            currentInterview = new InterviewItem();

            if (pendingInterviews != null && !pendingInterviews.isEmpty()) {
                String[] idArray = new String[]{"Asia/Kuala_Lumpur", "Australia/Melbourne", "Asia/Shanghai", "US/Arizona"};
                for (InterviewItem interviewItem : pendingInterviews) {
                    Logger.verbose(logTag, "TimezoneId:" + interviewItem.localStatus);
                    // Start time in epoch milliseconds. It is 0 when the date part fails to parse
                    // or the zone id is unknown.
                    // It also serves as the key that cancel buttons use to find their item.
                    Long slotTimestamp = parseSlotTimestamp(interviewItem.date, idArray);
                    interviewItem.localId = slotTimestamp == null ? 0L : slotTimestamp;
                    // The end is the start plus the duration in milliseconds, e.g. "45" minutes
                    // adds 2,700,000 ms.
                    interviewItem.localTimestamp = (long) (interviewItem.localId + (Double.valueOf(interviewItem.durationInMins) * 60) * 1000);
                }
            } else {
                pendingInterviews = new ArrayList<>();
            }
            // Edit mode depends only on an interview id being passed; in the request flow none is.
            isEditMode = candidateInterviewId != null;
        }
    }
}
