/*
 * Shows the manager's pending action items from the shared ActionItemRepository and approves or
 * rejects them, either one item at a time or as a checked selection. The approve button, an item's
 * edit action and its remove action all go to onItemAction. That method fills per-type buckets
 * through addItem or loadSelection, then asks for a confirmation or a comment. A confirmation
 * resets approvalStep, and runNextStep then walks the buckets in a fixed order; each approve
 * method sends one request whose callback either calls runNextStep again or ends the flow through
 * finishAction. A comment instead rejects a single bucket in submitWithComment, while selectAll
 * replaces the stepwise walk with one approveAll call followed by a full refresh.
 */
package com.obrano.wand.manager.actionitems.all.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import com.obrano.wand.manager.actionitems.dto.response.AllActionItemsApproveResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardActionItemBaseResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListApproveResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListRejectResponse;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.actionitems.ui.ActionItemListBaseFragment;
import com.obrano.wand.manager.actionitems.ui.ActionItemsListFragment;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.actionitems.adapter.EditableActionItemAdapter;
import app.actionitems.adapter.ReadOnlyActionItemAdapter;
import actionitems.manager.ActionItemManager;
import actionrepository.ActionItemRepository;
import app.changeapproval.ChangeApprovalManager;
import expense.approval.ExpenseApprovalManager;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.util.Logger;
import app.requestactions.RequestActionManager;
import review.SupplierReviewRepository;
import timecard.action.TimeCardActionRepository;

/**
 * Serves as its own list click listener, adapter callback, button listener and ActionItemManager
 * listener. onCreateView stores this in updateListener so that refreshAll reports back here
 * through onUpdate and onComplete.
 */
