/*
 * Feeds a pager one RequestDetailFragment per RequestCardActionItem, built from the item's id,
 * type, subType and requestId, and titles each page with the item's type. The list is stored as
 * passed in, so getItems returns the same list the pages are drawn from.
 */
package com.obrano.wand.manager.actionitems.request.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.actionitems.request.ui.RequestDetailFragment;

import java.util.List;

public class RequestDetailPagerAdapter extends FragmentStatePagerAdapter {

    private final List<RequestCardActionItem> items;

    public RequestDetailPagerAdapter(FragmentManager fm, List<RequestCardActionItem> list) {
        super(fm);
        this.items = list;
    }

    public List<RequestCardActionItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        RequestCardActionItem currentItem = items.get(position);
        return RequestDetailFragment.newInstance(currentItem.id, currentItem.type, currentItem.subType, currentItem.requestId);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and rebuild all fragments through
        // getItem on each notifyDataSetChanged, so pages follow changes to the list.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).type;
    }
}
