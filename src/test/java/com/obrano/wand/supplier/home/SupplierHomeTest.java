package com.obrano.wand.supplier.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.supplier.home.ui.HomeFragment;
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
 * Job 15: a supplier signs in, lands on HomeContainerActivity with its HomeFragment, and the
 * home's card stack shows the stand-in's action items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class SupplierHomeTest {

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
    public void supplierHomeShowsTheStandInsActionItems() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        assertEquals(HomeContainerActivity.class, home.getClass());
        HomeFragment fragment = AppRun.fragment((HomeContainerActivity) home, HomeFragment.class);
        assertNotNull("HomeFragment not shown", fragment);
        View root = home.findViewById(android.R.id.content);
        // The stand-in's first interview (standin-data.json) is the top card of the six items.
        assertTrue("no stand-in card on the home",
                AppRun.waitFor(() -> AppRun.findText(root, "Lena Moss") != null));
        assertNotNull(AppRun.findText(root, "Currently selected card number 1 6"));
    }
}
