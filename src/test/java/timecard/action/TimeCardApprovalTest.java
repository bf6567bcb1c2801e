/*
 * Checks approving time cards through TimeCardActionRepository.approveListing against a
 * StandInServer that each test starts and stops. Setup points the app's custom base URL at that
 * server, and setOnline fakes connectivity with Robolectric shadows before the call is made.
 * Outcome records whichever callback fires, and its await method pumps the main looper until one
 * does. pendingTimeCards reads the server's pending list over plain HTTP without going through the
 * repository, so each test can check server state before and after approving.
 */
package timecard.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardActionItemBaseResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListApproveResponse;
import review.SupplierReviewRepository;
import stubs.backend.StandInServer;

/**
 * Approving time cards from the action item list through TimeCardActionRepository,
 * DataResource and Retrofit against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeCardApprovalTest {

    private StandInServer server;
    private Application app;

    /** Records what the repository hands back. */
    private static class Outcome implements
            SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>> {
        /**
         * Stays null until onTypedResult or onSuccess runs; await treats a non-null response or
         * error as the answer.
         */
        TimeCardActionItemBaseResponse response;
        /**
         * Set only by onTypedResult, so null here means the typed path never ran, which the
         * offline test checks.
         */
        List<String> ids;
        Error error;

        @Override public void onTypedResult(TimeCardActionItemBaseResponse response, List<String> ids) {
            this.response = response;
            this.ids = ids;
        }

        @Override public void onSuccess(TimeCardActionItemBaseResponse result) {
            this.response = result;
        }

        @Override public void onError(Error error) {
            this.error = error;
        }

        /**
         * Robolectric runs main-thread posts only when the looper is idled, so each pass idles it,
         * checks for an answer and sleeps 20 ms, for up to 15000 ms in all; fail then throws an
         * AssertionError.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (response != null || error != null) {
                    return;
                }
                Thread.sleep(20);
            }
            fail("no answer from the stand-in");
        }
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** A fresh stand-in per test, so each starts from the seed's pending cards. */
    @Before
    public void startStandIn() throws Exception {
        // Port 0 is passed on, and the base URL is always read back from the server rather than
        // built from a fixed port.
        server = StandInServer.start(0);
        app = RuntimeEnvironment.getApplication();
        AppSettingsStore.clearInstance();
        // Turns on the custom base URL and sets it to this test's server, whose address changes
        // with every test.
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());
    }

    private void setOnline(boolean online) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A new capabilities object has no capabilities, so unless INTERNET is added the active
        // network looks offline.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
    }

    private String pendingTimeCards() throws Exception {
        // No slash is inserted, so baseUrl must end with one; callers then do a raw substring
        // match on the body, not parsed JSON.
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_time_cards_url").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void approvingListedCardsHandsBackTheirIdsAndTakesThemOffThePendingList() throws Exception {
        setOnline(true);
        // Confirms the seed lists 7001 as pending, so its absence afterwards shows the approval
        // reached the server.
        assertTrue(pendingTimeCards().contains("7001"));
        Outcome outcome = new Outcome();

        TimeCardActionRepository.getInstance().approveListing(app, "test",
                new ArrayList<>(Arrays.asList("7001", "7002")), false, "Time", outcome);
        outcome.await();

        assertNull(outcome.error);
        assertTrue(outcome.response instanceof TimeCardListApproveResponse);
        assertNotNull(((TimeCardListApproveResponse) outcome.response).data);
        // The same ids, in the same order as they were sent.
        assertEquals(Arrays.asList("7001", "7002"), outcome.ids);
        String pending = pendingTimeCards();
        assertFalse(pending.contains("7001"));
        assertFalse(pending.contains("7002"));
    }

    @Test
    public void approvingOfflineReportsAnErrorAndLeavesTheCardPending() throws Exception {
        setOnline(false);
        Outcome outcome = new Outcome();

        TimeCardActionRepository.getInstance().approveListing(app, "test",
                new ArrayList<>(Arrays.asList("7001")), false, "Time", outcome);
        outcome.await();

        // Only the error callback fired; the typed callback never ran.
        assertNull(outcome.ids);
        assertNotNull(outcome.error);
        assertFalse(outcome.error.getMessage().isEmpty());
        // The failed attempt left the card listed as pending on the server.
        assertTrue(pendingTimeCards().contains("7001"));
    }
}
