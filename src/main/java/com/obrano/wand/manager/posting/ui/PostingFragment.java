/*
 * Hosts a two-page pager of PostingListFragment lists, page 0 for workers and page 1 for projects,
 * under a header whose right-hand sort button opens the current page's filter dialog. The children
 * call back through PostingTabCallback. Sort choices are stored per page so a rebuilt
 * PostingAdapter starts with them, and button-enable requests count only when they come from the
 * selected page. A pageReady flag, set true on creation and cleared by a child after each
 * response, decides how that child handles its reply.
 */
package com.obrano.wand.manager.posting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBasePagerFragment;
import com.obrano.wand.manager.posting.ui.adapters.PostingAdapter;

import app.labels.LocalizedLabels;

public class PostingFragment extends ManagerBasePagerFragment
        implements PostingListFragment.PostingTabCallback {
    private boolean pageReady;
    private int selectedTab = 0, workerSortOption, projectSortOption;
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * FragmentStatePagerAdapter.instantiateItem returns the fragment already made for a position,
     * so this finds the live page instead of creating one; the cast assumes every page is a
     * PostingListFragment.
     */
    private PostingListFragment findCurrentListFragment() {
        return (PostingListFragment) ((FragmentStatePagerAdapter) getPagerAdapter()).instantiateItem(getViewPager(), getCurrentPageIndex());
    }

    private void setupTabs() {
        LocalizedLabels labels = LocalizedLabels.instance;
        addTab(labels.getWorkersTabTitle(getContext()));
        addTab(labels.getProjectsTitle(getContext()));
        addTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentPage(tab.getPosition());
                // The sort button follows the page now shown, enabled only if that page has
                // reported results.
                PostingListFragment listFragment = findCurrentListFragment();
                if (listFragment != null) {
                    headerView.setRightViewEnabled(listFragment.hasResults());
                }
                switch (tab.getPosition()) {
                    case 0:
                        selectedTab = 0;
                        break;
                    case 1:
                        selectedTab = 1;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The adapter is built after the tabs and takes the sort options recorded by
        // onSortChanged, so pages recreated with a new view keep the order the user last chose.
        setPagerAdapter(new PostingAdapter(getChildFragmentManager(), workerSortOption, projectSortOption));
        addPageChangeListener();

        headerView.setTitle(labels.getMyRequests(getContext()), true);
        headerView.setRightImage(R.drawable.manager_sort_btn_selector);
        headerView.showRightView();
    }

    public static PostingFragment newInstance() {
        return new PostingFragment();
    }

    /**
     * tab is the child's list type, 0 for workers and 1 for projects; other values are ignored.
     */
    @Override
    public void onSortChanged(int tab, int sortOption) {
        switch (tab) {
            case 0:
                workerSortOption = sortOption;
                break;
            case 1:
                projectSortOption = sortOption;
                break;
        }
    }

    /**
     * Pages beside the selected one also load, so a request from any page other than selectedTab
     * is dropped to keep the button matching what is shown.
     */
    @Override
    public void setRightViewEnabled2(int tab, boolean enabled) {
        if (tab == selectedTab) {
            headerView.setRightViewEnabled(enabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each child sets this back to false once it has handled a response, which changes how its
        // later responses are processed.
        pageReady = true;
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(updateReceiver, new IntentFilter(
                        ".manager.home.UpdateSectionCount"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // This runs on every view creation, so tabs, the tab listener and the pager adapter are
        // rebuilt each time.
        setupTabs();
        return v;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onBackButton(View v) {
        getActivity().onBackPressed();
    }

    @Override
    public void setPageReady(boolean pageReady) {
        this.pageReady = pageReady;
    }

    @Override
    public boolean isPageReady() {
        return pageReady;
    }

    @Override
    public void onRightClick(View v) {
        // Both the adapter and the page type are checked before the page's filter dialog is
        // opened, anchored on the header.
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) getPagerAdapter();
        if (adapter != null) {
            Fragment fragment = (Fragment) adapter.instantiateItem(getViewPager(), getCurrentPageIndex());
            if (fragment instanceof PostingListFragment) {
                ((PostingListFragment) fragment).showFilterDialog(headerView);
            }
        }
    }
}
