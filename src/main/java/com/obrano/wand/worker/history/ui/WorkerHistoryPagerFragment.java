/*
 * Two-tab history screen: a Time tab and an Expense tab, each backed by a WorkerHistoryFragment
 * from the nested adapter, opening on the tab index stored in PreferenceStore. refresh() clears
 * the shared history cache and then notifies the pager. getSelectedMenuItem maps the Expense tab
 * to menu index 5 and the Time tab to 2. It uses the live pager position, or the stored index when
 * no adapter is set yet.
 */
package com.obrano.wand.worker.history.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import app.expense.history.ExpenseHistoryCache;
import app.labels.LocalizedLabels;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.worker.common.ui.WorkerBasePagerFragment;

public class WorkerHistoryPagerFragment extends WorkerBasePagerFragment {

    /**
     * Page 0 lists the Time history and page 1 the Expense history, as the tabs are added. Pages
     * are rebuilt on every notify, so refresh() shows the cleared cache reloaded.
     */
    private static class HistoryPagerAdapter extends FragmentStatePagerAdapter {

        HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return WorkerHistoryFragment.newInstance(position == 0 ? "Time" : "Expense");
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild both pages on every notify instead
            // of keeping the old fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }

    //region Private
    private void setupViews() {
        // Runs from onCreateView after super.onCreateView, which must already have set up
        // pageHeader and the tab helpers used below.
        pageHeader.setTitle(LocalizedLabels.instance.getHistory(pageHeader.getContext()));
        pageHeader.setRightViewVisibility(false);
        pageHeader.setLeftImage(R.drawable.worker_ic_arrow_back);
        addTab(LocalizedLabels.instance.getTimeLabel(getActivity()));
        addTab(LocalizedLabels.instance.getExpenseOverviewLabel(getActivity()));
        setTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same position before the event is logged.
                setCurrentPage(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        logEvent("Worker History listing page", "Worker History page Time tab tapped", null);
                        break;
                    case 1:
                        logEvent("Worker History listing page", "Worker History page Expense tab tapped", null);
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
        // Pages are managed by this fragment's child manager, not the activity's fragment manager.
        setPagerAdapter(new HistoryPagerAdapter(getChildFragmentManager()));
        addPageChangeListener();
        // Opens on the tab index stored in PreferenceStore.
        setCurrentPage(PreferenceStore.getInstance(getActivity()).getHistoryTypeSelectedIndex());
    }

    //endregion

    //region Public interface

    public void refresh() {
        // The cache must be cleared before the notify, so the rebuilt fragments find no cached map
        // and load again.
        ExpenseHistoryCache.getSharedInstance().clearCaches();
        notifyPagerDataChanged();
    }

    @Override
    public int getSelectedMenuItem() {
        int index;
        if (getPagerAdapter() != null) {
            // For example, position 1 (Expense) gives 5 and position 0 (Time) gives 2.
            index = getCurrentPosition() > 0 ? 5 : 2;
        } else {
            index = PreferenceStore.getInstance(getActivity()).getHistoryTypeSelectedIndex() > 0 ? 5 : 2;
        }
        return index;
    }
    //endregion

    //region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupViews();
        styleTabFonts();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        expandAppBar();
    }
    //endregion
}
