/*
 * Builds the display strings for one expense card from an ExpenseCardActionItem and exposes them
 * as a string-keyed map. The constructor stores the context and item, then runs populate once to
 * fill every text field. toMap only reads those fields, so the values stay fixed after
 * construction. Labels and date formatting are localized through LocalizedLabels and DateUtils2,
 * using the stored context.
 */
package app.expense3;

import android.content.Context;
import android.text.Html;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;

import java.text.MessageFormat;
import java.util.HashMap;

public class ExpenseCardData {
    private final ExpenseCardActionItem actionItem;
    private final Context context;
    private String title;
    private String subtitle;
    private String billingIdText;
    private String delegateManager;
    private String moneyText;
    private String weekEndingText;
    private String weekEndingWithLabelText;
    private String idText;
    private boolean expenseRedFlagged;

    public ExpenseCardData(Context context, ExpenseCardActionItem actionItem) {
        this.context = context;
        this.actionItem = actionItem;
        populate();
    }

    private void populate() {
        // Joins currency and amount, then parses them as HTML so entities become characters. For
        // example, "&#36;" + "12.50" gives "$12.50".
        moneyText = Html.fromHtml(actionItem.amountCurrency + actionItem.amountInString).toString();

        String subtitle;
        String title;
        String billingId;
        String delegateManagerFullName;

        // The subtitle depends only on the travel flag: it is the localized travel label or the
        // non-travel label.
        if (actionItem.isTravel) {
            subtitle = LocalizedLabels.instance.getTravelLabel(context);
        } else {
            subtitle = LocalizedLabels.instance.getNonTravelLabel(context);
        }

        // Project items are titled by supplier name alone. Other items join first and last name
        // with a space, so "Ana" and "Ruiz" give "Ana Ruiz".
        if (actionItem.isProject) {
            title = MessageFormat.format("{0}", actionItem.supplierName);
        } else {
            title = MessageFormat.format("{0} {1}", actionItem.firstName, actionItem.lastName);
        }

        // The plain numeric id goes through the label helper to gain its localized billing prefix.
        billingId = LocalizedLabels.instance.prefixWithBillingId(context, String.valueOf(actionItem.id));

        // A manager name is built only when canApprove is true. Otherwise the field stays null and
        // toMap stores null under DELEGATE_MANAGER_TEXT.
        if (actionItem.canApprove()) {
            delegateManagerFullName = actionItem.managerFirstName + " " + actionItem.managerLastName;
        } else {
            delegateManagerFullName = null;
        }

        this.title = title;
        this.subtitle = subtitle;
        this.billingIdText = billingId;
        this.delegateManager = delegateManagerFullName;
        // weekEndingText must be set first, because the labelled variant on the next line is built
        // from it.
        this.weekEndingText = DateUtils2.mediumDateFormatLocalized(context).format(actionItem.weekEndingDate);
        this.weekEndingWithLabelText = LocalizedLabels.instance.getPrefixedLabel(context, weekEndingText);
        this.idText = Long.toString(actionItem.id);
        this.expenseRedFlagged = actionItem.expenseRedFlagged;
    }

    /**
     * Builds a new map on each call, so callers may change it without affecting this object. The
     * red flag is stored as the text "true" or "false".
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("TITLE_TEXT", title);
        map.put("SUB_TITLE_TEXT", subtitle);
        map.put("BILLING_ID_TEXT", billingIdText);
        map.put("DELEGATE_MANAGER_TEXT", delegateManager);
        map.put("MONEY_TEXT", moneyText);
        map.put("WEEK_ENDING_TEXT", weekEndingText);
        map.put("ID", idText);
        map.put("WEEK_ENDING_WITH_LABEL_TEXT", weekEndingWithLabelText);
        map.put("IS_EXPENSE_RED_FLAGGED", String.valueOf(expenseRedFlagged));
        return map;
    }

    public ExpenseCardActionItem getActionItem() {
        return actionItem;
    }
}
