/*
 * Hosts a ViewPager of ExpenseRollupFragment pages and runs a shared header and a floating
 * approve/reject bar for them. Pages call back through the host interfaces to set the title,
 * toggle the bottom bar, show the select-all checkbox or edit button, and step the pager forward
 * or back. The edit button switches the current page into selection mode and back switches it out.
 * Page changes are debounced through a Handler that clears selections and refreshes the page once
 * the pager settles.
 */
package com.obrano.wand.manager.actionitems.expense.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.CardPageTransformer;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.all.ui.adapters.AllActionItemsDetailViewPagerAdapter;
import com.obrano.wand.manager.actionitems.expense.ui.adapters.ExpenseRollupPagerAdapter;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.manager.actionitems.ui.views.ApproveRejectFloatingView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import app.expense.adapters.ExpenseRollUpAdapter;
import app.labels.ErrorCodeManager;

public class ExpenseRollUpPagerFragment extends ManagerBaseFragment implements ExpenseRollupFragment.RollupHostCallbacks,
        AllActionItemsDetailViewPagerAdapter.DetailPagerListener,
        CompoundButton.OnCheckedChangeListener, TimeRollUpFragment.RollUpNestedCallbacks {

    private ViewPager pager;
    private ExpenseRollupPagerAdapter pagerAdapter;

    /**
     * rollupId and fromSource are read only from bundles that carry "from"; scrollingAvailable and
     * viewPagerPosition are read only from the other bundles. Whichever pair is not read keeps its
     * default of zero or false.
     */
    private long rollupId;
    private int fromSource;
    private boolean scrollingAvailable;
    private int viewPagerPosition;

    private ApproveRejectFloatingView approveRejectView;
    private ImageView editImageButton;
    private CheckBox selectAllCheckBox;
    // True while setApproveEnabled unchecks the box, so the entries still checked stay checked.
    private boolean followingSelection;

    // Runs shortly after a page change: resets selections and refreshes the shown page
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            clearCheckedStates();
            refreshCurrentPage();
            return false;
        }
    });

    /**
     * Builds arguments that carry a source value under "from"; a value of 9 later selects the
     * rollup-id pager adapter in onActivityCreated.
     */
    public static ExpenseRollUpPagerFragment newInstanceWithFrom(final long rollupId, final int from) {
        ExpenseRollUpPagerFragment fragment = new ExpenseRollUpPagerFragment();

        Bundle args = new Bundle(3);
        args.putLong("com.obrano.wand.manger_rollup_id", rollupId);
        args.putInt("from", from);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds arguments without a "from" key, so readArguments takes the position branch and
     * onActivityCreated builds the adapter that takes the scrolling flag.
     */
    public static ExpenseRollUpPagerFragment newInstanceWithPosition(final long rollupId, final int viewPagerPosition,
                                                                           final boolean isScrollingAvailable) {
        ExpenseRollUpPagerFragment fragment = new ExpenseRollUpPagerFragment();

        Bundle args = new Bundle(3);
        args.putLong("com.obrano.wand.manger_rollup_id", rollupId);
        args.putInt("com.obrano.wand.manger_view_pager_position", viewPagerPosition);
        args.putBoolean("com.obrano.wand.manger.expense.is.scrolling_available", isScrollingAvailable);


        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs the tap, then selects every item on the current page only. Nothing is selected while
     * the pager adapter does not yet exist.
     */
    private void selectAll() {
        logEvent("Approval Expenses Rollup", "Select All Button Tapped", null);
        if (pagerAdapter != null) {
            ExpenseRollupFragment currentFragment = getCurrentFragment();

            if (currentFragment != null) {
                currentFragment.setAllSelected(true);
            }
        }
    }

    private void deselectAll() {
        logEvent("Approval Expenses Rollup", "Deselect All Button Tapped", null);
        if (pagerAdapter != null) {
            ExpenseRollupFragment currentFragment = getCurrentFragment();

            if (currentFragment != null) {
                currentFragment.setAllSelected(false);
            }
        }
    }

    /**
     * Resets the header checkbox and turns off selection on the current page and on the pages
     * directly before and after it, so a neighbouring page that is swiped to next also starts
     * unselected.
     */
    private void clearCheckedStates() {
        // If the listener is attached and the box was checked, this uncheck first runs
        // onCheckedChanged and deselectAll, which logs a deselect event.
        selectAllCheckBox.setChecked(false);
        if (pagerAdapter != null) {
            ExpenseRollupFragment currentFragment = getCurrentFragment();

            if (currentFragment != null) {
                ExpenseRollUpAdapter adapter = currentFragment.getAdapter();
                if (adapter != null) {
                    adapter.selectionEnabled = false;
                }
                currentFragment.setAllSelected(false);
            }

            // Neighbour indexes are checked against 0 and getCount() before instantiateItem is
            // asked for them. On the last page only the previous page is reset, and on the first
            // page only the next one.
            if (pager.getCurrentItem() + 1 < pagerAdapter.getCount()) {
                ExpenseRollupFragment nextFragment = (ExpenseRollupFragment) pagerAdapter
                        .instantiateItem(pager, pager.getCurrentItem() + 1);

                if (nextFragment != null) {
                    ExpenseRollUpAdapter adapter = nextFragment.getAdapter();
                    if (adapter != null) {
                        adapter.selectionEnabled = false;
                    }
                    nextFragment.setAllSelected(false);
                }
            }
            if (pager.getCurrentItem() - 1 >= 0) {
                ExpenseRollupFragment prevFragment = (ExpenseRollupFragment) pagerAdapter
                        .instantiateItem(pager, pager.getCurrentItem() - 1);

                if (prevFragment != null) {
                    ExpenseRollUpAdapter adapter = prevFragment.getAdapter();
                    if (adapter != null) {
                        adapter.selectionEnabled = false;
                    }
                    prevFragment.setAllSelected(false);
                }
            }
        }
    }

    private void showCloseNavigation() {
        headerView.setLeftImage(R.drawable.icn_select_done);
    }

    private void showEditButton() {
        editImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
        headerView.setRightCustomView(editImageButton);
    }

    /**
     * Padding is left 0, top 17, right 17 and bottom 14, each scaled with UiUtils.scaleByDensity
     * and cast to int, which drops any fraction.
     */
    private void setHeaderPadding(View view) {
        view.setPadding(0, (int) UiUtils.scaleByDensity(17f, getContext()),
                (int) UiUtils.scaleByDensity(17f, getContext()),
                (int) UiUtils.scaleByDensity(14f, getContext()));
    }

    /**
     * This method also attaches this fragment as the checked-change listener. Until it is first
     * called, toggling the box neither selects nor clears anything.
     */
    private void showSelectAllCheckbox() {
        selectAllCheckBox.setButtonDrawable(R.drawable.action_item_select_all_checkbox_selector);
        headerView.setRightCustomView(selectAllCheckBox);
        selectAllCheckBox.setOnCheckedChangeListener(this);
    }

    private void refreshCurrentPage() {
        if (pagerAdapter != null) {
            ExpenseRollupFragment currentFragment = (ExpenseRollupFragment)
                    pagerAdapter.instantiateItem(pager, pager.getCurrentItem());

            if (currentFragment != null) {
                currentFragment.applyRollupStatus();
            }
        }
    }

    /**
     * Without arguments every field keeps its default, so onActivityCreated builds the
     * scrolling-flag adapter with false and opens page 0.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        if (args.containsKey("from")) {
            rollupId = args.getLong("com.obrano.wand.manger_rollup_id");
            fromSource = args.getInt("from");
        } else {
            viewPagerPosition = args.getInt("com.obrano.wand.manger_view_pager_position");
            scrollingAvailable = args.getBoolean("com.obrano.wand.manger.expense.is.scrolling_available");
        }

    }

    private ExpenseRollupFragment getCurrentFragment() {
        return (ExpenseRollupFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * Copies the page's approvable state onto the header checkbox. Once the listener is attached,
     * checking it also selects every item on the page; unchecking it leaves the selection as it is.
     */
    @Override
    public void setApproveEnabled(boolean isEnabled) {
        followingSelection = !isEnabled;
        selectAllCheckBox.setChecked(isEnabled);
        // Reset straight away so that a later uncheck by the user does clear the page's selection.
        followingSelection = false;
    }

    @Override
    public void setHeader(String title, String subTitle) {
        headerView.setTitle(title);
        headerView.setSubTitle(subTitle);
    }

    public void reloadCurrentFragment() {
        ExpenseRollupFragment currentTimeRollupFragment = (ExpenseRollupFragment)
                pagerAdapter.instantiateItem(pager, pager.getCurrentItem());

        if (currentTimeRollupFragment != null) {
            currentTimeRollupFragment.reloadRollup();
        }
    }

    @Override
    public void setBottomBarDelay(int delay) {
        // 100 shows the select-all checkbox and 200 shows the edit button; 300 and any other value
        // leave the header as it is.
        if (delay == 100) {
            showSelectAllCheckbox();
        } else if (delay == 300) {
            // Header stays unchanged for this value
        } else if (delay == 200) {
            showEditButton();
        }
    }

    @Override
    public void onPageChanged() {
        // Moves forward one page with animation. ViewPager clamps the index, so on the last page
        // the pager stays where it is.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    @Override
    public void onRequestMoreDetails() {
        if (getActivity() != null) {
            // Shows the message for error code 762 from ErrorCodeManager with an OK button;
            // nothing is shown when the fragment has no activity.
            UiUtils.showMessageWithTypeface(getActivity(), ErrorCodeManager.getSharedInstance()
                    .getErrorMessage(762), getActivity()
                    .getString(R.string.ok), null, "", null, false);
        }
    }

    @Override
    public void setBackgroundUpdate(boolean isRollupValid) {
        // Only disables the buttons; nothing in this class turns them back on.
        if (!isRollupValid) {
            approveRejectView.disableButtons();
        }
    }

    @Override
    public void onPageEmpty() {
        // Steps back one page; on page 0, ViewPager clamps the index -1 to 0.
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so pager is already set; the arguments are read here
        // before the adapter is chosen.
        readArguments();

        pager.setVisibility(View.VISIBLE);

        // Example: newInstanceWithFrom(id, 9) builds the adapter with rollupId and the source
        // value. newInstanceWithFrom(id, 3) falls through to the other constructor with
        // scrollingAvailable false, and a position bundle uses its stored flag.
        if (fromSource == 9) {
            pagerAdapter = new ExpenseRollupPagerAdapter(getChildFragmentManager(), rollupId, fromSource);
        } else {
            pagerAdapter = new ExpenseRollupPagerAdapter(getChildFragmentManager(), scrollingAvailable);
        }
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(viewPagerPosition);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Removing pending messages first means a quick run of page changes triggers only
                // one reset, 400 ms after the last page is selected.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 400);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The base class's view is returned. The inflated layout goes through createContentView,
        // and pager and approveRejectView are looked up in it.
        View contentView = inflater.inflate(R.layout.mgr_action_item_expense_view_pager_layout, container, false);
        createContentView(contentView);

        pager = contentView.findViewById(R.id.pager);
        approveRejectView = contentView.findViewById(R.id.approve_reject_layout);

        // Header controls are built in code and given ids so that onRightClick can recognise the
        // edit button by getId.
        selectAllCheckBox = new CheckBox(getContext());
        setHeaderPadding(selectAllCheckBox);
        selectAllCheckBox.setId(R.id.action_item_expense_header_checkbox);

        editImageButton = new ImageView(getContext());
        setHeaderPadding(editImageButton);
        editImageButton.setId(R.id.action_item_expense_header_edit_button);

        ImageView closeImageButton = new ImageView(getContext());
        closeImageButton.setId(R.id.action_item_expense_header_cancel_button);

        // approveRejectListener is a field initializer, so it is already set by the time the view
        // is built here.
        approveRejectView.setApproveRejectListener(approveRejectListener);

        pager.setPageTransformer(true, new CardPageTransformer());

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops any pending page-change reset so that handleMessage cannot touch views after
        // detach; the handler is then set to null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void showMessage3(String error, int code) {
        sendMessageBroadcast(error, code);
    }

    @Override
    protected void onBackButton(View view) {
        // Back first leaves selection mode on the current page: it turns selection off on the
        // page's adapter, redraws, unlocks the page, reapplies the rollup status and restores the
        // back icon. Normal back navigation runs only when the page is not locked.
        ExpenseRollupFragment fragment = getCurrentFragment();
        if (fragment.isSelectionLocked()) {
            ExpenseRollUpAdapter adapter = fragment.getAdapter();
            if (adapter != null) {
                adapter.selectionEnabled = false;
                adapter.notifyDataSetChanged();
            }
            fragment.setSelectionLocked(false);
            refreshCurrentPage();
            headerView.setLeftImage(R.drawable.ic_toolbar_back);
        } else {
            super.onBackButton(view);
        }
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);

        // The edit button enters selection mode, the reverse of onBackButton: selection is turned
        // on, the page is locked, the done icon appears on the left and the select-all checkbox
        // replaces the edit button.
        if (view.getId() == R.id.action_item_expense_header_edit_button) {
            logEvent("Approval Expenses Rollup", "Notificaton Edit Button Tapped", null);
            ExpenseRollupFragment fragment = getCurrentFragment();
            ExpenseRollUpAdapter adapter = fragment.getAdapter();
            if (adapter != null) {
                adapter.selectionEnabled = true;
                adapter.notifyDataSetChanged();
            }
            fragment.setSelectionLocked(true);
            showCloseNavigation();
            showSelectAllCheckbox();
        }
    }

    @Override
    public void setBottomBarVisible(boolean isVisible) {
        approveRejectView.setShownAnimated(isVisible);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ExpenseRollupFragment currentFragment = (ExpenseRollupFragment)
                pagerAdapter.instantiateItem(pager, pager.getCurrentItem());

        // Checking always selects every item on the current page; an uncheck is ignored while
        // followingSelection is set.
        if (isChecked) {
            selectAll();
        } else if (!followingSelection) {
            deselectAll();
        }
    }

    private final ApproveRejectFloatingView.ApproveRejectListener approveRejectListener = new ApproveRejectFloatingView.ApproveRejectListener() {
        @Override
        public void onApprove() {
            // The tap is forwarded only when the pager has an adapter and the current item is an
            // ExpenseRollupFragment.
            if (pager != null && pager.getAdapter() != null) {
                Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                if (fragment instanceof ExpenseRollupFragment) {
                    ((ExpenseRollupFragment) fragment).onApproveRequested();
                }
            }
        }

        @Override
        public void onReject() {
            if (pager != null && pager.getAdapter() != null) {
                Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                if (fragment instanceof ExpenseRollupFragment) {
                    ((ExpenseRollupFragment) fragment).onRejectAllClicked();
                }
            }
        }
    };
}
