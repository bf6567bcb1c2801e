package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import app.account.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.labels.LocalizedLabels;
import stubs.backend.StandInServer;

/**
 * Job 5: from the sign-in screen's need-help button to forgot password; an unknown user name gets
 * the stand-in's error and stays, a known one gets the reset message. The e-mailed link opens the
 * new-password screen: a retyped password that differs keeps submit hidden; the new password set
 * there is kept by the stand-in, the app signs in with it and returns to the sign-in screen,
 * where the old password is refused and the new one opens the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ForgotPasswordTest {

    private StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    @Test
    public void aNewPasswordSetFromTheLinkReplacesTheOldOne() throws Exception {
        Application app = AppRun.online(server);
        UserSession.getSession().clearSession(app);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(app, SplashScreenActivity.class)).setup().get();
        AccountActivity account = (AccountActivity) AppRun.open(AppRun.nextStarted(splash));
        account.findViewById(R.id.forgot_pwd_btn).performClick();
        AppRun.idle();
        assertTrue(screen(account) instanceof LoginHelpFragment);
        account.findViewById(R.id.btn_forgot_password).performClick();
        AppRun.idle();
        assertTrue(screen(account) instanceof ForgotPasswordFragment);

        String resetMessage = LocalizedLabels.INSTANCE.getResetPasswordMessage(app);
        Dialog error = submit(account, "nobody", null);
        String errorText = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        assertFalse(errorText.isEmpty() || errorText.equals(resetMessage));
        assertTrue(screen(account) instanceof ForgotPasswordFragment);
        error.dismiss();

        Dialog sent = submit(account, "worker1", error);
        assertEquals(resetMessage, ((TextView) sent.findViewById(R.id.message)).getText().toString());
        sent.findViewById(R.id.positive_button).performClick();
        AppRun.idle();
        assertTrue(screen(account) instanceof SetSecurityQuestionsFragment);

        // the link the reset message e-mailed
        AccountActivity link = (AccountActivity) AppRun.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse(server.baseUrl() + "forgot?page=setPass&fpToken=t2")).setClass(app, AccountActivity.class));
        assertTrue(AppRun.waitFor(() -> screen(link) instanceof ResetPasswordFragment));
        View submit = link.findViewById(R.id.submit_btn);
        ((EditText) link.findViewById(R.id.new_pwd)).setText("Wkr#Pass9");
        ((EditText) link.findViewById(R.id.verify_new_pwd)).setText("Wkr#Pass8");
        assertFalse(submit.isEnabled());
        ((EditText) link.findViewById(R.id.verify_new_pwd)).setText("Wkr#Pass9");
        assertTrue(submit.isEnabled());
        submit.performClick();

        AccountActivity signIn = signInScreen(app);
        signIn(signIn, "Wkr#Pass1");
        assertTrue(AppRun.waitFor(() -> signIn.findViewById(R.id.error_text).getVisibility() == View.VISIBLE));
        signIn(signIn, "Wkr#Pass9");
        assertEquals(WorkerActivity.class.getName(), AppRun.nextStarted(signIn).getComponent().getClassName());
    }

    /** The sign-in screen the finished reset returned to. */
    private static AccountActivity signInScreen(Application app) {
        Intent next = null;
        for (int i = 0; i < 200 && (next == null || !AccountActivity.class.getName()
                .equals(next.getComponent().getClassName()) || next.getData() != null); i++) {
            AppRun.idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return (AccountActivity) AppRun.open(next);
    }

    private static void signIn(AccountActivity account, String password) {
        View root = account.findViewById(android.R.id.content);
        AppRun.firstEditText(root.findViewById(R.id.username_layout)).setText("worker1");
        AppRun.firstEditText(root.findViewById(R.id.password_layout)).setText(password);
        AppRun.idle();
        root.findViewById(R.id.login_btn).performClick();
    }

    /** Types the user name, taps submit and waits for the dialog the stand-in's answer brings. */
    private static Dialog submit(AccountActivity account, String userName, Dialog before) {
        ((EditText) account.findViewById(R.id.username)).setText(userName);
        account.findViewById(R.id.submit_button).performClick();
        assertTrue("no answer for " + userName, AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static Fragment screen(AccountActivity account) {
        return account.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
