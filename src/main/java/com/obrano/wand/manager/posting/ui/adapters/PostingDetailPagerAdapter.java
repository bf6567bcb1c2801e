/*
 * Turns a list of posting items into pager pages, one per item, choosing a workforce detail page
 * for engagement items and a posting detail page for the rest. Each page is told whether it has a
 * neighbour before and after it, which lets it offer previous and next navigation.
 */
package com.obrano.wand.manager.posting.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.posting.dto.PostingListingResponse;
import com.obrano.wand.manager.posting.ui.PostingDetailFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailFragment;

import java.util.LinkedList;

public class PostingDetailPagerAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * Held as passed in, so getCount and getItem follow any later change to the list.
	 */
	private final LinkedList<PostingListingResponse.PostingItem> items;
	private final int detailType;
	
	public PostingDetailPagerAdapter(FragmentManager fm, LinkedList<PostingListingResponse.PostingItem> items, int detailType) {
		super(fm);
		this.items = items;
		this.detailType = detailType;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Fragment getItem(int i) {
		PostingListingResponse.PostingItem item = items.get(i);
		if (item.isEngagement) {
			// The two booleans mark whether a previous and a next page exist. With 3 items, i = 0
			// gives false, true and i = 2 gives true, false. Engagement pages receive 0 where
			// posting pages receive detailType.
			return WorkforceDetailFragment.newDelegateInstance(item.requirementId, item.sortIndex, item.rowIndex, i > 0, (i < (getCount() - 1)),
					0, item.selected);
		} else {
			return PostingDetailFragment.newInstance(item.requirementId, item.sortIndex, item.rowIndex, i > 0, (i < (getCount() - 1)), detailType,
					item.selected);
		}
	}
}
