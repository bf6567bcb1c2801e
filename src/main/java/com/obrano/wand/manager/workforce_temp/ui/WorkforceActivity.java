/*
 * Puts WorkforceFragment in the content area on first creation. When the list reports a selection,
 * it starts WorkforceDetailActivity with the request id, request type and sort option as intent
 * extras.
 */
package com.obrano.wand.manager.workforce_temp.ui;

import android.content.Intent;
import android.os.Bundle;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

/**
 * Activity shell for workforce engagements/placements
 */
public class WorkforceActivity extends ManagerBaseActivity implements WorkforceListFragment.WorkforceListFragmentListener {

    @Override
    public void onItemSelected(long requestId, int requestType, int sortOption) {

        Intent intent = new Intent(this, WorkforceDetailActivity.class);
        // Sized for the three extras placed below.
        Bundle args = new Bundle(3);
        args.putLong("request_id", requestId);
        args.putInt("com.obrano.wand.REQUEST_TYPE", requestType);
        args.putInt("com.obrano.wand.SORT_OPTION", sortOption);
        intent.putExtras( args );

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on the first onCreate only; a recreation keeps the restored WorkforceFragment.
        if (savedInstanceState == null) FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, WorkforceFragment.newInstance());
    }

}
