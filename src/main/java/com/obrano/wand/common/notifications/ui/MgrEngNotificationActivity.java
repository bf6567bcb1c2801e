/*
 * Shows a manager the details of an engagement start or end notification. On first creation it
 * copies the launch intent's extras into a NotificationEngStartOrEndDetailFragment placed in the
 * activity's root content container. When that fragment calls onEngagementSelected, the activity
 * swaps in an engagement detail container fragment. It passes the engagement through the "eng_id"
 * and "eng_type" argument keys.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

public class MgrEngNotificationActivity extends ManagerBaseActivity implements NotificationEngStartOrEndDetailFragment.EngagementListener {

    /**
     * Missing string extras arrive as null and are passed on unchanged. A missing eng_start flag
     * defaults to false and a missing dateInMilli defaults to 0.
     */
    private void showFragmentFromIntent(Intent intent) {
        boolean isStart = intent.getBooleanExtra("com.obrano.wand.notifications.ui.eng_start", false);
        String candName = intent.getStringExtra("candidate_name");
        String designation = intent.getStringExtra("job_title");
        String engDate = intent.getStringExtra("formatted_date");
        String location = intent.getStringExtra("location");
        String rt = intent.getStringExtra("eng_type");
        String engagementId = intent.getStringExtra("eng_id");
        String time = intent.getStringExtra("time");
        long dateInMillis = intent.getLongExtra("dateInMilli", 0);
        String mspEmail = intent.getStringExtra("mspEmail");

        Fragment fragment = NotificationEngStartOrEndDetailFragment.newInstance(isStart,
                candName,
                designation,
                engDate,
                location,
                rt,
                engagementId,
                time, dateInMillis, mspEmail);
        // android.R.id.content is the activity's own root container, so no layout is inflated here
        // and the fragment fills the screen.
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    @Override
    public void onEngagementSelected(long id, int engType) {
        Fragment fragment = new MgrNotificationEngagementDetailContainerFragment();
        // The keys and value types must match what the container fragment reads: a long under
        // "eng_id" and an int under "eng_type". If they don't match, getLong or getInt silently
        // returns 0.
        Bundle bundle = new Bundle();
        bundle.putInt("eng_type", engType);
        bundle.putLong("eng_id", id);
        fragment.setArguments(bundle);
        // Unlike the intent path, this uses the back-stack variant of the navigator for the swap.
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first creation only; on recreation the restored fragment stack is kept.
        if (savedInstanceState == null) {
            showFragmentFromIntent(getIntent());
        }
    }
}
