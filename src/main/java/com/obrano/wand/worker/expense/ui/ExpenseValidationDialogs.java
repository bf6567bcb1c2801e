package com.obrano.wand.worker.expense.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.NumberFormatUtils;

import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;
import com.obrano.wand.worker.expense.dto.ExpenseSubmitV2Response;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.labels.LocalizedLabels;

import expense.ExpenseManager;

// ─────────────────────────────────────────────────────────────────────────────
//  ExpenseValidationDialogs
//
//  Self-contained handler for all expense validation dialogs.
//  Processes expense validation results and shows the appropriate dialog
//  (Red Flag or Hard Stop) based on the validation response.
// ─────────────────────────────────────────────────────────────────────────────
public class ExpenseValidationDialogs {

    // ── Callback Interfaces ──────────────────────────────────────────────────

    /**
     * Callback for the validation flow lifecycle.
     */
    public interface ValidationFlowCallback {
        /** Called when no further validation dialog is to be shown */
        void onValidationFinished();
        /** Called right before a validation dialog is shown */
        void onDialogShown();
    }

    /**
     * Listener passed through the validation flow.
     */
    public interface ExpenseListener {
    }

    // ── Public Entry Point ───────────────────────────────────────────────────

    /**
     * Start the validation process with the given data.
     * This is the main entry point for showing validation dialogs.
     *
     * @param activity      FragmentActivity context
     * @param expenses      List of expenses being validated
     * @param validationWrappers List of validation results from server
     * @param billingErrors List of other billing-related errors (e.g., receipt required)
     * @param callback      Callback for lifecycle events
     * @param listener      Listener passed through the flow
     */
    public static void startValidation(
            FragmentActivity activity,
            List<BaseAddExpense> expenses,
            List<ExpenseSubmitV2Response.ExpenseValidationWrapper> validationWrappers,
            List<ExpenseSubmitV2Response.BillingItemDetailError> billingErrors,
            ValidationFlowCallback callback,
            ExpenseListener listener) {

        // Only a list of exactly one expense with a positive expId counts as a single saved
        // expense. A list of one unsaved expense is walked normally.
        boolean singleSavedExpense = isSingleSavedExpense(expenses);

        // Process each expense and show appropriate dialog
        processValidationResults(
                activity,
                expenses,
                validationWrappers,
                billingErrors,
                0,  // Start with first expense
                singleSavedExpense,
                callback,
                listener);
    }

    // ── Core Processing Logic ────────────────────────────────────────────────

