/*
 * Builds the rows and text fields for the detail screen of a managed-services posting from a
 * posting detail response and a custom-field response that is handed to the superclass. The
 * constructor narrows the response to the managed-services type. Each builder then reads only the
 * first detail item and the first entry of the nested list it needs, and returns null when those
 * are absent. Rows carry a stripe flag that is toggled before each row so neighbours alternate
 * shading. The financial block may be followed by a sourcing section, and the position details end
 * with an optional reason-detail row.
 */
package app.posting.detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse;
import com.obrano.wand.manager.posting.dto.PostingDetailBaseResponse;
import com.obrano.wand.manager.posting.dto.PostingManagedServicesDetailResponse;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.data.ButtonRow;
import app.data.DetailRow;
import app.data.DetailTextRow;
import app.data.DetailSectionRow;
import app.data.TextRow;
import ui.navigation.PayTypeLabels;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Keeps no output between calls, so its builders can run in any order and be repeated.
 */
public class ManagedServicesDetailPresenter extends PostingItemViewModel {

    private final Context context;
    /**
     * Every builder dereferences response.data without a null check.
     */
    private final PostingManagedServicesDetailResponse response;

    public ManagedServicesDetailPresenter(Context context, PostingDetailBaseResponse response, PostingCustomFieldResponse customFieldResponse){
        super(customFieldResponse);
        this.context = context;
        // Throws ClassCastException if a response of another posting type is passed.
        this.response = (PostingManagedServicesDetailResponse)response;
    }

    @Override
    public boolean isEditable() {
        // Editable only after the response is flagged as loaded.
        return response.loaded;
    }


    @Override
    public LinkedList<DetailRow> getHeaderItems() {
        // Returned only when a detail item with at least one financial entry exists; otherwise the
        // method returns null.
        LinkedList<DetailRow> list = new LinkedList<>();
        if(response.data.detailItem != null && !response.data.detailItem.isEmpty()){
            PostingManagedServicesDetailResponse.DetailItem detailItem = response.data.detailItem.get(0);
            if(detailItem.financialsInfo != null && !detailItem.financialsInfo.isEmpty()){
                boolean stripe = false;
                // Only the first financial entry is read here, and below only the first sourcing
                // entry.
                PostingManagedServicesDetailResponse.FinanicalInfo info = detailItem.financialsInfo.get(0);
                list.add( new DetailSectionRow( LocalizedLabels.INSTANCE.getFinancialsUpper(context) ));
                if (detailItem.engBillingType != null && TextUtils.equals(detailItem.engBillingType, "MULTIRATE")) {

                    // For MULTIRATE, the currency entity is rendered to plain text before it is
                    // joined. "&euro;" with "50" gives "€50" plus the pay-type label. Rates with a
                    // null or empty billRate are skipped without flipping stripe.
                    stripe = false;
                    // multipleRatesInfo must be non-null for a MULTIRATE posting, since it is
                    // iterated without a check.
                    for (PostingDetailBaseResponse.MultipleRatesInfo ratesInfo : response.data.detailItem.get(0).multipleRatesInfo) {
                        if (ratesInfo.billRate != null && !ratesInfo.billRate.isEmpty()) {
                            String payType = PayTypeLabels.getPayTypeLabel(context, ratesInfo.billRateType);
                            stripe = !stripe;
                            list.add(new DetailTextRow(ratesInfo.type, Html.fromHtml(detailItem.currency, Html.FROM_HTML_MODE_LEGACY).toString() + ratesInfo.billRate + payType, stripe));
                        }
                    }

                }

                // PIECEPAY rows show the currency and billRate with no pay-type label, and
                // pieceTypeInfo must be non-null. The two billing types exclude each other, so
                // stripe starts false and the first piece row is striped.
                if (detailItem.engBillingType != null && TextUtils.equals(detailItem.engBillingType, "PIECEPAY")) {
                    for (PostingDetailBaseResponse.PieceTypeInfo ratesInfo : response.data.detailItem.get(0).pieceTypeInfo) {
                        if (ratesInfo.billRate != null && !ratesInfo.billRate.isEmpty()) {
                            stripe = !stripe;
                            list.add(new DetailTextRow(ratesInfo.type, Html.fromHtml(detailItem.currency, Html.FROM_HTML_MODE_LEGACY).toString() + ratesInfo.billRate, stripe));
                        }
                    }
                }

                // The fixed rows continue from the last stripe of the rate rows. After one rate
                // row stripe is true, so the rate-info row is unstriped.
                stripe = !stripe;
                list.add(new DetailTextRow(LocalizedLabels.INSTANCE.getPostingRateInfo(context), info.rateInfo, stripe));
                stripe = !stripe;
                list.add(new DetailTextRow(LocalizedLabels.INSTANCE.getBillingCurrencyLabel(context), info.currency, stripe));
                stripe = !stripe;
                // The bill rate uses the inherited formatCurrency on maxAmount rather than the
                // shared decimal format; the result is joined to the currency markup and parsed as
                // HTML.
                list.add(new DetailTextRow(LocalizedLabels.billRate(context), Html.fromHtml(detailItem.currency + formatCurrency(detailItem.maxAmount)), stripe));

                // The sourcing section is added only when sourcings is non-empty, and it does not
                // alter the rows above it.
                if(detailItem.sourcings != null && !detailItem.sourcings.isEmpty()){
                    PostingManagedServicesDetailResponse.SourcingItem sourcingItem = detailItem.sourcings.get(0);
                    list.add( new DetailSectionRow( LocalizedLabels.INSTANCE.getSourcing(context) ));
                    // Forced true so that the single sourcing row is striped after its header.
                    stripe = true;
                    // Name and email are joined with a newline; string concatenation prints a null
                    // in either one as the text null.
                    list.add( new DetailTextRow(LocalizedLabels.INSTANCE.getRequestedSourcing(context),  sourcingItem.name + "\n" + sourcingItem.email, stripe));
                }

                return list;
            }
        }

        // Reached when there is no detail item or its financial list is null or empty.
        return null;
    }

