/*
 * Adds or edits a travel auto expense, extending BaseAddExpenseFragment with an expense-type
 * picker and a name field. The type is shown as a localized title but stored as the entry at the
 * same index in the auto_expense_types resource array, so the two lists must stay index-aligned.
 * setupSpecificViews inflates the fields and loads both lists before anything reads them.
 * collectExpense and populateExpenseFields move values between the fields and the AddAutoExpense,
 * then hand over to the base class.
 */
package com.obrano.wand.worker.expense.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse;
import com.obrano.wand.worker.expense.save.dto.AddAutoExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

public class AutoExpenseFragment extends BaseAddExpenseFragment {

    private EditText expTypeField;
    private EditText nameField;

    /**
     * Stored type values, read from the resource array; index-aligned with expTypeValues.
     */
    private List<String> expTypeOptions;
    /**
     * Localized titles shown in the field and the picker.
     */
    private List<String> expTypeValues;

    /**
     * Maps a stored type to its localized label for display by matching the rental and rental-fuel
     * strings case-insensitively; any other value is shown unchanged.
     */
    private String localizeExpType(String exp) {
        if (exp.equalsIgnoreCase(getString(R.string.rental))) {
            return LocalizedLabels.INSTANCE.getRentalLabel(getContext());
        }
        if (exp.equalsIgnoreCase(getString(R.string.rental_fuel))) {
            return LocalizedLabels.INSTANCE.getRentalFuel(getContext());
        }
        return exp;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.first_value) {
            showExpTypePicker();
        }
    }

    private void showExpTypePicker() {
        int selectedItemIndex=0;
        String currentValue = expTypeField.getText().toString();
        if(!TextUtils.isEmpty(currentValue)) {
            // Preselects the current title; indexOf yields -1 when the text is not one of the
            // titles, and that value is passed on as is.
            selectedItemIndex = expTypeValues.indexOf(currentValue);
        }
        showListPicker(R.id.first_value, expTypeValues, "", selectedItemIndex);
    }

    @Override
    protected void collectExpense() {
        AddAutoExpense addAutoExpense = (AddAutoExpense) expense;
        // Maps the displayed title back to the stored value by index; if the text matches no
        // title, expType keeps its previous value.
        int position = expTypeValues.indexOf(expTypeField.getText().toString());

        if(position != -1) {
            addAutoExpense.expType = expTypeOptions.get(position);
        }
        addAutoExpense.name = nameField.getText().toString();
        super.collectExpense();
    }

    @Override
    protected void populateExpenseFields() {
        AddAutoExpense addAutoExpense = (AddAutoExpense) expense;

        if (addAutoExpense.expType != null)
            expTypeField.setText(localizeExpType(addAutoExpense.expType));
        if (addAutoExpense.name != null)
            nameField.setText(UiUtils.htmlToText(addAutoExpense.name));
        super.populateExpenseFields();
    }

    @Override
    protected BaseAddExpense createExpense() {
        return new AddAutoExpense();
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<WorkerGetExpenseEntryResponse<AddAutoExpense>>(){}.getType();
    }

    @Override
    public void onValuePicked(int value) {
        super.onValuePicked(value);
        if(pickerTargetId == R.id.first_value) {
            expTypeField.setText(UiUtils.htmlToText(expTypeValues.get(value)));
            // Picking index 1 marks the name as optional; every other index makes it required.
            String hint = (value == 1) ? LocalizedLabels.INSTANCE.getOptionalHint(getContext()) : LocalizedLabels.INSTANCE.getRequiredHintText(getContext());
            nameField.setHint(hint);
        }
    }


    @Override
    protected void saveAsDraft() {

        logEvent("Worker Travel Auto Expense detail page","Worker save as draft tapped", null);
        super.saveAsDraft();
    }

    @Override
    protected void saveExpense() {

        logEvent("Worker Travel Auto Expense detail page","Worker Expense save to submit tapped", null);
        super.saveExpense();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logScreen("Worker Travel Auto Expense detail page");
    }

    @Override
    public boolean shouldConfirmExit() {
        // Never asks for confirmation when the entry is not editable.
        return  editable && (super.shouldConfirmExit() || !TextUtils.isEmpty(nameField.getText()) || !TextUtils.isEmpty(expTypeField.getText()));
    }

    @Override
    protected void setupSpecificViews() {

        View specificView = LayoutInflater.from(getActivity()).inflate(R.layout.worker_expense_two_values_item, categorySpecificLayout, true);
        ((TextView) specificView.findViewById(R.id.first_field)).setText(LocalizedLabels.INSTANCE.getTypeLabel(getActivity()));
        ((TextView) specificView.findViewById(R.id.second_field)).setText(LocalizedLabels.INSTANCE.getPositionName(getContext()));
        ((TextView) specificView.findViewById(R.id.lblDescription)).setText(LocalizedLabels.INSTANCE.getDescriptionText(getActivity()));

        expTypeField = specificView.findViewById(R.id.first_value);
        expTypeField.setOnClickListener(this);

        nameField = specificView.findViewById(R.id.second_value);

        InputFilter[] filterArray = new InputFilter[1];
        // Limits the name to 25 characters.
        filterArray[0] = new InputFilter.LengthFilter(25);
        nameField.setFilters(filterArray);

        // Creates a fresh expense only when expenseStatus is 0 and none has been set yet.
        if (expenseStatus == 0
                && expense == null) {
            expense = new AddAutoExpense();
        }

        // Both lists are loaded here, so the picker, collectExpense and populateExpenseFields must
        // run after setupSpecificViews.
        expTypeOptions = Arrays.asList(getResources().getStringArray(R.array.auto_expense_types));
        expTypeValues = LocalizedLabels.INSTANCE.getTitles(getContext());

    }

    @Override
    protected void updateEditState() {
        expTypeField.setEnabled(editable);
        nameField.setEnabled(editable);
        super.updateEditState();
    }

}
