/*
 * Hosts the project rollup ViewPager and keeps the shared header and the approve/reject bar in
 * step with whichever page fragment is current. Arguments from newInstance are read in onCreate,
 * views are built in onCreateView, and the adapter is attached in onActivityCreated, so the pager
 * and bar exist before any page is created. Page fragments call back through the implemented
 * interfaces to set header text, show the select-all checkbox or edit button and show or hide the
 * bar; header and bar clicks go the other way, reaching the current page through instantiateItem.
 * A Handler debounces page changes, clearing selection on the current and neighbouring pages and
 * then refreshing the current page's buttons.
 */
package com.obrano.wand.manager.actionitems.project.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.base.BaseFragmentKT;
import com.obrano.wand.common.ui.CardPageTransformer;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupFragment;
import com.obrano.wand.manager.actionitems.project.TelvaRoRollupPagerAdapter;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardProjectRollupBaseFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardRollupProjectFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.manager.actionitems.ui.views.ApproveRejectFloatingView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import app.expense.adapters.ExpenseRollUpAdapter;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedStrings;
import actionitems.manager.ActionItemManager;

public class TelvaRoRollUpPagerFragment extends ManagerBaseFragment implements  ExpenseRollupFragment.RollupHostCallbacks,TimeCardProjectRollupBaseFragment.RollupActionListener,TimeRollUpFragment.RollUpNestedCallbacks {

    private ViewPager pager;
    private TelvaRoRollupPagerAdapter pagerAdapter;
    private ApproveRejectFloatingView approveRejectView;
    private CheckBox selectAllCheckBox;
    private ImageButton editButton;
    /**
     * Passed to the adapter as its rollup mode.
     */
    private int from;
    /**
     * Card id used both by the adapter and to pick the starting page.
     */
    private long itemId;

