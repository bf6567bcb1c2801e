/*
 * Collects the details of a travel trip for an expense: a date range picked in
 * WorkerCalendarActivity, a destination, a business purpose and, when the expense categories allow
 * it, cost codes from a child WorkerAddCostCodesFragment. Every value lands in the shared
 * ExpenseManager expenseDetails object. openCalendar sends the date bounds and the last selection
 * out, and onActivityResult writes localDate, tripEndDt and duration back and shows the range in
 * durationEdit. On a tap, the form is checked for emptiness and then validated, destination and
 * purpose are copied, and the host activity, cast to AddExpenseListener in onAttach, gets
 * onAddExpenseRequested. Loading callbacks from the child fragment are counted in pendingLoads,
 * which keeps the button disabled while any load runs.
 */
package com.obrano.wand.worker.expense.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.util.DateUtils2;
import app.util.Logger;

import com.roomorama.caldroid.CalendarHelper;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.ShakingButton;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.common.ui.WorkerCalendarActivity;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;
import com.obrano.wand.worker.customfield.ui.WorkerAddCostCodesFragment;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;
import com.obrano.wand.worker.home.dto.EngagementResponse;

import app.engagement2.EngagementManager;
import app.labels.LabelStore;
import app.labels.LocalizedLabels;
import customfield.CustomFieldRepository;
import expense.ExpenseManager;
import hirondelle.date4j.DateTime;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TravelTripDetailsFragment extends BaseFragment implements View.OnClickListener, WorkerAddCostCodesFragment.LoadingListener, ShakingButton.ClickListener {
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String ENGAGEMENT_ID = "com.obrano.wand.WORKER_ENGAGEMENT_ID";
    /**
     * Request code passed to startActivityForResult when opening the calendar.
     */
    private static final int CALENDAR_REQ_CODE = 0;
    private ShakingButton addExpenseButton;
    private View container;
    private NestedScrollView scrollView;
    private AddExpenseListener expenseListener;
    private TextView editButton;
    private EditText businessPurposeEdit;
    private EditText durationEdit;
    private EditText destinationEdit;
    private String engagementId;
    /**
     * Vertical scroll offset saved in onStop and restored in onResume, so the form returns to
     * where the user left it.
     */
    private int scrollPosition = -1;
    /**
     * Cached bounds for an existing expense, derived in openCalendar from the saved date string
     * and duration; they are recomputed only while either one is null.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Number of child loads still running; the add button is enabled again only when this drops
     * back to zero.
     */
    private int pendingLoads;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Once any field or allocation has a value, the button gets the state, label and
            // drawable that onActivityCreated sets, replacing the required-fields message that
            // onButtonClick shows for an empty form.
            if (hasAnyInput()) {
                addExpenseButton.setState(
                        3,
                        LocalizedLabels.instance.getAddExpenseLabel(getContext()),
                        getActivity(),
                        R.drawable.worker_time_save_btn_selector);
            }
        }
    };

    /**
     * True on the first allocation with a non-empty value; false if the response, its data or its
     * list is null, or if every value is empty.
     */
    private boolean hasCustomFieldValue(){
        if(CustomFieldRepository.getShared().allocResponse != null
                && CustomFieldRepository.getShared().allocResponse.data != null
                && CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations != null){
            for(WCFAllocAll.Allocation allocation : CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations){
                if(!TextUtils.isEmpty(allocation.value)){
                    return true;
                }
            }
        }
        return false;
    }

    private void onPendingLoadDone() {
        if (--pendingLoads == 0) {
            addExpenseButton.setEnabled(true);
            hideProgress();
        }
    }

    /**
     * True only when all three text fields are empty and no cost-code allocation has a value;
     * hasAnyInput returns the exact negation.
     */
    boolean isFormEmpty() {
        return TextUtils.isEmpty(durationEdit.getText())
                && TextUtils.isEmpty(businessPurposeEdit.getText())
                && TextUtils.isEmpty(destinationEdit.getText())
                && TextUtils.isEmpty(businessPurposeEdit.getText())
                && !hasCustomFieldValue();
    }

    /**
     * The engagement id goes into the arguments bundle, which Android keeps across fragment
     * re-creation, rather than into a field.
     */
    public static TravelTripDetailsFragment newInstance(String engagementId) {
        Bundle bundle = new Bundle();
        bundle.putString(ENGAGEMENT_ID, engagementId);
        TravelTripDetailsFragment fragment = new TravelTripDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Treats the window as showing the keyboard when the root view is taller than the container by
     * more than 200dp, and hides the add button meanwhile; at density 2 the threshold is 400px, so
     * a 2000px root over a 1200px container (800px) hides it.
     */
    private void addKeyboardVisibilityListener() {
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With no activity the threshold is 0, so any height difference counts as the
                // keyboard being open.
                float buttonHeight = getActivity() != null ? UiUtils.dpToPx(getActivity(), 200.0F) : 0.0F;
                boolean isKeyboardTriggered = container.getRootView().getHeight() - container.getHeight() > buttonHeight;
                if (isKeyboardTriggered) {
                    addExpenseButton.setVisibility(View.GONE);
                } else {
                    addExpenseButton.setVisibility(View.VISIBLE);
                }
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Stores the picked start both as a Date in localDate and as a US numeric date string in date;
     * later code reads both forms.
     */
    private static void applyDateHolder(DateTime dateHolder, Context context) {
        ExpenseManager.getInstance().expenseDetails.localDate = CalendarHelper.convertDateTimeToDate(dateHolder);
        ExpenseManager.getInstance().expenseDetails.date = DateUtils2.usNumericDateFormat().format(ExpenseManager.getInstance().expenseDetails.localDate);
    }

    private void openCalendar() {
        Intent intent = new Intent(getActivity(), WorkerCalendarActivity.class);

        Date startDate, endDate;
        // For a new expense whose engagement is known, the calendar is bounded by the engagement
        // start and end, with the end pulled back to parsedWorkStartDate when that comes earlier.
        if (ExpenseManager.getInstance().expenseDetails.isNew() && EngagementManager.sharedInstance().getEngagementById(engagementId) != null) {
            EngagementResponse.Engagement engagement =
                    EngagementManager.sharedInstance().getEngagementById(engagementId);

            startDate = engagement.parsedStartDate;
            //Setting the trip end date selector to point at engagement end date time
            endDate = engagement.parsedEndDate;

            Date workerEndDate = engagement.parsedWorkStartDate;
            if (endDate.compareTo(workerEndDate) > 0) {
                endDate = workerEndDate;
            }
        } else {
            // Otherwise the bounds come from the saved date and duration, end = start + (duration
            // - 1) days; a start on day 10 with duration 3 gives day 12. If parsing fails, the
            // error is logged and the fields stay null, so null extras are sent.
            if (this.startDate == null || this.endDate == null) {
                try {
                    this.startDate = DateUtils2.usNumericDateFormat().parse(ExpenseManager.getInstance().expenseDetails.date);
                    int duration = ExpenseManager.getInstance().expenseDetails.duration;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(this.startDate);
                    calendar.add(Calendar.DAY_OF_MONTH, duration - 1);
                    // Formatting and parsing again with the date-only format drops any time of day
                    // from the end bound.
                    this.endDate = DateUtils2.usNumericDateFormat().parse(DateUtils2.usNumericDateFormat().format(calendar.getTime()));
                } catch (Exception e) {
                    Logger.debug("TravelTripDetailsFragment", "", e);
                }
            }
            startDate = this.startDate;
            endDate = this.endDate;
        }

        intent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_START_DATE", startDate);
        intent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_END_DATE", endDate);
        // The last selection is passed only when durationEdit shows a range, which happens only
        // after a calendar result has set it.
        intent.putExtra("com.obrano.wand.WORKER_LAST_SELECTED_START_DATE", !durationEdit.getText().toString().isEmpty() ? ExpenseManager.getInstance().expenseDetails.localDate : null);
        intent.putExtra("com.obrano.wand.WORKER_LAST_SELECTED_END_DATE", !durationEdit.getText().toString().isEmpty() ? ExpenseManager.getInstance().expenseDetails.tripEndDt : null);

        startActivityForResult(intent, CALENDAR_REQ_CODE);
    }

    /**
     * Only the first of overlapping loads disables the button and shows progress; later ones just
     * raise the count.
     */
    private void beginPendingLoad() {
        if (pendingLoads == 0) {
            addExpenseButton.setEnabled(false);
            showProgress(true, false);
        }

        ++pendingLoads;
    }

    /**
     * Checks run in order: duration, then destination, then purpose. The first failure shows a
     * toast and returns false, and for destination and purpose it also opens the keyboard on that
     * field. Duration text equal to the hint string counts as empty.
     */
    private boolean validateForm() {
        String durationText = durationEdit.getText().toString();

        if (TextUtils.isEmpty(durationText) || TextUtils.equals(durationText, getString(R.string.travel_duration_hint))) {
            Toast.makeText(getActivity(), LocalizedLabels.instance.getValidDurationMessage(getActivity()), Toast.LENGTH_LONG).show();
            return false;
        }

        String destinationText = destinationEdit.getText().toString();

        if (TextUtils.isEmpty(destinationText)) {
            Toast.makeText(getActivity(), LocalizedLabels.instance.getInvalidDestinationMessage(getActivity()), Toast.LENGTH_LONG).show();
            UiUtils.showKeyboard(getActivity(), destinationEdit);

            return false;
        }

        String businessPurposeText = businessPurposeEdit.getText().toString();

        // The purpose must split into at least five pieces by splitWhitespace, so a four-word
        // purpose is rejected.
        if (TextUtils.isEmpty(businessPurposeText) ||
                com.obrano.wand.common.utils.TextUtils.splitWhitespace(businessPurposeText).length < 5) {
            Toast.makeText(getActivity(), LocalizedLabels.instance.getBusinessPurposeErrorMessage(getActivity()), Toast.LENGTH_LONG).show();
            UiUtils.showKeyboard(getActivity(), businessPurposeEdit);

            return false;
        }

        return true;
    }

    /**
     * Finds the views, sets localized labels and hints, and attaches the shared watcher to the
     * three fields.
     */
    private void bindViews(View view) {
        container = view.findViewById(R.id.trip_detail_container);
        scrollView = view.findViewById(R.id.scrollview);

        ImageButton calendarBtn = view.findViewById(R.id.calendar_btn);
        calendarBtn.setOnClickListener(this);

        editButton = view.findViewById(R.id.edit_button);
        editButton.setText(LocalizedLabels.instance.getEditLabel(getContext()));
        editButton.setOnClickListener(this);

        durationEdit = view.findViewById(R.id.duration_text_view);
        durationEdit.setHint(LocalizedLabels.instance.getTravelDurationHint(getContext()));
        destinationEdit = view.findViewById(R.id.destination);
        destinationEdit.setHint(LocalizedLabels.instance.getDestinationHint(getContext()));
        businessPurposeEdit = view.findViewById(R.id.business_purpose);
        businessPurposeEdit.setHint(LocalizedLabels.instance.getBusinessPurposeHint(getContext()));

        TextView destinationActiView = view.findViewById(R.id.destination_lbl);
        destinationActiView.setText(LocalizedLabels.instance.getBillingDestination(getContext()));

        TextView businessPurposeActivityView = view.findViewById(R.id.business_purpose_lbl);
        businessPurposeActivityView.setText(LocalizedLabels.instance.getBusinessPurposeLabel(getContext()));

        TextView expLabelActivity = view.findViewById(R.id.submitted_by_wand_lbl);
        expLabelActivity.setText(LocalizedLabels.getSubmittedNoteLabel(getContext()));

        TextView costCodesHeader = view.findViewById(R.id.code_codes_header);
        costCodesHeader.setText(LocalizedLabels.instance.getCostCodes(getContext()));

        //Add expense button
        addExpenseButton = view.findViewById(R.id.add_expense_btn);
        addExpenseButton.setText(LocalizedLabels.instance.getAddExpenseLabel(getContext()));

        // The watcher is attached only after addExpenseButton is assigned, because
        // afterTextChanged uses it.
        durationEdit.addTextChangedListener(textWatcher);
        destinationEdit.addTextChangedListener(textWatcher);
        businessPurposeEdit.addTextChangedListener(textWatcher);

        // The cost-codes child is added only when the category list says to show custom fields.
        // Integer.valueOf throws NumberFormatException there if engagementId is null or not
        // numeric.
        if (ExpenseManager.getInstance().categoryList != null && ExpenseManager.getInstance().categoryList.data != null
                && ExpenseManager.getInstance().categoryList.data.showCustomFields) {
            costCodesHeader.setVisibility(View.VISIBLE);
            FragmentNavigator.replaceChildFragment(this, R.id.cost_codes_layout, WorkerAddCostCodesFragment.newInstance(1, Integer.valueOf(engagementId), true));
        }
    }

    /**
     * An empty form only switches the button to state 1 with the required-fields label, without
     * running validation. A valid form copies destination and purpose into expenseDetails before
     * notifying the host; the dates are already there from onActivityResult.
     */
    @Override
    public void onButtonClick(ShakingButton button) {
        logEvent("Worker trip detail page", "add expense button Tapped", null);
        if (isFormEmpty()) {
            addExpenseButton.setState(1, LocalizedLabels.instance.getEnterRequiredFields(getContext()), getActivity(), 0);
            return;
        }

        if (validateForm()) {
            if (ExpenseManager.getInstance().expenseDetails != null) {
                ExpenseManager.getInstance().expenseDetails.dest = destinationEdit.getText().toString();
                // MessageFormat here joins the typed purpose and the localized submitted note with
                // no separator between them.
                ExpenseManager.getInstance().expenseDetails.purpose = MessageFormat.format("{0}{1}", businessPurposeEdit.getText().toString(), LocalizedLabels.instance.getNoteSubmittedMessage(getContext()));
                if (expenseListener != null) {
                    expenseListener.onAddExpenseRequested();
                }
            }
        }
    }

    /**
     * Runs after the views exist, so the keyboard listener and button state can use them;
     * registering this fragment as the shaking button's listener routes its taps to onButtonClick.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addKeyboardVisibilityListener();
        if (getActivity() != null) {
            addExpenseButton.setState(
                    3,
                    LocalizedLabels.instance.getAddExpenseLabel(getContext()),
                    getActivity(),
                    R.drawable.worker_time_save_btn_selector);
        }
        addExpenseButton.setShakingButtonClickListener(this);
    }

    /**
     * Handles a successful calendar result. With both ends picked, duration = daysBetween + 1 (a
     * result of 2 gives 3), shown as a short start, a dash and a medium end date, or as a single
     * medium date when the difference is 0. With only a start, it is a one-day trip. With only an
     * end, both dates become that end and duration is 1, but the text stays empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                DateTime dtFrmLocal = (DateTime) data.getExtras().get("com.obrano.wand.TRIP_SELECTED_MIN_DATE");
                DateTime dtToLocal = (DateTime) data.getExtras().get("com.obrano.wand.TRIP_SELECTED_MAX_DATE");

                StringBuilder fromToDate = new StringBuilder();

                if (dtToLocal != null) {
                    ExpenseManager.getInstance().expenseDetails.tripEndDt =
                            CalendarHelper.convertDateTimeToDate(dtToLocal);

                    if (dtFrmLocal != null) {
                        applyDateHolder(dtFrmLocal, getContext());

                        long days = DateUtils2.daysBetween(ExpenseManager.getInstance().expenseDetails.localDate,
                                ExpenseManager.getInstance().expenseDetails.tripEndDt);

                        ExpenseManager.getInstance().expenseDetails.duration = (int) days + 1;

                        if (days > 0) {
                            fromToDate.append(new SimpleDateFormat("MMM dd", LabelStore.localeSource.getLocale(getContext())).format(ExpenseManager.getInstance().expenseDetails.localDate));
                            fromToDate.append('-');
                            fromToDate.append(DateUtils2.mediumDateFormat(getContext()).format(ExpenseManager.getInstance().expenseDetails.tripEndDt));
                        } else {
                            fromToDate.append(DateUtils2.mediumDateFormat(getContext()).format(ExpenseManager.getInstance().expenseDetails.localDate));
                        }
                    } else {
                        ExpenseManager.getInstance().expenseDetails.localDate = ExpenseManager.getInstance().expenseDetails.tripEndDt;
                        ExpenseManager.getInstance().expenseDetails.duration = 1;
                    }

                } else if (dtFrmLocal != null) {
                    applyDateHolder(dtFrmLocal, getContext());
                    ExpenseManager.getInstance().expenseDetails.tripEndDt = ExpenseManager.getInstance().expenseDetails.localDate;
                    ExpenseManager.getInstance().expenseDetails.duration = 1;
                    fromToDate.append(DateUtils2.mediumDateFormat(getContext()).format(ExpenseManager.getInstance().expenseDetails.localDate));
                }

                // An empty result clears durationEdit and hides the edit button, so openCalendar
                // then sends no last selection.
                durationEdit.setText(fromToDate.toString().toUpperCase());
                editButton.setVisibility(fromToDate.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * A host activity that does not implement AddExpenseListener makes this cast throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        expenseListener = (AddExpenseListener) activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // Same flow as onButtonClick, except that an empty form does nothing here instead of
            // showing the required-fields state.
            case R.id.add_expense_btn: {
                logEvent("Worker trip detail page", "add expense button Tapped", null);
                if (!isFormEmpty()) {
                    if (!validateForm()) {
                        return;
                    }
                    if (ExpenseManager.getInstance().expenseDetails != null) {
                        ExpenseManager.getInstance().expenseDetails.dest = destinationEdit.getText().toString();
                        ExpenseManager.getInstance().expenseDetails.purpose = MessageFormat.format("{0}{1}", businessPurposeEdit.getText().toString(), LocalizedLabels.instance.getNoteSubmittedMessage(getContext()));
                        if (expenseListener != null) {
                            expenseListener.onAddExpenseRequested();
                        }
                    }
                }
            } break;

            case R.id.calendar_btn:
            // The calendar icon and the edit link both reopen the calendar.
            case R.id.edit_button: {
                openCalendar();
            } break;
        }
    }

    /**
     * Reads the engagement id. It then creates the shared expenseDetails if there is none, or else
     * clears its trip dates so an earlier selection is not offered again, and resets the
     * allocation values so hasCustomFieldValue starts out false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logScreen("Worker trip detail page");

        Bundle args = getArguments();
        if (args != null) {
            engagementId = args.getString(ENGAGEMENT_ID);
        }
        if (ExpenseManager.getInstance().expenseDetails == null) {
            ExpenseManager.getInstance().expenseDetails = new ExpenseDetails();
        } else {
            ExpenseManager.getInstance().expenseDetails.localDate = null;
            ExpenseManager.getInstance().expenseDetails.tripEndDt = null;
        }

        CustomFieldRepository.getShared().clearAllocationValues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base fragment supplies the outer view, and the trip layout is placed inside it
        // through setContentView; the base view, not contentView, is returned.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.worker_expense_travel_trip_details_fragment, container, false);
        setContentView(contentView);
        bindViews(contentView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting delays the scroll until after the pending layout, so the saved offset is applied
        // against the laid-out content.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                addExpenseButton.getParent().requestLayout();
                scrollView.scrollTo(0, scrollPosition);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the soft keyboard from opening on its own when the fragment starts.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the offset for onResume and closes any open keyboard.
        scrollPosition = scrollView.getScrollY();
        UiUtils.hideKeyboard(getActivity(), businessPurposeEdit);
    }

    /**
     * Callback from the cost-codes child; pairs with onLoadingStarted to balance pendingLoads.
     */
    @Override
    public void onLoadingFinished(boolean success) {
        onPendingLoadDone();
    }

    /**
     * Used by the text watcher to decide whether to reset the button.
     */
    public boolean hasAnyInput() {
        return !(TextUtils.isEmpty(durationEdit.getText())
        && TextUtils.isEmpty(businessPurposeEdit.getText())
        && TextUtils.isEmpty(destinationEdit.getText())
        && TextUtils.isEmpty(businessPurposeEdit.getText())
        && !hasCustomFieldValue());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible switches the shared ExpenseManager to offline mode; nothing here
        // switches it back.
        if (isVisibleToUser) {
            ExpenseManager.getInstance().offlineMode = true;
        }
    }

    /**
     * Each start reported by the child must be followed by onLoadingFinished, or the button stays
     * disabled.
     */
    @Override
    public void onLoadingStarted() {
        beginPendingLoad();
    }
}
