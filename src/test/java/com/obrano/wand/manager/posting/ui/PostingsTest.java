package com.obrano.wand.manager.posting.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/** Job 35: the manager's requests menu lists the stand-in's postings; a tap opens the posting's detail from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class PostingsTest {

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
    public void requestsMenuListsPostingsAndOpensDetail() {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_requests).performClick();
        Intent next = AppRun.nextStarted(home);
        assertEquals(PostingActivity.class.getName(), next.getComponent().getClassName());
        Activity postings = AppRun.open(next);
        View root = postings.getWindow().getDecorView();
        assertTrue("posting not listed", waitFor(() -> findText(root, "Forklift Operator") != null));

        ExpandableListView list = root.findViewById(R.id.list_view);
        View row = (View) findText(list, "Forklift Operator").getParent();
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        Intent detail = AppRun.nextStarted(postings);
        assertEquals(PostingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3101L, detail.getLongExtra("request_id", 0));
        Activity detailScreen = AppRun.open(detail);
        View detailRoot = detailScreen.getWindow().getDecorView();
        assertTrue("detail not shown", waitFor(() -> findText(detailRoot, "Forklift Operator") != null
                && findText(detailRoot, "3101") != null && findText(detailRoot, "$28.00") != null));
    }
}
