package com.obrano.wand.manager.belvalia.quotes.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

/** Job 34: the new-talent quotes tab lists the stand-in's quote; a tap opens its detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class QuotesTest {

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
    public void quotesTabListsQuoteAndATapStartsTheQuoteDetail() {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_new_talent).performClick();
        Activity talents = AppRun.open(AppRun.nextStarted(home));
        View root = talents.getWindow().getDecorView();
        TabLayout tabs = root.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        assertTrue("quote not listed", waitFor(() -> findText(root, "Reed Staffing") != null));

        View row = findText(root, "Reed Staffing");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = AppRun.nextStarted(talents);
        assertEquals(QuotesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8301L, detail.getLongExtra("quoteId", 0));
    }
}
