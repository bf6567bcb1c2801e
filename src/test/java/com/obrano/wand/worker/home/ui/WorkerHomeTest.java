package com.obrano.wand.worker.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Worker home (job 39): worker1 signs in on the app's sign-in screen and lands on WorkerActivity,
 * whose WorkerHomeFragment shows the stand-in's profile name and the worker's current engagement
 * (its own; the other worker's is not listed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class WorkerHomeTest {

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
    public void workerHomeShowsTheStandInsProfileAndEngagement() {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        assertEquals(WorkerActivity.class, home.getClass());
        View root = home.findViewById(android.R.id.content);
        boolean shown = AppRun.waitFor(() -> AppRun.findText(root, "Wendy Park") != null
                && AppRun.findText(root, "Warehouse Associate - Northwind Foods") != null);
        assertTrue(AppRun.findText(root, "Forklift Operator") == null);
        assertTrue(AppRun.fragment((WorkerActivity) home, WorkerHomeFragment.class) != null);
        assertTrue("the stand-in's profile and engagement on the home: " + texts(root), shown);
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
