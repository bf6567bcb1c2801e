/*
 * Drives the app under Robolectric against one StandInServer shared by both tests. AppRun brings
 * the app online and signs in, the tests tap views and wait on the main looper, and then get reads
 * what the server holds over HTTP to confirm what the app sent. The helpers walk the view tree:
 * menuRows and tapMenuRow read the home menu's RecyclerView, questionRow and optionRow climb from
 * a found text to its enclosing row, and find and texts search the shown views depth first.
 */
package com.obrano.wand.worker.diversitytracking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.accountvalidation.ui.WorkerInformationValidationFragment;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import app.account.UserSession;
import app.labels.LocalizedStrings;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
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
 * Diversity tracking and information validation. worker1's client tracks diversity (the
 * validate-worker answer at sign-in), so the menu, whose rows read as their actions (the second
 * is Add Time), offers "My diversity information": its questionnaire shows each question's
 * options, Save waits until every question is answered, and the answers sent are the ones the
 * stand-in then marks. worker3's information check is due: the sign-in screen shows it instead of
 * the home, Confirm (enabled once the page has loaded, though one of its images is missing) goes
 * home, the stand-in no longer has it due, and worker3's menu has no diversity row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp") // a tall screen, so the whole list is laid out
public class DiversityTrackingTest {

    /**
     * Started once for the class and stopped after the last test, so whatever it stores carries
     * over from one test to the next.
     */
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
    public void menuOpensTheQuestionnaireAndItsAnswersAreKept() throws Exception {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        List<String> rows = menuRows(home);
        // Index 0 comes before the actions, so the second action, Add Time, sits at index 2;
        // rows.toString() is the failure message and lists every title.
        assertEquals(rows.toString(), "Home", rows.get(1));
        assertEquals(rows.toString(), "Add Time", rows.get(2));
        assertEquals(rows.toString(), "Talent network", rows.get(7)); // action 6, her client offers the talent network
        // tapMenuRow returns the intent the row started, and the next line checks that opening it
        // gives the questionnaire activity.
        Activity diversity = AppRun.open(tapMenuRow(home, "My diversity information"));
        assertEquals(WorkerDiversityTrackingActivity.class, diversity.getClass());
        View root = diversity.findViewById(android.R.id.content);
        // The questions arrive after the screen opens, so the test polls until an option and the
        // last question are both found.
        assertTrue("the questions and their options: " + texts(root), AppRun.waitFor(() ->
                AppRun.findText(root, "Not a veteran") != null && AppRun.findText(root, "Disability status") != null));
        // Each question stands above its options (they all lay on one spot).
        View question = questionRow(root, "Veteran status");
        // Compares on-screen y coordinates: the question's title must begin above its options list
        // within the same row.
        assertTrue(top(AppRun.findText(question, "Veteran status")) < top(question.findViewById(R.id.options_list)));
        assertNull("texts drawn over each other", AppRun.overlapping(root));
        // Finds Save by the same localized label the app shows.
        String saveText = LocalizedStrings.INSTANCE.getDiversityContinueLabel(diversity);
        TextView save = AppRun.findText(root, saveText);
        assertTrue(save instanceof Button);
        assertFalse("nothing answered yet", save.isEnabled());

        // Clicks the check box inside the option's row, not its label, and then idles so the list
        // can rebind before the button is read again.
        optionRow(root, "Not a veteran").findViewById(R.id.check_box).performClick();
        AppRun.idle();
        // The button is looked up again after each change instead of reusing save.
        assertFalse("Disability status not answered", AppRun.findText(root, saveText).isEnabled());
        assertEquals("Prefer not to say", ((TextView) questionRow(root, "Disability status").findViewById(R.id.prefer_not_to_say_text)).getText().toString());
        // find returns the first shown ToggleButton in that question's row.
        find(questionRow(root, "Disability status"), ToggleButton.class).performClick(); // prefer not to say
        AppRun.idle();
        assertTrue(AppRun.findText(root, saveText).isEnabled());
        AppRun.findText(root, saveText).performClick();
        // Saving finishes the activity, so isFinishing signals that the save went through.
        assertTrue("saved", AppRun.waitFor(diversity::isFinishing));

        // Each check matches an exact JSON fragment, including field order: the chosen veteran
        // answer is selected, the other is not, and disability carries isPreferNotToSay.
        String kept = get("worker_diversity_tracking_url?workerId=301");
        assertTrue(kept, kept.contains("\"id\":\"312\",\"sortOrder\":2,\"answer\":\"Not a veteran\",\"answerForDisplay\":\"Not a veteran\",\"isSelected\":true")
                && kept.contains("\"id\":\"311\",\"sortOrder\":1,\"answer\":\"Veteran\",\"answerForDisplay\":\"Veteran\",\"isSelected\":false")
                && kept.contains("\"question_display\":\"Disability status\",\"isPreferNotToSay\":true"));
    }

