package com.obrano.wand.manager.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.manager.home.ui.ManagerHomeCardsFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import actionitems.manager.ActionItemManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/** Job 24: after manager1 signs in, the home shows the stand-in's pending approvals as cards. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ManagerHomeTest {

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
    public void homeShowsTheStandInsPendingApprovalsAsCards() {
        AppRun.online(server);
        ManagerActivity manager = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");

        // The cards show as soon as the first card group has answered; the count reaches every
        // pending item once all groups have.
        assertTrue("the stand-in's pending approvals never reached the home cards", AppRun.waitFor(() -> {
            int pending = ActionItemManager.getInstance().countPendingItems();
            TextView count = countView(manager);
            return pending > 0 && count != null && count.getText().toString().endsWith(String.valueOf(pending));
        }));
        // The top card is of whichever card group answered first (any of the stand-in's kinds).
        List<String> texts = new ArrayList<>();
        collectTexts(manager.findViewById(R.id.card_stack_view), texts);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches(
                ".*(Wendy|Omar|Jonas Reyes|Warehouse Associate|Forklift Operator|Shipping Clerk|Dock Automation).*")));
    }

    private static TextView countView(ManagerActivity manager) {
        ManagerHomeCardsFragment cards = AppRun.fragment(manager, ManagerHomeCardsFragment.class);
        return cards == null || cards.getView() == null ? null : cards.getView().findViewById(R.id.count);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
