/*
 * Turns the first payroll detail item of a posting response into the section rows, action buttons
 * and header fields of a posting detail screen. The constructor casts the generic response to the
 * payroll type and hands the custom fields to the base class. After that, each getter reads only
 * data.detailItem.get(0) and builds a fresh list or map on every call; no state is kept beyond the
 * context and response. The getters return null when detailItem is null or empty, and some also
 * return null when a nested list is missing. Helpers such as formatDate, formatHours, localizeUnit
 * and localizeMultiline are inherited from PostingItemViewModel.
 */
package app.posting.detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse;
import com.obrano.wand.manager.posting.dto.PostingDetailBaseResponse;
import com.obrano.wand.manager.posting.dto.PostingPayrollDetailResponse;

import app.data.ButtonRow;
import app.data.DetailRow;
import app.data.DetailTextRow;
import app.data.DetailSectionRow;
import app.data.TextRow;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import ui.navigation.PayTypeLabels;

import java.util.HashMap;
import java.util.LinkedList;

public class PayrollPostingDetail extends PostingItemViewModel {


    /**
     * Used for every localized label and for resolving pay-type suffixes, and held for the
     * object's whole lifetime.
     */
    private final Context context;

    /**
     * All getters read this response's data.detailItem list. Because data is dereferenced without
     * a null check, it must always be present.
     */
    private final PostingPayrollDetailResponse payrollResponse;

    public PayrollPostingDetail(final Context context, final PostingDetailBaseResponse response, final PostingCustomFieldResponse customFieldResponse) {
        super(customFieldResponse);
        this.context = context;
        // Throws ClassCastException if any other PostingDetailBaseResponse subtype is passed, so
        // callers must pair this class with payroll responses only.
        this.payrollResponse = (PostingPayrollDetailResponse) response;
    }

    @Override
    public boolean isEditable() {
        // Editing is allowed only once the response reports itself as loaded.
        return payrollResponse.loaded;
    }

    @Override
    public LinkedList<DetailRow> getHeaderItems() {
        LinkedList<DetailRow> list = new LinkedList<>();

        // Null, not an empty list, signals that there is no detail item; only the first item is
        // ever shown.
        if(payrollResponse.data.detailItem != null && !payrollResponse.data.detailItem.isEmpty()){
            PostingPayrollDetailResponse.DetailItem item = payrollResponse.data.detailItem.get(0);
            list.add(new DetailSectionRow(LocalizedLabels.instance.getFinancialsUpper(context)));

            // Rows alternate their striped background
            boolean stripped = false;

            // Only MULTIRATE postings list a base rate and per-type rates. multipleRatesInfo is
            // iterated without a null check, so it must be non-null for this billing type.
            if(item.engBillingType != null && TextUtils.equals(item.engBillingType, "MULTIRATE")){
                // The base-rate row is always shaded and sets stripped to true, so the next row
                // gets !stripped = false. Without a base rate, the first rate row starts shaded
                // instead.
                if(item.maxBillRateFm != null && !item.maxBillRateFm.isEmpty()){
                    list.add(new DetailTextRow(LocalizedLabels.instance.getBaseRate(context), Html.fromHtml(item.currency).toString() + item.maxBillRateFm + PayTypeLabels.getPayTypeLabel(context,item.billRateType),true));
                    stripped = true;
                }

                for(PostingDetailBaseResponse.MultipleRatesInfo rateInfo : payrollResponse.data.detailItem.get(0).multipleRatesInfo){
                    // Rates with a null or empty billRate are skipped and do not flip the stripe,
                    // so the visible rows still alternate.
                    if(rateInfo.billRate != null && !rateInfo.billRate.isEmpty()) {
                        String billrate = PayTypeLabels.getPayTypeLabel(context, rateInfo.billRateType);
                        list.add(new DetailTextRow(rateInfo.type, Html.fromHtml(item.currency, Html.FROM_HTML_MODE_LEGACY).toString() + rateInfo.billRate + billrate, !stripped));
                        stripped = !stripped;
                    }
                }
            }

            // PIECEPAY postings list one row per piece type, with no pay-type suffix.
            // pieceTypeInfo must be non-null for this billing type.
            if(item.engBillingType != null && TextUtils.equals(item.engBillingType, "PIECEPAY")){
                for(PostingDetailBaseResponse.PieceTypeInfo pieceTypeInfo : payrollResponse.data.detailItem.get(0).pieceTypeInfo){

                    if(pieceTypeInfo.billRate != null && !pieceTypeInfo.billRate.isEmpty()) {
                        list.add(new DetailTextRow(pieceTypeInfo.type, Html.fromHtml(item.currency, Html.FROM_HTML_MODE_LEGACY).toString() + pieceTypeInfo.billRate, !stripped));
                        stripped = !stripped;
                    }
                }
            }

            // The currency and duration rows are always added and continue the alternation. Trace
            // for MULTIRATE with a base rate and two rates: base true, rate1 false, rate2 true,
            // currency false, duration true, estimated spend false.
            list.add(new DetailTextRow(LocalizedLabels.instance.getBillingCurrencyLabel(context), item.currencyCode, !stripped));
            stripped = !stripped;
            list.add(new DetailTextRow(LocalizedLabels.instance.getBillingDurationLabel(context), localizeUnit(context, item.duration), !stripped));
            stripped = !stripped;


            // Total estimated spend is optional. Because it is the last row, stripped is not
            // flipped after it.
            if(item.totalEstimationSpendAmount != null && !item.totalEstimationSpendAmount.isEmpty()){

                list.add(new DetailTextRow(LocalizedLabels.instance.getTotalEstSpendLabel(context), Html.fromHtml(item.currency + formatHours(item.totalEstimationSpendAmount)), !stripped));
            }
            return list;
        }else{
            return null;
        }
    }

