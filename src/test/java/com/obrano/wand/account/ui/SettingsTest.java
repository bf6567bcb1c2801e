package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.account.fingerprint.BioMetricOnBoardingDialogFragment;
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

import java.net.URL;
import java.net.URLEncoder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

import stubs.backend.StandInServer;

/**
 * The worker's home sends the device's language once; Settings, opened from the home's
 * menu, shows the stand-in's last sign-in, password expiry and notification choices; turning on
 * rejected-expense notices and picking German saves both on leaving (back returns home); settings
 * opened again show the stand-in's kept choice and the picked language; About, from the same
 * menu, shows the app's version and the stand-in's. The manager's settings, from the home's
 * drawer, save two changed notices on closing, which the stand-in keeps and shows again. The
 * supplier's "Use fingerprint" (its menu's settings) turns on only for a recognised finger (the
 * device's sensor is Robolectric's biometric stand-in) and turns off again. A worker signing in
 * with a sensor gets a refresh token from the stand-in, which keeps it on the user; the home's
 * offer turns fingerprint sign-in on (Settings shows it on), and after a sign-out the sign-in
 * screen's fingerprint sign-in trades that token for worker2's home. Once worker2 has signed in
 * with a sensor on another device, the stand-in refuses the old token and the app says the
 * fingerprint sign-in has expired.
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
                    AppRun.waitFor(() -> StandInServer.moved("Dec 14, 2026").contentEquals(lastLogin.getText())));
            assertEquals(StandInServer.moved("Mar 01, 2027"), ((TextView) menu.findViewById(R.id.pwd_expires)).getText().toString());
            ToggleButton rejectedExpenses = menu.findViewById(R.id.rejected_expenses_toggle);
            assertFalse("the home's first push reached the stand-in", rejectedExpenses.isChecked());
            assertFalse(((ToggleButton) menu.findViewById(R.id.rejected_timecards_toggle)).isChecked());
            assertEquals("English (U.S.)", ((TextView) menu.findViewById(R.id.selected_language)).getText().toString());

            rejectedExpenses.performClick();
            // the notice is saved at once, under a progress; the language is picked once its answer is in (an answer
            // coming after the pick refreshes the home as for a saved language, before the language is sent)
            assertTrue(AppRun.waitFor(() -> "true".equals(keptSettingsOf(301).get("rej_exp").getAsString())));
            answered();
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
            assertEquals("de_DE", keptSettingsOf(301).get("language").getAsString());

            FragmentActivity again = (FragmentActivity) AppRun.open(next);
            TextView lastLoginAgain = again.findViewById(R.id.last_login);
            assertTrue(AppRun.waitFor(() -> StandInServer.moved("Dec 14, 2026").contentEquals(lastLoginAgain.getText())));
            assertTrue("the stand-in kept the choice",
                    ((ToggleButton) again.findViewById(R.id.rejected_expenses_toggle)).isChecked());
            assertFalse(((ToggleButton) again.findViewById(R.id.rejected_timecards_toggle)).isChecked());
            assertEquals("German", ((TextView) again.findViewById(R.id.selected_language)).getText().toString());

            FragmentActivity about = (FragmentActivity) AppRun.open(openMenuRow(home, "About"));
            assertTrue("About shown", AppRun.waitFor(() -> AppRun.fragment(about, AboutFragment.class) != null));
            TextView serverVersion = about.findViewById(R.id.txt_about_server_version);
            String expected = "Server 26.12.1\n" + server.baseUrl();
            assertTrue("the stand-in's version: " + serverVersion.getText(),
                    AppRun.waitFor(() -> expected.contentEquals(serverVersion.getText())));
            assertEquals("Client Android version 1.0, Build 1",
                    ((TextView) about.findViewById(R.id.txt_about_client_version)).getText().toString());
            // the copyright line carries the year its MessageFormat pattern puts in
            assertEquals("Copyright \u00A9 " + java.time.Year.now().getValue() + " Example Co",
                    ((TextView) about.findViewById(R.id.txt_copy_right)).getText().toString());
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
        assertFalse("only a super user is offered only my records", page.findViewById(R.id.show_only_my_records_toggle).isShown());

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
        View notices = settings.findViewById(R.id.notification_root_layout);
        assertTrue("the notices stand above the fingerprint row", AppRun.waitFor(() ->
                notices.getHeight() > 0 && top(useFingerprint) >= top(notices) + notices.getHeight()));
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

        // with the sensor gone nothing is saved, and the switch shows what is saved
        sensor.setCanAuthenticate(false);
        enable.performClick();
        AppRun.idle();
        assertFalse(PreferenceStore.getInstance(app).isFingerPrintEnabled());
        assertFalse("shown off, as saved", enable.isChecked());
    }

    @Test
    public void workerGetsAFingerprintTokenAtSignInAndSignsInWithItLater() throws Exception {
        Application app = AppRun.online(server);
        ShadowBiometricManager sensor = Shadow.extract(app.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // A device that has not offered fingerprint sign-in yet: each earlier manager or worker
        // sign-in in this JVM (Robolectric's sensor can authenticate) left its token and the shown
        // offer in the process-wide PreferenceStore.
        PreferenceStore.getInstance(app).setRefreshToken("");
        PreferenceStore.getInstance(app).setBioMetricOnBoardingShown(false);
        try {
            // with a sensor, the sign-in asks the stand-in for the refresh token of this user and password
            Activity home = AppRun.signIn("worker2", "Wkr#Pass2");
            String token = PreferenceStore.getInstance(app).getRefreshToken();
            assertEquals("the stand-in keeps the token it gave", keptUser("worker2").get("refreshToken").getAsString(), token);
            assertFalse(keptUser("worker1").has("refreshToken"));

            // the home offers fingerprint sign-in (a held token); Yes turns it on, and Settings shows it on
            assertTrue("the offer shown", AppRun.waitFor(() -> AppRun.fragment((FragmentActivity) home, BioMetricOnBoardingDialogFragment.class) != null));
            ((AlertDialog) AppRun.fragment((FragmentActivity) home, BioMetricOnBoardingDialogFragment.class).getDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (AppRun.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null)) {
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully(); // the home's own prompt that follows
            }
            FragmentActivity settings = (FragmentActivity) AppRun.open(openMenuRow(home, "Settings"));
            ToggleButton fingerprint = settings.findViewById(R.id.finger_print_toggle);
            assertTrue("shown on with the settings", AppRun.waitFor(fingerprint::isChecked));

            // signed out, the sign-in screen offers the finger, and the stand-in takes the token for worker2
            tapMenuRow(home, LocalizedLabels.INSTANCE.logoutLabel(home));
            Activity account = signInScreenAfterSignOut(app);
            Activity second = AppRun.open(signInWithFinger(account));
            View again = second.findViewById(android.R.id.content);
            assertTrue("worker2's home", AppRun.waitFor(() -> AppRun.findText(again, "Omar Diaz") != null));

            // worker2 signs in with a sensor on another device: the stand-in holds that device's
            // token, and this one's is refused as expired
            String query = "username=worker2&password=" + URLEncoder.encode("Wkr#Pass2", "UTF-8");
            new URL(server.baseUrl() + "refresh_token_generation_url?" + query).openStream().close();
            assertFalse(token.equals(keptUser("worker2").get("refreshToken").getAsString()));
            tapMenuRow(second, LocalizedLabels.INSTANCE.logoutLabel(second));
            Activity refused = signInScreenAfterSignOut(app);
            refused.findViewById(R.id.finger_print_login).performClick();
            assertTrue("the sensor asked", AppRun.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            String expired = LocalizedStrings.INSTANCE.getBiometricExpiredTitle(refused);
            assertTrue("told the fingerprint sign-in expired", AppRun.waitFor(() -> AppRun.dialogOver(refused) != null
                    && AppRun.findText(AppRun.dialogOver(refused).getWindow().getDecorView(), expired) != null));
            assertNull("no home", shadowOf(refused).getNextStartedActivity());
        } finally {
            // Fingerprint sign-in and its token outlive a sign-out (nothing in the app drops them):
            // left on, the next test's sign-in screen would offer worker2's fingerprint sign-in.
            PreferenceStore.getInstance(app).setFingerPrintEnabled(false);
            PreferenceStore.getInstance(app).setRefreshToken("");
        }
    }

    /** The sign-in screen that a sign-out opens. */
    private static Activity signInScreenAfterSignOut(Application app) {
        Intent next = null;
        for (int i = 0; i < 200 && (next == null || !AccountActivity.class.getName().equals(next.getComponent().getClassName())); i++) {
            AppRun.idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no sign-in screen after signing out", next);
        Activity account = AppRun.open(next);
        while (shadowOf(app).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the last home started
        }
        return account;
    }

    /** Taps the sign-in screen's fingerprint sign-in and a recognised finger; the home it starts. */
    private static Intent signInWithFinger(Activity account) {
        View byFinger = account.findViewById(R.id.finger_print_login);
        assertEquals(View.VISIBLE, byFinger.getVisibility());
        byFinger.performClick();
        assertTrue("the sensor asked", AppRun.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        return AppRun.nextStarted(account);
    }

    private static JsonObject keptUser(String userName) {
        for (JsonElement e : server.kept("users")) {
            if (userName.equals(e.getAsJsonObject().get("userName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + userName);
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

    /** The stand-in has answered every request and the app has handled the answers (twenty turns of the looper with nothing asked). */
    private static void answered() {
        int[] quiet = {0};
        assertTrue(AppRun.waitLong(() -> {
            quiet[0] = server.answering() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] >= 20;
        }));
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
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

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

    /** Opens the home's menu through its header, taps the row with the given title and returns the screen it starts. */
    private static Intent openMenuRow(Activity home, String title) {
        tapMenuRow(home, title);
        return AppRun.nextStarted(home);
    }

    /** Opens the home's menu through its header and taps the row with the given title. */
    private static void tapMenuRow(Activity home, String title) {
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
                    return;
                }
            }
        }
        throw new AssertionError("no menu row " + title);
    }
}
