package com.obrano.wand.supplier.engagements.quotes.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.common.ui.BaseActivity;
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
 * Job 19: the supplier's quote of a project engagement shows the stand-in's quote (project,
 * client, its milestone), and its proposed scope of work row opens the scope's text.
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
        // would rebuild its cards from this session's action items.
        ActionItemsData.Companion.clear();
    }

    @Test
    public void quoteDetailShowsTheStandInsQuoteAndItsScopeOfWork() {
        AppRun.online(server);
        BaseActivity home = (BaseActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        home.getAppNavigator().openQuoteDetail(4003L);
        FragmentActivity quote = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        View root = quote.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Dock Automation") != null));
        assertNotNull(AppRun.findText(root, "Contoso Logistics"));
        assertNotNull(AppRun.findText(root, "Design sign-off"));

        // The row (the link text's parent) carries the click.
        ((View) AppRun.findText(root, "Proposed scope of work").getParent()).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(quote, QuotesProposedScopeOfWorkFragment.class) != null));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "conveyor automation of docks 1 to 4") != null));
    }
}
