package com.obrano.wand.supplier.engagements.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import app.databinding.SortByBinding;
import app.databinding.SortDialogBaseBinding;
import app.engagements.EngagementStore;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.ui.utils.SortDialogFragment;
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
 * The supplier's engagements from the home's bottom menu: the workers (staffing) tab and
 * the projects tab each list the stand-in's engagements of their type, by days left. The header's
 * sort icon opens each tab's sort: staffing sorted by position name, descending, then filtered to
 * those pending supplier acceptance (the stand-in answers only those); projects sorted by client
 * name, then by project name descending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class EngagementsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
        // The home is never destroyed here, so its clearSingletons never runs: the next sign-in
        // would list engagements by this test's sort and status filter.
        EngagementStore.Companion.clearInstance();
    }

    @Test
    public void engagementsListStaffingAndProjectEngagementsByType() {
        AppRun.online(server);
        // The warehouse associate's engagement billed to a fraction of a percent.
        server.change("engagements", "engId", "4001", JsonParser.parseString("{\"billedPercent\": \"35.5\"}").getAsJsonObject());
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

        // Sorted by position name, descending: the warehouse associate first.
        View sort = byDescription(root, home.getString(R.string.sort));
        assertTrue(sort.isEnabled());
        sort.performClick();
        View sheet = shownDialog(home);
        AppRun.findText(sheet, "Position Name").performClick();
        ((SortByBinding) DataBindingUtil.getBinding(sheet.findViewById(R.id.root_layout))).ratingLabelTwo.performClick();
        AppRun.findText(sheet, "Close").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(rows.getChildAt(0), "45 days left") != null));
        // Filtered to those pending supplier acceptance: the stand-in answers only 4002.
        sort.performClick();
        sheet = shownDialog(home);
        AppRun.findText(sheet, "Pending Supplier Acceptance Status").performClick();
        AppRun.findText(sheet, "Close").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "45 days left") == null));
        assertEquals(1, rows.getChildCount());
        assertNotNull(AppRun.findText(rows, "12 days left"));
        // Pending onboarding: none at the stand-in. The sort stays enabled, its sheet shows descending
        // as chosen, and All Statuses brings both back.
        sort.performClick();
        sheet = shownDialog(home);
        SortByBinding sortBy = (SortByBinding) DataBindingUtil.getBinding(sheet.findViewById(R.id.root_layout));
        assertEquals(home.getColor(R.color.color_293F96), sortBy.ratingLabelTwo.getCurrentTextColor());
        assertEquals(home.getColor(R.color.black__87), sortBy.ratingLabelOne.getCurrentTextColor());
        AppRun.findText(sheet, "Pending Onboarding Status").performClick();
        AppRun.findText(sheet, "Close").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "No pending on boarding engagements") != null));
        assertTrue(sort.isEnabled());
        sort.performClick();
        AppRun.findText(shownDialog(home), "All Statuses").performClick();
        AppRun.findText(shownDialog(home), "Close").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(rows, "45 days left") != null && rows.getChildCount() == 2));

        // Projects: the stand-in's two project engagements, not the staffing ones; fewest days first.
        ((TabLayout) root.findViewById(R.id.tab_bar)).getTabAt(1).select();
        RecyclerView projects = AppRun.fragment(home, ProjectEngagementListingFragment.class)
                .getView().findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> projects.getChildCount() == 2));
        assertNull(AppRun.findText(root, "Northwind Foods"));
        assertNotNull(AppRun.findText(projects.getChildAt(0), "Contoso Logistics"));
        // By client name: Adatum Energy first.
        sort.performClick();
        AppRun.findText(shownDialog(home), "Client Name").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(projects.getChildAt(0), "Adatum Energy") != null));
        // By project name, descending: Yard Lighting (Adatum) first, Dock Automation last.
        sort.performClick();
        View sortDialog = shownDialog(home);
        ((SortDialogBaseBinding) DataBindingUtil.getBinding(sortDialog.findViewById(R.id.root_layout))).descendingTextView.performClick();
        assertNull("sort dialog overlaps", AppRun.overlapping(sortDialog));
        AppRun.findText(sortDialog, "Project Name").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(projects.getChildAt(1), "Contoso Logistics") != null));
        assertNotNull(AppRun.findText(projects.getChildAt(0), "Adatum Energy"));
    }

    /** The content of the dialog the activity shows now (the sort sheet or the sort dialog). */
    private static View shownDialog(FragmentActivity activity) {
        AppRun.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View found = dialogOf(f);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no sort dialog shown");
    }

    private static View dialogOf(Fragment f) {
        if ((f instanceof StaffingEngagementListingFilterDialog || f instanceof SortDialogFragment)
                && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
            return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.List.<Fragment>of()) {
            View found = dialogOf(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view under v whose content description is the given text. */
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
}
