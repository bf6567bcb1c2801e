package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordEnterUsernameFragment;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordGotoEmailFragment;
import com.obrano.wand.account.sso.ui.SSORegistrationOptionFragment;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.supplier.account.login.ui.AccessErrorActivity;
import com.obrano.wand.supplier.account.login.ui.LicenseAgreementFragment;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerFragment;
import com.obrano.wand.supplier.common.io.AppPreferenceManager;
import com.obrano.wand.supplier.home.ui.HomeFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import app.account.UserSession;
import app.candidate.requests.CandidateSession;
import app.labels.LocalizedLabels;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Sign-in through LoginFragment against the backend stand-in: each role reaches its own
 * home; a wrong password stays on the sign-in screen with its error. Sign out from the
 * manager's drawer and the worker's menu returns to the sign-in screen, where the next user signs
 * in and the home greets that user, not the one before; the next manager's workforce, requests and
 * new talent show the stand-in's changed titles and name, not the lists the one before opened. The supplier's sign-out from
 * the drawer ends the session at the stand-in. The fifth wrong password in a row locks the account.
 * A user's own state gives its outcome: a deactivated account, an expired password and a single
 * sign-on account are each sent on with their message; a password that expires soon is told first.
 * The expired password, reset by the e-mailed link from its refusal's button, signs in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class SignInTest {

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
    public void signInLandsOnTheRolesHomeAndAWrongPasswordStaysWithItsError() {
        AppRun.online(server);
        UserSession.getSession().clearSession(RuntimeEnvironment.getApplication());
        AccountActivity refused = Robolectric.buildActivity(AccountActivity.class).setup().get();
        signInOn(refused, "worker1", "wrong#Pass");
        View error = refused.findViewById(R.id.error_text);
        assertTrue(AppRun.waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) error).getText().length() > 0);
        assertNull(shadowOf(refused).getNextStartedActivity());

        assertEquals(WorkerActivity.class, AppRun.signIn("worker1", "Wkr#Pass1").getClass());
        // requests after the sign-in are signed with the key its answer carried
        assertFalse(AppPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).getPKey().isEmpty());
        // The supplier home's own start is not run here: its HomeFragment stops on its
        // parent HomeContainerFragment (README).
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the worker home started
        }
        AccountActivity supplier = Robolectric.buildActivity(AccountActivity.class).setup().get();
        signInOn(supplier, "supplier1", "Sup#Pass1");
        assertEquals("com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity",
                AppRun.nextStarted(supplier).getComponent().getClassName());
    }

    @Test
    public void theFifthWrongPasswordInARowLocksTheAccount() {
        AppRun.online(server);
        UserSession.getSession().clearSession(RuntimeEnvironment.getApplication());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        View error = account.findViewById(R.id.error_text);
        for (int i = 1; i < 5; i++) {
            signInOn(account, "worker3", "wrong#Pass");
            String failed = String.valueOf(i);
            assertTrue(AppRun.waitFor(() -> error.getVisibility() == View.VISIBLE
                    && failed.equals(String.valueOf(kept("worker3").get("failedLogins")))));
        }
        signInOn(account, "worker3", "wrong#Pass");
        Activity locked = AppRun.open(AppRun.nextStarted(account));
        assertEquals(AccessErrorActivity.class, locked.getClass());
        View root = locked.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Your account is locked. Reset your password") != null));
        assertNull(AppRun.overlapping(root));
        assertTrue(kept("worker3").get("locked").getAsBoolean());
    }

    @Test
    public void theLicenceTermsAreAcceptedOnceAndARejectionReturnsToTheSignIn() {
        AppRun.online(server);
        UserSession.getSession().clearSession(RuntimeEnvironment.getApplication());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        signInOn(account, "manager5", "Mgr#Pass5");
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(account, LicenseAgreementFragment.class) != null));
        account.findViewById(R.id.reject_button).performClick();
        assertEquals(AccountActivity.class.getName(), AppRun.nextStarted(account).getComponent().getClassName());
        assertTrue(kept("manager5").get("euaPending").getAsBoolean());

        AccountActivity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        signInOn(again, "manager5", "Mgr#Pass5");
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(again, LicenseAgreementFragment.class) != null));
        assertNull(AppRun.overlapping(again.findViewById(android.R.id.content)));
        again.findViewById(R.id.accept_button).performClick();
        assertEquals(ManagerActivity.class, AppRun.open(AppRun.nextStarted(again)).getClass());
        assertFalse(kept("manager5").get("euaPending").getAsBoolean());
        assertEquals(ManagerActivity.class, AppRun.signIn("manager5", "Mgr#Pass5").getClass()); // not asked again
    }

    @Test
    public void aPasswordThatMustBeResetIsSetBeforeTheHomeOpens() {
        AppRun.online(server);
        UserSession.getSession().logout(RuntimeEnvironment.getApplication(), false); // the last user's session ends at the stand-in
        AppRun.idle();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        signInOn(account, "worker4", "Wkr#Pass4");
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(account, ResetPasswordFragment.class) != null));
        View root = account.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> root.findViewById(R.id.reset_pwd_msg).isShown()));
        assertEquals("Your password has expired. Please reset your password.",
                ((TextView) root.findViewById(R.id.reset_pwd_msg)).getText().toString());
        ((TextView) root.findViewById(R.id.new_pwd)).setText("New#Pass4x9");
        ((TextView) root.findViewById(R.id.verify_new_pwd)).setText("New#Pass4x8");
        AppRun.idle();
        assertTrue(AppRun.findText(root, "Passwords do not match.") != null);
        // the keyboard's Go sends nothing while the two differ
        ((TextView) root.findViewById(R.id.verify_new_pwd)).onEditorAction(EditorInfo.IME_ACTION_GO);
        for (int i = 0; i < 5; i++) {
            AppRun.idle();
        }
        assertFalse("a reset sent", AppRun.progressShown(root));
        ((TextView) root.findViewById(R.id.verify_new_pwd)).setText("New#Pass4x9");
        AppRun.idle();
        // the new password cleared at once takes the submit away until it is typed again
        ((TextView) root.findViewById(R.id.new_pwd)).setText("");
        AppRun.idle();
        assertFalse(root.findViewById(R.id.submit_btn).isShown());
        ((TextView) root.findViewById(R.id.new_pwd)).setText("New#Pass4x9");
        AppRun.idle();
        root.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "New#Pass4x9".equals(kept("worker4").get("password").getAsString())));
        assertEquals(200, kept("worker4").get("loginStatus").getAsInt());
        assertEquals(WorkerActivity.class, AppRun.signInAfterSignOut("worker4", "New#Pass4x9").getClass());
    }

    @Test
    public void aUsersStateSendsTheSignInToItsOwnOutcome() {
        AppRun.online(server);
        UserSession.getSession().clearSession(RuntimeEnvironment.getApplication());
        AccountActivity deactivated = Robolectric.buildActivity(AccountActivity.class).setup().get();
        signInOn(deactivated, "manager6", "Mgr#Pass6");
        tapOutcome(deactivated, "Contact the help desk to sign in.");
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(deactivated, LoginHelpDeskFragment.class) != null));

        AccountActivity sso = Robolectric.buildActivity(AccountActivity.class).setup().get();
        signInOn(sso, "worker6", "Wkr#Pass6");
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(sso, SSORegistrationOptionFragment.class) != null));
        assertFalse("a refused user signed in", UserSession.getSession().isLoggedIn());

        AccountActivity warned = Robolectric.buildActivity(AccountActivity.class).setup().get();
        signInOn(warned, "manager7", "Mgr#Pass7");
        tapOutcome(warned, "Your password expires soon. Change it before it does.");
        assertEquals(ManagerActivity.class, AppRun.open(AppRun.nextStarted(warned)).getClass());
    }

    @Test
    public void anExpiredPasswordResetFromItsRefusalSignsInWithTheNewOne() {
        Application app = AppRun.online(server);
        UserSession.getSession().clearSession(app);
        AccountActivity expired = Robolectric.buildActivity(AccountActivity.class).setup().get();
        signInOn(expired, "worker5", "Wkr#Pass5");
        tapOutcome(expired, "Your password has expired. Reset it to sign in.");
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(expired, ForgotPasswordEnterUsernameFragment.class) != null));
        ((EditText) expired.findViewById(R.id.value_uname_edit_text)).setText("worker5");
        expired.findViewById(R.id.btn_forgot_pwd_submit_uname).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(expired, ForgotPasswordGotoEmailFragment.class) != null));
        // the link the reset e-mailed: the password set there gets a new expiry, so the app's sign-in with it is not refused
        AccountActivity link = (AccountActivity) AppRun.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse(server.baseUrl() + "forgot?page=setPass&fpToken=t5")).setClass(app, AccountActivity.class));
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(link, ResetPasswordFragment.class) != null));
        ((EditText) link.findViewById(R.id.new_pwd)).setText("Wkr#Pass5x");
        ((EditText) link.findViewById(R.id.verify_new_pwd)).setText("Wkr#Pass5x");
        AppRun.idle();
        link.findViewById(R.id.submit_btn).performClick();
        assertEquals(WorkerActivity.class, AppRun.signInAfterSignOut("worker5", "Wkr#Pass5x").getClass());
    }

    /** The message the sign-in screen's dialog shows, before any home opens; then its button tapped. */
    private static void tapOutcome(AccountActivity account, String message) {
        assertTrue(message, AppRun.waitFor(() -> AppRun.dialogOver(account) != null && AppRun.dialogOver(account).isShowing()));
        assertEquals(message, ((TextView) AppRun.dialogOver(account).findViewById(R.id.message)).getText().toString());
        assertNull(shadowOf(account).getNextStartedActivity());
        AppRun.dialogOver(account).findViewById(R.id.positive_button).performClick();
    }

    private static JsonObject kept(String userName) {
        for (JsonElement user : server.kept("users")) {
            if (userName.equals(user.getAsJsonObject().get("userName").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + userName);
    }

    @Test
    @Config(qualifiers = "h2000dp") // the lists' rows all on the screen
    public void theNextManagerSignedInAfterSignOutIsGreetedByName() {
        new CandidateSession(AppRun.online(server)); // an earlier test class's holds that test's application
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Maria.") != null));
        String token = AppPreferenceManager.getInstance(home).getPKey(); // the stand-in gives its session token as the key
        openAndBack(home, R.id.menu_workforce, "Pallet Loader");
        openAndBack(home, R.id.menu_requests, "Forklift Operator");
        openAndBack(home, R.id.menu_new_talent, "Omar Vance");
        // the stand-in's lists change before the next manager signs in
        server.change("workforce", "id", "4101", JsonParser.parseString("{\"title\": \"Pallet Wrapper\", \"job_title\": \"Pallet Wrapper\"}").getAsJsonObject());
        server.change("postings", "reqId", "3101", JsonParser.parseString("{\"title\": \"Reach Truck Driver\"}").getAsJsonObject());
        server.change("managerCandidates", "id", "5611", JsonParser.parseString("{\"lname\": \"Varga\"}").getAsJsonObject());

        AppRun.drawerTap(home, R.string.logout);
        assertTrue(AppRun.waitFor(() -> UserSession.Companion.getInstance().getRole().isEmpty()));
        assertTrue(AppRun.waitFor(() -> !server.holdsSession(token)));
        ManagerActivity next = (ManagerActivity) AppRun.signInAfterSignOut("manager2", "Mgr#Pass2");
        View nextRoot = next.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(nextRoot, "Tom.") != null));
        assertNull(AppRun.findText(nextRoot, "Maria"));
        openAndBack(next, R.id.menu_workforce, "Pallet Wrapper");
        openAndBack(next, R.id.menu_requests, "Reach Truck Driver");
        openAndBack(next, R.id.menu_new_talent, "Omar Varga");
    }

    /** Taps the manager home's menu item, sees the text on the screen it opens, and goes back home. */
    private static void openAndBack(Activity home, int menu, String text) {
        home.findViewById(menu).performClick();
        Activity screen = AppRun.open(AppRun.nextStarted(home));
        assertTrue(text, AppRun.waitFor(() -> AppRun.findText(screen.getWindow().getDecorView(), text) != null));
        screen.onBackPressed(); // the back key
    }

    @Test
    public void theNextWorkerSignedInAfterSignOutSeesTheirOwnName() {
        AppRun.online(server);
        WorkerActivity home = (WorkerActivity) AppRun.signIn("worker1", "Wkr#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Wendy Park") != null));
        String token = AppPreferenceManager.getInstance(home).getPKey();

        tapMenuRow(home, LocalizedLabels.INSTANCE.logoutLabel(home));
        assertTrue(AppRun.waitFor(() -> UserSession.Companion.getInstance().getRole().isEmpty()));
        assertTrue(AppRun.waitFor(() -> !server.holdsSession(token)));
        WorkerActivity next = (WorkerActivity) AppRun.signInAfterSignOut("worker2", "Wkr#Pass2");
        View nextRoot = next.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(nextRoot, "Omar Diaz") != null));
        assertNull(AppRun.findText(nextRoot, "Wendy"));
    }

    @Test
    public void theSupplierSignsOutFromTheDrawerAndTheStandInEndsTheSession() {
        AppRun.online(server);
        HomeContainerActivity home = (HomeContainerActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        String token = AppPreferenceManager.getInstance(home).getPKey(); // the stand-in gives its session token as the key
        assertTrue(server.holdsSession(token));
        View header = AppRun.fragment(home, HomeFragment.class).requireView().findViewById(R.id.header_view);
        ((ViewGroup) header).getChildAt(0).performClick(); // the header's menu icon opens the drawer
        RecyclerView drawer = AppRun.fragment(home, HomeContainerFragment.class).requireView().findViewById(R.id.recycler_view);
        String signOut = home.getString(R.string.sign_out_all_caps);
        // the drawer's slide runs on frames Robolectric does not draw: its rows are tapped where they lie
        assertTrue(AppRun.waitFor(() -> drawerRow(drawer, signOut) != null));
        drawerRow(drawer, signOut).performClick();
        assertTrue(AppRun.waitFor(() -> UserSession.Companion.getInstance().getRole().isEmpty()));
        assertTrue(AppRun.waitFor(() -> !server.holdsSession(token)));
    }

    /** The supplier drawer's row (or its footer) whose text is the given title, or null. */
    private static View drawerRow(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            View text = row instanceof TextView ? row : row.findViewById(R.id.item_text);
            if (text instanceof TextView && title.contentEquals(((TextView) text).getText())) {
                return row;
            }
        }
        return null;
    }

    /** Types the user name and password on the given sign-in screen and taps sign in. */
    private static void signInOn(AccountActivity account, String user, String password) {
        AppRun.idle();
        View root = account.findViewById(android.R.id.content);
        AppRun.firstEditText(root.findViewById(R.id.username_layout)).setText(user);
        AppRun.firstEditText(root.findViewById(R.id.password_layout)).setText(password);
        AppRun.idle();
        root.findViewById(R.id.login_btn).performClick();
    }

    /** Opens the worker home's menu through its header and taps the row with the given title. */
    private static void tapMenuRow(Activity home, String title) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the home started itself (a permission request)
        }
        home.findViewById(R.id.ibtn_header_right).performClick();
        RecyclerView rows = home.findViewById(R.id.menu_items);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppRun.idle();
            for (int c = 0; c < rows.getChildCount(); c++) {
                TextView text = rows.getChildAt(c).findViewById(R.id.option_title);
                if (title.contentEquals(text.getText())) {
                    rows.getChildAt(c).performClick();
                    AppRun.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu row " + title);
    }
}
