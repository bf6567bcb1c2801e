/*
 * Builds the display data for a staff posting's detail screen from a staff detail response. It
 * produces five outputs: a financials header, a map of summary fields, action buttons,
 * position-detail rows and request-information rows. The constructor casts the base response to
 * the staff subtype, so callers must pass that subtype. Each builder reads only the first detail
 * item, and only the first position or requirement entry, and returns null rather than an empty
 * list when those lists are null or empty. Rows carry a boolean alternate flag, flipped as rows
 * are added in some sections and set in a fixed true/false pattern in others.
 */
package app.posting.detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse;
import com.obrano.wand.manager.posting.dto.PostingDetailBaseResponse;
import com.obrano.wand.manager.posting.dto.PostingStaffDetailResponse;

import app.data.ButtonRow;
import app.data.DetailRow;
import app.data.DetailTextRow;
import app.data.DetailSectionRow;
import app.data.TextRow;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import ui.navigation.PayTypeLabels;

public class StaffPostingDetail extends PostingItemViewModel {

    private final Context context;
    /**
     * Cast once in the constructor; any other response subtype makes construction fail with
     * ClassCastException.
     */
    private final PostingStaffDetailResponse staffResponse;

    public StaffPostingDetail(Context context, PostingDetailBaseResponse response,
                              PostingCustomFieldResponse customFieldResponse) {
        super(customFieldResponse);
        this.context = context;
        staffResponse = (PostingStaffDetailResponse)response;
    }

    @Override
    public boolean isEditable() {
        // Editing is offered only after the response reports itself loaded.
        return staffResponse.loaded;
    }

    @Override
    public LinkedList<DetailRow> getHeaderItems() {
        LinkedList<DetailRow> items = new LinkedList<>();
        // Returns null, not an empty list, when there is no detail item, so callers must handle
        // null; staffResponse.data itself is assumed non-null.
        if (staffResponse.data.detailItem == null || staffResponse.data.detailItem.isEmpty()) {
            return null;
        }
        PostingStaffDetailResponse.DetailItem header = staffResponse.data.detailItem.get(0);
        LocalizedLabels localizedLabels = LocalizedLabels.INSTANCE;
        items.add(new DetailSectionRow(localizedLabels.getFinancialsUpper(context)));
        boolean isAlternate = false;
        // Only the MULTIRATE type adds a base-rate row, and only when maxBillRateFm is non-empty;
        // that row sets the flag to true.
        if (header.engBillingType != null && TextUtils.equals(header.engBillingType, "MULTIRATE")) {
            if (header.maxBillRateFm != null && !header.maxBillRateFm.isEmpty()) {
                isAlternate = true;
                // The currency entity is decoded to plain text, then the rate and the localized
                // pay-type label are appended directly.
                items.add(new DetailTextRow(localizedLabels.getBaseRate(context), Html.fromHtml(header.currency).toString() + header.maxBillRateFm + "" + PayTypeLabels.getPayTypeLabel(context, header.billRateType), isAlternate));
            }
            // The MULTIRATE path iterates multipleRatesInfo without a null check, so that list
            // must be present for this billing type.
            for (PostingDetailBaseResponse.MultipleRatesInfo multipleRatesInfo :
                    staffResponse.data.detailItem.get(0).multipleRatesInfo) {
                if (multipleRatesInfo.billRate != null && !multipleRatesInfo.billRate.isEmpty()) {
                    String payType = PayTypeLabels.getPayTypeLabel(context, multipleRatesInfo.billRateType);
                    // The flag flips before each added row, so rows alternate. For example, a base
                    // rate (true) followed by two rates gives true, false, true; rates with an
                    // empty billRate are skipped and do not flip it.
                    isAlternate = !isAlternate;
                    items.add(new DetailTextRow(multipleRatesInfo.type, Html.fromHtml(header.currency, Html.FROM_HTML_MODE_LEGACY).toString() + multipleRatesInfo.billRate + payType, isAlternate));
                }
            }
        }
        // The PIECEPAY path adds one row per piece type with a non-empty bill rate, showing
        // currency and rate with no pay-type suffix; pieceTypeInfo must be non-null here.
        if (header.engBillingType != null && TextUtils.equals(header.engBillingType, "PIECEPAY")) {
            for (PostingDetailBaseResponse.PieceTypeInfo pieceInfo:
                    staffResponse.data.detailItem.get(0).pieceTypeInfo) {
                if(pieceInfo.billRate!=null && !pieceInfo.billRate.isEmpty()) {
                    isAlternate = !isAlternate;
                    items.add(new DetailTextRow(pieceInfo.type, Html.fromHtml(header.currency, Html.FROM_HTML_MODE_LEGACY).toString() + pieceInfo.billRate, isAlternate));
                }
            }
        }
        // The billing-currency row is added for every billing type, continuing the alternation
        // from whatever rows came before.
        isAlternate = !isAlternate;
        items.add(new DetailTextRow(localizedLabels.getBillingCurrencyLabel(context), header.currencyCode, isAlternate));
        // A duration row is added for every type except PIECEPAY, including a null engBillingType,
        // because equals is called on the constant.
        if (!"PIECEPAY".equals(header.engBillingType)) {
            isAlternate = !isAlternate;
            items.add(new DetailTextRow(localizedLabels.getBillingDurationLabel(context), localizeUnit(context, header.duration), isAlternate));
        }

        if (header.totalEstimationSpendAmount != null && !header.totalEstimationSpendAmount.isEmpty()) {
            isAlternate = !isAlternate;
            items.add(new DetailTextRow(localizedLabels.getTotalEstSpendLabel(context),
                    Html.fromHtml(header.currency + formatHours(header.totalEstimationSpendAmount)), isAlternate));
        }
        return items;
    }


