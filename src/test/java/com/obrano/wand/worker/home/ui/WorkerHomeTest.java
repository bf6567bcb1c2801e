/*
 * Signs worker1 in, checks the home's profile and engagements, then walks Add Time through the
 * week listing and the calendar to a newly picked week. The StandInServer is started once for the
 * class and stopped after it, and each step reads the screens only after AppRun.waitFor sees the
 * loaded text. Results from the calendar are handed back by hand through Robolectric, so the
 * intent that started it is kept. The two helpers search and dump the view tree depth-first,
 * counting only shown text views.
 */
package com.obrano.wand.worker.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;
import com.obrano.wand.worker.common.ui.WorkerCalendarActivity;
import com.obrano.wand.worker.home.ui.views.HomeLinkCell;
import com.obrano.wand.worker.time.ui.TimeListingActivity;

import app.labels.LocalizedLabels;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import stubs.backend.StandInServer;

/**
 * Worker home: worker1 signs in on the app's sign-in screen and lands on WorkerActivity,
 * whose WorkerHomeFragment shows the stand-in's profile name and the worker's current engagement
 * with its id; its arrow lists the worker's other engagement (not the other worker's). Add Time's
 * week offers the calendar (WorkerCalendarActivity): a day before the engagement starts can't be
 * chosen, a mid-week day of the previous week can, and Done opens that week's listing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class WorkerHomeTest {

    /**
     * Shared by the whole class; startStandIn sets it before the test runs and stopStandIn stops
     * it afterwards.
     */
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
    public void workerHomeShowsTheEngagementsAndTheCalendarPicksAWeek() {
        // Must come before signIn, so that sign-in and the home's data reach this server.
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        assertEquals(WorkerActivity.class, home.getClass());
        View root = home.findViewById(android.R.id.content);
        // The home fills in after it is shown, so the texts are polled through AppRun.waitFor
        // instead of looked up once.
        boolean shown = AppRun.waitFor(() -> AppRun.findText(root, "Wendy Park") != null
                && AppRun.findText(root, "Warehouse Associate - Northwind Foods") != null);
        assertTrue("the stand-in's profile and engagement on the home: " + texts(root), shown);
        assertNotNull("the engagement's id: " + texts(root), AppRun.findText(root, "4001"));
        // This engagement belongs to the other worker, so it must not appear on worker1's home.
        assertTrue(AppRun.findText(root, "Forklift Operator") == null);

        ExpandableListView list = root.findViewById(R.id.expandable_list_view);
        // Clicking group 0's header at position 0 expands it and shows the worker's other
        // engagement beneath it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue("the other engagement under the arrow: " + texts(root), AppRun.waitFor(() ->
                AppRun.findText(root, "Inventory Counter - Contoso Logistics") != null
                        && AppRun.findText(root, "4004") != null));
        list.collapseGroup(0);
        AppRun.idle();

        // findText gives the label itself, and the click is sent to its enclosing HomeLinkCell; if
        // there is none, the climb ends in a cast or null error rather than looping.
        View cell = AppRun.findText(root, "Add Time");
        while (!(cell instanceof HomeLinkCell)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity listing = AppRun.open(AppRun.nextStarted(home));
        View week = listing.findViewById(android.R.id.content);
        // The engagement's outstanding weeks are offered first; OK lists them, the latest first.
        assertTrue(AppRun.waitFor(() -> AppRun.dialogOver(listing) != null && AppRun.dialogOver(listing).isShowing()
                && texts(AppRun.dialogOver(listing).getWindow().getDecorView()).contains(StandInServer.moved("Dec 13, 2026"))));
        AppRun.dialogOver(listing).findViewById(android.R.id.button2).performClick();
        AppRun.idle();
        assertTrue("the week: " + texts(week), AppRun.waitFor(() -> AppRun.findText(week, StandInServer.moved("December 08")) != null));
        week.findViewById(R.id.ibtn_time_calendar).performClick();
        // Kept because receiveResult below must be given the same intent that started the
        // calendar.
        Intent toCalendar = AppRun.nextStarted(listing);
        Activity calendar = AppRun.open(toCalendar);
        assertEquals(WorkerCalendarActivity.class, calendar.getClass());
        View month = calendar.findViewById(android.R.id.content);
        // The calendar opens on this month; the month before the engagement's start lies outside it: back from the start's month stays there.
        LocalDate today = LocalDate.now(), start = LocalDate.parse(StandInServer.moved("2026-09-01")), wednesday = LocalDate.parse(StandInServer.moved("2026-12-02"));
        DateTimeFormatter title = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US);
        assertNotNull("the month: " + texts(month), AppRun.findText(month, today.format(title)));
        // The loop runs one more time than the months between start and today: with a September
        // start and a December today, between is 3, so "<" is clicked four times and the last
        // click must leave the start month in place.
        for (long i = ChronoUnit.MONTHS.between(YearMonth.from(start), YearMonth.from(today)); i >= 0; i--) {
            exact(month, "<").performClick();
        }
        assertNotNull("the earliest month: " + texts(month), AppRun.findText(month, start.format(title)));
        AppRun.calendarDay(month, YearMonth.from(start), wednesday).performClick(); // Wednesday, December 02, mid-week
        exact(month, LocalizedLabels.instance.getDoneLabel(calendar)).performClick();
        // Done sets the calendar's result and finishes it; Robolectric does not deliver that
        // result by itself.
        assertTrue(calendar.isFinishing());
        // The calendar's result code and intent are fed back to the listing, which reacts by
        // starting a listing for the picked week.
        shadowOf(listing).receiveResult(toCalendar, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Activity picked = AppRun.open(AppRun.nextStarted(listing));
        assertEquals(TimeListingActivity.class, picked.getClass());
        // The old listing finishes once it has handed off to the new one.
        assertTrue(listing.isFinishing());
        View other = picked.findViewById(android.R.id.content);
        assertTrue("the picked week: " + texts(other), AppRun.waitFor(() -> AppRun.findText(other, StandInServer.moved("November 30")) != null
                && AppRun.findText(other, StandInServer.moved("December 04")) != null));
    }

    /**
     * Depth-first, returns the first shown TextView whose whole text equals the given one, or
     * null; hidden views are skipped, so a hidden copy of the same label is never clicked.
     */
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

    /**
     * Concatenates every shown TextView's text in tree order, each wrapped in brackets, for the
     * failure messages above.
     */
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
