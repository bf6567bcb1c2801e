/*
 * Base class for the action-item list pages. It inflates a shared layout that holds a multi-choice
 * list, progress bar, empty view and approve button. It reports loading state and selection counts
 * to the parent fragment through callback interfaces. The parent must be a
 * ManagerBasePagerFragment, because initViews casts to it to enable nested scrolling.
 */
package com.obrano.wand.manager.actionitems.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.common.ui.ManagerBasePagerFragment;

import app.labels.LocalizedLabels;

public abstract class ActionItemsListFragment extends ManagerBaseFragment
{
    protected Button approveButton;
    protected ListView listView;
    protected ProgressBar progressBar;
    protected TextView emptyText;
    /**
     * Both listeners stay null when the parent does not implement them; updateApprovalCount checks
     * parentListener for null before use.
     */
    protected ActionItemListBaseFragment.TabSelectionListener tabListener;
    protected ActionItemListBaseFragment.ListHostCallback parentListener;


    private void initViews(View rootView) {
        // A parent that is not a ManagerBasePagerFragment makes the cast on the next line throw
        // ClassCastException.
        setupContentView(rootView);
        ((ManagerBasePagerFragment)getParentFragment()).enableNestedScrolling(rootView);
        listView = rootView.findViewById(R.id.actionItemsListView);
        progressBar = rootView.findViewById(R.id.progressBar);
        emptyText = rootView.findViewById(R.id.emptyView);
        // Multiple choice lets several rows be checked for approval at once. Items not taking
        // focus keeps row clicks going to the list.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setItemsCanFocus(false);
        approveButton = rootView.findViewById(R.id.approve_btn);
        approveButton.setText(LocalizedLabels.billingApprove(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's root view is returned. The inflated layout is handed to
        // createContentView and then wired up in initViews.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.action_items_list_base_layout, container, false);
        createContentView(v);
        initViews(v);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Each cast is tried in turn. If the first succeeds and the second throws,
            // parentListener is kept and tabListener stays null.
            parentListener = (ActionItemListBaseFragment.ListHostCallback) getParentFragment();
            tabListener = (ActionItemListBaseFragment.TabSelectionListener) getParentFragment();
        } catch (Exception e) {
            // parent fragment does not implement the callbacks
        }
    }

    protected void notifyParentLoading(boolean isLoading) {
        // The instanceof check makes this a no-op for parents that do not listen for loading
        // changes.
        if (getParentFragment() instanceof ActionItemListBaseFragment.LoadingListener) {
            ((ActionItemListBaseFragment.LoadingListener)getParentFragment()).onLoadingChanged(isLoading);
        }
    }

    protected void updateApprovalCount(boolean selected, int selectedCount) {
        if (parentListener != null) {
            if (selected)
                parentListener.onItemSelected(selectedCount);
            else {
                parentListener.onItemSelected(0);
                parentListener.onCancel();
            }
        }
    }
}
