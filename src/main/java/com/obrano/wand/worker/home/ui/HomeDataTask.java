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
 * engagement the manager's selected one, else the first, is picked; on the main thread it becomes
 * current (the rows read it there) and the rows are rebuilt.
 */
class HomeDataTask extends AsyncTask<Void, Void, EngagementResponse.Engagement> {
    private final WeakReference<WorkerHomeFragment> fragmentRef;

    HomeDataTask(WorkerHomeFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected EngagementResponse.Engagement doInBackground(Void... params) {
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
        EngagementResponse.Engagement selected = EngagementManager.sharedInstance().getSelectedEngagement();
        return selected != null ? selected : engagements.get(0);
    }

    /** Rebuilds the home's rows once the joined data is in; the load's own rebuild can run first. */
    @Override
    protected void onPostExecute(EngagementResponse.Engagement current) {
        WorkerHomeFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            if (current != null && WorkerHomeFragment.getCurrentEngagement(fragment) == null) {
                WorkerHomeFragment.setCurrentEngagement(fragment, current);
                EngagementManager.sharedInstance().setSelectedEngagement(current);
            }
            WorkerHomeFragment.refreshRows(fragment);
        }
    }
}
