package com.obrano.wand.manager.actionitems.feedback.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import actionitems.manager.ActionItemManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem;
import com.obrano.wand.manager.actionitems.dto.response.FeedbackCardResponse;
import com.obrano.wand.manager.actionitems.ui.ActionItemListBaseFragment;
import feedback.FeedbackCardListAdapter;

import java.util.List;

/**
 * The list view to show the feedbacks card. This class also has listener when the item is clicked on the list.
 * This class notifies the host activity using {@link FeedBackListFragment.FeedbackSelectionListener} this callback.
 *
 */
public class FeedBackListFragment extends ActionItemListBaseFragment {

    /**
     * Passed as the request tag to loadFeedback.
     */
    private static final String TAG = FeedBackListFragment.class.getName();
    private List<FeedbackCardActionItem> cardItems;
    private FeedbackCardListAdapter adapter;

    /**
     * Position in cardItems of the last tapped card. It is restored as the list selection whenever
     * the adapter is rebuilt.
     */
    private int selectedIndex = 0;

    /**
     * Shows the spinner, then loads cards from the network. Without a connection it hides the
     * spinner and shows the network error, and leaves the list as it is.
     */
    private void fetchFeedbacks() {
        showProgress();
        if (isNetworkAvailable()) {
            ActionItemManager.getInstance().loadFeedback(getActivity().getApplication(), TAG, new ErrorMessages.ResultCallback2<FeedbackCardResponse>() {
                @Override
                public void onSuccess(FeedbackCardResponse result) {
                    // The list is redrawn only while this page is visible. When a hidden page
                    // becomes visible, setUserVisibleHint draws the cached cards.
                    if (getUserVisibleHint()) {
                        onFetchSuccess(FeedBackListFragment.this);
                    }
                    hideProgress();
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    // On failure the list switches to the empty view before the error is shown.
                    hideProgress();
                    onFetchError(FeedBackListFragment.this);
                    showError(error);
                }
            });
        } else {
            hideProgress();
            showEmptyView(null);
        }
    }

    /**
     * Check for the cached feedback response
     * If the response is not empty then adapter is set, otherwise empty view is set.
     */
    private void showCachedItems() {
        if (ActionItemManager.getInstance().feedbackCardItems != null && !ActionItemManager.getInstance().feedbackCardItems.isEmpty()) {
            hideEmptyView();
            // cardItems refers to the manager's own list, so clearing it in showEmptyState also
            // empties that list.
            cardItems = ActionItemManager.getInstance().feedbackCardItems;
            setupAdapter(cardItems);
        } else {
            showEmptyState();
        }
    }

    /**
     * If no feedback card found, following method is executed.
     * The method also clears the card list if exist any.
     */
    private void showEmptyState() {
        if (cardItems != null) {
            cardItems.clear();
        }
        showEmptyView(LocalizedLabels.instance.getNoFeedbackText(getContext()), R.drawable.mgr_generic_no_feedback);
    }

    private void disableGroupClicks() {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView v, View source, int groupPosition, long id) {
                // Returning true consumes the tap, so groups stay expanded and cannot be
                // collapsed.
                return true;
            }
        });
    }

    private void setupAdapter(List<FeedbackCardActionItem> cardItems) {
        adapter = new FeedbackCardListAdapter(getActivity(), this.cardItems);
        listView.setAdapter(adapter);
        // Every group is expanded up front, because group taps are consumed and can't open them.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setSelection(selectedIndex);
        disableGroupClicks();
    }

    /* -----------------------------------------------------------------------------------------------------
     *   Interfaces
     * -----------------------------------------------------------------------------------------------------
     */
    /**
     * This interface is implemented by the host activity
     */
    public interface FeedbackSelectionListener {

        /**
         * This method notifies to the container that the card is selected.
         *
         * @param position The position of the card
         * @param isDelegate If the selected card for feedback is delegate or not
         */
        void onItemSelected(int position, boolean isDelegate);
    }

    /* -----------------------------------------------------------------------------------------------------
     *   Overridden methods
     * -----------------------------------------------------------------------------------------------------
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null cache means nothing has been loaded yet, so fetch. An empty list counts as loaded
        // and shows the empty view.
        if(ActionItemManager.getInstance().feedbackCardItems == null) {
            fetchFeedbacks();
        } else if (getUserVisibleHint()) {
            showCachedItems();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View source, int groupPosition, int childPosition, long id) {
        FeedbackCardActionItem selectedChild = (FeedbackCardActionItem) adapter.getChild(groupPosition, childPosition);

        // The index is into the flat cardItems list, not the adapter's group and child position. A
        // child that isn't found is ignored.
        int index = cardItems.indexOf(selectedChild);
        if (index >= 0) {
            // The host activity must implement FeedbackSelectionListener, or the cast throws
            // ClassCastException. The delegate flag is always false here.
            selectedIndex = index;
            ((FeedbackSelectionListener)getActivity()).onItemSelected(index, false);
        }

        // The click is always consumed, even when the card isn't found.
        return true;
    }

    @Override
    public void onRefresh() {
        fetchFeedbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page reloads on resume.
        if (getUserVisibleHint()) {
            fetchFeedbacks();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before the view exists; onActivityCreated covers that case.
        if (isVisibleToUser && getView() != null) {
            notifyHostAction(false, R.id.host_back);
            showCachedItems();
        }
    }

    /* -----------------------------------------------------------------------------------------------------
     *   Callback methods
     * -----------------------------------------------------------------------------------------------------
     */
    /**
     * The call back method is calling when the fetch feedback response is successful.
     * @param fragment The fragment for which the fetch feedback response is successful.
     */
    static void onFetchSuccess(FeedBackListFragment fragment) {
        fragment.showCachedItems();
    }

    /**
     * The call back method is calling when the fetch feedback response fails.
     * @param fragment The fragment for which the fetch feedback response fails.
     */
    static void onFetchError(FeedBackListFragment fragment) {
        fragment.showEmptyState();
    }

}
