/*
 * Builds the rows and text fields for the detail screen of a direct-hire posting from a posting
 * detail response and a custom-field response. The constructor narrows the response to the
 * direct-hire type and passes the custom fields to the superclass, where getDetails later reads
 * them as customField. Every builder looks only at the first detail item and the first entry of
 * the nested list it needs, returns null when those are absent, and creates fresh rows on each
 * call. A boolean stripe is toggled before each row so that neighbouring rows alternate shading,
 * and section header rows carry no stripe.
 */
package app.posting.detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse;
import com.obrano.wand.manager.posting.dto.PostingDetailBaseResponse;
import com.obrano.wand.manager.posting.dto.PostingDirectHireDetailResponse;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.data.ButtonRow;
import app.data.CheckRow;
import app.data.DetailMinMaxItem;
import app.data.DetailRow;
import app.data.DetailTextRow;
import app.data.DetailSectionRow;
import app.data.TextRow;
import ui.navigation.PayTypeLabels;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Keeps no output between calls, so the list and map builders can be called in any order and any
 * number of times.
 */
public class DirectHireDetailPresenter extends PostingItemViewModel {

    private final Context context;
    /**
     * Kept in its narrowed type; every builder dereferences response.data without a null check, so
     * data must be set.
     */
    private final PostingDirectHireDetailResponse response;

    public DirectHireDetailPresenter(Context context, PostingDetailBaseResponse response, PostingCustomFieldResponse customFieldResponse){
        super(customFieldResponse);
        this.context = context;
        // The cast throws ClassCastException when a different PostingDetailBaseResponse subtype is
        // passed, so the caller must pick this presenter to match the response type.
        this.response = (PostingDirectHireDetailResponse)response;
    }


    @Override
    public boolean isEditable() {
        // Editing is allowed only once the response reports itself loaded.
        return response.loaded;
    }

    @Override
    public LinkedList<DetailRow> getHeaderItems() {
        // Created before the checks; when they fail, the method returns null rather than this
        // empty list.
        LinkedList<DetailRow> list = new LinkedList<>();
        if(response.data.detailItem != null && !response.data.detailItem.isEmpty()){
            // Only the first detail item and, below, the first financial entry are shown; any
            // later entries are ignored.
            PostingDirectHireDetailResponse.DetailItem detailItem = response.data.detailItem.get(0);
            if(detailItem.finanicalInfo != null && !detailItem.finanicalInfo.isEmpty()){
                boolean stripe = false;
                PostingDirectHireDetailResponse.FinanicalInfo info = detailItem.finanicalInfo.get(0);
                list.add( new DetailSectionRow( LocalizedLabels.INSTANCE.getFinancialsUpper(context) ));
                // For MULTIRATE, stripe starts false and is flipped before each add, so the first
                // rate row is striped. The currency is passed through Html.fromHtml so an entity
                // such as "&euro;" becomes "€". A rate "50" then reads "€50" followed by the
                // pay-type label.
                if (detailItem.engBillingType != null && TextUtils.equals(detailItem.engBillingType, "MULTIRATE")) {

                    stripe = false;
                    // Iterated directly, so multipleRatesInfo must be non-null for a MULTIRATE
                    // posting. A rate with a null or empty billRate adds no row and leaves stripe
                    // unchanged, so the alternation stays unbroken.
                    for (PostingDetailBaseResponse.MultipleRatesInfo ratesInfo : response.data.detailItem.get(0).multipleRatesInfo) {
                        if (ratesInfo.billRate != null && !ratesInfo.billRate.isEmpty()) {
                            String payType = PayTypeLabels.getPayTypeLabel(context, ratesInfo.billRateType);
                            stripe = !stripe;
                            list.add(new DetailTextRow(ratesInfo.type, Html.fromHtml(detailItem.currency, Html.FROM_HTML_MODE_LEGACY).toString() + ratesInfo.billRate + payType, stripe));
                        }
                    }

                }

                // PIECEPAY rows carry only the currency and billRate, with no pay-type label. The
                // billing type cannot equal both strings, so stripe still starts false here and
                // the first piece row is striped; pieceTypeInfo must be non-null for this type.
                if (detailItem.engBillingType != null && TextUtils.equals(detailItem.engBillingType, "PIECEPAY")) {
                    for (PostingDetailBaseResponse.PieceTypeInfo ratesInfo : response.data.detailItem.get(0).pieceTypeInfo) {
                        if (ratesInfo.billRate != null && !ratesInfo.billRate.isEmpty()) {
                            stripe = !stripe;
                            list.add(new DetailTextRow(ratesInfo.type, Html.fromHtml(detailItem.currency, Html.FROM_HTML_MODE_LEGACY).toString() + ratesInfo.billRate, stripe));
                        }
                    }
                }

                // The fixed rows continue the alternation from wherever the rate rows left it.
                // After two rate rows stripe ends false, so the rate-info row is striped; after
                // one rate row it ends true, so that row is not.
                stripe = !stripe;
                list.add(new DetailTextRow(LocalizedLabels.INSTANCE.getPostingRateInfo(context), info.rateInfo, stripe));
                stripe = !stripe;
                list.add(new DetailTextRow(LocalizedLabels.INSTANCE.getBillingCurrencyLabel(context), info.currency, stripe));
                stripe = !stripe;
                list.add(new DetailTextRow( LocalizedLabels.baseSalary(context), info.baseSalary, stripe));
                stripe = !stripe;
                // The supplier-sourced row takes only a label and a stripe, with no value from
                // info.
                list.add(new CheckRow(LocalizedLabels.INSTANCE.getSupplierSourcedInfo(context), stripe));
                stripe = !stripe;
                // The bonus row pairs bonusPercent with bonusSuplrSourced, while the travel, admin
                // and estimated-fee rows below pass the same value in both slots.
                list.add(new DetailMinMaxItem( LocalizedLabels.INSTANCE.getBonusRequestLabel(context), info.bonusPercent, info.bonusSuplrSourced, stripe));
                stripe = !stripe;
                list.add(new DetailMinMaxItem( LocalizedLabels.INSTANCE.getTravelExpenseLabel(context), info.travelExpense, info.travelExpense, stripe));
                stripe = !stripe;
                list.add(new DetailMinMaxItem( LocalizedLabels.INSTANCE.getAdminExpensesLabel(context), info.adminExpense, info.adminExpense, stripe));
                stripe = !stripe;
                list.add(new DetailMinMaxItem( LocalizedLabels.INSTANCE.getEstimatedFeeLabel(context), info.estdFees, info.estdFees, stripe));
                // Total estimated spend is the only optional financial row, and because it comes
                // last, leaving it out changes no other row's stripe.
                if(info.estdSpend != null && !info.estdSpend.isEmpty()){
                    stripe = !stripe;
                    list.add(new DetailTextRow( LocalizedLabels.INSTANCE.getTotalEstSpendLabel(context), info.estdSpend, stripe));
                }

                return list;
            }
        }

        // Reached when there is no detail item or its financial list is null or empty.
        return null;
    }

