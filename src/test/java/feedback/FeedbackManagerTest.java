/*
 * Runs FeedbackManager calls against a StandInServer on a free port. Before each test, the active
 * network is marked as internet-capable and AppSettingsStore is pointed at the server's base URL.
 * Each call gets an Outcome callback and the test waits until a result or an error arrives. The
 * tests load a feedback detail, load an ID the server does not know, and submit feedback. After
 * the submit, the test reads the pending card list straight from the server.
 */
package feedback;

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
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.labels.ErrorMessages.ResultCallback2;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackDetail;
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackDetailResponse;
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackSubmitResponse;
import stubs.backend.StandInServer;

/**
 * Feedback on a worker: the detail a manager opens and the answer they submit, through
 * FeedbackManager, DataResource and Retrofit against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackManagerTest {

    private StandInServer server;
    private Application app;

    /**
     * There is no done flag, so completion means result or error is non-null. A success that
     * delivers null therefore looks like no answer and fails once the time runs out.
     */
    private static class Outcome<T> implements ResultCallback2<T> {
        T result;
        Error error;

        @Override public void onSuccess(T result) {
            this.result = result;
        }

        @Override public void onError(Error error) {
            this.error = error;
        }

        /**
         * Waits up to 15 seconds. It calls idle before each check so that results delivered on the
         * main thread are recorded before the fields are read.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (result != null || error != null) {
                    return;
                }
                Thread.sleep(20);
            }
            fail("no answer from the stand-in");
        }
    }

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the server pick a free port, which is why the base URL is read back from
        // server.baseUrl() below.
        server = StandInServer.start(0);
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Uses a Robolectric shadow to give the active network the internet capability, so the app
        // sees the device as online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Drops the cached settings singleton so the URL switch and base URL below go onto a fresh
        // instance rather than one left from an earlier test.
        AppSettingsStore.clearInstance();
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());
    }

    @After
    public void stopStandIn() {
        // The server is started in @Before and stopped here, so each test gets its own server.
        // This keeps one test's submitted feedback out of another test's pending list.
        server.stop();
    }

    @Test
    public void openingAFeedbackDetailParsesTheEngagementEndDate() throws Exception {
        Outcome<FeedbackDetailResponse> outcome = new Outcome<>();

        FeedbackManager.obtain().loadDetail(app, "test", "8101", "EngEnd", outcome);
        outcome.await();

        assertNull(outcome.error);
        FeedbackDetail detail = outcome.result.data.details.get(0);
        assertEquals("Wendy Park", detail.name);
        // The parsed date is formatted as MM/dd/yyyy with Locale.US and compared with what
        // StandInServer.moved returns for 12/20/2026, not with that literal.
        assertEquals(StandInServer.moved("12/20/2026"), new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(detail.date));
        assertEquals(2, detail.questions.get(0).questResp.size());
    }

    @Test
    public void aFeedbackTheServerDoesNotKnowIsReportedAsAServerStatusError() throws Exception {
        Outcome<FeedbackDetailResponse> outcome = new Outcome<>();

        FeedbackManager.obtain().loadDetail(app, "test", "9999", "EngEnd", outcome);
        outcome.await();

        assertNull(outcome.result);
        assertNotNull(outcome.error);
        // For an ID the server does not know, the assertions expect an error with code 0 and no
        // result.
        assertEquals(0, outcome.error.getCode());
    }

    @Test
    public void submittingFeedbackTakesTheCardOffThePendingList() throws Exception {
        Outcome<FeedbackSubmitResponse> outcome = new Outcome<>();

        FeedbackManager.obtain().submitFeedback(app, "test", "8102", null, "Reliable", null, outcome);
        outcome.await();

        assertNull(outcome.error);
        String pending;
        // Reads the pending-cards endpoint with a plain URL request, outside the app, to check the
        // server's state after the submit: 8101 should still be listed and 8102 should be gone.
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_feedback_cards_url").openStream()) {
            pending = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(pending.contains("8101"));
        assertFalse(pending.contains("8102"));
    }
}
