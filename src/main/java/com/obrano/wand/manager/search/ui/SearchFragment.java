/*
 * Runs the manager search and shows results in a RecyclerView. An empty query shows saved history,
 * while a non-empty one fetches a page from SearchRepository and either replaces or appends rows.
 * pageNumber, searchInProgress and showingCachedResults are shared between the request callbacks,
 * the scroll listener and showResultsList, which read them to decide whether to paginate and
 * whether to append. searchIfFirstPage starts a query only on the first page, resetPage returns to
 * it, and the scroll listener requests later pages. Tapped results in an allowed status are saved
 * to history and passed to the activity, which must implement OnSearchItemSelectedListener.
 */
package com.obrano.wand.manager.search.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.search.EndlessScrollListener;
import app.search.SearchHistoryCache;
import app.search.SearchRepository;
import app.search.adapter.SearchResultsAdapter;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.manager.search.dto.SearchResponse;
import com.obrano.wand.manager.search.dto.TempViewedSearchStorageItems;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
    private OnSearchItemSelectedListener searchSelectionListener;
    private RecyclerView resultsRecyclerView;
    private EndlessScrollListener activeScrollListener;
    /**
     * The page sent with each request; it starts at 1 and the scroll listener raises it, and any
     * value above 1 makes showResultsList append instead of replace.
     */
    private int pageNumber = 1;
    /**
     * Stops the scroll listener from requesting another page while a request is running.
     */
    private boolean searchInProgress;
    private String searchQuery;
    private int searchType;
    private OnResultSelectedListener resultSelectedListener;
    /**
     * True while the list shows saved history; it stops pagination and makes the next results
     * replace the list.
     */
    private boolean showingCachedResults;
    private static final String LOG_TAG = SearchFragment.class.getSimpleName();

    public SearchFragment() {
       // Required empty constructor
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public interface OnResultSelectedListener {
        void onResultSelected(SearchResponse.SearchDetail result);
    }

    public interface OnSearchItemSelectedListener {
        void onSearchItemSelected(SearchResponse.SearchDetail detail);
    }

    /**
     * The page argument only matters when a reply is empty: the no-results view appears only when
     * it is 0, so follow-up pages, which pass 1, leave the list unchanged when empty.
     */
    private void performSearch(final String query, int type, final int page) {

        if (TextUtils.isEmpty(query)) {
            // An empty query makes no request and shows the saved history instead.
            SearchRepository.getOrCreate().setUserIdentifier(getActivity().getApplication(), LOG_TAG);
            loadViewedItems();
        } else {
            // Set before the request so the scroll listener does not start another page meanwhile;
            // it is cleared when the request completes or is not made.
            searchInProgress = true;
            showingCachedResults = false;
            searchQuery = query;
            searchType = type;

            if (isNetworkAvailable()) {
                showProgress(true, true);
                SearchRepository.getOrCreate().search(getActivity().getApplication(), LOG_TAG, searchType, searchQuery, pageNumber, PreferenceStore.getInstance(getContext()).isShowDelegateRecords(), new ErrorMessages.ResultCallback2<SearchResponse>() {
                    @Override
                    public void onError(Error e) {
                        searchInProgress = false;
                        hideProgress();
                        showError(e);
                    }

                    @Override
                    public void onSuccess(SearchResponse response) {
                        searchInProgress = false;
                        hideProgress();
                        if (!TextUtils.isEmpty(query)) {
                            if (response != null && response.searchResponseData.searchItems != null && !response.searchResponseData.searchItems.isEmpty()) {
                                List<SearchResponse.SearchDetail> detailList = response.searchResponseData.searchItems;
                                // Copied into a list of Object, the type that showResultsList and
                                // the adapter take.
                                ArrayList<Object> objectsList = new ArrayList<Object>();
                                objectsList.addAll(detailList);
                                handleResponse(objectsList, response.searchResponseData.totalCount);
                            } else {
                                if (page == 0) {
                                    showErrorView(LocalizedLabels.INSTANCE.getNoResultsFound(getActivity()));
                                }

                            }
                        } else {
                            loadViewedItems();
                        }
                    }
                });
            } else {
                // With no network no request is made and nothing is shown; only the in-progress
                // flag is cleared.
                searchInProgress = false;
            }
        }
    }

    /**
     * Shows the page, then reinstalls the scroll listener with the new total so pagination
     * compares against it.
     */
    private void handleResponse(ArrayList<Object> items, int resultsCount) {
        showResultsList(items, false, searchQuery);
        attachScrollListener(resultsCount);
    }

    /**
     * Built on each view creation; the adapter created in showResultsList receives it, so taps
     * reach handleResultTapped.
     */
    private void createResultListener() {
        resultSelectedListener = new OnResultSelectedListener() {
            @Override
            public void onResultSelected(SearchResponse.SearchDetail detail) {
               handleResultTapped(detail);
            }
        };
    }

    private void attachScrollListener(final int resultsCount) {
        // Passes 10 and the total count to EndlessScrollListener. Each call replaces the listener
        // added by the previous call.
        EndlessScrollListener scrollListener = new EndlessScrollListener((LinearLayoutManager) resultsRecyclerView.getLayoutManager(), 10, resultsCount) {
            @Override
            public void loadNextPage(int currentPage) {
                // Example: with a total of 25 and 10 rows shown, no request running and no history
                // displayed, pageNumber goes from 1 to 2 and page 2 is appended.
                if (!searchInProgress && resultsRecyclerView.getAdapter().getItemCount() < resultsCount && !showingCachedResults) {
                    pageNumber++;
                    performSearch(searchQuery, searchType, 1);
                }
            }
        };

        // Removing the previous listener keeps a single listener in charge of paging; otherwise
        // older ones would also trigger loads.
        if (activeScrollListener != null) {
            this.resultsRecyclerView.removeOnScrollListener(activeScrollListener);
        }
        activeScrollListener = scrollListener;
        this.resultsRecyclerView.addOnScrollListener(scrollListener);
    }

    private void handleResultTapped(SearchResponse.SearchDetail detail) {
        if (detail == null) {
            return;
        }

        // Logs the tap with the result type before the status check, so taps on any status are
        // logged.
        logEvent("Manager Search Result", "List Item Tapped", detail.type);

        // Only Open, Pending, Filled and Draft results, compared case-insensitively, are saved to
        // history and opened; taps on other statuses do nothing further.
        if (detail.status.equalsIgnoreCase("Open") || detail.status.equalsIgnoreCase("Pending") || detail.status.equalsIgnoreCase("Filled") || detail.status.equalsIgnoreCase("Draft")) {
            SearchHistoryCache.getInstance(getContext()).saveSearch(detail);
            if (searchSelectionListener != null) {
                searchSelectionListener.onSearchItemSelected(detail);
            }
        }
    }

    /**
     * Inflates a fresh recent-searches header on each call; isCached decides whether it is
     * attached, and matchingText is passed to the adapter after the rows change.
     */
    private void showResultsList(List<Object> results, boolean isCached, String matchingText) {
        View listHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.mgr_search_list_header_item, null);
        ((TextView)listHeaderView.findViewById(R.id.title)).setText(LocalizedLabels.recentSearches(getActivity()));

        SearchResultsAdapter adapter = (SearchResultsAdapter) resultsRecyclerView.getAdapter();

        // The first call creates the adapter with these rows; later calls reuse it.
        if (adapter == null) {
            adapter = new SearchResultsAdapter(null, null,results, resultSelectedListener);
            resultsRecyclerView.setAdapter(adapter);
        } else {
            // Appends only for search pages after the first; the first page and history loads
            // replace the rows.
            if (pageNumber > 1 && !showingCachedResults) {
                adapter.appendItems(results);
            } else {
                adapter.replaceItems(results);
            }
        }

        ((SearchResultsAdapter)resultsRecyclerView.getAdapter()).onSearchTextChanged(matchingText);
        toggleHeaderView(isCached, listHeaderView);
    }

    /**
     * The header appears only above history and is removed for live results.
     */
    private void toggleHeaderView(boolean isCached, View listHeaderView) {
        if (isCached) {
            ((SearchResultsAdapter)resultsRecyclerView.getAdapter()).addHeaderView(listHeaderView);
        } else {
            ((SearchResultsAdapter)resultsRecyclerView.getAdapter()).removeHeaderView();
        }
    }

    private void initRecyclerView(View parentView) {
        this.resultsRecyclerView = parentView.findViewById(R.id.search_result_list);
        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
        this.resultsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Reads saved history through a callback. Non-empty history is shown with the header and marks
     * the list as cached, and empty history shows a start-typing hint instead.
     */
    public void loadViewedItems() {
        SearchHistoryCache.getInstance(getContext()).loadHistory(new SearchHistoryCache.HistoryCallback() {
            @Override
            public void onItemsLoaded(TempViewedSearchStorageItems items) {
                if (items != null && !items.isEmpty()) {
                    showingCachedResults = true;
                    List<Object> objectsList = new ArrayList<Object>();
                    objectsList.addAll(items);
                    // The isCached argument is true here, since the branch has already checked
                    // that the list is non-empty.
                    showResultsList(objectsList, items != null && items.isEmpty() == false, "");
                    hideProgress();
                } else {
                    showErrorView(LocalizedLabels.INSTANCE.getStartTypingResultsHint(getActivity()));
                }
            }
        });
    }

    /**
     * Starts a search only while on the first page, so calls made after the scroll listener has
     * moved past page 1 are ignored until resetPage runs.
     */
    public void searchIfFirstPage(final String query, int type, int page) {
        if (pageNumber <= 1) {
            performSearch(query, type, page);
        }
    }

    /**
     * Returning to page 1 lets searchIfFirstPage run again and makes the next results replace the
     * list.
     */
    public void resetPage() {
        pageNumber = 1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Shows saved history as soon as the fragment starts.
        loadViewedItems();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement OnSearchItemSelectedListener, or the cast throws
        // ClassCastException.
        searchSelectionListener = (OnSearchItemSelectedListener)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Returns the base fragment's root view. The search layout is placed through
       // setContentView, and the result listener exists before showResultsList first builds the
       // adapter.
       View parentView =  super.onCreateView(inflater, container, savedInstanceState);
       View view = inflater.inflate(R.layout.mgr_search_result_layout, container, false);
       setContentView(view);
       initRecyclerView(view);
       createResultListener();
       return parentView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older attach callback that takes an Activity; it performs the same cast.
        searchSelectionListener = (OnSearchItemSelectedListener)activity;
    }
}
