/*
 * Pager adapter that builds one detail page per workforce item, in list order, and passes each
 * page its item's id, rank, sort order and selection state along with the shared sort option.
 */
package com.obrano.wand.manager.workforce_temp.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp.WorkForceItem;

import java.util.List;

class WorkforceDetailPagerAdapter extends FragmentStatePagerAdapter {

    private final List<WorkForceItem> items;
    private final int sortOption;

    public WorkforceDetailPagerAdapter(FragmentManager fm, List<WorkForceItem> items, int sortOption) {
        super(fm);
        this.items = items;
        this.sortOption = sortOption;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        WorkForceItem item = items.get(position);
        // The two booleans say whether a previous and a next page exist; for three items, position
        // 0 gets false and true, and position 2 gets true and false.
        return WorkforceDetailFragment.newDelegateInstance(item.id, item.rank, item.sortOrder,
                position > 0, position < getCount() - 1, sortOption, item.selected);
    }
}
