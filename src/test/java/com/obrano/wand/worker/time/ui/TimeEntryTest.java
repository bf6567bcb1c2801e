package com.obrano.wand.worker.time.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.home.ui.views.HomeLinkCell;
import com.obrano.wand.worker.time.ui.views.TimeHourlyListingRow;

import app.labels.LocalizedLabels;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StandInServer;

/**
 * Time entry (job 40): the worker home's Add Time row opens TimeListingActivity on the current
 * week of worker1's hourly engagement from the stand-in; its Monday opens TimeDetailActivity, the
 * hours entered there come back to the week, and Submit sends the week to the stand-in, which then
 * holds it as pending with those hours.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class TimeEntryTest {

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
    public void hoursEnteredOnADayAreSubmittedToTheStandIn() throws Exception {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Warehouse Associate") != null));
        View cell = AppRun.findText(root, "Add Time");
        while (!(cell instanceof HomeLinkCell)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity listing = AppRun.open(AppRun.nextStarted(home));
        assertEquals(TimeListingActivity.class, listing.getClass());
        View week = listing.findViewById(android.R.id.content);
        // The current week shows the stand-in's saved Tuesday.
        assertTrue("the week: " + texts(week), AppRun.waitFor(() -> AppRun.findText(week, "December 08") != null
                && AppRun.findText(week, "7.5") != null));

        row(week, "December 07").performClick();
        Intent toDetail = AppRun.nextStarted(listing);
        Activity detail = AppRun.open(toDetail);
        assertEquals(TimeDetailActivity.class, detail.getClass());
        View day = detail.findViewById(android.R.id.content);
        assertTrue("the day: " + texts(day) + dialogText(), AppRun.waitFor(() -> shown(day.findViewById(R.id.total_hours_et))));
        ((EditText) day.findViewById(R.id.total_hours_et)).setText("8");
        AppRun.idle();
        day.findViewById(R.id.btn_timecard_save).findViewById(R.id.text_holder).performClick();
        assertTrue("the day saved: " + texts(day), AppRun.waitFor(detail::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(listing).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue("Monday's hours in the week: " + texts(week), AppRun.waitFor(() -> texts(row(week, "December 07")).contains("8.00")));

        View submit = week.findViewById(R.id.btn_timecard_submit);
        assertTrue(submit.isShown() && submit.findViewById(R.id.text_holder).isEnabled());
        submit.findViewById(R.id.text_holder).performClick();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue("submitted", AppRun.waitFor(() -> dialogText().contains(
                LocalizedLabels.INSTANCE.getTimecardSubmittedMessage(listing))));

        String answer;
        try (InputStream in = new URL(server.baseUrl() + "worker_time_detail_url?id=4001&date=12/07/2026").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The week is pending and holds Monday's 8 hours as the app sent them.
        assertTrue(answer, answer.contains("\"status\":\"Pending\"")
                && answer.contains("\\\"tmDate\\\":\\\"12/07/2026\\\"")
                && answer.contains("\\\"workedHours\\\":8.0"));
    }

    private static View row(View week, String date) {
        View row = AppRun.findText(week, date);
        while (!(row instanceof TimeHourlyListingRow)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static boolean shown(View v) {
        return v != null && v.isShown();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView && v.isShown()) {
            sb.append('[').append(((android.widget.TextView) v).getText()).append(']');
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
