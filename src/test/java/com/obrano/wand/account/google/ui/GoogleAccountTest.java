package com.obrano.wand.account.google.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.manager.common.ui.ManagerSettingsFragment;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowGoogleSignIn;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import signin.SignInHelper;
import stubs.backend.StandInServer;

/**
 * manager3's client offers Google sign-in on the home (a device without a fingerprint
 * sensor); enabled on a device without a Google account, Google's sign-in is cancelled and
 * nothing is linked. With the account on the device, Google sign-in turned on from the settings
 * links it through the app's SignInHelper: the stand-in keeps the link (its Google sign-in then
 * takes the account's token). Signed out, the sign-in screen's Google sign-in opens her home, and
 * the settings show the link, also after a password sign-in, where it is unlinked at the stand-in.
 * Linked again, a link moved to another account at the stand-in refuses this device's Google
 * sign-in with its message (3016).
 */
@RunWith(RobolectricTestRunner.class)
// Only the availability check and Google's sign-in are instrumented: instrumenting all of
// gms.common breaks its Logger (VerifyError in Robolectric).
@Config(shadows = {ShadowPlayServices.class, ShadowGoogleSignIn.class, ShadowGoogleSignIn.ShadowBuilder.class},
        instrumentedPackages = {"com.google.android.gms.common.GoogleApiAvailability",
                "com.google.android.gms.common.api.GoogleApiClient$Builder",
                "com.google.android.gms.auth.api.signin.internal.zbd"})
public class GoogleAccountTest {

    private static final String ACCOUNT = "ines.moreau@gmail.example.test";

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
    public void googleSignInLinksAndUnlinksTheDevicesAccount() throws Exception {
        Application app = AppRun.online(server);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // a device without a fingerprint sensor (Robolectric's has one): no fingerprint sign-in is offered first
        ShadowBiometricManager sensor = Shadow.extract(app.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(false);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager3", "Mgr#Pass3");
        // The home offers Google sign-in to this client's manager: enabled with no Google account
        // on the device, Google's sign-in is cancelled and nothing is linked.
        assertTrue(AppRun.waitFor(() -> shown(home, LocalizedLabels.INSTANCE.getGoogleSignInWelcomeLabel(home))));
        AppRun.findText(AppRun.dialogOver(home).getWindow().getDecorView(),
                LocalizedLabels.INSTANCE.getEnableLabel(home)).performClick();
        // the cancelled sign-in ends the home's connection to Google's service
        assertTrue(AppRun.waitFor(() -> !SignInHelper.obtain().isConnected()));
        assertFalse(PreferenceStore.getInstance(app).isGoogleSignInCompleted());
        assertEquals(3016, googleSignIn().getAsJsonObject("data").get("status").getAsInt());

        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        SwitchCompat toggle = openGoogleSignIn(home);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, GoogleSignInFragment.class) == null));
        assertTrue(PreferenceStore.getInstance(app).isGoogleSignInCompleted());
        assertEquals(103, googleSignIn().getAsJsonObject("data").get("UserId").getAsInt());

        // Signed out, the sign-in screen's Google sign-in signs her in; the settings show the link,
        // and so they do after signing out and in with her password, where it is unlinked.
        AppRun.drawerTap(home, R.string.logout);
        AccountActivity signIn = AppRun.signInScreenAfterSignOut();
        tapGoogleSignIn(signIn);
        Intent next = AppRun.nextStarted(signIn); // Google's sign-in screen, then the home
        ManagerActivity google = (ManagerActivity) AppRun.open(next.getComponent().getClassName().startsWith("com.google")
                ? AppRun.nextStarted(signIn) : next);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(google.findViewById(android.R.id.content), "Ines.") != null));
        assertTrue(openGoogleSignIn(google).isChecked());
        AppRun.drawerTap(google, R.string.logout);
        ManagerActivity password = (ManagerActivity) AppRun.signInAfterSignOut("manager3", "Mgr#Pass3");
        SwitchCompat again = openGoogleSignIn(password);
        assertTrue(again.isChecked());
        again.performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(password, GoogleSignInFragment.class) == null));
        assertFalse(PreferenceStore.getInstance(app).isGoogleSignInCompleted());
        assertEquals(3016, googleSignIn().getAsJsonObject("data").get("status").getAsInt());

        // Linked again, then the stand-in links another Google account of hers (another device):
        // this device's Google sign-in is refused with the app's message, and its button goes.
        openGoogleSignIn(password).performClick();
        assertTrue(AppRun.waitFor(() -> PreferenceStore.getInstance(app).isGoogleSignInCompleted()));
        server.change("googleLinks", "userId", "103", JsonParser.parseString("{\"tokenId\": \"google-ines@other.example.test\"}").getAsJsonObject());
        AppRun.drawerTap(password, R.string.logout);
        AccountActivity refused = AppRun.signInScreenAfterSignOut();
        tapGoogleSignIn(refused);
        String message = ErrorCodeManager.getSharedInstance().getErrorMessage(3016);
        assertTrue(AppRun.waitFor(() -> shown(refused, message)));
        AppRun.findText(AppRun.dialogOver(refused).getWindow().getDecorView(), LocalizedLabels.okLabel(refused)).performClick();
        assertTrue(AppRun.waitFor(() -> refused.findViewById(R.id.google_signin_btn).getVisibility() == View.GONE));
        assertFalse(PreferenceStore.getInstance(app).isGoogleSignInCompleted());
    }

    /** Taps the sign-in screen's Google button (the button inside Google's SignInButton). */
    private static void tapGoogleSignIn(AccountActivity signIn) {
        ((ViewGroup) signIn.findViewById(R.id.google_signin_btn)).getChildAt(0).performClick();
    }

    /** Opens the settings from the home's drawer unless shown, taps Google sign-in there and waits for its screen. */
    private static SwitchCompat openGoogleSignIn(ManagerActivity home) {
        if (AppRun.fragment(home, ManagerSettingsFragment.class) == null) {
            AppRun.drawerTap(home, R.string.settings);
        }
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, ManagerSettingsFragment.class) != null));
        View settings = AppRun.fragment(home, ManagerSettingsFragment.class).requireView();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.google_signin_view).getVisibility());
        settings.findViewById(R.id.google_signin).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, GoogleSignInFragment.class) != null));
        View screen = AppRun.fragment(home, GoogleSignInFragment.class).requireView();
        assertTrue(AppRun.findText(screen, "Once linked, you can sign in with your Google account instead of your password.") != null);
        assertTrue(AppRun.findText(screen, "When Google sign-in is turned off, you sign in with your password.") != null);
        return home.findViewById(R.id.google_signin_toggle);
    }

    /** The stand-in's answer to a Google sign-in with the device account's token. */
    private static JsonObject googleSignIn() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "google_login_url?tokenId=google-" + ACCOUNT).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static boolean shown(android.app.Activity activity, String text) {
        Dialog dialog = AppRun.dialogOver(activity);
        return AppRun.findText(activity.getWindow().getDecorView(), text) != null
                || dialog != null && dialog.isShowing()
                && AppRun.findText(dialog.getWindow().getDecorView(), text) != null;
    }
}
