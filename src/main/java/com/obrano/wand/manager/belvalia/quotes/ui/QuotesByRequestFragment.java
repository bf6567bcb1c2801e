/*
 * Shows one request's quotes as a header row followed by a selectable quote list, for a request
 * chosen either by its position in QuoteManager's shared requests list or by its request id, with
 * a positive requestId taking precedence in every branch. onCreateView reads the arguments and
 * builds the list, then onActivityCreated calls loadIfNeeded, which fetches from the network while
 * pendingLoad is set and otherwise goes straight to requestQuotes. requestQuotes passes the host's
 * sort index to QuoteManager and binds in its callback. bindQuotesToViews then fills the header
 * and list and starts attachment and SOW fetches for each quote. The parent fragment must
 * implement ListingHost and RequestHeaderListener, and the activity must be a ManagerBaseActivity
 * whose createPagerAdapter(1) returns a QuoteSelectionListener.
 */
package com.obrano.wand.manager.belvalia.quotes.ui;

import android.os.Bundle;
import android.os.Handler;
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
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;
import com.obrano.wand.manager.belvalia.quotes.dto.RequestWithQuotes;
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetAttachmentsResponse;
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetQuotesForRequestResponse;
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetSowResponse;
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.QuotesByRequestQuoteAdapter;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesByRequestHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

import app.quotes2.QuoteManager;

/**
 * This class displays a list view containing Request header for the parent request, then a list
 * of quotes for that request which are selectable to review quote details
 */
