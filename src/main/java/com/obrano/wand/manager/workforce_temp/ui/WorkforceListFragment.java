/*
 * Paged list of workforce items for one tab, chosen by the type argument: workers or projects. The
 * items, page number and total count live in the shared WorkforceManager singleton, so this
 * fragment reads and writes the manager's list and counters for its type. A load runs
 * startLoading, then the manager's loadListing for the next page, then onListingLoaded,
 * submitItems and refreshAfterLoad, and ends in finishLoading. The loadState number (0 initial, 1
 * refresh, 2 next page) is passed through all of these steps and decides the UI work in each. The
 * parent fragment must implement WorkforceTabListener and the host activity must implement
 * WorkforceListFragmentListener.
 */
package com.obrano.wand.manager.workforce_temp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.common.ui.ManagerBasePagerFragment;
import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp;
import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp.WorkForceItem;

import java.util.List;

import app.workforce2.WorkforceListAdapter;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.workforce.list.WorkforceManager;

public class WorkforceListFragment extends ManagerBaseFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        View.OnTouchListener {

    /**
     * Category sent with every analytics event from this screen.
     */
    private static final String EVENT_TYPE = "WorkForce Listing";

    /**
     * Values of the type argument; they choose which manager list and counters this fragment uses.
     */
    private static final int TYPE_WORKERS   = 0;
    private static final int TYPE_PROJECTS  = 1;

    /**
     * Implemented by the host activity, which onAttach checks; it gets a tapped item's id and rank
     * plus this list's current sort option.
     */
    public interface WorkforceListFragmentListener {
        void onItemSelected(long id, int rank, int sortOption);
    }

    /**
     * Implemented by the parent fragment; the type passed in is this list's type value.
     */
    public interface WorkforceTabListener {
        void setSortOption(int type, int sortOption);
        void updateRightButton(int type, boolean enabled);
        void setLoaded(boolean loaded);
        boolean isLoaded();
    }

    private int type;
    private int sortOption;

    /**
     * lastPage and lastCount hold the last non-zero page and total seen by setCurrentPage and
     * setTotalCount, and lastLoadState holds the state of the latest startLoading; onPause writes
     * the page and total back to the manager.
     */
    private int lastPage, lastCount, lastLoadState;

    /**
     * The same list object as the manager's list for this type, assigned in onCreate and shared
     * with the adapter, so changes here appear in both.
     */
    private List<WorkForceItem> items;
    private WorkforceListAdapter adapter;
    private WorkforceListFragmentListener listener;
    /** The sort sheet's listener: the sheet holds it only weakly. */
    private FilterDialogFragment.FilterSelectionListener filterListener;

    /**
     * loading blocks new page loads and item taps; userTouched stays false until the first touch,
     * so scroll events do not fetch pages before then; hasItems backs isRightEnabled.
     */
    private boolean loading, userTouched, hasItems;

    private ListView listView;
    private View footerView;


    // loadState: 0 = initial load, 1 = refresh, 2 = next page
    private void startLoading(int loadState) {
        // Only states 0 and 2 change views here; state 1 only sets the flags.
        loading = true;
        lastLoadState = loadState;
        switch (loadState) {
            case 0:
                showProgress();
                break;
            case 2:
                // The footer is the loading row at the end of the list; finishLoading(2) removes
                // it again.
                listView.addFooterView(footerView);
                break;
        }
    }

