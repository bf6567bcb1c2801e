/*
 * Shows pending requests in an expandable list and lets the user approve them in a batch, or
 * reject one with a comment. loadPage fills ActionItemManager's shared requestCardItems, and
 * initData wraps that list in requestListManager. refreshEmptyStateView then either shows the
 * empty view, or sorts through RequestActionManager and rebuilds the adapter in updateListAdapter.
 * RequestActionManager's shared page field controls sorting and grouping, and the filter sheet
 * changes it. After an approve or reject call succeeds, the items are removed from both lists and
 * the view is refreshed. requestListManager stays null until initData runs, so most handlers
 * assume data has already loaded.
 */
package com.obrano.wand.manager.actionitems.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import app.actionitems.adapter.EditableActionItemAdapter;
import app.actionitems.adapter.GroupHeaderAdapter;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.request.RequestCardListData;
import app.requestactions.RequestActionManager;
import actionitems.manager.ActionItemManager;
import request.adapters.RequestCardAdapter;
import request.adapters.RequestListAdapter;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.actionitems.dto.response.RequestCardResponse;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestListingCardViewCell;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Most of the list, progress, error and host-bar plumbing used here (listView, approveButton,
 * parentListener, tabListener, notifyHostAction, updatePadding) comes from
 * ActionItemListBaseFragment.
 */
public class RequestListFragment extends ActionItemListBaseFragment {
    /**
     * Set in onAttach from the hosting activity's pager adapter, and cleared in onDetach, so it is
     * null while the fragment is detached.
     */
    private RequestListFragmentListener requestListListener;

    /**
     * Passed as the tag to every load, approve and reject call this fragment makes.
     */
    private final String logTag = getClass().getName();
    /**
     * Null until initData runs. It wraps the shared requestCardItems list and keeps the per-item
     * selection state.
     */
    private RequestCardListData requestListManager;
    // The sheet holds its listener weakly; this keeps the one it shows with.
    private FilterDialogFragment.FilterSelectionListener filterCallback;
    /**
     * A checkbox toggle updates the selection, then the approve button, then the header. With one
     * item checked the header shows the count label. When the last item is unchecked,
     * updateFilterBadge(0) leaves selection mode.
     */
    private final GroupHeaderAdapter.ItemCheckListener checkChangeListener = new GroupHeaderAdapter.ItemCheckListener() {
        @Override
        public void onItemChecked(boolean checked, BaseActionItem item) {
            RequestCardActionItem selectedItem = (RequestCardActionItem) item;
            requestListManager.setItemSelected(selectedItem.id, checked);
            updateApproveVisibility(requestListManager.getSelectedItems());
            updateFilterBadge(requestListManager.getSelectedItems().size());
        }
    };

    /**
     * updateListAdapter reads and sets this flag, and it is cleared by resetView,
     * updateFilterBadge(0) and the first branch of updateListAdapter. Its value decides which
     * adapter the next rebuild installs.
     */
    private boolean isCardAdapterShown;

