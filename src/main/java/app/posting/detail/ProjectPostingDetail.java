/*
 * Builds the detail-screen content for a project posting from the first detail item of a project
 * response. The constructor casts the generic response and passes the custom fields to the base
 * class. Each getter then rebuilds its rows or map on demand from that item. A null return means
 * the needed list is null or empty. Unlike payroll postings, project postings show a SOW section,
 * attachment and quote buttons, and due dates instead of billing-type-specific rates.
 */
package app.posting.detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse;
import com.obrano.wand.manager.posting.dto.PostingDetailBaseResponse;
import com.obrano.wand.manager.posting.dto.PostingProjectDetailResponse;

import app.data.ButtonRow;
import app.data.DetailRow;
import app.data.DetailTextRow;
import app.data.DetailSectionRow;
import app.data.TextRow;

import app.labels.LocalizedLabels;

import java.util.HashMap;
import java.util.LinkedList;

public class ProjectPostingDetail extends PostingItemViewModel {


    private final Context context;

    /**
     * The cast response that all getters read; data is dereferenced unchecked, so it must be
     * non-null.
     */
    private final PostingProjectDetailResponse projectResponse;

    public ProjectPostingDetail(final Context context, final PostingDetailBaseResponse response, final PostingCustomFieldResponse customFieldResponse) {
        super(customFieldResponse);
        this.context = context;
        // Throws ClassCastException for any response that is not a PostingProjectDetailResponse.
        this.projectResponse = (PostingProjectDetailResponse) response;
    }

    @Override
    public boolean isEditable() {
        // Editing is allowed only once the response is flagged as loaded.
        return projectResponse.loaded;
    }

    @Override
    public LinkedList<DetailRow> getHeaderItems() {
        LinkedList<DetailRow> list = new LinkedList<>();

        if(projectResponse.data.detailItem != null && !projectResponse.data.detailItem.isEmpty()){
        PostingProjectDetailResponse.DetailItem item = projectResponse.data.detailItem.get(0);
            list.add(new DetailSectionRow(LocalizedLabels.instance.getFinancialsUpper(context)));
            // The currency and estimated-budget rows are always added, shaded true then false.
            list.add(new DetailTextRow(LocalizedLabels.instance.getBillingCurrencyLabel(context), item.currencyCode, true));
            list.add(new DetailTextRow(LocalizedLabels.instance.getEstimatedBudgetLabel(context),Html.fromHtml(item.currency + formatCurrency(item.rateAmount)), false));

            // The SOW section appears only for isSow items with at least one entry. Only the first
            // entry is shown, and its rows restart the alternation at true because they follow a
            // new section header.
            if(item.isSow && item.sows != null && ! item.sows.isEmpty()) {
                PostingProjectDetailResponse.SowItem sowInfo = item.sows.get(0);
                list.add(new DetailSectionRow(LocalizedLabels.instance.getSowTitle(context)));
                list.add(new DetailTextRow(LocalizedLabels.instance.getSowNumberLabel(context), sowInfo.sowNo, true));
                list.add(new DetailTextRow(LocalizedLabels.instance.agreementNumberLabel(context), sowInfo.agreementNo, false));
                list.add(new DetailTextRow(LocalizedLabels.instance.getApproverNameForClient(context), sowInfo.signatoryClient, true));
                list.add(new DetailTextRow(LocalizedLabels.instance.getApproverTitleForClient(context), sowInfo.titleClient, false));
            }
            return list;
        }else{
            return null;
        }
    }

