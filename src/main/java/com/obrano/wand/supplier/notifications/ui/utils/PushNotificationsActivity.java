/*
 * Routes a tapped push notification by reading a BaseNotification from the launching intent's
 * "notification" extra and choosing one of two paths by MenuViewModel's guest flag. When isGuest()
 * is true, the concrete payload type selects an AppNavigator call that opens the matching screen
 * with the payload's ids. Otherwise the notification is stored in NotificationState and forwarded
 * to AccountActivity. Both paths end by calling finish().
 */
package com.obrano.wand.supplier.notifications.ui.utils;

import android.content.Intent;
import android.os.Bundle;

import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.supplier.common.ui.BaseActivity;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;
import com.obrano.wand.supplier.model.BaseNotification;
import com.obrano.wand.supplier.model.CancelInterviewNotification;
import com.obrano.wand.supplier.model.CandidateHireNotification;
import com.obrano.wand.supplier.model.CandidateRejectNotification;
import com.obrano.wand.supplier.model.ConfirmInterviewNotification;
import com.obrano.wand.supplier.model.MilestoneDueNotification;
import com.obrano.wand.supplier.model.NewExpenseNotification;
import com.obrano.wand.supplier.model.NewInterviewNotification;
import com.obrano.wand.supplier.model.NewRequestNotification;
import com.obrano.wand.supplier.model.RequestOptInNotification;
import com.obrano.wand.supplier.model.UpdateInterviewNotification;

import java.io.Serializable;

import app.notify.state.NotificationState;

import app.util3.DebugLog;

import app.common.viewmodel.MenuViewModel;

public final class PushNotificationsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing runs once per creation, after BaseActivity's onCreate has finished.
        init();
    }

    private final void init() {
        // With a null intent no routing is done, and finish() is not reached from here.
        if (getIntent() != null) {
            Serializable serializableExtra = getIntent().getSerializableExtra("notification");
            // A missing extra, or one of another Serializable type, becomes null, so the cast
            // below cannot throw ClassCastException.
            if (!(serializableExtra instanceof BaseNotification)) {
                serializableExtra = null;
            }
            BaseNotification baseNotification = (BaseNotification) serializableExtra;
            // String concatenation logs the payload's toString(), or "null" when nothing usable
            // arrived.
            DebugLog.Companion.logDebug("Notification Object : " + baseNotification, "Contoso Vendor Hub", null);
            // With no usable payload neither route runs and finish() is not called, so this
            // activity stays in place.
            if (baseNotification != null) {
                // The guest flag is read at routing time: true goes straight to a detail screen,
                // false goes through AccountActivity.
                if (MenuViewModel.Companion.isGuest()) {
                    openNotificationDetail(baseNotification);
                } else {
                    openAccountCenter(baseNotification);
                }
            }
        }
    }

    /**
     * Hands the notification to the account flow in two ways: through the shared
     * NotificationState, set before the launch, and as the same "notification" extra on the new
     * intent.
     */
    private final void openAccountCenter(BaseNotification notification) {
        DebugLog.Companion.logDebug("Login ", "Contoso Vendor Hub", null);
        NotificationState.Companion.setEnabled(true);
        NotificationState.Companion.setNotification(notification);
        Intent intent = new Intent(this, AccountActivity.class);
        // The notification_center flag is sent as true with the payload, and AccountActivity
        // decides what it does with it.
        intent.putExtra("notification_center", true);
        intent.putExtra("notification", notification);
        startActivity(intent);
        // Finishing removes this routing activity from the back stack once AccountActivity has
        // been requested.
        finish();
    }

    /**
     * Checks the payload against each concrete notification type in turn. All of them are separate
     * final subclasses, so at most one branch runs, and a type without a branch falls through to
     * finish().
     */
    private final void openNotificationDetail(BaseNotification notification) {
        DebugLog.Companion.logDebug("View Notification Detail ", "Contoso Vendor Hub", null);
        if (notification instanceof NewInterviewNotification) {
            AppNavigator navigator = getAppNavigator();
            // getAppNavigator() may return null; the branch then skips navigation but still
            // reaches finish().
            if (navigator != null) {
                // The int argument differs by type: 2 here and for updated interviews, 1 for
                // confirmed, 4 for cancelled. The trailing true is passed to every navigator call
                // except openEngagementDetail.
                navigator.openAlvoVia(((NewInterviewNotification) notification).getReqResInterviewId(), 2, null, null, true);
            }
        } else if (notification instanceof ConfirmInterviewNotification) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                navigator.openAlvoVia(((ConfirmInterviewNotification) notification).getReqResInterviewId(), 1, null, null, true);
            }
        } else if (notification instanceof CancelInterviewNotification) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                navigator.openAlvoVia(((CancelInterviewNotification) notification).getReqResInterviewId(), 4, null, null, true);
            }
        } else if (notification instanceof UpdateInterviewNotification) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                navigator.openAlvoVia(((UpdateInterviewNotification) notification).getReqResInterviewId(), 2, null, null, true);
            }
        } else if (notification instanceof CandidateRejectNotification) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                // A reject payload routes by requestId to the submitted-candidate list instead of
                // to a single interview.
                navigator.openSubmittedCandidateList(((CandidateRejectNotification) notification).getRequestId(), null, true);
            }
        } else if (notification instanceof NewRequestNotification) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                // New-request and opt-in payloads both open the request detail with the same
                // argument pattern.
                navigator.openRequestDetail(((NewRequestNotification) notification).getRequestId(), null, null, true);
            }
        } else if (notification instanceof CandidateHireNotification) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                // Hire payloads open the engagement by engId with the fixed "Staffing" string and,
                // unlike the other calls, pass no boolean flag.
                navigator.openEngagementDetail(((CandidateHireNotification) notification).getEngId(), "Staffing", null, null);
            }
        } else if (notification instanceof NewExpenseNotification) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                navigator.openExpenseDetailById(((NewExpenseNotification) notification).getExpenseId(), true);
            }
        } else if (notification instanceof RequestOptInNotification) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                navigator.openRequestDetail(((RequestOptInNotification) notification).getRequestId(), null, null, true);
            }
        } else if (notification instanceof MilestoneDueNotification) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                // The engagementId comes first and the milestoneId second.
                navigator.openCreateTelvaRo(((MilestoneDueNotification) notification).getEngagementId(), ((MilestoneDueNotification) notification).getMilestoneId(), true);
            }
        }
        // Runs for every outcome of the chain, including unmatched types and a null navigator, so
        // the detail path always finishes this activity.
        finish();
    }
}
