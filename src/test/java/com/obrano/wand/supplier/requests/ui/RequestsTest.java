package com.obrano.wand.supplier.requests.ui;

import static com.obrano.wand.testing.AppRun.dialogOver;
import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.AlvoViaBinding;
import app.databinding.SortDialogBaseBinding;
import app.requests.RequestsManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.supplier.actionitems.request.ui.RequestDetailActivity;
import com.obrano.wand.supplier.actionitems.request.ui.RequestOptOutDialogFragment;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.interviews.detail.ui.AlvoViaFragment;
import com.obrano.wand.supplier.interviews.list.ui.InterviewsListFragment;
import com.obrano.wand.supplier.interviews.ui.ManageInterviewsFragment;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.backend.StandInServer;

/**
 * The supplier's requests tab lists the stand-in's requests; a row opens the request's detail, whose
 * forward button fetches the stand-in's e-mail text (ForwardEmailFragment) and hands it to a mail app. The pending
 * interview's detail forwards it to its candidate by e-mail and by SMS (ForwardSMSFragment), each with the
 * stand-in's text of that interview; SMS only with a ready SIM. A pull on the list reloads it from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class RequestsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
        // As the home's destroy would (HomeContainerActivity.clearSingletons): the interview forwarded here left
        // the home's cached action items, which the next sign-in's home would show instead of loading its own.
        ActionItemsData.Companion.clear();
        // Likewise the requests list, which holds the request renamed here; the next requests screen starts from it.
        RequestsManager.Companion.clearInstance();
    }

    @Test
    public void requestAndInterviewAreForwardedByEmailAndSms() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_requests) != null));
        root.findViewById(R.id.navigation_requests).performClick();
        assertTrue("requests screen not shown", waitFor(() -> fragment(home, RequestsFragment.class) != null));
        assertTrue("stand-in's requests not listed", waitFor(() -> findText(root, "Shipping Clerk") != null));
        RecyclerView list = fragment(home, RequestsFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Sorted by client name from the sort sheet: Contoso (3002) above Northwind (3001); its descending arrow reverses it.
        findText(sortSheet(home), "Client Name").performClick();
        assertTrue("not sorted by client name", waitFor(() -> findText(list.getChildAt(0), "Contoso Logistics") != null));
        View sheet = sortSheet(home);
        ((SortDialogBaseBinding) DataBindingUtil.getBinding(sheet.findViewById(R.id.root_layout))).descendingTextView.performClick();
        findText(sheet, "Client Name").performClick();
        assertTrue("descending order not reversed", waitFor(() -> findText(list.getChildAt(0), "Northwind Foods") != null));
        // A pull on the list reloads it from the stand-in: a request renamed there since shows renamed.
        JsonObject renamed = new JsonObject();
        renamed.addProperty("positionName", "Line Lead");
        server.change("requests", "reqId", "3002", renamed);
        SwipeRefreshLayout refresh = fragment(home, RequestsFragment.class).getView().findViewById(R.id.requests_refresh_layout);
        pullDown(refresh);
        assertTrue("list not reloaded", waitFor(() -> {
            list.scrollToPosition(1); // the second row, below the first on this screen
            return findText(root, "Line Lead") != null;
        }));
        assertFalse("still refreshing", refresh.isRefreshing());
        assertNull(findText(root, "Line Supervisor"));
        assertEquals(2, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        assertTrue(waitFor(() -> findText(root, "Shipping Clerk") != null));
        // A reload that fails (here offline, which the app checks before asking) tells so, and its spinner stops too.
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        pullDown(refresh);
        assertTrue("failed reload not told", waitFor(() -> dialogOver(home) != null && dialogOver(home).isShowing()
                && findText(dialogOver(home).getWindow().getDecorView(), "No internet connection.") != null));
        assertFalse("still refreshing after the failed reload", refresh.isRefreshing());
        dialogOver(home).dismiss();
        AppRun.online(server);

        ((View) findText(root, "Shipping Clerk").getParent()).performClick();
        Intent open = AppRun.nextStarted(home);
        assertEquals(RequestDetailActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity detail = (FragmentActivity) AppRun.open(open);
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue("request detail not loaded", waitFor(() -> findText(detailRoot, "Northwind Foods") != null));
        FloatingActionButton forward = first(detailRoot, FloatingActionButton.class);
        assertNotNull("no forward button", forward);
        forward.performClick();
        Intent chooser = AppRun.nextStarted(detail);
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = AppRun.nextStarted(detail); // the permission request the screen opens with
        }
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stand-in writes the e-mail from the request forwarded.
        assertEquals("A staffing request for you: Shipping Clerk", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Northwind Foods needs a Shipping Clerk"));
        detail.finish();
        backTo(home);
        // The second request, forwarded the same way: the stand-in's text of that request, as renamed.
        assertTrue(waitFor(() -> {
            list.scrollToPosition(1);
            return findText(root, "Line Lead") != null;
        }));
        ((View) findText(root, "Line Lead").getParent()).performClick();
        FragmentActivity second = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        assertTrue("request detail not loaded", waitFor(() -> findText(second.findViewById(android.R.id.content), "Request ID 3002") != null));
        first(second.findViewById(android.R.id.content), FloatingActionButton.class).performClick();
        Intent lead = chosen(second);
        assertEquals("A staffing request for you: Line Lead", lead.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(lead.getStringExtra(Intent.EXTRA_TEXT).contains("41.50"));
        second.finish();
        backTo(home);

        // The pending interview is forwarded from its detail to its candidate: by e-mail, then by SMS, which needs a
        // ready SIM (without one the app says so and opens nothing).
        root.findViewById(R.id.navigation_interviews).performClick();
        assertTrue("interviews screen not shown", waitFor(() -> fragment(home, ManageInterviewsFragment.class) != null));
        first(root, TabLayout.class).getTabAt(1).view.performClick(); // the Pending tab
        assertTrue("pending interview not listed", waitFor(() -> findText(root, "Lena Moss") != null));
        clickRow(findText(root, "Lena Moss"));
        FragmentActivity interview = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        View interviewRoot = interview.findViewById(android.R.id.content);
        assertTrue("interview detail not shown", waitFor(() -> findText(interviewRoot, "Lena Moss") != null));
        View tips = interviewRoot.findViewById(R.id.Overlay_help_tips_layout);
        if (tips.isShown()) {
            tips.findViewById(R.id.skip).performClick();
        }
        assertNull("interview detail texts overlap", AppRun.overlapping(interviewRoot));
        AlvoViaBinding actions = fragment(interview, AlvoViaFragment.class).getBinding();

        actions.tertiaryFab.performClick();
        actions.secondaryFab.performClick();
        forwardToCandidate(interview);
        Intent mail = chosen(interview);
        assertArrayEquals(new String[] {"lena.moss@example.test"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Your interview for Shipping Clerk at Northwind Foods", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Northwind Foods invites you to a Phone interview"));

        TelephonyManager telephony = interview.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        actions = fragment(interview, AlvoViaFragment.class).getBinding();
        actions.tertiaryFab.performClick();
        actions.primaryFab.performClick();
        assertTrue("no SIM not told", waitFor(() -> findText(interviewRoot, "No sim installed") != null));
        assertFalse("forward dialog opened without a SIM", dialogOver(interview).isShowing());
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        actions.primaryFab.performClick();
        forwardToCandidate(interview);
        Intent sms = chosen(interview);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:555-0141", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Northwind Foods invites you to a Phone interview for Shipping Clerk"));
    }

    /**
     * The supplier opts out of a request from its detail: with the reason picked the dialog can't be sent until a
     * comment is typed; the stand-in keeps the opt-out on that request only, and the detail, loaded again, tells it.
     */
    @Test
    public void requestIsOptedOutFromItsDetail() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_requests) != null));
        root.findViewById(R.id.navigation_requests).performClick();
        assertTrue("stand-in's requests not listed", waitFor(() -> findText(root, "Shipping Clerk") != null));
        ((View) findText(root, "Shipping Clerk").getParent()).performClick();
        FragmentActivity detail = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue("request detail not loaded", waitFor(() -> findText(detailRoot, "Northwind Foods") != null));
        RecyclerView items = first(detailRoot, RecyclerView.class);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        assertTrue("no opt-out row", waitFor(() -> findText(detailRoot, "Opt out") != null));
        clickRow(findText(detailRoot, "Opt out"));
        assertTrue("no opt-out dialog", waitFor(() -> fragment(detail, RequestOptOutDialogFragment.class) != null));
        View dialog = fragment(detail, RequestOptOutDialogFragment.class).getView();
        findText(dialog, "Select reason").performClick();
        assertTrue("no reasons", waitFor(() -> findText(dialog, "Rate too low") != null));
        findText(dialog, "Rate too low").performClick();
        assertTrue(waitFor(() -> findText(dialog, "Submit") != null));
        assertNotNull(findText(dialog, "Rate too low"));
        assertFalse("sendable without a comment", findText(dialog, "Submit").isEnabled());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Our rates start higher.");
        assertTrue("comment not taken", waitFor(() -> findText(dialog, "Submit").isEnabled()));
        findText(dialog, "Submit").performClick();
        assertTrue("opt-out not kept", waitFor(() -> fragment(detail, RequestOptOutDialogFragment.class) == null
                && request("3001").get("requestOptedOut").getAsBoolean()));
        assertEquals("Rate too low", request("3001").get("optOutReason").getAsString());
        assertEquals("Our rates start higher.", request("3001").get("optOutComments").getAsString());
        assertFalse(request("3002").get("requestOptedOut").getAsBoolean());
        assertTrue("opt-out not told", waitFor(() -> {
            first(detailRoot, RecyclerView.class).scrollToPosition(0);
            return findText(detailRoot, "You opted out of this request.") != null;
        }));
        assertNull("opt-out offered again", findText(detailRoot, "Opt out"));
    }

    /** A request's interviews row lists the stand-in's interviews of that request by candidate; one opens its detail. */
    @Test
    public void requestListsItsInterviews() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_requests) != null));
        root.findViewById(R.id.navigation_requests).performClick();
        assertTrue("stand-in's requests not listed", waitFor(() -> findText(root, "Shipping Clerk") != null));
        ((View) findText(root, "Shipping Clerk").getParent()).performClick();
        FragmentActivity detail = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue("request detail not loaded", waitFor(() -> findText(detailRoot, "Northwind Foods") != null));
        RecyclerView items = first(detailRoot, RecyclerView.class);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        assertTrue("no interviews row", waitFor(() -> findText(detailRoot, "Interviews") != null));
        clickRow(findText(detailRoot, "Interviews"));
        assertTrue("request's interviews not listed", waitFor(() -> fragment(detail, InterviewsListFragment.class) != null
                && findText(detailRoot, "Lena Moss") != null && findText(detailRoot, "Raj Iyer") != null));
        View raj = findText(detailRoot, "Raj Iyer");
        while (findText(raj, "Video") == null) {
            raj = (View) raj.getParent();
        }
        clickRow(findText(raj, "Video"));
        FragmentActivity interview = (FragmentActivity) AppRun.open(AppRun.nextStarted(detail));
        View interviewRoot = interview.findViewById(android.R.id.content);
        assertTrue("interview detail not shown", waitFor(() -> findText(interviewRoot, "meet.example.test/6102") != null));
        // Its interviewer reads below the first screen: the user scrolls down to it.
        RecyclerView rows = fragment(interview, AlvoViaFragment.class).getBinding().recyclerList;
        assertTrue("interviewer not shown", waitFor(() -> findText(interviewRoot, "Ken Ito") != null || scrolledOn(rows)));
    }

    /** The sort sheet opens on its button only: not again by itself when the system recreates the screen (the device turned). */
    @Test
    public void sortSheetOpensOnlyOnItsButton() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_requests) != null));
        root.findViewById(R.id.navigation_requests).performClick();
        assertTrue("stand-in's requests not listed", waitFor(() -> findText(root, "Shipping Clerk") != null));
        findText(sortSheet(home), "Client Name").performClick();
        AppRun.idle();
        home.recreate();
        AppRun.idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("sort sheet opened again", shown.isShowing() && findText(shown.getWindow().getDecorView(), "Client Name") != null);
        }
    }

    /** The request the stand-in keeps under the id. */
    private static JsonObject request(String reqId) {
        for (JsonElement e : server.kept("requests")) {
            if (reqId.equals(e.getAsJsonObject().get("reqId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The forward dialog (candidate or someone else) over the screen: the candidate. */
    private static void forwardToCandidate(Activity screen) {
        assertTrue("no forward dialog", waitFor(() -> dialogOver(screen) != null
                && dialogOver(screen).isShowing()));
        View dialog = dialogOver(screen).getWindow().getDecorView();
        assertTrue("forward dialog without its choices", waitFor(() -> findText(dialog, "Candidate") != null
                && findText(dialog, "Other") != null));
        findText(dialog, "Candidate").performClick();
    }

    /** The intent the app hands to the chooser it starts next. */
    private static Intent chosen(Activity from) {
        Intent chooser = AppRun.nextStarted(from);
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = AppRun.nextStarted(from);
        }
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Back on the screen that opened a detail: the scene transition it opened the detail with suppresses its
     * layout until the platform ends the transition, which a device does and Robolectric never does.
     */
    private static void backTo(FragmentActivity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).suppressLayout(false);
        AppRun.idle();
    }

    /**
     * A finger's pull down the refresh layout, from near its top, past the distance that starts a refresh. Its
     * spinner then moves into place: the platform ends that animation as it draws the spinner (telling the layout's
     * refresh listener), which Robolectric, drawing nothing, never does; the spinner's end is told here.
     */
    private static void pullDown(SwipeRefreshLayout view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 420, MotionEvent.ACTION_UP, x, 400, 0));
        assertTrue("the pull started no refresh", view.isRefreshing());
        View spinner = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                spinner = view.getChildAt(i);
            }
        }
        try {
            java.lang.reflect.Method ended = View.class.getDeclaredMethod("onAnimationEnd");
            ended.setAccessible(true);
            ended.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The requests' sort sheet, opened by the header's filter button. */
    private static View sortSheet(FragmentActivity home) {
        byDescription(home.findViewById(android.R.id.content), home.getString(R.string.filter_by_text)).performClick();
        assertTrue("no sort sheet", waitFor(() -> dialogOver(home) != null && dialogOver(home).isShowing()));
        AppRun.idle();
        return dialogOver(home).getWindow().getDecorView();
    }

    /** The first shown view under v whose content description is the given text. */
    private static View byDescription(View v, String description) {
        if (v.isShown() && description.contentEquals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byDescription(((ViewGroup) v).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickRow(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list scrolled on by half its height, as a user reads down it; false, so a wait goes on. */
    private static boolean scrolledOn(RecyclerView list) {
        list.scrollBy(0, list.getHeight() / 2);
        return false;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
