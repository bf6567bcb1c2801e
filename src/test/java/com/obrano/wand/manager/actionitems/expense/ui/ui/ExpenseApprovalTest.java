package com.obrano.wand.manager.actionitems.expense.ui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseDetailActivity;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupPagerActivity;
import com.obrano.wand.manager.actionitems.ui.ActionItemsActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * The action items' Expenses tab sorts by expense amount and back by week ending; on it manager1 rejects Wendy Park's expense with a reason (a
 * blank one is refused) and Omar Diaz's stays listed; Omar Diaz's roll-up lists his entries, an entry
 * opens its detail, and one entry rejected from the roll-up leaves the card pending with the other
 * open; the other entry approved from the roll-up, told as approved, settles the card: the tab is empty, nothing pending at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp") // a tall screen, so every expense card is laid out
public class ExpenseApprovalTest {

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
    public void rejectingFromTheListAndApprovingFromTheRollUpReachTheStandIn() throws Exception {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        // The home's card count reaches manager1's eight pending approvals once every kind has loaded.
        assertTrue(AppRun.waitLong(() -> home.findViewById(R.id.count) != null
                && ((android.widget.TextView) home.findViewById(R.id.count)).getText().toString().endsWith("8")));
        home.findViewById(R.id.menu_action_items).performClick();
        ActivityController<?> itemsScreen = Robolectric.buildActivity(ActionItemsActivity.class, AppRun.nextStarted(home)).setup();
        FragmentActivity items = (FragmentActivity) itemsScreen.get();
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(2).select();
        assertTrue("expense cards never listed", AppRun.waitLong(() -> row(items, "Wendy Park") != null && row(items, "Omar Diaz") != null));

        // Sorted by expense amount: Omar Diaz's 312.00 above Wendy Park's 84.20; by week ending again, the newer week's first.
        sortBy(items, app.labels.LocalizedLabels.getSectionLabels2(items)[2]);
        assertTrue("not sorted by expense amount", AppRun.waitFor(() -> above(items, "Omar Diaz", "Wendy Park")));
        sortBy(items, app.labels.LocalizedLabels.getSectionLabels2(items)[1]);
        assertTrue("not sorted by week ending", AppRun.waitFor(() -> above(items, "Wendy Park", "Omar Diaz")));

        // Wendy Park's expense rejected from its card: a blank reason offers no reject button.
        row(items, "Wendy Park").findViewById(R.id.reject_btn).performClick();
        assertTrue("no rejection reason screen", AppRun.waitLong(() -> items.findViewById(R.id.description_edit_text) != null));
        EditText reason = items.findViewById(R.id.description_edit_text);
        reason.setText(" ");
        assertFalse("a blank reason can be sent", items.findViewById(R.id.reject_button).isShown());
        reason.setText("No receipts for the meals");
        items.findViewById(R.id.reject_button).performClick();
        assertTrue("the rejected card is still listed, or the other one went", AppRun.waitLong(
                () -> row(items, "Wendy Park") == null && row(items, "Omar Diaz") != null));
        String pending = pendingExpenseCards();
        assertFalse(pending, pending.contains("\"id\":7101"));
        assertTrue(pending, pending.contains("\"id\":7102"));
        String done = server.kept("expenseCardsDone").toString();
        assertTrue(done, done.contains("\"reason\":\"No receipts for the meals --- Submitted via mobile\""));

        // Omar Diaz's roll-up, of a card without cost allocations, lists his entries; the lodging opens its detail.
        server.change("expenseCards", "id", "7102", JsonParser.parseString("{\"alloc\": null}").getAsJsonObject());
        View omar = row(items, "Omar Diaz");
        AdapterView<?> list = (AdapterView<?>) omar.getParent();
        list.performItemClick(omar, list.getPositionForView(omar), 0);
        Intent started = AppRun.nextStarted(items);
        assertEquals(ExpenseRollupPagerActivity.class.getName(), started.getComponent().getClassName());
        itemsScreen.pause();
        ActivityController<?> rollupScreen = Robolectric.buildActivity(ExpenseRollupPagerActivity.class, started).setup();
        Activity rollup = rollupScreen.get();
        View screen = rollup.getWindow().getDecorView();
        assertTrue("the roll-up never listed the entries", AppRun.waitLong(() -> AppRun.findText(screen, "Lodging (1)") != null));
        assertNotNull(AppRun.findText(screen, "Tacoma site visit"));
        View lodging = entryRow(screen, "Lodging (1)");
        ExpandableListView entries = (ExpandableListView) lodging.getParent();
        entries.performItemClick(lodging, entries.getPositionForView(lodging), 0);
        Intent detailIntent = AppRun.nextStarted(rollup);
        assertEquals(ExpenseDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = AppRun.open(detailIntent);
        View detailScreen = detail.getWindow().getDecorView();
        assertTrue("the entry's detail never showed", AppRun.waitLong(() -> AppRun.findText(detailScreen, "Bayview Inn") != null));
        assertNotNull(AppRun.findText(detailScreen, "USD240.00"));
        assertNotNull("the detail's keys read as labels", AppRun.findText(detailScreen, "CITY"));
        assertNull(AppRun.findText(detailScreen, "EXPENSE DETAIL"));
        detail.finish();

        // Both entries checked check the header's select-all; the meals unchecked again unchecks it and leaves the lodging checked.
        android.widget.CheckBox selectAll = rollup.findViewById(R.id.action_item_expense_header_checkbox);
        entryRow(screen, "Meals (1)").findViewById(R.id.check).performClick();
        entryRow(screen, "Lodging (1)").findViewById(R.id.check).performClick();
        AppRun.idle();
        assertTrue("both entries checked, select-all is not", selectAll.isChecked());
        entryRow(screen, "Meals (1)").findViewById(R.id.check).performClick();
        AppRun.idle();
        assertFalse("select-all stays checked with the meals unchecked", selectAll.isChecked());
        assertTrue("the lodging was unchecked with the meals",
                ((android.widget.CheckBox) entryRow(screen, "Lodging (1)").findViewById(R.id.check)).isChecked());
        entryRow(screen, "Lodging (1)").findViewById(R.id.check).performClick();
        AppRun.idle();

        // The meals entry alone rejected from the roll-up: the card stays pending with the lodging open.
        entryRow(screen, "Meals (1)").findViewById(R.id.check).performClick();
        AppRun.idle();
        screen.findViewById(R.id.reject_btn).performClick();
        assertTrue("no rejection comment sheet", AppRun.waitLong(() -> rollup.findViewById(R.id.description_edit_text) != null));
        ((EditText) rollup.findViewById(R.id.description_edit_text)).setText("Dinner is not covered");
        rollup.findViewById(R.id.reject_button).performClick();
        String rejected = app.labels.ErrorCodeManager.getSharedInstance().getErrorMessage(207);
        assertTrue("the roll-up does not show the rejection", AppRun.waitLong(() -> rollup.findViewById(R.id.description_edit_text) == null
                && AppRun.findText(screen, rejected) != null));
        assertEquals("Rejected", entryStatus("71022"));
        assertEquals("Pending", entryStatus("71021"));

        // The lodging approved from the roll-up settles the card: the roll-up closes, the tab is empty.
        entryRow(screen, "Lodging (1)").findViewById(R.id.check).performClick();
        AppRun.idle();
        screen.findViewById(R.id.approve_btn).performClick();
        assertTrue("no approval confirmation", AppRun.waitLong(() -> AppRun.dialogOver(rollup) != null
                && AppRun.dialogOver(rollup).isShowing() && AppRun.dialogOver(rollup).findViewById(R.id.positive_button) != null));
        AppRun.dialogOver(rollup).findViewById(R.id.positive_button).performClick();
        assertTrue("the approval is not told", AppRun.waitLong(() -> AppRun.findText(screen, "Approved.") != null));
        assertTrue("the settled roll-up did not close", AppRun.waitLong(rollup::isFinishing));
        for (int i = 0; i < 20; i++) {
            AppRun.idle(); // the closing animation: answers still on their way arrive
        }
        rollupScreen.pause().stop().destroy();
        itemsScreen.resume();
        String empty = app.labels.LocalizedLabels.instance.getNoExpensesToApproveText(items);
        assertTrue("the emptied Expenses tab shows no empty message, or its card under it", AppRun.waitLong(() -> AppRun.findText(
                AppRun.fragment(items, ExpenseListFragment.class).getView(), empty) != null && row(items, "Omar Diaz") == null));
        assertFalse(pendingExpenseCards().contains("\"id\":7102"));
        assertTrue(server.kept("expenseCards").toString().replace(" ", "").contains("\"sub_id\":\"71021\",\"status\":\"Approved\""));
    }

    /** The card of the Expenses tab's list that shows the text, or null. */
    private static View row(FragmentActivity items, String text) {
        ExpenseListFragment tab = AppRun.fragment(items, ExpenseListFragment.class);
        View found = tab == null || tab.getView() == null ? null : AppRun.findText(tab.getView(), text);
        while (found != null && !(found.getParent() instanceof AdapterView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    /** Whether the card that shows a is listed above the one that shows b. */
    private static boolean above(FragmentActivity items, String a, String b) {
        View first = row(items, a);
        View second = row(items, b);
        return first != null && second != null && ((AdapterView<?>) first.getParent()).getPositionForView(first)
                < ((AdapterView<?>) second.getParent()).getPositionForView(second);
    }

    /** The header's sort button, then the sheet's row with that label. */
    private static void sortBy(FragmentActivity items, String label) {
        items.findViewById(R.id.manager_header_right).performClick();
        assertTrue("no sort " + label, AppRun.waitFor(() -> AppRun.dialogOver(items) != null && AppRun.dialogOver(items).isShowing()
                && AppRun.findText(AppRun.dialogOver(items).getWindow().getDecorView(), label) != null));
        System.gc(); // the sheet holds its listener weakly: a collection before the tap must not drop the sort
        View option = AppRun.findText(AppRun.dialogOver(items).getWindow().getDecorView(), label);
        while (!(option.getParent() instanceof AdapterView)) {
            option = (View) option.getParent();
        }
        AdapterView<?> sheet = (AdapterView<?>) option.getParent();
        int position = sheet.getPositionForView(option);
        sheet.performItemClick(option, position, sheet.getItemIdAtPosition(position));
    }

    /** The roll-up's entry row that shows the text. */
    private static View entryRow(View screen, String text) {
        View row = AppRun.findText(screen, text);
        while (!(row.getParent() instanceof ExpandableListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The status the stand-in keeps for an entry (by its sub id) of a pending expense card, or null. */
    private static String entryStatus(String subId) {
        try {
            Matcher m = Pattern.compile("\"sub_id\":\"" + subId + "\",\"status\":\"(\\w+)\"").matcher(pendingExpenseCards());
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String pendingExpenseCards() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_expense_cards_url").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
