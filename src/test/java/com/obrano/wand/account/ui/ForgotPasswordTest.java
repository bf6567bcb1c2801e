/*
 * Drives the app under Robolectric against a StandInServer through two ways of recovering a
 * password. The first uses the plain forgot-password form and then a reset link opened as a VIEW
 * intent. The second first swaps in a server whose configurations answer is changed by
 * withPasswordReset2022, then goes through a user-name screen, recovery options, an e-mailed code
 * and a new-password screen. Both tests finish the same way: signInScreen waits for the sign-in
 * AccountActivity, signIn types the credentials, and the activity started next is checked. Setup
 * and teardown reset PreferenceStore flags, because that store keeps its values across tests in
 * the same JVM.
 */
package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.account.passwordrecoveryregistration.ui.PasswordRecoveryActivity;
import com.obrano.wand.account.passwordrecoveryregistration.ui.PasswordRecoveryEnterOTPFragment;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordEnterUsernameFragment;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordGotoEmailFragment;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordSelectOptionFragment;
import com.obrano.wand.account.passwordreset.ui.SetNewPasswordFragment;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import app.account.UserSession;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.labels.LocalizedLabels;
import stubs.backend.StandInServer;

/**
 * From the sign-in screen's need-help button to forgot password; an unknown user name gets
 * the stand-in's error and stays, a known one gets the reset message. The e-mailed link opens the
 * new-password screen: a retyped password that differs keeps submit hidden; the new password set
 * there is kept by the stand-in, the app signs in with it and returns to the sign-in screen,
 * where the old password is refused and the new one opens the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ForgotPasswordTest {

    /**
     * Replaced during aRecoveryCodeLetsTheUserSetANewPassword, so kept, the link URLs and teardown
     * must always read this field rather than a copy taken earlier.
     */
    private StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        // Reset links are built from server.baseUrl(), so no test depends on a fixed address.
        server = StandInServer.start(0);
        // PreferenceStore keeps its preferences for the JVM: an earlier class's reset (SignInTest) left its security questions set
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setSecurityQuestionsSet(false);
    }

    @After
    public void stopStandIn() {
        // After the second test this stops the server built by withPasswordReset2022, because the
        // first one was already stopped and replaced.
        server.stop();
        // PreferenceStore keeps its preferences for the JVM: later tests start with the e-mailed link's reset
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setPasswordReset2022(false);
    }

    @Test
    public void aNewPasswordSetFromTheLinkReplacesTheOldOne() throws Exception {
        // The session is cleared after pointing the app at the server, so the splash's next
        // started activity is the sign-in AccountActivity that the cast below expects.
        Application app = AppRun.online(server);
        UserSession.getSession().clearSession(app);
        // Launched with the MAIN action and LAUNCHER category, as a user starting the app would;
        // setup() runs the activity through its lifecycle before get() returns it.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(app, SplashScreenActivity.class)).setup().get();
        AccountActivity account = (AccountActivity) AppRun.open(AppRun.nextStarted(splash));
        account.findViewById(R.id.forgot_pwd_btn).performClick();
        AppRun.idle();
        // Each tap is followed by AppRun.idle so that queued main-looper work, such as the
        // fragment change, has run before the top fragment is checked.
        assertTrue(screen(account) instanceof LoginHelpFragment);
        account.findViewById(R.id.btn_forgot_password).performClick();
        AppRun.idle();
        assertTrue(screen(account) instanceof ForgotPasswordFragment);

        // Read before any submit so the reset dialog's text can be compared with the label the app
        // itself shows.
        String resetMessage = LocalizedLabels.INSTANCE.getResetPasswordMessage(app);
        // "nobody" is expected to be unknown to the server; null as the earlier dialog means any
        // showing dialog counts as the answer.
        Dialog error = submit(account, "nobody", null);
        String errorText = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        assertEquals("The server could not complete the request.", errorText);
        assertTrue(screen(account) instanceof ForgotPasswordFragment);
        // Dismissed and then passed to the next submit, which waits for a different dialog, so a
        // lingering reference to this one is never mistaken for the new answer.
        error.dismiss();

        // A known user name gets the reset-message dialog; its positive button leaves the account
        // screen on SetSecurityQuestionsFragment.
        Dialog sent = submit(account, "worker1", error);
        assertEquals(resetMessage, ((TextView) sent.findViewById(R.id.message)).getText().toString());
        sent.findViewById(R.id.positive_button).performClick();
        AppRun.idle();
        assertTrue(screen(account) instanceof SetSecurityQuestionsFragment);

        // the link the reset message e-mailed
        AccountActivity link = (AccountActivity) AppRun.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse(server.baseUrl() + "forgot?page=setPass&fpToken=t2")).setClass(app, AccountActivity.class));
        // The link opens a second AccountActivity. waitFor keeps idling until its condition holds,
        // and its boolean result is asserted so that a timeout fails the test.
        assertTrue(AppRun.waitFor(() -> screen(link) instanceof ResetPasswordFragment));
        View submit = link.findViewById(R.id.submit_btn);
        // the rules it lists and the retyped password's field
        assertEquals("No spaces", ((TextView) link.findViewById(R.id.not_contain_spaces_tv)).getText().toString());
        assertEquals("Retype new password", ((TextInputLayout) link.findViewById(R.id.retype_pwd_input_layout)).getHint().toString());
        ((EditText) link.findViewById(R.id.new_pwd)).setText("wkrpass9"); // no uppercase letter, no symbol
        // "wkrpass9" meets the length rule but lacks an uppercase letter, so the error line names
        // that rule.
        assertEquals("At least 1 uppercase letter", ((TextView) link.findViewById(R.id.error_msg)).getText().toString());
        ((EditText) link.findViewById(R.id.new_pwd)).setText("Wkr#Pass9");
        ((EditText) link.findViewById(R.id.verify_new_pwd)).setText("Wkr#Pass8");
        // Both fields hold valid passwords that differ only in the last character, so submit stays
        // disabled; it is enabled only once the retyped value matches.
        assertFalse(submit.isEnabled());
        ((EditText) link.findViewById(R.id.verify_new_pwd)).setText("Wkr#Pass9");
        assertTrue(submit.isEnabled());
        submit.performClick();

        // Waits out any screens the finished reset starts until a plain sign-in AccountActivity
        // appears.
        AccountActivity signIn = signInScreen(app);
        // The password worker1 had before the reset must now be refused, which the visible error
        // text shows.
        signIn(signIn, "worker1", "Wkr#Pass1");
        assertTrue(AppRun.waitFor(() -> signIn.findViewById(R.id.error_text).getVisibility() == View.VISIBLE));
        signIn(signIn, "worker1", "Wkr#Pass9");
        // The next started activity being WorkerActivity shows that the new password was accepted
        // and that worker1 is routed to the worker home.
        assertEquals(WorkerActivity.class.getName(), AppRun.nextStarted(signIn).getComponent().getClassName());
    }

    /**
     * With the server's 2022 password reset on (its configurations answer, read by the splash), the
     * need-help link asks for the user name (one with no recovery e-mail or phone is sent to the
     * e-mail with the link's expiry), offers the recovery e-mail and phone the stand-in holds (one
     * with no phone, the e-mail and help desk alone, saying so), and e-mails the code the stand-in makes; a wrong code is refused at the field, the right one
     * opens the new-password screen, whose password the stand-in keeps and the app signs in with.
     */
    @Test
    public void aRecoveryCodeLetsTheUserSetANewPassword() throws Exception {
        // The class's default server is stopped before its replacement starts, so only one runs
        // and the field points at the one the app talks to.
        server.stop();
        server = withPasswordReset2022();
        // The app is pointed at the new server before the splash starts, so the splash reads the
        // changed configurations answer.
        Application app = AppRun.online(server);
        UserSession.getSession().clearSession(app);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(app, SplashScreenActivity.class)).setup().get();
        AccountActivity account = (AccountActivity) AppRun.open(AppRun.nextStarted(splash));
        account.findViewById(R.id.forgot_pwd_btn).performClick();
        AppRun.idle();
        account.findViewById(R.id.btn_forgot_password).performClick();
        AppRun.idle();
        // With the reset flag on, the same two taps that reached ForgotPasswordFragment in the
        // other test now reach the user-name screen.
        assertTrue(screen(account) instanceof ForgotPasswordEnterUsernameFragment);
        // the user name left empty: its label and hint, and the submit button
        assertEquals("Username (Required)", ((EditText) account.findViewById(R.id.value_uname_edit_text)).getHint().toString());
        assertEquals("Submit", ((TextView) account.findViewById(R.id.btn_forgot_pwd_submit_uname)).getText().toString());
        ((EditText) account.findViewById(R.id.value_uname_edit_text)).setText("manager2");
        assertFalse("the user name box masks its text", ((EditText) account.findViewById(R.id.username_layout)
                .findViewById(R.id.value_email_edit_text)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        // For manager2 the answer is the go-to-e-mail screen. AppRun.overlapping returning null
        // means none of its texts overlap.
        account.findViewById(R.id.btn_forgot_pwd_submit_uname).performClick();
        assertTrue(AppRun.waitFor(() -> screen(account) instanceof ForgotPasswordGotoEmailFragment));
        AppRun.idle();
        assertNotNull(AppRun.findText(screen(account).requireView(), "expires in 15 hours"));
        assertNull(AppRun.overlapping(screen(account).requireView()));
        // Going back returns to the user-name screen so the next user can be tried on the same
        // activity.
        account.onBackPressed();
        AppRun.idle();
        // one with no recovery phone is offered the e-mail and the help desk alone, and told so
        server.change("settings", "userId", "201", JsonParser.parseString("{\"pass_recovery_mobile\": \"\"}").getAsJsonObject());
        ((EditText) account.findViewById(R.id.value_uname_edit_text)).setText("supplier1");
        // The settings record changed just above now has an empty pass_recovery_mobile. For
        // supplier1 the options screen is expected to hide the SMS button and show the
        // getAccountResetHelpOne text.
        account.findViewById(R.id.btn_forgot_pwd_submit_uname).performClick();
        assertTrue(AppRun.waitFor(() -> screen(account) instanceof ForgotPasswordSelectOptionFragment));
        AppRun.idle();
        assertEquals(View.GONE, account.findViewById(R.id.btn_sms_reset_code).getVisibility());
        assertEquals(LocalizedLabels.INSTANCE.getAccountResetHelpOne(app),
                ((TextView) account.findViewById(R.id.tv_select_option)).getText().toString());
        account.onBackPressed();
        AppRun.idle();
        ((EditText) account.findViewById(R.id.value_uname_edit_text)).setText("manager1");
        account.findViewById(R.id.btn_forgot_pwd_submit_uname).performClick();
        // manager1 has both a recovery e-mail and a phone, so both option texts end with the
        // values the server holds.
        assertTrue(AppRun.waitFor(() -> screen(account) instanceof ForgotPasswordSelectOptionFragment));
        AppRun.idle();
        assertTrue(((TextView) account.findViewById(R.id.tv_email_reset_code)).getText().toString()
                .endsWith("maria.recovery@example.test"));
        assertTrue(((TextView) account.findViewById(R.id.tv_sms_reset_code)).getText().toString().endsWith("2065550123"));

        // Choosing e-mail starts PasswordRecoveryActivity. The server records how the code was
        // sent and which code it made, and that code is read back so the test can type the real
        // one.
        account.findViewById(R.id.btn_email_reset_code).performClick();
        PasswordRecoveryActivity recovery = (PasswordRecoveryActivity) AppRun.open(AppRun.nextStarted(account));
        assertEquals("email", kept("manager1").get("resetCodeSentBy").getAsString());
        String code = kept("manager1").get("resetCode").getAsString();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class) != null));
        View codeScreen = AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class).requireView();
        EditText codeField = codeScreen.findViewById(R.id.et_verification_code);
        TextView error = codeScreen.findViewById(R.id.tv_error);
        // A wrong eight-digit code first makes the error visible and then fills its text, so the
        // test waits twice; the second wait is not asserted, because the assertEquals that follows
        // catches an empty text.
        codeField.setText("11111111");
        assertTrue(AppRun.waitFor(() -> error.getVisibility() == View.VISIBLE));
        AppRun.waitFor(() -> error.getText().length() > 0);
        assertEquals("The code is not correct. Check it and try again.", error.getText().toString());
        assertNull("the code screen's texts stand apart", AppRun.overlapping(codeScreen));
        // Typing the right code is enough, with no button tap; the next started activity is an
        // AccountActivity showing SetNewPasswordFragment.
        codeField.setText(code);

        AccountActivity reset = (AccountActivity) AppRun.open(AppRun.nextStarted(recovery));
        assertTrue(AppRun.waitFor(() -> screen(reset) instanceof SetNewPasswordFragment));
        AppRun.idle();
        ((EditText) reset.findViewById(R.id.value_new_pwd_edit_text)).setText("mgrpass7"); // no uppercase letter, no symbol
        AppRun.idle();
        // "mgrpass7" fails the criteria, so both the error line and the strength label report it.
        assertEquals("Password does not meet the requirements",
                ((TextView) reset.findViewById(R.id.tv_new_password_error)).getText().toString());
        assertEquals("Password strength Weak", ((TextView) reset.findViewById(R.id.tv_password_strength)).getText().toString());
        ((EditText) reset.findViewById(R.id.value_new_pwd_edit_text)).setText("Mgr#Pass7");
        ((EditText) reset.findViewById(R.id.value_confirm_pwd_edit_text)).setText("Mgr#Pass7");
        AppRun.idle();
        EditText newPassword = reset.findViewById(R.id.value_new_pwd_edit_text);
        // The new password starts masked. The eye must be shown with a laid-out width before a tap
        // on it counts, and the tap removes the mask.
        assertTrue("the new password masked", newPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        View eye = reset.findViewById(R.id.img_new_pwd_mask_toggle);
        assertTrue("the eye shown to tap", eye.isShown() && eye.getWidth() > 0);
        eye.performClick();
        assertFalse("the eye shows the new password", newPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertNull("the new password's fields, hints and criteria stand apart",
                AppRun.overlapping(((SetNewPasswordFragment) screen(reset)).requireView()));
        // After submit the server keeps the new password, checked through kept, and signing in
        // with it starts ManagerActivity.
        reset.findViewById(R.id.btn_submit_new_pwd).performClick();
        AccountActivity signIn = signInScreen(app);
        assertEquals("Mgr#Pass7", kept("manager1").get("password").getAsString());
        signIn(signIn, "manager1", "Mgr#Pass7");
        assertEquals(ManagerActivity.class.getName(), AppRun.nextStarted(signIn).getComponent().getClassName());
    }

    /** The stand-in with its configurations answer turning the 2022 password reset on. */
    private static StandInServer withPasswordReset2022() throws Exception {
        // The default seed file goes through StandInServer.moved before parsing. Only the body of
        // the configurations_url route gains the flag, so every other route answers as on the
        // default server.
        JsonObject seed = JsonParser.parseString(StandInServer.moved(Files.readString(Paths.get(StandInServer.DEFAULT_DATA)))).getAsJsonObject();
        seed.getAsJsonObject("routes").getAsJsonObject("configurations_url").getAsJsonObject("body")
                .addProperty("PasswordReset2022", true);
        StandInServer reset2022 = new StandInServer(seed);
        reset2022.listen(0);
        return reset2022;
    }

    /**
     * Scans the server's users collection for an exact userName match. A missing user throws
     * AssertionError, so the test fails with the name in the message instead of a
     * NullPointerException.
     */
    private JsonObject kept(String userName) {
        for (JsonElement user : server.kept("users")) {
            if (userName.equals(user.getAsJsonObject().get("userName").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + userName);
    }

    /** The sign-in screen the finished reset returned to. */
    private static AccountActivity signInScreen(Application app) {
        // Polls for up to 200 rounds of idling, skipping any started Intent that targets another
        // activity or carries a data Uri, such as the reset link's AccountActivity. It stops at
        // the first AccountActivity intent without data.
        Intent next = null;
        for (int i = 0; i < 200 && (next == null || !AccountActivity.class.getName()
                .equals(next.getComponent().getClassName()) || next.getData() != null); i++) {
            AppRun.idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return (AccountActivity) AppRun.open(next);
    }

    /**
     * Fills the first EditText inside each layout and idles so text watchers run before login. It
     * does not wait for the result; each caller waits in its own way.
     */
    private static void signIn(AccountActivity account, String userName, String password) {
        View root = account.findViewById(android.R.id.content);
        AppRun.firstEditText(root.findViewById(R.id.username_layout)).setText(userName);
        AppRun.firstEditText(root.findViewById(R.id.password_layout)).setText(password);
        AppRun.idle();
        root.findViewById(R.id.login_btn).performClick();
    }

    /** Types the user name, taps submit and waits for the dialog the stand-in's answer brings. */
    private static Dialog submit(AccountActivity account, String userName, Dialog before) {
        ((EditText) account.findViewById(R.id.username)).setText(userName);
        // The condition requires a dialog that differs from `before` and is showing, so an old or
        // dismissed dialog is never returned.
        account.findViewById(R.id.submit_button).performClick();
        assertTrue("no answer for " + userName, AppRun.waitFor(() -> AppRun.dialogOver(account) != null
                && AppRun.dialogOver(account) != before && AppRun.dialogOver(account).isShowing()));
        return AppRun.dialogOver(account);
    }

    private static Fragment screen(AccountActivity account) {
        // AccountActivity places its screens in android.R.id.content, so this returns whichever
        // fragment is currently on top there.
        return account.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
