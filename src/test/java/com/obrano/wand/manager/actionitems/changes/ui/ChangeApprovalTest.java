package com.obrano.wand.manager.actionitems.changes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.dto.response.ChangesCardResponse;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import actionitems.manager.ActionItemManager;
import app.labels.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Job 28: manager1 opens the change order the stand-in names her its approver (card 6203) the way
 * the home's action card click does, sees the stand-in's detail, approves it, and the stand-in's
 * changes list no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ChangeApprovalTest {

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
    public void approvingAChangeOrderFromItsDetailTakesItOffTheStandInsList() {
        AppRun.online(server);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        ActionItemManager items = ActionItemManager.getInstance();
        refreshActionItems(items, home);
        assertNotNull("the stand-in's change 6203 is not among the action items",
                change(items.changesCardItems, "6203"));

        home.onActionItemClicked(items.indexOfPendingItem(change(items.changesCardItems, "6203")));
        Activity detail = AppRun.open(AppRun.nextStarted(home));
        assertEquals(ChangeDetailActivity.class, detail.getClass());
        View root = detail.findViewById(android.R.id.content);
        AppRun.waitFor(() -> AppRun.findText(root, "Jonas Reyes") != null);
        assertNotNull(texts(root, new StringBuilder()).toString(), AppRun.findText(root, "Jonas Reyes"));

        detail.findViewById(R.id.approve_btn).performClick();
        assertTrue("approval did not close the detail", AppRun.waitFor(detail::isFinishing));

        List<ChangesCardActionItem> later = new ArrayList<>();
        items.loadChanges(detail.getApplication(), "ChangeApprovalTest",
                new ErrorMessages.ResultCallback2<ChangesCardResponse>() {
                    @Override
                    public void onSuccess(ChangesCardResponse result) {
                        later.addAll(items.changesCardItems);
                    }

                    @Override
                    public void onError(Error error) {
                        throw new AssertionError(error.toString());
                    }
                });
        assertTrue(AppRun.waitFor(() -> !later.isEmpty()));
        assertNotNull(change(later, "6201"));
        assertFalse("the approved change is still pending at the stand-in", change(later, "6203") != null);
    }

    /** Loads every kind of action item as the home's refresh does, waiting until all six answered. */
    private static void refreshActionItems(ActionItemManager items, Activity home) {
        boolean[] done = {false};
        items.refreshAll(home.getApplication(), "ChangeApprovalTest", new ActionItemManager.Listener() {
            @Override
            public void onComplete() {
                done[0] = true;
            }

            @Override
            public void onUpdate() {
            }

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Error error) {
            }
        });
        assertTrue("the action items never finished loading", AppRun.waitFor(() -> done[0] && !items.loading));
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView && view.isShown()) {
            out.append(((android.widget.TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static ChangesCardActionItem change(List<ChangesCardActionItem> list, String id) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (id.equals(list.get(i).id)) {
                return list.get(i);
            }
        }
        return null;
    }
}
