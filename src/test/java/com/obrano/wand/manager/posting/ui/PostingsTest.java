package com.obrano.wand.manager.posting.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateRequestDetailFragment;
import com.obrano.wand.manager.belvalia.quotes.dto.RequestWithQuotes;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesAttachmentsFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesByRequestFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesByRequestQuoteCell;
import com.obrano.wand.manager.common.ui.views.ManagerHeaderView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.candidate.requests.CandidateSession;
import app.labels.LocalizedLabels;
import app.quotes2.QuoteManager;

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
 * The manager's requests menu lists the stand-in's two postings, each row with its days open (count first, in
 * bold), and the header's sort offers "Days open" (fewest first) and "Request status" (by status). The first posting's detail shows its
 * request's custom fields and job details; Approvals on it lists its two approvals (a head count and a financial
 * one) under their kinds, and a tap shows that approval's approvers; its Suppliers lists its two suppliers and its Candidates their candidates; the
 * second posting has no approvals and says so. The projects tab's posting lists its two quotes under Quotes; one quote's
 * attachments open, and, on a second visit, the other's, a statement of work, lead with its SOW. Made a statement of work,
 * the project's detail labels its agreement number with the app's own label while the stand-in's labels have none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class PostingsTest {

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
    public void aPostingsApprovalsAndTheirApprovers() throws Exception {
        new CandidateSession(AppRun.online(server));
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_requests).performClick();
        Intent next = AppRun.nextStarted(home);
        assertEquals(PostingActivity.class.getName(), next.getComponent().getClassName());
        Activity postings = AppRun.open(next);
        View root = postings.getWindow().getDecorView();
        assertTrue("postings not listed", waitFor(() -> findText(root, "Forklift Operator") != null
                && findText(root, "Night Shift Supervisor") != null));
        // the header stands in the app bar above the tabs, not under the list
        assertTrue("no header above the tabs", findText(postings.findViewById(R.id.appbar_layout), "Posting listing") != null);
        // each row leads with its posting's days open, the count in bold (the stand-in's 3102, created on a Saturday, reads "3 DAYS OPEN" on the Tuesday)
        daysOpenShown(root, false);
        // the header's sort button offers the days open by its label
        header(root).getChildAt(2).performClick();
        assertTrue("no sort options", waitFor(() -> AppRun.dialogOver(postings) != null && AppRun.dialogOver(postings).isShowing()));
        View sort = AppRun.dialogOver(postings).getWindow().getDecorView();
        assertEquals("Days open", findText(sort, "ays open").getText().toString());
        assertTrue("sort options read as names", findText(sort, "Request status") != null && findText(sort, "Request type") != null);
        clickRow(findText(sort, "ays open"));
        assertTrue(waitFor(() -> AppRun.dialogOver(postings) == null || !AppRun.dialogOver(postings).isShowing()));
        daysOpenShown(root, false);
        // by days open the fewest lead; by request status the statuses follow one another, Interviewing before Open
        assertTrue("not by days open", waitFor(() -> above(root, "Night Shift Supervisor", "Forklift Operator")));
        header(root).getChildAt(2).performClick();
        assertTrue(waitFor(() -> AppRun.dialogOver(postings) != null && AppRun.dialogOver(postings).isShowing()));
        clickRow(findText(AppRun.dialogOver(postings).getWindow().getDecorView(), "Request status"));
        assertTrue("not by request status", waitFor(() -> above(root, "Night Shift Supervisor", "Forklift Operator")));

        FragmentActivity detail = openPosting(postings, "Forklift Operator", 3101L);
        View detailRoot = detail.getWindow().getDecorView();
        String approvals = detail.getString(R.string.mgr_posting_detail_approvals_btn_title);
        String customFields = detail.getString(R.string.mgr_posting_detail_cus_fields_btn_title);
        assertTrue("detail not shown", waitFor(() -> findText(detailRoot, "$28.00") != null
                && findText(detailRoot, approvals) != null && onScreen(detailRoot, customFields) != null));
        clickRow(onScreen(detailRoot, customFields));
        assertTrue("custom fields not listed", waitFor(() -> findText(detailRoot, "CC-7 Receiving") != null
                && findText(detailRoot, "Day shift") != null));
        detail.getOnBackPressedDispatcher().onBackPressed(); // the back key
        String job = detail.getString(R.string.mgr_posting_detail_job_btn_title);
        assertTrue(waitFor(() -> onScreen(detailRoot, job) != null));
        clickRow(onScreen(detailRoot, job));
        assertTrue("job details not shown", waitFor(() -> findText(detailRoot, "WH-FL-02") != null
                && findText(detailRoot, "Move pallets between the dock and the racks.") != null));
        detail.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitFor(() -> onScreen(detailRoot, approvals) != null));
        clickRow(onScreen(detailRoot, approvals));
        assertTrue("approvals not listed", waitFor(() -> fragment(detail, PostingApprovalListFragment.class) != null
                && findText(detailRoot, "Approvals (2)") != null
                && findText(detailRoot, "$24,000.00") != null && findText(detailRoot, "$12,000.00") != null));
        clickRow(findText(detailRoot, "$24,000.00"));
        assertTrue("approvers not shown", waitFor(() -> fragment(detail, PostingApprovalDetailFragment.class) != null
                && findText(detailRoot, "Tom Berg") != null && findText(detailRoot, "Ines Moreau") != null
                && findText(detailRoot, "Budget confirmed") != null));
        String kept = read("mgr_posting_approval_list_url?reqId=3101");
        assertTrue(kept, kept.contains("7401") && kept.contains("7402"));
        detail.getOnBackPressedDispatcher().onBackPressed();
        detail.getOnBackPressedDispatcher().onBackPressed();
        String suppliers = detail.getString(R.string.mgr_posting_detail_sup_btn_title);
        assertTrue(waitFor(() -> onScreen(detailRoot, suppliers) != null));
        clickRow(onScreen(detailRoot, suppliers));
        assertTrue("suppliers not listed: " + texts(detailRoot), waitFor(() -> fragment(detail, PostingSupplierListFragment.class) != null
                && findText(detailRoot, "Reed Staffing") != null && findText(detailRoot, "Bay Workforce") != null));
        detail.getOnBackPressedDispatcher().onBackPressed();
        String candidates = detail.getString(R.string.mgr_posting_detail_candidate_btn_title);
        assertTrue(waitFor(() -> onScreen(detailRoot, candidates) != null));
        clickRow(onScreen(detailRoot, candidates));
        assertTrue("candidates not shown", waitFor(() -> fragment(detail, CandidateRequestDetailFragment.class) != null
                && findText(detailRoot, "Request #3101") != null && findText(detailRoot, "Reed Staffing") != null
                && findText(detailRoot, "$12,000.00") != null && findText(detailRoot, "Bay Workforce") != null));
        detail.finish();

        FragmentActivity second = openPosting(postings, "Night Shift Supervisor", 3102L);
        View secondRoot = second.getWindow().getDecorView();
        assertTrue(waitFor(() -> onScreen(secondRoot, approvals) != null));
        clickRow(onScreen(secondRoot, approvals));
        String none = LocalizedLabels.instance.noPendingApprovalsLabel(second);
        assertTrue("no empty approvals said: " + texts(secondRoot), waitFor(() -> findText(secondRoot, none) != null));
        second.finish();

        // a project posting: Quotes lists the stand-in's quotes of that request, and a quote's attachments open
        ((TabLayout) postings.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue("projects not listed", waitFor(() -> findText(root, "Dock Racking Upgrade") != null));
        daysOpenShown(root, true);
        FragmentActivity project = projectQuotes(postings);
        View projectRoot = project.getWindow().getDecorView();
        View attachments = quoteCell(projectRoot, "Harbor Talent").findViewById(R.id.view_attchments_layout);
        assertTrue("no attachments link", waitFor(attachments::isShown));
        attachments.performClick();
        assertTrue("the quote's attachments not listed: " + texts(projectRoot), waitFor(() -> fragment(project, QuotesAttachmentsFragment.class) != null
                && findText(projectRoot, "Racking_layout.pdf") != null && findText(projectRoot, "Harbor_insurance.pdf") != null));
        project.finish();
        // the other quote is a statement of work: its SOW (the stand-in's, of that quote) heads its attachments
        FragmentActivity again = projectQuotes(postings);
        View againRoot = again.getWindow().getDecorView();
        View sow = quoteCell(againRoot, "Crestline Builders").findViewById(R.id.view_attchments_layout);
        assertTrue("no attachments link", waitFor(sow::isShown));
        // its SOW is asked for once its attachments are in (QuotesByRequestFragment.loadAttachments), and the
        // attachments screen lists what the quote holds when it opens: the tap waits for the stand-in's answer
        assertTrue("the SOW never fetched", waitFor(() -> holdsSow(3103L, "Crestline Builders")));
        sow.performClick();
        assertTrue("the SOW not among the attachments: " + texts(againRoot), waitFor(() -> fragment(again, QuotesAttachmentsFragment.class) != null
                && findText(againRoot, "SOW.pdf") != null && findText(againRoot, "Crestline_plan.pdf") != null));
        again.finish();
        // a statement-of-work project: with no agreement label among the stand-in's labels, its agreement row reads the app's own
        server.change("postingDetails", "reqId", "3103", JsonParser.parseString(
                "{\"isSow\": true, \"sow\": [{\"sow#\": \"SOW-3103\", \"agrmnt#\": \"AG-3103\"}]}").getAsJsonObject());
        FragmentActivity sow3103 = openPosting(postings, "Dock Racking Upgrade", 3103L);
        View sowRoot = sow3103.getWindow().getDecorView();
        String agreement = sow3103.getString(R.string.mgr_posting_detail_sow_agrement_no).toUpperCase(java.util.Locale.ROOT);
        assertTrue("no agreement row: " + texts(sowRoot), waitFor(() -> findText(sowRoot, "AG-3103") != null));
        assertTrue("the agreement row's label: " + texts(sowRoot), findText(sowRoot, agreement) != null && findText(sowRoot, "null#") == null);
        CandidateSession.getInstance().onLogOff();
    }

    /**
     * Each posting of the stand-in's listing (projects or not) reads its own days open in its row, the count first
     * and in bold: "3 DAYS OPEN", "1 DAY OPEN".
     */
    private static void daysOpenShown(View root, boolean projects) throws Exception {
        JsonArray items = JsonParser.parseString(read("mgr_posting_listing_url?isProject=" + projects))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items");
        assertTrue(items.size() > 0);
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String count = String.valueOf(item.get("daysOpen").getAsInt());
            String title = item.get("title").getAsString();
            assertTrue(title + " not listed", waitFor(() -> findText(root, title) != null));
            View row = findText(root, title);
            while (!(row.getParent() instanceof ExpandableListView)) {
                row = (View) row.getParent();
            }
            CharSequence days = ((TextView) row.findViewById(R.id.number_of_days)).getText();
            assertEquals(title, count + (count.matches("-?1") ? " DAY OPEN" : " DAYS OPEN"), days.toString());
            StyleSpan[] bold = ((Spanned) days).getSpans(0, days.length(), StyleSpan.class);
            assertTrue(title + ": the count not bold", bold.length == 1 && bold[0].getStyle() == Typeface.BOLD
                    && ((Spanned) days).getSpanStart(bold[0]) == 0 && ((Spanned) days).getSpanEnd(bold[0]) == count.length());
        }
    }

    /** Whether the first posting's row stands above the second's in the list. */
    private static boolean above(View root, String first, String second) {
        View a = findText(root, first);
        View b = findText(root, second);
        while (a != null && b != null && !(a.getParent() instanceof ExpandableListView && b.getParent() == a.getParent())) {
            a = a.getParent() instanceof View ? (View) a.getParent() : null;
            b = b.getParent() instanceof View ? (View) b.getParent() : null;
        }
        return a != null && b != null && a.getTop() < b.getTop();
    }

    private static ManagerHeaderView header(View view) {
        if (view instanceof ManagerHeaderView && view.isShown()) {
            return (ManagerHeaderView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ManagerHeaderView found = header(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the app holds the stand-in's SOW among the attachments of that supplier's quote of the request. */
    private static boolean holdsSow(long requestId, String supplier) {
        RequestWithQuotes request = QuoteManager.getInstance().quotesByRequestId.get(requestId);
        return request != null && request.quotes.stream().anyMatch(q -> supplier.equals(q.supplierName) && q.attachments != null
                && q.attachments.stream().anyMatch(a -> "SOW.pdf".equals(a.fileName)));
    }

    /** Opens the project posting from the projects tab and its quotes from the detail's Quotes. */
    private static FragmentActivity projectQuotes(Activity postings) {
        FragmentActivity project = openPosting(postings, "Dock Racking Upgrade", 3103L);
        View projectRoot = project.getWindow().getDecorView();
        String quotes = LocalizedLabels.quotesButton(project);
        assertTrue("no quotes on the project: " + texts(projectRoot), waitFor(() -> onScreen(projectRoot, quotes) != null));
        clickRow(onScreen(projectRoot, quotes));
        assertTrue("the project's quotes not listed: " + texts(projectRoot), waitFor(() -> fragment(project, QuotesByRequestFragment.class) != null
                && findText(projectRoot, "Harbor Talent") != null && findText(projectRoot, "Crestline Builders") != null));
        return project;
    }

    private static View quoteCell(View root, String supplier) {
        View cell = findText(root, supplier);
        while (!(cell instanceof QuotesByRequestQuoteCell)) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    private static FragmentActivity openPosting(Activity postings, String title, long id) {
        View row = (View) findText(postings.getWindow().getDecorView(), title).getParent();
        while (!(row.getParent() instanceof ExpandableListView)) {
            row = (View) row.getParent();
        }
        ExpandableListView list = (ExpandableListView) row.getParent();
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        Intent detail = AppRun.nextStarted(postings);
        assertEquals(PostingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra("request_id", 0));
        return (FragmentActivity) AppRun.open(detail);
    }

    /** The shown text within the screen's bounds (a posting's neighbours in the detail's pager are laid out beside it). */
    private static View onScreen(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())
                && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView && view.isShown()) {
            out.append('|').append(((android.widget.TextView) view).getText());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static void clickRow(View text) {
        View row = text;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppRun.idle();
    }

    private static String read(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
