/*
 * Base card for time card action items that sends approve or reject requests for its TypedCard
 * through TimeCardActionRepository and handles the server's answer. The approve and reject buttons
 * found in onFinishInflate report clicks to this view. Both actions show progress, then on a typed
 * result hide it after a delay and pass the response to handleResponse. handleResponse maps the
 * status code to a message, removes the item from ActionItemManager where the code calls for it,
 * and notifies the listener. setDataSource must run before any button press, since both actions
 * read actionItem, and it also passes the built card model to setModel for subclasses.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import app.util.NetworkUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardActionItemBaseResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListApproveResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListRejectResponse;

import actionitems.manager.ActionItemManager;

import app.labels.ErrorCodeManager;

import app.navigation.ContentSuffixer;

import actioncards.ActionCard;
import actioncards.TypedCard;

import app.selection.SelectableItem;

import timecard.action.TimeCardActionRepository;

import review.SupplierReviewRepository;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment.CommentSubmitListener;

import java.util.ArrayList;
import java.util.List;

public abstract class TimeBaseCardView extends BaseCardView {

    /**
     * Set by setDataSource; the approve, reject and response paths all read its id, type, title or
     * item, so it must be set before any of them run.
     */
    private TypedCard actionItem;

    public TimeBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * res must be a TimeCardListRejectResponse or a TimeCardListApproveResponse; any other subtype
     * fails the cast in the else branch. Example: a reject answered with 215 leaves itemsToRemove
     * empty, shows the error toast and reports completion with (true, true).
     */
    private void handleResponse(TimeCardActionItemBaseResponse res) {
        final List itemsToRemove = new ArrayList<>(1);
        final int statusCode;
        if (res instanceof TimeCardListRejectResponse) {
            statusCode = ((TimeCardListRejectResponse) res).data.statusCode;
        } else {
            statusCode = ((TimeCardListApproveResponse) res).data.statusCode;
        }
        // items to remove from all views
        if (statusCode == 206 || statusCode == 207 || statusCode == 1027) {
            itemsToRemove.add(actionItem.getItem());
        }
        // Determine message and icon
        final String msg = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);
        switch (statusCode) {
            // 206 and 215 report (true, true) and return at once; 207 reports (true, false) and
            // uses a different icon.
            case 206:
            case 215:
                showFragmentMessage(msg, R.drawable.ic_toast_error);
                ActionItemManager.getInstance().removeApprovedItems(itemsToRemove);
                // Both the reference and its target are checked, since either may be null.
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onCardActionCompleted(true, true);
                }
                return;
            case 207:
                showFragmentMessage(msg, R.drawable.icn_select_error);
                ActionItemManager.getInstance().removeApprovedItems(itemsToRemove);
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onCardActionCompleted(true, false);
                }
                break;
            default:
                // Any other code, including 1027, waits until the user dismisses the dialog before
                // removing items and reporting (false, false).
                UiUtils.showMessageDialog(getContext(), msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionItemManager.getInstance().removeApprovedItems(itemsToRemove);
                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().onCardActionCompleted(false, false);
                        }
                    }
                });
        }
    }

    @Override
    protected void onApprove() {
        super.onApprove();
        if (!isLoading()) {
            return;
        }
        showProgress();
        final List<String> itemIds = new ArrayList<>(1);
        // The request takes a list of ids, which here holds only this card's id.
        itemIds.add(String.valueOf(actionItem.getId()));
        // This view's toString() is passed as the request identifier, and the handled result
        // arrives in onTypedResult, not onSuccess.
        TimeCardActionRepository.getInstance().approveListing(
                ((Activity) getContext()).getApplication(), toString(), itemIds, false,
                actionItem.getType(), new SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>>() {
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgressDelayed();
                        showError(error);
                    }

                    @Override
                    public void onSuccess(TimeCardActionItemBaseResponse res) {

                    }

                    @Override
                    public void onTypedResult(TimeCardActionItemBaseResponse arg1, List<String> arg) {
                        TimeBaseCardView.this.hideProgressDelayed();
                        handleResponse(arg1);
                    }
                });
    }

    @Override
    protected void onReject() {
        super.onReject();
        // Presses within 1000 ms of the last accepted press are ignored, and lastClickTime changes
        // only when a press gets through.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        showCommentDialog(
                new CommentSubmitListener() {
                    @Override
                    public void onSubmit(String comment) {
                        final String itemId = String.valueOf(actionItem.getId());
                        comment = ContentSuffixer.appendSuffix(getContext(), comment, 0);
                        // With no connection the submit returns without showing progress or
                        // sending the request.
                        if (!NetworkUtils.isConnected(getContext())) {
                            return;
                        }
                        showProgress();
                        TimeCardActionRepository.getInstance().rejectListing(
                                ((Activity) getContext()).getApplication(), toString(), itemId, comment,
                                actionItem.getType(), new SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>>() {
                                    // As with approval, a reject error hides the progress
                                    // indicator and shows the error.
                                    @Override
                                    public void onError(com.obrano.wand.common.dto.Error error) {
                                        hideProgressDelayed();
                                        showError(error);
                                    }

                                    @Override
                                    public void onSuccess(TimeCardActionItemBaseResponse res) {

                                    }

                                    @Override
                                    public void onTypedResult(TimeCardActionItemBaseResponse arg1, List<String> arg) {
                                        TimeBaseCardView.this.hideProgressDelayed();
                                        handleResponse(arg1);
                                    }
                                });
                    }
                }
                , actionItem.getTitle());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final ImageButton approveBtn = findViewById(R.id.approve_btn);
        approveBtn.setOnClickListener(this);
        final ImageButton rejectBtn = findViewById(R.id.reject_btn);
        rejectBtn.setOnClickListener(this);
    }

    @Override
    public void setDataSource(ActionCard source) {
        super.setDataSource(source);
        // source must be a TypedCard, or the cast fails. setModel runs right after it, so subclass
        // views must already be inflated.
        actionItem = (TypedCard) source;
        setModel(actionItem.buildCard());
    }

    // Subclasses bind the card model to their views.
    void setModel(SelectableItem model) {
    }
}
