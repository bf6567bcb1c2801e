/*
 * Renders one engagement start or end notification row. onFinishInflate caches the child views.
 * setData must come after it: it sets the cancel button through the base class, then takes the
 * date, candidate, job title and engagement number from whichever engagement type the model is.
 * bindText writes them out. Any model that isn't EngagementEnd is cast to EngagementStart, so
 * other notification types throw ClassCastException.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.notification.dto.BaseNotification;
import com.obrano.wand.common.notification.dto.Notification;

import app.labels.LocalizedLabels;

import notification.NotificationAdapter;

public class MgrNotificationEngagementView extends MgrNotificationItemBaseView {

    private TextView candidateNameView;
    private TextView designationView;
    private TextView interviewDateView;
    private TextView reqIdView;
    private ImageView cancelButton;

    public MgrNotificationEngagementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The input and output patterns given to convertDate are identical. The incoming date must
     * therefore already be in "EEEE, MMM dd yyyy" form to parse. selectedId is shown exactly as
     * passed.
     */
    private void bindText(String dateInIso, String candName, String title, String selectedId) {
        String styledDate = DateUtils2.convertDate(getContext(), "EEEE, MMM dd yyyy", "EEEE, MMM dd yyyy", dateInIso);
        interviewDateView.setText(styledDate);
        candidateNameView.setText(candName);
        designationView.setText(title);
        reqIdView.setText(selectedId);
    }

    /**
     * The cached views stay null until inflation finishes, so setData must not be called before
     * this.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        candidateNameView = findViewById(R.id.candidate_name);
        designationView = findViewById(R.id.candidate_designation);
        interviewDateView = findViewById(R.id.interview_date);
        reqIdView = findViewById(R.id.candidate_req_id);
        cancelButton = findViewById(R.id.cancel_button);
    }

    public void setData(BaseNotification model, NotificationAdapter.Listener listener, int labelRes, boolean isAlreadyAppliedForThisRequisition) {
        setButtonState(isAlreadyAppliedForThisRequisition, cancelButton, listener, labelRes);

        if (model instanceof Notification.EngagementEnd) {
            Notification.EngagementEnd engagement = (Notification.EngagementEnd)model;
            // The label and engId are joined with no separator, so any spacing has to come from
            // the localized label itself.
            bindText(engagement.formattedEngagementDate, engagement.candidateName, engagement.jobTitle, LocalizedLabels.INSTANCE.getEngagementNumber(getContext()) + engagement.engId);
        } else {
            Notification.EngagementStart engagement = (Notification.EngagementStart)model;
            bindText(engagement.formattedStartDate, engagement.candidateName, engagement.jobTitle, LocalizedLabels.INSTANCE.getEngagementNumber(getContext()) + engagement.engId);
        }
    }
}
