/*
 * Hosts the feedback detail screen with the soft keyboard hidden. On first creation it passes the
 * launch intent's extras to a new FeedBackDetailContainerFragment and places it in the root
 * content view through FragmentNavigator.popAllAndReplace.
 */
package com.obrano.wand.manager.actionitems.feedback.ui;

import android.os.Bundle;
import android.view.WindowManager;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.ui.ActionItemDetailBaseActivity;

public class FeedBackDetailActivity extends ActionItemDetailBaseActivity {
    private void showContainerFragment() {
        Bundle extras = getIntent().getExtras();
        FeedBackDetailContainerFragment detailContainerFragment = new FeedBackDetailContainerFragment();
        detailContainerFragment.setArguments(extras);
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, detailContainerFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would create a duplicate.
        if (savedInstanceState == null) showContainerFragment();
    }
}
