package com.obrano.wand.manager.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileActivity;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesDetailActivity;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.manager.home.ui.ManagerHomeCardsFragment;
import com.obrano.wand.manager.home.ui.actionitems.ui.views.TimeBaseCardView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import actionitems.manager.ActionItemManager;
import app.candidate.requests.CandidateSession;
import app.labels.LocalizedLabels;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * After manager1 signs in, the home shows the stand-in's pending approvals as cards, counted
 * "Card n of 8"; pushed back one by one, no card shows a missing field and the candidate hire card
 * shows its stand-in values; Omar Diaz's time card approved from its card is told as approved. With
 * no approval pending, the home shows the new-talent candidates and quotes as cards (manager2's): the top one opens its candidate's profile, and a quote card its
 * attachments.
 */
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
    public void homeShowsTheStandInsPendingApprovalsAsCards() {
        AppRun.online(server);
        ManagerActivity manager = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");

        // The cards show as soon as the first card group has answered; the count reaches every
        // pending item once all groups have.
        assertTrue("the stand-in's pending approvals never reached the home cards", AppRun.waitFor(() -> {
            int pending = ActionItemManager.getInstance().countPendingItems();
            TextView count = countView(manager);
            return pending > 0 && count != null && count.getText().toString().endsWith(String.valueOf(pending));
        }));
        // The top card is of whichever card group answered first (any of the stand-in's kinds).
        List<String> texts = new ArrayList<>();
        collectTexts(manager.findViewById(R.id.card_stack_view), texts);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches(
                ".*(Wendy|Omar|Jonas Reyes|Warehouse Associate|Forklift Operator|Shipping Clerk|Dock Automation).*")));

        // Each card pushed back in turn brings the next to the top: manager1's candidate hire card
        // shows the stand-in's candidate, requirement, manager and budget, and no card a missing field.
        assertTrue("not every pending approval reached the cards", AppRun.waitLong(() -> countView(manager).getText().toString().endsWith(" of 8")));
        assertTrue(countView(manager).getText().toString(), countView(manager).getText().toString().matches("Card \\d of 8"));
        // the header above the cards counts them in its sentence
        assertTrue("the header does not count the action items", AppRun.waitFor(() ->
                AppRun.findText(manager.getWindow().getDecorView(), "You have   8  action items") != null));
        String hire = LocalizedLabels.instance.getCandidateHireApprovalLabel(manager);
        Set<String> cards = cards(manager, 8);
        assertFalse(cards.toString(), cards.stream().anyMatch(c -> c.contains("null")));
        assertTrue(cards.toString(), cards.contains(String.join("|", hire, "Date requested", StandInServer.moved("Dec 10, 2026"), "Lena Moss", "Shipping Clerk",
                "Contractor manager: ", "Maria Lopez", "Estimated total budget", "USD 12,400.00")));

        // Omar Diaz's time card approved from its card: told as approved, kept at the stand-in, one card less.
        ViewGroup stack = manager.findViewById(R.id.card_stack_view);
        for (int i = 0; i < 16 && !omarsTimeCard(stack.getChildAt(stack.getChildCount() - 1)); i++) {
            pushBack(stack);
        }
        stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.approve_btn).performClick();
        assertTrue("the approval is not told", AppRun.waitLong(() -> AppRun.findText(manager.getWindow().getDecorView(), "Approved.") != null));
        assertTrue(server.kept("timecardsDone").toString().contains("\"id\":7002"));
        assertTrue(AppRun.waitLong(() -> countView(manager).getText().toString().endsWith(" of 7")));
    }

    private static boolean omarsTimeCard(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return view instanceof TimeBaseCardView ? texts.toString().contains("Omar")
                : view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && omarsTimeCard(((ViewGroup) view).getChildAt(0));
    }

    @Test
    public void newTalentShowsAsCardsWhenNothingIsPending() throws Exception {
        // a stand-in whose approvals are all done: the home shows its submitted candidates and quotes instead
        JsonObject seed = JsonParser.parseString(StandInServer.moved(Files.readString(Paths.get(StandInServer.DEFAULT_DATA)))).getAsJsonObject();
        for (String pending : new String[] {"timecards", "expenseCards", "changesCards", "requestCards", "feedbackCards"}) {
            seed.getAsJsonObject("items").add(pending, new JsonArray());
        }
        StandInServer done = new StandInServer(seed);
        done.listen(0);
        try {
            new CandidateSession(AppRun.online(done));
            ManagerActivity manager = (ManagerActivity) AppRun.signIn("manager2", "Mgr#Pass2");
            assertTrue("no new-talent cards", AppRun.waitLong(() -> manager.findViewById(R.id.card_stack_view) != null
                    && AppRun.findText(manager.findViewById(R.id.card_stack_view), "Harbor Talent") != null));
            // the candidate's hourly bill rate, its unit apart from the amount
            assertTrue("no hourly bill rate", AppRun.findText(manager.findViewById(R.id.card_stack_view), "USD 28.00/hr") != null);
            // a tap on the top card opens its candidate's profile
            ViewGroup stack = manager.findViewById(R.id.card_stack_view);
            View top = stack.getChildAt(stack.getChildCount() - 1);
            long t = SystemClock.uptimeMillis();
            top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            top.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
            Intent profile = AppRun.nextStarted(manager);
            assertEquals(CandidateProfileActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(5611L, profile.<CandidateItem>getParcelableExtra("com.obrano.wand.CANDIDATE").id);
            View root = AppRun.open(profile).getWindow().getDecorView();
            assertTrue("profile not shown", AppRun.waitFor(() -> AppRun.findText(root, "$13,440.00") != null));
            // the quote cards follow the candidates: Reed Staffing's shows its submitted date, and its
            // Attachments button, once the stand-in's files are in, opens the quote's attachments
            for (int i = 0; i < 8 && stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.attachment) == null; i++) {
                pushBack(stack);
            }
            View quote = stack.getChildAt(stack.getChildCount() - 1);
            List<String> shown = new ArrayList<>();
            collectTexts(quote, shown);
            assertTrue(shown.toString(), shown.containsAll(List.of("Reed Staffing", StandInServer.moved("Dec 10, 2026"), "$23,500.00")));
            assertTrue("no attachments offered", AppRun.waitLong(() -> quote.findViewById(R.id.attachment).isEnabled()));
            quote.findViewById(R.id.attachment).performClick();
            Intent files = AppRun.nextStarted(manager);
            assertEquals(QuotesDetailActivity.class.getName(), files.getComponent().getClassName());
            View filesRoot = AppRun.open(files).getWindow().getDecorView();
            assertTrue("the quote's files not listed", AppRun.waitFor(() -> AppRun.findText(filesRoot, "Forklift_fleet_plan.pdf") != null
                    && AppRun.findText(filesRoot, "Reed_insurance.pdf") != null));
            CandidateSession.getInstance().onLogOff();
        } finally {
            done.stop();
        }
    }

    /** The texts of each card of the home's stack (as "|"-joined lines), pushing each back in turn. */
    private static Set<String> cards(ManagerActivity manager, int total) {
        ViewGroup stack = manager.findViewById(R.id.card_stack_view);
        Set<String> cards = new LinkedHashSet<>();
        for (int i = 0; i < 3 * total && cards.size() < total; i++) {
            List<String> card = new ArrayList<>();
            collectTexts(stack.getChildAt(stack.getChildCount() - 1), card);
            cards.add(String.join("|", card));
            pushBack(stack);
        }
        assertEquals(cards.toString(), total, cards.size());
        return cards;
    }

    /**
     * A finger drags the top card up off the stack, as the stack's touch listener reads it, and the
     * card's slide ends (a card the stack rebuilt under the finger gets no further touches).
     */
    private static void pushBack(ViewGroup stack) {
        View card = stack.getChildAt(stack.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length && card.getParent() != null; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, i == 0 ? 100 : -1900, 0));
            AppRun.idle();
        }
        for (int i = 0; i < 8; i++) {
            AppRun.idle();
        }
    }

    private static TextView countView(ManagerActivity manager) {
        ManagerHomeCardsFragment cards = AppRun.fragment(manager, ManagerHomeCardsFragment.class);
        return cards == null || cards.getView() == null ? null : cards.getView().findViewById(R.id.count);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
