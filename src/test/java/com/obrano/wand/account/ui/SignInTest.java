package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import app.account.UserSession;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.backend.StandInServer;

/**
 * Sign-in (job 2) through LoginFragment against the backend stand-in: each role reaches its own
 * home; a wrong password stays on the sign-in screen with its error. Sign out (job 14) from the
 * worker home returns to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class SignInTest {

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
    public void signInLandsOnTheRolesHomeAndAWrongPasswordStaysWithItsError() throws Exception {
        online(RuntimeEnvironment.getApplication());
        AccountActivity refused = signIn("worker1", "wrong#Pass");
        View error = refused.findViewById(R.id.error_text);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        System.out.println("wrong password: " + ((TextView) error).getText());
        assertTrue(((TextView) error).getText().length() > 0);
        assertNull(shadowOf(refused).getNextStartedActivity());

        assertHome("worker1", "Wkr#Pass1", "com.obrano.wand.worker.common.ui.WorkerActivity", true);
        // The supplier home's own start (job 15) is not run here: its HomeFragment stops on its
        // parent HomeContainerFragment (README).
        assertHome("supplier1", "Sup#Pass1",
                "com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity", false);
    }

    @Test
    public void signOutFromTheWorkerHomeReturnsToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        online(app);
        WorkerActivity home = (WorkerActivity) assertHome("worker1", "Wkr#Pass1",
                "com.obrano.wand.worker.common.ui.WorkerActivity", true);
        while (shadowOf(app).getNextStartedActivity() != null) {
            idle();
        }
        home.showSupportChat(); // the worker menu's sign-out action
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", UserSession.Companion.getInstance().getRole());
    }

    private static void online(Application app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());
    }

    private static Activity assertHome(String user, String password, String home, boolean open)
            throws Exception {
        AccountActivity account = signIn(user, password);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(account).getNextStartedActivity();
        }
        assertEquals(String.valueOf(next), home, next == null || next.getComponent() == null ? null
                : next.getComponent().getClassName());
        if (!open) {
            return null;
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(home).asSubclass(Activity.class), next).setup().get();
        idle();
        return activity;
    }

    private static AccountActivity signIn(String user, String password) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle(); // screens the last home started
        }
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        View root = account.findViewById(android.R.id.content);
        firstEditText(root.findViewById(R.id.username_layout)).setText(user);
        firstEditText(root.findViewById(R.id.password_layout)).setText(password);
        idle();
        root.findViewById(R.id.login_btn).performClick();
        return account;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
