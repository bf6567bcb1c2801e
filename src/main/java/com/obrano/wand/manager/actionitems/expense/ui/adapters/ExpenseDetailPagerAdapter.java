/*
 * Supplies pages to a ViewPager, each an ExpenseDetailFragment built from its page position plus
 * the mode, expense type, read-only and expanded flags fixed at construction. Mode 9 yields
 * exactly one page. Any other mode yields one page per entry in the approval manager's shared
 * selectedIds list, so that list must be filled before the pager asks for its count.
 */
package com.obrano.wand.manager.actionitems.expense.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.obrano.wand.manager.actionitems.expense.ui.ExpenseDetailFragment;

import expense.approval.ExpenseApprovalManager;

public class ExpenseDetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set once in the constructor, so every page this adapter creates gets the same four values.
     */
    private final int expenseType;
    private final int mode;
    private final boolean readOnly;
    private final boolean expanded;

    public ExpenseDetailPagerAdapter(FragmentManager fragmentManager, int mode, int expenseType, boolean readOnly, boolean expanded) {
        super(fragmentManager);
        this.mode = mode;
        this.expenseType = expenseType;
        this.expanded = expanded;
        this.readOnly = readOnly;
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
        return ExpenseDetailFragment.newInstance(position, mode, expenseType, readOnly, expanded);
    }

    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return PagerAdapter.POSITION_NONE;
    }
}
