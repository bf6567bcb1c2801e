/*
 * Lists all reviews for one supplier, fetched in a single request, and reveals them ten per page
 * as the user scrolls to the bottom. onReviewsLoaded keeps the full response and seeds the visible
 * list with the first page. A scroll listener then calls loadNextPage, which waits two seconds on
 * a worker thread, copies the next slice from the full list on the UI thread and hands the grown
 * list to the adapter. loadedCount, currentPage and canLoadMore are shared between those steps.
 * loadedCount is where the next slice starts, currentPage is the next page number, and canLoadMore
 * blocks a second load while one is pending.
 */
package com.obrano.wand.manager.common.supplier.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.supplier.dto.SupplierReviewResponse;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.util.ArrayList;

import app.supplier.ui.SupplierReviewsAdapter;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import review.SupplierReviewRepository;

/**
 * A simple {@link Fragment} subclass.
 */
public class SupplierReviewFragment extends ManagerBaseFragment
{
    private Long supplierId;
    private Long currencyId;

    private RecyclerView recyclerView;
    private LinearLayout footerView;
    private int loadedCount = 0;
    /**
     * Set only when a response holds more than PAGE_SIZE reviews and never cleared, so the page
     * check in loadNextPage is what ends paging.
     */
    private boolean hasMore = false;
    private boolean canLoadMore = true;
    private final int PAGE_SIZE = 10;
    private SupplierReviewsAdapter adapter;
    /**
     * The shown subset, always a prefix of response.data.reviewList; the adapter is given this
     * same list object.
     */
    private ArrayList<SupplierReviewResponse.Review> reviews;
    private SupplierReviewResponse response;
    /**
     * One-based number of the next page to append; paginateReviews sets it to 2 once page 1 is
     * shown.
     */
    private int currentPage = 0;


    /**
     * Runs only with a network. A success stores and shows the reviews; an error leaves no adapter
     * set.
     */
    private void fetchReviews()
    {
        if (isNetworkAvailable())
        {
            showProgress();
            SupplierReviewRepository.getInstance().loadReviews(getActivity().getApplication(), SupplierReviewFragment.class.getName(), supplierId, currencyId, new ErrorMessages.ResultCallback2<SupplierReviewResponse>()
            {
                @Override
                public void onSuccess(SupplierReviewResponse parsedData)
                {
                    hideProgress();
                    onReviewsLoaded(parsedData);
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error error)
                {
                    hideProgress();
                    showError(error);
                }
            });
        }
    }

    /**
     * True only when the adapter's final position is completely visible. An empty adapter, or no
     * fully visible item (position -1), gives false. Relies on the LinearLayoutManager set in
     * bindContainer.
     */
    private boolean isAtEnd(RecyclerView recyclerView)
    {
        int count = recyclerView.getAdapter().getItemCount();
        boolean value = false;


        if (count != 0)
        {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = layoutManager.findLastCompletelyVisibleItemPosition();

            if (position != -1)
            {
                int countt = recyclerView.getAdapter().getItemCount();

                value = position == countt - 1;
            }
        }
        return value;
    }

    public SupplierReviewFragment()
    {
        // Required empty public constructor
    }

    public static SupplierReviewFragment newInstance(long supplierId, long currencyId)
    {
        SupplierReviewFragment supplierReviewFragment = new SupplierReviewFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("supplierId", supplierId);
        bundle.putLong("currencyId", currencyId);
        supplierReviewFragment.setArguments(bundle);

        return supplierReviewFragment;
    }


