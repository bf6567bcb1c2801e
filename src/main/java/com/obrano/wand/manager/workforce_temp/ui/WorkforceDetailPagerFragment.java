/*
 * Hosts a ViewPager of workforce detail pages and keeps the toolbar header in step with the page
 * shown. When opened with from == 2 the pager uses the shared WorkforceManager list (pendingItems
 * for type 5, listingItems otherwise) and starts at the entry matching requestId; otherwise it
 * builds a one-item list from the arguments. Selecting a page updates currentIndex, may fetch the
 * next listing page, and rebuilds the toolbar. A local broadcast and onResume refresh the adapter,
 * and child pages call onActionDone once their data is shown.
 */
package com.obrano.wand.manager.workforce_temp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.posting.ui.PostingDetailFragment;
import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp;

import java.util.ArrayList;
import java.util.List;

import app.workforce.list.WorkforceListLoader;
import app.workforce.list.WorkforceManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

/**
 * ActionListener lets child detail pages ask for a toolbar rebuild after they fill their lists.
 */
public class WorkforceDetailPagerFragment extends ManagerBaseFragment
        implements ViewPager.OnPageChangeListener, ManagerBaseFragment.Marker, ManagerBaseFragment.ActionListener {

    private ViewPager pager;

    private int requestType;
    private long requestId;
    /**
     * Index into items for the page shown; findCurrentIndex can leave it at -1 when requestId is
     * not in the list.
     */
    private int currentIndex;

    private com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailPagerAdapter pagerAdapter;

    private WorkforceListLoader listingModel;
    private List<WorkforceListingResponseTemp.WorkForceItem> items;


    /**
     * The request type is stored under a package-prefixed key, which onCreate reads back with the
     * same string.
     */
    public static WorkforceDetailPagerFragment newInstance(int from, long requestId, int requestType, int sortOption) {
        WorkforceDetailPagerFragment fragment = new WorkforceDetailPagerFragment();

        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putLong("request_id", requestId);
        args.putInt("com.obrano.wand.REQUEST_TYPE", requestType);
        args.putInt("sortOption", sortOption);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Chooses the title resource: type 5 always gives project details; otherwise an item with rank
     * 5 gives project details and any other rank gives engagement details. For example, request
     * type 3 on an item of rank 5 yields project details.
     */
    private void updateToolbarTitle() {
        int type = -1;
        try {
            if (requestType == 5) {
                type = R.string.workforce_project_details;
            } else if (items != null && !items.isEmpty()) {
                WorkforceListingResponseTemp.WorkForceItem item = items.get(currentIndex);
                if (item != null) {
                    if (item.rank == 5) {
                        type = R.string.workforce_project_details;
                    } else {
                        type = R.string.workforce_engagement_details;
                    }
                }
            }

            addCustomHeaderView();

            ViewPager pager = this.pager;
            // instantiateItem returns the fragment for the current item, and finishUpdate closes
            // any adapter transaction that call started.
            ManagerBaseFragment page = (ManagerBaseFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
            pagerAdapter.finishUpdate(pager);
            if (page instanceof PostingDetailFragment) {
                ((PostingDetailFragment) page).attachToolbarTrackingById(headerView.findViewById(R.id.toolbar), type);
            } else if (page instanceof WorkforceDetailFragment) {
                final WorkforceDetailFragment detailFragment = (WorkforceDetailFragment) page;
                detailFragment.setupToolbar(headerView.findViewById(R.id.toolbar), type);
            }
        } catch (Exception e) {
            if (type != -1) {
                switch (type) {
                    case R.string.workforce_engagement_details:
                        ((TextView) headerView.findViewById(R.id.toolbar_title)).setText(LocalizedLabels.getEngagementDetails(getActivity()));
                        break;
                    case R.string.workforce_project_details:
                        ((TextView) headerView.findViewById(R.id.toolbar_title)).setText(LocalizedLabels.INSTANCE.getProjectDetails(getActivity()));
                        break;
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Logs the screen view and rebuilds the toolbar for the current page.
     */
    private void refreshHeader() {
        if (requestType != 5) {
            if(items!=null && !items.isEmpty()) {
                WorkforceListingResponseTemp.WorkForceItem item = items.get(currentIndex);
            }
        }
        logScreen("WorkForce Detail");
        updateToolbarTitle();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; a count-update broadcast makes the
     * pager re-check its pages.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (pager != null && pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    private void bindContainer(View contentView) {
        pager = contentView.findViewById(R.id.pager);
        pager.addOnPageChangeListener(this);
    }

    private void loadMoreItems() {
        if (listingModel.canLoadMore()) {
            // Fires only when the selected page is exactly three before the end: with 20 items,
            // selecting index 17 loads, but jumping from 16 to 18 does not.
            if (currentIndex + 3 == items.size()) {
                listingModel.loadNextPage(getActivity().getApplication(), WorkforceDetailPagerFragment.class.getName(), 2,
                        requestType == 5 ? WorkforceManager.getInstance().pendingItems : WorkforceManager.getInstance().listingItems,
                        new ErrorMessages.ResultCallback2<List<WorkforceListingResponseTemp.WorkForceItem>>() {
                            @Override
                            public void onError(com.obrano.wand.common.dto.Error error) {
                                hideProgress();
                                showError(error);
                            }

                            @Override
                            public void onSuccess(List<WorkforceListingResponseTemp.WorkForceItem> result) {
                                if (pagerAdapter != null) {
                                    pagerAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Linear scan of the shared list for the first item whose id equals requestId; returns -1 if
     * none matches.
     */
    private int findCurrentIndex() {
        int index = -1;
        List<WorkforceListingResponseTemp.WorkForceItem> items = requestType == 5 ?
                WorkforceManager.getInstance().pendingItems : WorkforceManager.getInstance().listingItems;
        for (int i = 0; i < items.size(); i++) {
            WorkforceListingResponseTemp.WorkForceItem item = items.get(i);
            if (item.id == requestId) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void addCustomHeaderView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // A fresh custom view replaces the middle of the header on every toolbar rebuild.
        View mCustomView = mInflater.inflate(R.layout.mgr_detail_page_custom_header_view, headerView, false);
        headerView.setMiddleCustomView(mCustomView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        int from = args.getInt("from");

        // Opened from the list: page through the shared listing from the matching position.
        if (from == 2) {
            currentIndex = findCurrentIndex();

            FragmentManager fm = getChildFragmentManager();
            List<WorkforceListingResponseTemp.WorkForceItem> items = requestType == 5 ?
                    WorkforceManager.getInstance().pendingItems : WorkforceManager.getInstance().listingItems;
            this.items = items;

            pagerAdapter = new com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailPagerAdapter(fm, items, from);
        } else {
            currentIndex = 0;
            List<WorkforceListingResponseTemp.WorkForceItem> pendingItems = new ArrayList<>();
            // Otherwise one synthetic item stands for the request; its rank is set to the request
            // type, so updateToolbarTitle's rank check picks the title.
            WorkforceListingResponseTemp.WorkForceItem item = new WorkforceListingResponseTemp.WorkForceItem();
            item.id = requestId;
            item.rank = requestType;
            item.sortOrder = 1;
            pendingItems.add(item);

            FragmentManager fm = getChildFragmentManager();
            this.items = pendingItems;
            pagerAdapter = new com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailPagerAdapter(fm, pendingItems, from);
        }
        pager.setAdapter(pagerAdapter);
        // Selection is set after the adapter so the pager opens on the matching page.
        pager.setCurrentItem(currentIndex);

        refreshHeader();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // The null check guards only these two fields; the sortOption read below still needs
        // arguments.
        if (args != null) {
            requestId = args.getLong("request_id");
            requestType = args.getInt("com.obrano.wand.REQUEST_TYPE");
        }

        // The listing loader uses mode 1 for type 5 and 0 otherwise, with the sort option from the
        // arguments.
        listingModel = new WorkforceListLoader(requestType == 5 ? 1 : 0, args.getInt("sortOption"));

        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(refreshReceiver,
                        new IntentFilter("com.obrano.wand.manager.workforce.WORKFORCE_COUNT_UPDATED"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);


        View contentView = inflater.inflate(R.layout.mgr_workforce_detail_pager_fragment_temp, container, false);
        createContentView(contentView);

        bindContainer(contentView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex is updated first because loadMoreItems and refreshHeader both read it.
        currentIndex = position;
        loadMoreItems();
        refreshHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the adapter is refreshed in case the shared list changed while the fragment
        // was paused.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        refreshHeader();
    }

    @Override
    public void onActionDone() {
        updateToolbarTitle();
    }
}