    /**
     * Process expenses in order, showing validation dialogs as needed.
     * Recursive: handles one dialog at a time and chains to the next.
     */
    private static void processValidationResults(
            FragmentActivity activity,
            List<BaseAddExpense> expenses,
            List<ExpenseSubmitV2Response.ExpenseValidationWrapper> validationWrappers,
            List<ExpenseSubmitV2Response.BillingItemDetailError> billingErrors,
            int expenseIndex,
            boolean singleSavedExpense,
            ValidationFlowCallback callback,
            ExpenseListener listener) {

        // Base case: all expenses processed
        if (expenses == null || expenseIndex >= expenses.size()) {
            // Reached when the list is null or every expense was passed without a blocking dialog.
            // Apart from the single-saved cutoff below, this is the only place
            // onValidationFinished is called.
            if (callback != null) callback.onValidationFinished();
            return;
        }

        // For a single saved expense, only the first expense is processed
        if (singleSavedExpense && expenseIndex > 0) {
            // A single saved expense examines index 0 only.
            if (callback != null) callback.onValidationFinished();
            return;
        }

        // If a receipt is required, show that dialog and exit
        if (expenseIndex == 0 && billingErrors != null && !billingErrors.isEmpty() &&
                hasReceiptError(billingErrors)) {
            // Receipt errors are checked only once, at index 0, and take precedence over every
            // validation result. The flow stops here: onValidationFinished is not called and no
            // later expense is examined.
            showBillingErrorsDialog(activity, billingErrors, callback);
            return;
        }

        // Current expense to process
        BaseAddExpense expense = expenses.get(expenseIndex);

        // Find all validation results matching this expense
        List<ExpenseSubmitV2Response.ExpenseValidationResult> validationResults =
                new ArrayList<>();

        // Several wrappers may match one expense. All their results are gathered so the scan below
        // weighs them together.
        if (validationWrappers != null && !validationWrappers.isEmpty()) {
            for (ExpenseSubmitV2Response.ExpenseValidationWrapper wrapper : validationWrappers) {
                if (wrapper == null) continue;
                if (wrapper.validationResult != null && matchesWrapper(wrapper, expenseIndex, expenses)) {
                    validationResults.add(wrapper.validationResult);
                }
            }
        }

        // If no validation results for this expense, move to next
        if (validationResults.isEmpty()) {
            // Each expense without results adds one level of recursion, so depth grows with the
            // number of expenses passed over.
            processValidationResults(
                    activity,
                    expenses,
                    validationWrappers,
                    billingErrors,
                    expenseIndex + 1,
                    singleSavedExpense,
                    callback,
                    listener);
            return;
        }

        // ── Separate red flags and hard stops ────────────────────────────────
        ExpenseSubmitV2Response.ExpenseValidationResult hardStopVr = null;
        ExpenseSubmitV2Response.ExpenseValidationResult redFlagVr = null;

        // Only results whose validationTriggered is "true", in any case, count; a null flag field
        // compares as false. The first hard stop wins and ends the scan. Of red flags only the
        // first is kept, and a hard stop anywhere in the list overrides it.
        for (ExpenseSubmitV2Response.ExpenseValidationResult result : validationResults) {
            if (result == null) continue;
            if ("true".equalsIgnoreCase(result.validationTriggered)) {
                if ("true".equalsIgnoreCase(result.hardstopApplied)) {
                    hardStopVr = result;
                    break;
                } else if (redFlagVr == null && "true".equalsIgnoreCase(result.redflagApplied)) {
                    redFlagVr = result;
                }
            }
        }

        // Hard stop takes priority and exits
        if (hardStopVr != null) {
            // A hard stop ends the flow: later expenses are not examined and onValidationFinished
            // is not called.
            String categoryName = resolveCategoryName(hardStopVr, expense);
            final String finalCategoryName = categoryName;
            showHardStopDialog(
                    activity,
                    expense,
                    hardStopVr,
                    finalCategoryName,
                    listener,
                    callback);
            return;
        }

        // Show red flag dialog if applicable
        if (redFlagVr != null) {
            String categoryName = resolveCategoryName(redFlagVr, expense);
            final String finalCategoryName = categoryName;
            // Submit marks the expense red-flagged and resumes at the next index. Review Expense
            // stores this expense and stops, without onValidationFinished.
            showRedFlagDialog(
                    activity,
                    expense,
                    redFlagVr,
                    // onConfirm (Submit) - move to next expense
                    () -> continueValidation(
                            activity,
                            expenses,
                            validationWrappers,
                            billingErrors,
                            expenseIndex,
                            singleSavedExpense,
                            callback,
                            listener),
                    // onCancel - store the expense and select its category
                    () -> saveExpense(expense, finalCategoryName),
                    callback);
            return;
        }

        // No red flag for this expense, move to next
        processValidationResults(
                activity,
                expenses,
                validationWrappers,
                billingErrors,
                expenseIndex + 1,
                singleSavedExpense,
                callback,
                listener);
    }

    /**
     * Resolve the category name from validation result or expense.
     */
    private static String resolveCategoryName(
            ExpenseSubmitV2Response.ExpenseValidationResult vr,
            BaseAddExpense expense) {
        // The literal text "null" from the server is treated as absent. The catName fallback may
        // itself be null, and such a name then matches no category.
        String categoryName = null;
        if (vr != null && !TextUtils.isEmpty(vr.expenseCategory) &&
                !"null".equalsIgnoreCase(vr.expenseCategory)) {
            categoryName = vr.expenseCategory;
        }
        if (TextUtils.isEmpty(categoryName)) {
            categoryName = expense.catName;
        }
        return categoryName;
    }

