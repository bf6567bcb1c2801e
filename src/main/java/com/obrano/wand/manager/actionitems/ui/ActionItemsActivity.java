/*
 * Hosts the manager's action-items screen: onCreate installs an ActionItemsPagerFragment as the
 * root content, and the fragment callbacks this activity implements each turn a selection into an
 * Intent for the matching detail or rollup activity. Launch extras under "from" or
 * "approval_billing" are handed to the pager fragment as its arguments, so it can open on a chosen
 * tab. Back presses go to the pager's current page first. When the activity is destroyed, it
 * resets paging and mode state on the shared approval singletons.
 */
package com.obrano.wand.manager.actionitems.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.all.ui.AllActionItemFragment;
import com.obrano.wand.manager.actionitems.all.ui.AllActionItemsDetailActivity;
import com.obrano.wand.manager.actionitems.changes.ui.ChangeDetailActivity;
import com.obrano.wand.manager.actionitems.changes.ui.ChangesListingFragment;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupPagerActivity;
import com.obrano.wand.manager.actionitems.expense.ui.ui.ExpenseListFragment;
import com.obrano.wand.manager.actionitems.feedback.ui.FeedBackDetailActivity;
import com.obrano.wand.manager.actionitems.feedback.ui.FeedBackListFragment;
import com.obrano.wand.manager.actionitems.project.ui.TelvaRoListFragment;
import com.obrano.wand.manager.actionitems.project.ui.TelvaRoRollUpActivity;
import com.obrano.wand.manager.actionitems.request.ui.CandidateHireApprovalFragment;
import com.obrano.wand.manager.actionitems.time.ui.RollupPagerActivity;
import com.obrano.wand.manager.actionitems.time.ui.TimeListingFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import app.changeapproval.ChangeApprovalManager;
import app.notification.NotificationRepository;
import app.requestactions.RequestActionManager;
import expense.approval.ExpenseApprovalManager;
import timecard.action.TimeCardActionRepository;

