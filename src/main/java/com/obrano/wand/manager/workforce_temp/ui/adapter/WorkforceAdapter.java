/*
 * Feeds a pager with exactly two WorkforceListFragment pages, each built from its page index and
 * one of the two worker-type codes given at construction.
 */
package com.obrano.wand.manager.workforce_temp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.workforce_temp.ui.WorkforceListFragment;

public class WorkforceAdapter extends FragmentStatePagerAdapter {

    private final int firstWorkerType;
    private final int secondWorkerType;

    /**
     * The codes are stored final, so a page rebuilt later through getItem gets the same worker
     * type as before.
     */
    public WorkforceAdapter(FragmentManager fragmentManager, int first, int second) {
        super(fragmentManager);
        firstWorkerType = first;
        secondWorkerType = second;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls to the second page; position 1 yields newInstance(1,
        // secondWorkerType).
        return position == 0 ? WorkforceListFragment.newInstance(0, firstWorkerType) : WorkforceListFragment.newInstance(1, secondWorkerType);
    }
}
