/*
 * Hosts the worker history screen: on first creation it puts a WorkerHistoryPagerFragment into the
 * content view. Taps arrive from the list fragments as HistoryItem objects or from the recycler
 * adapter as HistoryEntry objects, and both go through onHistoryItemTapped. Expense items open
 * ExpenseActivity with request code 102; Hourly, Daily, Period, Mixed and PER_UNIT items open
 * TimeListingActivity with code 0; any other type gets an unsupported dialog. When those
 * activities return, the pager is refreshed, which clears the shared history cache. When the
 * screen is destroyed, the cache is reset.
 */
package com.obrano.wand.worker.history.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.expense.history.ExpenseHistoryCache;
import app.history.HistoryEntry;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.common.ui.WorkerBaseActivity;
import com.obrano.wand.worker.expense.ui.ExpenseActivity;
import com.obrano.wand.worker.history.dto.WorkerHistoryItems;
import com.obrano.wand.worker.history.ui.adapter.HistoryRecyclerViewAdapter;
import com.obrano.wand.worker.time.dto.AddTimeBundle;
import com.obrano.wand.worker.time.ui.TimeListingActivity;

import expense.ExpenseManager;

import java.util.ArrayList;
import java.util.List;

public class WorkerHistoryActivity extends WorkerBaseActivity implements WorkerHistoryFragment.HistoryItemListener,
        HistoryRecyclerViewAdapter.OnHistoryItemClickListener {

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen("Worker History listing page");
        // After recreation the fragment manager restores the pager on its own, so the pager is
        // only placed when there is no saved state.
        if (savedInstanceState == null) FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, new WorkerHistoryPagerFragment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful expense return checks the modified flag; every other result refreshes.
        // For example, RESULT_OK with code 102 and the flag false leaves the lists as they are,
        // while RESULT_CANCELED with code 102, or any return from the time listing (code 0),
        // reloads them.
        if (resultCode == RESULT_OK && requestCode == 102 && data != null) {
            Bundle extras = data.getExtras();
            boolean modified = extras.getBoolean("com.obrano.wand.WORKER_EXPNESE_IS_MODIFIED");
            if (modified) {
                WorkerHistoryPagerFragment pagerFragment = findPagerFragment();
                if (pagerFragment != null) {
                    pagerFragment.refresh();
                }
            }
        } else {
            WorkerHistoryPagerFragment pagerFragment = findPagerFragment();
            if (pagerFragment != null) {
                pagerFragment.refresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when returnHomeIfStackEmpty(true) returns false.
        if (!returnHomeIfStackEmpty(true)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list fragments look in this shared cache before loading, so resetting it here keeps
        // its contents from outliving the screen.
        ExpenseHistoryCache.getSharedInstance().reset();
    }
    //endregion

    //region HistoryItemListener
    @Override
    public void onHistoryItemTapped(WorkerHistoryItems.HistoryItem historyItem) {
        if (historyItem.itemType.equalsIgnoreCase("EXPENSE")) {
            trackEvent("Worker History listing page", "Wkr History listing expense item tapped", null);
            // Travel expenses run in offline mode, the same flag AddExpenseTypePagerAdapter sets
            // for its travel page.
            ExpenseManager.getInstance().offlineMode = historyItem.isTravel;
            Intent intent = new Intent(this, ExpenseActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 2);
            intent.putExtra("com.obrano.wand.WORKER_IS_LOCALLY_SAVED_EXPENSE", historyItem.isLocallySavedItem);
            // A locally saved item passes its ExpenseDetails through the shared ExpenseManager
            // instead of the intent. A server item instead passes its bill id and status, and both
            // kinds pass the engagement id.
            if (historyItem.isLocallySavedItem) {
                ExpenseManager.getInstance().expenseDetails = historyItem.expenseDetails;
                bundle.putInt("com.obrano.wand.WORKER_ENGAGEMENT_ID", historyItem.reqId);
                intent.putExtras(bundle);
            } else {
                // A pending item sends its reason in the status extra, and any other item sends
                // its status; a null status here throws a NullPointerException.
                if (historyItem.status.equalsIgnoreCase("pending")) {
                    bundle.putString("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", historyItem.reason);
                } else {
                    bundle.putString("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", historyItem.status);
                }
                bundle.putLong("com.obrano.wand.WORKER_HISTORY_BILL_ID", historyItem.id);
                bundle.putInt("com.obrano.wand.WORKER_ENGAGEMENT_ID", historyItem.reqId);
                intent.putExtras(bundle);
                intent.putExtra("com.obrano.wand.WORKER_IS_LOCALLY_SAVED_EXPENSE", false);
            }
            startActivityForResult(intent, 102);
        } else if (historyItem.itemType.equalsIgnoreCase("Hourly")
                || historyItem.itemType.equalsIgnoreCase("Daily")
                || historyItem.itemType.equalsIgnoreCase("Period")
                || historyItem.itemType.equalsIgnoreCase("Mixed")
                || historyItem.itemType.equalsIgnoreCase("PER_UNIT")) {
            // "Did Not Work" time entries have no listing to open, so the user only sees the
            // message stored under error code 766.
            if (historyItem.reason.equalsIgnoreCase("Did Not Work")) {
                UiUtils.showMessageWithOk(this, ErrorCodeManager.getSharedInstance().getErrorMessage(766), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {

                trackEvent("Worker History listing page", "Worker History listing time item tapped", null);
                Intent intent = new Intent(this, TimeListingActivity.class);
                AddTimeBundle addTimeBundle = new AddTimeBundle();
                // AddTimeBundle serves as a plain carrier. For reqId 42 and bill id 7, title
                // becomes "42" and subtitle "7", description holds tmpType, footer the status, and
                // the single tag the item's date.
                addTimeBundle.title = String.valueOf(historyItem.reqId);
                addTimeBundle.subtitle = String.valueOf(historyItem.id);
                addTimeBundle.description = historyItem.tmpType;
                addTimeBundle.footer = historyItem.status;
                List<String> tagList = new ArrayList<>(1);
                tagList.add(historyItem.date);
                addTimeBundle.tags = tagList;
                intent.putExtra("com.obrano.wand.WORKER_ADDTIME_BUNDLE", addTimeBundle);
                intent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", 1112);
                // Request code 0 lands in the else branch of onActivityResult, so coming back from
                // the time listing always refreshes the pager.
                startActivityForResult(intent, 0);
            }
        } else {
            LocalizedLabels labels = LocalizedLabels.instance;
            UiUtils.showTitledDialog(this, labels.getTimeCardNotSupportedLabel(this), labels.getUnsupportedTimecardTitle(this), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }
    //endregion

    //region Private
    @Nullable
    private WorkerHistoryPagerFragment findPagerFragment() {
        // onCreate placed the pager in android.R.id.content; if another fragment sits there, null
        // is returned and callers skip the refresh.
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.content);
        WorkerHistoryPagerFragment pagerFragment = null;
        if (current instanceof WorkerHistoryPagerFragment) {
            pagerFragment = (WorkerHistoryPagerFragment) current;
        }
        return pagerFragment;
    }
    //endregion

    @Override
    public void onHistoryItemClick(HistoryEntry historyEntry) {
        // Clicks from the recycler adapter unwrap the HistoryItem and take the same path as taps
        // from the list fragment.
        onHistoryItemTapped(historyEntry.getHistoryItem());
    }
}
