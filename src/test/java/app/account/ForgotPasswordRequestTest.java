/*
 * Robolectric test of the forgot-password request that starts the StandInServer once per class and
 * points the app settings at its base URL. Before each test it marks the network as online and
 * clears the session and settings singletons. requestReset then calls requestPasswordReset and
 * records each callback that fires as a short string, while pumping the main looper. Each test
 * compares that list's text form with the single outcome it expects.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.account2.SessionManager;
import com.obrano.wand.account.dto.ForgotPasswordResponse;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.backend.StandInServer;

/**
 * The forgot-password request, from UserSession.requestPasswordReset through
 * ForgotPasswordResource and ForgotPasswordCallback to the stand-in backend and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgotPasswordRequestTest {

    /**
     * Static, so every test in the class shares one server. It is stopped after the last test.
     */
    private static StandInServer server;
    private Application app;
    /**
     * JUnit builds a new test instance for each test, so each test starts with an empty list.
     */
    private final List<String> outcomes = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Before
    public void pointAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // Gives the active network the internet capability, so the request path finds the device
        // online.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Clearing both singletons keeps session or settings state from another test from leaking
        // in. The settings are rebuilt with this test's application on the next getInstance.
        SessionManager.INSTANCE.clear();
        AppSettingsStore.clearInstance();
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());
    }

    /** Asks for a reset for userName and returns what reached the screen's callbacks. */
    private List<String> requestReset(String userName) throws InterruptedException {
        UserSession.getInstance().requestPasswordReset(app, userName, "t",
                new UserSession.PendingAction<ForgotPasswordResponse>() {
                    @Override
                    public void onOptionalUpdate(BaseResponse response) {
                        outcomes.add("optionalUpdate");
                    }

                    @Override
                    public void onForceUpdate(String message) {
                        outcomes.add("forceUpdate");
                    }
                },
                new UserSession.ErrorCallback() {
                    @Override
                    public void onError(Error error) {
                        outcomes.add("error " + error.getCode());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        outcomes.add("success");
                    }

                    @Override
                    public void onHelpdeskRequired(String helpDeskPhone) {
                        outcomes.add("helpdesk");
                    }

                    @Override
                    public void onResetMessage(String message, String userType) {
                        outcomes.add("reset " + userType);
                    }
                });
        // Waits up to 15 seconds, running main-looper tasks every 20 ms so that callbacks posted
        // there fire. The loop stops at the first outcome, so later callbacks may not be recorded.
        // On a timeout the list stays empty and the assertion sees "[]".
        long end = System.currentTimeMillis() + 15000;
        while (outcomes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcomes;
    }

    @Test
    public void knownUserGetsTheResetMessageWithTheAccountsUserType() throws Exception {
        // Expects exactly one callback: onResetMessage with userType "Worker", and no error or
        // success call before it.
        assertEquals("[reset Worker]", requestReset("worker1").toString());
    }

    @Test
    public void unknownUserGetsTheServersErrorAndNoResetMessage() throws Exception {
        // The stand-in refuses an unknown name (status 501); the screen hears an error, not the offline kind (1).
        assertEquals("[error 0]", requestReset("nobody").toString());
    }
}
