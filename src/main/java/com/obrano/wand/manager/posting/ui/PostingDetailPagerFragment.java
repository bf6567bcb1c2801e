/*
 * Shows posting details as swipeable pages, one PostingDetailFragment or WorkforceDetailFragment
 * per posting. onCreate reads the arguments and builds the paging loader, onCreateView binds the
 * pager, and onActivityCreated picks the item list by origin. Origin 0 uses the repository's
 * shared list, pending postings for type 5 and postings by key otherwise, while origins 1, 3 and 4
 * use a single item built from the request id. Selecting a page stores its position, loads more
 * postings near the end, logs the screen and rebuilds the toolbar. A child detail page calls
 * onActionDone after binding its data, which refreshes the toolbar again.
 */
package com.obrano.wand.manager.posting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.posting.dto.PostingListingResponse;
import com.obrano.wand.manager.posting.ui.adapters.PostingDetailPagerAdapter;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailFragment;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.posting.PostingLoader;
import app.posting.PostingRepository;

import java.util.LinkedList;

public class PostingDetailPagerFragment extends ManagerBaseFragment implements ManagerBaseFragment.Marker, ViewPager.OnPageChangeListener, ManagerBaseFragment.ActionListener
{
    private ViewPager viewPager;
    /**
     * Index into items of the selected page; it is -1 when origin 0 cannot find the request id.
     */
    private int currentPosition;
    private long requestId;
    private int requestType;
    private PostingDetailPagerAdapter adapter;
    /**
     * For origin 0 this is the list handed to the adapter, and later loads refill it in place.
     */
    private LinkedList<PostingListingResponse.PostingItem> items;
    private PostingLoader loader;

