package com.obrano.wand.manager.actionitems.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem;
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
 * Job 30: manager1 opens the stand-in's worker feedback for Wendy Park (8101) the way the home's
 * action card click does, sees its question, rates it and submits; the stand-in's
 * feedback cards then lack it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class FeedbackTest {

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
    public void submittingAWorkersFeedbackTakesItOffTheStandInsCards() {
        AppRun.online(server);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        ActionItemManager items = ActionItemManager.getInstance();
        refreshActionItems(items, home);
        FeedbackCardActionItem wendy = feedback(items.feedbackCardItems, 8101);
        assertNotNull("the stand-in's feedback 8101 is not among the action items", wendy);

        home.onActionItemClicked(items.indexOfPendingItem(wendy));
        Activity detail = AppRun.open(AppRun.nextStarted(home));
        assertEquals(FeedBackDetailActivity.class, detail.getClass());
        View root = detail.findViewById(android.R.id.content);
        String question = "Would you work with this worker again?";
        AppRun.waitFor(() -> AppRun.findText(root, question) != null);
        assertNotNull(texts(root, new StringBuilder()).toString(), AppRun.findText(root, question));

        ViewGroup questions = root.findViewById(R.id.question_list_container);
        for (int i = 0; i < questions.getChildCount(); i++) {
            android.widget.RatingBar rating = questions.getChildAt(i).findViewById(R.id.feedback_rating);
            if (rating != null) {
                rating.setRating(1);
            }
        }
        root.findViewById(R.id.btn_submit_feedback).performClick();
        assertTrue("the feedback never reached the stand-in",
                AppRun.waitFor(() -> feedback(items.feedbackCardItems, 8101) == null));

        refreshActionItems(items, home);
        assertNotNull(feedback(items.feedbackCardItems, 8102));
        assertNull("the submitted feedback is still pending at the stand-in", feedback(items.feedbackCardItems, 8101));
    }

    /** Loads every kind of action item as the home's refresh does, waiting until all six answered. */
    private static void refreshActionItems(ActionItemManager items, Activity home) {
        boolean[] done = {false};
        items.refreshAll(home.getApplication(), "FeedbackTest", new ActionItemManager.Listener() {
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

    private static FeedbackCardActionItem feedback(List<FeedbackCardActionItem> list, long id) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).id == id) {
                return list.get(i);
            }
        }
        return null;
    }
}
