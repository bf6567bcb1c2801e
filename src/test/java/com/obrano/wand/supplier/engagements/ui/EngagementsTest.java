package com.obrano.wand.supplier.engagements.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Job 16: the supplier's engagements from the home's bottom menu: the workers (staffing) tab and
 * the projects tab each list the stand-in's engagements of their type, staffing sorted by days left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class EngagementsTest {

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
    public void engagementsListStaffingAndProjectEngagementsByType() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        home.findViewById(R.id.navigation_engagements).performClick();
        // Workers: the stand-in's two staffing engagements, fewest days left first; not its project.
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "45 days left") != null));
        assertNull(AppRun.findText(root, "90 days left"));
        StaffingEngagementListingFragment staffing =
                AppRun.fragment(home, StaffingEngagementListingFragment.class);
        RecyclerView rows = staffing.getView().findViewById(R.id.recycler_view);
        assertEquals(2, rows.getChildCount());
        assertNotNull(AppRun.findText(rows.getChildAt(0), "12 days left"));
        assertNotNull(AppRun.findText(rows.getChildAt(1), "45 days left"));

        // Projects: the stand-in's project engagement with its client, not the staffing ones.
        ((TabLayout) root.findViewById(R.id.tab_bar)).getTabAt(1).select();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Contoso Logistics") != null));
        assertNull(AppRun.findText(root, "Northwind Foods"));
    }
}
