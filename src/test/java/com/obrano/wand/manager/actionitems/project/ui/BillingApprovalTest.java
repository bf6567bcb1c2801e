package com.obrano.wand.manager.actionitems.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StandInServer;

/**
 * Job 31: on the action items' project billing tab manager1 approves Harbor Builders' billing; it leaves
 * the list and the stand-in's pending billings, and a tap on the other billing opens its roll-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class BillingApprovalTest {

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
    public void approvingABillingTakesItOffTheListAndTheStandInsPendingBillings() throws Exception {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        assertTrue(AppRun.waitFor(() -> home.findViewById(R.id.menu_action_items) != null));
        home.findViewById(R.id.menu_action_items).performClick();
        FragmentActivity items = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(3).select();
        assertTrue("billings never listed", AppRun.waitFor(() -> list(items) != null
                && AppRun.findText(list(items), "Harbor Builders") != null
                && AppRun.findText(list(items), "Apex Contractors") != null));

        View card = AppRun.findText(list(items), "Harbor Builders");
        while (card.findViewById(R.id.approve_btn) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.approve_btn).performClick();
        // The confirmation shows the billing's total.
        assertTrue("no approval confirmation with the total, shown: " + dialogTexts(), AppRun.waitFor(() -> confirmation() != null));
        confirmation().findViewById(R.id.positive_button).performClick();

        // The list reloads from the stand-in after the approval.
        assertTrue("approved billing still listed, or the other one gone", AppRun.waitFor(
                () -> AppRun.findText(list(items), "Harbor Builders") == null
                        && AppRun.findText(list(items), "Apex Contractors") != null));
        String pending = pendingBillings();
        assertFalse(pending, pending.contains("7201"));
        assertTrue(pending, pending.contains("7202"));
        // A tap on the remaining billing opens its roll-up.
        View apex = AppRun.findText(list(items), "Apex Contractors");
        while (!(apex.getParent() instanceof ExpandableListView)) {
            apex = (View) apex.getParent();
        }
        ExpandableListView billings = (ExpandableListView) apex.getParent();
        billings.performItemClick(apex, billings.getPositionForView(apex), 0);
        Intent rollup = AppRun.nextStarted(items);
        assertEquals(TelvaRoRollUpActivity.class.getName(), rollup.getComponent().getClassName());
        assertEquals(7202L, rollup.getLongExtra("ITEM_ID", 0));
    }

    private static Dialog confirmation() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppRun.findText(d.getWindow().getDecorView(), "4,200.00") != null) {
                return d;
            }
        }
        return null;
    }

    private static String dialogTexts() {
        StringBuilder texts = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            texts.append(d.isShowing()).append(texts(d.getWindow().getDecorView())).append("; ");
        }
        return texts.toString();
    }

    private static String texts(View v) {
        String text = v instanceof TextView ? " " + ((TextView) v).getText() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            text += texts(((ViewGroup) v).getChildAt(i));
        }
        return text;
    }

    private static View list(FragmentActivity items) {
        TelvaRoListFragment billings = AppRun.fragment(items, TelvaRoListFragment.class);
        return billings == null ? null : billings.getView();
    }

    private static String pendingBillings() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_project_cards_url").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