    /**
     * Called on every scroll event. Only a downward scroll (dy > 0) that reaches the last item,
     * with pages left and no load pending, starts a load; dx is unused.
     */
    private void loadNextPage(final RecyclerView recyclerView, int dx, int dy)
    {
        if (dy > 0)
        {
            if (hasMore && getCurrentPage() <= pageCount() && isAtEnd(recyclerView) && canLoadMore)
            {
                // Cleared first so further scroll events during the wait cannot start a second
                // thread.
                canLoadMore = false;
                footerView.setVisibility(View.VISIBLE);


                Thread t = new Thread()
                {
                    public void run()
                    {
                        try
                        {
                            getActivity().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    footerView.setVisibility(View.VISIBLE);
                                }
                            });
                            // Keeps the footer visible for two seconds before any rows are
                            // appended.
                            Thread.sleep(2000);

                            getActivity().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Worked example with 25 reviews, where pageCount is 3 and
                                    // lastPageCount is 5. After the first page, loadedCount is 10
                                    // and currentPage is 2, so the else branch copies indices 10
                                    // to 19 and sets loadedCount to 20. On the next load
                                    // currentPage equals 3, so this branch copies 20 to 24.
                                    // currentPage then becomes 4, which exceeds pageCount and ends
                                    // paging.
                                    if (getCurrentPage() == pageCount())
                                    {
                                        // loadedCount is not advanced here because no page follows
                                        // the last one.
                                        for (int i = loadedCount; i < loadedCount + lastPageCount(); i++)
                                        {
                                            SupplierReviewResponse.Review review = response.data.reviewList.get(i);
                                            reviews.add(review);
                                        }
                                    }
                                    else
                                    {
                                        int i;
                                        for (i = loadedCount; i < getCurrentPage() * PAGE_SIZE; i++)
                                        {
                                            SupplierReviewResponse.Review review = response.data.reviewList.get(i);
                                            reviews.add(review);
                                        }

                                        loadedCount = i;
                                    }


                                    // setReviews receives the same list object that was just
                                    // appended to.
                                    adapter.setReviews(reviews);
                                    // DONE loading more.
                                    footerView.setVisibility(View.GONE);
                                    canLoadMore = true;
                                    setCurrentPage(getCurrentPage() + 1);
                                }
                            });
                        }
                        catch (Exception e)
                        {
                            // Re-arms loading so a later scroll can try again.
                            canLoadMore = true;
                        }
                    }
                };
                t.start();
            }
        }
    }

    /**
     * Ceiling of size divided by PAGE_SIZE: 25 gives 2 + 1 = 3, 20 gives 2, and 0 gives 0.
     */
    private int pageCount()
    {
        int additionalPage = 0;

        if (response.data.reviewList.size()%PAGE_SIZE != 0)
        {
            additionalPage = 1;
        }

        return additionalPage + (response.data.reviewList.size() / PAGE_SIZE);
    }

    /**
     * Size of the final page: 25 gives 5, 20 gives 10 through the branch below, and an empty list
     * gives 0.
     */
    private int lastPageCount()
    {
        int remainder = response.data.reviewList.size() % PAGE_SIZE;

        // A full last page leaves no remainder.
        if (remainder == 0 && !response.data.reviewList.isEmpty())
        {
            return PAGE_SIZE;
        }

        return remainder;
    }

    /**
     * Must run before onReviewsLoaded sets the adapter; onCreateView calls it before
     * onActivityCreated starts the fetch. The footer starts hidden and is shown only during a page
     * load.
     */
    private void bindContainer(View containerView)
    {
        headerView.setTitle(LocalizedLabels.INSTANCE.getSupplierReviews(containerView.getContext()));

        recyclerView = containerView.findViewById(R.id.review_recycler_view);
        footerView = containerView.findViewById(R.id.supplier_review_footer_view);
        footerView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(containerView.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Every scroll event is forwarded; loadNextPage does all the filtering.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                loadNextPage(recyclerView, dx, dy);
            }
        });
    }

    private int getCurrentPage()
    {
        return currentPage;
    }

    private void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    private void onReviewsLoaded(SupplierReviewResponse parsedData)
    {
        // Stored first because pageCount, lastPageCount and the paging loops read the full list
        // from it.
        this.response = parsedData;
        paginateReviews(parsedData);

        // A new adapter is made on each fetch, so a repeated fetch replaces the shown list.
        adapter = new SupplierReviewsAdapter(parsedData, reviews);

        recyclerView.setAdapter(adapter);
    }

    private void paginateReviews(SupplierReviewResponse parsedData)
    {
        reviews = new ArrayList<>();
        loadedCount = 0;

        // With more than one page, only the first ten are kept and paging is set up; for example,
        // 25 reviews show indices 0 to 9 and currentPage becomes 2. The loop breaks at the
        // eleventh review with loadedCount already at 10, and the assignment below pins it there.
        // Ten or fewer reviews are all shown at once.
        if (!parsedData.data.reviewList.isEmpty() && parsedData.data.reviewList.size() > PAGE_SIZE)
        {
            hasMore = true;

            for (SupplierReviewResponse.Review review : parsedData.data.reviewList)
            {
                if (loadedCount < PAGE_SIZE)
                {
                    reviews.add(review);
                }
                else
                {
                    break;
                }
                loadedCount++;
            }

            loadedCount = PAGE_SIZE;
            setCurrentPage(2);
        }
        else if (parsedData.data.reviewList.size() <= PAGE_SIZE)
        {
            reviews.addAll(parsedData.data.reviewList);
        }
    }

    //#region ManagerBaseFragment Lifecycle implementation
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Each activity creation starts a new request; no earlier result is reused.
        fetchReviews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Keys match newInstance. The ids are stored boxed, so without arguments both stay
            // null.
            supplierId = bundle.getLong("supplierId");
            currencyId = bundle.getLong("currencyId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.mgr_supplier_review_fragment, container, false);

        // The content is given to the base class and the base view is returned, so views are
        // looked up in contentView.
        createContentView(contentView);
        bindContainer(contentView);

        return baseView;
    }
    //#endregion
}
