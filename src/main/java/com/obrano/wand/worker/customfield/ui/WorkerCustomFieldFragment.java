/*
 * Shows the selectable values of one custom field allocation in a list and reports the value the
 * user picks to the hosting context, then closes the screen. onCreate looks up the allocation from
 * its arguments, and onActivityCreated starts loadTab, which requests previously used values and,
 * for the combined tab, either pre-assigned values or drill-down levels through
 * CustomFieldRepository. Callbacks go through applyFetchedValues, which waits for previously used
 * values and removes them from fetched results, or straight to applyValues, which fills the list
 * slot for the current tabPosition and rebinds the adapter. Drill-down picks load the next level
 * until one comes back empty, pre-assigned values page in on scroll, and search and cancelSearch
 * swap results in and out. loadState, itemCount and pageNumber are shared by refresh, paging and
 * search and decide when another request may start.
 */
package com.obrano.wand.worker.customfield.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;
import com.obrano.wand.worker.customfield.dto.WCFDrillDown;
import com.obrano.wand.worker.customfield.dto.WCFPreAssigned;
import com.obrano.wand.worker.customfield.dto.WCFPreviouslyUsed;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

import customfield.CustomFieldRepository;

import java.util.ArrayList;
import java.util.List;

import collect.CollectionUtils;

import adapter.CustomFieldAdapter;

/**
 * Acts as the list's scroll listener, to page in more pre-assigned values, and as the swipe
 * refresh listener, to reload the tab from its first page.
 */