public class QuotesByRequestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView listView;
    private QuotesByRequestHeaderView headerView;
    private QuotesByRequestQuoteAdapter adapter;

    /**
     * The scroll listener updates firstVisibleItem and scrollOffset, and setupListView passes them
     * to setSelectionFromTop, so a recreated view on the same instance returns to the same row and
     * pixel offset; index is the position in QuoteManager's requests list and is used only when
     * requestId is not positive.
     */
    private int scrollOffset, firstVisibleItem, index;
    /**
     * Read from the arguments; Bundle.getLong returns 0 for a missing key, so fragments made by
     * newInstanceByIndex have requestId 0 and fall back to index.
     */
    private long requestId;
    /**
     * pendingLoad is true from onCreate until the first fetch ends, whether it succeeds or fails;
     * loading is true only while a fetch is in flight and makes openQuote ignore taps.
     */
    private boolean pendingLoad, loading;

    /**
     * Passed as the tag of fetchQuotesForRequest calls made by this instance.
     */
    private final String logTag = toString();

    /**
     * Used only for the delayed finishIfRemoved check; onPause drops its pending callbacks, so the
     * check never runs after the fragment pauses.
     */
    private final Handler handler = new Handler();

    public QuotesByRequestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onCreateView, because setupListView is what reads index and requestId
        // from the arguments.
        loadIfNeeded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs once per instance, so only the first loadIfNeeded fetches; a view
        // recreated later rebinds from QuoteManager's cached data.
        pendingLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        logScreen("New quotes listing page");

        View parentReturned = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.mgr_quotes_quotes_by_request_pager_item, container, false);
        // The inflated layout is handed to setContentView, while the view returned to the
        // framework is the one from BaseFragment.
        setContentView(view);

        setupListView(view, inflater);

        return parentReturned;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with onResume, which attaches the application again and redraws the list.
        adapter.attachApplication(null);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        loadQuotes(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        adapter.attachApplication(getActivity().getApplication());
        adapter.notifyDataSetChanged();

        //reset index in case it was removed
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                finishIfRemoved();
            }
        }, 200);
    }

    /**
     * isRefresh is true only from a swipe refresh, which has its own indicator, so the progress
     * spinner is skipped; offline, a refresh just stops the swipe indicator, while a first load
     * shows the error view.
     */
    private void loadQuotes(boolean isRefresh) {
        if (isNetworkAvailable()) {
            loading = true;

            if (!isRefresh) {
                showProgress(false, true);
            }

            long id;
            int pos;

            // Example: with requestId 42 the fetch uses id 42 and pos -1; with requestId 0 and
            // index 3 it uses the requestId of requests[3] and pos 3.
            if (requestId > 0) {
                id = requestId;
                pos = -1;
            } else {
                id = QuoteManager.getInstance().requests.get(index).requestId;
                pos = index;
            }

            ((QuotesByRequestFragment.ListingHost) getParentFragment()).setLoadingState(false);
            // The sort button was just disabled through setLoadingState(false), and requestQuotes
            // enables it again once quotes exist.
            QuoteManager.getInstance().fetchQuotesForRequest(getActivity().getApplication(), id, pos, logTag, new ErrorMessages.ResultCallback2<GetQuotesForRequestResponse>() {

                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    loading = false;

                    //stop spinner
                    hideProgress();

                    // Cleared on error as well, so a later loadIfNeeded goes to requestQuotes
                    // instead of fetching again.
                    pendingLoad = false;

                    //hide swipe refresh layout
                    stopRefreshing();

                    showError(error);
                }

                @Override
                public void onSuccess(GetQuotesForRequestResponse response) {
                    loading = false;
                    pendingLoad = false;

                    //stop spinner
                    hideProgress();

                    stopRefreshing();

                    // With no quotes, binding is skipped, so the list, which holds the header,
                    // stays GONE and the sort button stays disabled.
                    if (response.data.quotes == null || response.data.quotes.isEmpty()) {
                        showErrorState(getString(R.string.mgr_new_talent_noquotes_to_review_msg));
                    } else {
                        // requestQuotes reads the quotes from QuoteManager, not from this
                        // response.
                        requestQuotes();
                    }
                }
            });
        } else {
            if (isRefresh) {
                stopRefreshing();
                return;
            }

            showErrorView(null);
        }
    }

    /**
     * In index mode nothing happens when the shared requests list is null or too short, e.g. index
     * 5 with five requests; requestId mode skips that check.
     */
    private void loadIfNeeded() {
        if (requestId > 0) {
            if (pendingLoad) {
                loadQuotes(false);
            } else {
                requestQuotes();
            }
        } else {
            if (QuoteManager.getInstance().requests == null || QuoteManager.getInstance().requests.size() <= index) {
                return;
            }

            if (pendingLoad) {
                loadQuotes(false);
            } else {
                requestQuotes();
            }
        }
    }

    private void setupListView(final View view, LayoutInflater inflater) {
        // Setup pull to refresh
        setupSwipeRefresh(view);

        listView = view.findViewById(R.id.recycler_view);

        // Request header view
        headerView = (QuotesByRequestHeaderView) inflater.inflate(R.layout.mgr_quotes_quotes_by_request_pager_item_header, listView, false);
        // The parent fragment must implement RequestHeaderListener, otherwise this cast throws
        // ClassCastException.
        headerView.setQuotesByRequestHeaderViewListener((QuotesByRequestHeaderView.RequestHeaderListener) getParentFragment());
        listView.addHeaderView(headerView);
        // Stays hidden until bindQuotesToViews has data to show.
        listView.setVisibility(View.GONE);
        // Set the title for the section
        TextView label = headerView.findViewById(R.id.lbl_quotes);
        label.setText(LocalizedLabels.quotesTab(getActivity()));

        //get the request index we're dealing with
        Bundle args = getArguments();
        // Only one of the two keys is ever set by the factory methods; the other reads as 0.
        index = args.getInt("index");
        requestId = args.getLong("requestId");

        // Quote list
        adapter = new QuotesByRequestQuoteAdapter(index, getActivity(), requestId);
        adapter.attachApplication(getActivity().getApplication());
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(firstVisibleItem, scrollOffset);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                QuotesByRequestFragment.this.firstVisibleItem = firstVisibleItem;

                View v = listView.getChildAt(0);
                // The offset is the top of the first visible child, zero or negative: a row
                // scrolled 30 px off the top gives -30, which setSelectionFromTop later restores.
                scrollOffset = (v == null) ? 0 : (v.getTop());
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openQuote(position);
            }

        });

    }

    /**
     * position is used directly as an index into the request's quotes list; the event is logged
     * before the loading check, so ignored taps are logged too.
     */
    private void openQuote(int position) {
        logEvent("New quotes listing page", "New quotes lstng-view quote btn tapped", null);

        if (loading) {
            return;
        }

        // The quote is reported to the listener returned by the activity's createPagerAdapter(1),
        // which must be a QuoteSelectionListener.
        QuoteSelectionListener listener = (QuoteSelectionListener) ((ManagerBaseActivity) getContext()).createPagerAdapter(1);

        // In requestId mode the quote comes from quotesByRequestId and its request id from
        // quote.request; in index mode both come from the requests entry at index.
        if (requestId > 0) {
            QuoteManager.getInstance().unselectQuoteInRequest(getActivity(), requestId, position);
            RequestWithQuotes.Quote quote = QuoteManager.getInstance().quotesByRequestId.get(requestId).quotes.get(position);

            listener.onQuoteSelected(quote.request.requestId, quote.id);
        } else {
            QuoteManager.getInstance().unselectQuoteByIndexes(getActivity(), index, position);
            RequestWithQuotes request = QuoteManager.getInstance().requests.get(index).requestWithQuotes;

            listener.onQuoteSelected(request.requestId, request.quotes.get(position).id);
        }
    }

    /**
     * Read by the pager fragment to disable the sort button when the user swipes to a page that is
     * still fetching.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns a new instance of this fragment
     *
     * @return A new instance of fragment {@link QuotesByRequestFragment}.
     */
    public static QuotesByRequestFragment newInstanceByIndex(int index) {
        QuotesByRequestFragment fragment = new QuotesByRequestFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns a new instance of this fragment
     *
     * @return A new instance of fragment {@link QuotesByRequestFragment}.
     */
    public static QuotesByRequestFragment newInstanceByRequestId(long requestId) {
        QuotesByRequestFragment fragment = new QuotesByRequestFragment();
        Bundle args = new Bundle();
        args.putLong("requestId", requestId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Finish activity if index is not found
     */
    private void finishIfRemoved() {
        // Runs 200 ms after each resume; when QuoteManager's remove call returns true, the host's
        // pager is refreshed and the activity goes back.
        if (requestId > 0) {
            if (QuoteManager.getInstance().removeRequestById(requestId)) {
                ((ListingHost) getParentFragment()).refreshAdapter();
                getActivity().onBackPressed();
            }
        } else {
            if (QuoteManager.getInstance().removeRequestAt(index)) {
                ((ListingHost) getParentFragment()).refreshAdapter();
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Each quote whose attachments are still null gets its own fetch, and each completion redraws
     * the list; once detached (getActivity is null) no further fetches start.
     */
    private void loadAttachments(List<RequestWithQuotes.Quote> quotes) {
        for (final RequestWithQuotes.Quote currentQuote : quotes) {
            //avoid duplicate requests
            if (currentQuote.attachments != null || getActivity() == null) {
                continue;
            }

            //fetch the attachments for the quote
            QuoteManager.getInstance().fetchAttachments(getActivity().getApplication(), currentQuote.id, QuotesByRequestFragment.class.getName(), new ErrorMessages.ResultCallback2<GetAttachmentsResponse>() {

                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    showError(error);
                }

                @Override
                public void onSuccess(GetAttachmentsResponse response) {
                    if (response != null && response.data != null) {
                        currentQuote.attachments = response.data.attachments;
                    }

                    //if sow, add it to attachments
                    if (currentQuote.isSow && !currentQuote.selected) {
                        currentQuote.selected = true;

                        //fetch sow url
                        if (getActivity() != null) {
                            QuoteManager.getInstance().fetchSow(getActivity().getApplication(), currentQuote.request.requestId, currentQuote.id, QuotesByRequestFragment.class.getName(), new ErrorMessages.ResultCallback2<GetSowResponse>() {

                                @Override
                                public void onError(com.obrano.wand.common.dto.Error error) {
                                    // Redrawn on SOW failure as well, so attachments that did load
                                    // still appear.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    showError(error);
                                }

                                @Override
                                public void onSuccess(GetSowResponse response) {
                                    //add to attachments list
                                    if (response != null && response.data != null) {
                                        QuoteDetails.Attachment attachment = new QuoteDetails.Attachment();
                                        attachment.fileName = "SOW.pdf";
                                        attachment.fileUrl = response.data.sowRelativeUrl;
                                        // The attachment fetch may have returned nothing, so the
                                        // list is created here; inserting at 0 puts the SOW first.
                                        if (currentQuote.attachments == null) {
                                            currentQuote.attachments = new ArrayList<>();
                                        }
                                        currentQuote.attachments.add(0, attachment);
                                    }

                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks the request from quotesByRequestId or from requests[index], then sets the header,
     * shows the list and starts attachment loading.
     */
    private void bindQuotesToViews() {
        RequestWithQuotes request;

        if (requestId > 0) {
            request = QuoteManager.getInstance().quotesByRequestId.get(requestId);
        } else {
            request = QuoteManager.getInstance().requests.get(index).requestWithQuotes;
        }

        headerView.setModel(request);

        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        loadAttachments(request.quotes);
    }

    /**
     * Also called by the pager after a sort change. It enables the sort button, sorts the quotes
     * by the host's current sort index and binds once that completes.
     */
    public void requestQuotes() {
        ((QuotesByRequestFragment.ListingHost) getParentFragment()).setLoadingState(true);

        // Both branches pass the host's current sort index and bind only in onComplete, so the
        // views always show quotes in the order of that call.
        if (requestId > 0) {
            QuoteManager.getInstance().markQuoteViewedById(requestId, ((QuotesByRequestFragment.ListingHost) getParentFragment()).getSortIndex(), new QuoteManager.QuoteCallback() {

                @Override
                public void onComplete() {
                    bindQuotesToViews();
                }
            });
        } else {
            QuoteManager.getInstance().markQuoteViewedInRequest(index, ((QuotesByRequestFragment.ListingHost) getParentFragment()).getSortIndex(), new QuoteManager.QuoteCallback() {

                @Override
                public void onComplete() {
                    bindQuotesToViews();
                }
            });
        }
    }

    /**
     * Implemented by the pager fragment, where setLoadingState(true) enables the sort button and
     * false disables it.
     */
    public interface ListingHost {

        int getSortIndex();

        void setLoadingState(boolean loading);

        void refreshAdapter();
    }

    /**
     * Callback to marked quote selected
     */
    public interface QuoteSelectionListener {
        /**
         * Gets the selected quote's request id and quote id from openQuote.
         */
        void onQuoteSelected(long requestId, long quoteId);
    }
}
