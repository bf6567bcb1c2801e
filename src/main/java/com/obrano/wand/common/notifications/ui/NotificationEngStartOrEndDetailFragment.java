/*
 * Shows the details of an engagement start or end notification. newInstance packs the caller's
 * values into the argument bundle, converting the engagement type to a code and the id to a long.
 * bindViews later reads those arguments back into the views and into fields that the click
 * handlers use. A click then leads to a calendar insert, an email to the program office, or a
 * callback to the host activity. onAttach casts the host activity to EngagementListener, so the
 * host must implement it.
 */
package com.obrano.wand.common.notifications.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.util.Locale;

import app.labels.LocalizedLabels;
import app.util.CallUtils;
import app.util.DateUtils2;
import app.workforce.list.WorkforceRepository;
import profile.ProfileManager;

public class NotificationEngStartOrEndDetailFragment extends ManagerBaseFragment implements View.OnClickListener {

    /**
     * Engagement code and id read from the arguments in bindViews and passed unchanged to
     * EngagementListener when the engagement number is tapped.
     */
    private int engType;
    private long engId;

    /**
     * Delegates to the workforce repository singleton, so the code stored under "eng_type" is
     * whatever that repository maps the type string to.
     */
    private static int engTypeFromString(String engagementType) {
        return WorkforceRepository.getInstance().baseTypeToCode(engagementType);
    }