    /**
     * The no-looper Handler constructor binds it to the looper of the thread building the
     * fragment; every message, whatever sends it, runs the same reset-then-refresh pass.
     */
    private final Handler pageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //if one of the tabs change the 'select all' state,
            //mark other tabs so they can update their UI
            refreshAdjacentPages();
            // Runs after the reset so the current page's buttons reflect its cleared selection.
            refreshCurrentFragment();
            return false;
        }
    });

    /**
     * Routes bar taps to the current page: approve calls onDataRefresh on time card pages and
     * onApproveRequested on expense pages; reject calls onRefresh or onRejectAllClicked.
     */
    private final ApproveRejectFloatingView.ApproveRejectListener approveRejectListener = new ApproveRejectFloatingView.ApproveRejectListener() {
        @Override
        public void onApprove() {
            if(pager != null && pager.getAdapter() != null){
                // instantiateItem returns the fragment already held for that position, creating it
                // only if none exists.
                Fragment fragment = (Fragment)pager.getAdapter().instantiateItem(pager,pager.getCurrentItem());
                if(fragment instanceof  TimeCardProjectRollupBaseFragment){
                    ((TimeCardProjectRollupBaseFragment)fragment).onDataRefresh();
                }else if(fragment instanceof ExpenseRollupFragment){
                    ((ExpenseRollupFragment)fragment).onApproveRequested();
                }
            }
        }

        @Override
        public void onReject() {
            if(pager != null && pager.getAdapter() != null){
                Fragment fragment = (Fragment)pager.getAdapter().instantiateItem(pager,pager.getCurrentItem());
                if(fragment instanceof  TimeCardProjectRollupBaseFragment){
                    ((TimeCardProjectRollupBaseFragment)fragment).onRefresh();
                }else if(fragment instanceof ExpenseRollupFragment){
                    ((ExpenseRollupFragment)fragment).onRejectAllClicked();
                }
            }
        }
    };

    //retrieve the page fragment that is currently active
    private BaseFragmentKT getCurrentFragment() {
        // The cast assumes every page the adapter produces extends BaseFragmentKT.
        return (BaseFragmentKT) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
    }

    public static TelvaRoRollUpPagerFragment newInstance(long itemId, int from) {
        TelvaRoRollUpPagerFragment fragment = new TelvaRoRollUpPagerFragment();
        Bundle aBundle = new Bundle();
        aBundle.putLong("ITEM_ID", itemId);
        aBundle.putInt("from",from);
        fragment.setArguments(aBundle);
        return fragment;
    }

    /**
     * resets selection value on specified fragment
     * @param fragment fragment to apply changes to
     */
    private void resetFragmentSelection(BaseFragmentKT fragment) {
        // Fragments of any other type, and null, are left untouched.
        if (fragment != null) {
            if (fragment instanceof ExpenseRollupFragment) {
                ((ExpenseRollupFragment) fragment).setAllSelected(false);
            } else if (fragment instanceof TimeCardRollupProjectFragment) {
                ((TimeCardRollupProjectFragment) fragment).updateDetailsSelection(false,false);
            }
        }
    }

    private void initViews(View rootView) {
        pager = rootView.findViewById(R.id.pager);
        pager.setPageTransformer(true, new CardPageTransformer());
        // Must follow the pager assignment above, since the listener is added to it.
        setupPageListener();
        approveRejectView = rootView.findViewById(R.id.approve_reject_layout);
        approveRejectView.setApproveRejectListener(approveRejectListener);
        // The header checkbox and edit button are built in code, and their ids let onRightClick
        // tell them apart by view.getId().
        selectAllCheckBox = new CheckBox(getContext());
        selectAllCheckBox.setButtonDrawable(R.drawable.action_item_select_all_checkbox_selector);
        selectAllCheckBox.setId(R.id.action_item_time_header_checkbox);
        editButton = new ImageButton(getContext());
        editButton.setImageResource(R.drawable.ic_edit);
        editButton.setBackgroundColor(Color.TRANSPARENT);
        editButton.setId(R.id.action_item_time_header_edit_button);
    }

    private void selectAllExpenses() {
        logEvent("Approval Expenses Rollup", "Select All Button Tapped", null);
        if (pagerAdapter != null) {
            // The cast assumes the current page is an expense page; onRightClick calls this only
            // after checking that.
            ExpenseRollupFragment expenseRollupFragment = (ExpenseRollupFragment) getCurrentFragment();
            if (expenseRollupFragment != null) {
                expenseRollupFragment.setAllSelected(true);
            }
        }
    }

    private void deselectAllExpenses() {
        logEvent("Approval Expenses Rollup", "Deselect All Button Tapped", null);
        if (pagerAdapter != null) {
            ExpenseRollupFragment expenseRollupFragment = (ExpenseRollupFragment) getCurrentFragment();
            if (expenseRollupFragment != null) {
                expenseRollupFragment.setAllSelected(false);
            }
        }
    }

    /**
     * if one of the tabs change selection,
     * set the current and adjacent pages to non-selected state
     */
    private void refreshAdjacentPages() {
        if (pagerAdapter != null) {
            //prepare current fragment for when the user returns to it
            resetFragmentSelection(getCurrentFragment());

            //prepare adjacent fragments too
            int nextPosition = pager.getCurrentItem() + 1;
            // Example: on page 0 of 3 the next page 1 is reset and previous position -1 is
            // skipped.
            if (nextPosition < pagerAdapter.getCount()) {
                resetFragmentSelection((BaseFragmentKT) pagerAdapter.instantiateItem(pager, nextPosition));
            }

            int previousPosition = pager.getCurrentItem() - 1;
            if (previousPosition >= 0) {
                resetFragmentSelection((BaseFragmentKT) pagerAdapter.instantiateItem(pager, previousPosition));
            }
        }
    }

    /**
     * need to clear any stored selection information
     * when the user changes page
     */
    private void setupPageListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                headerView.hideRightView();
                approveRejectView.setShownAnimated(false);
                // Dropping pending messages first means two swipes within 400 ms give a single
                // reset, 400 ms after the last one.
                pageHandler.removeCallbacksAndMessages(null);
                pageHandler.sendEmptyMessageDelayed(0, 400); //reset options 400ms after change
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void refreshCurrentFragment() {
        if (pagerAdapter != null) {
            BaseFragmentKT fragment = (BaseFragmentKT) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
            if (fragment != null) {
                if (fragment instanceof ExpenseRollupFragment) {
                    ((ExpenseRollupFragment) fragment).applyRollupStatus();
                } else if (fragment instanceof TimeCardRollupProjectFragment) {
                    ((TimeCardRollupProjectFragment) fragment).refreshActionButtons();
                }
            }
        }
    }

    @Override
    public void setRefreshing(boolean show) {
        if(show){
            headerView.hideRightView();
            headerView.setLeftImage(R.drawable.ic_toolbar_back);
        }
    }

    @Override
    public void setApproveEnabled(boolean enabled) {
        // Drives the header checkbox's checked state, not the approve/reject bar.
        selectAllCheckBox.setChecked(enabled);
    }

    @Override
    public void setHeader(String title, String subTitle) {
        headerView.setTitle(title);
        headerView.setSubTitle(subTitle);
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
        approveRejectView.setShownAnimated(enabled);
    }

    public void reloadExpenseFragment(){
        // Called by the activity after a billing result; the cast assumes the current page is an
        // expense page.
        ExpenseRollupFragment fragment = (ExpenseRollupFragment)pagerAdapter.instantiateItem(pager,pager.getCurrentItem());
        if(fragment != null){
            fragment.reloadRollup();
        }
    }

    @Override
    public void setBottomBarDelay(int flag) {
        headerView.setLeftImage(R.drawable.ic_toolbar_back);
        if(flag == 100){
            headerView.setRightCustomView(selectAllCheckBox);
        }else{
            headerView.setRightCustomView(editButton);
            ExpenseRollupFragment expenseRollupFragment = (ExpenseRollupFragment) getCurrentFragment();
            ExpenseRollUpAdapter rollUpAdapter = expenseRollupFragment.getAdapter();
            if (rollUpAdapter != null) {
                rollUpAdapter.selectionEnabled = false;
                // Redraws the rows so their selection controls disappear.
                rollUpAdapter.notifyDataSetChanged();
            }
            expenseRollupFragment.setSelectionLocked(false);
        }
    }

    @Override
    public void showMessage(String title, String subTitle) {
        headerView.setTitle(title);
        headerView.setSubTitle(subTitle);
    }

    @Override
    public void onRequestMoreDetails() {
        if(getActivity() != null){
            UiUtils.showMessageWithTypeface(getActivity(), ErrorCodeManager.getSharedInstance().getErrorMessage(762), LocalizedStrings.instance.getOkLabel(getContext()),  null,
                    "",
                    null, false);
        }
    }

    @Override
    public void setBackgroundUpdate(boolean isUpdate) {
        if(!isUpdate){
            approveRejectView.disableButtons();
        }
    }

    @Override
    public void setProgress(int status) {
        headerView.setLeftImage(R.drawable.ic_toolbar_back);
        // Values 300, 100 and 200 pick the right-hand header view; any other value only resets the
        // left image.
        switch (status){
            case 300 : {
                headerView.hideRightView();
            } break;
            case 100 :{
                headerView.setRightCustomView(selectAllCheckBox);
            }break;
            case 200 : {
                headerView.setRightCustomView(editButton);
            }break;
        }
    }

    @Override
    public void setEmptyState(boolean visible) {

    }

    @Override
    public void refreshList() {
        // The adapter keeps the default item position, so existing page fragments stay in place
        // and only the page count is re-read.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActionComplete(String action, int status) {
        sendMessageBroadcast(action, status);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager so page fragments are nested under this fragment and
        // restored with it.
        pagerAdapter = new TelvaRoRollupPagerAdapter(getChildFragmentManager(), from, itemId);
        pager.setAdapter(pagerAdapter);
        // ViewPager clamps an out-of-range index into the page range, so in modes 1 and 9, with
        // one page, any index lands on page 0.
        pager.setCurrentItem(ActionItemManager.getInstance().indexOfProjectItem(itemId));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        from = arguments.getInt("from");
        itemId = arguments.getLong("ITEM_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The page layout is passed to createContentView and searched by initViews, while the view
        // returned is the one built by the base class.
        View v = inflater.inflate(R.layout.mgr_action_item_time_daily_viewpager, container, false);
        createContentView(v);
        initViews(v);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops any pending debounce message so the reset pass cannot run after the view is gone.
        pageHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    @Override
    public void showMessage3(String target, int status) {
        sendMessageBroadcast(target, status);
    }

    /**
     * A back tap first leaves selection mode on the current page and navigates back only when that
     * page is not selecting.
     */
    @Override
    public void onLeftClick(View view) {
        BaseFragmentKT fragment = getCurrentFragment();
        if (fragment instanceof ExpenseRollupFragment) {
            ExpenseRollupFragment expenseRollupFragment = (ExpenseRollupFragment) fragment;
            if (expenseRollupFragment.isSelectionLocked()) {
                ExpenseRollUpAdapter rollUpAdapter = expenseRollupFragment.getAdapter();
                if (rollUpAdapter != null) {
                    rollUpAdapter.selectionEnabled = false;
                    rollUpAdapter.notifyDataSetChanged();
                }

                expenseRollupFragment.setSelectionLocked(false);
                // Refreshes the page's action buttons now that selection is unlocked.
                refreshCurrentFragment();
                headerView.setLeftImage(R.drawable.ic_toolbar_back);
            } else {
                super.onLeftClick(view);
            }
        } else if (fragment instanceof TimeCardRollupProjectFragment) {
            TimeCardRollupProjectFragment f = (TimeCardRollupProjectFragment) fragment;
            if (f.isAllSelected()) {
                pageHandler.removeCallbacksAndMessages(null);
                // Sent without delay, so the reset-then-refresh pass runs at once instead of 400
                // ms later.
                pageHandler.sendEmptyMessage(0);
                f.setAllSelectedFlag(false);
                headerView.setLeftImage(R.drawable.ic_toolbar_back);
            } else {
                super.onLeftClick(view);
            }
        } else {
            super.onLeftClick(view);
        }
    }

    @Override
    public void onRightClick(View view) {
        // The base handler runs first; the switch below then acts on the current page by the
        // clicked view's id.
        super.onRightClick(view);
        BaseFragmentKT f = getCurrentFragment();
        switch (view.getId()) {
            case R.id.action_item_time_header_checkbox: {
                if (f instanceof TimeCardRollupProjectFragment) {
                    ((TimeCardRollupProjectFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem())).setDetailsEnabled(selectAllCheckBox.isChecked());
                } else if (f instanceof ExpenseRollupFragment) {
                    if (selectAllCheckBox.isChecked()) {
                        selectAllExpenses();
                    } else {
                        deselectAllExpenses();
                    }
                }
                break;
            }
            case R.id.action_item_time_header_edit_button: {
                if (f instanceof TimeCardRollupProjectFragment) {
                    ((TimeCardRollupProjectFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem())).setAllSelected(true);
                    headerView.setLeftImage(R.drawable.icn_select_done);
                    headerView.setRightCustomView(this.selectAllCheckBox);
                } else if (f instanceof ExpenseRollupFragment) {
                    logEvent("Approval Expenses Rollup", "Notificaton Edit Button Tapped", null);
                    ExpenseRollupFragment expenseRollupFragment = (ExpenseRollupFragment) f;
                    ExpenseRollUpAdapter rollUpAdapter = expenseRollupFragment.getAdapter();
                    if (rollUpAdapter != null) {
                        // Turns row selection on for the expense list and redraws it before the
                        // page is locked into selection mode.
                        rollUpAdapter.selectionEnabled = true;
                        rollUpAdapter.notifyDataSetChanged();
                    }
                    expenseRollupFragment.setSelectionLocked(true);
                    headerView.setLeftImage(R.drawable.icn_select_done);
                    headerView.setRightCustomView(this.selectAllCheckBox);
                }
                break;
            }
        }
    }

    @Override
    public void setBottomBarVisible(boolean isVisible) {

        // Shows or hides the approve/reject bar with its animation.
        approveRejectView.setShownAnimated(isVisible);
    }
}