    @Override
    public HashMap<String, CharSequence> getDisplayFields() {
        // Stays null when there is no detail item.
        HashMap<String, CharSequence> map = null;
        if(response.data.detailItem != null && !response.data.detailItem.isEmpty()) {
            map = new HashMap<>(10);
            PostingManagedServicesDetailResponse.DetailItem detailItem = response.data.detailItem.get(0);

            // Title and engBillingType are stored as given, including null values, which HashMap
            // accepts.
            map.put("title", detailItem.title);
            map.put("eng_bill_type", detailItem.engBillingType);
            map.put("req_no", String.valueOf(detailItem.reqId));
            map.put("status_titlr", LocalizedLabels.INSTANCE.getStatusLabel4(context));
            map.put("status", localizeMultiline(context, detailItem.actionableText));
            //cost
            map.put("cost_title", LocalizedLabels.billRate(context));
            // The cost entry is added only when billRateAmount is non-empty, and that field must
            // be non-null; its value is formatted from maxAmount with the shared decimal format.
            if(!detailItem.billRateAmount.isEmpty()){
                map.put("cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.maxAmount)));
            }
            // The response status code is kept as text under prog.
            map.put("prog", String.valueOf(response.statusCode));
            // The three remaining cost entries are always present, each made from currency markup
            // plus a formatted amount and parsed as HTML.
            map.put("min_cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.averageAmount)));
            map.put("max_cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.totalAmount)));
            map.put("average_cost", Html.fromHtml(detailItem.currency + FormatConstants.decimalFormat.format(detailItem.rateAmount)));
        }

        return map;
    }


    @Override
    public LinkedList<DetailRow> getActions() {
        // Null when there is no detail item; otherwise three buttons are added in a fixed order.
        LinkedList<DetailRow> list = null;
        if(response.data.detailItem != null && !response.data.detailItem.isEmpty()) {
            PostingManagedServicesDetailResponse.DetailItem detailItem = response.data.detailItem.get(0);
            list = new LinkedList<>();
            list.add( new ButtonRow(LocalizedLabels.INSTANCE.getCustomFieldsButtonTitle(context), R.string.mgr_posting_detail_cus_fields_btn_title, false, -1, true));
            // attachmentDetails must be non-null. Its size is the count, and the last argument is
            // true only when it holds at least one attachment.
            list.add( new ButtonRow(LocalizedLabels.INSTANCE.getAttachmentsButtonTitle(context), R.string.mgr_posting_detail_attach_btn_title, true, detailItem.attachmentDetails.size(), !detailItem.attachmentDetails.isEmpty()));
            // The approver-list button passes approvalCount and true, whatever the count is.
            list.add( new ButtonRow( LocalizedLabels.instance.getApproverListLabel(context), R.string.mgr_posting_detail_approver_list_btn_title, true, detailItem.approvalCount, true));
        }

        return list;
    }

    @Override
    public LinkedList<DetailRow> getDetails() {
        LinkedList<DetailRow> list = new LinkedList<>();
        // Needs a detail item and a position entry, and only the first position entry is shown.
        if(response.data.detailItem != null && !response.data.detailItem.isEmpty() && response.data.detailItem.get(0).positionDetails != null && !response.data.detailItem.get(0).positionDetails.isEmpty()){
            boolean stripe = false;

            PostingManagedServicesDetailResponse.PositionInfo info = response.data.detailItem.get(0).positionDetails.get(0);
            list.add( new DetailSectionRow(LocalizedLabels.INSTANCE.getPositionDetailsUpper(context)));
            // Forced true so the rows alternate: start date true, end date false, hours per week
            // true, hours per day false, days per week true, positions false, remaining true,
            // reason false.
            stripe = true;
            list.add( new DetailTextRow( LocalizedLabels.instance.getRequisitionStartDate(context),  formatDate(info.startDate, context), stripe));
            stripe = !stripe;
            list.add( new DetailTextRow( LocalizedLabels.instance.estEndDateLabel(context),  formatDate(info.endDate, context), stripe));
            stripe = !stripe;
            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getHoursPerWeekLabel(context), info.hoursPerWeek, stripe));
            stripe = !stripe;

            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getHoursPerDayLabel(context), info.hoursPerDay, stripe));
            stripe = !stripe;

            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getDaysPerWeekLabel(context), info.daysPerWeek, stripe));
            stripe = !stripe;

            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getPositionsNumber(context), String.valueOf(info.positionCount), stripe));
            stripe = !stripe;
            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getRemainingPositions(context), String.valueOf(info.remainingPositions), stripe));
            stripe = !stripe;
            list.add( new DetailTextRow( LocalizedLabels.INSTANCE.getPositionReason(context), LocalizedLabels.INSTANCE.getLocalizedReason(context, info.reason), stripe));
            // Flipped to true before the check, so the reason-detail row, when present, is
            // striped; it is the last row, so leaving it out shifts nothing.
            stripe = !stripe;
            // Reason detail is shown only when it is neither null nor empty.
            if(!TextUtils.isEmpty(info.reasonDetail)) {
                list.add(new TextRow(LocalizedLabels.getReasonDetail(context), info.reasonDetail, stripe));
            }
            return list;
        }

        return null;
    }

    @Override
    public LinkedList<DetailRow> getSummaryItems() {
        // Discarded, and null returned instead, when the checks below fail.
        LinkedList<DetailRow> list = new LinkedList<>();

        if(response.data.detailItem != null && !response.data.detailItem.isEmpty()){
            PostingManagedServicesDetailResponse.DetailItem detailItem = response.data.detailItem.get(0);
            if(detailItem.requirementInfo != null && !detailItem.requirementInfo.isEmpty()){
                boolean stripe = false;
                PostingManagedServicesDetailResponse.RequirementInfo info = detailItem.requirementInfo.get(0);
                list.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getRequestInformationTitle(context)));
                // Forced true after the header. The five rows then alternate true, false, true,
                // false, true, and the final reset to true matches the toggle.
                stripe = true;
                list.add(new DetailTextRow(LocalizedLabels.INSTANCE.getRequestTypeLabel(context), detailItem.typeForDisplay, stripe));
                stripe = !stripe;
                list.add(new DetailTextRow( LocalizedLabels.INSTANCE.getHiringManager(context), info.tempLabel, stripe));
                stripe = !stripe;
                list.add(new DetailTextRow(LocalizedLabels.INSTANCE.getDaysOpen(context), String.valueOf(info.daysOpen), stripe));
                stripe = !stripe;
                list.add(new DetailTextRow( LocalizedStrings.getDepartmentLabel(context), info.department, stripe));
                stripe = true;
                // Location is parsed as HTML, so any markup in it renders in the text row.
                list.add(new TextRow( LocalizedLabels.INSTANCE.getLocation(context), Html.fromHtml(info.location), stripe));
                return list;
            }
        }
        return null;
    }
}