public class ActionItemsActivity extends ManagerBaseActivity implements
        TimeListingFragment.TimeListingListener,
        FeedBackListFragment.FeedbackSelectionListener,
        AllActionItemFragment.ActionListener,
        TelvaRoListFragment.TelvaRoActions,
        ChangesListingFragment.OnDetailRequestListener,
        ExpenseListFragment.ExpenseActionListener
{
    /**
     * Set in onCreate when the launching Intent carries a "from" extra; onBackPressed then raises
     * the notification repository's syncing flag.
     */
    private boolean fromNotification;

    @Override
    public void setApproveEnabled(boolean enabled) {
        // The fragment is looked up but not used further, so this callback changes nothing.
        ManagerBaseFragment mf =
                (ManagerBaseFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public void onItemOpened(int position) {
        Intent intent = new Intent(ActionItemsActivity.this, AllActionItemsDetailActivity.class);
        intent.putExtra("index", position);
        // The position goes under "index"; request code 9999 is also used by the project,
        // expense-card and approval-item launches.
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onItemSelected(int selectedItemId, boolean isNonDelegate) {
        Intent intent = new Intent(ActionItemsActivity.this, FeedBackDetailActivity.class);
        intent.putExtra("com.obrano.wand.feedback.selected_item_id", selectedItemId);
        intent.putExtra("com.obrano.wand.feedback.nondelegate.selected_item_id", isNonDelegate);
        startActivity(intent);
    }


    @Override
    public void openTimeCard(long selectedId, String selectedType, int from) {
        Intent intent = new Intent(ActionItemsActivity.this, RollupPagerActivity.class);
        intent.putExtra("com.obrano.wand.manger_rollup_id", selectedId);
        intent.putExtra("com.obrano.wand.manger_rollup_time_card_type", selectedType);
        intent.putExtra("from", from);
        // Request code 1234 is shared with onItemAction and onExpenseDetailRequested.
        startActivityForResult(intent, 1234);
    }

    @Override
    public void onItemAction(TimeCardActionItem item, int action) {
        // Unlike openTimeCard, this puts no card type in the Intent, and the action value travels
        // under the same "from" key.
        Intent intent = new Intent(ActionItemsActivity.this, RollupPagerActivity.class);
        intent.putExtra("com.obrano.wand.manger_rollup_id", item.id);
        intent.putExtra("from", action);
        startActivityForResult(intent, 1234);
    }

    @Override
    public void openProjectCard(ProjectCardActionItem item, int from) {
        Intent intent = new Intent(ActionItemsActivity.this, TelvaRoRollUpActivity.class);
        intent.putExtra("ITEM_ID", item.id);
        intent.putExtra("from", from);
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onExpenseCardSelected(long expenseId, int position) {
        Intent intent = new Intent(ActionItemsActivity.this, ExpenseRollupPagerActivity.class);
        intent.putExtra("com.obrano.wand.manger_rollup_id", expenseId);
        intent.putExtra("com.obrano.wand.manger_view_pager_position", position);
        // The scrolling flag is always true here; onExpenseDetailRequested sends a card type and
        // "from" value instead of a pager position.
        intent.putExtra("com.obrano.wand.manger.expense.is.scrolling_available", true);
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onExpenseDetailRequested(long selectedId, String selectedType, int from) {
        Intent intent = new Intent(this, ExpenseRollupPagerActivity.class);
        intent.putExtra("com.obrano.wand.manger_rollup_id", selectedId);
        intent.putExtra("com.obrano.wand.manger_rollup_card_type", selectedType);
        intent.putExtra("from", from);
        startActivityForResult(intent, 1234);
    }

    /**
     * Asks the pager's current page whether it wants to consume Back. Any other root fragment, or
     * none, yields false.
     */
    private boolean isPagerHandlingBack() {
        Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (f instanceof ActionItemsPagerFragment)
            return ((ActionItemsPagerFragment)f).isCurrentPageHandlingBack();
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when the current page did not take the event. The syncing
        // flag below is set either way whenever the screen came from a notification.
        if (!isPagerHandlingBack()) super.onBackPressed();
        if (fromNotification) NotificationRepository.getInstance().isSyncing = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionItemsPagerFragment actionItemPagerFragment = new ActionItemsPagerFragment();
        // getExtras may be null; both helpers below return false for a null bundle, so the pager
        // then gets no arguments.
        Bundle bundle = getIntent().getExtras();
        if(hasFromExtra(bundle)) {
            fromNotification = true;
            actionItemPagerFragment.setArguments(bundle);
        }
        if(hasApprovalBillingExtra(bundle)){
            // The same extras bundle is set again, so a launch with both keys still ends with the
            // full bundle as the arguments.
            actionItemPagerFragment.setArguments(bundle);
        }

        // The fragment is installed only on a fresh start; after recreation the fragment manager
        // restores the existing pager, and the instance built above goes unused.
        if (savedInstanceState == null) FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, actionItemPagerFragment);
        // Time-card paging is reset to page 1, size 1, on every creation, including recreation.
        TimeCardActionRepository.getInstance().pageNumber = 1;
        TimeCardActionRepository.getInstance().pageSize = 1;
    }

    private static boolean hasFromExtra(Bundle bundle) {
        return bundle != null && bundle.containsKey("from");
    }
    private static boolean hasApprovalBillingExtra(Bundle bundle) {
        return bundle != null && bundle.containsKey("approval_billing");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These reset shared singleton state so the next visit starts clean.
        ExpenseApprovalManager.getInstance().resetPage();
        ChangeApprovalManager.obtain().resetMode();
        RequestActionManager.getInstance().invalidationCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Manager ActionItems page");
    }

    @Override
    public void openApprovalItem(long id, int from) {
        Intent intent = new Intent(ActionItemsActivity.this, TelvaRoRollUpActivity.class);
        intent.putExtra("ITEM_ID", id);
        intent.putExtra("from", from);
        startActivityForResult(intent, 9999);
    }

    @Override
    public void openChangeDetail(int selectedId, boolean isNonDelegate) {
        Intent intent = new Intent(ActionItemsActivity.this, ChangeDetailActivity.class);
        intent.putExtra("com.obrano.wand.changes.selected_item_id", selectedId);
        intent.putExtra("com.obrano.wand.changes.nondelegate.selected_index", isNonDelegate);
        startActivity(intent);
    }

    @Override
    public void showRequestDialog(Fragment callingFragment, long changeId, String changeReason, String purchaseType, int index, String changeDescription, long openDate, long closeDate, String positionID, String supplier, String orgUnitID) {
        CandidateHireApprovalFragment fragment = CandidateHireApprovalFragment.newInstance(changeId, changeReason, purchaseType, index, changeDescription, openDate, closeDate, positionID, supplier, orgUnitID);

        // There is no target fragment, only request code 1234. The calling fragment is passed
        // separately as the source.
        fragment.setTargetFragment(null, 1234);
        fragment.setSourceFragment(callingFragment);

        // The dialog fragment replaces the pager with a back-stack entry, so Back pops it and
        // shows the pager again.
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, fragment);
    }
}
