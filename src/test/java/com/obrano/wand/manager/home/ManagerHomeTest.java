package com.obrano.wand.manager.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.manager.home.ui.ManagerHomeCardsFragment;
import com.obrano.wand.manager.home.ui.ManagerHomeFragment;
import com.obrano.wand.testing.ShadowPlayServices;

import actionitems.manager.ActionItemManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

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
    public void homeShowsTheStandInsPendingApprovalsAsCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle(200);
        View root = account.findViewById(android.R.id.content);
        firstEditText(root.findViewById(R.id.username_layout)).setText("manager1");
        firstEditText(root.findViewById(R.id.password_layout)).setText("Mgr#Pass1");
        root.findViewById(R.id.login_btn).performClick();
        Intent home = null;
        for (long end = System.currentTimeMillis() + 20000; home == null && System.currentTimeMillis() < end; ) {
            idle(100);
            home = shadowOf(account).getNextStartedActivity();
        }
        assertEquals(ManagerActivity.class.getName(), home.getComponent().getClassName());

        ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class, home).setup().get();
        ManagerHomeFragment homeFragment = null;
        TextView count = null;
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end; ) {
            idle(100);
            for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
                homeFragment = f instanceof ManagerHomeFragment ? (ManagerHomeFragment) f : homeFragment;
            }
            Fragment cards = homeFragment == null ? null
                    : homeFragment.getChildFragmentManager().findFragmentById(R.id.home_card_container);
            count = cards == null || cards.getView() == null ? null : cards.getView().findViewById(R.id.count);
            if (count != null && count.getText().length() > 0) {
                break;
            }
            if (cards instanceof ManagerHomeCardsFragment && System.currentTimeMillis() > end - 30000) {
                homeFragment.onRefresh(); // the user's pull-down, should the first load have shown no cards
                end -= 10000;
            }
        }
        int pending = ActionItemManager.getInstance().countPendingItems();
        assertTrue("stand-in's pending approvals reach the home", pending > 0);
        assertTrue(count.getText().toString(), count.getText().toString().endsWith(String.valueOf(pending)));
        List<String> texts = new ArrayList<>();
        collectTexts(manager.findViewById(R.id.card_stack_view), texts);
        System.out.println("home cards: " + count.getText() + " " + texts);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches(
                ".*(Wendy|Omar|Warehouse Associate|Forklift Operator|Shipping Clerk).*")));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
