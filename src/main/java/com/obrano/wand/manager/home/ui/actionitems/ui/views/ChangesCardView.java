/*
 * Shows one change-approval card and performs its approve and reject actions. setDataSource casts
 * the card to ChangesCardBase, builds a SelectableItem and fills the views. Approve goes through
 * BaseCardView.onClick, which shows progress, and then to ChangeApprovalManager; reject first
 * debounces taps and asks for a comment in a slide-up sheet. On an accepted status the item is
 * removed through ActionItemManager and the listener is told to drop the card, while any other
 * status only shows the message.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import actioncards.ActionCard;
import actioncards.ChangesCardBase;

import actionitems.manager.ActionItemManager;

import app.changeapproval.ChangeApprovalManager;
import app.labels.ErrorMessages;
import app.labels.ErrorCodeManager;
import app.selection.SelectableItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;

import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment.CommentSubmitListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChangesCardView extends BaseCardView {

    /**
     * Set by setDataSource; approve, reject and the comment title all read from it, so it has to
     * be set before any button is tapped.
     */
    private ChangesCardBase dataSource;

    private TextView titleText;

    private TextView dateLabelText;
    private TextView dateValueText;

    private TextView requirementText;
    private TextView designationText;

    private TextView requestedByLabel;

    private TextView amountLabel;
    private AutoShrinkTextView amountValue;

    public ChangesCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends a one-element set holding this card's item with an empty comment; both callbacks do
     * nothing while the activity is gone or finishing.
     */
    private void approveChange(){
        this.showProgress();

        Set<ChangesCardActionItem> userChangedRequirements = new HashSet<ChangesCardActionItem>(1);
        Set<ChangesCardActionItem> failedIds = new HashSet<>();
        userChangedRequirements.add(dataSource.getItem());

        ChangeApprovalManager.obtain().approveItems(getActivity().getApplication(), userChangedRequirements, "", this.toString(), false, false, failedIds, new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {

            @Override
            public void onSuccess(RequestApproveOrRejectResponse requestApproveOrRejectResponse) {
                if (getActivity() != null && !getActivity().isFinishing()){
                    hideProgressDelayed();

                    // The status code is turned into a display message before the code chooses how
                    // to show it.
                    String message = ErrorCodeManager.getSharedInstance().getErrorMessage(requestApproveOrRejectResponse.response.status);

                    // statuses 206 and 1027 count as approved
                    switch (requestApproveOrRejectResponse.response.status) {
                        case 206:
                        case 1027:
                            showFragmentMessage(message, R.drawable.ic_toast_error);
                            break;
                        default:
                            UiUtils.showMessageDialog(getActivity(), message, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                    }

                    // Traced for status 206: the message goes to the content fragment, the single
                    // item is copied into a list and removed from ActionItemManager, and the
                    // listener gets shouldRemoveItem true. Any other status shows a dialog and
                    // keeps the card.
                    if(requestApproveOrRejectResponse.response.status == 206 || requestApproveOrRejectResponse.response.status == 1027) {
                        List<ChangesCardActionItem> approvedItems = new ArrayList<>(userChangedRequirements.size());
                        approvedItems.addAll(userChangedRequirements);
                        ActionItemManager.getInstance().removeApprovedItems(approvedItems);

                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().onCardActionCompleted(true, true);
                        }
                    }
                }
            }

            @Override
            public void onError(Error error) {
                if (getActivity() != null && !getActivity().isFinishing()){
                    hideProgressDelayed();

                    showError(error);
                }
            }
        });
    }

    /**
     * Unlike approve, this sends the comment from the sheet and shows progress only after the item
     * set is built; only status 207 counts as rejected.
     */
    private void rejectChange(String comment) {
        Set<ChangesCardActionItem> userChangedRequirements = new HashSet<ChangesCardActionItem>(1);
        userChangedRequirements.add(dataSource.getItem());

        this.showProgress();
        ChangeApprovalManager.obtain().rejectItems(getActivity().getApplication(), userChangedRequirements, comment, this.toString(), false, false, new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {

            @Override
            public void onSuccess(RequestApproveOrRejectResponse requestApproveOrRejectResponse) {
                if (getActivity() != null && !getActivity().isFinishing()){
                    hideProgressDelayed();

                    String message = ErrorCodeManager.getSharedInstance().getErrorMessage(requestApproveOrRejectResponse.response.status);

                    switch (requestApproveOrRejectResponse.response.status) {
                        case 207:
                            showFragmentMessage(message, R.drawable.icn_select_error);
                            // The rejected item is removed through the same removeApprovedItems
                            // call that approvals use, then the listener is told to drop the card
                            // with requestInProgress false.
                            List<ChangesCardActionItem> rejectedItems = new ArrayList<>(userChangedRequirements.size());
                            rejectedItems.addAll(userChangedRequirements);
                            ActionItemManager.getInstance().removeApprovedItems(rejectedItems);

                            if (listenerRef != null && listenerRef.get() != null) {
                                listenerRef.get().onCardActionCompleted(true, false);
                            }
                            break;

                        default:
                            // Any status other than 207 is shown as an error dialog built from its
                            // message with code 0, and the card stays.
                            showError(new Error(0, message));
                    }
                }
            }

            @Override
            public void onError(Error error) {
                if (getActivity() != null && !getActivity().isFinishing()){
                    hideProgressDelayed();

                    showError(error);
                }
            }
        });
    }

    /**
     * getRange and its lower pair must be non-null, since both are read without a check; the upper
     * pair is optional and toggles the amount views.
     */
    private void setModel(SelectableItem model){
        titleText.setText(model.getName());

        SelectableItem.ItemInfo details = model.getDetails();
        requirementText.setText(details.getCode());
        // The designation is only ever made visible here; an empty description leaves it as the
        // layout set it.
        if (!TextUtils.isEmpty(details.getDescription())){
            designationText.setVisibility(VISIBLE);
            designationText.setText(details.getDescription());
        }
        if (!TextUtils.isEmpty(details.getStatus())) {
            // The status text is parsed as HTML, so markup in it is rendered.
            requestedByLabel.setText(Html.fromHtml(details.getStatus()));
            requestedByLabel.setVisibility(VISIBLE);
        }else {
            requestedByLabel.setVisibility(GONE);
        }


        SelectableItem.Bounds range = model.getRange();
        dateLabelText.setText(range.getLower().first);
        dateValueText.setText(range.getLower().second);

        if (range.getUpper() != null){
            amountLabel.setText(range.getUpper().first);
            amountValue.setText(range.getUpper().second);
            amountLabel.setVisibility(VISIBLE);
            amountValue.setVisibility(VISIBLE);
        }else {
            amountLabel.setVisibility(GONE);
            amountValue.setVisibility(GONE);
        }
    }

    /**
     * Proceeds only while the progress bar is visible, which BaseCardView.onClick makes true just
     * before calling this; a direct call without showProgress does nothing.
     */
    @Override
    protected void onApprove() {
        super.onApprove();

        if (isLoading()) {
            approveChange();
        }
    }

    @Override
    protected void onReject() {
        super.onReject();

        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        // Only accepted taps update the time, so with taps at 5000, 5600 and 6100 ms the second is
        // dropped (600 < 1000) and the third passes (1100 since 5000).
        lastClickTime = SystemClock.elapsedRealtime();

        // Submitting the comment sheet hands its text to rejectChange; the sheet is titled with
        // the requester's name.
        showCommentDialog(new CommentSubmitListener() {
            @Override
            public void onSubmit(String commentData) {
                rejectChange(commentData);
            }
        }, dataSource.getRequesterName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = findViewById(R.id.title);
        dateLabelText = findViewById(R.id.date_label);
        dateValueText = findViewById(R.id.date_value);
        requirementText = findViewById(R.id.requirement);
        designationText = findViewById(R.id.designation);
        requestedByLabel = findViewById(R.id.requested_by_label);
        amountLabel = findViewById(R.id.amount_label);
        amountValue = findViewById(R.id.amount_value);
        // The buttons are kept only as locals; registering this view as their listener sends taps
        // to BaseCardView.onClick.
        ImageButton approveButton = findViewById(R.id.approve_btn);
        approveButton.setOnClickListener(this);
        ImageButton rejectButton = findViewById(R.id.reject_btn);
        rejectButton.setOnClickListener(this);
    }

    @Override
    public void setDataSource(ActionCard dataSource) {
        super.setDataSource(dataSource);
        // Any ActionCard that is not a ChangesCardBase fails this cast; setModel then needs the
        // views, so this call must follow inflation.
        this.dataSource = (ChangesCardBase) dataSource;

        setModel(this.dataSource.buildCard());
    }
}