public class WorkerCustomFieldFragment extends BaseFragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag for getAssigned calls made with a non-empty query; search() cancels requests under this
     * tag before sending a new query, and other requests use the class name as their tag.
     */
    private static final String SEARCH_TOKEN = "com.obrano.wand.worker.customfield.ui.SearchRequest";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    static final String ARG_TYPE = "com.obrano.wand.WORKER_CUSTOM_FIELD_TAB_TYPE";
    static final String ARG_CUSTOM_FIELD_ID = "com.obrano.wand.WORKER_CUSTOM_FIELD_ID";
    static final String ARG_ENGAGEMENT_ID = "com.obrano.wand.ENGAGEMENT_ID";
    static final String ARG_FOR_DATE = "com.obrano.wand.FOR_DATE";
    static final String ARG_END_DATE = "com.obrano.wand.WORKER_LAST_SELECTED_END_DATE";

    /**
     * Values of tabType; search() switches tabType to the pre-assigned kind whatever it was opened
     * with.
     */
    private static final int TYPE_PRE_ASSIGNED_AND_VALUES = 101;
    private static final int TYPE_PREVIOUSLY_USED = 102;
    /**
     * Values of loadState; while it is in progress, onRefresh returns at once and shouldLoadMore
     * answers false.
     */
    private static final int LOADSTATE_IN_PROGRESS = 111;
    private static final int LOADSTATE_DONE = 112;
    /**
     * Page size that marks more data: shouldLoadMore pages only while itemCount, the size of the
     * last batch, is at least 20, so a final page of 7 values stops further requests.
     */
    private static final int REQ_FETCH_SIZE = 20;
    /**
     * Load modes. Refresh uses the swipe spinner instead of the progress indicator, background
     * appends a page to the current list, and for-search replaces it with cached values; 0 is also
     * passed as a literal for a UI call.
     */
    private static final int PROGRESS_UI_CALL = 0;
    private static final int PROGRESS_REFRESH = 1;
    private static final int PROGRESS_BACKGROUND = 2;
    private static final int PROGRESS_FOR_SEARCH = 3;

    /**
     * Holds one list per drill-down level, keyed by tabPosition; non-drill-down lists use slot 0.
     * The adapter keeps the list object it was built with, so replacing a slot's list needs an
     * adapter rebuild.
     */
    private final SparseArray<List<String>> valuesByTab = new SparseArray<>(1);

    private WCFAllocAll.Allocation allocation;
    private CustomFieldAdapter customFieldAdapter;

    /**
     * Current drill-down level; it goes up by one per drill-down click and back to 0 in
     * resetPaging.
     */
    private int tabPosition;
    /**
     * Level saved by resetPaging so cancelSearch can put the user back on the level they left.
     */
    private int savedTabPosition;
    private int tabType;
    /**
     * Size of the last batch given to applyValues, not the total shown.
     */
    private int itemCount;
    /**
     * Page requested from getAssigned; it starts at 1, grows by one per scroll page and resets in
     * resetPaging.
     */
    private int pageNumber = 1;
    private int loadState;

    private String customFieldId = null;
    private String selectedValue;
    private String emptyMessage;
    private String searchText;
    private String engagementId;
    private String forDate = "";
    private String lastSelectedEndDate = "";

    private ArrayList<String> drillDownValues = new ArrayList<>();
    private ArrayList<String> preAssignedValues = new ArrayList<>();
    private ArrayList previouslyUsedValues = new ArrayList<>();
    private WorkerCustomFieldListener listener;
    private ListView listView;
    /**
     * Gate for applyFetchedValues; both callbacks of loadPreviouslyUsed set it to true and nothing
     * here sets it back.
     */
    private boolean previouslyUsedLoaded = false;
    /**
     * When true, applyValues does not put previously used values in front of the list;
     * cancelSearch sets it, loadDrillDown and reloadSearch clear it.
     */
    private boolean skipDefaultValues = false;

    /**
     * Packs tab type, field id, engagement id and dates into the arguments bundle so they are read
     * again in onCreate.
     */
    public static WorkerCustomFieldFragment newInstance(int type, String customFieldId,
                                                        String engagementId, String forDate,
                                                        String endDate) {
        WorkerCustomFieldFragment fragment = new WorkerCustomFieldFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_CUSTOM_FIELD_ID, customFieldId);
        args.putString(ARG_ENGAGEMENT_ID, engagementId);
        args.putString(ARG_FOR_DATE, forDate);
        args.putString(ARG_END_DATE, endDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the fragment's own layout into the base view via setContentView and wires the list
     * before returning the base view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        View layout = inflater.inflate(R.layout.worker_customfield_fragment, parent, false);
        setContentView(layout);
        setupListView(layout);
        return view;
    }

    /**
     * Starts the first load as a UI call, so beginLoading shows the progress indicator.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTab(PROGRESS_UI_CALL);
    }

    /**
     * Ignored while a load runs; otherwise goes back to level 0 and page 1 and reloads with the
     * swipe spinner instead of the progress indicator.
     */
    @Override
    public void onRefresh() {
        if (loadState == LOADSTATE_IN_PROGRESS) {
            return;
        }
        resetPaging();
        loadTab(PROGRESS_REFRESH);
    }

    /**
     * Clearing selectedValue matters for drill-down: an empty level finishes with selectedValue
     * only when it is non-empty, so a root reload cannot close the screen with an old pick.
     */
    private void resetPaging() {
        itemCount = 0;
        pageNumber = 1;
        savedTabPosition = tabPosition;
        tabPosition = 0;
        selectedValue = "";
    }

    /**
     * Pages only the non-drill-down pre-assigned tab. pageNumber is raised before the request so
     * it asks for the next page, and background mode appends that page to the current list.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (shouldLoadMore(firstVisible, visibleCount, totalCount) && !isDrillDownType()) {
            if (tabType == TYPE_PRE_ASSIGNED_AND_VALUES) {
                pageNumber++;
                reloadSearch(PROGRESS_BACKGROUND);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Implemented by the host; onAttach casts the context to this type.
     */
    public interface WorkerCustomFieldListener {

        void onValueSelected(String value);
    }

    /**
     * Arguments are optional; without them customFieldId stays null and the allocation lookup
     * below uses null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabType = getArguments().getInt(ARG_TYPE);
            customFieldId = getArguments().getString(ARG_CUSTOM_FIELD_ID);
            engagementId = getArguments().getString(ARG_ENGAGEMENT_ID);
            forDate = getArguments().getString(ARG_FOR_DATE);
            lastSelectedEndDate = getArguments().getString(ARG_END_DATE);
        }
        // Every loader returns early when allocation is null, so no request is sent and
        // isDrillDownType answers false.
        allocation = CustomFieldRepository.getShared().findAllocation(customFieldId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the context does not implement the listener, listener stays null and
            // finishWithSelection only goes back.
            listener = (WorkerCustomFieldListener) context;
        } catch (ClassCastException e) {
            new ClassCastException(context.toString()
                    + " must implement WorkerCustomFieldFragmentListener");
        }
    }

    /**
     * Reports the value first, then pops the screen through the activity's back handling.
     */
    public void finishWithSelection(String value) {
        if (listener != null) {
            listener.onValueSelected(value);
        }
        getActivity().onBackPressed();
    }

    /**
     * Restores the list from cached values with no network call: previously used values first,
     * then either the drill-down level's values or the pre-assigned values. Below the root level
     * the previously used values are dropped, so level 2 shows only its drill-down values.
     */
    public void cancelSearch() {
        skipDefaultValues = true;
        tabPosition = savedTabPosition;
        ArrayList<String> cachedValues = new ArrayList<>();
        cachedValues.addAll(previouslyUsedValues);
        if (isDrillDownType()) {
            if (tabPosition > 0) {
                cachedValues.clear();
            }
            cachedValues.addAll(drillDownValues);
        } else {
            cachedValues.addAll(preAssignedValues);
        }
        // For-search mode replaces the slot's contents with the cached values without adding
        // previously used values again, then rebuilds the adapter.
        applyValues(PROGRESS_FOR_SEARCH, cachedValues);
        showResults(PROGRESS_UI_CALL);
        // Cleared only after applyValues, which still sees the old query while it chooses a
        // branch.
        searchText = "";
    }

    /**
     * Runs a fresh query from page 1 into slot 0 as a UI call. Results skip the previously used
     * filter and are not stored in preAssignedValues, so cancelSearch can bring back the list from
     * before the search.
     */
    public void search(String query) {
        searchText = query;
        ApiServiceManager.Companion.getInstance()
                .cancelRequest(SEARCH_TOKEN);
        // Forcing the pre-assigned type lets onScroll page search results even on a tab opened as
        // previously used.
        tabType = TYPE_PRE_ASSIGNED_AND_VALUES;
        resetPaging();
        searchPreAssigned(query, PROGRESS_UI_CALL);
    }

    public void goBack() {
        getActivity().onBackPressed();
    }

    private void setupListView(View layout) {
        listView = layout.findViewById(R.id.list_worker_customfield);
        listView.setOnScrollListener(this);
        listView.setNestedScrollingEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item's toString is used as the value, both to pick the next drill-down level
                // and to report the selection.
                String selected = adapterView.getItemAtPosition(position).toString();
                selectedValue = selected;
                if (isDrillDownType()) {
                    // The level goes up before the request so the reply is stored in the new
                    // level's slot; 0 is the UI-call mode.
                    tabPosition++;
                    loadDrillDown(selected, 0);
                } else {
                    finishWithSelection(selected);
                }
            }
        });
        setupSwipeRefresh(layout);
        // Swipe refresh is wired up but starts turned off.
        setRefreshEnabled(false);
        updateEmptyMessage(502);
    }

    /**
     * With code 501 and an active search, the no-results label is chosen; otherwise SMALL_TEXT or
     * LARGE_TEXT fields, matched ignoring case, get the no-fields message and other types get the
     * add-error message. The text reaches the screen only in showResults.
     */
    private void updateEmptyMessage(int progress) {
        if ((progress == 501) && (!TextUtils.isEmpty(searchText))) {
            if (this.allocation != null && (!TextUtils
                    .isEmpty(this.allocation.dataType)) && (this.allocation.dataType
                    .equalsIgnoreCase("SMALL_TEXT") || this.allocation.dataType
                    .equalsIgnoreCase("LARGE_TEXT"))) {
                emptyMessage = LocalizedLabels.instance.getNoResultsLabel(getContext());
            } else {
                emptyMessage = LocalizedLabels.instance.getNoResultsLabel(getContext());
            }
        } else if (this.allocation != null && (!TextUtils
                .isEmpty(this.allocation.dataType)) && (this.allocation.dataType
                .equalsIgnoreCase("SMALL_TEXT") || this.allocation.dataType
                .equalsIgnoreCase("LARGE_TEXT"))) {
            emptyMessage = LocalizedLabels.instance.getNoCustomFieldsFoundMessage(getContext());
        } else {
            emptyMessage = LocalizedLabels.instance.getCustomFieldsAddErrorMessage(getContext());
        }
    }

    private void notifyAdapter() {
        updateAdapter(false);
    }

    /**
     * Does nothing once detached, since callbacks can arrive after the fragment leaves. A new
     * adapter is bound to the current slot's list on first use or when reset is asked; otherwise
     * only notifyDataSetChanged runs, which shows in-place changes to that same list.
     */
    private void updateAdapter(boolean reset) {
        if (getActivity() == null) {
            return;
        }
        if (customFieldAdapter == null || reset) {
            customFieldAdapter = new CustomFieldAdapter(getActivity(),
                    valuesByTab.get(tabPosition), isDrillDownType());
            listView.setAdapter(customFieldAdapter);
            hideProgress();
        } else {
            customFieldAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The end is reached when the last visible row is the last item and its bottom fits inside the
     * list. Example: first visible 12 plus 8 visible equals 20 total, and with itemCount 20
     * another page loads.
     */
    private boolean shouldLoadMore(int firstVisible, int visibleCount, int totalCount) {
        boolean atBottom = (firstVisible + visibleCount == totalCount)
                && (listView.getChildAt(visibleCount - 1) != null)
                && (listView.getChildAt(visibleCount - 1).getBottom() <= listView.getHeight());
        return atBottom
                && (loadState != LOADSTATE_IN_PROGRESS)
                && (itemCount >= REQ_FETCH_SIZE);
    }

    /**
     * Sets itemCount to the batch size for paging, then fills the current slot by mode and
     * rebuilds or notifies the adapter. Example at level 0 with no search: previously used [A,B]
     * and batch [C,D] give [A,B,C,D] with itemCount 2.
     */
    private void applyValues(int mode, List<String> values) {
        ArrayList<String> copiedValues;
        if (!CollectionUtils.isEmpty(values)) {
            copiedValues = new ArrayList<>(values);
            itemCount = values.size();
        } else {
            copiedValues = new ArrayList<>();
            itemCount = 0;
        }
        switch (mode) {
            case PROGRESS_REFRESH:
            case PROGRESS_UI_CALL:
                // With an existing list the same list object is cleared and refilled: previously
                // used values only when not searching and not skipped, then the batch.
                if (!CollectionUtils.isEmpty(valuesByTab.get(tabPosition))) {
                    ArrayList<String> end = new ArrayList<>();
                    ArrayList<String> start = new ArrayList<>();
                    start.addAll(previouslyUsedValues);
                    end.addAll(previouslyUsedValues);
                    valuesByTab.get(tabPosition).clear();
                    previouslyUsedValues = start;
                    if (TextUtils.isEmpty(searchText) && !skipDefaultValues) {
                        valuesByTab.get(tabPosition).addAll(previouslyUsedValues);
                    }
                    valuesByTab.get(tabPosition).addAll(copiedValues);
                } else if (TextUtils.isEmpty(searchText)) {
                    ArrayList<String> repopulate = new ArrayList<>();
                    if (tabPosition == 0 && !skipDefaultValues) {
                        repopulate.addAll(previouslyUsedValues);
                    }
                    valuesByTab.put(tabPosition, repopulate);
                    if (values != null && !values.isEmpty()) {
                        valuesByTab.get(tabPosition).addAll(values);
                    }
                } else {
                    // While searching, the slot holds only the batch.
                    valuesByTab.put(tabPosition, copiedValues);
                }
                updateAdapter(true);
                break;
            // Appends a page to the slot's existing list, which the first page's UI call created,
            // so only a notify is needed.
            case PROGRESS_BACKGROUND:
                valuesByTab.get(tabPosition).addAll(copiedValues);
                notifyAdapter();
                break;
            case PROGRESS_FOR_SEARCH:
                if (!CollectionUtils.isEmpty(valuesByTab.get(tabPosition))) {
                    valuesByTab.get(tabPosition).clear();
                    valuesByTab.get(tabPosition).addAll(values);
                } else if (TextUtils.isEmpty(searchText)) {
                    ArrayList<String> refreshed = new ArrayList<>();
                    refreshed.addAll(values);
                    valuesByTab.put(tabPosition, refreshed);
                } else {
                    valuesByTab.put(tabPosition, copiedValues);
                }
                updateAdapter(true);
                break;
            default:
                break;
        }
        // Runs for every mode, including the background mode that leaves the adapter in place.
        hideProgress();
    }

    /**
     * The combined tab sends the previously used request together with the drill-down root (empty
     * parent) or the first pre-assigned page (empty criteria); applyFetchedValues holds the second
     * result until the first has answered.
     */
    private void loadTab(int mode) {
        switch (tabType) {
            case TYPE_PREVIOUSLY_USED:
                loadPreviouslyUsed(mode);
                break;
            case TYPE_PRE_ASSIGNED_AND_VALUES:
                loadPreviouslyUsed(mode);
                if (isDrillDownType()) {
                    loadDrillDown("", mode);
                } else {
                    loadPreAssigned("", mode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * selectedValues is the parent value for the requested level, which is sent as tabPosition.
     * With no network or no allocation it returns before any loading state is set.
     */
    private void loadDrillDown(String selectedValues, final int mode) {
        skipDefaultValues = false;
        if (!isNetworkAvailable()) {
            return;
        }
        if (allocation == null) {
            return;
        }
        beginLoading(mode);
        updateEmptyMessage(502);
        CustomFieldRepository.getShared().getDrillDown(getActivity().getApplication(), allocation
                .id, engagementId, selectedValues, tabPosition, getClass().getName(),
                new ErrorMessages.ResultCallback2<WCFDrillDown>() {

            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                showResults(mode);
                showError(error);
            }

            public void onSuccess(final WCFDrillDown drillDown) {
                showResults(mode);
                List<String> values = null;
                if (drillDown.data.allocations != null && getActivity() != null
                        && (!drillDown.data.allocations.isEmpty()) &&
                        drillDown.data.allocations.get(0).values != null) {
                    values = drillDown.data.allocations.get(0).values;
                }
                if (getActivity() == null) {
                    return;
                }
                // A pick whose next level is empty is a leaf, so it is reported and the screen
                // closes.
                if (!TextUtils.isEmpty(selectedValue)
                        && (values == null || values.size() <= 0)) {
                    finishWithSelection(selectedValue);
                    return;
                }
                // drillDownValues first gets the raw level, then applyFetchedValues replaces it
                // with the filtered list.
                if (values != null) {
                    drillDownValues.clear();
                    drillDownValues.addAll(values);
                }
                applyFetchedValues(values, mode);
            }
        });
    }

    /**
     * Loads a page of pre-assigned values for criteria; loadTab passes an empty string, so the
     * class name is the request tag. Success leaves progress and the empty view to
     * applyFetchedValues.
     */
    private void loadPreAssigned(String searchCriteria, final int mode) {
        if (!isNetworkAvailable()) {
            return;
        }
        if (allocation == null) {
            return;
        }
        boolean isNewSearch = !TextUtils.isEmpty(searchCriteria);
        beginLoading(mode);
        updateEmptyMessage(501);
        CustomFieldRepository.getShared().getAssigned(getActivity().getApplication(),
                allocation.id,
                engagementId, searchCriteria, pageNumber,
                isNewSearch ? SEARCH_TOKEN : getClass().getName(),
                lastSelectedEndDate,
                new ErrorMessages.ResultCallback2<WCFPreAssigned>() {

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        showResults(mode);
                        showError(error);
                    }

                    public void onSuccess(final WCFPreAssigned preAssigned) {
                        List<String> values = null;
                        if (preAssigned.data.allocations != null &&
                                getActivity() != null &&
                                (!preAssigned.data.allocations.isEmpty())) {
                            values = new ArrayList<>();
                            // Only the first allocation's entries are read, each turned into its
                            // value string.
                            for (WCFPreAssigned.Values value : preAssigned.data.allocations.get(0).values) {
                                values.add(value.value);
                            }
                        }
                        // Added to the cache before filtering; applyFetchedValues then replaces
                        // preAssignedValues with the filtered list.
                        if (values != null) {
                            preAssignedValues.addAll(values);
                        }
                        applyFetchedValues(values, mode);
                    }
                });
    }

    /**
     * Used for scroll paging; it clears skipDefaultValues and repeats the current search text with
     * the page already raised.
     */
    private void reloadSearch(int mode) {
        skipDefaultValues = false;
        searchPreAssigned(searchText, mode);
    }

    private void searchPreAssigned(String query, final int mode) {
        if (!isNetworkAvailable()) {
            return;
        }
        if (allocation == null) {
            return;
        }
        boolean isNewSearch = !TextUtils.isEmpty(query);
        beginLoading(mode);
        updateEmptyMessage(501);
        CustomFieldRepository.getShared().getAssigned(getActivity().getApplication(),
                allocation.id,
                engagementId, query, pageNumber,
                isNewSearch ? SEARCH_TOKEN : getClass().getName(),
                lastSelectedEndDate,
                new ErrorMessages.ResultCallback2<WCFPreAssigned>() {

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        showResults(mode);
                        showError(error);
                    }

                    public void onSuccess(final WCFPreAssigned searchResults) {
                        showResults(mode);
                        List<String> values = null;
                        if (searchResults.data.allocations != null &&
                                getActivity() != null &&
                                (!searchResults.data.allocations.isEmpty())) {
                            values = new ArrayList<>();
                            for (WCFPreAssigned.Values value : searchResults.data.allocations.get(0).values) {
                                values.add(value.value);
                            }
                        }
                        // Goes straight to applyValues, so search pages are neither filtered
                        // against previously used values nor cached.
                        applyValues(mode, values);
                    }
                });
    }

    /**
     * On success this stores the values and sets previouslyUsedLoaded, which a failure sets as
     * well (with no values); the list itself is filled by applyFetchedValues or applyValues, which
     * this calls for the previously used tab. Each success replaces previouslyUsedValues.
     */
    private void loadPreviouslyUsed(final int mode) {
        if (!isNetworkAvailable()) {
            return;
        }
        if (allocation == null) {
            return;
        }
        beginLoading(mode);
        updateEmptyMessage(502);
        CustomFieldRepository.getShared().getPreUsed(requireActivity().getApplication(),
                allocation.id,
                engagementId, lastSelectedEndDate, getClass().getName(),
                new ErrorMessages.ResultCallback2<WCFPreviouslyUsed>() {

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        // Zeroing itemCount stops scroll paging after a failed load. Values
                        // waiting in applyFetchedValues are then shown, unfiltered.
                        itemCount = 0;
                        previouslyUsedLoaded = true;
                        showResults(mode);
                        showError(error);
                    }

                    public void onSuccess(final WCFPreviouslyUsed previouslyUsed) {
                        // Only stops the swipe spinner; the progress indicator and empty view are
                        // left to applyFetchedValues, which calls showResults.
                        showRefreshed(mode);
                        List<String> values = null;
                        if (previouslyUsed.data.customfields != null &&
                                getActivity() != null &&
                                (!previouslyUsed.data.customfields.isEmpty())) {
                            values = previouslyUsed.data.customfields.get(0).values;
                        }
                        previouslyUsedLoaded = true;
                        previouslyUsedValues = new ArrayList<>();
                        if (values != null) previouslyUsedValues.addAll(values);
                        // On the combined tab the list is filled when the other request passes
                        // through applyFetchedValues.
                        if (tabType == TYPE_PREVIOUSLY_USED) {
                            applyFetchedValues(null, mode);
                        }
                    }
                });
    }

    /**
     * Results are shown only after loadPreviouslyUsed has answered, because they are filtered
     * against that list. Until previouslyUsedLoaded is set, this reposts itself every 1000 ms and
     * stops only once the activity is gone or finishing.
     */
    private void applyFetchedValues(final List<String> values, final int mode) {
        if (previouslyUsedLoaded) {
            showResults(mode);
            if (values != null) {
                // Drops every fetched value equal to a previously used one, since those are shown
                // first. Example: previously used [A] and fetched [A,B] give [B], and applyValues
                // at level 0 with no search then shows [A,B].
                values.removeAll(previouslyUsedValues);
                ArrayList<String> filteredList = (ArrayList<String>) values;
                if (isDrillDownType()) {
                    drillDownValues = filteredList;
                } else {
                    preAssignedValues = filteredList;
                }
                applyValues(mode, filteredList);
            } else {
                applyValues(mode, values);
            }
            return;
        }
        // Previously used values have not arrived yet; try again shortly.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    applyFetchedValues(values, mode);
                }
            }
        }, 1000);
    }

    /**
     * Marks loading done, attaches the empty view from the fragment's layout the first time, and
     * shows emptyMessage in it before ending the refresh or progress indicator.
     */
    private void showResults(int mode) {
        loadState = LOADSTATE_DONE;
        if (getView() != null && listView.getEmptyView() == null) {
            listView.setEmptyView(getView().findViewById(R.id.txt_worker_customfield_list_empty));
        }
        if (listView.getEmptyView() != null) {
            // Turns literal backslash sequences into real characters, so the text No results\nTry
            // again shows on two lines.
            emptyMessage = emptyMessage.replace("\\n", "\n");
            emptyMessage = emptyMessage.replace("\\'", "'");
            TextView tv = (TextView) listView.getEmptyView();
            tv.setText(emptyMessage);
        }
        if (mode == PROGRESS_REFRESH) {
            stopRefreshing();
        } else {
            hideProgress();
        }
    }

    /**
     * Marks loading done and stops only the swipe spinner for refresh mode.
     */
    private void showRefreshed(int mode) {
        loadState = LOADSTATE_DONE;
        if (mode == PROGRESS_REFRESH) {
            stopRefreshing();
        }
    }

    /**
     * Setting loadState here is what blocks refresh and paging until a callback marks it done;
     * refresh mode leaves the progress indicator hidden because the swipe spinner is already
     * showing.
     */
    private void beginLoading(int mode) {
        loadState = LOADSTATE_IN_PROGRESS;
        if (mode != PROGRESS_REFRESH) {
            showProgress();
        }
    }

    /**
     * Matches DRILL_DOWN ignoring case and answers false when there is no allocation or no data
     * type.
     */
    private boolean isDrillDownType() {
        return allocation != null
                && (!TextUtils.isEmpty(allocation.dataType))
                && allocation.dataType.equalsIgnoreCase("DRILL_DOWN");
    }

}
