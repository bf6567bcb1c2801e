package com.obrano.wand.supplier.interviews.ui;

import static com.obrano.wand.testing.AppRun.dialogOver;
import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.observable.InterviewsData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.DateTimePickerFragment;
import com.obrano.wand.supplier.common.io.AppPreferenceManager;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.interviews.proposenewtimes.ui.ProposeNewTimesFragment;
import com.obrano.wand.supplier.interviews.detail.ui.AlvoViaActivity;
import com.obrano.wand.supplier.interviews.helptips.ui.InterviewHelpTipsActivity;
import com.obrano.wand.supplier.interviews.helptips.ui.InterviewHelpTipsFragment;
import com.obrano.wand.supplier.home.views.CardStackView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.time.LocalDate;

import stubs.backend.StandInServer;

/**
 * The supplier's interviews tab (ManageInterviewsFragment) lists the stand-in's interviews by state, each
 * tab all of its state (confirmed, canceled, completed, pending). The confirmed interview's detail shows the
 * stand-in's detail; the pending one's opens with the first visit's help tips, and from its calendar new times are
 * proposed (an empty proposal can't be sent) and kept by the stand-in. The home's interview cards open the help
 * tips and forward their interviews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class InterviewsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
        ActionItemsData.Companion.clear();
        InterviewsData.Companion.clearInstance();
    }

    /**
     * The homes signed in to before are never destroyed here, which on a device empties what they cached
     * (HomeContainerActivity.clearSingletons): each sign-in's home and interview tabs load their own.
     */
    @Before
    public void forgetEarlierHomes() {
        ActionItemsData.Companion.clear();
        InterviewsData.Companion.clearInstance();
    }

    @Test
    public void interviewsTabListsInterviewsByState() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_interviews) != null));
        root.findViewById(R.id.navigation_interviews).performClick();
        assertTrue("interviews screen not shown", waitFor(() -> fragment(home, ManageInterviewsFragment.class) != null));
        assertTrue("confirmed interviews not listed", waitFor(() -> findText(root, "Raj Iyer") != null
                && findText(root, "Ana Cruz") != null));
        assertEquals(standIn("confirmed"), InterviewsData.Companion.getInstance().getConfirmed().size());

        // The confirmed interview's detail (AlvoViaActivity) shows the stand-in's detail of it.
        View row = findText(root, "Raj Iyer");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = AppRun.nextStarted(home);
        assertEquals(AlvoViaActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity detail = (FragmentActivity) AppRun.open(open);
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue("interview detail not shown", waitFor(() -> findText(detailRoot, "Ken Ito") != null));
        assertNotNull(findText(detailRoot, "Raj Iyer"));
        assertNotNull(findText(detailRoot, "Video"));
        assertNotNull(findText(detailRoot, "02:00 PM - 02:45 PM EST"));
        // Each key reads above its value, the method's beside the duration's.
        View method = findText(detailRoot, "Interview method");
        assertTrue("keys and values overlap", below(findText(detailRoot, "Video"), method)
                && below(findText(detailRoot, "Ken Ito"), findText(detailRoot, "Interviewers"))
                && screenLeft(method) + method.getWidth() <= screenLeft(findText(detailRoot, "Duration")));

        // Rescheduled from the detail's action menu: the offered time, confirmed, is kept by the stand-in on that
        // interview, now pending with the times proposed; the confirmed list drops it.
        View action = ((ViewGroup) detailRoot.findViewById(R.id.tool_bar)).getChildAt(2);
        assertTrue("no interview action", waitFor(action::isShown));
        action.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(menu.getContentView(), "Reschedule").performClick();
        assertTrue("reschedule not shown", waitFor(() -> fragment(detail, ProposeNewTimesFragment.class) != null));
        View reschedule = fragment(detail, ProposeNewTimesFragment.class).getView();
        // Its header: the back image's place (this screen keeps it blank), the title and the submit image each in its own place, left to right.
        View title = findText(reschedule, "Reschedule interview");
        View tick = byDescription(reschedule, detail.getString(R.string.submit));
        View back = ((ViewGroup) tick.getParent()).getChildAt(0); // the header row's first
        assertTrue(back != tick && back.getWidth() > 0 && tick.isShown() && tick.getWidth() > 0);
        assertTrue("header images overlap", screenLeft(back) + back.getWidth() <= screenLeft(title)
                && screenLeft(title) + title.getWidth() <= screenLeft(tick));
        tick.performClick();
        assertTrue("no reschedule question", waitFor(() -> dialogOver(detail) != null
                && findText(dialogOver(detail).getWindow().getDecorView(), "Do you want to reschedule this interview?") != null));
        findText(dialogOver(detail).getWindow().getDecorView(), detail.getString(R.string.confirm_all_caps_text)).performClick();
        assertTrue("reschedule not kept", waitFor(() -> "pending".equals(kept("6102").get("state").getAsString())));
        assertEquals(1, kept("6102").getAsJsonArray("proposedTimes").size());
        assertEquals("Pending (Additional Times Proposed)", kept("6102").get("interviewStatus").getAsString());
        assertEquals("confirmed", kept("6103").get("state").getAsString());
        assertTrue("rescheduled interview still confirmed", waitFor(() -> InterviewsData.Companion.getInstance().getConfirmed().size() == 1));
        detail.finish();
        backTo(home);

        // The canceled and completed tabs list the stand-in's interviews of those states.
        tab(root, 2).performClick();
        assertTrue("canceled interviews not listed", waitFor(() -> findText(root, "Finn Hale") != null
                && findText(root, "Gia Moreno") != null));
        assertEquals(standIn("canceled"), InterviewsData.Companion.getInstance().getCanceled().size());
        tab(root, 3).performClick();
        assertTrue("completed interviews not listed", waitFor(() -> findText(root, "Dev Rao") != null
                && findText(root, "Eva Lind") != null));
        assertEquals(standIn("completed"), InterviewsData.Companion.getInstance().getCompleted().size());

        tab(root, 1).performClick();
        assertTrue("pending interviews not loaded", waitFor(() -> pendingList(home).getAdapter() != null));
        assertEquals(standIn("pending"), pendingList(home).getAdapter().getItemCount());
        assertEquals(standIn("pending"), InterviewsData.Companion.getInstance().getPending().size());
        assertEquals("5501", InterviewsData.Companion.getInstance().getPending().get(0).getCandidateId());

        // The pending row shows its candidate and job; it opens the interview's detail, with the tips of a first visit.
        assertTrue("pending row shows nothing", waitFor(() -> findText(pendingList(home), "Lena Moss") != null
                && findText(pendingList(home), "Chloe Nash") != null));
        assertNotNull(findText(pendingList(home), "Shipping Clerk"));
        clickRow(findText(pendingList(home), "Lena Moss"));
        FragmentActivity pending = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        View pendingRoot = pending.findViewById(android.R.id.content);
        View tips = pendingRoot.findViewById(R.id.Overlay_help_tips_layout);
        assertTrue("help tips not shown", waitFor(() -> findText(pendingRoot, "Lena Moss") != null && tips.isShown()));
        TextView next = tips.findViewById(R.id.next);
        next.performClick();
        assertTrue(tips.findViewById(R.id.mail_layout).isShown());
        next.performClick();
        assertNotNull(findText(tips.findViewById(R.id.calender_layout), "Scroll horizontally to select day"));
        next.performClick();
        assertTrue(tips.findViewById(R.id.propose_times_layout).isShown());
        assertEquals("Got it", next.getText().toString());
        next.performClick();
        assertFalse("help tips still shown", tips.isShown());
        assertTrue(AppPreferenceManager.Companion.getInstance(pending).getInterviewHelpTipsState());

        // Propose new times: the screen offers the next free time; with it removed nothing can be sent.
        clickRow(findText(pendingRoot, "Propose interview times"));
        assertTrue("propose new times not shown", waitFor(() -> fragment(pending, ProposeNewTimesFragment.class) != null));
        View propose = fragment(pending, ProposeNewTimesFragment.class).getView();
        RecyclerView times = propose.findViewById(R.id.proposed_time_list);
        assertTrue(waitFor(() -> times.getAdapter().getItemCount() == 2)); // its header and one time
        View submit = byDescription(propose, pending.getString(R.string.submit));
        times.getLayoutManager().findViewByPosition(1).findViewById(R.id.delete).performClick();
        assertTrue("time not removed", waitFor(() -> times.getAdapter().getItemCount() == 1));
        submit.performClick();
        AppRun.idle();
        assertNotNull("an empty proposal was sent", fragment(pending, ProposeNewTimesFragment.class));
        first(propose, FloatingActionButton.class).performClick();
        assertTrue("no time picker", waitFor(() -> fragment(pending, DateTimePickerFragment.class) != null));
        View picker = fragment(pending, DateTimePickerFragment.class).getView();
        LocalDate day = LocalDate.parse(StandInServer.moved("2027-12-21"));
        first(picker, DatePicker.class).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        first(picker, TimePicker.class).setHour(11);
        first(picker, TimePicker.class).setMinute(0);
        last(picker, Button.class).performClick();
        assertTrue("time not added", waitFor(() -> times.getAdapter().getItemCount() == 2));
        submit.performClick();
        // The stand-in keeps the proposal: the pending list, loaded again, has the interview with times proposed.
        assertTrue("proposal not kept", waitFor(() -> fragment(pending, ProposeNewTimesFragment.class) == null
                && "Pending (Additional Times Proposed)".equals(
                        InterviewsData.Companion.getInstance().getPending().get(0).getInterviewStatus())));
    }

    /**
     * The home's interview cards forward their interviews to their candidates, with the stand-in's text: Lena Moss's
     * by e-mail, Ben Ortiz's by SMS. With the window focused (a device focuses it as it shows; Robolectric only when
     * asked), an interview card brought on top opens the interview help tips, once.
     */
    @Test
    public void homeInterviewCardsForwardAndShowHelpTips() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no interview card", waitFor(() -> findText(root, "Lena Moss") != null));
        CardStackView stack = home.findViewById(R.id.card_stack_view);

        byDescription(stack.getCurrentTopCard(), home.getString(R.string.forward_email)).performClick();
        forwardToCandidate(home);
        Intent mail = chosen(home);
        assertArrayEquals(new String[] {"lena.moss@example.test"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Your interview for Shipping Clerk at Northwind Foods", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Back from the mail app, the window has focus: pushed back, Lena's card brings Ben Ortiz's on top, and the
        // help tips open over the home.
        ShadowViewRootImpl window = Shadow.extract(home.getWindow().getDecorView().getViewRootImpl());
        window.callWindowFocusChanged(true);
        int top = stack.getCurrentTopCard().getCardIndex();
        pushBack(stack.getCurrentTopCard());
        assertTrue(waitFor(() -> stack.getCurrentTopCard().getCardIndex() == top + 1));
        Intent next = AppRun.nextStarted(home);
        while (next.getComponent() == null) {
            next = AppRun.nextStarted(home);
        }
        assertEquals(InterviewHelpTipsActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity tips = (FragmentActivity) AppRun.open(next);
        assertNotNull(fragment(tips, InterviewHelpTipsFragment.class));
        tips.onBackPressed();
        assertTrue(AppPreferenceManager.Companion.getInstance(home).getHelpTipsFirstLaunch());
        tips.finish();

        shadowOf(home.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        assertNotNull(findText(stack.getCurrentTopCard(), "Ben Ortiz"));
        byDescription(stack.getCurrentTopCard(), home.getString(R.string.forward_sms)).performClick();
        forwardToCandidate(home);
        Intent sms = chosen(home);
        assertEquals("smsto:555-0144", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Northwind Foods invites you to a Video interview for Shipping Clerk"));
        // The card stack, redrawn by the forwarding with Ben's card on top, opened no second help tips.
        for (next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            assertFalse("help tips opened again", InterviewHelpTipsActivity.class.getName().equals(
                    next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }

    /** The canceled tab, empty at first, lists the interviews a later visit brings, its empty message gone. */
    @Test
    public void emptyTabListsInterviewsOnALaterVisit() {
        JsonObject away = new JsonObject();
        away.addProperty("state", "archived");
        server.change("interviews", "scheduleId", "6008", away);
        server.change("interviews", "scheduleId", "6009", away);
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_interviews) != null));
        root.findViewById(R.id.navigation_interviews).performClick();
        assertTrue("interviews screen not shown", waitFor(() -> fragment(home, ManageInterviewsFragment.class) != null));
        String empty = home.getString(R.string.no_cancelled_interviews);
        tab(root, 2).performClick();
        assertTrue("no empty message", waitFor(() -> findText(root, empty) != null));

        JsonObject back = new JsonObject();
        back.addProperty("state", "canceled");
        server.change("interviews", "scheduleId", "6008", back);
        server.change("interviews", "scheduleId", "6009", back);
        tab(root, 3).performClick();
        tab(root, 2).performClick();
        assertTrue("canceled interviews not listed", waitFor(() -> findText(root, "Finn Hale") != null));
        assertNull("empty message over the list", findText(root, empty));
    }

    /** The home's Manage interviews button opens ManageInterviewsActivity, its lists holding the stand-in's interviews. */
    @Test
    public void homeButtonOpensManageInterviews() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        assertTrue("no manage interviews button", waitFor(() -> findText(home.findViewById(android.R.id.content), "Manage interviews") instanceof Button));
        findText(home.findViewById(android.R.id.content), "Manage interviews").performClick();
        Intent open = AppRun.nextStarted(home);
        assertEquals(ManageInterviewsActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity manage = (FragmentActivity) AppRun.open(open);
        assertTrue("manage interviews list not shown", waitFor(() -> findText(manage.findViewById(android.R.id.content), "Ana Cruz") != null));
    }

    /**
     * On a pending interview the manager calls, the supplier edits the number to call: an emptied number is not
     * sent; a new one is kept by the stand-in on that interview (the other keeps its own) and shows when the
     * detail opens again.
     */
    @Test
    public void phoneNumberEditedOnInterviewDetail() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_interviews) != null));
        root.findViewById(R.id.navigation_interviews).performClick();
        assertTrue(waitFor(() -> fragment(home, ManageInterviewsFragment.class) != null));
        tab(root, 1).performClick();
        assertTrue(waitFor(() -> pendingList(home).getAdapter() != null
                && findText(pendingList(home), "Chloe Nash") != null));
        View shared = clickRow(findText(pendingList(home), "Chloe Nash"));
        FragmentActivity detail = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue("number not shown", waitFor(() -> findText(detailRoot, "555-0152") instanceof EditText));
        View tips = detailRoot.findViewById(R.id.Overlay_help_tips_layout);
        while (tips.isShown()) {
            tips.findViewById(R.id.next).performClick();
        }
        View row = findText(detailRoot, "555-0152");
        View cell = (View) row.getParent().getParent();
        assertTrue("key not above the number", below(row, findText(cell, "Manager to call")));
        firstShown(cell, ImageView.class).performClick(); // the row's edit icon
        AppRun.idle(); // the list redrawn for editing
        EditText phone = (EditText) findText(detailRoot, "555-0152");
        assertTrue(phone.isEnabled());
        phone.setText("");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(waitFor(() -> findText(detailRoot, "Phone number cannot be empty") != null));
        AppRun.idle(); // the row laid out again with its error
        assertTrue("error not below the number", below(findText(detailRoot, "Phone number cannot be empty"), phone));
        assertEquals("555-0152", phoneOf("6105"));
        phone.setText("555-0199");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("number not kept", waitFor(() -> "555-0199".equals(phoneOf("6105"))));
        assertTrue(waitFor(() -> findText(detail.getWindow().getDecorView(), "The phone number was updated.") != null));
        assertEquals("555-0150", phoneOf("6101"));
        detail.finish();
        backTo(home);
        shared.setVisibility(View.VISIBLE); // the row the transition took, shown again as the platform ends it

        assertTrue(waitFor(() -> findText(pendingList(home), "Chloe Nash") != null));
        clickRow(findText(pendingList(home), "Chloe Nash"));
        FragmentActivity again = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        assertTrue("new number not shown", waitFor(() ->
                findText(again.findViewById(android.R.id.content), "555-0199") instanceof EditText));
    }

    private static int screenLeft(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    /** Whether the view is drawn below the other one, clear of it. */
    private static boolean below(View view, View above) {
        int[] at = new int[2];
        int[] other = new int[2];
        view.getLocationOnScreen(at);
        above.getLocationOnScreen(other);
        return other[1] + above.getHeight() <= at[1];
    }

    /** The interview the stand-in keeps under a request-interview id. */
    private static com.google.gson.JsonObject kept(String interviewId) {
        for (com.google.gson.JsonElement e : server.kept("interviews")) {
            if (interviewId.equals(e.getAsJsonObject().get("reqResInterviewId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The number the stand-in keeps on an interview. */
    private static String phoneOf(String interviewId) {
        for (com.google.gson.JsonElement e : server.kept("interviews")) {
            if (interviewId.equals(e.getAsJsonObject().get("reqResInterviewId").getAsString())) {
                return e.getAsJsonObject().get("phNo").getAsString();
            }
        }
        return null;
    }

    /** How many interviews of a state the stand-in holds, as the list route the app reads answers. */
    private static int standIn(String state) {
        try (Reader in = new InputStreamReader(
                new URL(server.baseUrl() + "interviews_list_url/0?interviewStatus=" + state).openStream(), UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("interviews").size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The manage-interviews tab at the index, as shown. */
    private static View tab(View root, int index) {
        return first(root, TabLayout.class).getTabAt(index).view;
    }

    /** A finger pushing the card up and off, as the stack's touch listener reads it. */
    private static void pushBack(View card) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 2; i++) {
            AppRun.idle();
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, -1900, 0));
        }
        AppRun.idle();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, -1900, 0));
        AppRun.idle();
    }

    /** The forward dialog (candidate or someone else) over the screen: the candidate. */
    private static void forwardToCandidate(Activity screen) {
        assertTrue("no forward dialog", waitFor(() -> dialogOver(screen) != null
                && dialogOver(screen).isShowing()
                && findText(dialogOver(screen).getWindow().getDecorView(), "Candidate") != null));
        findText(dialogOver(screen).getWindow().getDecorView(), "Candidate").performClick();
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

    private static View clickRow(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return view;
    }

    private static View byDescription(View view, String description) {
        if (view.isShown() && description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byDescription(((ViewGroup) view).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    private static <T extends View> T firstShown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstShown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T last(View view, Class<T> type) {
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T inner = last(((ViewGroup) view).getChildAt(i), type);
            if (inner != null) {
                found = inner;
            }
        }
        return found;
    }

    /** The pending page's list on screen (the pager's page, not a page of a tab left earlier). */
    private static RecyclerView pendingList(FragmentActivity home) {
        PendingInterviewsListingFragment page = shownPage(home.getSupportFragmentManager());
        return (page != null ? page : fragment(home, PendingInterviewsListingFragment.class)).getView()
                .findViewById(R.id.interviews_list);
    }

    private static PendingInterviewsListingFragment shownPage(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (f instanceof PendingInterviewsListingFragment && f.getView() != null && f.getView().isAttachedToWindow()) {
                return (PendingInterviewsListingFragment) f;
            }
            PendingInterviewsListingFragment inner = f.isAdded() ? shownPage(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
