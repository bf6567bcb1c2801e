/*
 * An end-to-end Robolectric test of the manager's workforce screens against a StandInServer shared
 * by the class, run on a 2000dp-tall screen so that more list rows get views for the text lookups
 * to reach. It tees System.err into log, puts the real stream back after each test, and finally
 * asserts that no captured trace mentions WorkforceDetail. The steps must run in order: each one
 * clicks rows found by text (clickRow, row, clickable), waits with waitFor, and presses back to
 * return to the menu built by the previous step. Effects on the server are checked by fetching its
 * JSON directly through read and approved.
 */
package com.obrano.wand.manager.workforce_temp.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.quotes.ui.QuoteDetailsFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.labels.LocalizedLabels;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.StandInServer;

/**
 * The manager's workforce menu lists the stand-in's worker and project engagements, sorted by engagement number on the sheet. A worker's
 * engagement shows its detail (not the unsupported-type note), its custom fields, job details and billing
 * items, a week pending approval approved through the confirmation with its total, one opening its time card's roll-up; a project's detail shows the quote it was made of (its estimate table, materials, milestone and deliverable), its description and deliverables and leads to its positions and a position's workers pending onboarding, as the stand-in keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class WorkforceTest {

    /**
     * Shared by the class. This test changes its data (an approved week, a renamed worker), and
     * later reads see those changes.
     */
    private static StandInServer server;
    /**
     * The real System.err, taken when the instance is built and before the test replaces it. The
     * tee forwards to it, and restoreErr puts it back.
     */
    private final PrintStream err = System.err;
    /** What the app prints to System.err (caught exceptions' traces), kept beside the log. */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @After
    public void restoreErr() {
        // JUnit runs this even when the test fails, so a failed assertion never leaves System.err
        // writing into this instance's log.
        System.setErr(err);
    }

    @Test
    public void engagementsBillingAndAProjectsPendingWorkers() throws Exception {
        // FilterOutputStream sends its array writes through write(int), so overriding this one
        // method copies every byte PrintStream emits to both the real stream and log.
        System.setErr(new PrintStream(new FilterOutputStream(err) {
            @Override
            public void write(int b) throws IOException {
                super.write(b);
                log.write(b);
            }
        }, true));
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_workforce).performClick();
        Intent next = AppRun.nextStarted(home);
        assertEquals(WorkforceActivity.class.getName(), next.getComponent().getClassName());
        Activity workforce = AppRun.open(next);
        View root = workforce.getWindow().getDecorView();
        // Waits for one row so the list is known to be loaded before any order is compared.
        assertTrue("engagement not listed", waitFor(() -> findText(root, "Pallet Loader") != null));
        // sorted by engagement number: 4101 above 4103, which the default sort (days left, the same) lists first
        assertTrue(waitFor(() -> above(root, "Shipping Clerk", "Pallet Loader")));
        // Element 3 of getDetailLabels2 is used as the engagement-number sort; if that array is
        // reordered, the test sorts by something else and the next wait fails.
        sortBy((FragmentActivity) workforce, LocalizedLabels.getDetailLabels2(workforce)[3]);
        assertTrue("not sorted by engagement number", waitFor(() -> above(root, "Pallet Loader", "Shipping Clerk")));

        // Opens the row and asserts that the detail intent carries request_id 4101.
        FragmentActivity detail = openEngagement(workforce, "Pallet Loader", 4101L);
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue("detail not shown", waitFor(() -> findText(detailRoot, "Wendy Park") != null
                && findText(detailRoot, "Reed Staffing") != null));
        assertTrue("engagement number misread", findText(detailRoot, "Engagement #4101") != null);
        // The unsupported-type message must be absent from this engagement's detail.
        assertNull("a staffing engagement called unsupported",
                findText(detailRoot, LocalizedLabels.INSTANCE.getUnsupportedRequestTypeMessage(detail)));
        String engagementTitle = LocalizedLabels.getEngagementDetails(detail);
        assertTrue("header title not shown", waitFor(() -> titled(detailRoot, engagementTitle)));
        // The row label is matched ignoring case, so a row shown in a different case from the
        // string resource still matches.
        clickRow(findTextIgnoringCase(detailRoot, detail.getString(R.string.workforce_eng_custom_fields)));
        assertTrue("custom fields not listed", waitFor(() -> findText(detailRoot, "CC-2 Cold storage") != null
                && findText(detailRoot, "PO-4101") != null));
        detail.getOnBackPressedDispatcher().onBackPressed(); // the back key
        String job = detail.getString(R.string.workforce_eng_job_details);
        // Waits for both the job row and the engagement title, so the next clickRow acts on the
        // menu and not on the page just closed.
        assertTrue(waitFor(() -> findTextIgnoringCase(detailRoot, job) != null && titled(detailRoot, engagementTitle)));
        clickRow(findTextIgnoringCase(detailRoot, job));
        assertTrue("job details not shown", waitFor(() -> findText(detailRoot, "WH-PL-01") != null
                && findText(detailRoot, "Load and wrap outgoing pallets.") != null));
        detail.getOnBackPressedDispatcher().onBackPressed();
        String billingRow = detail.getString(R.string.workforce_eng_billing);
        assertTrue(waitFor(() -> findTextIgnoringCase(detailRoot, billingRow) != null));
        clickRow(findTextIgnoringCase(detailRoot, billingRow));
        assertTrue("billing not listed", waitFor(() -> fragment(detail, WorkforceBillingListingFragment.class) != null
                && findText(detailRoot, "ENG #4101") != null && findText(detailRoot, "$988.00") != null
                && findText(detailRoot, "$1,040.00") != null && findText(detailRoot, StandInServer.moved("Week ending 12/05/2026")) != null));
        // Reads the same listing straight from the server and checks that items 7501 and 7502
        // exist. The response text becomes the failure message.
        String billing = read("manager_workforce_billing_listing_url?id=4101");
        assertTrue(billing, billing.contains("7501") && billing.contains("7502"));
        // the week pending the manager's approval, ticked and approved: the confirmation shows its total, the
        // stand-in keeps it approved and it leaves the list
        View billingList = fragment(detail, WorkforceBillingListingFragment.class).getView();
        assertTrue("no week pending approval", waitFor(() -> findText(billingList, "$936.00") != null));
        // Ticks the row's checkbox; the next wait checks that approve then becomes clickable.
        row(findText(billingList, "$936.00")).findViewById(R.id.selection_chk_box).performClick();
        View approve = billingList.findViewById(R.id.approve_btn);
        assertTrue("approve not offered", waitFor(approve::isClickable));
        approve.performClick();
        // The confirmation text is built by LocalizedLabels from the amount, matching the dialog's
        // own wording.
        String total = LocalizedLabels.instance.getBillingTotalAmount(detail, "$936.00");
        assertTrue("no confirmation with the total", waitFor(() -> AppRun.dialogOver(detail) != null
                && findText(AppRun.dialogOver(detail).getWindow().getDecorView(), total) != null));
        // Confirms in the dialog. The list must then lose $936.00 and keep $988.00, which shows
        // that only the ticked week left.
        AppRun.dialogOver(detail).findViewById(R.id.positive_button).performClick();
        assertTrue("the approved week is still listed", waitFor(() -> findText(billingList, "$936.00") == null
                && findText(billingList, "$988.00") != null));
        // approved reads the server's listing, so this checks that the approval reached the server
        // for item 7503, the item expected behind the ticked $936.00 row.
        assertTrue(read("manager_workforce_billing_listing_url?id=4101"), waitFor(() -> approved(7503)));
        // a billing item opens its time card's roll-up: the stand-in's days and total of that week
        clickRow(findText(detailRoot, "$988.00"));
        assertTrue("billing item not opened", waitFor(() -> fragment(detail, WorkforceBillingPagerFragment.class) != null
                && findText(detailRoot, "Friday") != null && findText(detailRoot, "38.00") != null && findText(detailRoot, "$988.00") != null));
        assertNull("the currency shows twice", findText(detailRoot, "$$"));
        // Closes the detail and returns to the workforce list, whose tabs are used next.
        detail.finish();

        ((TabLayout) root.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue("project not listed", waitFor(() -> findText(root, "Forklift Operator") != null));
        FragmentActivity project = openEngagement(workforce, "Forklift Operator", 4102L);
        View projectRoot = project.getWindow().getDecorView();
        String workers = project.getString(R.string.workforce_project_workers);
        String projectTitle = LocalizedLabels.INSTANCE.getProjectDetails(project);
        assertTrue("project detail not shown", waitFor(() -> findTextIgnoringCase(projectRoot, workers) != null
                && titled(projectRoot, projectTitle)));
        // its budget: the stand-in's initial, additional and new amounts, each beside its own label
        List<String> budget = listTexts(projectRoot);
        for (List<String> rows : List.of(List.of(LocalizedLabels.INSTANCE.getInitialAmountLabel(project), "$23,500.00"),
                List.of(LocalizedLabels.INSTANCE.getAdditionalFundsAmount(project), "$0.00"),
                List.of(LocalizedLabels.INSTANCE.getNewAmountLabel(project), "$23,500.00"))) {
            // indexOfSubList finds the label immediately followed by its value, which checks that
            // they are paired, not just that both are present.
            assertTrue(rows + " not in " + budget, Collections.indexOfSubList(budget, rows) >= 0);
        }
        // the quote the project was made of, read-only: its estimate table sums the quote's position, its two
        // materials and its milestone, each listed below with its values, as is its deliverable
        clickRow(findTextIgnoringCase(projectRoot, LocalizedLabels.INSTANCE.getQuoteDetail(project)));
        // textOf returns the first shown view with each id, so these checks rely on each id being
        // shown only once on the page.
        assertTrue("the quote's estimate not shown", waitFor(() -> fragment(project, QuoteDetailsFragment.class) != null
                && LocalizedLabels.INSTANCE.getQuoteEstimate(project).equals(textOf(projectRoot, R.id.quote_estimate))
                && "1".equals(textOf(projectRoot, R.id.total)) && "$21,000.00".equals(textOf(projectRoot, R.id.amount))
                && LocalizedLabels.INSTANCE.getExpenseOverviewLabel(project).equals(textOf(projectRoot, R.id.sub_key))
                && "$500.00".equals(textOf(projectRoot, R.id.sub_amount))));
        // Texts of the quote's list only, in row order. Each expected run must appear in that
        // exact order, for example name, cost label, $250.00, quantity label, 2, amount label,
        // $500.00, where 250 × 2 = 500.
        List<String> quote = listTexts(fragment(project, QuoteDetailsFragment.class).getView().findViewById(R.id.list_view));
        String amount = LocalizedLabels.INSTANCE.getAmountLabel(project);
        // The runs follow from one another: materials 500 + 300 = 800, and the total 23,500 =
        // 21,000 position + 800 materials + 1,200 milestone + 500 expense. The total row's middle
        // column is an empty text, which listTexts keeps.
        for (List<String> rows : List.of(
                List.of(LocalizedLabels.INSTANCE.getMaterialsLowercase(project), "2", "$800.00"),
                List.of(LocalizedLabels.INSTANCE.getMilestonesLower(project), "1", "$1,200.00"),
                List.of(LocalizedLabels.INSTANCE.getTotal(project), "", "$23,500.00"),
                List.of("Pallet jack batteries", LocalizedLabels.INSTANCE.getCost(project), "$250.00",
                        LocalizedLabels.INSTANCE.getQuantity(project), "2", amount, "$500.00"),
                List.of("Safety vests", LocalizedLabels.INSTANCE.getCost(project), "$30.00",
                        LocalizedLabels.INSTANCE.getQuantity(project), "10", amount, "$300.00"),
                List.of("Fleet handover", LocalizedLabels.INSTANCE.getDescriptionText(project), "Fleet checked and handed over",
                        LocalizedLabels.INSTANCE.getDueDate(project), StandInServer.moved("Mar 31, 2027"), amount, "$1,200.00"),
                List.of("Fleet check-up", LocalizedLabels.INSTANCE.getEstimatedCompletionDateLabel(project), StandInServer.moved("Jan 29, 2027")))) {
            assertTrue(rows + " not in " + quote, Collections.indexOfSubList(quote, rows) >= 0);
        }
        project.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitFor(() -> findTextIgnoringCase(projectRoot, workers) != null && titled(projectRoot, projectTitle)));
        clickRow(findTextIgnoringCase(projectRoot, project.getString(R.string.workforce_eng_project_description)));
        assertTrue("project description not shown", waitFor(() -> findText(projectRoot, "Fleet operations") != null
                && findText(projectRoot, "Handover report") != null));
        project.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitFor(() -> findTextIgnoringCase(projectRoot, workers) != null));
        clickRow(findTextIgnoringCase(projectRoot, workers));
        assertTrue("positions not listed", waitFor(() -> fragment(project, WorkforceSolvoZaPositionsFragment.class) != null
                && findText(projectRoot, "Dock Lead") != null));
        // Climbs from the position's name to the first view with a click listener and clicks it.
        clickable(findText(projectRoot, "Dock Lead")).performClick();
        assertTrue("pending workers not listed", waitFor(() -> fragment(project, PendingSolvoZaFragment.class) != null
                && findText(projectRoot, "Ana Cruz") != null));
        // The server's pending list for position 12 of project 4102 must contain the same worker
        // the screen shows.
        assertTrue(read("manager_project_workers_url/Pending?id=4102&positionId=12").contains("Ana Cruz"));
        // pulled to refresh, the list shows the stand-in's answer once, not added to the rows already shown
        JsonObject renamed = new JsonObject();
        renamed.addProperty("workerName", "Ana Lee");
        // Renaming the record lets the next checks tell rows from the refresh apart from rows kept
        // from before it.
        server.change("projectWorkers", "id", "4203", renamed);
        // Calls the refresh handler directly, the way a pull gesture would.
        fragment(project, PendingSolvoZaFragment.class).onRefresh();
        assertTrue("pending workers not reloaded", waitFor(() -> findText(projectRoot, "Ana Lee") != null));
        assertNull("the rows before the pull still listed", findText(projectRoot, "Ana Cruz"));
        // bound again on the same rows, the start date keeps its one label
        String start = findText(projectRoot, StandInServer.moved("01/18/2027")).getText().toString();
        RecyclerView pending = fragment(project, PendingSolvoZaFragment.class).requireView().findViewById(R.id.rv_project_workers_list);
        // notifyDataSetChanged binds every row again on its existing holder; AppRun.idle lets that
        // run before the text is read again.
        pending.getAdapter().notifyDataSetChanged();
        AppRun.idle();
        assertEquals(start, findText(projectRoot, StandInServer.moved("01/18/2027")).getText().toString());
        // so does a filled worker's, on the list a position with one opens on
        project.getOnBackPressedDispatcher().onBackPressed();
        // The positions list may not exist until back has taken effect, so the null check comes
        // first.
        assertTrue(waitFor(() -> project.findViewById(R.id.rv_project_positions) != null
                && findText(project.findViewById(R.id.rv_project_positions), "Forklift Operator") != null));
        clickable(findText(project.findViewById(R.id.rv_project_positions), "Forklift Operator")).performClick();
        assertTrue("filled workers not listed", waitFor(() -> fragment(project, SolvoZaListFragmet.class) != null
                && findText(projectRoot, "Lena Moss") != null));
        String filledStart = findText(projectRoot, StandInServer.moved("01/04/2027")).getText().toString();
        RecyclerView filled = fragment(project, SolvoZaListFragmet.class).requireView().findViewById(R.id.rv_project_workers_list);
        filled.getAdapter().notifyDataSetChanged();
        AppRun.idle();
        assertEquals(filledStart, findText(projectRoot, StandInServer.moved("01/04/2027")).getText().toString());
        // Fails with the captured stderr as its message if any printed trace names a
        // WorkforceDetail class in this package.
        assertFalse(log.toString(), log.toString().contains("workforce_temp.ui.WorkforceDetail"));
    }

    /**
     * Whether the detail's header shows that page title once a frame is drawn: the window dispatches the
     * list's scroll notice when it draws, which Robolectric does not (its dispatch is package-private).
     */
    private static boolean titled(View root, String title) {
        // Called on every waitFor attempt, so each attempt gives the header a chance to update its
        // title first.
        ReflectionHelpers.callInstanceMethod(root.getViewTreeObserver(), "dispatchOnScrollChanged");
        return showsTitle(root, title);
    }

    /**
     * Depth-first search for a shown toolbar_title whose text equals title exactly, case included,
     * unlike findTextIgnoringCase.
     */
    private static boolean showsTitle(View view, String title) {
        if (view.getId() == R.id.toolbar_title && view.isShown()
                && ((TextView) view).getText().toString().equals(title)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsTitle(((ViewGroup) view).getChildAt(i), title)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the list row that shows a is above the one that shows b. */
    private static boolean above(View root, String a, String b) {
        View first = findText(root, a);
        View second = findText(root, b);
        // Returns false while either text is missing, so waitFor keeps trying. getPositionForView
        // accepts a descendant of a row; for example, Shipping Clerk at 0 and Pallet Loader at 1
        // makes above(root, "Shipping Clerk", "Pallet Loader") true.
        return first != null && second != null && ((AdapterView<?>) row(first).getParent()).getPositionForView(first)
                < ((AdapterView<?>) row(second).getParent()).getPositionForView(second);
    }

    /** The header's sort button, then the sheet's row with that label. */
    private static void sortBy(FragmentActivity workforce, String label) {
        // manager_header_right is the sort button, and its sheet is found as the dialog over the
        // activity.
        workforce.findViewById(R.id.manager_header_right).performClick();
        assertTrue("no sort " + label, waitFor(() -> AppRun.dialogOver(workforce) != null && AppRun.dialogOver(workforce).isShowing()
                && findText(AppRun.dialogOver(workforce).getWindow().getDecorView(), label) != null));
        System.gc(); // the sheet holds its listener weakly: a collection before the tap must not drop the sort
        clickRow(findText(AppRun.dialogOver(workforce).getWindow().getDecorView(), label));
    }

    /**
     * Climbs from the title to its ListView row and clicks it with item id 0. It then checks
     * request_id, whose default of 0 makes a missing extra fail the check.
     */
    private static FragmentActivity openEngagement(Activity workforce, String title, long id) {
        View row = findText(workforce.getWindow().getDecorView(), title);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent detail = AppRun.nextStarted(workforce);
        assertEquals(WorkforceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra("request_id", 0));
        return (FragmentActivity) AppRun.open(detail);
    }

    /**
     * The same depth-first walk as findText, but it compares ignoring case and matches only shown
     * TextViews.
     */
    private static TextView findTextIgnoringCase(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findTextIgnoringCase(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the shown view with that id (null when none shows). */
    private static String textOf(View view, int id) {
        // The first match in depth-first order wins.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = textOf(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of a list's shown rows, top to bottom. */
    private static List<String> listTexts(View view) {
        // Collects shown TextViews depth-first, so the texts of a row come in the order of its
        // children. Empty texts are kept as entries.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(listTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Whether the stand-in's billing item of engagement 4101 with that id is approved. */
    private static boolean approved(long id) {
        try {
            // Parses data.items from the server's listing for engagement 4101 and compares status
            // exactly with "Approved".
            for (com.google.gson.JsonElement item : com.google.gson.JsonParser.parseString(read("manager_workforce_billing_listing_url?id=4101"))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsLong() == id) {
                    return "Approved".equals(item.getAsJsonObject().get("status").getAsString());
                }
            }
            // False when no item has the id, so waitFor keeps trying.
            return false;
        } catch (Exception e) {
            // A failed read or a missing field becomes an AssertionError, so the test fails
            // instead of treating the item as not yet approved.
            throw new AssertionError(e);
        }
    }

    /** The list row that holds the view. */
    private static View row(View text) {
        View row = text;
        // Stops at the direct child of the nearest AdapterView, which is the row the list knows a
        // position for.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View clickable(View view) {
        View v = view;
        // Climbs until a view has its own click listener; if none does, the climb ends in a
        // ClassCastException past the window's root.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Clicks the row the way its list would, passing the row's adapter id, then runs AppRun.idle
     * so the caller looks at the screen only after that step.
     */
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
        // Fetches the path from the server over HTTP without going through the app, decodes the
        // body as UTF-8, and closes the stream through try-with-resources even when reading fails.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