    /**
     * Continue validation after dismissing a red flag dialog.
     */
    private static void continueValidation(
            FragmentActivity activity,
            List<BaseAddExpense> expenses,
            List<ExpenseSubmitV2Response.ExpenseValidationWrapper> validationWrappers,
            List<ExpenseSubmitV2Response.BillingItemDetailError> billingErrors,
            int expenseIndex,
            boolean singleSavedExpense,
            ValidationFlowCallback callback,
            ExpenseListener listener) {

        processValidationResults(
                activity,
                expenses,
                validationWrappers,
                billingErrors,
                expenseIndex + 1,
                singleSavedExpense,
                callback,
                listener);
    }

    /**
     * Save the expense to ExpenseManager with the selected category.
     */
    private static void saveExpense(BaseAddExpense expense, String categoryName) {
        storeExpense(expense, categoryName);
    }

    // ── Dialog Builders ──────────────────────────────────────────────────────

    /**
     * Build and show the hard stop dialog (policy violation).
     */
    public static void showHardStopDialog(
            FragmentActivity activity,
            BaseAddExpense expense,
            ExpenseSubmitV2Response.ExpenseValidationResult vr,
            final String categoryName,
            ExpenseListener listener,
            ValidationFlowCallback callback) {

        // Fired before the message is built and the dialog shown.
        if (callback != null) callback.onDialogShown();

        CharSequence message = buildValidationMessage(activity, expense, vr);
        LocalizedLabels local = LocalizedLabels.instance;

        // No cancel label is passed, so the only listed action is Review Expense, which stores the
        // expense and its category.
        UiUtils.showCustomDialogWithCancel(
                activity,
                local.getPolicyViolationLabel(activity),
                message,
                local.getReviewExpense(activity),  // Positive button
                null,                               // No cancel button
                v -> onHardStopConfirmed(expense, categoryName, v),
                null,
                false,
                null);
    }

    /**
     * Show a dialog listing the receipt-required errors.
     */
    private static void showBillingErrorsDialog(
            FragmentActivity activity,
            List<ExpenseSubmitV2Response.BillingItemDetailError> billingErrors,
            ValidationFlowCallback callback) {

        if (callback != null) callback.onDialogShown();

        // LinkedHashSet drops repeated texts but keeps first-seen order, so two items reporting
        // the same receipt text yield one paragraph.
        Set<String> errorMessages = new LinkedHashSet<>();
        for (ExpenseSubmitV2Response.BillingItemDetailError billingItem : billingErrors) {
            if (billingItem == null || billingItem.errors == null || billingItem.errors.isEmpty()) continue;
            for (ExpenseSubmitV2Response.ErrorDetail error : billingItem.errors) {
                if (isReceiptRequired(error)) {
                    errorMessages.add(error.errorText);
                }
            }
        }

        StringBuilder message = new StringBuilder();
        for (String errorMessage : errorMessages) {
            // Blank line between messages, none before the first.
            if (message.length() > 0) message.append("\n\n");
            message.append(errorMessage);
        }

        final String finalMessage = message.length() > 0 ? message.toString() : "";

        UiUtils.showCustomDialogWithCancel(
                activity,
                "",  // No title
                finalMessage,
                LocalizedLabels.okLabel(activity),
                null,                               // No cancel button
                v -> onDismiss(v),  // On dismiss - nothing happens
                null,
                true,
                null);
    }

