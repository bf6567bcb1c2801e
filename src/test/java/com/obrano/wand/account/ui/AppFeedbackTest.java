package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.common.ui.AppMenuActivity;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.manager.home.ui.ManagerHomeFragment;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerFragment;
import com.obrano.wand.supplier.common.menu.ui.MenuActivity;
import com.obrano.wand.supplier.common.ui.FeedbackFragment;
import com.obrano.wand.supplier.home.ui.HomeFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import app.labels.LocalizedLabels;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StandInServer;

/**
 * The worker opens "Feedback" from the home's menu, the manager from the home's drawer; the
 * send button waits for a rating or a text; the rating and text reach the stand-in, which keeps
 * each user's feedback, and its answer brings the thanks, whose OK returns to the home (for the
 * worker it also clears the pending-feedback flag); a manager who leaves before the answer gets no
 * thanks over the home. The supplier sends a rating and text from the
 * drawer's "SEND FEEDBACK" (feedback_url), which the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class AppFeedbackTest {

    /**
     * Shared by all four tests; entries kept by one test stay visible to the next, which is why
     * lookups go by user id.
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
    public void workerSendsFeedbackFromTheMenuAndTheStandInsAnswerThanks() {
        Application app = AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        // The worker's menu row starts a separate screen instead of swapping a fragment, so the
        // test follows the started intent.
        Intent next = openMenuRow(home, "Feedback");
        assertEquals(AppMenuActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity menu = (FragmentActivity) AppRun.open(next);
        AppFeedbackFragment feedback = AppRun.fragment(menu, AppFeedbackFragment.class);
        assertNotNull("feedback page shown", feedback);
        assertNotNull(AppRun.findText(feedback.requireView(), "Rate your Wand experience"));

        TextView send = menu.findViewById(R.id.submit_btn);
        // The send button stays disabled until a rating or text is given.
        assertFalse("nothing to send yet", send.isEnabled());
        ((RatingBar) menu.findViewById(R.id.app_rating)).setRating(4f);
        // A rating of 4 replaces the page's text with the excellent-rating message.
        assertEquals(app.getString(R.string.excellent_rating_msg),
                ((TextView) menu.findViewById(R.id.text_display)).getText().toString());
        assertTrue(send.isEnabled());
        ((EditText) menu.findViewById(R.id.user_feedback_edit_txt)).setText("Clear shift list");

        // The dialog over the screen before sending is kept so the wait only succeeds on a new
        // dialog, not one already showing.
        Dialog before = AppRun.dialogOver(menu);
        send.performClick();
        assertTrue("the stand-in's answer thanks", AppRun.waitFor(() -> AppRun.dialogOver(menu) != before
                && AppRun.dialogOver(menu) instanceof AlertDialog && AppRun.dialogOver(menu).isShowing()));
        AlertDialog thanks = (AlertDialog) AppRun.dialogOver(menu);
        assertEquals(LocalizedLabels.INSTANCE.getThanksForFeedbackText(app), shadowOf(thanks).getMessage().toString());
        // The flag is still set while the thanks shows; only its OK clears it.
        assertTrue(AppSettingsStore.getInstance(app).isAppFeedBack());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        try {
            assertFalse("feedback no longer pending", AppSettingsStore.getInstance(app).isAppFeedBack());
            assertEquals(WorkerActivity.class.getName(), AppRun.nextStarted(menu).getComponent().getClassName());
        } finally {
            // Restored to true so later tests, which check the flag starts set, see the same state
            // whatever failed above.
            AppSettingsStore.getInstance(app).setAppFeedBack(true);
        }
        JsonObject kept = keptFeedbackOf(301);
        assertEquals("4", kept.get("userRating").getAsString());
        assertEquals("Clear shift list", kept.get("feedback").getAsString());
    }

    @Test
    public void managerSendsFeedbackFromTheDrawerAndTheStandInKeepsIt() {
        Application app = AppRun.online(server);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        // The manager's feedback opens inside the home activity as a fragment, not as a new
        // screen.
        openDrawerRow(home, R.string.wand_feedback);
        AppFeedbackFragment feedback = AppRun.fragment(home, AppFeedbackFragment.class);
        assertNotNull("feedback page shown on the manager home", feedback);
        View page = feedback.requireView();
        TextView send = page.findViewById(R.id.submit_btn);
        assertFalse("nothing to send yet", send.isEnabled());
        ((RatingBar) page.findViewById(R.id.app_rating)).setRating(2f);
        // A rating of 2 leaves the page's text on the feedback header, unlike the 4 of the
        // worker's test.
        assertEquals(LocalizedLabels.INSTANCE.getFeedbackHeader(app),
                ((TextView) page.findViewById(R.id.text_display)).getText().toString());
        ((EditText) page.findViewById(R.id.user_feedback_edit_txt)).setText("Approvals load slowly");

        Dialog before = AppRun.dialogOver(home);
        send.performClick();
        assertTrue("the stand-in's answer thanks", AppRun.waitFor(() -> AppRun.dialogOver(home) != before
                && AppRun.dialogOver(home) instanceof AlertDialog && AppRun.dialogOver(home).isShowing()));
        AlertDialog thanks = (AlertDialog) AppRun.dialogOver(home);
        assertEquals(LocalizedLabels.INSTANCE.getThanksForFeedbackText(app), shadowOf(thanks).getMessage().toString());
        try {
            thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The OK swaps the feedback fragment back to the home fragment in
            // android.R.id.content; the wait covers the fragment transaction.
            assertTrue("back on the home", AppRun.waitFor(() -> home.getSupportFragmentManager()
                    .findFragmentById(android.R.id.content) instanceof ManagerHomeFragment));
            assertFalse("feedback no longer pending", AppSettingsStore.getInstance(app).isAppFeedBack());
        } finally {
            // Set back to true so the class's other tests start with feedback pending.
            AppSettingsStore.getInstance(app).setAppFeedBack(true);
        }

        JsonObject kept = keptFeedbackOf(101);
        assertEquals("2", kept.get("userRating").getAsString());
        assertEquals("Approvals load slowly", kept.get("feedback").getAsString());
    }

    @Test
    public void managerLeavesTheFeedbackBeforeTheStandInAnswers() {
        Application app = AppRun.online(server);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager2", "Mgr#Pass2");
        openDrawerRow(home, R.string.wand_feedback);
        AppFeedbackFragment feedback = AppRun.fragment(home, AppFeedbackFragment.class);
        TextView send = feedback.requireView().findViewById(R.id.submit_btn);
        // Two parents up from the send button is the page's root; its second child is the overlay
        // whose visibility tracks the request.
        View overlay = ((ViewGroup) send.getParent().getParent()).getChildAt(1); // the page's progress
        ((RatingBar) feedback.requireView().findViewById(R.id.app_rating)).setRating(3f);
        send.performClick();
        // Only 300 ms of the main looper's clock are run, so the request is out while its answer
        // is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // sent, not yet answered
        // A visible overlay here shows the send is in flight when the page is left.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        feedback.onLeftClick(); // the header's close
        assertTrue(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ManagerHomeFragment);
        // The overlay hides when the answer is processed, so this wait proves the answer arrived
        // after the page was closed.
        assertTrue("the stand-in's answer handled", AppRun.waitFor(() -> overlay.getVisibility() == View.GONE));
        AppRun.idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) { // the thanks' OK would use the page left
            assertFalse("no thanks over the home", shown.isShowing() && AppRun.findText(shown.getWindow().getDecorView(),
                    LocalizedLabels.INSTANCE.getThanksForFeedbackText(app)) != null);
        }
        assertEquals("3", keptFeedbackOf(102).get("userRating").getAsString());
    }

    @Test
    public void supplierSendsFeedbackFromTheDrawerAndTheStandInKeepsIt() {
        AppRun.online(server);
        HomeContainerActivity home = (HomeContainerActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        // The supplier's home shows its own header with the drawer's menu icon as its first child.
        View homeHeader = AppRun.fragment(home, HomeFragment.class).requireView().findViewById(R.id.header_view);
        ((ViewGroup) homeHeader).getChildAt(0).performClick(); // the header's menu icon opens the drawer
        RecyclerView drawer = AppRun.fragment(home, HomeContainerFragment.class).requireView().findViewById(R.id.recycler_view);
        // the drawer's slide runs on frames Robolectric does not draw: its rows are tapped where they lie
        assertTrue(AppRun.waitFor(() -> drawerRow(drawer, "SEND FEEDBACK") != null));
        // Looked up again because a row view found inside the wait could be rebound before the
        // click.
        drawerRow(drawer, "SEND FEEDBACK").performClick();
        // The drawer row starts the supplier's menu screen, which hosts the feedback fragment.
        Intent next = AppRun.nextStarted(home);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        MenuActivity menu = (MenuActivity) AppRun.open(next);
        View page = AppRun.fragment(menu, FeedbackFragment.class).requireView();
        RatingBar rating = page.findViewById(R.id.rating_bar);
        rating.setRating(2f);
        // The text field is the first EditText in the rating bar's parent, so the field is found
        // without its id.
        AppRun.firstEditText((View) rating.getParent()).setText("Invoices need a date filter");
        AppRun.idle();
        ArrayList<View> send = new ArrayList<>();
        // The send control is matched by its content description as well as its text; get(0)
        // throws if no view carries the label.
        page.findViewsWithText(send, home.getString(R.string.send_feedback_text), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        send.get(0).performClick();
        // The supplier's page shows no thanks: success is the menu screen finishing after the
        // send.
        assertTrue("sent and left", AppRun.waitFor(menu::isFinishing));
        // Supplier feedback is kept in the "feedback" collection, not the "appFeedback" one the
        // worker and manager use.
        JsonObject kept = keptOf("feedback", 201);
        assertEquals("2", kept.get("userRating").getAsString());
        assertEquals("Invoices need a date filter", kept.get("feedback").getAsString());
    }

    /** The supplier drawer's row whose text is the given title, or null. */
    private static View drawerRow(RecyclerView rows, String title) {
        // Only children currently attached to the RecyclerView are searched, so rows not yet laid
        // out give null and callers wait and retry.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View text = rows.getChildAt(i).findViewById(R.id.item_text);
            if (text instanceof TextView && title.contentEquals(((TextView) text).getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The feedback the stand-in keeps from the given user. */
    private static JsonObject keptFeedbackOf(int userId) {
        return keptOf("appFeedback", userId);
    }

    /**
     * Returns the first kept entry whose userId matches; with none it fails and prints the whole
     * collection to show what was stored.
     */
    private static JsonObject keptOf(String collection, int userId) {
        JsonArray all = server.kept(collection);
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no feedback of user " + userId + " in " + all);
    }

    /** Taps the home's menu button once the home has loaded, then the drawer's row for the option. */
    private static void openDrawerRow(ManagerActivity home, int option) {
        View menu = home.findViewById(R.id.manager_header_left);
        // The button is disabled until the home has loaded, and a click before that would be
        // ignored.
        assertTrue("the home's menu button enabled", AppRun.waitFor(menu::isEnabled));
        menu.performClick();
        AppRun.idle();
        ListView options = home.findViewById(R.id.options_list);
        for (int i = 0; i < options.getCount(); i++) {
            // The options list's item ids are the string resource ids of its rows, so the row is
            // matched by the resource passed in.
            if (options.getItemIdAtPosition(i) == option) {
                // ListView holds views only for visible rows, so the child index is the position
                // minus the first visible position.
                options.performItemClick(options.getChildAt(i - options.getFirstVisiblePosition()), i, option);
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + option);
    }

    /** Opens the home's menu through its header and taps the row with the given title. */
    private static Intent openMenuRow(Activity home, String title) {
        // Each activity the home started is drained first, so the intent returned later is the one
        // the menu row starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the home started itself (a permission request)
        }
        home.findViewById(R.id.ibtn_header_right).performClick();
        RecyclerView rows = home.findViewById(R.id.menu_items);
        // Each position is scrolled into view so its row is bound, then the attached children are
        // scanned for the title.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppRun.idle();
            for (int c = 0; c < rows.getChildCount(); c++) {
                TextView text = rows.getChildAt(c).findViewById(R.id.option_title);
                if (title.contentEquals(text.getText())) {
                    rows.getChildAt(c).performClick();
                    return AppRun.nextStarted(home);
                }
            }
        }
        // Reached only when no bound row across the whole adapter carries the title.
        throw new AssertionError("no menu row " + title);
    }
}
