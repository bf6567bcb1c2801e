package com.obrano.wand.manager.actionitems.request.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import actionitems.manager.ActionItemManager;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Job 29: manager1 opens the candidate hire request the stand-in names her its approver (card
 * 6103, Lena Moss) the way the home's action card click does, approves it, confirms the hire dates
 * on CandidateHireApprovalFragment, and the stand-in's request cards then lack it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class HireApprovalTest {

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
    public void approvingACandidateHireWithItsDatesTakesItOffTheStandInsRequests() {
        AppRun.online(server);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        ActionItemManager items = ActionItemManager.getInstance();
        refreshActionItems(items, home);
        RequestCardActionItem hire = request(items.requestCardItems, 6103);
        assertNotNull("the stand-in's hire request 6103 is not among the action items", hire);

        home.onActionItemClicked(items.indexOfPendingItem(hire));
        Activity detail = AppRun.open(AppRun.nextStarted(home));
        assertEquals(RequestDetailActivity.class, detail.getClass());
        View root = detail.findViewById(android.R.id.content);
        AppRun.waitFor(() -> AppRun.findText(root, "Lena Moss") != null);
        assertNotNull(texts(root, new StringBuilder()).toString(), AppRun.findText(root, "Lena Moss"));

        detail.findViewById(R.id.approve_btn).performClick();
        assertTrue("approve did not open the hire dates",
                AppRun.waitFor(() -> AppRun.fragment((FragmentActivity) detail, CandidateHireApprovalFragment.class) != null));
        CandidateHireApprovalFragment dates = AppRun.fragment((FragmentActivity) detail, CandidateHireApprovalFragment.class);
        assertNotNull(AppRun.findText(dates.getView(), "Reed Staffing"));
        dates.getView().findViewById(R.id.btn_confirm).performClick();
        assertTrue("the hire approval did not close its screen", AppRun.waitFor(() -> !dates.isAdded()));

        refreshActionItems(items, home);
        assertNotNull(request(items.requestCardItems, 6101));
        assertNull("the approved hire is still pending at the stand-in", request(items.requestCardItems, 6103));
    }

    /** Loads every kind of action item as the home's refresh does, waiting until all six answered. */
    private static void refreshActionItems(ActionItemManager items, Activity home) {
        boolean[] done = {false};
        items.refreshAll(home.getApplication(), "HireApprovalTest", new ActionItemManager.Listener() {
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
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static RequestCardActionItem request(List<RequestCardActionItem> list, long id) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).id == id) {
                return list.get(i);
            }
        }
        return null;
    }
}
