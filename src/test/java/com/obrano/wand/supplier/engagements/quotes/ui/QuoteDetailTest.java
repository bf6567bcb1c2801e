package com.obrano.wand.supplier.engagements.quotes.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.engagements.EngagementStore;

import com.google.android.material.tabs.TabLayout;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.engagements.ui.ProjectEngagementListingFragment;
import com.obrano.wand.supplier.engagements.ui.StaffingEngagementListingFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * The Quote row of each project engagement's detail opens the stand-in's quote of that
 * project (project, client, milestones, deliverables), and the proposed scope of work row opens the scope's text.
 * A staffing engagement's detail has no Quote row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class QuoteDetailTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
        // The home is never destroyed here, so its clearSingletons never runs: the next sign-in
        // would rebuild its cards and lists from this session's.
        ActionItemsData.Companion.clear();
        EngagementStore.Companion.clearInstance();
    }

    @Test
    public void eachProjectsQuoteRowShowsItsQuoteAndScopeOfWork() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        home.findViewById(R.id.navigation_engagements).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "45 days left") != null));
        ((TabLayout) root.findViewById(R.id.tab_bar)).getTabAt(1).select();
        RecyclerView projects = AppRun.fragment(home, ProjectEngagementListingFragment.class)
                .getView().findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> projects.getChildCount() == 2));

        View quote = openQuote(home, projects.getChildAt(0), "Dock Automation");
        assertNotNull(AppRun.findText(quote, "Contoso Logistics"));
        // The milestones and deliverables read below the first screen: the user scrolls down to them.
        assertNotNull(scrolledTo(quote, "Design sign-off"));
        assertNull("milestone texts overlap", AppRun.overlapping(quote));
        // Its deliverables, the stand-in's two of this quote.
        assertNotNull(scrolledTo(quote, "Conveyor layout drawings"));
        assertNotNull(scrolledTo(quote, "Commissioning report"));
        // The row (the link text's parent) carries the click.
        ((View) scrolledTo(quote, "Proposed scope of work").getParent()).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(quote, "conveyor automation of docks 1 to 4") != null));

        View second = openQuote(home, projects.getChildAt(1), "Yard Lighting");
        assertNotNull(AppRun.findText(second, "Adatum Energy"));
        assertNull(scrolledTo(second, "Design sign-off"));
        assertNull(scrolledTo(second, "Commissioning report"));
        ((View) scrolledTo(second, "Proposed scope of work").getParent()).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(second, "LED fixtures") != null));

        // A staffing engagement's detail has no Quote row.
        ((TabLayout) root.findViewById(R.id.tab_bar)).getTabAt(0).select();
        RecyclerView staffing = AppRun.fragment(home, StaffingEngagementListingFragment.class)
                .getView().findViewById(R.id.recycler_view);
        staffing.getChildAt(0).performClick();
        View staffingDetail = AppRun.open(nextScreen(home)).findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(staffingDetail, "Forklift Operator") != null));
        assertNull(AppRun.findText(staffingDetail, "Quote"));
    }

    /** Opens the project's detail from its row, then its Quote row; the quote screen's content. */
    private static View openQuote(Activity home, View row, String project) {
        row.performClick();
        Activity detail = AppRun.open(nextScreen(home));
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(detailRoot, "Quote") != null));
        assertNull("engagement detail texts overlap", AppRun.overlapping(detailRoot));
        View quoteRow = AppRun.findText(detailRoot, "Quote");
        while (!quoteRow.hasOnClickListeners()) {
            quoteRow = (View) quoteRow.getParent();
        }
        quoteRow.performClick();
        // The screen comes back from its saved state (the system ended the process): it loads the same quote.
        Intent quoteScreen = nextScreen(detail);
        Bundle saved = new Bundle();
        Robolectric.buildActivity(QuoteDetailActivity.class, quoteScreen).setup().saveInstanceState(saved).get().finish();
        View quote = Robolectric.buildActivity(QuoteDetailActivity.class, quoteScreen).setup(saved).get()
                .findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(quote, project) != null));
        assertNull("quote texts overlap", AppRun.overlapping(quote));
        return quote;
    }

    /** The text in the quote's list, read from its top down as a user scrolls; null once its end shows without it. */
    private static TextView scrolledTo(View quote, String text) {
        RecyclerView list = quote.findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        AppRun.idle();
        while (AppRun.findText(quote, text) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            AppRun.idle();
        }
        return AppRun.findText(quote, text);
    }

    /** The next screen of the app the activity starts, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        Intent next = AppRun.nextStarted(from);
        while (next.getComponent() == null) {
            next = AppRun.nextStarted(from);
        }
        return next;
    }
}
