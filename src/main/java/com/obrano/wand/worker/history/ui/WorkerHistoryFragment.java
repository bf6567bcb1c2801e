/*
 * Shows one category's history, "Time" or "Expense" taken from the arguments, in an expandable
 * list grouped by the keys of a map from the shared ExpenseHistoryCache. On start it binds the
 * cached map if the cache has one; otherwise it loads page 1, and the cache answers through
 * onHistoryLoaded or onError. Paging keeps pageNumber, loadedCount, loading and endReached in
 * step. Scrolling to the last row, or a list that does not fill the screen, raises pageNumber and
 * loads; a failure or missing network lowers it again, and pull-to-refresh resets everything to
 * page 1. Tapped children go to the host activity, which must implement HistoryItemListener.
 */
package com.obrano.wand.worker.history.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.expense.history.ExpenseHistoryCache;
import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.history.dto.WorkerHistoryItems;

import java.util.List;
import java.util.Map;

public class WorkerHistoryFragment extends BaseFragment implements ExpenseHistoryCache.HistoryListener,
        ExpandableListView.OnChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ExpandableListView listView;
    private WorkerHistoryExpandableAdapter listAdapter;
    private ExpenseHistoryCache historyManager;
    private HistoryItemListener itemListener;
    /**
     * Replaced in onCreate by the category argument, which getTotalCount, getDraftCount and
     * showEmptyState compare against "Time".
     */
    private String category = "Expense";
    /**
     * Sum of the list sizes of every response since the last reset; checkEndReached compares it
     * with the server total.
     */
    private int loadedCount;
    /**
     * The page being requested or last received; it is raised before a page load and lowered back,
     * never below 1, when that load fails.
     */
    private int pageNumber = 1;
    /**
     * Group order is the key order of this map; the adapter is built from it and onChildClick
     * turns group positions back into keys the same way.
     */
    private Map<String, List<WorkerHistoryItems.HistoryItem>> historyItems;
    /**
     * loading blocks overlapping requests; endReached stops further page loads until a refresh
     * clears it.
     */
    private boolean loading, endReached;

    //region Lifecycle
    public static WorkerHistoryFragment newInstance(String type) {
        WorkerHistoryFragment historyFragment = new WorkerHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.obrano.wand.WORKER_HISTORY_CATEGORY", type);
        historyFragment.setArguments(bundle);
        return historyFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // historyManager is set in onCreate, which runs first. A null map means nothing is cached
        // for this category yet; an empty map means it was loaded and held no groups.
        historyItems = historyManager.getCategoryMap(category);
        if (historyItems == null) {
            showProgress(true, false);
            loadHistory();
        } else {
            if (historyItems.size() <= 0) {
                showEmptyState();
            } else {
                bindAdapter();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws a ClassCastException if the host activity does not implement
        // HistoryItemListener.
        itemListener = (HistoryItemListener) activity;
    }
    //endregion

    //region Activity methods
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View itemView, int groupPosition, int childPosition, long id) {
        // Turns the group position back into a key by taking the map's keys in iteration order.
        String categoryKey = (String) historyItems.keySet().toArray()[groupPosition];

        // Rows past the end of the group's list carry no item and are ignored.
        if (childPosition >= historyItems.get(categoryKey).size()) {
            return false;
        }
        WorkerHistoryItems.HistoryItem historyItem = historyItems.get(categoryKey).get(childPosition);
        if (itemListener != null) {
            itemListener.onHistoryItemTapped(historyItem);
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on newInstance having set the arguments; without them getArguments returns null
        // and this throws.
        category = bundle.getString("com.obrano.wand.WORKER_HISTORY_CATEGORY");
        historyManager = ExpenseHistoryCache.getSharedInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is handed to the base class's setContentView, and the base class's
        // view is the one returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View containerView = inflater.inflate(R.layout.worker_history_fragment, container, false);
        setContentView(containerView);
        setupListView(containerView);
        return view;
    }

    @Override
    public void onError(com.obrano.wand.common.dto.Error error) {
        finishLoading();
        // Undoes the increment made before the failed request, so the next scroll or short-list
        // check asks for the same page again.
        if (pageNumber > 1) {
            pageNumber -= 1;
        }
        showError(error);
    }

    @Override
    public void onHistoryLoaded(WorkerHistoryItems historyItems, Map<String, ? extends List<? extends WorkerHistoryItems.HistoryItem>> others) {
        // The callback can arrive after the activity has gone, so UI work is skipped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        finishLoading();
        if (historyItems.data.historyItemList != null) {
            // The map from the cache replaces the local one wholesale, while loadedCount only
            // grows by this response's own list size.
            this.historyItems = (Map<String, List<WorkerHistoryItems.HistoryItem>>) others;
            loadedCount += historyItems.data.historyItemList.size();
            bindAdapter();
            checkEndReached(historyItems);
        }
        // Runs even when the response had no list, so a short list can still ask for the next page
        // unless loading is set or the end was reached.
        loadMoreIfShort();
        handleEmptyResult(historyItems);
    }

    @Override
    public void onRefresh() {
        // A pull while a request is running is ignored; otherwise paging restarts from page 1 with
        // the counters cleared.
        if (!loading) {
            loadedCount = 0;
            pageNumber = 1;
            endReached = false;
            loadHistory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // loadHistory tags its requests with this class name, so this cancels pending history
        // requests with that tag; the Time and Expense pages share the same tag.
        ApiServiceManager.Companion.getInstance().cancelRequest(getClass().getName());
    }

    @Override
    public void onSuccess(WorkerHistoryItems WorkerHistoryItems) {

    }
    //endregion

    //region Private
    private void bindAdapter() {
        // The first bind creates the adapter over the current map and attaches the paging scroll
        // listener; later binds only notify the adapter.
        if (listAdapter == null) {
            listAdapter = new WorkerHistoryExpandableAdapter(getActivity(), historyItems);
            listView.setAdapter(listAdapter);
            listView.setOnScrollListener(new ScrollPagingListener());
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // Every group is expanded, and setupListView swallows group clicks, so groups stay open.
        int count = listAdapter.getGroupCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                listView.expandGroup(i);
            }
        }
    }

    private void checkEndReached(WorkerHistoryItems historyItems) {
        // For example, if two responses return 20 and 25 items and totalExp is 45, loadedCount
        // reaches 45 and further paging stops.
        int total = getTotalCount(historyItems);
        // Paging ends once the loaded count reaches or passes the total.
        if (loadedCount >= total) {
            endReached = true;
        }
    }

    /**
     * Counts the cache's "draft" items; for categories other than Time the badge count is
     * subtracted. With 3 drafts and a badge count of 3 the result is 0, and showEmptyState shows
     * the empty view.
     */
    private int getDraftCount() {
        int draftCount = 0;
        Map<String, List<WorkerHistoryItems.HistoryItem>> otherItems = historyManager.otherItems;
        if (otherItems != null && otherItems.containsKey("draft")) {
            draftCount = otherItems.get("draft").size();
        }
        if (!category.equalsIgnoreCase("Time")) {
            draftCount = draftCount - historyManager.getBadgeCount();
        }
        return draftCount;
    }

    private int getTotalCount(WorkerHistoryItems historyItems) {
        if (category.equalsIgnoreCase("Time")) {
            return historyItems.data.totalTime;
        } else {
            return historyItems.data.totalExp;
        }
    }

    private void handleEmptyResult(WorkerHistoryItems historyItems) {
        // Only a first-page response with a data list can switch to the empty state.
        if (pageNumber != 1 || historyItems == null) {
            return;
        }
        if (historyItems.data == null || historyItems.data.historyItemList == null) {
            return;
        }
        if (getTotalCount(historyItems) == 0) {
            showEmptyState();
        }
    }

    private void loadHistory() {
        // Without a network no request is made: pageNumber is rolled back, and the error state
        // appears only when nothing is shown yet.
        if (isNetworkAvailable()) {
            loading = true;
            historyManager.load(category, pageNumber, getActivity().getApplication(), this, getClass().getName());
        } else {
            finishLoading();
            if (pageNumber > 1) {
                pageNumber -= 1;
            }
            if (historyItems == null || historyItems.size() <= 0) {
                showErrorState(null);
            }
        }
    }

    // Loads the next page when the loaded items do not fill the list
    private void loadMoreIfShort() {
        // Posted so the check runs after the list has laid out the new rows rather than measuring
        // the old layout.
        listView.post(new Runnable() {

            @Override
            public void run() {
                int totalCount = listView.getChildCount();
                // With no children, getChildAt(-1) returns null, so an empty list never triggers a
                // load from here.
                View lastView = listView.getChildAt(totalCount - 1);
                // The last row ending above the list's bottom edge means the rows do not fill the
                // screen yet.
                if (lastView != null && lastView.getBottom() < listView.getBottom()) {
                    if (!loading && !endReached) {
                        pageNumber += 1;
                        showProgress(true, false);
                        loadHistory();
                    }
                }
            }
        });
    }

    private void setupListView(View container) {
        listView = container.findViewById(R.id.expandable_list_view);
        listView.setNestedScrollingEnabled(true);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View itemView, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups cannot be collapsed.
                return true;
            }

        });
        listView.setOnChildClickListener(this);
        listView.setDividerHeight(0);
        setupSwipeRefresh(container);
    }

    private void showEmptyState() {
        // For Expense the empty view appears only when getDraftCount is 0; otherwise the area
        // stays blank.
        hideEmptyView();
        if (category.equalsIgnoreCase("Time")) {
            showEmptyView(LocalizedLabels.instance.getEnterNameText(getActivity()), R.drawable.worker_empty_no_time_result);
        } else {
            int count = getDraftCount();
            if (count == 0) {
                showEmptyView(LocalizedLabels.instance.getPastExpenseHistoryText(getActivity()), R.drawable.worker_empty_no_expense_result);
            }
        }
    }
    //endregion

    //region Utils

    private void finishLoading() {
        hideProgress();
        hideEmptyView();
        loading = false;
    }
    //endregion

    //region Inner class
    public interface HistoryItemListener {
        void onHistoryItemTapped(WorkerHistoryItems.HistoryItem historyItem);
    }

    class ScrollPagingListener implements AbsListView.OnScrollListener {

        private int scrollState;

        @Override
        public void onScroll(AbsListView absListView, int firstVisible, int visibleItemCount, int totalCount) {
            // For example, firstVisible 10 with 5 visible rows and a total of 15 gives 15 >= 15,
            // so the last row counts as visible.
            boolean lastItemVisible = (firstVisible + visibleItemCount) >= totalCount;
            // A scroll state of 0 is SCROLL_STATE_IDLE, so only a touch scroll or fling loads
            // more, not the onScroll calls made during layout.
            if (!loading && lastItemVisible && scrollState != 0 && !endReached) {
                pageNumber += 1;
                showProgress(true, false);
                loadHistory();
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int state) {
            scrollState = state;
        }

    }
    //endregion

}
