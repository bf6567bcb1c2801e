/*
 * Runs a screen where a manager requests an interview for one candidate. The manager picks a
 * format (phone, in person, video), a type (one on one, panel, other), panel members, availability
 * slots and comments, then sends them through CandidateSession.requestInterview. Option taps open
 * an OptionsDialogFragment; the chosen position goes into an index field and into visibilityMode,
 * which the update*Fields methods read to show or hide the matching rows. Panel members and
 * availability are chosen on screens reached through the host activity's
 * InterviewRequestCallbacks, and come back through setInterviewers and setAvailability, which
 * change only fields, so bindContainer applies them when the view is next built.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.ui;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.candidate.requests.CandidateSession;
import app.candidate.requests.InterviewUtils;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.ProfileResponse;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.common.OptionsDialogFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewLocationsResponse;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateRequestInterviewResponse;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileFragment;
import com.obrano.wand.supplier.common.net.ApiServiceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import profile.ProfileManager;
import app.account.UserSession;
import ui.NotificationCenter;
import ui.NotificationType;

public class CandidateInterviewRequestFragment extends ManagerBaseFragment implements View.OnClickListener, NotificationCenter.Observer2 {

    /******
     *   Constants
     ******/

    private static final String TAG = "CandidateInterviewRequestFragment";

    /**
     * Sentinel meaning "nothing chosen yet" for the option indices below; real positions into the
     * option arrays start at 0.
     */
    private final int      unsetValue = -1;

    /******
     *   Model
     ******/

    private CandidateItem                            candidate;
    /**
     * Index 0 holds the current user, added by addCurrentUserInterviewer; panel validation and
     * updatePanelMembersText both treat entries from index 1 on as the extra panel members.
     */
    private final List<InterviewItem.Interviewer>    interviewers        = new LinkedList<>();
    /**
     * Slots returned by the availability screen; they are drawn as rows in availabilityContainer
     * and sent with the request.
     */
    private final List<InterviewItem>                availableSlots      = new ArrayList<>();
    /**
     * Interviews passed in the fragment arguments under "requested_interview"; empty when the key
     * is absent.
     */
    private       List<InterviewItem>                requestedInterviews;
    /**
     * Requested interviews followed by the current available slots, holding the same InterviewItem
     * objects, so changes made by applyStyleAndMethodToSlots show up here too.
     */
    private       List<InterviewItem>                selectedInterviews;

    /**
     * Position in R.array.mgr_candidate_interview_format: 0 telephonic, 1 in person, 2 video
     * conference, matching the cases in updateFormatFields.
     */
    private       int        interviewFormat      = unsetValue;
    private       String     availabilityStartDate;
    private       String     availabilityEndDate;
    private       int        locationIndex        = unsetValue;
    private       int        interviewTypeIndex   = unsetValue;
    /**
     * Starts at 0 rather than unsetValue, so a telephonic format always restores a call initiator,
     * and the phone number is needed only after position 1 is picked.
     */
    private       int        callInitiatorIndex   = 0;

    /******
     *   Data
     ******/

    private String     savedPhoneNumber;
    /**
     * Single space when no format has been chosen, so the availability screen always gets a
     * non-empty value.
     */
    private String     interviewMethod; // selected interview format text
    private String     interviewStyle; // selected interview type text

    /******
     *   Controls
     ******/

    private LinearLayout videoDetailHolder;

    private TextView locationText;
    private TextView locationLabel;
    private TextView interviewFormatText;
    private TextView interviewTypeText;

    private TextView panelMembersText;
    private TextView panelMembersLabel;

    private TextView callInitiatedByText;
    private TextView callInitiatedByLabel;

    private TextView phoneNumberText;
    private TextView phoneNumberLabel;

    private TextView videoLabel;
    private EditText videoDetailsInput;

    private View panelDateSeparator;
    private View locationTypeSeparator;

    private EditText commentsInput;

    private LinearLayout availabilityContainer;

    /**
     * The base class builds the root (with headerView); this screen's own layout is inflated
     * separately and handed to createContentView, and the base root is what gets returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root            = super.onCreateView(inflater, container, savedInstanceState);
        View contentHolder = inflater.inflate(R.layout.mgr_candidate_request_interview_fragment, container, false);
        createContentView(contentHolder);
        bindContainer(contentHolder);
        return root;
    }

    /**
     * Looks up the controls, wires listeners and restores earlier choices from the fields. Because
     * it runs on every view creation, fields set while the view was gone (formats, interviewers,
     * slots) appear here. Assumes onCreate has already set candidate.
     */
    private void bindContainer(View contentHolder) {

        ((TextView) contentHolder.findViewById(R.id.candidate_name)).setText(candidate.statusText);
        ((TextView) contentHolder.findViewById(R.id.supplier_detail)).setText(candidate.supplierName);
        ((RatingBar) contentHolder.findViewById(R.id.candidate_rating)).setRating(candidate.rating);
        ((TextView) contentHolder.findViewById(R.id.candidate_designation)).setText(candidate.jobTitle);
        ((TextView) contentHolder.findViewById(R.id.candidate_request_id)).setText(String.format(Locale.US, "%s%d",
                getString(R.string.mgr_candidate_request_prefix_text), candidate.requestId));

        // Controls shown as plain TextViews act as option pickers; their clicks go to onClick.
        interviewFormatText   = contentHolder.findViewById(R.id.interview_format);

        phoneNumberText       = contentHolder.findViewById(R.id.phone_number);

        callInitiatedByText   = contentHolder.findViewById(R.id.call_initiated_by);

        locationText          = contentHolder.findViewById(R.id.location);

        commentsInput         = contentHolder.findViewById(R.id.interview_comments);

        interviewTypeText     = contentHolder.findViewById(R.id.interview_type);

        panelMembersText      = contentHolder.findViewById(R.id.panel_members);

        panelMembersLabel     = contentHolder.findViewById(R.id.panel_members_label);

        locationLabel         = contentHolder.findViewById(R.id.location_label);

        callInitiatedByLabel  = contentHolder.findViewById(R.id.call_initiated_by_label);

        phoneNumberLabel      = contentHolder.findViewById(R.id.phone_number_label);

        panelDateSeparator    = contentHolder.findViewById(R.id.panel_members_and_date_seperator);

        locationTypeSeparator = contentHolder.findViewById(R.id.location_interview_type_seperator);

        videoLabel = contentHolder.findViewById(R.id.video_label);
        videoDetailsInput = contentHolder.findViewById(R.id.video_conf_details);
        videoDetailHolder = contentHolder.findViewById(R.id.video_detail_holder);

        interviewFormatText.setOnClickListener(this);
        panelMembersText.setOnClickListener(this);
        interviewTypeText.setOnClickListener(this);
        callInitiatedByText.setOnClickListener(this);
        locationText.setOnClickListener(this);

        // Drops the soft keyboard when the phone field loses focus.
        phoneNumberText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if ( !hasFocus ) {
                    hideKeyboard(v);
                }
            }
        });
        // While a finger is down, keeps the parent from taking over the gesture so drags go to the
        // comments field; on ACTION_UP the parent may intercept again and a click is reported.
        // Returning false lets the EditText still handle the event.
        commentsInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    v.performClick();
                }
                return false;
            }
        });

        commentsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if ( ! hasFocus ) {
                    hideKeyboard(view);
                }
            }
        });

        availabilityContainer = contentHolder.findViewById(R.id.availability_container);

        // The right header image acts as the submit button and is handled by onRightClick.
        headerView.setRightImage(R.drawable.icn_submit_request);
        headerView.setTitle(R.string.mgr_candidate_request_interview_page_title);

        // Order matters: updateFormatFields fills the in-person location from candidate.location,
        // then a non-empty savedLocation (kept by saveTypedFields) overwrites it; the same goes
        // for the saved phone number on the telephonic format.
        if (interviewFormat != unsetValue) { // restored state, infer from parameters
            String[] interviewers      = getResources().getStringArray(R.array.mgr_candidate_interview_format);
            visibilityMode = interviewFormat;
            interviewFormatText.setText(interviewers[interviewFormat]);
            updateFormatFields();
            if(interviewFormat == 0 && !TextUtils.isEmpty(savedPhoneNumber)){
                phoneNumberText.setText(savedPhoneNumber);
            }else if(interviewFormat == 1 && !TextUtils.isEmpty(savedLocation)){
                locationText.setText(savedLocation);
            }
        }
        // visibilityMode is reused as input for each update method, so it is set just before each
        // call.
        if (callInitiatorIndex != unsetValue && interviewFormat == 0) {
            String[] interviewers      = getResources().getStringArray(R.array.mgr_candidate_interview_call_initiator);
            visibilityMode = callInitiatorIndex;
            callInitiatedByText.setText(interviewers[callInitiatorIndex]);
            updateCallInitiatorFields();
        }
        if (interviewTypeIndex != unsetValue) {
            String[] ratings = getResources().getStringArray(R.array.mgr_candidate_interview_type);
            visibilityMode = interviewTypeIndex;
            updateTypeFields();
            interviewTypeText.setText(ratings[interviewTypeIndex]);
            // Index 1 is panel, the only type whose member list is shown.
            if(interviewTypeIndex==1){
                updatePanelMembersText();
            }
        }
        // With no slots yet, a single default row is shown instead of the container; either row
        // opens the availability screen from onClick.
        if (availableSlots.isEmpty()) {

            TextView defaultAvailability = contentHolder.findViewById(R.id.default_availability_item);
            defaultAvailability.setVisibility(View.VISIBLE);
            defaultAvailability.setOnClickListener(this);
            availabilityContainer.setVisibility(View.GONE);

        } else {
            contentHolder.findViewById(R.id.default_availability_item).setVisibility(View.GONE);
            availabilityContainer.setVisibility(View.VISIBLE);
            addAvailabilitySlotViews();
        }
        View requestHolder = contentHolder.findViewById(R.id.request_container);
        requestHolder.setOnClickListener(this);
    }


    /**
     * Joins the names of interviewers from index 1 on, skipping the current user at index 0, with
     * ", " between them. Example: [self, Ana, Ben] gives "Ana, Ben". With only the self entry the
     * loop does not run and the text is left as it was.
     */
    private void updatePanelMembersText(){
        if(!interviewers.isEmpty()){
            for(int i=1;i<interviewers.size();i++){
                InterviewItem.Interviewer interviewer = interviewers.get(i);
                if(i==1){
                    panelMembersText.setText(interviewer.name);
                }else{
                    panelMembersText.setText(String.format("%s%s",panelMembersText.getText().toString(),interviewer.name));
                }
                if(i!=interviewers.size()-1){
                    panelMembersText.setText(String.format("%s, ",panelMembersText.getText().toString()));
                }
            }
        }
    }

    /**
     * Inflates one row per slot with attachToRoot false and then adds it by hand. Each row's text
     * is the interview range formatted with the session's time zones, and each row click is routed
     * to onClick under the availbility_date_and_time id.
     */
    private void addAvailabilitySlotViews() {

        for(InterviewItem interviewItem: availableSlots){
            View itemLayout = LayoutInflater.from(getActivity()).inflate(R.layout.mgr_candidate_interview_time_slot_item, availabilityContainer, false);
            TextView timeText = itemLayout.findViewById(R.id.availbility_date_and_time);
            Logger.verbose(TAG, "interviewItem.date:"+interviewItem.date);
            Logger.verbose(TAG, "interviewItem.durationInMins:"+interviewItem.durationInMins);
            timeText.setText(InterviewUtils.formatInterviewRange(interviewItem.date,interviewItem.durationInMins,false, CandidateSession.getInstance().timezones,getContext() ));
            timeText.setOnClickListener(this);
            availabilityContainer.addView(itemLayout);
        }
    }

    /**
     * Must be implemented by the host activity; onClick calls it to open the panel member and
     * availability screens.
     */
    public interface InterviewRequestCallbacks {

        /**
         * interviewType carries the chosen format text, or "" when no format has been picked.
         */
        void onPanelMembersRequested(CandidateItem candidate, String interviewType, List<InterviewItem.Interviewer> interviewers);

        void onAvailabilityRequested(CandidateItem candidate, List<InterviewItem> requestedInterviews, String defaultSelectedDate, String mInterviewMethod, String mInterviewStyle);
    }

    /**
     * Filled once by loadLocations; it survives view recreation, so onActivityCreated does not
     * reload it.
     */
    private final List<String> locations = new ArrayList<>();
    /**
     * Set only while the location picker is open, so showOptionsDialog writes the choice into
     * locationText; onClick clears it on every tap.
     */
    private boolean      isSelectingLocation = false;

    private InterviewRequestCallbacks    listener;
    private CandidateProfileFragment.OnCandidateActionListener    profileListener;

    /**
     * Both casts must succeed. A ClassCastException is caught and printed, which leaves the
     * failing field null, and onClick uses both fields without a null check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (InterviewRequestCallbacks)activity;
            profileListener = (CandidateProfileFragment.OnCandidateActionListener)activity;
        } catch ( ClassCastException ce ) {
            ce.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        profileListener = null;
        super.onDetach();
    }

    /**
     * Cancels pending network calls tagged with this class name, the same tag onRightClick passes
     * to requestInterview, so no callback runs after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(NotificationType.SEND_INTERVIEWER_DETAIL, this);
        ApiServiceManager.Companion.getInstance().cancelRequest(CandidateInterviewRequestFragment.class.getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if ( locations.isEmpty() ) {
            loadLocations();
        }
    }

    /**
     * Expects arguments with the candidate under "com.obrano.wand.CANDIDATE". The self interviewer
     * is added here, once per fragment instance, so index 0 of interviewers is the current user
     * from the start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        candidate = (CandidateItem) bundle.getParcelable("com.obrano.wand.CANDIDATE");

        requestedInterviews = new ArrayList<>();
        ArrayList<InterviewItem> interviews = bundle.getParcelableArrayList("requested_interview");
        if (interviews != null) {
            requestedInterviews.addAll(interviews);
        }

        selectedInterviews = new ArrayList<>(requestedInterviews);

        addCurrentUserInterviewer();

        logScreen("Candidate Request Interview Page");
    }

    /**
     * Builds the current user's interviewer entry from the profile and session; missing name or
     * email become "" instead of null.
     */
    private void addCurrentUserInterviewer() {
        // Add Self
        ProfileResponse.ProfileInfo info = ProfileManager.getInstance().profileInfo;
        InterviewItem.Interviewer interviewer = new InterviewItem.Interviewer();
        interviewer.name = info == null || info.userName  == null ? "" : info.userName;
        interviewer.email = info == null || info.emailId   == null ? "" : info.emailId;
        interviewer.interviewerId=String.valueOf(UserSession.Companion.getInstance().getUserId());
        interviewers.add(interviewer);
    }

    /**
     * Replaces the slot list and rebuilds selectedInterviews as requested interviews plus the new
     * slots. Example: 2 requested and 3 new gives 3 available slots and 5 selected. Views are not
     * touched; bindContainer draws the rows on the next view creation.
     */
    public void setAvailability(List<InterviewItem> interviewList, String startDate, String endDate) {
        availabilityStartDate = startDate;
        availabilityEndDate   = endDate;
        availableSlots.clear();
        availableSlots.addAll(interviewList);
        selectedInterviews.clear();
        selectedInterviews.addAll(requestedInterviews);
        selectedInterviews.addAll(interviewList);
    }

    /**
     * Replaces the whole list, self entry included, so updatePanelMembersText reads the given
     * list's first entry as the current user.
     */
    public void setInterviewers(LinkedList<InterviewItem.Interviewer> interviewers) {
        this.interviewers.clear();
        this.interviewers.addAll(interviewers);
    }

    /**
     * Keeps the typed location and phone number in fields so bindContainer can put them back if
     * the view is rebuilt.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveTypedFields();
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationCenter.getInstance().addObserver(NotificationType.SEND_INTERVIEWER_DETAIL, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(!TextUtils.isEmpty(phoneNumberText.getText().toString())) {
            outState.putString("phoneNumber", phoneNumberText.getText().toString());
        }
        if(!TextUtils.isEmpty(locationText.getText().toString())) {
            outState.putString("location", locationText.getText().toString());
        }
    }

    /**
     * Shows the rows that belong to the format in visibilityMode (0 telephonic, 1 in person, 2
     * video). The telephonic case leaves the phone row to updateCallInitiatorFields and clears
     * locationIndex. The in-person case pre-fills the candidate's location.
     */
    private void updateFormatFields() {
        switch(visibilityMode) {
            case 0: // Telephonic
                locationTypeSeparator.setVisibility(View.GONE);
                locationLabel.setVisibility(View.GONE);
                locationIndex = unsetValue;
                locationText.setVisibility(View.GONE);
                callInitiatedByLabel.setVisibility(View.VISIBLE);
                callInitiatedByText.setVisibility(View.VISIBLE);

                videoLabel.setVisibility(View.GONE);
                videoDetailHolder.setVisibility(View.GONE);
                break;

            case 1: // In Person

                callInitiatedByLabel.setVisibility(View.GONE);
                phoneNumberLabel.setVisibility(View.GONE);
                callInitiatedByText.setVisibility(View.GONE);
                phoneNumberText.setVisibility(View.GONE);

                locationLabel.setVisibility(View.VISIBLE);
                locationText.setVisibility(View.VISIBLE);

                locationText.setText(TextUtils.isEmpty(candidate.location) ? "" : candidate.location);
                locationTypeSeparator.setVisibility(View.VISIBLE);

                videoLabel.setVisibility(View.GONE);
                videoDetailHolder.setVisibility(View.GONE);
                break;

            case 2: // Video Conf.
                locationTypeSeparator.setVisibility(View.GONE);
                callInitiatedByLabel.setVisibility(View.GONE);
                phoneNumberLabel.setVisibility(View.GONE);
                callInitiatedByText.setVisibility(View.GONE);
                phoneNumberText.setVisibility(View.GONE);
                locationLabel.setVisibility(View.GONE);
                locationText.setVisibility(View.GONE);

                videoLabel.setVisibility(View.VISIBLE);
                videoDetailHolder.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Position 0 hides the phone number row and 1 shows it; any other value leaves it unchanged.
     */
    private void updateCallInitiatorFields() {
        if (visibilityMode == 0) {
            phoneNumberLabel.setVisibility(View.GONE);
            phoneNumberText.setVisibility(View.GONE);
        } else if (visibilityMode == 1) {
            phoneNumberLabel.setVisibility(View.VISIBLE);
            phoneNumberText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Panel (1) shows the member row and its separator; one on one (0) and other (2) hide them.
     */
    private void updateTypeFields() {
        switch(visibilityMode) {
            case 0: // One on one
            case 2: // Other
                panelMembersLabel.setVisibility(View.GONE);
                panelMembersText.setVisibility(View.GONE);
                panelDateSeparator.setVisibility(View.GONE);
                break;

            case 1: // Panel
                panelMembersLabel.setVisibility(View.VISIBLE);
                panelMembersText.setVisibility(View.VISIBLE);
                panelDateSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scratch input for the update*Fields methods; each caller sets it to the relevant index
     * first.
     */
    private int visibilityMode;

    /**
     * Does nothing when detached or offline, so the list stays empty and a later onActivityCreated
     * retries. A status of 200 appends any returned locations; other statuses show the message
     * mapped from the code.
     */
    private void loadLocations() {
        if (getActivity() == null || !isNetworkAvailable()) {
            return;
        }
        showProgress(true, true);
        CandidateSession.getInstance().getInterviewLocations(
                String.valueOf(candidate.requestId), new ErrorMessages.ResultCallback2<CandidateInterviewLocationsResponse>() {
                    @Override
                    public void onError(Error error) {
                        hideProgress();
                        showError(error);
                    }

                    @Override
                    public void onSuccess(CandidateInterviewLocationsResponse input) {
                        hideProgress();
                        if (input.data.status == 200) {
                            if (input.data.locationList != null && !input.data.locationList.isEmpty()) {
                                locations.addAll(input.data.locationList);
                            }
                        } else {
                            showError(new Error(0, ErrorCodeManager.getSharedInstance()
                                    .getErrorMessage(input.data.status)));
                        }
                    }
                });
    }

    /**
     * Builds the format detail text sent with the request: the location for in person, the call
     * initiator text for telephonic, or the video details followed by the note suffix string for
     * video. An unset format gives "".
     */
    @NonNull
    private String getFormatDetails() {
        String formatDetails = "";
        if (interviewFormat == 1) // Person
            formatDetails = locationText.getText().toString();
        else if (interviewFormat == 0) // Phone
            formatDetails = callInitiatedByText.getText().toString();
        else if ( interviewFormat == 2 ) { // Video
            Logger.verbose(TAG, "Video Conf Details:" + videoDetailsInput.getText().toString());
            formatDetails = MessageFormat.format("{0}{1}", videoDetailsInput.getText().toString(),getString(R.string.label_note_submitted_msg_small));
        }
        return formatDetails;
    }

    /**
     * Sends the upper-cased format text, except that text equal to the in_person string is swapped
     * for the in_underscore_person string.
     */
    private String getInterviewFormatCode() {
        if( interviewFormatText.getText().toString().toUpperCase().equals(getString(R.string.in_person))){
            return getString(R.string.in_underscore_person);
        }
        return interviewFormatText.getText().toString().toUpperCase();
    }

    private void hideKeyboard(View view){

        InputMethodManager inputMethodManager = (InputMethodManager)  getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Checks in order the format and its detail, then the type and panel size, then availability,
     * and stops at the first failure with a message dialog. Telephonic needs a phone of at least 5
     * characters only when the call initiator is 1. A panel needs more than one interviewer
     * because index 0 is the current user. Availability counts rows in the container, not slots.
     */
    private boolean validateInputs() {

        String phoneNo = phoneNumberText.getText().toString();

        if ( interviewFormat == unsetValue ) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_interview_format), null);
            return false;
        } else if (interviewFormat == 1) {
            if(TextUtils.isEmpty(locationText.getText().toString())) {
                UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_interview_location), null);
                return false;
            }
        } else if ( interviewFormat == 0 ) { // telephonic
            if (callInitiatorIndex == 1 && (TextUtils.isEmpty(phoneNo) || phoneNo.length() < 5)) {
                UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_phone_number), null);
                return false;
            }
        } else if ( interviewFormat == 2 ) { // video conference
            if ( TextUtils.isEmpty(videoDetailsInput.getText().toString()) ) {
                UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_enter_video_conf_details), null);
                return false;
            }
        }

        if ( interviewTypeIndex == unsetValue ) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_interview_type), null);
            return false;
        } else if (interviewTypeIndex == 1 && interviewers.size() <= 1) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_panel_members), null);
            return false;
        }

        // check for date and time availability
        if(availabilityContainer.getChildCount()<=0) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_date_and_time), null);
            return false;
        }

        return true;
    }

    /**
     * Saves typed fields before the early returns, so they are kept even when the submit goes no
     * further.
     */
    @Override
    public void onRightClick(View button) {
        super.onRightClick(button);

        trackEvent("Candidate Request Interview Page", "Candidate Submit Button Tapped", "");

        saveTypedFields();

        if ( getActivity() == null ) {
            return;
        }

        if ( ! isNetworkAvailable() )
            return;

        if ( validateInputs() ) {
            showProgress(true, true);
            // Type index 0 sends "ONE_ONE_ONE"; any other set index, 1 or 2, sends "PANEL".
            String        type     = interviewTypeIndex == 0 ? "ONE_ONE_ONE" : "PANEL";
            Application   application = getActivity().getApplication();
            CandidateSession.getInstance().requestInterview(application, CandidateInterviewRequestFragment.class.getName(),
                    candidate.requestId, candidate.id,
                    getInterviewFormatCode().toUpperCase(), getFormatDetails(),
                    phoneNumberText.getText().toString(),
                    type, availabilityStartDate, availabilityEndDate,
                    commentsInput.getText().toString(), interviewers, availableSlots,
                    new ErrorMessages.ResultCallback2<CandidateRequestInterviewResponse>() {
                        @Override
                        public void onError(Error error) {
                            hideProgress();
                            if (getActivity() == null)
                                return;

                            showError(error);
                        }

                        @Override
                        public void onSuccess(CandidateRequestInterviewResponse input) {
                            hideProgress();
                            // The view may be gone by the time the reply arrives, so no dialog is
                            // shown without an activity.
                            if (getActivity() == null)
                                return;

                            if ( input.data.status == 200 ) {
                                UiUtils.showMessageNoNegative(getActivity(), getString(R.string.msg_interview_requested_success),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Leaves the screen only after the user dismisses
                                                // the success dialog.
                                                getActivity().onBackPressed();
                                            }
                                        }, false);
                                // Runs right away, while the dialog is still open, so the cache is
                                // invalidated even if the user never taps it.
                                navigateToInterviewRequested();
                            } else {
                                if (getActivity() != null)
                                    showError(new Error(0, ErrorCodeManager.getSharedInstance()
                                            .getErrorMessage(input.data.status)));
                            }
                        }
                    });
        }
    }

    /**
     * Clears CandidateSession's cache and logs the event against the request id.
     */
    private void navigateToInterviewRequested() {
        CandidateSession.getInstance().invalidateCache();
        CandidateSession.logEvent(getActivity().getApplication(),
                ".manager.belvalia.candidates.InterviewRequested", candidate.requestId);
    }

    private void saveTypedFields(){
        savedLocation = locationText.getText().toString();
        savedPhoneNumber = phoneNumberText.getText().toString();
    }

    private String savedLocation;

    /**
     * Opens a single-choice dialog with current as the preselected position (unsetValue when
     * nothing is chosen). The picked position goes to visibilityMode and then to the index field
     * that matches the clicked view's id, followed by the matching update method.
     */
    private void showOptionsDialog(final String[] options, final View v, int current) {
        hideKeyboard(v);
        final OptionsDialogFragment dialog = new OptionsDialogFragment();
        dialog.setOptions(R.layout.mgr_option_menu_popup_item, options, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dialog.dismiss();

                visibilityMode = position;

                final String stringData = options[position];
                // In location mode the text goes to locationText and its index to locationIndex;
                // otherwise the clicked view shows the choice.
                if(isSelectingLocation){
                    setViewText(stringData,locationText);
                    locationIndex = position;
                }else {
                    setViewText(stringData, v);
                }

                if (v.getId() == R.id.interview_format) {
                    interviewFormat = position;
                    updateFormatFields();
                } else if ( v.getId() == R.id.call_initiated_by ) {
                    callInitiatorIndex = position;
                    updateCallInitiatorFields();
                }else if ( v.getId() == R.id.interview_type ){
                    interviewTypeIndex = position;
                    updateTypeFields();
                    // Going back to one on one or other resets the member text to a placeholder
                    // string and trims interviewers down to the current user alone.
                    if(stringData.equalsIgnoreCase(getString(R.string.interview_type_1_to_1)) || stringData.equalsIgnoreCase(getString(R.string.interview_type_other))) {
                        panelMembersText.setText(getString(R.string.interview_format));
                        interviewers.clear();
                        addCurrentUserInterviewer();
                    }
                }
            }
        }, current);

        dialog.show(getChildFragmentManager(), "OptionsDialogFragment");
    }

    @Override
    protected void onBackButton(View view) {

        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Override
    public void onNotification(NotificationType type, Bundle args) {
        if (args != null) {
            args.getParcelableArrayList("selected_interviewers");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Every tap first clears isSelectingLocation, so only the location case can turn it on before
     * its dialog opens.
     */
    @Override
    public void onClick(View v) {
        isSelectingLocation = false;
        switch (v.getId()) {

            case R.id.request_container:
                profileListener.loadRequestDetails(candidate.requestId,candidate.requestType);
                break;
            // Slot rows and the default row both open the availability screen with the current
            // format and type text.
            case R.id.availbility_date_and_time:
            case R.id.default_availability_item:
                    interviewMethod = interviewFormatText.getText().toString();
                    interviewStyle  = interviewTypeText.getText().toString();

                    if ( interviewFormat == unsetValue ) {
                        interviewMethod = " ";
                    }
                    if ( interviewTypeIndex == unsetValue ) {
                        interviewStyle  = " ";
                    }

                    String defaultDate = null;
                    // With rows on screen, the chosen style and method are first copied onto the
                    // slots, and a non-null default date is sent; with no rows it stays null.
                    if(availabilityContainer.getChildCount()>0){
                        applyStyleAndMethodToSlots();
                        defaultDate = "111";
                    }

                    listener.onAvailabilityRequested(candidate,
                                                    selectedInterviews,
                                                    defaultDate,
                                                    interviewMethod,
                                                    interviewStyle);

                    trackEvent("Candidate Request Interview Page", "Candidate Interview Availability Tapped", "");
        	        break;

            case R.id.interview_format:
                String[] formats      = getResources().getStringArray(R.array.mgr_candidate_interview_format);
                showOptionsDialog(formats, v, interviewFormat);
                trackEvent("Candidate Request Interview Page", "Candidate Interview Format Tapped", "");
        	break;

            case R.id.interview_type:
                String[] ratings = getResources().getStringArray(R.array.mgr_candidate_interview_type);
                showOptionsDialog(ratings, v, interviewTypeIndex);
                trackEvent("Candidate Request Interview Page", "Candidate Interview Type Tapped", "");
        	break;

            case R.id.panel_members:
                // The format text is sent as the interview type unless it is empty or equals the
                // interview_format placeholder, in which case "" is sent.
                final CharSequence mInterviewMethod = interviewFormatText.getText();
                if(mInterviewMethod != null && mInterviewMethod.length() > 0) {
                    if (mInterviewMethod.equals(getString(R.string.interview_format)))
                        listener.onPanelMembersRequested(candidate, "", interviewers);
                    else
                        listener.onPanelMembersRequested(candidate, mInterviewMethod.toString(), interviewers);
                } else {
                    listener.onPanelMembersRequested(candidate, "", interviewers);
                }
                trackEvent("Candidate Request Interview Page", "Candidate Interview Panel Member Tapped", "");
        	break;

            // The picker offers the loaded locations; if loading has not finished or failed, the
            // dialog has no options.
            case R.id.location:
                isSelectingLocation = true;
                String[] locArray = new String[locations.size()];
                locations.toArray(locArray);
                showOptionsDialog(locArray, v, locationIndex);
                break;

            case R.id.call_initiated_by:
                String[] callInitOpts = getResources().getStringArray(R.array.mgr_candidate_interview_call_initiator);
                showOptionsDialog(callInitOpts, v, callInitiatorIndex);
                trackEvent("Candidate Request Interview Page", "Candidate Interview Call Initiation Type Tapped", "");
                break;

            default:
                break;
        }
    }

    /**
     * Writes the current style and method text onto each available slot; since selectedInterviews
     * holds the same objects, the list passed to the availability screen carries them too.
     */
    private void applyStyleAndMethodToSlots() {
        if(!availableSlots.isEmpty()){
            for(InterviewItem interviewItem: availableSlots){
                interviewItem.style = interviewStyle;
                interviewItem.method = interviewMethod;
            }
        }
    }


    /**
     * Assumes the view is a TextView; callers pass only the picker TextViews.
     */
    private static void setViewText(String stringData, View v){
        ((TextView)v).setText(stringData);
    }
}
