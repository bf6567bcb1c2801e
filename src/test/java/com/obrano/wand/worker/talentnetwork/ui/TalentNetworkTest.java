package com.obrano.wand.worker.talentnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerCalendarActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Talent network: the worker home's talent network cell opens TalentNetworkActivity with
 * worker1's open invitations above the archived ones; a row opens its detail, whose Not interested
 * moves the invitation to the archived ones at the stand-in, as a row's own Not interested does;
 * Interested on another row opens AcceptJobInvitationActivity, where Send waits for a rate as well
 * as the date picked in the calendar, and the acceptance reaches the stand-in with both. The list
 * moves each answered invitation to the archived ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp") // a tall screen, so the whole list is laid out
public class TalentNetworkTest {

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
    public void declinesOneInvitationAndAcceptsAnotherWithADateAndARate() throws Exception {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(home.findViewById(android.R.id.content), "Warehouse Associate") != null));
        home.findViewById(R.id.talent_network).performClick();
        Activity network = AppRun.open(AppRun.nextStarted(home));
        View list = network.findViewById(android.R.id.content);
        assertTrue("the stand-in's invitations: " + texts(list), AppRun.waitFor(() -> AppRun.findText(list, "Forklift Trainer") != null));
        // Open ones above the archived header, each once; another worker's invitation not at all.
        String shown = texts(list);
        assertTrue(shown, shown.indexOf("Dock Lead") < shown.indexOf("Forklift Trainer")
                && shown.indexOf("Picker Packer") < shown.indexOf("Forklift Trainer")
                && shown.indexOf("Dock Lead") == shown.lastIndexOf("Dock Lead"));
        assertNull(AppRun.findText(list, "Night Loader"));

        // Dock Lead: its detail, then Not interested, confirmed.
        rowOf(list, "Dock Lead").findViewById(R.id.job_invitation_cell).performClick();
        assertTrue("the detail: " + texts(list), AppRun.waitFor(() -> AppRun.findText(list, "Lead the receiving dock crew") != null));
        assertNotNull("its dates: " + texts(list), AppRun.findText(list, StandInServer.moved("Feb 01, 2027 - Jun 30, 2027")));
        list.findViewById(R.id.btn_not_interested).performClick();
        AppRun.idle();
        ((AlertDialog) AppRun.dialogOver(network)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("back to the list, it among the archived: " + texts(list), AppRun.waitFor(() -> AppRun.findText(list, "Lead the receiving dock crew") == null
                && AppRun.findText(list, "Picker Packer") != null && archived(list, "Dock Lead")));

        // Shift Supervisor: Not interested from its row, confirmed; the list moves it to the archived ones.
        rowOf(list, "Shift Supervisor").findViewById(R.id.no_interest).performClick();
        AppRun.idle();
        ((AlertDialog) AppRun.dialogOver(network)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("it among the archived: " + texts(list), AppRun.waitFor(() -> archived(list, "Shift Supervisor")
                && AppRun.findText(list, "Picker Packer") != null));

        // Picker Packer: Interested, a date from the calendar, then a rate.
        rowOf(list, "Picker Packer").findViewById(R.id.interested).performClick();
        Intent toAccept = AppRun.nextStarted(network);
        Activity accept = AppRun.open(toAccept);
        assertEquals(AcceptJobInvitationActivity.class, accept.getClass());
        // the rate's label carries the invitation's rate type, put in by its MessageFormat pattern
        assertEquals("Desired HOURLY rate", ((TextView) accept.findViewById(R.id.text_desired_rate_type)).getText().toString());
        accept.findViewById(R.id.text_date).performClick();
        Intent toCalendar = AppRun.nextStarted(accept);
        Activity calendar = AppRun.open(toCalendar);
        assertEquals(WorkerCalendarActivity.class, calendar.getClass());
        View month = calendar.findViewById(android.R.id.content);
        // December 28, after today (the calendar opens on this month, from today)
        AppRun.calendarDay(month, YearMonth.now(), LocalDate.parse(StandInServer.moved("2026-12-28"))).performClick();
        exact(month, "Done").performClick();
        shadowOf(accept).receiveResult(toCalendar, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        AppRun.idle();
        assertFalse("no rate yet", accept.findViewById(R.id.btn_send).isEnabled());
        ((EditText) accept.findViewById(R.id.edit_hourly_rate)).setText("24.50");
        AppRun.idle();
        assertTrue(accept.findViewById(R.id.btn_send).isEnabled());
        accept.findViewById(R.id.btn_send).performClick();
        assertTrue("accepted", AppRun.waitFor(accept::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(accept).getResultCode());
        shadowOf(network).receiveResult(toAccept, shadowOf(accept).getResultCode(), shadowOf(accept).getResultIntent());
        assertTrue("it among the archived: " + texts(list), AppRun.waitFor(() -> archived(list, "Picker Packer")));

        String open = get("job_invitations_listing_url?status=all");
        String archived = get("job_invitations_listing_url?status=archived");
        assertTrue(open, !open.contains("Shift Supervisor") && !open.contains("Dock Lead") && !open.contains("Picker Packer"));
        assertTrue(archived, archived.contains("\"jobTitle\":\"Dock Lead\"") && archived.contains("\"jobTitle\":\"Shift Supervisor\"")
                && archived.contains("\"status\":\"Not Interested\"")
                && archived.contains("\"status\":\"Interested\",\"listing\":\"archived\"")
                && archived.contains("\"availableDate\":\"" + StandInServer.moved("12/28/2026") + "\"") && archived.contains("\"desiredBillRate\":\"24.50\""));
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether the list shows the invitation once, below the archived ones' header. */
    private static boolean archived(View list, String title) {
        String shown = texts(list);
        int header = shown.indexOf("[" + LocalizedLabels.instance.getArchivedInvitesLabel(list.getContext()) + "]");
        return header >= 0 && shown.indexOf(title) > header && shown.indexOf(title) == shown.lastIndexOf(title);
    }

    /** The list row that shows the given text. */
    private static View rowOf(View root, String text) {
        View row = AppRun.findText(root, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static TextView exact(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = exact(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
