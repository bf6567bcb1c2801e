/*
 * Shows one pending change approval (change order, threshold or billing, picked by the type
 * argument) and lets a manager approve or reject it. Arguments from newInstance are read in
 * onCreate, onAttach collects the host listeners, and onActivityCreated finds the item through
 * loadChangeItem and then fetches its detail through ChangeApprovalManager. The response becomes
 * an ApprovalCard, which bindModel renders into the header view for that type and into a
 * RecyclerView list, but only while the fragment is visible to the user. Approve and reject both
 * post the single item, then on the expected status remove it, go back and notify the parent
 * fragment.
 */
package com.obrano.wand.manager.actionitems.changes.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.all.ui.views.ApproveRejectView;
import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalResponse;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangeDetailBillingHeaderView;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangeDetailChangeOrderHeaderView;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangeDetailHeaderView;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangeDetailThresholdHeaderView;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.supplier.common.net.ApiServiceManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import actionitems.manager.ActionItemManager;
import app.changes.approval.ApprovalCard;
import app.changes.approval.ChangeItemFactories;
import changeadapter.ChangeItemAdapter;
import app.changeapproval.ChangeApprovalManager;
import app.changes.model.ChangeItem;
import app.util.DateUtils2;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

public class ChangeDetailFragment extends ChangeDetailsBaseFragment implements
        ApproveRejectView.ApproveRejectListener,
        ChangeDetailHeaderView.ChangeDetailHeaderListener,
        ChangeDetailChangeOrderHeaderView.HeaderViewListener,
        ChangeDetailThresholdHeaderView.ThresholdHeaderListener {

    /**
     * Comes from the host Context, unlike the other listeners, which come from the parent
     * fragment.
     */
    private UserImageListener userImageListener;
    private DataSetListener dataSetListener;
    /**
     * Read from the arguments in onCreate and not used again in this class.
     */
    private String opUnitId = null;
    private ChangesCardActionItem actionItem;
    /**
     * Built from the fetched detail; while it is null, bindModel, the header clicks and the scroll
     * handler do nothing, and onActivityCreated fetches again.
     */
    private ApprovalCard approvalCard;
    private RecyclerView recyclerView;
    /**
     * Index into whichever list fromSource selects in loadChangeItem.
     */
    private int position;
    /**
     * 1, 2 or 3; picks the header view, the detail category and the title label.
     */
    private int type;
    /**
     * Selects where loadChangeItem takes the item from; 113 builds a new item from id and type
     * instead of looking one up.
     */
    private int fromSource;
    /**
     * Item id from the arguments; onCreate swaps it for the item's bId when fromSource is 2 and
     * type is 3.
     */
    private String id;
    private String userImageId;
    private ApprovalVisibilityListener approvalVisibilityListener;
    private DetailActionListener detailActionListener;
    private EngagementNavigator engagementNavigator;

    /**
     * Only the header for the current type is looked up in setupViews; the other two stay null.
     */
    private ChangeDetailChangeOrderHeaderView changeOrderHeaderView;
    private ChangeDetailThresholdHeaderView thresholdHeaderView;
    private ChangeDetailBillingHeaderView billingHeaderView;

    public interface UserImageListener {
        void onImageRequested(long userId);
    }

    public interface TitleListener {
        void onItemRemoved();
    }

    public interface ApprovalVisibilityListener {
        void onApprovalChanged(String changeMessage, int changeIconId);
    }

    public interface DetailActionListener {
        void onActionTitle(String actionTitle, String date);
    }

    public interface DataSetListener {
        void hideFooter();
        void showFooter();
    }

    public interface EngagementNavigator {
        void openEngagement(int pagerPosition, int engagementType, String engagementId);
    }


    /**
     * Runs only with a network connection; without one the call returns and nothing is shown. The
     * item is sent alone in a new set, together with an empty set for the elements argument.
     */
    private void submitApproval(String pNote) {
        if (isNetworkAvailable()) {
            showProgress(true, true);
            Set<ChangesCardActionItem> changesCardActionItems = new HashSet<>();
            Set<ChangesCardActionItem> elements = new HashSet<>();
            changesCardActionItems.add(actionItem);
            ChangeApprovalManager.obtain().approveItems(getActivity().getApplication(), changesCardActionItems, pNote, ChangeDetailsBaseFragment.class.getName(), false, false, elements,
                    new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onError(Error error) {
                            hideProgress();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse response) {
                            // Status 206 counts as approved: the item is removed, the screen goes
                            // back and the parent is told with the mapped message and a green
                            // check. Any other status shows the message in a dialog whose OK
                            // button also goes back.
                            if(response!=null) {
                                String message = ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status);

                                if (response.response.status == 206) {
                                    removeItemAndGoBack();
                                    hideProgress();
                                    approvalVisibilityListener.onApprovalChanged(message, R.drawable.ic_green_check);
                                } else {
                                    showResultDialog(message, true);
                                }
                            }
                        }
                    });
        }
    }

    private void submitRejection(String note) {
        if (isNetworkAvailable()) {
            showProgress(true, true);
            Set<ChangesCardActionItem> changesCardActionItems = new HashSet<>();
            changesCardActionItems.add(actionItem);
            // Same flow as submitApproval, but here status 207 is the one that removes the item
            // and notifies the parent.
            ChangeApprovalManager.obtain().rejectItems(getActivity().getApplication(), changesCardActionItems, note, ChangeDetailsBaseFragment.class.getName(), false, false, new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                @Override
                public void onError(Error error) {
                    hideProgress();
                    showError(error);
                }

                @Override
                public void onSuccess(RequestApproveOrRejectResponse response) {
                    String message = ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status);

                    if (response.response.status == 207) {
                        removeItemAndGoBack();
                        hideProgress();
                        approvalVisibilityListener.onApprovalChanged(message, R.drawable.ic_green_check);
                    } else {
                        showResultDialog(message, false);
                    }

                }
            });
        }
    }

    /**
     * Hides the progress indicator before showing the dialog, so the failure branch of approve and
     * reject needs no separate hideProgress call.
     */
    private void showResultDialog(String message, boolean isApproved) {
        hideProgress();
        UiUtils.showCustomAlertDialog(
                getActivity(),
                null,
                message,
                LocalizedLabels.okLabel(getContext()),
                null,
                new View.OnClickListener() {
                    // Leaving the screen on OK is the only way this dialog closes.
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                },
                null,
                false
        );
    }

    /**
     * Maps type to the category string sent to the server (1 to ChangeOrder, 2 to Threshold, 3 to
     * Billing); for any other type the category stays null. detailActionListener is only assigned
     * in attachParentListener, so these title calls take effect only after bindModel has run once.
     */
    private void fetchApprovalDetail() {
        String category = null;
        switch (type) {
            case 1:
                category = "ChangeOrder";
                if (detailActionListener != null) {
                    detailActionListener.onActionTitle(LocalizedLabels.getChangeOrderApprovalLabel(getContext()), null);
                }
                break;
            case 2:
                category = "Threshold";
                if (detailActionListener != null) {
                    detailActionListener.onActionTitle(LocalizedLabels.instance.getThresholdApproval(getContext()), null);
                }
                break;
            case 3:
                category = "Billing";
                if (detailActionListener != null) {
                    detailActionListener.onActionTitle(LocalizedLabels.getBillingApprovalTitle(getContext()), null);
                }
                break;
        }

        if (isNetworkAvailable()) {
            showProgress();
            ChangeApprovalManager.obtain().loadApprovalDetail(getActivity().getApplication(),
                    ChangeDetailFragment.class.getName(), id, category, new ErrorMessages.ResultCallback2<ChangeOrderApprovalResponse>() {
                        @Override
                        public void onError(Error error) {
                            hideProgress();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(ChangeOrderApprovalResponse result) {
                            // Skips the result if the fragment has lost its activity or the
                            // activity is finishing, because building the card needs
                            // getActivity().
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                actionItem.approvalResponse = result;
                                // For a source of 113 the item was built empty in loadChangeItem,
                                // so its fields are filled from the response first, and the card
                                // uses item type 1 with the item id in the user-image slot.
                                if (fromSource == 113) {
                                    applyApprovalResponse(result);
                                    approvalCard = createItemFactory().createCard(getActivity(),
                                            1,
                                            result, String.valueOf(actionItem.getItemId()), actionItem);
                                } else {
                                    approvalCard = createItemFactory().createCard(getActivity(), actionItem.getItemType(),
                                            result, userImageId, actionItem);
                                }

                                // While hidden in a pager, binding is left to setUserVisibleHint
                                // when the page becomes visible.
                                if (getUserVisibleHint()) {
                                    bindModel();
                                }
                                hideProgress();
                            }
                        }
                    });
        }
    }

    /**
     * Runs on each onActivityCreated. For example, fromSource 3 with position 4 takes the fifth
     * entry of the flattened approval cache. A fromSource outside 1, 2, 3 and 113 leaves
     * actionItem as it was.
     */
    private void loadChangeItem() {
        switch (fromSource) {
            case 3:
                actionItem = ChangeApprovalManager.obtain().cache.flatValues()
                        .get(position);
                break;
            case 2:
                actionItem = (ChangesCardActionItem) ActionItemManager
                        .getInstance().getItem(position);
                break;
            case 1:
                actionItem = (ChangesCardActionItem) ActionItemManager
                        .getInstance().getPendingItemAt(position);
                break;
            case 113:
                actionItem = new ChangesCardActionItem();
                actionItem.type = getTypeName();
                actionItem.id = id;
                break;
        }

        // Funding rows with no real change are dropped before any card is built from this item.
        filterFundingDetails();
        if (actionItem != null) {
            userImageId = actionItem.userImageId;
        }
    }

    private ChangeItemFactories.ChangeItemFactory createItemFactory() {
        ChangeItemFactories factories = new ChangeItemFactories();
        return factories.new DefaultChangeItemFactory();
    }

    /**
     * Copies status, request id and the change list from the first detail entry onto actionItem
     * and returns it, or returns null when details is empty. Fields set before a ParseException
     * stay set even though null is returned.
     */
    private ChangesCardActionItem applyApprovalResponse(ChangeOrderApprovalResponse result) {
        try {
            if (result.data.details.isEmpty()) {
                return null;
            }

            List<ChangesCardActionItem.ChangeDetails> changeDetails;
            changeDetails = result.data.details.get(0).changeDetails;
            actionItem.setStatus(result.data.details.get(0).status);
            actionItem.requestId = result.data.details.get(0).reqId;

            // The amount strings may carry HTML markup; Html.fromHtml turns them into plain text
            // before parseMoney reads them.
            if (!TextUtils.isEmpty(actionItem.totalString)) {
                actionItem.totalString = Html.fromHtml(actionItem.totalString).toString();
            }

            if (!TextUtils.isEmpty(actionItem.approxChangeCostAmount)) {
                actionItem.approxChangeCostAmount = Html.fromHtml(actionItem.approxChangeCostAmount).toString();
            }

            if (!TextUtils.isEmpty(actionItem.approxChangeCost)) {
                actionItem.approxChangeCost = Html.fromHtml(actionItem.approxChangeCost).toString();
            }

            // Date strings are parsed with the US numeric format from DateUtils2; one that does
            // not parse ends the method through the catch.
            if (!TextUtils.isEmpty(actionItem.stringDateRequested)) {
                actionItem.sortDate = DateUtils2.usNumericDateFormat().parse(actionItem.stringDateRequested);
            }

            if (!TextUtils.isEmpty(actionItem.stringStartDate)) {
                actionItem.createdDate = DateUtils2.usNumericDateFormat().parse(actionItem.stringStartDate);
            }

            if (!TextUtils.isEmpty(actionItem.stringTyDate)) {
                actionItem.tyDate = DateUtils2.usNumericDateFormat().parse(actionItem.stringTyDate);
            }

            if (!TextUtils.isEmpty(actionItem.totalString)) {
                actionItem.billingEstimate = com.obrano.wand.common.utils.TextUtils.parseMoney(actionItem.totalString);
            }

            // approxChangeCost wins over approxChangeCostAmount: with approxChangeCost empty and
            // approxChangeCostAmount set, estimate is parsed from the amount field instead.
            if (!TextUtils.isEmpty(actionItem.approxChangeCost)) {
                actionItem.estimate = com.obrano.wand.common.utils.TextUtils.parseMoney(actionItem.approxChangeCost);
            } else if (!TextUtils.isEmpty(actionItem.approxChangeCostAmount)) {
                actionItem.estimate = com.obrano.wand.common.utils.TextUtils.parseMoney(actionItem.approxChangeCostAmount);
            }

            if (changeDetails != null) {
                for (ChangesCardActionItem.ChangeDetails changeDetail : changeDetails) {
                    // Only END DATE rows with both values present get parsed dates; other rows
                    // keep their string values only.
                    if (changeDetail.changeType.equals("END DATE") &&
                            !TextUtils.isEmpty(changeDetail.originalValue) && !TextUtils.isEmpty(changeDetail.newValue)) {
                        changeDetail.originalDate = DateUtils2.usNumericDateFormat().parse(changeDetail.originalValue);
                        changeDetail.newDate = DateUtils2.usNumericDateFormat().parse(changeDetail.newValue);
                    }
                }
            }

            actionItem.changeDetails = changeDetails;
            return actionItem;

        } catch (ParseException pEx) {
            pEx.printStackTrace();
            return null;
        }
    }

    /**
     * Gives the same strings fetchApprovalDetail sends as category, and an empty string for any
     * other type.
     */
    private String getTypeName() {
        switch (type) {
            case 1:
                return "ChangeOrder";
            case 2:
                return "Threshold";
            case 3:
                return "Billing";
            default:
                return "";
        }
    }

    /**
     * The keys written here are the ones onCreate reads; isdelegate is not set, so requestPending
     * reads false unless a caller adds it.
     */
    public static ChangeDetailFragment newInstance(String id, int type,
                                                   int position, int from, String oPUnitId) {
        ChangeDetailFragment fragment = new ChangeDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("type", type);
        args.putInt("position", position);
        args.putString("OPUnitID", oPUnitId);
        args.putInt("from", from);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Removes funding changes whose original and new values are the same.
     */
    private void filterFundingDetails() {
        // Edits the list held by actionItem in place, so the looked-up shared item loses these
        // rows too. Going through the iterator is what allows removal during the loop. Case is
        // ignored on both sides: a FUNDING row going from "abc" to "ABC" is removed.
        List<ChangesCardActionItem.ChangeDetails> changeDetails = actionItem.changeDetails;
        if (changeDetails != null) {
            for (Iterator<ChangesCardActionItem.ChangeDetails> iterator = changeDetails.iterator(); iterator.hasNext(); ) {
                ChangesCardActionItem.ChangeDetails changeDetail = iterator.next();

                if (changeDetail.changeType.equalsIgnoreCase("FUNDING") &&
                        changeDetail.originalValue.equalsIgnoreCase(changeDetail.newValue)) {
                    iterator.remove();
                }
            }
        }
    }

    private void removeItemAndGoBack() {
        // An item built for source 113 is not in ActionItemManager's list, so going back is all
        // that happens.
        if (fromSource == 113) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }

        // id must be a decimal number, because Long.valueOf parses it to find the item's index in
        // changesCardItems.
        int index = ActionItemManager.getInstance().indexOfChangeItem(Long.valueOf(id));
        ChangesCardActionItem removedItem = ActionItemManager.getInstance().changesCardItems.get(index);
        List<ChangesCardActionItem> removedItems = new ArrayList<>();
        removedItems.add(removedItem);

        ActionItemManager.getInstance().removeApprovedItems(removedItems);

        // The parent is captured before onBackPressed, and onItemRemoved fires only after the back
        // navigation.
        TitleListener listener = ((TitleListener) getParentFragment());


        if (getActivity() != null) {
            getActivity().onBackPressed();
        }

        if (listener != null) {
            listener.onItemRemoved();
        }
    }

    /**
     * The parent fragment must implement DetailActionListener or this cast throws; a null parent
     * leaves the title unset.
     */
    private void attachParentListener() {
        detailActionListener = (DetailActionListener) getParentFragment();
        if (detailActionListener != null) {
            switch (type) {
                case 1:
                    detailActionListener.onActionTitle(LocalizedLabels.getChangeOrderApprovalLabel(getContext()), null);
                    break;
                case 2:
                    detailActionListener.onActionTitle(LocalizedLabels.instance.getThresholdApproval(getContext()), null);
                    break;
                case 3:
                    detailActionListener.onActionTitle(LocalizedLabels.getBillingApprovalTitle(getContext()), null);
                    break;
            }
        }
    }

    /**
     * Does nothing until approvalCard exists. The list shows the detail rows first and the
     * approver rows after them, and null parts are skipped.
     */
    private void bindModel() {
        attachParentListener();
        if (approvalCard != null) {
            switch (type) {
                case 1:
                    changeOrderHeaderView.setModel(approvalCard.getBillingParams(getContext()), getActivity());
                    break;
                case 2:
                    thresholdHeaderView.setModel(approvalCard.getBillingParams(getContext()), getActivity());
                    break;
                case 3:
                    billingHeaderView.setModel(approvalCard.getBillingParams(getContext()), getActivity());
                    break;
            }

            List<ChangeItem> changeItemList = new ArrayList<>();
            if (approvalCard.getDetailRows(getContext()) != null) {
                changeItemList.addAll(approvalCard.getDetailRows(getContext()));
            }

            if (approvalCard.getApproverRows() != null) {
                changeItemList.addAll(approvalCard.getApproverRows());
            }

            recyclerView.setAdapter(new ChangeItemAdapter(getActivity(), changeItemList));
            // The footer is shown only when the item's status equals the completed string, case
            // ignored; otherwise it is hidden.
            if (actionItem != null && actionItem.getStatus() != null && actionItem.getStatus().equalsIgnoreCase(getString(R.string.completed))) {
                dataSetListener.showFooter();
            } else {
                dataSetListener.hideFooter();
            }
        }
    }

    /**
     * The editor title names the requester when there is one. Text submitted from it is sent as a
     * rejection note as it stands, with no suffix added.
     */
    private void openCommentEditor() {
        String comment = actionItem.requestedBy != null ?
                LocalizedLabels.getChangesWithColon(getContext()) + " " +
                        actionItem.requestedBy : LocalizedLabels.getChanges(getContext());

        FragmentNavigator.addFragmentSlideUp(
                ((ManagerBaseActivity) getContext()).getSupportFragmentManager(),
                android.R.id.content,
                CommentsAddOrUpdateFragment.createWithTitle(comment, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
                    @Override
                    public void onSubmit(String message) {
                        submitRejection(message);
                    }
                }, type));
    }

    /**
     * Only the header view for the current type is found and made visible, and the billing header
     * gets no listener. The scroll listener shows the footer when the list scrolls down with a
     * completed item, and hides it when it scrolls up or stays put with an item that is not
     * completed.
     */
    private void setupViews(View view) {
        switch (type) {
            case 1:
                changeOrderHeaderView = view.findViewById(R.id.change_detail_change_order_header_view);
                changeOrderHeaderView.setVisibility(View.VISIBLE);
                changeOrderHeaderView.setHeaderViewListener(this);
                break;
            case 2:
                thresholdHeaderView = view.findViewById(R.id.change_detail_threshold_header_view);
                thresholdHeaderView.setVisibility(View.VISIBLE);
                thresholdHeaderView.setHeaderViewListener(this);
                break;
            case 3:
                billingHeaderView = view.findViewById(R.id.change_detail_billing_header_view);
                billingHeaderView.setVisibility(View.VISIBLE);
                break;
        }
        recyclerView = view.findViewById(R.id.review_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getUserVisibleHint()) {
                    if (approvalCard != null) {
                        if (dy > 0) {
                            if (dataSetListener != null) {
                                if (actionItem.getStatus() != null && actionItem.getStatus().equalsIgnoreCase(getResources().getString(R.string.completed))) {
                                    dataSetListener.showFooter();
                                }
                            }
                        } else {
                            if (dataSetListener != null) {
                                if (actionItem.getStatus() != null && !actionItem.getStatus().equalsIgnoreCase(getResources().getString(R.string.completed))) {
                                    dataSetListener.hideFooter();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Shows the footer at once while visible; a later bindModel can hide it again based on the
        // status.
        if (getUserVisibleHint()) {
            dataSetListener.showFooter();
        }
    }

    /**
     * Opens the engagement in pager position 1 with the card's detail type and request id; the
     * same navigation runs from onEngagementDetailsClick and from onClick.
     */
    @Override
    public void onThresholdDetailsClick() {
        if (approvalCard != null) {
            int detailType = approvalCard.getDetailType();
            String engagementId = approvalCard.getRequestId();
            trackEvent("Engagement ChangeOrder Approval", "Engagement Detail Tapped", null);
            engagementNavigator.openEngagement(1, detailType, engagementId);
        }
    }

    @Override
    public void onEngagementDetailsClick() {
        if (approvalCard != null) {
            int detailType = approvalCard.getDetailType();
            String engagementId = approvalCard.getRequestId();
            trackEvent("Engagement ChangeOrder Approval", "Engagement Detail Tapped", null);
            engagementNavigator.openEngagement(1, detailType, engagementId);
        }
    }

    @Override
    public void onResourceIconClick() {
        // userImageId must be a decimal number, or Long.valueOf throws NumberFormatException.
        userImageListener.onImageRequested(Long.valueOf(userImageId));
    }

    /**
     * With a note already on the card it rejects right away; with none it opens the comment editor
     * to collect one.
     */
    public void onSubmitNote() {
        String note = approvalCard.getApproverNote();
        if (!TextUtils.isEmpty(note)) {
            submitRejection(note);
        } else {
            openCommentEditor();
        }
    }

    /**
     * Confirming with the approve button submits the approval with the card's current note; cancel
     * has no action attached.
     */
    public void showCancelConfirmation() {
        UiUtils.showDialogWithTitle(getContext(), LocalizedLabels.getApproveConfirmation(getContext()), "",
                LocalizedLabels.billingApprove(getContext()),
                LocalizedLabels.getCancel(getContext()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String note = approvalCard.getApproverNote();
                        submitApproval(note);
                    }
                },
                null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When approvalCard already exists, for example after the view is recreated, it is bound
        // again rather than fetched again.
        loadChangeItem();
        if (approvalCard == null) {
            fetchApprovalDetail();
        } else {
            if (getUserVisibleHint()) {
                bindModel();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every cast failure, including a null-safe cast that later breaks a call, shows up here
        // as a ClassCastException naming the context. The engagement navigator is whatever the
        // host activity's createPagerAdapter returns for 4.
        try {
            userImageListener = (UserImageListener) context;
            dataSetListener = (DataSetListener) getParentFragment();
            approvalVisibilityListener = (ApprovalVisibilityListener) getParentFragment();
            engagementNavigator = (EngagementNavigator) ((ManagerBaseActivity) context).createPagerAdapter(4);
        } catch (Exception e) {
            throw new ClassCastException(context.toString()
                    + " must implement ChangeOrderApprovalFragmentListener and WorkforceNavigationListenerTemp");
        }
    }

    @Override
    public void onClick(View pV) {

        // The two header ids run the same navigation as the header listener callbacks.
        switch (pV.getId()) {
            case R.id.change_detail_change_order_header_view:
                if (approvalCard != null) {
                    int detailType = approvalCard.getDetailType();
                    String engagementId = approvalCard.getRequestId();
                    trackEvent("Engagement ChangeOrder Approval", "Engagement Detail Tapped", null);
                    engagementNavigator.openEngagement(1, detailType, engagementId);
                }
                break;
            case R.id.change_detail_threshold_header_view:
                if (approvalCard != null) {
                    int detailType = approvalCard.getDetailType();
                    String engagementId = approvalCard.getRequestId();
                    trackEvent("Engagement ChangeOrder Approval", "Engagement Detail Tapped", null);
                    engagementNavigator.openEngagement(1, detailType, engagementId);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        this.id = bundle.getString("id");
        this.type = bundle.getInt("type");
        this.position = bundle.getInt("position");
        this.opUnitId = bundle.getString("OPUnitID");
        this.requestPending = bundle.getBoolean("isdelegate");
        this.fromSource = bundle.getInt("from");

        // For billing items from source 2, the detail is keyed by the item's bId rather than the
        // id argument, so id is replaced before any fetch.
        if (this.fromSource == 2 && this.type == 3) {
            ChangesCardActionItem item = (ChangesCardActionItem)
                    ActionItemManager.getInstance().getItem(position);
            if (type == 3) {
                id = String.valueOf(item.bId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The content layout is inflated without attaching and handed to createContentView from
        // the base class; the base root view is what gets returned.
        View contentView = inflater.inflate(R.layout.mgr_change_order_detail_fragment_temp, container, false);
        createContentView(contentView);
        setupViews(contentView);

        return rootView;
    }

    @Override
    public void onDetach() {
        // Dropped on detach so that a late click does not reach the activity's pager adapter.
        engagementNavigator = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Cancels pending requests registered under this fragment's toString() tag.
        ApiServiceManager.Companion.getInstance().cancelRequest(this.toString());
        super.onPause();
    }

    @Override
    public void onRejectClicked() {
        String note = approvalCard.getApproverNote();
        if (!TextUtils.isEmpty(note)) {
            // Unlike onSubmitNote, the localized submitted-note message is appended to the
            // existing note before the rejection is sent.
            submitRejection(String.format("%s %s", note, getString(R.string.label_note_submitted_msg)));
        } else {
            openCommentEditor();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Binds when the page becomes visible after its view exists; this is how a card fetched
        // while hidden is finally shown.
        if (isVisible && getView() != null) {
            bindModel();
        }
    }

    @Override
    public void onApproveClicked() {
        // Approves without a confirmation dialog, using whatever note is on the card.
        submitApproval(approvalCard.getApproverNote());
    }
}
