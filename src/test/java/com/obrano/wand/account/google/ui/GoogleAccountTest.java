package com.obrano.wand.account.google.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import stubs.backend.StandInServer;

/**
 * Job 4: a manager of a client with Google sign-in (manager3) is offered Google sign-in on the
 * home; with the device's account linked, Google sign-in opened from the settings and turned off
 * unlinks the account at the stand-in, clears the device's link and returns to the settings;
 * opened again, the switch is off, and turning it on (linking needs Google's sign-in service, out
 * of reach here) is refused.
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
        // a device where Google sign-in was neither offered nor linked (PreferenceStore outlives tests)
        PreferenceStore.getInstance(app).setGoogleSignInWelcome(false);
        PreferenceStore.getInstance(app).setGoogleSignInCompleted(false);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager3", "Mgr#Pass3");
        // The home offers Google sign-in to this client's manager; "no thanks" closes the offer.
        String noThanks = LocalizedLabels.INSTANCE.getNoThanksButton(home);
        assertTrue(AppRun.waitFor(() -> shown(home, LocalizedLabels.INSTANCE.getGoogleSignInWelcomeLabel(home))));
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), noThanks).performClick();
        AppRun.idle();
        // A completed link (it needs Google's sign-in service, out of reach here) marks the device
        // linked: so it is marked here.
        PreferenceStore.getInstance(app).setGoogleSignInCompleted(true);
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
        SwitchCompat again = home.findViewById(R.id.google_signin_toggle);
        assertFalse(again.isChecked());

        // Linking needs Google's sign-in service, which this device does not reach: the app says
        // so and the switch goes back off.
        again.setChecked(true);
        String unreachable = LocalizedStrings.instance.getGoogleServerErrorMessage(app);
        assertTrue(AppRun.waitFor(() -> !again.isChecked() && shown(home, unreachable)));
    }

    private static boolean shown(ManagerActivity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppRun.findText(activity.getWindow().getDecorView(), text) != null
                || dialog != null && dialog.isShowing()
                && AppRun.findText(dialog.getWindow().getDecorView(), text) != null;
    }
}
