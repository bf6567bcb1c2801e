/*
 * Acts on a push notification the worker opened, through the host's ExpenseNotificationListener.
 * onTimecardNotification and onNotificationLoaded dispatch on notificationType: time-card types
 * open the engagement's time entry, NEW_TN_JOB opens the job invitation, and expense types open
 * the matching rejected expense or the expense overview. When engagements are not loaded yet,
 * openEngagement shows progress and waits for the ENGAGEMENTS_DOWNLOADED local broadcast before it
 * looks the engagement up. onDetach clears the listener and unregisters the receiver.
 */
package com.obrano.wand.worker.workerNotifications.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.notifications.ui.PushNotificationBaseFragment;
import com.obrano.wand.worker.expense.ui.ExpenseOverViewActivity;
import com.obrano.wand.worker.workerNotifications.WorkerNotificationListFragment;

import app.engagement2.EngagementManager;

public class WorkerPushNotificationFragment extends PushNotificationBaseFragment {

    private WorkerNotificationListFragment.ExpenseNotificationListener listener;
    private BroadcastReceiver receiver;

    private void handleExpenseOverview(Notification notification) {
        // Only the presence of data is checked; the overview opens with WORKER_IS_FROM 7 and
        // carries nothing from the notification.
        if (notification == null || notification.data == null) {
            showErrorAlert();
            return;
        }
        Intent intent = new Intent(getActivity(), ExpenseOverViewActivity.class);
        intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 7);
        startActivity(intent);
    }

    private void handleRejectedExpense(Notification notification) {
        if (notification == null || notification.data == null || notification.data.rejectedExpenses == null
                || notification.data.rejectedExpenses.isEmpty()) {

            showErrorAlert();
            return;
        }
        // Each rejected expense is compared with the pushed entid and bid as strings, so entid 42
        // matches the argument "42". When several match, the last one wins.
        String entId = arguments.getString("entid");
        String bId = arguments.getString("bid");
        Notification.RejectedExpense rejectedExpense = null;
        for (Notification.RejectedExpense expense : notification.data.rejectedExpenses) {
            if (TextUtils.equals(String.valueOf(expense.entid), entId) && TextUtils.equals(String.valueOf(expense.bid), bId)) {
                rejectedExpense = expense;
            }
        }
        if (rejectedExpense != null) {
            // If nothing matches, the error alert is shown instead.
            listener.openRejectedExpenseItem(rejectedExpense);
        } else {
            showErrorAlert();
        }
    }

    private void openTalentNetwork() {
        // The job id stays a string here; the activity parses it into a long.
        listener.openTalentNetworkJob(arguments.getString("jobId"));
    }

    private void openEngagement() {
        final String engagementId = arguments.getString("EngId");
        final String bid = arguments.getString("bid");
        final String weekEnding = arguments.getString("wDte");
        // A non-null map means engagements are loaded, so the id is looked up at once. With the
        // listener cleared on detach, nothing happens.
        if (EngagementManager.sharedInstance().getEngagementsById() != null) {
            if (listener != null) {
                if (EngagementManager.sharedInstance().getEngagementById(engagementId) != null) {
                    listener.openTimeEntry(engagementId, bid, weekEnding);
                } else {
                    showErrorAlert();
                }
            }
        } else {
            showProgress();
            // A receiver left from an earlier request is unregistered before the new one replaces
            // it.
            if (receiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            }
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver unregisters itself first, so it handles a single broadcast.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    if (listener != null) {
                        if (EngagementManager.sharedInstance().getEngagementById(engagementId) != null) {
                            listener.openTimeEntry(engagementId, bid, weekEnding);
                        } else {
                            showErrorAlert();
                        }
                    }
                }
            };
            // Registered with the activity and removed once it fires or in onDetach, so one
            // arrives per open request.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("ENGAGEMENTS_DOWNLOADED"));
        }
    }

    @Override
    protected void onTimecardNotification() {
        // All three time-card types open the time entry; TextUtils.equals also accepts a null
        // type.
        if (TextUtils.equals(notificationType, "TIME_REJECTED") || TextUtils.equals(notificationType, "TIME_CARD_APPROVED")
                || TextUtils.equals(notificationType, "OUTSTANDING_TIMECARDS")) {
            openEngagement();
        } else if (TextUtils.equals(notificationType, "NEW_TN_JOB")) {
            openTalentNetwork();
        }
    }

    @Override
    protected void onNotificationLoaded(Notification notification) {
        // These are two separate checks, but a type can match at most one of them.
        if (TextUtils.equals(notificationType, "EXP_REJECTED")) {
            handleRejectedExpense(notification);
        } if (TextUtils.equals(notificationType, "REJECT_EXPENSE")) {
            handleExpenseOverview(notification);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ExpenseNotificationListener makes this cast throw
        // ClassCastException.
        listener = (WorkerNotificationListFragment.ExpenseNotificationListener) context;
    }


    @Override
    public void onDetach() {
        // The listener is cleared before the receiver is removed, so any later path that checks it
        // finds null and does nothing.
        listener = null;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDetach();
    }
}
