/*
 * Drives the form for creating, viewing, editing, drafting, resubmitting and deleting one expense
 * of a trip, with subclasses supplying the response type, a fresh expense and category-specific
 * views. Most state is shared through the ExpenseManager singleton (trip details with pending and
 * draft lists, current expense item, selected category, picked receipt photos, date tag) and
 * CustomFieldRepository's cost-code allocations, so other screens see what this form writes.
 * Lifecycle order matters: onCreate picks the expense and the editable flag, onCreateView binds
 * views and applies buttons and edit state, and onActivityCreated loads the entry when only an id
 * is known. A save runs collectExpense, optionally addExpense, then checkAndSubmit, syncExpenses
 * with ExpenseSubmitCallback, the validation dialogs, submitExpense and handleSubmitResponseFor,
 * each network step holding busyCount through startProgress and endProgress.
 */
package com.obrano.wand.worker.expense.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.MetricAffectingSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.config2.AppConfig;
import app.engagement2.EngagementManager;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LabelStore;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.util.DateUtils2;
import app.util.FileUtils;
import app.util.NetworkUtils;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.GenericResponse;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.DatePickerDlgFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.ListPickerDlgFragment;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.gallery.dto.GalleryPhotoInfo;
import com.obrano.wand.gallery.ui.GalleryActivity;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;
import com.obrano.wand.worker.customfield.ui.WorkerAddCostCodesFragment;
import com.obrano.wand.worker.expense.dto.ExpenseSubmitV2Response;
import com.obrano.wand.worker.expense.dto.ExpenseUploadReceiptResponse;
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;
import com.obrano.wand.worker.home.dto.EngagementResponse;

import customfield.CustomFieldRepository;

import expense.ExpenseManager;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for the list picker, the date picker and the loading events of the
 * cost-codes child fragment, so the picker results and child loading all land back in this class.
 * Subclasses must implement the three abstract methods below.
 */
