package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.io.AppPreferenceManager;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.common.ui.WebOnlyClientsMessageFragment;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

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
 * manager4's client needs a newer app than the one signing in: the stand-in answers the
 * sign-in (after the password checks out) with status 3007, the sign-in screen offers the update
 * with that code's message and opens the Play Store; a wrong password is refused first as for any
 * user. supplier2 works for clients that turned the app off: the home's message card links to the
 * web-only clients screen, which lists the stand-in's excluded clients; its button records the
 * message as read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ForcedUpdateTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
        // Left non-zero, the next supplier's home would rebuild its cards from these cached lists.
        ActionItemsData.Companion.getInstance().setTotalCount(0);
    }

    @Test
    public void anOutdatedClientsSignInOffersTheUpdate() {
        Application app = AppRun.online(server);
        AccountActivity account = signInScreen("manager4", "wrong#Pass");
        TextView error = account.findViewById(R.id.error_text);
        assertTrue("a wrong password is refused", AppRun.waitFor(() -> error.isShown() && error.getText().length() > 0));

        Dialog before = AppRun.dialogOver(account);
        AppRun.firstEditText(account.findViewById(R.id.password_layout)).setText("Mgr#Pass4");
        account.findViewById(R.id.login_btn).performClick();
        assertTrue("the update offered", AppRun.waitFor(() -> AppRun.dialogOver(account) != before
                && AppRun.dialogOver(account).isShowing()));
        Dialog update = AppRun.dialogOver(account);
        assertEquals("This version of the app is no longer supported. Update the app to sign in.",
                ((TextView) update.findViewById(R.id.message)).getText().toString());
        assertNull("no home opened", shadowOf(account).getNextStartedActivity());
        update.findViewById(R.id.positive_button).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // the same sign-in lets a user of an up-to-date client in
        assertEquals("com.obrano.wand.manager.home.ui.ManagerActivity",
                AppRun.signIn("manager1", "Mgr#Pass1").getClass().getName());
    }

    @Test
    public void aSupplierOfWebOnlyClientsSeesThemFromTheHomesMessage() {
        Application app = AppRun.online(server);
        // an earlier supplier's cards, cached by a test class that did not reset them, are not this supplier's
        ActionItemsData.Companion.getInstance().setTotalCount(0);
        Activity home = AppRun.signIn("supplier2", "Sup#Pass2");
        assertEquals(HomeContainerActivity.class, home.getClass());
        View root = home.findViewById(android.R.id.content);
        String message = app.getString(R.string.clients_turned_off_message);
        assertTrue("the home's message card", AppRun.waitFor(() -> AppRun.findText(root, message) != null));
        try {
            TextView card = AppRun.findText(root, message);
            ClickableSpan[] links = ((Spanned) card.getText()).getSpans(0, card.length(), ClickableSpan.class);
            assertEquals(1, links.length);
            tap(card, ((Spanned) card.getText()).getSpanStart(links[0])); // the link "See the clients that turned this off."

            assertTrue("web-only clients listed", AppRun.waitFor(() -> AppRun.fragment((HomeContainerActivity) home,
                    WebOnlyClientsMessageFragment.class) != null && AppRun.findText(root, "Tailspin Air") != null));
            assertNotNull(AppRun.findText(root, "Fabrikam Health"));
            RecyclerView list = root.findViewById(R.id.recycler_view);
            assertEquals(2, list.getAdapter().getItemCount());

            // the page's button: the message is read and not shown again
            Button gotIt = firstButton(AppRun.fragment((HomeContainerActivity) home, WebOnlyClientsMessageFragment.class)
                    .requireView());
            gotIt.performClick();
            AppRun.idle();
            assertTrue(AppPreferenceManager.getInstance(app).getClientsTurnedOffMessageDisplayStatus());
        } finally {
            AppPreferenceManager.getInstance(app).setClientsTurnedOffMessageDisplayStatus(false);
        }
    }

    /** A finger down and up on the character at offset, where the text's layout draws it. */
    private static void tap(TextView text, int offset) {
        assertTrue("the message laid out", AppRun.waitFor(() -> text.getLayout() != null));
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    private static Button firstButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = firstButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AccountActivity signInScreen(String user, String password) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppRun.idle();
        }
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AppRun.idle();
        AppRun.firstEditText(account.findViewById(R.id.username_layout)).setText(user);
        AppRun.firstEditText(account.findViewById(R.id.password_layout)).setText(password);
        AppRun.idle();
        account.findViewById(R.id.login_btn).performClick();
        return account;
    }
}
