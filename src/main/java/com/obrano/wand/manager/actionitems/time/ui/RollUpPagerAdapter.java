/*
 * Supplies the roll-up pager's pages as TimeRollUpFragment instances chosen by tabType. Types 1
 * and 9 give a single page keyed by projectId, and type 9 also passes sourceKey. Any other type
 * counts one page per entry in ActionItemManager's timeCardItems list, read on each getCount call.
 * For type 3, each page is built from its position.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import actionitems.manager.ActionItemManager;

import java.util.List;

/**
 * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to one of the
 * sections/tabs/pages.
 */
class RollUpPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Selects both the page count and the fragment factory used for every page.
     */
    private final int tabType;
    private final long projectId;
    private final String sourceKey;

    public RollUpPagerAdapter(FragmentManager supportFragmentManager, int tabType, long projectId, String sourceKey) {
        super(supportFragmentManager);
        this.tabType = tabType;
        this.projectId = projectId;
        this.sourceKey = sourceKey;
    }

    @Override
    public int getCount() {
        // For example, tabType 3 with 5 time cards gives 5 pages, and a null list gives 0. Types 1
        // and 9 always stay at 1.
        int itemCount = 1;

        if (1 != tabType && 9 != tabType) {
            List<TimeCardActionItem> timecardList = ActionItemManager.getInstance().timeCardItems;
            itemCount = timecardList != null ? timecardList.size() : 0;
        }

        return itemCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Each case passes its own type number on to the fragment factory.
        switch (tabType) {
            case 1:
                fragment = TimeRollUpFragment.newInstanceByItemId(projectId, 1);
                break;
            case 9:
                fragment = TimeRollUpFragment.newInstanceByItemTypeAndId(projectId, 9, sourceKey);
                break;
            case 3:
                fragment = TimeRollUpFragment.newInstance(position, 3);
                break;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Always POSITION_NONE, so the pages are recreated when the adapter data changes.
        return POSITION_NONE;
    }
}
