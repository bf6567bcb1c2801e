/*
 * Shared logic for a rollup detail screen that loads one rollup's details, lets the manager
 * approve or reject entries, and reports the outcome. loadDetails fetches the detail, records
 * every sub id for period cards, stores the result in actionItem.payload and hands it to
 * bindProject. showConfirmDialog leads either to approve, or to a comment sheet and then
 * submitReject. Both calls clear the selection lists on success, broadcast a change, and pass the
 * returned status and total to onApprovalResult. removeAndFinish leaves the screen and drops the
 * rollup from its cached list once the work is done.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRejectRequest;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupApprove;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupReject;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse;
import com.obrano.wand.supplier.common.net.ApiServiceManager;

import actionitems.manager.ActionItemManager;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.workforce.list.WorkforceRepository;
import timecard.action.TimeCardActionRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Subclasses supply getRollupType for analytics labels, bindProject to render the loaded details,
 * and onApprovalResult to react to the server status.
 */
public abstract class TimeCardProjectRollupBaseFragment extends ManagerBaseFragment {

    EditText commentInput;
    String rollupId;
    int actionType;

    /**
     * Callbacks to the hosting screen; of these, only onActionComplete and refreshList are called
     * in this class.
     */
    public interface RollupActionListener {
        void setProgress(int visibility);
        void setRefreshing(boolean refreshing);
        void setActionsEnabled(boolean enabled);

        void setEmptyState(boolean empty);

        void showMessage(String result, String message);

        void refreshList();
        void onActionComplete(String message, int page);
    }

    RollupActionListener listener;
    ProjectCardActionItem actionItem;
    TimeCardRollupDetailedProject detailedProject;
    boolean approvalAllowed;
    String cardType;
    /**
     * Sub ids sent with an approval of a non-period card; its size also picks the "Single" or
     * "Multiple" analytics label.
     */
    final List<String> selectedIds = new ArrayList<>();
    /**
     * Null until a period-type card loads, then holds every detail's sub id; it is cleared after
     * each successful approve or reject.
     */
    private List<String> periodIds;
    /**
     * Its keys become the reject items when there are no period ids; the LinkedHashMap keeps them
     * in insertion order.
     */
    final Map<String, Date> dateBySubId = new LinkedHashMap<>();
    /**
     * Positions into the sorted detail list, which applyStatusUpdate reads and then clears.
     */
    final List<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Formatted amounts that may contain comma group separators; they are summed for the approval
     * confirmation.
     */
    final List<String> amounts = new ArrayList<>();
    TimeRollUpFragment.RollUpNestedCallbacks parentCallback;

    /**
     * A space prefixed to this id forms the request tag used to cancel a previous fetch and to tag
     * approve and reject calls.
     */
    int sourceId;

    abstract String getRollupType();

    public void onRefresh() {
    }

