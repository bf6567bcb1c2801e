package com.obrano.wand.supplier.interviews.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.observable.InterviewsData;

import com.obrano.wand.R;
import com.obrano.wand.supplier.interviews.detail.ui.AlvoViaActivity;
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
 * Job 22: the supplier's interviews tab (ManageInterviewsFragment) lists the stand-in's interviews by state: the
 * confirmed page shows the confirmed interview only, the pending page holds the pending one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class InterviewsTest {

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
    public void interviewsTabListsInterviewsByState() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_interviews) != null));
        root.findViewById(R.id.navigation_interviews).performClick();
        assertTrue("interviews screen not shown", waitFor(() -> fragment(home, ManageInterviewsFragment.class) != null));
        assertTrue("confirmed interview not listed", waitFor(() -> findText(root, "Raj Iyer") != null));
        assertEquals(1, InterviewsData.Companion.getInstance().getConfirmed().size());

        // The confirmed interview's detail (AlvoViaActivity) shows the stand-in's detail of it.
        View row = findText(root, "Raj Iyer");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = AppRun.nextStarted(home);
        assertEquals(AlvoViaActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity detail = (FragmentActivity) AppRun.open(open);
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue("interview detail not shown", waitFor(() -> findText(detailRoot, "Ken Ito") != null));
        assertNotNull(findText(detailRoot, "Raj Iyer"));
        assertNotNull(findText(detailRoot, "Video"));
        assertNotNull(findText(detailRoot, "02:00 PM - 02:45 PM EST"));
        detail.finish();

        ((ViewPager) root.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue("pending interviews not loaded", waitFor(() -> pendingList(home).getAdapter() != null));
        assertEquals(1, pendingList(home).getAdapter().getItemCount());
        assertEquals(1, InterviewsData.Companion.getInstance().getPending().size());
        assertEquals("5501", InterviewsData.Companion.getInstance().getPending().get(0).getCandidateId());
    }

    private static RecyclerView pendingList(FragmentActivity home) {
        return fragment(home, PendingInterviewsListingFragment.class).getView().findViewById(R.id.interviews_list);
    }
}
