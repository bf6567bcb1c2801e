package com.obrano.wand.manager.actionitems.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.time.ui.daily.TimeCardDailyDetailsActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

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
 * On the action items' project billing tab manager2, their approver (manager1 sees neither), rejects Apex Contractors' billing with a
 * reason (a blank one is refused), which the stand-in keeps; Harbor Builders' roll-up shows its lines and allocation, a line
 * opens its details, one line is rejected from the roll-up (the billing stays pending with its other
 * line open), and the billing is then approved from its card. The stand-in keeps neither pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class BillingApprovalTest {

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
    public void rejectingOpeningAndApprovingBillingsReachTheStandIn() throws Exception {
        // manager1 approves neither billing (manager2 does): her tab shows its empty message alone.
        FragmentActivity other = (FragmentActivity) AppRun.actionItemsTab(server, "manager1", "Mgr#Pass1", "8", 3).get();
        assertTrue("another approver's billing listed", AppRun.waitLong(() -> card(other, "Harbor Builders") == null && card(other, "Apex Contractors") == null
                && AppRun.findText(AppRun.fragment(other, TelvaRoListFragment.class).getView(), app.labels.LocalizedLabels.instance.getNoTelvaRoMessage(other)) != null));
        assertFalse(pendingBillings().contains("\"id\":720"));

        ActivityController<?> itemsScreen = AppRun.actionItemsTab(server, "manager2", "Mgr#Pass2", "7", 3);
        FragmentActivity items = (FragmentActivity) itemsScreen.get();
        assertTrue("billings never listed", AppRun.waitLong(() -> card(items, "Harbor Builders") != null
                && card(items, "Apex Contractors") != null));

        // Apex Contractors' billing rejected from its card: a blank reason offers no reject button.
        card(items, "Apex Contractors").findViewById(R.id.reject_btn).performClick();
        assertTrue("no rejection reason screen", AppRun.waitLong(() -> items.findViewById(R.id.description_edit_text) != null));
        EditText reason = items.findViewById(R.id.description_edit_text);
        reason.setText(" ");
        assertFalse("a blank reason can be sent", items.findViewById(R.id.reject_button).isShown());
        reason.setText("The gate controls are not finished");
        items.findViewById(R.id.reject_button).performClick();
        assertTrue("the rejected billing is still listed", AppRun.waitLong(() -> card(items, "Apex Contractors") == null
                && card(items, "Harbor Builders") != null
                // the stand-in's 207 (rejected), told by its message from the error-code list
                && AppRun.findText(items.getWindow().getDecorView(), "Rejected.") != null));
        assertFalse(pendingBillings().contains("\"id\":7202"));
        String done = server.kept("timecardsDone").toString();
        assertTrue(done, done.contains("\"reason\":\"The gate controls are not finished --- Submitted via mobile\""));

        // Harbor Builders' roll-up: its lines and allocation; a line opens its details.
        View harbor = card(items, "Harbor Builders");
        AdapterView<?> list = (AdapterView<?>) harbor.getParent();
        list.performItemClick(harbor, list.getPositionForView(harbor), 0);
        Intent started = AppRun.nextStarted(items);
        assertEquals(TelvaRoRollUpActivity.class.getName(), started.getComponent().getClassName());
        itemsScreen.pause();
        ActivityController<?> rollupScreen = Robolectric.buildActivity(TelvaRoRollUpActivity.class, started).setup();
        Activity rollup = rollupScreen.get();
        View screen = rollup.getWindow().getDecorView();
        assertTrue("the roll-up never showed the billing's lines", AppRun.waitLong(() -> AppRun.findText(screen, "Dock sensors") != null));
        assertNotNull(AppRun.findText(screen, "$4,200.00"));
        assertNotNull("no allocation", AppRun.findText(screen, "Dock operations"));
        View line = lineRow(screen, "Dock sensors");
        line.performClick();
        Intent dayIntent = AppRun.nextStarted(rollup);
        assertEquals(TimeCardDailyDetailsActivity.class.getName(), dayIntent.getComponent().getClassName());
        Activity day = AppRun.open(dayIntent);
        View dayScreen = day.getWindow().getDecorView();
        assertTrue("the line's details never showed", AppRun.waitLong(() -> AppRun.findText(dayScreen, "Sensors calibrated") != null));
        assertNotNull(AppRun.findText(dayScreen, "$1,800.00"));
        day.finish();

        // The sensors line alone rejected from the roll-up: the billing's other line is still open.
        tap(line.findViewById(R.id.check_box_delegate));
        AppRun.idle();
        screen.findViewById(R.id.reject_btn).performClick();
        assertTrue("no rejection comment sheet", AppRun.waitLong(() -> rollup.findViewById(R.id.description_edit_text) != null));
        ((EditText) rollup.findViewById(R.id.description_edit_text)).setText("Sensors not yet delivered");
        rollup.findViewById(R.id.reject_button).performClick();
        // The roll-up stays open, the sensors line marked rejected (no longer selectable), while the other is pending.
        assertTrue("the sensors line is not rejected alone", AppRun.waitLong(() -> !lineRow(screen, "Dock sensors")
                .findViewById(R.id.check_box_delegate).isEnabled() && lineRow(screen, "Conveyor install")
                .findViewById(R.id.check_box_delegate).isEnabled() && !rollup.isFinishing()));
        assertEquals("Rejected", lineStatus("72012"));
        assertEquals("Pending", lineStatus("72011"));
        rollup.finish();
        rollupScreen.pause().stop().destroy();
        itemsScreen.resume();

        // Back on the list, Harbor Builders' billing approved from its card.
        assertTrue("the billing left the list", AppRun.waitLong(() -> card(items, "Harbor Builders") != null));
        card(items, "Harbor Builders").findViewById(R.id.approve_btn).performClick();
        assertTrue("no approval confirmation with the total", AppRun.waitLong(() -> AppRun.dialogOver(items) != null
                && AppRun.findText(AppRun.dialogOver(items).getWindow().getDecorView(), "4,200.00") != null));
        Dialog confirm = AppRun.dialogOver(items);
        confirm.findViewById(R.id.positive_button).performClick();
        assertTrue("the approved billing is still at the stand-in", AppRun.waitLong(() -> !pending("7201")));
        String empty = app.labels.LocalizedLabels.instance.getNoTelvaRoMessage(items);
        assertTrue("the emptied billing tab shows no empty message, or its card under it", AppRun.waitLong(() -> card(items, "Harbor Builders") == null
                && AppRun.findText(AppRun.fragment(items, TelvaRoListFragment.class).getView(), empty) != null));
    }

    /** The card of the billing tab's list that shows the text, or null. */
    private static View card(FragmentActivity items, String text) {
        TelvaRoListFragment tab = AppRun.fragment(items, TelvaRoListFragment.class);
        View found = tab == null || tab.getView() == null ? null : AppRun.findText(tab.getView(), text);
        while (found != null && !(found.getParent() instanceof AdapterView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    /** The roll-up's line row that shows the text. */
    private static View lineRow(View screen, String text) {
        View line = AppRun.findText(screen, text);
        while (!(line.getParent() instanceof DynamicLinearLayout)) {
            line = (View) line.getParent();
        }
        return line;
    }

    /** A finger's tap on the view: down and up at its middle. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** The status the stand-in keeps for a line (by its sub id) of a pending billing, or "". */
    private static String lineStatus(String subId) {
        try {
            Matcher m = Pattern.compile("\"sub_id\":" + subId + ",[^{}]*?\"status\":\"(\\w+)\"").matcher(pendingBillings());
            return m.find() ? m.group(1) : "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean pending(String id) {
        try {
            return pendingBillings().contains("\"id\":" + id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String pendingBillings() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "manager_action_items_get_project_cards_url").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
