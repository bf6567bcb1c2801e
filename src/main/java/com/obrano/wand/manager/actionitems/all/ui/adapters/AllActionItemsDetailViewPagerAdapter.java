/*
 * Builds one detail fragment per action item held by the ActionItemManager singleton and picks the
 * fragment type from the item's runtime class. getCount and getItem both read that shared list, so
 * a pager position is an index straight into it. Because getItemPosition returns POSITION_NONE,
 * calling notifyDataSetChanged makes the pager drop and recreate its current pages after the list
 * changes.
 */
package com.obrano.wand.manager.actionitems.all.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.base.BaseFragmentKT;
import com.obrano.wand.manager.actionitems.changes.ui.ChangeDetailFragment;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupFragment;
import com.obrano.wand.manager.actionitems.feedback.ui.FeedBackDetailFragment;
import com.obrano.wand.manager.actionitems.request.ui.RequestDetailFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardRollupProjectFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;

import actionitems.manager.ActionItemManager;

public class  AllActionItemsDetailViewPagerAdapter extends FragmentStatePagerAdapter {

	public interface DetailPagerListener {
		void onPageChanged();
		void onPageEmpty();
	}

	public AllActionItemsDetailViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * The type checks are separate ifs rather than else-ifs, so a later match would replace an
	 * earlier one. Feedback items return at once. An item that matches none of the card types
	 * leaves fragment unset, and null is returned.
	 */
	@Override public Fragment getItem(int position) {
		BaseActionItem actionItem = ActionItemManager.getInstance().getItem(position);
		BaseFragmentKT fragment = null;
		if (actionItem instanceof ExpenseCardActionItem) {
			// Only the position is passed, so the fragment has to find its item by index in the
			// same manager list.
			fragment = ExpenseRollupFragment.newInstance(position, 2, true);
		}
		if (actionItem instanceof RequestCardActionItem) {
			RequestCardActionItem rci = (RequestCardActionItem) ActionItemManager.getInstance().getItem(position);
			fragment = RequestDetailFragment.newInstance(rci.id, rci.type, rci.subType, rci.requestId);
		}
		if (actionItem instanceof TimeCardActionItem) {
			fragment = TimeRollUpFragment.newInstance(position, 2);
		}
		if( actionItem instanceof ProjectCardActionItem) {
			ProjectCardActionItem projectActionItem = (ProjectCardActionItem) actionItem;
			// Only the exact string "Expense" selects the expense rollup. Every other project type
			// gets the time-card project rollup.
			if (projectActionItem.type.equals("Expense")) {
				// The last two arguments say whether a page exists before and after this one. With
				// 3 items, position 0 passes false, true, position 1 passes true, true, and
				// position 2 passes true, false.
				fragment = ExpenseRollupFragment.newInstanceForRollupById(projectActionItem.id, true, 2, position, position > 0, position < getCount() -1);
			} else {
				fragment = TimeCardRollupProjectFragment.newInstance(position, 2);
			}
		}

		if(actionItem instanceof ChangesCardActionItem) {
			ChangesCardActionItem rci = (ChangesCardActionItem) ActionItemManager.getInstance().getItem(position);
			fragment = ChangeDetailFragment.newInstance(rci.id, rci.getItemType(), position, 2, rci.opUnitId);
		}

		if(actionItem instanceof FeedbackCardActionItem) {
			return FeedBackDetailFragment.newInstanceByIndex(position, 2);
		}

		return fragment;
	}

	/**
	 * Read fresh from the manager each call, so it must agree with getItem for every
	 * position.
	 */
	@Override public int getCount() {
		return ActionItemManager.getInstance().countAllItems();
	}

	// Pages are always rebuilt when the data set changes.
	@Override public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
