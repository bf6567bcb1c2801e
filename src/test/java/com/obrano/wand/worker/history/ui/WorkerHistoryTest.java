package com.obrano.wand.worker.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.home.ui.views.HomeLinkCell;

import app.labels.LocalizedLabels;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Worker history (job 42): from the worker home's History row to WorkerHistoryActivity, whose
 * Time tab lists the stand-in's time card of worker1 (and not the other worker's); after worker1
 * signs out from the home's menu and worker2 signs in, worker2's history lists worker2's card only.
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
        assertHistory(home, "Warehouse Associate", "#8101", "#8102");

        tapMenuRow(home, LocalizedLabels.INSTANCE.logoutLabel(home));
        Activity next = AppRun.signInAfterSignOut("worker2", "Wkr#Pass2");
        assertHistory(next, "Forklift Operator", "#8102", "#8101");
    }

    /** Opens the history from the home's History row: it lists {@code shown}, not {@code other}. */
    private static void assertHistory(Activity home, String engagement, String shown, String other) {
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
        history.onBackPressed();
        AppRun.idle();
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
