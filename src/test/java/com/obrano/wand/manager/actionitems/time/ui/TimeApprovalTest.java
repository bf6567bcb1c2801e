package com.obrano.wand.manager.actionitems.time.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.manager.actionitems.time.ui.daily.TimeCardDailyDetailsActivity;
import com.obrano.wand.manager.actionitems.time.ui.daily.TimeCardDailyDetailsDailyFragment;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeRollUpDayCell;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
 * On the action items' Time tab manager1 opens Omar Diaz's time card; its roll-up shows the
 * stand-in's days and bill rate, a day opens its daily details, and approving every day takes the
 * card off the list and the stand-in's pending cards. Her list holds only the cards she approves
 * (not Lena Fischer's, which manager2 approves). Wendy Park's Monday is rejected from her
 * roll-up after a blank reason is refused; her other days keep the card pending, also through an
 * approve with no day ticked. Wendy Park's card, rejected from its row, is kept rejected with its reason.
 * manager2's Lena Fischer's
 * daily card opens a day's daily details with its hours; approved there with a note, that day alone
 * is approved at the stand-in, with its note, and in her roll-up. Her Monday, rejected from its day
 * screen through the comment screen (a blank comment refused), is rejected there with its comment.
 * A billing link to a card that manager1's list does not hold fetches it; its day shows the worker's full name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class TimeApprovalTest {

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
    public void approvingAndRejectingFromTheRollUpsReachTheStandIn() throws Exception {
        ActivityController<?> itemsScreen = AppRun.actionItemsTab(server, "manager1", "Mgr#Pass1", "8", 1);
        FragmentActivity items = (FragmentActivity) itemsScreen.get();
        assertTrue("time cards never listed", AppRun.waitLong(() -> row(items, "Omar Diaz") != null && row(items, "Wendy Park") != null));
        assertNull("another approver's card listed", row(items, "Lena Fischer"));

        ActivityController<?> first = openRollUp(itemsScreen, "Omar Diaz");
        Activity rollup = first.get();
        View screen = rollup.getWindow().getDecorView();
        assertTrue("the roll-up never showed the card's days", AppRun.waitLong(() -> dayCell(screen, "Friday") != null));
        assertNotNull(AppRun.findText(screen, "USD 962.50"));
        assertNotNull("no bill rate", AppRun.findText(screen, "USD 25.00"));

        // A day opens its daily details.
        dayCell(screen, "Monday").performClick();
        Intent dayIntent = AppRun.nextStarted(rollup);
        assertEquals(TimeCardDailyDetailsActivity.class.getName(), dayIntent.getComponent().getClassName());
        Activity day = AppRun.open(dayIntent);
        View dayScreen = day.getWindow().getDecorView();
        assertTrue("the day's details never showed", AppRun.waitLong(() -> AppRun.findText(dayScreen, "8:00 am - 4:00 pm") != null));
        assertNotNull(AppRun.findText(dayScreen, StandInServer.moved("Dec 07, 2026")));
        day.finish();

        // Every day checked, then approved.
        for (String d : new String[] {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday"}) {
            dayCell(screen, d).findViewById(R.id.select_item).performClick();
        }
        AppRun.idle();
        screen.findViewById(R.id.approve_btn).performClick();
        AppRun.idle();
        Dialog confirm = AppRun.dialogOver(rollup);
        assertNotNull("no approval confirmation", AppRun.findText(confirm.getWindow().getDecorView(), "USD 962.50"));
        confirm.findViewById(R.id.positive_button).performClick();
        assertTrue("the approval is not told", AppRun.waitLong(() -> AppRun.findText(screen, "Approved.") != null));
        assertTrue("the roll-up did not close after the approval", AppRun.waitLong(rollup::isFinishing));
        back(first, itemsScreen);
        assertTrue("approved card still listed", AppRun.waitLong(() -> row(items, "Omar Diaz") == null && row(items, "Wendy Park") != null));

        // Wendy Park's card: a blank reason offers no reject button; a reason rejects her Monday alone.
        ActivityController<?> wendy = openRollUp(itemsScreen, "Wendy Park");
        Activity second = wendy.get();
        View secondScreen = second.getWindow().getDecorView();
        assertTrue(AppRun.waitLong(() -> dayCell(secondScreen, "Friday") != null));
        dayCell(secondScreen, "Monday").findViewById(R.id.select_item).performClick();
        AppRun.idle();
        secondScreen.findViewById(R.id.reject_btn).performClick();
        assertTrue("no rejection reason screen", AppRun.waitLong(() -> second.findViewById(R.id.description_edit_text) != null));
        EditText reason = second.findViewById(R.id.description_edit_text);
        reason.setText("   ");
        assertFalse("a blank reason can be sent", second.findViewById(R.id.reject_button).isShown());
        reason.setText("Monday was a holiday");
        assertTrue(second.findViewById(R.id.reject_button).isShown());
        second.findViewById(R.id.reject_button).performClick();
        // Her other days are still open: the roll-up stays, Monday marked rejected, Tuesday selectable.
        assertTrue("Monday is not rejected alone", AppRun.waitLong(() -> !dayCell(secondScreen, "Monday").findViewById(R.id.check_box_delegate).isEnabled()
                && dayCell(secondScreen, "Tuesday").findViewById(R.id.check_box_delegate).isEnabled() && !second.isFinishing()));
        // Approve with no day ticked names no day: nothing is approved, her days stay open.
        secondScreen.findViewById(R.id.approve_btn).performClick();
        assertTrue("no approval confirmation", AppRun.waitLong(() -> AppRun.dialogOver(second) != null && AppRun.dialogOver(second).isShowing()));
        AppRun.dialogOver(second).findViewById(R.id.positive_button).performClick();
        assertTrue("the approval's answer never came", AppRun.waitLong(() -> AppRun.findText(secondScreen, "Approved.") != null));
        assertTrue("the roll-up lost its open days", AppRun.waitLong(() -> dayCell(secondScreen, "Tuesday") != null
                && dayCell(secondScreen, "Tuesday").findViewById(R.id.check_box_delegate).isEnabled() && !second.isFinishing()));
        second.finish();
        back(wendy, itemsScreen);
        // Her card stays listed and pending.
        assertTrue("the partly rejected card left the list", AppRun.waitLong(() -> row(items, "Wendy Park") != null));
        String pending = pendingTimeCards();
        assertFalse(pending, pending.contains("\"id\":7002"));
        assertEquals(pending, "Rejected", entryStatus(pending, "70011"));
        assertEquals(pending, "Pending", entryStatus(pending, "70012"));

        // Wendy Park's card rejected from its row with a reason: the stand-in keeps it, with the submitted-via-mobile mark.
        row(items, "Wendy Park").findViewById(R.id.reject_btn).performClick();
        assertTrue("no rejection reason screen", AppRun.waitLong(() -> items.findViewById(R.id.description_edit_text) != null));
        ((EditText) items.findViewById(R.id.description_edit_text)).setText("Friday shows 6.5 hours without a note");
        items.findViewById(R.id.reject_button).performClick();
        assertTrue("the rejected card is still listed", AppRun.waitLong(() -> row(items, "Wendy Park") == null));
        String done = server.kept("timecardsDone").toString();
        assertTrue(done, done.contains("\"reason\":\"Friday shows 6.5 hours without a note --- Submitted via mobile\""));

        // manager2's Lena Fischer's daily card: its Wednesday opens the daily details, with the day's date and hours.
        ActivityController<?> tomsItems = AppRun.actionItemsTab(server, "manager2", "Mgr#Pass2", "7", 1);
        assertTrue("time cards never listed", AppRun.waitLong(() -> row((FragmentActivity) tomsItems.get(), "Lena Fischer") != null));
        ActivityController<?> lena = openRollUp(tomsItems, "Lena Fischer");
        View lenaScreen = lena.get().getWindow().getDecorView();
        assertTrue(AppRun.waitLong(() -> dayCell(lenaScreen, "Wednesday") != null));
        dayCell(lenaScreen, "Wednesday").performClick();
        FragmentActivity daily = (FragmentActivity) AppRun.open(AppRun.nextStarted(lena.get()));
        assertTrue("the daily card's day never showed", AppRun.waitLong(() -> AppRun.fragment(daily, TimeCardDailyDetailsDailyFragment.class) != null
                && AppRun.findText(daily.getWindow().getDecorView(), StandInServer.moved("Dec 09, 2026")) != null));
        View page = (View) AppRun.findText(daily.getWindow().getDecorView(), StandInServer.moved("Dec 09, 2026")).getParent().getParent();
        assertNotNull(AppRun.findText(page, "9.50"));
        assertNull("a workday shown as a holiday", AppRun.findText(page, "HOLIDAY"));
        assertNull(AppRun.overlapping(page));
        // Wednesday approved from its own screen with a note: the stand-in's day approved, the card pending; the roll-up shows it.
        ((EditText) page.findViewById(R.id.status_note_editor)).setText("Checked on site");
        daily.findViewById(R.id.approve_btn).performClick();
        assertTrue("the day's approval never showed", AppRun.waitLong(() -> AppRun.findText(page, "Approved") != null));
        pending = pendingTimeCards();
        assertEquals(pending, "Approved", entryStatus(pending, "70033"));
        assertEquals(pending, "Pending", entryStatus(pending, "70032"));
        assertTrue("the approval's note not kept", pending.contains("\"status_notes\":\"Checked on site"));
        daily.finish();
        lena.pause().resume();
        assertTrue("the roll-up did not show the approved day", AppRun.waitLong(() -> !dayCell(lenaScreen, "Wednesday").findViewById(R.id.check_box_delegate).isEnabled()
                && dayCell(lenaScreen, "Tuesday").findViewById(R.id.check_box_delegate).isEnabled()));
    }

    @Test
    public void aDailyCardsDayRejectedFromItsDayScreen() throws Exception {
        ActivityController<?> itemsScreen = AppRun.actionItemsTab(server, "manager2", "Mgr#Pass2", "7", 1);
        FragmentActivity items = (FragmentActivity) itemsScreen.get();
        assertTrue("time cards never listed", AppRun.waitLong(() -> row(items, "Lena Fischer") != null));
        ActivityController<?> lena = openRollUp(itemsScreen, "Lena Fischer");
        View lenaScreen = lena.get().getWindow().getDecorView();
        assertTrue(AppRun.waitLong(() -> dayCell(lenaScreen, "Monday") != null));
        dayCell(lenaScreen, "Monday").performClick();
        FragmentActivity daily = (FragmentActivity) AppRun.open(AppRun.nextStarted(lena.get()));
        assertTrue("the day never showed", AppRun.waitLong(() -> AppRun.findText(daily.getWindow().getDecorView(), StandInServer.moved("Dec 07, 2026")) != null));
        View page = (View) AppRun.findText(daily.getWindow().getDecorView(), StandInServer.moved("Dec 07, 2026")).getParent().getParent();
        // Reject opens the comment screen; a blank comment offers no reject button.
        daily.findViewById(R.id.reject_btn).performClick();
        assertTrue("no comment screen", AppRun.waitLong(() -> daily.findViewById(R.id.description_edit_text) != null));
        EditText comment = daily.findViewById(R.id.description_edit_text);
        comment.setText("   ");
        assertFalse("a blank comment can be sent", daily.findViewById(R.id.reject_button).isShown());
        comment.setText("Not on site Monday");
        daily.findViewById(R.id.reject_button).performClick();
        assertTrue("the day's rejection never showed", AppRun.waitLong(() -> AppRun.findText(page, "Rejected") != null
                && daily.findViewById(R.id.description_edit_text) == null));
        String pending = pendingTimeCards();
        assertEquals(pending, "Rejected", entryStatus(pending, "70031"));
        assertEquals(pending, "Pending", entryStatus(pending, "70032"));
        assertTrue("the comment not kept", pending.contains("\"reject_reason\":\"Not on site Monday"));
        daily.finish();
        lena.pause().resume();
        assertTrue("the roll-up did not show the rejected day", AppRun.waitLong(() -> !dayCell(lenaScreen, "Monday").findViewById(R.id.check_box_delegate).isEnabled()
                && dayCell(lenaScreen, "Tuesday").findViewById(R.id.check_box_delegate).isEnabled()));
    }

    @Test
    public void aCardFetchedForABillingLinkShowsItsWorkersName() {
        Application app = AppRun.online(server);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppRun.signIn("manager1", "Mgr#Pass1").finish(); // the link's home takes its place
        Activity link = AppRun.open(new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "approve?page=billing&bid=7003&type=Time"))
                .setClass(app, AccountActivity.class));
        Activity items = AppRun.open(AppRun.nextStarted(AppRun.open(AppRun.nextStarted(link))));
        Activity rollup = AppRun.open(AppRun.nextStarted(items));
        View screen = rollup.getWindow().getDecorView();
        assertTrue("the fetched card's days never showed", AppRun.waitLong(() -> AppRun.findText(screen, "Monday") != null));
        View monday = AppRun.findText(screen, "Monday"); // its one page has no list index
        while (!(monday instanceof TimeRollUpDayCell)) {
            monday = (View) monday.getParent();
        }
        monday.performClick();
        View day = AppRun.open(AppRun.nextStarted(rollup)).getWindow().getDecorView();
        assertNotNull("the day does not name Lena Fischer", AppRun.findText(day, "Lena Fischer"));
    }

    /** The status a card's entry (by its sub id) has in a list the stand-in answers, or null. */
    private static String entryStatus(String list, String subId) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"sub_id\":\"?" + subId + "\"?,[^{}]*?\"status\":\"(\\w+)\"").matcher(list);
        return m.find() ? m.group(1) : null;
    }

    /** A finished screen goes away and the one below it comes back, as the system does. */
    private static void back(ActivityController<?> finished, ActivityController<?> below) {
        for (int i = 0; i < 20; i++) {
            AppRun.idle(); // the closing animation: answers still on their way arrive
        }
        finished.pause().stop().destroy();
        below.resume();
        AppRun.idle();
    }

    /** Taps the card's row on the Time tab and opens the roll-up it starts (the list pauses). */
    private static ActivityController<?> openRollUp(ActivityController<?> itemsScreen, String name) {
        FragmentActivity items = (FragmentActivity) itemsScreen.get();
        View row = row(items, name);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent started = AppRun.nextStarted(items);
        assertEquals(RollupPagerActivity.class.getName(), started.getComponent().getClassName());
        itemsScreen.pause();
        ActivityController<RollupPagerActivity> rollup = Robolectric.buildActivity(RollupPagerActivity.class, started).setup();
        AppRun.idle();
        return rollup;
    }

    /** The row of the Time tab's list that shows the text, or null. */
    private static View row(FragmentActivity items, String text) {
        TimeListingFragment tab = AppRun.fragment(items, TimeListingFragment.class);
        View found = tab == null || tab.getView() == null ? null : AppRun.findText(tab.getView(), text);
        while (found != null && !(found.getParent() instanceof AdapterView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    /** The day's cell on the card that the roll-up's pager shows (it keeps the neighbouring cards' pages too), or null. */
    private static View dayCell(View screen, String day) {
        ViewPager pager = screen.findViewById(R.id.pager);
        View found = null;
        for (int i = 0; found == null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (FragmentManager.findFragment(page).requireArguments().getInt("EXTRA_INDEX", -1) == pager.getCurrentItem()) {
                found = AppRun.findText(page, day);
            }
        }
        while (found != null && !(found instanceof TimeRollUpDayCell)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static String pendingTimeCards() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_time_cards_url").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
