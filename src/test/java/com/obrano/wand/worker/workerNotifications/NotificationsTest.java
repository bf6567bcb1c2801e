package com.obrano.wand.worker.workerNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserSession;
import app.candidate.requests.CandidateSession;
import app.engagement2.EngagementManager;
import app.labels.LocalizedLabels;

import com.google.firebase.messaging.RemoteMessage;
import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.notifications.service.FCMListenerService;
import com.obrano.wand.common.notifications.ui.MgrEngNotificationActivity;
import com.obrano.wand.common.notifications.ui.MgrNotificationsFragment;
import com.obrano.wand.common.notifications.ui.MgrPushNotificationActivity;
import com.obrano.wand.common.notifications.ui.NotificationEngStartOrEndDetailFragment;
import com.obrano.wand.common.notifications.ui.PmoDetailsFragment;
import com.obrano.wand.common.notifications.ui.PushNotificationActivity;
import com.obrano.wand.common.ui.AppMenuActivity;
import com.obrano.wand.manager.actionitems.ui.ActionItemsActivity;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.RequestInterviewFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileActivity;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.supplier.actionitems.expense.ui.ExpenseDetailActivity;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.notifications.ui.utils.PushNotificationsActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.expense.ui.ExpenseActivity;
import com.obrano.wand.worker.expense.ui.ExpenseOverViewActivity;
import com.obrano.wand.worker.talentnetwork.ui.TalentNetworkActivity;
import com.obrano.wand.worker.time.ui.TimeListingActivity;
import com.obrano.wand.worker.workerNotifications.ui.WorkerPushNotificationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.notification.NotificationRepository;
import stubs.backend.StandInServer;

