/*
 * Drives the action items screen end to end under Robolectric against a StandInServer that is
 * started once for the class. The test signs in, opens the changes tab, works its sort sheet,
 * opens a card's detail, then approves and rejects cards. It ends with a plain HTTP read of the
 * server's pending changes. The static server is shared by the test and the helpers. The helpers
 * find views by walking up from a text to the nearest AdapterView's child, so they hand back the
 * whole list row, which item clicks and position checks need.
 */
package com.obrano.wand.manager.actionitems.changes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.views.ManagerHeaderView;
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
 * On the action items' Revision tab the sort offers the changes' own options (by estimated cost, by date
 * requested); manager1 opens Omar Diaz's change and sees the
 * stand-in's detail, approves Jonas Reyes's change from its card and rejects Wendy Park's with a
 * reason (a blank one is refused); the stand-in's pending changes keep only Omar Diaz's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class ChangeApprovalTest {

    /**
     * Set in startStandIn and read by pendingChanges for its base URL, so it lives across the
     * whole class.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 is passed, and pendingChanges builds its URL from baseUrl rather than a fixed
        // port.
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void approvingAndRejectingChangesFromTheirCardsReachTheStandIn() throws Exception {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        // The home's card count reaches manager1's eight pending approvals once every kind has loaded.
        assertTrue(AppRun.waitLong(() -> home.findViewById(R.id.count) != null
                && ((android.widget.TextView) home.findViewById(R.id.count)).getText().toString().endsWith("8")));
        home.findViewById(R.id.menu_action_items).performClick();
        // The list activity is started from the intent the home fired; the tab at index 5,
        // selected next, must host ChangesListingFragment or card finds nothing.
        FragmentActivity items = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(5).select();
        // All three cards are awaited together, so the sort checks below never run against a
        // half-filled list.
        assertTrue("changes never listed", AppRun.waitLong(() -> card(items, "Reyes, Jonas") != null
                && card(items, "Park, Wendy") != null && card(items, "Diaz, Omar") != null));

        // The header's sort offers the changes' own options; by estimated cost the change orders lead, the larger first.
        View sort = sortSheet(items);
        // The select-all row is not a sort, but it is checked as offered in the same sheet.
        for (String option : new String[] {"Select all changes", "Sort by estimated cost", "Sort by date requested"}) {
            assertNotNull(option + " not offered", AppRun.findText(sort, option));
        }
        // pick waits for the sheet to close, so the next sortSheet call opens and finds a fresh
        // dialog.
        pick(items, sort, "Sort by estimated cost");
        assertTrue("not by estimated cost", AppRun.waitLong(() -> above(items, "Park, Wendy", "Reyes, Jonas")
                && above(items, "Reyes, Jonas", "Diaz, Omar")));
        pick(items, sortSheet(items), "Sort by date requested");
        assertTrue("not by date requested", AppRun.waitLong(() -> above(items, "Diaz, Omar", "Reyes, Jonas")
                && above(items, "Reyes, Jonas", "Park, Wendy")));

        // A card opens the change's detail.
        View omar = card(items, "Diaz, Omar");
        AdapterView<?> list = (AdapterView<?>) omar.getParent();
        // performItemClick needs the row's position in its own list, which is why card returns the
        // AdapterView's child and not the text view.
        list.performItemClick(omar, list.getPositionForView(omar), 0);
        Intent started = AppRun.nextStarted(items);
        assertEquals(ChangeDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity detail = AppRun.open(started);
        View detailScreen = detail.getWindow().getDecorView();
        assertTrue("the change's detail never showed", AppRun.waitLong(() -> AppRun.findText(detailScreen, "Omar Diaz") != null));
        assertNotNull(AppRun.findText(detailScreen, "Forklift Operator"));
        // Only the change type's own header shows, its texts stacked (the pages beside are drawn scaled).
        View page = AppRun.findText(detailScreen, "Omar Diaz");
        // Climbs to the ViewPager's direct child, the page being shown, so the overlap check
        // covers that page alone.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        // A non-null result fails the test, as it means texts drawn over each other.
        assertNull("texts drawn over each other", AppRun.overlapping(page));
        // Finishing the detail leaves the list activity, still held as items, for the card actions
        // that follow.
        detail.finish();

        // Jonas Reyes's change approved from its card.
        card(items, "Reyes, Jonas").findViewById(R.id.approve_btn).performClick();
        // Lets the confirmation dialog come up before dialogOver looks for it.
        AppRun.idle();
        Dialog confirm = AppRun.dialogOver(items);
        confirm.findViewById(R.id.positive_button).performClick();
        assertTrue("the approved change is still listed", AppRun.waitLong(() -> card(items, "Reyes, Jonas") == null));

        // Wendy Park's change rejected: a blank reason offers no reject button.
        card(items, "Park, Wendy").findViewById(R.id.reject_btn).performClick();
        // The reason editor opens within the list activity, so its views are found through items.
        assertTrue("no rejection reason screen", AppRun.waitLong(() -> items.findViewById(R.id.description_edit_text) != null));
        EditText reason = items.findViewById(R.id.description_edit_text);
        // Spaces alone count as blank, so the reject button must stay hidden.
        reason.setText("  ");
        assertFalse("a blank reason can be sent", items.findViewById(R.id.reject_button).isShown());
        reason.setText("The rate stays as agreed");
        items.findViewById(R.id.reject_button).performClick();
        assertTrue("the rejected change is still listed", AppRun.waitLong(() -> card(items, "Park, Wendy") == null));
        // The remaining change must survive both the approval and the rejection.
        assertNotNull(card(items, "Diaz, Omar"));

        // Read straight from the server, so the checks cover what reached the backend and not only
        // the list. Ids are matched with their quotes, so a value such as "62010" would not pass
        // as "6201".
        String pending = pendingChanges();
        assertFalse(pending, pending.contains("\"6203\""));
        assertFalse(pending, pending.contains("\"6201\""));
        assertTrue(pending, pending.contains("\"6202\""));
    }

    /** The card of the Revision tab's list that shows the text, or null. */
    private static View card(FragmentActivity items, String text) {
        // Null while the fragment or its view is not there yet, so callers can keep waiting on it.
        ChangesListingFragment tab = AppRun.fragment(items, ChangesListingFragment.class);
        View found = tab == null || tab.getView() == null ? null : AppRun.findText(tab.getView(), text);
        // Stops with null if the walk leaves the view tree before reaching an AdapterView.
        while (found != null && !(found.getParent() instanceof AdapterView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    /** The header's sort sheet, opened by its button. */
    private static View sortSheet(FragmentActivity items) {
        // The third child of the shown header is tapped as the sort button.
        header(items.getWindow().getDecorView()).getChildAt(2).performClick();
        assertTrue("no sort options", AppRun.waitFor(() -> AppRun.dialogOver(items) != null && AppRun.dialogOver(items).isShowing()));
        return AppRun.dialogOver(items).getWindow().getDecorView();
    }

    /**
     * Taps an option row with the position and item id its own list reports, then waits until the
     * sheet is gone or hidden.
     */
    private static void pick(FragmentActivity items, View sort, String option) {
        View row = AppRun.findText(sort, option);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        assertTrue(AppRun.waitFor(() -> AppRun.dialogOver(items) == null || !AppRun.dialogOver(items).isShowing()));
    }

    /** Whether the first text's card stands above the second's. */
    private static boolean above(FragmentActivity items, String first, String second) {
        View a = card(items, first);
        View b = card(items, second);
        // Returns false while either card is missing, so a waitLong around it keeps trying.
        // Otherwise it compares on-screen tops, so a smaller top means the card is listed higher.
        return a != null && b != null && a.getTop() < b.getTop();
    }

    /**
     * Depth-first search for the first ManagerHeaderView that is shown; hidden ones are skipped
     * and their children are searched instead.
     */
    private static ManagerHeaderView header(View view) {
        if (view instanceof ManagerHeaderView && view.isShown()) {
            return (ManagerHeaderView) view;
        }
        // The loop condition also ends the search at views that are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ManagerHeaderView found = header(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String pendingChanges() throws Exception {
        // A plain GET of the server's changes-cards path; the body is returned whole as UTF-8 text
        // for the substring checks in the test.
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_changes_cards_url").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
