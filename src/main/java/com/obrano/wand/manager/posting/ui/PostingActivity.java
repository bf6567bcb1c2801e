/*
 * Shows the manager's posting screen and opens a request's detail screen when a list item reports
 * a click. On first creation it places PostingFragment in the window's content area. The click
 * callback packs the request id, type and sort option into extras that PostingDetailActivity reads
 * under the same keys.
 */
package com.obrano.wand.manager.posting.ui;

import android.content.Intent;
import android.os.Bundle;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

public class PostingActivity extends ManagerBaseActivity implements PostingListFragment.PostingItemClickListener {

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen records this screen again.
        trackScreen("Manager Request page");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the saved state is non-null and the fragment manager restores the
        // existing fragment, so a second PostingFragment is not added.
        if (savedInstanceState == null) FragmentNavigator.popAllAndReplace(getSupportFragmentManager(),
                android.R.id.content, PostingFragment.newInstance());
    }

    @Override
    public void onItemClick2(long requestId, int requestType, int sortOption) {
        Intent intent = new Intent(this, PostingDetailActivity.class);
        Bundle b = new Bundle(1);
        b.putLong("request_id", requestId);
        b.putInt("com.obrano.wand.REQUEST_TYPE", requestType);
        b.putInt("com.obrano.wand.SORT_OPTION", sortOption);
        intent.putExtras(b);
        startActivity(intent);
    }
}