    /**
     * Approves every card in selectedCards in one call. It does nothing if isNetworkAvailable() is
     * false. Every success status removes the cards locally and then reloads from page 1.
     */
    private void submitApprovalBatch(final String comments, final List<RequestCardActionItem> selectedCards) {
        if (!isNetworkAvailable()) return;

        // One card gives "Single" and two or more give "Multiple". This value is only sent to
        // tracking.
        String eventCategory = selectedCards.size() == 1 ? "Single" : "Multiple";
        String action = String.format("%s_%s", "Approved From", "Approval Request Listing page");
        trackEvent("Approval Request Listing page", action, eventCategory);

        // The request type is sent only for a single card. For a batch, card stays null and an
        // empty type is sent.
        RequestCardActionItem card = selectedCards.size()== 1 ? selectedCards.get(0) : null;
        String reqType = selectedCards.size()== 1 ? card.type : "";

        showProgress(true, true);
        RequestActionManager.getInstance().bulkApprove(getActivity().getApplication(),
                selectedCards, reqType,
                comments, logTag, requestListManager.hasUnselectedItems(),
                new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    // The response can arrive after the screen has closed. Without this check, the
                    // UI calls below would run against a missing or finishing activity.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    hideProgress();
                    showError(error);
                }
                @Override
                public void onSuccess(
                        RequestApproveOrRejectResponse requestApproveOrRejectResponse) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    hideProgress();
                    int status = requestApproveOrRejectResponse.response.status;
                    final String message = ErrorCodeManager.getSharedInstance().getErrorMessage(status);
                    switch (status) {
                        // This status resets to the tab view and shows a two-part alert. The
                        // message is filled with messageParams, reduced to plain text with
                        // Html.fromHtml, and split by splitMessage. Token 0 becomes the title and
                        // token 1 the body.
                        case 1018:
                            resetView();
                            removeItemsFromList(selectedCards);
                            String formattedMsg = message;
                            if (requestApproveOrRejectResponse.response.messageParams != null) {
                                formattedMsg = ErrorCodeManager.getSharedInstance().formatMessage(message, requestApproveOrRejectResponse.response.messageParams);
                                formattedMsg = Html.fromHtml(formattedMsg).toString();
                            }
                            String[] msgTokens = ErrorCodeManager.getSharedInstance().splitMessage(formattedMsg);
                            UiUtils.showCustomAlertDialog(getContext(), msgTokens[0], msgTokens[1], getString(R.string.continue_text), "", null, null, false);
                            break;
                        // Statuses 1027 and 206 keep the current view and only report a success
                        // through the parent listener.
                        case 1027:
                            removeItemsFromList(selectedCards);
                            notifyActionResult(message, R.drawable.ic_notification_success);
                            break;
                        case 206:

                            removeItemsFromList(selectedCards);
                            notifyActionResult(message, R.drawable.ic_notification_success);
                            break;
                        // Any other status also removes the cards. It shows the mapped message in
                        // an OK dialog whose button does nothing extra.
                        default:
                            resetView();
                            removeItemsFromList(selectedCards);
                            UiUtils.showCustomAlertDialog(getContext(), "", message, getString(R.string.ok), "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }, null, false);
                            break;
                    }
                    // Runs after every success branch, so the shared list is fetched again no
                    // matter which status came back.
                    loadFirstPage();
                }
            });
    }

    private void showCommentDialog(final RequestCardActionItem selectedItem) {
        // For item type 20 the dialog names the CM fields. For any other type it names the manager
        // fields. The two parts are joined with a space.
        String requester = selectedItem.getItemType() == 20 ?
                selectedItem.CMFirstName + ' ' + selectedItem.CMLastName :
                selectedItem.managerFirstName + ' ' + selectedItem.managerLastName;
        String title = LocalizedLabels.instance.getRequest(getActivity()) + ": " + requester;


        // The comment sheet opens over android.R.id.content. Submitting it starts rejectRequest
        // for this one item, so rejection always needs a comment step.
        Fragment addEditFragment = CommentsAddOrUpdateFragment.createWithTitle(title, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
            @Override
            public void onSubmit(String comments) {
                rejectRequest(comments, selectedItem);
            }
        }, 0);

        FragmentNavigator.addFragmentSlideUp(getActivity().getSupportFragmentManager(), android.R.id.content, addEditFragment);
    }

    private void notifyActionResult(String message, int drawable) {
        // Does nothing when no parent listener is set.
        if (parentListener != null) parentListener.onItemAction(message, drawable);
    }

    /**
     * The page argument is only passed to updateListState and onActionDone. The fetch itself
     * always loads the whole request card set. Nothing happens while offline.
     */
    private void loadPage(final int page) {
        if (!isNetworkAvailable()) return;

        updateListState(page);
        if (getUserVisibleHint()) notifyHostAction(false,R.drawable.ic_menu_revert_gray600_18dp);
        ActionItemManager.getInstance().loadRequestCards(getActivity().getApplication(),
                logTag, new ErrorMessages.ResultCallback2<RequestCardResponse>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                // onActionDone runs on both paths, so the loading state is ended before the empty
                // view or the data is shown.
                onActionDone(page);
                showEmptyView(LocalizedLabels.instance.getNoRequestsToReviewText(getActivity()), R.drawable.img_requests);
                showError(error);
            }

            @Override
            public void onSuccess(RequestCardResponse limitsResponse) {
                onActionDone(page);
                // Data fetched while the fragment is hidden is not bound here. setUserVisibleHint
                // binds it later, when the fragment becomes visible.
                if (getUserVisibleHint()) initData();
            }
        });
    }

    /**
     * Runs after every adapter swap, so groups always start expanded. It reads the adapter
     * currently set on listView.
     */
    private void expandAllGroups() {
        int count = listView.getExpandableListAdapter().getGroupCount();
        for (int x = 0; x < count; x++) {
            listView.expandGroup(x);
        }
    }

    /**
     * Removes the items from both the shared manager list and the local wrapper, so the next
     * initData does not bring them back. The refresh afterward may switch to the empty view or
     * rebuild the adapter.
     */
    private void removeItemsFromList(List<RequestCardActionItem> items) {
        ActionItemManager.getInstance().removeApprovedItems(items);
        requestListManager.removeItems(items);
        refreshEmptyStateView();
        updateApproveVisibility(requestListManager.getSelectedItems());
    }

    /**
     * Builds a new wrapper over the shared list each time it is called. Because of this, selection
     * state kept in the previous wrapper object does not carry over.
     */
    private void initData() {
        requestListManager = new RequestCardListData(getActivity(),
                ActionItemManager.getInstance().requestCardItems);
        refreshEmptyStateView();
    }

    public static RequestListFragment newInstance() {
        return new RequestListFragment();
    }


    private void loadFirstPage() {
        loadPage(1);
    }

    /**
     * A rejection always covers one card, and nothing happens while offline.
     */
    private void rejectRequest(final String comment, final RequestCardActionItem item) {
        if (!isNetworkAvailable()) return;

        String eventCategory = "Single";
        String action = String.format("%s_%s", "Rejected From", "Approval Request Listing page");
        trackEvent("Approval Request Listing page", action, eventCategory);

        // Type 20 items are rejected by requestResumeId. All other items use their own id.
        long itemId = item.getItemType() == 20 ? item.requestResumeId : item.id;
        String itemType = item.type;

        showProgress(true, true);
        RequestActionManager.getInstance().rejectRequest(getActivity().getApplication(), itemId, itemType, comment, logTag, new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                hideProgress();
                showError(error);
            }

            @Override
            public void onSuccess(RequestApproveOrRejectResponse requestApproveOrRejectResponse) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                hideProgress();
                String message = ErrorCodeManager.getSharedInstance().getErrorMessage(requestApproveOrRejectResponse.response.status);

                switch (requestApproveOrRejectResponse.response.status) {
                    // Only status 207 removes the card and reports a rejection. For any other
                    // status the card stays in the list and a dialog shows the mapped message.
                    case 207:
                        List<RequestCardActionItem> items = new ArrayList<>();
                        items.add(item);

                        removeItemsFromList(items);
                        notifyActionResult(message, R.drawable.ic_notification_rejected);
                        break;
                    default:
                        String title = "";
                        String cancelLabel = getString(R.string.ok);
                        UiUtils.showCustomDialogWithSequence(getContext(), message, cancelLabel, title, null, null, false);
                        break;
                }
            }
        });
    }

    /**
     * Returns the host to the tab view. It clears the card-mode flag, selects tab 2 and restores
     * the default header with the revert action turned off.
     */
    private void resetView() {
        isCardAdapterShown = false;
        tabListener.onTabSelected(2);
        parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
        notifyHostAction(false, R.drawable.ic_menu_revert_gray600_18dp);
    }

    /**
     * Logs a screen name for the tapped item's type. Type 9 maps to headcount, types 10, 16, 17
     * and 18 map to financial, and any other type logs an empty name.
     */
    private void trackCategory(RequestCardActionItem item) {
        if (item == null) return;

        String category;
        switch (item.getItemType()) {
            case 9:
                category = "Request Headcount Approval";
                break;
            case 10:
            case 16:
            case 17:
            case 18:
                category = "Request Financial";
                break;

            default:
                category = "";

        }
        logScreen(category);
    }

    private void updateListAdapter() {
        // The card adapter is used only when hasUnselectedItems() is false and the flag is false.
        // In that mode the approve button is hidden, padding mode 2 is used, and the host revert
        // action is turned on. Any other state uses the checkbox list.
        if (!requestListManager.hasUnselectedItems() && !isCardAdapterShown) {
            isCardAdapterShown = false;

            RequestCardAdapter cardAdapter = new RequestCardAdapter(getActivity(),
                    requestListManager.groupByType(RequestActionManager.getInstance().page),
                    cardActionListener);
            listView.setAdapter(cardAdapter);

            approveButton.setVisibility(View.GONE);
            updatePadding(2);
            notifyHostAction(true, R.drawable.ic_menu_revert_gray600_18dp);
        } else {
            // Setting the flag here means the next rebuild also takes this branch until something
            // clears the flag.
            isCardAdapterShown = true;

            // Both adapters group the same data by the shared page value. The checkbox adapter
            // reports toggles to checkChangeListener.
            RequestListAdapter adapter = new RequestListAdapter(getActivity(),
                    requestListManager.groupByType(RequestActionManager.getInstance().page),
                    checkChangeListener);
            listView.setAdapter(adapter);

            approveButton.setVisibility(View.VISIBLE);
            updatePadding(1);
            notifyHostAction(false, R.drawable.ic_menu_revert_gray600_18dp);
        }

        expandAllGroups();
    }

    /**
     * Handles the card buttons. Edit either opens details or asks to approve that one card. Remove
     * starts the comment-then-reject flow.
     */
    private final EditableActionItemAdapter.ActionItemCallbacks cardActionListener = new EditableActionItemAdapter.ActionItemCallbacks() {
        @Override
        public void onItemEdit(final BaseActionItem item) {
            final List<RequestCardActionItem> items = new ArrayList<>();
            final RequestCardActionItem requestCardActionItem = (RequestCardActionItem) item;
            items.add(requestCardActionItem);

            // Type 20 cards are marked selected first and then open the details screen with an
            // empty resume URL. They are not approved straight from the card.
            if (requestCardActionItem.getItemType() == 20) {
                requestListManager.setItemSelected(requestCardActionItem.id, true);

                requestListListener.openRequestDetails(RequestListFragment.this, requestCardActionItem.id, requestCardActionItem.workerName,
                        requestCardActionItem.supplier, requestCardActionItem.rating, requestCardActionItem.requirement,
                        requestCardActionItem.requestId, requestCardActionItem.requestResumeId, requestCardActionItem.startDate, requestCardActionItem.endDate, "");

            } else {
                confirmApprovalDialog(items);
            }
        }

        @Override
        public void onItemRemove(BaseActionItem item) {
            RequestCardActionItem cardItem = (RequestCardActionItem) item;
            if (cardItem != null) {
                openComments(cardItem);
            }
        }
    };


    /**
     * Approval always goes through this confirmation. The batch is sent with an empty comment only
     * when the positive button is pressed.
     */
    private void confirmApprovalDialog(final
                                       List<RequestCardActionItem> selectedCards) {
        UiUtils.showDialogWithTitle(getActivity(), LocalizedLabels.getApproveConfirmation(getContext()),
                "", LocalizedLabels.billingApprove(getContext()),
                LocalizedLabels.getCancelButtonText(getContext()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitApprovalBatch("", selectedCards);
                    }
                }, null);
    }

    private void openComments(final RequestCardActionItem item) {
        showCommentDialog(item);
    }

    /**
     * Shows progress while sortItems reorders by the shared page value. The adapter is rebuilt
     * only after sorting completes.
     */
    private void reloadCounts() {
        showProgress(true, true);
        RequestActionManager.sortItems(RequestActionManager.getInstance().page, new RequestActionManager.CompletionCallback() {
            @Override
            public void onComplete() {
                hideProgress();
                updateListAdapter();
            }
        });
    }

    /**
     * A positive count shows the selected-count label. Zero clears every selection and the
     * card-mode flag, restores the default header and refreshes the list.
     */
    private void updateFilterBadge(int value) {
        if (value > 0) {
            parentListener.onStatusChanged(LocalizedLabels.instance.getSelectedCountLabel(getContext(), value), false);
        } else {
            isCardAdapterShown = false;
            requestListManager.setAllSelected(false);
            parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
            refreshEmptyStateView();
        }
    }

    /**
     * A null wrapper counts as empty, so calling this before initData shows the empty state
     * instead of failing. If items are present, the refresh continues asynchronously through
     * reloadCounts.
     */
    private void refreshEmptyStateView() {
        if (requestListManager == null || requestListManager.getItems().isEmpty()) {
            tabListener.onTabSelected(2);
            parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
            notifyHostAction(false, R.drawable.ic_menu_revert_gray600_18dp);
            showEmptyView(LocalizedLabels.instance.getNoRequestsToReviewText(getActivity()),
                    R.drawable.img_requests);
        } else {
            reloadCounts();
        }
    }

    public void showFilterDialog(View view) {

        // The sheet is opened with the current shared page value.
        FilterDialogFragment fragment = FilterDialogFragment.newInstance(
                LocalizedLabels.getRequisitionInfoLabels(getActivity()),
                RequestActionManager.getInstance().page, LocalizedLabels.getFilterBy(getActivity()));
        // The listener is also kept in filterCallback, which keeps it alive while the sheet is
        // showing.
        fragment.setCallback(filterCallback = new FilterDialogFragment.FilterSelectionListener() {
            @Override
            public void onItemSelected(int position) {
                // Selections are ignored when no cards are loaded, because requestListManager may
                // not exist yet.
                if (ActionItemManager.getInstance().requestCardItems == null || ActionItemManager.getInstance().requestCardItems.isEmpty())
                    return;
                switch (position) {
                    // Position 0 selects every item. Positions 1 and 2 set the shared page to 1 or
                    // 2 and clear the selection. Each case then refreshes, which sorts and
                    // rebuilds the adapter.
                    case 0:
                        requestListManager.setAllSelected(true);
                        refreshEmptyStateView();
                        break;
                    case 1:
                        RequestActionManager.getInstance().page = 1;
                        requestListManager.setAllSelected(false);
                        refreshEmptyStateView();
                        break;
                    case 2:
                        RequestActionManager.getInstance().page = 2;
                        requestListManager.setAllSelected(false);
                        refreshEmptyStateView();
                        break;
                }

            }
        });
        // Assumes the clicked view's context is a ManagerBaseActivity.
        fragment.show(((ManagerBaseActivity) view.getContext()).getSupportFragmentManager(), fragment.getTag());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first fetch happens only when the shared list has never been loaded. An existing
        // list is reused and bound only if the fragment is visible.
        if (ActionItemManager.getInstance().requestCardItems == null) loadFirstPage();
        else if (getUserVisibleHint()) initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On result code 123 with RESULT_OK, the currently selected items are treated as handled
        // elsewhere. They are removed from both lists, in the same steps as removeItemsFromList.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            ActionItemManager.getInstance().removeApprovedItems(requestListManager.getSelectedItems());
            requestListManager.removeItems(requestListManager.getSelectedItems());
            refreshEmptyStateView();
            updateApproveVisibility(requestListManager.getSelectedItems());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The listener is the object returned by createPagerAdapter(4). Any failure here,
            // including the activity cast, is rethrown as a ClassCastException.
            requestListListener = (RequestListFragmentListener) ((ManagerBaseActivity) context).createPagerAdapter(4);
        } catch (Exception e) {
            throw new ClassCastException(context.toString() + " must implement RequestListFragmentListener");
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // The tap is tracked before the view check, so it is logged even when the tap is not
        // handled.
        trackEvent("Approval Request Listing page", "List Item Tapped", "");

        // Returning false for any other view lets the list apply its default child-click handling.
        if (!(v instanceof RequestListingCardViewCell)) return false;

        RequestListingCardViewCell cardViewCell = (RequestListingCardViewCell) v;
        RequestCardActionItem item = cardViewCell.getItem();

        trackCategory(item);

        if (requestListListener != null) requestListListener.onRequestSelected(item.id);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the selection when the fragment is destroyed.
        if (requestListManager != null) requestListManager.setAllSelected(false);
    }

    @Override
    public void onDetach() {
        requestListListener = null;
        super.onDetach();
    }

    /**
     * A pull-to-refresh clears the selection first and then reloads with page 2. onActivityCreated
     * and approvals reload with page 1.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (requestListManager != null) {
            requestListManager.setAllSelected(false);
        }
        loadPage(2);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only when data is bound and the fragment is visible. This updates the list and
        // approve button after returning from another screen.
        if (requestListManager != null && getUserVisibleHint()) {
            refreshEmptyStateView();
            updateApproveVisibility(requestListManager.getSelectedItems());
        }
    }

    @Override
    public void onLeftClick(View v) {
        // Leaving through the left header action works like unchecking everything.
        updateFilterBadge(0);
    }

    /**
     * Returns true only while the checkbox list is showing, after clearing selection mode. With
     * the card adapter it returns false.
     */
    @Override
    protected boolean shouldShowTabs() {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        if (adapter instanceof RequestListAdapter) {
            onLeftClick(null);
            return true;
        }

        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Binds the shared list when the fragment becomes visible. This covers data that loadPage
        // fetched while the fragment was hidden.
        if (isVisibleToUser && getView() != null) {
            if (ActionItemManager.getInstance().requestCardItems != null) initData();
        }

    }

    @Override
    protected void setupListView(View rootView) {
        super.setupListView(rootView);

        // The approve button sends whatever is selected when it is pressed, through the same
        // confirmation dialog used by single cards.
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmApprovalDialog(requestListManager.getSelectedItems());
            }
        });
    }

    /**
     * Implemented by the object that onAttach gets from the host. One call opens a request by id,
     * the other opens a details screen with the card's fields.
     */
    public interface RequestListFragmentListener {
        void onRequestSelected(long id);
        void openRequestDetails(Fragment fragment, long requirementId, String workerName,
                                String supplier, int report, String status,
                                long requestId, long requestResumeId,
                                String startDate, String endDate, String resumeUrl);
    }

}
