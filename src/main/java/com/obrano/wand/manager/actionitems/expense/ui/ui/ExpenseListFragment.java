/*
 * Lists expense cards awaiting approval in an expandable list and lets the manager approve or
 * reject them one at a time or in bulk. Cards come from ActionItemManager's shared
 * expenseCardItems. loadExpenseCards fills that list over the network, then setupList wraps it in
 * an ExpenseCardSelection that tracks checked cards and builds groups for the approval manager's
 * current sort page. The list swaps between a normal adapter and a checkbox selection adapter, and
 * the static pendingReload flag records which of the two the next setup restores. Each handled
 * approve or reject result prunes cards from the shared stores and the list, and approval results
 * then reload from the server.
 */
package com.obrano.wand.manager.actionitems.expense.ui.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;
import com.obrano.wand.manager.actionitems.dto.response.ExpenseCardResponse;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseCardsExpandableAdapter;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseListingExpandableAdapter;
import com.obrano.wand.manager.actionitems.expense.ui.ui.views.ExpenseCardViewCell;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.actionitems.ui.ActionItemListBaseFragment;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

import actionitems.manager.ActionItemManager;
import app.actionitems.adapter.EditableActionItemAdapter;
import app.actionitems.adapter.GroupHeaderAdapter;
import app.expense2.ExpenseCardSelection;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import expense.approval.ExpenseApprovalManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The host activity must implement ExpenseActionListener, because onAttach casts the attaching
 * context to it and throws ClassCastException otherwise.
 */
