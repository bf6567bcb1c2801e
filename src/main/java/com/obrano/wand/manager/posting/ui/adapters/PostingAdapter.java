/*
 * Supplies a view pager with exactly two PostingListFragment pages, page 0 built with tab index 0
 * and firstId and page 1 with tab index 1 and secondId.
 */
package com.obrano.wand.manager.posting.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.posting.ui.PostingListFragment;

public class PostingAdapter extends FragmentStatePagerAdapter {

	private final int firstId;
	private final int secondId;

	public PostingAdapter(FragmentManager fm, int firstId, int secondId) {
		super(fm);

		this.firstId = firstId;
		this.secondId = secondId;
	}

	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public Fragment getItem(int i) {
		// Any position other than 0 yields the second page, which is enough since getCount is
		// fixed at 2.
		return i == 0 ? PostingListFragment.newInstance(0, firstId) : PostingListFragment.newInstance(1, secondId);
	}

}
