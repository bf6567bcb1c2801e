/*
 * Checks RequestsRepository.loadRequests against one StandInServer that all tests in the class
 * share. Before each test, the network is marked as online and AppSettingsStore is pointed at that
 * server. The repository returns LiveData<ApiResult>, which await polls until it holds a success
 * or an error. The response is then checked for its request count, the first request's ID and the
 * label for its bill rate type.
 */
package requests.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.net.ApiResult;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.supplier.requests.model.RequestsModel;
import com.obrano.wand.supplier.requests.model.RequestsResponse;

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
 * The supplier's request list: RequestsRepository fetches requests_listing_url from the
 * stand-in and turns each request's rate type into its display label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestsListingTest {

    private static StandInServer server;
    private Application app;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    /**
     * Runs before every test, so each test gets its own application instance and a freshly cleared
     * settings singleton pointed at the shared server's URL.
     */
    @Before
    public void pointAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        AppSettingsStore.clearInstance();
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());
    }

    /**
     * Polls for up to 15 seconds and runs the main looper first so that values posted there are
     * visible to getValue. A value that is neither success nor error keeps the loop going.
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
        fail("no answer from the stand-in");
        // fail throws an AssertionError, so this return is never reached; it is only there so the
        // method compiles.
        return null;
    }

    @Test
    public void refreshLoadsEveryOpenRequestWithItsRateTypeLabel() throws Exception {
        ApiResult result = await(new RequestsRepository().loadRequests(app, "t", 1, true, false));

        assertTrue(result.isSuccess());
        // The response object is cast to RequestsResponse, and the test expects exactly two
        // requests, with "3001" first.
        RequestsResponse response = (RequestsResponse) result.getResponse();
        assertEquals(2, response.getRequests().size());
        RequestsModel first = response.getRequests().get(0);
        assertEquals("3001", first.getRequestID());
        // "Hourly" has no label of its own and falls back to the per-hour label.
        assertEquals(app.getString(com.obrano.wand.R.string.bill_rate_per_hour), first.getBillRateType());
    }
}
