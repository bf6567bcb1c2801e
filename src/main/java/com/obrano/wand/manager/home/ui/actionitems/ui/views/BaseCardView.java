/*
 * Shared base for action-item cards, holding the progress bar, the card type and a weakly held
 * completion listener. It offers helpers for dialogs, broadcast messages and a slide-up comment
 * sheet. Its click handler shows progress before calling onApprove, so subclasses can treat a
 * visible progress bar as a pending approval, and it calls onReject directly. Subclasses override
 * those hooks and setDataSource.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import actioncards.ActionCard;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseActivity;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.worker.expense.ui.Tooltips;

import java.lang.ref.WeakReference;

import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment.CommentSubmitListener;

public abstract class BaseCardView extends FrameLayout implements View.OnClickListener {

    public interface CardActionListener {
        /**
         * shouldRemoveItem asks the host to drop the card; ChangesCardView passes
         * requestInProgress as true after an approval and false after a rejection.
         */
        void onCardActionCompleted(boolean shouldRemoveItem, boolean requestInProgress);
    }

    WeakReference<CardActionListener> listenerRef;
    /**
     * Elapsed-realtime milliseconds of the last accepted tap, which subclasses use to debounce.
     */
    long lastClickTime = 0;
    private int cardType;
    private ProgressBar progressBar;

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void onApprove(){
    }

    void onReject() {
    }

    /**
     * The progress bar's visibility doubles as the loading flag; it needs onFinishInflate to have
     * found the bar.
     */
    boolean isLoading(){
        return progressBar.getVisibility() == VISIBLE;
    }

    void showProgress(){
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideProgressDelayed(){
        // The bar stays visible for 250 ms after this call; the hiding runs later from the view's
        // message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 250);
    }

    void showError(com.obrano.wand.common.dto.Error error){
        UiUtils.showMessageDialog(getActivity(), error.getMessage(), null);
    }

    void showFragmentMessage(String message, int messageTypeId){
        // The fragment in android.R.id.content must be a ManagerBaseFragment; any other fragment
        // fails the cast, and an empty container gives a null pointer.
        ManagerBaseFragment contentFragment = (ManagerBaseFragment) getActivity().getSupportFragmentManager().findFragmentById(android.R.id.content);
        contentFragment.sendMessageBroadcast(message, messageTypeId);
    }

    /**
     * Assumes the view's context is the BaseActivity itself, not a wrapper around it.
     */
    BaseActivity getActivity(){
        return (BaseActivity) getContext();
    }

    void showCommentDialog(final CommentSubmitListener callback, String requesterName) {
        ManagerBaseActivity activity = (ManagerBaseActivity)getContext();
        // The requester name becomes the sheet title and the card type is passed along; the sheet
        // slides up over the activity's content container.
        CommentsAddOrUpdateFragment fragment = CommentsAddOrUpdateFragment.createWithTitle(requesterName, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
            @Override
            public void onSubmit(String comment) {
                callback.onSubmit(comment);
            }
        }, getCardType());

        FragmentNavigator.addFragmentSlideUp(activity.getSupportFragmentManager(), android.R.id.content, fragment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = findViewById(R.id.progressBar);
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setListener(CardActionListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public void setDataSource(ActionCard card){

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.approve_btn:
                showProgress();
                onApprove();
                break;

            case R.id.reject_btn:
                onReject();
                break;

            case R.id.policy_violation_iv:
                Tooltips.show(view.getContext(), view, LocalizedLabels.instance.getExpenseViolationLabel(view.getContext()));
                break;
        }
    }
}
