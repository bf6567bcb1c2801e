package com.obrano.wand.manager.actionitems.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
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

/** Job 25: from manager1's home the bottom menu opens action items; the Time tab lists the stand-in's time cards. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ActionItemsTest {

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
    public void actionItemsTimeTabListsTheStandInsTimeCards() {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        assertTrue("no bottom menu on the home", AppRun.waitFor(() -> home.findViewById(R.id.menu_action_items) != null));
        home.findViewById(R.id.menu_action_items).performClick();
        Intent started = AppRun.nextStarted(home);
        assertEquals(ActionItemsActivity.class.getName(), started.getComponent().getClassName());

        Activity items = AppRun.open(started);
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(1).select();
        View root = items.getWindow().getDecorView();
        assertTrue("the stand-in's time card never listed",
                AppRun.waitFor(() -> AppRun.findText(root, "Omar Diaz") != null));
        assertTrue(AppRun.findText(root, "7002") != null);
    }
}
