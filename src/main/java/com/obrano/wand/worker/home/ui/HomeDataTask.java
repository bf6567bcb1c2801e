package com.obrano.wand.worker.home.ui;

import android.os.AsyncTask;

import app.engagement2.EngagementManager;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.home.dto.PendingTimeCardResponse;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Joins the home screen's loaded data off the main thread: each engagement takes the earnings
 * end dates of its pending time card (so Add Time can be flagged for review), and with no current
 * engagement the manager's selected one, else the first, becomes current; then the rows are
 * rebuilt on the main thread.
 */
class HomeDataTask extends AsyncTask<Void, Void, Void> {
    private final WeakReference<WorkerHomeFragment> fragmentRef;

    HomeDataTask(WorkerHomeFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected Void doInBackground(Void... params) {
        WorkerHomeFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return null;
        }
        List<EngagementResponse.Engagement> engagements = WorkerHomeFragment.getEngagements(fragment);
        if (engagements == null || engagements.isEmpty()) {
            return null;
        }
        List<PendingTimeCardResponse.Engagement> pending = WorkerHomeFragment.getPendingTimeCards(fragment);
        if (pending != null) {
            for (EngagementResponse.Engagement engagement : engagements) {
                for (PendingTimeCardResponse.Engagement card : pending) {
                    if (card.id != null && card.id.equals(engagement.id)) {
                        engagement.earningsEndDates = card.earningsEndDates;
                    }
                }
            }
        }
        if (WorkerHomeFragment.getCurrentEngagement(fragment) == null) {
            EngagementResponse.Engagement selected = EngagementManager.sharedInstance().getSelectedEngagement();
            EngagementResponse.Engagement current = selected != null ? selected : engagements.get(0);
            WorkerHomeFragment.setCurrentEngagement(fragment, current);
            EngagementManager.sharedInstance().setSelectedEngagement(current);
        }
        return null;
    }

    /** Rebuilds the home's rows once the joined data is in; the load's own rebuild can run first. */
    @Override
    protected void onPostExecute(Void result) {
        WorkerHomeFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            WorkerHomeFragment.refreshRows(fragment);
        }
    }
}
