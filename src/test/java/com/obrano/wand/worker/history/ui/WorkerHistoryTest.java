package com.obrano.wand.worker.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.expense.ui.ExpenseActivity;
import com.obrano.wand.worker.home.ui.views.HomeLinkCell;
import com.obrano.wand.worker.time.dto.AddTimeBundle;
import com.obrano.wand.worker.time.ui.TimeListingActivity;
import com.google.android.material.tabs.TabLayout;

import app.labels.LocalizedLabels;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.backend.StandInServer;

/**
 * Worker history: from the worker home's History row to WorkerHistoryActivity, whose
 * Time tab lists the stand-in's time cards of worker1 (and not the other worker's): the approved
 * hourly card opens its week with its hours; the rejected unit card counts zero units and opens
 * its week; the Expense tab's rejected bill opens its roll-up. After worker1 signs out from the
 * home's menu and worker2 signs in, worker2's history lists worker2's cards only, the approved card
 * opening its week with its hours, and a did-not-work week opens nothing but a message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp") // the home list lays out every row
public class WorkerHistoryTest {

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
    public void historyRowOpensTheWorkersTimeHistory() {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        Activity history = assertHistory(home, "Warehouse Associate", "#8103", "#8102");
        View list = history.findViewById(android.R.id.content);
        assertTrue(AppRun.findText(list, "#8101") != null && AppRun.findText(list, "#8104") != null);
        assertTrue("rejected units count zero", texts(row(list, "#8103")).contains("0 Units"));
        assertNull("no empty-state text under the rows", AppRun.findText(list, LocalizedLabels.INSTANCE.getEnterNameText(history)));
        assertWeek(history, list, "#8101", "40.00", "8.00 Hours");
        tapRow(list, "#8103");
        Intent week = AppRun.nextStarted(history);
        assertEquals(TimeListingActivity.class.getName(), week.getComponent().getClassName());
        AddTimeBundle card = week.getParcelableExtra("com.obrano.wand.WORKER_ADDTIME_BUNDLE");
        assertEquals(StandInServer.moved("4006 8103 [11/29/2026]"), card.title + " " + card.subtitle + " " + card.tags);

        TabLayout tabs = list.findViewById(R.id.tabs);
        tabs.getTabAt(1).view.performClick();
        assertTrue("worker1's expense bills", AppRun.waitFor(() -> AppRun.findText(list, "#7102") != null
                && AppRun.findText(list, "#7103") != null));
        assertNull(AppRun.findText(list, "#7104"));
        tapRow(list, "#7103");
        Activity bill = AppRun.open(AppRun.nextStarted(history));
        assertEquals(ExpenseActivity.class, bill.getClass());
        View sheet = bill.findViewById(android.R.id.content);
        assertTrue("the rejected bill's roll-up", AppRun.waitFor(() -> AppRun.findText(sheet, "Meals") != null));
        history.onBackPressed();
        AppRun.idle();

        tapMenuRow(home, LocalizedLabels.INSTANCE.logoutLabel(home));
        Activity next = AppRun.signInAfterSignOut("worker2", "Wkr#Pass2");
        history = assertHistory(next, "Forklift Operator", "#8102", "#8101");
        View other = history.findViewById(android.R.id.content);
        assertTrue(AppRun.findText(other, "#8105") != null && AppRun.findText(other, "#8103") == null);
        assertWeek(history, other, "#8102", "14.00", "6.00 Hours");
        tapRow(other, "#8106");
        assertTrue("did not work: a message", AppRun.dialogOver(history) != null && AppRun.dialogOver(history).isShowing());
        for (Intent started; (started = shadowOf(history).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // a permission request at most, no time screen
        }
    }

    /** Opens the history from the home's History row: it lists {@code shown}, not {@code other}. */
    private static Activity assertHistory(Activity home, String engagement, String shown, String other) {
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, engagement) != null));
        assertTrue(AppRun.waitFor(() -> linkCell(root, "History") != null));
        linkCell(root, "History").performClick();
        Activity history = AppRun.open(AppRun.nextStarted(home));
        assertEquals(WorkerHistoryActivity.class, history.getClass());
        View list = history.findViewById(android.R.id.content);
        assertTrue("the stand-in's time card in the history",
                AppRun.waitFor(() -> AppRun.findText(list, shown) != null));
        assertNull(AppRun.findText(list, other));
        return history;
    }

    /** Taps the time card's row: its week opens with the stand-in's total and a day's hours. */
    private static void assertWeek(Activity history, View list, String card, String total, String day) {
        tapRow(list, card);
        View week = AppRun.open(AppRun.nextStarted(history)).findViewById(android.R.id.content);
        assertTrue(card + "'s week: " + texts(week), AppRun.waitFor(() -> AppRun.findText(week, total) != null
                && texts(week).contains("APPROVED|" + day)));
    }

    /** The shown list row holding the text. */
    private static View row(View root, String text) {
        AdapterView<?> rows = (AdapterView<?>) AppRun.findText(root, text).getParent().getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the list row holding the text, as a user does. */
    private static void tapRow(View root, String text) {
        View row = row(root, text);
        AdapterView<?> rows = (AdapterView<?>) row.getParent();
        int position = rows.getFirstVisiblePosition() + rows.indexOfChild(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        AppRun.idle();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Opens the home's menu through its header and taps the row with the given title. */
    private static void tapMenuRow(Activity home, String title) {
        home.findViewById(R.id.ibtn_header_right).performClick();
        RecyclerView rows = home.findViewById(R.id.menu_items);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppRun.idle();
            for (int c = 0; c < rows.getChildCount(); c++) {
                TextView text = rows.getChildAt(c).findViewById(R.id.option_title);
                if (title.contentEquals(text.getText())) {
                    rows.getChildAt(c).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** The home's link row with the given title (the menu's rows hold longer titles). */
    private static HomeLinkCell linkCell(View view, String title) {
        if (view instanceof HomeLinkCell && AppRun.findText(view, title) != null) {
            return (HomeLinkCell) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HomeLinkCell found = linkCell(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
