package com.obrano.wand.account.ui;

import static com.obrano.wand.testing.AppRun.dialogOver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.views.ManagerUpdateProfileActivity;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerUpdateProfileActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import profile.ProfileManager;
import stubs.backend.StandInServer;

/**
 * The worker opens "Edit profile" from the home's menu, the manager the profile from the
 * name in the home's drawer; each sees the stand-in's profile drawn on the screen and saves a new
 * last name (an empty name is refused first with its message); opening the profile again shows the
 * name the stand-in now holds.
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
        ProfileManager.getInstance().profileInfo = null; // none cached by an earlier test's app in this JVM
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        Intent next = openMenuRow(home, "Edit profile");
        assertEquals(WorkerUpdateProfileActivity.class.getName(), next.getComponent().getClassName());

        Activity profile = AppRun.open(next);
        EditText lastName = profile.findViewById(R.id.last_name);
        assertTrue("profile shown: " + lastName.getText(), AppRun.waitFor(() -> "Park".equals(lastName.getText().toString())));
        assertEquals("Wendy", ((EditText) profile.findViewById(R.id.first_name)).getText().toString());
        assertEquals("wendy.park@example.test",
                ((EditText) profile.findViewById(R.id.email)).getText().toString());
        // the stand-in's photo is stored, so the update carries it
        assertTrue(AppRun.waitFor(() -> ProfileManager.getInstance().getProfilePicFile(app, "301").exists()));
        assertTrue(AppRun.findText(profile.findViewById(android.R.id.content), "Talent network preferences") != null);

        // an empty first name is refused with a message, and nothing is sent
        EditText firstName = profile.findViewById(R.id.first_name);
        firstName.setText("");
        Dialog before = dialogOver(profile);
        profile.findViewById(R.id.save_btn).performClick();
        AppRun.idle();
        assertNotSame(before, dialogOver(profile));
        assertTrue(dialogOver(profile).isShowing());
        assertEquals("Enter your first name.", ((TextView) dialogOver(profile)
                .findViewById(android.R.id.message)).getText().toString());
        assertFalse(profile.isFinishing());
        dialogOver(profile).dismiss();

        firstName.setText("Wendy");
        lastName.setText("Parker");
        profile.findViewById(R.id.save_btn).performClick();
        assertTrue("saved and left", AppRun.waitFor(profile::isFinishing));

        Activity again = AppRun.open(openMenuRow(home, "Edit profile"));
        EditText lastNameAgain = again.findViewById(R.id.last_name);
        assertTrue(AppRun.waitFor(() -> "Parker".equals(lastNameAgain.getText().toString())));
    }

    @Test
    public void managerEditsProfileFromTheDrawerAndTheStandInKeepsIt() {
        AppRun.online(server);
        ProfileManager.getInstance().profileInfo = null; // none cached by an earlier test's app in this JVM
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        Activity profile = openProfileFromDrawer(home);
        EditText lastName = profile.findViewById(R.id.last_name);
        assertTrue("profile shown: " + lastName.getText(), AppRun.waitFor(() -> "Lopez".equals(lastName.getText().toString())));
        assertDrawn(profile.findViewById(R.id.first_name));
        assertDrawn(lastName);

        // an empty last name is refused with the stand-in's message for its code, and nothing is sent
        lastName.setText("");
        Dialog before = dialogOver(profile);
        profile.findViewById(R.id.save_btn).performClick();
        AppRun.idle();
        assertNotSame(before, dialogOver(profile));
        TextView message = dialogOver(profile).findViewById(android.R.id.message);
        assertEquals("Enter your last name.", message.getText().toString());
        dialogOver(profile).dismiss();
        assertFalse(profile.isFinishing());

        lastName.setText("Reyes");
        profile.findViewById(R.id.save_btn).performClick();
        assertTrue("saved and left", AppRun.waitFor(profile::isFinishing));
        assertEquals("Reyes", keptProfileOf(101).get("last_name").getAsString());
        assertEquals("Park", keptProfileOf(301).get("last_name").getAsString());

        Activity again = openProfileFromDrawer(home);
        EditText lastNameAgain = again.findViewById(R.id.last_name);
        assertTrue(AppRun.waitFor(() -> "Reyes".equals(lastNameAgain.getText().toString())));
        assertEquals("Maria", ((EditText) again.findViewById(R.id.first_name)).getText().toString());
        assertDrawn(lastNameAgain);
    }

    private static JsonObject keptProfileOf(int userId) {
        for (JsonElement e : server.kept("profiles")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no profile of user " + userId);
    }

    /** The view has a size and lies within the screen's shown area. */
    private static void assertDrawn(View view) {
        Rect shown = new Rect();
        assertTrue("drawn: " + view, view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(shown));
    }

    /** The home's menu button, then the manager's name at the top of the drawer. */
    private static Activity openProfileFromDrawer(ManagerActivity home) {
        View menu = home.findViewById(R.id.manager_header_left);
        assertTrue("the home's menu button enabled", AppRun.waitFor(menu::isEnabled));
        menu.performClick();
        AppRun.idle();
        home.findViewById(R.id.mgr_user_name).performClick();
        Intent next = AppRun.nextStarted(home);
        assertEquals(ManagerUpdateProfileActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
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
