/*
 * Renders one interview notification row for a requested, upcoming or cancelled interview.
 * onFinishInflate caches the child views, including the format label. setData first sets the
 * cancel button state. It then pulls the time, candidate, title, requisition id and style from the
 * matching subtype and derives a one-on-one flag from the style. bindInterview writes the values.
 * The time is shown as a formatted range, the requisition id is prefixed by a localized label, and
 * the format text depends on whether the interview is one-on-one.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.candidate.requests.InterviewUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.notification.dto.BaseNotification;
import com.obrano.wand.common.notification.dto.Notification;

import java.util.Locale;

import app.labels.LocalizedLabels;

import app.interview3.InterviewHelper;

import notification.NotificationAdapter;

public class MgrNotificationInterviewView extends MgrNotificationItemBaseView {

    private TextView candidateNameView;
    private TextView designationView;
    private TextView formatView;
    private TextView interviewDateView;
    private TextView reqIdView;
    private ImageView cancelButton;

    public MgrNotificationInterviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * format2 is the raw interviewStyle string and is used only when the interview is not
     * one-on-one.
     */
    private void bindInterview(String interviewTime, String candName, String title, long reqId, boolean one, boolean phone, String format2) {
        interviewDateView.setText(InterviewUtils.formatTimeRange(getContext(), interviewTime));
        candidateNameView.setText(candName);
        designationView.setText(title);
        // Locale.US keeps the digits ASCII whatever the device locale is. With a label "Req #" and
        // reqId 1234 the text is "Req #1234".
        reqIdView.setText(String.format(Locale.US, "%s%d", LocalizedLabels.INSTANCE.getRequisitionNumberLabel(getContext()), reqId));
        if (one) {
            // One-on-one gets its own localized label; any other style is mapped by
            // InterviewHelper from the raw string.
            formatView.setText(LocalizedLabels.oneOnOne(this.getContext()));
        } else {
            formatView.setText(InterviewHelper.getInterviewTypeLabel(this.getContext(), format2));
        }
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        candidateNameView = findViewById(R.id.candidate_name);
        designationView = findViewById(R.id.candidate_designation);
        interviewDateView = findViewById(R.id.interview_date);
        reqIdView = findViewById(R.id.candidate_req_id);
        cancelButton = findViewById(R.id.cancel_button);
        formatView = findViewById(R.id.interview_format);
    }

    public void setData(BaseNotification model, NotificationAdapter.Listener listener, int labelRes, boolean isAlreadyAppliedForThisRequisition) {
        setButtonState(isAlreadyAppliedForThisRequisition, cancelButton, listener, labelRes);

        if (model instanceof Notification.RequestedInterView) {
            Notification.RequestedInterView interview = (Notification.RequestedInterView)model;
            // The match is exact and case-sensitive, so "one-on-one" is not treated as one-on-one.
            // A null interviewStyle or interviewMethod throws NullPointerException here.
            boolean isOneOnOne = interview.interviewStyle.equals("One-on-One");
            boolean isPhone = interview.interviewMethod.equals("Phone");
            // Each subtype names its fields differently (jobTtitle here, candName in
            // UpcomingInterview), which is why every branch extracts its own values.
            bindInterview(interview.formattedInterviewDate, interview.candidateName, interview.jobTtitle, interview.reqId, isOneOnOne, isPhone, interview.interviewStyle);
        } else if (model instanceof Notification.UpcomingInterview) {
            Notification.UpcomingInterview interview = (Notification.UpcomingInterview)model;
            boolean isOneOnOne = interview.interviewStyle.equals("One-on-One");
            boolean isPhone = interview.interviewMethod.equals("Phone");
            bindInterview(interview.formattedInterviewDate, interview.candName, interview.jobTitle, interview.reqId, isOneOnOne, isPhone, interview.interviewStyle);
        } else {
            // Every model that is neither requested nor upcoming is cast to CancelledInterview, so
            // other types throw ClassCastException.
            Notification.CancelledInterview interview = (Notification.CancelledInterview)model;
            boolean isOneOnOne = interview.interviewStyle.equals("One-on-One");
            boolean isPhone = interview.interviewMethod.equals("Phone");
            bindInterview(interview.formattedInterviewDate, interview.candidateName, interview.jobTitle, interview.reqId, isOneOnOne, isPhone, interview.interviewStyle);
        }
    }
}