    @Override
    public HashMap<String, CharSequence> getDisplayFields() {
        if (staffResponse.data.detailItem == null || staffResponse.data.detailItem.isEmpty()) {
            return null;
        }

        // The map keys are matched by string on the consuming side, so spellings such as
        // status_titlr must stay as they are.
        HashMap<String, CharSequence> hashMap = new HashMap(10);
        PostingStaffDetailResponse.DetailItem detailItem = staffResponse.data.detailItem.get(0);
        String payType = PayTypeLabels.getPayTypeLabel(context, detailItem.billRateType);
        hashMap.put("title", detailItem.title);
        hashMap.put("eng_bill_type", detailItem.engBillingType);
        hashMap.put("req_no", String.valueOf(detailItem.reqId));
        LocalizedLabels localizedLabels = LocalizedLabels.INSTANCE;
        hashMap.put("status_titlr", localizedLabels.getStatusLabel4(context));
        hashMap.put("status", localizeMultiline(context, detailItem.actionableText));
        hashMap.put("cost_title", localizedLabels.getMaxBillRateLabel(context));
        // cost is present only when maxBillRate is non-empty; its text is formatted from
        // averageAmount.
        if (detailItem.maxBillRate != null && !detailItem.maxBillRate.isEmpty()) {
            // Concatenating the Spanned with payType turns it into a plain String, so any markup
            // spans are lost.
            hashMap.put("cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.averageAmount)) + payType);
        }
        // prog carries the response's status code as text.
        hashMap.put("prog", String.valueOf(staffResponse.statusCode));
        // min_cost, max_cost and average_cost are filled from totalAmount, maxAmount and
        // rateAmount, and each gets the same pay-type suffix as cost.
        hashMap.put("min_cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.totalAmount)) + payType);
        hashMap.put("max_cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.maxAmount)) + payType);
        hashMap.put("average_cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.rateAmount)) + payType);
        return hashMap;
    }


    @Override
    public LinkedList<DetailRow> getActions() {
        if (staffResponse.data.detailItem == null || staffResponse.data.detailItem.isEmpty()) {
            return null;
        }

        PostingStaffDetailResponse.DetailItem detailItem = staffResponse.data.detailItem.get(0);
        LinkedList<DetailRow> items = new LinkedList<>();
        LocalizedLabels localizedLabels = LocalizedLabels.INSTANCE;
        // The custom-fields and job-details buttons always come first and pass false with -1 in
        // the count position, unlike the count-bearing rows below.
        items.add(new ButtonRow(localizedLabels.getCustomFieldsButtonTitle(context), R.string.mgr_posting_detail_cus_fields_btn_title, false, -1, true));
        items.add(new ButtonRow(localizedLabels.getJobDetailsButton(context), R.string.mgr_posting_detail_job_btn_title, false, -1, true));


        if (detailItem.attachmentDetails != null && detailItem.attachmentDetails.size() > 0) {
            // Exactly one attachment uses the singular label and resource, and more than one uses
            // the plural; with none, the row is omitted, so its final argument is always true
            // here.
            int labelId = detailItem.attachmentDetails.size() == 1 ? R.string.attachment : R.string.attachments;
            String labelTitle = detailItem.attachmentDetails.size() == 1 ? localizedLabels.getAttachment(context) :
                    localizedLabels.getAttachmentsButtonTitle(context);
            items.add(new ButtonRow(labelTitle, labelId, true, detailItem.attachmentDetails.size(), !detailItem.attachmentDetails.isEmpty()));
        }
        // Suppliers and candidates get their counts and a final flag that is true only for a
        // positive count, while the approvals row always passes true.
        items.add(new ButtonRow(localizedLabels.getSuppliersLabel(context), R.string.mgr_posting_detail_sup_btn_title, true, (detailItem.supplierCount),detailItem.supplierCount >0));
        items.add(new ButtonRow(localizedLabels.getCandidatesButtonTitle(context), R.string.mgr_posting_detail_candidate_btn_title, true, detailItem.candidatesCount, detailItem.candidatesCount >0));
        items.add(new ButtonRow(localizedLabels.getApprovalsTitle(context), R.string.mgr_posting_detail_approvals_btn_title, true, detailItem.approvalCount,true));
        return items;
    }

    @Override
    public LinkedList<DetailRow> getDetails() {
        LinkedList<DetailRow> items = new LinkedList<>();
        boolean isAlternated = false;

        // Returns null unless the first detail item has at least one position entry; only the
        // first position is shown.
        if (staffResponse.data.detailItem == null
                || staffResponse.data.detailItem.isEmpty()
                || staffResponse.data.detailItem.get(0).positionDetails == null
                || staffResponse.data.detailItem.get(0).positionDetails.isEmpty()) {
            return null;
        }
        PostingStaffDetailResponse.PositionInfo positionInfo = staffResponse.data.detailItem.get(0).positionDetails.get(0);
        LocalizedLabels localizedLabels = LocalizedLabels.INSTANCE;

        items.add(new DetailSectionRow(localizedLabels.getPositionDetailsUpper(context)));

        // These rows use a fixed true/false pattern starting at true, regardless of isAlternated.
        items.add(new DetailTextRow(LocalizedLabels.instance.getRequisitionStartDate(context), formatDate(positionInfo.startDate, context), true));
        items.add(new DetailTextRow(LocalizedLabels.instance.estEndDateLabel(context), formatDate(positionInfo.endDate, context), false));
        items.add(new DetailTextRow(localizedLabels.getHoursPerWeekLabel(context), positionInfo.hoursPerWeek, true));
        items.add(new DetailTextRow(localizedLabels.getHoursPerDayLabel(context), positionInfo.hoursPerDay, false));
        items.add(new DetailTextRow(localizedLabels.getDaysPerWeekLabel(context), positionInfo.daysPerWeek, true));
        items.add(new DetailTextRow(localizedLabels.getPositionsLabel(context), String.valueOf(positionInfo.positionCount), false));
        items.add(new DetailTextRow(localizedLabels.getRemainingPositions(context), String.valueOf(positionInfo.remainingPositions), true));

        // The raw reason is mapped to a localized string before display.
        items.add(new DetailTextRow(localizedLabels.getPositionReason(context), localizedLabels.getLocalizedReason(context, positionInfo.reason), false));

        // isAlternated records whether a reason-detail row was added, so the manager row can keep
        // alternating. With a detail row (true) the manager row gets false; without one, it
        // follows the reason row (false) and gets true.
        if (!TextUtils.isEmpty(positionInfo.reasonDetail)) {
            items.add(new TextRow(LocalizedLabels.getReasonDetail(context), positionInfo.reasonDetail, true));
            isAlternated = true;
        } else {
            isAlternated = false;
        }

        // The manager row appears only when both first and last names are non-empty, joined by one
        // space, for example "first last".
        if (!TextUtils.isEmpty(positionInfo.CMFirstName) && !TextUtils.isEmpty(positionInfo.CMLastName)) {
            String manager = TextUtils.join(" ", new String[]{positionInfo.CMFirstName, positionInfo.CMLastName});
            items.add(new DetailTextRow(localizedLabels.getContractorManagerLabel(context), manager, !isAlternated));
        }

        return items;
    }

    @Override
    public LinkedList<DetailRow> getSummaryItems() {
        LinkedList<DetailRow> items = new LinkedList<>();
        // Returns null unless the first detail item has requirement info; only its first entry is
        // used.
        if (staffResponse.data.detailItem == null ||
                staffResponse.data.detailItem.isEmpty() ||
                staffResponse.data.detailItem.get(0).requirementInfo == null ||
                staffResponse.data.detailItem.get(0).requirementInfo.isEmpty()) {
            return null;
        }
        PostingStaffDetailResponse.DetailItem detailItem = staffResponse.data.detailItem.get(0);
        PostingStaffDetailResponse.RequirementInfo requirementInfo = detailItem.requirementInfo.get(0);
        LocalizedLabels localizedLabels = LocalizedLabels.INSTANCE;
        items.add(new DetailSectionRow(localizedLabels.getRequestInformationTitle(context)));
        // These rows follow a fixed true/false pattern starting at true, ending with the location
        // row.
        items.add(new DetailTextRow(localizedLabels.getRequestTypeLabel(context), detailItem.typeForDisplay, true));
        // The hiring-manager value is taken from tempLabel.
        items.add(new DetailTextRow(localizedLabels.getHiringManager(context), requirementInfo.tempLabel, false));
        items.add(new DetailTextRow(LocalizedLabels.instance.getRequisitionStartDate(context), formatDate(requirementInfo.startDate, context), true));
        items.add(new DetailTextRow(LocalizedLabels.instance.estEndDateLabel(context), formatDate(requirementInfo.endDate, context), false));
        items.add(new DetailTextRow(localizedLabels.getDaysOpen(context), String.valueOf(requirementInfo.daysOpen), true));
        items.add(new DetailTextRow(LocalizedStrings.getDepartmentLabel(context), requirementInfo.department, false));
        // Location is shown as a TextRow holding the Spanned from Html.fromHtml, so its markup is
        // preserved.
        items.add(new TextRow(localizedLabels.getLocation(context), Html.fromHtml(requirementInfo.location), true));
        return items;
    }

}