    void showErrorDialog(String message) {
        WorkforceRepository.getInstance().isFetching = true;
        if(getActivity() != null)
            UiUtils.showCustomDialogWithSequence(getContext(), message, getString(R.string.ok), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAndFinish();
                }
            }, null, false);
    }

    public void onDataRefresh() {

    }

    /**
     * The listener is told first, so it sees the completion before removeAndFinish navigates back
     * and refreshes the list.
     */
    void notifyListenerAndFinish(String message, int page) {
        WorkforceRepository.getInstance().isFetching = true;
        if (listener != null) {
            listener.onActionComplete(message, page);
        }
        removeAndFinish();
    }

    // Leaves the screen and drops the rollup from its list once nothing is left pending.
    private void removeAndFinish() {
        List items = new ArrayList<>();
        // Period cards always leave, while other card types leave only once no detail is still
        // Pending; both paths need an attached activity.
        if("Period".equalsIgnoreCase(cardType) && getActivity() != null) {
            getActivity().onBackPressed();
            // With action type 8, the rollup is removed from the workforce billing items using a
            // new item that carries only the id. Any other action type removes the matching
            // project item from ActionItemManager.
            if (actionType == 8) {
                WorkforceBillingResponse.WorkforceBillingItem item = new WorkforceBillingResponse.WorkforceBillingItem();
                item.id = Long.parseLong(rollupId);
                WorkforceRepository.getInstance().billingItems.remove(item);
            } else {
                items.add(ActionItemManager.getInstance().findProjectItem(Long.parseLong(rollupId)));
                ActionItemManager.getInstance().removeApprovedItems(items);
            }
            listener.refreshList();
        }else if(!allDetailsPending() && getActivity() != null){
            getActivity().onBackPressed();
            if (actionType == 8) {
                WorkforceBillingResponse.WorkforceBillingItem item = new WorkforceBillingResponse.WorkforceBillingItem();
                item.id = Long.parseLong(rollupId);
                WorkforceRepository.getInstance().billingItems.remove(item);
            } else {
                items.add(ActionItemManager.getInstance().findProjectItem(Long.parseLong(rollupId)));
                ActionItemManager.getInstance().removeApprovedItems(items);
            }
            listener.refreshList();
        }
    }

    void loadDetails() {
        if(getActivity() != null) {
            if (getView() != null)
                showProgress(false, false);
            if (isNetworkAvailable()) {
                // Any earlier request under the same tag is cancelled before the detail is fetched
                // again.
                ApiServiceManager.Companion.getInstance().cancelRequest(" " + sourceId);
                TimeCardActionRepository.getInstance().fetchRollupDetail(getActivity().getApplication(), " " + sourceId, rollupId, cardType, new ErrorMessages.ResultCallback2<TimeCardBaseItem>() {
                    @Override
                    public void onSuccess(TimeCardBaseItem item) {
                        if (getView() != null) {
                            hideProgress();
                        }
                        TimeCardRollupDetailedProject priceDetails = (TimeCardRollupDetailedProject) item;
                        TimeCardRollupDetailedProject.Data data = null;
                        if (priceDetails != null) {
                            data = priceDetails.data;
                        }
                        if (data != null) {
                            // A status other than 200 inside the data is sent to onError with the
                            // localized message for that code, so it is shown like a network
                            // error.
                            if (priceDetails.data.status != 200) {
                                onError(new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(priceDetails.data.status)));
                            } else {
                                final List<TimeCardRollupDetailedProject.Data.Details> details = priceDetails.data.details;
                                // Missing or empty details leave detailedProject and the screen
                                // unchanged.
                                if (details != null && !details.isEmpty()) {
                                    // Sorting happens before the project is stored and bound, so
                                    // any index into the details refers to the sorted order.
                                    priceDetails.sortDetailsByDate(getContext());
                                    detailedProject = priceDetails;
                                    // A period card is approved or rejected as a whole: every
                                    // detail's sub id.
                                    if ("Period".equalsIgnoreCase(priceDetails.data.type)) {
                                        periodIds = new ArrayList<>();
                                        for (TimeCardRollupDetailedProject.Data.Details detail : details) {
                                            periodIds.add(detail.subId);
                                        }
                                    }
                                    // Sharing the object with actionItem means applyStatusUpdate
                                    // and updateTotalAmount, which read actionItem.payload, change
                                    // the same data that detailedProject holds.
                                    actionItem.payload = detailedProject;
                                    bindProject(detailedProject);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        if (getView() != null)
                            hideProgress();
                        showNetworkError(error);
                    }
                });
            } else if (getView() != null) {
                showEmptyView(null);
            }
        }
    }

    /**
     * Returns true as soon as any detail's status is "Pending", ignoring case, and skips null
     * statuses. It returns false when nothing has loaded. For example, statuses Approved and
     * pending give true.
     */
    boolean allDetailsPending(){
        if(detailedProject != null){
            for(TimeCardRollupDetailedProject.Data.Details detail : detailedProject.data.details){
                if(detail.status != null && detail.status.equalsIgnoreCase("Pending")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A non-null total is applied first. Then each selected detail is set to codeToStatus(1) for
     * code 206 or codeToStatus(2) for code 207; any other code leaves the statuses as they are.
     * The selection is cleared in every case.
     */
    void applyStatusUpdate(int errorCode, String totalAmount) {
        TimeCardRollupDetailedProject.Data.Details details;
        TimeCardRollupDetailedProject details1 = (TimeCardRollupDetailedProject) actionItem.payload;
        if (totalAmount != null) {
            updateTotalAmount(totalAmount);
        }
        for (int i = 0; i < selectedIndexes.size(); i++) {
            details = details1.getDetailAt(selectedIndexes.get(i));
            switch (errorCode) {
                case 206:
                    details.status = TimeCardBaseItem.codeToStatus(1);
                    break;

                case 207:
                    details.status = TimeCardBaseItem.codeToStatus(2);
                    break;
            }
        }
        selectedIndexes.clear();
    }

    void showConfirmDialog(boolean isApproval) {
        String message = LocalizedLabels.instance.getTotalAmount(getContext());
        // For a non-period approval, the message adds the sum of the selected amounts with commas
        // removed; for example, "1,250.50" and "99.50" give 1350.0. A period approval uses the
        // whole card's totalAmount instead.
        if(isApproval && !cardType.equalsIgnoreCase("Period")) {
            double amount = 0d;
            for (String amountPart : amounts) {
                amount = amount + Double.parseDouble(amountPart.replaceAll(",", ""));
            }
            message = message + TextUtils.formatCurrency(amount, detailedProject.data.totalAmountCurrency);
        }else if(isApproval && cardType.equalsIgnoreCase("Period")){
            double amount = Double.parseDouble(detailedProject.data.totalAmount.replaceAll(",", ""));
            message = message + TextUtils.formatCurrency(amount, detailedProject.data.totalAmountCurrency);
        }
        if (isApproval) {
            String refString = LocalizedLabels.getApproveConfirmation(getContext());
            UiUtils.showDialogWithTitle(getActivity(), refString , message, LocalizedLabels.billingApprove(getContext()), LocalizedLabels.getCancelButtonText(getContext()), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connectivity is checked again at click time because it may have changed
                    // while the dialog was open.
                    if (isNetworkAvailable()) {
                        approve();
                    }
                }
            }, null);
        } else {
            // The rejection is logged before the network check, so it is recorded even when
            // offline. The label is "Single" only for exactly one selected id.
            logEvent(getRollupType(), String.format("%s_%s", "Rejected From", getRollupType()), selectedIds.size() == 1 ? "Single" : "Multiple");
            if (isNetworkAvailable()) {
                // The comment sheet is pre-filled with whatever is currently typed in the comment
                // input.
                String commentText = commentInput.getText().toString();
                showRejectComment(commentText);
            }
        }
    }

    private void showRejectComment(final String commentText) {
        String title = LocalizedLabels.instance.getTelvaRoTimeText(getActivity()) + ": " + actionItem.supplierName;
        FragmentNavigator.addFragmentSlideUp(getActivity().getSupportFragmentManager(), android.R.id.content, CommentsAddOrUpdateFragment.createWithTitleAndSubtitle(title, commentText, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
            @Override
            public void onSubmit(String comment) {
                logEvent(getRollupType(), "Reject Message Entered", selectedIds.size() == 1 ? "Single" : "Multiple");

                TimeCardRejectRequest request;
                List<TimeCardRejectRequest.RejectItem> rejectItems = null;
                // A period card rejects every sub id, and other cards reject the keys of
                // dateBySubId; each item carries the same comment.
                if(periodIds != null && periodIds.size() > 0 ){
                    rejectItems = new ArrayList<>(periodIds.size());
                    for(String id: periodIds){
                        TimeCardRejectRequest.RejectItem rejectItem = new TimeCardRejectRequest.RejectItem();
                        rejectItem.subId = id;
                        rejectItem.comment = comment;
                        rejectItems.add(rejectItem);
                    }
                } else {
                    rejectItems = new ArrayList<>(dateBySubId.keySet().size());
                    for(String id: dateBySubId.keySet()){
                        TimeCardRejectRequest.RejectItem rejectItem = new TimeCardRejectRequest.RejectItem();
                        rejectItem.subId = id;
                        rejectItem.comment = comment;
                        rejectItems.add(rejectItem);
                    }
                }
                request = new TimeCardRejectRequest();
                request.rejectItems = rejectItems;

                submitReject(request);
            }
        }, 0));
    }

    private void approve() {
        if(getActivity() != null) {
            if (isNetworkAvailable()) {
                logEvent(getRollupType(), String.format("%s_%s", "Approved From", getRollupType()), selectedIds.size() == 1 ? "Single" : "Multiple");
                // The card type is lower-cased in the default locale and then capitalized before
                // it is sent.
                String type = TextUtils.capitalize(cardType.toLowerCase(Locale.getDefault()));
                showProgress(true, true);
                // A period card approves all its period ids, and other cards approve only the
                // selected ids.
                TimeCardActionRepository.getInstance().approveRollup(getActivity().getApplication(), " " + sourceId, approvalAllowed, rollupId, type, "Period".equalsIgnoreCase(cardType) ? periodIds : selectedIds,
                        new ErrorMessages.ResultCallback2<TimeCardRollupApprove>() {
                            @Override
                            public void onSuccess(TimeCardRollupApprove item) {
                                hideProgress();
                                // Selection state is cleared only on success; on error it is kept,
                                // so the same action can be retried.
                                selectedIds.clear();
                                amounts.clear();
                                if(periodIds != null){
                                    periodIds.clear();
                                }
                                handleApproveResponse(item);
                            }

                            @Override
                            public void onError(Error error) {
                                hideProgress();
                                showNetworkError(error);
                            }
                        });
            }
        }
    }

    private void submitReject(TimeCardRejectRequest request) {
        final String type = TextUtils.capitalize(cardType.toLowerCase(Locale.getDefault()));
        if(getActivity() != null) {
            if (isNetworkAvailable()) {
                showProgress(true, true);
                TimeCardActionRepository.getInstance().rejectRollup(getActivity().getApplication(), " " + sourceId, rollupId, type, request,
                        new ErrorMessages.ResultCallback2<TimeCardRollupReject>() {

                            @Override
                            public void onSuccess(TimeCardRollupReject item) {
                                hideProgress();
                                selectedIds.clear();
                                amounts.clear();
                                if(periodIds != null){
                                    periodIds.clear();
                                }
                                handleRejectResponse(item);
                            }

                            @Override
                            public void onError(Error error) {
                                hideProgress();
                                showNetworkError(error);
                            }
                        });
            }
        }
    }

    private void handleApproveResponse(TimeCardRollupApprove response) {
        int status = response.data.status;
        String totalAmount = response.data.totalAmount;
        // The broadcast goes out before onApprovalResult, so other screens learn of the change
        // before this one updates.
        broadcastApprovalChange();
        onApprovalResult(status, totalAmount);
    }

    private void handleRejectResponse(TimeCardRollupReject response) {
        int status = response.data.status;
        String totalAmount = response.data.totalAmount;
        broadcastApprovalChange();
        onApprovalResult(status, totalAmount);
    }

    protected abstract void onApprovalResult(int status, String totalAmount);

    private void broadcastApprovalChange() {
        Intent intent = new Intent("com.obrano.wand.manager.actionitems.project.ui.TIME_CARD_APPROVED_REJECTED");
        // Nothing is broadcast when the screen is no longer attached as the response arrives.
        if (getActivity() == null) {
            return;
        }
        // sendBroadcastSync runs the registered receivers before it returns, so they have finished
        // by the time onApprovalResult is called.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .sendBroadcastSync(intent);
    }

    private void updateTotalAmount(String totalAmount) {
        ((TimeCardRollupDetailedProject) actionItem.payload).data.totalAmount = totalAmount;
        // With action type 2, the cached project item found by rollup id gets the new amount;
        // otherwise actionItem does. Commas are stripped first, so "2,400.00" is parsed as 2400.0.
        if( actionType == 2){
            ActionItemManager.getInstance().findProjectItem(Long.parseLong(rollupId)).amount = BigDecimal.valueOf(Double.parseDouble(totalAmount.replace(",","")));
        }else {
            actionItem.amount = BigDecimal.valueOf(Double.parseDouble(totalAmount.replace(",","")));
        }
    }

    /**
     * Called only after a successful load that returned at least one detail.
     */
    protected abstract void bindProject(TimeCardRollupDetailedProject project);
}
