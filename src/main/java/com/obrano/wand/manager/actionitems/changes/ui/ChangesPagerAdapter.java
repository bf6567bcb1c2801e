/*
 * Supplies one ChangeDetailFragment per page of a detail pager. Pages come from a held list (the
 * manager cache or one passed in) or from ActionItemManager's pending items. A startIndex above -1
 * gives a single page fixed at that index.
 */
package com.obrano.wand.manager.actionitems.changes.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import java.util.LinkedList;

import actionitems.manager.ActionItemManager;
import app.changeapproval.ChangeApprovalManager;

class ChangesPagerAdapter extends FragmentPagerAdapter
{

  // region Fields

  private final boolean fromLocalList;

  private final int pageCount;

  private final int startIndex;

  private boolean useFullList = false;

  private LinkedList<ChangesCardActionItem> localItems;

  // endregion


  // region Constructors

  public ChangesPagerAdapter(FragmentManager fm, boolean localList, int startIndex)
  {
    super(fm);
    this.fromLocalList = localList;
    this.startIndex = startIndex;
    // One page when a start index is given; otherwise the flattened ChangeApprovalManager cache
    // sets the page count.
    if (this.startIndex > -1)
    {
      this.pageCount = 1;
    } else
    {
      this.localItems = ChangeApprovalManager.obtain().cache.flatValues();
      this.pageCount = this.localItems.size();
    }
  }

  public ChangesPagerAdapter(
      FragmentManager fm,
      boolean localList, int startIndex,
      LinkedList<ChangesCardActionItem> items
  )
  {
    super(fm);
    this.useFullList = true;
    this.fromLocalList = localList;
    this.startIndex = startIndex;
    this.localItems = items;
    this.pageCount = items.size();
  }

  // endregion


  // region FragmentPagerAdapter memebers

  @Override
  public int getCount()
  {
    return this.pageCount;
  }

  @Override
  public Fragment getItem(int position)
  {
    BaseActionItem item;
    // fromLocalList false reads the held list by page position. true reads ActionItemManager's
    // pending items, at startIndex when one is set.
    if (!this.fromLocalList)
    {
      item = this.localItems.get(position);
    } else
    {
      if (this.startIndex > -1)
      {
        position = this.startIndex;
      }
      item =
          ActionItemManager.getInstance()
              .getPendingItemAt(position);
    }
    String id = String.valueOf(((ChangesCardActionItem) item).id);
    String type = ((ChangesCardActionItem) item).type;
    String opuId = ((ChangesCardActionItem) item).opUnitId;
    int actionType = item.getItemType();
    int opMode;
    // opMode is 113 for the list-given constructor, otherwise 1 for pending items and 3 for the
    // held list.
    if (this.useFullList)
    {
      opMode = 113;
    } else
    {
      opMode = this.fromLocalList ? 1 :
          3;
    }
    // Types 1 and 2 are opened by id, type 3 by bId; any other type yields null.
    switch (actionType)
    {
      case 1:
      case 2:
        return ChangeDetailFragment
            .newInstance(id, actionType, position, opMode, opuId);
      case 3:
        return ChangeDetailFragment
            .newInstance(String.valueOf(((ChangesCardActionItem) item).bId), actionType,
                position, opMode,
                opuId
            );
      default:
        return null;
    }
  }

  // endregion


}