    private boolean shouldLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list is at the bottom when the last item is visible and its bottom edge lies within
        // the list's height; for example, firstVisibleItem 12 plus 8 visible items equals 20 in
        // total, and the eighth child ends at or above the list's bottom.
        boolean atBottom = firstVisibleItem + visibleItemCount == totalItemCount &&
                listView.getChildAt(visibleItemCount - 1) != null &&
                listView.getChildAt(visibleItemCount - 1).getBottom() <= listView.getHeight();
        // A load also needs a past touch, no load in flight, and a stored total of at least 10;
        // setTotalCount stores the size of the latest response, so a page with fewer than 10 items
        // stops further paging.
        return atBottom && userTouched && !loading && getTotalCount() >= 10;
    }

    private void finishLoading(int loadState) {
        loading = false;
        // Undoes what startLoading did for the same state; state 1 also stops the refresh
        // indicator and updates the empty view.
        switch (loadState) {
            case 0:
                updateEmptyState();
                break;
            case 2:
                listView.removeFooterView(footerView);
                break;
            case 1:
                stopRefreshing();
                updateEmptyState();
                break;
        }
    }

    private void loadPage(final int loadState) {

        // With no network, no request is sent: the footer is removed, the refresh indicator is
        // stopped and the empty view is updated, whichever state was asked for.
        if (isNetworkAvailable()) {
            startLoading(loadState);
            // The sort button stays disabled while a request runs.
            notifyParentRightEnabled(false);
            // Asks for the page after the stored one for this type, so with listingPage 2 the
            // request is for page 3; the boolean selects the project listing.
            WorkforceManager.getInstance().loadListing(getActivity().getApplication(), getClass().getName(), type == TYPE_PROJECTS,
                    getCurrentPage() + 1,
                    new ErrorMessages.ResultCallback2<WorkforceListingResponseTemp>() {
                @Override
                public void onError(Error error) {
                    // On error, the request's loading UI is undone and the button restored before
                    // the error is shown.
                    finishLoading(loadState);
                    notifyParentRightEnabled(true);
                    showError(error);
                }

                @Override
                public void onSuccess(WorkforceListingResponseTemp response) {
                    onListingLoaded(response, loadState);
                }
            });
        } else {
            finishLoading(2);
            finishLoading(1);
        }
    }

    private void notifyParentRightEnabled(boolean enabled) {
        // The parent can be null once detached; the button is enabled only when asked and when
        // this list has items.
        WorkforceTabListener l = (WorkforceTabListener) getParentFragment();
        if (l != null) {
            l.updateRightButton(type, enabled && !items.isEmpty());
        }
    }

    /**
     * Stored page for this type; an unknown type gives 0.
     */
    private int getCurrentPage() {
        int res = 0;
        switch (type) {
            case TYPE_WORKERS:
                res = WorkforceManager.getInstance().listingPage;
                break;
            case TYPE_PROJECTS:
                res = WorkforceManager.getInstance().detailPage;
                break;
        }
        return res;
    }

    /**
     * Stored total for this type; an unknown type gives 0.
     */
    private int getTotalCount() {
        int res = 0;
        switch (type) {
            case TYPE_WORKERS:
                res = WorkforceManager.getInstance().listingTotal;
                break;
            case TYPE_PROJECTS:
                res = WorkforceManager.getInstance().detailTotal;
                break;
        }
        return res;
    }

    /**
     * A total of zero is not copied into lastCount, so onPause can restore the last real total
     * after onRefresh resets it.
     */
    private void setTotalCount(int total) {
        switch (type) {
            case TYPE_WORKERS:
                WorkforceManager.getInstance().listingTotal = total;
                break;
            case TYPE_PROJECTS:
                WorkforceManager.getInstance().detailTotal = total;
                break;
        }

        if (total != 0) {
            lastCount = total;
        }
    }

    /**
     * Pages follow the same rule: a reset to zero is not kept, so lastPage holds the last page
     * actually loaded.
     */
    private void setCurrentPage(int page) {
        switch (type) {
            case TYPE_WORKERS:
                WorkforceManager.getInstance().listingPage = page;
                break;
            case TYPE_PROJECTS:
                WorkforceManager.getInstance().detailPage = page;
                break;
        }

        if (page != 0) {
            lastPage = page;
        }
    }

    /**
     * Shows or hides the empty view and sets hasItems; both types use the same message text with
     * different images.
     */
    private void updateEmptyState() {
        if (items.isEmpty()) {
            hasItems = false;
            switch (type) {
                case TYPE_WORKERS:
                    String workersMessage = LocalizedLabels.instance.getNoActiveEngagementsMessage(getContext());
                    showEmptyView(workersMessage, R.drawable.no_open_items);
                    break;
                case TYPE_PROJECTS:
                    String projectsMessage = LocalizedLabels.instance.getNoActiveEngagementsMessage(getContext());
                    showEmptyView(projectsMessage, R.drawable.notice_no_results);
                    break;
            }
        } else {
            hasItems = true;
            hideEmptyView();
        }
    }

    private void onListingLoaded(WorkforceListingResponseTemp data, int loadState) {

        // A refresh drops the old items first, so the response replaces the list; the other states
        // append.
        if (loadState == 1)
            items.clear();

        WorkforceTabListener l = (WorkforceTabListener) getParentFragment();

        List<WorkForceItem> responseItems = null;
        if (data.data.workforceItems != null) {
            responseItems = data.data.workforceItems;
            items.addAll(responseItems);
        }
        // While the parent's flag is true, an empty or missing response skips submitItems and
        // refreshes at once; after the flag is cleared, every response goes through submitItems.
        if (l.isLoaded()) {
            if (responseItems == null || responseItems.isEmpty()) {
                updateEmptyState();
                WorkforceManager.getInstance().pendingItems.isEmpty();
                refreshAfterLoad(loadState);
            } else {
                // The total is this page's size, not a running sum; shouldLoadMore compares it
                // with 10.
                setTotalCount(responseItems.size());
                submitItems(items, loadState);
                // The page counter moves on only after a non-empty page, so an empty response asks
                // for the same page next time.
                setCurrentPage(getCurrentPage() + 1);
            }
        } else {
            if (responseItems != null) {
                setTotalCount(responseItems.size());
            }
            submitItems(items, loadState);
            if (responseItems != null && !responseItems.isEmpty()) {
                setCurrentPage(getCurrentPage() + 1);
            }
        }
        // Cleared after every result, so later results take the else branch.
        l.setLoaded(false);
    }

    private void submitItems(List<WorkForceItem> items, final int loadState) {
        // Hands the items and sortOption to the manager's asynchronous update; scrolling and the
        // refresh steps run only once its callback fires.
        WorkforceManager.getInstance().updateItemsAsync(items, sortOption,
                new WorkforceManager.CompletionCallback() {
            @Override
            public void onComplete() {
                if (loadState == 1) {
                    // A refresh or a re-sort scrolls back to the top.
                    listView.smoothScrollToPosition(0);
                }
                refreshAfterLoad(loadState);
            }
        });
    }

    /**
     * Last step of every successful load: redraw, re-enable the button, undo the loading UI, then
     * send a local broadcast that the count changed.
     */
    private void refreshAfterLoad(int loadState) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        notifyParentRightEnabled(true);
        finishLoading(loadState);

        LocalBroadcastManager bcm = LocalBroadcastManager.getInstance(getActivity());
        bcm.sendBroadcast(new Intent("com.obrano.wand.manager.workforce.WORKFORCE_COUNT_UPDATED"));
    }

    private void trackItemTap(int rank) {
        // Only ranks 1, 3 and 5 send an event; other ranks are not tracked.
        switch (rank) {
            case 1:
                trackEvent(EVENT_TYPE, "List Item Tapped", "WorkForce Staffing");
                break;
            case 3:
                trackEvent(EVENT_TYPE, "List Item Tapped", "WorkForce Managed Serrvice");
                break;
            case 5:
                trackEvent(EVENT_TYPE, "List Item Tapped", "WorkForce Project");
                break;
        }
    }

    /**
     * The parent reads this when tabs switch to set the header button.
     */
    public boolean isRightEnabled() {
        return hasItems;
    }

    /**
     * Click Handlers
     */

    public void showFilterDialog(View rightButton) {
        // The dialog is shown through the button's context, which must be a ManagerBaseActivity.
        if (rightButton != null && rightButton.getContext() != null) {
            FilterDialogFragment dialog = FilterDialogFragment.newInstance(
                    LocalizedLabels.getDetailLabels2(getContext()), sortOption,
                    LocalizedLabels.getFilterBy(getActivity()));
            // The listener is assigned to the field, so it stays reachable while the dialog is
            // open.
            dialog.setCallback(filterListener = new FilterDialogFragment.FilterSelectionListener() {
                @Override
                public void onItemSelected(int position) {
                    // The dialog position is used both as the sort option and as an index into the
                    // sort option string array, so both must list the options in the same order.
                    sortOption = position;
                    final WorkforceTabListener l = (WorkforceTabListener) getParentFragment();
                    if (l != null) {
                        l.setSortOption(type, sortOption);
                    }
                    // Re-submits the current items as a refresh, which scrolls to the top and runs
                    // the usual completion steps without any network request.
                    submitItems(items, 1);
                    Context context = getContext();
                    String eventValue = context.getResources()
                            .getStringArray(R.array.mgr_workforce_listing_sort_options)[position];
                    trackEvent(EVENT_TYPE, "Mgr Filter Item Tapped", eventValue);
                }
            });
            trackEvent(EVENT_TYPE, "Mgr Workforce Filter Btn Tapped", null);
            dialog.show(((ManagerBaseActivity) rightButton.getContext())
                    .getSupportFragmentManager(), dialog.getTag());
        }
    }

    /**
     * LifeCycle
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The manager may already hold items for this type; they are then re-submitted under the
        // progress view instead of being loaded again.
        if (this.items.isEmpty()) {
            loadPage(0);
        } else {
            startLoading(0);
            submitItems(items, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at once with a clearer message if the host activity does not implement the
        // listener.
        try {
            listener = (WorkforceListFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(e + "should implement WorkforceListFragmentListener");
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // type chooses which manager list this fragment shares; sortOption starts from the value
        // in the arguments.
        type = args.getInt("type");
        sortOption = args.getInt("sortOption");

        switch (type) {
            case TYPE_WORKERS:
                items = WorkforceManager.getInstance().listingItems;
                logScreen("WorkForce Worker Listing Page");
                break;
            case TYPE_PROJECTS:
                items = WorkforceManager.getInstance().pendingItems;
                logScreen("WorkForce Project Listing Page");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View result = super.onCreateView(inflater, container, savedInstanceState);
        // The list layout is inflated on its own and given to the base class through
        // createContentView; the base view is what this method returns.
        View ll = inflater.inflate(R.layout.mgr_workforce_list_fragment_temp, container, false);
        createContentView(ll);

        setupListView(ll, inflater);

        return result;
    }

    @Override
    public void onDetach() {

        listener = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps are ignored while a load is in flight.
        if (!loading) {
            WorkForceItem item = adapter.getItem(position);

            if (item != null) {

                trackItemTap(item.rank);

                if (listener != null) {
                    listener.onItemSelected(item.id, item.rank, sortOption);
                }
            }
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        // finishLoading undoes the loading UI but also clears loading, so the flag is put back and
        // a request still running keeps blocking new loads.
        boolean wasLoading = loading;
        finishLoading(lastLoadState);
        loading = wasLoading;
        // Writes back the last non-zero page and total, which undoes a zero reset from onRefresh
        // whose reload has not finished.
        setCurrentPage(lastPage);
        setTotalCount(lastCount);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes loadPage request page 1; onListingLoaded clears the old items
        // only when the response arrives.
        setCurrentPage(0);
        setTotalCount(0);
        loadPage(1);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Redraws in case the shared item list changed while the fragment was paused.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (shouldLoadMore(firstVisibleItem, visibleItemCount, totalItemCount)) {
            //scroll has reached the bottom, load the next page
            loadPage(2);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) { }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Records the first touch so shouldLoadMore can start paging; returning false lets the
        // list handle the touch as usual.
        userTouched = true;
        return false;
    }


    /**
     * Configuration
     */

    private void setupListView(View parent, LayoutInflater inflater) {
        listView = parent.findViewById(R.id.workforce_list);

        // create footer view
        footerView = inflater.inflate(R.layout.mgr_workforce_footer_view, listView, false);
        // The footer is added before setAdapter and removed right after, so the list is set up
        // with footer support and startLoading can add the loading row later.
        listView.addFooterView(footerView);
        // The adapter shares this.items, so changes to the manager's list appear after
        // notifyDataSetChanged.
        adapter = new WorkforceListAdapter(getActivity(), this.items, type);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);

        setupContentView(parent);
        ((ManagerBasePagerFragment)getParentFragment()).enableNestedScrolling(parent);

    }

    /**
     * type and sortOption are stored as arguments so they survive recreation; onCreate reads them
     * back.
     */
    public static WorkforceListFragment newInstance(int type, int sortOption) {
        WorkforceListFragment fragment = new WorkforceListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("sortOption", sortOption);
        fragment.setArguments(args);
        return fragment;
    }

}
