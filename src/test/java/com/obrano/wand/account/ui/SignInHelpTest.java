/*
 * Runs one flow through the sign-in screen's help pages against a server started once for the
 * class in the shared static field and stopped after it. The test starts at the splash screen,
 * opens the activity it launches, then taps buttons and checks each step through the screen
 * helper. The helper reads whichever fragment sits in the activity's content container. Between a
 * tap and each check the looper is idled so pending fragment changes have run.
 */
package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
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
 * The sign-in screen's need-help button opens the help screen (which names the server the
 * app talks to, here the stand-in); its contact-support button opens the help desk, whose button
 * opens the support centre's page; back returns to the help screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class SignInHelpTest {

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
    public void needHelpLeadsToTheHelpDeskAndTheSupportCentre() {
        Application app = AppRun.online(server);
        // With no session left, the splash's next screen should be the sign-in screen; the cast on
        // the next lines fails if another activity is started.
        UserSession.getSession().clearSession(app);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, SplashScreenActivity.class)).setup().get();
        AccountActivity account = (AccountActivity) AppRun.open(AppRun.nextStarted(splash));

        account.findViewById(R.id.forgot_pwd_btn).performClick();
        AppRun.idle();
        assertTrue(screen(account) instanceof LoginHelpFragment);
        // This local hides the static server field, so the next line names the field through the
        // class.
        TextView server = account.findViewById(R.id.txt_server_info);
        assertTrue(server.getText().toString(), server.getText().toString().contains(
                SignInHelpTest.server.baseUrl()));

        account.findViewById(R.id.btn_contact_help_desk).performClick();
        AppRun.idle();
        assertTrue(screen(account) instanceof LoginHelpDeskFragment);
        account.findViewById(R.id.btn_helpdesk_mail).performClick();
        Intent page = AppRun.nextStarted(account);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page opened must match the app's own support-centre string, not one built here.
        assertEquals(app.getString(R.string.visit_support_center_url), page.getDataString());

        account.onBackPressed();
        AppRun.idle();
        assertTrue(screen(account) instanceof LoginHelpFragment);
    }

    /**
     * Returns the fragment now shown in the activity's content container, or null when none is
     * there.
     */
    private static Fragment screen(AccountActivity account) {
        return account.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
