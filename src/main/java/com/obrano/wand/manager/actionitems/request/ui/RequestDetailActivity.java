/*
 * Hosts the detail screens for request action items and picks the first screen from the launching
 * intent's extras. On a fresh start, a plain launch shows the request pager. An approval launch
 * shows either the change-order pager or the request approval pager, depending on the approval
 * type. The overrides open the hire approval form on top of the current screen, or, for a known
 * job type, a workforce or posting detail pager with a back-stack entry.
 */
package com.obrano.wand.manager.actionitems.request.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.changes.ui.ChangesDetailPagerFragment;
import com.obrano.wand.manager.actionitems.ui.ActionItemDetailBaseActivity;
import com.obrano.wand.manager.posting.ui.PostingDetailPagerFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailPagerFragment;

import app.workforce.list.WorkforceRepository;

public class RequestDetailActivity extends ActionItemDetailBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intentData = getIntent().getExtras();
        // Runs only on first creation; after recreation the fragment manager restores the current
        // fragments, and replacing them would discard that state.
        if (null != intentData && savedInstanceState == null) {
            boolean fromLinkInActionItem = intentData.getBoolean("approval", false);
            if (!fromLinkInActionItem) {
                // The "from" flag picks the expand value passed to the pager, and a missing flag
                // reads as false.
                boolean isDemandRequest = intentData.getBoolean("from");
                final int expand = isDemandRequest ? 111 : 112;
                FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content,
                        RequestDetailPagerFragment.newInstance(expand, intentData.getLong("request_id")));
            } else {
                if (null != intentData && intentData.getBoolean("approval", false)) {
                    // The approval type is compared with a localized string resource. The approval
                    // id arrives as a string, and Long.valueOf throws NumberFormatException for
                    // non-numeric text.
                    if (intentData.getString("approval_type").equals(getString(R.string.change_order_without_space))) {
                        FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content
                                , ChangesDetailPagerFragment.newInstanceForRequest(intentData.getString("approval_type"),
                                        Long.valueOf(intentData.getString("approval_arid")), true, 113));
                    } else {
                        FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content
                                , RequestDetailPagerFragment.newInstanceForApproval(intentData.getString("approval_type"),
                                        Long.valueOf(intentData.getString("approval_arid")), true, 113));
                    }
                }
            }
        }
    }

    @Override
    public void openEditRequest(Fragment sourceFragment, long requestCardId, String candidateName, String supplierName, int rating,
            String designation, long requestId, long resumeId, String startDate, String endDate, String
                    comments) {
        CandidateHireApprovalFragment approvalFragment =
                CandidateHireApprovalFragment.newInstance(requestCardId, candidateName, supplierName, rating, designation,
                        requestId, resumeId, startDate, endDate, comments);
        // Only the request code is set, with no target fragment; the result goes to sourceFragment
        // instead, and CandidateHireApprovalFragment reads this code through
        // getTargetRequestCode().
        approvalFragment.setTargetFragment(null, 1111);
        approvalFragment.setSourceFragment(sourceFragment);
        // The form is added rather than replaced, so the source screen stays underneath and shows
        // again when the form leaves.
        FragmentNavigator.addFragmentWithTransition(getSupportFragmentManager(), android.R.id.content, approvalFragment);
    }

    @Override
    public void openRequestDetail(boolean isWorkforce, long requestId, String requestType) {
        int intJobTypeCode = WorkforceRepository.getInstance().baseTypeToCode(requestType);
        // A request type that baseTypeToCode maps to -1 opens nothing.
        if (intJobTypeCode != -1) {
            if (isWorkforce) {
                WorkforceDetailPagerFragment fragment = WorkforceDetailPagerFragment.newInstance(3, requestId, intJobTypeCode, 0);
                FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, fragment);
            } else {
                PostingDetailPagerFragment fragment = PostingDetailPagerFragment.newInstance(3, requestId, intJobTypeCode, 0);
                FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, fragment);
            }
        }
    }
}
