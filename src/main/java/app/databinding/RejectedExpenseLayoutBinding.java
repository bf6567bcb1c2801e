/*
 * Holds direct references to the views of a rejected-expense edit layout, each found once when the
 * binding is created. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by ID and passes them all to the private constructor only after every lookup
 * succeeds. A missing view stops the lookups at that ID and raises an exception naming it, so a
 * layout that lacks any of these IDs cannot produce a binding. The fields are final, so a binding
 * stays tied to the one view tree it was made from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

/**
 * Implements ViewBinding so callers can reach the root view through getRoot without knowing the
 * concrete layout type.
 */
public final class RejectedExpenseLayoutBinding implements ViewBinding {

    /**
     * The root is private and exposed only through getRoot, which returns it typed as
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field is non-null by construction, because bind returns a binding only after
     * each lookup has produced a view.
     */
    @NonNull
    public final LinearLayout attachedReceipts;

    /**
     * This field and the date, my-pay and receipt-total fields are the four EditText views, whose
     * text callers can read and change.
     */
    @NonNull
    public final EditText businessPurpose;

    @NonNull
    public final TextView categoryLabel;

    /**
     * The declared type of each field is also a requirement: bind assigns the found view to a
     * variable of this type, so a view of another class with the same ID fails with a
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout categorySpecificLayout;

    /**
     * Bound from R.id.code_codes_header in bind, so the field name and the layout ID differ.
     */
    @NonNull
    public final TextView costCodesLabel;

    @NonNull
    public final FrameLayout costCodesLayout;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final EditText dateOfExpenseEditText;

    @NonNull
    public final TextView expenseCategoryTextView;

    @NonNull
    public final TextView expenseEntryTextView;

    @NonNull
    public final EditText expenseMyPayTextView;

    @NonNull
    public final EditText expenseReceiptTotalTextView;

    @NonNull
    public final TextView myPayCurrencyTextView;

    @NonNull
    public final TextView myPayLabel;

    @NonNull
    public final TextView purposeLabel;

    @NonNull
    public final TextView receiptCurrencyTextView;

    @NonNull
    public final ImageButton receiptImageButton;

    @NonNull
    public final LinearLayout receiptLayout;

    @NonNull
    public final LinearLayout rejectedExpenseHeader;

    @NonNull
    public final TextView rejectedReasonDescriptionTextView;

    @NonNull
    public final TextView rejectionReasonLabel;

    @NonNull
    public final TextView scanReceiptTextView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Found under R.id.tv_receipt_total; it is a TextView separate from
     * expenseReceiptTotalTextView, which is an EditText.
     */
    @NonNull
    public final TextView tvReceiptTotal;

    @NonNull
    public final TextView wandSignatureTextView;

