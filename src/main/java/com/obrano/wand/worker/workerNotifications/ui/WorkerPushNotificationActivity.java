/*
 * Hosts the worker push-notification flow and supplies the navigation that
 * WorkerNotificationListFragment and WorkerPushNotificationFragment call back into.
 * showNotificationDialog and onViewEvent pass the same notificationExtras to the dialog or to the
 * full-screen fragment. Each open method builds an Intent for the time, talent network or expense
 * screen. The two expense methods first set state on the shared ExpenseManager.
 */
package com.obrano.wand.worker.workerNotifications.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.notifications.ui.PushNotificationActivity;
import com.obrano.wand.common.notifications.ui.PushNotificationDialogFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;
import com.obrano.wand.worker.expense.ui.ExpenseActivity;
import com.obrano.wand.worker.talentnetwork.ui.TalentNetworkActivity;
import com.obrano.wand.worker.time.dto.AddTimeBundle;
import com.obrano.wand.worker.time.ui.TimeListingActivity;
import com.obrano.wand.worker.workerNotifications.WorkerNotificationListFragment;

import expense.ExpenseManager;

import java.util.ArrayList;
import java.util.List;

public class WorkerPushNotificationActivity extends PushNotificationActivity implements WorkerNotificationListFragment.ExpenseNotificationListener {

    @Override
    public void openTimeEntry(String id, String bid, String weekEnding) {
        Intent intent =  new Intent(this, TimeListingActivity.class);
        AddTimeBundle addTimeBundle = new AddTimeBundle();
        // The bundle carries the engagement id as title, the bid as subtitle and the week ending
        // as its single tag; flow type 1113 travels beside it.
        addTimeBundle.title = id;
        addTimeBundle.subtitle = bid;
        addTimeBundle.description = "Not Applicable";
        List<String> tags = new ArrayList<>(1);
        tags.add(weekEnding);
        addTimeBundle.tags = tags;
        intent.putExtra("com.obrano.wand.WORKER_ADDTIME_BUNDLE", addTimeBundle);
        intent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", 1113);
        startActivity(intent);
    }

    @Override
    protected void showNotificationDialog() {
        PushNotificationDialogFragment notificationFragment = new WorkerPushNotificationDialogFragment();
        notificationFragment.setArguments(notificationExtras);
        notificationFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onViewEvent() {
        Fragment fragment = new WorkerPushNotificationFragment();
        fragment.setArguments(notificationExtras);
        // The back stack is cleared and the full-screen fragment takes the content area.
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    @Override
    public void openTalentNetworkJob(String jobId) {
        Intent intent =  new Intent(this, TalentNetworkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Long.parseLong throws NumberFormatException for a null or non-numeric jobId.
        intent.putExtra("jobInvitationId", Long.parseLong(jobId));
        startActivity(intent);

    }

    @Override
    public void openRejectedExpenseItem(Notification.RejectedExpense item) {
        // offlineMode is set on the shared manager before the activity starts and remains set
        // afterwards.
        ExpenseManager.getInstance().offlineMode = item.istravel;
        Intent intent =  new Intent(this, ExpenseActivity.class);
        // A null or empty reason falls back to the status REJECTED.
        if(TextUtils.isEmpty(item.billingitem_status_reason)){
            intent.putExtra("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", "REJECTED");
        }else{
            intent.putExtra("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", item.billingitem_status_reason);
        }
        intent.putExtra("com.obrano.wand.WORKER_HISTORY_BILL_ID", item.bid);
        intent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_ID", item.reqId);
        intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 2);
        intent.putExtra("com.obrano.wand.WORKER_IS_LOCALLY_SAVED_EXPENSE", false);
        startActivity(intent);
    }

    @Override
    public void openExpenseDetails(Notification.RejectedExpense item) {
        ExpenseManager instance = ExpenseManager.getInstance();
        instance.offlineMode = item.istravel;
        // offlineMode is always updated, but nothing opens when the category name is not among the
        // loaded categories; the list fragment loads them before calling this.
        instance.selectedCategory = instance.findCategoryByName(item.category);
        if(ExpenseManager.getInstance().selectedCategory != null) {
            ExpenseDetails expenseDetails = new ExpenseDetails();
            expenseDetails.id = item.bid;
            expenseDetails.reqId = item.reqId;
            // The details hold only the bill id and reqId, and are stored on the shared manager
            // before the activity starts.
            instance.expenseDetails = expenseDetails;
            Intent intent =  new Intent(this, ExpenseActivity.class);
            intent.putExtra("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", "REJECTED");
            intent.putExtra("com.obrano.wand.WORKER_HISTORY_BILL_ID", item.bid);
            intent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_ID", item.reqId);
            intent.putExtra("com.obrano.wand.WORKER_EXPENSE_ID", item.entid);
            intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 3);
            startActivity(intent);
        }
    }
}
