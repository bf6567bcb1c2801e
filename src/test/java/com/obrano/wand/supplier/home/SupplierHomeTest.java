package com.obrano.wand.supplier.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.engagements.EngagementStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.supplier.account.profile.ui.ProfileActivity;
import com.obrano.wand.supplier.actionitems.request.ui.RequestDetailActivity;
import com.obrano.wand.supplier.account.profile.ui.ProfileFragment;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.supplier.common.views.RoundedBackgroundSpan;
import com.obrano.wand.supplier.home.search.ui.SearchActivity;
import com.obrano.wand.supplier.home.search.ui.SearchResultActivity;
import com.obrano.wand.supplier.home.ui.HomeFragment;
import com.obrano.wand.supplier.home.views.CardStackView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * A supplier signs in, lands on HomeContainerActivity with its HomeFragment, whose card
 * stack shows the stand-in's action items under the count with its badge; the header's search
 * icon opens SearchActivity, where each text typed lists the stand-in's items that hold it (none
 * for an unknown text), and "See all results" opens them in SearchResultActivity. Settings, from
 * the home's menu, shows the stand-in's notification choices; two changed ones are saved by the
 * header's back, which closes settings, and shown again when settings open anew; its Change password
 * refuses a wrong current password and keeps the new one, which the sign-in then takes. Profile, from the menu's header, shows the
 * stand-in's profile; its add button opens the form, an emptied last name is refused, and a new one
 * is kept by the stand-in and shown. The request cards show the stand-in's client and rate; a card's
 * forward is kept by the stand-in and takes the card off the stack, and a tap on the next opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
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

    /** The home is never destroyed here: the next sign-in's home would rebuild its cards from this one's cached lists. */
    @After
    public void forgetActionItems() {
        ActionItemsData.Companion.clear();
        EngagementStore.Companion.clearInstance(); // the pending card's status filter
    }

    @Test
    public void supplierHomeShowsTheStandInsActionItemsAndSearchesThem() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        assertEquals(HomeContainerActivity.class, home.getClass());
        HomeFragment fragment = AppRun.fragment((HomeContainerActivity) home, HomeFragment.class);
        assertNotNull("HomeFragment not shown", fragment);
        View root = home.findViewById(android.R.id.content);
        // The stand-in's first interview (standin-data.json) is the top card of the seven items.
        assertTrue("no stand-in card on the home",
                AppRun.waitFor(() -> AppRun.findText(root, "Lena Moss") != null));
        assertNotNull(AppRun.findText(root, "1 of 7"));
        // The count carries its rounded badge (the span fits the text).
        TextView count = AppRun.findText(root, "You have   7  action items");
        assertNotNull(count);
        assertEquals(1, ((Spanned) count.getText()).getSpans(0, count.length(), RoundedBackgroundSpan.class).length);
        // The last card, the milestone due, comes up after four cards pushed back: its client, milestone and engagement.
        CardStackView stack = home.findViewById(R.id.card_stack_view);
        assertTrue("the card number drawn above the cards", AppRun.findText(root, "1 of 7").getBottom() <= stack.getTop());
        for (int i = 0; i < 4; i++) {
            pushBack(stack);
        }
        TextView milestone = AppRun.findText(stack, "Design sign-off");
        assertNotNull(milestone);
        View card = (View) milestone.getParent();
        assertNotNull(AppRun.findText(card, "Contoso Logistics"));
        assertNotNull(AppRun.findText(card, "4003"));
        // Its due text: the whole days from now to the start of the stand-in's due date, as the card counts them.
        long days = TimeUnit.MILLISECONDS.toDays(LocalDate.parse(StandInServer.moved("2026-12-31"))
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - System.currentTimeMillis());
        assertEquals("Due in " + days + (Math.abs(days) == 1 ? " day" : " days"), AppRun.findText(card, "Due in").getText().toString());
        assertNull(AppRun.overlapping(card));

        // The header's search icon opens the search screen.
        byDescription(root, home.getString(R.string.search_hint)).performClick();
        Activity search = AppRun.open(nextScreen(home));
        assertEquals(SearchActivity.class, search.getClass());
        View searchRoot = search.findViewById(android.R.id.content);
        EditText input = AppRun.firstEditText(searchRoot);
        input.setText("forklift");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(searchRoot, "Engagement | Omar Diaz") != null));
        assertNull(AppRun.findText(searchRoot, "Kim Lee"));
        input.setText("zz-unknown");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(searchRoot, "No matches found") != null));
        input.setText("kim");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(searchRoot, "Kim Lee") != null));
        assertNull(AppRun.findText(searchRoot, "Omar Diaz"));

        AppRun.findText(searchRoot, "See all results").performClick();
        Activity results = AppRun.open(AppRun.nextStarted(search));
        assertEquals(SearchResultActivity.class, results.getClass());
        View resultsRoot = results.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(resultsRoot, "Eng #4003 | Automation Engineer") != null));
    }

    @Test
    public void supplierSavesNotificationChoicesFromSettingsAndTheStandInKeepsThem() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        FragmentActivity settings = openSettings(home);
        CompoundButton requests = switchOf(settings, "Interview request received");
        CompoundButton confirmed = switchOf(settings, "Interview confirmed");
        assertTrue("the stand-in's choices shown", AppRun.waitFor(confirmed::isChecked));
        assertFalse(requests.isChecked());
        assertTrue(switchOf(settings, "Opted in to request").isChecked());

        requests.performClick();
        confirmed.performClick();
        View back = ((ViewGroup) ((ViewGroup) settings.findViewById(R.id.header_view)).getChildAt(0)).getChildAt(0); // the header row's first image
        assertTrue("the header's back shown", back.isShown());
        back.performClick(); // leaving saves the choices
        assertTrue("settings not closed", settings.isFinishing());
        assertTrue("saved", AppRun.waitFor(() -> "true".equals(keptSettingsOf(201).get("new_interview_request").getAsString())));
        assertEquals("false", keptSettingsOf(201).get("confirmed_interview").getAsString());
        assertEquals("true", keptSettingsOf(201).get("opt_in").getAsString());
        assertFalse(keptSettingsOf(201).get("expense_approval").getAsBoolean());
        assertTrue("another supplier's kept as they were", keptSettingsOf(202).get("confirmed_interview").getAsBoolean());

        FragmentActivity again = openSettings(home);
        assertTrue("the kept choices shown", AppRun.waitFor(() -> switchOf(again, "Interview request received").isChecked()));
        assertFalse(switchOf(again, "Interview confirmed").isChecked());
    }

    @Test
    public void supplierEditsProfileFromTheMenuAndTheStandInKeepsIt() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        FragmentActivity profile = openFromMenu(home, home.getString(R.string.profile_all_caps));
        assertEquals(ProfileActivity.class, profile.getClass());
        View root = profile.findViewById(android.R.id.content);
        assertTrue("the stand-in's profile shown", AppRun.waitFor(() -> AppRun.findText(root, "Sam Reed") != null));
        assertTrue(texts(fields(root)).contains("sam.reed@example.test"));

        // the add button opens the form: first and last name, user name, e-mail and the phones
        AppRun.fragment(profile, ProfileFragment.class).binding.addButton.performClick();
        AppRun.idle();
        List<EditText> fields = fields(root);
        assertEquals(Arrays.asList("Sam", "Reed", "supplier1", "sam.reed@example.test", "5550204", ""), texts(fields));
        EditText lastName = fields.get(1);

        // an empty last name is marked with its message, and its save refused with the form's: nothing is sent
        lastName.requestFocus();
        lastName.setText("");
        AppRun.idle();
        assertNotNull(AppRun.findText(root, home.getString(R.string.last_name_is_required_text)));
        byDescription(root, home.getString(R.string.update_profile)).performClick();
        AppRun.idle();
        TextView message = AppRun.dialogOver(profile).findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.please_enter_valid_data), message.getText().toString());
        AppRun.dialogOver(profile).dismiss();
        assertEquals("Reed", keptProfileOf(201).get("last_name").getAsString());

        lastName.setText("Reeves");
        AppRun.idle();
        byDescription(root, home.getString(R.string.update_profile)).performClick();
        assertTrue("saved", AppRun.waitFor(() -> "Reeves".equals(keptProfileOf(201).get("last_name").getAsString())));
        assertEquals("Sam", keptProfileOf(201).get("first_name").getAsString());
        assertEquals("Cole", keptProfileOf(202).get("last_name").getAsString());
        assertTrue("the kept profile shown", AppRun.waitFor(() -> AppRun.findText(root, "Sam Reeves") != null));
    }

    @Test
    public void requestCardsShowTheStandInsRequestsOpenAndForwardThem() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(home.findViewById(android.R.id.content), "Lena Moss") != null));
        CardStackView stack = home.findViewById(R.id.card_stack_view);
        // Two interviews lie above the two request cards: push each back.
        for (int i = 0; i < 2; i++) {
            pushBack(stack);
        }
        View card = stack.getCurrentTopCard();
        assertNotNull(AppRun.findText(card, "Northwind Foods"));
        assertNotNull(AppRun.findText(card, "USD28.00 /hr"));
        assertNotNull(AppRun.findText(stack, "Contoso Logistics"));
        assertNotNull(AppRun.findText(stack, "USD41.50 /hr"));

        byDescription(card, home.getString(R.string.forward_email)).performClick();
        assertTrue("forward kept", AppRun.waitFor(() -> server.kept("trackedActions").size() == 1));
        JsonObject kept = server.kept("trackedActions").get(0).getAsJsonObject();
        assertEquals("3001", kept.get("ID").getAsString());
        assertEquals("FWD_EMAIL", kept.get("actionType").getAsString());
        assertTrue("the forwarded card left", AppRun.waitFor(() -> AppRun.findText(stack.getCurrentTopCard(), "Contoso Logistics") != null));

        drag(stack.getCurrentTopCard(), 0); // a tap
        Activity detail = AppRun.open(nextScreen(home));
        assertEquals(RequestDetailActivity.class, detail.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.findText(detail.findViewById(android.R.id.content), "Request ID 3002") != null));
    }

    /**
     * supplier2's home: above the action items, the clients' and the staffing requests' messages and the engagement
     * pending acceptance, each card's texts apart; the pending card opens the engagements pending acceptance.
     */
    @Test
    public void messageAndPendingAcceptanceCardsShowAndThePendingCardOpensItsEngagements() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier2", "Sup#Pass2");
        View root = home.findViewById(android.R.id.content);
        CardStackView stack = home.findViewById(R.id.card_stack_view);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(stack, "You have 1 engagement pending your acceptance.") != null));
        assertNotNull(AppRun.findText(stack, "Staffing requests of clients whose contracts do not support the app"));
        assertNotNull(AppRun.findText(stack, home.getString(R.string.clients_turned_off_message)));
        assertNull(AppRun.overlapping(stack));
        for (int i = 0; i < 2; i++) { // the two messages pushed back, the pending card tapped
            pushBack(stack);
        }
        drag(stack.getCurrentTopCard(), 0);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "12 days left") != null));
        assertNull(AppRun.findText(root, "45 days left"));
    }

    /** The header's filter: Interview Requests leaves only the interview cards, under its label; All Action Items brings every card back. */
    @Test
    public void homeFilterLeavesOnlyTheChosenKindOfCards() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        CardStackView stack = home.findViewById(R.id.card_stack_view);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(stack, "USD28.00 /hr") != null));
        pickFilter(home, "Interview Requests");
        assertNotNull(AppRun.findText(root, "1 of 2"));
        assertNotNull(AppRun.findText(stack, "Lena Moss"));
        assertNull(AppRun.findText(stack, "USD28.00 /hr"));
        assertNotNull(AppRun.findText(home.findViewById(R.id.filter_option_banner_view), "Interview Requests"));
        pickFilter(home, "All Action Items");
        assertNotNull(AppRun.findText(stack, "USD28.00 /hr"));
        assertNotNull(AppRun.findText(root, "1 of 7"));
        assertNull(AppRun.findText(root, "All Action Items"));
    }

    /**
     * On a screen that shows only three of the filter sheet's rows, its list scrolls: scrolled to its
     * end and back to the chosen row, the sheet stays open and every card stays.
     */
    @Test
    @Config(qualifiers = "w360dp-h120dp")
    public void homeFilterSheetScrolledPicksNothing() {
        AppRun.online(server);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        CardStackView stack = home.findViewById(R.id.card_stack_view);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(stack, "USD28.00 /hr") != null));
        byDescription(root, home.getString(R.string.filter_by_text)).performClick();
        AppRun.idle();
        android.app.Dialog sheet = AppRun.dialogOver(home);
        RecyclerView options = sheet.findViewById(R.id.list_view);
        options.scrollBy(0, 2000);
        AppRun.idle();
        options.scrollBy(0, -2000);
        AppRun.idle();
        assertTrue("the sheet closed by itself", sheet.isShowing());
        assertNotNull(AppRun.findText(root, "1 of 7"));
    }

    /** The header's filter icon, then the sheet's row with the given label. */
    private static void pickFilter(Activity home, String option) {
        byDescription(home.findViewById(android.R.id.content), home.getString(R.string.filter_by_text)).performClick();
        AppRun.idle();
        AppRun.findText(AppRun.dialogOver(home).getWindow().getDecorView(), option).performClick();
        AppRun.idle();
    }

    /** The top card pushed back under the others by its bottom edge (clear of its buttons): the next one comes up. */
    private static void pushBack(CardStackView stack) {
        int top = stack.getCurrentTopCard().getCardIndex();
        drag(stack.getCurrentTopCard(), stack.getCurrentTopCard().getHeight() - 5, -2000);
        assertTrue(AppRun.waitFor(() -> stack.getCurrentTopCard().getCardIndex() == top + 1));
    }

    /** A finger on the card moved by dy px (0: a tap), as the stack's touch listener reads it. */
    private static void drag(View card, float dy) {
        drag(card, 100, dy);
    }

    private static void drag(View card, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        AppRun.idle();
        for (int i = 1; dy != 0 && i <= 2; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
            AppRun.idle();
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y + dy, 0));
        AppRun.idle();
    }

    /**
     * Settings' Change password: a wrong current password is refused with the stand-in's message and
     * nothing kept; the right one keeps the new password, the app goes back to its sign-in, where the
     * new password signs in and the old one is refused.
     */
    @Test
    public void supplierChangesThePasswordFromSettings() {
        Application app = AppRun.online(server);
        boolean questionsSet = PreferenceStore.getInstance(app).isSecurityQuestionsSet();
        try {
            FragmentActivity settings = openSettings(AppRun.signIn("supplier1", "Sup#Pass1"));
            View row = textView(settings.findViewById(android.R.id.content), settings.getString(R.string.change_password));
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            AppRun.idle();
            View form = settings.findViewById(android.R.id.content);
            ((EditText) form.findViewById(R.id.current_pwd)).setText("Sup#Wrong1");
            ((EditText) form.findViewById(R.id.new_pwd)).setText("Sup#Pass7");
            ((EditText) form.findViewById(R.id.verify_new_pwd)).setText("Sup#Pass7");
            form.findViewById(R.id.submit_btn).performClick();
            assertTrue("the wrong current password refused", AppRun.waitFor(() -> AppRun.dialogOver(settings) != null
                    && AppRun.dialogOver(settings).isShowing() && "The current password is incorrect.".equals(
                    ((TextView) AppRun.dialogOver(settings).findViewById(android.R.id.message)).getText().toString())));
            AppRun.dialogOver(settings).dismiss();
            assertEquals("Sup#Pass1", keptPasswordOf("supplier1"));

            ((EditText) form.findViewById(R.id.current_pwd)).setText("Sup#Pass1");
            form.findViewById(R.id.submit_btn).performClick();
            assertTrue("kept", AppRun.waitFor(() -> "Sup#Pass7".equals(keptPasswordOf("supplier1"))));
            assertEquals("Mgr#Pass1", keptPasswordOf("manager1"));
            Intent[] next = {null};
            assertTrue("back to the sign-in", AppRun.waitFor(() -> {
                Intent started = shadowOf(app).getNextStartedActivity();
                if (started != null && started.getComponent() != null
                        && AccountActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next[0] = started;
                }
                return next[0] != null;
            }));
            AccountActivity signIn = (AccountActivity) AppRun.open(next[0]);
            AppRun.firstEditText(signIn.findViewById(R.id.username_layout)).setText("supplier1");
            AppRun.firstEditText(signIn.findViewById(R.id.password_layout)).setText("Sup#Pass1");
            AppRun.idle();
            signIn.findViewById(R.id.login_btn).performClick();
            TextView error = signIn.findViewById(R.id.error_text);
            assertTrue("the old password refused", AppRun.waitFor(() -> error.isShown() && error.getText().length() > 0));
            AppRun.firstEditText(signIn.findViewById(R.id.password_layout)).setText("Sup#Pass7");
            AppRun.idle();
            signIn.findViewById(R.id.login_btn).performClick();
            assertEquals(HomeContainerActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        } finally {
            JsonObject password = new JsonObject();
            password.addProperty("password", "Sup#Pass1");
            server.change("users", "userName", "supplier1", password); // the other tests sign in with it
            // the change's answer marks the questions set; the forgot-password run in this JVM reads it
            PreferenceStore.getInstance(app).setSecurityQuestionsSet(questionsSet);
        }
    }

    /** The home's menu button, then SETTINGS in the menu: the settings screen it starts. */
    private static FragmentActivity openSettings(Activity home) {
        return openFromMenu(home, home.getString(R.string.settings_all_caps));
    }

    /** The home's menu button, then the menu's row (or header link) with the given title: the screen it starts. */
    private static FragmentActivity openFromMenu(Activity home, String title) {
        HomeFragment page = AppRun.fragment((FragmentActivity) home, HomeFragment.class);
        View menuButton = ((ViewGroup) page.requireView().findViewById(R.id.header_view)).getChildAt(0);
        assertTrue("the home's menu button shown", menuButton.isShown());
        menuButton.performClick();
        RecyclerView menu = home.findViewById(R.id.recycler_view);
        // the drawer's slide does not run without drawing: its rows are looked up shown or not
        assertTrue("the menu loaded", AppRun.waitFor(() -> textView(menu, title) != null));
        View row = textView(menu, title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return (FragmentActivity) AppRun.open(nextScreen(home));
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The switch on the settings row with the given title. */
    private static CompoundButton switchOf(Activity settings, String title) {
        TextView label = AppRun.findText(settings.findViewById(android.R.id.content), title);
        assertNotNull("no setting " + title, label);
        return (CompoundButton) ((ViewGroup) label.getParent()).getChildAt(1);
    }

    /** The profile form's fields, top to bottom. */
    private static List<EditText> fields(View view) {
        List<EditText> found = new ArrayList<>();
        if (view instanceof EditText && view.isShown()) {
            found.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(fields(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private static List<String> texts(List<EditText> fields) {
        List<String> texts = new ArrayList<>();
        for (EditText field : fields) {
            texts.add(field.getText().toString());
        }
        return texts;
    }

    private static JsonObject keptProfileOf(int userId) {
        for (JsonElement e : server.kept("profiles")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no profile of user " + userId);
    }

    private static String keptPasswordOf(String userName) {
        for (JsonElement e : server.kept("users")) {
            if (userName.equals(e.getAsJsonObject().get("userName").getAsString())) {
                return e.getAsJsonObject().get("password").getAsString();
            }
        }
        throw new AssertionError("no user " + userName);
    }

    private static JsonObject keptSettingsOf(int userId) {
        for (JsonElement e : server.kept("settings")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no settings of user " + userId);
    }

    /** The next screen of the app the activity starts, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        Intent next = AppRun.nextStarted(from);
        while (next.getComponent() == null) {
            next = AppRun.nextStarted(from);
        }
        return next;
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
}