    public static NotificationEngStartOrEndDetailFragment newInstance(
            boolean engStart,
            String candidateFullName,
            String jobTitle,
            String date,
            String location,
            String engagementType,
            String engagementId,
            String time,
            long dateInMilli,
            String mspEmail) {
        // Every value goes into the arguments bundle rather than into fields, so the data is read
        // back through getArguments in bindViews.
        Bundle bundle = new Bundle();
        NotificationEngStartOrEndDetailFragment fragment = new NotificationEngStartOrEndDetailFragment();
        bundle.putString("candidate_name", candidateFullName);
        bundle.putString("job_title", jobTitle);
        bundle.putString("formatted_date", date);
        bundle.putString("location", location);
        bundle.putInt("eng_type", engTypeFromString(engagementType));
        // Long.parseLong throws NumberFormatException for a null or non-numeric id, so callers
        // must pass digits only; for example "12345" is stored as 12345L.
        bundle.putLong("eng_id", Long.parseLong(engagementId));
        bundle.putString("time", time);
        bundle.putLong("dateInMilli", dateInMilli);
        bundle.putString("mspEmail", mspEmail);
        // The start flag uses a fully qualified key, and bindViews must read it back with exactly
        // this string.
        bundle.putBoolean("com.obrano.wand.notifications.ui.eng_start",engStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement EngagementListener;
        // the cast result is what onClick uses for engagement-number taps.
        listener = (EngagementListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The super view is what gets returned, and the inflated layout is handed to
        // createContentView before its child views are bound.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.mgr_notification_eng_start_or_end_detail_fragment, viewGroup, false);
        createContentView(inflate);
        bindViews(inflate);
        return onCreateView;
    }

    /**
     * Filled in bindViews only when arguments exist; the click handlers read these fields, so they
     * stay null or false when no arguments were supplied.
     */
    private Long dateInMilli;
    private boolean engStart;
    private String mspEmail;
    private String candidateName;
    private String jobTitle;

    private void bindViews(View view) {
        BaseBundle arguments = getArguments();
        TextView candidateNameText = view.findViewById(R.id.candidate_name);
        TextView designationText = view.findViewById(R.id.candidate_designation);
        TextView engagementTimeText = view.findViewById(R.id.eng_time);
        TextView timeText = view.findViewById(R.id.time);
        TextView engagementLocationText = view.findViewById(R.id.eng_location);
        TextView engagementIdText = view.findViewById(R.id.eng_id);
        Button addToCalendarButton = view.findViewById(R.id.add_to_calendar_button);
        addToCalendarButton.setText(LocalizedLabels.INSTANCE.getAddToCalendar(getContext()));
        Button contactProgramOfficeButton = view.findViewById(R.id.contact_program_office_button);
        contactProgramOfficeButton.setText(LocalizedLabels.INSTANCE.getContactProgramOffice(getContext()));
        TextView itemTypeTextView = view.findViewById(R.id.type);

        // Start wording is set first as a default, and the arguments branch below replaces it with
        // the start or end label.
        itemTypeTextView.setText(LocalizedLabels.engagementStartCaps(getContext()));

        addToCalendarButton.setOnClickListener(this);
        contactProgramOfficeButton.setOnClickListener(this);
        engagementIdText.setOnClickListener(this);
        this.headerView.hideRightView();
        this.headerView.setLeftImage(R.drawable.ic_close);
        TextView messageLocation = view.findViewById(R.id.location_text);
        messageLocation.setText(LocalizedLabels.engagementLocationCaps(getContext()));
        // With null arguments the views keep their layout text, engStart stays false, and engId
        // stays 0.
        if (arguments != null) {
            engStart = arguments.getBoolean("com.obrano.wand.notifications.ui.eng_start");
            // End notifications hide the calendar button, because only a start has an event time
            // worth adding.
            if (!engStart) {
                addToCalendarButton.setVisibility(View.GONE);
                headerView.setTitle(LocalizedLabels.engagementEndTitle(getContext()));
                itemTypeTextView.setText(LocalizedLabels.INSTANCE.getEngagementEnds(getContext()));
            } else {
                headerView.setTitle(LocalizedLabels.INSTANCE.getEngagementStarts(getContext()));
                itemTypeTextView.setText(LocalizedLabels.engagementStartCaps(getContext()));
            }
            jobTitle = arguments.getString("job_title");
            mspEmail = arguments.getString("mspEmail");
            candidateName = arguments.getString("candidate_name");
            candidateNameText.setText(candidateName);
            designationText.setText(arguments.getString("job_title"));
            this.engType = arguments.getInt("eng_type");
            this.engId = arguments.getLong("eng_id");
            engagementTimeText.setText(DateUtils2.convertDate(getContext(), "EEEE, MMM dd yyyy", "EEEE, MMM dd yyyy", arguments.getString("formatted_date")));
            timeText.setText(DateUtils2.convertDate(getContext(), "hh:mm a", "hh:mm a", arguments.getString("time")));
            engagementLocationText.setText(arguments.getString("location"));
            // Label and number are joined with no separator, for example the label followed by
            // 12345. Locale.US keeps the digits in ASCII.
            engagementIdText.setText(String.format(Locale.US, "%s%d", new Object[]{LocalizedLabels.INSTANCE.getEngagementNumber(getContext()), Long.valueOf(this.engId)}));
            // Bundle.getLong yields 0 when the key is absent, so the calendar event would then
            // begin at epoch zero.
            dateInMilli = arguments.getLong("dateInMilli");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_to_calendar_button:
                addEventToCalendar();
                return;
            case R.id.contact_program_office_button:
                contactProgramOfficeButtonPressed();
                return;
            case R.id.eng_id:
                // Hands the id and code captured in bindViews to the host activity, which decides
                // how the engagement is opened.
                this.listener.onEngagementSelected(this.engId, this.engType);
                return;
            case R.id.ibtn_header_left:
                getActivity().onBackPressed();
                return;
            default:
                return;
        }
    }
    private void contactProgramOfficeButtonPressed() {
        String mailSubject;
        // The subject wording follows the start or end flag set in bindViews.
        if(engStart) {
            mailSubject = LocalizedLabels.INSTANCE.getEngagementStartSubject(getContext());
        } else {
            mailSubject = LocalizedLabels.INSTANCE.getEngagementEndSubject(getContext());
        }

        // Builds a subject shaped like "<user> <subject> <candidate>(<job>)". Any null part
        // appears as the text "null" through string concatenation.
        mailSubject = ProfileManager.getInstance().profileInfo.userName + " " + mailSubject + " " + candidateName + "(" + jobTitle + ")";
        // The only recipient is the program office address from the arguments, and the message
        // body is empty.
        CallUtils.sendEmail(getActivity(), new String[]{mspEmail}, mailSubject, "", null);
    }

    private void addEventToCalendar() {
        // An ACTION_EDIT intent with the event item MIME type asks a calendar app to open a
        // prefilled event editor. startActivity throws ActivityNotFoundException if no app handles
        // it.
        Intent intent = new Intent("android.intent.action.EDIT");
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("title", LocalizedLabels.INSTANCE.getEngagementStarts(getContext()) + " " + candidateName);
        intent.putExtra("beginTime", dateInMilli);
        intent.putExtra("allDay", false);
        intent.putExtra("description", "");
        getActivity().startActivity(intent);
    }

    public interface EngagementListener {
        void onEngagementSelected(long engagementId, int engagementType);
    }

    private EngagementListener listener;
}
