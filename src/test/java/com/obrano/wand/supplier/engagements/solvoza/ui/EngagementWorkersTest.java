package com.obrano.wand.supplier.engagements.solvoza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.engagements.EngagementStore;

import com.obrano.wand.R;
import com.obrano.wand.supplier.actionitems.expense.worker.ui.WorkerProfileFragment;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.common.rejectionreason.ui.RejectionReasonActivity;
import com.obrano.wand.supplier.engagements.ui.ProjectEngagementListingFragment;
import com.obrano.wand.supplier.engagements.ui.StaffingEngagementListingFragment;
import com.obrano.wand.supplier.home.views.CardStackView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * From the supplier's engagements, a project's detail opens its workers (SolvoZaFragment,
 * the stand-in's two project workers, sorted by last name descending from the header's sort sheet; a worker's profile
 * names the worker's engagement), and a staffing engagement pending acceptance is rejected
 * with a reason (RejectEngagementFragment): the stand-in takes the rejection and the reloaded
 * detail shows the engagement rejected, with no reject button left. From the home's expense card
 * the detail's reject button asks for the reason (RejectionReasonActivity, whose submit needs a
 * reason): the stand-in takes the rejection and the home keeps only the other expense.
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

    @After
    public void clearSingletons() {
        // The home is never destroyed here, so its clearSingletons never runs: the next sign-in
        // would rebuild its cards and lists from this session's.
        ActionItemsData.Companion.clear();
        EngagementStore.Companion.clearInstance();
        // the workers' sort chosen here, which nothing of the app forgets
        app.engagements.filter.EngagementFilterStore.Companion.clearInstance();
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
        FragmentActivity projectScreen = (FragmentActivity) AppRun.open(nextScreen(home));
        View project = projectScreen.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(project, "Project workers") != null));
        clickRow(AppRun.findText(project, "Project workers"));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(project, "Kim") != null));
        assertNotNull(AppRun.findText(project, "Raj"));
        assertNull("project workers overlap", AppRun.overlapping(project));
        // The header's sort sheet: by last name, descending, Raj Patel comes above Kim Lee.
        byDescription(project, home.getString(R.string.sort)).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(projectScreen, SolvoZaDialogFragment.class) != null));
        View sheet = AppRun.fragment(projectScreen, SolvoZaDialogFragment.class).getDialog().getWindow().getDecorView();
        assertNull("sort sheet overlaps", AppRun.overlapping(sheet));
        sheet.findViewById(R.id.workers_filters_b1).performClick();
        AppRun.findText(sheet, "Worker Last Name").performClick();
        AppRun.findText(sheet, home.getString(R.string.done_label)).performClick();
        RecyclerView workers = AppRun.fragment(projectScreen, SolvoZaFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(workers.getChildAt(0), "Raj") != null));
        // Filtered to pending onboarding (both are filled): the empty message alone; All Statuses brings both back.
        for (String[] filter : new String[][] {{"Pending Onboarding Status", "No project workers", "Raj"}, {"All Statuses", "Raj", "No project workers"}}) {
            byDescription(project, home.getString(R.string.sort)).performClick();
            assertTrue(AppRun.waitFor(() -> AppRun.fragment(projectScreen, SolvoZaDialogFragment.class) != null));
            View filters = AppRun.fragment(projectScreen, SolvoZaDialogFragment.class).getDialog().getWindow().getDecorView();
            AppRun.findText(filters, filter[0]).performClick();
            AppRun.findText(filters, home.getString(R.string.done_label)).performClick();
            assertTrue(filter[1], AppRun.waitFor(() -> AppRun.findText(project, filter[1]) != null));
            assertNull(filter[2], AppRun.findText(project, filter[2]));
        }
        // A worker's profile from there: without a parent engagement id in the stand-in's answer the engagement row
        // shows the worker's own engagement (4101), not a bare "#".
        clickRow(AppRun.findText(project, "Kim"));
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(projectScreen, WorkerProfileFragment.class) != null));
        View worker = AppRun.fragment(projectScreen, WorkerProfileFragment.class).getView();
        assertTrue("engagement row without its id", AppRun.waitFor(() -> AppRun.findText(worker, "#4101") != null));
        projectScreen.getSupportFragmentManager().popBackStackImmediate();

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
        // the pending acceptance's instruction, from the stand-in's code
        assertTrue(AppRun.waitFor(() -> AppRun.findText(detailRoot, "Review the engagement, then accept or reject it.") != null));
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
        assertNull("reject form overlaps", AppRun.overlapping(reject.getView()));
        reject.getView().findViewById(R.id.submit_button).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(detailRoot, "Rejected") != null));
        assertNull(AppRun.findText(detailRoot, "Accept"));
        assertNull("reject form still shown", AppRun.fragment(detail, RejectEngagementFragment.class));
    }

    @Test
    public void anExpenseRejectedWithAReasonLeavesTheActionItems() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "You have   7  action items") != null));
        // Two interviews and two requests lie above the two expense cards: push each back.
        CardStackView stack = home.findViewById(R.id.card_stack_view);
        for (int i = 0; i < 4; i++) {
            int top = stack.getCurrentTopCard().getCardIndex();
            drag(stack.getCurrentTopCard(), -2000);
            assertTrue(AppRun.waitFor(() -> stack.getCurrentTopCard().getCardIndex() == top + 1));
        }
        assertNotNull(AppRun.findText(stack.getCurrentTopCard(), "84.20"));
        drag(stack.getCurrentTopCard(), 0);
        FragmentActivity detail = (FragmentActivity) AppRun.open(nextScreen(home));
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(detailRoot, "Meals") != null));

        // The reject button asks for the reason; the header's submit shows only once there is one.
        detailRoot.findViewById(R.id.secondary_button).performClick();
        Activity reason = AppRun.open(nextScreen(detail));
        assertEquals(RejectionReasonActivity.class, reason.getClass());
        View reasonRoot = reason.findViewById(android.R.id.content);
        String submit = reason.getString(R.string.submit);
        assertNull("submit offered without a reason", byDescription(reasonRoot, submit));
        AppRun.firstEditText(reasonRoot).setText("Receipt is missing");
        AppRun.idle();
        byDescription(reasonRoot, submit).performClick();

        // The stand-in takes the rejection (3011): the detail closes and the home loses the card.
        assertTrue(AppRun.waitFor(detail::isFinishing));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "You have   6  action items") != null));
        String items = read("get_action_items_url");
        assertFalse(items.contains("\"7101\""));
        assertTrue(items.contains("\"7102\""));
    }

    /** A finger on the card moved by dy px (0: a tap), as the stack's touch listener reads it. */
    private static void drag(View card, float dy) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        AppRun.idle();
        if (dy != 0) {
            for (int i = 1; i <= 2; i++) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
                AppRun.idle();
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        AppRun.idle();
    }

    /** The stand-in's answer to a path key, read straight from it. */
    private static String read(String key) {
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + key).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown view under v whose content description is the given text, or null. */
    private static View byDescription(View v, String description) {
        if (v.isShown() && description.contentEquals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byDescription(((ViewGroup) v).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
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
