/*
 * Top-level pager for action items. It holds seven tabs in this order: all items, time, expenses,
 * TelvaRo, headcount, request extension and feedback. In onActivityCreated it picks an adapter and
 * a start page from its arguments. Header clicks go to whichever child fragment is current, which
 * it gets from the adapter's instantiateItem. Child pages call back through ListHostCallback and
 * TabSelectionListener to change the header, the tab bars and swiping. The header title, tab bars
 * and pager are set up in onCreateView before onActivityCreated attaches the adapter.
 */
package com.obrano.wand.manager.actionitems.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.all.ui.AllActionItemFragment;
import com.obrano.wand.manager.actionitems.changes.ui.ChangesListingFragment;
import com.obrano.wand.manager.actionitems.expense.ui.ui.ExpenseListFragment;
import com.obrano.wand.manager.actionitems.project.ui.TelvaRoListFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeListingFragment;
import com.obrano.wand.manager.actionitems.ui.adapters.ActionItemsPagerAdapter;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.common.ui.ManagerBasePagerFragment;

import actionitems.manager.ActionItemManager;
import app.labels.LocalizedLabels;

public class ActionItemsPagerFragment extends ManagerBasePagerFragment implements ActionItemListBaseFragment.ListHostCallback,
        ActionItemListBaseFragment.TabSelectionListener {

    /**
     * Read from the "from"-time arguments; when true and the current page is a
     * TimeListingFragment, a delayed refresh is requested.
     */
    private boolean selectAllTime;

    private String getRequestExtensionLabel() {
        if (ActionItemManager.uiLabelTexts != null && !ActionItemManager.uiLabelTexts.isEmpty() &&
                ActionItemManager.uiLabelTexts.containsKey("LBL_APPR_TYPE_REQ_EXTENSION")) {
            // A server value of "REVISION" (any case) is replaced by the localized revision label.
            // Any other value is shown as it is, and a missing map or key also falls back to the
            // localized label.
            if (ActionItemManager.uiLabelTexts.get("LBL_APPR_TYPE_REQ_EXTENSION").equalsIgnoreCase("REVISION"))
                return LocalizedLabels.getRevision(getContext());
            else
                return ActionItemManager.uiLabelTexts.get("LBL_APPR_TYPE_REQ_EXTENSION");
        } else {
            return LocalizedLabels.getRevision(getContext());
        }
    }


    @Override
    public void onItemAction(String selectedType, int position) {
        sendMessageBroadcast(selectedType, position);
    }

    @Override
    public void onItemSelected(int selectedCount) {
        headerView.setRightImage(selectedCount);
    }

    @Override
    public void onTabSelected(int position) {
        // Position 1 switches to a selection-style header: both tab bars hidden, swiping off, a
        // done icon on the left and no right view. Any other position restores tabs, swiping and
        // the header views.
        if (position != 1) {
            clearFilters();
            showTabs2();

            setSwipeEnabled(true);
            headerView.showMiddleView();
            headerView.showRightView();
        } else {
            hideTabs();

            hideTabs2();
            setSwipeEnabled(false);
            headerView.hideTitleBar();
            headerView.setLeftImage(R.drawable.icn_select_done);
            headerView.hideRightView();

        }

    }

    /**
     * The indexes match the addTab order in setupTabs, for example "Expense" maps to 2, the
     * expenses tab; unknown types open the all-items tab. approvalType must not be null, since a
     * switch on a null String throws NullPointerException.
     */
    private int approvalTypeToTab(String approvalType) {
        switch (approvalType) {
            case "Time":
                return 1;
            case "Expense":
                return 2;
            case "Project":
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public void onCancel() {
        headerView.hideRightView();
    }

    @Override
    public void onStatusChanged(String status, boolean visible) {
        headerView.setTitle(status, visible);
    }

    public void hideTabs2(){
        bottomMenu.setVisibility(View.GONE);
    }

    public void showTabs2(){
        bottomMenu.setVisibility(View.VISIBLE);
    }

    public boolean isCurrentPageHandlingBack() {
        PagerAdapter pa = getViewPager().getAdapter();
        // instantiateItem is used to get the fragment that backs the current page. Pages that are
        // not ActionItemListBaseFragment never take Back.
        Fragment f = (Fragment) pa.instantiateItem(getViewPager(), getCurrentPageIndex());
        if (f instanceof ActionItemListBaseFragment)
            return ((ActionItemListBaseFragment) f).shouldShowTabs();
        return false;
    }

    public void clearFilters() {
        // Clearing filters here only means showing the top tab bar again.
        showTabs();
    }

    private static boolean hasApprovalBilling(Bundle args){
        return args != null && args.containsKey("approval_billing");
    }

    private static boolean hasFromTime(Bundle savedInstance) {
        // True only when the "from" extra equals 4; onActivityCreated then forces the time tab,
        // page 1.
        return savedInstance != null && savedInstance.containsKey("from") && 4 == savedInstance.getInt("from");
    }

    private String getHeadcountLabel() {
        if (ActionItemManager.uiLabelTexts != null && !ActionItemManager.uiLabelTexts.isEmpty() &&
                ActionItemManager.uiLabelTexts.containsKey("LBL_APPROVAL_HEADCOUNT")) {
            // Mirrors getRequestExtensionLabel: "REQUEST" in any case becomes the localized
            // upper-case request label.
            if (ActionItemManager.uiLabelTexts.get("LBL_APPROVAL_HEADCOUNT").equalsIgnoreCase("REQUEST"))
                return LocalizedLabels.getRequestUpper(getContext());
            else
                return ActionItemManager.uiLabelTexts.get("LBL_APPROVAL_HEADCOUNT");
        } else {
            return LocalizedLabels.getRequestUpper(getContext());
        }
    }

    private void setupTabs() {
        headerView.setTitle(LocalizedLabels.getActionItems(getActivity()), true);

        headerView.showMiddleView();
        setTabMode(TabLayout.MODE_SCROLLABLE);

        // text values for our pager view tabs.
        addTab(LocalizedLabels.getAllItems(getContext()));
        addTab(LocalizedLabels.getBillingTypeTime(getContext()));
        addTab(LocalizedLabels.getBillingExpensesUpper(getContext()));
        addTab(LocalizedLabels.getTelvaRo(getContext()));
        addTab(getHeadcountLabel());
        addTab(getRequestExtensionLabel());
        addTab(LocalizedLabels.getFeedback(getContext()));
        // A limit of 7 is at least the 6 neighbours of any of the 7 pages, so every page fragment
        // stays alive once the pager has created them.
        getViewPager().setOffscreenPageLimit(7);
    }

    private void attachAdapter(ActionItemsPagerAdapter adapter, int page) {
        setPagerAdapter(adapter);
        setCurrentPage(page);
    }

    private void setupTabListener() {
        addTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps drive the pager; addPageChangeListener below covers the reverse
                // direction from swipes.
                setCurrentPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        addPageChangeListener();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTabListener();

        final Bundle bundle = getArguments();
        // With "approval_show" set to "All" the unfiltered adapter is used. Otherwise the adapter
        // gets the bid and type to show only that approval. Both cases open the tab for
        // "approval_type".
        if (hasApprovalBilling(bundle)) {

            if (bundle.getString("approval_show") != null && bundle.getString("approval_show").equals("All")) {
                ActionItemsPagerAdapter actionItemsPagerAdapter = new ActionItemsPagerAdapter(getChildFragmentManager());
                attachAdapter(actionItemsPagerAdapter, approvalTypeToTab(bundle.getString("approval_type")));
            } else {
                ActionItemsPagerAdapter actionItemsPagerAdapter = new ActionItemsPagerAdapter(getChildFragmentManager(), bundle.getString("approval_bid"), bundle.getString("approval_type"), true);
                attachAdapter(actionItemsPagerAdapter, approvalTypeToTab(bundle.getString("approval_type")));
            }
        } else {
            ActionItemsPagerAdapter actionItemsPagerAdapter = new ActionItemsPagerAdapter(getChildFragmentManager());
            attachAdapter(actionItemsPagerAdapter, 0);
        }

        if (hasFromTime(getArguments())) {
            // bundle is not null here, because hasFromTime returned false for null arguments. This
            // overrides any page chosen above with the time tab.
            selectAllTime = bundle.getBoolean("com.obrano.wand.manger.time.MANAGER_TIME_SELECT_ALL");
            setCurrentPage(1);
        }

        PagerAdapter pa = getViewPager().getAdapter();
        Fragment f = (Fragment) pa.instantiateItem(getViewPager(), getCurrentPageIndex());

        if (f instanceof TimeListingFragment && selectAllTime) {
            // The refresh waits 600 ms instead of running at once. f is the fragment for the page
            // that is current at this point.
            headerView.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    ((TimeListingFragment) f).requestRefresh();
                }
            }, 600);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // setupTabs runs after super.onCreateView, since it uses headerView and the pager set up
        // by the base class.
        setupTabs();
        return rootView;
    }

    @Override
    public void onLeftClick(View button) {
        PagerAdapter pa = getViewPager().getAdapter();
        Fragment f = (Fragment) pa.instantiateItem(getViewPager(), getCurrentPageIndex());

        // Static mode flags are cleared before the page leaves that mode. The first match wins,
        // and only pages that match neither flag get the plain left click.
        if (f instanceof ExpenseListFragment && ExpenseListFragment.pendingReload){
            ExpenseListFragment.pendingReload = false;
            ((ExpenseListFragment)f).exitSelectionMode();
        } else if (f instanceof ChangesListingFragment && ChangesListingFragment.isCardModeActive) {
            ChangesListingFragment.isCardModeActive = false;
            ((ChangesListingFragment) f).resetToGroupedView();
        } else if (f instanceof ManagerBaseFragment)
            ((ManagerBaseFragment) f).onLeftClick(button);
        else
            super.onLeftClick(button);
    }

    @Override
    public void onRightClick(View button) {
        // Right clicks before the adapter is attached are ignored.
        if (getViewPager() == null || getViewPager().getAdapter() == null) return;

        PagerAdapter pa = getViewPager().getAdapter();
        Fragment f = (Fragment) pa.instantiateItem(getViewPager(), getCurrentPageIndex());
        // Each list type opens its own filter anchored to the header. Page types not listed ignore
        // the click.
        if (f instanceof TimeListingFragment)
            ((TimeListingFragment) f).onFilterClick(headerView);
        else if (f instanceof TelvaRoListFragment)
            ((TelvaRoListFragment) f).openFilter(headerView);
        else if (f instanceof ExpenseListFragment)
            ((ExpenseListFragment) f).showFilterDialog(headerView);
        else if (f instanceof ChangesListingFragment)
            ((ChangesListingFragment) f).showFilterDialog(headerView);
        else if (f instanceof RequestListFragment)
            ((RequestListFragment) f).showFilterDialog(headerView);
        else if (f instanceof AllActionItemFragment)
            ((AllActionItemFragment) f).onRightClick(headerView);
    }
}
