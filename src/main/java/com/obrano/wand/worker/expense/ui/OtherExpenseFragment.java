/*
 * Drives the form for a non-travel expense: the user picks a date and a category and attaches
 * receipt photos. Once both date and category are set, the host activity is told through
 * CategoryCallback. Receipt photos, the expense details and the category list live in the shared
 * ExpenseManager singleton, so the receipt rows are rebuilt from that list in onStart and numbered
 * by list position. onCreate reads the engagement id, resets the receipt list and custom field
 * values, and computes the default date that showDatePicker offers. A child cost-codes fragment
 * reports its loads through LoadingListener, and a counter turns those reports into a single
 * progress indicator.
 */
package com.obrano.wand.worker.expense.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.labels.LocalizedLabels;
import app.engagement2.EngagementManager;
import app.util.DateUtils2;
import app.util.FileUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.DatePickerDlgFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.ListPickerDlgFragment;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.gallery.dto.GalleryPhotoInfo;
import com.obrano.wand.gallery.ui.GalleryActivity;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;
import com.obrano.wand.worker.customfield.ui.WorkerAddCostCodesFragment;
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;
import com.obrano.wand.worker.home.dto.EngagementResponse;

import customfield.CustomFieldRepository;
import expense.ExpenseManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OtherExpenseFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, ListPickerDlgFragment.PickerValueListener, WorkerAddCostCodesFragment.LoadingListener {

    private TextView categoryField;
    private EditText dateField;
    private String engagementId;
    private CategoryCallback callback;
    private LinearLayout attachedReceiptsLayout;
    private View attachmentFooter;
    private NestedScrollView scrollView;
    /**
     * Scroll offset captured in onPause and restored in onResume; -1 until the first pause.
     */
    private int savedScrollY = -1;

    /**
     * Last chosen date as Calendar fields, so month is zero-based; seeded by initDateDefaults and
     * overwritten by onDateSet.
     */
    private int day, month, year;
    private int selectedCategoryIndex;
    private ExpenseCategoryList.ExpenseCategory selectedCategory;

    /**
     * Number of child loads started but not yet finished; the progress indicator is visible while
     * this is above zero.
     */
    private int pendingLoads;

    /**
     * Chosen date in the default medium format, passed to the callback; null until onDateSet runs.
     */
    String formattedDate;

    /**
     * The engagement id travels in the arguments bundle so it survives fragment re-creation;
     * onCreate reads it back under the same key.
     */
    public static OtherExpenseFragment newInstance(String engagementId) {
        Bundle args = new Bundle();
        args.putString("com.obrano.wand.WORKER_ENGAGEMENT_ID", engagementId);
        OtherExpenseFragment fragment = new OtherExpenseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates one receipt row for the 1-based index shown in its label, while both buttons carry
     * the 0-based list position as their tag. Example: with two photos already attached, index 3
     * gives the label suffix 3 and tag 2.
     */
    private void addReceiptView(int index) {
        RelativeLayout photoLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.worker_expense_attached_receipt_item, attachedReceiptsLayout, false);
        ImageButton deleteButton = photoLayout.findViewById(R.id.delete_attchement_btn);
        // onClick casts this tag back to Integer to find the photo to delete.
        deleteButton.setTag(index - 1);
        deleteButton.setOnClickListener(this);

        Button b = photoLayout.findViewById(R.id.attched_receipt_txt_btn);
        b.setTag(index - 1);
        b.setText(MessageFormat.format("{0}{1}", LocalizedLabels.INSTANCE.getAttachedReceiptLabel(getContext()), index));
        b.setOnClickListener(this);

        attachedReceiptsLayout.addView(photoLayout);
    }

    /**
     * Handles the receipt options list built in showReceiptOptions: position 0 is the
     * take-a-picture entry and any other position is choose-from-library. The gallery is started
     * with request code 111, which onActivityResult matches.
     */
    private final DialogInterface.OnClickListener receiptOptionsListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            Context context = getActivity().getApplicationContext();
            Intent intent = new Intent(context, GalleryActivity.class);
            if (i == 0) {
                intent.putExtra("PhotoRequest", 13);
            } else {
                logScreen("Receipt selection");
                intent.putExtra("PhotoRequest", 12);
            }
            startActivityForResult(intent, 111);
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // receipts picked in the gallery
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            // Only a successful result carrying SelectedPhotos is handled; a cancelled pick leaves
            // the list and views unchanged.
            if (data != null) {
                if (data.hasExtra("SelectedPhotos")) {
                    // The list is reset to null in onCreate, so it is created lazily on the first
                    // attach.
                    if (ExpenseManager.getInstance().receiptPhotos == null)
                        ExpenseManager.getInstance().receiptPhotos = new ArrayList<GalleryPhotoInfo>();

                    ArrayList<GalleryPhotoInfo> photos = data.getParcelableArrayListExtra("SelectedPhotos");
                    if (photos != null) {
                        // Numbering continues from the current list size, so new rows follow the
                        // existing ones. Example: with 2 photos and 3 picked, rows 3, 4 and 5 are
                        // added.
                        int index = ExpenseManager.getInstance().receiptPhotos.size();
                        for (GalleryPhotoInfo gpi : photos) {
                            ExpenseManager.getInstance().receiptPhotos.add(gpi);
                            index++;
                            addReceiptView(index);
                            attachmentFooter.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every receipt row from the shared photo list, so the views match the list after the
     * fragment returns from another screen. On an empty or null list it leaves the layout empty
     * and the footer untouched.
     */
    private void refreshReceiptViews() {
        attachedReceiptsLayout.removeAllViews();
        if (ExpenseManager.getInstance().receiptPhotos != null && !ExpenseManager.getInstance().receiptPhotos.isEmpty()) {
            // re-populate the views
            for (int i = 1; i < ExpenseManager.getInstance().receiptPhotos.size() + 1; i++) {
                addReceiptView(i);
            }
            // make sure that the footer is visible
            attachmentFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement CategoryCallback.
        callback = (CategoryCallback)activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attched_receipt_txt_btn:
                openReceipt((Integer) view.getTag());
                break;
            case R.id.date_of_expense_txtview:
                showDatePicker();
                break;
            case R.id.expense_category_txtview:
                showCategoryPicker();
                break;
            case R.id.receipt_img_btn:
                showReceiptOptions();
                logEvent("Worker Add Travel Expense detail page", "scan receipt button tapped", null);
                break;
            case R.id.delete_attchement_btn:
                confirmDeleteReceipt((Integer) view.getTag());
                break;
        }
    }

    /**
     * True as soon as any custom field allocation in the shared repository has a non-empty value;
     * false if the response, its data or its allocation list is null.
     */
    private boolean hasCustomFieldValues() {
        if ((CustomFieldRepository.getShared().allocResponse != null) && (CustomFieldRepository.getShared().allocResponse.data != null) &&
        (CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations != null)) {
            for (WCFAllocAll.Allocation alloc : CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations) {
                if (!TextUtils.isEmpty(alloc.value)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreen("Worker Add Non Travel Expense detail page");

        Bundle b = getArguments();
        if (b != null) {
            engagementId = b.getString("com.obrano.wand.WORKER_ENGAGEMENT_ID");
        }

        // Each new form starts with no receipts, while existing expenseDetails are kept and only
        // created when missing.
        ExpenseManager.getInstance().receiptPhotos = null; // clear out the receipt Photos
        if (ExpenseManager.getInstance().expenseDetails == null) {
            ExpenseManager.getInstance().expenseDetails = new ExpenseDetails();
        }
        // Must follow the argument read above, because the default date is clamped using this
        // engagement's dates.
        initDateDefaults();
        CustomFieldRepository.getShared().clearAllocationValues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the returned root view; the inflated form is handed to
        // setContentView, which places it inside that root.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.worker_add_expense_fragment, container, false);
        setContentView(view);
        bindViews(view);

        return root;
    }

    /**
     * Asks for confirmation before removing the receipt at the 0-based position; the message shows
     * position + 1 to match the row label.
     */
    private void confirmDeleteReceipt(final int position) {
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        String message = labels.getDeleteAttachmentMessage(getContext(), position + 1);

        UiUtils.showDialogWithTwoButtons(getActivity(),
                labels.getDeleteAttachmentTitle(getContext()),
                message,
                labels.getYes(getContext()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delete the image at the given position
                        ExpenseManager.getInstance().receiptPhotos.remove(position);
                        // receipt views are numbered by position, so dropping the last one keeps the rest aligned
                        if (attachedReceiptsLayout.getChildCount() > 0)
                            attachedReceiptsLayout.removeViewAt(attachedReceiptsLayout.getChildCount() - 1);

                        // Hides the footer once the last receipt row is gone.
                        if (attachedReceiptsLayout.getChildCount() == 0) {
                            attachmentFooter.setVisibility(View.GONE);
                        }
                    }
                }, LocalizedLabels.getCancelButtonText(getContext()), null);
    }

    /**
     * The date fields are stored so the picker reopens on the same day. The date is kept in two
     * formats: a localized one for display and a fixed medium format that is passed on.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        this.day = day;
        this.month = month;
        this.year = year;

        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);

        String visibleDateFormat = DateUtils2.mediumDateFormat(getContext()).format(cal.getTime());
        formattedDate = DateUtils2.defaultMediumDateFormat().format(cal.getTime());
        dateField.setText(visibleDateFormat);

        if (ExpenseManager.getInstance().expenseDetails != null) {
            // The stored expense date is converted from the medium format into the US numeric
            // format, and the duration is fixed at one day.
            ExpenseManager.getInstance().expenseDetails.date = DateUtils2.reformatDateWithFormats(formattedDate, DateUtils2.defaultMediumDateFormat(), DateUtils2.usNumericDateFormat());
            ExpenseManager.getInstance().expenseDetails.duration = 1; // the duration for the exp is 1 day
        }

        // If a category was picked first, choosing the date completes the pair and notifies the
        // host. onValuePicked covers the opposite order.
        if (selectedCategory != null && callback!= null) {
            callback.onCategoryChosen(selectedCategory, formattedDate);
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

        // Posted so the scroll runs after the view has been laid out again; scrolling immediately
        // could act on a view that has no content height yet.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, savedScrollY);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so rows added or deleted while the fragment was stopped are
        // reflected.
        refreshReceiptViews();
    }

    @Override
    public void onValuePicked(int index) {
        selectedCategoryIndex = index;
        // The index comes from the names list shown by showCategoryPicker and is used directly
        // against getCategories, so both lists must keep the same order.
        selectedCategory = ExpenseManager.getInstance().getCategories().get(selectedCategoryIndex);
        categoryField.setText(LocalizedLabels.INSTANCE.localizeExpenseCategory(getActivity(), selectedCategory.name));
        // Without a date the host is not notified; a toast asks for the required fields and is
        // styled with the app font through CustomTypefaceSpan.
        if (TextUtils.isEmpty(dateField.getText().toString())) {
            // show the message in the app font
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WorkSans-Regular.ttf");

            LocalizedLabels labels = LocalizedLabels.INSTANCE;
            SpannableString message = new SpannableString(labels.getRequiredFieldsMessage(getContext()));
            message.setSpan(new CustomTypefaceSpan(font), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } else if (callback != null) {
            callback.onCategoryChosen(selectedCategory, formattedDate);
        }
    }

    /**
     * Applies one typeface to both drawing and measuring, so the measured text width matches the
     * drawn glyphs. Subpixel positioning is added to any flags already set on the paint.
     */
    public class CustomTypefaceSpan extends MetricAffectingSpan {
        private Typeface typeface;

        public CustomTypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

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

    @Override
    public void onLoadingFinished(boolean success) {
        // page loads, even if they fail
        endPendingLoad();
    }

    /**
     * Paired with beginPendingLoad. Example: two loads start (0→1 shows progress, 1→2), the first
     * finish gives 1 and the second gives 0, which hides progress once.
     */
    private void endPendingLoad() {
        if (--pendingLoads == 0) hideProgress();
    }

    /**
     * Nothing is shown if the manager returns no names. The picker opens on the last chosen index,
     * which is 0 before any pick.
     */
    private void showCategoryPicker() {
        List<String> categories = ExpenseManager.getInstance().getCategoryNames(false, getContext());

        if (categories != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ListPickerDlgFragment picker = new ListPickerDlgFragment();
            picker.setTitle(LocalizedLabels.INSTANCE.getCategoryLabel(getContext()));
            picker.setItems(categories);
            picker.setListener(this);
            picker.setSelectedIndex(selectedCategoryIndex);
            picker.show(ft, "list_picker_dlg");
        }
    }

    private void showDatePicker() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DatePickerDlgFragment dlg = new DatePickerDlgFragment();

        dlg.setDate(day, month, year);
        dlg.setOnDateSetListener(this);

        // Without a matching engagement the picker has no range limit. Otherwise the range runs
        // from the engagement start to whichever is earlier of its end date and its work start
        // date.
        EngagementResponse.Engagement engagement = EngagementManager.sharedInstance().getEngagementById(engagementId);
        if (engagement != null) {
            dlg.setDateRange(engagement.parsedStartDate, engagement.parsedEndDate.compareTo(engagement.parsedWorkStartDate) <= 0 ? engagement.parsedEndDate : engagement.parsedWorkStartDate);
        }
        dlg.show(ft, "date_picker_dlg");
    }

    /**
     * Progress is shown only on the transition from zero, so overlapping loads do not restart it.
     */
    private void beginPendingLoad() {
        if (pendingLoads == 0) showProgress(true, false); // show loading only on first pending load
        ++pendingLoads;
    }

    /**
     * Defaults to today. If the engagement is known and today is after the earlier of its end date
     * and work start date, it uses that earlier date instead, so the default stays inside the
     * range showDatePicker allows.
     */
    private void initDateDefaults() {
        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();

        EngagementResponse.Engagement eng;
        if (EngagementManager.sharedInstance() != null) {
            eng = EngagementManager.sharedInstance().getEngagementById(engagementId);
        } else {
            eng = null;
        }

        if (eng != null) {
            Date endDate = eng.parsedEndDate.compareTo(eng.parsedWorkStartDate) <= 0 ? eng.parsedEndDate : eng.parsedWorkStartDate;
            if (today.compareTo(endDate) > 0) {
                // set the fields to the end date if todays date is past the end date
                cal.setTime(endDate);
            }
        }

        // Stored with the Calendar convention, zero-based month, as the picker's setDate expects.
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
    }

    /**
     * The position is the 0-based tag from addReceiptView. The stored photo path is opened with
     * the file helper, and null entries are skipped.
     */
    private void openReceipt(int pos) {
        GalleryPhotoInfo gpi = ExpenseManager.getInstance().receiptPhotos.get(pos);
        if (gpi != null) {
            FileUtils.openFile(getActivity(), new File(gpi.photoPath));
        }
    }

    private void showReceiptOptions() {
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        // The order of this array fixes the positions that receiptOptionsListener tests.
        String[] optionsArray = {labels.getTakeAPicLabel(getActivity()), labels.getChooseFromLibraryLabel(getActivity())};
        UiUtils.showListDialog(getActivity(),
            optionsArray,
            labels.getAddReceipts(getActivity()),
            receiptOptionsListener,
            true);
    }

    /**
     * Removes the cost-codes child if one is attached; a missing child is a no-op.
     */
    private void removeCostCodesFragment() {
        Fragment cstFragment = getChildFragmentManager().findFragmentById(R.id.cost_codes_layout);
        if (cstFragment != null) {
            getChildFragmentManager().beginTransaction().remove(cstFragment).commit();
        }
    }

    private void bindViews(View view) {
        dateField = view.findViewById(R.id.date_of_expense_txtview);
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        dateField.setHint(labels.getRequiredHintText(getContext()));

        categoryField = view.findViewById(R.id.expense_category_txtview);
        categoryField.setHint(labels.getRequiredHintText(getContext()));

        ImageButton rcptButton = view.findViewById(R.id.receipt_img_btn);
        attachedReceiptsLayout = view.findViewById(R.id.attached_receipts);
        attachmentFooter = view.findViewById(R.id.attachment_layout_footer);
        scrollView = view.findViewById(R.id.scrollview);

        ((TextView)view.findViewById(R.id.scan_receipt_txtview)).setText(labels.scanReceiptLabel(getContext()));
        ((TextView)view.findViewById(R.id.lbl_date)).setText(labels.getDate(getContext()));
        ((TextView)view.findViewById(R.id.lbl_catagory)).setText(labels.getCategoryLabel(getContext()));
        ((TextView)view.findViewById(R.id.lbl_info)).setText(labels.getReceiptRequiredNote(getContext()));

        categoryField.setOnClickListener(this);
        dateField.setOnClickListener(this);

        rcptButton.setOnClickListener(this);

        // The cost-codes child is shown only when the loaded category list enables custom fields.
        // engagementId must then parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        if (ExpenseManager.getInstance().categoryList == null ||
                ExpenseManager.getInstance().categoryList.data == null ||
                !ExpenseManager.getInstance().categoryList.data.showCustomFields) {
            removeCostCodesFragment();
        } else {
            FragmentNavigator.replaceChildFragment(this, R.id.cost_codes_layout, WorkerAddCostCodesFragment.newInstance(1, Integer.valueOf(engagementId), true));
        }
    }

    @Override
    public void onLoadingStarted() {
        beginPendingLoad();
    }

    /**
     * Any filled field counts as unsaved: date text, category text, at least one receipt row, or
     * any custom field value in the shared repository.
     */
    public boolean hasUnsavedChanges() {
        return !TextUtils.isEmpty(dateField.getText()) || !TextUtils.isEmpty(categoryField.getText()) ||
                attachedReceiptsLayout.getChildCount() > 0 || hasCustomFieldValues();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // Becoming visible switches the shared manager out of offline mode; hiding leaves the flag
        // as it is.
        if (visible) {
            ExpenseManager.getInstance().offlineMode = false;
        }
    }
}
