package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.AboutFragment;
import com.obrano.wand.common.ui.AppMenuActivity;
import com.obrano.wand.common.ui.SelectLanguageDialogFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Job 11: the worker's home sends the device's language once; Settings, opened from the home's
 * menu, shows the stand-in's last sign-in, password expiry and notification choices; turning on
 * rejected-expense notices and picking German saves both on leaving (back returns home); settings
 * opened again show the stand-in's kept choice and the picked language; About, from the same
 * menu, shows the app's version and the stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class SettingsTest {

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
    public void workerChangesNotificationsAndLanguageAndTheStandInKeepsThem() {
        Application app = AppRun.online(server);
        PreferenceStore.getInstance(app).setDeviceLangSent(false);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        // the home sends the device's language (all notices off) once, and records it as sent
        assertTrue(AppRun.waitFor(PreferenceStore.getInstance(app)::isDeviceLangSent));
        Intent next = openMenuRow(home, "Settings");
        assertEquals(AppMenuActivity.class.getName(), next.getComponent().getClassName());
        try {
            FragmentActivity menu = (FragmentActivity) AppRun.open(next);
            TextView lastLogin = menu.findViewById(R.id.last_login);
            assertTrue("settings shown: " + lastLogin.getText(),
                    AppRun.waitFor(() -> "Dec 14, 2026".contentEquals(lastLogin.getText())));
            assertEquals("Mar 01, 2027", ((TextView) menu.findViewById(R.id.pwd_expires)).getText().toString());
            ToggleButton rejectedExpenses = menu.findViewById(R.id.rejected_expenses_toggle);
            assertFalse("the home's first push reached the stand-in", rejectedExpenses.isChecked());
            assertFalse(((ToggleButton) menu.findViewById(R.id.rejected_timecards_toggle)).isChecked());
            assertEquals("English (U.S.)", ((TextView) menu.findViewById(R.id.selected_language)).getText().toString());

            rejectedExpenses.performClick();
            menu.findViewById(R.id.selected_language).performClick();
            AppRun.idle();
            SelectLanguageDialogFragment languages = AppRun.fragment(menu, SelectLanguageDialogFragment.class);
            assertNotNull("language list shown", languages);
            RecyclerView list = languages.getDialog().findViewById(R.id.rv_supported_languages);
            assertEquals(5, list.getAdapter().getItemCount());
            RadioButton german = AppRun.findText(list, "German").findViewById(R.id.rd_button);
            german.performClick();
            assertTrue("German picked", AppRun.waitFor(() -> "German".contentEquals(
                    ((TextView) menu.findViewById(R.id.selected_language)).getText())));
            assertEquals("de_DE", PreferenceStore.getInstance(app).resolveLocale(true).getCode());

            menu.onBackPressed(); // a changed language is saved first, then the home is refreshed
            assertEquals(WorkerActivity.class.getName(), AppRun.nextStarted(menu).getComponent().getClassName());

            FragmentActivity again = (FragmentActivity) AppRun.open(next);
            TextView lastLoginAgain = again.findViewById(R.id.last_login);
            assertTrue(AppRun.waitFor(() -> "Dec 14, 2026".contentEquals(lastLoginAgain.getText())));
            assertTrue("the stand-in kept the choice",
                    ((ToggleButton) again.findViewById(R.id.rejected_expenses_toggle)).isChecked());
            assertFalse(((ToggleButton) again.findViewById(R.id.rejected_timecards_toggle)).isChecked());
            assertEquals("German", ((TextView) again.findViewById(R.id.selected_language)).getText().toString());

            FragmentActivity about = (FragmentActivity) AppRun.open(openMenuRow(home, "About"));
            assertNotNull(AppRun.fragment(about, AboutFragment.class));
            TextView serverVersion = about.findViewById(R.id.txt_about_server_version);
            String expected = "Server 26.12.1\n" + server.baseUrl();
            assertTrue("the stand-in's version: " + serverVersion.getText(),
                    AppRun.waitFor(() -> expected.contentEquals(serverVersion.getText())));
            assertEquals("Client Android version 1.0, Build 1",
                    ((TextView) about.findViewById(R.id.txt_about_client_version)).getText().toString());
        } finally {
            PreferenceStore.getInstance(app).setCurrentLanguage(""); // the device's language again for later tests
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
