/*
 * Hosts a swipeable pager of action-item detail pages and routes the shared header bar and the
 * floating approve/reject footer to whichever page is showing. The pager starts at the "index"
 * argument. Each page switch hides the footer and records the position in currentIndex. Through a
 * debounced handler message, it then clears selection state on the current page and its two
 * neighbours. Footer taps, header left/right taps and edit/select-all actions are dispatched by
 * checking the current page's type against the rollup and detail fragment classes. The callback
 * interfaces let those pages set the header title, subtitle, right-hand view and footer
 * visibility, show messages through sendMessageBroadcast, and ask for the adapter to be refreshed
 * or the pager to move.
 */
package com.obrano.wand.manager.actionitems.all.ui;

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
import com.obrano.wand.manager.actionitems.all.ui.adapters.AllActionItemsDetailViewPagerAdapter;
import com.obrano.wand.manager.actionitems.changes.ui.ChangeDetailFragment;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupFragment;
import com.obrano.wand.manager.actionitems.feedback.ui.FeedBackDetailFragment;
import com.obrano.wand.manager.actionitems.request.ui.RequestDetailFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardProjectRollupBaseFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardRollupProjectFragment;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.manager.actionitems.ui.views.ApproveRejectFloatingView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import actionitems.manager.ActionItemManager;
import app.expense.adapters.ExpenseRollUpAdapter;

/**
 * Implements one callback interface per kind of page the pager can hold, so every page reaches
 * this host through the same fragment. Most callbacks only touch headerView (from the base class),
 * approveRejectView or the adapter.
 */
