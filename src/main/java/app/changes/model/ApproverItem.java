/*
 * Change row of kind 3 that wraps one approver's detail. Its comments are exposed only while that
 * approver is current and the approval is not yet completed.
 */
package app.changes.model;

import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalDetail;

public class ApproverItem  extends ChangeItem {
    private final ChangeOrderApprovalDetail.ApproverDetail approver;

    public ApproverItem(ChangeOrderApprovalDetail.ApproverDetail approver) {
        this.approver = approver;
    }

    @Override
    public int getKind() {
        return 3;
    }

    public String getComments() {
        // The status must be non-null. A current approver whose status is "Completed", in any
        // case, yields null, as does any approver who is not current.
        return Boolean.valueOf(approver.isCurrentApprover) && !approver.status.equalsIgnoreCase("completed") ? approver.comments : null;
    }

    public ChangeOrderApprovalDetail.ApproverDetail getApprover() {
        return approver;
    }
}
