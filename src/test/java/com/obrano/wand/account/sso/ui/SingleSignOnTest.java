package com.obrano.wand.account.sso.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.account.ui.SplashScreenActivity;
import com.obrano.wand.common.ui.OTPView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.account.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Job 3: from the sign-in screen's SSO link, request a one-time code for the company e-mail (an
 * unknown address gets the stand-in's refusal at the field), enter a wrong code (refused on the
 * verify button), then the stand-in's code: the SSO sign-in page opens the account's access address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class SingleSignOnTest {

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
    public void oneTimeCodeVerifiedOpensTheAccessAddress() {
        Application app = AppRun.online(server);
        UserSession.getSession().clearSession(app);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, SplashScreenActivity.class)).setup().get();
        AccountActivity account = (AccountActivity) AppRun.open(AppRun.nextStarted(splash));
        account.findViewById(R.id.sign_in_with_sso_btn).performClick();
        AppRun.idle();
        assertTrue(screen(account) instanceof SSORegistrationOptionFragment);
        account.findViewById(R.id.req_code_btn).performClick();
        AppRun.idle();
        assertTrue(screen(account) instanceof SSOOTPRequestFragment);

        TextView error = account.findViewById(R.id.text_error);
        ((EditText) account.findViewById(R.id.edit_email)).setText("nobody@example.test");
        account.findViewById(R.id.continue_btn).performClick();
        String unknown = "No single sign-on account uses this e-mail address.";
        AppRun.waitFor(() -> unknown.equals(error.getText().toString()));
        assertEquals(unknown, error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());

        ((EditText) account.findViewById(R.id.edit_email)).setText("maria.lopez@example.test");
        account.findViewById(R.id.continue_btn).performClick();
        assertTrue(AppRun.waitFor(() -> screen(account) instanceof SSOOTPVerificationFragment));
        AppRun.idle();

        TextView verify = account.findViewById(R.id.btn_verify);
        String verifyLabel = verify.getText().toString();
        ((OTPView) account.findViewById(R.id.otp_view)).setText("111111");
        verify.performClick();
        String refused = "The code is not valid. Check it or request a new one.";
        AppRun.waitFor(() -> refused.equals(verify.getText().toString()));
        assertEquals(refused, verify.getText().toString());
        assertTrue(screen(account) instanceof SSOOTPVerificationFragment);

        ((OTPView) account.findViewById(R.id.otp_view)).setText("482913");
        assertEquals(verifyLabel, verify.getText().toString());
        verify.performClick();
        assertTrue(AppRun.waitFor(() -> screen(account) instanceof SSOLoginFragment));
        AppRun.idle();
        WebView page = account.findViewById(R.id.sso_login_web_view);
        String loaded = shadowOf(page).getLastLoadedUrl();
        System.out.println("SSO page: " + loaded);
        assertTrue(loaded, loaded.startsWith("https://idp.example.test/sso/start?")
                && loaded.contains("TargetResource=" + server.baseUrl()));
    }

    private static Fragment screen(AccountActivity account) {
        return account.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
