package com.obrano.wand.manager.actionitems.expense.ui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupPagerActivity;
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
 * Job 27: on the action items' Expenses tab manager1 approves Wendy Park's expense card; it leaves the
 * list and the stand-in's pending cards, and a tap on the other card opens its roll-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp") // a tall screen, so every expense card is laid out
public class ExpenseApprovalTest {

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
    public void approvingAnExpenseCardTakesItOffTheListAndTheStandInsPendingCards() throws Exception {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        assertTrue(AppRun.waitFor(() -> home.findViewById(R.id.menu_action_items) != null));
        home.findViewById(R.id.menu_action_items).performClick();
        Activity items = AppRun.open(AppRun.nextStarted(home));
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(2).select();
        View root = items.getWindow().getDecorView();
        assertTrue("expense cards never listed", AppRun.waitFor(() -> AppRun.findText(root, "Wendy Park") != null));

        View card = AppRun.findText(root, "Wendy Park");
        while (card.findViewById(R.id.approve_btn) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.approve_btn).performClick();
        AppRun.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no approval confirmation", confirm);
        confirm.findViewById(R.id.positive_button).performClick();

        // After the approval the list reloads from the stand-in: it is empty for a moment, then shows
        // the cards still pending.
        assertTrue("approved card still listed, or the other card gone", AppRun.waitFor(
                () -> AppRun.findText(root, "Wendy Park") == null && AppRun.findText(root, "Omar Diaz") != null));
        String pending = pendingExpenseCards();
        assertFalse(pending, pending.contains("7101"));
        assertTrue(pending, pending.contains("7102"));
        // A tap on the remaining card opens its roll-up.
        View omar = AppRun.findText(root, "Omar Diaz");
        while (!(omar.getParent() instanceof ExpandableListView)) {
            omar = (View) omar.getParent();
        }
        ExpandableListView list = (ExpandableListView) omar.getParent();
        list.performItemClick(omar, list.getPositionForView(omar), 0);
        Intent rollup = AppRun.nextStarted(items);
        assertEquals(ExpenseRollupPagerActivity.class.getName(), rollup.getComponent().getClassName());
        assertEquals(7102L, rollup.getLongExtra("com.obrano.wand.manger_rollup_id", 0));
    }

    private static String pendingExpenseCards() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_expense_cards_url").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
