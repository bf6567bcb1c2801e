/*
 * Request action card that approves or rejects a request through RequestActionManager. For card
 * type 20, approve instead passes the request's details to the hosting context, which must
 * implement RequestOpener. setDataSource stores the card as a RequestCardBase and fills the views
 * through setModel. On approve, onApprove calls approveRequest, which bulk-approves the matching
 * entry from ActionItemManager's request list. On reject, onReject shows a comment dialog, appends
 * a suffix to the comment and calls rejectRequest. On a success status either path removes the
 * card's request item from ActionItemManager and notifies the listener held in listenerRef.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import actioncards.ActionCard;
import actioncards.RequestCardBase;
import actionitems.manager.ActionItemManager;
import app.labels.ErrorMessages.ResultCallback2;
import app.labels.ErrorCodeManager;
import app.navigation.ContentSuffixer;
import app.requestactions.RequestActionManager;
import app.selection.SelectableItem;
import app.selection.SelectableItem.Bounds;
import app.selection.SelectableItem.ItemInfo;
import app.util.NetworkUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;

import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment.CommentSubmitListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RequestCardView extends BaseCardView {

    public RequestCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView titleView;
    private TextView dateLabelView;
    private TextView dateValueView;
    private TextView requirementView;
    private TextView jobTitleView;
    private TextView requestedByLabelView;
    private TextView requestedByView;
    private TextView amountLabelView;
    private AutoShrinkTextView amountValueView;
    /**
     * Set in setDataSource; the source of the id, type, card type and request item used by every
     * action.
     */
    private RequestCardBase requestItem;

    /**
     * The hosting context must implement this, since onApprove casts getContext() to it for type
     * 20 cards. It receives the fields of the card's RequestCardActionItem plus listenerRef.
     */
    public interface RequestOpener {
        void openRequest(long id, String workerName, String supplier,
                                       int rating, String requirement, long requestId,
                                       long requestResumeId, String startDate, String endDate, String note, WeakReference<CardActionListener> listenerRef);
    }

    /**
     * Nothing is sent without a connection. When connected, progress is shown and a one-element
     * list is approved.
     */
    private void approveRequest() {
        if (NetworkUtils.isConnected(getActivity())) {
            showProgress();

            List<RequestCardActionItem> ids = new ArrayList<>(1);
            // The entry sent is the one found by id in ActionItemManager.requestCardItems, not the
            // card's own request item object.
            int index = ActionItemManager.getInstance().indexOfRequestItem(requestItem.getId());
            ids.add(ActionItemManager.getInstance().requestCardItems.get(index));
            RequestActionManager.getInstance()
                    .bulkApprove(getActivity().getApplication(), ids, requestItem.getType(), "", RequestCardView.this.toString(), false,
                            new ResultCallback2<RequestApproveOrRejectResponse>() {
                                @Override
                                public void onSuccess(RequestApproveOrRejectResponse response) {
                                    hideProgressDelayed();
                                    int status = response.response.status;
                                    // Statuses 206 and 1027 count as success. The card's request
                                    // item is removed from ActionItemManager and the listener gets
                                    // (true, true). Any other status is wrapped in an Error with
                                    // code 0 and the looked-up message, then shown through
                                    // showError.
                                    if (status == 206
                                            || status == 1027) {
                                        String message = ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status);
                                        showFragmentMessage(message, R.drawable.progress_complete_v);

                                        // This local list shadows the one sent above and holds
                                        // requestItem.getRequestItem() for removal.
                                        List<RequestCardActionItem> ids = new ArrayList<>(1);
                                        ids.add(requestItem.getRequestItem());
                                        ActionItemManager.getInstance().removeApprovedItems(ids);
                                        CardActionListener listener = listenerRef != null ? listenerRef.get() : null;
                                        if (listener != null) {
                                            listener.onCardActionCompleted(true, true);
                                        }
                                    } else {
                                        showError(new com.obrano.wand.common.dto.Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status)));
                                    }
                                }

                                @Override
                                public void onError(com.obrano.wand.common.dto.Error error) {
                                    hideProgressDelayed();
                                    showError(error);
                                }
                            });
        }
    }

    /**
     * The id sent depends on the card type. Type 20 sends the request item's requestResumeId, and
     * other types send requestItem.getId(). For example, a type 20 card with id 10 and
     * requestResumeId 55 sends 55.
     */
    private void rejectRequest(String comment) {
        if (NetworkUtils.isConnected(getActivity())) {
            showProgress();
            RequestActionManager.getInstance()
                    .rejectRequest(getActivity().getApplication(), requestItem.getCardType() == 20 ?
                                    requestItem.getRequestItem().requestResumeId : requestItem.getId(), requestItem.getType(),
                            comment, RequestCardView.this.toString(), new ResultCallback2<RequestApproveOrRejectResponse>() {
                                @Override
                                public void onSuccess(RequestApproveOrRejectResponse response) {
                                    hideProgressDelayed();
                                    String message = ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status);
                                    // Only status 207 counts as success. It removes the card's
                                    // request item and notifies the listener with (true, false).
                                    // Other statuses are shown as an Error with code 0.
                                    if (response.response.status == 207) {
                                        showFragmentMessage(message, R.drawable.ic_user_selfie_success);

                                        List<RequestCardActionItem> ids = new ArrayList<>(1);
                                        ids.add(requestItem.getRequestItem());
                                        ActionItemManager.getInstance().removeApprovedItems(ids);
                                        CardActionListener listener = listenerRef != null ? listenerRef.get() : null;
                                        if (listener != null) {
                                            listener.onCardActionCompleted(true, false);
                                        }
                                    } else {
                                        showError(new com.obrano.wand.common.dto.Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status)));
                                    }
                                }

                                @Override
                                public void onError(com.obrano.wand.common.dto.Error error) {
                                    hideProgressDelayed();
                                    showError(error);
                                }
                            });
        }
    }

    /**
     * Mapping: code goes to the requirement, description to the requested-by label and status to
     * the requested-by value. The note sets the job title, which is shown only when
     * TextUtils.isBlank returns false.
     */
    private void setModel(SelectableItem model) {
        titleView.setText(model.getName());
        ItemInfo info = model.getDetails();
        requirementView.setText(info.getCode());
        requestedByLabelView.setText(info.getDescription());
        requestedByView.setText(info.getStatus());

        if (!TextUtils.isBlank(info.getNote())) {
            jobTitleView.setVisibility(VISIBLE);
            jobTitleView.setText(info.getNote());
        } else {
            jobTitleView.setVisibility(GONE);
        }

        // The lower bound fills the date row and the upper bound fills the amount row.
        Bounds bounds = model.getRange();
        dateLabelView.setText(bounds.getLower().first);
        dateValueView.setText(bounds.getLower().second);

        amountLabelView.setText(bounds.getUpper().first);
        amountValueView.setText(bounds.getUpper().second);
    }

    @Override
    protected void onApprove() {
        super.onApprove();

        // Type 20 cards make no network call here. After hideProgressDelayed and a 1000 ms
        // debounce, the request is opened through the context as a RequestOpener with an empty
        // note. A context that does not implement RequestOpener throws ClassCastException.
        if (requestItem.getCardType() == 20) {
            hideProgressDelayed();
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            RequestCardActionItem requestCardItem = requestItem.getRequestItem();
            ((RequestOpener) getContext()).openRequest(requestCardItem.id, requestCardItem.workerName,
                    requestCardItem.supplier, requestCardItem.rating, requestCardItem.requirement,
                    requestCardItem.requestId, requestCardItem.requestResumeId, requestCardItem.startDate,
                    requestCardItem.endDate, "", listenerRef);
        } else if (isLoading()) {
            approveRequest();
        }
    }

    @Override
    protected void onReject() {
        super.onReject();

        // A tap less than 1000 ms after the last accepted tap is ignored. lastClickTime is updated
        // only when the tap passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The dialog title is formatted from rejection_sub_title_requests with the status value,
        // but only when the item, its details and its code are all non-null. Otherwise the title
        // is empty.
        SelectableItem model = requestItem.buildCard();
        String title = (model != null && model.getDetails() != null && model.getDetails().getCode() != null) ?
                getResources().getString(R.string.rejection_sub_title_requests, model.getDetails().getStatus()) : "";

        showCommentDialog(new CommentSubmitListener() {
            @Override
            public void onSubmit(String comment) {
                // The comment goes through ContentSuffixer.appendSuffix with 0 before it is sent.
                comment = ContentSuffixer.appendSuffix(getActivity(), comment, 0);
                rejectRequest(comment);
            }
        }, title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.title);
        dateLabelView = findViewById(R.id.date_label);
        dateValueView = findViewById(R.id.date_value);
        requirementView = findViewById(R.id.requirement);
        jobTitleView = findViewById(R.id.job_title_candidate_hire);
        requestedByLabelView = findViewById(R.id.requested_by_label);
        requestedByView = findViewById(R.id.requested_by);
        amountLabelView = findViewById(R.id.amount_label);
        amountValueView = findViewById(R.id.amount_value);

        ((ImageButton) findViewById(R.id.approve_btn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.reject_btn)).setOnClickListener(this);
    }

    @Override
    public void setDataSource(ActionCard model) {
        super.setDataSource(model);

        // The cast throws ClassCastException if the card is not a RequestCardBase. The stored card
        // is later read by approve and reject.
        requestItem = (RequestCardBase) model;
        setModel(requestItem.buildCard());
    }
}
