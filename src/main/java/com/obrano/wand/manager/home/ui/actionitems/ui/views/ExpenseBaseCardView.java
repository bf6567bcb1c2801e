/*
 * Base for expense-style action cards that adds approve and reject actions backed by
 * ExpenseApprovalManager. setDataSource keeps the card as an IdentifiableCard and passes its built
 * SelectableItem to setModel. The base setModel toggles the policy-violation icon, and subclasses
 * override it to fill their own views. Approve sends the card's single id through approveItems.
 * Reject first opens a comment dialog and then sends rejectItems from submitDecision. On a success
 * status the id is cleared from the manager's checked set and the listener in listenerRef is told
 * the action completed. onFinishInflate must run before setDataSource, because subclass setModel
 * overrides use views looked up there.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import actioncards.ActionCard;
import actioncards.IdentifiableCard;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment.CommentSubmitListener;
import app.labels.ErrorMessages.ResultCallback2;
import app.labels.ErrorCodeManager;
import app.selection.SelectableItem;
import app.util.NetworkUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;

import java.util.HashSet;
import java.util.Set;

import expense.approval.ExpenseApprovalManager;

public abstract class ExpenseBaseCardView extends BaseCardView {

    /**
     * Set in setDataSource and read by approve and reject for the id and the dialog title, so
     * setDataSource must have run before either action.
     */
    private IdentifiableCard model;
    /**
     * Null until onFinishInflate finds it, which is why setModel checks it before use.
     */
    private ImageView policyViolationView;

    public ExpenseBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends a rejection with the user's comment for this one card. When the activity reports no
     * connection, nothing is sent and nothing is shown.
     */
    private void submitDecision(String comment) {
        if (NetworkUtils.isConnected(getActivity())) {
            // The manager takes a set of string ids, so the card's id is converted to a String and
            // wrapped in a one-element set.
            final Set<String> ids = new HashSet<>(1);
            ids.add(String.valueOf(model.getId()));

            boolean hasComment = !TextUtils.isEmpty(comment);

            // Progress is shown before the request, and each callback path that reaches the UI
            // hides it with hideProgressDelayed.
            showProgress();
            ExpenseApprovalManager.getInstance().rejectItems(getActivity().getApplication(), ids, comment, this.toString(), new ResultCallback2<RequestApproveOrRejectResponse>() {
                @Override
                public void onSuccess(RequestApproveOrRejectResponse response) {
                    // If the activity is gone or finishing, the callback returns before touching
                    // any view.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    hideProgressDelayed();
                    String message;
                    message = ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status);
                    // Only status 207 counts as success here. It shows the message, clears the id
                    // from the checked set and notifies the listener with (true, false). Any other
                    // status shows the looked-up message in a dialog and leaves the card as it is.
                    if (response.response.status == 207) {
                        showFragmentMessage(message, R.drawable.ic_user_selfie_success);
                        ExpenseApprovalManager.getInstance().clearChecked(ids);

                        // listenerRef may be null, or its referent may have been collected, so
                        // both are checked.
                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().onCardActionCompleted(true, false);
                        }
                    } else {
                        UiUtils.showMessageDialog(getContext(), message, null);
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

    @Override
    protected void onApprove() {
        // The base handler runs first. A request is then sent only when isLoading() returns true
        // and the context reports a connection. Otherwise nothing more happens.
        super.onApprove();

        if (isLoading()) {
            if (NetworkUtils.isConnected(getContext())) {
                final Set<String> ids = new HashSet<>(1);
                ids.add(String.valueOf(model.getId()));

                showProgress();
                // Instances of TelvaRoExpenseCardView, including its subclasses, send "Project".
                // Every other subclass sends "Expense".
                final String appName = (this instanceof TelvaRoExpenseCardView) ? "Project" : "Expense";
                ExpenseApprovalManager.getInstance()
                        .approveItems(((Activity) getContext()).getApplication(), ids, false, ExpenseBaseCardView.this.toString(), true, appName,
                                new ResultCallback2<RequestApproveOrRejectResponse>() {
                                    @Override
                                    public void onSuccess(RequestApproveOrRejectResponse response) {
                                        if (getActivity() == null || getActivity().isFinishing()) return;
                                        hideProgressDelayed();
                                        int statusCode = response.response.status;
                                        String message = ErrorCodeManager.getSharedInstance().getErrorMessage(response.response.status);

                                        // Statuses 206 and 1027 are treated as success and get the
                                        // progress_complete_v message. Every other status gets a
                                        // dialog with a click listener that does nothing.
                                        if (statusCode == 206
                                                || statusCode == 1027) {
                                            showFragmentMessage(message, R.drawable.progress_complete_v);
                                        } else {
                                            UiUtils.showMessageDialog(getContext(), message, new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            });
                                        }

                                        // This is the same success test, repeated so that only 206
                                        // or 1027 clear the checked id and notify the listener
                                        // with (true, true).
                                        if (statusCode == 206
                                                || statusCode == 1027) {
                                            ExpenseApprovalManager.getInstance().clearChecked(ids);

                                            if (listenerRef != null && listenerRef.get() != null) {
                                                listenerRef.get().onCardActionCompleted(true, true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(com.obrano.wand.common.dto.Error error) {
                                        if (getActivity() == null || getActivity().isFinishing()) return;
                                        hideProgressDelayed();
                                        showError(error);
                                    }
                                }
                        );
            }
        }
    }

    @Override
    protected void onReject() {
        super.onReject();

        // Debounce: a tap less than 1000 ms after the last accepted one is ignored. For example,
        // with lastClickTime at 5000 a tap at 5600 gives 600 < 1000 and returns. lastClickTime
        // moves only when a tap is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        showCommentDialog(new CommentSubmitListener() {
            @Override
            public void onSubmit(String comment) {
                submitDecision(comment);
            }
        }, model.getTitle());
    }

    @Override
    protected void onFinishInflate() {
        // After the base setup, this view is registered as the click listener for both action
        // buttons and for the policy icon.
        super.onFinishInflate();

        ((ImageButton) findViewById(R.id.approve_btn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.reject_btn)).setOnClickListener(this);
        policyViolationView = findViewById(R.id.policy_violation_iv);
        policyViolationView.setOnClickListener(this);
    }

    @Override
    public void setDataSource(ActionCard model) {
        // The cast throws ClassCastException if the card is not an IdentifiableCard.
        super.setDataSource(model);

        this.model = (IdentifiableCard) model;
        setModel(this.model.buildCard());
    }

    /**
     * Shows the policy icon only when the item is non-null and enabled. A null item hides it.
     * Subclass overrides call this first and then fill their fields.
     */
    void setModel(SelectableItem model) {
        if (policyViolationView != null) {
            if (model != null && model.isEnabled()) {
                policyViolationView.setVisibility(VISIBLE);
            } else {
                policyViolationView.setVisibility(GONE);
            }
        }
    }
}
