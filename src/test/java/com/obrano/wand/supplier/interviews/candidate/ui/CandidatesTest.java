/*
 * Drives the supplier app end to end under Robolectric against a StandInServer started once for
 * the class, working the screens by their visible text and checking the server's own records. The
 * single test runs through the helpers in a set order. openRequest builds each request detail
 * activity from the intent the home screen started and stores its controller in screen, which
 * every later save-and-rebuild step drives. openAddCandidateForm and fillForm work the
 * add-candidate flow, and submitAndShowProfile sends it and opens the result. Form rows are found
 * through the adapter's cell list rather than by text, and kept reads the server's JSON to compare
 * counts and stored fields.
 */
package com.obrano.wand.supplier.interviews.candidate.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

import addcandidate.cell.Cell;
import addcandidate.cell.CheckboxCell;
import addcandidate.cell.DateCell;
import addcandidate.cell.DualFieldCell;
import addcandidate.cell.SimpleFieldCell;
import addcandidate.cell.SubmitCell;
import app.candidate.addcandidate.CandidateRepository;
import app.candidate.viewholder.AddCandidateAdapter;
import app.databinding.FormRowBinding;
import app.databinding.SearchScreenBinding;
import app.databinding.WorkerProfileBinding;
import com.obrano.wand.common.ui.DateTimePickerFragment;
import com.obrano.wand.supplier.actionitems.request.ui.RequestDetailActivity;
import com.obrano.wand.supplier.actionitems.expense.worker.ui.WorkerProfileFragment;
import com.obrano.wand.supplier.home.search.ui.SearchFragment;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.ui.DrillDownFragment;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.AddCandidateFragment;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.SuggestiveSearchDialogFragment;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.ViolationDialogFragment;
import com.obrano.wand.supplier.requests.ui.RequestsFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubs.backend.StandInServer;

