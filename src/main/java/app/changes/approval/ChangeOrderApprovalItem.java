package app.changes.approval;

import android.content.Context;
import android.text.TextUtils;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalDetail;
import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalResponse;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.changes.model.ApproverItem;
import app.changes.model.ChangeItem;
import app.changes.model.MessageItem;
import app.changes.model.TitleItem;

import app.labels.LocalizedLabels;

import app.util.DateUtils2;

/**
 * Class to extract information from the ChangeOrderApproval response
 * to facilitate usage in the UI...
 */
public class ChangeOrderApprovalItem implements ApprovalCard {

    private final Context context;
    /**
     * Billing parameters and detail rows read this response. Approver rows, the approver note and
     * the detail type read the action item's own response instead.
     */
    private final ChangeOrderApprovalResponse approvalResponse;
    private final String profileId;
    private final ChangesCardActionItem item;

    public ChangeOrderApprovalItem(Context context,
                                   ChangeOrderApprovalResponse response,
                                   String profileId,
                                   ChangesCardActionItem item) {
        this.context = context;
        this.approvalResponse = response;
        this.profileId = profileId;
        this.item = item;
    }

    @Override
    public String getRequestId() {
       return item.requestId;
    }

    @Override
    public String getApproverNote() {
        String note = null;

        List<ChangeItem> items = getApproverRows();
        // Null rows give a null note. Otherwise the first non-empty approver comment wins. If
        // every approver comment is empty, the last approver row's comment is returned as it is.
        if (items != null) {
            // isolate approver note ... and do a scan
            for (ChangeItem item : items) {
                // Only kind 3 rows are cast to ApproverItem; the leading title row is skipped
                // here.
                if (item.getKind() != 3) {
                    continue;
                }

                note = ((ApproverItem) item).getComments();
                if(!TextUtils.isEmpty(note)) {
                    break;
                }
            }
        }

        return note;
    }

    @Override
    public Map<String, String> getBillingParams(Context context) {
        // first make sure we have all data to drill down to sub-details...
        if (approvalResponse != null && approvalResponse.data != null &&
            approvalResponse.data.details != null &&
            !approvalResponse.data.details.isEmpty()) {
            Map<String, String> map = new HashMap<>();
            List<ChangeOrderApprovalDetail> details = approvalResponse.data.details;
            // Only the last detail is used; with 3 details this is index 2.
            ChangeOrderApprovalDetail approvalDetail = details.get(details.size() - 1);
            map.put("profile_id", profileId);
            map.put("approval_for", approvalDetail.getWorkerFullName());
            map.put("title", item.jobTitle);
            map.put("requested_by", approvalDetail.requestedBy);
            map.put("date_label", LocalizedLabels.getDateRequestedUpper(this.context));
            // The date uses the context passed in, while the labels use the context held by this
            // item.
            map.put("request_date", DateUtils2.mediumDateFormat(context).format(approvalDetail.parsedDate));
            // The hash string resource is prefixed to reqId.
            map.put("req_id", this.context.getString(R.string.hash) + approvalDetail.reqId);
            map.put("id_label", LocalizedLabels.instance.getEngagementCapsLabel(this.context));
            return map;
        }

        return null;
    }

    /**
     * Return list of approver approval details: a title line followed by
     * each approver's decision, taken from the last approval detail.
     *
     * @return Rows of approver decisions, or null when no rows present...
     */
    @Override
    public List<ChangeItem> getApproverRows() {
        // The title row always comes first, so approvers start at index 1 and keep the order of
        // the detail's approver list.
        List<ChangeOrderApprovalDetail> details = item.approvalResponse != null && item.approvalResponse.data != null
                ? item.approvalResponse.data.details : null;
        if (details != null && !details.isEmpty()) {
            // only the LAST approval detail in the list is used

            int index = item.approvalResponse.data.details.size();

            ChangeOrderApprovalDetail detail = item.approvalResponse.data.details.get(index - 1);

            LinkedList<ChangeItem> rows = new LinkedList<>();
            // add an "Approver" list title line ...
            rows.add(new TitleItem(LocalizedLabels.instance.getApproverListLabel(context), detail.info));

            // approver decisions are next ...
            for (ChangeOrderApprovalDetail.ApproverDetail approverDetail : detail.approvers) {
                rows.add(new ApproverItem(approverDetail));
            }

            return rows;
        }

        return null;
    }

    /**
     * @return the approval 'detail' sub type code of the first approval detail...
     */
    @Override
    public int getDetailType() {
        List<ChangeOrderApprovalDetail> details = item.approvalResponse != null && item.approvalResponse.data != null
                ? item.approvalResponse.data.details : null;
        // Unlike the other methods, this reads the first detail. It gives 0 when details is
        // null or empty.
        return details != null && !details.isEmpty() ? details.get(0).getSubTypeCode() : 0;
    }

    /**
     * <p>
     * Retrieve the max bill rate information of the last approval detail.
     * </p>
     *
     * @return Rows with a title and the max bill rate message, or an empty list when there is none...
     */
    @Override
    public LinkedList<ChangeItem> getDetailRows(Context context) {
        // when we have 1 or more responses in the approval, we use the LAST one in the list
        LinkedList<ChangeItem> collapsibleSection = new LinkedList<>();

        // Returns an empty list, not null, when the last detail has no max bill rate info.
        // Otherwise it returns exactly two rows, title then message.
        if (approvalResponse == null || approvalResponse.data == null ||
            approvalResponse.data.details == null || approvalResponse.data.details.isEmpty()) {
            return collapsibleSection;
        }
        List<ChangeOrderApprovalDetail> details = approvalResponse.data.details;
        ChangeOrderApprovalDetail detail = details.get(details.size() - 1);

        if (!TextUtils.isEmpty(detail.maxBillRateInfo)) {
            collapsibleSection.add(new TitleItem(LocalizedLabels.instance.getApproverInfoLabel(this.context), null));
            collapsibleSection.add(new MessageItem(detail.maxBillRateInfo));
        }

        return collapsibleSection;
    }
}
