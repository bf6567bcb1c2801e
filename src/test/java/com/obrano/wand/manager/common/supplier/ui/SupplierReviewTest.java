package com.obrano.wand.manager.common.supplier.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesListingFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;

import app.labels.LocalizedLabels;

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
 * From a quote's detail manager1 opens the supplier's detail (past projects, portfolio), then its reviews, both from the
 * stand-in; then rejects an expense through the comment sheet, which offers no reject for a blank reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class SupplierReviewTest {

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
    public void supplierDetailAndReviewsFromAQuoteThenARejectionComment() throws Exception {
        AppRun.online(server);
        // The result is cast to FragmentActivity so that AppRun.fragment can look up its
        // fragments, and the home screen stays open to launch the action items later.
        FragmentActivity home = (FragmentActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_new_talent).performClick();
        // nextStarted takes the intent that the menu click started from home, and open brings up
        // that activity.
        FragmentActivity talents = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        ((TabLayout) talents.findViewById(R.id.tabs)).getTabAt(1).select();
        // The quotes tab's own row (the candidates tab beside it lists a candidate of the same supplier).
        assertTrue("quote not listed", AppRun.waitFor(() -> AppRun.fragment(talents, QuotesListingFragment.class) != null
                && AppRun.findText(AppRun.fragment(talents, QuotesListingFragment.class).getView(), "Reed Staffing") != null));
        // findText returns the matching text view, not the row. Climbing parents until the parent
        // is a ListView yields the row itself; with no ListView ancestor, the (View) cast
        // eventually throws a ClassCastException.
        View quoteRow = AppRun.findText(AppRun.fragment(talents, QuotesListingFragment.class).getView(), "Reed Staffing");
        while (!(quoteRow.getParent() instanceof ListView)) {
            quoteRow = (View) quoteRow.getParent();
        }
        quoteRow.performClick();
        FragmentActivity quote = (FragmentActivity) AppRun.open(AppRun.nextStarted(talents));

        // The decor view also covers fragments added later, so this one root is searched again
        // after each step within the quote activity.
        View root = quote.getWindow().getDecorView();
        // The label is resolved for this activity, so the search matches the text shown in its
        // locale.
        String supplierDetails = LocalizedLabels.INSTANCE.getSupplierDetails(quote);
        assertTrue("no supplier details row", AppRun.waitFor(() -> AppRun.findText(root, supplierDetails) != null));
        // clickItem goes through performItemClick, so the list's item-click listener fires instead
        // of the row's own click.
        clickItem(AppRun.findText(root, supplierDetails));
        assertTrue("supplier detail never shown", AppRun.waitFor(() -> AppRun.fragment(quote, SupplierDetailFragment.class) != null
                && AppRun.findText(root, "Warehouse and logistics staffing") != null));
        assertNotNull(AppRun.findText(root, "Dock Automation"));
        // the supplier's two portfolio entries, each on its own cell
        for (String portfolio : new String[] {"Cold store racking case study", "Peak season crews"}) {
            android.widget.TextView name = AppRun.findText(root, portfolio);
            // Checking the id tells the portfolio cells apart from any other view that shows the
            // same text.
            assertTrue(portfolio, name != null && name.getId() == R.id.display_name);
        }

        View detail = AppRun.fragment(quote, SupplierDetailFragment.class).getView();
        // The cell is looked up inside the detail fragment's own view, not in the whole window.
        detail.findViewById(R.id.supplier_detail_cell).performClick();
        assertTrue("reviews never shown", AppRun.waitFor(() -> AppRun.fragment(quote, SupplierReviewFragment.class) != null
                && AppRun.findText(root, "Crews arrived on time and trained") != null
                && AppRun.findText(root, "Good cover for the night shift") != null));
        // The comment sheet: rejecting Omar Diaz's expense asks for a reason, and offers no reject
        // button while the reason is blank.
        home.findViewById(R.id.menu_action_items).performClick();
        // home is still open, so it can start a second activity after the supplier screens.
        FragmentActivity items = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(2).select();
        // The Expenses tab's own list (the All tab beside it lists Omar Diaz's time card too).
        View itemsRoot = AppRun.fragment(items, com.obrano.wand.manager.actionitems.expense.ui.ui.ExpenseListFragment.class).getView();
        assertTrue("expense cards never listed", AppRun.waitFor(() -> AppRun.findText(itemsRoot, "Omar Diaz") != null));
        View card = AppRun.findText(itemsRoot, "Omar Diaz");
        // findViewById also matches the view itself, so the loop stops at the first ancestor that
        // holds a reject button, which is taken as the card; with none, getParent ends in null or
        // a non-View and the loop throws.
        while (card.findViewById(R.id.reject_btn) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.reject_btn).performClick();
        assertTrue("no comment sheet", AppRun.waitFor(() -> AppRun.fragment(items, CommentsAddOrUpdateFragment.class) != null));
        View sheet = AppRun.fragment(items, CommentsAddOrUpdateFragment.class).getView();
        EditText comment = sheet.findViewById(R.id.description_edit_text);
        comment.setText("   ");
        // isShown is false if the button or any of its ancestors is not visible, so this covers
        // hiding at any level.
        assertFalse("a blank reason can be sent", sheet.findViewById(R.id.reject_button).isShown());
        comment.setText("Receipts missing");
        sheet.findViewById(R.id.reject_button).performClick();
        assertTrue("rejected card still listed", AppRun.waitFor(() -> AppRun.fragment(items, CommentsAddOrUpdateFragment.class) == null
                && AppRun.findText(itemsRoot, "Omar Diaz") == null && AppRun.findText(itemsRoot, "Wendy Park") != null
                // the stand-in's 207 (rejected), told by its message from the error-code list
                && AppRun.findText(items.getWindow().getDecorView(), "Rejected.") != null));
        String pending = read("manager_action_items_get_expense_cards_url");
        assertFalse(pending, pending.contains("7102"));
    }

    private static String read(String path) throws Exception {
        // The path is appended directly, so baseUrl must carry any separator; try-with-resources
        // closes the stream, and the bytes are decoded as UTF-8.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks the list item holding the view, as a tap on it would. */
    private static void clickItem(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // getPositionForView gives the adapter position of the row as laid out, not its child
        // index, and the item id comes from that same position.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Lets the click's queued work run before the caller checks the screen.
        AppRun.idle();
    }
}