    /**
     * Build and show the red flag dialog (warning, but can be overridden).
     */
    public static void showRedFlagDialog(
            FragmentActivity activity,
            BaseAddExpense expense,
            ExpenseSubmitV2Response.ExpenseValidationResult vr,
            Runnable onConfirm,
            Runnable onCancel,
            ValidationFlowCallback callback) {

        // A null expense returns before onDialogShown, so neither onConfirm nor onCancel can run.
        if (expense == null) return;
        if (callback != null) callback.onDialogShown();

        CharSequence message = buildValidationMessage(activity, expense, vr);
        LocalizedLabels local = LocalizedLabels.instance;

        UiUtils.showCustomDialogWithCancel(
                activity,
                local.getAttention(activity),
                message,
                local.submitLabel(activity),              // Positive button
                local.getReviewExpense(activity),       // Cancel button
                v -> onRedFlagConfirmed(expense, onConfirm, v),
                v -> onRedFlagCancelled(onCancel, v),
                true,
                null);
    }

    // ── Helper Methods ───────────────────────────────────────────────────────

    /**
     * Store an expense in ExpenseManager and select its category.
     */
    private static void storeExpense(BaseAddExpense expense, String categoryName) {
        if (expense == null) return;
        // Replaces whatever expense ExpenseManager held. The category is chosen afterwards and
        // stays unchanged if no name matches.
        ExpenseManager.getInstance().expenseItem = expense;
        selectCategoryByName(categoryName);
    }

    /**
     * Get an item from a list by index, or null if out of bounds.
     */
    private static <T> T getOrNull(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.get(index);
    }

