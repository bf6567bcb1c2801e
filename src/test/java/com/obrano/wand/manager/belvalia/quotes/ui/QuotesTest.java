package com.obrano.wand.manager.belvalia.quotes.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.progressShown;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.common.RejectReasonsFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesByRequestHeaderView;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.labels.LocalizedLabels;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StandInServer;

/**
 * The new-talent quotes tab lists the stand-in's quotes, and by request each request with its number of
 * quotes, each opening its quotes under the request's estimate; both lists sort as the sheet's option says. One is rejected with a reason (submit
 * shows only once one is picked) and told as rejected; the statement-of-work quote shows its signatures and
 * its position's workers (once they are withdrawn, an empty list that ends its progress), is accepted
 * through its confirmation (execute shows only once the box is ticked), told as accepted, and opens the
 * engagement it became; the quote whose supplier is still onboarding is marked ready to accept, its
 * screen showing the quote again at once when the device turns, and its scope of work after a turn too. The
 * stand-in keeps the outcomes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h4000dp")
public class QuotesTest {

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
    public void aQuoteIsAcceptedAndAnotherRejected() throws Exception {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_new_talent).performClick();
        FragmentActivity talents = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        View talentsRoot = talents.getWindow().getDecorView();
        ((TabLayout) talentsRoot.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue("quotes not listed", waitFor(() -> fragment(talents, QuotesListingFragment.class) != null
                && findText(fragment(talents, QuotesListingFragment.class).getView(), "Reed Staffing") != null
                && findText(fragment(talents, QuotesListingFragment.class).getView(), "Bay Workforce") != null));
        // sorted by quote amount, high to low
        sortBy(talents, LocalizedLabels.quoteAmountHighLow(talents));
        View listing = fragment(talents, QuotesListingFragment.class).getView();
        assertTrue("not by amount: " + suppliers(listing, "Reed Staffing"), waitFor(() -> suppliers(listing, "Reed Staffing")
                .equals("|Crestline Builders|Harbor Talent|Reed Staffing|Summit Crew|Bay Workforce")));

        // sorted by request number, each request's row counts its quotes; then back to date submitted
        sortBy(talents, LocalizedLabels.INSTANCE.getRequisitionNumberLabel(talents));
        assertTrue("quotes not counted by request", waitFor(() -> LocalizedLabels.INSTANCE.quotesLabel(talents, "2").equals(quotesOf(talents, "Dock Racking Upgrade"))
                && LocalizedLabels.INSTANCE.getQuoteCount(talents, "1").equals(quotesOf(talents, "Forklift Operator"))
                && findText(fragment(talents, QuotesListingFragment.class).getView(), LocalizedLabels.requisitionEndDate(talents)) != null));
        // each request's row opens its quotes under the request's header, which shows the request's estimate
        String[][] estimates = {{"Forklift Operator", "$24,000.00"}, {"Night Shift Supervisor", "$19,000.00"}, {"Dock Racking Upgrade", "$60,000.00"}};
        for (String[] request : estimates) {
            FragmentActivity quotes = openRequest(talents, request[0]);
            assertTrue(request[0] + ": estimate not shown: " + texts(quotes.getWindow().getDecorView()),
                    waitFor(() -> headerShows(quotes, request[0], request[1])));
            quotes.finish();
        }
        // a request's quotes sorted by estimate, high to low
        FragmentActivity night = openRequest(talents, "Night Shift Supervisor");
        assertTrue(waitFor(() -> headerShows(night, "Night Shift Supervisor", "$19,000.00")));
        sortBy(night, LocalizedLabels.getEstimateHighLowLabel(night));
        View nightRoot = night.getWindow().getDecorView();
        assertTrue("not by estimate: " + suppliers(nightRoot, "Night Shift Supervisor("),
                waitFor(() -> suppliers(nightRoot, "Night Shift Supervisor(").equals("|Summit Crew|Bay Workforce")));
        night.finish();
        sortBy(talents, LocalizedLabels.INSTANCE.getDateSubmittedLabel(talents));
        assertTrue(waitFor(() -> findText(fragment(talents, QuotesListingFragment.class).getView(), "Summit Crew") != null));

        // the third quote's supplier is still onboarding: the manager tells it the quote is ready to accept
        FragmentActivity turned = openQuote(talents, "Summit Crew", 8303L);
        String summary = LocalizedLabels.INSTANCE.getRequisitionQuoteSummary(turned);
        assertTrue(waitFor(() -> rowText(turned.getWindow().getDecorView(), summary) != null));
        // the device turned: the rebuilt screen shows the quote it holds before its reload is answered
        synchronized (server) { // the stand-in answers once released
            lastQuote.recreate();
            assertTrue("the held quote not shown", waitFor(() -> rowText(lastQuote.get().getWindow().getDecorView(), summary) != null));
        }
        FragmentActivity pending = lastQuote.get();
        View pendingRoot = pending.getWindow().getDecorView();
        assertTrue("ready to accept not offered: " + texts(pendingRoot), waitFor(() -> pendingRoot.findViewById(R.id.ready_to_accept_btn) != null
                && pendingRoot.findViewById(R.id.ready_to_accept_btn).isShown()));
        pendingRoot.findViewById(R.id.ready_to_accept_btn).performClick();
        String told = LocalizedLabels.INSTANCE.getSupplierUpdatedMessage(pending);
        assertTrue("supplier not told", waitFor(() -> shownDialogHas(told)));
        assertTrue(read("manager_quotes_get_quote_details?quoteId=8303").contains("readyToAcceptSent"));
        // its scope of work, and the device turned there: the rebuilt screen shows the same text
        String scope = "Supervise the night shift with two leads.";
        clickRow(rowText(pendingRoot, LocalizedLabels.INSTANCE.getScopeOfWorkLabel(pending)));
        assertTrue("no scope of work", waitFor(() -> findText(pendingRoot, scope) != null));
        lastQuote.recreate();
        assertTrue("the scope of work lost", waitFor(() -> findText(lastQuote.get().getWindow().getDecorView(), scope) != null));
        lastQuote.get().finish();

        FragmentActivity other = openQuote(talents, "Bay Workforce", 8302L);
        View otherRoot = other.getWindow().getDecorView();
        String reject = LocalizedLabels.INSTANCE.getRejectLabel(other);
        assertTrue("no reject", waitFor(() -> findText(otherRoot, reject) != null));
        clickable(findText(otherRoot, reject)).performClick();
        assertTrue(waitFor(() -> fragment(other, QuotesRejectionSubmitFragment.class) != null));
        View sheet = fragment(other, QuotesRejectionSubmitFragment.class).getView();
        assertFalse("submit offered without a reason", sheet.findViewById(R.id.submit_button).isShown());
        sheet.findViewById(R.id.rejection_reason).performClick();
        assertTrue("reasons not offered", waitFor(() -> fragment(other, RejectReasonsFragment.class) != null
                && findText(otherRoot, "Over budget") != null));
        clickRow(findText(otherRoot, "Over budget"));
        assertTrue(waitFor(() -> fragment(other, QuotesRejectionSubmitFragment.class) != null
                && fragment(other, QuotesRejectionSubmitFragment.class).getView().findViewById(R.id.submit_button).isShown()));
        // the reasons opened again and left by the back key: the form still shows the reason picked
        fragment(other, QuotesRejectionSubmitFragment.class).getView().findViewById(R.id.rejection_reason).performClick();
        assertTrue(waitFor(() -> fragment(other, RejectReasonsFragment.class) != null && findText(otherRoot, "Over budget") != null));
        other.getOnBackPressedDispatcher().onBackPressed();
        assertTrue("the picked reason not shown again", waitFor(() -> fragment(other, QuotesRejectionSubmitFragment.class) != null
                && fragment(other, QuotesRejectionSubmitFragment.class).getView() != null
                && ((TextView) fragment(other, QuotesRejectionSubmitFragment.class).getView().findViewById(R.id.rejection_reason))
                        .getText().toString().contains("Over budget")));
        fragment(other, QuotesRejectionSubmitFragment.class).getView().findViewById(R.id.submit_button).performClick();
        assertTrue("rejection not told", waitFor(() -> shownDialogHas("The quote was rejected.")));
        dialogWith("The quote was rejected.").findViewById(android.R.id.button1).performClick();
        String kept = read("manager_quotes_get_quote_details?quoteId=8302");
        assertTrue(kept, kept.contains("\"quoteStatus\":\"Rejected\"") && kept.contains("OVER_BUDGETED_AMOUNT"));
        other.finish();

        FragmentActivity sow = openQuote(talents, "Reed Staffing", 8301L);
        View root = sow.getWindow().getDecorView();
        assertTrue("detail not shown", waitFor(() -> root.findViewById(R.id.accept_btn) != null
                && root.findViewById(R.id.accept_btn).isShown() && findText(root, "Submitted") != null));
        clickRow(findText(root, LocalizedLabels.INSTANCE.getSignatures(sow)));
        assertTrue("signatures not shown", waitFor(() -> fragment(sow, QuoteSignaturesFragment.class) != null
                && findText(root, "Sam Reed") != null && findText(root, "Maria Lopez") != null));
        sow.getOnBackPressedDispatcher().onBackPressed(); // the back key
        assertTrue(waitFor(() -> rowText(root, "Forklift Operator") != null));
        clickRow(rowText(root, "Forklift Operator"));
        assertTrue("the position's workers not listed", waitFor(() -> fragment(sow, QuotesPositionsListingFragment.class) != null
                && findText(root, "Ravi") != null && findText(root, "Jonas") != null));
        sow.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitFor(() -> root.findViewById(R.id.accept_btn) != null && root.findViewById(R.id.accept_btn).isShown()));
        // the workers withdrawn from the position meanwhile: its list comes back empty and its progress ends
        JsonObject withdrawn = new JsonObject();
        withdrawn.addProperty("positionId", 0);
        server.change("quotePositionWorkers", "positionId", "8311", withdrawn);
        assertTrue(waitFor(() -> rowText(root, "Forklift Operator") != null));
        synchronized (server) { // answered once the progress shows
            clickRow(rowText(root, "Forklift Operator"));
            assertTrue(waitFor(() -> fragment(sow, QuotesPositionsListingFragment.class) != null
                    && progressShown(fragment(sow, QuotesPositionsListingFragment.class).getView())));
        }
        assertTrue("progress left up", waitFor(() -> !progressShown(fragment(sow, QuotesPositionsListingFragment.class).getView())));
        sow.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitFor(() -> root.findViewById(R.id.accept_btn) != null && root.findViewById(R.id.accept_btn).isShown()));
        root.findViewById(R.id.accept_btn).performClick();
        assertTrue(waitFor(() -> fragment(sow, QuoteAssignConfirmFragment.class) != null));
        View confirm = fragment(sow, QuoteAssignConfirmFragment.class).getView();
        assertFalse("execute offered before the box is ticked", confirm.findViewById(R.id.execute_button).isShown());
        confirm.findViewById(R.id.conformation_check_box).performClick();
        confirm.findViewById(R.id.execute_button).performClick();
        String accepted = LocalizedLabels.INSTANCE.getQuoteAccepted(sow);
        assertTrue("acceptance not told: " + read("manager_quotes_get_quote_details?quoteId=8301"),
                waitFor(() -> shownDialogHas(accepted)));
        dialogWith(accepted).findViewById(android.R.id.button1).performClick();
        assertTrue("the engagement made of the quote not shown", waitFor(() -> fragment(sow, WorkforceDetailFragment.class) != null
                && findText(fragment(sow, WorkforceDetailFragment.class).getView(), "4102") != null));
        assertTrue(read("manager_quotes_get_quote_details?quoteId=8301").contains("\"quoteStatus\":\"Accepted\""));
        String open = read("manager_quotes_get_quotes_url");
        assertFalse("a decided quote is still offered", open.contains("\"q_id\":8301") || open.contains("\"q_id\":8302"));
    }

    private static FragmentActivity openQuote(FragmentActivity talents, String supplier, long quoteId) {
        // the quotes tab's own row (the candidates tab beside it lists candidates of the same suppliers)
        View row = findText(fragment(talents, QuotesListingFragment.class).getView(), supplier);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = AppRun.nextStarted(talents);
        assertEquals(QuotesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(quoteId, detail.getLongExtra("quoteId", 0));
        lastQuote = Robolectric.buildActivity(QuotesDetailActivity.class, detail).setup();
        AppRun.idle();
        return lastQuote.get();
    }

    /** The quote screen last opened, to rebuild it as the device turning does. */
    private static ActivityController<QuotesDetailActivity> lastQuote;

    /** The request's row (sorted by request number), opening its quotes. */
    private static FragmentActivity openRequest(FragmentActivity talents, String project) {
        View row = findText(fragment(talents, QuotesListingFragment.class).getView(), project);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent quotes = AppRun.nextStarted(talents);
        assertEquals(QuotesDetailActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals(1, quotes.getIntExtra("page", 0));
        return (FragmentActivity) AppRun.open(quotes);
    }

    /** The header titled with the project (the pager also holds the next request's page) shows the text. */
    private static boolean headerShows(FragmentActivity quotes, String project, String text) {
        View header = findText(quotes.getWindow().getDecorView(), project + "(");
        while (header != null && !(header instanceof QuotesByRequestHeaderView)) {
            header = (View) header.getParent();
        }
        return header != null && findText(header, text) != null;
    }

    /** The header's sort button, then the sort named. */
    private static void sortBy(FragmentActivity screen, String sort) {
        screen.findViewById(R.id.manager_header_right).performClick();
        assertTrue("no sort " + sort, waitFor(() -> shownDialogHas(sort)));
        System.gc(); // the sheet holds its callback weakly: a collection before the tap must not drop the sort
        clickRow(findText(dialogWith(sort).getWindow().getDecorView(), sort));
    }

    /** The suppliers of the list that shows the text, top to bottom. */
    private static String suppliers(View root, String text) {
        View list = findText(root, text);
        while (list != null && !(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; list != null && i < ((ListView) list).getChildCount(); i++) {
            TextView supplier = ((ListView) list).getChildAt(i).findViewById(R.id.supplier_name);
            if (supplier != null) {
                out.append('|').append(supplier.getText());
            }
        }
        return out.toString();
    }

    /** The number of quotes the request's row shows ("" while no such row shows). */
    private static String quotesOf(FragmentActivity talents, String project) {
        View row = findText(fragment(talents, QuotesListingFragment.class).getView(), project);
        while (row != null && !(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        TextView count = row == null ? null : row.findViewById(R.id.no_of_quotes);
        return count == null ? "" : count.getText().toString();
    }

    private static boolean shownDialogHas(String text) {
        return dialogWith(text) != null;
    }

    /** The shown dialog that says the text (another test's dialog may have come later). */
    private static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append('|').append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** A shown text within a list's row (a header may say the same). */
    private static TextView rowText(View view, String text) {
        if (view instanceof AdapterView) {
            return findText(view, text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = rowText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickRow(View text) {
        View row = text;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static String read(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
