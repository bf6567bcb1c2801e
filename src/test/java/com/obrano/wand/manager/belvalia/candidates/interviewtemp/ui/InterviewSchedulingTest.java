/*
 * Drives the manager app under Robolectric against one local StandInServer and checks, through the
 * screens and the server's JSON, how a candidate's interviews are requested, edited, updated and
 * confirmed. The first test signs in as manager1 and opens candidate profiles from the new-talent
 * list. On the first it sends a requested interview with one slot and notes, opens its edit and
 * update screens, and searches interviewers from the panel. On the second it confirms a proposed
 * time, resends a sequential interview, and then builds and sends a new one. The second test
 * pauses the shown screens, hands push messages to the messaging service, and follows each posted
 * notification to its candidate screen.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui;

import static com.obrano.wand.testing.AppRun.dialogOver;
import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.obrano.wand.R;
import com.google.firebase.messaging.RemoteMessage;
import com.obrano.wand.common.notifications.service.FCMListenerService;
import com.obrano.wand.common.notifications.ui.MgrPushNotificationActivity;
import com.obrano.wand.common.ui.DateTimePickerFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateListingFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileActivity;
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileVerticalLinkCell;
import com.obrano.wand.manager.common.ui.views.ManagerHeaderView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.candidate.requests.CandidateSession;
import app.labels.LocalizedLabels;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * From a candidate's profile manager1 requests an interview: sending without a time slot asks for one,
 * a slot picked on the date and time picker is sent, and the profile then lists the requested interview, which
 * opens its edit screen, from there its update and the update's interviewer panel. Another candidate's interview
 * with times proposed by the supplier opens the time review, where one is confirmed; her sequential interview
 * shows its interviewers in turn and is sent again from its update. The stand-in keeps the request with its
 * slot, the confirmed time and the sequence. The push notices of proposed times and of a requested
 * interview open the time review and the interview's edit screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common", qualifiers = "h2000dp")
public class InterviewSchedulingTest {

    /**
     * One server shared by every test in the class; the helpers reach it through baseUrl(), so
     * anything a test sends stays kept for later reads in the same run.
     */
    private static StandInServer server;

    /**
     * Runs once before any test, so each test finds the server already answering.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    /**
     * Runs once after every test has finished.
     */
    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    /**
     * One long scenario: later steps rely on the kept state of earlier ones, such as the requested
     * interview on candidate 5611 and the sequences on 5612.
     */
    @Test
    public void anInterviewIsRequestedThenEditedAndProposedTimesReviewed() throws Exception {
        // The candidate session is made once per JVM; an earlier test's holds that test's application.
        new CandidateSession(AppRun.online(server));
        // Cast to FragmentActivity so fragment(...) can look up fragments on it; the menu click
        // below starts the new-talent list from this screen.
        FragmentActivity home = (FragmentActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        // The click only records an intent; nextStarted takes it and open builds the activity it
        // names.
        home.findViewById(R.id.menu_new_talent).performClick();
        FragmentActivity talents = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        // fragment(...) is null until the listing attaches, so the null check must come before
        // getView is called.
        assertTrue("candidates not listed", waitFor(() -> fragment(talents, CandidateListingFragment.class) != null
                && findText(fragment(talents, CandidateListingFragment.class).getView(), "Harbor Talent") != null));

        // The talents activity stays open, so openProfile can be called on it again for the
        // second, third and fourth profiles.
        FragmentActivity profile = openProfile(talents, "Harbor Talent");
        View root = profile.getWindow().getDecorView();
        // Reused for the third profile, which opens the same request link.
        String label = "REQUEST INTERVIEW";
        assertTrue("profile not shown", waitFor(() -> findText(root, label) != null));
        View link = findText(root, label);
        // The label text is deep inside the link cell, and the tap goes to the cell's R.id.cell
        // child, so the loop first walks up to the CandidateProfileVerticalLinkCell.
        while (!(link instanceof CandidateProfileVerticalLinkCell)) {
            link = (View) link.getParent();
        }
        link.findViewById(R.id.cell).performClick();
        // Both conditions are needed: the child fragment exists before its view is made, and the
        // next lines read from its view.
        assertTrue("no interview request screen", waitFor(() -> fragment(profile, RequestInterviewChildFragment.class) != null
                && fragment(profile, RequestInterviewChildFragment.class).getView() != null));
        // The expected name has a space between its words, as the trailing note says.
        assertEquals("Omar Vance", ((TextView) headerOf(fragment(profile, RequestInterviewFragment.class).getView())
                .findViewById(R.id.txt_header_sub_title)).getText().toString()); // the candidate's name, spaced
        View request = fragment(profile, RequestInterviewChildFragment.class).getView();
        // The first send has no slot yet, so it must raise a dialog naming the localized
        // select-date-time label instead of sending.
        request.findViewById(R.id.button).performClick();
        String pick = LocalizedLabels.INSTANCE.getSelectDateTimeUpper(profile);
        assertTrue("sending without a slot is not stopped", waitFor(() -> shownDialog(profile) != null
                && findText(shownDialog(profile).getWindow().getDecorView(), pick) != null));
        // Dismissed here so that later shownDialog calls do not find this dialog.
        shownDialog(profile).dismiss();
        request.findViewById(R.id.date_time).performClick();
        assertTrue(waitFor(() -> fragment(profile, DateTimePickerFragment.class) != null));
        // Three days after the current date, taken from the clock at run time; pickDateAndTime
        // then fixes the hour at 10:00.
        Calendar slot = Calendar.getInstance();
        slot.add(Calendar.DATE, 3);
        pickDateAndTime(fragment(profile, DateTimePickerFragment.class).getView(), slot);
        // Exactly one child in the date-time container means the picked slot was added once.
        assertTrue("the slot not added", waitFor(() -> fragment(profile, RequestInterviewChildFragment.class)
                .getDateTimeContainer().getChildCount() == 1));
        // The header's notes: typed, then opened again, the field holds them without the signature shown under it.
        for (String typed : new String[] {"Bring two references", null}) {
            // Two passes over the header's notes button, child index 2: the first types the text;
            // the second, with typed null, reopens the notes and checks that the text is kept.
            headerOf(fragment(profile, RequestInterviewFragment.class).getView()).getChildAt(2).performClick();
            assertTrue("no notes", waitFor(() -> fragment(profile, AddNotesFragment.class) != null && fragment(profile, AddNotesFragment.class).getView() != null));
            View notes = fragment(profile, AddNotesFragment.class).getView();
            // The signature is a separate label with a leading space, so it is not part of the
            // field's text.
            assertEquals(" --- Submitted via mobile", ((TextView) notes.findViewById(R.id.submitted_by_text)).getText().toString());
            EditText field = notes.findViewById(R.id.notes);
            // Pass one expects an empty field; pass two expects the text typed in pass one.
            assertEquals(typed == null ? "Bring two references" : "", field.getText().toString());
            // On the second pass the field's own text is written back, so the saved notes stay the
            // same.
            field.setText(typed == null ? field.getText() : typed);
            notes.findViewById(R.id.execute_button).performClick();
            // The notes screen must close before the next pass or the send, or the header lookup
            // would reach the wrong screen.
            assertTrue(waitFor(() -> fragment(profile, AddNotesFragment.class) == null));
        }
        // Second send, now with a slot: the request screen closes and the profile lists the
        // interview under the localized requested label.
        request.findViewById(R.id.button).performClick();
        String requested = LocalizedLabels.INSTANCE.getRequestedUpperCase(profile);
        assertTrue("the requested interview not listed", waitFor(() -> fragment(profile, RequestInterviewFragment.class) == null
                && findText(root, requested) != null));
        // The server's profile JSON for candidate 5611 must hold status Requested, a non-empty
        // timeSlots array, method IN_PERSON and the notes with the signature appended after " ---
        // ".
        String kept = read("manager_belvalia_candidates_profile_url?cId=5611");
        assertTrue(kept, kept.contains("\"status\":\"Requested\"") && kept.contains("\"timeSlots\":[{")
                && kept.contains("\"method\":\"IN_PERSON\"") && kept.contains("\"notes\":\"Bring two references --- Submitted via mobile\""));
        // The candidates listing shows the new status too.
        assertTrue(read("manager_belvalia_candidates_listing_url").contains("Interview Requested"));

        // clickable walks up from the label to the first ancestor that has a click listener.
        clickable(findText(root, requested)).performClick();
        assertTrue("no edit screen", waitFor(() -> fragment(profile, EditInterviewFragment.class) != null
                && findText(root, "Shipping Clerk") != null && findText(root, "Bring two ") != null));
        // Its notes, previewed, open to the kept words with the signature.
        findText(root, "Bring two ").performClick();
        // Tapping the shortened preview shows the whole kept notes, signature included.
        assertTrue(findText(root, "Bring two references --- Submitted via mobile") != null);
        // The request named no method or style: the stand-in keeps it as the code reads a missing one.
        String inPerson = LocalizedLabels.INSTANCE.getInPersonLabel(profile);
        // On the edit screen, header child 2 opens the update screen; the wait checks that the
        // in-person label is shown even though no method was sent.
        headerOf(fragment(profile, EditInterviewFragment.class).getView()).getChildAt(2).performClick();
        assertTrue("no update screen", waitFor(() -> fragment(profile, UpdateInterviewFragment.class) != null
                && fragment(profile, UpdateInterviewChildFragment.class) != null && findText(root, inPerson) != null));
        // The update's interviewer row opens the panel.
        clickable(findText(fragment(profile, UpdateInterviewFragment.class).getView(), "Interviewer")).performClick();
        // The interviewer row is found by its label text and tapped through its clickable
        // ancestor.
        assertTrue("no panel", waitFor(() -> fragment(profile, InterviewerSelectionFragment.class) != null
                && fragment(profile, InterviewerSelectionFragment.class).getView() != null));
        // The panel's interviewer row opens the search, which lists the stand-in's interviewers whose name holds the text.
        assertTrue(waitFor(() -> fragment(profile, InterviewerSelectionFragment.class).getView().findViewById(R.id.enter_name_tv) != null));
        // Waited for above, because the panel's view may not have this row yet when the fragment
        // first appears.
        fragment(profile, InterviewerSelectionFragment.class).getView().findViewById(R.id.enter_name_tv).performClick();
        assertTrue("no interviewer search", waitFor(() -> fragment(profile, InterviewerSearchFragment.class) != null
                && fragment(profile, InterviewerSearchFragment.class).getView() != null));
        // The search screen's view is kept; the result checks below read from it.
        View search = fragment(profile, InterviewerSearchFragment.class).getView();
        EditText key = search.findViewById(R.id.search_input);
        // The search runs on the IME search action, not on each key.
        key.setText("berg");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One interviewer's address must show and the other's must not, so the list is narrowed to
        // names that hold the text.
        assertTrue("no interviewer found", waitFor(() -> findText(search, "tom.berg@example.test") != null
                && findText(search, "ines.moreau@example.test") == null));
        // The upper-case key must still find the matching interviewer, so the assertion expects
        // matching regardless of case.
        key.setText("INES");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("the search not narrowed to the text", waitFor(() -> findText(search, "ines.moreau@example.test") != null
                && findText(search, "tom.berg@example.test") == null));
        // Only the profile closes; the talents list is reused next.
        profile.finish();

        // The second supplier's candidate has an interview with times proposed by the supplier.
        FragmentActivity second = openProfile(talents, "Summit Crew");
        View secondRoot = second.getWindow().getDecorView();
        assertTrue(waitFor(() -> findText(secondRoot, "Maria Lopez") != null));
        // Tapping the candidate's row opens the time review; the phone number marks that it
        // loaded.
        clickable(findText(secondRoot, "Maria Lopez")).performClick();
        assertTrue("no time review", waitFor(() -> fragment(second, InterviewTimeReviewFragment.class) != null
                && findText(secondRoot, "+1 555 0142") != null));
        // The supplier's two times, one a day: the first day's tab shows its date, the other its weekday.
        assertTrue("proposed times not shown", waitFor(() -> findText(secondRoot, "10:00 AM") != null
                && findText(secondRoot, StandInServer.moved("Jan 06, 2028").substring(0, 6)) != null && findText(secondRoot, "Fri") != null));
        // Tapping a proposed time opens a dialog that names its full weekday and date.
        findText(secondRoot, "10:00 AM").performClick();
        assertTrue(waitFor(() -> shownDialog(second) != null
                && findText(shownDialog(second).getWindow().getDecorView(), StandInServer.moved("Thursday, Jan 06, 2028")) != null));
        // The positive button confirms; the review closes and the profile shows the confirmed
        // date.
        shownDialog(second).findViewById(R.id.positive_button).performClick();
        assertTrue("the accepted time not on the profile", waitFor(() -> fragment(second, InterviewTimeReviewFragment.class) == null
                && findText(secondRoot, StandInServer.moved("Thursday, Jan 06, 2028")) != null));
        // The server keeps the accepted id 6401 as a string in acceptedScheduleId and as a number
        // in scheduleId, with accepted true and the new request status.
        String accepted = read("manager_belvalia_candidates_profile_url?cId=5612");
        assertTrue(accepted, accepted.contains("\"acceptedScheduleId\":\"6401\"")
                && accepted.contains("\"accepted\":true,\"scheduleId\":6401")
                && accepted.contains("\"req_status\":\"Interview scheduled\""));

        // Her sequential interview, requested of two interviewers one after the other, opens its edit screen,
        // which shows the sequence as the stand-in keeps it: each interviewer in turn from the day's start.
        clickable(findText(secondRoot, "Ines Moreau, Tom Berg")).performClick();
        // The two-interviewer row opens the sequence screen, checked through
        // SequentialInterviewFragment.
        assertTrue("no sequence", waitFor(() -> fragment(second, SequentialInterviewFragment.class) != null
                && fragment(second, SequentialInterviewFragment.class).getView() != null));
        View sequence = fragment(second, SequentialInterviewFragment.class).getView();
        RecyclerView turns = sequence.findViewById(R.id.interviewer_list);
        // Exactly two rows, in order: the child order of the RecyclerView is the interview order.
        assertTrue("the sequence not listed", waitFor(() -> turns.getChildCount() == 2
                && findText(turns.getChildAt(0), "Ines Moreau") != null && findText(turns.getChildAt(1), "Tom Berg") != null));
        assertTrue(findText(sequence, StandInServer.moved("January 10, 2028")) != null);
        // The edit screen's title names the interview's style.
        assertTrue(findText(secondRoot, LocalizedLabels.INSTANCE.getSequentialLabel(second) + " "
                + LocalizedLabels.INSTANCE.getInterviewWithUpper(second)) != null);
        // Its update offers the sequence to send again; sent, the stand-in keeps each interviewer's turn and start.
        headerOf(fragment(second, EditInterviewFragment.class).getView()).getChildAt(2).performClick();
        // The localized update-request label is both the wait condition and the button that is
        // tapped.
        String update = LocalizedLabels.INSTANCE.getUpdateRequest(second);
        assertTrue("no sequence to update", waitFor(() -> fragment(second, UpdateInterviewFragment.class) != null
                && fragment(second, UpdateInterviewFragment.class).getView() != null
                && findText(fragment(second, UpdateInterviewFragment.class).getView(), update) != null));
        findText(fragment(second, UpdateInterviewFragment.class).getView(), update).performClick();
        // The update screen closing means the request went out.
        assertTrue("the update not sent", waitFor(() -> fragment(second, UpdateInterviewFragment.class) == null));
        // Each interviewer's turn starts when the previous one ends: the first starts at 9:00 for
        // 30 minutes, so the second starts at 9:30 and runs for 45.
        String updated = read("manager_belvalia_candidates_profile_url?cId=5612");
        assertTrue(updated, updated.contains("\"name\":\"Ines Moreau\",\"email\":\"ines.moreau@example.test\",\"order\":\"1\",\"startTime\":\"9:00 AM\",\"duration\":\"30\"")
                && updated.contains("\"name\":\"Tom Berg\",\"email\":\"tom.berg@example.test\",\"order\":\"2\",\"startTime\":\"9:30 AM\",\"duration\":\"45\""));
        // Closing this profile lets the third open a new request on the same candidate.
        second.finish();

        // A new sequential interview: its type on the request screen, then in the panel, beside manager1 (Maria Lopez)
        // whom it starts with, an interviewer found by the search; its start on the picker, then the first interviewer's
        // duration (the next one follows it); reviewed, it is sent.
        FragmentActivity third = openProfile(talents, "Summit Crew");
        // The same link walk as on the first profile.
        View thirdRoot = third.getWindow().getDecorView();
        assertTrue(waitFor(() -> findText(thirdRoot, label) != null));
        link = findText(thirdRoot, label);
        while (!(link instanceof CandidateProfileVerticalLinkCell)) {
            link = (View) link.getParent();
        }
        link.findViewById(R.id.cell).performClick();
        // The request screen first offers interview types; choosing the sequential one opens the
        // panel.
        String sequential = LocalizedLabels.INSTANCE.getSequentialInterviewLabel(third);
        assertTrue("no interview types", waitFor(() -> findText(thirdRoot, sequential) != null));
        findText(thirdRoot, sequential).performClick();
        // The panel already holds the signed-in manager as its first member.
        assertTrue("no panel", waitFor(() -> fragment(third, InterviewerSelectionFragment.class) != null
                && fragment(third, InterviewerSelectionFragment.class).getView() != null
                && findText(fragment(third, InterviewerSelectionFragment.class).getView(), "Maria Lopez") != null));
        // The panel's last row is the one to add an interviewer on (the rows above show those chosen).
        RecyclerView members = fragment(third, InterviewerSelectionFragment.class).getView().findViewById(R.id.panel_member_list);
        // The last row of the member list is the add row, so its enter_name_tv opens the search.
        members.getChildAt(members.getChildCount() - 1).findViewById(R.id.enter_name_tv).performClick();
        assertTrue(waitFor(() -> fragment(third, InterviewerSearchFragment.class) != null
                && fragment(third, InterviewerSearchFragment.class).getView() != null));
        View found = fragment(third, InterviewerSearchFragment.class).getView();
        EditText text = found.findViewById(R.id.search_input);
        text.setText("ines");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("no interviewer's name", waitFor(() -> findText(found, "Ines Moreau") != null));
        // Picking a result closes the search and adds that interviewer to the panel.
        clickable(findText(found, "Ines Moreau")).performClick();
        assertTrue(waitFor(() -> fragment(third, InterviewerSearchFragment.class) == null
                && findText(fragment(third, InterviewerSelectionFragment.class).getView(), "Ines Moreau") != null));
        // Continue closes the panel and goes back to the request screen, whose date_time row opens
        // the picker.
        fragment(third, InterviewerSelectionFragment.class).getView().findViewById(R.id.continue_btn).performClick();
        assertTrue(waitFor(() -> fragment(third, InterviewerSelectionFragment.class) == null));
        fragment(third, RequestInterviewChildFragment.class).getView().findViewById(R.id.date_time).performClick();
        assertTrue(waitFor(() -> fragment(third, DateTimePickerFragment.class) != null));
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based, so the parsed month value is lowered by one: February,
        // month value 2, becomes 1.
        LocalDate day = LocalDate.parse(StandInServer.moved("2028-02-14"));
        start.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The picked start is 10:00 on that day; the sequence screen then opens with the panel's
        // two members in order.
        pickDateAndTime(fragment(third, DateTimePickerFragment.class).getView(), start);
        assertTrue("no sequence to request", waitFor(() -> fragment(third, SequentialInterviewFragment.class) != null
                && fragment(third, SequentialInterviewFragment.class).getView() != null));
        View newSequence = fragment(third, SequentialInterviewFragment.class).getView();
        RecyclerView newTurns = newSequence.findViewById(R.id.interviewer_list);
        assertTrue("the interviewers not in turn", waitFor(() -> newTurns.getChildCount() == 2
                && findText(newTurns.getChildAt(0), "Maria Lopez") != null && findText(newTurns.getChildAt(1), "Ines Moreau") != null));
        // The first turn's duration opens a popup; the latest popup window holds the duration
        // list.
        newTurns.getChildAt(0).findViewById(R.id.duration_layout).performClick();
        ListView durations = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.duration_list);
        // Item 1 is clicked with a row view taken from the adapter; the expected result is 30
        // minutes, so the second turn starts at 10:30.
        durations.performItemClick(durations.getAdapter().getView(1, null, durations), 1, 1);
        // The same bottom button is pressed twice: once to reach the review, with the request
        // label and date, and once to send.
        View send = newSequence.findViewById(R.id.bottom_button);
        String review = LocalizedLabels.INSTANCE.getReviewDetails(third);
        assertTrue("no review", waitFor(() -> send.isShown() && findText(newSequence, review) != null));
        send.performClick();
        String ask = LocalizedLabels.INSTANCE.getRequestInterview2(third);
        assertTrue(waitFor(() -> findText(newSequence, ask) != null && findText(newSequence, StandInServer.moved("February 14, 2028")) != null));
        send.performClick();
        // The first turn as the server should keep it: order 1, starting at 10:00, for 30 minutes.
        String maria = "\"interviewerId\":\"5101\",\"name\":\"Maria Lopez\",\"email\":\"maria.lopez@example.test\",\"order\":\"1\",\"startTime\":\"10:00 AM\",\"duration\":\"30\"";
        // read is called inside the wait, so the check repeats until the server holds the sent
        // sequence.
        assertTrue("the sequence not kept", waitFor(() -> read("manager_belvalia_candidates_profile_url?cId=5612").contains(maria)));
        String requestedSequence = read("manager_belvalia_candidates_profile_url?cId=5612");
        // The kept date is checked by its prefix: a weekday, the first six characters of the date,
        // and the 10:00 time.
        assertTrue(requestedSequence, requestedSequence.contains("\"name\":\"Ines Moreau\",\"email\":\"ines.moreau@example.test\",\"order\":\"2\",\"startTime\":\"10:30 AM\",\"duration\":\"30\"")
                && requestedSequence.contains("\"date\":\"Mon " + StandInServer.moved("Feb 14, 2028").substring(0, 6) + " 10:00:"));
        third.finish();
        // A newly opened profile shows the new sequence under its two names.
        FragmentActivity fourth = openProfile(talents, "Summit Crew");
        View fourthRoot = fourth.getWindow().getDecorView();
        assertTrue("the new sequence not listed", waitFor(() -> findText(fourthRoot, "Maria Lopez, Ines Moreau") != null));
        // Logs off the candidate session created at the start of this test.
        CandidateSession.getInstance().onLogOff();
    }

    @Test
    public void pushedInterviewNoticesOpenTheirScreens() {
        // A new candidate session is made on the app that online(server) returns, as in the first
        // test.
        new CandidateSession(AppRun.online(server));
        // Every activity opened so far; openNotice pauses and stops each one before posting, as if
        // the user had left the app.
        List<Activity> shown = new ArrayList<>();
        Activity home = AppRun.signIn("manager2", "Mgr#Pass2");
        shown.add(home);
        // The notices' dates are read in the time zones the home loads, and the home's loads end without an error.
        assertTrue(waitFor(() -> CandidateSession.timezonesResource.INSTANCE.getCurrent() != null));
        assertTrue(AppRun.waitLong(() -> home.findViewById(R.id.card_stack_view) != null
                && findText(home.findViewById(R.id.card_stack_view), "Week ending") != null));
        // manager2's first sign-in in this process offers fingerprint sign-in (not an error), once the home's labels
        // have loaded (offered after the user left, it could not be shown): No, and No to its prompt that follows
        for (int i = 0; i < 2; i++) {
            // Waits up to 100 idle passes for a fingerprint dialog; the outer loop runs at most
            // twice, once for the offer and once for the prompt that follows it.
            for (int j = 0; j < 100 && !offersFingerprint(dialogOver(home)); j++) {
                AppRun.idle();
            }
            // With no offer showing, the loop stops and no dialog is answered.
            if (!offersFingerprint(dialogOver(home))) {
                break;
            }
            // button2 is the dialog's negative button, so the answer is No.
            dialogOver(home).findViewById(android.R.id.button2).performClick();
            AppRun.idle();
        }
        // Whatever dialog is left must be gone or hidden, so the home raised no error.
        Dialog error = dialogOver(home);
        assertTrue("the home showed an error", error == null || !error.isShowing());

        // A PROPOSE_TIME notice for schedule 6401 must open the time review, with a proposed time
        // and the candidate's name.
        FragmentActivity review = openNotice(shown, "PROPOSE_TIME", "6401");
        View reviewRoot = review.getWindow().getDecorView();
        assertTrue("no time review", waitFor(() -> fragment(review, InterviewTimeReviewFragment.class) != null
                && findText(reviewRoot, "10:00 AM") != null && findText(reviewRoot, "Lena Moss") != null));

        // A REQ_INTERVIEW notice for schedule 6403 must open the edit screen, with the interviewer
        // and the date.
        FragmentActivity edit = openNotice(shown, "REQ_INTERVIEW", "6403");
        View editRoot = edit.getWindow().getDecorView();
        assertTrue("no requested interview", waitFor(() -> fragment(edit, EditInterviewFragment.class) != null
                && findText(editRoot, "Tom Berg") != null && findText(editRoot, StandInServer.moved("Tuesday, Dec 22, 2026")) != null));
        // Ends the session made at the start of this test.
        CandidateSession.getInstance().onLogOff();
    }

    /**
     * True only for a dialog that is showing and holds the fingerprint text.
     */
    private static boolean offersFingerprint(Dialog dialog) {
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "ingerprint") != null;
    }

    /**
     * The user leaves the app (its shown screens pause), the device hands the app's messaging service a
     * manager's push message of this type naming this schedule, and the user taps the notification it
     * posts: returns the candidate screen that the push screen opens.
     */
    private static FragmentActivity openNotice(List<Activity> shown, String type, String scheduleId) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pauses, then stops, every screen in the order it was opened.
        for (Activity screen : shown) {
            system.callActivityOnPause(screen);
            system.callActivityOnStop(screen);
        }
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Clears earlier notifications, so the count below sees only the one this message posts.
        notifications.cancelAll();
        // setupService builds the service, and onMessageReceived is called directly with the data
        // map.
        Robolectric.setupService(FCMListenerService.class).onMessageReceived(new RemoteMessage(Map.of(
                "userRole", "global", "type", type, "schid", scheduleId, "message", "Interview for Lena Moss")));
        // Exactly one notification must be posted for the message.
        assertEquals("one notification posted", 1, shadowOf(notifications).getAllNotifications().size());
        // The notification's content PendingIntent keeps the intent it would start; that intent is
        // opened.
        Activity push = AppRun.open(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent());
        assertEquals(MgrPushNotificationActivity.class, push.getClass());
        List<Intent> started = new ArrayList<>();
        // Takes started intents one by one until one names CandidateProfileActivity; every intent
        // seen is kept, so a failure message lists them.
        assertTrue("the push screen opened no candidate screen: " + started, waitFor(() -> {
            Intent next = shadowOf(push).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            return next != null && next.getComponent() != null
                    && CandidateProfileActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // The last intent taken is the profile one, because the wait stops on it.
        FragmentActivity candidate = (FragmentActivity) AppRun.open(started.get(started.size() - 1));
        // Adds the push and candidate screens, so a later notice pauses them too.
        shown.add(push);
        shown.add(candidate);
        return candidate;
    }

    /**
     * Walks up from the supplier's text to its ListView row and clicks it through performItemClick
     * at its position, so the list's item listener starts the profile, which is then opened.
     */
    private static FragmentActivity openProfile(FragmentActivity talents, String supplier) {
        View row = findText(fragment(talents, CandidateListingFragment.class).getView(), supplier);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        return (FragmentActivity) AppRun.open(AppRun.nextStarted(talents));
    }

    /** The picker's date and a 10:00 time, then its positive button (the last of its button row). */
    private static void pickDateAndTime(View picker, Calendar when) {
        // Calendar.MONTH is zero-based, like updateDate's month, so no shift is needed.
        find(picker, DatePicker.class).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DATE));
        TimePicker time = find(picker, TimePicker.class);
        time.setHour(10);
        time.setMinute(0);
        ViewGroup content = (ViewGroup) picker;
        // The picker's last child is its button row; that row's last button is tapped.
        ViewGroup buttons = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }

    /**
     * Returns the dialog over the screen only while it shows, else null, so dismissed dialogs are
     * ignored.
     */
    private static Dialog shownDialog(Activity screen) {
        Dialog dialog = dialogOver(screen);
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The first ManagerHeaderView found depth-first; callers tap its child 2.
     */
    private static ManagerHeaderView headerOf(View view) {
        return find(view, ManagerHeaderView.class);
    }

    /**
     * Depth-first, parent before children; returns the first view of the type, the view itself
     * included, or null when none matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the view itself if it has a listener, else its nearest ancestor with one; a listener
     * must exist somewhere above the view.
     */
    private static View clickable(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Turns checked exceptions into RuntimeException, so the read can run inside waitFor's lambda.
     */
    private static String read(String path) {
        try {
            return readOrThrow(path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches the path under the server's base URL and decodes the whole body as UTF-8;
     * try-with-resources closes the stream.
     */
    private static String readOrThrow(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
