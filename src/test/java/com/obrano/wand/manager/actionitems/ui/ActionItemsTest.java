package com.obrano.wand.manager.actionitems.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.all.ui.AllActionItemFragment;
import com.obrano.wand.manager.actionitems.all.ui.AllActionItemsDetailActivity;
import com.obrano.wand.manager.common.ui.views.ManagerHeaderView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Once manager1's home has loaded its cards, the bottom menu's action items open on the All
 * tab, which lists her items of every kind (a feedback shows its end date; the billings are manager2's); a time card
 * and a hire request awaiting her approval each open AllActionItemsDetailActivity on that item; select-all and
 * Approve approve every listed item at the stand-in; manager2's All tab still lists 7003 and a billing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h4000dp") // a tall screen, so every row of the All tab is laid out
public class ActionItemsTest {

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
    public void theAllTabListsEveryKindAndOpensItsItems() {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        // The home's card count reaches manager1's eight pending approvals once every kind has loaded.
        assertTrue(AppRun.waitLong(() -> home.findViewById(R.id.count) != null
                && ((android.widget.TextView) home.findViewById(R.id.count)).getText().toString().endsWith("8")));
        home.findViewById(R.id.menu_action_items).performClick();
        Intent started = AppRun.nextStarted(home);
        assertEquals(ActionItemsActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity items = (FragmentActivity) AppRun.open(started);

        // A time card, an expense and a request; further down, a change and a feedback (the billings are manager2's).
        for (String text : new String[] {"7002", "Billing ID: 7101", "Lena Moss"}) {
            assertTrue("the All tab does not list " + text, AppRun.waitLong(() -> row(items, text) != null));
        }
        AdapterView<?> all = (AdapterView<?>) row(items, "7002").getParent();
        all.setSelection(all.getCount() - 1); // scrolled to the end
        for (String text : new String[] {"Reyes, Jonas", StandInServer.moved("Dec 27, 2026")}) {
            assertTrue("the All tab does not list " + text, AppRun.waitLong(() -> row(items, text) != null));
        }
        all.setSelection(0);
        assertTrue(AppRun.waitLong(() -> row(items, "7002") != null));

        Activity time = openRow(items, "7002");
        assertTrue("the time card's roll-up never showed", AppRun.waitLong(() -> AppRun.findText(time.getWindow().getDecorView(), "Friday") != null));
        assertNotNull(AppRun.findText(time.getWindow().getDecorView(), "Omar Diaz"));
        time.finish();

        Activity hire = openRow(items, "Lena Moss");
        assertTrue("the hire request's detail never showed", AppRun.waitLong(() -> AppRun.findText(hire.getWindow().getDecorView(), "Reed Staffing") != null));
        assertNotNull(AppRun.findText(hire.getWindow().getDecorView(), "Lena Moss"));
        hire.finish();

        // The header's select-all, then Approve and its confirmation: one request approves every listed item.
        header(items.getWindow().getDecorView()).getChildAt(2).performClick();
        assertTrue("approve not offered", AppRun.waitFor(() -> items.findViewById(R.id.approve_btn) != null
                && items.findViewById(R.id.approve_btn).isShown()));
        items.findViewById(R.id.approve_btn).performClick();
        assertTrue("no confirmation", AppRun.waitFor(() -> AppRun.dialogOver(items) != null
                && AppRun.dialogOver(items).isShowing()
                && AppRun.dialogOver(items).findViewById(R.id.positive_button) != null));
        AppRun.dialogOver(items).findViewById(R.id.positive_button).performClick();
        assertTrue("the approval not told", AppRun.waitLong(() ->
                AppRun.findText(items.getWindow().getDecorView(), "All the selected items were approved.") != null));
        assertTrue(server.kept("timecardsDone").toString().contains("7002"));
        // manager2's time card 7003 and billings are not hers: they stay pending, on manager2's All tab.
        Activity home2 = AppRun.signIn("manager2", "Mgr#Pass2");
        // the home's count reaches manager2's five pending approvals (7003 among them) once every kind has loaded
        assertTrue(AppRun.waitLong(() -> home2.findViewById(R.id.count) != null
                && ((android.widget.TextView) home2.findViewById(R.id.count)).getText().toString().endsWith("5")));
        home2.findViewById(R.id.menu_action_items).performClick();
        FragmentActivity others = (FragmentActivity) AppRun.open(AppRun.nextStarted(home2));
        for (String text : new String[] {"7003", "Harbor Builders"}) {
            assertTrue("the All tab does not list " + text, AppRun.waitLong(() -> row(others, text) != null));
        }
        assertTrue(server.kept("timecards").toString().contains("\"id\":7003"));
    }

    private static ManagerHeaderView header(View view) {
        if (view instanceof ManagerHeaderView && view.isShown()) {
            return (ManagerHeaderView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ManagerHeaderView found = header(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Activity openRow(FragmentActivity items, String text) {
        View row = row(items, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent started = AppRun.nextStarted(items);
        assertEquals(AllActionItemsDetailActivity.class.getName(), started.getComponent().getClassName());
        return AppRun.open(started);
    }

    /** The row of the All tab's list that shows the text, or null. */
    private static View row(FragmentActivity items, String text) {
        AllActionItemFragment tab = AppRun.fragment(items, AllActionItemFragment.class);
        View found = tab == null || tab.getView() == null ? null : AppRun.findText(tab.getView(), text);
        while (found != null && !(found.getParent() instanceof AdapterView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }
}
