package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.testing.ShadowPlayServices;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.labels.LocalizedLabels;
import stubs.backend.StandInServer;

/**
 * Job 5: from the sign-in screen's need-help button to forgot password; an unknown user name gets
 * the stand-in's error and stays, a known one gets the reset message and then the next step.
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
    public void userNameReachesStandInAndNextStepShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(app, SplashScreenActivity.class)).setup().get();
        Intent next = null;
        for (int i = 0; next == null && i < 200; i++) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        idle();
        account.findViewById(R.id.forgot_pwd_btn).performClick();
        idle();
        assertTrue(screen(account) instanceof LoginHelpFragment);
        account.findViewById(R.id.btn_forgot_password).performClick();
        idle();
        assertTrue(screen(account) instanceof ForgotPasswordFragment);

        String resetMessage = LocalizedLabels.INSTANCE.getResetPasswordMessage(app);
        Dialog error = submit(account, "nobody", null);
        String errorText = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        System.out.println("forgot password, unknown user: " + errorText);
        assertFalse(errorText.isEmpty() || errorText.equals(resetMessage));
        assertTrue(screen(account) instanceof ForgotPasswordFragment);
        error.dismiss();

        Dialog sent = submit(account, "manager1", error);
        assertEquals(resetMessage, ((TextView) sent.findViewById(R.id.message)).getText().toString());
        sent.findViewById(R.id.positive_button).performClick();
        idle();
        assertTrue(screen(account) instanceof SetSecurityQuestionsFragment);
    }

    /** Types the user name, taps submit and waits for the dialog the stand-in's answer brings. */
    private static Dialog submit(AccountActivity account, String userName, Dialog before)
            throws InterruptedException {
        ((EditText) account.findViewById(R.id.username)).setText(userName);
        account.findViewById(R.id.submit_button).performClick();
        for (int i = 0; i < 200; i++) {
            idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown != before && shown.isShowing()) {
                return shown;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer for " + userName);
    }

    private static Fragment screen(AccountActivity account) {
        return account.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
