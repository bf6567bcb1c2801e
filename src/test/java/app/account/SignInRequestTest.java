/*
 * Drives password sign-in end to end under Robolectric against one StandInServer that is started
 * before the first test and stopped after the last. Before each test, setup marks the device
 * online, clears the SessionManager session and the AppSettingsStore singleton, and then sets the
 * server's address as the custom base URL. await pumps the main looper until a LiveData result is
 * a success or an error. login wraps UserSession.login with a proxy callback that records each
 * callback method it receives. The tests cover a successful sign-in, a refusal with status 3004,
 * and logout.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

import app.account2.SessionManager;
import app.labels.ErrorCodeManager;
import app.net.ApiResult;
import com.obrano.wand.account.dto.LoginResponse;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.supplier.common.io.AppPreferenceManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.backend.StandInServer;

/**
 * The password sign-in request, from UserSession.kt's LoginRequest through DataResource,
 * ApiServiceManager and Retrofit to the stand-in backend and back into the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInRequestTest {

    private static StandInServer server;
    private Application app;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The server is started once and shared by every test; setup reads its address through
        // baseUrl() rather than assuming a port.
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs once after all tests in the class have finished.
        server.stop();
    }

    @Before
    public void pointAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        // The device is online: its active network offers internet.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are registered on the network that getActiveNetwork() returns, so
        // checks that read the active network's capabilities see internet access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Both singletons outlive a single test method, so they are cleared here; otherwise a
        // session or URL left by an earlier test would carry into the next one.
        SessionManager.INSTANCE.clear();
        AppSettingsStore.clearInstance();
        // The switch is turned on and the server's URL is stored in the freshly created settings
        // instance, so requests built afterwards go to the StandInServer.
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());
    }

    /**
     * Polls for up to 15 s. Each round runs pending main-looper tasks, which is where LiveData
     * posts land under Robolectric. A null value, or a result that is neither a success nor an
     * error, keeps it waiting in 20 ms steps.
     */
    private static ApiResult await(LiveData<ApiResult> data) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ApiResult result = data.getValue();
            if (result != null && (result.isSuccess() || result.isError())) {
                return result;
            }
            Thread.sleep(20);
        }
        // fail throws an AssertionError, so the return below only satisfies the method's return
        // type.
        fail("no answer from the stand-in");
        return null;
    }

    @Test
    public void rightPasswordSignsInWithTheRoleAndSessionCookie() throws Exception {
        // These are credentials the server accepts for a manager account. The session singleton is
        // only inspected once await has seen a final result.
        ApiResult result = await(new LoginRequest(app, UserSession.getInstance(), "manager1", "Mgr#Pass1", "t")
                .getResponseLiveData());

        assertTrue(result.isSuccess());
        assertTrue(UserSession.getInstance().isLoggedIn());
        // The role and person id come from the server's reply and are copied into the session on
        // success.
        assertEquals("Manager", UserSession.getInstance().getRole());
        assertEquals(5101L, UserSession.getInstance().getPersonId());
        // The session cookie and pKey headers become the token, the stored JSESSIONID and the hash key.
        String sessionId = AppPreferenceManager.getInstance(app).getJSessionId();
        // Checking for a non-empty id first ensures the two equalities below compare a real
        // session id.
        assertFalse(sessionId.isEmpty());
        assertEquals("JSESSIONID=" + sessionId, UserSession.getInstance().getCookie());
        assertEquals(sessionId, UserSession.getInstance().getHashKey());
    }

    @Test
    public void wrongPasswordLeavesTheSessionSignedOutWithTheServersMessage() throws Exception {
        // The error codes are fetched and awaited before signing in, so that codes.getErrorMessage
        // can resolve status 3004 afterwards. The device id is set first because the fetch is made
        // with "device-1".
        PreferenceStore.getInstance(app).setDeviceId("device-1");
        ErrorCodeManager codes = ErrorCodeManager.getSharedInstance();
        LiveData<ApiResult> loaded = codes.fetchErrorCodes(app, "test", "device-1");
        await(loaded);

        ApiResult result = await(new LoginRequest(app, UserSession.getInstance(), "worker1", "wrong", "t")
                .getResponseLiveData());

        assertFalse(UserSession.getInstance().isLoggedIn());
        // A refused sign-in leaves the role as an empty string, not null.
        assertEquals("", UserSession.getInstance().getRole());
        // The refusal still arrives as a LoginResponse inside the result. await only needed it to
        // be a success or an error, and this test asserts neither.
        LoginResponse refused = (LoginResponse) result.getResponse();
        assertNotNull(refused);
        assertEquals(3004, refused.data.status);
        assertEquals("Invalid user name or password.", codes.getErrorMessage(refused.data.status));
    }

    /** Signs in through UserSession.login and returns the LoginCallback methods it called. */
    private List<String> login(String user, String password) throws InterruptedException {
        // Method names are recorded in call order, so the caller can assert both which callback
        // ran and that exactly one ran.
        final List<String> calls = new ArrayList<>();
        UserSession.LoginCallback callback = (UserSession.LoginCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{UserSession.LoginCallback.class},
                (proxy, method, args) -> calls.add(method.getName()) ? null : null);
        UserSession.getInstance().login(app, user, true, password, "t", callback, null);
        long end = System.currentTimeMillis() + 15000;
        // Stops as soon as any callback is recorded. Unlike await it does not fail on timeout, so
        // an empty list reaches the caller's assertion instead.
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return calls;
    }

    @Test
    public void loginRoutesByStatusAndLogoutClearsWhatSignInStored() throws Exception {
        PreferenceStore.getInstance(app).setDeviceId("device-1");
        await(ErrorCodeManager.getSharedInstance().fetchErrorCodes(app, "test", "device-1"));

        // A singleton list shows that the wrong password led only to onInvalidCredentials, with no
        // onSuccess as well.
        assertEquals(java.util.Collections.singletonList("onInvalidCredentials"), login("worker1", "wrong"));
        assertFalse(UserSession.getInstance().hasActiveSession());

        assertEquals(java.util.Collections.singletonList("onSuccess"), login("manager1", "Mgr#Pass1"));
        assertTrue(UserSession.getInstance().hasActiveSession());
        // A successful login stores the user name in PreferenceStore.
        assertEquals("manager1", PreferenceStore.getInstance(app).getLoginUserName());

        // Logout resets what sign-in stored: the role and cookie become empty strings and the
        // person id becomes 0.
        UserSession.getInstance().logout(app);
        assertFalse(UserSession.getInstance().hasActiveSession());
        assertEquals("", UserSession.getInstance().getRole());
        assertEquals(0L, UserSession.getInstance().getPersonId());
        assertEquals("", UserSession.getInstance().getCookie());
    }
}
