package com.obrano.wand.account.sso.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.account.ui.SplashScreenActivity;
import com.obrano.wand.common.ui.OTPView;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.account.UserSession;

import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * From the sign-in screen's SSO link, request a one-time code for the company e-mail (an
 * unknown address gets the stand-in's refusal at the field), enter a wrong code (refused on the
 * verify button), then the stand-in's code: the SSO sign-in page opens the account's access address,
 * and its hand-back to the app with a token signs the manager in to the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class SingleSignOnTest {

    /**
     * Shared by every test in the class; started once before them and stopped once after.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
        // PreferenceStore keeps the first test's preferences for the JVM: later tests sign in with a password
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setSsoLoginStatus(false);
    }

    @Test
    public void oneTimeCodeVerifiedOpensTheAccessAddress() {
        Application app = AppRun.online(server);
        // Any earlier signed-in user is cleared, so the splash hands over to the account screen,
        // which the cast of its next started activity relies on.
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
        // The wait's result is not asserted; the assertEquals that follows reports the text
        // actually shown if the refusal never came.
        AppRun.waitFor(() -> unknown.equals(error.getText().toString()));
        assertEquals(unknown, error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());

        ((EditText) account.findViewById(R.id.edit_email)).setText("maria.lopez@example.test");
        account.findViewById(R.id.continue_btn).performClick();
        assertTrue(AppRun.waitFor(() -> screen(account) instanceof SSOOTPVerificationFragment));
        AppRun.idle();

        TextView verify = account.findViewById(R.id.btn_verify);
        // Kept to prove that typing a new code puts the button's label back after the refusal
        // replaced it.
        String verifyLabel = verify.getText().toString();
        ((OTPView) account.findViewById(R.id.otp_view)).setText("111111");
        verify.performClick();
        String refused = "The code is not valid. Check it or request a new one.";
        // The refusal is shown on the verify button itself, and the screen stays on the
        // verification fragment.
        AppRun.waitFor(() -> refused.equals(verify.getText().toString()));
        assertEquals(refused, verify.getText().toString());
        assertTrue(screen(account) instanceof SSOOTPVerificationFragment);

        ((OTPView) account.findViewById(R.id.otp_view)).setText("482913");
        // Entering the code alone restores the label, before any click.
        assertEquals(verifyLabel, verify.getText().toString());
        verify.performClick();
        assertTrue(AppRun.waitFor(() -> screen(account) instanceof SSOLoginFragment));
        AppRun.idle();
        WebView page = account.findViewById(R.id.sso_login_web_view);
        // Robolectric records the URL the web view was asked to load rather than fetching it; the
        // assertion's message prints it when the check fails.
        String loaded = shadowOf(page).getLastLoadedUrl();
        System.out.println("SSO page: " + loaded);
        assertTrue(loaded, loaded.startsWith("https://idp.example.test/sso/start?")
                && loaded.contains("TargetResource=" + server.baseUrl()));

        // The company's sign-in page hands back to the app with its token: the manager's home opens.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                redirect(Uri.parse("prowand://sso?token=idp-7f3a91")));
        // The client's handling of the app-scheme redirect is what starts the manager's home;
        // nextStarted reads the intent the account screen launched.
        Intent home = AppRun.nextStarted(account);
        assertEquals(ManagerActivity.class.getName(), home.getComponent().getClassName());
    }

    /** The web view's request for the sign-in page's redirect to the app. */
    private static WebResourceRequest redirect(Uri url) {
        // Shaped as a main-frame GET redirect with no gesture and no headers, as a server redirect
        // from the sign-in page reaches the client.
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static Fragment screen(AccountActivity account) {
        // The account screen puts each step's fragment in android.R.id.content, so the fragment
        // there is the step now shown.
        return account.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
