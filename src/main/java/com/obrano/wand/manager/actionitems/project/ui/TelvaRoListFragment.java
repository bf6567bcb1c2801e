/*
 * Shows the shared project billing items in an expandable list with two modes, chosen in
 * refreshList: a read-only mode where each card can be approved or rejected on its own, and a
 * selection mode with checkboxes and a bulk approve button. The items come from
 * ActionItemManager's projectCardItems, fetched from the server when absent and wrapped in
 * billingData by initData. Approval runs in two stages: checked type-8 items go through
 * TimeCardActionRepository and its result handler, and that handler then sends the checked type-7
 * items through ExpenseApprovalManager. successCount, failedCount and lastStatusCode carry the
 * first stage's outcome into the second stage's combined summary. Items a response reports as done
 * are removed from both the manager and billingData. After a final response the fragment either
 * shows an alert whose button clears the selection, or resets the selection and reloads the cards.
 */
package com.obrano.wand.manager.actionitems.project.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.dto.response.ProjectCardResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardActionItemBaseResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListApproveResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListRejectResponse;
import com.obrano.wand.manager.actionitems.project.ui.views.TelvaRoListingCardViewCell;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.manager.actionitems.ui.ActionItemListBaseFragment;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.actionitems.adapter.EditableActionItemAdapter;
import app.actionitems.adapter.GroupHeaderAdapter;
import expense.approval.ExpenseApprovalManager;
import project.ProjectCardViewBinder;
import project.ReadOnlyProjectCardViewBinder;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.actionitems.ActionItemList;
import actionitems.manager.ActionItemManager;
import review.SupplierReviewRepository;
import timecard.action.TimeCardActionRepository;

public class TelvaRoListFragment extends ActionItemListBaseFragment {
    /**
     * Local wrapper over the manager's projectCardItems; rebuilt on every initData, and null until
     * the first one runs, which the refresh and selection helpers check for.
     */
    private ActionItemList billingData;
    /**
     * Set by the broadcast receiver and cleared only when refreshList draws a non-empty list;
     * onResume reads it to redraw after another screen approved or rejected something.
     */
    private boolean pendingRefresh;
    private int filterType = TimeCardActionRepository.getInstance().pageSize;
    /**
     * Selection-mode flags: refreshList shows the checkbox binder while either is true, and every
     * reset path clears both.
     */
    private boolean filterActive, allSelected;
    /**
     * Filled from the fragment arguments in readArguments and acted on once by initData;
     * approvalBilling is null when no arguments were set.
     */
    private String approvalBid, approvalType;
    private Boolean approvalBilling;
    // The sheet holds its listener weakly; this keeps the one it shows with.
    private FilterDialogFragment.FilterSelectionListener filterCallback;

