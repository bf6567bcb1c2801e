package com.obrano.wand.supplier.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.supplier.common.views.RoundedBackgroundSpan;
import com.obrano.wand.supplier.home.search.ui.SearchActivity;
import com.obrano.wand.supplier.home.search.ui.SearchResultActivity;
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
 * Job 15: a supplier signs in, lands on HomeContainerActivity with its HomeFragment, whose card
 * stack shows the stand-in's action items under the count with its badge; the header's search
 * icon opens SearchActivity, where each text typed lists the stand-in's items that hold it (none
 * for an unknown text), and "See all results" opens them in SearchResultActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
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
    public void supplierHomeShowsTheStandInsActionItemsAndSearchesThem() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        assertEquals(HomeContainerActivity.class, home.getClass());
        HomeFragment fragment = AppRun.fragment((HomeContainerActivity) home, HomeFragment.class);
        assertNotNull("HomeFragment not shown", fragment);
        View root = home.findViewById(android.R.id.content);
        // The stand-in's first interview (standin-data.json) is the top card of the seven items.
        assertTrue("no stand-in card on the home",
                AppRun.waitFor(() -> AppRun.findText(root, "Lena Moss") != null));
        assertNotNull(AppRun.findText(root, "Currently selected card number 1 7"));
        // The count carries its rounded badge (the span fits the text).
        TextView count = AppRun.findText(root, "You have   7  action items");
        assertNotNull(count);
        assertEquals(1, ((Spanned) count.getText()).getSpans(0, count.length(), RoundedBackgroundSpan.class).length);

        // The header's search icon opens the search screen.
        byDescription(root, home.getString(R.string.search_hint)).performClick();
        Activity search = AppRun.open(nextScreen(home));
        assertEquals(SearchActivity.class, search.getClass());
        View searchRoot = search.findViewById(android.R.id.content);
        EditText input = AppRun.firstEditText(searchRoot);
        input.setText("forklift");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(searchRoot, "Engagement | Omar Diaz") != null));
        assertNull(AppRun.findText(searchRoot, "Kim Lee"));
        input.setText("zz-unknown");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(searchRoot, "No matches found") != null));
        input.setText("kim");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(searchRoot, "Kim Lee") != null));
        assertNull(AppRun.findText(searchRoot, "Omar Diaz"));

        AppRun.findText(searchRoot, "See all results").performClick();
        Activity results = AppRun.open(AppRun.nextStarted(search));
        assertEquals(SearchResultActivity.class, results.getClass());
        View resultsRoot = results.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(resultsRoot, "Eng #4003 | Automation Engineer") != null));
    }

    /** The next screen of the app the activity starts, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        Intent next = AppRun.nextStarted(from);
        while (next.getComponent() == null) {
            next = AppRun.nextStarted(from);
        }
        return next;
    }

    /** The first shown view under v whose content description is the given text. */
    private static View byDescription(View v, String description) {
        if (v.isShown() && description.contentEquals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byDescription(((ViewGroup) v).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