public class AllActionItemFragment extends ActionItemsListFragment implements
        AdapterView.OnItemClickListener,
        ActionItemManager.Listener,
        EditableActionItemAdapter.ActionItemDataListener,
        EditableActionItemAdapter.ActionItemCallbacks,
        View.OnClickListener {

    /**
     * Passed as the caller name argument to every per-type approve and reject call below.
     */
    private static final String fragmentClassName = AllActionItemFragment.class.getName();
    private ReadOnlyActionItemAdapter listAdapter;
    /**
     * Set true in onActivityCreated and before each refreshAll, and cleared only by onComplete
     * when the activity is alive. While it is true, onItemClick ignores taps and onUpdate does
     * nothing.
     */
    private boolean loading;
    private ActionItemManager.Listener updateListener;
    private String statusMessage;
    /**
     * Holds the status code of the most recent response in a flow; runNextStep's default case
     * shows it once every step has run.
     */
    private int statusCode;
    /**
     * When true, runNextStep sends everything through approveAll and refreshAdapter shows the
     * editable adapter. onRightClick and onDataChanged set it, while clearSelection, finishAction
     * and updateCount(0) clear it.
     */
    private boolean selectAll;
    /**
     * The host activity, cast in onAttach; it stays null when the host does not implement
     * ActionListener, so each use is null-checked.
     */
    private ActionListener listener;
    private BroadcastReceiver logoutReceiver;

    /**
     * Per-type buckets, rebuilt from scratch by loadSelection and clearSelectionState. The string
     * id lists are what the network calls receive, and the parallel item lists are what
     * removeApprovedItems gets once a call succeeds.
     */
    private List<String> timeCardIds;
    private List<TimeCardActionItem> timeCards;
    private String timeCardType;

    /**
     * A set, so a repeated expense id collapses into one entry.
     */
    private Set<String> expenseIds;
    private List<String> projectExpenseIds;
    private List<ProjectCardActionItem> projectExpenses;

    /**
     * Filled in step with projectTimes, so both are empty or both hold items; approveProjects
     * tests one and sends the other.
     */
    private Set<String> projectTimeIds;
    private List<ProjectCardActionItem> projectTimes;

    private List<RequestCardActionItem> requests;

    /**
     * Change items of item type 3 go to priorityChanges and every other change item goes here;
     * approveChanges passes both sets in one call.
     */
    private Set<ChangesCardActionItem> changes;
    private Set<ChangesCardActionItem> priorityChanges;

    private String currency;
    /**
     * The total sums the amounts of time card, expense and project items, and the currency comes
     * from the first such item in repository order. Example: a time card of 100 in one currency
     * followed by an expense of 50 gives a total of 150 in the time card's currency.
     */
    private BigDecimal total;
    /**
     * Set by each approve or reject method just before its call, so that the shared
     * timeCardCallback and requestCallback know which bucket to clear when the response arrives.
     */
    private Class<? extends BaseActionItem> actionType;
    /**
     * Index of the next step in runNextStep (0 to 5, then the finishing default); onConfirm resets
     * it to 0.
     */
    private int approvalStep;

    /**
     * Swaps the list between its two modes. With selectAll it shows an editable adapter over
     * getSelectableItems, shows the approve button, reports tab 1 and disables pull-to-refresh.
     * Otherwise it shows the read-only adapter, hides the button, reports tab 2 and re-enables
     * refresh.
     */
    private void refreshAdapter() {
        if (selectAll) {
            logEvent("Mgr All ActionItems Page", "Select All ActionItems Tapped", null);
            listView.setAdapter(new EditableActionItemAdapter(getActivity(), this, getSelectableItems()));
            approveButton.setVisibility(View.VISIBLE);
            ActionItemListBaseFragment.TabSelectionListener ls = this.tabListener;
            if (ls != null) {
                ls.onTabSelected(1);
            }
            setRefreshEnabled(false);
        } else {
            // An existing read-only adapter is only notified, not replaced; a new one is created
            // when the list holds none or holds the editable adapter.
            if (listView.getAdapter() != null && listView.getAdapter() instanceof ReadOnlyActionItemAdapter) {
                ((ReadOnlyActionItemAdapter) listView.getAdapter()).notifyDataSetChanged();
            } else {
                listView.setAdapter(new ReadOnlyActionItemAdapter(getActivity(), this));
            }
            approveButton.setVisibility(View.GONE);
            ActionItemListBaseFragment.TabSelectionListener ls = this.tabListener;
            if (ls != null) {
                ls.onTabSelected(2);
            }
            setRefreshEnabled(true);
        }
    }

    /**
     * Handles approve and reject responses for both time cards and project expenses; actionType
     * tells the two item kinds apart.
     */
    private final SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>> timeCardCallback = new SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>>() {
        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
            showError(error);
            finishAction();
        }

        @Override
        public void onTypedResult(TimeCardActionItemBaseResponse result, List<String> params) {
            // The response subclass tells a rejection from an approval; any result that is not a
            // reject response is read as an approve response.
            boolean rejected = result instanceof TimeCardListRejectResponse;
            int code;
            if (rejected) {
                code = ((TimeCardListRejectResponse) result).data.statusCode;
            } else {
                code = ((TimeCardListApproveResponse) result).data.statusCode;
            }
            statusMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(code);
            statusCode = code;
            // Any code other than these four shows a dialog whose OK clears the selection, then
            // ends the flow. For the four codes, the bucket named by actionType is removed.
            // Example: an approval answered with 206 while actionType is TimeCardActionItem
            // removes timeCards and moves on to the expenses step.
            if (code != 206 && code != 207 && code != 215 && code != 1027) {
                showDialog(ErrorCodeManager.getSharedInstance().getErrorMessage(code), getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSelection();
                    }
                });
                finishAction();
            } else {
                // ProjectCardActionItem here always means project expenses, because project times
                // are sent through requestCallback instead.
                if (actionType == TimeCardActionItem.class) {
                    ActionItemManager.getInstance().removeApprovedItems(timeCards);
                } else if (actionType == ProjectCardActionItem.class) {
                    ActionItemManager.getInstance().removeApprovedItems(projectExpenses);
                }
                // A rejection ends the flow with a status message, because submitWithComment sends
                // only one bucket; an approval continues with the next step.
                if (rejected) {
                    showStatusMessage(code);
                    finishAction();
                } else {
                    runNextStep();
                }
            }
        }

        // Results arrive through onTypedResult, so this is left empty.
        @Override
        public void onSuccess(TimeCardActionItemBaseResponse result) { }
    };


    /**
     * Handles approve and reject responses for expenses and project times. Codes 1027 and 206
     * clear the bucket and continue, 207 clears the bucket then reports and ends, and any other
     * code shows a dialog that clears the selection.
     */
    private final ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse> requestCallback = new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
        @Override
        public void onSuccess(RequestApproveOrRejectResponse result) {
            int code = result.response.status;
            statusMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(result.response.status);
            statusCode = result.response.status;
            switch (statusCode) {
                case 1027:
                case 206:
                    if (actionType == ExpenseCardActionItem.class) {
                        // Expenses are cleared by id through ExpenseApprovalManager, while project
                        // times are removed as items through ActionItemManager.
                        ExpenseApprovalManager.getInstance().clearChecked(expenseIds);
                    } else if (actionType == ProjectCardActionItem.class) {
                        ActionItemManager.getInstance().removeApprovedItems(projectTimes);
                    }
                    runNextStep();
                    break;

                case 207:
                    if (actionType == ExpenseCardActionItem.class) {
                        ExpenseApprovalManager.getInstance().clearChecked(expenseIds);
                    } else if (actionType == ProjectCardActionItem.class) {
                        ActionItemManager.getInstance().removeApprovedItems(projectTimes);
                    }
                    if (parentListener != null) {
                        parentListener.onItemAction(ErrorCodeManager.getSharedInstance().getErrorMessage(code),
                                R.drawable.icn_select_error);
                    }
                    finishAction();
                    break;

                default:
                    showDialog(ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode), LocalizedLabels.okLabel(getContext()), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearSelection();
                        }
                    });
                    finishAction();
                    break;

            }
        }

        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
            finishAction();
            showError(error);
        }
    };

    /**
     * Handles responses for change approvals and change rejections; the status code is stored for
     * runNextStep before the switch.
     */
    private final ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse> changesCallback = new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
        @Override
        public void onSuccess(RequestApproveOrRejectResponse result) {
            String message = ErrorCodeManager.getSharedInstance().getErrorMessage(result.response.status);
            statusCode = result.response.status;
            switch (result.response.status) {
                case 1027:
                case 206:
                    statusMessage = message;
                    // The size is only a capacity hint; the list grows as needed when both sets
                    // are added.
                    int size = changes != null ? changes.size() : (priorityChanges != null ? priorityChanges.size() : 0);
                    List<BaseActionItem> remove = new ArrayList<>(size);
                    if (changes != null) {
                        remove.addAll(changes);
                    }
                    if (priorityChanges != null) {
                        remove.addAll(priorityChanges);
                    }
                    ActionItemManager.getInstance().removeApprovedItems(remove);
                    runNextStep();
                    break;

                case 207:
                    showStatusMessage(statusCode);

                    // Only one set is removed here: changes when it has items, otherwise
                    // priorityChanges. This matches submitWithComment, which rejects one of the
                    // two sets. Example: changes is empty and priorityChanges holds 2 items, so
                    // those 2 are removed.
                    if ((priorityChanges != null && !priorityChanges.isEmpty()) || (changes != null && !changes.isEmpty())) {
                        List<BaseActionItem> list;
                        Set<ChangesCardActionItem> set = changes.isEmpty() ? priorityChanges : changes;
                        list = new ArrayList<>(set.size());
                        list.addAll(set);
                        ActionItemManager.getInstance().removeApprovedItems(list);
                    }
                    finishAction();
                    break;

                // Unlike the other branches, this one leaves the selection and the step state as
                // they are.
                default:
                    showDialog(message, LocalizedLabels.okLabel(getContext()), null);
                    hideEmptyView();
                    break;
            }
        }

        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
            showError(error);
            finishAction();
        }
    };

    /**
     * Collects the ids of every bucket into one list, in this order: time cards, expenses, project
     * expenses, project times, requests, changes and priority changes. It then sends a single
     * loadApprovals call. Request and change ids come from getItemId, and null entries are
     * skipped.
     */
    private void approveAll() {
        List<String> all = new ArrayList<>();

        all.addAll(timeCardIds);
        all.addAll(expenseIds);
        all.addAll(projectExpenseIds);
        all.addAll(projectTimeIds);

        if (requests != null && requests.size() > 0) {
            for (RequestCardActionItem request : requests) {
                if (request != null) {
                    all.add(String.valueOf(request.getItemId()));
                }
            }
        }

        if (changes != null && changes.size() > 0) {
            for (BaseActionItem change : changes) {
                if (change != null) {
                    all.add(String.valueOf(change.getItemId()));
                }
            }
        }

        if (priorityChanges != null && priorityChanges.size() > 0) {
            for (BaseActionItem change : priorityChanges) {
                if (change != null) {
                    all.add(String.valueOf(change.getItemId()));
                }
            }
        }

        // On a response, status 1018 shows a titled dialog, 1027 a status toast and 1028 a plain
        // dialog, and any other status shows nothing. In every case the flow then ends and, if the
        // view is still active, all items are reloaded.
        ActionItemManager.getInstance().loadApprovals(getActivity().getApplication(), AllActionItemFragment.class.getName(), all, new SupplierReviewRepository.TypedResultCallback<AllActionItemsApproveResponse, List<String>>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                showError(error);
            }

            @Override
            public void onTypedResult(AllActionItemsApproveResponse result, List<String> params) {
                if (result != null && result.data != null) {
                    String message = ErrorCodeManager.getSharedInstance().getErrorMessage(result.data.status);

                    switch (result.data.status) {
                        case 1018:
                            // Message parameters are filled into the text, which is then rendered
                            // from HTML to plain text. splitMessage then splits it into the dialog
                            // title and body.
                            if (result.data.mesgParams != null && result.data.mesgParams.length > 0) {
                                message = Html.fromHtml(ErrorCodeManager.getSharedInstance().
                                        formatMessage(message, result.data.mesgParams)).toString();
                            }
                            String splitMessage[] = ErrorCodeManager.getSharedInstance().splitMessage(message);
                            UiUtils.showDialogWithTitle(getContext(), splitMessage[0], splitMessage[1], LocalizedLabels.continueButtonCaps(getContext()), "", null, null);
                            break;
                        case 1027:
                            showStatusMessage(result.data.status);
                            break;
                        case 1028:
                            showDialog(message, LocalizedLabels.okLabel(getContext()), null);
                            break;
                    }

                    finishAction();
                    if (isViewActive()) {
                        // Setting loading before refreshAll makes onUpdate and item taps wait
                        // until onComplete arrives.
                        loading = true;
                        ActionItemManager.getInstance().refreshAll(getActivity().getApplication(), this.getClass().getName(),
                                updateListener);
                    }

                }
            }

            @Override
            public void onSuccess(AllActionItemsApproveResponse result) {
            }
        });
    }

    /**
     * Rebuilds the list after the repository changes. When ignore is true, every item's checked
     * flag is cleared first. temp decides whether updateButtons may show or hide the empty view.
     * onDataChanged runs last so that the selection count and selectAll match the flags.
     */
    private void reload(boolean ignore, boolean temp) {

        ActionItemRepository.getInstance().reset();

        if (ignore) {
            // Checked flags live on the shared repository items, so clearing them here resets the
            // selection for every adapter.
            List<BaseActionItem> pendingList = ActionItemRepository.getInstance().items;
            if (pendingList != null) {
                for (BaseActionItem item : pendingList) {
                    item.checked = false;
                }
            }
        }
        hideEmptyView();
        refreshAdapter();
        updateButtons(temp);
        onDataChanged();
    }

    /**
     * The approval control is enabled only when some non-feedback items exist and feedback plus
     * request items do not account for every item. Example: with 5 items, 2 feedback, 1 request
     * and 3 non-feedback, 2 + 1 < 5, so it is enabled; with 3 items that are all requests, 3 < 3
     * fails, so it is disabled.
     */
    private void updateButtons(boolean temp) {
        ActionItemManager manager = ActionItemManager.getInstance();
        if (manager.countAllItems() > 0) {
            int real = manager.countNonFeedbackItems();
            if (real > 0 && (manager.countFeedbackItems() + manager.countRequestItems() < manager.countAllItems())) {
                updateApprovalCount(true, R.drawable.btn_select_all_disabled);
            } else {
                updateApprovalCount(false, R.drawable.btn_select_all_disabled);
            }

            if (temp) {
                hideEmptyView();
            }
        } else {
            updateApprovalCount(false, R.drawable.btn_select_all_disabled);
            if (temp) {
                showEmptyView(LocalizedLabels.INSTANCE.getNoActionItemsMessage2(getContext()));
            }
        }
    }

    /**
     * Codes 1027 and 206 go to the host as a toast with the toast icon, 207 goes with the
     * select-error icon, and any other code shows a dialog instead.
     */
    private void showStatusMessage(int statusCode) {
        ActionItemListBaseFragment.ListHostCallback callback;
        switch (statusCode) {
            case 1027:
            case 206:
                callback = parentListener;
                if (callback != null) {
                    callback.onItemAction(ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode),
                            R.drawable.ic_toast_error);
                }
                break;

            case 207:
                callback = parentListener;
                if (callback != null) {
                    callback.onItemAction(ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode), R.drawable.icn_select_error);
                }
                break;

            default:
                showDialog(ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode), LocalizedLabels.okLabel(getContext()), null);
                break;
        }
    }

    /**
     * A positive count shows the selected-count label. Zero unchecks every item, clears selectAll
     * and restores the plain action items title, so updateCount(0) also resets the selection.
     */
    private void updateCount(int count) {
        if (count > 0) {
            parentListener.onStatusChanged(LocalizedLabels.INSTANCE.getSelectedCountLabel(getContext(),
                    count), false);
        } else {
            clearSelection();
            selectAll = false;
            parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()),
                    true);
        }
    }

    /**
     * With items present the adapter is rebuilt for the current mode; with none, the empty view is
     * shown and the adapter is left as it was. The approve button is then shown only for the
     * editable adapter in selectAll mode.
     */
    private void refreshList() {
        List<BaseActionItem> pendingList = ActionItemRepository.getInstance().items;
        if (pendingList != null && !pendingList.isEmpty()) {
            notifyParentLoading(true);
            refreshAdapter();
        } else {
            notifyParentLoading(false);
            showEmptyView(LocalizedLabels.INSTANCE.getNoActionItemsText(getActivity()), R.drawable.ic_warning_no_expenses);
        }
        if (listView.getAdapter() instanceof EditableActionItemAdapter &&selectAll) {
            approveButton.setVisibility(View.VISIBLE);
        } else {
            approveButton.setVisibility(View.GONE);
        }
    }

    /**
     * The listener may be null, which the status and error paths use when the dialog needs no
     * follow-up.
     */
    private void showDialog(String message, String title, View.OnClickListener listener) {
        UiUtils.showTwoButtonDialog(getContext(), message, title, "", listener, null);
    }

    /**
     * Both change sets go in one call; if both are empty the step is skipped at once.
     */
    private void approveChanges() {
        if (changes.isEmpty() && priorityChanges.isEmpty()) {
            runNextStep();
        } else {
            ChangeApprovalManager.obtain().approveItems(getActivity().getApplication(), changes, "",
                    fragmentClassName, false, true, priorityChanges, changesCallback);
        }
    }

    /**
     * An empty bucket calls runNextStep straight away, so the walk in runNextStep carries on
     * without any network call.
     */
    private void approveExpenses() {
        if (!expenseIds.isEmpty()) {
            actionType = ExpenseCardActionItem.class;
            ExpenseApprovalManager.getInstance().approveItems(getActivity().getApplication()
                    , expenseIds, false, fragmentClassName, true, "Expense", requestCallback);
        } else {
            runNextStep();
        }
    }

    private void approveProjects() {
        if (!projectTimes.isEmpty()) {
            actionType = ProjectCardActionItem.class;
            ExpenseApprovalManager.getInstance().approveItems(getActivity().getApplication(),
                    projectTimeIds, false, fragmentClassName, true, "Project", requestCallback);
        } else {
            runNextStep();
        }
    }

    /**
     * Project expenses are approved through TimeCardActionRepository, so their response comes back
     * to timeCardCallback rather than requestCallback.
     */
    private void approveProjectExpenses() {
        if (!projectExpenses.isEmpty()) {
            actionType = ProjectCardActionItem.class;
            TimeCardActionRepository.getInstance().approveListing(getActivity().getApplication(),
                    fragmentClassName, projectExpenseIds, false, "Project", timeCardCallback);
        } else {
            runNextStep();
        }
    }

    private void approveRequests() {
        if (!requests.isEmpty()) {

            // A request type is sent only when exactly one request is selected; a bulk of two or
            // more sends an empty type.
            String type = "";

            if (requests.size() == 1) {
                type = requests.get(0).type;
            }

            RequestActionManager.getInstance().bulkApprove(getActivity().getApplication(), requests,
                    type, "", fragmentClassName, selectAll, new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse result) {
                            if (result.response != null) {
                                statusMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(result.response.status);
                                statusCode = result.response.status;

                                // Codes 1027 and 206 remove the requests and continue. 1018 does
                                // the same after formatting the message with its parameters and
                                // stripping HTML. Any other code shows a dialog and ends the flow.
                                switch (result.response.status) {
                                    case 1027:
                                    case 206:
                                        ActionItemManager.getInstance().removeApprovedItems(requests);
                                        runNextStep();
                                        break;
                                    case 1018:
                                        statusMessage = ErrorCodeManager.getSharedInstance().formatMessage(statusMessage, result.response.messageParams);
                                        statusMessage = Html.fromHtml(statusMessage).toString();
                                        ActionItemManager.getInstance().removeApprovedItems(requests);
                                        runNextStep();
                                        break;
                                    default:
                                        showDialog(statusMessage, LocalizedLabels.okLabel(getContext()), null);
                                        finishAction();
                                }
                            }
                        }

                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            showError(error);
                            finishAction();
                        }

                    });
        } else {
            runNextStep();
        }

    }

    /**
     * The timeCardType taken from the first selected time card is sent for the whole list.
     */
    private void approveTimeCards() {
        if (!timeCards.isEmpty()) {
            actionType = TimeCardActionItem.class;
            TimeCardActionRepository.getInstance().approveListing(getActivity().getApplication(), fragmentClassName, timeCardIds, false, timeCardType, timeCardCallback);
        } else {
            runNextStep();
        }
    }

    /**
     * Used for a single item's edit or remove action. It empties every bucket and adds only this
     * item, and only when its position is 999. Example: removing a checked expense of 40 leaves
     * expenseIds holding just its id and total equal to 40.
     */
    private void addItem(BaseActionItem item, boolean selected) {
        clearSelectionState();
        if (item.position == 999) {
            if (item instanceof TimeCardActionItem) {
                TimeCardActionItem timeCard = (TimeCardActionItem) item;
                timeCardIds.add(String.valueOf(timeCard.id));
                timeCards.add(timeCard);
                total = total.add(timeCard.amount);
                if (currency == null) {
                    currency = timeCard.amountCurrency;
                    timeCardType = timeCard.type;
                }
            } else if (item instanceof ExpenseCardActionItem) {
                ExpenseCardActionItem expense = (ExpenseCardActionItem) item;
                expenseIds.add(String.valueOf(expense.id));
                total = total.add(expense.amount);
                if (currency == null) {
                    currency = expense.amountCurrency;
                }
            } else if (item instanceof ProjectCardActionItem) {
                ProjectCardActionItem project = (ProjectCardActionItem) item;

                // Project items of type 8 are project expenses and type 7 are project times. Any
                // other type joins neither bucket but still adds its amount to total.
                if (project.getItemType() == 8) {
                    projectExpenseIds.add(String.valueOf(project.id));
                    projectExpenses.add(project);
                } else if (project.getItemType() == 7) {
                    projectTimeIds.add(String.valueOf(project.id));
                    projectTimes.add(project);
                }

                total = total.add(project.amount);
                if (currency == null) {
                    currency = project.currency;
                }
            } else if (item instanceof RequestCardActionItem) {
                requests.add((RequestCardActionItem) item);
            } else if (item instanceof ChangesCardActionItem) {
                ChangesCardActionItem changesItem = (ChangesCardActionItem) item;

                if (changesItem.getItemType() == 3) {
                    priorityChanges.add(changesItem);
                } else {
                    changes.add(changesItem);
                }
            }
        }
    }

    /**
     * Rebuilds every bucket from all checked items at position 999, using the same per-type rules
     * as addItem. It then refreshes the adapter.
     */
    private void loadSelection() {
        List<BaseActionItem> actionItems = ActionItemRepository.getInstance().items;

        timeCardIds = new ArrayList<>();
        timeCards = new ArrayList<>();
        timeCardType = null;

        expenseIds = new HashSet<>();

        projectExpenseIds = new ArrayList<>();
        projectExpenses = new ArrayList<>();

        projectTimeIds = new HashSet<>();
        projectTimes = new ArrayList<>();

        requests = new ArrayList<>();
        changes = new HashSet<>();
        priorityChanges = new HashSet<>();

        currency = null;
        total = BigDecimal.ZERO;

        // Repository order matters: the first money item sets currency, and the first time card
        // also sets timeCardType.
        for (BaseActionItem item : actionItems) {
            if (item.position != 999) {
                continue;
            }
            if (!item.checked) {
                continue;
            }

            if (item instanceof TimeCardActionItem) {
                TimeCardActionItem timeCard = (TimeCardActionItem) item;
                timeCardIds.add(String.valueOf(timeCard.id));
                timeCards.add(timeCard);
                total = total.add(timeCard.amount);
                if (currency == null) {
                    currency = timeCard.amountCurrency;
                    timeCardType = timeCard.type;
                }
            } else if (item instanceof ExpenseCardActionItem) {
                ExpenseCardActionItem expense = (ExpenseCardActionItem) item;
                expenseIds.add(String.valueOf(expense.id));
                total = total.add(expense.amount);
                if (currency == null) {
                    currency = expense.amountCurrency;
                }
            } else if (item instanceof ProjectCardActionItem) {
                ProjectCardActionItem project = (ProjectCardActionItem) item;

                if (project.getItemType() == 8) {
                    projectExpenseIds.add(String.valueOf(project.id));
                    projectExpenses.add(project);
                } else if (project.getItemType() == 7) {
                    projectTimeIds.add(String.valueOf(project.id));
                    projectTimes.add(project);
                }

                total = total.add(project.amount);
                if (currency == null) {
                    currency = project.currency;
                }
            } else if (item instanceof RequestCardActionItem) {
                requests.add((RequestCardActionItem) item);
            } else if (item instanceof ChangesCardActionItem) {
                ChangesCardActionItem changesItem = (ChangesCardActionItem) item;

                if (changesItem.getItemType() == 3) {
                    priorityChanges.add(changesItem);
                } else {
                    changes.add(changesItem);
                }
            }
        }

        refreshAdapter();
    }

    /**
     * The confirmation shows the formatted total only when the selection has no requests and no
     * changes, since those carry no amount. Otherwise the dialog has a title alone. Confirming
     * shows progress before the approval starts.
     */
    private void showConfirm(final CommentCallback callback) {
        String title, message;
        if (requests.isEmpty() && changes.isEmpty() &&
                priorityChanges.isEmpty()) {
            title = LocalizedLabels.getApproveConfirmation(getContext());
            CharSequence formatMinor = TextUtils.formatCurrency(total, currency);
            message = LocalizedLabels.INSTANCE.getTotalAmountLabel(getContext()) + formatMinor.toString();
        } else {
            title = LocalizedLabels.getApproveConfirmation(getContext());
            message = null;
        }

        UiUtils.showDialogWithTitle(getActivity(), title, message, LocalizedLabels.billingApprove(getContext()),
                LocalizedLabels.getCancelLower(getContext()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(true, true);
                        callback.onConfirm();
                    }
                },
                null
        );

    }

    /**
     * Opens a slide-up comment screen titled after the item. Submitting shows progress and passes
     * the text to callback.onComment, which leads to submitWithComment.
     */
    private void showCommentDialog(BaseActionItem item, final CommentCallback callback) {
        String title = buildItemTitle(item);
        CommentsAddOrUpdateFragment fragment = CommentsAddOrUpdateFragment.createWithTitle
                (title, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
                    @Override
                    public void onSubmit(String comment) {
                        showProgress(true, true);
                        callback.onComment(comment);
                    }
                }, item.getItemType());

        FragmentNavigator.addFragmentSlideUp(getActivity().getSupportFragmentManager(),
                android.R.id.content, fragment);
    }

    /**
     * Works on a copy so that removals leave the repository list untouched. It drops feedback
     * cards and any item at position 6 or 44 or of item type 20, which leaves the items the
     * editable adapter offers.
     */
    private List<BaseActionItem> getSelectableItems() {

        List<BaseActionItem> items = new ArrayList<>(ActionItemRepository.getInstance().items);

        if (ActionItemManager.getInstance() != null && ActionItemManager.getInstance().feedbackCardItems != null)
            items.removeAll(ActionItemManager.getInstance().feedbackCardItems);

        Iterables.removeIf(items, new Predicate<BaseActionItem>() {
            @Override
            public boolean apply(BaseActionItem item) {
                return item.position == 6
                        || item.getItemType() == 20
                        || item.position == 44;
            }
        });
        return items;
    }

    private String buildItemTitle(BaseActionItem item) {
        String type = null, name = null;

        // The section name picks both the label and which person or supplier name to show; an
        // unmatched section leaves both null.
        switch (item.getSectionName()) {
            case "TimeCard":
                type = LocalizedLabels.INSTANCE.getTimeCardLabel(getActivity());
                name = ((TimeCardActionItem) item).firstName + " " + ((TimeCardActionItem) item).lastName;
                break;
            case "Expense":
                type = LocalizedLabels.INSTANCE.getExpenseCardTitle(getContext());
                name = ((ExpenseCardActionItem) item).firstName + " " + ((ExpenseCardActionItem) item).lastName;
                break;
            case "Project Billing Time":
                type = LocalizedLabels.instance.getTelvaRoTimeText(getActivity());
                name = ((ProjectCardActionItem) item).supplierName;
                break;
            case "Project Billing Expense":
                type = LocalizedLabels.INSTANCE.getTelvaRoExpenseLabel(getActivity());
                name = ((ProjectCardActionItem) item).supplierName;
                break;
            case "Request":
                type = LocalizedLabels.getRequestLabel(getContext());
                name = ((RequestCardActionItem) item).managerFirstName + " " + ((RequestCardActionItem) item).managerLastName;
                break;
            case "Changes":
                type = LocalizedLabels.getChanges(getContext());
                name = ((ChangesCardActionItem) item).requestedBy;
                break;
        }

        // Each part is added only when non-empty. Example: "Expense" with first name Ann and last
        // name Lee gives the label followed by ": Ann Lee"; with no label it gives ": Ann Lee".
        StringBuilder builder = new StringBuilder();
        if (!android.text.TextUtils.isEmpty(type)) {
            builder.append(type);
        }

        if (!android.text.TextUtils.isEmpty(name)) {
            builder.append(": ");
            builder.append(name);
        }

        return builder.toString();
    }

    /**
     * show is true for approval (the approve button and item edit) and false for rejection (item
     * remove). A non-null item means only that item is handled; null means every checked item.
     * Nothing happens once the view is gone.
     */
    private void onItemAction(final boolean show, final BaseActionItem item) {

        if (!isViewActive()) {
            return;
        }

        if (item != null) {
            addItem(item, show);
        } else {
            loadSelection();
        }

        if (canProceed(show)) {
            showCommentOrConfirm(show, item, new CommentCallback() {
                @Override
                public void onComment(String comment) {
                    if (isViewActive()) {
                        submitWithComment(comment);
                    }
                }

                @Override
                public void onConfirm() {
                    // A confirmation always starts from the first step, so a previous flow's
                    // approvalStep does not carry over.
                    if (isViewActive()) {
                        approvalStep = 0;
                        runNextStep();
                    }
                }
            });
        }
    }

    /**
     * Rejects only the first non-empty bucket, in the order time cards, expenses, project
     * expenses, project times, requests, then changes. For time cards, project expenses and
     * requests only the first entry is sent. The caller fills the buckets from a single item
     * through addItem.
     */
    private void submitWithComment(String comment) {
        if (!timeCards.isEmpty()) {
            actionType = TimeCardActionItem.class;
            TimeCardActionRepository.getInstance().rejectListing(getActivity().getApplication(), fragmentClassName, timeCardIds.get(0), comment, timeCardType, timeCardCallback);
        } else if (!expenseIds.isEmpty()) {
            actionType = ExpenseCardActionItem.class;
            ExpenseApprovalManager.getInstance().rejectItems(getActivity().getApplication(), expenseIds, comment, fragmentClassName, requestCallback);
        } else if (!projectExpenses.isEmpty()) {
            actionType = ProjectCardActionItem.class;
            TimeCardActionRepository.getInstance().rejectListing(getActivity().getApplication(), fragmentClassName, projectExpenseIds.get(0), comment, projectExpenses.get(0).type, timeCardCallback);
        } else if (!projectTimes.isEmpty()) {
            actionType = ProjectCardActionItem.class;
            ExpenseApprovalManager.getInstance().rejectItems(getActivity().getApplication(), projectTimeIds, comment, fragmentClassName, requestCallback);
        } else if (!requests.isEmpty()) {
            RequestCardActionItem request = requests.get(0);
            // Requests of item type 20 are rejected by their requestResumeId, and all others by
            // their own id.
            long id = request.getItemType() == 20 ? request.requestResumeId : request.id;
            RequestActionManager.getInstance().rejectRequest(getActivity().getApplication(), id
                    , request.type, comment, fragmentClassName, new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse result) {
                            String message = ErrorCodeManager.getSharedInstance().getErrorMessage(result.response.status);

                            // Only 207 removes the request and ends the flow; any other status
                            // shows a dialog and leaves the selection in place.
                            if (result.response.status == 207) {
                                ActionItemManager.getInstance().removeApprovedItems(requests);
                                showStatusMessage(result.response.status);
                                finishAction();
                            } else {
                                showDialog(message, LocalizedLabels.okLabel(getContext()), null);
                                hideEmptyView();
                            }

                        }

                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            hideEmptyView();
                            showError(error);
                        }
                    });
        } else if (!priorityChanges.isEmpty() || !changes.isEmpty()) {
            // Rejects changes when it has items, otherwise priorityChanges; this matches
            // changesCallback's 207 branch.
            Set<ChangesCardActionItem> set = changes.isEmpty() ? priorityChanges : changes;
            ChangeApprovalManager.obtain().rejectItems(getActivity().getApplication(), set,
                    comment, fragmentClassName, false, true, changesCallback);
        }
    }

    /**
     * Unchecks every repository item and leaves select-all mode; refreshList then puts back the
     * read-only adapter.
     */
    private void clearSelection() {
        List<BaseActionItem> pendingList = ActionItemRepository.getInstance().items;
        if (pendingList != null) {
            for (BaseActionItem item : pendingList) {
                item.checked = false;
            }
        }
        selectAll = false;
        refreshList();
    }

    /**
     * Same resets as the start of loadSelection, used by addItem before it adds its one item.
     */
    private void clearSelectionState() {
        timeCardIds = new ArrayList<>();
        timeCards = new ArrayList<>();
        timeCardType = null;

        expenseIds = new HashSet<>();

        projectExpenseIds = new ArrayList<>();
        projectExpenses = new ArrayList<>();

        projectTimeIds = new HashSet<>();
        projectTimes = new ArrayList<>();

        requests = new ArrayList<>();
        changes = new HashSet<>();
        priorityChanges = new HashSet<>();

        currency = null;
        total = BigDecimal.ZERO;
    }

    /**
     * Logout empties the shared repository. A new receiver is registered on every onCreateView
     * and unregistered in onDestroyView.
     */
    private void registerLogoutReceiver() {
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ActionItemRepository.getInstance().clear();
            }
        };
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app with
        // this action reach it.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(logoutReceiver,
                        new IntentFilter("com.obrano.wand.account.AccountManager.Logout"));
    }

    private boolean canProceed(boolean show) {
        return true;
    }

    /**
     * Ends any approval or rejection flow. reload keeps the checked flags so onDataChanged first
     * counts them, and the following updateCount(0) then unchecks them all and restores the title.
     */
    private void finishAction() {

        if (selectAll) {
            selectAll = false;
        }

        reload(false, true);
        updateCount(0);
    }

    // Runs the approval requests one item type after another, or all at once when everything is selected.
    private void runNextStep() {
        if (selectAll) {
            approveAll();
            return;
        }
        // Each case advances the step before calling, so an empty bucket's immediate runNextStep
        // moves to the next type. Example: no time cards and 2 expenses. Step 0 finds no time
        // cards and moves to step 1, which sends the expenses. A 206 reply resumes at step 2, and
        // steps 2 to 5 find nothing to send. The default case then shows 206 and finishes.
        switch (approvalStep) {
            case 0:
                approvalStep++;
                approveTimeCards();
                break;
            case 1:
                approvalStep++;
                approveExpenses();
                break;
            case 2:
                approvalStep++;
                approveProjectExpenses();
                break;
            case 3:
                approvalStep++;
                approveProjects();
                break;
            case 4:
                approvalStep++;
                approveRequests();
                break;
            case 5:
                approvalStep++;
                approveChanges();
                break;
            // If nothing was sent in this flow, statusCode still holds an earlier flow's value, or
            // 0 before any, and showStatusMessage then takes its dialog branch.
            default:
                showStatusMessage(statusCode);
                finishAction();
                break;
        }
    }

    /**
     * Approving an item of type 20 hands it to the host's request dialog instead of the
     * confirmation, and the callback is not used then. Other approvals get the confirmation, and
     * rejections get the comment dialog.
     */
    private void showCommentOrConfirm(boolean show, BaseActionItem item, CommentCallback callback) {
        if (show) {
            if ((item != null ? item.getItemType() : 0) == 20) {
                if (listener != null) {
                    RequestCardActionItem requestActionItem = (RequestCardActionItem) item;
                    listener.showRequestDialog(this, requestActionItem.id, requestActionItem.workerName,
                            requestActionItem.supplier, requestActionItem.rating, requestActionItem.requirement,
                            requestActionItem.requestId, requestActionItem.requestResumeId,
                            requestActionItem.startDate, requestActionItem.endDate, "");
                }

            } else {
                showConfirm(callback);
            }
        } else {
            showCommentDialog(item, callback);
        }
    }

    /**
     * Hooks the approve button to onClick and tells the host to cancel any earlier selection
     * state.
     */
    private void bindContainer(View view) {
        view.findViewById(R.id.approveRejectLayout);
        approveButton.setOnClickListener(this);

        ActionItemListBaseFragment.ListHostCallback callback = parentListener;
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * ActionItemManager errors only hide the empty view; refresh state is left to onComplete.
     */
    @Override
    public void onError(com.obrano.wand.common.dto.Error error) {
        hideEmptyView();
    }

    @Override
    public void onItemEdit(BaseActionItem item) {
        onItemAction(true, item);
    }

    /**
     * Counts checked items at position 999, leaving out item types 6 and 20, and compares that
     * count with the manager's actionable count.
     */
    @Override
    public void onDataChanged() {
        List<BaseActionItem> items = ActionItemRepository.getInstance().items;

        if (items != null) {
            int checked = 0;
            for (BaseActionItem item : items) {
                if (item.position == 999 && item.getItemType() != 6 && item.getItemType() != 20) {
                    if (item.checked) {
                        checked++;
                        if (item instanceof ProjectCardActionItem) {
                            item.getItemType();
                        }
                    }
                }
            }

            int shouldCheck = ActionItemManager.getInstance().countActionableItems();
            if (listener != null) {
                // With nothing actionable, the host's approve control is disabled and select-all
                // mode is dropped.
                if (shouldCheck <= 0) {
                    listener.setApproveEnabled(false);
                    selectAll = false;
                } else {
                    // selectAll is derived here and decides between the bulk approveAll path and
                    // the stepwise path. Example: countActionableItems is 4 and 4 pending
                    // items are checked, so selectAll becomes true; with 3 checked it stays false.
                    // Items with typeId 6 or 20 are never counted. selectAll is only updated when
                    // a host listener exists.
                    listener.setApproveEnabled(checked >= shouldCheck);
                    selectAll = checked >= shouldCheck;
                }
            }

            // Runs even without a host listener; a count of 0 clears the selection through
            // updateCount.
            updateCount(checked);
        }
    }

    @Override
    public void onItemRemove(BaseActionItem item) {
        onItemAction(false, item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        emptyText.setVisibility(View.GONE);
        // Taps stay ignored until the first onComplete. listAdapter is kept so that onUpdate can
        // notify it directly.
        loading = true;
        listAdapter = new ReadOnlyActionItemAdapter(getActivity(), this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request code 1234, the host is sent back one screen and the list is
        // refreshed.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            refreshList();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // When the cast fails, listener keeps its previous value, which is null for a new
            // fragment.
            listener = (ActionListener) activity;
        } catch (ClassCastException e) {
            // the host does not implement ActionListener
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.approve_btn) {
            // A null item makes onItemAction approve every checked item.
            onItemAction(true, null);
        }
    }

    @Override
    public void onComplete() {
        // With a live activity, the list is reloaded with every item unchecked, the count is reset
        // and loading is cleared. Otherwise only the adapter is refreshed, and loading stays true.
        if(getActivity()!=null&&!getActivity().isFinishing()) {
            reload(true, true);
            updateCount(0);
            stopRefreshing();
            loading = false;
        }else{
            refreshAdapter();
            Logger.error("getActivity_onComplete","ACTIVITY IS NULL,notify adapter before", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        bindContainer(view);
        registerLogoutReceiver();
        // Kept so that refresh requests made from inner callbacks still report back to this
        // fragment.
        updateListener = this;

        logScreen("Mgr All ActionItems Page");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerLogoutReceiver, so each view creation has at most one receiver
        // registered.
        if (logoutReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int viewType = parent.getAdapter().getItemViewType(position);
        // Rows with view type 0 are not items and are ignored.
        if (viewType == 0) {
            return;
        }
        if(!loading) {
            // The row position is used directly as an index into the repository list, so adapter
            // rows must follow the repository order.
            BaseActionItem actionItem = ActionItemRepository.getInstance().items.get(position);
            if (actionItem.position == 999) {
                int index = ActionItemManager.getInstance().indexOfPendingItem(actionItem);
                ActionListener listener = this.listener;
                if (listener != null) {
                    listener.onItemOpened(index);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops manager callbacks while paused; onResume sets the listener again if a load is
        // still running.
        ActionItemManager.getInstance().clearListener();
    }

    @Override
    public void onRefresh() {
        // When the manager is already loading, only the spinner is stopped, so overlapping
        // refreshes are not started.
        if(ActionItemManager.getInstance().loading){
            stopRefreshing();
        }else {
            if (isViewActive()) {
                loading = true;
                ActionItemManager.getInstance().refreshAll(getActivity().getApplication(), this.getClass().getName(), updateListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load still running shows progress and re-attaches this listener; otherwise a visible
        // fragment is brought up to date through onComplete.
        if(ActionItemManager.getInstance().loading){
            showProgress();
            ActionItemManager.getInstance().setListener(this);
        }else if(getUserVisibleHint()){
            onComplete();
        }
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onUpdate() {
        // Ignored during a refresh this fragment started. Otherwise the list is reloaded with
        // every item unchecked, without touching the empty view.
        if(!loading){
            listAdapter.notifyDataSetChanged();
            if(getActivity()!=null&&!getActivity().isFinishing()) {
                reload(true, false);
                stopRefreshing();
            }else {
                Logger.error("getActivity_onUpdate","ACTIVITY IS NULL,notify adapter before", null);
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        // Clears the selection and restores the plain title.
        updateCount(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs onComplete only once a view exists and the repository holds items.
        if(isVisibleToUser&&getView()!=null&&ActionItemRepository.getInstance().items !=null){
            onComplete();
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        List<BaseActionItem> all = ActionItemRepository.getInstance().items;

        if (all != null) {
            // Checks every item at position 999, including types that onDataChanged and
            // getSelectableItems leave out. refreshList then switches to the editable adapter.
            for (BaseActionItem action : all) {
                if (action.position == 999) {
                    action.checked = true;
                }
            }
        }
        selectAll = true;
        refreshList();
    }

    /**
     * Contract the host activity must implement to receive approve-state changes, item openings
     * and the request dialog for type 20 items.
     */
    public interface ActionListener {

        void setApproveEnabled(boolean value);

        void onItemOpened(int position);

        void showRequestDialog(Fragment fragment, long id, String workerName, String supplierName,
                               int rating, String requirementName, long requestId,
                               long requestResumeId, String startDate, String endDate, String message);
    }

    /**
     * Bridges the dialogs to the two flows: onComment leads to a rejection and onConfirm to the
     * stepwise approval.
     */
    private interface CommentCallback {

        void onComment(String comment);

        void onConfirm();
    }
}
