/*
 * Presents a change order as approval-card rows, reading everything from the item's
 * approvalResponse. Detail rows and the detail type come from the first approval detail, while
 * approver rows come from the last one, and getApproverNote is built on getApproverRows. When the
 * response, its data or its details are missing, the detail list is empty, the approver rows are
 * null and the detail type is 0.
 */
package app.changes.approval;

import android.content.Context;
import android.text.TextUtils;

import app.changes.model.ApproverItem;
import app.changes.model.ChangeItem;
import app.changes.model.DetailItem;
import app.changes.model.TitleItem;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalDetail;
import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalResponse;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChangeOrderCard implements ApprovalCard {
    private final Context context;
    private final ChangesCardActionItem item;

    public ChangeOrderCard(Context context, ChangesCardActionItem item) {
        super();
        this.context = context;
        this.item = item;
    }

    @Override
    public List<ChangeItem> getDetailRows(Context context) {
        // Labels are resolved with the constructor's context, not with the argument. With no
        // details the list is returned empty rather than null.
        LinkedList<ChangeItem> list = new LinkedList<ChangeItem>();
        ChangeOrderApprovalResponse despModel = item.approvalResponse;
        if (despModel != null && despModel.data != null && despModel.data.details != null && !despModel.data.details.isEmpty()) {
            ChangeOrderApprovalDetail detail = item.approvalResponse.data.details.get(0);
            list.add(new TitleItem(LocalizedLabels.instance.getApproverInfoLabel(this.context), null));
            // Stripe flags are set by hand so that rows alternate: type true, total false, amount
            // excluding tax true, VAT or service tax false.
            list.add(new DetailItem(LocalizedLabels.instance.getTypeLabel(this.context),
                    ChangesCardActionItem.localizeLabel(this.context, detail.type), true));
            list.add(new DetailItem(LocalizedLabels.getTotalAmountLabel2(this.context), item.totalString, false));
            list.add(new DetailItem(LocalizedLabels.getTotalAmtExclTaxLabel(this.context), detail.amntExcludeTax, true));
            list.add(new DetailItem(LocalizedLabels.getVatOrSvcTax(this.context), detail.amntVatSvcTax, false));
            list.add(new TitleItem(LocalizedLabels.getSummaryTimeExpensesLabel(this.context), null));
            // i starts at 1 and is incremented before it is used. So the first summary row gets
            // i=2 and is striped, the second gets i=3 and is not, and so on.
            int i = 1;
            for (ChangeOrderApprovalDetail.SummaryTimeExpense ste : detail.summaryTimeExpense) {
                i++;
                list.add(new DetailItem(ste.name, ste.amount, (i % 2 == 0)));
            }

        }

        return list;
    }

    @Override
    public String getRequestId() {
        return item.requestId;
    }

    @Override
    public String getApproverNote() {
        String approverNote = null;
        List<ChangeItem> rows = getApproverRows();
        if (rows == null) {
            return null;
        }
        // Only rows of kind 3 are cast to ApproverItem. The first non-empty comment wins;
        // otherwise the comment of the last kind-3 row, which may be empty, is returned, or null
        // if there is no such row.
        for (ChangeItem row : rows) {
            if (row.getKind() == 3) {
                approverNote = ((ApproverItem) row).getComments();
                if (!TextUtils.isEmpty(approverNote)) {
                    break;
                }
            }
        }
        return approverNote;
    }

    @Override
    public Map<String, String> getBillingParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("billing_batch_date", item.b_description);
        // The request date uses the argument context's medium date format, while the batch date is
        // passed exactly as stored in b_description.
        params.put("billing_date_req", DateUtils2.mediumDateFormat(context).format(item.sortDate));

        return params;
    }

    @Override
    public List<ChangeItem> getApproverRows() {
        List<ChangeOrderApprovalDetail> details = item.approvalResponse != null && item.approvalResponse.data != null
                ? item.approvalResponse.data.details : null;
        if (details != null && !details.isEmpty()) {

            // Approvers come from the last detail, and that detail's info becomes the title row's
            // second value.
            ChangeOrderApprovalDetail detail = details.get(details.size() - 1);

            LinkedList<ChangeItem> list = new LinkedList<ChangeItem>();
            list.add(new TitleItem(LocalizedLabels.instance.getApproverListLabel(this.context), detail.info));
            for (ChangeOrderApprovalDetail.ApproverDetail ad : detail.approvers) {
                list.add(new ApproverItem(ad));
            }
            return list;
        }
        return null;
    }

    @Override
    public int getDetailType() {
        List<ChangeOrderApprovalDetail> details = item.approvalResponse != null && item.approvalResponse.data != null
                ? item.approvalResponse.data.details : null;
        return details != null && !details.isEmpty() ? details.get(0).getSubTypeCode() : 0;
    }
}