    @Override
    public HashMap<String, CharSequence> getDisplayFields() {

        if (projectResponse.data.detailItem != null && !projectResponse.data.detailItem.isEmpty()) {
            HashMap<String, CharSequence> listItemMap = new HashMap<>(10);

            PostingProjectDetailResponse.DetailItem item = projectResponse.data.detailItem.get(0);


            listItemMap.put("title", item.projectName);
            listItemMap.put("req_no", String.valueOf(item.reqId));

            // Unlike the other labels, the status title comes straight from a string resource
            // rather than from LocalizedLabels.
            listItemMap.put("status_titlr", context.getString(R.string.mgr_posting_detail_header_req_proj));
            listItemMap.put("status", LocalizedLabels.instance.getProjectLabel(context, item.statusForDisplay));
            listItemMap.put("cost_title", LocalizedLabels.instance.estimatedBudgetLabel(context));
            // estCostAmount is called without a null check, so it must be non-null. When it is
            // empty, the cost key is left out of the map.
            if(!item.estCostAmount.isEmpty()) {
                listItemMap.put("cost", Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.rateAmount)));
            }
            listItemMap.put("prog", String.valueOf(projectResponse.statusCode));
            listItemMap.put("min_cost", Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.maxAmount)));
            listItemMap.put("max_cost", Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.averageAmount)));
            listItemMap.put("average_cost", Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.totalAmount)));

            // Project postings also expose rfi_due_date and quote_due_date, both formatted by the
            // inherited formatDate.
            listItemMap.put("rfi_due_date", formatDate(item.rfiDueDate, context));
            listItemMap.put("quote_due_date", formatDate(item.quoteDueDate, context));

            return listItemMap;
        } else{
                return null;
        }
    }

    @Override
    public LinkedList<DetailRow> getActions(){
        if (projectResponse.data.detailItem != null && !projectResponse.data.detailItem.isEmpty()) {
            PostingProjectDetailResponse.DetailItem item = projectResponse.data.detailItem.get(0);
            LinkedList<DetailRow> list = new LinkedList<>();
            list.add(new ButtonRow(LocalizedLabels.instance.getCustomFieldsButtonTitle(context), R.string.mgr_posting_detail_cus_fields_btn_title, false, -1, true));
            list.add(new ButtonRow(LocalizedLabels.instance.getProjectDescription(context), R.string.mgr_posting_detail_proj_des_btn_title, false, -1, true));
            // The attachment button is added only when there is at least one attachment. A count
            // of 1 selects the singular resource and label; for example, 3 attachments select
            // R.string.attachments and the plural title.
            if(item.attachmentDetails != null && item.attachmentDetails.size() > 0) {
                int textId = item.attachmentDetails.size() == 1 ? R.string.attachment : R.string.attachments;
                String label = item.attachmentDetails.size() == 1 ? LocalizedLabels.instance.getAttachment(
                        context) : LocalizedLabels.instance.getAttachmentsButtonTitle(context);
                list.add(new ButtonRow(label, textId, true, item.attachmentDetails.size(),
                        !item.attachmentDetails.isEmpty()));
            }
            // Suppliers and quotes pass their counts and a flag that is true only when the count
            // is above zero, while approvals always pass true.
            list.add(new ButtonRow(LocalizedLabels.instance.getSuppliersLabel(context), R.string.mgr_posting_detail_sup_btn_title, true , item.suppliers , item.suppliers > 0));
            list.add(new ButtonRow(LocalizedLabels.quotesButton(context), R.string.mgr_posting_detail_quotes_btn_title, true, item.quotes , item.quotes > 0));
            list.add(new ButtonRow(LocalizedLabels.instance.getApprovalsTitle(context), R.string.mgr_posting_detail_approvals_btn_title, true, item.approvalCount, true));
            return list;
        } else {
            return null;
        }
    }


    @Override
    public LinkedList<DetailRow> getDetails(){
        LinkedList<DetailRow> list = new LinkedList<>();
        // Null is returned when either detailItem or the first item's positionDetails is null or
        // empty; only the first position is displayed.
        if (projectResponse.data.detailItem != null && !projectResponse.data.detailItem.isEmpty()) {
        if(projectResponse.data.detailItem.get(0).positionDetails != null && !projectResponse.data.detailItem.get(0).positionDetails.isEmpty()) {
            PostingProjectDetailResponse.PositionInfo item = projectResponse.data.detailItem.get(0).positionDetails.get(0);
            list.add(new DetailSectionRow(LocalizedLabels.instance.getPositionDetailsUpper(context)));
            list.add(new DetailTextRow(LocalizedLabels.instance.getRequisitionStartDate(context), formatDate(item.startDate, context), true));
            list.add(new DetailTextRow(LocalizedLabels.instance.estEndDateLabel(context), formatDate(item.endDate, context), false));
            // The fixed rows alternate true, false, true, so the optional reason-detail row takes
            // false.
            list.add(new DetailTextRow(LocalizedLabels.instance.getPositionReason(context), LocalizedLabels.instance.getLocalizedReason(context, item.reason), true));

            if (!TextUtils.isEmpty(item.reasonDetail)) {
                list.add(new TextRow(LocalizedLabels.getReasonDetail(context), item.reasonDetail, false));
            }

            return list;
        }
        }
        return null;
    }

    @Override
    public LinkedList<DetailRow> getSummaryItems() {
        LinkedList<DetailRow> list = new LinkedList<>();
        if (projectResponse.data.detailItem != null && !projectResponse.data.detailItem.isEmpty()) {
            PostingProjectDetailResponse.DetailItem item = projectResponse.data.detailItem.get(0);
            // A detail item without requirement info yields null rather than a partial list.
            if(item.requirementInfo == null || item.requirementInfo.isEmpty()){
                return null;
            }
            PostingProjectDetailResponse.RequirementInfo requirementInfo = item.requirementInfo.get(0);
            list.add(new DetailSectionRow(LocalizedLabels.instance.getRequestInformationTitle(context)));
            list.add(new DetailTextRow(LocalizedLabels.instance.getRequestTypeLabel(context), item.typeForDisplay, true));
            list.add(new DetailTextRow(LocalizedLabels.instance.getHiringManager(context), requirementInfo.tempLabel, false));
            list.add(new DetailTextRow(LocalizedLabels.instance.getRequisitionStartDate(context), formatDate(requirementInfo.startDate, context), true));
            list.add(new DetailTextRow(LocalizedLabels.instance.estEndDateLabel(context), formatDate(requirementInfo.endDate, context), false));
            list.add(new DetailTextRow(LocalizedLabels.instance.getDaysOpen(context), String.valueOf(requirementInfo.daysOpen), true));
            // The project summary shows the cost center here, where the payroll summary shows the
            // department.
            list.add(new DetailTextRow(LocalizedLabels.instance.getCostCenter(context), requirementInfo.costCenter, false));
            // Location is rendered through Html.fromHtml, so any markup in it appears as styled
            // text.
            list.add(new TextRow(LocalizedLabels.instance.getLocation(context), Html.fromHtml(requirementInfo.location), true));
            return list;
        } else {
            return null;
        }
    }
}
