/*
 * Turns one engagement's detail data, held by the parent renderer, into display rows for a detail
 * screen: a budget block, an engagement information block, a financials block, header display
 * values, clickable navigation rows and a supplier row. Each block starts with a section title
 * row, then adds one row per label whose value is present, in a fixed order. A boolean flag
 * alternates over the rows actually added. Values come from maps keyed by localized label strings,
 * so the same label calls both build the keys and look them up.
 */
package app.workforce;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailResponseTemp;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailsBaseResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.data.ClickableRowItem;
import app.data.DetailHighlightRow;
import app.data.DetailRow;
import app.data.DetailSectionRow;
import app.data.DetailTextRow;
import app.data.SupplierListItem;
import app.labels.LocalizedLabels;
import app.paging.RateTextFormatter;
import app.util.DateUtils2;

public class EngagementDetailsList extends WorkforceDetailRenderer {

    public EngagementDetailsList(Context context, WorkforceDetailsBaseResponse response) {
        super(context, response);
    }


    @Override
    public LinkedList<DetailRow> getRows() {
        HashMap<String, String> budgetFields = buildBudgetMap();
        LinkedList<DetailRow> rows = new LinkedList<>();
        // Labels in display order; each must equal a key written by buildBudgetMap, or the lookup
        // misses and that row is dropped.
        String[] fieldNames = new String[]{
                LocalizedLabels.INSTANCE.getDateInactiveMessage(context),
                LocalizedLabels.INSTANCE.getInitialAmountLabel(context),
                LocalizedLabels.INSTANCE.getAvailableAmountLabel(context),
                LocalizedLabels.INSTANCE.getAdditionalFundsAmount(context),
                LocalizedLabels.INSTANCE.getNewAmountLabel(context)
        };

        // The map is empty only when the detail item has no budget list, because any budget entry
        // adds at least the date; then no block is shown at all. A null map (no detail item)
        // passes this check and yields the title row alone.
        if (budgetFields != null && budgetFields.size() == 0) {
            return null;
        }
        rows.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getBudgetAmount(context)));
        // i counts the rows shown so far, so the flag alternates over the shown rows
        int i = 0;
        if (budgetFields != null) {
            if (budgetFields.get(fieldNames[0]) != null) {
                // Example: if the initial amount is absent, the date row gets true, the available
                // amount false and the added funds true.
                rows.add(new DetailTextRow(fieldNames[0], budgetFields.get(fieldNames[0]), i % 2 == 0));
                i++;
            }

            if (budgetFields.get(fieldNames[1]) != null) {
                rows.add(new DetailTextRow(fieldNames[1], budgetFields.get(fieldNames[1]), i % 2 == 0));
                i++;
            }

            if (budgetFields.get(fieldNames[2]) != null) {
                rows.add(new DetailTextRow(fieldNames[2], budgetFields.get(fieldNames[2]), i % 2 == 0));
                i++;
            }

            if (budgetFields.get(fieldNames[3]) != null) {
                rows.add(new DetailTextRow(fieldNames[3], budgetFields.get(fieldNames[3]), i % 2 == 0));
                i++;
            }

            if (budgetFields.get(fieldNames[4]) != null) {
                // The last row needs no increment because no row follows it.
                rows.add(new DetailTextRow(fieldNames[4], budgetFields.get(fieldNames[4]), i % 2 == 0));
            }
        }

        return rows;
    }


    @Override
    public LinkedList<DetailRow> getSections() {
        LinkedList<DetailRow> rows = new LinkedList<>();
        // Engagement fields come from the parent renderer, keyed by the same localized labels as
        // fieldNames below; the map is used without a null check.
        HashMap<String, String> fields = super.buildEngagementFields();
        String[] fieldNames = new String[]{
                LocalizedLabels.INSTANCE.getEngagementTypeLabel(context),
                LocalizedLabels.INSTANCE.getHiringManager(context),
                LocalizedLabels.INSTANCE.getCostCenter(context),
                LocalizedLabels.INSTANCE.getLocation(context)
        };

        rows.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getEngagementInformation(context)));
        int i = 0;
        if (fields.get(fieldNames[0]) != null) {
            rows.add(new DetailTextRow(fieldNames[0], fields.get(fieldNames[0]), i % 2 == 0));
            i++;
        }

        if (fields.get(fieldNames[1]) != null) {
            rows.add(new DetailTextRow(fieldNames[1], fields.get(fieldNames[1]), i % 2 == 0));
            i++;
        }

        if (fields.get(fieldNames[2]) != null) {
            rows.add(new DetailTextRow(fieldNames[2], fields.get(fieldNames[2]), i % 2 == 0));
            i++;
        }

        if (fields.get(fieldNames[3]) != null) {
            // Location is shown as a highlighted row rather than plain text, and its flag
            // continues the alternation of the rows before it.
            rows.add(new DetailHighlightRow(fieldNames[3], fields.get(fieldNames[3]), i % 2 == 0));
        }

        return rows;
    }


    @Override
    public LinkedList<DetailRow> getHeaders() {
        LinkedList<DetailRow> rows = new LinkedList<>();
        // At most two rows follow the title: billing currency, then estimated budget, each only
        // when its value is present.
        HashMap<String, String> fields = buildFinancialFields();
        String[] fieldNames = new String[]{
                LocalizedLabels.INSTANCE.getBillingCurrencyLabel(context),
                LocalizedLabels.INSTANCE.getEstimatedBudgetLabel(context)
        };

        rows.add(new DetailSectionRow(LocalizedLabels.INSTANCE.getFinancialsTitle(context)));
        int i = 0;
        if (fields.get(fieldNames[0]) != null) {
            rows.add(new DetailTextRow(fieldNames[0], fields.get(fieldNames[0]), i % 2 == 0));
            i++;
        }

        if (fields.get(fieldNames[1]) != null) {
            rows.add(new DetailTextRow(fieldNames[1], fields.get(fieldNames[1]), i % 2 == 0));
        }

        return rows;
    }



    @Override
    public LinkedList<DetailRow> getFooters() {
        // Engagements have no footer rows; callers get null rather than an empty list.
        return null;
    }


    @Override
    public HashMap<String, String> getLabels() {
        // Starts from the parent's user fields and adds the supplier under worker_name; that value
        // is null when no detail item is loaded.
        HashMap<String, String> map = buildUserFields();
        map.put("worker_name", getSupplierName());
        return map;
    }


    @Override
    public HashMap<String, CharSequence> getDisplayMap() {
        if (detailItem == null) return null;
        HashMap<String, CharSequence> map = new HashMap<>(10);
        // Falls back to the job title when the engagement has no name.
        map.put("header_title", detailItem.name == null ? detailItem.jobTitle : detailItem.name);
        // Example: an engagementId of 1234 gives "ENG #1234", with the digits formatted for the
        // default locale.
        map.put("sub_header_title", String.format(Locale.getDefault(), "ENG #%d", detailItem.engagementId));
        map.put("left_label", LocalizedLabels.instance.getRequisitionStartDate(context));
        // Start and end dates come from the first request info entry, in the medium date style.
        map.put("left_label_value", DateUtils2.mediumDateFormat(context).format(detailItem.requestInfo.get(0).startDateValue));

        map.put("right_label", LocalizedLabels.instance.estEndDateLabel(context));
        map.put("right_label_value", DateUtils2.mediumDateFormat(context).format(detailItem.requestInfo.get(0).endDateValue));
        // The singular label is chosen when the absolute day count is 1, so both 1 and -1 read as
        // one day; the chosen label serves as the format string, with daysLeft as its argument.
        map.put("days_left", String.format(Math.abs(detailItem.daysLeft) == 1 ? LocalizedLabels.INSTANCE.getDayLeft(context) : LocalizedLabels.INSTANCE.getDaysLeft(context), detailItem.daysLeft));
        String percent = detailItem.percentComplete;
        String total = FormatConstants.decimalFormat.format(detailItem.totalCostValue);
        // Remaining funds arrive as HTML-marked text and are parsed into styled text before being
        // combined with the percent and the formatted total cost into one summary.
        Spanned left = Html.fromHtml(detailItem.fundLeftCurrency);
        map.put("percentage_complete", RateTextFormatter.buildSummary(context, percent, total, left));
        // Example: "45%" becomes "45", a bare number for the progress range.
        map.put("progress_range", detailItem.percentComplete.replace("%", ""));

        return map;
    }


    @Override
    public LinkedList<DetailRow> getChildren(int actionsScreen) {
        LinkedList<DetailRow> rows = new LinkedList<>();
        // Three fixed navigation rows come first, each passed false and -1 where summary rows pass
        // true and their pair's second value.
        rows.add(new ClickableRowItem(R.string.workforce_eng_project_description, LocalizedLabels.INSTANCE.getProjectDescriptionTitle(context), false, -1, true));
        rows.add(new ClickableRowItem(R.string.workforce_eng_custom_fields, LocalizedLabels.INSTANCE.getCustomFieldsTitle(context), false, -1, true));
        rows.add(new ClickableRowItem(R.string.workforce_quote_detail, LocalizedLabels.INSTANCE.getQuoteDetail(context), false, -1, true));
        // Each pair holds a string resource id (first) and a value passed through as the row's
        // fourth argument.
        List<Pair<Integer, Integer>> summaryItems = buildSummaryItems(actionsScreen);
        if (summaryItems != null && !summaryItems.isEmpty()) {
            for (Pair<Integer, Integer> item : summaryItems) {
                String formatName;
                // Maps each known resource id to its localized title; any other id still gets a
                // row, with an empty title.
                switch (item.first) {
                    case R.string.workforce_eng_approvals: {
                        formatName = LocalizedLabels.INSTANCE.getApprovalsTitle(context);
                        break;
                    }
                    case R.string.workforce_eng_billing: {
                        formatName = LocalizedLabels.INSTANCE.getWorkerBillingLabel(context);
                        break;
                    }
                    case R.string.attachments: {
                        formatName = LocalizedLabels.INSTANCE.getAttachmentsButtonTitle(context);
                        break;
                    }
                    case R.string.attachment: {
                        formatName = LocalizedLabels.INSTANCE.getAttachment(context);
                        break;
                    }
                    case R.string.workforce_project_workers: {
                        formatName = LocalizedLabels.INSTANCE.getSolvoZa(context);
                        break;
                    }

                    default: {
                        formatName = "";
                        break;
                    }
                }
                rows.add(new ClickableRowItem(item.first, formatName, true, item.second, true));
            }
        }

        return rows;
    }


    private String getSupplierName() {
        // Null without a loaded detail item, like the other detail accessors here.
        if (detailItem == null) return null;
        return detailItem.supplierName;
    }


    @Override
    public DetailRow getSubItem() {
        if (detailItem == null) return null;
        // Supplier row pairing the localized supplier label with the item's supplier name.
        return new SupplierListItem(LocalizedLabels.INSTANCE.getSupplier(context), detailItem.supplierName);
    }


    private HashMap<String, String> buildBudgetMap() {
        // Null without a detail item, which getRows handles differently from an empty map.
        if (detailItem == null) return null;

        // LinkedHashMap keeps insertion order, although getRows reads entries by label in its own
        // fixed order.
        HashMap<String, String> budgetFields = new LinkedHashMap<>();
        List<WorkforceDetailResponseTemp.BudgetInfo> budgetInfoList = detailItem.budgetInfo;
        if (budgetInfoList != null) {
            // Only the first budget entry is shown.
            WorkforceDetailResponseTemp.BudgetInfo info = budgetInfoList.get(0);
            Date date = info.budgetDate;

            if (date != null) {
                String formatted = DateUtils2.mediumDateFormat(context).format(date);
                budgetFields.put(LocalizedLabels.INSTANCE.getDateInactiveMessage(context), formatted);
            } else {
                // A missing date stores a single space rather than nothing, so getRows still shows
                // the date row, blank.
                budgetFields.put(LocalizedLabels.INSTANCE.getDateInactiveMessage(context), " ");
            }

            // Each amount is added only when formatting returns non-null, so its row is otherwise
            // omitted; the styled result is stored as plain text.
            Spanned amt = TextUtils.formatCurrency(info.initialBudget, info.intialAmountCurrency);
            if (amt != null) {
                budgetFields.put(LocalizedLabels.INSTANCE.getInitialAmountLabel(context), amt.toString());
            }

            amt = TextUtils.formatCurrency(info.availableAmount, info.availableAmountCurrency);
            if (amt != null) {
                budgetFields.put(LocalizedLabels.INSTANCE.getAvailableAmountLabel(context), amt.toString());
            }

            amt = TextUtils.formatCurrency(info.addAmount, info.addAmountCurrency);
            if (amt != null) {
                budgetFields.put(LocalizedLabels.INSTANCE.getAdditionalFundsAmount(context), amt.toString());
            }

            amt = TextUtils.formatCurrency(info.newAmount, info.newAmountCurrency);
            if (amt != null) {
                budgetFields.put(LocalizedLabels.INSTANCE.getNewAmountLabel(context), amt.toString());
            }
        }

        return budgetFields;
    }

}
