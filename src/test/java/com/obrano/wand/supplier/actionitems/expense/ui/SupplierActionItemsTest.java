package com.obrano.wand.supplier.actionitems.expense.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.supplier.actionitems.expense.engagement.ui.EngagementDetailActivity;
import com.obrano.wand.supplier.actionitems.expense.worker.ui.WorkerProfileFragment;
import com.obrano.wand.supplier.actionitems.request.ui.ProfessionalInfoFragment;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.home.views.CardStackView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * On the supplier home's card stack, the supplier pushes cards back until the expense
 * card is on top and taps it: ExpenseDetailActivity shows the stand-in's expense detail. A request's
 * detail shows its id and bill rate; an engagement's detail its client, id and job, and its worker's
 * profile link opens the stand-in's worker: name, e-mail and phone. A request's Skills row and an
 * engagement's Duties row open ProfessionalInfoFragment with the stand-in's texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class SupplierActionItemsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
        // The action item count outlives the session: left non-zero, the next sign-in's home
        // would rebuild its cards from the cached (emptied) lists instead of loading them.
        ActionItemsData.Companion.getInstance().setTotalCount(0);
    }

    @Test
    public void theExpenseCardOpensTheStandInsExpenseDetail() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Lena Moss") != null));
        CardStackView stack = home.findViewById(R.id.card_stack_view);

        // Two interviews and two requests lie above the expense card: push each back.
        for (int i = 0; i < 4; i++) {
            int top = stack.getCurrentTopCard().getCardIndex();
            drag(stack.getCurrentTopCard(), -2000);
            assertTrue(AppRun.waitFor(() -> stack.getCurrentTopCard().getCardIndex() == top + 1));
        }
        // The stand-in's expenses 7101 (two receipts) and 7102 (none): amount, category, date, worker and client.
        String[][] expenses = {{"84.20", "Meals", StandInServer.moved("12/10/2026"), "Wendy Park"}, {"36.50", "Mileage", StandInServer.moved("12/11/2026"), "Omar Diaz"}};
        for (String[] expense : expenses) {
            View card = stack.getCurrentTopCard();
            assertNotNull(expense[0], AppRun.findText(card, expense[0]));
            assertNull("expense card texts overlap", AppRun.overlapping(card));
            drag(card, 0);

            Activity detail = AppRun.open(nextScreen(home));
            assertEquals(ExpenseDetailActivity.class, detail.getClass());
            View detailRoot = detail.findViewById(android.R.id.content);
            assertTrue(expense[1], AppRun.waitFor(() -> AppRun.findText(detailRoot, expense[1]) != null));
            assertNotNull(AppRun.findText(detailRoot, expense[2]));
            assertNotNull(AppRun.findText(detailRoot, expense[3]));
            assertNotNull(AppRun.findText(detailRoot, "Northwind Foods"));
            assertNull("expense detail texts overlap", AppRun.overlapping(detailRoot));
            detail.finish();
            int top = stack.getCurrentTopCard().getCardIndex();
            drag(stack.getCurrentTopCard(), -2000);
            assertTrue(AppRun.waitFor(() -> stack.getCurrentTopCard().getCardIndex() == top + 1));
        }
    }

    @Test
    public void requestAndEngagementDetailsShowTheStandInsItems() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> root.findViewById(R.id.navigation_requests) != null));
        root.findViewById(R.id.navigation_requests).performClick();
        String[][] requests = {{"Line Supervisor", "Request ID 3002", "USD 41.50 /hr", "Shift planning", "Rostering"},
                {"Shipping Clerk", "Request ID 3001", "USD 28.00 /hr", "Inventory systems", "Hand scanner"}};
        for (String[] request : requests) {
            assertTrue(AppRun.waitFor(() -> AppRun.findText(root, request[0]) != null));
            ((View) AppRun.findText(root, request[0]).getParent()).performClick();
            FragmentActivity detail = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
            View detailRoot = detail.findViewById(android.R.id.content);
            assertTrue(request[1], AppRun.waitFor(() -> AppRun.findText(detailRoot, request[1]) != null));
            assertNotNull(request[2], AppRun.findText(detailRoot, request[2]));
            // Its Skills row opens the request's skills and required skills.
            professionalInfo(detail, "Skills", request[3], request[4]);
            detail.finish();
        }

        home.findViewById(R.id.navigation_engagements).performClick();
        String[][] engagements = {{"45 days left", "Wendy Park", "Warehouse", "Wendy", "Park", "wendy.park@example.test", "555-0101", "Stock the racks of aisle 3."},
                {"12 days left", "Omar Diaz", "Equipment", "Omar", "Diaz", "omar.diaz@example.test", "555-0104", "Move loads between the dock and the yard."}};
        for (String[] engagement : engagements) {
            assertTrue(AppRun.waitFor(() -> AppRun.findText(root, engagement[0]) != null));
            ((View) AppRun.findText(root, engagement[0]).getParent()).performClick();
            ActivityController<EngagementDetailActivity> opened =
                    Robolectric.buildActivity(EngagementDetailActivity.class, AppRun.nextStarted(home)).setup();
            FragmentActivity detail = opened.get();
            View detailRoot = detail.findViewById(android.R.id.content);
            // The category comes with the stand-in's detail, which replaces the rows from the list (whose
            // profile link, before the detail, knows no worker); "Warehouse" alone, not the job "Warehouse Associate".
            assertTrue(engagement[2], AppRun.waitFor(() -> shownAs(detailRoot, engagement[2])));
            assertNotNull(AppRun.findText(detailRoot, engagement[1]));
            assertNotNull(AppRun.findText(detailRoot, "Northwind Foods"));
            // The worker row shows its label, then the worker's name.
            ViewGroup workerRow = (ViewGroup) AppRun.findText(detailRoot, detail.getString(R.string.eng_view_profile)).getParent();
            assertEquals(detail.getString(R.string.eng_worker), ((TextView) workerRow.getChildAt(0)).getText().toString());
            assertEquals(engagement[1], ((TextView) workerRow.getChildAt(1)).getText().toString().trim());
            // Neither the logo's address, a missing field nor a missing instruction shows as text.
            assertNull(AppRun.findText(detailRoot, "http"));
            assertNull(AppRun.findText(detailRoot, "null"));
            assertNull(AppRun.findText(detailRoot, "Something went wrong"));
            AppRun.findText(detailRoot, detail.getString(R.string.eng_view_profile)).performClick();
            assertTrue(AppRun.waitFor(() -> AppRun.fragment(detail, WorkerProfileFragment.class) != null));
            // The stand-in's worker: first and last name, e-mail and phone.
            View profile = AppRun.fragment(detail, WorkerProfileFragment.class).getView();
            assertTrue(engagement[5], AppRun.waitFor(() -> AppRun.findText(profile, engagement[5]) != null));
            assertTrue(shownAs(profile, engagement[3]) && shownAs(profile, engagement[4]));
            assertNotNull(AppRun.findText(profile, engagement[6]));
            // The system recreates the screen (the device turned): the profile, and the detail under it, show again.
            FragmentActivity turned = opened.recreate().get();
            assertTrue(engagement[5], AppRun.waitFor(() -> AppRun.fragment(turned, WorkerProfileFragment.class) != null
                    && AppRun.findText(AppRun.fragment(turned, WorkerProfileFragment.class).getView(), engagement[5]) != null));
            turned.getSupportFragmentManager().popBackStackImmediate();
            professionalInfo(turned, "Duties", engagement[7]);
            turned.finish();
        }
    }

    /** An engagement without a skills text (Omar Diaz's): its Skills row opens its additional skill. */
    @Test
    public void anEngagementWithoutSkillsTextOpensItsSkills() {
        JsonObject skills = new JsonObject();
        skills.add("skills", JsonNull.INSTANCE);
        server.change("engagements", "engId", "4002", skills);
        try {
            AppRun.online(server);
            FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
            View root = home.findViewById(android.R.id.content);
            assertTrue(AppRun.waitFor(() -> root.findViewById(R.id.navigation_engagements) != null));
            root.findViewById(R.id.navigation_engagements).performClick();
            assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "12 days left") != null));
            ((View) AppRun.findText(root, "12 days left").getParent()).performClick();
            FragmentActivity detail = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
            professionalInfo(detail, "Skills", "Reach truck");
            detail.finish();
        } finally {
            skills.addProperty("skills", "Forklift licence");
            server.change("engagements", "engId", "4002", skills);
        }
    }

    /** Taps the detail's row of that name: its professional info shows the texts, drawn apart. */
    private static void professionalInfo(FragmentActivity detail, String row, String... texts) {
        View root = detail.findViewById(android.R.id.content);
        assertTrue(row, AppRun.waitFor(() -> AppRun.findText(root, row) != null));
        View link = AppRun.findText(root, row);
        while (!link.hasOnClickListeners()) {
            link = (View) link.getParent();
        }
        link.performClick();
        assertTrue(row, AppRun.waitFor(() -> AppRun.fragment(detail, ProfessionalInfoFragment.class) != null));
        View info = AppRun.fragment(detail, ProfessionalInfoFragment.class).getView();
        for (String text : texts) {
            assertTrue(text, AppRun.waitFor(() -> AppRun.findText(info, text) != null));
        }
        assertNull("professional info overlaps", AppRun.overlapping(info));
    }

    /** Whether a shown TextView under root has exactly the text. */
    private static boolean shownAs(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shownAs(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A finger on the card moved by dy px (0: a tap), as the stack's touch listener reads it. */
    private static void drag(View card, float dy) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        AppRun.idle();
        if (dy != 0) {
            for (int i = 1; i <= 2; i++) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
                AppRun.idle();
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        AppRun.idle();
    }

    /** The next screen of the app the activity starts, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        Intent next = AppRun.nextStarted(from);
        while (next.getComponent() == null) {
            next = AppRun.nextStarted(from);
        }
        return next;
    }
}
