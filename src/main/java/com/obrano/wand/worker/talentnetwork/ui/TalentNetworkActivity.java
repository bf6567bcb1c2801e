/*
 * Hosts the job invitation screens in android.R.id.content. On first creation it shows either the
 * detail for a jobInvitationId extra or the invitation list. As the list fragment's Listener, it
 * opens the detail and settings screens on request.
 */
package com.obrano.wand.worker.talentnetwork.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.account.ui.WorkerSettingsFragmentKT;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.worker.common.ui.WorkerBaseActivity;

public class TalentNetworkActivity extends WorkerBaseActivity implements JobInvitationsFragment.Listener {

    /**
     * A missing id reads as 0. With addToBackStack true the current screen stays below the detail;
     * otherwise the whole stack is cleared first.
     */
    private void showInvitationDetail(Intent intent, boolean addToBackStack) {
        long jobInvitationId = intent.getLongExtra("jobInvitationId", 0);
        JobInvitationsDetailFragment fragment = JobInvitationsDetailFragment.newInstanceWithFlag(jobInvitationId, true);

        if (addToBackStack) {
            FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, fragment);
        } else {
            FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);
        }
    }

    @Override
    public void openInvitationDetail(long jobInvitationId, JobInvitationsFragment target, int requestCode, String analyticsParentPageName) {
        Fragment fragment = JobInvitationsDetailFragment.newInstanceWithTitle(jobInvitationId, analyticsParentPageName);
        // The list fragment and its request code become the target, so the detail screen's result
        // can reach the list's onActivityResult.
        fragment.setTargetFragment(target, requestCode);
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when returnHomeIfStackEmpty returns false.
        if (!returnHomeIfStackEmpty(true)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would stack duplicates.
        if (savedInstanceState != null) return;

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("jobInvitationId")) {
            showInvitationDetail(intent, false);
        } else {
            FragmentNavigator.popAllAndReplace(getSupportFragmentManager(),
                    android.R.id.content, JobInvitationsFragment.newInstance());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent without an invitation id leaves the current screen unchanged.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("jobInvitationId")) {
            showInvitationDetail(intent, true);
        }
    }

    @Override
    public void openSettings() {
        FragmentNavigator.replaceSafely(getSupportFragmentManager(), android.R.id.content, new WorkerSettingsFragmentKT());
    }
}