    @Test
    public void aDueInformationCheckComesBeforeTheHome() throws Exception {
        AppRun.online(server);
        // Clears any session from an earlier test so that worker3 signs in from the login form.
        UserSession.getSession().clearSession(RuntimeEnvironment.getApplication());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AppRun.idle();
        View root = account.findViewById(android.R.id.content);
        AppRun.firstEditText(root.findViewById(R.id.username_layout)).setText("worker3");
        AppRun.firstEditText(root.findViewById(R.id.password_layout)).setText("Wkr#Pass3");
        // Runs pending main-looper work so both fields are set before the click.
        AppRun.idle();
        root.findViewById(R.id.login_btn).performClick();
        // Waits for the validation fragment, which appears in place of the home.
        assertTrue("the information check", AppRun.waitFor(() -> AppRun.fragment(account, WorkerInformationValidationFragment.class) != null));
        WebView page = account.findViewById(R.id.web_view);
        // The URL is set only once the app has one to load, so the test waits for it and then
        // checks that it is worker 303's page.
        assertTrue(AppRun.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://tax.example.test/workers/303"));
        assertFalse("not before the page has loaded", account.findViewById(R.id.accept_button).isEnabled());
        // Robolectric's WebView loads nothing: the page's own callbacks, one of its images missing at its server.
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, image("https://tax.example.test/img/logo.png"),
                new WebResourceResponse("image/png", "utf-8", 404, "Not Found", null, null));
        // Passes the URL the WebView was last told to load, as the real callback would get.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        View confirm = account.findViewById(R.id.accept_button);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // nextStarted takes the intent Confirm started, and open brings up that screen.
        Activity home = AppRun.open(AppRun.nextStarted(account));
        assertEquals(WorkerActivity.class, home.getClass());

        // The key is matched with the spelling the server uses.
        String check = get("validate_worker_url");
        assertTrue(check, check.contains("\"dispValiationReminderView\":\"false\""));
        assertFalse(menuRows(home).contains("My diversity information"));
    }

    /** A request the page makes for one of its images, not for the page itself. */
    private static WebResourceRequest image(String url) {
        // isForMainFrame false marks this as a request for a part of the page; the other methods
        // return fixed values.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * getLocationOnScreen fills x and then y, so index 1 is the top edge.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Reads the server's answer for the path as UTF-8 text, and try-with-resources closes the
     * stream even when reading fails.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the home's menu through its header and lists its rows' titles. */
    private static List<String> menuRows(Activity home) {
        // Takes every activity the home started on its own, idling after each so the home can
        // react before the menu opens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the home started itself (a permission request)
        }
        home.findViewById(R.id.ibtn_header_right).performClick();
        RecyclerView rows = home.findViewById(R.id.menu_items);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling binds the row, because a row that was never laid out has no view holder,
            // and findViewHolderForAdapterPosition would return null.
            rows.scrollToPosition(i);
            AppRun.idle();
            titles.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.option_title)).getText().toString());
        }
        return titles;
    }

    private static Intent tapMenuRow(Activity home, String title) {
        RecyclerView rows = home.findViewById(R.id.menu_items);
        // Unlike menuRows this does not scroll, so it sees only rows already bound; the
        // tall-screen qualifier keeps the whole list laid out.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // When no title matches, the loop ends in the AssertionError below.
            if (title.contentEquals(((TextView) row.findViewById(R.id.option_title)).getText())) {
                row.performClick();
                return AppRun.nextStarted(home);
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** The option row (holding a check box) that shows the given answer. */
    private static View optionRow(View root, String answer) {
        // Climbs parents from the answer's text; findViewById also matches the view itself, so the
        // first ancestor holding a check_box is the option's row.
        View row = AppRun.findText(root, answer);
        while (row.findViewById(R.id.check_box) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The question's row in the questionnaire list. */
    private static View questionRow(View root, String question) {
        View row = AppRun.findText(root, question);
        // Stops only at a direct child of a RecyclerView that holds an options list, which skips
        // the option rows inside each options list, since they hold none.
        while (!(row.getParent() instanceof RecyclerView) || row.findViewById(R.id.options_list) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static <T> T find(View v, Class<T> type) {
        // Only shown views match, and isShown is false under a hidden ancestor, so hidden subtrees
        // never yield a match; null means none was found.
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        // The instanceof test in the loop condition keeps leaf views from being cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Joins every shown text in tree order, each in brackets, for use in failure messages.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
