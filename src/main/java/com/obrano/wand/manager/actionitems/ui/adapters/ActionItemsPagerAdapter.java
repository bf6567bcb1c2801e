/*
 * Supplies the seven tabs of an action-items pager by building a new fragment for each position
 * the pager asks for: all items, time, expenses, projects, requests, changes and feedback. Tabs 1
 * to 3 each read the shared useDateRange flag and then clear it. So the optional start and end
 * dates reach only whichever of those three is built first, and any later build of those tabs gets
 * the plain instance.
 */
package com.obrano.wand.manager.actionitems.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.actionitems.all.ui.AllActionItemFragment;
import com.obrano.wand.manager.actionitems.changes.ui.ChangesListingFragment;
import com.obrano.wand.manager.actionitems.expense.ui.ui.ExpenseListFragment;
import com.obrano.wand.manager.actionitems.feedback.ui.FeedBackListFragment;
import com.obrano.wand.manager.actionitems.project.ui.TelvaRoListFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeListingFragment;
import com.obrano.wand.manager.actionitems.ui.ActionItemListBaseFragment;
import com.obrano.wand.manager.actionitems.ui.RequestListFragment;

public class ActionItemsPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Left null by the one-argument constructor and read only while useDateRange is true.
     */
    private String startDate;
    private String endDate;
    // Only the first listing created after construction uses the date range.
    private boolean useDateRange;

    /**
     * Builds an adapter whose tabs always open without a date range.
     */
    public ActionItemsPagerAdapter(FragmentManager fm)
    {
        super(fm);
        useDateRange = false;
    }

    public ActionItemsPagerAdapter(FragmentManager fm, String fromDate, String toDate, boolean useDateRange)
    {
        super(fm);
        this.startDate = fromDate;
        this.endDate = toDate;
        this.useDateRange = useDateRange;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Any position outside 0 to 6 falls through to return null, and getCount keeps the pager
        // inside that range.
        switch (position)
        {
            case 0:
                return new AllActionItemFragment();
            case 1:
            {
                ActionItemListBaseFragment fragment;

                if (useDateRange)
                {
                    fragment = TimeListingFragment.newInstanceWithArgs(this.startDate, this.endDate, true);
                }
                else
                {
                    fragment = TimeListingFragment.newInstance();
                }

                // Cleared after use. For example, if tab 1 is built first with dates, tab 2 built
                // next gets ExpenseListFragment.newInstance().
                useDateRange = false;
                return fragment;
            }

            case 2:
            {
                ActionItemListBaseFragment fragment;

                if (useDateRange)
                {
                    fragment = ExpenseListFragment.newApprovalInstance(this.startDate, this.endDate, true);
                }
                else
                {
                    fragment = ExpenseListFragment.newInstance();
                }

                useDateRange = false;
                return fragment;
            }

            case 3:
            {
                ActionItemListBaseFragment fragment;

                if (useDateRange)
                {
                    fragment = TelvaRoListFragment.newInstanceWithApproval(this.startDate, this.endDate, Boolean.TRUE);
                }
                else
                {
                    fragment = TelvaRoListFragment.newInstance();
                }

                useDateRange = false;
                return fragment;
            }

            case 4:
                return RequestListFragment.newInstance();
            case 5:
                return new ChangesListingFragment();
            case 6:
                return new FeedBackListFragment();
        }

        return null;
    }

    @Override
    public int getCount()
    {
        // Must match the number of cases handled in getItem.
        return 7;
    }
}
