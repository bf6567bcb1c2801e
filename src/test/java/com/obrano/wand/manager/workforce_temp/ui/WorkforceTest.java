package com.obrano.wand.manager.workforce_temp.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

/** Job 36: the manager's workforce menu lists the stand-in's engagements; a tap opens its detail from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class WorkforceTest {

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
    public void workforceMenuListsEngagementsAndOpensTheDetail() {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_workforce).performClick();
        Intent next = AppRun.nextStarted(home);
        assertEquals(WorkforceActivity.class.getName(), next.getComponent().getClassName());
        Activity workforce = AppRun.open(next);
        View root = workforce.getWindow().getDecorView();
        assertTrue("engagement not listed", waitFor(() -> findText(root, "Pallet Loader") != null));

        ListView list = root.findViewById(R.id.workforce_list);
        View row = findText(list, "Pallet Loader");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        Intent detail = AppRun.nextStarted(workforce);
        assertEquals(WorkforceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4101L, detail.getLongExtra("request_id", 0));
        View detailRoot = AppRun.open(detail).getWindow().getDecorView();
        assertTrue("detail not shown", waitFor(() -> findText(detailRoot, "Wendy Park") != null
                && findText(detailRoot, "Pallet Loader") != null));
    }
}