public class ExpenseListFragment extends ActionItemListBaseFragment implements
        View.OnClickListener, EditableActionItemAdapter.ActionItemCallbacks {
    /**
     * The class name, passed as the request tag on every approve, reject and load call started
     * here.
     */
    private final String tag = getClass().getName();
    /**
     * Rebuilt by each setupList call from the shared card list. It is null until the first setup,
     * and onDestroy and onRefresh check for that.
     */
    private ExpenseCardSelection itemManager;
    /**
     * The three approval fields are filled only when the fragment was created by
     * newApprovalInstance; otherwise approvalBilling stays null and the billing branch of
     * setupList is skipped.
     */
    private String approvalBid;
    private String approvalType;
    private Boolean approvalBilling;
    private ExpenseActionListener listener;
    /** The sort sheet's listener: the sheet holds it only weakly. */
    private FilterDialogFragment.FilterSelectionListener filterListener;
    /**
     * Static, so it outlives any single instance. switchToSelectionMode sets it, and while it is
     * true the next setupList returns to selection mode instead of the normal list.
     */
    public static boolean pendingReload;

    public static ExpenseListFragment newInstance() {
        return new ExpenseListFragment();
    }

    /**
     * The bid must be a decimal long, because setupList and loadRollUp parse it with
     * Long.parseLong. subId is passed through unchanged as the detail type.
     */
    public static ExpenseListFragment newApprovalInstance(String bid, String subId, boolean billingApproval) {
        ExpenseListFragment fragment = new ExpenseListFragment();
        Bundle args = new Bundle();
        args.putString("approval_bid", bid);
        args.putString("approval_type", subId);
        args.putBoolean("approval_billing", billingApproval);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemEdit(BaseActionItem actionItem) {
        // The edit action approves only this card. Its id is wrapped as a one-element string set,
        // which showApproveDialog and approveItems take.
        ExpenseCardActionItem item = (ExpenseCardActionItem) actionItem;
        Set<String> map = new HashSet<>();
        String id = Long.toString(item.id);
        map.add(id);
        showApproveDialog(map);
    }

    @Override
    public void onItemRemove(BaseActionItem actionItem) {
        // The remove action opens the comment sheet and rejects this single card with the entered
        // text. The card's item type is handed to the sheet as its mode.
        ExpenseCardActionItem item = (ExpenseCardActionItem) actionItem;
        Set<String> map = new HashSet<>();
        String id = Long.toString(item.id);
        map.add(id);
        showCommentDialog(map, item.getItemType());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Loads from the server only when the shared list has never been filled. Otherwise the
        // list is built at once, but only if this page is visible. The child click listener is
        // attached in both cases.
        super.onActivityCreated(savedInstanceState);
        if (ActionItemManager.getInstance().expenseCardItems == null) {
            loadExpenseCards(1, false);
        } else if (getUserVisibleHint()) {
            setupList();
        }
        listView.setOnChildClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast without a check, so the host must implement the listener interface.
        listener = (ExpenseActionListener) context;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only card cells are handled, and returning true consumes the click. The position sent on
        // is the card's index among the approval manager's selected ids, as indexOfSelected
        // reports it.
        if (v instanceof ExpenseCardViewCell) {
            ExpenseCardActionItem item = ((ExpenseCardViewCell) v).getItem();
            if (listener != null) {
                int position = ExpenseApprovalManager.indexOfSelected(item.id);
                listener.onExpenseCardSelected(item.id, position);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The approve button is wired to this listener only in selection mode, where it confirms a
        // bulk approval.
        if (v.getId() == R.id.approve_btn) {
            showApproveConfirm();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as from newInstance, all three approval fields keep their defaults.
        Bundle args = getArguments();
        if (args != null) {
            approvalBid = args.getString("approval_bid");
            approvalType = args.getString("approval_type");
            approvalBilling = args.getBoolean("approval_billing");
        }
    }

    @Override
    public void onDestroy() {
        // Unchecks every card, but only if the list was ever set up.
        super.onDestroy();
        if (itemManager != null)
            itemManager.setAllSelected(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh first drops any selection, then forces a server reload with tab id 2 and
        // refresh set to true.
        super.onRefresh();
        if (itemManager != null)
            itemManager.setAllSelected(false);
        loadExpenseCards(2, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume unless feedbackLoading is set. onStop resets that flag, so a
        // resume that follows a stop always reloads.
        if (!ActionItemManager.getInstance().feedbackLoading) {
            loadExpenseCards(1, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ActionItemManager.getInstance().feedbackLoading = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Load callbacks skip setup while the page is hidden, so this catches up when it becomes
        // visible. It needs both the view and the loaded cards.
        if (isVisibleToUser && getView() != null
                && ActionItemManager.getInstance().expenseCardItems != null) {
            setupList();
        }
    }

    public void exitSelectionMode() {
        // Clears pendingReload as well, so the next setup does not bring selection mode back.
        resetToNormalMode();
        pendingReload = false;
    }

    // listener and handlers

    private final GroupHeaderAdapter.ItemCheckListener selectionListener = new GroupHeaderAdapter.ItemCheckListener() {
        @Override
        public void onItemChecked(boolean checked, BaseActionItem item) {
            // Unchecking the last card leaves selection mode and clears pendingReload. Otherwise
            // the host status shows the new selected count. In both cases the approve button's
            // visibility is recomputed from a copy of the selection.
            ExpenseCardActionItem listingItem = (ExpenseCardActionItem) item;
            itemManager.setSelectedById(listingItem.id, checked);
            if (itemManager.countSelected() == 0) {
                resetToNormalMode();
                pendingReload = false;
            } else {
                parentListener.onStatusChanged(LocalizedLabels.INSTANCE.getSelectedCountLabel(getContext(), itemManager.countSelected()), false);
            }
            updateApproveVisibility(new ArrayList<>(itemManager.getSelectedItems()));
        }
    };

    public void showFilterDialog(View anchor) {
        // The sheet opens on the approval manager's current page, and the anchor's context must be
        // a ManagerBaseActivity, whose fragment manager shows it.
        FilterDialogFragment expenseFilterDialogFragment = FilterDialogFragment.newInstance(LocalizedLabels.getSectionLabels2(getActivity())
                , ExpenseApprovalManager.getInstance().page, LocalizedLabels.getFilterBy(getActivity()));
        expenseFilterDialogFragment.setCallback(filterListener = new FilterDialogFragment.FilterSelectionListener() {
            @Override
            public void onItemSelected(int position) {

                // Option 0 checks every card and enters selection mode. Options 1 to 4 store their
                // own number as the page, clear the selection and re-sort. For example, choosing
                // option 3 sets page to 3, and later buildGroupedItems calls then group by page 3.
                // Any other position does nothing.
                switch (position) {
                    case 0:
                        itemManager.setAllSelected(true);
                        switchToSelectionMode();
                        break;
                    case 1:
                        ExpenseApprovalManager.getInstance().page = 1;
                        itemManager.setAllSelected(false);
                        refreshList();
                        break;
                    case 2:
                        ExpenseApprovalManager.getInstance().page = 2;
                        itemManager.setAllSelected(false);
                        refreshList();
                        break;
                    case 3:
                        ExpenseApprovalManager.getInstance().page = 3;
                        itemManager.setAllSelected(false);
                        refreshList();
                        break;
                    case 4:
                        ExpenseApprovalManager.getInstance().page = 4;
                        itemManager.setAllSelected(false);
                        refreshList();
                        break;

                }

            }
        });

        expenseFilterDialogFragment.show(((ManagerBaseActivity) anchor.getContext()).getSupportFragmentManager(), expenseFilterDialogFragment.getTag());
    }

    // helpers

    @Override
    protected boolean shouldShowTabs() {
        // Answers true only while the checkbox adapter is installed, and in that case it also
        // leaves selection mode. With the normal adapter it answers false and changes nothing.
        if (listView.getExpandableListAdapter() instanceof ExpenseListingExpandableAdapter) {
            exitSelectionMode();
            return true;
        }
        return false;
    }

    private void expandAllGroups() {
        // Called after every adapter swap or data change, because ExpandableListView shows new
        // groups collapsed.
        int groupCount = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    private void updateAdapter() {
        // Keeps whichever adapter is installed and only swaps its data, so selection mode survives
        // removals. A normal adapter is created only when the list has none yet.
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        if (listView.getExpandableListAdapter() == null) {
            listView.setAdapter(new ExpenseCardsExpandableAdapter(getActivity()
                    , itemManager.buildGroupedItems(ExpenseApprovalManager.getInstance().page)
                    , this));
        } else if (adapter instanceof ExpenseCardsExpandableAdapter) {
            ((ExpenseCardsExpandableAdapter) listView.getExpandableListAdapter())
                    .setData(itemManager.buildGroupedItems(ExpenseApprovalManager.getInstance().page));
        } else if (adapter instanceof ExpenseListingExpandableAdapter) {
            ((ExpenseListingExpandableAdapter) listView.getExpandableListAdapter())
                    .setData(itemManager.buildGroupedItems(ExpenseApprovalManager.getInstance().page));
        }
        expandAllGroups();
    }

    private void showApproveConfirm() {
        // Bulk confirmation, whose message is the selection's formatted total. Cancel does
        // nothing, and confirm approves every selected card.
        String totalAmt = itemManager.getSelectedTotalText(getContext());
        String msg = totalAmt;
        UiUtils.showCustomAlertDialog(getActivity(), LocalizedLabels.getApproveConfirmation(getActivity()),
                msg, LocalizedLabels.billingApprove(getContext()), LocalizedLabels.getCancel(getContext()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approveAllItems("");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, true);
    }

    private void showApproveDialog(final Set<String> map) {
        // Takes the amount of the first id in the set; both callers pass a one-id set. The message
        // is the total-amount label followed directly by that amount.
        String totalAmt = itemManager.getAmountById(new ArrayList<>(map).get(0));
        String msg = MessageFormat.format("{0}{1}", LocalizedLabels.instance.getTotalAmount(getContext()), totalAmt);
        UiUtils.showCustomAlertDialog(getActivity(), LocalizedLabels.getApproveConfirmation(getContext()),
                msg, LocalizedLabels.billingApprove(getContext()),
                LocalizedLabels.getCancel(getContext()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approveSelectedItems(map);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, true);
    }

    private void showCommentDialog(final Set<String> map, int mode) {
        ArrayList<String> ids = new ArrayList<>(map);
        // The sheet title is the expense label, a space, and the name found for the first id.
        String expenseId = LocalizedLabels.instance.getExpenseLabelWithColon(getContext()) + " " + itemManager.getNameById(ids.get(0));
        CommentsAddOrUpdateFragment addOrUpdateFragment = CommentsAddOrUpdateFragment.createWithTitle(expenseId, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
            @Override
            public void onSubmit(String comment) {
                approveSelectedWithComment(comment, map);
            }
        }, mode);

        // The context must be a ManagerBaseActivity; the sheet slides in over
        // android.R.id.content.
        FragmentNavigator.addFragmentSlideUp(((ManagerBaseActivity) getContext()).getSupportFragmentManager(),
                android.R.id.content,
                addOrUpdateFragment);
    }

    private void refreshList() {
        // The button is hidden before sorting starts. When the sort finishes, the progress
        // indicator is hidden and a fresh normal adapter is installed, whichever mode was showing
        // before.
        approveButton.setVisibility(View.GONE);
        ExpenseApprovalManager.getInstance().sortItemsWith(ExpenseApprovalManager.getInstance().page,
                new ExpenseApprovalManager.SortOptionListener() {
                    @Override
                    public void onSortSelected(int sortOptions) {
                        hideProgress();
                        resetToNormalMode();
                    }
                }, getContext());
    }


    private void approveAllItems(String comment) {
        // Does nothing when offline, with no message.
        if (isNetworkAvailable()) {
            List<ExpenseCardActionItem> items = itemManager.getSelectedItems();
            String from = "Approval Request Listing page";
            // Logged as Single when exactly one card is selected and Multiple for any other count,
            // zero included.
            String style = items.size() == 1 ? "Single" : "Multiple";
            logEvent(from, String.format("%s_%s", "Approved From", from), style);
            showProgress(true, true);
            // Sends the selected ids together with the allSelected flag, so the request can cover
            // the whole selection.
            ExpenseApprovalManager.getInstance().approveItems(getActivity().getApplication(), itemManager.getSelectedIds(), itemManager.allSelected(), tag, true, "Expense",
                    new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            hideProgress();
                            showNetworkError(error);
                        }

                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse response) {
                            hideProgress();
                            // The response can arrive after the fragment is detached. Progress is
                            // still hidden, but nothing else changes then.
                            if (getActivity() != null) {
                                String msg = ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status);
                                // statuses 206 and 1027 remove the items as handled
                                if (response.response.status == 206
                                        || response.response.status == 1027) {
                                    approveButton.setVisibility(View.GONE);
                                    onItemsApproved(new ArrayList<>(items));
                                    parentListener.onItemAction(msg, R.drawable.ic_toast_error);
                                    updatePadding(2);
                                } else {
                                    // Any other status still runs the removal pass, with an empty
                                    // list. That rebuilds the adapter and rechecks the approve
                                    // button without dropping any card.
                                    onItemsApproved(new ArrayList<ExpenseCardActionItem>());
                                    // status 1018 carries parameters for its message
                                    if (response.response.status == 1018) {
                                        RequestApproveOrRejectResponse.StatusResponse statusResponse = response.response;
                                        if (statusResponse.messageParams != null &&
                                                statusResponse.messageParams.length > 0) {
                                            // Parameters are substituted into the text, and any
                                            // HTML in the result is flattened to plain text before
                                            // display.
                                            msg = Html.fromHtml(ErrorCodeManager.getSharedInstance().formatMessage(msg, statusResponse.messageParams)).toString();
                                        }
                                        showMessageDialog(msg);
                                    } else {
                                        showErrorDialog(msg);
                                    }
                                }
                                // Every handled response, whatever its status, ends in a forced
                                // reload that clears pendingReload, so the next setup lands in
                                // normal mode.
                                reloadWithRefresh();
                            }
                        }
                    });
        }
    }

    private void approveSelectedItems(final Set<String> map) {
        if (isNetworkAvailable()) {
            ArrayList<String> ids = new ArrayList<>(map);
            // Single-card approval: the items are looked up by the first id, and allSelected is
            // sent as false. Unlike the bulk path, handled statuses here neither hide the approve
            // button nor change the padding.
            List<ExpenseCardActionItem> items = itemManager.getItemsById(ids.get(0));
            String from = "Approval Request Listing page";
            String style = items.size() == 1 ? "Single" : "Multiple";
            logEvent(from, String.format("%s_%s", "Approved From", from), style);
            showProgress(true, true);
            ExpenseApprovalManager.getInstance().approveItems(getActivity().getApplication(), map, false, tag, true, "Expense",
                    new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            hideProgress();
                            showNetworkError(error);
                        }

                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse response) {
                            hideProgress();
                            if (getActivity() != null) {
                                String msg = ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status);
                                if (response.response.status == 206
                                        || response.response.status == 1027) {
                                    onItemsApproved(items);
                                    parentListener.onItemAction(msg, R.drawable.ic_toast_error);
                                } else {
                                    onItemsApproved(new ArrayList<ExpenseCardActionItem>());
                                    if (response.response.status == 1018) {
                                        RequestApproveOrRejectResponse.StatusResponse statusResponse = response.response;
                                        if (statusResponse.messageParams != null &&
                                                statusResponse.messageParams.length > 0) {
                                            msg = Html.fromHtml(ErrorCodeManager.getSharedInstance().formatMessage(msg, statusResponse.messageParams)).toString();
                                        }
                                        showMessageDialog(msg);
                                    } else {
                                        showErrorDialog(msg);
                                    }
                                }
                                reloadWithRefresh();
                            }
                        }
                    });
        }
    }

    private void showErrorDialog(String msg) {
        // A plain dialog with a localized OK button only: no title, no second button, no click
        // handlers.
        UiUtils.showCustomAlertDialog(getActivity(), null, msg,
                LocalizedStrings.instance.getOkLabel(getContext()), null, null, null, true);
    }

    private void showMessageDialog(String msg) {
        // splitMessage must return at least two parts: index 0 becomes the title and index 1 the
        // body.
        String[] msgArray = ErrorCodeManager.getSharedInstance().splitMessage(msg);
        UiUtils.showDialogWithTitle(getContext(), msgArray[0], msgArray[1], LocalizedStrings.getContinueText(getActivity()), "", null, null);
    }
    private void loadExpenseCards(final int tabId, final boolean refresh) {
        // Offline calls are dropped without feedback. Before the request, the list state moves to
        // the given tab id and, if the page is visible, the host action is disabled. Both
        // callbacks call onActionDone with the same tab id.
        if (isNetworkAvailable()) {
            updateListState(tabId);
            if (getUserVisibleHint())
                notifyHostAction(false, R.drawable.mail_approve_all);
            ActionItemManager.getInstance().loadExpenses(getActivity().getApplication(),
                    tag, new ErrorMessages.ResultCallback2<ExpenseCardResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            onActionDone(tabId);
                            showErrorView(null);
                            showNetworkError(error);
                        }

                        @Override
                        public void onSuccess(ExpenseCardResponse response) {
                            onActionDone(tabId);
                            // Hidden pages skip setup here; setUserVisibleHint builds the list
                            // once they are shown.
                            if (getUserVisibleHint()) {
                                setupList();
                            }
                        }
                    }, refresh);
        }
    }

    private void loadRollUp(final int tabId) {
        // Used when the billing bid is not among the loaded cards. The fetched rollup is converted
        // into the selected action item before the detail is opened with mode 9, using the same
        // bid and type.
        if (isNetworkAvailable()) {
            updateListState(tabId);
            if (getUserVisibleHint())
                notifyHostAction(false, R.drawable.mail_approve_all);
            ExpenseApprovalManager.getInstance().fetchRollUp(getActivity().getApplication(),
                    approvalBid, new ErrorMessages.ResultCallback2<ExpenseRollUp>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            onActionDone(tabId);
                            // A failed fetch leaves an empty view with an error icon in place of
                            // the list.
                            showEmptyView(LocalizedLabels.instance.getNoReviewTimeText(getActivity()), R.drawable.ic_svg_unknown_error);

                            showNetworkError(error);
                        }

                        @Override
                        public void onSuccess(ExpenseRollUp expenseRollUp) {
                            onActionDone(tabId);
                            ActionItemManager.getInstance().setSelectedItem(ExpenseApprovalManager.getInstance().toActionItem(expenseRollUp));
                            listener.onExpenseDetailRequested(Long.parseLong(approvalBid), approvalType,
                                    9);
                        }
                    }, this.toString());
        }
    }

    private void onItemsApproved(List<ExpenseCardActionItem> items) {
        // Removes the handled cards from all three stores (the action item manager, the approval
        // manager and the selection) before rebuilding the adapter, so the list matches them. If
        // nothing remains, the empty state is shown.
        ActionItemManager.getInstance().removeApprovedItems(items);
        ExpenseApprovalManager.getInstance().removeItems(items);
        itemManager.removeItems(items);
        updateAdapter();
        updateApproveVisibility(new ArrayList<>(itemManager.getSelectedItems()));
        if (itemManager.isEmpty())
            showEmptyView(LocalizedLabels.instance.getNoExpensesToApproveText(getContext()), R.drawable.ic_warning_no_expenses);
    }

    private void setupList() {
        // Creates a new selection helper on every call and registers the shared cards with
        // ActionItemManager under ExpenseCardActionItem.
        itemManager = new ExpenseCardSelection(getActivity()
                , ActionItemManager.getInstance().expenseCardItems);
        ActionItemManager.getInstance().setItemsForClass(ActionItemManager.getInstance().expenseCardItems, ExpenseCardActionItem.class);

        // Billing approval launch: the detail opens directly if the bid is among the loaded items;
        // otherwise the rollup is fetched first. The flag is then set to false so later setups
        // skip this branch.
        if (approvalBilling != null && listener != null && approvalBilling) {
            if (ActionItemManager.getInstance().findItemById(Long.parseLong(approvalBid)) != null) {
                listener.onExpenseDetailRequested(Long.parseLong(approvalBid)
                        , approvalType, 9);
            } else {
                loadRollUp(1);
            }
            approvalBilling = false;
        }
        // Cards and no pending selection: re-sort into normal mode and enable the host action.
        if (!itemManager.getItems().isEmpty() && !pendingReload) {
            refreshList();
            notifyHostAction(true, R.drawable.mail_approve_all);
        } else if (!itemManager.getItems().isEmpty() && pendingReload) {
            switchToSelectionMode();
            notifyHostAction(false, R.drawable.mail_approve_all);
        } else {
            updatePadding(2);
            parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
            showEmptyView(LocalizedLabels.instance.getNoExpensesToApproveText(getActivity()), R.drawable.ic_warning_no_expenses);
            approveButton.setVisibility(View.GONE);
            notifyHostAction(false, R.drawable.mail_approve_all);
        }
    }

    private void reloadWithRefresh() {
        // Cleared before loading, so the setup that follows the load does not return to selection
        // mode.
        pendingReload = false;
        loadExpenseCards(2, true);
    }

    private void approveSelectedWithComment(final String comment, final Set<String> map) {
        if (isNetworkAvailable()) {
            ArrayList<String> ids = new ArrayList<>(map);
            // Sends the ids and the comment through rejectItems. Only status 207 removes the
            // cards, and unlike the approval paths no reload follows.
            List<ExpenseCardActionItem> items = itemManager.getItemsById(ids.get(0));
            showProgress(true, true);
            ExpenseApprovalManager.getInstance().rejectItems(getActivity().getApplication(), map, comment, tag,
                    new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            hideProgress();
                            showNetworkError(error);
                        }

                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse response) {
                            hideProgress();
                            String msg = ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status);
                            // The if statement below is the whole body of this check, so nothing
                            // changes once the fragment is detached; msg is computed before the
                            // check.
                            if (getActivity() != null)
                                // status 207 removes the items as handled
                                if (response.response.status == 207) {
                                    onItemsApproved(items);
                                    parentListener.onItemAction(msg, R.drawable.ic_toast_error);
                                } else {
                                    showErrorDialog(msg);
                                }
                        }
                    }
            );
        }
    }

    private void resetToNormalMode() {
        // Selects tab 2, restores the default status title, hides approve, re-enables
        // pull-to-refresh and installs a fresh normal adapter. It leaves pendingReload alone, so
        // callers that end selection clear it themselves.
        if (tabListener != null)
            tabListener.onTabSelected(2);
        parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
        approveButton.setVisibility(View.GONE);
        setRefreshEnabled(true);
        listView.setAdapter(new ExpenseCardsExpandableAdapter(getActivity()
                , itemManager.buildGroupedItems(ExpenseApprovalManager.getInstance().page), this));
        expandAllGroups();
    }

    private void switchToSelectionMode() {
        // Sets pendingReload so that a later setup returns here.
        approveButton.setVisibility(View.VISIBLE);
        pendingReload = true;
        parentListener.onStatusChanged(LocalizedLabels.INSTANCE.getSelectedCountLabel(getContext(), itemManager.countSelected()), false);
        approveButton.setOnClickListener(this);
        listView.setAdapter(new ExpenseListingExpandableAdapter(getActivity()
                , itemManager.buildGroupedItems(ExpenseApprovalManager.getInstance().page)
                , selectionListener));
        // Selects tab 1 and disables pull-to-refresh, which would otherwise clear the selection
        // through onRefresh.
        if (tabListener != null)
            tabListener.onTabSelected(1);
        setRefreshEnabled(false);
        expandAllGroups();
    }

    /**
     * Implemented by the host activity. onExpenseCardSelected receives a card id and its selection
     * index. onExpenseDetailRequested receives an id, a type string and a mode; this fragment
     * always passes 9.
     */
    public interface ExpenseActionListener {
        void onExpenseCardSelected(long id, int position);

        void onExpenseDetailRequested(long id, String type, int mode);
    }
}
