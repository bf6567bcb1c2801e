/*
 * Robolectric tests that run the manager app against a StandInServer started once for the class
 * and stopped after both tests, so whatever one test changes on that server is still there for the
 * other. Each test points the app at the server with AppRun.online and signs in. It then reaches
 * search by clicking the second child of the header that headerOf finds, checks that the started
 * intent names SearchActivity, and opens it through AppRun. Results are checked with waitFor and
 * findText rather than read once. The no-results and start-typing notices are looked for in the
 * window of the dialog over the activity, not in the activity's own view tree.
 */
package com.obrano.wand.manager.search.ui;

import static com.obrano.wand.testing.AppRun.dialogOver;
import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.views.ManagerHeaderView;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.labels.LocalizedLabels;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * The search icon of the manager home's header opens the search, which lists the stand-in's requests
 * matching each text typed, and says so when nothing matches. It opens on the manager's recently viewed
 * results, none of them the last signed-out manager's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ManagerSearchTest {

    /**
     * Shared by both tests and handed to AppRun.online in each one, so the app's requests reach
     * this server.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs once, after every test of the class has finished.
        server.stop();
    }

    @Test
    public void searchListsMatchingRequests() {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        // The search icon in the middle of the home's header.
        ManagerHeaderView header = headerOf(home.getWindow().getDecorView());
        // Child index 1 is the search icon, so if the header's children change order this click
        // opens something else and the class-name check below fails.
        header.getChildAt(1).performClick();
        Intent next = AppRun.nextStarted(home);
        // getComponent is set only on explicit intents, and comparing class names confirms the
        // icon started SearchActivity before the test opens it itself.
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = AppRun.open(next);
        View root = search.getWindow().getDecorView();

        EditText field = root.findViewById(R.id.search_field);
        field.setText("fork");
        // waitFor's boolean result is asserted, so a condition that is never met fails with this
        // message.
        assertTrue("no match shown", waitFor(() -> findText(root, "Forklift Operator") != null));
        assertNotNull("the request's number under the server's label", findText(root, "Request #31"));
        assertNull("a request that does not match is shown", findText(root, "Night Shift Supervisor"));

        // setText replaces the whole query with exactly "night", and the check after the next one
        // makes sure the earlier match is dropped rather than kept beside the new one.
        field.setText("night");
        assertTrue("new query not searched", waitFor(() -> findText(root, "Night Shift Supervisor") != null));
        assertNull("an earlier result stays", findText(root, "Forklift Operator"));

        // A text nothing matches says so.
        field.setText("zzz");
        // The expected notice comes from LocalizedLabels for this activity, so the check follows
        // the app's own wording.
        String none = LocalizedLabels.INSTANCE.getNoResultsFound(search);
        // A dialog draws in its own decor view, so the notice is searched there. dialogOver is
        // called again on every attempt because the dialog may not exist yet.
        assertTrue("no empty result shown", waitFor(() -> dialogOver(search) != null
                && dialogOver(search).isShowing()
                && findText(dialogOver(search).getWindow().getDecorView(), none) != null));
    }

    /**
     * The search opens on the manager's recently viewed results; after a sign-out the next manager's
     * search shows none of the last manager's.
     */
    @Test
    public void theNextManagerSeesNoneOfTheLastManagersRecentSearches() {
        AppRun.online(server);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        View root = openSearch(home).getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.search_field)).setText("fork");
        assertTrue(waitFor(() -> findText(root, "Forklift Operator") != null));
        rowOf(findText(root, "Forklift Operator")).performClick(); // viewed: kept as a recent search
        // Lets the work queued by the row click run before search is opened a second time.
        AppRun.idle();
        // A fresh SearchActivity with nothing typed, so finding the result here means it came from
        // the recent list, not from a query.
        View again = openSearch(home).getWindow().getDecorView();
        assertTrue("manager1's recent search", waitFor(() -> findText(again, "Forklift Operator") != null));

        // Signs out through the drawer entry labelled R.string.logout.
        AppRun.drawerTap(home, R.string.logout);
        Activity next = openSearch(AppRun.signInAfterSignOut("manager2", "Mgr#Pass2"));
        View nextRoot = next.getWindow().getDecorView();
        String hint = LocalizedLabels.INSTANCE.getStartTypingResultsHint(next);
        // The wait ends on either outcome, the old result appearing or the start-typing hint
        // dialog showing, and the next assertion fails in the first case. Waiting for one of them
        // keeps the check from passing only because the screen had not loaded yet.
        assertTrue(waitFor(() -> findText(nextRoot, "Forklift Operator") != null || dialogOver(next) != null
                && findText(dialogOver(next).getWindow().getDecorView(), hint) != null));
        assertNull("manager1's recent search shown to manager2", findText(nextRoot, "Forklift Operator"));
    }

    /** Opens the search from the home header's search icon. */
    private static Activity openSearch(Activity home) {
        headerOf(home.getWindow().getDecorView()).getChildAt(1).performClick();
        Intent next = AppRun.nextStarted(home);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }

    /**
     * Climbs parents to the direct child of a RecyclerView, which is the row to click. Starting
     * outside any RecyclerView ends in a ClassCastException once the climb passes the window's
     * root.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first search for the first shown ManagerHeaderView; a hidden header is skipped but its
     * children are still searched. Returns null when none is shown, and the caller's getChildAt
     * then throws.
     */
    private static ManagerHeaderView headerOf(View view) {
        if (view instanceof ManagerHeaderView && view.isShown()) {
            return (ManagerHeaderView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ManagerHeaderView found = headerOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
