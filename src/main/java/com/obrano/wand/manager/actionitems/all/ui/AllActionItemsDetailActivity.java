/*
 * Hosts the action item detail pager in container 16908290 and routes attachment clicks, and
 * results for request 9998, back into it. onCreate adds the pager only on a fresh start,
 * positioned by the intent's index extra. A returning result either finishes this activity with
 * 1001 or reloads the current page.
 */
package com.obrano.wand.manager.actionitems.all.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupFragment;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardRollupProjectFragment;
import com.obrano.wand.manager.actionitems.ui.ActionItemDetailBaseActivity;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesAttachmentsFragment;

public class AllActionItemsDetailActivity extends ActionItemDetailBaseActivity implements TimeCardRollupProjectFragment.OnAttachmentClickListener {
    /**
     * A quit_activity extra takes precedence over the result code: this activity passes 1001 up
     * and finishes. Otherwise a 1001 result reloads the rollup on the pager's current page.
     */
    private void handleActivityResult(int resultCode, Intent intent) {
        if (intent != null && intent.getBooleanExtra("quit_activity", false)) {
            setResult(1001);
            finish();
        } else if (resultCode == 1001) {
            Fragment findFragmentById = getSupportFragmentManager().findFragmentById(16908290);
            if (findFragmentById instanceof AllActionItemsDetailViewPagerFragment) {
                AllActionItemsDetailViewPagerFragment allActionItemsDetailViewPagerFragment = (AllActionItemsDetailViewPagerFragment) findFragmentById;
                FragmentStatePagerAdapter pagerAdapter = allActionItemsDetailViewPagerFragment.getPagerAdapter();
                if (pagerAdapter == null) {
                    return;
                }
                ViewPager viewPager = allActionItemsDetailViewPagerFragment.getViewPager();
                // instantiateItem returns the fragment already held for the current position; the
                // cast expects that page to be an ExpenseRollupFragment.
                ExpenseRollupFragment expenseRollupFragment = (ExpenseRollupFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                if (expenseRollupFragment == null) {
                    return;
                }
                expenseRollupFragment.reloadRollup();
            }
        }
    }

    @Override
    public void onAttachmentClick(TimeCardRollupDetailedProject timeCardRollupDetailedProject) {
        // Attachments for the clicked project's supplier name and id open on the back stack, so
        // back returns to the pager.
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), 16908290, QuotesAttachmentsFragment.newInstanceWithName((byte) 8, timeCardRollupDetailedProject.data.supplierName, timeCardRollupDetailedProject.data.id));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9998) {
            handleActivityResult(resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (UiUtils.isLargeScreen(this)) {
            UiUtils.setKeyboardHidden(this);
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Skipped when restoring state, so the restored pager is kept rather than replaced; index
        // defaults to 0.
        if (bundle == null) FragmentNavigator.resetAndReplace(getSupportFragmentManager(), 16908290, AllActionItemsDetailViewPagerFragment.newInstance(intent.getIntExtra("index", 0)));
    }
}
