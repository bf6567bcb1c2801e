/*
 * Supplies the rollup ViewPager with one fragment per page, choosing an expense rollup or a time
 * card rollup fragment for each project card held by the ActionItemManager singleton. The rollup
 * mode sets both the page count and how a page finds its card: modes 9 and 1 look up one card by
 * itemId, and any other mode indexes the manager's projectCardItems list by page position.
 */
package com.obrano.wand.manager.actionitems.project;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardRollupProjectFragment;

import actionitems.manager.ActionItemManager;

public class TelvaRoRollupPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read by both getCount and getItem, so the count and the per-page lookup stay consistent.
     */
    private final int rollupMode;
    private final long itemId;

    public TelvaRoRollupPagerAdapter(FragmentManager fragmentManager, int rollupMode, long itemId) {
        super(fragmentManager);
        this.rollupMode = rollupMode;
        this.itemId = itemId;
    }

    @Override
    public int getCount() {
        // modes 1 and 9 show a single item, every other mode pages through all project cards
        return rollupMode != 1 &&
                rollupMode != 9 ?
                 ActionItemManager.getInstance().projectCardItems.size() : 1;
    }

    @Override
    public Fragment getItem(int position) {
        if(rollupMode == 9){
            // Looks the card up by itemId and, when the manager has none for it, falls back to the
            // manager's selected item cast to a project card.
            ProjectCardActionItem projectCardActionItem = ActionItemManager.getInstance().findProjectItem(itemId) != null ?
                    ActionItemManager.getInstance().findProjectItem(itemId) : (ProjectCardActionItem) ActionItemManager.getInstance().getSelectedItem();
            if(projectCardActionItem.type.equalsIgnoreCase("Expense")){
                // Built from itemId with fixed arguments rather than from a per-position card; in
                // this mode getCount is 1, so position is 0.
                return ExpenseRollupFragment.newInstanceForRollup(itemId, 2, false, 9,position,false,false);
            }else{
                return TimeCardRollupProjectFragment.newRollupInstance(itemId, rollupMode);
            }
        }else{
            if(rollupMode == 1){
                ProjectCardActionItem project = ActionItemManager.getInstance().findProjectItem(itemId);
                // getCount is 1 in this mode, so position is 0 and both neighbour flags evaluate
                // to false; the type check here is case-sensitive, unlike the other two branches.
                return project.type.equals("Expense") ? ExpenseRollupFragment.newInstanceForRollupById(project.id,true, rollupMode,position,position > 0, position < getCount()-1 ) :
                        TimeCardRollupProjectFragment.newRollupInstance(project.id,rollupMode);
            }else{
                if(ActionItemManager.getInstance().projectCardItems.get(position).type.equalsIgnoreCase("Expense")){
                    // Passes mode 5 rather than rollupMode; the last two arguments are true when a
                    // page exists before or after this one, so position 0 of three cards gives
                    // false, true.
                    return ExpenseRollupFragment.newInstanceForRollupById(ActionItemManager.getInstance().projectCardItems.get(position).id,true, 5,position,position > 0, position < getCount()-1);
                }else{
                    // Time card pages are created from the page position, not from the card's id.
                    return TimeCardRollupProjectFragment.newInstance(position, rollupMode);
                }
            }
        }
    }
}
