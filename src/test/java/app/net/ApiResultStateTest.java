/*
 * Tests RequestsManager.buildResponse, which wraps the requests held in memory in an ApiResult.
 * With nothing stored it returns null. After setTotalCount and appendRequests it returns a success
 * with status code 200. Its data is a RequestsResponse listing the stored requests.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.requests.RequestsManager;
import com.obrano.wand.supplier.requests.model.RequestsModel;
import com.obrano.wand.supplier.requests.model.RequestsResponse;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** A result built from the requests held in memory reads as a success that screens accept. */
public class ApiResultStateTest {

    /**
     * Positional fields are all fixed except the id, so the two requests differ only by id.
     */
    private static RequestsModel request(String id) {
        return new RequestsModel(id, "Analyst", "USD", "Open", "", "40", "Per Hour", "01/02/2026",
                "1", "0", "Client", "", "3");
    }

    @Test
    public void storedRequestsGiveASuccessfulResultAndNothingStoredGivesNone() {
        RequestsManager manager = new RequestsManager();
        // A fresh manager returns null rather than an empty result.
        assertNull(manager.buildResponse());

        List<RequestsModel> requests = new ArrayList<>();
        requests.add(request("R1"));
        requests.add(request("R2"));
        manager.setTotalCount(2);
        manager.appendRequests(true, requests);

        ApiResult result = manager.buildResponse();
        assertTrue(result.isSuccess());
        assertFalse(result.isError());
        // The status code 200 is set on the built response even though no request was made.
        assertEquals(200, result.getResponse().getStatusCode());
        // Both appended requests appear in the result's data.
        assertEquals(2, ((RequestsResponse) result.getData()).getRequests().size());
    }
}