    @Override
    public HashMap<String, CharSequence> getDisplayFields() {

        // Returns null rather than an empty map when there is no detail item.
        if (payrollResponse.data.detailItem != null && !payrollResponse.data.detailItem.isEmpty()) {
            HashMap<String, CharSequence> listItemMap = new HashMap<>(10);

            PostingPayrollDetailResponse.DetailItem item = payrollResponse.data.detailItem.get(0);

            // This pay-type suffix is appended to every amount below, so each cost reads as
            // currency, formatted number, then rate type.
            String billrate = PayTypeLabels.getPayTypeLabel(context, item.billRateType);


            listItemMap.put("title", item.title);
            listItemMap.put("eng_bill_type", item.engBillingType);
            listItemMap.put("req_no", String.valueOf(item.reqId));
            listItemMap.put("status_titlr", LocalizedLabels.instance.getStatusLabel4(context));

            // actionableText is localized into a span that may span several lines, which is why
            // the map holds CharSequence values rather than String.
            CharSequence span = localizeMultiline(context, item.actionableText) ;

            listItemMap.put("status", span);

            listItemMap.put("cost_title", LocalizedLabels.instance.getMaxBillRateLabel(context));
            // The cost entry is put only when maxBillRateAmount is non-empty. Otherwise the key is
            // absent from the map rather than mapped to null.
            if(item.maxBillRateAmount != null && !item.maxBillRateAmount.isEmpty()) {
                listItemMap.put("cost", Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.averageAmount)) + billrate);
            }
            // The response status code is stored as text under prog.
            listItemMap.put("prog", String.valueOf(payrollResponse.statusCode));
            listItemMap.put("min_cost", Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.totalAmount)) + billrate );
            listItemMap.put("max_cost", Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.maxAmount)) + billrate);
            listItemMap.put("average_cost", Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.rateAmount)) + billrate );

            return listItemMap;
        } else{
                return null;
        }
    }

    @Override
    public LinkedList<DetailRow> getActions(){
        if (payrollResponse.data.detailItem != null && !payrollResponse.data.detailItem.isEmpty()) {
            PostingPayrollDetailResponse.DetailItem item = payrollResponse.data.detailItem.get(0);
            LinkedList<DetailRow> list = new LinkedList<>();
            // The custom-fields and job-details buttons carry -1 as their count and pass true as
            // the last flag unconditionally.
            list.add(new ButtonRow(LocalizedLabels.instance.getCustomFieldsButtonTitle(context), R.string.mgr_posting_detail_cus_fields_btn_title, false, -1, true));
            list.add(new ButtonRow(LocalizedLabels.instance.getJobDetailsButton(context), R.string.mgr_posting_detail_job_btn_title, false, -1 , true));

            // For suppliers and candidates, the last flag is true only when the count is positive;
            // for example, a supplierCount of 0 yields false. Approvals pass true at any count.
            list.add(new ButtonRow(LocalizedLabels.instance.getSuppliersLabel(context), R.string.mgr_posting_detail_sup_btn_title, true , item.supplierCount , item.supplierCount > 0));
            list.add(new ButtonRow(LocalizedLabels.instance.getCandidatesButtonTitle(context), R.string.mgr_posting_detail_candidate_btn_title, true , item.candidatesCount , item.candidatesCount > 0));

            list.add(new ButtonRow(LocalizedLabels.instance.getApprovalsTitle(context), R.string.mgr_posting_detail_approvals_btn_title, true, item.approvalCount, true));
            return list;
        } else {
            return null;
        }
    }


    @Override
    public LinkedList<DetailRow> getDetails(){

        LinkedList<DetailRow> list = new LinkedList<>();

        // Requires both a detail item and at least one position detail; only the first position is
        // shown.
        if (payrollResponse.data.detailItem != null && !payrollResponse.data.detailItem.isEmpty() && payrollResponse.data.detailItem.get(0).positionDetails != null && !payrollResponse.data.detailItem.get(0).positionDetails.isEmpty()) {
            PostingPayrollDetailResponse.PositionInfo item = payrollResponse.data.detailItem.get(0).positionDetails.get(0);
            list.add(new DetailSectionRow(LocalizedLabels.instance.getPositionDetailsUpper(context)));
            // The eight fixed rows alternate true, false and so on, ending on false with the
            // reason row.
            list.add(new DetailTextRow(LocalizedLabels.instance.getRequisitionStartDate(context), formatDate(item.startDate, context), true));
            list.add(new DetailTextRow(LocalizedLabels.instance.estEndDateLabel(context), formatDate(item.endDate, context), false));
            list.add(new DetailTextRow(LocalizedLabels.instance.getHoursPerWeekLabel(context), item.hoursPerWeek, true));
            list.add(new DetailTextRow(LocalizedLabels.instance.getHoursPerDayLabel(context), item.hoursPerDay, false));
            list.add(new DetailTextRow(LocalizedLabels.instance.getDaysPerWeekLabel(context), item.daysPerWeek, true));
            list.add(new DetailTextRow(LocalizedLabels.instance.getPositionsLabel(context), String.valueOf(item.positionCount), false));
            list.add(new DetailTextRow(LocalizedLabels.instance.getRemainingPositions(context), String.valueOf(item.remainingPositions), true));
            list.add(new DetailTextRow(LocalizedLabels.instance.getPositionReason(context), LocalizedLabels.instance.getLocalizedReason(context, item.reason), false));

            // The optional rows continue the pattern. Reason detail gets true and the contractor
            // manager row then gets false; if reason detail is absent, the manager row takes true.
            boolean stripped = true;
            if (!TextUtils.isEmpty(item.reasonDetail)) {
                list.add(new TextRow(LocalizedLabels.getReasonDetail(context), item.reasonDetail, stripped));
                stripped = false;
            }
             // The manager row appears only when both names are non-empty, and they are joined by
             // a single space.
             if (!TextUtils.isEmpty(item.CMFirstName) && !TextUtils.isEmpty(item.CMLastName)) {
                list.add(new DetailTextRow(LocalizedLabels.instance.getContractorManagerLabel(context), TextUtils.join(" ", new String[]{item.CMFirstName, item.CMLastName}) , stripped));
            }

            return list;
        } else {
            return null;
        }
    }

    @Override
    public LinkedList<DetailRow> getSummaryItems() {
        LinkedList<DetailRow> list = new LinkedList<>();

        if (payrollResponse.data.detailItem != null && !payrollResponse.data.detailItem.isEmpty()) {
            PostingPayrollDetailResponse.DetailItem item = payrollResponse.data.detailItem.get(0);
            // A detail item without requirement info yields null rather than a partial list.
            if(item.requirementInfo == null || item.requirementInfo.isEmpty()){
                return null;
            }
            PostingPayrollDetailResponse.RequirementInfo requirementInfo = item.requirementInfo.get(0);
            list.add(new DetailSectionRow(LocalizedLabels.instance.getRequestInformationTitle(context)));
            list.add(new DetailTextRow(LocalizedLabels.instance.getRequestTypeLabel(context), item.typeForDisplay, true));
            list.add(new DetailTextRow(LocalizedLabels.instance.getHiringManager(context), requirementInfo.tempLabel, false));
            list.add(new DetailTextRow(LocalizedLabels.instance.getRequisitionStartDate(context), formatDate(requirementInfo.startDate, context), true));
            list.add(new DetailTextRow(LocalizedLabels.instance.estEndDateLabel(context), formatDate(requirementInfo.endDate, context), false));
            list.add(new DetailTextRow(LocalizedLabels.instance.getDaysOpen(context), String.valueOf(requirementInfo.daysOpen), true));
            // The payroll summary shows the department here, where the project summary shows the
            // cost center.
            list.add(new DetailTextRow(LocalizedStrings.getDepartmentLabel(context), requirementInfo.department, false));
            // Location is passed through Html.fromHtml into a TextRow, so any markup in it is
            // rendered as styled text.
            list.add(new TextRow(LocalizedLabels.instance.getLocation(context), Html.fromHtml(requirementInfo.location), true));
            return list;
        } else {
            return null;
        }
    }
}
