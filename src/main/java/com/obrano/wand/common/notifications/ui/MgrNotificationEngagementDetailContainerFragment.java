/*
 * Wraps a WorkforceDetailFragment for one engagement in a manager screen with a header.
 * onCreateView must run first: it installs the container layout into the base fragment's content
 * area and hides the header's right view. onActivityCreated then reads the engagement id and type
 * from the arguments, sets the localized title and places the detail fragment as a child. The
 * message and action callbacks do nothing.
 */
package com.obrano.wand.common.notifications.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailFragment;

import app.labels.LocalizedLabels;

public class MgrNotificationEngagementDetailContainerFragment extends ManagerBaseFragment implements ManagerBaseFragment.MessageListener, ManagerBaseFragment.ActionListener {

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be set before the fragment is attached, or getArguments() returns null
        // and this throws. A missing key yields 0.
        long engagementId = getArguments().getLong("eng_id");
        int type = getArguments().getInt("eng_type");
        // A new child is built each time onActivityCreated runs, including after recreation.
        WorkforceDetailFragment engagementDetailFragment = WorkforceDetailFragment.newInstance(engagementId,  type, 1, false, false, 0);
        headerView.setTitle(LocalizedLabels.INSTANCE.getEngagementDetails(getContext()));

        FragmentNavigator.replaceChildFragment(this, R.id.eng_detail_container, engagementDetailFragment);
    }

    @Override public void onMessage(String message) {}

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // createContentView must run before headerView.hideRightView(), and that before setTitle in
        // onActivityCreated.
        createContentView(inflater.inflate(R.layout.mgr_notification_engagement_detail_container_fragment, container, false));
        headerView.hideRightView();
        return view;
    }

    @Override
    public void onActionDone() {

    }
}
