package com.obrano.wand.account.passwordrecoveryregistration.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerSettingsFragment;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StandInServer;

/**
 * Job 6: the manager's settings (from the home's drawer) open the password recovery options; a
 * wrong password is refused, the right one opens the form with the recovery e-mail and phone the
 * stand-in holds. A new e-mail, then a new phone, each get the stand-in's code (a wrong code is
 * refused) and are kept by the stand-in once verified. Between them the phone's delete asks first
 * (cancel keeps the phone) and removes the recovery phone from the stand-in's settings.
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
    }

    @Test
    public void newRecoveryEmailAndPhoneAreVerifiedAndKept() throws Exception {
        AppRun.online(server);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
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
        PasswordRecoveryActivity recovery = (PasswordRecoveryActivity) AppRun.open(AppRun.nextStarted(home));

        View password = view(recovery, UpdatePasswordRecoveryRegistrationFragment.class);
        ((EditText) password.findViewById(R.id.value_email_edit_text)).setText("Mgr#Wrong1");
        password.findViewById(R.id.bt_re_enter_password).performClick();
        assertTrue(AppRun.waitFor(() -> password.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE));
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
        verify(recovery, "13572468");
        assertEquals("maria.new@example.test", settings().get("pass_recovery_email").getAsString());

        // the phone's delete asks first: cancel keeps it, remove takes it out of the stand-in's settings
        View again = form(recovery);
        EditText shown = again.findViewById(R.id.value_edit_text);
        again.findViewById(R.id.img_delete_number).performClick();
        removeDialog(null).findViewById(R.id.cancel_button).performClick();
        AppRun.idle();
        assertEquals("2065550123", shown.getText().toString());
        assertEquals("2065550123", settings().get("pass_recovery_mobile").getAsString());
        again.findViewById(R.id.img_delete_number).performClick();
        removeDialog(null).findViewById(R.id.confirm_button).performClick();
        assertTrue(AppRun.waitFor(() -> shown.getText().length() == 0
                && again.findViewById(R.id.img_delete_number).getVisibility() == View.GONE));
        assertEquals("", settings().get("pass_recovery_mobile").getAsString());

        shown.setText("4155552671");
        assertTrue(again.findViewById(R.id.btn_continue).isEnabled());
        again.findViewById(R.id.btn_continue).performClick();
        verify(recovery, "13572468");
        assertTrue(settings().get("pass_recovery_mobile").getAsString().endsWith("4155552671"));
        assertEquals("maria.new@example.test", settings().get("pass_recovery_email").getAsString());
    }

    /** On the code screen the continue button opened: a wrong code is refused, the stand-in's is taken. */
    private static void verify(PasswordRecoveryActivity recovery, String sent) {
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class) != null
                && AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class).getView() != null));
        View screen = view(recovery, PasswordRecoveryEnterOTPFragment.class);
        EditText code = screen.findViewById(R.id.et_verification_code);
        TextView error = screen.findViewById(R.id.tv_error);
        code.setText("11111111");
        String refused = "The code is not correct. Check it and try again.";
        assertTrue(AppRun.waitFor(() -> refused.equals(error.getText().toString())
                && error.getVisibility() == View.VISIBLE));
        code.setText(sent);
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class) == null));
        assertFalse(recovery.isFinishing());
    }

    /** The phone removal's confirmation, once shown. */
    private static Dialog removeDialog(Dialog before) {
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null));
        return ShadowDialog.getLatestDialog();
    }

    /** The registration form, once it has loaded its countries (and filled its fields again). */
    private static View form(PasswordRecoveryActivity recovery) {
        View form = view(recovery, PasswordRecoveryRegistrationFragment.class);
        for (int i = 0; i < 10; i++) {
            AppRun.idle();
        }
        return form;
    }

    private static View view(PasswordRecoveryActivity recovery, Class<? extends Fragment> type) {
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
