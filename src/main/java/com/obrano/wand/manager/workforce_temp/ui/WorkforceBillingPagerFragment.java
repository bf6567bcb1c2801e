/*
 * Hosts a swipeable pager of billing roll-up pages, one for each item in the shared
 * WorkforceRepository.billingItems list, and drives a shared header and approve/reject bar for
 * them. Child pages call back through the implemented host interfaces to set header text, show the
 * bottom bar or swap the header's right view. Header clicks and approve/reject taps go the other
 * way and are dispatched by instanceof to whichever page is current. Swiping schedules a delayed
 * handler message that resets selection on the current and adjacent pages. Reaching the last page
 * asks BillingLoader for more items, which are appended to the shared list, and a local broadcast
 * makes all pages rebuild.
 */
package com.obrano.wand.manager.workforce_temp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.base.BaseFragmentKT;
import com.obrano.wand.manager.actionitems.all.ui.adapters.AllActionItemsDetailViewPagerAdapter;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardProjectRollupBaseFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardRollupProjectFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.manager.actionitems.ui.views.ApproveRejectFloatingView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse;

import app.expense.adapters.ExpenseRollUpAdapter;
import app.paging.BillingLoader;
import app.workforce.list.WorkforceManager;
import app.workforce.list.WorkforceRepository;

import java.util.List;

