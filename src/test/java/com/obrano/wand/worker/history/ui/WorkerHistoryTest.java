package com.obrano.wand.worker.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
 * Worker history (job 42): from the worker home's History row to WorkerHistoryActivity, whose
 * Time tab lists the stand-in's time card of worker1 (and not the other worker's).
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
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Warehouse Associate") != null));
        assertTrue(AppRun.waitFor(() -> linkCell(root, "History") != null));
        linkCell(root, "History").performClick();
        Activity history = AppRun.open(AppRun.nextStarted(home));
        assertEquals(WorkerHistoryActivity.class, history.getClass());
        View list = history.findViewById(android.R.id.content);
        assertTrue("the stand-in's time card in the history",
                AppRun.waitFor(() -> AppRun.findText(list, "#8101") != null));
        assertNull(AppRun.findText(list, "#8102"));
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
