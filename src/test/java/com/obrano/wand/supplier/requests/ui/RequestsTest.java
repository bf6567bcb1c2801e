package com.obrano.wand.supplier.requests.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrano.wand.R;
import com.obrano.wand.supplier.actionitems.request.ui.RequestDetailActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Job 21: the supplier's requests tab lists the stand-in's requests; a row opens the request's detail, whose
 * forward button fetches the stand-in's e-mail text (ForwardEmailFragment) and hands it to a mail app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class RequestsTest {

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
    public void requestsTabListsRequestsAndForwardsOneByEmail() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_requests) != null));
        root.findViewById(R.id.navigation_requests).performClick();
        assertTrue("requests screen not shown", waitFor(() -> fragment(home, RequestsFragment.class) != null));
        assertTrue("stand-in's requests not listed", waitFor(() -> findText(root, "Shipping Clerk") != null));
        RecyclerView list = fragment(home, RequestsFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        ((View) findText(root, "Shipping Clerk").getParent()).performClick();
        Intent open = AppRun.nextStarted(home);
        assertEquals(RequestDetailActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity detail = (FragmentActivity) AppRun.open(open);
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue("request detail not loaded", waitFor(() -> findText(detailRoot, "Northwind Foods") != null));
        FloatingActionButton forward = first(detailRoot, FloatingActionButton.class);
        assertNotNull("no forward button", forward);
        forward.performClick();
        Intent chooser = AppRun.nextStarted(detail);
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = AppRun.nextStarted(detail); // the permission request the screen opens with
        }
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stand-in writes the e-mail from the request forwarded.
        assertEquals("A staffing request for you: Shipping Clerk", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Northwind Foods needs a Shipping Clerk"));
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
