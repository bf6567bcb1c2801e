/*
 * Drives the feedback flow end to end under Robolectric against one local HTTP server shared by
 * the class. The test signs in, opens the action items screen, picks the feedback tab and opens
 * one feedback's detail. It checks the validation path, then sets a rating, a yes/no toggle and a
 * comment, and submits. After each step it reads the server's stored requests and its pending
 * feedback endpoint to see what was sent. The row, tap and pendingFeedback helpers serve these
 * checks, and pendingFeedback reads the static server field set in the class setup.
 */
package com.obrano.wand.manager.actionitems.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.ui.ActionItemsActivity;
import com.obrano.wand.manager.common.ui.PublicProfileFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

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

import stubs.backend.StandInServer;

/**
 * On the action items' Feedback tab manager1 opens Wendy Park's feedback; submitting before
 * its rating question is answered only shows the validation message; rated, with a comment, the
 * feedback is submitted, told as such, kept with its comment and leaves the tab's list and the
 * stand-in's pending feedback, while Omar Diaz's stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class FeedbackTest {

    /**
     * Set once before any test runs and stopped after all of them. pendingFeedback reads it, so
     * that helper only works between those two points.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port, so every direct read builds its URL from
        // baseUrl rather than a fixed address.
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void submittingARatedFeedbackWithACommentReachesTheStandIn() throws Exception {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        // The home's card count reaches manager1's eight pending approvals once every kind has loaded.
        assertTrue(AppRun.waitLong(() -> home.findViewById(R.id.count) != null
                && ((android.widget.TextView) home.findViewById(R.id.count)).getText().toString().endsWith("8")));
        home.findViewById(R.id.menu_action_items).performClick();
        // The click only records the intent, because Robolectric does not start the next activity
        // by itself. The test takes the started intent and builds the screen with setup, which
        // runs create, start and resume. The controller is kept so the screen can be paused and
        // resumed later.
        ActivityController<?> itemsScreen = Robolectric.buildActivity(ActionItemsActivity.class, AppRun.nextStarted(home)).setup();
        FragmentActivity items = (FragmentActivity) itemsScreen.get();
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(6).select();
        // Both rows must be listed first. Without that, the final check that one row left while
        // the other stayed would prove nothing.
        assertTrue("feedback never listed", AppRun.waitLong(() -> row(items, "Wendy Park") != null && row(items, "Omar Diaz") != null));

        // A second yes/no question, after the rating: each yes/no question is sent with its own answer.
        server.change("feedbackDetails", "id", "8101", JsonParser.parseString("{\"questions\": ["
                + "{\"id\": 1, \"na_id\": \"0\", \"question\": \"Would you work with this worker again?\", \"quest_resp\": [{\"id\": 11, \"response\": \"Yes\"}, {\"id\": 12, \"response\": \"No\"}]},"
                + "{\"id\": 2, \"na_id\": \"\", \"question\": \"Rate on a Scale of 1 to 5 - Quality of work\", \"quest_resp\": [{\"id\": 21, \"response\": \"Poor\"}, {\"id\": 22, \"response\": \"Fair\"}, {\"id\": 23, \"response\": \"Good\"}, {\"id\": 24, \"response\": \"Very good\"}, {\"id\": 25, \"response\": \"Excellent\"}]},"
                + "{\"id\": 5, \"na_id\": \"0\", \"question\": \"Would you recommend this worker?\", \"quest_resp\": [{\"id\": 51, \"response\": \"Yes\"}, {\"id\": 52, \"response\": \"No\"}]}]}").getAsJsonObject());
        // row returns the AdapterView's direct child, which getPositionForView needs to find the
        // adapter position. performItemClick then fires the list's item-click listener as a real
        // tap would.
        View wendy = row(items, "Wendy Park");
        AdapterView<?> list = (AdapterView<?>) wendy.getParent();
        list.performItemClick(wendy, list.getPositionForView(wendy), 0);
        // The detail opens only after the server's data for 8101 was changed above, so the screen
        // loads the three-question version.
        Intent started = AppRun.nextStarted(items);
        assertEquals(FeedBackDetailActivity.class.getName(), started.getComponent().getClassName());
        // The list screen is paused while the detail is in front and resumed after it closes,
        // matching the lifecycle a real device would give it.
        itemsScreen.pause();
        Activity detail = AppRun.open(started);
        View root = detail.findViewById(android.R.id.content);
        // The questions arrive from a network load. waitLong retries the condition and yields
        // false if it never holds, so a plain assertion right after opening would race the load.
        assertTrue("the feedback's questions never showed", AppRun.waitLong(() -> AppRun.findText(root, "Quality of work") != null));
        assertNotNull(AppRun.findText(root, "Would you work with this worker again?"));
        // the worker's picture opens the worker's public profile, as the stand-in keeps it
        root.findViewById(R.id.resource_icon).performClick();
        assertTrue("no public profile", AppRun.waitLong(() -> AppRun.fragment((FragmentActivity) detail, PublicProfileFragment.class) != null
                && AppRun.findText(root, "wendy.park@example.test") != null && AppRun.findText(root, "Wendy Park") != null));
        // Back removes only the profile fragment. The next wait checks that the questions are
        // visible again on the same detail screen.
        detail.onBackPressed();
        assertTrue(AppRun.waitLong(() -> AppRun.fragment((FragmentActivity) detail, PublicProfileFragment.class) == null
                && AppRun.findText(root, "Quality of work") != null));
        // Submitting before the rating is answered only shows the validation message.
        root.findViewById(R.id.btn_submit_feedback).performClick();
        // The expected text is taken from the app's label source rather than written as a literal,
        // so the check follows whatever message that source returns.
        String incomplete = app.labels.LocalizedLabels.INSTANCE.getValidationErrorMessage(detail);
        assertTrue("no validation message", AppRun.waitLong(() -> AppRun.dialogOver(detail) != null
                && AppRun.findText(AppRun.dialogOver(detail).getWindow().getDecorView(), incomplete) != null));
        Dialog refused = AppRun.dialogOver(detail);
        // The dialog is dismissed so that the later taps reach the detail screen, not the dialog.
        refused.dismiss();
        // The refused submit must not have reached the server, so feedback 8101 is still listed as
        // pending.
        assertTrue(pendingFeedback().contains("\"id\":8101"));

        // Four of five stars, tapped, and a comment.
        RatingBar rating = root.findViewById(R.id.feedback_rating);
        // Seven tenths of the width falls in the fourth of five equal star slots (0.6 to 0.8 of
        // the width), so the tap gives a rating of 4.
        tap(rating, rating.getWidth() * 7 / 10f, rating.getHeight() / 2f);
        assertEquals(4f, rating.getRating(), 0f);
        // Yes to working with her again, no to recommending her.
        View again = AppRun.findText(root, "Would you work with this worker again?");
        // Climbs from the question's text to the nearest ancestor holding an na_toggle, which is
        // that question's own row. It assumes such an ancestor exists.
        while (again.findViewById(R.id.na_toggle) == null) {
            again = (View) again.getParent();
        }
        // Only the first question's toggle is clicked. The later check expects r_id 11 for
        // question 1, while question 5, left untouched, is expected with r_id 52.
        again.findViewById(R.id.na_toggle).performClick();
        // Lets queued main-looper work run so the toggle's listeners finish before the comment is
        // typed and submit reads the answers.
        AppRun.idle();
        EditText comment = root.findViewById(R.id.enterCommentsDetail);
        comment.setText("Careful and quick");
        AppRun.idle();
        root.findViewById(R.id.btn_submit_feedback).performClick();
        // A successful submit finishes the detail screen. isFinishing is the signal to wait for,
        // since nothing here destroys the activity.
        assertTrue("the feedback screen did not close", AppRun.waitLong(detail::isFinishing));
        // the stand-in's 212 told by its message from the error-code list; the comment kept with the submitted-via-mobile mark
        assertTrue("no submitted message", AppRun.waitLong(() -> AppRun.findText(items.getWindow().getDecorView(), "Feedback submitted.") != null));
        // The comment is expected with two spaces and the mobile suffix appended, matched exactly
        // in the kept request body.
        assertTrue(server.kept("feedbackDone").toString().contains("\"comment\":\"Careful and quick  --- Submitted via mobile\""));
        // Spaces are stripped so the answer objects match whatever spacing the stored JSON has.
        // The comment check comes before stripping because the comment has spaces of its own.
        String answers = server.kept("feedbackDone").toString().replace(" ", "");
        assertTrue(answers, answers.contains("{\"id\":1,\"r_id\":\"11\"}") && answers.contains("{\"id\":5,\"r_id\":\"52\"}"));
        itemsScreen.resume();
        assertTrue("the submitted feedback is still listed, or the other one went", AppRun.waitLong(
                () -> row(items, "Wendy Park") == null && row(items, "Omar Diaz") != null));

        // Read straight from the server over HTTP, apart from the app, so the server's state is
        // checked and not only the screen.
        String pending = pendingFeedback();
        assertFalse(pending, pending.contains("\"id\":8101"));
        assertTrue(pending, pending.contains("\"id\":8102"));
    }

    /**
     * Sends a down event, then an up event 50 ms later, at the same point in the view's own
     * coordinates. It then idles so the view's listeners finish before the caller reads its state.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    /** The row of the Feedback tab's list that shows the text, or null. */
    private static View row(FragmentActivity items, String text) {
        // Looks only inside the feedback list fragment, so the same text elsewhere on screen
        // cannot match. It returns null while the fragment or its view is missing, which lets
        // waitLong keep retrying.
        FeedBackListFragment tab = AppRun.fragment(items, FeedBackListFragment.class);
        View found = tab == null || tab.getView() == null ? null : AppRun.findText(tab.getView(), text);
        // Climbs to the ancestor whose parent is the AdapterView, which is the list row. If no
        // such ancestor is reached, found ends as null.
        while (found != null && !(found.getParent() instanceof AdapterView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    private static String pendingFeedback() throws Exception {
        // try-with-resources closes the stream after the whole body has been read and decoded as
        // UTF-8.
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_feedback_cards_url").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
