/*
 * Host screen with two tabs, workers at index 0 and projects at index 1, whose pages are list
 * fragments built by a WorkforceAdapter over the child fragment manager. The list pages report
 * back through WorkforceTabListener: they store each tab's sort option here, turn the header's
 * right (sort) button on or off, and share the loaded flag. A tap on the header's right button
 * opens the sort dialog of whichever list page is current. A local broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, so those two must stay paired.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBasePagerFragment;
import com.obrano.wand.manager.workforce_temp.ui.adapter.WorkforceAdapter;

import app.labels.LocalizedLabels;

public class WorkforceFragment extends ManagerBasePagerFragment implements WorkforceListFragment.WorkforceTabListener {

    /**
     * updateRightButton checks this index, so only the visible list can change the header button.
     */
    private int currentTab = 0; // 0 = my workers, 1 = my projects

    /**
     * Sort choices kept per tab; they are handed to the page adapter when the view is created, so
     * pages built then start with the latest values.
     */
    private int workerSortOption;
    private int projectSortOption;
    /**
     * Set to true in onCreate; a list page reads it through isLoaded when a result arrives and
     * clears it with setLoaded(false) after each result.
     */
    private boolean loaded;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };


    public static WorkforceFragment newInstance() {
        return new WorkforceFragment();
    }

    /**
     * On a FragmentStatePagerAdapter, instantiateItem returns the page already added for that
     * index or creates it through getItem, so this gives the live list at the current index.
     */
    private WorkforceListFragment findCurrentListFragment() {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) getPagerAdapter();
        return (WorkforceListFragment) adapter.instantiateItem(getViewPager(), getCurrentPageIndex());
    }

    @Override
    public void setSortOption(int tab, int sortOption) {
        // Tab indexes other than 0 and 1 are ignored.
        switch (tab) {
            case 0:
                workerSortOption = sortOption;
                break;
            case 1:
                projectSortOption = sortOption;
                break;
        }
    }

    @Override
    public void updateRightButton(int tab, boolean enabled) {
        // A call from the hidden tab is dropped so it cannot change the button shown for the
        // visible tab.
        if (tab == currentTab) {
            headerView.setRightViewEnabled(enabled);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loaded = true;
        // LocalBroadcastManager delivers only within this app's process.
        LocalBroadcastManager bcm = LocalBroadcastManager.getInstance(getActivity());
        bcm.registerReceiver(updateReceiver, new IntentFilter(".manager.home.UpdateSectionCount"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Tabs, pager adapter and header are set up each time the view is created, after the base
        // class has built the view.
        setupTabs();
        return result;
    }

    private void setupTabs() {
        LocalizedLabels l = LocalizedLabels.instance;
        addTab(l.getMyWorkersLabel(getContext()));
        addTab(l.getMyProjectsLabel(getContext()));
        addTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());

                // The right button follows the newly shown list: it is enabled only when that list
                // has items.
                WorkforceListFragment listFragment = findCurrentListFragment();
                if (listFragment != null) {
                    headerView.setRightViewEnabled(listFragment.isRightEnabled());
                }

                // currentTab changes only after the header state is set; positions other than 0
                // and 1 leave it unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        currentTab = 0;
                        break;
                    case 1:
                        currentTab = 1;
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

        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager ties the list pages' lifecycles to this fragment; the current
        // sort options go to the adapter here.
        setPagerAdapter(new WorkforceAdapter(fm, workerSortOption, projectSortOption));
        addPageChangeListener();

        headerView.setTitle(l.myWorkforceLabel(getActivity()), true);
        headerView.setRightImage(R.drawable.manager_sort_btn_selector);
        headerView.showRightView();
    }

    @Override
    public void onDestroy() {
        // Removes the receiver added in onCreate before the base class tears down.
        LocalBroadcastManager bcm = LocalBroadcastManager.getInstance(getActivity());
        bcm.unregisterReceiver(updateReceiver);

        super.onDestroy();
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onRightClick(View v) {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) getPagerAdapter();
        if (adapter != null) {
            // Same lookup as findCurrentListFragment, but checked with instanceof, so a page that
            // is not a list does nothing.
            final Fragment f = (Fragment)adapter.instantiateItem(getViewPager(), getCurrentPageIndex());
            if (f instanceof WorkforceListFragment) {
                WorkforceListFragment w = (WorkforceListFragment) f;
                w.showFilterDialog(headerView);
            }
        }
    }

}
