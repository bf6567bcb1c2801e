/*
 * Builds the rows and header values of a worker's detail screen from the response the parent
 * renderer holds as detailItem. Section methods read field maps built by the parent and keyed by
 * localized label text. They add a text row for each value that is neither null nor blank and
 * close with a highlight row. A shared odd flag stripes the rows: the first row shown is true and
 * each later row flips. getDisplayMap also fills days left, percent complete and progress values
 * for the header. getChildren lists fixed detail links ahead of the summary rows from the parent's
 * buildSummaryItems.
 */
package app.workforce;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;

import app.data.ClickableRowItem;
import app.data.DetailHighlightRow;
import app.data.DetailRow;
import app.data.DetailSectionRow;
import app.data.DetailTextRow;
import app.labels.LocalizedLabels;
import app.paging.RateTextFormatter;
import app.posting.detail.PostingItemViewModel;
import app.util.NumberUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailResponseTemp;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailsBaseResponse;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WorkforceDetailRows extends WorkforceDetailRenderer {

    public WorkforceDetailRows(Context context, WorkforceDetailsBaseResponse dto) {
        super(context, dto);
    }

    /**
     * Returns null only when there is no detail item; otherwise it joins the two name fields with
     * one space, with no trimming or null substitution.
     */
    private String getWorkerName() {
        return detailItem != null ? (detailItem.firstName + " " + detailItem.lastName) : null;
    }

    @Override
    public LinkedList<DetailRow> getRows() {
        return null;
    }

    @Override
    public LinkedList<DetailRow> getSections() {
        LinkedList<DetailRow> rowDescriptors = new LinkedList<>();

        // Values that are null or only whitespace are both skipped in this class. For example, a
        // supplier of "  " yields no row and no stripe flip.
        HashMap<String, String> engFieldEntryMap = super.buildEngagementFields();
        // Display order: type, supplier, hiring manager, cost center, then location as the closing
        // highlight row.
        final String[] keys = new String[]{
                LocalizedLabels.INSTANCE.getEngagementTypeLabel(context),
                LocalizedLabels.INSTANCE.getSupplier(context),
                LocalizedLabels.INSTANCE.getHiringManager(context),
                LocalizedLabels.INSTANCE.getCostCenter(context),
                LocalizedLabels.INSTANCE.getLocation(context),
        };

        // Engagement details section
        rowDescriptors.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getEngagementInformation(context)));

        // With only type and cost center present, they get true and false, and location then gets
        // true.
        boolean odd = false;
        if (engFieldEntryMap.get(keys[0]) != null && !engFieldEntryMap.get(keys[0]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(keys[0], engFieldEntryMap.get(keys[0]), odd = true));
        }
        if (engFieldEntryMap.get(keys[1]) != null && !engFieldEntryMap.get(keys[1]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(keys[1], engFieldEntryMap.get(keys[1]), odd = !odd));
        }
        if (engFieldEntryMap.get(keys[2]) != null && !engFieldEntryMap.get(keys[2]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(keys[2], engFieldEntryMap.get(keys[2]), odd = !odd));
        }
        if (engFieldEntryMap.get(keys[3]) != null && !engFieldEntryMap.get(keys[3]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(keys[3], engFieldEntryMap.get(keys[3]), odd = !odd));
        }
        if (engFieldEntryMap.get(keys[4]) != null && !engFieldEntryMap.get(keys[4]).trim().isEmpty()) {
            rowDescriptors.add(new DetailHighlightRow(keys[4], engFieldEntryMap.get(keys[4]), !odd));
        }
        return rowDescriptors;
    }

    @Override
    public LinkedList<DetailRow> getHeaders() {
        LinkedList<DetailRow> rowDescriptors = new LinkedList<>();
        HashMap<String, String> fieldEntryMap = buildFinancialFields();
        // Display order differs from this array: bill rate first, then the per-rate lines, then
        // duration through new amount in array order, with billing currency last.
        final String[] financialKeys = new String[]{
                LocalizedLabels.billRate(context),
                LocalizedLabels.INSTANCE.getBillingDurationLabel(context),
                LocalizedLabels.INSTANCE.getTotalEstimateSpend(context),
                LocalizedLabels.INSTANCE.getAvailableAmountLabel(context),
                LocalizedLabels.INSTANCE.getDateInactiveMessage(context),
                LocalizedLabels.INSTANCE.getAdditionalFundsAmount(context),
                LocalizedLabels.INSTANCE.getNewAmountLabel(context),
                LocalizedLabels.INSTANCE.getBillingCurrencyLabel(context),
        };

        // Financials section
        rowDescriptors.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getFinancialsTitle(context)));
        boolean odd = false;
        if (fieldEntryMap.get(financialKeys[0]) != null && !fieldEntryMap.get(financialKeys[0]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(financialKeys[0], fieldEntryMap.get(financialKeys[0]), odd = true));
        }

        // MULTIRATE lines come from the first financial record. Each entry with a non-empty rate
        // adds a row labelled by its type. The row value joins the HTML-decoded currency, the
        // parsed and formatted amount and the unit for its rate type into plain text. Skipped
        // entries do not flip the stripe.
        if (detailItem.engBillType != null && TextUtils.equals(detailItem.engBillType, "MULTIRATE")) {
            for (WorkforceDetailsBaseResponse.MultipleRatesInfo multipleRatesInfo : detailItem.financialInfo.get(0).multipleRatesInfo) {
                String rateUnit = RateTextFormatter.payUnitLabel(context, multipleRatesInfo.billRateType);

                if (multipleRatesInfo.billRate != null && !multipleRatesInfo.billRate.isEmpty()) {
                    odd = !odd;
                    rowDescriptors.add(new DetailTextRow(multipleRatesInfo.type, Html.fromHtml(detailItem.billRateCurrency, Html.FROM_HTML_MODE_LEGACY) + NumberUtils.formatDecimalString(com.obrano.wand.common.utils.TextUtils.parseMoney(multipleRatesInfo.billRate).toString()) + rateUnit, odd));
                }
            }
        }

        // PIECEPAY lines are built the same way but have no unit suffix. Both loops need
        // financialInfo to hold at least one record when that bill type is set.
        if (detailItem.engBillType != null && TextUtils.equals(detailItem.engBillType, "PIECEPAY")) {
            for (WorkforceDetailsBaseResponse.PieceTypeInfo pieceTypeInfo : detailItem.financialInfo.get(0).pieceTypeInfo) {
                if (pieceTypeInfo.billRate != null && !pieceTypeInfo.billRate.isEmpty()) {
                    odd = !odd;
                    rowDescriptors.add(new DetailTextRow(pieceTypeInfo.type, Html.fromHtml(detailItem.billRateCurrency, Html.FROM_HTML_MODE_LEGACY) + NumberUtils.formatDecimalString(com.obrano.wand.common.utils.TextUtils.parseMoney(pieceTypeInfo.billRate).toString()), odd));
                }
            }
        }

        // Billing duration is the only financial value passed through localizeUnit before it is
        // displayed.
        if (fieldEntryMap.get(financialKeys[1]) != null && !fieldEntryMap.get(financialKeys[1]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(financialKeys[1],
                    PostingItemViewModel.localizeUnit(context,
                            fieldEntryMap.get(financialKeys[1])),
                    odd = !odd));
        }
        if (fieldEntryMap.get(financialKeys[2]) != null && !fieldEntryMap.get(financialKeys[2]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(financialKeys[2], fieldEntryMap.get(financialKeys[2]), odd = !odd));
        }
        if (fieldEntryMap.get(financialKeys[3]) != null && !fieldEntryMap.get(financialKeys[3]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(financialKeys[3], fieldEntryMap.get(financialKeys[3]), odd = !odd));
        }
        if (fieldEntryMap.get(financialKeys[4]) != null && !fieldEntryMap.get(financialKeys[4]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(financialKeys[4], fieldEntryMap.get(financialKeys[4]), odd = !odd));
        }
        if (fieldEntryMap.get(financialKeys[5]) != null && !fieldEntryMap.get(financialKeys[5]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(financialKeys[5], fieldEntryMap.get(financialKeys[5]), odd = !odd));
        }
        if (fieldEntryMap.get(financialKeys[6]) != null && !fieldEntryMap.get(financialKeys[6]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(financialKeys[6], fieldEntryMap.get(financialKeys[6]), odd = !odd));
        }
        if (fieldEntryMap.get(financialKeys[7]) != null && !fieldEntryMap.get(financialKeys[7]).trim().isEmpty()) {
            // The last row takes !odd without storing it, since nothing follows.
            rowDescriptors.add(new DetailTextRow(financialKeys[7], fieldEntryMap.get(financialKeys[7]), !odd));
        }

        return rowDescriptors;
    }

    @Override
    public HashMap<String, String> getLabels() {
        // Starts from the parent's user field map and adds or overwrites the worker_name entry.
        HashMap<String, String> labels = buildUserFields();
        labels.put("worker_name", getWorkerName());
        return labels;
    }

    @Override
    public HashMap<String, CharSequence> getDisplayMap() {
        // Returns null when there is no detail item. Names are trimmed and nulls become empty
        // strings, so a first name of " Ann " with a null last name gives the title "Ann ".
        if (detailItem == null) return null;

        HashMap<String, CharSequence> display = new HashMap<>(10);
        String firstName = detailItem.firstName != null ? detailItem.firstName.trim() : "";
        String lastName = detailItem.lastName != null ? detailItem.lastName.trim() : "";
        display.put("header_title", String.format("%s %s", firstName, lastName));
        String subTitle = detailItem.jobTitle != null ? detailItem.jobTitle : "";
        display.put("sub_header_title", subTitle);
        display.put("left_label", LocalizedLabels.INSTANCE.getEngLabel(context)); // the value carries the "#"
        // %s formats engagementId through its string form, whatever type it has.
        String engagementId = String.format("#%s", detailItem.engagementId);
        display.put("left_label_value", engagementId);

        // The right label pair is optional here. MULTIRATE adds it only for a non-empty base rate,
        // and PIECEPAY always adds the base rate as not applicable. Other types, null included,
        // add the first financial record's minimum rate only when the formatted currency text is
        // non-empty. When a pair is skipped, neither right key is in the map.
        if (detailItem.engBillType != null && TextUtils.equals(detailItem.engBillType, "MULTIRATE")) {
            if (!TextUtils.isEmpty(detailItem.billRate)) {
                display.put("right_label", LocalizedLabels.INSTANCE.getBaseRate(context));
                display.put("right_label_value", detailItem.billRate);
            }
        } else if (detailItem.engBillType != null && TextUtils.equals(detailItem.engBillType, "PIECEPAY")) {
            display.put("right_label", LocalizedLabels.INSTANCE.getBaseRate(context));
            display.put("right_label_value", LocalizedLabels.getNotApplicable(context));
        } else {
            WorkforceDetailResponseTemp.FinancialInfo financialInfo = detailItem.financialInfo.get(0);
            Spanned spanned = com.obrano.wand.common.utils.TextUtils.formatCurrency(financialInfo.minRate, financialInfo.billRateCurrency);
            if (!TextUtils.isEmpty(spanned)) {
                display.put("right_label", LocalizedLabels.billRate(context));
                display.put("right_label_value", RateTextFormatter.formatRate(context, spanned, financialInfo.billRateType));
            }
        }

        // Singular or plural wording is chosen from the absolute value of detailItem.daysLeft, so
        // -1 and 1 both use the singular form. The number put into the format comes from the first
        // engagement entry's daysLeft instead. days_left is left out when engagementInfo is null
        // or empty.
        String daysLeft;
        if (Math.abs(detailItem.daysLeft) == 1) {
            daysLeft = LocalizedLabels.INSTANCE.getDayLeft(context);
        } else {
            daysLeft = LocalizedLabels.INSTANCE.getDaysLeft(context);
        }
        List<WorkforceDetailResponseTemp.EngagementInfo> engagement = detailItem.engagementInfo;
        if (engagement != null && !engagement.isEmpty()) {
            display.put("days_left", String.format(daysLeft, engagement.get(0).daysLeft));
        }

        String percentComplete = detailItem.percentComplete;
        // Balance is totalCostValue formatted with the shared decimal format. The fund currency is
        // HTML-decoded before buildSummary combines it with the percent text.
        String balance = FormatConstants.decimalFormat.format(detailItem.totalCostValue);
        Spanned currencyCode = Html.fromHtml(detailItem.fundLeftCurrency);
        display.put("percentage_complete", RateTextFormatter.buildSummary(context, percentComplete, balance, currencyCode));
        // Every % sign is removed from the percent text, so "75%" gives "75".
        display.put("progress_range", detailItem.percentComplete.replace("%", ""));
        return display;
    }

    @Override
    public LinkedList<DetailRow> getChildren(int roleCode) {
        LinkedList<DetailRow> rowDescriptors = new LinkedList<>();
        // The job details and custom fields rows always come first; they pass false and -1 where
        // the summary rows pass true and their count.
        rowDescriptors.add(new ClickableRowItem(R.string.workforce_eng_job_details,
                LocalizedLabels.INSTANCE.getJobDetailsLower(context),
                false, -1, true));

        rowDescriptors.add(new ClickableRowItem(R.string.workforce_eng_custom_fields,
                LocalizedLabels.INSTANCE.getCustomFieldsTitle(context),
                false, -1, true));

        // Unmatched ids keep the previous row's title
        String title = "";
        List<Pair<Integer, Integer>> summaryItems = buildSummaryItems(roleCode);
        if (summaryItems != null && !summaryItems.isEmpty()) {
            for (Pair<Integer, Integer> item : summaryItems) {
                // title lives outside the loop, so its value carries across items, and an
                // unmatched first item gets the empty string. Approver list has no case here.
                switch (item.first) {
                    case R.string.workforce_eng_billing:
                        title = LocalizedLabels.INSTANCE.getWorkerBillingLabel(context);
                        break;
                    case R.string.workforce_eng_approvals:
                        title = LocalizedLabels.INSTANCE.getApprovalsTitle(context);
                        break;
                    case R.string.attachments:
                        title = LocalizedLabels.INSTANCE.getAttachmentsButtonTitle(context);
                        break;
                    case R.string.attachment:
                        title = LocalizedLabels.INSTANCE.getAttachment(context);
                        break;
                    case R.string.workforce_project_workers:
                        title = LocalizedLabels.INSTANCE.getSolvoZa(context);
                }
                // Each pair's label resource becomes the row id, and its count is passed on with
                // it.
                rowDescriptors.add(new ClickableRowItem(item.first, title, true, item.second, true));
            }
        }

        return rowDescriptors;
    }

    @Override
    public LinkedList<DetailRow> getFooters() {
        LinkedList<DetailRow> rowDescriptors = new LinkedList<>();

        HashMap<String, String> positionFieldEntryMap = buildPositionFields();
        // Display order: start date, end date, the three hours and days fields, reason, then
        // reason detail and contractor manager, which are both highlight rows.
        final String[] positionKeys = new String[]{
                LocalizedLabels.instance.getRequisitionStartDate(context),
                LocalizedLabels.instance.estEndDateLabel(context),
                LocalizedLabels.INSTANCE.getHoursPerWeekLabel(context),
                LocalizedLabels.INSTANCE.getHoursPerDayLabel(context),
                LocalizedLabels.INSTANCE.getDaysPerWeekLabel(context),
                LocalizedLabels.getReason2(context),
                LocalizedLabels.getReasonDetail(context),
                LocalizedLabels.INSTANCE.getContractorManagerLabel(context),
        };

        //Position Info section
        rowDescriptors.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getPositionDetailsTitle(context)));
        // The first present row is true and each later row flips. Reason detail stores its flipped
        // value, so contractor manager, if present, gets the opposite of it.
        boolean odd = false;

        if (positionFieldEntryMap.get(positionKeys[0]) != null && !positionFieldEntryMap.get(positionKeys[0]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(positionKeys[0], positionFieldEntryMap.get(positionKeys[0]), odd = true));
        }
        if (positionFieldEntryMap.get(positionKeys[1]) != null && !positionFieldEntryMap.get(positionKeys[1]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(positionKeys[1], positionFieldEntryMap.get(positionKeys[1]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[2]) != null && !positionFieldEntryMap.get(positionKeys[2]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(positionKeys[2], positionFieldEntryMap.get(positionKeys[2]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[3]) != null && !positionFieldEntryMap.get(positionKeys[3]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(positionKeys[3], positionFieldEntryMap.get(positionKeys[3]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[4]) != null && !positionFieldEntryMap.get(positionKeys[4]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(positionKeys[4], positionFieldEntryMap.get(positionKeys[4]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[5]) != null && !positionFieldEntryMap.get(positionKeys[5]).trim().isEmpty()) {
            rowDescriptors.add(new DetailTextRow(positionKeys[5], positionFieldEntryMap.get(positionKeys[5]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[6]) != null && !positionFieldEntryMap.get(positionKeys[6]).trim().isEmpty()) {
            rowDescriptors.add(new DetailHighlightRow(positionKeys[6], positionFieldEntryMap.get(positionKeys[6]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[7]) != null && !positionFieldEntryMap.get(positionKeys[7]).trim().isEmpty()) {
            rowDescriptors.add(new DetailHighlightRow(positionKeys[7], positionFieldEntryMap.get(positionKeys[7]), !odd));
        }
        return rowDescriptors;
    }
}
