/*
 * Supplies one candidate detail fragment per item to a view pager, building each page on demand
 * from its item plus the section id and editable flag fixed at construction. The adapter keeps the
 * caller's list, so getCount follows its current size.
 */
package com.obrano.wand.manager.belvalia.candidates.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateRequestDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class CandidateRequestDetailPagerAdapter extends FragmentStatePagerAdapter {
	private final int sectionId;
	private List<CandidateItem> items = new ArrayList<>();
	private final boolean editable;

	public CandidateRequestDetailPagerAdapter(FragmentManager fm, List<CandidateItem> items,
											  int sectionId,
											  boolean editable) {
		super(fm);
		this.items = items;
		this.sectionId = sectionId;
		this.editable = editable;
	}

	@Override
	public Fragment getItem(int position) {
		return CandidateRequestDetailFragment.newInstance(items.get(position), sectionId,
				position > 0, position < items.size() - 1, editable);
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