/**
 * A request's candidates link (request detail) opens its submitted candidates, listing the stand-in's
 * candidates for that request; withdrawing one reaches the stand-in and the list reloads her as withdrawn. A
 * candidate is added to each request: from the list's add button (3001) or, for a request without candidates
 * (3002), from the link itself, through the candidate search, the worker's profile and the add-candidate form
 * (rates, a date, a drop-down, a yes/no answer, a drill-down and a suggestive search, where forklift operation
 * brings its follow-on field from the stand-in); a pay rate above the bill
 * rate is refused, and rates past the request's rate card or markup limit ask for a reason. The stand-in keeps each candidate with what was entered: the submitted list shows it and its
 * profile's billing and additional information come back from the stand-in, and the request counts it (3002's
 * link then opens its submitted list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class CandidatesTest {

    /**
     * Shared by every step and by kept, which builds its URLs from this server's base URL; it is
     * set before the test runs and stopped after it.
     */
    private static StandInServer server;
    /** The request detail opened last. */
    private static ActivityController<RequestDetailActivity> screen;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // One server serves the whole class, so what a step sends is still held when later steps
        // read it back.
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs after the class's only test, so everything that test left on the server is dropped
        // with it.
        server.stop();
    }

    @Test
    public void requestCandidatesAreListedWithdrawnAndAdded() {
        AppRun.online(server);
        // signIn hands back the home activity, cast here so its fragments and started intents can
        // be reached.
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        // Each assertTrue(waitFor(...)) lets asynchronous loads settle first; calling performClick
        // on a view that findViewById has not yet found would throw a NullPointerException.
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_requests) != null));
        root.findViewById(R.id.navigation_requests).performClick();
        assertTrue("stand-in's requests not listed", waitFor(() -> fragment(home, RequestsFragment.class) != null
                && findText(root, "Shipping Clerk") != null));
        // openRequest clicks the row that holds the position title and builds the detail activity
        // from the intent that was started; screen now controls that activity.
        FragmentActivity detail = openRequest(home, "Shipping Clerk");
        View detailRoot = detail.findViewById(android.R.id.content);

        assertTrue("no candidates link", waitFor(() -> findText(detailRoot, "Candidates") != null));
        findText(detailRoot, "Candidates").performClick();
        assertTrue("candidate list not shown",
                waitFor(() -> fragment(detail, SubmittedCandidateListFragment.class) != null));
        assertTrue("stand-in's candidate not listed", waitFor(() -> findText(detailRoot, "Lena Moss") != null));
        // The recycler is read from the list fragment's own view, so views from other screens in
        // the activity are not counted.
        RecyclerView list = fragment(detail, SubmittedCandidateListFragment.class).getView()
                .findViewById(R.id.submitted_recyclerview);
        // Compared with the server's own array for 3001, so the expected count follows whatever
        // the server holds.
        assertEquals(kept("3001").size(), list.getAdapter().getItemCount());
        assertNotNull("bill rate not shown", findText(list, "USD27.50"));
        // A literal "null" on screen would mean some field was bound from an absent value.
        assertNull("a row of missing fields", findText(list, "null"));

        // Withdraw her with the first of the stand-in's reasons: the reloaded list shows her withdrawn.
        assertTrue("withdrawal reasons not loaded", waitFor(() -> !CandidateRepository.Companion.getNames().isEmpty()));
        // The first laid-out row is taken to be hers; the h2000dp height in @Config keeps rows
        // laid out, so findViewByPosition can return them.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.withdraw).performClick();
        assertTrue("withdrawal step not shown",
                waitFor(() -> fragment(detail, CandidateWithdrawalFragment.class) != null));
        // getBinding needs the exact view the binding was inflated for, which here is the parent
        // of reason_list.
        FormRowBinding form = DataBindingUtil.getBinding((View) fragment(detail, CandidateWithdrawalFragment.class)
                .getView().findViewById(R.id.reason_list).getParent());
        // After the container is tapped, the hint reads Submit; tapping the hint and idling the
        // looper then puts the first reason into the label.
        form.container.performClick();
        assertEquals("Submit", form.hintText.getText().toString());
        form.hintText.performClick();
        AppRun.idle();
        assertEquals("Accepted another offer", form.labelText.getText().toString());
        // getLocationOnScreen fills x then y, so index 1 is the top edge of each view.
        int[] label = new int[2], hint = new int[2];
        form.labelText.getLocationOnScreen(label);
        form.hintText.getLocationOnScreen(hint);
        // The hint must start at or below the label's bottom edge; a zero label height would let
        // that test pass without any layout, so it is ruled out.
        assertTrue("the reason stands above its hint", hint[1] >= label[1] + form.labelText.getHeight() && form.labelText.getHeight() > 0);
        // actionText sends the withdrawal, and a row that offers Undo is how the reloaded list
        // shows a withdrawn candidate.
        form.actionText.performClick();
        assertTrue("withdrawal not reloaded from the stand-in", waitFor(() -> {
            View row = submittedRow(detail, "Lena Moss");
            return row != null && findText(row, "Undo") != null;
        }));

        // Add Wendy Park from the list's add button; the stand-in keeps her rates, date and classification.
        fragment(detail, SubmittedCandidateListFragment.class).getView().findViewById(R.id.submit_button).performClick();
        // The search text Wen should find Wendy Park; on the way, openAddCandidateForm also checks
        // save and restore of the search screen.
        openAddCandidateForm(detail, "Wen", "Wendy Park");
        // The arguments are the bill rate, pay rate, classification, the H1B answer (Yes), the
        // worksite levels from top to leaf, the skill search text and the suggestion to pick.
        fillForm(detail, "27.00", "22.00", "Exempt", true, new String[] {"Illinois", "Chicago"}, "fork", "Forklift operation");
        // the skill picked brings its follow-on field from the stand-in
        assertTrue("follow-on field not added", waitFor(() -> findRow(detail, c -> "805".equals(c.getDisplayText())) != null));
        // The follow-on row is matched by the cell's display text and must carry the licence
        // number label.
        assertNotNull(findText(findRow(detail, c -> "805".equals(c.getDisplayText())), "FORKLIFT LICENCE NUMBER"));
        // Only one follow-on cell is expected for this skill.
        assertNull(findRow(detail, c -> "806".equals(c.getDisplayText())));
        // 27.00 over 22.00 is a markup above 3001's limit (1.20): the stand-in's rate check asks for a reason.
        submitAndShowProfile(detail, "Wendy Park", "USD27.00", "Markup violation");
        // The last element of the server's array is the newest submission; its violationReason is
        // the dialog title plus " agreed", as typed by submitAndShowProfile.
        assertEquals("Markup violation agreed", kept("3001").get(kept("3001").size() - 1).getAsJsonObject().get("violationReason").getAsString());
        // Built again from its saved state (the system ended the process), the profile is hers, loaded again.
        Bundle state = new Bundle();
        // Takes the live activity through the stop path to fill the state, then restart and resume
        // bring it back to the foreground, so later steps keep using detail.
        screen.pause().stop().saveInstanceState(state).restart().resume();
        // A second activity built from the same intent and saved state plays the recreated screen,
        // and it has to load the profile on its own.
        FragmentActivity rebuilt = Robolectric.buildActivity(RequestDetailActivity.class, detail.getIntent()).setup(state).get();
        assertTrue("restored profile not loaded", waitFor(() -> fragment(rebuilt, CandidateProfileFragment.class) != null
                && findText(fragment(rebuilt, CandidateProfileFragment.class).getView(), "Billing information") != null));
        assertNotNull(findText(fragment(rebuilt, CandidateProfileFragment.class).getView(), "Wendy Park"));
        // Finished once checked, so only the original detail goes on to the billing step.
        rebuilt.finish();
        // clickRow climbs from the label text to its first clickable ancestor, which is the row.
        clickRow(findText(fragment(detail, CandidateProfileFragment.class).getView(), "Billing information"));
        assertTrue("billing information not shown", waitFor(() -> fragment(detail, BillingInformationFragment.class) != null));
        View billing = fragment(detail, BillingInformationFragment.class).getView();
        // In the billing view the rates show a space after the currency, unlike the list's
        // USD27.00 form.
        assertNotNull(findText(billing, "USD 22.00"));
        assertNotNull(findText(billing, "USD 27.00"));
        assertNotNull(findText(billing, StandInServer.moved("Jan 11 2027")));
        assertNotNull(findText(billing, "Exempt"));
        // Finished so that the next openRequest starts again from the home screen.
        detail.finish();

        // Request 3002 has no candidates: its link opens the candidate search straight away. Omar Diaz is no H-1B.
        FragmentActivity second = openRequest(home, "Line Supervisor");
        View secondRoot = second.findViewById(android.R.id.content);
        assertTrue("no candidates link", waitFor(() -> findText(secondRoot, "Candidates") != null));
        findText(secondRoot, "Candidates").performClick();
        // With no candidates, the link has already opened the search, so no add button is clicked
        // first.
        openAddCandidateForm(second, "Oma", "Omar Diaz");
        fillForm(second, "42.00", "31.00", "Non-exempt", false, new String[] {"Ohio", "Columbus"}, "sup", "Shift supervision");
        // Shift supervision brings no follow-on cell, unlike forklift operation.
        assertNull("a skill without follow-on fields", findRow(second, c -> "805".equals(c.getDisplayText())));
        // 42.00 is above 3002's rate card (41.50).
        submitAndShowProfile(second, "Omar Diaz", "USD42.00", "Rate card violation");
        // get(0) is right because 3002 held no candidates before this submission; violationType
        // records which limit was passed.
        assertEquals("Ratecard", kept("3002").get(0).getAsJsonObject().get("violationType").getAsString());
        // Lena Moss belongs to 3001, so her absence shows the list is scoped to its request.
        assertNull("another request's candidate listed", submittedRow(second, "Lena Moss"));
        clickRow(findText(fragment(second, CandidateProfileFragment.class).getView(), "Additional information"));
        assertTrue("additional information not shown",
                waitFor(() -> fragment(second, AdditionalInformationFragment.class) != null));
        // No is the H1B answer given as false in fillForm.
        assertNotNull(findText(fragment(second, AdditionalInformationFragment.class).getView(), "No"));
        second.finish();

        // The stand-in counts 3002's candidate now: its link opens the submitted list, with Omar Diaz.
        FragmentActivity again = openRequest(home, "Line Supervisor");
        View againRoot = again.findViewById(android.R.id.content);
        assertTrue("no candidates link", waitFor(() -> findText(againRoot, "Candidates") != null));
        findText(againRoot, "Candidates").performClick();
        assertTrue("submitted list not opened", waitFor(() -> submittedRow(again, "Omar Diaz") != null));
        assertNull("candidate search opened", fragment(again, SearchFragment.class));
        // Exactly one: the submission was kept once, not twice.
        assertEquals(1, kept("3002").size());
        // Built again from its saved state (the system ended the process), the screen lists the request's candidate alone.
        Bundle saved = new Bundle();
        // Saved only, with no restart; the restored copy below is built from this state alone.
        screen.pause().stop().saveInstanceState(saved);
        Activity restored = Robolectric.buildActivity(RequestDetailActivity.class, again.getIntent()).setup(saved).get();
        assertTrue("restored list", waitFor(() -> submittedRow(restored, "Omar Diaz") != null));
        // Wendy Park is 3001's candidate, so her absence shows the restored list kept its own
        // request.
        assertNull("another request's candidate listed", submittedRow(restored, "Wendy Park"));

        // A request's detail built again from its saved state loads the request again.
        FragmentActivity shipping = openRequest(home, "Shipping Clerk");
        assertTrue("no candidates link", waitFor(() -> findText(shipping.findViewById(android.R.id.content), "Candidates") != null));
        Bundle detailState = new Bundle();
        // The state is taken from the live detail, which resumes so it can still be clicked
        // afterwards.
        screen.pause().stop().saveInstanceState(detailState).restart().resume();
        // Built from the saved state alone, the rebuilt detail must fetch the request again before
        // the link shows.
        Activity rebuiltDetail = Robolectric.buildActivity(RequestDetailActivity.class, shipping.getIntent()).setup(detailState).get();
        assertTrue("restored detail not loaded", waitFor(() -> findText(rebuiltDetail.findViewById(android.R.id.content), "Candidates") != null));
        rebuiltDetail.finish();
        // The submitted list left at once, before its first load ran: the screen closes without a crash.
        findText(shipping.findViewById(android.R.id.content), "Candidates").performClick();
        // Idled once, so the list fragment is attached while its first load may still be pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment(shipping, SubmittedCandidateListFragment.class));
        // Destroyed at once; the idle that follows runs the callbacks queued over the next 300 ms,
        // and any that touched the gone screen would throw and fail the test.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The candidates the stand-in holds for the request, as the submitted list's route answers. */
    private static JsonArray kept(String request) {
        // try-with-resources closes the stream, and an I/O failure becomes an AssertionError so
        // callers need no throws clause.
        try (Reader in = new InputStreamReader(
                new URL(server.baseUrl() + "candidate_submitted_url/" + request).openStream(), UTF_8)) {
            // The request id is appended to the route path; the candidates array is returned, or
            // null when the key is absent.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("candidates");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** How many searches the screens reported since the log was last cleared. */
    private static long searchesReported() {
        // Counts log lines under the Event tag whose message matches exactly; the ShadowLog.clear
        // call in openAddCandidateForm brings the count back to zero.
        return ShadowLog.getLogsForTag("Event").stream().filter(l -> l.msg.equals("Search: Found search result")).count();
    }

    private static FragmentActivity openRequest(FragmentActivity home, String position) {
        View root = home.findViewById(android.R.id.content);
        ((View) findText(root, position).getParent()).performClick();
        // Robolectric does not launch started activities itself, so the intent is taken and built
        // into a real activity by hand.
        Intent open = AppRun.nextStarted(home);
        assertEquals(RequestDetailActivity.class.getName(), open.getComponent().getClassName());
        // screen is overwritten here, so each save and restore step acts on the detail opened most
        // recently.
        screen = Robolectric.buildActivity(RequestDetailActivity.class, open).setup();
        AppRun.idle();
        return screen.get();
    }

    /** From the candidate search: the worker found by the text, her profile's action, the form loaded. */
    private static void openAddCandidateForm(FragmentActivity detail, String text, String worker) {
        assertTrue("candidate search not shown", waitFor(() -> fragment(detail, SearchFragment.class) != null));
        View searchView = fragment(detail, SearchFragment.class).getView();
        SearchScreenBinding search = DataBindingUtil.getBinding(searchView.findViewById(R.id.header_layout));
        // Text typed into searchInput starts the search.
        search.searchInput.setText(text);
        assertTrue("stand-in's worker not found", waitFor(() -> findText(searchView, worker) != null));
        // The user leaves the app and comes back: nothing is reported then, and a new search once.
        ShadowLog.clear();
        Bundle saved = new Bundle();
        screen.pause().stop().saveInstanceState(saved).restart().resume();
        assertEquals(0, searchesReported());
        // The first four letters differ from the earlier text (Wend after Wen, Omar after Oma), so
        // a new search must run; the exact count of one then rules out a repeated report.
        search.searchInput.setText(worker.substring(0, 4));
        assertTrue(waitFor(() -> searchesReported() > 0));
        assertEquals(1, searchesReported());
        // Built again from the state saved then (the system ended the process), it is still the request's candidate search.
        FragmentActivity restored = Robolectric.buildActivity(RequestDetailActivity.class, detail.getIntent()).setup(saved).get();
        assertTrue(waitFor(() -> fragment(restored, SearchFragment.class) != null
                && findText(fragment(restored, SearchFragment.class).getView(), "Add candidates") != null));
        restored.finish();
        // AppRun.overlapping must find nothing in the search rows, checked on the original screen
        // after the restored copy is finished.
        assertNull("search row texts overlap", AppRun.overlapping(searchView));
        ((View) findText(searchView, worker).getParent()).performClick();
        assertTrue("worker profile not shown", waitFor(() -> fragment(detail, WorkerProfileFragment.class) != null));
        // The worker profile binding is reached through the parent of the information view, its
        // inflated root.
        WorkerProfileBinding profile = DataBindingUtil.getBinding((View) fragment(detail, WorkerProfileFragment.class)
                .getView().findViewById(R.id.information).getParent());
        // isShown is true only when the button and all of its ancestors are visible.
        assertTrue("no add action", waitFor(() -> profile.actionButton.isShown()));
        profile.actionButton.performClick();
        // Also waiting for the SubmitCell makes sure the form's cells have loaded, not just the
        // fragment.
        assertTrue("add-candidate form not loaded", waitFor(() -> fragment(detail, AddCandidateFragment.class) != null
                && findRow(detail, c -> c instanceof SubmitCell) != null));
    }

    private static void fillForm(FragmentActivity a, String billRate, String payRate, String classification, boolean h1b,
                                 String[] site, String skillText, String skill) {
        amount(a, "BILL_RATE").setText(billRate);
        // Idling lets the bill rate reach the form before the pay rate is checked against it.
        AppRun.idle();
        // A pay rate above the bill rate is refused: the row tells why and the form can't be sent.
        amount(a, "PAY_RATE").setText("99.00");
        assertTrue("pay rate above bill rate not refused",
                waitFor(() -> shows(a, "PAY_RATE", "can't be higher than the bill rate")));
        assertFalse("form sendable with a refused pay rate",
                row(a, c -> c instanceof SubmitCell).findViewById(R.id.submit_button).isEnabled());
        // The real pay rate stays at or below the bill rate, for example 22.00 against 27.00 and
        // 31.00 against 42.00.
        amount(a, "PAY_RATE").setText(payRate);
        AppRun.idle();

        row(a, c -> "AVAILABILITY".equals(fieldName(c))).performClick();
        assertTrue("no date picker", waitFor(() -> fragment(a, DateTimePickerFragment.class) != null));
        View picker = fragment(a, DateTimePickerFragment.class).getView();
        // The date comes from StandInServer.moved, and the expected label below goes through the
        // same call, so the two agree.
        LocalDate available = LocalDate.parse(StandInServer.moved("2027-01-11"));
        // DatePicker months are zero-based, hence getMonthValue minus one.
        first(picker, DatePicker.class).updateDate(available.getYear(), available.getMonthValue() - 1, available.getDayOfMonth());
        findText(picker, "OK").performClick();
        assertTrue("date not taken", waitFor(() -> shows(a, "AVAILABILITY", StandInServer.moved("Jan 11 2027"))));

        row(a, c -> "SUP_FLSA_CLASSIF".equals(fieldName(c))).performClick();
        AppRun.idle();
        // The classification drop-down shows as a PopupWindow, which is found as the application
        // shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no classification list", popup != null && popup.isShowing());
        findText(popup.getContentView(), classification).performClick();
        assertTrue("classification not taken", waitFor(() -> shows(a, "SUP_FLSA_CLASSIF", classification)));

        // The H1B row holds both Yes and No texts, and the boolean picks which one is clicked.
        findText(row(a, c -> "H1B".equals(fieldName(c))), h1b ? "Yes" : "No").performClick();

        row(a, c -> "Worksite".equals(fieldName(c))).performClick();
        // Each level is clicked as soon as the drill-down lists it; afterwards the row shows only
        // the last level, for example Chicago.
        for (String level : site) {
            assertTrue("drill-down level not listed", waitFor(() -> fragment(a, DrillDownFragment.class) != null
                    && findText(fragment(a, DrillDownFragment.class).getView(), level) != null));
            clickRow(findText(fragment(a, DrillDownFragment.class).getView(), level));
        }
        assertTrue("drill-down value not taken", waitFor(() -> shows(a, "Worksite", site[site.length - 1])));

        row(a, c -> "Skill".equals(fieldName(c))).performClick();
        assertTrue("no suggestive search", waitFor(() -> fragment(a, SuggestiveSearchDialogFragment.class) != null));
        // A dialog fragment draws in its own window, so its views are searched from the dialog's
        // decor view rather than the activity.
        View sheet = fragment(a, SuggestiveSearchDialogFragment.class).getDialog().getWindow().getDecorView();
        first(sheet, EditText.class).setText(skillText);
        assertTrue("stand-in's suggestion not listed", waitFor(() -> findText(sheet, skill) != null));
        clickRow(findText(sheet, skill));
        assertTrue("suggestion not taken", waitFor(() -> shows(a, "Skill", skill)));
    }

    /**
     * Submits the form: the rate check's violation dialog (its title) takes a reason, which can't be blank; the
     * request's submitted list comes back with the candidate, whose profile opens.
     */
    private static void submitAndShowProfile(FragmentActivity a, String name, String billRate, String violation) {
        // Found before it is enabled; waitFor then polls isEnabled until the form counts as
        // complete.
        View submit = row(a, c -> c instanceof SubmitCell).findViewById(R.id.submit_button);
        assertTrue("form complete but not sendable", waitFor(submit::isEnabled));
        submit.performClick();
        assertTrue("no violation dialog", waitFor(() -> fragment(a, ViolationDialogFragment.class) != null));
        View dialog = fragment(a, ViolationDialogFragment.class).getView();
        // The violation title doubles as the assertion message.
        assertNotNull(violation, findText(dialog, violation));
        assertFalse("a blank reason sendable", findText(dialog, "Submit").isEnabled());
        // The reason is the title plus " agreed", for example "Markup violation agreed", which the
        // test later reads back from the server.
        first(dialog, EditText.class).setText(violation + " agreed");
        assertTrue("a reason not sendable", waitFor(() -> findText(dialog, "Submit").isEnabled()));
        findText(dialog, "Submit").performClick();
        assertTrue("submitted list not shown again", waitFor(() -> submittedRow(a, name) != null));
        // The form may stay in the back stack, so only a form that is still visible fails the
        // check.
        assertFalse("add-candidate form still shown", fragment(a, AddCandidateFragment.class) != null
                && fragment(a, AddCandidateFragment.class).isVisible());
        View row = submittedRow(a, name);
        assertNotNull(findText(row, "Submitted"));
        assertNotNull(findText(row, billRate));
        findText(row, "Candidate profile").performClick();
        assertTrue("candidate profile not loaded", waitFor(() -> fragment(a, CandidateProfileFragment.class) != null
                && findText(fragment(a, CandidateProfileFragment.class).getView(), "Billing information") != null));
        assertNotNull(findText(fragment(a, CandidateProfileFragment.class).getView(), name));
    }

    private static boolean shows(FragmentActivity a, String field, String text) {
        // True only when the field's row is laid out and holds the text somewhere in its views.
        View found = findRow(a, c -> field.equals(fieldName(c)));
        return found != null && findText(found, text) != null;
    }

    private static EditText amount(FragmentActivity a, String field) {
        // The editable amount is the value_edit_text inside the field's row; row fails the test if
        // the field is missing.
        return row(a, c -> field.equals(fieldName(c))).findViewById(R.id.value_edit_text);
    }

    /** The row of the candidate in the submitted list shown last (a submission shows the list again on top). */
    private static View submittedRow(Activity a, String name) {
        SubmittedCandidateListFragment shown = null;
        // The loop does not stop at the first match, so the last added instance in the manager's
        // order wins.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof SubmittedCandidateListFragment && f.isAdded()) {
                shown = (SubmittedCandidateListFragment) f;
            }
        }
        // Null when no list is attached or its view is gone, which waitFor callers treat as not
        // shown yet.
        if (shown == null || shown.getView() == null) {
            return null;
        }
        View found = findText(shown.getView().findViewById(R.id.submitted_recyclerview), name);
        // Climbs from the name text up to the row's root_layout, so callers can search the whole
        // row for other texts.
        while (found != null && found.getId() != R.id.root_layout) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View row(FragmentActivity a, Predicate<Cell> which) {
        View found = findRow(a, which);
        // Fails here with a clear message instead of throwing a NullPointerException at the
        // caller's click.
        assertNotNull("no such row in the form", found);
        return found;
    }

    private static View findRow(FragmentActivity a, Predicate<Cell> which) {
        AddCandidateFragment form = fragment(a, AddCandidateFragment.class);
        if (form == null || form.getView() == null) {
            return null;
        }
        RecyclerView list = form.getView().findViewById(R.id.recycler_view);
        // Cell indexes from currentItems map one to one to adapter positions.
        List<Cell> cells = ((AddCandidateAdapter) list.getAdapter()).currentItems();
        for (int i = 0; i < cells.size(); i++) {
            if (which.test(cells.get(i))) {
                // A matching cell that is not laid out has no view, so null comes back even though
                // it matched.
                return list.getLayoutManager().findViewByPosition(i);
            }
        }
        return null;
    }

    private static String fieldName(Cell cell) {
        // Each cell type holds its field in its own way, so the name is read per type.
        if (cell instanceof DualFieldCell) {
            return ((DualFieldCell) cell).getField().getFieldName();
        }
        if (cell instanceof DateCell) {
            DateCell date = (DateCell) cell;
            // A DateCell uses its custom field whenever the plain field is null.
            return date.getField() != null ? date.getField().getFieldName() : date.getCustomField().getFieldName();
        }
        if (cell instanceof SimpleFieldCell) {
            return ((SimpleFieldCell) cell).getField().getFieldName();
        }
        if (cell instanceof CheckboxCell) {
            return ((CheckboxCell) cell).getCustomField().getFieldName();
        }
        // Other cells, such as SubmitCell, give an empty name, which none of the field names
        // passed in here equals.
        return "";
    }

    private static void clickRow(View view) {
        // Climbs until it finds a clickable view, so the given view must have a clickable ancestor
        // or be clickable itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Searches depth first: the view itself, then each child's subtree in order, returning
        // null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