    @Override
    public HashMap<String, CharSequence> getDisplayFields() {
        // Stays null when there is no detail item, so callers must handle a null map.
        HashMap<String, CharSequence> map = null;
        if(response.data.detailItem != null && !response.data.detailItem.isEmpty()) {
            map = new HashMap<>(10);
            PostingDirectHireDetailResponse.DetailItem detailItem = response.data.detailItem.get(0);

            // Values are stored as given; a null title or engBillingType becomes a null value,
            // which HashMap accepts.
            map.put("title", detailItem.title);
            map.put("eng_bill_type", detailItem.engBillingType);
            // reqId goes through String.valueOf, so the request number is stored as text.
            map.put("req_no", String.valueOf(detailItem.reqId));
            map.put("status_titlr", LocalizedLabels.INSTANCE.getStatusLabel4(context));
            // localizeMultiline comes from the superclass and turns the actionable text into the
            // displayed status.
            map.put("status", localizeMultiline(context, detailItem.actionableText));

            //cost
            map.put("cost_title", LocalizedLabels.baseSalary(context));
            // The cost entry is added only when maxBaseSalaryAmount is non-empty, and that field
            // must be non-null or isEmpty throws; the stored value is formatted from
            // averageAmount.
            if(!detailItem.maxBaseSalaryAmount.isEmpty()){
                // The currency markup is joined to the number produced by the shared decimalFormat
                // and then parsed as HTML, so an entity in currency renders as its symbol in the
                // returned Spanned.
                map.put("cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.averageAmount)));
            }
            // The response status code is stored as text under prog.
            map.put("prog", String.valueOf(response.statusCode));

            // The three remaining cost entries are always added, each built the same way from
            // currency markup, a formatted amount and HTML parsing.
            map.put("min_cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.maxAmount)));
            map.put("max_cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.minAmount)));
        map.put("average_cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.totalAmount)));
        }

        return map;
    }

    @Override
    public LinkedList<DetailRow> getActions() {
        // Null when there is no detail item; otherwise five buttons are added in a fixed order.
        LinkedList<DetailRow> list = null;
        if(response.data.detailItem != null && !response.data.detailItem.isEmpty()) {
            PostingDirectHireDetailResponse.DetailItem detailItem = response.data.detailItem.get(0);
            list = new LinkedList<>();
            // Each button carries a localized title plus a string resource id. The two fixed
            // buttons pass false and -1 for the count arguments and true as the last argument.
            list.add( new ButtonRow(LocalizedLabels.INSTANCE.getCustomFieldsButtonTitle(context), R.string.mgr_posting_detail_cus_fields_btn_title, false, -1, true));
            list.add( new ButtonRow(LocalizedLabels.INSTANCE.getJobDetailsButton(context), R.string.mgr_posting_detail_job_btn_title, false, -1, true));
            // Suppliers and candidates pass their counts and set the last argument only for a
            // positive count, so a zero count gives false; approvals pass true whatever
            // approvalCount is.
            list.add( new ButtonRow(LocalizedLabels.INSTANCE.getSuppliersLabel(context), R.string.mgr_posting_detail_sup_btn_title, true, detailItem.supplierCount, detailItem.supplierCount > 0));
            list.add( new ButtonRow(LocalizedLabels.INSTANCE.getCandidatesButtonTitle(context), R.string.mgr_posting_detail_candidate_btn_title, true,detailItem.candidatesCount , detailItem.candidatesCount > 0));
            list.add( new ButtonRow(LocalizedLabels.INSTANCE.getApprovalsTitle(context), R.string.mgr_posting_detail_approvals_btn_title, true, detailItem.approvalCount, true));
        }

        return list;
    }

    @Override
    public LinkedList<DetailRow> getDetails() {
        // As in getHeaderItems, this empty list is dropped and null is returned when the checks
        // fail.
        LinkedList<DetailRow> list = new LinkedList<>();
        // A detail item and at least one position entry are both required, and only the first
        // position entry is shown.
        if(response.data.detailItem != null && !response.data.detailItem.isEmpty() && response.data.detailItem.get(0).positionDetails != null && !response.data.detailItem.get(0).positionDetails.isEmpty()){
            boolean stripe = false;

            PostingDirectHireDetailResponse.PositionInfo info = response.data.detailItem.get(0).positionDetails.get(0);
            list.add( new DetailSectionRow(LocalizedLabels.INSTANCE.getPositionDetailsUpper(context)));
            // Forced true so that the first data row after the section header is striped.
            stripe = true;
            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getRequisitionStartDate(context),  formatDate(info.startDate, context), stripe));
            stripe = !stripe;
            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getPositionsNumber(context), String.valueOf(info.positionCount), stripe));
            stripe = !stripe;
            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getRemainingPositions(context), String.valueOf(info.remainingPositions), stripe));
            stripe = !stripe;
            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getPositionReason(context), LocalizedLabels.INSTANCE.getLocalizedReason(context, info.reason), stripe));
            // Reset to true for the reason-detail text row. The four rows above run true, false,
            // true, false, so a plain toggle would also give true and the pattern holds either
            // way.
            stripe = true;
            list.add( new TextRow(LocalizedLabels.getReasonDetail(context), info.reasonDetail, stripe));
            stripe = !stripe;
            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getShiftNote(context), info.scheduleNote, stripe));

            // Custom fields are appended only when the superclass holds a custom-field response
            // with data; customFieldList is then iterated directly and must be non-null.
            if (customField != null && customField.data != null) {
                for (PostingCustomFieldResponse.CustomFieldItem customFields: customField.data.customFieldList) {
                    // Only fields whose section matches "Position Details", ignoring case, are
                    // shown, and fields with an empty section are skipped. They continue after the
                    // shift-note row, which is false, so the first custom row is striped.
                    if (!TextUtils.isEmpty(customFields.section) && customFields.section.equalsIgnoreCase("Position Details")) {
                        stripe = !stripe;
                        list.add(new DetailTextRow(customFields.key, customFields.value, stripe));
                    }
                }
            }
            return list;
        }
        return null;
    }

    @Override
    public LinkedList<DetailRow> getSummaryItems() {
        // Returned only when the checks pass; otherwise the method returns null.
        LinkedList<DetailRow> list = new LinkedList<>();
        if(response.data.detailItem != null && !response.data.detailItem.isEmpty()){
            PostingDirectHireDetailResponse.DetailItem detailItem = response.data.detailItem.get(0);
            if(detailItem.requirementInfo != null && !detailItem.requirementInfo.isEmpty()){
                boolean stripe = false;
                PostingDirectHireDetailResponse.RequirementInfo info = detailItem.requirementInfo.get(0);
                list.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getRequestInformationTitle(context)));
                // Forced true after the header. The four rows below alternate true, false, true,
                // false, and resetting the location row to true matches the toggle.
                stripe = true;
                list.add(new DetailTextRow(LocalizedLabels.INSTANCE.getRequestTypeLabel(context), detailItem.typeForDisplay, stripe));
                stripe = !stripe;
                list.add(new DetailTextRow( LocalizedLabels.INSTANCE.getHiringManager(context), info.displayLocation, stripe));
                stripe = !stripe;
                list.add(new DetailTextRow(LocalizedLabels.INSTANCE.getDaysOpen(context), String.valueOf(info.daysOpen), stripe));
                stripe = !stripe;
                list.add(new DetailTextRow( LocalizedStrings.getDepartmentLabel(context), info.department, stripe));
                stripe = true;
                // Location is parsed as HTML, so any markup in it is rendered in the text row.
                list.add(new TextRow( LocalizedLabels.INSTANCE.getLocation(context), Html.fromHtml(info.location), stripe));
                return list;
            }
        }
        return null;
    }
}
