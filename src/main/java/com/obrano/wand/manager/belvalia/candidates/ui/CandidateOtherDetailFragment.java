/*
 * Hosts either an engagement detail screen or a request detail screen as a child fragment, chosen
 * by the integer "section" argument once the activity is created. It sets the header title,
 * converts the engagement type name from the arguments to a code, and replaces the
 * detail_container child with the matching detail fragment. Titles a child posts through onMessage
 * replace the header title.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.posting.ui.PostingDetailFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailFragment;

import app.labels.LocalizedLabels;

public class CandidateOtherDetailFragment extends ManagerBaseFragment implements ManagerBaseFragment.Marker, ManagerBaseFragment.MessageListener, ManagerBaseFragment.ActionListener {

    // Maps an engagement type name to its numeric code; 0 when the name is unknown.
    private static int parseEngagementTypeCode(String engagementTypeName) {
        // Matching ignores case, so "payroll" gives 2. A null or unrecognized name fails every
        // check and falls through to 0.
        if ("Staffing".equalsIgnoreCase(engagementTypeName))
            return 1;
        if ("Payroll".equalsIgnoreCase(engagementTypeName))
            return 2;
        if ("Managed Services".equalsIgnoreCase(engagementTypeName))
            return 3;
        if ("Direct Hire".equalsIgnoreCase(engagementTypeName))
            return 4;
        if ("Project".equalsIgnoreCase(engagementTypeName))
            return 5;
        return 0;
    }

    private void showWorkforceDetail() {
        // Uses the workforce-specific argument keys for the id and type, unlike showPostingDetail.
        // If getArguments returns null, this throws.
        FragmentNavigator.replaceChildFragment(this, R.id.detail_container, WorkforceDetailFragment.newInstance(getArguments().getLong("com.obrano.wand.workforce.engagement_id"),
                parseEngagementTypeCode(getArguments().getString("com.obrano.wand.workforce.engagement_type")), 1, false, false, 0));
    }

    private void showPostingDetail() {
        // Reads the plain "requirement_id" and "type" keys. A missing type reads as null and
        // becomes code 0.
        Bundle bundle = getArguments();
        FragmentNavigator.replaceChildFragment(this, R.id.detail_container,
                PostingDetailFragment.newInstance(bundle.getLong("requirement_id"), parseEngagementTypeCode(bundle.getString("type")),
                        1, false, false, 2, false));
    }

    @Override
    public void onMessage(String msg) {
        headerView.setTitle(msg);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing "section" reads as 0, and like any value other than 1 or 2 it shows no title
        // and no child.
        switch (getArguments().getInt("section")) {
            case 1:
                headerView.setTitle(LocalizedLabels.getEngagementDetails(getContext()));
                showWorkforceDetail();
                break;
            case 2:
                headerView.setTitle(LocalizedLabels.instance.requestDetailsLabel(getContext()));
                showPostingDetail();
                break;
        }
    }

    @Override
    public void onActionDone() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view returned is the one from super. The fragment's own layout is inflated
        // unattached and handed to createContentView.
        createContentView(inflater.inflate(R.layout.mgr_candidate_other_detail_fragment, container, false));
        return view;
    }
}
