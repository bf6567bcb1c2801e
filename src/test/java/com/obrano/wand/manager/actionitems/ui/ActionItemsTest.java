package com.obrano.wand.manager.actionitems.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.testing.ShadowPlayServices;

import app.account.UserSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.backend.StandInServer;

/** Job 25: manager1 signs in, opens action items as the manager home does and sees the stand-in's time cards on the Time tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ActionItemsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    /** Each test starts and ends signed out: the app keeps its session in static state that outlives a test. */
    @Before
    @After
    public void signOut() {
        UserSession.getSession().clearSession(RuntimeEnvironment.getApplication());
    }

    @Test
    public void actionItemsListShowsTheStandInsTimeCards() throws Exception {
        String texts = waitForText(openTimeTab(server), "Omar");
        assertTrue(texts, texts.contains("Omar Diaz") && texts.contains("7002"));
    }

    /**
     * Signs manager1 in through the sign-in screen, then starts action items as the manager home
     * does (ManagerActivity.openActionItems; the home's card stack is left out) and picks the Time tab.
     */
    public static ActionItemsActivity openTimeTab(StandInServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = account.findViewById(android.R.id.content);
        firstEditText(root.findViewById(R.id.username_layout)).setText("manager1");
        firstEditText(root.findViewById(R.id.password_layout)).setText("Mgr#Pass1");
        root.findViewById(R.id.login_btn).performClick();
        Intent home = waitForNextActivity(account);
        assertEquals("com.obrano.wand.manager.home.ui.ManagerActivity", home.getComponent().getClassName());

        ActionItemsActivity items = Robolectric.buildActivity(ActionItemsActivity.class,
                new Intent(app, ActionItemsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(1).select();
        return items;
    }

    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no next screen from " + activity.getClass().getSimpleName());
    }

    /** Runs the looper until the screen shows the text; returns every visible text. */
    public static String waitForText(Activity activity, String wanted) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
            if (texts.toString().contains(wanted)) {
                break;
            }
        }
        return texts.toString();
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

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