    /**
     * Inflate the custom header view into the middle of the toolbar
     */
    private void addCustomHeaderView()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A new custom view is inflated on each call, so every toolbar refresh replaces it.
        View customView = inflater.inflate(R.layout.mgr_detail_page_custom_header_view, headerView, false);
        headerView.setMiddleCustomView(customView);
    }

    /**
     * Build a posting detail pager instance from another screen
     *
     * @param origin        the origin of the screen
     * @param requirementId the requirement id to show
     * @param requestType   the type of the request
     * @param sortOption    the sort option
     * @return a new instance of {@link PostingDetailPagerFragment}
     */
    public static PostingDetailPagerFragment newInstance(int origin,
                                                         long requirementId,
                                                         int requestType,
                                                         int sortOption)
    {
        // onCreate and onActivityCreated read these keys back.
        PostingDetailPagerFragment fragment = new PostingDetailPagerFragment();
        Bundle args = new Bundle();
        args.putInt("from", origin);
        args.putLong("request_id", requirementId);
        args.putInt("com.obrano.wand.REQUEST_TYPE", requestType);
        args.putInt("sortOption", sortOption);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Based on posting type it will update toolbar text. toolbar title and posting title is not same.
     */
    private void updateToolbarTitle()
    {
        // Stays -1 until a title is chosen; the catch block uses it to decide whether to fall back
        // to plain text.
        int titleId = -1;
        String subtitle = "";
        try {
            // type 5 is a project posting
            if (requestType == 5) {
                titleId = R.string.mgr_posting_detail_project_page_title;
                subtitle= LocalizedLabels.instance.getProjectDetails(getContext());
            }
            else {
                // If origin 0 did not find the request id, currentPosition is -1 and get(-1)
                // throws, so the catch block runs with titleId still -1 and sets no text.
                PostingListingResponse.PostingItem item = items.get(currentPosition);
                if (item != null) {
                    boolean isEngagement = item.isEngagement;
                    titleId = isEngagement ? R.string.workforce_engagement_details : R.string.mgr_posting_detail_reqest_page_title;
                    subtitle = isEngagement ? LocalizedLabels.getEngagementDetails(getContext()) : LocalizedLabels.instance.requestDetailsLabel(
                            getContext());
                }
            }
            addCustomHeaderView();
            // instantiateItem returns the fragment for the current page, creating it if needed,
            // and finishUpdate commits any fragment transaction that instantiateItem started.
            ManagerBaseFragment baseFragment = (ManagerBaseFragment) adapter.instantiateItem(
                    viewPager, viewPager.getCurrentItem());
            adapter.finishUpdate(viewPager);
            if (baseFragment instanceof PostingDetailFragment) {
                PostingDetailFragment tempPostingDetailFragment =
                        (PostingDetailFragment) baseFragment;
                // Detail pages get the subtitle text, while workforce pages get the resource id
                // instead.
                tempPostingDetailFragment.attachToolbarTracking(headerView.findViewById(R.id.toolbar), subtitle);
            }
            else if (baseFragment instanceof WorkforceDetailFragment) {
                ((WorkforceDetailFragment) baseFragment).setupToolbar(headerView.findViewById(R.id.toolbar), titleId);
            }
        }
        catch (Exception e) {
            // The fallback writes the subtitle straight into the toolbar title without scroll
            // tracking.
            if (titleId != -1) {
                TextView headerTitle = headerView.findViewById(R.id.toolbar_title);
                headerTitle.setText(subtitle);
            }
            e.printStackTrace();
        }
    }

    /**
     * Track the screen for data and update the toolbar
     */
    private void trackScreen()
    {
        // Runs on resume and on each page selection, so each of those events logs a screen view
        // and rebuilds the toolbar.
        if (requestType == 5) {
            logScreen("Posting Project Detail");
        }
        else {
            logScreen("Posting Request Detail");
        }
        updateToolbarTitle();
    }

    /**
     * Bind the {@link #viewPager} and listen to its page changes.
     *
     * @param rootView the root view to bind the views
     */
    private void bindContainer(View rootView)
    {
        viewPager = rootView.findViewById(R.id.pager);
        // Registering this fragment routes page selections to onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Based on the active item in the {@link #viewPager}'s position, check whether we need to load
     * more data from the APIs
     */
    private void loadMoreIfNeeded()
    {
        // Stops when the loader reports that no more pages are available.
        if (!loader.hasMore()) {
            return;
        }
        // This fires once the selected page is within three of the end, e.g. 20 items from index 17.
        if (currentPosition + 3 >= items.size()) {
            PostingRepository repository = PostingRepository.getOrCreateInstance();
            // For project postings the refresh fills the repository's pending list, otherwise the
            // by-key list; onSuccess reads from the same list.
            loader.refresh(getActivity().getApplication(),
                    PostingDetailPagerFragment.class.getName(),
                    2,
                    requestType == 5
                            ? repository.pendingPostings
                            : repository.postingsByKey,
                    new ErrorMessages.ResultCallback2<LinkedMultiValueMap<String, PostingListingResponse.PostingItem>>()
                    {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error)
                        {
                            hideProgress();
                            showNetworkError(error);
                        }

                        @Override
                        public void onSuccess(LinkedMultiValueMap<String, PostingListingResponse.PostingItem>
                                                      result)
                        {
                            // Refills the existing list object instead of replacing the field, so
                            // the list passed to the adapter gets the new items.
                            items.clear();
                            PostingRepository repository = PostingRepository.getOrCreateInstance();
                            items.addAll(requestType == 5
                                    ? repository.pendingPostings.flatValues()
                                    : repository.postingsByKey.flatValues());
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Retrieve the index of the current item to select from the {@link
     * PostingRepository#postingsByKey}
     *
     * @return the index of {@link #requestId} on {@link PostingRepository#postingsByKey} -1 if
     * not there
     */
    private int findCurrentItemIndex()
    {
        // Uses the same repository list that onActivityCreated assigns to items for origin 0, so
        // the returned index lines up with the pager pages.
        PostingRepository repository = PostingRepository.getOrCreateInstance();
        LinkedList<PostingListingResponse.PostingItem> postingItems =
                requestType == 5
                        ? repository.pendingPostings.flatValues()
                        : repository.postingsByKey.flatValues();

        // A linear scan that returns the first matching requirement id.
        for (int i = 0; i < postingItems.size(); i++) {
            PostingListingResponse.PostingItem item = postingItems.get(i);
            if (item.requirementId == requestId) {
                return i;
            }
        }
        return -1;
    }


    // region UI
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        int origin = args.getInt("from");

        // Only origin 0 pages through the shared list; the other handled origins show one posting.
        switch (origin) {
            case 0:
                currentPosition = findCurrentItemIndex();
                PostingRepository repository = PostingRepository.getOrCreateInstance();
                items = requestType == 5
                        ? repository.pendingPostings.flatValues()
                        : repository.postingsByKey.flatValues();
                FragmentManager fm = getChildFragmentManager();
                adapter = new PostingDetailPagerAdapter(fm, items, origin);
                break;
            case 1:
            case 4:
                // show a single-item list built from the request id
                currentPosition = 0;
                items = new LinkedList<>();
                PostingListingResponse.PostingItem item = new PostingListingResponse.PostingItem();
                item.requirementId = requestId;
                // The request type is stored in sortIndex of the built item.
                item.sortIndex = requestType;
                item.rowIndex = 1;
                items.add(item);
                FragmentManager fragmentManager = getChildFragmentManager();
                adapter = new PostingDetailPagerAdapter(fragmentManager, items, origin);
                break;
            case 3:
                currentPosition = 0;
                items = new LinkedList<>();
                PostingListingResponse.PostingItem pendingItem = new PostingListingResponse.PostingItem();
                pendingItem.requirementId = requestId;
                pendingItem.sortIndex = requestType;
                pendingItem.rowIndex = 1;
                items.add(pendingItem);
                FragmentManager childSpecimen = getChildFragmentManager();
                adapter = new PostingDetailPagerAdapter(childSpecimen, items, origin);
                break;
        }
        viewPager.setAdapter(adapter);
        // Selecting position 0 on the first setup may not fire onPageSelected, so onResume's
        // trackScreen covers the first toolbar update.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        requestId = args.getLong("request_id");
        requestType = args.getInt("com.obrano.wand.REQUEST_TYPE");
        // Project postings (type 5) load the SELF list and all other types load the ORGANIZATION
        // list, both with the sort option from the arguments.
        loader = new PostingLoader(requestType == 5
                ? PostingLoader.SELF
                : PostingLoader.ORGANIZATION,
                args.getInt("sortOption"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.mgr_posting_detail_pager_fragment, container,
                false);
        // bindContainer must run here, because onActivityCreated later uses viewPager.
        createContentView(rootView);
        bindContainer(rootView);
        return root;
    }
    // endregion

    // region VIEW PAGER INTERFACE
    // region ON PAGE CHANGE LISTENER
    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }
    // endregion

    @Override
    public void onPageSelected(int position)
    {
        // The position is stored first because loadMoreIfNeeded and updateToolbarTitle both read
        // currentPosition.
        currentPosition = position;
        loadMoreIfNeeded();
        trackScreen();
    }
    // endregion

    @Override
    public void onResume()
    {
        super.onResume();
        trackScreen();
    }

    @Override
    protected void onBackButton(View view)
    {
        // The fragment may already have left its activity when the back button fires.
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Override
    public void onActionDone()
    {
        // Called by a detail page once its model is bound, so the toolbar can now show that
        // posting's title and status; before that they are empty.
        updateToolbarTitle();
    }
}
