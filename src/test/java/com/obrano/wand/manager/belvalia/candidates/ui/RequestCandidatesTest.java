/*
 * Drives the manager's candidate screens end to end under Robolectric against a StandInServer
 * started once for the class. Each test creates a CandidateSession bound to that server, signs in,
 * and moves between screens by clicking views found by their text. Because replies arrive
 * asynchronously, it checks results with waitFor polls. The private helpers walk the view tree
 * depth first to find shown views, read list contents as pipe-joined strings for exact order
 * checks, and tap list rows through performItemClick. The static server and lastSheet are shared
 * by both tests, and each test ends by logging the session off.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

import static com.obrano.wand.testing.AppRun.dialogOver;
import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileVerticalLinkCell;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailFragment;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.ui.DrillDownFragment;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.SuggestiveSearchDialogFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.candidate.requests.CandidateSession;
import app.labels.LocalizedLabels;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.backend.StandInServer;

/**
 * manager1's new-talent candidates tab lists the stand-in's candidates; one without a resume is told
 * so. The first one's profile shows its estimated total once, its qualifications, its two resumes (the first, tapped, downloads
 * and opens in a viewer app) and its supplier's comments, its
 * stars set the rating the stand-in keeps, and a reason picked for rejecting it takes it off the listing. Another's
 * profile, without an estimated total, tells its interview was cancelled. The
 * second one, whose request names no start date, is assigned from the profile's bar: confirming without a
 * start date is refused, with one picked (and a work site picked from its drill-down) it is assigned, the
 * engagement it made opens with its position and that start date, and the stand-in keeps the date and the picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common", qualifiers = "h2000dp")
public class RequestCandidatesTest {

    /**
     * Shared by every test in the class and never reset between them, so candidates rejected or
     * assigned in one test stay changed on the server for the rest of the run.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Callers never need the port, because read() later builds each address from
        // server.baseUrl().
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs once after the last test, so both tests talk to the same running server.
        server.stop();
    }

    /**
     * One long walk: listing and its sorts, a profile's sections, rating and rejection, a changed
     * candidate's profile, then assignment. Each step depends on the screens and server data the
     * steps before it left behind.
     */
    @Test
    public void candidatesProfilesRejectionAndAssignment() throws Exception {
        // The candidate session is made once per JVM; an earlier test's holds that test's application.
        new CandidateSession(AppRun.online(server));
        // The cast is needed because fragment() and the other helpers take a FragmentActivity.
        FragmentActivity home = (FragmentActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_new_talent).performClick();
        // The menu tap only starts an intent. AppRun.nextStarted takes that intent and AppRun.open
        // makes it the running screen.
        FragmentActivity talents = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        // The fragment is looked up again on each poll because it may not be attached yet when
        // polling starts.
        assertTrue("candidates not listed", waitFor(() -> fragment(talents, CandidateListingFragment.class) != null
                && findText(fragment(talents, CandidateListingFragment.class).getView(), "Harbor Talent") != null
                && findText(fragment(talents, CandidateListingFragment.class).getView(), "Summit Crew") != null));
        // the sort sheet reads plain labels; the bill rates sort high to low, and "Request #" lists the
        // requests, highest first (3102's names no start date), then all the candidates again
        sortBy(talents, "Bill rate: high to low");
        // lastSheet both starts and ends with '|', so each contains() matches a whole label only:
        // "|All candidates|" would not match a longer label that begins with the same words.
        assertTrue("sheet labels read as names: " + lastSheet, lastSheet.contains("|All candidates|")
                && lastSheet.contains("|Bill rate: low to high|") && lastSheet.contains("|Newest first|"));
        // Captured once; texts() walks it again on each poll, so reordered rows are read fresh.
        View rows = fragment(talents, CandidateListingFragment.class).getView();
        // texts() joins the shown supplier_name views top to bottom, each after a '|'. equals()
        // therefore checks both the order and that exactly four rows are shown.
        assertTrue("not by bill rate: " + texts(rows, R.id.supplier_name), waitFor(() -> texts(rows, R.id.supplier_name)
                .equals("|Summit Crew|Harbor Talent|Bay Workforce|Reed Staffing")));
        // No wait is needed here, because the supplier order above has already settled; the
        // candidate names must line up with those rows.
        assertEquals("the rows name no candidate", "|Lena Moss|Omar Vance|Mia Kowalski|Ravi Shah", texts(rows, R.id.candidate_name));
        // The label comes from LocalizedLabels, so the sheet row is picked by the same text the
        // app puts on it.
        sortBy(talents, LocalizedLabels.INSTANCE.getRequisitionNumberLabel(talents));
        // The two middle rows share one request number, so this also checks that rows from one
        // request stay together.
        assertTrue("not by request: " + texts(rows, R.id.req_id), waitFor(() -> texts(rows, R.id.req_id)
                .equals("|Request #3102|Request #3101|Request #3101|Request #3001")));
        // Mia (Bay Workforce, listed last) has her interview scheduled: that sort puts her first
        sortBy(talents, "Interview scheduled");
        // startsWith checks only the first row, since the order of the rest under this sort is not
        // asserted.
        assertTrue("not by interview: " + texts(rows, R.id.supplier_name), waitFor(() -> texts(rows, R.id.supplier_name)
                .startsWith("|Bay Workforce|")));
        // Restores the full listing before later steps look rows up by supplier name.
        sortBy(talents, "All candidates");
        assertTrue(waitFor(() -> texts(rows, R.id.supplier_name).contains("Harbor Talent")));

        // a candidate whose supplier sent no resume: the stand-in has none to give
        View candidates = fragment(talents, CandidateListingFragment.class).getView();
        // Only one row carries this supplier, so the lookup below picks that row.
        assertTrue(waitFor(() -> findText(candidates, "Bay Workforce") != null));
        View mia = findText(candidates, "Bay Workforce");
        // Climbs to the row that is a direct child of the ListView, so the resume link searched
        // next belongs to this row and not to another row.
        while (!(mia.getParent() instanceof ListView)) {
            mia = (View) mia.getParent();
        }
        // clickable() climbs from the label to the nearest view with a click listener, because the
        // text itself may sit inside a tappable container.
        clickable(findText(mia, LocalizedLabels.INSTANCE.getViewResume(talents))).performClick();
        String noResume = talents.getString(R.string.mgr_candidate_resume_url_not_found);
        // shownDialog() is null until a dialog is actually showing, so the text check only runs
        // against a visible message.
        assertTrue("a missing resume not told", waitFor(() -> shownDialog(talents) != null
                && findText(shownDialog(talents).getWindow().getDecorView(), noResume) != null));
        // android.R.id.button1 is the positive button; closing the message lets the next tap reach
        // the listing.
        shownDialog(talents).findViewById(android.R.id.button1).performClick();

        // openProfile() also asserts that the started intent carries candidate id 5611 before
        // opening it.
        FragmentActivity profile = openProfile(talents, "Harbor Talent", 5611L);
        View root = profile.getWindow().getDecorView();
        String reject = LocalizedLabels.instance.getRejectLabel(profile);
        // Both the reject link and the formatted total must be present, so the profile's data has
        // loaded and not just its frame.
        assertTrue("profile not shown", waitFor(() -> findText(root, reject) != null && findText(root, "$13,440.00") != null));
        // This would match if the currency code were prefixed to the total twice.
        assertNull("the currency shows twice", findText(root, "USDUSD"));
        // With id 0, texts() collects every shown TextView in screen order; the title's two lines
        // come first.
        assertTrue("the profile's title names no candidate", texts(root, 0).startsWith("|Omar Vance|Harbor Talent|"));
        // Each section opens over the profile. The back press after it returns to the profile, and
        // the reject label reappearing confirms that before the next section is tapped.
        clickable(findText(root, LocalizedLabels.INSTANCE.getQualificationsHeader(profile))).performClick();
        assertTrue("qualifications not shown", waitFor(() -> fragment(profile, CandidateQualificationsFragment.class) != null
                && findText(root, "Shipped and received 40 orders a day") != null && findText(root, "Diploma in logistics") != null));
        profile.onBackPressed();
        assertTrue(waitFor(() -> findText(root, reject) != null));
        // The resume section lists both files by their display names.
        clickable(findText(root, LocalizedLabels.INSTANCE.getResumeLabel(profile))).performClick();
        assertTrue("resumes not listed", waitFor(() -> fragment(profile, CandidateResumeListFragment.class) != null
                && findText(root, "Omar_Vance_Resume.pdf") != null && findText(root, "Omar_Vance_References.pdf") != null));
        // with storage allowed, a resume tapped downloads from the stand-in and opens in a viewer app; the viewer then closes
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where downloads go
        // The resume entries are ListView rows, so clickRow() goes through the list's item
        // listener, not a click on the text view.
        clickRow(findText(root, "Omar_Vance_Resume.pdf"));
        Intent resume = AppRun.nextStarted(profile);
        // Intents started before the view intent are read and dropped in order until one with
        // ACTION_VIEW appears.
        while (!Intent.ACTION_VIEW.equals(resume.getAction())) {
            resume = AppRun.nextStarted(profile); // past the system's permission requests
        }
        // The opened file's address must end with the candidate id and the file name in lower
        // case, as the listed name would give it.
        assertTrue(resume.getData().toString(), resume.getData().toString().endsWith("/5611/omar_vance_resume.pdf"));
        // The viewer fragment must be gone and the resume list back on screen.
        assertTrue("the viewer not closed", waitFor(() -> fragment(profile, com.obrano.wand.common.ui.AttachmentViewerFragment.class) == null
                && findText(root, "Omar_Vance_References.pdf") != null));
        profile.onBackPressed();
        assertTrue(waitFor(() -> findText(root, reject) != null));
        // This header's text comes from a string resource, while the other headers come from
        // LocalizedLabels.
        clickable(findText(root, profile.getString(R.string.mgr_candidate_prev_employment_header))).performClick();
        assertTrue("previous employment not shown", waitFor(() -> fragment(profile, CandidatePreviousEmploymentFragment.class) != null
                && findText(root, "Shipping Clerk at Lakeside Foods") != null && findText(root, "Dana White") != null));
        profile.onBackPressed();
        assertTrue(waitFor(() -> findText(root, reject) != null));
        clickable(findText(root, LocalizedLabels.INSTANCE.getSupplierCommentsLabel(profile))).performClick();
        // The supplier's name is checked in capitals, as the comments section shows it.
        assertTrue("supplier comments not shown", waitFor(() -> fragment(profile, CandidatesSupplierCommentsFragment.class) != null
                && findText(root, "Available from January.") != null && findText(root, "HARBOR TALENT") != null));
        profile.onBackPressed();
        assertTrue(waitFor(() -> findText(root, reject) != null));
        // a tap on the fourth star (each change of the stars sends its own rating, so two quick steps
        // race to the stand-in): the stand-in keeps the manager's rating
        RatingBar stars = ratingBar(root);
        // With five stars spread across the padded track, each takes a fifth, so 0.78 of the width
        // falls in the fourth (0.6 to 0.8). For example, a 500-pixel track gives x = left padding
        // + 390.
        float x = stars.getPaddingLeft() + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * 0.78f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make one tap with no drag across stars, so
        // the rating changes only once.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, stars.getHeight() / 2f, 0));
        assertEquals(4f, stars.getRating(), 0f);
        // readQuietly() turns a failed read into "", so the poll keeps trying instead of throwing.
        // The listing holds the rating as the string "4".
        assertTrue("rating not kept", waitFor(() -> readQuietly("manager_belvalia_candidates_listing_url").contains("\"rating\":\"4\"")));
        View link = findText(root, reject);
        // The reject label sits inside a CandidateProfileVerticalLinkCell, whose inner cell view
        // is the part that takes the tap.
        while (!(link instanceof CandidateProfileVerticalLinkCell)) {
            link = (View) link.getParent();
        }
        link.findViewById(R.id.cell).performClick();
        // Waiting for the reason field to be shown, not just for the fragment to attach, keeps the
        // click below from landing before the form is laid out.
        assertTrue("no rejection screen", waitFor(() -> fragment(profile, RejectionSubmitFragment.class) != null
                && fragment(profile, RejectionSubmitFragment.class).getView().findViewById(R.id.rejection_reason).isShown()));
        fragment(profile, RejectionSubmitFragment.class).getView().findViewById(R.id.rejection_reason).performClick();
        // The reasons come from the server, so this also checks that they were fetched.
        assertTrue("the stand-in's reasons not offered", waitFor(() -> findText(root, "Skills do not match") != null));
        clickRow(findText(root, "Skills do not match"));
        // The picked reason must now show in the form, which means the picker closed back to it.
        assertTrue(waitFor(() -> fragment(profile, RejectionSubmitFragment.class) != null
                && findText(fragment(profile, RejectionSubmitFragment.class).getView(), "Skills do not match") != null));
        fragment(profile, RejectionSubmitFragment.class).getView().findViewById(R.id.submit_button).performClick();
        // Submitting asks for confirmation; its positive button sends the rejection and the
        // profile then finishes.
        assertTrue("rejection not confirmed", waitFor(() -> shownDialog(profile) != null));
        shownDialog(profile).findViewById(android.R.id.button1).performClick();
        assertTrue(waitFor(profile::isFinishing));
        // read() throws on a failed request, failing the test, unlike the quiet read used while
        // polling.
        assertFalse("the rejected candidate is still listed", read("manager_belvalia_candidates_listing_url").contains("5611"));

        // a candidate whose interview was cancelled, and whose estimated total the stand-in no longer holds: the profile's interview row says so
        server.change("managerCandidates", "id", "5613", com.google.gson.JsonParser.parseString("{\"total\": null, \"total_amount\": null}").getAsJsonObject());
        // The listing screen is still running under the finished profile, so rows can be opened
        // from it again.
        FragmentActivity cancelled = openProfile(talents, "Reed Staffing", 5613L);
        assertTrue("the cancelled interview not told", waitFor(() -> findText(cancelled.getWindow().getDecorView(), "INTERVIEW CANCELLED") != null));
        // Finished directly, so the next profile opens from the listing.
        cancelled.finish();

        FragmentActivity second = openProfile(talents, "Summit Crew", 5612L);
        View secondRoot = second.getWindow().getDecorView();
        // On this profile the toolbar serves as the assign bar; it must be shown along with the
        // loaded profile.
        assertTrue("no assign bar", waitFor(() -> secondRoot.findViewById(R.id.toolbar) != null
                && secondRoot.findViewById(R.id.toolbar).isShown() && findText(secondRoot, reject) != null));
        secondRoot.findViewById(R.id.toolbar).performClick();
        // The assign screen is ready once confirm and the date button show and the end date
        // appears as StandInServer.moved gives it.
        assertTrue("no assign screen", waitFor(() -> fragment(second, CandidateAssignFragment.class) != null
                && secondRoot.findViewById(R.id.confirm_button) != null && secondRoot.findViewById(R.id.confirm_button).isShown()
                && secondRoot.findViewById(R.id.date_button) != null && findText(secondRoot, StandInServer.moved("Jun 30, 2027")) != null));
        // the request's custom fields, with their values, under their labels
        assertTrue("custom fields not shown", waitFor(() -> findText(secondRoot, "PO NUMBER") != null
                && findText(secondRoot, "PO-3102") instanceof EditText && findText(secondRoot, "Night") != null));
        // the Dock field's search lists the stand-in's values that hold each text typed; one picked fills the field
        clickable(findText(secondRoot, "DOCK")).performClick();
        // The dialog fragment's getDialog() is non-null only once the sheet has been created.
        assertTrue("no search sheet", waitFor(() -> fragment(second, SuggestiveSearchDialogFragment.class) != null
                && fragment(second, SuggestiveSearchDialogFragment.class).getDialog() != null));
        View sheet = fragment(second, SuggestiveSearchDialogFragment.class).getDialog().getWindow().getDecorView();
        EditText searchInput = AppRun.firstEditText(sheet);
        // Setting the text is what starts the search; suggestions come back asynchronously.
        searchInput.setText("dock");
        assertTrue("no suggestions", waitFor(() -> findText(sheet, "Dock South") != null && findText(sheet, "Dock North") != null));
        // A value without the typed text must not appear, nor a value from another field's list.
        assertNull("a value without the text suggested", findText(sheet, "Cold Room"));
        assertNull("another list's value suggested", findText(sheet, "Dock East"));
        searchInput.setText("cold");
        // After new text, earlier suggestions must go away, so the list is replaced and not added
        // to.
        assertTrue("suggestions not narrowed", waitFor(() -> findText(sheet, "Cold Room") != null && findText(sheet, "Dock South") == null));
        clickable(findText(sheet, "Cold Room")).performClick();
        // The sheet closes on a pick and the chosen value shows in the form.
        assertTrue("the pick not shown", waitFor(() -> fragment(second, SuggestiveSearchDialogFragment.class) == null
                && findText(secondRoot, "Cold Room") != null));
        // the Work site field's drill-down lists the stand-in's values of that field; the one picked fills the field
        clickable(findText(secondRoot, "WORK SITE")).performClick();
        assertTrue("no drill-down values", waitFor(() -> fragment(second, DrillDownFragment.class) != null
                && findText(fragment(second, DrillDownFragment.class).getView(), "Plant 2") != null
                && findText(fragment(second, DrillDownFragment.class).getView(), "Plant 1") != null));
        // The drill-down must offer only this field's values.
        assertNull("another field's value offered", findText(fragment(second, DrillDownFragment.class).getView(), "Yard East"));
        clickable(findText(fragment(second, DrillDownFragment.class).getView(), "Plant 2")).performClick();
        // The second drill-down value being absent shows that the list has closed, leaving just
        // the pick in the form.
        assertTrue("the drill-down pick not shown", waitFor(() -> fragment(second, DrillDownFragment.class) == null
                && findText(secondRoot, "Plant 2") != null && findText(secondRoot, "Plant 1") == null));
        // The first confirm has no start date yet and must be refused with the validation message.
        secondRoot.findViewById(R.id.confirm_button).performClick();
        String noStart = LocalizedLabels.instance.getValidStartDateMessage(second);
        assertTrue("a missing start date is not refused", waitFor(() -> shownDialog(second) != null
                && findText(shownDialog(second).getWindow().getDecorView(), noStart) != null));
        // Dismisses the refusal so that the date picker becomes the top dialog.
        shownDialog(second).findViewById(android.R.id.button1).performClick();
        // The start date's button (the end date's, shown only, has no tap).
        startDateButton(secondRoot).performClick();
        // dialogOver() must be a DatePickerDialog and showing before it is driven.
        assertTrue(waitFor(() -> dialogOver(second) instanceof DatePickerDialog && shownDialog(second) != null));
        DatePickerDialog picker = (DatePickerDialog) dialogOver(second);
        LocalDate start = LocalDate.parse(StandInServer.moved("2027-01-18"));
        // DatePicker months count from zero, so LocalDate's month 1 (January) is passed as 0.
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        // The positive button commits the date to the form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date button now shows the chosen start date, formatted.
        assertTrue(waitFor(() -> findText(secondRoot, StandInServer.moved("Jan 18, 2027")) != null));
        ((EditText) findText(secondRoot, "PO-3102")).setText("PO-7788");
        // The second confirm carries the start date, the edited custom field and both picks.
        secondRoot.findViewById(R.id.confirm_button).performClick();
        assertTrue("assignment not told", waitFor(() -> shownDialog(second) != null
                && findText(shownDialog(second).getWindow().getDecorView(), "The candidate was assigned.") != null));
        shownDialog(second).findViewById(android.R.id.button1).performClick();
        // Dismissing the success message opens the engagement detail inside the same activity.
        assertTrue("the engagement not shown", waitFor(() -> fragment(second, WorkforceDetailFragment.class) != null
                && findText(secondRoot, "Lena Moss") != null));
        // the engagement the assignment made: the request's position from the start date entered, with no error
        View engagement = fragment(second, WorkforceDetailFragment.class).getView();
        assertTrue("the new engagement not shown", waitFor(() -> findText(engagement, "Night Shift Supervisor") != null
                && findText(engagement, StandInServer.moved("Jan 18, 2027")) != null));
        assertNull("an error over the engagement", shownDialog(second));
        // The assigned candidate must have left the listing the server returns.
        String listing = read("manager_belvalia_candidates_listing_url");
        assertFalse("the assigned candidate is still listed", listing.contains("5612"));
        // server.kept holds what the assignment request sent, so each edited or picked value must
        // appear in it.
        assertTrue("the custom field not kept", server.kept("managerCandidatesAssigned").toString().contains("PO-7788"));
        assertTrue("the picked value not kept", server.kept("managerCandidatesAssigned").toString().contains("Cold Room"));
        assertTrue("the drill-down value not kept", server.kept("managerCandidatesAssigned").toString().contains("Plant 2"));
        // Logging off the session ends this test's use of it.
        CandidateSession.getInstance().onLogOff();
    }

    /**
     * Sorts a single request's candidates and checks each order from the adapter items.
     */
    @Test
    public void aRequestsCandidatesSortAsPicked() throws Exception {
        new CandidateSession(AppRun.online(server));
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        // The requests menu starts a postings screen, opened the same way as the talents screen.
        home.findViewById(R.id.menu_requests).performClick();
        Activity postings = AppRun.open(AppRun.nextStarted(home));
        assertTrue(waitFor(() -> findText(postings.getWindow().getDecorView(), "Forklift Operator") != null));
        View row = findText(postings.getWindow().getDecorView(), "Forklift Operator");
        // Climbs to the ExpandableListView's direct child, which is the request's row.
        while (!(row.getParent() instanceof ExpandableListView)) {
            row = (View) row.getParent();
        }
        ExpandableListView requests = (ExpandableListView) row.getParent();
        // The adapter position is the row's index among visible children plus the first visible
        // position; for example, the third child with position 2 first gives 4.
        requests.performItemClick(row, requests.indexOfChild(row) + requests.getFirstVisiblePosition(), 0);
        FragmentActivity detail = (FragmentActivity) AppRun.open(AppRun.nextStarted(postings));
        View root = detail.getWindow().getDecorView();
        // shownText() is used because this label may also sit in neighbouring pages laid out off
        // screen.
        String candidates = detail.getString(R.string.mgr_posting_detail_candidate_btn_title);
        assertTrue(waitFor(() -> shownText(root, candidates) != null));
        clickRow(shownText(root, candidates));
        // Both suppliers listed mean the request's candidate list has loaded.
        assertTrue("candidates not shown", waitFor(() -> fragment(detail, CandidateRequestDetailFragment.class) != null
                && findText(root, "Reed Staffing") != null && findText(root, "Bay Workforce") != null));
        // Bay (Mia, whose interview is scheduled) leads by interview scheduled
        sortBy(detail, "Interview scheduled");
        // suppliers() reads adapter items, so rows outside the visible area count too.
        assertTrue("not by interview: " + suppliers(root),
                waitFor(() -> suppliers(root).equals("|Bay Workforce|Reed Staffing")));
        // Reed ($25, rated 4) leads by rating, Bay ($26.50, rated 3) by bill rate high to low
        sortBy(detail, "Rating high low");
        assertTrue("not by rating: " + suppliers(root),
                waitFor(() -> suppliers(root).equals("|Reed Staffing|Bay Workforce")));
        // The candidate names must follow the same order as the suppliers.
        assertTrue("the request's rows name no candidate: " + texts(root, R.id.candidate_name),
                waitFor(() -> texts(root, R.id.candidate_name).equals("|Ravi Shah|Mia Kowalski")));
        sortBy(detail, "Bill rate: high to low");
        assertTrue("not by bill rate: " + suppliers(root),
                waitFor(() -> suppliers(root).equals("|Bay Workforce|Reed Staffing")));
        // Finished directly, then the session logs off as in the first test.
        detail.finish();
        CandidateSession.getInstance().onLogOff();
    }

    /** The texts of the last sort sheet opened. */
    private static String lastSheet;

    /** The header's sort button, then the sort named. */
    private static void sortBy(FragmentActivity screen, String sort) {
        // Only a shown header button counts, so hidden views sharing the id are skipped.
        shownId(screen.getWindow().getDecorView(), R.id.manager_header_right).performClick();
        // Waits until the sheet is showing and already holds the requested label.
        assertTrue("no sort " + sort, waitFor(() -> dialogOver(screen) != null && dialogOver(screen).isShowing()
                && findText(dialogOver(screen).getWindow().getDecorView(), sort) != null));
        View sheet = dialogOver(screen).getWindow().getDecorView();
        // With id 0, texts() takes every TextView on the sheet; the added trailing '|' bounds the
        // last label for contains() checks.
        lastSheet = texts(sheet, 0) + "|";
        System.gc(); // the sheet holds its callback weakly: a collection before the tap must not drop the sort
        // The sort is picked through the sheet's list so that its item listener runs.
        clickRow(findText(sheet, sort));
    }

    /** The shown view of the id. */
    private static View shownId(View view, int id) {
        // The view itself is checked before its children, so the outermost shown match is returned
        // first.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // The instanceof check in the loop condition lets a non-group view end the walk without a
        // cast.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shownId(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text within the screen's bounds (the posting's neighbours in its pager are laid out beside it). */
    private static View shownText(View view, String text) {
        // getGlobalVisibleRect returns false for a view lying wholly off screen. contains() lets a
        // label inside a longer text still match.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())
                && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The suppliers of the candidates the list on screen holds, top to bottom. */
    private static String suppliers(View view) {
        StringBuilder out = new StringBuilder();
        // Only ListViews with some part on screen are read; items that are not CandidateItem, such
        // as headers, add nothing.
        if (view instanceof ListView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            for (int i = 0; i < ((ListView) view).getCount(); i++) {
                Object item = ((ListView) view).getItemAtPosition(i);
                if (item instanceof CandidateItem) {
                    out.append('|').append(((CandidateItem) item).supplierName);
                }
            }
        }
        // The walk still descends into every child, so nested lists are read after their parent's
        // items.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.append(suppliers(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of the views of the id (0: of any text view) shown on screen, top to bottom. */
    private static String texts(View view, int id) {
        StringBuilder out = new StringBuilder();
        // With a non-zero id, the matching views must be TextViews, because the next line casts
        // them.
        if ((id == 0 ? view instanceof TextView : view.getId() == id) && view.isShown()
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.append('|').append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) view).getChildAt(i), id));
        }
        return out.toString();
    }

    /**
     * Taps the supplier's row, then checks the intent before opening it, so a wrong row fails here
     * rather than on a later screen.
     */
    private static FragmentActivity openProfile(FragmentActivity talents, String supplier, long id) {
        clickRow(findText(fragment(talents, CandidateListingFragment.class).getView(), supplier));
        Intent profileIntent = AppRun.nextStarted(talents);
        assertEquals(CandidateProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        // The candidate is passed as a parcelable CandidateItem, and its id must be the one
        // expected.
        assertEquals(id, profileIntent.<CandidateItem>getParcelableExtra("com.obrano.wand.CANDIDATE").id);
        return (FragmentActivity) AppRun.open(profileIntent);
    }

    private static View startDateButton(View view) {
        // Both date buttons share one id; only the start date's has a click listener, and that
        // separates them.
        if (view.getId() == R.id.date_button && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = startDateButton(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first shown RatingBar in depth-first order.
     */
    private static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar && view.isShown()) {
            return (RatingBar) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RatingBar found = ratingBar(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Any failure reading the server gives "", so a waitFor poll keeps polling until its time runs
     * out.
     */
    private static String readQuietly(String path) {
        try {
            return read(path);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the dialog over the screen only while it is showing, so a dismissed one reads as
     * null.
     */
    private static Dialog shownDialog(Activity screen) {
        Dialog dialog = dialogOver(screen);
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The given view or one of its ancestors must have a click listener; each parent is cast to
     * View on the way up.
     */
    private static View clickable(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * The text must sit inside a ListView row, which is found by climbing to the list's direct
     * child.
     */
    private static void clickRow(View text) {
        View row = text;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // getPositionForView gives the adapter position, which also counts header rows, and the
        // item id is taken from the adapter at that position.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static String read(String path) throws Exception {
        // try-with-resources closes the stream, and the body is decoded as UTF-8.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