    /**
     * Private, so instances come only from bind, which guarantees that every argument was found;
     * the parameter order must match the call in bind, because many neighbouring parameters share
     * a type and a swap would still compile.
     */
    private RejectedExpenseLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout attachedReceipts, @NonNull EditText businessPurpose,
            @NonNull TextView categoryLabel, @NonNull LinearLayout categorySpecificLayout,
            @NonNull TextView costCodesLabel, @NonNull FrameLayout costCodesLayout,
            @NonNull TextView dateLabel,
            @NonNull EditText dateOfExpenseEditText, @NonNull TextView expenseCategoryTextView,
            @NonNull TextView expenseEntryTextView, @NonNull EditText expenseMyPayTextView,
            @NonNull EditText expenseReceiptTotalTextView, @NonNull TextView myPayCurrencyTextView,
            @NonNull TextView myPayLabel, @NonNull TextView purposeLabel,
            @NonNull TextView receiptCurrencyTextView, @NonNull ImageButton receiptImageButton,
            @NonNull LinearLayout receiptLayout, @NonNull LinearLayout rejectedExpenseHeader,
            @NonNull TextView rejectedReasonDescriptionTextView, @NonNull TextView rejectionReasonLabel,
            @NonNull TextView scanReceiptTextView, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvReceiptTotal, @NonNull TextView wandSignatureTextView) {
        this.rootView = rootView;
        this.attachedReceipts = attachedReceipts;
        this.businessPurpose = businessPurpose;
        this.categoryLabel = categoryLabel;
        this.categorySpecificLayout = categorySpecificLayout;
        this.costCodesLabel = costCodesLabel;
        this.costCodesLayout = costCodesLayout;
        this.dateLabel = dateLabel;
        this.dateOfExpenseEditText = dateOfExpenseEditText;
        this.expenseCategoryTextView = expenseCategoryTextView;
        this.expenseEntryTextView = expenseEntryTextView;
        this.expenseMyPayTextView = expenseMyPayTextView;
        this.expenseReceiptTotalTextView = expenseReceiptTotalTextView;
        this.myPayCurrencyTextView = myPayCurrencyTextView;
        this.myPayLabel = myPayLabel;
        this.purposeLabel = purposeLabel;
        this.receiptCurrencyTextView = receiptCurrencyTextView;
        this.receiptImageButton = receiptImageButton;
        this.receiptLayout = receiptLayout;
        this.rejectedExpenseHeader = rejectedExpenseHeader;
        this.rejectedReasonDescriptionTextView = rejectedReasonDescriptionTextView;
        this.rejectionReasonLabel = rejectionReasonLabel;
        this.scanReceiptTextView = scanReceiptTextView;
        this.scrollView = scrollView;
        this.tvReceiptTotal = tvReceiptTotal;
        this.wandSignatureTextView = wandSignatureTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same root that bind received, already cast to RelativeLayout.
        return rootView;
    }

    @NonNull
    public static RejectedExpenseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout parameters; the view
        // is added explicitly below, which lets the method bind the new root rather than the
        // parent that inflate would return when attaching.
        View root = inflater.inflate(R.layout.worker_common_edit_rejected_expense_layout, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RejectedExpenseLayoutBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the ID
        // whose lookup failed.
        int id;
        // Each break missingId jumps past the return to the error path below, so reaching the
        // return means all 25 lookups succeeded.
        missingId: {
            // The id is assigned before each lookup, never after, which keeps the error message
            // pointing at the view that failed.
            id = R.id.attached_receipts;
            // findChildViewById searches the children of rootView and returns null when none has
            // this ID.
            LinearLayout attachedReceipts = ViewBindings.findChildViewById(rootView, id);
            if (attachedReceipts == null) {
                break missingId;
            }

            id = R.id.business_purpose;
            EditText businessPurpose = ViewBindings.findChildViewById(rootView, id);
            if (businessPurpose == null) {
                break missingId;
            }

            id = R.id.category_lbl;
            TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
            if (categoryLabel == null) {
                break missingId;
            }

            id = R.id.category_specific_layout;
            LinearLayout categorySpecificLayout = ViewBindings.findChildViewById(rootView, id);
            if (categorySpecificLayout == null) {
                break missingId;
            }

            id = R.id.code_codes_header;
            TextView costCodesLabel = ViewBindings.findChildViewById(rootView, id);
            if (costCodesLabel == null) {
                break missingId;
            }

            id = R.id.cost_codes_layout;
            FrameLayout costCodesLayout = ViewBindings.findChildViewById(rootView, id);
            if (costCodesLayout == null) {
                break missingId;
            }

            // Example: if the layout had no R.id.date_lbl, the first six lookups pass, id is left
            // at R.id.date_lbl, the break fires, and the exception names date_lbl.
            id = R.id.date_lbl;
            TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.date_of_expense_edit_text;
            EditText dateOfExpenseEditText = ViewBindings.findChildViewById(rootView, id);
            if (dateOfExpenseEditText == null) {
                break missingId;
            }

            id = R.id.expense_category_text_view;
            TextView expenseCategoryTextView = ViewBindings.findChildViewById(rootView, id);
            if (expenseCategoryTextView == null) {
                break missingId;
            }

            id = R.id.expense_entry_text_view;
            TextView expenseEntryTextView = ViewBindings.findChildViewById(rootView, id);
            if (expenseEntryTextView == null) {
                break missingId;
            }

            id = R.id.expense_my_pay_text_view;
            EditText expenseMyPayTextView = ViewBindings.findChildViewById(rootView, id);
            if (expenseMyPayTextView == null) {
                break missingId;
            }

            id = R.id.expense_receipt_total_text_view;
            EditText expenseReceiptTotalTextView = ViewBindings.findChildViewById(rootView, id);
            if (expenseReceiptTotalTextView == null) {
                break missingId;
            }

            id = R.id.my_pay_currency_text_view;
            TextView myPayCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
            if (myPayCurrencyTextView == null) {
                break missingId;
            }

            id = R.id.my_pay_lbl;
            TextView myPayLabel = ViewBindings.findChildViewById(rootView, id);
            if (myPayLabel == null) {
                break missingId;
            }

            id = R.id.purpose_lbl;
            TextView purposeLabel = ViewBindings.findChildViewById(rootView, id);
            if (purposeLabel == null) {
                break missingId;
            }

            id = R.id.receipt_currency_text_view;
            TextView receiptCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
            if (receiptCurrencyTextView == null) {
                break missingId;
            }

            id = R.id.receipt_img_btn;
            ImageButton receiptImageButton = ViewBindings.findChildViewById(rootView, id);
            if (receiptImageButton == null) {
                break missingId;
            }

            id = R.id.receipt_layout;
            LinearLayout receiptLayout = ViewBindings.findChildViewById(rootView, id);
            if (receiptLayout == null) {
                break missingId;
            }

            id = R.id.rejected_expense_header;
            LinearLayout rejectedExpenseHeader = ViewBindings.findChildViewById(rootView, id);
            if (rejectedExpenseHeader == null) {
                break missingId;
            }

            id = R.id.rejected_reason_description_text_view;
            TextView rejectedReasonDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (rejectedReasonDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.rejection_reason_lbl;
            TextView rejectionReasonLabel = ViewBindings.findChildViewById(rootView, id);
            if (rejectionReasonLabel == null) {
                break missingId;
            }

            id = R.id.scan_receipt_text_view;
            TextView scanReceiptTextView = ViewBindings.findChildViewById(rootView, id);
            if (scanReceiptTextView == null) {
                break missingId;
            }

            id = R.id.scrollview;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_receipt_total;
            TextView tvReceiptTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiptTotal == null) {
                break missingId;
            }

            id = R.id.wand_signature_txt_view;
            TextView wandSignatureTextView = ViewBindings.findChildViewById(rootView, id);
            if (wandSignatureTextView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout here, so bind also requires the layout's root to
            // be a RelativeLayout.
            return new RejectedExpenseLayoutBinding((RelativeLayout) rootView, attachedReceipts,
                    businessPurpose, categoryLabel, categorySpecificLayout, costCodesLabel, costCodesLayout,
                    dateLabel, dateOfExpenseEditText, expenseCategoryTextView, expenseEntryTextView,
                    expenseMyPayTextView, expenseReceiptTotalTextView, myPayCurrencyTextView,
                    myPayLabel, purposeLabel, receiptCurrencyTextView, receiptImageButton,
                    receiptLayout, rejectedExpenseHeader, rejectedReasonDescriptionTextView,
                    rejectionReasonLabel, scanReceiptTextView, scrollView, tvReceiptTotal,
                    wandSignatureTextView);
        }
        // getResourceName gives the full name of the ID, in the form package:id/entry, so the
        // message identifies the exact view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
