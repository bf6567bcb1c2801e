package com.obrano.wand.supplier.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.supplier.home.ui.HomeFragment;
import com.obrano.wand.testing.ShadowPlayServices;

import java.time.Duration;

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

/** Job 15: a supplier signs in and lands on HomeContainerActivity showing its HomeFragment. */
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
    public void supplierSignInOpensHomeContainerWithHomeFragment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idleFor(200);
        View root = account.findViewById(android.R.id.content);
        firstEditText(root.findViewById(R.id.username_layout)).setText("supplier1");
        firstEditText(root.findViewById(R.id.password_layout)).setText("Sup#Pass1");
        root.findViewById(R.id.login_btn).performClick();
        Intent home = null;
        for (int i = 0; i < 200 && home == null; i++) {
            idleFor(100);
            home = shadowOf(account).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no screen after supplier sign-in", home);
        assertEquals(HomeContainerActivity.class.getName(), home.getComponent().getClassName());

        HomeContainerActivity container = Robolectric.buildActivity(HomeContainerActivity.class, home)
                .setup().get();
        idleFor(500);
        assertTrue("HomeFragment not shown", holds(container.getSupportFragmentManager()));
    }

    private static boolean holds(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof HomeFragment && f.isAdded()
                    || f.isAdded() && holds(f.getChildFragmentManager())) {
                return true;
            }
        }
        return false;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