public abstract class BaseAddExpenseFragment  extends WorkerBaseFragment implements ListPickerDlgFragment.PickerValueListener,
        android.app.DatePickerDialog.OnDateSetListener, WorkerAddCostCodesFragment.LoadingListener {

    /**
     * Implemented by the hosting activity: onAttach casts the activity to this interface, so a
     * host that does not implement it fails with a ClassCastException when attaching.
     */
    public interface ExpenseActionListener {
        void onExpenseReset(long billId, int requestID);
        void onExpenseDeleted();
        void openReceiptUrl(String receiptUrl, String billId);
    }

    /**
     * Whether inputs accept changes; startProgress switches it off while a request runs and
     * endProgress switches it back on only if it was on before, through pendingEditRestore.
     */
    boolean editable = true;
    /**
     * Read from the arguments in readArguments; a missing key gives 0. Values 0, 1, 2, 3, 6 and 8
     * select different button layouts, date sources and save paths; any other value hits the
     * default branch of updateButtonsForStatus, which hides the save buttons, the header right
     * view and the edit button.
     */
    int expenseStatus = 0;
    /**
     * Passed to every fetchExpenseEntry call so the manager can parse the returned entries into
     * the subclass's expense type.
     */
    protected abstract Type getResponseType();
    /**
     * Called only from onCreate, when no expense exists in the shared state and the status is 0;
     * the result is stored back as the shared expenseItem.
     */
    protected abstract BaseAddExpense createExpense();
    /**
     * Called from onCreateView after setupDrawer has bound the common views, so an override can
     * fill categorySpecificLayout; button visibility and edit state are applied after it returns.
     */
    protected abstract void setupSpecificViews();
    /** ID of the expense in the remote database or 0 if the expense does not exist yet */
    private long expenseId;
    /** The expense associated with this view */
    BaseAddExpense expense;
    /**
     * Cast from the activity in onAttach; receives the newly chosen category in onValuePicked, and
     * without it a category pick only updates the shared selection.
     */
    private CategoryCallback host;
    private ExpenseActionListener expenseListener;
    /**
     * Starts as the trip details id in onCreate and is replaced in handleSubmitResponseFor by the
     * first id the submit returns (0 when none); it is handed to the listener in resetAndNotify
     * and openAttachment.
     */
    private long billId;
    /**
     * View id of the field that opened the list picker; onValuePicked acts only when it equals the
     * category view id.
     */
    int pickerTargetId;
    /** Linear layout for category specific views */
    LinearLayout categorySpecificLayout;
    private ImageButton receiptButton;
    private TextView scanReceiptView;
    private TextView editButton;
    private TextView categoryView;
    EditText dateEdit;
    private TextView totalReceiptAmountValue;
    private TextView  totalReceiptAmountLabel;
    private TextView receiptTotalLabel;
    private EditText receiptTotalEdit;
    EditText payEdit;
    private TextView myTotalPayValue;
    private ScrollView scrollView;
    private LinearLayout draftAndDeleteLayout;
    private Button saveButton;
    private Button saveAsDraftButton;
    private Button deleteButton;
    private TextView purposeHeader;
    private EditText purposeEdit;
    private LinearLayout purposeLayout;
    /**
     * Comes from the trip details' reqId, or from the selected engagement's id when that is 0; it
     * keys the cost-codes fragment, the online date range lookup and the save and validate calls.
     */
    private int requestId;
    private LinearLayout attachedReceiptsLayout;
    private View attachmentFooter;
    private TextView costCodesHeader;
    /**
     * Prefix for the two total labels, e.g. "$" turns 12.5 into "$12.50"; it is an empty string
     * when the category list carries no currency.
     */
    private String currency;
    /**
     * Initial date for the date picker, filled by updateDateField and onDateSet; month is
     * zero-based as in Calendar.MONTH.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Vertical scroll saved in onPause and restored in onResume after layout.
     */
    private int scrollPosition = -1;
    /**
     * True while startProgress has turned editing off and endProgress still has to turn it back
     * on.
     */
    private boolean pendingEditRestore;
    /**
     * Lets onCreateView fill the fields from the expense only the first time the view is built for
     * this fragment instance.
     */
    private boolean firstView = true;
    /**
     * Number of startProgress calls not yet matched by endProgress; the progress overlay is shown
     * while it is above 0, and showCostCodes and checkAndSubmit read it to avoid starting work
     * twice.
     */
    private int busyCount;
    /**
     * Picked date in the default medium format; onDateSet also copies it into the shared
     * expenseTag that updateDateField parses for status 0.
     */
    String selectedDateIso = "";
    private LinearLayout rejectedHeaderLayout;
    private LinearLayout detailsHeaderLayout;
    /**
     * Set when the user picks another category; onDestroy then keeps the shared cost-code values
     * so the form for the new category still sees them.
     */
    private boolean categoryChanged;

    /** Span that draws its text with a custom typeface */
    public class CustomTypefaceSpan extends MetricAffectingSpan {

        /**
         * Applied to the whole text of the required-fields toasts in saveExpense and saveAsDraft.
         */
        private Typeface typeface;

        public CustomTypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        /**
         * Setting the typeface in both draw and measure state keeps the measured width equal to
         * the drawn text; the subpixel flag is OR-ed so existing paint flags stay set.
         */
        @Override
        public void updateDrawState(TextPaint drawState) {
            drawState.setTypeface(typeface);
            drawState.setFlags(drawState.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

    }

    /** Reads the expense status and the expense id from the fragment arguments */
    void readArguments(Bundle arguments) {
        // Missing keys yield 0, so a bundle without them means status 0 and expense id 0, the
        // values under which onCreate creates a new expense.
        expenseStatus = arguments.getInt("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS");
        expenseId = arguments.getLong("com.obrano.wand.WORKER_EXPENSE_ID");
    }

    /** Sets the left image and the title of the page header */
    private void setupToolbar() {
        // The selected category wins over the stored expense's category name; when neither exists
        // the title is left as it was.
        pageHeader.setLeftImage(R.drawable.close_header_icon);
        if (ExpenseManager.getInstance().selectedCategory != null) {
            pageHeader.setTitle(LocalizedLabels.INSTANCE.localizeExpenseCategory(getContext(), ExpenseManager.getInstance().selectedCategory.name));
        } else if ((ExpenseManager.getInstance().expenseItem != null) && (ExpenseManager.getInstance().expenseItem.catName != null)) {
            pageHeader.setTitle(LocalizedLabels.INSTANCE.localizeExpenseCategory(getContext(), ExpenseManager.getInstance().expenseItem.catName));
        }
    }

    /** Binds the views of the layout and sets up their labels and listeners */
    private void setupDrawer(final View parentView) {
        // The toolbar is set first because it only reads shared state, while updateDateField
        // further down needs dateEdit to be bound already.
        setupToolbar();
        categorySpecificLayout = parentView.findViewById(R.id.category_specific_layout);
        receiptButton = parentView.findViewById(R.id.receipt_img_btn);
        editButton = parentView.findViewById(R.id.edit_button);
        editButton.setText(LocalizedLabels.INSTANCE.getEditLabel(getContext()));
        scanReceiptView = parentView.findViewById(R.id.scan_receipt_txtview);
        scanReceiptView.setText(LocalizedLabels.INSTANCE.scanReceiptLabel(getContext()));
        receiptTotalLabel = parentView.findViewById(R.id.receipt_total_txtview);
        receiptTotalEdit = parentView.findViewById(R.id.receipt_total);
        payEdit = parentView.findViewById(R.id.my_pay);
        categoryView = parentView.findViewById(R.id.expense_category_txtview);
        dateEdit = parentView.findViewById(R.id.date_of_expense_txtview);
        dateEdit.setHint(LocalizedLabels.INSTANCE.getRequiredHintText(getContext()));
        totalReceiptAmountValue = parentView.findViewById(R.id.total_receipt_amount_value);
        totalReceiptAmountLabel = parentView.findViewById(R.id.total_receipt_amount_field);
        myTotalPayValue = parentView.findViewById(R.id.my_total_pay_value);
        draftAndDeleteLayout = parentView.findViewById(R.id.draft_and_delete_buttons_layout);
        saveButton = parentView.findViewById(R.id.save_btn);
        saveButton.setText(LocalizedLabels.INSTANCE.getSaveButtonText(getContext()));
        saveAsDraftButton = parentView.findViewById(R.id.save_as_draft_btn);
        saveAsDraftButton.setText(LocalizedLabels.INSTANCE.getSaveDraftButtonText(getContext()));
        deleteButton = parentView.findViewById(R.id.delete_btn);
        deleteButton.setText(LocalizedLabels.INSTANCE.getDeleteButtonLabel(getContext()));
        purposeHeader = parentView.findViewById(R.id.purpose_header);
        purposeEdit = parentView.findViewById(R.id.purpose);
        purposeEdit.setHint(LocalizedLabels.INSTANCE.getRequiredHintText(getContext()));
        purposeLayout = parentView.findViewById(R.id.purpose_parent_layout);
        attachedReceiptsLayout = parentView.findViewById(R.id.attached_receipts);
        attachmentFooter = parentView.findViewById(R.id.attachment_layout_footer);
        scrollView = parentView.findViewById(R.id.scrollview);
        saveButton.setOnClickListener(this);
        saveAsDraftButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        receiptButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        categoryView.setOnClickListener(this);
        dateEdit.setOnClickListener(this);
        // Both amount fields get the same filter with argument 2, matching the two-decimal
        // formatting used whenever the amounts are read or written.
        payEdit.setFilters(new InputFilter[] {new com.obrano.wand.common.utils.TextUtils.DecimalDigitsInputFilter(2)});
        receiptTotalEdit.setFilters(new InputFilter[] {new com.obrano.wand.common.utils.TextUtils.DecimalDigitsInputFilter(2)});
        updateDateField();

        if (ExpenseManager.getInstance().selectedCategory != null) {
            categoryView.setText(LocalizedLabels.INSTANCE.localizeExpenseCategory(getContext(),ExpenseManager.getInstance().selectedCategory.name));
        } else if ((ExpenseManager.getInstance().expenseItem != null) && (ExpenseManager.getInstance().expenseItem.catName != null)){
            categoryView.setText(LocalizedLabels.INSTANCE.localizeExpenseCategory(getContext(), ExpenseManager.getInstance().expenseItem.catName));
        }

        ((TextView)parentView.findViewById(R.id.reject_reason_lbl)).setText(LocalizedLabels.INSTANCE.getRejectionReasonLabel(getContext()));
        ((TextView)parentView.findViewById(R.id.duration_field_txtview)).setText(LocalizedLabels.INSTANCE.getDurationHeading(getContext()));
        ((TextView)parentView.findViewById(R.id.destination_field_txtview)).setText(LocalizedLabels.INSTANCE.getDestinationLabel(getContext()));
        ((TextView)parentView.findViewById(R.id.business_purpose_lbl)).setText(LocalizedLabels.INSTANCE.getBusinessPurposeColonUpper(getContext()));
        ((TextView)parentView.findViewById(R.id.dateLbl)).setText(LocalizedLabels.INSTANCE.getDate(getContext()));
        ((TextView)parentView.findViewById(R.id.category_lbl)).setText(LocalizedLabels.INSTANCE.getCategoryLabel(getContext()));
        ((TextView)parentView.findViewById(R.id.purpose_header)).setText(LocalizedLabels.INSTANCE.getPurposeLabel(getContext()));
        ((TextView)parentView.findViewById(R.id.wand_signature_txt_view)).setText(LocalizedLabels.getSubmittedNoteLabel(getContext()));
        ((TextView)parentView.findViewById(R.id.amount_label)).setText(LocalizedLabels.INSTANCE.getAmountLabel(getContext()));
        ((TextView)parentView.findViewById(R.id.receipt_total_txtview)).setText(LocalizedLabels.INSTANCE.getReceiptTotalLabel(getContext()));
        ((TextView)parentView.findViewById(R.id.my_pay_lbl)).setText(LocalizedLabels.INSTANCE.getMyPay(getContext()));
        ((TextView)parentView.findViewById(R.id.code_codes_header)).setText(LocalizedLabels.INSTANCE.getCostCodes(getContext()));
        ((TextView)parentView.findViewById(R.id.total_receipt_amount_field)).setText(LocalizedLabels.INSTANCE.getTotalReceiptAmount(getContext()));
        ((TextView)parentView.findViewById(R.id.my_total_pay_amt_lbl)).setText(LocalizedLabels.INSTANCE.getMyTotalPayment(getContext()));

        // Keeps the pay total label in step with the pay field on every edit.
        payEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Commas become dots so BigDecimal can parse locale input: "12,5" becomes
                    // "12.5", is formatted with two decimals in the app locale and shown as the
                    // currency followed by "12.50" (or "12,50" in a comma locale). Text that is
                    // not a number, such as a lone ".", throws, is caught, and the label keeps its
                    // previous text.
                    String payAmtStr = payEdit.getText().toString().replace(",", ".");
                    if (TextUtils.isEmpty(payAmtStr)){
                        myTotalPayValue.setText(MessageFormat.format("{0}0.00", currency));
                    } else {
                        BigDecimal payAmtBigDec = new BigDecimal(payAmtStr);
                        myTotalPayValue.setText(MessageFormat.format("{0}{1}", currency, String.format(LabelStore.INSTANCE.getLocale(getContext()),"%.2f", payAmtBigDec)));
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same conversion as the pay watcher, applied to the receipt total and its label.
        receiptTotalEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String totalAmtStr = receiptTotalEdit.getText().toString().replace(",", ".");
                    if (TextUtils.isEmpty(totalAmtStr)){
                        totalReceiptAmountValue.setText(MessageFormat.format("{0}0.00", currency));
                    }else {
                        BigDecimal totalAmtBigDec = new BigDecimal(totalAmtStr);
                        totalReceiptAmountValue.setText(MessageFormat.format("{0}{1}", currency, String.format(LabelStore.INSTANCE.getLocale(getContext()),"%.2f",totalAmtBigDec)));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Both totals start at the currency followed by 0.00; populateExpenseFields later sets the
        // amount fields, which fires the watchers and replaces these values.
        myTotalPayValue.setText(MessageFormat.format("{0}0.00", currency));
        totalReceiptAmountValue.setText(MessageFormat.format("{0}0.00", currency));

        // Status 6 shows the rejected header below; in an editable form the save button is
        // relabeled for resubmission, while a read-only form gets the edit button instead.
        if (editable && expenseStatus == 6) {
            // Show save button for resubmit
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setText(LocalizedLabels.INSTANCE.getResubmit(getContext()));
        } else if (!editable) {
            editButton.setVisibility(View.VISIBLE);
        }

        // detailsHeaderLayout is bound only here, for status 6 in offline mode, which is the same
        // condition under which populateExpenseFields calls populateTripDetails.
        if( expenseStatus==6) {
            rejectedHeaderLayout = parentView.findViewById(R.id.rejected_expense_header);
            rejectedHeaderLayout.setVisibility(View.VISIBLE);
            if (ExpenseManager.getInstance().offlineMode) {
                detailsHeaderLayout = parentView.findViewById(R.id.expense_details_header);
                detailsHeaderLayout.setVisibility(View.VISIBLE);
            }
        }

        // Setup cost codes if any are configured
        if (ExpenseManager.getInstance().categoryList != null) {
            // Cost codes are shown only when the category list has data with showCustomFields set;
            // costCodesHeader is bound only on this path, which bindExpense relies on.
            if (ExpenseManager.getInstance().categoryList.data != null) {
                if (ExpenseManager.getInstance().categoryList.data.showCustomFields) {
                    costCodesHeader = parentView.findViewById(R.id.code_codes_header);
                    CustomFieldRepository cr = CustomFieldRepository.getShared();
                    // The shared allocations decide the header when the expense itself has no cost
                    // codes.
                    WCFAllocAll allocations = cr.allocResponse;
                    // Check if there are any cost codes
                    if (expense != null && expense.costCodes != null && !expense.costCodes.isEmpty()) {
                        // Show header
                        costCodesHeader.setVisibility(View.VISIBLE);
                    } else {
                        if (allocations != null && allocations.data != null &&
                                allocations.data.customFieldAllocations != null &&
                                !allocations.data.customFieldAllocations.isEmpty()) {
                            costCodesHeader.setVisibility(View.VISIBLE);
                        }
                    }
                    // The child fragment is added with its class name as tag, which
                    // updateEditState and showCostCodes use to find or replace it.
                    FragmentNavigator.replaceChildFragmentWithTag(this,
                            R.id.cost_codes_layout, WorkerAddCostCodesFragment.newInstance(1, requestId, editable),
                            WorkerAddCostCodesFragment.class.getName());
                }
            }
        }
    }

    /** Updates edit/non-edit state */
    void updateEditState() {
        // The category can change only for status 0; any other status keeps it fixed even when the
        // form is editable.
        if (expenseStatus == 0) {
            categoryView.setEnabled(editable);
        } else {
            categoryView.setEnabled(false);
        }
        // The inputs follow the editable flag, including when startProgress turns it off during a
        // request.
        receiptButton.setEnabled(editable);
        dateEdit.setEnabled(editable);
        receiptTotalEdit.setEnabled(editable);
        payEdit.setEnabled(editable);
        purposeEdit.setEnabled(editable);
        // readjust icons
        if (editable) {
            // The receipt button is dimmed to 0.3 alpha when read-only and back to full alpha when
            // editable.
            receiptButton.setAlpha(1f);
            // The purpose controls are touched only in online mode, the only mode in which
            // showPurposeSection makes them visible.
            if(!ExpenseManager.getInstance().offlineMode) {
                purposeLayout.setBackgroundResource(R.drawable.border_rect_pinkish_grey_normal);
                ((TextView) purposeLayout.findViewById(R.id.purpose)).setEnabled(editable);
                ((TextView) purposeLayout.findViewById(R.id.wand_signature_txt_view)).setEnabled(editable);
            }
            // For status 6 only the resubmit button is shown, without the draft and delete row.
            if (expenseStatus != 6) {
                showSaveButtons();
            } else{
                saveButton.setVisibility(View.VISIBLE);
            }
        } else { // Non-editable control states
            receiptButton.setAlpha(0.3f);
            if(!ExpenseManager.getInstance().offlineMode) {
                ((TextView) purposeLayout.findViewById(R.id.purpose)).setEnabled(editable);
                ((TextView) purposeLayout.findViewById(R.id.wand_signature_txt_view)).setEnabled(editable);
            }
            hideSaveButtons();
        }
        // Rows are rebuilt so their delete buttons match the new state, since addReceiptRow hides
        // them when the form is read-only.
        refreshReceiptRows();
        // Enable/disable cost codes
        if (ExpenseManager.getInstance().categoryList != null) {
            if (ExpenseManager.getInstance().categoryList.data != null) {
                if (ExpenseManager.getInstance().categoryList.data.showCustomFields) {
                    // The lookup returns null until the child fragment has been added, in which
                    // case nothing is updated.
                    WorkerAddCostCodesFragment fr = (WorkerAddCostCodesFragment)getChildFragmentManager().findFragmentByTag(WorkerAddCostCodesFragment.class.getName());
                    if (fr != null) {
                        fr.setValuesEditable(editable);
                    }
                }
            }
        }
    }

    /**
     * For subclasses whose categories have no receipt total: hides its input, label and the total
     * receipt row.
     */
    void hideReceiptFields(){
        receiptTotalEdit.setVisibility(View.GONE);
        receiptTotalLabel.setVisibility(View.GONE);
        totalReceiptAmountValue.setVisibility(View.GONE);
        totalReceiptAmountLabel.setVisibility(View.GONE);
    }

    private void showSaveButtons() {
        draftAndDeleteLayout.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
    }

    private void hideSaveButtons() {
        draftAndDeleteLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    /**
     * onCreateView calls this before updateEditState, which shows or hides the whole draft and
     * delete row again from the editable flag; the draft and delete button visibility set here
     * stays in place.
     */
    private void updateButtonsForStatus() {
        switch (expenseStatus){
            case 1:
            case 2:
            case 8:
                saveAsDraftButton.setVisibility(View.GONE);
                break;
            case 6:
                hideSaveButtons();
                break;
            case 3:
                deleteButton.setVisibility(View.VISIBLE);
                break;
            case 0:
                break;
            default:
                hideSaveButtons();
                // Unlisted statuses get a fully read-only screen: no save row, no header right
                // view and no edit button.
                pageHeader.setRightViewVisibility(false);
                editButton.setVisibility(View.GONE);
        }
    }

    /**
     * The target id is stored before the dialog opens so onValuePicked knows which field the
     * picked index belongs to.
     */
    void showListPicker(int viewId, List<String> items, String title, int currentIndex) {
        this.pickerTargetId = viewId;
        FragmentTransaction xact = getActivity().getSupportFragmentManager().beginTransaction();
        ListPickerDlgFragment dlg = new ListPickerDlgFragment();
        dlg.setTitle(title);
        dlg.setItems(items);
        dlg.setListener(this);
        dlg.setSelectedIndex(currentIndex);
        dlg.show(xact, "list_picker_dlg");
    }

    /** Called from the list picker when the user has picked a value.
     *  @param value Index of the picked value */
    @Override
    public void onValuePicked(int value) {
        // For picking category of the expense
        if (pickerTargetId == R.id.expense_category_txtview) {
            // The index is applied directly to getCategories(), so the names passed to the picker
            // must come in the same order; picking index 2 selects the third category.
            ExpenseManager.getInstance().selectedCategory = ExpenseManager.getInstance().getCategories().get(value);
            // Picked receipts are dropped because the host rebuilds the form for the new category,
            // and categoryChanged keeps the cost-code values alive across that rebuild.
            if (host != null) {
                categoryChanged = true;
                ExpenseManager.getInstance().receiptPhotos = null;
                host.onCategoryChosen(ExpenseManager.getInstance().selectedCategory, ExpenseManager.getInstance().expenseTag);
            }
        }
    }

    void populateExpenseFields() {
        // A missing expense leaves the fields as setupDrawer left them.
        if (expense == null) {
            return;
        }

        // Set the category
        pageHeader.setTitle(translateCategory(expense.catName));
        categoryView.setText(translateCategory(expense.catName));

        // Stored amounts use dots (collectExpense writes them with Locale.US), so they parse here
        // and are shown in the app locale; setText also fires the total watchers.
        if (expense.recAmt != null && !expense.recAmt.isEmpty()) {
            receiptTotalEdit.setText(String.format(LabelStore.INSTANCE.getLocale(getContext()),"%.2f", new BigDecimal(expense.recAmt)));
        }
        if (expense.payAmt != null &&!expense.payAmt.isEmpty()) {
            payEdit.setText(String.format(LabelStore.INSTANCE.getLocale(getContext()),"%.2f", new BigDecimal(expense.payAmt)));
        }

        updateDateField();
        // Runs only online, where the purpose section is visible; it requires the shared trip
        // details to be set.
        if(!ExpenseManager.getInstance().offlineMode) {
            // Strips the notes signature that collectExpense appends, so it isn't appended
            // twice on the next save. This also rewrites the shared purpose.
            ExpenseManager.getInstance().expenseDetails.purpose = com.obrano.wand.common.utils.TextUtils.removeSuffix(ExpenseManager.getInstance().expenseDetails.purpose, LocalizedLabels.INSTANCE.getNotesSignature(getContext()));
            purposeEdit.setText(UiUtils.htmlToText(ExpenseManager.getInstance().expenseDetails.purpose));
        }

        // rejectedHeaderLayout was bound in setupDrawer for status 6, so this must run after
        // setupDrawer.
        if( expenseStatus==6) {
            SeeMoreLessTextView rejectReasonTxtV = rejectedHeaderLayout.findViewById(R.id.rejection_reason_txtview);
            rejectReasonTxtV.setMoreLessTextColor(R.color.light_marine);
            rejectReasonTxtV.setCompleteText(expense.reason);

            // The bill id text is the localized label followed by the shared trip details id.
            String billId = MessageFormat.format("{0}{1}", LocalizedLabels.INSTANCE.getBillingIdLabel(getActivity()), String.valueOf(ExpenseManager.getInstance().expenseDetails.id));
            TextView billIdTxtV = rejectedHeaderLayout.findViewById(R.id.rejected_expense_bill_id_txtview);
            billIdTxtV.setText(billId);
            if(ExpenseManager.getInstance().offlineMode && expense!=null){
                populateTripDetails();
            }
        }
    }

    /**
     * Fills the offline trip header; detailsHeaderLayout must have been bound in setupDrawer.
     */
    private void populateTripDetails(){
        TextView tripDurationTxtV = detailsHeaderLayout.findViewById(R.id.duration_value_txtview);
        TextView destTxtV = detailsHeaderLayout.findViewById(R.id.destination_value_txtview);
        SeeMoreLessTextView purposeTextV = detailsHeaderLayout.findViewById(R.id.business_purpose_txt_view);
        purposeTextV.setMoreLessTextColor(R.color.mango);

        try{
            // The trip date is stored in the US numeric format; if parsing fails the duration text
            // stays empty but destination and purpose are still filled.
            Date tripDate = DateUtils2.usNumericDateFormat().parse(expense.tripDate);
            // Show a date range if the trip lasts more than one day
            int duration = expense.duration;
            StringBuilder sb;
            // A duration above 1 shows a range: the start as month and day, a dash, then the
            // medium date of the last day, which is the start plus duration minus 1 days, so a
            // 3-day trip ends 2 days after it starts.
            if(duration > 1){
                String startDate = new SimpleDateFormat("MMM dd", LabelStore.INSTANCE.getLocale(getContext())).format(tripDate);
                sb = new StringBuilder(startDate);
                sb.append('-');
                Calendar cal = Calendar.getInstance();
                cal.setTime(tripDate);
                cal.add(Calendar.DATE, duration-1);
                Date endTripDate = cal.getTime();
                String endDate = DateUtils2.mediumDateFormat(getContext()).format(endTripDate);
                sb.append(endDate);
            }else {
                String tripDateStr = DateUtils2.mediumDateFormat(getContext()).format(tripDate);
                sb = new StringBuilder(tripDateStr);
            }
            tripDurationTxtV.setText(sb);
        }catch(Exception e){
            e.printStackTrace();
        }
        destTxtV.setText(UiUtils.htmlToText(expense.dest));
        purposeTextV.setCompleteText(expense.purpose);
    }

    /**
     * True as soon as one allocation has a non-empty value; false when the repository has no
     * allocation list.
     */
    private boolean hasCustomFieldValues(){
        boolean hasValues = false;
        if (CustomFieldRepository.getShared().allocResponse != null &&
                CustomFieldRepository.getShared().allocResponse.data != null &&
                CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations != null) {
            for (WCFAllocAll.Allocation alloc : CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations){
                if(!TextUtils.isEmpty(alloc.value)){
                    hasValues = true;
                    break;
                }
            }
        }
        return hasValues;
    }

    @Override
    public void onClick(final View view) {
        // The base class sees the click first; the cases below handle only this form's views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.receipt_img_btn:
                // Shows up a dialog to pick a receipt image
                showReceiptSourceDialog();
                break;
            case R.id.date_of_expense_txtview:
                // Shows the date picker
                showDatePicker();
                break;
            case R.id.edit_button:
                logEvent("Worker trip details listing page", "Wkr trip details list item edit tapped", null);

                // After this, updateEditState shows the draft and save row again for any status
                // except 6, because editable is now true.
                editable = true;
                editButton.setVisibility(View.GONE);
                if (expenseStatus == 6) {
                    // Show save button for resubmit
                    saveButton.setVisibility(View.VISIBLE);
                    saveButton.setText(LocalizedLabels.INSTANCE.getResubmit(getContext()));
                } else {
                    saveButton.setVisibility(View.GONE);
                }
                updateEditState();
                break;
            case R.id.expense_category_txtview:
                // The current index comes from indexOf the selected category, which is -1 when
                // none is selected.
                showListPicker(R.id.expense_category_txtview, ExpenseManager.getInstance().getCategoryNames(ExpenseManager.getInstance().offlineMode,getContext()),LocalizedLabels.INSTANCE.getCategoryLabel(getActivity()),
                        ExpenseManager.getInstance().getCategories().indexOf(ExpenseManager.getInstance().selectedCategory));
                break;
            case R.id.attched_receipt_txt_btn:
                // Receipt rows carry their zero-based position as an Integer tag, set in
                // addReceiptRow.
                openAttachment(((Integer)view.getTag()).intValue());
                break;
            case R.id.save_as_draft_btn:
                saveAsDraft();
                break;
            case R.id.save_btn:
                // Saving is ignored while read-only, which includes the time a request holds the
                // busy count.
                if(editable) {
                    saveExpense();
                }
                break;
            case R.id.delete_btn:
                logEvent("Worker trip details listing page", "Wkr trip details list item delete tapped", null);
                confirmDelete();
                break;
            case R.id.delete_attchement_btn:
                confirmRemoveAttachment(((Integer)view.getTag()).intValue());
                break;
            default:
                break;
        }
    }

    @Override
    public int getSelectedMenuItem() {
        // Returns 4 in offline mode and 3 otherwise; the base class uses this value for the
        // selected menu item.
        if(ExpenseManager.getInstance().offlineMode){
            return 4;
        }else {
            return 3;
        }
    }

    private boolean validatePurpose(){
        // The check runs only when the purpose section is visible, which is only in online mode.
        if(purposeLayout.getVisibility() == View.VISIBLE && purposeEdit!=null) {
            // At least five whitespace-separated words are required; "Client visit for review" has
            // four, so a toast is shown, the keyboard opens on the field and the save stops.
            if (TextUtils.isEmpty(purposeEdit.getText().toString()) || com.obrano.wand.common.utils.TextUtils.splitWhitespace(purposeEdit.getText().toString()).length < 5) {
                Toast.makeText(getActivity(), LocalizedLabels.INSTANCE.getBusinessPurposeErrorMessage(getContext()), Toast.LENGTH_LONG).show();
                UiUtils.showKeyboard(getActivity(), purposeEdit);
                return false;
            }
        }
        return true;
    }

    /** Copies the values of the form into the current expense */
    void collectExpense() {
        try {
            if (expense != null) {
                if (expenseStatus == 0) {
                    expense.catName = ExpenseManager.getInstance().selectedCategory.name;
                    expense.catId = ExpenseManager.getInstance().selectedCategory.id;
                    expense.root = ExpenseManager.getInstance().selectedCategory.root;
                    ExpenseManager.getInstance().expenseDetails.reqId = requestId;
                }
                // Amounts are normalized to dot decimals with two places, so "7,5" is stored as
                // "7.50"; an empty field stays empty. Text that does not parse throws
                // NumberFormatException, which is caught below and skips everything after it,
                // including date, purpose and cost codes.
                String amountText = receiptTotalEdit.getText().toString().replace(",", ".");
                if (TextUtils.isEmpty(amountText)) {
                    expense.recAmt = amountText;
                } else {
                    BigDecimal bd = new BigDecimal(amountText);
                    expense.recAmt = String.format(Locale.US,"%.2f", bd);
                }
                amountText = payEdit.getText().toString().replace(",", ".");
                if (TextUtils.isEmpty(amountText)) {
                    expense.payAmt = amountText;
                } else {
                    BigDecimal bd = new BigDecimal(amountText);
                    expense.payAmt = String.format(Locale.US,"%.2f", bd);
                }
                // Update date
                expense.expDate = DateUtils2.reformatDateWithFormats(dateEdit.getText()
                        .toString(), DateUtils2.mediumDateFormat(getContext()), DateUtils2.usNumericDateFormat());
                // The expense refers to the same picked-photos list as the shared state, so later
                // picks also show up in the expense.
                expense.attachmentsLocalRef = ExpenseManager.getInstance().receiptPhotos;
            }
            // The notes signature is appended to the purpose online, and populateExpenseFields
            // strips it again; an empty purpose leaves the stored one unchanged.
            if(!ExpenseManager.getInstance().offlineMode) {
                if (!TextUtils.isEmpty(purposeEdit.getText().toString())) {
                    ExpenseManager.getInstance().expenseDetails.purpose = MessageFormat.format("{0}{1}", purposeEdit.getText().toString(), LocalizedLabels.INSTANCE.getNotesSignature(getContext()));
                    expense.purpose = ExpenseManager.getInstance().expenseDetails.purpose;
                }
            }
            // Copy the cost code ids and values from the allocations into the expense
            if (ExpenseManager.getInstance().categoryList != null) {
                if (ExpenseManager.getInstance().categoryList.data != null) {
                    if (ExpenseManager.getInstance().categoryList.data.showCustomFields) {
                        // Cost codes are rebuilt in allocation order: the list is cleared, each
                        // allocation id is parsed as a long and empty values become "". An
                        // allocation id that is not a number throws and ends the copy at that
                        // point.
                        CustomFieldRepository cr = CustomFieldRepository.getShared();
                        WCFAllocAll allocations = cr.allocResponse;
                        if (allocations != null && allocations.data != null &&
                                allocations.data.customFieldAllocations != null) {
                            if (expense.costCodes == null) {
                                expense.costCodes = new ArrayList<>(cr.allocResponse.data.customFieldAllocations.size());
                            } else {
                                expense.costCodes.clear();
                            }
                            for (WCFAllocAll.Allocation alloc : cr.allocResponse.data.customFieldAllocations) {
                                BaseAddExpense.CostCode cc = new BaseAddExpense.CostCode();
                                cc.id = Long.parseLong(alloc.id);
                                if (TextUtils.isEmpty(alloc.value)) {
                                    cc.value = "";
                                } else {
                                    cc.value = alloc.value;
                                }
                                expense.costCodes.add(cc);
                            }
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here and applied in onResume, so returning to the form keeps the scroll offset.
        scrollPosition = scrollView.getScrollY();
        UiUtils.hideKeyboard(getActivity(), dateEdit);
    }

    /** Loads the expense entry from the server */
    private void loadExpense() {
        // The trip id is 0 when there are no shared trip details; the callback ends the busy count
        // started here. The class name tag lets onStop cancel the request.
        if (isNetworkAvailable()) {
            startProgress();
            final ExpenseDetails details = (ExpenseManager.getInstance() != null) && (ExpenseManager.getInstance().expenseDetails != null) ?
                    ExpenseManager.getInstance().expenseDetails : null;
            long tripId = (details != null) ? details.id : 0L;
            ExpenseManager.getInstance().fetchExpenseEntry(getActivity().getApplication(), tripId,
                    expenseId, getResponseType(), getClass().getName(), expenseEntryCallback);
        } else {
            showNetworkError(null);
        }
    }

    /** Ends a request and clears the pending expenses of the trip */
    private void finishWithoutExpense() {
        // Releases one busy count, then clears the trip's pending expense list; requires the
        // shared trip details and, for status 3, the expense to be set.
        endProgress();
        ExpenseManager.getInstance().expenseDetails.expense.clear();
        if (expenseStatus == 3) {
            expense.isLocallySaved = true;
        }
    }

    /** Called when the loading finishes with data */
    private void bindExpense(BaseAddExpense expense) {
        // Progress ends first so the count can reach 0 before showCostCodes, which does nothing
        // while busy.
        endProgress();
        if (expense != null) {
            this.expense = expense;
            // The loaded expense becomes the shared item, and its trip date, duration, destination
            // and purpose overwrite the shared trip details.
            ExpenseManager.getInstance().expenseItem = this.expense;
            ExpenseManager.getInstance().expenseDetails.date = this.expense.tripDate;
            ExpenseManager.getInstance().expenseDetails.duration = this.expense.duration;
            ExpenseManager.getInstance().expenseDetails.dest = this.expense.dest;
            ExpenseManager.getInstance().expenseDetails.purpose = this.expense.purpose;
            populateExpenseFields();
            refreshReceiptRows();
            // Reload custom fields (cost codes)
            if (this.expense.costCodes != null) {
                if (!this.expense.costCodes.isEmpty()) {
                    // costCodesHeader is non-null only when setupDrawer bound it, which happens
                    // when custom fields are shown.
                    costCodesHeader.setVisibility(View.VISIBLE);
                }
            }
            showCostCodes();
        }
    }

    /**
     * Requires a date; the form is saved locally as a draft without waiting for any result before
     * resetAndNotify runs.
     */
    void saveAsDraft(){
        if (TextUtils.isEmpty(dateEdit.getText().toString())) {
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WorkSans-Regular.ttf");
            SpannableString ss1 = new SpannableString(LocalizedLabels.INSTANCE.getRequiredFieldsMessage(this.getContext()));
            ss1.setSpan (new CustomTypefaceSpan(font),0 , ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Toast.makeText(getActivity(), ss1, Toast.LENGTH_LONG).show();
        }else {
            collectExpense();
            expense.isLocallySaved = true;

            // contains keeps the draft list free of a second entry for the same expense when it is
            // saved more than once.
            if (!ExpenseManager.getInstance().expenseDetails.draftExpenses.contains(expense)) {
                ExpenseManager.getInstance().expenseDetails.draftExpenses.add(expense);
            }
            ExpenseManager.getInstance().expenseDetails.currency = currency;
            // The trip id is reset to 0 before the manager's submitExpense runs.
            ExpenseManager.getInstance().expenseDetails.id = 0L;
            ExpenseManager.getInstance().submitExpense(getActivity().getApplication());

            resetAndNotify();
        }
    }

    /**
     * Requires a date and, online, a valid purpose; then the path depends on the status, and each
     * network path ends in checkAndSubmit, fetchAfterSave or resetAndNotify.
     */
    void saveExpense() {

        if (!TextUtils.isEmpty(dateEdit.getText().toString())) {
            if (!validatePurpose()){
                return;// Mandatory field (Purpose) is empty
            }
            collectExpense();
            expense.isLocallySaved =false;

            if (expenseStatus == 0) {
                // Removing before adding keeps exactly one copy of the expense, moved to the end
                // of the pending list.
                ExpenseManager.getInstance().expenseDetails.expense.remove(expense);
                ExpenseManager.getInstance().expenseDetails.expense.add(expense);
            } else if( expenseStatus == 6){
                expense.purpose = ExpenseManager.getInstance().expenseDetails.purpose;
                expense.expId = 0L;
                if (!ExpenseManager.getInstance().expenseDetails.expense.contains(expense)) {
                    ExpenseManager.getInstance().expenseDetails.expense.add(expense);
                }

                // The first resubmission resets the trip id to 0 and submits at once; later ones
                // continue below with the stored resubmitted bill id as the trip id.
                if(!ExpenseManager.getInstance().expenseDetails.isResubmitted()){
                    ExpenseManager.getInstance().expenseDetails.id = 0L;
                    checkAndSubmit();
                    return;
                }
                ExpenseManager.getInstance().expenseDetails.id = ExpenseManager.getInstance().expenseDetails.resubmittedExpenseBillId;
            } else if (expenseStatus == 8 || expenseStatus == 2) {

                expense.purpose = ExpenseManager.getInstance().expenseDetails.purpose;
                if (!ExpenseManager.getInstance().expenseDetails.expense.contains(expense)) {
                    ExpenseManager.getInstance().expenseDetails.expense.add(expense);
                }
                // Statuses 2 and 8 skip the addExpense step and go through receipt upload and a
                // reload of the entry instead.
                fetchAfterSave();
                return;

            } else if (expenseStatus == 3) {
                // An offline draft on a new trip is marked converted and taken out of the drafts
                // before it is added to the pending list.
                if ( ExpenseManager.getInstance().expenseDetails.isNew() &&   ExpenseManager.getInstance().offlineMode ){
                    expense.isDraftConvertedToSaved = true;
                    ExpenseManager.getInstance().expenseDetails.draftExpenses.remove(expense);
                }
                ExpenseManager.getInstance().expenseDetails.expense.add(expense);
            }

            // For a trip that already exists on the server the expense is first added there; a 200
            // reply continues to checkAndSubmit, which sees the busy count started here and does
            // not start another.
            if (!ExpenseManager.getInstance().expenseDetails.isNew()) {
                expense.expId = 0L;
                expense.purpose= ExpenseManager.getInstance().expenseDetails.purpose;
                startProgress();
                ExpenseManager.getInstance().addExpense(getActivity().getApplication(), ExpenseManager.getInstance().expenseDetails.id, getClass().getName(), new ErrorMessages.ResultCallback2<GenericResponse>() {
                    @Override
                    public void onSuccess(com.obrano.wand.account.dto.GenericResponse response) {
                        // Any status other than 200 shows the message for that code and releases
                        // the busy count through finishWithoutExpense.
                        if (response.data.status == 200) {
                            checkAndSubmit();
                        } else {
                            showError(new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
                            finishWithoutExpense();
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        showError(error);
                        finishWithoutExpense();
                    }
                });
            } else {
                // A new trip offline just resets the form; online it goes straight to receipt
                // upload and validation.
                if (ExpenseManager.getInstance().offlineMode) {
                    resetAndNotify();
                } else {
                    checkAndSubmit();
                }
            }
        } else {
            Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WorkSans-Regular.ttf");
            SpannableString ss = new SpannableString(LocalizedLabels.INSTANCE.getRequiredFieldsMessage(this.getContext()));
            ss.setSpan (new CustomTypefaceSpan(font2),0 , ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Toast.makeText(getActivity(), ss, Toast.LENGTH_LONG).show();
        }
    }

    /** Returns the localized name of a known expense category, otherwise the given name */
    private String translateCategory(String categoryName){
        if("Auto".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedLabels.getAutoCategory(getContext());
        } else if("Communications".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedStrings.getCommunicationsCategory(getContext());
        }else if("Miscellaneous".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedLabels.getMiscellaneous(getContext());
        }else if("Meals".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedLabels.getMeals(getContext());
        }else if("Entertainment".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedLabels.entertainment(getContext());
        }else if("Auto Mileage".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedLabels.autoMileage(getContext());
        }else if("Lodging".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedLabels.lodging(getContext());
        }else if("Travel Fare".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedLabels.getTravelFare(getContext());
        }else if("Parking".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedLabels.INSTANCE.getParkingCategory(getContext());
        }else if("Tolls".equalsIgnoreCase(categoryName)) {
            categoryName = LocalizedLabels.INSTANCE.tollLabel(getContext());
        }
        return categoryName;
    }

    /**
     * Callers must pair each call with a later endProgress. Editing is switched off only if it was
     * on, so a read-only form stays read-only after the request.
     */
    private void startProgress() {
        // The busy state is entered only on the step from 0 to 1: the progress overlay is shown
        // and editing is turned off once.
        if (busyCount == 0) {
            showProgress(true, true);
            if (editable) {
                pendingEditRestore = true;
                editable = false;
                pageHeader.setRightViewEnabled(false);
                updateEditState();
            }
        }
        // The count goes up after the check, so only the step from 0 to 1 shows the overlay.
        busyCount++;
    }

    private void endProgress() {
        // The overlay is hidden and editing restored only when the count returns to exactly 0: two
        // starts followed by one end leave the count at 1 and the overlay on.
        busyCount--;
        if (busyCount == 0) {
            hideProgress();
            if (pendingEditRestore) {
                pendingEditRestore = false;
                editable = true;
                pageHeader.setRightViewEnabled(true);
                updateEditState();
            }
        }
    }

    @Override
    public void onLoadingStarted() {
        // Loading in the cost-codes child holds a busy count like any other request.
        startProgress();
    }

    /** Performs actions once data has been loaded */
    @Override
    public void onLoadingFinished(boolean success) {
        // For a loaded expense whose child load succeeded, the cost codes are shown again with the
        // expense's values, which needs the count to have dropped to 0 here.
        endProgress();
        if (expenseId > 0L) {
            if (success) {
                showCostCodes();
            }
        }
    }

    @Override
    public boolean shouldConfirmExit() {
        // True when any listed field or label has text, any receipt row exists or any cost-code
        // allocation has a value.
        return !TextUtils.isEmpty(dateEdit.getText()) ||
                !TextUtils.isEmpty(categoryView.getText()) ||
                !TextUtils.isEmpty(payEdit.getText()) ||
                !TextUtils.isEmpty(myTotalPayValue.getText()) ||
                (attachedReceiptsLayout.getChildCount() > 0) ||
                hasCustomFieldValues();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests tagged with this class name are cancelled when the screen stops.
        ApiServiceManager.Companion.getInstance().cancelRequest(getClass().getName());
        if(payEdit != null) {
            UiUtils.hideKeyboard(getActivity(), payEdit);
        }
        ExpenseDetails details = ExpenseManager.getInstance().expenseDetails;
        // The pending list is cleared for statuses 2 and 8 and for trips that already exist on the
        // server.
        if(expenseStatus == 2  || expenseStatus == 8 || (details!=null && !details.isNew())){
            if(details != null && details.expense != null) {
                details.expense.clear();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the soft keyboard hidden when the screen starts.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Shows up a dialog to choose a receipt image source. The photo gallery or the camera */
    private void showReceiptSourceDialog() {
        // Item 0 is the camera and item 1 the library; galleryPickerListener maps the index to the
        // photo request.
        UiUtils.showListDialog(getActivity(), new String[] { LocalizedLabels.INSTANCE.getTakeAPicLabel(getActivity()), LocalizedLabels.INSTANCE.getChooseFromLibraryLabel(getActivity()) },
                LocalizedLabels.INSTANCE.getAddReceipts(getActivity()),
                galleryPickerListener, true);
    }

    /** Clears the picked receipt photos and notifies the listener */
    private void resetAndNotify() {
        // Picked photos are dropped before the host is told, so the next form starts without them.
        ExpenseManager.getInstance().receiptPhotos = null;
        ExpenseActionListener listener = expenseListener;
        if (listener != null) {
            listener.onExpenseReset(billId, requestId);
        }
    }

    @Override
    public void onLeftClick(){
        // Closing the form drops the picked photos before the base class handles the click.
        ExpenseManager.getInstance().receiptPhotos = null;
        super.onLeftClick();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts fail with ClassCastException if the activity lacks either interface.
        this.host = (CategoryCallback)activity;
        this.expenseListener = (ExpenseActionListener)activity;
    }

    /**
     * After a receipt upload with status 200 and a connection, an existing expense is reloaded
     * (which then syncs) and a new one syncs directly; no connection, an error status or a failure
     * releases the busy count through finishWithoutExpense.
     */
    private final ErrorMessages.ResultCallback2<ExpenseUploadReceiptResponse> receiptUploadCallback = new ErrorMessages.ResultCallback2<ExpenseUploadReceiptResponse>() {
        @Override
        public void onSuccess(ExpenseUploadReceiptResponse response) {
            if (response.data.status == 200) {
                if (NetworkUtils.isConnected(getActivity())) {
                    if (isExistingExpense()) {
                        fetchExpenseEntry();
                    } else {
                        syncExpenses();
                    }
                } else {
                    finishWithoutExpense();
                }
            } else {
                showError(new Error(0,ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
                finishWithoutExpense();
            }
        }

        @Override
        public void onError(Error error) {
            showError(error);
            finishWithoutExpense();
        }
    };

    private boolean isExistingExpense() {
        // Statuses 2 and 8 always count as existing; otherwise the expense needs a positive expId
        // and must be in the shared pending list.
        if (expenseStatus == 2 || expenseStatus == 8) {
            return true;
        }
        if ((expense == null) || (expense.expId == null) || (expense.expId <= 0)) {
            return false;
        }
        if(ExpenseManager.getInstance().expenseDetails != null && ExpenseManager.getInstance().expenseDetails.expense != null){
            return ExpenseManager.getInstance().expenseDetails.expense.contains(expense);
        }
        return false;
    }

    /**
     * Used by loadExpense: the first returned entry is bound; an empty result only releases the
     * busy count, and an error status or failure also clears the pending list.
     */
    private final ErrorMessages.ResultCallback2<WorkerGetExpenseEntryResponse<BaseAddExpense>> expenseEntryCallback = new ErrorMessages.ResultCallback2<WorkerGetExpenseEntryResponse<BaseAddExpense>>() {
        @Override
        public void onSuccess(WorkerGetExpenseEntryResponse<BaseAddExpense> response) {
            if (response.data.status == 200) {
                // Bind the first returned expense to the view
                if ((response.data.expenseEntry != null) && !response.data.expenseEntry.isEmpty()) {
                    bindExpense(response.data.expenseEntry.get(0));
                } else {
                    endProgress();
                }
            } else {
                showError(new Error(0,ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
                finishWithoutExpense();
            }
        }

        @Override
        public void onError(Error error) {
            showError(error);
            finishWithoutExpense();
        }
    };

    private final DialogInterface.OnClickListener galleryPickerListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Photo request 13 is sent for the camera item and 12 for the library; request code
            // 111 is the one onActivityResult accepts.
            Intent startGalleryActivityIntent = new Intent(getActivity().getApplicationContext(), GalleryActivity.class);
            if (i == 0) {
                // Camera
                logEvent("Camera screen", "Update_Prof_Photo_captured_btn_tapped", null);
                startGalleryActivityIntent.putExtra("PhotoRequest", 13);
            } else {
                // Gallery
                logScreen("Receipt selection");
                startGalleryActivityIntent.putExtra("PhotoRequest", 12);
            }
            startActivityForResult(startGalleryActivityIntent, 111);
        }
    };

    /** Shows up the date picker */
    private void showDatePicker() {
        FragmentTransaction xact = getActivity().getSupportFragmentManager().beginTransaction();
        DatePickerDlgFragment dlg = new DatePickerDlgFragment();
        // The picker opens at the stored day, month and year, which are 0 if no date was ever
        // parsed.
        dlg.setDate(day, month, year);
        dlg.setOnDateSetListener(this);
        if (ExpenseManager.getInstance().offlineMode) {
            // Offline, the allowed range is the trip start to start plus duration minus 1 days,
            // computed once and cached on the trip details: a duration of 1 gives a single day. A
            // parse failure leaves both ends null.
            if (ExpenseManager.getInstance().expenseDetails.localDate == null || ExpenseManager.getInstance().expenseDetails.tripEndDt == null) {
                try {
                    ExpenseManager.getInstance().expenseDetails.localDate = DateUtils2.usNumericDateFormat().parse(ExpenseManager.getInstance().expenseDetails.date);
                    int duration = ExpenseManager.getInstance().expenseDetails.duration;
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(ExpenseManager.getInstance().expenseDetails.localDate);
                    cal.add(Calendar.DATE, duration-1);
                    Date endTripDate = cal.getTime();
                    ExpenseManager.getInstance().expenseDetails.tripEndDt = endTripDate;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dlg.setDateRange(ExpenseManager.getInstance().expenseDetails.localDate, ExpenseManager.getInstance().expenseDetails.tripEndDt);
        } else {
            // Online, the range comes from the engagement matching requestId, which must exist.
            EngagementResponse.Engagement currentEngagement = EngagementManager.sharedInstance().getEngagementById(String.valueOf(requestId));
            dlg.setDateRange(currentEngagement.parsedStartDate, currentEngagement.parsedWorkStartDate);
        }
        dlg.show(xact, "date_picker_dlg");
    }

    private void updateDateField() {
        try {
            Date convertedDate = null;
            String displayDate;
            // Status 0 shows the shared date tag (default medium format); other statuses show the
            // expense date (US numeric format), both displayed in the context's medium format.
            if (expenseStatus == 0) {
                convertedDate = DateUtils2.defaultMediumDateFormat().parse(ExpenseManager.getInstance().expenseTag);
                displayDate = DateUtils2.mediumDateFormat(getContext()).format(convertedDate);
                dateEdit.setText(displayDate);
            } else {
                convertedDate = DateUtils2.usNumericDateFormat().parse(expense.expDate);
                displayDate = DateUtils2.mediumDateFormat(getContext()).format(convertedDate);
                dateEdit.setText(displayDate);
            }
            // Set saved or default date for the picker
            Calendar cal = Calendar.getInstance();
            // Parse failures are caught before this point, leaving the field text and the picker
            // date unchanged.
            cal.setTime(convertedDate);
            day = cal.get(Calendar.DATE);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Validates the expenses of the trip with the server */
    private void syncExpenses() {
        ExpenseDetails details = ExpenseManager.getInstance().expenseDetails;
        if (details == null) {
            finishWithoutExpense();
            return;
        }
        // Statuses 2 and 8 never count as new, so their validation reloads the entry before
        // submitting.
        boolean isNew = expenseStatus != 2 && expenseStatus != 8 && ExpenseManager.getInstance().expenseDetails.isNew();
        submitExpenseBatch(details, isNew);
    }

    private void checkAndSubmit() {
        // uploadReceipts returns false when it starts no upload; sync then runs at once. Otherwise
        // the upload callback continues. Progress starts only when not already busy, because
        // callers such as the addExpense callback already hold one count. Without a network
        // nothing is sent and a count held by the caller is released.
        if (isNetworkAvailable()) {
            if (busyCount == 0) {
                startProgress();
            }
            if (!ExpenseManager.getInstance().uploadReceipts(getActivity().getApplication(), getClass().getName(), receiptUploadCallback)) {
                syncExpenses();
            }
        } else if (busyCount > 0) {
            endProgress();
        }
    }

    /**
     * Requires the trip details and an attached activity; otherwise one busy count is released.
     * The red flag is cleared before the upload so the saved expense is not shown flagged.
     */
    private void fetchAfterSave() {
        if (ExpenseManager.getInstance().expenseDetails != null && getActivity() != null){
            if (expense != null) {
                expense.redFlagged = false;
            }
            // This start is unconditional and is released later in the sync or submit chain.
            startProgress();
            if(!ExpenseManager.getInstance().uploadReceipts(getActivity().getApplication(), getClass().getName(), receiptUploadCallback)){
                fetchExpenseEntry();
            }
            return;
        }
        finishWithoutExpense();
    }

    private void fetchExpenseEntry() {

        // Reloads the entry under the shared trip id; success continues to syncExpenses whatever
        // the reply holds, and a failure releases one busy count and shows the error.
        long tripID = ExpenseManager.getInstance().expenseDetails.id;
        ExpenseManager.getInstance().fetchExpenseEntry(getActivity().getApplication(), tripID ,
                expenseId, getResponseType(), getClass().getName(), new ErrorMessages.ResultCallback2<WorkerGetExpenseEntryResponse<BaseAddExpense>>() {
            @Override
            public void onSuccess(WorkerGetExpenseEntryResponse<BaseAddExpense> response) {
                if (response != null &&
                        response.data != null &&
                        response.data.expenseEntry != null &&
                        !response.data.expenseEntry.isEmpty()) {
                    BaseAddExpense remote = response.data.expenseEntry.get(0);
                    if (remote != null) {
                        // Only the freshly loaded copy is cleared here; the form's expense was
                        // cleared in fetchAfterSave.
                        remote.redFlagged = false;
                    }
                }
                syncExpenses();
            }

            @Override
            public void onError(Error error) {
                endProgress();
                showError(error);
            }
        });
    }

    private void submitExpense(final boolean callFetch) {

        // The flag is passed on to the manager's saveExpense; ExpenseSubmitDialogListener passes
        // true for new trips and ResubmitCallback passes false.
        ExpenseManager.getInstance().saveExpense(getActivity().getApplication(), String.valueOf(requestId), callFetch, getClass().getName(), new ErrorMessages.ResultCallback2<ExpenseSubmitV2Response>() {
            @Override
            public void onSuccess(ExpenseSubmitV2Response response) {
                int status = 0;
                ExpenseSubmitV2Response.Data data = response.data;
                try {
                    // A missing or non-numeric status leaves 0, which is not a success.
                    status = Integer.parseInt(data.status);
                } catch (Throwable ignored) {}

                String msg = ErrorCodeManager.getSharedInstance().getErrorMessage(status);
                // 200 and 510 both count as success.
                boolean success = (status == 200 || status == 510) ? true : false ;
                if (success) {
                    handleSubmitResponseFor(response);
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        // These codes have messages with parameters filled from the reply's
                        // messageParams; every failing branch shows a message and releases the
                        // busy count through finishWithoutExpense.
                        if(status ==557 || status ==582 || status ==584 || status ==596 || status ==676 || status ==778){
                            // those messages contains message params
                            msg = ErrorCodeManager.getSharedInstance().formatMessage(msg,data.messageParams);
                            showError(new Error(0, msg));
                            finishWithoutExpense();
                        }else{
                            showError(new Error(0 ,msg));
                            finishWithoutExpense();
                        }
                    } else {
                        showError(new Error(0, msg));
                        finishWithoutExpense();
                    }
                }
            }

            @Override
            public void onError(Error error){
                // A failed call releases one busy count and shows the error but leaves the pending
                // list as it is.
                endProgress();
                showError(error);
            }
        });
    }

    private void submitExpenseBatch(final ExpenseDetails expenseDetails, final boolean callFetch) {
        // The flag given here becomes ExpenseSubmitCallback.isNew, which decides whether the entry
        // is reloaded before the final submit.
        ExpenseManager.getInstance().validateExpense(requireActivity().getApplication(), String.valueOf(requestId), getClass().getName(), new ExpenseSubmitCallback(this, expenseDetails, callFetch));
    }

    private void handleSubmitResponseFor(ExpenseSubmitV2Response response) {
        // Releases the count held through validation before any follow-up starts its own.
        endProgress();
        Toast.makeText(getActivity(), LocalizedLabels.INSTANCE.getExpenseSubmitMessage(getContext()), Toast.LENGTH_LONG).show();
        long tempBillId = billId;
        if (response.data.id != null && !response.data.id.isEmpty() ) {
            // The first returned id becomes the bill id; no ids give 0, and a non-numeric id
            // throws NumberFormatException.
            billId = Long.parseLong(response.data.id.get(0));
        } else {
            billId = 0L;
        }

        // For a resubmission the first reply's id is recorded as resubmittedExpenseBillId and
        // later replies reuse the stored value; the trip id goes back to the value before the
        // reply, and the expense becomes the only draft before resubmitExpense runs under its own
        // busy count.
        if(expenseStatus == 6){
            expense.expId = expenseId;
            expense.isLocallySaved = true;
            ExpenseDetails expenseDetails= ExpenseManager.getInstance().expenseDetails;
            if(expenseDetails.isResubmitted()){
                billId = expenseDetails.resubmittedExpenseBillId;
            }else{
                expenseDetails.resubmittedExpenseBillId = billId;
            }
            expenseDetails.id = tempBillId;
            expenseDetails.currency = currency;
            expenseDetails.expense.clear();
            expenseDetails.draftExpenses = new ArrayList<>();
            expenseDetails.draftExpenses.add(expense);
            startProgress();
            ExpenseManager.getInstance().resubmitExpense(getActivity().getApplication(), new ErrorMessages.ResultCallback2<Void>() {
                @Override
                public void onSuccess(Void result) {
                    endProgress();
                    resetAndNotify();
                }

                @Override
                public void onError(Error error) {
                    // A failed resubmission only releases the busy count, so the form stays open.
                    endProgress();
                }
            });
        } else if (expenseStatus == 3) {
            // A saved draft is removed from the drafts and the details are persisted before the
            // form resets.
            ExpenseManager.getInstance().expenseDetails.draftExpenses.remove(expense);
            ExpenseManager.getInstance().saveExpenseDetails(getActivity().getApplication(), null);
            resetAndNotify();
        } else {
            resetAndNotify();
        }
    }

    /** Called to handle callbacks from gallery activity. The activity is started when you press
     *  the attach receipt button.
     *
     * @param resultCode The result code returned by the child activity through its setResult()
     * @param requestCode The request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from
     * @param data An Intent, which can return result data to the caller */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 111, the code used by galleryPickerListener, is
        // handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            // Get list of photos
            if (data!= null && data.hasExtra("SelectedPhotos")) {
                ArrayList<GalleryPhotoInfo> photos = data.getParcelableArrayListExtra("SelectedPhotos");
                if (ExpenseManager.getInstance().receiptPhotos == null) {
                    ExpenseManager.getInstance().receiptPhotos = new ArrayList<>(photos.size());
                }
                if (photos != null) {
                    // Row numbers continue after the existing rows: with 1 picked photo and 2
                    // server attachments the first new row is numbered 4.
                    int pos = ExpenseManager.getInstance().receiptPhotos.size() + 1;
                    if(expense.attachments != null) {
                        pos += expense.attachments.size();
                    }
                    for (GalleryPhotoInfo photo: photos) {
                        ExpenseManager.getInstance().receiptPhotos.add(photo);
                        addReceiptRow(pos);
                        pos++;
                    }
                    attachmentFooter.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The label is the localized text followed by the 1-based index, and the tag is the 0-based
     * position, so row 3 carries tag 2 for openAttachment and confirmRemoveAttachment.
     */
    private void addReceiptRow(int index) {
        // Inflate the new row
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.worker_expense_attached_receipt_item, attachedReceiptsLayout, false);
        ImageButton delImage = row.findViewById(R.id.delete_attchement_btn);
        Button receiptBtn = row.findViewById(R.id.attched_receipt_txt_btn);
        receiptBtn.setText(MessageFormat.format("{0}{1}", LocalizedLabels.INSTANCE.getAttachedReceiptLabel(getActivity()),index));
        receiptBtn.setTag(Integer.valueOf(index - 1));
        receiptBtn.setOnClickListener(this);

        //Hide Delete expense Image Button in case of Not Editable mode
        if(editable) {
            delImage.setTag(Integer.valueOf(index - 1));
            delImage.setOnClickListener(this);
        } else{
            delImage.setVisibility(View.GONE);
        }
        attachedReceiptsLayout.addView(row);
    }

    /**
     * Rebuilds all rows: server attachments first, then picked photos, matching the split that
     * openAttachment and confirmRemoveAttachment apply to positions.
     */
    private void refreshReceiptRows() {
        attachedReceiptsLayout.removeAllViews();
        int pos = 1;
        if ((expense!=null) && (expense.attachmentsLocalRef!= null)) {
            // The expense's stored photo list replaces the shared one so rows and later opens use
            // the same list.
            ExpenseManager.getInstance().receiptPhotos = expense.attachmentsLocalRef;
        }
        // Server rows appear only for a loaded expense (positive id) or status 8, one per
        // attachment count.
        if (((expenseId > 0L) || (expenseStatus == 8)) && (expense != null) && (expense.attCount > 0)) {
            // Add rows for the receipts already attached to the expense
            for (int i = 0; i < expense.attCount; ++i) {
                addReceiptRow(pos);
                ++pos;
            }
            attachmentFooter.setVisibility(View.VISIBLE);
        }
        if(ExpenseManager.getInstance().receiptPhotos != null) {
            // Add rows for the picked photos
            int i = 0;
            while (i < ExpenseManager.getInstance().receiptPhotos.size()) {
                addReceiptRow(pos);
                ++pos;
                ++i;
            }
            attachmentFooter.setVisibility(View.VISIBLE);
        }
    }

    private void openAttachment(int pos) {
        // Positions past the server attachments refer to picked photos: with 2 attachments,
        // position 3 opens picked photo 1 from its local file.
        if ((expense.attachments == null) || expense.attachments.isEmpty() || (pos >= expense.attachments.size())) {
            pos = (expense.attachments != null)? pos - expense.attachments.size() : pos;
            GalleryPhotoInfo info = ExpenseManager.getInstance().receiptPhotos.get(pos);
            if (info != null) {
                File file = new File(info.photoPath);
                FileUtils.openFile(getActivity(), file);
            }
        } else {
            if (expenseListener != null) {
                // Server attachments are opened by the listener with the configured base URL plus
                // the attachment's relative URL, together with the bill id.
                String url = AppConfig.getInstance(getActivity()).getValue("base_url") + expense.attachments.get(pos).url;
                expenseListener.openReceiptUrl(url, String.valueOf(billId));
            }
        }
    }

    private void confirmRemoveAttachment(final int position) {
        // The dialog numbers the receipt from 1, the same numbering the row labels use.
        String msg = LocalizedLabels.INSTANCE.getDeleteAttachmentMessage(getActivity(),position+1);
        UiUtils.showDialogWithTwoButtons(getActivity(), LocalizedLabels.INSTANCE.getDeleteAttachmentTitle(getActivity()),
                msg, LocalizedLabels.INSTANCE.getYes(getActivity()) , new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if ((expense.attachments == null) || expense.attachments.isEmpty() || (position >= expense.attachments.size())) {
                    int pos = (expense.attachments != null)? position - expense.attachments.size() : position;
                    if ((ExpenseManager.getInstance().receiptPhotos != null) && (pos < ExpenseManager.getInstance().receiptPhotos.size())) {
                        ExpenseManager.getInstance().receiptPhotos.remove(pos);
                    }
                } else {
                    // A server attachment is recorded by name in attRemove, with attCount and the
                    // attachments list reduced to match.
                    if (expense.attRemove == null) {
                        expense.attRemove = new ArrayList<>();
                    }

                    expense.attRemove.add(expense.attachments.get(position).name);
                    expense.attCount--;
                    expense.attachments.remove(position);
                }

                // The last row is removed rather than the tapped one, keeping the row count equal
                // to the receipts left.
                if (attachedReceiptsLayout.getChildCount() > 0) {
                    attachedReceiptsLayout.removeViewAt(attachedReceiptsLayout.getChildCount()-1);
                }

                // Hide footer view if this was the last removed attachment
                if (attachedReceiptsLayout.getChildCount() == 0) {
                    attachmentFooter.setVisibility(View.GONE);
                }
            }
        }, LocalizedLabels.getCancelButtonText(getActivity()), null);

    }

    /** Called every time the activity "appears" in the UI */
    @Override
    public void onResume() {
        super.onResume();
        // Posting delays the scroll until the view has been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollPosition);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shared cost-code values are cleared when the form goes away, except after a category
        // change, when the next form still needs them.
        if (!categoryChanged) {
            CustomFieldRepository.getShared().clearAllocationValues();
        }
    }

    /** Shows the cost codes fragment when custom fields are enabled and no request is running */
    private void showCostCodes() {
        // The child fragment is replaced only when custom fields are shown and nothing is busy;
        // applyCostCodes runs last, and only when the earlier checks pass, so the new child reads
        // the values it wrote.
        if (ExpenseManager.getInstance().categoryList != null && ExpenseManager.getInstance().categoryList.data != null && ExpenseManager.getInstance().categoryList.data.showCustomFields &&
                (busyCount == 0)  && applyCostCodes()) {
            FragmentNavigator.replaceChildFragmentWithTag(this, R.id.cost_codes_layout, WorkerAddCostCodesFragment.newInstance(1, requestId,editable), WorkerAddCostCodesFragment.class.getName());
        }
    }

    /**
     * Copies each cost code's value into the allocation with the same id, e.g. code 5 with value
     * "X" sets allocation "5" to "X"; allocations without a match keep their values. Returns true
     * whenever both lists exist, even if no id matched.
     */
    private boolean applyCostCodes() {
        // Copy the cost code values of the expense into the shared allocations
        boolean foundAllocation = false;
        CustomFieldRepository cr = CustomFieldRepository.getShared();
        if (expense != null && expense.costCodes != null && cr.allocResponse != null && cr.allocResponse.data != null && cr.allocResponse.data.customFieldAllocations != null) {
            for (BaseAddExpense.CostCode cc : expense.costCodes) {
                for (WCFAllocAll.Allocation alloc : CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations) {
                    if (cc.id == Long.parseLong(alloc.id)) {
                        alloc.value = cc.value;
                        break;
                    }
                }
            }
            foundAllocation = true;
        }
        return foundAllocation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currency = (ExpenseManager.getInstance().categoryList != null && ExpenseManager.getInstance().categoryList.data != null && ExpenseManager.getInstance().categoryList.data.currency != null)
                ? ExpenseManager.getInstance().categoryList.data.currency : "";
        // The form starts from the shared expense item; null means either a new expense or one to
        // load by id.
        expense = ExpenseManager.getInstance().expenseItem;
        if (ExpenseManager.getInstance().expenseDetails != null) {
            billId = ExpenseManager.getInstance().expenseDetails.id;
            requestId = ExpenseManager.getInstance().expenseDetails.reqId;
        }
        if (requestId == 0 && EngagementManager.sharedInstance().getSelectedEngagement() != null) {
            // Falls back to the selected engagement's id, which must be numeric for
            // Integer.valueOf.
            requestId = Integer.valueOf(EngagementManager.sharedInstance().getSelectedEngagement().id);
        }
        if (null != ExpenseManager.getInstance().expenseDetails) {
            // The trip type follows the offline flag.
            ExpenseManager.getInstance().expenseDetails.travType = (ExpenseManager.getInstance().offlineMode == true) ? "TRAVEL" : "NON_TRAVEL";
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are read first so expenseStatus and expenseId are known to the checks
            // below.
            readArguments(bundle);
            if (bundle.containsKey("com.obrano.wand.WORKER_EXPENSE_CAN_EDIT")) {
                // The arguments tell whether the expense is editable
                editable = bundle.getBoolean("com.obrano.wand.WORKER_EXPENSE_CAN_EDIT", false);
            } else if (expense != null) {
                // An existing expense is shown read-only
                editable = false;
                // Assumes the category list and its data are set.
                if (ExpenseManager.getInstance().categoryList.data.showCustomFields) {
                    applyCostCodes();
                }
            } else if (expenseId > 0L) {
                // An expense to be loaded is shown read-only
                editable = false;
            }
        } else if (expense != null) {
            // An existing expense is shown read-only
            editable = false;
            if (ExpenseManager.getInstance().categoryList.data.showCustomFields) {
                applyCostCodes();
            }
        } else if (expenseId > 0L) {
            // An expense to be loaded is shown read-only
            editable = false;
        }
        // Only status 0 creates a new expense, and it picks up the selected category and any
        // photos picked before the form opened.
        if(expense == null && expenseStatus == 0){
            expense = createExpense();
            ExpenseManager.getInstance().expenseItem = expense;
            if (ExpenseManager.getInstance().selectedCategory != null){
                expense.catName = ExpenseManager.getInstance().selectedCategory.name;
            }
            if(ExpenseManager.getInstance().receiptPhotos != null){
                expense.attachmentsLocalRef = ExpenseManager.getInstance().receiptPhotos;
            }
        }

        getResources().getColor(R.color.slate);
        getResources().getColor(R.color.slate_disabled);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The server load runs only when an id was given but no expense is held in memory.
        if (expenseId > 0L && expense == null) {
            loadExpense();
        }
    }

    /** Called to create the fragment view hierarchy */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View parentView;
        // The base view is returned; wrapWithDrawer attaches the inflated form to it before the
        // form's views are set up.
        parentView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflate; initialize
        final View view = inflater.inflate(R.layout.worker_common_add_expense_layout, container, false);
        wrapWithDrawer(view);
        // Set up the views
        setupDrawer(view);
        // Override where necessary
        setupSpecificViews();
        // Update status of buttons
        updateButtonsForStatus();
        // Update editable mode
        updateEditState();
        // Show/hide purpose section where necessary
        showPurposeSection();
        // The fields are filled from the expense only on the first view creation and only when it
        // has a category.
        if (firstView && ExpenseManager.getInstance().expenseItem!=null && expense!=null && (expense.catName != null)){
            populateExpenseFields();
        }
        firstView = false;
        return parentView;
    }

    private void confirmDelete() {
        UiUtils.showDialogWithTwoButtons(getActivity(), LocalizedLabels.INSTANCE.getDeleteExpenseTitle(getActivity()),
                LocalizedLabels.INSTANCE.getDeleteEntryConfirm(getActivity()), LocalizedLabels.okLabel(getActivity()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Remove the draft and save the remaining expense details
                        ExpenseManager.getInstance().expenseDetails.draftExpenses.remove(expense);
                        ExpenseManager.getInstance().saveExpenseDetails(getActivity().getApplication(), null);
                        if(expenseListener != null) {
                            ExpenseManager.getInstance().receiptPhotos = null;
                            expenseListener.onExpenseDeleted();
                        }

                    }
                }, LocalizedLabels.getCancelButtonText(getActivity()), null);
    }

    /** Called when a date has been picked */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar newDate = Calendar.getInstance();
        // Only the date parts are set; the current time of day stays but is dropped by the
        // date-only formats.
        newDate.set(year, monthOfYear, dayOfMonth);
        String displayDate = DateUtils2.mediumDateFormat(getContext()).format(newDate.getTime());
        selectedDateIso = DateUtils2.defaultMediumDateFormat().format(newDate.getTime());

        dateEdit.setText(displayDate);
        // The shared tag is what updateDateField parses for status 0, so the picked date survives
        // a rebuild of the view.
        ExpenseManager.getInstance().expenseTag = selectedDateIso;

        // Save date parts for the date picker
        this.day = dayOfMonth;
        this.month = monthOfYear;
        this.year = year;
    }

    private void showPurposeSection(){
        // Online only; offline the section keeps its layout default, and validatePurpose then
        // skips the check.
        if(!ExpenseManager.getInstance().offlineMode) {
            purposeHeader.setVisibility(View.VISIBLE);
            purposeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static accessors let the callback classes in this package reach private members of the
     * fragment.
     */
    static void endProgressFor(BaseAddExpenseFragment fragment) {
        fragment.endProgress();
    }

    static void submitExpenseFor(BaseAddExpenseFragment fragment, boolean callFetch) {
        fragment.submitExpense(callFetch);
    }

    static void startProgressFor(BaseAddExpenseFragment fragment) {
        fragment.startProgress();
    }

    static long getExpenseId(BaseAddExpenseFragment fragment) {
        return fragment.expenseId;
    }

    static int getBusyCount(BaseAddExpenseFragment fragment) {
        return fragment.busyCount;
    }
}
