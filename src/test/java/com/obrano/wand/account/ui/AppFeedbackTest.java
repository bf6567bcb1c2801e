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
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.common.ui.AppMenuActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import app.labels.LocalizedLabels;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StandInServer;

/**
 * Job 9: the worker opens "Feedback" from the home's menu; the send button waits for a rating or
 * a text; the rating and text reach the stand-in, whose answer brings the thanks, and leaving it
 * clears the pending-feedback flag and returns to the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class AppFeedbackTest {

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
        Intent next = openMenuRow(home, "Feedback");
        assertEquals(AppMenuActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity menu = (FragmentActivity) AppRun.open(next);
        AppFeedbackFragment feedback = AppRun.fragment(menu, AppFeedbackFragment.class);
        assertNotNull("feedback page shown", feedback);

        TextView send = menu.findViewById(R.id.submit_btn);
        assertFalse("nothing to send yet", send.isEnabled());
        ((RatingBar) menu.findViewById(R.id.app_rating)).setRating(4f);
        assertEquals(app.getString(R.string.excellent_rating_msg),
                ((TextView) menu.findViewById(R.id.text_display)).getText().toString());
        assertTrue(send.isEnabled());
        ((EditText) menu.findViewById(R.id.user_feedback_edit_txt)).setText("Clear shift list");

        Dialog before = ShadowDialog.getLatestDialog();
        send.performClick();
        assertTrue("the stand-in's answer thanks", AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(LocalizedLabels.INSTANCE.getThanksForFeedbackText(app), shadowOf(thanks).getMessage().toString());
        assertTrue(AppSettingsStore.getInstance(app).isAppFeedBack());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        try {
            assertFalse("feedback no longer pending", AppSettingsStore.getInstance(app).isAppFeedBack());
            assertEquals(WorkerActivity.class.getName(), AppRun.nextStarted(menu).getComponent().getClassName());
        } finally {
            AppSettingsStore.getInstance(app).setAppFeedBack(true);
        }
    }

    /** Opens the home's menu through its header and taps the row with the given title. */
    private static Intent openMenuRow(Activity home, String title) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the home started itself (a permission request)
        }
        home.findViewById(R.id.ibtn_header_right).performClick();
        RecyclerView rows = home.findViewById(R.id.menu_items);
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
        throw new AssertionError("no menu row " + title);
    }
}