/**
 * The worker home loads the worker's notifications; "Notifications" in the home's menu opens
 * WorkerNotificationListFragment, which lists the stand-in's program office message for worker1
 * (not manager1's), and tapping it opens PmoDetailsFragment with the message's text; worker2, signed
 * in next, lists only their own. The manager home drawer's notifications entry opens
 * MgrNotificationsFragment with manager1's message, shown the same way; a message to every user that
 * arrives while the home is shown appears over it in a dialog.
 * Push messages reach the app's FCMListenerService as the device hands them over while the app is
 * in the background; the notification it posts opens each kind's screen: a worker's rejected time
 * card its week (one for an engagement the worker does not have is "unavailable"), an approved or
 * outstanding one its week too, the program
 * office's message its text, a manager's engagement start its detail, time cards to approve the
 * action items (all selected from the notification's button), a manager's upcoming interview and
 * a cancelled one (with the stand-in's reason) their detail, a supplier's new expense, new,
 * confirmed, cancelled and updated interview, new request and opt-in request their detail, a rejected candidate the
 * request's submitted candidates, a hire its engagement and a milestone due its billing. A message
 * tapped while signed out opens the sign-in screen, whose home (a worker's or a manager's) hands it
 * on to its screen, once (not again when the home is turned).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class NotificationsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
        // Left non-zero, the next supplier's home would rebuild its cards from these cached lists.
        ActionItemsData.Companion.getInstance().setTotalCount(0);
    }

    @Test
    public void eachRoleOpensItsNotificationsAndReadsTheProgramOfficeMessage() {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        assertTrue("the home loaded the notifications", AppRun.waitFor(() -> listed("9102")));

        Intent next = openMenuRow(home, "Notifications");
        assertEquals(AppMenuActivity.class.getName(), next.getComponent().getClassName());
        Activity menuPage = AppRun.open(next);
        assertNotNull(AppRun.fragment((AppMenuActivity) menuPage, WorkerNotificationListFragment.class));
        View root = menuPage.findViewById(android.R.id.content);
        TextView item = AppRun.findText(root, "Time cards due Friday");
        assertNotNull("the stand-in's notification listed", item);
        assertNull("another user's notification", AppRun.findText(root, StandInServer.moved("Office closed on 12/25")));
        assertNotNull("the rejected expense under its week", AppRun.findText(root, StandInServer.moved("Category: Meals\nBilling period ending Nov 29, 2026")));
        assertNotNull("the section's header", AppRun.findText(root, "Rejected expense"));
        assertNull("a header drawn as a notification", AppRun.findText(root, "null"));

        int unread = NotificationRepository.getInstance().badgeCount;
        ((View) item.getParent()).performClick(); // the row
        assertTrue("the detail shown", AppRun.waitFor(() -> AppRun.fragment((AppMenuActivity) menuPage, PmoDetailsFragment.class) != null
                && AppRun.findText(root, StandInServer.moved("Submit your time card for the week ending 12/20/2026 by Friday noon.")) != null));
        assertTrue("the message read no longer counts as unread", AppRun.waitFor(() -> NotificationRepository.getInstance().badgeCount == unread - 1));
        assertNull(AppRun.overlapping(root));

        // worker2, signed in next, lists their own message, not worker1's (the sign-out emptied the list)
        Activity worker2 = AppRun.signIn("worker2", "Wkr#Pass2");
        assertTrue(!listed("9102"));
        assertTrue("worker2's home loaded the notifications", AppRun.waitFor(() -> listed("9103")));
        Activity nextPage = AppRun.open(openMenuRow(worker2, "Notifications"));
        View nextRoot = nextPage.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(nextRoot, StandInServer.moved("Safety training on 01/06")) != null));
        assertNull(AppRun.findText(nextRoot, "Time cards due Friday"));
        ((View) AppRun.findText(nextRoot, StandInServer.moved("Safety training on 01/06")).getParent()).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(nextRoot, StandInServer.moved("Attend the forklift safety training on 01/06/2027 at 8 am.")) != null));

        // the manager's list, from the notifications entry of the home's drawer
        ManagerActivity managerHome = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        assertTrue("the manager home loaded the notifications", AppRun.waitFor(() -> listed("9101")));
        ListView options = managerHome.findViewById(R.id.options_list);
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemIdAtPosition(i) == R.string.notifications) {
                options.performItemClick(null, i, R.string.notifications);
            }
        }
        View managerRoot = managerHome.findViewById(android.R.id.content);
        assertTrue("the manager's notification listed", AppRun.waitFor(() -> AppRun.fragment(managerHome, MgrNotificationsFragment.class) != null
                && AppRun.findText(managerRoot, StandInServer.moved("Office closed on 12/25")) != null));
        assertNull(AppRun.findText(managerRoot, "Time cards due Friday"));
        ListView list = managerRoot.findViewById(R.id.notifiaction_list);
        // under it, a row with the count (in two digits) of the time cards awaiting manager1's approval (the action items' non-project cards she approves)
        long pending = java.util.stream.StreamSupport.stream(server.kept("timecards").spliterator(), false)
                .filter(card -> !card.getAsJsonObject().get("isProject").getAsBoolean() && card.getAsJsonObject().get("approver_id").getAsInt() == 101).count();
        assertTrue("the time cards to approve listed", AppRun.waitFor(() -> timeCardRow(list) != null));
        View timeCards = timeCardRow(list);
        assertEquals(String.format("%02d", pending), ((TextView) timeCards.findViewById(R.id.time_card_view).findViewById(R.id.timecard_or_pmo_detail)).getText().toString());
        assertEquals(pending == 1 ? LocalizedLabels.timecardToApprove(managerHome) : LocalizedLabels.INSTANCE.getTimecardsToApprove(managerHome),
                ((TextView) timeCards.findViewById(R.id.timecards_to_approve)).getText().toString());
        list.setSelection(0);
        AppRun.idle();
        View managerRow = AppRun.findText(managerRoot, StandInServer.moved("Office closed on 12/25"));
        while (managerRow.getParent() != list) {
            managerRow = (View) managerRow.getParent();
        }
        int position = list.getPositionForView(managerRow);
        // a row selected by a long press and let go by back is selected again by the next long press: a tap then lets it go
        View delete = managerRoot.findViewById(R.id.manager_header_right);
        list.getOnItemLongClickListener().onItemLongClick(list, managerRow, position, list.getItemIdAtPosition(position));
        assertTrue("selected, with its delete", delete.isShown());
        managerHome.onBackPressed();
        assertFalse(delete.isShown());
        list.getOnItemLongClickListener().onItemLongClick(list, managerRow, position, list.getItemIdAtPosition(position));
        list.performItemClick(managerRow, position, list.getItemIdAtPosition(position));
        AppRun.idle();
        assertNull("opened while selected", AppRun.fragment(managerHome, PmoDetailsFragment.class));
        assertFalse(delete.isShown());
        list.performItemClick(managerRow, position, list.getItemIdAtPosition(position));
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(managerHome, PmoDetailsFragment.class) != null && AppRun.findText(managerRoot,
                StandInServer.moved("The program office is closed on 12/25/2026; approve time cards by 12/24.")) != null));

        // a message to every user that arrives while the app is in the foreground shows over the shown screen
        Robolectric.setupService(FCMListenerService.class).onMessageReceived(new RemoteMessage(Map.of("userRole", "global",
                "type", "PROG NOTIFY", "title", "Program office", "subj", "Badges", "body", "Pick up your new badge at the front desk.")));
        assertTrue(AppRun.waitFor(() -> AppRun.dialogOver(managerHome) != null && AppRun.dialogOver(managerHome).isShowing()));
        View pushed = AppRun.dialogOver(managerHome).getWindow().getDecorView();
        assertNotNull(AppRun.findText(pushed, "Program office"));
        assertNotNull(AppRun.findText(pushed, "Pick up your new badge at the front desk."));
    }

    @Test
    public void eachKindOfPushMessageOpensItsScreen() {
        Application app = AppRun.online(server);
        FCMListenerService device = Robolectric.setupService(FCMListenerService.class);

        // worker1's rejected time card opens its week's time entry
        signInAndLeave("worker1", "Wkr#Pass1");
        Intent tap = deliver(device, app, Map.of("userRole", "global", "type", "TIME_REJECTED", "EngId", "4001",
                "bid", "8101", "wDte", StandInServer.moved("12/13/2026"), "message", StandInServer.moved("Your time card for the week ending 12/13/2026 was rejected.")));
        assertEquals(WorkerPushNotificationActivity.class.getName(), tap.getComponent().getClassName());
        Activity push = show(tap);
        Intent week = nextScreen(push);
        assertEquals(TimeListingActivity.class.getName(), week.getComponent().getClassName());
        assertEquals(1113, week.getIntExtra("com.obrano.wand.WORKER_FLOW_TYPE", 0));
        View weekRoot = show(week).findViewById(android.R.id.content);
        assertTrue("the rejected week shown", AppRun.waitFor(() -> AppRun.findText(weekRoot, StandInServer.moved("Dec 13, 2026")) != null
                && AppRun.findText(weekRoot, "Warehouse Associate") != null));
        // one for an engagement worker1 does not have is reported unavailable; OK closes it
        Activity unavailable = show(deliver(device, app, Map.of("userRole", "global", "type", "TIME_REJECTED", "EngId", "4999",
                "bid", "8999", "wDte", StandInServer.moved("12/13/2026"), "message", "Your time card was rejected.")));
        assertTrue(AppRun.waitFor(() -> AppRun.dialogOver(unavailable) != null && AppRun.dialogOver(unavailable).isShowing()
                && AppRun.findText(AppRun.dialogOver(unavailable).getWindow().getDecorView(),
                LocalizedLabels.eventDetailsUnavailable(app)) != null));
        AppRun.dialogOver(unavailable).findViewById(R.id.positive_button).performClick();
        assertTrue(unavailable.isFinishing());
        // an approved time card and an outstanding one open their week the same way
        for (String kind : new String[] {"TIME_CARD_APPROVED", "OUTSTANDING_TIMECARDS"}) {
            Intent kindWeek = nextScreen(show(deliver(device, app, Map.of("userRole", "global", "type", kind, "EngId", "4001",
                    "bid", "8101", "wDte", StandInServer.moved("12/13/2026"), "message", StandInServer.moved("Your time card for the week ending 12/13/2026.")))));
            assertEquals(kind, TimeListingActivity.class.getName(), kindWeek.getComponent().getClassName());
        }

        // the program office's message to every user shows its text
        tap = deliver(device, app, Map.of("userRole", "global", "type", "PROG NOTIFY", "title", "Program office",
                "subj", StandInServer.moved("Office closed on 12/25"), "body", StandInServer.moved("The program office is closed on 12/25/2026.")));
        assertEquals(PushNotificationActivity.class.getName(), tap.getComponent().getClassName());
        Activity program = show(tap);
        View message = AppRun.dialogOver(program).getWindow().getDecorView();
        assertNotNull(AppRun.findText(message, StandInServer.moved("The program office is closed on 12/25/2026.")));
        assertNotNull(AppRun.findText(message, StandInServer.moved("Office closed on 12/25")));

        // worker1's new talent network job opens its invitation's detail
        tap = deliver(device, app, Map.of("userRole", "global", "type", "NEW_TN_JOB", "jobId", "6102",
                "message", "Contoso Logistics invites you to Dock Lead."));
        Intent job = nextScreen(show(tap));
        assertEquals(TalentNetworkActivity.class.getName(), job.getComponent().getClassName());
        View jobRoot = show(job).findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(jobRoot, "Dock Lead") != null));

        // worker1's rejected expense report opens the expense overview
        tap = deliver(device, app, Map.of("userRole", "global", "type", "REJECT_EXPENSE",
                "message", "Your expense report was rejected."));
        Intent overview = nextScreen(show(tap));
        assertEquals(ExpenseOverViewActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals(7, overview.getIntExtra("com.obrano.wand.WORKER_IS_FROM", 0));
        // and a rejected expense line its bill
        Intent rejected = nextScreen(show(deliver(device, app, Map.of("userRole", "global", "type", "EXP_REJECTED",
                "bid", "7103", "entid", "71031", "message", StandInServer.moved("Your lunch on 11/28/2026 was rejected.")))));
        assertEquals(ExpenseActivity.class.getName(), rejected.getComponent().getClassName());
        assertEquals("The receipt is missing", rejected.getStringExtra("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS"));
        View rejectedRoot = show(rejected).findViewById(android.R.id.content);
        assertTrue("the rejected bill shown", AppRun.waitFor(() -> AppRun.findText(rejectedRoot, "Meals") != null
                && AppRun.findText(rejectedRoot, "$15.00") != null));

        // manager1's engagement start opens the stand-in's engagement detail
        signInAndLeave("manager1", "Mgr#Pass1");
        tap = deliver(device, app, Map.of("userRole", "global", "type", "ENG_START", "engid", "6202",
                "message", StandInServer.moved("Omar Diaz starts on 01/11/2027.")));
        assertEquals(MgrPushNotificationActivity.class.getName(), tap.getComponent().getClassName());
        Intent start = nextScreen(show(tap));
        assertEquals(MgrEngNotificationActivity.class.getName(), start.getComponent().getClassName());
        FragmentActivity detail = (FragmentActivity) show(start);
        View detailView = AppRun.fragment(detail, NotificationEngStartOrEndDetailFragment.class).requireView();
        assertEquals("Omar Diaz", ((TextView) detailView.findViewById(R.id.candidate_name)).getText().toString());
        assertEquals("Forklift Operator", ((TextView) detailView.findViewById(R.id.candidate_designation)).getText().toString());
        assertEquals("Kent, WA", ((TextView) detailView.findViewById(R.id.eng_location)).getText().toString());
        // and an engagement's end its own detail; another manager's end is unavailable
        Intent end = nextScreen(show(deliver(device, app, Map.of("userRole", "global", "type", "ENG_END", "engid", "6203",
                "message", StandInServer.moved("Lena Moss ends on 01/29/2027.")))));
        View endView = AppRun.fragment((FragmentActivity) show(end), NotificationEngStartOrEndDetailFragment.class).requireView();
        assertEquals("Lena Moss", ((TextView) endView.findViewById(R.id.candidate_name)).getText().toString());
        assertEquals("Tacoma, WA", ((TextView) endView.findViewById(R.id.eng_location)).getText().toString());
        Activity ended = show(deliver(device, app, Map.of("userRole", "global", "type", "ENG_END", "engid", "6204",
                "message", StandInServer.moved("Ravi Shah ends on 02/05/2027."))));
        assertTrue(AppRun.waitFor(() -> AppRun.dialogOver(ended) != null && AppRun.dialogOver(ended).isShowing()
                && AppRun.findText(AppRun.dialogOver(ended).getWindow().getDecorView(),
                LocalizedLabels.eventDetailsUnavailable(app)) != null));
        AppRun.dialogOver(ended).findViewById(R.id.positive_button).performClick();

        // time cards to approve: the notification's button opens the action items with all selected
        Notification timecards = post(device, app, Map.of("userRole", "global", "type", "TIMECARDS", "pcnt", "2",
                "message", "You have 2 time cards to approve."));
        Intent approveAll = shadowOf(timecards.actions[0].actionIntent).getSavedIntent();
        Intent items = nextScreen(show(approveAll));
        assertEquals(ActionItemsActivity.class.getName(), items.getComponent().getClassName());
        assertTrue(items.getBooleanExtra("com.obrano.wand.manger.time.MANAGER_TIME_SELECT_ALL", false));

        // manager2's upcoming interview opens its detail; a cancelled one its detail with the stand-in's reason
        signInAndLeave("manager2", "Mgr#Pass2");
        new CandidateSession(app); // no time zones kept yet, as in an app that the tap starts
        Intent upcoming = nextScreen(show(deliver(device, app, Map.of("userRole", "global", "type", "INTERVIEW", "schid", "6403",
                "message", StandInServer.moved("Interview with Lena Moss on 12/22/2026.")))));
        assertEquals(CandidateProfileActivity.class.getName(), upcoming.getComponent().getClassName());
        View upcomingRoot = show(upcoming).findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(upcomingRoot, "Lena Moss") != null
                && AppRun.findText(upcomingRoot, "Night Shift Supervisor") != null));
        Notification cancelled = post(device, app, Map.of("userRole", "global", "type", "CAN_INTERVIEW",
                "schid", "6405", "message", "The interview with Ravi Shah was cancelled."));
        // its Request interview button opens the request form for that candidate
        FragmentActivity request = (FragmentActivity) show(nextScreen(show(shadowOf(cancelled.actions[0].actionIntent).getSavedIntent())));
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(request, RequestInterviewFragment.class) != null));
        // Robolectric's PendingIntent keeps the service's intent itself, which then takes the Request interview
        // button's action; a device's notification keeps the intent as it was when its tap was made.
        Intent cancelledTap = shadowOf(cancelled.contentIntent).getSavedIntent().setAction(null);
        View cancelledRoot = show(nextScreen(show(cancelledTap))).findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(cancelledRoot, "Ravi Shah") != null
                && AppRun.findText(cancelledRoot, "The position was filled.") != null));
        CandidateSession.getInstance().onLogOff();

        // supplier1's new expense (a data message) opens the stand-in's expense detail
        signInAndLeave("supplier1", "Sup#Pass1");
        tap = deliver(device, app, Map.of("type", "NEW_EXPENSE", "title", "New expense", "message", "Wendy Park added an expense.",
                "expenseId", "7101"));
        assertEquals(PushNotificationsActivity.class.getName(), tap.getComponent().getClassName());
        Activity expense = show(nextScreen(show(tap)));
        assertEquals(ExpenseDetailActivity.class, expense.getClass());
        View expenseRoot = expense.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(expenseRoot, "Meals") != null));
        // a new, confirmed, cancelled and updated interview open their interview's detail, a new request and an opt-in their request's
        assertSupplierScreen(device, app, "Lena Moss", "type", "NEW_INTERVIEW", "reqResInterviewId", "6101");
        assertSupplierScreen(device, app, "Ken Ito", "type", "CONFIRM_INTERVIEW", "reqResInterviewId", "6102");
        assertSupplierScreen(device, app, "Finn Hale", "type", "CANCEL_INTERVIEW", "reqResInterviewId", "6108");
        assertSupplierScreen(device, app, "Chloe Nash", "type", "UPDATE_INTERVIEW", "reqResInterviewId", "6105");
        assertSupplierScreen(device, app, "Northwind Foods", "type", "NEW_REQUEST", "requestId", "3001");
        assertSupplierScreen(device, app, "Contoso Logistics", "type", "OPT_IN", "requestId", "3002");
        // a rejected candidate opens the request's submitted candidates, a hire its engagement, a milestone due its billing
        assertSupplierScreen(device, app, "Raj Iyer", "type", "CANDIDATE_REJECT", "requestId", "3001");
        assertSupplierScreen(device, app, "Warehouse Associate", "type", "CANDIDATE_HIRE", "engId", "4001");
        assertSupplierScreen(device, app, "Design sign-off", "type", "MILESTONE_DUE", "engagementId", "4003", "milestoneId", "8801");
        // a data message of a kind this app does not know posts nothing
        leaveApp();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.cancelAll();
        device.onMessageReceived(new RemoteMessage(Map.of("type", "NEW_TIMESHEET", "title", "New timesheet",
                "message", "Wendy Park added a timesheet.")));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aMessageTappedWhileSignedOutOpensItsScreenOnceSignedIn() {
        Application app = AppRun.online(server);
        FCMListenerService device = Robolectric.setupService(FCMListenerService.class);
        signInAndLeave("worker1", "Wkr#Pass1");
        UserSession.getSession().clearSession(app); // signed out
        // the tap opens the sign-in screen, which hands the message on to the home it opens
        Intent signIn = nextScreen(show(deliver(device, app, Map.of("userRole", "global", "type", "TIME_REJECTED", "EngId", "4001",
                "bid", "8101", "wDte", StandInServer.moved("12/13/2026"), "message", StandInServer.moved("Your time card for the week ending 12/13/2026 was rejected.")))));
        assertEquals(AccountActivity.class.getName(), signIn.getComponent().getClassName());
        Activity account = show(signIn);
        AppRun.firstEditText(account.findViewById(R.id.username_layout)).setText("worker1");
        AppRun.firstEditText(account.findViewById(R.id.password_layout)).setText("Wkr#Pass1");
        AppRun.idle();
        account.findViewById(R.id.login_btn).performClick();
        AppRun.signingIn(account);
        Intent push = nextScreen(show(nextScreen(account)));
        assertEquals(WorkerPushNotificationActivity.class.getName(), push.getComponent().getClassName());
        assertHandledOnceWhenTurned(WorkerPushNotificationActivity.class);
        Intent week = nextScreen(show(push));
        assertEquals(TimeListingActivity.class.getName(), week.getComponent().getClassName());
        View weekRoot = show(week).findViewById(android.R.id.content);
        assertTrue("the rejected week shown", AppRun.waitFor(() -> AppRun.findText(weekRoot, StandInServer.moved("Dec 13, 2026")) != null));
        // a manager's the same, through the manager's home
        signInAndLeave("manager1", "Mgr#Pass1");
        UserSession.getSession().clearSession(app);
        Activity mgrAccount = show(nextScreen(show(deliver(device, app, Map.of("userRole", "global", "type", "ENG_START", "engid", "6202",
                "message", StandInServer.moved("Omar Diaz starts on 01/11/2027."))))));
        AppRun.firstEditText(mgrAccount.findViewById(R.id.username_layout)).setText("manager1");
        AppRun.firstEditText(mgrAccount.findViewById(R.id.password_layout)).setText("Mgr#Pass1");
        AppRun.idle();
        mgrAccount.findViewById(R.id.login_btn).performClick();
        AppRun.signingIn(mgrAccount);
        Intent mgrPush = nextScreen(show(nextScreen(mgrAccount)));
        assertEquals(MgrPushNotificationActivity.class.getName(), mgrPush.getComponent().getClassName());
        assertHandledOnceWhenTurned(MgrPushNotificationActivity.class);
        leaveApp();
    }

    /** The home last shown, turned with the device once loaded, opens the message's screen no second time. */
    private static void assertHandledOnceWhenTurned(Class<? extends Activity> pushScreen) {
        int[] quiet = {0};
        assertTrue(AppRun.waitLong(() -> (quiet[0] = server.answering() == 0 ? quiet[0] + 1 : 0) >= 20));
        Activity home = SHOWN.get(SHOWN.size() - 1).recreate().get();
        AppRun.idle();
        for (Intent again; (again = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertTrue("the message handled again", again.getComponent() == null
                    || !pushScreen.getName().equals(again.getComponent().getClassName()));
        }
    }

    @Test
    public void theSupplierHomeRegistersTheDevicesMessagingToken() {
        Application app = AppRun.online(server);
        // the device hands the app's service a new token, which it keeps; the supplier's home sends it
        Robolectric.setupService(FCMListenerService.class).onNewToken("new");
        AppRun.idle();
        String token = PreferenceStore.getInstance(app).getGcmRegistrationId();
        assertTrue(!token.isEmpty());
        AppRun.signIn("supplier1", "Sup#Pass1");
        assertTrue("the stand-in keeps supplier1's device token", AppRun.waitFor(() -> token.equals(deviceToken("supplier1"))));
        assertNull("another user's device token", deviceToken("supplier2"));
        leaveApp();
    }

    /** The manager's list row that shows the count of time cards to approve, scrolled to as a user reads down the list, or null. */
    private static View timeCardRow(ListView list) {
        try {
            for (int p = 0; p < list.getCount(); p++) {
                list.setSelection(p);
                AppRun.idle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView toApprove = list.getChildAt(i).findViewById(R.id.timecards_to_approve);
                    if (toApprove != null && toApprove.getText().length() > 0) { // set by the time cards row alone
                        return list.getChildAt(i);
                    }
                }
            }
        } catch (IndexOutOfBoundsException | IllegalStateException filling) { // a layout that meets the repository's refill: tried again
        }
        return null;
    }

    /** The device token the stand-in keeps for the user, or null. */
    private static String deviceToken(String user) {
        for (com.google.gson.JsonElement u : server.kept("users")) {
            if (user.equals(u.getAsJsonObject().get("userName").getAsString()) && u.getAsJsonObject().has("deviceToken")) {
                return u.getAsJsonObject().get("deviceToken").getAsString();
            }
        }
        return null;
    }

    /** A supplier's data message naming an item: its notification's tap shows the item's text. */
    private static void assertSupplierScreen(FCMListenerService device, Application app, String text, String... fields) {
        Map<String, String> data = new java.util.HashMap<>(Map.of("title", fields[1], "message", fields[1] + " " + fields[3]));
        for (int i = 0; i < fields.length; i += 2) {
            data.put(fields[i], fields[i + 1]);
        }
        View root = show(nextScreen(show(deliver(device, app, data)))).findViewById(android.R.id.content);
        assertTrue(fields[1], AppRun.waitFor(() -> AppRun.findText(root, text) != null || scrolledOn(root)));
    }

    /** The screen's list scrolled on by half its height, as a user reads down it; false, so a wait goes on. */
    private static boolean scrolledOn(View view) {
        if (view instanceof RecyclerView) {
            view.scrollBy(0, view.getHeight() / 2);
        }
        for (int i = 0; !(view instanceof RecyclerView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrolledOn(((ViewGroup) view).getChildAt(i));
        }
        return false;
    }

    /** The screens the push run opens, until the user leaves the app again. */
    private static final List<ActivityController<? extends Activity>> SHOWN = new ArrayList<>();

    private static Activity show(Intent intent) {
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            SHOWN.add(screen);
            AppRun.idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user leaves the app once its shown screens have loaded: the stand-in has answered every
     * request and the app has handled the answers (twenty turns of the looper with nothing asked, as long as the fixed wait this replaces);
     * its shown screens go to the background.
     */
    private static void leaveApp() {
        int[] quiet = {0};
        assertTrue("the shown screens never finished loading", AppRun.waitLong(() -> {
            quiet[0] = server.answering() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] >= 20;
        }));
        for (ActivityController<? extends Activity> screen : SHOWN) {
            screen.pause().stop();
        }
        SHOWN.clear();
    }

    /** Signs in on the sign-in screen, opens the home, and leaves the app (the home goes to the background). */
    private static void signInAndLeave(String user, String password) {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        UserSession.getSession().clearSession(app);
        // a device without fingerprint sign-in: an earlier test's in this JVM leaves the sign-in screen offering it
        PreferenceStore.getInstance(app).setFingerPrintEnabled(false);
        PreferenceStore.getInstance(app).setRefreshToken("");
        while (shadowOf(app).getNextStartedActivity() != null) {
            AppRun.idle();
        }
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AppRun.idle();
        AppRun.firstEditText(account.findViewById(R.id.username_layout)).setText(user);
        AppRun.firstEditText(account.findViewById(R.id.password_layout)).setText(password);
        AppRun.idle();
        account.findViewById(R.id.login_btn).performClick();
        AppRun.signingIn(account);
        show(AppRun.nextStarted(account));
        if ("worker1".equals(user)) {
            assertTrue(AppRun.waitFor(() -> EngagementManager.sharedInstance().getEngagementsById() != null
                    && !EngagementManager.sharedInstance().getEngagementsById().isEmpty()));
        }
        leaveApp();
    }

    /** The next screen of the app the activity starts, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        Intent next = AppRun.nextStarted(from);
        while (next.getComponent() == null) {
            next = AppRun.nextStarted(from);
        }
        return next;
    }

    /** Hands the message to the app's messaging service as the device does, and the posted notification's tap. */
    private static Intent deliver(FCMListenerService device, Application app, Map<String, String> data) {
        return shadowOf(post(device, app, data).contentIntent).getSavedIntent();
    }

    private static Notification post(FCMListenerService device, Application app, Map<String, String> data) {
        leaveApp();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.cancelAll();
        device.onMessageReceived(new RemoteMessage(data));
        assertEquals("one notification posted", 1, shadowOf(notifications).getAllNotifications().size());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /** Opens the home's menu through its header and taps the row with the given title. */
    private static Intent openMenuRow(Activity home, String title) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the home started itself (a permission request)
        }
        home.findViewById(R.id.ibtn_header_right).performClick();
        RecyclerView rows = home.findViewById(R.id.menu_items);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppRun.idle();
            for (int c = 0; c < rows.getChildCount(); c++) {
                TextView text = rows.getChildAt(c).findViewById(R.id.option_title);
                if (title.contentEquals(text.getText())) {
                    rows.getChildAt(c).performClick();
                    return AppRun.nextStarted(home);
                }
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** The repository fills its list off the main thread: a read that meets a fill answers false and is tried again. */
    private static boolean listed(String id) {
        try {
            return NotificationRepository.getInstance().notifications.stream().anyMatch(n -> id.equals(n.id));
        } catch (java.util.ConcurrentModificationException filling) {
            return false;
        }
    }
}
