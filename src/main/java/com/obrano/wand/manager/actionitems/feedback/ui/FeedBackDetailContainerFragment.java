/*
 * Reads the selected feedback id and a boolean flag from its arguments and embeds a
 * FeedBackDetailFragment in its child container. It then serves as that child's HostCallback,
 * putting title and subtitle text and the right icon on the header. A tap on the header's right
 * view is passed down to the child as a submit. Parent and child are linked only through this
 * callback interface and the feedback_detail_container id.
 */
package com.obrano.wand.manager.actionitems.feedback.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

/**
 * The fragment that holds the FeedBackDetailFragment by providing an embedded container (id: feedback_detail_container).
 * This class controls host title, subtitle and right image
 * This class also shows the detail view fragment
 */
public class FeedBackDetailContainerFragment extends ManagerBaseFragment implements FeedBackDetailFragment.HostCallback {

    private void showDetailFragment() {
        // Used when there are no arguments or the key is absent: id 0 and a false flag.
        int selectedFeedBackId = 0;
        boolean delegateFeedBack = false;
        Bundle args = getArguments();
        if (args != null) {
            selectedFeedBackId = args.containsKey("com.obrano.wand.feedback.selected_item_id") ? args.getInt("com.obrano.wand.feedback.selected_item_id") : 0;
            delegateFeedBack = args.containsKey("com.obrano.wand.feedback.nondelegate.selected_item_id") ? args.getBoolean("com.obrano.wand.feedback.nondelegate.selected_item_id") : false;
        }

        // The third argument follows the flag: 1 when delegateFeedBack is true, 3 when it is
        // false.
        Fragment detailFragment = FeedBackDetailFragment.newInstance(selectedFeedBackId, delegateFeedBack, delegateFeedBack ? 1 : 3);
        FragmentNavigator.replaceChildFragment(this, R.id.feedback_detail_container, detailFragment);
    }

    /* -----------------------------------------------------------------------------------------------------
     *   Interface implemented methods
     * -----------------------------------------------------------------------------------------------------
     */
    @Override
    public void showTitle(String title, String imagePath) {
        headerView.setTitle(title);
        // The second argument, imagePath, is shown as the header subtitle text.
        headerView.setSubTitle(imagePath);
    }

    @Override
    public void setNavigationIcon(int resourceID, boolean isVisible) {
        // When isVisible is false, resourceID is ignored and the right view is hidden.
        if (isVisible) {
            headerView.setRightImage(resourceID);
        } else {
            headerView.hideRightView();
        }
    }

    /**
     * Left empty, so any refresh request from the detail fragment has no effect here.
     */
    @Override
    public void refreshCards() {
    }

    /* -----------------------------------------------------------------------------------------------------
     *   Overridden methods
     * -----------------------------------------------------------------------------------------------------
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        // The content layout that holds feedback_detail_container is set before showDetailFragment
        // places the child in it.
        createContentView(inflater.inflate(R.layout.mgr_action_item_feedback_detail_container_fragment, container, false));
        // Runs on every view creation, so a recreated view gets a new detail fragment built from
        // the same arguments.
        showDetailFragment();
        return parent;
    }

    @Override
    public void onRightClick(View source) {
        super.onRightClick(source);
        // Looks up the current child in the container; the instanceof check skips the submit when
        // the slot is empty or holds another type.
        Fragment detailFragment = getChildFragmentManager().findFragmentById(R.id.feedback_detail_container);
        if (detailFragment instanceof FeedBackDetailFragment) {
            ((FeedBackDetailFragment) detailFragment).submitWithKeyboardDismiss();
        }
    }
}
