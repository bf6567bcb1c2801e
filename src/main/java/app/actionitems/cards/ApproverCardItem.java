/*
 * Card row for one approver, shown under view type 3. Its comments are exposed only while that
 * approver is current and has not completed.
 */
package app.actionitems.cards;

import com.obrano.wand.manager.actionitems.request.dto.RequestDetail;

public class ApproverCardItem extends CardItem {

    private final RequestDetail.ApproverDetail approver;

    public ApproverCardItem(final RequestDetail.ApproverDetail approver) {
        this.approver = approver;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    public String getComments() {
        // The status is read only when isCurrentApprover is true, so a non-current approver
        // returns null whatever its status. The match on "completed" ignores case.
        return approver.isCurrentApprover && !approver.status.equalsIgnoreCase("completed") ? approver.comments : null;
    }

    public RequestDetail.ApproverDetail getApprover() {
        return approver;
    }
}
