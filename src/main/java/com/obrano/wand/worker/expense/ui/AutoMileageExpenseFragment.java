/*
 * Adds or edits a travel auto-mileage expense whose amount is calculated from mileage when rates
 * are available. Rates come from ExpenseManager's cached category list. Each change to the mileage
 * text or the date reruns calculateRateForDate, which picks a rate by comparing the entry date
 * with the rates' effective dates and writes rate times mileage into the pay field. collectExpense
 * and populateExpenseFields copy the from, destination and mileage values between the fields and
 * the AddAutoMileageExpense before deferring to the base class.
 */
package com.obrano.wand.worker.expense.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import app.util.DateUtils2;

import com.google.gson.reflect.TypeToken;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse;
import com.obrano.wand.worker.expense.save.dto.AddAutoMileageExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import app.labels.LocalizedLabels;
import expense.ExpenseManager;

public class AutoMileageExpenseFragment extends BaseAddExpenseFragment {

    private EditText fromField;
    private EditText destinationField;
    private EditText secondDestinationField;
    private EditText mileageField;

    /**
     * Rates with effective-date strings and per-unit amounts, taken from the loaded category list;
     * which rate is picked depends on their order.
     */
    private List<ExpenseCategoryList.Milage> mileageRates;

    /**
     * Does nothing unless mileage is entered and rates exist. The date in dateEdit, parsed in
     * medium format, is compared with effDate strings in US numeric format. A date after the first
     * rate's effDate takes the first rate. Otherwise rate i is taken only when the date is after
     * both rate i and rate i+1, and the last rate applies if none matches. For example, with three
     * rates and a date after the second and third but not the first, i=0 fails and i=1 applies the
     * second.
     */
    private void calculateRateForDate() {
        try {
            if (!TextUtils.isEmpty(mileageField.getText().toString()) && mileageRates != null && mileageRates.size() > 0) {
                Date currentDate = DateUtils2.mediumDateFormat(getContext()).parse(dateEdit.getText().toString());
                if (currentDate.after(DateUtils2.usNumericDateFormat().parse(mileageRates.get(0).effDate))) {
                    applyRate(mileageRates.get(0));
                    return;
                } else {
                    for (int i = 0; i < mileageRates.size() - 1; i++) {
                        if (currentDate.after(DateUtils2.usNumericDateFormat().parse(mileageRates.get(i).effDate))
                                && currentDate.after(DateUtils2.usNumericDateFormat().parse(mileageRates.get(i + 1).effDate))) {
                            applyRate(mileageRates.get(i));
                            return;
                        }
                    }
                }
                applyRate(mileageRates.get(mileageRates.size() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            payEdit.setText("");
        }
    }

    private void applyRate(ExpenseCategoryList.Milage rate) {
        // For example, rate 0.5 and mileage 120 give 60.0, which is then formatted to at most two
        // decimals. A non-numeric rate or mileage throws NumberFormatException into the caller's
        // catch.
        float perDayRate = Float.parseFloat(rate.rate);
        float totalRate = perDayRate * Float.parseFloat(mileageField.getText().toString());
        payEdit.setText(com.obrano.wand.common.utils.TextUtils.formatUpTo2Decimals(totalRate));
    }

    /**
     * Copies the mileage fields into the expense.
     */
    @Override
    protected void collectExpense() {
        AddAutoMileageExpense addExpense = (AddAutoMileageExpense) expense;
        addExpense.from = fromField.getText().toString();
        addExpense.milage = mileageField.getText().toString();
        addExpense.expDest = destinationField.getText().toString();
        addExpense.expDest2 = secondDestinationField.getText().toString();
        super.collectExpense();
    }

    /**
     * Fills the mileage fields from the expense.
     */
    @Override
    protected void populateExpenseFields() {
        AddAutoMileageExpense addExpense = (AddAutoMileageExpense) expense;
        fromField.setText(UiUtils.htmlToText(addExpense.from));
        // Setting the mileage fires the text watcher, so pay is recalculated against whatever
        // dateEdit holds before super.populateExpenseFields runs.
        mileageField.setText(addExpense.milage);
        destinationField.setText(UiUtils.htmlToText(addExpense.expDest));
        secondDestinationField.setText(UiUtils.htmlToText(addExpense.expDest2));
        super.populateExpenseFields();
    }

    @Override
    protected BaseAddExpense createExpense() {
        return new AddAutoMileageExpense();
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<WorkerGetExpenseEntryResponse<AddAutoMileageExpense>>(){}.getType();
    }

    @Override
    protected void saveAsDraft() {

        logEvent("Worker Travel Auto Mileage Expense detail page","Worker save as draft tapped", null);
        super.saveAsDraft();
    }

    @Override
    protected void saveExpense() {

        logEvent("Worker Travel Auto Mileage Expense detail page","Worker Expense save to submit tapped", null);
        super.saveExpense();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logScreen("Worker Travel Auto Mileage Expense detail page");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateSet(view, year, month, dayOfMonth);
        // The rate depends on the date, so the amount is recomputed after the base class has
        // handled the new date.
        calculateRateForDate();
    }

    @Override
    public boolean shouldConfirmExit() {
        // Only editable entries ask for confirmation, and only when the base fields or any
        // mileage, from or destination field hold text.
        return  editable && (super.shouldConfirmExit() || !TextUtils.isEmpty(mileageField.getText()) || !TextUtils.isEmpty(fromField.getText()) || !TextUtils.isEmpty(destinationField.getText()) || !TextUtils.isEmpty(secondDestinationField.getText()));
    }

    @Override
    protected void setupSpecificViews() {

        View specificView = LayoutInflater.from(getActivity()).inflate(R.layout.worker_auto_mileage_expense, categorySpecificLayout, true);
        ((TextView) specificView.findViewById(R.id.lblDescription)).setText(LocalizedLabels.INSTANCE.getDescriptionText(getActivity()));
        ((TextView) specificView.findViewById(R.id.lblMileage)).setText(LocalizedLabels.INSTANCE.getMileageLabel(getActivity()));
        ((TextView) specificView.findViewById(R.id.lblFrom)).setText(LocalizedLabels.INSTANCE.getFromLabel(getActivity()));
        ((TextView) specificView.findViewById(R.id.lblDestination)).setText(LocalizedLabels.INSTANCE.getBillingDestination(getActivity()));
        ((TextView) specificView.findViewById(R.id.lblDestination2)).setText(LocalizedLabels.INSTANCE.getSecondDestinationLabel(getActivity()));

        fromField = specificView.findViewById(R.id.from);
        destinationField = specificView.findViewById(R.id.destination);
        secondDestinationField = specificView.findViewById(R.id.second_destination);
        mileageField = specificView.findViewById(R.id.mileage);

        // Mileage input goes through the shared DecimalDigitsInputFilter, built with 2.
        mileageField.setFilters(new InputFilter[] {new com.obrano.wand.common.utils.TextUtils.DecimalDigitsInputFilter(2)});

        mileageField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes pay on every mileage change, including text set by
                // populateExpenseFields.
                calculateRateForDate();
            }
        });
        hideReceiptFields();
        // Pay is calculated, so it starts disabled and shows the calculated hint.
        payEdit.setEnabled(false);
        payEdit.setHint(LocalizedLabels.INSTANCE.getCalculatedLabel(getContext()));

        // categoryList is read without a null check, so categories must already be loaded;
        // AddExpensePagerFragment fetches them before building its adapter when the list is
        // missing.
        mileageRates = ExpenseManager.getInstance().categoryList.data.milageList;


        // A new expense is made only when expenseStatus is 0 and none exists yet.
        if (expenseStatus == 0
                && expense == null) {
            expense = new AddAutoMileageExpense();
        }
    }

    @Override
    protected void updateEditState() {
        // super runs first, so the pay field state set below wins over whatever the base class
        // sets.
        super.updateEditState();
        // With rates, the amount stays calculated and read-only; without them, the user types it
        // whenever the entry is editable.
        if(mileageRates != null && mileageRates.size() > 0)
            payEdit.setEnabled(false);
        else payEdit.setEnabled(editable);

        fromField.setEnabled(editable);
        destinationField.setEnabled(editable);
        secondDestinationField.setEnabled(editable);
        mileageField.setEnabled(editable);
    }

}
