/*
 * Hosts action-item detail screens and answers their callbacks by navigating. Approver taps from
 * request and change cells, and image requests from change details, open a profile fragment in
 * mode 2. A request detail can open a workforce or posting pager, or an approval form placed over
 * the current fragment. Each route goes through FragmentNavigator on the activity's content
 * container.
 */
package com.obrano.wand.manager.actionitems.ui;

import androidx.fragment.app.Fragment;

import app.workforce.list.WorkforceRepository;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.changes.ui.ChangeDetailFragment;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangeDetailApproverCell;
import com.obrano.wand.manager.actionitems.request.ui.CandidateHireApprovalFragment;
import com.obrano.wand.manager.actionitems.request.ui.RequestDetailFragment;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestDetailApproverCell;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.posting.ui.PostingDetailPagerFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailPagerFragment;

public class ActionItemDetailBaseActivity extends ManagerBaseActivity implements
        RequestDetailApproverCell.ApproverActionListener, RequestDetailFragment.RequestDetailNavigator, ChangeDetailApproverCell.ApproverListener, ChangeDetailFragment.UserImageListener {

    @Override
    public void onApproverSelected(long resourceRowId) {
        showProfileFragment(resourceRowId, 2);
    }

    @Override
    public void onApproverSelected(String resourceRowId) {
        // Long.valueOf throws NumberFormatException for a null id or one that is not a decimal
        // long.
        showProfileFragment(Long.valueOf(resourceRowId), 2);
    }

    @Override
    public void onImageRequested(long candidateRowId) {
        showProfileFragment(candidateRowId, 2);
    }

    @Override
    public void openRequestDetail(boolean isWorkforceCandidate, long entityRowId, String entityType) {
        // An entity type the repository cannot map yields -1, and then nothing is opened.
        int panelToDisplay = WorkforceRepository.getInstance().baseTypeToCode(entityType);
        if (panelToDisplay != -1) {
            // Candidates open the workforce pager and any other entity opens the posting pager.
            // Both replace the content container and push a back-stack entry, with the same
            // leading 3 and trailing 0 arguments.
            if (isWorkforceCandidate) {
                WorkforceDetailPagerFragment workforceFrag = WorkforceDetailPagerFragment.newInstance(
                        3, entityRowId, panelToDisplay, 0);
                FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, workforceFrag);
            } else {
                PostingDetailPagerFragment postingFragment = PostingDetailPagerFragment.newInstance(3,
                        entityRowId, panelToDisplay, 0);
                FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, postingFragment);
            }
        }
    }

    @Override
    public void openEditRequest(Fragment sourceFragment, long rowId, String itemId, String subId, int itemType, String changeType, long dateStart, long dateEnd, String comment, String changeId, String hireNotes) {
        CandidateHireApprovalFragment requestApprovalFragment =
                CandidateHireApprovalFragment.newInstance(rowId, itemId, subId,
                        itemType, changeType, dateStart, dateEnd, comment, changeId, hireNotes);

        // No target fragment is set, only request code 1111; the originating fragment is handed
        // over through setSourceFragment instead.
        requestApprovalFragment.setTargetFragment(null, 1111);
        requestApprovalFragment.setSourceFragment(sourceFragment);
        // Added over the current content rather than replacing it, so the source fragment stays
        // beneath the form.
        FragmentNavigator.addFragmentWithTransition(getSupportFragmentManager(), android.R.id.content,
                requestApprovalFragment);
    }
}
