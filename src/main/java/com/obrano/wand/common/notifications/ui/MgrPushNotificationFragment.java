/*
 * Resolves which item of a loaded manager notification the user tapped and hands it to the hosting
 * activity. After the base fragment loads the Notification, onNotificationLoaded picks a handler
 * by notificationType. Each handler checks that the matching list is present and non-empty and
 * finds the item whose id equals the engid or schid argument. It then either opens a calendar
 * event or calls a NotificationActionListener method on the activity, and shows the error alert
 * when nothing matches. The add_to_calendar and action-button-type arguments, set by
 * MgrPushNotificationActivity before creating this fragment, choose between these outcomes;
 * timecard notifications go through onTimecardNotification instead.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.candidate.requests.CandidateSession;
import app.candidate.requests.InterviewUtils;
import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.common.notification.dto.Notification;

import java.util.Date;

public class MgrPushNotificationFragment extends PushNotificationBaseFragment {
    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private MgrNotificationsFragment.NotificationActionListener listener3;
    /**
     * Selects the interview branch of addCalendarEvent. It is false by default and set only by the
     * requested and upcoming interview handlers; the activity creates a fresh instance through
     * newInstance for each screen.
     */
    private boolean isInterview;
    /**
     * Read from arguments in onCreate. Stays null when the notification extras carry no action
     * button type.
     */
    private String actionButtonType;
    private boolean addToCalendar;

    public static MgrPushNotificationFragment newInstance() {
        return new MgrPushNotificationFragment();
    }

    @Override
    protected void onTimecardNotification() {
        // Only TIMECARDS reacts here. The APPROVE_ALL match ignores case, so "approve_all" also
        // requests select-all; any other or null type opens action items without it.
        if (TextUtils.equals(notificationType, "TIMECARDS")) {
            if (actionButtonType != null && actionButtonType.equalsIgnoreCase("APPROVE_ALL")) {
                listener3.openActionItems(true);
            } else {
                listener3.openActionItems(false);
            }
        }
    }

    @Override
    protected void onNotificationLoaded(Notification data) {
        // A missing flag reads as false, so the handlers show detail screens unless the activity's
        // addToCalendar set it.
        addToCalendar = arguments.getBoolean("com.obrano.wand.notifications.ui.add_to_calendar");
        // TIMECARDS and any type not listed do nothing here.
        switch (notificationType) {
            case "ENG_START":
                handleEngagementStart(data);
                break;
            case "ENG_END":
                handleEngagementEnd(data);
                break;
            case "PROPOSE_TIME":
                handleProposeTime(data);
                break;
            case "INTERVIEW":
                handleUpcomingInterview(data);
                break;
            case "REQ_INTERVIEW":
                handleRequestedInterview(data);
                break;
            case "CAN_INTERVIEW":
                handleCancelledInterview(data);
                break;
        }
    }

    /**
     * The ACTION_EDIT intent with the event item type hands a prefilled event to a calendar app to
     * edit; nothing is written to the calendar here.
     */
    private void addCalendarEvent(String date, String duration, String name, long startDate, String title) {
        Intent calendarEvent = new Intent(Intent.ACTION_EDIT);
        calendarEvent.setType("vnd.android.cursor.item/event");
        // Engagements keep the caller's startDate, send no end time and use the label alone as
        // title. Interviews ignore the passed startDate (callers pass 0), add an end time and
        // append the name, so label L and name N give the title "L N".
        if (!isInterview) {
            calendarEvent.putExtra(CalendarContract.Events.TITLE, title);
        } else {
            // Interviews take their start from the parsed date and their end from the duration
            Date sDate = InterviewUtils.parseDateWithZone(date, CandidateSession.getInstance().timezones);
            Date eDate = InterviewUtils.addMinutes(sDate, duration);
            long startTime = sDate.getTime();
            long endTime = eDate.getTime();
            // Overwriting startDate makes the begin time set below the parsed interview start.
            startDate = startTime;
            calendarEvent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
            calendarEvent.putExtra(CalendarContract.Events.TITLE, title + " " + name);
        }
        calendarEvent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate);
        calendarEvent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        calendarEvent.putExtra(CalendarContract.Events.DESCRIPTION, "");
        startActivity(calendarEvent);
    }

    private void handleEngagementStart(Notification data) {
        if (data != null && data.data != null && data.data.engagementsStart != null
                && !data.data.engagementsStart.isEmpty()) {
            // Lookup key comes from the engid argument. TextUtils.equals treats two nulls as
            // equal, so with no engid an item with a null engId matches.
            String getEngId = arguments.getString("engid");
            Notification.EngagementStart engagement = null;
            // No break: if several items share the engId, the last one wins. The interview
            // handlers instead stop at the first match.
            for (Notification.EngagementStart item : data.data.engagementsStart) {
                if (TextUtils.equals(item.engId, getEngId)) {
                    engagement = item;
                }
            }
            if (engagement != null) {
                if (addToCalendar) {
                    // engagement.date becomes the event begin time as is. startDate goes in as the
                    // date string, but only the interview branch reads that argument.
                    addCalendarEvent(engagement.startDate, null, engagement.candidateName, engagement.date, LocalizedLabels.INSTANCE.getEngagementStarts(getContext()));
                } else {
                    listener3.openEngagementStart(engagement);
                }
            } else {
                // An unmatched id and an absent or empty list both end in the error alert.
                showErrorAlert();
            }
        } else {
            showErrorAlert();
        }

    }


    private void handleEngagementEnd(Notification data) {
        if (data != null && data.data != null && data.data.engagementsEnd != null && !data.data
                .engagementsEnd.isEmpty()) {
            String getEngId = arguments.getString("engid");
            Notification.EngagementEnd engagement = null;
            // Same last-match search as handleEngagementStart, over the end list.
            for (Notification.EngagementEnd item : data.data.engagementsEnd) {
                if (TextUtils.equals(item.engId, getEngId)) {
                    engagement = item;
                }
            }
            if (engagement != null) {
                if (addToCalendar) {
                    // Passes the candidate name too, but the non-interview branch of
                    // addCalendarEvent leaves it out of the title.
                    addCalendarEvent(engagement.engagementDate, null, engagement.candidateName, engagement.date, LocalizedLabels.engagementEndTitle(getContext()));
                } else {
                    listener3.openEngagementEnd(engagement);
                }
            } else {
                showErrorAlert();
            }
        } else {
            showErrorAlert();
        }

    }

    private void handleProposeTime(Notification data) {
        if (data != null && data.data != null && data.data.requestedInterviews != null
                && !data.data.requestedInterviews.isEmpty()) {
            // Propose-time searches the requested-interview list by schid and ignores
            // add_to_calendar, so a match always goes to openProposeTime.
            String schdeuleId = arguments.getString("schid");
            Notification.RequestedInterView interview = null;
            for (Notification.RequestedInterView item : data.data.requestedInterviews) {
                if (TextUtils.equals(item.schid, schdeuleId)) {
                    interview = item;
                    break;
                }
            }
            if (interview != null) {
                listener3.openProposeTime(interview);
            } else {
                showErrorAlert();
            }
        } else {
            showErrorAlert();
        }

    }

    private void handleRequestedInterview(Notification data) {
        if (data != null && data.data != null && data.data.requestedInterviews != null
                && !data.data.requestedInterviews.isEmpty()) {
            String schdeuleId = arguments.getString("schid");
            Notification.RequestedInterView interview = null;
            for (Notification.RequestedInterView item : data.data.requestedInterviews) {
                if (TextUtils.equals(item.schid, schdeuleId)) {
                    interview = item;
                    break;
                }
            }
            if (interview != null) {
                if (addToCalendar) {
                    // Must be set before addCalendarEvent so the date string is parsed with the
                    // session time zones and the duration gives the end time.
                    isInterview = true;
                    addCalendarEvent(interview.interviewDate, interview.interviewDuration, interview.candidateName, 0, LocalizedLabels.INSTANCE.getInterviewWithUpper(getContext()));

                } else {
                    listener3.openRequestedInterview(interview);
                }
            } else {
                showErrorAlert();
            }
        } else {
            showErrorAlert();
        }

    }

    private void handleUpcomingInterview(Notification data) {
        if (data != null && data.data != null && data.data.upcomingInterviews != null
                && !data.data.upcomingInterviews.isEmpty()) {
            String schdeuleId = arguments.getString("schid");
            Notification.UpcomingInterview interview = null;
            for (Notification.UpcomingInterview item : data.data.upcomingInterviews) {
                if (TextUtils.equals(item.schId, schdeuleId)) {
                    interview = item;
                    break;
                }
            }
            if (interview != null) {
                if (addToCalendar) {
                    isInterview = true;
                    // Upcoming items use schId and candName and take their title from a string
                    // resource rather than LocalizedLabels.
                    addCalendarEvent(interview.interviewDate, interview.interviewDuration, interview.candName, 0, getString(R.string.mgr_candidate_interview_event_title));

                } else {
                    listener3.openUpcomingInterview(interview);
                }
            } else {
                showErrorAlert();
            }
        } else {
            showErrorAlert();
        }

    }


    private void handleCancelledInterview(Notification data) {
        if (data != null && data.data != null && data.data.cancelledInterviews != null
                && !data.data.cancelledInterviews.isEmpty()) {
            String schdeuleId = arguments.getString("schid");
            Notification.CancelledInterview interview = null;
            for (Notification.CancelledInterview item : data.data.cancelledInterviews) {
                if (TextUtils.equals(item.schid, schdeuleId)) {
                    interview = item;
                    break;
                }
            }
            if (interview != null) {
                // Cancelled interviews never add to the calendar. The REQ_INTERVIEW action type,
                // compared ignoring case, selects the request variant that adds EXPANDED_ACTION.
                if (actionButtonType != null && actionButtonType.equalsIgnoreCase("REQ_INTERVIEW")) {
                    listener3.openCancelledInterviewRequest(interview);
                } else {
                    listener3.openCancelledInterview(interview);
                }
            } else {
                showErrorAlert();
            }
        } else {
            showErrorAlert();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host must implement NotificationActionListener, or attach throws ClassCastException.
        listener3 = (MgrNotificationsFragment.NotificationActionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();

        if (extras != null) {
            // With no arguments or no action-type key, actionButtonType stays null. Every
            // comparison on it treats null as no action.
            if (extras.containsKey("com.obrano.wand.notifications.NOTIFICATION_ACTION_BUTTON_TYPE")) {
                actionButtonType = extras.getString("com.obrano.wand.notifications.NOTIFICATION_ACTION_BUTTON_TYPE");
            }
        }

    }

    @Override
    public void onDetach() {
        // Dropping the reference before super.onDetach releases the activity once the fragment
        // leaves it.
        listener3 = null;
        super.onDetach();
    }

}
