package com.obrano.wand.worker.diversitytracking.ui;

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
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Diversity tracking (job 44): the worker menu's diversity option opens
 * WorkerDiversityTrackingActivity, whose questionnaire shows the stand-in's questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp") // a tall screen, so the whole list is laid out
public class DiversityTrackingTest {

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
    public void diversityOptionShowsTheStandInsQuestionnaire() {
        AppRun.online(server);
        WorkerActivity home = (WorkerActivity) AppRun.signIn("worker1", "Wkr#Pass1");
        home.showHelp(); // the worker menu's diversity information option
        Activity diversity = AppRun.open(AppRun.nextStarted(home));
        assertEquals(WorkerDiversityTrackingActivity.class, diversity.getClass());
        View root = diversity.findViewById(android.R.id.content);
        boolean shown = AppRun.waitFor(() -> AppRun.findText(root, "Veteran status") != null
                && AppRun.findText(root, "Disability status") != null);
        assertTrue("the stand-in's questions: " + texts(root), shown);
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
