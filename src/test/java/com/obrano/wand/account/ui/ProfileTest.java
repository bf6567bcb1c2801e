package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerUpdateProfileActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import profile.ProfileManager;
import stubs.backend.StandInServer;

/**
 * Job 10: the worker opens "Edit profile" from the home's menu, sees the stand-in's profile, and
 * saves a new last name (an empty first name is refused first); opening the profile again shows
 * the name the stand-in now holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ProfileTest {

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
    public void workerEditsProfileFromTheMenuAndTheStandInKeepsIt() {
        Application app = AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        Intent next = openMenuRow(home, "Edit profile");
        assertEquals(WorkerUpdateProfileActivity.class.getName(), next.getComponent().getClassName());

        Activity profile = AppRun.open(next);
        EditText lastName = profile.findViewById(R.id.last_name);
        assertTrue(AppRun.waitFor(() -> "Park".equals(lastName.getText().toString())));
        assertEquals("Wendy", ((EditText) profile.findViewById(R.id.first_name)).getText().toString());
        assertEquals("wendy.park@example.test",
                ((EditText) profile.findViewById(R.id.email)).getText().toString());
        // the stand-in's photo is stored, so the update carries it
        assertTrue(AppRun.waitFor(() -> ProfileManager.getInstance().getProfilePicFile(app, "301").exists()));

        // an empty first name is refused with a message, and nothing is sent
        EditText firstName = profile.findViewById(R.id.first_name);
        firstName.setText("");
        Dialog before = ShadowDialog.getLatestDialog();
        profile.findViewById(R.id.save_btn).performClick();
        AppRun.idle();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(profile.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        firstName.setText("Wendy");
        lastName.setText("Parker");
        profile.findViewById(R.id.save_btn).performClick();
        assertTrue("saved and left", AppRun.waitFor(profile::isFinishing));

        Activity again = AppRun.open(new Intent(app, WorkerUpdateProfileActivity.class));
        EditText lastNameAgain = again.findViewById(R.id.last_name);
        assertTrue(AppRun.waitFor(() -> "Parker".equals(lastNameAgain.getText().toString())));
    }

    /**
     * Opens the home's menu through its header and taps the row with the given title (the drawer's
     * slide does not run without drawing, so rows are looked up whether shown or not).
     */
    static Intent openMenuRow(Activity home, String title) {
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
