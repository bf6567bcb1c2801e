package com.obrano.wand.supplier.engagements.telvaro.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.R;
import com.obrano.wand.supplier.common.ui.BaseActivity;
import com.obrano.wand.supplier.engagements.billinghistory.ui.TelvaRoHistoryFragment;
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
 * Job 18: supplier1 creates a billing for the stand-in's project engagement: the milestone line's
 * form preselects the one open milestone, billed in full it is saved as a draft line on the billing
 * form, and submitting sends it to the stand-in, whose billing history then lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class CreateBillingTest {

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
    public void aMilestoneLineSubmittedReachesTheBillingHistory() {
        AppRun.online(server);
        BaseActivity home = (BaseActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        home.getAppNavigator().openCreateTelvaRo("4003", "", false);
        FragmentActivity create = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        View root = create.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Contoso Logistics") != null));
        CreateTelvaRoFragment form = AppRun.fragment(create, CreateTelvaRoFragment.class);
        RecyclerView cells = form.getView().findViewById(R.id.rv_create_project_billing);
        // The add-line row: the stand-in's prepare answer offers milestone lines only.
        shownButton(cells.getChildAt(cells.getChildCount() - 1)).performClick();

        // The milestone line: the stand-in's one open milestone is preselected; bill it in full.
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(create, MilestoneBillingLineFragment.class) != null));
        MilestoneBillingLineFragment line = AppRun.fragment(create, MilestoneBillingLineFragment.class);
        assertTrue(AppRun.waitFor(() -> line.getView().findViewById(R.id.radio_group) != null));
        RadioGroup billAs = line.getView().findViewById(R.id.radio_group);
        billAs.getChildAt(1).performClick(); // the full amount
        AppRun.idle();
        line.getView().findViewById(R.id.action_button).performClick();

        // Saved as a draft line, back on the billing form, then submitted to the stand-in.
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(create, MilestoneBillingLineFragment.class) == null
                && AppRun.findText(root, "Design sign-off") != null));
        ((ViewGroup) cells.getParent()).getChildAt(0).performClick(); // the form's submit button
        assertTrue(AppRun.waitFor(() -> historyOf().contains("\"id\":9000")));
        assertTrue(historyOf().contains("8801"));

        // The billing history lists the billing the stand-in received.
        ((BaseActivity) create).getAppNavigator().showTelvaRoHistory("4003");
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(create, TelvaRoHistoryFragment.class) != null
                && AppRun.findText(root, "9000") != null));
        assertNotNull(AppRun.findText(root, "Submitted"));
    }

    /** The stand-in's billing history answer, read straight from it. */
    private static String historyOf() {
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "billing_history_listing_url")
                .openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown button under v, or null. */
    private static View shownButton(View v) {
        if (v instanceof Button && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = shownButton(((ViewGroup) v).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
