package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.AboutFragment;
import com.obrano.wand.common.ui.AppMenuActivity;
import com.obrano.wand.common.ui.SelectLanguageDialogFragment;
import com.obrano.wand.manager.common.ui.ManagerSettingsFragment;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.manager.home.ui.ManagerHomeFragment;
import com.obrano.wand.supplier.account.fingerprint.FingerPrintSettingFragment;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.home.ui.HomeFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import stubs.backend.StandInServer;

/**
 * Job 11: the worker's home sends the device's language once; Settings, opened from the home's
 * menu, shows the stand-in's last sign-in, password expiry and notification choices; turning on
 * rejected-expense notices and picking German saves both on leaving (back returns home); settings
 * opened again show the stand-in's kept choice and the picked language; About, from the same
 * menu, shows the app's version and the stand-in's. The manager's settings, from the home's
 * drawer, save two changed notices on closing, which the stand-in keeps and shows again. The
 * supplier's "Use fingerprint" (its menu's settings) turns on only for a recognised finger (the
 * device's sensor is Robolectric's biometric stand-in) and turns off again.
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
        // Left non-zero, the next supplier's home would rebuild its cards from these cached lists.
        ActionItemsData.Companion.getInstance().setTotalCount(0);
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

    @Test
    public void managerSavesNotificationsOnClosingAndTheStandInKeepsThem() {
        AppRun.online(server);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        ManagerSettingsFragment settings = openManagerSettings(home);
        View page = settings.requireView();
        SwitchCompat engStarts = page.findViewById(R.id.eng_starts_toggle);
        SwitchCompat programOffice = page.findViewById(R.id.pgm_office_toggle);
        assertTrue("the stand-in's choices shown", AppRun.waitFor(() -> programOffice.isChecked()));
        assertFalse(engStarts.isChecked());
        assertTrue(((SwitchCompat) page.findViewById(R.id.timecard_pending_approval_toggle)).isChecked());

        engStarts.performClick();
        programOffice.performClick();
        page.findViewById(R.id.manager_header_left).performClick(); // close: the changes are saved first
        assertTrue("closed after saving", AppRun.waitFor(() -> home.getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof ManagerHomeFragment));
        JsonObject kept = keptSettingsOf(101);
        assertEquals("true", kept.get("eng_start").getAsString());
        assertEquals("false", kept.get("msp_not").getAsString());
        assertEquals("true", kept.get("timecard_notification").getAsString());
        assertEquals("en_US", kept.get("language").getAsString());

        View again = openManagerSettings(home).requireView();
        assertTrue(AppRun.waitFor(() -> ((SwitchCompat) again.findViewById(R.id.eng_starts_toggle)).isChecked()));
        assertFalse(((SwitchCompat) again.findViewById(R.id.pgm_office_toggle)).isChecked());
    }

    @Test
    public void supplierTurnsFingerprintOnWithARecognisedFingerAndOffAgain() {
        Application app = AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        PreferenceStore.getInstance(app).setFingerPrintEnabled(false);
        ShadowBiometricManager sensor = Shadow.extract(app.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);

        // the home's menu button, then Settings in the drawer
        HomeFragment homePage = AppRun.fragment((FragmentActivity) home, HomeFragment.class);
        ((ViewGroup) homePage.requireView().findViewById(R.id.header_view)).getChildAt(0).performClick();
        RecyclerView menu = home.findViewById(R.id.recycler_view);
        assertTrue("the menu loaded", AppRun.waitFor(() -> textView(menu, app.getString(R.string.settings_all_caps)) != null));
        rowOf(menu, app.getString(R.string.settings_all_caps)).performClick();
        FragmentActivity settings = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        TextView useFingerprint = AppRun.findText(settings.findViewById(android.R.id.content), app.getString(R.string.use_fingerprint));
        assertNotNull("the fingerprint setting offered", useFingerprint);
        rowOf(settings.findViewById(android.R.id.content), useFingerprint.getText().toString()).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(settings, FingerPrintSettingFragment.class) != null));
        SwitchCompat enable = settings.findViewById(R.id.enable_switch);
        assertFalse(enable.isChecked());

        // a finger the sensor does not take leaves it off
        enable.performClick();
        assertTrue("the sensor asked", AppRun.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        assertTrue(AppRun.waitFor(() -> !enable.isChecked()));
        assertFalse(PreferenceStore.getInstance(app).isFingerPrintEnabled());

        // a recognised finger turns it on
        enable.performClick();
        assertTrue("the sensor asked", AppRun.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(AppRun.waitFor(() -> PreferenceStore.getInstance(app).isFingerPrintEnabled()));
        assertTrue(enable.isChecked());

        enable.performClick();
        assertFalse(enable.isChecked());
        assertFalse("off at once", PreferenceStore.getInstance(app).isFingerPrintEnabled());
    }

    /** The drawer's Settings, once the home's menu button is enabled. */
    private static ManagerSettingsFragment openManagerSettings(ManagerActivity home) {
        View menuButton = home.findViewById(R.id.manager_header_left);
        assertTrue(AppRun.waitFor(menuButton::isEnabled));
        menuButton.performClick();
        AppRun.idle();
        ListView options = home.findViewById(R.id.options_list);
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemIdAtPosition(i) == R.string.settings) {
                options.performItemClick(options.getChildAt(i - options.getFirstVisiblePosition()), i, R.string.settings);
            }
        }
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, ManagerSettingsFragment.class) != null));
        return AppRun.fragment(home, ManagerSettingsFragment.class);
    }

    private static JsonObject keptSettingsOf(int userId) {
        for (JsonElement e : server.kept("settings")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no settings of user " + userId);
    }

    /** The tappable row around the view showing the text (the drawer's rows are looked up shown or not). */
    private static View rowOf(View root, String text) {
        View found = textView(root, text);
        assertNotNull("no row " + text, found);
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
