/*
 * Derives display strings from one TimeCardActionItem in the constructor and hands them out
 * through toPlaceholders as a map from placeholder keys to replacement text. populate fills the
 * name, amount and title for every item, picks the amount, unit and type labels by the item's type
 * code, and adds approval text only when the item can be approved. getLeaveLabel and the isOt,
 * isDt and isPto checks read the item directly rather than the computed fields.
 */
package app.timecard2;

import android.content.Context;
import android.text.Html;

import app.labels.LocalizedLabels;
import app.util.NumberUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;

import java.text.MessageFormat;
import java.util.HashMap;

public class TimeCardPlaceholders {

    private final Context context;

    private final TimeCardActionItem item;
    /**
     * The amount prefixed with its currency.
     */
    private String amount;
    /**
     * The approval label followed by the manager's name.
     */
    private String approvalFor;

    /**
     * Localized total heading for the item's kind; null for item types the switch does not cover.
     */
    private String totalTime;
    /**
     * The label describing how the item is paid.
     */
    private String type;
    /**
     * The first name followed by the last name, if any.
     */
    private String name;
    /**
     * The formatted total of hours, days or units.
     */
    private String time;
    /**
     * Unit label with a leading space, so it can follow time directly.
     */
    private String timeUnits;
    /**
     * The "title" of the item.
     */
    private String jobTitle;
    /**
     * The "id" of the item.
     */
    private String billingId;
    /**
     * Manager's first and last name; set only when the item can be approved, otherwise null.
     */
    private String approverManager;

    public TimeCardPlaceholders(Context context, TimeCardActionItem item) {
        this.context = context;
        this.item = item;
        populate();
    }

    private void populate() {
        // A blank last name leaves a trailing space, as in "Ana" giving "Ana ", which
        // toPlaceholders trims away.
        this.name = item.firstName + (TextUtils.isBlank(item.lastName) ? " " : " " + item.lastName);
        // Html.fromHtml turns any HTML entities or markup in the currency text into plain
        // characters before the formatted amount is appended.
        this.amount = Html.fromHtml(item.amountCurrency + FormatConstants.decimalFormat.format(item.amount)).toString();
        this.jobTitle = item.title;

        // Type codes other than 12, 14, 13 and 19 leave time, timeUnits, type and totalTime null,
        // and toPlaceholders then stores null for their keys.
        switch (item.getItemType()) {
            case 12:
                this.time = NumberUtils.formatDecimal(item.totalHours);
                this.timeUnits = " " + LocalizedLabels.instance.getBillingHoursLabel2(context);
                this.type = LocalizedLabels.instance.paidHourlyLabel(context);
                this.totalTime = LocalizedLabels.instance.getTotalHoursLabel(context);
                break;
            case 14:
                // The plural label is used only when the total is above 1, so 1, 0.5 and 0 all
                // read as singular. This differs from the exactly-1 test in DailyDetailRow.
                if (item.totalHours > 1) {
                    this.timeUnits = " " + LocalizedLabels.instance.getDaysLabel(context);
                } else {
                    this.timeUnits = " " + LocalizedLabels.instance.getDayLabel(context);
                }
                this.time = NumberUtils.formatDecimal(item.totalHours);
                this.type = LocalizedLabels.instance.getPaidDailyLabel(context);
                this.totalTime = LocalizedLabels.instance.getTotalDaysSuffix(context);
                break;
            case 13:
                // MULTIRATE items take their amount from totalDays, and all others from
                // totalHours; both are labelled in days. A null engBillType falls to the
                // totalHours branch.
                if (item.engBillType != null && item.engBillType.equalsIgnoreCase("MULTIRATE")) {
                    String units = item.totalDays > 1 ? " " + LocalizedLabels.instance.getDaysLabel(context) : " " + LocalizedLabels.instance.getDayLabel(context);
                    time = NumberUtils.formatDecimal(item.totalDays);
                    timeUnits = units;
                    type = LocalizedLabels.instance.getPaidDailyLabel(context);
                } else {
                    String units = item.totalHours > 1 ? " " + LocalizedLabels.instance.getDaysLabel(context) : " " + LocalizedLabels.instance.getDayLabel(context);
                    time = NumberUtils.formatDecimal(item.totalHours);
                    timeUnits = units;
                    type = LocalizedLabels.instance.getPaidDailyLabel(context);
                }
                this.totalTime = LocalizedLabels.instance.getTotalDaysSuffix(context);
                break;
            case 19:
                this.time = NumberUtils.formatDecimal(item.totalUnits);
                this.timeUnits = " " + LocalizedLabels.instance.getBillingUnits(context);
                this.type = LocalizedLabels.instance.getPaidByUnitsLabel(context);
                this.totalTime = LocalizedLabels.instance.getTotalUnitsLabel(context);
                break;
        }

        this.billingId = String.valueOf(item.id);
        if (this.item.canApprove()) {
            // The label is joined to the manager name with no separator added.
            this.approvalFor = LocalizedLabels.instance.getApprovalForPosting(context) + item.managerFirstName + " " + item.managerLastName;
            this.approverManager = item.managerFirstName + " " + item.managerLastName;
        }
    }

    /**
     * @return Returns a {@code HashMap<String,String>} containing the placeholder keys and their associated replacements.
     */
    public HashMap<String, String> toPlaceholders() {
        HashMap<String, String> placeholders = new HashMap<>();
        // Keys without a computed value, such as APPROVAL_FOR on an item that cannot be approved,
        // map to null rather than being left out.
        placeholders.put("NAME", name.trim());
        placeholders.put("TYPE", type);
        placeholders.put("JOB_TITLE", jobTitle);
        placeholders.put("APPROVAL_FOR", approvalFor);
        placeholders.put("APPROVER_MANAGER", approverManager);
        placeholders.put("TIME", time);
        placeholders.put("TIME_HOURS_OR_DAY", timeUnits);
        placeholders.put("TIME_TOTAL_HOURS_OR_DAY", totalTime);
        placeholders.put("BILLING_ID", billingId);
        placeholders.put("AMOUNT", amount);
        // canApprove is stored as the string "true" or "false"; flag goes through String.valueOf
        // the same way.
        placeholders.put("IS_DELEGATE", String.valueOf(item.canApprove()));
        placeholders.put("IS_VARIANCE", String.valueOf(item.flag));
        return placeholders;
    }

    public String getLeaveLabel() {
        final String type;
        if (isOt() || isDt()) {
            // When isOt or isDt is true, the leave abbreviation is substituted as argument 0 of
            // the slash_pto string resource; otherwise it is returned with a leading space.
            type = MessageFormat.format(context.getString(R.string.slash_pto), item.leaveAbbreviation);
        } else {
            type = " " + item.leaveAbbreviation;
        }
        return type;
    }

    public TimeCardActionItem getItem() {
        return item;
    }

    public boolean isDt() {
        return item.isDT;
    }

    public boolean isOt() {
        return item.isOT;
    }

    public boolean isPto() {
        return item.isPTO;
    }
}
