package com.obrano.wand.worker.expense.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.home.ui.views.HomeLinkCell;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Worker expenses (job 41): the worker home's Expenses row opens ExpenseOverViewActivity, whose
 * ExpenseOverViewFragment lists the stand-in's expenses of worker1, the pending one with its
 * amount and the rejected one under its own group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp") // a tall screen, so the whole list is laid out
public class ExpensesTest {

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
    public void expensesRowOpensTheOverviewWithTheStandInsExpenses() {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Warehouse Associate") != null));
        View row = AppRun.findText(root, "Expenses");
        while (!(row instanceof HomeLinkCell)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity overview = AppRun.open(AppRun.nextStarted(home));
        assertEquals(ExpenseOverViewActivity.class, overview.getClass());
        assertNotNull(AppRun.fragment((ExpenseOverViewActivity) overview, ExpenseOverViewFragment.class));
        View list = overview.findViewById(android.R.id.content);
        boolean shown = AppRun.waitFor(() -> AppRun.findText(list, "#7101") != null
                        && AppRun.findText(list, "#7103") != null);
        assertTrue("the stand-in's expenses in the overview: " + texts(list), shown);
        assertNotNull(AppRun.findText(list, "$84.20"));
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
