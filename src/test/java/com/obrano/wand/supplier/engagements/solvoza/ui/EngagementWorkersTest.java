package com.obrano.wand.supplier.engagements.solvoza.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.engagements.EngagementStore;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.ui.ProjectEngagementListingFragment;
import com.obrano.wand.supplier.engagements.ui.StaffingEngagementListingFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Job 17: from the supplier's engagements, a project's detail opens its workers (SolvoZaFragment,
 * the stand-in's two project workers), and a staffing engagement pending acceptance is rejected
 * with a reason (RejectEngagementFragment): the stand-in takes the rejection and the reloaded
 * detail shows the engagement rejected, with no reject button left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class EngagementWorkersTest {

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
    public void projectWorkersShowAndAPendingEngagementIsRejected() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        home.findViewById(R.id.navigation_engagements).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "12 days left") != null));

        // The project's detail has a project workers row; it lists the stand-in's two workers.
        ((TabLayout) root.findViewById(R.id.tab_bar)).getTabAt(1).select();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Contoso Logistics") != null));
        RecyclerView projects = AppRun.fragment(home, ProjectEngagementListingFragment.class)
                .getView().findViewById(R.id.recycler_view);
        projects.getChildAt(0).performClick();
        View project = AppRun.open(nextScreen(home)).findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(project, "Project workers") != null));
        clickRow(AppRun.findText(project, "Project workers"));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(project, "Kim") != null));
        assertNotNull(AppRun.findText(project, "Raj"));

        // The staffing engagement pending acceptance: reject it with a reason and a comment.
        ((TabLayout) root.findViewById(R.id.tab_bar)).getTabAt(0).select();
        RecyclerView staffing = AppRun.fragment(home, StaffingEngagementListingFragment.class)
                .getView().findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> staffing.getChildCount() == 2));
        staffing.getChildAt(0).performClick();
        FragmentActivity detail = (FragmentActivity) AppRun.open(nextScreen(home));
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(detailRoot, "Reject") != null));
        assertNull(AppRun.findText(detailRoot, "Rejected"));
        AppRun.findText(detailRoot, "Reject").performClick();
        AppRun.idle();
        RejectEngagementFragment reject = AppRun.fragment(detail, RejectEngagementFragment.class);
        assertNotNull("reject form not shown", reject);
        // The form loads the stand-in's reasons; the reason cell offers them once they are in.
        assertTrue(AppRun.waitFor(() -> !EngagementStore.Companion.getInstance().getRejectReasons().isEmpty()));
        clickRow(reject.getView().findViewById(R.id.drop_down_icon));
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = reasons.getContentView();
        clickRow(AppRun.findText(list, "Worker not available"));
        AppRun.idle();
        AppRun.firstEditText(reject.getView()).setText("The worker has taken another post.");
        reject.getView().findViewById(R.id.submit_button).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(detailRoot, "Rejected") != null));
        assertNull(AppRun.findText(detailRoot, "Accept"));
        assertNull("reject form still shown", AppRun.fragment(detail, RejectEngagementFragment.class));
    }

    /** The next screen of the app the activity starts, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        Intent next = AppRun.nextStarted(from);
        while (next.getComponent() == null) {
            next = AppRun.nextStarted(from);
        }
        return next;
    }

    /** Clicks the view or the nearest parent that takes clicks. */
    private static void clickRow(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle();
    }
}
