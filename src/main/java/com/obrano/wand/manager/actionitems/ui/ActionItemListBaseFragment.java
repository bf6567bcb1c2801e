/*
 * Base class for action-item list pages shown inside a pager parent fragment. It builds an
 * expandable list and an approve button and relays state to the parent. onCreateView inflates the
 * shared list layout, lets subclasses fill it through createContentView, then wires the list and
 * button. onViewCreated casts the parent fragment to its callback interfaces. A status of 1 or 2
 * selects the mode: updateListState disables the list for status 2, onActionDone re-enables it,
 * and updatePadding sets refresh and padding per mode.
 */
package com.obrano.wand.manager.actionitems.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import actionitems.manager.ActionItemManager;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.common.ui.ManagerBasePagerFragment;

import java.util.List;

public abstract class ActionItemListBaseFragment extends ManagerBaseFragment implements ActionItemManager.Listener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    protected ExpandableListView listView;

    protected Button approveButton;

    protected ListHostCallback parentListener;

    protected TabSelectionListener tabListener;

    /**
     * Any status other than 2 only hides the progress indicator. Status 2 leaves progress alone
     * and disables the list until onActionDone re-enables it.
     */
    protected void updateListState(int status) {
        notifyParentLoading(false);
        if (status != 2) {
            showProgress(false, false);
        } else {
            listView.setEnabled(false);
        }
    }

    /**
     * The button is shown only for a non-null, non-empty list; the element type is never
     * inspected.
     */
    protected void updateApproveVisibility(List<?> entries) {
        if (entries != null) {
            if (entries.size() > 0) {
                approveButton.setVisibility(View.VISIBLE);
            } else {
                approveButton.setVisibility(View.GONE);
            }
        } else {
            approveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.action_items_list_base_layout_temp, container, false);
        createContentView(content);
        setupListView(content);
        // The superclass's view is returned, not the inflated content, which is only handed to the
        // setup methods above.
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null parent casts to null for both fields. A parent that does not implement
        // ListHostCallback throws on the first cast; the exception is ignored and both listeners
        // stay null. A parent implementing only ListHostCallback sets parentListener and leaves
        // tabListener null.
        try {
            this.parentListener = (ListHostCallback) getParentFragment();
            this.tabListener = (TabSelectionListener) getParentFragment();
        } catch (Exception e) {
        }
    }

    void notifyParentLoading(boolean isLoading) {
        // The instanceof test also returns false for a null parent, so no callback is made then.
        if (getParentFragment() instanceof LoadingListener) {
            ((LoadingListener) getParentFragment()).onLoadingChanged(isLoading);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionItemManager.getInstance().clearListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause as well as on destroy, so the manager stops calling back once the
        // fragment leaves the foreground.
        ActionItemManager.getInstance().clearListener();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so tapping a group header neither expands nor
        // collapses it.
        return true;
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onSuccess(Object results) {

    }

    @Override
    public void onError(com.obrano.wand.common.dto.Error error) {
        hideProgress();
        showError(error);
    }

    @Override
    public void onComplete() {

    }

    protected void onActionDone(int status) {
        // Undoes the list disabling that updateListState applies for status 2.
        if (status == 2) {
            hideEmptyView();
            listView.setEnabled(true);
        }
        notifyParentLoading(true);
        hideProgress();
    }

    /**
     * Sets up the list view and approve button
     *
     * @param content inflated base layout
     */
    protected void setupListView(View content) {
        // The parent fragment must be a ManagerBasePagerFragment; any other parent makes the cast
        // below throw ClassCastException.
        setupContentView(content);
        ((ManagerBasePagerFragment) getParentFragment()).enableNestedScrolling(content);
        // Initializes list view
        listView = content.findViewById(R.id.list_view);
        // Assign listener to receive callbacks from ExpandableListView
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);

        // Initialize approve button
        approveButton = content.findViewById(R.id.approve_btn);
        approveButton.setText(LocalizedLabels.billingApprove(getContext()));
    }

    protected boolean shouldShowTabs() {
        return false;
    }

    protected void updatePadding(int status) {
        // The tab listener is told the status before any mode is applied. Statuses other than 1
        // and 2 stop after that notification.
        if (tabListener != null)
            tabListener.onTabSelected(status);
        switch (status) {
            case 1:
                setRefreshEnabled(false);
                listView.setPadding(0, 0, 0, 0);
                break;

            case 2:
                setRefreshEnabled(true);
                // The density-scaled 4 is truncated to an int and applied to the left, top and
                // right only, leaving the bottom flush.
                int scaledMargin = (int) UiUtils.scaleByDensity(4, getContext());
                listView.setPadding(scaledMargin, scaledMargin, scaledMargin, 0);
                break;
        }
    }

    protected void notifyHostAction(boolean isApprove, int count) {
        // An approval reports the count through onItemSelected and anything else calls onCancel.
        // Both are skipped when there is no parent listener.
        if (parentListener != null) {
            if (isApprove)
                parentListener.onItemSelected(count);
            else
                parentListener.onCancel();
        }
    }

    /**
     * Used to interact with the parent fragment
     */
    public interface ListHostCallback {

        void onCancel();

        void onStatusChanged(String rowId, boolean isExpense);

        void onItemAction(String rowId, int itemType);

        void onItemSelected(int itemCount);
    }

    /**
     * Notified of the list mode before it is applied
     */
    public interface TabSelectionListener {
        void onTabSelected(int tabPosition);
    }

    @Deprecated
    public interface LoadingListener {
        void onLoadingChanged(boolean isLoading);
    }
}