public class WorkforceBillingPagerFragment
        extends ManagerBaseFragment
        implements
        ViewPager.OnPageChangeListener,
        AllActionItemsDetailViewPagerAdapter.DetailPagerListener,
        ExpenseRollupFragment.RollupHostCallbacks,
        TimeRollUpFragment.RollUpParentCallbacks,
        TimeCardProjectRollupBaseFragment.RollupActionListener,
        BillingLoader.Listener
{
    /**
     * The handler's message code that also hides the header's right view; any other code only
     * clears selections and refreshes the current page.
     */
    private static final int CLEAR_MODE  = 0;

    /**
     * Pager position to show. It is seeded from the "index" argument in onCreate, applied in
     * bindContainer and then kept in step by onPageSelected.
     */
    private int                         pageIndex;
    /**
     * Billing source read from the "billing_from" argument. The adapter passes it to every page
     * and uses it to decide whether rowCount 2 has a page type at all.
     */
    private int                         billingFrom;
    /**
     * Created lazily on the first request for more items and reused afterwards, so only the first
     * reqId it is given seeds it.
     */
    private BillingLoader               loader;
    private WorkforcePagerAdapter       pagerAdapter;
    private ViewPager                   viewPager;
    private CheckBox                    selectAllCheckBox;
    private ImageButton                 editButton;
    private ApproveRejectFloatingView   approveRejectView;
    /**
     * Runs on the main thread after the 400 ms delay posted by postDelayedRefresh or onLeftClick.
     * Those callers remove pending messages first, so a burst of swipes ends in a single reset.
     */
    private final Handler               handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message message)
        {
            switch (message.what)
            {
                case CLEAR_MODE:
                    headerView.hideRightView();
                    break;
            }

            // Runs for every message code. This includes code 1, posted by the expense branch of
            // onLeftClick, which therefore keeps the header's right view visible.
            clearSelections();
            refreshCurrentPage();
            return false;
        }
    });

    /**
     * Forwards the floating bar's approve and reject taps to the current page according to its
     * concrete type; pages of any other type ignore the tap.
     */
    private final ApproveRejectFloatingView.ApproveRejectListener approveRejectListener = new ApproveRejectFloatingView.ApproveRejectListener()
    {
        @Override
        public void onApprove() {
            if(viewPager != null && viewPager.getAdapter() != null) {
                // On a FragmentStatePagerAdapter, instantiateItem returns the page fragment
                // already held for that position and creates one through getItem only if none
                // exists.
                ManagerBaseFragment fragment = (ManagerBaseFragment) viewPager.getAdapter()
                        .instantiateItem(viewPager, viewPager.getCurrentItem());

                if (fragment instanceof TimeRollUpFragment) {
                    ((TimeRollUpFragment) fragment).showApproveDialog();
                } else if (fragment instanceof TimeCardRollupProjectFragment) {
                    ((TimeCardRollupProjectFragment) fragment).onDataRefresh();
                } else if (fragment instanceof ExpenseRollupFragment) {
                    ((ExpenseRollupFragment) fragment).onApproveRequested();
                }
            }
        }

        @Override
        public void onReject() {
            if(viewPager != null && viewPager.getAdapter() != null) {
                ManagerBaseFragment fragment = (ManagerBaseFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());

                if (fragment instanceof TimeRollUpFragment) {
                    ((TimeRollUpFragment) fragment).showRejectDialog();
                } else if (fragment instanceof TimeCardRollupProjectFragment) {
                    ((TimeCardRollupProjectFragment) fragment).onRefresh();
                } else if (fragment instanceof ExpenseRollupFragment) {
                    ((ExpenseRollupFragment) fragment).onRejectAllClicked();
                }
            }
        }
    };

    /**
     * Registered in onCreate, before the view and adapter exist, and kept until onDestroy. The
     * guard therefore drops broadcasts that arrive before a pager is bound. Otherwise it rebuilds
     * all pages, because getItemPosition reports POSITION_NONE.
     */
    private final BroadcastReceiver billingCountReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (viewPager == null || pagerAdapter == null)
            {
                return;
            }
            pagerAdapter.notifyDataSetChanged();
        }
    };

    public WorkforceBillingPagerFragment()
    {
    }

    @Override
    public void refreshList()
    {
        if (pagerAdapter != null)
        {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class's view is what gets returned, and the pager layout is handed to
        // createContentView. Header views are built before bindContainer because selecting a
        // nonzero start page there fires onPageSelected, which uses approveRejectView.
        View dashboardAdditionalInfo = super.onCreateView(inflater, container, savedInstanceState);
        View pagerContent = inflater.inflate(R.layout.mgr_workforce_eng_details_pager_fragment, container, false);
        createContentView(pagerContent);

        initHeaderViews(pagerContent, inflater);

        bindContainer(pagerContent);
        return dashboardAdditionalInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The two keys read here match the ones newInstance writes.
        pageIndex = args.getInt("index");
        billingFrom = args.getInt("billing_from");
        // Paired with the unregister in onDestroy, so the receiver lives for the whole fragment
        // lifetime rather than only the view's.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(billingCountReceiver, new IntentFilter("com.obrano.wand.manager.workforce.WORKFORCE_BILLING_COUNT_UPDATED"));
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(billingCountReceiver);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Each page change hides the bar and puts the back icon on the left, undoing any close
        // icon set by onRightClick. The newly selected page can show the bar again through
        // setBottomBarVisible, setActionsEnabled or setActionsVisible2.
        approveRejectView.setShownAnimated(false);

        headerView.setLeftImage(R.drawable.ic_toolbar_back);

        pageIndex = position;
        postDelayedRefresh();

        // on the last page, load the next batch of billing items
        if (viewPager.getCurrentItem()
                == WorkforceRepository
                .getInstance()
                .billingItems
                .size()
                -
                1)
        {
            // Example: with five items, selecting position 4 triggers a load with the reqId of
            // item 4. onLoaded then appends the next batch so that further swipes have pages to
            // show.
            startLoading(WorkforceRepository
                    .getInstance()
                    .billingItems
                    .get(position)
                    .reqId);
        }
    }

    private void startLoading(long reqId)
    {
        // Later calls reuse the existing loader and only fetch its next page; the reqId passed in
        // is then ignored.
        if (loader == null)
        {
            loader = BillingLoader.create(getActivity(), reqId, this);
        }
        loader.fetchPage();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void setHeader(String title, String subtitle)
    {
        headerView.setTitle(title);
        headerView.setSubTitle(subtitle);
    }

    @Override
    public void setHeaderText(String title)
    {
        headerView.setTitle(title);
    }

    @Override
    public void setFooterText(String text)
    {
        headerView.setSubTitle(text);
    }

    @Override
    public void setBottomBarVisible(boolean visible)
    {
        approveRejectView.setShownAnimated(visible);
    }

    @Override
    public void setApproveEnabled(boolean enabled)
    {
    }

    @Override
    public void setActionsEnabled(boolean enabled)
    {
        approveRejectView.setShownAnimated(enabled);
    }

    @Override
    public void setCheckMode(boolean enabled)
    {
        if (enabled)
        {
            headerView.hideRightView();
        }
    }

    @Override
    public void setSwipeEnabled(boolean enabled)
    {
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {
    }

    /**
     * Codes 100, 200 and 300 choose what the header's right slot shows: the select-all checkbox,
     * the edit button, or nothing. Any other value leaves the slot unchanged. setBottomBarDelay
     * and setNavigationState below map the same codes in the same way.
     */
    @Override
    public void setProgress(int progress)
    {
        switch (progress)
        {
            case 100:
                headerView.setRightCustomView(selectAllCheckBox);
                break;
            case 200:
                headerView.setRightCustomView(editButton);
                break;
            case 300:
                headerView.hideRightView();
        }
    }

    @Override
    public void setBottomBarDelay(int delay)
    {
        switch (delay)
        {
            case 100:
                headerView.setRightCustomView(selectAllCheckBox);
                break;
            case 200:
                headerView.setRightCustomView(editButton);
                break;
            case 300:
                headerView.hideRightView();
        }
    }

    @Override
    public void setNavigationState(int state)
    {
        switch (state)
        {
            case 100:
                headerView.setRightCustomView(selectAllCheckBox);
                break;
            case 200:
                headerView.setRightCustomView(editButton);
                break;
            case 300:
                headerView.hideRightView();
        }
    }

    @Override
    public void onLoaded(WorkforceBillingResponse response)
    {
        // A null response or a null item list is ignored. Otherwise the items are appended to the
        // shared list and all pages are rebuilt, so getCount grows and the pager can move past the
        // old last page.
        if (response != null && response.data.workforceBillingItems != null)
        {
            WorkforceRepository.getInstance().billingItems.addAll(response.data.workforceBillingItems);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String type, String message)
    {
        headerView.setTitle(type);
        headerView.setSubTitle(message);
    }

    /**
     * showMessage2, showMessage3 and onActionComplete each hand the type and tag to
     * sendMessageBroadcast and then restore the back icon on the left of the header.
     */
    @Override
    public void showMessage2(String type, int tag)
    {
        sendMessageBroadcast(type, tag);

        headerView.setLeftImage(R.drawable.ic_toolbar_back);
    }

    @Override
    public void showMessage3(String type, int tag)
    {
        sendMessageBroadcast(type, tag);

        headerView.setLeftImage(R.drawable.ic_toolbar_back);
    }

    @Override
    public void setEmptyState(boolean isEmpty)
    {
        if (isEmpty)
        {
            headerView.hideRightView();
        }
    }

    @Override
    public void onActionComplete(String type, int tag)
    {
        sendMessageBroadcast(type, tag);
        headerView.setLeftImage(R.drawable.ic_toolbar_back);
    }

    @Override
    public void setActionsVisible2(boolean visible)
    {
        approveRejectView.setShownAnimated(visible);
    }

    /**
     * Only hides progress and reports the error; the page list is unchanged. A later swipe to the
     * last page calls fetchPage again on the same loader.
     */
    @Override
    public void onFailure(com.obrano.wand.common.dto.Error error)
    {
        hideProgress();
        showError(error);
    }

    @Override
    public void onPageChanged()
    {
        // Moves one page forward. ViewPager clamps the index to the adapter's range, so on the
        // last page this stays put; onPageEmpty likewise stays at 0 on the first page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onPageEmpty()
    {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    public void reloadCurrentRollup()
    {
        // Only expense pages reload; pages of other types are left as they are.
        Fragment fragment = getCurrentFragment();

        if (fragment != null && fragment instanceof ExpenseRollupFragment)
        {
            ((ExpenseRollupFragment) fragment).reloadRollup();
        }
    }

    @Override
    public void refreshParent()
    {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Resets selection on the current page and on each neighbour that exists, and unchecks the
     * header checkbox. The bounds checks skip a neighbour past either end; for example, on page 0
     * only pages 0 and 1 are touched. Calling instantiateItem here may create a neighbour page
     * that was not yet held.
     */
    private void clearSelections()
    {
        if (pagerAdapter != null)
        {
            BaseFragmentKT adapterFragment = getCurrentFragment();

            if (adapterFragment != null)
            {
                selectAllCheckBox.setChecked(false);

                if (adapterFragment instanceof ExpenseRollupFragment)
                {
                    ((ExpenseRollupFragment) adapterFragment).setAllSelected(false);
                }
                else if (adapterFragment instanceof TimeRollUpFragment)
                {
                    ((TimeRollUpFragment) adapterFragment).setSelectionMode(false, false);
                }
                else if (adapterFragment instanceof TimeCardRollupProjectFragment)
                {
                    ((TimeCardRollupProjectFragment) adapterFragment).updateDetailsSelection(false, false);
                }
            }

            //now clear the selections on the neighbouring pages
            int sideViewIndex = viewPager.getCurrentItem() + 1;

            if ((sideViewIndex) < pagerAdapter.getCount())
            {
                adapterFragment = (BaseFragmentKT) pagerAdapter.instantiateItem(viewPager, sideViewIndex);

                if (adapterFragment != null)
                {
                    if (adapterFragment instanceof ExpenseRollupFragment)
                    {
                        ((ExpenseRollupFragment) adapterFragment).setAllSelected(false);
                    }
                    else if (adapterFragment instanceof TimeRollUpFragment)
                    {
                        ((TimeRollUpFragment) adapterFragment).setSelectionMode(false, false);
                    }
                    else if (adapterFragment instanceof TimeCardRollupProjectFragment)
                    {
                        ((TimeCardRollupProjectFragment) adapterFragment).updateDetailsSelection(false, false);
                    }
                }
            }

            sideViewIndex = viewPager.getCurrentItem() - 1;

            if ((sideViewIndex) >= 0)
            {
                adapterFragment = (BaseFragmentKT) pagerAdapter.instantiateItem(viewPager, sideViewIndex);

                if (adapterFragment != null)
                {
                    if (adapterFragment instanceof ExpenseRollupFragment)
                    {
                        ((ExpenseRollupFragment) adapterFragment).setAllSelected(false);
                    }
                    else if (adapterFragment instanceof TimeRollUpFragment)
                    {
                        ((TimeRollUpFragment) adapterFragment).setSelectionMode(false, false);
                    }
                    else if (adapterFragment instanceof TimeCardRollupProjectFragment)
                    {
                        ((TimeCardRollupProjectFragment) adapterFragment).updateDetailsSelection(false, false);
                    }
                }
            }
        }
    }

    private BaseFragmentKT getCurrentFragment()
    {
        // Needs a bound pager and adapter. Returns the fragment held for the current position,
        // creating it through getItem if needed.
        return (BaseFragmentKT) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    /**
     * After selections have been cleared, asks the current page to recompute its action-button
     * state, chosen by the page's concrete type.
     */
    private void refreshCurrentPage()
    {
        if (pagerAdapter != null)
        {
            BaseFragmentKT rollUpFragment = (BaseFragmentKT) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());

            if (rollUpFragment != null)
            {
                if (rollUpFragment instanceof ExpenseRollupFragment)
                {
                    ((ExpenseRollupFragment) rollUpFragment).applyRollupStatus();
                }
                else if (rollUpFragment instanceof TimeRollUpFragment)
                {
                    ((TimeRollUpFragment) rollUpFragment).refreshButtons();
                }
                else if (rollUpFragment instanceof TimeCardRollupProjectFragment)
                {
                    ((TimeCardRollupProjectFragment) rollUpFragment).refreshActionButtons();
                }
            }
        }
    }

    /**
     * projectOffset is stored as the starting page index; billingFrom is passed unchanged to every
     * page.
     */
    public static WorkforceBillingPagerFragment newInstance(int billingFrom, int projectOffset)
    {
        WorkforceBillingPagerFragment fragment = new WorkforceBillingPagerFragment();
        Bundle args = new Bundle();
        args.putInt("index", projectOffset);
        args.putInt("billing_from", billingFrom);
        fragment.setArguments(args);
        return fragment;
    }

    private void postDelayedRefresh()
    {
        // Every pending message is dropped first, so only the last call made within 400 ms takes
        // effect.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(CLEAR_MODE, 400L);
    }

    @Override
    public void onRightClick(View v)
    {
        // The view's id, set in initHeaderViews, tells the select-all checkbox apart from the edit
        // button.
        ManagerBaseFragment adapterFragment = (ManagerBaseFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());

        switch (v.getId())
        {
            case R.id.action_item_time_header_checkbox:
                // Forwards the checkbox's current checked state to the page, each page type
                // through its own setter.
                if (adapterFragment instanceof TimeRollUpFragment)
                {
                    ((TimeRollUpFragment) adapterFragment).setReadOnly(selectAllCheckBox.isChecked());
                }
                else if (adapterFragment instanceof TimeCardRollupProjectFragment)
                {
                    ((TimeCardRollupProjectFragment) adapterFragment).setDetailsEnabled(selectAllCheckBox.isChecked());
                }
                else if (adapterFragment instanceof ExpenseRollupFragment)
                {
                    ((ExpenseRollupFragment) adapterFragment).setAllSelected(selectAllCheckBox.isChecked());
                }
                break;

            // Puts the page into its edit or selection mode, then swaps the edit button for the
            // select-all checkbox and shows the close icon. onLeftClick recognises that mode to
            // leave it.
            case R.id.action_item_time_header_edit_button:
                if (adapterFragment instanceof TimeRollUpFragment)
                {
                    ((TimeRollUpFragment) adapterFragment).setEditMode(true);
                }
                else if (adapterFragment instanceof TimeCardRollupProjectFragment)
                {
                    ((TimeCardRollupProjectFragment) adapterFragment).setAllSelected(true);
                }
                else if (adapterFragment instanceof ExpenseRollupFragment)
                {
                    // Expense pages enter the mode by enabling selection on their adapter directly
                    // and redrawing the rows. Locking selection is what lets onLeftClick detect
                    // that the mode is on.
                    ExpenseRollupFragment expenseFragment = (ExpenseRollupFragment) adapterFragment;
                    ExpenseRollUpAdapter adapter = expenseFragment.getAdapter();
                    if (adapter != null)
                    {
                        adapter.selectionEnabled = true;
                        adapter.notifyDataSetChanged();
                    }
                    expenseFragment.setSelectionLocked(true);
                }
                headerView.setRightCustomView(selectAllCheckBox);
                headerView.setLeftImage(R.drawable.close_header_icon);
                break;
            default:
                break;

        }
    }

    @Override
    public void onLeftClick(View v)
    {
        // A left click first leaves whatever edit or selection mode the current page is in,
        // restores the back icon and the edit button, and schedules a selection reset. Only when
        // no such mode is active does it fall through to the base navigation.
        ManagerBaseFragment adapterFragment = (ManagerBaseFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());

        if (adapterFragment instanceof TimeRollUpFragment)
        {
            TimeRollUpFragment timeRollUpFragment = (TimeRollUpFragment) adapterFragment;

            if (timeRollUpFragment.isEditing())
            {
                timeRollUpFragment.setEditing(false);
                this.headerView.setLeftImage(R.drawable.ic_toolbar_back);
                this.headerView.setRightCustomView(editButton);
                this.handler.removeCallbacksAndMessages(null);
                // CLEAR_MODE hides the header's right view again after 400 ms, so the edit button
                // set just above is shown only briefly.
                this.handler.sendEmptyMessageDelayed(CLEAR_MODE, 400L);
                return;
            }
        }

        if (adapterFragment instanceof TimeCardRollupProjectFragment)
        {
            TimeCardRollupProjectFragment projectFragment = (TimeCardRollupProjectFragment) adapterFragment;

            if (projectFragment.isAllSelected())
            {
                projectFragment.setAllSelectedFlag(false);
                headerView.setLeftImage(R.drawable.ic_toolbar_back);
                headerView.setRightCustomView(editButton);
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(CLEAR_MODE, 400L);
                return;
            }
        }

        if (adapterFragment instanceof ExpenseRollupFragment)
        {
            ExpenseRollupFragment expenseFragment = (ExpenseRollupFragment) adapterFragment;

            if (expenseFragment.isSelectionLocked())
            {
                ExpenseRollUpAdapter adapter = expenseFragment.getAdapter();
                if (adapter != null)
                {
                    adapter.selectionEnabled = false;
                    adapter.notifyDataSetChanged();
                }
                expenseFragment.setSelectionLocked(false);
                headerView.setLeftImage(R.drawable.ic_toolbar_back);
                headerView.setRightCustomView(editButton);
                handler.removeCallbacksAndMessages(null);
                // Code 1 is not CLEAR_MODE, so the handler leaves the edit button just set in the
                // header while still clearing selections and refreshing the page.
                handler.sendEmptyMessageDelayed(1, 400L);
                return;
            }
        }

        super.onLeftClick(v);
    }

    private void initHeaderViews(View contentView, LayoutInflater inflater)
    {
        // approveRejectView comes from the layout, but the checkbox and edit button are built in
        // code and shown only when a page asks for them through the code-based setters or edit
        // mode. Their ids are what onRightClick switches on.
        approveRejectView = contentView.findViewById(R.id.approve_reject_layout);
        approveRejectView.setApproveRejectListener(approveRejectListener);

        selectAllCheckBox = new CheckBox(inflater.getContext());
        selectAllCheckBox.setButtonDrawable(R.drawable.action_item_select_all_checkbox_selector);
        selectAllCheckBox.setId(R.id.action_item_time_header_checkbox);

        editButton = new ImageButton(inflater.getContext());
        editButton.setImageResource(R.drawable.ic_vert_edit);
        editButton.setBackgroundColor(Color.TRANSPARENT);
        editButton.setId(R.id.action_item_time_header_edit_button);
    }

    /**
     * The listener is added before setCurrentItem so that a nonzero start index fires
     * onPageSelected. ViewPager reports a selection only when the item changes, so for index 0 the
     * reset is posted here instead.
     */
    private void bindContainer(View contentView)
    {
        viewPager = contentView.findViewById(R.id.pager);
        pagerAdapter = new WorkforcePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(pageIndex);

        if (pageIndex == 0)
        {
            postDelayedRefresh();
        }
    }

    /**
     * Page count and content come straight from the shared billing list, so appending to it and
     * calling notifyDataSetChanged grows the pager.
     */
    private class WorkforcePagerAdapter extends FragmentStatePagerAdapter
    {

        WorkforcePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return WorkforceRepository.getInstance().billingItems.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            List<WorkforceBillingResponse.WorkforceBillingItem> billingItems = WorkforceRepository.getInstance().billingItems;

            // Approve buttons show only when the item allows them, its groupIndex is 1 and the
            // user is not a super user. For example, displayButtons true with groupIndex 2 gives
            // false.
            boolean showApproveButtons =
                    billingItems
                            .get(position)
                            .displayButtons
                            &&
                            billingItems
                                    .get(position)
                                    .groupIndex == 1
                            &&
                            !WorkforceManager.getInstance().isSuperUser(requireActivity().getApplication());

            BaseFragmentKT fragment = null;

            // the item type picks the page: 0 time roll-up, 1 expense roll-up, 2 project time card (only for billing source 8)
            int billingFrom = WorkforceBillingPagerFragment.this.billingFrom;
            // rowCount selects the page type; any value without a case leaves the fragment null.
            if(billingFrom == 8)
            {
                switch (billingItems.get(position).rowCount)
                {
                    case 0:
                        fragment = TimeRollUpFragment.newInstanceEditable(position, WorkforceBillingPagerFragment.this.billingFrom, showApproveButtons);
                        break;
                    case 1:
                        fragment = ExpenseRollupFragment.newInstanceEditable(position, WorkforceBillingPagerFragment.this.billingFrom, true, showApproveButtons);
                        break;
                    case 2:
                        fragment = TimeCardRollupProjectFragment.newEditableInstance(position, WorkforceBillingPagerFragment.this.billingFrom, showApproveButtons);
                        break;
                    default:
                        break;
                }
            }
            else
            {
                switch (billingItems.get(position).rowCount)
                {
                    case 0:
                        fragment = TimeRollUpFragment.newInstanceEditable(position, WorkforceBillingPagerFragment.this.billingFrom, showApproveButtons);
                        break;
                    case 1:
                        fragment = ExpenseRollupFragment.newInstanceEditable(position, WorkforceBillingPagerFragment.this.billingFrom, true, showApproveButtons);
                        break;
                    default:
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Reporting every page as gone makes each notifyDataSetChanged discard and recreate
            // all page fragments. This is how count broadcasts and newly loaded items reach the
            // pages.
            return POSITION_NONE;
        }
    }
}