    /**
     * Build the validation message with category, threshold, and custom warning.
     */
    private static CharSequence buildValidationMessage(
            Context context,
            BaseAddExpense expense,
            ExpenseSubmitV2Response.ExpenseValidationResult vr) {

        CharSequence base;
        // Any failure while building the text, including a null vr reaching the threshold read,
        // gives an empty base. The dialog then shows only the custom warning, or nothing.
        try {
            base = buildValidationText(context, expense, vr);
        } catch (Throwable t) {
            base = "";
        }

        // Append custom warning message if present
        if (vr != null && !TextUtils.isEmpty(vr.customWarningMessage)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The separator is added only after base text, so a warning on its own starts at
            // position 0.
            if (!TextUtils.isEmpty(base)) {
                builder.append(base);
                builder.append("\n\n");
            }
            int start = builder.length();
            builder.append(vr.customWarningMessage);
            // Italic covers only the appended warning, because start is taken after the separator.
            builder.setSpan(new StyleSpan(Typeface.ITALIC), start, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return base;
    }

    /**
     * Build the base validation message (category, threshold, hard stop or red flag text).
     */
    private static CharSequence buildValidationText(
            Context context,
            BaseAddExpense expense,
            ExpenseSubmitV2Response.ExpenseValidationResult vr) {

        String categoryName = null;
        if (vr != null && !TextUtils.isEmpty(vr.expenseCategory) &&
                !"null".equalsIgnoreCase(vr.expenseCategory)) {
            categoryName = vr.expenseCategory;
        }

        if (TextUtils.isEmpty(categoryName)) {
            // The last fallback is the generic attention label, used when neither the result nor
            // the expense names a category.
            categoryName = !TextUtils.isEmpty(expense.catName)
                    ? expense.catName
                    : LocalizedLabels.instance.getAttentionLabel(context);
        }

        // Append expense type if applicable
        String type = null;
        // The type is appended only when showExpenseType is "true" and expenseType holds a real
        // value. For example, "Meals" and "Dinner" give "Meals - Dinner".
        if (vr != null && !"null".equalsIgnoreCase(vr.showExpenseType) &&
                "true".equalsIgnoreCase(vr.showExpenseType) &&
                !TextUtils.isEmpty(vr.expenseType) &&
                !"null".equalsIgnoreCase(vr.expenseType)) {
            type = vr.expenseType;
        }
        if (!TextUtils.isEmpty(type)) {
            categoryName = categoryName + " - " + type;
        }

        // A missing threshold shows as "0". Currency "ALL" or the text "null" is blanked, so no
        // unit is passed on.
        String threshold = (vr.threshold != null && !TextUtils.isEmpty(vr.threshold)) ? vr.threshold : "0";
        String currency = (vr.currency != null && !"null".equalsIgnoreCase(vr.currency) &&
                !"ALL".equalsIgnoreCase(vr.currency)) ? vr.currency : "";

        // The red flag text uses formattedThreshold. The hard stop template instead receives the
        // raw threshold and currency.
        String formattedThreshold = NumberFormatUtils.formatWithUnit(threshold, currency);

        // Get message template
        String messageText = "true".equalsIgnoreCase(vr.hardstopApplied)
                ? LocalizedLabels.instance.getExpenseValidationHardstopMessage(
                        context, categoryName, threshold, currency)
                : LocalizedLabels.instance.formatExpenseRedflag(
                        context, categoryName, formattedThreshold, "");

        // Apply bold formatting to parameterized strings
        List<String> params = new ArrayList<>();
        // These strings are handed to applyBoldSpans as the parts to bold. The category name
        // includes any " - type" suffix.
        params.add(categoryName);
        params.add(formattedThreshold);

        return com.obrano.wand.common.utils.TextUtils.applyBoldSpans(messageText, params, context);
    }

    /**
     * Get the expense ID, defaulting to 0 if null.
     */
    private static long getExpenseId(BaseAddExpense e) {
        try {
            // A null expId reads as 0, which matchesWrapper treats as unsaved.
            return e.expId != null ? e.expId : 0L;
        } catch (Throwable t) {
            return 0L;
        }
    }

    /**
     * Parse an Integer from a String, or return null if invalid.
     */
    private static Integer parseIntOrNull(String val) {
        if (val == null) return null;
        try {
            // Surrounding whitespace is tolerated. Non-digits or out-of-range values give null.
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Parse a Long from a String, or return null if invalid.
     */
    private static Long parseLongOrNull(String val) {
        if (val == null) return null;
        try {
            return Long.parseLong(val.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Get the detail item ID from a wrapper.
     */
    private static String getDetailItemId(ExpenseSubmitV2Response.ExpenseValidationWrapper w) {
        try {
            return w.detailItemId;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Check if the list of expenses represents a single-expense edit.
     */
    private static boolean isSingleSavedExpense(List<BaseAddExpense> expenses) {
        if (expenses == null || expenses.isEmpty() || expenses.size() != 1) return false;
        BaseAddExpense e = expenses.get(0);
        // A null or non-positive expId means the lone expense is unsaved.
        return e != null && e.expId != null && e.expId > 0L;
    }

    /**
     * Check if any ID in the list parses to a non-zero number.
     */
    public static boolean hasNonZeroId(List<String> ids) {
        // Null or unparseable ids are skipped rather than failing. Long.parseLong does not trim,
        // so " 5" is skipped. The result is false when every id is zero or unparseable.
        if (ids == null || ids.isEmpty()) return false;
        for (String id : ids) {
            try {
                if (Long.parseLong(id) != 0L) return true;
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    /**
     * Check if the billing errors contain a receipt required error.
     */
    private static boolean hasReceiptError(List<ExpenseSubmitV2Response.BillingItemDetailError> billingErrors) {
        if (billingErrors == null || billingErrors.isEmpty()) return false;
        for (ExpenseSubmitV2Response.BillingItemDetailError billingItem : billingErrors) {
            if (billingItem == null || billingItem.errors == null || billingItem.errors.isEmpty()) continue;
            for (ExpenseSubmitV2Response.ErrorDetail error : billingItem.errors) {
                if (isReceiptRequired(error)) return true;
            }
        }
        return false;
    }

    /**
     * Check if an error is a receipt required error.
     */
    private static boolean isReceiptRequired(ExpenseSubmitV2Response.ErrorDetail error) {
        // The token match ignores case, and errorText is not examined.
        return error != null && error.errorToken != null &&
                error.errorToken.equalsIgnoreCase("ERR_EXPENSE_PLEASE_ATTACH_RECEIPT");
    }

    /**
     * Select a category in ExpenseManager by name.
     */
    private static void selectCategoryByName(String apiName) {
        // Without a loaded category list, the current selection is left as is.
        if (ExpenseManager.getInstance() == null || ExpenseManager.getInstance().getCategories() == null) return;
        // The first category whose name equals apiName, ignoring case, is selected. With no match
        // the previous selection stays.
        ExpenseManager.getInstance().getCategories().stream()
                .filter(cat -> categoryNameMatches(apiName, cat))
                .findFirst()
                .ifPresent(cat -> setSelectedCategory(cat));
    }

    /**
     * Check if an API category name matches a category from the list, ignoring case.
     */
    private static boolean categoryNameMatches(String apiName, ExpenseCategoryList.ExpenseCategory cat) {
        // A null apiName never matches. A category with a null name would throw here.
        return cat.name.equalsIgnoreCase(apiName);
    }

    /**
     * Set the selected category in ExpenseManager.
     */
    private static void setSelectedCategory(ExpenseCategoryList.ExpenseCategory cat) {
        ExpenseManager.getInstance().selectedCategory = cat;
    }

    /**
     * Hard stop dialog confirmed: store the expense and select its category.
     */
    private static void onHardStopConfirmed(BaseAddExpense expense, String categoryName, View view) {
        storeExpense(expense, categoryName);
    }

    /**
     * Dismissing the receipt dialog does nothing further, and the validation flow stays ended.
     */
    private static void onDismiss(View view) {
    }

    /**
     * Red flag dialog confirmed: mark the expense as red-flagged and continue.
     */
    private static void onRedFlagConfirmed(BaseAddExpense expense, Runnable onConfirm, View view) {
        // Set before onConfirm runs, so the flag is already on the expense when the next expense
        // is processed.
        expense.redFlagged = true;
        if (onConfirm != null) {
            onConfirm.run();
        }
    }

    private static void onRedFlagCancelled(Runnable onCancel, View view) {
        if (onCancel != null) {
            onCancel.run();
        }
    }

    /**
     * Check if a validation wrapper matches a given expense.
     * Uses multiple matching strategies: exact expense ID, temporary ID, or index.
     */
    private static boolean matchesWrapper(
            ExpenseSubmitV2Response.ExpenseValidationWrapper wrapper,
            int expenseIndex,
            List<BaseAddExpense> expenses) {

        BaseAddExpense expense = getOrNull(expenses, expenseIndex);
        if (expense == null) return false;

        // An expId of 0 marks an unsaved expense. Negative ids match neither id strategy below and
        // rely on expenseIndex alone.
        long expenseId = getExpenseId(expense);
        Long wrapperDetailId = parseLongOrNull(getDetailItemId(wrapper));

        // Strategy 1: Match by real expense ID
        if (expenseId > 0 && wrapperDetailId != null && wrapperDetailId == expenseId) {
            return true;
        }

        // Strategy 2: Match by temporary ID (unsaved expenses)
        if (expenseId == 0 && wrapperDetailId != null && wrapperDetailId == -(long)(expenseIndex + 1)) {
            // Unsaved expenses are keyed by negative position: index 0 matches detail id -1, and
            // index 2 matches -3.
            return true;
        }

        // Strategy 3: Match by expenseIndex in wrapper
        Integer wrapperIndex = parseIntOrNull(wrapper.expenseIndex);
        // Tried only when the wrapper carries no detail id. The index is read as 0-based, as the
        // server counts the posted expenses, so wrapper index "2" matches the expense at index 2 only.
        if (wrapperIndex != null && (wrapperDetailId == null || wrapperDetailId == 0L)) {
            if (wrapperIndex == expenseIndex) return true;      // 0-based
        }

        return false;
    }

}
