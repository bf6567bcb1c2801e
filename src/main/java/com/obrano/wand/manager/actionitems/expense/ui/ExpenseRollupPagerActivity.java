/*
 * Hosts an ExpenseRollUpPagerFragment in the content area, built from the launching intent's
 * extras, and passes results for request code 9998 back to it. A result whose data asks to quit
 * also finishes this activity with result 1001. A plain 1001 result instead reloads the pager's
 * current page.
 */
package com.obrano.wand.manager.actionitems.expense.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.ui.ActionItemDetailBaseActivity;

public class ExpenseRollupPagerActivity extends ActionItemDetailBaseActivity {

    private void handleActivityResult(int resultCode, Intent data) {
        // The quit extra is checked first, so it takes effect even when resultCode is also 1001.
        if (data != null && data.getBooleanExtra("quit_activity", false)) {
            setResult(1001);
            finish();
        } else if (resultCode == 1001) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);

            if (fragment instanceof ExpenseRollUpPagerFragment) {
                ((ExpenseRollUpPagerFragment) fragment).reloadCurrentFragment();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9998) {
            handleActivityResult(resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final long rollupId = intent.getLongExtra("com.obrano.wand.manger_rollup_id", 0);
        final int from = intent.getIntExtra("from", 0);
        final int viewPagerPosition = intent.getIntExtra("com.obrano.wand.manger_view_pager_position", 0);
        final boolean scrollingAvailable = intent.getBooleanExtra("com.obrano.wand.manger.expense.is.scrolling_available", false);

        ExpenseRollUpPagerFragment pagerFragment;
        // Whether "from" is present, not its value, picks the factory, which matches how the
        // fragment reads its arguments.
        if (!intent.hasExtra("from")) {
            pagerFragment = ExpenseRollUpPagerFragment.newInstanceWithPosition(rollupId, viewPagerPosition, scrollingAvailable);
        } else {
            pagerFragment = ExpenseRollUpPagerFragment.newInstanceWithFrom(rollupId, from);
        }

        // On re-creation the fragment manager already holds the restored fragment, so the new
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) FragmentNavigator.replaceSafely(getSupportFragmentManager(), android.R.id.content, pagerFragment);
    }
}
