package com.obrano.wand.manager.search.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obrano.wand.R;
import com.obrano.wand.manager.home.ui.ManagerHomeFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/** Job 37: the manager's search lists the stand-in's requests matching what is typed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ManagerSearchTest {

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
    public void searchListsMatchingRequests() {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        // The home's search callback (what its header search tap calls) builds the intent.
        ((ManagerHomeFragment.Callbacks) home).openSearch();
        Intent next = AppRun.nextStarted(home);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = AppRun.open(next);
        View root = search.getWindow().getDecorView();

        EditText field = root.findViewById(R.id.search_field);
        field.setText("fork");
        assertTrue("no match shown", waitFor(() -> findText(root, "Forklift Operator") != null));
        assertNull("a request that does not match is shown", findText(root, "Night Shift Supervisor"));

        field.setText("night");
        assertTrue("new query not searched", waitFor(() -> findText(root, "Night Shift Supervisor") != null));
        assertNull("an earlier result stays", findText(root, "Forklift Operator"));
    }
}
