/*
 * Checks approving and rejecting hire and headcount requests from the manager's action items, end
 * to end under Robolectric against one local HTTP server shared by the class. Through requestTab
 * the test signs in and opens the Request tab. It opens one request's detail to approve it and
 * confirm its dates, then rejects another request from its list card. It then signs in as a second
 * manager to approve a third request through a confirm dialog. After these steps it reads the
 * pending requests endpoint directly to see which ids the server still holds. card finds a list
 * card by its text and returns null while the card is absent, so waits can retry.
 */
package com.obrano.wand.manager.actionitems.request.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.ui.RequestListFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * On the action items' Request tab manager1 opens Lena Moss's candidate hire, approves it
 * and confirms its dates on CandidateHireApprovalFragment, and rejects Omar Diaz's hire from its card
 * (a blank reason is refused); manager2 then approves the headcount request 6101 from its card. The
 * stand-in keeps none of them pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class HireApprovalTest {

    /**
     * Set once in startStandIn and read by pendingRequests, so that helper only works while the
     * class's server runs.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port, so direct reads use baseUrl rather than a fixed
        // address.
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void approvingAndRejectingRequestsReachTheStandIn() throws Exception {
        AppRun.online(server);
        FragmentActivity items = requestTab("manager1", "Mgr#Pass1", "Lena Moss");

        // Lena Moss's hire: the detail, approve, then its dates confirmed.
        View lena = card(items, "Lena Moss");
        AdapterView<?> list = (AdapterView<?>) lena.getParent();
        // card returns the AdapterView's direct child, which getPositionForView needs.
        // performItemClick then fires the list's item-click listener as a real tap would.
        list.performItemClick(lena, list.getPositionForView(lena), 0);
        Intent started = AppRun.nextStarted(items);
        assertEquals(RequestDetailActivity.class.getName(), started.getComponent().getClassName());
        // The intent is taken and opened here because Robolectric only records startActivity calls
        // and does not launch the screen.
        FragmentActivity detail = (FragmentActivity) AppRun.open(started);
        View detailScreen = detail.findViewById(android.R.id.content);
        assertTrue("the request's detail never showed", AppRun.waitLong(() -> AppRun.findText(detailScreen, "Reed Staffing") != null
                && AppRun.findText(detailScreen, "Lena Moss") != null));
        // A field missing from the server's data must not appear as the literal text null anywhere
        // on the detail.
        assertNull("a missing field shown", AppRun.findText(detailScreen, "null"));
        // the request's own header stands below the screen's header bar, not under it
        View bar = (View) detail.findViewById(R.id.txt_header_title).getParent().getParent();
        // The bar is the title view's grandparent. getLocationOnScreen fills [x, y], so index 1
        // compares vertical positions. For example, a bar at y 0 with height 56 requires the
        // header at y 56 or lower.
        int[] barAt = new int[2];
        int[] headAt = new int[2];
        bar.getLocationOnScreen(barAt);
        detail.findViewById(R.id.request_detail_header_view).getLocationOnScreen(headAt);
        assertTrue("the request's header drawn under the screen's", headAt[1] >= barAt[1] + bar.getHeight());
        // Approving from the detail first opens the dates fragment inside the same activity rather
        // than finishing at once.
        detail.findViewById(R.id.approve_btn).performClick();
        assertTrue("approve did not open the hire dates",
                AppRun.waitLong(() -> AppRun.fragment(detail, CandidateHireApprovalFragment.class) != null));
        CandidateHireApprovalFragment dates = AppRun.fragment(detail, CandidateHireApprovalFragment.class);
        assertNotNull(AppRun.findText(dates.getView(), "Reed Staffing"));
        dates.getView().findViewById(R.id.btn_confirm).performClick();
        // Confirming the dates removes the fragment, so isAdded turning false is what the wait
        // looks for.
        assertTrue("the hire approval did not close its screen", AppRun.waitLong(() -> !dates.isAdded()));
        // Finished by hand so the list screen is the one acted on for the card-level rejection
        // next.
        detail.finish();

        // Omar Diaz's hire rejected from its card: a blank reason offers no reject button.
        card(items, "Omar Diaz").findViewById(R.id.reject_btn).performClick();
        assertTrue("no rejection reason screen", AppRun.waitLong(() -> items.findViewById(R.id.description_edit_text) != null));
        EditText reason = items.findViewById(R.id.description_edit_text);
        reason.setText(" ");
        // A single space counts as blank, so the reject button stays hidden until the reason has
        // non-whitespace text.
        assertFalse("a blank reason can be sent", items.findViewById(R.id.reject_button).isShown());
        reason.setText("The position is filled");
        items.findViewById(R.id.reject_button).performClick();
        assertTrue("the rejected hire is still listed", AppRun.waitLong(() -> card(items, "Omar Diaz") == null));
        // Read after the card left the list. Both hires handled above must be gone, while 6101
        // stays pending until the second manager acts.
        String pending = pendingRequests();
        assertFalse(pending, pending.contains("\"id\":6103"));
        assertFalse(pending, pending.contains("\"id\":6102"));
        assertTrue(pending, pending.contains("\"id\":6101"));

        // manager2 approves the headcount request from its card.
        FragmentActivity second = requestTab("manager2", "Mgr#Pass2", "Shipping Clerk");
        card(second, "Shipping Clerk").findViewById(R.id.approve_btn).performClick();
        // Lets the click's queued work run so that the confirm dialog exists before dialogOver
        // looks for it.
        AppRun.idle();
        Dialog confirm = AppRun.dialogOver(second);
        confirm.findViewById(R.id.positive_button).performClick();
        // The expected empty text comes from the app's labels. Its appearance shows the list now
        // has no cards.
        String empty = app.labels.LocalizedLabels.instance.getNoRequestsToReviewText(second);
        assertTrue("the emptied Request tab shows no empty message", AppRun.waitLong(() -> AppRun.findText(
                AppRun.fragment(second, RequestListFragment.class).getView(), empty) != null));
        assertFalse(pendingRequests().contains("\"id\":6101"));
    }

    /** Signs in, waits for the home's cards, opens the action items' Request tab until it lists the text. */
    private static FragmentActivity requestTab(String user, String password, String listed) {
        // Each call signs in and opens its own action items screen, so the test ends up holding
        // one screen per manager.
        Activity home = AppRun.signIn(user, password);
        // Waits for a home card containing Week ending, used as the sign that the home has loaded
        // before its menu is used.
        assertTrue(AppRun.waitLong(() -> home.findViewById(R.id.card_stack_view) != null
                && AppRun.findText(home.findViewById(R.id.card_stack_view), "Week ending") != null));
        home.findViewById(R.id.menu_action_items).performClick();
        // No controller is kept for this screen, so the test never pauses or resumes it.
        FragmentActivity items = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(4).select();
        // The wait needs the caller's text, so requestTab returns only once the list holds that
        // request's card.
        assertTrue("requests never listed", AppRun.waitLong(() -> card(items, listed) != null));
        return items;
    }

    /** The card of the Request tab's list that shows the text, or null. */
    private static View card(FragmentActivity items, String text) {
        // Searches only in the request list fragment's view and returns null while it is absent,
        // so repeated calls inside waits are harmless.
        RequestListFragment tab = AppRun.fragment(items, RequestListFragment.class);
        View found = tab == null || tab.getView() == null ? null : AppRun.findText(tab.getView(), text);
        // Climbs to the AdapterView's direct child, which is the card, or ends with null at the
        // top of the tree.
        while (found != null && !(found.getParent() instanceof AdapterView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    private static String pendingRequests() throws Exception {
        // Reads the server's pending request cards straight over HTTP as UTF-8, apart from the
        // app. try-with-resources closes the stream.
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_request_cards_url").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
