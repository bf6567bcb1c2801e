/*
 * Turns one engagement detail response, held by the parent renderer as detailItem, into the row
 * lists and key/value maps a detail screen shows. Each section method starts with a section title
 * row. It then adds a text row for each field the parent's builder map holds a value for, looked
 * up by the localized label text, and ends with a highlight row. A shared odd flag gives the first
 * row shown the value true and flips it for each later row, so stripes alternate however many
 * fields are skipped. getDisplayMap fills the header, getLabels the user fields, and getChildren
 * the tappable rows, whose counts come from buildCountPairs.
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
import app.labels.LocalizedStrings;
import app.paging.RateTextFormatter;
import app.util.NumberUtils;

import com.obrano.wand.R;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailResponseTemp;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailsBaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class EngagementDetailRows extends WorkforceDetailRenderer {
    public EngagementDetailRows(Context context, WorkforceDetailsBaseResponse dto) {
        super(context, dto);
    }

    /**
     * Builds (label resource, count) pairs for the tappable summary rows, or returns null when
     * there is no detail item. The attachment pair is added only for a non-empty list and uses the
     * singular label for exactly one item. The approver pair is added for every role code except 1
     * and 3. For example, role 2 with three attachments gives [(attachments, 3), (approver list,
     * approvalsItemCount)], while role 3 with no attachments gives an empty list.
     */
    private List<Pair<Integer, Integer>> buildCountPairs(int roleCode) {
        if (detailItem == null) return null;

        List<Pair<Integer, Integer>> consolidatedList = new ArrayList<>();
        //Add attachments
        if (detailItem.attachmentInfo != null && !detailItem.attachmentInfo.isEmpty()) {
            int label = (detailItem.attachmentInfo.size() == 1) ? R.string.attachment : R.string.attachments;
            consolidatedList.add(new Pair<>(label, detailItem.attachmentInfo.size()));
        }

        if (roleCode != 1 && roleCode != 3) {
            // Add approvers
            consolidatedList.add(new Pair<>(R.string.workforce_eng_approver_list, detailItem.approvalsItemCount));
        }
        return consolidatedList;
    }

    /**
     * Returns null only when there is no detail item; otherwise it joins the two name fields with
     * one space, without the empty-string substitution getDisplayMap uses.
     */
    private String getFullName() {
        return detailItem != null ? (detailItem.firstName + " " + detailItem.lastName) : null;
    }

    @Override
    public LinkedList<DetailRow> getRows() {
        return null;
    }

    @Override
    public LinkedList<DetailRow> getSections() {
        LinkedList<DetailRow> rowDescriptors = new LinkedList<>();

        // Values are fetched by label text, so each key below must be the same localized string
        // the map was filled with; a key that does not match just drops its row.
        HashMap<String, String> engFieldEntryMap = buildEngagementFields();
        // Array order is display order: type, hiring manager, days left, supplier, department,
        // then location as the closing highlight row.
        final String[] keys = new String[]{
                LocalizedLabels.INSTANCE.getEngagementTypeLabel(context),
                LocalizedLabels.INSTANCE.getHiringManager(context),
                LocalizedLabels.INSTANCE.getDaysLeftLabel(context),
                LocalizedLabels.INSTANCE.getSupplierLabel(context),
                LocalizedStrings.getDepartmentLabel(context),
                LocalizedLabels.INSTANCE.getLocation(context)
        };

        // Engagement details section
        rowDescriptors.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getEngagementInformation(context)));

        // Assigning inside the constructor call makes whichever row appears first true and each
        // later row the opposite of the row before. With only type, days left and supplier
        // present, they get true, false, true, and location then gets false.
        boolean odd = false;
        if (engFieldEntryMap.get(keys[0]) != null) {
            rowDescriptors.add(new DetailTextRow(keys[0], engFieldEntryMap.get(keys[0]), odd = true));
        }
        if (engFieldEntryMap.get(keys[1]) != null) {
            rowDescriptors.add(new DetailTextRow(keys[1], engFieldEntryMap.get(keys[1]), odd = !odd));
        }
        if (engFieldEntryMap.get(keys[2]) != null) {
            rowDescriptors.add(new DetailTextRow(keys[2], engFieldEntryMap.get(keys[2]), odd = !odd));
        }
        if (engFieldEntryMap.get(keys[3]) != null) {
            rowDescriptors.add(new DetailTextRow(keys[3], engFieldEntryMap.get(keys[3]), odd = !odd));
        }
        if (engFieldEntryMap.get(keys[4]) != null) {
            rowDescriptors.add(new DetailTextRow(keys[4], engFieldEntryMap.get(keys[4]), odd = !odd));
        }
        if (engFieldEntryMap.get(keys[5]) != null) {
            // The highlight row reads !odd without storing it, because nothing follows it.
            rowDescriptors.add(new DetailHighlightRow(keys[5], engFieldEntryMap.get(keys[5]), !odd));
        }
        return rowDescriptors;
    }

    @Override
    public LinkedList<DetailRow> getHeaders() {
        LinkedList<DetailRow> rowDescriptors = new LinkedList<>();
        // Rows appear in a different order from this array: bill rate first, then any per-rate
        // lines, then billing currency, and invoice option last.
        HashMap<String, String> fieldEntryMap = buildFinancialFields();
        final String[] financialKeys = new String[]{
                LocalizedLabels.INSTANCE.getBillingCurrencyLabel(context),
                LocalizedLabels.billRate(context),
                LocalizedLabels.INSTANCE.getInvoiceOption(context)
        };
        // Financials section
        rowDescriptors.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getFinancialsTitle(context)));
        boolean odd = false;
        if (fieldEntryMap.get(financialKeys[1]) != null) {
            rowDescriptors.add(new DetailTextRow(financialKeys[1], fieldEntryMap.get(financialKeys[1]), odd = true));
        }

        // For MULTIRATE billing, each entry of the first financial record with a non-empty bill
        // rate becomes a row labelled by its rate type. The row value joins the HTML-decoded
        // currency, the parsed and formatted amount and the unit label for that rate type as plain
        // text, so any spans are dropped. Entries with a null or empty rate are skipped without
        // flipping the stripe.
        if (detailItem.engBillType != null && TextUtils.equals(detailItem.engBillType, "MULTIRATE")) {
            for (WorkforceDetailsBaseResponse.MultipleRatesInfo multipleRatesInfo : detailItem.financialInfo.get(0).multipleRatesInfo) {
                String rateUnit = RateTextFormatter.payUnitLabel(context, multipleRatesInfo.billRateType);

                if (multipleRatesInfo.billRate != null && !multipleRatesInfo.billRate.isEmpty()) {
                    odd = !odd;
                    rowDescriptors.add(new DetailTextRow(multipleRatesInfo.type, Html.fromHtml(detailItem.billRateCurrency, Html.FROM_HTML_MODE_LEGACY) + NumberUtils.formatDecimalString(com.obrano.wand.common.utils.TextUtils.parseMoney(multipleRatesInfo.billRate).toString()) + rateUnit, odd));
                }
            }
        }

        // PIECEPAY lines follow the multirate pattern but have no unit suffix. Both loops read
        // financialInfo.get(0), so these bill types need at least one financial record.
        if (detailItem.engBillType != null
                && TextUtils.equals(detailItem.engBillType, "PIECEPAY")) {
            for (WorkforceDetailsBaseResponse.PieceTypeInfo pieceTypeInfo : detailItem.financialInfo.get(0).pieceTypeInfo) {
                if (pieceTypeInfo.billRate != null && !pieceTypeInfo.billRate.isEmpty()) {
                    odd = !odd;
                    rowDescriptors.add(new DetailTextRow(pieceTypeInfo.type, Html.fromHtml(detailItem.billRateCurrency, Html.FROM_HTML_MODE_LEGACY) + NumberUtils.formatDecimalString(com.obrano.wand.common.utils.TextUtils.parseMoney(pieceTypeInfo.billRate).toString()), odd));
                }
            }
        }

        if (fieldEntryMap.get(financialKeys[0]) != null) {
            rowDescriptors.add(new DetailTextRow(financialKeys[0], fieldEntryMap.get(financialKeys[0]), odd = !odd));
        }

        if (fieldEntryMap.get(financialKeys[2]) != null) {
            rowDescriptors.add(new DetailTextRow(financialKeys[2], fieldEntryMap.get(financialKeys[2]), !odd));
        }
        return rowDescriptors;
    }

    @Override
    public HashMap<String, String> getLabels() {
        // Starts from the parent's user field map and adds or overwrites the worker_name entry.
        HashMap<String, String> labels = buildUserFields();
        labels.put("worker_name", getFullName());
        return labels;
    }

    @Override
    public HashMap<String, CharSequence> getDisplayMap() {
        // Returns null when there is no detail item. Null names become empty strings, so a missing
        // first name with last name "Lee" gives the title " Lee".
        if (detailItem == null) return null;

        HashMap<String, CharSequence> display = new HashMap<>(10);
        String firstName = detailItem.firstName != null ? detailItem.firstName : "";
        String lastName = detailItem.lastName != null ? detailItem.lastName : "";
        display.put("header_title", String.format("%s %s", firstName, lastName));
        String subTitle = detailItem.jobTitle != null ? detailItem.jobTitle : "";
        display.put("sub_header_title", subTitle);
        display.put("left_label", LocalizedLabels.INSTANCE.getEngLabel(context));
        // %d needs engagementId to be an integral number. The # goes into the value, not the
        // label.
        String engagementId = String.format("#%d", detailItem.engagementId);
        display.put("left_label_value", engagementId);

        // MULTIRATE shows the base rate string as given, and PIECEPAY shows the base rate as not
        // applicable. Any other type, null included, shows the first financial record's minimum
        // rate, formatted with its currency and the unit for its rate type.
        if (detailItem.engBillType != null && TextUtils.equals(detailItem.engBillType, "MULTIRATE")) {
            display.put("right_label", LocalizedLabels.INSTANCE.getBaseRate(context));
            display.put("right_label_value", detailItem.billRate);
        } else if (detailItem.engBillType != null
                && TextUtils.equals(detailItem.engBillType, "PIECEPAY")) {
            display.put("right_label", LocalizedLabels.INSTANCE.getBaseRate(context));
            display.put("right_label_value", context.getString(R.string.label_not_applicable));
        } else {
            display.put("right_label", LocalizedLabels.billRate(context));
            WorkforceDetailResponseTemp.FinancialInfo financialInfo = detailItem.financialInfo.get(0);
            Spanned formattedRate = com.obrano.wand.common.utils.TextUtils.formatCurrency(financialInfo.minRate, financialInfo.billRateCurrency);
            display.put("right_label_value", RateTextFormatter.formatRate(context, formattedRate, financialInfo.billRateType));
        }
        return display;
    }

    @Override
    public LinkedList<DetailRow> getChildren(int roleCode) {
        LinkedList<DetailRow> rowDescriptors = new LinkedList<>();
        // The custom fields row always comes first; it passes false and -1 in the places where the
        // summary rows below pass true and their count.
        rowDescriptors.add(new ClickableRowItem(R.string.workforce_eng_custom_fields,
                LocalizedLabels.INSTANCE.getCustomFieldsTitle(context),
                false, -1, true));

        List<Pair<Integer, Integer>> summaryItems = buildCountPairs(roleCode);
        if (summaryItems != null && !summaryItems.isEmpty()) {
            for (Pair<Integer, Integer> item : summaryItems) {
                String title;
                // Approver list and approvals share one title, and any unmatched id gets an empty
                // title.
                switch (item.first) {
                    case R.string.workforce_eng_billing:
                        title = LocalizedLabels.INSTANCE.getWorkerBillingLabel(context);
                        break;
                    case R.string.workforce_eng_approver_list:
                    case R.string.workforce_eng_approvals:
                        title = LocalizedLabels.INSTANCE.getApprovalsTitle(context);
                        break;
                    case R.string.attachments:
                        title = LocalizedLabels.INSTANCE.getAttachmentsButtonTitle(context);
                        break;
                    case R.string.attachment:
                        title = LocalizedLabels.INSTANCE.getAttachment(context);
                        break;
                    default:
                        title = "";
                }
                // The label resource doubles as the row id, and the pair's count is passed on with
                // it.
                rowDescriptors.add(new ClickableRowItem(item.first, title,
                        true, item.second, true));
            }
        }

        return rowDescriptors;
    }

    @Override
    public LinkedList<DetailRow> getFooters() {
        LinkedList<DetailRow> rowDescriptors = new LinkedList<>();

        HashMap<String, String> positionFieldEntryMap = buildPositionFields();
        // Display order: timecards header, start date, end date, the three hours and days fields,
        // and reason, with reason detail closing as a highlight row. Stripes follow the same
        // first-present-is-true rule as getSections.
        final String[] positionKeys = new String[]{
                LocalizedLabels.INSTANCE.getTimecardsWithNoVarianceHeader(context),
                LocalizedLabels.instance.getRequisitionStartDate(context),
                LocalizedLabels.instance.estEndDateLabel(context),
                LocalizedLabels.INSTANCE.getHoursPerWeekLabel(context),
                LocalizedLabels.INSTANCE.getHoursPerDayLabel(context),
                LocalizedLabels.INSTANCE.getDaysPerWeekLabel(context),
                LocalizedLabels.INSTANCE.getReason(context) ,
                LocalizedLabels.getReasonDetail(context),
        };

        //Position Info section
        rowDescriptors.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getPositionDetailsTitle(context)));
        boolean odd = false;

        if (positionFieldEntryMap.get(positionKeys[0]) != null) {
            rowDescriptors.add(new DetailTextRow(positionKeys[0], positionFieldEntryMap.get(positionKeys[0]), odd = true));
        }
        if (positionFieldEntryMap.get(positionKeys[1]) != null) {
            rowDescriptors.add(new DetailTextRow(positionKeys[1], positionFieldEntryMap.get(positionKeys[1]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[2]) != null) {
            rowDescriptors.add(new DetailTextRow(positionKeys[2], positionFieldEntryMap.get(positionKeys[2]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[3]) != null) {
            rowDescriptors.add(new DetailTextRow(positionKeys[3], positionFieldEntryMap.get(positionKeys[3]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[4]) != null) {
            rowDescriptors.add(new DetailTextRow(positionKeys[4], positionFieldEntryMap.get(positionKeys[4]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[5]) != null) {
            rowDescriptors.add(new DetailTextRow(positionKeys[5], positionFieldEntryMap.get(positionKeys[5]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[6]) != null) {
            rowDescriptors.add(new DetailTextRow(positionKeys[6], positionFieldEntryMap.get(positionKeys[6]), odd = !odd));
        }
        if (positionFieldEntryMap.get(positionKeys[7]) != null) {
            rowDescriptors.add(new DetailHighlightRow(positionKeys[7], positionFieldEntryMap.get(positionKeys[7]), !odd));
        }
        return rowDescriptors;
    }
}
