/*
 * Supplies rollup pages to a ViewPager, each an ExpenseRollupFragment created by id. Mode 9, set
 * only through the id-taking constructor, gives a single page for the stored rollup id. Any other
 * mode pages through the shared selectedIds list, building each page with mode 6 and flags telling
 * whether a previous and a next page exist.
 */
package com.obrano.wand.manager.actionitems.expense.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupFragment;

import expense.approval.ExpenseApprovalManager;

public class ExpenseRollupPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Stays at its default of 0 under the billable constructor, so that constructor always pages
     * through selectedIds.
     */
    private int mode;
    private long rollUpId;
    private final boolean billable;

    public ExpenseRollupPagerAdapter(FragmentManager fm, boolean billable) {
        super(fm);
        this.billable = billable;
    }

    @Override
    public int getCount() {
        if (mode == 9)
            return 1;
        else
            return ExpenseApprovalManager.getInstance().selectedIds.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (mode == 9)
            return ExpenseRollupFragment.newInstanceForRollupById(rollUpId, false, mode, position, false, false);
        else {
            long id = ExpenseApprovalManager.getInstance().selectedIds.get(position);
            // Example with three selected ids: position 0 gets previous=false and next=true,
            // position 1 gets true and true, and position 2 gets true and false.
            return ExpenseRollupFragment.newInstanceForRollupById(id, billable, 6, position, position > 0, position < getCount() - 1);
        }
    }

    // for billable expense instantiation
    public ExpenseRollupPagerAdapter(FragmentManager fm, long rollupId, int mode) {
        super(fm);
        this.mode = mode;
        this.rollUpId = rollupId;
        this.billable = false;
    }
}
