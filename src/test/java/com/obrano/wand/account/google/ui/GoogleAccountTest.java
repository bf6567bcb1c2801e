package com.obrano.wand.account.google.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.manager.common.ui.ManagerSettingsFragment;
import com.obrano.wand.manager.home.ui.ManagerActivity;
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
 * Job 4: a manager of a client with Google sign-in (manager3), whose device linked its Google
 * account earlier, opens Google sign-in from the settings; turning it off unlinks the account at
 * the stand-in, clears the device's link and returns to the settings; opened again, the switch is
 * off.
 */
@RunWith(RobolectricTestRunner.class)
// Only the availability check is instrumented: instrumenting all of gms.common breaks its Logger
// (VerifyError in Robolectric), which Google sign-in's silent sign-in loads.
@Config(shadows = ShadowPlayServices.class,
        instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class GoogleAccountTest {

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
    public void turningGoogleSignInOffUnlinksTheAccount() {
        Application app = AppRun.online(server);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager3", "Mgr#Pass3");
        PreferenceStore.getInstance(app).setGoogleSignInCompleted(true); // linked earlier on this device
        home.onSettings(); // the manager menu's settings entry
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, ManagerSettingsFragment.class) != null));
        View settings = AppRun.fragment(home, ManagerSettingsFragment.class).requireView();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.google_signin_view).getVisibility());

        settings.findViewById(R.id.google_signin).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, GoogleSignInFragment.class) != null));
        SwitchCompat toggle = home.findViewById(R.id.google_signin_toggle);
        assertTrue(toggle.isChecked());
        toggle.setChecked(false);
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, GoogleSignInFragment.class) == null));
        assertFalse(PreferenceStore.getInstance(app).isGoogleSignInCompleted());

        AppRun.fragment(home, ManagerSettingsFragment.class).requireView()
                .findViewById(R.id.google_signin).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, GoogleSignInFragment.class) != null));
        assertFalse(((SwitchCompat) home.findViewById(R.id.google_signin_toggle)).isChecked());
    }
}
