/*
 * Hosts a ViewPager of QuotesByRequestFragment pages under a header with a sort button, and serves
 * as their ListingHost and header listener. sortIndex is shared state that the pages read whenever
 * they call requestQuotes. Picking a sort in the dialog updates it and re-runs requestQuotes on
 * the current page only. The sort button starts disabled, pages toggle it through setLoadingState,
 * and onPageSelected disables it when the newly shown page is still fetching.
 */
package com.obrano.wand.manager.belvalia.quotes.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.QuotesByRequestViewPagerAdapter;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesByRequestHeaderView;

import app.labels.LocalizedLabels;

/**
 * This class displays a list view containing Request header for the parent request, then a list
 * of quotes for that request which are selectable to review quote details
 */
public class QuotesByRequestViewPagerFragment extends ManagerBaseFragment implements QuotesByRequestHeaderView.RequestHeaderListener, ViewPager.OnPageChangeListener, QuotesByRequestFragment.ListingHost {

    private QuotesByRequestViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * currentPage starts from the "index" argument; sortIndex starts at 0 until the user picks a
     * sort.
     */
    private int currentPage, sortIndex;
    /** The sort sheet's listener: the sheet holds it only weakly. */
    private FilterDialogFragment.FilterSelectionListener sortCallback;

    public QuotesByRequestViewPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of this fragment
     *
     * @return A new instance of fragment {@link QuotesByRequestViewPagerFragment}.
     */
    public static QuotesByRequestViewPagerFragment newInstanceByIndex(int index) {
        QuotesByRequestViewPagerFragment fragment = new QuotesByRequestViewPagerFragment();

        Bundle args = new Bundle();
        // Only "index" is set, so the pager adapter receives requestId 0.
        args.putInt("index", index);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns a new instance of this fragment
     *
     * @return A new instance of fragment {@link QuotesByRequestViewPagerFragment}.
     */
    public static QuotesByRequestViewPagerFragment newInstanceByRequestId(long requestId) {
        QuotesByRequestViewPagerFragment fragment = new QuotesByRequestViewPagerFragment();

        Bundle args = new Bundle();
        // Only "requestId" is set, so the pager opens on page 0.
        args.putLong("requestId", requestId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getSortIndex() {
        return sortIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentReturned = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.mgr_quotes_quotes_by_request_fragment, container, false);

        // The inflated layout goes to createContentView, while the base class's view is what is
        // returned.
        createContentView(view);
        bindContainer(view);

        return parentReturned;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        trackEvent("New quotes listing page", "New quotes listing - select quote", null);

        // This only ever disables the button; re-enabling comes from the page's requestQuotes, so
        // moving to a page that has finished fetching leaves the button as it was.
        currentPage = position;

        //disable sort button while the selected page is loading
        QuotesByRequestFragment fragment = pagerAdapter.getFragment(position);

        if (fragment != null && fragment.isLoading()) {
            headerView.setRightViewEnabled(false);
        }
    }

    @Override
    public void onRightClick(View v) {
        showSortDialog(headerView);
    }

    @Override
    public void refreshAdapter() {
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingState(boolean loading) {
        // Pages pass false when a network fetch starts and true when they start sorting and
        // binding, so sorting is offered only outside fetches.
        if (loading) {
            headerView.setRightViewEnabled(true);
        } else {
            headerView.setRightViewEnabled(false);
        }
    }

    private void bindContainer(View view) {
        headerView.setTitle(LocalizedLabels.quotesButton(getActivity()));
        headerView.showRightView();
        headerView.setRightImage(R.drawable.manager_sort_btn_selector);
        headerView.setRightViewEnabled(false);

        //get the request index we're dealing with
        Bundle args = getArguments();
        // A missing key reads as 0, so a pager built by request id opens on page 0.
        currentPage = args.getInt("index");
        long requestId = args.getLong("requestId");

        //create pager adapter
        viewPager = view.findViewById(R.id.view_pager);
        pagerAdapter = new QuotesByRequestViewPagerAdapter(getChildFragmentManager(), requestId);
        viewPager.setAdapter(pagerAdapter);
        // The change listener is added after the initial page is set, so it receives no callback
        // for that page.
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(this);
    }

    private void showSortDialog(View v) {
        // Returns without a dialog when there is no header view or it has no context.
        if (v == null || v.getContext() == null) {
            return;
        }

        // The dialog opens with the current sortIndex as its selection.
        FilterDialogFragment df = FilterDialogFragment.newInstance(
                LocalizedLabels.getEstimateLabels(v.getContext()),
                sortIndex, LocalizedLabels.getFilterBy(getActivity()));
        // The listener is also kept in sortCallback, so it stays reachable for as long as this
        // fragment does.
        df.setCallback(sortCallback = new FilterDialogFragment.FilterSelectionListener() {

            @Override
            public void onItemSelected(int position) {
                // Only the current page re-sorts now; other pages use the new index the next time
                // they call requestQuotes.
                sortIndex = position;

                //reload the quotes of the current page
                QuotesByRequestFragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());

                if (fragment != null) {
                    fragment.requestQuotes();
                }
            }
        });

        // The view's context must be a ManagerBaseActivity for this cast to work.
        df.show(((ManagerBaseActivity) v.getContext()).getSupportFragmentManager(), df.getTag());
    }
}