    /**
     * Only records that a refresh is due; the redraw itself waits for onResume, so nothing touches
     * the list while the fragment is in the background.
     */
    private final BroadcastReceiver approvedRejectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pendingRefresh = true;
        }
    };
    /**
     * Running totals shared by the two approval stages; approveOrReject zeroes all three before
     * each run, and lastStatusCode only ever takes 0, 1018, 1027 or 1028.
     */
    private int successCount = 0, failedCount = 0, lastStatusCode = 0;
    /**
     * Checkbox listener for the selection-mode binder: stores the check on the item, recomputes
     * allSelected, updates the approve button and the header count.
     */
    private final GroupHeaderAdapter.ItemCheckListener selectionListener = new GroupHeaderAdapter.ItemCheckListener() {
        @Override
        public void onItemChecked(boolean checked, BaseActionItem deal) {
            deal.checked = checked;
            allSelected = billingData.allSelected();
            updateEmptyView();
            // A count of zero makes refreshCount leave selection mode, so unchecking the last item
            // returns to the read-only list.
            refreshCount(billingData.countSelected());
        }
    };

    /**
     * Per-card actions for the read-only binder: edit starts a single-item approval, remove starts
     * a single-item rejection with a comment.
     */
    private final EditableActionItemAdapter.ActionItemCallbacks cardActionListener = new EditableActionItemAdapter.ActionItemCallbacks() {
        @Override
        public void onItemEdit(BaseActionItem item) {
            List<ProjectCardActionItem> items = new ArrayList<>(1);
            // The item must be checked because containsRejectable and approveItemsRequest only
            // pick up checked items of type 8 or 7.
            item.checked = true;
            items.add((ProjectCardActionItem) item);

            if (isNetworkAvailable()) {
                // On confirm the dialog calls approveOrReject with this one-item list, so a lone
                // type-8 item runs through the two-stage flow like a bulk one.
                showTotalAmountDialog(items);
            }
        }

        @Override
        public void onItemRemove(BaseActionItem item) {
            logEvent("Project Billing Listing", String.format("%s_%s", "Rejected From", "Project Billing Listing"), "Single");

            // Marked checked before the comment sheet opens, in the same way as onItemEdit.
            item.checked = true;
            showRejectComment((ProjectCardActionItem) item);
        }
    };

    /**
     * One-button alert; pressing it clears every check, leaves selection mode and redraws, so the
     * list ends in read-only mode whatever state the failed request left.
     */
    private void showAlert(String message) {
        UiUtils.showTwoButtonDialog(getContext(), message, LocalizedStrings.instance.getOkLabel(getContext()), "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (billingData != null) {
                            billingData.clearSelection();
                        }
                        filterActive = false;
                        allSelected = false;
                        refreshList();
                    }
                }, null);
    }

    /**
     * strings must hold a title at index 0 and a body at index 1, as splitMessage returns; the
     * continue button resets the selection the same way as showAlert.
     */
    private void showAlertWithTitle(String[] strings) {
        UiUtils.showDialogWithTitle(getContext(), strings[0], strings[1],
                LocalizedStrings.getContinueText(getContext()), "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (billingData != null) {
                            billingData.clearSelection();
                        }
                        filterActive = false;
                        allSelected = false;
                        refreshList();
                    }
                }, null);
    }

    /**
     * The message and icon go to the host through parentListener; with no listener set nothing is
     * shown.
     */
    private void showSnackbar(String message, int statusId) {
        if (parentListener != null) {
            parentListener.onItemAction(message, statusId);
        }
    }

    /**
     * Option 0 switches into select-all mode; any other option is stored as the repository's
     * pageSize, which refreshList passes to groupItems, and leaves selection mode.
     */
    private void showFilterDialog(View view) {
        FilterDialogFragment dialogFragment = FilterDialogFragment.newInstance(
                LocalizedLabels.getHeaderLabels(getActivity()),
                TimeCardActionRepository.getInstance().pageSize,
                LocalizedLabels.getFilterBy(getActivity()));

        dialogFragment.setCallback(filterCallback = new FilterDialogFragment.FilterSelectionListener() {
            @Override
            public void onItemSelected(int which) {
                filterType = which;
                if (which == 0) {
                    String logLabel = null;
                    // The label is chosen from allSelected as it was before this tap;
                    // setSelectAll(true) then runs in both cases.
                    if (allSelected) {
                        logLabel = "Deselect All Button Tapped";
                    } else {
                        logLabel = "Select All Button Tapped";
                    }
                    logEvent("Project Billing Listing", logLabel, null);
                    setSelectAll(true);
                    refreshList();
                } else {
                    // Written into the repository singleton, so later refreshList calls and the
                    // next dialog's preselected option both use it.
                    TimeCardActionRepository.getInstance().pageSize = which;
                    setSelectAll(false);
                    refreshList();
                }
            }
        });
        dialogFragment.show(getFragmentManager(), dialogFragment.getTag());
    }

    /**
     * Result handler for the first stage, shared by the bulk send in rejectItemsRequest and the
     * single-item reject in rejectItem; it decides whether the checked type-7 items are sent next
     * and what the user sees.
     */
    private final SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>> approvalCallback = new SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>>() {
        @Override
        public void onSuccess(TimeCardActionItemBaseResponse data) {

        }

        @Override
        public void onTypedResult(TimeCardActionItemBaseResponse result, List<String> items) {
            hideProgress();

            List<ProjectCardActionItem> approvableList = new ArrayList<>();
            // Only an approve response fills this list, so the id filtering under 740 and 741 does
            // nothing after a reject response.
            List<String> filerdIdList = null;
            List<ProjectCardActionItem> projectCardItemList = getBillingItems();

            int statusCode = 0;

            if (result instanceof TimeCardListRejectResponse) {
                statusCode = ((TimeCardListRejectResponse) result).data.statusCode;
            } else if (result instanceof TimeCardListApproveResponse) {
                TimeCardListApproveResponse response = (TimeCardListApproveResponse) result;
                statusCode = response.data.statusCode;
                filerdIdList = response.data.failedBillingItems;
            }

            // Once the time items are handled, the checked expense items are approved in turn.
            String message;
            switch (statusCode) {
                // The ids in items are collected for removal; if checked type-7 items remain they
                // are sent next, otherwise a snackbar shows the message for 207.
                case 207:
                    for (String id : items) {
                        ProjectCardActionItem item = billingData.findById(Integer.valueOf(id));
                        if (item != null) {
                            approvableList.add(item);
                        }
                    }

                    if (containsApprovable(projectCardItemList)) {
                        approveItemsRequest(projectCardItemList);
                    } else {
                        message = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);
                        showSnackbar(message, statusCode == 206 ? R.drawable.ic_toast_error : R.drawable.icn_select_error);
                    }
                    break;
                // Nothing happens inside the switch, but the code after it still removes the empty
                // approvableList and redraws.
                case 215:
                    break;
                // Only reached with an approve response, since the cast below assumes one.
                case 1018: {
                    TimeCardListApproveResponse response = (TimeCardListApproveResponse) result;
                    String[] messageParams = response.data.messageParams;
                    message = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);
                    if (containsApprovable(projectCardItemList)) {
                        if (messageParams != null && messageParams.length > 0) {
                            // The first param is the first stage's success count and the returned
                            // ids count as failures; for params ["4"] and two ids, successCount is
                            // 4 and failedCount is 2 before the type-7 items are sent.
                            successCount = Integer.valueOf(messageParams[0]);
                            failedCount = items.size();
                            lastStatusCode = 1018;
                        }

                        approveItemsRequest(projectCardItemList);
                    } else {

                        // With no type-7 items to chain, the 1018 text is filled with the server
                        // params, stripped of HTML, split into title and body, and the selection
                        // reset follows.
                        if (messageParams != null && messageParams.length > 0) {
                            message = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);
                            message = ErrorCodeManager.getSharedInstance().formatMessage(message, messageParams);
                            message = Html.fromHtml(message).toString();
                        }

                        String[] strings = ErrorCodeManager.getSharedInstance().splitMessage(message);
                        showAlertWithTitle(strings);

                        resetApprovalState();
                    }
                    break;
                }
                // The ids in items are removed from the list now; the code after the switch
                // repeats the removal for 206 but skips it for 1027.
                case 206:
                case 1027:
                    for (String id : items) {
                        ProjectCardActionItem item = billingData.findById(Integer.valueOf(id));
                        if (item != null) {
                            approvableList.add(item);
                        }
                    }

                    saveBillingItems(approvableList);

                    // Both counters take the id count; for three ids, success and failure are each
                    // 3 going into the second stage.
                    successCount = items.size();
                    failedCount = items.size();

                    if (containsApprovable(projectCardItemList)) {
                        // Only this branch sets lastStatusCode to 1027; it is set only when a
                        // chained request will read it.
                        lastStatusCode = 1027;
                        approveItemsRequest(projectCardItemList);
                    } else {
                        message = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);
                        showSnackbar(message, R.drawable.ic_toast_error);
                        resetApprovalState();
                    }
                    break;
                // Ids the approve response lists as failed are dropped from items, and the
                // remaining ids are removed from the list after the switch.
                case 740:
                case 741:
                    if (filerdIdList != null) {
                        for (String filteredId : filerdIdList) {
                            int indexToRemove = -1;
                            boolean itemFound = false;
                            for (String id : items) {
                                // Matching ignores case and removes only the first equal id in
                                // items for each failed id.
                                if (id.equalsIgnoreCase(filteredId)) {
                                    indexToRemove = items.indexOf(id);
                                    itemFound = true;
                                    break;
                                }
                            }

                            if (itemFound) {
                                // items is changed in place, so the list passed with the result
                                // loses these entries too.
                                items.remove(indexToRemove);
                            }
                        }
                    }
                    for (String id : items) {
                        ProjectCardActionItem item = billingData.findById(Integer.valueOf(id));
                        if (item != null) {
                            approvableList.add(item);
                        }
                    }
                    // Checked type-7 items are sent, and the alert below is shown whether or not
                    // that request goes out.
                    if (containsApprovable(projectCardItemList)) {
                        approveItemsRequest(projectCardItemList);
                    }
                    message = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);
                    showAlert(message);

                    break;
                // Nothing succeeded in this stage: successCount is 0 and every returned id counts
                // as failed, so two ids give failedCount 2.
                case 1028:
                    successCount = 0;
                    failedCount = items.size();

                    if (containsApprovable(projectCardItemList)) {
                        lastStatusCode = 1028;
                        approveItemsRequest(projectCardItemList);
                    } else {
                        message = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);
                        showAlert(message);
                        resetApprovalState();
                    }
                    break;
                // Any other code, 0 included, shows its mapped message in an alert.
                default:
                    message = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);
                    showAlert(message);
                    break;
            }

            // 1027 has already removed its items above, and 1018 leaves the list to the chained
            // request or resetApprovalState; every other code removes the collected items here and
            // redraws.
            if (statusCode != 1027 && statusCode != 1018) {
                saveBillingItems(approvableList);
                refreshList();
            }
        }

        // A transport failure hides the progress and shows the network error; the counters are
        // left as they were.
        @Override
        public void onError(com.obrano.wand.common.dto.Error result) {
            hideProgress();
            showNetworkError(result);
        }
    };

    /**
     * Entry point for every confirmed approval: the counters start from zero, and any checked
     * type-8 item starts the two-stage flow, otherwise the type-7 stage runs alone.
     */
    private void approveOrReject(final List<ProjectCardActionItem> checkedList) {
        boolean isReject = containsRejectable(checkedList);
        // Logs "Single" for a one-item list and "Multiple" otherwise, whatever the list holds.
        logEvent("Project Billing Listing", String.format("%s_%s", "Approved From", "Project Billing Listing"), checkedList.size() == 1 ? "Single" : "Multiple");
        lastStatusCode = 0;
        successCount = 0;
        failedCount = 0;

        if (isReject)
            rejectItemsRequest(checkedList);
        else
            approveItemsRequest(checkedList);
    }

    /**
     * True if at least one item is both checked and of type 7, the type approveItemsRequest sends.
     */
    private boolean containsApprovable(List<ProjectCardActionItem> items) {
        for (ProjectCardActionItem item : items) {
            if (item.checked && 7 == item.getItemType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if at least one item is both checked and of type 8, the type rejectItemsRequest sends.
     */
    private boolean containsRejectable(List<ProjectCardActionItem> items) {
        for (ProjectCardActionItem item : items) {
            if (item.checked && 8 == item.getItemType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Second stage: sends the checked type-7 ids to ExpenseApprovalManager and merges the reply
     * with the counters the first stage left.
     */
    private void approveItemsRequest(List<ProjectCardActionItem> items) {
        // A set, so an id appearing twice in the list is sent once and counted once in
        // failedCount.
        Set<String> idSet = new HashSet<>();
        for (ProjectCardActionItem item : items) {
            if (item.checked && 7 == item.getItemType()) {
                idSet.add(String.valueOf(item.id));
            }
        }

        // With no checked type-7 items no request is made and no progress is shown.
        if (idSet.size() > 0) {
            showProgress(true, false);
            // allSelected is passed along with the ids; the progress shown here is hidden by
            // either callback.
            ExpenseApprovalManager.getInstance().approveItems(getActivity().getApplication(), idSet, allSelected, TelvaRoListFragment.class.getName(), false, "Project", new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error result) {
                    hideProgress();
                    showNetworkError(result);
                }

                @Override
                public void onSuccess(RequestApproveOrRejectResponse data) {
                    hideProgress();

                    String message;
                    RequestApproveOrRejectResponse.StatusResponse response = data.response;
                    switch (data.response.status) {
                        case 206:
                        case 1027:
                            List<ProjectCardActionItem> approvableList = new ArrayList<>();

                            for (String id : idSet) {
                                ProjectCardActionItem item = billingData.findById(Integer.valueOf(id));
                                if (item != null) {
                                    approvableList.add(item);
                                }
                            }

                            saveBillingItems(approvableList);

                            // After a 1018 or 1028 first stage, this stage's ids are added to the
                            // failures and the 1018 summary is shown: first stage 1028 with three
                            // ids gives 0 and 3, and two more ids here make the summary read 0 and
                            // 5.
                            if (lastStatusCode == 1018 || lastStatusCode == 1028) {
                                failedCount += idSet.size();

                                String[] messageParams = new String[]{String.valueOf(successCount), String.valueOf(failedCount)};

                                message = ErrorCodeManager.getSharedInstance().getErrorMessage(1018);
                                message = ErrorCodeManager.getSharedInstance().formatMessage(message, messageParams);
                                message = Html.fromHtml(message).toString();
                                String[] strings = ErrorCodeManager.getSharedInstance().splitMessage(message);
                                showAlertWithTitle(strings);
                                resetApprovalState();
                            } else {
                                message = ErrorCodeManager.getSharedInstance().getErrorMessage(data.response.status);
                                showSnackbar(message, R.drawable.ic_toast_error);
                                resetApprovalState();
                            }
                            break;
                        // Both totals accumulate: a first stage of 4 and 2, then params ["3"] with
                        // five ids here, gives 7 successes and 7 failures.
                        case 1018:
                            // Without params nothing is shown and no reset happens for 1018.
                            if (response.messageParams != null && response.messageParams.length > 0) {
                                successCount += Integer.parseInt(response.messageParams[0]);
                                failedCount += idSet.size();

                                message = ErrorCodeManager.getSharedInstance().getErrorMessage(data.response.status);
                                // The server params are overwritten with the combined totals, at
                                // index 0 and index 1, before the message is formatted.
                                response.messageParams[0] = String.valueOf(successCount);
                                response.messageParams[1] = String.valueOf(failedCount);
                                message = ErrorCodeManager.getSharedInstance().formatMessage(message, response.messageParams);
                                message = Html.fromHtml(message).toString();

                                String[] strings = ErrorCodeManager.getSharedInstance().splitMessage(message);
                                showAlertWithTitle(strings);
                                resetApprovalState();
                            }
                            break;
                        // The message depends on the first stage: after a partial first stage
                        // (1018 or 1027) this stage's ids join the failures in a 1018 summary;
                        // otherwise the plain 1028 alert is shown.
                        case 1028: {
                            switch (lastStatusCode) {
                                case 1027:
                                case 1018:
                                    failedCount += idSet.size();
                                    String[] messageParams = new String[]{String.valueOf(successCount), String.valueOf(failedCount)};

                                    message = ErrorCodeManager.getSharedInstance().getErrorMessage(1018);
                                    message = ErrorCodeManager.getSharedInstance().formatMessage(message, messageParams);
                                    message = Html.fromHtml(message).toString();
                                    String[] strings = ErrorCodeManager.getSharedInstance().splitMessage(message);
                                    showAlertWithTitle(strings);
                                    resetApprovalState();
                                    break;
                                // 0 means the type-7 items were approved alone, 1028 that both
                                // stages failed; either way no counts are shown.
                                case 0:
                                case 1028:
                                    message = ErrorCodeManager.getSharedInstance().getErrorMessage(1028);
                                    showAlert(message);
                                    resetApprovalState();
                                    break;
                            }
                            break;
                        }
                        // Unlisted codes show their mapped message; the list is neither changed
                        // nor reloaded here.
                        default:
                            message = ErrorCodeManager.getSharedInstance().getErrorMessage(data.response.status);
                            showAlert(message);
                            break;
                    }
                }
            });
        }
    }

    /**
     * First stage of a bulk approval: gathers the checked type-8 ids in order and, if any exist,
     * sends them through TimeCardActionRepository.approveListing.
     */
    private void rejectItemsRequest(List<ProjectCardActionItem> items) {
        List<String> idSet = new ArrayList<>();
        for (ProjectCardActionItem item : items) {
            if (item.checked && 8 == item.getItemType()) {
                idSet.add(String.valueOf(item.id));
            }
        }

        if (idSet.size() > 0) {
            showProgress(true, false);
            // The reply comes back through approvalCallback, which decides whether
            // approveItemsRequest runs for the type-7 items.
            TimeCardActionRepository.getInstance().approveListing(getActivity().getApplication(), TelvaRoListFragment.class.getName(), idSet, allSelected, "Project", approvalCallback);
        }
    }

    /**
     * Rebuilds billingData from the manager's current items, redraws, then handles a pending
     * approval link from the arguments once.
     */
    private void initData() {
        billingData = new ActionItemList(ActionItemManager.getInstance().projectCardItems);
        ActionItemManager.getInstance().setItemsForClass(ActionItemManager.getInstance().projectCardItems, ProjectCardActionItem.class);

        refreshList();

        if (approvalBilling != null && approvalBilling) {
            // If the linked item is already cached the host opens it directly; otherwise its
            // detail is fetched first. approvalBid must parse as a long.
            if (ActionItemManager.getInstance().findProjectItem(Long.parseLong(approvalBid)) == null) {
                loadApprovalItem(1);
            } else {
                ((TelvaRoActions) getActivity()).openApprovalItem(Long.parseLong(approvalBid), 9);
            }
            // Cleared so later initData calls, from resume or page switches, do not open the item
            // again.
            approvalBilling = false;
        }
    }

    /**
     * Fetches the project cards into the manager; type is passed to updateListState and
     * onActionDone on every path, and onRefresh passes 2 while the other callers pass 1.
     */
    private void loadProjectCards(final int type) {
        if (isNetworkAvailable()) {
            updateListState(type);
            // The host's bulk action is hidden only while this page is the visible one.
            if (getUserVisibleHint())
                notifyHostAction(false, R.drawable.mail_approve_all);

            ActionItemManager.getInstance().loadProjectCards(getActivity().getApplication(), TelvaRoListFragment.class.getName(), new ErrorMessages.ResultCallback2<ProjectCardResponse>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error result) {
                    onActionDone(type);
                    showEmptyView(LocalizedLabels.instance.getNoTelvaRoMessage(getContext()), R.drawable.notice_no_results);
                    showNetworkError(result);
                }

                @Override
                public void onSuccess(ProjectCardResponse data) {
                    onActionDone(type);
                    // When the page is hidden, the fresh data is picked up later by
                    // setUserVisibleHint.
                    if (getUserVisibleHint()) {
                        initData();
                    }
                }
            });
        } else {
            // Offline, no request is made and the network error is shown with no error object.
            showNetworkError(null);
        }
    }

    /**
     * Fetches the detail for approvalBid and approvalType, stores it as the manager's selected
     * item, then asks the host to open it; offline, nothing happens.
     */
    private void loadApprovalItem(final int type) {
        if (isNetworkAvailable()) {
            updateListState(type);
            if (getUserVisibleHint())
                notifyHostAction(false, R.drawable.mail_approve_all);

            TimeCardActionRepository.getInstance().fetchRollupDetail(getActivity().getApplication(), getClass().getName(), approvalBid, approvalType, new ErrorMessages.ResultCallback2<TimeCardBaseItem>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error result) {
                    onActionDone(type);
                    showEmptyView(LocalizedStrings.INSTANCE.getAnUnknownErrorMessage(getActivity()), R.drawable.ic_svg_unknown_error);
                    showNetworkError(result);
                }

                @Override
                public void onSuccess(TimeCardBaseItem data) {
                    onActionDone(type);
                    // The fetched detail is wrapped and stored before openApprovalItem, so the
                    // opened screen can read it.
                    ActionItemManager.getInstance().setSelectedItem(ActionItemManager.getInstance().wrapTimeItem(data));
                    ((TelvaRoActions) getActivity()).openApprovalItem(Long.parseLong(approvalBid), 9);
                }
            });
        }
    }

    /**
     * Sums amount over every item in the list given and shows the total in a confirmation dialog;
     * only the confirm button starts approveOrReject.
     */
    private void showTotalAmountDialog(List<ProjectCardActionItem> items) {
        BigDecimal totalAmount = new BigDecimal(0);
        for (ProjectCardActionItem item : items) {
            totalAmount = totalAmount.add(item.amount);
        }

        // The currency comes from the first item, so the list must hold at least one item.
        Spanned amount = TextUtils.formatCurrency(totalAmount, items.get(0).currency);
        final String message = LocalizedLabels.instance.getTotalAmount(getContext()) + amount.toString();

        UiUtils.showDialogWithTitle(getActivity(),
                LocalizedLabels.getApproveConfirmation(getContext()),
                message,
                LocalizedLabels.billingApprove(getContext()),
                LocalizedLabels.getCancelButtonText(getContext()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approveOrReject(items);
                    }
                }, null);
    }

    private void showRejectComment(final ProjectCardActionItem item) {
        showRejectCommentDialog("", item);
    }

    /**
     * Opens a slide-up comment sheet titled by item type and supplier; submitting the comment
     * rejects that single item.
     */
    private void showRejectCommentDialog(final String message, final ProjectCardActionItem item) {
        logEvent("Project Billing Listing", String.format("%s_%s", "Rejected From", "Project Billing Listing"), "Single");
        String title;
        // Type 8 gets the time label in the title; any other type gets the expense label.
        if (item.getItemType() == 8) {
            title = LocalizedLabels.instance.getTelvaRoTimeText(getActivity()) + ": " + item.supplierName;
        } else {
            title = LocalizedLabels.instance.getTelvaRoExpenseLabel(getActivity()) + ": " + item.supplierName;
        }

        FragmentNavigator.addFragmentSlideUp(getActivity().getSupportFragmentManager(),
                android.R.id.content,
                CommentsAddOrUpdateFragment.createWithTitle(title,
                        new CommentsAddOrUpdateFragment.CommentSubmitListener() {
                            @Override
                            public void onSubmit(String comments) {
                                logEvent("Project Billing Listing", "Reject Message Entered", "Single");
                                rejectItem(comments, item);
                            }
                        }, item.getItemType()));
    }

    /**
     * Type-8 items go through TimeCardActionRepository.rejectListing and come back through
     * approvalCallback; other types use ExpenseApprovalManager through rejectSingleItem. A null
     * item is ignored.
     */
    private void rejectItem(String comments, ProjectCardActionItem item) {
        if (item != null) {
            if (8 == item.getItemType()) {
                String idString = String.valueOf(item.id);
                showProgress(true, false);
                TimeCardActionRepository.getInstance().rejectListing(getActivity().getApplication(), TelvaRoListFragment.class.getName(), idString, comments, item.type, approvalCallback);
            } else
                rejectSingleItem(comments, item);
        }
    }

    /**
     * Rejects one item through ExpenseApprovalManager with the entered comment; offline, nothing
     * is sent.
     */
    private void rejectSingleItem(final String message, ProjectCardActionItem item) {
        if (isNetworkAvailable()) {
            showProgress(true, false);

            final Set<String> idSet = new HashSet<>();
            idSet.add(String.valueOf(item.id));

            ExpenseApprovalManager.getInstance().rejectItems(getActivity().getApplication(), idSet, message, TelvaRoListFragment.class.getName(), new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error result) {
                    hideProgress();
                    showNetworkError(result);
                }

                @Override
                public void onSuccess(RequestApproveOrRejectResponse data) {
                    // The reply is ignored if the fragment is no longer attached, so no dialog is
                    // built without an activity.
                    if (getActivity() != null) {
                        hideProgress();

                        switch (data.response.status) {
                            // Only 207 counts as done here: the item is removed from both lists,
                            // the list redrawn and the message shown as a snackbar.
                            case 207:
                                List<ProjectCardActionItem> approvableList = new ArrayList<>();

                                for (String id : idSet) {
                                    ProjectCardActionItem item = billingData.findById(Integer.valueOf(id));
                                    if (item != null) {
                                        approvableList.add(item);
                                    }
                                }

                                saveBillingItems(approvableList);
                                refreshList();

                                String message = ErrorCodeManager.getSharedInstance().getErrorMessage(data.response.status);
                                showSnackbar(message, R.drawable.icn_select_error);
                                break;
                            // Any other status shows its message in an alert, and the item stays
                            // in the list.
                            default:
                                message = ErrorCodeManager.getSharedInstance().getErrorMessage(data.response.status);
                                showAlert(message);
                                break;
                        }
                    }
                }
            });
        }
    }

    private List<ProjectCardActionItem> getBillingItems() {
        return this.billingData.getItems();
    }

    /**
     * Removes the given items from the shared manager and from billingData, so a later initData
     * does not bring them back.
     */
    private void saveBillingItems(List<ProjectCardActionItem> actionItems) {
        ActionItemManager.getInstance().removeApprovedItems(actionItems);
        billingData.removeItems(actionItems);
    }

    /**
     * Leaves selection mode, redraws from local data at once, then reloads the cards from the
     * server with type 1.
     */
    private void resetApprovalState() {
        filterActive = false;

        setSelectAll(false);
        refreshList();
        loadProjectCards(1);
    }

    /**
     * Shows the bulk approve button only in selection mode and only while at least one item is
     * checked.
     */
    private void updateEmptyView() {
        int selectedItems = 0;

        if (billingData != null) {
            selectedItems = billingData.countSelected();
            billingData.hasSelectedSpecialItem();
        }

        approveButton.setVisibility(listView.getExpandableListAdapter() instanceof ProjectCardViewBinder && selectedItems > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the flag and every item's check in step; before the first initData only the flag
     * changes.
     */
    private void setSelectAll(boolean selectAll) {
        allSelected = selectAll;
        if (billingData != null) {
            billingData.setAllSelected(selectAll);
        }
    }

    /**
     * A positive count shows the selected-count header; zero resets to the read-only list and the
     * default header.
     */
    private void refreshCount(int total) {
        if (total > 0) {
            parentListener.onStatusChanged(LocalizedLabels.instance.getSelectedCountLabel(getContext(), total), false);
        } else {
            filterActive = false;
            parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
            setSelectAll(false);
            refreshList();
        }
    }

    /**
     * Redraws the list: with no context or no items it shows the empty view; otherwise it picks
     * the selectable or read-only binder and rebuilds the groups.
     */
    private void refreshList() {
        if (getContext() == null || billingData == null || billingData.isEmpty()) {
            updatePadding(2);
            parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
            notifyHostAction(false, R.drawable.mail_approve_all);

            showEmptyView(LocalizedLabels.instance.getNoTelvaRoMessage(getContext()), R.drawable.notice_no_results);
        } else {
            // Cleared only here, so a refresh stays pending until a non-empty list is drawn.
            pendingRefresh = false;

            LinkedHashMap<String, List<ProjectCardActionItem>> map = new LinkedHashMap<>();
            // allSelected alone is enough to enter selection mode, and filterActive then keeps it
            // on until a reset clears it.
            if (allSelected || filterActive) {
                filterActive = true;

                // The selectable binder reports checks to selectionListener, and the host's bulk
                // action is hidden while the local approve button is used.
                listView.setAdapter(new ProjectCardViewBinder(getContext(),
                        billingData.groupItems(map, getContext(), TimeCardActionRepository.getInstance().pageSize), selectionListener));
                updatePadding(1);
                notifyHostAction(false, R.drawable.mail_approve_all);
            } else {
                filterActive = false;
                parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
                // The read-only binder routes per-card approve and reject to cardActionListener,
                // and the host's bulk action is shown.
                listView.setAdapter(new ReadOnlyProjectCardViewBinder(getContext(),
                        billingData.groupItems(map, getContext(),
                                TimeCardActionRepository.getInstance().pageSize), cardActionListener));
                updatePadding(2);
                notifyHostAction(true, R.drawable.mail_approve_all);
            }

            // Every group is expanded after each redraw, because a new adapter starts with all
            // groups collapsed.
            int groups = listView.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < groups; i++) {
                listView.expandGroup(i);
            }
        }

        updateEmptyView();
    }

    // region Public methods and interface.
    public void openFilter(ViewGroup prefContainer) {
        showFilterDialog(prefContainer);
    }

    /**
     * Reads the approval link from the arguments; getBoolean gives false when the key is absent,
     * while approvalBilling stays null when there are no arguments.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.approvalBid = bundle.getString("approval_bid");
            this.approvalType = bundle.getString("approval_type");
            this.approvalBilling = bundle.getBoolean("approval_billing");
        }
    }

    /**
     * The hosting activity must implement this; the fragment casts getActivity() to it when
     * opening a card or an approval item.
     */
    public interface TelvaRoActions {
        void openProjectCard(ProjectCardActionItem item, int lastItemOrder);

        void openApprovalItem(long projectId, int lastItemOrder);
    }

    public static TelvaRoListFragment newInstance() {
        return new TelvaRoListFragment();
    }

    /**
     * approvalBilling is unboxed by putBoolean, so it must not be null.
     */
    public static TelvaRoListFragment newInstanceWithApproval(String approvalBid, String approvalType, Boolean approvalBilling) {
        TelvaRoListFragment fragment = new TelvaRoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("approval_bid", approvalBid);
        bundle.putString("approval_type", approvalType);
        bundle.putBoolean("approval_billing", approvalBilling);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads from the server when the manager has no cards yet; otherwise builds the list at once,
     * but only for the visible page.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ActionItemManager.getInstance().projectCardItems == null) {
            loadProjectCards(1);
        } else {
            if (getUserVisibleHint()) {
                initData();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and removed in onDestroy, so broadcasts
        // arrive while the fragment is paused.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(approvedRejectedReceiver, new IntentFilter("com.obrano.wand.manager.actionitems.project.ui.TIME_CARD_APPROVED_REJECTED"));
        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only when an activity is still attached.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(approvedRejectedReceiver);
        }
    }

    /**
     * Pull-to-refresh drops any selection first, then reloads with type 2.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        setSelectAll(false);
        loadProjectCards(2);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible after the view exists rebuilds from cached cards, which covers data
        // that loaded while this page was hidden.
        if (isVisibleToUser && getView() != null && ActionItemManager.getInstance().projectCardItems != null) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A visible page redraws on resume when data exists or a broadcast marked a refresh as
        // pending.
        if ((billingData != null || pendingRefresh) && getUserVisibleHint()) {
            refreshList();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only card cells open details; the child is cast to ProjectCardActionItem and the host
        // opens it with order 3.
        if (v instanceof TelvaRoListingCardViewCell) {
            ProjectCardActionItem item = (ProjectCardActionItem) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
            logEvent("Project Billing Listing", "List Item Tapped", null);

            ((TelvaRoActions) getActivity()).openProjectCard(item, 3);
            return true;
        }

        return false;
    }

    @Override
    public void onLeftClick(View view) {
        // Treated as clearing every selection, which returns to the read-only list.
        refreshCount(0);
    }

    @Override
    protected void setupListView(View view) {
        super.setupListView(view);

        // The bulk button shows the total of the whole billing list; only the checked items of
        // type 7 or 8 are sent after confirmation.
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    showTotalAmountDialog(getBillingItems());
                }
            }
        });
    }

    @Override
    protected boolean shouldShowTabs() {
        // In selection mode the first call leaves it and returns true; in read-only mode it
        // returns false.
        if (listView.getExpandableListAdapter() instanceof ProjectCardViewBinder) {
            onLeftClick(null);
            return true;
        }

        return false;
    }
    // endregion
}
