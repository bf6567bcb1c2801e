/*
 * Builds the approval card for a change request: striped label/value rows describing the requested
 * change and its engagement, approver rows, and the parameters for the card's billing header. The
 * first entry of item.changeDetails decides the change type and its original and new values, and
 * the first approval detail supplies the engagement rows; approver rows use the last detail.
 * Values that may hold HTML are turned into plain text with Html.fromHtml, and END DATE changes
 * are shown as medium-format dates. getApproverNote reads from getApproverRows.
 */
package app.changes.approval;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import app.changes.model.ApproverItem;
import app.changes.model.ChangeItem;
import app.changes.model.DetailItem;
import app.changes.model.TitleItem;
import app.labels.LocalizedLabels;
import app.navigation.PayTypeLocalizer;
import app.util.DateUtils2;
import app.util.LabelLookup;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalDetail;
import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalResponse;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChangeRequestCard implements ApprovalCard {
    private final Context context;
    /**
     * despModel gates getDetailRows and getBillingParams and supplies the billRateType appended to
     * BILL RATE values. Most row contents are read from item.approvalResponse instead.
     */
    private final ChangeOrderApprovalResponse despModel;
    private final String profileID;
    private final ChangesCardActionItem item;

    public ChangeRequestCard(Context context, ChangeOrderApprovalResponse despModel, String profileID, ChangesCardActionItem item) {
        super();
        this.context = context;
        this.despModel = despModel;
        this.profileID = profileID;
        this.item = item;
    }

    @Override
    public LinkedList<ChangeItem> getDetailRows(Context context) {
        LinkedList<ChangeItem> list = new LinkedList<ChangeItem>();

        // The do/while(false) lets a missing despModel, data or details list break out to the
        // final return null. An empty details list also returns null, but directly from inside the
        // loop.
        do {
            if ((despModel == null) || (despModel.data == null) || (despModel.data.details == null)) {
                break;
            }
            List<ChangeOrderApprovalDetail> details = despModel.data.details;
            if (details.isEmpty()) {
                return null;
            }

            ChangesCardActionItem.ChangeDetails cd = null;

            if (item.changeDetails != null && !item.changeDetails.isEmpty()) {
                cd = item.changeDetails.get(0);
            }

            // Each row flips stripe through stripe = !stripe before using it, so the first row is
            // striped and the rows alternate. For example, three change rows get true, false,
            // true, and the next detail row gets false.
            boolean stripe = false;
            String originalValue = null;
            String newDate = null;
            if (cd != null) {
                String changeType = cd.changeType;

                // END DATE formats the original and new Date fields as medium dates. Every other
                // type converts its HTML values to text, and BILL RATE also appends the pay-type
                // label of the first detail's billRateType. newDate holds the new value for any
                // type, not only for dates.
                if (changeType.equals("END DATE")) {
                    if (cd.originalDate != null) {
                        originalValue = DateUtils2.mediumDateFormat(this.context).format(cd.originalDate);
                    }
                    if (cd.newDate != null) {
                        newDate = DateUtils2.mediumDateFormat(this.context).format(cd.newDate);
                    }
                } else {
                    originalValue = Html.fromHtml(cd.originalValue, Html.FROM_HTML_MODE_LEGACY).toString()
                            + (changeType.equals("BILL RATE") ? PayTypeLocalizer.getPayTypeLabel(details.get(0).billRateType,
                                    this.context) : "");
                    newDate = Html.fromHtml(cd.newValue, Html.FROM_HTML_MODE_LEGACY).toString()
                            + (changeType.equals("BILL RATE") ? PayTypeLocalizer.getPayTypeLabel(details.get(0).billRateType,
                                    this.context) : "");
                }

                list.add(new TitleItem(LocalizedLabels.instance.getApproverInfoLabel(this.context), null));

                // Each of the three change rows is added only when its text is non-empty, so
                // skipping one shifts the stripe sequence of all later rows.
                if (!TextUtils.isEmpty(cd.changeType)) {
                    list.add(new DetailItem(LocalizedLabels.getChangeType(this.context), LocalizedLabels.instance.getChangeInLabel(this.context)
                            + ChangesCardActionItem.localizeLabel(this.context, cd.changeType), stripe = !stripe));
                }
                if (!TextUtils.isEmpty(originalValue)) {

                    list.add(new DetailItem(com.obrano.wand.common.utils.TextUtils.capitalizeWords(LocalizedLabels.instance
                            .getOriginalLabel(this.context) + ChangesCardActionItem.localizeLabel(this.context, cd.changeType)), originalValue,
                            stripe = !stripe));

                }
                if (!TextUtils.isEmpty(newDate)) {
                    if (changeType.equals("END DATE")) {
                        // A label is looked up per operating unit, with the localized new-end-date
                        // label as the default. If the lookup returns the literal "New End Date",
                        // the localized label is used instead.
                        String labelNewEndDate = LabelLookup.lookupString(item.opUnitId, "LBL_APPROVAL_NEW_EXTN_END_DATE",
                                LocalizedLabels.newEndDate(this.context));
                        if (labelNewEndDate.equalsIgnoreCase("New End Date")) {
                            labelNewEndDate = LocalizedLabels.newEndDate(this.context);
                        }
                        list.add(new DetailItem(labelNewEndDate, newDate, stripe = !stripe));
                    } else {
                        list.add(new DetailItem(com.obrano.wand.common.utils.TextUtils.capitalizeWords(LocalizedLabels.instance
                                .getNewLabel(this.context) + ChangesCardActionItem.localizeLabel(this.context, cd.changeType)), newDate, stripe = !stripe));
                    }

                }

            } else {
                // Without change details, placeholder rows with empty values still fill the change
                // section.
                list.add(new DetailItem(LocalizedLabels.getChangeType(this.context), "", stripe = !stripe));
                list.add(new DetailItem(LocalizedLabels.instance.getOriginalLabel(this.context), "", stripe = !stripe));
                list.add(new DetailItem(LocalizedLabels.instance.getNewLabel(this.context), "", stripe = !stripe));
            }

            // The engagement rows need item.approvalResponse, which is checked separately from
            // despModel. If it has no details, only the change rows built so far are returned.
            if ((item.approvalResponse == null) || (item.approvalResponse.data == null) || (item.approvalResponse.data.details == null)
                    || item.approvalResponse.data.details.isEmpty()) {
                return list;
            }

            ChangeOrderApprovalDetail detail = item.approvalResponse.data.details.get(0);

            // The project description row is shown for every subtype except "Project".
            if (!detail.subType.equals("Project")) {

                list.add(new DetailItem(LocalizedLabels.projectDescriptionTitle(this.context), detail.requirement, stripe = !stripe));

            }

            list.add(new DetailItem(LocalizedLabels.instance.getTypeLabel(this.context), ChangesCardActionItem.localizeLabel(this.context,
                    ChangesCardActionItem.localizeLabel(this.context, detail.type)), stripe = !stripe));

            // The department row is skipped when the department is empty or equals the change's
            // original value, for example when the change itself names that same department as its
            // original value.
            if (!TextUtils.isEmpty(detail.dept) && !detail.dept.equals(originalValue)) {
                list.add(new DetailItem(LocalizedLabels.instance.getDepartmentLabel(this.context), detail.dept, stripe = !stripe));
            }

            list.add(new DetailItem(LocalizedLabels.getSupplierName(this.context), detail.supplierName, stripe = !stripe));

            list.add(new DetailItem(LocalizedLabels.getReason2(this.context), detail.reason, stripe = !stripe));
            if (!TextUtils.isEmpty(detail.reasonDetail)) {

                list.add(new DetailItem(LocalizedLabels.getReasonDetail(this.context), detail.reasonDetail, stripe = !stripe));
            }

            // This flag is set once any BILL RATE change is seen, so the single plain bill-rate
            // row below is not added as well.
            boolean dnt_display_existing_and_pay_new_bill_rate = false;

            // Add the bill rate
            String originalPayType = PayTypeLocalizer.getPayTypeLabel(detail.billRateType, this.context);

            // Every BILL RATE entry is handled, not only the first. Its original text goes into
            // newBillRate and its new text into originalBillRate, each followed by the detail's
            // pay-type label.
            if (item.changeDetails != null) {
                for (ChangesCardActionItem.ChangeDetails cd2 : item.changeDetails) {
                    if (cd2.changeType.equalsIgnoreCase("BILL RATE")) {
                        String newBillRate = Html.fromHtml(cd2.originalValue, Html.FROM_HTML_MODE_LEGACY).toString() + originalPayType;
                        String originalBillRate = Html.fromHtml(cd2.newValue, Html.FROM_HTML_MODE_LEGACY).toString() + originalPayType;

                        // When the first change produced no values, both rate rows are added.
                        // Otherwise only the rate that differs from the first change's matching
                        // value is shown; for example, when the first change is this same bill
                        // rate, the strings are equal and no row is added.
                        if (originalValue == null && newDate == null) {
                            addPairRows(list, stripe, originalBillRate, newBillRate);
                        } else if (originalValue != null && !originalValue.equals(newBillRate)) {
                            list.add(new DetailItem(LocalizedLabels.getExistingBillRate(this.context), newBillRate, stripe = !stripe));
                        } else if (newDate != null && !newDate.equals(originalBillRate)) {
                            list.add(new DetailItem(LocalizedLabels.newBillRate(this.context), originalBillRate, stripe = !stripe));
                        }
                        dnt_display_existing_and_pay_new_bill_rate = true;
                    }
                }
            }

            // When there is no BILL RATE change, the plain bill-rate row appears only if a
            // pay-type label exists.
            if (!TextUtils.isEmpty(originalPayType) && !dnt_display_existing_and_pay_new_bill_rate) {
                list.add(new DetailItem(LocalizedLabels.billRate(this.context), detail.billRate + originalPayType, stripe = !stripe));
            }
            list.add(new DetailItem(LocalizedLabels.instance.getBillingsToDateLabel(this.context), Html.fromHtml(detail.billingsToDate,
                    Html.FROM_HTML_MODE_LEGACY).toString(), stripe = !stripe));
            list.add(new DetailItem(LocalizedLabels.getApproxCost(this.context), Html.fromHtml(detail.approxChangeCost, Html.FROM_HTML_MODE_LEGACY)
                    .toString(), stripe = !stripe));

            return list;

        } while (false);
        return null;
    }

    /**
     * The arguments arrive in the opposite order to the caller's local names, so the existing-rate
     * row gets the change's original value and the new-rate row gets its new value. stripe is a
     * copy: the caller's flag is not advanced, so the caller's next row continues from the value
     * it passed in.
     */
    private void addPairRows(LinkedList<ChangeItem> list, boolean stripe, String newBillRate, String originalBillRate) {
        list.add(new DetailItem(LocalizedLabels.getExistingBillRate(context), originalBillRate, stripe = !stripe));
        list.add(new DetailItem(LocalizedLabels.newBillRate(context), newBillRate, stripe = !stripe));
    }

    @Override
    public String getRequestId() {
        return item.requestId;
    }

    @Override
    public String getApproverNote() {
        String approverNote = null;
        List<ChangeItem> rows = getApproverRows();
        // Kind-3 rows are treated as ApproverItem, and the first non-empty comment is returned. If
        // none is non-empty, the last kind-3 row's comment is returned, and the result is null
        // when there are no approver rows.
        if (rows != null && (rows.size() > 0)) {
            for (ChangeItem row : rows) {
                if (row.getKind() == 3) {
                    approverNote = ((ApproverItem) row).getComments();
                    if (!TextUtils.isEmpty(approverNote)) {
                        break;
                    }
                }
            }
        }
        return approverNote;
    }

    @Override
    public Map<String, String> getBillingParams(Context context) {

        // Returns null unless despModel has at least one detail; the header is then built from
        // that first detail and from the first change entry.
        if (despModel != null && despModel.data != null && despModel.data.details != null && !despModel.data.details.isEmpty()) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("profile_id", profileID);
            ChangesCardActionItem.ChangeDetails cd = null;

            // changeType stays empty when there are no change details, and in that case the label
            // choice below takes its last branch.
            String changeType = "";

            if (item.changeDetails != null && !item.changeDetails.isEmpty()) {
                cd = item.changeDetails.get(0);
                changeType = cd.changeType;
            }

            ChangeOrderApprovalDetail detail = despModel.data.details.get(0);
            String label;
            String value = "";
            params.put("approval_for",
                    ChangesCardActionItem.localizeLabel(context, changeType).toUpperCase() + " " + LocalizedLabels.getApprovalFor(this.context));

            // A "Project" subtype uses the detail's title; any other subtype uses the worker's
            // full name.
            if (detail.subType.equals("Project")) {
                params.put("title", detail.title);
            } else {
                params.put("title", detail.getWorkerFullName());
            }
            // The date label and value depend on the change type. END DATE shows the new end date,
            // BILL RATE and BUDGET show the approximate change cost, and other types show the
            // parsed request date; with no change entry both the label and the value are left
            // empty.
            if (cd != null && changeType.equals("END DATE")) {
                label = LabelLookup.lookupString(item.opUnitId, "LBL_APPROVAL_NEW_EXTN_END_DATE", LocalizedLabels.newEndDate(this.context));
                if (label.equalsIgnoreCase("New End Date")) {
                    label = LocalizedLabels.newEndDate(this.context);
                }

                if (cd != null && cd.newDate != null) {
                    value = DateUtils2.mediumDateFormat(this.context).format(cd.newDate);
                }
            } else if (cd != null && (changeType.equals("BILL RATE") || changeType.equals("BUDGET"))) {
                label = LocalizedLabels.getApproxCost(this.context);
                value = Html.fromHtml(detail.approxChangeCost, Html.FROM_HTML_MODE_LEGACY).toString();
            } else if (cd != null) {
                label = LocalizedLabels.getDateRequested(this.context);
                value = DateUtils2.mediumDateFormat(this.context).format(detail.parsedDate);
            } else {
                label = "";
            }

            params.put("requested_by", detail.requestedBy);
            // The label is upper-cased here, while the value keeps the formatting it was given
            // above.
            params.put("date_label", label.toUpperCase());
            params.put("request_date", value);

            // req_id is the R.string.hash resource followed by the detail's reqId.
            params.put("req_id", this.context.getString(R.string.hash) + detail.reqId);
            params.put("id_label", LocalizedLabels.instance.getEngagementCapsLabel(this.context));
            return params;

        }
        return null;
    }

    @Override
    public List<ChangeItem> getApproverRows() {
        // Approver rows come from the last detail of item.approvalResponse, with its info as the
        // title row's second value, and are null when there are no details.
        List<ChangeOrderApprovalDetail> details = (item.approvalResponse == null || item.approvalResponse.data == null) ? null
                : item.approvalResponse.data.details;
        if (details != null && !details.isEmpty()) {
            int size = item.approvalResponse.data.details.size();
            ChangeOrderApprovalDetail detail = item.approvalResponse.data.details.get(size - 1);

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
        List<ChangeOrderApprovalDetail> details = (item.approvalResponse == null || item.approvalResponse.data == null) ? null
                : item.approvalResponse.data.details;

        // Returns the subtype code of the first detail, or 0 when item.approvalResponse has no
        // details.
        return details != null && !details.isEmpty() ? item.approvalResponse.data.details.get(0).getSubTypeCode() : 0;
    }
}
