/*
 * Lets a worker begin an expense entry by picking a date and a category and attaching receipt
 * photos, in either a travel or a non-travel mode. The mode, engagement id and end date come from
 * the arguments built by newInstance. onCreate reads them and seeds the preselected date, either
 * from the shared ExpenseManager details or from the engagement's dates. Receipt photos and
 * expense details live on the ExpenseManager singleton, and the receipt rows shown on screen are
 * built from its receiptPhotos list by index. A pending-load counter, shared by the category
 * request and the child cost-code fragment, shows and hides the progress indicator. The host
 * activity is told the chosen category and date once both are set, whichever is picked last.
 */
package com.obrano.wand.worker.expense.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.engagement2.EngagementManager;
import app.util.DateUtils2;
import app.util.FileUtils;
import customfield.CustomFieldRepository;
import expense.ExpenseManager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.DatePickerDlgFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.ListPickerDlgFragment;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.gallery.dto.GalleryPhotoInfo;
import com.obrano.wand.gallery.ui.GalleryActivity;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;
import com.obrano.wand.worker.customfield.ui.WorkerAddCostCodesFragment;
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;
import com.obrano.wand.worker.home.dto.EngagementResponse;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddExpenseFragment extends WorkerBaseFragment implements DatePickerDialog.OnDateSetListener, ListPickerDlgFragment.PickerValueListener, WorkerAddCostCodesFragment.LoadingListener {

    /**
     * Request code passed to startActivityForResult for the gallery screen; onActivityResult
     * handles only results carrying this code.
     */
    private static final int REQUEST_PHOTO_MULTIPLE = 111;
    /**
     * Argument bundle keys written by newInstance and read back in onCreate.
     */
    private static final String EXPENSE_TYPE = "com.obrano.wand.EXPENSE_TYPE";
    private static final String WORKER_ENGAGEMENT_ID = "com.obrano.wand.WORKER_ENGAGEMENT_ID";
    private static final String WORKER_LAST_SELECTED_END_DATE = "com.obrano.wand.WORKER_LAST_SELECTED_END_DATE";
    /**
     * Category last picked in the list dialog; while it is null, onDateSet does not notify the
     * host.
     */
    private ExpenseCategoryList.ExpenseCategory selectedCategory;

    /**
     * Called by the child cost-code fragment when its own load ends, so its work counts toward the
     * same progress indicator as the category request.
     */
    @Override
    public void onLoadingFinished(boolean success) {
        this.decrementPendingLoads();
    }

    /**
     * Span that sets a given typeface for both drawing and measuring, so text is measured with the
     * same font it is drawn in; both paths also switch on subpixel text positioning.
     */
    public class TypefaceSpan2 extends MetricAffectingSpan {
        private Typeface typeface;

        public TypefaceSpan2(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setTypeface(this.typeface);
            int flags = textPaint.getFlags();
            flags |= Paint.SUBPIXEL_TEXT_FLAG;
            textPaint.setFlags(flags);
        }

        @Override
        public void updateMeasureState(TextPaint textPaint) {
            textPaint.setTypeface(this.typeface);
            int flags = textPaint.getFlags();
            flags |= Paint.SUBPIXEL_TEXT_FLAG;
            textPaint.setFlags(flags);
        }
    }
    /**
     * Implemented by the host activity; onAttach casts the activity to this type, so a host that
     * lacks it fails with a ClassCastException.
     */
    public static interface ExpenseChangeListener {
        public void onExpenseChanged();
    }

    private LinearLayout receiptsLayout;
    private ExpenseChangeListener changeListener;
    private EditText dateEdit;
    private TextView     categoryView;
    private CategoryCallback       expenseCallback;
    /**
     * Date in the default medium format, as passed to the category callback; the field shows a
     * locale-formatted copy instead.
     */
    private String selectedDateText;
    private int               selectedDay;
    /**
     * Zero-based month, as returned by Calendar.MONTH and passed back by the date picker.
     */
    private int               selectedMonth;
    private int               selectedYear;
    private boolean           isTravelExpense;
    private View              attachmentFooter;
    /**
     * Number of loads still running; progress is shown on the step from 0 to 1 and hidden on the
     * step back to 0.
     */
    private int           pendingLoads;
    private String        engagementId;
    private String        lastSelectedEndDate;
    /**
     * Passed to the list picker so the previous choice is highlighted when it reopens.
     */
    private int           selectedCategoryIndex;
    private NestedScrollView scrollView;
    /**
     * Scroll offset captured in onPause and restored in onResume.
     */
    private int savedScrollY = -1;

    /**
     * Fetches expense categories for this engagement. It does nothing when offline. The category
     * field stays disabled until either callback re-enables it, so it cannot be tapped while the
     * list is loading.
     */
    private void loadExpenseCategories() {
        if (!this.isNetworkAvailable()) return;
        categoryView.setEnabled(false);
        this.incrementPendingLoads();
        ExpenseManager.getInstance().loadCategories(getActivity().getApplication(), Integer.valueOf(engagementId), this.getClass().getName(), new ErrorMessages.ResultCallback2<ExpenseCategoryList>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                decrementPendingLoads();
                AddExpenseFragment.this.showError(error);
                categoryView.setEnabled(true);
            }

            @Override
            public void onSuccess(ExpenseCategoryList expenseCategoryList) {
                categoryView.setEnabled(true);
                AddExpenseFragment.this.decrementPendingLoads();
                // Cost-code fields are added only for non-travel expenses, and only when the
                // loaded category data asks for custom fields.
                if (!isTravelExpense && expenseCategoryList.data.showCustomFields) {
                    WorkerAddCostCodesFragment fragment = WorkerAddCostCodesFragment.newInstance(1, Integer.valueOf(engagementId), true);
                    FragmentNavigator.replaceChildFragment(AddExpenseFragment.this, R.id.cost_codes_layout, fragment);
                }
            }
        });
    }

    @Override
    public void onLoadingStarted() {
        this.incrementPendingLoads();
    }

    /**
     * Example: the category request raises the count to 1 and shows progress, and the child
     * fragment's onLoadingStarted raises it to 2. The first finish brings it to 1 and progress
     * stays visible; only the second, at 0, hides it.
     */
    private void decrementPendingLoads() {
        pendingLoads--;
        if (pendingLoads == 0) {
            hideProgress();
        }
    }

    private void incrementPendingLoads() {
        if (pendingLoads == 0) {
            showProgress(true, false);
        }
        pendingLoads++;
    }

    /**
     * Packs the mode, engagement id and end date into arguments so they are restored with the
     * fragment; onCreate reads them back.
     */
    public static AddExpenseFragment newInstance(boolean isTravelExpense, String engagementId, String endDate) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXPENSE_TYPE, isTravelExpense);
        bundle.putString(WORKER_ENGAGEMENT_ID, engagementId);
        bundle.putString(WORKER_LAST_SELECTED_END_DATE, endDate);
        AddExpenseFragment fragment = new AddExpenseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True when a date, a category, any receipt row or any cost-code value has been entered, so
     * leaving would lose input.
     */
    @Override
    public boolean shouldConfirmExit() {
        return !TextUtils.isEmpty(dateEdit.getText()) ||
                !TextUtils.isEmpty(categoryView.getText()) ||
                receiptsLayout.getChildCount() > 0 ||
                this.hasCustomFieldValues();
    }

    /**
     * Position is the zero-based index stored in the row's tag and is looked up in the shared
     * receipt list; the photo is opened from its file path.
     */
    private void openReceiptPhoto(final int position) {
        final GalleryPhotoInfo photo = ExpenseManager.getInstance().receiptPhotos.get(position);
        if (photo != null) {
            File photoFile = new File(photo.photoPath);
            FileUtils.openFile(this.getActivity(), photoFile);

        }
    }

    /**
     * Drops any cost-code fragment left in the container, for when the cached categories do not
     * call for custom fields.
     */
    private void removeCostCodesFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.cost_codes_layout);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            isTravelExpense = args.getBoolean(EXPENSE_TYPE);
            engagementId = args.getString(WORKER_ENGAGEMENT_ID);
            lastSelectedEndDate = args.getString(WORKER_LAST_SELECTED_END_DATE);
        }
        // Receipts are cleared on each creation, so a new screen starts with no attachments even
        // though expense details may carry over.
        ExpenseManager.getInstance().receiptPhotos = null;

        // Expense details are shared with other screens through ExpenseManager; they are created
        // only if absent, so a travel expense keeps its date and duration.
        if (ExpenseManager.getInstance().expenseDetails == null) {
            ExpenseManager.getInstance().expenseDetails = new ExpenseDetails();
        }

        if (isTravelExpense) {
            logScreen("Worker Add Travel Expense detail page");
            initTravelDates();
        } else {
            logScreen("Worker Add Non Travel Expense detail page");
            initNonTravelDates();
            // Non-travel entries start with empty cost-code values, so values left from an earlier
            // entry do not count in shouldConfirmExit.
            CustomFieldRepository.getShared().clearAllocationValues();
        }
    }

    /**
     * Preselects today, clamped to the engagement's limit. The limit is the earlier of
     * parsedEndDate and parsedWorkStartDate. Example: today is March 10, the end date is February
     * 28 and the work start is March 1. The limit is February 28, today is later, so February 28
     * is preselected. With no engagement found, the limit is today and no clamping happens.
     */
    private void initNonTravelDates() {

        Calendar selectedCal = Calendar.getInstance();
        Date todayDate = selectedCal.getTime();
        EngagementResponse.Engagement engagement = EngagementManager.sharedInstance().getEngagementById(engagementId);
        Date endLimitDate = selectedCal.getTime();
        if (engagement != null) {
            endLimitDate = (engagement.parsedEndDate.compareTo(engagement.parsedWorkStartDate) <= 0)
                    ? engagement.parsedEndDate : engagement.parsedWorkStartDate;
        }

        if (todayDate.compareTo(endLimitDate) > 0) {
            selectedCal.setTime(endLimitDate);
        }

        selectedDay = selectedCal.get(Calendar.DAY_OF_MONTH);
        selectedMonth = selectedCal.get(Calendar.MONTH);
        selectedYear = selectedCal.get(Calendar.YEAR);
    }

    /**
     * Preselects the trip start and derives the trip end. The start is localDate, or else
     * expenseDetails.date parsed in the US numeric format and cached back into localDate. The end
     * is the start plus duration minus one days. Example: a start on the 5th with a duration of 3
     * gives an end on the 7th.
     */
    private void initTravelDates() {
        try {
            Date expenseDate = ExpenseManager.getInstance().expenseDetails.localDate;
            if (expenseDate == null) {
                Date expenseDateToday = DateUtils2.usNumericDateFormat().parse(ExpenseManager.getInstance().expenseDetails.date);
                expenseDate = expenseDateToday;
                ExpenseManager.getInstance().expenseDetails.localDate = expenseDateToday;
            }

            Calendar selectedCal = Calendar.getInstance();
            selectedCal.setTime(expenseDate);
            selectedDay = selectedCal.get(Calendar.DAY_OF_MONTH);
            selectedMonth = selectedCal.get(Calendar.MONTH);
            selectedYear = selectedCal.get(Calendar.YEAR);
            if (ExpenseManager.getInstance().expenseDetails.tripEndDt == null) {
                selectedCal.add(Calendar.DAY_OF_MONTH, ExpenseManager.getInstance().expenseDetails.duration - 1);
                // Formatting and parsing again with the same format keeps only the fields that
                // format holds, matching how the start date was parsed.
                String tmpEndDt = DateUtils2.usNumericDateFormat().format(selectedCal.getTime());
                ExpenseManager.getInstance().expenseDetails.tripEndDt = DateUtils2.usNumericDateFormat().parse(tmpEndDt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one attachment row. ReceiptNumber is one-based for display. Example: receiptNumber 3
     * shows the attached-receipt label followed by 3, and tags both buttons with index 2.
     */
    private void addReceiptView(int receiptNumber) {
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.worker_expense_attached_receipt_item, receiptsLayout, false);
        ImageButton deleteButton = itemView.findViewById(R.id.delete_attchement_btn);
        // Tags hold the zero-based index into the receipt photo list
        int position = receiptNumber - 1;
        deleteButton.setTag(Integer.valueOf(position));
        deleteButton.setOnClickListener(this);
        Button receiptButton = itemView.findViewById(R.id.attched_receipt_txt_btn);
        receiptButton.setTag(Integer.valueOf(position));
        receiptButton.setText(MessageFormat.format("{0}{1}", getString(R.string.attached_receipt), Integer.valueOf(receiptNumber)));
        receiptButton.setOnClickListener(this);
        receiptsLayout.addView(itemView);
    }

    /**
     * Rebuilds every row from the shared receipt list, numbering them 1 to size. The footer is
     * only made visible here; an empty list leaves it as it was.
     */
    private void refreshReceipts() {
        receiptsLayout.removeAllViews();
        if (ExpenseManager.getInstance().receiptPhotos != null && !ExpenseManager.getInstance().receiptPhotos.isEmpty()) {
            for (int i = 1; i < ExpenseManager.getInstance().receiptPhotos.size() + 1; i++) {
                addReceiptView(i);
            }
            attachmentFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshReceipts();
    }

    @Override
    public int getSelectedMenuItem() {
        if (!isTravelExpense) {
            return 3;
        }

        return 4;
    }

    /**
     * Called by the list picker with the index of the chosen name. That index is used to look up
     * the category list from ExpenseManager.
     */
    @Override
    public void onValuePicked(int index) {
        selectedCategoryIndex = index;
        selectedCategory = ExpenseManager.getInstance().getCategories().get(index);
        categoryView.setText(selectedCategory.name);
        // With no date yet, the category is kept but the host is not told. A toast in the app font
        // asks for the required fields, and onDateSet sends the notice later.
        if(TextUtils.isEmpty(dateEdit.getText().toString())) {
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/WorkSans-Regular.ttf" );
            SpannableString text = new SpannableString(LocalizedLabels.instance.getRequiredFieldsMessage(getContext()));
            text.setSpan(new TypefaceSpan2(font), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
            return;
        }
        if (expenseCallback != null) {
            expenseCallback.onCategoryChosen(selectedCategory, selectedDateText);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Categories cached on ExpenseManager are reused; a request is made only when none are
        // held.
        if (ExpenseManager.getInstance().categoryList == null) {
            loadExpenseCategories();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results from the gallery request that carry a "SelectedPhotos" list are
        // used; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_PHOTO_MULTIPLE) {

                if (data != null) {

                    if (data.hasExtra("SelectedPhotos")) {

                        if (ExpenseManager.getInstance().receiptPhotos == null) {
                            ExpenseManager.getInstance().receiptPhotos = new ArrayList<>();
                        }

                        ArrayList<GalleryPhotoInfo> receiptURIs = data.getParcelableArrayListExtra("SelectedPhotos");
                        if (receiptURIs != null) {

                            // Numbering continues after the existing receipts. Example: with 2
                            // attached and 3 picked, rows 3, 4 and 5 are added, tagged 2, 3 and 4.
                            int photos =  ExpenseManager.getInstance().receiptPhotos.size();

                            for (GalleryPhotoInfo uri : receiptURIs) {
                                ExpenseManager.getInstance().receiptPhotos.add(uri);
                                photos++;
                                addReceiptView(photos);
                                attachmentFooter.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        expenseCallback = (CategoryCallback) activity;
        changeListener = (ExpenseChangeListener) activity;

    }

    /**
     * Handles the choice in the receipt options dialog; index 0 is the first item in
     * showReceiptOptions, the take-a-picture entry. Both choices open the gallery screen and
     * differ only in the PhotoRequest extra.
     */
    private final DialogInterface.OnClickListener receiptOptionListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent receiptIntent = new Intent(AddExpenseFragment.this.getActivity().getApplicationContext(), GalleryActivity.class);
            if (which == 0) {
                // Add camera intent
                receiptIntent.putExtra("PhotoRequest", 13);
            } else {
                AddExpenseFragment.this.logScreen("Receipt selection");
                // Add gallery intent
                receiptIntent.putExtra("PhotoRequest", 12);
            }
            AddExpenseFragment.this.startActivityForResult(receiptIntent, REQUEST_PHOTO_MULTIPLE);
        }

    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.receipt_img_btn:
                showReceiptOptions();
                logEvent("Worker Add Travel Expense detail page", "scan receipt button tapped", null);
                break;
            case R.id.delete_attchement_btn:
                // Row buttons carry their zero-based receipt index as an Integer tag, set in
                // addReceiptView.
                Integer position = (Integer) view.getTag();
                confirmRemoveReceipt(position);
                break;
            case R.id.attched_receipt_txt_btn:
                Integer position_txt = (Integer) view.getTag();
                openReceiptPhoto(position_txt);
                break;
            case R.id.expense_category_txtview:
                showCategoryPicker();
                break;
            case R.id.date_of_expense_txtview:
                showDatePicker();
                break;

        }
    }

    private void showReceiptOptions() {
        String[] items = new String[]{LocalizedLabels.instance.getTakeAPicLabel(getActivity()),
                LocalizedLabels.instance.getChooseFromLibraryLabel(getActivity())};
        UiUtils.showListDialog(getActivity(), items, LocalizedLabels.instance.getAddReceipts(getActivity()), receiptOptionListener, true);
    }

    /**
     * A null name list means no categories are held, so the list is requested again instead of
     * showing the picker.
     */
    private void showCategoryPicker() {
        List<String> categoryNames = ExpenseManager.getInstance().getCategoryNames(isTravelExpense, getContext());
        if (categoryNames != null) {
            FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
            ListPickerDlgFragment dlg = new ListPickerDlgFragment();
            dlg.setTitle(LocalizedLabels.instance.getCategoryLabel(getContext()));
            dlg.setItems(categoryNames);
            dlg.setListener(this);
            dlg.setSelectedIndex(selectedCategoryIndex);
            dlg.show(ft, "list_picker_dlg");
        } else {
            loadExpenseCategories();
        }
    }

    /**
     * Opens the date dialog at the current selection. Travel dates are limited to the trip from
     * localDate to tripEndDt. Non-travel dates run from the engagement start to the earlier of its
     * end and work start. When no engagement is found, no range is set.
     */
    private void showDatePicker() {
        FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
        DatePickerDlgFragment dlg = new DatePickerDlgFragment();
        dlg.setDate(selectedDay, selectedMonth, selectedYear);
        dlg.setOnDateSetListener(this);
        if (isTravelExpense) {
            dlg.setDateRange(ExpenseManager.getInstance().expenseDetails.localDate, ExpenseManager.getInstance().expenseDetails.tripEndDt);
        } else {
            EngagementResponse.Engagement engagement = EngagementManager.sharedInstance().getEngagementById(engagementId);
            if (engagement != null) {
                Date selectToDate = (engagement.parsedEndDate.compareTo(engagement.parsedWorkStartDate) <= 0)
                        ? engagement.parsedEndDate : engagement.parsedWorkStartDate;
                dlg.setDateRange(engagement.parsedStartDate, selectToDate);
            }
        }
        dlg.show(ft, "date_picker_dlg");
    }

    /**
     * The layout is inflated separately and handed to wrapWithDrawer; the view returned to the
     * framework is the one built by the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        View view = inflater.inflate(R.layout.worker_add_expense_fragment, viewGroup, false);
        this.wrapWithDrawer(view);
        this.setupDrawer(view);
        return rootView;
    }

    /**
     * Binds the form views and their click handlers, then sets the localized labels and header for
     * the mode.
     */
    private void setupDrawer(View view) {
        dateEdit = view.findViewById(R.id.date_of_expense_txtview);
        LocalizedLabels labels = LocalizedLabels.instance;
        dateEdit.setHint(labels.getRequiredHintText(getContext()));
        categoryView = view.findViewById(R.id.expense_category_txtview);
        categoryView.setHint(labels.getRequiredHintText(getContext()));

        ImageButton receiptScanner = view.findViewById(R.id.receipt_img_btn);
        receiptsLayout = view.findViewById(R.id.attached_receipts);
        attachmentFooter = view.findViewById(R.id.attachment_layout_footer);
        scrollView = view.findViewById(R.id.scrollview);

        categoryView.setOnClickListener(this);
        dateEdit.setOnClickListener(this);
        receiptScanner.setOnClickListener(this);

        if (isTravelExpense) {
            pageHeader.setTitle(labels.getAddTravelExpenseTitle(getContext()));
        } else {
            pageHeader.setTitle(labels.getAddExpenseLabel(getContext()));
            // When cached categories already ask for custom fields, the cost-code fragment is
            // added at once; otherwise it is added by loadExpenseCategories once the categories
            // load.
            if (ExpenseManager.getInstance().categoryList != null && ExpenseManager.getInstance().categoryList.data != null && ExpenseManager.getInstance().categoryList.data.showCustomFields) {
                WorkerAddCostCodesFragment fragment = WorkerAddCostCodesFragment.newInstance(1, Integer.valueOf(engagementId), true);
                FragmentNavigator.replaceChildFragment(AddExpenseFragment.this, R.id.cost_codes_layout, fragment);
            } else {
                removeCostCodesFragment();
            }
        }

        TextView scanReceipt = view.findViewById(R.id.scan_receipt_txtview);
        scanReceipt.setText(labels.scanReceiptLabel(getContext()));
        TextView dateText = view.findViewById(R.id.lbl_date);
        dateText.setText(labels.getDate(getContext()));
        TextView catgText = view.findViewById(R.id.lbl_catagory);
        catgText.setText(labels.getCategoryLabel(getContext()));
        TextView infoText = view.findViewById(R.id.lbl_info);
        infoText.setText(labels.getReceiptRequiredNote(getContext()));
        pageHeader.setRightImage(R.drawable.close_header_icon);

    }

    /**
     * True if any cost-code allocation in the shared repository holds a non-empty value; a missing
     * response or list counts as none.
     */
    private boolean hasCustomFieldValues() {
        if (CustomFieldRepository.getShared().allocResponse != null && CustomFieldRepository.getShared().allocResponse.data != null &&
                CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations != null) {
            for (WCFAllocAll.Allocation allocation : CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations) {
                if (!TextUtils.isEmpty(allocation.value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void confirmRemoveReceipt(final int position) {
        LocalizedLabels labels = LocalizedLabels.instance;
        // The message shows the one-based receipt number, so index 0 is presented as receipt 1.
        String msg = labels.getDeleteAttachmentMessage(getContext(), position + 1);
        UiUtils.showDialogWithTwoButtons(getActivity(),
                labels.getDeleteAttachmentTitle(getContext()),
                msg,
                labels.getYes(getContext()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes removes the photo at this index from the shared list and then drops
                        // the last row. When no rows remain, the footer is hidden.
                        ExpenseManager.getInstance().receiptPhotos.remove(position);
                        if (receiptsLayout.getChildCount() > 0) {
                            receiptsLayout.removeViewAt(receiptsLayout.getChildCount() - 1);
                        }
                        if (receiptsLayout.getChildCount() == 0) {
                            attachmentFooter.setVisibility(View.GONE);
                        }
                    }
                },
                LocalizedLabels.getCancelButtonText(getContext()),
                null);
    }


    /**
     * The header's right icon is set to a close image in setupDrawer; tapping it reports to the
     * host through the change listener.
     */
    @Override
    public void onRightClick() {
        if (changeListener != null)
            changeListener.onExpenseChanged();
    }

    /**
     * Stores the picked date, shows it in the locale's medium format and, for non-travel expenses,
     * writes it into the shared details as a one-day expense. Calendar.set changes only year,
     * month and day, so the time of day stays at the current moment.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        selectedDay = dayOfMonth;
        selectedMonth = monthOfYear;
        selectedYear = year;
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedYear, selectedMonth, selectedDay);

        selectedDateText = DateUtils2.defaultMediumDateFormat().format(selectedDate.getTime());
        String selectedDateTextLocale = DateUtils2.mediumDateFormat(getContext()).format(selectedDate.getTime());
        dateEdit.setText(selectedDateTextLocale);
        if(!isTravelExpense) {
            // Converts the default medium text into the US numeric format held in
            // expenseDetails.date, the same format initTravelDates parses.
            ExpenseManager.getInstance().expenseDetails.date = DateUtils2.reformatDateWithFormats(selectedDateText, DateUtils2.defaultMediumDateFormat(), DateUtils2.usNumericDateFormat());
            ExpenseManager.getInstance().expenseDetails.duration = 1;
        }

        // Completes the pair begun in onValuePicked: when a category is already chosen, picking a
        // date sends both to the host.
        if (selectedCategory != null && expenseCallback != null) {
            expenseCallback.onCategoryChosen(selectedCategory, selectedDateText);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        savedScrollY = scrollView.getScrollY();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted rather than applied at once, so the scroll runs after pending layout work on the
        // UI thread.
        scrollView.post(new Runnable() {
            public void run() {
               scrollView.scrollTo(0, savedScrollY);
            }
        });
    }
}
