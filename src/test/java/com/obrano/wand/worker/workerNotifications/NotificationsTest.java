package com.obrano.wand.worker.workerNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.common.notifications.ui.MgrNotificationsFragment;
import com.obrano.wand.common.ui.AppMenuActivity;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.notification.NotificationRepository;
import stubs.backend.StandInServer;

/**
 * Job 12: the worker home loads the worker's notifications; "Notifications" in the home's menu opens
 * WorkerNotificationListFragment, which lists the stand-in's program office message for worker1
 * (not manager1's), and tapping it shows the message's text. The manager home drawer's
 * notifications entry opens MgrNotificationsFragment with manager1's message, shown the same way.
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
    }

    @Test
    public void eachRoleOpensItsNotificationsAndReadsTheProgramOfficeMessage() {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        assertTrue("the home loaded the notifications", AppRun.waitFor(() -> NotificationRepository.getInstance()
                .notifications.stream().anyMatch(n -> "9102".equals(n.id))));

        Intent next = openMenuRow(home, "Notifications");
        assertEquals(AppMenuActivity.class.getName(), next.getComponent().getClassName());
        Activity menuPage = AppRun.open(next);
        assertNotNull(AppRun.fragment((AppMenuActivity) menuPage, WorkerNotificationListFragment.class));
        View root = menuPage.findViewById(android.R.id.content);
        TextView item = AppRun.findText(root, "Time cards due Friday");
        assertNotNull("the stand-in's notification listed", item);
        assertNull("another user's notification", AppRun.findText(root, "Office closed on 12/25"));

        Dialog before = ShadowDialog.getLatestDialog();
        ((View) item.getParent()).performClick(); // the row
        AppRun.idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue("a detail shown", detail != before && detail.isShowing());
        TextView message = detail.findViewById(android.R.id.message);
        assertEquals("Submit your time card for the week ending 12/20/2026 by Friday noon.", message.getText().toString());

        // the manager's list, from the notifications entry of the home's drawer
        ManagerActivity managerHome = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        assertTrue("the manager home loaded the notifications", AppRun.waitFor(() -> NotificationRepository.getInstance()
                .notifications.stream().anyMatch(n -> "9101".equals(n.id))));
        ListView options = managerHome.findViewById(R.id.options_list);
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemIdAtPosition(i) == R.string.notifications) {
                options.performItemClick(null, i, R.string.notifications);
            }
        }
        View managerRoot = managerHome.findViewById(android.R.id.content);
        assertTrue("the manager's notification listed", AppRun.waitFor(() -> AppRun.fragment(managerHome, MgrNotificationsFragment.class) != null
                && AppRun.findText(managerRoot, "Office closed on 12/25") != null));
        assertNull(AppRun.findText(managerRoot, "Time cards due Friday"));
        ListView list = managerRoot.findViewById(R.id.notifiaction_list);
        View managerRow = AppRun.findText(managerRoot, "Office closed on 12/25");
        while (managerRow.getParent() != list) {
            managerRow = (View) managerRow.getParent();
        }
        int position = list.getPositionForView(managerRow);
        list.performItemClick(managerRow, position, list.getItemIdAtPosition(position));
        AppRun.idle();
        TextView managerMessage = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The program office is closed on 12/25/2026; approve time cards by 12/24.", managerMessage.getText().toString());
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
}
