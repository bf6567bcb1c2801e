package com.obrano.wand.worker.talentnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Talent network (job 43): the worker home's talent network cell opens TalentNetworkActivity with
 * the stand-in's job invitations of worker1; "Interested" on one opens AcceptJobInvitationActivity,
 * and sending a date and rate there reaches the stand-in, which then holds the acceptance.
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
    public void invitationsListAndAcceptingOneReachesTheStandIn() throws Exception {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(home.findViewById(android.R.id.content), "Warehouse Associate") != null));
        home.findViewById(R.id.talent_network).performClick();
        Activity network = AppRun.open(AppRun.nextStarted(home));
        View list = network.findViewById(android.R.id.content);
        assertTrue("the stand-in's invitations", AppRun.waitFor(() -> AppRun.findText(list, "Picker Packer") != null
                && AppRun.findText(list, "Dock Lead") != null));
        assertNull(AppRun.findText(list, "Night Loader"));

        View row = AppRun.findText(list, "Picker Packer");
        while (row.findViewById(R.id.interested) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.interested).performClick();
        Activity accept = AppRun.open(AppRun.nextStarted(network));
        assertEquals(AcceptJobInvitationActivity.class, accept.getClass());
        AppRun.fragment((AcceptJobInvitationActivity) accept, AcceptJobInvitationFragment.class)
                .setDateText("01/11/2027"); // what the calendar hands back
        ((EditText) accept.findViewById(R.id.edit_hourly_rate)).setText("24.50");
        AppRun.idle();
        assertTrue(accept.findViewById(R.id.btn_send).isEnabled());
        accept.findViewById(R.id.btn_send).performClick();
        assertTrue("accepted", AppRun.waitFor(accept::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(accept).getResultCode());

        String invitations;
        try (InputStream in = new URL(server.baseUrl() + "job_invitations_listing_url").openStream()) {
            invitations = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(invitations, invitations.contains("\"jobInvitationId\":6101,\"workerId\":301,\"jobTitle\":\"Picker Packer\"")
                && invitations.contains("\"isInterested\":\"true\",\"availableDate\":")
                && invitations.contains("\"desiredBillRate\":\"24.50\"}"));
    }
}
