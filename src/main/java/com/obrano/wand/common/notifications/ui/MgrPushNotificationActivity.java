/*
 * Hosts the manager's push-notification flow. It takes callbacks from the notification dialog and
 * from MgrPushNotificationFragment and turns them into screens. Tap handling and dialog buttons
 * rebuild a MgrPushNotificationFragment from the shared notificationExtras bundle, sometimes after
 * adding an action-button type or a calendar flag to it. That fragment resolves the notification
 * item and calls back one of the open methods here, which start CandidateProfileActivity,
 * MgrEngNotificationActivity or ActionItemsActivity with extras built from the item. The same
 * bundle object is changed and reused, so keys put into it stay set for every fragment built from
 * it afterwards.
 */
package com.obrano.wand.common.notifications.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.candidate.requests.InterviewUtils;

import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.ui.ActionItemsActivity;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileActivity;

/**
 * Must host both MgrPushNotificationFragment and MgrPushNotificationDialogFragment, since each
 * casts its attached context to the listener interface implemented here.
 */
public class MgrPushNotificationActivity extends PushNotificationActivity implements MgrNotificationsFragment.NotificationActionListener,
        MgrPushNotificationDialogFragment.DialogActionListener {

    /**
     * Tags the extras with REQ_INTERVIEW before handing them over, so
     * MgrPushNotificationFragment.onCreate reads it as actionButtonType. For a CAN_INTERVIEW
     * notification that routes to openCancelledInterviewRequest instead of openCancelledInterview.
     */
    private void showReqInterviewFragment() {
        Fragment fragment = MgrPushNotificationFragment.newInstance();
        notificationExtras.putString("com.obrano.wand.notifications.NOTIFICATION_ACTION_BUTTON_TYPE", "REQ_INTERVIEW");
        fragment.setArguments(notificationExtras);
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);

    }


    @Override
    public void openUpcomingInterview(Notification.UpcomingInterview data) {
        // The INTERVIEW marker under the notification key separates this path from the cancelled,
        // requested and propose-time paths. Those send CAN_INTERVIEW, REQ_INTERVIEW and
        // PROPOSE_TIME with the same candidate and interview extras, built by InterviewUtils from
        // their own item type.
        Intent intent = new Intent(MgrPushNotificationActivity.this, CandidateProfileActivity.class);
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "INTERVIEW");
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromUpcoming(data));
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromUpcoming(data));
        startActivity(intent);
    }

    @Override
    public void openEngagementEnd(Notification.EngagementEnd data) {
        // Uses the same extra keys as openEngagementStart. The two differ only in taking the
        // engagement date and end time and in setting the eng_start flag to false, so the
        // receiving screen gets one set of keys for both cases.
        Intent intent = new Intent(this, MgrEngNotificationActivity.class);
        intent.putExtra("candidate_name", data.candidateName);
        intent.putExtra("job_title", data.jobTitle);
        intent.putExtra("formatted_date", data.formattedEngagementDate);
        intent.putExtra("location", data.location);
        intent.putExtra("eng_type", data.engagementType);
        intent.putExtra("eng_id", data.engId);
        intent.putExtra("time", data.endTime);
        intent.putExtra("dateInMilli", data.date);
        intent.putExtra("mspEmail", data.contactMspEmail);
        intent.putExtra("com.obrano.wand.notifications.ui.eng_start", false);
        startActivity(intent);
    }


    @Override
    public void openCancelledInterview(Notification.CancelledInterview data) {
        // Same extras as openUpcomingInterview, built from a cancelled item and marked
        // CAN_INTERVIEW. openCancelledInterviewRequest differs only by an added EXPANDED_ACTION
        // extra.
        Intent intent = new Intent(MgrPushNotificationActivity.this, CandidateProfileActivity.class);
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "CAN_INTERVIEW");
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromCancelled(data));
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromCancelled(data));
        startActivity(intent);
    }


    @Override
    public void openEngagementStart(Notification.EngagementStart data) {
        // Mirror of openEngagementEnd that uses the start date and start time, with eng_start set
        // to true.
        Intent intent = new Intent(this, MgrEngNotificationActivity.class);
        intent.putExtra("candidate_name", data.candidateName);
        intent.putExtra("job_title", data.jobTitle);
        intent.putExtra("formatted_date", data.formattedStartDate);
        intent.putExtra("location", data.location);
        intent.putExtra("eng_type", data.engagementType);
        intent.putExtra("eng_id", data.engId);
        intent.putExtra("time", data.startTime);
        intent.putExtra("dateInMilli", data.date);
        intent.putExtra("mspEmail", data.contactMspEmail);
        intent.putExtra("com.obrano.wand.notifications.ui.eng_start", true);
        startActivity(intent);
    }


    @Override
    public void showNotificationDialog() {
        // The dialog gets the same extras bundle. From it the dialog reads type, alert title,
        // message and, for TIMECARDS, the pending count. Its calendar and approve-all buttons call
        // back addToCalendar and approveAll here.
        MgrPushNotificationDialogFragment dialog = new MgrPushNotificationDialogFragment();
        dialog.setArguments(notificationExtras);
        dialog.show(getSupportFragmentManager(), null);
    }

    // Dismisses the tapped notification and opens the screen for its action button, if any
    @Override
    protected void handleNotificationTap() {
        // Each branch with an action type cancels the system notification whose id came in the
        // launching intent. With no id extra, the default -1 is cancelled, which matches only a
        // notification posted with that id.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (getIntent() != null && notificationExtras != null && notificationExtras.containsKey("com.obrano.wand.notifications.NOTIFICATION_ACTION_BUTTON_TYPE")) {
            String actionType = notificationExtras.getString("com.obrano.wand.notifications.NOTIFICATION_ACTION_BUTTON_TYPE");
            // REQ_INTERVIEW and APPROVE_ALL open the fragment with that action type kept in the
            // extras. Any other action type falls back to onViewEvent after cancelling. With no
            // action type at all, onViewEvent runs and no notification is cancelled.
            switch (actionType) {
                case "REQ_INTERVIEW":
                    manager.cancel(getIntent().getIntExtra("com.obrano.wand.notifications.NOTIFICATION_ID", -1));
                    showReqInterviewFragment();
                    break;
                case "APPROVE_ALL":
                    manager.cancel(getIntent().getIntExtra("com.obrano.wand.notifications.NOTIFICATION_ID", -1));
                    approveAll();
                    break;
                default:
                    manager.cancel(getIntent().getIntExtra("com.obrano.wand.notifications.NOTIFICATION_ID", -1));
                    onViewEvent();
                    break;
            }
        } else {
            onViewEvent();
        }

    }

    @Override
    public void openRequestedInterview(Notification.RequestedInterView data) {
        // Builds candidate and interview from a requested item. openProposeTime sends the same
        // objects marked PROPOSE_TIME instead of REQ_INTERVIEW.
        Intent intent = new Intent(MgrPushNotificationActivity.this, CandidateProfileActivity.class);
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "REQ_INTERVIEW");
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromRequested(data));
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromRequested(data));
        startActivity(intent);
    }

    @Override
    public void onViewEvent() {
        // Plain view path: no extra is added, so the fragment acts only on what the extras already
        // hold, such as an add_to_calendar flag or action type put there earlier.
        Fragment fragment = MgrPushNotificationFragment.newInstance();
        fragment.setArguments(notificationExtras);
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);

    }

    @Override
    public void openCancelledInterviewRequest(Notification.CancelledInterview data) {
        Intent intent = new Intent(MgrPushNotificationActivity.this, CandidateProfileActivity.class);
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "CAN_INTERVIEW");
        // EXPANDED_ACTION carries REQ_INTERVIEW alongside CAN_INTERVIEW.
        // MgrPushNotificationFragment picks this path when the action button type was
        // REQ_INTERVIEW.
        intent.putExtra("com.obrano.wand.notifications.EXPANDED_ACTION", "REQ_INTERVIEW");
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromCancelled(data));
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromCancelled(data));
        startActivity(intent);
    }

    @Override
    public void addToCalendar() {
        Fragment fragment = MgrPushNotificationFragment.newInstance();
        // Sets the flag that MgrPushNotificationFragment.onNotificationLoaded reads. With the flag
        // set, the engagement handlers and the requested and upcoming interview handlers open a
        // calendar event instead of a detail screen. The flag stays in the shared bundle
        // afterwards.
        notificationExtras.putBoolean("com.obrano.wand.notifications.ui.add_to_calendar", true);
        fragment.setArguments(notificationExtras);
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);

    }

    @Override
    public void openActionItems(boolean selectAll) {
        Intent intent = new Intent(MgrPushNotificationActivity.this, ActionItemsActivity.class);
        // selectAll is true only when MgrPushNotificationFragment saw the APPROVE_ALL action type
        // on a TIMECARDS notification. The value 4 under from is passed as is.
        intent.putExtra("from", 4);
        intent.putExtra("com.obrano.wand.manger.time.MANAGER_TIME_SELECT_ALL", selectAll);
        startActivity(intent);
    }

    @Override
    public void openProposeTime(Notification.RequestedInterView data) {
        Intent intent = new Intent(MgrPushNotificationActivity.this, CandidateProfileActivity.class);
        intent.putExtra("com.obrano.wand.notifications.ui.notification", "PROPOSE_TIME");
        intent.putExtra("com.obrano.wand.CANDIDATE", InterviewUtils.candidateFromRequested(data));
        intent.putExtra("com.obrano.wand.INTERVIEW", InterviewUtils.interviewItemFromRequested(data));
        startActivity(intent);
    }

    @Override
    public void approveAll() {
        Fragment fragment = MgrPushNotificationFragment.newInstance();
        // Marks the extras APPROVE_ALL so the new fragment's onTimecardNotification opens action
        // items with select-all set.
        notificationExtras.putString("com.obrano.wand.notifications.NOTIFICATION_ACTION_BUTTON_TYPE", "APPROVE_ALL");
        fragment.setArguments(notificationExtras);
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);
    }

}
