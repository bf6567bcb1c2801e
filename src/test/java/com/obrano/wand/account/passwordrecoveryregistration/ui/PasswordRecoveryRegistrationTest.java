package com.obrano.wand.account.passwordrecoveryregistration.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerSettingsFragment;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryAuthenticateFragment;
import com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegistrationCompletionFragment;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.home.ui.HomeFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.backend.StandInServer;

/**
 * The manager's settings (from the home's drawer) open the password recovery options; a
 * wrong password is refused, the right one opens the form with the recovery e-mail and phone the
 * stand-in holds. A new e-mail, then a new phone, each get the stand-in's code (a wrong code is
 * refused) and are kept by the stand-in once verified. Between them the phone's delete asks first
 * (cancel keeps the phone) and removes the recovery phone from the stand-in's settings; the new phone
 * kept is then typed over in place, and the one typed is verified and kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class PasswordRecoveryRegistrationTest {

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
    public void newRecoveryEmailAndPhoneAreVerifiedAndKept() throws Exception {
        AppRun.online(server);
        countriesLoaded = null;
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        PasswordRecoveryActivity recovery = openRecovery(home);

        View password = view(recovery, UpdatePasswordRecoveryRegistrationFragment.class);
        ((EditText) password.findViewById(R.id.value_email_edit_text)).setText("Mgr#Wrong1");
        password.findViewById(R.id.bt_re_enter_password).performClick();
        assertTrue(AppRun.waitFor(() -> password.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE));
        assertNull("the password step's texts stand apart", AppRun.overlapping(password));
        ((EditText) password.findViewById(R.id.value_email_edit_text)).setText("Mgr#Pass1");
        password.findViewById(R.id.bt_re_enter_password).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, PasswordRecoveryRegistrationFragment.class) != null));

        View form = form(recovery);
        EditText email = form.findViewById(R.id.value_email_edit_text);
        EditText phone = form.findViewById(R.id.value_edit_text);
        assertEquals("maria.recovery@example.test", email.getText().toString());
        assertEquals("2065550123", phone.getText().toString());

        email.setText("maria.new@example.test");
        form.findViewById(R.id.btn_continue).performClick();
        verify(recovery, false);
        assertEquals("maria.new@example.test", settings().get("pass_recovery_email").getAsString());

        // the phone's delete asks first: cancel keeps it, remove takes it out of the stand-in's settings
        View again = form(recovery);
        EditText shown = again.findViewById(R.id.value_edit_text);
        again.findViewById(R.id.img_delete_number).performClick();
        removeDialog(recovery, null).findViewById(R.id.cancel_button).performClick();
        AppRun.idle();
        assertEquals("2065550123", shown.getText().toString());
        assertEquals("2065550123", settings().get("pass_recovery_mobile").getAsString());
        again.findViewById(R.id.img_delete_number).performClick();
        removeDialog(recovery, null).findViewById(R.id.confirm_button).performClick();
        assertTrue(AppRun.waitFor(() -> shown.getText().length() == 0
                && again.findViewById(R.id.img_delete_number).getVisibility() == View.GONE));
        assertEquals("", settings().get("pass_recovery_mobile").getAsString());

        shown.setText("4155552671");
        assertTrue(again.findViewById(R.id.btn_continue).isEnabled());
        again.findViewById(R.id.btn_continue).performClick();
        verify(recovery, true);
        assertEquals("4155552671", settings().get("pass_recovery_mobile").getAsString());
        assertEquals("maria.new@example.test", settings().get("pass_recovery_email").getAsString());

        View last = form(recovery);
        EditText kept = last.findViewById(R.id.value_edit_text);
        assertEquals("4155552671", kept.getText().toString());
        kept.setText("6502530000");
        last.findViewById(R.id.btn_continue).performClick();
        verify(recovery, false);
        assertEquals("6502530000", settings().get("pass_recovery_mobile").getAsString());
        assertEquals("US", settings().get("pass_recovery_country_code").getAsString());
        assertEquals("6502530000", ((EditText) form(recovery).findViewById(R.id.value_edit_text)).getText().toString());

        // settings opened again read the kept phone back into the form
        recovery.finish();
        home.onBackPressed();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, ManagerSettingsFragment.class) == null));
        PasswordRecoveryActivity second = openRecovery(home);
        View secondPassword = view(second, UpdatePasswordRecoveryRegistrationFragment.class);
        ((EditText) secondPassword.findViewById(R.id.value_email_edit_text)).setText("Mgr#Pass1");
        secondPassword.findViewById(R.id.bt_re_enter_password).performClick();
        countriesLoaded = null;
        assertEquals("6502530000", ((EditText) form(second).findViewById(R.id.value_edit_text)).getText().toString());
    }

    /** The recovery options that the settings (from the home's drawer) open. */
    private static PasswordRecoveryActivity openRecovery(ManagerActivity home) {
        ListView options = home.findViewById(R.id.options_list); // the home drawer's settings entry
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemIdAtPosition(i) == R.string.settings) {
                options.performItemClick(null, i, R.string.settings);
            }
        }
        // the entry answers taps once the stand-in's settings are shown
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, ManagerSettingsFragment.class) != null
                && AppRun.fragment(home, ManagerSettingsFragment.class).requireView()
                .findViewById(R.id.update_password_recovery_options).hasOnClickListeners()));
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the home started itself (a permission request)
        }
        AppRun.fragment(home, ManagerSettingsFragment.class).requireView()
                .findViewById(R.id.update_password_recovery_options).performClick();
        return (PasswordRecoveryActivity) AppRun.open(AppRun.nextStarted(home));
    }

    /**
     * The supplier's settings (its menu) offer the recovery options the stand-in holds for it: a
     * wrong password is refused, offline the right one is told as failed in an alert, and online it
     * shows the recovery phone, whose removal asks first (cancel keeps it) and takes it out of the
     * stand-in's settings.
     */
    @Test
    public void supplierRemovesTheRecoveryPhone() throws Exception {
        Application app = AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        HomeFragment homePage = AppRun.fragment((FragmentActivity) home, HomeFragment.class);
        ((ViewGroup) homePage.requireView().findViewById(R.id.header_view)).getChildAt(0).performClick();
        RecyclerView menu = home.findViewById(R.id.recycler_view);
        String settingsRow = app.getString(R.string.settings_all_caps);
        assertTrue(AppRun.waitFor(() -> textView(menu, settingsRow) != null));
        clickable(textView(menu, settingsRow)).performClick();
        FragmentActivity settings = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        String optionsRow = app.getString(R.string.update_password_recovery_options);
        View content = settings.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> textView(content, optionsRow) != null));
        clickable(textView(content, optionsRow)).performClick();
        FragmentActivity recovery = (FragmentActivity) AppRun.open(AppRun.nextStarted(settings));

        View password = view(recovery, PasswordRecoveryAuthenticateFragment.class);
        ((EditText) password.findViewById(R.id.value_password_edit_text)).setText("Sup#Wrong1");
        password.findViewById(R.id.btn_continue).performClick();
        assertTrue(AppRun.waitFor(() -> password.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE));
        // offline, the password's check is told as failed and the password step stays
        ConnectivityManager connectivity = recovery.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        ((EditText) password.findViewById(R.id.value_password_edit_text)).setText("Sup#Pass1");
        password.findViewById(R.id.btn_continue).performClick();
        assertTrue("failed check not told", AppRun.waitFor(() -> AppRun.dialogOver(recovery) != null
                && AppRun.dialogOver(recovery).isShowing()
                && AppRun.findText(AppRun.dialogOver(recovery).getWindow().getDecorView(), "No internet connection.") != null));
        assertNull(AppRun.fragment(recovery, PasswordRecoveryRegistrationCompletionFragment.class));
        AppRun.dialogOver(recovery).dismiss();
        AppRun.online(server);
        password.findViewById(R.id.btn_continue).performClick();

        View form = view(recovery, com.obrano.wand.supplier.account.passwordrecovery.ui.PasswordRecoveryRegistrationFragment.class);
        // the boxes hold the form's own fields: the e-mail readable, the phone under its flag, nothing empty beside them
        EditText email = form.findViewById(R.id.email_layout).findViewById(R.id.edit_text_value);
        TextView phone = form.findViewById(R.id.pwd_recovery_registration_7).findViewById(R.id.value_edit_text);
        assertTrue(AppRun.waitFor(() -> "2065550177".equals(phone.getText().toString())));
        assertEquals("sam.recovery@example.test", email.getText().toString());
        assertFalse("shown, not dots", email.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(((TextView) form.findViewById(R.id.flag)).getText().toString().endsWith(" US"));
        assertNull("the recovery form's texts stand apart", AppRun.overlapping(form));
        assertEquals("no field outside the boxes", 2, shownFields(form));
        form.findViewById(R.id.img_delete).performClick();
        tapInDialog(recovery, app.getString(R.string.cancel));
        AppRun.idle();
        assertEquals("2065550177", phone.getText().toString());
        assertEquals("2065550177", settings().get("pass_recovery_mobile").getAsString());
        form.findViewById(R.id.img_delete).performClick();
        tapInDialog(recovery, app.getString(R.string.remove_number));
        assertTrue(AppRun.waitFor(() -> phone.getText().length() == 0));
        assertTrue("the stand-in removed it", AppRun.waitFor(() -> "".equals(keptMobile())));
    }

    private static String keptMobile() {
        try {
            return settings().get("pass_recovery_mobile").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The TextView under view showing exactly this text (shown or not: the menu is a closed drawer), or null. */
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

    /** How many EditTexts under view are shown. */
    private static int shownFields(View view) {
        int count = view instanceof EditText && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shownFields(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** Taps the button showing this text in the phone removal's confirmation over the screen, once bound. */
    private static void tapInDialog(Activity screen, String text) {
        View dialog = removeDialog(screen, null).getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> textView(dialog, text) != null));
        clickable(textView(dialog, text)).performClick();
    }

    /** The view a tap on this text reaches (the text itself or the row holding it). */
    private static View clickable(View text) {
        View found = text;
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        return found;
    }

    /**
     * On the code screen the continue button opened: the minutes left and no "Code expired" yet, a wrong code is refused
     * (runOut: then the time runs out, "Code expired" shows, and a resend hides it and counts again), the one the stand-in
     * made and sent is taken.
     */
    private static void verify(PasswordRecoveryActivity recovery, boolean runOut) throws Exception {
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class) != null
                && AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class).getView() != null));
        View screen = view(recovery, PasswordRecoveryEnterOTPFragment.class);
        EditText code = screen.findViewById(R.id.et_verification_code);
        TextView error = screen.findViewById(R.id.tv_error);
        TextView timer = screen.findViewById(R.id.tv_code_validity_timer);
        assertTrue(timer.getText().toString(), AppRun.waitFor(() -> timer.isShown()
                && timer.getText().toString().matches("Code expires in 1[56] minutes")));
        assertNull("no \"Code expired\" on a fresh code", AppRun.findText(screen, "Code expired"));
        code.setText("11111111");
        String refused = "The code is not correct. Check it and try again.";
        assertTrue(AppRun.waitFor(() -> refused.equals(error.getText().toString())
                && error.getVisibility() == View.VISIBLE));
        assertNull("the code screen's texts stand apart", AppRun.overlapping(screen));
        if (runOut) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
            assertNotNull("\"Code expired\" once the time runs out", AppRun.findText(screen, "Code expired"));
            assertFalse(timer.isShown());
            assertNull("the expired code's texts stand apart", AppRun.overlapping(screen));
            screen.findViewById(R.id.tv_resend_code).performClick();
            assertTrue(AppRun.waitFor(() -> timer.isShown() && timer.getText().toString().matches("Code expires in 1[56] minutes")));
            assertNull("a resent code is fresh", AppRun.findText(screen, "Code expired"));
        }
        code.setText(settings().get("recovery_code").getAsString()); // the last code sent (the phone's screen sends one again)
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class) == null));
        assertFalse(recovery.isFinishing());
    }

    /** The phone removal's confirmation over the screen, once shown. */
    private static Dialog removeDialog(Activity screen, Dialog before) {
        assertTrue(AppRun.waitFor(() -> AppRun.dialogOver(screen) != null && AppRun.dialogOver(screen) != before
                && AppRun.dialogOver(screen).isShowing()));
        return AppRun.dialogOver(screen);
    }

    /** The first country the form held at its last load (each return to it loads them again, as new entries). */
    private static Object countriesLoaded;

    /** The registration form once its countries have loaded, on each return to it (their answer sets the form up again, over what was typed). */
    private static View form(PasswordRecoveryActivity recovery) throws Exception {
        View form = view(recovery, PasswordRecoveryRegistrationFragment.class);
        java.lang.reflect.Field countries = PasswordRecoveryRegistrationFragment.class.getDeclaredField("countries");
        countries.setAccessible(true);
        Fragment shown = AppRun.fragment(recovery, PasswordRecoveryRegistrationFragment.class);
        assertTrue(AppRun.waitFor(() -> {
            try {
                java.util.List<?> list = (java.util.List<?>) countries.get(shown);
                return !list.isEmpty() && list.get(0) != countriesLoaded;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        countriesLoaded = ((java.util.List<?>) countries.get(shown)).get(0);
        return form;
    }

    private static View view(FragmentActivity recovery, Class<? extends Fragment> type) {
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, type) != null
                && AppRun.fragment(recovery, type).getView() != null));
        return AppRun.fragment(recovery, type).requireView();
    }

    /** The signed-in manager's settings as the stand-in keeps them. */
    private static JsonObject settings() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "settings_url").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        }
    }
}