public class AllActionItemsDetailViewPagerFragment extends ManagerBaseFragment implements ViewPager.OnPageChangeListener,
        AllActionItemsDetailViewPagerAdapter.DetailPagerListener, ExpenseRollupFragment.RollupHostCallbacks, TimeRollUpFragment.RollUpParentCallbacks,
        TimeCardProjectRollupBaseFragment.RollupActionListener, ChangeDetailFragment.DataSetListener, ChangeDetailFragment.ApprovalVisibilityListener,
        RequestDetailFragment.RequestDetailHost, ChangeDetailFragment.DetailActionListener, FeedBackDetailFragment.HostCallback, ChangeDetailFragment.TitleListener {
    /**
     * Set in initViews. Methods that read it assume the view has already been created.
     */
    private ViewPager pager;
    private ApproveRejectFloatingView approveRejectView;

    /**
     * Position that the title and header logic treat as current. It is taken from the "index"
     * argument, updated on each page selection, and stepped by onPageChanged and onPageEmpty.
     * updateCurrentPage uses it to look up the item in ActionItemManager.
     */
    private int currentIndex;

    private AllActionItemsDetailViewPagerAdapter pagerAdapter;

    /**
     * Both header controls are built in code rather than in the layout and only appear once handed
     * to headerView.setRightCustomView. Their ids let onRightClick tell which one was tapped.
     */
    private ImageButton editButton;
    private CheckBox selectAllCheckBox;

    /**
     * Forwards footer taps to the page currently showing, fetched from the adapter at the pager's
     * current position. The first matching instanceof branch wins, so a page class that extends
     * more than one listed type is handled by the earlier branch. Pages of any other type ignore
     * the tap.
     */
    private final ApproveRejectFloatingView.ApproveRejectListener approveRejectListener = new ApproveRejectFloatingView.ApproveRejectListener() {
        @Override
        public void onApprove() {
            // A footer tap that arrives before initViews has set the pager and adapter is a no-op
            // because of this check.
            if (pager != null && pager.getAdapter() != null) {
                Fragment currentFragment = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()));
                if (currentFragment instanceof TimeRollUpFragment) {
                    TimeRollUpFragment fragment = (TimeRollUpFragment) currentFragment;
                    fragment.showApproveDialog();
                } else if (currentFragment instanceof ExpenseRollupFragment) {
                    ExpenseRollupFragment fragment = (ExpenseRollupFragment) currentFragment;
                    fragment.onApproveRequested();
                } else if (currentFragment instanceof TimeCardProjectRollupBaseFragment) {
                    TimeCardProjectRollupBaseFragment fragment = (TimeCardProjectRollupBaseFragment) currentFragment;
                    fragment.onDataRefresh();
                } else if (currentFragment instanceof RequestDetailFragment) {
                    RequestDetailFragment fragment = (RequestDetailFragment) currentFragment;
                    fragment.editRequest();
                } else if (currentFragment instanceof ChangeDetailFragment) {
                    ChangeDetailFragment fragment = (ChangeDetailFragment) currentFragment;
                    fragment.onApproveClicked();
                }
            }
        }

        // Same lookup as onApprove but calling each page's reject-side method. The branch order
        // differs, with the request page tested before the project rollup base type, which matters
        // only if a page matches both.
        @Override
        public void onReject() {
            if (pager != null && pager.getAdapter() != null) {
                Fragment currentFragment = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()));
                if (currentFragment instanceof TimeRollUpFragment) {
                    TimeRollUpFragment fragment = (TimeRollUpFragment) currentFragment;
                    fragment.showRejectDialog();
                } else if (currentFragment instanceof ExpenseRollupFragment) {
                    ExpenseRollupFragment fragment = (ExpenseRollupFragment) currentFragment;
                    fragment.onRejectAllClicked();
                } else if (currentFragment instanceof RequestDetailFragment) {
                    RequestDetailFragment fragment = (RequestDetailFragment) currentFragment;
                    fragment.handleApprove();
                } else if (currentFragment instanceof TimeCardProjectRollupBaseFragment) {
                    TimeCardProjectRollupBaseFragment fragment = (TimeCardProjectRollupBaseFragment) currentFragment;
                    fragment.onRefresh();
                } else if (currentFragment instanceof ChangeDetailFragment) {
                    ChangeDetailFragment fragment = (ChangeDetailFragment) currentFragment;
                    fragment.onRejectClicked();
                }
            }
        }
    };

    // Resets the selection state of the current and neighbouring pages once paging settles
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Each delivered message runs one reset of the current and neighbouring pages. Callers
            // clear pending messages before posting, so a burst of page changes leads to a single
            // reset.
            refreshAdjacentFragments();
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Wires the pager, footer and header controls. It must run after createContentView and before
     * any callback reads pager, pagerAdapter, approveRejectView or the two header controls.
     */
    private void initViews(LayoutInflater inflater, View view) {
        // The header starts with no right-hand view. Pages later pick the checkbox or the edit
        // button through the navigation callbacks.
        headerView.hideRightView();

        pager = view.findViewById(R.id.pager);
        // Passing true makes ViewPager draw page views from last to first while
        // CardPageTransformer is applied.
        pager.setPageTransformer(true, new CardPageTransformer());

        // Pages are child fragments, so they follow this fragment's lifecycle and are kept by the
        // child fragment manager.
        pagerAdapter = new AllActionItemsDetailViewPagerAdapter(getChildFragmentManager());
        pager.setAdapter(getPagerAdapter());
        // getArguments() is only non-null when the fragment was built through newInstance or given
        // arguments. A missing "index" key reads as 0.
        currentIndex = getArguments().getInt("index");
        // The page-change listener is attached after this jump, so the starting position never
        // goes through onPageSelected. onActivityCreated schedules the first selection reset
        // instead.
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(this);

        approveRejectView = view.findViewById(R.id.approve_reject_layout);
        approveRejectView.setApproveRejectListener(approveRejectListener);

        // The checkbox uses the selector drawable as its only button graphic. Its id is what
        // onRightClick switches on.
        selectAllCheckBox = new CheckBox(inflater.getContext());
        selectAllCheckBox.setButtonDrawable(R.drawable.action_item_select_all_checkbox_selector);
        selectAllCheckBox.setId(R.id.action_item_time_header_checkbox);

        // The transparent background leaves only the edit icon visible in the header.
        editButton = new ImageButton(inflater.getContext());
        editButton.setImageResource(R.drawable.ic_edit);
        editButton.setBackgroundColor(Color.TRANSPARENT);
        editButton.setId(R.id.action_item_time_header_edit_button);
    }

    /**
     * Stores the starting page position under "index", the key initViews reads. For example,
     * newInstance(2) opens the pager on its third page.
     */
    public static AllActionItemsDetailViewPagerFragment newInstance(int index) {
        AllActionItemsDetailViewPagerFragment fragment = new AllActionItemsDetailViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pushes the header checkbox state to the current page. onRightClick calls this after the tap
     * has toggled the box, so isChecked() is the new value. Each rollup type receives it through
     * its own setter, and other page types ignore it.
     */
    private void onSelectAllToggled() {
        if (pagerAdapter != null) {
            BaseFragmentKT fragment = getCurrentFragment();

            if (fragment instanceof TimeRollUpFragment) {
                TimeRollUpFragment detailFragment = (TimeRollUpFragment) fragment;
                detailFragment.setReadOnly(selectAllCheckBox.isChecked());
            } else if (fragment instanceof TimeCardRollupProjectFragment) {
                TimeCardRollupProjectFragment detailFragment = (TimeCardRollupProjectFragment) fragment;
                detailFragment.setDetailsEnabled(selectAllCheckBox.isChecked());
            } else if (fragment instanceof ExpenseRollupFragment) {
                ExpenseRollupFragment detailFragment = (ExpenseRollupFragment) fragment;
                detailFragment.setAllSelected(selectAllCheckBox.isChecked());
            }
        }
    }

    /**
     * Switches the current rollup page into multi-select and swaps the header to a done icon on
     * the left and the select-all checkbox on the right. Other page types leave the header
     * untouched.
     */
    private void startEditMode() {
        if (pagerAdapter != null) {
            BaseFragmentKT fragment = getCurrentFragment();

            if (fragment instanceof TimeRollUpFragment) {
                TimeRollUpFragment detailFragment = (TimeRollUpFragment) fragment;
                detailFragment.setEditMode(true);
                headerView.setLeftImage(R.drawable.icn_select_done);
                headerView.setRightCustomView(selectAllCheckBox);
            } else if (fragment instanceof TimeCardRollupProjectFragment) {
                TimeCardRollupProjectFragment detailFragment = (TimeCardRollupProjectFragment) fragment;
                detailFragment.setAllSelected(true);
                headerView.setLeftImage(R.drawable.icn_select_done);
                headerView.setRightCustomView(selectAllCheckBox);
            } else if (fragment instanceof ExpenseRollupFragment) {
                ExpenseRollupFragment detailFragment = (ExpenseRollupFragment) fragment;
                // The expense adapter may not exist yet, in which case only the lock flag is set.
                // selectionEnabled is flipped directly, and notifyDataSetChanged redraws the rows
                // so they show selection controls.
                ExpenseRollUpAdapter rollupAdapter = detailFragment.getAdapter();
                if (rollupAdapter != null) {
                    rollupAdapter.selectionEnabled = true;
                    rollupAdapter.notifyDataSetChanged();
                }
                // onLeftClick reads this lock through isSelectionLocked to tell that the expense
                // page is in selection mode and must be exited.
                detailFragment.setSelectionLocked(true);
                headerView.setLeftImage(R.drawable.icn_select_done);
                headerView.setRightCustomView(selectAllCheckBox);
            }
        }
    }

    /**
     * Clears selection on the current page and on the pages either side, since ViewPager keeps
     * neighbours alive and they would otherwise reappear still selecting. With 3 pages and current
     * item 0, pages 0 and 1 are reset and the previous step is skipped because -1 < 0. On item 2,
     * only pages 2 and 1 are reset.
     */
    private void refreshAdjacentFragments() {
        if (pagerAdapter != null) {
            BaseFragmentKT currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                if (currentFragment instanceof ExpenseRollupFragment) {
                    ExpenseRollupFragment detailFragment = (ExpenseRollupFragment) currentFragment;
                    ExpenseRollUpAdapter rollupAdapter = detailFragment.getAdapter();
                    if (rollupAdapter != null) {
                        rollupAdapter.selectionEnabled = false;
                    }
                    detailFragment.setAllSelected(false);
                } else if (currentFragment instanceof TimeCardRollupProjectFragment) {
                    TimeCardRollupProjectFragment detailFragment = (TimeCardRollupProjectFragment) currentFragment;
                    detailFragment.updateDetailsSelection(false, false);
                } else if (currentFragment instanceof TimeRollUpFragment) {
                    TimeRollUpFragment detailFragment = (TimeRollUpFragment) currentFragment;
                    // Only the time rollup branch unchecks the header checkbox. The other page
                    // types leave it as it is.
                    selectAllCheckBox.setChecked(false);
                    detailFragment.setSelectionMode(false, false);
                }
            }

            int nextIndex = pager.getCurrentItem() + 1;
            // getCount bounds the lookup so no position past the last page is requested.
            if (nextIndex < pagerAdapter.getCount()) {
                // The adapter hands back the neighbour's fragment for that position. The cast
                // assumes every page extends BaseFragmentKT.
                BaseFragmentKT fragment = (BaseFragmentKT) pagerAdapter.instantiateItem(pager, nextIndex);
                if (fragment != null) {
                    if (fragment instanceof ExpenseRollupFragment) {
                        ExpenseRollupFragment detailFragment = (ExpenseRollupFragment) fragment;
                        ExpenseRollUpAdapter rollupAdapter = detailFragment.getAdapter();
                        if (rollupAdapter != null) {
                            rollupAdapter.selectionEnabled = false;
                        }
                        detailFragment.setAllSelected(false);
                    } else if (fragment instanceof TimeCardRollupProjectFragment) {
                        TimeCardRollupProjectFragment detailFragment = (TimeCardRollupProjectFragment) fragment;
                        detailFragment.updateDetailsSelection(false, false);
                    } else if (fragment instanceof TimeRollUpFragment) {
                        TimeRollUpFragment detailFragment = (TimeRollUpFragment) fragment;
                        detailFragment.setSelectionMode(false, false);
                    }
                }
            }

            int previousIndex = pager.getCurrentItem() - 1;
            if (previousIndex >= 0) {
                BaseFragmentKT fragment = (BaseFragmentKT) pagerAdapter.instantiateItem(pager, previousIndex);
                if (fragment != null) {
                    if (fragment instanceof ExpenseRollupFragment) {
                        ExpenseRollupFragment detailFragment = (ExpenseRollupFragment) fragment;
                        ExpenseRollUpAdapter rollupAdapter = detailFragment.getAdapter();
                        if (rollupAdapter != null) {
                            rollupAdapter.selectionEnabled = false;
                        }
                        detailFragment.setAllSelected(false);
                    } else if (fragment instanceof TimeCardRollupProjectFragment) {
                        TimeCardRollupProjectFragment detailFragment = (TimeCardRollupProjectFragment) fragment;
                        detailFragment.updateDetailsSelection(false, false);
                    } else if (fragment instanceof TimeRollUpFragment) {
                        TimeRollUpFragment detailFragment = (TimeRollUpFragment) fragment;
                        detailFragment.setSelectionMode(false, false);
                    }
                }
            }
        }

    }

    /**
     * Re-applies header and button state for the visible page after onLeftClick leaves expense
     * selection mode. The item is looked up by currentIndex, which onPageSelected keeps equal to
     * the pager position, and it is only consulted for change-detail pages.
     */
    private void updateCurrentPage() {
        BaseActionItem baseActionItem = ActionItemManager.getInstance().getItem(currentIndex);
        if (pagerAdapter != null) {
            Fragment currentFragment = (Fragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
            if (currentFragment != null) {
                if (currentFragment instanceof ExpenseRollupFragment) {
                    ExpenseRollupFragment expenseRollupFragment = (ExpenseRollupFragment) currentFragment;
                    expenseRollupFragment.applyRollupStatus();
                } else if (currentFragment instanceof TimeCardRollupProjectFragment) {
                    TimeCardRollupProjectFragment rollupProjectFragment = (TimeCardRollupProjectFragment) currentFragment;
                    rollupProjectFragment.refreshActionButtons();
                } else if (currentFragment instanceof TimeRollUpFragment) {
                    TimeRollUpFragment rollUpFragment = (TimeRollUpFragment) currentFragment;
                    rollUpFragment.refreshButtons();
                } else if (currentFragment instanceof ChangeDetailFragment) {
                    if (baseActionItem instanceof ChangesCardActionItem) {
                        // Item types 1, 2 and 3 each pick a title resource. Any other type keeps
                        // the current title, but the right-hand view is still hidden below.
                        switch (baseActionItem.getItemType()) {
                            case 1:
                                updateTitle(getString(R.string.change_order_approval_title));
                                break;
                            case 2:
                                updateTitle(getString(R.string.threshold_approval));
                                break;
                            case 3:
                                updateTitle(getString(R.string.billing_approval_title));
                                break;
                        }
                    }
                    headerView.hideRightView();
                } else if (currentFragment instanceof FeedBackDetailFragment) {
                    FeedBackDetailFragment feedBackDetailFragment = (FeedBackDetailFragment) currentFragment;
                    feedBackDetailFragment.resetParentHeader();
                } else if (currentFragment instanceof RequestDetailFragment) {
                    RequestDetailFragment requestDetailFragment = (RequestDetailFragment) currentFragment;
                    requestDetailFragment.updateHostTitle();
                }
            }
        }
    }

    /**
     * Resolves the title for financial approvals. With a null context it reads the shared
     * uiLabelTexts map. Otherwise it reads the per-context map in uiLabels and that map's
     * "LBL_FIANACIAL_APPROVAL_FOR" entry. Any missing map or key falls back to the
     * mgr_approval_label_engagement string, for example a context present in uiLabels that lacks
     * the key.
     */
    private String getFinancialApprovalLabel(String context) {
        if (context == null) {
            if (ActionItemManager.uiLabelTexts != null && !ActionItemManager.uiLabelTexts.isEmpty() && ActionItemManager.uiLabelTexts.containsKey("LBL_FINANCIAL_APPROVAL")) {
                return ActionItemManager.uiLabelTexts.get("LBL_FINANCIAL_APPROVAL");
            } else {
                return getString(R.string.mgr_approval_label_engagement);
            }
        } else {
            if (ActionItemManager.uiLabels != null && !ActionItemManager.uiLabels.isEmpty() && ActionItemManager.uiLabels.containsKey(context)) {
                if (ActionItemManager.uiLabels.get(context).containsKey("LBL_FIANACIAL_APPROVAL_FOR")) {
                    return ActionItemManager.uiLabels.get(context).get("LBL_FIANACIAL_APPROVAL_FOR");
                } else {
                    return getString(R.string.mgr_approval_label_engagement);
                }
            } else {
                return getString(R.string.mgr_approval_label_engagement);
            }
        }
    }

    /**
     * Same lookup as getFinancialApprovalLabel but for headcount approvals. It uses
     * "LBL_HEADCOUNT_APPROVAL" in both the shared and per-context maps, with
     * mgr_approval_label_request_approval as the fallback.
     */
    private String getHeadcountApprovalLabel(String context) {
        if (context == null) {
            if (ActionItemManager.uiLabelTexts != null && !ActionItemManager.uiLabelTexts.isEmpty() && ActionItemManager.uiLabelTexts.containsKey("LBL_HEADCOUNT_APPROVAL")) {
                return ActionItemManager.uiLabelTexts.get("LBL_HEADCOUNT_APPROVAL");
            } else {
                return getString(R.string.mgr_approval_label_request_approval);
            }
        } else {
            if (ActionItemManager.uiLabels != null && !ActionItemManager.uiLabels.isEmpty() && ActionItemManager.uiLabels.containsKey(context)) {
                if (ActionItemManager.uiLabels.get(context).containsKey("LBL_HEADCOUNT_APPROVAL")) {
                    return ActionItemManager.uiLabels.get(context).get("LBL_HEADCOUNT_APPROVAL");
                } else {
                    return getString(R.string.mgr_approval_label_request_approval);
                }
            } else {
                return getString(R.string.mgr_approval_label_request_approval);
            }
        }
    }

    public AllActionItemsDetailViewPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Unlike the other refresh callbacks, this has no null check, so it may only be called once
     * initViews has created the adapter.
     */
    @Override
    public void refreshCards() {
        pagerAdapter.notifyDataSetChanged();
    }

    public void updateTitle(String title) {
        headerView.setTitle(title);
    }

    @Override
    public void showTitle(String title, String subTitle) {
        headerView.setTitle(title);
        headerView.setSubTitle(subTitle);
    }

    /**
     * refreshParent, refreshList, notifyAdapterChanged and onItemRemoved all end in
     * notifyDataSetChanged. That makes the pager ask the adapter again for its count and page
     * positions.
     */
    @Override
    public void refreshParent() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Footer visibility requested by pages goes through setShownAnimated here and in several
     * callbacks below. The footer is also hidden on every page selection.
     */
    @Override
    public void setFloatingViewVisible(boolean visible) {
        approveRejectView.setShownAnimated(visible);
    }

    @Override
    public void refreshList() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The message callbacks showMessage, showMessage2, showMessage3, onApprovalChanged and
     * onActionComplete all pass the text and type unchanged to sendMessageBroadcast.
     */
    @Override
    public void showMessage(String message, int messageType) {
        sendMessageBroadcast(message, messageType);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * Always reports false to pages that ask.
     */
    @Override
    public boolean isFromApproval() {
        return false;
    }

    @Override
    public void notifyAdapterChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When visible is true, the right header slot shows the given icon. When false, the slot is
     * hidden and iconRes is ignored.
     */
    @Override
    public void setNavigationIcon(int iconRes, boolean visible) {
        if (visible) {
            headerView.setRightImage(iconRes);
        } else {
            headerView.hideRightView();
        }
    }

    @Override
    public void showMessage3(String message, int messageType) {
        sendMessageBroadcast(message, messageType);
    }

    @Override
    public void onActionTitle(String title, String subTitle) {
        headerView.setTitle(title);
        headerView.setSubTitle(subTitle);
    }

    @Override
    public void onApprovalChanged(String message, int messageType) {
        sendMessageBroadcast(message, messageType);
    }

    @Override
    public void hideFooter() {
        approveRejectView.setShownAnimated(false);
    }

    @Override
    public void showFooter() {
        approveRejectView.setShownAnimated(true);
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        approveRejectView.setShownAnimated(visible);
    }

    @Override
    public void onItemRemoved() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActionComplete(String message, int messageType) {
        sendMessageBroadcast(message, messageType);
    }

    /**
     * No page-change event arrives for the starting page, so its selection reset is scheduled here
     * 400 ms later, after any pending message is cleared.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * The base class builds the root view that carries headerView. This layout is inflated
     * unattached and passed to createContentView, and initViews then looks up the pager and footer
     * inside it. The root view, not the inflated layout, is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.mgr_action_item_all_pager_fragment, container, false);
        createContentView(view);
        initViews(inflater, view);
        return rootView;
    }

    /**
     * Pending reset messages are dropped before the view goes away, so refreshAdjacentFragments
     * does not run against pages of a destroyed view.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Not required
    }

    /**
     * Called on every scroll frame, so the keyboard is dismissed as soon as a swipe starts.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        UiUtils.hideKeyboard(requireContext(), pager);
    }

    /**
     * Hides the footer until the new page asks to show it, stores the position and restarts the
     * 400 ms delay. Selecting pages 1, 2 and 3 in quick succession cancels the first two messages,
     * and selection is reset once, around page 3.
     */
    @Override
    public void onPageSelected(int position) {
        approveRejectView.setShownAnimated(false);
        currentIndex = position;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * The left header button first acts as "done" for any selection mode on the current page,
     * restoring the back icon and returning early. It only falls through to the base handling when
     * no such mode is active.
     */
    @Override
    public void onLeftClick(View view) {
        BaseFragmentKT fragment = getCurrentFragment();

        if (fragment instanceof TimeRollUpFragment) {
            TimeRollUpFragment rollUpFragment = (TimeRollUpFragment) fragment;

            if (rollUpFragment.isEditing()) {
                // An immediate message, sent after clearing delayed ones, runs
                // refreshAdjacentFragments on the next handler turn to clear the time page's
                // selection.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(0);

                rollUpFragment.setEditing(false);

                headerView.setLeftImage(R.drawable.ic_toolbar_back);
                return;
            }
        }

        if (fragment instanceof ExpenseRollupFragment) {
            ExpenseRollupFragment rollupFragment = (ExpenseRollupFragment) fragment;

            // The expense page is exited directly rather than through the handler. The adapter
            // stops showing selection, the lock is cleared, and updateCurrentPage re-applies the
            // page's rollup status.
            if (rollupFragment.isSelectionLocked()) {
                ExpenseRollUpAdapter rollupAdapter = rollupFragment.getAdapter();
                if (rollupAdapter != null) {
                    rollupAdapter.selectionEnabled = false;
                    rollupAdapter.notifyDataSetChanged();
                }
                rollupFragment.setSelectionLocked(false);
                updateCurrentPage();


                headerView.setLeftImage(R.drawable.ic_toolbar_back);
                return;
            }
        }

        if (fragment instanceof TimeCardRollupProjectFragment) {
            TimeCardRollupProjectFragment projectFragment = (TimeCardRollupProjectFragment) fragment;

            // For project rollups, the all-selected flag marks selection mode. Clearing it and
            // posting the reset message ends that mode.
            if (projectFragment.isAllSelected()) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(0);

                projectFragment.setAllSelectedFlag(false);

                headerView.setLeftImage(R.drawable.ic_toolbar_back);
                return;
            }
        }

        super.onLeftClick(view);
    }

    /**
     * Only the start of a refresh hides the right header view. Passing false leaves the header as
     * it is.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            headerView.hideRightView();
        }
    }

    /**
     * The switch handles the two header controls built in initViews. After it, a current feedback
     * page is asked to submit on any right-side tap, whichever view was tapped.
     */
    @Override
    public void onRightClick(View view) {
        switch (view.getId()) {
            case R.id.action_item_time_header_checkbox:
                onSelectAllToggled();
                break;
            case R.id.action_item_time_header_edit_button:
                startEditMode();
                break;
        }

        BaseFragmentKT fragment = getCurrentFragment();

        if (fragment instanceof FeedBackDetailFragment) {
            ((FeedBackDetailFragment) fragment).submitWithKeyboardDismiss();
        }
    }

    @Override
    public void setActionsVisible(boolean visible) {
        if (visible) {
            headerView.showRightView();
        } else {
            headerView.hideRightView();
        }
    }

    /**
     * A value of 100 shows the select-all checkbox, 200 shows the edit button and restores the
     * back icon, and 300 hides the right view. Any other value changes nothing.
     */
    @Override
    public void setNavigationState(int state) {
        switch (state) {
            case 100:
                headerView.setRightCustomView(selectAllCheckBox);
                break;
            case 300:
                headerView.hideRightView();
                break;
            case 200:
                headerView.setRightCustomView(editButton);
                headerView.setLeftImage(R.drawable.ic_toolbar_back);
                break;
        }
    }

    @Override
    public void setHeader(String subtype, String header) {
        headerView.setTitle(subtype);
        headerView.setSubTitle(header);
    }

    /**
     * title must be non-null. When it matches the headcount or financial approval string, ignoring
     * case, it is replaced by the configurable label, with id used as the context key into
     * uiLabels. For example, a title equal to mgr_approval_label_financial_approval with a null id
     * yields the LBL_FINANCIAL_APPROVAL text from uiLabelTexts when present.
     */
    @Override
    public void setTitleAndSubtitle(String title, String status, String id) {
        if (title.equalsIgnoreCase(getString(R.string.mgr_approval_label_headcount_approval))) {
            title = getHeadcountApprovalLabel(id);
        } else if (title.equalsIgnoreCase(getString(R.string.mgr_approval_label_financial_approval))) {
            title = getFinancialApprovalLabel(id);
        }

        headerView.setTitle(title);
        headerView.setSubTitle(status);
    }

    @Override
    public void showMessage2(String message, int messageType) {
        sendMessageBroadcast(message, messageType);
    }

    @Override
    public void setFooterText(String footerText) {
        headerView.setSubTitle(footerText);
    }

    @Override
    public void setHeaderText(String headerText) {
        headerView.setTitle(headerText);
    }

    /**
     * Only 100 selects the checkbox. Every other value, including 200 and 300, shows the edit
     * button.
     */
    @Override
    public void setBottomBarDelay(int delay) {
        switch (delay) {
            case 100:
                headerView.setRightCustomView(selectAllCheckBox);
                break;
            default:
                headerView.setRightCustomView(editButton);
        }
    }

    /**
     * This callback, setSwipeEnabled and setApproveEnabled only drive the checked state of the
     * header checkbox.
     */
    @Override
    public void setEmptyState(boolean empty) {
        selectAllCheckBox.setChecked(empty);
    }

    /**
     * Same mapping as setNavigationState but without touching the left icon. Values other than
     * 100, 200 and 300 leave the header unchanged.
     */
    @Override
    public void setProgress(int delay) {
        switch (delay) {
            case 100:
                headerView.setRightCustomView(selectAllCheckBox);
                break;
            case 200:
                headerView.setRightCustomView(editButton);
                break;
            case 300:
                headerView.hideRightView();
                break;
        }
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
        approveRejectView.setShownAnimated(enabled);
    }

    /**
     * Passing false leaves the header unchanged.
     */
    @Override
    public void setCheckMode(boolean checkMode) {
        if (checkMode) {
            headerView.hideRightView();
            headerView.setLeftImage(R.drawable.ic_toolbar_back);
        }
    }

    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
        selectAllCheckBox.setChecked(swipeEnabled);
    }

    @Override
    public void setActionsVisible2(boolean hasMore) {
        approveRejectView.setShownAnimated(hasMore);
    }

    @Override
    public void setApproveEnabled(boolean approveEnabled) {
        selectAllCheckBox.setChecked(approveEnabled);
    }

    /**
     * Pre-increments currentIndex and smooth-scrolls there. From 3 the pager moves to 4, and
     * onPageSelected then stores 4 again.
     */
    @Override
    public void onPageChanged() {
        pager.setCurrentItem(++currentIndex, true);
    }

    /**
     * Mirrors onPageChanged, stepping currentIndex back by one and smooth-scrolling to it.
     */
    @Override
    public void onPageEmpty() {
        pager.setCurrentItem(--currentIndex, true);
    }

    /**
     * Asks the adapter for the fragment at the pager's current position. Callers rely on
     * pagerAdapter being set and on every page extending BaseFragmentKT, otherwise the cast fails.
     */
    private BaseFragmentKT getCurrentFragment() {
        return (BaseFragmentKT) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * This overload of showMessage sets the header title and subtitle instead of broadcasting a
     * message.
     */
    @Override
    public void showMessage(String subtype, String header) {
        headerView.setTitle(subtype);
        headerView.setSubTitle(header);
    }
}
