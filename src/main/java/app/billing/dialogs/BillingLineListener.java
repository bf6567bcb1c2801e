/*
 * Callbacks that a billing-line screen implements. Each show method gives it a list of
 * BillingLineBaseCell rows for one kind of billing line (position, material, milestone, expense,
 * tax or section), or custom fields, a date picker request, an options menu, a message or an
 * error. The code here sets no order in which these methods must be called.
 * BillingLineListenerDefaults lets a caller call showError without a message, and fills one in
 * before calling the instance method.
 */
package app.billing.dialogs;

import kotlin.Pair;

import android.view.View;

import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseItemRow;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxRow;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell;
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow;
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow;
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface BillingLineListener {

    // Billing Line
    void showLines(List<BillingLineBaseCell> cells);

    // Custom fields
    void showCustomFields(List<CustomFieldBaseCell> cells, boolean enabled, CustomFields customFields);

    // Position Billing Lines
    void showPositionLines(PositionBillingLineHeaderRow positionBillingLineHeaderRow, List<BillingLineBaseCell> cells);

    void showPositionTotal(float factor, PositionBillingLineHeaderRow positionBillingLineHeaderRow, List<BillingLineBaseCell> cells);

    void showPositionTotals(float totalExpenses, PositionBillingLineHeaderRow positionBillingLineHeaderRow, List<BillingLineBaseCell> cells);

    // Material Billing Lines
    void showMaterialLines(String billId, MaterialBillingLineHeaderRow materialBillingLineHeaderRow, List<BillingLineBaseCell> cells);

    void showMaterialTotal(float factor, MaterialBillingLineHeaderRow materialBillingLineHeaderRow, List<BillingLineBaseCell> cells);

    // Milestone Billing Lines
    void showMilestoneLines(float factor, MilestoneBillingLineHeaderRow milestoneBillingLineHeaderRow, List<BillingLineBaseCell> cells);

    void showMilestoneTotal(String billId, MilestoneBillingLineHeaderRow milestoneBillingLineHeaderRow, List<BillingLineBaseCell> cells);

    void showMilestoneTotals(float factor, MilestoneBillingLineHeaderRow milestoneBillingLineHeaderRow, List<BillingLineBaseCell> cells);

    // Expense Billing Lines
    void showExpenseLines(String billId, boolean editable, int idx, List<BillingLineBaseCell> cells);

    // Tax Billing Line
    void showTaxLines(List<BillingLineBaseCell> cells);

    void showTaxLine(int idx, BillingLineTaxRow billingLineBaseCell, List<BillingLineBaseCell> cells);

    // Line Sections
    void showLinesSection(String name, int counter, List<BillingLineBaseCell> cells);

    void showSectionLines(String name, int counter, List<BillingLineBaseCell> cells);

    /**
     * The id here is a float, unlike the String billId taken by several other show methods.
     */
    void showExpenseItem(float id, BillingLineExpenseItemRow billingLineBaseCell, List<BillingLineBaseCell> cells);

    void showMaterialBill(MaterialBillingLineHeaderRow.BillMaterial cell);

    void showMilestoneBill(MilestoneBillingLineHeaderRow.BillMilestone cell);

    // Options box and DatePicker
    void showDatePicker(UiUtils.DatePickedListener listener, Calendar calendar,
                        int type, Date selectedDate, Date minDate);

    /**
     * The choice is reported back through the given OptionCallback, whose methods are
     * onOptionSelected and onDismiss.
     */
    void showOptionsMenu(View view, OptionCallback callback, List<Pair<String, String>> all);

    // Generic message
    void showMessage(String message);

    // Loading indicator
    void hideLoading();

    // ERROR MESSAGES
    void showError(String title, String message);

    void dismiss();

    void close();

    // Default helper for showError
    final class BillingLineListenerDefaults {

        /**
         * Static helper for calling showError with default arguments. The instance arrives as
         * this_, and each set bit of mask marks a parameter to replace. Only bit value 2, the
         * message, has a default, so title always passes through unchanged.
         */
        public static void showError(BillingLineListener this_, String title, String message, int mask, Object defaultConstructorMarker) {
            // A non-null marker is rejected with UnsupportedOperationException, so callers must
            // pass null here.
            if ((defaultConstructorMarker != null)) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
            }

            // Example: with mask 2 or 3 the bit is set, and message becomes empty whatever was
            // passed; with mask 0 or 1 the caller's message is kept.
            if ((mask & 2) != 0) {
                message = "";
            }

            // Delegates to the instance method, so the implementation sees an ordinary
            // two-argument call.
            this_.showError(title, message);
        }
    }
}
