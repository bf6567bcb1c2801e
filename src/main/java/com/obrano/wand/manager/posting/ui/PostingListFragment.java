/*
 * Shows one list of postings, workers for type 0 or projects for type 1, as a grouped list kept
 * fully expanded and backed by a map held in PostingRepository, so items and paging outlive the
 * fragment. Loads run in three modes passed as tab: 0 is a first load with a progress view, 1 is a
 * refresh or re-sort, and 2 is a next page with a footer. loadPage fetches through the repository,
 * processResponse records page and count, and groupItems rebuilds the map asynchronously.
 * refreshList then updates the view and calls finishLoading. The parent hears through
 * PostingTabCallback when the sort button may be enabled and when the sort changes, and item taps
 * go to the host activity.
 */
package com.obrano.wand.manager.posting.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.common.ui.ManagerBasePagerFragment;
import com.obrano.wand.manager.posting.dto.PostingListingResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.posting.PostingRepository;
import app.posting.supplier.PostingListAdapter;

public class PostingListFragment extends ManagerBaseFragment
        implements AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, View.OnTouchListener {
    /**
     * Set by onTabChanged and cleared by finishLoading; while set, no further page load starts and
     * item taps are ignored.
     */
    private boolean loading;
    /**
     * Set on the first touch and never reset, so scroll callbacks raised by layout before the user
     * touches the list cannot start a page load.
     */
    private boolean touched;
    private boolean hasResults;
    private int sortOption;
    private int listType;
    /**
     * lastItemCount and lastPage keep the last nonzero values given to setItemCount and
     * setPageNumber, and onPause writes them back to the repository.
     */
    private int lastItemCount;
    private int lastPage;
    /**
     * Mode of the most recent load started, which onPause finishes.
     */
    private int lastTab;
    private ExpandableListView listView;
    private PostingListAdapter listAdapter;
    private View footerView;
    private PostingItemClickListener tabCallback;
    /**
     * Shared with PostingRepository (postingsByKey or pendingPostings, by list type) and rebuilt
     * in place, so the adapter built on it shows the changes after notifyDataSetChanged.
     */
    private LinkedMultiValueMap<String, PostingListingResponse.PostingItem> listData;
    // The sheet holds its listener weakly; this keeps the one it shows with.
    private FilterDialogFragment.FilterSelectionListener filterCallback;

    /**
     * Marks a load as running; mode 0 shows the progress view, mode 2 shows the footer, and mode 1
     * adds nothing.
     */
    private void onTabChanged(int tab) {
        loading = true;
        lastTab = tab;
        switch (tab) {
            case 0:
                showProgress();
                break;
            case 2:
                listView.addFooterView(footerView);
                break;
        }
    }

    // True when the last row is fully visible after user interaction and more pages may exist.
    private boolean shouldLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the last visible row's bottom edge is tested: with 20 rows, first visible 15 and 5
        // visible, 15 + 5 = 20, so child 4 is checked against the list height.
        boolean atBottom = false;
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            atBottom = listView.getChildAt(visibleItemCount - 1) != null &&
                    listView.getChildAt(visibleItemCount - 1)
                            .getBottom() <= listView.getHeight();
        }
        // getTotalCount is the item count of the last page recorded by setItemCount, so if that
        // page held fewer than 10 items no further page is requested.
        return atBottom && touched && !loading && getTotalCount() >= 10;
    }

    /**
     * Modes 0 and 1 refresh the empty view, mode 1 also stops the refresh indicator, and mode 2
     * removes the footer.
     */
    private void finishLoading(int tab) {
        loading = false;
        switch (tab) {
            case 0:
                updateEmptyState();
                break;
            case 1:
                stopRefreshing();
                updateEmptyState();
                break;
            case 2:
                listView.removeFooterView(footerView);
                break;
        }
    }

    private void loadPage(final int tab) {
        Logger.verbose("ADMIN", "start downloading " + listType);
        // Offline, the footer and refresh indicator are cleared and the empty state is updated,
        // and no request is made.
        if (!isNetworkAvailable()) {
            finishLoading(2);
            finishLoading(1);
        } else {
            onTabChanged(tab);
            // Disables the parent's sort button while the request runs.
            notifyParent(false);
            // The requested page is one past the stored page: stored 0 asks for 1, a successful
            // reply with items stores 1, and the next call asks for 2. The boolean selects the
            // project listing.
            PostingRepository.getOrCreateInstance().fetchListing(requireActivity().getApplication(),
                    PostingListFragment.class.getName(), listType == 1,
                    getNextPage() + 1,
                    new ErrorMessages.ResultCallback2<PostingListingResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            // On failure the sort button comes back only if the list still has
                            // items, and the error is shown.
                            finishLoading(tab);
                            notifyParent(true);
                            showError(error);
                        }

                        @Override
                        public void onSuccess(PostingListingResponse postingListingResponse) {
                            processResponse(postingListingResponse, tab);
                        }
                    });
        }
    }

    /**
     * The button is enabled only when asked and the list has items; the parent ignores the request
     * unless listType is its selected tab.
     */
    private void notifyParent(boolean enabled) {
        PostingTabCallback callback = (PostingTabCallback) getParentFragment();
        if (callback != null) {
            callback.setRightViewEnabled2(listType, enabled && !listData.isEmpty());
        }
    }

    /**
     * Reads the stored page for this list type from the repository; any other type gets 0.
     */
    private int getNextPage() {
        switch (listType) {
            case 0:
                return PostingRepository.getOrCreateInstance().pageIndex;
            case 1:
                return PostingRepository.getOrCreateInstance().pageCount;
            default:
                return 0;
        }
    }

    /**
     * Type 0 keeps its count in the repository's lastPage field and type 1 in totalCount, both
     * written by setItemCount.
     */
    private int getTotalCount() {
        switch (listType) {
            case 0:
                return PostingRepository.getOrCreateInstance().lastPage;
            case 1:
                return PostingRepository.getOrCreateInstance().totalCount;
            default:
                return 0;
        }
    }

    private void groupItems(final List<PostingListingResponse.PostingItem> data, final int tab) {
        // For a next-page load the items already shown are appended to the new ones, so the
        // rebuild covers both; other modes replace the list.
        if (tab == 2) {
            data.addAll(listData.flatValues());
        }
        // The shared map is emptied, then processPostingsAsync fills it again grouped by
        // sortOption and calls refreshList when done.
        listData.clear();
        if (isAdded()) {
            PostingRepository.getOrCreateInstance().processPostingsAsync(requireActivity(), data, listData, sortOption,
                    new PostingRepository.CompletionListener() {
                        @Override
                        public void onComplete() {
                            refreshList(tab);
                        }
                    });
        } else {
            // When the fragment is not added, the load is closed out and the map is left empty
            // after the clear above.
            Logger.debug("PostingListFragment", "Fragment is not added, cannot group data");
            finishLoading(tab);
            notifyParent(true);
        }
    }

    private void processResponse(PostingListingResponse response, int tab) {
        PostingTabCallback callback = (PostingTabCallback) getParentFragment();
        List<PostingListingResponse.PostingItem> data = response.data.postingList;
        // With no parent, or once its pageReady flag is cleared, every response is grouped even
        // when empty, and the page number advances only when items came back.
        if (callback == null || !callback.isPageReady()) {
            if (data != null)
                setItemCount(data.size());
            groupItems(data != null ? data : new ArrayList<PostingListingResponse.PostingItem>(), tab);
            if (data != null && !data.isEmpty())
                setPageNumber(getNextPage() + 1);
        } else {
            // While pageReady is set, an empty reply shows the empty view and ends the load
            // without touching the map, so earlier items stay shown.
            if (data == null || data.isEmpty()) {
                updateEmptyState();
                finishLoading(tab);
                notifyParent(true);
                if (PostingRepository.getOrCreateInstance().pendingPostings.isEmpty()) {
                }
            } else {
                setItemCount(data.size());
                groupItems(data, tab);
                setPageNumber(getNextPage() + 1);
            }
        }
        // Clearing the parent's flag sends later responses down the first branch.
        if (callback != null) {
            callback.setPageReady(false);
        }
    }

    private void setupList(View view, LayoutInflater inflater) {
        listView = view.findViewById(R.id.list_view);
        // Adding a footer before setAdapter makes ListView wrap its adapter so footers can be
        // added later; it is removed at once and shown again only during next-page loads.
        footerView = inflater.inflate(R.layout.mgr_workforce_footer_view, listView, false);
        listView.addFooterView(footerView);
        listAdapter = new PostingListAdapter(requireActivity(), listData);
        listView.setAdapter(listAdapter);
        listView.removeFooterView(footerView);
        listView.setOnScrollListener(this);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        listView.setOnTouchListener(this);
        setupContentView(view);
        ((ManagerBasePagerFragment) getParentFragment()).enableNestedScrolling(view);
    }

    /**
     * type picks the list (0 workers, 1 projects) and sortOption its starting sort; onCreate reads
     * both back.
     */
    public static PostingListFragment newInstance(int type, int sortOption) {
        PostingListFragment f = new PostingListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("sortOption", sortOption);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        listType = arguments.getInt("type");
        sortOption = arguments.getInt("sortOption");
        // Each list type binds to its own shared map in the repository.
        switch (listType) {
            case 0:
                listData = PostingRepository.getOrCreateInstance().postingsByKey;
                logScreen("Posting Worker Listing Page");
                break;
            case 1:
                listData = PostingRepository.getOrCreateInstance().pendingPostings;
                logScreen("Posting Project Listing Page");
                break;
        }
        // Receivers stay registered for the fragment's whole life and are removed in onDestroy.
        registerReceivers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The posting layout goes to createContentView, and the base class's view is returned as
        // the fragment's root.
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.mgr_posting_list_fragment, container, false);
        createContentView(v);
        setupList(v, inflater);
        return superView;
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        tabCallback = null;
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A filled map is reused and only regrouped; a fetch happens only when it is empty.
        if (listData.isEmpty()) {
            loadPage(0);
        } else {
            onTabChanged(0);
            groupItems(listData.flatValues(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends any running load and restores the last nonzero page and count: stored page
        // 3, a refresh resets it to 0, and a pause before the reply puts back 3.
        finishLoading(lastTab);
        setPageNumber(lastPage);
        setItemCount(lastItemCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page and count to 0 makes loadPage ask for page 1.
        setPageNumber(0);
        setItemCount(0);
        loadPage(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (shouldLoadMore(firstVisibleItem, visibleItemCount, totalItemCount)) {
            loadPage(2);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so groups stay as expanded as refreshList left
        // them.
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        touched = true;
        // Returning false leaves the touch to the list for normal scrolling.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        if (!loading) {
            PostingListingResponse.PostingItem item = (PostingListingResponse.PostingItem) listAdapter.getChild(groupPosition, childPosition);
            if (item != null) {
                trackItemTap(item.sortIndex);
                // The item's sortIndex serves as its type, both for tracking and for the host
                // activity.
                tabCallback.onItemClick2(item.requirementId, item.sortIndex, sortOption);
            }
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PostingItemClickListener, or this cast throws.
        this.tabCallback = (PostingItemClickListener) activity;
    }

    /**
     * One receiver serves all three actions, so the single unregister call removes every
     * registration.
     */
    private void registerReceivers() {
        LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(candidateReceiver, new IntentFilter(
                        ".manager.belvalia.quotes.assignedOrRejected"));
        LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(candidateReceiver, new IntentFilter(
                        ".manager.belvalia.candidates.Assigned"));
        LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(candidateReceiver, new IntentFilter(
                        ".manager.belvalia.candidates.Rejected"));
    }

    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(candidateReceiver);
    }

    private void refreshList(int tab) {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
            // Every group is expanded after each rebuild, since group clicks are consumed and
            // cannot expand them.
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }
        // notifyParent runs before finishLoading, so the button reflects the rebuilt map.
        notifyParent(true);
        finishLoading(tab);
    }

    private void setItemCount(int count) {
        switch (listType) {
            case 0:
                PostingRepository.getOrCreateInstance().lastPage = count;
                break;
            case 1:
                PostingRepository.getOrCreateInstance().totalCount = count;
                break;
        }
        // A zero count, as from onRefresh, is not recorded, so onPause can restore the earlier
        // value; setPageNumber does the same for pages.
        if (count != 0) {
            lastItemCount = count;
        }
    }

    private void setPageNumber(int page) {
        switch (listType) {
            case 0:
                PostingRepository.getOrCreateInstance().pageIndex = page;
                break;
            case 1:
                PostingRepository.getOrCreateInstance().pageCount = page;
                break;
        }
        if (page != 0) {
            lastPage = page;
        }
    }

    private void updateEmptyState() {
        // hasResults is what the parent reads to enable the sort button when this tab is selected.
        if (listData.isEmpty()) {
            hasResults = false;
            switch (listType) {
                case 0:
                    showEmptyView(LocalizedLabels.instance.getNoOpenRequisitionsMessage(getContext()),
                            R.drawable.no_open_items);
                    break;
                case 1:
                    showEmptyView(LocalizedLabels.instance.getNoActiveEngagementsMessage(getContext()),
                            R.drawable.notice_no_results);
                    break;
            }
        } else {
            hasResults = true;
            hideEmptyView();
        }
    }

    private void trackItemTap(int menuItem) {
        // menuItem is the posting's sortIndex; values outside 1 to 5 send no event.
        switch (menuItem) {
            case 1:
                trackEvent("Posting Listing", "List Item Tapped", "Posting Staffing");
                break;
            case 2:
                trackEvent("Posting Listing", "List Item Tapped", "Posting Payroll");
                break;
            case 3:
                trackEvent("Posting Listing", "List Item Tapped", "Posting Managed Serrvice");
                break;
            case 4:
                trackEvent("Posting Listing", "List Item Tapped", "Posting Direct Hire");
                break;
            case 5:
                trackEvent("Posting Listing", "List Item Tapped", "Posting Project");
                break;
        }
    }

    // Decrements the candidate count of the posting named in the broadcast.
    private final BroadcastReceiver candidateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0. Every item with that id in any group is decremented and
            // floored at 0, with no adapter refresh here, so rows change on the next
            // notifyDataSetChanged.
            long requestId = intent.getLongExtra("requestId", 0);
            for (Map.Entry<String, List<PostingListingResponse.PostingItem>> order : listData.entrySet()) {
                for (PostingListingResponse.PostingItem item:order.getValue()){
                    if(item.requirementId == requestId) {
                        item.candidateCount = Math.max(item.candidateCount - 1, 0);
                    }
                }
            }
        }
    };

    public boolean hasResults() {
        return hasResults;
    }

    public void showFilterDialog(View v) {
        // Nothing is shown without a view and its context, and that context must be a
        // ManagerBaseActivity for the show call.
        if (v != null && v.getContext() != null) {

            FilterDialogFragment filter = FilterDialogFragment.newInstance(LocalizedLabels.instance.getLabelArray2(v.getContext()),
                    sortOption, LocalizedLabels.getFilterBy(getContext()));
            filter.setCallback(filterCallback = new FilterDialogFragment.FilterSelectionListener() {
                @Override
                public void onItemSelected(int selected) {
                    // A selection stores the sort, tells the parent so rebuilt pages keep it, then
                    // regroups the current items in mode 1 without fetching.
                    sortOption = selected;
                    PostingTabCallback callback = (PostingTabCallback) getParentFragment();
                    if (callback != null) {
                        callback.onSortChanged(listType, sortOption);
                    }

                    groupItems(listData.flatValues(), 1);
                    String item = LocalizedLabels.instance.getLabelArray2(v.getContext())[selected];
                    trackEvent("Posting Listing", "Mgr Filter Item Tapped", item);
                }
            });
            trackEvent("Posting Listing", "Mgr Posting Filter Btn Tapped", null);
            filter.show(((ManagerBaseActivity) v.getContext()).getSupportFragmentManager(), filter.getTag());
        }
    }

    /**
     * Implemented by the host activity; it receives the posting id, its sortIndex and the current
     * sort.
     */
    public interface PostingItemClickListener {
        void onItemClick2(long id, int type, int sortOption);
    }

    /**
     * Implemented by the parent pager fragment; tab is always the calling child's list type.
     */
    public interface PostingTabCallback {
        void onSortChanged(int tab, int sortOption);

        void setRightViewEnabled2(int tab, boolean enabled);

        void setPageReady(boolean pageReady);

        boolean isPageReady();
    }
}
